/*
 * Marks a stream position without reading any bytes, then drives a repeating child element through
 * a small state machine. read only records the stream and its current offset, and writeData only
 * seeks back there. process starts a child frame for key 83 with the string-table metadata as long
 * as StringTableRecord.checkFlagSet reports true, counting repetitions in the frame's iteration
 * field. register and unregister report the anchor to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionAnchor
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    
    public PositionAnchor(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public PositionAnchor()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        // No bytes are consumed; only the current offset is kept for writeData.
        this.start = stream.getPosition();
        }
        catch (IOException x) {
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Only repositions the stream to start; nothing is written.
        this.stream.setPosition(this.start);
    }

    @Override
    public final Object clone()
    {
        try {
            PositionAnchor clone = (PositionAnchor)super.clone();
            clone.context = null; 
            return clone;
        }
        catch (CloneNotSupportedException x) {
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
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.visitPositionAnchor(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endPositionAnchor(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        // A negative value keeps the loop running. The loop ends once a state sets a value of zero
        // or more: either 0 for done, or the result of beginFrame.
        int nextState = -1;
        ParseFrame parseFrame = context.frames[context.depth];
        parseFrame.pending = false;
        while (nextState < 0)
        {
            switch (parseFrame.state)
            {
                case 0: // done
                    nextState = 0; // return to next frame down
                    break;

                case 1:
                case 2:
                case 3:
                    // The frame's iteration field is borrowed as the child counter, so its earlier
                    // value is saved here and put back when the repetitions end.
                    parseFrame.savedIteration = parseFrame.iteration;
                    parseFrame.iteration = 0;
                    parseFrame.state = 5; // init
                    break;
                    
                case 4: // Child frame finished
                    // Each finished child adds one to the count before the state 5 check decides
                    // whether to start another.
                    ++parseFrame.iteration;
                    // FALL THROUGH
                
                case 5: // Considering a repetition, or just done
                    // There is no fixed limit, and repetition continues while the flag check
                    // holds. Example: if it holds twice and then fails, two children run and
                    // iteration is restored.
                    if (!StringTableRecord.checkFlagSet(
                            context.transform, 
                            parseFrame.stream
                        )){
                        // Finished
                        parseFrame.iteration = parseFrame.savedIteration;
                        parseFrame.state = 0; // done
                    }
                    else
                    {
                        parseFrame.state = 4; // waiting for child
                        nextState = context.beginFrame(
                            83, // Key of next child transform
                            context.transform.stringTableRecord // Load metadata for child
                            );
                    }
                    break;

                default:
                    // Unknown state: finish
                    context.frames[context.depth].state = 0;
            }
        }
        return nextState; // next frame
    }


}
