/*
 * Names a list of UserApplicationClaim; the three constructors pass straight to ArrayList, and the
 * named subclass keeps the element type available at runtime through its generic superclass.
 */
package com.ixleria.core.user;

import java.util.ArrayList;
import java.util.Collection;

public class UserApplicationClaims extends ArrayList<UserApplicationClaim>
{
    private static final long serialVersionUID = -8870391226855900920L;
    
    public UserApplicationClaims() {
        super();
    }

    public UserApplicationClaims( int initialCapacity ) {
        super(initialCapacity);
    }

    public UserApplicationClaims( Collection<? extends UserApplicationClaim> c ) {
        super(c);
    }

}
