package com.ixleria.core.user;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class UserDetailsService implements org.springframework.security.userdetails.UserDetailsService {
	protected static final mazz.i18n.Logger logger = LoggerFactory.getLogger(UserDetailsService.class);
	protected static final Logger debug = Logger.getLogger(UserDetailsService.class);
	
	/**
	 * Spring method that gets a UserDetails by username
	 * - required by Spring Security Filter Query 
	 */
	public UserDetails loadUserByUsername( String username ) throws UsernameNotFoundException, DataAccessException {
	    
		debug.debug("UserDetailsService: called with username: "+username);
        
		// No lookup is done here; user is always null.
		User user = null;
   
        if (user== null) {
            debug.debug("UserDetailsService: UserFacade.getUser returned User: NULL");
            // So every call ends here with an empty message and no user is ever returned.
            throw new UsernameNotFoundException("");
        }
        
		return user;
	}

}
