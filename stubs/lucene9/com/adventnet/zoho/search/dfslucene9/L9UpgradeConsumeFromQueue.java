// Stand-in for the Lucene 9 engine bundle's upgrade indexer (queue model target): writes the queued documents into a
// Lucene 9 index in its temp path.
package com.adventnet.zoho.search.dfslucene9;

import com.adventnet.zoho.search.dfs.upgrade.ChangeObjectQueue;
import com.adventnet.zoho.search.dfs.upgrade.MigrationChangeData;
import com.adventnet.zoho.search.dfs.upgrade.TargetIndexer;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeConstants;
import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.LiveStatus;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.dfsstore.UpgradeWork;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Thread i writes what queue i carries into its own index folder under the temp folder (see
 * UpgradeWork.folder); when all are done they are merged into the index folder there, which
 * replicateUpgradedBlocks copies into place and then removes with the rest of the temp folder.
 */
public class L9UpgradeConsumeFromQueue implements TargetIndexer
{
    private static final String MERGED = "index";

    protected final JSONObject meta;
    protected final String chunkPath;
    protected int[] completedDocCount;
    protected volatile boolean stopped;
    protected final AtomicLong readTimeMs = new AtomicLong();
    private final AtomicLong writeTimeMs = new AtomicLong();
    private long consumeTimeMs;
    private long mergeTimeMs;
    private volatile LiveStatus[] statuses;
    private ArrayList<ChangeObjectQueue<MigrationChangeData>> queues;

    public L9UpgradeConsumeFromQueue(JSONObject meta, FSMethodClient.ThreadContext context)
    {
        this.meta = meta;
        this.chunkPath = UpgradeWork.pathOf(context);
    }

    private File tempFolder(String path)
    {
        return UpgradeWork.folder(path, meta, UpgradeWork.INDEX_FOLDER);
    }

    @Override
    public Object call() throws Exception
    {
        return consume();
    }

    @Override
    public JSONObject consume() throws Exception
    {
        long start = System.currentTimeMillis();
        UpgradeWork.run(statuses, this::consume);
        long mergeStart = System.currentTimeMillis();
        File merged = new File(getTempPathToReplicate());
        DocStore.deleteFolder(merged);
        for (int i = 0; i < statuses.length; i++)
        {
            new DocStore(new File(getDirectoryPath(i)[0])).copyTo(merged);
        }
        mergeTimeMs = System.currentTimeMillis() - mergeStart;
        consumeTimeMs = System.currentTimeMillis() - start;
        return new JSONObject().put(UpgradeConstants.STATUS, UpgradeConstants.SUCCESS).put(UpgradeConstants.TOTAL, new DocStore(merged).count());
    }

    /**
     * Reads the queue to its end even when stopped or failing, so its producer never waits on a
     * full queue.
     */
    protected boolean consume(int thread) throws Exception
    {
        ChangeObjectQueue<MigrationChangeData> queue = queues.get(thread);
        Exception failure = null;
        for (MigrationChangeData[] batch = poll(queue); batch != null; batch = poll(queue))
        {
            try
            {
                if (!stopped && failure == null)
                {
                    write(thread, Arrays.asList(batch));
                }
            }
            catch (Exception e)
            {
                failure = e;
            }
        }
        if (failure != null)
        {
            throw failure;
        }
        return !stopped;
    }

    private MigrationChangeData[] poll(ChangeObjectQueue<MigrationChangeData> queue) throws InterruptedException
    {
        long start = System.currentTimeMillis();
        MigrationChangeData[] batch = queue.pollBatch();
        readTimeMs.addAndGet(System.currentTimeMillis() - start);
        return batch;
    }

    protected void write(int thread, List<MigrationChangeData> batch) throws Exception
    {
        long start = System.currentTimeMillis();
        DocStore index = new DocStore(new File(getDirectoryPath(thread)[0]));
        for (MigrationChangeData data : batch)
        {
            index.put(data.getLdId(), data.getMetaIndexObj());
            statuses[thread].incrementCompleted();
        }
        writeTimeMs.addAndGet(System.currentTimeMillis() - start);
    }

    @Override
    public void signalStopProcess()
    {
        stopped = true;
    }

    @Override
    public void setThreadCount(int threadCount)
    {
        LiveStatus[] created = new LiveStatus[threadCount];
        for (int i = 0; i < threadCount; i++)
        {
            created[i] = new LiveStatus(String.valueOf(i));
        }
        statuses = created;
    }

    @Override
    public void setChangeObjectQueue(ArrayList<ChangeObjectQueue<MigrationChangeData>> changeQueueList) throws Exception
    {
        this.queues = changeQueueList;
    }

    /**
     * Copies the merged index into the block's folder, as tmp.zip there for a zip transfer.
     */
    @Override
    public void replicateUpgradedBlocks(String dataNode, String tempPath, String blockId, boolean isZipTransfer) throws Exception
    {
        DocStore merged = new DocStore(new File(getTempPathToReplicate()));
        if (isZipTransfer)
        {
            merged.zipTo(new File(blockId, "tmp.zip"));
        }
        else
        {
            merged.copyTo(new File(blockId));
        }
        DocStore.deleteFolder(tempFolder(chunkPath));
    }

    /**
     * Null when no thread's index holds a document.
     */
    @Override
    public int[] getCompletedDocsCountByEachThread(int threadCount) throws Exception
    {
        int[] counts = new int[threadCount];
        int total = 0;
        for (int i = 0; i < threadCount; i++)
        {
            counts[i] = new DocStore(new File(getDirectoryPath(i)[0])).count();
            total += counts[i];
        }
        return total == 0 ? null : counts;
    }

    @Override
    public String[] getDirectoryPath(int threadId)
    {
        return new String[] {new File(tempFolder(chunkPath), String.valueOf(threadId)).getPath()};
    }

    @Override
    public void setCompletedDocCount(int[] completedDocCount) throws Exception
    {
        this.completedDocCount = completedDocCount;
    }

    @Override
    public String getTempPathToReplicate()
    {
        return new File(tempFolder(chunkPath), MERGED).getPath();
    }

    /**
     * Null until the thread count is set.
     */
    @Override
    public JSONObject getAllThreadStatus()
    {
        return statuses == null ? null : UpgradeWork.statusOf(statuses);
    }

    @Override
    public JSONObject getUpgradeTimingStats()
    {
        return new JSONObject().put("consumeTimeMs", consumeTimeMs).put("streamReadTimeMs", readTimeMs.get())
                .put("luceneWriteTimeMs", writeTimeMs.get()).put("mergeTimeMs", mergeTimeMs);
    }

    /**
     * path is the block's folder; counts the files of its upgraded index.
     */
    @Override
    public int getFileCountInUpgradedIndex(String path) throws Exception
    {
        return new DocStore(new File(tempFolder(path), MERGED)).files().size();
    }
}
