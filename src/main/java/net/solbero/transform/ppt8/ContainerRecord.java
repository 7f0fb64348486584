/*
 * Reads the common record header, hands the version and length on to the next frame, and writes
 * the same 8 header bytes back on request. process runs a small state machine stored in the
 * current frame. For mode 15 it repeatedly delegates to the stream handler through
 * setCurrentHandler until the body's length is used up or no data remains. For other modes it
 * finishes at once. Either way it ends by moving the parent stream past the record. attach and
 * detach report the record to the cursor's handler under the frame index.
 */
package net.solbero.transform.ppt8;

/**
 * Generic record. The header holds a 4-bit version, a 12-bit instance, a
 * 16-bit record type and a 32-bit length. A version of 0xF marks a container
 * whose child records are processed in turn.
 */
public final class ContainerRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    final Ppt8Transform transform;

    public ContainerRecord(Ppt8Transform transform) {
        this.transform = transform;
    }

    public ContainerRecord() {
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
            // The first loop reads one byte, since only shift 0 is below 8. The version is its low
            // nibble, and the high nibble stays in the accumulator.
            for (int shift = 0; shift < 4*2; shift += 8) bits |= stream.getUnsignedByte() << shift;
            this.version = bits & ((1 << 4) - 1); bits >>= 4;
            // The version is stored in the next frame's mode, while process tests the mode of its
            // own frame against 15.
            context.records[context.depth + 1].mode = version;
            for (int shift = 4; shift < 12; shift += 8) bits |= stream.getUnsignedByte() << shift;
            // Example: bytes 0x0F 0x00 yield version 15 and instance 0.
            this.instance = bits & ((1 << 12) - 1); bits >>= 12;
            this.recordType = stream.getUnsignedShort();
            this.length = stream.getInt();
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
        // writeData needs read to have set stream and startPosition. It rewrites only the header,
        // never the children.
        stream.setPosition(startPosition);

        int bits = 0;
        int shift = 0;
        bits |= version << shift;
        shift += 4;
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        bits |= instance << shift;
        shift += 12;
        // Emits version plus the instance's low nibble, then the instance's high byte, mirroring
        // the two reads.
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
            final ContainerRecord ret = (ContainerRecord)super.clone();
            // The copy drops the cursor but keeps the same stream and transform references.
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
        context.handler.visitContainerRecord(context.records[context.depth].index, this);
    }

    @Override
    public void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endContainerRecord(context.records[context.depth].index);
    }

    @Override
    public int process(RecordCursor context) throws java.io.IOException {
        // Any negative value keeps the loop running; the first non-negative one is returned.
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
                    // When mode is not 15, no children are walked and the record finishes
                    // immediately.
                    if(context.records[context.depth].mode != 15) {
                        frame.state = 0;
                        continue;
                    }
                    // The walk records where the children start and stashes the outer count, so
                    // children are counted from zero and the old count can be restored.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                case 3:
                    // State 3 means a child was delegated since the last call, so it is counted
                    // before the bounds are rechecked.
                    ++frame.count;
                    // fall through
                case 4:
                    // The walk stops when hasMore reports nothing left or the bytes read since the
                    // mark reach length. For example, with length 100 and the mark at 200,
                    // position 300 ends it.
                    if(!Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream) || (frame.stream.getPosition() - frame.markPosition) >= context.records[context.depth].length) {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        continue;
                    }
                    break;
                case 5:
                    break;
                default:
                    // An unrecognised state is treated as finished.
                    context.records[context.depth].state = 0;
                    continue;
            }
            // State 3 is set before delegating so that the next call counts this child first.
            frame.state = 3;
            // The loop repeats only if setCurrentHandler returns a negative value.
            retValue = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
        }
        return retValue;
    }
}
