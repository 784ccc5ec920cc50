/*
 * Routes the four s360 operations to a searcher implementation from the lib_lucene9 loader,
 * overriding the null-returning defaults of LuceneSearchHandlerInterface. The other handler
 * methods come from the Lucene9SearchHandler superclass. Each call builds a new proxy through
 * LuceneJCLUtil.getSearcherInstance and forwards its arguments unchanged, so no searcher object is
 * kept between calls.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.util.S360SearchOutput;
import com.adventnet.zoho.search.util.S360UIDSearchOutput;

import java.util.HashSet;
import java.util.List;

public class S360SearchHandler extends Lucene9SearchHandler implements LuceneSearchHandlerInterface {

    /**
     * Used as libPath both for the loader lookup and for the context class loader switch in
     * LuceneZSProxy.
     */
    public static final String LUCENE9_LIB = "lib_lucene9";

    public static final String SEARCHER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.S360L9Searcher";

    public S360SearchOutput s360GetAllUIDs (String searchQueryJsonStr, Integer limit) throws Exception{
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME, LUCENE9_LIB).s360GetAllUIDs(searchQueryJsonStr, limit);
    }
    public S360UIDSearchOutput s360GetAllOptimizedUIDs(String searchQueryJsonStr, Integer limit, List<String> entityNames, Integer compressorType) throws Exception{
            return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE9_LIB).s360GetAllOptimizedUIDs(searchQueryJsonStr,limit,entityNames, compressorType);
    }

    @Override
    public S360SearchOutput s360Sort(String searchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception{
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE9_LIB).s360Sort(searchQueryJsonStr, filterUIDs);
    }

    @Override
    public String s360facet(String searchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception{
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME, LUCENE9_LIB).s360facet(searchQueryJsonStr, filterUIDs);
    }

}
