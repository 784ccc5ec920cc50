/*
 * Builds enum index change data from the record's fields and three settings read from metaObject,
 * delegating the work to DataProviderTransformerUtil.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.util.DataProviderTransformerUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class DFSWorkGraphEnumIndexMigrationHandler implements DFSIndexMigrationHandler
{
    @Override
    public JSONObject getProcessedChangeData(JSONObject metaObject, String serviceName, String storeName, String moduleId,
                                             String pkID, JSONObject allFieldsObject, JSONObject changeData)
    {
        // metaObject must hold preProcessingConfig as a JSON array in string form, plus
        // isIDSearchDisabledModule and processingModuleId. A missing key or a value of the wrong
        // type throws JSONException.
        JSONArray preProcessingConfig = new JSONArray(metaObject.getString("preProcessingConfig"));
        boolean isIdSearchDisabled = metaObject.getBoolean("isIDSearchDisabledModule");
        String processingModuleId = metaObject.getString("processingModuleId");
        return DataProviderTransformerUtil.getEnumChangeDataObject(serviceName, storeName, moduleId, pkID, allFieldsObject,
                                                            preProcessingConfig, isIdSearchDisabled, processingModuleId);
    }
}
