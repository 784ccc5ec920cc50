/*
 * Converts a SearchQueryObject to JSON text and back. toJSON reads the object's getters into one
 * flat JSON object. It hands filter maps, string lists, sort, aggregation and statistics settings
 * to private writers. toObject parses that text and pushes each key back through setters, with a
 * matching private reader for each nested structure. The two directions share only key names, so a
 * key renamed on one side must be renamed on the other. Many keys are optional on read, but some
 * are fetched with required getters and make org.json throw JSONException when absent.
 */
package com.adventnet.zoho.search;

import com.adventnet.zoho.search.aggregations.Aggregator;
import com.adventnet.zoho.search.aggregations.AvgAggregator;
import com.adventnet.zoho.search.aggregations.CardinalityAggregator;
import com.adventnet.zoho.search.aggregations.GroupByAggregator;
import com.adventnet.zoho.search.aggregations.InvalidAggregator;
import com.adventnet.zoho.search.aggregations.MaxAggregator;
import com.adventnet.zoho.search.aggregations.MinAggregator;
import com.adventnet.zoho.search.aggregations.PercentileAggregator;
import com.adventnet.zoho.search.aggregations.SumAggregator;
import com.adventnet.zoho.search.statistics.CoVStatistics;
import com.adventnet.zoho.search.statistics.CoVStatisticsWithAggregator;
import com.adventnet.zoho.search.statistics.ContributionStatistics;
import com.adventnet.zoho.search.statistics.CorrelationStatistics;
import com.adventnet.zoho.search.statistics.CorrelationStatisticsWithAggregator;
import com.adventnet.zoho.search.statistics.ForecastStatistics;
import com.adventnet.zoho.search.statistics.InvalidStatistics;
import com.adventnet.zoho.search.statistics.OutlierStatistics;
import com.adventnet.zoho.search.statistics.SeasonalityStatistics;
import com.adventnet.zoho.search.statistics.SkewnessStatistics;
import com.adventnet.zoho.search.statistics.StatisticsInput;
import com.adventnet.zoho.search.statistics.StdDevStatistics;
import com.adventnet.zoho.search.statistics.StdDevStatisticsWithAggregator;
import com.adventnet.zoho.search.statistics.TOTStatistics;
import com.adventnet.zoho.search.statistics.TrendStatistics;
import com.adventnet.zoho.search.statistics.Type;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An instance holds only an encoding name and a logger, and neither changes after construction, so
 * conversions in either direction can reuse one instance.
 */
public class SearchQryObjMarshaller extends DefaultHandler
{
	/**
	 * Captured once per instance from the file.encoding system property and used only to
	 * URL-encode the query text in toJSON.
	 */
	private String encoding = System.getProperty("file.encoding");
    private Logger logger = Logger.getLogger(SearchQryObjMarshaller.class.getName());

