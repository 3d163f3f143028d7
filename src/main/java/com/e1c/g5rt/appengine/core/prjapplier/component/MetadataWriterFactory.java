/*
 * Supplies the IRtMetadataWriter held by a ProjectApplierModule to Dagger. get delegates to the
 * static provideMetadataWriter, so every call returns the same writer stored in the module.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetadataWriterFactory implements Factory<IRtMetadataWriter> {
  private final ProjectApplierModule module;

  public MetadataWriterFactory(ProjectApplierModule module) {
    this.module = module;
  }

  @Override
  public IRtMetadataWriter get() {
    return provideMetadataWriter(module);
  }

  public static MetadataWriterFactory create(ProjectApplierModule module) {
    return new MetadataWriterFactory(module);
  }

  // A null writer passed to the ProjectApplierModule constructor surfaces here as a
  // NullPointerException instead of being injected.
  public static IRtMetadataWriter provideMetadataWriter(ProjectApplierModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMetadataWriter());
  }
}
