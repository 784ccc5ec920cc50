package com.adventnet.zoho.search.aggregations;

import org.json.JSONObject;

/**
 * Base of all aggregators. Subclasses add their own keys in getASJSON and rebuild themselves in a
 * static getAsObject.
 */
abstract public class Aggregator
{
	public Type aggType = null;
	public String aggregationName = null;
	public String fieldName = null;
	public int fieldType;
	/**
	 * -1 means no order was set, and it is still written as analytics_order_id.
	 */
	private int orderID = -1; // order ID for the ordering of the analytics fields arrangement
	
	Aggregator(String aggregationName,String fieldName,Type aggType,int fieldType)
	{
		this.aggregationName = aggregationName;
		this.fieldName =fieldName;
		this.aggType = aggType;
		this.fieldType = fieldType;
	}
	
	public String getAggregationName()
	{
		return this.aggregationName;
	}
	
	public String getFieldName()
	{
		return this.fieldName;
	}
	
	public Type getAggType()
	{
		return this.aggType;
	}
	
	public int getFieldType()
	{
		return this.fieldType;
	}
	
	
	/**
	 * Returns the order ID of the field, used to arrange the field values in a consistent order.
	 * @return analytics field's order ID
	 */
	public int getOrderID()
	{
		return orderID;
	}
	
	/**
	 * Sets the order ID for the field 
	 * @param orderID analytics field's order ID
	 */
	public void setOrderID(int orderID)
	{
		this.orderID=orderID;
	}
	
	/**
	 * No getAsObject here reads analytics_order_id, so the order ID is back at -1 after a JSON
	 * round trip.
	 */
	public JSONObject getASJSON()
	{
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(AggregateConstants.AGGREGATION_NAME, this.aggregationName);
		jsonObject.put(AggregateConstants.AGGREGATION_FIELD, this.fieldName);
		jsonObject.put(AggregateConstants.AGGREGATION_TYPE,this.aggType);
		jsonObject.put(AggregateConstants.AGGERGATION_FIELD_TYPE, this.fieldType);
		jsonObject.put("analytics_order_id", this.orderID);
		
		return jsonObject;
	}
}
