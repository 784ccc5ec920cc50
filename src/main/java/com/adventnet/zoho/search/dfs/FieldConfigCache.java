package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.fs.exception.FSException;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Field configuration looked up by module name. isVersionMismatch compares a caller's version for
 * a module, and updateFieldConfigCache loads new data.
 */
public interface FieldConfigCache {
    
    public boolean isVersionMismatch(long currentVersion, String moduleName) throws FSException;
    
    public void updateFieldConfigCache(final JSONObject object) throws Exception;
    
    public Map getPropertiesObject(final String moduleName, final JSONArray enumMultiFieldList) throws Exception;
    
    public Map getPerFieldAnalyzerData(final String moduleName) throws Exception;
    
    public JSONObject getCustomAnalyzerData(final String moduleName) throws Exception;
    
    public Map getMultiValuedFields(final String moduleName) throws Exception;
    
    public Map getNumericFieldObj(final String moduleName, final String fieldName) throws Exception;
    
    public Map getNotAnalyzedStringFieldsObj(final String moduleName, final String fieldName) throws Exception;
    
    /**
     * Keyed by store and service name rather than by module, unlike the other lookups here.
     */
    public String getBuildVersion(final String storeName, final String serviceName) throws Exception;
    
}
