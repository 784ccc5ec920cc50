/*
 * Holds one category's id and field, along with a JSON array of facet entries that setFacetResult
 * appends to in call order.
 */
package com.adventnet.zoho.search.dfs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used for storing category facet results
 * 
 */
public class ZSCategoryResult {

	private String categId;
	private String categField;
	private JSONArray facets;
	
	public ZSCategoryResult(String categId, String categField) {
		this.facets = new JSONArray();
		this.categId = categId;
		this.categField = categField;
	}
	
	/**
	 * Each entry copies the facet label as "category_id" and its count; "display_name" is added
	 * only when one was set.
	 */
	public void setFacetResult(ZSFacetResult facetResult) throws Exception {
		JSONObject facetFieldObj = new JSONObject();
		facetFieldObj.put("category_id", facetResult.getFacet());
		facetFieldObj.put("count", facetResult.getCount());
		if(facetResult.getDisplayName()!=null){
			facetFieldObj.put("display_name", facetResult.getDisplayName());
		}
		this.facets.put(facetFieldObj);
	}
	
	public String getCategId() {
		return categId;
	}
	
	public String getCategField() {
		return categField;
	}
	
	public JSONArray getFacets() {
		return facets;
	}
		
}
