/*
 * Parses a dictionary whose recognized keys are the kinds 17, 88, 102 and 266, using the same
 * resumable scheme as DecodeParamsParser. begin consumes the opening token. Each parse pass peeks
 * at the next token and consumes a recognized key, delegating its value to valueStateParser with a
 * key-specific code. A ReferenceParser2 match is delegated directly, and otherwise the closing
 * token is expected. State and counts live in the frame's ParserState, so parsing can pause inside
 * a child and resume.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryParser3 implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public DictionaryParser3(PdfTransform transform)
    {
        this.transform = transform;
    }
    public DictionaryParser3() { this.transform = null; }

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
            // Exactly one token is consumed; unless it has kind 8, parsing stops with a
            // TransformException naming its position.
            if ((token = context.transform.advance()).kind != 8)
            {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        }
        catch (IOException e)
        {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            DictionaryParser3 copy = (DictionaryParser3) super.clone();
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
        context.handler.startDictionaryParser3(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endDictionaryParser3(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        int result = -1;
        // The frame at the cursor's current depth holds this parser's state, count and values
        // across calls.
        ParserState p = context.frames[context.depth];
        p.matched = false;
        Token token;

        label:
        while (result < 0)
        {
            switch (p.state)
            {
            case 0:
                // This is the closing check: a token of any kind other than 9 aborts, reported as
                // text and hex, while kind 9 finishes with result 0.
                if ((token = context.transform.advance()).kind != 9)
                {
                    throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                }
                result = 0;
                break label;

            case 1:
                // On entering the dictionary, the frame's values are taken from the transform's
                // nodeList; state 1 then falls into the counter reset.
                context.frames[context.depth].values = context.transform.nodeList;
                // Intentional fall-through.

            case 2:
                p.lastCount = p.count;
                p.count = 0;
                p.state = 4;
                break;

            case 3:
                // An entry's child parser has returned; counting it and falling into state 4
                // chooses what comes next. Two entries followed by the closing token leave count
                // at 2.
                p.count++;
                // Intentional fall-through.

            case 4:
                p.state = nextState(context);
                break;

            case 5:
                // The consumed token must match the kind 17 that nextState saw, after which code
                // 0x21 and valueStateParser handle the value.
                if ((token = context.transform.advance()).kind != 17)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x21, context.transform.valueStateParser);
                break;

            case 6:
                if ((token = context.transform.advance()).kind != 88)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_S at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x6f, context.transform.valueStateParser);
                break;

            case 7:
                if ((token = context.transform.advance()).kind != 102)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_P at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x78, context.transform.valueStateParser);
                break;

            case 8:
                // Same pattern for kind 266, delegated under code 0x127.
                if ((token = context.transform.advance()).kind != 266)
                {
                    throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_St at position " + token.position);
                }
                p.state = 3;
                result = context.setElementState(0x127, context.transform.valueStateParser);
                break;

            case 9:
                // A ReferenceParser2 match is delegated whole under 0x22, with no key token
                // consumed first.
                p.state = 3;
                result = context.setElementState(0x22, context.transform.valueStateParser);
                break;

            default:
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
        // 0 is the fallback, sending parse to the closing check, when neither a known key kind nor
        // a ReferenceParser2 match is found; kind 88, for instance, yields 6.
        int result = 0;
        int kind = 0;
        switch (context.transform.tokenAt(1).kind)
        {
        case 17:
            result = 5;
            break;

        case 88:
            result = 6;
            break;

        case 102:
            result = 7;
            break;

        case 266:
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
