/*
 * Base for statistics inputs that carry a group-by aggregator: subclasses assign the protected
 * aggregator field in their constructors, and getAsJSON adds it under the aggregator key after the
 * common fields.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import org.json.JSONObject;

public abstract class AggregationStatisticsInput extends StatisticsInput implements AggregatorProvider {

    protected GroupByAggregator aggregator;

    AggregationStatisticsInput(String statisticsName, Type statsType, JSONObject fieldNameVsTypeObj) {
        super(statisticsName, statsType, fieldNameVsTypeObj);
    }

    public GroupByAggregator getAggregator() {
        return aggregator;
    }

    public JSONObject getAsJSON() {
        JSONObject jsonObject = super.getAsJSON();
        // A null aggregator leaves the key out instead of failing.
        if (this.aggregator != null) {
            jsonObject.put(StatisticsConstants.STATISTICS_AGG, this.aggregator.getASJSON());
        }
        return jsonObject;
    }


}
