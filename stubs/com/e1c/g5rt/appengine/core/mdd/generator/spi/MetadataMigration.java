// Stand-in for the host runtime's MetadataMigration plug-in point, ordered by format version.
package com.e1c.g5rt.appengine.core.mdd.generator.spi;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;

import java.util.Map;

public interface MetadataMigration extends Comparable<MetadataMigration> {
	ApplicationFormatVersion getFormatVersion();

	RtMetadataToWrite migrate(Map<String, RtMetadataToWrite.Entry> metadata);

	@Override
	default int compareTo(MetadataMigration other) {
		return Long.compare(getFormatVersion().toLong(), other.getFormatVersion().toLong());
	}
}
