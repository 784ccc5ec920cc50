// Stand-in for the engine bundles' index statistics: the figures, computed from the document store, that the Lucene 4
// and Lucene 9 stats collector stand-ins share.
package com.adventnet.zoho.search.dfsstore;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.dfs.IndexStatsCollectorInterface;
import com.adventnet.zoho.search.dfs.buckets.Bucket;
import com.adventnet.zoho.search.dfs.buckets.LongBucket;
import com.adventnet.zoho.search.dfs.buckets.StringBucket;
import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.fs.exception.FSException;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are the documents' keys; a field's terms are its distinct values.
 */
public class DocStoreStatsCollector implements IndexStatsCollectorInterface
{
    private static Map<String, TreeSet<String>> fieldTerms(List<JSONObject> docs)
    {
        Map<String, TreeSet<String>> terms = new TreeMap<>();
        for (JSONObject doc : docs)
        {
            for (String field : doc.keySet())
            {
                terms.computeIfAbsent(field, f -> new TreeSet<>()).addAll(DocStore.values(doc, field));
            }
        }
        return terms;
    }

    private static JSONObject fieldStats(List<JSONObject> docs, String field, Set<String> terms)
    {
        long withField = docs.stream().filter(doc -> doc.has(field)).count();
        return new JSONObject().put(SearchDFSConstants.FIELDNAME, field)
                .put(SearchDFSConstants.TERMCOUNT, terms.size())
                .put(SearchDFSConstants.INDEX_STATS_COUNT, withField)
                .put(SearchDFSConstants.PERCENTAGE, docs.isEmpty() ? 0 : withField * 100.0 / docs.size());
    }

    /**
     * Value to count, most frequent first.
     */
    private static JSONObject counts(Bucket bucket)
    {
        JSONObject counts = new JSONObject();
        bucket.getTopParentBucket((int) bucket.getBucketSize(), AggregateConstants.DESC, AggregateConstants.SORT_BY_COUNT)
                .forEach((id, count) -> counts.put(String.valueOf(bucket.getKeyByID(id)), count));
        return counts;
    }

    private static JSONObject moduleCounts(List<JSONObject> docs)
    {
        LongBucket bucket = new LongBucket(SearchDFSConstants.MODULE_ID, 16, new BigArrays(), false);
        for (JSONObject doc : docs)
        {
            for (String module : DocStore.values(doc, SearchDFSConstants.MODULE_ID))
            {
                bucket.addInBucketWithCountAndGetID(Long.parseLong(module), 1);
            }
        }
        return counts(bucket);
    }

    @Override
    public JSONObject indexStats(HashMap indexStatsMetaDetail) throws Exception
    {
        DocStore index = DocStore.open();
        List<JSONObject> docs = index.list();
        long size = index.size();
        return new JSONObject().put(SearchDFSConstants.NO_OF_DOCS, docs.size())
                .put(SearchDFSConstants.INDEX_SIZE, size)
                .put(SearchDFSConstants.AVG_PER_DOC_SIZE, docs.isEmpty() ? 0 : size / docs.size())
                .put(SearchDFSConstants.NO_OF_FIELDS, fieldTerms(docs).size())
                .put(SearchDFSConstants.MODULE_WISE_DOCS_COUNT, moduleCounts(docs));
    }

    /**
     * Documents per module, counted with a LongBucket.
     */
    @Override
    public JSONObject groupByUsingGroupingSearch(HashMap indexStatsMetaDetail) throws Exception
    {
        return new JSONObject().put(SearchDFSConstants.MODULE_WISE_DOCS_COUNT, moduleCounts(DocStore.open().list()));
    }

    /**
     * Documents per value of the group_by_field_name field, counted with a StringBucket.
     */
    @Override
    public JSONObject groupByUsingTotalHitCounter(HashMap indexStatsMetaDetail) throws Exception
    {
        String field = (String) indexStatsMetaDetail.get(SearchDFSConstants.GROUP_BY_FIELD_NAME);
        StringBucket bucket = new StringBucket(field, 16, new BigArrays(), false);
        for (JSONObject doc : DocStore.open().list())
        {
            for (String value : DocStore.values(doc, field))
            {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                bucket.addInBucketWithCountAndGetID(bytes, value.hashCode(), 0, bytes.length, 1);
            }
        }
        return new JSONObject().put(SearchDFSConstants.GROUP_BY_FIELD_NAME, field).put(SearchDFSConstants.GROUP_BY_FIELD_DOCS_COUNT, counts(bucket));
    }

