/*
 * Reads a shape record whose fixed fields are followed by a payload passed on to another
 * transform. read decodes the header, 16 value bytes, 16 more unless instance is 0x216, then
 * flags, four signed bounds, three counters, a shape-type byte mapped to a TransformFactory and a
 * content byte. The remaining body becomes a SubStream source for a transform built from that
 * factory, and its sink is stored in the frame's outputStream. writeData rewrites the fixed fields
 * in place, and skip begins one child record before moving past this one.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.StreamProducingTransform;
import net.solbero.core.SubStream;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class EscherShapeRecord implements Cloneable, DataWriter,EscherRecordHandler {
    final EscherTransform transform;
    public int     version;
    public int     instance;
    public int     type;
    public long    length;
    public int[]   values;
    public int[]   extraValues;
    public boolean hasExtraValues;
    public long    idFlags;
    public int     shapeLeft;
    public int     shapeTop;
    public int     shapeRight;
    public int     shapeBottom;
    public long    consumedBytes;
    public long    recordNumber;
    public long    optionsLock;
    public TransformFactory shapeType;
    public short   shapeContent;
    public RandomAccessReader sink;
    public RecordStack parent;
    public RandomAccessReader input;
    public long startPosition;

    public EscherShapeRecord(EscherTransform transform)
    {
        this.transform = transform;
    }

    public EscherShapeRecord()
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
            values = new int[16];
            for (int i = 0;i<values.length;i++)
            {
                values[i] = ((int)(input.getUnsignedByte()));
            }
            // The XOR is non-zero exactly when instance differs from 0x216; writeData follows
            // hasExtraValues, so instance and the flag must stay in step or the fields after this
            // block shift.
            if ((instance ^ 0x216) != 0)
            {
                extraValues = new int[16];
                for (int i = 0;i<extraValues.length;i++)
                {
                    extraValues[i] = ((int)(input.getUnsignedByte()));
                }
                hasExtraValues= true;
            } else hasExtraValues=false;
            idFlags = input.getUnsignedInt();
            shapeLeft = input.getInt();
            shapeTop = input.getInt();
            shapeRight = input.getInt();
            shapeBottom = input.getInt();
            consumedBytes = input.getUnsignedInt();
            recordNumber = input.getUnsignedInt();
            optionsLock = input.getUnsignedInt();
            // Only the mapped TransformFactory is kept, not the raw byte, which is why writeData
            // skips this byte instead of writing it.
            shapeType = TransformMapper.toTransform(input.getUnsignedByte());
            shapeContent = input.getUnsignedByte();

            // the rest of the record is handed to the transform chosen by shapeType
            sink = null;
            // Remaining bytes equal length minus what was read since the 8 header bytes; with
            // recordStart 1000, length 80, instance 0x216 and the stream at 1058 after the fixed
            // fields, 80 - 50 = 30 bytes remain.
            SubStream source = StreamFactory.createRange(input, input.getPosition(),
                    length - (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth].recordStart - 8));
            input.setPosition(input.getPosition() + (length - (stack.records[stack.depth].stream.getPosition() - stack.records[stack.depth].recordStart - 8)));
            long endPosition = input.getPosition();
            ParentedTransform child = TransformType.newTransform(shapeType);
            // With no transform for shapeType, sink stays null and nothing takes the payload; a
            // transform that is not both StreamConsumingTransform and StreamProducingTransform
            // makes the casts throw.
            if (child != null) {
                ((StreamConsumingTransform)child).setSource(source);
                sink = ((StreamProducingTransform)child).getSink();
            }
            // Puts the stream back at the end of the record so parsing continues after it,
            // whatever setting up the child did to the position.
            input.setPosition(endPosition);

            stack.records[stack.depth].outputStream = sink;
            stack.records[stack.depth].inChild = true;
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

        // Rewrites the fixed fields from startPosition in read order; the payload after
        // shapeContent is not written here, and input must be a WritableStream.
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
        for (int i = 0;i<values.length;i++)
        {
            ((WritableStream)input).putUnsignedByte((short)values[i]);
        }
        if (hasExtraValues)
        {
            for (int i = 0;i<extraValues.length;i++)
            {
                ((WritableStream)input).putUnsignedByte((short)extraValues[i]);
            }
        }
        ((WritableStream)input).putUnsignedInt(idFlags);
        ((WritableStream)input).putInt(shapeLeft);
        ((WritableStream)input).putInt(shapeTop);
        ((WritableStream)input).putInt(shapeRight);
        ((WritableStream)input).putInt(shapeBottom);
        ((WritableStream)input).putUnsignedInt(consumedBytes);
        ((WritableStream)input).putUnsignedInt(recordNumber);
        ((WritableStream)input).putUnsignedInt(optionsLock);
        input.skip(1);
        ((WritableStream)input).putUnsignedByte(shapeContent);
    }

    @Override
    public final Object clone()
    {
        try
        {
            EscherShapeRecord copy = (EscherShapeRecord)super.clone();

            copy.parent = null;
            // The arrays are copied so edits to the clone stay out of the original; extraValues is
            // copied only when hasExtraValues, otherwise the clone shares that reference.
            copy.values = (values == null) ? null : values.clone();
            if (hasExtraValues) copy.extraValues = (extraValues == null) ? null : extraValues.clone();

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
        stack.handler.startEscherShapeRecord(stack.records[stack.depth].recordType, this);
    }

    @Override
    public final void end(RecordStack stack) throws IOException {
        parent = stack;
        stack.handler.endEscherShapeRecord(stack.records[stack.depth].recordType);
    }

    /**
     * A two-step walk: entering in state 1, 2 or 3 sets state 0 and begins child record 71 with
     * handlerASpgr; the next call, or a negative beginRecord result, reaches state 0, which moves
     * the enclosing stream past this record and returns 0.
     */
    @Override
    public final int skip(RecordStack stack) throws IOException {
        int             desiredState = -1;
        EscherFrame frame = stack.records[stack.depth];

        frame.closed= false;
        while (desiredState < 0)
        {
            switch (frame.state)
            {
                case 0:
                  stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart+8+stack.records[stack.depth].recordLength);
                  desiredState = 0;
                  break;

                case 1:
                case 2:
                case 3:
                  frame.state = 0;
                  desiredState = stack.beginRecord(71, stack.transform.handlerASpgr);
                  break;

                default:
                  stack.records[stack.depth].state = 0;
                  break;
            }
        }

        return desiredState;
    }

}
