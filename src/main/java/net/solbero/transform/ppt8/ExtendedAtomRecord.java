/*
 * Decodes and rewrites a fixed-layout record: an 8-byte header of 4-bit version, 12-bit instance,
 * 16-bit type and 32-bit length, then eight body fields filling 24 bytes. read takes them in order
 * from the current frame's stream, records the start offset and passes the length to the next
 * cursor frame. writeData seeks back to that offset and writes the same fields in the same order
 * and widths. process walks no children: it moves the parent stream past the whole record and
 * returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtendedAtomRecord
    implements Cloneable, DataWriter, RecordHandler {
  public int version;
  public int instance;
  public int type;
  public int length;
  /**
   * Body fields are listed in stream order; read and writeData must keep this order and these
   * widths, or a rewrite shifts every later field.
   */
  public short flags;
  public short reserved;
  public int count;
  public int mode;
  /**
   * The unsigned 32-bit field is held in a long, and the unsigned 16-bit mode and level are held
   * in ints.
   */
  public long extra;
  public int level;
  public int offsetA;
  public int offsetB;

  /**
   * Set by read and needed by writeData, so writeData may only run after read, on a stream that is
   * also a WritableStream.
   */
  public RandomAccessReader stream;
  public long startPosition;
  final Ppt8Transform transform;
  public RecordCursor context;

  public ExtendedAtomRecord() {
    transform = null;
  }

  public ExtendedAtomRecord(final Ppt8Transform transform) {
    this.transform = transform;
  }

  @Override
  public final void read(final RecordCursor cursor) throws IOException {

    int value = 0;
    int bitPosition = 0;

    try {

      // 4-bit version and 12-bit instance share the first two bytes, low bits first
      {
        stream = cursor.records[cursor.depth].stream;
        startPosition = stream.getPosition();

        while (bitPosition < 4) {
          value |= (int) stream.getUnsignedByte() << bitPosition;
          bitPosition += 8;
        }
        // Example: first bytes 0x00 0x10 give version 0 and instance 0x100, with the second byte
        // landing four bits up.
        final int fieldValue = value & 0xf;
        value = value >> 4;
        bitPosition -= 4;
        version = fieldValue;

      }

      {
        while (bitPosition < 12) {
          value |= (int) stream.getUnsignedByte() << bitPosition;
          bitPosition += 8;
        }
        final int fieldValue = value & 0xfff;
        value = value >> 12;
        bitPosition -= 12;
        instance = fieldValue;

      }

      {
        final int fieldValue = stream.getUnsignedShort();
        type = fieldValue;

      }

      {
        final int fieldValue = stream.getInt();
        length = fieldValue;

        // Only the length is passed on; no mode is set for the next frame here.
        cursor.records[cursor.depth + 1].length = fieldValue;
      }

      {
        // flags, reserved, count, offsetA and offsetB are read signed, so a set top bit makes them
        // negative.
        final short fieldValue = stream.getShort();
        flags = fieldValue;

      }

      {
        final short fieldValue = stream.getShort();
        reserved = fieldValue;

      }

      {
        final int fieldValue = stream.getInt();
        count = fieldValue;

      }

      {
        final int fieldValue = stream.getUnsignedShort();
        mode = fieldValue;

      }

      {
        final long fieldValue = stream.getUnsignedInt();
        extra = fieldValue;

      }

      {
        final int fieldValue = stream.getUnsignedShort();
        level = fieldValue;

      }

      {
        int fieldValue = stream.getInt();
        offsetA = fieldValue;

      }

      {
        final int fieldValue = stream.getInt();
        offsetB = fieldValue;

      }

    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {

    int value = 0;
    int bitPosition = 0;

    // Exactly the 32 bytes that read consumed are rewritten; any body bytes past them that length
    // covers are left as they are.
    stream.setPosition(startPosition);
    {
      int fieldValue = version;
      value = value | fieldValue << bitPosition;
      bitPosition += 4;
      while (bitPosition >= 8) {
        ((WritableStream) stream).putUnsignedByte((short) (value & 0xff));
        bitPosition -= 8;
        value = value >>> 8;
      }
    }

    {
      int fieldValue = instance;
      // The version nibble waits in value, so both header bytes leave together here; a version
      // over 4 bits or an instance over 12 would overlap or lose bits.
      value = value | fieldValue << bitPosition;
      bitPosition += 12;
      while (bitPosition >= 8) {
        ((WritableStream) stream).putUnsignedByte((short) (value & 0xff));
        bitPosition -= 8;
        value = value >>> 8;
      }
    }

    {
      int fieldValue = type;
      ((WritableStream) stream).putUnsignedShort(fieldValue);
    }

    {
      int fieldValue = length;
      ((WritableStream) stream).putInt(fieldValue);

    }

    {
      short fieldValue = flags;
      ((WritableStream) stream).putShort(fieldValue);
    }

    {
      short fieldValue = reserved;
      ((WritableStream) stream).putShort(fieldValue);
    }

    {
      int fieldValue = count;
      ((WritableStream) stream).putInt(fieldValue);
    }

    {
      int fieldValue = mode;
      ((WritableStream) stream).putUnsignedShort(fieldValue);
    }

    {
      long fieldValue = extra;
      ((WritableStream) stream).putUnsignedInt(fieldValue);
    }

    {
      int fieldValue = level;
      ((WritableStream) stream).putUnsignedShort(fieldValue);
    }

    {
      int fieldValue = offsetA;
      ((WritableStream) stream).putInt(fieldValue);
    }

    {
      int fieldValue = offsetB;
      ((WritableStream) stream).putInt(fieldValue);
    }

  }

  @Override
  public final Object clone() {
    try {
      final ExtendedAtomRecord result = (ExtendedAtomRecord) super.clone();
      // The copy is shallow and shares stream with the original; only context is reset.
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(final RecordCursor cursor) throws IOException {
  }

  @Override
  public final void attach(final RecordCursor cursor) throws IOException {

    context = cursor;

    cursor.handler.visitExtendedAtomRecord(cursor.records[cursor.depth].index, this);

  }

  @Override
  public final void detach(final RecordCursor cursor) throws IOException {

    context = cursor;

    cursor.handler.endExtendedAtomRecord(cursor.records[cursor.depth].index);

  }

  @Override
  public final int process(final RecordCursor cursor) throws IOException {

    final int next;

    // move the parent stream past this record (8-byte header plus body)
    cursor.records[cursor.depth - 1].stream.setPosition(
        cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
    // Example: parent startOffset 100 and length 30 put the parent stream at 138, jumping the 6
    // body bytes that read left undecoded.
    next = 0;

    return next;
  }

}
