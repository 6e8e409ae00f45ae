package com.ixleria;

import com.ixleria.common.rest.CoreRestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.core.util.GlobalUtil;
import com.ixleria.i18n.I18NUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Properties;

import standin.CoreServiceStandIn;

/**
 * The stand-in core service, started once on the port of conf/core.properties, and settings that a
 * test changes for a while.
 */
public class TestSupport {

	/**
	 * Captured once at class load, so restoreSettings returns to this directory even after
	 * useBaseUrl has switched it.
	 */
	private static final String CONF = GlobalUtil.configDir;
	private static CoreServiceStandIn standIn;

	/**
	 * Synchronized so test classes that run at once start only one service.
	 */
	public static synchronized CoreServiceStandIn standIn() throws IOException, RestException {
		if (standIn == null) {
			// A host URL without an explicit port gives -1 here.
			int port = URI.create(CoreRestClient.getInstance().getCoreServiceHost()).getPort();
			standIn = new CoreServiceStandIn(port).start();
		}
		return standIn;
	}

	/**
	 * Points the settings at a copy of conf/core.properties with the base URL set to the value
	 * given, or left out when it is null.
	 */
	public static void useBaseUrl(String baseUrl) throws IOException {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new File(CONF, "core.properties"))) {
			p.load(in);
		}
		// Removed first so that a null baseUrl leaves the key out entirely.
		p.remove("core-services-base-url");
		if (baseUrl != null) {
			p.setProperty("core-services-base-url", baseUrl);
		}
		File dir = Files.createTempDirectory("conf").toFile();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "core.properties"))) {
			p.store(out, null);
		}
		switchTo(dir.getPath());
	}

	public static void restoreSettings() {
		switchTo(CONF);
	}

	private static void switchTo(String dir) {
		GlobalUtil.configDir = dir;
		try {
			CoreRestClient.getInstance().refreshServiceBaseUrl();
		} catch (RestException e) {
			// a base URL left out
		}
		// Bundles loaded with the products of the earlier settings are dropped.
		I18NUtil.invalidateCache();
	}
}
