/*
 * Reads a record's 8-byte header into a 4-bit version, a 12-bit instance, a 16-bit type and a
 * 32-bit length, writes it back unchanged, and walks the record body child by child. read()
 * records where the header began and copies version and length onto the next frame as mode and
 * length, the values process() checks on its own frame. process() is re-entered after each child
 * that the stream handler parses. Once the body is used up, or for any version other than 15, it
 * sets the parent stream just past the record and returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ContainerRecordHandler implements Cloneable,
              DataWriter,
              RecordHandler {
    // Constructors...
    public ContainerRecordHandler(final Ppt8Transform parent) {
        this.transform = parent;
    }

    public ContainerRecordHandler() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor context) throws java.io.IOException {
        int bits = 0;
        int bitCount = 0;
        try {
            // The position is saved before the first header byte, so writeData() can return to it
            // and rewrite these same 8 bytes.
            stream = context.records[context.depth].stream;
            startOffset = stream.getPosition();
            // recVersion: low 4 bits of the little-endian header word
            for (; bitCount < 4; bitCount += 8) {
                // Each pass takes one full byte, so bitCount goes from 0 to 8 and the top 4 bits
                // of that byte carry over in rest.
                bits |= stream.getUnsignedByte() << bitCount;
            }
            recVersion = bits & 0xf;
            int rest = bits >> 4;
            bitCount -= 4;
            context.records[context.depth + 1].mode = recVersion;
            // recInstance: the following 12 bits
            for (; bitCount < 12; bitCount += 8) {
                // The second byte is shifted above those 4 bits; e.g. header bytes 0x2F, 0x01
                // decode to recVersion 0xF and recInstance 0x012.
                rest |= stream.getUnsignedByte() << bitCount;
            }
            recInstance = rest & 0xfff;
            int remainder = rest >> 12;
            bitCount -= 12;
            recType = stream.getUnsignedShort();
            // This is the body length without the 8 header bytes, which process() adds back when
            // skipping.
            recLength = stream.getInt();
            context.records[context.depth + 1].length = recLength;
            if (recVersion != 15) {
                nextIndex = 1;
                isContainer = true;
            } else {
                isContainer = false;
            }
        } catch (IOException e) {
            // An I/O failure is wrapped in TransformException with the cursor's description as its
            // message.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ContainerRecordHandler that = (ContainerRecordHandler) super.clone();
            // The shallow copy shares the stream and transform; clearing context leaves it unbound
            // until attach() is called on it.
            that.context = null;
            return that;
        } catch (CloneNotSupportedException e) { }
        throw new Error("Can't happen???");
    }

    @Override
    public final void attach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.visitContainerRecordHandler(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endContainerRecordHandler(context.records[context.depth].index);
    }

    @Override
    public void postRead(final RecordCursor context) throws java.io.IOException {
    }

    @Override
    public final void writeData() throws java.io.IOException {
        int bits = 0;
        int bitCount = 0;
        // Rewriting begins at the offset saved by read(); the casts below need stream to be a
        // WritableStream, else ClassCastException.
        stream.setPosition(startOffset);
        // begin write field recVersion
        int packed = bits | recVersion << bitCount;
        bitCount += 4;
        for (; bitCount >= 8; bitCount -= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (packed & 0xff));
            packed >>>= 8;
        }
        // end write field recVersion
        // begin write field recInstance
        int packedInstance = packed | recInstance << bitCount;
        // The first loop wrote nothing, since 4 bits make no byte; with 16 bits now, two bytes go
        // out low first: version 0xF and instance 0x012 pack to 0x012F, written as 0x2F, 0x01.
        // Fields must fit 4 and 12 bits, or they overlap.
        bitCount += 12;
        for (; bitCount >= 8; bitCount -= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (packedInstance & 0xff));
            packedInstance >>>= 8;
        }
        // end write field recInstance
        ((WritableStream) stream).putUnsignedShort(recType);
        ((WritableStream) stream).putInt(recLength);
        if (isContainer) {
        }
    }

    @Override
    public final int process(final RecordCursor context) throws java.io.IOException {
        final ParseFrame frame = context.records[context.depth];
        int transferReason = -1;
        frame.dirty = false;
        // Internal moves only change frame.state and loop again; the method returns once a state
        // sets a reason of 0 or more.
        while (transferReason < 0) {
            switch (frame.state) {
                case 0:
                    // skip the parent stream past this record (8-byte header plus body)
                    context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
                    // E.g. with the parent starting at 200 and a length of 16, the parent stream
                    // is left at 224.
                    transferReason = 0;
                    continue;
                case 1:
                case 2:
                    // only records with version 15 hold child records
                    if (context.records[context.depth].mode != 15) {
                        frame.state = 0;
                        continue;
                    }
                    // Marking the body start and saving count lets children be counted from 0
                    // while the outer count is put back at the end.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                case 3:
                    // Control resumes here after each child; the count rises and the code falls
                    // through to the end test.
                    frame.count++;
                case 4:
                    // E.g. a length of 30 with children of 10 bytes each ends after three
                    // children, when 30 bytes have been read since the mark.
                    if (!Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= context.records[context.depth].length) {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        continue;
                    }
                    break;
                case 5:
                    break;
                default:
                    // An unknown state falls back to 0, which skips the record.
                    context.records[context.depth].state = 0;
                    continue;
            }
            // Setting state 3 first makes the next call count the child the stream handler is
            // about to parse; the value setCurrentHandler returns is passed out.
            frame.state = 3;
            transferReason = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
        }
        return transferReason;
    }

    // Data/Object representation...
    final Ppt8Transform transform;
    public RecordCursor context;
    public long startOffset;
    public int recVersion;
    public int recInstance;
    public int recType;
    public int recLength;
    /**
     * Reader taken from the frame in read(); writeData() writes the header back through this same
     * object.
     */
    public RandomAccessReader stream;
    public boolean isContainer;
    public short nextIndex;
}
