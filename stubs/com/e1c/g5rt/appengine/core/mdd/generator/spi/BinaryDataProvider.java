// Stand-in for the host runtime's BinaryDataProvider plug-in point.
package com.e1c.g5rt.appengine.core.mdd.generator.spi;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;

public interface BinaryDataProvider {
	RtMetadataToWrite getMetadataToWrite();
}
