/*
 * Checks that each statistics input kind reads back what it writes. getAsJSON produces the JSON
 * and the class's static getAsObject rebuilds the object from it. READERS maps each concrete class
 * to its reader, so one loop covers all thirteen kinds. The file also checks that dropping any
 * required key raises JSONException and that the Type lookups ignore case.
 */
package com.adventnet.zoho.search.statistics;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.aggregations.GroupByAggregator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class StatisticsConfigTest
{
	/**
	 * read() looks up the reader by the object's exact class, so a kind added to eachKind without
	 * an entry here fails with a NullPointerException.
	 */
	private static final Map<Class<?>, Function<JSONObject, StatisticsInput>> READERS = Map.ofEntries(
			Map.entry(CorrelationStatistics.class, CorrelationStatistics::getAsObject),
			Map.entry(CorrelationStatisticsWithAggregator.class, CorrelationStatisticsWithAggregator::getAsObject),
			Map.entry(ContributionStatistics.class, ContributionStatistics::getAsObject),
			Map.entry(CoVStatistics.class, CoVStatistics::getAsObject),
			Map.entry(CoVStatisticsWithAggregator.class, CoVStatisticsWithAggregator::getAsObject),
			Map.entry(StdDevStatistics.class, StdDevStatistics::getAsObject),
			Map.entry(StdDevStatisticsWithAggregator.class, StdDevStatisticsWithAggregator::getAsObject),
			Map.entry(TOTStatistics.class, TOTStatistics::getAsObject),
			Map.entry(OutlierStatistics.class, OutlierStatistics::getAsObject),
			Map.entry(SkewnessStatistics.class, SkewnessStatistics::getAsObject),
			Map.entry(TrendStatistics.class, TrendStatistics::getAsObject),
			Map.entry(ForecastStatistics.class, ForecastStatistics::getAsObject),
			Map.entry(SeasonalityStatistics.class, SeasonalityStatistics::getAsObject));

	/**
	 * All kinds share the same fields JSON and one GroupByAggregator. Its size of 7 is checked
	 * after reading, to show the aggregator comes back with its settings.
	 */
	private static List<StatisticsInput> eachKind()
	{
		JSONObject fields = new JSONObject().put("price", 1).put("qty", 3);
		// Written with its full name because this package has its own Type enum.
		GroupByAggregator groupBy = new GroupByAggregator("agg_0", "region", com.adventnet.zoho.search.aggregations.Type.GROUPBY, 2, false);
		groupBy.setSize(7);
		return List.of(new CorrelationStatistics("s0", Type.CORRELATION, fields),
				new CorrelationStatisticsWithAggregator("s1", Type.CORRELATION, fields, groupBy),
				new ContributionStatistics("s2", Type.CONTRIBUTION, fields, new JSONArray().put("north").put("south"), groupBy),
				new CoVStatistics("s3", Type.COEFFICIENT_OF_VARIATION, fields),
				new CoVStatisticsWithAggregator("s4", Type.COEFFICIENT_OF_VARIATION, fields, groupBy),
				new StdDevStatistics("s5", Type.STD_DEVIATION, fields),
				new StdDevStatisticsWithAggregator("s6", Type.STD_DEVIATION, fields, groupBy),
				new TOTStatistics("s7", Type.TIME_OVER_TIME_GROWTH, fields, groupBy),
				new OutlierStatistics("s8", Type.OUTLIERS_DETECTION, fields, groupBy, Type.OutlierMethods.IQR),
				new SkewnessStatistics("s9", Type.SKEWNESS, fields, groupBy),
				new TrendStatistics("s10", Type.TREND_ANALYSIS, fields, groupBy),
				new ForecastStatistics("s11", Type.FORECASTING, fields, groupBy, 6),
				new SeasonalityStatistics("s12", Type.SEASONALITY_DETECTION, fields, groupBy));
	}

	/** Reads the JSON as it travels, as text. */
	private static StatisticsInput read(StatisticsInput kind, JSONObject written)
	{
		return READERS.get(kind.getClass()).apply(new JSONObject(written.toString()));
	}

	@Test
	void eachKindReadsBackWhatItWrites()
	{
		for(StatisticsInput written : eachKind())
		{
			StatisticsInput read = read(written, written.getAsJSON());
			// The statistics type has to come back as the same enum constant, not just an equal
			// name.
			assertSame(written.getStatsType(), read.getStatsType());
			// similar compares JSON content without regard to key order. Both sides are reparsed
			// from text so they are compared the same way.
			assertTrue(new JSONObject(written.getAsJSON().toString()).similar(new JSONObject(read.getAsJSON().toString())), written.getAsJSON().toString());
			if(read instanceof AggregatorProvider)
			{
				assertEquals(7, ((AggregatorProvider) read).getAggregator().getSize());
			}
		}
	}

	@Test
	void missingRequiredKeyRaisesJSONException()
	{
		for(StatisticsInput written : eachKind())
		{
			// All kinds need the name, the type and the field map. Kinds that are
			// AggregationStatisticsInput also need the aggregator, outliers need the method, and
			// forecasts need the number of points.
			List<String> required = new ArrayList<>(List.of(StatisticsConstants.STATISTICS_NAME, StatisticsConstants.STATISTICS_TYPE, StatisticsConstants.FIELD_NAME_VS_TYPE));
			if(written instanceof AggregationStatisticsInput)
			{
				required.add(StatisticsConstants.STATISTICS_AGG);
			}
			if(written instanceof OutlierStatistics)
			{
				required.add(StatisticsConstants.OUTLIER_METHOD);
			}
			if(written instanceof ForecastStatistics)
			{
				required.add(StatisticsConstants.FORECAST_POINTS);
			}
			for(String key : required)
			{
				// A new JSON is taken each time, so exactly one required key is missing in each
				// check.
				JSONObject json = written.getAsJSON();
				json.remove(key);
				assertThrows(JSONException.class, () -> read(written, json), written.getClass().getSimpleName() + " without " + key);
			}
		}
		// Contribution values alone are optional.
		StatisticsInput contribution = eachKind().get(2);
		JSONObject json = contribution.getAsJSON();
		json.remove(StatisticsConstants.CONTRIBUTION_VALUES);
		assertNull(((ContributionStatistics) read(contribution, json)).getValues());
	}

	@Test
	void typeLookupsIgnoreCase()
	{
		for(Type type : Type.values())
		{
			// Every constant is found from its lowercased name. An unknown name returns null.
			assertSame(type, Type.getStatisticType(type.name().toLowerCase()));
		}
		assertNull(Type.getStatisticType("median"));
		// "Quarter" in mixed case still finds QUARTER.
		assertSame(Type.TimeGranularity.QUARTER, Type.TimeGranularity.getIntervalType("Quarter"));
		assertNull(Type.TimeGranularity.getIntervalType("decade"));
		assertSame(Type.MeasureType.COUNT, Type.MeasureType.getMeasureType("count"));
		assertNull(Type.MeasureType.getMeasureType("median"));
		assertSame(Type.OutlierMethods.MAD, Type.OutlierMethods.getOutlierMethod("mad"));
		// Unlike the other lookups, an unknown outlier method name returns AUTO instead of null.
		assertSame(Type.OutlierMethods.AUTO, Type.OutlierMethods.getOutlierMethod("grubbs"));
	}
}
