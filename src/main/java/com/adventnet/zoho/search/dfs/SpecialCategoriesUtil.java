package com.adventnet.zoho.search.dfs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds facet bucket strings relative to the current local time: day as year, month and date;
 * month as year and month; year alone.
 */
public class SpecialCategoriesUtil {
	private static Logger logger = Logger.getLogger(SpecialCategoriesUtil.class.getName());
	/**
	 * 86,400,000 ms. Multiplying by an int day count promotes the result to long.
	 */
	public static long oneDayTimeInMillis = 1000 * 60 * 60 * 24;
	/**
	 *Returns the date string from the date,month and year. 
	 *if the month and date has one digit(eg:1) then it is attached with zero i.e "01" is returned.
	 * @param date
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getDateString(int date,int month,int year){
		String monthStr="";
		if(month<10){
			monthStr = "0"+month;
		}else{
			monthStr = ""+month;
		}
		String dateStr="";	
		if(date<10){
			dateStr = "0"+date;
		}else{
			dateStr = ""+date;
		}
		// Only month and date are zero-padded and nothing checks their range. Month 3, date 7 in
		// year Y gives Y followed by "0307".
		String facetFieldValue = year+monthStr+dateStr;
		return facetFieldValue;
	}
	/**
	 * Returns the month string from the month and year. 
	 * if the month has one digit(eg:1) then it is attached with zero i.e "01" is returned.
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getMonthString(int month,int year){		
		String monthStr="";
		if(month<10){
			monthStr = "0"+month;
		}else{
			monthStr = ""+month;
		}
		String facetFieldValue = year+monthStr;	
		return facetFieldValue;
	}
	/**
	 * Returns the day string for the date the given no of days before today.
	 * @param noOfDays
	 * @return
	 * @throws Exception
	 */
	public static String getDayValue(int noOfDays) throws Exception{
		String facetFieldValue="";
		Calendar calendar = Calendar.getInstance();
		// noOfDays 0 gives today. The shift is in calendar days, so a daylight-saving change in
		// between does not move it onto another date.
		calendar.add(Calendar.DAY_OF_MONTH, -noOfDays);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1.
		int month = calendar.get(Calendar.MONTH)+1;
		int year = calendar.get(Calendar.YEAR);
		facetFieldValue = getDateString(date, month, year);
		logger.log(Level.FINER,"facetField Value is>>>>>>DAY>>>",noOfDays);

		return facetFieldValue;

	}
	/**
	 * Returns the month string for the given no of months.
	 * @param noOfMonths
	 * @return
	 * @throws Exception
	 */
	public static String getMonthValue(int noOfMonths) throws Exception{
		String facetFieldValue="";
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH)+1;
		int year = calendar.get(Calendar.YEAR);
		// Wraps back as many years as needed. With current month 2 and noOfMonths 3, month becomes
		// -1, which yields month 11 of the previous year.
		month = month - noOfMonths;
		if(month>0){
			facetFieldValue = getMonthString(month,year);
		}else{
			int monthValue = Math.floorMod(month-1,12)+1;
			int yearValue= year+Math.floorDiv(month-1,12);
			facetFieldValue = getMonthString(monthValue,yearValue);
		}		
		logger.log(Level.FINER,"facetField Value is>>>>>>>>>MONTH>>>",noOfMonths);
		return facetFieldValue;
	}
	/**
	 * returns the year for the given no of years
	 * @param noOfYears
	 * @return
	 * @throws Exception
	 */
	public static String getYearValue(int noOfYears) throws Exception{
		String facetFieldValue="";
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		year=year-noOfYears;
		facetFieldValue=""+year;
		logger.log(Level.FINER,"facetField Value is>>>>>>>>YEAR>>",noOfYears);
		return facetFieldValue;
	} 
	/**
	 * returns the years array
	 * @param noOfYears
	 * @return
	 * @throws Exception
	 */
	public static ArrayList getYearsList(int noOfYears) throws Exception{
		ArrayList yearsList = new ArrayList();
		String criteriaValue="";
		// noOfYears 1 yields only last year. Any other value yields noOfYears+1 entries from the
		// current year backwards; 2 gives three entries, and 0 gives the current year only.
		if(noOfYears==1){
			criteriaValue=getYearValue(noOfYears);
			yearsList.add(criteriaValue);
		}else{
			for(int j=0;j<=noOfYears;j++){
				criteriaValue=getYearValue(j);
				logger.log(Level.FINER,"facetField in Special Calss >>>>Value for Year > is >",j);
				yearsList.add(criteriaValue);
			}
		}

		return yearsList;
	}
	/**
	 * Returns the month list for the given no of months.
	 * @param noOfMonths
	 * @return
	 * @throws Exception
	 */
	public static ArrayList getMonthsList(int noOfMonths) throws Exception{
		ArrayList monthsList = new ArrayList();
		String criteriaValue = "";
		// Runs from 0 to noOfMonths inclusive, so there are noOfMonths+1 entries starting at the
		// current month.
		for(int j=0;j<=noOfMonths;j++){
			criteriaValue = getMonthValue(j);
			logger.log(Level.FINER,"facetField in Special Calss >>>>Value for MONTH > is >",j);
			monthsList.add(criteriaValue);

		}
		return monthsList;
	}
	/**
	 * Returns the days list for the given no of days.
	 * @param noOfDays
	 * @return
	 * @throws Exception
	 */
	public static ArrayList getDaysList(int noOfDays) throws Exception{
		ArrayList daysList = new ArrayList();
		String criteriaValue="";
		// noOfDays+1 entries, starting with today.
		for(int j=0;j<=noOfDays;j++){
			criteriaValue = getDayValue(j);
			logger.log(Level.FINER,"facetField in Special Calss >>>>Value for day > is >",j);
			daysList.add(criteriaValue);
		}
		return daysList;
	}
}
