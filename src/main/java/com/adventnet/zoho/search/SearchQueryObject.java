/*
 * Holds the parameters of one search request as a mutable, serializable object: query text and
 * type, paging, AND/OR/ANDOR/NOT filters, facets, summary and snippet settings, field metadata,
 * throttling limits and an optional vector query. Callers fill it through setters and read it back
 * through getters; nearly every accessor reads or writes a field directly, so collections and JSON
 * objects are shared by reference. A few setters touch two fields at once: setServiceName also
 * overwrites categoryServiceName, and setting the XML type also sets isXMLQuery. Static helpers
 * convert facet maps to and from a comma-separated string and convert between Map and JSONObject,
 * and toString writes a multi-line dump.
 */
package com.adventnet.zoho.search;

import com.adventnet.zoho.search.aggregations.Aggregator;
import com.adventnet.zoho.search.statistics.StatisticsInput;
import com.adventnet.zoho.search.util.SearchDFSConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class SearchQueryObject implements Serializable{

	String searchQuery;
        private boolean isXMLQuery=false;
        /**
         * Kept in step with isXMLQuery only toward XML: the second constructor, setXMLQuery(true)
         * and setSearchQueryType set both. setXMLQuery(false) clears only the flag and leaves this
         * type unchanged.
         */
        private SearchQueryType searchQueryType=SearchQueryType.DEFAULT;
        /**
         * Holds the vector search settings under the keys vectorField, vectorStrValue,
         * vectorStrQuery, vectorBoosting, chunkDocSearch, chunkReturnType and numOfChunksToReturn.
         * Null means no vector part, and every vector getter checks for that first.
         */
        private JSONObject vectorQueryObject;

        SearchDFSConstants.SEARCH_FEATURE_TYPE feature_type ;
	boolean fetchCategories;
	boolean fetchSearchResults=true;
	boolean fetchSpellSuggestion;
	boolean fetchSummary=false;
        boolean isExplain=false;
        boolean isPrintQuery=false;
	/**
	 * Raw list; it is stored and returned as given, with no type check on its elements.
	 */
	ArrayList fetchSummaryFields=new ArrayList();
	String fetchSummaryQuery;
        SortConfig sortConfig = new SortConfig();
        List<Aggregator> aggregatorList = new ArrayList<Aggregator>();
        List<StatisticsInput> statisticsList = new ArrayList<StatisticsInput>();
        /**
         * This and originalNumOfResultsToFetch are set only through their own setters and stay 0
         * until then; no other method here reads or changes them.
         */
        int originalStart;
        int originalNumOfResultsToFetch;
        
        boolean chunkSearchRetryInDfs;
        int maxNumOfChunkResultsToFetchFromDFS;
        int numOfChunkSearchRetriesInDFS;
        boolean keywordSearch=false;
	/**
	 * start and noOfResults are set together by the constructors and setFetchResults, or one at a
	 * time by setStartVal and setNoOfResults.
	 */
	int start;
	int noOfResults;
	String [] fieldsToFetch;
	/**
	 * Each kind of field metadata has a Map form and a JSONObject form in separate fields. The
	 * setters never convert one into the other; getJSONFromJMap and getJMapFromJSON do that when a
	 * caller asks.
	 */
	Map numericFieldsMap = new HashMap();
	JSONObject notAnalyzedStringFields = new JSONObject();
        JSONObject perFieldAnalyzerData;
	/**
	 * Starts as null, unlike notAnalyzedStringFields, which starts as an empty object.
	 */
	JSONObject multiValuedFieldsData = null; 
	Map notAnalyzedStringFieldsMap = new HashMap();
	Map perFieldAnalyzerDataMap = new HashMap();
	JSONObject customAnalyzerJson = new JSONObject();
	Map multiValuedFieldsDataMap = new HashMap();
	boolean splitDirectory=false;
	boolean isFetchSummaryCall = false;
	boolean isMultiFieldSummary = false;
	boolean fetchAllFieldsCall=true;
	/**
	 * -1 means unset; getCategCountToFetch swaps in the default the first time it is read.
	 */
	int categCountToFetch=-1;
	/**
	 * Each filter map goes from a field name to a List of values. Adding a field that is already
	 * present replaces its list rather than merging with it.
	 */
	HashMap orFilterMap = new HashMap();
	HashMap andFilterMap = new HashMap();
	HashMap andOrFilterMap = new HashMap();
	HashMap notFilterMap = new HashMap();
	String zuid = null;
	String serviceName;
	String categoryServiceName;
	String storeName = null;
	String indexDir = null;
	String apiKey = null;
	/**
	 * -1 means no module has been set; moduleIds stays null until setModuleIds is called.
	 */
	int moduleId = -1;
	int[] moduleIds = null;
	int indexType;
	ArrayList serviceVsFields = new ArrayList();
	ArrayList servicesToFilter = new ArrayList();
	ArrayList docIdsList = new ArrayList();
	int noOfSnippets = 2;
	int fragmentSize = SearchDFSConstants.FRAGMENT_SIZE;
	/**
	 * facetMap goes from a facet name to its ArrayList of fields. facetNamesList also gets names
	 * from addFacetName, so it can list names that have no map entry, and it can list the same
	 * name twice.
	 */
	HashMap facetMap = new HashMap();
	ArrayList facetNamesList = new ArrayList();
	/**
	 * Sort mode constants that take their values from SearchDFSConstants.
	 */
	public static final int SORT_RELEVANCE=SearchDFSConstants.sortFieldScore;
	public static final int SORT_INDEXORDER=SearchDFSConstants.sortFieldDoc;
	JSONObject recordBoostObj=null;
	boolean returnOnlyCountIfMoreResults=false;
	boolean isSharedCache=false;
	boolean enableDrillSideways=false;
	boolean isNewFieldModel=false;
	/**
	 * These four flags are written by the methods whose names end in NeedForSearch and read by the
	 * methods whose names end in Set.
	 */
	boolean isNumFieldMapNeed=false;
	boolean isNotAnalStrFieldsNeed=false;
	boolean isMultiValuedFieldsNeed=false;
	boolean isPerFieldAnalNeed=false;
	/**
	 * -1 until setBuildVerison is called.
	 */
	long buildVersion = -1;
        private String dfsFieldConfigCacheLevel = null; 
	
	JSONObject termVsSynonymObj;
        
        boolean findMatchedFields=false;
        
	JSONObject facetObj = new JSONObject();
	JSONObject scoringDataObj = null;
        /**
         * These throttling and threshold limits keep their defaults until changed.
         * throttleSearchCalls and checkSearchThreshold are read through doThrottleSearchCalls and
         * doCheckSearchThershold.
         */
        boolean throttleSearchCalls=false;
        int parallelSearchCallsPerBlockInNode = 100;
        int parallelSearchCallsPerNode = 500;
        boolean checkSearchThreshold=false;
        int batchSize=5000;
        int thresholdResultCount = 1000000;
        int thresholdSearchTime = 1000;
        SearchDFSConstants.HighlightTag highlightTag=null;
	/**
	 * Public, so it can be written directly as well as through setRefreshSearcherCache.
	 */
	public boolean refreshSearcherCache=false;
        /**
         * -1 means no refresh interval has been set. It is written by setSearchRefreshInterval and
         * read by getSearcherCacheRefreshInterval.
         */
        int refreshInterval=-1;
        boolean multiChunkSearch=false;
        /**
         * Public, so it can be written directly as well as through setOffSetSearch.
         */
        public boolean isOffSetSearch=false;
        private boolean enableOptimizeSort=false;
        

        public void setEnableOptimizeSort(boolean enableOptimizeSort) {
            this.enableOptimizeSort = enableOptimizeSort;
        }

        public boolean isEnableOptimizeSort() {
            return enableOptimizeSort;
        }
        
        public void setOffSetSearch(boolean val)
        {
            isOffSetSearch=val;
        }
        public boolean isOffSetSearch()
        {
            return isOffSetSearch;
        }
        
        public boolean isRefreshSearcherCache()
        {
            return refreshSearcherCache;
        }
	public int getSearcherCacheRefreshInterval()
        {
            return refreshInterval;
        }
	
	public void setSearchRefreshInterval(int interval)
        {
            refreshInterval=interval;
        }
	
        
	public void setRefreshSearcherCache(boolean refresh)
        {
            refreshSearcherCache=refresh;
        }
        /**
         * Public field that also has a getter and a setter; it defaults to 0.
         */
        public int offsetToStartCollect=0;
        public int getOffsetToStartCollect()
        {
            return offsetToStartCollect;
        }
        public void setOffsetToStartCollect(int offset)
        {
            offsetToStartCollect=offset;
        }

	/**
	 * The filter sections are built first through getFilterStr. Any vector details are added
	 * straight after the query text, before the first newline. If sortConfig or searchQueryType
	 * has been set to null, this method throws a NullPointerException.
	 */
	public String toString()
	{
	        
		String orFilterStr = getFilterStr(getORFilters());
		String andFilterStr = getFilterStr(getANDFilters());
		String notFilterStr = getFilterStr(getNOTFilters());
		String andOrFilterStr = getFilterStr(getANDORFilters());

		return 	              "search query : "+ searchQuery+getVectorQueryObjStr()+"\n"+
				      "fetchCategories : " + fetchCategories+"\n"+
	              "fetchSearchResults : " +fetchSearchResults+"\n"+ 
	              "fetchSpellSuggestion : " +fetchSpellSuggestion+"\n"+ 
	              "fetchSummary : " + fetchSummary+"\n"+ 
	              "fetchSummaryFields : "+ fetchSummaryFields+"\n"+ 
	              "fetchSummaryQuery : " + fetchSummaryQuery+"\n"+
				      " multiFieldSummary: " + isMultiFieldSummary+"\n"+
				      " isExplain: " + isExplain+"\n"+
                                      " isPrintQuery: " + isPrintQuery+"\n"+
	              "start : " + start+"\n"+
	              "noOfResults : " + noOfResults+"\n"+
	              "sortConfig : "+sortConfig.toString()+"\n"+
                      "scoreChangerObject : "+recordBoostObj+"\n"+
				" store name  : "+ storeName+"\n"+
				" index dir : "+ indexDir+"\n"+
				" index type : "+ indexType +"\n"+
				" split directory ? :  "+ splitDirectory+"\n"+
				" facet names :" +facetNamesList+"\n"+
				" facet fields : "+getCommaSepFacetFields(facetMap)+"\n"+
				" filters : \n OR filters : \n"+ orFilterStr+"\n AND filters : \n"+ andFilterStr+"\n NOT filters : \n" + notFilterStr+"\n ANDOR filters : \n"+ andOrFilterStr +"\n"+
				" servicesToFilter : "+servicesToFilter+"\n"+
				" noOfCodeSnipetts :"+ noOfSnippets+"\n"+
				" fragmentSize :"+fragmentSize+"\n"+
				" isFetchSummaryCall :"+isFetchSummaryCall+"\n"+
				" isFieldsForServiceCall :"+fetchAllFieldsCall+"\n"+
				" docIdsForStore :"+docIdsList+"\n"+
				" fieldsForService :"+serviceVsFields+"\n"+
				" returnOnlyCountIfMoreResults :" +returnOnlyCountIfMoreResults+"\n"+
				" isSharedCache : "+isSharedCache+"\n"+
	                        " New Facet Object :"+facetObj+"\n"+
	                        " scoringDataObject :"+scoringDataObj+"\n"+
				" enableDrillSideways :"+enableDrillSideways+"\n"+
				" isNewFieldModel :"+isNewFieldModel+"\n"+
				" TermVsSynonymObj :"+termVsSynonymObj+"\n"+
                                " SearchQueryType :"+searchQueryType.name();
	}
        /**
         * Returns an empty string when no vector object is set. When vectorField is present,
         * vectorStrValue is also read with get, which throws a JSONException if that key is
         * absent. So a vector object with a field but no value cannot be printed.
         */
        private String getVectorQueryObjStr()
        {
            if(vectorQueryObject==null)
            {
                return "";
            }
            StringBuilder strBuilder = new StringBuilder();
            if(vectorQueryObject.has("vectorField")){
                strBuilder.append("\nvector Field  : "+vectorQueryObject.get("vectorField"));
                strBuilder.append("\nvectorValue : "+vectorQueryObject.get("vectorStrValue"));
            }
            if( vectorQueryObject.has("vectorStrQuery")){
                strBuilder.append("\nvector String Query : "+vectorQueryObject.get("vectorStrQuery"));
            }
            if( vectorQueryObject.has("vectorStrValue")){
                strBuilder.append("\nvector String value : "+vectorQueryObject.get("vectorStrValue"));
            }
            if( vectorQueryObject.has("vectorBoosting")){
                strBuilder.append("\nvectorBoosting : "+vectorQueryObject.getString("vectorBoosting"));
            }
            return strBuilder.toString();
        }

	/**
	 * Writes one line per value, so {"status":[1,2]} gives two "field : status" lines. An empty
	 * map gives an empty string, and a field whose list is null causes a NullPointerException.
	 */
	private String getFilterStr(HashMap filterMap) {
		String filterStr = "";
		Iterator filterIter = filterMap.keySet().iterator();
		while (filterIter.hasNext()) {
			String field = (String)filterIter.next();
			List valueList = (List)filterMap.get(field);
			for (int i = 0; i < valueList.size(); i++) {
				Object value = valueList.get(i);
				filterStr += "field :  " + field + "  value  :  "+ value + "\n";
			}
		}
		return filterStr;
	}

	public SearchQueryObject()
	{

	}

	/**
	 * categoryServiceName starts out equal to serviceName; call setCategoryServiceName afterwards
	 * to make them differ.
	 */
	public SearchQueryObject(String serviceName, String queryStr, int start, int noOfResultsToFetch)
	{
		this.searchQuery = queryStr;
		this.start = start;
		this.noOfResults = noOfResultsToFetch;
		this.serviceName = serviceName;
		this.categoryServiceName = serviceName;
	}
        
        /**
         * Only XML_QUERY turns isXMLQuery on. If queryType is null, the type field is stored as
         * null and a later toString fails.
         */
        public SearchQueryObject(String serviceName, String queryStr, int start, int noOfResultsToFetch,SearchQueryType queryType)
	{
		this.searchQuery = queryStr;
		this.start = start;
		this.noOfResults = noOfResultsToFetch;
		this.serviceName = serviceName;
		this.categoryServiceName = serviceName;
                searchQueryType=queryType;
                if(searchQueryType==SearchQueryType.XML_QUERY)
                {
                    this.isXMLQuery = true;
                }
	}

	public void setSearchQuery(String query)
	{
		this.searchQuery=query;
	}
	public String getSearchQuery()
	{
		return this.searchQuery;
	}
	/**
	 * Turning the flag on also forces the query type to XML_QUERY. Turning it off changes only the
	 * flag.
	 */
	public void setXMLQuery(boolean isXMLQuery)
	{
		this.isXMLQuery=isXMLQuery;
                if(isXMLQuery)
                {
                    this.searchQueryType=SearchQueryType.XML_QUERY;
                }

	}
	public boolean isXMLQuery()
	{
		return isXMLQuery;
	}
	public boolean isPrintQuery()
	{
		return isPrintQuery;
	}
	public void setPrintQuery(boolean isPrintQuery)
	{
		this.isPrintQuery=isPrintQuery;
	}
       
       /**
        * The int is resolved by SearchQueryType.getSearchQueryType, and any exception it throws
        * reaches the caller. The method can set isXMLQuery but never clears it, so moving from XML
        * to another type leaves the flag true until setXMLQuery(false) is called.
        */
       public void setSearchQueryType(int searchType) throws Exception
       {
            this.searchQueryType = SearchQueryType.getSearchQueryType(searchType);
            if(this.searchQueryType == SearchQueryType.XML_QUERY)
            {
                this.isXMLQuery = true;
            }
       }
       public SearchQueryType getSearchQueryType()
       {
           return searchQueryType;
       }
	public void setKeywordSearch(boolean isKeywordSearch)
	{
		this.keywordSearch=isKeywordSearch;
	}
	public boolean isKeywordSearch()
	{
		return keywordSearch;
	}
	public void setAPIKey(String apiKey)
	{
		this.apiKey =apiKey;
	}
	
	public String getAPIKey()
	{
		return this.apiKey;
	}
	public void setModuleId(int moduleId)
	{
		this.moduleId =moduleId;
	}
	
	public int getModuleId()
	{
		return this.moduleId;
	}
        
	public void setModuleIds(int[] moduleIds)
	{
		this.moduleIds =moduleIds;
	}
	
	public int[] getModuleIds()
	{
		return this.moduleIds;
	}

	/**
	 * Sets both paging values in one call, which is the same as calling setStartVal and then
	 * setNoOfResults.
	 */
	public void setFetchResults(int start, int numOfResultsToFetch) {

		this.start=start;
		this.noOfResults=numOfResultsToFetch;

	}


	/**
	 * Setter method for start parameter
	 * @param start starting record index
	 * @see in constructor
	 */

	public void setStartVal(int start) {

		this.start=start;

	}

	/**
	 * Getter method for start parameter
	 * @see in constructor
	 */

	public int getStartVal() {

		return this.start;

	}

	/**
	 * Setter method for noOfResults parameter
	 * @param noOfResults number of results to fetch
	 * @see in constructor
	 */

	public void setNoOfResults(int noOfResults) {

		this.noOfResults=noOfResults;

	}

	/**
	 * Getter method for noOfResults parameter
	 * @see in constructor
	 */

	public int getNoOfResults() {

		return this.noOfResults;

	}

	public void setFetchSummary(boolean fetchSummary)
	{
		this.fetchSummary=fetchSummary;
	}
  
  /**
   * Setter method for explain 
   */
  public void setIsExplain(boolean isexplain)
	{
		this.isExplain=isexplain;
	}
	

	/**
	 * Reads the flag written by setIsExplain, which defaults to false.
	 */
	public boolean getIsExplain()
	{
		return this.isExplain;
	}
	
	public boolean getFetchSummary()
	{
		return this.fetchSummary;
	}
    
    public void setFetchSummaryQuery(String summaryQuery)
    {
    	this.fetchSummaryQuery=summaryQuery;
    }
    
    
    public String getFetchSummaryQuery()
    {
    	return this.fetchSummaryQuery;
    }
    
	public void setFetchSummaryFields(ArrayList summaryFields)
	{
		this.fetchSummaryFields=summaryFields;
	}
	
	public ArrayList getFetchSummaryFields()
	{
		return this.fetchSummaryFields;
	}
	
	public void setMultiFieldSummary(boolean fetchMultiFieldSummary)
	{		
		this.isMultiFieldSummary = fetchMultiFieldSummary;
	}
	
	public boolean isMultiFieldSummary()
	{
		return this.isMultiFieldSummary;
	}
	
    /**
	 * Setter method for fieldsToFetch parameter
	 * @param fieldsToFetch fields which we want to be fetched
	 */

	public void setFieldsToFetch(String [] fieldsToFetch) {
		this.fieldsToFetch = fieldsToFetch;

	}

	/**
	 * Getter method for fieldsToFetch parameter
	 */
	public String [] getFieldsToFetch() {

		return this.fieldsToFetch;

	}

	public void setNumericFieldsMap(Map numericFieldsMap)
    {
		 this.numericFieldsMap = numericFieldsMap;
    }

	public Map getNumericFieldsMap()
    {
    	return this.numericFieldsMap;
    }

	public void setNotAnalyzedStringFields(JSONObject notAnalyzedStringFields)
    {
		this.notAnalyzedStringFields = notAnalyzedStringFields;
    }

	public JSONObject getNotAnalyzedStringFields()
    {
    	return this.notAnalyzedStringFields;
    }

	/**
	 * Setter method for fetchCategories parameter
	 * @param fetchCategories whether categories are to be fetched
	 */

	public void setFetchCategories(boolean fetchCategories) {
		this.fetchCategories = fetchCategories;

	}

	/**
	 * Getter method for fetchCategories parameter
	 */
	public boolean getFetchCategories() {

		return fetchCategories;

	}

	/**
	 * Setter method for fetchSearchResult parameter
	 * @param fetchSearchResults whether search results are to be fetched
	 */

	public void setFetchSearchResult(boolean fetchSearchResults) {
		this.fetchSearchResults = fetchSearchResults;

	}

	/**
	 * Getter method for fetchSearchResult parameter
	 */
	public boolean getFetchSearchResult() {

		return fetchSearchResults;

	}

	/**
	 * Setter method for fetchSpellSuggestion parameter
	 * @param fetchSpellSuggestion whether spell suggestions are to be fetched
	 */
	public void setFetchSpellSuggestion(boolean fetchSpellSuggestion) {
		this.fetchSpellSuggestion = fetchSpellSuggestion;

	}

	/**
	 * Getter method for fetchSpellSuggestion parameter
	 */
	public boolean getFetchSpellSuggestion() {

		return fetchSpellSuggestion;

	}

	public void addORFilter(String fieldName, List values) {

		orFilterMap.put(fieldName, values);

	}


	/**
	 * Returns the live map, so changes made by the caller alter this query's filters. The other
	 * filter getters work the same way.
	 */
	public HashMap getORFilters() {

		return orFilterMap;

	}

	public void addANDFilter(String fieldName, List values) {

		andFilterMap.put(fieldName, values);

	}


	public HashMap getANDFilters() {

		return andFilterMap;

	}

	public void addANDORFilter(String fieldName, List values) {

		andOrFilterMap.put(fieldName, values);

	}


	public HashMap getANDORFilters() {

		return andOrFilterMap;

	}

	public void addNOTFilter(String fieldName, List values) {

		notFilterMap.put(fieldName, values);

	}


	public HashMap getNOTFilters() {

		return notFilterMap;

	}

	public void setStoreName(String storeName)
	{
		this.storeName=storeName;
	}

	public String getStoreName()
	{
		return this.storeName;
	}

	/**
	 * The list is stored by reference and is read back through getDocIdsForFetchSummary.
	 */
	public void setDocIdsForFetchSummary(ArrayList docIdsList) {
		this.docIdsList = docIdsList;

	}

	public ArrayList getDocIdsForFetchSummary() {

		return docIdsList;

	}
	
	public void setNoOfSnippetsForSummary(int numOfSnippets) {
		this.noOfSnippets = numOfSnippets;

	}
	public int getNoOfSnippets() {

		return this.noOfSnippets;

	}
	public void setFragmentSizeForSummary(int fragmentSize)
	{
		this.fragmentSize = fragmentSize;
	}
	public int getFragmentSizeForSummary()
	{
		return this.fragmentSize;
	}

	public void setFetchSummaryCall(boolean isFetchSummaryCall)
	{
		this.isFetchSummaryCall = isFetchSummaryCall;
	}
	public boolean isFetchSummaryCall()
	{
		return this.isFetchSummaryCall;
	}

	/**
	 * Writes fetchAllFieldsCall, which defaults to true; toString prints this value under the
	 * label isFieldsForServiceCall.
	 */
	public void setFieldsForServiceCall(boolean isFieldsForServiceCall)
	{
		this.fetchAllFieldsCall = isFieldsForServiceCall;
	}
	public boolean isFetchAllFieldsCall()
	{
		return this.fetchAllFieldsCall;
	}

	public void setFieldsListForService(ArrayList serviceVsFieldsList)
	{
		this.serviceVsFields = serviceVsFieldsList;
	}

	public ArrayList getFieldsListForService() {

		return this.serviceVsFields;

	}

	public void setServicesFilter(ArrayList servicesToFilter)
	{
		this.servicesToFilter = servicesToFilter;
	}

	public ArrayList getServicesFilter() {

		return this.servicesToFilter;

	}

	public void setIndexDir(String indexDir)
	{
		this.indexDir=indexDir;
	}
	public String getIndexDir()
	{
		return this.indexDir;
	}

	public void setSplitDirectory(boolean isSplitDirectory)
	{
		this.splitDirectory=isSplitDirectory;
	}

	public boolean isSplitDirectory()
	{
		return this.splitDirectory;
	}

	public void setIndexType(int indexType)
	{
		this.indexType=indexType;
	}

	public int getIndexType()
	{
		return this.indexType;
	}

	public void setReturnOnlyCountIfMoreResultsFlag(boolean returnOnlyCountIfMoreResults)
	{
		this.returnOnlyCountIfMoreResults = returnOnlyCountIfMoreResults;
	}

	public boolean isReturnOnlyCountIfMoreResults()
	{
		return this.returnOnlyCountIfMoreResults;
	}

	public void addFacetName(String facetName)
	{
		facetNamesList.add(facetName);
	}

	public List getFacetNames()
	{
		return facetNamesList;
	}

	public void setCategCountToFetch(int categCountToFetch)
	{
		this.categCountToFetch = categCountToFetch;
	}

	// -1 means unset; falls back to a default of 40
	public int getCategCountToFetch()
	{
		// This getter writes the default back into the field, so later reads skip this branch.
		// Calling setCategCountToFetch(-1) makes the next read apply the default again.
		if(categCountToFetch == -1){
			categCountToFetch = SearchDFSConstants.FACETSDIMENSIONSCOUNT;
		}
		return this.categCountToFetch;
	}

	/**
	 * Updates both the map and the name list. Calling it twice with the same name replaces the map
	 * entry but adds a second copy of the name to facetNamesList.
	 */
	public void addFacetFields(String facetName,ArrayList facetFieldList)
	{
		facetMap.put(facetName,facetFieldList);
		facetNamesList.add(facetName);
	}

	public HashMap getFacetFields()
	{
		return facetMap;
	}

	/**
	 * Writes each facet as its name followed by ":field" for each of its fields, and puts commas
	 * between facets; firstTime prevents a leading comma. For example, {a:[x,y], b:null} gives
	 * "a:x:y,b" or "b,a:x:y", depending on HashMap order. An empty map gives "". Any value that is
	 * not an ArrayList causes a ClassCastException.
	 */
	public static String getCommaSepFacetFields(HashMap facetMap)
	{
		String facetNameFields="";
		Iterator facetIterator = facetMap.keySet().iterator();
		boolean firstTime=true;
		while(facetIterator.hasNext())
		{
			String facetName = (String)facetIterator.next();
			Object object = facetMap.get(facetName);
			if(object!=null){
				ArrayList facetFieldList = (ArrayList)object;
				String commaSepFields = facetName;
				for(int i=0;i<facetFieldList.size();i++)
				{
					Object facetFieldName = facetFieldList.get(i);
					commaSepFields = commaSepFields+":"+facetFieldName;
				}
				if(firstTime)
				{
					facetNameFields = commaSepFields;
					firstTime=false;
				}else
				{
					facetNameFields = facetNameFields+","+commaSepFields;
				}    
			}else
			if(firstTime)
				{
					facetNameFields = facetName;
					firstTime=false;
				}else
				{
					facetNameFields = facetNameFields+","+facetName;
				}    
		}
		return facetNameFields;
	}

	/**
	 * Returns null for a null map; otherwise it copies each entry into a new JSONObject without
	 * copying the values themselves. Every key must be a String, or the cast throws a
	 * ClassCastException.
	 */
	public static JSONObject getJSONFromJMap(Map jMap) throws Exception{
		JSONObject jsonObj=null;
		if(jMap!=null){
			jsonObj = new JSONObject();
			Iterator fieldNameIter = jMap.keySet().iterator();
			while (fieldNameIter.hasNext())
			{
				String fieldName = (String)fieldNameIter.next();
				Object fieldValue = jMap.get(fieldName);
				jsonObj.put(fieldName,fieldValue);
			}
		}
		return jsonObj;
	}

	/**
	 * The reverse of getJSONFromJMap: null gives null, and values are copied as they are, so
	 * nested JSONObjects stay JSONObjects.
	 */
	public static Map getJMapFromJSON(JSONObject jsonObj){
		Map jMap= null;
		if(jsonObj!=null){
			jMap = new HashMap();
			Iterator fieldNameIter = jsonObj.keys();
			while (fieldNameIter.hasNext())
			{
				String fieldName = (String)fieldNameIter.next();
				Object fieldValue = jsonObj.get(fieldName);
				jMap.put(fieldName,fieldValue);
			}
		}
		return jMap;
	}

	/**
	 * Reads the format written by getCommaSepFacetFields. For example, "a:x:y,b" gives {a:[x,y],
	 * b:[]}, so a facet that had a null value comes back as an empty list. StringTokenizer skips
	 * empty pieces, so ",," adds nothing. A piece made only of colons has no name and causes a
	 * NoSuchElementException. If a name repeats, its last piece wins.
	 */
	public static HashMap getHashMapFromCommaSepValues(String facetNameFields)
	{
		HashMap facetFieldsMap=new HashMap();
		StringTokenizer strTokens = new StringTokenizer(facetNameFields,",");
		String token="";
		String facetName="";
		while(strTokens.hasMoreTokens())
		{
			token = strTokens.nextToken();
			StringTokenizer subTokens = new StringTokenizer(token,":");
			facetName = subTokens.nextToken();
			ArrayList facetFieldList = new ArrayList();
			while(subTokens.hasMoreTokens())
			{
				String facetField = subTokens.nextToken();
				facetFieldList.add(facetField);    
			}
			facetFieldsMap.put(facetName,facetFieldList);
		}
		return facetFieldsMap;
	}

	public void setSharedCache(boolean sharedCacheStatus)
	{
		this.isSharedCache=sharedCacheStatus;
	}

	public boolean isSharedCache()
	{
		return this.isSharedCache;

	}

	public void setFacetObject(JSONObject facetObj)
	{
		this.facetObj = facetObj;
	}

	/**
	 * Returns the live object; this field starts as an empty JSONObject rather than null.
	 */
	public JSONObject getFacetObject()
	{
		return this.facetObj;

	}
	public JSONObject getScoringDataObj()
	{
		return this.scoringDataObj;
	}	
	/**
	 * Stored by reference; toString prints it as scoreChangerObject.
	 */
	public void setRecordBoostObj(JSONObject scoreChanger)
        {
            recordBoostObj=scoreChanger;
        }
        public JSONObject getRecordBoostObj()
        {
            return recordBoostObj;
        }
    
	public void setScoringDataObj(JSONObject scoringDataObj)
	{
		this.scoringDataObj = scoringDataObj;
	}
	//per field analyzer config data
	public JSONObject getPerFieldAnalyzerData()
	{
		return perFieldAnalyzerData;
	}
	
	public void setPerFieldAnalyzerData(JSONObject perFieldAnalyzerData)
	{
		this.perFieldAnalyzerData = perFieldAnalyzerData;
	}
    
	//custom analyzer config
	public void setCustomAnalyzerData(JSONObject customAnalyzerData)
	{
		// Replaces the default empty object. Passing null makes getCustomAnalyzerConfig return
		// null.
		customAnalyzerJson = customAnalyzerData;
	}
	
	//multi valued fields data
	public void setMultiValuedFieldsData(JSONObject multiValuedFieldsData)
	{
		this.multiValuedFieldsData = multiValuedFieldsData;
	}

	//multi valued fields data
	public JSONObject getMultiValuedFieldsData()
	{
		return multiValuedFieldsData;
	}

	public Map getPerFieldAnalyzerDataMap()
	{
		return perFieldAnalyzerDataMap;
	}
	
	public JSONObject getCustomAnalyzerConfig()
	{
		return customAnalyzerJson;
	}
    
    public void setPerFieldAnalyzerDataMap(Map perFieldAnalyzerData)
	{
		this.perFieldAnalyzerDataMap = perFieldAnalyzerData;
	}
    
    public void setMultiValuedFieldsDataMap(Map multiValuedFieldsData)
	{
		this.multiValuedFieldsDataMap = multiValuedFieldsData;
	}
    
    public Map getMultiValuedFieldsDataMap()
	{
		return multiValuedFieldsDataMap;
	}
    
    
     public void setNotAnalyzedStringFieldsMap(Map notAnalyzedFieldsMap)
	{
		this.notAnalyzedStringFieldsMap = notAnalyzedFieldsMap;
	}
    
    public Map getNotAnalyzedStringFieldsMap()
	{
		return this.notAnalyzedStringFieldsMap;
	}
    /**
     * Also overwrites categoryServiceName, so setCategoryServiceName must come after this call or
     * its value is lost.
     */
    public void setServiceName(String serviceName)
    {
    	this.serviceName = serviceName;
		this.categoryServiceName = serviceName;
    }
    
    public String getServiceName()
    {
    	return this.serviceName;
    }
	
	public void setCategoryServiceName(String categServiceName)
    {
    	this.categoryServiceName = categServiceName;
    }

    public String getCategoryServiceName()
    {
    	return this.categoryServiceName;
    }
        public void setDrillSideways(boolean dswvalue)
        {
            this.enableDrillSideways=dswvalue;
        }
        public boolean isDrillSidewaysEnabled()
        {
            return enableDrillSideways;
        }
        public SortConfig getSortConfig() {
            return sortConfig;
        }
        public void setSortConfig(SortConfig sortConfig) {
            this.sortConfig = sortConfig;
        }
		
        public void setAggregatorList(List<Aggregator> aggList)
        {
        	this.aggregatorList = aggList;
        }
		
		public List<Aggregator> getAggregatorList()
		{
			return this.aggregatorList;
		}
        
        public void setStatisticsList(List<StatisticsInput> statList)
        {
        	this.statisticsList = statList;
        }
    
	public List<StatisticsInput> getStatisticsList()
	{
		return this.statisticsList;
	}
    
    public boolean isFindMatchedFields()
    {
    	return this.findMatchedFields;
    }
    
    /**
     * Despite the name, this is a setter; isNumericFieldMapSet reads the value back.
     */
    public void isNumFieldMapNeedForSearch(boolean isNumFieldMapNeed)
    {
    	this.isNumFieldMapNeed = isNumFieldMapNeed;
    }
	
	public boolean isNumericFieldMapSet()
	{
		return this.isNumFieldMapNeed;
	}

	public void isNotAnalStrFieldsNeedForSearch(boolean isNotAnalStrFieldsNeed)
	{
		this.isNotAnalStrFieldsNeed = isNotAnalStrFieldsNeed;
	}
	
	public boolean isNotAnalyzedStringFieldsSet()
	{
		return this.isNotAnalStrFieldsNeed;
	}

	/**
	 * Sets the flag read by isMultiValFieldsSet.
	 */
	public void addMultiValFieldsNeedForSearch(boolean isMultiValFieldsNeed)
	{
		this.isMultiValuedFieldsNeed = isMultiValFieldsNeed;
	}
	
	public boolean isMultiValFieldsSet()
	{
		return this.isMultiValuedFieldsNeed;
	}
	
	public void setPerFieldAnalNeedForSearch(boolean isPerFieldAnalNeed)
	{
		this.isPerFieldAnalNeed = isPerFieldAnalNeed;
	}
	
	public boolean isPerFieldAnalSet()
	{
		return this.isPerFieldAnalNeed;
	}
	
	/**
	 * Sets the value returned by getBuildVersion.
	 */
	public void setBuildVerison(long version)
	{
		this.buildVersion=version;
	}
	
	public long getBuildVersion()
	{
		return buildVersion;
	}

        public String getDfsFieldConfigCacheLevel() {
            return dfsFieldConfigCacheLevel;
        }

        public void setDfsFieldConfigCacheLevel(String dfsFieldConfigCacheLevel) {
            this.dfsFieldConfigCacheLevel = dfsFieldConfigCacheLevel;
        }
	public void setNewFieldModel(boolean isNewFieldModel)
	{
		this.isNewFieldModel=isNewFieldModel;
	}

	public boolean isNewFieldModel()
	{
		return this.isNewFieldModel;
	}
	
	public void setSynonymData(JSONObject synonymObj)
	{
		this.termVsSynonymObj=synonymObj;
	}
        public JSONObject getSynonymData()
        {
            return this.termVsSynonymObj;
        }
        public void setFindMatchedFields(boolean matchedFields)
        {
            findMatchedFields=matchedFields;
        }
        /**
         * Reads the flag written by setThrottleSearchCalls, which defaults to false.
         */
        public boolean doThrottleSearchCalls()
        {
            return throttleSearchCalls;
        }
        public void setThrottleSearchCalls(boolean throttleSearchCalls)
        {
            this.throttleSearchCalls = throttleSearchCalls;
        }
        /**
         * Reads the flag written by setCheckSearchThreshold.
         */
        public boolean doCheckSearchThershold()
        {
            return this.checkSearchThreshold;
        }
        public void setCheckSearchThreshold(boolean checkSearchThershold)
        {
            this.checkSearchThreshold = checkSearchThershold;
        }

        public int getParallelSearchCallsPerBlockInNode() {
            return parallelSearchCallsPerBlockInNode;
        }

        public void setParallelSearchCallsPerBlockInNode(int parallelSearchCallsPerBlocknode) {
            this.parallelSearchCallsPerBlockInNode = parallelSearchCallsPerBlocknode;
        }

        public int getParallelSearchCallsPerNode() {
            return parallelSearchCallsPerNode;
        }

        public void setParallelSearchCallsPerNode(int parallelSearchCallsPerNode) {
            this.parallelSearchCallsPerNode = parallelSearchCallsPerNode;
        }

        public int getBatchSize() {
            return batchSize;
        }

        public void setBatchSize(int batchSize) {
            this.batchSize = batchSize;
        }

        public void setHighlightTag(SearchDFSConstants.HighlightTag htag)
        {
            this.highlightTag=htag;
        }
        public SearchDFSConstants.HighlightTag getHighlightTag()
        {
            return this.highlightTag;
        }
        public void setThresholdResultCount(int resultCount)
        {
            this.thresholdResultCount=resultCount;
        }
        public int getThresholdResultCount()
        {
            return this.thresholdResultCount;
        }
        
        public void setThresholdSearchTime(int thresholdSearchTime)
        {
            this.thresholdSearchTime=thresholdSearchTime;
        }
        public int getThresholdSearchTime()
        {
            return this.thresholdSearchTime;
        }
        public void setZuid(String zuid)
        {
            this.zuid=zuid;
        }
        public String getZuid()
        {
            return this.zuid;
        }

    public void setMultiChunkSearch(boolean multiChunk)
    {
        this.multiChunkSearch=multiChunk;
    }
    public boolean isMultiChunkSearch()
    {
        return multiChunkSearch;
    }

	/**
	 * Returns null when no vector object is set. If the object is set but has no vectorField key,
	 * getString throws a JSONException.
	 */
	public String getVectorField()
	{
		if(this.vectorQueryObject!=null)
		{
			return this.vectorQueryObject.getString("vectorField");
		}
		return null;
	}
	
	/**
	 * Works like getVectorField, but reads the vectorStrValue key.
	 */
	public String getVectorStringValue()
	{
            if(this.vectorQueryObject!=null)
            {
                return this.vectorQueryObject.getString("vectorStrValue");
            }
            return null;
	}
	/**
	 * Returns 1.0f when there is no vector object or it has no vectorBoosting key, so boosting has
	 * no effect by default.
	 */
	public float getVectorBoosting()
	{
            if(this.vectorQueryObject!=null&&(this.vectorQueryObject.has("vectorBoosting")))
            {
                return this.vectorQueryObject.getFloat("vectorBoosting");
            }
            return 1.0f;
	}
	/**
	 * Returns an enum ordinal, so the order of CHUNK_RETURN_TYPE matters to callers. For example,
	 * {"chunkDocSearch":true} gives UNIQUE's ordinal, and
	 * {"chunkDocSearch":true,"chunkReturnType":2} gives 2 unchecked. If chunkDocSearch is false or
	 * missing, or the object is null, the result is NONE's ordinal.
	 */
	public int getChunkReturnType()
	{
            if(this.vectorQueryObject!=null&&this.vectorQueryObject.has("chunkDocSearch")&&this.vectorQueryObject.getBoolean("chunkDocSearch"))
            {
                if(vectorQueryObject.has("chunkReturnType"))
                {
                    return this.vectorQueryObject.getInt("chunkReturnType");
                }
                else
                {
                    return SearchDFSConstants.CHUNK_RETURN_TYPE.UNIQUE.ordinal();
                }
            }
            else
            {
                return SearchDFSConstants.CHUNK_RETURN_TYPE.NONE.ordinal();
            }
	}

    /**
     * Defaults to 1 when no vector object is set or it has no numOfChunksToReturn key; a stored
     * value is returned as it is.
     */
    public int getNumOfChunksToReturn() {
        if(this.vectorQueryObject!=null&&this.vectorQueryObject.has("numOfChunksToReturn"))
        {
            return this.vectorQueryObject.getInt("numOfChunksToReturn");
        }
        return 1;
    }
    
    public int getOriginalStart() {
        return originalStart;
    }

    public void setOriginalStart(int originalStart) {
        this.originalStart = originalStart;
    }

    public int getOriginalNumOfResultsToFetch() {
        return originalNumOfResultsToFetch;
    }

    public void setOriginalNumOfResultsToFetch(int originalNumOfResultsToFetch) {
        this.originalNumOfResultsToFetch = originalNumOfResultsToFetch;
    }

    /**
     * Reads the flag written by setChunkSearchRetryInDfs, which defaults to false. The two chunk
     * limits below likewise default to 0.
     */
    public boolean getChunkSearchRetryInDfs() {
        return chunkSearchRetryInDfs;
    }

    public void setChunkSearchRetryInDfs(boolean chunkSearchRetryInDfs) {
        this.chunkSearchRetryInDfs = chunkSearchRetryInDfs;
    }

    public int getMaxNumOfChunkResultsToFetchFromDFS() {
        return maxNumOfChunkResultsToFetchFromDFS;
    }

    public void setMaxNumOfChunkResultsToFetchFromDFS(
            int maxNumOfChunkResultsToFetchFromDFS) {
        this.maxNumOfChunkResultsToFetchFromDFS = maxNumOfChunkResultsToFetchFromDFS;
    }

    public int getNumOfChunkSearchRetriesInDFS() {
        return numOfChunkSearchRetriesInDFS;
    }

    public void setNumOfChunkSearchRetriesInDFS(int numOfChunkSearchRetriesInDFS) {
        this.numOfChunkSearchRetriesInDFS = numOfChunkSearchRetriesInDFS;
    }
    /**
     * Stores the object by reference, so later changes to it change what the vector getters and
     * toString return.
     */
    public void setVectorQueryObj(JSONObject vectorqueryObj)
    {
        this.vectorQueryObject=vectorqueryObj;
    }
    public JSONObject getVectorQueryObj()
    {
        return this.vectorQueryObject;
    }
}
