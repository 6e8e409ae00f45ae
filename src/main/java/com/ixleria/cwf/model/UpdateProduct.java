/*
 * Carries the fields of a product update, written to JSON under PascalCase names through the
 * annotated getters and filled through plain setters.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateProduct  {
	
	private String connectionUser;
	private String location;
	private String shortName;
	/**
	 * Kept as plain text; getConnectionPassword returns it unchanged and toString prints it along
	 * with the other fields.
	 */
	private String connectionPassword;
	private String instanceName;
	
	@JsonProperty("ConnectionPassword")
	public String getConnectionPassword() {
		return connectionPassword;
	}
	@JsonProperty("ConnectionUser")
	public String getConnectionUser() {
		return connectionUser;
	}
	@JsonProperty("Location")
	public String getLocation() {
		return location;
	}
	@JsonProperty("ShortName")
	public String getShortName() {
		return shortName;
	}
	@JsonProperty("InstanceName")
	public String getInstanceName() {
		return instanceName;
	}
	

	public void setConnectionPassword(String connectionPassword) {
		this.connectionPassword = connectionPassword;
	}
	public void setConnectionUser(String connectionUser) {
		this.connectionUser = connectionUser;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	
	@Override
	public String toString() {
		return "UpdateProduct [connectionUser=" + connectionUser + ", location=" + location + ", shortName=" + shortName
				+ ", connectionPassword=" + connectionPassword + ", instanceName=" + instanceName + "]";
	}
	
	
}
