/*
 * Selects, by feature type, how migrated change data is built and which store a DFSClientWriter
 * writes to. WORKGRAPH_ENUM_INDEX_MIGRATION uses the enum handler and the ENUM index store. Every
 * other value uses the delta handler and storeName unchanged.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.util.DataProviderTransformerUtil;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import org.json.JSONObject;

public class DFSIndexMigrationUtil
{
    public static JSONObject getProcessedChangeData(int featureType, JSONObject metaObject, String serviceName, String storeName, String moduleId,
                                             String pkID, JSONObject allFieldsObject, JSONObject changeData)
    {
        // A new handler is created on each call; neither shown handler keeps any fields.
        DFSIndexMigrationHandler indexMigrationHandler = getIndexMigrationHandler(featureType);
        return indexMigrationHandler.getProcessedChangeData(metaObject, serviceName, storeName, moduleId, pkID, allFieldsObject, changeData);
    }

    public static DFSClientWriter getDFSWriterClient(int featureType, String deltaServiceName, String storeName, String offlinePath, String gridName) throws Exception
    {
        // For WORKGRAPH_ENUM_INDEX_MIGRATION the file is written under the ENUM index store name
        // derived from storeName. That name also selects the encryption key.
        if(featureType == SearchDFSConstants.WORKGRAPH_ENUM_INDEX_MIGRATION)
        {
            return new DFSClientWriter(deltaServiceName, DataProviderTransformerUtil.getENUMIndexStore(storeName), offlinePath, gridName);
        }
        else
        {
            return new DFSClientWriter(deltaServiceName, storeName, offlinePath, gridName);
        }
    }

    /**
     * Any feature type other than WORKGRAPH_ENUM_INDEX_MIGRATION, including unknown values, falls
     * back to the delta handler.
     */
    private static DFSIndexMigrationHandler getIndexMigrationHandler(int featureType)
    {
        if(featureType == SearchDFSConstants.WORKGRAPH_ENUM_INDEX_MIGRATION)
        {
            return new DFSWorkGraphEnumIndexMigrationHandler();
        }
        else
        {
            return new DFSDeltaIndexMigrationHandler();
        }
    }
}