	/**
	 * Writes most settings unconditionally. Only a few are guarded: refresh interval, offset
	 * search, summary details, highlight tag, vector query, field cache level, zuid and summary
	 * doc ids. For each guarded key, toObject checks has() and otherwise leaves the fresh object's
	 * own value.
	 */
	public String toJSON(SearchQueryObject queryObj) throws Exception
	{
		// Start time for the FINER timing log written just before returning.
		long start = System.currentTimeMillis();
        JSONObject rootObject = new JSONObject();

		// The query is URL-encoded before storage and toObject undoes it with URLDecoder; e.g. a
		// query "a b&c" is stored as "a+b%26c".
		String value = URLEncoder.encode(queryObj.getSearchQuery(),encoding);
		rootObject.put("refreshSearcherCache",queryObj.isRefreshSearcherCache());
		// A non-positive interval is not written, so the reader keeps its own interval rather than
		// receiving 0 or a negative value.
		if(queryObj.getSearcherCacheRefreshInterval()>0)
		{
			rootObject.put("searcherCacheRefreshInterval",queryObj.getSearcherCacheRefreshInterval());
		}

		// Reads the field directly rather than the getter. The reader applies offset search only
		// when both of these keys are present, so they are always written as a pair.
		if(queryObj.isOffSetSearch)
		{
			rootObject.put("isOffSetSearch",queryObj.isOffSetSearch());
			rootObject.put("offsetToStartCollect",queryObj.getOffsetToStartCollect());
		}
		rootObject.put("querystr",value);
		rootObject.put("isxmlquery",queryObj.isXMLQuery());
		rootObject.put("isexplain",queryObj.getIsExplain());
		rootObject.put("isprintquery",queryObj.isPrintQuery());
		rootObject.put("q_type",queryObj.getSearchQueryType().getType());
		rootObject.put("start",queryObj.getStartVal());
		rootObject.put("noofresults",queryObj.getNoOfResults());

		rootObject.put("fetchsearchres",queryObj.getFetchSearchResult());
		rootObject.put("fetchcateg",queryObj.getFetchCategories());
		rootObject.put("fetchspellsugg",queryObj.getFetchSpellSuggestion());

		// When the summary flag is false, snippet count, fragment size, summary query, summary
		// fields and highlight tag are all omitted. toObject still installs the default highlight
		// tag, because fetchsummary itself is always written.
		boolean isfetchSummary = queryObj.getFetchSummary();
		rootObject.put("fetchsummary",queryObj.getFetchSummary());
		if(isfetchSummary)
		{
			rootObject.put("noofsnippets",queryObj.getNoOfSnippets());
			rootObject.put("fragmentsize",queryObj.getFragmentSizeForSummary());
			rootObject.put("fetch_summary_query",queryObj.getFetchSummaryQuery());

			//added for fetch_summary_fields
			ArrayList fetchSummaryFields = queryObj.getFetchSummaryFields();
			// addElements calls size() on the list, so this getter and the other lists passed to
			// addElements must return non-null lists.
			addElements("fetch_summary_fields",fetchSummaryFields,rootObject);

			//added for multi field summary
			rootObject.put("multi_field_summ", queryObj.isMultiFieldSummary());
			SearchDFSConstants.HighlightTag highlightTag = queryObj.getHighlightTag();
			if(highlightTag!=null)
			{
				// Nested object; toObject expects a string highlight_tag key inside it and an
				// optional highlight_class key.
				rootObject.put("highlight_tag",highlightTag.toJSON());
			}

		}

		rootObject.put("keywordsearch",queryObj.isKeywordSearch());
		rootObject.put("split_directory",queryObj.isSplitDirectory());
		rootObject.put("fetchsummarycall",queryObj.isFetchSummaryCall());
		rootObject.put("fetchallfieldscall",queryObj.isFetchAllFieldsCall());
		rootObject.put("isSharedIndexCache",queryObj.isSharedCache());
		rootObject.put("store_name",queryObj.getStoreName());
		rootObject.put("service_name",queryObj.getServiceName());
		rootObject.put("category_service_name",queryObj.getCategoryServiceName());

		HashMap facetMap = queryObj.getFacetFields();
		// Facet names and their fields are flattened into one delimited string, which toObject
		// splits on commas and then on colons.
		String commaSepFacetFields = SearchQueryObject.getCommaSepFacetFields(facetMap);
		rootObject.put("facet_names_fields",commaSepFacetFields);

		JSONObject facetObj = queryObj.getFacetObject();
		rootObject.put("facet_object",facetObj);
		rootObject.put("categ_count",queryObj.getCategCountToFetch());

		JSONObject recordBoostObj = queryObj.getRecordBoostObj();
		rootObject.put("recordBoostObj",recordBoostObj);

		Map numericFieldsMap = queryObj.getNumericFieldsMap();
		JSONObject NumericFields = SearchQueryObject.getJSONFromJMap(numericFieldsMap);
		rootObject.put("numeric_fields",NumericFields);

		JSONObject notAnalyzedObj = queryObj.getNotAnalyzedStringFields();
		rootObject.put("not_analyzed_string_fields",notAnalyzedObj);

		// Each filter map becomes an object under a key such as or_filter, with every value turned
		// into a string. toObject reads all four filter keys with getJSONObject, so they are
		// written even when the maps are empty.
		HashMap orFilterMap = queryObj.getORFilters();
		addFilterElement("or",orFilterMap,rootObject);

		HashMap andFilterMap = queryObj.getANDFilters();
		addFilterElement("and",andFilterMap,rootObject);

		HashMap notFilterMap = queryObj.getNOTFilters();
		addFilterElement("not",notFilterMap,rootObject);

        HashMap andOrFilterMap = queryObj.getANDORFilters();
        addFilterElement("and_or",andOrFilterMap,rootObject);

		// getSorts() is iterated directly, so both the sort config and its sorts array must be
		// non-null.
		JSONObject sortConfObj = convertSortConfigToJSON(queryObj.getSortConfig());
		rootObject.put("sortConfig",sortConfObj);

		// Invalid aggregators and statistics are dropped while writing, so a round trip can come
		// back with a shorter list.
		JSONArray aggregationConfObj = convertAggregationConfigToJSON(queryObj.getAggregatorList());
		rootObject.put("aggregationConfig",aggregationConfObj);

		JSONArray statisticsConfObj = convertStatisticsConfigToJSON(queryObj.getStatisticsList());
		rootObject.put("statisticsConfig",statisticsConfObj);

		// Keys a, cu_a_c and mvfn are matched exactly in toObject. There, a missing a or cu_a_c
		// gets an empty default, while a missing mvfn leaves the object unchanged.
		rootObject.put("a",queryObj.getPerFieldAnalyzerData());
		rootObject.put("cu_a_c",queryObj.getCustomAnalyzerConfig());
		rootObject.put("mvfn",queryObj.getMultiValuedFieldsData());

		if(queryObj.getVectorQueryObj()!=null)
		{
			rootObject.put("vectorQueryObj",queryObj.getVectorQueryObj());
		}
		rootObject.put("chunkSearchRetryInDfs",queryObj.getChunkSearchRetryInDfs());
		rootObject.put("originalStart",queryObj.getOriginalStart());
		rootObject.put("originalNumOfResultsToFetch",queryObj.getOriginalNumOfResultsToFetch());
		rootObject.put("vectorMaxNumOfResultsToFetchFromDFS",queryObj.getMaxNumOfChunkResultsToFetchFromDFS());
		rootObject.put("vectorNumOfChunkSearchRetriesInDFS",queryObj.getNumOfChunkSearchRetriesInDFS());


		// store_docids and noofsnippets are required by toObject whenever fetchsummarycall is
		// true, so they are written under that same condition.
		if(queryObj.isFetchSummaryCall())
		{
			ArrayList docIdsList = queryObj.getDocIdsForFetchSummary();
			addElements("store_docids",docIdsList,rootObject);
			rootObject.put("noofsnippets", queryObj.getNoOfSnippets());
		}

		// fieldslist_service is read unconditionally by toObject, so it is always written, even as
		// an empty array.
		ArrayList fieldsList = queryObj.getFieldsListForService();
		addElements("fieldslist_service",fieldsList,rootObject);

		ArrayList servicesList = queryObj.getServicesFilter();
		addElements("services_to_filter",servicesList,rootObject);

		rootObject.put("scoring_data",queryObj.getScoringDataObj());
		rootObject.put("module_id",queryObj.getModuleId());
		rootObject.put("return_only_count_if_more_results",queryObj.isReturnOnlyCountIfMoreResults());
		rootObject.put("enable_drillsideways",queryObj.isDrillSidewaysEnabled());
		rootObject.put("find_matching_fields",queryObj.isFindMatchedFields());
		rootObject.put("n_fld",queryObj.isNewFieldModel());
		rootObject.put("build_version",queryObj.getBuildVersion());
		if(queryObj.getDfsFieldConfigCacheLevel()!=null)
		{
			rootObject.put("DFSFieldCacheLevel",queryObj.getDfsFieldConfigCacheLevel());
		}
		rootObject.put("isMultiValuedFieldsCached",queryObj.isMultiValFieldsSet());
		rootObject.put("isNotAnalyzedStringFieldsCached",queryObj.isNotAnalyzedStringFieldsSet());
		rootObject.put("isNumericFieldMapCached",queryObj.isNumericFieldMapSet());
		rootObject.put("isPerFieldAnalyzerCached",queryObj.isPerFieldAnalSet());
		rootObject.put("synonym_data",queryObj.getSynonymData());

		rootObject.put("isParallelSearchThrottled",queryObj.doThrottleSearchCalls());
		rootObject.put("isCheckSearchThershold",queryObj.doCheckSearchThershold());
		rootObject.put("parallelSearchPerNode",queryObj.getParallelSearchCallsPerNode());
		rootObject.put("parallelSearchPerBlockInNode",queryObj.getParallelSearchCallsPerBlockInNode());
		rootObject.put("searchBatchCount",queryObj.getBatchSize());
		rootObject.put("thresholdResultCount",queryObj.getThresholdResultCount());
		rootObject.put("thresholdSearchTime",queryObj.getThresholdSearchTime());
		if(queryObj.getZuid()!=null)
		{
			rootObject.put("zuid",queryObj.getZuid());
		}
		rootObject.put("enableOptimizedSort",queryObj.isEnableOptimizeSort());

		rootObject.put("multiChunkSearch",queryObj.isMultiChunkSearch());

		// Elapsed milliseconds since start, logged at FINER level.
		logger.log(Level.FINER,"time taken for creating search query xml document "+ (System.currentTimeMillis()-start));

		return rootObject.toString();
	}

