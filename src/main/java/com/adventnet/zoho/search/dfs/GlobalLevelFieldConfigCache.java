/*
 * Keeps one process-wide snapshot of field configuration in a static map with up to four sections:
 * per-service properties, numeric fields, not-analyzed string fields and the build version.
 * updateFieldConfigCache rebuilds the whole snapshot from a JSON payload and swaps it in under a
 * lock. It does so only when the payload's build_version differs from the cached one. The getters
 * read whichever snapshot is current, without locking, and look up the section and then the
 * service or service_module entry. Version checks ignore the service name, so every service shares
 * one version.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.fs.exception.FSException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalLevelFieldConfigCache implements FieldConfigCache {

	/**
	 * Starts as an empty mutable map and is replaced, never edited, by each update. Until the
	 * first update no section exists, so getters that read a section get null and fail with
	 * NullPointerException, which their catch blocks log and rethrow. Meanwhile the version
	 * methods report a mismatch and "NA".
	 */
	private static Map fieldConfigMap = new HashMap();
	/**
	 * Only updaters take this lock; readers never do.
	 */
	private static final Object SYNC_LOCK = new Object();
	private static final String PROPERTIES_FIELD_KEY = "propertiesField_key";
	private static final String NUMERIC_FIELDS_KEY = "numericField_key";
	private static final String NOT_ANALYZED_STRING_FIELDS = "notAnalayzedString_key";
	private static final Log LOGGER = LogFactory.getLog("com.adventnet.zoho.search.util.GlobalLevelFieldConfigCache");
	private static GlobalLevelFieldConfigCache globalLevelFieldConfigCache;
	
	private GlobalLevelFieldConfigCache() {
	}
	
	public static GlobalLevelFieldConfigCache getInstance() {
		if(globalLevelFieldConfigCache == null ){
			globalLevelFieldConfigCache = new GlobalLevelFieldConfigCache();
		}
		return globalLevelFieldConfigCache;
	}
	
	@Override
	public boolean isVersionMismatch(long buildVersion,String serviceName) throws FSException
	{
		if(fieldConfigMap.containsKey("build_version")){
			// The version is kept as a string and parsed back on each call. A mismatch is denied
			// only when a version is cached, is not -1, and equals buildVersion: cached "120" with
			// 120 gives false, with 121 gives true, and a cached "-1" always gives true.
			long cachedBuildVersion = Long.parseLong(""+((Map)fieldConfigMap.get("build_version")).get("build_version"));
			if(cachedBuildVersion != -1 && buildVersion == cachedBuildVersion){
				return false;
			}
		}
		return true;
	}

	@Override
	public void updateFieldConfigCache(JSONObject fieldCacheObj) throws Exception
	{
		// Payloads without build_version, or carrying the version already cached, are ignored
		// entirely. The check runs before the lock, so the lock is taken only when an update is
		// due.
		if(fieldCacheObj.has("build_version") && isVersionMismatch(Long.parseLong(""+fieldCacheObj.get("build_version")),"")) 
		{
			synchronized (SYNC_LOCK) {
				if(fieldConfigMap.containsKey("build_version")){
					long cachedBuildVersion = Long.parseLong(""+((Map)fieldConfigMap.get("build_version")).get("build_version"));
					LOGGER.info("GlobalLevelFieldConfigCache :: Going to update fieldCache in DFS - new version = "+fieldCacheObj.get("build_version")+"old version = "+cachedBuildVersion);
					printCacheData(fieldConfigMap);
				}
					long start = System.currentTimeMillis();
					// The new snapshot is built in a separate map and assigned in one step, so the
					// old one stays in place while sections are converted. A section missing from
					// the payload is also missing from the new snapshot rather than carried over.
					Map cacheMap = new HashMap();
					if(fieldCacheObj.has("all_service_field_prop")) {
						Map serviceVsProp = FieldConfigHelperUtil.convertJSONMaptoJMap(fieldCacheObj.getJSONObject("all_service_field_prop"));
						cacheMap.put(PROPERTIES_FIELD_KEY, Collections.unmodifiableMap(serviceVsProp));
					}
					if(fieldCacheObj.has("all_service_numeric_fields")) {
						Map serviceVsProp = FieldConfigHelperUtil.convertJSONMaptoJMap(fieldCacheObj.getJSONObject("all_service_numeric_fields"));
						cacheMap.put(NUMERIC_FIELDS_KEY, Collections.unmodifiableMap(serviceVsProp));
					}
					if(fieldCacheObj.has("all_service_not_analyzed_string_fields")) {
						Map serviceVsProp = FieldConfigHelperUtil.convertJSONMaptoJMap(fieldCacheObj.getJSONObject("all_service_not_analyzed_string_fields"));
						cacheMap.put(NOT_ANALYZED_STRING_FIELDS, Collections.unmodifiableMap(serviceVsProp));
					}
					if(fieldCacheObj.has("build_version")) {
						Map serviceVsProp = new HashMap();
						// Stored as a string inside a one-entry map, where isVersionMismatch and
						// getBuildVersion read it back.
						serviceVsProp.put("build_version",""+fieldCacheObj.get("build_version"));
						cacheMap.put("build_version", Collections.unmodifiableMap(serviceVsProp));
					}
					fieldConfigMap = Collections.unmodifiableMap(cacheMap);
					if(fieldCacheObj.has("build_version")){
						LOGGER.info("New cache version "+fieldCacheObj.get("build_version"));
					}
					printCacheData(fieldConfigMap);
					long end = System.currentTimeMillis();
					LOGGER.info("Time taken to update GlobalLevelFieldConfigCache cache : "+(end-start)+" ms");
			}
		}
	}
	/**
	 * Logs every entry of each section and the version. Any exception here is logged and
	 * swallowed, so logging cannot abort an update.
	 */
	private static void printCacheData(Map cacheData) {
		try {
			if (cacheData.containsKey(PROPERTIES_FIELD_KEY)) {
				Map serviceNameVsPropertiesObj =(Map) fieldConfigMap.get(PROPERTIES_FIELD_KEY);
				for (Object entryObj : serviceNameVsPropertiesObj.entrySet()) {
					Map.Entry entry = (Map.Entry) entryObj;
					Object key = entry.getKey();
					Object value = entry.getValue();
					LOGGER.info("PROPERTIES_FIELD_KEY ==> Service : " + key + ", Value : " + value);
				}
			}
			
			if (cacheData.containsKey(NUMERIC_FIELDS_KEY)) {
				Map serviceNameVsPropertiesObj = (Map) fieldConfigMap.get(NUMERIC_FIELDS_KEY);
				for (Object entryObj : serviceNameVsPropertiesObj.entrySet()) {
					Map.Entry entry = (Map.Entry) entryObj;
					Object key = entry.getKey();
					Object value = entry.getValue();
					LOGGER.info("NUMERIC_FIELDS_KEY ==> Service : " + key + ", Value : " + value);
				}
			}

			if (cacheData.containsKey(NOT_ANALYZED_STRING_FIELDS)) {
				Map serviceNameVsPropertiesObj = (Map) fieldConfigMap.get(NOT_ANALYZED_STRING_FIELDS);
				for (Object entryObj : serviceNameVsPropertiesObj.entrySet()) {
					Map.Entry entry = (Map.Entry) entryObj;
					Object key = entry.getKey();
					Object value = entry.getValue();
					LOGGER.info("NOT_ANALYZED_STRING_FIELDS ==> Service : " + key + ", Value : " + value);
				}
			}

			if (cacheData.containsKey("build_version")) {
				LOGGER.info("BUILD_VERSION => " + cacheData.get("build_version"));
			}
		} catch (Exception e) {
			LOGGER.error("Exception in priniting data " + e);
		}

	}

	@Override
	public Map getPropertiesObject(String serviceName,JSONArray moduleList) throws Exception 
    {
     	try
     	{
			Map serviceNameVsPropertiesObj = (Map) fieldConfigMap.get(PROPERTIES_FIELD_KEY);
			if(!serviceNameVsPropertiesObj.containsKey(serviceName)){
				return null;
			}
			Map servicePropertiesObj = (Map) serviceNameVsPropertiesObj.get(serviceName);
			Map propertiesObj = FieldConfigHelperUtil.getPropertiesObject(servicePropertiesObj,moduleList);
			return propertiesObj;
     	}
     	catch(Exception ex){
    		LOGGER.error("Field cache Error :: ",ex);
    		throw ex;
    	}
	}

	@Override
	public Map getPerFieldAnalyzerData(String serviceName)throws Exception
	{
     	try
     	{ 
     	 Map serviceNameVsPropertiesObj = (Map) fieldConfigMap.get(PROPERTIES_FIELD_KEY);
		 if (serviceNameVsPropertiesObj.containsKey(serviceName)) 
		 {
			 Map servicePropertiesObj = (Map) serviceNameVsPropertiesObj.get(serviceName);
			 if (servicePropertiesObj.containsKey("a"))
			 {
				 return (Map) servicePropertiesObj.get("a");
			 }
		 }
     	}
     	catch(Exception ex){
    		LOGGER.error("Field cache Error :: ",ex);
    		throw ex;
    	}
		return new HashMap();
		
	}

	@Override
	public JSONObject getCustomAnalyzerData(String serviceName) throws Exception
	{
		try
		{
			JSONObject customAnalyzerJson = new JSONObject();
			Map serviceNameVsPropertiesObj = (Map) fieldConfigMap.get(PROPERTIES_FIELD_KEY);
			if (serviceNameVsPropertiesObj.containsKey(serviceName))
			{
				Map servicePropertiesObj = (Map) serviceNameVsPropertiesObj.get(serviceName);
				if(servicePropertiesObj.containsKey("cu_a_c"))
				{
					customAnalyzerJson = new JSONObject((Map) servicePropertiesObj.get("cu_a_c"));
				}
			}
			return customAnalyzerJson;
		}
		catch(Exception ex){
    		LOGGER.error("Custom Analyzer cache Error :: ",ex);
    		throw ex;
    	}
	}

	@Override
	public Map getMultiValuedFields(String serviceName) throws Exception 
	{
    	try
    	{
    		Map serviceNameVsPropertiesObj = (Map) fieldConfigMap.get(PROPERTIES_FIELD_KEY);
    		if (serviceNameVsPropertiesObj.containsKey(serviceName))
    		{
    			Map servicePropertiesObj = (Map) serviceNameVsPropertiesObj.get(serviceName);
    			if(servicePropertiesObj.containsKey("mvfn"))
    			{
    				return (Map) servicePropertiesObj.get("mvfn");
    			}
    		}
    	}
    	catch(Exception ex){
    		LOGGER.error("Field cache Error :: ",ex);
    		throw ex;
    	}
		return new HashMap();
	}
	
	
	@Override
	public Map getNumericFieldObj(String serviceName, String moduleId) throws Exception
	{
		try
		{
			Map numericFieldMap = new HashMap();
			String serviceModuleKey = serviceName + "_" + moduleId;
			Map map = (Map) fieldConfigMap.get(NUMERIC_FIELDS_KEY);
			if (map.containsKey(serviceName)) {
				numericFieldMap.putAll((Map) map.get(serviceName));
			}
			if (map.containsKey(serviceModuleKey)) {
				numericFieldMap.putAll((Map) map.get(serviceModuleKey));
			}
			return numericFieldMap;
		}
		catch(Exception ex){
    		LOGGER.error("Field cache Error :: ",ex);
    		throw ex;
    	}
	}

	@Override
	public Map getNotAnalyzedStringFieldsObj(String serviceName, String moduleId) throws Exception
	{
		try
		{
			Map notAnalyzedStrMap = new HashMap();
			String serviceModuleKey = serviceName + "_" + moduleId;
			Map map = (Map) fieldConfigMap.get(NOT_ANALYZED_STRING_FIELDS);
			if (map.containsKey(serviceName)) {
				notAnalyzedStrMap.putAll((Map) map.get(serviceName));
			}
			if (map.containsKey(serviceModuleKey)) {
				notAnalyzedStrMap.putAll((Map) map.get(serviceModuleKey));
			}
			return notAnalyzedStrMap;
		}catch(Exception ex){
    		LOGGER.error("Field cache Error :: ",ex);
    		throw ex;
    	}

	}

	@Override
	public String getBuildVersion(String fieldConfigCacheLevel, String serviceName) throws Exception {
		if(fieldConfigMap.containsKey("build_version")){
			return ((Map)fieldConfigMap.get("build_version")).get("build_version").toString();
		}
		return "NA";
	}
	
}
