/*
 * Holds search configuration that is read when the class is first loaded from
 * conf/zohosearch.properties under the server directory, plus three comma-separated block lists
 * taken from it. The is...Enabled checks match the last path segment of a chunk id against those
 * lists. getSearchSystemProperty reads the loaded file, while getHadoopSiteConf asks the
 * configuration client of ZSComponent instead. A missing or unreadable file is only logged, which
 * on first load leaves every lookup on its default and every block list empty.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.internal.ZSComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchProperties {
	
	public static final Log LOGGER = LogFactory.getLog("com.adventnet.zoho.search.dfs.SearchProperties");
	
	/**
	 * Shared by all callers. load adds keys without clearing, so a repeated load keeps keys that
	 * are absent from the new file.
	 */
	static Properties zsProp = new Properties();  
	
	private static List<String> mergingEnabledBlocks = new ArrayList<String>();

	private static List<String> searchRetryEnabledBlocks = new ArrayList<String>();

	private static List<String> cacheForIndexingEnabledBlocks = new ArrayList<String>();

	/**
	 * Stays null if the host address could not be resolved.
	 */
	public static String localIP =null;

    static {
        loadSearchSystemProperties();
    }

	public static void loadSearchSystemProperties(){
		FileInputStream in=null;
		String fileName = "";
		
		try {
			localIP =InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			LOGGER.warn("UnknownHostException while getting Local IP", ex);
		}
		
		try {
			String serverDir = System.getProperty("server.dir");
			if(serverDir == null){
				// Without server.dir, the server directory is the parent of the class path root.
				// For example, /srv/app/classes gives the file
				// /srv/app/conf/zohosearch.properties.
				String classesDir = SearchProperties.class.getClassLoader().getResource("/").getPath();
				File classesDirPath = new File(classesDir);
				serverDir = classesDirPath.getParent();
			}
			fileName = serverDir + File.separator + "conf"+ File.separator+"zohosearch.properties";
			LOGGER.info("filename is : "+fileName);
			in = new FileInputStream(fileName); 
			zsProp.load(in);
			LOGGER.info("dfsProp "+zsProp);
		} catch (Exception e) {
			LOGGER.info("unable to read zohosearch.propreties  "+fileName,e);
		}
		finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException ex) {
					LOGGER.info("unable to read zohosearch.propreties  "+fileName,ex);
				}
			}

		}
		

		if(zsProp.containsKey("MERGING_ENABLED_BLOCKS")){
			String mergingEnabledBlocksStr = "" + zsProp.get("MERGING_ENABLED_BLOCKS");
			// Entries are not trimmed, so "b1, b2" yields "b1" and " b2", and the second never
			// matches a block id. A list is replaced only when its key is present.
			mergingEnabledBlocks = Arrays.asList(mergingEnabledBlocksStr.split(","));
			LOGGER.info("MERGING_ENABLED_BLOCKS " + mergingEnabledBlocks);
		}
		if(zsProp.containsKey("SEARCH_RETRY_ENABLED_BLOCKS")){
			String searchRetryEnabledBlocksStr = "" + zsProp.get("SEARCH_RETRY_ENABLED_BLOCKS");
			searchRetryEnabledBlocks = Arrays.asList(searchRetryEnabledBlocksStr.split(","));
			LOGGER.info("SEARCH_RETRY_ENABLED_BLOCKS " + searchRetryEnabledBlocks);
		}
		if(zsProp.containsKey("SEARCHER_CACHE_FOR_INDEXING_ENABLED_BLOCKS")){
			String cacheForIndexingEnabledBlocksStr= "" + zsProp.get("SEARCHER_CACHE_FOR_INDEXING_ENABLED_BLOCKS");
			cacheForIndexingEnabledBlocks = Arrays.asList(cacheForIndexingEnabledBlocksStr.split(","));
			LOGGER.info("SEARCHER_CACHE_FOR_INDEXING_ENABLED_BLOCKS " + cacheForIndexingEnabledBlocks);
		}

	}

	public static boolean isMergingEnabled(String chunkId){
        // The block id is the text after the last separator. With / as separator,
        // "data/chunks/blk7" gives "blk7", and a chunk id with no separator is used whole.
        String[] split = chunkId.split(File.separator);
        String blockId = split[split.length - 1];
		return mergingEnabledBlocks.contains(blockId);
	}

	public static boolean isRetrySearchEnabled(String chunkId){
		String[] split = chunkId.split(File.separator);
		String blockId = split[split.length - 1];
		return searchRetryEnabledBlocks.contains(blockId);
	}

	public static boolean isCacheEnabledForIndexing(String chunkId){
		String[] split = chunkId.split(File.separator);
		String blockId = split[split.length - 1];
		return cacheForIndexingEnabledBlocks.contains(blockId);
	}

	public static String getSearchSystemProperty(String key,String defaultValue){
		return zsProp.getProperty(key, defaultValue);
	}

	public static String getHadoopSiteConf(String key,String defaultValue){
		String value = ZSComponent.getConfigurationClient().get(key);
		return (value == null) ?  defaultValue:value;
	}

}
