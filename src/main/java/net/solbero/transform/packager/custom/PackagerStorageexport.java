/*
 * Finds the data block inside a stored packager stream. getSink looks up the Ole10Native stream in
 * the storage given to setSource, parses it with a PackagerTransform, and walks the cursor with a
 * visitor that records the data range of the sized block. setSource must be called before getSink.
 * The result is null when the stream is absent or when no block is visited.
 */
package net.solbero.transform.packager.custom;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageExportTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.packager.CodePageString;
import net.solbero.transform.packager.PackagerCursor;
import net.solbero.transform.packager.PackagerEntry;
import net.solbero.transform.packager.PackagerTransform;
import net.solbero.transform.packager.SizedBlock;
import net.solbero.transform.packager.VisitorAdapter;

public class PackagerStorageexport implements StorageExportTransform {

  Storage parentStorage = null;
  ParentedTransform parentTransform;

  RandomAccessReader dataRange;

  @SuppressWarnings("UnusedDeclaration")
  public PackagerStorageexport(ParentedTransform containedIn) throws IOException {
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
    // Cleared on each call, so a range from an earlier walk is not returned when this walk visits
    // no block.
    dataRange = null;

    // find the Package stream
    if (parentStorage == null) {
      throw new TransformException("setSource must be called before getSink in PackagerStorageexport");
    }

    RandomAccessReader stream = parentStorage.getStream("\01Ole10Native");
    if (stream == null) return null;

    // parse the PackagerStream
    PackagerTransform packagerTransform = new PackagerTransform(this);
    packagerTransform.setSource(stream);

    // walk the blocks
    PackagerCursor cursor = (PackagerCursor) packagerTransform.getSink();

    cursor.setSink(new VisitorAdapter(packagerTransform) {

      @Override
      public void setBlock(int path, SizedBlock range) throws IOException {
        // If more than one block is visited, the last block's range is kept.
        dataRange = range.dataRange;
      }

      @Override
      public void setCodePageText(int path, CodePageString text) throws IOException {

      }

      @Override
      public void setEntry(final int tag, PackagerEntry entry) throws IOException {

      }

    });

    // The walk fills dataRange through the visitor above before it is returned.
    cursor.walk(true);

    return dataRange;
  }
}
