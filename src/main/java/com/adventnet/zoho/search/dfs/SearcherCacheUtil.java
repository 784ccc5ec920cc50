/*
 * Gathers the codes and tunable values used by the searcher cache: sizes, lifetimes, wait
 * intervals and eviction factors, each chosen by a cache type code. In the four property getters,
 * REFRESHED_SEARCHER reads its own ..._FOR_INDEX key and every other type reads the general key.
 * Cache size comes from the configuration client through getHadoopSiteConf, and the other values
 * come from zohosearch.properties through getSearchSystemProperty. Each value is parsed on every
 * call, so a non-numeric value throws NumberFormatException.
 */
package com.adventnet.zoho.search.dfs;

import com.zoho.conf.Configuration;

public class SearcherCacheUtil {
    
    /**
     * Codes for how a searcher was obtained. The counter codes below reuse the same numbers, so 0
     * is both FRESH_SEARCHER and SEARCHER_HIT_COUNT, and the two sets must not be mixed.
     */
    public static final int FRESH_SEARCHER = 0;
    public static final int OBTAINED_FROM_CACHE = 1;
    public static final int REFRESHED_SEARCHER = 2;
    public static final int STANDALONE_SEARCHER = 3;

    public static final int SEARCHER_HIT_COUNT = 0;
    public static final int SEARCHER_MISS_COUNT = 1;
    public static final int SEARCHER_EVICT_COUNT = 2; 
    public static final int SEARCHER_AVG_CACHE_SIZE = 3;
    public static final int SEARCHER_STANDALONE_COUNT = 4;

    /**
     * Read once at class initialisation with a default of "true". Being static final, it does not
     * follow later configuration changes.
     */
    public static final boolean IS_SEARCHER_CACHE_ENABLED = Configuration.getBoolean("is.searcher.cache.enable" , "true");   
        
    /**
     * REFRESHED_SEARCHER reads search.mq.index.cache.size (default 100). STANDALONE_SEARCHER
     * reads the per-service key, for example search.mq.searcher.cache.size.mail (default 100).
     * Anything else reads search.mq.searcher.cache.size (default 200). A non-numeric value throws
     * NumberFormatException.
     */
    public static int getMQCacheSize(int cacheType,String serviceName){
        if( cacheType == REFRESHED_SEARCHER){
            return  Integer.parseInt(SearchProperties.getHadoopSiteConf("search.mq.index.cache.size","100"));
        }
        else if(cacheType == STANDALONE_SEARCHER)
        {
            serviceName = "search.mq.searcher.cache.size."+serviceName;
            return Integer.parseInt(SearchProperties.getHadoopSiteConf(serviceName,"100"));
        }
        return Integer.parseInt(SearchProperties.getHadoopSiteConf("search.mq.searcher.cache.size","200"));
    }

    public static int getMQHistoryMapSize(int cacheType){
        if( cacheType == REFRESHED_SEARCHER){
            return  Integer.parseInt(SearchProperties.getSearchSystemProperty("HISTORY_QUEUE_SIZE_FOR_INDEX","300"));
        }
        return Integer.parseInt(SearchProperties.getSearchSystemProperty("HISTORY_QUEUE_SIZE","500"));
    }

    public static long getMQSearcherLifeTime(int cacheType){
        if( cacheType == REFRESHED_SEARCHER){
            return  Long.parseLong(SearchProperties.getSearchSystemProperty("SEARCHER_LIFE_TIME_FOR_INDEX","300000"));
        }
        return Long.parseLong(SearchProperties.getSearchSystemProperty("SEARCHER_LIFE_TIME","300000"));
    }

    public static long getWaitInterval(int cacheType){
        if( cacheType == REFRESHED_SEARCHER){
            return  Long.parseLong(SearchProperties.getSearchSystemProperty("MQ_CACHE_WAIT_INTERVAL_FOR_INDEX","20000"));
        }
        return Long.parseLong(SearchProperties.getSearchSystemProperty("MQ_CACHE_WAIT_INTERVAL","20000"));
    }

    /**
     * For example, a property value of 0.25 gives 0.25f, and with no property set both types get
     * 0.5.
     */
    public static float getEvictionSizeFactor(int cacheType){
        if( cacheType == REFRESHED_SEARCHER){
            return  Float.parseFloat(SearchProperties.getSearchSystemProperty("MQ_INDEX_EVICTION_FACTOR", "0.5"));
        }
        return Float.parseFloat(SearchProperties.getSearchSystemProperty("MQ_EVICTION_FACTOR", "0.5"));
    }


}
