/*
 * Long counterpart of IntArray, indexed by long so that IDs held as long can be passed directly.
 * Each index is checked against the int size before it is cast to int.
 */
package com.adventnet.zoho.search.dfs.model.arrays;

import java.util.Arrays;
import java.util.Objects;

/**
 * Growable long array. The backing array may be longer than size, but slots past size are never
 * written, so a grown slot reads 0.
 */
public class LongArray {
	private long[] values;
	private int size;

	LongArray(int size) {
		this.values = new long[size];
		this.size = size;
	}

	void resize(int newSize) {
		if (newSize > values.length) {
			values = Arrays.copyOf(values, Math.max(newSize, values.length + (values.length >> 1)));
		}
		size = newSize;
	}

	int size() {
		return size;
	}

	/**
	 * checkIndex proves 0 <= index < size, and size is an int, so the cast to int cannot truncate.
	 */
	public long get(long index) {
		return values[(int) Objects.checkIndex(index, size)];
	}

	public void set(long index, long value) {
		values[(int) Objects.checkIndex(index, size)] = value;
	}

	public void increment(long index, long inc) {
		values[(int) Objects.checkIndex(index, size)] += inc;
	}
}
