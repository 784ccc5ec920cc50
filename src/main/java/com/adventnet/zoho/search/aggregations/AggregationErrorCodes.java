/*
 * Lists each aggregation failure as a code string and a readable message, AGGERR_1 to AGGERR_15,
 * and can turn a code back into its message. getErrMessageUsingErrCode scans the constants in
 * declaration order and falls back to a generic message when no code matches. A nested two-value
 * Tolerance enum sits alongside.
 */
package com.adventnet.zoho.search.aggregations;

public enum AggregationErrorCodes 
{
	GROUP_BY_BUCKET_UNIQUE_COUNT_EXCEEDED ("AGGERR_1" , "Unique count of bucket exceeds threshold"),
	FIELD_DOES_NOT_EXISTS_IN_INDEX ("AGGERR_2", "Given field does not exists in index"),
	FIELD_NOT_MAPPED_AS_DV_IN_INDEX ("AGGERR_3", "Invalid Aggregation field does not mapped as docvalue in index"),
	DATATYPE_MISMATCH ("AGGERR_4", "Input Aggregation not supported for given field datatype"),
	PERCENTILE_UNIQUE_TERMS_LOW ("AGGERR_5", "Unique terms is below threshold so percentile not supported"),
	GROUP_BY_AGGREGATION_NOT_SUPPORTED ("AGGERR_6", "GroupBy Aggregation not supported for Analyzed fields"),
	GROUP_BY_MEASURE_COLUMN_MUST_BE_NUMERICFIELD ("AGGERR_7", "Group Measure column must be numeric field"),
	GROUP_BY_NOT_SUPPORTED_FOR_MORE_THAN_TWO_FIEDS ("AGGERR_8", "Group By Not supported for more than 2 fields"),
	DATE_AGGREGATION_NOT_SUPPORTED_FOR_STRING_FIELDS ("AGGERR_9", "Date aggregation is not supported for string fields"),
	BOTH_MAIN_AND_ADDITIONAL_FIELD_IS_SAME("AGGERR_10", "Group By not supported if both main and additional field are same"),
	GROUP_BY_NOT_SUPPORTED_FOR_MORE_THAN_THREE_MEASURES("AGGERR_11","Group By Not supported for more than 3 measures"),
	FIELD_IS_NOT_MAPPED_AS_AGGREGATION("AGGERR_12", "Field is not mapped as aggregation"),
	MEASURE_FIELD_IS_NOT_MAPPED_AGGEREGATION("AGGERR_13", "One of Measure field is not mapped as aggregation"),
	MISSING_REQUIRED_MEASURE_FIELD("AGGERR_14", "One of Measure field missing required field"),
	INVALID_MEASURE_FIELD_COUNT_FOR_TYPE("AGGERR_15", "invalid measure field count for the given type")
	;
	
	private String errorCode;
	/**
	 * The null start value is always replaced, since the only constructor assigns the message.
	 */
	private String errorMessage = null;
	private static final String DEFAULT_ERROR_MESSAGE = "Aggregation Failed!!!";
	
	private AggregationErrorCodes(String errorCode, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorCode()
	{
		return this.errorCode;
	}

	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	/**
	 * Linear scan over all constants; an unknown code such as AGGERR_99 returns the generic
	 * failure text, while a null code throws NullPointerException because equals is called on it.
	 */
	public static String getErrMessageUsingErrCode(String errCode)
	{
		for(AggregationErrorCodes ac : AggregationErrorCodes.values())
		{
			if(errCode.equals(ac.getErrorCode()))
			{
				return ac.getErrorMessage();
			}
		}
		
		return DEFAULT_ERROR_MESSAGE;
	}
	
	/**
	 * Two values with no behaviour of their own in this file.
	 */
	public enum Tolerance
	{
		ALL,
		ANY,
	}
}
