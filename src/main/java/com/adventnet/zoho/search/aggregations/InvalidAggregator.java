/*
 * An Aggregator that also carries an error code string, null until setErrorCode, whose constructor
 * only this package can call.
 */
package com.adventnet.zoho.search.aggregations;

public class InvalidAggregator extends Aggregator
{
	String errorCode = null;
	
	InvalidAggregator(String aggregationName, String fieldName, Type aggType,int fieldType) 
	{
		super(aggregationName, fieldName, aggType,fieldType);
	}
	
	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}
	
	public String getErrorCode()
	{
		return this.errorCode;
	}
}
