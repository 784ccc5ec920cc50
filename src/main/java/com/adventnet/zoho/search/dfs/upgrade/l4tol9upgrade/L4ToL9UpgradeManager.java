/*
 * Supplies the Lucene 4 to Lucene 9 specifics that the generic UpgradeManager asks for: the
 * indexer class name, the source and target library names, and factories for the source and target
 * indexers. One lazily created instance is shared, built with minimum and maximum thread counts of
 * 4 and 10. Both factories read the same "isWriteDataToFile" flag from the metadata object and
 * choose between a file-based and a queue-based class. Source and target therefore agree on the
 * transfer model only when they are given the same metadata. Every class is loaded through
 * LuceneJCLUtil with its library name and the FS method client's thread-local for child threads.
 */
package com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade;

import com.adventnet.zoho.search.dfs.LuceneJCLUtil;
import com.adventnet.zoho.search.dfs.upgrade.SourceIndexerToUpgrade;
import com.adventnet.zoho.search.dfs.upgrade.TargetIndexer;
import com.adventnet.zoho.search.dfs.upgrade.UpgradeManager;
import com.adventnet.zoho.search.internal.ZSComponent;

import org.json.JSONObject;

public class L4ToL9UpgradeManager extends UpgradeManager
{
    public static final String INDEXER_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.Lucene4Indexer";
    public static final String SOURCE_INDEXER_QUEUE_MODEL_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.L4UpgradeProduceDataToQueue";
    public static final String SOURCE_INDEXER_FILE_MODEL_CLASS_NAME = "com.adventnet.zoho.search.dfslucene4.L4UpgradeWriteDataToFile";
    public static final String TARGET_INDEXER_QUEUE_MODEL_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.L9UpgradeConsumeFromQueue";
    public static final String TARGET_INDEXER_FILE_MODEL_CLASS_NAME = "com.adventnet.zoho.search.dfslucene9.L9UpgradeReadFromFile";
    
    private static final int INITIAL_THREAD_POOL_SIZE = 4;
    private static final int MAX_THREAD_POOL_SIZE = 10;
    
    /**
     * This is volatile so that double-checked locking works: a thread that sees a non-null
     * reference also sees a fully constructed manager.
     */
    private static volatile L4ToL9UpgradeManager instance = null;
    
    public static L4ToL9UpgradeManager getInstance()
    {
        if(instance == null)
        {
            synchronized(L4ToL9UpgradeManager.class)
            {
                // This second check inside the lock stops two threads that both passed the first
                // check from each building a manager.
                if(instance == null)
                {
                    instance = new L4ToL9UpgradeManager(INITIAL_THREAD_POOL_SIZE, MAX_THREAD_POOL_SIZE);
                }
            }
        }
        return instance;
    }
    
    private L4ToL9UpgradeManager(int minimumThreadCount,int maximumThreadCount)
    {
        super(minimumThreadCount,maximumThreadCount);
    }
    
    @Override
    protected String getIndexerClassName()
    {
        return INDEXER_CLASS_NAME;
    }

    @Override
    protected SourceIndexerToUpgrade getSourceIndexer(JSONObject metaObj) throws Exception
    {
        SourceIndexerToUpgrade sourceIndexProducer;
        // org.json getBoolean throws when the key is missing or not boolean-like, so metadata
        // without this flag fails here instead of defaulting to the queue model.
        boolean isWriteDataToFile = metaObj.getBoolean("isWriteDataToFile");
        if(isWriteDataToFile)
        {
            sourceIndexProducer = LuceneJCLUtil.getSourceIndexerInstance(SOURCE_INDEXER_FILE_MODEL_CLASS_NAME, getSourceLib(), metaObj, ZSComponent.getFSMethodClient().getThreadLocalForChildThread());
        }
        else
        {
            sourceIndexProducer = LuceneJCLUtil.getSourceIndexerInstance(SOURCE_INDEXER_QUEUE_MODEL_CLASS_NAME, getSourceLib(), metaObj, ZSComponent.getFSMethodClient().getThreadLocalForChildThread());
        }

        return sourceIndexProducer;
    }

    @Override
    protected TargetIndexer getTargetIndexer(JSONObject metaObj) throws Exception
    {
        TargetIndexer targetIndexer;
        // This must be the same flag that getSourceIndexer read, so that a file writer is paired
        // with a file reader and a queue producer with a queue consumer.
        boolean isWriteDataToFile = metaObj.getBoolean("isWriteDataToFile");
        if(isWriteDataToFile)
        {
            targetIndexer = LuceneJCLUtil.getTargetIndexerInstance(TARGET_INDEXER_FILE_MODEL_CLASS_NAME, getTargetLib(), metaObj, ZSComponent.getFSMethodClient().getThreadLocalForChildThread());
        }
        else
        {
            targetIndexer = LuceneJCLUtil.getTargetIndexerInstance(TARGET_INDEXER_QUEUE_MODEL_CLASS_NAME, getTargetLib(), metaObj, ZSComponent.getFSMethodClient().getThreadLocalForChildThread());
        }
        return targetIndexer;
    }
    
    @Override
    protected String getSourceLib()
    {
        // These library names are handed to LuceneJCLUtil when each indexer class is loaded, which
        // keeps the Lucene 4 and Lucene 9 classes in separate libraries.
        return "lib_lucene4";
    }
    
    @Override
    protected String getTargetLib()
    {
        return "lib_lucene9";
    }
}
