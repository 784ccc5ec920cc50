/*
 * Records the progress of one worker thread: a lifecycle state set by the mark methods, a
 * completed counter, and the first start and end timestamps. The counters and timestamps are
 * atomic and state is volatile, so other threads can poll while the worker updates them. For
 * example, start 100 and end 250 gives a total of 150.
 */
package com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class LiveStatus
{
    private final String threadName;
    private final AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * The value -1 means the total is unknown; it stays -1 when the name-only constructor is used.
     */
    private final AtomicInteger totalCount = new AtomicInteger(-1);
    private final AtomicLong startTime = new AtomicLong(0);
    private final AtomicLong endTime = new AtomicLong(0);

    private int start;
    private int end;
    private volatile JobState state = JobState.CREATED;
    private volatile String errorMessage;

    public LiveStatus(String threadName, int start, int end)
    {
        this.threadName = threadName;
        this.start = start;
        this.end = end;
        this.totalCount.set(end - start);
    }

    public LiveStatus(String threadName)
    {
        this.threadName = threadName;
    }

    public void markStarted()
    {
        this.state = JobState.RUNNING;
        // compareAndSet from 0 records only the first start, so calling this again keeps the
        // original time.
        this.startTime.compareAndSet(0, System.currentTimeMillis());
    }

    public void markCompleted()
    {
        this.state = JobState.COMPLETED;
        // The terminal marks share this first-write-wins end time, so a later markStopped or
        // markFailed changes the state but keeps the earlier end timestamp.
        this.endTime.compareAndSet(0, System.currentTimeMillis());
    }

    public void markFailed(Exception e)
    {
        this.state = JobState.FAILED;
        // The message can be null if the exception carried none.
        this.errorMessage = e.getMessage();
        this.endTime.compareAndSet(0, System.currentTimeMillis());
    }

    public void markStopped()
    {
        this.state = JobState.STOPPED;
        this.endTime.compareAndSet(0, System.currentTimeMillis());
    }

    public void incrementCompleted()
    {
        completedCount.incrementAndGet();
    }

    public void incrementCompleted(int delta)
    {
        completedCount.addAndGet(delta);
    }

    public int getCompletedCount()
    {
        return completedCount.get();
    }

    public int getTotalCount()
    {
        return totalCount.get();
    }

    public JobState getState()
    {
        return state;
    }

    public long getStartTime()
    {
        return startTime.get();
    }

    public long getEndTime() {
        return endTime.get();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getThreadName() {
        return threadName;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
