/*
 * Logs the start and the elapsed milliseconds of a named span of work. enter records the start
 * time, so it must run before exit, which reads that time.
 */
package com.ixleria.core.util;

import java.util.Date;

import org.apache.log4j.Logger;

public class TimeLogger {
	private final static Logger logger = Logger.getLogger( TimeLogger.class );

	private String timerName;
	private Date startTime;

	public TimeLogger( String name ) {
		timerName = name;
	}

	public void enter( ) {
		startTime = new Date( );
		logger.info( "Started: " + timerName );
	}

	public void exit( ) {
		Date exitTime = new Date( );
		logger.info( "Exiting " + timerName + ". Total time taken by execution " + ( (exitTime.getTime( ) - startTime.getTime( ) )
						+ " ms." ) );
	}

}
