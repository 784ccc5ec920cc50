/*
 * Runs SearchQueryObject through SearchQryObjMarshaller's JSON form and checks how it reads sort
 * settings. fullQuery fills nearly every part of a query: four sorts, each filter kind, facets,
 * summary options, every aggregator kind and both statistics. A write, read and second write
 * therefore shows that nothing is dropped. The other tests edit the written JSON to cover when a
 * scoring expression is kept, the older flat sort keys, and the keys whose absence must raise
 * JSONException.
 */
package com.adventnet.zoho.search;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.zoho.search.aggregations.AggregateConstants;
import com.adventnet.zoho.search.aggregations.AvgAggregator;
import com.adventnet.zoho.search.aggregations.CardinalityAggregator;
import com.adventnet.zoho.search.aggregations.GroupByAggregator;
import com.adventnet.zoho.search.aggregations.MaxAggregator;
import com.adventnet.zoho.search.aggregations.MinAggregator;
import com.adventnet.zoho.search.aggregations.PercentileAggregator;
import com.adventnet.zoho.search.aggregations.SumAggregator;
import com.adventnet.zoho.search.aggregations.Type;
import com.adventnet.zoho.search.statistics.CorrelationStatistics;
import com.adventnet.zoho.search.statistics.StdDevStatisticsWithAggregator;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class SearchQryObjMarshallerTest
{
	private final SearchQryObjMarshaller marshaller = new SearchQryObjMarshaller();

	/**
	 * Builds a sort with a scoring expression that is combined with the score under
	 * NEW_CUSTOM_SCORING. The criterion and the text decide whether the marshaller keeps the
	 * expression.
	 */
	private static Sort sort(int criteria, String expr)
	{
		Sort sort = new Sort();
		sort.setSortCriteria(criteria);
		sort.setScoringExpr(expr);
		sort.setCombineWithScore(true);
		sort.setExpressionType(Sort.ExpressionType.NEW_CUSTOM_SCORING);
		return sort;
	}

	private static GroupByAggregator dateGroupBy()
	{
		// The true flag marks the field as a date. AggregatorConfigTest shows that only such a
		// group-by writes and reads date params.
		GroupByAggregator groupBy = new GroupByAggregator("agg_6", "created", Type.GROUPBY, 1, true);
		groupBy.setDateParams(new JSONObject().put(AggregateConstants.DATE_AGGREGATION_TYPE, "month").put(AggregateConstants.TIME_ZONE, "IST"), 1);
		groupBy.setSize(5);
		groupBy.setSortType(AggregateConstants.SORT_BY_KEY);
		groupBy.setSortOrder(AggregateConstants.ASC);
		groupBy.setMeasureJSON(new JSONArray().put(new JSONObject().put(AggregateConstants.MEASURE_FIELD_NAME, "price").put(AggregateConstants.MEASURE_TYPE, "SUM")));
		return groupBy;
	}

	private static SearchQueryObject fullQuery() throws Exception
	{
		// The query text mixes field syntax, an ampersand and a non-ASCII letter, so the round
		// trip also checks escaping and UTF-8 handling.
		SearchQueryObject query = new SearchQueryObject("crm", "name:(john & doe) ü", 5, 20, SearchQueryType.JSON_QUERY);
		Sort byFields = new Sort();
		// Sorts by fields: price descending with a missing value of 0, then name ascending. Each
		// field has its own type code.
		byFields.setSortCriteria(2);
		byFields.setDesc(true);
		ZSSortField price = new ZSSortField("price", true);
		price.setFieldType(3);
		price.setMissingValue("0");
		ZSSortField name = new ZSSortField("name", false);
		name.setFieldType(2);
		byFields.setSortFields(new ZSSortField[]{price, name});
		// Criterion 4 is the one whose expression survives reading, as the next test shows. The
		// percentage, return flag and merge type ride along with it.
		Sort expr = sort(4, "log(price)");
		expr.setExprEffectivePercentage(40);
		expr.setReturnExprValue(true);
		expr.setScoreMergeType(2);
		Sort radial = new Sort();
		radial.setSortCriteria(5);
		radial.setRadialDataObj(new JSONObject().put("lat", "12.9").put("lon", "80.2"));
		// The sorts come back in this order, with a default Sort first, and the index-based
		// assertions below rely on that order.
		SortConfig sortConfig = new SortConfig(new Sort(), byFields, expr, radial);
		sortConfig.setSimilarityType(1);
		query.setSortConfig(sortConfig);

		// One filter of each kind, so that every filter map must survive the round trip.
		query.addANDFilter("status", new ArrayList<>(List.of("open", "closed")));
		query.addORFilter("owner", new ArrayList<>(List.of("7")));
		query.addNOTFilter("deleted", new ArrayList<>(List.of("true")));
		query.addANDORFilter("tag", new ArrayList<>(List.of("a", "b")));
		query.addFacetFields("region", new ArrayList<>(List.of("country", "city")));
		query.setFacetObject(new JSONObject().put("region", new JSONObject().put("size", 5)));
		query.setCategCountToFetch(15);

		query.setFetchSummary(true);
		query.setFetchSummaryFields(new ArrayList<>(List.of("title", "body")));
		query.setFragmentSizeForSummary(80);
		query.setHighlightTag(SearchDFSConstants.HighlightTag.getInstance("em", "hit", false));
		query.setFetchSummaryCall(true);
		query.setDocIdsForFetchSummary(new ArrayList<>(List.of("11", "12")));
		query.setNoOfSnippetsForSummary(4);

		// One aggregator of each kind. The read-back check compares their classes in this same
		// order.
		query.setAggregatorList(List.of(new SumAggregator("agg_0", "price", Type.SUM, 1), new MinAggregator("agg_1", "price", Type.MIN, 1),
				new MaxAggregator("agg_2", "price", Type.MAX, 1), new AvgAggregator("agg_3", "price", Type.AVG, 3),
				new CardinalityAggregator("agg_4", "owner", Type.CARDINALITY, 2),
				new PercentileAggregator("agg_5", "price", Type.PERCENTILE, new JSONArray().put(10).put(90), 1), dateGroupBy()));
		JSONObject fields = new JSONObject().put("price", 1).put("qty", 1);
		query.setStatisticsList(List.of(new CorrelationStatistics("stats_0", com.adventnet.zoho.search.statistics.Type.CORRELATION, fields),
				new StdDevStatisticsWithAggregator("stats_1", com.adventnet.zoho.search.statistics.Type.STD_DEVIATION, fields, dateGroupBy())));
		return query;
	}

	@Test
	void queryComesBackEqualAfterToJSONThenToObject() throws Exception
	{
		// toObject is fed a UTF-8 byte stream here and a String in the other tests, so both ways
		// of reading are used.
		String json = marshaller.toJSON(fullQuery());
		SearchQueryObject back = marshaller.toObject(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));

		// Reading drops nothing: written again, the query gives the same JSON.
		assertTrue(new JSONObject(json).similar(new JSONObject(marshaller.toJSON(back))), json);
		assertEquals("name:(john & doe) ü", back.getSearchQuery());
		assertEquals(List.of("11", "12"), back.getDocIdsForFetchSummary());
		assertEquals(List.of("open", "closed"), back.getANDFilters().get("status"));
		// Because the default Sort came first, indexes 1, 2 and 3 hold the field, expression and
		// radial sorts.
		Sort[] sorts = back.getSortConfig().getSorts();
		assertEquals(4, sorts.length);
		assertEquals("0", sorts[1].getSortFields()[0].getMissingValue());
		assertEquals(Sort.ExpressionType.NEW_CUSTOM_SCORING, sorts[2].getExpressionType());
		assertEquals(40, sorts[2].getExprEffectivePercentage());
		assertEquals("80.2", sorts[3].getRadialDataObj().getString("lon"));
		assertEquals(List.of(SumAggregator.class, MinAggregator.class, MaxAggregator.class, AvgAggregator.class, CardinalityAggregator.class,
				PercentileAggregator.class, GroupByAggregator.class), back.getAggregatorList().stream().map(Object::getClass).toList());
		assertEquals(List.of(CorrelationStatistics.class, StdDevStatisticsWithAggregator.class),
				back.getStatisticsList().stream().map(Object::getClass).toList());
	}

	@Test
	void scoringExpressionTravelsOnlyWithCriterionFourAndText() throws Exception
	{
		SearchQueryObject query = new SearchQueryObject("crm", "x", 0, 10);
		// Three sorts: criterion 2 with an expression, criterion 4 with a blank expression, and
		// criterion 4 with real text. Only the last keeps its expression after reading.
		query.setSortConfig(new SortConfig(sort(2, "price*2"), sort(4, "  "), sort(4, "price*2")));
		JSONObject json = new JSONObject(marshaller.toJSON(query));
		// Any code but NEW_CUSTOM_SCORING's reads back as DEFAULT.
		json.getJSONObject("sortConfig").getJSONArray("sorts").getJSONObject(2).put("expressionType", 7);

		Sort[] back = marshaller.toObject(json.toString()).getSortConfig().getSorts();
		// The expression is dropped under criterion 2, and a whitespace-only expression reads back
		// as null.
		assertNull(back[0].getScoringExpr());
		assertNull(back[1].getScoringExpr());
		assertEquals("price*2", back[2].getScoringExpr());
		assertTrue(back[2].isCombineWithScore());
		assertEquals(Sort.ExpressionType.DEFAULT, back[2].getExpressionType());
	}

	@Test
	void olderFlatSortKeysAreRead() throws Exception
	{
		// Replaces the current sortConfig with the older top-level sort keys, which the reader
		// still accepts in its place.
		JSONObject json = new JSONObject(marshaller.toJSON(new SearchQueryObject("crm", "x", 0, 10)));
		json.remove("sortConfig");
		// sortorder true reads as descending. scoringalgo becomes the scoring expression, with
		// combineWithScore on.
		json.put("sortcriteria", 3).put("sortorder", true).put("scoringalgo", "recency").put("sortfield", "created")
				.put("sortfields", new JSONArray().put(new JSONObject().put("price", 4)));

		// A single sortfield wins over sortfields and takes the criterion as its type.
		Sort single = marshaller.toObject(json.toString()).getSortConfig().getSorts()[0];
		assertEquals(3, single.getSortCriteria());
		assertTrue(single.isDesc());
		assertEquals("recency", single.getScoringExpr());
		assertTrue(single.isCombineWithScore());
		assertEquals("created", single.getSortFields()[0].getField());
		assertEquals(3, single.getSortFields()[0].getFieldType());

		json.remove("sortfield");
		// Once sortfield is gone, sortfields is read instead. Each entry maps a field name to its
		// type, and the field takes the sort's direction. radial_data becomes the radial data.
		json.put("radial_data", new JSONObject().put("lat", "1"));
		Sort multi = marshaller.toObject(json.toString()).getSortConfig().getSorts()[0];
		assertEquals("price", multi.getSortFields()[0].getField());
		assertEquals(4, multi.getSortFields()[0].getFieldType());
		assertTrue(multi.getSortFields()[0].isDesc());
		assertEquals("1", multi.getRadialDataObj().getString("lat"));
	}

	@Test
	void missingRequiredKeyRaisesJSONException() throws Exception
	{
		String json = marshaller.toJSON(fullQuery());
		// Each cut drops one required key: at the top level, in sortConfig, in a sort, in a sort
		// field, or in the expression sort. Removing sortConfig without adding the older flat keys
		// must also fail.
		List<Consumer<JSONObject>> cuts = List.of(
				q -> q.remove("querystr"),
				q -> q.remove("store_docids"),
				q -> q.getJSONObject("sortConfig").remove("similarity"),
				q -> q.getJSONObject("sortConfig").getJSONArray("sorts").getJSONObject(0).remove("sortOrder"),
				q -> q.getJSONObject("sortConfig").getJSONArray("sorts").getJSONObject(1).getJSONArray("sortFields").getJSONObject(0).remove("type"),
				q -> q.getJSONObject("sortConfig").getJSONArray("sorts").getJSONObject(2).remove("combineScore"),
				q -> q.remove("sortConfig"));
		for(Consumer<JSONObject> cut : cuts)
		{
			// Each cut works on a fresh parse of the written JSON, so every case lacks exactly one
			// key.
			JSONObject broken = new JSONObject(json);
			cut.accept(broken);
			assertThrows(JSONException.class, () -> marshaller.toObject(broken.toString()));
		}
	}
}
