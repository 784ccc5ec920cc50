/*
 * Drives one chunk's index upgrade by pairing a source indexer that produces documents with a
 * target indexer that consumes them, and reports their combined progress. In the queue model, both
 * sides run at the same time on a shared static pool and exchange work through one queue per
 * thread. In the file model, the source produces fully on the caller's thread, and the target then
 * consumes. A resume call first asks the target how many documents each thread has already
 * finished, and hands those counts to one side. Kill, status, replication and the metadata getters
 * delegate to the two sides.
 */
package com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade;

import com.adventnet.zoho.search.dfs.upgrade.ChangeObjectQueue;
import com.adventnet.zoho.search.dfs.upgrade.MigrationChangeData;
import com.adventnet.zoho.search.dfs.upgrade.SourceIndexerToUpgrade;
import com.adventnet.zoho.search.dfs.upgrade.TargetIndexer;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeConstants;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeIndexer;

import java.util.ArrayList;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class L4ToL9UpgradeIndexer implements UpgradeIndexer
{
    private static final Logger LOGGER = Logger.getLogger(L4ToL9UpgradeIndexer.class.getName());

    private static String logTag(String storeName, String chunkID)
    {
        return "upgrade_" + storeName + "_" + chunkID + " ";
    }

    /**
     * Static, so every upgrade in the process shares these 24 threads, and each queue-model run
     * holds two of them until both sides return. With a SynchronousQueue, a submit made while all
     * 24 are busy throws RejectedExecutionException, which the catch in upgradeQueueModel turns
     * into a failed upgrade.
     */
    protected static ExecutorService threadExecutors = new ThreadPoolExecutor(8, 24, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Both sides are fixed at construction, and every method below works through the same pair.
     */
    private final SourceIndexerToUpgrade sourceIndexer;
    private final TargetIndexer targetIndexer;

    public L4ToL9UpgradeIndexer(SourceIndexerToUpgrade sourceIndexer, TargetIndexer targetIndexer)
    {
        this.sourceIndexer = sourceIndexer;
        this.targetIndexer = targetIndexer;
    }

    /**
     * Starts a fresh run; the source's upgrade model picks the path, and any model other than the
     * queue model takes the file path.
     */
    @Override
    public JSONObject upgrade() throws Exception
    {
        JSONObject response;
        if (sourceIndexer.getUpgradeModel() == UpgradeConstants.UpgradeModel.UPGRADE_QUEUE_MODEL)
        {
            response = upgradeQueueModel(false);
        }
        else
        {
            response = upgradeFileModel(false);
        }
        return response;
    }

    /**
     * Makes the same model choice as upgrade, but first restores per-thread progress counts from
     * the target.
     */
    @Override
    public JSONObject resume() throws Exception
    {
        LOGGER.log(Level.INFO, "{0}RESUME UPGRADE CALL for Service {1} StoreName {2} Chunk {3}", new Object[] {logTag(getStoreName(), sourceIndexer.getChunkID()), sourceIndexer.getServiceName(), sourceIndexer.getStoreName(), sourceIndexer.getChunkID()});
        JSONObject response;
        if (sourceIndexer.getUpgradeModel() == UpgradeConstants.UpgradeModel.UPGRADE_QUEUE_MODEL)
        {
            response = upgradeQueueModel(true);
        }
        else
        {
            response = upgradeFileModel(true);
        }
        return response;
    }

    private JSONObject upgradeQueueModel(boolean isResumeCall) throws Exception
    {
        // The source's thread count is also set on the target, so both sides split the work into
        // the same number of slices.
        int threadCount = sourceIndexer.getThreadCount();
        targetIndexer.setThreadCount(threadCount);
        LOGGER.log(Level.INFO, "{0}{1} QueueModel ThreadCount = {2} TotalDocs = {3}", new Object[] {logTag(getStoreName(), sourceIndexer.getChunkID()), sourceIndexer.getLoggerMeta(), threadCount, sourceIndexer.getTotalDocCount()});
        ArrayList<ChangeObjectQueue<MigrationChangeData>> changeObjectQueue = new ArrayList<>();

        // One queue per thread; for example, a thread count of 4 gives four queues at indexes 0 to
        // 3.
        for (int counter = 0; counter < threadCount; counter++)
        {
            changeObjectQueue.add(new ChangeObjectQueue<>(MigrationChangeData.class));
        }
        // The same list object is handed to both sides, so they share the queues instead of
        // getting copies.
        sourceIndexer.setChangeObjectQueue(changeObjectQueue);
        targetIndexer.setChangeObjectQueue(changeObjectQueue);

        // On resume the completed counts go to the source, which is the producing side here.
        if (isResumeCall)
        {
            int[] completedDocCountByThreads = checkResumingPossiblityAndGetCompletedDocCount(threadCount);
            sourceIndexer.setCompletedDocCount(completedDocCountByThreads);
        }

        try
        {
            // Wraps the shared pool so that results are taken in the order the two sides finish,
            // not the order they were submitted.
            CompletionService<JSONObject> completionService = new ExecutorCompletionService<>(threadExecutors);
            completionService.submit(sourceIndexer);
            completionService.submit(targetIndexer);

            JSONObject[] results = new JSONObject[2];
            JSONObject failure = null;

            // Takes both results in completion order. A missing or non-SUCCESS STATUS signals both
            // sides to stop, so the other one does not keep running, and fails the upgrade.
            for (int k = 0; k < 2; k++)
            {
                Future<JSONObject> future = completionService.take();
                // get rethrows a side's exception as an ExecutionException. That leaves this loop
                // without waiting for the other side and lands in the catch below, where both
                // sides are told to stop.
                results[k] = future.get();
                if (!results[k].has("STATUS") || !results[k].getString("STATUS").equals("SUCCESS"))
                {
                    if (failure == null)
                    {
                        failure = results[k];
                    }
                    sourceIndexer.signalStopProcess();
                    targetIndexer.signalStopProcess();
                }
            }

            // results[0] is whichever side finished first, not necessarily the source.
            JSONObject response0 = results[0];
            JSONObject response1 = results[1];

            LOGGER.log(Level.INFO, "{0}Response 0 >> {1}", new Object[] {logTag(getStoreName(), sourceIndexer.getChunkID()), response0});
            LOGGER.log(Level.INFO, "{0}Response 1 >> {1}", new Object[] {logTag(getStoreName(), sourceIndexer.getChunkID()), response1});
            // This throw is inside the try, so the catch below logs it and wraps it again; the
            // caller gets a message like java.lang.Exception: {"STATUS":...} rather than the bare
            // JSON.
            if (failure != null)
            {
                throw new Exception(failure.toString());
            }
            JSONObject responseObj = new JSONObject();
            responseObj.put("STATUS", "SUCCESS");
            return responseObj;
        }
        catch (Throwable ex)
        {
            sourceIndexer.signalStopProcess();
            targetIndexer.signalStopProcess();
            LOGGER.log(Level.SEVERE, "{0}Exception while Upgrade", logTag(getStoreName(), sourceIndexer.getChunkID()));
            String errMsg = logTag(getStoreName(), sourceIndexer.getChunkID()) + "Upgrade exception details:";
            LOGGER.log(Level.SEVERE, errMsg, ex);
            // Only the text of ex is kept, and the original is not attached as the cause, so its
            // stack trace exists only in the log above.
            throw new Exception(ex.toString());
        }
    }

    private int[] checkResumingPossiblityAndGetCompletedDocCount(int threadCount) throws Exception
    {
        // A null result, which the message ties to no documents indexed in any subdirectory, stops
        // the resume and asks for a full run instead.
        int[] completedDocCountByThreads = targetIndexer.getCompletedDocsCountByEachThread(threadCount);
        if (completedDocCountByThreads == null)
        {
            throw new Exception("No. of Documents indexed = 0 in any subDir. Run full operation again.");
        }
        return completedDocCountByThreads;
    }

    public JSONObject upgradeFileModel(boolean isResumeCall) throws Exception
    {
        int threadCount = sourceIndexer.getThreadCount();
        targetIndexer.setThreadCount(threadCount);
        LOGGER.log(Level.INFO, "{0}{1} FileModel ThreadCount = {2} TotalDocs = {3}", new Object[] {logTag(getStoreName(), sourceIndexer.getChunkID()), sourceIndexer.getLoggerMeta(), threadCount, sourceIndexer.getTotalDocCount()});
        if (isResumeCall)
        {
            int[] completedDocCountByThreads = checkResumingPossiblityAndGetCompletedDocCount(threadCount);
            // Unlike the queue model, the completed counts go to the target here, not the source.
            targetIndexer.setCompletedDocCount(completedDocCountByThreads);
        }

        // Must finish before consume starts; a missing or non-SUCCESS status throws, with the
        // producer's JSON as the message.
        JSONObject producerResponse = sourceIndexer.produce();
        if (producerResponse.has("STATUS") && producerResponse.getString("STATUS").equals("SUCCESS"))
        {
            JSONObject consumerResponse = targetIndexer.consume();
            // getString throws a JSONException if the consumer reply has no STATUS, unlike the has
            // check used for the producer above.
            if (consumerResponse.getString("STATUS").equals("SUCCESS"))
            {
                return consumerResponse;
            }
            // A consumer failure is returned rather than thrown, with an extra field marking it,
            // so callers must check STATUS themselves.
            consumerResponse.put("UPGRADE_EXCEPTION_MESSAGE", "Exception Occurred");
            return consumerResponse;
        }
        throw new Exception(producerResponse.toString());
    }

    /**
     * Returns the live consolidated status of all upgrade threads.
     * <p>
     * The response contains:
     * <ul>
     *   <li>total documents of chunk</li>
     *   <li>thread count</li>
     *   <li>per-thread producer and consumer statistics</li>
     * </ul>
     */
    @Override
    public JSONObject getLiveStatus()
    {
        JSONObject result = new JSONObject();

        JSONObject producerStatus = sourceIndexer.getAllThreadStatus();
        JSONObject consumerStatus = targetIndexer.getAllThreadStatus();

        // A null producer status means the run has not begun; a missing consumer status alone
        // still lists each producer thread, without a consumer block.
        if (producerStatus == null)
        {
            result.put("MESSAGE", "Upgrade not started yet");
            return result;
        }

        int totalDocs = sourceIndexer.getTotalDocCount();
        int threadCount = sourceIndexer.getThreadCount();

        result.put("total", totalDocs);
        result.put("threadCount", threadCount);

        JSONObject threads = new JSONObject();

        boolean consumerAvailable = consumerStatus != null;
        if (!consumerAvailable)
        {
            result.put("MESSAGE", "Upgrade started, waiting for consumer threads to initialize");
        }

        for (String threadId : producerStatus.keySet())
        {

            JSONObject producer = producerStatus.getJSONObject(threadId);
            // Thread ids come from the producer; when consumer status exists, it must hold the
            // same ids, or getJSONObject throws a JSONException.
            JSONObject consumer = consumerAvailable ? consumerStatus.getJSONObject(threadId) : null;

            JSONObject threadJson = new JSONObject();

            int start = producer.getInt("startDoc");
            int end = producer.getInt("endDoc");

            threadJson.put("threadID", threadId);
            threadJson.put("startDoc", start);
            threadJson.put("endDoc", end);

            // For example, start 0 and end 500 give plannedDocs 500; a negative start or an empty
            // range leaves the field out.
            if (start >= 0 && end > start)
            {
                threadJson.put("plannedDocs", end - start);
            }

            JSONObject producerBlock = new JSONObject();
            producerBlock.put("UpgradeState", producer.getString("UpgradeState"));
            producerBlock.put("completed", producer.getInt("completed"));
            
            // getLong throws if startTime or endTime is absent, so each side's status must carry
            // both; addDuration treats zero or less as unset.
            long startTime = producer.getLong("startTime");
            long endTime = producer.getLong("endTime");
            producerBlock.put("startTime", startTime);
            producerBlock.put("endTime", endTime);
            producerBlock.put("errorMessage", producer.optString("errorMessage", ""));
            addDuration(producerBlock, startTime, endTime);

            threadJson.put("producer", producerBlock);

            if (consumer != null)
            {
                JSONObject consumerBlock = new JSONObject();
                consumerBlock.put("UpgradeState", consumer.getString("UpgradeState"));
                consumerBlock.put("completed", consumer.getInt("completed"));
                
                long startTimeCons = consumer.getLong("startTime");
                long endTimeCons = consumer.getLong("endTime");
                addDuration(consumerBlock, startTimeCons, endTimeCons);
                consumerBlock.put("startTime", startTimeCons);
                consumerBlock.put("endTime", endTimeCons);
                consumerBlock.put("errorMessage", consumer.optString("errorMessage", ""));

                threadJson.put("consumer", consumerBlock);
            }

            threads.put(threadId, threadJson);
        }

        result.put("threads", threads);
        return result;
    }

    private void addDuration(JSONObject block, long startTime, long endTime)
    {
        // A start of zero or less means the side has not started, so no duration fields are
        // written.
        if (startTime <= 0)
        {
            return;
        }
        long now = System.currentTimeMillis();
        // An unset end means the side is still running, so the duration runs to now. For example,
        // start 1000, no end and now 126000 give 125000 ms, which is 125 seconds and 2 minutes
        // after integer division.
        long effectiveEnd = endTime > 0 ? endTime : now;
        // max keeps a clock step back, or an end before the start, from giving a negative
        // duration.
        long durationMs = Math.max(0, effectiveEnd - startTime);
        long durationSec = durationMs / 1000;
        long durationMin = durationSec / 60;
        block.put("durationInSeconds", durationSec);
        block.put("durationInMinutes", durationMin);
    }

    @Override
    public boolean doKillJob()
    {
        // Only signals both sides and returns true at once; it does not wait for them to stop, and
        // the futures on the pool are not cancelled.
        sourceIndexer.signalStopProcess();
        targetIndexer.signalStopProcess();
        return true;
    }

    @Override
    public String getServiceName()
    {
        // Identity, snapshot id and thread count come from the source side; replication, file
        // counts, the temp path and timing come from the target side.
        return sourceIndexer.getServiceName();
    }

    @Override
    public String getStoreName()
    {
        return sourceIndexer.getStoreName();
    }

    @Override
    public void replicateUpgradedBlocks(String chunkID, boolean zipTransfer) throws Exception
    {
        // The chunk id comes from the caller, while service and store come from the source side.
        targetIndexer.replicateUpgradedBlocks(getServiceName(), getStoreName(), chunkID, zipTransfer);
    }

    @Override
    public int getFileCountInUpgradedIndex(String chunkID) throws Exception
    {
        return targetIndexer.getFileCountInUpgradedIndex(chunkID);
    }

    @Override
    public String getTempPathToReplicate()
    {
        return targetIndexer.getTempPathToReplicate();
    }

    @Override
    public long getSnapshotId()
    {
        return sourceIndexer.getSnapshotId();
    }

    @Override
    public int getThreadCount()
    {
        return sourceIndexer.getThreadCount();
    }

    @Override
    public JSONObject getUpgradeTimingStats()
    {
        return targetIndexer.getUpgradeTimingStats();
    }
}
