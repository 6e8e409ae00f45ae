/*
 * Maps role name strings onto four role kinds through a fixed lookup table; getRoleType returns
 * null for any name not in the table.
 */
package com.ixleria.core.user;

import java.util.HashMap;
import java.util.Map;

public enum RoleType {
    ADMIN("admin"),
    GUEST("guest"),
    USER("user"),
    COREADMIN("coreadmin");
	
	private String role;
	private static Map<String, RoleType> ROLE_MAP;
	
	static {
		ROLE_MAP = new HashMap<String, RoleType>();
		// Dashboard and product guests both map to GUEST, so the kind alone does not tell them
		// apart.
		ROLE_MAP.put("DashboardAdministrator", COREADMIN);
		ROLE_MAP.put("DashboardGuest", GUEST);
		ROLE_MAP.put("ProductAdministrator", ADMIN);
		ROLE_MAP.put("ProductGuest", GUEST);	
		ROLE_MAP.put("ProductUser", USER);	
	}
	
	RoleType(String userRole) {
		this.role = userRole;
	}
	
	public static RoleType getRoleType(String role) {
		return ROLE_MAP.get(role);
	}
}
