/*
 * Input without an aggregator whose required math set is every one of the six
 * CommonStatisticsComponents; getAsObject builds it from the name, type and field map in a
 * statistics JSON.
 */
package com.adventnet.zoho.search.statistics;

import java.util.Set;

import org.json.JSONObject;

public class CorrelationStatistics extends MathStatisticsInput {

    public CorrelationStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
        // Unlike StdDevStatistics and CoVStatistics, this set adds SUM_Y, SUM_YY and SUM_XY to
        // their SUM_X, SUM_XX and COUNT.
        this.requiredMathComponents = Set.of(CommonStatisticsComponents.SUM_X, CommonStatisticsComponents.SUM_Y, CommonStatisticsComponents.SUM_XX,
                CommonStatisticsComponents.SUM_YY, CommonStatisticsComponents.SUM_XY, CommonStatisticsComponents.COUNT);
    }

    public static CorrelationStatistics getAsObject(JSONObject statisticsJSON) {
        String statisticsName = statisticsJSON.getString(StatisticsConstants.STATISTICS_NAME);
        Type statsType = Type.getStatisticType(statisticsJSON.getString(StatisticsConstants.STATISTICS_TYPE));
        JSONObject fieldNameVsType = statisticsJSON.getJSONObject(StatisticsConstants.FIELD_NAME_VS_TYPE);
        return new CorrelationStatistics(statisticsName, statsType, fieldNameVsType);
    }
}
