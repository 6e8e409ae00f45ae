/*
 * Holds the server's language settings (default locale, default time zone and the remember-me
 * switch) and reads and writes them as a properties file under three fixed keys. loadFromFile
 * replaces a field only when its key is present and its value is accepted, so the defaults of no
 * locale, UTC and remember-me on survive a missing file or bad entries. saveToFile writes only the
 * fields that are non-null.
 */
package com.ixleria.i18n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class LangProperties {
	protected Locale			defaultServerLocale	= null;
	protected TimeZone			defaultTimezone		= TimeZone.getTimeZone("utc");
	protected Boolean			rememberMeEnabled	= true;
	
	protected static final String DEFAULT_SERVER_LOCALE = "default-server-locale";
	protected static final String DEFAULT_TIMEZONE = "default-timezone";
	protected static final String REMEMBER_ME_ENABLED = "remember-me-enabled";
	
	
	public LangProperties() {
		super();
	}

	public LangProperties(String filePath) throws IOException {
		this();
		File file = new File(filePath);
		loadFromFile(file);
	}
	
	public Locale getDefaultServerLocale() {
		return defaultServerLocale;
	}
	public void setDefaultServerLocale(Locale defaultServerLocale) {
		this.defaultServerLocale = defaultServerLocale;
	}
	public TimeZone getDefaultTimezone() {
		return defaultTimezone;
	}
	public void setDefaultTimezone(TimeZone defaultTimezone) {
		this.defaultTimezone = defaultTimezone;
	}

	public Boolean getRememberMeEnabled() {
		return rememberMeEnabled;
	}
	public void setRememberMeEnabled(Boolean _rememberMeEnabled) {
		rememberMeEnabled = _rememberMeEnabled;
	}

	/**
	 * Splits on underscores into language, country and variant, so "en_US" gives en and US and
	 * "en__POSIX" gives en, an empty country and POSIX. Four or more parts return null.
	 */
	public static Locale parseLocaleString(String localeString){
		if (localeString == null) return null;
		Locale locale = null;
		String[] parts = localeString.split("_");
		switch (parts.length) {
			case 1:
				locale = new Locale(parts[0]);
				break;
			case 2:
				locale = new Locale(parts[0], parts[1]);
				break;
			case 3:
				locale = new Locale(parts[0], parts[1], parts[2]);
				break;
		}
		return locale;
	}
	
	public void loadFromFile(File file) throws IOException {
		Properties p = new Properties();
		// A missing file leaves the properties empty, so every field keeps its current value and
		// no error is raised.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				p.load(fis);
			}
			finally {
				fis.close();
			}
		}
		
		String defaultServerLocaleStr = p.getProperty(LangProperties.DEFAULT_SERVER_LOCALE);
		if (defaultServerLocaleStr != null) {
			Locale temp = parseLocaleString(defaultServerLocaleStr);
			if (temp != null)
				this.defaultServerLocale = temp;
		}

		String defaultTimezoneStr = p.getProperty(LangProperties.DEFAULT_TIMEZONE);
		if (defaultTimezoneStr != null) {
			TimeZone temp = TimeZone.getTimeZone(defaultTimezoneStr);
			// TimeZone.getTimeZone returns GMT for an unknown ID, so comparing IDs rejects names
			// such as "Mars/Base" and keeps the current zone.
			if (temp.getID().equals(defaultTimezoneStr))
				this.defaultTimezone = temp;
		}

		String rememberMeEnabledStr = p.getProperty(LangProperties.REMEMBER_ME_ENABLED);
		if (rememberMeEnabledStr != null) {
			// Only "true", in any letter case, gives true; any other text, such as "yes", sets the
			// switch off.
			this.rememberMeEnabled = Boolean.parseBoolean(rememberMeEnabledStr);
		}
	}

	public void saveToFile(String filePath) throws IOException {
		File file = new File(filePath);
		saveToFile(file);
	}

	public void saveToFile(File file) throws IOException {
		
		Properties p = new Properties();
				
		// Locale.toString writes forms such as en_US, which parseLocaleString reads back.
		if (defaultServerLocale != null)
			p.put(LangProperties.DEFAULT_SERVER_LOCALE, defaultServerLocale.toString());
		if (defaultTimezone != null)
			p.put(LangProperties.DEFAULT_TIMEZONE, defaultTimezone.getID());
		
		if (rememberMeEnabled != null)
			p.put(LangProperties.REMEMBER_ME_ENABLED, rememberMeEnabled.toString());

		FileOutputStream fos = new FileOutputStream(file);
		try {
			p.store(fos, "");
		}
		finally {
			fos.close();
		}
	}

}
