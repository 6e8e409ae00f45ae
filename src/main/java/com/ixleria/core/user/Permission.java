/*
 * Maps one permission to and from JSON whose member names start with a capital, skipping members
 * it does not know; the product and instance name together pick the product instance that the role
 * applies to.
 */
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's role on one product instance; the role is an external role name such as
 * "ProductAdministrator".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Permission {

	/**
	 * Left at zero when a permission is built to be sent; a test reads the id back from the user's
	 * permission list to delete that permission.
	 */
	private int id;
	private int userId;
	private String role;
	private String product;
	private String instanceName;

	@JsonProperty("Id")
	public int getId() {
		return id;
	}

	@JsonProperty("Id")
	public void setId(int id) {
		this.id = id;
	}

	@JsonProperty("UserId")
	public int getUserId() {
		return userId;
	}

	@JsonProperty("UserId")
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@JsonProperty("Role")
	public String getRole() {
		return role;
	}

	@JsonProperty("Role")
	public void setRole(String role) {
		this.role = role;
	}

	@JsonProperty("Product")
	public String getProduct() {
		return product;
	}

	@JsonProperty("Product")
	public void setProduct(String product) {
		this.product = product;
	}

	@JsonProperty("InstanceName")
	public String getInstanceName() {
		return instanceName;
	}

	@JsonProperty("InstanceName")
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
}
