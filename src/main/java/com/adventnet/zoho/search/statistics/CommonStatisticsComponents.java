/*
 * Names of the math components that MathStatisticsInput subclasses list as required.
 */
package com.adventnet.zoho.search.statistics;

public enum CommonStatisticsComponents {
    COUNT,
    SUM_X,
    SUM_Y,
    SUM_XX,
    SUM_YY,
    SUM_XY;
}
