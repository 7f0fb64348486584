/*
 * Records a stream position during parsing and seeks back to it during writing, without reading or
 * writing any bytes itself. read captures the current frame's stream and its position; writeData
 * sets that stream back to the saved position, so writes that follow resume where this step was
 * reached while parsing. step returns 0, so it never opens a child frame, and enter and leave only
 * report it to the visitor.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

//----------------------------------------------------------------------------
public final class PositionSaver implements Cloneable, DataWriter, TtfStep
    {
    //------------------------------------------------------------------------
    final TtfTransform transform;
    public ParseContext parser;

    public RandomAccessReader stream;
    /**
     * Set by read; writeData depends on read having run, since stream stays null until then.
     */
    public long savedPosition = 0;

    //------------------------------------------------------------------------
    public PositionSaver(TtfTransform transform)
        {
        this.transform = transform;
        }

    //------------------------------------------------------------------------
    public PositionSaver()
        {
        transform = null;
        }

    //------------------------------------------------------------------------
    // Tracks the position of the stream, so that it can be reproduced faithfully on writing.
    //------------------------------------------------------------------------
    @Override
    public final void read(ParseContext parser) throws IOException
        {
        try 
        {
        stream = parser.frames[parser.depth].stream;

        savedPosition = stream.getPosition();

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
        // Only the position changes, so this works with any RandomAccessReader, unlike the records
        // that cast to WritableStream.
        stream.setPosition(savedPosition);
        }

    //------------------------------------------------------------------------
    @Override
    public final Object clone()
        {
        try
            {
            // Shallow copy
            final PositionSaver other = (PositionSaver)super.clone();
            // The copy keeps the same stream and savedPosition, so it seeks to the same spot when
            // written.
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
        // Called without a null check, so a visitor must be present.
        parser.visitor.visit(parser.frames[parser.depth].stepIndex, this);
        }

    //------------------------------------------------------------------------
    @Override
    public final void leave(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.leavePositionSaver(parser.frames[parser.depth].stepIndex);
        }



    //------------------------------------------------------------------------
    @Override
    public final int step(ParseContext parser) throws IOException
        {
        return 0;
        }
    }
