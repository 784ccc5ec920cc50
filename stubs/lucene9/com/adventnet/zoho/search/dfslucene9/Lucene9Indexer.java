// Stand-in for the Lucene 9 engine bundle's indexer: the shared document-store indexer on the current index folder.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.dfsstore.DocStoreIndexer;

public class Lucene9Indexer extends DocStoreIndexer
{
    public Lucene9Indexer()
    {
    }

    protected Lucene9Indexer(String subFolder)
    {
        super(subFolder);
    }
}
