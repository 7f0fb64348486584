/*
 * Parses a 16-byte font table record whose tag is EBDT or bdat. read takes the tag, version,
 * offset and length, then jumps to the offset, wraps the next length bytes as dataRange and skips
 * past them. assignVariable hands that range to the parent frame, and step moves the parent stream
 * just past the record. enter and leave report the step to the context's visitor. writeData
 * rewrites the record where read found it, so read must run first to set source and startPosition.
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

public final class BitmapDataTable implements Cloneable, DataWriter, TtfStep {
  public BitmapDataTable() {
    this.transform = null;
  }

  public BitmapDataTable(TtfTransform transform) {
    this.transform = transform;
  }

  // read method

  public final void read(ParseContext context) throws IOException {
    try {
      source = context.frames[context.depth].stream;
      startPosition = source.getPosition();

    // Four single-byte characters decoded with code page 1252, starting at the record's first
    // byte.
    this.tag = new EncodedString(source, source.getPosition(), 4, 1, CharMaps.CODEPAGE_1252);

      this.version = source.getUnsignedInt();

      this.offset = source.getUnsignedInt();

      this.length = source.getUnsignedInt();

      // The offset is used as an absolute position in the frame stream, not relative to the
      // record, so dataRange covers offset to offset+length.
      dataOffset = this.offset;
      source.setPosition(dataOffset);
      dataRange = StreamFactory.createRange(source, source.getPosition(), this.length);
      // Leaves the stream after the table body; a length of 0 gives an empty range and the
      // position stays at offset.
      source.setPosition(source.getPosition() + this.length);
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    // source must be a WritableStream or the casts below throw ClassCastException; the four fields
    // go back in read order, filling the 16 bytes from startPosition.
    source.setPosition(startPosition);

    tag.write((WritableStream) source);

    ((WritableStream) source).putUnsignedInt(version);

    ((WritableStream) source).putUnsignedInt(offset);

    ((WritableStream) source).putUnsignedInt(length);

    source.setPosition(dataOffset);  // return to the standard position
  }

  public final Object clone() {
    try {
      BitmapDataTable copy = (BitmapDataTable)super.clone();
      // super.clone copies shallowly, so tag, dataRange and source stay shared with the original;
      // only the context link is dropped.
      copy.context = null;
     return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // assignVariable
  public void assignVariable(ParseContext context) throws IOException {
    // The range is published one frame up, on the frame holding this record, and a flag is set
    // alongside it to mark it present.
    int top = context.depth - 1;
    context.frames[top].ebdtStream = dataRange;
    context.frames[top].ebdtSet = true;
  }

  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(
      context.frames[context.depth].stepIndex,
      this
    );
  }

  public final void leave(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leaveBitmapDataTable(
     context.frames[context.depth].stepIndex
    );
  }
  public final int step(ParseContext context) throws IOException {
    // move the parent stream past this 16-byte table record
    context.frames[context.depth - 1].stream.setPosition(
            context.frames[context.depth - 1].baseOffset
            + 16
    );
    return 0;
  }

  public static boolean matchesTag(ParentedTransform parent,
                                   RandomAccessReader in) throws IOException {
    long position = in.getPosition();
    boolean result = true;
    int offendingField = 0;
    int offendingOffset = 0;
    try {
      in.setPosition(position + 0);
      EncodedString s = new EncodedString(in, in.getPosition(), 4, 1,
  CharMaps.CODEPAGE_1252);
      // Either tag spelling is accepted; the finally block restores the reader position whether
      // matching succeeds, fails or throws.
      result &= (s.equals("EBDT") || s.equals("bdat"));
      return result;
    } catch (IOException e) {
      return false;
    } finally {
      in.setPosition(position);
    }
  }


  final TtfTransform transform;
public EncodedString tag;
public long version;
public long offset;
public long length;
public RandomAccessReader dataRange;
public long dataOffset;
public ParseContext context;
  public RandomAccessReader source;
  public long startPosition;
}
