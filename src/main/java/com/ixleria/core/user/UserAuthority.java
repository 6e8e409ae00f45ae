/*
 * Pairs a user with one role string so Spring Security can treat it as a granted authority, with
 * getAuthority returning the role. Equality and hashing use both user and role, and a null in
 * either matches only a null, so the same role held by two users gives two distinct authorities.
 */
package com.ixleria.core.user;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.springframework.security.GrantedAuthority;

public class UserAuthority implements GrantedAuthority {
	static final long serialVersionUID = 1L;

	protected User user;

	protected String role;

	public UserAuthority(User user, String role) {
		this.user = user;
		this.role = role;
	}

	/**
	 * Against null it returns 1 and against any non-UserAuthority it returns -1. Otherwise it
	 * compares the users unless they are equal, and then the role strings decide; both steps put
	 * the argument's value first.
	 */
	@Override
	public int compareTo(Object o) {
		if (o==null)
			return 1;
		if (!(o instanceof UserAuthority))
			return -1;
		UserAuthority ua = (UserAuthority) o;
		if (!ua.user.equals(this.user))
			return new CompareToBuilder().append(ua.user, this.user).toComparison();
		else
			return ua.getAuthority().compareTo(this.getAuthority());
	}

	@Override
	public String getAuthority() {
		return role;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		result = prime * result + ((role == null) ? 0 : role.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserAuthority other = (UserAuthority) obj;
		if (user == null) {
			if (other.user != null)
				return false;
		} else if (!user.equals(other.user))
			return false;
		if (role == null) {
			if (other.role != null)
				return false;
		} else if (!role.equals(other.role))
			return false;
		return true;
	}
}
