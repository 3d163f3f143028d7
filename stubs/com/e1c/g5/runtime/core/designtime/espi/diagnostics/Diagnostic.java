// Stand-in for the host runtime's Diagnostic: one finding of the metadata compiler.
package com.e1c.g5.runtime.core.designtime.espi.diagnostics;

public class Diagnostic {
	private final String message;

	public Diagnostic(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