	/**
	 * Stores each element's toString() in a JSON array under key. Element types are lost, and the
	 * reader side gets strings back.
	 */
	private void addElements(String key,ArrayList valueList,JSONObject rootObject)
	{
		JSONArray filterValues = new JSONArray();
		for (int i=0;i<valueList.size();i++)
		{
			filterValues.put(valueList.get(i).toString());
		}
		rootObject.put(key,filterValues);
	}

	/**
	 * Writes {key: [values...]} under filterType + "_filter"; e.g. "or" with {status: [1, 2]}
	 * yields or_filter {"status": ["1","2"]}. Keys are cast to String and values to List, so other
	 * types fail with ClassCastException. An empty map still writes an empty object, which
	 * toObject requires.
	 */
	private void addFilterElement(String filterType,HashMap filterMap, JSONObject rootObject)
	{
		Iterator iterator = filterMap.keySet().iterator();
		JSONObject filterObject  = new JSONObject();

		while(iterator.hasNext())
		{
			String key= (String)iterator.next();
			List filterValueList = (List)filterMap.get(key);
			JSONArray filterValues = new JSONArray();

			for (int i=0;i<filterValueList.size();i++)
			{
				filterValues.put(filterValueList.get(i).toString());
			}
			filterObject.put(key,filterValues);
		}
		rootObject.put(filterType+"_filter",filterObject);
	}

	/**
	 * Serialises each aggregator through its own getASJSON. getAggregationConfig is the matching
	 * reader, and it dispatches on an aggregation_type key in each element.
	 */
	private JSONArray convertAggregationConfigToJSON(List<Aggregator> aggregatorList )
	{
		JSONArray resultArray= new JSONArray();
		for(Aggregator aggregator : aggregatorList)
		{
			if(aggregator instanceof InvalidAggregator)
			{
				continue;
			}
			JSONObject jsonObject = aggregator.getASJSON();
			resultArray.put(jsonObject);
		}
		return resultArray;
	}

	/**
	 * Serialises each statistics input through its own getAsJSON. getStatisticsConfig reads the
	 * elements back by their statistics_type key.
	 */
	private JSONArray convertStatisticsConfigToJSON(List<StatisticsInput> statisticsList)
	{
		JSONArray resultArray= new JSONArray();
		for(StatisticsInput statisticsInput :statisticsList)
		{
			if(statisticsInput instanceof InvalidStatistics)
			{
				continue;
			}
			JSONObject jsonObject = statisticsInput.getAsJSON();
			resultArray.put(jsonObject);
		}
		return resultArray;
	}

	/**
	 * Builds {sorts: [...], similarity: n}. getSortConfig reads the same shape and requires
	 * sortCriteria and sortOrder in each sort, plus similarity at the top.
	 */
	private JSONObject convertSortConfigToJSON(SortConfig sortConfig) throws Exception
	{
		JSONObject sortConfigJSON = new JSONObject();
		JSONArray sortArray = new JSONArray();
		Sort[] sorts = sortConfig.getSorts();
		for(Sort sort :sorts)
		{
			JSONObject sortJSON = new JSONObject();
			int sortCriteria = sort.getSortCriteria();
			sortJSON.put("sortCriteria",sortCriteria);
			// Expression details are written only for criterion 4 with a non-blank expression, and
			// getSortConfig reads them only for criterion 4 when scoringExpr is present.
			// returnExprValue is therefore sent only in this branch, although the reader accepts
			// it for any criterion.
			if(sortCriteria == 4  && sort.getScoringExpr()!= null && sort.getScoringExpr().trim().length()>0)
			{
				sortJSON.put("scoringExpr",sort.getScoringExpr());
				sortJSON.put("combineScore",sort.isCombineWithScore());
				sortJSON.put("exprEffectivePercentage",sort.getExprEffectivePercentage());
				sortJSON.put("expressionType",sort.getExpressionType().getExpressionType());
				sortJSON.put("returnExprValue",sort.isReturnExprValue());
			}
			// Written for every sort, unlike the expression fields above.
			sortJSON.put("scoreMergeType",sort.getScoreMergeType());
			if(sort.getSortFields()!=null)
			{
				ZSSortField[] sortFields = sort.getSortFields();
				JSONArray sortFieldsArr = new JSONArray();
				for(ZSSortField sortField : sortFields)
				{
					JSONObject sortFieldObj = new JSONObject();
					sortFieldObj.put("field",sortField.getField());
					sortFieldObj.put("type",sortField.getFieldType());
					sortFieldObj.put("desc",sortField.isDesc());
					// missingValue is omitted when null; the reader then skips setMissingValue for
					// that field.
					if(sortField.getMissingValue()!=null)
						sortFieldObj.put("missingValue",sortField.getMissingValue());
					sortFieldsArr.put(sortFieldObj);
				}
				sortJSON.put("sortFields",sortFieldsArr);
			}
			if(sort.getRadialDataObj()!= null)
			{
				// Stored as a JSON string rather than a nested object; getSortConfig parses it
				// back with new JSONObject.
				sortJSON.put("radialData",sort.getRadialDataObj().toString());
			}
			// sortOrder carries the sort-level isDesc; each sort field above keeps its own desc
			// flag separately.
			sortJSON.put("sortOrder",sort.isDesc());
			sortArray.put(sortJSON);
		}
		sortConfigJSON.put("sorts",sortArray);
		sortConfigJSON.put("similarity",sortConfig.getSimilarityType());
		return sortConfigJSON;
	}

	/**
	 * Decodes the stream as UTF-8 and joins its lines without separators before parsing. Dropping
	 * line breaks leaves well-formed JSON unchanged, because raw line breaks can only sit between
	 * tokens, never inside string values. The whole stream is read before parsing begins.
	 */
	public SearchQueryObject toObject(InputStream stream) throws Exception
	{  
		InputStreamReader in = new InputStreamReader(stream,"UTF-8");
		BufferedReader buffReader = new BufferedReader(in);

		String jsonStr="";
		String contents="";
		while ((contents = buffReader.readLine()) != null)
		{   
			jsonStr += contents;
		}
		return toObject(jsonStr);
	}



