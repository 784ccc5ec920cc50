package com.adventnet.zoho.search.dfs.upgrade;

import org.json.JSONObject;

/**
 * Replication and file counts here work on block IDs and data nodes, while TargetIndexer works on
 * paths.
 */
public interface UpgradeIndexer {

	public JSONObject upgrade() throws Exception;
	
	public JSONObject resume() throws Exception;
	
	public JSONObject getLiveStatus();
	
	public boolean doKillJob();
	
	public String getServiceName();
	
	public String getStoreName();
	
	public void replicateUpgradedBlocks(String dataNode, boolean isZipTransfer) throws Exception;
	
	/**
	 * This takes a block ID, whereas TargetIndexer's method of the same name takes a directory
	 * path.
	 */
	public int getFileCountInUpgradedIndex(String blockId) throws Exception;
	
	/**
	 * Used to get the temp path to replicate for the indexer.
	 * 
	 * @return temp path to replicate
	 */
	public String getTempPathToReplicate();
	
	/**
	 * Gets the Snapshot Id of this indexer
	 * 
	 * @return snapshotId
	 */
	public long getSnapshotId();
	
	public int getThreadCount();
	
	public JSONObject getUpgradeTimingStats();
}
