/*
 * Checks the bucket classes behind group-by aggregation. Long, double, string and date buckets
 * give each distinct key an integer id in first-insertion order, add up counts per id, and return
 * top-N id-to-count maps by count or by key in either direction. A child bucket also keeps counts
 * per parent id and child id pair for nested grouping, and can hold a measure JSON per pair. Date
 * buckets turn epoch millis into numeric period keys in a time zone. The helpers hide how each
 * bucket kind is constructed and how keys are added, so most tests run once over every row of
 * KINDS.
 */
package com.adventnet.zoho.search.dfs.buckets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.dfs.model.arrays.BigArrays;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class BucketsTest {
	/**
	 * Short names for the sort mode and direction arguments. getTopParentBucket and getSubBucket
	 * take a size first, then the direction, then the sort mode.
	 */
	private static final int COUNT = AggregateConstants.SORT_BY_COUNT;
	private static final int KEY = AggregateConstants.SORT_BY_KEY;
	private static final int ASC = AggregateConstants.ASC;
	private static final int DESC = AggregateConstants.DESC;

	/** Keys of each bucket kind, in ascending key order. */
	private static final Object[][] KINDS = {
			{-7L, 3L, 10L, 250L},
			{-1.5, 0.25, 2.0, 10.0},
			{"Apple", "apple", "fig", "z\u00e9bra"}};

	/**
	 * The bucket class is chosen from the Java type of the sample key. Each bucket gets its own
	 * BigArrays, field name "f", size 1, and the flag that turns per-pair measures on or off.
	 */
	private static Bucket newBucket(Object sample, boolean measure) {
		BigArrays bigArrays = new BigArrays();
		if (sample instanceof String) {
			return new StringBucket("f", 1, bigArrays, measure);
		}
		if (sample instanceof Double) {
			return new DoubleBucket("f", 1, bigArrays, measure);
		}
		return new LongBucket("f", 1, bigArrays, measure);
	}

	/**
	 * Returns the id the bucket gives the key. A repeated key returns its existing id and adds to
	 * that id's count.
	 */
	private static int add(Bucket bucket, Object key, int count) {
		if (bucket instanceof StringBucket) {
			// the value sits inside a larger buffer, as a term read from an index would
			byte[] bytes = ("#" + key + "#").getBytes(StandardCharsets.UTF_8);
			// Offset 1 and length bytes.length - 2 select only the key between the two markers.
			// The length is in UTF-8 bytes, so "zébra" takes six because é is two bytes. The hash
			// passed in is String.hashCode of the key.
			return ((StringBucket) bucket).addInBucketWithCountAndGetID(bytes, key.hashCode(), 1, bytes.length - 2, count);
		}
		if (bucket instanceof DoubleBucket) {
			return ((DoubleBucket) bucket).addInBucketWithCountAndGetID((Double) key, count);
		}
		return ((LongBucket) bucket).addInBucketWithCountAndGetID((Long) key, count);
	}

	/**
	 * The forEach keeps the map's iteration order, so comparing these lists also checks the order
	 * the bucket returned.
	 */
	private static List<String> entries(Bucket bucket, Map<Integer, Integer> idVsCount) {
		List<String> out = new ArrayList<>();
		idVsCount.forEach((id, count) -> out.add(bucket.getKeyByID(id) + "=" + count));
		return out;
	}

	private static String e(Object key, int count) {
		return key + "=" + count;
	}

	@Test
	void groupByDepartmentThenMonthWithSumMeasure() {
		BigArrays bigArrays = new BigArrays();
		// The department bucket is the parent and has no measures. The created-date bucket is the
		// child and has measures turned on.
		StringBucket dept = new StringBucket("dept", 10, bigArrays, false);
		DateBucket created = new DateBucket("created", 10, bigArrays, true);
		// Using GMT makes the month keys follow the UTC dates in the rows.
		created.setTimeZone("GMT");
		created.setDateAggregationQuery(AggregateConstants.MONTH);
		// initHash is called before any pairing with setParentIDVsCurrentWithCount, as in the
		// other pairing test.
		created.initHash(10);
		Object[][] rows = {{"sales", "2024-01-05T10:00:00Z", 10}, {"sales", "2024-01-20T10:00:00Z", 5},
				{"hr", "2024-02-01T10:00:00Z", 7}, {"sales", "2024-02-03T10:00:00Z", 1}};
		for (Object[] row : rows) {
			int parentID = add(dept, row[0], 1);
			// The timestamp becomes a month key, for example 2024-01-05 becomes 202401, and that
			// key is then counted as a value of the child bucket.
			int childID = created.addInBucketWithCountAndGetID(created.checkForDateAndReturnKey(Instant.parse((String) row[1]).toEpochMilli()), 1);
			created.setParentIDVsCurrentWithCount(parentID, childID, 1);
			// The measure JSON is changed in place, so the sum builds up across rows of the same
			// pair. optInt gives 0 the first time. Sales in January gives 10 + 5 = 15.
			JSONObject measure = created.getMeasureInfo(parentID, childID).getExistingMeasureJSON();
			measure.put(AggregateConstants.SUM, measure.optInt(AggregateConstants.SUM) + (Integer) row[2]);
		}

		// Sales has three rows and hr has one, so sorting by count, descending, puts sales first.
		LinkedHashMap<Integer, Integer> top = dept.getTopParentBucket(AggregateConstants.GROUP_BY_DEFAULT_SIZE, DESC, COUNT);
		assertEquals(List.of("sales=3", "hr=1"), entries(dept, top));
		int sales = top.keySet().iterator().next();
		// Only the sales rows count here: 202401 has two and 202402 has one. The February row for
		// hr does not add to the February count for sales.
		LinkedHashMap<Integer, Integer> months = created.getSubBucket(sales, 10, ASC, KEY);
		assertEquals(List.of("202401=2", "202402=1"), entries(created, months));
		int january = months.keySet().iterator().next();
		assertEquals(15, created.getMeasureInfo(sales, january).getExistingMeasureJSON().getInt(AggregateConstants.SUM));
	}

	@Test
	void countsPerValueAndTopNByCountAndKeyInBothOrders() {
		for (Object[] k : KINDS) {
			Bucket b = newBucket(k[0], false);
			// Counts per key index come to k0 = 4 + 2 = 6, k1 = 3, k2 = 4 and k3 = 1. Key k2 is
			// added first, so it gets id 0.
			int[] order = {2, 0, 3, 1, 0};
			int[] counts = {4, 4, 1, 3, 2};
			int[] ids = new int[k.length];
			for (int i = 0; i < order.length; i++) {
				ids[order[i]] = add(b, k[order[i]], counts[i]);
			}
			String kind = b.getClass().getSimpleName();
			// ids follow first insertion; a repeated value adds to its count
			assertArrayEquals(new int[] {1, 3, 0, 2}, ids, kind);
			assertEquals(4, b.getBucketSize(), kind);
			assertEquals(6, b.getCountByID(ids[0]), kind);

			// Top 3 by count, descending, is 6, 4, 3. Ascending it is 1, 3, 4. So the direction
			// picks the smallest or largest counts, not just the order of the same three.
			assertEquals(List.of(e(k[0], 6), e(k[2], 4), e(k[1], 3)), entries(b, b.getTopParentBucket(3, DESC, COUNT)), kind);
			assertEquals(List.of(e(k[3], 1), e(k[1], 3), e(k[2], 4)), entries(b, b.getTopParentBucket(3, ASC, COUNT)), kind);
			// A size larger than the bucket returns every key. Key order is numeric, so -7 and
			// -1.5 come first, and it is case-sensitive for strings, so "Apple" sorts before
			// "apple".
			assertEquals(List.of(e(k[0], 6), e(k[1], 3), e(k[2], 4), e(k[3], 1)), entries(b, b.getTopParentBucket(10, ASC, KEY)), kind);
			assertEquals(List.of(e(k[3], 1), e(k[2], 4)), entries(b, b.getTopParentBucket(2, DESC, KEY)), kind);
		}
	}

	@Test
	void topNOrdersEveryValueOfALargerBucket() {
		// An initial size of 4 with 60 keys forces the bucket to grow many times.
		LongBucket b = new LongBucket("f", 4, new BigArrays(), false);
		Map<Long, Integer> expected = new LinkedHashMap<>();
		for (int i = 0; i < 60; i++) {
			// 17 and 60 share no factor, so the keys cover 0 to 59 once each, in a scrambled
			// order.
			long key = (i * 17) % 60;
			// 37 and the prime 61 share no factor, and i stays below 61, so the counts 1 to 61
			// never repeat. This makes the order by count unambiguous.
			int count = (i * 37) % 61 + 1; // distinct counts
			b.addInBucketWithCountAndGetID(key, count);
			expected.put(key, count);
		}
		List<String> byCountDesc = expected.entrySet().stream().sorted(Map.Entry.<Long, Integer>comparingByValue().reversed())
				.map(en -> e(en.getKey(), en.getValue())).collect(Collectors.toList());
		assertEquals(byCountDesc, entries(b, b.getTopParentBucket(60, DESC, COUNT)));
		List<String> byKeyAsc = IntStream.range(0, 60).mapToObj(key -> e((long) key, expected.get((long) key)))
				.collect(Collectors.toList());
		// The top 25 by key, ascending, must be exactly keys 0 to 24.
		assertEquals(byKeyAsc.subList(0, 25), entries(b, b.getTopParentBucket(25, ASC, KEY)));
	}

	@Test
	void parentChildPairCountsSubBucketsAndMeasures() {
		for (Object[] k : KINDS) {
			Bucket child = newBucket(k[0], true);
			// Passing true to newBucket turns on per-pair measures for this child bucket.
			child.initHash(1);
			String kind = child.getClass().getSimpleName();
			// parent id, child key index, count
			int[][] rows = {{0, 2, 4}, {0, 0, 4}, {1, 3, 1}, {0, 0, 2}, {0, 1, 3}, {1, 0, 2}};
			int[] distinctChildren = new int[rows.length];
			int[] ids = new int[k.length];
			for (int r = 0; r < rows.length; r++) {
				int[] row = rows[r];
				int id = add(child, k[row[1]], row[2]);
				ids[row[1]] = id;
				// The return value is the number of distinct children the parent has after this
				// call. Parent 0 reaches 1, then 2; repeating k0 keeps it at 2; adding k1 makes 3.
				// Parent 1 goes 1, then 2.
				distinctChildren[r] = child.setParentIDVsCurrentWithCount(row[0], id, row[2]);
				JSONObject sum = child.getMeasureInfo(row[0], id).getExistingMeasureJSON();
				// Each row adds ten times its count to the pair's sum. Pair (0, k0) gets 40 + 20 =
				// 60 and pair (1, k0) gets 20.
				sum.put(AggregateConstants.SUM, sum.optInt(AggregateConstants.SUM) + row[2] * 10);
			}
			assertArrayEquals(new int[] {1, 2, 1, 2, 3, 2}, distinctChildren, kind);

			// Parent 0 has k0 = 4 + 2 = 6, k2 = 4 and k1 = 3. Parent 1 has k3 = 1 and k0 = 2.
			assertEquals(List.of(e(k[0], 6), e(k[2], 4)), entries(child, child.getSubBucket(0, 2, DESC, COUNT)), kind);
			assertEquals(List.of(e(k[1], 3), e(k[2], 4)), entries(child, child.getSubBucket(0, 2, ASC, COUNT)), kind);
			assertEquals(List.of(e(k[0], 6), e(k[1], 3)), entries(child, child.getSubBucket(0, 2, ASC, KEY)), kind);
			// Asking for 5 returns only the 3 children parent 0 has.
			assertEquals(List.of(e(k[2], 4), e(k[1], 3), e(k[0], 6)), entries(child, child.getSubBucket(0, 5, DESC, KEY)), kind);
			assertEquals(List.of(e(k[0], 2), e(k[3], 1)), entries(child, child.getSubBucket(1, 5, ASC, KEY)), kind);
			// A parent id that was never paired gives an empty map, not null.
			assertTrue(child.getSubBucket(7, 5, DESC, COUNT).isEmpty(), kind);
			// the child bucket's own counts sum over all parents
			assertEquals(List.of(e(k[0], 8)), entries(child, child.getTopParentBucket(1, DESC, COUNT)), kind);

			MeasureInfo pair = child.getMeasureInfo(0, ids[0]);
			// The same pair returns the same MeasureInfo object, which is why changing its JSON in
			// place adds up. A different parent has its own object.
			assertSame(pair, child.getMeasureInfo(0, ids[0]), kind);
			assertEquals(60, pair.getExistingMeasureJSON().getInt(AggregateConstants.SUM), kind);
			assertNotSame(pair, child.getMeasureInfo(1, ids[0]), kind);
			assertEquals(20, child.getMeasureInfo(1, ids[0]).getExistingMeasureJSON().getInt(AggregateConstants.SUM), kind);
		}
		Bucket noMeasures = newBucket(1L, false);
		noMeasures.initHash(1);
		// A bucket built with measures off returns null for any pair.
		assertNull(noMeasures.getMeasureInfo(0, 0));
	}

	/**
	 * Each expected key is read from the local time in Asia/Kolkata. For example,
	 * 2021-03-31T19:00Z is 00:30 on 1 April there, so it falls in day 20210401, month 202104 and
	 * quarter 20212. The key shapes are yyyy, yyyyq, yyyymm, yyyyww, yyyymmdd and yyyymmddhh.
	 */
	@Test
	void dateKeysPerGranularityInTheTimeZoneSortInTimeOrder() {
		// in time order; Asia/Kolkata is GMT+05:30
		long[] instants = {Instant.parse("2019-12-31T19:00:00Z").toEpochMilli(), Instant.parse("2020-12-31T20:00:00Z").toEpochMilli(),
				Instant.parse("2021-01-03T20:00:00Z").toEpochMilli(), Instant.parse("2021-03-31T10:00:00Z").toEpochMilli(),
				Instant.parse("2021-03-31T19:00:00Z").toEpochMilli()};
		Map<String, long[]> expected = new LinkedHashMap<>();
		expected.put(AggregateConstants.YEAR, new long[] {2020, 2021, 2021, 2021, 2021});
		expected.put(AggregateConstants.QUARTER, new long[] {20201, 20211, 20211, 20211, 20212});
		expected.put(AggregateConstants.MONTH, new long[] {202001, 202101, 202101, 202103, 202104});
		// ISO weeks: Fri 2021-01-01 is in week 53 of 2020, Mon 2021-01-04 starts week 1 of 2021
		expected.put(AggregateConstants.WEEK, new long[] {202001, 202053, 202101, 202113, 202113});
		expected.put(AggregateConstants.DAY, new long[] {20200101, 20210101, 20210104, 20210331, 20210401});
		expected.put(AggregateConstants.HOUR, new long[] {2020010100L, 2021010101L, 2021010401L, 2021033115L, 2021040100L});

		for (Map.Entry<String, long[]> granularity : expected.entrySet()) {
			// Size 2 is smaller than the five values, so the bucket has to grow.
			DateBucket b = new DateBucket("d", 2, new BigArrays(), false);
			b.setTimeZone("Asia/Kolkata");
			b.setDateAggregationQuery(granularity.getKey());
			Map<Long, Integer> counts = new LinkedHashMap<>();
			// The instants are added out of time order, so the ascending-by-key result has to come
			// from sorting, not from insertion order.
			for (int i : new int[] {3, 0, 4, 2, 1}) {
				long key = b.checkForDateAndReturnKey(instants[i]);
				assertEquals(granularity.getValue()[i], key, granularity.getKey());
				b.addInBucketWithCountAndGetID(key, 1);
			}
			// Counting the expected keys in time order merges repeats. For example, year 2021 ends
			// up with a count of 4.
			for (long key : granularity.getValue()) {
				counts.merge(key, 1, Integer::sum);
			}
			List<String> inTimeOrder = counts.entrySet().stream().map(en -> e(en.getKey(), en.getValue())).collect(Collectors.toList());
			assertEquals(inTimeOrder, entries(b, b.getTopParentBucket(10, ASC, KEY)), granularity.getKey());
			// Reversing the "key=count" strings gives descending key order, because every key at
			// one granularity has the same number of digits.
			inTimeOrder.sort(Comparator.reverseOrder());
			assertEquals(inTimeOrder, entries(b, b.getTopParentBucket(10, DESC, KEY)), granularity.getKey());
		}

		// day is the default, and the zone decides the period
		DateBucket gmt = new DateBucket("d", 2, new BigArrays(), false);
		gmt.setTimeZone(AggregateConstants.DEFAULT_TIME_ZONE);
		// 2020-12-31T20:00Z is still 31 December in GMT, so the key is 20201231 and the quarter is
		// 20204. In Asia/Kolkata the same instant gave 20210101 and 20211.
		assertEquals(20201231, gmt.checkForDateAndReturnKey(instants[1]));
		gmt.setDateAggregationQuery(AggregateConstants.QUARTER);
		assertEquals(20204, gmt.checkForDateAndReturnKey(instants[1]));
	}
}
