package com.adventnet.zoho.search.dfs.upgrade;

import org.json.JSONObject;

/**
 * This is the producer-side and status contract. The consumer call, pollBatch, exists only on
 * ChangeObjectQueue, which is why the indexers take the concrete class. getQueueStatus keys come
 * from UpgradeConstants.
 */
public interface ChangeObjectQueueInterface<E> {
	/**
     * Adds a change object to the queue safely.
     * @param changeObj Change found by producer
     * @throws Exception 
     */
    void addChanges(E changeObj) throws Exception;

    /**
     * Check if producing completed or not
     * @return boolean if producing completed gives true
     */
    boolean isProducingCompleted();


    /**
     * Marks producing as completed so Consumer can complete when he drained it.
     */
    void markProducingAsCompleted();
    
    /**
     * Sets total document count that will be added by the queue.
     */
    void setTotalDocumentCount(int totalDocumentCount);
    
    /**
     * In the process of adding changes to the queue the total number of changes expected to be added to the queue.
     * 
     * @return total count of documents
     */
    int getTotalCount();
    
    /**
     * In the process of adding changes to the queue the number of changes currently added to the queue.
     * 
     * @return number of changes added to the queue
     */
    int getNoOfDocProducedSoFar();
    
    /**
     * Get the current status of the queue
     * 
     * return {
     * 	"totalDoc":1234,
     * 	"docProducedSoFar":939,
     * 	"docConsumedSoFar":989
     * }
     * 
     * @return status of the queue
     */
    JSONObject getQueueStatus();
}
