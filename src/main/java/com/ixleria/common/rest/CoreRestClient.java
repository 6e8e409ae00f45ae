package com.ixleria.common.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.core.CoreConfiguration;
import com.ixleria.core.tags.Tag;
import com.ixleria.core.user.ApplicationUser;
import com.ixleria.core.user.CreateApplicationUser;
import com.ixleria.core.user.CreateUser;
import com.ixleria.core.user.Permission;
import com.ixleria.core.user.User;
import com.ixleria.core.user.UserAlreadyExistException;
import com.ixleria.core.user.UserDoesNotExistException;
import com.ixleria.core.user.UserPermission;
import com.ixleria.cwf.model.AggregatedFilter;
import com.ixleria.cwf.model.AlertSyncAlert;
import com.ixleria.cwf.model.CoreApplication;
import com.ixleria.cwf.model.InstanceAlreadyExistsException;
import com.ixleria.cwf.model.InstanceSyncInstance;
import com.ixleria.cwf.model.InstanceViewInstance;
import com.ixleria.cwf.model.Product;
import com.ixleria.cwf.model.RestCoreInstance;
import com.ixleria.cwf.model.Role;
import com.ixleria.cwf.model.SQLInstanceCounts;
import com.ixleria.cwf.model.SecuritySyncSecurity;
import com.ixleria.cwf.model.Setting;
import com.ixleria.cwf.model.UpdateProduct;
import com.ixleria.cwf.model.UpdateUser;
import com.ixleria.cwf.model.UpdateWidget;
import com.ixleria.cwf.model.ViewColumn;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.auth.Credentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.log4j.Logger;
import org.springframework.security.BadCredentialsException;

/**
 * The Class CoreRestClient.
 */
public class CoreRestClient extends RestClient {
	
	/** The Constant log. */
	protected final static Logger log = Logger.getLogger(CoreRestClient.class);
    
    /** The service base url. */
    protected static String serviceBaseUrl;
    
    /** The dashboard service base url. */
    protected static String dashboardServiceBaseUrl;
    
    /** The service host url. */
    private static String serviceHostUrl;
	
    
	/** The instance. */
	private static CoreRestClient _instance;
	
	/**
	 * Instantiates a new core rest client.
	 */
	private CoreRestClient() {
	}
	
	/**
	 * Gets the single instance of CoreRestClient.
	 *
	 * @return single instance of CoreRestClient
	 */
	public static CoreRestClient getInstance() {
		// The singleton is created lazily with no locking, so two threads calling this at the same
		// time can each build a client; only the last one is kept.
		if (_instance == null) {
			_instance = new CoreRestClient();
		}
		return _instance;

	}

