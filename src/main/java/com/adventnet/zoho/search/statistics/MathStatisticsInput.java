/*
 * Base for inputs that declare the math components they need instead of holding an aggregator;
 * subclasses fill requiredMathComponents in their constructors.
 */
package com.adventnet.zoho.search.statistics;

import java.util.Set;

import org.json.JSONObject;

public abstract class MathStatisticsInput extends StatisticsInput implements MathRequirementsProvider {

    /**
     * Null until a subclass constructor assigns it.
     */
    protected Set<CommonStatisticsComponents> requiredMathComponents;

    MathStatisticsInput(String statisticsName, Type statsType, JSONObject fieldNameVsTypeObj) {
        super(statisticsName, statsType, fieldNameVsTypeObj);
    }

    public Set<CommonStatisticsComponents> getRequiredMathList() {
        return requiredMathComponents;
    }
}
