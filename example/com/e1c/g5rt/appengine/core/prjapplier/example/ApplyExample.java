/*
 * Runs the project applier from the command line. It wires one component over in-memory services,
 * initializes a new application, then treats each folder argument as a whole project source: it
 * reads every file beneath the folder, applies the set and commits it. After each folder it prints
 * the settings that changed, the keys of the committed metadata snapshot and the number of stored
 * blobs. The settings, runtime state, metadata store and binary storage are created once in main
 * and handed both to the component and to HostServices, so main prints from the same objects the
 * component writes into.
 */
package com.e1c.g5rt.appengine.core.prjapplier.example;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessDescriptorsCalculator;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessKeysCalculator;
import com.e1c.g5rt.appengine.core.binary.BinaryStorage;
import com.e1c.g5rt.appengine.core.binary.LegacyObjectStore;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntime;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.MetadataGenerator;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryDataProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.MetadataMigration;
import com.e1c.g5rt.appengine.core.numbering.espi.NumberingService;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplicationException;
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

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Plays the host: builds the module on the host stand-ins, initializes a new application and
 * applies each folder named on the command line as the project's whole source.
 */
public final class ApplyExample
{

	public static void main(String[] args) throws IOException
	{
		ApplicationSettings settings = new ApplicationSettings();
		ApplicationRuntimeState state = new ApplicationRuntimeState(settings);
		RtMetadataStore metadataStore = new RtMetadataStore();
		BinaryStorage binaryStorage = new BinaryStorage();
		// A one-element array lets the executor-factory lambda below refer to the component it is
		// passed into. The lambda reads component[0] only when it is called, so it must not run
		// before this assignment completes.
		ProjectApplierComponent[] component = new ProjectApplierComponent[1];
		component[0] = ProjectApplierComponent.create(new ApplierModule(context -> component[0].getApplier()),
				new ProjectApplierModule(settings, new ProjectSourceProvider(), metadataStore),
				new HostServices(settings, state, metadataStore, binaryStorage));
		// This three-argument form sets appStatus to OK, records the container version and the
		// current format, and starts from the empty_src source version, as the component test
		// checks. An empty title is rejected with IllegalArgumentException.
		component[0].getRuntimeInitializer().initialize(settings, new G5ApplicationId("example"), "Example");

		// The component caches its project applier, so every folder goes through this one applier
		// and its running state.
		ProjectApplierApi applier = component[0].getProjectApplier();
		for (String folder : args)
		{
			System.out.println("== " + folder);
			// Settings are read before the apply so that only values that differ afterwards are
			// printed. A key that the apply removes is not printed, because the loop below walks
			// the values as they are after the apply.
			Map<String, String> before = settings.getValues();
			try
			{
				// The folder's files replace the whole source, and start commits the pending
				// snapshot that applySourceFiles built. The returned flag is only printed: the
				// component test sees false for the first apply into a new application and true
				// for later ones.
				boolean ready = applier.applySourceFiles(readSource(Path.of(folder)));
				applier.start();
				System.out.println("ready: " + ready);
			}
			catch (ProjectApplicationException e)
			{
				// Invalid source fails with one diagnostic per bad line, each of the form
				// B.yaml:1: expected 'Key: Value'. Other failures, such as a failing after-apply
				// handler in start, are not caught here. After finish runs, they end main and the
				// remaining folders are skipped.
				e.getDiagnostics().forEach(d -> System.out.println("diagnostic: " + d.getMessage()));
			}
			finally
			{
				// finish runs on every path. After a failed start it stops the running apply and
				// drops the pending snapshot and the temporarily held binary data, as the
				// component test checks, so the next folder starts from the last committed state.
				applier.finish();
			}
			settings.getValues().forEach((key, value) -> {
				if (!Objects.equals(before.get(key), value))
				{
					System.out.println("setting " + key + " = " + value);
				}
			});
			// These are the keys of the committed snapshot, not the pending one, so after a
			// rejected folder they still show the previous folder's metadata paths.
			System.out.println("snapshot: " + metadataStore.createProvider(state.getSnapshot()).keySet());
			System.out.println("stored blobs: " + binaryStorage.size());
		}
	}

	/**
	 * Reads every file eagerly and keeps its text in memory, so the SourceFile supplier never
	 * reads the disk again. An empty folder gives an empty list. A missing folder makes Files.walk
	 * throw NoSuchFileException, and a file that is not valid UTF-8 makes readString throw
	 * MalformedInputException; either one ends main.
	 */
	private static List<SourceFile> readSource(Path root) throws IOException
	{
		List<SourceFile> files = new ArrayList<>();
		try (Stream<Path> paths = Files.walk(root))
		{
			// A for loop over the stream's iterator is used instead of forEach so that the
			// IOException from readString can propagate; a lambda could not throw it.
			for (Path file : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator)
			{
				String content = Files.readString(file);
				// Paths are made relative to the folder and always use a forward slash, so a file
				// at Catalogs\A.yaml on Windows becomes Catalogs/A.yaml.
				String path = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
				files.add(new SourceFile(path, () -> content, "1"));
			}
		}
		return files;
	}

