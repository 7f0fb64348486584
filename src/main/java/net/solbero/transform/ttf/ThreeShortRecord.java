package net.solbero.transform.ttf;

/**
 * Record of three unsigned 16-bit values (6 bytes) with no children.
 */
public final class ThreeShortRecord
  implements java.lang.Cloneable, net.solbero.core.DataWriter, TtfStep
{
  final TtfTransform parent;
  public int first;
  public int second;
  public int third;

  public ParseContext context;
  public net.solbero.core.RandomAccessReader stream;
  public long startPosition;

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
        startPosition = stream.getPosition();
        first = stream.getUnsignedShort();
        second = stream.getUnsignedShort();
        third = stream.getUnsignedShort();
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
    // Rewrites the same 6 bytes at the spot read() started from; the stream must be writable.
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(first);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(second);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(third);
  }

  @Override
  public final Object clone()
  {
    try
      {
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
    context.visitor.enterStep(context.frames[context.depth].stepIndex, this);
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
    // No children, so the step is done as soon as it is called.
    return 0;
  }

}
