/*
 * Contract for the indexer that Lucene4IndexHandler fetches through LuceneJCLUtil and forwards
 * index writes, snapshots, merges, block copies and field-cache updates to. Inputs come in four
 * shapes: a JSONObject with a Map, a String, a HashMap, or a byte array. Several operations are
 * overloads that differ only in that shape. Results come back as a JSONObject or not at all, and
 * every method declares plain Exception.
 */
package com.adventnet.zoho.search.dfs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface IndexerInterface {

	/**
	 * Overloaded with the String form below; a call with a literal null matches both overloads and
	 * does not compile, so callers must pass a typed value.
	 */
	public JSONObject bulkIndexOperations(byte[] changeObjectBatchArray) throws Exception;

	public JSONObject bulkIndexOperations(String changeObjectBatchStr) throws Exception;

	/**
	 * Returns nothing, as do index, updateIndex, getAndAddIndex and removeIndex, while the
	 * criteria-based variants with the same parameters return a JSONObject.
	 */
	public void deleteAndIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception;

	public void index(JSONObject metaIndexObj, Map metaIndexField) throws Exception;

	public void updateIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception;

	public void getAndAddIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception;

	public JSONObject updateIndexBasedOnCriteria(JSONObject metaIndexObj, Map metaIndexField) throws Exception;
	
	public JSONObject refreshIndex(String metaObject) throws Exception;
	
	/**
	 * The only method here that takes no input.
	 */
	public JSONObject takeSnapShot() throws Exception;
	
	public JSONObject removeSnapShot(String metaObject) throws Exception;
	
	public JSONObject getDocCount(String metaObject) throws Exception;
	
	public JSONObject getDocCountFromSnapShot(String metaObject, long snapShotId) throws Exception;
	
	public void handleDuplicateRecords(String metaObject) throws Exception;

	public void mergeMultipleIndexes(HashMap metaObject) throws Exception;

	public void mergeIndex(HashMap metaObject) throws Exception;

	public void initialSyncContentUpdate(String metaObject) throws Exception;

	public void removeIndex(JSONObject metaIndexObj, Map metaIndexField) throws Exception;

	public JSONObject bulkDeleteIndex(String metaObject) throws Exception;

	public JSONObject deleteAndMergeForRefresh(String metaObject) throws Exception;

	public JSONObject removeIndexBasedOnCriteria(JSONObject metaIndexObj, Map metaIndexField) throws Exception;

	public JSONObject bulkUpdateIndex(String metaObject) throws Exception;

	public JSONObject bulkInsert(String metaObject) throws Exception;

	public void renameBlock(String metaObject) throws Exception;

	public void copyTempBlock(String metaObject) throws Exception;

	public JSONObject getChunkSize(String metaObject) throws Exception;

	public void removeTempBlock(String metaObject) throws Exception;

	/**
	 * Overload of the String form above; the static type of the argument picks which one runs.
	 */
	public void removeTempBlock(HashMap metaObject) throws Exception;

	public void splitIndex(HashMap metaObject) throws Exception;

	public void deleteOtherServiceDataInLocalDir(HashMap metaObject) throws Exception;

	public void unZipBlock(String metaObject) throws Exception;

	public void doRemoteBlockCopy(String metaObject) throws Exception;

	public void doRemote2BlockCopy(String metaObject) throws Exception;

	public void doBlockCopy(String metaObject) throws Exception;

	public void doZipRemoteBlockCopy(String metaObject) throws Exception;

	public void doZipRemote2BlockCopy(String metaObject) throws Exception;

	public void doZipBlockCopy(String metaObject) throws Exception;

	public void createDummyFile(String metaObject) throws Exception;

	/**
	 * Byte-array and String overloads of the same field-cache update, with the same null-literal
	 * ambiguity as bulkIndexOperations.
	 */
	public JSONObject updateFieldConfigCache(byte[] allServiceFieldCacheInfoStrArray) throws Exception;
	
	public JSONObject updateFieldConfigCache(String allServiceFieldCacheInfoStr) throws Exception;

	public JSONObject parentIndexCopy(String metaObject) throws Exception;

	public JSONObject getNoOfIndexFiles(String metaObject) throws Exception;

}