    @Override
    public JSONObject getBlockMetaInfo(HashMap indexStatsMetaDetail) throws Exception
    {
        DocStore index = DocStore.open();
        List<JSONObject> docs = index.list();
        return new JSONObject().put(SearchDFSConstants.BLOCK_ID, index.getDir().getName())
                .put(SearchDFSConstants.NO_OF_DOCS, docs.size())
                .put(SearchDFSConstants.NO_OF_LIVE_DOCS, docs.size())
                .put(SearchDFSConstants.NO_OF_FIELDS, fieldTerms(docs).size())
                .put(SearchDFSConstants.BLOCK_SIZE, index.size())
                .put(SearchDFSConstants.IS_EMPTY_BLOCK, docs.isEmpty());
    }

    @Override
    public JSONObject getBlockFields(HashMap indexStatsMetaDetail) throws Exception
    {
        List<JSONObject> docs = DocStore.open().list();
        JSONArray fields = new JSONArray();
        for (Map.Entry<String, TreeSet<String>> field : fieldTerms(docs).entrySet())
        {
            boolean numeric = field.getValue().stream().allMatch(value -> value.matches("-?\\d+"));
            fields.put(new JSONObject().put(SearchDFSConstants.FIELD_NAME, field.getKey())
                    .put(SearchDFSConstants.INDEX_STATS_COUNT, docs.stream().filter(doc -> doc.has(field.getKey())).count())
                    .put(SearchDFSConstants.FIELD_DATA_TYPE, numeric ? SearchDFSConstants.LONG_TYPE : SearchDFSConstants.TEXT_TYPE));
        }
        return new JSONObject().put(SearchDFSConstants.NUM_OF_FIELDS, fields.length()).put(SearchDFSConstants.FIELD_DETAILS, fields);
    }

    /**
     * The document whose id is ENTITY_ID: its fields and its size.
     */
    @Override
    public JSONObject perDocIndexStats(HashMap indexStatsObject) throws Exception
    {
        String id = String.valueOf(indexStatsObject.get(SearchDFSConstants.ENTITY_ID_CONSTANT));
        JSONObject doc = DocStore.open().get(id);
        if (doc == null)
        {
            throw new FSException("Document not found: " + id, SearchDFSConstants.EXCEPTION_DOCUMENT_NOT_FOUND_IN_INDEX);
        }
        return new JSONObject().put(SearchDFSConstants.NO_OF_FIELDS, doc.length())
                .put(SearchDFSConstants.SIZE, doc.toString().getBytes(StandardCharsets.UTF_8).length)
                .put(SearchDFSConstants.FIELD_DETAILS, doc);
    }

    @Override
    public JSONObject fieldStats(HashMap indexStatsObject) throws Exception
    {
        List<JSONObject> docs = DocStore.open().list();
        String field = (String) indexStatsObject.get(SearchDFSConstants.FIELDNAME);
        return fieldStats(docs, field, fieldTerms(docs).getOrDefault(field, new TreeSet<>()));
    }

    @Override
    public JSONObject allFieldStats(HashMap indexStatsObject) throws Exception
    {
        List<JSONObject> docs = DocStore.open().list();
        JSONArray fields = new JSONArray();
        fieldTerms(docs).forEach((field, terms) -> fields.put(fieldStats(docs, field, terms)));
        return new JSONObject().put(SearchDFSConstants.NO_OF_DOCS, docs.size()).put(SearchDFSConstants.FIELD_TERM_DETAILS, fields);
    }

    @Override
    public JSONObject indexFileStats(HashMap indexStatsObject) throws Exception
    {
        DocStore index = DocStore.open();
        JSONArray files = new JSONArray();
        for (File file : index.files())
        {
            files.put(new JSONObject().put(SearchDFSConstants.FILE_NAME, index.getDir().toPath().relativize(file.toPath()).toString())
                    .put(SearchDFSConstants.FILE_SIZE, file.length()));
        }
        return new JSONObject().put(SearchDFSConstants.NO_OF_INDEX_FILES, files.length())
                .put(SearchDFSConstants.INDEX_SIZE, index.size())
                .put(SearchDFSConstants.INDEX_FILE_META_DETAILS, files);
    }
}