	/**
	 * Parses JSON produced by toJSON into a fresh SearchQueryObject. Keys guarded by has() are
	 * optional. These keys are required: querystr, start, noofresults, fetchsearchres, fetchcateg,
	 * fetchspellsugg, keywordsearch, split_directory, fetchsummarycall, fetchallfieldscall,
	 * fieldslist_service, facet_names_fields, numeric_fields, not_analyzed_string_fields and the
	 * four _filter objects.
	 */
	public SearchQueryObject toObject(String searchQueryJSONStr) throws Exception
	{
		JSONObject jsonQueryObject = new JSONObject(searchQueryJSONStr);

		SearchQueryObject searchQueryObj = new SearchQueryObject();

		String queryStr = jsonQueryObject.getString("querystr");
		// Reverses toJSON's URL encoding with the single-argument URLDecoder.decode, which uses
		// the platform default charset; e.g. "a+b%26c" becomes "a b&c".
		queryStr = URLDecoder.decode(queryStr);
		searchQueryObj.setSearchQuery(queryStr);

		if(jsonQueryObject.has("refreshSearcherCache"))
		{
			boolean refreshSearcherCache = jsonQueryObject.getBoolean("refreshSearcherCache");
			searchQueryObj.setRefreshSearcherCache(refreshSearcherCache);
		}

		if(jsonQueryObject.has("searcherCacheRefreshInterval"))
		{
			int refreshInterval = jsonQueryObject.getInt("searcherCacheRefreshInterval");
			searchQueryObj.setSearchRefreshInterval(refreshInterval);
		}

		// Both keys must be present; either one alone is ignored.
		if(jsonQueryObject.has("isOffSetSearch") && jsonQueryObject.has("offsetToStartCollect"))
		{
			boolean isOffSetSearch = jsonQueryObject.getBoolean("isOffSetSearch");
			searchQueryObj.setOffSetSearch(isOffSetSearch);
			int offsetToStartCollect = jsonQueryObject.getInt("offsetToStartCollect");
			searchQueryObj.setOffsetToStartCollect(offsetToStartCollect);
		}

		if(jsonQueryObject.has("isxmlquery"))
		{
			boolean isXMLQuery = jsonQueryObject.getBoolean("isxmlquery");
			searchQueryObj.setXMLQuery(isXMLQuery);
		}

		if(jsonQueryObject.has("isexplain"))
		{
			searchQueryObj.setIsExplain(jsonQueryObject.getBoolean("isexplain"));
		}

		if(jsonQueryObject.has("isprintquery"))
		{
			searchQueryObj.setPrintQuery(jsonQueryObject.getBoolean("isprintquery"));
		}

		if(jsonQueryObject.has("q_type"))
		{
			searchQueryObj.setSearchQueryType(jsonQueryObject.getInt("q_type"));
		}

		int start = jsonQueryObject.getInt("start");
		int noOfResults = jsonQueryObject.getInt("noofresults");
		// Start offset and page size are passed together through one setter.
		searchQueryObj.setFetchResults(start,noOfResults);

		searchQueryObj.setFetchSearchResult(jsonQueryObject.getBoolean("fetchsearchres"));
		searchQueryObj.setFetchCategories(jsonQueryObject.getBoolean("fetchcateg"));
		searchQueryObj.setFetchSpellSuggestion(jsonQueryObject.getBoolean("fetchspellsugg"));

		// toJSON always writes fetchsummary, so this block runs for every document it produces,
		// whatever the flag's value.
		if(jsonQueryObject.has("fetchsummary"))
		{
			searchQueryObj.setFetchSummary(jsonQueryObject.getBoolean("fetchsummary"));
			if(jsonQueryObject.has("noofsnippets"))
			{
				searchQueryObj.setNoOfSnippetsForSummary(jsonQueryObject.getInt("noofsnippets"));
			}
			if(jsonQueryObject.has("fragmentsize"))
			{
				searchQueryObj.setFragmentSizeForSummary(jsonQueryObject.getInt("fragmentsize"));
			}
			if(jsonQueryObject.has("fetch_summary_query"))
			{
				searchQueryObj.setFetchSummaryQuery(jsonQueryObject.getString("fetch_summary_query"));
			}
			if(jsonQueryObject.has("fetch_summary_fields"))
			{
				// The array is turned back into text and reparsed by convertJSONArrStrToList; an
				// empty array leaves the object's summary fields unset.
				String fetchSummaryFields = jsonQueryObject.get("fetch_summary_fields").toString();
				addFetchSummaryFieldsToSearchQryObj(searchQueryObj,fetchSummaryFields);
			}

			if(jsonQueryObject.has("multi_field_summ"))
			{
				searchQueryObj.setMultiFieldSummary(jsonQueryObject.getBoolean("multi_field_summ"));
			}

			//added for customization of highlight tag
			SearchDFSConstants.HighlightTag highlightTag = null;
			if(jsonQueryObject.has("highlight_tag"))
			{
				JSONObject highlight_tag = jsonQueryObject.getJSONObject("highlight_tag");
				String highlightTagString = highlight_tag.getString("highlight_tag");
				String highlightClass = null;
				if(highlight_tag.has("highlight_class"))
				{
					highlightClass = highlight_tag.getString("highlight_class");
				}
				highlightTag = SearchDFSConstants.HighlightTag.getInstance(highlightTagString,highlightClass,false);
			}
			// Whenever the highlight_tag key is absent, including when summaries are off, the
			// shared default tag is installed.
			if(highlightTag == null)
			{
				highlightTag = SearchDFSConstants.SEARCH_DEFAULT_HIGHLIGHT_TAG;
			}
			searchQueryObj.setHighlightTag(highlightTag);
		}

		searchQueryObj.setKeywordSearch(jsonQueryObject.getBoolean("keywordsearch"));

		if(jsonQueryObject.has("store_name"))
		{
			searchQueryObj.setStoreName(jsonQueryObject.getString("store_name"));
		}

		if(jsonQueryObject.has("service_name"))
		{
			searchQueryObj.setServiceName(jsonQueryObject.getString("service_name"));
		}

		if(jsonQueryObject.has("category_service_name"))
		{
			searchQueryObj.setCategoryServiceName(jsonQueryObject.getString("category_service_name"));
		}

		if(jsonQueryObject.has("isSharedIndexCache"))
		{
			searchQueryObj.setSharedCache(jsonQueryObject.getBoolean("isSharedIndexCache"));
		}

		searchQueryObj.setSplitDirectory(jsonQueryObject.getBoolean("split_directory"));
		searchQueryObj.setFetchSummaryCall(jsonQueryObject.getBoolean("fetchsummarycall"));

		if(jsonQueryObject.has("searchBatchCount"))
		{
			searchQueryObj.setBatchSize(jsonQueryObject.getInt("searchBatchCount"));
		}

		//populate aggregationConfig
		if(jsonQueryObject.has("aggregationConfig"))
		{
			// Each element is rebuilt by type in getAggregationConfig. The object's list is
			// replaced only when the key exists.
			JSONArray aggregationConfigJSON = jsonQueryObject.getJSONArray("aggregationConfig");
			List<Aggregator> aggregatorList = getAggregationConfig(aggregationConfigJSON);
			searchQueryObj.setAggregatorList(aggregatorList);
		}

		//populate statisticsConfig
		if(jsonQueryObject.has("statisticsConfig"))
		{
			JSONArray statisticsConfigJSON = jsonQueryObject.getJSONArray("statisticsConfig");
			List<StatisticsInput> statisticsInputList = getStatisticsConfig(statisticsConfigJSON);
			searchQueryObj.setStatisticsList(statisticsInputList);
		}

		//populate sortConfig
		if(jsonQueryObject.has("sortConfig"))
		{
			// A sortConfig object takes precedence; the flat top-level sort keys below are used
			// only when it is absent.
			JSONObject sortConfigJSON = jsonQueryObject.getJSONObject("sortConfig");
			SortConfig sortConfig = getSortConfig(sortConfigJSON);
			searchQueryObj.setSortConfig(sortConfig);
		}
		else
		{
			// Builds a single Sort from flat keys. sortcriteria and sortorder are required, and
			// scoringalgo also turns on score combining. If both sortfield and sortfields appear,
			// sortfield wins.
			SortConfig sortConfig = new SortConfig();
			Sort sort = new Sort();
			sort.setSortCriteria(jsonQueryObject.getInt("sortcriteria"));
			boolean sortOrder = jsonQueryObject.getBoolean("sortorder");
			sort.setDesc(sortOrder);
			if(jsonQueryObject.has("scoringalgo"))
			{
				sort.setScoringExpr(jsonQueryObject.getString("scoringalgo"));
				sort.setCombineWithScore(true);
			}

			if(jsonQueryObject.has("sortfield"))
			{
				// The single field takes the overall sort order and uses the sort criterion as its
				// field type.
				ZSSortField sortField = new ZSSortField(jsonQueryObject.getString("sortfield"),sortOrder);
				sortField.setFieldType(sort.getSortCriteria());
				sort.setSortFields(new ZSSortField[]{sortField});
			}
			else
			{
				// Each sortfields element is an object whose first key is the field name and whose
				// integer value is the field type. An empty array leaves the sort without fields.
				if(jsonQueryObject.has("sortfields"))
				{
					if(jsonQueryObject.getJSONArray("sortfields").length()>0)
					{
						JSONArray sortObject = jsonQueryObject.getJSONArray("sortfields");
						ZSSortField[] sortFields = convertJSONToSortFieldMap(sortObject,sortOrder);
						sort.setSortFields(sortFields);
					}
				}
			}
			// radial_data here is a nested object, unlike the string-encoded radialData inside
			// sortConfig.
			if(jsonQueryObject.has("radial_data") && jsonQueryObject.getJSONObject("radial_data")!=null && jsonQueryObject.getJSONObject("radial_data").length()>0)
			{
				JSONObject radialDataObj=jsonQueryObject.getJSONObject("radial_data");
				sort.setRadialDataObj(radialDataObj);
			}

			sortConfig.setSorts(sort);
			searchQueryObj.setSortConfig(sortConfig);
		}

		//Added for Per-Field-Analyzers
		if(jsonQueryObject.has("a"))
		{
			JSONObject analyzerObj = jsonQueryObject.getJSONObject("a");
			Map analyzerMap = SearchQueryObject.getJMapFromJSON(analyzerObj);
			searchQueryObj.setPerFieldAnalyzerDataMap(analyzerMap);
		}
		else
		{
			// Both branches set the analyzer map, so a missing a key yields an empty map rather
			// than leaving it unset.
			searchQueryObj.setPerFieldAnalyzerDataMap(new HashMap());
		}
		if(jsonQueryObject.has("cu_a_c"))
		{
			JSONObject jsonObject=jsonQueryObject.getJSONObject("cu_a_c");
			searchQueryObj.setCustomAnalyzerData(jsonObject);
		}
		else
		{
			// Same pattern: a missing custom analyzer config becomes an empty JSONObject.
			searchQueryObj.setCustomAnalyzerData(new JSONObject());
		}

		//Added for Multi-Valued-Numeric-Fields
		if(jsonQueryObject.has("mvfn"))
		{
			// Cast rather than getJSONObject, so a non-object value fails with ClassCastException.
			// A missing key leaves the map untouched.
			JSONObject multiValuedObj = (JSONObject) jsonQueryObject.get("mvfn");
			Map multiValuedMap = SearchQueryObject.getJMapFromJSON(multiValuedObj);
			searchQueryObj.setMultiValuedFieldsDataMap(multiValuedMap);
		}

		// When fetchsummarycall is true, store_docids and noofsnippets must both be present. This
		// noofsnippets overrides any value set in the summary block above.
		if(jsonQueryObject.getBoolean("fetchsummarycall"))
		{
			String storenameVsDocids = jsonQueryObject.get("store_docids").toString();
			addSummaryValuesToSearchQryObj(searchQueryObj,storenameVsDocids);
			searchQueryObj.setNoOfSnippetsForSummary(jsonQueryObject.getInt("noofsnippets"));
		}


		//Added for Multiple Services
		searchQueryObj.setFieldsForServiceCall(jsonQueryObject.getBoolean("fetchallfieldscall"));

		// Required key. The array is turned back into text, parsed into a string list, and applied
		// only if non-empty.
		String serviceVsFieldNames = jsonQueryObject.get("fieldslist_service").toString();
		addServiceFieldsToSearchQryObj(searchQueryObj,serviceVsFieldNames);

		if(jsonQueryObject.has("services_to_filter"))
		{
			String serviceToFilter = jsonQueryObject.get("services_to_filter").toString();
			addServicesFilterToSearchQryObj(searchQueryObj,serviceToFilter);
		}

		if(jsonQueryObject.has("vectorQueryObj"))
		{
			searchQueryObj.setVectorQueryObj(jsonQueryObject.getJSONObject("vectorQueryObj"));
		}

		if(jsonQueryObject.has("chunkSearchRetryInDfs"))
		{
			// These five values are parsed from their toString() form, so native and quoted forms
			// both work; e.g. 5 and "5" both give 5. Boolean.parseBoolean gives false for anything
			// but case-insensitive "true", and Integer.parseInt throws NumberFormatException on
			// non-numeric text.
			searchQueryObj.setChunkSearchRetryInDfs(Boolean.parseBoolean(jsonQueryObject.get("chunkSearchRetryInDfs").toString()));
		}
		if(jsonQueryObject.has("originalStart"))
		{
			searchQueryObj.setOriginalStart(Integer.parseInt(jsonQueryObject.get("originalStart").toString()));
		}
		if(jsonQueryObject.has("originalNumOfResultsToFetch"))
		{
			searchQueryObj.setOriginalNumOfResultsToFetch(Integer.parseInt(jsonQueryObject.get("originalNumOfResultsToFetch").toString()));
		}
		if(jsonQueryObject.has("vectorMaxNumOfResultsToFetchFromDFS"))
		{
			searchQueryObj.setMaxNumOfChunkResultsToFetchFromDFS(Integer.parseInt(jsonQueryObject.get("vectorMaxNumOfResultsToFetchFromDFS").toString()));
		}
		if(jsonQueryObject.has("vectorNumOfChunkSearchRetriesInDFS"))
		{
			searchQueryObj.setNumOfChunkSearchRetriesInDFS(Integer.parseInt(jsonQueryObject.get("vectorNumOfChunkSearchRetriesInDFS").toString()));
		}

		// Expected format is name:field:field,... as built by getCommaSepFacetFields; e.g.
		// "f1:a:b,f2:c" adds f1 with [a, b] and f2 with [c].
		String commaSepFacetFields = jsonQueryObject.get("facet_names_fields").toString();

		// Blank text or the literal text null adds no facets.
		if(commaSepFacetFields != null && commaSepFacetFields.trim().equals("") == false && commaSepFacetFields.trim().equals("null") == false)
		{
			// StringTokenizer skips empty tokens, so doubled commas or colons add no empty
			// entries. A token without colons adds a facet with an empty field list.
			StringTokenizer strTok = new StringTokenizer(commaSepFacetFields,",");
			String facetName = "";
			while(strTok.hasMoreTokens())
			{
				String tok = strTok.nextToken();
				StringTokenizer facetFieldTok = new StringTokenizer(tok,":");
				facetName = facetFieldTok.nextToken();

				ArrayList facetFieldList = new ArrayList();
				while(facetFieldTok.hasMoreTokens())
				{
					String facetField = facetFieldTok.nextToken();
					facetFieldList.add(facetField);
				}
				searchQueryObj.addFacetFields(facetName,facetFieldList);
			}
		}

		// Required objects, converted to Java maps and set as whole maps.
		JSONObject numericFields = jsonQueryObject.getJSONObject("numeric_fields");
		Map numericFieldsMap = SearchQueryObject.getJMapFromJSON(numericFields);
		searchQueryObj.setNumericFieldsMap(numericFieldsMap);

		JSONObject notAnalyzedStringFields = jsonQueryObject.getJSONObject("not_analyzed_string_fields");
		Map notAnalyzedMap = SearchQueryObject.getJMapFromJSON(notAnalyzedStringFields);
		searchQueryObj.setNotAnalyzedStringFieldsMap(notAnalyzedMap);

		// Filters are merged into the maps the getters return and no setter is called. A key
		// already in such a map has the new values appended instead of being replaced.
		JSONObject orFilterObj = jsonQueryObject.getJSONObject("or_filter");
		HashMap orFilterMap = searchQueryObj.getORFilters();
		addFilterMap(orFilterObj,orFilterMap);

		JSONObject andFilterObj = jsonQueryObject.getJSONObject("and_filter");
		HashMap andFilterMap = searchQueryObj.getANDFilters();
		addFilterMap(andFilterObj,andFilterMap);

		JSONObject notFilterObj = jsonQueryObject.getJSONObject("not_filter");
		HashMap notFilterMap = searchQueryObj.getNOTFilters();
		addFilterMap(notFilterObj,notFilterMap);

        JSONObject andOrFilterObj = jsonQueryObject.getJSONObject("and_or_filter");
		HashMap andOrFilterMap = searchQueryObj.getANDORFilters();
		addFilterMap(andOrFilterObj,andOrFilterMap);

		if(jsonQueryObject.has("facet_object"))
		{
			JSONObject facetObject = jsonQueryObject.getJSONObject("facet_object");
			// An empty facet object is ignored along with categ_count. When the facet object is
			// given without categ_count, the count is set to -1.
			if(facetObject != null && facetObject.length() > 0)
			{
				searchQueryObj.setFacetObject(facetObject);

				int categoryCountToFetch = -1;
				if(jsonQueryObject.has("categ_count"))
				{
					categoryCountToFetch = jsonQueryObject.getInt("categ_count");
				}
				searchQueryObj.setCategCountToFetch(categoryCountToFetch);
			}
		}

		// recordBoostObj and scoring_data are applied only when present and non-empty.
		if(jsonQueryObject.has("recordBoostObj") && jsonQueryObject.getJSONObject("recordBoostObj")!=null && jsonQueryObject.getJSONObject("recordBoostObj").length()>0)
		{
			searchQueryObj.setRecordBoostObj(jsonQueryObject.getJSONObject("recordBoostObj"));
		}
		if(jsonQueryObject.has("scoring_data") && jsonQueryObject.getJSONObject("scoring_data")!=null && jsonQueryObject.getJSONObject("scoring_data").length()>0)
		{
			searchQueryObj.setScoringDataObj(jsonQueryObject.getJSONObject("scoring_data"));
		}
		if(jsonQueryObject.has("module_id") && jsonQueryObject.get("module_id") != null)
		{
			searchQueryObj.setModuleId(jsonQueryObject.getInt("module_id"));
		}

		if (jsonQueryObject.has("return_only_count_if_more_results") && jsonQueryObject.get("return_only_count_if_more_results") != null)
        {
            searchQueryObj.setReturnOnlyCountIfMoreResultsFlag(jsonQueryObject.getBoolean("return_only_count_if_more_results"));
        }

		if(jsonQueryObject.has("enable_drillsideways"))
		{
			searchQueryObj.setDrillSideways(jsonQueryObject.getBoolean("enable_drillsideways"));
		}

		if(jsonQueryObject.has("find_matching_fields"))
		{
			searchQueryObj.setFindMatchedFields(jsonQueryObject.getBoolean("find_matching_fields"));
		}

		if(jsonQueryObject.has("build_version"))
		{
			// Read as a long, unlike the other numeric settings here.
			searchQueryObj.setBuildVerison(jsonQueryObject.getLong("build_version"));
		}

		//Setting level for which data should be fetched in dfs
		if(jsonQueryObject.has("DFSFieldCacheLevel"))
		{
			searchQueryObj.setDfsFieldConfigCacheLevel(jsonQueryObject.getString("DFSFieldCacheLevel"));
		}

		// Each of these four cache flags is applied only if its key is present.
		if(jsonQueryObject.has("isMultiValuedFieldsCached"))
		{
			searchQueryObj.addMultiValFieldsNeedForSearch(jsonQueryObject.getBoolean("isMultiValuedFieldsCached"));
		}

		if(jsonQueryObject.has("isNotAnalyzedStringFieldsCached"))
		{
			searchQueryObj.isNotAnalStrFieldsNeedForSearch(jsonQueryObject.getBoolean("isNotAnalyzedStringFieldsCached"));
		}

		if(jsonQueryObject.has("isNumericFieldMapCached"))
		{
			searchQueryObj.isNumFieldMapNeedForSearch(jsonQueryObject.getBoolean("isNumericFieldMapCached"));
		}

		if(jsonQueryObject.has("isPerFieldAnalyzerCached"))
		{
			searchQueryObj.setPerFieldAnalNeedForSearch(jsonQueryObject.getBoolean("isPerFieldAnalyzerCached"));
		}

		if(jsonQueryObject.has("n_fld"))
		{
			searchQueryObj.setNewFieldModel(jsonQueryObject.getBoolean("n_fld"));
		}


		if(jsonQueryObject.has("synonym_data"))
		{
			searchQueryObj.setSynonymData(jsonQueryObject.getJSONObject("synonym_data"));
		}

		if(jsonQueryObject.has("isParallelSearchThrottled"))
		{
			searchQueryObj.setThrottleSearchCalls(jsonQueryObject.getBoolean("isParallelSearchThrottled"));
		}

		if(jsonQueryObject.has("isCheckSearchThershold"))
		{
			searchQueryObj.setCheckSearchThreshold(jsonQueryObject.getBoolean("isCheckSearchThershold"));
		}

		if(jsonQueryObject.has("parallelSearchPerNode"))
		{
			searchQueryObj.setParallelSearchCallsPerNode(jsonQueryObject.getInt("parallelSearchPerNode"));
		}

		if(jsonQueryObject.has("parallelSearchPerBlockInNode"))
		{
			searchQueryObj.setParallelSearchCallsPerBlockInNode(jsonQueryObject.getInt("parallelSearchPerBlockInNode"));
		}

		if(jsonQueryObject.has("thresholdResultCount"))
		{
			searchQueryObj.setThresholdResultCount(jsonQueryObject.getInt("thresholdResultCount"));
		}

		if(jsonQueryObject.has("thresholdSearchTime"))
		{
			searchQueryObj.setThresholdSearchTime(jsonQueryObject.getInt("thresholdSearchTime"));
		}

		if(jsonQueryObject.has("zuid"))
		{
			searchQueryObj.setZuid(jsonQueryObject.getString("zuid"));
		}

		if (jsonQueryObject.has("multiChunkSearch"))
		{
			searchQueryObj.setMultiChunkSearch(jsonQueryObject.getBoolean("multiChunkSearch"));
		}

		if (jsonQueryObject.has("enableOptimizedSort"))
		{
			searchQueryObj.setEnableOptimizeSort(jsonQueryObject.getBoolean("enableOptimizedSort"));
		}

		return searchQueryObj;
	}

