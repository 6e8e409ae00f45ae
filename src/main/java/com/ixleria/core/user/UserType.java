/*
 * Lists the kinds of user, each tied to a one-letter spring role code used as the authority
 * string. Static maps, filled once when the enum loads, turn a code back into a constant
 * (fromSpringRole), a code into a label string (fromSpringRoleUser), and a constant name such as
 * "USER" into its constant (fromString).
 */
package com.ixleria.core.user;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum with all possible user types
 *
 */
public enum UserType {

	USER("U"), MACHINE("M"), SUPERMAN("S"), MONITORINGUSER("N"), GROUP("G"), MONITORINGGROUP("M");

	private static Map<String, UserType> ROLE_MAP = new HashMap<>();
	private static Map<String, UserType> STRING_MAP = new HashMap<>();
	private static Map<String, String> USERTYPE_MAP = new HashMap<>();

	static {
		ROLE_MAP.put("U", UserType.USER);
		ROLE_MAP.put("N", UserType.MONITORINGUSER);
		ROLE_MAP.put("G", UserType.GROUP);
		ROLE_MAP.put("M", UserType.MACHINE);
		ROLE_MAP.put("S", UserType.SUPERMAN);
		ROLE_MAP.put("M", UserType.MONITORINGGROUP);

		USERTYPE_MAP.put("U", "USER");
		USERTYPE_MAP.put("N", "MONITORING USER");
		USERTYPE_MAP.put("G", "GROUP");
		USERTYPE_MAP.put("M", "MACHINE");
		USERTYPE_MAP.put("S", "SUPERMAN");
		USERTYPE_MAP.put("M", "MONITORING GROUP");

		// Keys are the constant names because toString isn't overridden; lookup is case-sensitive,
		// and an unknown key makes each lookup return null.
		STRING_MAP.put(USER.toString(), UserType.USER);
		STRING_MAP.put(MONITORINGUSER.toString(), UserType.MONITORINGUSER);
		STRING_MAP.put(GROUP.toString(), UserType.GROUP);
		STRING_MAP.put(MACHINE.toString(), UserType.MACHINE);
		STRING_MAP.put(SUPERMAN.toString(), UserType.SUPERMAN);
		STRING_MAP.put(MONITORINGGROUP.toString(), UserType.MONITORINGGROUP);
	}

	private String springRole;

	private UserType(String springRole) {
		this.springRole = springRole;
	}

	public String getSpringRole() {
		return springRole;
	}

	public static UserType fromSpringRole(String springRole) {
		return ROLE_MAP.get(springRole);
	}

	public static String fromSpringRoleUser(String springRole) {
		return USERTYPE_MAP.get(springRole);
	}

	public static UserType fromString(String string) {
		return STRING_MAP.get(string);
	}

}
