/*
 * Turns epoch-millisecond values into date-grouped keys for a long-valued bucket. setTimeZone
 * builds the calendar, setDateAggregationQuery picks the grouping type (day unless changed), and
 * checkForDateAndReturnKey lets that type derive the key from the calendar.
 */
package com.adventnet.zoho.search.dfs.buckets;

import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.datetypes.DateAggregationType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateBucket extends LongBucket {
	public DateFormat formatter;
	public Calendar calendar = null;
	public DateAggregationType dateAggregationTypeEnum = DateAggregationType.getAggEnumfromString("day"); // Default it is day
	
	public DateBucket(String fieldName, int capacity, BigArrays bigArrays, boolean isBucketToStoreMeasure) {
		super( fieldName,  capacity,  bigArrays,  isBucketToStoreMeasure);
	}
	
	/**
	 * Must run before checkForDateAndReturnKey, since calendar starts null. Weeks start on Monday
	 * and need four days in the first week, which is the ISO 8601 week rule.
	 */
	public void setTimeZone(String timeZone) {
		calendar = Calendar.getInstance();
	    calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
	    calendar.setFirstDayOfWeek(Calendar.MONDAY);
	    calendar.setMinimalDaysInFirstWeek(4);
	}
	
	public void setDateAggregationQuery(String dateAggregationType) {
		dateAggregationTypeEnum = DateAggregationType.getAggEnumfromString(dateAggregationType);
	}
	
	public void setFormatter(String format) {
		formatter = new SimpleDateFormat(format);
	}
	
	public long checkForDateAndReturnKey(long value) {
		calendar.setTimeInMillis(value);
		return dateAggregationTypeEnum.formatKey(calendar);
	}
}
