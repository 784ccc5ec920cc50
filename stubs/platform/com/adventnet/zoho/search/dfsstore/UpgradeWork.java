// Stand-in for the engine bundles' upgrade plumbing: what the Lucene 4 upgrade sources and the Lucene 9 upgrade targets
// share (their work folders, their threads and the status they report).
package com.adventnet.zoho.search.dfsstore;

import com.adventnet.zoho.search.dfs.upgrade.UpgradeConstants;
import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.JobState;
import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.LiveStatus;
import com.adventnet.zoho.search.fs.handler.FSMethodClient;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpgradeWork
{
    public static final String DATA_FOLDER = "upgradedata";
    public static final String INDEX_FOLDER = "l9upgrade";

    /**
     * One upgrade thread's work; false when it stopped on a signal before the end.
     */
    public interface Work
    {
        boolean run(int thread) throws Exception;
    }

    /**
     * The index folder the FS thread-local context names; the calling thread's own context is
     * left as it was.
     */
    public static String pathOf(Object context)
    {
        FSMethodClient client = ZSComponent.getFSMethodClient();
        Object own = client.getThreadLocalForChildThread();
        client.setThreadLocalForChildThread(context);
        try
        {
            return client.getCurrentPath();
        }
        finally
        {
            client.setThreadLocalForChildThread(own);
        }
    }

    /**
     * A work folder beside the chunk's, kept per store and snapshot, so a resumed upgrade finds
     * what the interrupted one left: chunk /d/c1, store s, snapshot 7 and "l9upgrade" give
     * /d/c1_s_l9upgrade_7.
     */
    public static File folder(String chunkPath, JSONObject meta, String name)
    {
        return new File(new File(chunkPath).getPath() + "_" + meta.optString(UpgradeConstants.STORE_NAME, "unknown") + "_" + name + "_" + meta.getLong(UpgradeConstants.SNAPSHOT_ID));
    }

    /**
     * The file the file-model source writes thread's documents to, one JSON document a line.
     */
    public static File dataFile(String chunkPath, JSONObject meta, int thread)
    {
        return new File(folder(chunkPath, meta, DATA_FOLDER), thread + ".json");
    }

    /**
     * Runs the work of each status on its own thread, marks the status from its outcome and waits
     * for all; throws unless every thread completed.
     */
    public static void run(LiveStatus[] statuses, Work work) throws Exception
    {
        Thread[] threads = new Thread[statuses.length];
        for (int i = 0; i < threads.length; i++)
        {
            int thread = i;
            threads[i] = new Thread(() -> {
                statuses[thread].markStarted();
                try
                {
                    if (work.run(thread))
                    {
                        statuses[thread].markCompleted();
                    }
                    else
                    {
                        statuses[thread].markStopped();
                    }
                }
                catch (Exception e)
                {
                    statuses[thread].markFailed(e);
                }
            });
            threads[i].start();
        }
        List<String> unfinished = new ArrayList<>();
        for (int i = 0; i < threads.length; i++)
        {
            threads[i].join();
            if (statuses[i].getState() != JobState.COMPLETED)
            {
                unfinished.add("thread " + statuses[i].getThreadName() + " " + statuses[i].getState() + (statuses[i].getErrorMessage() != null ? ": " + statuses[i].getErrorMessage() : ""));
            }
        }
        if (!unfinished.isEmpty())
        {
            throw new Exception("Upgrade not completed: " + unfinished);
        }
    }

    /**
     * {threadId: {startDoc, endDoc, UpgradeState, completed, startTime, endTime, errorMessage}}.
     */
    public static JSONObject statusOf(LiveStatus[] statuses)
    {
        JSONObject all = new JSONObject();
        for (LiveStatus status : statuses)
        {
            all.put(status.getThreadName(), new JSONObject().put(UpgradeConstants.START_DOC, status.getStart()).put(UpgradeConstants.END_DOC, status.getEnd())
                    .put(UpgradeConstants.STATE, status.getState().name()).put("completed", status.getCompletedCount())
                    .put(UpgradeConstants.START_TIME, status.getStartTime()).put(UpgradeConstants.END_TIME, status.getEndTime())
                    .put(UpgradeConstants.ERROR_MESSAGE, status.getErrorMessage()));
        }
        return all;
    }
}
