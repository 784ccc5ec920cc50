/*
 * Aggregator-backed counterpart of StdDevStatistics: it declares no math components and holds a
 * GroupByAggregator instead, rebuilt by getAsObject from the aggregator object in the statistics
 * JSON.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class StdDevStatisticsWithAggregator extends AggregationStatisticsInput {

    public StdDevStatisticsWithAggregator(String statisticsName, Type statsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator) {
        super(statisticsName, statsType, fieldNameVsTypeObj);
        // The inherited getAsJSON writes this under the aggregator key unless it is null.
        this.aggregator = aggregator;
    }

    public static StdDevStatisticsWithAggregator getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        // getJSONObject throws a JSONException if the aggregator key is missing or not an object.
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        return new StdDevStatisticsWithAggregator(statisticsName, statsType, fieldNameVsType, GroupByAggregator.getAsObject(aggregator));
    }
}
