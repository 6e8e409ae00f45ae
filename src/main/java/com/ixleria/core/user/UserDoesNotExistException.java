package com.ixleria.core.user;

/**
 * Thrown if an operation about a user cannot be performed since the user does not exist
 *
 */
public class UserDoesNotExistException extends Exception {
	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public UserDoesNotExistException() {
		super();
	}

	public UserDoesNotExistException(String message) {
		super(message);
	}
}
