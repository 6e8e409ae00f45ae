/*
 * Maps one instance to and from the JSON sent when instances are synchronized to a product's
 * service, with "Id" and "Name" members and any other member skipped on reading.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An instance as it is synchronized to a product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstanceSyncInstance {

	private int id;
	private String name;

	@JsonProperty("Id")
	public int getId() {
		return id;
	}

	@JsonProperty("Id")
	public void setId(int id) {
		this.id = id;
	}

	@JsonProperty("Name")
	public String getName() {
		return name;
	}

	@JsonProperty("Name")
	public void setName(String name) {
		this.name = name;
	}
}
