/*
 * Collects the keys, codes and small lookups that the indexing and search code share. These
 * include JSON and property key strings, class and method names held as plain strings, operation
 * codes, change-type codes, error codes, and field, analyzer and similarity codes. Operation codes
 * (INSERT = 0, UPDATE = 1, ...) and change-type codes (FULL_CHANGE = 1, PARTIAL_CHANGE = 2, ...)
 * are separate number spaces, and getChunkOpTypeInt and getChangeTypeInt translate between them
 * for fourteen paired kinds. Several enums carry their numeric code in an overridden toString, so
 * callers read codes with toString, never ordinal. getMajorExceptions and getMinorExceptions sort
 * error codes as decimal strings, and HighlightTag builds the markup that wraps matched text in
 * summaries.
 */
package com.adventnet.zoho.search.util;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * SearchDFSConstants contains all the constants that are used for Indexing and Searching operations. 
 * 
 */
public class SearchDFSConstants 
{
	/*
	 * Name of the Java class that deals with Indexing Operations 
	 * in Lucene 4
	 */
	public static final String LUCENE4_INDEX_HANDLER_CLASS_NAME = 
			"com.adventnet.zoho.search.dfs.Lucene4IndexHandler";
	
	/*
	 * Name of the Java class that deals with Indexing Operations 
	 * in Lucene 9
	 */
	public static final String LUCENE9_INDEX_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene9IndexHandler";

    /**
     * Class names kept as plain strings are not checked by the compiler. Moving or renaming the
     * vector index handler class therefore needs this value edited by hand, and a mismatch is not
     * caught at compile time.
     */
    public static final String LUCENE9_VECTOR_INDEX_HANDLER_CLASS_NAME =
            "com.adventnet.zoho.search.dfs.Lucene9VectorIndexHandler";

	/**
	 * Same rule as the vector handler name above: this string must track the real package and
	 * class name of the chunk index handler.
	 */
	public static final String LUCENE9_CHUNK_INDEX_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene9ChunkIndexHandler";
	
	/*
	 * Name of the Java class that deals with Index Stats Operations
	 * in Lucene 4
	 */
	public static final String LUCENE4_INDEX_STATS_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene4IndexStatsHandler";
	
	/*
	 * Name of the Java class that deals with Index Stats Operations
	 * in Lucene 9
	 */
	public static final String LUCENE9_INDEX_STATS_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene9IndexStatsHandler";
	
	/*
	 * Name of the Java class that deals with search(Old Searcher) Operations
	 * in Lucene 4
	 */
	public static final String LUCENE4_OLD_SEARCH_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene4OldSearchHandler";
	
    /*
     * Name of the Java class that deals with search(Regular Searcher) Operations
     * in Lucene 4
     */
	public static final String LUCENE4_NEW_SEARCH_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene4NewSearchHandler";
	
	/*
     * Name of the Java class that deals with search(Regular Searcher) Operations
     * in Lucene 9
     */
	public static final String LUCENE9_SEARCH_HANDLER_CLASS_NAME =
			"com.adventnet.zoho.search.dfs.Lucene9SearchHandler";
	
    /**
     * {@link SearchDFSConstants#LUCENE4} is the Dynamic reference code
     * of Lucene 4
     */
    public static final String LUCENE4 = "l4";
    
    /**
     * {@link SearchDFSConstants#LUCENE9} is the Dynamic reference code
     * of Lucene 9
     */
    public static final String LUCENE9 = "l9";
	
    /*
     * Name of the Java class that deals with Lucene 4 binaries
     * in Lucene 4
     */
	public static final String LUCENE4_IMPL_CLASS_NAME =
			"com.adventnet.zoho.search.dfslucene4.Lucene4Impl";
	
	/*
     * Name of the Java class that deals with Lucene 9 binaries
     * in Lucene 9
     */
	public static final String LUCENE9_IMPL_CLASS_NAME =
			"com.adventnet.zoho.search.dfslucene9.Lucene9Impl";	
	
	/**
	 * Holds only the name of a property key, never the key value itself.
	 */
	public static final String SEARCH_DFS_AUTHKEY  = "search.dfs.authkey";
	
	/**
	 * Method names held as strings, one per indexer operation. Like the class names above, nothing
	 * ties them to a real method at compile time, so renaming a target method means updating the
	 * matching string here. Each value is case-sensitive, e.g. updateIndex is not UpdateIndex.
	 */
	public static final String INDEXER_ADD_INDEX_METHOD_NAME = "index";
	public static final String INDEXER_UPDATE_INDEX_METHOD_NAME = "updateIndex";
	public static final String INDEXER_DELETE_AND_ADD_METHOD_NAME = "deleteAndIndex";
	public static final String INDEXER_REMOVE_INDEX_METHOD_NAME = "removeIndex";
	public static final String INDEXER_REMOVE_INDEX_BASED_ON_CRITERIA_METHOD_NAME = "removeIndexBasedOnCriteria";
	public static final String INDEXER_UPDATE_INDEX_BASED_ON_CRITERIA_METHOD_NAME = "updateIndexBasedOnCriteria";
	public static final String INDEXER_UPDATE_INDEX_BASED_ON_CRITERIA_NEW_METHOD_NAME = "updateIndexBasedOnCriteriaNew";
	public static final String INDEXER_INITIAL_SYNC_CONTENT_UPDATE_METHOD_NAME = "initialSyncContentUpdate";
	public static final String INDEXER_BULK_INSERT_INDEX_METHOD_NAME = "bulkInsert";
	public static final String INDEXER_BULK_UPDATE_INDEX_METHOD_NAME = "bulkUpdateIndex";
	public static final String INDEXER_BULK_DELETE_INDEX_METHOD_NAME = "bulkDeleteIndex";
	public static final String INDEXER_REFRESH_INDEX_METHOD_NAME = "refreshIndex";
	public static final String INDEXER_UPGRADE_INDEX_METHOD_NAME = "upgradeIndexOperations";
	public static final String INDEXER_MERGE_INDEX_METHOD_NAME = "mergeIndex";
	public static final String DELETE_OTHER_SERVICE_IN_LOCAL_DIR = "deleteOtherServiceDataInLocalDir";
	public static final String INDEXER_SPLIT_INDEX_METHOD_NAME = "splitIndex";
	public static final String INDEXER_GET_AND_ADD_METHOD_NAME = "getAndAddIndex";
	public static final String INDEXER_HANDLE_DUPLICATE_RECORDS = "handleDuplicateRecords";
    public static final String DO_PARENT_INDEX_COPY = "parentIndexCopy";
    /**
     * bulkIndexOperations and parentIndexCopy carry no INDEXER_ prefix in their Java names, but
     * their values are plain strings in the same style as the lines above.
     */
    public static final String BULK_INDEX_OPERATIONS = "bulkIndexOperations";
	/**
	 * {@link SearchDFSConstants#FILE_STORE_ID} is a key name used
	 * for the file store id
	 */
	public static final String FILE_STORE_ID = "fs.id";
	
	/**
	 * Grid prefixes ending in a colon. LOCAL_DFS and REMOTE_DFS equal MAIN_DFS_GRID_ID and
	 * REMOTE_DFS_GRID_ID further down plus a trailing colon, so a change to one needs the same
	 * change to the other. REMOTE2_DFS has no matching grid id constant in this class.
	 */
	public static final String LOCAL_DFS = "NN_Search:";
	public static final String REMOTE_DFS = "NNRSB1:";
	public static final String REMOTE2_DFS = "NNG:";
	
	/**
	 * Keys used in facet request and response objects: the category object, numeric ranges and
	 * split, traversed paths and numeric fields.
	 */
	public static final String CATEGORY_OBJ = "category_obj";
	public static final String NUMERIC_RANGES = "numeric_facet_ranges";
	public static final String NUMERIC_SPLIT = "numeric_facet_split";
	public static final String PATH_TRAVERSED = "path_traversed";
	public static final String NUMERIC_PATH_TRAVERSED_RANGES = "numeric_path_traversed";
	public static final String FACET_NUMERIC_FIELDS = "numeric_fields_obj";
	public static final String CATEGORY_COUNT_OBJ = "categ_count";
	/**
	 * FACET_COUNT_FIELD, COUNT, CRAWL_QUEUE_COUNT and QUEUE_COUNT all hold the same string count,
	 * so inside one JSON object they address one slot and the last put wins.
	 */
	public static final String FACET_COUNT_FIELD  = "count";
	/**
	 * Facet sizing: 40 dimensions, and a per-request limit whose default of 100 is half the
	 * ceiling of 200. All three are compile-time constants, so classes compiled against them
	 * inline the numbers and must be recompiled if a value changes here.
	 */
	public static final int FACETSDIMENSIONSCOUNT = 40;
	public static final int FACETS_MAX_LIMIT = 200;
	public static final int FACETS_DEFAULT_VALUE= 100;
	// Keys of the location parameters in a search request
	public static final String LATITUDE_FIELD 	            = "latitude";
	public static final String LONGITUDE_FIELD 				= "longitude";
	public static final String RADIUS_FIELD 				= "radius";
	/**
	 * FIELD holds field, the same string as MULTI_SNIPPET_FIELD_KEY; MATCH_VALUE holds value,
	 * while VALUE further down holds the single letter v.
	 */
	public static final String FIELD 						= "field";
	public static final String MATCH_VALUE 					= "value";
	/**
	 * Fixed grid level 11 for spatial fields; as a static final int it is inlined into callers at
	 * compile time.
	 */
	public static final int SPATIAL_GRID_LEVEL 				= 11;
	
	public static final String METAREINDEXING = "metaReindexing";
	
    /**
     * QUERY_FIELD and BOOSTING_FIELD_NAME hold the same string fieldName, so a query object and a
     * boost object use one key name for the field.
     */
    public static final String QUERY_BOOST = "boost";
    public static final String QUERY_FIELD = "fieldName";
    
    /**
     * Query-type names and their parameter keys, grouped by query kind. Boolean, term and fuzzy
     * queries each have a plain name plus a short r-prefixed resolver variant and an eq-prefixed
     * equal-score variant; the similarity codes RESOLVER_SIMILARITY and EQUAL_SCORE_SIMILARITY
     * further down carry the matching names.
     */
    public static final String BOOLEAN_QUERY_NAME = "BooleanQuery";
    public static final String RESOLVER_BOOLEAN_QUERY_NAME = "rBooleanQN";
    public static final String EQUAL_SCORE_BOOLEAN_QUERY_NAME = "eqBooleanQN";
    public static final String BOOLEAN_QUERY_COORD = "disableCoord";
    public static final String BOOLEAN_QUERY_MIN_MATCH = "minimumNumberShouldMatch";
    /**
     * Two constants on one line: Clause names a clause entry and occurs names its occurrence key.
     */
    public static final String BOOLEAN_QUERY_CLAUSE = "Clause", BOOLEAN_QUERY_CLAUSE_OCCURS = "occurs";
    public static final String BOOLEAN_QUERY_CLAUSE_OCCURS_MUST = "must", BOOLEAN_QUERY_CLAUSE_OCCURS_SHOULD = "should", BOOLEAN_QUERY_CLAUSE_OCCURS_FILTER = "filter";
    /**
     * The four occurrence values are must, should, filter and mustNot; mustNot is camel-cased
     * while the other three are all lowercase, so a lowercase mustnot would match none of them.
     */
    public static final String BOOLEAN_QUERY_CLAUSE_OCCURS_MUST_NOT = "mustNot";
    
    public static final String MATCH_ALLDOCS_QUERY_NAME = "MatchAllDocsQuery";
    
    public static final String DISJUNCTION_MAXQUERY_NAME = "DisJunctionMaxQuery";
    public static final String DISJUNCTION_MAXQUERY_CLAUSE = "disjunctionclause";
    /**
     * Keys of the disjunction-max query: its name, its clause list and the tie-breaker multiplier.
     */
    public static final String DISJUNCTION_MAXQUERY_TIEBREAKER_MULTIPLIER = "tieBreakerMultiplier";
    
    public static final String TERM_QUERY_NAME = "TermQuery";
    public static final String RESOLVER_TERM_QUERY_NAME = "rTermQN";
    public static final String EQUAL_SCORE_TERM_QUERY_NAME = "eqTermQN";
    
    public static final String CONSTANT_SCORE_QUERY_NAME = "ConstantScoreQuery";
    
    public static final String WILDCARD_QUERY_NAME = "WildcardQuery";
    public static final String PREFIX_QUERY_NAME = "PrefixQuery";
    /**
     * The two rewrite names below match two Lucene MultiTermQuery rewrite classes, both of which
     * are built with a maximum term count; rewriteMethod and rewriteSize are the keys beside them.
     */
    public static final String PREFIX_QUERY_REWRITE_METHOD = "rewriteMethod";
    public static final String PREFIX_QUERY_REWRITE_SIZE = "rewriteSize";
    public static final String PREFIX_QUERY_TOP_TERMS_BOOST_ONLY_BOOLEAN_QUERY_REWRITE = "TopTermsBoostOnlyBooleanQueryRewrite";
    public static final String PREFIX_QUERY_TOP_TERMS_SCORING_BOOLEAN_QUERY_REWRITE = "TopTermsScoringBooleanQueryRewrite";
    public static final String PHRASE_QUERY_NAME = "PhraseQuery";
    public static final String FUZZY_QUERY_NAME = "FuzzyQuery";
    public static final String RESOLVER_FUZZY_QUERY_NAME = "rFuzzyQN";
    public static final String EQUAL_SCORE_FUZZY_QUERY_NAME = "eqFuzzyQN";
    /**
     * maxEdits and prefixLength match the names of Lucene FuzzyQuery constructor arguments; Lucene
     * rejects a maxEdits above 2.
     */
    public static final String FUZZY_QUERY_MAX_EDITS = "maxEdits";
    public static final String FUZZY_QUERY_PREFIX_LENGTH = "prefixLength";
    /**
     * Synonym query name and its orQuery key.
     */
    public static final String SYNONYM_QUERY_NAME = "SynonymQuery";
    public static final String SYNONYM_OR_QUERY   = "orQuery";

    // Vector search constants
    public static final String VECTOR_QUERY_NAME = "KnnVec";
    /**
     * Keys of a nearest-neighbour vector query object: target field, vector value, and a query
     * filter or a string filter.
     */
    public static final String VECTOR_QUERY_FIELD = "KnnVecField";
    public static final String VECTOR_VALUE = "KnnVecVal";
    public static final String VECTOR_QUERY_FILTER = "KnnVecFilter";
    public static final String VECTOR_QUERY_STRING_FILTER = "KnnVecStrFilter";
    /**
     * Vector request keys: the vector field, a string query with its value, boosting and the query
     * object.
     */
    public static final String VECTOR_FIELD = "vectorField";
    public static final String VECTOR_STRING_QUERY = "vectorStrQuery";
    public static final String VECTOR_STRING_VALUE = "vectorStrValue";
    public static final String VECTOR_BOOSTING = "vectorBoosting";
    public static final String VECTOR_QUERY_OBJET = "vectorQueryObj";
    /**
     * Keys for reranking, chunk-level search and how many chunks come back; the CHUNK_RETURN_TYPE
     * enum below carries the matching name.
     */
    public static final String RERANK_VECTOR_RESULTS = "rerankVectorResults";
    public static final String CHUNK_DOC_SEARCH = "chunkDocSearch";
    public static final String CHUNK_RETURN_TYPE_KEY = "chunkReturnType";
    public static final String NUM_OF_CHUNKS_TO_RETURN = "numOfChunksToReturn";
    public static final String INCREASE_VECTOR_RESULTS_COUNT = "increaseVectorResultsCount";
    /**
     * irrelevantCutOffType pairs by name with IRRELEVANT_CUTOFF_TYPE below; percentageCutOff,
     * relativeGap and percentile are keys named after three of its modes.
     */
    public static final String IRRELEVANT_CUTOFF_TYPE_KEY = "irrelevantCutOffType";
    public static final String PERCENTAGE_CUTOFF = "percentageCutOff";
    public static final String RELATIVE_GAP = "relativeGap";
    public static final String PERCENTILE = "percentile";
    /**
     * Keys for the modules that have vector fields and for filter queries, in plural and singular
     * forms that are separate keys.
     */
    public static final String MODULES_WITH_VECTOR_FIELDS = "modulesWithVectorFields";
    public static final String FILTER_QUERIES = "filter_queries";
    public static final String FILTER_QUERY = "filterQuery";
    public static final String VECTOR_QUERY_EXECUTION_MODE="vectorQueryExecutionMode";
    /**
     * Execution mode codes 0, 1 and 2 for a vector query; NORMAL_KNN_QUERY is 0.
     */
    public static final int NORMAL_KNN_QUERY = 0;
    public static final int ZS_KNN_QUERY = 1;
    public static final int ZS_KNN_QUERY_FOR_EXACT_SEARCH = 2;
    /**
     * Result fields normalized_score and bucket_id; RESULT_BUCKET below lists the three bucket
     * names.
     */
    public static final String NORMALIZED_SCORE_FIELD = "normalized_score";
    public static final String RESULT_BUCKET_FIELD = "bucket_id";
    /**
     * Keys for the chunk search retry flag, the paging values kept under separate original keys,
     * and the upper bounds on fetched results and on retries.
     */
    public static final String CHUNK_SEARCH_RETRY_IN_DFS = "chunkSearchRetryInDfs";
    public static final String ORIGINAL_START = "originalStart";
    public static final String ORIGINAL_NUM_OF_RESULTS_TO_FETCH = "originalNumOfResultsToFetch";
    public static final String VECTOR_MAX_NUM_OF_RESULTS_TO_FETCH_FROM_DFS = "vectorMaxNumOfResultsToFetchFromDFS";
    public static final String VECTOR_NUM_OF_CHUNK_SEARCH_RETRIES_IN_DFS = "vectorNumOfChunkSearchRetriesInDFS";
    /**
     * Reranker choices as the strings 0 to 3, not ints, so they are compared with equals against a
     * string; comparing an int 0 to DEFAULT_RERANKER with equals is always false.
     */
    public static final String DEFAULT_RERANKER = "0";
    public static final String SMALL_RERANKER = "1";
    public static final String BASE_RERANKER = "2";
    public static final String MULTILINGUAL_RERANKER = "3";

