/*
 * Decodes one unsigned value with Helper.readCompressedIntU4 from the current frame's stream and
 * reports it to the parser's visitor. read must run before enter, because enter passes whatever
 * compressedValue holds to visitB under the frame's step index, and leave closes it with
 * leaveLongB. step returns 0 at once, so this step is a leaf and never opens a child frame.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.Helper;

//----------------------------------------------------------------------------
public final class CompressedUIntField implements TtfStep
    {
    //------------------------------------------------------------------------
    long compressedValue = 0;

    //------------------------------------------------------------------------
    @Override
    public void read(ParseContext parser) throws IOException
        {
        compressedValue = Helper.readCompressedIntU4(parser.frames[parser.depth].stream);
        }

    //------------------------------------------------------------------------
    @Override
    public void enter(ParseContext parser) throws IOException
        {
        // Both visitor callbacks are skipped when no visitor is set, so parsing can run without
        // one.
        if (parser.visitor != null)
            parser.visitor.visitB(parser.frames[parser.depth].stepIndex, compressedValue);
        }

    //------------------------------------------------------------------------
    @Override
    public void leave(ParseContext parser) throws IOException
        {
        if (parser.visitor != null)
            parser.visitor.leaveLongB(parser.frames[parser.depth].stepIndex);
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
