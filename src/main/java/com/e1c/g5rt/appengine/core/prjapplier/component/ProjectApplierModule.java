/*
 * Carries three objects created outside Dagger into the dependency graph: the application
 * settings, the project source and the metadata writer. Each @Provides method returns the matching
 * constructor argument unchanged, and RuntimeApiFactory, PrjSourceFactory and
 * MetadataWriterFactory read them through these methods.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.commons.di.ProvidedComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataWriter;

import dagger.Module;
import dagger.Provides;

@Module
public final class ProjectApplierModule
{

	private final ApplicationSettings runtimeApi;
	private final ProjectSourceProvider prjSource;
	private final IRtMetadataWriter metadataWriter;

	/**
	 * The module only stores references, so all three objects must be fully built before the
	 * component is created. A null argument causes a failure only when that binding is requested.
	 */
	public ProjectApplierModule(ApplicationSettings runtimeApi, ProjectSourceProvider prjSource, IRtMetadataWriter metadataWriter)
	{
		this.runtimeApi = runtimeApi;
		this.prjSource = prjSource;
		this.metadataWriter = metadataWriter;
	}

	@ProvidedComponent
	@Provides
	ProjectSourceProvider provideSource()
	{
		return prjSource;
	}

	@ProvidedComponent
	@Provides
	ApplicationSettings provideRuntimeApi()
	{
		return runtimeApi;
	}

	@ProvidedComponent
	@Provides
	IRtMetadataWriter provideMetadataWriter()
	{
		return metadataWriter;
	}

}
