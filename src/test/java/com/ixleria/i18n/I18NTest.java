/*
 * Tests localized text. It covers I18NUtil resolving keys from the core bundle and a product's
 * bundle, RestException formatting its message from a key and arguments, and LangProperties saving
 * and loading locale, time zone and remember-me settings. Expected strings come from the English
 * "messages" bundle through MessageFormat. restore puts back the settings that the tests change
 * through TestSupport, after each test.
 */
package com.ixleria.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixleria.TestSupport;
import com.ixleria.common.rest.RestException;

import java.io.File;
import java.io.Serializable;
import java.net.ServerSocket;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class I18NTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String text(String key, Object... args) {
		// Builds the expected text straight from the English bundle, filling in the arguments with
		// MessageFormat.
		return MessageFormat.format(ResourceBundle.getBundle("messages", Locale.ENGLISH).getString(key), args);
	}

	@After
	public void restore() {
		TestSupport.restoreSettings();
	}

	// a lookup that loads the bundles again and again never ends by itself
	@Test(timeout = 30000)
	public void messagesAreFoundWithNoServiceRunning() throws Exception {
		int closedPort;
		// A free port is taken from the system and closed again, so the base URL points where
		// nothing listens and every call there fails to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		TestSupport.useBaseUrl("http://localhost:" + closedPort + "/CoreServices");

		assertEquals(text("Labels.server-returned-x", 503), I18NUtil.getLocalizedMessage("Labels.server-returned-x", 503));
		// An unknown key gives a marker text naming the key and its arguments, instead of an
		// exception.
		assertEquals("!!! missing resource message key=[Labels.no-such-key] args=[x]",
				I18NUtil.getLocalizedMessage("Labels.no-such-key", "x"));
	}

	@Test
	public void productBundleOfAnInstalledProduct() throws Exception {
		TestSupport.standIn();
		// Clears the cache so bundles cached by an earlier test are not reused.
		I18NUtil.invalidateCache();
		assertEquals("Inventory of DBHOST01", I18NUtil.getLocalizedMessage("Labels.inventory-of-x", "DBHOST01"));
		// the core bundle still comes first
		assertEquals(text("Labels.unable-to-get-core-host-url"), I18NUtil.getLocalizedMessage("Labels.unable-to-get-core-host-url"));
	}

	@Test
	public void localizedExceptionMessageFillsInTheArguments() {
		assertEquals(text("Labels.server-returned-x", 404), new RestException("Labels.server-returned-x", 404).getMessage());
		// an array handed on as one argument stands for its values
		Object[] data = { "http://localhost/x" };
		// The cast makes Java pass the array as one argument instead of as the argument list
		// itself; the message must still show the URL as its value.
		RestException wrapped = new RestException(new Exception(), "Messages.exception-occurred-during-rest-api-call", (Serializable) data);
		assertEquals(text("Messages.exception-occurred-during-rest-api-call", "http://localhost/x"), wrapped.getMessage());
	}

	@Test
	public void langPropertiesAreSavedAndLoaded() throws Exception {
		File file = new File(folder.getRoot(), "lang.properties");
		LangProperties saved = new LangProperties();
		// "de_AT" parses to Locale("de", "AT"), as checked after loading.
		saved.setDefaultServerLocale(LangProperties.parseLocaleString("de_AT"));
		saved.setDefaultTimezone(TimeZone.getTimeZone("Europe/Vienna"));
		saved.setRememberMeEnabled(false);
		saved.saveToFile(file.getPath());

		LangProperties loaded = new LangProperties(file.getPath());
		assertEquals(new Locale("de", "AT"), loaded.getDefaultServerLocale());
		assertEquals("Europe/Vienna", loaded.getDefaultTimezone().getID());
		assertFalse(loaded.getRememberMeEnabled());

		// unset values are left out, and a missing file keeps the defaults
		LangProperties defaults = new LangProperties();
		// A null time zone is not written, so loading falls back to the default of a new
		// LangProperties.
		defaults.setDefaultTimezone(null);
		// The File overload writes to the same file the path overload wrote before.
		defaults.saveToFile(file);
		loaded = new LangProperties(file.getPath());
		assertNull(loaded.getDefaultServerLocale());
		assertEquals(new LangProperties().getDefaultTimezone(), loaded.getDefaultTimezone());
		// A path with no file keeps remember-me at its default of true.
		assertTrue(new LangProperties(new File(folder.getRoot(), "none").getPath()).getRememberMeEnabled());
		// Four parts are too many for a locale, so parsing gives null.
		assertNull(LangProperties.parseLocaleString("a_b_c_d"));
	}
}
