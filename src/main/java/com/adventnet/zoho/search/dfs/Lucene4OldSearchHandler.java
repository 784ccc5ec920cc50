/*
 * Forwards each search call to the Lucene4OldSearcher instance that LuceneJCLUtil returns for the
 * lib_lucene4 bundle, passing arguments and results through unchanged. It differs from
 * Lucene4NewSearchHandler only in the searcher class name.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;

public class Lucene4OldSearchHandler implements LuceneSearchHandlerInterface {

	public static final String SEARCHER_CLASS_NAME="com.adventnet.zoho.search.dfslucene4.Lucene4OldSearcher";
	/**
	 * This is the same bundle name as in Lucene4NewSearchHandler, so both searcher variants are
	 * requested under one bundle name.
	 */
	public static final String LUCENE4_LIB="lib_lucene4";
	
	public String search(String searchQueryObjectStr) throws Exception { 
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
