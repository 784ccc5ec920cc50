/*
 * Declares the operations an implementation must provide: single and bulk inserts, updates and
 * deletes, and cross-reference updates and deletes tied to a parent module. It also covers removal
 * of foreign-key relations, searches, and writer and bitmap-cache maintenance. Most operations
 * come as overloads that differ only in whether a service and/or module string is passed. Searches
 * form two families: some return a long array, others a String whose format is left to the
 * implementation.
 */
package com.adventnet.zoho.search.dfs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Every method declares throws Exception, so callers must catch or propagate a checked Exception
 * from each call.
 */
public interface IndexInterface {
	public int getWriterDocs(String service) throws Exception;
	/**
	 * The only method that takes deletions, updates and inserts together. Its ids are int arrays,
	 * whereas bulkDelete takes long ids, and the layout of each Object[] is left to
	 * implementations.
	 */
	public void bulkIndexOperations(int[] delRecs, int[] updRecs, List<Object[]> newRecs) throws Exception;
	public void bulkInsert(List<Properties> newRecs) throws Exception;
	public void bulkUpdate(String module, List<Properties> updRecs) throws Exception;
	public void bulkUpdate(String service,String module, List<Properties> updRecs) throws Exception;
	public void bulkDelete(String module,long[] delRecs) throws Exception;
	public void bulkDelete(String service,String module,long[] delRecs) throws Exception;
	/**
	 * The position of service differs between overloads: second here, but last in the
	 * four-argument crossRefBulkDelete. Since most of these parameters are Strings, the compiler
	 * cannot catch swapped arguments.
	 */
	public void crossRefBulkUpdate(String deleteQuery,String parentModule, HashMap updMap) throws Exception;
	public void crossRefBulkUpdate(String deleteQuery,String service,String parentModule, HashMap updMap) throws Exception;
	public void crossRefBulkDelete(String deleteQuery,long[] idckeys,String parentModule) throws Exception;
	public void crossRefBulkDelete(String deleteQuery,String parentModule,long[] idcKeys,String service) throws Exception;
	public void insert(Properties prop) throws Exception;
	public void delete(String service,String id) throws Exception;
	public void delete(String service,String module,String id) throws Exception;
	public long[] search(String query,long[] allowedTimeStamps,String service)throws Exception;
	public long[] search(String module,String query,long[] allowedTimeStamps,String service)throws Exception;
	public long[] search(String query,long[] allowedTimeStamps,String service,int startIndex,int batchSize) throws Exception;
	public long[] search(String module,String query,long[] allowedTimeStamps,String service,int startIndex,int batchSize) throws Exception;
	public long[] search(String query,long[] allowedTimeStamps,int startIndex,int batchSize) throws Exception;
	public long[] search(String module,String query,long[] allowedTimeStamps,int startIndex,int batchSize) throws Exception;
	/**
	 * These overloads take queries as a raw ArrayList and exclusions as a raw HashMap, so their
	 * element types are not checked at compile time.
	 */
	public String search(String service,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize,boolean includeDeletedRecs,HashMap notConsiderRecIdsMap,HashMap<String, Integer> timesMap) throws Exception;
	public String search(String service,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize,boolean includeDeletedRecs,HashMap notConsiderRecIdsMap) throws Exception;
	public String search(String service,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize) throws Exception;
	public String search(String service,String module,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize,boolean includeDeletedRecs,HashMap notConsiderRecIdsMap,HashMap<String, Integer> timesMap) throws Exception;
	public String search(String service,String module,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize,boolean includeDeletedRecs,HashMap notConsiderRecIdsMap) throws Exception;
	public String search(String service,String module,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize) throws Exception;
	/**
	 * The only overload with sort parameters; unlike its neighbours it has no includeDeletedRecs
	 * or notConsiderRecIdsMap argument.
	 */
	public String search(String service,String module,ArrayList queryList,long[] allowedTimeStamps,int startIndex,int batchSize, int numOfRows, String sortfield, boolean isStringFld, boolean ascOrder, HashMap valuesMap,HashMap<String, Integer> timesMap) throws Exception;
	public void update(String service,String id,Properties props) throws Exception;
	public void update(String service,String id,String module,Properties props) throws Exception;
	/**
	 * This overload and the next take three and four Strings, so they are told apart only by
	 * argument count.
	 */
	public void update(String service,String id,String module) throws Exception;
	public void update(String service,String id,String module,String recId) throws Exception;
	public void crossRefUpdate(String service,String parentModuleName,String column,String value) throws Exception;
	public void crossRefUpdate(String service,String parentModuleName,String column,String value,String module) throws Exception;
	public void crossRefDelete(String service,String parentModuleName,String recId) throws Exception;
	public void crossRefDelete(String service,String parentModuleName,String column,String value) throws Exception;
	public void removeFKRelation(String service,String fKcolumn) throws Exception;
	public void removeFKRelation(String service,String parentModuleName,String fKcolumn) throws Exception;
	/**
	 * These three take no arguments, so whatever they act on is held by the implementation.
	 */
	public void optimizeWriter() throws Exception;
	public void disableBitMapCache() throws Exception;
	public void enableBitMapCache() throws Exception;
	
}
