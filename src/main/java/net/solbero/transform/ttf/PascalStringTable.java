/*
 * Reads a length-prefixed string: one unsigned byte gives the count, and the bytes after it are
 * wrapped as an EncodedString under the code page 1252 char map. The position of the count byte is
 * kept in offset, so writeData can seek back there and write the count byte and then the string's
 * bytes. enter and leave store the context and report this object to the visitor.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class PascalStringTable
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public short length;
  public EncodedString value;

  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;

  public PascalStringTable(TtfTransform trans) {
    transform = trans;
  }

  public PascalStringTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext context)
      throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.offset = this.stream.getPosition();
      // The count runs from 0 to 255 and is held in a short. A prefix byte of 5 passes 5 as the
      // string length, with the position just past the prefix as the start.
      this.length = this.stream.getUnsignedByte();
      this.value = new EncodedString(this.stream, this.stream.getPosition(), this.length, 1, CharMaps.CODEPAGE_1252);
    } catch (IOException exc) {
      throw new TransformException(context.toString(), exc);
    }
  }

  @Override
  public final void writeData()
      throws IOException {
    // Writing goes through WritableStream casts, so the stream captured by read must also be
    // writable when writeData runs.
    stream.setPosition(this.offset);
    ((WritableStream)stream).putUnsignedByte(this.length);
    this.value.write((WritableStream)this.stream);
  }

  @Override
  public final Object clone() {
    try {
      PascalStringTable newObj = (PascalStringTable)super.clone();
      newObj.context = null;
      return newObj;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context)
      throws IOException {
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
    context.visitor.leavePascalStringTable(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context)
      throws IOException {
    return 0;
  }
}
