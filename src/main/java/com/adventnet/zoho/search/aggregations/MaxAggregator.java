/*
 * An Aggregator for maximums, with a factory that rebuilds one from its JSON form.
 */
package com.adventnet.zoho.search.aggregations;

import org.json.JSONObject;

public class MaxAggregator extends Aggregator
{
	public MaxAggregator(String aggregationName, String fieldName, Type aggType,int fieldType) {
		super(aggregationName, fieldName, aggType,fieldType);
		
	}

	/**
	 * Reads the name, field_name and field_type keys and always sets Type.MAX; a missing key makes
	 * org.json throw JSONException.
	 */
	public static MaxAggregator getAsObject(JSONObject aggregationJSON) {
		String aggregationName = aggregationJSON.getString(AggregateConstants.AGGREGATION_NAME);
		String fieldName = aggregationJSON.getString(AggregateConstants.AGGREGATION_FIELD);
		int fieldType =  aggregationJSON.getInt(AggregateConstants.AGGERGATION_FIELD_TYPE);
		return new MaxAggregator(aggregationName,fieldName,Type.MAX,fieldType);
	}
}
