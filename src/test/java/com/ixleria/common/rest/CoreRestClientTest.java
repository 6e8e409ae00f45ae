/*
 * Exercises the calls of the one shared CoreRestClient against the service that TestSupport starts
 * once for the class, checking answers both through the client and in the service's JSON state,
 * reached through standIn.state(). Several tests change that state, and some add entries under ids
 * they pick, such as 903 or 914, and remove them afterwards. After each test the security context
 * is cleared and the settings go back to conf, because some tests sign as an expired user or point
 * the settings at another directory. The static helpers look up stored items, collect instance ids
 * and build request objects.
 */
package com.ixleria.common.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixleria.TestSupport;
import com.ixleria.common.ServiceState;
import com.ixleria.common.UIWorkerThread;
import com.ixleria.core.tags.Tag;
import com.ixleria.core.user.ApplicationUser;
import com.ixleria.core.user.AuthenticatedUser;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.CredentialsExpiredException;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.context.SecurityContextImpl;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import standin.CoreServiceStandIn;

/**
 * Every job of CoreRestClient, against the stand-in core service.
 */
public class CoreRestClientTest {

	/**
	 * Set once in startService; the helpers and tests read the service's state through it.
	 */
	private static CoreServiceStandIn standIn;
	/**
	 * The client is a singleton, so settings that TestSupport switches reach it as well.
	 */
	private static final CoreRestClient client = CoreRestClient.getInstance();

	@BeforeClass
	public static void startService() throws Exception {
		standIn = TestSupport.standIn();
	}

	@After
	public void clearContext() {
		SecurityContextHolder.clearContext();
		// Needed after missingBaseUrlIsARestException, which points the settings at a copy with no
		// base URL; restoring also refreshes the client's base URL.
		TestSupport.restoreSettings();
	}

