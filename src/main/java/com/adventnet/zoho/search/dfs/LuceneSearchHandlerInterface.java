/*
 * Declares the handler contract that Searcher and S360SearchHandler implement. The four required
 * methods take and return query strings or maps. The s360 methods have default bodies that return
 * null, so a handler that does not override them, such as Searcher, answers every s360 call with
 * null.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.util.S360SearchOutput;
import com.adventnet.zoho.search.util.S360UIDSearchOutput;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public interface LuceneSearchHandlerInterface {
    public String search(String searchQueryObjectStr) throws Exception ;
    public String[] searchReturnDocId(String queryString) throws Exception ;
    public void warmSearcher(HashMap warmObject) throws Exception;
    default S360SearchOutput s360GetAllUIDs(String searchQueryJsonStr, Integer limit) throws Exception {
        return null;
    }
    default S360UIDSearchOutput s360GetAllOptimizedUIDs(String searchQueryJsonStr, Integer limit, List<String> entityNames, Integer compressorType) throws Exception {
        return null;
    }
    public void removeFromSharedCache(HashMap removeCacheMap) throws Exception ;
    default S360SearchOutput s360Sort(String searchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception {
        return null;
    }
    default String s360facet(String searchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception {
        return null;
    }
}
