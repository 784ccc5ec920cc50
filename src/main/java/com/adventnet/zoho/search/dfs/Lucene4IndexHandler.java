/*
 * Implements LuceneIndexHandlerInterface. On every call it fetches an IndexerInterface from
 * LuceneJCLUtil using the indexer class-name and library constants, then passes the caller's
 * arguments straight to the indexer method of the same name. The forwarding methods neither read
 * nor store their arguments, so the class holds no state beyond its constants and logger and needs
 * no call order. upgradeIndexOperations differs: it bypasses LuceneJCLUtil and hands its input to
 * L4ToL9UpgradeManager, logging entry, result and any failure before rethrowing.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.L4ToL9UpgradeManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Delegates index operations to the Lucene 4 indexer loaded from its own library.
 * */
public class Lucene4IndexHandler implements LuceneIndexHandlerInterface {

	/**
	 * Named only as a string, so there is no compile-time link to the indexer class; a wrong or
	 * moved name fails only when a forwarding method runs.
	 */
	public static final String INDEXER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.Lucene4Indexer";
	/**
	 * Sent with INDEXER_CLASS_NAME on every lookup. It has the same value as the field of the same
	 * name in Lucene4IndexStatsHandler, but the two are separate constants, and changing one does
	 * not change the other.
	 */
	public static final String LUCENE4_LIB = "lib_lucene4";
	/**
	 * Only upgradeIndexOperations uses this; the forwarding methods log nothing themselves.
	 */
	private static final Logger LOGGER = Logger.getLogger(Lucene4IndexHandler.class.getName());

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject bulkIndexOperations(byte[] changeObjectBatchArray) throws Exception
	{
		// Exceptions from the lookup or the indexer pass to the caller unchanged.
		IndexerInterface indexer	= LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// The argument's static type selects this byte[] overload over the String one, and the
		// indexer's matching byte[] overload receives it.
		return indexer.bulkIndexOperations(changeObjectBatchArray);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject bulkIndexOperations(String changeObjectBatchStr) throws Exception
	{
		IndexerInterface indexer	= LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// Forwards the String form; a bare null literal passed to bulkIndexOperations does not
		// compile, because it matches both overloads.
		return indexer.bulkIndexOperations(changeObjectBatchStr);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteAndIndex(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// With no return value, the indexer can report failure only by throwing; a normal return
		// means only that the call threw nothing.
		indexer.deleteAndIndex(metaIndexObj,metaIndexField);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void index(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.index(metaIndexObj,metaIndexField);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateIndex(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.updateIndex(metaIndexObj,metaIndexField);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getAndAddIndex(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.getAndAddIndex(metaIndexObj,metaIndexField);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject updateIndexBasedOnCriteria(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// Returns the indexer's JSONObject reference itself; nothing here inspects or copies it,
		// so a null from the indexer reaches the caller as null.
		return indexer.updateIndexBasedOnCriteria(metaIndexObj,metaIndexField);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject refreshIndex(String metaObject) throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// metaObject travels as an unparsed string; nothing in this class parses or validates it.
		return indexer.refreshIndex(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject takeSnapShot() throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// Takes no argument, so the caller cannot pass any metadata to this operation.
		return indexer.takeSnapShot();
	}
	
 /**
	* {@inheritDoc}
	*/
	@Override
	public JSONObject removeSnapShot(String metaObject) throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.removeSnapShot(metaObject);
	}

	/**
	 * Routes an upgrade request to L4ToL9UpgradeManager rather than the Lucene 4 indexer; neither
	 * LuceneJCLUtil nor INDEXER_CLASS_NAME plays any part, and IndexerInterface has no method of
	 * this name.
	 */
	@Override
	public JSONObject upgradeIndexOperations(String inputJSONStr) throws Exception {

		// Logs the full input string at INFO before doing anything else, so the request is on
		// record even if getInstance or submitRequest fails.
		LOGGER.info("UpgradeLog Lucene4IndexHandler.upgradeIndexOperations: ENTRY inputJSON=" + inputJSONStr);
		try 
		{
			// Fetched through getInstance on each call; the next log line is written only if this
			// returned without throwing.
			L4ToL9UpgradeManager upgradeManager = L4ToL9UpgradeManager.getInstance();
			LOGGER.info("UpgradeLog Lucene4IndexHandler.upgradeIndexOperations: getInstance() SUCCESS");
			JSONObject resultObj = upgradeManager.submitRequest(inputJSONStr);
			// optString gives MISSING when the result has no STATUS key, so {"STATUS":"SUCCESS"}
			// logs status=SUCCESS while {} logs status=MISSING. A null result would throw
			// NullPointerException here and go to the Exception handler below.
			LOGGER.info("UpgradeLog Lucene4IndexHandler.upgradeIndexOperations: submitRequest returned status=" + resultObj.optString("STATUS", "MISSING") + " result="+resultObj);
			return resultObj;
		}
		catch (Exception ex)
		{
			// Logs the class name, message and stack trace at SEVERE, then rethrows the same
			// exception so callers still see the original failure.
			LOGGER.log(Level.SEVERE, "UpgradeLog Lucene4IndexHandler.upgradeIndexOperations: EXCEPTION " + ex.getClass().getName() + " msg=" + ex.getMessage(), ex);
			throw ex;
		}
		catch (Error err)
		{
			// A separate handler is needed because catch (Exception) does not cover Error; linkage
			// or out-of-memory errors from the upgrade path still get a SEVERE record and are then
			// rethrown unchanged.
			LOGGER.log(Level.SEVERE, "UpgradeLog Lucene4IndexHandler.upgradeIndexOperations: ERROR " + err.getClass().getName() + " msg=" + err.getMessage(), err);
			throw err;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleDuplicateRecords(String metaObject) throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.handleDuplicateRecords(metaObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mergeMultipleIndexes(HashMap metaObject) throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// The HashMap is forwarded as the same object, so any changes the indexer makes to it are
		// visible to the caller afterwards.
		indexer.mergeMultipleIndexes(metaObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mergeIndex(HashMap metaObject) throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.mergeIndex(metaObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialSyncContentUpdate(String metaObject) throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.initialSyncContentUpdate(metaObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeIndex(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.removeIndex(metaIndexObj,metaIndexField);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject bulkDeleteIndex(String metaObject)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// The bulk and criteria operations from here to bulkInsert all return the indexer's
		// JSONObject, unlike removeIndex just above, which returns nothing.
		return indexer.bulkDeleteIndex(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject deleteAndMergeForRefresh(String metaObject)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.deleteAndMergeForRefresh(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject removeIndexBasedOnCriteria(JSONObject metaIndexObj, Map metaIndexField)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.removeIndexBasedOnCriteria(metaIndexObj, metaIndexField);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject bulkUpdateIndex(String metaObject)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.bulkUpdateIndex(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject bulkInsert(String metaObject)throws Exception
	{
		IndexerInterface indexer	 = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.bulkInsert(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void renameBlock(String metaObject) throws Exception {
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// renameBlock, copyTempBlock and the block-copy methods below return nothing; only
		// getChunkSize among them hands back a JSONObject.
		indexer.renameBlock(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copyTempBlock(String metaObject)throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.copyTempBlock(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void splitIndex(HashMap metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.splitIndex(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteOtherServiceDataInLocalDir(HashMap metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.deleteOtherServiceDataInLocalDir(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject getChunkSize(String metaObject)throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.getChunkSize(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeTempBlock(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// String overload of removeTempBlock; the HashMap overload below forwards on its own path,
		// and the argument's static type decides which indexer method runs.
		indexer.removeTempBlock(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeTempBlock(HashMap metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// HashMap form: the map object itself reaches the indexer.
		indexer.removeTempBlock(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void unZipBlock(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.unZipBlock(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doRemoteBlockCopy(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// Six block-copy variants begin here, each forwarding the metadata string unchanged to the
		// indexer method of the same name; this class leaves the choice among them to the caller.
		indexer.doRemoteBlockCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doRemote2BlockCopy(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.doRemote2BlockCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doBlockCopy(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.doBlockCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doZipRemoteBlockCopy(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.doZipRemoteBlockCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doZipRemote2BlockCopy(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.doZipRemote2BlockCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doZipBlockCopy(String metaObject) throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.doZipBlockCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createDummyFile(String metaObject)throws Exception{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		indexer.createDummyFile(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject updateFieldConfigCache(byte[] allServiceFieldCacheArr) throws Exception
	{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// Byte-array form of the field-cache update; the String overload below forwards in the
		// same way, and a literal null would again be ambiguous.
		return indexer.updateFieldConfigCache(allServiceFieldCacheArr);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject updateFieldConfigCache(String allServiceFieldCacheStr) throws Exception
	{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.updateFieldConfigCache(allServiceFieldCacheStr);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject parentIndexCopy(String metaObject)throws Exception
	{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		return indexer.parentIndexCopy(metaObject);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JSONObject getNoOfIndexFiles(String metaObject)throws Exception
	{
		IndexerInterface indexer = LuceneJCLUtil.getIndexerInstance(INDEXER_CLASS_NAME, LUCENE4_LIB);
		// Like every other forwarding method, this one does its own lookup, because the class
		// keeps no indexer in a field.
		return indexer.getNoOfIndexFiles(metaObject);
	}
}
