/*
 * Reads a fixed 6-byte record of three unsigned 16-bit values (start, end and classValue) from the
 * current frame's stream and notes where it began. writeData writes the three values back at that
 * position, so edits made to the fields after read are stored in place; the stream must be a
 * WritableStream. step returns 0 at once, so the record pushes no child frames.
 */
package net.solbero.transform.ttf;

public final class ThreeShortRecord
  implements java.lang.Cloneable, net.solbero.core.DataWriter, TtfStep
{
  final TtfTransform parent;
  public int start;
  public int end;
  public int classValue;

  public ParseContext context;
  public net.solbero.core.RandomAccessReader stream;
  public long offset;

  public ThreeShortRecord(TtfTransform parent)
  {
    this.parent = parent;
  }

  public ThreeShortRecord()
  {
    parent = null;
  }

  @Override
  public final void read(ParseContext inContext)
    throws java.io.IOException
  {
    try
      {
        stream = inContext.frames[inContext.depth].stream;
        // Kept for writeData; the three reads that follow mean the record spans offset to offset +
        // 6.
        offset = stream.getPosition();
        start = stream.getUnsignedShort();
        end = stream.getUnsignedShort();
        classValue = stream.getUnsignedShort();
      }
    catch(java.io.IOException e)
      {
        throw new net.solbero.core.TransformException(inContext.toString(),
                                                      e);
      }
  }

  @Override
  public final void writeData()
    throws java.io.IOException
  {
    stream.setPosition(offset);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(start);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(end);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(classValue);
  }

  @Override
  public final Object clone()
  {
    try
      {
        // Shallow copy: the clone shares stream and has the same offset, so its writeData targets
        // the same bytes; only context is cleared.
        ThreeShortRecord result = (ThreeShortRecord)super.clone();
        result.context = null;
        return result;
      }
    catch(java.lang.CloneNotSupportedException e)
      {
        throw new Error("Can't happen???");
      }
  }

  @Override
  public void assignVariable(ParseContext c)
    throws java.io.IOException
  {
  }

  @Override
  public final void enter(ParseContext context)
          throws java.io.IOException
  {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context)
          throws java.io.IOException
  {
    this.context = context;
    context.visitor.leaveThreeShortRecord(context.frames[context.depth]
                                                 .stepIndex);
  }

  @Override
  public final int step(ParseContext context)
          throws java.io.IOException
  {
    return 0;
  }

}
