// Stand-in for the Lucene 4 engine bundle's searcher: the shared document-store search on the current index folder.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfsstore.DocStoreSearcher;

public class Lucene4NewSearcher extends DocStoreSearcher
{
    public Lucene4NewSearcher()
    {
    }
}
