/*
 * Declares the manager operations for migration jobs: submitting, querying status, removing,
 * killing, resizing and inspecting its thread pool, handling a raw request string, and replicating
 * an indexer's upgraded blocks to a data node.
 */
package com.adventnet.zoho.search.dfs.upgrade;

import org.json.JSONObject;

public interface UpgradeManagerInterface {

	public JSONObject submitMigrationJob(JSONObject jobConfig) throws Exception;

	public JSONObject getMigrationStatus(String ldIdWithMeta);

	public JSONObject removeCompletedJob(JSONObject jobConfig) throws Exception;

	public JSONObject resizeThreadPool(int threadpoolSize);

	public JSONObject getThreadPoolStatus() ;

	public JSONObject getAllMigrationStatus();
	
	public JSONObject killJob(String ldIdWithMeta);
	
	public JSONObject submitRequest(String inputJSONStr);
	
	public void replicateUpgradedBlocks(UpgradeIndexer indexer, String destDataNode, boolean isZipTransfer) throws Exception;
	
}
