/*
 * Looks up localized messages by key across a per-locale list of resource bundles: the core
 * messages bundle first, then one messages bundle for each installed product fetched through the
 * core REST client. Each locale's list is built on its first use and kept in a static map until
 * invalidateCache clears it. getLocalizedMessage searches the bundles in order and formats the
 * first hit with MessageFormat when arguments are given. When no bundle has the key, it returns a
 * marked missing-resource text instead.
 */
package com.ixleria.i18n;

import com.ixleria.GlobalConstants;
import com.ixleria.common.rest.CoreRestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.cwf.model.Product;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public abstract class I18NUtil {
	/**
	 * For key a.b with args 1 and 2, the result is "!!! missing resource message key=[a.b]
	 * args=[1, 2]".
	 */
	private static final String MISSING_RESOURCE_FORMAT = "!!! missing resource message key=[%s] args=%s";
	private static final Logger logger = Logger.getLogger(I18NUtil.class);

	/**
	 * Shared by every request's thread; it is filled lazily on first use of each locale.
	 */
	private static Map<Locale, List<ResourceBundle>> _resourceBundles = new ConcurrentHashMap<Locale, List<ResourceBundle>>();
	
	public static String getLocalizedMessage(String key, Object... args) {
		// Uses English regardless of any configured server locale.
		return getLocalizedMessage(Locale.ENGLISH, key, args);
	}
	
	public static String getLocalizedMessage(Locale locale, String key, Object... args) {
		String msg = getMessage(key, locale, args);
		if (msg == null) {
			msg = String.format(MISSING_RESOURCE_FORMAT, key, Arrays.asList(args));
		} else {
			// Without arguments the text is returned raw, so MessageFormat's quote and brace rules
			// are not applied and a text such as "don't" keeps its apostrophe.
			if (args.length > 0) {
				msg = (new MessageFormat(msg, locale)).format(args);
			}
		}
		return msg;
	}

	/**
	 * The args are not used here; a null key, a null bundle and a missing key all return null, so
	 * the caller moves on to the next bundle.
	 */
	private static String getMsgFromBundle(String key, ResourceBundle bundle,	Object... args) { 
		try {
			if (key == null || bundle == null) {
				return null;
			}

			return bundle.getObject(key).toString();
		} catch (MissingResourceException mre) {
			return null;
		}
	}
	
	
	private static ResourceBundle getResourceBundle(String baseName, Locale locale, ClassLoader loader) {
		if (baseName == null) {
			// A null base name falls back to the core "messages" bundle.
			baseName = "messages"; 
		}
		try {
			return ResourceBundle.getBundle(baseName, locale, loader);
		} catch (Exception e) {
			logger.error("Error in loading bundle", e);	
		}
		return null;
	}
	
	private static ResourceBundle getResourceBundle(String baseName, Locale locale) {
		return getResourceBundle(baseName,  locale, ClassLoader.getSystemClassLoader());
	}

	private static List<ResourceBundle> loadResourceBundleForLocale(Locale locale) { 
		// The list is published into the shared map before the product bundles are appended, and a
		// copy-on-write list lets other threads iterate it while it grows.
		List<ResourceBundle> bundles = new CopyOnWriteArrayList<ResourceBundle>(); 
		
		 
		ResourceBundle resourceBundle = getResourceBundle("messages", locale, ClassLoader.getSystemClassLoader());
		if (resourceBundle != null) {
			bundles.add(resourceBundle);
		}
		// Cached before the products are asked for, so a message looked up while that fails gets
		// the core bundle instead of loading again.
		_resourceBundles.put(locale, bundles);
		
		try {
			List<Product> installedProducts = CoreRestClient.getInstance().getProducts();
			for (Product product : installedProducts) {
				// Product bundles are loaded through GlobalConstants' class loader, not the system
				// one; a root context of /abc gives the base name web/abc/messages.
				resourceBundle = getResourceBundle("web" + product.getRootContext() + "/" + "messages", locale, GlobalConstants.loader.getClassLoader());
				if (resourceBundle != null) {
					bundles.add(resourceBundle);
				}
						
			}
		} catch (RestException re) {
			// On a REST failure the locale keeps a cached list holding only the core bundle until
			// invalidateCache is called.
			logger.info("Failed to get installed products: "+re.getMessage());
		}
		return bundles;
	}
	
	private static List<ResourceBundle> getResourceBundlesForLocale(Locale locale) {
		List<ResourceBundle> bundles = _resourceBundles.get(locale);
		if (bundles == null) {
			bundles = loadResourceBundleForLocale(locale);
			// Stores the same list that loadResourceBundleForLocale has already put into the map.
			_resourceBundles.put(locale, bundles);
		}
		return bundles;
	}
	
	
	private static String getMessage(String key, Locale locale, Object... args) { 
		String msg = null;
		// The first bundle holding the key wins, so the core bundle overrides product bundles that
		// use the same key.
		for (ResourceBundle bundle : getResourceBundlesForLocale(locale)) {
			msg = getMsgFromBundle(key, bundle, args);
			if (msg != null) {
				break;
			}
		}
		
		if (msg == null) {
			logger.info("Failed to find value for the message key: "+key);
		}
		return msg;
	}
	
	public static void invalidateCache() {
		_resourceBundles.clear();
	}

}
