/*
 * Builds the summary for one search result from highlighted snippets, taking from each field's
 * array the element at index, which is this result's position. Null and blank snippets are
 * skipped. In multi-field mode each snippet becomes a field/_zs_summary object in a "_zs_snippets"
 * array; otherwise the snippets are joined in the map's key order. Any exception is logged and not
 * rethrown.
 */
package com.adventnet.zoho.search.dfs;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class SummaryUtil {
	private static final Log LOGGER = LogFactory.getLog(SummaryUtil.class.getName());
    /**
     * Read once from the JVM's file.encoding property and used for every URL encoding below, of
     * keys as well as values.
     */
    private static String encoding = System.getProperty("file.encoding");
    
    public static void populateSummaryInSearchResults(int index,boolean isMultiField, Map<String, String[]> highlightResultMap, JSONObject resObject){
    	try {
	    	Iterator<String> iterator = highlightResultMap.keySet().iterator();
	    	StringBuilder summaryBuilder = null;
	    	JSONArray multiSnippetArray = null;
			while(iterator.hasNext()) {
				String field = iterator.next();
				String[] results = highlightResultMap.get(field);
				String value = results[index];	
				if(value != null && !value.trim().isEmpty()) {						
					if(isMultiField) {
						if(multiSnippetArray == null) {
							multiSnippetArray = new JSONArray();
						}
						JSONObject snippetObj = new JSONObject();
						snippetObj.put("field", field);
						snippetObj.put("_zs_summary", value);
						multiSnippetArray.put(snippetObj);
					}else {
						// The separator is added only before the second and later snippets, so "A"
						// and "B" give "A...B".
						if(summaryBuilder == null) {
							summaryBuilder = new StringBuilder(); 
						}else {
							summaryBuilder.append("...");
						}
						summaryBuilder.append(value);
					}
				}
			}
			if(summaryBuilder != null && summaryBuilder.length()>0 ) {
				resObject.put(URLEncoder.encode("summary", encoding), URLEncoder.encode(summaryBuilder.toString(),encoding));
			}
			if(multiSnippetArray != null && multiSnippetArray.length()>0 ) {
				resObject.put(URLEncoder.encode("_zs_snippets", encoding), URLEncoder.encode(multiSnippetArray.toString(),encoding));
			}
    	}catch(Exception ex) {
			LOGGER.info(" Exception while populating summary results ",ex);    		
    	}
    }
}
