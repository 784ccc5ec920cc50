/*
 * Maps aggregator and measure names to enum constants and groups aggregators by the kind of field
 * they accept. Lookups ignore case and return null for unknown names. The nested enums carry a
 * statistics flag for measures and a numeric code for field data types.
 */
package com.adventnet.zoho.search.aggregations;

import java.util.ArrayList;
import java.util.List;

public enum Type
{
    MAX, MIN, AVG, SUM, COUNT, CARDINALITY, PERCENTILE, GROUPBY; //GROUPBY - EXTRA ONE ADDED TO PARSE GROUPBY QUERY
  
    /**
     * Compares the argument against each constant's name ignoring case, so "avg" and "Avg" both
     * give AVG. An unmatched name falls through to null, and a null argument throws
     * NullPointerException on the first comparison.
     */
    public static Type getAggregatorType(String aggregator)
    {
        if (aggregator.equalsIgnoreCase(MAX.name()))
        {
            return MAX;
        }
        
        else if (aggregator.equalsIgnoreCase(MIN.name()))
        {
            return MIN;
        }
        
        else if (aggregator.equalsIgnoreCase(AVG.name()))
        {
            return AVG;
        }
        
        else if (aggregator.equalsIgnoreCase(SUM.name()))
        {
            return SUM;
        }
        
        else if (aggregator.equalsIgnoreCase(COUNT.name()))
        {
            return COUNT;
        }

        else if (aggregator.equalsIgnoreCase(CARDINALITY.name()))
        {
            return CARDINALITY;
        }
        
        else if (aggregator.equalsIgnoreCase(PERCENTILE.name()))
        {
            return PERCENTILE;
        }
        
        else if (aggregator.equalsIgnoreCase(GROUPBY.name()))
        {
            return GROUPBY;
        }

        return null;
    }

    /**
     * Builds a new list on every call, so callers may change it freely; COUNT is the only constant
     * left out.
     */
    public static List<Type> getNumericAggregators() {
        List<Type> aggregators = new ArrayList<Type>();
        aggregators.add(Type.SUM);
        aggregators.add(Type.MAX);
        aggregators.add(Type.AVG);
        aggregators.add(Type.MIN);
        aggregators.add(Type.PERCENTILE);
        aggregators.add(Type.CARDINALITY);
        aggregators.add(Type.GROUPBY);
        return aggregators;
    }

    /**
     * String fields allow only CARDINALITY and GROUPBY, returned as a fresh two-element list each
     * time.
     */
    public static List<Type> getStringAggregators() {
        List<Type> aggregators = new ArrayList<Type>();
        aggregators.add(Type.CARDINALITY);
        aggregators.add(Type.GROUPBY);
        return aggregators;
    }
    
    public enum MeasureType
    {
        /**
         * The boolean marks the three measures that count as statistics rather than plain
         * aggregates.
         */
        MAX(false), MIN(false), AVG(false), SUM(false), COUNT(false), COEFFICIENT_OF_VARIATION(true), CORRELATION(true), STD_DEVIATION(true);
        
        private final boolean statistics;
        MeasureType(boolean statistics)
        {
            this.statistics = statistics;
        }
        
        public boolean isStatistics()
        {
            return statistics;
        }
        
        /**
         * Upper-cases the input with the default locale and resolves it through valueOf, so
         * "std_deviation" gives STD_DEVIATION. A null or unknown name yields null instead of an
         * exception.
         */
        public static MeasureType getMeasureType(String measure)
        {
            if (measure == null)
            {
                return null;
            }

            try
            {
                return MeasureType.valueOf(measure.toUpperCase());
            }
            
            catch (IllegalArgumentException ex)
            {
                return null;
            }
        }
    }
    
    public enum FieldDataType
    {
        /**
         * Each type has a fixed integer code: NUMERIC 1, STRING 2, DECIMAL 3.
         */
        NUMERIC(1), STRING(2), DECIMAL(3);
        
        private int value;
        FieldDataType(int value)
        {
            this.value = value;
        }
        
        public int getValue()
        {
            return value;
        }
    }
}
