/*
 * Maps an account and its role to and from the JSON sent when security is synchronized to a
 * product's service; the tests send a role name such as "ProductUser".
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An account's role as it is synchronized to a product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecuritySyncSecurity {

	private String account;
	private String role;

	@JsonProperty("Account")
	public String getAccount() {
		return account;
	}

	@JsonProperty("Account")
	public void setAccount(String account) {
		this.account = account;
	}

	@JsonProperty("Role")
	public String getRole() {
		return role;
	}

	@JsonProperty("Role")
	public void setRole(String role) {
		this.role = role;
	}
}
