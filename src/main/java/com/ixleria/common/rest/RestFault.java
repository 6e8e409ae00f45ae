package com.ixleria.common.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown fields are skipped, so extra server properties don't fail parsing, and null fields are
 * omitted when serializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestFault {

    /**
     * Property names match the server's capitalised JSON keys. Missing numeric fields stay 0.
     */
    @JsonProperty("ApplicationID")
    private int applicationID;

    @JsonProperty("ApplicationErrorCode")
    private int applicationErrorCode;

    @JsonProperty("ExtendedErrorCode")
    private int extendedErrorCode;

    @JsonProperty("ExtendedErrorNumber")
    private int extendedErrorNumber;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Source")
    private String source;

    /**
     * The server's stack trace arrives as plain text; it is unrelated to Throwable's stack trace.
     */
    @JsonProperty("StackTrace")
    private String stackTrace;

    /**
     * Nested faults follow the same shape, so a chain can be read recursively until innerException
     * is null.
     */
    @JsonProperty("InnerException")
    private RestFault innerException;


    /**
     * @return the applicationID
     */
    public int getApplicationID() {
        return this.applicationID;
    }

    /**
     * @param applicationID the applicationID to set
     */
    public void setApplicationID(int applicationID) {
        this.applicationID = applicationID;
    }

    /**
     * @return the applicationErrorCode
     */
    public int getApplicationErrorCode() {
        return this.applicationErrorCode;
    }

    /**
     * @param applicationErrorCode the applicationErrorCode to set
     */
    public void setApplicationErrorCode(int applicationErrorCode) {
        this.applicationErrorCode = applicationErrorCode;
    }

    /**
     * @return the extendedErrorCode
     */
    public int getExtendedErrorCode() {
        return this.extendedErrorCode;
    }

    /**
     * @param extendedErrorCode the extendedErrorCode to set
     */
    public void setExtendedErrorCode(int extendedErrorCode) {
        this.extendedErrorCode = extendedErrorCode;
    }

    /**
     * @return the extendedErrorNumber
     */
    public int getExtendedErrorNumber() {
        return this.extendedErrorNumber;
    }

    /**
     * @param extendedErrorNumber the extendedErrorNumber to set
     */
    public void setExtendedErrorNumber(int extendedErrorNumber) {
        this.extendedErrorNumber = extendedErrorNumber;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return this.source;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the stackTrace
     */
    public String getStackTrace() {
        return this.stackTrace;
    }

    /**
     * @param stackTrace the stackTrace to set
     */
    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * @return the innerException
     */
    public RestFault getInnerException() {
        return this.innerException;
    }

    /**
     * @param innerException the innerException to set
     */
    public void setInnerException(RestFault innerException) {
        this.innerException = innerException;
    }

} // END - class RestFault
