/*
 * Accumulates binary contents with their blob ids, then either serializes them with toJson and
 * restores them with fromJson, or writes them to a BinaryStorage with saveTo. Each added entry
 * keeps the caller's content supplier. The supplier is called once to hash the content when the
 * entry is added and again each time the entry is written or saved, so it must hand out a fresh
 * stream on every call. Entries restored from JSON keep their bytes in memory and their id exactly
 * as written.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.binary.BinaryStorage;
import com.e1c.g5rt.appengine.core.binary.G5BinaryObjectRef;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryStore;
import com.e1c.g5rt.blobstorage.api.BlobId;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.io.IOUtils;
import com.e1c.g5rt.utils.common.io.UncheckedIOException;
import com.e1c.g5rt.utils.crypto.Sha256Signature;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import java8.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Collects binary entries in memory and round-trips them as a JSON array of five-element arrays:
 * id, base64 content, size, name or null, compressed flag. An empty store writes an empty string, and
 * fromJson turns an empty string back into an empty store. Adding the same content twice keeps two
 * entries.
 */
final class JsonBinaryStore implements BinaryStore {
  /**
   * Insertion order is kept, and toJson and saveTo both walk the entries in that order.
   */
  private final List<BinaryEntry> binaryEntries = new ArrayList<>();

  /**
   * Создает экземпляр из JSON-массива записей
   * @param json - JSON-массив записей
   */
  static JsonBinaryStore fromJson(String json) {
    JsonBinaryStore result = new JsonBinaryStore();
    if (json.isEmpty()) {
      return result;
    }
    JsonFactory factory = new JsonFactory();
    try (JsonParser parser = factory.createParser(json)) {
      // The input must open with an array; anything else fails with IllegalArgumentException, and
      // parser errors surface as UncheckedIOException.
      Preconditions.checkArgument(JsonToken.START_ARRAY.equals(parser.nextToken()));

      // BinaryEntry.read consumes one whole element and leaves the parser on that element's
      // closing bracket, so the next token is either another element or the outer end of the
      // array.
      while (!JsonToken.END_ARRAY.equals(parser.nextToken())) {
        BinaryEntry entry = BinaryEntry.read(parser);
        result.binaryEntries.add(entry);
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return result;
  }

  /**
   * The id is a SHA-256 over the UTF-8 bytes of the name, when there is one, followed by the
   * content, and the digest stream throws its output away so only the signature is kept. The same
   * content added once without a name and once with one, or under two names, therefore gets
   * different ids.
   */
  private static BlobId computeBlobId(Supplier<InputStream> contentSupplier, @Nullable String fileName) {
    OutputStream voidOutput = new OutputStream() {
      @Override
      public void write(int b) {
      }

      @Override
      public void write(@NotNull byte[] b, int off, int len) {
      }
    };
    try (InputStream content = contentSupplier.get();
         Sha256Signature.Output output = Sha256Signature.newOutput(voidOutput)) {
      if (fileName != null) {
        output.write(fileName.getBytes(StandardCharsets.UTF_8));
      }
      // Feeds the whole content through the digest; the try block closes the stream obtained from
      // the supplier.
      IOUtils.copy(content, output);
      return BlobId.fromBytes(output.getSignature().getBytes());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public G5BinaryObjectRef addBinary(Supplier<InputStream> contentSupplier, long size, boolean isCompressed) {
    return addNamedBinary(contentSupplier, size, null, isCompressed);
  }

  public G5BinaryObjectRef addNamedBinary(Supplier<InputStream> contentSupplier,
                                          long size, @Nullable String name, boolean isCompressed) {
    // size is stored as given and is not checked against the number of bytes hashed here.
    BlobId id = computeBlobId(contentSupplier, name);
    binaryEntries.add(new BinaryEntry(id, contentSupplier, size, name, isCompressed));
    return new G5BinaryObjectRef(id, isCompressed);
  }

  @Override
  public String toJson() {
    if (binaryEntries.isEmpty()) {
      return "";
    }
    JsonFactory factory = new JsonFactory();
    StringWriter result = new StringWriter();
    try (JsonGenerator generator = factory.createGenerator(result)) {
      generator.writeStartArray();
      for (BinaryEntry entry : binaryEntries) {
        entry.write(generator);
      }
      generator.writeEndArray();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return result.toString();
  }

  void saveTo(BinaryStorage storage) {
    for (BinaryEntry entry : binaryEntries) {
      // Each entry asks its supplier for a fresh stream; an IOException stops the loop, and the
      // entries before it stay saved.
      try (InputStream content = entry.contentSupplier.get()) {
        // Unnamed entries go through save and named ones through saveNamed, matching the null name
        // in the JSON form.
        if (entry.name == null) {
          storage.save(entry.id, content, entry.size);
        } else {
          storage.saveNamed(entry.id, content, entry.size, entry.name);
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  private static final class BinaryEntry {
    final BlobId id;
    final Supplier<InputStream> contentSupplier;
    final long size;
    @Nullable
    final String name;
    final boolean compressed;

    BinaryEntry(BlobId id, Supplier<InputStream> contentSupplier,
                long size, @Nullable String name, boolean compressed) {
      this.id = id;
      this.contentSupplier = contentSupplier;
      this.size = size;
      this.name = name;
      this.compressed = compressed;
    }

    static BinaryEntry read(JsonParser parser) throws IOException {
      // Expects the parser to stand on the entry's opening bracket already, and reads exactly five
      // values in the fixed order that write produces.
      Preconditions.checkArgument(parser.currentToken().equals(JsonToken.START_ARRAY));
      String id = parser.nextTextValue();
      ByteString content = ByteString.copyFromBase64String(parser.nextTextValue());
      // A size that is not an integer token reads as 0.
      long length = parser.nextLongValue(0L);
      String name = null;
      JsonToken nameToken = parser.nextToken();
      if (!nameToken.equals(JsonToken.VALUE_NULL)) {
        name = parser.getText();
      }
      boolean compressed = parser.nextBooleanValue();
      Preconditions.checkArgument(parser.nextToken().equals(JsonToken.END_ARRAY));
      // The id is parsed from its text form and not recomputed from the content; the supplier
      // wraps the decoded bytes, so every call yields a new stream over the same in-memory data.
      return new BinaryEntry(BlobId.fromString(id),
          () -> new ByteArrayInputStream(content.asUnsafeByteArray()), length, name, compressed);
    }

    void write(JsonGenerator generator) throws IOException {
      generator.writeStartArray();
      generator.writeString(id.toString());
      // Reads the whole content into memory in order to base64-encode it.
      try (InputStream content = contentSupplier.get()) {
        generator.writeString(ByteString.readFrom(content).toBase64String());
      }
      generator.writeNumber(size);
      if (name == null) {
        generator.writeNull();
      } else {
        generator.writeString(name);
      }
      generator.writeBoolean(compressed);
      generator.writeEndArray();
    }
  }
}
