package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record whose header is followed by a 32-bit int and one unsigned byte.
 */
public final class PptPropertyAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public int extra;
    public short flag;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptPropertyAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptPropertyAtom() {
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
            // Sets the child frame's length before the body fields are read; process() relies on
            // it to skip the record.
            stack.records[stack.depth + 1].length = length;
            extra = stream.getInt();
            // The byte is read unsigned into a short, so its range is 0 to 255.
            flag = stream.getUnsignedByte();
        } catch (java.io.IOException _e) {
            throw new TransformException(stack.toString(), _e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int _value;
        int _bits;
        // Overwrites the fields in place in the same order and widths as read().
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
        ((WritableStream)stream).putUnsignedByte(flag);
    }
    
    @Override
    public final Object clone() {
        try {
            PptPropertyAtom newInst = (PptPropertyAtom)super.clone();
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
        stack.handler.visitPptPropertyAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptPropertyAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        // Skips the parent past the record as 8 header bytes plus the declared length, however
        // many body bytes were read.
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
        return 0;
    }
}
