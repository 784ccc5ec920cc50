/*
 * Accepts JSON requests for the chunk named by the current file-system path and routes them to
 * index upgrade, snapshot, doc-count, unzip and thread-pool operations. A migration job is checked
 * and registered under a per-chunk lock. It then gets a snapshot, either a new one or one reused
 * from the caller's blockVsSnapshotid map, and builds source and target indexers from the subclass
 * hooks. It then runs upgrade or resume, followed by replication, on a ThreadPoolExecutor that
 * does not queue tasks. Three concurrent maps record each chunk as running, completed or failed,
 * and status queries read them in that order of precedence. An atomic counter caps accepted jobs
 * at ten whatever the pool size, and setup failures and the worker's finally block lower it again.
 */
package com.adventnet.zoho.search.dfs.upgrade;

import com.adventnet.zoho.search.dfs.LuceneJCLUtil;
import com.adventnet.zoho.search.dfs.SearchProperties;
import com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade.L4ToL9UpgradeIndexer;
import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages multi-threaded Lucene upgrade operations. Dynamic job scheduling with ThreadPoolExecutor.
 */
public abstract class UpgradeManager implements UpgradeManagerInterface {
    private static final Logger LOGGER = Logger.getLogger(UpgradeManager.class.getName());
    /**
     * Prefix for log lines here; submitMigrationJob extends it into a per-job tag.
     */
    private static final String LOG_PREFIX = "UpgradeIndexLog UpgradeManager: ";


    /* ---------- State ---------- */
    private final ConcurrentMap<String, UpgradeIndexer> runningMigrations = new ConcurrentHashMap<>();
    /**
     * Result JSON of each finished upgrade, keyed by chunkID; getMigrationStatus reads snapshotid
     * and threadCount from it, and while a key is here a new submit for that chunk is rejected
     * until removeCompletedJob drops it.
     */
    private final ConcurrentMap<String, JSONObject> completedMigrations = new ConcurrentHashMap<>();
    /**
     * Failure record per chunkID holding STATUS, store_name, service, blockID, MESSAGE and
     * STACKTRACE; unlike a completed entry it does not block a new submit, which clears it.
     */
    private final ConcurrentMap<String, JSONObject> failedMigrations = new ConcurrentHashMap<>();
    // Per-chunk locks for atomic operations
    private final ConcurrentMap<String, Object> chunkLocks = new ConcurrentHashMap<>();

    /* ---------- Executor (cached for dynamic sizing) ---------- */
    private ThreadPoolExecutor executor;

    /* ---------- Job limit ---------- */
    private final int maxAllowedJobsCount = 10;
    /**
     * Counts jobs holding a slot, from the check in submitMigrationJob until setup fails or the
     * worker's finally block runs; it is separate from the pool, so maxAllowedJobsCount caps jobs
     * even when the pool is larger.
     */
    private final AtomicInteger activeJobs = new AtomicInteger(0);

    /**
     * Class name that, together with getSourceLib, selects the indexer instance LuceneJCLUtil
     * loads for snapshots and doc counts.
     */
    protected abstract String getIndexerClassName();

    /**
     * Builds the reader of the old index; it receives metaObj itself, which already carries
     * snapshotid.
     */
    protected abstract SourceIndexerToUpgrade getSourceIndexer(JSONObject metaObj) throws Exception;

    /**
     * Builds the writer for the upgraded index; submitMigrationJob hands it a copy of metaObj, so
     * changes it makes to that copy do not reach metaObj.
     */
    protected abstract TargetIndexer getTargetIndexer(JSONObject metaObj) throws Exception;

    /**
     * Library key passed to LuceneJCLUtil in every snapshot and doc-count call here.
     */
    protected abstract String getSourceLib();

    protected abstract String getTargetLib();

