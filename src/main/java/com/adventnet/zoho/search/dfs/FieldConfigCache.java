package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.fs.exception.FSException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field configuration looked up by service name. isVersionMismatch compares a caller's build
 * version for a service, and updateFieldConfigCache loads new data.
 */
public interface FieldConfigCache {
    
    public boolean isVersionMismatch(long buildVersion, String serviceName) throws FSException;
    
    public void updateFieldConfigCache(final JSONObject object) throws Exception;
    
    public Map getPropertiesObject(final String serviceName, final JSONArray moduleList) throws Exception;
    
    public Map getPerFieldAnalyzerData(final String serviceName) throws Exception;
    
    public JSONObject getCustomAnalyzerData(final String serviceName) throws Exception;
    
    public Map getMultiValuedFields(final String serviceName) throws Exception;
    
    public Map getNumericFieldObj(final String serviceName, final String moduleId) throws Exception;
    
    public Map getNotAnalyzedStringFieldsObj(final String serviceName, final String moduleId) throws Exception;
    
    /**
     * Takes the field config cache level as well as the service name, unlike the other lookups here.
     */
    public String getBuildVersion(final String fieldConfigCacheLevel, final String serviceName) throws Exception;
    
}
