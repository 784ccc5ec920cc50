package com.adventnet.zoho.search.dfs.buckets;

import org.json.JSONObject;

/**
 * The class which will hold the measure info
 */
public class MeasureInfo { 
	private JSONObject measureResJSON = new JSONObject();
	/**
	 * Three worker slots. getWorker returns null for an index of 3 or more, but addWorker throws
	 * for an index outside 0 to 2.
	 */
	private Object[] workerObject = new Object[3];
	/**
	 * Package-private, so instances are created only within this package, as getMeasureInfo does.
	 */
	MeasureInfo (){
		
	}
	
	/**
	 * Method to return the worker
	 * @param index
	 * @return
	 */
	public Object getWorker(int index) {
		if(index <  workerObject.length) {
			return workerObject[index];
		}
		return null;
	}
	
	/**
	 * Method to add workerObject
	 * @param index
	 * @param worker
	 */
	public void addWorker(int index, Object worker) {
		workerObject[index] = worker;
	}
	
	/**
	 * Method to return the existing measure JSON
	 * @return
	 */
	public JSONObject getExistingMeasureJSON() {
		// Returns the held object itself, so changes made through it are seen by later callers.
		return measureResJSON;
	}
}
