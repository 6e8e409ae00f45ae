/*
 * Same pattern for UserApplication elements; AuthenticatedUser starts its ApplicationClaims field
 * as an empty instance of this list.
 */
package com.ixleria.core.user;

import java.util.ArrayList;
import java.util.Collection;

public class UserApplications extends ArrayList<UserApplication>
{
	private static final long serialVersionUID = 4377770660840157165L;
	
	public UserApplications() {
		super();
	}

	public UserApplications( int initialCapacity ) {
		super(initialCapacity);
	}

	public UserApplications( Collection<? extends UserApplication> c ) {
		super(c);
	}
}