	/**
	 * Delete instance.
	 *
	 * @param instanceId
	 *            the instance id
	 * @throws RestException
	 *             the rest exception
	 */
	public void deleteInstance(Integer instanceId) throws RestException {
		// Any status other than 200 is reported as a failure, including other 2xx codes such as
		// 204.
		RestResponse response = delete("/Instances/" + instanceId);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());
	}

	/**
	 * Gets the all products.
	 *
	 * @return the all products
	 * @throws RestException
	 *             the rest exception
	 */
	public List<Product> getAllProducts() throws RestException {
		// Passing false leaves the query string off, so the server decides which products are
		// returned; this is not a filter to "not loadable".
		return loadProducts(false);
	}

	/**
	 * Gets the products.
	 *
	 * @return the products
	 * @throws RestException
	 *             the rest exception
	 */
	public List<Product> getProducts() throws RestException {
		// Adds loadable=true to the query, so only products the server marks as loadable come
		// back.
		return loadProducts(true);
	}

	/**
	 * Load products.
	 *
	 * @param loadable
	 *            the loadable
	 * @return the list
	 * @throws RestException
	 *             the rest exception
	 */
	private List<Product> loadProducts(boolean loadable) throws RestException {
		try {
			String url = "/Products";
			// With false the URL is plain "/Products", the same request that getAllProducts sends.
			if (loadable)
				url += "?loadable=true";

			// The anonymous TypeReference subclass keeps the generic element type, so Jackson
			// builds Product objects rather than maps.
			return get(url, new TypeReference<ArrayList<Product>>() {
			}).getResultObject();
		} catch (RestException e) {
			// The RestException is wrapped into one keyed by a message id.
			throw getRestException(
					"Messages.exception-occurred-getting-installed-products",
					e);
		}
	}

	/**
	 * Un register specified product.
	 *
	 * @param productId
	 *            the product id
	 * @throws RestException
	 *             the rest exception
	 */
	public void unRegisterSpecifiedProduct(Integer productId)
			throws RestException {
		// Like deleteInstance, only an exact 200 counts as success.
		RestResponse response = delete("/Products/" + productId);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());
	}

	/**
	 * Update specific product.
	 *
	 * @param productId
	 *            the product id
	 * @param product
	 *            the product
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 * @throws InstanceAlreadyExistsException
	 *             the instance already exists exception
	 */
	public RestResponse<Product> updateSpecificProduct(int productId,
			UpdateProduct product) throws RestException,
			InstanceAlreadyExistsException {
		RestResponse<Product> response = put("/Products/"
				+ productId, product,
				new TypeReference<Product>() {
				});

		// The order of these checks matters. A 400 whose message is exactly "Product Instance
		// already Exists" (any case) must be tested first, or the plain 400 branch below would
		// report it as bad credentials. A 400 with no message is a plain 400.
		if (response.getHttpReturnCode() == HttpStatus.SC_BAD_REQUEST && "Product Instance already Exists"
				.equalsIgnoreCase(response.getMessage())) // instance already exists
			throw new InstanceAlreadyExistsException(
					"Product Instance already Exists");
		else if (response.getHttpReturnCode() == HttpStatus.SC_BAD_REQUEST) // invalid Connection Credentials supplied
			throw new BadCredentialsException("Invalid Conection Credentials");
		else if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());

		// The response is returned only after the status is 200, so callers may read the result
		// directly.
		return response;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixleria.common.rest.RestClient#getServiceBaseUrl()
	 */
	@Override
	public String getServiceBaseUrl() throws RestException {
		try {
			// The first non-empty value is cached in a static field and shared by every caller
			// until refreshServiceBaseUrl clears it.
			if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
				serviceBaseUrl = CoreConfiguration.getIxleriaCoreServicesBaseUrl();
				// If configuration gives a null or empty URL, nothing is cached and the next call
				// reads configuration again.
				if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
					throw getRestException(
							"Messages.unable-to-get-core-services-url");
				}
			}
			return serviceBaseUrl;
		} catch (IOException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-core-services-url", e);
		}

	}

	/**
	 * Gets the service host url.
	 *
	 * @return the service host url
	 * @throws RestException
	 *             the rest exception
	 */
	public String getServiceHostUrl() throws RestException {
		try {
			// Cached and checked the same way as the service base URL, but nothing in this class
			// ever clears this cache.
			if (serviceHostUrl == null || serviceHostUrl.isEmpty()) {
				serviceHostUrl = CoreConfiguration.getIxleriaCoreServiceHost();
				if (serviceHostUrl == null || serviceHostUrl.isEmpty()) {
					throw getRestException(
							"Labels.unable-to-get-core-host-url");
				}
			}
			return serviceHostUrl;
		} catch (IOException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-core-services-url", e);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixleria.common.rest.RestClient#refreshServiceBaseUrl()
	 */
	@Override
	public void refreshServiceBaseUrl() throws RestException {
		// The cache is cleared first so the following call has to read configuration again; if
		// that read fails, the field stays null and the exception reaches the caller.
		serviceBaseUrl = null;
		getServiceBaseUrl();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixleria.common.rest.RestClient#getDashboardServiceBaseUrl()
	 */
	@Override
	public String getDashboardServiceBaseUrl() throws RestException {
		try {
			// Cached in a static field for the life of the class. An empty value is treated the
			// same as a missing one.
			if (dashboardServiceBaseUrl == null
					|| dashboardServiceBaseUrl.isEmpty()) {
				dashboardServiceBaseUrl = CoreConfiguration
						.getIxleriaDashboardServicesBaseUrl();
				if (dashboardServiceBaseUrl == null
						|| dashboardServiceBaseUrl.isEmpty()) {
					throw getRestException(
							"Messages.unable-to-get-dashboard-services-url");
				}
			}
			return dashboardServiceBaseUrl;
		} catch (IOException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-dashboard-services-url",
					e);
		}

	}

	/**
	 * Gets the core service host.
	 *
	 * @return the core service host
	 * @throws RestException
	 *             the rest exception
	 */
	public String getCoreServiceHost() throws RestException {
		try {
			// This reads configuration on every call with no cache and no empty check, unlike
			// getServiceHostUrl, so it can return null or an empty string.
			return CoreConfiguration.getIxleriaCoreServiceHost();
		} catch (IOException e) {
			// The IOException is wrapped using the dashboard-services message key.
			throw getRestException(
					"Messages.exception-occurred-getting-dashboard-services-url",
					e);
		}
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 * @throws RestException
	 *             the rest exception
	 */
	public String getVersion() throws RestException {
		try {
			// Only RestException is caught here; it is re-wrapped so the message key names the
			// version lookup.
			return get("/Version", new TypeReference<String>() {
			}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-core-services-version",
					e);
		}
	}

	/**
	 * Gets the instances.
	 *
	 * @return the instances
	 * @throws RestException
	 *             the rest exception
	 */
	public List<RestCoreInstance> getInstances() throws RestException {
		try {
			return get("/Instances",
					new TypeReference<ArrayList<RestCoreInstance>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}

	/**
	 * Gets the managed instances.
	 *
	 * @return the managed instances
	 * @throws RestException
	 *             the rest exception
	 */
	public List<RestCoreInstance> getManagedInstances() throws RestException {
		try {
			// Uses the query parameter managed=true, while the per-application lookups below use
			// ismanaged.
			return get("/Instances?managed=true",
					new TypeReference<ArrayList<RestCoreInstance>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}

	/**
	 * Gets the unmanaged instances.
	 *
	 * @return the unmanaged instances
	 * @throws RestException
	 *             the rest exception
	 */
	public List<RestCoreInstance> getUnmanagedInstances() throws RestException {
		try {
			return get("/Instances?managed=false",
					new TypeReference<ArrayList<RestCoreInstance>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}

	/**
	 * Gets the users.
	 *
	 * @return the users
	 * @throws RestException
	 *             the rest exception
	 */
	public List<UserPermission> getUsers() throws RestException {
		try {
			// Same endpoint as getUsersWithPermission; only the element type the JSON is mapped to
			// differs.
			return get("/Users",
					new TypeReference<ArrayList<UserPermission>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}
	
	/**
	 * Fetches one user by numeric id. A failure is wrapped with the same message key as the list
	 * lookups.
	 */
	public User getUser(int user) throws RestException {
		try {
			return get("/Users/" +user,
					new TypeReference<User>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}

	/**
	 * Gets the users with permission.
	 *
	 * @return the users with permission
	 * @throws RestException
	 *             the rest exception
	 */
	public List<User> getUsersWithPermission() throws RestException {
		try {
			// Same "/Users" request as getUsers, but each element is mapped to User rather than
			// UserPermission.
			return get("/Users",
					new TypeReference<ArrayList<User>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}

	/**
	 * Gets the applications.
	 *
	 * @return the applications
	 * @throws RestException
	 *             the rest exception
	 */
	public List<CoreApplication> getApplications() throws RestException {
		try {
			return get("/Applications",
					new TypeReference<ArrayList<CoreApplication>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-applications",
					e);
		}
	}

	/**
	 * Gets the managed instances for application.
	 *
	 * @param applicationId
	 *            the application id
	 * @return the managed instances for application
	 * @throws RestException
	 *             the rest exception
	 */
	public List<RestCoreInstance> getManagedInstancesForApplication(
			int applicationId) throws RestException {
		try {
			// Returns only instances of this application where ismanaged=true.
			return get("/Applications/" + applicationId
					+ "/Instances?ismanaged=true",
					new TypeReference<ArrayList<RestCoreInstance>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-application-instances",
					e);
		}
	}

	/**
	 * Gets the non managed instances for application.
	 *
	 * @param applicationId
	 *            the application id
	 * @return the non managed instances for application
	 * @throws RestException
	 *             the rest exception
	 */
	public List<RestCoreInstance> getNonManagedInstancesForApplication(
			int applicationId) throws RestException {
		try {
			// Returns only instances of this application where ismanaged=false.
			return get("/Applications/" + applicationId
					+ "/Instances?ismanaged=false",
					new TypeReference<ArrayList<RestCoreInstance>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-application-instances",
					e);
		}
	}

	/**
	 * Sets the user email address.
	 *
	 * @param userID
	 *            the user id
	 * @param email
	 *            the email
	 * @throws RestException
	 *             the rest exception
	 */
	public void setUserEmailAddress(int userID, String email)
			throws RestException {
		try {
			// The email is encoded into the query string, and isactive is sent empty. The response
			// status is never checked, so only a thrown RestException counts as failure.
			put("/Users/" + userID + "?isactive=&email=" + URLEncoder.encode(email, StandardCharsets.UTF_8));
		} catch (RestException e) {
			throw getRestException("Exception setting user email address", e);
		}
	}

	/**
	 * Send invite mail.
	 *
	 * @param map
	 *            the invite information
	 * @throws RestException
	 *             the rest exception
	 */
	public void sendInviteMail(Map<String, String> map) throws RestException {
		// The response body is mapped to UserPermission, but only the status code is used.
		RestResponse response = post("/Inviteuser", map,
				new TypeReference<UserPermission>() {
				});
		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());
	}

	/**
	 * Creates the user.
	 *
	 * @param createUserObject
	 *            the create user object
	 * @return the user permission
	 * @throws RestException
	 *             the rest exception
	 * @throws UserDoesNotExistException
	 *             the user does not exist exception
	 * @throws UserAlreadyExistException
	 *             the user already exist exception
	 */
	public UserPermission createUser(CreateUser createUserObject)
			throws RestException, UserDoesNotExistException,
			UserAlreadyExistException {
		// The status is mapped to an exception: 400 means the account was not found in the domain,
		// 409 means a user with that account already exists, and any other non-200 code is a
		// generic failure.
		RestResponse<UserPermission> response = post("/Users", createUserObject,
				new TypeReference<UserPermission>() {
				});
		if (response.getHttpReturnCode() == HttpStatus.SC_BAD_REQUEST) // bad request
			throw new UserDoesNotExistException(
					"Added user does not exist in windows domain.");
		else if (response.getHttpReturnCode() == HttpStatus.SC_CONFLICT)// conflict
			throw new UserAlreadyExistException(
					"There is already a user with same account.");
		else if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());

		// A 200 with no body that can be read still counts as a failure, so callers never get null
		// back.
		UserPermission result = response.getResultObject();
		if (result == null)
			throw new RestException("Server did not receive a valid response object");

		return result;
	}

	/**
	 * Assign permission.
	 *
	 * @param permission
	 *            the permission
	 * @throws RestException
	 *             the rest exception
	 */
	public void assignPermission(Permission permission) throws RestException {
		RestResponse response = post("/Permissions", permission,
				new TypeReference<Integer>() {
				});
		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());
	}

	/**
	 * Adds the user to application.
	 *
	 * @param applicationId
	 *            the application id
	 * @param userObject
	 *            the user object
	 * @return the application user
	 * @throws RestException
	 *             the rest exception
	 */
	public ApplicationUser addUserToApplication(int applicationId,
			CreateApplicationUser userObject) throws RestException {
		RestResponse<ApplicationUser> response = post("/Applications/" + applicationId
				+ "/Users", userObject, new TypeReference<ApplicationUser>() {
		});
		// The result is read before the status check, but it is only used once the status is 200.
		ApplicationUser result = response.getResultObject();

		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());

		if (result == null)
			throw new RestException("Server did not receive a valid response object");

		return result;
	}

	/**
	 * Delete users.
	 *
	 * @param userIds
	 *            the user ids
	 * @throws RestException
	 *             the rest exception
	 */
	public void deleteUsers(List<Integer> userIds) throws RestException {
		// Deletion is sent as a PUT with method=delete and the list of ids as the body, not as an
		// HTTP DELETE.
		RestResponse response = put("/Users?method=delete", userIds);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());

	}

	/**
	 * Update user.
	 *
	 * @param userId
	 *            the user id
	 * @param updateUserObject
	 *            the update user object
	 * @throws RestException
	 *             the rest exception
	 * @throws UserDoesNotExistException
	 *             the user does not exist exception
	 */
	public void updateUser(int userId, UpdateUser updateUserObject)
			throws RestException, UserDoesNotExistException {
		RestResponse response = post("/Users/" + userId + "/Permissions",
				updateUserObject, new TypeReference<Object>() {
				});
		if (response.getHttpReturnCode() == HttpStatus.SC_BAD_REQUEST) // bad request
			throw new UserDoesNotExistException(
					"User being added does not exist in the domain");
		else if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());

	}

	/**
	 * Delete permission.
	 *
	 * @param permissionId
	 *            the permission id
	 * @return true, if successful
	 * @throws RestException
	 *             the rest exception
	 */
	public boolean deletePermission(Integer permissionId) throws RestException {
		RestResponse response = delete("/Permissions/" + permissionId);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK)
			throw new RestException("Server returned "
					+ response.getHttpReturnCode());
		// This only ever returns true; every failure is raised as an exception instead.
		return true;

	}

	/**
	 * Adds the tags to instance.
	 *
	 * @param instanceId
	 *            the instance id
	 * @param tags
	 *            the tags
	 * @throws RestException
	 *             the rest exception
	 */
	public void addTagsToInstance(int instanceId, List<Tag> tags)
			throws RestException {
		// The response is ignored here; failures only show up as a thrown RestException.
		put("/Instances/" + instanceId + "/Tags?action=ADD", tags);
	}

	/**
	 * Removes the tags from instance.
	 *
	 * @param instanceId
	 *            the instance id
	 * @param tags
	 *            the tags
	 * @throws RestException
	 *             the rest exception
	 */
	public void removeTagsFromInstance(int instanceId, List<Tag> tags)
			throws RestException {
		// Uses the same endpoint as add, with action=DELETE; the response is not checked.
		put("/Instances/" + instanceId + "/Tags?action=DELETE", tags);
	}

	/**
	 * Sets the instance tags.
	 *
	 * @param instanceId
	 *            the instance id
	 * @param tags
	 *            the tags
	 * @throws RestException
	 *             the rest exception
	 */
	public void setInstanceTags(int instanceId, List<Tag> tags)
			throws RestException {
		// With no action parameter the request replaces the whole tag set of the instance; the
		// response is not checked.
		put("/Instances/" + instanceId + "/Tags", tags);
	}

	/**
	 * Gets the service status.
	 *
	 * @return the service status
	 * @throws RestException
	 *             the rest exception
	 */
	public ServiceStatusResponse getServiceStatus() throws RestException {
		try {
			return get("/Status", new TypeReference<ServiceStatusResponse>() {
			}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-core-services-service-status",
					e);
		}
	}

	/**
	 * Adds the tags.
	 *
	 * @param tags
	 *            the tags
	 * @throws RestException
	 *             the rest exception
	 */
	public void addTags(List<Tag> tags) throws RestException {
		RestResponse response = post("/Tags", tags, new TypeReference<Object>() {

		});
		if (response.getHttpReturnCode() != HttpStatus.SC_OK) {
			// Passes a label key and the status code, so the message is formatted from the key
			// rather than from literal text.
			throw new RestException("Labels.server-returned-x",
					response.getHttpReturnCode());
		}
	}

	/**
	 * get the roles.
	 *
	 * @return Name Id List Of Roles
	 * @throws RestException
	 *             the rest exception
	 */
	public List<Role> getRoles() throws RestException {
		try {
			// The whole role list is written to the log at info level on every call.
			List<Role> roleList = get("/Roles", new TypeReference<List<Role>>() {
			}).getResultObject();
			
			log.info(roleList);
			return roleList;
		} catch (RestException e) {
			// This reuses the service-status message key.
			throw getRestException(
					"Messages.exception-occurred-getting-core-services-service-status",
					e);
		}
	}

	/**
	 * Gets the instance view instances.
	 *
	 * @param productBaseURL
	 *            the product base url
	 * @param productId
	 *            the product id
	 * @param filter
	 *            the filter
	 * @return the instance view instances
	 * @throws RestException
	 *             the rest exception
	 */
	public List<InstanceViewInstance> getInstanceViewInstances(
			String productBaseURL, String productId, AggregatedFilter filter)
			throws RestException {
		try {
			// Sends a GET to the product's own base URL with no credentials. productId and filter
			// are not used.
			List<InstanceViewInstance> instanceViewInstances = getWithProductBaseURL(
					productBaseURL, "/Instances",
					new TypeReference<List<InstanceViewInstance>>() {
					}).getResultObject();
			
			log.info(instanceViewInstances);
			return instanceViewInstances;
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-instance-details", e);
		}
	}

	/**
	 * Execute request with product base url.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param request
	 *            the request
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	private <T> RestResponse<T> executeRequestWithProductBaseURL(
			String productBaseURL, HttpRequestBase request, String path,
			Object parameters, TypeReference<T> responseType, Credentials credential) throws RestException {
		// Calls the parent's executeRequest directly, so a product's base URL is used instead of
		// the core service URL.
		return super.executeRequest(productBaseURL, request, path, parameters,
				responseType, credential);
	}

	/**
	 * Gets the with product base url.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param path
	 *            the path
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> getWithProductBaseURL(String productBaseURL,
			String path, TypeReference<T> responseType) throws RestException {
		// Passing null sends the request without explicit credentials.
		return getWithProductBaseURL(productBaseURL, path, responseType, null);
	}

	/**
	 * Gets the with product base url.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param path
	 *            the path
	 * @param responseType
	 *            the response type
	 * @param credential
	 *            the credential
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> getWithProductBaseURL(String productBaseURL,
			String path, TypeReference<T> responseType, Credentials credential) throws RestException {
		return this.executeRequestWithProductBaseURL(productBaseURL,
				new HttpGet(), path, null, responseType, credential);
	}

	/**
	 * Update view config.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> updateViewConfig(String productBaseURL,
			String path, List<ViewColumn> parameters,
			TypeReference<T> responseType) throws RestException {
		return this.executeRequestWithProductBaseURL(productBaseURL,
				new HttpPut(), path, parameters, responseType, null);
	}
	/**
	 * Sync product instances.
	 *
	 * @param productBaseURL
	 *            the product base url
	 * @param instances
	 *            the instances
	 * @throws RestException
	 *             the rest exception
	 */
	public void syncProductInstances(String productBaseURL,
			List<InstanceSyncInstance> instances, Credentials credentials)
			throws RestException {
		// Instances are posted to the product's own base URL with the given credentials; only a
		// 200 counts as success.
		RestResponse response = postWithProductBaseURL(productBaseURL,
				"/Instances", instances, new TypeReference<Object>() {
				}, credentials);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK) {
			throw new RestException("Labels.server-returned-x",
					response.getHttpReturnCode());
		}
	}

	/**
	 * Posts security configurations to the product; only a 200 counts as success.
	 */
	public void syncProductSecurity(String productBaseURL,
			List<SecuritySyncSecurity> securityList, Credentials credentials) throws RestException {
		RestResponse response = postWithProductBaseURL(productBaseURL, "/SecurityConfigurations", securityList, new TypeReference<Object>(){}, credentials);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK) {
			throw new RestException("Labels.server-returned-x", response.getHttpReturnCode());
		}
	}
	
	/**
	 * Posts alerts to the product; only a 200 counts as success.
	 */
	public void syncProductAlerts(String productBaseURL,
			List<AlertSyncAlert> alertList, Credentials credentials) throws RestException {
		RestResponse response = postWithProductBaseURL(productBaseURL, "/Alerts", alertList, new TypeReference<Object>(){}, credentials);
		if (response.getHttpReturnCode() != HttpStatus.SC_OK) {
			throw new RestException("Labels.server-returned-x", response.getHttpReturnCode());
		}
	}
	
	/**
	 * Post with product base url.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> postWithProductBaseURL(String productBaseURL,
			String path, Object parameters, TypeReference<T> responseType)
			throws RestException {
		// Calls executeRequest with null credentials, the same as the five-argument overload
		// called with null.
		return this.executeRequest(productBaseURL, new HttpPost(), path,
				parameters, responseType, null);
	}
	
	/**
	 * Post with product base url with credentials.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @param credentials
	 * 			  the credentials
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> postWithProductBaseURL(String productBaseURL,
			String path, Object parameters, TypeReference<T> responseType, Credentials credentials) throws RestException {
		return this.executeRequest(productBaseURL, new HttpPost(), path,
				parameters, responseType, credentials);
	}

	/**
	 * Update dashboard visibility.
	 *
	 * @param <T>
	 *            the response type
	 * @param productBaseURL
	 *            the product base url
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> updateDashboardVisibility(
			String productBaseURL, String path, String parameters,
			TypeReference<T> responseType) throws RestException {
		// The parameters are a String that is sent as the PUT body.
		return this.executeRequestWithProductBaseURL(productBaseURL,
				new HttpPut(), path, parameters, responseType, null);
	}

	/**
	 * PUTs the widget settings to the product's base URL without credentials.
	 */
	public <T> RestResponse<T> updateWidgetSettings(String productBaseURL,
			String path, UpdateWidget parameters,
			TypeReference<T> responseType) throws RestException {
		return this.executeRequestWithProductBaseURL(productBaseURL,
				new HttpPut(), path, parameters, responseType, null);
	}

	/**
	 * PUTs the list of settings to the product's base URL without credentials.
	 */
	public <T> RestResponse<T> updateTabOrder(String productBaseURL,
			String path, List<Setting> parameters,
			TypeReference<T> responseType) throws RestException {
		return this.executeRequestWithProductBaseURL(productBaseURL,
				new HttpPut(), path, parameters, responseType, null);
	}

	/**
	 * A PUT with no body; the path alone tells the product to reset the order.
	 */
	public <T> RestResponse<T> resetTabOrder(String productBaseURL,
			String path, TypeReference<T> responseType) throws RestException {
		return this.executeRequestWithProductBaseURL(productBaseURL,
				new HttpPut(), path, null, responseType, null);
	}

	/**
	 * Gets the instance counts.
	 *
	 * @param productBaseUrl
	 *            the product base url
	 * @return the instance counts
	 * @throws RestException
	 *             the rest exception
	 */
	public SQLInstanceCounts getInstanceCounts(String productBaseUrl)
			throws RestException {
		try {
			SQLInstanceCounts sqlInstanceCounts = getWithProductBaseURL(
					productBaseUrl, "/InstanceCounts",
					new TypeReference<SQLInstanceCounts>() {
					}).getResultObject();
			// The counts are logged at info level on every call.
			log.info(sqlInstanceCounts);
			return sqlInstanceCounts;
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-instance-counts", e);
		}
	}

	/**
	 * Gets the product instances.
	 *
	 * @param productId
	 *            the product id
	 * @param version
	 *            the version
	 * @param instanceName
	 *            the instance name
	 * @return the product instances
	 * @throws RestException
	 *             the rest exception
	 */
	public List<Product> getProductInstances(String productId, String version,
			String instanceName) throws RestException {
		try {
			// The version and instance name are encoded into the query string.
			return get("/Products/" + productId + "?version=" + URLEncoder.encode(version, StandardCharsets.UTF_8)
					+ "&instancename=" + URLEncoder.encode(instanceName, StandardCharsets.UTF_8),
					new TypeReference<ArrayList<Product>>() {
					}).getResultObject();
		} catch (RestException e) {
			throw getRestException(
					"Messages.exception-occurred-getting-all-core-services-instances",
					e);
		}
	}

	/**
	 * Gets the product data.
	 *
	 * @param <T>
	 *            the response type
	 * @param path
	 *            the path
	 * @param responseType
	 *            the response type
	 * @return the product data
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> getProductData(String path,
			TypeReference<T> responseType) throws RestException {
		// Sends the request to the core service host, not the base URL; the host is read again
		// from configuration on every call.
		return this.get(this.getCoreServiceHost(), path, responseType);
	}

	/**
	 * Post product data.
	 *
	 * @param <T>
	 *            the response type
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> postProductData(String path, Object parameters,
			TypeReference<T> responseType) throws RestException {
		return this.post(this.getCoreServiceHost(), path, parameters,
				responseType);
	}

	/**
	 * Put product data.
	 *
	 * @param <T>
	 *            the response type
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> putProductData(String path, Object parameters,
			TypeReference<T> responseType) throws RestException {
		return this.put(this.getCoreServiceHost(), path, parameters,
				responseType);
	}

	/**
	 * Delete product data.
	 *
	 * @param <T>
	 *            the response type
	 * @param path
	 *            the path
	 * @param parameters
	 *            the parameters
	 * @param responseType
	 *            the response type
	 * @return the rest response
	 * @throws RestException
	 *             the rest exception
	 */
	public <T> RestResponse<T> deleteProductData(String path,
			Object parameters, TypeReference<T> responseType)
			throws RestException {
		return this.delete(this.getCoreServiceHost(), path, parameters,
				responseType);
	}

}
