package com.ixleria.common.rest;

import java.net.URI;

import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * HttpDeleteEntity is intended to be a substitute for the HttpDelete method that
 * does not allow to set an entity.
 */
@NotThreadSafe
public class HttpDeleteEntity extends HttpEntityEnclosingRequestBase {

    public final static String METHOD_NAME = "DELETE";

    public HttpDeleteEntity() {
        super();
    }

    public HttpDeleteEntity(final String uri) {
        super();
        // URI.create throws IllegalArgumentException on a malformed string, unlike the URI
        // overload, which takes an already parsed value.
        setURI(URI.create(uri));
    }

    public HttpDeleteEntity(final URI uri) {
        super();
        setURI(uri);
    }

    @Override
    public String getMethod() {
        // Reports DELETE while inheriting entity support, so a DELETE request can carry a JSON
        // body.
        return METHOD_NAME;
    }

} //END - HttpDeleteEntity
