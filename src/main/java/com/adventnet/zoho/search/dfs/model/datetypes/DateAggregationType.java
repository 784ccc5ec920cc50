/*
 * Turns a Calendar into one long key per period. Each finer period appends decimal digits to a
 * coarser key, so equal keys mean the same period. The week key stands apart: it uses the
 * week-based year. Lookup by name ignores case.
 */
package com.adventnet.zoho.search.dfs.model.datetypes;

import com.adventnet.zoho.search.aggregations.AggregateConstants;

import java.util.Calendar;

/**
 * Period a date bucket groups by. formatKey gives one long per period, built from the calendar's
 * fields so that keys sort in time order.
 */
public enum DateAggregationType {
	YEAR(AggregateConstants.YEAR) {
		@Override
		public long formatKey(Calendar calendar) {
			return calendar.get(Calendar.YEAR); // yyyy
		}
	},
	QUARTER(AggregateConstants.QUARTER) {
		@Override
		public long formatKey(Calendar calendar) {
			// Calendar.MONTH counts from 0. For August (MONTH 7), 7 / 3 + 1 = 3, so year Y gives
			// key Y * 10 + 3.
			return YEAR.formatKey(calendar) * 10 + calendar.get(Calendar.MONTH) / 3 + 1; // yyyyQ
		}
	},
	MONTH(AggregateConstants.MONTH) {
		@Override
		public long formatKey(Calendar calendar) {
			// One is added because MONTH runs 0 to 11. December in year Y therefore gives Y * 100
			// + 12.
			return YEAR.formatKey(calendar) * 100 + calendar.get(Calendar.MONTH) + 1; // yyyyMM
		}
	},
	WEEK(AggregateConstants.WEEK) {
		/**
		 * Week-based year and week number (yyyyww). They follow the calendar's first day of week
		 * and minimal days in first week, which DateBucket sets to ISO 8601.
		 */
		@Override
		public long formatKey(Calendar calendar) {
			// getWeekYear can differ from YEAR near the turn of a year, so a late-December day can
			// fall in week 1 of the next week-year. The 100L keeps the arithmetic in long.
			return calendar.getWeekYear() * 100L + calendar.get(Calendar.WEEK_OF_YEAR);
		}
	},
	DAY(AggregateConstants.DAY) {
		@Override
		public long formatKey(Calendar calendar) {
			return MONTH.formatKey(calendar) * 100 + calendar.get(Calendar.DAY_OF_MONTH); // yyyyMMdd
		}
	},
	HOUR(AggregateConstants.HOUR) {
		@Override
		public long formatKey(Calendar calendar) {
			return DAY.formatKey(calendar) * 100 + calendar.get(Calendar.HOUR_OF_DAY); // yyyyMMddHH
		}
	};

	private final String type;

	DateAggregationType(String type) {
		this.type = type;
	}

	public abstract long formatKey(Calendar calendar);

	/**
	 * Returns DAY for null or an unknown name.
	 */
	public static DateAggregationType getAggEnumfromString(String type) {
		for (DateAggregationType aggType : values()) {
			// equalsIgnoreCase returns false for a null argument, so null never matches and falls
			// through to DAY.
			if (aggType.type.equalsIgnoreCase(type)) {
				return aggType;
			}
		}
		return DAY;
	}
}
