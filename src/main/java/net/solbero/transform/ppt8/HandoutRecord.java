/*
 * Parses an 8-byte record header, passes its version down as the next frame's mode along with its
 * length, reports the record to the cursor's handler, and can write the header back in place. When
 * the frame mode is 15, process walks the body as a run of child records. It hands each one to the
 * stream handler and counts it, then moves the parent stream past the whole record. read must come
 * before writeData, which seeks to the position read stored.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class HandoutRecord implements Cloneable, DataWriter, RecordHandler
{
  final Ppt8Transform transform;

          public int recVersion;
          public int recInstance;
          public int recType;
          public int length;

  public short stepCount;
  public boolean hasChildren;
  public RecordCursor context;
  public RandomAccessReader stream;
  public long startPosition;

	public HandoutRecord(Ppt8Transform t)
  {
    transform = t;
  }
  
  public HandoutRecord()
  {
    transform = null;
  }

  @Override
  public final void read(RecordCursor c) throws IOException
  {
    int i=0, aa;

    try
    {
    stream = c.records[c.depth].stream;

    startPosition = stream.getPosition();

    // The first byte's low nibble is recVersion. For example, bytes 0x2F 0x01 give version 15, and
    // the leftover nibble 0x2 joined with 0x01 shifted by 4 gives recInstance 0x012.
    for (aa=0;aa<4; aa+=8) i |= stream.getUnsignedByte() << aa;
    recVersion = i & 0xf;
    i >>= 4; aa-=4;
    // process tests this mode against 15 to decide whether the body holds child records.
    c.records[c.depth+1].mode = recVersion;

    for (; aa<12; aa+=8) i |= stream.getUnsignedByte() << aa;
    recInstance = i & 0xfff;
    i >>= 12; aa-=12;

    recType = stream.getUnsignedShort(); //recType

    length = stream.getInt(); //recLen
    // process uses this length both to end the child loop and to skip the record in the parent
    // stream.
    c.records[c.depth+1].length = length;

    // stepCount is assigned only on this branch, so a version-15 record keeps whatever stepCount
    // it had.
    if ((recVersion)!=15L)
    {
      stepCount = 1;
      hasChildren = true;
    }
    else 
    {
      hasChildren = false;
    }
    }catch (IOException e) {throw new TransformException(c.toString(), e);}
  }

  @Override
  public final void writeData() throws IOException
  {
    int i=0, aa;

    // Rewrites the same 8 header bytes; the stream must be a WritableStream. The first flush loop
    // writes nothing, because only 4 bits are pending.
    stream.setPosition(startPosition);
    aa=0;
    i |= (recVersion)<<aa;
    aa+=4;
    for (;aa>=8;aa-=8,i>>>=8)((WritableStream)stream).putUnsignedByte((short)(i & 0xff));

    i |= (recInstance)<<aa;
    aa+=12;
    // With 16 bits pending, this writes two bytes low first. For example, version 15 and instance
    // 0x012 give 0x2F and then 0x01.
    for (;aa>=8;aa-=8,i>>>=8)((WritableStream)stream).putUnsignedByte((short)(i & 0xff));

    ((WritableStream)stream).putUnsignedShort(recType);
    ((WritableStream)stream).putInt(length);

    // child records are not written here
    if (hasChildren)
    {
    }
  }

  @Override
	public final Object clone()
  {
    try
    {
      // Shallow copy that shares the stream but drops the cursor, which attach or detach set
      // again.
      HandoutRecord o = (HandoutRecord)super.clone();
      o.context = null;
      return o;
    }catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    } 
  }

		@Override
		public void postRead(RecordCursor c) throws IOException
    {
    }

  @Override
  final public void attach(RecordCursor c) throws IOException
  {
    context = c;
    // Keeps the cursor and reports this record to the cursor's handler under the frame's index.
    c.handler.visitHandoutRecord(c.records[c.depth].index, this);
  }
  
  @Override
  final public void detach(RecordCursor c) throws IOException
  {
    context = c;
    c.handler.endHandoutRecord(c.records[c.depth].index);
  }
	
	@Override
	public final int process(RecordCursor c) throws IOException
	{
		// A negative ag keeps the state machine looping. Zero or more ends this call and is
		// returned to the cursor.
		int ag = -1; //action return value
    ParseFrame frame;	
		frame = c.records[c.depth];
    frame.dirty = false;

		while (ag < 0)
		{
			switch (frame.state)
			{   
        case 0: // record finished: move the parent stream past this record
        {
          // Skips the 8-byte header plus the body from the parent frame's startOffset, for example
          // 100 + 8 + 40 = 148.
          c.records[c.depth-1].stream.setPosition(c.records[c.depth-1].startOffset + (long)(c.records[c.depth].length + 8));

          ag = 0;
        }
        break;
        case 1: // begin
        case 2: // loop_or_exit: location for first iteration
          {
            // Only mode 15, copied from recVersion by read, marks a body made of child records.
            // Any other mode finishes at once.
            if (!(c.records[c.depth].mode == 15L))
            {
              // not a container record: finish
              frame.state = 0;
              continue;
            }
            // Saves the body start and the outer count, so the loop can measure bytes used and
            // restore the count afterwards.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;
            frame.state = 4; 
            continue; 
          }
        case 3: // count the processed child record
          {
            // Reached when a later call resumes after a child was handed off. It falls through to
            // the end test.
            frame.count++;
          }
						case 4: // loop_or_exit continuation
        {                        
          {
            // Ends at the end of the stream or when the body length is reached.
            if (! (Ppt8StreamHandler.hasMore(c.parentTransform,frame.stream) && (frame.stream.getPosition()-frame.markPosition) < c.records[c.depth].length))
            { // no more child records: restore the count and finish
              // For example, with markPosition 108 and length 24, children ending at 132 give 24,
              // which is not below 24, so the loop stops. count returns to its value from before
              // the loop.
              frame.count = frame.savedCount;
              frame.state = 0;
              continue;
            }
          }
        }
						case 5: // hand the child record to its handler
              // State 3 is set before the hand-off so the next call on this frame counts the
              // child. If setCurrentHandler returns a negative value, the loop goes straight on at
              // state 3.
              frame.state = 3;
              ag = c.setCurrentHandler(5, c.parentTransform.ppt8StreamHandler);
        break;
                          
        // An unknown state is reset to 0, so the next pass skips the record and returns.
        default:
        {
          // should never happen
          c.records[c.depth].state = 0;
        }
			}//end switch
		}//end while
		
		return ag;
	}

}
