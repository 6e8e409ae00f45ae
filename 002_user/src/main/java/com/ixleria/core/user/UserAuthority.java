package com.ixleria.core.user;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.springframework.security.GrantedAuthority;

public class UserAuthority implements GrantedAuthority {
	static final long serialVersionUID = 1;
	protected User user;
	protected String role;
	
	public UserAuthority( User user, String role ) {
		this.user = user;
		this.role = role;
	}

	public int compareTo(Object arg0) {
		
        if ( arg0 == null )
            return 1;
        
        if ( !(arg0 instanceof UserAuthority) )
            return -1;
        
        UserAuthority a = (UserAuthority)arg0;
        
        // Throws if the other authority has a null user.
        if ( !a.user.equals( user ) )
        {
            // Operands are reversed, so users sort in descending order; the comparison requires
            // User to be Comparable.
            return new CompareToBuilder().append( a.user , this.user ).toComparison();
        }
        
        // Also reversed, so roles sort descending; throws on a null role.
        return a.getAuthority().compareTo( getAuthority() );
	}

	public String getAuthority() {
		return role;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash covers only the user, consistent with equals.
		result = prime * result + ((user == null) ? 0 : user.hashCode());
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
		return true;
	}
}