    /**
     * Kinds of search feature. This enum has no toString override, so name() and toString() both
     * give the constant name, e.g. VECTOR_SEARCH; NONE is first, so its ordinal is 0.
     */
    public enum SEARCH_FEATURE_TYPE {
        NONE,
        GLOBAL_SEARCH,
        API_SEARCH,
        AUTO_SUGGEST,
        PUBLIC_SEARCH,
        USER_SEARCH,
        WEBSITE_SEARCH,
        CONNECTOR_SEARCH,
        ORGINDEX_SEARCH,
        VECTOR_SEARCH,
        HYBRID_SEARCH
    }

    /**
     * Chunk return modes named after the chunkReturnType key; no constant carries a numeric code,
     * so valueOf on the exact name is the built-in lookup and throws IllegalArgumentException for
     * an unknown name.
     */
    public enum CHUNK_RETURN_TYPE {
        NONE,
        UNIQUE,
        N_MAX,
        ALL
    }

    /**
     * Seven cutoff modes, NONE first; like CHUNK_RETURN_TYPE it has no codes, so names must match
     * exactly, e.g. RELATIVE_GAP and not relativeGap.
     */
    public enum IRRELEVANT_CUTOFF_TYPE {
        NONE,
        PERCENTAGE,
        MEAN,
        MEAN_AND_PERCENTAGE,
        RELATIVE_GAP,
        BAND_PERCENTILE,
        CLUSTER_NORMALIZED_BUCKET
    }

    /**
     * Three result buckets in declaration order; ordinal 0 is TOP and 2 is LEAST.
     */
    public enum RESULT_BUCKET {
        TOP,
        MEDIUM,
        LEAST
    }

    /**
     * Numeric range keys. lowerTerm, upperTerm, includeLower and includeUpper are the same strings
     * the term range keys below hold, so both range kinds use one set of bound keys.
     */
    public static final String NUMERIC_RANGE_QUERY_NAME = "NumericRangeQuery";
    public static final String NUMERIC_RANGE_QUERY_MIN = "lowerTerm";
    public static final String NUMERIC_RANGE_QUERY_MAX = "upperTerm";
    public static final String NUMERIC_RANGE_QUERY_MIN_INCLUDE = "includeLower";
    public static final String NUMERIC_RANGE_QUERY_MAX_INCLUDE = "includeUpper";
    public static final String NUMERIC_RANGE_QUERY_PRECISION = "precisionStep";
    /**
     * The four type names below are lowercase words, not the numeric data type codes such as LONG
     * = 1 or DOUBLE = 4.
     */
    public static final String NUMERIC_RANGE_QUERY_DATA_TYPE = "type";
    public static final String NUMERIC_RANGE_QUERY_DATA_TYPE_INT = "int";
    public static final String NUMERIC_RANGE_QUERY_DATA_TYPE_LONG = "long";
    public static final String NUMERIC_RANGE_QUERY_DATA_TYPE_DOUBLE = "double";
    public static final String NUMERIC_RANGE_QUERY_DATA_TYPE_FLOAT = "float";

    public static final String TERM_RANGE_QUERY_NAME = "TermRangeQuery";
    public static final String TERM_RANGE_QUERY_LOWER_TERM = "lowerTerm";
    public static final String TERM_RANGE_QUERY_UPPER_TERM = "upperTerm";
    public static final String TERM_RANGE_QUERY_LOWER_INCLUDE = "includeLower";
    public static final String TERM_RANGE_QUERY_UPPER_INCLUDE = "includeUpper";

    /**
     * Names for AND and OR criteria queries, with criDisJ as a separate short key.
     */
    public static final String AND_CRITERIA_QUERY_NAME = "ANDCriteriaQuery";
    public static final String OR_CRITERIA_QUERY_NAME = "ORCriteriaQuery";
    public static final String DISJUNCTION_FOR_CRITERIA_QUERY = "criDisJ";

    public static final String RANGE_QUERY_NAME = "RangeQuery";

    public static final String PREFIXFOROBJECT = "ziao999";
    /**
     * At most 200 criteria in a primary-key based bulk delete; the value matches FACETS_MAX_LIMIT
     * but the two constants are independent.
     */
    public static final int PK_BASED_BULK_DELETE_CRITERIA_LIMIT = 200;

    /**
     * Arrays.asList returns a fixed-size list backed by an array, so add or remove throws
     * UnsupportedOperationException, though set still changes an element for every reader. It
     * holds 28 lowercase entries, and List.contains uses equals, so a mixed-case token finds no
     * entry unless lowered first.
     */
    public static final List<String> ELISION_CHAR_LIST = Arrays.asList("c", "l", "all", "dall", "dell", "nell", "sull", "coll", "pell", "gl", "agl", "dagl", "degl", "negl", "sugl", "un", "m", "t", "s", "v", "d", "qu", "n", "j", "jusqu", "quoiqu", "lorsqu", "puisqu");
    
    /**
     * The fuzzy tuning values are static but not final, so any code may reassign them at run time
     * and the new value is seen JVM-wide. With the values here the two length thresholds are 4 and
     * 9, so a 6-letter word is at or above the first and below the second.
     */
    public static int fuzzyConstantPrefixLength 		  = 1;
    public static int minimumLengthforFuzzy 	  		  = 4;
    public static int minimumLengthForEditDistance2 	  = 9;
    /**
     * A regex source string, not a compiled Pattern: [a-zA-Z]+ accepts one or more ASCII letters
     * only, so fuzzy123 or a word with an accented letter does not match as a whole.
     */
    public static final String FUZZY_PATTERN 			  = "[a-zA-Z]+";
    
    /**
     * Word split bounds, also non-final: a word length of 7 to 25 and a minimum piece length of 2.
     * With these values a 10-letter word lies inside the bounds and a 5-letter word below them.
     */
    public static int searchWordMinimumLengthToSplit      = 7;
    public static int searchWordMaximumLengthToSplit      = 25;
    public static int minimumLengthOfWordAfterSplit       = 2;
    /**
     * A single comma; it has no special meaning as a regex, so String.split on it splits at each
     * comma.
     */
    public static final String VALUES_SEPARATOR_FOR_FACETING = ",";
    
    public static final String BOOSTING_FIELD_NAME         = "fieldName";
    
    /**
     * Record and work-graph boost keys. The ...NEW constant holds a different string from its
     * neighbour, so the two keys never collide.
     */
    public static final String RECORD_BOOST_OBJ      					 = "recordBoostObj";
	public static final String RECORD_BOOST_OBJ_EFFECTIVE_PERCENTAGE 	 = "recordBoostObjEffectivePercentage";
	public static final String WORKGRAPH_BOOST_EFFECTIVE_PERCENTAGE 	 = "workGraphBoostEffectivePercentage";
	public static final String WORKGRAPH_BOOST_EFFECTIVE_PERCENTAGE_NEW  = "workGraphBoostEffectivePercentageTest";
    /**
     * maxCount and minCount are the bounds kept inside a boost object.
     */
    public static final String MAXCOUNT_IN_BOOSTOBJ   		   			 = "maxCount";
    public static final String MINCOUNT_IN_BOOSTOBJ   		   			 = "minCount";
    
    public static final String PK_BASED_CRITERIA_KEY                     = "pk_based_criteria_key";
    
    /**
     * Upgrade outcome codes 0 to 4 as non-final statics. Here 1 marks completion and 0 failure, so
     * success is tested by comparing with upgradeCompleteCode, not by testing for 0; a
     * reassignment anywhere changes what every comparison sees.
     */
    public static int upgradeCompleteCode = 1;
    public static int upgradeFailedCode   = 0;
    public static int lockNotObtainedError = 2;
    public static int upgradeBlockNotFound = 3;
    public static int upgradeDfsClientError = 4;
	
    /**
     * {@value SearchDFSConstants#INDEX_STATS_COLLECTOR_CLASS_NAME} is the name of the
     * java class where all the methods relevant to getting the Index
     * Statsitics information are present. 
     */
    public static final String INDEX_STATS_COLLECTOR_CLASS_NAME = 
    		"com.adventnet.zoho.search.dfs.IndexStatsCollector";
    /**
     * {@value SearchDFSConstants#INDEX_STATISTICS_METHOD_NAME} is the name of the
     * method that holds code to fetch Index Statistics
     */
    public static final String INDEX_STATISTICS_METHOD_NAME = "indexStats";
    
    /**
     * {@value SearchDFSConstants#INDEX_STATS_GROUPING_SEARCH_METHOD_NAME} is the 
     * name of the method that holds code to do GroupingSearch - 
     * for getting the Module Wise Counts
     */
    public static final String INDEX_STATS_GROUPING_SEARCH_METHOD_NAME = 
    		"groupByUsingGroupingSearch";
    
    /**
     * {@value SearchDFSConstants#INDEX_STATS_TOTAL_HIT_COUNTER_METHOD_NAME}
     */
    public static final String INDEX_STATS_TOTAL_HIT_COUNTER_METHOD_NAME = 
    		"groupByUsingTotalHitCounter";
    
    /**
     * {@value SearchDFSConstants#INDEX_STATS_INDEX_METRICS_METHOD_NAME}
     */
    public static final String INDEX_STATS_INDEX_METRICS_METHOD_NAME = 
    		"getBlockMetaInfo";
    
    /**
     * {@value SearchDFSConstants#INDEX_STATS_FIELDS_METHOD_NAME}
     */
    public static final String INDEX_STATS_FIELDS_METHOD_NAME = 
    		"getBlockFields";
    
    /**
     * {@value SearchDFSConstants#PER_DOC_INDEX_STATISTICS_METHOD_NAME}
     */
    public static final String PER_DOC_INDEX_STATISTICS_METHOD_NAME = 
    		"perDocIndexStats";
    
    /**
     * {@value SearchDFSConstants#INDEX_STATISTICS_FIELD_TERM_COUNT_METHOD_NAME}
     */
    public static final String INDEX_STATISTICS_FIELD_TERM_COUNT_METHOD_NAME = 
    		"fieldStats";
    
    
    /**
     * {@value SearchDFSConstants#INDEX_STATISTICS_ALL_FIELD_TERM_COUNT_METHOD_NAME}
     */
    public static final String INDEX_STATISTICS_ALL_FIELD_TERM_COUNT_METHOD_NAME = 
    		"allFieldStats";
    /**
     * {@value SearchDFSConstants#INDEX_STATISTICS_GET_INDEX_FILES_METHOD_NAME}
     */
    public static final String INDEX_STATISTICS_GET_INDEX_FILES_METHOD_NAME = 
    		"indexFileStats";
    /**
     * {@value SearchDFSConstants#ALL_FIELDS_NAME} is the dynamic field
     * where in all the data is stored and used in search - default field
     */
    public static final String ALL_FIELDS_NAME = "all_fields";

    /**
     * {@value SearchDFSConstants#ENC_ALL_FIELDS_NAME} is the dynamic field
     * where in all the encrypted data is stored and used for search
     * This field is not analyzed and hence only exact word search is possible
     */
    public static final String ENC_ALL_FIELDS_NAME = "enc_all_fields";

    /**
     * Minimum length of the work before applying edge gram analyzer.
     * Words lesser than this length will not be analyzed.
     */
    public static final int EDGE_GRAM_MIN_WORD_LENGTH = 1;
    
    /**
     * Pattern that represents a term in the edgeGram field should be
     * treated as an exact term only. This term would be prefixed with the
     * ZO Identifier in the field.
     */
    public static final String EXACT_TOKEN_PATTERN_FOR_EAR_EDGEGRAM = "##$";
    
    /**
     * Prefix length 4 for fuzzy queries on exact edge-gram terms, larger than
     * fuzzyConstantPrefixLength, which starts at 1.
     */
    public static final int FUZZY_QUERY_PREFIX_LENGTH_FOR_EDGEGRAM_EXACT = 4;
    
	/**
	 * The string equals the constant's own name.
	 */
	public static final String PARENT_FILE_COPY = "PARENT_FILE_COPY";
	/**
     * {@link SearchDFSConstants#STORE_NAME_CONSTANT} is used while
     * creating Search Requests
     */
    public static final String STORE_NAME_CONSTANT  = "STORE_NAME";
    
    /**
     * {@link SearchDFSConstants#MODULE_ID_CONSTANT} is used while
     * creating Search Requests - PK Value
     */
    public static final String MODULE_ID_CONSTANT   = "MODULE_ID";
    
    /**
     * {@link SearchDFSConstants#ENTITY_ID_CONSTANT} is used while
     * creating Search Requests - PK Value
     */
    public static final String ENTITY_ID_CONSTANT   = "ENTITY_ID";

    /**
     * Keys for the preprocessing configuration and for the per-module flag about ID search.
     */
    public static final String PREPROCESSING_CONF   = "preProcessingConfig";

    public static final String IS_IDSEARCH_DISABLED = "isIDSearchDisabledModule";

    /**
     * {@link SearchDFSConstants#PROCESSING_MODULE_ID} is used to store Ids
     * of processing searching modules
     */
    public static final String PROCESSING_MODULE_ID = "processingModuleId";

    /**
     * Index scope codes 1 to 7 with no gaps. Unlike most codes in this class they are not final,
     * so they can be reassigned at run time.
     */
    public static int userIndex = 1;
    public static int sharedIndex = 2;
    public static int groupIndex = 3;
    public static int publicIndex = 4;
    public static int orgIndex = 5;
    public static int workSpaceIndex = 6;
    public static int folderSharedIndex = 7;


    /**
     * Directory names for vector, chunk vector and chunk source data. They share the _zs_ prefix
     * with other reserved names here, such as _zs_meta, _zs_links and _zs_snippets.
     */
    public static final String VECTOR_DIRECTORY = "_zs_vector";
    public static final String CHUNK_VECTOR_DIRECTORY = "_zs_chunk_vector";
    public static final String CHUNK_SOURCE_DIRECTORY = "_zs_chunk_src";
    
    public static final String VECTOR_FILE_IDS = "_zs_vector_file_ids";
    public static final String META_DIRECTORY = "_zs_meta";

    public static final String LINKS_DIRECTORY = "_zs_links";
    /**
     * The single letter V marks a vector chunk match.
     */
    public static final String VECTOR_CHUNK_MATCH_TYPE = "V";

    /**
     * Document kind codes as strings, 0 for a parent document and 1 for a chunk; they are compared
     * with equals, and an int 0 never equals them.
     */
    public static final String PARENT_DOC = "0";
    public static final String CHUNK_DOC = "1";


    /**
     * A lowercase-named enum with one constant, VECTOR_INDEX.
     */
    public enum deltaServices {
        VECTOR_INDEX
    }

    /**
     * Keys for a file write: target path, the overwrite, DR-write and gzip flags, and the
     * replication count.
     */
    public static final String FILEPATH="filePath";
	public static final String OVERWRITE="overwrite";
	public static final String DRWRITE="drWrite";
	public static final String GZIPWRITE = "gzipWrite";
    public static final String REPLICATIONCOUNT = "replicationCount";

    /**
     * Async Constants
     */
    public static final String JOB_ID = "JOB_ID";
    /**
     * Key for the feature type of an async job; SEARCH_FEATURE_TYPE is the enum with the matching
     * name.
     */
    public static final String FEATURE_TYPE = "FEATURE_TYPE";

