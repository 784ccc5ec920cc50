/*
 * Aggregator-backed form of the correlation input: it declares no math components and holds a
 * GroupByAggregator instead, which getAsObject rebuilds from the required aggregator object.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class CorrelationStatisticsWithAggregator extends AggregationStatisticsInput {

    public CorrelationStatisticsWithAggregator(String statisticsName, Type statsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator) {
        super(statisticsName, statsType, fieldNameVsTypeObj);
        // The inherited getAsJSON serializes this field under the aggregator key.
        this.aggregator = aggregator;
    }

    public static CorrelationStatisticsWithAggregator getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        // A missing or non-object aggregator entry makes getJSONObject throw a JSONException
        // before any object is built.
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        return new CorrelationStatisticsWithAggregator(statisticsName, statsType, fieldNameVsType, GroupByAggregator.getAsObject(aggregator));
    }
}
