// Stand-in for the Lucene 4 engine bundle's upgrade indexer (queue model source): hands the snapshot's documents to
// the upgrade queues.
package com.adventnet.zoho.search.dfslucene4;

import com.adventnet.zoho.search.dfs.upgrade.ChangeObjectQueue;
import com.adventnet.zoho.search.dfs.upgrade.MigrationChangeData;
import com.adventnet.zoho.search.dfs.upgrade.SourceIndexerToUpgrade;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeConstants;
import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.LiveStatus;
import com.adventnet.zoho.search.dfsstore.DocStore;
import com.adventnet.zoho.search.dfsstore.UpgradeWork;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads the documents of the snapshot (meta's snapshotid) of the index at the context's path and
 * splits them into contiguous ranges, one a thread; thread i hands its range on in batches to
 * queue i and marks that queue produced when it ends, stopped or not.
 */
public class L4UpgradeProduceDataToQueue implements SourceIndexerToUpgrade
{
    private static final int MAX_THREADS = 4;
    private static final int BATCH_SIZE = 100;

    protected final JSONObject meta;
    protected final String chunkPath;
    private final List<JSONObject> docs;
    private final LiveStatus[] statuses;
    private int[] completedDocCount;
    private ArrayList<ChangeObjectQueue<MigrationChangeData>> queues;
    private volatile boolean stopped;

    public L4UpgradeProduceDataToQueue(JSONObject meta, FSMethodClient.ThreadContext context) throws Exception
    {
        this.meta = meta;
        this.chunkPath = UpgradeWork.pathOf(context);
        this.docs = new DocStore(new File(chunkPath)).snapshot(getSnapshotId()).list();
        int threads = Math.max(1, Math.min(MAX_THREADS, docs.size()));
        this.statuses = new LiveStatus[threads];
        for (int i = 0; i < threads; i++)
        {
            statuses[i] = new LiveStatus(String.valueOf(i), i * docs.size() / threads, (i + 1) * docs.size() / threads);
        }
        this.completedDocCount = new int[threads];
    }

    @Override
    public Object call() throws Exception
    {
        return produce();
    }

    @Override
    public JSONObject produce() throws Exception
    {
        UpgradeWork.run(statuses, thread -> {
            try
            {
                return produce(thread);
            }
            finally
            {
                finish(thread);
            }
        });
        return new JSONObject().put(UpgradeConstants.STATUS, UpgradeConstants.SUCCESS).put(UpgradeConstants.TOTAL, docs.size());
    }

    /**
     * A resumed thread starts after the documents the target already holds.
     */
    private boolean produce(int thread) throws Exception
    {
        LiveStatus status = statuses[thread];
        status.incrementCompleted(completedDocCount[thread]);
        for (int from = status.getStart() + completedDocCount[thread]; from < status.getEnd(); from += BATCH_SIZE)
        {
            if (stopped)
            {
                return false;
            }
            List<MigrationChangeData> batch = new ArrayList<>();
            for (JSONObject doc : docs.subList(from, Math.min(from + BATCH_SIZE, status.getEnd())))
            {
                batch.add(new MigrationChangeData(doc.getString(DocStore.ID), doc));
            }
            handOn(thread, batch);
            status.incrementCompleted(batch.size());
        }
        return true;
    }

    protected void handOn(int thread, List<MigrationChangeData> batch) throws Exception
    {
        for (MigrationChangeData data : batch)
        {
            queues.get(thread).addChanges(data);
        }
    }

    protected void finish(int thread)
    {
        queues.get(thread).markProducingAsCompleted();
    }

    @Override
    public void signalStopProcess()
    {
        stopped = true;
    }

    @Override
    public int getThreadCount()
    {
        return statuses.length;
    }

    @Override
    public int getTotalDocCount()
    {
        return docs.size();
    }

    @Override
    public JSONObject getAllThreadStatus()
    {
        return UpgradeWork.statusOf(statuses);
    }

    @Override
    public UpgradeConstants.UpgradeModel getUpgradeModel()
    {
        return UpgradeConstants.UpgradeModel.UPGRADE_QUEUE_MODEL;
    }

    @Override
    public void setChangeObjectQueue(ArrayList<ChangeObjectQueue<MigrationChangeData>> changeQueueList) throws Exception
    {
        this.queues = changeQueueList;
    }

    @Override
    public String getChunkID()
    {
        return chunkPath;
    }

    @Override
    public String getServiceName()
    {
        return meta.optString(UpgradeConstants.SERVICE_NAME, "unknown");
    }

    @Override
    public String getStoreName()
    {
        return meta.optString(UpgradeConstants.STORE_NAME, "unknown");
    }

    @Override
    public String getLoggerMeta()
    {
        return getServiceName() + "_" + getStoreName() + "_" + chunkPath;
    }

    @Override
    public void setCompletedDocCount(int[] completedDocCount) throws Exception
    {
        this.completedDocCount = completedDocCount;
    }

    @Override
    public long getSnapshotId()
    {
        return meta.getLong(UpgradeConstants.SNAPSHOT_ID);
    }
}