    /**
     * Delta Service Migration Methods
     **/
    public static final int DELTA_SERVICE_INDEX_MIGRATION = 0;
    /**
     * Migration method codes 0 to 2, starting with DELTA_SERVICE_INDEX_MIGRATION at 0.
     */
    public static final int WORKGRAPH_ENUM_INDEX_MIGRATION = 1;
    public static final int PARENT_VECTOR_INDEX_MIGRATION = 2;

    /**
     * Flag that represents the kind of operation that has
     * to be performed.
     * <BR> {@value SearchDFSConstants#INSERT} -  Index Insert Operation
     * <BR> {@value SearchDFSConstants#UPDATE} -  Index Update Operation
     * <BR> {@value SearchDFSConstants#DELETE} -  Index Delete Operation
     * <BR> {@value SearchDFSConstants#DELETE_ON_CRITERIA} -  Index Delete Operation Using Criteria
     * <BR> {@value SearchDFSConstants#REINDEX}  - Offline Index Operation (Index Upgrade)
     * <BR> {@value SearchDFSConstants#INDEX_OPERATION_LOCK}  - Index Operation Lock before reindex or offline operation.
	 * <BR> {@value SearchDFSConstants#INITIAL_SYNC_META} - Initial Sync Meta Operation
     */
    public static final int INSERT 						 = 0;
    /**
     * Operation codes form their own number space, separate from the change-type codes below. For
     * example 1 is UPDATE here but FULL_CHANGE there, so an int must be converted with
     * getChunkOpTypeInt or getChangeTypeInt, never reused across the two.
     */
    public static final int UPDATE 						 = 1;
    public static final int DELETE 						 = 2;
    public static final int DELETE_ON_CRITERIA 			 = 3;
    public static final int UPDATE_ON_CRITERIA           = 4;

	public static final int INITIAL_SYNC_CONTENT_UPDATE  = 5;
	public static final int INITIAL_SYNC_META 		 	 = 6;
	public static final int REINDEX 				   	 = 7;
	public static final int INDEX_OPERATION_LOCK 		 = 8;
	public static final int DELETE_AND_ADD 				 = 9;
	public static final int BULK_INSERT 				 = 10;
	public static final int BULK_UPDATE 			 	 = 11;
	public static final int BULK_DELETE 				 = 12;
	public static final int INITIAL_SYNC 				 = 13;
	public static final int TRASH_INDEX 				 = 14;
	public static final int REFRESH_INDEX 				 = 15;
	public static final int MODULE_REINDEX                = 16;
	/**
	 * GET_AND_ADD 17, PK_BASED_BULK_DELETE 18 and UPGRADE_INDEX 19 close the contiguous run 0 to
	 * 19.
	 */
	public static final int GET_AND_ADD                           = 17;
	
	public static final int PK_BASED_BULK_DELETE          = 18;
	public static final int UPGRADE_INDEX                 = 19;
	/**
	 * After 19 the codes jump to 30, 31, 41, 45, 50 and 51, and the source does not list them in
	 * numeric order, e.g. OFFLINE_APPEND_INDEX 41 is declared after SHARD_LOCK_DISABLE 51.
	 */
	public static final int OFFLOAD_LOCK                  = 30;
    public static final int OFFLOAD_INDEX                 = 31;
	public static final int END_OF_CHANGE                 = 50;
	public static final int SHARD_LOCK_DISABLE			 = 51;
	/**
	 * 41 and 45 are also the values of OFFLINE_APPEND_INDEX_CHANGE and
	 * CRITERIA_BASED_REINDEX_CHANGE, so for these two kinds the operation code and change code
	 * coincide. Neither getChunkOpTypeInt nor getChangeTypeInt maps them.
	 */
	public static final int OFFLINE_APPEND_INDEX 		 = 41;
	public static final int CRITERIA_BASED_REINDEX       = 45;
	
	/**
	 * Flag that represents the change type
	 * <B> Types of change</B><BR>
	 * <BR> {@value SearchDFSConstants#FULL_CHANGE}
	 * <BR> {@value SearchDFSConstants#PARTIAL_CHANGE}
	 */
	public static final int FULL_CHANGE    = 1;
	/**
	 * Change-type codes, separate from the operation codes above. Each has a CHANGE_TYPE twin with
	 * the same number in its toString, except BULK_CHANGE 11, REFRESH_INDEX_CHANGE 23 and the
	 * offload pair 31 and 32, which have none.
	 */
	public static final int PARTIAL_CHANGE = 2;
	public static final int DELETE_CHANGE  = 3;
	public static final int DELETE_CRITERIA_CHANGE  = 4;
	public static final int UPDATE_CRITERIA_CHANGE = 5;
	public static final int INITIAL_SYNC_CONTENT_UPDATE_CHANGE = 6;
	public static final int INITIAL_SYNC_META_CHANGE = 7;
	/**
	 * Reindex runs come in start, body and end codes: 8, 9, 10 here; module reindex uses 18, 19,
	 * 20, offline append 40, 41, 42 and criteria reindex 44, 45, 46.
	 */
	public static final int REINDEX_START_CHANGE = 8;
	public static final int REINDEX_CHANGE = 9;
	public static final int REINDEX_END_CHANGE = 10;
	
	public static final int BULK_CHANGE = 11;
	public static final int DELETE_AND_ADD_CHANGE = 12;
	public static final int BULK_INSERT_CHANGE = 13;
	public static final int BULK_UPDATE_CHANGE = 14;
	public static final int BULK_DELETE_CHANGE = 15;
	public static final int INITIAL_SYNC_CHANGE = 16;
	public static final int TRASH_INDEX_CHANGE = 17;
	public static final int MODULE_REINDEX_START_CHANGE = 18;
	public static final int MODULE_REINDEX_CHANGE = 19;
	public static final int MODULE_REINDEX_END_CHANGE = 20;
	
	public static final int GET_AND_ADD_CHANGE = 21;
	public static final int PK_BASED_BULK_DELETE_CHANGE = 22;
	
	public static final int REFRESH_INDEX_CHANGE = 23;
	
	/**
	 * OFFLOAD_LOCK_CHANGE is 31, which is also the operation code of OFFLOAD_INDEX, while
	 * OFFLOAD_INDEX_CHANGE is 32; the two number spaces share values without sharing meanings.
	 */
	public static final int OFFLOAD_LOCK_CHANGE  = 31;
    public static final int OFFLOAD_INDEX_CHANGE = 32;
    
    public static final int OFFLINE_APPEND_INDEX_CHANGE = 41;
    /**
     * The start code 40 is declared after the main code 41, so the source order is not numeric.
     */
    public static final int OFFLINE_APPEND_INDEX_START_CHANGE = 40;
    public static final int OFFLINE_APPEND_INDEX_END_CHANGE = 42;
    
    public static final int CRITERIA_BASED_REINDEX_START_CHANGE = 44;
    public static final int CRITERIA_BASED_REINDEX_CHANGE = 45;
    public static final int CRITERIA_BASED_REINDEX_END_CHANGE = 46;
    /**
     * INDEXCOPY_CHANGE 25 is also what getChunkOpType compares against, where it yields
     * CHUNK_OP_TYPE.INDEXCOPY, whose toString is 25.
     */
    public static final int INDEXCOPY_CHANGE = 25;
    
    /**
     * FS_DOC_CHANGE has the same value as PARTIAL_CHANGE, 2, so the two cannot be told apart once
     * stored as an int.
     */
    public static final int FS_DOC_CHANGE = 2;
    
    /**
     * Enum view of the change codes, each constant overriding toString to return its number as a
     * decimal string, e.g. BULK_INSERT_CHANGE.toString() gives 13. Declaration order differs from
     * numeric order (UPDATE_CRITERIA_CHANGE, value 5, is declared third, with ordinal 2), so
     * ordinal() cannot stand in for the code. Use toString, or Integer.parseInt on it, to get the
     * int matching the constants above.
     */
    public enum CHANGE_TYPE{
	   FULL_CHANGE { public String toString(){ return "1";}},
	   PARTIAL_CHANGE { public String toString(){ return "2";}},
	   UPDATE_CRITERIA_CHANGE { public String toString(){ return "5";}},
	   DELETE_CHANGE { public String toString(){ return "3";}},
	   DELETE_CRITERIA_CHANGE { public String toString(){ return "4";}},
	   INITIAL_SYNC_CONTENT_UPDATE_CHANGE { public String toString(){ return "6";}},
	   INITIAL_SYNC_META_CHANGE { public String toString(){ return "7";}},
	   REINDEX_START_CHANGE { public String toString(){ return "8";}},
	   REINDEX_CHANGE { public String toString(){ return "9";}},
	   REINDEX_END_CHANGE { public String toString(){ return "10";}},
	   DELETE_AND_ADD_CHANGE { public String toString(){ return "12";}},
	   BULK_INSERT_CHANGE { public String toString(){return "13";}},
	   BULK_UPDATE_CHANGE { public String toString(){return "14";}},
	   BULK_DELETE_CHANGE { public String toString(){return "15";}},
	   INITIAL_SYNC_CHANGE { public String toString(){return "16";}},
	   TRASH_INDEX_CHANGE { public String toString(){return "17";}},
	   MODULE_REINDEX_START_CHANGE {public String toString() { return "18";}},
	   MODULE_REINDEX_CHANGE { public String toString() { return "19";}},
	   MODULE_REINDEX_END_CHANGE { public String toString() { return "20";}},
	   GET_AND_ADD_CHANGE { public String toString() { return "21";}},
	   PK_BASED_BULK_DELETE_CHANGE { public String toString() { return "22";}},
	   OFFLINE_APPEND_INDEX_CHANGE { public String toString() { return "41";}},
	   OFFLINE_APPEND_INDEX_START_CHANGE { public String toString() { return "40";}},
	   OFFLINE_APPEND_INDEX_END_CHANGE  { public String toString() { return "42";}},
	   CRITERIA_BASED_REINDEX_CHANGE  { public String toString() { return "45";}},
	   CRITERIA_BASED_REINDEX_START_CHANGE  { public String toString() { return "44";}},
	   CRITERIA_BASED_REINDEX_END_CHANGE { public String toString() { return "46";}},
	   INDEXCOPY_CHANGE { public String toString() { return "25";}}
	   }

	/**
	 * Index modes whose toString codes 0 to 6 equal the int constants NOT_INDEXED through
	 * INDEXED_ANALYZED_WITH_DOCS_FREQS_POSITIONS_AND_OFFSETS further down. For example
	 * INDEXED_NOT_ANALYZED.toString() gives 2, the same as the int INDEXED_NOT_ANALYZED.
	 */
	public enum INDEX_TYPE
	{
		NOT_INDEXED{public String toString(){ return "0";}},
		INDEXED_ANALYZED{public String toString(){ return "1";}},
		INDEXED_NOT_ANALYZED{public String toString(){ return "2";}},
		INDEXED_ANALYZED_NO_NORMS{public String toString(){ return "3";}},
		INDEXED_NOT_ANALYZED_NO_NORMS{public String toString(){ return "4";}},
		INDEXED_NOT_ANALYZED_LOWER_CASED{public String toString(){ return "5";}},
		INDEXED_ANALYZED_WITH_DOCS_FREQS_POSITIONS_AND_OFFSETS{public String toString(){ return "6";}}
	}
	
	
	
	/**
	 * Stored flag as 0 or 1, matching the int NOT_STORED and STORED further down.
	 */
	public enum STORED_TYPE
   {
		NOT_STORED{public String toString(){ return "0";}},
		STORED{public String toString(){ return "1";}}
	
   }
   
   /**
    * Data type codes matching the ints STRING through FILE_AND_CACHED_FILE_FIELD further down.
    * DOUBLE is declared before FLOAT but returns 4 while FLOAT returns 3, as the ints do, so the
    * ordinals (DOUBLE 3, FLOAT 4) give swapped codes. RADIAL, CALLBACK and DFS_STORED_FILE_FIELD
    * carry 8, 9 and 10, which the ints call GEO_FIELD, CALLBACK_FIELD and CACHED_FILE_FIELD;
    * VECTOR 12 has no enum twin.
    */
   public enum FIELD_TYPE
   {
	   STRING{public String toString(){ return "0";}},
	   LONG{public String toString(){ return "1";}},
	   INTEGER{public String toString(){ return "2";}},
	   DOUBLE{public String toString(){ return "4";}},
	   FLOAT{public String toString(){ return "3";}},
	   FILE{public String toString(){ return "5";}},
	   PHONE_NUMBER{public String toString() { return "6";}},
	   KEYWORD{public String toString() { return "7";}},
	   RADIAL{public String toString() { return "8";}},
	   CALLBACK{public String toString() { return "9";}},
	   DFS_STORED_FILE_FIELD{public String toString() { return "10";}},
	   FILE_AND_CACHED_FILE_FIELD{public String toString() { return "11";}}
   }
	   
   /**
    * Enum view of the operation codes, each toString returning the code of the int with the same
    * name, e.g. BULK_DELETE gives 12, and INDEXCOPY gives 25, the value of INDEXCOPY_CHANGE. Every
    * constant has a class body and so is an anonymous subclass: getClass() is not
    * CHUNK_OP_TYPE.class, so compare with == or use getDeclaringClass().
    */
   public enum CHUNK_OP_TYPE
   {
	   
	   INSERT{public String toString(){ return "0";}},
	   UPDATE{public String toString(){ return "1";}},
	   DELETE{public String toString(){ return "2";}},
	   DELETE_ON_CRITERIA{public String toString(){return "3";}},
	   UPDATE_ON_CRITERIA{public String toString(){return "4";}},
	   INITIAL_SYNC_CONTENT_UPDATE{public String toString(){ return "5";}},
	   INITIAL_SYNC_META{public String toString(){ return "6";}},
	   REINDEX{public String toString(){ return "7";}},
	   INDEX_OPERATION_LOCK{public String toString(){ return "8";}},
	   DELETE_AND_ADD{public String toString(){ return "9";}},
	   BULK_INSERT{public String toString(){ return "10";}},
	   BULK_UPDATE{public String toString(){ return "11";}},
	   BULK_DELETE{public String toString(){ return "12";}},
	   INITIAL_SYNC{public String toString(){return "13";}},
	   /**
	    * SHARD_LOCK_DISABLE, 51, is declared between INITIAL_SYNC and TRASH_INDEX, out of numeric
	    * order; lookups from an int go through getChunkOpType, not ordinal.
	    */
	   SHARD_LOCK_DISABLE{public String toString(){return "51";}},
	   TRASH_INDEX{public String toString(){return "14";}},
	   REFRESH_INDEX{public String toString(){return "15";}},
	   MODULE_REINDEX{public String toString() { return "16";}},
	   GET_AND_ADD{public String toString(){return "17";}},
	   OFFLOAD_LOCK{public String toString(){return "30";}},
       OFFLOAD_INDEX{public String toString(){return "31";}},
       END_OF_CHANGE{public String toString(){return "50";}},
	   PK_BASED_BULK_DELETE{public String toString() { return "18";}},
	   OFFLINE_APPEND_INDEX{public String toString(){return "41";}},
	   CRITERIA_BASED_REINDEX{public String toString(){return "45";}},
	   INDEXCOPY{public String toString(){return "25";}},
	   UPGRADE_INDEX{public String toString() { return "19";}}
	   
	   
   }
   
   /**
    * Document-change codes 1 to 12, declared in numeric order, equal to the ints DOC_CHANGE
    * through TRASH_DOCS_INDEX_CHANGE further down.
    */
   public enum DOCS_CHANGE_TYPE
   {
	   DOC_CHANGE{public String toString(){ return "1";}},
	   TAG_CHANGE{public String toString(){return "2";}},
	   SHARED_CHANGE{public String toString(){return "3";}},
	   PUBLIC_CHANGE{public String toString(){return "4";}},
	   GROUP_CHANGE{public String toString(){return "5";}},
	   ORG_CHANGE{public String toString() { return "6";}},
	   WORKSPACE_CHANGE{public String toString(){ return "7";}},
	   FOLDER_SHARED_CHANGE{public String toString(){return "8";}},
	   DOCS_DELETE_CHANGE{public String toString(){return"9";}},
	   DOCS_TRASH_CHANGE{public String toString(){return "10";}},
	   DELETE_BASED_CRITERIA_CHANGE{public String toString(){return "11";}},
	   TRASH_DOCS_INDEX_CHANGE{public String toString(){return "12";}}
   }
   
