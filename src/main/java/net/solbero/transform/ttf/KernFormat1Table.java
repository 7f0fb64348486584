/*
 * Parses a kerning format-1 subtable: an 11-byte header of one format byte and five unsigned
 * 16-bit values, then the rest of the subtable as a single opaque range. That range's length comes
 * from the parent frame, whose step must be a KernFormatHeader. writeData rewrites only the header
 * bytes in place and needs read to have run first. isFormatOne probes the format byte without
 * moving the reader. step pushes no children.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class KernFormat1Table implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public short kernFormatMask;
  public int stateSize;
  public int classTableOffset;
  public int stateArrayOffset;
  public int entryTableOffset;
  public int valueOffset;
  /**
   * Covers the subtable bytes after the header; writeData does not write them.
   */
  public StreamRange kernFormat1Data;

  public RandomAccessReader input;
  public long offset;
  public ParseContext parseContext;

  public KernFormat1Table(TtfTransform ownerTransform) {
    super();
    transform = ownerTransform;
  }

  public KernFormat1Table() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext ctx) throws IOException {
    try {
    input = ctx.frames[ctx.depth].stream;
    offset = input.getPosition();
            kernFormatMask = input.getUnsignedByte();
            stateSize = input.getUnsignedShort();
            classTableOffset = input.getUnsignedShort();
            stateArrayOffset = input.getUnsignedShort();
            entryTableOffset = input.getUnsignedShort();
            valueOffset = input.getUnsignedShort();
          // The rest of the subtable, after the 11 header bytes
          kernFormat1Data = new StreamRange(input, input.getPosition(), (int)(((KernFormatHeader)(ctx.frames[ctx.depth-1].step)).getKernFormatTableLength(ctx, ctx.depth-1)-11L)); 
    // Moves input past the wrapped bytes so parsing goes on after this subtable. Example: a table
    // length of 100 gives an 89-byte range and an 89-byte skip.
    input.skip((int)(((KernFormatHeader)(ctx.frames[ctx.depth-1].step)).getKernFormatTableLength(ctx, ctx.depth-1)-11L));
    } catch (IOException e) { throw new TransformException(ctx.toString(), e); }
  }

  /**
   * Writes the six header fields at offset; kernFormat1Data is not written back.
   */
  @Override
  public final void writeData() throws IOException {
      {
        input.setPosition(offset);
              ((WritableStream)input).putUnsignedByte(kernFormatMask);  
              ((WritableStream)input).putUnsignedShort(stateSize);  
              ((WritableStream)input).putUnsignedShort(classTableOffset);  
              ((WritableStream)input).putUnsignedShort(stateArrayOffset);  
              ((WritableStream)input).putUnsignedShort(entryTableOffset);  
              ((WritableStream)input).putUnsignedShort(valueOffset);  
      }
  }

  @Override
  public final Object clone() {
    try {
      KernFormat1Table copy = (KernFormat1Table)super.clone();
      copy.parseContext = null;
      return copy;
    } catch (CloneNotSupportedException e) {}
    throw new Error("Can't happen???");
  }

/**
 * True only when the byte at the current position is 1. Read errors yield false, and the start
 * position is always restored.
 */
public static boolean isFormatOne(ParentedTransform owner, RandomAccessReader r) throws IOException {
  long sp = r.getPosition();
  try {
    boolean fk = true;
    int fv = 0;
    
      {
        r.setPosition((sp + 0L));
        fv = r.getUnsignedByte();
        fk = (fv == (1));
      }  
    return fk;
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
      ctx.visitor.leaveKernFormat1Table(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException {
    // No child frames, so the frame ends at once.
    return 0;
  }
}
