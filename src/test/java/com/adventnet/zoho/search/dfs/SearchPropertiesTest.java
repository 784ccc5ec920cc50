/*
 * Checks that search settings are read from the conf files under server.dir and from system
 * properties. Before any test runs, the static block writes the needed keys into
 * zohosearch.properties and configuration.properties. It also sets a mail searcher cache size as a
 * system property and reloads the settings. The tests then compare what SearcherCacheUtil and
 * SearchProperties return, both for the settings written and for those left at their defaults.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SearchPropertiesTest {

	static {
		File conf = new File(System.getProperty("server.dir"), "conf");
		merge(new File(conf, "zohosearch.properties"), "MERGING_ENABLED_BLOCKS", "blkM1,blkM2", "SEARCH_RETRY_ENABLED_BLOCKS", "blkR",
				"SEARCHER_CACHE_FOR_INDEXING_ENABLED_BLOCKS", "blkC", "HISTORY_QUEUE_SIZE_FOR_INDEX", "30", "SEARCHER_LIFE_TIME", "9000");
		merge(new File(conf, "configuration.properties"), "search.mq.index.cache.size", "12");
		System.setProperty("search.mq.searcher.cache.size.mail", "7");
		// Another test may have loaded the class before the file held these keys.
		SearchProperties.loadSearchSystemProperties();
	}

	/** Adds the pairs to the file, keeping what other tests wrote there. */
	private static void merge(File file, String... kv) {
		try {
			Properties props = new Properties();
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					props.load(in);
				}
			}
			for (int i = 0; i < kv.length; i += 2) {
				props.setProperty(kv[i], kv[i + 1]);
			}
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				props.store(out, null);
			}
		} catch (IOException e) {
			// Runs inside static initialization, so a write failure is raised as an initializer
			// error and fails the class.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Test
	void sizesAndIntervalsComeFromTheSettingsFileAndConfiguration() {
		// HISTORY_QUEUE_SIZE_FOR_INDEX gives 30 for a refreshed searcher, while a fresh one keeps
		// 500.
		assertEquals(30, SearcherCacheUtil.getMQHistoryMapSize(SearcherCacheUtil.REFRESHED_SEARCHER));
		assertEquals(500, SearcherCacheUtil.getMQHistoryMapSize(SearcherCacheUtil.FRESH_SEARCHER));
		// SEARCHER_LIFE_TIME sets 9000 for a searcher taken from the cache, while the refreshed
		// one stays at 300000.
		assertEquals(9000L, SearcherCacheUtil.getMQSearcherLifeTime(SearcherCacheUtil.OBTAINED_FROM_CACHE));
		assertEquals(300000L, SearcherCacheUtil.getMQSearcherLifeTime(SearcherCacheUtil.REFRESHED_SEARCHER));
		// 12 comes from search.mq.index.cache.size and 7 from the mail system property. An unknown
		// service gets 100 and a fresh searcher 200.
		assertEquals(12, SearcherCacheUtil.getMQCacheSize(SearcherCacheUtil.REFRESHED_SEARCHER, "mail"));
		assertEquals(7, SearcherCacheUtil.getMQCacheSize(SearcherCacheUtil.STANDALONE_SEARCHER, "mail"));
		assertEquals(100, SearcherCacheUtil.getMQCacheSize(SearcherCacheUtil.STANDALONE_SEARCHER, "nosuchservice"));
		assertEquals(200, SearcherCacheUtil.getMQCacheSize(SearcherCacheUtil.FRESH_SEARCHER, "mail"));
	}

	@Test
	void blockListsDecideMergingRetryAndIndexingCacheByLastPathSegment() {
		// Only the last path segment is compared with the list, so blkM2 in the middle of a path
		// does not count.
		assertTrue(SearchProperties.isMergingEnabled("/data/idx/blkM2"));
		assertFalse(SearchProperties.isMergingEnabled("/data/blkM2/blkR"));
		assertTrue(SearchProperties.isRetrySearchEnabled("blkR"));
		// Bare names work too, and each list is separate: blkM1 enables merging but not retry.
		assertFalse(SearchProperties.isRetrySearchEnabled("/data/blkM1"));
		assertTrue(SearchProperties.isCacheEnabledForIndexing("/data/blkC"));
		assertFalse(SearchProperties.isCacheEnabledForIndexing("/data/blkR"));
	}
}
