/*
 * Reads the common 8-byte header, passes version and length to the next frame, and can write the
 * header back at its original offset. process keeps its progress in the current frame's state. For
 * mode 15 it walks the body by delegating to the stream handler repeatedly, counting children
 * until the length is reached or data runs out. In every case it finally repositions the parent
 * stream past the record. attach and detach notify the cursor's handler with the frame index.
 */
package net.solbero.transform.ppt8;

/**
 * Container-style record: reads the standard header and, when the version is
 * 0xF, processes its child records in turn.
 */
public final class DocumentContainer implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    final Ppt8Transform transform;

    public DocumentContainer(Ppt8Transform transform) {
        this.transform = transform;
    }

    public DocumentContainer() {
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
            // One byte is read, because only shift 0 is below 8. Its low nibble is the version and
            // its high nibble stays in bits.
            for (int shift = 0; shift < 4*2; shift += 8) bits |= stream.getUnsignedByte() << shift;
            this.version = bits & ((1 << 4) - 1); bits >>= 4;
            // The next frame's mode receives the version, and process later compares its own
            // frame's mode with 15.
            context.records[context.depth + 1].mode = version;
            for (int shift = 4; shift < 12; shift += 8) bits |= stream.getUnsignedByte() << shift;
            // The second byte lands above the kept nibble. For example, 0x5F 0x01 gives version 15
            // and instance 0x015.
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
        // read must have run first to set stream and startPosition. Only the header is rewritten.
        stream.setPosition(startPosition);

        int bits = 0;
        int shift = 0;
        bits |= version << shift;
        shift += 4;
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        bits |= instance << shift;
        shift += 12;
        // After the instance is added at shift 4, the loop emits two bytes and stops at shift 0.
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
            final DocumentContainer ret = (DocumentContainer)super.clone();
            // Shallow copy: stream and transform are shared and only the cursor is cleared.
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
        context.handler.visitDocumentContainer(context.records[context.depth].index, this);
    }

    @Override
    public void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endDocumentContainer(context.records[context.depth].index);
    }

    @Override
    public int process(RecordCursor context) throws java.io.IOException {
        // Negative keeps the loop going; the first non-negative value ends it and is returned.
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
                    // With a mode other than 15 the body is skipped by going straight to the
                    // finishing state.
                    if(context.records[context.depth].mode != 15) {
                        frame.state = 0;
                        continue;
                    }
                    // The child walk starts here. The saved count is restored once the walk ends,
                    // so the per-child count is only visible during the walk.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                case 3:
                    // Reached after a delegated child returns, so that child is counted.
                    ++frame.count;
                    // fall through
                case 4:
                    // Bytes consumed since the mark are compared with the declared length. With
                    // length 24 and mark 8, the walk ends once position reaches 32.
                    if(!Ppt8StreamHandler.hasMore(context.parentTransform, frame.stream) || (frame.stream.getPosition() - frame.markPosition) >= context.records[context.depth].length) {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        continue;
                    }
                    break;
                case 5:
                    break;
                default:
                    // Any unknown state finishes the record.
                    context.records[context.depth].state = 0;
                    continue;
            }
            // Setting state 3 first makes the next call count this child before checking the
            // bounds.
            frame.state = 3;
            // The loop runs again only if this returns a negative value.
            retValue = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
        }
        return retValue;
    }
}
