/*
 * An Aggregator for percentiles that keeps the list of percents to compute. The constructor keeps
 * a non-empty list as given and otherwise uses a fixed default list; getASJSON adds the list under
 * the percents key, and getAsObject reads it back, so a stored list survives a round trip.
 */
package com.adventnet.zoho.search.aggregations;

import org.json.JSONArray;
import org.json.JSONObject;

public class PercentileAggregator extends Aggregator
{
	private JSONArray percents = null;

	public PercentileAggregator(String aggregationName, String fieldName,	Type aggType, JSONArray percents, int fieldType) 
	{
		super(aggregationName, fieldName, aggType,fieldType);
		// A null or zero-length array is replaced, so percents is never null or empty after
		// construction.
		if (percents != null && percents.length() > 0) 
		{
			this.percents = percents;
		} else 
		{
			this.percents = getDefaultPercentiles();
		}
	}
	
	/**
	 * A new array is built on each call, so no default instance is shared between aggregators.
	 */
	private JSONArray getDefaultPercentiles()
	{
		JSONArray defaultPercentiles = new JSONArray();
		defaultPercentiles.put(1);
		defaultPercentiles.put(5);
		defaultPercentiles.put(25);
		defaultPercentiles.put(50);
		defaultPercentiles.put(75);
		defaultPercentiles.put(95);
		defaultPercentiles.put(99);

		return defaultPercentiles;
	}
	public JSONArray getPercents() 
	{
		return this.percents;
	}

	/**
	 * The percents key must be present, since getJSONArray throws when it is missing, but an empty
	 * array there still ends up as the default list.
	 */
	public static PercentileAggregator getAsObject(JSONObject aggregationJSON) 
	{
		String aggregationName = aggregationJSON.getString(AggregateConstants.AGGREGATION_NAME);
		String fieldName = aggregationJSON.getString(AggregateConstants.AGGREGATION_FIELD);
		JSONArray percentsArr =  aggregationJSON.getJSONArray(AggregateConstants.PERCENTS);
		int fieldType = aggregationJSON.getInt(AggregateConstants.AGGERGATION_FIELD_TYPE);
		return new PercentileAggregator(aggregationName, fieldName,Type.PERCENTILE, percentsArr, fieldType);
	}
	
	@Override
	public JSONObject getASJSON()
	{
		JSONObject jsonObject = super.getASJSON();
		
		jsonObject.put(AggregateConstants.PERCENTS, getPercents());
		return jsonObject;
	}
}
