/*
 * Gives a view over the payload of the storage's Ole10Native stream. getSink reads the leading
 * unsigned 32-bit length and wraps the bytes after it in a SubStream. setSource must be called
 * first, and a missing stream yields null.
 */
package net.solbero.transform.paintbrush.custom;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageExportTransform;
import net.solbero.core.SubStream;
import net.solbero.core.TransformException;

/**
 * Exports the data of an Ole10Native stream, skipping its 4-byte length prefix.
 */
public class PaintbrushStorageexport implements StorageExportTransform {

  Storage parentStorage = null;
  ParentedTransform parentTransform;

  @SuppressWarnings("UnusedDeclaration")
  public PaintbrushStorageexport(ParentedTransform containedIn) throws IOException {
    parentTransform = containedIn;
  }

  @Override
  public void setSource(Storage store) throws IOException {
    parentStorage = store;
  }

  @Override
  public Storage getParentStorage() {
    return parentStorage;
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  @Override
  public RandomAccessReader getSink() throws IOException {

    // find the Package stream
    if (parentStorage == null) {
      throw new TransformException("setSource must be called before getSink in PaintbrushStorageexport");
    }

    RandomAccessReader stream = parentStorage.getStream("\01Ole10Native");
    if (stream == null) return null;
    // Rewinds first, so the length prefix is read at offset 0 whatever the reader's current
    // position.
    stream.setPosition(0);
    long datalen = stream.getUnsignedInt();
    // The view starts at offset 4, just past the length prefix, and is bounded by datalen.
    return new SubStream(stream, 4, datalen);
  }
}
