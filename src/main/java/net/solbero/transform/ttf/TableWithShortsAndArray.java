/*
 * Reads a header of two unsigned 16-bit fields and one unsigned 32-bit field, followed by an array
 * of unsigned 16-bit entries. The entry count is one more than the glyph count reported by the
 * VariableIndexRecord two frames up, so that frame must hold that step type. writeData seeks back
 * to dataPosition and writes the header and then however many entries the array currently holds.
 * assignVariable passes version up to the parent frame.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TableWithShortsAndArray
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public int format;
  public int version;
  public long checksum;
  public int entries[];

  public ParseContext context;
  public RandomAccessReader stream;
  public long dataPosition;

  public TableWithShortsAndArray(TtfTransform trans) {
    transform = trans;
  }

  public TableWithShortsAndArray() {
    transform = null;
  }

  @Override
  public final void read(ParseContext context)
      throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.dataPosition = this.stream.getPosition();
      this.format = this.stream.getUnsignedShort();
      this.version = this.stream.getUnsignedShort();
      this.checksum = this.stream.getUnsignedInt();
      // One entry per glyph plus one, as counted by the record two levels up
      if (((VariableIndexRecord)context.frames[context.depth - 2].step).getGlyphCount(context, context.depth - 2) + 1 > 100000)
        throw new TransformException("Attempted to allocate an array of " + (((VariableIndexRecord)context.frames[context.depth - 2].step).getGlyphCount(context, context.depth - 2) + 1) + " items. The limit is " + 100000 + " items");
      // getGlyphCount is evaluated separately for the check, the message and the allocation. With
      // 300 glyphs, 301 entries are read, which is 602 bytes after the 8-byte header.
      this.entries = new int[((VariableIndexRecord)context.frames[context.depth - 2].step).getGlyphCount(context, context.depth - 2) + 1];
      for (int entriesIndex = 0; entriesIndex < entries.length; entriesIndex++) {
        this.entries[entriesIndex] = this.stream.getUnsignedShort();
      }
    } catch (IOException exc) {
      throw new TransformException(context.toString(), exc);
    }
  }

  @Override
  public final void writeData()
      throws IOException {
    // Writing overwrites the same bytes that read consumed, through WritableStream casts, so the
    // stream must be writable at this point.
    stream.setPosition(this.dataPosition);
    ((WritableStream)stream).putUnsignedShort(this.format);
    ((WritableStream)stream).putUnsignedShort(this.version);
    ((WritableStream)stream).putUnsignedInt(this.checksum);
    for (int entriesIndex = 0; entriesIndex < this.entries.length; entriesIndex++) {
      ((WritableStream)stream).putUnsignedShort(this.entries[entriesIndex]);
    }
  }

  @Override
  public final Object clone() {
    try {
      TableWithShortsAndArray newObj = (TableWithShortsAndArray)super.clone();
      newObj.context = null;
      // entries is copied so that edits to the copy's array leave the original unchanged. The
      // stream reference and the header values are shared or copied as plain fields, and context
      // is cleared.
      newObj.entries = this.entries == null ? null
      : this.entries.clone();
      return newObj;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context)
      throws IOException {
    int parentIndex = context.depth - 1;
    // The parent frame receives the header's version, and versionSet is raised so the parent knows
    // a value was supplied.
    context.frames[parentIndex].version = this.version;
    context.frames[parentIndex].versionSet = true;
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
    context.visitor.leaveTableWithShortsAndArray(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context)
      throws IOException {
    return 0;
  }
}
