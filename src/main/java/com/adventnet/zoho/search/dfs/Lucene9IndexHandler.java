/*
 * Adapts LuceneIndexHandlerInterface to a Lucene 9 indexer held in the lib_lucene9 bundle. Most
 * methods ask LuceneJCLUtil.getIndexerInstance for the class named by getIndexerClassName(),
 * forward their arguments, and return the indexer's result or exception unchanged. Subclasses
 * change only that hook, so one set of forwarding methods serves the plain, vector and chunk
 * indexers. No fields are written, so instances hold no per-call state. Three methods read the
 * constant instead of the hook, and three others throw without delegating.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JCL router for the Lucene 9.x indexer: loads the indexer class from the lib_lucene9 bundle
 * and delegates the interface methods to the indexer instance.
 */
public class Lucene9IndexHandler implements LuceneIndexHandlerInterface {

    /**
     * Subclasses declare a field with this same name, which hides it rather than overriding it.
     * Every direct use inside this class still reads this value, whatever the runtime type.
     */
    public static final String INDEXER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.Lucene9Indexer";
    /**
     * This matches the bundle name in Lucene9SearchHandler and Lucene9IndexStatsHandler, so the
     * indexer, searcher and stats collector are all requested under the same library name.
     */
    public static final String LUCENE9_LIB = "lib_lucene9";