   /**
    * Returns the CHUNK_OP_TYPE for an operation code by walking an if-else chain, where the first
    * equal constant wins. A code not listed, e.g. 20 or -1, leaves the result null, so callers
    * must check for null before using it.
    */
   public static CHUNK_OP_TYPE getChunkOpType(int opType)
   {
	   CHUNK_OP_TYPE chunkOpType = null;
	   if(opType == SearchDFSConstants.INSERT){chunkOpType = CHUNK_OP_TYPE.INSERT;}
	   else if(opType == SearchDFSConstants.UPDATE){chunkOpType = CHUNK_OP_TYPE.UPDATE;}
	   else if(opType == SearchDFSConstants.DELETE){chunkOpType = CHUNK_OP_TYPE.DELETE;}
	   else if(opType == SearchDFSConstants.DELETE_ON_CRITERIA){chunkOpType = CHUNK_OP_TYPE.DELETE_ON_CRITERIA;}
	   else if(opType == SearchDFSConstants.UPDATE_ON_CRITERIA){chunkOpType = CHUNK_OP_TYPE.UPDATE_ON_CRITERIA;}
	   else if(opType == SearchDFSConstants.INITIAL_SYNC_CONTENT_UPDATE){chunkOpType = CHUNK_OP_TYPE.INITIAL_SYNC_CONTENT_UPDATE;}
	   else if(opType == SearchDFSConstants.INITIAL_SYNC_META){chunkOpType = CHUNK_OP_TYPE.INITIAL_SYNC_META;}
	   else if(opType == SearchDFSConstants.REINDEX){chunkOpType = CHUNK_OP_TYPE.REINDEX;}
	   else if(opType == SearchDFSConstants.INDEX_OPERATION_LOCK){chunkOpType = CHUNK_OP_TYPE.INDEX_OPERATION_LOCK;}
	   else if(opType == SearchDFSConstants.DELETE_AND_ADD){chunkOpType = CHUNK_OP_TYPE.DELETE_AND_ADD;}
	   else if(opType == SearchDFSConstants.BULK_INSERT){chunkOpType = CHUNK_OP_TYPE.BULK_INSERT;}
	   else if(opType == SearchDFSConstants.BULK_UPDATE){chunkOpType = CHUNK_OP_TYPE.BULK_UPDATE;}
	   else if(opType == SearchDFSConstants.BULK_DELETE){chunkOpType = CHUNK_OP_TYPE.BULK_DELETE;}
	   else if(opType == SearchDFSConstants.INITIAL_SYNC){chunkOpType = CHUNK_OP_TYPE.INITIAL_SYNC;}
	   else if(opType == SearchDFSConstants.TRASH_INDEX){chunkOpType = CHUNK_OP_TYPE.TRASH_INDEX;}
	   else if(opType == SearchDFSConstants.REFRESH_INDEX){chunkOpType = CHUNK_OP_TYPE.REFRESH_INDEX;}
	   else if(opType == SearchDFSConstants.MODULE_REINDEX){chunkOpType = CHUNK_OP_TYPE.MODULE_REINDEX;}
	   else if(opType == SearchDFSConstants.GET_AND_ADD){chunkOpType = CHUNK_OP_TYPE.GET_AND_ADD;}	
	   else if(opType == SearchDFSConstants.PK_BASED_BULK_DELETE){chunkOpType = CHUNK_OP_TYPE.PK_BASED_BULK_DELETE;}
	   else if(opType == SearchDFSConstants.UPGRADE_INDEX){chunkOpType = CHUNK_OP_TYPE.UPGRADE_INDEX;}
	   else if(opType == SearchDFSConstants.OFFLOAD_LOCK){chunkOpType = CHUNK_OP_TYPE.OFFLOAD_LOCK;}
	   else if(opType == SearchDFSConstants.OFFLOAD_INDEX){chunkOpType = CHUNK_OP_TYPE.OFFLOAD_INDEX;}
	   else if(opType == SearchDFSConstants.OFFLINE_APPEND_INDEX){chunkOpType = CHUNK_OP_TYPE.OFFLINE_APPEND_INDEX;}	   
	   else if(opType == SearchDFSConstants.END_OF_CHANGE){chunkOpType = CHUNK_OP_TYPE.END_OF_CHANGE;}
	   else if(opType == SearchDFSConstants.SHARD_LOCK_DISABLE){chunkOpType = CHUNK_OP_TYPE.SHARD_LOCK_DISABLE;}
	   else if(opType == SearchDFSConstants.CRITERIA_BASED_REINDEX){chunkOpType = CHUNK_OP_TYPE.CRITERIA_BASED_REINDEX;}
       else if(opType == SearchDFSConstants.INDEXCOPY_CHANGE){chunkOpType = CHUNK_OP_TYPE.INDEXCOPY;}
	   // null here means no branch matched; 25 matched the INDEXCOPY_CHANGE branch and gives
	   // INDEXCOPY, while 23 gives null.
	   return chunkOpType;
   }
   
   /**
    * Maps a change-type code to its operation code for 14 paired kinds, the inverse of
    * getChangeTypeInt; e.g. BULK_INSERT_CHANGE 13 gives BULK_INSERT 10. Reindex, module reindex,
    * get-and-add, refresh, offload, offline append, criteria reindex and index copy changes are
    * not in the chain and give -1.
    */
   public static int getChunkOpTypeInt(int changeType)
   {
	   // -1 is the not-found result; no operation code is negative, so a caller can test for it.
	   int chunkOpType = -1;
	   if(changeType == SearchDFSConstants.FULL_CHANGE ){
           chunkOpType = SearchDFSConstants.INSERT;
       } else if(changeType == SearchDFSConstants.PARTIAL_CHANGE){
           chunkOpType = SearchDFSConstants.UPDATE;
       } else if(changeType == SearchDFSConstants.DELETE_CHANGE){
           chunkOpType = SearchDFSConstants.DELETE;
       } else if(changeType == SearchDFSConstants.DELETE_CRITERIA_CHANGE){
           chunkOpType = SearchDFSConstants.DELETE_ON_CRITERIA;
       } else if(changeType == SearchDFSConstants.UPDATE_CRITERIA_CHANGE ){
           chunkOpType = SearchDFSConstants.UPDATE_ON_CRITERIA;
       } else if(changeType == SearchDFSConstants.INITIAL_SYNC_CONTENT_UPDATE_CHANGE){
           chunkOpType = SearchDFSConstants.INITIAL_SYNC_CONTENT_UPDATE;
       } else if(changeType == SearchDFSConstants.INITIAL_SYNC_META_CHANGE){
           chunkOpType = SearchDFSConstants.INITIAL_SYNC_META;
       } else if(changeType == SearchDFSConstants.DELETE_AND_ADD_CHANGE){
           chunkOpType = SearchDFSConstants.DELETE_AND_ADD;
       } else if(changeType == SearchDFSConstants.BULK_INSERT_CHANGE){
           chunkOpType = SearchDFSConstants.BULK_INSERT;
       } else if(changeType == SearchDFSConstants.BULK_UPDATE_CHANGE){
           chunkOpType = SearchDFSConstants.BULK_UPDATE;
       } else if(changeType == SearchDFSConstants.BULK_DELETE_CHANGE){
           chunkOpType = SearchDFSConstants.BULK_DELETE;
       } else if(changeType == SearchDFSConstants.INITIAL_SYNC_CHANGE){
           chunkOpType = SearchDFSConstants.INITIAL_SYNC;
       } else if(changeType == SearchDFSConstants.TRASH_INDEX_CHANGE){
           chunkOpType = SearchDFSConstants.TRASH_INDEX;
       } else if(changeType == SearchDFSConstants.PK_BASED_BULK_DELETE_CHANGE){
           chunkOpType = SearchDFSConstants.PK_BASED_BULK_DELETE;
       }
	   return chunkOpType;
   }
   /**
    * Inverse of getChunkOpTypeInt over the same 14 pairs; e.g. DELETE_ON_CRITERIA 3 gives
    * DELETE_CRITERIA_CHANGE 4, and REINDEX 7 or any other unlisted code gives -1. The two methods
    * must change together, since a pair added to only one breaks the round trip of an int through
    * both.
    */
   public static int getChangeTypeInt(int chunkOpType)
   {
	   // -1 again marks no match; no change-type code is negative.
	   int changeType = -1;
	   if(chunkOpType == SearchDFSConstants.INSERT){
           changeType = SearchDFSConstants.FULL_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.UPDATE){
           changeType = SearchDFSConstants.PARTIAL_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.DELETE){
           changeType = SearchDFSConstants.DELETE_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.DELETE_ON_CRITERIA){
           changeType = SearchDFSConstants.DELETE_CRITERIA_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.UPDATE_ON_CRITERIA){
           changeType = SearchDFSConstants.UPDATE_CRITERIA_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.INITIAL_SYNC_CONTENT_UPDATE){
           changeType = SearchDFSConstants.INITIAL_SYNC_CONTENT_UPDATE_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.INITIAL_SYNC_META){
           changeType = SearchDFSConstants.INITIAL_SYNC_META_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.DELETE_AND_ADD){
           changeType = SearchDFSConstants.DELETE_AND_ADD_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.BULK_INSERT){
           changeType = SearchDFSConstants.BULK_INSERT_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.BULK_UPDATE){
           changeType = SearchDFSConstants.BULK_UPDATE_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.BULK_DELETE){
           changeType = SearchDFSConstants.BULK_DELETE_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.INITIAL_SYNC){
           changeType = SearchDFSConstants.INITIAL_SYNC_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.TRASH_INDEX){
           changeType = SearchDFSConstants.TRASH_INDEX_CHANGE;
       } else if(chunkOpType == SearchDFSConstants.PK_BASED_BULK_DELETE){
           changeType = SearchDFSConstants.PK_BASED_BULK_DELETE_CHANGE;
       }
	   return changeType;
   }
	   
   
  
	/**
	 * Sort field type codes 0 to 7, with 2 unused; they are not final, so callers read whatever
	 * value is current. sortFieldScore 0 and sortFieldDoc 1 stand for score order and document
	 * order.
	 */
	public static int sortFieldInt    = 4;
	public static int sortFieldDouble = 7;
	public static int sortFieldFloat  = 5;
	public static int sortFieldString = 3;
	public static int sortFieldLong   = 6;
	public static int sortFieldScore  = 0;
	public static int sortFieldDoc    = 1;
	
	/**
	 * Placement names for documents missing a string sort value, and lucene_score as the key for a
	 * score.
	 */
	public static final String MISSING_STRING_FIRST = "STRING_FIRST";
	public static final String MISSING_STRING_LAST  = "STRING_LAST";
	public static final String LUCENE_SCORE_FIELD   = "lucene_score";
   
   		/**
   		 * Flag that represents the kind of change that corresponds to
   		 * a change in the CRM Docs Module
   		 * <B> Types of CRM Docs change</B><BR>
   		 * <BR> {@value SearchDFSConstants#DOC_CHANGE}
   		 * <BR> {@value SearchDFSConstants#TAG_CHANGE}
   		 */
   		public static final int DOC_CHANGE    				  = 1;
   		public static final int TAG_CHANGE 					  = 2;
   		public static final int SHARED_CHANGE 				  = 3;
   		public static final int PUBLIC_CHANGE 				  = 4;
   		public static final int GROUP_CHANGE 				  = 5;
   		public static final int ORG_CHANGE 					  = 6;
   		public static final int WORKSPACE_CHANGE 			  = 7;
   		public static final int FOLDER_SHARED_CHANGE          = 8;
   		public static final int DOCS_DELETE_CHANGE            = 9;
   		public static final int DOCS_TRASH_CHANGE             = 10;
   		public static final int DELETE_BASED_CRITERIA_CHANGE  = 11;
   		public static final int TRASH_DOCS_INDEX_CHANGE       = 12;
   
   /**
    * Flag that represents the DFS Client that has to be used
    * <B> Values</B>
    * <BR> {@value SearchDFSConstants#MAIN_DFS_CLIENT}
    * <BR> {@value SearchDFSConstants#REMOTE_DFS_CLIENT}
    */
   public static final int MAIN_DFS_CLIENT   					= 2;
   /**
    * Client selectors run from 2 to 5, so 0 or 1 names no client.
    */
   public static final int REMOTE_DFS_CLIENT 					= 3;
   public static final int REMOTE2_DFS_CLIENT 					= 4;
   public static final int IMAP_DFS_CLIENT                      =5;
   
   /**
    * Flag that represents the kind of Summary that has to
    * be provided in the results
    * <B>Values</B>
    * <BR> {@value SearchDFSConstants#META_SUMMARY_TYPE}
    * <BR> {@value SearchDFSConstants#FILE_SUMMARY_TYPE}
    * <BR> {@value SearchDFSConstants#FILE_AND_META_SUMMARY_TYPE}
    */
   public static final int META_SUMMARY_TYPE      = 1;
   /**
    * FILE_AND_META_SUMMARY_TYPE 3 is numerically 1 | 2, though nothing in this class treats the
    * three as bits.
    */
   public static final int FILE_SUMMARY_TYPE      = 2;
   public static final int FILE_AND_META_SUMMARY_TYPE = 3;
   
   /**
    * Constants that define the Type of File for which the
    * summary has to be constructed
    * <B>Values</B>
    * <BR> {@value SearchDFSConstants#SEARCH_SUMMARY_FILE_TEXT}
    * <BR> {@value SearchDFSConstants#SEARCH_SUMMARY_FILE_ZIP_ENTRY}
    */
   public static final int SEARCH_SUMMARY_FILE_TEXT              = 1;
   public static final int SEARCH_SUMMARY_FILE_ZIP_ENTRY         = 2;
   /**
    * A third file kind, multi-document zip entries, with code 3.
    */
   public static final int SEARCH_SUMMARY_FILE_MULTIDOC_ZIP_ENTRY= 3;
   
   /**
    * The same class string is written out as a literal in HighlightTag.getInstance, so changing
    * this value does not change that fallback.
    */
   public static final String SUMMARY_HIGHLIGHTER_CLASSNAME = "searchres_highlight";
   
   /**
    * Snippet counts, 3 from metadata and 2 from file content, with a fragment size of 50.
    */
   public static final int NO_OF_SNIPPETS_FROM_META = 3;
   public static final int NO_OF_SNIPPETS_FROM_FILE = 2;
   public static final int FRAGMENT_SIZE            = 50;
   
   /**
    * Keys inside result objects for multiple snippets and summaries; field repeats the value of
    * FIELD above.
    */
   public static final String MULTI_SNIPPET_RESULT_KEY ="_zs_snippets";
   public static final String MULTI_SNIPPET_FIELD_KEY  ="field";
   public static final String MULTI_SNIPPET_SUMMARY_KEY = "_zs_summary";
   public static final String SUMMARY_RESULT_KEY        = "summary";
   
   /**
    * If $$ is ever passed to String.split it must be quoted with Pattern.quote, since $ is a regex
    * end anchor; ~~ has no special regex meaning.
    */
   public static final String CHUNK_DOC_DELIMITER = "$$";
   public static final String DOCID_FIELD_NAME_SEPARATOR = "~~";
   /**
    * Constants that define the Exception Codes that are
    * fetched from the CRM DFS API
    * <B>Values</B>
    * <BR> {@value SearchDFSConstants#ZFSEXCEPTION_DELETED_RESOURCE}
    * <BR> {@value SearchDFSConstants#ZFSEXCEPTION_WRITER_CONVERSION_FAILURE}
    * <BR> {@value SearchDFSConstants#ZFSEXCEPTION_SHEET_CONVERSION_FAILURE}
    * <BR> {@value SearchDFSConstants#ZFSEXCEPTION_SHOW_CONVERSION_FAILURE}
    */
   public static final String ZFSEXCEPTION_DELETED_RESOURCE       = "F202";
   /**
    * File store error codes as strings with an F prefix, compared with equals; they are not ints
    * and not in numeric order.
    */
   public static final String ZFSEXCEPTION_TRASHED_RESOURCE   		= "F275";
   public static final String ZFSEXCEPTION_WRITER_CONVERSION_FAILURE  = "F502";
   public static final String ZFSEXCEPTION_SHEET_CONVERSION_FAILURE    = "F503";
   public static final String ZFSEXCEPTION_SHOW_CONVERSION_FAILURE     = "F504";
   public static final String ZFSEXCEPTION_DOCS_ERROR                  = "F501";
   public static final String ZFSEXCEPTION_DOCS_READTIMEOUT			  = "F701";
  
   
    /**
     *  {@link SearchDFSConstants#EXCEPTION_NO_CHUNK_AVAILABLE} is defined
     *  as the Exception Code to signify that no more chunk is
     *  available for processing
     */
    public static final int EXCEPTION_NO_CHUNK_AVAILABLE = 32;

    /**
     * Exception Code to signify that an error has
     * occurred while deleting the file from the DFS
     */
    public static final int EXCEPTION_DELETING_DFS_FILE = 30;
    
    /**
     * Exception Code to signify that an error has
     * occurred while deleting from the Index
     */
    public static final int EXCEPTION_DELETING_FROM_INDEX = 31;
    