	/**
	 * Rebuilds statistics inputs by their statistics_type string. Correlation, coefficient of
	 * variation and standard deviation each have two variants, chosen by whether the element has
	 * an aggregator key. A type that matches no case adds null at that position in the list.
	 */
	private List<StatisticsInput> getStatisticsConfig(JSONArray statisticsConfigJSON)
	{
		List<StatisticsInput> statisticsInputList = new ArrayList<>();
		for (int i=0;i<statisticsConfigJSON.length();i++)
		{
			StatisticsInput statisticsInput = null;

			JSONObject statisticsJSON = statisticsConfigJSON.getJSONObject(i);
			String statistics = (String) statisticsJSON.get("statistics_type");

			Type statisticsType = Type.getStatisticType(statistics);

			switch (statisticsType)
			{
				case CORRELATION:
					if(statisticsJSON.has("aggregator"))
					{
						statisticsInput = CorrelationStatisticsWithAggregator.getAsObject(statisticsJSON);
					}
					else
					{
						statisticsInput = CorrelationStatistics.getAsObject(statisticsJSON);
					}

					break;
				case CONTRIBUTION:
					 statisticsInput = ContributionStatistics.getAsObject(statisticsJSON);
					 break;
				case COEFFICIENT_OF_VARIATION:
					if(statisticsJSON.has("aggregator"))
					{
						statisticsInput = CoVStatisticsWithAggregator.getAsObject(statisticsJSON);
					}
					else
					{
						statisticsInput = CoVStatistics.getAsObject(statisticsJSON);
					}

					break;
				case STD_DEVIATION:
					if(statisticsJSON.has("aggregator"))
					{
						statisticsInput = StdDevStatisticsWithAggregator.getAsObject(statisticsJSON);
					}
					else
					{
						statisticsInput = StdDevStatistics.getAsObject(statisticsJSON);
					}

					break;
				case TIME_OVER_TIME_GROWTH:
					statisticsInput = TOTStatistics.getAsObject(statisticsJSON);
					break;
				case OUTLIERS_DETECTION:
					statisticsInput = OutlierStatistics.getAsObject(statisticsJSON);
					break;
				case SKEWNESS:
					statisticsInput = SkewnessStatistics.getAsObject(statisticsJSON);
					break;
				case TREND_ANALYSIS:
					statisticsInput = TrendStatistics.getAsObject(statisticsJSON);
					break;
				case FORECASTING:
					statisticsInput = ForecastStatistics.getAsObject(statisticsJSON);
					break;
				case SEASONALITY_DETECTION:
					statisticsInput = SeasonalityStatistics.getAsObject(statisticsJSON);
					break;
			}
			statisticsInputList.add(statisticsInput);
		}
		return statisticsInputList;
	}

