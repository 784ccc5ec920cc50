/*
 * Runs unzip jobs for index chunks in the background and tracks each job by a store/service/chunk
 * key in three maps: ongoing, completed and failed. Callers pass JSON with service, store_name and
 * blockID to submit a job, poll its status or clear a finished record. A submit rejects
 * duplicates, checks that a thread is free, marks the key ongoing and reads the current chunk
 * path. It then hands a task to either its own three-thread pool or the upgrade manager's pool.
 * The task extracts tmp.zip inside that chunk path, deletes the zip, records a completed or failed
 * result, and removes the ongoing mark in its finally block.
 */
package com.adventnet.zoho.search.dfs.upgrade;

import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.L4ToL9UpgradeManager;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class UpgradedIndexUnzipRequestHandler
{
    private static final Logger LOGGER =
            Logger.getLogger(UpgradedIndexUnzipRequestHandler.class.getName());

    /**
     * Prefix for every log line of a job; for example, store s1 and chunk 7 give "upgrade_s1_7 ",
     * and the trailing space lets the message text follow directly.
     */
    private static String logTag(String storeName, String chunkID)
    {
        return "upgrade_" + storeName + "_" + chunkID + " ";
    }

    /**
     * Both the core and maximum size of the unzip pool, so at most three unzip jobs from this pool
     * run at once; upgrade-thread jobs go to another pool and are not bounded by this.
     */
    private static final int MAX_THREADS = 3;
    /**
     * Name of the archive expected directly inside the chunk path; it is deleted once every entry
     * has been extracted.
     */
    private static final String ZIP_FILE_NAME = "tmp.zip";

    /**
     * Keys of jobs that have been accepted and not yet finished; the value is only a marker
     * string, and the key's presence drives both duplicate rejection and the inProgress status.
     */
    private final ConcurrentMap<String, String> ongoingJobs =
            new ConcurrentHashMap<>();

    /**
     * Result JSON of each successful job, kept until removeCompletedJob clears it; while it is
     * present, a new submit for the same key is rejected.
     */
    private final ConcurrentMap<String, JSONObject> completedJobs =
            new ConcurrentHashMap<>();

    /**
     * Failure JSON with the message and the full stack trace, returned under DETAILS by
     * checkStatus until removeCompletedJob clears it.
     */
    private final ConcurrentMap<String, JSONObject> failedJobs =
            new ConcurrentHashMap<>();

    /**
     * A SynchronousQueue has no capacity, so a submit either reaches a thread (an idle one, or a
     * new one up to three) or is refused by AbortPolicy with RejectedExecutionException; jobs
     * never wait in a queue.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    MAX_THREADS,
                    MAX_THREADS,
                    60,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    new ThreadPoolExecutor.AbortPolicy()
            );

    /**
     * Set once by getInstance and then shared by all callers, so the three job maps are
     * process-wide.
     */
    private static UpgradedIndexUnzipRequestHandler instance;

    private UpgradedIndexUnzipRequestHandler() {}

    /**
     * Because the method is synchronized, concurrent first calls still create a single object;
     * later calls also take the lock.
     */
    public static synchronized UpgradedIndexUnzipRequestHandler getInstance()
    {
        if (instance == null)
        {
            instance = new UpgradedIndexUnzipRequestHandler();
        }
        return instance;
    }

    /* ---------------- INPUT HELPERS ---------------- */

    private String getJobKey(String serviceName,
                             String storeName,
                             String chunkID)
    {
        // The key order is store, service, chunk; for example, store s1, service svc and chunk 7
        // give "s1/svc/7". Submit, status and remove all build the key here, so they always agree
        // on it.
        return storeName + "/" + serviceName + "/" + chunkID;
    }

    /* ---------------- UNZIP SUBMIT ---------------- */

    public JSONObject submitRequest(String inputJSONStr)
    {
        // getString throws a JSONException when service, store_name or blockID is missing, so a
        // bad request fails before any job state changes.
        JSONObject input = new JSONObject(inputJSONStr);

        String serviceName = input.getString("service");
        String storeName = input.getString("store_name");
        String chunkID = input.getString("blockID");

        // Parse threadSource from JSON input (optional, defaults to UNZIP_THREAD)
        int threadSourceValue = input.optInt("threadSource",
                UpgradeConstants.ThreadSource.UNZIP_THREAD.getValue());
        // A missing threadSource uses the UNZIP_THREAD value, which sends the job to this class's
        // own pool.
        UpgradeConstants.ThreadSource threadSource =
                UpgradeConstants.ThreadSource.getByValue(threadSourceValue);

        return submitRequest(serviceName, storeName, chunkID, threadSource);
    }

    /* ---------------- STATUS CHECK ---------------- */

    public JSONObject checkStatus(String inputJSONStr)
    {
        JSONObject input = new JSONObject(inputJSONStr);

        String serviceName = input.getString("service");
        String storeName = input.getString("store_name");
        String chunkID = input.getString("blockID");

        // Needs the same three fields as submitRequest, and they must match exactly for the key to
        // be found.
        return checkStatus(serviceName, storeName, chunkID);
    }

    /* ---------------- CORE UNZIP LOGIC ---------------- */

    private JSONObject submitRequest(String serviceName,
                                     String storeName,
                                     String chunkID,
                                     UpgradeConstants.ThreadSource threadSource)
    {
        JSONObject response = new JSONObject();
        String jobKey = getJobKey(serviceName, storeName, chunkID);

        // The duplicate checks, the idle check and the put of the ongoing mark run under one lock,
        // so two submits for the same key cannot both pass. Status and remove calls do not take
        // this lock; they read the concurrent maps directly.
        synchronized (this)
        {
            if (ongoingJobs.containsKey(jobKey))
            {
                return response
                        .put("STATUS", "rejected")
                        .put("MESSAGE", "Job already running");
            }

            // Only a completed record blocks a resubmit; a key that sits only in failedJobs passes
            // these checks and is run again.
            if (completedJobs.containsKey(jobKey))
            {
                return response
                        .put("STATUS", "rejected")
                        .put("MESSAGE", "Job already completed");
            }

            // Check based on thread source - use appropriate executor
            ThreadPoolExecutor targetExecutor = getExecutorForThreadSource(threadSource);
            // Replies ERROR when every thread is busy. A submit that still hits the executor's
            // AbortPolicy gets the same reply below.
            if (targetExecutor.getActiveCount() >= targetExecutor.getMaximumPoolSize())
            {
                String message = threadSource == UpgradeConstants.ThreadSource.UNZIP_THREAD
                        ? "No Unzip Threads are idle"
                        : "No threads available";
                return response.put("STATUS", "ERROR").put("MESSAGE", message);
            }

            // From here on, every exit path must remove this key. The chunk-path failure and the
            // rejected submit below do so, and so does the task's finally block.
            ongoingJobs.put(jobKey, "inProgress");
        }

        // Read on the calling thread after the key is marked ongoing, and captured by the task,
        // which does not query the path itself.
        final Path chunkPath;
        try
        {
            chunkPath =
                    Paths.get(ZSComponent.getFSMethodClient().getCurrentPath());
        }
        catch (Exception e)
        {
            String chunkPathErrMsg = logTag(storeName, chunkID) + "Failed to get chunk path for {0}/{1} chunkID {2}: {3}";
            LOGGER.log(Level.SEVERE, chunkPathErrMsg,
                    new Object[]{storeName, serviceName, chunkID, e.getMessage()});
            String chunkPathExcMsg = logTag(storeName, chunkID) + "Get chunk path exception details:";
            LOGGER.log(Level.SEVERE, chunkPathExcMsg, e);
            // Without this removal the key would report inProgress with no task running, and every
            // later submit for it would be rejected.
            ongoingJobs.remove(jobKey);
            return response
                    .put("STATUS", "ERROR")
                    .put("MESSAGE", "Failed to get chunk path: " + e.getMessage());
        }

        // Submit to the appropriate executor based on thread source
        ThreadPoolExecutor targetExecutor = getExecutorForThreadSource(threadSource);
        try
        {
            // The Future returned by submit is dropped; exceptions from unzipInternal are caught
            // inside the task, so a job's outcome is visible only through the maps.
            targetExecutor.submit(() ->
            {
                try
                {
                    String startMsg = logTag(storeName, chunkID) + "Unzip started for {0}/{1} chunkID {2} using {3}";
                    LOGGER.log(Level.INFO, startMsg,
                            new Object[]{storeName, serviceName, chunkID, threadSource});

                    Path zipFile =
                            chunkPath.resolve(ZIP_FILE_NAME); // tmp.zip directly in chunkPath

                    // Extracts into the chunk path itself, so extracted files sit beside tmp.zip
                    // and overwrite existing files of the same name.
                    unzipInternal(chunkPath, zipFile);

                    String completeMsg = logTag(storeName, chunkID) + "Unzip completed for {0}/{1} chunkID {2}";
                    LOGGER.log(Level.INFO, completeMsg,
                            new Object[]{storeName, serviceName, chunkID});

                    JSONObject result = new JSONObject();
                    result.put("STATUS", "completed");
                    result.put("store_name", storeName);
                    result.put("service", serviceName);
                    result.put("blockID", chunkID);

                    // Written before the finally block removes the ongoing mark, so a status poll
                    // moves from inProgress to completed with no unknown in between.
                    completedJobs.put(jobKey, result);
                }
                catch (Exception e)
                {
                    // Captures the full stack trace as text so it can be returned in the
                    // STACKTRACE field of the failure JSON.
                    StringWriter sw = populateException(e);

                    String exMsg = logTag(storeName, chunkID) + "Unzip failed for {0}/{1} chunkID {2}: {3}";
                    LOGGER.log(Level.SEVERE, exMsg,
                            new Object[]{storeName, serviceName, chunkID, e.getMessage()});
                    String errMsg = logTag(storeName, chunkID) + "Unzip exception details for chunkID " + chunkID + ":";
                    LOGGER.log(Level.SEVERE, errMsg, e);

                    JSONObject failJSON = new JSONObject();
                    failJSON.put("STATUS", "failed");
                    failJSON.put("store_name", storeName);
                    failJSON.put("service", serviceName);
                    failJSON.put("blockID", chunkID);
                    failJSON.put("MESSAGE", e.getMessage());
                    failJSON.put("STACKTRACE", sw.toString());

                    // Also written before the ongoing mark is removed, so a poll goes from
                    // inProgress straight to failed.
                    failedJobs.put(jobKey, failJSON);
                }
                finally
                {
                    ongoingJobs.remove(jobKey);

                    try
                    {
                        // Runs on the pool thread after every job; a failure here is only logged,
                        // and the ongoing mark has already been removed above.
                        ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
                    }
                    catch (Exception e)
                    {
                        String logMsg = logTag(storeName, chunkID) + "Exception while clearing thread local";
                        LOGGER.log(Level.SEVERE, logMsg, e);
                    }
                }
            });
        }
        catch (RejectedExecutionException e)
        {
            // A thread taken between the idle check and the submit leaves none for this job.
            ongoingJobs.remove(jobKey);
            // Gives the same reply as the idle check, so callers cannot tell the two refusals
            // apart.
            return response.put("STATUS", "ERROR").put("MESSAGE", "No threads available");
        }

        // ACCEPTED means only that a thread took the task; the outcome must be polled with
        // checkStatus.
        return response
                .put("STATUS", "ACCEPTED")
                .put("MESSAGE", "Unzip job submitted successfully");
    }

    /**
     * Get the appropriate executor based on thread source
     */
    private ThreadPoolExecutor getExecutorForThreadSource(UpgradeConstants.ThreadSource threadSource)
    {
        // Upgrade-thread jobs share the upgrade manager's executor, so the idle check in
        // submitRequest then uses that pool's active count and maximum size rather than
        // MAX_THREADS.
        if (threadSource == UpgradeConstants.ThreadSource.UPGRADE_THREAD)
        {
            // Use the upgrade manager's executor for upgrade threads
            return L4ToL9UpgradeManager.getInstance().getExecutor();
        }
        else
        {
            // Use default executor for unzip threads
            return executor;
        }
    }

    /* ---------------- STATUS ---------------- */

    private JSONObject checkStatus(String serviceName,
                                   String storeName,
                                   String chunkID)
    {
        JSONObject response = new JSONObject();

        String jobKey = getJobKey(serviceName, storeName, chunkID);

        // Checked first, so a failed key that is being retried reports inProgress even though its
        // old failure record is still stored.
        if (ongoingJobs.containsKey(jobKey))
        {
            return response
                    .put("STATUS", "inProgress")
                    .put("store_name", storeName)
                    .put("service", serviceName)
                    .put("blockID", chunkID);
        }

        // DETAILS holds the task's own result JSON, which repeats the identity fields next to the
        // ones added here.
        if (completedJobs.containsKey(jobKey))
        {
            return response
                    .put("STATUS", "completed")
                    .put("store_name", storeName)
                    .put("service", serviceName)
                    .put("blockID", chunkID)
                    .put("DETAILS", completedJobs.get(jobKey));
        }

        if (failedJobs.containsKey(jobKey))
        {
            return response
                    .put("STATUS", "failed")
                    .put("store_name", storeName)
                    .put("service", serviceName)
                    .put("blockID", chunkID)
                    .put("DETAILS", failedJobs.get(jobKey));
        }

        // unknown covers keys that were never submitted and keys whose finished records were
        // removed.
        return response
                .put("STATUS", "unknown")
                .put("store_name", storeName)
                .put("service", serviceName)
                .put("blockID", chunkID)
                .put("MESSAGE", "No unzip job found");
    }

    /* ---------------- REMOVE COMPLETED JOB ---------------- */

    public JSONObject removeCompletedJob(String inputJSONStr)
    {
        JSONObject input = new JSONObject(inputJSONStr);

        String serviceName = input.getString("service");
        String storeName = input.getString("store_name");
        String chunkID = input.getString("blockID");

        return removeCompletedJob(serviceName, storeName, chunkID);
    }

    private JSONObject removeCompletedJob(String serviceName,
                                          String storeName,
                                          String chunkID)
    {
        JSONObject response = new JSONObject();
        String jobKey = getJobKey(serviceName, storeName, chunkID);

        // The || short-circuits: when a completed record is removed, failedJobs is not touched in
        // that call, so a key present in both maps needs a second call to clear its failure.
        // Ongoing jobs are never removed here.
        boolean removed =
                completedJobs.remove(jobKey) != null ||
                        failedJobs.remove(jobKey) != null;

        if (removed)
        {
            return response
                    .put("STATUS", "removed")
                    .put("store_name", storeName)
                    .put("service", serviceName)
                    .put("blockID", chunkID);
        }
        else
        {
            return response
                    .put("STATUS", "notFound")
                    .put("MESSAGE", "No finished job found for removal");
        }
    }

    /* ---------------- THREAD POOL STATUS ---------------- */

    public JSONObject getThreadPoolStatus()
    {
        // Reports only this class's unzip pool; jobs running on the upgrade manager's executor do
        // not show up here.
        JSONObject response = new JSONObject();
        return response
                .put("corePoolSize", executor.getCorePoolSize())
                .put("maxPoolSize", executor.getMaximumPoolSize())
                .put("activeCount", executor.getActiveCount());
    }

    /* ---------------- UTIL ---------------- */

    private StringWriter populateException(Exception e)
    {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw;
    }

    /* ---------------- INTERNAL UNZIP IMPLEMENTATION ---------------- */

    private void unzipInternal(Path targetDir, Path zipFile)
            throws IOException
    {
        // try-with-resources closes both streams before the zip is deleted below.
        try (FileInputStream fis =
                     new FileInputStream(zipFile.toFile());
             ZipInputStream zis =
                     new ZipInputStream(new BufferedInputStream(fis)))
        {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null)
            {
                // Security: prevent zip-slip attacks
                Path resolvedPath = targetDir.resolve(entry.getName()).normalize();
                // normalize removes .. segments first; for example, an entry ../x under /data/c7
                // resolves to /data/x, which fails startsWith and aborts the whole job. Entries
                // extracted before it stay on disk, and the zip is not deleted.
                if (!resolvedPath.startsWith(targetDir.normalize()))
                {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }

                // Copies only the current entry's bytes, because ZipInputStream stops reading at
                // the end of the entry. No directories are created here, so each entry's parent
                // folder must already exist.
                Files.copy(zis, resolvedPath, StandardCopyOption.REPLACE_EXISTING);
                zis.closeEntry();
            }
        }

        // Delete zip file after successful extraction
        if (!Files.deleteIfExists(zipFile))
        {
            // Reached only when the zip no longer exists at delete time; the job is then recorded
            // as failed even though extraction finished.
            throw new IOException("Failed to delete zip file: " + zipFile);
        }
    }
}
