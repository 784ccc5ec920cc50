/*
 * Lists the supported analytics operations, each tagged as an aggregation or a statistics type;
 * isAggregation and isStatistics compare that tag. getAnalyticsType turns a string into a constant
 * without regard to case.
 */
package com.adventnet.zoho.search.searchanalytics;

public enum Type {
    
    MAX(Category.AGGREGATION),
    MIN(Category.AGGREGATION),
    AVG(Category.AGGREGATION),
    SUM(Category.AGGREGATION),
    COUNT(Category.AGGREGATION),
    CARDINALITY(Category.AGGREGATION),
    PERCENTILE(Category.AGGREGATION),
    /**
     * GROUPBY is tagged as an aggregation, so isAggregation is true for it even though it groups
     * results and does not compute a single value.
     */
    GROUPBY(Category.AGGREGATION),
    
    CORRELATION(Category.STATISTICS),
    CONTRIBUTION(Category.STATISTICS),
    COEFFICIENT_OF_VARIATION(Category.STATISTICS),
    STD_DEVIATION(Category.STATISTICS),
    TIME_OVER_TIME_GROWTH(Category.STATISTICS),
    OUTLIERS_DETECTION(Category.STATISTICS),
    SKEWNESS(Category.STATISTICS),
    TREND_ANALYSIS(Category.STATISTICS),
    FORECASTING(Category.STATISTICS),
    SEASONALITY_DETECTION(Category.STATISTICS);

    public enum Category {
        AGGREGATION,
        STATISTICS;
    }
    
    private final Category category;
    
    Type(Category category) {
        this.category = category;
    }
    
    public boolean isAggregation() {
        return this.category == Category.AGGREGATION;
    }
    
    public boolean isStatistics() {
        return this.category == Category.STATISTICS;
    }

    /**
     * For example, "avg" returns AVG, while "median" or null returns null instead of throwing, so
     * callers must check for null.
     */
    public static Type getAnalyticsType(String type) {
        if (type == null) {
            return null;
        }
        try {
            return Type.valueOf(type.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
