/*
 * Parses a dictionary of decode parameters as a resumable state machine over the cursor's frames.
 * begin consumes the opening token. parse then repeatedly peeks at the next token: one of four
 * recognized key kinds is consumed and its value handed to valueStateParser under a key-specific
 * code. Input accepted by ReferenceParser2.matches is handed over without consuming a key, and
 * anything else leads to the closing token check. The frame's count tracks how many entries have
 * been handed over.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DecodeParamsParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public DecodeParamsParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public DecodeParamsParser() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException
    {
        try
        {
            this.stream = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.stream);
            this.startDepth = context.transform.getDepth();

            Token token;
            // Consumes one token and requires kind 8, named START_DICTIONARY in the message.
            if ((token = context.transform.advance()).kind != 8)
            {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        }
        catch (IOException e)
        {
            // I/O failures while reading are rethrown as TransformException carrying the cursor's
            // description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            DecodeParamsParser copy = (DecodeParamsParser) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cns)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException
    {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.startDecodeParamsParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endDecodeParamsParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        int result = -1;
        ParserState p = context.frames[context.depth];
        p.matched = false;
        Token token;

        label:
        while (result < 0)
        {
            switch (p.state)
            {
            case 0:
                // Any lookahead that nextState does not recognize ends up here, so a token other
                // than kind 9 fails with its text, hex form and position rather than being
                // skipped.
                if ((token = context.transform.advance()).kind != 9)
                {
                    throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                }
                result = 0;
                break label;

            case 1:
                // values points at the transform's nodeList rather than a copy, unlike
                // ArrayParser, which copies the parent frame's values.
                context.frames[context.depth].values = context.transform.nodeList;
                // Intentional fall-through.

            case 2:
                // lastCount keeps the tally of the previous pass before count restarts at zero;
                // state 3 adds one per finished entry.
                p.lastCount = p.count;
                p.count = 0;
                p.state = 4;
                break;

            case 3:
                p.count++;
                // Intentional fall-through.

            case 4:
                p.state = nextState(context);
                break;

            case 5:
                // nextState picks state 5 only when the lookahead has kind 123, and the consumed
                // token must have that same kind before its value is delegated with code 0x74.
                if ((token = context.transform.advance()).kind != 123)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
                }
                // State 3 is stored before delegating, so the next parse call on this frame counts
                // the entry and looks ahead again.
                p.state = 3;
                result = context.setElementState(0x74, context.transform.valueStateParser);
                break;

            case 6:
                if ((token = context.transform.advance()).kind != 91)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_D at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x70, context.transform.valueStateParser);
                break;

            case 7:
                if ((token = context.transform.advance()).kind != 245)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_O at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x108, context.transform.valueStateParser);
                break;

            case 8:
                if ((token = context.transform.advance()).kind != 102)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_P at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x78, context.transform.valueStateParser);
                break;

            case 9:
                // No key token is consumed here: when ReferenceParser2.matches accepts the
                // reader's input, the whole entry goes to valueStateParser under 0x22.
                p.state = 3;
                result = context.setElementState(0x22, context.transform.valueStateParser);
                break;

            default:
                // An unknown state resets to 0 and so expects the closing token.
                context.frames[context.depth].state = 0;
                break;
            }
        }

        return result;
    }

    // Chooses the next state from the kind of the upcoming token.
    private int nextState(PdfCursor context)
        throws IOException
    {
        // Stays 0 when the kind is none of 123, 91, 245 or 102 and ReferenceParser2.matches
        // rejects the reader, which sends parse to the closing check; kind 245, for example,
        // yields 7.
        int result = 0;
        int kind = 0;
        switch (context.transform.tokenAt(1).kind)
        {
        case 123:
            result = 5;
            break;

        case 91:
            result = 6;
            break;

        case 245:
            result = 7;
            break;

        case 102:
            result = 8;
            break;

        default:
            if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
            {
                result = 9;
            }
            break;
        }
        return result;
    }
}
