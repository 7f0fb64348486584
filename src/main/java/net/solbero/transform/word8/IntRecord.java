/*
 * Reads one unsigned 32-bit value from the current parse frame's stream and can write it back at
 * the same place. read records the stream and start offset, so writeData only works after read has
 * run. register and unregister report the record to the context's current owner under the frame's
 * element index, and process has nothing further to parse.
 */
package net.solbero.transform.word8;

import java.io.EOFException;
import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntRecord implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    // Cleared on every read so that an end-of-stream flag from an earlier read does not carry
    // over.
    eof = false;
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      value = stream.getUnsignedInt();
    } catch (EOFException e) {
      eof = true;
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Seeks back to where read started, so an edited value overwrites the same bytes. The reader
    // must also be a WritableStream or the cast fails.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedInt(value);
  }

  @Override
  public final Object clone() {
    try {
      // The shallow copy shares stream and offset with this record; only context is cleared.
      final IntRecord clone = (IntRecord) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(final ParseContext context) throws IOException {
  }

  @Override
  public final void register(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitIntRecord(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endIntRecord(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public IntRecord(Word8Transform transform) {
    this.transform = transform;
  }

  public IntRecord() {
    transform = null;
  }

  /** A single unsigned, 32-bit integer. */
  public long value;
  public boolean eof;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
