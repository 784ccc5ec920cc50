// Stand-in for the Lucene 9 engine bundle's index statistics: the shared figures computed from the document store.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.dfsstore.DocStoreStatsCollector;

public class Lucene9IndexStatsCollector extends DocStoreStatsCollector
{
    public Lucene9IndexStatsCollector()
    {
    }
}
