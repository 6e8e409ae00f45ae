/*
 * Maps a view column to and from JSON with "Name" and "Visible" members; unknown members are
 * skipped, and a missing "Visible" leaves the primitive field at false.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A column of a view and whether it is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewColumn {

	private String name;
	private boolean visible;

	@JsonProperty("Name")
	public String getName() {
		return name;
	}

	@JsonProperty("Name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("Visible")
	public boolean isVisible() {
		return visible;
	}

	@JsonProperty("Visible")
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
