/*
 * Forwards nine index-statistics requests to a collector fetched from LuceneJCLUtil by a fully
 * qualified class name and a library name, and returns that collector's JSONObject as is. Each
 * method repeats the lookup on every call, then makes one call on the returned
 * IndexStatsCollectorInterface with the caller's map, so the two constants below decide which
 * implementation answers. The class keeps no state and needs no call order, and its constants and
 * methods match Lucene4IndexStatsHandler one for one.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

import org.json.JSONObject;

public class IndexStatsCollector {
	/**
	 * The collector implementation is named only as a string, so nothing ties it to this class at
	 * compile time; a wrong or moved name fails only when one of the methods runs.
	 */
	public static final String STATS_COLLECTOR_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.Lucene4IndexStatsCollector";
	/**
	 * Second lookup key, sent with the class name on every call.
	 */
	public static final String LUCENE4_LIB = "lib_lucene4";

	public JSONObject indexStats(HashMap indexStatsMetaDetail) throws Exception {
		// Exceptions from the lookup or the collector reach the caller unchanged.
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		// The result is the collector's own reference; nothing here copies or checks it, so a null
		// from the collector reaches the caller as null.
		return indexStatsCollector.indexStats(indexStatsMetaDetail);
	}

	public JSONObject groupByUsingGroupingSearch(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.groupByUsingGroupingSearch(indexStatsMetaDetail);
	}

	public JSONObject groupByUsingTotalHitCounter(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.groupByUsingTotalHitCounter(indexStatsMetaDetail);
	}

	/**
	 * The map is handed over as the same object without being read or validated, so a null or
	 * incomplete map is left for the collector to handle.
	 */
	public JSONObject getBlockMetaInfo(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.getBlockMetaInfo(indexStatsMetaDetail);
	}

	public JSONObject getBlockFields(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.getBlockFields(indexStatsMetaDetail);
	}

	/**
	 * From here on the parameter is named indexStatsObject, but it is the same HashMap type and is
	 * forwarded the same way.
	 */
	public JSONObject perDocIndexStats(HashMap indexStatsObject) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.perDocIndexStats(indexStatsObject);
	}

	public JSONObject fieldStats(HashMap indexStatsObject) throws Exception{
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.fieldStats(indexStatsObject);
	}

	public JSONObject allFieldStats(HashMap indexStatsObject) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.allFieldStats(indexStatsObject);
	}

	public JSONObject indexFileStats(HashMap indexStatsObject) throws Exception{
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		// Like every method above, this one does a fresh lookup, because the class keeps no
		// collector in a field.
		return indexStatsCollector.indexFileStats(indexStatsObject);
	}
}
