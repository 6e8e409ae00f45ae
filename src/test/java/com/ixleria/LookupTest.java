/*
 * Checks that codes and names sent by the services map to the back end's enum constants, and that
 * each unmatched value tried gives null rather than an exception. The lookups are case-sensitive,
 * and ServiceState is read through Jackson from the "State" member of a status object.
 */
package com.ixleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixleria.common.ServiceState;
import com.ixleria.common.rest.ServiceStatus;
import com.ixleria.core.instances.InstanceStatusIdentifier;
import com.ixleria.core.user.RoleType;
import com.ixleria.core.user.UserType;

import org.junit.Test;

/**
 * The codes and names the services send, looked up as the types of the back end.
 */
public class LookupTest {

	@Test
	public void userTypesByCodeAndName() {
		assertEquals(UserType.USER, UserType.fromSpringRole("U"));
		assertEquals(UserType.SUPERMAN, UserType.fromSpringRole("S"));
		// "M" is both MACHINE and MONITORINGGROUP: the later entry wins
		assertEquals(UserType.MONITORINGGROUP, UserType.fromSpringRole("M"));
		assertNull(UserType.fromSpringRole("u"));
		// fromSpringRoleUser gives a display text rather than a constant.
		assertEquals("MONITORING USER", UserType.fromSpringRoleUser("N"));
		assertEquals(UserType.GROUP, UserType.fromString("GROUP"));
		// fromString goes by the constant's name, so a one-letter code finds nothing.
		assertNull(UserType.fromString("G"));
	}

	@Test
	public void roleTypesByExternalName() {
		assertEquals(RoleType.COREADMIN, RoleType.getRoleType("DashboardAdministrator"));
		assertEquals(RoleType.ADMIN, RoleType.getRoleType("ProductAdministrator"));
		assertEquals(RoleType.USER, RoleType.getRoleType("ProductUser"));
		assertEquals(RoleType.GUEST, RoleType.getRoleType("DashboardGuest"));
		// Two external names lead to the same GUEST role.
		assertEquals(RoleType.GUEST, RoleType.getRoleType("ProductGuest"));
		assertNull(RoleType.getRoleType("productuser"));
		assertNull(RoleType.getRoleType(null));
	}

	@Test
	public void instanceStatusByCode() {
		// Each constant must come back from its own code, so two constants sharing a code would
		// fail here.
		for (InstanceStatusIdentifier status : InstanceStatusIdentifier.values()) {
			assertEquals(status, InstanceStatusIdentifier.get(status.getValue()));
		}
		assertEquals(InstanceStatusIdentifier.Archived, InstanceStatusIdentifier.get(4));
		assertNull(InstanceStatusIdentifier.get(6));
		// names() must list "Discovered" first.
		assertEquals("Discovered", InstanceStatusIdentifier.names()[0]);
	}

	@Test
	public void serviceStateOfAStatus() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		assertEquals(ServiceState.Up, mapper.readValue("{\"State\":1,\"Url\":\"u\"}", ServiceStatus.class).getState());
		assertEquals(ServiceState.Down, mapper.readValue("{\"State\":2}", ServiceStatus.class).getState());
		// An empty object must give Unknown, code 0, not null; code 9 has no constant and gives
		// null, as getServiceState does.
		assertEquals(ServiceState.Unknown, mapper.readValue("{}", ServiceStatus.class).getState());
		assertNull(mapper.readValue("{\"State\":9}", ServiceStatus.class).getState());
	}
}