	/**
	 * Linear search of one of the state's arrays, such as "Products" or "Users", by its "Id"
	 * member; gives null when no item has that id.
	 */
	private static JsonNode stored(String list, int id) {
		for (JsonNode item : standIn.state().withArray(list)) {
			if (item.get("Id").asInt() == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * A TreeSet makes the comparison independent of order and drops duplicate ids.
	 */
	private static Set<Integer> ids(List<RestCoreInstance> instances) {
		Set<Integer> ids = new TreeSet<>();
		for (RestCoreInstance instance : instances) {
			ids.add(instance.getId());
		}
		return ids;
	}

	/**
	 * Matches on the end of the REST URL, so "/Inventory" does not match a URL ending in
	 * "/InventoryBranch"; the first match wins, and with none the test fails with the suffix as
	 * its message.
	 */
	private static Product product(String restUrlEnd) throws RestException {
		for (Product product : client.getAllProducts()) {
			if (product.getRestUrl().endsWith(restUrlEnd)) {
				return product;
			}
		}
		throw new AssertionError(restUrlEnd);
	}

	private static Tag tag(int id, String name) {
		Tag tag = new Tag();
		tag.setId(id);
		tag.setName(name);
		return tag;
	}

	/**
	 * Leaves the id at zero, as a permission to be sent has none yet.
	 */
	private static Permission permission(int userId, String role, String product, String instance) {
		Permission permission = new Permission();
		permission.setUserId(userId);
		permission.setRole(role);
		permission.setProduct(product);
		permission.setInstanceName(instance);
		return permission;
	}

	@Test
	public void versionAndStatus() throws Exception {
		// The version is compared with the service's own state rather than a fixed text.
		assertEquals(standIn.state().get("Version").asText(), client.getVersion());

		ServiceStatusResponse status = client.getServiceStatus();
		assertTrue(status.canRun());
		assertEquals(client.getVersion(), status.getVersion());
		for (ServiceStatus service : status.getServiceStatuses()) {
			// The last path segment of the status URL, slash included, picks the product; a URL
			// ending in "/Dashboard" gives the product whose REST URL ends the same way.
			Product product = product(service.getUrl().substring(service.getUrl().lastIndexOf('/')));
			// A loadable product must be reported Up and any other Down.
			assertEquals(product.getIsLoadable() ? ServiceState.Up : ServiceState.Down, service.getState());
		}
		// One status per product, including the products that are not loadable.
		assertEquals(client.getAllProducts().size(), status.getServiceStatuses().size());
	}

	@Test
	public void productsAllLoadableAndByName() throws Exception {
		List<Product> all = client.getAllProducts();
		List<Product> loadable = client.getProducts();
		// The state must hold at least one product that is not loadable, else getProducts and
		// getAllProducts could not be told apart.
		assertTrue(loadable.size() < all.size());
		for (Product product : all) {
			// contains relies on Product.equals; a product must be in the loadable list exactly
			// when its flag is set.
			assertEquals(product.getIsLoadable(), loadable.contains(product));
		}
		Product branch = product("/InventoryBranch");
		// The name joins the product name and the instance name in brackets.
		assertEquals("InstanceInventory(branch)", branch.getName());
		assertEquals("2.4", branch.getVersion());

		List<Product> instances = client.getProductInstances(branch.getProductNameWithoutInstanceName(), "2.4", "branch");
		assertEquals(Collections.singletonList(branch), instances);
		// An empty version and instance name select both instances of the product.
		assertEquals(2, client.getProductInstances(branch.getProductNameWithoutInstanceName(), "", "").size());
		// A version and instance name that match no product instance give an empty list, not an
		// error.
		assertTrue(client.getProductInstances(branch.getProductNameWithoutInstanceName(), "2.4", "firstinstance").isEmpty());

		ArrayNode products = standIn.state().withArray("Products");
		// Copies product 3 under id 904 with an instance name holding a backslash, spaces and an
		// ampersand, to check that such a name survives being sent in the request.
		products.add(((ObjectNode) stored("Products", 3)).deepCopy().put("Id", 904)
				.put("RestURL", "/ProductServices/Named").put("InstanceName", "HOST\\SQL 2019 & co"));
		try {
			assertEquals("InstanceInventory(HOST\\SQL 2019 & co)", client.getProductInstances(
					branch.getProductNameWithoutInstanceName(), "2.4", "HOST\\SQL 2019 & co").get(0).getName());
		} finally {
			// Removes the copy even when the check fails, so other tests see the list as before.
			products.remove(products.size() - 1);
		}
	}

	@Test
	public void updateSpecificProductAndItsRefusals() throws Exception {
		int id = product("/InventoryBranch").getProductId();
		UpdateProduct update = new UpdateProduct();
		update.setInstanceName("branch");
		update.setLocation("Branch office 2");
		update.setShortName("Branch");
		update.setConnectionUser("LAB\\svc");
		update.setConnectionPassword("pw");
		Product updated = client.updateSpecificProduct(id, update).getResultObject();
		assertEquals("Branch office 2", updated.getLocation());
		// Read again from the service to prove the change was stored and not only echoed.
		assertEquals("Branch office 2", product("/InventoryBranch").getLocation());

		update.setInstanceName("firstinstance");
		try {
			client.updateSpecificProduct(id, update);
			fail();
		} catch (InstanceAlreadyExistsException e) {
			// another InstanceInventory has that instance name
		}
		update.setInstanceName("branch");
		update.setConnectionPassword("");
		try {
			client.updateSpecificProduct(id, update);
			fail();
		} catch (BadCredentialsException e) {
			// a user without a password
		}
		// Neither refused update may have changed the stored password.
		assertEquals("pw", product("/InventoryBranch").getConnectionPassword());
	}

	@Test
	public void unRegisterSpecifiedProduct() throws Exception {
		// A copy under a fresh id keeps the fixed products untouched by the removal.
		ObjectNode extra = ((ObjectNode) stored("Products", 3)).deepCopy();
		extra.put("Id", 903).put("RestURL", "/ProductServices/Extra").put("InstanceName", "extra");
		standIn.state().withArray("Products").add(extra);
		int before = client.getAllProducts().size();
		client.unRegisterSpecifiedProduct(903);
		assertEquals(before - 1, client.getAllProducts().size());
		try {
			client.unRegisterSpecifiedProduct(903);
			fail();
		} catch (RestException e) {
			// no longer there
		}
	}

	@Test
	public void instancesAllManagedAndUnmanaged() throws Exception {
		List<RestCoreInstance> all = client.getInstances();
		Set<Integer> managed = ids(client.getManagedInstances());
		Set<Integer> unmanaged = ids(client.getUnmanagedInstances());
		// Only instances 11 and 12 are managed in the service's state.
		assertEquals(new TreeSet<>(Arrays.asList(11, 12)), managed);
		// Managed and unmanaged ids together must cover every instance, with none left out.
		unmanaged.addAll(managed);
		assertEquals(ids(all), unmanaged);

		for (RestCoreInstance instance : all) {
			if (instance.getId() == 12) {
				// The expected text keeps its trailing space.
				assertEquals("InstanceInventory IxleriaDashboard ", instance.getManagedBy());
				assertTrue(instance.getIsRegistered());
			} else if (instance.getId() == 13) {
				assertFalse(instance.getIsRegistered());
			}
		}
	}

	@Test
	public void deleteInstance() throws Exception {
		// Works on a copy of instance 14 under id 914, so the fixed instances stay.
		standIn.state().withArray("Instances").add(((ObjectNode) stored("Instances", 14)).deepCopy().put("Id", 914));
		assertTrue(ids(client.getInstances()).contains(914));
		client.deleteInstance(914);
		assertFalse(ids(client.getInstances()).contains(914));
	}

	@Test
	public void tagsOnAnInstanceAndNewTags() throws Exception {
		client.setInstanceTags(14, Arrays.asList(tag(21, "production"), tag(22, "test")));
		assertEquals(2, stored("Instances", 14).get("Tags").size());
		client.removeTagsFromInstance(14, Collections.singletonList(tag(21, "production")));
		// Tag 22 is already on the instance; the exact JSON below shows that adding it again gives
		// no second entry.
		client.addTagsToInstance(14, Collections.singletonList(tag(22, "test")));
		assertEquals("[{\"Id\":22,\"Name\":\"test\"}]", stored("Instances", 14).get("Tags").toString());

		// Id 0 marks a new tag; the service must give it a positive id, and it is read back as the
		// last tag of /Tags.
		client.addTags(Collections.singletonList(tag(0, "staging")));
		// The anonymous TypeReference subclass keeps the generic List<Tag> type for Jackson at run
		// time.
		List<Tag> tags = client.get("/Tags", new TypeReference<List<Tag>>() {
		}).getResultObject();
		assertEquals("staging", tags.get(tags.size() - 1).getName());
		assertTrue(tags.get(tags.size() - 1).getId() > 0);
	}

	@Test
	public void applicationsTheirInstancesAndUsers() throws Exception {
		List<CoreApplication> applications = client.getApplications();
		assertEquals(2, applications.size());
		CoreApplication collector = applications.get(0);
		assertEquals("Inventory collector", collector.Name);
		// UtcRegistered must come back as this exact millisecond value, with no zone shift.
		assertEquals(new Date(1700003600000L), collector.UtcRegistered);
		// The first application manages instance 11 and sees instance 12 as not managed by it.
		assertEquals(Collections.singleton(11), ids(client.getManagedInstancesForApplication(collector.Id)));
		assertEquals(Collections.singleton(12), ids(client.getNonManagedInstancesForApplication(collector.Id)));

		// Links user 42 to the application with one role; the answer carries the user's account
		// and each role's id as well as its name.
		CreateApplicationUser create = new CreateApplicationUser(42);
		create.getRoles().add("ProductUser");
		ApplicationUser added = client.addUserToApplication(collector.Id, create);
		assertEquals(collector.Id, added.getAppId());
		assertEquals("LAB\\ann", added.getUser().getAccount());
		assertEquals(1, added.getRoles().size());
		Role role = added.getRoles().get(0);
		assertEquals("ProductUser", role.getRoleName());
		// 4 is the id the service's state gives this role.
		assertEquals(4, role.getRoleId());
	}

	@Test
	public void usersAndTheirLookups() throws Exception {
		List<UserPermission> users = client.getUsers();
		List<User> withPermission = client.getUsersWithPermission();
		// Both user lists come from the same users and must have the same length.
		assertEquals(users.size(), withPermission.size());
		// Relies on the stored order: the second user holds two permissions.
		UserPermission ann = users.get(1);
		assertEquals("LAB\\ann", ann.getAccount());
		assertEquals(2, ann.getPermissions().size());
		// Fetched on its own, the user must have the same SID as in the list.
		User annUser = client.getUser(ann.getUserID());
		assertEquals(ann.getSID(), annUser.getSID());
		assertTrue(annUser.isProductUser("InstanceInventory", "firstinstance"));
		// The first user in the list holds the core admin role.
		assertTrue(withPermission.get(0).isCoreAdmin());
		// an unknown id answers 404, which gives no user
		assertNull(client.getUser(999));
	}

	@Test
	public void createUserAndDeleteIt() throws Exception {
		CreateUser create = new CreateUser();
		create.setAccount("LAB\\dan");
		create.setUserType("G");
		UserPermission dan = client.createUser(create);
		assertEquals("LAB\\dan", dan.getAccount());
		assertEquals("G", dan.getUserType());
		// The SID comes from the service, not from the request.
		assertEquals("S-1-5-21-100-1005", dan.getSID());
		try {
			// Sending the same account again must throw rather than create a second user.
			client.createUser(create);
			fail();
		} catch (UserAlreadyExistException e) {
			// 409
		}
		create.setAccount("LAB\\nobody");
		try {
			client.createUser(create);
			fail();
		} catch (UserDoesNotExistException e) {
			// 400: not in the directory
		}

		// Removal takes a list of user ids; afterwards no listed user has the removed account.
		client.deleteUsers(Collections.singletonList(dan.getUserID()));
		for (UserPermission user : client.getUsers()) {
			assertFalse(user.getAccount().equals("LAB\\dan"));
		}
	}

	@Test
	public void updateUserPermissions() throws Exception {
		UpdateUser update = new UpdateUser();
		// The permissions' user ids stay at zero: the user is named by the id given to updateUser,
		// 43.
		update.setPermissions(Arrays.asList(permission(0, "ProductGuest", "InstanceInventory", "branch"),
				permission(0, "ProductUser", "InstanceInventory", "firstinstance")));
		client.updateUser(43, update);
		User bob = client.getUser(43);
		assertTrue(bob.isProductGuest("InstanceInventory", "branch"));
		assertTrue(bob.isProductUser("InstanceInventory", "firstinstance"));
		// Roles are checked per product instance: being a guest on one instance says nothing of
		// another.
		assertFalse(bob.isProductGuest("InstanceInventory", "firstinstance"));
		try {
			// An unknown user id must be refused rather than created.
			client.updateUser(999, update);
			fail();
		} catch (UserDoesNotExistException e) {
			// 400
		}
	}

	@Test
	public void emailAddressAndInvitation() throws Exception {
		// The plus sign and the ampersand must reach the stored state unchanged.
		client.setUserEmailAddress(42, "ann.lee+dash&co@lab.local");
		assertEquals("ann.lee+dash&co@lab.local", stored("Users", 42).get("Email").asText());

		Map<String, String> invitation = new HashMap<>();
		invitation.put("Email", "new.user@lab.local");
		// The invitation is a plain map sent as the body; the last stored invitation must carry
		// its address.
		client.sendInviteMail(invitation);
		JsonNode invitations = standIn.state().get("Invitations");
		assertEquals("new.user@lab.local", invitations.get(invitations.size() - 1).get("Email").asText());
	}

	@Test
	public void assignPermissionThenDeleteIt() throws Exception {
		client.assignPermission(permission(41, "ProductAdministrator", "InstanceInventory", "branch"));
		User admin = client.getUser(41);
		assertTrue(admin.isProductAdmin("InstanceInventory", "branch"));
		// The new permission is taken to be the last one in the user's list.
		Permission added = admin.getPermissions().get(admin.getPermissions().size() - 1);
		// deletePermission reports success as true.
		assertTrue(client.deletePermission(added.getId()));
		assertFalse(client.getUser(41).isProductAdmin("InstanceInventory", "branch"));
	}

	@Test
	public void roles() throws Exception {
		List<Role> roles = client.getRoles();
		// One Role per entry of the service's "Roles" array.
		assertEquals(standIn.state().get("Roles").size(), roles.size());
		assertEquals("DashboardAdministrator", roles.get(0).getRoleName());
		assertEquals(1, roles.get(0).getProductId());
	}

	@Test
	public void productServiceInstancesAndCounts() throws Exception {
		// The product's own REST URL is the base that the product calls below go to.
		String inventory = product("/Inventory").getRestUrl();
		// View "2" with an empty filter; the first instance's registered date must read back as
		// the exact milliseconds stored.
		List<InstanceViewInstance> instances = client.getInstanceViewInstances(inventory, "2", new AggregatedFilter());
		assertEquals("DBHOST01", instances.get(0).getName());
		assertEquals(new Date(1700003600000L), instances.get(0).getRegisteredDate());

		SQLInstanceCounts counts = client.getInstanceCounts(inventory);
		// Registered, discovered and removed instances together make up the view, and the
		// registered ones split into up, down and disabled.
		assertEquals(instances.size(), counts.getRegistered() + counts.getDiscovered() + counts.getRemoved());
		assertEquals(counts.getRegistered(), counts.getUp() + counts.getDown() + counts.getDisabled());
		assertEquals(1, counts.getUp());
	}

	@Test
	public void syncInstancesSecurityAndAlerts() throws Exception {
		String dashboard = product("/Dashboard").getRestUrl();
		InstanceSyncInstance instance = new InstanceSyncInstance();
		instance.setId(201);
		instance.setName("NEWHOST");
		client.syncProductInstances(dashboard, Collections.singletonList(instance), null);
		// A synchronized instance must show in view "1" of that product and count as discovered.
		List<InstanceViewInstance> instances = client.getInstanceViewInstances(dashboard, "1", null);
		assertEquals(1, instances.size());
		assertEquals("NEWHOST", instances.get(0).getName());
		assertEquals(1, client.getInstanceCounts(dashboard).getDiscovered());

		SecuritySyncSecurity security = new SecuritySyncSecurity();
		security.setAccount("LAB\\ann");
		security.setRole("ProductUser");
		client.syncProductSecurity(dashboard, Collections.singletonList(security), null);
		// The synchronized account is read back through a GET relative to the product's base URL.
		assertEquals("LAB\\ann", client.getWithProductBaseURL(dashboard, "/SecurityConfigurations",
				new TypeReference<List<SecuritySyncSecurity>>() {
				}).getResultObject().get(0).getAccount());

		AlertSyncAlert alert = new AlertSyncAlert();
		alert.setInstanceId(201);
		alert.setMessage("Disk full");
		client.syncProductAlerts(dashboard, Collections.singletonList(alert), null);
		assertEquals("Disk full", client.getWithProductBaseURL(dashboard, "/Alerts",
				new TypeReference<List<AlertSyncAlert>>() {
				}).getResultObject().get(0).getMessage());
	}

	@Test
	public void settingsArePutReadBackAndReset() throws Exception {
		String dashboard = product("/Dashboard").getRestUrl();
		Setting setting = new Setting();
		setting.setName("first");
		setting.setValue("Inventory");
		TypeReference<List<Setting>> settings = new TypeReference<List<Setting>>() {
		};
		// Puts the tab order under the view's path relative to the product's base URL.
		client.updateTabOrder(dashboard, "/Views/1/TabOrder", Collections.singletonList(setting), settings);
		assertEquals("Inventory", client.getWithProductBaseURL(dashboard, "/Views/1/TabOrder", settings)
				.getResultObject().get(0).getValue());
		client.resetTabOrder(dashboard, "/Views/1/TabOrder", null);
		RestResponse<List<Setting>> reset = client.getWithProductBaseURL(dashboard, "/Views/1/TabOrder", settings);
		// After a reset the path answers 404 with no result object, and no exception is thrown.
		assertEquals(404, reset.getHttpReturnCode());
		assertNull(reset.getResultObject());
	}

	@Test
	public void productData() throws Exception {
		TypeReference<Map<String, String>> type = new TypeReference<Map<String, String>>() {
		};
		Map<String, String> data = Collections.singletonMap("threshold", "80");
		// The put answers with the map as stored.
		assertEquals(data, client.putProductData("/Inventory/Data/alerts", data, type).getResultObject());
		assertEquals(data, client.getProductData("/Inventory/Data/alerts", type).getResultObject());
		// The post replaces the stored value, so threshold goes from 80 to 90.
		client.postProductData("/Inventory/Data/alerts", Collections.singletonMap("threshold", "90"), type);
		assertEquals("90", client.getProductData("/Inventory/Data/alerts", type).getResultObject().get("threshold"));
		// After the delete the path answers 404 rather than throwing.
		client.deleteProductData("/Inventory/Data/alerts", null, null);
		assertEquals(404, client.getProductData("/Inventory/Data/alerts", type).getHttpReturnCode());
	}

	private static SecurityContext expiredUserContext() {
		AuthenticatedUser authenticated = new AuthenticatedUser();
		// The user's expiry lies one minute, 60000 ms, in the past, so its next call must be
		// refused.
		authenticated.setExpiryTime(new Date(System.currentTimeMillis() - 60000));
		SecurityContext context = new SecurityContextImpl();
		// The context holds the authenticated user's principal with no credentials.
		context.setAuthentication(new UsernamePasswordAuthenticationToken(authenticated.getUser(), null));
		return context;
	}

	@Test(expected = CredentialsExpiredException.class)
	public void expiredUserTokenIsRefused() throws Exception {
		SecurityContextHolder.setContext(expiredUserContext());
		// The client signs with the user in the current thread's context, so the past expiry must
		// raise CredentialsExpiredException here.
		client.getVersion();
	}

	@Test
	public void workerThreadSignsWithItsOwnContext() throws Exception {
		AtomicReference<Throwable> thrown = new AtomicReference<>();
		// The test thread's own context is empty; the worker carries the expired context and must
		// be refused all the same.
		UIWorkerThread worker = new UIWorkerThread(expiredUserContext(), () -> {
			try {
				client.getVersion();
			} catch (Throwable t) {
				// An exception in another thread would not fail the test, so it is kept and
				// checked after join.
				thrown.set(t);
			}
		});
		worker.start();
		worker.join();
		// On failure the message shows what was thrown, or null.
		assertTrue(String.valueOf(thrown.get()), thrown.get() instanceof CredentialsExpiredException);
	}

	@Test
	public void bodiesAreReadWhileTheWireIsLogged() throws Exception {
		// the wire log's stream tells nothing of what is buffered
		Logger wire = Logger.getLogger("org.apache.http.wire");
		wire.setLevel(Level.DEBUG);
		try {
			assertEquals(standIn.state().get("Version").asText(), client.getVersion());
		} finally {
			// A null level makes the logger take its parent's level again.
			wire.setLevel(null);
		}
	}

	@Test
	public void callsLeaveNoConnectionOpen() throws Exception {
		// Counts the open file descriptors of this process on Linux before the calls.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			// the answer has no body to read
			client.setUserEmailAddress(42, "ann.lee@lab.local");
		}
		// Twenty calls may leave fewer than ten new descriptors, so each call has to release its
		// connection.
		assertTrue(new File("/proc/self/fd").list().length - open < 10);
	}

	@Test
	public void unknownPathIsReportedAsServiceNotAvailable() throws Exception {
		try {
			client.get("/NoSuchRoute", new TypeReference<Object>() {
			});
			fail();
		} catch (RestException e) {
			// The wrapped cause's message must contain the status code.
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("404"));
		}
	}

	@Test
	public void faultOfAServerErrorReachesTheRootMessage() throws Exception {
		try {
			// A string sent where /Users expects a JSON object makes the service answer with an
			// error, whose own message getRootRestAPIMessage must return.
			client.post("/Users", "not a user", new TypeReference<Object>() {
			});
			fail();
		} catch (RestException e) {
			assertEquals("The request body is not a ObjectNode", RestException.getRootRestAPIMessage(e));
		}
	}

	// a lookup that loads the bundles again and again never ends by itself
	@Test(timeout = 30000)
	public void missingBaseUrlIsARestException() throws Exception {
		// Settings with no base URL; clearContext switches back to conf after the test.
		TestSupport.useBaseUrl(null);
		try {
			client.getProducts();
			fail();
		} catch (RestException e) {
			// Only a message is required, not a particular text.
			assertNotNull(e.getMessage());
		}
	}
}
