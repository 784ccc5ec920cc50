package com.adventnet.zoho.search.aggregations;

import org.json.JSONObject;

/**
 * An Aggregator for cardinality, with a factory that rebuilds one from its JSON form.
 */
public class CardinalityAggregator extends Aggregator 
{
	public CardinalityAggregator(String aggregationName, String fieldName, Type aggType,int fieldType) 
	{
		super(aggregationName, fieldName, aggType,fieldType);
	}

	/**
	 * Reads the name, field_name and field_type keys and always sets Type.CARDINALITY; field_type
	 * is read into an Integer and unboxed when passed to the constructor.
	 */
	public static CardinalityAggregator getAsObject(JSONObject aggregationJSON) 
	{
		String aggregationName = aggregationJSON.getString(AggregateConstants.AGGREGATION_NAME);
		String fieldName = aggregationJSON.getString(AggregateConstants.AGGREGATION_FIELD);
		Integer fieldType = aggregationJSON.getInt(AggregateConstants.AGGERGATION_FIELD_TYPE);
		return new CardinalityAggregator(aggregationName,fieldName, Type.CARDINALITY,fieldType);
	}
}