	/**
	 * Rebuilds aggregators from their aggregation_type string. The aggregations package's Type
	 * shares its simple name with the imported statistics Type, so it is written fully qualified.
	 * A type with no matching case adds null at that position.
	 */
	private List<Aggregator> getAggregationConfig(JSONArray aggregatorConfigJSON)
	{
		List<Aggregator> aggregatorList = new ArrayList<>();
		for (int i=0;i<aggregatorConfigJSON.length();i++)
		{
			Aggregator aggregator = null;
			JSONObject aggregationJSON = aggregatorConfigJSON.getJSONObject(i);

			String agg = (String) aggregationJSON.get("aggregation_type");
			com.adventnet.zoho.search.aggregations.Type aggType = com.adventnet.zoho.search.aggregations.Type.getAggregatorType(agg);

			switch (aggType)
			{
				case MAX:
					aggregator = MaxAggregator.getAsObject(aggregationJSON);
					break;
				case MIN:
					aggregator = MinAggregator.getAsObject(aggregationJSON);
					break;
				case SUM:
					aggregator = SumAggregator.getAsObject(aggregationJSON);
					break;
				case AVG:
					aggregator = AvgAggregator.getAsObject(aggregationJSON);
					break;
				case CARDINALITY:
					aggregator = CardinalityAggregator.getAsObject(aggregationJSON);
					break;
				case PERCENTILE:
					aggregator = PercentileAggregator.getAsObject(aggregationJSON);
					break;
				case GROUPBY:
					aggregator = GroupByAggregator.getAsObject(aggregationJSON);
					break;
			}
			aggregatorList.add(aggregator);
		}
		return aggregatorList;
	}

