/*
 * Parses the 16-byte table-directory record of the 'maxp' table, then walks three data regions in
 * order: the table's own bytes, the loca table data and the glyf table data. read decodes the
 * record and builds a range reader over the maxp bytes. step swaps the frame's reader to each
 * region in turn, pushes a child frame for it and restores the reader on the following call. The
 * loca and glyf readers come from the SfntOffsetTableTransform two frames up. writeData rewrites
 * the record in place, and isMaxpTable peeks at the tag without moving the reader.
 */
package net.solbero.transform.ttf;

import net.solbero.core.EncodedString;

public final class MaxpTable2
  implements java.lang.Cloneable, net.solbero.core.DataWriter, TtfStep
{
  final TtfTransform parent;
  public EncodedString tag;
  public long checksum;
  public long offset;
  public long length;
  public net.solbero.core.RandomAccessReader data;
  public long dataOffset;

  public ParseContext context;
  public net.solbero.core.RandomAccessReader stream;
  public long startPosition;

  public MaxpTable2(TtfTransform parent)
  {
    this.parent = parent;
  }

  public MaxpTable2()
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
        tag = new EncodedString(stream,
                                stream.getPosition(),
                                4L,
                                0x00000001,
                                net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
        checksum = stream.getUnsignedInt();
        offset = stream.getUnsignedInt();
        length = stream.getUnsignedInt();
        // The record's offset is used as an absolute position in stream; dataOffset keeps it for
        // writeData.
        dataOffset = offset;
        stream.setPosition(dataOffset);
        // data spans length bytes from offset. Afterwards stream sits after the table data, not
        // after the record.
        data = net.solbero.core.StreamFactory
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
    // stream must be a WritableStream. This writes the current field values over the 16 bytes read
    // earlier, then leaves the writer at dataOffset.
    stream.setPosition(startPosition);
    tag.write((net.solbero.core.WritableStream)stream);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(checksum);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(offset);
    ((net.solbero.core.WritableStream)stream).putUnsignedInt(length);
    stream.setPosition(dataOffset);
  }

  @Override
  public final Object clone()
  {
    try
      {
        // Shallow copy: tag, stream and data stay shared, and only context is cleared.
        MaxpTable2 result = (MaxpTable2)super.clone();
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
    context.visitor.leaveMaxpTable2(context.frames[context.depth]
                                                 .stepIndex);
  }

  @Override
  public final int step(ParseContext context)
          throws java.io.IOException
  {
    int result = -1;
    StepState cs = context.frames[context.depth];
    cs.resetFlag = false;
    // When all three regions exist, successive calls run 1 (push maxp), then 3, 4 (push loca),
    // then 5, 6 (push glyf), then 7, 0 (return 0).
    while(result < 0)
      {
        switch(cs.state)
          {
            // Each path through step ends here. It places the enclosing frame's stream just past
            // the 16-byte record, because read left it at the end of the table data, and returns
            // 0.
            case 0:
              /* Move the parent stream past this 16-byte record. */
              context.frames[context.depth-1].stream.setPosition(
              context.frames[context.depth-1].baseOffset + 16);
              result = 0;
              continue;
            case 1:
            case 2:
              // Without maxp data the step goes straight to the loca region instead of ending.
              if (data == null)
                {
                  cs.state = 4;
                  continue;
                }
              // All three regions use the same swap pattern. Save the frame's reader and position,
              // switch to the region reader at this frame's baseOffset, set the resume state, then
              // push. The matching odd state (3, 5, 7) restores the saved pair on the next call
              // and moves on to the next region.
              cs.savedStream = cs.stream;
              cs.savedPosition = cs.stream.getPosition();
              cs.stream = data;
              cs.stream.setPosition(context.frames[context.depth]
                                            .baseOffset+0);
              cs.state = 3;
              // Only the maxp child is bounded by length; the loca and glyf children are pushed
              // with pushFrame, which takes no limit.
              result = context.pushFrameLimited(54, // Data inside the 'maxp' table
                                         context.transform.maxpTable,
                                         (int)length);
              continue;
            case 3:
              cs.stream = cs.savedStream;
              cs.stream.setPosition(cs.savedPosition);
              cs.state = 4;
              continue;
            case 4:
              // frames[depth-2].step must be an SfntOffsetTableTransform, or this cast throws
              // ClassCastException. A null loca stream skips to the glyf region.
              if (((SfntOffsetTableTransform)context.frames[context.depth-2]
                                                    .step).getLocaTableDataStream(context, context.depth-2)
                 == null)
                {
                  cs.state = 6;
                  continue;
                }
              cs.savedStream = cs.stream;
              cs.savedPosition = cs.stream.getPosition();
              // getLocaTableDataStream is called a second time to fetch the reader that the check
              // above found non-null.
              cs.stream = ((SfntOffsetTableTransform)context.frames[context
                                                                   .depth-2]
                             .step).getLocaTableDataStream(context, context.depth-2);
              cs.stream.setPosition(context.frames[context.depth]
                                            .baseOffset+0);
              cs.state = 5;
              result = context.pushFrame(55,
                                         context.transform.indexArrays);
              continue;
            case 5:
              cs.stream = cs.savedStream;
              cs.stream.setPosition(cs.savedPosition);
              cs.state = 6;
              continue;
            case 6:
              // A null glyf stream ends the step through state 0.
              if (((SfntOffsetTableTransform)context.frames[context.depth-2]
                                                    .step)
                    .getGlyfTableDataStream(context, context.depth-2)
                  == null)
                {
                  cs.state = 0;
                  continue;
                }
              cs.savedStream = cs.stream;
              cs.savedPosition = cs.stream.getPosition();
              cs.stream = ((SfntOffsetTableTransform)context.frames[context
                                                                 .depth-2]
                             .step).getGlyfTableDataStream(context, context.depth-2);
              cs.stream.setPosition(context.frames[context.depth]
                                            .baseOffset+0);
              cs.state = 7;
              result = context.pushFrame(56,
                                         context.transform.offsetMarker);
              continue;
            case 7:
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

  static public boolean isMaxpTable(net.solbero.core
                                      .ParentedTransform context,
                                    net.solbero.core.RandomAccessReader stream)
    throws java.io.IOException
  {
    long streamStartPosition = stream.getPosition();
    boolean result = true;
    int _componentIndex = 0;
    int componentCounter = 0;
    try
      {
        stream.setPosition(streamStartPosition + 0);
        // Only the exact tag "maxp" matches. A read failure gives false, and the finally block
        // restores the starting position either way.
        result &= (new EncodedString(stream,
                                     stream.getPosition(),
                                     4L,
                                     0x00000001,
                                     net.solbero.core.charmap.CharMaps
                                       .CODEPAGE_1252)
                          .equals("maxp"));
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