    /**
     * The SynchronousQueue holds no tasks, so each submit must be handed straight to a thread;
     * once maxPoolSize threads are busy, the AbortPolicy makes submit throw
     * RejectedExecutionException. Threads beyond corePoolSize end after 60 idle seconds.
     */
    protected UpgradeManager(int corePoolSize, int maxPoolSize) {
        long keepAlive = 60;
        this.executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAlive,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new ThreadPoolExecutor.AbortPolicy()
        );
    }

    // Submit logic
    @Override
    public JSONObject submitRequest(String inputJSONStr) {
        // Entry point for all request types. The chunkID is resolved first, and a failure there
        // answers with an ERROR object before the input is even parsed; some handlers resolve the
        // chunkID again on their own.
        LOGGER.info(LOG_PREFIX + "submitRequest ENTRY");
        JSONObject response = new JSONObject();

        // Get chunkID (blockID)
        final String chunkID;
        try {
            chunkID = getChunkID();
            LOGGER.info(LOG_PREFIX + "submitRequest chunkID=" + chunkID);
        } catch(Exception e) {
            StringWriter sw = populateException(e);
            LOGGER.log(Level.SEVERE, LOG_PREFIX + "Failed to get chunkID: {0}", e.getMessage());
            LOGGER.log(Level.SEVERE, LOG_PREFIX + "getChunkID exception details:", e);
            return response.put("STATUS", "ERROR")
                    .put("MESSAGE", "Exception while getting chunkID: " + sw.toString());
        }

        // Malformed input or a missing methodName throws JSONException out of this method instead
        // of returning an ERROR object.
        JSONObject inputJSON = new JSONObject(inputJSONStr);
        String methodName = inputJSON.getString("methodName");
        LOGGER.info(LOG_PREFIX + "submitRequest methodName=" + methodName + " chunkID=" + chunkID);

        // Handlers take different inputs: the chunkID resolved above, the parsed JSON, or the raw
        // string. The unzip cases go to the shared UpgradedIndexUnzipRequestHandler instance, and
        // resizeThreadPool throws JSONException when resizeThreadPoolSize is absent.
        switch(methodName) {
            case "submitMigrationJob":
                return submitMigrationJob(inputJSON);
            case "getMigrationStatus":
                return getMigrationStatus(chunkID);
            case "removeCompletedJob":
                return removeCompletedJob(inputJSON);
            case "getThreadPoolStatus":
                return getThreadPoolStatus();
            case "getAllMigrationStatus":
                return getAllMigrationStatus();
            case "killJob":
                return killJob(chunkID);
            case "takeSnapShot":
                return takeSnapShot(chunkID);
            case "removeSnapShot":
                return removeSnapShot(inputJSONStr);
            case "getDocCount":
                return getDocCount(inputJSONStr);
            case "getDocCountWithSnapshot":
                return getDocCountWithSnapshot(inputJSON);
            case "submitUnzipJob":
                return UpgradedIndexUnzipRequestHandler.getInstance().submitRequest(inputJSONStr);
            case "getUnzipStatus":
                return UpgradedIndexUnzipRequestHandler.getInstance().checkStatus(inputJSONStr);
            case "removeUnzipCompletedJob":
                return UpgradedIndexUnzipRequestHandler.getInstance().removeCompletedJob(inputJSONStr);
            case "resizeThreadPool":
                return resizeThreadPool(inputJSON.getInt("resizeThreadPoolSize"));
        }
        // Reached only when no case matched, since every case returns.
        return new JSONObject()
                .put("STATUS", "ERROR")
                .put("MESSAGE", "Unknown method: " + methodName);
    }

    /**
     * Loads the indexer for the source library and asks it for the current chunk's document count;
     * any exception, including one from getChunkID, becomes an ERROR response carrying the full
     * stack trace.
     */
    private JSONObject getDocCount(String inputJSONStr) {
        JSONObject response = new JSONObject();
        try {
            return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), getSourceLib()).getDocCount(getChunkID());
        } catch (Exception ex) {
            StringWriter sw = populateException(ex);
            return response
                    .put("STATUS", "ERROR")
                    .put("MESSAGE", "Exception while getting doc count: " + sw.toString());
        }
    }

    /**
     * Works like getDocCount but counts against a snapshot; a missing snapshotid key throws
     * JSONException inside the try, so it too becomes an ERROR response.
     */
    private JSONObject getDocCountWithSnapshot(JSONObject inputJSON) {
        JSONObject response = new JSONObject();
        try {
            long snapshotId = inputJSON.getLong("snapshotid");
            return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), getSourceLib())
                    .getDocCountFromSnapShot(getChunkID(), snapshotId);
        } catch (Exception ex) {
            StringWriter sw = populateException(ex);
            return response
                    .put("STATUS", "ERROR")
                    .put("MESSAGE", "Exception while getting doc count with snapshot: " + sw.toString());
        }
    }

    /**
     * The chunk key for all maps here is the current path from the FS method client; subclasses
     * may override it.
     */
    protected String getChunkID() throws Exception {
        return ZSComponent.getFSMethodClient().getCurrentPath();
    }

    /**
     * Renders the full stack trace into a StringWriter so that it can be returned in MESSAGE
     * fields.
     */
    private StringWriter populateException(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw;
    }

    /**
     * On failure the returned object has STATUS ERROR and no snapshotid, so the getLong in
     * takeSnapShotAndPopulateID then throws JSONException.
     */
    private JSONObject takeSnapShot(String chunkID) {
        try {
            return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), getSourceLib()).takeSnapShot();
        } catch (Exception ex) {
            JSONObject response = new JSONObject();
            StringWriter sw = populateException(ex);
            return response.put("STATUS", "ERROR").put("MESSAGE", "Exception while taking snapShot: "+sw.toString());
        }
    }
    /**
     * Passes the JSON string to the indexer unchanged; submitMigrationJob calls this with metaObj,
     * which by then holds snapshotid, and does not look at the result.
     */
    private JSONObject removeSnapShot(String metaIndexObj) {
        try {
            return LuceneJCLUtil.getIndexerInstance(getIndexerClassName(), getSourceLib()).removeSnapShot(metaIndexObj);
        } catch (Exception ex) {
            JSONObject response = new JSONObject();
            StringWriter sw = populateException(ex);
            return response.put("STATUS", "ERROR").put("MESSAGE", "Exception while removing snapShot: "+sw.toString());
        }
    }
    /**
     * Accepts a migration for the current chunk only after it passes the running, completed,
     * idle-thread and job-count checks, in that order, and each rejection returns STATUS rejected
     * with a rejectionReason. An accepted job answers ACCEPTED with its snapshotid, while the
     * upgrade itself continues on a pool thread.
     */
    @Override
    public JSONObject submitMigrationJob(JSONObject metaObj) {
        LOGGER.info(LOG_PREFIX + "submitMigrationJob ENTRY");
        JSONObject response = new JSONObject();
        String chunkID;
        try {
            chunkID = getChunkID();
        } catch (Exception e) {
            StringWriter sw = populateException(e);
            LOGGER.log(Level.SEVERE, LOG_PREFIX + "Failed to get chunkID: {0}", e.getMessage());
            LOGGER.log(Level.SEVERE, LOG_PREFIX + "getChunkID exception details:", e);
            return response.put("STATUS", "ERROR")
                    .put("MESSAGE", "Exception while getting chunkID: " + sw.toString());
        }
        // A missing service or store_name falls back to "unknown"; here these values serve only
        // the logs and the stats.
        String serviceName = metaObj.optString("service", "unknown");
        String storeName = metaObj.optString("store_name", "unknown");

        // Example: store_name s1 and chunk c1 give the tag "upgrade_s1_c1 " followed by
        // LOG_PREFIX.
        String logTag = "upgrade_" + storeName + "_" + chunkID + " " + LOG_PREFIX;
        LOGGER.info(logTag + "submitMigrationJob: service=" + serviceName + " store=" + storeName + " chunkID=" + chunkID);


        // Get per-chunk lock for atomic check-and-submit operation
        synchronized (chunkLocks.computeIfAbsent(chunkID, k -> new Object())) {
            //Check if already in progress
            if (runningMigrations.containsKey(chunkID)) {
                // The lock taken from chunkLocks turns these checks and the later
                // runningMigrations.put into one step per chunk, so two submits for the same chunk
                // cannot both pass; different chunks hold different locks and go through at the
                // same time.
                LOGGER.log(Level.INFO, "{0}Job already running: service={1} store={2} chunkID={3}", new Object[]{logTag, serviceName, storeName, chunkID});
                return response.put("STATUS", "rejected")
                        .put("rejectionReason", "JOB_ALREADY_RUNNING")
                        .put("MESSAGE", "Job already running");
            }
            // Check if already completed
            if (completedMigrations.containsKey(chunkID)) {
                // A completed result blocks resubmission until removeCompletedJob removes it; a
                // failed result does not.
                LOGGER.log(Level.INFO, "{0}Job already completed: service={1} store={2} chunkID={3}", new Object[]{logTag, serviceName, storeName, chunkID});
                return response.put("STATUS", "rejected")
                        .put("rejectionReason", "JOB_ALREADY_COMPLETED")
                        .put("MESSAGE", "Job already completed");
            }
            // Check whether all threads up to the maximum pool size are busy
            if(executor.getActiveCount() >= executor.getMaximumPoolSize()) {
                // Idle-thread check: with the SynchronousQueue, a submit to a fully busy pool
                // would be rejected anyway, and this check rejects before any snapshot is taken.
                // It is read without a pool-wide lock, so two chunks can both pass it; the catch
                // around executor.submit covers the rejection that can follow.
                LOGGER.log(Level.INFO, "{0}No idle threads: service={1} store={2} active={3} max={4}", new Object[]{logTag, serviceName, storeName, executor.getActiveCount(), executor.getMaximumPoolSize()});
                return response.put("STATUS", "rejected")
                        .put("rejectionReason", "NO_IDLE_THREADS")
                        .put("MESSAGE", "No idle threads available");
            }

            // Check if max jobs reached
            int current = activeJobs.incrementAndGet();
            // incrementAndGet reserves the slot atomically across chunks. Example: with 10 jobs
            // active the counter becomes 11, which exceeds 10, so it is lowered back and the log
            // reports 10 active.
            if (current > maxAllowedJobsCount) {
                activeJobs.decrementAndGet();
                LOGGER.log(Level.INFO, "{0}Max jobs reached: service={1} store={2} activeJobs={3} max={4}",
                        new Object[]{logTag, serviceName, storeName, current - 1, maxAllowedJobsCount});
                return response.put("STATUS", "rejected")
                        .put("rejectionReason", "MAX_JOBS_REACHED")
                        .put("MESSAGE", "Max no of Jobs already running, Try increasing the Max job count");
            }

            // Remove from failed migrations if previously failed (RE-TRY support)
            failedMigrations.remove(chunkID);

            // From this point a retry shows as running, not failed; if setup then fails, the
            // earlier failure record stays gone.
            boolean isResumeOpr =false;
            long snapshotId;
            try {
                //check if existing snapshot for the chunk
                boolean isSnapShotIDPresent = checkAndAddSnapShotID(metaObj, chunkID);
                if(isSnapShotIDPresent) {
                    // checkAndAddSnapShotID has copied the caller's snapshot id into metaObj under
                    // snapshotid, so the job resumes from it instead of taking a new snapshot.
                    LOGGER.log(Level.INFO, "{0}Resuming upgrade: service={1} store={2} chunkID={3}", new Object[]{logTag, serviceName, storeName, chunkID});
                    isResumeOpr=true; // resume
                } else {
                    LOGGER.log(Level.INFO, "{0}Starting new upgrade: service={1} store={2} chunkID={3}", new Object[]{logTag, serviceName, storeName, chunkID});
                    // A new upgrade takes its own snapshot and records the time it took as
                    // SNAPSHOT_TIME_MS, which later goes into the stats; a resumed job leaves the
                    // key unset unless the caller sent it.
                    long snapStart = System.currentTimeMillis();
                    takeSnapShotAndPopulateID(metaObj, chunkID);
                    long snapshotTimeMs = System.currentTimeMillis() - snapStart;
                    metaObj.put("SNAPSHOT_TIME_MS", snapshotTimeMs);
                }
                // On both paths snapshotid should now be in metaObj; if it is not, getLong throws
                // JSONException.
                snapshotId = metaObj.getLong("snapshotid");
            } catch (RuntimeException e) {
                // Release the job slot taken above
                activeJobs.decrementAndGet();
                // Only RuntimeExceptions are caught here, for example the JSONException raised
                // when a snapshot fails; after the slot is freed they propagate to the caller of
                // submitMigrationJob.
                throw e;
            }
            // Build source and target indexers
            Object threadLocalForChild;
            UpgradeIndexer upgradeIndexer;
            try {
                threadLocalForChild = ZSComponent.getFSMethodClient().getThreadLocalForChildThread();//need to get threadLocalForChild before going to thread else it will return null
                SourceIndexerToUpgrade sourceIndexProducer;
                TargetIndexer targetIndexer;
                LOGGER.info(logTag + "getSourceIndexer START isWriteDataToFile=" + metaObj.optBoolean("isWriteDataToFile", false));
                sourceIndexProducer = getSourceIndexer(metaObj);
                LOGGER.info(logTag + "getSourceIndexer SUCCESS: " + sourceIndexProducer.getClass().getName());

                LOGGER.info(logTag + "getTargetIndexer START");
                // The target indexer gets a copy made through toString, so the two indexers do not
                // share one mutable metaObj.
                targetIndexer = getTargetIndexer(new JSONObject(metaObj.toString()));
                LOGGER.info(logTag + "getTargetIndexer SUCCESS: " + targetIndexer.getClass().getName());

                // Both indexers are wrapped in L4ToL9UpgradeIndexer, which the worker drives
                // through upgrade or resume and then replicateUpgradedBlocks.
                upgradeIndexer = new L4ToL9UpgradeIndexer(sourceIndexProducer, targetIndexer);

                // Track as running
                runningMigrations.put(chunkID, upgradeIndexer);
                // The entry is registered in runningMigrations while the chunk lock is still held,
                // which is what makes the next submit for this chunk see JOB_ALREADY_RUNNING.
                LOGGER.log(Level.INFO, "{0}Job setup complete: service={1} store={2} chunkID={3} snapshotID={4}", new Object[]{logTag, serviceName, storeName, chunkID, snapshotId});

            } catch (Exception e) {
                // Setup failures give back the slot and the running entry here. Nothing is written
                // to failedMigrations, so getMigrationStatus then reports the chunk as unknown.
                runningMigrations.remove(chunkID);
                activeJobs.decrementAndGet();
                // A snapshot taken for this submit is released; a resumed one stays with the caller.
                if (!isResumeOpr) {
                    removeSnapShot(metaObj.toString());
                }
                StringWriter sw = populateException(e);
                LOGGER.log(Level.SEVERE, "{0}Job setup failed: service={1} store={2} chunkID={3} error={4}",
                        new Object[]{logTag, serviceName, storeName, chunkID, e.getMessage()});
                LOGGER.log(Level.SEVERE, logTag + "Job setup exception details:", e);
                return response.put("STATUS", "ERROR").put("MESSAGE", "Snapshot creation failed: " + sw.toString());
            }

            // Submit to ThreadPool for MIGRATION EXECUTION
            boolean finalIsResumeOpr = isResumeOpr;
            // isResumeOpr is assigned twice, so the lambda captures a final copy of it instead.
            String finalServiceName = serviceName, finalStoreName = storeName;
            // Results and failure records report the caller's blockID when it is given, otherwise
            // the chunkID.
            String originalBlockId = metaObj.optString("blockID", chunkID);
            // Defaults: 0 when no snapshot time was recorded, as on a resume, and -1 when the
            // caller did not send totalDocInIndex.
            long finalSnapshotTimeMs = metaObj.optLong("SNAPSHOT_TIME_MS", 0);
            int finalDocCount = metaObj.optInt("totalDocInIndex", -1);
            try {
                executor.submit(() -> {
                    long jobStartTime = System.currentTimeMillis();
                    long upgradeTimeMs = 0;
                    long replicateTimeMs = 0;
                    boolean zipTransfer = false;
                    String outcome = "completed";
                    String errorMsg = null;
                    try {
                        // Sets on this pool thread the thread-local captured on the submitting
                        // thread; the finally block clears it so that a reused pool thread does
                        // not carry it into the next job.
                        ZSComponent.getFSMethodClient().setThreadLocalForChildThread(threadLocalForChild);
                        LOGGER.log(Level.INFO, "{0}Upgrade execution STARTED: service={1} store={2} chunkID={3} isResume={4}",
                                new Object[]{logTag, finalServiceName, finalStoreName, chunkID, finalIsResumeOpr});
                        JSONObject result;
                        long upgradeStart = System.currentTimeMillis();
                        // resume continues from the reused snapshot; upgrade starts from the
                        // snapshot just taken.
                        if (finalIsResumeOpr) {
                            result = upgradeIndexer.resume();
                        } else {
                            result = upgradeIndexer.upgrade();
                        }
                        upgradeTimeMs = System.currentTimeMillis() - upgradeStart;
                        // Add metadata to response
                        result.put("store_name", upgradeIndexer.getStoreName());
                        result.put("service", upgradeIndexer.getServiceName());
                        result.put("blockID", originalBlockId);
                        result.put("tempPathToUpgrade", upgradeIndexer.getTempPathToReplicate());
                        result.put("snapshotid", upgradeIndexer.getSnapshotId());
                        result.put("threadCount", upgradeIndexer.getThreadCount());
                        // Determine transfer method based on file count or explicit flag
                        int fileCount = upgradeIndexer.getFileCountInUpgradedIndex(chunkID);
                        // Example: 49 files are copied without zip unless forceZipTransfer is
                        // true, and 50 or more files always use zip. metaObj is read here on the
                        // pool thread, after submitMigrationJob has returned.
                        boolean forceZip = metaObj.optBoolean("forceZipTransfer", false);
                        zipTransfer = forceZip || fileCount >= 50;
                        result.put("isZipTransfer", zipTransfer);

                        LOGGER.log(Level.INFO, "{0}Upgrade execution COMPLETED, starting replication: service={1} store={2} chunkID={3} fileCount={4} zipTransfer={5} forceZip={6}",
                                new Object[]{logTag, finalServiceName, finalStoreName, chunkID, fileCount, zipTransfer, forceZip});
                        // Replicate the upgraded blocks
                        long replicateStart = System.currentTimeMillis();
                        // The result is stored only after replication returns, so a replication
                        // failure ends up in failedMigrations instead.
                        replicateUpgradedBlocks(upgradeIndexer, chunkID, zipTransfer);
                        replicateTimeMs = System.currentTimeMillis() - replicateStart;
                        // For a short time the chunk sits in both running and completed maps;
                        // getMigrationStatus checks runningMigrations first, so it reports
                        // inProgress until the finally block runs.
                        completedMigrations.put(chunkID, result);
                        LOGGER.log(Level.INFO, "{0}Replication COMPLETED: service={1} store={2} chunkID={3}",
                                new Object[]{logTag, finalServiceName, finalStoreName, chunkID});
                    } catch (Exception e) {
                        // Any exception from upgrade, resume, the metadata reads or replication
                        // lands here; the failure record keeps the stack trace for
                        // getMigrationStatus.
                        outcome = "failed";
                        errorMsg = e.getMessage();
                        StringWriter sw = populateException(e);
                        JSONObject failJSON = new JSONObject();
                        // Add core tracking fields
                        failJSON.put("STATUS", "failed");
                        failJSON.put("store_name", upgradeIndexer.getStoreName());
                        failJSON.put("service", upgradeIndexer.getServiceName());
                        failJSON.put("blockID", originalBlockId);
                        failJSON.put("MESSAGE", e.getMessage());
                        failJSON.put("STACKTRACE", sw.toString());
                        failedMigrations.put(chunkID, failJSON);
                        LOGGER.log(Level.SEVERE, "{0}Upgrade FAILED: service={1} store={2} chunkID={3} error={4}",
                                new Object[]{logTag, finalServiceName, finalStoreName, chunkID, e.getMessage()});
                        LOGGER.log(Level.SEVERE, logTag + "Upgrade failure details for " + chunkID + ":", e);
                    } finally {
                        // Stats are logged before cleanup; logUpgradeStats catches its own
                        // exceptions, so the removal and slot release below still run.
                        long totalTimeMs = System.currentTimeMillis() - jobStartTime;
                        logUpgradeStats(finalServiceName, finalStoreName, chunkID, outcome, finalDocCount,
                                upgradeIndexer.getThreadCount(), zipTransfer,
                                finalSnapshotTimeMs, upgradeTimeMs, replicateTimeMs, totalTimeMs, upgradeIndexer, errorMsg);
                        // Removing the running entry and freeing the slot is what lets a failed
                        // chunk be submitted again and lets another job take the slot.
                        runningMigrations.remove(chunkID);
                        activeJobs.decrementAndGet();
                        try {
                            // A failure to clear the thread-local is only logged, since the job's
                            // outcome is already recorded.
                            ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
                        } catch (Exception e) {
                            LOGGER.log(Level.SEVERE, "{0}Failed to clear thread local for {1}: {2}",
                                    new Object[]{logTag, chunkID, e.getMessage()});
                            LOGGER.log(Level.SEVERE, logTag + "Clear thread local exception details:", e);
                        }
                    }
                });
            } catch (Exception submitEx) {
                // Reached for example when the pool rejects the task because all threads are busy;
                // the job is unwound the same way as a setup failure.
                runningMigrations.remove(chunkID);
                activeJobs.decrementAndGet();
                if (!isResumeOpr) {
                    removeSnapShot(metaObj.toString());
                }
                LOGGER.log(Level.SEVERE, "{0}executor.submit() failed: service={1} store={2} chunkID={3}",
                        new Object[]{logTag, serviceName, storeName, chunkID});
                LOGGER.log(Level.SEVERE, logTag + "executor.submit() exception details:", submitEx);
                return response.put("STATUS", "ERROR").put("MESSAGE", "Failed to submit job to executor: " + submitEx.getMessage());
            }
            // ACCEPTED means the job was handed to a pool thread, not that it has finished; the
            // outcome becomes visible through getMigrationStatus.
            return response
                    .put("STATUS", "ACCEPTED")
                    .put("MESSAGE", "Job submitted successfully")
                    .put("snapshotid",snapshotId);
        }
    }

    /**
     * The worker calls this for replication, so a subclass can override it to change how upgraded
     * blocks are copied.
     */
    @Override
    public void replicateUpgradedBlocks(UpgradeIndexer upgradeIndexer, String chunkID, boolean zipTransfer) throws Exception {
        upgradeIndexer.replicateUpgradedBlocks(chunkID, zipTransfer);
    }

    /**
     * Resume lookup: the caller's blockVsSnapshotid map is keyed by blockID, or by chunkID when
     * blockID is absent. Example: blockID b7 with {"b7": 42} sets snapshotid to 42 and returns
     * true; with no map or no matching key it returns false and leaves metaObj unchanged.
     */
    private boolean checkAndAddSnapShotID(JSONObject metaObj, String chunkID) {
        //check if existing snapshot for the chunk
        if(metaObj.has("blockVsSnapshotid")) {
            JSONObject blockVsChunk = metaObj.getJSONObject("blockVsSnapshotid");
            String blockKey = metaObj.optString("blockID", chunkID);
            if (blockVsChunk.has(blockKey)) {
                long snapshotId = blockVsChunk.getLong(blockKey);
                metaObj.put("snapshotid", snapshotId);
                return true; // snapshot id already existing for the chunk
            }
        }
        return false;
    }

    /**
     * Throws JSONException when the snapshot response is an ERROR object without snapshotid;
     * submitMigrationJob relies on that to release its slot.
     */
    private void takeSnapShotAndPopulateID(JSONObject metaObj, String chunkID) {
        JSONObject response = this.takeSnapShot(chunkID);
        long snapshotId = response.getLong("snapshotid");
        metaObj.put("snapshotid", snapshotId);
    }

    @Override
    public JSONObject resizeThreadPool(int newSize) {
        JSONObject response = new JSONObject();

        // Zero and negative sizes are refused before the executor is touched.
        if (newSize <= 0) {
            return response.put("STATUS", "ERROR").put("MESSAGE", "Invalid thread pool size");
        }
        try {
            // The core size may never exceed the maximum, so a growing pool raises the maximum first.
            if (newSize > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(newSize);
            }
            // Afterwards core and maximum are equal. Example from core 4 and max 8: resizing to 12
            // raises max to 12 first, then sets core 12; resizing to 2 lowers core to 2 and then
            // max to 2, so max never falls below core. The cap of ten jobs applies whatever size
            // is set.
            executor.setCorePoolSize(newSize);
            executor.setMaximumPoolSize(newSize);
            return response.put("STATUS", "updated").put("MESSAGE", "Thread pool resized to " + newSize);
        } catch (IllegalArgumentException e) {
            // The executor setters throw IllegalArgumentException on an invalid combination; it is
            // returned as an ERROR response.
            return response.put("STATUS", "ERROR").put("MESSAGE", "Thread pool resize failed: " + e.getMessage());
        }
    }

    @Override
    public JSONObject getThreadPoolStatus() {
        JSONObject response = new JSONObject();
        // Reads the executor's current counters; activeCount is the number of threads running
        // tasks, not the activeJobs counter.
        return response
                .put("corePoolSize", executor.getCorePoolSize())
                .put("maxPoolSize", executor.getMaximumPoolSize())
                .put("activeCount", executor.getActiveCount());
    }

    /**
     * Exposes the executor itself, so callers can change it outside resizeThreadPool.
     */
    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    @Override
    public JSONObject getMigrationStatus(String chunkID) {
        // Precedence is running, then completed, then failed, then unknown, and a chunk present in
        // more than one map reports the first that matches. A running job's details are built live
        // from its indexer; the other cases return the stored JSON.
        JSONObject response = new JSONObject();
        UpgradeIndexer indexer = runningMigrations.get(chunkID);
        if(indexer != null) {

            JSONObject liveStatus = indexer.getLiveStatus();
            long snapshotId = indexer.getSnapshotId();
            int threadCount = indexer.getThreadCount();

            // Build "details" object (nested)
            JSONObject details = new JSONObject();
            details.put("store_name", indexer.getStoreName());
            details.put("service", indexer.getServiceName());
            details.put("STATUS", "inProgress");
            details.put("snapshotid", snapshotId);
            details.put("threadCount", threadCount);
            details.put("LIVESTATUS", liveStatus);

            // Return flattened structure with details nested
            return response
                    .put("store_name", indexer.getStoreName())
                    .put("service", indexer.getServiceName())
                    .put("blockID", chunkID)
                    .put("STATUS", "inProgress")
                    .put("snapshotid", snapshotId)
                    .put("threadCount", threadCount)
                    .put("DETAILS", details);
        }
        if (completedMigrations.containsKey(chunkID)) {
            JSONObject details = completedMigrations.get(chunkID);
            // getLong and getInt rely on the worker having put snapshotid and threadCount into
            // every stored result.
            long snapshotId = details.getLong("snapshotid");
            int threadCount = details.getInt("threadCount");
            String blockId = details.optString("blockID", chunkID);
            return response
                    .put("store_name", details.getString("store_name"))
                    .put("service", details.getString("service"))
                    .put("blockID", blockId)
                    .put("STATUS", "completed")
                    .put("snapshotid", snapshotId)
                    .put("threadCount", threadCount)
                    .put("DETAILS", details);
        }
        if(failedMigrations.containsKey(chunkID)) {
            JSONObject details = failedMigrations.get(chunkID);
            // Failure records carry no snapshotid or threadCount, so those fields are left out
            // here.
            String blockId = details.optString("blockID", chunkID);
            return response
                    .put("store_name", details.getString("store_name"))
                    .put("service", details.getString("service"))
                    .put("STATUS", "failed")
                    .put("blockID", blockId)
                    .put("DETAILS", failedMigrations.get(chunkID));
        }
        // An unknown chunk echoes its chunkID as both store_name and blockID.
        return response
                .put("store_name", chunkID)
                .put("STATUS", "unknown")
                .put("blockID", chunkID)
                .put("DETAILS", "No migration found for account");
    }

    @Override
    public JSONObject getAllMigrationStatus() {
        // The union of keys lists a chunk that sits in two maps only once; this happens briefly
        // when a job finishes. The maps can change during the loop, and a key removed in the
        // meantime comes back as an unknown entry.
        JSONObject response = new JSONObject();
        JSONArray allJobs = new JSONArray();
        //Merge the keys of all maps into a single set
        Set<String> allKeys = new HashSet<>();
        allKeys.addAll(runningMigrations.keySet());
        allKeys.addAll(completedMigrations.keySet());
        allKeys.addAll(failedMigrations.keySet());

        //Process each chunk only once
        for (String chunkID : allKeys) {
            allJobs.put(getMigrationStatus(chunkID));
        }

        return response.put("jobs", allJobs);
    }

    @Override
    public JSONObject killJob(String chunkID) {
        // Only running jobs can be killed. doKillJob reports whether the indexer was notified, and
        // the entry leaves runningMigrations only when the worker's finally block runs.
        JSONObject response = new JSONObject();
        UpgradeIndexer upgradeIndexer = runningMigrations.get(chunkID);
        if(upgradeIndexer == null) {
            LOGGER.log(Level.WARNING, "{0}Kill job not found: chunkID={1}", new Object[]{LOG_PREFIX, chunkID});
            return response
                    .put("STATUS", "notFound")
                    .put("MESSAGE", "Specified job not IN_PROGRESS");
        }

        boolean isKillNotified = upgradeIndexer.doKillJob();

        if(isKillNotified){
            LOGGER.log(Level.INFO, "{0}Kill job triggered: chunkID={1}", new Object[]{LOG_PREFIX, chunkID});
            return response
                    .put("STATUS", "KILLED")
                    .put("store_name", chunkID);
        } else {
            LOGGER.log(Level.WARNING, "{0}Kill notify failed: chunkID={1}", new Object[]{LOG_PREFIX, chunkID});
            return response
                    .put("STATUS", "killnotifyfailed")
                    .put("store_name", chunkID);
        }
    }

    @Override
    public JSONObject removeCompletedJob(JSONObject inputJSON) {
        // Default: remove by chunkID (blockID)
        JSONObject response = new JSONObject();
        // Clears the finished record of the current chunk so it can be submitted again. The ||
        // short-circuits: when a completed entry is removed, a failed entry for the same chunk
        // stays.
        String blockID;
        try {
            blockID = getChunkID();
        } catch (Exception e) {
            StringWriter sw = populateException(e);
            LOGGER.log(Level.SEVERE, LOG_PREFIX + "Failed to get chunkID for removeCompletedJob: {0}", e.getMessage());
            LOGGER.log(Level.SEVERE, LOG_PREFIX + "removeCompletedJob getChunkID exception details:", e);
            return response
                    .put("STATUS", "ERROR")
                    .put("MESSAGE", "Exception while getting chunkID: " + sw.toString());
        }
        boolean removed = completedMigrations.remove(blockID) != null || failedMigrations.remove(blockID) != null;

        if (removed) {
            // Clean up per-chunk lock
            chunkLocks.remove(blockID);
            // The per-chunk lock object is dropped together with the record; a later submit
            // creates a new one through computeIfAbsent.
            LOGGER.log(Level.INFO, "{0}Removed completed/failed job: chunkID={1}", new Object[]{LOG_PREFIX, blockID});
            return response
                    .put("STATUS", "SUCCESS")
                    .put("store_name", blockID);
        } else {
            return response
                    .put("STATUS", "notFound")
                    .put("MESSAGE", "No finished job found for removal");
        }
    }

    /**
     * Creates four new ChangeObjectQueue instances for MigrationChangeData; the count is fixed and
     * no document count is read.
     */
    protected ArrayList<ChangeObjectQueue> getQueueBasedOnDocCount() {
        ArrayList<ChangeObjectQueue> changeObjectQueueList = new ArrayList<>();
        // One queue per thread
        int noOfThreads = 4;
        for (int i = 0; i < noOfThreads; i++) {
            changeObjectQueueList.add(new ChangeObjectQueue(MigrationChangeData.class));
        }
        return changeObjectQueueList;
    }

    /**
     * Log upgrade statistics to the stats client.
     *
     * @param serviceName service name
     * @param storeName store name
     * @param chunkID chunk/block ID
     * @param outcome completed | failed
     * @param docCount total docs in block
     * @param threadCount threads used
     * @param isZipTransfer true if zip transfer was used
     * @param snapshotTimeMs snapshot time
     * @param upgradeTimeMs upgrade time
     * @param replicateTimeMs replication time
     * @param totalTimeMs total job time
     * @param upgradeIndexer the upgrade indexer for getting timing breakdown
     * @param errorMessage error message if failed
     */
    private void logUpgradeStats(String serviceName, String storeName, String chunkID,
                                  String outcome, int docCount, int threadCount,
                                  boolean isZipTransfer,
                                  long snapshotTimeMs, long upgradeTimeMs,
                                  long replicateTimeMs, long totalTimeMs,
                                  UpgradeIndexer upgradeIndexer, String errorMessage) {
        // The whole body is guarded because it runs in the worker's finally block; a failure here
        // is logged as a warning and the cleanup still runs.
        try {
            HashMap<String, Object> stats = new HashMap<>();
            // Flat map of identifiers, outcome and timings, logged under the luceneupgrade type.
            stats.put("ip", SearchProperties.localIP);
            stats.put("type", "luceneupgrade");
            stats.put("serviceName", serviceName);
            stats.put("storeName", storeName);
            stats.put("chunkID", chunkID);
            stats.put("outcome", outcome);
            stats.put("docCount", docCount);
            stats.put("threadCount", threadCount);
            stats.put("isZipTransfer", isZipTransfer);
            // Time stats (top level)
            stats.put("snapshotTimeMs", snapshotTimeMs);
            stats.put("upgradeTimeMs", upgradeTimeMs);
            stats.put("replicateTimeMs", replicateTimeMs);
            stats.put("totalTimeMs", totalTimeMs);

            // Timing breakdown from UpgradeIndexer
            JSONObject timingStats = upgradeIndexer.getUpgradeTimingStats();
            // The breakdown is added only when the indexer returns one, and each missing key
            // defaults to 0.
            if (timingStats != null) {
                stats.put("consumeTimeMs", timingStats.optLong("consumeTimeMs", 0));
                stats.put("streamReadTimeMs", timingStats.optLong("streamReadTimeMs", 0));
                stats.put("getDocTimeMs", timingStats.optLong("getDocTimeMs", 0));
                stats.put("luceneWriteTimeMs", timingStats.optLong("luceneWriteTimeMs", 0));
                stats.put("mergeTimeMs", timingStats.optLong("mergeTimeMs", 0));
                stats.put("writerCloseTimeMs", timingStats.optLong("writerCloseTimeMs", 0));
            }

            // Error message if failed
            if (errorMessage != null) {
                stats.put("errorMessage", errorMessage);
            }

            ZSComponent.getStatsClient().log("luceneupgrade", stats);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "{0}Failed to log upgrade stats for chunkID={1}: {2}",
                    new Object[]{LOG_PREFIX, chunkID, e.getMessage()});
        }
    }
}
