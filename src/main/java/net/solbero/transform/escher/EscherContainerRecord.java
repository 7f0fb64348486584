/*
 * Reads a record whose body is a run of child records, and walks those children. read decodes only
 * the 8-byte header, leaving the stream at the first child, and puts version and length in the
 * next frame for skip. skip is a resumable state machine kept in the frame's state: each call
 * loops until it begins a child or moves the enclosing stream past this record, and after each
 * child it is called again to count that child and look for the next. writeData re-encodes the
 * header at its original position.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherContainerRecord implements Cloneable, DataWriter,EscherRecordHandler {
    final EscherTransform transform;
    public int  version;
    public int  instance;
    public int  type;
    public long length;
    public RecordStack parent;
    public RandomAccessReader input;
    public long startPosition;

    public EscherContainerRecord(EscherTransform transform)
    {
        this.transform = transform;
    }

    public EscherContainerRecord()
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
            // skip() reads this to tell whether the record has children (version 15)
            stack.records[stack.depth+1].recVersion = version;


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
            // Unlike a leaf record the body is not skipped here, so the stream is left at the
            // first child's header.
            stack.records[stack.depth+1].recordLength = length;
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

        // Rewrites only the 8-byte header at startPosition; children are not written by this
        // method, and input must be a WritableStream for the casts.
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
    }

    @Override
    public final Object clone()
    {
        try
        {
            EscherContainerRecord copy = (EscherContainerRecord)super.clone();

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
        stack.handler.startEscherContainerRecord(stack.records[stack.depth].recordType, this);
    }

    @Override
    public final void end(RecordStack stack) throws IOException {
        parent = stack;
        stack.handler.endEscherContainerRecord(stack.records[stack.depth].recordType);
    }

    @Override
    public final int skip(RecordStack stack) throws IOException {
        // Stays negative while the machine moves between internal states; the first non-negative
        // value, from state 0 or from beginRecord, ends the loop and is returned.
        int             desiredState = -1;
        EscherFrame frame = stack.records[stack.depth];

        frame.closed= false;
        while (desiredState < 0)
        {
            switch (frame.state)
            {
                // State 0 ends the walk: the enclosing stream moves to recordStart plus 8 plus
                // length and 0 is returned.
                case 0:
                  stack.records[stack.depth-1].stream.setPosition(stack.records[stack.depth-1].recordStart+8+stack.records[stack.depth].recordLength);
                  desiredState = 0;
                  break;

                case 1:
                case 2:
                  // States 1 and 2 enter the record: if recVersion is not 15 go straight to state
                  // 0, otherwise save the outer counter and restart counting at 0 for this
                  // record's children.
                  if ((stack.records[stack.depth].recVersion != 15)) {frame.state = 0;continue;}
                frame.savedCounter = frame.counter;
                frame.counter = 0;
                frame.state = 4;
                continue;

                case 3:
                // State 3 follows each finished child: count it, then recheck the bounds.
                frame.counter++;
                // FallThrough

                case 4:
                // The walk ends once the stream reaches recordStart plus 8 plus length, with the
                // saved counter put back; with recordStart 100 and length 24, position 132 ends it
                // and 120 goes on.
                if (!(stack.records[stack.depth].stream.getPosition()-stack.records[stack.depth-1].recordStart<(8+stack.records[stack.depth].recordLength))) {
                frame.counter = frame.savedCounter;
                frame.state = 0;continue;}
                // FallThrough

                case 5:
                // Same end test as state 4, needed when the machine lands here directly; otherwise
                // the next child's type picks the state.
                if (stack.records[stack.depth].stream.getPosition()-stack.records[stack.depth-1].recordStart>=8+stack.records[stack.depth].recordLength) {frame.state = 3;continue;}
                frame.state = nextChildKind(stack);continue;

                case 6:
                  frame.state = 3;
                  // State 3 is set first so the next call counts this child; a negative
                  // beginRecord result keeps the loop going from state 3.
                  desiredState = stack.beginRecord(75, stack.transform.handlerCSolverContainer);
                  break;

                case 7:
                  frame.state = 3;
                  desiredState = stack.beginRecord(76, stack.transform.handlerAConnectorRule);
                  break;

                case 8:
                  frame.state = 3;
                  desiredState = stack.beginRecord(2, stack.transform.handlerExtraData);
                  break;

                default:
                  stack.records[stack.depth].state = 0;
                  break;
            }
        }

        return desiredState;
    }

    /**
     * Peeks at the type field 2 bytes into the next child's header, then restores the position so
     * the child is read from its first byte. Type 61443 gives state 6, 61444 gives 7, and any
     * other type gives 8 when EscherRecordHeader.hasRemaining is true, else 3.
     */
    private int nextChildKind(RecordStack stack) throws IOException
    {
        int             kind = 0;

        int nextRecordType = 0;
        long position = stack.records[stack.depth].stream.getPosition();

        // peek at the type of the next child record
        stack.records[stack.depth].stream.setPosition(position+2);
        nextRecordType = stack.records[stack.depth].stream.getUnsignedShort();
        stack.records[stack.depth].stream.setPosition(position);
        switch (nextRecordType)
        {
            case 61443:
                kind = 6; break;
            case 61444:
                kind = 7; break;
            default:
                kind= EscherRecordHeader.hasRemaining(stack.transform, stack.records[stack.depth].stream) ?8:3;
                break;
        }

        return kind;
    }

}
