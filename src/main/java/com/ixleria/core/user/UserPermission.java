/*
 * Holds one user's permission record as read from JSON: id, account, SID, user type code and a
 * list of Permission entries. Each setter carries the capitalized JSON key it binds to, and
 * unknown keys are skipped, so extra server fields don't break deserialization.
 */
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true)
public class UserPermission {

	/**
	 * Stays 0 when the JSON has no Id key.
	 */
	private int userID;
	private String account;
	private String SID;
	private String userType;

	private List<Permission> permissions;


	@Override
	public String toString() {
		// Joins each permission's text with no separator; an empty list gives an empty string.
		StringBuilder sBuilder = new StringBuilder();

		for(Permission p:permissions)
		{
			sBuilder.append(p.toString());
		}

		return sBuilder.toString();
	}

	@JsonProperty(value="Account")
	public void setAccount(String account) {
		this.account = account;
	}
	public String getSID() {
		return SID;
	}

	@JsonProperty(value="SID")
	public void setSID(String sid) {
		SID = sid;
	}
	public String getUserType() {
		return userType;
	}

	@JsonProperty(value="UserType")
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public List<Permission> getPermissions() {
		return permissions;
	}

	@JsonProperty(value="Permissions")
	public void setPermissions(List<Permission> permissions) {
		this.permissions = permissions;
	}
	@JsonProperty(value="Id")
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public int getUserID() {
		return userID;
	}

	public String getAccount() {
		return account;
	}
}
