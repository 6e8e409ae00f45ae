package com.ixleria.common;

import com.ixleria.i18n.I18NUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers shared by the REST layer: localized messages and stack traces as text.
 */
public class Utility {

	/**
	 * The key's text from the message bundles, with the arguments filled in.
	 */
	public static String getMessage(String key, Object... args) {
		return I18NUtil.getLocalizedMessage(key, args);
	}

	public static String getStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		// A PrintWriter built on a StringWriter holds no buffer of its own, so the text is
		// complete without a flush. A null throwable throws NullPointerException.
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
