/*
 * Request body holding a user id and role names, written to JSON under the keys UserId and Roles.
 */
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

// used for serialization
@JsonIgnoreProperties( ignoreUnknown = true )
public class CreateApplicationUser 
{
	/**
	 * Stays 0 when built with the no-argument constructor.
	 */
	private int userId;
    /**
     * Starts empty and has no setter: callers add role names to the live list that getRoles
     * returns.
     */
    private List<String> roles = new ArrayList<String>();
    
    public CreateApplicationUser() {}
    
    public CreateApplicationUser( int userId ) {
    	this();
    	
    	this.userId = userId;
    }
    
    @JsonProperty( "UserId" )
    public int getUserId() 
    {
		return userId;
	}

	public void setUserId( int userId ) 
	{
		this.userId = userId;
	}

	@JsonProperty( "Roles" )
	public List<String> getRoles() 
	{
		return roles;
	}

	@Override
	public String toString() 
	{
		return "CreateApplicationUser [userId=" + userId + ", roles=" + roles + "]";
	}
}
