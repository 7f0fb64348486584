/*
 * Reads a header of a 32-bit version and three unsigned 16-bit offsets, then visits the three
 * sub-tables at those offsets, each measured from the enclosing frame's baseOffset. It pushes the
 * repeatedUShortTable step at the first offset and subBlockRecord at the second and third. read
 * also copies the offsets into the next frame's recordCount, firstOffset and secondOffset, and
 * step reads those fields from its own frame. The first offset is also exposed as a frame
 * variable: read clears hasValue, assignVariable sets it, and readVariable fails until then.
 */
package net.solbero.transform.ttf;

public final class ScriptListTable
  implements java.lang.Cloneable, net.solbero.core.DataWriter, TtfStep
{
  final TtfTransform parent;
  public long version;
  public int scriptListOffset;
  public int featureListOffset;
  public int lookupListOffset;

  public ParseContext context;
  public net.solbero.core.RandomAccessReader stream;
  public long offset;

  public ScriptListTable(TtfTransform parent)
  {
    this.parent = parent;
  }

  public ScriptListTable()
  {
    parent = null;
  }

  /**
   * Returns the value stored in frames[inIndex], which need not be the current frame. It throws
   * TransformException while hasValue is false, that is, after read and before assignVariable has
   * run for that frame.
   */
  public final int readVariable(ParseContext inContext,
                                int inIndex)
    throws java.io.IOException
  {
    if (!inContext.frames[inIndex].hasValue)
      throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named varScriptListOffset.");
    return inContext.frames[inIndex].value;
  }

  @Override
  public final void read(ParseContext inContext)
    throws java.io.IOException
  {
    try
      {
        stream = inContext.frames[inContext.depth].stream;
        offset = stream.getPosition();
        version = stream.getUnsignedInt();
        scriptListOffset = stream.getUnsignedShort();
        // The offsets are written into frames[depth+1], so the frames array needs a slot one
        // deeper than the current depth.
        inContext.frames[inContext.depth+1].recordCount = scriptListOffset;
        featureListOffset = stream.getUnsignedShort();
        inContext.frames[inContext.depth+1].firstOffset = featureListOffset;
        lookupListOffset = stream.getUnsignedShort();
        inContext.frames[inContext.depth+1].secondOffset = lookupListOffset;
        // Invalidates the variable until assignVariable runs again.
        inContext.frames[inContext.depth].hasValue = false;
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
    // Rewrites the 10-byte header (4 + 2 + 2 + 2) at the position read started from; stream must
    // be a WritableStream.
    stream.setPosition(offset);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(version);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(scriptListOffset);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(featureListOffset);
    ((net.solbero.core.WritableStream)stream).putUnsignedShort(lookupListOffset);
  }

  @Override
  public final Object clone()
  {
    try
      {
        ScriptListTable result = (ScriptListTable)super.clone();
        result.context = null;
        return result;
      }
    catch(java.lang.CloneNotSupportedException e)
      {
        throw new Error("Can't happen???");
      }
  }

  @Override
  public void assignVariable(ParseContext context)
          throws java.io.IOException
  {
    // A distance of 0 means the variable lives in the current frame.
    int frameIndex = context.depth - /*varScriptListOffset*/ 0;
    context.frames[frameIndex].value = scriptListOffset;
    context.frames[frameIndex].hasValue = true;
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
    context.visitor.leaveScriptListTable(context.frames[context.depth]
                                                 .stepIndex);
  }

  @Override
  public final int step(ParseContext context)
          throws java.io.IOException
  {
    int result = -1;
    StepState cs = context.frames[context.depth];
    cs.resetFlag = false;
    /* Seeks to each of the three offsets, relative to the parent's base, and descends into it. */
    while(result < 0)
      {
        switch(cs.state)
          {
            case 0: result = 0;
              continue;
            case 1:
            case 2:
            case 3:
              // States 1 to 3 all start here. With a parent baseOffset of 1000 and recordCount 10,
              // the stream moves to 1010 before the repeatedUShortTable step is pushed;
              // firstOffset and secondOffset are handled the same way in states 4 and 5.
              cs.stream.setPosition(context.frames[context.depth-1]
                                            .baseOffset +
                      context.frames[context.depth].recordCount);
              cs.state = 4;
              result = context.pushFrame(111,
                                         context.transform.repeatedUShortTable);
              continue;
            case 4:
              cs.stream.setPosition(context.frames[context.depth-1]
                                            .baseOffset +
                      context.frames[context.depth].firstOffset);
              cs.state = 5;
              result = context.pushFrame(112,
                                         context.transform.subBlockRecord);
              continue;
            case 5:
              cs.stream.setPosition(context.frames[context.depth-1]
                                            .baseOffset +
                      context.frames[context.depth].secondOffset);
              // State 0 is set before the last push, so the call after that child returns 0.
              cs.state = 0;
              result = context.pushFrame(113,
                                         context.transform.subBlockRecord);
              continue;
            default:
              context.frames[context.depth].state = 0;
          }
      }
    return result;
  }

}
