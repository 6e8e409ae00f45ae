/*
 * Sends JSON REST calls through Apache HttpClient and turns each reply into a RestResponse or a
 * RestException. The get, post, put and delete overloads either take a base URL or ask the
 * subclass for one through getServiceBaseUrl, and all of them end in executeRequest.
 * executeRequest picks credentials, writes any body with Jackson, sends the request on a client
 * built for that call alone, and maps the status code to a result or an error. Bodies are parsed
 * through JSONHelper, and errors go through the getRestException overloads, which log before
 * building the exception. The service token and its expiry are static, so every subclass instance
 * shares them.
 */
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.ixleria.GlobalConstants;
import com.ixleria.common.UIWorkerThread;
import com.ixleria.common.Utility;
import com.ixleria.core.user.AuthenticatedUser;
import com.ixleria.core.user.User;
import com.ixleria.core.user.UserApplication;
import com.ixleria.core.user.UserApplicationClaim;
import com.ixleria.core.user.UserApplications;
import com.ixleria.core.util.GlobalUtil;
import com.ixleria.server.web.WebConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.log4j.Logger;
import org.springframework.security.Authentication;
import org.springframework.security.CredentialsExpiredException;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

/*
* A Class used to interface with WebService Calls
*/
abstract class RestClient {

    protected final static Logger log = Logger.getLogger(RestClient.class);

    /**
     * Shared by every subclass and read again in each executeRequest call, so a new value applies
     * to requests built after it; passed to setConnectionTimeout in milliseconds.
     */
    protected static Integer httpConnectionTimeout = WebConstants.HTTP_CONNECTION_TIMEOUT;
    /**
     * Passed to setSoTimeout: the longest wait, in milliseconds, for data on a connection that is
     * already open.
     */
    protected static Integer httpSocketConnectionTimeout = WebConstants.HTTP_SOCKET_CONNECTION_TIMEOUT;

    /**
     * Base URL for the overloads that take no baseUrl; it is fetched on every such call and joined
     * to serviceURI by plain concatenation, so base "svc/api" and path "/users" give
     * "svc/api/users".
     */
    public abstract String getServiceBaseUrl() throws RestException;

    public abstract void refreshServiceBaseUrl() throws RestException;

    public abstract String getDashboardServiceBaseUrl() throws RestException;

    /**
     * Looks first in SecurityContextHolder. When that holds no context or no authentication and
     * the current thread is a UIWorkerThread, it uses that thread's security context instead. It
     * returns null when no context exists, the authentication is missing, or the principal is not
     * a User, and executeRequest then falls back to the shared service token.
     */
    public Credentials getUserToken() {
        SecurityContext context = SecurityContextHolder.getContext();
        if (context == null || context.getAuthentication() == null) {
            Thread thread = Thread.currentThread();
            if (thread instanceof UIWorkerThread) {
                UIWorkerThread uiThread = (UIWorkerThread) thread;
                context = uiThread.getSecurityContext();
            }
        }
        if (context != null) {
            Authentication authentication = context.getAuthentication();
            if (authentication != null) {
                Object principal = authentication.getPrincipal();
                if (principal instanceof User) {
                    User user = (User) principal;
                    // The user's service token is wrapped as it stands; executeRequest puts it
                    // unchanged into the Authorization header.
                    return new ICSTokenCredentials(user.getServiceToken());
                }
            }
        }
        return null;
    } // END - method getUserToken

    /**
     * Initialised at class load; because the field is still null while this runs, the method
     * builds a fresh token.
     */
    private static Credentials serviceToken = getServiceToken();

    /**
     * Assigned only together with serviceToken, after a token is built; getServiceToken reads it
     * only when serviceToken is non-null, so it is never read while null.
     */
    private static Date serviceTokenExpiry;

