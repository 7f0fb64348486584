/*
 * Handles a container record by decoding and rewriting its 8-byte header and, during processing,
 * walking its children through a small state machine. read stores the version as the child frame's
 * mode and the length in that same frame. process then either skips the whole record or, when mode
 * is 15, hands control repeatedly to the stream handler until the length is consumed or the stream
 * ends. writeData re-encodes the header at startPosition, so read must run first.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PptContainerAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public short childStep;
    public boolean hasChildren;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptContainerAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptContainerAtom() {
        transform = null;
    }
    
    @Override
    public final void read(RecordCursor stack) throws IOException {
        int val;
        int bits;
        try {
            stream = stack.records[stack.depth].stream;
            startPosition = stream.getPosition();
            val = 0;
            bits = 0;
            while (bits < 4) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            version = val & (0xFFFFFFFF >>> (32 - 4));
            val = val >> 4;
            bits = bits - 4;
            // The version becomes the mode of the frame at depth+1; process compares
            // records[depth].mode with 15 to decide whether to walk children.
            stack.records[stack.depth + 1].mode = version;
            while (bits < 12) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            instance = val & (0xFFFFFFFF >>> (32 - 12));
            val = val >> 12;
            bits = bits - 12;
            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            stack.records[stack.depth + 1].length = length;
            // Version 15 clears hasChildren; any other version sets it with a step of 1.
            if (version != 15) {
                childStep = 1;
                hasChildren = true;
            } else {
                hasChildren = false;
            }
        } catch (java.io.IOException e) {
            throw new TransformException(stack.toString(), e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int val;
        int bits;
        // Needs stream and startPosition from read, and a WritableStream; both header bytes are
        // written only after instance is packed at bit 4.
        stream.setPosition(startPosition);
        val = 0;
        bits = 0;
        val |= ((version) << bits);
        bits = bits + 4;
        while (bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(val & 0xFF));
            val = val >>> 8;
            bits = bits - 8;
        }
        val |= ((instance) << bits);
        bits = bits + 12;
        while (bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(val & 0xFF));
            val = val >>> 8;
            bits = bits - 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(length);
        if (hasChildren) {
        }
    }
    
    @Override
    public final Object clone() {
        try {
            PptContainerAtom newInst = (PptContainerAtom)super.clone();
            newInst.stack = null;
        return newInst;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Should never occur.
        }
    }
    
    @Override
    public void postRead(RecordCursor stack) throws IOException {
    }
    
    @Override
    public final void attach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.visitPptContainerAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptContainerAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        int _streamFlags = -1;
        ParseFrame frame = stack.records[stack.depth];
        frame.dirty = false;
        // Loops until a state yields a non-negative flag: state 0 yields 0, and state 5 yields
        // whatever setCurrentHandler returns, looping again if that is negative.
        while ((_streamFlags < 0)) {
            switch (frame.state) {
            case 0:
            // Skip to the end: the parent stream goes to its startOffset plus length plus the 8
            // header bytes.
            stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
            _streamFlags = 0;
            break;
        case 1: // FALL THROUGH
        case 2:
            // Children are walked only when mode is 15; otherwise control goes straight to the
            // skip in state 0.
            if (stack.records[stack.depth].mode != 15) {
                frame.state = 0;
                break;
            }
            
            // Marks where the children start and saves count, so this pass numbers children from 0
            // and the outer count is restored afterwards.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;
            frame.state = 4;
            break;
        case 3:
            // state was set to 3 before delegating, so the next call lands here, counts the
            // finished child, then tests for more.
            ++frame.count;
            // fall through
        case 4:
            // Stops when the stream handler reports no more data or the bytes consumed since the
            // mark reach length; with mark 100 and length 24, position 124 ends the walk.
            if ((!Ppt8StreamHandler.hasMore(stack.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= stack.records[stack.depth].length)) {
                frame.count = frame.savedCount;
                frame.state = 0;
                break;
            }
            // fall through
        case 5:
            // Set state 3 before delegating so the next call resumes by counting this child.
            frame.state = 3;
            _streamFlags = stack.setCurrentHandler(5, stack.parentTransform.ppt8StreamHandler);
            break;
        default:
            // Unknown states fall back to the skip in state 0.
            stack.records[stack.depth].state = 0;
            break;
        }
        }
        return _streamFlags;
    }
}
