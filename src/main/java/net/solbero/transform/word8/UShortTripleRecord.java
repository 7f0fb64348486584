package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * Record of three unsigned shorts; the second one is the number of child records.
 */
public final class UShortTripleRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    // Context reference for parsing.
    public ParseContext context;
    // Stream the record was read from.
    public RandomAccessReader stream;
    // Position of the record in the stream.
    public long offset;

    public UShortTripleRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public UShortTripleRecord() {
        this.owner = null;
    }
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        stream = context.frames[context.depth].stream;
        // Offset is taken before the reads so writeData can rewrite all six bytes in place.
        offset = stream.getPosition();
        this.firstValue = stream.getUnsignedShort();
        this.secondValue = stream.getUnsignedShort();
        // The second value becomes the child limit before the third value is read; process stops
        // starting children once its count equals the frame's limit, so 0 means no children.
        context.frames[context.depth+1].limit = this.secondValue;
        this.thirdValue = stream.getUnsignedShort();
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }
    /**
     * Write the field values back to the stream at the record's offset.
     */

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(this.firstValue);
        ((WritableStream) stream).putUnsignedShort(this.secondValue);
        ((WritableStream) stream).putUnsignedShort(this.thirdValue);
    }

    @Override
    public final Object clone() {
        try {
        UShortTripleRecord copy = (UShortTripleRecord) super.clone();
        copy.context = null;
        return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }
    /**
     * Add this record to the current owner at the frame's index.
     */

    @Override
    final public void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitUShortTripleRecord(context.frames[context.depth].elementIndex, this);
    }
    /**
     * Remove this record from the current owner at the frame's index.
     */

    @Override
    final public void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUShortTripleRecord(context.frames[context.depth].elementIndex);
    }
    /**
     * Starts a child frame of type 81 for each child record until the frame's
     * limit is reached, then restores the saved count.
     */

    @Override
    final public int process(ParseContext context) throws IOException {
    // A negative result keeps the loop running; any value of 0 or more ends the call and is
    // returned.
    int retVal = -1;
    ParseFrame frame = context.frames[context.depth];
    // The frame is marked as not pending before the state machine runs.
    frame.pending = false;
    while (retVal < 0) {
        switch(frame.state) {
            // State 0 means finished and returns 0.
            case 0:
            retVal = 0;
            continue;
            case 1:
            // Entry state: the current count is saved and restored once all children are done.
            case 2:
            frame.saved = frame.count;
            frame.count = 0;
            frame.state = 4;
            continue;
            case 3:
            // A child has finished; execution deliberately falls through to the limit check.
            frame.count++;
            case 4:
            // Uses equality, so the count must reach the limit exactly; with limit 3 the children
            // are started at counts 0, 1 and 2.
            if (frame.count == context.frames[context.depth].limit) {
                frame.count = frame.saved;
                frame.state = 0;
            }
            else {
                frame.state = 3;
                // The state is set to 3 before the child frame begins, so the count is incremented
                // when control returns here.
                retVal = context.beginFrame(81, context.transform.byteArrayRecord2);
            }
            continue;
            case 5:
            // Starts one child without checking the limit.
            frame.state = 3;
            retVal = context.beginFrame(81, context.transform.byteArrayRecord2);
            continue;
            default:
            // An unknown state is reset to 0, so the next pass returns 0.
            context.frames[context.depth].state = 0;
        }
    }
    return retVal;
    }

    /**
     * Checks for 0xFFFF at offset 0 and 10 at offset 4, leaving the stream position unchanged.
     */
    public static boolean isValidHeader(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // The caller's position is saved and put back in the finally block, even when a read
        // fails.
        long base = stream.getPosition();
        boolean valid = true;
        int val = 0;
        int m0 = 0;
        int m1 = 0;
        try {
            stream.setPosition(base + 0);
            val = stream.getUnsignedShort();
            m0 = 65535;
            m1 = 65535;
            // With a 16-bit mask on an unsigned short, this is an exact match; the value at offset
            // 0 must be 65535.
            valid &= (val & m1) == m0;
            stream.setPosition(base + 4);
            val = stream.getUnsignedShort();
            m0 = 10;
            m1 = 65535;
            valid &= (val & m1) == m0;
        }
        catch (IOException ioe) {
            // A read past the end counts as an invalid header rather than an error.
            valid = false;
        }
        finally {
            stream.setPosition(base);
        }
        return valid;
    }
}