	/**
	 * {@value SearchDFSConstants#EXCEPTION_MAJOR_EXCEPTION} is defined as
	 * the exception code that signifies that the kind of exception
	 * that has occurred be considered as a Major Exception and the
	 * Index has to be locked
	 */
	public static final int EXCEPTION_MAJOR_EXCEPTION = 50;
	
	/**
	 * {@value SearchDFSConstants#EXCEPTION_INDEX_CORRUPTED} is defined as the
	 * exception code that corruption has been identified with the Index and
	 * the Index has to be marked for Full Reindexing
	 */
	public static final int EXCEPTION_INDEX_CORRUPTED = 51;
	
	/**
	 * Exception Code that is equal to {@value SearchDFSConstants#EXCEPTION_ADDING_TO_INDEX_FAILED}
	 *  is defined to signify the error
	 * that is encountered while adding to the Lucene Index
	 */
	public static final int EXCEPTION_ADDING_TO_INDEX_FAILED = 52;
	
    /**
     * Exception Code {@value SearchDFSConstants#EXCEPTION_REMOVING_FROM_INDEX}
     * is defined to signify the error thrown when there is a problem
     * while removing from the Lucene Index
     */
    public static final int EXCEPTION_REMOVING_FROM_INDEX = 53;
    
    /**
     * Exception Code {@value SearchDFSConstants#EXCEPTION_GETTING_DOCUMENT_FROM_INDEX}
     * is defined to signify the error thrown when there is a problem
     * while fetching from the Lucene Index using Document Id (Internally in Zia this is referred to as DocId)
     * This is a major exception.
     */
    public static final int EXCEPTION_GETTING_DOCUMENT_FROM_INDEX = 54;
	
	/**
	 * Exception Code {@value SearchDFSConstants#EXCEPTION_ADDING_TO_DOCUMENT_FAILED}
	 *  is defined to signify the error thrown when there is a problem
	 * while doing an update on an existing document
	 */
	public static final int EXCEPTION_ADDING_TO_DOCUMENT_FAILED = 56;
	
	/**
	 * Exception Code {@value SearchDFSConstants#EXCEPTION_FIELD_MISMATCH_IN_INDEX}
	 * is defined to signify that the field data types do not match with the
	 * one that is present in the index
	 */
	public static final int EXCEPTION_FIELD_MISMATCH_IN_INDEX = 57;
	/**
	 * {@value SearchDFSConstants#EXCEPTION_WRITE_FAILURE} is the Exception Code
	 * that is thrown when the DFS operation fails and it cannot be retried 
	 */
	public static final int EXCEPTION_WRITE_FAILURE = 60;
	
	/**
     * {@value SearchDFSConstants#EXCEPTION_PROCESSING_CHANGE} is defined as the
     * Exception Code when an error is encountered while processing
     * a Change in CRM Indexer
     */
    public static final int EXCEPTION_PROCESSING_CHANGE = 18;
    /**
     * {@value SearchDFSConstants#EXCEPTION_JSON_EXCEPTION} is the Exception Code
     * that is thrown when a JSON Exception occurs
     */
    public static final int EXCEPTION_JSON_EXCEPTION = 80;
    
    /**
     * Index-not-found is 93, next to 94 for a failed upgrade; neither is in getMajorExceptions or
     * getMinorExceptions.
     */
    public static final int EXCEPTION_INDEX_NOT_FOUND = 93;
    
    /**
     * {@value SearchDFSConstants#EXCEPTION_UPGRADE_FAILED} is the Exception Code when upgrade 
     * is failed or It has latest block of previous version.  
     */
    public static final int EXCEPTION_UPGRADE_FAILED = 94;
    
    /**
     * Exception Code - {@value SearchDFSConstants#EXCEPTION_UNDEFINED_FIELD}
     */
    public static final int EXCEPTION_UNDEFINED_FIELD = 40;
    
    /**
     * Exception that signifies that an error occurred while creating the File in the DFS
     * Store System. 
     */
    public static final int EXCEPTION_WHILE_CREATE_DUMMY_FILE = 61;
    
    /**
     * 62 is one of the codes in getMajorExceptions.
     */
    public static final int EXCEPTION_RESTART_LOCK = 62;
    
	/**
	 * {@value SearchDFSConstants#EXCEPTION_LOCK_NOT_OBTAINED} is the Exception Code
     * thrown when the Lock could not be obtained
     */
    public static final int EXCEPTION_LOCK_NOT_OBTAINED = 63;
	/**
	 * {@value SearchDFSConstants#EXCEPTION_MINOR_EXCEPTION} is the Exception Code
	 * that can determine the error thrown is a non-major exception and doesn't demand
	 * the creation of a lock in the return object
	 */
	public static final int EXCEPTION_MINOR_EXCEPTION = 10;
	
	/**
	 * {@value SearchDFSConstants#EXCEPTION_READING_DFS_FILE} is the Exception Code
	 * thrown when there is  error while reading the content from the DFS
	 */
	public static final int EXCEPTION_READING_DFS_FILE = 11;
	
	/**
	 * {@value SearchDFSConstants#EXCEPTION_FEATURE_NOT_IMPLEMENTED} is the Exception Code
	 * thrown when the operation is not a valid change type
	 */
	public static final int EXCEPTION_FEATURE_NOT_IMPLEMENTED = 12;
	
	/**
	 *  {@link SearchDFSConstants#EXCEPTION_COPY_BLOCK} is defined as the Exception
	 *  Code and it indicates that there was failure occurred while creating the block copy.
	 */
	public static final int EXCEPTION_COPY_BLOCK = 28;
	/**
	 * {@value SearchDFSConstants#EXCEPTION_DOCUMENT_NOT_FOUND_IN_INDEX} is the
	 * Exception Code to be used when the Document being updated is not present
	 * in the Index before
	 */
	public static final int EXCEPTION_DOCUMENT_NOT_FOUND_IN_INDEX = 55;
	
	/**
	 * {@value EXCEPTION_PARSING_FILE} is used to signify an error occurred while
	 * parsing a file -  this could be because of a corrupt file or the file size
	 * being more than what the system can process
	 */
	public static final int EXCEPTION_PARSING_FILE = 13;
		
	/**
	 * {@value EXCEPTION_INVALID_STORENAME} is used to signify that
	 * the store name being received is different that what CRM Indexer Handles
	 */
	public static final int EXCEPTION_INVALID_STORENAME = 14;
	
	/**
	 * {@value EXCEPTION_CHANGEDATA_NOT_FOUND} is used to signify that
	 * there was a problem fetching the Change Data
	 */
	public static final int EXCEPTION_CHANGEDATA_NOT_FOUND = 15;

	/**
	 * {@value EXCEPTION_FILE_CONTENT_NOT_AVAILABLE_FROM_SERVICE} is used to
	 * signify that the Service (CRM Services) was not able to provide
	 * the dfs.block.id (or) file content
	 */
	public static final int EXCEPTION_FILE_CONTENT_NOT_AVAILABLE_FROM_SERVICE = 16;
	
	/**
	 * {@value EXCEPTION_GETTING_DFS_BLOCK_ID_FOR_FILE_CHANGE} is used to
	 * signify that an error occurred while fetching the DFS Block ID from
	 * the CRM CDS System.
	 */
	public static final int EXCEPTION_GETTING_DFS_BLOCK_ID_FOR_FILE_CHANGE = 17;
	/**
	 * {@value EXCEPTION_WHILE_OFFLINE_REINDEX} is used to
	 * signify that an error occurred while adding metadata to the dummy document during
	 * offline re-indexing.
	 */
	public static final int EXCEPTION_WHILE_OFFLINE_REINDEX = 18;
	/**
	 * {@value HANDLE_DUPLICATE_INSERT_WHILE_REINDEX} is use to handle duplicate inserts 
	 * in live reindex.
	 */
	public static final int HANDLE_DUPLICATE_INSERT_WHILE_REINDEX = 19;
	/**
	 *{@value EXCEPTION_SAVING_CACHED_FILE} is used to
	 * signify that an error occurred while adding metadata to the dummy document during
	 * cached file operation.
	 */
	public static final int EXCEPTION_SAVING_CACHED_FILE = 20;
	
	/**
	 * Codes 21 to 26 continue after EXCEPTION_SAVING_CACHED_FILE 20. Of these only
	 * UPDATE_CRITERIA_LIMIT_REACHED, 22, is listed, in getMinorExceptions.
	 */
	public static final int ZERO_BYTE_EXCEPTION_PARSING_FILE = 21;
	
	public static final int UPDATE_CRITERIA_LIMIT_REACHED = 22;
	
	public static final int FILE_LOCKED_ON_RESTART = 23;
    
	public static final int OCR_QUEUE_FULL = 24;
	
	public static final int OCR_FAILED = 25;
	
	/**
	 * Node, shard and trash-delay codes fall between 96 and 101 and are declared out of numeric
	 * order.
	 */
	public static final int SHARD_LOCK_DISABLE_EXCEPTION = 101;
	
	public static final int NODE_NOT_REACHABLE_EXCEPTION = 97;

    public static final int NODE_DOWN_DURING_WRITE_EXCEPTION = 98;
	
	public static final int SUBSEQUENT_TRASH_CHANGE_DELAY = 96;

	/**
	 * 26, 29 and 35 are in neither set returned by getMajorExceptions and getMinorExceptions.
	 */
	public static final int DELTA_CHANGE_PROCESSING = 26;
    
	public static final int OFFLINE_MAJOR_EXCEPTION = 29;
	
	public static final int INCORRECT_STATE_EXCEPTION = 35;

    public static final int FIELD_CONFIG_VERSION_MISMATCH = 99;

	/**
	 * WRONG_VECTOR_DATA_FORMAT, 100, is in the minor set from getMinorExceptions.
	 */
	public static final int WRONG_VECTOR_DATA_FORMAT = 100;
    
	public static final int EXCEPTION_WHILE_DELETING_COMMON_DFS_FILE_FOR_DELETE_CRITERIA = 102;
	
	public static final int EXCEPTION_VECTOR_PARTIAL_CHANGE_FAILURE = 103;

	/**
	 * {@value PII_MIGRATION_EXCEPTION} is used to
	 * signify that an error occurred while adding mentioned file field to the 
	 * Field Config for PiiMigration modules.
	 */
	public static final int PII_MIGRATION_EXCEPTION = 103;
	
	/**
     * {@link SearchDFSConstants#ZIP_BOMB_FOUND_EXCEPTION} is defined as the Exception
     * Code and it indicates that there was a zip bomb file detected.
     */
    public static final int ZIP_BOMB_FOUND_EXCEPTION = 45;
    
	/**
	 * 104 to 106 cover remote DFS, common-file copy and vectorization errors.
	 */
	public static final int DFS_REMOTE_EXCEPTION = 104;
	public static final int EXCEPTION_COPYING_COMMON_DFS_FILE = 105;

	public static final int EXCEPTION_VECTORIZATION_FAILURE = 106;

    
    //Config Constants started
    public static final String BUILD_VERSION_IN_DFS = "BUILD_VERSION_IN_DFS";
    /**
     * Short keys of a field configuration entry: i, s and t for index, store and type, with the
     * other one- to four-letter keys below. The values are what appear in any JSON built with
     * them, so data written with an old key is not found after the value changes.
     */
    public static final String INDEX        							= "i";
    public static final String STORE        							= "s";
    public static final String TYPE        		    					= "t";
    public static final String FIELD_TO_BE_ADDED_TO_NONEMPTY_FIELD 		= "ne";
    public static final String AF_BLOB               					= "af";
  
    /**
     * d and dl9 are separate keys, the second named for Lucene 9; f, a and vst cover facet,
     * analyzer and vector similarity type.
     */
    public static final String DOCVALUE      							= "d";
    public static final String DOCVALUE_FOR_LUCENE9      				= "dl9";
    public static final String FACET 									= "f";
    public static final String ANALYZER 								= "a";
    public static final String VECTOR_SIMILARITY_TYPE 					= "vst";
    
    /**
     * Custom analyzer configuration keys, including the per-field mapping and the tokenizer, token
     * filter and char filter sections; IDX_CONF is upper case, unlike its neighbours.
     */
    public static final String CUSTOM_ANALYZER_DATA 					= "ca";
    public static final String CUSTOM_ANALYZER_CONFIG 					= "cu_a_c";
    public static final String PER_FIELD_CUSTOM_ANALYZER_MAPPING 		= "perfieldca";
    public static final String CUSTOM_ANALYZER_RESOURCE 	            = "resource";
    public static final String LUCENE_MATCH_VERSION                     = "luceneMatchVersion";
    public static final String TOKENIZER_CONSTANT                       = "tokenizer";
    public static final String TOKEN_FILTER_CONSTANT                    = "token_filter";
    public static final String CHAR_FILTER_CONSTANT                     = "char_filter";
    public static final String NAME                                     = "name";
    public static final String CONFIG                                   = "config";
    public static final String IDX_CONF                                 = "IDX_CONF";
    
    
    /**
     * Custom analyzer codes 100 and 101 sit far above the built-in analyzer codes 0 to 14 further
     * down, so the two ranges do not overlap.
     */
    public static final int CUSTOM_ANALYZER                             = 100;
    public static final int EAR_CUSTOM_ANALYZER                         = 101;
    /**
     * CHAR_FILTER and TOKEN_FILTER are 0 and 1; their max-length constants are 2 and 5.
     */
    public static final int CHAR_FILTER                                 = 0;
    public static final int TOKEN_FILTER                                = 1;
    public static final int CHAR_FILTER_MAX_LENGTH                      = 2;
    public static final int TOKEN_FILTER_MAX_LENGTH                     = 5;

	/**
	 * Key for the index similarity setting; the similarity codes are the ints 0 to 6 further down.
	 */
	public static final String INDEX_SIMILARITY 					    = "sim";
	
	public static final String NUMERIC_FIELDS								= "nf";
	public static final String ENCRYPTED         						 	= "enc";
	
	    /**
	     * Encryption and migration flags use 1 for set and 0 for not set, the same shape as the
	     * other is/not pairs further down.
	     */
	    public static final int ENCRYPTED_FIELD                			= 1;
	    public static final int NOT_ENCRYPTED_FIELD            			= 0;
	
	    public static final int EAR_MIGRATION_FIELD						= 1;
	    public static final int NOT_EAR_MIGRATION_FIELD					= 0;
	    
	/**
	 * mvfn and mvf differ by one letter: mvfn is the multi-valued key and mvf the faceting split
	 * key, so a typo silently addresses the other one.
	 */
	public static final String MULTIVALUED         						= "mvfn";
	public static final String NUMERIC_OPR         						= "num_op"; 
	public static final String VECTOR_FIELDS         					= "vf";
	public static final String NEW_FIELD_MODEL               			= "n_fld";
    public static final String SPLIT_VALUES_FOR_FACETING   				= "mvf";
    /**
     * im, v, c and ct are one- or two-letter keys; c and ct differ by one letter, as do fel and
     * fil.
     */
    public static final String INDEX_META 								= "im";
    public static final String VALUE 									= "v";
    public static final String COPY_FIELD								= "c";
    public static final String FILE_EXCLUDE_LIST   						= "fel";
    public static final String FILE_INCLUDE_LIST   						= "fil";
    public static final String COPY_TO_FIELD							= "ct";
    
    /**
     * apf is the append-field key; the update operator names follow.
     */
    public static final String APPEND_FIELD                             = "apf";
    
    /**
     * Update operator names incrBy, append, remove, from, to, set and replaceOnlyIfExists, all
     * case-sensitive.
     */
    public static final String INCR_BY                     				= "incrBy";
    public static final String APPEND                     				= "append";
    public static final String REMOVE                     				= "remove";
    public static final String FROM                     				= "from";
    public static final String TO                     					= "to";
    public static final String SET                     					= "set";
    public static final String REPLACE_ONLY_IF_EXISTS                   = "replaceOnlyIfExists";
    
    /**
     * 90 is in getMajorExceptions. FIELD_MISMATCH_EXCEPTION 27 is in neither set, unlike
     * EXCEPTION_FIELD_MISMATCH_IN_INDEX 57, which is minor.
     */
    public static final int EXCEPTION_UNKNOWN_ERROR        				= 90;
    
    public static final int FIELD_MISMATCH_EXCEPTION       				= 27;
    public static final int UNKNOWN_MODULE_ID_EXCEPTION    				= 65;
    
    /**
     * 58 and 59 are in neither classification set.
     */
    public static final int EXCEPTION_ANALYSED_FIELD_IN_CRITERIA 		= 58;
    public static final int EXCEPTION_INDEX_COPY 						= 59; 
        
    /**
     * 95 when parallel search reaches its limit.
     */
    public static final int PARALLEL_SEARCH_LIMIT_REACHED 				= 95;
	
