/*
 * Int array whose logical size can grow past its backing storage. Every access is checked against
 * the logical size, not the backing array's length.
 */
package com.adventnet.zoho.search.dfs.model.arrays;

import java.util.Arrays;
import java.util.Objects;

/**
 * Growable int array. The backing array may be longer than size, but slots past size are never
 * written, so a grown slot reads 0.
 */
public class IntArray {
	private int[] values;
	private int size;

	IntArray(int size) {
		this.values = new int[size];
		this.size = size;
	}

	void resize(int newSize) {
		if (newSize > values.length) {
			// Capacity grows by at least half. From a length of 10, resize(12) allocates 15 slots
			// (max of 12 and 10 + 5), so repeated small grows copy less often.
			values = Arrays.copyOf(values, Math.max(newSize, values.length + (values.length >> 1)));
		}
		size = newSize;
	}

	public int get(int index) {
		// Objects.checkIndex throws IndexOutOfBoundsException for an index outside [0, size), even
		// when the backing array is longer.
		return values[Objects.checkIndex(index, size)];
	}

	public void set(int index, int value) {
		values[Objects.checkIndex(index, size)] = value;
	}

	public void increment(int index, int inc) {
		values[Objects.checkIndex(index, size)] += inc;
	}

	public int size() {
		return size;
	}
}