	/**
	 * Reverse of convertSortConfigToJSON: creates one Sort per element of sorts, in order, then
	 * reads the required similarity integer.
	 */
	private SortConfig getSortConfig(JSONObject sortConfigJSON) throws JSONException
	{
		SortConfig sortConfig = new SortConfig();
		JSONArray sortArray = sortConfigJSON.getJSONArray("sorts");
		Sort[] sorts = new Sort[sortArray.length()];
		for(int i=0;i<sortArray.length();i++)
		{
			Sort sort = new Sort();
			JSONObject sortJSON = sortArray.getJSONObject(i);
			int sortCriteria = sortJSON.getInt("sortCriteria");
			sort.setSortCriteria(sortCriteria);
			// Expression settings are read only for criterion 4 with a scoringExpr key.
			// combineScore is then required, while the percentage and expression type stay
			// optional.
			if(sortCriteria == 4 && sortJSON.has("scoringExpr") )
			{
				sort.setScoringExpr(sortJSON.getString("scoringExpr"));
				sort.setCombineWithScore(sortJSON.getBoolean("combineScore"));
				if(sortJSON.has("exprEffectivePercentage"))
					sort.setExprEffectivePercentage(sortJSON.getInt("exprEffectivePercentage"));
				if(sortJSON.has("expressionType"))
				{
					int exprType = sortJSON.getInt("expressionType");
					// Any integer other than NEW_CUSTOM_SCORING's code maps to DEFAULT, so unknown
					// codes are accepted rather than rejected.
					Sort.ExpressionType expressionType = Sort.ExpressionType.DEFAULT;

					if(exprType == Sort.ExpressionType.NEW_CUSTOM_SCORING.getExpressionType())
					{
						expressionType = Sort.ExpressionType.NEW_CUSTOM_SCORING;
					}
					sort.setExpressionType(expressionType);
				}
			}
			// Optional on read, although convertSortConfigToJSON always writes it.
			if(sortJSON.has("scoreMergeType"))
					sort.setScoreMergeType(sortJSON.getInt("scoreMergeType"));
			if(sortJSON.has("returnExprValue"))
				sort.setReturnExprValue(sortJSON.getBoolean("returnExprValue"));

			if(sortJSON.has("radialData"))
			{
				// radialData arrives as a string and is parsed into an object here.
				JSONObject radialDataObj=new JSONObject(sortJSON.getString("radialData"));
				sort.setRadialDataObj(radialDataObj);
			}

			if(sortJSON.has("sortFields"))
			{
				JSONArray sortFieldArr = sortJSON.getJSONArray("sortFields");
				ZSSortField[] sortFields = new ZSSortField[sortFieldArr.length()];
				for(int j=0;j<sortFieldArr.length();j++)
				{
					JSONObject sortFieldObj=sortFieldArr.getJSONObject(j);
					String field =  sortFieldObj.getString("field");
					int type = sortFieldObj.getInt("type");
					// Each sort field has its own desc flag, separate from the sort-level
					// sortOrder read below.
					boolean desc = sortFieldObj.getBoolean("desc");
					ZSSortField sortField = new ZSSortField(field,desc);
					sortField.setFieldType(type);
					if(sortFieldObj.has("missingValue"))
						sortField.setMissingValue(sortFieldObj.getString("missingValue"));
					sortFields[j]=sortField;
				}
				sort.setSortFields(sortFields);
			}
			// sortOrder is required for every sort element.
			sort.setDesc(sortJSON.getBoolean("sortOrder"));
			sorts[i]=sort;
		}
		sortConfig.setSorts(sorts);
		sortConfig.setSimilarityType(sortConfigJSON.getInt("similarity"));
		return sortConfig;
	}

