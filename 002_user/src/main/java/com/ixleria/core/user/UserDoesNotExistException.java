package com.ixleria.core.user;

/**
 * The message passed in is a message key.
 */
public class UserDoesNotExistException extends Exception {
    private static final long serialVersionUID = 1L;

    public UserDoesNotExistException() {
    }
    
    public UserDoesNotExistException(String msgKey) {
        // The key is stored as the exception message.
        super(msgKey);
    }
}
