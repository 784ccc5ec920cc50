package com.adventnet.zoho.search.dfs.buckets;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.arrays.IntArray;
import com.adventnet.zoho.search.dfs.model.arrays.LongArray;
import com.adventnet.zoho.search.dfs.model.arrays.ObjectArray;
import com.adventnet.zoho.search.dfs.model.common.PriorityQueue;
import com.adventnet.zoho.search.dfs.model.hash.LongHash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class to hold information about each bucket
 * Type - Long, Double and String
 * For each bucket - countArray - quick access of count by ID
 */
public abstract class Bucket {
	/**
	 * Bucket keyed by long, double or string values. Each distinct value gets an integer ID that
	 * indexes countArray, and parent-child pairs are tracked in separate hashes.
	 */
	private String fieldName;
	public BigArrays bigArrays = null;
	protected PriorityQueue priorityQueue = null; //For quick priority queue query
	protected IntArray countArray = null; // Count of each bucket ID
	private LongHash pcLongHash = null; //For table between parent and child id and its count 
	protected IntArray parentChildCountArray = null; // Count of each parent-child pair
	protected ObjectArray measureInfoArray = null;
	
	private LongHash parentCountHash = null; //For table between parent id and its number of children
	private LongArray parentCountArray = null;
	
	public Bucket(String fieldName, BigArrays bigArrays, int capacity) {
		this.fieldName = fieldName;
		this.bigArrays = bigArrays;
		countArray = this.bigArrays.newIntArray(capacity);
	}
	
	/**
	 * Must run before setParentIDVsCurrentWithCount, getChildVsCount or getMeasureInfo, because
	 * those use pcLongHash and parentChildCountArray, which stay null until this call.
	 */
	public void initHash(int capacity){
		pcLongHash = new LongHash(capacity, bigArrays); // PC
		parentChildCountArray = bigArrays.newIntArray(capacity);
		parentCountHash = new LongHash(capacity, bigArrays); 
		parentCountArray = bigArrays.newLongArray(capacity);
	}
	
	/**
	 * Method to get the total bucket size
	 * @return
	 */
	public abstract long getBucketSize();
	
	/**
	 * Method to get the data by ID
	 * @param id
	 * @return
	 */
	public abstract Object getKeyByID(int id);
	
	/**
	 * Method to get the count by ID
	 * @param id
	 * @return
	 */
	public int getCountByID(int id) {
		return countArray.get(id);
	}
	
