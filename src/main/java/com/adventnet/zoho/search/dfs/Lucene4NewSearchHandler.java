/*
 * Forwards each search call to the Lucene4NewSearcher instance that LuceneJCLUtil supplies for the
 * lib_lucene4 bundle and returns its result unchanged. No state is kept here, so every call
 * repeats the lookup.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

public class Lucene4NewSearchHandler implements LuceneSearchHandlerInterface {

	public static final String SEARCHER_CLASS_NAME="com.adventnet.zoho.search.dfslucene4.Lucene4NewSearcher";
	public static final String LUCENE4_LIB="lib_lucene4";
	
	public String search(String searchQueryObjectStr) throws Exception {
		// Exceptions from the lookup or from the searcher reach the caller as they are.
		return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).search(searchQueryObjectStr);
	}

	public String[] searchReturnDocId(String queryString) throws Exception {
		return LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).searchReturnDocId(queryString);
	}
	
	public void warmSearcher(HashMap warmObject) throws Exception{
		LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).warmSearcher(warmObject);
	}
	
	public void removeFromSharedCache(HashMap removeCacheMap) throws Exception{
		LuceneJCLUtil.getSearcherInstance(SEARCHER_CLASS_NAME,LUCENE4_LIB).removeFromSharedCache(removeCacheMap);
	}
}
