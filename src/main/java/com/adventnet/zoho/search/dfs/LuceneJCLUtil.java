/*
 * Builds dynamic proxies for the index, indexer, upgrade, searcher and stats interfaces, and each
 * call on one of these proxies runs against an object created inside the jar class loader chosen
 * by libPath. Each factory method asks getAPIObject for a new instance of implClassName from the
 * loader that LuceneJCLStore returns for libPath. It then wraps that instance in a LuceneZSProxy,
 * which switches the thread context class loader around every call. Callers only ever hold the
 * interface type, never the implementation class.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.dfs.upgrade.SourceIndexerToUpgrade;
import com.adventnet.zoho.search.dfs.upgrade.TargetIndexer;

import java.lang.reflect.Proxy;

import org.xeustechnologies.jcl.JarClassLoader;
import org.xeustechnologies.jcl.JclObjectFactory;

public class LuceneJCLUtil {

  /**
   * No constructor arguments are given, so getAPIObject receives an empty args array.
   */
  public static IndexInterface getIndexInstance(String implClassName, String libPath) {
    return (IndexInterface)
        Proxy.newProxyInstance(
            IndexInterface.class.getClassLoader(),
            new Class[] {IndexInterface.class},
            new LuceneZSProxy(getAPIObject(implClassName, libPath), libPath));
  }

  public static IndexerInterface getIndexerInstance(String implClassName, String libPath) {
    return (IndexerInterface)
        Proxy.newProxyInstance(
            IndexerInterface.class.getClassLoader(),
            new Class[] {IndexerInterface.class},
            new LuceneZSProxy(getAPIObject(implClassName, libPath), libPath));
  }

  /**
   * args are passed unchanged to the implementation's constructor through JclObjectFactory.
   */
  public static SourceIndexerToUpgrade getSourceIndexerInstance(
      String implClassName, String libPath, Object... args) {
    return (SourceIndexerToUpgrade)
        Proxy.newProxyInstance(
            SourceIndexerToUpgrade.class.getClassLoader(),
            new Class[] {SourceIndexerToUpgrade.class},
            new LuceneZSProxy(getAPIObject(implClassName, libPath, args), libPath));
  }

  public static TargetIndexer getTargetIndexerInstance(
      String implClassName, String libPath, Object... args) {
    return (TargetIndexer)
        Proxy.newProxyInstance(
            TargetIndexer.class.getClassLoader(),
            new Class[] {TargetIndexer.class},
            new LuceneZSProxy(getAPIObject(implClassName, libPath, args), libPath));
  }

  public static SearcherInterface getSearcherInstance(String implClassName, String libPath) {

    return (SearcherInterface)
        Proxy.newProxyInstance(
            SearcherInterface.class.getClassLoader(),
            new Class[] {SearcherInterface.class},
            new LuceneZSProxy(getAPIObject(implClassName, libPath), libPath));
  }

  public static IndexStatsCollectorInterface getIndexStatsCollectorInstance(
          String implClassName, String libPath) {

    return (IndexStatsCollectorInterface)
            Proxy.newProxyInstance(
                    IndexStatsCollectorInterface.class.getClassLoader(),
                    new Class[] {IndexStatsCollectorInterface.class},
                    new LuceneZSProxy(getAPIObject(implClassName, libPath), libPath));
  }

  /**
   * Synchronized, so only one thread at a time looks up the loader and constructs an object.
   * getCCL must return a JarClassLoader, or the cast throws ClassCastException.
   */
  private static synchronized Object getAPIObject(
          String implClassName, String libPath, Object... args) {
    return JclObjectFactory.getInstance()
            .create(
                    (JarClassLoader) LuceneJCLStore.getInstance().getCCL(libPath), implClassName, args);
  }

}
