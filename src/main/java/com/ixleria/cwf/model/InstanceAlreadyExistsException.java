package com.ixleria.cwf.model;

/**
 * Thrown if an operation cannot be performed since the instance already exists
 *
 */
public class InstanceAlreadyExistsException extends Exception {
	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public InstanceAlreadyExistsException() {
		super();
	}

	public InstanceAlreadyExistsException(String message) {
		super(message);
	}
}
