/*
 * Checks that UIDScoreIndex grows from a capacity of 2 while keeping every score findable,
 * including negative uids, and returns NaN for a uid it does not hold.
 */
package com.adventnet.zoho.search.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UIDScoreIndexTest {

	@Test
	void putGrowsAndGetScoreFindsEveryUidOnce() {
		UIDScoreIndex index = new UIDScoreIndex(2);
		for (int i = 0; i < 100; i++) {
			index.put(i * 7919L - 50, i / 2f);
		}
		// Putting an existing uid again raises the size to 101, yet getScore still returns the
		// first score, 0.5, for that uid.
		index.put(7919L - 50, 99f);
		assertEquals(101, index.size());
		for (int i = 0; i < 100; i++) {
			assertEquals(i / 2f, index.getScore(i * 7919L - 50));
		}
		assertTrue(Float.isNaN(index.getScore(1)));
		// A put made after the lookups throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> index.put(1, 1f));

		// Only the first size entries of handed-in arrays count, and an empty index finds nothing.
		assertTrue(Float.isNaN(new UIDScoreIndex(new long[] {4, 5}, new float[] {1, 2}, 1).getScore(5)));
		assertTrue(Float.isNaN(new UIDScoreIndex().getScore(0)));
	}
}
