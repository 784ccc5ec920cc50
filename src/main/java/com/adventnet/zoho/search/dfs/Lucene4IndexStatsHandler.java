/*
 * Exposes nine index-statistics calls, each of which asks LuceneJCLUtil for an
 * IndexStatsCollectorInterface using the class-name and library constants, then forwards the
 * caller's HashMap and returns the JSONObject it gets back. No state is held between calls, so the
 * methods can run in any order. Its constants and method set are identical to IndexStatsCollector.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

import org.json.JSONObject;

public class Lucene4IndexStatsHandler {
	/**
	 * A plain string, so the collector class is resolved only at run time, and a wrong name
	 * surfaces only when a method is called.
	 */
	public static final String STATS_COLLECTOR_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.Lucene4IndexStatsCollector";
	/**
	 * Sent with the class name on every lookup; it is a separate constant from the identical one
	 * in Lucene4IndexHandler.
	 */
	public static final String LUCENE4_LIB = "lib_lucene4";

	public JSONObject indexStats(HashMap indexStatsMetaDetail) throws Exception {
		// Exceptions from the lookup or the collector pass to the caller unchanged.
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		// The returned JSONObject is the collector's own reference, not a copy, and a null from
		// the collector reaches the caller as null.
		return indexStatsCollector.indexStats(indexStatsMetaDetail);
	}

	public JSONObject groupByUsingGroupingSearch(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		// The map is neither read nor checked here; a null or incomplete map is left for the
		// collector.
		return indexStatsCollector.groupByUsingGroupingSearch(indexStatsMetaDetail);
	}

	public JSONObject groupByUsingTotalHitCounter(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.groupByUsingTotalHitCounter(indexStatsMetaDetail);
	}

	public JSONObject getBlockMetaInfo(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.getBlockMetaInfo(indexStatsMetaDetail);
	}

	public JSONObject getBlockFields(HashMap indexStatsMetaDetail) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		return indexStatsCollector.getBlockFields(indexStatsMetaDetail);
	}

	public JSONObject perDocIndexStats(HashMap indexStatsObject) throws Exception {
		IndexStatsCollectorInterface indexStatsCollector = LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE4_LIB);
		// perDocIndexStats and the three methods after it name their parameter indexStatsObject,
		// but they forward it exactly as the methods above do.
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
		// A fresh lookup on each call, since no collector is kept in a field.
		return indexStatsCollector.indexFileStats(indexStatsObject);
	}
}
