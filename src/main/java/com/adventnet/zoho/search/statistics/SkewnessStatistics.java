/*
 * Aggregator-backed skewness input that adds nothing to its base; getAsObject needs name, type,
 * field map and an aggregator object, and serialization comes entirely from the inherited
 * getAsJSON.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class SkewnessStatistics extends AggregationStatisticsInput {

    public SkewnessStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
        // The inherited getAsJSON writes this under the aggregator key, or skips the key when it
        // is null.
        this.aggregator = aggregator;
    }

    public static SkewnessStatistics getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        // getJSONObject throws a JSONException if this key is absent or not an object.
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        return new SkewnessStatistics(statisticsName, statsType, fieldNameVsType, GroupByAggregator.getAsObject(aggregator));
    }
}
