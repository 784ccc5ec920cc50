/*
 * Scores integer values: getScore reads the wrapped int-to-double map and gets the default score
 * for values with no entry, and toJson writes the index, that default and each value-score pair,
 * keyed by the value's decimal text.
 */
package com.adventnet.zoho.search;

import it.unimi.dsi.fastutil.ints.Int2DoubleOpenHashMap;

import org.json.JSONObject;

public class ExpressionObject {

	private Int2DoubleOpenHashMap valueVsScoreMap; 
	
	private int index;
	
	public ExpressionObject(Int2DoubleOpenHashMap valueVsScoreMap, int index, double defaultScore) 
	{
		this.valueVsScoreMap = valueVsScoreMap;
		this.index = index;
		// Sets the default on the map passed in, so the caller's own map also returns this score
		// for absent keys.
		this.valueVsScoreMap.defaultReturnValue(defaultScore);
	}
	
	public int getIndex() 
	{
		return index;
	}
	
	public double getScore(int value) 
	{
		return this.valueVsScoreMap.get(value);
	}
	
	public JSONObject toJson() 
	{
		JSONObject exprJson = new JSONObject();
		exprJson.put("index", index);
		exprJson.put("defaultScore",valueVsScoreMap.defaultReturnValue());
		for(int value : valueVsScoreMap.keySet()) 
		{
			exprJson.put(String.valueOf(value), valueVsScoreMap.get(value));
		}
		return exprJson;
	}
}