	/**
	 * Turns the store_docids array text into a string list. Unlike the three helpers below, it
	 * sets the list even when it is empty.
	 */
	private void addSummaryValuesToSearchQryObj(SearchQueryObject searchQueryObj,String jsonStr) throws Exception
	{
		JSONArray jsonArr = new JSONArray(jsonStr);
		ArrayList list = new ArrayList();

		for(int i=0;i<jsonArr.length();i++)
		{
			list.add(jsonArr.getString(i));
		}
		searchQueryObj.setDocIdsForFetchSummary(list);
	}

	/**
	 * Only a non-empty list replaces the service field list; an empty array leaves the object's
	 * current value.
	 */
	private void addServiceFieldsToSearchQryObj(SearchQueryObject searchQueryObj,String jsonStr) throws Exception
	{
		ArrayList list = convertJSONArrStrToList(jsonStr);
		if(!list.isEmpty())
			searchQueryObj.setFieldsListForService(list);
	}

	private void addServicesFilterToSearchQryObj(SearchQueryObject searchQueryObj,String jsonStr) throws Exception
	{
		ArrayList list = convertJSONArrStrToList(jsonStr);
		if(!list.isEmpty())
			searchQueryObj.setServicesFilter(list);
	}

	private void addFetchSummaryFieldsToSearchQryObj(SearchQueryObject searchQueryObj,String jsonStr) throws Exception
	{
		ArrayList list = convertJSONArrStrToList(jsonStr);
		if(!list.isEmpty())
			searchQueryObj.setFetchSummaryFields(list);
	}

	/**
	 * Copies each key's array into filterMap as strings. If the key already exists, the values are
	 * appended; e.g. existing status [a] plus incoming [b, c] gives [a, b, c].
	 */
	private void addFilterMap(JSONObject filterObj, HashMap filterMap) throws Exception
	{
		Iterator iterator = filterObj.keys();
		while(iterator.hasNext())
		{
			String key = (String) iterator.next();
			JSONArray filterValueList = filterObj.getJSONArray(key);
			if(filterMap.containsKey(key))
			{
				List list = (List) filterMap.get(key);
				for(int i=0;i<filterValueList.length();i++)
				{
					list.add(filterValueList.getString(i));
				}
			}
			else
			{
				ArrayList list = new ArrayList();
				for(int i=0;i<filterValueList.length();i++)
				{
					list.add(filterValueList.getString(i));
				}
				filterMap.put(key,list);
			}
		}
	}

	/**
	 * Each element must be an object. Only the first key its iterator returns is used, with that
	 * key's integer value as the field type, and every field gets the same isDesc. E.g.
	 * [{"price":2}] with isDesc true gives one descending field price of type 2.
	 */
	private ZSSortField[] convertJSONToSortFieldMap(JSONArray sortObj,boolean isDesc) throws Exception
	{
		ZSSortField[] sortFields = new ZSSortField[sortObj.length()];
		for(int i=0;i<sortObj.length();i++)
		{
			JSONObject sortPair = sortObj.getJSONObject(i);
			String key = sortPair.keys().next();
			int value = sortPair.getInt(key);
			ZSSortField sortField = new ZSSortField(key,isDesc);
			sortField.setFieldType(value);
			sortFields[i]=sortField;
		}
		return sortFields;
	}

	/**
	 * Parses JSON array text into an ArrayList of strings, keeping order and duplicates.
	 */
	private ArrayList convertJSONArrStrToList(String jsonStr) throws Exception
	{
		JSONArray jsonArr = new JSONArray(jsonStr);
		ArrayList list = new ArrayList();

		for(int i=0;i<jsonArr.length();i++)
		{
			list.add(jsonArr.getString(i));
		}
		return list;
	}
}