	/********* Node Specific Search *******************/
	public static final long NODE_SPECIFIC_SEARCH_FAILURE = 91;
	/**
	 * These two are ints, while NODE_SPECIFIC_SEARCH_FAILURE is declared long.
	 */
	public static final int RESULTCOUNT_THRESHOLD_EXCEEDED = 92;
	public static final int SEARCH_TIMEOUT_EXCEPTION = 89;
	/**
	 * Set of Long holding only 180, QUERY_PARSER_ERROR widened to long; that constant is declared
	 * further down, but as a compile-time constant its value is fixed before this set is built.
	 * The field is final but the set is mutable, so any caller can add to it for everyone.
	 * contains uses equals, and an Integer never equals a Long, so contains with an int 180
	 * autoboxes to Integer and returns false; pass 180L or a long variable.
	 */
	public static final HashSet<Long> COMMON_SEARCH_FAILURES = new HashSet<>(Arrays.asList((long) SearchDFSConstants.QUERY_PARSER_ERROR));


	
    /**
     * Builds a new set of major error codes as decimal strings on every call, so a caller holding
     * an int converts with String.valueOf first; contains(52) would be false, since an Integer
     * never equals a String. The 14 codes are 28, 30, 31, 32, 40, 50 to 54, 56, 60, 62 and 90.
     * Because each call returns a fresh set, changes one caller makes do not reach another.
     */
    public static HashSet<String> getMajorExceptions()
	{
	   HashSet<String> majorExceptions = new HashSet<String>();
	   majorExceptions.add("50");majorExceptions.add("90");majorExceptions.add("51");majorExceptions.add("52");
	   majorExceptions.add("53");majorExceptions.add("54");majorExceptions.add("56");
	   majorExceptions.add("60");majorExceptions.add("30");majorExceptions.add("31");
	   majorExceptions.add("40");majorExceptions.add("32");majorExceptions.add("28");
	   majorExceptions.add("62");
	   return majorExceptions;
	}
	
	/**
	 * Same shape as getMajorExceptions for the 9 minor codes 10, 11, 12, 13, 22, 55, 57, 80 and
	 * 100. No code is in both sets, and codes such as 63 or 93 are in neither, so a caller must
	 * handle the unclassified case rather than treat one set as the complement of the other.
	 */
	public static HashSet<String> getMinorExceptions()
	{
	   HashSet<String> minorExceptions = new HashSet<String>();
	   minorExceptions.add("10");minorExceptions.add("11");minorExceptions.add("12");minorExceptions.add("55");
	   minorExceptions.add("13");minorExceptions.add("80");minorExceptions.add("57");minorExceptions.add("22");
	   minorExceptions.add("100");
       return minorExceptions;
	}
	
	/**
	 * Data-centre location holding an int, MAIN 0 and DR 1, returned by getDcLocation. There is no
	 * reverse lookup, so turning an int back into a constant means scanning values().
	 */
	public static enum DCLocation{
		
		MAIN(0), DR(1);
		
		private final int dcLocation;
		
		DCLocation(int dcLocation){
			this.dcLocation = dcLocation;
		}
		
		public int getDcLocation(){
			return dcLocation;
		}
	}
	
    /**
	 * {@value SearchDFSConstants#BUILD_VERSION} is the key used to identify 
	 * the build version.
	 */
    public static final String BUILD_VERSION 									= "build_version";

	/**
	 * Four sharing scopes on one line, 0 to 3; the two enums below return the matching numbers
	 * from toString, e.g. SharedSearchType.SHARED_EXTERNAL_ORG gives 2.
	 */
	public static final int USER = 0, SHARED_ORG = 1, SHARED_EXTERNAL_ORG = 2, PUBLIC = 3;
    
    public enum SharedSearchType {
    	SHARED_ORG{public String toString(){ return "1";}},
    	SHARED_EXTERNAL_ORG{public String toString(){ return "2";}}
    }
    
    public enum PublicSearchType {
    	PUBLIC{public String toString(){ return "3";}}	
    }
    
    /**
     * Describes the markup wrapped around a matched term: a tag name, an optional CSS class and an
     * optional random tag name. The constructor is private, so instances come only from
     * getInstance, and their fields are set there and not changed afterwards.
     */
    public static class HighlightTag{
    	/**
    	 * Accepts 0 to 50 ASCII letters, digits or underscores and nothing else. em or hl_1
    	 * matches, while a value with a space, hyphen, angle bracket or quote, or one of 51
    	 * characters, does not, so those characters never reach the generated markup.
    	 */
    	private static final Pattern PATTERN = Pattern.compile("^[a-zA-Z0-9_]{0,50}+$");
    	/**
    	 * 36 candidate characters: 26 lowercase letters and 10 digits.
    	 */
    	private static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyz1234567890";
    	private String stringTag = null;
    	private String highlightClass = null;
    	private boolean randomTag = false;
    	private String randomTagStr = null;
    	
    	/**
    	 * The random name is drawn once here, so a given instance always gives the same random
    	 * opening and closing tags.
    	 */
    	private HighlightTag(String tag, String highlightClass, boolean randomTag) {
    		this.stringTag = tag;
    		this.highlightClass = highlightClass;
    		this.randomTag = randomTag;
    		if(this.randomTag) {
    			randomTagStr = getRandomTagName();
    		}
    	}
    	
    	/**
    	 * In random mode the opening tag is the bare random name without any class attribute;
    	 * otherwise it is the configured tag, with the class if one is set.
    	 */
    	public String getPreTag() {
    		if(randomTag) {
    			return "<" + randomTagStr + ">";
    		}
    		return getOrginalPreTag();
    	}
    	
    	/**
    	 * Takes the same branch as getPreTag, so the closing tag names the same element; in normal
    	 * mode with tag span it gives </span>.
    	 */
    	public String getPostTag() {
    		if(randomTag) {
    			return "</" + randomTagStr + ">"; 
    		}
    		return getOrginalPostTag();
    	}
    	
    	/**
    	 * A class that is null or only whitespace is left out: tag em with class hl gives <em
    	 * class="hl">, and with null gives <em>. This works in random mode too, where it still
    	 * reports the tag and class given at construction.
    	 */
    	public String getOrginalPreTag() {
    		return (highlightClass != null && highlightClass.trim().length() > 0) ? "<" + stringTag + " class=\"" + highlightClass + "\">" : "<" + stringTag + ">"; 
    	}
    	
    	public String getOrginalPostTag() {
    		return "</" + stringTag + ">";
    	}
    	
    	/**
    	 * In random mode only highlight_tag with the random name is written, and no
    	 * highlight_class even if a class was given; otherwise highlight_tag holds the tag and
    	 * highlight_class is added only for a non-blank class.
    	 */
    	public JSONObject toJSON() {
    		JSONObject jsonObject = new JSONObject();
    		if(randomTag) {
    			jsonObject.put("highlight_tag", randomTagStr);
    		} else {
    			jsonObject.put("highlight_tag", stringTag);
    			if(highlightClass != null && highlightClass.trim().length() > 0) {
    				jsonObject.put("highlight_class", highlightClass);
    			}
    		}
    		return jsonObject;
    	}
    	
    	/**
    	 * Builds a 15-character name from ALPHANUMERIC_CHARS with SecureRandom; 36 choices per
    	 * position give 36^15, about 2.2 × 10^23, possible names.
    	 */
    	private String getRandomTagName() {
    		StringBuilder sb = new StringBuilder();
	    	SecureRandom random = new SecureRandom();
	    	for (int i = 0; i < 15; i++)
	    	{
	    	   sb.append(ALPHANUMERIC_CHARS.charAt(random.nextInt(ALPHANUMERIC_CHARS.length())));
	    	}
	    	return sb.toString();
    	}
    	
    	/**
    	 * The two-argument form turns on random tags, so a caller wanting the fixed tag name must
    	 * use the three-argument form with false.
    	 */
    	public static HighlightTag getInstance(String tag, String highlightClass) {
    		return getInstance(tag, highlightClass, true);
    	}
    	
    	/**
    	 * Starts from a fallback and replaces it only when tag passes PATTERN; tag must not be
    	 * null, since Pattern.matcher throws NullPointerException on null. A valid tag with a
    	 * blank class, or one that fails the pattern, keeps the tag but drops the class, e.g. em
    	 * with my-hl and false gives <em>.
    	 */
    	public static HighlightTag getInstance(String tag, String highlightClass, boolean generateRandomTag) {
    		// With generateRandomTag false the fallback is the shared
    		// SEARCH_DEFAULT_HIGHLIGHT_TAG, which is still null while that field is being
    		// initialised; the call that builds it still returns non-null because span passes
    		// PATTERN and replaces the fallback below.
    		HighlightTag highlightTag = (generateRandomTag) ? new HighlightTag("span", "searchres_highlight", true) : SEARCH_DEFAULT_HIGHLIGHT_TAG;
    		Matcher matcher = PATTERN.matcher(tag);
    		if(matcher.matches()) {
    			// The class goes through the same PATTERN as the tag, so it cannot contain a space
    			// and only one class name can be given.
    			if(highlightClass != null && highlightClass.trim().length() > 0 && PATTERN.matcher(highlightClass).matches()) {
    				highlightTag = new SearchDFSConstants.HighlightTag(tag, highlightClass, generateRandomTag);
    			} else {
    				highlightTag = new SearchDFSConstants.HighlightTag(tag, null, generateRandomTag);
    			}
    		}
    		return highlightTag;
    	}
    }
    
    /**
     * Shared fixed highlight: tag span, class searchres_highlight, no random name, so getPreTag
     * gives <span class="searchres_highlight">. HighlightTag is a nested class whose statics are
     * initialised on first use, so PATTERN is ready when getInstance runs here.
     */
    public static final HighlightTag SEARCH_DEFAULT_HIGHLIGHT_TAG = SearchDFSConstants.HighlightTag.getInstance("span", "searchres_highlight", false);

    /**
     * Returns the enum constant name, not its numeric code: 10 gives BULK_INSERT, whereas
     * CHUNK_OP_TYPE.BULK_INSERT.toString() gives 10. The chain ends at END_OF_CHANGE, so 41, 45,
     * 51 and 25, which getChunkOpType maps, give null here, as does any unlisted code.
     */
    public static String getChunkOpTypeName(int opType)
    {
        String chunkOpTypeName = null;
        if(opType == SearchDFSConstants.INSERT){chunkOpTypeName = CHUNK_OP_TYPE.INSERT.name();}
        else if(opType == SearchDFSConstants.UPDATE){chunkOpTypeName = CHUNK_OP_TYPE.UPDATE.name();}
        else if(opType == SearchDFSConstants.DELETE){chunkOpTypeName = CHUNK_OP_TYPE.DELETE.name();}
        else if(opType == SearchDFSConstants.DELETE_ON_CRITERIA){chunkOpTypeName = CHUNK_OP_TYPE.DELETE_ON_CRITERIA.name();}
        else if(opType == SearchDFSConstants.UPDATE_ON_CRITERIA){chunkOpTypeName = CHUNK_OP_TYPE.UPDATE_ON_CRITERIA.name();}
        else if(opType == SearchDFSConstants.INITIAL_SYNC_CONTENT_UPDATE){chunkOpTypeName = CHUNK_OP_TYPE.INITIAL_SYNC_CONTENT_UPDATE.name();}
        else if(opType == SearchDFSConstants.INITIAL_SYNC_META){chunkOpTypeName = CHUNK_OP_TYPE.INITIAL_SYNC_META.name();}
        else if(opType == SearchDFSConstants.REINDEX){chunkOpTypeName = CHUNK_OP_TYPE.REINDEX.name();}
        else if(opType == SearchDFSConstants.INDEX_OPERATION_LOCK){chunkOpTypeName = CHUNK_OP_TYPE.INDEX_OPERATION_LOCK.name();}
        else if(opType == SearchDFSConstants.DELETE_AND_ADD){chunkOpTypeName = CHUNK_OP_TYPE.DELETE_AND_ADD.name();}
        else if(opType == SearchDFSConstants.BULK_INSERT){chunkOpTypeName = CHUNK_OP_TYPE.BULK_INSERT.name();}
        else if(opType == SearchDFSConstants.BULK_UPDATE){chunkOpTypeName = CHUNK_OP_TYPE.BULK_UPDATE.name();}
        else if(opType == SearchDFSConstants.BULK_DELETE){chunkOpTypeName = CHUNK_OP_TYPE.BULK_DELETE.name();}
        else if(opType == SearchDFSConstants.INITIAL_SYNC){chunkOpTypeName = CHUNK_OP_TYPE.INITIAL_SYNC.name();}
        else if(opType == SearchDFSConstants.TRASH_INDEX){chunkOpTypeName = CHUNK_OP_TYPE.TRASH_INDEX.name();}
        else if(opType == SearchDFSConstants.REFRESH_INDEX){chunkOpTypeName = CHUNK_OP_TYPE.REFRESH_INDEX.name();}
        else if(opType == SearchDFSConstants.MODULE_REINDEX){chunkOpTypeName = CHUNK_OP_TYPE.MODULE_REINDEX.name();}
        else if(opType == SearchDFSConstants.GET_AND_ADD){chunkOpTypeName = CHUNK_OP_TYPE.GET_AND_ADD.name();}
        else if(opType == SearchDFSConstants.PK_BASED_BULK_DELETE){chunkOpTypeName = CHUNK_OP_TYPE.PK_BASED_BULK_DELETE.name();}
        else if(opType == SearchDFSConstants.UPGRADE_INDEX){chunkOpTypeName = CHUNK_OP_TYPE.UPGRADE_INDEX.name();}
		else if(opType == SearchDFSConstants.OFFLOAD_LOCK) {chunkOpTypeName = CHUNK_OP_TYPE.OFFLOAD_LOCK.name();}
		else if(opType == SearchDFSConstants.OFFLOAD_INDEX) {chunkOpTypeName = CHUNK_OP_TYPE.OFFLOAD_INDEX.name();}
		else if(opType ==  SearchDFSConstants.END_OF_CHANGE) {chunkOpTypeName = CHUNK_OP_TYPE.END_OF_CHANGE.name();}
        return chunkOpTypeName;
    }
    
    /**
     * Request keys for the service, update and delete criteria, the lookup-update flag and full
     * block update.
     */
    public static final String SERVICE_FIELD         	= "service";
	public static final String UPDATE_CRITERIA_FIELD 	= "update_criteria";
	public static final String DELETE_CRITERIA_FIELD 	= "delete_criteria";
	public static final String IS_LOOKUP_UPDATE_CASE 	= "is_lookup_update_case";
	public static final String FULL_BLOCK_UPDATE     	= "fullBlockUpdate";
	
	/**
	 * DFS location and encryption keys; dfs_block_id and dfs_block_id_list are separate keys, one
	 * for a single id and one for a list.
	 */
	public static final String DFS_BLOCK_ID          	= "dfs_block_id";
	public static final String DFS_FILE_NAME         	= "_zs_dfs_file_name";
	public static final String DFS_SUB_DIR_PATH      	= "DFS_SUB_DIR_PATH";
	public static final String IS_ENCRYPTED          	= "is_encrypted";
	public static final String DFS_SERVICE_NAME      	= "dfs_service_name";
	public static final String CHANGE_DFS_PATH       	= "change_dfs_path";
	public static final String IS_BLOCK_ENCRYPTED    	= "is_block_encrypted";
	public static final String INDEX_CHANGE_DFS_PATH 	= "index_change_dfs_path";
	public static final String DFS_ABSOLUTE_PATH     	= "dfs_absolute_path";
	public static final String META_DFS_SERVICE_NAME 	= "meta_dfs_service_name";
	public static final String DFS_BLOCK_ID_LIST     	= "dfs_block_id_list";
	
    /** 
     * {@link SearchDFSConstants#FILE_STORENAME} is used to pass the file store name
     */
    public static final String FILE_STORENAME = "file_storename"; 
    
    /**
     * Lowercase store_name differs from STORE_NAME_CONSTANT, which holds STORE_NAME in capitals,
     * so the two are distinct keys.
     */
    public static final String STORE_NAME         	= "store_name";
	public static final String SERVICE_NAME       	= "service_name";
	public static final String DEFAULT_META       	= "default_meta";
    public static final String FILE_FORMAT        	= "file_format";
	
