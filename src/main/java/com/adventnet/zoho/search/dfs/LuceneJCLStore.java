/*
 * Singleton that lazily creates one MultiReleaseJarClassLoader per library name and caches it in a
 * ConcurrentHashMap. Each loader is given the path server.dir plus separator plus that name, so
 * "lib_lucene9" maps to server.dir/lib_lucene9. The store can also install a loader as the current
 * thread's context class loader. Lookups read the map without locking; only creation is
 * synchronized, and it rechecks the map so that concurrent first calls build a single loader.
 */
package com.adventnet.zoho.search.dfs;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.xeustechnologies.jcl.JarClassLoader;

public class LuceneJCLStore {

	private static final LuceneJCLStore INSTANCE = new LuceneJCLStore();
	private final String defaultPath                    = new StringBuilder(System.getProperty("server.dir")).toString();
	private final ConcurrentHashMap<String, JarClassLoader> jclMap = new ConcurrentHashMap<>(1);

	private LuceneJCLStore(){

	}

	public static LuceneJCLStore getInstance() 
	{
		return INSTANCE;
	}
	
	public void setCCL(final String libPath)
	{
		setCCL(getCCL(libPath));
	}

	public void setCCL(final ClassLoader cl)
	{	    
	        Thread.currentThread().setContextClassLoader(cl);
    }

	public ClassLoader getCCL(final String libPath)
	{
		// DCL
		JarClassLoader jcl = jclMap.get(libPath);

		if( jcl == null) 
		{
			initialize(libPath);
			jcl = jclMap.get(libPath);
		}	    	

		return jcl;
	}

	private synchronized void initialize(final String libPath)
	{
		// DCL
		JarClassLoader jcl = jclMap.get(libPath);

		if( jcl == null) 
		{
			jcl = new MultiReleaseJarClassLoader(libPath);
			jcl.add(defaultPath+File.separatorChar+libPath);
			jclMap.put(libPath, jcl);    	
		}	    	
	}	
}
