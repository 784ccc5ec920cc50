/*
 * Declares the operations that a version-specific index handler must offer. Lucene9IndexHandler
 * implements each one by forwarding it to an indexer from the lib_lucene9 bundle. Adding a method
 * here therefore also means adding a forwarding method there, plus a matching method on whatever
 * type getIndexerInstance returns.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface LuceneIndexHandlerInterface {
	
	/**
	 * These two overloads accept the same batch either as bytes or as a String, and
	 * implementations must provide both.
	 */
	public JSONObject bulkIndexOperations(byte[] changeObjectBatchArray) throws Exception;

	public JSONObject bulkIndexOperations(String changeObjectStr) throws Exception;
	
	public void deleteAndIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception;
	
	public void index(JSONObject metaIndexObj, Map propertiesMap) throws Exception;
	
	public void updateIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception;
	
	public void getAndAddIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception;
	
	/**
	 * The criteria-based update and remove return a JSONObject result, while index, updateIndex
	 * and removeIndex return nothing.
	 */
	public JSONObject updateIndexBasedOnCriteria(JSONObject metaIndexObject, Map propertiesMap) throws Exception;
	
	public JSONObject refreshIndex(String metaIndex) throws Exception;
	
    /**
     * In Lucene9IndexHandler, takeSnapShot, removeSnapShot and upgradeIndexOperations throw
     * instead of delegating, so callers must be ready for an exception from them.
     */
    public JSONObject takeSnapShot() throws Exception;
	
	public JSONObject removeSnapShot(String metaIndex) throws Exception;
	
	public void handleDuplicateRecords(String metaObject) throws Exception;
	
	/**
	 * The map parameters are raw types throughout, so implementations get no compile-time check of
	 * keys or values.
	 */
	public void mergeMultipleIndexes(HashMap mergeObject) throws Exception;
	
	public void mergeIndex(HashMap mergeObject) throws Exception;
	
	public void initialSyncContentUpdate(String metaIndex) throws Exception;

	public void removeIndex(JSONObject metaIndexObj, Map propertiesMap) throws Exception;

	public JSONObject bulkDeleteIndex(String metaChange) throws Exception;	
	
	public JSONObject deleteAndMergeForRefresh(String metaIndexObj) throws Exception;
	
	public JSONObject removeIndexBasedOnCriteria(JSONObject metaIndexObj, Map propertiesMap) throws Exception;
	
	public JSONObject bulkUpdateIndex(String metaChange) throws Exception;
	
	public JSONObject bulkInsert(String metaChange) throws Exception;
	
	public void renameBlock(String storeName) throws Exception;
		
	public void copyTempBlock(String storeName) throws Exception;
	
	public void splitIndex(HashMap splitIndexObject) throws Exception;

	public void deleteOtherServiceDataInLocalDir(HashMap deleteMap) throws Exception;

	public JSONObject getChunkSize(String storeName) throws Exception;
	
	/**
	 * removeTempBlock is overloaded to take either a store name or a HashMap of delete details, so
	 * a bare null argument needs a cast to choose one.
	 */
	public void removeTempBlock(String storeName) throws Exception;
	public void removeTempBlock(HashMap deleteInfoMap) throws Exception;	
	
	public void unZipBlock(String fileName) throws Exception;

	public void doRemoteBlockCopy(String metaIndex) throws Exception;
		
	public void doRemote2BlockCopy(String metaIndex) throws Exception;
	
	public void doBlockCopy(String metaIndex) throws Exception;
	
	public void doZipRemoteBlockCopy(String metaIndex) throws Exception;
	
	public void doZipRemote2BlockCopy(String metaIndex) throws Exception;
	
	public void doZipBlockCopy(String metaIndex) throws Exception;
	
	public void createDummyFile(String metaIndex) throws Exception;

	public JSONObject updateFieldConfigCache(byte[] allServiceFieldCacheArr) throws Exception;

	public JSONObject updateFieldConfigCache(String allServiceFieldCache) throws Exception;
	
	public JSONObject parentIndexCopy(String metaIndex) throws Exception;
	
	public JSONObject upgradeIndexOperations(String inputJSONStr)throws Exception;

	public JSONObject getNoOfIndexFiles(String metaIndex) throws Exception;
}
