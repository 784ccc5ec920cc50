/*
 * A group by aggregation on one field with extra settings: result size, bucket threshold, sort
 * order and type, optional date parameters, measures, having conditions and extra group by fields.
 * getAsObject rebuilds it from the JSON that getASJSON writes, filling defaults for date
 * parameters through setDateParams, which in turn calls setDefaultValue for each of three keys.
 * Measures and extra fields are kept as org.json structures and handed out as the live objects,
 * not copies.
 */
package com.adventnet.zoho.search.aggregations;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupByAggregator extends Aggregator 
{
	/**
	 * Decides whether date parameters are stored and written; it is fixed at construction and has
	 * no setter.
	 */
	private boolean isDateField;
	private int size = AggregateConstants.GROUP_BY_DEFAULT_SIZE;
	private int threshold = AggregateConstants.BUCKET_THRESHOLD;
	/**
	 * Holds date_format, timezone and dateaggregation_type once setDateParams runs at level 1; it
	 * starts empty.
	 */
	private JSONObject dateParams = new JSONObject();
	/**
	 * Stays null until setMeasureJSON; org.json's put removes a key given a null value, so
	 * getASJSON then writes no measure key.
	 */
	private JSONArray measureJSON =null;
	private int sortOrder = AggregateConstants.DESC;
	private int sortType = AggregateConstants.SORT_BY_COUNT;
	private boolean isHaving = false;;
	private JSONObject processedHavingArray;
	private JSONArray additionalGroupByFieldsList = new JSONArray();
	public GroupByAggregator(String aggregationName, String fieldName, Type aggType,int fieldType,boolean isDateField) 
	{
		super(aggregationName, fieldName, aggType,fieldType);
		this.isDateField = isDateField;
		
	}

	/**
	 * size, sortorder, sorttype, bucket_threshold and isdate_field are all required here, since
	 * getInt and getBoolean throw JSONException when a key is missing, even though the fields have
	 * defaults.
	 */
	public static GroupByAggregator getAsObject(JSONObject aggregationJSON) 
	{
		String aggregationName = aggregationJSON.getString(AggregateConstants.AGGREGATION_NAME);
		String fieldName = aggregationJSON.getString(AggregateConstants.AGGREGATION_FIELD);
		Integer fieldType = aggregationJSON.getInt(AggregateConstants.AGGERGATION_FIELD_TYPE);
		Integer size = aggregationJSON.getInt(AggregateConstants.SIZE);
		Integer sortOrder = aggregationJSON.getInt(AggregateConstants.SORT_ORDER);
		Integer sortType = aggregationJSON.getInt(AggregateConstants.SORT_TYPE);
		Integer bucketThreshold = aggregationJSON.getInt(AggregateConstants.AGGREGATION_BUCKET_THRESHOLD);
		Boolean isDateField = aggregationJSON.getBoolean(AggregateConstants.ISDATE_FIELD); 
		GroupByAggregator groupByAggregator = new GroupByAggregator(aggregationName, fieldName, Type.GROUPBY,fieldType,isDateField);
		
		// Date parameters are only read for date fields, and level 1 stores them in this object's
		// own dateParams, filling defaults for keys that are missing or empty.
		if (isDateField && aggregationJSON.has(AggregateConstants.DATE_PARAMS)) 
		{
			groupByAggregator.setDateParams(aggregationJSON.getJSONObject(AggregateConstants.DATE_PARAMS),1);
		}

		groupByAggregator.setSize(size);
		groupByAggregator.setSortOrder(sortOrder);
		groupByAggregator.setSortType(sortType);
		groupByAggregator.setBucketThreshold(bucketThreshold);
		
		// The literal "measure" is the same string as AggregateConstants.MEASURE, which getASJSON
		// writes, so the measures survive a round trip.
		if (aggregationJSON.has("measure")){
			JSONArray measure = aggregationJSON.getJSONArray("measure");
			groupByAggregator.setMeasureJSON(measure);
		}

		if (aggregationJSON.has(AggregateConstants.ADDITIONAL_GROUP_BY_FIELDS)){

			JSONArray additionalGroupByFields = aggregationJSON.getJSONArray(AggregateConstants.ADDITIONAL_GROUP_BY_FIELDS);
			// Each extra field object is appended in array order to the list that starts empty.
			for(int i=0;i< additionalGroupByFields.length();i++){

				JSONObject jsonObject = additionalGroupByFields.getJSONObject(i);
				groupByAggregator.addInAdditionalField(jsonObject);
			}

		}
		
		return groupByAggregator;
	}
	@Override
	public JSONObject getASJSON()
	{
		JSONObject jsonObject = super.getASJSON();
		
		jsonObject.put(AggregateConstants.ISDATE_FIELD, this.isDateField);
		
		// A date field's parameters are written; for other fields the date_params key is left out.
		if (isDateField)
		{
			jsonObject.put(AggregateConstants.DATE_PARAMS, this.dateParams);
		}
		jsonObject.put(AggregateConstants.SIZE,this.size);
		jsonObject.put(AggregateConstants.SORT_ORDER, this.sortOrder);
		jsonObject.put(AggregateConstants.SORT_TYPE, this.sortType);
		jsonObject.put(AggregateConstants.AGGREGATION_BUCKET_THRESHOLD, this.threshold);
		jsonObject.put(AggregateConstants.MEASURE, this.measureJSON);
		jsonObject.put(AggregateConstants.ADDITIONAL_GROUP_BY_FIELDS,additionalGroupByFieldsList);
		return jsonObject;
	}
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	public void setSortType(int sortType) {
		this.sortType=sortType;
		
	}
	public int getSortType() {
		return this.sortType;
	}
	
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}
	
	public void setBucketThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	public int getBucketThreshold() {
		return threshold;
	}
	
	
	/**
	 * With level 1 the result goes into this object's dateParams: the given value when it is
	 * non-empty, otherwise defaultValue. With any other level dateParams is untouched and the
	 * default is written back into the passed object, only when the key is missing or empty; a
	 * non-empty value at another level changes nothing. Example: {"timezone":""} at level 1 puts
	 * timezone=GMT into dateParams.
	 */
	public void setDefaultValue(JSONObject aggregationParamsObj, int level, String dateAggParam, String defaultValue) {
		if(aggregationParamsObj.has(dateAggParam)) {			
			if (!aggregationParamsObj.getString(dateAggParam).isEmpty()) {
				if(level==1){
					this.dateParams.put(dateAggParam, aggregationParamsObj.getString(dateAggParam));
				}
			} else {
				if(level==1) {
					this.dateParams.put(dateAggParam, defaultValue);
				}
				else {
					aggregationParamsObj.put(dateAggParam, defaultValue);
				}
			}
		}
		else {
			if(level==1) {
				this.dateParams.put(dateAggParam, defaultValue);
			}
			else {
				aggregationParamsObj.put(dateAggParam, defaultValue);
			}
		}
	}
	
	/**
	 * Applies defaults for format, time zone and aggregation type in that order, e.g. an empty
	 * object at level 1 yields yyyy/MM/dd, GMT and day.
	 */
	public void setDateParams(JSONObject aggregationParamsObj, int level) {

		this.setDefaultValue(aggregationParamsObj,level,AggregateConstants.DATE_FORMAT,AggregateConstants.DEFAULT_DATE_FORMAT);
		this.setDefaultValue(aggregationParamsObj,level,AggregateConstants.TIME_ZONE,AggregateConstants.DEFAULT_TIME_ZONE);
		this.setDefaultValue(aggregationParamsObj,level,AggregateConstants.DATE_AGGREGATION_TYPE,AggregateConstants.DEFAULT_DATE_AGGREGATION_TYPE);
	}
	
	/**
	 * Once set, the having flag stays true; no method clears it.
	 */
	public void setHaving(JSONObject processedHavingArray) {
		this.isHaving = true;
		this.processedHavingArray = processedHavingArray;
	}
	
	public JSONObject getProcessedHavingArray() {
		return this.processedHavingArray;
	}
	public boolean ishaving() {
		return this.isHaving;
	}
	
	/**
	 * Returns the stored object itself, so changes by the caller change this aggregator's date
	 * parameters.
	 */
	public JSONObject getDateParms() {
		
		return dateParams;
	}
	
	public boolean isDateField()
	{
		return this.isDateField;
	}
	
	/**
	 * Appends without checking for duplicates or comparing with the main field.
	 */
	public void addInAdditionalField (JSONObject jsonObject){
		
		this.additionalGroupByFieldsList.put(jsonObject);
	}
	
	public JSONArray getAdditionalFields(){
		return this.additionalGroupByFieldsList;
	}
	public JSONArray getMeasureJSON()
	{
		return measureJSON;
	}
	
	public void setMeasureJSON(JSONArray measureJSON)
	{
		this.measureJSON = measureJSON;
	}
}
