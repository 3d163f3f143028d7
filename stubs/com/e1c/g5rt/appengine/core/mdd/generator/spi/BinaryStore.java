// Stand-in for the host runtime's BinaryStore: where the generator puts binary content.
package com.e1c.g5rt.appengine.core.mdd.generator.spi;

import com.e1c.g5rt.appengine.core.binary.G5BinaryObjectRef;

import java.io.InputStream;

import java8.util.function.Supplier;

public interface BinaryStore {
	G5BinaryObjectRef addBinary(Supplier<InputStream> contentSupplier, long size, boolean isCompressed);

	G5BinaryObjectRef addNamedBinary(Supplier<InputStream> contentSupplier, long size, String name, boolean isCompressed);

	String toJson();
}
