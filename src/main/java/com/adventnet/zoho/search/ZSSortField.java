/*
 * One field that a sort orders by. The field name and direction are fixed when it is built. The
 * type code and the value used for documents lacking the field can be set afterwards.
 */
package com.adventnet.zoho.search;

public class ZSSortField 
{
	private final String field;
	private final boolean desc;
	private int fieldType;
	private String missingValue;

	public ZSSortField(String field, boolean desc)
	{
		this.field = field;
		this.desc = desc;
	}

	public String getField()
	{
		return field;
	}

	public boolean isDesc()
	{
		return desc;
	}

	public int getFieldType()
	{
		return fieldType;
	}

	public void setFieldType(int fieldType)
	{
		this.fieldType = fieldType;
	}

	public String getMissingValue()
	{
		return missingValue;
	}

	public void setMissingValue(String missingValue)
	{
		this.missingValue = missingValue;
	}

	@Override
	public String toString()
	{
		return field+"(type="+fieldType+", desc="+desc+", missing="+missingValue+")";
	}
}