	/**
	 * Method to get sub bucket of a parent, sorted by count or by key
	 * @param parentID
	 * @param size
	 * @param sortOrder
	 * @param sortType
	 * @return
	 */
	public LinkedHashMap<Integer, Integer> getSubBucket(int parentID, int size, int sortOrder, int sortType) {
		LinkedHashMap<Integer, Integer> result = new LinkedHashMap<Integer, Integer>(size);
		int itr = 0;
		// Only one of the two sortType values below is handled. Any other value leaves sortedEntries
		// null.
		Map<Integer, Integer> currentBucket = getChildVsCount(parentID);
		List<Entry<Integer, Integer>> sortedEntries = null;
		if(sortType == AggregateConstants.SORT_BY_COUNT) {
			sortedEntries = sortByCount(currentBucket, sortOrder);
		}
		if(sortType == AggregateConstants.SORT_BY_KEY) {
			sortedEntries = sortByKey(currentBucket, sortOrder);
		}
		Iterator<Entry<Integer, Integer>> iterator = sortedEntries.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, Integer> next = iterator.next();
			result.put(next.getKey(), next.getValue());
			itr++;
			// The check runs after the put, so one entry is returned whenever the parent has
			// children, even for a size of 0.
			if (itr >= size) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Sort by Key based on respective type
	 * @param hm
	 * @param sortOrder
	 * @return
	 */
	protected abstract List<Entry<Integer, Integer>> sortByKey(Map<Integer, Integer> hm, int sortOrder);
	
	/**
	 * Method to get the child vs count
	 */
	protected Map<Integer, Integer> getChildVsCount(int parentID) {
		Map<Integer, Integer> childIDs = new HashMap<>();
		// Walks every pair slot, so the cost grows with the number of pairs across all parents,
		// not with this parent's children.
		for (int i = 0; i < parentChildCountArray.size(); i++) {
			long value = pcLongHash.get(i);
			int ParentIDFromHash = getParentIDFromLongValue(value);
			if(ParentIDFromHash == parentID) {
				int childIDFromLongValue = getChildIDFromLongValue(value);
				int count = parentChildCountArray.get(i);
				// Zero counts are left out, so slots that were never counted do not show up as
				// children.
				if(count != 0) {
					childIDs.put(childIDFromLongValue, count);
				}
			}
		}
		return childIDs;
	}
	
	/**
	 * Method to sort by count
	 * @param hm
	 * @param sortOrder
	 * @return
	 */
	private List<Entry<Integer, Integer>> sortByCount(Map<Integer, Integer> hm, int sortOrder) {
		List<Entry<Integer, Integer>> list = new ArrayList<>(hm.entrySet());
		Collections.sort(list, new Comparator<Entry<Integer, Integer>>() {
			@Override
			public int compare(Entry<Integer, Integer> o1, Entry<Integer, Integer> o2) {
				// Any sortOrder other than ASC sorts descending. Collections.sort is stable, so
				// equal counts keep the map's iteration order.
				return sortOrder == AggregateConstants.ASC ? o1.getValue().compareTo(o2.getValue())
						: -1 * o1.getValue().compareTo(o2.getValue());
			}
		});
		return list;
	}
	
	/**
	 * Method to get the top buckets, sorted by count or by key
	 * @param size
	 * @param sortOrder
	 * @param sortType
	 * @return
	 */
	public LinkedHashMap<Integer, Integer> getTopParentBucket(int size, int sortOrder, int sortType){
		// Rebuilds priorityQueue on each call. With an unknown sortType, the queue from an earlier
		// call is reused.
		if(sortType == AggregateConstants.SORT_BY_COUNT) {
			loadArrayAndDoPQSortByCount(sortOrder);
		}
		if(sortType == AggregateConstants.SORT_BY_KEY) {
			loadArrayAndDoPQSortByKey(sortOrder);
		}
		
		LinkedHashMap<Integer, Integer> result = new LinkedHashMap<Integer, Integer>(size);
		int queueSize = priorityQueue.size();
		int index = 0;
		for (int i = 0; i < queueSize; i++) {
			index = priorityQueue.pop();
			// Popping stops at the first zero count. In descending count order, every zero-count
			// ID comes after all non-zero ones.
			if(countArray.get(index) == 0) {
				break;
			}
			result.put(index, countArray.get(index));
			// Returns at most size entries, and always at least one when the first popped ID has a
			// non-zero count.
			if (i + 1 >= size) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Method to load and do Sort by key queue
	 * @param sortOrder
	 */
	protected abstract void loadArrayAndDoPQSortByKey(int sortOrder);
	
	/**
	 * Method to load and Sort PQ array
	 */
	private void loadArrayAndDoPQSortByCount(int sortOrder) {
		int bucketCapacity = (int) getBucketSize();
		priorityQueue = new PriorityQueue(bucketCapacity) {
			@Override
			protected boolean lessThan(int a, int b) {
				// Flipping lessThan for DESC makes larger counts rank as "less", so they come out
				// first.
				if(sortOrder == AggregateConstants.DESC) {
					return countArray.get(a) > countArray.get(b);
				}else {
					return countArray.get(a) < countArray.get(b);
				}
			}
		};
		// Adds every ID from 0 to the bucket size minus 1.
		for (int i = 0; i < bucketCapacity; i++) {
			priorityQueue.add(i);
		}
	}
	
	/**
	 * Method to get measure information
	 * @param parentID
	 * @param childID
	 * @return
	 */
	public MeasureInfo getMeasureInfo(int parentID, int childID) {
		// Returns null when the bucket was not created to store measures.
		MeasureInfo measureInfo = null;   
		if(measureInfoArray != null) {   
			long mergedVal = convertTwoIntToLong(parentID, childID);  
			// A missing pair is added to pcLongHash here, without a count and without raising its
			// parent's child count. The MeasureInfo is created lazily and reused on later calls.
			int ordinal = (int) pcLongHash.find(mergedVal); 
			if (ordinal == -1L) { 
				int newOrdinal = (int) pcLongHash.add(mergedVal);
				measureInfo = new MeasureInfo();
				measureInfoArray.set(newOrdinal, measureInfo);   
				return measureInfo; 
			} else {  
				MeasureInfo measureObj = (MeasureInfo) measureInfoArray.get(ordinal);   
				if(measureObj == null) {   
					measureObj = new MeasureInfo();   
					measureInfoArray.set(ordinal, measureObj);   
				}  
				return measureObj; 
			}   
		}  
		return measureInfo; 
	}   
	/**
	 * Number of distinct children recorded for the parent. Returns 0 for an unknown parent.
	 */
	private int getChildCount(int parentID) {
		long ord = parentCountHash.find(parentID);
		if (ord != -1) {
			return (int) parentCountArray.get(ord);
		}
		return 0;
	}
	
	/**
	 * Returns the distinct child count after this add. Adding (5,7) then (5,8) returns 1, then 2;
	 * adding (5,7) again still returns 2.
	 */
	public int setParentIDVsCurrentWithCount(int parentID, int currentID, int count) { 
		addPCValueInHash(parentID, currentID, count); 
		return getChildCount(parentID);
	}
	
	/**
	 * Method to join two integers parentID, childID to long
	 * @param parentID
	 * @param childID
	 * @return
	 */
	protected long convertTwoIntToLong(int parentID, int childID) {
		// Parent in the high 32 bits, child in the low 32 bits. For parent 2 and child 3 this
		// gives 2<<32 | 3 = 8589934595. The mask stops a negative child from sign-extending over
		// the parent bits.
		long mergedValue = (((long) parentID) << 32) | (childID & 0xFFFFFFFFL);
		return mergedValue;
	}
	
	/**
	 * Method to get the parentID from long value
	 * @param mergedValue
	 * @return
	 */
	protected int getParentIDFromLongValue(long mergedValue) {
		// The arithmetic shift restores negative parent IDs as well.
		int parentID = (int)(mergedValue >> 32);
		return parentID;
	}
	
	/**
	 * Method to add the count of a parent-child pair
	 * @param parentID
	 * @param currentID
	 * @param count
	 */
	private void addPCValueInHash(int parentID, int currentID, int count) {
		long value = convertTwoIntToLong(parentID, currentID);
		int ordinal = (int) pcLongHash.find(value);
		if (ordinal == -1L) {
			int newOrdinal = (int) pcLongHash.add(value);
			// Grow before set. The capacity passed to initHash is only a starting size.
			parentChildCountArray = bigArrays.grow(parentChildCountArray, newOrdinal + 1);
			parentChildCountArray.set(newOrdinal, count);
			// new parent-child pair added
			checkAndAddParentCount(parentID); 
		}else {
			parentChildCountArray.increment(ordinal, count);
		}
	}
	private void checkAndAddParentCount(int parentId) {
		long ord = parentCountHash.find(parentId);
		if(ord == -1) {
			ord = parentCountHash.add(parentId);
			parentCountArray = bigArrays.grow(parentCountArray, ord + 1);
			// First child seen for this parent. Later new pairs under the same parent add 1.
			parentCountArray.set(ord, 1); //Child has count 1, hardcoded
			
		} else { 
			parentCountArray.increment(ord, 1);
		}
	}
	
	/**
	 * Method to get the child from long hash 
	 * @param mergedValue
	 * @return
	 */
	protected int getChildIDFromLongValue(long mergedValue) {
		// The cast keeps the low 32 bits, so a child of -1 round-trips unchanged.
		int childID = (int)(mergedValue & 0xFFFFFFFFL);
		return childID;
	}
	
	public String getFieldName() {
		return fieldName;
	}
}
