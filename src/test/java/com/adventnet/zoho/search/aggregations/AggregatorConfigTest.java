/*
 * Checks that each aggregator kind's JSON reads back, through its own getAsObject, as an
 * aggregator that writes the same JSON. The reader is chosen by the type name the JSON carries.
 * The tests also cover defaults for empty percents and date params, and type lookups that ignore
 * case and return null for unknown names. Dropping any required key must make reading fail with
 * JSONException.
 */
package com.adventnet.zoho.search.aggregations;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class AggregatorConfigTest
{
	/**
	 * Every type these tests write must have an entry here, because read looks up its function by
	 * the type name in the JSON.
	 */
	private static final Map<Type, Function<JSONObject, Aggregator>> READERS = Map.of(
			Type.SUM, SumAggregator::getAsObject, Type.MIN, MinAggregator::getAsObject, Type.MAX, MaxAggregator::getAsObject,
			Type.AVG, AvgAggregator::getAsObject, Type.CARDINALITY, CardinalityAggregator::getAsObject,
			Type.PERCENTILE, PercentileAggregator::getAsObject, Type.GROUPBY, GroupByAggregator::getAsObject);

	private static List<Aggregator> eachKind()
	{
		GroupByAggregator groupBy = new GroupByAggregator("agg_6", "created", Type.GROUPBY, 1, true);
		// Gives the date group-by a format, time zone and period, plus size, order, sort type,
		// threshold, a measure and an additional field, so the round trip carries all of them.
		groupBy.setDateParams(new JSONObject().put(AggregateConstants.DATE_FORMAT, "dd-MM-yyyy").put(AggregateConstants.TIME_ZONE, "IST")
				.put(AggregateConstants.DATE_AGGREGATION_TYPE, "month"), 1);
		groupBy.setSize(5);
		groupBy.setSortOrder(AggregateConstants.ASC);
		groupBy.setSortType(AggregateConstants.SORT_BY_KEY);
		groupBy.setBucketThreshold(50);
		groupBy.setMeasureJSON(new JSONArray().put(new JSONObject().put(AggregateConstants.MEASURE_FIELD_NAME, "price").put(AggregateConstants.MEASURE_TYPE, "AVG")));
		groupBy.addInAdditionalField(new JSONObject().put(AggregateConstants.AGGREGATION_FIELD, "region"));
		return List.of(new SumAggregator("agg_0", "price", Type.SUM, 1), new MinAggregator("agg_1", "price", Type.MIN, 3),
				new MaxAggregator("agg_2", "price", Type.MAX, 1), new AvgAggregator("agg_3", "price", Type.AVG, 3),
				new CardinalityAggregator("agg_4", "owner", Type.CARDINALITY, 2),
				new PercentileAggregator("agg_5", "price", Type.PERCENTILE, new JSONArray().put(10).put(90), 1), groupBy);
	}

	/** Reads the JSON as it travels: as text, through the type it names. */
	private static Aggregator read(JSONObject written)
	{
		JSONObject json = new JSONObject(written.toString());
		return READERS.get(Type.getAggregatorType(json.getString(AggregateConstants.AGGREGATION_TYPE))).apply(json);
	}

	@Test
	void eachKindReadsBackWhatItWrites()
	{
		for(Aggregator written : eachKind())
		{
			// Besides class and type, the written and reread forms are compared after each goes
			// through text, so numbers and nested values compare as parsed JSON.
			Aggregator read = read(written.getASJSON());
			assertSame(written.getClass(), read.getClass());
			assertSame(written.getAggType(), read.getAggType());
			assertTrue(new JSONObject(written.getASJSON().toString()).similar(new JSONObject(read.getASJSON().toString())), written.getASJSON().toString());
		}
	}

	@Test
	void emptyPercentsAndDateParamsTakeDefaults()
	{
		// An empty percents array falls back to the default list 1, 5, 25, 50, 75, 95, 99, instead
		// of keeping 50 or staying empty.
		PercentileAggregator percentile = (PercentileAggregator) read(new PercentileAggregator("p", "price", Type.PERCENTILE, new JSONArray().put(50), 1)
				.getASJSON().put(AggregateConstants.PERCENTS, new JSONArray()));
		assertEquals(List.of(1, 5, 25, 50, 75, 95, 99), percentile.getPercents().toList());

		GroupByAggregator date = new GroupByAggregator("g", "created", Type.GROUPBY, 1, true);
		// The group-by was written without date params, so the put supplies them. A blank time
		// zone reads as GMT, and the missing format and period take the default format and day.
		GroupByAggregator read = (GroupByAggregator) read(date.getASJSON().put(AggregateConstants.DATE_PARAMS, new JSONObject().put(AggregateConstants.TIME_ZONE, "")));
		assertTrue(new JSONObject().put(AggregateConstants.DATE_FORMAT, AggregateConstants.DEFAULT_DATE_FORMAT).put(AggregateConstants.TIME_ZONE, "GMT")
				.put(AggregateConstants.DATE_AGGREGATION_TYPE, "day").similar(read.getDateParms()), read.getDateParms().toString());

		// A field that is not a date neither writes nor reads date params.
		GroupByAggregator plain = new GroupByAggregator("g", "region", Type.GROUPBY, 2, false);
		assertFalse(plain.getASJSON().has(AggregateConstants.DATE_PARAMS));
		// Date params put into a non-date group-by's JSON are ignored when it is read.
		assertTrue(((GroupByAggregator) read(plain.getASJSON().put(AggregateConstants.DATE_PARAMS, new JSONObject().put(AggregateConstants.TIME_ZONE, "IST"))))
				.getDateParms().isEmpty());
	}

	@Test
	void typeLookupsIgnoreCaseAndAnswerNullWhenUnknown()
	{
		for(Type type : Type.values())
		{
			// Lower-case names resolve to the same constants, so lookup ignores case.
			assertSame(type, Type.getAggregatorType(type.name().toLowerCase()));
		}
		assertNull(Type.getAggregatorType("median"));
		assertSame(Type.MeasureType.STD_DEVIATION, Type.MeasureType.getMeasureType("std_deviation"));
		assertTrue(Type.MeasureType.STD_DEVIATION.isStatistics());
		assertFalse(Type.MeasureType.SUM.isStatistics());
		assertNull(Type.MeasureType.getMeasureType("median"));
		// A null name returns null rather than throwing.
		assertNull(Type.MeasureType.getMeasureType(null));
	}

	@Test
	void missingRequiredKeyRaisesJSONException()
	{
		for(Aggregator written : eachKind())
		{
			// Every kind needs name, field and field type. Percentile adds percents, and a
			// group-by adds its size, order, sort type, threshold and date flag.
			List<String> required = new ArrayList<>(List.of(AggregateConstants.AGGREGATION_NAME, AggregateConstants.AGGREGATION_FIELD, AggregateConstants.AGGERGATION_FIELD_TYPE));
			if(written instanceof PercentileAggregator)
			{
				required.add(AggregateConstants.PERCENTS);
			}
			if(written instanceof GroupByAggregator)
			{
				required.addAll(List.of(AggregateConstants.SIZE, AggregateConstants.SORT_ORDER, AggregateConstants.SORT_TYPE,
						AggregateConstants.AGGREGATION_BUCKET_THRESHOLD, AggregateConstants.ISDATE_FIELD));
			}
			for(String key : required)
			{
				// One key is removed per case. The failure message names the kind and the missing
				// key.
				JSONObject json = written.getASJSON();
				json.remove(key);
				assertThrows(JSONException.class, () -> read(json), written.getAggType() + " without " + key);
			}
		}
	}
}
