package com.adventnet.zoho.search.dfs;

/**
 * Extension of Lucene9VectorIndexHandler that routes indexing operations to Lucene9ChunkIndexer.
 */
public class Lucene9ChunkIndexHandler extends Lucene9VectorIndexHandler {

	/**
	 * Hides the parent field; callers reach it only through getIndexerClassName.
	 */
	public static final String INDEXER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.Lucene9ChunkIndexer";

	@Override
	public String getIndexerClassName() {
		return INDEXER_CLASS_NAME;
	}
}
