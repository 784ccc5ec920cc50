/*
 * Checks two helpers: a stream that joins the contents of zip entries into one byte stream,
 * optionally filtered by a list of entry names, and a callable that carries its creator's
 * thread-local context into a pool thread. The zip helper builds a new in-memory archive each
 * time, so every test starts from an unread stream.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class ZipAndThreadHelpersTest {

	/**
	 * Entries are written in the order a.txt, b.txt, _zs_meta, c.txt with contents AB, CD, X, EF,
	 * so the expected strings can be read straight off this order.
	 */
	private static ZipInputStream zip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (String[] entry : new String[][] {{"a.txt", "AB"}, {"b.txt", "CD"}, {"_zs_meta", "X"}, {"c.txt", "EF"}}) {
				out.putNextEntry(new ZipEntry(entry[0]));
				out.write(entry[1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	private static String read(ConcatenatedZipEntryInputStream in) throws Exception {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void zipEntriesReadAsOneStream() throws Exception {
		// With no entry given, every entry is read, including _zs_meta: the first read() yields
		// 'A', the rest is "BCDXEF", and the end reads as -1.
		ConcatenatedZipEntryInputStream in = new ConcatenatedZipEntryInputStream(zip(), null);
		assertEquals('A', in.read());
		assertEquals("BCDXEF", read(in));
		assertEquals(-1, in.read());
	}

	@Test
	void includeAndExcludeListsPickTheEntries() throws Exception {
		ZipInputStream zip = zip();
		ArrayList names = new ArrayList(List.of("b.txt"));
		// The zip is already advanced to a.txt and that entry is passed in. With false, the listed
		// name is left out: a.txt and c.txt give "ABEF", and the X of _zs_meta is missing as well.
		assertEquals("ABEF", read(new ConcatenatedZipEntryInputStream(zip, zip.getNextEntry(), names, false)));
		// The same list is changed and reused, and a new archive is needed because the first one
		// has been read to its end. With true, only c.txt is read.
		names.set(0, "c.txt");
		zip = zip();
		assertEquals("EF", read(new ConcatenatedZipEntryInputStream(zip, zip.getNextEntry(), names, true)));
	}

	@Test
	void callableSeesItsCreatorsThreadLocalAndClearsItAfter() throws Exception {
		FSMethodClient client = ZSComponent.getFSMethodClient();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			// The context set here on the test thread is captured on the next line and handed to
			// both callables, which run on the pool's single worker thread.
			client.setThreadLocalForChildThread(new FSMethodClient.ThreadContext("/d1/c7"));
			Object creators = client.getThreadLocalForChildThread();
			AbstractDFSThreadLocalCallable ok = new AbstractDFSThreadLocalCallable(creators) {
				protected Object execute() {
					return client.getCurrentPath();
				}
			};
			AbstractDFSThreadLocalCallable failing = new AbstractDFSThreadLocalCallable(creators) {
				protected Object execute() throws Exception {
					throw new IllegalStateException(client.getCurrentPath());
				}
			};
			assertEquals("/d1/c7", pool.submit(ok).get());
			// A plain task on the same worker thread sees a null path, which shows the callable
			// cleared the context once execute returned.
			assertNull(pool.submit(client::getCurrentPath).get());
			ExecutionException failure = assertThrows(ExecutionException.class, () -> pool.submit(failing).get());
			// The exception thrown inside execute reaches the caller as the cause, and its message
			// shows the context was still in place while execute ran.
			assertEquals("/d1/c7", failure.getCause().getMessage());
			assertNull(pool.submit(client::getCurrentPath).get());
		} finally {
			// Clearing this in finally keeps the context from leaking into other tests that run on
			// this thread.
			client.setThreadLocalForChildThread(null);
			pool.shutdown();
		}
	}
}
