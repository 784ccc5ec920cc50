// Stand-in for the Lucene 4 engine bundle's index statistics: the shared figures computed from the document store.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfsstore.DocStoreStatsCollector;

public class Lucene4IndexStatsCollector extends DocStoreStatsCollector
{
    public Lucene4IndexStatsCollector()
    {
    }
}
