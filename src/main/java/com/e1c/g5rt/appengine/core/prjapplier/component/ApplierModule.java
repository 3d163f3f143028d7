/*
 * Wires the project applier into Dagger. The nested abstract module maps the applier interfaces to
 * their internal implementations, and the outer module hands out the ExecutorFactory passed to its
 * constructor. Through the includes attribute, a component that installs ApplierModule gets both
 * groups of bindings from one module instance.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5rt.appengine.core.prjapplier.ApplyListener;
import com.e1c.g5rt.appengine.core.prjapplier.ExecutorFactory;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplierApi;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectInfoApplier;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.prjapplier.internal.AfterApplyExecutor;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ApplicationDataConverter;
import com.e1c.g5rt.appengine.core.prjapplier.internal.MetadataVersionAfterApplyHandler;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ProjectApplier;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ProjectInfoApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

@Module(includes = ApplierModule.ApplierBindings.class)
public class ApplierModule
{

	@Module
	static abstract class ApplierBindings
	{

		@ApplicationComponent
		@Binds
		abstract ProjectApplierApi bindApplier(ProjectApplier impl);

		@ApplicationComponent
		@Binds
		abstract ProjectInfoApplier bindProjectInfoApplier(AfterApplyExecutor impl);

		@ApplicationComponent
		@Binds
		abstract ApplyListener bindApplyListener(ApplicationDataConverter impl);

		@ApplicationComponent
		@Binds
		@IntoSet
		abstract IAfterApplyHandler bindAfterApplyHandler(MetadataVersionAfterApplyHandler impl);

		@ApplicationComponent
		@Binds
		@IntoSet
		abstract IAfterApplyHandler bindUpdateAfterApplyHandler(ProjectInfoApplyHandler impl);

	}

	private final ExecutorFactory executorFactory;

	/**
	 * The caller picks the factory, for example ExecutorFactory.NO_OP so that applying project
	 * info does nothing. The instance is stored as given and returned by provideExecutorFactory.
	 */
	public ApplierModule(ExecutorFactory executorFactory)
	{
		this.executorFactory = executorFactory;
	}

	@ApplicationComponent
	@Provides
	ExecutorFactory provideExecutorFactory()
	{
		return executorFactory;
	}

}
