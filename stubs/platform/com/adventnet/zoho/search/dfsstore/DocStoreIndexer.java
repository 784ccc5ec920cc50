// Stand-in for the engine bundles' indexing: the indexer work on the document store that the Lucene 4 and Lucene 9
// indexer stand-ins share.
package com.adventnet.zoho.search.dfsstore;

import com.adventnet.zoho.search.dfs.FieldConfigHelperUtil;
import com.adventnet.zoho.search.dfs.IndexerInterface;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeConstants;
import com.adventnet.zoho.search.fs.exception.FSException;
import com.adventnet.zoho.search.fs.handler.FSClient;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Works on the documents of the current index folder, or of the sub-folder it is given (where an
 * engine's other indexers keep theirs apart). Meta objects carry service_name, module_id and
 * pk_field (the field holding the document id, "id" when absent); documents are kept with their
 * service and module_id. Change batches are arrays of meta objects that add CHANGE_TYPE (a
 * change-type code) and CHANGE_DATA.
 */
public class DocStoreIndexer implements IndexerInterface
{
    public static final String CHANGE_TYPE = "CHANGE_TYPE";

    private final String subFolder;

    public DocStoreIndexer()
    {
        this("");
    }

    public DocStoreIndexer(String subFolder)
    {
        this.subFolder = subFolder;
    }

    private DocStore open() throws FSException
    {
        return DocStore.open(subFolder);
    }

    public static JSONObject doc(JSONObject meta, Map fields)
    {
        JSONObject doc = new JSONObject(fields);
        if (meta.has(SearchDFSConstants.SERVICE_NAME))
        {
            doc.put(SearchDFSConstants.SERVICE_FIELD, meta.get(SearchDFSConstants.SERVICE_NAME));
        }
        if (meta.has(SearchDFSConstants.MODULE_ID))
        {
            doc.put(SearchDFSConstants.MODULE_ID, meta.get(SearchDFSConstants.MODULE_ID));
        }
        return doc;
    }

    public static String id(JSONObject meta, JSONObject doc)
    {
        return String.valueOf(doc.get(meta.optString(SearchDFSConstants.PK_FIELD, "id")));
    }

    private static JSONObject done(int count)
    {
        return new JSONObject().put(SearchDFSConstants.STATUS, SearchDFSConstants.SUCCESS).put(SearchDFSConstants.CHANGES_COUNT, count);
    }

    private int applyToMatching(JSONObject criteria, Map fields, boolean remove) throws Exception
    {
        Map<String, List<Object>> and = criteria.keySet().stream().collect(Collectors.toMap(k -> k, k -> List.of(criteria.get(k))));
        DocStore index = open();
        int count = 0;
        for (JSONObject doc : index.list())
        {
            if (DocStore.passes(doc, and, null, null, null))
            {
                if (remove)
                {
                    index.delete(doc.getString(DocStore.ID));
                }
                else
                {
                    index.update(doc.getString(DocStore.ID), fields);
                }
                count++;
            }
        }
        return count;
    }

    /**
     * True when the document belongs to the meta's service and module, those given.
     */
    public static boolean inModule(JSONObject doc, JSONObject meta)
    {
        return doc.optString(SearchDFSConstants.SERVICE_FIELD).equals(meta.optString(SearchDFSConstants.SERVICE_NAME, doc.optString(SearchDFSConstants.SERVICE_FIELD)))
                && doc.optString(SearchDFSConstants.MODULE_ID).equals(meta.optString(SearchDFSConstants.MODULE_ID, doc.optString(SearchDFSConstants.MODULE_ID)));
    }

    private static int removeModule(DocStore index, JSONObject meta) throws Exception
    {
        int count = 0;
        for (JSONObject doc : index.list())
        {
            if (inModule(doc, meta))
            {
                index.delete(doc.getString(DocStore.ID));
                count++;
            }
        }
        return count;
    }

    private static int addAll(DocStore index, DocStore source) throws Exception
    {
        List<JSONObject> docs = source.list();
        for (JSONObject doc : docs)
        {
            index.put(doc.getString(DocStore.ID), doc);
        }
        return docs.size();
    }

    /**
     * Beside the current index folder, so that its searches do not see the copies.
     */
    private File temp(String storeName) throws FSException
    {
        return new File(DocStore.open().getDir().getPath() + "_" + storeName + "_temp", subFolder);
    }

    private DocStore folder(String path) throws FSException
    {
        if (!new File(path).isDirectory())
        {
            throw new FSException("Index folder not found: " + path, SearchDFSConstants.EXCEPTION_INDEX_NOT_FOUND);
        }
        return new DocStore(new File(path, subFolder));
    }

    private static JSONObject docCount(int count)
    {
        return new JSONObject().put(UpgradeConstants.TOTAL_DOC, count).put(UpgradeConstants.LIVE_DOC, count);
    }

    @Override
    public JSONObject bulkIndexOperations(byte[] changeObjectBatchArray) throws Exception
    {
        return bulkIndexOperations(new String(changeObjectBatchArray, StandardCharsets.UTF_8));
    }

    @Override
    public JSONObject bulkIndexOperations(String changeObjectBatchStr) throws Exception
    {
        DocStore index = open();
        JSONArray changes = new JSONArray(changeObjectBatchStr);
        for (int i = 0; i < changes.length(); i++)
        {
            JSONObject change = changes.getJSONObject(i);
            JSONObject doc = doc(change, change.getJSONObject(SearchDFSConstants.CHANGE_DATA).toMap());
            String id = id(change, doc);
            switch (change.getInt(CHANGE_TYPE))
            {
                case SearchDFSConstants.FULL_CHANGE:
                    index.put(id, doc);
                    break;
                case SearchDFSConstants.PARTIAL_CHANGE:
                    index.update(id, doc.toMap());
                    break;
                case SearchDFSConstants.DELETE_CHANGE:
                    index.delete(id);
                    break;
                case SearchDFSConstants.DELETE_AND_ADD_CHANGE:
                    index.delete(id);
                    index.put(id, doc);
                    break;
                default:
                    throw new FSException("Unsupported change type " + change.get(CHANGE_TYPE), SearchDFSConstants.EXCEPTION_FEATURE_NOT_IMPLEMENTED);
            }
        }
        return done(changes.length());
    }

    @Override
    public void deleteAndIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        JSONObject doc = doc(metaIndexObj, metaIndexField);
        DocStore index = open();
        index.delete(id(metaIndexObj, doc));
        index.put(id(metaIndexObj, doc), doc);
    }

    @Override
    public void index(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        JSONObject doc = doc(metaIndexObj, metaIndexField);
        open().put(id(metaIndexObj, doc), doc);
    }

    /**
     * Only an indexed document is updated.
     */
    @Override
    public void updateIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        JSONObject doc = doc(metaIndexObj, metaIndexField);
        open().update(id(metaIndexObj, doc), doc.toMap());
    }

    /**
     * Adds the fields to the indexed document, or indexes them as a new one.
     */
    @Override
    public void getAndAddIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        JSONObject doc = doc(metaIndexObj, metaIndexField);
        DocStore index = open();
        JSONObject old = index.get(id(metaIndexObj, doc));
        if (old != null)
        {
            doc.toMap().forEach(old::put);
            doc = old;
        }
        index.put(id(metaIndexObj, doc), doc);
    }

    @Override
    public JSONObject updateIndexBasedOnCriteria(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        return done(applyToMatching(metaIndexObj.getJSONObject(SearchDFSConstants.UPDATE_CRITERIA_FIELD), metaIndexField, false));
    }

    /**
     * Replaces the meta's service and module documents with those in CHANGE_DATA.
     */
    @Override
    public JSONObject refreshIndex(String metaObject) throws Exception
    {
        removeModule(open(), new JSONObject(metaObject));
        return bulkInsert(metaObject);
    }

    @Override
    public JSONObject takeSnapShot() throws Exception
    {
        return new JSONObject().put(UpgradeConstants.SNAPSHOT_ID, open().snapshot());
    }

    @Override
    public JSONObject removeSnapShot(String metaObject) throws Exception
    {
        long snapshotId = new JSONObject(metaObject).getLong(UpgradeConstants.SNAPSHOT_ID);
        boolean removed = open().removeSnapshot(snapshotId);
        return new JSONObject().put(SearchDFSConstants.STATUS, removed ? SearchDFSConstants.SUCCESS : SearchDFSConstants.FAILURE).put(UpgradeConstants.SNAPSHOT_ID, snapshotId);
    }

    /**
     * metaObject is the index folder (the chunk id the upgrade passes).
     */
    @Override
    public JSONObject getDocCount(String metaObject) throws Exception
    {
        return docCount(folder(metaObject).count());
    }

    @Override
    public JSONObject getDocCountFromSnapShot(String metaObject, long snapShotId) throws Exception
    {
        return docCount(folder(metaObject).snapshot(snapShotId).count());
    }

    /**
     * Where one id is kept in several folders, keeps the newest copy.
     */
    @Override
    public void handleDuplicateRecords(String metaObject) throws Exception
    {
        Map<String, List<File>> byName = open().files().stream().collect(Collectors.groupingBy(File::getName));
        for (List<File> copies : byName.values())
        {
            copies.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File copy : copies.subList(1, copies.size()))
            {
                Files.delete(copy.toPath());
            }
        }
    }

    /**
     * newDirectory holds the folders to merge: a collection or a comma-separated string.
     */
    @Override
    public void mergeMultipleIndexes(HashMap metaObject) throws Exception
    {
        Object folders = metaObject.get(SearchDFSConstants.NEW_DIRECTORY);
        Collection<?> paths = folders instanceof Collection ? (Collection<?>) folders : Arrays.asList(String.valueOf(folders).split(","));
        DocStore index = open();
        for (Object path : paths)
        {
            addAll(index, folder(String.valueOf(path).trim()));
        }
    }

    @Override
    public void mergeIndex(HashMap metaObject) throws Exception
    {
        addAll(open(), folder((String) metaObject.get(SearchDFSConstants.NEW_DIRECTORY)));
    }

    @Override
    public void initialSyncContentUpdate(String metaObject) throws Exception
    {
        JSONObject meta = new JSONObject(metaObject);
        JSONObject doc = doc(meta, meta.getJSONObject(SearchDFSConstants.CHANGE_DATA).toMap());
        open().update(id(meta, doc), doc.toMap());
    }

    @Override
    public void removeIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        open().delete(id(metaIndexObj, new JSONObject(metaIndexField)));
    }

    /**
     * CHANGE_DATA lists the ids to delete.
     */
    @Override
    public JSONObject bulkDeleteIndex(String metaObject) throws Exception
    {
        JSONArray ids = new JSONObject(metaObject).getJSONArray(SearchDFSConstants.CHANGE_DATA);
        DocStore index = open();
        int count = 0;
        for (int i = 0; i < ids.length(); i++)
        {
            count += index.delete(ids.getString(i)) ? 1 : 0;
        }
        return done(count);
    }

    /**
     * Replaces the meta's service and module documents with those of the refreshed index in
     * newDirectory.
     */
    @Override
    public JSONObject deleteAndMergeForRefresh(String metaObject) throws Exception
    {
        JSONObject meta = new JSONObject(metaObject);
        DocStore index = open();
        removeModule(index, meta);
        return done(addAll(index, folder(meta.getString(SearchDFSConstants.NEW_DIRECTORY))));
    }

    @Override
    public JSONObject removeIndexBasedOnCriteria(JSONObject metaIndexObj, Map metaIndexField) throws Exception
    {
        return done(applyToMatching(metaIndexObj.getJSONObject(SearchDFSConstants.DELETE_CRITERIA_FIELD), metaIndexField, true));
    }

    @Override
    public JSONObject bulkUpdateIndex(String metaObject) throws Exception
    {
        JSONObject meta = new JSONObject(metaObject);
        JSONArray docs = meta.getJSONArray(SearchDFSConstants.CHANGE_DATA);
        DocStore index = open();
        int count = 0;
        for (int i = 0; i < docs.length(); i++)
        {
            JSONObject doc = doc(meta, docs.getJSONObject(i).toMap());
            count += index.update(id(meta, doc), doc.toMap()) ? 1 : 0;
        }
        return done(count);
    }

    @Override
    public JSONObject bulkInsert(String metaObject) throws Exception
    {
        JSONObject meta = new JSONObject(metaObject);
        JSONArray docs = meta.getJSONArray(SearchDFSConstants.CHANGE_DATA);
        DocStore index = open();
        for (int i = 0; i < docs.length(); i++)
        {
            JSONObject doc = doc(meta, docs.getJSONObject(i).toMap());
            index.put(id(meta, doc), doc);
        }
        return done(docs.length());
    }

    /**
     * The store's temp block (see copyTempBlock) replaces the index.
     */
    @Override
    public void renameBlock(String metaObject) throws Exception
    {
        DocStore index = open();
        File temp = temp(metaObject);
        if (!temp.isDirectory())
        {
            throw new FSException("Temp block not found: " + temp, SearchDFSConstants.EXCEPTION_INDEX_NOT_FOUND);
        }
        index.clear();
        new DocStore(temp).copyTo(index.getDir());
        DocStore.deleteFolder(temp);
    }

    @Override
    public void copyTempBlock(String metaObject) throws Exception
    {
        DocStore index = open();
        DocStore.deleteFolder(temp(metaObject));
        index.copyTo(temp(metaObject));
    }

    @Override
    public JSONObject getChunkSize(String metaObject) throws Exception
    {
        DocStore index = open();
        return new JSONObject().put(SearchDFSConstants.SIZE, index.size()).put(SearchDFSConstants.NO_OF_DOCS, index.count());
    }

    @Override
    public void removeTempBlock(String metaObject) throws Exception
    {
        DocStore.deleteFolder(temp(metaObject));
    }

    @Override
    public void removeTempBlock(HashMap metaObject) throws Exception
    {
        DocStore.deleteFolder(new File((String) metaObject.get(SearchDFSConstants.TEMP_DIRECTORY)));
    }

    /**
     * Moves the documents of the map's service and module (those given) to newDirectory.
     */
    @Override
    public void splitIndex(HashMap metaObject) throws Exception
    {
        JSONObject meta = new JSONObject(metaObject);
        DocStore index = open();
        DocStore target = new DocStore(new File(meta.getString(SearchDFSConstants.NEW_DIRECTORY)));
        for (JSONObject doc : index.list())
        {
            if (inModule(doc, meta))
            {
                target.put(doc.getString(DocStore.ID), doc);
                index.delete(doc.getString(DocStore.ID));
            }
        }
    }

    @Override
    public void deleteOtherServiceDataInLocalDir(HashMap metaObject) throws Exception
    {
        DocStore index = open();
        for (JSONObject doc : index.list())
        {
            if (!doc.optString(SearchDFSConstants.SERVICE_FIELD).equals(metaObject.get(SearchDFSConstants.SERVICE_NAME)))
            {
                index.delete(doc.getString(DocStore.ID));
            }
        }
    }

    /**
     * metaObject is the zip file to extract into the index.
     */
    @Override
    public void unZipBlock(String metaObject) throws Exception
    {
        open().unzip(new File(metaObject));
    }

    /**
     * Writes the index files through the FS client of the meta's store, under the grid's folder and
     * the dfs_block_id (the index folder's name when absent); zipped, as one file.
     */
    private void copyToDfs(String metaObject, String grid, boolean zip) throws Exception
    {
        JSONObject meta = new JSONObject(metaObject);
        DocStore index = open();
        FSClient client = ZSComponent.getFSClientForWrite(meta.getString(SearchDFSConstants.STORE_NAME), null, grid, (short) 1);
        String folder = grid.replace(":", "") + "/" + meta.optString(SearchDFSConstants.DFS_BLOCK_ID, index.getDir().getName());
        if (zip)
        {
            index.zipTo(client.write(new JSONObject().put(SearchDFSConstants.FILEPATH, folder + ".zip").put(SearchDFSConstants.OVERWRITE, true)));
            client.close();
            return;
        }
        for (File file : index.files())
        {
            String path = folder + "/" + index.getDir().toPath().relativize(file.toPath());
            Files.copy(file.toPath(), client.write(new JSONObject().put(SearchDFSConstants.FILEPATH, path).put(SearchDFSConstants.OVERWRITE, true)));
            client.close();
        }
    }

    @Override
    public void doRemoteBlockCopy(String metaObject) throws Exception
    {
        copyToDfs(metaObject, SearchDFSConstants.REMOTE_DFS, false);
    }

    @Override
    public void doRemote2BlockCopy(String metaObject) throws Exception
    {
        copyToDfs(metaObject, SearchDFSConstants.REMOTE2_DFS, false);
    }

    @Override
    public void doBlockCopy(String metaObject) throws Exception
    {
        copyToDfs(metaObject, SearchDFSConstants.LOCAL_DFS, false);
    }

    @Override
    public void doZipRemoteBlockCopy(String metaObject) throws Exception
    {
        copyToDfs(metaObject, SearchDFSConstants.REMOTE_DFS, true);
    }

    @Override
    public void doZipRemote2BlockCopy(String metaObject) throws Exception
    {
        copyToDfs(metaObject, SearchDFSConstants.REMOTE2_DFS, true);
    }

    @Override
    public void doZipBlockCopy(String metaObject) throws Exception
    {
        copyToDfs(metaObject, SearchDFSConstants.LOCAL_DFS, true);
    }

    @Override
    public void createDummyFile(String metaObject) throws Exception
    {
        new File(open().getDir(), new JSONObject(metaObject).getString(SearchDFSConstants.DFS_FILE_NAME)).createNewFile();
    }

    @Override
    public JSONObject updateFieldConfigCache(byte[] allServiceFieldCacheInfoStrArray) throws Exception
    {
        return updateFieldConfigCache(new String(allServiceFieldCacheInfoStrArray, StandardCharsets.UTF_8));
    }

    /**
     * Hands the config to the library's field config cache of the level it names, and answers with
     * the version that cache then holds.
     */
    @Override
    public JSONObject updateFieldConfigCache(String allServiceFieldCacheInfoStr) throws Exception
    {
        JSONObject config = new JSONObject(allServiceFieldCacheInfoStr);
        String level = config.optString(SearchDFSConstants.DFS_FIELD_CACHE_LEVEL, null);
        FieldConfigHelperUtil.updateFieldConfigCache(config, level);
        return new JSONObject().put(SearchDFSConstants.STATUS, SearchDFSConstants.SUCCESS)
                .put(SearchDFSConstants.BUILD_VERSION, FieldConfigHelperUtil.getBuildVersion(level, config.optString(SearchDFSConstants.SERVICE_NAME)));
    }

    /**
     * Copies the documents of the parent index in newDirectory into this one.
     */
    @Override
    public JSONObject parentIndexCopy(String metaObject) throws Exception
    {
        return done(addAll(open(), folder(new JSONObject(metaObject).getString(SearchDFSConstants.NEW_DIRECTORY))));
    }

    @Override
    public JSONObject getNoOfIndexFiles(String metaObject) throws Exception
    {
        return new JSONObject().put(SearchDFSConstants.NO_OF_INDEX_FILES, open().files().size());
    }
}