    @Override
    public JSONObject bulkIndexOperations(byte[] changeObjectBatchArray) throws Exception {
        // The byte-array and String overloads each forward to the matching overload on the
        // indexer. Java picks between them by the argument's static type, so a bare null literal
        // needs a cast to compile.
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).bulkIndexOperations(changeObjectBatchArray);
    }

    @Override
    public JSONObject bulkIndexOperations(String changeObjectStr) throws Exception {
        // No validation happens in this layer; the string reaches the indexer exactly as passed.
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).bulkIndexOperations(changeObjectStr);
    }

    @Override
    public void deleteAndIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception {
        // The lookup is repeated on every call rather than kept in a field, so a different
        // getIndexerClassName result takes effect on the next call.
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).deleteAndIndex(metaIndexObj, propertiesMap);
    }

    @Override
    public void index(JSONObject metaIndexObj, Map propertiesMap) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).index(metaIndexObj, propertiesMap);
    }

    @Override
    public void updateIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).updateIndex(metaIndexObj, propertiesMap);
    }

    @Override
    public void getAndAddIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).getAndAddIndex(metaIndexObj, propertiesMap);
    }

    @Override
    public JSONObject updateIndexBasedOnCriteria(JSONObject metaIndexObject, Map propertiesMap) throws Exception {
        // The criteria-based update and remove calls return the indexer's JSONObject as is, while
        // index, updateIndex and removeIndex return nothing.
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).updateIndexBasedOnCriteria(metaIndexObject, propertiesMap);
    }

    @Override
    public JSONObject refreshIndex(String metaIndex) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).refreshIndex(metaIndex);
    }

    @Override
    public JSONObject takeSnapShot() throws Exception {
        throw new Exception("Operation not yet implemented");
    }

    @Override
    public JSONObject removeSnapShot(String metaIndex) throws Exception {
        throw new Exception("Operation not yet implemented");
    }

    @Override
    public void handleDuplicateRecords(String metaObject) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).handleDuplicateRecords(metaObject);
    }

    @Override
    public void mergeMultipleIndexes(HashMap mergeObject) throws Exception {
        // The merge methods take a raw HashMap, so key and value types are not checked at compile
        // time and must match what the indexer reads.
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).mergeMultipleIndexes(mergeObject);
    }

    @Override
    public void mergeIndex(HashMap mergeObject) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).mergeIndex(mergeObject);
    }

    @Override
    public void initialSyncContentUpdate(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).initialSyncContentUpdate(metaIndex);
    }

    @Override
    public void removeIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).removeIndex(metaIndexObj, propertiesMap);
    }

    @Override
    public JSONObject bulkDeleteIndex(String metaChange) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).bulkDeleteIndex(metaChange);
    }

    @Override
    public JSONObject deleteAndMergeForRefresh(String metaIndexObj) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).deleteAndMergeForRefresh(metaIndexObj);
    }

    @Override
    public JSONObject removeIndexBasedOnCriteria(JSONObject metaIndexObj, Map propertiesMap) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).removeIndexBasedOnCriteria(metaIndexObj, propertiesMap);
    }

    @Override
    public JSONObject bulkUpdateIndex(String metaChange) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).bulkUpdateIndex(metaChange);
    }

    @Override
    public JSONObject bulkInsert(String metaChange) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).bulkInsert(metaChange);
    }

    @Override
    public void renameBlock(String storeName) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).renameBlock(storeName);
    }

    @Override
    public void copyTempBlock(String storeName) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).copyTempBlock(storeName);
    }

    @Override
    public void splitIndex(HashMap splitIndexObject) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).splitIndex(splitIndexObject);
    }

    @Override
    public void deleteOtherServiceDataInLocalDir(HashMap deleteMap) throws Exception {
        // This uses INDEXER_CLASS_NAME directly instead of getIndexerClassName(). On a
        // Lucene9VectorIndexHandler or Lucene9ChunkIndexHandler, this call still goes to the plain
        // Lucene9Indexer class.
        LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE9_LIB).deleteOtherServiceDataInLocalDir(deleteMap);
    }

    @Override
    public JSONObject getChunkSize(String storeName) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).getChunkSize(storeName);
    }

    @Override
    public void removeTempBlock(String storeName) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).removeTempBlock(storeName);
    }

    @Override
    public void removeTempBlock(HashMap deleteInfoMap) throws Exception {
        // This HashMap overload goes to the indexer's HashMap form of removeTempBlock; a String
        // argument goes to the other form.
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).removeTempBlock(deleteInfoMap);
    }

    @Override
    public void unZipBlock(String fileName) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).unZipBlock(fileName);
    }

    @Override
    public void doRemoteBlockCopy(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).doRemoteBlockCopy(metaIndex);
    }

    @Override
    public void doRemote2BlockCopy(String metaIndex) throws Exception {
        // The block-copy variants differ only in which indexer method they call; each passes the
        // same metaIndex string unmodified.
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).doRemote2BlockCopy(metaIndex);
    }

    @Override
    public void doBlockCopy(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).doBlockCopy(metaIndex);
    }

    @Override
    public void doZipRemoteBlockCopy(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).doZipRemoteBlockCopy(metaIndex);
    }

    @Override
    public void doZipRemote2BlockCopy(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).doZipRemote2BlockCopy(metaIndex);
    }

    @Override
    public void doZipBlockCopy(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).doZipBlockCopy(metaIndex);
    }

    @Override
    public void createDummyFile(String metaIndex) throws Exception {
        LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).createDummyFile(metaIndex);
    }

    @Override
    public JSONObject updateFieldConfigCache(byte[] allServiceFieldCacheArr) throws Exception {
        // As with bulkIndexOperations, this comes in a byte-array form and a String form, each
        // forwarded to its own overload.
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).updateFieldConfigCache(allServiceFieldCacheArr);
    }

    @Override
    public JSONObject updateFieldConfigCache(String allServiceFieldCache) throws Exception {
        return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), LUCENE9_LIB).updateFieldConfigCache(allServiceFieldCache);
    }

    @Override
    public JSONObject parentIndexCopy(String metaIndex) throws Exception {
        // This is also bound to the base constant, so subclasses do not redirect parentIndexCopy.
        return LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE9_LIB).parentIndexCopy(metaIndex);
    }

    @Override
    public JSONObject upgradeIndexOperations(String inputJSONStr) throws Exception {
        // Throws on every call without touching the indexer, so no Lucene9 handler runs upgrade
        // operations.
        throw new Exception("Operation not Supported");
    }

    @Override
    public JSONObject getNoOfIndexFiles(String metaIndex) throws Exception {
        // Like parentIndexCopy and deleteOtherServiceDataInLocalDir, this ignores the
        // getIndexerClassName() hook.
        return LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE9_LIB).getNoOfIndexFiles(metaIndex);
    }

    /**
     * Hook overridden by subclasses to choose the indexer class loaded from the lib_lucene9
     * JCL bundle. Base returns the plain lucene9 indexer.
     */
    public String getIndexerClassName() {
        // Overriding this redirects every forwarding method except the three that read
        // INDEXER_CLASS_NAME directly. The snapshot and upgrade methods never call it.
        return INDEXER_CLASS_NAME;
    }
}
