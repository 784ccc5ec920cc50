/*
 * Counts occurrences of double values for one field. Each distinct value gets an integer ID from a
 * DoubleHash, and its running count sits in the inherited countArray at that ID. Bucket's
 * top-bucket and sub-bucket queries call back into getBucketSize, getKeyByID and the two key
 * orderings defined here.
 */
package com.adventnet.zoho.search.dfs.buckets;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.common.PriorityQueue;
import com.adventnet.zoho.search.dfs.model.hash.DoubleHash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DoubleBucket extends Bucket {
	private DoubleHash doubleHash = null;

	/**
	 * Important Method to specify capacity
	 * @param fieldName
	 * @param capacity
	 * @param bigArrays
	 * @param isMeasure
	 */
	public DoubleBucket(String fieldName, int capacity, BigArrays bigArrays, boolean isMeasure) {
		super(fieldName, bigArrays, capacity);
		// measureInfoArray is allocated only for measure buckets; otherwise getMeasureInfo returns
		// null.
		if(isMeasure) {
			measureInfoArray = bigArrays.newObjectArray(capacity);
		}
		doubleHash = new DoubleHash(capacity, bigArrays);
	}
	
	/**
	 * Method to add in bucket 
	 * @param value - value to add
	 * @param count - count to add
	 * @return The current index
	 */
	public int addInBucketWithCountAndGetID(double value, int count) {
		int ordinal = (int) doubleHash.find(value);

		// A miss (-1) adds the value and grows countArray to newOrdinal + 1 so the set is in
		// range. For example, adding 2.5 with count 3 and then again with count 2 leaves 5 at its
		// ID.
		if (ordinal == -1) {
			int newOrdinal = (int) doubleHash.add(value);
			countArray = bigArrays.grow(countArray, newOrdinal + 1);
			countArray.set(newOrdinal, count);
			return newOrdinal;
		}
		countArray.increment(ordinal, count);
		return ordinal;
	}
	
	public long getBucketSize() {
		return doubleHash.size();
	}
	
	public Object getKeyByID(int id) {
		return doubleHash.get(id);
	}
	
	@Override
	public void loadArrayAndDoPQSortByKey(int sortOrder) {
		// The queue is sized to the current number of distinct values and filled with IDs 0 to
		// size-1. Because it is rebuilt on each call, it covers every value added so far.
		int bucketCapacity = (int) getBucketSize();
		priorityQueue = new PriorityQueue(bucketCapacity) {
			@Override
			protected boolean lessThan(int a, int b) {
				if (sortOrder == AggregateConstants.DESC) {
					return doubleHash.get(a) > doubleHash.get(b);
				} else {
					return doubleHash.get(a) < doubleHash.get(b);
				}
			}
		};
		for (int i = 0; i < bucketCapacity; i++) {
			priorityQueue.add(i);
		}
	}

	@Override
	public List<Entry<Integer, Integer>> sortByKey(Map<Integer, Integer> hm, int sortOrder) {
		List<Entry<Integer, Integer>> list = new ArrayList<>(hm.entrySet());
		Collections.sort(list, new Comparator<Entry<Integer, Integer>>() {
			@Override
			public int compare(Entry<Integer, Integer> o1, Entry<Integer, Integer> o2) {
				return sortOrder == AggregateConstants.ASC ? Double.valueOf(doubleHash.get(o1.getKey())).compareTo(Double.valueOf(doubleHash.get(o2.getKey()))) 
						: -1 * Double.valueOf(doubleHash.get(o1.getKey())).compareTo(Double.valueOf(doubleHash.get(o2.getKey())));
			}
		});
		return list;
	}
}
