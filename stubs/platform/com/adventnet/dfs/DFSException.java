// Stand-in for the platform's DFS exception.
package com.adventnet.dfs;

public class DFSException extends Exception
{
    private final int errorCode;

    public DFSException(String message, Throwable cause, int errorCode)
    {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
