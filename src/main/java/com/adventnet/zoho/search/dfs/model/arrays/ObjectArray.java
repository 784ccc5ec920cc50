/*
 * Object array with no fixed bound. Reads past the end return null and writes past the end extend
 * the array, so callers never size it.
 */
package com.adventnet.zoho.search.dfs.model.arrays;

import java.util.Arrays;

/**
 * Object array that grows on set. The buckets index it by parent-child pair IDs, which can pass
 * the capacity it was created with, and never grow it themselves. Slots not yet set read null.
 */
public class ObjectArray {
	private Object[] values;

	ObjectArray(int size) {
		this.values = new Object[size];
	}

	public Object get(int index) {
		return index < values.length ? values[index] : null;
	}

	public void set(int index, Object value) {
		if (index >= values.length) {
			// Grows to the larger of index + 1 and one and a half times the length. At length 4,
			// set(9) grows it to 10, since 4 + 2 = 6 is too small.
			values = Arrays.copyOf(values, Math.max(index + 1, values.length + (values.length >> 1)));
		}
		values[index] = value;
	}
}
