/*
 * Holds a 3-byte record, an unsigned short followed by an unsigned byte, read from the current
 * frame's stream and written back at the same position. It has no nested content, so process
 * completes immediately.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class PackedHeader implements Cloneable, net.solbero.core.DataWriter, Word8Record {
  public PackedHeader(Word8Transform transform) {
    this.transform = transform;
  }

  public PackedHeader() {
    transform = null;
  }

  @Override
  final public void read(ParseContext context) throws IOException {
    try {
      // The stream and start position are both needed by writeData, which therefore must run only
      // after read.
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      value=stream.getUnsignedShort();
      flags=stream.getUnsignedByte();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }


  @Override
  final public void writeData() throws IOException {
    // Rewrites the 3 bytes in place; the stream must be a WritableStream or the cast fails.
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(value);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(flags);
  }

  @Override
  final public Object clone() {
    try {
      PackedHeader copy;
      copy = (PackedHeader) super.clone();
      // The copy shares the stream and values; only context is cleared until register or
      // unregister sets it.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  final public void register(ParseContext context) throws IOException {
    this.context = context;
    // Reports this record to the current owner under the frame's element index; unregister sends
    // the matching end call.
    context.currentOwner.visitPackedHeader(context.frames[context.depth].elementIndex, this);
  }

  @Override
  final public void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endPackedHeader(context.frames[context.depth].elementIndex);
  }

  @Override
  final public int process(ParseContext context) throws IOException {

    // 0 signals completion, with no child frames started.
    return 0;
  }


  /**
   * Position of the short, which writeData seeks back to.
   */
  public long startPosition;                      // start of record
  public int value;
  public short flags;

  final Word8Transform transform;      // transform this stream uses
  public ParseContext context;                            // context of this file
  public net.solbero.core.RandomAccessReader stream;
}
