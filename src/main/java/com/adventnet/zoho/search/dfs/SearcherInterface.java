/*
 * Declares the searcher operations that LuceneJCLUtil.getSearcherInstance exposes through a proxy
 * over an implementation loaded from a library jar. Its signatures mirror
 * LuceneSearchHandlerInterface, so handlers forward calls one to one. The s360 methods default to
 * null, which the proxy returns for any of them the implementation leaves as the default.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.util.S360SearchOutput;
import com.adventnet.zoho.search.util.S360UIDSearchOutput;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public interface SearcherInterface {
    public String search(String searchQueryObjectStr) throws Exception ;
    public String[] searchReturnDocId(String queryString) throws Exception ;
    public void warmSearcher(HashMap warmObject) throws Exception;
    default S360SearchOutput s360GetAllUIDs(String searchQueryJsonStr, Integer limit) throws Exception {
        return null;
    }
    public void removeFromSharedCache(HashMap removeCacheMap) throws Exception ;
    default S360UIDSearchOutput s360GetAllOptimizedUIDs(String searchQueryJsonStr, Integer limit, List<String> entityNames, Integer compressorType) throws Exception {
        return null;
    }
    default S360SearchOutput s360Sort (String SearchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception{
        return null;
    }
    default String s360facet (String SearchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception{
        return null;
    }

}
