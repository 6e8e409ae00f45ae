/*
 * A plain list of User objects; the three constructors just pass an empty start, a capacity or a
 * collection on to ArrayList.
 */
package com.ixleria.core.user;

import java.util.ArrayList;
import java.util.Collection;

public class Users extends ArrayList<User> {

	private static final long serialVersionUID = 1191525677657262435L;

	public Users() {
		super();
	}
	public Users(int initialCapacity) {
		super(initialCapacity);
	}
	public Users(Collection<? extends User> collection) {
		super(collection);
	}
}
