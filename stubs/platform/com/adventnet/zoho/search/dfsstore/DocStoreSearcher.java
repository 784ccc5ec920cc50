// Stand-in for the engine bundles' search: the searcher work on the document store that the Lucene 4 and Lucene 9
// searcher stand-ins share.
package com.adventnet.zoho.search.dfsstore;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.Sort;
import com.adventnet.zoho.search.ZSSortField;
import com.adventnet.zoho.search.dfs.SearcherInterface;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers {"count": hits, "docs": [the requested page]}. A query that asks for the shared cache
 * reads the documents warmSearcher cached for the folder until removeFromSharedCache drops them.
 */
public class DocStoreSearcher implements SearcherInterface
{
    private static final Map<String, List<JSONObject>> SHARED_CACHE = new ConcurrentHashMap<>();

    /**
     * The matching documents of the current index folder (and its sub-folders), sorted as the query
     * asks.
     */
    protected static List<JSONObject> hits(SearchQueryObject query) throws Exception
    {
        DocStore index = DocStore.open();
        List<JSONObject> cached = query.isSharedCache() ? SHARED_CACHE.get(index.getDir().getPath()) : null;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject doc : cached != null ? cached : index.list())
        {
            if (DocStore.matches(doc, query.getSearchQuery())
                    && DocStore.passes(doc, query.getANDFilters(), query.getORFilters(), query.getANDORFilters(), query.getNOTFilters())
                    && (query.getServiceName() == null || query.getServiceName().equals(doc.optString(SearchDFSConstants.SERVICE_FIELD)))
                    && (query.getModuleId() < 0 || String.valueOf(query.getModuleId()).equals(doc.optString(SearchDFSConstants.MODULE_ID))))
            {
                hits.add(doc);
            }
        }
        Comparator<JSONObject> order = null;
        for (Sort sort : query.getSortConfig().getSorts())
        {
            for (ZSSortField field : sort.getSortFields() != null ? sort.getSortFields() : new ZSSortField[0])
            {
                order = order == null ? DocStore.order(field.getField(), field.isDesc()) : order.thenComparing(DocStore.order(field.getField(), field.isDesc()));
            }
        }
        if (order != null)
        {
            hits.sort(order);
        }
        return hits;
    }

    @Override
    public String search(String searchQueryObjectStr) throws Exception
    {
        SearchQueryObject query = new SearchQryObjMarshaller().toObject(searchQueryObjectStr);
        List<JSONObject> hits = hits(query);
        return new JSONObject().put(SearchDFSConstants.COUNT, hits.size())
                .put("docs", new JSONArray(DocStore.page(hits, query.getStartVal(), query.getNoOfResults()))).toString();
    }

    /**
     * The ids of the requested page.
     */
    @Override
    public String[] searchReturnDocId(String queryString) throws Exception
    {
        SearchQueryObject query = new SearchQryObjMarshaller().toObject(queryString);
        return DocStore.page(hits(query), query.getStartVal(), query.getNoOfResults()).stream().map(doc -> doc.getString(DocStore.ID)).toArray(String[]::new);
    }

    /**
     * Caches the folder's documents and puts their number in the map.
     */
    @Override
    public void warmSearcher(HashMap warmObject) throws Exception
    {
        DocStore index = DocStore.open();
        List<JSONObject> docs = index.list();
        SHARED_CACHE.put(index.getDir().getPath(), docs);
        warmObject.put(SearchDFSConstants.NO_OF_DOCS, docs.size());
    }

    /**
     * Drops the folder's cached documents and puts their number (0 when none) in the map.
     */
    @Override
    public void removeFromSharedCache(HashMap removeCacheMap) throws Exception
    {
        List<JSONObject> docs = SHARED_CACHE.remove(DocStore.open().getDir().getPath());
        removeCacheMap.put(SearchDFSConstants.NO_OF_DOCS, docs == null ? 0 : docs.size());
    }
}
