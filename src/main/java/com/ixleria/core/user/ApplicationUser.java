/*
 * Holds one user's membership in an application, filled by Jackson from JSON whose keys
 * ApplicationId, User and Roles reach the annotated setters; any other keys are dropped because of
 * ignoreUnknown.
 */
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.cwf.model.Role;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ApplicationUser
{
	/**
	 * Stays 0 when the JSON has no ApplicationId key.
	 */
	private int appId;
	private User user;
	/**
	 * Left null, not empty, when the JSON has no Roles key.
	 */
	private List<Role> roles;
	
	public ApplicationUser() {
		
	}
	
	public int getAppId() 
	{
		return appId;
	}
	
	@JsonProperty( "ApplicationId" )
	public void setAppId( int appId ) 
	{
		this.appId = appId;
	}
	
	public User getUser() 
	{
		return user;
	}
	
	@JsonProperty( "User" )
	public void setUser( User user ) 
	{
		this.user = user;
	}
	
	
	public List<Role> getRoles() 
	{
		return roles;
	}
	
	@JsonProperty( "Roles" )
	public void setRoles( List<Role> roles ) 
	{
		this.roles = roles;
	}

	@Override
	public String toString() 
	{
		return "ApplicationUser [appId=" + appId + ", user=" + user + ", roles=" + roles + "]";
	}
}
