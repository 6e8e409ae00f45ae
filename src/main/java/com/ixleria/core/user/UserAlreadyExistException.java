/*
 * Checked exception whose optional message is passed straight to Exception; callers must catch or
 * declare it.
 */
package com.ixleria.core.user;

public class UserAlreadyExistException extends Exception {
    private static final long serialVersionUID = 1L;

    public UserAlreadyExistException() {
    }
    
    public UserAlreadyExistException(String msgKey) {
        super(msgKey);
    }
}
