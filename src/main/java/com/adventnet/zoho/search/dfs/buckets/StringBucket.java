/*
 * Counts occurrences of byte-string values for one field. Each distinct byte sequence gets an
 * integer ID from bytesRefHash, and its count lives in countArray. getKeyByID decodes the stored
 * bytes into a String, and both key orderings compare those decoded strings, so string order
 * follows String.compareTo.
 */
package com.adventnet.zoho.search.dfs.buckets;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.common.BytesRef;
import com.adventnet.zoho.search.dfs.model.common.PriorityQueue;
import com.adventnet.zoho.search.dfs.model.hash.BytesRefHash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class StringBucket extends Bucket {
	protected BytesRefHash bytesRefHash;
	/**
	 * Scratch holder reused by every getKeyByID lookup; utf8ToString copies the key out before the
	 * next lookup reuses it.
	 */
	private BytesRef bytesRef = new BytesRef();

	public StringBucket(String fieldName, int capacity, BigArrays bigArrays, boolean isBucketToStoreMeasure) {
		super(fieldName, bigArrays, capacity);
		if (isBucketToStoreMeasure) {
			measureInfoArray = bigArrays.newObjectArray(capacity);
		}
		bytesRefHash = new BytesRefHash(capacity, bigArrays);
	}

	/**
	 * Only value[offset, offset + length) is the key, and it is looked up with the caller's
	 * hashCode. An unseen key gets a new ID whose count starts at count.
	 */
	public int addInBucketWithCountAndGetID(byte [] value, int hashCode, int offset, int length, int count) { 
		int ordinal = (int) bytesRefHash.find(value, hashCode, offset, length);
		if (ordinal == -1) { 
			int newOrdinal = (int) bytesRefHash.add(value, hashCode, offset, length);
			countArray = bigArrays.grow(countArray, newOrdinal + 1);
			countArray.set(newOrdinal, count);
			return newOrdinal;
		} 
		countArray.increment(ordinal, count);
		return ordinal;
	}
	
	public long getBucketSize() {
		return bytesRefHash.size();
	}
	
	public Object getKeyByID(int id) {
		return bytesRefHash.get(id, bytesRef).utf8ToString();
	}

	@Override
	public void loadArrayAndDoPQSortByKey(int sortOrder) {
		int bucketCapacity = (int) getBucketSize();
		priorityQueue = new PriorityQueue(bucketCapacity) {
			@Override
			protected boolean lessThan(int a, int b) {
				if (sortOrder == AggregateConstants.DESC) {
					// Each comparison decodes both keys to Strings. compareTo orders by UTF-16
					// code units, so "B" sorts before "a".
					return ((String) getKeyByID(a)).compareTo((String) getKeyByID(b)) > 0;
				} else {
					return ((String) getKeyByID(a)).compareTo((String) getKeyByID(b)) < 0;
				}
			}
		};
		for (int i = 0; i < bucketCapacity; i++) {
			priorityQueue.add(i);
		}
	}

	@Override
	public List<Map.Entry<Integer, Integer>> sortByKey(Map<Integer, Integer> hm, int sortOrder) {
		List<Entry<Integer, Integer>> list = new ArrayList<>(hm.entrySet());
		Collections.sort(list, new Comparator<Entry<Integer, Integer>>() {
			@Override
			public int compare(Entry<Integer, Integer> o1, Entry<Integer, Integer> o2) {
				// The descending branch swaps the operands instead of negating, which gives the
				// reverse order.
				return sortOrder == AggregateConstants.ASC ? String.valueOf(getKeyByID(o1.getKey())).compareTo(String.valueOf(getKeyByID(o2.getKey()))) 
						: String.valueOf(getKeyByID(o2.getKey())).compareTo(String.valueOf(getKeyByID(o1.getKey())));
			}
		});
		return list;
	}
}
