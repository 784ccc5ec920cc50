/*
 * Checks the index statistics handlers against a small Lucene 4 index that is built before each
 * test in a temporary folder. It holds three documents: two in module 7 and one in module 8, two
 * red and one blue, and only the first has a size. The FS method client's thread context points
 * the handlers at that folder and is cleared afterwards, so no later test reaches it.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.adventnet.dfs.DFSException;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IndexStatsTest {
	@TempDir
	Path dir;

	@BeforeEach
	void setUp() throws Exception {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(dir.toString()));
		Lucene4IndexHandler handler = new Lucene4IndexHandler();
		handler.index(new JSONObject().put("module_id", "7"), Map.of("id", "1", "colour", "red", "size", "3"));
		handler.index(new JSONObject().put("module_id", "7"), Map.of("id", "2", "colour", "red"));
		handler.index(new JSONObject().put("module_id", "8"), Map.of("id", "3", "colour", "blue"));
	}

	@AfterEach
	void tearDown() {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	private static HashMap<String, Object> map(String key, Object value) {
		return new HashMap<>(Map.of(key, value));
	}

	@Test
	void statsAreComputedFromTheIndexedDocuments() throws Exception {
		IndexStatsCollector stats = new IndexStatsCollector();
		Lucene4IndexStatsHandler handler = new Lucene4IndexStatsHandler();
		// The expected index size is the total length of the files in the folder after indexing.
		long size = 0;
		for (File file : dir.toFile().listFiles()) {
			size += file.length();
		}
		JSONObject index = stats.indexStats(new HashMap<>());
		assertEquals(3, index.getInt("No of Docs"));
		assertEquals(size, index.getLong("index_size"));
		// Module counts follow the module_id in each document's meta: 2 in module 7 and 1 in
		// module 8.
		assertEquals(Map.of("7", 2, "8", 1), handler.groupByUsingGroupingSearch(new HashMap<>()).getJSONObject("Module Wise Docs Count").toMap());
		assertEquals(Map.of("red", 2, "blue", 1), stats.groupByUsingTotalHitCounter(map("group_by_field_name", "colour")).getJSONObject("Group By Field Docs Count").toMap());
		assertEquals(3, handler.getBlockMetaInfo(new HashMap<>()).getInt("No of Live Docs"));
		assertEquals(5, stats.getBlockFields(new HashMap<>()).getInt("NumOfFields"));
		assertEquals(4, handler.perDocIndexStats(map("ENTITY_ID", "2")).getInt("No of Fields"));

		JSONObject field = stats.fieldStats(map("FieldName", "colour"));
		assertEquals(2, field.getInt("TermCount"));
		// All three documents carry colour, and the expected share is 100 percent.
		assertEquals(100.0, field.getDouble("Percentage"));
		assertEquals(5, handler.allFieldStats(new HashMap<>()).getJSONArray("FieldTermDetails").length());
		assertEquals(3, stats.indexFileStats(new HashMap<>()).getInt("No of Index Files"));
	}

	@Test
	void aDocumentNotInTheIndexIsReported() {
		DFSException ex = assertThrows(DFSException.class, () -> new Lucene4IndexStatsHandler().perDocIndexStats(map("ENTITY_ID", "9")));
		// An unknown entity id fails with error code 55 instead of returning empty stats.
		assertEquals(55, ex.getErrorCode());
	}
}
