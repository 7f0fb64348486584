/*
 * Reads the 8-byte record header, forwards version and length to the next frame, and can rewrite
 * that header at its start offset. process drives a state machine held in the current frame. When
 * mode is 15 it hands each child to the stream handler in turn and counts them, until the body
 * length is consumed or data ends. It then moves the parent stream beyond the record. attach and
 * detach pass the record and frame index to the cursor's handler.
 */
package net.solbero.transform.ppt8;

/**
 * Container-style record: reads the standard header and, when the version is
 * 0xF, processes its child records in turn.
 */
public final class ListContainer implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    final Ppt8Transform transform;

    public ListContainer(Ppt8Transform transform) {
        this.transform = transform;
    }

    public ListContainer() {
        transform = null;
    }

    public int version;
    public int instance;
    public int recordType;
    public int length;
    public short childStep;
    public boolean isContainer;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    @Override
    public void read(final RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.records[context.depth].stream;
            this.startPosition = stream.getPosition();
            int bits = 0;
            // Only one byte is read here. The version is its low nibble, and the high nibble stays
            // in the accumulator.
            for (int shift = 0; shift < 4*2; shift += 8) bits |= stream.getUnsignedByte() << shift;
            this.version = bits & ((1 << 4) - 1); bits >>= 4;
            // The version becomes the next frame's mode, and process checks its own frame's mode
            // against 15.
            context.records[context.depth + 1].mode = version;
            for (int shift = 4; shift < 12; shift += 8) bits |= stream.getUnsignedByte() << shift;
            // Example: bytes 0x1F 0x00 give version 15 and instance 1.
            this.instance = bits & ((1 << 12) - 1); bits >>= 12;
            this.recordType = stream.getUnsignedShort();
            this.length = stream.getInt();
            // The body length goes to the next frame.
            context.records[context.depth + 1].length = length;
            if(version != 15) {
                childStep = 1;
                isContainer = true;
            }
            else {
                isContainer = false;
            }
        }
        catch(java.io.IOException e) {
            throw new net.solbero.core.TransformException(context.toString(), e);
        }
    }

    @Override
    public void writeData() throws java.io.IOException {
        // read must have set stream and startPosition first. Only the header bytes are rewritten.
        stream.setPosition(startPosition);

        int bits = 0;
        int shift = 0;
        bits |= version << shift;
        shift += 4;
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        bits |= instance << shift;
        shift += 12;
        // Emits the version with the instance's low nibble, then the instance's high byte, which
        // is the reverse of read.
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recordType);
        ((net.solbero.core.WritableStream)stream).putInt(length);
        if(isContainer) {
        }
        else {
        }
    }

    @Override
    public Object clone() {
        try {
            final ListContainer ret = (ListContainer)super.clone();
            // The copy loses its cursor but shares the stream and transform.
            ret.context = null;
            return ret;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor context) throws java.io.IOException {
    }

    @Override
    public void attach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.visitListContainer(context.records[context.depth].index, this);
    }

    @Override
    public void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endListContainer(context.records[context.depth].index);
    }

    @Override
    public int process(RecordCursor context) throws java.io.IOException {
        // While negative the loop continues; the first non-negative value is returned.
        int retValue = -1;
        final ParseFrame frame = context.records[context.depth];
        frame.dirty = false;
        while(retValue < 0) {
            switch(frame.state) {
                case 0:
                    // done: move the parent stream past this record
                    context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
                    retValue = 0;
                    continue;
                case 1:
                case 2:
                    // When mode is not 15 there is no child walk, and the record finishes
                    // immediately.
                    if(context.records[context.depth].mode != 15) {
                        frame.state = 0;
                        continue;
                    }
                    // The mark is where the children begin. The outer count is saved so children
                    // count from zero and the old value comes back at the end.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                case 3:
                    // A child was delegated on the previous pass, so it is counted now.
                    ++frame.count;
                    // fall through
                case 4:
                    // The walk ends when hasMore is false or the bytes since the mark reach
                    // length. For example, length 40 with mark 16 stops at position 56.
                    if(!Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream) || (frame.stream.getPosition() - frame.markPosition) >= context.records[context.depth].length) {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        continue;
                    }
                    break;
                case 5:
                    break;
                default:
                    // Unknown states finish the record.
                    context.records[context.depth].state = 0;
                    continue;
            }
            // Set before delegating so that the next call counts the child first.
            frame.state = 3;
            // The loop continues only if the result is negative.
            retValue = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
        }
        return retValue;
    }
}
