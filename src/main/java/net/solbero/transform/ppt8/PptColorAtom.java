package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record whose header is followed by a 32-bit int and three unsigned bytes.
 */
public final class PptColorAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public int extra;
    public short firstFlag;
    public short secondFlag;
    public short thirdFlag;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptColorAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptColorAtom() {
        transform = null;
    }
    
    @Override
    public final void read(RecordCursor stack) throws IOException {
        int _value;
        int _bits;
        try {
            stream = stack.records[stack.depth].stream;
            startPosition = stream.getPosition();
            _value = 0;
            _bits = 0;
            while (_bits < 4) {
                _value |= (stream.getUnsignedByte() << _bits);
                _bits = _bits + 8;
            }
            version = _value & (0xFFFFFFFF >>> (32 - 4));
            _value = _value >> 4;
            _bits = _bits - 4;
            while (_bits < 12) {
                _value |= (stream.getUnsignedByte() << _bits);
                _bits = _bits + 8;
            }
            instance = _value & (0xFFFFFFFF >>> (32 - 12));
            _value = _value >> 12;
            _bits = _bits - 12;
            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            // The child length comes from the header, not from the 7 body bytes read below.
            stack.records[stack.depth + 1].length = length;
            extra = stream.getInt();
            firstFlag = stream.getUnsignedByte();
            secondFlag = stream.getUnsignedByte();
            // The three bytes are read in order and must be written back in the same order.
            thirdFlag = stream.getUnsignedByte();
        } catch (java.io.IOException _e) {
            throw new TransformException(stack.toString(), _e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int _value;
        int _bits;
        // Rewrites in place; changing any width here shifts every later field.
        stream.setPosition(startPosition);
        _value = 0;
        _bits = 0;
        _value |= ((version) << _bits);
        _bits = _bits + 4;
        while (_bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(_value & 0xFF));
            _value = _value >>> 8;
            _bits = _bits - 8;
        }
        _value |= ((instance) << _bits);
        _bits = _bits + 12;
        while (_bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(_value & 0xFF));
            _value = _value >>> 8;
            _bits = _bits - 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(length);
        ((WritableStream)stream).putInt(extra);
        ((WritableStream)stream).putUnsignedByte(firstFlag);
        ((WritableStream)stream).putUnsignedByte(secondFlag);
        ((WritableStream)stream).putUnsignedByte(thirdFlag);
    }
    
    @Override
    public final Object clone() {
        try {
            PptColorAtom newInst = (PptColorAtom)super.clone();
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
        stack.handler.visitPptColorAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptColorAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        // Positions the parent past the whole record, e.g. start 40, length 7 gives 55.
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
        return 0;
    }
}
