// Stand-in for the Lucene 4 engine bundle's older searcher: the same shared document-store search.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfsstore.DocStoreSearcher;

public class Lucene4OldSearcher extends DocStoreSearcher
{
    public Lucene4OldSearcher()
    {
    }
}
