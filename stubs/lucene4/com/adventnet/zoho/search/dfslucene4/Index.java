// Stand-in for the Lucene 4 engine bundle's record index: keeps records in the document store of the current index folder.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfs.IndexInterface;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.fs.exception.FSException;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A record is a Properties with service_name, module_id and its id (in the field pk_field names,
 * "id" when absent); it is kept in the service's and module's sub-folders of the index folder, with
 * its service and module_id. Calls without a service act on every service. The String searches
 * answer {"count": hits, "docs": [the page]}; the store keeps no deleted records to include.
 */
public class Index implements IndexInterface
{
    private static volatile boolean bitMapCache = true;

    public Index()
    {
    }

    private static JSONObject record(Properties prop)
    {
        JSONObject record = new JSONObject();
        prop.forEach((key, value) -> record.put(String.valueOf(key), value));
        record.put(SearchDFSConstants.SERVICE_FIELD, prop.get(SearchDFSConstants.SERVICE_NAME));
        return record;
    }

    private static String id(Properties prop)
    {
        return String.valueOf(prop.get(prop.getProperty(SearchDFSConstants.PK_FIELD, "id")));
    }

    private static List<JSONObject> records(String service, String module) throws Exception
    {
        List<JSONObject> records = DocStore.open(service).list();
        records.removeIf(record -> module != null && !module.equals(record.optString(SearchDFSConstants.MODULE_ID)));
        return records;
    }

    private static DocStore folderOf(JSONObject record) throws FSException
    {
        return DocStore.open(record.optString(SearchDFSConstants.SERVICE_FIELD, null), record.optString(SearchDFSConstants.MODULE_ID, null));
    }

    private static Predicate<JSONObject> hasId(String... ids)
    {
        List<String> wanted = List.of(ids);
        return record -> wanted.contains(record.getString(DocStore.ID));
    }

    private static String[] ids(long[] ids)
    {
        return LongStream.of(ids).mapToObj(String::valueOf).toArray(String[]::new);
    }

    private static int deleteWhere(String service, String module, Predicate<JSONObject> which) throws Exception
    {
        int count = 0;
        for (JSONObject record : records(service, module))
        {
            if (which.test(record))
            {
                folderOf(record).delete(record.getString(DocStore.ID));
                count++;
            }
        }
        return count;
    }

    private static void updateWhere(String service, String module, Predicate<JSONObject> which, Map fields) throws Exception
    {
        for (JSONObject record : records(service, module))
        {
            if (which.test(record))
            {
                folderOf(record).update(record.getString(DocStore.ID), fields);
            }
        }
    }

    /**
     * Every query must match, and a non-empty allowed list keeps only the records with those ids.
     */
    private static List<JSONObject> find(String service, String module, List<?> queries, long[] allowed) throws Exception
    {
        List<JSONObject> hits = new ArrayList<>();
        Predicate<JSONObject> isAllowed = allowed == null || allowed.length == 0 ? record -> true : hasId(ids(allowed));
        for (JSONObject record : records(service, module))
        {
            if (isAllowed.test(record) && queries.stream().allMatch(query -> DocStore.matches(record, String.valueOf(query))))
            {
                hits.add(record);
            }
        }
        return hits;
    }

    private static long[] found(List<JSONObject> hits)
    {
        return hits.stream().mapToLong(record -> Long.parseLong(record.getString(DocStore.ID))).toArray();
    }

    private static String result(List<JSONObject> hits, int startIndex, int batchSize, HashMap notConsiderRecIdsMap, HashMap<String, Integer> timesMap, long began)
    {
        if (notConsiderRecIdsMap != null)
        {
            hits.removeIf(record -> notConsiderRecIdsMap.keySet().stream().anyMatch(id -> String.valueOf(id).equals(record.getString(DocStore.ID))));
        }
        if (timesMap != null)
        {
            timesMap.put("search", (int) (System.currentTimeMillis() - began));
        }
        return new JSONObject().put(SearchDFSConstants.COUNT, hits.size()).put("docs", new JSONArray(DocStore.page(hits, startIndex, batchSize))).toString();
    }

    private static void refile(String service, String id, String module, String newId) throws Exception
    {
        for (JSONObject record : records(service, null))
        {
            if (record.getString(DocStore.ID).equals(id))
            {
                folderOf(record).delete(id);
                record.put(SearchDFSConstants.MODULE_ID, module);
                folderOf(record).put(newId, record);
            }
        }
    }

    private static void removeField(String service, String module, String field) throws Exception
    {
        for (JSONObject record : records(service, module))
        {
            if (record.remove(field) != null)
            {
                folderOf(record).put(record.getString(DocStore.ID), record);
            }
        }
    }

    @Override
    public int getWriterDocs(String service) throws Exception
    {
        return records(service, null).size();
    }

