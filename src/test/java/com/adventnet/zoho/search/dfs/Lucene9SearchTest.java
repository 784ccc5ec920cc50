/*
 * Tests S360SearchHandler and Lucene9SearchHandler over four bulk-inserted crm documents split
 * between the leads and contacts stores. It starts with a plain sorted, filtered and paged search.
 * Then come the S360 calls that return matching uids with scores, sort values or facet counts.
 * Outputs that travel to a server first pass through Java serialization and are read only after
 * their deserialize call, so the test checks what the receiver sees rather than the sender's
 * object.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.Sort;
import com.adventnet.zoho.search.SortConfig;
import com.adventnet.zoho.search.ZSSortField;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.util.S360SearchOutput;
import com.adventnet.zoho.search.util.S360UIDSearchOutput;
import com.adventnet.zoho.search.util.SearchDFSConstants;
import com.adventnet.zoho.search.util.UIDScoreIndex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Lucene9SearchTest {

	@TempDir
	File dir;

	private final S360SearchHandler s360 = new S360SearchHandler();

	/**
	 * "acme" matches one field of leads 1 and contacts 2, and two fields of leads 3.
	 */
	@BeforeEach
	void indexDocuments() throws Exception {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(dir.getPath()));
		JSONArray docs = new JSONArray();
		docs.put(new JSONObject("{id: 1, store_name: leads, title: 'acme deal', amount: 300, stage: won}"));
		docs.put(new JSONObject("{id: 2, store_name: contacts, title: 'acme person', amount: 100, stage: open}"));
		docs.put(new JSONObject("{id: 3, store_name: leads, title: 'acme renewal', note: acme, amount: 200, stage: won}"));
		docs.put(new JSONObject("{id: 4, store_name: leads, title: other, amount: 50, stage: open}"));
		new Lucene9IndexHandler().bulkInsert(new JSONObject().put(SearchDFSConstants.SERVICE_NAME, "crm").put(SearchDFSConstants.CHANGE_DATA, docs).toString());
	}

	@AfterEach
	void clearPath() {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	/**
	 * Every query asks for facets on stage; a sort is set only when fields are passed.
	 */
	private static String query(String text, ZSSortField... sortFields) throws Exception {
		SearchQueryObject query = new SearchQueryObject("crm", text, 0, 10);
		if (sortFields.length > 0) {
			Sort sort = new Sort();
			sort.setSortFields(sortFields);
			query.setSortConfig(new SortConfig(sort));
		}
		query.addFacetFields("stage", new ArrayList());
		return new SearchQryObjMarshaller().toJSON(query);
	}

	private static ZSSortField amountDesc() {
		// True with a long field type sorts amount numerically from largest to smallest.
		ZSSortField amount = new ZSSortField("amount", true);
		amount.setFieldType(SearchDFSConstants.sortFieldLong);
		return amount;
	}

	/**
	 * The output as the server receives it: only its serialized bytes travel.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T shipped(T output) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(output);
		// Writes and reads the object through a byte array, so any field left out of serialization
		// is lost here just as it would be in transit.
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	void lucene9SearchReturnsTheMatchingDocumentsSortedAndPaged() throws Exception {
		SearchQueryObject query = new SearchQueryObject("crm", "acme", 1, 2);
		Sort sort = new Sort();
		sort.setSortFields(new ZSSortField[] {amountDesc()});
		query.setSortConfig(new SortConfig(sort));
		query.addNOTFilter("stage", List.of("open"));
		String json = new SearchQryObjMarshaller().toJSON(query);

		JSONObject result = new JSONObject(s360.search(json));
		// Acme matches 1, 2 and 3, and excluding the open stage drops 2. That leaves 1 (300) and 3
		// (200), so the count is 2, and with the largest amount first, start 1 returns 3.
		assertEquals(2, result.getInt(SearchDFSConstants.COUNT));
		assertEquals(200, result.getJSONArray("docs").getJSONObject(0).getInt("amount"));
		// The id-only search applies the same paging and gives 3.
		assertArrayEquals(new String[] {"3"}, new Lucene9SearchHandler().searchReturnDocId(json));
		HashMap warm = new HashMap();
		new Lucene9SearchHandler().warmSearcher(warm);
		// Warming sees all four documents, including 4, which does not match acme.
		assertEquals(4, warm.get(SearchDFSConstants.NO_OF_DOCS));
	}

	@Test
	void allUIDsGiveTheBestMatchesByEntityWithTheirScores() throws Exception {
		S360SearchOutput output = s360.s360GetAllUIDs(query("acme"), 2);
		// Scores follow the field counts: lead 3 scores 2 and lead 1 scores 1. With 2 passed,
		// contact 2 is not in the expected map, while the result count still covers all three
		// matches.
		Map<String, Map<Long, Float>> expected = Map.of("leads", Map.of(3L, 2f, 1L, 1f));
		assertEquals(expected, output.getUidResult());
		assertEquals(3, output.getResCount());
		S360SearchOutput received = shipped(output);
		// The received copy is read only after deserialize and must hold the same uids, scores and
		// count.
		received.deserialize();
		assertEquals(expected, received.getUidResult());
		assertEquals(3, received.getResCount());
	}

	@Test
	void optimizedUIDsGiveOneBucketPerNamedEntityWithEitherCompressor() throws Exception {
		// Both compressor values must give the same decoded result.
		for (int compressor : new int[] {0, 1}) {
			S360UIDSearchOutput received = shipped(s360.s360GetAllOptimizedUIDs(query("acme"), null, List.of("contacts", "leads"), compressor));
			received.deserialize(compressor);
			// Buckets follow the order of the table names passed in, so index 0 is contacts and 1
			// is leads.
			assertEquals(List.of("contacts", "leads"), received.getTableNames());
			assertEquals(3, received.getResCount());
			UIDScoreIndex leads = received.getUidScoreIndices().get(1);
			// The uid array may be longer than the bucket, so only size entries are compared; 3
			// comes before 1 here.
			assertArrayEquals(new long[] {3, 1}, Arrays.copyOf(leads.getUids(), leads.size()));
			assertEquals(2f, leads.getScore(3));
			assertEquals(1f, received.getUidScoreIndices().get(0).getScore(2));
		}
	}

	@Test
	void sortGivesTheFilteredUIDsSortValuesInTheQuerysOrder() throws Exception {
		// Of the filter set, 4 does not match acme, so only 1 and 2 are sorted, largest amount
		// first.
		S360SearchOutput received = shipped(s360.s360Sort(query("acme", amountDesc()), new HashSet<>(List.of(1L, 2L, 4L))));
		received.deserialize();
		assertEquals(List.of(1L, 2L), received.getSortResult());
		// Each sorted uid is mapped to its amount as a long.
		assertEquals(Map.of(1L, 300L, 2L, 100L), received.getSortUIDs());
		assertEquals(1, received.getDataType());
		assertEquals(2, received.getResCount());
	}

	@Test
	void facetCountsTheFilteredMatches() throws Exception {
		// The filter set drops lead 3, so of the matches only 1 (won) and 2 (open) are counted.
		String facets = s360.s360facet(query("acme"), new HashSet<>(List.of(1L, 2L, 4L)));
		assertEquals(Map.of("stage", Map.of("won", 1, "open", 1)), new JSONObject(facets).toMap());
	}
}
