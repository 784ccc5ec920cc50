/*
 * Round-trips the S360 search output types: serialize to bytes, build from those bytes, then
 * deserialize. The checks confirm that fields that were set come back with the same Java types and
 * that fields never set stay null. A hand-built byte stream confirms that a negative bucket size
 * is rejected.
 */
package com.adventnet.zoho.search.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class S360OutputTest {

	@Test
	void sortValuesOfEveryDataTypeReadBackWithTheirType() throws Exception {
		// The position in this array is the data type code passed to setDataType, so positions 0
		// to 5 pair String, Long, Integer, Float, Double and BigDecimal with their codes.
		Object[] values = {"x", 5L, 6, 1.5f, 2.5d, new BigDecimal("7.25")};
		for (int type = 0; type < values.length; type++) {
			S360SearchOutput output = new S360SearchOutput();
			output.setSortUIDs(new LinkedHashMap<>(Map.of(9L, values[type])));
			output.setDataType(type);
			output.setResults("r" + type);
			S360SearchOutput read = new S360SearchOutput(output.serialize());
			read.deserialize();
			assertEquals(type, read.getDataType());
			// Map.equals compares with equals, so a value that came back as a different number
			// type, such as Long 6 in place of Integer 6, would fail this check.
			assertEquals(Map.of(9L, values[type]), read.getSortUIDs());
			assertEquals("r" + type, read.getResults());
			assertNull(read.getUidResult());
			assertNull(read.getSortResult());
		}
	}

	@Test
	void largeUIDBucketsReadBackInChunksAndAbsentFieldsStayAbsent() throws Exception {
		// Uid i * 7 gets score i / 2. The last entry is 2999 * 7 = 20993 with 1499.5, and 3000
		// entries are enough to need more than one chunk.
		UIDScoreIndex bucket = new UIDScoreIndex();
		for (int i = 0; i < 3000; i++) {
			bucket.put(i * 7L, i / 2f);
		}
		S360UIDSearchOutput output = new S360UIDSearchOutput();
		output.setUidBuckets(new ArrayList<>(List.of(bucket)));
		output.setResCount(3000);
		// serialize and deserialize are given the same argument, 0.
		S360UIDSearchOutput read = new S360UIDSearchOutput(output.serialize(0));
		read.deserialize(0);
		UIDScoreIndex got = read.getUidScoreIndices().get(0);
		assertEquals(3000, got.size());
		assertEquals(2999 * 7L, got.uidAt(2999));
		assertEquals(1499.5f, got.scoreAt(2999));
		assertEquals(3000, read.getResCount());
		assertNull(read.getTableNames());
		assertNull(read.getResults());
	}

	@Test
	void aNegativeBucketSizeIsRejected() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// These values are written in the order deserialize reads them: two flags, a bucket count
		// of 1, and then a bucket size of -1.
		out.writeBoolean(false);
		out.writeBoolean(true);
		out.writeInt(1);
		out.writeInt(-1);
		S360UIDSearchOutput read = new S360UIDSearchOutput(bytes.toByteArray());
		assertEquals("Invalid bucket size: -1", assertThrows(IOException.class, () -> read.deserialize(0)).getMessage());
	}
}
