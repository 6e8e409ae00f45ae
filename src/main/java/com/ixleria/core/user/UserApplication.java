package com.ixleria.core.user;

/**
 * One application a user has claims for, with those claims.
 */
public class UserApplication
{
	/**
	 * Initialized here, so Claims is not null after construction unless reassigned.
	 */
	public UserApplicationClaims Claims = new UserApplicationClaims();
}