	/** The host's services, one instance each. */
	private static final class HostServices implements ProjectApplierComponent.Dependencies
	{
		private final ApplicationRuntimeState state;
		private final RtMetadataStore metadataStore;
		private final BinaryStorage binaryStorage;
		private final RuntimeApplyContext context;
		private final ApplicationStatusHolder statusHolder;
		private final RuntimeInfo runtimeInfo;
		/**
		 * Each service held in a field is created once, so the component gets the same object on
		 * every call of its accessor. metadataTypeProvider and containerInfoProvider instead build
		 * a new object per call.
		 */
		private final NamespaceRegistry namespaces = new NamespaceRegistry();
		private final MetadataGenerator generator = new MetadataGenerator();
		private final NumberingService numbering = new NumberingService();
		private final AccessControlRuntime accessControl = new AccessControlRuntime();
		private final AccessKeysCalculator accessKeys = new AccessKeysCalculator();
		private final AccessDescriptorsCalculator accessDescriptors = new AccessDescriptorsCalculator();
		private final EventLogService eventLog = new EventLogService();
		private final LegacyObjectStore legacyObjects = new LegacyObjectStore();
		/**
		 * Prints each BSL call's name and first argument. The after-apply handler passes the
		 * version from before the update, or Undefined when there is none.
		 */
		private final BslRuntime bslRuntime = new BslRuntime((name, handlerArgs) -> {
			System.out.println(name + " handler: previous version " + handlerArgs[0]);
			return null;
		});

		HostServices(ApplicationSettings settings, ApplicationRuntimeState state, RtMetadataStore metadataStore,
				BinaryStorage binaryStorage)
		{
			this.state = state;
			this.metadataStore = metadataStore;
			this.binaryStorage = binaryStorage;
			this.context = new RuntimeApplyContext("example", state, settings);
			this.statusHolder = new ApplicationStatusHolder(settings);
			this.runtimeInfo = new RuntimeInfo(state, metadataStore);
		}

		public ApplicationRuntimeState applicationRuntimeState()
		{
			return state;
		}

		public NamespaceRegistry namespaceRegistry()
		{
			return namespaces;
		}

		public MetadataGenerator metadataGenerator()
		{
			return generator;
		}

		public IRtMetadataResolver metadataResolver()
		{
			return metadataStore;
		}

		public MetadataTypeProvider metadataTypeProvider()
		{
			return new MetadataTypeProvider(metadataStore);
		}

		public RuntimeApplyContext runtimeApplyContext()
		{
			return context;
		}

		public NumberingService numberingService()
		{
			return numbering;
		}

		public ApplicationStatusHolder applicationStatusHolder()
		{
			return statusHolder;
		}

		public BinaryStorage binaryStorage()
		{
			return binaryStorage;
		}

		public RtMetadataSnapshot metadataSnapshot()
		{
			// The snapshot is read on each call, so the data converter sees the snapshot committed
			// when it asks, not the one that existed at construction.
			return state.getSnapshot();
		}

		public Set<BinaryDataProvider> binaryDataProviders()
		{
			// Empty provider and migration sets mean that converting an older application format
			// adds no binary metadata and runs no migrations.
			return Set.of();
		}

		public Set<MetadataMigration> metadataMigrations()
		{
			return Set.of();
		}

		public AccessKeysCalculator accessKeysCalculator()
		{
			return accessKeys;
		}

		public AccessDescriptorsCalculator accessDescriptorsCalculator()
		{
			return accessDescriptors;
		}

		public AccessControlRuntime accessControlRuntime()
		{
			return accessControl;
		}

		public EventLogService eventLogService()
		{
			return eventLog;
		}

		public LegacyObjectStore legacyObjectStore()
		{
			return legacyObjects;
		}

		public RuntimeInfo runtimeInfo()
		{
			return runtimeInfo;
		}

		public BslRuntime bslRuntime()
		{
			return bslRuntime;
		}

		public ProjectInfoSource projectInfoSource()
		{
			return runtimeInfo;
		}

		public IContainerInfoProvider containerInfoProvider()
		{
			// This value becomes appStatusContainerVersion when the application is initialized
			// with the three-argument form.
			return () -> "1.0";
		}
	}
}
