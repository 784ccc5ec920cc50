// Stand-in for the platform's FS method client: keeps each thread's working path in a thread-local.
package com.adventnet.zoho.search.fs.handler;

public class FSMethodClient
{
    /**
     * The object handed between threads; upgrade indexers take it as a constructor argument.
     */
    public static final class ThreadContext
    {
        private final String path;

        public ThreadContext(String path)
        {
            this.path = path;
        }
    }

    private final ThreadLocal<ThreadContext> context = ThreadLocal.withInitial(() -> new ThreadContext(null));

    public String getCurrentPath()
    {
        return context.get().path;
    }

    public Object getThreadLocalForChildThread()
    {
        return context.get();
    }

    public void setThreadLocalForChildThread(Object threadLocal)
    {
        if (threadLocal == null)
        {
            context.remove();
        }
        else
        {
            context.set((ThreadContext) threadLocal);
        }
    }
}
