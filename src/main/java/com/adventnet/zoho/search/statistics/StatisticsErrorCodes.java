/*
 * Fixed catalogue of statistics error codes, each pairing a STATERR_ string code with a readable
 * message; getErrMessageUsingErrCode maps a code string back to its message and falls back to a
 * generic text.
 */
package com.adventnet.zoho.search.statistics;

public enum StatisticsErrorCodes {

    INVALID_STATISTICS_TYPE("STATERR_1", "Invalid statistics Type"),
    FIELD_NOT_MAPPED_AS_DV_IN_INDEX("STATERR_2", "Invalid Statistics field, does not mapped as docvalue in index"),
    FIELD_IS_NOT_MAPPED_AS_AGGREGATION("STATERR_3", "Field is not mapped as aggregation"),
    INVALID_NUMERIC_FIELD_TYPE("STATERR_4", "Invalid field type, only numeric fields allowed"),
    INVALID_MEASURE_FIELD_TYPE("STATERR_5", "Invalid measure field type, only numeric fields allowed"),
    REQUIRED_FIELD_MISSING("STATERR_6", "Required fields missing"),
    GROUP_BY_MEASURE_COLUMN_MUST_BE_NUMERICFIELD("STATERR_7", "Group Measure column must be numeric field"),
    MEASURE_FIELD_IS_NOT_MAPPED_AGGEREGATION("STATERR_8", "One of Measure field is not mapped as aggregation"),
    INVALID_MEASURE_TYPE("STATERR_9", "Invalid measure type"),
    IS_DATE_FIELD_MISSING("STATERR_10", "Is Date field param missing"),
    AGGREGATED_VALUE_NOT_FETCHED("STATERR_11", "Aggregator not fetched for statistics"),
    FIELD_DOES_NOT_EXISTS_IN_INDEX("STATERR_12", "Given field does not exists in index"),
    GRANULARITY_MISSING_FOR_DATE_FIELD("STATERR_13", "Time granularity missing"),
    DATE_FIELD_MUST_BE_NUMERIC("STATERR_14", "Date field must be numeric"),
    ONLY_DATE_FIELDS_SUPPORTED("STATERR_15", "Only Date field supported for the Type"),
    INSUFFICIENT_DATA_POINTS("STATERR_16", "Insufficient data points to compute"),
    MEASURE_FIELDS_SIZE_MISMATCH("STATERR_17", "Invalid number of measure fields for the specified statistics type."),
    MEAN_IS_ZERO("STATERR_18", "Result is undefined because the mean is zero."),
    RESULT_UNDEFINED("STATERR_19", "Result is undefined because divisor is zero."),
    INVALID_DIMENSION_FIELD("STATERR_20", "Invalid dimension field, dimension field cannot be empty"),
    COMPUTATION_FAILURE("STATERR_21", "Exception during computation"),
    NO_FILTER_RESULT_FOUND("STATERR_22", "No data matched the provided filter. Computation cannot be performed.");


    /**
     * Codes run STATERR_1 to STATERR_22 with no repeats, so a lookup matches at most one constant.
     */
    private String errorCode;
    private String errorMessage;

    /**
     * Returned for any code string that matches no constant.
     */
    private static final String DEFAULT_ERROR_MESSAGE = "Statistics Failed!!!";

    /**
     * Runs once per constant when the enum loads; both fields are private with no setters, so they
     * never change afterward.
     */
    StatisticsErrorCodes(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Linear scan over values() comparing exact strings: "STATERR_16" returns "Insufficient data
     * points to compute", while "statErr_16" or "STATERR_99" return the default message. equals is
     * called on the argument, so a null code throws NullPointerException instead of falling back.
     */
    public static String getErrMessageUsingErrCode(String errorCode) {
        for (StatisticsErrorCodes statisticsErrorCodes : values()) {
            if (errorCode.equals(statisticsErrorCodes.getErrorCode())) {
                return statisticsErrorCodes.getErrorMessage();
            }
        }
        return DEFAULT_ERROR_MESSAGE;
    }
}
