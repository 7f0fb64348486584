/*
 * Reads one record whose body is kept as an uninterpreted byte range. read decodes the 8-byte
 * header (4-bit version, 12-bit instance, 16-bit type, 32-bit length) and, unless version is 15,
 * wraps the payload in a StreamRange and moves past it. writeData seeks back to where read started
 * and re-encodes the header in place. begin and end report the record to the stack's handler, and
 * skip moves the enclosing stream past the whole record.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherBinaryRecord implements Cloneable, DataWriter,EscherRecordHandler {
    final EscherTransform transform;
    public int         version;
    public int         instance;
    public int         type;
    public long        length;
    public StreamRange data;
    public boolean     hasData;
    public RecordStack parent;
    public RandomAccessReader input;
    public long startPosition;

    public EscherBinaryRecord(EscherTransform transform)
    {
        this.transform = transform;
    }

    public EscherBinaryRecord()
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
                    // The first byte gives the version in its low four bits, and its high four
                    // bits stay in bits as the low part of instance; bytes 0x23 0x01 give version
                    // 3 and instance 0x012.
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
            // The length goes into the next deeper frame, matching skip, which takes recordLength
            // from records[depth] but the stream and recordStart from records[depth-1].
            stack.records[stack.depth+1].recordLength = length;
            // With version 15 the payload is neither wrapped nor skipped, so the stream stays just
            // after the header and data keeps whatever it held before.
            if (version != 15)
            {
                // Keeps the int casts below from going negative; a length of 2147483648 is
                // rejected.
                if (length > Integer.MAX_VALUE)
                    throw new TransformException("Record length " + length + " exceeds the limit of " + Integer.MAX_VALUE + " bytes");
                data = new StreamRange(input, input.getPosition(), (int)(length));
                input.skip((int)length);
                hasData= true;
            } else hasData=false;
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

        // Needs read to have run first, on a stream that is also a WritableStream, or the casts
        // below fail.
        input.setPosition(startPosition);
        {
            // The 4 version bits fill no byte alone, so nothing is written until instance adds 12
            // more; version 15 and instance 0 come out as 0x0F 0x00, and a version above 15 would
            // spill into the instance bits.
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
        if (hasData)
        {
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            EscherBinaryRecord copy = (EscherBinaryRecord)super.clone();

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
        stack.handler.startEscherBinaryRecord(stack.records[stack.depth].recordType, this);
    }

    @Override
    public final void end(RecordStack stack) throws IOException {
        parent = stack;
        stack.handler.endEscherBinaryRecord(stack.records[stack.depth].recordType);
    }

    @Override
    public final int skip(RecordStack stack) throws IOException {
        // recordStart plus 8 header bytes plus the payload length is the first byte after the
        // record; a record at 100 with length 20 ends at 128.
        stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart+8+stack.records[stack.depth].recordLength);
        return 0;
    }

}
