/*
 * Runs the same filtered, sorted and paged query through four Lucene 4 search handlers over one
 * shared index and expects identical answers from all of them. Further tests check filter
 * combinations and the shared searcher cache. setUp points the thread at a temporary folder and
 * writes five documents. Three crm module 7 documents and one desk document go through the index
 * handler, and a fifth crm document goes through the Index insert entry point, so both write paths
 * must land in the same index.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.Sort;
import com.adventnet.zoho.search.SortConfig;
import com.adventnet.zoho.search.ZSSortField;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Lucene4SearchTest {
	@TempDir
	Path dir;

	/**
	 * Built once for the class; every handler must give the same count and ids for one query.
	 */
	private static final List<LuceneSearchHandlerInterface> HANDLERS = List.of(new Searcher(), new Lucene4NewSearchHandler(), new DFSSearcher(), new Lucene4OldSearchHandler());

	@BeforeEach
	void setUp() throws Exception {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(dir.toString()));
		Lucene4IndexHandler handler = new Lucene4IndexHandler();
		JSONObject meta = new JSONObject().put("service_name", "crm").put("module_id", "7");
		handler.index(meta, Map.of("id", "1", "name", "red apple", "colour", "red", "price", "30"));
		handler.index(meta, Map.of("id", "2", "name", "green apple", "colour", "green", "price", "9"));
		handler.index(meta, Map.of("id", "3", "name", "apple pie", "colour", "brown", "price", "12"));
		handler.index(new JSONObject().put("service_name", "desk"), Map.of("id", "4", "name", "apple", "price", "1"));
		Properties record = new Properties();
		record.putAll(Map.of("service_name", "crm", "module_id", "7", "id", "5", "name", "crab apple", "colour", "red", "price", "18"));
		new com.adventnet.dfs.lucene.Index().insert(record);
	}

	@AfterEach
	void tearDown() {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	/**
	 * Every query built here is limited to crm module 7 and drops brown documents. That removes
	 * document 3 (apple pie) and the desk document.
	 */
	private static String query(String text, int start, int rows, ZSSortField... sortFields) throws Exception {
		SearchQueryObject query = new SearchQueryObject("crm", text, start, rows);
		query.setModuleId(7);
		query.addNOTFilter("colour", new ArrayList<>(List.of("brown")));
		Sort sort = new Sort();
		sort.setSortFields(sortFields);
		query.setSortConfig(new SortConfig(sort));
		return new SearchQryObjMarshaller().toJSON(query);
	}

	private static List<String> ids(String result) {
		List<String> ids = new ArrayList<>();
		new JSONObject(result).getJSONArray("docs").forEach(doc -> ids.add(((JSONObject) doc).getString("_id")));
		return ids;
	}

	@Test
	void everyHandlerFindsFiltersSortsAndPages() throws Exception {
		// Matches 1 (price 30), 5 (18) and 2 (9). Sorting by price with true orders them 1, 5, 2,
		// and start 1 with two rows skips 1, giving 5 and 2.
		String query = query("apple", 1, 2, new ZSSortField("price", true));
		for (LuceneSearchHandlerInterface handler : HANDLERS) {
			JSONObject result = new JSONObject(handler.search(query));
			assertEquals(3, result.getInt("count"));
			assertEquals(List.of("5", "2"), ids(result.toString()));
			// The id-only search must page exactly like the full search.
			assertArrayEquals(new String[] {"5", "2"}, handler.searchReturnDocId(query));
		}
	}

	@Test
	void filtersAndSortFieldsCombine() throws Exception {
		SearchQueryObject query = new SearchQueryObject("crm", "name:app*", 0, 10);
		// Red keeps 1 and 5, and both prices are in the OR list. With equal colour, the ascending
		// price sort puts 18 before 30.
		query.addANDFilter("colour", new ArrayList<>(List.of("red")));
		query.addORFilter("price", new ArrayList<>(List.of("18", "30", "9")));
		Sort sort = new Sort();
		sort.setSortFields(new ZSSortField[] {new ZSSortField("colour", false), new ZSSortField("price", false)});
		query.setSortConfig(new SortConfig(sort));
		assertEquals(List.of("5", "1"), ids(new Searcher().search(new SearchQryObjMarshaller().toJSON(query))));
		// Document 5 is dropped too although its name lacks red, so the negated term also matches
		// its colour. Document 1 is dropped by name and 3 by the brown filter.
		assertEquals(List.of("2"), ids(new Searcher().search(query("apple -red", 0, 10))));
	}

	@Test
	void sharedCacheServesWarmedDocumentsUntilRemoved() throws Exception {
		SearchQueryObject query = new SearchQueryObject("crm", "apple", 0, 10);
		query.setSharedCache(true);
		String shared = new SearchQryObjMarshaller().toJSON(query);
		HashMap<String, Object> warm = new HashMap<>();
		new Lucene4NewSearchHandler().warmSearcher(warm);
		// The warmed searcher sees all five documents, the desk one included.
		assertEquals(5, warm.get("No of Docs"));

		new Lucene4IndexHandler().removeIndex(new JSONObject(), Map.of("id", "1"));
		// There are still four crm matches after removing 1, because the shared cache serves the
		// searcher warmed before the removal.
		assertEquals(4, new JSONObject(new DFSSearcher().search(shared)).getInt("count"));
		HashMap<String, Object> removed = new HashMap<>();
		new Lucene4OldSearchHandler().removeFromSharedCache(removed);
		// Reports the five documents of the cached searcher it dropped; the next search opens a
		// fresh one and sees three.
		assertEquals(5, removed.get("No of Docs"));
		assertEquals(3, new JSONObject(new DFSSearcher().search(shared)).getInt("count"));
	}
}
