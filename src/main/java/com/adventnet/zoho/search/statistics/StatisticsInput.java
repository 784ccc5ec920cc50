/*
 * Common state of every statistics input: name, type, field-to-type map and a field name list
 * derived from it, plus an order ID, dimension field and measure fields set after construction;
 * getAsJSON writes all of them for subclasses to extend.
 */
package com.adventnet.zoho.search.statistics;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatisticsInput {

    /**
     * Package-private, so classes in this package can read and change these fields without the
     * getters and setters.
     */
    Type statsType;
    String statisticsName;
    JSONObject fieldNameVsTypeObj;
    String dimensionField;
    JSONArray measureFields;

    JSONArray fieldNames;
    /**
     * Defaults to 0 until setOrderID is called.
     */
    int orderID;

    StatisticsInput(String statisticsName, Type statsType, JSONObject fieldNameVsTypeObj) {
        this.statisticsName = statisticsName;
        this.statsType = statsType;
        this.fieldNameVsTypeObj = fieldNameVsTypeObj;
        // Names are taken once from the map's keys in its iteration order, so later additions to
        // the map do not appear here; a null map throws NullPointerException.
        this.fieldNames = new JSONArray(fieldNameVsTypeObj.keySet());
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getDimensionField() {
        return dimensionField;
    }

    public JSONArray getMeasureFields() {
        return measureFields;
    }

    public void setDimensionField(String dimensionField) {
        this.dimensionField = dimensionField;
    }

    public void setMeasureFields(JSONArray measureFields) {
        this.measureFields = measureFields;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    public Type getStatsType() {
        return statsType;
    }

    public JSONObject getFieldNameVsTypeObj() {
        return this.fieldNameVsTypeObj;
    }

    public JSONArray getFieldNames() {
        return this.fieldNames;
    }

    public JSONObject getAsJSON() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StatisticsConstants.STATISTICS_NAME, this.statisticsName);
        jsonObject.put(StatisticsConstants.STATISTICS_TYPE, this.statsType);
        jsonObject.put(StatisticsConstants.FIELD_NAME_VS_TYPE, this.fieldNameVsTypeObj);
        jsonObject.put(StatisticsConstants.STATISTICS_FIELDS, this.fieldNames);
        // A null dimension field or measure array leaves its key out, since org.json's put removes
        // a key given null.
        jsonObject.put("analytics_order_id", this.orderID);
        jsonObject.put("dimension_field", this.dimensionField);
        jsonObject.put("measure_fields", this.measureFields);
        return jsonObject;
    }
}
