package com.ixleria.common;

import org.springframework.security.context.SecurityContext;

/**
 * A background thread that carries the security context of the user it works for, so that its
 * REST calls are signed with that user's token.
 */
public class UIWorkerThread extends Thread {

	private final SecurityContext securityContext;

	/**
	 * The context is only stored here; this constructor does not attach it to the running thread.
	 */
	public UIWorkerThread(SecurityContext securityContext, Runnable target) {
		super(target);
		this.securityContext = securityContext;
	}

	public SecurityContext getSecurityContext() {
		return securityContext;
	}
}
