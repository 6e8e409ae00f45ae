package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a user creation: the directory account and its user type code, such as "U".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateUser {

	private String account;
	/**
	 * Kept as the raw code string and not checked here.
	 */
	private String userType;

	/**
	 * Both accessors use the same capitalized keys, so "Account" and "UserType" round-trip
	 * unchanged.
	 */
	@JsonProperty("Account")
	public String getAccount() {
		return account;
	}

	@JsonProperty("Account")
	public void setAccount(String account) {
		this.account = account;
	}

	@JsonProperty("UserType")
	public String getUserType() {
		return userType;
	}

	@JsonProperty("UserType")
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
