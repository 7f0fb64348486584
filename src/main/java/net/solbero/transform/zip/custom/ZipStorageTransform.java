/*
 * Parses a ZIP source into a ZipStorage and can write the archive back into that source. getSink
 * runs a ZipCursor over the source with a StorageEntryForwarder attached. The forwarder files each
 * parsed record into the storage under the name from the most recent local file header, while
 * central directory headers are keyed by their order instead. writeData then rewrites the whole
 * archive from the storage, starting at offset zero. Calls must come in the order setSource,
 * getSink, writeData.
 */
package net.solbero.transform.zip.custom;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.zip.CentralDirectoryHeader;
import net.solbero.transform.zip.DataDescriptor;
import net.solbero.transform.zip.DataDescriptor2;
import net.solbero.transform.zip.DataDescriptorCheck;
import net.solbero.transform.zip.FixedHeaderBlock;
import net.solbero.transform.zip.IndexedArrayBlock;
import net.solbero.transform.zip.LocalFileHeader;
import net.solbero.transform.zip.StreamRange;
import net.solbero.transform.zip.ThreeUIntItem;
import net.solbero.transform.zip.ZipCursor;
import net.solbero.transform.zip.ZipEventHandler;
import net.solbero.transform.zip.ZipTransform;

public class ZipStorageTransform implements DataWriter, StorageProducingTransform, StreamConsumingTransform {
  private RandomAccessReader source = null;
  private ParentedTransform parentTransform = null;
  private ZipStorage sink = null;
  private ZipEventHandler visitor = null;
  private boolean written = false;
  
  public ZipStorageTransform() { return; }
  public ZipStorageTransform(ParentedTransform parent) { parentTransform = parent; }
  
  public RandomAccessReader getParentStream() { return source; }
  
  public void setSource(RandomAccessReader source) throws IOException { this.source = source; }
  
  public ParentedTransform getParentTransform() { return parentTransform; }
  
  public Storage getSink() throws IOException {
    if (source == null) throw new TransformException("The transform's setSource() method must be called before getSink()");
    
    // Each call builds a new ZipStorage and parses again, replacing the previous sink. The visitor
    // is rebuilt on each call as well.
    ZipTransform transform = new ZipTransform(this);
    // The storage is built before parsing starts because the forwarder writes into sink as records
    // are visited.
    sink = new ZipStorage(source);
    transform.setSource(source);
    ZipCursor reader = (ZipCursor)transform.getSink();
    visitor = new StorageEntryForwarder();
    reader.setHandler(visitor);
    // A single full descent from the top walks the archive, driving the forwarder callbacks before
    // the storage is returned.
    reader.descend(true);
    return sink;
  }
  
  public void writeData() throws IOException {
    // Later calls return at once, so the archive is rewritten at most once per transform.
    if (written) return;
    if (source == null) throw new TransformException("The transform's setSource() method must be called before getSink()");
    if (sink == null) throw new TransformException("The transform's getSink() method must be called before writeData()");
    // Rewriting in place requires the source to be a WritableStream, otherwise the cast fails.
    WritableStream stream = (WritableStream)source;
    stream.setPosition(0l);
    sink.writeArchive(stream);
    written = true;
  }
  
  /**
   * The name field carries state between callbacks. It stays null until the first local file
   * header, so the guarded setters drop records seen before it. Every later record belongs to the
   * last header's entry until the next header arrives.
   */
  class StorageEntryForwarder extends net.solbero.transform.zip.ZipEventHandler {
    String name;
    private int index;
    
    StorageEntryForwarder() { index = 1; return; }
    
    @Override
    public void visitLocalFileHeader(int id, LocalFileHeader item) throws IOException {
      // Each byte maps straight to one char, so ASCII names pass unchanged, but a byte such as
      // 0xC3 (-61) becomes the char U+FFC3 rather than a decoded character.
      char[] chars = new char[item.nameBytes.length];
      for (int i = 0; i < item.nameBytes.length; i++) chars[i] = (char)item.nameBytes[i];
      name = new String(chars);
      // The name is registered before the header is attached under it.
      sink.registerName(name);
      sink.setFileHeader(name, item);
    }
    
    @Override
    public void visitThreeUIntItem(int id, ThreeUIntItem item) throws IOException {
      if (name != null) sink.setLocalHeader(name, item);
    }
    
    @Override
    public void visitDataDescriptorCheck(int id, DataDescriptorCheck item) throws IOException {
      if (name != null) sink.setDataDescriptor(name, item);
    }
    
    @Override
    public void visitDataDescriptor(int id, DataDescriptor item) throws IOException {
      if (name != null) sink.setExtraRecord(name, item);
    }
    
    @Override
    public void visitDataDescriptor2(int id, DataDescriptor2 item) throws IOException {
      if (name != null) sink.setCentralRecord(name, item);
    }
    
    @Override
    public void visitStreamRange(int id, StreamRange item) throws IOException {
      if (name != null) sink.setRawSource(name, item);
    }
    
    @Override
    public void visitCentralDirectoryHeader(int id, CentralDirectoryHeader item) throws IOException {
      // A local name is used here, so central directory names do not replace the current entry
      // name.
      char[] chars = new char[item.nameBytes.length];
      for (int i = 0; i < item.nameBytes.length; i++) chars[i] = (char)item.nameBytes[i];
      String name = new String(chars);
      // Central headers are numbered by visit order starting from 1, so the first one gets index
      // 1.
      sink.setCentralHeader(index, name, item);
      index++;
    }
    
    @Override
    public void visitFixedHeaderBlock(int id, FixedHeaderBlock item) throws IOException {
      // Unlike the guarded setters above, this and visitIndexedArrayBlock pass name even while it
      // is still null.
      sink.setZip64Extra(name, item);
    }
    
    @Override
    public void visitIndexedArrayBlock(int id, IndexedArrayBlock item) throws IOException {
      sink.setExtraField(name, item);
    }
  }
}
