/*
 * Resolves a login name to a User for Spring Security by scanning the list from
 * CoreRestClient.getUsersWithPermission for an exact, case-sensitive account match. The match gets
 * one authority, built from its user type's spring role code, and is returned as the UserDetails.
 * A RestException becomes a DataRetrievalFailureException, and a name with no match becomes a
 * UsernameNotFoundException.
 */
package com.ixleria.core.user;

import com.ixleria.common.rest.CoreRestClient;
import com.ixleria.common.rest.RestException;

import mazz.i18n.LoggerFactory;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * Used by Spring Security to look up the UserDetails by user name.
 *
 */
public class UserDetailsService implements
		org.springframework.security.userdetails.UserDetailsService {

	protected final static mazz.i18n.Logger logger = LoggerFactory.getLogger(UserDetailsService.class);
	protected final static Logger debug = Logger.getLogger(UserDetailsService.class);

	public UserDetailsService() {
		super();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.springframework.security.userdetails.UserDetailsService#
	 * loadUserByUsername(java.lang.String)
	 */
	@Override
	public UserDetails loadUserByUsername(String userName)
			throws UsernameNotFoundException, DataAccessException {
		debug.debug("UserDetailsService: called with username: " + userName);
		User user = null;
		try {
			// The loop keeps going after a match, so if two entries share the account the last one
			// is returned, and each match's authorities are replaced, not added to.
			for (User candidate : CoreRestClient.getInstance().getUsersWithPermission()) {
				if (candidate.getAccount().equals(userName)) {
					user = candidate;
					user.setGrantedAuthorities(new GrantedAuthority[] {
							new UserAuthority(user, user.getUserType().getSpringRole()) });
				}
			}
		} catch (RestException e) {
			throw new DataRetrievalFailureException(e.getMessage(), e);
		}

		if (user == null) {
			debug.debug("UserDetailsService: UserFacade.getUser returned User: NULL");
			throw new UsernameNotFoundException("");
		}

		return user;
	}

}
