// Stand-in for the Lucene 9 engine bundle's vector indexer: keeps its documents in the index folder's vector sub-folder.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.util.SearchDFSConstants;

public class Lucene9VectorIndexer extends Lucene9Indexer
{
    public Lucene9VectorIndexer()
    {
        super(SearchDFSConstants.VECTOR_DIRECTORY);
    }
}
