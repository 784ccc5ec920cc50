/*
 * A HashMap from key to ID answers find and catches duplicates, and a LongArray indexed by ID
 * gives keys back in get. The two stay in step, because a key enters the array only after
 * putIfAbsent has added it to the map.
 */
package com.adventnet.zoho.search.dfs.model.hash;

import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;
import com.adventnet.zoho.search.dfs.model.arrays.LongArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each distinct long an ID, dense from 0 in insertion order.
 */
public class LongHash {
	private final BigArrays bigArrays;
	private final Map<Long, Integer> ids;
	private LongArray keys; // key by ID; IDs not yet added read 0

	public LongHash(int capacity, BigArrays bigArrays) {
		this.bigArrays = bigArrays;
		this.ids = new HashMap<>(capacity);
		this.keys = bigArrays.newLongArray(capacity);
	}

	/**
	 * @return the ID of key, or -1 when it was never added
	 */
	public long find(long key) {
		Integer id = ids.get(key);
		return id == null ? -1 : id;
	}

	/**
	 * @return the new ID of key, or -1 - its ID when it was already added
	 */
	public long add(long key) {
		int id = ids.size();
		Integer existing = ids.putIfAbsent(key, id);
		if (existing != null) {
			return -1 - existing;
		}
		// LongArray.set rejects any index at or past its size, so the array is grown to id + 1
		// first. With capacity 0, the first add grows it to 1.
		keys = bigArrays.grow(keys, id + 1);
		keys.set(id, key);
		return id;
	}

	/**
	 * Throws IndexOutOfBoundsException for an id at or past the array size. IDs below that size
	 * that were never added read 0.
	 */
	public long get(long id) {
		return keys.get(id);
	}

	public long size() {
		return ids.size();
	}
}
