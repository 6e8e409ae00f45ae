/*
 * Maps a name and value pair to and from JSON with "Name" and "Value" members, skipping others;
 * the tests send a list of them as a view's tab order.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A named setting of a widget or view.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Setting {

	private String name;
	private String value;

	@JsonProperty("Name")
	public String getName() {
		return name;
	}

	@JsonProperty("Name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("Value")
	public String getValue() {
		return value;
	}

	@JsonProperty("Value")
	public void setValue(String value) {
		this.value = value;
	}
}
