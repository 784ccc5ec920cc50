/*
 * JSON keys, default values and thresholds shared by the statistics inputs; their getAsJSON and
 * getAsObject methods use several of these keys, so changing a value changes the serialized format
 * on both sides.
 */
package com.adventnet.zoho.search.statistics;

public class StatisticsConstants {

    //Common JSON keys for all Analytics Statistics
    public static final String STATISTICS_TYPE = "statistics_type";
    /**
     * statistics_type and statistics_name are read with getString by every getAsObject, so both
     * must be present as strings.
     */
    public static final String STATISTICS_NAME = "statistics_name";
    /**
     * Written by StatisticsInput.getAsJSON from the field map's keys; no getAsObject reads it
     * back.
     */
    public static final String STATISTICS_FIELDS = "field_names";

    public static final String STATISTICS_NAME_PREFIX = "stats_";
    /**
     * Holds the field-name-to-type map; the StatisticsInput constructor derives the field name
     * list from its keys.
     */
    public static final String FIELD_NAME_VS_TYPE = "field_name_vs_type";
    public static final String CONTRIBUTION_VALUES="contribution_values";
    public static final String STATISTICS_RESULT = "result";
    public static final String STATISTICS_GRANULARITY = "granularity";
    public static final String COMPUTED_VALUE = "computed_value";


    public static final String MEASURE_FIELDS = "statistics_measure_fields";

    public static final String DIMENSIONAL_FIELD="dimensionField";

    public static final String MEASURE_TYPE = "statistics_measure_type";
    /**
     * Required by getAsObject of every aggregator-backed input, but left out by getAsJSON when the
     * aggregator is null.
     */
    public static final String STATISTICS_AGG = "aggregator";

    //Error parameters
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";

    //Outlier parameters
    public static final String OUTLIER_METHOD = "outlier_method";

    // Forecast keys
    public static final String FORECAST_POINTS = "forecast_points";

    public static final String IS_DATE_FIELD = "isdate_field";

    // Default value
    public static final String DEFAULT_MEASURE_TYPE = "SUM";

    // default forecast points
    public static final int DEFAULT_FORECAST_POINTS = 3;

   // MIN data points
    public static final int MIN_REQUIRED_DATA_POINTS = 3;

    // Threshold for Outlier Detection
    public static final double OUTLIER_THRESHOLD = 2.0;
    // Minimum Statistics outcome required for Outlier detection
    public static final int OUTLIER_MIN_DATA_POINT_FOR_COMPUTE = 8;
    public static final int ZLAB_MIN_NON_ZERO_POINTS= 7;

    public static final double ZLAB_DENSITY_THRESHOLD = 0.75 ;
    //Trend parameters
    public static final double TREND_CONFIDENCE_THRESHOLD = 0.3 ;
}
