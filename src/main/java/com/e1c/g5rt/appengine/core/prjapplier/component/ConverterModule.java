/*
 * Declares for Dagger the RuntimeInitializer implementation and three converter sets, for
 * controls, fields and views, that can be requested as injectable components.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5rt.appengine.core.commons.di.InjectableComponent;
import com.e1c.g5rt.appengine.core.prjapplier.initializers.RuntimeInitializer;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ApplicationParamsInitializer;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IControlG5Converter;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IFieldConverter;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IViewConverter;

import dagger.Binds;
import dagger.Module;

import java.util.Set;

@Module
public abstract class ConverterModule {
	@InjectableComponent
	@Binds
	abstract RuntimeInitializer bindInitializer(ApplicationParamsInitializer impl);

	/**
	 * Each set-returning method is abstract, so this module itself supplies no elements for the
	 * control, field and view converter sets.
	 */
	@InjectableComponent
	abstract Set<IControlG5Converter> provideControlConverters();

	@InjectableComponent
	abstract Set<IFieldConverter> provideFieldConverters();

	@InjectableComponent
	abstract Set<IViewConverter> provideViewConverters();
}
