/*
 * Plain input with no aggregator or math requirements that carries an error code set after
 * construction.
 */
package com.adventnet.zoho.search.statistics;

import org.json.JSONObject;

public class InvalidStatistics extends StatisticsInput {


    /**
     * Stays null until setErrorCode is called.
     */
    String errorCode = null;


    public InvalidStatistics(String statisticsName, Type statisticsType, JSONObject fieldNameVsTypeObj) {
        super(statisticsName, statisticsType, fieldNameVsTypeObj);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }


}
