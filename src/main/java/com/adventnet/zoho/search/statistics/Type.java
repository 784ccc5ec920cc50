/*
 * Enumerates the statistic kinds, plus nested option sets for time granularity, measure, field
 * data type and outlier method, that statistics inputs are parsed into. Each lookup compares a
 * name case-insensitively against the constant names in declaration order and returns the first
 * match. So "trend_analysis" and "Trend_Analysis" both resolve to TREND_ANALYSIS.
 */
package com.adventnet.zoho.search.statistics;

public enum Type {
  CORRELATION,      // co-relation between any two or more columns for correlation matrix
  CONTRIBUTION,     // contribution of the record to the whole, e.g. sales contribution of an employee.
  COEFFICIENT_OF_VARIATION, // computes relative stability of the distribution
  STD_DEVIATION,    // measures variability from mean
  TIME_OVER_TIME_GROWTH,  // computes growth or decay of a record/field/aggregation
  OUTLIERS_DETECTION,
  SKEWNESS,
  TREND_ANALYSIS,         // analyse the trend of time series dataset
  FORECASTING,            // forecast future values based on past data
  SEASONALITY_DETECTION;  // detect seasonality present in dataset

  /**
   * Returns null for any unrecognized name instead of throwing, so callers must check the result.
   * A null name throws NullPointerException at the first equalsIgnoreCase. Nothing is normalized
   * except case: "STD DEVIATION" with a space returns null.
   */
  public static Type getStatisticType(String name) {
    if (name.equalsIgnoreCase(CORRELATION.name())) {
      return CORRELATION;
    } else if (name.equalsIgnoreCase(Type.CONTRIBUTION.name())) {
      return Type.CONTRIBUTION;
    } else if (name.equalsIgnoreCase(COEFFICIENT_OF_VARIATION.name())) {
      return COEFFICIENT_OF_VARIATION;
    } else if (name.equalsIgnoreCase(STD_DEVIATION.name())) {
      return STD_DEVIATION;
    } else if (name.equalsIgnoreCase(TIME_OVER_TIME_GROWTH.name())) {
      return TIME_OVER_TIME_GROWTH;
    } else if (name.equalsIgnoreCase(OUTLIERS_DETECTION.name())) {
      return OUTLIERS_DETECTION;
    } else if (name.equalsIgnoreCase(SKEWNESS.name())) {
      return SKEWNESS;
    } else if (name.equalsIgnoreCase(TREND_ANALYSIS.name())) {
      return TREND_ANALYSIS;
    } else if (name.equalsIgnoreCase(FORECASTING.name())) {
      return FORECASTING;
    } else if (name.equalsIgnoreCase(SEASONALITY_DETECTION.name())) {
      return SEASONALITY_DETECTION;
    } else {
      return null;
    }
  }

  /**
   * getIntervalType follows the same rule as getStatisticType: a case-insensitive match, null on a
   * miss, and NullPointerException on a null name.
   */
  public enum TimeGranularity {
    DAY, WEEK, MONTH, QUARTER, YEAR;
    public static TimeGranularity getIntervalType(String name) {
      if (name.equalsIgnoreCase(Type.TimeGranularity.DAY.name())) {
        return Type.TimeGranularity.DAY;
      } else if (name.equalsIgnoreCase(Type.TimeGranularity.WEEK.name())) {
        return Type.TimeGranularity.WEEK;
      } else if (name.equalsIgnoreCase(Type.TimeGranularity.MONTH.name())) {
        return Type.TimeGranularity.MONTH;
      } else if (name.equalsIgnoreCase(Type.TimeGranularity.QUARTER.name())) {
        return Type.TimeGranularity.QUARTER;
      } else if (name.equalsIgnoreCase(Type.TimeGranularity.YEAR.name())) {
        return Type.TimeGranularity.YEAR;
      } else {
        return null;
      }
    }
  }

  /**
   * getMeasureType accepts only the exact constant spellings in any case, so "average" does not
   * match AVG and returns null.
   */
  public enum MeasureType {
    MAX, MIN, AVG, SUM, COUNT;
    public static Type.MeasureType getMeasureType(String name) {
      if (name.equalsIgnoreCase(Type.MeasureType.MAX.name())) {
        return Type.MeasureType.MAX;
      } else if (name.equalsIgnoreCase(Type.MeasureType.MIN.name())) {
        return Type.MeasureType.MIN;
      } else if (name.equalsIgnoreCase(Type.MeasureType.AVG.name())) {
        return Type.MeasureType.AVG;
      } else if (name.equalsIgnoreCase(Type.MeasureType.SUM.name())) {
        return Type.MeasureType.SUM;
      } else if (name.equalsIgnoreCase(Type.MeasureType.COUNT.name())) {
        return Type.MeasureType.COUNT;
      } else {
        return null;
      }
    }
  }

  /**
   * Each constant carries a fixed integer code (NUMERIC 1, STRING 2, DECIMAL 3) that getValue
   * returns. No lookup by name or by code exists here, so turning a stored code back into a
   * constant needs a scan of values().
   */
  public enum FieldDataType {
    NUMERIC(1), STRING(2), DECIMAL(3);
    private int value;
    FieldDataType(int value) {
      this.value = value;
    }
    public int getValue(){
      return value;
    }
  }

  public enum OutlierMethods {
    Z_SCORE, IQR, MAD, AUTO;
    /**
     * Unlike the other lookups this one never returns null. Any unmatched name, such as "zscore"
     * without the underscore, falls through to AUTO, the same result as asking for "auto". A null
     * name still throws NullPointerException.
     */
    public static Type.OutlierMethods getOutlierMethod(String name) {
      if (name.equalsIgnoreCase(Type.OutlierMethods.Z_SCORE.name())) {
        return Type.OutlierMethods.Z_SCORE;
      } else if (name.equalsIgnoreCase(Type.OutlierMethods.IQR.name())) {
        return Type.OutlierMethods.IQR;
      } else if (name.equalsIgnoreCase(Type.OutlierMethods.MAD.name())) {
        return Type.OutlierMethods.MAD;
      } else {
        return Type.OutlierMethods.AUTO;
      }
    }
  }
}
