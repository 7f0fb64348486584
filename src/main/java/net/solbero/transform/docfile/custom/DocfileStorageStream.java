/*
 * A SegmentedSink over a writable stream, with its size and name taken from a DocfileStorage
 * directory entry; it keeps a clone of an optional StreamDescriptor template and can update the
 * entry's size.
 */
package net.solbero.transform.docfile.custom;

import java.io.IOException;

import net.solbero.core.SegmentedSink;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.StreamDescriptor;

public class DocfileStorageStream extends SegmentedSink {
  StreamDescriptor template;
  DocfileStorage.DirEntry storage;
  public DocfileStorageStream(DocfileStorage.DirEntry storage,
                              WritableStream str,
                              StreamDescriptor template) {
    super(str,storage.size,storage.name);
    this.storage=storage;
    // With a null template, the template field stays null.
    if (template!=null) {
      this.template = (StreamDescriptor)(template.clone());
    }
  }

  public void putUnsignedIntSplit(long n) throws IOException {
    // Writes nothing to the stream; only the directory entry's size is set to n.
    storage.setSize(n);
  }
}
