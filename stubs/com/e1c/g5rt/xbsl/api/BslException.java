// Stand-in for the host runtime's BslException: an error raised by script code.
package com.e1c.g5rt.xbsl.api;

public class BslException extends RuntimeException {
	public BslException(String message) {
		super(message);
	}
}
