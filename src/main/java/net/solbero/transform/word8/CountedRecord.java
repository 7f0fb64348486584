/*
 * Reads a pair of unsigned 16-bit words, count and limit, and drives a loop of child frames from
 * process. read passes count to the next frame's length before reading limit. process then runs a
 * small state machine on the current frame that begins one byteArrayRecord2 frame per item,
 * resuming where it left off each time it is called. The frame's counter is saved before the loop
 * and restored after it, so the caller's counter value survives the loop.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**<pre>struct Counted {
    uword count;
    uword limit;
}</pre>
  */
public final class CountedRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

// data
    public int  count;
    public int  limit;

    public ParseContext context;

    public RandomAccessReader stream;
    public long               offset;

    public CountedRecord(Word8Transform transform) {
        this.transform=transform;
    }

    public CountedRecord() {
        this.transform=null;
    }

    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame f=context.frames[context.depth];
            stream=f.stream;
            offset=stream.getPosition();
            count=stream.getUnsignedShort();
            // Set between the two reads so that the next deeper frame holds count as its length.
            context.frames[context.depth+1].length=count;
            limit=stream.getUnsignedShort();
        } catch (IOException  ioe) {
            throw new TransformException(context.toString(),ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(offset);
        WritableStream sr=(WritableStream)stream;
        sr.putUnsignedShort(count);
        sr.putUnsignedShort(limit);
    }

    public final Object clone() {
        try {
            CountedRecord copy = (CountedRecord)super.clone();
            copy.context=null; // don't copy the context
            return copy;
        }
        catch (CloneNotSupportedException e) {
// can't happen???
            throw new Error("Can't happen???");
        }
    }

    public void reset(ParseContext context) throws IOException {}

    public final void register(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.visitCountedRecord(f.elementIndex,this);
    }

    public final void unregister(ParseContext context) throws IOException {
        this.context=context;
        ParseFrame f=context.frames[context.depth];
        context.currentOwner.endCountedRecord(f.elementIndex);
    }

    public final int process(ParseContext context) throws IOException {
        int  result=-1;
        ParseFrame f=context.frames[context.depth];
        f.done=false;
        // Loops until a state sets a result: state 0 gives 0, and beginning a child frame gives
        // whatever beginFrame returns; a negative result keeps the loop running.
        while (result<0) {
            switch (f.state) {
            case 0: {
                result=0;
                break;
            }
            case 1:
            case 2:
            case 3: { // save the counter and start the item loop
                f.savedCounter=f.counter;
                f.counter=0;
                f.state=5;
                break;
            }
            case 4:
                f.counter++;
                // fall through
            case 5: {
                // Runs half the frame's length as items; for example, a length of 6 begins frames
                // at counters 0, 1 and 2 and stops when the counter reaches 3, and with an odd
                // length the last unit is left over.
                if (f.counter==(context.frames[context.depth].length/2)) {
                    f.counter=f.savedCounter;
                    f.state=0;
                    break;
                }
                // Set to 4 before beginning the child, so the next call increments the counter
                // first and then checks the limit again.
                f.state=4;
                result=context.beginFrame(81,context.transform.byteArrayRecord2);
                break;
            }

            // Any unknown state falls back to 0, which ends the call with 0 on the next pass.
            default:context.frames[context.depth].state=0;
            }
        }
        return result;
    }

    public static boolean hasRemaining(ParentedTransform parent,RandomAccessReader stream) throws IOException {
        // True only while the reader's position is below its size.
        if (stream.getPosition()>=stream.getSize()) { return false; }
        return true;
    }

}
