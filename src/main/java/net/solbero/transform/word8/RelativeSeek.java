/*
 * Marks a stream position without reading bytes, and runs up to three child elements (key 92,
 * escherRecordWrapper metadata) through a state machine in process. Entering the frame saves both
 * the iteration count and the stream position. The first two children run unconditionally. A third
 * runs only while EscherRecordWrapper.hasRemaining holds and the bytes consumed since the saved
 * position are fewer than the parent frame's codedValue. read and writeData only record and
 * restore the start offset, and register and unregister notify the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RelativeSeek
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    
    public RelativeSeek(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public RelativeSeek()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        // Nothing is consumed; only the current offset is kept for writeData.
        this.start = stream.getPosition();
        }
        catch (IOException x) {
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Only seeks back to start; no bytes are written.
        this.stream.setPosition(this.start);
    }

    @Override
    public final Object clone()
    {
        try {
            RelativeSeek clone = (RelativeSeek)super.clone();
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
        context.currentOwner.visitRelativeSeek(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endRelativeSeek(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        // Stays negative while states change; the loop exits when state 0 returns 0 or a child
        // frame is begun.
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
                    // savedPos is the base for measuring how many bytes the children have
                    // consumed. iteration is saved because this frame reuses it as its child
                    // counter.
                    parseFrame.savedPos = parseFrame.stream.getPosition();                    parseFrame.savedIteration = parseFrame.iteration;
                    parseFrame.iteration = 0;
                    parseFrame.state = 5; // init
                    break;
                    
                case 4: // Child frame finished
                    ++parseFrame.iteration;
                    // FALL THROUGH
                
                case 5: // Considering a repetition, or just done
                    // A hard cap: after three children the frame is done, however much data
                    // remains.
                    if (parseFrame.iteration == 3)
                    {
                        // Finished
                        parseFrame.iteration = parseFrame.savedIteration;
                        parseFrame.state = 0; // done
                    }
                    else
                    {
                        // The first two repetitions always run; later ones only while data remains
                        if ((parseFrame.iteration < 2) || (
                                // Still within data?
                            EscherRecordWrapper.hasRemaining(
                                context.transform, 
                                parseFrame.stream
                            )
                            &&
                            (parseFrame.stream.getPosition() - parseFrame.savedPos < context.frames[context.depth - 1].codedValue))){
                            // At iteration 2, reaching this point means both checks passed.
                            // Example: with savedPos 100 and parent codedValue 40, a position of
                            // 130 after two children gives 30 < 40 and starts a third, while at
                            // position 140 the value 40 is not below 40 and the frame ends. The
                            // parent is read from depth - 1, so depth must be at least 1 once
                            // iteration reaches 2.
                            parseFrame.state = 4; // waiting for child
                            nextState = context.beginFrame(
                                92, // Key of next child transform
                                context.transform.escherRecordWrapper // Load metadata for child
                                );
                        }
                        else {
                            // Puts back the iteration value saved on entry before finishing.
                            parseFrame.iteration = parseFrame.savedIteration;
                            parseFrame.state = 0; // done
                        }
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
