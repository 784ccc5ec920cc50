/*
 * Wraps a LongHash. Each double is stored as its doubleToLongBits pattern and read back through
 * longBitsToDouble, so IDs, return codes and sizes are the LongHash's.
 */
package com.adventnet.zoho.search.dfs.model.hash;

import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;

/**
 * Gives each distinct double an ID, dense from 0 in insertion order. Values are told apart by their
 * bits as Double.equals does: all NaNs are one value, and 0.0 and -0.0 are two.
 */
public class DoubleHash {
	private final LongHash hash;

	public DoubleHash(int capacity, BigArrays bigArrays) {
		this.hash = new LongHash(capacity, bigArrays);
	}

	/**
	 * @return the ID of key, or -1 when it was never added
	 */
	public long find(double key) {
		return hash.find(Double.doubleToLongBits(key));
	}

	/**
	 * @return the new ID of key, or -1 - its ID when it was already added
	 */
	public long add(double key) {
		return hash.add(Double.doubleToLongBits(key));
	}

	public double get(long id) {
		return Double.longBitsToDouble(hash.get(id));
	}

	public long size() {
		return hash.size();
	}
}
