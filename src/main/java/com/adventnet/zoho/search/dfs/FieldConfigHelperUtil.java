/*
 * Chooses a field-config cache from a level string and forwards version checks, build-version
 * reads, updates and property lookups to it. It also builds a per-module properties map from one
 * service's cached entry. It recursively turns org.json objects and arrays into unmodifiable Java
 * maps and lists, which the global cache stores as its snapshot. getBuildVersionInDFS reads a
 * version back out of an exception whose message is JSON text. Every member is static, and the
 * logger is the only field.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.fs.exception.FSException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldConfigHelperUtil {
	private static final Log LOGGER = LogFactory.getLog("com.adventnet.zoho.search.util.FieldConfigHelperUtil");
	
	public static boolean isVersionMismatch(long buildVersion,String serviceName,String fieldConfigCacheLevel) throws FSException 
	{
		FieldConfigCache fieldConfigCache = getFieldConfigCache(fieldConfigCacheLevel);
		return fieldConfigCache.isVersionMismatch(buildVersion,serviceName);
	}
	
	/**
	 * The level both picks the cache and is passed on to it; the global cache ignores both
	 * arguments.
	 */
	public static String getBuildVersion(String fieldConfigCacheLevel,String serviceName) throws Exception
	{
		FieldConfigCache fieldConfigCache = getFieldConfigCache(fieldConfigCacheLevel);
		return fieldConfigCache.getBuildVersion(fieldConfigCacheLevel,serviceName);
	}
	
	public static void updateFieldConfigCache(JSONObject fieldCacheObj,String dfsFieldCacheLevel) throws Exception
	{
		FieldConfigCache fieldConfigCache = getFieldConfigCache(dfsFieldCacheLevel);
		fieldConfigCache.updateFieldConfigCache(fieldCacheObj);
	}

	public static Map getPropertiesObject(String serviceName,JSONArray moduleList,String fieldConfigCacheLevel) throws Exception 
	{
		FieldConfigCache fieldConfigCache = getFieldConfigCache(fieldConfigCacheLevel);
		return fieldConfigCache.getPropertiesObject(serviceName,moduleList);
	}
	
	/**
	 * Builds the result in two layers. At the top level, a, sim and cu_a_c are always copied (as
	 * null when the service lacks them), while mvfn and num_op are copied only when present. Then
	 * there is one entry per module id: a fresh copy of the service's map for that id, plus the
	 * service-wide common entries and default_meta, plus n_fld=1 when the service uses the new
	 * field model. Example: moduleList ["m1","m2"] gives keys a, sim, cu_a_c, m1 and m2.
	 */
	public static Map getPropertiesObject(Map servicePropertiesObj,JSONArray moduleList) throws Exception {
		Map commonFieldsObject=null;
		Map commonCopyFieldsObj =null;
		Map commonDestinationCopyFieldsObj =null;
		if(servicePropertiesObj.containsKey("common_copy_fields")){
			commonCopyFieldsObj = (Map) servicePropertiesObj.get("common_copy_fields");
		}
		if(servicePropertiesObj.containsKey("common_copy_destination_fields")){
			commonDestinationCopyFieldsObj = (Map) servicePropertiesObj.get("common_copy_destination_fields");
		}
		if(servicePropertiesObj.containsKey("common_field_properties")){
			commonFieldsObject = (Map) servicePropertiesObj.get("common_field_properties");
		}
		Map defaultMetaObject = (Map) servicePropertiesObj.get("default_meta");
		Map newProperties = new HashMap();
		newProperties.put("a",servicePropertiesObj.get("a"));
		newProperties.put("sim",servicePropertiesObj.get("sim"));
		newProperties.put("cu_a_c",servicePropertiesObj.get("cu_a_c"));
		if (servicePropertiesObj.containsKey("mvfn")) {
			newProperties.put("mvfn",servicePropertiesObj.get("mvfn"));
		}
		if (servicePropertiesObj.containsKey("num_op")) {
			newProperties.put("num_op",servicePropertiesObj.get("num_op"));
		}
		boolean isNewFieldModel = isNewFieldModel(servicePropertiesObj);
		for(int i=0;i<moduleList.length();i++){
			// Each element must be a String naming a key of servicePropertiesObj that maps to a
			// Map. A non-String throws ClassCastException, and an unknown module makes putAll
			// throw NullPointerException.
			String moduleId = (String)moduleList.get(i);
			// A new HashMap per module lets the shared entries be added without touching the
			// cached module map, which is unmodifiable when it came from convertJSONMaptoJMap.
			Map propObj = new HashMap();
			propObj.putAll((Map) servicePropertiesObj.get(moduleId));
			// The shared entries are put after the copy, so they replace any same-named keys in
			// the module's own map.
			propObj.put("common_copy_fields",commonCopyFieldsObj);
			propObj.put("common_copy_destination_fields",commonDestinationCopyFieldsObj);
			propObj.put("common_field_properties",commonFieldsObject);
			propObj.put("default_meta",defaultMetaObject);
			if(isNewFieldModel){
				propObj.put("n_fld",1);
			}
			newProperties.put(moduleId, propObj);
		}
		return newProperties;
	}

	public static FieldConfigCache getFieldConfigCache(String fieldConfigCacheLevel) {
		// Null, blank, "global" in any case and "0" select the global cache; any other value, such
		// as "1", selects the service-level one.
		if(fieldConfigCacheLevel==null || fieldConfigCacheLevel.trim().isEmpty() || fieldConfigCacheLevel.equalsIgnoreCase("global") || fieldConfigCacheLevel.equals("0")){
			return GlobalLevelFieldConfigCache.getInstance();
		}
		else{
			return ServiceLevelFieldConfigCache.getInstance();
		}
	}
	public static boolean isNewFieldModel(Map propertiesObj) {
		try {
			// The value is turned into a string before parsing, so both the Integer 1 and the
			// String "1" count; a missing key or another integer such as 0 gives false.
			if(propertiesObj.containsKey("n_fld") && Integer.parseInt(""+propertiesObj.get("n_fld")) == 1) {
				return true;
			}
		} catch (JSONException ex) {
			LOGGER.fatal("Exception while adding new field model : {0}",ex);
		}
		return false;
	}

	public static Map<String, Object> convertJSONMapToJMap(Object object) throws Exception {
		// A Map is returned as it is, without copying or wrapping. Anything else must be a
		// JSONObject and is converted; otherwise the cast throws ClassCastException.
		if (object instanceof Map){
		return (Map<String, Object>) object;
		}
		return convertJSONMaptoJMap((JSONObject)object);
	}	
	
	/**
	 * Converts a JSONObject into an unmodifiable Map, converting nested
	 * objects and arrays as well
	 * 
	 * @param jsonObject
	 * @return unmodifiable map of the object's keys and values
	 * @throws Exception
	 */
	public static Map<String, Object> convertJSONMaptoJMap(JSONObject jsonObject) throws Exception {
		Map<String, Object> hashMap = new HashMap<String, Object>();
		try {
			for (Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = (iterator.next() + "");

				Object value = jsonObject.get(key);

				if (value instanceof JSONObject) {
					if(key.equalsIgnoreCase("im"))   //Numeric string values under "im" are converted to integers
					{
						// toInt runs before the recursive call, so the nested map already holds
						// the converted numbers. Example: {"im":{"x":"5","y":"a"}} becomes im ->
						// {x=5, y=a}.
						value = toInt((JSONObject) value);
					}
					value = convertJSONMaptoJMap((JSONObject) value);
				} else if (value instanceof JSONArray) {
					value = convertJSONArrtoJList((JSONArray) value);
				}

				hashMap.put(key, value);
			}
			// Entries are copied into a second map before wrapping, so the returned view shares no
			// map with the working one and cannot be changed through it.
			Map<String, Object> immutableMap = Collections.unmodifiableMap(new HashMap<String, Object>(hashMap));
			return immutableMap;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Converts a JSONArray into an unmodifiable List, converting nested
	 * objects and arrays as well
	 * 
	 * @param jsonArray
	 * @return unmodifiable list of the array's values
	 * @throws Exception
	 */
	public static List<Object> convertJSONArrtoJList(JSONArray jsonArray) throws Exception {
		try {
			List<Object> arrList = new ArrayList<Object>();
			for (Object value : jsonArray) {
				if (value instanceof JSONArray) {
					value = convertJSONArrtoJList((JSONArray) value);
				} else if (value instanceof JSONObject) {
					value = convertJSONMaptoJMap((JSONObject) value);
				}
				arrList.add(value);
			}
			List<Object> immutableList = Collections.unmodifiableList(new ArrayList<Object>(arrList));
			return immutableList;
		} catch (Exception ex) {
			throw ex;
		}
	}
	/**
	 * Returns a new JSONObject in which each value whose string form parses as an int becomes an
	 * Integer, and the rest are copied unchanged. Example: "42" gives 42 and "-7" gives -7, while
	 * "3000000000" exceeds the int range and is kept as it was. Only the top level is converted.
	 */
	private static JSONObject toInt(JSONObject indexMetaObject)
	 {
	      JSONObject numericVal = new JSONObject();
	      for(String key : indexMetaObject.keySet())
	      {
	          if(isNumeric(String.valueOf(indexMetaObject.get(key)))){
	          numericVal.put(key, Integer.parseInt(String.valueOf(indexMetaObject.get(key))));
	          }
	          else{
	          numericVal.put(key, indexMetaObject.get(key));
	          }
	      }
	      return numericVal;
	     }
	/**
	 * True only when Integer.parseInt accepts the text; null, "", "1.5" and values outside the int
	 * range all give false.
	 */
	private static boolean isNumeric(String strNum) {
	    if (strNum == null) {
	        return false;
	    }
	    try {
	        Integer.parseInt(strNum);
	    } catch (NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
	public static String getBuildVersionInDFS(FSException exception) {

		try {
			JSONObject mismatchDetails = new JSONObject(exception.getMessage());
			if (!mismatchDetails.has("BUILD_VERSION_IN_DFS")) {
				return null;
			}
			return mismatchDetails.get("BUILD_VERSION_IN_DFS").toString();
		}
		catch (Exception ex) {
			LOGGER.info("Unable to parse BUILD_VERSION_IN_DFS from mismatch exception payload", ex);
		}
		return null;
	}
	
}
