/*
 * Counts occurrences of long values for one field, mapping each distinct value to an integer ID
 * through longHash and keeping its count in countArray at that ID. Bucket's top-bucket and
 * sub-bucket queries use getBucketSize, getKeyByID and the key orderings here. DateBucket extends
 * this class and adds date-key helpers.
 */
package com.adventnet.zoho.search.dfs.buckets;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.common.PriorityQueue;
import com.adventnet.zoho.search.dfs.model.hash.LongHash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Bucket for long values, also the base of the date bucket
 */
public class LongBucket extends Bucket {
	protected LongHash longHash = null;
	
	public LongBucket(String fieldName, int capacity, BigArrays bigArrays, boolean isMeasure) {
		super(fieldName, bigArrays, capacity); 
		if(isMeasure) {
			measureInfoArray = bigArrays.newObjectArray(capacity);
		} 
		longHash = new LongHash(capacity, bigArrays); 
	}
	
	/**
	 * (1) Method to store the bulk value in longHash by count
	 * @param value
	 * @param count
	 * @return
	 */
	public int addInBucketWithCountAndGetID(long value, int count) {
	 	int ordinal = (int) longHash.find(value); 
		// find returns -1 for an unseen value, and the new ID then gets its own countArray slot
		// set to count; a repeat only adds count. For example, 7 seen with counts 1 and 4 ends at
		// 5.
		if (ordinal == -1) { 
			int newOrdinal = (int) longHash.add(value);
			countArray = bigArrays.grow(countArray, newOrdinal + 1);
			countArray.set(newOrdinal, count); 
			return newOrdinal;
		} 
		countArray.increment(ordinal, count);
		return ordinal;
	}
	
	public long getBucketSize() {
		return longHash.size();
	}
	
	public Object getKeyByID(int id) {
		return longHash.get(id);
	}
	 
	@Override
	public void loadArrayAndDoPQSortByKey(int sortOrder) {
		int bucketCapacity = (int) getBucketSize();
		priorityQueue = new PriorityQueue(bucketCapacity) {
			@Override
			protected boolean lessThan(int a, int b) {
				// For DESC the comparison is flipped, so the queue that getTopParentBucket pops
				// ranks larger keys where ASC ranks smaller ones.
				if (sortOrder == AggregateConstants.DESC) {
					return longHash.get(a) > longHash.get(b);
				} else {
					return longHash.get(a) < longHash.get(b);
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
				// Keys are looked up by ID in longHash and compared as numbers; descending order
				// negates the ascending result.
				return sortOrder == AggregateConstants.ASC ? Long.valueOf(longHash.get(o1.getKey())).compareTo(Long.valueOf(longHash.get(o2.getKey()))) 
						: -1 * Long.valueOf(longHash.get(o1.getKey())).compareTo(Long.valueOf(longHash.get(o2.getKey())));
			}
		});
		return list;
	}
}
