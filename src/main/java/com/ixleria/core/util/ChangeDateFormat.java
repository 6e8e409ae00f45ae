package com.ixleria.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Change the format of the date with new SimpleDateFormat
 */
public class ChangeDateFormat {

		/**
		 * Day-first with a 12-hour clock, in the default time zone and locale. For example, 5
		 * March 2021 14:07 becomes "05/03/2021 02:07 PM". A new formatter is made per call because
		 * SimpleDateFormat is not thread-safe.
		 */
		public static String getSimpleDateString(Date date){

		    //Default "EEE MMM dd HH:mm:ss zzz yyyy"
		    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
		    return sdf.format(date);
		}

}
