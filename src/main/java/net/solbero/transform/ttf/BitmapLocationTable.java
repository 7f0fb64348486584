/*
 * Parses one 16-byte table-directory record whose tag is "EBLC" or "bloc". read takes the tag,
 * checksum, offset and length, and opens a range reader over the table's bytes; writeData puts the
 * four record fields back where the record was read. step swaps the frame's reader to that range,
 * pushes a child frame for it and restores the reader on the next call. isBitmapLocationTable
 * peeks at the tag and puts the reader back where it was. The context field keeps the ParseContext
 * that last entered or left, and it is cleared in clones.
 */
package net.solbero.transform.ttf;

import net.solbero.core.EncodedString;

public final class BitmapLocationTable
  implements java.lang.Cloneable, net.solbero.core.DataWriter, TtfStep
{
  final TtfTransform parent;
  public EncodedString tag;
  public long checkSum;
  public long offset;
  public long length;
  public net.solbero.core.RandomAccessReader dataStream;
  public long dataOffset;

  public ParseContext context;
  public net.solbero.core.RandomAccessReader stream;
  public long recordOffset;

  public BitmapLocationTable(TtfTransform parent)
  {
    this.parent = parent;
  }

  public BitmapLocationTable()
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
        // Position of the record's first byte; writeData seeks back here before rewriting the four
        // fields.
        recordOffset = stream.getPosition();
        tag = new EncodedString(stream,
                                stream.getPosition(),
                                4L,
                                0x00000001,
                                net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
        checkSum = stream.getUnsignedInt();
        offset = stream.getUnsignedInt();
        length = stream.getUnsignedInt();
        // The record's offset is used as an absolute position in stream, not one relative to the
        // record; dataOffset keeps it for writeData.
        dataOffset = offset;
        stream.setPosition(dataOffset);
        // dataStream covers exactly length bytes starting at offset. The skip below leaves stream
        // after the table data rather than after the 16-byte record, and state 0 of step makes up
        // for that.
        dataStream = net.solbero.core.StreamFactory
                      .createRange(stream, stream.getPosition(), length);
        stream.setPosition(stream.getPosition()+length);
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
    // stream must also be a WritableStream, or the casts throw ClassCastException. The fields are
    // written as they are now, so changes made to checkSum, offset or length after read go into
    // the record.
    stream.setPosition(recordOffset);
    tag.write((net.solbero.core.WritableStream)stream);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(checkSum);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(offset);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(length);
    // Leaves the writer at dataOffset, which is the offset seen by read, even if the offset field
    // has changed since.
    stream.setPosition(dataOffset);
  }

  @Override
  public final Object clone()
  {
    try
      {
        // Object.clone copies fields shallowly, so the copy shares tag, stream and dataStream with
        // this instance; only context is cleared.
        BitmapLocationTable result = (BitmapLocationTable)super.clone();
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
    context.visitor.leaveBitmapLocationTable(context.frames[context.depth]
                                                 .stepIndex);
  }

  @Override
  public final int step(ParseContext context)
          throws java.io.IOException
  {
    int result = -1;
    StepState cs = context.frames[context.depth];
    cs.resetFlag = false;
    while(result < 0)
      {
        switch(cs.state)
          {
            // Each path through step ends here. It sets the enclosing frame's stream to its
            // baseOffset plus 16, just past this record, because read moved the reader into the
            // table data. Returning 0 ends the loop.
            case 0:
              /* Move the parent stream past this 16-byte record. */
              context.frames[context.depth-1].stream.setPosition(
              context.frames[context.depth-1].baseOffset + 16);
              result = 0;
              continue;
            case 1:
            case 2:
              // With no data range there is nothing to descend into, so the step ends at once.
              if (dataStream == null)
                {
                  cs.state = 0;
                  continue;
                }
              // Saves the frame's reader and position, then swaps in the table range at this
              // frame's baseOffset. State 3 is set before the push, so the next step() call on
              // this frame restores the saved pair.
              cs.savedStream = cs.stream;
              cs.savedPosition = cs.stream.getPosition();
              cs.stream = dataStream;
              cs.stream.setPosition(context.frames[context.depth]
                                            .baseOffset+0);
              cs.state = 3;
              result = context.pushFrameLimited(73,
                                         context.transform.indexSubtableOffsets,
                                         (int)length);
              continue;
            case 3:
              cs.stream = cs.savedStream;
              cs.stream.setPosition(cs.savedPosition);
              cs.state = 0;
              continue;
            default:
              context.frames[context.depth].state = 0;
          }
      }
    return result;
  }

  static public boolean isBitmapLocationTable(net.solbero.core
                                                .ParentedTransform context,
                                              net.solbero.core.RandomAccessReader
                                                stream)
    throws java.io.IOException
  {
    long streamStartPosition = stream.getPosition();
    boolean result = true;
    int _componentIndex = 0;
    int componentCounter = 0;
    try
      {
        stream.setPosition(streamStartPosition + 0);
        EncodedString tag = new EncodedString(stream,
                                              stream.getPosition(),
                                              4L,
                                              0x00000001,
                                              net.solbero.core.charmap.CharMaps
                                                .CODEPAGE_1252);
        // Either tag matches only when it is spelled exactly. An IOException while reading the tag
        // gives false, and the finally block restores the starting position in every case.
        result &= tag.equals("EBLC") || tag.equals("bloc");
      }
    catch(java.io.IOException exception)
      {
        result = false;
      }
    finally
      {
        stream.setPosition(streamStartPosition);
      }
    return result;
  }

}
