/*
 * Checks that the plain, vector and chunk Lucene 9 index handlers all write to one index in the
 * thread's folder. Each handler's bulk delete reaches only its own indexer, while cleanup, parent
 * copy and file counts reach the plain one. All three handlers refuse snapshots and upgrades, and
 * every stats call of Lucene9IndexStatsHandler answers from the documents indexed. Each test
 * points the thread at a temporary folder first and clears it after, and results are checked by
 * searching through Lucene9SearchHandler.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Lucene9IndexHandlerTest {

	@TempDir
	File dir;

	@BeforeEach
	void setPath() {
		use(dir);
	}

	@AfterEach
	void clearPath() {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	private static void use(File path) {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(path.getPath()));
	}

	private static JSONObject meta(String service) {
		// Every document is tagged with module 7, which the stats test reads back under the key
		// "7".
		return new JSONObject().put(SearchDFSConstants.SERVICE_NAME, service).put(SearchDFSConstants.MODULE_ID, 7);
	}

	/**
	 * Collects the stored id of each hit as a string and sorts the list, so the asserts do not
	 * depend on hit order.
	 */
	private static List<String> ids(String service, String query) throws Exception {
		String json = new SearchQryObjMarshaller().toJSON(new SearchQueryObject(service, query, 0, 10));
		List<String> ids = new ArrayList<>();
		new JSONObject(new Lucene9SearchHandler().search(json)).getJSONArray("docs").forEach(doc -> ids.add(String.valueOf(((JSONObject) doc).get("id"))));
		ids.sort(null);
		return ids;
	}

	/**
	 * Builds a raw map from alternating key and value arguments. An odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private static HashMap map(Object... pairs) {
		HashMap map = new HashMap();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	void documentsIndexedThroughEachHandlerAreFoundAndEachHandlerReachesItsOwnIndexer() throws Exception {
		Lucene9IndexHandler[] handlers = {new Lucene9IndexHandler(), new Lucene9VectorIndexHandler(), new Lucene9ChunkIndexHandler()};
		for (int i = 0; i < handlers.length; i++) {
			// Handler i indexes document i, so ids 0, 1 and 2 tell which handler wrote each one.
			handlers[i].index(meta("crm"), Map.of("id", i, "title", "report " + i));
		}
		assertEquals(List.of("0", "1", "2"), ids("crm", "report"));

		String allIds = new JSONObject().put(SearchDFSConstants.CHANGE_DATA, new JSONArray(List.of("0", "1", "2"))).toString();
		// All three ids are sent, yet the chunk handler deletes only 2, the one it indexed.
		assertEquals(1, handlers[2].bulkDeleteIndex(allIds).getInt(SearchDFSConstants.CHANGES_COUNT));
		assertEquals(List.of("0", "1"), ids("crm", "report"));
		// The vector handler likewise removes only 1, leaving the plain handler's 0.
		assertEquals(1, handlers[1].bulkDeleteIndex(allIds).getInt(SearchDFSConstants.CHANGES_COUNT));
		assertEquals(List.of("0"), ids("crm", "report"));

		JSONObject change = meta("crm").put("CHANGE_TYPE", SearchDFSConstants.FULL_CHANGE).put(SearchDFSConstants.CHANGE_DATA, new JSONObject().put("id", 5).put("title", "memo"));
		// A full change through the vector handler adds 5. The plain handler's update then renames
		// 0, so both match memo.
		assertEquals(1, handlers[1].bulkIndexOperations(new JSONArray().put(change).toString().getBytes()).getInt(SearchDFSConstants.CHANGES_COUNT));
		handlers[0].updateIndex(meta("crm"), Map.of("id", 0, "title", "memo"));
		assertEquals(List.of("0", "5"), ids("crm", "memo"));
	}

	@Test
	void otherServiceCleanupParentCopyAndFileCountReachThePlainIndexerWhateverTheHandler(@TempDir File parent) throws Exception {
		// The parent folder gets document 9 before the thread moves back to the test folder.
		use(parent);
		new Lucene9IndexHandler().index(meta("crm"), Map.of("id", 9, "title", "copied"));
		use(dir);
		new Lucene9IndexHandler().index(meta("crm"), Map.of("id", 1, "title", "a"));
		// Writes desk data through the vector handler into the same folder as the crm document.
		new Lucene9VectorIndexHandler().index(meta("desk"), Map.of("id", 2, "title", "a"));

		// The chunk handler counts the files of both documents, two in all.
		assertEquals(2, new Lucene9ChunkIndexHandler().getNoOfIndexFiles("{}").getInt(SearchDFSConstants.NO_OF_INDEX_FILES));
		// Keeps only desk data, so crm document 1 goes even though the vector handler never wrote
		// it.
		new Lucene9VectorIndexHandler().deleteOtherServiceDataInLocalDir(map(SearchDFSConstants.SERVICE_NAME, "desk"));
		assertEquals(List.of(), ids("crm", "a"));
		assertEquals(List.of("2"), ids("desk", "a"));
		// Copies the parent's single document 9 into the current folder.
		JSONObject copied = new Lucene9ChunkIndexHandler().parentIndexCopy(new JSONObject().put(SearchDFSConstants.NEW_DIRECTORY, parent.getPath()).toString());
		assertEquals(1, copied.getInt(SearchDFSConstants.CHANGES_COUNT));
		assertEquals(List.of("9"), ids("crm", "copied"));
	}

	@Test
	void snapshotsAndUpgradeAreNotOfferedByAnyLucene9Handler() {
		for (Lucene9IndexHandler handler : List.of(new Lucene9IndexHandler(), new Lucene9VectorIndexHandler(), new Lucene9ChunkIndexHandler())) {
			// Each refusal is an exception whose message the caller sees; snapshots and upgrade
			// give different texts.
			assertEquals("Operation not yet implemented", assertThrows(Exception.class, handler::takeSnapShot).getMessage());
			assertEquals("Operation not yet implemented", assertThrows(Exception.class, () -> handler.removeSnapShot("{}")).getMessage());
			assertEquals("Operation not Supported", assertThrows(Exception.class, () -> handler.upgradeIndexOperations("{}")).getMessage());
		}
	}

	@Test
	void eachStatsCallAnswersFromTheIndex() throws Exception {
		JSONArray docs = new JSONArray();
		for (String[] doc : new String[][] {{"1", "won"}, {"2", "open"}, {"3", "won"}}) {
			docs.put(new JSONObject().put("id", doc[0]).put("stage", doc[1]));
		}
		// Stages are won for 1 and 3 and open for 2.
		new Lucene9IndexHandler().bulkInsert(meta("crm").put(SearchDFSConstants.CHANGE_DATA, docs).toString());
		Lucene9IndexStatsHandler stats = new Lucene9IndexStatsHandler();

		JSONObject index = stats.indexStats(map());
		assertEquals(3, index.getInt(SearchDFSConstants.NO_OF_DOCS));
		// Module-wise counts are keyed by the module id as text.
		assertEquals(3, index.getJSONObject(SearchDFSConstants.MODULE_WISE_DOCS_COUNT).getInt("7"));
		assertEquals(3, stats.groupByUsingGroupingSearch(map()).getJSONObject(SearchDFSConstants.MODULE_WISE_DOCS_COUNT).getInt("7"));
		// Counting hits per stage value gives won 2 and open 1.
		JSONObject byStage = stats.groupByUsingTotalHitCounter(map(SearchDFSConstants.GROUP_BY_FIELD_NAME, "stage"))
				.getJSONObject(SearchDFSConstants.GROUP_BY_FIELD_DOCS_COUNT);
		assertEquals(Map.of("won", 2, "open", 1), byStage.toMap());
		JSONObject block = stats.getBlockMetaInfo(map());
		// The block id is the last segment of the folder path.
		assertEquals(dir.getName(), block.getString(SearchDFSConstants.BLOCK_ID));
		assertEquals(3, block.getInt(SearchDFSConstants.NO_OF_DOCS));
		int fields = stats.getBlockFields(map()).getInt(SearchDFSConstants.NUM_OF_FIELDS);
		// The field count from getBlockFields must match the one indexStats gives.
		assertEquals(fields, index.getInt(SearchDFSConstants.NO_OF_FIELDS));
		assertEquals("open", stats.perDocIndexStats(map(SearchDFSConstants.ENTITY_ID_CONSTANT, "2")).getJSONObject(SearchDFSConstants.FIELD_DETAILS).getString("stage"));
		// There are two distinct stage terms, won and open.
		assertEquals(2, stats.fieldStats(map(SearchDFSConstants.FIELDNAME, "stage")).getInt(SearchDFSConstants.TERMCOUNT));
		assertEquals(fields, stats.allFieldStats(map()).getJSONArray(SearchDFSConstants.FIELD_TERM_DETAILS).length());
		JSONObject files = stats.indexFileStats(map());
		assertEquals(3, files.getInt(SearchDFSConstants.NO_OF_INDEX_FILES));
		// Three index files here, and the total size must agree with indexStats.
		assertEquals(index.getLong(SearchDFSConstants.INDEX_SIZE), files.getLong(SearchDFSConstants.INDEX_SIZE));
	}
}