    /**
     * Returns the cached token until it expires. Otherwise it builds a token for a synthetic user
     * with fixed claims, valid for CWF_TOKEN_DURATION hours from now, and caches it.
     */
    public static Credentials getServiceToken() {
        // A token built with expiry E is returned by every call made before E. A call at exactly E
        // builds a new one, because before() is strict.
        if (serviceToken != null && new Date().before(serviceTokenExpiry)) {
            return serviceToken;
        }

        // Not a signed-in user: an AuthenticatedUser built here with one application holding five
        // fixed claims (a name identifier, a personal identifier, and the roles admin, user and
        // system), which is then turned into an authorization header value.
        AuthenticatedUser iceAuthenticatedUser = new AuthenticatedUser();

        // The same expiry goes both into the user and into serviceTokenExpiry, so the cache lapses
        // when the token does.
        Date expiryDate = DateUtils.addHours(new Date(), GlobalConstants.CWF_TOKEN_DURATION);

        iceAuthenticatedUser.setExpiryTime(expiryDate);
        iceAuthenticatedUser.ApplicationClaims = new UserApplications();
        UserApplication initialApp = new UserApplication();
        iceAuthenticatedUser.ApplicationClaims.add(initialApp);
        initialApp.Claims.add(new UserApplicationClaim(
                "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier", "www-sqlelements",
                "http://schemas.xmlsoap.org/ws/2005/05/identity/right/identity"));
        initialApp.Claims.add(new UserApplicationClaim(
                "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/privatepersonalidentifier", "1",
                "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty"));
        initialApp.Claims.add(new UserApplicationClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role",
                "admin", "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty"));
        initialApp.Claims.add(new UserApplicationClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role",
                "user", "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty"));
        initialApp.Claims.add(new UserApplicationClaim("http://schemas.microsoft.com/ws/2008/06/identity/claims/role",
                "system", "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty"));
        String token = iceAuthenticatedUser.TryGetAuthorizationHeader();

        // When no token comes back, nothing is cached and the next call tries again; in that case
        // executeRequest sends the request with no Authorization header.
        if (token == null) {
            return null;
        }
        serviceTokenExpiry = expiryDate;
        serviceToken = new ICSTokenCredentials(token);
        return serviceToken;

    } // END - method getServiceToken()


    /**
     * Uses the subclass base URL and passes no credentials, so executeRequest chooses between the
     * user token and the service token.
     */
    public <T> RestResponse<T> get(String serviceURI, final TypeReference<T> type) throws RestException {
        return get(serviceURI, type, null);
    } // END - method get


    /**
     * Non-null credentials skip the lookup of the user and service tokens in executeRequest.
     */
    public <T> RestResponse<T> get(String serviceURI, final TypeReference<T> type, Credentials credentials)
            throws RestException {
        String baseUrl = getServiceBaseUrl();
        return executeRequest(baseUrl, new HttpGet(), serviceURI, null, type, credentials);
    } // END - method get


    /**
     * The base URL is used as given, and getServiceBaseUrl is not called.
     */
    public <T> RestResponse<T> get(String baseUrl, String serviceURI, final TypeReference<T> type)
            throws RestException {
        return executeRequest(baseUrl, new HttpGet(), serviceURI, null, type, null);
    } // END - method get


    // <T> returns no content.
    public <T> RestResponse<T> post(String serviceURI) throws RestException {
        // Null data attaches no body and a null type leaves the reply unparsed, so a 200, 404 or
        // 409 yields a RestResponse whose data is null.
        return post(serviceURI, null, null);
    } // END - method post


    /**
     * Non-null data is sent as a JSON body with Content-Type application/json; type controls how a
     * 200 or 409 body is parsed.
     */
    public <T> RestResponse<T> post(String serviceURI, Object data, final TypeReference<T> type)
            throws RestException {
        String baseUrl = getServiceBaseUrl();
        return executeRequest(baseUrl, new HttpPost(), serviceURI, data, type, null);
    } // END - method post


    public <T> RestResponse<T> post(String baseUrl, String serviceURI) throws RestException {
        return post(baseUrl, serviceURI, null, null);
    } // END - method post


    public <T> RestResponse<T> post(String baseUrl, String serviceURI, Object data, final TypeReference<T> type)
            throws RestException {
        return executeRequest(baseUrl, new HttpPost(), serviceURI, data, type, null);
    } // END - method post


    // <T> returns no content.
    public <T> RestResponse<T> put(String serviceURI) throws RestException {
        // The cast selects put(String, Object). A bare null would match the more specific
        // put(String baseUrl, String serviceURI) and take serviceURI as the base URL.
        return put(serviceURI, (Object) null);
    } // END - method put


    // <T> returns no content.
    public <T> RestResponse<T> put(String serviceURI, Object data) throws RestException {
        return put(serviceURI, data, null);
    } // END - method put


    public <T> RestResponse<T> put(String serviceURI, Object data, final TypeReference<T> type)
            throws RestException {
        String baseUrl = getServiceBaseUrl();
        return executeRequest(baseUrl, new HttpPut(), serviceURI, data, type, null);
    } // END - method put


    // <T> returns no content.
    public <T> RestResponse<T> put(String baseUrl, String serviceURI) throws RestException {
        // Two String arguments resolve to this overload rather than put(serviceURI, data), so
        // put(path, someString) sends no body and uses path as the base URL.
        return put(baseUrl, serviceURI, null, null);
    } // END - method put


    // <T> returns no content.
    public <T> RestResponse<T> put(String baseUrl, String serviceURI, Object data) throws RestException {
        return put(baseUrl, serviceURI, data, null);
    } // END - method put


    public <T> RestResponse<T> put(String baseUrl, String serviceURI, Object data, final TypeReference<T> type)
            throws RestException {
        return executeRequest(baseUrl, new HttpPut(), serviceURI, data, type, null);
    } // END - method put


    // <T> returns no content.
    public <T> RestResponse<T> delete(String serviceURI) throws RestException {
        // The base URL is read once here and passed on, so a failure in getServiceBaseUrl surfaces
        // before any request is built.
        String baseUrl = getServiceBaseUrl();
        return delete(baseUrl, serviceURI);
    } // END - method delete


    /**
     * Resolves to delete(String, Object, TypeReference) because data is declared Object, which the
     * String serviceURI parameter of delete(baseUrl, serviceURI, data) cannot accept.
     */
    public <T> RestResponse<T> delete(String serviceURI, Object data) throws RestException {
        return delete(serviceURI, data, null);
    } // END - method delete


    // <T> returns no content.
    public <T> RestResponse<T> delete(String serviceURI, Object data, final TypeReference<T> type)
            throws RestException {
        // HttpDeleteEntity extends HttpEntityEnclosingRequestBase, so executeRequest attaches
        // non-null data to this DELETE as a JSON body.
        return executeRequest(getServiceBaseUrl(), new HttpDeleteEntity(), serviceURI, data, type, null);
    } // END - method delete


    // <T> returns no content.
    public <T> RestResponse<T> delete(String baseUrl, String serviceURI) throws RestException {
        // As with put, a call with two String arguments lands here, so the first argument is taken
        // as the base URL.
        return delete(baseUrl, serviceURI, null, null);
    } // END - method delete


    public <T> RestResponse<T> delete(String baseUrl, String serviceURI, Object data) throws RestException {
        return delete(baseUrl, serviceURI, data, null);
    } // END - method delete


    public <T> RestResponse<T> delete(String baseUrl, String serviceURI, Object data, final TypeReference<T> type)
            throws RestException {
        return executeRequest(baseUrl, new HttpDeleteEntity(), serviceURI, data, type, null);
    } // END - method delete


    /**
     * @return The REST response read from the cache file for serviceURI.
     */
    private <T> RestResponse<T> getCachedResponse(String serviceURI, final TypeReference<T> type) {
        // The path is relative, so it resolves against the working directory of the process. A
        // missing file or content that cannot be parsed becomes a RuntimeException naming the
        // file, and an empty file yields status 200 with null data.
        String restLogFileName = getRestLogFileName(serviceURI);

        try {
            InputStream in = new FileInputStream(restLogFileName);
            T returnObj = JSONHelper.deserializeFromJson(in, type);
            return new RestResponse<>(HttpServletResponse.SC_OK, returnObj);
        } catch (Exception e) {
            throw new RuntimeException("Cannot find Cached File Response " + restLogFileName, e);
        }
    }

    /**
     * @return The file name where the REST API response should be stored
     */
    private String getRestLogFileName(String serviceURI) {
        // Example: "/users/42" becomes "rest-cache/-users-42.json"; each slash turns into a dash,
        // and every other character is kept.
        return "rest-cache/" + serviceURI.replace('/', '-') + ".json";
    }


    /**
     * @return always false; responses are not cached.
     */
    private boolean isCached(String serviceURI) {
        return false;
    }


    /**
     * Returns the content of the http entity; responses are not written to a cache.
     *
     * @param serviceURI the SerivceURI to call
     * @param entity the http entity
     * @return the input stream with the content of rest response
     */
    private InputStream cache(String serviceURI, HttpEntity entity) throws IOException {
        // The stream is closed later by deserializeFromJson, which closes whatever stream it is
        // given.
        return entity.getContent();
    }


    /**
     * Sends one request and maps its reply; serviceURI must be non-null. Each RestException raised
     * inside the try, including those built here for a service that is down or an unexpected
     * status, is caught and wrapped again with the request URI. CredentialsExpiredException is not
     * one of the caught types, so it reaches the caller unwrapped.
     */
    protected <T> RestResponse<T> executeRequest(String baseUrl, HttpRequestBase httpRequest,
                                                 String serviceURI, Object data, final TypeReference<T> type,
                                                 Credentials tokenCreds) throws RestException {

        // Declared before the try so the finally block can shut it down; it is still null if
        // building the URI fails first.
        DefaultHttpClient httpClient = null;
        try {

            InputStream in = null;

            // Example: "find?q=a+b" becomes "find?q=a%20b", so a plus sign reaches the server as
            // an encoded space. The rewritten path is also what the log line and the full-URI test
            // see.
            serviceURI = serviceURI.replace("+", "%20");

            log.info("Making an HTTP call to " + serviceURI);

            String apiServiceUrl = baseUrl + serviceURI;

            // Built even when serviceURI is a full URI; a syntax error here ends in the
            // URISyntaxException handler.
            URI uri = new URI(apiServiceUrl);

            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, RestClient.httpConnectionTimeout);
            HttpConnectionParams.setSoTimeout(params, RestClient.httpSocketConnectionTimeout);

            // A new client for each call, with its own connection manager that the finally block
            // shuts down; no connections are pooled between requests.
            httpClient = new DefaultHttpClient(params);

            // A serviceURI beginning with "http", which includes "https", is used on its own, and
            // the base URL is ignored.
            if (serviceURI.startsWith("http")) // it's a full URI
            {
                httpRequest.setURI(new URI(serviceURI));
            } else {
                httpRequest.setURI(uri);
            }


            // Credentials are chosen in this order: the caller's tokenCreds, then the signed-in
            // user's token, then the shared service token. If all of them are null, the request
            // goes out unauthenticated.
            if (tokenCreds == null) {
                tokenCreds = getUserToken();
                if (tokenCreds == null) {
                    tokenCreds = RestClient.getServiceToken();
                }
            }
            if (tokenCreds != null) {
                // For token credentials, the raw token becomes the Authorization header value; no
                // scheme prefix is added here.
                if (tokenCreds instanceof ICSTokenCredentials) {
                    ICSTokenCredentials iceTokenCredentials = (ICSTokenCredentials) tokenCreds;
                    Header header = new BasicHeader("Authorization", iceTokenCredentials.getToken());
                    httpRequest.addHeader(header);
                } else {
                    // Other credentials get a header from GlobalUtil and are also registered with
                    // the client's credentials provider for the request's host and port. getPort()
                    // returns -1 when the URI names no port.
                    URI req = httpRequest.getURI();
                    AuthScope scope = new AuthScope(req.getHost(), req.getPort());
                    httpRequest.addHeader("Authorization", GlobalUtil.CredentialsToAuthHeader(tokenCreds));
                    httpClient.getCredentialsProvider().setCredentials(scope, tokenCreds);
                }
            }


            // Of the requests built in this class, only POST, PUT and HttpDeleteEntity can carry a
            // body, so data passed to a GET is never sent.
            if (httpRequest instanceof HttpEntityEnclosingRequestBase) {
                HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase =
                        (HttpEntityEnclosingRequestBase) httpRequest;
                if (data != null) {
                    Header contentType = new BasicHeader("Content-Type", "application/json");
                    httpRequest.addHeader(contentType);

                    // A serialization failure becomes a RestException here, which the
                    // RestException handler then wraps again.
                    String json = serializeToJson(data);
                    log.debug(json);
                    HttpEntity httpEntity = new StringEntity(json, "UTF-8");
                    httpEntityEnclosingRequestBase.setEntity(httpEntity);
                }
            }

            // Blocks until a response arrives or a timeout expires. A timeout or connection
            // failure is an IOException and goes to the IOException handler.
            HttpResponse response = httpClient.execute(httpRequest);

            int httpStatusCode = response.getStatusLine().getStatusCode();
            String reason = response.getStatusLine().getReasonPhrase();

            log.debug("Status code:   " + httpStatusCode);
            // Must run before the status switch. It consumes and closes the 404 body, so the 404
            // branch below gives no data.
            if (isServiceDown(httpStatusCode, response)) {
                // Reached for a 404 whose body is not a readable RestFault.
                throw getRestException("Messages.requested-service-not-available",
                        httpStatusCode);
            } else if (httpStatusCode == HttpServletResponse.SC_OK ||
                    httpStatusCode == HttpServletResponse.SC_CONFLICT ||
                    httpStatusCode == HttpServletResponse.SC_NOT_FOUND) {
                T returnData = null;
                // With a null type, the entity is left unread; a 404 body is read already.
                if (type != null && httpStatusCode != HttpServletResponse.SC_NOT_FOUND) {
                    in = cache(serviceURI, response.getEntity());
                    returnData = deserializeFromJson(in, type);
                }
                // A 409 or 404 returns normally rather than throwing, so callers must check the
                // status code to tell it apart from a 200.
                return new RestResponse<>(httpStatusCode, returnData, reason);
            } else if (httpStatusCode == HttpServletResponse.SC_BAD_REQUEST) {
                // A bad request is handed back to the caller without raising an error.
                return new RestResponse<>(httpStatusCode, null, reason);
            } else if (httpStatusCode == HttpServletResponse.SC_FORBIDDEN) {
                // A 403 is reported as an expired token whatever the body says; the body is never
                // read.
                throw new CredentialsExpiredException("Token expired.");
            } else if (httpStatusCode == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) { // 500
                // The body of a 500 is parsed as a RestFault; a body that is not JSON raises an
                // IOException, which the IOException handler wraps.
                RestFault restFault = deserializeFromJson(response.getEntity().getContent(),
                        new TypeReference<RestFault>() {
                        });
                // This overload throws instead of returning, so this throw keyword is never
                // reached. The exception it throws carries the fault's message, source and stack
                // trace, and the RestException handler then wraps it.
                throw getRestException("Messages.cwf-returned-internal-server-error", restFault);
            }

            // Any status not handled above, 201 and 204 included, ends here.
            throw getRestException("Messages.rest-api-returned-with-unexpected-return-code",
                    httpStatusCode);

        } catch (RestException re) {
            // The original RestException becomes the cause, and that chain is what
            // RestException.getRootRestAPIMessage walks.
            throw getRestException("Messages.exception-occurred-during-rest-api-call", re, httpRequest.getURI());
        } catch (IOException e) {
            throw getRestException("Messages.exception-occurred-during-rest-api-call", e, httpRequest.getURI());
        } catch (URISyntaxException e) {
            throw getRestException("Messages.exception-occurred-during-rest-api-call", e, httpRequest.getURI());
        } finally {
            // The response is read by now; shutting the client down releases its connection.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    } // END - method executeRequest


    /**
     * Returns false for any status other than 404 without touching the body. For a 404, an empty
     * body or one that parses as a RestFault counts as up; only a read or parse failure counts as
     * down.
     */
    protected boolean isServiceDown(int httpStatusCode, HttpResponse response) {
        if (httpStatusCode == HttpServletResponse.SC_NOT_FOUND) {
            try {
                // A 404 whose body cannot be read as a RestFault means the service is down.
                deserializeFromJson(response.getEntity().getContent(),
                        new TypeReference<RestFault>() {
                        });
            } catch (IOException e) {
                return true;
            }
        }
        return false;
    } // END - method isServiceDown


    /**
     * Writes through a filter provider that ignores unknown filter ids, so a class annotated with
     * a Jackson filter name still serializes when no filter of that name is registered.
     */
    protected String serializeToJson(Object o) throws RestException {
        try {
            SimpleFilterProvider filter = new SimpleFilterProvider().setFailOnUnknownId(false);
            ObjectWriter writer = new ObjectMapper().writer(filter);
            return writer.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            throw getRestException("Messages.exception-occurred-trying-to-serialize-object-into-json", e);
        }
    } // END - method serializeToJson


    /**
     * Hands on to JSONHelper: null or empty input returns null, and the stream is always closed.
     */
    public static <T> T deserializeFromJson(InputStream in, final TypeReference<T> type) throws IOException {
        return JSONHelper.deserializeFromJson(in, type);
    } // END - method deserializeFromJson


    /**
     * cause must be non-null, because its getCause is read before the try. The log shows the
     * cause's own cause when there is one, but the returned exception wraps cause itself. If
     * logging throws, that failure is logged and the same exception is still returned.
     */
    public RestException getRestException(String messageKey, Exception cause, Object... data) {
        Throwable initialCause = cause.getCause();
        try {
            if (initialCause != null) {
                log.error(initialCause.getMessage());
                log.error(Utility.getStackTrace(initialCause));
            } else {
                log.error(cause.getMessage());
                log.error(Utility.getStackTrace(cause));
            }
            return new RestException(cause, messageKey, data);
        } catch (Exception e) {
            log.error("getRestException logging exception : " + e.getMessage());
            return new RestException(cause, messageKey, data);
        }
    } // END - method getRestException


    /**
     * Never returns normally. After logging the message, the current call stack and any fault
     * details, it throws a RestException built from the fault; the declared return type only lets
     * callers write throw in front of the call.
     */
    protected RestException getRestException(String messageKey, RestFault restFault, Object... data)
            throws RestException {
        log.error(Utility.getMessage(messageKey, data));
        // A fresh Throwable given the current thread's stack, used only to log where this method
        // was called from.
        Throwable t = new Throwable();
        t.setStackTrace(Thread.currentThread().getStackTrace());
        log.error(Utility.getStackTrace(t));
        if (restFault != null) {
            log.error(Utility.getMessage(
                    "Messages.exception-was-returned-by") + "\r\n" + restFault.getMessage() + "\r\n" +
                    restFault.getSource() + "\r\n" + restFault.getStackTrace());
        }
        throw new RestException(messageKey, restFault, data);
    } // END - method getRestException


    /**
     * Logs the localized message and returns the exception for the caller to throw.
     */
    public RestException getRestException(String messageKey, Object... data) throws RestException {
        log.error(Utility.getMessage(messageKey, data));
        return new RestException(messageKey, data);
    } // END - method getRestException
} // END - class RestClient
