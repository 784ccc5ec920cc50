package com.adventnet.zoho.search.dfs;

/**
 * This class stores the toplevel facet (field name) along with its count
 * 
 */
public class ZSFacetResult {

	/**
	 * The label returned by getFacet. displayName stays null unless set, and ZSCategoryResult
	 * omits it in that case.
	 */
	private String facetLabel;
	private long count;
	
	private String displayName;
	
	public ZSFacetResult(String facetLabel, long count) {
		this.count = count;
		this.facetLabel = facetLabel;
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	
	public String getFacet() {
		return facetLabel;
	}
	public long getCount() {
		return count;
	}
	
	public String getDisplayName(){
		return this.displayName;
	}
}
