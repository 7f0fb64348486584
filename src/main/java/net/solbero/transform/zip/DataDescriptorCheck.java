/*
 * Reads a record of four unsigned 32-bit fields (signature, CRC, compressed size, uncompressed
 * size) from the stream of the cursor's current frame. It keeps that stream and the start offset
 * so writeData can later overwrite the same sixteen bytes in place with whatever the public fields
 * then hold. write and writeDefault hand the item to the cursor's handler. isLocalHeader tests the
 * next four bytes against the data descriptor signature without moving the stream.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class DataDescriptorCheck implements Cloneable, DataWriter, ZipItemHandler {
  final ZipTransform transform;
  
  public long signature;
  public long crc;
  public long compressedSize;
  public long uncompressedSize;
  public ZipCursor reader;
  public RandomAccessReader stream;
  public long offset;
  
  public DataDescriptorCheck(ZipTransform transform) { this.transform = transform; }
  public DataDescriptorCheck() { this.transform = null; }
  
  final public void read(ZipCursor reader) throws IOException {
    try {
      /* Save for later rewriting by writeData */
      RandomAccessReader stream = this.stream = reader.frames[reader.depth].stream;
      // The start offset is taken before the four reads advance the stream, and writeData seeks
      // back to it.
      offset = stream.getPosition();
      
      /* Read values */
      signature = stream.getUnsignedInt();
      crc = stream.getUnsignedInt();
      compressedSize = stream.getUnsignedInt();
      uncompressedSize = stream.getUnsignedInt();
      
      return;
    }
    
    catch (IOException e) {
      // Read failures are rethrown wrapped with the cursor's description for context.
      throw new TransformException(reader.toString(), e);
    }
  }
  
  final public void writeData() throws IOException {
    // Needs read to have run first so that stream and offset are set, and the stream must be a
    // WritableStream or the cast fails.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedInt(signature);
    ((WritableStream)stream).putUnsignedInt(crc);
    ((WritableStream)stream).putUnsignedInt(compressedSize);
    ((WritableStream)stream).putUnsignedInt(uncompressedSize);
  }
  
  final public Object clone() {
    try {
      DataDescriptorCheck that = (DataDescriptorCheck)super.clone();
      // The copy keeps the field values and the saved stream and offset but drops the cursor link,
      // which write or writeDefault sets again.
      that.reader = null;
      return that;
    }
    
    catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
  }
  
  public void finish(ZipCursor reader) throws IOException {
    return;
  }
  
  final public void write(ZipCursor reader) throws IOException {
    this.reader = reader;
    int id = reader.frames[reader.depth].state;
    reader.handler.visitDataDescriptorCheck(id, this);
  }
  
  final public void writeDefault(ZipCursor reader) throws IOException {
    this.reader = reader;
    reader.handler.endDataDescriptorCheck(reader.frames[reader.depth].state);
  }
  
  final public int step(ZipCursor reader) throws IOException {
    return 0;
  }
  
  public static boolean isLocalHeader(ParentedTransform transform, RandomAccessReader stream) throws IOException {
    boolean flag = true;
    long offset = stream.getPosition();
    int subposition = 0;
    long signature;
    
    try {
      // With subposition at zero this reads at the current position.
      stream.setPosition(offset + subposition);
      
      signature = stream.getUnsignedInt(); 
      // Since == binds tighter than &, this is flag AND (signature equals the data descriptor
      // signature), and flag is always true here.
      return flag & signature == 0x08074b50l;
    }
    
    catch (IOException e) { return false; }
    
    finally { stream.setPosition(offset); }
  }
}
