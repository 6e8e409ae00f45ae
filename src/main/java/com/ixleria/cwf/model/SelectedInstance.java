/*
 * Extends Instance with a selected flag bound to the JSON property Selected through both
 * accessors, omitting null-valued properties on output and ignoring unknown ones on input.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SelectedInstance  extends Instance {

	private boolean selected;

	@JsonProperty("Selected")
	public boolean isSelected() {
		return selected;
	}

	@JsonProperty("Selected")
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
