/*
 * Holds the string keys, default values and limits shared by aggregations. The aggregator classes
 * use these keys to write their JSON form and to read it back in getAsObject, so changing a key's
 * string changes that wire format on both sides. GroupByAggregator takes its starting size, bucket
 * threshold, sort order, sort type and date parameter defaults from here.
 */
package com.adventnet.zoho.search.aggregations;

public class AggregateConstants 
{
	public static final String SUM = "sum";
	public static final String COUNT = "count";
	public static final String AGG_TYPE = "agg_type";
	public static final String AGGREGATION_TYPE = "aggregation_type";
	/**
	 * Starting bucket threshold for a GroupByAggregator, kept until setBucketThreshold replaces
	 * it.
	 */
	public static final Integer BUCKET_THRESHOLD = 100;
	public static final Integer HOUR_AGGREGATION_BUCKETSIZE = 24;
	public static final String AGGREGATION_NAME = "aggregation_name";
	public static final String DATE_FORMAT = "date_format";
	/**
	 * GroupByAggregator.setDateParams writes this format, DEFAULT_TIME_ZONE and
	 * DEFAULT_DATE_AGGREGATION_TYPE when the matching entry is missing or empty.
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyy/MM/dd";
	public static final String DEFAULT_TIME_ZONE = "GMT";
	public static final String TIME_ZONE = "timezone";
	public static final String ISDATE_FIELD = "isdate_field";
	public static final String DATE_PARAMS = "date_params";
	/**
	 * The JSON key for the field name is field_name; every getAsObject shown reads the field under
	 * this key.
	 */
	public static final String AGGREGATION_FIELD = "field_name";
	public static final String BUCKET_TYPE = "bucket_type";
	/**
	 * Has the same string as HAVING_CONDITION_VALUE, so the two are interchangeable as JSON keys.
	 */
	public static final String AGGREGATION_VALUE = "value";
	public static final String AGGREGATION_BUCKETS = "buckets";
	public static final String SIZE ="size";
	public static final String SORT_TYPE ="sorttype";
	public static final String SORT_ORDER ="sortorder";
	public static final String FIELD_TYPE = "fieldtype";
	public static final String FIELD_VALUE = "bucket_value";
	/**
	 * These three integers are plain values with no use in the aggregator classes here.
	 */
	public static final Integer LOG_2M = 14;
	public static final Integer REG_WIDTH = 5;
	public static final Integer COMPRESSION_FACTOR = 100;
	public static final String PERCENTS = "percents";
	public static final String GROUPBY ="GROUPBY";
	public static final String PERCENTILE ="PERCENTILE";
	public static final String MEASURE = "measure";
	public static final String MEASURE_FIELD_NAME = "measure_field_name";
	public static final String MEASURE_FIELD_NAMES = "measure_field_names";
	public static final String MEASURE_TYPE = "measure_type";
	public static final String MEASURE_FIELD_VS_TYPE = "measure_field_vs_type";
	public static final String MEASURE_INFO = "measureInfo";
	/**
	 * Aggregator.getASJSON writes the integer field type under field_type, and each getAsObject
	 * reads it back with getInt.
	 */
	public static final String AGGERGATION_FIELD_TYPE = "field_type";
	public static final String AGGREGATION_BUCKET_THRESHOLD = "bucket_threshold";
	public static final String AGGREGATION_NAME_PREFIX = "agg_";
	public static final String ADDITIONAL_GROUP_BY_FIELDS="additionalGroupByFields";
	/**
	 * Equals the DAY string, and is the aggregation type used when no dateaggregation_type is
	 * given.
	 */
	public static final String DEFAULT_DATE_AGGREGATION_TYPE = "day";
	public static final String YEAR = "year";
	public static final String QUARTER = "quarter";
	public static final String MONTH = "month";
	public static final String WEEK = "week";
	public static final String KEYWORD_OF_YEAR = "y";
	public static final String KEYWORD_OF_QUARTER = "q";
	public static final String KEYWORD_OF_MONTH = "m";
	public static final String KEYWORD_OF_WEEK = "w";
	public static final String DAY = "day";
	public static final String HOUR = "hour";
	public static final String DATE = "date";
	/**
	 * Index 0 is January, so a month numbered from 1 must have one subtracted before lookup, e.g.
	 * 3 gives MONTHS[2], March.
	 */
	public static final String[] MONTHS = new String[]{"January","February","March",
			"April","May","June","July","August","September","October","November","December"};
	
	public static final Integer LENGTH_OF_DATE_OUTPUT_STRING = 10;
	public static final Integer QUARTER_1 =1;
	public static final Integer QUARTER_2 =2;
	public static final Integer QUARTER_3 =3;
	public static final Integer QUARTER_4 =4;
	/**
	 * Different from AGGREGATION_TYPE: this key lives inside the date parameters object, not at
	 * the top level of an aggregation's JSON.
	 */
	public static final String DATE_AGGREGATION_TYPE = "dateaggregation_type";
	/**
	 * Starting size for a GroupByAggregator, kept until setSize replaces it.
	 */
	public static final Integer GROUP_BY_DEFAULT_SIZE = 10;
	public static final Integer GROUP_BY_UPPER_LIMIT = 100;
	
	/**
	 * Integer codes for a group by's sort type; GroupByAggregator starts at SORT_BY_COUNT, 0.
	 */
	public static final Integer SORT_BY_COUNT = 0;
	public static final Integer SORT_BY_KEY = 1;
	
	/**
	 * Integer codes for a group by's sort order; GroupByAggregator starts at DESC, 1.
	 */
	public static final Integer ASC = 0;
	public static final Integer DESC = 1;
	
	public static final Long GROUP_MAX_UNIQUE_TERMS_LIMIT = 1000L;
	public static final Long PERCENTILE_MAX_UNIQUE_TERMS_LIMIT = 5000L;
	public static final Long MAX_TOTAL_HITS_COUNT = 100000L;
	public static final String ERROR_CODE = "error_code";
	public static final String ERROR_MESSAGE = "error_message";
	public static final String KEY = "key";
	public static final Long MEASURE_MAX_CAPACITY = 10L;
	public static final String HAVING = "having";
	/**
	 * Operator codes for having conditions, stored as short strings such as LT and GTE.
	 */
	public static final String LESS_THAN = "LT";
	public static final String GREATER_THAN = "GT";
	public static final String EQUAL = "EQ";
	public static final String LESS_THAN_OR_EQUAL = "LTE";
	public static final String GREATER_THAN_OR_EQUAL = "GTE";
	public static final String NOT_EQUAL = "NEQ";
	public static final String AND = "and";
	public static final String OR = "or";
	public static final String HAVING_CONDITION_VALUE = "value";
	public static final String HAVING_TYPE ="havingType";
	public static final String FIELD_NAME_AND_MEASURE_TYPE="field_name_measure_type";
	public static final String HAVING_OPERATOR="operator";
	
	public static final String MEASURE_STATS_TYPE_KEY = "measure_stats_type_key";
	public static final String MEASURE_STATS_TYPE_KEY_SEPARATOR = "::";
	/**
	 * Matches the limit named in the AGGERR_11 message, at most 3 measures per group by.
	 */
	public static final int MAX_NO_OF_MEASURES = 3;


}
