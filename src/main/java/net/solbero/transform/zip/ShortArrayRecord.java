/*
 * Reads byteCount 16-bit values from the current frame, widening each to int, and passes the array
 * to the cursor handler as an int array when written.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.TransformException;

final public class ShortArrayRecord implements ZipItemHandler {
  int[] values;
  
  public void read(ZipCursor reader) throws IOException {
    // Counts above 100000 are refused before allocation, so a bad length field cannot request a
    // huge array.
    if (reader.frames[reader.depth].byteCount > 100000) throw new TransformException("Attempted to allocate an array of " + reader.frames[reader.depth].byteCount + " items. The limit is 100000 items");
    values = new int[reader.frames[reader.depth].byteCount];
    
    // getShort is signed, so the bytes of 0xFFFF become -1 rather than 65535.
    for (int i = 0; i < values.length; i++) values[i] = (int)reader.frames[reader.depth].stream.getShort();
  }
  
  public void write (ZipCursor reader) throws IOException { if (reader.handler != null) reader.handler.visitIntArray4(reader.frames[reader.depth].state, values); }
  
  final public void writeDefault(ZipCursor reader) throws IOException { if (reader.handler != null) reader.handler.endIntArray4(reader.frames[reader.depth].state); }
  
  public void finish(ZipCursor reader) { return; }
  
  final public int step(ZipCursor reader) throws IOException { return 0; }
}
