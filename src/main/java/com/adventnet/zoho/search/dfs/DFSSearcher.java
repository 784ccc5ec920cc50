/*
 * Implements LuceneSearchHandlerInterface by forwarding each call to a searcher instance obtained
 * from LuceneJCLUtil for the class name and library name held in the two constants. No state is
 * kept here, and the instance is requested again on every call.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

public class DFSSearcher implements LuceneSearchHandlerInterface
{   
    public static final String SEARCHER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.Lucene4OldSearcher";
    public static final String LUCENE4_LIB = "lib_lucene4";

    @Override
    public String search(String searchQueryObjectStr) throws Exception 
    {
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME, LUCENE4_LIB).search(searchQueryObjectStr);
    }

    @Override
    public String[] searchReturnDocId(String queryString) throws Exception 
    {
        return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME, LUCENE4_LIB).searchReturnDocId(queryString);
    }
    
    @Override
    public void warmSearcher(HashMap warmObject) throws Exception
    {
        LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME, LUCENE4_LIB).warmSearcher(warmObject);
    }
    
    @Override
    public void removeFromSharedCache(HashMap removeCacheMap) throws Exception
    {
        LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME, LUCENE4_LIB).removeFromSharedCache(removeCacheMap);
    }
}
