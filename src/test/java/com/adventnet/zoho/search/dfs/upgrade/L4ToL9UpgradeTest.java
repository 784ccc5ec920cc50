/*
 * Drives the index upgrade operations of Lucene4IndexHandler end to end. Each call is a JSON
 * request with a methodName and key/value parameters, run against a temporary chunk directory that
 * the FS method client's thread-local context makes the current path. Documents are bulk-inserted
 * for service crm, then migration jobs, unzip jobs, snapshots and thread-pool resizing are
 * exercised. Asynchronous jobs are polled until their STATUS reaches an expected string, and some
 * results are checked by searching through Lucene9SearchHandler.
 */
package com.adventnet.zoho.search.dfs.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.dfs.Lucene4IndexHandler;
import com.adventnet.zoho.search.dfs.Lucene9SearchHandler;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.File;
import java.nio.file.Path;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class L4ToL9UpgradeTest {
	/**
	 * JUnit gives each test a new directory, so no job, snapshot or zip carries over between
	 * tests.
	 */
	@TempDir
	Path dir;

	private final Lucene4IndexHandler handler = new Lucene4IndexHandler();
	private File chunk;

	@BeforeEach
	void useChunk() {
		chunk = dir.resolve("chunk").toFile();
		chunk.mkdirs();
		// Every handler call in a test runs on this thread, so setting the context here is what
		// points the handler at the chunk directory.
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(chunk.getPath()));
	}

	@AfterEach
	void clearChunk() {
		// Cleared after each test so the next test on this thread does not start with a stale
		// path.
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	/**
	 * Inserts documents with ids from "from" up to "to" - 1, each titled "note <id>", and returns
	 * them so a test can later delete them by id.
	 */
	private JSONArray index(int from, int to) throws Exception {
		JSONArray docs = new JSONArray();
		for (int id = from; id < to; id++) {
			docs.put(new JSONObject().put("id", id).put("title", "note " + id));
		}
		handler.bulkInsert(new JSONObject().put(SearchDFSConstants.SERVICE_NAME, "crm").put(SearchDFSConstants.CHANGE_DATA, docs).toString());
		return docs;
	}

	/**
	 * keyValues must come in key/value pairs with String keys. An odd count fails on the last
	 * missing value.
	 */
	private JSONObject call(String method, Object... keyValues) throws Exception {
		JSONObject request = new JSONObject().put("methodName", method);
		for (int i = 0; i < keyValues.length; i += 2) {
			request.put((String) keyValues[i], keyValues[i + 1]);
		}
		return handler.upgradeIndexOperations(request.toString());
	}

	private JSONObject submit(boolean toFile) throws Exception {
		return call("submitMigrationJob", "service", "crm", "store_name", "s1", "isWriteDataToFile", toFile);
	}

	/**
	 * Polls every 20 ms for up to 30 seconds. If the status never arrives, the assertion fails and
	 * shows the last JSON seen.
	 */
	private static JSONObject await(Supplier<JSONObject> poll, String status) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		JSONObject result = poll.get();
		while (!result.getString("STATUS").equals(status) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			result = poll.get();
		}
		assertEquals(status, result.getString("STATUS"), result.toString());
		return result;
	}

	private JSONObject migration(String status) throws Exception {
		// Supplier cannot throw checked exceptions, so the failure is wrapped unchecked.
		return await(() -> {
			try {
				return call("getMigrationStatus");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, status);
	}

	/**
	 * Every title contains "note", so the hit count equals the number of documents in the Lucene 9
	 * index for crm, up to 1000.
	 */
	private static int lucene9Hits() throws Exception {
		String query = new SearchQryObjMarshaller().toJSON(new SearchQueryObject("crm", "note", 0, 1000));
		return new JSONObject(new Lucene9SearchHandler().search(query)).getInt(SearchDFSConstants.COUNT);
	}

	@Test
	void fileModelUpgradeCopiesTheLucene9IndexIntoTheChunk() throws Exception {
		index(0, 3);
		JSONObject accepted = submit(true);
		assertEquals("ACCEPTED", accepted.getString("STATUS"));

		JSONObject done = migration("completed");
		assertEquals(accepted.getLong("snapshotid"), done.getLong("snapshotid"));
		// With three documents, the result reports a threadCount of 3.
		assertEquals(3, done.getInt("threadCount"));
		assertFalse(done.getJSONObject("DETAILS").getBoolean("isZipTransfer"));
		assertEquals(3, lucene9Hits());
		// A second submit for the same chunk after completion is refused, and the reason is given.
		assertEquals("JOB_ALREADY_COMPLETED", submit(true).getString("rejectionReason"));
	}

	/**
	 * 60 upgraded files make a zip transfer: the chunk gets tmp.zip, which the unzip job extracts
	 * (the Lucene 4 documents are deleted first, so the hits come from the upgraded index).
	 */
	@Test
	void queueModelUpgradeShipsAZipThatTheUnzipJobExtracts() throws Exception {
		JSONArray docs = index(0, 60);
		assertEquals("ACCEPTED", submit(false).getString("STATUS"));
		JSONObject done = migration("completed");
		assertTrue(done.getJSONObject("DETAILS").getBoolean("isZipTransfer"));
		assertTrue(new File(chunk, "tmp.zip").isFile());

		JSONArray ids = new JSONArray();
		// Ids are sent as strings, each made with String.valueOf from the integer id.
		docs.forEach(doc -> ids.put(String.valueOf(((JSONObject) doc).get("id"))));
		handler.bulkDeleteIndex(new JSONObject().put(SearchDFSConstants.CHANGE_DATA, ids).toString());
		// After the delete, the search finds nothing, so the 60 hits counted later can only come
		// from the extracted zip.
		assertEquals(0, lucene9Hits());

		Object[] job = {"service", "crm", "store_name", "s1", "blockID", chunk.getPath()};
		// Before any submit, the unzip status for this block is "unknown".
		assertEquals("unknown", call("getUnzipStatus", job).getString("STATUS"));
		assertEquals("ACCEPTED", call("submitUnzipJob", job).getString("STATUS"));
		await(() -> {
			try {
				return call("getUnzipStatus", job);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, "completed");
		assertEquals(60, lucene9Hits());
		assertFalse(new File(chunk, "tmp.zip").exists());
		// A finished unzip job blocks a resubmit until it is removed. Removing it a second time
		// reports "notFound".
		assertEquals("rejected", call("submitUnzipJob", job).getString("STATUS"));
		assertEquals("removed", call("removeUnzipCompletedJob", job).getString("STATUS"));
		assertEquals("notFound", call("removeUnzipCompletedJob", job).getString("STATUS"));
	}

	@Test
	void runningJobIsReportedRejectedKilledAndRemoved() throws Exception {
		// 2000 documents keep the job running long enough for the status, the duplicate submit and
		// the kill below to find it in progress.
		index(0, 2000);
		assertEquals("ACCEPTED", submit(false).getString("STATUS"));
		JSONObject running = call("getMigrationStatus");
		assertEquals("inProgress", running.getString("STATUS"));
		// LIVESTATUS reports four threads, the same as the default core pool size checked in the
		// pool test.
		assertEquals(4, running.getJSONObject("DETAILS").getJSONObject("LIVESTATUS").getJSONObject("threads").length());
		assertEquals("JOB_ALREADY_RUNNING", submit(false).getString("rejectionReason"));
		assertEquals("KILLED", call("killJob").getString("STATUS"));

		// A killed job ends as "failed", with STOPPED in its message, not as "completed".
		JSONObject failed = migration("failed");
		assertTrue(failed.getJSONObject("DETAILS").getString("MESSAGE").contains("STOPPED"), failed.toString());
		boolean listed = false;
		for (Object job : call("getAllMigrationStatus").getJSONArray("jobs")) {
			// The job is found in the list by its blockID, which is the chunk path.
			listed |= ((JSONObject) job).getString("blockID").equals(chunk.getPath()) && ((JSONObject) job).getString("STATUS").equals("failed");
		}
		assertTrue(listed);
		// After removeCompletedJob, the status goes back to "unknown", and both a second remove
		// and a kill report "notFound".
		assertEquals("SUCCESS", call("removeCompletedJob").getString("STATUS"));
		assertEquals("unknown", call("getMigrationStatus").getString("STATUS"));
		assertEquals("notFound", call("removeCompletedJob").getString("STATUS"));
		assertEquals("notFound", call("killJob").getString("STATUS"));
	}

	@Test
	void snapshotsKeepTheirDocCountUntilRemoved() throws Exception {
		index(0, 3);
		long snapshotId = call("takeSnapShot").getLong("snapshotid");
		index(3, 5);
		// getDocCount counts all five documents, while the snapshot still reports the three that
		// existed when it was taken.
		assertEquals(5, call("getDocCount").getInt("totalDocInIndex"));
		assertEquals(3, call("getDocCountWithSnapshot", "snapshotid", snapshotId).getInt("totalDocInIndex"));
		assertEquals("SUCCESS", call("removeSnapShot", "snapshotid", snapshotId).getString("STATUS"));
		// Once the snapshot is removed, asking for its count returns ERROR.
		assertEquals("ERROR", call("getDocCountWithSnapshot", "snapshotid", snapshotId).getString("STATUS"));
		// A submit whose setup fails releases the snapshot it took.
		assertEquals("ERROR", call("submitMigrationJob", "service", "crm", "store_name", "s1").getString("STATUS"));
		assertEquals(0, new File(chunk, DocStore.SNAPSHOTS).list().length);
	}

	@Test
	void threadPoolResizesUpAndDownAndUnknownMethodsAreErrors() throws Exception {
		try {
			// The defaults are a core size of 4 and a maximum of 10. Resizing sets both to the
			// same value, whether larger (12) or smaller (2).
			JSONObject pool = call("getThreadPoolStatus");
			assertEquals(4, pool.getInt("corePoolSize"));
			assertEquals(10, pool.getInt("maxPoolSize"));
			for (int size : new int[] {12, 2}) {
				assertEquals("updated", call("resizeThreadPool", "resizeThreadPoolSize", size).getString("STATUS"));
				pool = call("getThreadPoolStatus");
				assertEquals(size, pool.getInt("corePoolSize"));
				assertEquals(size, pool.getInt("maxPoolSize"));
			}
			// A size of 0 is refused with ERROR, and a method name the handler does not know also
			// returns ERROR.
			assertEquals("ERROR", call("resizeThreadPool", "resizeThreadPoolSize", 0).getString("STATUS"));
			assertEquals("ERROR", call("getIdleWorkerCount").getString("STATUS"));
		} finally {
			// Runs even when an assertion fails, so the pool is never left at 12 or 2.
			call("resizeThreadPool", "resizeThreadPoolSize", 10);
		}
	}
}
