/*
 * Holds per-state instance counts read from the JSON properties Disabled, Discovered, Down,
 * Registered, Removed and Up, ignoring unknown properties. With getters only, Jackson fills the
 * annotated fields directly, and any count absent from the input stays zero.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SQLInstanceCounts {
	@JsonProperty("Disabled")
	private int disabled;
	@JsonProperty("Discovered")
	private int discovered;
	@JsonProperty("Down")
	private int down;
	@JsonProperty("Registered")
	private int registered;
	@JsonProperty("Removed")
	private int removed;
	@JsonProperty("Up")
	private int up;

	
	public int getDisabled() {
		return disabled;
	}
	
	public int getDiscovered() {
		return discovered;
	}

	
	public int getDown() {
		return down;
	}

	
	public int getRegistered() {
		return registered;
	}

	
	public int getRemoved() {
		return removed;
	}

	
	public int getUp()	{
		return up;
	}

}
