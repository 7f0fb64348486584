/*
 * Handles a group record by decoding and rewriting its 8-byte header and, during processing,
 * stepping through its children with a state machine. read puts the version into the child frame's
 * mode and the length into the same frame. process either skips the whole record or, when mode is
 * 15, passes control to the stream handler once per child until the length is used up or the
 * stream ends. writeData seeks back to startPosition and re-encodes the header, so read must run
 * first.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PptGroupAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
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
    
    public PptGroupAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptGroupAtom() {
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
            // Stored as the mode of the frame at depth+1; process tests records[depth].mode
            // against 15 to choose between skipping and walking children.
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
        // Needs stream and startPosition from read, and a WritableStream; the two header bytes
        // come out only once instance is packed at bit 4.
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
            PptGroupAtom newInst = (PptGroupAtom)super.clone();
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
        stack.handler.visitPptGroupAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptGroupAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        int _streamFlags = -1;
        ParseFrame frame = stack.records[stack.depth];
        frame.dirty = false;
        // Repeats until some state yields a non-negative flag: state 0 yields 0, and state 5
        // yields the result of setCurrentHandler, looping on a negative value.
        while ((_streamFlags < 0)) {
            switch (frame.state) {
            case 0:
            // Skip: the parent stream is set to its startOffset plus length plus the 8 header
            // bytes.
            stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
            _streamFlags = 0;
            break;
        case 1: // FALL THROUGH
        case 2:
            // Any mode other than 15 skips the children and goes straight to state 0.
            if (stack.records[stack.depth].mode != 15) {
                frame.state = 0;
                break;
            }
            
            // Marks the start of the children and saves the outer count, so children are counted
            // from 0 and the old count comes back afterwards.
            frame.markPosition = frame.stream.getPosition();
            frame.savedCount = frame.count;
            frame.count = 0;
            frame.state = 4;
            break;
        case 3:
            // Reached on the call after a delegation, since state 5 leaves state at 3; counts the
            // finished child before testing for more.
            ++frame.count;
            // fall through
        case 4:
            // Ends the walk when the stream handler reports no more data or the bytes read since
            // the mark reach length; mark 40 with length 16 ends at position 56.
            if ((!Ppt8StreamHandler.hasMore(stack.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= stack.records[stack.depth].length)) {
                frame.count = frame.savedCount;
                frame.state = 0;
                break;
            }
            // fall through
        case 5:
            // State 3 is set before delegating so the next call resumes by counting this child.
            frame.state = 3;
            _streamFlags = stack.setCurrentHandler(5, stack.parentTransform.ppt8StreamHandler);
            break;
        default:
            // Unknown states reset to 0, which skips the record.
            stack.records[stack.depth].state = 0;
            break;
        }
        }
        return _streamFlags;
    }
}
