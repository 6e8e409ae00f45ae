/*
 * Tests the user model's security pieces. These are the ICSToken header AuthenticatedUser builds
 * and its HMAC-SHA256 signature, role checks derived from a User's Permissions list read from
 * JSON, equality of UserAuthority, and account lookup in UserDetailsService. Users and permissions
 * are written as JSON text by two helpers and parsed with a plain ObjectMapper. The lookup test
 * calls TestSupport.standIn() before using the service.
 */
package com.ixleria.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixleria.TestSupport;
import com.ixleria.common.rest.EncryptionHelper;
import com.ixleria.core.CoreConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class UserTest {

	private static User user(String permissions) throws Exception {
		// Builds a user with Id 7. The Java "\\\\" becomes \\ in the JSON and a single backslash
		// in LAB\eve. The permissions text is inserted raw, so "" gives an empty array.
		return new ObjectMapper().readValue("{\"Id\":7,\"Account\":\"LAB\\\\eve\",\"UserType\":\"U\",\"IsEnabled\":true,"
				+ "\"Permissions\":[" + permissions + "]}", User.class);
	}

	private static String permission(String role, String product, String instance) {
		// Every permission gets Id 1 and UserId 7, so the role checks can only be told apart by
		// role, product and instance.
		return "{\"Id\":1,\"UserId\":7,\"Role\":\"" + role + "\",\"Product\":\"" + product + "\",\"InstanceName\":\"" + instance + "\"}";
	}

	@Test
	public void authorizationHeaderIsSignedWithTheKeyFromTheSettings() throws Exception {
		AuthenticatedUser authenticated = new AuthenticatedUser();
		authenticated.setExpiryTime(new Date(1800000000000L));
		String header = authenticated.GetAuthorizationHeader();

		assertTrue(header.startsWith("ICSToken "));
		// The header holds three Base64 parts joined by colons: claims, expiry and signature.
		// Base64 has no colon, so the split gives exactly three.
		String[] parts = header.substring("ICSToken ".length()).split(":");
		assertEquals(3, parts.length);
		String claims = new String(Base64.getDecoder().decode(parts[0]), StandardCharsets.UTF_8);
		assertTrue(claims, claims.contains("\"Account\":\"ServiceUser\""));
		// The expiry is a JSON string in data-contract form with escaped slashes; 1800000000000
		// becomes "\/Date(1800000000000)\/".
		assertEquals("\"\\/Date(1800000000000)\\/\"", new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.US_ASCII));

		Mac mac = Mac.getInstance("HmacSHA256");
		String key = EncryptionHelper.quickDecrypt(CoreConfiguration.getTokenSigningKey());
		// The configured key is stored in encrypted form and differs from the decrypted key, so
		// signing with the stored text would not match.
		assertNotEquals(CoreConfiguration.getTokenSigningKey(), key);
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
		// The signature covers the two Base64 texts exactly as they appear in the header, joined
		// by a colon, not their decoded bytes.
		byte[] signature = mac.doFinal((parts[0] + ":" + parts[1]).getBytes(StandardCharsets.US_ASCII));
		assertEquals(Base64.getEncoder().encodeToString(signature), parts[2]);
		// getUser hands the same token on to the user
		assertEquals(header, authenticated.getUser().getServiceToken());
	}

	@Test
	public void roleChecksFollowThePermissions() throws Exception {
		User admin = user(permission("DashboardAdministrator", "IxleriaDashboard", "firstinstance"));
		assertTrue(admin.isCoreAdmin());
		assertFalse(admin.isCoreGuest());

		User productAdmin = user(permission("ProductAdministrator", "IxleriaDashboard", "firstinstance") + ","
				+ permission("ProductUser", "Inventory", "branch"));
		// ADMIN on the dashboard's first instance counts as core admin too
		assertTrue(productAdmin.isCoreAdmin());
		assertTrue(productAdmin.isProductUser("Inventory", "branch"));
		// A product permission holds only for its own instance: "branch" matches and
		// "firstinstance" does not.
		assertFalse(productAdmin.isProductUser("Inventory", "firstinstance"));
		// ProductUser does not imply product admin.
		assertFalse(productAdmin.isProductAdmin("Inventory", "branch"));

		User guest = user(permission("ProductGuest", "Inventory", "firstinstance") + ","
				+ permission("DashboardGuest", "IxleriaDashboard", "firstinstance") + ","
				+ permission("NoSuchRole", "Inventory", "branch"));
		assertTrue(guest.isProductGuest("Inventory", "firstinstance"));
		assertTrue(guest.isCoreGuest());
		assertFalse(guest.isCoreAdmin());
		// The unknown role parses without error but grants nothing on "branch".
		assertFalse(guest.isProductGuest("Inventory", "branch"));
		// "U" in the JSON maps to UserType.USER.
		assertEquals(UserType.USER, guest.getUserType());
	}

	@Test
	public void authoritiesOfOneUserDifferByRole() throws Exception {
		User eve = user("");
		// UserAuthority equality depends on the role text, so the set of three holds two.
		assertNotEquals(new UserAuthority(eve, "U"), new UserAuthority(eve, "S"));
		assertEquals(2, new HashSet<>(Arrays.asList(new UserAuthority(eve, "U"), new UserAuthority(eve, "S"),
				new UserAuthority(eve, "S"))).size());
	}

	@Test
	public void loadUserByUsernameFindsTheAccountWithItsAuthority() throws Exception {
		TestSupport.standIn();
		UserDetails details = new UserDetailsService().loadUserByUsername("LAB\\bob");
		assertEquals("LAB\\bob", details.getUsername());
		assertEquals(1, details.getAuthorities().length);
		// The single authority is MONITORINGUSER's Spring role.
		assertEquals(UserType.MONITORINGUSER.getSpringRole(), details.getAuthorities()[0].getAuthority());
		// disabled in the service
		assertFalse(details.isEnabled());
		try {
			// An unknown account must throw UsernameNotFoundException; fail() runs only if the
			// call returns.
			new UserDetailsService().loadUserByUsername("LAB\\nobody");
			fail();
		} catch (UsernameNotFoundException e) {
			// expected
		}
	}
}
