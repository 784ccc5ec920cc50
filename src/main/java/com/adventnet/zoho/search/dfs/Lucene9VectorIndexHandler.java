package com.adventnet.zoho.search.dfs;

/**
 * Extension of Lucene9IndexHandler for the vector variant.
 * Routes indexing operations to Lucene9VectorIndexer instead of the plain Lucene9Indexer.
 */
public class Lucene9VectorIndexHandler extends Lucene9IndexHandler {

	public static final String INDEXER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.Lucene9VectorIndexer";

	@Override
	public String getIndexerClassName() {
		return INDEXER_CLASS_NAME;
	}
}
