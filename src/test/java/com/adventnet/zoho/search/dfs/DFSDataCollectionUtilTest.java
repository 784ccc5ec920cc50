/*
 * Checks what DFSDataCollectionUtil emits for search, index and vector operations: the CSV lines
 * it logs, the sums and averages it records on the shared StatsClient, and the maps it sends as
 * log records. The static block swaps in CapturingLog so the util's CSV loggers can be read back.
 * StatsClient keeps everything from earlier calls in the same JVM, so each test filters the stats
 * and records by a service name made unique with nanoTime.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.SearchQueryType;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.stats.handler.StatsClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.junit.jupiter.api.Test;

class DFSDataCollectionUtilTest {

	/** Keeps the info lines of the search and index CSV loggers. */
	public static class CapturingLog implements Log {
		/**
		 * Holds the lines for each logger name and is shared by all instances. info locks it so
		 * that concurrent logging cannot corrupt the plain HashMap.
		 */
		static final Map<String, List<String>> LINES = new HashMap<>();
		private final String name;
		public CapturingLog(String name) { this.name = name; }
		public boolean isDebugEnabled() { return false; }
		public boolean isErrorEnabled() { return false; }
		public boolean isFatalEnabled() { return false; }
		public boolean isInfoEnabled() { return true; }
		public boolean isTraceEnabled() { return false; }
		public boolean isWarnEnabled() { return false; }
		public void trace(Object m) { }
		public void trace(Object m, Throwable t) { }
		public void debug(Object m) { }
		public void debug(Object m, Throwable t) { }
		public void info(Object m) { synchronized (LINES) { LINES.computeIfAbsent(name, k -> new ArrayList<>()).add("" + m); } }
		public void info(Object m, Throwable t) { info(m); }
		public void warn(Object m) { }
		public void warn(Object m, Throwable t) { }
		public void error(Object m) { }
		public void error(Object m, Throwable t) { }
		public void fatal(Object m) { }
		public void fatal(Object m, Throwable t) { }
	}

	static {
		// The util's loggers are made with this class; later classes get the usual factory again.
		System.setProperty(LogFactory.FACTORY_PROPERTY, "org.apache.commons.logging.impl.LogFactoryImpl");
		System.setProperty("org.apache.commons.logging.Log", CapturingLog.class.getName());
		// Drops the cached factories so that the two properties above apply to the next logger
		// made.
		LogFactory.releaseAll();
		try {
			// Reading SEARCHLOG initialises DFSDataCollectionUtil here, while the properties hold,
			// so its loggers are CapturingLog. If another class loaded the util first, this
			// assertion fails.
			assertInstanceOf(CapturingLog.class, DFSDataCollectionUtil.SEARCHLOG);
		} finally {
			System.clearProperty(LogFactory.FACTORY_PROPERTY);
			System.clearProperty("org.apache.commons.logging.Log");
			LogFactory.releaseAll();
		}
	}

	private static final StatsClient STATS = ZSComponent.getStatsClient();

	private static String lastLine(Log log) {
		// Throws if the logger has logged nothing yet, because get then returns null. The cast
		// fails for any other Log.
		List<String> lines = CapturingLog.LINES.get(((CapturingLog) log).name);
		return lines.get(lines.size() - 1);
	}

	/** "SCOPE param" to the values summed, for the params holding the marker. */
	private static Map<String, Double> stats(List<Object[]> entries, String marker) {
		// Each entry is read as scope, param, an index that is not read, and value. Locking the
		// shared list keeps a concurrent add from breaking the stream, and duplicate keys are
		// summed.
		synchronized (entries) {
			return entries.stream().filter(e -> ((String) e[1]).contains(marker))
					.collect(Collectors.toMap(e -> e[0] + " " + e[1], e -> (Double) e[3], Double::sum, TreeMap::new));
		}
	}

	private static List<HashMap> logs(String type, String serviceName) {
		// Entries pair a log type with the record map, and only records whose serviceName matches
		// are kept.
		synchronized (STATS.getLogs()) {
			return STATS.getLogs().stream().filter(e -> e[0].equals(type) && serviceName.equals(((HashMap) e[1]).get("serviceName")))
					.map(e -> (HashMap) e[1]).collect(Collectors.toList());
		}
	}

	@Test
	void searchLogWritesCsvLineStatsAndRecord() {
		String svc = "s" + System.nanoTime();
		DFSDataCollectionUtil.addToSearchLog("store", svc, "/d1/c7", 2, 50, 0, 10, 3, 5, 30, 10, 0, 4, true, 120, 20, 1, "z1", SearchQueryType.JSON_QUERY, 6, 2);

		// The path /d1/c7 becomes disk d1 and chunk c7. The line holds the service, the chunk, the
		// twelve values after the path in order, then the store and the disk. Later arguments such
		// as 120 and z1 are not in it.
		assertEquals(svc + ",c7,2,50,0,10,3,5,30,10,0,4,true,store,d1", lastLine(DFSDataCollectionUtil.SEARCHLOG));
		assertEquals(Map.of("GLOBAL dfs.search.count." + svc, 1.0), stats(STATS.getSums(), svc));
		// A single call makes each average equal to one of the call's own values. Hits go to both
		// the GLOBAL and the JVM scope.
		assertEquals(Map.of("GLOBAL dfs.total.search.avg.time." + svc, 50.0, "GLOBAL dfs.avg.search.time.alone." + svc, 30.0,
				"GLOBAL dfs.search.avg.time." + svc, 30.0, "GLOBAL dfs.total.fetch.fields.avg.time." + svc, 10.0,
				"GLOBAL dfs.total.hits." + svc, 3.0, "JVM dfs.total.hits.ip." + svc, 3.0), stats(STATS.getAverages(), svc));
		HashMap log = logs("dfssearch", svc).get(0);
		// List.equals also compares the boxed types, so the parsing time must be stored as a Long
		// and the counts as Integers.
		assertEquals(List.of("c7", "d1", 2, 2, 6L, "z1"), List.of(log.get("chunkID"), log.get("disk"), log.get("categoryCount"),
				log.get("queryType"), log.get("queryParsingTime"), log.get("zuid")));
		assertEquals(SearchProperties.localIP, log.get("ip"));

		// The short form logs no facet count, query type or parsing time.
		DFSDataCollectionUtil.addToSearchLog("store", svc + "b", "/d1/c7", 0, 5, 0, 10, 0, 1, 2, 3, 0, 0, false, 0, 4);
		log = logs("dfssearch", svc + "b").get(0);
		// The short form passes no OR criteria count, so it is recorded as -1.
		assertEquals(-1, log.get("orCriteriaCount"));
		assertFalse(log.containsKey("categoryCount") || log.containsKey("queryType") || log.containsKey("queryParsingTime") || log.containsKey("zuid"));
	}

	@Test
	void indexLogsAccumulatePerOperationAndAreSentWithTheirBatch() throws Exception {
		String svc = "i" + System.nanoTime(), op = "upd" + System.nanoTime();
		HashMap details = new HashMap();
		// Both calls share one details map, which keeps the operation's running totals until the
		// batch is sent.
		DFSDataCollectionUtil.addToZSIndexLogs("store", svc, "insert", "/d2/c9", 40, 2, 5, 4, 100, details);
		DFSDataCollectionUtil.addToZSIndexLogs("store", svc, "insert", "/d2/c9", 60, 1, 3, 2, 50, details);
		DFSDataCollectionUtil.addDocumentTime("insert", DFSDataCollectionUtil.IndexLogs.luceneTime, 7, details);
		DFSDataCollectionUtil.addDocumentTime("insert", DFSDataCollectionUtil.IndexLogs.luceneTime, 7, details);
		DFSDataCollectionUtil.addModifiedDocCount("insert", DFSDataCollectionUtil.IndexLogs.docModifiedCount, 3, details);
		DFSDataCollectionUtil.addToIndexLogsDetails("b1", details, "missing");
		// The call with the extra argument sent no dfsindex record; only the two-argument call
		// below sends one.
		assertTrue(logs("dfsindex", svc).isEmpty());
		DFSDataCollectionUtil.addToIndexLogsDetails("b1", details);

		// Worked totals: 100, 150 and 8 are the sums 40+60, 100+50 and 5+3 from the two calls, and
		// 14 is the two lucene times of 7.
		assertEquals(svc + ",insert,c9,100,0,14,0,8,9,store,150,d2,8,3,9", lastLine(DFSDataCollectionUtil.INDEXLOG));
		HashMap log = logs("dfsindex", svc).get(0);
		assertEquals(List.of("b1", "c9", "d2", 100L), List.of(log.get("batchId"), log.get("chunkID"), log.get("disk"), log.get("indexingtime")));
		assertEquals(Map.of("GLOBAL dfs.operation.count." + svc, 3.0, "GLOBAL dfs.operation.count." + svc + ".insert", 3.0,
				"GLOBAL dfs.record.count." + svc, 8.0, "GLOBAL dfs.record.count." + svc + ".insert", 8.0), stats(STATS.getSums(), svc));
		assertEquals(Map.of("GLOBAL dfs.index.avg.time." + svc, 100.0, "GLOBAL dfs.index.avg.time." + svc + ".insert", 100.0), stats(STATS.getAverages(), svc));

		// crm in any case goes to the names without a service segment; bulk logs count batches.
		DFSDataCollectionUtil.addToIndexLog("store", "CRM", op, "/d3/c1", 9, 0, 0, 0, 0, 2, 1, 0, 0, new HashMap());
		assertEquals(Map.of("GLOBAL dfs.operation.count.crm." + op, 1.0, "GLOBAL dfs.record.count.crm." + op, 2.0), stats(STATS.getSums(), op));
		DFSDataCollectionUtil.addToBulkIndexLog("b2", "store", svc + "b", "del", "/d4/c2", 11, 6, 2, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		assertEquals(svc + "b,del,c2,11,0,0,0,6,5,store,0,d4,6,2,5", lastLine(DFSDataCollectionUtil.INDEXLOG));
		assertEquals(Map.of("GLOBAL dfs.batchoperation.avg.count." + svc + "b", 2.0, "GLOBAL dfs.batchoperation.avg.count." + svc + "b.del", 2.0),
				stats(STATS.getAverages(), svc + "b"));
		assertEquals(List.of("b2", "c2", "d4"), List.of(logs("dfsindex", svc + "b").get(0).get("batchId"), logs("dfsindex", svc + "b").get(0).get("chunkID"), logs("dfsindex", svc + "b").get(0).get("disk")));
	}

	@Test
	void vectorLogSendsOneRecordPerSegmentThenTheSummary() {
		String svc = "v" + System.nanoTime();
		VectorLogsParams params = new VectorLogsParams();
		// This count is what the summary record reports as approxSearchCount.
		params.getApproximateSearchTotalCount().set(2);
		params.setK(5);
		params.addVectorFields(new JSONArray().put("emb"));
		params.addSegmentTime("s1", 4);
		// Times for the same segment add up, so s1 is logged with 4 + 8 = 12.
		params.addSegmentTime("s1", 8);
		// Supplies the expected totalDocs 3 and filteredDocs 1. The ratio 33.33 agrees with 1 of 3
		// as a percentage.
		params.addSegDetails("s1", new VectorLogsParams.SCStats(3, 0, 1));
		params.addSegmentSearchType("s1", VectorLogsParams.SearchType.APPROX);
		// s2 gets only a time, so its record has zero docs, search type 0 and no ratio.
		params.addSegmentTime("s2", 3);
		DFSDataCollectionUtil.addToVectorLog("store", svc, "/d1/c7", 0, 9, 0, 5, 5, 1, 8, 1, 0, 0, false, 0, 0, -1, null, null, -1, 0, params);

		List<HashMap> logs = logs("vectorsearch", svc);
		assertEquals(List.of(2, 2, 1), logs.stream().map(l -> l.get("vltype")).collect(Collectors.toList()));
		// Segment records come in no fixed order, so s1 is found by name. The summary (vltype 1)
		// is expected last.
		HashMap s1 = logs.get(0).get("segName").equals("s1") ? logs.get(0) : logs.get(1);
		HashMap s2 = logs.get(0) == s1 ? logs.get(1) : logs.get(0);
		assertEquals(List.of(3, 1, 33.33f, 1, 12L), List.of(s1.get("totalDocs"), s1.get("filteredDocs"), s1.get("acceptDocsRatio"), s1.get("searchType"), s1.get("segTime")));
		assertEquals(List.of(0, 0, 3L), List.of(s2.get("totalDocs"), s2.get("searchType"), s2.get("segTime")));
		assertFalse(s2.containsKey("acceptDocsRatio"));
		assertTrue(logs.get(2).get("segStats").toString().contains("[Seg:s1 12ms Ratio:33.33] "));
		assertEquals(List.of(2, 5, "[\"emb\"]"), List.of(logs.get(2).get("approxSearchCount"), logs.get(2).get("Kval"), logs.get(2).get("vectorFields")));
	}

	@Test
	void singleStatCallsGoToTheirScopeAndKind() {
		String svc = "m" + System.nanoTime();
		DFSDataCollectionUtil.miFacetCollectionTimeOldModel(svc, 5);
		DFSDataCollectionUtil.miFacetCollectionTimeNewModel(svc, 6);
		DFSDataCollectionUtil.miFetchSummaryTime(svc, 7);
		// One warming call counts once in the total and once under its searcher state, here
		// count_2.
		DFSDataCollectionUtil.miSearcherWarmingStats(svc, 2, 9);
		// Types 0 to 4 map to hit, miss, evict, average size and standalone, with values 10 to 14.
		// Both expected maps are exact, so type 5 (value 15) adds nothing under this service.
		for (int type = 0; type <= 5; type++) {
			DFSDataCollectionUtil.miDFSMQCacheCount(svc, type, 10 + type);
		}
		// The last argument is null, so the record carries no zuid.
		DFSDataCollectionUtil.addToDFSVectorSearchLog(svc, "store", 1, 0, 10, 0, 20, 18, 9, 1, 9, 4, 12, null);

		assertEquals(Map.of("GLOBAL dfs.search.warm.count." + svc, 1.0, "GLOBAL dfs.search.warm.searcherstate." + svc + ".count_2", 1.0,
				"JVM dfs.mq." + svc + ".hit.count.ip", 10.0, "JVM dfs.mq." + svc + ".miss.count.ip", 11.0,
				"JVM dfs.mq." + svc + ".evict.count.ip", 12.0, "JVM dfs.mq." + svc + ".standalone.count.ip", 14.0), stats(STATS.getSums(), svc));
		assertEquals(Map.of("GLOBAL dfs.oldcategory.avg.time." + svc, 5.0, "GLOBAL dfs.newcategory.avg.time." + svc, 6.0,
				"GLOBAL dfs.lucene.summary.avg.time." + svc, 7.0, "JVM dfs.mq." + svc + ".avg.size.ip", 13.0), stats(STATS.getAverages(), svc));
		HashMap log = logs("dfsVectorSearch", svc).get(0);
		assertEquals(List.of(18, 9, 4L), List.of(log.get("totalResultsFetched"), log.get("uniqueChunkResults"), log.get("dedupeTime")));
		assertFalse(log.containsKey("zuid"));
	}
}