	public static final String PROPERTIES_FIELD	 	= "properties";
    public static final String MODULE_LIST       	= "module_list";
    /**
     * FIELD_PROPERTIES_FIELD and FIELD_PROP_CONFIG further down both hold field_properties, so
     * they address the same slot in any one JSON object.
     */
    public static final String FIELD_PROPERTIES_FIELD      = "field_properties";
	public static final String COMMON_FIELD_PROPERTIES_FIELD      = "common_field_properties";
	/**
	 * CHANGE_DATA is upper case, unlike the keys around it; JSON keys are case-sensitive, so
	 * change_data would be another key.
	 */
	public static final String CHANGE_DATA       	= "CHANGE_DATA";
    public static final String COPY_FIELDS_LIST     = "copy_fields";
    public static final String COPY_TO_FIELDS_LIST  = "copy_to_fields";
    public static final String COMMON_COPY_FIELDS_LIST  = "common_copy_fields";
    public static final String COPY_DESTINATION_FIELDS_LIST  = "copy_destination_fields";
    public static final String COMMON_COPY_DESTINATION_FIELDS_LIST = "common_copy_destination_fields";
    public static final String COPY_TO_FIELDS       = "CopyToField";
    public static final String FILE_FIELDS_LIST     = "file_fields";
    /**
     * module_id differs from MODULE_ID_CONSTANT, which holds MODULE_ID, and from MODULE, which
     * holds Module ID with a space; all three are separate keys.
     */
    public static final String MODULE_ID            = "module_id";
    
    //Key used to get the merge param
    public static final String MERGE          = "forceMerge";
    
    //Key used to get the new Directory
    public static final String NEW_DIRECTORY  = "newDirectory";
    
    /**
     * Key for a temporary directory, beside newDirectory and forceMerge above.
     */
    public static final String TEMP_DIRECTORY = "tempDirectory";

    public static final String IS_MIGRATED = "is_migrated";
    
    public static final String CHANGE_DATA_MAP= "changeDataMap";
    
    public static final String PK_FIELD = "pk_field";

    public static final String IS_GZIP_FORMAT = "is_gzip_format";

    public static final String CHANGES_COUNT = "changes_count";

    /**
     * PK_FIELDS and UNIQUE_KEY_ID are upper-case keys. REINDEX_TOKEN and REINDEX_TOKEN_PARAM are
     * two different keys for the offline append UUID, one upper case with underscores and one
     * camel case.
     */
    public static final String PK_FIELDS = "PK_FIELDS";
    public static final String UNIQUE_KEY_ID = "UNIQUE_KEY_ID";
    public static final String REINDEX_TOKEN = "OFFLINE_APPEND_INDEX_UUID";
    public static final String ALL_SERVICE_FIELD_PROP = "all_service_field_prop";
	/**
	 * Cache keys for field sets across all services, the per-config forms without the all_service_
	 * prefix, and flags recording whether each field map is cached.
	 */
	public static final String ALL_SERVICE_NUMERIC_FIELDS    		= "all_service_numeric_fields";
	public static final String ALL_SERVICE_NOT_ANALYZED_STRING_FIELDS = "all_service_not_analyzed_string_fields";
	public static final String FIELD_PROP_CONFIG					= "field_properties";
	public static final String NUMERIC_FIELDS_CONFIG				= "numeric_fields";
	public static final String NOT_ANALYZED_STRING_FIELDS_CONFIG	= "not_analyzed_string_fields";
	public static final String ALL_SERVICE_MODULE_LIST 	= "all_service_module_list";
	public static final String IS_NUMERIC_FIELDS_CACHED 	= "isNumericFieldMapCached";
	public static final String IS_NOT_ANALYZED_STR_CACHED 	= "isNotAnalyzedStringFieldsCached";
	public static final String IS_MULTI_VALUED_FIELDS_CACHED = "isMultiValuedFieldsCached";
	public static final String IS_PER_FIELD_ANALYZER_CACHED 	= "isPerFieldAnalyzerCached";
	public static final String SYNONYM_DATA_TO_DFS 	= "synonym_data";
	public static final String ENABLE_ATOMIC_WRITE = "enableAtomicWrite";
	/**
	 * _zs_deleted_fields shares the reserved _zs_ prefix.
	 */
	public static final String DELETED_FIELDS = "_zs_deleted_fields";
	public static final String REINDEX_TOKEN_PARAM = "appendIndexUUID";
    /**
     * {@link SearchDFSConstants#GRID_NAME} is used while storing into multiple data centers
     */
    public static final String GRID_NAME            = "gridName";
    
	/**
	 * Search throttling keys: per-node and per-block parallelism, batch count, and result-count
	 * and time thresholds; each string must match its readers letter for letter.
	 */
	public static final String IS_PARALLEL_SEARCH_THROTTLED = "isParallelSearchThrottled";
	public static final String IS_CHECK_SEARCH_THERSHOLD = "isCheckSearchThershold";
	public static final String PARALLEL_SEARCH_PER_NODE = "parallelSearchPerNode";
	public static final String PARALLEL_SEARCH_PER_BLOCK_IN_NODE = "parallelSearchPerBlockInNode";
	public static final String SEARCH_DFS_BATCH_COUNT = "searchBatchCount";
	public static final String THRESHOLD_RESULT_COUNT = "thresholdResultCount";
	public static final String THRESHOLD_SEARCH_TIME = "thresholdSearchTime";
    public static final String MULTI_CHUNK_SEARCH = "multiChunkSearch";
	public static final String ZUID = "zuid";
    public static final String ENABLE_OPTIMIZED_SORT = "enableOptimizedSort";
	/**
	 * Flags for sharing outside the org and to the public, under zs_-prefixed keys.
	 */
	public static final String IS_SHARED_TO_EXTERNAL_ORG = "zs_is_shared_to_external_org";
	public static final String IS_SHARED_TO_PUBLIC = "zs_is_shared_to_public";
    /**
     * Key used to send the max segment count
     */
    public static final String MAX_SEGMENT = "maxSegment";
    
    /**
     * Key used to decide whether to wait for the response or to send the work to executor and send empty response
     */
    public static final String DO_WAIT = "doWait";

	/**
	 * {@link SearchDFSConstants#STORED} is the constant accepted by
	 * the setStored method on the Field Object
	 */
	public static final int STORED         = 1;
	
	/**
	 * {@link SearchDFSConstants#NOT_STORED} is the constant accepted by
	 * the setStored method on the Field Object
	 */
	public static final int NOT_STORED     = 0;
	
	/**
	 * {@link SearchDFSConstants#INDEXED_ANALYZED} is the constant accepted by
	 * the setIndexType method on the field object - Zia internally maps this
	 * Constant to Field.Index.ANALYZED
	 */
	public static final int INDEXED_ANALYZED              = 1;
	
	/**
	 * {@link SearchDFSConstants#INDEXED_NOT_ANALYZED} is the constant accepted by
	 * the setIndexType method on the field object - Zia internally maps this
	 * Constant to Field.Index.NOT_ANALYZED
	 */
	public static final int INDEXED_NOT_ANALYZED          = 2;
	
		/**
		 * Index modes 3 to 6, matching the toString codes of INDEX_TYPE.
		 */
		public static final int INDEXED_ANALYZED_NO_NORMS = 3;
		
		public static final int INDEXED_NOT_ANALYZED_NO_NORMS = 4;
		
		public static final int INDEXED_NOT_ANALYZED_LOWER_CASED = 5;
		
		public static final int INDEXED_ANALYZED_WITH_DOCS_FREQS_POSITIONS_AND_OFFSETS = 6;
		
	/**
	 * {@link SearchDFSConstants#NOT_INDEXED} is the constant accepted by
	 * the setIndexType method on the field object - Zia internally maps this
	 * Constant to Field.Index.NO
	 */
	public static final int NOT_INDEXED                   = 0;
	    
	/**
	 * {@link SearchDFSConstants#STRING} is the constant accepted by
	 * the setDataType() method on the field object.
	 */
	public static final int STRING                        = 0;
	
	/**
	 * {@link SearchDFSConstants#LONG} is the constant accepted by
	 * the setDataType() method on the field object.
	 */
	public static final int LONG                          = 1;
	
	/**
	 * {@link SearchDFSConstants#INTEGER} is the constant accepted by
	 * the setDataType() method on the field object.
	 */
	public static final int INTEGER                       = 2;
	
	/**
	 * {@link SearchDFSConstants#FLOAT} is the constant accepted by
	 * the setDataType() method on the field object.
	 */
	public static final int FLOAT                        = 3;
	
	/**
	 * {@link SearchDFSConstants#DOUBLE} is the constant accepted by
	 * the setDataType() method on the field object.
	 */
	public static final int DOUBLE                        = 4;
	
	/**
	 * Data type codes 5 to 12 follow DOUBLE 4; VECTOR 12 has no FIELD_TYPE twin, and GEO_FIELD,
	 * CALLBACK_FIELD and CACHED_FILE_FIELD carry other names there.
	 */
	public static final int FILE = 5;
	public static final int PHONE_NUMBER = 6;
    public static final int KEYWORD = 7;
    public static final int GEO_FIELD = 8;
    public static final int CALLBACK_FIELD = 9;
    public static final int CACHED_FILE_FIELD = 10;
    public static final int FILE_AND_CACHED_FILE_FIELD = 11;
    public static final int VECTOR = 12;

	/**
	 * {@link SearchDFSConstants#DOCVALUE_FIELD} is the constant accepted by
	 * the setDocValue method on the field object to store the field as DocValue.
	 */
	public static final int DOCVALUE_FIELD                 =1;
	
	/**
	 * {@link SearchDFSConstants#NOT_DOCVALUE_FIELD} is the constant accepted by
	 * the setDocValue method on the field object not store the field as DocValue.
	 */
	public static final int NOT_DOCVALUE_FIELD             =0;
	
	    /**
	     * Each is/not pair is 1 and 0, so a stored flag is tested against the named constant
	     * rather than as a boolean.
	     */
	    public static final int IS_FACET_FIELD                 =1;
		
		public static final int NOT_FACET_FIELD                =0;
		
		public static final int IS_MULTIVALUED_FIELD             =1;
		
		public static final int NOT_MULTIVALUED_FIELD            =0;
		
		public static final int IS_NUMERIC_OPR_FIELD             =1;
		
		public static final int NOT_NUMERIC_OPR_FIELD            =0;
		
		public static final int IS_SPLIT_VALUES                 =1;
		
		public static final int NOT_SPLIT_VALUES                =0;

	public static final int NOT_ALL_FIELDS                  =0;
	public static final int ALL_FIELDS                      =1;

	/**
	 * {@link SearchDFSConstants#ADD_TO_NONEMPTY} and
	 * {@link SearchDFSConstants#DO_NOT_ADD_TO_NONEMPTY} are
	 * used as the constant in the setFieldToBeAddedToNonEmpty method on the Field object
	 */
	public static final int ADD_TO_NONEMPTY                 =1;
	public static final int DO_NOT_ADD_TO_NONEMPTY          =0;
	
	

	/**
	 * Edge-gram size 3 and minimum gram length 2.
	 */
	public static final int EDGEGRAM_LENGTH = 3;
	public static final int MIN_GRAM_LENGTH = 2;

	/**
	 * Search policies carrying an int. getByValue scans values() and returns the first policy with
	 * that int, falling back to DEFAULT_SEARCH_POLICY for any unknown value; e.g. 7 gives
	 * DEFAULT_SEARCH_POLICY rather than null, so an unknown policy becomes the default without
	 * notice.
	 */
	public static enum SEARCH_POLICY {
		
		DEFAULT_SEARCH_POLICY(0),
		LOADBASED_SEARCH_POLICY(1),
		DR_SEARCH_POLICY(2);
		
		private final int value;
	    private SEARCH_POLICY(int value) {
	        this.value = value;
	    }

	    public int getValue() {
	        return this.value;
	    }
	    
		public static SEARCH_POLICY getByValue(int value){

			for(SEARCH_POLICY policy : SEARCH_POLICY.values()){

				if(policy.getValue() == value){
					return policy;
				}
			}
			return DEFAULT_SEARCH_POLICY;
		}	
	}
	
    /**
     * Cache levels 0 to 2, where 0 is GLOBAL and NOT_ENABLED is 1; there is no lookup from an int
     * back to a level. level is not final, but nothing here writes it after construction.
     */
    public static enum FieldCacheLevel{
    		
    	GLOBAL(0), NOT_ENABLED(1), SERVICE(2);
    	
    	private int level;
    	
    	private FieldCacheLevel(int level){
    		this.level = level;
    	}
    	
    	public int getLevel(){
    		return level;
    	}	
    }

	/**
	 * A key with a space in it, unlike module_id and MODULE_ID.
	 */
	public static final String MODULE = "Module ID";

	/**
	 * Grid ids without the trailing colon that LOCAL_DFS and REMOTE_DFS carry.
	 */
	public static final String MAIN_DFS_GRID_ID = "NN_Search";
	public static final String REMOTE_DFS_GRID_ID = "NNRSB1";
	
	public static final String DFS_FIELD_CACHE_LEVEL = "DFSFieldCacheLevel";
	
	/**
	 * Entity events with codes 1 and 2; getChangeType returns the code, and no lookup from code to
	 * constant exists.
	 */
	public enum EntityEventChangeType {

		ENTITY_INTERACTION(1),
		ENTITY_TRASH(2);

		private int changeType;

		EntityEventChangeType(int changeType) {

			this.changeType = changeType;
		}

		public int getChangeType() {
			return this.changeType;
		}
	}

	/**
	 * Keys of an entity interaction event record; ENTITY_EVENT_CHANGE_TYPE holds changeType and
	 * COUNT holds count, shared with other count keys.
	 */
	public static final String EVENT_TYPE = "eventType";
	public static final String ORIGIN_USER = "originUser";
	public static final String DESTINATION_USER = "destinationUser";
	public static final String COUNT = "count";
	public static final String GROUP_ID = "groupId";
	public static final String INTERACTED_ENTITY_ID = "interactedEntityId";
	public static final String ENTITY_TYPE = "entityType";
	public static final String ENTITY_EVENT_CHANGE_TYPE = "changeType";

	/**
	 * Interaction kinds as lowercase strings.
	 */
	public static final String AUDIO_CALL = "audio_call";
	public static final String VIDEO_CALL = "video_call";
	public static final String FOLLOW = "follow";
	public static final String COMMENT = "comment";
	public static final String MENTION = "mention";
	public static final String MESSAGE = "message";
	public static final String MAIL = "mail";
	public static final String SHARE = "share";
	public static final String ASSIGN = "assign";

	public static final String EVENT = "event";

	/**
	 * Aggregate interaction and signal names, each a separate lowercase key.
	 */
	public static final String MESSAGE_INTERACTION = "message_interaction";
	public static final String CALL_INTERACTION = "call_interaction";
	public static final String AUDIO_CALL_INTERACTION = "audio_call_interaction";
	public static final String VIDEO_CALL_INTERACTION = "video_call_interaction";

	public static final String MESSAGE_MENTION = "message_mention";
	public static final String NETWORK_PROXIMITY = "network_proximity";

	public static final String DOCUMENT_SHARING = "document_sharing";
	public static final String DOCUMENT_MENTION = "document_mention";
	public static final String DOCUMENT_ENGAGEMENT = "document_engagement";
	public static final String CONTACTS_USAGE = "contacts_usage";

	/**
	 * Keys for enum indexes; PUSH is the string 2, and ENUM_INDEX_SUFFIX is the _enum_index
	 * ending.
	 */
	public static final String ENUM_SERVICE_NAME = "enum_service_name";
	public static final String SERVICE_STORE_NAME = "service_store_name";
	public static final String ENUM_MODULE_ID = "enum_module_id";
	public static final String VALUE_ID = "value_id";
	public static final String ENUM_SOURCE_TYPE = "enum_source_type";
	public static final String PUSH = "2";
	public static final String ENUM_INDEX_SUFFIX = "_enum_index";

	/**
	 * A modulus of 10; if applied with Java's %, a non-negative id gives 0 to 9, e.g. 1234 gives
	 * 4, but % keeps the sign, so -1234 gives -4.
	 */
	public static final int ENUM_INDEX_MODULO = 10;
	public static final String ZID = "ZID";

	public static final String PARENT_SERVICE = "PARENT_SERVICE";
	public static final String WORKGRAPH_SERVICE_NAME = "workgraph";

	/**
	 * Merge type codes 0 to 2, with the default at 0.
	 */
	public static final int DEFAULT_MERGE_TYPE = 0;
	public static final int DIFFERENTIAL_WEIGHTAGE_MERGE_TYPE = 1;
	public static final int ADDITIVE_MERGE_TYPE = 2;

	/**
	 * 131 sits just before the parser error block 132 to 145.
	 */
	public static final int RECORDINPUTSTREAM_LEFTOVER_DATA_EXCEPTION = 131;
	
