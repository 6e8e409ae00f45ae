/*
 * Builds a chain of RestException wrappers with a RestFault at the bottom. It checks that
 * getRootRestAPIMessage finds the fault's message from any level above it, and otherwise falls
 * back to the outer exception's own message.
 */
package com.ixleria.common.rest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RestExceptionTest {

	@Test
	public void rootRestApiMessageIsFoundThroughTheChain() {
		RestFault fault = new RestFault();
		fault.setMessage("Instance 7 is locked");
		RestException root = new RestException("Messages.cwf-returned-internal-server-error", fault);
		RestException middle = new RestException(root, "Messages.exception-occurred-during-rest-api-call", "uri");
		RestException top = new RestException(middle, "Messages.exception-occurred-getting-instance-counts");
		assertEquals("Instance 7 is locked", RestException.getRootRestAPIMessage(top));
		assertEquals("Instance 7 is locked", RestException.getRootRestAPIMessage(middle));
		// the exception's own fault is not looked at; with none below, its own message is used
		assertEquals(root.getMessage(), RestException.getRootRestAPIMessage(root));
		// A plain exception whose cause has no message still gives its own message.
		Exception plain = new Exception("plain", new IllegalStateException());
		assertEquals("plain", RestException.getRootRestAPIMessage(plain));
	}
}
