/*
 * Lets callers ask an input which math components it needs computed.
 */
package com.adventnet.zoho.search.statistics;

import java.util.Set;

public interface MathRequirementsProvider {
    public Set<CommonStatisticsComponents> getRequiredMathList();
}
