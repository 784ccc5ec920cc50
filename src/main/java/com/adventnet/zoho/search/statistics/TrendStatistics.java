/*
 * Parses the JSON description of a trend statistic into the shared aggregation input plus the
 * group-by aggregator it runs on.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public class TrendStatistics extends AggregationStatisticsInput {

  public TrendStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj, GroupByAggregator aggregator) {
    super(statisticsName, statisticsType, fieldNameVsTypeObj);
    // The aggregator is inherited and must be set here, since the three-argument super call does
    // not take it.
    this.aggregator = aggregator;
  }

  public static TrendStatistics getAsObject(JSONObject statisticsJSON) {
    String statisticsName = statisticsJSON.getString("statistics_name");
    // A statistics_type that matches no constant yields null rather than an error. A missing key
    // throws JSONException.
    Type statsType = Type.getStatisticType(statisticsJSON.getString("statistics_type"));
    JSONObject fieldNameVsType = statisticsJSON.getJSONObject("field_name_vs_type");
    JSONObject aggregator = statisticsJSON.getJSONObject("aggregator");
    return new TrendStatistics(
        statisticsName,
        statsType,
        fieldNameVsType,
        GroupByAggregator.getAsObject(aggregator)
    );
  }
}
