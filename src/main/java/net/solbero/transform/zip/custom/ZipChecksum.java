/*
 * Scans forward from the current position one byte at a time through a 16-byte little-endian
 * window. It stops at the first shift where the number of bytes skipped so far appears as a field,
 * and returns that count with the stream restored.
 */
package net.solbero.transform.zip.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.solbero.core.RandomAccessReader;

public class ZipChecksum {
  public static long findSignatureOffset(RandomAccessReader stream) throws IOException {
    int offset = 0;
    byte[] input = new byte[16];
    ByteBuffer buffer = ByteBuffer.wrap(input);
    boolean found = false;
    int next, current;
    offset = 0;
    buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
    final long initialPosition = stream.getPosition();
    
    /* Prefetch bytes from stream */
    stream.getBytes(input, 0, 16);
    
    while (!found) {
      current = buffer.getInt(0);
      next = buffer.getInt(4);
      int third = buffer.getInt(8);
      // Case one: the window opens with the data descriptor signature and its third field equals
      // the skip count.
      if ((current == 0x08074b50) && (third == offset)) {
        found = true;
      }
      else if ((next == offset) && (input[12] == (byte)0x50) && (input[13] == (byte)0x4b)) {
        found = true;
      }
    
      if (!found) {
        System.arraycopy(input, 1, input, 0, 15);
        input[15] = stream.getByte();
        
        offset++;
      }
    }
    
    stream.setPosition(initialPosition);
    return offset;
  }
}
