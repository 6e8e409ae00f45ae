/*
 * Carries one application-instance link as JSON, with each accessor pair mapped to a capitalized
 * key and unknown keys skipped when reading. The registration time goes through the data-contract
 * date serializer and deserializer instead of Jackson's default date form.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;

import java.util.Date;

/**
 * NON_NULL can only ever drop UtcRegistered, since the other fields are primitives; an instance
 * with no registration time is written without that key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApplicationInstance {

	/**
	 * Keys missing from the input leave the ints at 0 and the flags false.
	 */
	private int applicationId;
	private int instanceId;
	private boolean isManaged;
	private boolean isIgnored;
	private Date utcRegistered;

	public ApplicationInstance() {
	}

	@JsonProperty("ApplicationId")
	public int getApplicationId() {
		return applicationId;
	}

	@JsonProperty("ApplicationId")
	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}

	@JsonProperty("InstanceId")
	public int getInstanceId() {
		return instanceId;
	}

	@JsonProperty("InstanceId")
	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * The annotation fixes the key as IsManaged; without it Jackson would name the property
	 * "managed" after the is-getter.
	 */
	@JsonProperty("IsManaged")
	public boolean isManaged() {
		return isManaged;
	}

	@JsonProperty("IsManaged")
	public void setManaged(boolean isManaged) {
		this.isManaged = isManaged;
	}

	@JsonProperty("IsIgnored")
	public boolean isIgnored() {
		return isIgnored;
	}

	@JsonProperty("IsIgnored")
	public void setIgnored(boolean isIgnored) {
		this.isIgnored = isIgnored;
	}

	@JsonProperty("UtcRegistered")
	@JsonSerialize(using = DataContractUtcDateSerializer.class)
	public Date getUtcRegistered() {
		return utcRegistered;
	}

	@JsonProperty("UtcRegistered")
	@JsonDeserialize(using = DataContractDateDeserializer.class)
	public void setUtcRegistered(Date utcRegistered) {
		this.utcRegistered = utcRegistered;
	}

}
