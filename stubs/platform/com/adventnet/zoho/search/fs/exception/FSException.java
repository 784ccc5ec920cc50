// Stand-in for the platform's file-system exception.
package com.adventnet.zoho.search.fs.exception;

public class FSException extends Exception
{
    private final int errorCode;

    public FSException(String message, int errorCode)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
