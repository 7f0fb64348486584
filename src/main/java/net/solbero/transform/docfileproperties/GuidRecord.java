package net.solbero.transform.docfileproperties;

import java.io.IOException;
import java.util.Arrays;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Sixteen-byte identifier followed by an int offset. advance seeks to that offset and pushes a
 * child frame there.
 */
public final class GuidRecord implements Cloneable , DataWriter, RecordHandler
{
  final DocfilepropertiesTransform owner;

/** GUID value. */
  public int[] guid;

/** Stream offset handed on to the next frame. */
  public int target;

  /**  Current ParseContext exposed to handlers. */
  public ParseContext context;

  /** Current stream exposed to handlers. */
  public RandomAccessReader stream;

  /** Start position of this fragment. */
  public long offset;

 public GuidRecord(DocfilepropertiesTransform transform)
   {
     this.owner=transform;
   }

 public GuidRecord()
   {
     this.owner=null;
   }

/** Read fixed size contents.
 */
  @Override
  public final void read(ParseContext context) throws IOException
    {
      try {
    this.stream=context.frames[context.depth].stream;
    offset=stream.getPosition();
    // Each of the 16 bytes is stored as an unsigned value from 0 to 255.
    this.guid = new int [16]; for (int i=0;i<guid.length;i++)
  this.guid[i] = stream.getUnsignedByte();
target = stream.getInt();
// Hands the offset to the next frame through its childCount. A frame must exist at depth+1.
context.frames[context.depth+1].childCount=target;
}
      catch (IOException  exception) {
        throw new TransformException(context.toString(),exception);
        }
   }

/** Write out fixed-sized data.
 */
  @Override
  public final void writeData() throws IOException
    {
      stream.setPosition(offset);
// Writes the 16 bytes back one by one, then the offset, matching read order.
for (int i=0;i<guid.length;i++)
  ((WritableStream) stream).putUnsignedByte((short) guid[i]);
    ((WritableStream) stream).putInt(target);
}

  @Override
  public final Object clone()
    {
      try {
      final GuidRecord copy = (GuidRecord) super.clone();

/* Detach the copy from the parse context */
      copy.context = null;

/* Clone contents */
      copy.guid = copy.guid==null? null: copy.guid.clone();
    return copy;
  }
      catch (final CloneNotSupportedException exception) {
        throw new Error("Can't happen???");
      }
  }

/** Initialise this fragment handler. Nothing to set up here.
 *
 *  @exception IOException For any I/O transform exceptions.
 */
  @Override
  public void init(ParseContext context) throws IOException
    {
    }

  /** Emit start events for this record. */
  @Override
  public final void begin(ParseContext context) throws IOException
    {
      this.context=context;
    context.listener.onValue(context.frames[context.depth].tag,this);
  }

  /** Emit end events for this record. */
  @Override
  public final void end(ParseContext context) throws IOException
    {
      this.context=context;
    context.listener.onEndGuidRecord(context.frames[context.depth].tag);
  }

/** Logic step to advance parsing for this fragment.
 *  @return result of the step, 0 or the result of pushing the next frame
 */
  @Override
  public final int advance(ParseContext context) throws IOException
    {

  // -1 keeps the loop running. The default branch leaves it negative, so the loop retries with
  // state 0.
  int result=-1;
  final ParserState frame=context.frames[context.depth];

  frame.pending=false;

  while (result<0)
    switch (frame.state)
    {

/* Initial state: move the parent stream 20 bytes past the parent frame's position */
    case 0:
       // State 0 moves the parent stream 20 bytes past the parent's recorded position, which is 16
       // identifier bytes plus the 4-byte offset.
       context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position+20L);
      result=0;

      break;
    case 1:
    case 2:
    case 3:

/* Seek to the stored offset and push the next frame */
      frame.stream.setPosition(context.frames[context.depth].childCount);

      // State is reset before the push so the next advance on this frame takes the initial path.
      frame.state=0;

      // The result of the push ends the loop and is returned to the caller.
      result = context.pushFrame(6,context.transform.codePageProperty2);

      break;
      default:

/* Unknown state: restart from the initial state */
      context.frames[context.depth].state=0;

      break;

       }

 return result;

 }

  public static boolean matches(ParentedTransform transform,RandomAccessReader stream) throws IOException
    {
      // Position is saved so the finally block restores it whatever the outcome. matches never
      // leaves the stream moved.
      final long i = stream.getPosition();
      boolean result=true;

/* Make allowances for bad seeks */
    try {
{
      stream.setPosition(i+ 0);

      // The 16 bytes read here are compared with a fixed table of 16 values.
      final int[] guid = new int [16]; for (int k=0;k< guid.length;k++)
  guid[k ] = stream.getUnsignedByte();

/* Compare against the expected GUID */
      result &=Arrays.equals(guid,new int[]{224,133,159,242,249,79,104,16,171,145,8,0,43,39,179,217});
}

}
    catch (IOException exception) {
      // A failed read, such as one past the end of the stream, counts as no match rather than an
      // error.
      result=false;
      }
    finally {
      stream.setPosition(i);
      }

      return result;
  }

}