    /**
     * Deleted and updated ids are removed, then each Properties in the new records is inserted.
     */
    @Override
    public void bulkIndexOperations(int[] delRecs, int[] updRecs, List<Object[]> newRecs) throws Exception
    {
        String[] ids = IntStream.concat(IntStream.of(delRecs), IntStream.of(updRecs)).mapToObj(String::valueOf).toArray(String[]::new);
        deleteWhere(null, null, hasId(ids));
        for (Object[] newRec : newRecs)
        {
            for (Object prop : newRec)
            {
                insert((Properties) prop);
            }
        }
    }

    @Override
    public void bulkInsert(List<Properties> newRecs) throws Exception
    {
        for (Properties prop : newRecs)
        {
            insert(prop);
        }
    }

    @Override
    public void bulkUpdate(String module, List<Properties> updRecs) throws Exception
    {
        bulkUpdate(null, module, updRecs);
    }

    @Override
    public void bulkUpdate(String service, String module, List<Properties> updRecs) throws Exception
    {
        for (Properties prop : updRecs)
        {
            update(service, id(prop), module, prop);
        }
    }

    @Override
    public void bulkDelete(String module, long[] delRecs) throws Exception
    {
        bulkDelete(null, module, delRecs);
    }

    @Override
    public void bulkDelete(String service, String module, long[] delRecs) throws Exception
    {
        deleteWhere(service, module, hasId(ids(delRecs)));
    }

    /**
     * Sets the map's fields on the parent module's records that match the query.
     */
    @Override
    public void crossRefBulkUpdate(String deleteQuery, String parentModule, HashMap updMap) throws Exception
    {
        crossRefBulkUpdate(deleteQuery, null, parentModule, updMap);
    }

    @Override
    public void crossRefBulkUpdate(String deleteQuery, String service, String parentModule, HashMap updMap) throws Exception
    {
        updateWhere(service, parentModule, record -> DocStore.matches(record, deleteQuery), updMap);
    }

    @Override
    public void crossRefBulkDelete(String deleteQuery, long[] idckeys, String parentModule) throws Exception
    {
        crossRefBulkDelete(deleteQuery, parentModule, idckeys, null);
    }

    @Override
    public void crossRefBulkDelete(String deleteQuery, String parentModule, long[] idcKeys, String service) throws Exception
    {
        deleteWhere(service, parentModule, hasId(ids(idcKeys)).and(record -> DocStore.matches(record, deleteQuery)));
    }

    @Override
    public void insert(Properties prop) throws Exception
    {
        DocStore.open(Objects.toString(prop.get(SearchDFSConstants.SERVICE_NAME), null), Objects.toString(prop.get(SearchDFSConstants.MODULE_ID), null))
                .put(id(prop), record(prop));
    }

    @Override
    public void delete(String service, String id) throws Exception
    {
        deleteWhere(service, null, hasId(id));
    }

    @Override
    public void delete(String service, String module, String id) throws Exception
    {
        deleteWhere(service, module, hasId(id));
    }

    @Override
    public long[] search(String query, long[] allowedTimeStamps, String service) throws Exception
    {
        return found(find(service, null, List.of(query), allowedTimeStamps));
    }

    @Override
    public long[] search(String module, String query, long[] allowedTimeStamps, String service) throws Exception
    {
        return found(find(service, module, List.of(query), allowedTimeStamps));
    }

    @Override
    public long[] search(String query, long[] allowedTimeStamps, String service, int startIndex, int batchSize) throws Exception
    {
        return found(DocStore.page(find(service, null, List.of(query), allowedTimeStamps), startIndex, batchSize));
    }

    @Override
    public long[] search(String module, String query, long[] allowedTimeStamps, String service, int startIndex, int batchSize) throws Exception
    {
        return found(DocStore.page(find(service, module, List.of(query), allowedTimeStamps), startIndex, batchSize));
    }

    @Override
    public long[] search(String query, long[] allowedTimeStamps, int startIndex, int batchSize) throws Exception
    {
        return found(DocStore.page(find(null, null, List.of(query), allowedTimeStamps), startIndex, batchSize));
    }

    @Override
    public long[] search(String module, String query, long[] allowedTimeStamps, int startIndex, int batchSize) throws Exception
    {
        return found(DocStore.page(find(null, module, List.of(query), allowedTimeStamps), startIndex, batchSize));
    }

    @Override
    public String search(String service, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize, boolean includeDeletedRecs, HashMap notConsiderRecIdsMap, HashMap<String, Integer> timesMap) throws Exception
    {
        return search(service, null, queryList, allowedTimeStamps, startIndex, batchSize, includeDeletedRecs, notConsiderRecIdsMap, timesMap);
    }

    @Override
    public String search(String service, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize, boolean includeDeletedRecs, HashMap notConsiderRecIdsMap) throws Exception
    {
        return search(service, null, queryList, allowedTimeStamps, startIndex, batchSize, includeDeletedRecs, notConsiderRecIdsMap, null);
    }

