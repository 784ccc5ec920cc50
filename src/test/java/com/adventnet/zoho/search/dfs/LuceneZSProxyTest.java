/*
 * Checks how the Lucene 4 handlers report failures. A file-system failure reaches the caller as
 * DFSException with code 93 and the FSException as its cause. An engine error keeps its own
 * message and code, and other exceptions such as JSONException come through unwrapped. Each test
 * sets the thread's folder itself and tearDown clears it.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.adventnet.dfs.DFSException;
import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.fs.exception.FSException;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LuceneZSProxyTest {
	@TempDir
	Path dir;

	@AfterEach
	void tearDown() {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
	}

	private static void use(String path) {
		ZSComponent.getFSMethodClient().setThreadLocalForChildThread(new FSMethodClient.ThreadContext(path));
	}

	@Test
	void anFSExceptionInTheBundleReachesTheCallerAsDFSException() throws Exception {
		String missing = dir.resolve("missing").toString();
		// The folder is never created, so the search fails on the path.
		use(missing);
		// Saved so the test can check that the thread's context class loader is the same after the
		// failed call.
		ClassLoader before = Thread.currentThread().getContextClassLoader();
		String query = new SearchQryObjMarshaller().toJSON(new SearchQueryObject("crm", "*", 0, 5));
		DFSException ex = assertThrows(DFSException.class, () -> new Lucene4NewSearchHandler().search(query));
		assertEquals("Index folder not found: " + missing, ex.getMessage());
		assertEquals(93, ex.getErrorCode());
		assertInstanceOf(FSException.class, ex.getCause());
		assertSame(before, Thread.currentThread().getContextClassLoader());
	}

	@Test
	void engineErrorsKeepTheirCodeAndOtherExceptionsArriveUnwrapped() throws Exception {
		use(dir.toString());
		Lucene4IndexHandler handler = new Lucene4IndexHandler();
		String batch = new JSONArray().put(new JSONObject().put("CHANGE_TYPE", 9).put("CHANGE_DATA", new JSONObject().put("id", "1"))).toString();
		// Change type 9 is not accepted, failing with code 12 and a message naming the type. This
		// overload takes the batch as a String.
		DFSException ex = assertThrows(DFSException.class, () -> handler.bulkIndexOperations(batch));
		assertEquals("Unsupported change type 9", ex.getMessage());
		assertEquals(12, ex.getErrorCode());
		// With no temporary copy of s1 made first, renaming fails with the same code 93 as a
		// missing folder.
		assertEquals(93, assertThrows(DFSException.class, () -> handler.renameBlock("s1")).getErrorCode());
		// Input that is not JSON fails with the parser's own exception, not a DFSException.
		assertThrows(JSONException.class, () -> handler.refreshIndex("not json"));
	}
}
