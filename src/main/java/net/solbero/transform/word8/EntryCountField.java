package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Bookmark descriptor (BKF): the index of the bookmark end, then 16 bits of table-column bits (itcFirst 7, fPub 1, itcLim 7, fCol 1).
 */
public final class EntryCountField implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** index of the matching bookmark end */
  public short ibkl;
  /** itcFirst, fPub, itcLim and fCol, low bits first */
  public int columnBits;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public EntryCountField(Word8Transform transform) {
    this.transform = transform;
  }

  public EntryCountField() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // Signed here and written back with putShort, so all 16 bits round-trip unchanged.
      ibkl = stream.getShort();
      // Read unsigned so the packed bits stay in 0..65535 with no sign extension; writeData puts
      // the same 16 bits back.
      columnBits = stream.getUnsignedShort();
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewrites the 4 bytes in read order. Only read sets stream and offset, so read must run
    // first, and the stream must be a WritableStream or the cast fails.
    stream.setPosition(offset);
    ((WritableStream) stream).putShort(ibkl);
    ((WritableStream) stream).putUnsignedShort(columnBits);
  }

  @Override
  public final Object clone() {
    try {
      EntryCountField copy = (EntryCountField) super.clone();
      // The copy keeps the stream and offset, so writeData on it overwrites the same bytes;
      // register sets context again.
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
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // currentOwner must be non-null here, unlike DoubleValueTransform, which checks it.
    context.currentOwner.visitEntryCountField(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endEntryCountField(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    // No child frames.
    return 0;
  }
}
