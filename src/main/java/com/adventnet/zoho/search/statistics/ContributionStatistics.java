/*
 * Aggregator-backed input that also carries an optional array of contribution values; getAsObject
 * reads the values only when their key is present, and getAsJSON writes them after the common and
 * aggregator fields.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContributionStatistics extends AggregationStatisticsInput {

    /**
     * May be null when the source JSON had no contribution values, so callers of getValues must
     * handle null.
     */
    private JSONArray values;

    public ContributionStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj, JSONArray values, GroupByAggregator aggregator) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
        this.values = values;
        this.aggregator = aggregator;
    }

    public JSONArray getValues() {
        return values;
    }

    public static ContributionStatistics getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        JSONArray values = null;
        // The has check keeps a missing key from throwing and leaves values null.
        if (statisticsJSON.has(StatisticsConstants.CONTRIBUTION_VALUES)) {
            values = statisticsJSON.getJSONArray(StatisticsConstants.CONTRIBUTION_VALUES);
        }
        return new ContributionStatistics(statisticsName, statsType, fieldNameVsType, values, GroupByAggregator.getAsObject(aggregator));
    }

    @Override
    public JSONObject getAsJSON() {
        JSONObject jsonObject = super.getAsJSON();
        // org.json's put removes the key when given null, so an input without values serializes
        // with no contribution key, matching the has check in getAsObject.
        jsonObject.put(StatisticsConstants.CONTRIBUTION_VALUES, this.values);
        return jsonObject;
    }
}
