/*
 * Declares a reader over a byte source with a movable position and a byte-order flag; callers seek
 * with setPosition or skip, then read typed values, arrays or buffers.
 */
package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Random access reader over a source of bytes.
 */
public interface RandomAccessReader {
  public void close() throws IOException;

  public void setBigByteOrder(boolean bigOrder);

  public boolean getBigByteOrder();

  /**
   * Returns a RandomAccessReader, so a seek can be chained with a read, as in
   * setPosition(8).getInt().
   */
  public RandomAccessReader setPosition(long position) throws IOException;

  public long getPosition() throws IOException;

  public byte getByte() throws IOException;

  public int getBytes(byte[] buffer) throws IOException;

  public int getBytes(byte[] buffer, int offset, int length) throws IOException;

  /**
   * Each unsigned read returns the next wider type so the whole range fits: byte 0xFF gives 255 in
   * a short, not -1.
   */
  public short getUnsignedByte() throws IOException;

  public short getShort() throws IOException;

  public int getUnsignedShort() throws IOException;

  public char getChar() throws IOException;

  public int getInt() throws IOException;

  public long getUnsignedInt() throws IOException;

  public long getLong() throws IOException;

  public float getFloat() throws IOException;

  public double getDouble() throws IOException;

  public void skip(int offset) throws IOException;

  public long getSize() throws IOException;

  public void copyTo(RandomAccessReader target) throws IOException;

  public ByteBuffer get(ByteBuffer targetBuffer) throws IOException;
}
