/*
 * Holds shared string keys and values for the upgrade module's JSON requests and status replies,
 * plus three enums. The enums map upgrade states, upgrade models and thread sources to int or
 * string codes. There is no state, and the only logic is two linear int-to-enum lookups, so every
 * member is a constant that callers read by name. Changing a string changes what every writer
 * emits; for example, ChangeObjectQueue.getQueueStatus uses three of these keys as its JSON field
 * names.
 */
package com.adventnet.zoho.search.dfs.upgrade;

public class UpgradeConstants {
	/**
	 * METHOD_NAME is a key, and seven of the values below it spell, letter for letter, the names
	 * of UpgradeManagerInterface methods, from submitMigrationJob through killJob.
	 */
	public static final String METHOD_NAME = "methodName";
	public static final String SUBMIT_MIGRATION_JOB = "submitMigrationJob";
	public static final String GET_MIGRATION_STATUS = "getMigrationStatus";
	public static final String REMOVE_COMPLETED_JOB = "removeCompletedJob";
	public static final String RESIZE_THREAD_POOL = "resizeThreadPool";
	public static final String GET_THREAD_POOL_STATUS = "getThreadPoolStatus";
	public static final String GET_ALL_MIGRATION_STATUS = "getAllMigrationStatus";
	public static final String GET_IDLE_WORKER_COUNT = "getIdleWorkerCount";
	public static final String KILL_JOB = "killJob";
	public static final String TAKE_SNAPSHOT = "takeSnapShot";
	public static final String REMOVE_SNAPSHOT = "removeSnapShot";
	public static final String GET_DOC_COUNT = "getDocCount";
	public static final String GET_DOC_COUNT_WITH_SNAPSHOT = "getDocCountWithSnapshot";
	public static final String RESIZE_THREAD_POOL_SIZE = "resizeThreadPoolSize";
	public static final String SUBMIT_UNZIP_JOB = "submitUnzipJob";
	public static final String GET_UNZIP_STATUS = "getUnzipStatus";
	public static final String REMOVE_UNZIP_COMPLETED_JOB = "removeUnzipCompletedJob";
	
	public static final String STATUS = "STATUS";
	public static final String ERROR = "ERROR";
	public static final String SUCCESS = "SUCCESS";
	public static final String MESSAGE = "MESSAGE";
	public static final String DETAILS = "DETAILS";
	public static final String STACKTRACE = "STACKTRACE";
	public static final String EXCEPTION_MESSAGE = "EXCEPTION_MESSAGE";
	public static final String EXCEPTION_TRACE = "EXCEPTION_TRACE";

	public static final String LIVE_STATUS = "LIVESTATUS";
	public static final String IN_PROGRESS = "inProgress";
	public static final String COMPLETED = "completed";
	public static final String FAILED = "failed";
	public static final String UNKNOWN = "unknown";
	public static final String ACCEPTED = "ACCEPTED";
	public static final String REJECTED = "rejected";
	public static final String REJECTED_JOB_ALREADY_RUNNING = "JOB_ALREADY_RUNNING"; // error code
	public static final String REJECTED_JOB_ALREADY_COMPLETED = "JOB_ALREADY_COMPLETED"; // error code
	public static final String REJECTED_NO_IDLE_THREADS = "NO_IDLE_THREADS"; // error code
	public static final String REJECTED_MAX_JOBS_REACHED = "MAX_JOBS_REACHED"; // error code
	public static final String REJECTION_REASON = "rejectionReason";
	public static final String UPDATED = "updated";
	public static final String REMOVED = "removed";
	public static final String NOT_FOUND = "notFound";
	public static final String KILLED = "KILLED";
	public static final String KILL_NOTIFY_FAILED = "killnotifyfailed";

	public static final String CORE_POOL_SIZE = "corePoolSize";
	public static final String MAX_POOL_SIZE = "maxPoolSize";
	public static final String ACTIVE_COUNT = "activeCount";
	public static final String QUEUE_SIZE = "queueSize";
	public static final String COMPLETED_TASK_COUNT = "completedTaskCount";
	public static final String JOBS = "jobs";
	public static final String SNAPSHOT_ID = "snapshotid";
	public static final String BLOCK_VS_SNAPSHOT = "blockVsSnapshotid";
	/**
	 * These three keys name the fields ChangeObjectQueue.getQueueStatus writes for its planned
	 * total, produced count and consumed count; the planned total reads -1 until
	 * setTotalDocumentCount is called.
	 */
	public static final String TOTAL_DOCS_PLANNED_FOR_QUEUE = "totalDoc";
	public static final String NO_OF_DOCS_PRODUCED_IN_QUEUE = "docProducedSoFar";
	public static final String NO_OF_DOCS_CONSUMED_IN_QUEUE = "docConsumedSoFar";
	public static final String NO_OF_QUEUE = "noOfQueue";
	public static final String QUEUE_DETAILS = "queueDetails";

