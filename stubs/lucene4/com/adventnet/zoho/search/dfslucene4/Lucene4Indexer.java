// Stand-in for the Lucene 4 engine bundle's indexer: the shared document-store indexer on the current index folder.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfsstore.DocStoreIndexer;

public class Lucene4Indexer extends DocStoreIndexer
{
    public Lucene4Indexer()
    {
    }
}
