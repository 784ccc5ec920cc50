/*
 * Contract for the statistics collector that IndexStatsCollector and Lucene4IndexStatsHandler look
 * up and call. Each of its nine methods takes a HashMap of request details and returns a
 * JSONObject, and declares only plain Exception, so callers cannot tell kinds of failure apart by
 * type.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

import org.json.JSONObject;

public interface IndexStatsCollectorInterface {
	public JSONObject indexStats(HashMap indexStatsMetaDetail) throws Exception;

	public JSONObject groupByUsingGroupingSearch(HashMap indexStatsMetaDetail) throws Exception;

	public JSONObject groupByUsingTotalHitCounter(HashMap indexStatsMetaDetail) throws Exception;

	public JSONObject getBlockMetaInfo(HashMap indexStatsMetaDetail) throws Exception;

	public JSONObject getBlockFields(HashMap indexStatsMetaDetail) throws Exception;

	public JSONObject perDocIndexStats(HashMap indexStatsObject) throws Exception;

	public JSONObject fieldStats(HashMap indexStatsObject) throws Exception;

	public JSONObject allFieldStats(HashMap indexStatsObject) throws Exception;
	
	public JSONObject indexFileStats(HashMap indexStatsObject) throws Exception;
}
