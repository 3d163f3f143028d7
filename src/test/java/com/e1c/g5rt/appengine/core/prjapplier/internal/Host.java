/*
 * Implements the component's Dependencies for the tests and builds one component over itself on
 * first use, caching it until a test clears the field. Each service that a test watches appends a
 * line to calls, so tests can assert which services ran and in what order. Several accessors build
 * a new object on every call. The non-final fields are read only when their accessor or
 * component() runs, so a test must replace them before the object that uses them is created.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessDescriptorsCalculator;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessKeysCalculator;
import com.e1c.g5rt.appengine.core.binary.BinaryStorage;
import com.e1c.g5rt.appengine.core.binary.LegacyObjectStore;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslHandler;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntime;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.MetadataGenerator;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryDataProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.MetadataMigration;
import com.e1c.g5rt.appengine.core.numbering.espi.NumberingService;
import com.e1c.g5rt.appengine.core.prjapplier.ExecutorFactory;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplierApi;
import com.e1c.g5rt.appengine.core.prjapplier.component.ApplierModule;
import com.e1c.g5rt.appengine.core.prjapplier.component.ProjectApplierComponent;
import com.e1c.g5rt.appengine.core.prjapplier.component.ProjectApplierModule;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataStore;
import com.e1c.g5rt.appengine.core.runtime.ProjectInfoSource;
import com.e1c.g5rt.appengine.core.runtime.RuntimeInfo;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationStatusHolder;
import com.e1c.g5rt.appengine.core.runtime.api.EventLogService;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host side of the tests: the stand-ins, joined by the component the way the example does.
 * The services that the tests watch add a line to {@link #calls}.
 */
final class Host implements ProjectApplierComponent.Dependencies {
	/**
	 * The id written into every Project.yaml that project() builds.
	 */
	static final String PROJECT_ID = "5b0f6c9e-3d2a-4e8b-9a41-7c2d1e0f8a63";

	final List<String> calls = new ArrayList<>();
	final ApplicationSettings settings = new ApplicationSettings();
	final ApplicationRuntimeState state = new ApplicationRuntimeState(settings);
	final RtMetadataStore store = new RtMetadataStore();
	final ProjectSourceProvider sources = new ProjectSourceProvider();
	final BinaryStorage binaryStorage = new BinaryStorage();
	final EventLogService eventLog = new EventLogService();
	final ApplicationStatusHolder statusHolder = new ApplicationStatusHolder(settings);
	final RuntimeInfo runtimeInfo = new RuntimeInfo(state, store);
	final AccessControlRuntime accessControl = new AccessControlRuntime();
	NamespaceRegistry namespaces = new NamespaceRegistry();
	Set<BinaryDataProvider> binaryDataProviders = Set.of();
	Set<MetadataMigration> migrations = Set.of();
	/**
	 * Reaches the component lazily, so it returns that component's after-apply executor.
	 * component() reads this field only once, when it first builds the ApplierModule.
	 */
	ExecutorFactory executorFactory = context -> component().getApplier();
	/**
	 * Records the call name, its first argument and two settings as they are at call time. A
	 * commit of 1.1 after 1.0 gives AfterApply 1.0, lastAppVersion 1.1, mdVersionSuccessUpdate
	 * 1.0, showing that the project info is already updated and the success version not yet.
	 */
	BslHandler bslHandler = (name, args) -> calls.add(name + " " + args[0] + ", lastAppVersion "
			+ settings.getString("lastAppVersion") + ", mdVersionSuccessUpdate " + settings.getString("mdVersionSuccessUpdate"));
	AccessKeysCalculator accessKeys = new AccessKeysCalculator() {
		@Override
		public void recompute(Object objects) {
			calls.add("access keys");
		}
	};
	/**
	 * Cached by component(). Setting it to null makes the next call build a new component over the
	 * same state, as a restart would.
	 */
	ProjectApplierComponent component;

	static SourceFile file(String path, String content) {
		return new SourceFile(path, () -> content, "1");
	}

	static SourcePath path(String path) {
		// Takes the SourcePath of an empty file that has the given path.
		return file(path, "").getPath();
	}

