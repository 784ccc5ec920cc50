/*
 * Names five states a job can be in, from creation to its end.
 */
package com.adventnet.zoho.search.dfs.upgrade.l4tol9upgrade;

public enum JobState {
    CREATED,
    RUNNING,
    COMPLETED,
    FAILED,
    STOPPED
}
