/*
 * Forwards each proxied interface call to apiObject by reflection. While the call runs, setCCL is
 * applied for libPath, and the finally block restores whatever context class loader the thread had
 * before.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.dfs.DFSException;
import com.adventnet.zoho.search.fs.exception.FSException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LuceneZSProxy implements InvocationHandler {

  Object apiObject;

  String libPath;

  public LuceneZSProxy(Object apiObject, String libPath) {
    this.apiObject = apiObject;
    this.libPath = libPath;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    ClassLoader previousCL = switchToJCL();

    try {
      return method.invoke(apiObject, args);
    } catch (InvocationTargetException ex) {
      if (ex.getCause() instanceof FSException) {
        FSException fsException = (FSException) ex.getCause();
        throw new DFSException(fsException.getMessage(), fsException, fsException.getErrorCode());

      } else {
        throw ex.getCause();
      }

    } finally {
      switchToDefault(previousCL);
    }
  }

  private void switchToDefault(ClassLoader cls) {
    Thread.currentThread().setContextClassLoader(cls);
  }

  private ClassLoader switchToJCL() {
    ClassLoader previousCL = Thread.currentThread().getContextClassLoader();
    LuceneJCLStore.getInstance().setCCL(libPath);
    return previousCL;
  }
}
