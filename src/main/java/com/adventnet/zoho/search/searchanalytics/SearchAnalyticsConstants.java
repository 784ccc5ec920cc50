/*
 * Holds shared string key names for analytics requests and results, for error details and for
 * status entries. ResultStatus maps each outcome to its lowercase text through getStatus, which
 * differs from the uppercase name() of each constant.
 */
package com.adventnet.zoho.search.searchanalytics;

public class SearchAnalyticsConstants {
    public static final String ANALYTICS_TYPE = "analytics_type";
    /**
     * This key is singular, unlike ANALYTICS_FIELDS below, which is "field_names" and holds
     * several fields.
     */
    public static final String ANALYTICS_FIELD = "field_name";
    public static final String DIMENSION_FIELD = "dimension_field";
    public static final String MEASURE_FIELDS = "measure_fields";
    public static final String ANALYTICS_FIELDS = "field_names";
    public static final String MEASURE_TYPE = "measure_type";
    public static final String ANALYTICS_VALUE = "value";
    public static final String ANALYTICS_RESULT = "result";
    public static final String ANALYTICS_RESULTS = "analytics_results";
    public static final String ANALYTICS_BUCKETS = "buckets";
    public static final String ANALYTICS_NAME = "analytics_name";
    public static final String ANALYTICS_ORDER_ID = "analytics_order_id";

    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";

    public static final String ERROR = "error";
    public static final String META = "meta";
    public static final String DATA = "data";
    public static final String STATUS = "status";

    /**
     * Use getStatus rather than name() when writing the status value, because name() yields
     * "SUCCESS" instead of "success".
     */
    public static enum ResultStatus {
        SUCCESS("success"),
        ERROR("error");

        private String status;

        ResultStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
