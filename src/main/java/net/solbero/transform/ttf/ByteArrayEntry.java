/*
 * Reads a count-prefixed run of unsigned bytes from the current frame's stream, records that
 * stream and the start position, and can later write the count and bytes back over the same place.
 * read must run before writeData, because writeData depends on stream and dataStart as read set
 * them and casts the stream to WritableStream. enter and leave hand this entry to the visitor.
 * step returns 0 at once, so no child frames are pushed.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** A length-prefixed array of unsigned bytes. */
public final class ByteArrayEntry implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;
  public ByteArrayEntry(TtfTransform t) { this.transform=t; }
  public ByteArrayEntry() { this.transform=null; }

  /**
   * Read from an unsigned 16-bit field, so after read it is in the range 0..65535.
   */
  public int itemCount;
  public int[] values;


  /** Context of the last enter or leave; cleared in clones. */
  public ParseContext context;

  public RandomAccessReader stream;
  public long dataStart;

  @Override
  public final void read(ParseContext ctx) throws IOException
  {
    try
    {
      stream = ctx.frames[ctx.depth].stream;
      dataStart = stream.getPosition();


        itemCount = stream.getUnsignedShort();
        if (itemCount > 100000)
          throw new TransformException("Attempted to allocate an array of " + itemCount + " items. The limit is 100000 items");
        values = new int[this.itemCount];
        for (int i = 0; i < values.length; ++i)
        {
          values[i] = stream.getUnsignedByte();
        }


    }
    catch(IOException e)
    {
      // Any IOException from reading is rethrown as a TransformException carrying ctx's text, so
      // the failure names its place in the parse.
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Writing restarts at the recorded start, so the count and bytes land where they were read;
    // the count comes from itemCount and the byte total from values.length, and the layout only
    // matches the original when the two agree.
    stream.setPosition(dataStart);



    ((WritableStream) stream).putUnsignedShort(itemCount);
    for (int i = 0; i < values.length; ++i)
    {
      ((WritableStream) stream).putUnsignedByte((short) values[i]);
    }

  }

  @Override
  public final Object clone()
  {
    try
    {
      // super.clone copies fields shallowly, so stream and transform stay shared, while values
      // gets its own copy and edits in the clone do not reach the original.
      ByteArrayEntry c = (ByteArrayEntry) super.clone();
      c.context = null;
      c.values = (this.values == null) ? null : this.values.clone();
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
    // ctx is stored before the visit so the visitor can reach it through the entry's context
    // field.
    this.context = ctx;
    ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.leaveByteArrayEntry(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException
  {
    return 0;
  }
}
