// Stand-in for the platform's stats client: keeps every stat and log it is given in memory.
package com.adventnet.zoho.search.stats.handler;

import com.adventnet.zoho.search.stats.object.MIStatsENUM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StatsClient
{
    // Each entry is {scope, param, time, value}.
    private final List<Object[]> sums = Collections.synchronizedList(new ArrayList<>());
    private final List<Object[]> averages = Collections.synchronizedList(new ArrayList<>());
    // Each entry is {type, copy of the logged map}.
    private final List<Object[]> logs = Collections.synchronizedList(new ArrayList<>());

    public void sum(MIStatsENUM.ScopeConstants scope, String param, long time, double value)
    {
        sums.add(new Object[]{scope, param, time, value});
    }

    public void average(MIStatsENUM.ScopeConstants scope, String param, long time, double value)
    {
        averages.add(new Object[]{scope, param, time, value});
    }

    public void log(String type, HashMap data)
    {
        logs.add(new Object[]{type, new HashMap(data)});
    }

    public List<Object[]> getSums()
    {
        return sums;
    }

    public List<Object[]> getAverages()
    {
        return averages;
    }

    public List<Object[]> getLogs()
    {
        return logs;
    }
}
