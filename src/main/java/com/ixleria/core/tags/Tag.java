/*
 * Maps a tag to and from the services' JSON, whose "Id" and "Name" members start with a capital;
 * members it does not know are skipped when read.
 */
package com.ixleria.core.tags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A tag that can be put on instances.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag {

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
