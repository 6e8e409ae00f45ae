package com.ixleria.common.rest;

/**
 * The outcome of one REST call: the HTTP status code, the object read from the body and the reason
 * phrase of the status line.
 */
public class RestResponse<T> {

    private int httpReturnCode;
    private T resultObject;
    private String message;

    /**
     * The two-argument form leaves the message null.
     */
    public RestResponse(int httpReturnCode, T resultObject) {
        this(httpReturnCode, resultObject, null);
    }

    public RestResponse(int httpReturnCode, T resultObject, String message) {
        this.httpReturnCode = httpReturnCode;
        this.resultObject = resultObject;
        this.message = message;
    }

    /**
     * The status code is kept as given, such as 200 or 404, and is not checked here.
     */
    public int getHttpReturnCode() {
        return this.httpReturnCode;
    }

    /**
     * Null when no type was asked for or the body was empty.
     */
    public T getResultObject() {
        return this.resultObject;
    }

    /**
     * The reason phrase of the status line, such as "Product Instance already Exists".
     */
    public String getMessage() {
        return this.message;
    }

} // END - class RestResponse
