/*
 * Jackson binds one service's status from the keys Error, Message, State and Url and ignores any
 * other keys. The numeric state is kept as received.
 */
package com.ixleria.common.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.common.ServiceState;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceStatus {

    @JsonProperty("Error")
    private RestFault restFault;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("State")
    private int state;

    @JsonProperty("Url")
    private String url;


    public RestFault getRestFault() {
        return this.restFault;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Converted through ServiceState.getServiceState each time this is called.
     */
    public ServiceState getState() {
        return ServiceState.getServiceState(this.state);
    }

    public String getUrl() {
        return this.url;
    }

} // END - class ServiceStatus
