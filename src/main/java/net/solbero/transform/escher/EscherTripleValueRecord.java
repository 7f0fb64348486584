/*
 * Reads a fixed-size record: the 8-byte header followed by two unsigned 32-bit values, shapeCount
 * and lastShapeId. read decodes them in that order, writeData seeks back to startPosition and
 * writes the same 16 bytes again, and skip moves the enclosing stream past the record using its
 * declared length.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherTripleValueRecord implements Cloneable, DataWriter,EscherRecordHandler {
    final EscherTransform transform;
    public int  version;
    public int  instance;
    public int  type;
    public long length;
    public long shapeCount;
    public long lastShapeId;
    public RecordStack parent;
    public RandomAccessReader input;
    public long startPosition;

    public EscherTripleValueRecord(EscherTransform transform)
    {
        this.transform = transform;
    }

    public EscherTripleValueRecord()
    {
        transform = null;
    }


    @Override
    public final void read(RecordStack stack) throws IOException
    {
        int bits = 0;
        int bitCount = 0;

        try
        {
            // input and startPosition are kept so writeData can seek back and write to the same
            // stream.
            input = stack.records[stack.depth].stream;
            startPosition = input.getPosition();
            // version (4 bits) and instance (12 bits) share the first two bytes
            {
                do
                {
                    bits |= ((int)(input.getUnsignedByte())) << bitCount;
                    bitCount += 8;
                } while (bitCount < 4);
                version = bits & 0xf;
                bits >>= 4;
                bitCount -= 4;
            }

            {
                do
                {
                    bits |= ((int)(input.getUnsignedByte())) << bitCount;
                    bitCount += 8;
                } while (bitCount < 12);
                instance = bits & 0xfff;
                bits >>= 12;
                bitCount -= 12;
            }

            type = (input.getUnsignedShort());
            length = input.getUnsignedInt();
            // Stored one frame deeper, where skip looks it up as records[depth].recordLength.
            stack.records[stack.depth+1].recordLength = length;
            // Both values are read whatever length says, so a length other than 8 only changes
            // where skip moves to.
            shapeCount = input.getUnsignedInt();
            lastShapeId = input.getUnsignedInt();
        }
        catch (IOException e)
        {
            throw new TransformException(stack.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        int bits = 0;
        int bitCount = 0;

        // Needs read first and a stream that is a WritableStream; version 2 and instance 5 encode
        // as 0x52 0x00, because the version nibble is held until the instance bits complete two
        // bytes.
        input.setPosition(startPosition);
        {
            bits |= version << bitCount;
            bitCount += 4;
            while (bitCount >= 8)
            {
                ((WritableStream)input).putUnsignedByte((short)(bits & 0xff));
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        {
            bits |= instance << bitCount;
            bitCount += 12;
            while (bitCount >= 8)
            {
                ((WritableStream)input).putUnsignedByte((short)(bits & 0xff));
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        ((WritableStream)input).putUnsignedShort(type);
        ((WritableStream)input).putUnsignedInt(length);
        ((WritableStream)input).putUnsignedInt(shapeCount);
        ((WritableStream)input).putUnsignedInt(lastShapeId);
    }

    @Override
    public final Object clone()
    {
        try
        {
            EscherTripleValueRecord copy = (EscherTripleValueRecord)super.clone();

            // A shallow copy: every field, input included, is shared, and only parent is cleared.
            copy.parent = null;

            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void afterChildren(RecordStack stack) throws IOException { }

    @Override
    public final void begin(RecordStack stack) throws IOException {
        parent = stack;
        stack.handler.startEscherTripleValueRecord(stack.records[stack.depth].recordType, this);
    }

    @Override
    public final void end(RecordStack stack) throws IOException {
        parent = stack;
        stack.handler.endEscherTripleValueRecord(stack.records[stack.depth].recordType);
    }

    @Override
    public final int skip(RecordStack stack) throws IOException {
        // recordStart plus 8 plus length is the first byte after this record; with recordStart 40
        // and length 8 the enclosing stream moves to 56.
        stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart+8+stack.records[stack.depth].recordLength);
        return 0;
    }

}
