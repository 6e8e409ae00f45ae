/*
 * Plain holder for one claim as three public strings, type, resource and right, set directly or
 * through the three-argument constructor.
 */
package com.ixleria.core.user;

public class UserApplicationClaim
{
	public String ClaimType;
	public String Resource;
	public String Right;
	
	public UserApplicationClaim() {}
	
	public UserApplicationClaim( String claimType, String resource, String right )
	{
		this.ClaimType = claimType;
		this.Resource = resource;
		this.Right = right;
	}
	
}
