/*
 * Reads an 8-byte record header, gives its version to the next frame as mode and its length as
 * that frame's length, reports the record to the cursor's handler, and can rewrite the header
 * where it was read. With mode 15, process walks the body's child records, sending each to the
 * stream handler and counting it. It then moves the parent stream to just after the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class SlideRecord implements Cloneable, DataWriter, RecordHandler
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

	public SlideRecord(Ppt8Transform t)
  {
    transform = t;
  }
  
  public SlideRecord()
  {
    transform = null;
  }

  @Override
  public final void read(RecordCursor c) throws IOException
  {
    // aa tracks unused bits gathered in i. One byte yields recVersion from its low nibble, and its
    // high nibble joins the next byte for recInstance.
    int i=0, aa;

    try
    {
    stream = c.records[c.depth].stream;

    startPosition = stream.getPosition();

    // For example, bytes 0x2F 0x01 give recVersion 15 and recInstance 0x012.
    for (aa=0;aa<4; aa+=8) i |= stream.getUnsignedByte() << aa;
    recVersion = i & 0xf;
    i >>= 4; aa-=4;
    // The mode that process compares with 15 to choose between walking children and finishing.
    c.records[c.depth+1].mode = recVersion;

    for (; aa<12; aa+=8) i |= stream.getUnsignedByte() << aa;
    recInstance = i & 0xfff;
    i >>= 12; aa-=12;

    recType = stream.getUnsignedShort(); //recType

    length = stream.getInt(); //recLen
    // This length bounds the child loop and fixes how far the parent stream is skipped.
    c.records[c.depth+1].length = length;

    // stepCount is only assigned for versions other than 15.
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

    // The stream must be a WritableStream, and the fields must fit in 4 and 12 bits since they are
    // not masked. The first flush loop writes nothing with just 4 bits pending.
    stream.setPosition(startPosition);
    aa=0;
    i |= (recVersion)<<aa;
    aa+=4;
    for (;aa>=8;aa-=8,i>>>=8)((WritableStream)stream).putUnsignedByte((short)(i & 0xff));

    i |= (recInstance)<<aa;
    aa+=12;
    // Sixteen pending bits go out as two bytes, low first. For example, version 15 and instance
    // 0x012 give 0x2F then 0x01.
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
      SlideRecord o = (SlideRecord)super.clone();
      // The copy shares the stream and header fields and drops the cursor, which attach or detach
      // set again.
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
    c.handler.visitSlideRecord(c.records[c.depth].index, this);
  }
  
  @Override
  final public void detach(RecordCursor c) throws IOException
  {
    context = c;
    c.handler.endSlideRecord(c.records[c.depth].index);
  }
	
	@Override
	public final int process(RecordCursor c) throws IOException
	{
		// While ag stays negative the switch runs again. Any non-negative value ends this call.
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
          // Moves past the 8-byte header and the body from the parent frame's startOffset, for
          // example 1000 + 8 + 12 = 1020.
          c.records[c.depth-1].stream.setPosition(c.records[c.depth-1].startOffset + (long)(c.records[c.depth].length + 8));

          ag = 0;
        }
        break;
        case 1: // begin
        case 2: // loop_or_exit: location for first iteration
          {
            // If the mode is not 15, there are no child records and the record finishes straight
            // away.
            if (!(c.records[c.depth].mode == 15L))
            {
              // not a container record: finish
              frame.state = 0;
              continue;
            }
            // Saving the body start and the outer count lets the loop measure bytes consumed and
            // restore the count at the end.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;
            frame.state = 4; 
            continue; 
          }
        case 3: // count the processed child record
          {
            // A resumed call lands here after a child was handled, counts it, and falls through to
            // the end test.
            frame.count++;
          }
						case 4: // loop_or_exit continuation
        {                        
          {
            // Stops at the end of the stream or when the body length is used up.
            if (! (Ppt8StreamHandler.hasMore(c.parentTransform,frame.stream) && (frame.stream.getPosition()-frame.markPosition) < c.records[c.depth].length))
            { // no more child records: restore the count and finish
              // For example, markPosition 200 and length 30 end the loop once the position reaches
              // 230. The count reverts to the value saved before the loop.
              frame.count = frame.savedCount;
              frame.state = 0;
              continue;
            }
          }
        }
						case 5: // hand the child record to its handler
              // State 3 is set first so the next call counts this child. A negative result keeps
              // looping right away.
              frame.state = 3;
              ag = c.setCurrentHandler(5, c.parentTransform.ppt8StreamHandler);
        break;
                          
        // Any unknown state is reset to 0, so the next pass skips the record and returns.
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
