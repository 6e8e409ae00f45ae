package com.ixleria.core.user;

/*******************************************************************************
 * This exception is thrown if the user has no active directory access
 *
 */
public class UserHasNoActiveDirectoryAccess extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Thrown without a message.
	 */
	public UserHasNoActiveDirectoryAccess() {
		super();
	}

	/**
	 * The argument is kept as the exception message, named as a message key.
	 */
	public UserHasNoActiveDirectoryAccess(String msgKey) {
		super(msgKey);
	}
}