	/* 
	   * Exceptions from Tika parsing
	   */
	public static final int ENCRYPTED_DOCUMENT_EXCEPTION 			  = 132;
	public static final int TIKA_EXCEPTION 							  = 133;
	public static final int XML_EXCEPTION         					  = 134;
	public static final int UNSUPPORTED_EXCEPTION 					  = 135;
	public static final int INCORRECT_PASSWORD_EXCEPTION 			  = 136;
	public static final int FILE_CORRUPT_EXCEPTION              	  = 137;
	public static final int XML_STREAM_EXCEPTION                      = 138;
	public static final int INVALID_FORMAT_EXCEPTION                  = 139;
	public static final int IO_EXCEPTION                              = 140;
	public static final int ILLEGAL_ARGUMENT_EXCEPTION                = 141;
	public static final int ILLEGAL_STATE_EXCEPTION                   = 142;
	public static final int NULLPOINTER_EXCEPTION                     = 143;
	public static final int RUNTIME_EXCEPTION                     	  = 144;
	public static final int GET_CONTENT_EXCEPTION                     = 145;
	/**
	 * 1024 * 1024 * 10 is 10,485,760 bytes, far below Integer.MAX_VALUE of 2,147,483,647.
	 */
	public static final int MAX_FILESIZE 							  = 1024 * 1024 * 10;//File More than 10MB, Don't allow parsing
	/**
	 * At most 20 images by default.
	 */
	public static final int DEFAULT_IMAGE_LIMIT_TO_EXTRACT 			  = 20;
	
	/*
	 * QueryParser and search Exception Codes
	 */
	public static final int QUERY_PARSER_ERROR = 180;
	/**
	 * Search error codes 180 to 184; only 180 is in COMMON_SEARCH_FAILURES.
	 */
	public static final int NOT_FOUND_IN_CACHE = 181;
	public static final int DIRECTORY_NOT_FOUND = 182;
	public static final int INVALID_REQUEST = 183;
	public static final int FACET_EXCEPTION  = 184;
	
	
	/*
	 * DFS Service specific error codes
	 */
	public static final int TRASH_API_NOT_ENABLED_SERVICE = 301;
	public static final int INVALID_COMMON_DFS_PATH = 302;
	public static final int INVALID_DFS_PATH = 303;
	
	/**
	 * Queue identifiers 1 to 8 as plain ints.
	 */
	public static final int CHANGE_COLLECTOR_QUEUE    = 1;
	public static final int OFFLINE_PROCESS_QUEUE     = 2;
	public static final int INDEX_CHANGE_COLLECTOR_QUEUE    = 3;
	public static final int RETRYLOCKDETAILS_QUEUE    = 4;
	public static final int LOCKDETAILS_QUEUE         = 5;
	public static final int DR_INDEX_CHANGE_COLLECTOR_QUEUE = 6;
	public static final int FRUNPROCESSED 			  = 7;
	public static final int FRPROCESSED				  = 8;
	
	
	/**
	 * CRAWL_QUEUE_COUNT and QUEUE_COUNT both hold count.
	 */
	public static final String CRAWL_QUEUE_COUNT 		  = "count";
	public static final String OFFLINE_PROCESS_USER_COUNT = "offline_user_count";
	public static final String MAIN_QUEUE_COUNT 		  = "crawl_and_process_queue_count";
	public static final String REINDEX_SLEEP_TIME_KEY 	  = "reindex_sleep_time";
	public static final String QUEUE_COUNT                = "count";  
	public static final String CRAWL_STAGE_QUEUE_COUNT    = "crawl_record_count";
	public static final String INDEX_CHANGE_QUEUE_COUNT   = "index_record_count";
	public static final String DR_QUEUE_COUNT			  = "dr_index_record_count";
	
	/**
	 * Latency keys: a level, a time in two units, and the cache period.
	 */
	public static final String LATENCY_LEVEL 			  = "latency_level";
	public static final String LATENCY_IN_TIME			  = "latency_in_time";
	public static final String LATENCY_IN_TIME_MS		  = "latency_in_time_ms";
	public static final String LATENCY_TIME_CACHE_PERIOD  = "latency_time_cache_period";
	
	public static final int REINDEX_SLEEP_TIME_PROP   	  = 1;

	public static final String OPERATION_NAME		  	 = "operation_name";

	/**
	 * Operation name strings; CRM_BULK_INSERT holds bulkInsert, the same string as
	 * INDEXER_BULK_INSERT_INDEX_METHOD_NAME, and ADV_SEARCH starts with a capital.
	 */
	public static final String SEID      				  = "SEID";
	public static final String CRM_BULK_INSERT		  	  = "bulkInsert";
	public static final String CRM_BULK_UPDATE		  	  = "bulkUpdate";
	public static final String CRM_INSERT		  		  = "insert";
	public static final String CRM_UPDATE		  		  = "update";
	public static final String CRM_DELETE		  		  = "delete";
	public static final String ADV_SEARCH 		  		  = "Advsearch";

	/**
	 * Searcher cache modes 1 to 4.
	 */
	public static final int SEARCHER_CACHE_FOR_SEARCH     = 1;
	public static final int SEARCHER_CACHE_FOR_INDEX      = 2;
	public static final int STAND_ALONE_SEARCHER          = 3;
	public static final int SEPARATE_CACHE_FOR_SEARCH     = 4;

	/**
	 * Cache and queue sizes: 100, 100 and 200, a document queue of 30 and one consumer thread.
	 */
	public static final int SEPARATE_CACHE_MAX_SIZE     = 100;
	public static final int MQ_INDEX_CACHE_SIZE =100;
	public static final int MQ_SEARCHER_CACHE_SIZE =200;
	public static final int UPDATE_CRITERIA_DOCUMENT_QUEUE_SIZE = 30;
	public static final int UPDATE_CRITERIA_CONSUMER_THREAD_COUNT = 1;
	
	/**
	 * Property key names prefixed ear.; they hold the names only.
	 */
	public static final String EAR_DOMAIN = "ear.domain.name";
	public static final String EAR_AUTH_TOKEN = "ear.auth.token";
	public static final String EAR_MAX_CACHE_COUNT = "ear.max.cache.count";
	/**
	 * Class names as strings; renaming either summary class means updating these values by hand.
	 */
	public static final String GETSUMMARYCLASSNAME = "com.adventnet.zoho.search.util.GetSummary";
	public static final String MULTIFIELD_GETSUMMARY_CLASSNAME = "com.adventnet.zoho.search.util.MultiFieldGetSummary";
    /**
     * Property key name only; the key material is not in this class.
     */
    public static final String INTERNAL_PRIVATEKEY = "internalrequest.privatekey";
	
	public static final String IAM_SERVICE_NAME = "service.name";
	
	/**
	 * Analyzer codes 0 to 14 with no gaps.
	 */
	public static final int ZOHO_SEARCH_ANALYZER = 0;
	public static final int KEYWORD_ANALYZER = 1;
	public static final int CASE_INSENSITIVE_ANALYZER = 2;
    public static final int EAR_ANALYZER = 3;
    public static final int EAR_KEYWORD_ANALYZER = 4;
    public static final int EAR_CASE_INSENSITIVE_ANALYZER = 5;
	public static final int CUSTOM_PAYLOAD_ANALYZER = 6;
	public static final int WHITESPACE_ANALYZER = 7;
	public static final int SEMICOLON_SEPARATE_ANALYZER = 8;
	public static final int  EDGE_GRAM_ANALYZER = 9;
	public static final int  EAR_EDGE_GRAM_ANALYZER = 10;
	public static final int  EDGE_THREE_GRAM_ANALYZER = 11;
	public static final int EAR_EDGEGRAM_MIGRATION_ANALYZER = 12;
	public static final int EAR_MIGRATION_ANALYZER = 13;
	public static final int PLAINTEXT_EAR_EDGEGRAM_MIGRATION_ANALYZER = 14;

	/**
	 * The same two-character separator that SEMICOLON_PATTERN compiles.
	 */
	public static final String SEMICOLON_SEPARATOR = ";;";
	
	//Constant Used for Determining Similarity class for particular Index Config
	public static final int DEFAULT_SIMILARITY = 0;
	/**
	 * Similarity codes 0 to 6.
	 */
	public static final int BM25_SIMILARITY = 1;
	public static final int SIMILARITY_WITHOUT_LENGTH_NORM = 2;
	public static final int EQUAL_SCORE_SIMILARITY = 3;
	public static final int RESOLVER_SIMILARITY = 4;
	public static final int EQUAL_SCORE_WITH_LENGTH_NORM_SIMILARITY = 5;
	public static final int CLASSIC_SIMILARITY = 6;

    /**
     * Vector similarity codes start at 1, so 0 names none of them.
     */
    public static final int DOT_PRODUCT = 1;
	public static final int COSINE = 2;
	public static final int EUCLIDEAN = 3;
	public static final int MAXIMUM_INNER_PRODUCT = 4;

	/**
	 * Compiled once; Pattern instances are immutable, so one can serve every thread. Splitting
	 * a;;b;;c gives a, b and c, while a;;;b gives a and ;b.
	 */
	public static final Pattern SEMICOLON_PATTERN = Pattern.compile(";;");
	
	/*
	 * Index Stats Keys
	 */
	public static final String INDEX_STATS                         = "INDEX_STATS";
    /**
     * Index stats keys, several containing spaces, e.g. INDEX STATS IP; the spaces are part of the
     * key.
     */
    public static final String EMPTY_BLOCK_IDS                     = "EMPTY_BLOCK_IDS";
	public static final String NUM_BLOCKS                          = "NO_OF_BLOCKS";
	public static final String LUCENE_VERSION                      = "LUCENE_VERSION";
    public static final String FIELDS_LIST                         = "FIELDS_LIST";
	public static final String LARGE_BLOCKS_COUNT                  = "LARGE_BLOCKS";
	public static final String INDEX_STATS_IP                      = "INDEX STATS IP";
	public static final String TIME                                = "time";
	public static final String OFFLINE_SLEEP_TIME                  = "-offline-block-deletion-sleep-time";
	/**
	 * Stats Field which will be used for generating the Response
	 */
	public static final String INDEX_SIZE                          = "index_size";
	/**
	 * Response field names mix snake case and spaced words; they are literal keys, so No of Docs
	 * must be matched with its spaces and capital N.
	 */
	public static final String NO_OF_DOCS                          = "No of Docs";
    public static final String NO_OF_BLOCKS                        = "No of Blocks";
	public static final String AVG_PER_DOC_SIZE                    = "avg_per_doc_size";
	public static final String NO_OF_TERMS                         = "No of Terms";
	public static final String FIELD_TERM_DETAILS                  = "FieldTermDetails";
	public static final String NO_OF_DELETED_DOCS                  = "No of Deleted Docs";
	public static final String MODULE_WISE_DOCS_COUNT              = "Module Wise Docs Count";
	public static final String GROUP_BY_FIELD_DOCS_COUNT              = "Group By Field Docs Count";
	
    /**
     * Outcome strings in upper case.
     */
    public static final String SUCCESS    = "SUCCESS";
    public static final String FAILURE    = "FAILURE";
    /**
     * Index Files Related Information
     */
    public static final String NO_OF_INDEX_FILES                   = "No of Index Files";
    /**
     * Keys for index file, commit, deleted-document and segment details.
     */
    public static final String INDEX_FILE_META_DETAILS             = "IndexFileMetaDetails";
    public static final String NO_OF_COMMITS                       = "No of Commits";
    public static final String NO_OF_DEL_DOCS                      = "No of Del Docs";
    public static final String NO_OF_SEGMENTS                      = "No of Segments";
    public static final String SEGMENT_DETAILS                     = "Segment Detail";
    public static final String SEGMENT_SIZES                       = "Segment Sizes";
    
    /**
     * The Count of Live Documents if there are no Deleted Documents,
     * this will be equal to NO_OF_DOCS field
     */
    public static final String NO_OF_LIVE_DOCS                     = "No of Live Docs";
    /**
     * The Count of Fields for which data is present within this
     * Block
     */
    public static final String NO_OF_FIELDS                        = "No of Fields";
    /**
     * The Block Name
     */
    public static final String BLOCK_ID                            = "Block ID";
    /**
     * The field wise metrics that is the Term Count and size on the
     * disk for only that particular field
     */
    public static final String PER_FIELD_STATS                    = "Per Field Stats";
    
    /**
     * Empty Blocks
     */
    public static final String EMPTY_BLOCKS                        = "Empty Blocks";
    
    public static final String MODULE_WISE_DOCS                    = "Module Wise Docs";
    
    public static final String PER_BLOCK_GROUP_BY_FIELD_DOCS_COUNT   = "Per Block Group By Field Docs Count";
    
    public static final String BLOCK_DETAILS                       = "Block_Details";
    
    public static final String CODEC                               = "Codec";
    
    /**
     * Field Details Related to individual block
     */
    
    public static final String FIELD_NAME                         = "Field_Name";
    
    /**
     * Count with a capital C is a separate key from count.
     */
    public static final String INDEX_STATS_COUNT                  = "Count";
    
    public static final String NUM_OF_FIELDS                      = "NumOfFields";
    
    public static final String INDEXED                            = "Indexed";
    
    public static final String INDEX_OPIONS                      = "IndexOptions";
    
    public static final String HAS_PAYLOADS                      = "hasPayloads";
    
    public static final String IS_STORED                         = "stored";
    
    public static final String FIELD_DATA_TYPE                  = "fieldDatatype";
    
    public static final String HAS_DOC_VALUES                   = "hasDocValues";
    
    public static final String DOC_VALUE_TYPE                   = "docValueType";
    
    public static final String HAS_VECTORS                      = "hasVectors";
    
    public static final String HAS_NORMS                        = "hasNorms";
    
    public static final String NORM_TYPE                        = "normType";
    public static final String HAS_STORED_TERM_VECTORS          = "hasStoredTermVectors";
    public static final String BINARY_FIELD_TYPE                = "binaryFieldType";
    
    public static final String FIELD_DETAILS                    = "Field_Details";
    
    public static final String FILE_NAME                        = "File Name";
    public static final String FILE_SIZE                        = "File Size";
    public static final String SEGMENT_FILENAME                 = "Segment_FileName";
    
    public static final String SEGMENT_DELETEGEN                 = "Segment_DeleteGen";
    public static final String SEGMENT_DELETE_COUNT                 = "Segment_Delete_Count";
    public static final String DOC_COUNT                 = "DocCount";
    public static final String SEG_VERSION                 = "Seg_version";
    public static final String SIZE                 = "Size";
    
    public static final String COMPOUND_FILE                 = "CompoundFile";
    public static final String FIELDNAME              = "FieldName";
    public static final String TERMCOUNT              = "TermCount";
    public static final String PERCENTAGE              = "Percentage";
    
    /**
     * These strings match the Lucene 4 IndexOptions names.
     */
    public static final String DOCS_ONLY = "DOCS_ONLY";
    public static final String DOCS_AND_FREQS = "DOCS_AND_FREQS";
    public static final String DOCS_AND_FREQS_AND_POSITIONS = "DOCS_AND_FREQS_AND_POSITIONS";
    public static final String DOCS_AND_FREQS_AND_POSITIONS_AND_OFFSETS = "DOCS_AND_FREQS_AND_POSITIONS_AND_OFFSETS";
    
    /**
     * Display labels for numeric types, each with a short width prefix such as i32 or f64.
     */
    public static final String INTEGER_TYPE = "i32 Integer";
    public static final String LONG_TYPE = "i64 Long";
    public static final String FLOAT_TYPE = "f32 Float";
    public static final String DOUBLE_TYPE = "f64 Double";
    public static final String SHORT_TYPE = "i16 Short";
    public static final String BYTE_TYPE = "i08 Byte";
    public static final String BIG_DECIMAL_TYPE = "b^d BigDecimal";
    public static final String BIG_INTEGER_TYPE = "b^i BigInteger";
    public static final String TEXT_TYPE = "STRING/TEXT";
    
    public static final String GROUP_BY_FIELD_NAME = "group_by_field_name";
    
    public static final String BLOCK_SIZE = "Block Size";
    
    public static final String DATA_NODE = "Data Node";
    
    /**
     * STATUS and IS_EMPTY_BLOCK are upper-case keys.
     */
    public static final String STATUS = "STATUS";

    public static final String IS_EMPTY_BLOCK = "IS_EMPTY_BLOCK";

	/**
	 * Index progress states, each with an int id 0 to 4 and a display value. getInstance scans
	 * values() for the id and returns null when none matches, e.g. 5 or -1; unlike
	 * SEARCH_POLICY.getByValue there is no default, so callers must check for null.
	 */
	public enum IndexStatus {
		NOT_STARTED(0, "NotStarted"),
		IN_PROGRESS(1, "InProgress"),
		COMPLETED(2, "Completed"),
		LOCKED(3, "Locked"),
		FAILED(4, "Failed");

		private int id;
		private String value;

		IndexStatus(int id, String value) {
			this.id = id;
			this.value = value;
		}

		public int getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		public static IndexStatus getInstance(int id) {
			for(IndexStatus indexStatus : IndexStatus.values()) {
				if(indexStatus.getId() == id) {
					return indexStatus;
				}
			}
			return null;
		}

	}
}
