/*
 * Wraps an IndexInterface implementation in a plain class, so callers never deal with that
 * interface themselves. Every public method first calls LuceneJCLUtil.getIndexInstance with the
 * same two constants. It then forwards its arguments unchanged and hands back any result
 * unchanged. The class has no instance fields, so whether calls share one underlying object is
 * decided entirely by LuceneJCLUtil. Many operations come as a pair, one with a leading storeName
 * and one without, each matching the interface overload of the same shape; exceptions from the
 * lookup or the call reach the caller as thrown.
 */
package com.adventnet.dfs.lucene;

import com.adventnet.zoho.search.dfs.IndexInterface;
import com.adventnet.zoho.search.dfs.LuceneJCLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Holds no data and needs no setup call, since each method does its own lookup before delegating.
 */
public class Index {

	/**
	 * Passed as the second argument of every lookup in this class, so changing it changes what all
	 * methods receive at once.
	 */
	public static final  String       LUCENE4_LIB       = "lib_lucene4";

	/**
	 * Passed to every lookup as a plain string, so this class has no compile-time link to the
	 * named class and can only reach it through IndexInterface methods.
	 */
	public static final  String       CLASS_NAME        = "com.adventnet.zoho.search.dfslucene4.Index";

	/**
	 * Returns the implementation's int as is; there is no overload without storeName.
	 */
	public int getWriterDocs( final String storeName ) throws Exception {
		// The instance lives only in this local, never in a field, so each call gets whatever the
		// lookup returns at that moment; every method below repeats this step.
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.getWriterDocs( storeName );
	}