    @Override
    public String search(String service, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize) throws Exception
    {
        return search(service, null, queryList, allowedTimeStamps, startIndex, batchSize, false, null, null);
    }

    @Override
    public String search(String service, String module, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize, boolean includeDeletedRecs, HashMap notConsiderRecIdsMap, HashMap<String, Integer> timesMap) throws Exception
    {
        long began = System.currentTimeMillis();
        return result(find(service, module, queryList, allowedTimeStamps), startIndex, batchSize, notConsiderRecIdsMap, timesMap, began);
    }

    @Override
    public String search(String service, String module, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize, boolean includeDeletedRecs, HashMap notConsiderRecIdsMap) throws Exception
    {
        return search(service, module, queryList, allowedTimeStamps, startIndex, batchSize, includeDeletedRecs, notConsiderRecIdsMap, null);
    }

    @Override
    public String search(String service, String module, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize) throws Exception
    {
        return search(service, module, queryList, allowedTimeStamps, startIndex, batchSize, false, null, null);
    }

    /**
     * Sorts the hits by sortfield (as text or as numbers), keeps the first numOfRows, and puts each
     * returned record's sort value in valuesMap by id.
     */
    @Override
    public String search(String service, String module, ArrayList queryList, long[] allowedTimeStamps, int startIndex, int batchSize, int numOfRows, String sortfield, boolean isStringFld, boolean ascOrder, HashMap valuesMap, HashMap<String, Integer> timesMap) throws Exception
    {
        long began = System.currentTimeMillis();
        List<JSONObject> hits = find(service, module, queryList, allowedTimeStamps);
        Comparator<JSONObject> order = isStringFld ? Comparator.comparing((JSONObject record) -> record.optString(sortfield), String.CASE_INSENSITIVE_ORDER) : DocStore.order(sortfield, false);
        hits.sort(ascOrder ? order : order.reversed());
        hits = DocStore.page(hits, 0, numOfRows);
        if (valuesMap != null)
        {
            DocStore.page(hits, startIndex, batchSize).forEach(record -> valuesMap.put(record.getString(DocStore.ID), record.opt(sortfield)));
        }
        return result(hits, startIndex, batchSize, null, timesMap, began);
    }

    @Override
    public void update(String service, String id, Properties props) throws Exception
    {
        update(service, id, null, props);
    }

    @Override
    public void update(String service, String id, String module, Properties props) throws Exception
    {
        updateWhere(service, module, hasId(id), record(props).toMap());
    }

    /**
     * Moves the record into the module.
     */
    @Override
    public void update(String service, String id, String module) throws Exception
    {
        refile(service, id, module, id);
    }

    /**
     * Moves the record into the module under the id recId.
     */
    @Override
    public void update(String service, String id, String module, String recId) throws Exception
    {
        refile(service, id, module, recId);
    }

    /**
     * Sets column to value on the records that refer to the parent module (hold a field named after
     * it).
     */
    @Override
    public void crossRefUpdate(String service, String parentModuleName, String column, String value) throws Exception
    {
        crossRefUpdate(service, parentModuleName, column, value, null);
    }

    @Override
    public void crossRefUpdate(String service, String parentModuleName, String column, String value, String module) throws Exception
    {
        updateWhere(service, module, record -> record.has(parentModuleName), Map.of(column, value));
    }

    /**
     * Deletes the records that refer to the parent record recId.
     */
    @Override
    public void crossRefDelete(String service, String parentModuleName, String recId) throws Exception
    {
        deleteWhere(service, null, record -> recId.equals(record.optString(parentModuleName, null)));
    }

    @Override
    public void crossRefDelete(String service, String parentModuleName, String column, String value) throws Exception
    {
        deleteWhere(service, parentModuleName, record -> value.equals(record.optString(column, null)));
    }

    @Override
    public void removeFKRelation(String service, String fKcolumn) throws Exception
    {
        removeField(service, null, fKcolumn);
    }

    @Override
    public void removeFKRelation(String service, String parentModuleName, String fKcolumn) throws Exception
    {
        removeField(service, parentModuleName, fKcolumn);
    }

    /**
     * Removes the sub-folders left empty.
     */
    @Override
    public void optimizeWriter() throws Exception
    {
        Path root = DocStore.open().getDir().toPath();
        try (Stream<Path> paths = Files.walk(root))
        {
            for (File folder : paths.filter(path -> !path.equals(root)).sorted(Collections.reverseOrder()).map(Path::toFile).collect(Collectors.toList()))
            {
                String[] names = folder.list();
                if (names != null && names.length == 0)
                {
                    Files.delete(folder.toPath());
                }
            }
        }
    }

    @Override
    public void disableBitMapCache() throws Exception
    {
        bitMapCache = false;
    }

    @Override
    public void enableBitMapCache() throws Exception
    {
        bitMapCache = true;
    }
}
