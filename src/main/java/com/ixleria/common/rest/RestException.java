/*
 * A localized exception for failed REST calls that can also carry the message, source and stack
 * trace of a fault the service returned. Two static helpers walk the cause chain: one down to the
 * deepest cause, the other to the first fault message stored on a nested RestException.
 */
package com.ixleria.common.rest;

import java.io.Serializable;

import util.LocalizedException;

public class RestException extends LocalizedException {

    private static final long serialVersionUID = 1L;
    protected String restApiMessage;
    protected String restApiSource;
    protected String restApiStackTrace;

    public String getRestApiMessage() {
        return this.restApiMessage;
    }

    public void setRestApiMessage(String restApiMessage) {
        this.restApiMessage = restApiMessage;
    }

    public String getRestApiSource() {
        return this.restApiSource;
    }

    public void setRestApiSource(String restApiSource) {
        this.restApiSource = restApiSource;
    }

    public String getRestApiStackTrace() {
        return this.restApiStackTrace;
    }

    public void setRestApiStackTrace(String restApiStackTrace) {
        this.restApiStackTrace = restApiStackTrace;
    }

    public RestException() {
        super();
    }

    /**
     * Copies the three fault fields; restFault is read directly, so it must be non-null.
     */
    public RestException(String messageKey, RestFault restFault, Serializable... args) {
        super(messageKey, args);
        this.restApiMessage = restFault.getMessage();
        this.restApiSource = restFault.getSource();
        this.restApiStackTrace = restFault.getStackTrace();
    }

    public RestException(String messageKey, Serializable... args) {
        super(messageKey, args);
    }

    public RestException(Throwable cause, String messageKey) {
        super(cause, messageKey);
    }

    public RestException(Throwable cause, String messageKey, Serializable... data) {
        super(cause, messageKey, data);
    }

    public RestException(Throwable cause) {
        super(cause);
    }

    /**
     * Follows getCause until it is null. For A caused by B caused by C it returns C, and an
     * exception with no cause returns itself.
     */
    public static Throwable getRootException(Throwable excep) {
        Throwable t = excep;
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    } // END - method getRootException

    /**
     * Returns the first restApiMessage found in the chain of exceptions.
     *
     * @return The restApiMessage in the original REST exception
     */
    public static String getRootRestAPIMessage(Exception excep) {
        int rootLimit = 5;
        int trace = 0;
        String message = "";
        RestException restExceptionForMessage = null;
        if (excep.getCause() instanceof RestException) {
            restExceptionForMessage = (RestException) excep.getCause();
        }
        // The walk starts from excep's cause, not from excep, and looks at no more than five
        // RestExceptions. Example: executeRequest wraps the RestException built from a 500
        // RestFault in an outer one without a message; passing a wrapper of that outer exception
        // finds the message on the second step. An empty message counts as absent. When the chain
        // leaves RestException or the limit is reached, excep.getMessage() is used instead.
        while (restExceptionForMessage != null && trace++ < rootLimit && message.equals("")) {
            if (restExceptionForMessage.getRestApiMessage() != null &&
                    !restExceptionForMessage.getRestApiMessage().equals("")) {
                message = restExceptionForMessage.getRestApiMessage();
            } else {
                if (restExceptionForMessage.getCause() instanceof RestException) {
                    restExceptionForMessage = (RestException) restExceptionForMessage.getCause();
                } else {
                    restExceptionForMessage = null; // make sure we break out of while loop
                }
            }
        }

        if (message.equals("")) {
            message = excep.getMessage(); // if no rootRestAPIMessage, just use default exception info
        }
        return message;
    }

} // END - class RestException
