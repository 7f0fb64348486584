/*
 * Parses a 16 byte table record tagged "name" and hands its body to a child step. read takes the
 * four character tag and three unsigned 32-bit fields, version, offset and length, then slices
 * length bytes starting at offset out of the frame's stream as data. step temporarily makes data
 * the frame's stream, pushes a length-limited frame for the transform's nameTableHeader, restores
 * the saved stream and finally places the parent frame after the record. writeData restores the
 * header fields only, starting at the position saved by read.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

//----------------------------------------------------------------------------
public final class NameTable implements Cloneable, DataWriter, TtfStep
    {
    //------------------------------------------------------------------------
    final TtfTransform transform;
    public EncodedString tag = null;
    public long version = 0;
    public long offset = 0;
    public long length = 0;
    /**
     * Byte range over the table body; null until read completes, and step jumps to case 0 when it
     * is null.
     */
    public RandomAccessReader data = null;
    public long dataOffset = 0;
    /**
     * Refreshed by enter and leave; clone sets it to null so a copy is not bound to a running
     * parse.
     */
    public ParseContext parser;

    public RandomAccessReader stream;
    public long startPosition = 0;

    //------------------------------------------------------------------------
    public NameTable(TtfTransform transform)
        {
        this.transform = transform;
        }

    //------------------------------------------------------------------------
    public NameTable()
        {
        transform = null;
        }

    //------------------------------------------------------------------------
    @Override
    public final void read(ParseContext parser) throws IOException
        {
        try 
        {
        stream = parser.frames[parser.depth].stream;

        this.startPosition = stream.getPosition();
        tag = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
        version = stream.getUnsignedInt();
        offset = stream.getUnsignedInt();
        length = stream.getUnsignedInt();
        // length is cast to int when step limits the child frame, so anything above
        // Integer.MAX_VALUE is refused here before it can become negative.
        if (length > Integer.MAX_VALUE) throw new TransformException("Table length " + length + " exceeds the limit of " + Integer.MAX_VALUE + " bytes");
        dataOffset = offset;
        // The table body is located by seeking to offset directly in this frame's stream, not
        // relative to the record.
        stream.setPosition(dataOffset);
        data = StreamFactory.createRange(stream, stream.getPosition(), length);
        // The stream ends up just after the body; the parent frame is moved to the record end
        // separately in step.
        stream.setPosition(stream.getPosition() + length);

        }
        catch (IOException e)
            {
            throw new TransformException(parser.toString(), e);
            }
        }

    //------------------------------------------------------------------------
    @Override
    public final void writeData() throws IOException
        {
        // After the header is rewritten the stream is parked at dataOffset. read must have run
        // first, since it captures stream, and that stream must be a WritableStream for the casts
        // to succeed.
        stream.setPosition(startPosition);
        tag.write((WritableStream)stream);
        ((WritableStream)stream).putUnsignedInt(version);
        ((WritableStream)stream).putUnsignedInt(offset);
        ((WritableStream)stream).putUnsignedInt(length);
        stream.setPosition(dataOffset);
        }

    //------------------------------------------------------------------------
    @Override
    public final Object clone()
        {
        try
            {
            // Shallow copy
            final NameTable other = (NameTable)super.clone();
            // Only parser is reset; tag, data and stream stay shared with the original through the
            // shallow copy.
            other.parser = null;
            return other;
            }
        catch (CloneNotSupportedException e)
            {
            throw new Error("Can't happen???");
            }
        }

    //------------------------------------------------------------------------
    @Override
    public void assignVariable(ParseContext parser) throws IOException
        {
        }

    //------------------------------------------------------------------------
    @Override
    public final void enter(ParseContext parser) throws IOException
        {
        this.parser = parser;
        // No null check guards the visitor, so a name table record can only be entered while a
        // visitor is set.
        parser.visitor.visit(parser.frames[parser.depth].stepIndex, this);
        }

    //------------------------------------------------------------------------
    @Override
    public final void leave(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.leaveNameTable(parser.frames[parser.depth].stepIndex);
        }

    //------------------------------------------------------------------------
    // Parses the table data as a sub-range, then restores the frame's stream
    // and moves the parent past this 16 byte record.
    //------------------------------------------------------------------------
    @Override
    public final int step(ParseContext parser) throws IOException
        {
        // A negative state keeps the loop going; the first non-negative value, from case 0 or from
        // the child push, is what the caller gets back.
        int state = -1;
        final StepState stepState = parser.frames[parser.depth];
        stepState.done = false;
        for (;state < 0;)
        {
        switch (stepState.state)
            {
            case 0: 
                // Whatever position the body parse left, the parent resumes at its base offset
                // plus 16, directly after this record.
                parser.frames[parser.depth-1].stream.setPosition(parser.frames[parser.depth-1].baseOffset+16);
                state = 0;
                break;

            case 1: 
            case 2: 
                // A missing body range skips the child parse and ends the step through case 0.
                if (data == null)
                    {
                    stepState.state = 0;
                    break;
                    }
                // The current stream and its position are kept so case 3 can bring them back after
                // the child is done.
                stepState.savedStream = stepState.stream;
                stepState.savedPosition = stepState.stream.getPosition();
                stepState.stream = data;
                stepState.stream.setPosition(parser.frames[parser.depth].baseOffset + 0);
                stepState.state = 3;
                // State 3 is recorded before pushing, so the next call lands on the restore
                // branch; the child may read at most length bytes of data.
                state = parser.pushFrameLimited(57, parser.transform.nameTableHeader, (int)length);
                break;

            case 3: 
                // Reverses the stream swap and lets case 0 finish. Example: from state 2 with data
                // present, one call pushes the child and returns with state 3; a later call
                // restores here and then returns 0.
                stepState.stream = stepState.savedStream;
                stepState.stream.setPosition(stepState.savedPosition);
                stepState.state = 0;
                break;

            default:
                // States other than 0 to 3 are reset to 0, which ends the step on the next pass.
                parser.frames[parser.depth].state = 0;
                break;
            }
        }
        return state;
       }

    //------------------------------------------------------------------------
    public static boolean isNameTable(ParentedTransform parent, RandomAccessReader stream) throws IOException
        {
        // The check reads the tag at the current position, and the finally block restores the
        // position, so testing a record leaves the stream unmoved.
        long position = stream.getPosition();
        boolean ok = true;
        int length = 0, count = 0;

        try 
        {
        stream.setPosition(position + 0);
        return ok & new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252).equals("name");

        }
        catch (IOException e)
            {
            // A failed read of the tag is reported as no match instead of propagating.
            return false;
            }
        finally 
            {
            stream.setPosition(position);
            }
        }
    }
