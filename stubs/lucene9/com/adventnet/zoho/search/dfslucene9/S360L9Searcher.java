// Stand-in for the Lucene 9 engine bundle's S360 searcher: S360 outputs built from the matching documents of the current index folder.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.SearchQryObjMarshaller;
import com.adventnet.zoho.search.SearchQueryObject;
import com.adventnet.zoho.search.Sort;
import com.adventnet.zoho.search.ZSSortField;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.util.S360SearchOutput;
import com.adventnet.zoho.search.util.S360UIDSearchOutput;
import com.adventnet.zoho.search.util.SearchDFSConstants;
import com.adventnet.zoho.search.util.UIDScoreIndex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A document's entity is its store_name and its uid its id. Its score is the number of (query term,
 * field) pairs that match. Outputs come back serialized, as the engine ships them.
 */
public class S360L9Searcher extends Lucene9Searcher
{
    public S360L9Searcher()
    {
    }

    private static long uid(JSONObject doc)
    {
        return Long.parseLong(doc.getString(DocStore.ID));
    }

    private static float score(JSONObject doc, String query)
    {
        float score = 0;
        for (String term : query == null ? new String[0] : query.trim().split("\\s+"))
        {
            for (String field : doc.keySet())
            {
                score += !term.isEmpty() && !term.startsWith("-") && DocStore.matches(new JSONObject().put(field, doc.get(field)), term) ? 1 : 0;
            }
        }
        return score;
    }

    private static ZSSortField sortField(SearchQueryObject query)
    {
        for (Sort sort : query.getSortConfig().getSorts())
        {
            if (sort.getSortFields() != null && sort.getSortFields().length > 0)
            {
                return sort.getSortFields()[0];
            }
        }
        return null;
    }

    /**
     * The hits in the query's sort order, or best score first when it names no sort field.
     */
    private static List<JSONObject> ranked(SearchQueryObject query) throws Exception
    {
        List<JSONObject> hits = hits(query);
        if (sortField(query) == null)
        {
            hits.sort(Comparator.comparingDouble(doc -> -score(doc, query.getSearchQuery())));
        }
        return hits;
    }

    /**
     * The S360SearchOutput code of the sort field's type: 0 string, 1 long, 2 int, 3 float (and the
     * score, when there is no sort field), 4 double, 5 others.
     */
    private static int dataType(ZSSortField field)
    {
        int type = field == null ? SearchDFSConstants.sortFieldFloat : field.getFieldType();
        return type == SearchDFSConstants.sortFieldString ? 0 : type == SearchDFSConstants.sortFieldLong ? 1 : type == SearchDFSConstants.sortFieldInt ? 2
                : type == SearchDFSConstants.sortFieldFloat ? 3 : type == SearchDFSConstants.sortFieldDouble ? 4 : 5;
    }

    /**
     * The document's first value of the field, else the field's missing value, else "" or 0.
     */
    private static Object sortValue(JSONObject doc, ZSSortField field, int dataType)
    {
        String raw = DocStore.values(doc, field.getField()).stream().findFirst().orElse(field.getMissingValue());
        if (dataType == 0 || dataType == 5)
        {
            return raw == null ? "" : raw;
        }
        BigDecimal number = new BigDecimal(raw == null ? "0" : raw);
        switch (dataType)
        {
            case 1:
                return number.longValue();
            case 2:
                return number.intValue();
            case 3:
                return number.floatValue();
            default:
                return number.doubleValue();
        }
    }

    @Override
    public S360SearchOutput s360GetAllUIDs(String searchQueryJsonStr, Integer limit) throws Exception
    {
        SearchQueryObject query = new SearchQryObjMarshaller().toObject(searchQueryJsonStr);
        List<JSONObject> hits = ranked(query);
        Map<String, LinkedHashMap<Long, Float>> uids = new LinkedHashMap<>();
        for (JSONObject doc : DocStore.page(hits, 0, limit == null ? -1 : limit))
        {
            uids.computeIfAbsent(doc.optString(SearchDFSConstants.STORE_NAME), entity -> new LinkedHashMap<>()).put(uid(doc), score(doc, query.getSearchQuery()));
        }
        S360SearchOutput output = new S360SearchOutput();
        output.setUidResult(uids);
        output.setResCount(hits.size());
        output.serialize();
        return output;
    }

    /**
     * One uid bucket per named entity, in the order named; limit counts over all of them.
     */
    @Override
    public S360UIDSearchOutput s360GetAllOptimizedUIDs(String searchQueryJsonStr, Integer limit, List<String> entityNames, Integer compressorType) throws Exception
    {
        SearchQueryObject query = new SearchQryObjMarshaller().toObject(searchQueryJsonStr);
        List<JSONObject> hits = ranked(query);
        hits.removeIf(doc -> !entityNames.contains(doc.optString(SearchDFSConstants.STORE_NAME)));
        ArrayList<UIDScoreIndex> buckets = new ArrayList<>();
        entityNames.forEach(entity -> buckets.add(new UIDScoreIndex()));
        for (JSONObject doc : DocStore.page(hits, 0, limit == null ? -1 : limit))
        {
            buckets.get(entityNames.indexOf(doc.optString(SearchDFSConstants.STORE_NAME))).put(uid(doc), score(doc, query.getSearchQuery()));
        }
        S360UIDSearchOutput output = new S360UIDSearchOutput();
        output.setTableNames(new ArrayList<>(entityNames));
        output.setUidBuckets(buckets);
        output.setResCount(hits.size());
        output.serialize(compressorType);
        return output;
    }

    @Override
    public S360SearchOutput s360Sort(String searchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception
    {
        SearchQueryObject query = new SearchQryObjMarshaller().toObject(searchQueryJsonStr);
        ZSSortField field = sortField(query);
        int dataType = dataType(field);
        LinkedHashMap<Long, Object> values = new LinkedHashMap<>();
        for (JSONObject doc : ranked(query))
        {
            if (filterUIDs.contains(uid(doc)))
            {
                values.put(uid(doc), field == null ? score(doc, query.getSearchQuery()) : sortValue(doc, field, dataType));
            }
        }
        S360SearchOutput output = new S360SearchOutput();
        output.setSortUIDs(values);
        output.setDataType(dataType);
        output.setSortResult(new ArrayList<>(values.keySet()));
        output.setResCount(values.size());
        output.serialize();
        return output;
    }

    /**
     * {facet name: {value: count}} over the filtered hits; a facet without fields counts its own
     * name's field.
     */
    @Override
    public String s360facet(String searchQueryJsonStr, HashSet<Long> filterUIDs) throws Exception
    {
        SearchQueryObject query = new SearchQryObjMarshaller().toObject(searchQueryJsonStr);
        List<JSONObject> hits = hits(query);
        hits.removeIf(doc -> !filterUIDs.contains(uid(doc)));
        JSONObject facets = new JSONObject();
        for (Object name : query.getFacetFields().keySet())
        {
            List<?> fields = (List<?>) query.getFacetFields().get(name);
            JSONObject counts = new JSONObject();
            for (JSONObject doc : hits)
            {
                for (Object field : fields == null || fields.isEmpty() ? List.of(name) : fields)
                {
                    DocStore.values(doc, String.valueOf(field)).forEach(value -> counts.put(value, counts.optInt(value) + 1));
                }
            }
            facets.put(String.valueOf(name), counts);
        }
        return facets.toString();
    }
}
