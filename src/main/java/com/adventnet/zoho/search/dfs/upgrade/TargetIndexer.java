package com.adventnet.zoho.search.dfs.upgrade;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * This extends raw Callable, so call() returns Object and consume() gives the typed JSONObject
 * result. Consumers read batches through ChangeObjectQueue.pollBatch, which returns null once
 * after the producer completes. getCompletedDocsCountByEachThread and setCompletedDocCount both
 * exchange one count per thread. getFileCountInUpgradedIndex here takes a directory path, while
 * UpgradeIndexer's method takes a block ID.
 */
public interface TargetIndexer extends Callable {
	
	/**
	 * Consumes changes from the queue and adds or deletes from the target index
	 * 
	 * @return result of the process
	 * @throws Exception 
	 */
	public JSONObject consume() throws Exception;
	
	/**
	 * SignalStopProcess is send to all the threads so that the threads can stop the actions on the corresponding index.
	 *
	 */
	public void signalStopProcess();
	
	/**
	 * Sets the number of threads that the indexer should actively while consuming changes from the queue.
	 * 
	 * @param threadCount number of threads planned to consume the changes
	 */
	public void setThreadCount(int threadCount);
	
	/**
	 * Used for upgradeQueueModel. All the consumer threads will serve from the respective changeQueue from the changeQueueList.
	 * 
	 */
	public void setChangeObjectQueue(ArrayList<ChangeObjectQueue<MigrationChangeData>> changeQueueList) throws Exception;
	
	/**
	 * Copy upgraded blocks from temp path to data nodes.
	 * 
	 */
	public void replicateUpgradedBlocks(String dataNode, String tempPath, String blockId, boolean isZipTransfer) throws Exception;
	
	/**
	 * Gives the completed document count of each thread.
	 * 
	 * @return completed document count that is completed till now
	 */
	public int[] getCompletedDocsCountByEachThread(int completedDocsCount) throws Exception;
	
	/**
	 * Used to get the directory path for the target indexer which is created according to the thread id and service name.
	 * 
	 * @return directory prefix path
	 */
	public String[] getDirectoryPath(int threadId);
	
	/**
	 * Resets the thread wise completed document count
	 * @param completedDocCount 
	 * @throws Exception 
	 */
	public void setCompletedDocCount(int[] completedDocCount) throws Exception;
	
	/**
	 * Used to get the temp path to replicate for the target indexer.
	 * 
	 * @return temp path to replicate
	 */
	public String getTempPathToReplicate();
	
	/**
	 * Gets the thread level status like planned docs, completed docs count etc for each thread as JSON
	 * 
	 */
	public JSONObject getAllThreadStatus();
	
	/**
	 * Gets the upgrade timing stats for the indexer
	 */
	public JSONObject getUpgradeTimingStats();

	/**
	 * Gets the file count of the file in the target index directory
	 * @param path dir path 
	 * @return file count of the given file
	 */
	public int getFileCountInUpgradedIndex(String path) throws Exception;
}