	public static final String TOTAL_DOC = "totalDocInIndex";
	public static final String LIVE_DOC = "liveDocInIndex";
	public static final String IDLE_THREAD_COUNT = "idleThreadCount";


	public static final String SERVICE_NAME = "service";
	public static final String STORE_NAME = "store_name";
	public static final String BLOCK_ID = "blockID";
	public static final String THREAD_SOURCE = "threadSource";
	public static final String TEMP_PATH_TO_UPGRADE = "tempPathToUpgrade";
	public static final String TEMP_PATH_ID = "tempPathID";
	public static final String THREAD_COUNT = "threadCount";
	public static final String THREADS = "threads";
	public static final String DATA_NODE = "dataNode";
	public static final String IS_WRITE_DATA_TO_FILE= "isWriteDataToFile";
	public static final String IS_ZIP_TRANSFER = "isZipTransfer";
	public static final String FORCE_ZIP_TRANSFER = "forceZipTransfer";
	public static final String START_DOC = "startDoc";
	public static final String END_DOC = "endDoc";
	public static final String PLANNED_DOCS = "plannedDocs";
	public static final String THREAD_ID = "threadID";
	public static final String TOTAL = "total";
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";
	public static final String ERROR_MESSAGE = "errorMessage";
	public static final String DURATION_SEC = "durationInSeconds";
	public static final String DURATION_MIN = "durationInMinutes";
	public static final String UPGRADE_MODEL = "upgradeModel";
	/**
	 * These two strings are reused as the UpgradeModel enum values below, so editing one here also
	 * changes what that enum's getValue returns.
	 */
	public static final String UPGRADE_FILE_MODEL = "upgradeFileModel";
	public static final String UPGRADE_QUEUE_MODEL = "upgradeQueueModel";
	public static final String REPLICATION_1 = "REPLICATION_1";
	public static final String REPLICATION_2 = "REPLICATION_2";
	public static final String REPLICATION_3 = "REPLICATION_3";
	public static final String CHOSEN_REPLICATION = "CHOSEN_REPLICATION";
	public static final String IS_UPGRADE_INITIATED = "IS_UPGRADE_INITIATED";
	public static final String STATE = "UpgradeState";
	
	public static final String BLOCKS = "chunks"; 
	
	/**
	 * Each state carries an explicit int code from 0 to 8, and no two codes are equal; getByValue
	 * matches on this int, not on the ordinal, so reordering the constants leaves lookups
	 * unchanged.
	 */
	public enum UpgradeState {
		UPGRADE_NOT_STARTED(0),
		UPGRADE_STARTED(1),
		UPGRADE_COMPLETED(2),
		UPGRADE_FAILED(3),
		UNZIP_STARTED(4),
		UNZIP_COMPLETED(5),
		L9_INDEX_GENERATED(6),
		RENAME_COMPLETED(7),
		RENAME_FAILED(8),
		;

		private final int state;

		private UpgradeState(int state) {
			this.state = state;
		}
		
		/**
		 * Scans values() in declaration order, and since codes are unique the first match is the
		 * only one: getByValue(7) gives RENAME_COMPLETED, while any code outside 0 to 8, such as 9
		 * or -1, falls through and returns null, which callers must handle.
		 */
		public static UpgradeState getByValue(int s) {
			for (UpgradeState upgradeState : UpgradeState.values()) {
				if(upgradeState.getState() == s) {
					return upgradeState;
				}
			}
			return null;
		}
		
		/**
		 * 
		 * @return state i.e., UNZIP_STARTED(4), UNZIP_COMPLETED(5) etc.
		 */
		public int getState() {
			return this.state;
		}
		
	}
	
	/**
	 * Each model's string is the matching constant above, so UPGRADE_QUEUE_MODEL.getValue()
	 * returns "upgradeQueueModel"; there is no reverse lookup from that string, so turning it back
	 * into a model needs a comparison against getValue.
	 */
	public enum UpgradeModel {
		UPGRADE_FILE_MODEL(UpgradeConstants.UPGRADE_FILE_MODEL),
		UPGRADE_QUEUE_MODEL(UpgradeConstants.UPGRADE_QUEUE_MODEL),
		;

		private final String value;

		private UpgradeModel(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}	
	}

	/**
	 * Two thread kinds with distinct int codes 0 and 1, mapped back to the constant by getByValue.
	 */
	public enum ThreadSource {
		UNZIP_THREAD(0),
		UPGRADE_THREAD(1),
		;

		private final int value;

		private ThreadSource(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * 
		 * @param value 0 for unzip thread, 1 for upgrade thread
		 * @return matching ThreadSource, or null if none matches
		 */

		public static ThreadSource getByValue(int value) {
			// Same linear scan as UpgradeState.getByValue: getByValue(1) returns UPGRADE_THREAD,
			// and getByValue(2) matches nothing and ends at the null return.
			for (ThreadSource ts : ThreadSource.values()) {
				if(ts.getValue() == value) {
					return ts;
				}
			}
			return null;
		}
	}
}
