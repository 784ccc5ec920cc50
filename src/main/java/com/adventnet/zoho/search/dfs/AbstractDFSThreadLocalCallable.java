/*
 * Runs a subclass task on a worker thread with a captured value installed as the FS method
 * client's child-thread thread local. call sets the value, runs execute, and clears the value to
 * null in a finally block, so it does not stay on that thread after the task. Failures are logged
 * and rethrown unchanged.
 */
package com.adventnet.zoho.search.dfs;

import com.adventnet.zoho.search.internal.ZSComponent;

import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractDFSThreadLocalCallable implements Callable
{
    public static final Log LOGGER = LogFactory.getLog(AbstractDFSThreadLocalCallable.class.getName());
    private final Object threadLocal;
    
    protected AbstractDFSThreadLocalCallable(Object threadLocal)
    {
        this.threadLocal = threadLocal;
    }
    
    /**
     * If setThreadLocal throws, execute is skipped, but the finally block still resets the thread
     * local.
     */
    @Override
    public Object call() throws Exception
    {
        try
        {
            setThreadLocal();

            return execute();
        }
        
        catch (Exception ex)
        {
            LOGGER.info("Exception at AbstractCredentials", ex);
        
            throw ex;
        }
        
        finally
        {
            resetThreadLocal();
        }
    }

    private void resetThreadLocal() throws Exception
    {
        ZSComponent.getFSMethodClient().setThreadLocalForChildThread(null);
    }

    private void setThreadLocal() throws Exception
    {
        ZSComponent.getFSMethodClient().setThreadLocalForChildThread(this.threadLocal);
    }

    protected abstract Object execute() throws Exception;
}
