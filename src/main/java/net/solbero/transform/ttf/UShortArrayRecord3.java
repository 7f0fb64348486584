/*
 * Reads and writes a record of three unsigned 16-bit header fields, format, mode and count,
 * followed by count unsigned 16-bit values. read records the start position, reads the header,
 * allocates values and fills it; writeData seeks back to that position and writes the header and
 * every element in the same order. step returns 0, so the record is a leaf. clone copies the
 * values array so copies can be edited independently.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

//----------------------------------------------------------------------------
public final class UShortArrayRecord3 implements Cloneable, DataWriter, TtfStep
    {
    //------------------------------------------------------------------------
    final TtfTransform transform;
    public int format = 0;
    public int mode = 0;
    public int count = 0;
    /**
     * Each element is one getUnsignedShort result; after read the array length equals count.
     */
    public int[] values = null;
    public ParseContext parser;

    public RandomAccessReader stream;
    public long startPosition = 0;

    //------------------------------------------------------------------------
    public UShortArrayRecord3(TtfTransform transform)
        {
        this.transform = transform;
        }

    //------------------------------------------------------------------------
    public UShortArrayRecord3()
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

        startPosition = stream.getPosition();
        format = stream.getUnsignedShort();
        mode = stream.getUnsignedShort();
        count = stream.getUnsignedShort();
        // The check runs before allocation, so an oversized count fails with a TransformException
        // and no array is created.
        if (count > 100000) throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items");
        values = new int[count];
        
        // Reads exactly values.length elements of 2 bytes each, so a count of 3 consumes 6 bytes
        // after the 6 byte header.
        for (int i = 0; i < values.length; i++)
            values[i] = stream.getUnsignedShort();

        }
        catch (IOException e)
            {
            // An IOException from any read is wrapped with the parser's own description for
            // context.
            throw new TransformException(parser.toString(), e);
            }
        }

    //------------------------------------------------------------------------
    @Override
    public final void writeData() throws IOException
        {
        stream.setPosition(startPosition);
        ((WritableStream)stream).putUnsignedShort(format);
        ((WritableStream)stream).putUnsignedShort(mode);
        ((WritableStream)stream).putUnsignedShort(count);
        
        // Writes values.length entries after count, so an edit that resizes values must update
        // count too for the record to parse back the same.
        for (int i = 0; i < values.length; i++)
            ((WritableStream)stream).putUnsignedShort(values[i]);

        }

    //------------------------------------------------------------------------
    @Override
    public final Object clone()
        {
        try
            {
            // Shallow copy
            final UShortArrayRecord3 other = (UShortArrayRecord3)super.clone();
            other.parser = null;
            // The array is cloned so edits to one copy's values do not show in the other.
            other.values = values == null ? null : values.clone();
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
        // No null check on the visitor; one must be set.
        parser.visitor.visit(parser.frames[parser.depth].stepIndex, this);
        }

    //------------------------------------------------------------------------
    @Override
    public final void leave(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.leaveUShortArrayRecord3(parser.frames[parser.depth].stepIndex);
        }

    //------------------------------------------------------------------------
    @Override
    public final int step(ParseContext parser) throws IOException
        {
        return 0;
        }
    }
