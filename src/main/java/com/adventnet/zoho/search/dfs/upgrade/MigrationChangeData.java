/*
 * Holds a final ldId string and JSON object as a single element for the ChangeObjectQueue lists
 * passed to setChangeObjectQueue.
 */
package com.adventnet.zoho.search.dfs.upgrade;

import org.json.JSONObject;

public class MigrationChangeData {
	
	final String ldId;
	final JSONObject metaIndexObj;
	
	public MigrationChangeData(String ldId, JSONObject metaIndexObj) {
		this.ldId = ldId;
		this.metaIndexObj = metaIndexObj;
	}
	
	public String getLdId() {
		return ldId;
	}
	
	public JSONObject getMetaIndexObj() {
		return metaIndexObj;
	}
}
