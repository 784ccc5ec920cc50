/*
 * Unit checks for result helpers that need no index. They cover category facets, search summaries,
 * date lists counted back from today, and the text form of vector search log parameters.
 */
package com.adventnet.zoho.search.dfs;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ResultHelpersTest {

	@Test
	void categoryAndSummaryResultsAreBuiltFromTheirInput() throws Exception {
		ZSCategoryResult category = new ZSCategoryResult("c1", "status");
		ZSFacetResult open = new ZSFacetResult("open", 4);
		open.setDisplayName("Open");
		category.setFacetResult(open);
		category.setFacetResult(new ZSFacetResult("closed", 2));
		// Facets keep insertion order, and display_name appears only where it was set.
		assertTrue(new JSONArray("[{\"category_id\":\"open\",\"count\":4,\"display_name\":\"Open\"},{\"category_id\":\"closed\",\"count\":2}]")
				.similar(category.getFacets()));

		Map<String, String[]> highlights = new LinkedHashMap<>();
		highlights.put("title", new String[] {"t0", "Hello world"});
		highlights.put("body", new String[] {null, "a&b"});
		highlights.put("note", new String[] {"", " "});
		JSONObject single = new JSONObject();
		// Index 1 with single output takes the second entry of each field. "Hello world" and "a&b"
		// are joined with "..." and URL encoded, while the blank note entry is dropped.
		SummaryUtil.populateSummaryInSearchResults(1, false, highlights, single);
		assertEquals("{\"summary\":\"Hello+world...a%26b\"}", single.toString());
		JSONObject multi = new JSONObject();
		// Index 0 with multiple output keeps only title, since body's entry is null and note's is
		// empty. The result is stored as URL-encoded JSON under _zs_snippets and is the only key.
		SummaryUtil.populateSummaryInSearchResults(0, true, highlights, multi);
		assertEquals(1, multi.length());
		assertTrue(new JSONArray("[{\"field\":\"title\",\"_zs_summary\":\"t0\"}]")
				.similar(new JSONArray(URLDecoder.decode(multi.getString("_zs_snippets"), "UTF-8"))));
	}

	@Test
	void specialCategoriesCountBackFromToday() throws Exception {
		DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd"), month = DateTimeFormatter.ofPattern("yyyyMM");
		LocalDate today = LocalDate.now();
		YearMonth thisMonth = YearMonth.now();
		// Days are yyyyMMdd strings counted back from today, so 1 gives today and yesterday.
		assertEquals(List.of(today.format(day), today.minusDays(1).format(day)), SpecialCategoriesUtil.getDaysList(1));
		// getMonthValue(n) is the month n months back as yyyyMM, and the months list starts with
		// this month.
		assertEquals(List.of(thisMonth.format(month), thisMonth.minusMonths(1).format(month), thisMonth.minusMonths(10).format(month)),
				List.of(SpecialCategoriesUtil.getMonthsList(1).get(0), SpecialCategoriesUtil.getMonthsList(1).get(1), SpecialCategoriesUtil.getMonthValue(10)));
		assertEquals(List.of(thisMonth.minusMonths(11).format(month), thisMonth.minusMonths(25).format(month)),
				List.of(SpecialCategoriesUtil.getMonthValue(11), SpecialCategoriesUtil.getMonthValue(25)));
		int year = today.getYear();
		// A single year gives only last year, while 2 gives this year and the two before it.
		assertEquals(List.of("" + (year - 1)), SpecialCategoriesUtil.getYearsList(1));
		assertEquals(List.of("" + year, "" + (year - 1), "" + (year - 2)), SpecialCategoriesUtil.getYearsList(2));
	}

	@Test
	void vectorLogsParamsRenderEachSegment() {
		VectorLogsParams params = new VectorLogsParams();
		params.setSegmentCount(1);
		params.addSegmentTime("s1", 5);
		// The asserted text shows these stats as Total 10, Del 1 and Filtered 0.
		params.addSegDetails("s1", new VectorLogsParams.SCStats(10, 1, Integer.MAX_VALUE));
		params.addSegmentSearchType("s1", VectorLogsParams.SearchType.APPROX_FALLBACK);
		params.addVectorFields(new JSONArray().put("e1"));
		params.addVectorFields(new JSONArray().put("e2"));

		// The full string is passed as the failure message, so a mismatch shows what was rendered.
		assertTrue(params.toString().contains("vltype : 2 [ Seg:s1 - Total : 10 Del : 1 Filtered : 0 Ratio:0.0 searchTime:5 SearchType:3]"),
				params.toString());
		// Fields from both calls are appended in order.
		assertTrue(new JSONArray("[\"e1\",\"e2\"]").similar(params.getVectorFields()));
	}
}
