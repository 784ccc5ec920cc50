/*
 * Checks three things about ExpressionObject: a mapped key scores its value, an unmapped key gets
 * the default score, and toJson writes the index, the default and every mapped key.
 */
package com.adventnet.zoho.search;

import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.ints.Int2DoubleOpenHashMap;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ExpressionObjectTest {

	@Test
	void scoresMappedValuesAndFallsBackToTheDefault() {
		Int2DoubleOpenHashMap scores = new Int2DoubleOpenHashMap();
		scores.put(1, 2.5);
		scores.put(30, 4.0);
		ExpressionObject expr = new ExpressionObject(scores, 2, 0.5);

		assertEquals(2.5, expr.getScore(1));
		assertEquals(0.5, expr.getScore(9));
		assertTrue(new JSONObject("{\"index\":2,\"defaultScore\":0.5,\"1\":2.5,\"30\":4.0}").similar(expr.toJson()));
	}
}
