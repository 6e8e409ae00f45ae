/*
 * Maps one alert to and from the JSON sent when alerts are synchronized to a product's service,
 * with "InstanceId" and "Message" members; other members are skipped on reading.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An alert on an instance as it is synchronized to a product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertSyncAlert {

	/**
	 * Id of the instance the alert belongs to.
	 */
	private int instanceId;
	private String message;

	@JsonProperty("InstanceId")
	public int getInstanceId() {
		return instanceId;
	}

	@JsonProperty("InstanceId")
	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	@JsonProperty("Message")
	public String getMessage() {
		return message;
	}

	@JsonProperty("Message")
	public void setMessage(String message) {
		this.message = message;
	}
}
