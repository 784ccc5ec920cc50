/*
 * Exercises Index end to end inside a per-test temporary directory. Each test starts from four
 * records: three in service crm, across modules 1 and 2, and one in desk. The tests check text,
 * module and ID-list searches, counts and paging, filtered and sorted string searches, and the
 * bulk and cross-reference operations. The file-system client's thread context points at the
 * temporary directory before any insert and is cleared after each test.
 */
package com.adventnet.dfs.lucene;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IndexTest {
	@TempDir
	Path dir;

	private final Index index = new Index();

	@BeforeEach
	void setUp() throws Exception {
		// Must run before the inserts, so that the index writes under this test's temporary
		// directory.
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(dir.toString()));
		index.insert(record("crm", "1", 1, "red apple", "30"));
		index.insert(record("crm", "1", 2, "green apple", "10"));
		index.insert(record("crm", "2", 3, "red grape", "20"));
		index.insert(record("desk", "1", 4, "red apple", "5"));
	}

	@AfterEach
	void tearDown() {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	private static Properties record(String service, String module, long id, String name, String price) {
		Properties prop = new Properties();
		prop.put("service_name", service);
		prop.put("module_id", module);
		// id is stored as a Long, while price stays text.
		prop.put("id", id);
		prop.put("name", name);
		prop.put("price", price);
		return prop;
	}

	private static List<Object> ids(String result) {
		List<Object> ids = new ArrayList<>();
		// Collects the _id of each entry in the result's docs array, in the order returned.
		new JSONObject(result).getJSONArray("docs").forEach(doc -> ids.add(((JSONObject) doc).get("_id")));
		return ids;
	}

	@Test
	void insertedRecordsAreFoundCountedUpdatedAndDeleted() throws Exception {
		// Only the three crm records count; the desk record is not in this service.
		assertEquals(3, index.getWriterDocs("crm"));
		assertArrayEquals(new long[] {1, 3}, index.search("red", null, "crm"));
		assertArrayEquals(new long[] {1}, index.search("1", "red", null, "crm"));
		// Beside the unpaged call above, the extra 1, 5 drops the first red hit, record 1, and
		// leaves 3.
		assertArrayEquals(new long[] {3}, index.search("red", null, "crm", 1, 5));
		// Given an ID list instead of a service, the search also reaches desk's record 4. Record 2
		// is in the list but is not red, and record 1 is left out of the list.
		assertArrayEquals(new long[] {3, 4}, index.search("red", new long[] {2, 3, 4}, 0, 5));

		index.update("crm", "1", record("crm", "1", 1, "yellow apple", "30"));
		index.delete("crm", "2", "3");
		// After record 1 is renamed yellow and record 3 is deleted, no crm record matches red.
		assertArrayEquals(new long[] {}, index.search("red", null, "crm"));
		assertArrayEquals(new long[] {1, 2}, index.search("apple", null, "crm"));
		assertEquals(2, index.getWriterDocs("crm"));
	}

	@Test
	void stringSearchesFilterSortAndPage() throws Exception {
		ArrayList<String> queries = new ArrayList<>(List.of("apple"));
		HashMap<String, Integer> times = new HashMap<>();
		HashMap<Object, Object> notConsider = new HashMap<>();
		notConsider.put(2L, true);
		// Record 2 is marked in notConsider, so of the two crm apples only record 1 is counted.
		// times ends up with a single search entry.
		JSONObject result = new JSONObject(index.search("crm", queries, null, 0, 10, false, notConsider, times));
		assertEquals(1, result.getInt("count"));
		assertEquals(List.of("search"), new ArrayList<>(times.keySet()));

		HashMap<Object, Object> values = new HashMap<>();
		// Record 4 (price 5) comes before record 2 (price 10). values maps each returned ID to its
		// price, as the 5 stored for 4 shows.
		String sorted = index.search(null, null, queries, null, 0, 2, 10, "price", false, true, values, null);
		assertEquals(List.of("4", "2"), ids(sorted));
		assertEquals("5", values.get("4"));
		assertEquals(List.of("4", "1"), ids(index.search(null, null, queries, null, 0, 2, 10, "price", true, false, null, null)));
	}

	@Test
	void bulkAndCrossReferenceCallsChangeTheMatchingRecords() throws Exception {
		index.bulkIndexOperations(new int[] {1}, new int[] {2}, List.<Object[]>of(new Object[] {record("crm", "1", 5, "plum", "1")}));
		assertArrayEquals(new long[] {5}, index.search("1", "*", null, "crm"));

		index.bulkUpdate("crm", "2", List.of(record("crm", "2", 3, "black grape", "20")));
		// Record 3 is rewritten as black grape. The cross-reference update then adds owner ann to
		// it, so the field query and the text must both match.
		index.crossRefBulkUpdate("grape", "2", new HashMap<>(java.util.Map.of("owner", "ann")));
		assertArrayEquals(new long[] {3}, index.search("owner:ann black", null, "crm"));

		index.update("crm", "3", "1", "6");
		assertArrayEquals(new long[] {5, 6}, index.search("1", "*", null, "crm"));
		index.crossRefBulkDelete("plum", "1", new long[] {5, 6}, "crm");
		index.bulkDelete("1", new long[] {4});
		// After the deletes, the wildcard over all services finds only record 6.
		assertArrayEquals(new long[] {6}, index.search("*", null, 0, 10));
	}
}
