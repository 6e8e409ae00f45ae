/*
 * Holds a parsed status reply: whether the service can run, a version string, and a list of
 * ServiceStatus entries. Jackson fills the private fields from CanRun, Version and ServiceStatuses
 * and ignores other keys.
 */
package com.ixleria.common.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceStatusResponse {

    @JsonProperty("CanRun")
    private boolean canRun;

    @JsonProperty("Version")
    private String version;

    @JsonProperty("ServiceStatuses")
    private List<ServiceStatus> serviceStatuses;


    public boolean canRun() {
        return this.canRun;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Null when the JSON has no ServiceStatuses key.
     */
    public List<ServiceStatus> getServiceStatuses() {
        return this.serviceStatuses;
    }

} // END - class ServiceStatusResponse
