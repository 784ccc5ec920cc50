package com.adventnet.zoho.search.dfs.upgrade;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * This extends raw Callable, so call() returns Object, while produce() is typed to JSONObject. The
 * queue list is of concrete ChangeObjectQueue, not the interface. setCompletedDocCount takes one
 * count per thread, matching the int[] that TargetIndexer.getCompletedDocsCountByEachThread
 * returns. getChunkID is documented as the block ID.
 */
public interface SourceIndexerToUpgrade extends Callable {
	
	/**
	 * Produces the changes and adds to the change object queue.
	 * 
	 * @return result of the process
	 * @throws Exception 
	 */
	public JSONObject produce() throws Exception;
	
	/**
	 * Kills the corresponding process.
	 * 
	 */
	public void signalStopProcess();

	/**
	 * Used to get the no of threads planned to produce the change object for this source index.
	 * 
	 * @return planned thread count
	 */
	public int getThreadCount();

	/**
	 * Used to get the no of total documents planned to produce the change object for this source index.
	 * 
	 * @return planned doc count
	 */
	public int getTotalDocCount();
	
	/**
	 * Gets the thread level status like planned docs, completed docs count etc for each thread as JSON
	 * 
	 */
	public JSONObject getAllThreadStatus();
	
	/**
	 * Gets the upgrade model for the indexer
	 */
	public UpgradeConstants.UpgradeModel getUpgradeModel();
	
	/**
	 * Used for upgradeQueueModel. Upgrade consumers will serve upgrades for json objects.
	 * 
	 */
	public void setChangeObjectQueue(ArrayList<ChangeObjectQueue<MigrationChangeData>> changeQueueList) throws Exception;
	
	/**
	 * Gets the Block ID for the source indexer
	 */
	public String getChunkID();
	
	/**
	 * Gets the Service Name for the source indexer
	 */
	public String getServiceName();
	
	/**
	 * Gets the Store Name for the source indexer
	 */
	public String getStoreName();
	
	/**
	 * Gets the Logger Meta(Service_store_chunkid)
	 */
	public String getLoggerMeta();

	/**
	 * Resets the thread wise completed document count
	 */
	public void setCompletedDocCount(int[] completedDocCount) throws Exception;
	
	/**
	 * Gets the Snapshot Id of this source indexer
	 * 
	 * @return snapshotId
	 */
	public long getSnapshotId();
}
