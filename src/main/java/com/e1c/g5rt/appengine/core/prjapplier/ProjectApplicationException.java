package com.e1c.g5rt.appengine.core.prjapplier;

import java.util.Collections;
import java.util.List;

import com.e1c.g5.runtime.core.designtime.espi.diagnostics.Diagnostic;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Exception which is thrown when G5 project application error exists.
 */
public final class ProjectApplicationException extends com.e1c.g5rt.appengine.core.runtime.rapi.ProjectApplicationException
{
	/** The diagnostics. */
	private final List<? extends Diagnostic> diagnostics;

	/**
	 * Instantiates a new project application exception.
	 *
	 * @param message the message
	 */
	public ProjectApplicationException(final String message)
	{
		// Messages-only exceptions carry an empty list, so getDiagnostics never returns null for
		// them.
		super(message);
		diagnostics = Collections.emptyList();
	}

	/**
	 * Instantiates a new project application exception.
	 *
	 * @param diagnostics the diagnostics
	 */
	public ProjectApplicationException(final List<? extends Diagnostic> diagnostics)
	{
		// The message is each diagnostic's message, one per line using the platform separator. An
		// empty list gives an empty message.
		super(StreamSupport.stream(diagnostics)
				.map(Diagnostic::getMessage)
				.collect(Collectors.joining(System.lineSeparator())));
		// The list is kept as passed, so later changes to the caller's list show through
		// getDiagnostics.
		this.diagnostics = diagnostics;
	}

	/**
	 * Gets the diagnostics.
	 *
	 * @return the diagnostics
	 */
	public List<? extends Diagnostic> getDiagnostics()
	{
		return diagnostics;
	}

}