    /**
     * The three inputs go through as given, with no length or consistency check between actionArr,
     * propArrSize and propArr here, so any such rule is enforced only by the implementation.
     */
    public void bulkIndexOperations(int[] actionArr, int[] propArrSize, List<Object[]> propArr) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.bulkIndexOperations(actionArr, propArrSize, propArr);
    }

	/**
	 * Null or empty lists are passed straight through; their handling belongs to the
	 * implementation.
	 */
	public void bulkInsert( final List<Properties> allProps ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.bulkInsert( allProps );
	}

	public void bulkUpdate( final String updateVal, final List<Properties> allProps )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.bulkUpdate( updateVal, allProps );
	}

	/**
	 * Same as the two-argument form with storeName prepended as the first argument of the
	 * delegated call.
	 */
	public void bulkUpdate( final String storeName, final String updateVal,
			final List<Properties> allProps ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.bulkUpdate( storeName, updateVal, allProps );
	}

	/**
	 * Values are longs here, while the single-record delete below takes a String value.
	 */
	public void bulkDelete( final String searchKey, final long[] searchVal )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.bulkDelete( searchKey, searchVal );
	}

	public void bulkDelete( final String storeName, final String searchKey,
			final long[] searchVal ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.bulkDelete( storeName, searchKey, searchVal );
	}

	/**
	 * The map is a raw HashMap, so no key or value types are checked at compile time on this path.
	 */
	public void crossRefBulkUpdate(final String mapperKey, final String searchKey, final HashMap searchKeyVSValMap)
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefBulkUpdate(mapperKey, searchKey, searchKeyVSValMap);
	}

	public void crossRefBulkUpdate(final String storeName,
			final String mapperKey, final String searchKey,
			final HashMap searchKeyVSValMap) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefBulkUpdate(storeName, mapperKey, searchKey,
				searchKeyVSValMap);
	}

	/**
	 * Argument order differs from bulkDelete: the values array comes before searchKey, so swapping
	 * the two String arguments still compiles.
	 */
	public void crossRefBulkDelete(final String mapperKey, final long[] mapperKeyVal,
								   final String searchKey) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefBulkDelete(mapperKey, mapperKeyVal, searchKey);
	}

	public void crossRefBulkDelete(final String storeName,
			final String mapperKey, final long[] mapperKeyVal,
			final String searchKey) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefBulkDelete(storeName, mapperKey, mapperKeyVal, searchKey);
	}

	public void insert( final Properties param ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.insert( param );
	}

	/**
	 * The one-record counterpart of bulkDelete, taking its value as a String.
	 */
	public void delete( final String searchKey, final String searchVal )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.delete( searchKey, searchVal );
	}

	public void delete( final String storeName, final String searchKey,
			final String searchVal ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.delete( storeName, searchKey, searchVal );
	}

	/**
	 * Returns the implementation's long array unchanged, with no paging arguments.
	 */
	public long[] search( final String key, final long[] loadRefs,
			final String orderBy ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( key, loadRefs, orderBy );
	}

	public long[] search( final String storeName, final String key,
			final long[] loadRefs, final String orderBy ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, key, loadRefs, orderBy );
	}

	/**
	 * start and limit are forwarded without range checks.
	 */
	public long[] search( final String key, final long[] loadRefs,
			final String orderBy, final int start, final int limit )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( key, loadRefs, orderBy, start, limit );
	}

	public long[] search( final String storeName, final String key,
			final long[] loadRefs, final String orderBy, final int start,
			final int limit ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, key, loadRefs, orderBy, start, limit );
	}

	/**
	 * Picked over the orderBy form by its int parameters: search(q, refs, 0, 10) lands here, while
	 * search(k, refs, "f") goes to the three-argument form.
	 */
	public long[] search( final String queryString, final long[] loadRefs,
			final int start, final int limit ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( queryString, loadRefs, start, limit );

	}

	public long[] search( final String storeName, final String queryString,
			final long[] loadRefs, final int start, final int limit )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, queryString, loadRefs, start, limit );
	}

	/**
	 * Unlike the long-array searches, this family returns a String and takes dontBreakThisList,
	 * loadCsv and loadCsvFields, all passed through untouched.
	 */
	public String search( final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit, final boolean loadCsv, final HashMap loadCsvFields)
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( queryString, dontBreakThisList, loadRefs, start,
				limit, loadCsv, loadCsvFields );
	}

	/**
	 * Adds notAnalyzedFieldsMap, the only parameter in this family with generic types.
	 */
	public String search( final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit, final boolean loadCsv, final HashMap loadCsvFields, final HashMap<String, Integer> notAnalyzedFieldsMap)
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( queryString, dontBreakThisList, loadRefs, start,
				limit, loadCsv, loadCsvFields, notAnalyzedFieldsMap );
	}

	/**
	 * Told apart from search(String, long[], String, int, int) by its ArrayList second parameter,
	 * so passing null there makes the call ambiguous.
	 */
	public String search( final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( queryString, dontBreakThisList, loadRefs, start,
				limit );
	}

	/**
	 * storeName-first counterpart of the seven-argument search above.
	 */
	public String search( final String storeName, final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit, final boolean loadCsv, final HashMap loadCsvFields)
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, queryString, dontBreakThisList,
				loadRefs, start, limit, loadCsv, loadCsvFields );
	}

	public String search( final String storeName, final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit, final boolean loadCsv, final HashMap loadCsvFields, final HashMap<String, Integer> notAnalyzedFieldsMap)
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, queryString, dontBreakThisList,
				loadRefs, start, limit, loadCsv, loadCsvFields, notAnalyzedFieldsMap );
	}

	/**
	 * storeName-first counterpart of the five-argument String search.
	 */
	public String search( final String storeName, final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, queryString, dontBreakThisList,
				loadRefs, start, limit );
	}

	/**
	 * The widest search, adding goVerticalIndex, goVerticalSortField and sortDesc ahead of the CSV
	 * arguments; this class has no form of it without storeName.
	 */
	public String search( final String storeName, final String queryString,
			final ArrayList dontBreakThisList, final long[] loadRefs,
			final int start, final int limit, final int goVerticalIndex, final String goVerticalSortField,
						  final boolean sortDesc, final boolean loadCsv, final HashMap loadCsvFields, final HashMap<String, Integer> notAnalyzedFieldsMap)
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		return iIndex.search( storeName, queryString, dontBreakThisList,
				loadRefs, start, limit, goVerticalIndex, goVerticalSortField, sortDesc, loadCsv, loadCsvFields,
				notAnalyzedFieldsMap );
	}

	/**
	 * Shares its first two parameter types with the String-field overload below, so only the third
	 * argument's type picks the method, and a literal null there will not compile.
	 */
	public void update( final String updateKey, final String updateValue,
			final Properties updateParams ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.update( updateKey, updateValue, updateParams );
	}

	/**
	 * The same Properties-versus-String choice applies to the four-argument storeName forms.
	 */
	public void update( final String storeName, final String updateKey,
			final String updateValue, final Properties updateParams )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.update( storeName, updateKey, updateValue, updateParams );
	}

	/**
	 * Here the third argument is a String field name instead of a Properties bag of values.
	 */
	public void update( final String searchKey, final String searchVal,
			final String fieldNameInServer ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.update( searchKey, searchVal, fieldNameInServer );
	}

	public void update( final String storeName, final String searchKey,
			final String searchVal, final String fieldNameInServer )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.update( storeName, searchKey, searchVal, fieldNameInServer );
	}

	/**
	 * Single-value form; crossRefBulkUpdate above takes many values as a map instead.
	 */
	public void crossRefUpdate( final String mapperKey,
			final String mapperKeyVal, final String searchKey,
			final String searchVal ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefUpdate( mapperKey, mapperKeyVal, searchKey, searchVal );
	}

	public void crossRefUpdate( final String storeName, final String mapperKey,
			final String mapperKeyVal, final String searchKey,
			final String searchVal ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex
				.crossRefUpdate( storeName, mapperKey, mapperKeyVal, searchKey,
						searchVal );
	}

	/**
	 * Takes one mapperKeyVal as a String, where crossRefBulkDelete takes a long array.
	 */
	public void crossRefDelete( final String mapperKey, final String mapperKeyVal,
			final String searchKey ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefDelete( mapperKey, mapperKeyVal, searchKey );
	}

	public void crossRefDelete( final String storeName, final String mapperKey,
			final String mapperKeyVal, final String searchKey )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.crossRefDelete( storeName, mapperKey, mapperKeyVal, searchKey );
	}

	/**
	 * Takes only the two key names, no values.
	 */
	public void removeFKRelation( final String mapperKey, final String searchKey )
			throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.removeFKRelation( mapperKey, searchKey );
	}

	public void removeFKRelation( final String storeName, final String mapperKey,
			final String searchKey ) throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.removeFKRelation( storeName, mapperKey, searchKey );
	}

    /**
     * Takes no storeName, so what it acts on is decided by the implementation alone.
     */
    public void optimizeWriter() throws Exception
    {
        final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance( CLASS_NAME, LUCENE4_LIB );
		iIndex.optimizeWriter();
    }

	/**
	 * This class keeps no flag for the cache state, so there is no way to read it back here;
	 * enableBitMapCache below is the opposite call.
	 */
	public void disableBitMapCache() throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance(CLASS_NAME, LUCENE4_LIB);
		iIndex.disableBitMapCache();
	}

	/**
	 * Looks up the instance again rather than reusing the one from disableBitMapCache.
	 */
	public void enableBitMapCache() throws Exception {
		final IndexInterface iIndex = LuceneJCLUtil.getIndexInstance(CLASS_NAME, LUCENE4_LIB);
		iIndex.enableBitMapCache();
	}
}
