/*
 * Contract for turning one record's fields and metadata into a change data object for index
 * migration, with an implementation chosen per feature type by DFSIndexMigrationUtil.
 */
package com.adventnet.zoho.search.dfs;

import org.json.JSONObject;

public interface DFSIndexMigrationHandler
{
    public JSONObject getProcessedChangeData(JSONObject metaObject, String serviceName, String storeName, String moduleId,
                                             String pkID, JSONObject allFields, JSONObject changeData);
}
