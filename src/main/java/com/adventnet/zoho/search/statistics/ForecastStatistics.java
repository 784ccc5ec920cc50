/*
 * Aggregator-backed input that adds a count of forecast points; getAsObject reads it as a required
 * integer and getAsJSON writes it back after the common and aggregator fields.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class ForecastStatistics extends AggregationStatisticsInput {

    /**
     * Package-private, so code in this package can change it; the constructor takes it as given
     * with no range check, so zero or negative counts pass through.
     */
    int forecastPoints;

    public ForecastStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator, int forecastPoints) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
        this.aggregator = aggregator;
        this.forecastPoints = forecastPoints;
    }

    public int getForecastPoints() {
        return forecastPoints;
    }


    public static ForecastStatistics getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        JSONObject aggregator = statisticsJSON.getJSONObject(StatisticsConstants.STATISTICS_AGG);
        // getInt throws a JSONException when the key is absent or its value cannot be read as a
        // number, so JSON without forecast_points is rejected rather than given a default.
        int forecastPoints = statisticsJSON.getInt(StatisticsConstants.FORECAST_POINTS);
        return new ForecastStatistics(statisticsName, statsType, fieldNameVsType, GroupByAggregator.getAsObject(aggregator), forecastPoints);
    }

    @Override
    public JSONObject getAsJSON() {
        JSONObject jsonObject = super.getAsJSON();
        jsonObject.put(StatisticsConstants.FORECAST_POINTS, this.forecastPoints);
        return jsonObject;
    }
}
