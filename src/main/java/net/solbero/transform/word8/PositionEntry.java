/*
 * Marks a spot in the current frame's stream without consuming any bytes. It then drives a small
 * state machine that parses a run of child records, bounded by a byte length held in the parent
 * frame. read records the stream and offset, and writeData only seeks back there, so whatever
 * writes next starts at this spot. Progress lives in the frame's state and counters, so process
 * can return early and pick up again on a later call.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionEntry
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform owner;

    public PositionEntry(Word8Transform transform)
    {
        owner = transform;
    }

    public PositionEntry()
    {
        owner = null;
    }

    @Override
    public final void read(ParseContext context)
        throws IOException
    {
    	try {
    		// Nothing is read from the stream; only the current offset is noted.
    		stream = context.frames[context.depth].stream;
    		position = stream.getPosition();
    	} catch (IOException x) {
    		throw new TransformException(context.toString(), x);
    	}
    }

    @Override
    public final void writeData()
        throws IOException
    {                     		
        // Only repositions the stream; no bytes are written here.
        stream.setPosition(position);
    }

    @Override
    public final Object clone()
    {
        try
        {
            PositionEntry s = (PositionEntry)super.clone();
            s.context = null;
            return s;
        }
        catch(CloneNotSupportedException cloneNotSupportedException){
        	throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context)
        throws IOException
    {
    }

    @Override
    public final void register(ParseContext context)
        throws IOException
    {
        this.context = context;
        context.currentOwner.visitPositionEntry(context
        		.frames[context.depth].elementIndex, (DataWriter)this);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        this.context = context;
        context.currentOwner.endPositionEntry(context
        		.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context)
        throws IOException
    {
    	int result = -1;
    	label0:
            do
            {
                // Each pass reads the top frame. A non-negative result from beginFrame ends the
                // call and is returned, while a negative one keeps looping in the state just set.
                ParseFrame frame = context.frames[context.depth];
                frame.done = false;
                do
                {
                    if(result < 0)
                        switch(frame.state)
                        {
                        // An unknown state is reset to 0, and the next pass then returns 0.
                        default:
                            context.frames[context.depth].state = 0;
                            break;

                        case 0:
                            result = 0;
                            break;

                        // Entering the run saves the offset and the frame's count, so the byte
                        // limit is measured from here and the outer count can be restored at the
                        // end.
                        case 1:
                        case 2:
                        case 3:
                            frame.savedPosition = frame.stream.getPosition();
                            frame.savedCount = frame.count;
                            frame.count = 0;
                            frame.state = 5;
                            break;

                        // On a later call in state 4, the child just started is counted before the
                        // limit check below.
                        case 4:
                            frame.count++;
                            // fall through

                        case 5:
                            // repeat child entries until the parent's byte limit has been consumed
                            if(frame.count < 1 || frame.stream.getPosition() - frame.savedPosition < context.frames[context.depth - 1].codedValue)
                            {
                                // The first child always starts because count is below 1. After
                                // that, with savedPosition 100 and a parent codedValue of 10, a
                                // stream at 106 starts another child, while 110 ends the run.
                                // depth must be at least 1 for the parent frame to exist.
                                frame.state = 4;
                                result = context.beginFrame(109, context.transform.utf16StringRecord2);
                            } else
                            {
                                // Putting back the saved count and moving to state 0 makes the
                                // next pass return 0.
                                frame.count = frame.savedCount;
                                frame.state = 0;
                            }
                            break;
                        }
                    else
                        break label0;
                } while(true);
            } while(true);
    	return result;
    }

    public ParseContext context;
    public RandomAccessReader stream;
    public long	position;
}
