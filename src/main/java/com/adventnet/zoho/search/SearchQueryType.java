/*
 * Maps the integer query type codes 0 to 4 to enum constants: a static block fills a
 * code-to-constant map once when the class loads, and getSearchQueryType looks codes up in that
 * map.
 */
package com.adventnet.zoho.search;

import java.util.HashMap;
import java.util.Map;

public enum SearchQueryType
{
	QUERY_STRING (0),
	LUCENE_QUERY (1),
	JSON_QUERY (2),
	XML_QUERY (3),
	VECTOR_QUERY (4),
	;
	
	/**
	 * The default is LUCENE_QUERY, code 1, not the constant with code 0.
	 */
	public static final SearchQueryType DEFAULT = LUCENE_QUERY;
	
	private int queryType;
	
	SearchQueryType(int queryType)
	{
		this.queryType = queryType;
	}

	public int getType()
	{
		return queryType;
	}

	private static Map<Integer, SearchQueryType> searchQueryTypeMap = new HashMap<>();
	
	static
	{
		/**
		 * Populate required fields into map
		 */
		
		SearchQueryType[] values = SearchQueryType.values();
		
		for(SearchQueryType queryType : values)
		{
			searchQueryTypeMap.put(queryType.getType(), queryType);
		}
	}

	/**
	 * A code with no constant, such as 5 or -1, throws UnsupportedOperationException rather than
	 * returning null.
	 */
	public static SearchQueryType getSearchQueryType(int i) throws Exception
	{
		if(SearchQueryType.searchQueryTypeMap.containsKey(i))
		{
			return SearchQueryType.searchQueryTypeMap.get(i);
		}
		
		throw new UnsupportedOperationException("Invalid query type "+i);
	}

}
