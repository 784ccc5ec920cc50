/*
 * Implements the handler contract by creating a searcher proxy for the lib_lucene4 class on every
 * call and forwarding the arguments to it. The s360 methods are not overridden, so they return
 * null from the interface defaults.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

public class Searcher implements LuceneSearchHandlerInterface{
    
    public static final String LUCENE4_LIB = "lib_lucene4";

    /**
     * Instantiated by name inside the lib_lucene4 jar loader, so this class holds only the name.
     */
    public static final String SEARCHER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.Lucene4NewSearcher"; 
        
    public String search(String searchQueryObjectStr) throws Exception {
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).search(searchQueryObjectStr);
    }
    public String[] searchReturnDocId(String queryString) throws Exception{
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).searchReturnDocId(queryString);
    }
    public void warmSearcher(HashMap warmObject) throws Exception{
        LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).warmSearcher(warmObject);
    }
    public void removeFromSharedCache(HashMap removeCacheMap) throws Exception{
        LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).removeFromSharedCache(removeCacheMap);
    }
}
