/*
 * Only this class can build and grow IntArray, LongArray and ObjectArray from outside their
 * package, because their constructors and resize are package-private.
 */
package com.adventnet.zoho.search.dfs.model.arrays;

/**
 * Creates and grows the arrays used by the buckets and hashes. New and grown slots read 0 or null.
 */
public class BigArrays {

	public IntArray newIntArray(int size) {
		return new IntArray(size);
	}

	public LongArray newLongArray(int size) {
		return new LongArray(size);
	}

	public ObjectArray newObjectArray(int size) {
		return new ObjectArray(size);
	}

	/**
	 * Returns the array with a size of at least minSize. Callers keep using the returned array.
	 */
	public IntArray grow(IntArray array, long minSize) {
		if (minSize > array.size()) {
			// Math.toIntExact throws ArithmeticException when minSize passes Integer.MAX_VALUE, so
			// the size never wraps to a negative number.
			array.resize(Math.toIntExact(minSize));
		}
		return array;
	}

	public LongArray grow(LongArray array, long minSize) {
		if (minSize > array.size()) {
			array.resize(Math.toIntExact(minSize));
		}
		return array;
	}
}
