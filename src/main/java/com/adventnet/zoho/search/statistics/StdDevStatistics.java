/*
 * Input without an aggregator whose required math set is SUM_X, SUM_XX and COUNT, the same three
 * as CoVStatistics; getAsObject builds it from the name, type and field map.
 */
package com.adventnet.zoho.search.statistics;

import java.util.Set;

import org.json.JSONObject;

public class StdDevStatistics extends MathStatisticsInput {

    public StdDevStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
        // Set.of returns an unmodifiable set, so callers of getRequiredMathList cannot add
        // components to it.
        this.requiredMathComponents = Set.of(CommonStatisticsComponents.SUM_X, CommonStatisticsComponents.SUM_XX, CommonStatisticsComponents.COUNT);
    }

    public static StdDevStatistics getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        return new StdDevStatistics(statisticsName, statsType, fieldNameVsType);
    }
}
