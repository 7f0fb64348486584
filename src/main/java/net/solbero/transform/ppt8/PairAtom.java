package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record handler for an atom with the short record header followed by one extra int32; read,
 * writeData and clone all keep this field layout.
 */
public final class PairAtom implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;

    // short record header
    public int version;
    public int instance;
    public int recordType;
    public int dataLength;

    // additional
    public int trailer;

    // implementation attributes
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPos;

    public PairAtom(Ppt8Transform transform) {
        this.transform = transform;
    }

    /**
     * Without a transform this handler leaves the field null, so anything reaching through it must
     * come from elsewhere.
     */
    public PairAtom() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            // The stream is taken from the current frame, so the cursor must already sit at the
            // header start when read is called.
            final Object theStream = context.records[context.depth].stream;

            // short record header
            stream = (RandomAccessReader) theStream;
            // remember this
            startPos = stream.getPosition();
            int tempField;
            int outField;
            int shiftCount;

            // bits 0-3 version [0,4]
            outField = 0;
            // Header fields are packed little-endian: the first byte holds version in its low four
            // bits and the low four bits of instance in its high four.
            shiftCount = 0;
            tempField = 0;
            while (shiftCount < 4) {
                tempField = ((stream.getUnsignedByte() & 0xff) << shiftCount);
                outField = outField | tempField;
                shiftCount += 8;
            }
            // Example: a first byte of 0x3F gives version 15 and leaves 0x3 as the low instance
            // bits.
            version = ((outField >>>= 0) & 15);
            outField = outField >>> 4;
            shiftCount -= 4;
            // bits 4-15 instance [0,12]
            while (shiftCount < 12) {
                tempField = ((stream.getUnsignedByte() & 0xff) << shiftCount);
                outField = outField | tempField;
                shiftCount += 8;
            }
            // Example: bytes 0x3F then 0x12 give instance 0x123.
            instance = ((outField >>>= 0) & 4095);
            outField = outField >>> 12;
            shiftCount -= 12;
            // field 4: uint16 recordType
            // 16 bits, unconsumed bits in outField: 0
            recordType = stream.getUnsignedShort() & 0xffff;
            // field 5: int32 dataLength
            // 32 bits, unconsumed bits in outField: 0
            dataLength = stream.getInt();
            // The child frame gets the length here so that process can later jump past the body; a
            // negative int32 is stored as it stands.
            context.records[context.depth + 1].length = dataLength;
            // field 6: int32 trailer
            // 32 bits, unconsumed bits in outField: 0
            trailer = stream.getInt();
        } catch (IOException ioe) {
            // Read failures are rethrown with the cursor description so the failing record can be
            // located.
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public void postRead(RecordCursor context) throws IOException {
    }

    /**
     * Writing goes back to startPos and rewrites the header in place, so read must have run first
     * or stream is null.
     */
    @Override
    public final void writeData() throws IOException {
        // short record header
        stream.setPosition(startPos);
        int tempField;
        int outField;
        int shiftCount;

        // bits 0-3 version [0,4]
        outField = 0;
        shiftCount = 0;
        // Version is not masked, so a value above 15 spills into the instance bits of the first
        // byte.
        int value = version;
        // 4 bits, unconsumed bits in value: 0
        outField = (outField |= (((value)) << shiftCount));
        shiftCount += 4;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outField & 255));
            outField = outField >>> 8;
            shiftCount -= 8;
        }
        tempField = 0;
        // bits 4-15 instance [0,12]
        value = instance;
        // 12 bits, unconsumed bits in value: 0
        tempField = value;
        // Instance is shifted up by the four bits still held, making 16 bits that the loop writes
        // as two bytes.
        tempField = tempField << shiftCount;
        outField = outField | tempField;
        shiftCount += 12;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outField & 255));
            outField = outField >>> 8;
            shiftCount -= 8;
        }
        tempField = 0;
        // field 4: uint16 recordType
        // 16 bits, unconsumed bits in outField: 0
        tempField = recordType;
        ((WritableStream) stream).putUnsignedShort(tempField);
        // field 5: int32 dataLength
        // 32 bits, unconsumed bits in outField: 0
        value = dataLength;
        // 32 bits, unconsumed bits in value: 0
        tempField = value;
        ((WritableStream) stream).putInt(tempField);
        // field 6: int32 trailer
        // 32 bits, unconsumed bits in outField: 0
        value = trailer;
        // 32 bits, unconsumed bits in value: 0
        tempField = value;
        ((WritableStream) stream).putInt(tempField);
    }

    /**
     * Copies this record without its cursor.
     **/
    @Override
    public final Object clone() {
        try {
            final PairAtom retVal = (PairAtom) (super.clone());
            // The cursor is dropped so the copy is not tied to the parse state of the original.
            retVal.context = null;
            return retVal;
        } catch (CloneNotSupportedException cnse) {
            // this should never happen!
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.visitPairAtom(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        // Detach removes the handler under the same frame index that attach used.
        context.handler.endPairAtom(context.records[context.depth].index);
    }

    /**
     * This atom has no children to parse, so processing only skips the parent past it.
     */
    @Override
    public final int process(RecordCursor context) throws IOException {
        // set the parent position to the end of this frame
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
        return 0;
    }

}
