// Stand-in for the Lucene 9 engine bundle's chunk indexer: keeps its documents in the index folder's chunk vector sub-folder.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.util.SearchDFSConstants;

public class Lucene9ChunkIndexer extends Lucene9Indexer
{
    public Lucene9ChunkIndexer()
    {
        super(SearchDFSConstants.CHUNK_VECTOR_DIRECTORY);
    }
}
