/*
 * Lets callers fetch the group-by aggregator without knowing the concrete statistics class.
 */
package com.adventnet.zoho.search.statistics;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

public interface AggregatorProvider {
    public GroupByAggregator getAggregator();
}
