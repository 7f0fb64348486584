/*
 * Parses one directory record made of a four-character tag, a checksum, an offset and a length,
 * and exposes the bytes it points at as a range reader. read follows offset to build data and then
 * moves the stream on by length. step then puts the parent frame's stream back to a fixed distance
 * past its base offset. assignVariable hands data to the parent frame as its glyf stream.
 * writeData rewrites the record fields at startPosition, and isGlyfTable checks a record's tag and
 * restores the stream position.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class SizedRangeTable
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public EncodedString tag;
  public long checksum;
  public long offset;
  public long length;
  public RandomAccessReader data;
  public long dataOffset;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public SizedRangeTable(TtfTransform trans) {
    transform = trans;
  }

  public SizedRangeTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext context)
      throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = this.stream.getPosition();
      this.tag = new EncodedString(this.stream, this.stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
      this.checksum = this.stream.getUnsignedInt();
      this.offset = this.stream.getUnsignedInt();
      this.length = this.stream.getUnsignedInt();
      // The offset is used as an absolute position in this same stream. For offset 0x200 and
      // length 0x80, data is created from position 0x200 with length 0x80, and the stream position
      // is then moved on by 0x80.
      this.dataOffset = this.offset;
      this.stream.setPosition(this.dataOffset);
      this.data = StreamFactory.createRange(this.stream, this.stream.getPosition(), this.length);
      this.stream.setPosition(this.stream.getPosition() + this.length);
    } catch (IOException exc) {
      throw new TransformException(context.toString(), exc);
    }
  }

  @Override
  public final void writeData()
      throws IOException {
    stream.setPosition(this.startPosition);
    this.tag.write((WritableStream)this.stream);
    ((WritableStream)stream).putUnsignedInt(this.checksum);
    ((WritableStream)stream).putUnsignedInt(this.offset);
    ((WritableStream)stream).putUnsignedInt(this.length);
    // After the four fields are rewritten, the stream is left at dataOffset rather than after the
    // record.
    this.stream.setPosition(this.dataOffset);
  }

  @Override
  public final Object clone() {
    try {
      SizedRangeTable newObj = (SizedRangeTable)super.clone();
      newObj.context = null;
      return newObj;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context)
      throws IOException {
    int parentIndex = context.depth - 1;
    // Stores data on the parent frame and raises glyfStreamSet. A later call from another record
    // overwrites the stream stored earlier.
    context.frames[parentIndex].glyfStream = this.data;
    context.frames[parentIndex].glyfStreamSet = true;
  }

  @Override
  public final void enter(ParseContext context)
      throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context)
      throws IOException {
    this.context = context;
    context.visitor.leaveSizedRangeTable(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context)
      throws IOException {
    // Move the parent reader past this 16-byte record (tag, checksum, offset, length)
    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].baseOffset + 16L);
    return 0;
  }

  static public boolean isGlyfTable(ParentedTransform p, RandomAccessReader stream0) throws IOException {
    boolean result = true;
    // The starting position is saved so the finally block can restore it on every path, including
    // the early false return. Any IOException while reading the tag makes the result false.
    // Otherwise the first four bytes, read as code page 1252 text, must equal "glyf".
    long pos0 = stream0.getPosition();
    try {
      stream0.setPosition(pos0 + 0L);
      result &= new EncodedString(stream0, stream0.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252).equals("glyf");
    } catch (IOException exc) {
      return false;
    } finally {
      stream0.setPosition(pos0);
    }
    return result;
  }
}
