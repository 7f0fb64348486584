/*
 * Reads a 4-byte tag decoded with code page 1252 and three unsigned 32-bit values, then wraps
 * rangeSize bytes of the stream as a separate reader, rangeData. writeData puts the tag and the
 * three values back at startPosition and then moves the stream to dataOffset. step swaps the
 * frame's stream for rangeData, pushes a child frame limited to rangeSize, and afterwards restores
 * the saved stream and position. Its state 0 moves the parent frame's stream to 16 bytes past that
 * frame's baseOffset.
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

/** A tagged entry that points at a range of the font data. */
public final class StringTableEntry implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;
  public StringTableEntry(TtfTransform t) { this.transform=t; }
  public StringTableEntry() { this.transform=null; }

  public EncodedString charset;
  public long offset;
  public long length;
  public long rangeSize;
  public RandomAccessReader rangeData;
  public long dataOffset;


  /** Context of the last enter or leave; cleared in clones. */
  public ParseContext context;

  public RandomAccessReader stream;
  public long startPosition;

  @Override
  public final void read(ParseContext ctx) throws IOException
  {
    try
    {
      stream = ctx.frames[ctx.depth].stream;
      startPosition = stream.getPosition();


        // The tag covers the 4 bytes at the current position and is decoded with code page 1252.
        charset = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
        offset = stream.getUnsignedInt();
        length = stream.getUnsignedInt();
        rangeSize = stream.getUnsignedInt();
        // The range is located by the value read into length, not by offset. For example, length
        // 200 and rangeSize 50 wrap bytes 200..249.
        dataOffset = length;
        stream.setPosition(dataOffset);
        rangeData = StreamFactory.createRange(stream, stream.getPosition(), rangeSize);
        // The position then moves rangeSize further from wherever createRange left it.
        stream.setPosition(stream.getPosition()+rangeSize);


    }
    catch(IOException e)
    {
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    stream.setPosition(startPosition);





        // The tag and the three 4-byte values are rewritten in read order from startPosition;
        // rangeData's bytes are not written here.
        charset.write((WritableStream) stream);
        ((WritableStream) stream).putUnsignedInt(offset);
        ((WritableStream) stream).putUnsignedInt(length);
        ((WritableStream) stream).putUnsignedInt(rangeSize);
        // The stream ends at dataOffset, which is where read found the range data.
        stream.setPosition(dataOffset);

  }

  @Override
  public final Object clone()
  {
    try
    {
      // The clone is shallow, so charset, rangeData and stream stay shared with the original.
      StringTableEntry c = (StringTableEntry) super.clone();
      c.context = null;
      return c;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");  // shouldn't get here
    }
  }

  /**
   * Returns true only while the reader's position is before its size; the transform argument is
   * not consulted.
   */
  public static boolean hasRemaining(ParentedTransform p,RandomAccessReader stream) throws IOException
  {
    if( stream.getPosition()>=stream.getSize() )
    {
      return false;
    }
    return true;
  }

  @Override
  public void assignVariable(ParseContext ctx) throws IOException { }

  @Override
  public final void enter(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.leaveStringTableEntry(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException
  {
    int signal = -1;
    StepState f = ctx.frames[ctx.depth];
    f.advanced = false;
    while (signal < 0)
    {
      switch (f.state)
      {
        case 0:
          // Moves the parent frame's stream to its baseOffset plus 16 and ends the step with 0;
          // the current depth must be at least 1.
          ctx.frames[ctx.depth-1].stream.setPosition(ctx.frames[ctx.depth-1].baseOffset+16);
          signal = 0;
          continue;

        case 1:
        case 2:
          // Without a range reader there is nothing to descend into, so the step goes straight to
          // state 0.
          if (rangeData == null) { f.state = 0; continue; }
          // The current stream and its position are saved so that state 3 can restore them once
          // the child frame over rangeData returns.
          f.savedStream = f.stream;
          f.savedPosition = f.stream.getPosition();
          f.stream = rangeData;
          // The range reader is set to the current frame's baseOffset before the child frame reads
          // from it.
          f.stream.setPosition(ctx.frames[ctx.depth].baseOffset+0);
          f.state = 3;
          // The child frame is limited to rangeSize cast to int; state 3 is set first so that the
          // return from the child lands there.
          signal = ctx.pushFrameLimited(24, ctx.transform.subBlockRecord, (int) rangeSize);
          continue;

        case 3:
          // Puts back the outer stream and position saved before the descent, so the caller
          // continues where it left off.
          f.stream = f.savedStream;
          f.stream.setPosition(f.savedPosition);
          f.state = 0;
          continue;

        default:
          ctx.frames[ctx.depth].state = 0;
          continue;  // re-drive
      }
    }
    return signal;
  }
}
