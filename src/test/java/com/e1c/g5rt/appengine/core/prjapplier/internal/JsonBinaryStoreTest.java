/*
 * Checks that JsonBinaryStore entries survive a JSON round trip and can be saved into
 * BinaryStorage, that an empty store serializes to the empty string, and that JSON which is not an
 * array is rejected.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.appengine.core.binary.BinaryStorage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class JsonBinaryStoreTest {

	private static ByteArrayInputStream content(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void roundTripsEntriesThroughJson() {
		JsonBinaryStore store = new JsonBinaryStore();
		// 4 matches the UTF-8 byte length of "data". Named and unnamed entries get distinct blob
		// ids.
		String unnamed = store.addBinary(() -> content("data"), 4, true).getBlobId().toString();
		String named = store.addNamedBinary(() -> content("data"), 4, "Logo.svg", false).getBlobId().toString();
		assertNotEquals(unnamed, named);

		String json = store.toJson();
		// Parsing and re-serializing gives the same text, and saving the parsed store adds both
		// entries.
		assertEquals(json, JsonBinaryStore.fromJson(json).toJson());
		BinaryStorage storage = new BinaryStorage();
		JsonBinaryStore.fromJson(json).saveTo(storage);
		assertEquals(2, storage.size());
	}

	@Test
	void emptyStoreIsEmptyStringAndNonArrayIsRejected() {
		assertEquals("", new JsonBinaryStore().toJson());
		assertEquals("", JsonBinaryStore.fromJson("").toJson());
		// 5 is valid JSON but not an array, so fromJson throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> JsonBinaryStore.fromJson("5"));
	}
}
