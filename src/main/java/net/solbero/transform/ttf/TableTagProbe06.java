/*
 * Parses one 16-byte table directory entry: a 4-byte tag decoded with code page 1252, a checksum,
 * the table offset and the table length. read checks that the length fits an int and that the
 * table's last byte can be read, then builds a range reader over the table bytes as data. step
 * moves the parent past the entry, then parses data through a length-limited child frame by
 * swapping the frame's stream and restoring it afterwards. isCvtTable probes for the "cvt " tag
 * without moving the reader.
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

final public class TableTagProbe06 implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public EncodedString tag;
  public long checksum;
  /**
   * Here offset is where the table's data starts; the entry's own position is startPosition.
   */
  public long offset;
  public long length;
  public RandomAccessReader data;
  /**
   * Copy of offset, used when seeking back to the table data.
   */
  public long savedOffset;

  public RandomAccessReader input;
  public long startPosition;
  public ParseContext parseContext;

  public TableTagProbe06(TtfTransform ownerTransform) {
    super();
    transform = ownerTransform;
  }

  public TableTagProbe06() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext ctx) throws IOException {
    try {
    input = ctx.frames[ctx.depth].stream;
    startPosition = input.getPosition();
          tag = new EncodedString(input, input.getPosition(), 4L, (1),CharMaps.CODEPAGE_1252); 
          checksum = input.getUnsignedInt();
          offset = input.getUnsignedInt();
          length = input.getUnsignedInt();
      savedOffset = offset;
      // Guards the later (int)length casts in step and elsewhere.
      if (length > Integer.MAX_VALUE)
        throw new IOException("Table length out of range: " + length);
      // A zero length skips the probe. Example: offset 100 and length 4 read byte 103, so a short
      // input fails here rather than later.
      if (length > 0) {
        // The last byte of the table must lie within the input
        input.setPosition(savedOffset + length - 1);
        input.getUnsignedByte();
      }
      input.setPosition(savedOffset);
    data = StreamFactory.createRange(input, input.getPosition(), length);
    // Leaves input at the end of the table data, not after the 16-byte entry.
    input.setPosition(input.getPosition() + (length));
    } catch (IOException e) { throw new TransformException(ctx.toString(), e); }
  }

  /**
   * Rewrites the 16 entry bytes at startPosition, then seeks to the table data; the table contents
   * are not written. It needs read to have run first and a writable input.
   */
  @Override
  public final void writeData() throws IOException {
      {
        input.setPosition(startPosition);
            tag.write((WritableStream)input);  
              ((WritableStream)input).putUnsignedInt(checksum);  
              ((WritableStream)input).putUnsignedInt(offset);  
              ((WritableStream)input).putUnsignedInt(length);  
      }
                input.setPosition(savedOffset);
  }

  @Override
  public final Object clone() {
    try {
      TableTagProbe06 copy = (TableTagProbe06)super.clone();
      // Shallow copy: input, tag and data stay shared with the original.
      copy.parseContext = null;
      return copy;
    } catch (CloneNotSupportedException e) {}
    throw new Error("Can't happen???");
  }

/**
 * Compares the 4-byte tag with "cvt ", trailing space included. Read errors yield false, and the
 * start position is always restored.
 */
public static boolean isCvtTable(ParentedTransform owner, RandomAccessReader r) throws IOException {
  long sp = r.getPosition();
  try {
    boolean tn = true;
    EncodedString tv = null;
      
      {
        r.setPosition((sp + 0L));
        tv = new EncodedString(r, r.getPosition(), 4L, (1),CharMaps.CODEPAGE_1252); 
        tn = (tv.equals("cvt "));
      }                    
    return tn;
  } catch (IOException e) { 
    return false;
  } finally {
    r.setPosition(sp);
  }
}

  @Override
  public void assignVariable(ParseContext ctx) throws IOException {
  }

  @Override
  public final void enter(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException {
      parseContext = ctx;
      ctx.visitor.leaveTableTagProbe06(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException {
    // Runs until a non-negative result. State 0 ends the entry. States 1 and 2 start a child over
    // the table data. State 3 restores the stream after that child.
    int result = -1;
    final StepState sl = ctx.frames[ctx.depth];
    sl.done = false;
    while (result < 0) {
      switch (sl.state) {
      case 0:
        // Move the parent past this 16-byte directory entry
        ctx.frames[ctx.depth-1].stream.setPosition(ctx.frames[ctx.depth-1].baseOffset + 16L);
        result = 0;
        continue;

      case 1: case 2:
        // With no data range, as when read has not run, there is nothing to parse.
        if (data == null) {
          sl.state = 0;
          continue;
        }

        // Parse the table data through its own range reader
        sl.savedStream = sl.stream;
        // Saved so state 3 can return the frame to its original stream and position.
        sl.savedPosition = sl.stream.getPosition(); 
      sl.stream = data;
        // This frame's baseOffset is used as a position inside the range reader.
        sl.stream.setPosition(ctx.frames[ctx.depth].baseOffset + 0L);

      sl.state = 3;
      // The child is limited to length bytes; state 3 is set first so the stream swap is undone
      // when the child finishes.
      result = ctx.pushFrameLimited(40, ctx.transform.shortArrayRecord, (int)length); 
      continue;

      case 3:
      sl.stream = sl.savedStream;
      sl.stream.setPosition(sl.savedPosition);

        sl.state = 0;
        continue;

      default:
        sl.state = 0;
        continue;
      }
    }
    return result;
  }
}
