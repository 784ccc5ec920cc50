/*
 * Routes searches to the Lucene9Searcher instance that LuceneJCLUtil supplies from the lib_lucene9
 * bundle, forwarding arguments and returning results unchanged. It mirrors the two Lucene 4 search
 * handlers with a different class and bundle.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

public class Lucene9SearchHandler implements LuceneSearchHandlerInterface {

	public static final String SEARCHER_CLASS_NAME="com.adventnet.zoho.search.dfslucene9.Lucene9Searcher";
	/**
	 * The Lucene 9 index and stats handlers use this same bundle name.
	 */
	public static final String LUCENE9_LIB="lib_lucene9";
	
	@Override
	public String search(String searchQueryObjectStr) throws Exception {
		return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE9_LIB).search(searchQueryObjectStr);
	}

	@Override
	public String[] searchReturnDocId(String queryString) throws Exception {
		return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE9_LIB).searchReturnDocId(queryString);
	}
	
	@Override
	public void warmSearcher(HashMap warmObject) throws Exception{
		LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE9_LIB).warmSearcher(warmObject);
	}
	
	@Override
	public void removeFromSharedCache(HashMap removeCacheMap) throws Exception{
		LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE9_LIB).removeFromSharedCache(removeCacheMap);
	}
}
