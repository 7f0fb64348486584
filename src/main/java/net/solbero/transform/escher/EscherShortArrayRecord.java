/*
 * Reads a record whose body, unless version is 15, is an array of signed 16-bit values, one for
 * each two bytes of length. read decodes the header and the values, writeData rewrites both at the
 * original position, and skip moves the enclosing stream past the record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherShortArrayRecord implements Cloneable, DataWriter,EscherRecordHandler {
    final EscherTransform transform;
    public int     version;
    public int     instance;
    public int     type;
    public long    length;
    public int[]   values;
    public boolean hasValues;
    public RecordStack parent;
    public RandomAccessReader input;
    public long startPosition;

    public EscherShortArrayRecord(EscherTransform transform)
    {
        this.transform = transform;
    }

    public EscherShortArrayRecord()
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
            stack.records[stack.depth+1].recordLength = length;
            // For version 15 no values are read, values keeps its previous contents and the stream
            // stays just after the header.
            if (version != 15)
            {
                // length/2 rounds down: length 200000 gives 100000 items and passes, 200002 gives
                // 100001 and throws, and an odd length leaves its last byte unread.
                if(((length)/2)>100000)
                    throw new TransformException("Attempted to allocate an array of " + ((length)/2) + " items. The limit is 100000 items");
                values = new int[(int)((length)/2)];
                for (int i = 0;i<values.length;i++)
                {
                    // getShort gives signed values, so the bytes 0xFF 0xFF are stored as -1.
                    values[i] = ((int)(input.getShort()));
                }
                hasValues= true;
            } else hasValues=false;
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

        // Needs read to have run first on a stream that is also a WritableStream; a version above
        // 15 or an instance above 0xFFF would overflow its bit field.
        input.setPosition(startPosition);
        {
            // The version bits wait in bits until instance adds 12 more, then two bytes go out:
            // version 0 and instance 3 give 0x30 0x00.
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
        if (hasValues)
        {
            for (int i = 0;i<values.length;i++)
            {
                ((WritableStream)input).putShort((short)values[i]);
            }
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            EscherShortArrayRecord copy = (EscherShortArrayRecord)super.clone();

            copy.parent = null;
            // values is copied only when hasValues; otherwise the clone shares the reference.
            if (hasValues) copy.values = (values == null) ? null : values.clone();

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
        stack.handler.startEscherShortArrayRecord(stack.records[stack.depth].recordType, this);
    }

    @Override
    public final void end(RecordStack stack) throws IOException {
        parent = stack;
        stack.handler.endEscherShortArrayRecord(stack.records[stack.depth].recordType);
    }

    @Override
    public final int skip(RecordStack stack) throws IOException {
        // Moves the enclosing stream to recordStart plus 8 plus length, the byte after this
        // record, begins no child record and returns 0.
        stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart+8+stack.records[stack.depth].recordLength);
        return 0;
    }

}
