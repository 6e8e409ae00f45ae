package com.ixleria.core;

import com.ixleria.core.util.GlobalUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings of the core services, read from core.properties in the configuration directory on every
 * call. A missing value comes back as null.
 */
public class CoreConfiguration {
	protected static final String CONFIG_FILE = "core.properties";

	protected static final String CORE_SERVICES_BASE_URL = "core-services-base-url";
	protected static final String CORE_SERVICE_HOST = "core-service-host";
	protected static final String DASHBOARD_SERVICES_BASE_URL = "dashboard-services-base-url";
	/** Kept in its encrypted form; AuthenticatedUser decrypts it. */
	protected static final String TOKEN_SIGNING_KEY = "token-signing-key";

	public static String getIxleriaCoreServicesBaseUrl() throws IOException {
		return getProperty(CORE_SERVICES_BASE_URL);
	}

	public static String getIxleriaCoreServiceHost() throws IOException {
		return getProperty(CORE_SERVICE_HOST);
	}

	public static String getIxleriaDashboardServicesBaseUrl() throws IOException {
		return getProperty(DASHBOARD_SERVICES_BASE_URL);
	}

	public static String getTokenSigningKey() throws IOException {
		return getProperty(TOKEN_SIGNING_KEY);
	}

	/**
	 * Opens and parses the whole file on each call, so edits to core.properties take effect
	 * without a restart. A missing file throws FileNotFoundException, which is an IOException.
	 */
	private static String getProperty(String name) throws IOException {
		Properties p = new Properties();
		FileInputStream fis = new FileInputStream(new File(GlobalUtil.configDir, CONFIG_FILE));
		try {
			p.load(fis);
		}
		finally {
			// Closed in finally so a failed load does not leave the file open.
			fis.close();
		}
		return p.getProperty(name);
	}
}
