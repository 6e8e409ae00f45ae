package com.ixleria.common.rest;

import java.security.Principal;

import org.apache.http.auth.Credentials;

/**
 * Credentials made of an ICS token; the whole "ICSToken ..." value is sent as the Authorization
 * header.
 */
public class ICSTokenCredentials implements Credentials {

    private String token;

    public ICSTokenCredentials(String token) {
        this.token = token;
    }

    /**
     * @return the "ICSToken claims:expiry:signature" value
     */
    public String getToken() {
        return this.token;
    }

    /**
     * A token names no principal of its own.
     */
    @Override
    public Principal getUserPrincipal() {
        return null;
    }

    @Override
    public String getPassword() {
        // The token is also the password; no separate secret exists.
        return this.token;
    }

} // END - class ICSTokenCredentials
