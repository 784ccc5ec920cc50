/*
 * Turns search and indexing measurements into three outputs: running sums and averages on the
 * stats client (through increment and meter), structured records sent to named stats logs, and
 * comma-separated lines on the SEARCHLOG and INDEXLOG loggers. For indexing, callers build
 * per-operation totals in a HashMap they own, keyed by operation type, using addToZSIndexLogs,
 * addDocumentTime and addModifiedDocCount. They later flush it with addToIndexLogsDetails, which
 * stamps a batch id and passes each entry through prepareLogsData to addToIndexLog. The bulk,
 * search and vector paths instead build and send a fresh map in a single call. For index records,
 * a serviceName of crm in any case is routed to the crm metric keys instead of the per-service
 * ones, and recording failures are caught and logged inside this class.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.SearchQueryType;
import com.adventnet.zoho.search.internal.ZSComponent;
import com.adventnet.zoho.search.stats.object.MIStatsENUM;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DFSDataCollectionUtil {
    /**
     * Receives exceptions from recording: at info level in increment and meter, and at debug or
     * warn level elsewhere.
     */
    public final static Log LOGGER = LogFactory.getLog("com.adventnet.zoho.search.dfs.DFSDataCollectionUtil");
    /**
     * Receives one comma-separated line per call of the full addToSearchLog; the field order is
     * fixed by that call, so anything parsing these lines depends on it.
     */
    public final static Log SEARCHLOG = LogFactory.getLog("com.adventnet.zoho.search.dfs.ZSSEARCH");
    /**
     * Receives one comma-separated line per flushed index entry (addToIndexLog) and per bulk
     * record (addToBulkIndexLog), both in the same field order.
     */
    public final static Log INDEXLOG = LogFactory.getLog("com.adventnet.zoho.search.dfs.ZSINDEX");

    /**** Counts how often the per-node search limit was reached on this node. **/
    public static void miSearchLimitPerNodeReached() {
        // The counter is JVM-scoped, so each node keeps its own total; like most JVM-scoped keys
        // here, the name ends in .ip.
        long currTime = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.search.limit.node.reached.ip", currTime, 1);
    }

    /**
     * Same as the per-node counter above, but for the per-block limit inside a node; each call
     * adds one to a JVM-scoped sum.
     */
    public static void miSearchLimitPerBlockInNodeReached() {
        long currTime = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.search.limit.block.reached.ip", currTime, 1);
    }

    /**
     * Averages the facet time twice in global scope: once under a key with the service name
     * appended and once under a root key shared by all services. For example, serviceName "docs"
     * feeds dfs.oldcategory.avg.time.docs and dfs.root.oldcategory.avg.time.
     */
    public static void miFacetCollectionTimeOldModel(String serviceName, long time) {
        long currTime = System.currentTimeMillis();
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.oldcategory.avg.time." + serviceName, currTime, time);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.oldcategory.avg.time", currTime, time);
    }

    /**
     * Counterpart of the method above for the new facet model, using the newcategory keys at the
     * same two levels.
     */
    public static void miFacetCollectionTimeNewModel(String serviceName, long time) {
        long currTime = System.currentTimeMillis();
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.newcategory.avg.time." + serviceName, currTime, time);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.newcategory.avg.time", currTime, time);
    }

    /**
     * Same two-level averaging for summary fetch time: one key per service and one root key.
     */
    public static void miFetchSummaryTime(String serviceName, long time) {
        long currTime = System.currentTimeMillis();
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.lucene.summary.avg.time." + serviceName, currTime, time);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.lucene.summary.avg.time", currTime, time);
    }

    /**
     * Records one search at up to four levels: global root, per-node root (JVM, .ip), per service,
     * and per searcher state. Counts go to sums, and times and hits go to averages. For
     * serviceName "docs" and searcherState 2, the count keys are dfs.root.search.count,
     * dfs.root.search.count.ip, dfs.search.count.docs and dfs.search.count.searcher_2.
     * addToSearchLog calls it with searchTimeAlone as searchTime, timeTaken as totalTimeTaken and
     * the result count as totalHits.
     */
    public static void miSearcherDataCollection(String serviceName, int searcherState, long searchTime, long timeToFetchFields, long totalTimeTaken, long totalHits) {
        long currentTime = System.currentTimeMillis();
        // Each call counts as exactly one search, whatever the hit count.
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.search.count", currentTime, 1);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.root.search.count.ip", currentTime, 1);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.count." + serviceName, currentTime, 1);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.count.searcher_" + searcherState, currentTime, 1);

        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.total.search.avg.time", currentTime, totalTimeTaken);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.root.total.search.avg.time.ip", currentTime, totalTimeTaken);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.total.search.avg.time." + serviceName, currentTime, totalTimeTaken);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.total.search.avg.time.searcher_" + searcherState, currentTime, totalTimeTaken);

        // searchTime is averaged under two per-service keys (avg.search.time.alone and
        // search.avg.time), so both series receive the same value.
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.search.avg.time", currentTime, searchTime);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.root.search.avg.time.ip", currentTime, searchTime);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.avg.search.time.alone." + serviceName, currentTime, searchTime);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.avg.time." + serviceName, currentTime, searchTime);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.avg.time.searcher_" + searcherState, currentTime, searchTime);

        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.fetch.fields.avg.time", currentTime, timeToFetchFields);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.root.fetch.fields.avg.time.ip", currentTime, timeToFetchFields);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.total.fetch.fields.avg.time." + serviceName, currentTime, timeToFetchFields);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.total.fetch.fields.avg.time.searcher_" + searcherState, currentTime, timeToFetchFields);

        // Hits are averaged, not summed, so these keys give the mean hits per search. The
        // per-service hit average is kept both globally and per node, unlike the time averages,
        // which have no per-node per-service key.
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.total.hits", currentTime, totalHits);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.root.total.hits.ip", currentTime, totalHits);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.total.hits." + serviceName, currentTime, totalHits);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.total.hits.ip." + serviceName, currentTime, totalHits);
    }

    /**
     * Records one indexing flush. operationCount and changesCount are added to sums and timeTaken
     * is averaged, each at four levels: global root, JVM root, per service, and per service plus
     * operation. For example, service "docs" with operation "add" gives
     * dfs.operation.count.docs.add. addToIndexLog calls it for every service except crm.
     */
    public static void miIndexingDataCollection(String serviceName, String operName, long timeTaken, long changesCount, long operationCount) {
        long currentTime = System.currentTimeMillis();
        // The sums grow by the passed counts, not by one, so a flush of 5 operations adds 5.
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.operation.count", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.root.operation.count.ip", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.operation.count." + serviceName, currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.operation.count." + serviceName + "." + operName, currentTime, operationCount);

        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.record.count", currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.root.record.count.ip", currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.record.count." + serviceName, currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.record.count." + serviceName + "." + operName, currentTime, changesCount);

        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.index.avg.time", currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.root.index.avg.time.ip", currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.index.avg.time." + serviceName, currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.index.avg.time." + serviceName + "." + operName, currentTime, timeTaken);
    }

    /**
     * Bulk counterpart, called from addToBulkIndexLog. It sums operation and record counts and
     * also averages operationCount, so the avg.count keys give the mean number of operations per
     * bulk call. No time is recorded here.
     */
    public static void miBulkIndexDataCollection(String serviceName, String operName, long changesCount, long operationCount) {
        long currentTime = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.batchoperation.count", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.root.batchoperation.count.ip", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.count." + serviceName, currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.count." + serviceName + "." + operName, currentTime, operationCount);

        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.batchrecord.count", currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.root.batchrecord.count.ip", currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchrecord.count." + serviceName, currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchrecord.count." + serviceName + "." + operName, currentTime, changesCount);

        // This is the same operationCount summed above; averaging it gives the size per call. For
        // example, bulk calls of 10 and 30 operations give a sum of 40 and an average of 20.
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.batchoperation.avg.count", currentTime, operationCount);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.root.batchoperation.avg.count.ip", currentTime, operationCount);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.avg.count." + serviceName, currentTime, operationCount);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.avg.count." + serviceName + "." + operName, currentTime, operationCount);

    }

    /**
     * Node-scoped average only; no global key is kept for this value.
     */
    public static void miSharingCacheAvgCount(long count) {
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.shared.search.cache.avg.count.ip", System.currentTimeMillis(), count);
    }

    /**
     * Same node-only averaging as the method above, under the other search cache key.
     */
    public static void miDFSCacheAvgCount(long count) {
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.search.cache.avg.count.ip", System.currentTimeMillis(), count);
    }

    /**
     * Picks the metric by comparing type with the SearcherCacheUtil constants in order. Hit, miss,
     * evict and standalone counts are summed, average size is averaged, and a type that matches
     * none records nothing. cacheName is embedded in the key, for example
     * dfs.mq.<cacheName>.hit.count.ip.
     */
    public static void miDFSMQCacheCount(String cacheName, int type, long count) {
        long curTime = System.currentTimeMillis();
        if (type == SearcherCacheUtil.SEARCHER_HIT_COUNT) {
            increment(MIStatsENUM.ScopeConstants.JVM, "dfs.mq." + cacheName + ".hit.count.ip", curTime, count);
        } else if (type == SearcherCacheUtil.SEARCHER_MISS_COUNT) {
            increment(MIStatsENUM.ScopeConstants.JVM, "dfs.mq." + cacheName + ".miss.count.ip", curTime, count);
        } else if (type == SearcherCacheUtil.SEARCHER_EVICT_COUNT) {
            increment(MIStatsENUM.ScopeConstants.JVM, "dfs.mq." + cacheName + ".evict.count.ip", curTime, count);
        } else if (type == SearcherCacheUtil.SEARCHER_STANDALONE_COUNT) {
            increment(MIStatsENUM.ScopeConstants.JVM, "dfs.mq." + cacheName + ".standalone.count.ip", curTime, count);
        } else if (type == SearcherCacheUtil.SEARCHER_AVG_CACHE_SIZE) {
            // Size is a level, not an event count, so it is averaged rather than summed.
            meter(MIStatsENUM.ScopeConstants.JVM, "dfs.mq." + cacheName + ".avg.size.ip", curTime, count);
        }
    }

    /**
     * Counts one warm-up globally and per service, each both in total and split by searcherState
     * appended to the key. It also averages the warming time globally and per node. For service
     * "docs" and state 1, the per-state service key is dfs.search.warm.searcherstate.docs.count_1.
     */
    public static void miSearcherWarmingStats(String serviceName, long searcherState, long searcherWarmingTime) {
        long time = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.search.warm.count", time, 1);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.search.warm.searcherstate.count_" + searcherState, time, 1);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.warm.count." + serviceName, time, 1);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.warm.searcherstate." + serviceName + ".count_" + searcherState, time, 1);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.root.searcher.warming.time", System.currentTimeMillis(), searcherWarmingTime);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.searcher.warming.time", System.currentTimeMillis(), searcherWarmingTime);
    }

    /**
     * crm version of miIndexingDataCollection: "crm" takes the place of the service name, and
     * there are three levels (global, JVM, per operation) instead of four. The argument order
     * differs from the generic method, with the counts before timeTaken.
     */
    public static void miCrmIndexDataCollection(String operName, long changesCount, long operationCount, long timeTaken) {
        long currentTime = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.operation.count.crm", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.operation.count.crm.ip", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.operation.count.crm." + operName, currentTime, operationCount);

        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.record.count.crm", currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.record.count.crm.ip", currentTime, changesCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.record.count.crm." + operName, currentTime, changesCount);

        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.index.avg.time.crm", currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.index.avg.time.crm.ip", currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.index.avg.time.crm." + operName, currentTime, timeTaken);
    }

    /**
     * crm bulk counterpart: it sums operationCount, but its avg.count keys average changesCount,
     * whereas miBulkIndexDataCollection averages operationCount under those keys.
     */
    public static void miCrmBulkIndexDataCollection(String operName, long changesCount, long operationCount) {
        long currentTime = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.count.crm", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.batchoperation.count.crm.ip", currentTime, operationCount);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.count.crm." + operName, currentTime, operationCount);

        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.avg.count.crm", currentTime, changesCount);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.batchoperation.avg.count.crm.ip", currentTime, changesCount);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.batchoperation.avg.count.crm." + operName, currentTime, changesCount);
    }

    /**
     * Counts one crm search and averages its time globally, per node and per searcher state.
     * Unlike miSearcherDataCollection, it keeps no fetch-field or hit metrics.
     */
    public static void miCrmSearchDataCollection(long searcherState, long timeTaken) {
        long currentTime = System.currentTimeMillis();
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.count.crm", currentTime, 1);
        increment(MIStatsENUM.ScopeConstants.JVM, "dfs.search.count.crm.ip", currentTime, 1);
        increment(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.count.crm.searcher_" + searcherState, currentTime, 1);

        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.avg.time.crm", currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.JVM, "dfs.search.avg.time.crm.ip", currentTime, timeTaken);
        meter(MIStatsENUM.ScopeConstants.GLOBAL, "dfs.search.avg.time.crm.searcher_" + searcherState, currentTime, timeTaken);
    }


    /**
     * Adds totalTime to a running total under fieldName inside the inner map for operationType,
     * creating the inner map on first use. For example, calls with 12 and 8 for the same pair
     * leave 20. The inner map is shared with addToZSIndexLogs, so a fieldName equal to an
     * IndexLogs key such as getDocTime or luceneTime is later read by prepareLogsData.
     */
    public static void addDocumentTime(String operationType, String fieldName, long totalTime, HashMap indexDetailsMap) {
        try {
            // The inner value must be a HashMap; any other type throws ClassCastException, which
            // is caught and logged as a warning.
            Map indexLogs = (HashMap) indexDetailsMap.get(operationType);
            if (indexLogs == null) {
                indexLogs = new HashMap();
                indexDetailsMap.put(operationType, indexLogs);
            }
            // getOrDefault supplies 0 for a new field; an existing value must already be a Long or
            // the cast fails.
            indexLogs.put(fieldName, (Long) indexLogs.getOrDefault(fieldName, 0l) + totalTime);
        } catch (Exception e) {
            LOGGER.warn("Exception while addToZSIndexLogs ", e);
        }
    }

    /**
     * Same accumulate-into-inner-map pattern as addDocumentTime, written with containsKey. A
     * missing inner map is replaced by a new one, a missing field starts from the passed count,
     * and the inner map is put back in either case.
     */
    public static void addModifiedDocCount(String operationType, String fieldName, long modifiedDocCount, HashMap indexDetailsMap) {
        try {
            HashMap indexLogs = new HashMap();
            if (indexDetailsMap.containsKey(operationType)) {
                indexLogs = (HashMap) indexDetailsMap.get(operationType);
                if (indexLogs.containsKey(fieldName)) {
                    // This cast unboxes the stored value, so it must be a Long.
                    modifiedDocCount = (long) indexLogs.get(fieldName) + modifiedDocCount;
                }
            }
            indexLogs.put(fieldName, modifiedDocCount);
            indexDetailsMap.put(operationType, indexLogs);
        } catch (Exception e) {
            LOGGER.warn("Exception while addToZSIndexLogs ", e);
        }
    }

    /**
     * Accumulates one index operation into the inner map for operationType. indexingtime,
     * changesCount, operationCount, changeObjSize and docModifiedCount are added to any totals
     * already there, while storeName, serviceName, chunkID and type are overwritten with this
     * call's values. For example, two calls with indexingtime 40 and 25 leave 65 and the second
     * call's chunkID. The map stays with the caller until addToIndexLogsDetails flushes it.
     */
    public static void addToZSIndexLogs(String storeName, String serviceName, String operationType, String chunkID, long indexingtime, long operationCount, long changesCount, long docModifiedCount, long changeObjSize, HashMap indexDetailsMap) {
        try {
            // A fresh map is used when this operation type has no entry yet, so all sums start
            // from the passed values.
            HashMap indexLogs = new HashMap();
            if (indexDetailsMap.containsKey(operationType)) {
                indexLogs = (HashMap) indexDetailsMap.get(operationType);
                if (indexLogs.containsKey(IndexLogs.indexingtime)) {
                    indexingtime = (long) indexLogs.get(IndexLogs.indexingtime) + indexingtime;
                }
                if (indexLogs.containsKey(IndexLogs.changesCount)) {
                    changesCount = (long) indexLogs.get(IndexLogs.changesCount) + changesCount;
                }
                if (indexLogs.containsKey(IndexLogs.operationCount)) {
                    operationCount = (long) indexLogs.get(IndexLogs.operationCount) + operationCount;
                }
                if (indexLogs.containsKey(IndexLogs.changeObjSize)) {
                    changeObjSize = (long) indexLogs.get(IndexLogs.changeObjSize) + changeObjSize;
                }
                if (indexLogs.containsKey(IndexLogs.docModifiedCount)) {
                    docModifiedCount = (long) indexLogs.get(IndexLogs.docModifiedCount) + docModifiedCount;
                }
            }
            // Each call writes these keys, so the entry carries every field that prepareLogsData
            // unboxes without a containsKey check.
            indexLogs.put(IndexLogs.storeName, storeName);
            indexLogs.put(IndexLogs.type, "indexLogs");
            indexLogs.put(IndexLogs.serviceName, serviceName);
            indexLogs.put(IndexLogs.operationType, operationType);
            indexLogs.put(IndexLogs.chunkID, chunkID);
            indexLogs.put(IndexLogs.indexingtime, indexingtime);
            indexLogs.put(IndexLogs.changesCount, changesCount);
            indexLogs.put(IndexLogs.changeObjSize, changeObjSize);
            indexLogs.put(IndexLogs.docModifiedCount, docModifiedCount);
            indexLogs.put(IndexLogs.operationCount, operationCount);

            // Putting the map back matters only for a new entry; an existing one was already
            // updated in place.
            indexDetailsMap.put(operationType, indexLogs);
        } catch (Exception e) {
            LOGGER.warn("Exception while addToZSIndexLogs ", e);
        }
    }

    /**
     * Flushes every operation type in the map, with no operation filter.
     */
    public static void addToIndexLogsDetails(String batchId, HashMap indexDetailsMap) {
        addToIndexLogsDetails(batchId, indexDetailsMap, null);
    }

    /**
     * Stamps batchId into the chosen inner maps and sends each through prepareLogsData. With
     * operationName null every entry is sent; otherwise only that operation's entry is sent, and a
     * missing entry raises a NullPointerException that is caught and logged at debug. The inner
     * maps are changed in place (batchId here, ip and disk later) and are not removed, so clearing
     * indexDetailsMap is up to the caller.
     */
    public static void addToIndexLogsDetails(String batchId, HashMap indexDetailsMap, String operationName) {
        HashMap metaData = new HashMap();
        try {
            if (operationName == null) {
                // An exception while preparing one entry exits the loop, so entries after it in
                // iteration order are not sent for this batch.
                for (Object key : indexDetailsMap.keySet()) {
                    metaData = (HashMap) indexDetailsMap.get(key);
                    metaData.put(IndexLogs.batchId, batchId);
                    prepareLogsData(metaData);
                }
            } else {
                metaData = (HashMap) indexDetailsMap.get(operationName);
                metaData.put(IndexLogs.batchId, batchId);
                prepareLogsData(metaData);
            }
        } catch (Exception ex) {
            LOGGER.debug("Exception while send stats to mi ", ex);
        }
    }

    /**
     * Pulls the typed fields out of one inner map and passes them, with the map itself, to
     * addToIndexLog. indexingtime, changesCount, operationCount and changeObjSize are unboxed
     * directly, so a missing key fails with NullPointerException. The timing fields and
     * docModifiedCount default to 0 when absent, which covers entries written only by
     * addToZSIndexLogs.
     */
    private static void prepareLogsData(HashMap metaData) throws Exception{
        String serviceName = (String) metaData.get(IndexLogs.serviceName);
        String storeName = (String) metaData.get(IndexLogs.storeName);
        String operationType = (String) metaData.get(IndexLogs.operationType);
        String chunkID = (String) metaData.get(IndexLogs.chunkID);
        long indexingtime = (long) metaData.get(IndexLogs.indexingtime);
        long changesCount = (long) metaData.get(IndexLogs.changesCount);
        long operationCount = (long) metaData.get(IndexLogs.operationCount);
        long changeObjSize = (long) metaData.get(IndexLogs.changeObjSize);
        // The outer cast unboxes either the stored value or 0L, so a stored value must be a Long.
        long getDocTime = (long) (metaData.containsKey(IndexLogs.getDocTime) ? metaData.get(IndexLogs.getDocTime) : 0l);
        long luceneTime = (long) (metaData.containsKey(IndexLogs.luceneTime) ? metaData.get(IndexLogs.luceneTime) : 0l);
        long closeTime = (long) (metaData.containsKey(IndexLogs.closeTime) ? metaData.get(IndexLogs.closeTime) : 0l);
        long indexWriterTime = (long) (metaData.containsKey(IndexLogs.indexWriterTime) ? metaData.get(IndexLogs.indexWriterTime) : 0l);
        long docModifiedCount = (long) (metaData.containsKey(IndexLogs.docModifiedCount) ? metaData.get(IndexLogs.docModifiedCount) : 0l);

        addToIndexLog(storeName, serviceName, operationType, chunkID, indexingtime, getDocTime, luceneTime, closeTime, indexWriterTime, changesCount, operationCount, changeObjSize, docModifiedCount, metaData);

    }

    /**
     * Sends one flushed index entry three ways: the map itself to the dfsindex stats log, a
     * comma-separated line to INDEXLOG, and counters through the crm or generic MI method. Any
     * exception in these steps is caught below and logged at debug.
     */
    public static void addToIndexLog(String storeName, String serviceName, String operationType, String chunkID, long indexingtime, long getDocTime, long luceneTime, long closeTime, long indexWriterTime, long changesCount, long operationCount, long changeObjSize, long docModifiedCount, HashMap metaData) throws Exception{
        try {
            // disk is the second slash-separated part of the chunk path, so the path needs at
            // least two parts. For example, "/d2/s/c9" splits into "", "d2", "s" and "c9", giving
            // disk "d2"; a shorter value throws and nothing is logged.
            String disk = chunkID.split("/")[1];

            metaData.put("ip", SearchProperties.localIP);
            metaData.put("disk", disk);
            // The stored chunkID is cut to its last path segment (c9 in the example above) before
            // logging, while disk was already taken from the full path. The literal key matches
            // IndexLogs.chunkID.
            if (metaData.containsKey("chunkID")) {
                String[] chunkIDArray = metaData.get("chunkID").toString().split("/");
                chunkID = chunkIDArray[chunkIDArray.length - 1];
                metaData.put("chunkID", chunkID);
            }
            // The map sent holds every key the caller accumulated plus batchId, ip and disk, so
            // extra fields written through addDocumentTime or addModifiedDocCount also reach this
            // log.
            ZSComponent.getStatsClient().log("dfsindex", metaData);

            // Field order of the line: service, operation, chunk, indexing time, getDoc, lucene,
            // close, changes, docs modified, store, object size and disk, then changes, operations
            // and docs modified again. indexWriterTime is not in the line.
            INDEXLOG.info(serviceName + "," + operationType + "," + chunkID + "," + indexingtime + "," + getDocTime + "," + luceneTime + "," + closeTime + "," + changesCount + "," + docModifiedCount + "," + storeName + "," + changeObjSize + "," + disk + "," + changesCount + "," + operationCount + "," + docModifiedCount);

            // The match ignores case, so "CRM" and "crm" both take the crm metric keys, with
            // operationType as the operation name.
            if (serviceName.equalsIgnoreCase("crm")) {
                miCrmIndexDataCollection(operationType, changesCount, operationCount, indexingtime);
            } else {
                miIndexingDataCollection(serviceName, operationType, indexingtime, changesCount, operationCount);
            }
        } catch (Exception e) {
            LOGGER.debug("Exception while addToIndexLog ", e);
        }
    }

    /**
     * Records one bulk index call in a single step, without the accumulate-then-flush map. It
     * builds a fresh record with every measurement and sends it to the dfsindex stats log. It then
     * writes the same INDEXLOG line format as addToIndexLog and updates the bulk counters through
     * the crm or generic method.
     */
    public static void addToBulkIndexLog(String batchId, String storeName, String serviceName, String operationType, String chunkID, long indexingtime, long changesCount, long operationCount, long totalDocModifiedCount, long changeObjSize, long getDocTime, long luceneTime, long closeTime, long indexWriterTime, long searchtime, long streamReadTime, long streamSize, long filesCount, long filesCountInZip, long fileFieldProcessTime) {
        try {
            HashMap bulkIndexLog = new HashMap();
            bulkIndexLog.put(IndexLogs.ip, SearchProperties.localIP);
            bulkIndexLog.put(IndexLogs.type, "indexLogs");
            bulkIndexLog.put(IndexLogs.storeName, storeName);
            bulkIndexLog.put(IndexLogs.serviceName, serviceName);
            bulkIndexLog.put(IndexLogs.operationType, operationType);

            // Same path rule as addToIndexLog: the second part is the disk and the last part
            // becomes the chunk id, so a path without a slash throws and nothing is logged.
            String[] chunkIDArray = chunkID.split("/");
            String disk = chunkIDArray[1];
            chunkID = chunkIDArray[chunkIDArray.length - 1];
            bulkIndexLog.put(IndexLogs.chunkID, chunkID);
            bulkIndexLog.put(IndexLogs.batchId, batchId);
            bulkIndexLog.put(IndexLogs.indexingtime, indexingtime);

            // searchtime, indexWriterTime and the stream and file fields appear only in the
            // structured record, not in the INDEXLOG line.
            bulkIndexLog.put(IndexLogs.searchTime, searchtime);
            bulkIndexLog.put(IndexLogs.getDocTime, getDocTime);
            bulkIndexLog.put(IndexLogs.luceneTime, luceneTime);
            bulkIndexLog.put(IndexLogs.closeTime, closeTime);

            bulkIndexLog.put(IndexLogs.changesCount, changesCount);
            bulkIndexLog.put(IndexLogs.operationCount, operationCount);
            bulkIndexLog.put(IndexLogs.docModifiedCount, totalDocModifiedCount);
            bulkIndexLog.put(IndexLogs.indexWriterTime, indexWriterTime);
            bulkIndexLog.put(IndexLogs.changeObjSize, changeObjSize);
            bulkIndexLog.put(IndexLogs.streamReadTime, streamReadTime);

            bulkIndexLog.put(IndexLogs.streamSize, streamSize);
            bulkIndexLog.put(IndexLogs.filesCount, filesCount);
            bulkIndexLog.put(IndexLogs.filesCountInZip, filesCountInZip);
            bulkIndexLog.put(IndexLogs.fileFieldProcessTime, fileFieldProcessTime);
            bulkIndexLog.put(IndexLogs.disk, disk);

            ZSComponent.getStatsClient().log("dfsindex", bulkIndexLog);

            INDEXLOG.info(serviceName + "," + operationType + "," + chunkID + "," + indexingtime + "," + getDocTime + "," + luceneTime + "," + closeTime + "," + changesCount + "," + totalDocModifiedCount + "," + storeName + "," + changeObjSize + "," + disk + "," + changesCount + "," + operationCount + "," + totalDocModifiedCount);

            // The match ignores case, as in addToIndexLog.
            if (serviceName.equalsIgnoreCase("crm")) {
                miCrmBulkIndexDataCollection(operationType, changesCount, operationCount);
            } else {
                miBulkIndexDataCollection(serviceName, operationType, changesCount, operationCount);
            }
        } catch (Exception e) {
            LOGGER.debug("Exception while addToBulkIndexLog ", e);
        }
    }

    /**
     * Short form for callers without query details. It fills orCriteriaCount and categoryCount
     * with -1, zuid and queryType with null, and queryParsingTime with -1. As a result, zuid,
     * queryType and queryParsingTime are left out of the record, while orCriteriaCount is stored
     * as -1, and categoryCount too when facets are on.
     */
    public static void addToSearchLog(String storeName, String serviceName, String chunkID, int searcherState, long timeTaken, int start, int noOfResultsToFetch, int noOfResults, long searcherTime, long searchTimeAlone, long searchFetchFieldsTime, long oldCategoryTime, long newCategoryTime, boolean isFacetEnabled, long resultStringLength, long queryLength) {
        addToSearchLog(storeName, serviceName, chunkID, searcherState, timeTaken, start, noOfResultsToFetch, noOfResults, searcherTime,
                searchTimeAlone, searchFetchFieldsTime, oldCategoryTime, newCategoryTime, isFacetEnabled, resultStringLength, queryLength, -1,
                null, null, -1L, -1);
    }

    /**
     * Builds a summary record (vltype 1) for one vector search and, when per-segment timings
     * exist, one record per segment (vltype 2), all sent to the vectorsearch stats log. Unlike
     * addToSearchLog, it writes no SEARCHLOG line and updates no MI counters. Exceptions raised
     * while building or sending are caught and logged at debug, and then nothing further is sent.
     */
    public static void addToVectorLog(String storeName, String serviceName, String chunkID, int searcherState, long timeTaken, int start, int noOfResultsToFetch,
                                      int noOfResults, long searcherTime, long searchTimeAlone ,long searchFetchFieldsTime, long oldCategoryTime, long newCategoryTime,
                                      boolean isFacetEnabled, long resultStringLength, long queryLength, int orCriteriaCount,
                                      String zuid, SearchQueryType queryType, long queryParsingTime, int categoryCount, VectorLogsParams vectorLogsParams) {
        try {
            // Same slash-path rule as the other log methods: disk is the second part and the chunk
            // id is the last.
            String[] chunkIDArray = chunkID.split("/");
            String disk = chunkIDArray[1];
            chunkID = chunkIDArray[chunkIDArray.length - 1];

            HashMap vectorLogType1 = new HashMap();

            vectorLogType1.put("ip", SearchProperties.localIP);
            vectorLogType1.put("type", "searchLogs");
            vectorLogType1.put("storeName", storeName);
            vectorLogType1.put("serviceName", serviceName);
            vectorLogType1.put("chunkID", chunkID);

            vectorLogType1.put("searcherState", searcherState);
            vectorLogType1.put("searchTime", timeTaken);
            vectorLogType1.put("start", start);
            vectorLogType1.put("fetchCount", noOfResultsToFetch);
            vectorLogType1.put("resultCount", noOfResults);

            vectorLogType1.put("searcherTime", searcherTime);
            vectorLogType1.put("searchTimeAlone", searchTimeAlone);
            vectorLogType1.put("searchFetchFieldsTime", searchFetchFieldsTime);

            vectorLogType1.put("queryLength", queryLength);
            vectorLogType1.put("resultStringLength", resultStringLength);

            vectorLogType1.put("disk", disk);

            vectorLogType1.put("orCriteriaCount", orCriteriaCount);

            if(zuid != null) {
                vectorLogType1.put("zuid", zuid);
            }

            // queryParsingTime is kept only when a query type is known and the time is not the -1
            // that the short addToSearchLog passes.
            if(queryType != null) {
                vectorLogType1.put("queryType", queryType.getType());

                if (queryParsingTime != -1) {
                    vectorLogType1.put("queryParsingTime", queryParsingTime);
                }
            }

            vectorLogType1.put("vltype", 1);
            // These are totals across segments for this search, read once when the record is
            // built.
            vectorLogType1.put("approxSearchCount", vectorLogsParams.getApproximateSearchTotalCount().get());
            vectorLogType1.put("exhaustSearchCount", vectorLogsParams.getExhaustiveSearchTotalCount().get());
            vectorLogType1.put("approxIntersectExhaustCount", vectorLogsParams.getApproximateIntersectExhaustiveTotalCount().get());
            vectorLogType1.put("shortCircuited", vectorLogsParams.getShortCircuited().get());
            vectorLogType1.put("segmentCount", vectorLogsParams.getSegmentCount());
            vectorLogType1.put("Kval", vectorLogsParams.getK());
            vectorLogType1.put("vectorFields", vectorLogsParams.getVectorFields().toString());
            vectorLogType1.put("vectorQueryType", vectorLogsParams.getVectorQueryType());
            // Per-segment output is driven by the segment-to-time map; segments present only in
            // the other per-segment maps are not reported.
            if(!vectorLogsParams.getSegVsSearchTime().isEmpty()) {
                // populating type 1
                StringBuilder segTime = new StringBuilder();
                for(Map.Entry<String, Long> entry : vectorLogsParams.getSegVsSearchTime().entrySet()) {
                    // A segment with no accept-docs ratio shows "-". For example, segment _3 with
                    // 14 ms and ratio 0.25 appends "[Seg:_3 14ms Ratio:0.25] ".
                    String ratio = vectorLogsParams.getSegVsRatioOfAcceptDocs().containsKey(entry.getKey()) ? vectorLogsParams.getSegVsRatioOfAcceptDocs().get(entry.getKey()) + "" : "-";

                    segTime.append("[Seg:").append(entry.getKey()).append(" ").
                            append(entry.getValue()).append("ms").append(" Ratio:").append(ratio).append("] ");
                }
                vectorLogType1.put("segStats", segTime.toString());

                for(Map.Entry<String, Long> entry : vectorLogsParams.getSegVsSearchTime().entrySet()) {
                    // Each per-segment record starts as a copy of the summary, including segStats,
                    // so it carries all query-level fields. vltype and the segment fields are then
                    // changed or added on the copy only.
                    HashMap vectorLogType2 = new HashMap();
                    vectorLogType2.putAll(vectorLogType1);
                    vectorLogType2.put("vltype",2);
                    vectorLogType2.put("segName",entry.getKey());
                    // When a segment has no stats, a new SCStats(0, 0, 0) is used, so the record
                    // still gets totalDocs and deletedDocs keys.
                    VectorLogsParams.SCStats stats = vectorLogsParams.getSegVsSearchStats().containsKey(entry.getKey()) ? vectorLogsParams.getSegVsSearchStats().get(entry.getKey()) : new VectorLogsParams.SCStats(0, 0, 0);
                    vectorLogType2.put("totalDocs", stats.getTotal());
                    vectorLogType2.put("deletedDocs", stats.getDel());
                    // A filtered count of Integer.MAX_VALUE is left out of the record; any smaller
                    // value is written.
                    if( stats.getFiltered() < Integer.MAX_VALUE) {
                        vectorLogType2.put("filteredDocs", stats.getFiltered());
                    }
                    if(vectorLogsParams.getSegVsRatioOfAcceptDocs().containsKey(entry.getKey())) {
                        vectorLogType2.put("acceptDocsRatio", vectorLogsParams.getSegVsRatioOfAcceptDocs().get(entry.getKey()));
                    }
                    // Segments with no recorded search type are reported as EXACT.
                    VectorLogsParams.SearchType type = vectorLogsParams.getSegVsSearchType().getOrDefault(entry.getKey(), VectorLogsParams.SearchType.EXACT);
                    vectorLogType2.put("searchType", type.getValue());
                    vectorLogType2.put("segTime",entry.getValue());
                    ZSComponent.getStatsClient().log("vectorsearch", vectorLogType2);
                }
            }
            // The summary record is sent after all per-segment records, with vltype set to 1.
            vectorLogType1.put("vltype", 1);
            ZSComponent.getStatsClient().log("vectorsearch", vectorLogType1);
        } catch (Exception e) {
            LOGGER.debug("Exception while send stats to mi", e);
        }
    }

    /**
     * Full search logging: writes a comma-separated SEARCHLOG line, updates MI counters through
     * miSearcherDataCollection, then sends a structured record to the dfssearch stats log. The
     * order matters on failure. A chunk path without a slash throws before any of the three
     * outputs, while an exception after the MI call leaves the line and counters already written.
     */
    public static void addToSearchLog(String storeName, String serviceName, String chunkID, int searcherState, long timeTaken, int start, int noOfResultsToFetch, int noOfResults, long searcherTime, long searchTimeAlone, long searchFetchFieldsTime, long oldCategoryTime, long newCategoryTime, boolean isFacetEnabled, long resultStringLength, long queryLength, int orCriteriaCount, String zuid, SearchQueryType queryType, long queryParsingTime, int categoryCount) {
        try {
            String[] chunkIDArray = chunkID.split("/");
            String disk = chunkIDArray[1];
            chunkID = chunkIDArray[chunkIDArray.length - 1];
            // Line order: service, chunk, searcher state, total time, start, fetch count, result
            // count, searcher time, search-only time, fetch-fields time, old and new facet times,
            // facet flag, store, disk.
            SEARCHLOG.info(serviceName + "," + chunkID + "," + searcherState + "," + timeTaken + "," + start + "," + noOfResultsToFetch + "," + noOfResults + "," + searcherTime + "," + searchTimeAlone + "," + searchFetchFieldsTime + "," + oldCategoryTime + "," + newCategoryTime + "," + isFacetEnabled + "," + storeName + "," + disk);
            // searchTimeAlone becomes the search time, searchFetchFieldsTime the fetch time,
            // timeTaken the total time, and noOfResults the hit count.
            miSearcherDataCollection(serviceName, searcherState, searchTimeAlone, searchFetchFieldsTime, timeTaken, noOfResults);
            HashMap searchLog = new HashMap();
            searchLog.put("ip", SearchProperties.localIP);
            searchLog.put("type", "searchLogs");
            searchLog.put("storeName", storeName);
            searchLog.put("serviceName", serviceName);
            searchLog.put("chunkID", chunkID);
            searchLog.put("searcherState", searcherState);
            searchLog.put("searchTime", timeTaken);
            searchLog.put("start", start);
            searchLog.put("fetchCount", noOfResultsToFetch);
            searchLog.put("resultCount", noOfResults);
            searchLog.put("searcherTime", searcherTime);
            searchLog.put("searchTimeAlone", searchTimeAlone);
            searchLog.put("searchFetchFieldsTime", searchFetchFieldsTime);
            searchLog.put("oldCategoryTime", oldCategoryTime);
            searchLog.put("newCategoryTime", newCategoryTime);
            searchLog.put("isFacetEnabled", isFacetEnabled);
            // categoryCount is recorded only when facets are enabled and is omitted otherwise.
            if (isFacetEnabled) {
                searchLog.put("categoryCount", categoryCount);
            }
            searchLog.put("queryLength", queryLength);
            searchLog.put("resultStringLength", resultStringLength);
            searchLog.put("disk", disk);

            searchLog.put("orCriteriaCount", orCriteriaCount);

            // zuid is left out of the record when null.
            if(zuid != null) {
                searchLog.put("zuid", zuid);
            }

            // As in addToVectorLog, query type and parsing time are added only when a type is
            // given, and parsing time only when it is not -1.
            if(queryType != null) {
                searchLog.put("queryType", queryType.getType());

                if (queryParsingTime != -1) {
                    searchLog.put("queryParsingTime", queryParsingTime);
                }
            }

            ZSComponent.getStatsClient().log("dfssearch", searchLog);
        } catch (Exception e) {
            LOGGER.debug("Exception while send stats to mi", e);
        }
    }

    /**
     * Stores each argument under a fixed key and sends the record to the dfsVectorSearch stats log
     * only. It adds no ip or disk and updates no MI counters.
     */
    public static void addToDFSVectorSearchLog(String serviceName, String storeName, int chunkReturnType, int originalStart,
                                               int originalNoOfResultsToFetch, int start, int noOfResultsToFetch, int noOfResults,
                                               int finalResultsCount, int chunkRetryCounter, int dupCounter, long dedupeTime, long searchTimeAlone, String zuid) {
        try {
            HashMap dfsVectorSearch = new HashMap();
            dfsVectorSearch.put("serviceName",serviceName);
            dfsVectorSearch.put("storeName",storeName);
            dfsVectorSearch.put("chunkReturnType",chunkReturnType);
            dfsVectorSearch.put("originalStart",originalStart);
            dfsVectorSearch.put("originalFetchCount",originalNoOfResultsToFetch);
            dfsVectorSearch.put("start",start);
            dfsVectorSearch.put("noOfResultsToFetch",noOfResultsToFetch);
            // Some keys differ from the parameter names: noOfResults is stored as
            // totalResultsFetched and finalResultsCount as uniqueChunkResults, and anything
            // reading this log uses the key names.
            dfsVectorSearch.put("totalResultsFetched",noOfResults);
            dfsVectorSearch.put("uniqueChunkResults",finalResultsCount);
            dfsVectorSearch.put("chunkRetryCounter",chunkRetryCounter);
            dfsVectorSearch.put("dupCounter",dupCounter);
            dfsVectorSearch.put("dedupeTime",dedupeTime);
            dfsVectorSearch.put("searchTimeAlone",searchTimeAlone);

            // zuid is optional here as in the other search records.
            if(zuid != null) {
                dfsVectorSearch.put("zuid", zuid);
            }

            ZSComponent.getStatsClient().log("dfsVectorSearch", dfsVectorSearch);

        } catch(Exception e) {
            LOGGER.debug("Exception while send stats to dfsVectorSearch log", e);
        }
    }

    /**
     * Key names shared by the index record maps; each constant's value equals its own name. They
     * are static but not final, and the search and vector methods use matching string literals
     * instead of these constants.
     */
    public static class IndexLogs {
        public static String storeName = "storeName";
        public static String type = "type";
        public static String serviceName = "serviceName";
        public static String operationType = "operationType";
        public static String chunkID = "chunkID";
        public static String indexingtime = "indexingtime";
        public static String changesCount = "changesCount";
        public static String ip = "ip";
        public static String changeObjSize = "changeObjSize";
        public static String operationCount = "operationCount";
        public static String disk = "disk";
        public static String luceneTime = "luceneTime";
        public static String getDocTime = "getDocTime";
        public static String closeTime = "closeTime";
        public static String indexWriterTime = "indexWriterTime";
        public static String docModifiedCount = "docModifiedCount";
        public static String searchTime = "searchTime";
        public static String batchId = "batchId";
        public static String streamReadTime = "streamReadTime";
        public static String filesCount = "filesCount";
        public static String filesCountInZip = "filesCountInZip";
        public static String streamSize = "streamSize";
        public static String fileFieldProcessTime = "fileFieldProcessTime";
    }

    /**
     * Adds value to a sum on the stats client for the given scope, key and timestamp; the long
     * arguments callers pass widen to double. Exceptions are caught and logged at info, so one
     * failing metric does not stop the metrics recorded after it in the same method.
     */
    private static void increment(MIStatsENUM.ScopeConstants scope, String param, long time, double value) {
        try {
            ZSComponent.getStatsClient().sum(scope, param, time, value);
        } catch (Exception e) {
            LOGGER.info("Exception while stats collection", e);
        }
    }


    /**
     * Same as increment, but feeds an average instead of a sum, so calls with 10 and 30 under one
     * key average to 20.
     */
    private static void meter(MIStatsENUM.ScopeConstants scope, String param, long time, double value) {
        try {
            ZSComponent.getStatsClient().average(scope, param, time, value);
        } catch (Exception e) {
            LOGGER.info("Exception while stats collection", e);
        }
    }

}
