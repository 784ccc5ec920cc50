package com.adventnet.zoho.search.dfs.upgrade;

import java.lang.reflect.Array;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

/**
 * Uses an ArrayBlockingQueue<E[]> internally. This avoids allocation/GC pressure at the queue interface by
 * buffering items into fixed-size E[] batches and passing the batch references through the queue.
 * 
 * - Producer: calls addChanges() repeatedly and buffers into producerBatch; when buffer reaches batchSize it enqueues
 *   the batch and allocates a new buffer for the next batch.
 * - Consumer: call pollBatch() to obtain the next E[] batch (or null when finished). Consumer should process the
 *   batch in-place (e.g. either use the array or copy elements out if you need long-lived Objects).
 */


public class ChangeObjectQueue<E> implements ChangeObjectQueueInterface<E> {
	
	/**
	 * Unlike the other fields, the logger is public and may be used from outside this class.
	 */
	public static final Log LOGGER = LogFactory.getLog(ChangeObjectQueue.class.getName());

    // default batch size and queue capacity
    private static final int DEFAULT_BATCH_SIZE = 100;
    /**
     * With the defaults, at most 5 batches of 100 (500 items) wait in the queue, plus the batch
     * being filled.
     */
    private static final int DEFAULT_MAX_BATCHES = 5;

    private final int batchSize;
    private final ArrayBlockingQueue<E[]> batchQueue;
    private final Class<E> elementType;

    // Poison pill used to signal "no more batches"
    private final E[] poisonPill;

    // Producer-local buffer (no synchronization needed)
    private E[] producerBatch;
    /**
     * Only one thread may call addChanges and markProducingAsCompleted, because producerBatch and
     * producerIndex are unsynchronized.
     */
    private int producerIndex = 0;

    private volatile boolean isProducingCompleted = false;
    private final AtomicInteger noOfDocProducedSoFar = new AtomicInteger();
    private final AtomicInteger noOfDocConsumedSoFar = new AtomicInteger();
    /**
     * Stays -1 until setTotalDocumentCount is called, and getQueueStatus reports that -1 as is.
     */
    private volatile int totalCount = -1;


    public ChangeObjectQueue(Class<E> elementType) {
        this(elementType, DEFAULT_BATCH_SIZE, DEFAULT_MAX_BATCHES);
    }

    @SuppressWarnings("unchecked")
	public ChangeObjectQueue(Class<E> elementType, int batchSize, int maxBatches) {
        // A batchSize of 0 would make the first addChanges overflow the array. A zero queue
        // capacity is rejected by ArrayBlockingQueue anyway.
        if (batchSize <= 0 || maxBatches <= 0) {
            throw new IllegalArgumentException("batchSize and maxBatches must be > 0");
        }
        this.elementType = elementType;
        this.batchSize = batchSize;
        this.batchQueue = new ArrayBlockingQueue<E[]>(maxBatches);
        this.producerBatch = newArray(batchSize);
        // pollBatch compares by reference, not length. Real batches are never empty: a full batch
        // has batchSize items and the partial flush runs only when producerIndex > 0.
        this.poisonPill = newArray(0); // zero-length array as sentinel
    }

    
    @Override
    public void addChanges(E obj) throws Exception {
        if (isProducingCompleted) {
            throw new IllegalStateException("Status marked as completed, cannot add changes to queue");
        }

        // producer-local buffering (no synchronization)
        producerBatch[producerIndex++] = obj;
        // The count includes items still buffered and not yet visible to consumers, so it can run
        // ahead of the consumed count by up to batchSize - 1.
        noOfDocProducedSoFar.incrementAndGet();
        // If full, flush buffer to queue (blocking when queue full)
        if (producerIndex == batchSize) {
            // put blocks while maxBatches batches are waiting, which stalls the producer and
            // bounds memory.
            flushFullBatch();
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    public void markProducingAsCompleted() {
    	
    	// Repeated calls return here, so only one poison pill is ever enqueued and exactly one
    	// pollBatch call returns null.
    	if(isProducingCompleted) return;
    	
    	LOGGER.info("Marking Producing as Completed");
        try {
            // flush partial buffer (if any)
            if (producerIndex > 0) {
                // The copy is trimmed so its length equals the item count, which the consumed
                // counter relies on. For example, 250 items with batchSize 100 give batches of
                // 100, 100 and 50.
                E[] last = newArray(producerIndex);
                System.arraycopy(producerBatch, 0, last, 0, producerIndex);
                batchQueue.put(last);
                // reset producer buffer index
                producerIndex = 0;
            }
            // enqueue poison pill to signal consumers to stop
            isProducingCompleted = true;
            batchQueue.put(poisonPill);
        } catch (InterruptedException ie) {
            // The interrupt flag is restored before wrapping, because this method declares no
            // checked exception.
            Thread.currentThread().interrupt();
            throw new RuntimeException("Interrupted while completing production", ie);
        }
    }

    @Override
    public boolean isProducingCompleted() {
        return isProducingCompleted;
    }

    /**
     * Consumer API: returns next E[] batch. Returns null when there are no more batches (completed + drained).
     * The consumer may process the batch in-place (elements may be null).
     */
    
    public E[] pollBatch() throws InterruptedException {
        // take blocks until a batch arrives. If producer already marked completed and no batches remain,
        // the producer will have enqueued a poison pill.
        E[] next = batchQueue.take();
        if (next == poisonPill) {
            return null;
        }
        // This counts by array length, so null elements passed to addChanges are counted too.
        noOfDocConsumedSoFar.addAndGet(next.length);
        return next;
    }
    
    @Override
    public int getNoOfDocProducedSoFar() {
        return noOfDocProducedSoFar.get();
    }
    
    public int getNoOfDocConsumedSoFar() {
        return noOfDocConsumedSoFar.get();
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }
    
    @Override
    public void setTotalDocumentCount(int totalDocumentCount) {
        this.totalCount = totalDocumentCount;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public JSONObject getQueueStatus() {
    	JSONObject queueDetails = new JSONObject();
    	queueDetails.put(UpgradeConstants.TOTAL_DOCS_PLANNED_FOR_QUEUE, totalCount);
    	queueDetails.put(UpgradeConstants.NO_OF_DOCS_PRODUCED_IN_QUEUE, noOfDocProducedSoFar.get());
    	queueDetails.put(UpgradeConstants.NO_OF_DOCS_CONSUMED_IN_QUEUE, noOfDocConsumedSoFar.get());
    	return queueDetails;
    }

    // ----------------- internal helpers -----------------

    private void flushFullBatch() throws InterruptedException {
        // hand off the full internal buffer
        batchQueue.put(producerBatch);
        // create a fresh buffer for continuing production
        producerBatch = newArray(batchSize);
        // A fresh array is needed rather than clearing the old one, because the consumer still
        // holds the handed-off array.
        producerIndex = 0;
    }

    @SuppressWarnings("unchecked")
	private E[] newArray(int size) {
        // The array's runtime type is elementType[], so callers that assign it to a concrete array
        // type do not get a ClassCastException.
        return (E[]) Array.newInstance(elementType, size);
    }
}
