// Stand-in for the platform's stats constants.
package com.adventnet.zoho.search.stats.object;

public final class MIStatsENUM
{
    public enum ScopeConstants
    {
        GLOBAL, JVM
    }
}
