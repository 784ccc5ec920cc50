/*
 * Handles a delta migration change by storing the full field object under CHANGE_DATA in the given
 * changeData, which is changed in place and returned.
 */
package com.adventnet.zoho.search.dfs;

import org.json.JSONObject;

public class DFSDeltaIndexMigrationHandler implements DFSIndexMigrationHandler
{
    @Override
    public JSONObject getProcessedChangeData(JSONObject metaObject, String serviceName, String storeName, String moduleId,
                                             String pkID, JSONObject allFieldsObject, JSONObject changeData)
    {
        changeData.put("CHANGE_DATA", allFieldsObject);
        return changeData;
    }
}
