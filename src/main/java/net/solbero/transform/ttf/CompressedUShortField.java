/*
 * Decodes one unsigned value with Helper.readCompressedIntU2 from the current frame's stream into
 * an int and reports it to the parser's visitor. enter must follow read, because it hands the
 * stored compressedValue to visitB with the frame's step index, and leave pairs it with leaveIntB.
 * step returns 0 immediately, so no child frame is ever pushed.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.Helper;

//----------------------------------------------------------------------------
public final class CompressedUShortField implements TtfStep
    {
    //------------------------------------------------------------------------
    int compressedValue = 0;

    //------------------------------------------------------------------------
    @Override
    public void read(ParseContext parser) throws IOException
        {
        compressedValue = Helper.readCompressedIntU2(parser.frames[parser.depth].stream);
        }

    //------------------------------------------------------------------------
    @Override
    public void enter(ParseContext parser) throws IOException
        {
        // With a null visitor nothing is reported, and the decoded value stays only in this
        // object.
        if (parser.visitor != null)
            parser.visitor.visitB(parser.frames[parser.depth].stepIndex, compressedValue);
        }

    //------------------------------------------------------------------------
    @Override
    public void leave(ParseContext parser) throws IOException
        {
        if (parser.visitor != null)
            parser.visitor.leaveIntB(parser.frames[parser.depth].stepIndex);
        }

    //------------------------------------------------------------------------
    @Override
    public void assignVariable(ParseContext parser)
        {
        }

    //------------------------------------------------------------------------
    @Override
    public int step(ParseContext parser) throws IOException
        {
        return 0;
        }
    }
