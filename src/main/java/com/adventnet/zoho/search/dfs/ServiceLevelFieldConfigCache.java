/*
 * Caches each service's field configuration, which arrives as JSON, so search code can read it
 * without parsing it again. updateFieldConfigCache rebuilds a service's entry only when
 * isVersionMismatch reports that the incoming build version differs from the cached one, and it
 * swaps the whole entry in with one put. The getters read from the same static map, so each one
 * needs updateFieldConfigCache to have stored an entry for the service first. Without an entry the
 * lookup yields null, and the exception that follows is logged and rethrown. Numeric and
 * not-analyzed lookups merge several per-module sections into a new map.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.fs.exception.FSException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceLevelFieldConfigCache implements FieldConfigCache {

	/**
	 * Maps each service name to a HashMap from section key to an unmodifiable map. The sections
	 * are the three keys below plus "build_version", whose map holds the version as a string under
	 * that same key. The field is static, so every instance shares it.
	 */
	private static ConcurrentHashMap serviceVsFieldConfigMap = new ConcurrentHashMap();
	
    /**
     * Serializes rebuilds in updateFieldConfigCache; the readers never take this lock.
     */
    private static final Object SYNC_LOCK = new Object();

    private static final String PROPERTIES_FIELD_KEY = "propertiesField_key";

    private static final String NUMERIC_FIELDS_KEY = "numericField_key";

    private static final String NOT_ANALYZED_STRING_FIELDS = "notAnalayzedString_key";

    private static final Log LOGGER = LogFactory.getLog("com.adventnet.zoho.search.util.ServiceLevelFieldConfigCache");

    private static ServiceLevelFieldConfigCache serviceLevelFieldConfigCache;
    
    private ServiceLevelFieldConfigCache() {
    	
    }

    /**
     * Creates the single instance on the first call; all state is static, so the instance only
     * supplies the FieldConfigCache methods.
     */
    public static ServiceLevelFieldConfigCache getInstance() {
        if (serviceLevelFieldConfigCache == null) {
        	serviceLevelFieldConfigCache = new ServiceLevelFieldConfigCache();
        }
        return serviceLevelFieldConfigCache;
    }

    /**
     * Returns false only when an entry exists, holds a "build_version" section, and its parsed
     * value is not -1 and equals buildVersion; every other case counts as a mismatch. Example: a
     * cached "42" gives false for 42 and true for 43, while a cached "-1" always gives true, so
     * that value forces a reload.
     */
    public boolean isVersionMismatch(long buildVersion, String serviceName) throws FSException {
        HashMap serviceFieldConfigMap = (HashMap) serviceVsFieldConfigMap.get(serviceName);
        if (serviceFieldConfigMap != null && serviceFieldConfigMap.containsKey("build_version")) {
            long cachedBuildVersion = Long.parseLong(""+((Map)serviceFieldConfigMap.get("build_version")).get("build_version"));
            if(cachedBuildVersion != -1L) {
            	if (buildVersion == cachedBuildVersion) {
                    return false;
                }	
            }           
        }
        return true;
    }

    /**
     * Input without "build_version" is ignored. A non-numeric version makes Long.parseLong throw,
     * and that exception propagates to the caller.
     */
    public void updateFieldConfigCache(JSONObject fieldCacheObj) throws Exception {
        String serviceName = (String) fieldCacheObj.get("service_name");
        if(fieldCacheObj.has("build_version") && isVersionMismatch(Long.parseLong("" + fieldCacheObj.get("build_version")), serviceName)) {           
        	synchronized (SYNC_LOCK) {
            	// Logs the outgoing entry first, so the old and new contents can be compared in
            	// the logs.
            	HashMap oldFieldCacheMap = (HashMap) serviceVsFieldConfigMap.get(serviceName);
            	if(oldFieldCacheMap != null && oldFieldCacheMap.containsKey("build_version")) {
            		long cachedBuildVersion = Long.parseLong(""+((Map)oldFieldCacheMap.get("build_version")).get("build_version"));
            		LOGGER.info("ServiceLevelFieldConfigCache :: Going to update fieldCache in DFS - new version = " + fieldCacheObj.get("build_version") + "old version = " + cachedBuildVersion);
            		printCacheData(oldFieldCacheMap, serviceName);
            	}           	
            	long start=System.currentTimeMillis();
                // The new entry is built apart from the live map. A section missing from the JSON
                // is also missing from the new entry, because nothing is copied from the old one.
                Map cacheMap = new HashMap();
                Map serviceVsProp = null;
                if (fieldCacheObj.has("field_properties")) { 
                    serviceVsProp = FieldConfigHelperUtil.convertJSONMaptoJMap(fieldCacheObj.getJSONObject("field_properties"));
                    cacheMap.put(PROPERTIES_FIELD_KEY, Collections.unmodifiableMap(serviceVsProp));                	
                }
                if (fieldCacheObj.has("numeric_fields")) {                	
                    serviceVsProp = FieldConfigHelperUtil.convertJSONMaptoJMap(fieldCacheObj.getJSONObject("numeric_fields"));
                    cacheMap.put(NUMERIC_FIELDS_KEY, Collections.unmodifiableMap(serviceVsProp));                	
                }
                if (fieldCacheObj.has("not_analyzed_string_fields")) {                	
                    serviceVsProp = FieldConfigHelperUtil.convertJSONMaptoJMap(fieldCacheObj.getJSONObject("not_analyzed_string_fields"));
                    cacheMap.put(NOT_ANALYZED_STRING_FIELDS, Collections.unmodifiableMap(serviceVsProp));                	
                }
                if(fieldCacheObj.has("build_version")) {
                    serviceVsProp = new HashMap();
                    serviceVsProp.put("build_version", (""+fieldCacheObj.get("build_version")));
                    cacheMap.put("build_version", Collections.unmodifiableMap(serviceVsProp));
                }
                
                // A single put replaces the whole entry, so a concurrent reader sees either all
                // the old sections or all the new ones.
                serviceVsFieldConfigMap.put(serviceName, cacheMap);
                if (fieldCacheObj.has("build_version")) {
                    LOGGER.info("New cache version " + fieldCacheObj.get("build_version"));
                }

                printCacheData((HashMap)serviceVsFieldConfigMap.get(serviceName),serviceName);
                long end=System.currentTimeMillis();
                LOGGER.info("Time taken to update ServiceLevelFieldConfigCache cache : "+(end-start)+" ms");
            }
        }
    }

    /**
     * Logs each section at info level; any exception is caught and logged, so a logging failure
     * cannot abort an update.
     */
    private static void printCacheData(Map cacheData, String serviceName){
        try{
            for (Object entryObj : cacheData.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObj;
                Object key = entry.getKey();
                Object value = entry.getValue();
                LOGGER.info(key+" ==> Service : "+serviceName+", Value : "+value);
            }  
        }catch(Exception e){
            LOGGER.error("Exception in priniting data " + e);
        }
    }

    /**
     * Returns null when the service has no properties section. Otherwise
     * FieldConfigHelperUtil.getPropertiesObject builds the result from the cached properties and
     * moduleList.
     */
    public Map getPropertiesObject(String serviceName, JSONArray moduleList) throws Exception {
        try {
        	Map propertyFieldConfigMap = (Map) serviceVsFieldConfigMap.get(serviceName);
            	if (!propertyFieldConfigMap.containsKey(PROPERTIES_FIELD_KEY)) {
                	return null;
            	}
            	Map servicePropertiesObj = (Map) propertyFieldConfigMap.get(PROPERTIES_FIELD_KEY);
            	Map propertiesObj = FieldConfigHelperUtil.getPropertiesObject(servicePropertiesObj,moduleList);
            	return propertiesObj;
        } catch (Exception ex) {
            LOGGER.error("Field cache Error :: ",ex);
            throw ex;
        }
    }

    /**
     * Returns the map stored under "a" in the properties section, or a new empty HashMap when
     * either the section or the key is absent.
     */
    public Map getPerFieldAnalyzerData(String serviceName) throws Exception {
        try {
        	Map propertyFieldConfigMap = (Map) serviceVsFieldConfigMap.get(serviceName);
            	if (propertyFieldConfigMap.containsKey(PROPERTIES_FIELD_KEY)) {
                	Map servicePropertiesObj = (Map) propertyFieldConfigMap.get(PROPERTIES_FIELD_KEY);
                	if(servicePropertiesObj.containsKey("a")) {
                		return (Map)servicePropertiesObj.get("a");
                	}
            	}
        } catch (Exception ex) {
            LOGGER.error("Field cache Error :: ",ex);
            throw ex;
        }
        return new HashMap();
    }

    /**
     * Builds a new JSONObject from the map under "cu_a_c" in the properties section; if the
     * section or the key is absent, the result is an empty JSONObject.
     */
    public JSONObject getCustomAnalyzerData(String serviceName) throws Exception {
        try {
            JSONObject customAnalyzerJson = new JSONObject();
            Map propertyFieldConfigMap = (Map) serviceVsFieldConfigMap.get(serviceName);
            if (propertyFieldConfigMap.containsKey(PROPERTIES_FIELD_KEY)) {
                Map servicePropertiesObj = (Map) propertyFieldConfigMap.get(PROPERTIES_FIELD_KEY);
                if(servicePropertiesObj.containsKey("cu_a_c")) {
                    customAnalyzerJson = new JSONObject((Map) servicePropertiesObj.get("cu_a_c"));
                }
            }
            return customAnalyzerJson;
        } catch (Exception ex) {
            LOGGER.error("Custom Analyzer cache Error :: ",ex);
            throw ex;
        }
    }

    /**
     * Returns the map under "mvfn" in the properties section, or a new empty HashMap when it is
     * absent.
     */
    public Map getMultiValuedFields(String serviceName) throws Exception {
    	try {
        	Map propertyFieldConfigMap = (Map) serviceVsFieldConfigMap.get(serviceName);
            	if (propertyFieldConfigMap.containsKey(PROPERTIES_FIELD_KEY)) {
                	Map servicePropertiesObj = (Map) propertyFieldConfigMap.get(PROPERTIES_FIELD_KEY);
	               	if(servicePropertiesObj.containsKey("mvfn")) {
	                		return (Map)servicePropertiesObj.get("mvfn");
	               	}
            	}
       	} catch (Exception ex) {
            LOGGER.error("Field cache Error :: ",ex);
            throw ex;
        }
    	return new HashMap();
    }
    
    /**
     * Merges the sub-maps "common", "vector", "vector"+moduleId and moduleId into a fresh map, in
     * that order, so a later sub-map overwrites an earlier one on a shared key. Example: with
     * moduleId "7", a field found in both "common" and "7" takes its value from "7". A missing
     * section or sub-map adds nothing, so the result can be empty.
     */
    public Map getNumericFieldObj(String serviceName,String moduleId) throws Exception {
    	try {
    		Map numericFieldMap=new HashMap();
        	Map numericFieldConfigMap = (Map) serviceVsFieldConfigMap.get(serviceName);
            if (numericFieldConfigMap.containsKey(NUMERIC_FIELDS_KEY)) {
                Map map = (Map) numericFieldConfigMap.get(NUMERIC_FIELDS_KEY);
                if(map.containsKey("common")){
                	numericFieldMap.putAll((Map)map.get("common"));                	
                }
                if(map.containsKey("vector")){
                	numericFieldMap.putAll((Map)map.get("vector"));
                }              
                if(map.containsKey("vector"+moduleId)){
                	numericFieldMap.putAll((Map)map.get("vector"+moduleId));
                }
                if(map.containsKey(moduleId)){
                	numericFieldMap.putAll((Map)map.get(moduleId));
                }               
            }
            return numericFieldMap;
        } catch (Exception ex) {
            LOGGER.error("Field cache Error :: ",ex);
            throw ex;
        }
    }

    /**
     * Uses the same merge order and precedence as getNumericFieldObj, applied to the not-analyzed
     * string section.
     */
    public Map getNotAnalyzedStringFieldsObj(String serviceName,String moduleId) throws Exception {
    	try {  		
		   Map notAnalyzedStrMap=new HashMap();
	   	   Map notAnalyzedStringFieldMap = (Map) serviceVsFieldConfigMap.get(serviceName);
	       if (notAnalyzedStringFieldMap.containsKey(NOT_ANALYZED_STRING_FIELDS)) {
	           Map map = (Map) notAnalyzedStringFieldMap.get(NOT_ANALYZED_STRING_FIELDS);
	           if(map.containsKey("common")){
	           		notAnalyzedStrMap.putAll((Map)map.get("common"));                	
	           }
	           if(map.containsKey("vector")){
	               	notAnalyzedStrMap.putAll((Map)map.get("vector"));
	           }
	           if(map.containsKey("vector"+moduleId)){
	               	notAnalyzedStrMap.putAll((Map)map.get("vector"+moduleId));
	           }
	           if(map.containsKey(moduleId)){
	               	notAnalyzedStrMap.putAll((Map)map.get(moduleId));
	           }                
	       }
	       return notAnalyzedStrMap;
		} catch (Exception ex) {
		    LOGGER.error("Field cache Error :: ",ex);
		    throw ex;
		}
    }
	/**
	 * Returns the cached version string, or "NA" when the service has no entry or no version
	 * section.
	 */
	@Override
	public String getBuildVersion(String fieldConfigCacheLevel, String serviceName) throws Exception {
		 HashMap serviceFieldConfigMap = (HashMap) serviceVsFieldConfigMap.get(serviceName);
	     if (serviceFieldConfigMap != null && serviceFieldConfigMap.containsKey("build_version")) {
	    	 return ((Map)serviceFieldConfigMap.get("build_version")).get("build_version").toString();
	     }
	     return "NA";
	}
}
