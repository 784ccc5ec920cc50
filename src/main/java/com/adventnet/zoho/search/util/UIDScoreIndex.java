/*
 * Stores uid/score pairs in two parallel arrays that put() appends to, growing them as needed, and
 * answers score lookups by uid. The first getScore() builds an open-addressing hash table with
 * linear probing over the first size entries. After that, put() is refused because the table would
 * not see new entries.
 */
package com.adventnet.zoho.search.util;

import java.util.Arrays;

/**
 *
 * It is a replacement for Map<Long, Float>
 *
 */
public class UIDScoreIndex {


	long[] uids;
	float[] scores;
	public int size;
	// open-addressing hash index: each slot holds (id + 1), 0 means empty
	private int[] slotToId;
	private int mask;
	private boolean indexed;



	public UIDScoreIndex() {
		uids = new long[16];
		scores = new float[16];
	}
	public UIDScoreIndex(int initialCapacity) {
		uids = new long[initialCapacity];
		scores = new float[initialCapacity];
	}
	/**
	 * Keeps the given arrays without copying; only the first size entries count.
	 */
	public UIDScoreIndex(long[] uids, float[] scores, int size) {
		if (uids.length != scores.length) {
			throw new IllegalArgumentException("uids and scores arrays must have the same length");
		}
		if (size < 0 || size > uids.length) {
			throw new IllegalArgumentException("size " + size + " is out of bounds for array length " + uids.length);
		}
		this.uids = uids;
		this.scores = scores;
		this.size = size;
	}

	public void put(long uid, float score) {
		if (indexed) {
			throw new IllegalStateException("put() cannot be called after getScore(), hash index is already built");
		}
		ensure(size + 1);
		uids[size] = uid;
		scores[size] = score;
		size++;
	}

	public void ensure(int wanted) {
		if (wanted <= uids.length) {
			return;
		}

		// Grows to 1.5 times the requested size, so wanted 17 gives 25 and repeated put() calls
		// copy rarely.
		int n = wanted + (wanted >> 1);
		uids = Arrays.copyOf(uids, n);
		scores = Arrays.copyOf(scores, n);
	}
	public int size(){
		return size;
	}

	public long uidAt(int i){
		return uids[i];
	}

	public float scoreAt(int i){
		return scores[i];
	}
	public long[] getUids() {
		return uids;
	}
	public float[] getScores() {
		return scores;
	}
	public void setSize(int size) {
		this.size = size;
	}

	// returns NaN when the uid is not present
	public float getScore(long uid) {
		ensureIndex();
		int s = findSlot(uid);
		int raw = slotToId[s];
		return raw == 0 ? Float.NaN : scores[raw - 1];
	}
	private void ensureIndex() {
		if (indexed) {
			return;
		}
		// The table holds at least 1.25 times size, rounded up to a power of two so that mask can
		// replace modulo; for example, size 10 gives 13 and then 16. At least one slot always
		// stays empty, so the probing loops here and in findSlot() always stop.
		int cap = tableSizeFor((int) (size * 1.25f) + 1);
		int[] local = new int[cap];
		mask = cap - 1;
		for (int id = 0; id < size; id++) {
			int s;
			for (s = mix(uids[id]) & mask; local[s] != 0; s = (s + 1) & mask) {}
			local[s] = id + 1;
		}
		slotToId = local;
		indexed = true;

	}
	private int findSlot(long uid) {
		int s = mix(uid) & mask;
		while (true) {
			int raw = slotToId[s];
			// Stops at an empty slot, meaning the uid is absent, or at the slot holding this uid.
			if (raw == 0 || uids[raw - 1] == uid) {
				return s;
			}

			s = (s + 1) & mask;
		}
	}
	static int mix(long x) {
		x ^= x >>> 33;
		x *= 0xff51afd7ed558ccdL;
		x ^= x >>> 33;
		x *= 0xc4ceb9fe1a85ec53L;
		x ^= x >>> 33;
		return (int) x;
	}

	/**
	 * Gives the smallest power of two at or above cap for cap >= 1; for 13,
	 * numberOfLeadingZeros(12) is 28, giving 1 << 4 = 16.
	 */
	static int tableSizeFor(int cap) {
		return 1 << (32 - Integer.numberOfLeadingZeros(cap - 1));
	}
}
