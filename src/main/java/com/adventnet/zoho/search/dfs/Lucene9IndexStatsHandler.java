/*
 * Forwards index statistics requests to the Lucene9IndexStatsCollector instance that
 * LuceneJCLUtil.getIndexStatsCollectorInstance provides for the lib_lucene9 bundle. Each method
 * passes its HashMap argument through and returns the collector's JSONObject unchanged. The class
 * holds no state and implements no shared interface, so callers use it directly.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * JCL router for the lucene9 index stats collector, which lives in the lib_lucene9 jar.
 */
public class Lucene9IndexStatsHandler {

    /**
     * Unlike Lucene9IndexHandler, this class has no overridable hook; this constant fixes the
     * collector class.
     */
    public static final String STATS_COLLECTOR_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.Lucene9IndexStatsCollector";
    public static final String LUCENE9_LIB = "lib_lucene9";

    /**
     * The lookup happens on every call. Any exception from locating the collector or from the call
     * itself reaches the caller.
     */
    public JSONObject indexStats(HashMap indexStatsMetaDetail) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).indexStats(indexStatsMetaDetail);
    }

    public JSONObject groupByUsingGroupingSearch(HashMap indexStatsMetaDetail) throws Exception {
        // The two group-by methods forward to separately named collector methods, so the grouping
        // approach depends on which handler method the caller invokes.
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).groupByUsingGroupingSearch(indexStatsMetaDetail);
    }

    public JSONObject groupByUsingTotalHitCounter(HashMap indexStatsMetaDetail) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).groupByUsingTotalHitCounter(indexStatsMetaDetail);
    }

    public JSONObject getBlockMetaInfo(HashMap indexStatsMetaDetail) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).getBlockMetaInfo(indexStatsMetaDetail);
    }

    public JSONObject getBlockFields(HashMap indexStatsMetaDetail) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).getBlockFields(indexStatsMetaDetail);
    }

    public JSONObject perDocIndexStats(HashMap indexStatsObject) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).perDocIndexStats(indexStatsObject);
    }

    public JSONObject fieldStats(HashMap indexStatsObject) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).fieldStats(indexStatsObject);
    }

    public JSONObject allFieldStats(HashMap indexStatsObject) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).allFieldStats(indexStatsObject);
    }

    public JSONObject indexFileStats(HashMap indexStatsObject) throws Exception {
        return LuceneJCLUtil.getIndexStatsCollectorInstance(STATS_COLLECTOR_CLASS_NAME, LUCENE9_LIB).indexFileStats(indexStatsObject);
    }
}
