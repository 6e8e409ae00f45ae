package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.core.user.Permission;

import java.util.List;

/**
 * Body of a user update: the permissions the user is to have.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateUser {

	/**
	 * Stays null when a body has no Permissions key, because the setter is then never called.
	 */
	private List<Permission> permissions;

	@JsonProperty("Permissions")
	public List<Permission> getPermissions() {
		return permissions;
	}

	@JsonProperty("Permissions")
	public void setPermissions(List<Permission> permissions) {
		this.permissions = permissions;
	}
}
