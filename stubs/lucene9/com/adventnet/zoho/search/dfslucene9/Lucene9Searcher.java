// Stand-in for the Lucene 9 engine bundle's searcher: the shared document-store search on the current index folder.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.dfsstore.DocStoreSearcher;

public class Lucene9Searcher extends DocStoreSearcher
{
    public Lucene9Searcher()
    {
    }
}
