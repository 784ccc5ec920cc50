/*
 * Aggregator-backed input that also picks an outlier method, defaulting to AUTO; getAsJSON writes
 * the method by its enum name and getAsObject reads it back with valueOf.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class OutlierStatistics extends AggregationStatisticsInput {

    Type.OutlierMethods method = Type.OutlierMethods.AUTO;

    public OutlierStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator, Type.OutlierMethods method) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
        this.aggregator = aggregator;
        // A null method keeps the AUTO default, so the field is non-null once construction
        // finishes.
        if(method != null) {
            this.method = method;
        }
    }

    public Type.OutlierMethods getMethod() {
        return this.method;
    }

    @Override
    public JSONObject getAsJSON() {
        JSONObject json = super.getAsJSON();
        json.put(StatisticsConstants.OUTLIER_METHOD, method.name());
        return json;
    }

    public static OutlierStatistics getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        // valueOf matches the exact, case-sensitive constant name and throws
        // IllegalArgumentException for anything else, while a missing key throws a JSONException,
        // so the constructor's null fallback is never used from here.
        Type.OutlierMethods method = Type.OutlierMethods.valueOf(statisticsJSON.getString(StatisticsConstants.OUTLIER_METHOD));
        return new OutlierStatistics(statisticsName, statsType, fieldNameVsType, GroupByAggregator.getAsObject(aggregator), method);
    }
}
