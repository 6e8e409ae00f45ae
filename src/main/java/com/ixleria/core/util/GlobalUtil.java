package com.ixleria.core.util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.apache.http.auth.Credentials;
import org.apache.log4j.Logger;

public abstract class GlobalUtil {
	private static final Logger logger = Logger.getLogger( GlobalUtil.class );

	/**
	 * Holds the configuration directory. It defaults to the relative "conf" when the config.dir
	 * property is absent.
	 */
	public static String configDir = System.getProperty( "config.dir" );

	/* Falls back to a relative conf directory when config.dir is not set. */
	static {
		
		configDir = System.getProperty( "config.dir" );
		if( configDir == null )
			configDir = "conf";
		}

	/**
	 * Reads the property again and returns true only when the directory exists and its canonical
	 * path resolves. On failure, configDir keeps the raw, unresolved value.
	 */
	public static boolean setConfigDir( ) {
		boolean success = false;
		configDir = System.getProperty( "config.dir" );
		if( configDir == null )
			configDir = "conf";
		File file = new File( configDir);
		if( file.exists( ) ) {
			try {
				configDir = file.getCanonicalPath( );
				success = true;
			} catch( IOException e ) {
				success = false;
			}
		}
		return success;
	}


	/**
	 * Utility function to determine if the specified path name
	 * represents a file that exists.
	 *
	 * @param filename
	 * @return true if the file exists
	 */
	public static boolean checkIfFileExist( String filename ) {
		// A directory with that name counts as not existing.
		boolean fileExist = false;

		File file = new File( filename );
		if( file.exists( ) && !file.isDirectory( ) ) {
			fileExist = true;
		}

		return fileExist;
	}

	public static void copyFileToDirectory( String file, String path ) throws IOException {
		
		// Copies the file into the target directory under the same name.
		FileUtils.copyFileToDirectory( new File( file ), new File( path ) );
	}


	public static void deleteFilesFromDirectory( String dir ) throws IOException {
		// Removes everything inside the directory but keeps the directory itself.
		FileUtils.cleanDirectory( new File( dir ) );
	}

	/**
	 * An interrupt is only logged and the wait ends early. The thread's interrupt flag is not
	 * restored.
	 */
	public static void wait( Integer time ) {
		try {
			logger.info( "Waitting for " + time + " ms" );
			Thread.sleep( time );
		} catch( InterruptedException e ) {
			logger.error( "Thread Interrupted while waiting" );
		}
	}
	
	/*Serializes the date as a quoted "\/Date(millis)\/" string*/
	public static String serializeDateAsString(Date date){
		// For example, a date at 1000 ms gives "\/Date(1000)\/" including the surrounding quotes
		// and escaped slashes.
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("\"\\/Date(");
		sbuf.append(date.getTime());
		sbuf.append(")\\/\"");
	
		return sbuf.toString();
	
	}
	
	/*Method for converting Credentials to "Basic" authentication header required by REST service */
	public static String CredentialsToAuthHeader (Credentials credentials) throws UnsupportedEncodingException
	{
		// Builds "user:password" and Base64-encodes its UTF-8 bytes after the "Basic " prefix.
		String userAndPass = credentials.getUserPrincipal().getName() + ":" +credentials.getPassword();
		return "Basic " + DatatypeConverter.printBase64Binary(userAndPass.getBytes("UTF-8"));
	}
}
