/*
 * Aggregator-backed variant of the CoV input: getAsObject reads the name, type and field map, then
 * requires an aggregator object under the aggregator key and rebuilds it through
 * GroupByAggregator.getAsObject before calling the constructor.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class CoVStatisticsWithAggregator extends AggregationStatisticsInput {

    public CoVStatisticsWithAggregator(String statisticsName, Type statsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator) {
        super(statisticsName, statsType, fieldNameVsTypeObj);
        this.aggregator = aggregator;
    }

    public static CoVStatisticsWithAggregator getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        // getJSONObject throws a JSONException when the key is missing or holds no object, so JSON
        // without an aggregator fails here.
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        return new CoVStatisticsWithAggregator(statisticsName, statsType, fieldNameVsType, GroupByAggregator.getAsObject(aggregator));
    }
}