	static SourceFile project(String version) {
		// Builds a valid Project.yaml in which only the version varies. It lists two languages, en
		// and ru.
		return file("Project.yaml", "Id: " + PROJECT_ID + "\nTitle: Library\nDeveloper: Team\nVersion: " + version
				+ "\nCompatibilityMode: 1.0\nLanguages: en,ru\nDefaultLanguage: en\n");
	}

	ProjectApplierComponent component() {
		if (component == null) {
			// Passes the current executorFactory into the ApplierModule, so replacing that field
			// later has no effect on an existing component.
			component = ProjectApplierComponent.create(new ApplierModule(executorFactory),
					new ProjectApplierModule(settings, sources, store), this);
		}
		return component;
	}

	/** Initializes a new application as the host does. */
	Host initialized() {
		component().getRuntimeInitializer().initialize(settings, new G5ApplicationId("app"), "App");
		return this;
	}

	ProjectApplierApi applier() {
		return component().getProjectApplier();
	}

	/** Applies the files as the whole source and commits the apply. */
	void commit(SourceFile... files) {
		// Calls no finish afterwards. Once start succeeds, the applier is no longer running, as
		// appliesSourceChanges checks.
		applier().applySourceFiles(List.of(files));
		applier().start();
	}

	List<String> paths(RtMetadataSnapshot snapshot) {
		// Copies the snapshot's metadata paths into a list. Tests compare these lists with ordered
		// expectations, so they rely on the key order that the provider gives.
		return new ArrayList<>(store.createProvider(snapshot).keySet());
	}

	public ApplicationRuntimeState applicationRuntimeState() {
		return state;
	}

	public NamespaceRegistry namespaceRegistry() {
		return namespaces;
	}

	public MetadataGenerator metadataGenerator() {
		return new MetadataGenerator();
	}

	public IRtMetadataResolver metadataResolver() {
		return store;
	}

	public MetadataTypeProvider metadataTypeProvider() {
		return new MetadataTypeProvider(store);
	}

	public RuntimeApplyContext runtimeApplyContext() {
		return new RuntimeApplyContext("app", state, settings);
	}

	public NumberingService numberingService() {
		// Returns a new service on each call that records every initialize call together with its
		// parameters.
		return new NumberingService() {
			@Override
			public void initialize(Map<String, String> params) {
				calls.add("numbering " + params);
			}
		};
	}

	public ApplicationStatusHolder applicationStatusHolder() {
		return statusHolder;
	}

	public BinaryStorage binaryStorage() {
		return binaryStorage;
	}

	public RtMetadataSnapshot metadataSnapshot() {
		return state.getSnapshot();
	}

	public Set<BinaryDataProvider> binaryDataProviders() {
		return binaryDataProviders;
	}

	public Set<MetadataMigration> metadataMigrations() {
		return migrations;
	}

	public AccessKeysCalculator accessKeysCalculator() {
		return accessKeys;
	}

	public AccessDescriptorsCalculator accessDescriptorsCalculator() {
		return new AccessDescriptorsCalculator() {
			@Override
			public void applyChanges() {
				calls.add("access descriptors");
			}
		};
	}

	public AccessControlRuntime accessControlRuntime() {
		return accessControl;
	}

	public EventLogService eventLogService() {
		return eventLog;
	}

	public LegacyObjectStore legacyObjectStore() {
		return new LegacyObjectStore() {
			@Override
			public void importData() {
				calls.add("legacy import");
			}
		};
	}

	public RuntimeInfo runtimeInfo() {
		return runtimeInfo;
	}

	public BslRuntime bslRuntime() {
		// Returns a new runtime over whatever bslHandler holds at the time of the call. The
		// handler that uses it is cached by the component, so tests set bslHandler before first
		// using the component.
		return new BslRuntime(bslHandler);
	}

	public ProjectInfoSource projectInfoSource() {
		return runtimeInfo;
	}

	public IContainerInfoProvider containerInfoProvider() {
		// Becomes appStatusContainerVersion when the application is initialized with the
		// three-argument form.
		return () -> "2.5";
	}
}
