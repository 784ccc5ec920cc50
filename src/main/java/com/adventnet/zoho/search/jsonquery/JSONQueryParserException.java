/*
 * A query-parse failure that combines an optional ErrorType (code plus default text) with any
 * number of extra message strings, all rendered by toString. Only the constructor that takes a
 * cause calls super with an argument, so getMessage is null for the other two; for that one it is
 * the cause's toString.
 */
package com.adventnet.zoho.search.jsonquery;

public class JSONQueryParserException extends Exception
{
    private String[] customMessage;
    private ErrorType errorType;

    /**
     * An empty varargs call stores an empty array, which adds nothing to toString; an explicit
     * null array is skipped by the null check there.
     */
    public JSONQueryParserException(String... message)
    {
        this.customMessage = message;
    }

    public JSONQueryParserException(ErrorType errorType, String... message)
    {
        this.errorType = errorType;
        this.customMessage = message;
    }

    public JSONQueryParserException(Exception e, ErrorType errorType, String... message)
    {
        super(e);
        this.errorType = errorType;
        this.customMessage = message;
    }

    /**
     * Each constant pairs a code that appears in toString with default text. The codes do not
     * follow declaration order, since JQ1 is declared third.
     */
    public enum ErrorType
    {
        TERM_NOT_FOUND("JQ2", " Term is not found for query"),
        UNKNOWN_QUERY_TYPE("JQ3", "Unknown query type"),
        FIELD_NOT_FOUND("JQ1", "Field does not exist."),
        RANGE_NOT_PROVIDED("JQ4", "start and end Range not found for query"),
        UNKNOWN_PARSER_ERROR("JQ5", "Unknown parse error"),
        UNKNOWN_FIELD("JQ6", "Unknown field"),
        BOOST_NOT_FOUND("JQ7", "Boost not set"),
        QUERY_NOT_SET("JQ8", "Query not set"),
        TIE_BREAKER_NOT_SET("JQ9", "Tie-Breaker not set"),
        DS_NOT_EXIST("JQ10", "Mentioned datasource does not exist"),
        REFERENCE_PARSE_ERROR("JQ11", "Parse error. Expected format <datasource name>.<field name>");

        private String code;
        private String message;

        ErrorType(String errorCode, String message)
        {
            this.code = errorCode;
            this.message = message;
        }
    }

    @Override
    public String toString()
    {
        // For example, FIELD_NOT_FOUND with the message "name" gives " :: JQ1 :: Field does not
        // exist. :: name", and each part has a leading separator.
        StringBuilder builder = new StringBuilder();
        // The message-only constructor leaves errorType unset
        if(this.errorType != null)
        {
            builder.append(" :: "+this.errorType.code);
            builder.append(" :: "+this.errorType.message);
        }
        if(this.customMessage != null)
        {
            for(String message: this.customMessage)
            {
                builder.append(" :: ");
                builder.append(message);
            }
        }
        return builder.toString();
    }
}
