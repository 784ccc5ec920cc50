/*
 * Collects statistics for one vector search across index segments: counters for each search kind,
 * plus each segment's stats, search type, time and accepted-doc ratio, all keyed by segment name.
 * The counters are AtomicIntegers and the maps are concurrent, so segments can report from
 * different threads. toString renders everything as log lines.
 */
package com.adventnet.zoho.search.dfs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

public class VectorLogsParams {
	private final AtomicInteger approximateSearchTotalCount = new AtomicInteger();
	private final AtomicInteger exhaustiveSearchTotalCount = new AtomicInteger();
	private final AtomicInteger approximateIntersectExhaustiveTotalCount = new AtomicInteger();
	private final AtomicInteger shortCircuited = new AtomicInteger();
	private final ConcurrentHashMap<String, SCStats> segVsSearchStats = new ConcurrentHashMap<>();
	private final ConcurrentHashMap<String, SearchType> segVsSearchType = new ConcurrentHashMap<>();
	private final ConcurrentHashMap<String,Long> segVsSearchTime = new ConcurrentHashMap<>();
	private final ConcurrentHashMap<String, Float> segVsRatioOfAcceptDocs = new ConcurrentHashMap<>();
	private int segmentCount, k;
	private String vectorQueryType;
	private JSONArray vectorFields = new JSONArray();
	
	/**
	 * Returns the live counter, not a copy, so callers increment it in place; the other counter
	 * and map getters behave the same way.
	 */
	public AtomicInteger getApproximateSearchTotalCount() {
		return approximateSearchTotalCount;
	}
	
	public AtomicInteger getExhaustiveSearchTotalCount() {
		return exhaustiveSearchTotalCount;
	}
	
	public AtomicInteger getApproximateIntersectExhaustiveTotalCount() {
		return approximateIntersectExhaustiveTotalCount;
	}
	
	public AtomicInteger getShortCircuited() {
		return shortCircuited;
	}

	public ConcurrentHashMap<String, SCStats> getSegVsSearchStats() {
		return segVsSearchStats;
	}

	public ConcurrentHashMap<String, Long> getSegVsSearchTime() {
		return segVsSearchTime;
	}

	public void addSegmentSearchType(String seg, SearchType type) {
		this.segVsSearchType.put(seg, type);
	}
	
	/**
	 * Stores the stats and the accepted-doc percentage, computed as filtered*10000/total, rounded,
	 * then divided by 100. Example: filtered 1 and total 3 give 3333.33, which rounds to 3333 and
	 * becomes 33.33. A filtered count of Integer.MAX_VALUE is recorded as ratio 0.
	 */
	public void addSegDetails(String seg, SCStats stats) {
		segVsSearchStats.put(seg, stats);
		// percentage of accepted docs, rounded to two decimals
		segVsRatioOfAcceptDocs.put(seg, stats.getFiltered() == Integer.MAX_VALUE ? 0f : 
			Math.round((stats.getFiltered()*10000L)/(stats.getTotal()*1.0f))/100.0f);
	}

	/**
	 * Repeated calls for the same segment add up, so the map holds each segment's total time.
	 */
	public void addSegmentTime(String seg, long time) {
		segVsSearchTime.merge(seg, time, Long::sum);
	}
	
	public ConcurrentHashMap<String, Float> getSegVsRatioOfAcceptDocs(){
		return segVsRatioOfAcceptDocs;
	}

	public int getSegmentCount() {
		return segmentCount;
	}
	
	public ConcurrentHashMap<String, SearchType> getSegVsSearchType() {
		return segVsSearchType;
	}

	public void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
	}

	public int getK() {
		return k;
	}

	public void setK(int k) {
		this.k = k;
	}

	/**
	 * Writes one "vltype : 1" summary line, then one "vltype : 2" line for each segment in the
	 * stats map. Every such segment needs a search type from addSegmentSearchType before this
	 * runs, because that type's code is read directly.
	 */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Segments Count-").append(getSegmentCount()).append("vltype : 1 [ Approx:")
				.append(approximateSearchTotalCount).append(" Exhaustive:").append(exhaustiveSearchTotalCount)
				.append(" Intersection:").append(approximateIntersectExhaustiveTotalCount).append(" SegCount:").append(segmentCount)
				.append(" ShortCircuted:").append(shortCircuited).append("\n segStats:").append(segVsSearchTime).append("]\n");
		for(Map.Entry<String,SCStats> entry: segVsSearchStats.entrySet()) {
			stringBuilder.append("vltype : 2 [ Seg:").append(entry.getKey()).append(" - Total : ").append(entry.getValue().getTotal())
					.append(" Del : ").append(entry.getValue().getDel()).append(" Filtered : ").append(entry.getValue().getFiltered() == Integer.MAX_VALUE ? "0" : entry.getValue().getFiltered()).append(" Ratio:").
					append((segVsRatioOfAcceptDocs.containsKey(entry.getKey()) ? segVsRatioOfAcceptDocs.get(entry.getKey()) : "-")).
					append(" searchTime:").append(segVsSearchTime.get(entry.getKey())).
					append(" SearchType:").append(segVsSearchType.get(entry.getKey()).value).
					append("]\n");
		}
		return stringBuilder.toString();
	}

	/**
	 * Holds immutable per-segment counts; a filtered value of Integer.MAX_VALUE is shown, and
	 * rated, as 0.
	 */
	public static class SCStats {
		private final int total, del, filtered;
		public SCStats(int total, int del, int filtered) {
			this.total = total;
			this.del = del;
			this.filtered = filtered;
		}
		public int getTotal() {
			return total;
		}
		public int getDel() {
			return del;
		}
		public int getFiltered() {
			return filtered;
		}
	}
	
	/**
	 * Each type carries a numeric code, and toString prints that code for the segment.
	 */
	public static enum SearchType {
		EXACT(0),
		APPROX(1),
		APPROX_EXACT(2),
		APPROX_FALLBACK(3);
		private final int value;
		SearchType(int num) {
			this.value = num;
		}
		
		public int getValue() {
			return value;
		}
	}

	public String getVectorQueryType() {
		return vectorQueryType;
	}

	public void setVectorQueryType(String vectorQueryType) {
		this.vectorQueryType = vectorQueryType;
	}

	public JSONArray getVectorFields() {
		return vectorFields;
	}

	/**
	 * Appends every element of the given array to the accumulated list, so several calls collect
	 * fields from all of them.
	 */
	public void addVectorFields(JSONArray vectorFields) {
		this.vectorFields.putAll(vectorFields);
	}
	
}
