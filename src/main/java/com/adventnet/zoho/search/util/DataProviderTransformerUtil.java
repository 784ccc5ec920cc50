/*
 * Turns a change record into an enum-index update message. Configured fields are copied from the
 * change data or set to defaults. A message is built only if at least one field was actually
 * extracted, and it is routed to an enum store chosen from the numeric store name modulo a
 * constant. getEnumChangeDataObject drives this by calling checkAndPopulateEnumData and then
 * getChangeObjForENUMMessage, which in turn calls getENUMIndexStore.
 */
package com.adventnet.zoho.search.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataProviderTransformerUtil {

    /**
     * Method gets the Data Config for Enum Data and add to Process Message And also Get the Data Object for Enum Data Indexing alone.
     */
    public static boolean checkAndPopulateEnumData(JSONArray enumDataConfigArr, JSONObject enumDataJson, JSONObject changeDataJson) {

        // Becomes true only when some EXTRACT_FROM_FIELD key is present in the change data.
        // Default values alone never make the change data count as valid.
        boolean isValidChangeData = false;
        for(Object config : enumDataConfigArr){
            // Each config element must be a JSONObject or the cast throws ClassCastException.
            // WORKGRAPH_FIELD_NAME is required because getString throws when it is missing.
            JSONObject configJson = (JSONObject) config;

            String workGraphFieldName = configJson.getString("WORKGRAPH_FIELD_NAME");
            // A DEFAULT_VALUE takes precedence over extraction: it is written and
            // EXTRACT_FROM_FIELD is never read, so that key may be absent.
            if(configJson.has("DEFAULT_VALUE")){
                String defaultValue = configJson.getString("DEFAULT_VALUE");
                enumDataJson.put(workGraphFieldName, defaultValue);
                continue;
            }
            String serviceFieldName = configJson.getString("EXTRACT_FROM_FIELD");

            // Source fields missing from the change data are skipped silently. When two configs
            // target the same WORKGRAPH_FIELD_NAME, the later one in the array overwrites the
            // earlier.
            if (changeDataJson.has(serviceFieldName)){
                isValidChangeData = true;
                enumDataJson.put(workGraphFieldName, changeDataJson.get(serviceFieldName));
            }
        }
        return isValidChangeData;
    }

    /**
     * Method to get the Enum Data Object and update to a process Message or to particular path
     */
    public static JSONObject getEnumChangeDataObject(String serviceName, String storeName, String moduleId, String entityId, JSONObject changeObject, JSONArray enumDataProcessingConfig, boolean isIDSearchDisabledModule, String workGraphModuleId) {
        JSONObject enumDataJson = new JSONObject();
        boolean isValidChangeData = checkAndPopulateEnumData(enumDataProcessingConfig,enumDataJson,changeObject);

        // With only defaults or no matches, null is returned and no message is built. Criteria is
        // passed as null, so update_criteria is left out of this message.
        if(isValidChangeData){
            return getChangeObjForENUMMessage(serviceName,storeName, moduleId, entityId, isIDSearchDisabledModule, enumDataJson, null, workGraphModuleId);
        }
        return null;
    }

    /**
     * Create Change data object for updating EnumDat Data
     */
    public static JSONObject getChangeObjForENUMMessage(String serviceName,String storeName, String enumModuleId, String pkID, boolean isIDSearchDisabled, JSONObject enumDataJson,JSONObject criteriaJson, String workGraphModuleId) {
        JSONObject changeObj = new JSONObject();
        JSONObject changeDataJson = new JSONObject();

        //Get shard number based on store From util method
        String enumStoreName = getENUMIndexStore(storeName);


        changeDataJson.put("enum_service_name", serviceName);
        changeDataJson.put("service_store_name", storeName);
        changeDataJson.put("enum_module_id", enumModuleId);

        if(criteriaJson != null){
            changeDataJson.put("update_criteria", criteriaJson);
        }

        // When ID search is disabled, value_id is omitted, but pkID is still used to form
        // ENTITY_ID below.
        if(!isIDSearchDisabled){
            changeDataJson.put("value_id", pkID);
        }

        // Values are stored as strings through toString. Because this loop runs after the fixed
        // keys, an enum field named like enum_module_id replaces the fixed value. enum_source_type
        // is written after the loop, so it always ends as "2".
        for(String key : enumDataJson.keySet()){
            changeDataJson.put(key, enumDataJson.get(key).toString());
        }

        changeDataJson.put("enum_source_type", "2");

        changeObj.put("CHANGE_DATA", changeDataJson);
        // ZID and STORE_NAME both carry the derived enum store. The source storeName appears only
        // inside CHANGE_DATA and in ENTITY_ID.
        changeObj.put("ZID", enumStoreName);
        changeObj.put("STORE_NAME", enumStoreName);
        changeObj.put("MODULE_ID", workGraphModuleId);
        changeObj.put("ENTITY_ID", storeName + "_" + pkID);
        return changeObj;
    }

    /**
     * Get the ENUM_Index Store to which the data have to update from util method
     */
    public static String getENUMIndexStore(String storeName) {
        // storeName must parse as a long or NumberFormatException is thrown. Java's % keeps the
        // sign of the dividend, so a negative store name gives a negative prefix. Store "12345"
        // maps to (12345 % ENUM_INDEX_MODULO) + "_enum_index", so every store with the same
        // remainder shares one enum store.
        long hashedStore = Long.parseLong(storeName) % SearchDFSConstants.ENUM_INDEX_MODULO;
        return hashedStore + "_" + "enum_index";
    }
}
