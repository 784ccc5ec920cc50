/*
 * Exercises the Lucene 4 index handler end to end against a temporary block folder. Each test
 * starts from two crm documents, ids 1 and 2, indexed in setUp. It then changes the index through
 * one handler call after another and checks the result by searching through
 * Lucene4NewSearchHandler. The block folder is chosen per thread through the FS method client's
 * thread context, so use must run before any handler call and tearDown clears it afterwards. Later
 * tests also take snapshots, make temporary block copies and zipped remote copies, and split and
 * merge blocks, switching the thread's folder between blocks midway.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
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

class Lucene4IndexHandlerTest {
	@TempDir
	Path dir;

	/**
	 * JUnit builds a fresh instance per test method, so each test gets a new handler and meta.
	 * Meta carries the store, service and module that every handler call is tagged with.
	 */
	private final Lucene4IndexHandler handler = new Lucene4IndexHandler();
	private final JSONObject meta = new JSONObject().put("store_name", "s1").put("service_name", "crm").put("module_id", "7");

	@BeforeEach
	void setUp() throws Exception {
		use(dir.resolve("block").toFile());
		handler.index(meta, Map.of("id", "1", "name", "red apple", "price", "30"));
		handler.index(meta, Map.of("id", "2", "name", "green apple", "price", "10"));
	}

	@AfterEach
	void tearDown() {
		// Cleared so a later test on the same thread never writes into a deleted temporary folder.
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	private static void use(File folder) {
		// The folder is created first because a search against a folder that does not exist fails
		// with "Index folder not found".
		folder.mkdirs();
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(folder.getPath()));
	}

	private static Map<String, String> names() throws Exception {
		// Matches every crm document, up to ten of them. The map goes from _id to name, with an
		// empty name where a document has none.
		String query = new SearchQryObjMarshaller().toJSON(new SearchQueryObject("crm", "*", 0, 10));
		Map<String, String> names = new HashMap<>();
		new JSONObject(new Lucene4NewSearchHandler().search(query)).getJSONArray("docs")
				.forEach(doc -> names.put(((JSONObject) doc).getString("_id"), ((JSONObject) doc).optString("name")));
		return names;
	}

	private JSONObject change(int type, Map<String, String> data) {
		// Copies meta and adds the change type and data. The first test shows type 1 adding a
		// document, 2 replacing fields of an existing one and 3 deleting it.
		return new JSONObject(meta.toMap()).put("CHANGE_TYPE", type).put("CHANGE_DATA", data);
	}

	@Test
	void indexedDocumentsAndChangeBatchesAreSearchable() throws Exception {
		JSONArray batch = new JSONArray().put(change(1, Map.of("id", "3", "name", "plum")))
				.put(change(2, Map.of("id", "1", "name", "yellow apple")))
				.put(change(3, Map.of("id", "2")));
		// One count per entry: 3 is inserted as plum, 1 is renamed to yellow apple and 2 is
		// deleted.
		assertEquals(3, handler.bulkIndexOperations(batch.toString().getBytes(StandardCharsets.UTF_8)).getInt("changes_count"));
		// Id 9 does not exist and the final map lacks it, so an update never creates a document.
		handler.updateIndex(meta, Map.of("id", "9", "name", "absent"));
		// Adds colour to document 3 while its name stays plum, as the next assert shows.
		handler.getAndAddIndex(meta, Map.of("id", "3", "colour", "blue"));
		assertEquals(Map.of("1", "yellow apple", "3", "plum"), names());

		handler.removeIndex(meta, Map.of("id", "3"));
		// Replaces document 1 whole, so its name becomes pear.
		handler.deleteAndIndex(meta, Map.of("id", "1", "name", "pear"));
		JSONObject bulk = new JSONObject(meta.toMap()).put("CHANGE_DATA", new JSONArray().put(Map.of("id", "4", "name", "fig")));
		assertEquals(1, handler.bulkInsert(bulk.toString()).getInt("changes_count"));
		// Document 2 went in the first batch and 3 was just removed, leaving 1 and the
		// bulk-inserted 4.
		assertEquals(Map.of("1", "pear", "4", "fig"), names());
	}

	@Test
	void criteriaAndRefreshCallsCountTheDocumentsTheyChange() throws Exception {
		JSONObject update = new JSONObject(meta.toMap()).put("update_criteria", new JSONObject().put("price", "30"));
		// Only document 1 has price 30, so exactly one document changes and takes the new name.
		assertEquals(1, handler.updateIndexBasedOnCriteria(update, Map.of("name", "ripe apple")).getInt("changes_count"));
		JSONObject delete = new JSONObject(meta.toMap()).put("delete_criteria", new JSONObject().put("name", "green apple"));
		// The delete criteria match document 2 alone; the empty map passes no fields.
		assertEquals(1, handler.removeIndexBasedOnCriteria(delete, Map.of()).getInt("changes_count"));
		assertEquals(Map.of("1", "ripe apple"), names());

		JSONObject refresh = new JSONObject(meta.toMap()).put("CHANGE_DATA", new JSONArray().put(Map.of("id", "5", "name", "kiwi")));
		// Refresh replaces the whole index, so documents 1 and 2 are gone and only 5 remains.
		handler.refreshIndex(refresh.toString());
		assertEquals(Map.of("5", "kiwi"), names());
		JSONObject ids = new JSONObject().put("CHANGE_DATA", new JSONArray().put("5").put("6"));
		// Id 6 never existed, so only 5 is counted.
		assertEquals(1, handler.bulkDeleteIndex(ids.toString()).getInt("changes_count"));
	}

	@Test
	void snapshotsAndTempBlocksKeepTheFilesTheyCopied() throws Exception {
		// The snapshot is taken while the block holds two documents, so adding 3 afterwards must
		// not reach it.
		long snapshotId = handler.takeSnapShot().getLong("snapshotid");
		handler.index(meta, Map.of("id", "3", "name", "plum"));
		// Queried straight through the indexer so the live index and the snapshot can be counted
		// separately.
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(Lucene4IndexHandler.INDEXER_CLASS_NAME, Lucene4IndexHandler.LUCENE4_LIB);
		String path = ZSComponent.getFSMethodClient().getCurrentPath();
		assertEquals(3, indexer.getDocCount(path).getInt("totalDocInIndex"));
		assertEquals(2, indexer.getDocCountFromSnapShot(path, snapshotId).getInt("totalDocInIndex"));
		String remove = new JSONObject().put("snapshotid", snapshotId).toString();
		assertEquals("SUCCESS", handler.removeSnapShot(remove).getString("STATUS"));
		// The second removal of the same snapshot id fails because it is already gone.
		assertEquals("FAILURE", handler.removeSnapShot(remove).getString("STATUS"));

		// Copies the block to the current path plus "_s1_temp" while it still has three documents.
		handler.copyTempBlock("s1");
		handler.removeIndex(meta, Map.of("id", "1"));
		// Counts the live block, now down to two after the removal.
		assertEquals(2, handler.getChunkSize("s1").getInt("No of Docs"));
		// Puts the temporary copy in place of the block, bringing back document 1 and removing the
		// temp folder.
		handler.renameBlock("s1");
		assertEquals(3, handler.getChunkSize("s1").getInt("No of Docs"));
		assertFalse(new File(path + "_s1_temp").exists());
	}

	@Test
	void blocksAreCopiedZippedMergedAndSplit() throws Exception {
		String copy = new JSONObject(meta.toMap()).put("store_name", "copytest").put("dfs_block_id", "b1").toString();
		// Both copies land under the dfs folder of server.dir for store copytest and block b1. The
		// zip is later read from NNRSB1/b1.zip.
		handler.doBlockCopy(copy);
		handler.doZipRemoteBlockCopy(copy);
		File dfs = new File(System.getProperty("server.dir"), "dfs/copytest");
		assertTrue(new File(dfs, "NN_Search/b1/1.json").isFile());
		assertEquals(2, handler.getNoOfIndexFiles("{}").getInt("No of Index Files"));

		File other = dir.resolve("other").toFile();
		// Moves this thread to a second block, which receives the unzipped copy of the first block
		// plus a desk document.
		use(other);
		handler.unZipBlock(new File(dfs, "NNRSB1/b1.zip").getPath());
		handler.index(new JSONObject().put("service_name", "desk"), Map.of("id", "8", "name", "lime"));
		handler.deleteOtherServiceDataInLocalDir(new HashMap<>(Map.of("service_name", "desk")));
		handler.splitIndex(new HashMap<>(Map.of("service_name", "desk", "newDirectory", dir.resolve("split").toString())));
		// After the split, the asserts expect no index files left in this block.
		assertEquals(0, handler.getNoOfIndexFiles("{}").getInt("No of Index Files"));

		use(dir.resolve("block").toFile());
		handler.mergeMultipleIndexes(new HashMap<>(Map.of("newDirectory", new ArrayList<>(List.of(other.getPath(), dir.resolve("split").toString())))));
		// Merging both folders into the original block gives three documents: its own 1 and 2 plus
		// one more from the merged folders.
		assertEquals(3, handler.getChunkSize("s1").getInt("No of Docs"));
	}
}
