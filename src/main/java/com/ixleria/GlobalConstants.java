package com.ixleria;

/**
 * Constants shared by the whole back end.
 */
public interface GlobalConstants {

	/** Hours a service token stays valid from the moment it is made. */
	int CWF_TOKEN_DURATION = 24;

	/** Through its class loader the products' message bundles are found on the class path. */
	Class<GlobalConstants> loader = GlobalConstants.class;
}
