/*
 * Parses a record made of a one-byte kind, an unsigned 16-bit count and that many single bytes,
 * and writes it back in place. read takes the stream and start position from the cursor's current
 * frame. writeData later rewinds to that position and writes the same layout again. enter and exit
 * report the record and the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedByteArrayRecord3 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public CountedByteArrayRecord3(Excel8Transform transform) {
    this.transform = transform;
  }

  public CountedByteArrayRecord3() {
    this.transform = null;
  }

  public short kind;

  /**
   * Byte count read from the stream; writeData writes it unchanged, so it must be kept equal to
   * values.length whenever values is replaced.
   */
  public int length;

  public int[] values;

  public RecordCursor context;

  public RandomAccessReader stream;

  /**
   * Offset where read began; writeData seeks back here so that edits overwrite the bytes they came
   * from.
   */
  public long startPosition;

  @Override
  public final void read(RecordCursor context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = stream.getPosition();
      this.kind = stream.getUnsignedByte();
      this.length = stream.getUnsignedShort();
      if (length > 100000) {
        throw new TransformException("Attempted to allocate an array of "+length+" items. The limit is 100000 items");
      }
      this.values = new int[length];
      for (int i = 0; i < values.length; i++) {
        // Each byte is widened into its own int slot, so every entry lies between 0 and 255.
        values[i] = stream.getUnsignedByte();
      }
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedByte(kind);
    ((WritableStream)stream).putUnsignedShort(length);
    for (int i = 0; i < values.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)values[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      CountedByteArrayRecord3 rec = (CountedByteArrayRecord3)super.clone();
      // The copy drops the cursor and gets its own values array, so editing the clone's bytes
      // leaves the original untouched; the stream and start position stay shared.
      rec.context = null;
      rec.values = values == null ? null : values.clone();
      return rec;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }
  @Override
  public final void enter(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }
  @Override
  public final void exit(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.endCountedByteArrayRecord3(cursor.frames[cursor.depth].count);
  }
  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Returns 0 without moving any stream.
    return 0;
  }
}
