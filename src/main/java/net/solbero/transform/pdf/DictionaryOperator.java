/*
 * Parse element for a dictionary whose keys come from a fixed set of token kinds. begin consumes
 * the opening token, which must be kind 8, reported as START_DICTIONARY. parse then runs a state
 * machine on the current frame: state 4 peeks at the next token through nextState, and a key state
 * consumes that key and descends into a value parser via setElementState. State 3 counts the
 * finished entry and peeks again. When the peek finds neither a listed key nor a reference, state
 * 0 demands the closing kind 9 token and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryOperator
	implements Cloneable, ParseElement
{

    public DictionaryOperator(PdfTransform transform)
    {
        this.transform = transform;
    }

    public DictionaryOperator()
    {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement states[])
    {
        // Ignores the states argument and hands back this same instance.
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor)
        throws IOException
    {
        try
        {
        	// Records the current frame's reader, its token end and the transform depth for the
        	// handler to read.
        	element = cursor.frames[cursor.depth].reader;
        	offset = cursor.transform.tokenEnd(element);
        	depth = cursor.transform.getDepth();

	        Token tok;
	        // Consumes the opening token; any kind other than 8 aborts with that token's text and
	        // position.
	        if((tok = cursor.transform.advance()).kind != 8)
	        {
	            throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "START_DICTIONARY" + " at position " + tok.position);
	        }
        }
        catch(IOException ex)
        {
            // I/O failures are rethrown as TransformException carrying the cursor's description.
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            DictionaryOperator rval = (DictionaryOperator)super.clone();
            // The copy is shallow, so context is cleared to keep it from pointing at the cursor
            // that last attached the original.
            rval.context = null;
            return rval;
        }
        catch(CloneNotSupportedException cause)
        {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void attach(PdfCursor cursor)
        throws IOException
    {
    	// Keeps the cursor reachable through this instance before the handler receives it with the
    	// frame's generation.
    	context = cursor;
        cursor.handler.startDictionaryOperator(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor)
        throws IOException
    {
    	// Also records the cursor, but reports only the frame's generation to the handler's end
    	// callback.
    	context = cursor;
        cursor.handler.endDictionaryOperator(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor)
        throws IOException
    {

        int rval = -1;

        ParserState top = cursor.frames[cursor.depth];
        // Runs until a case sets a non-negative result. A negative result from setElementState
        // loops again into the state stored just before the call. matched is reset on every call.
        for(top.matched = false; rval < 0;)
        {

            switch(top.state)
            {

            case 0:
            {
                Token tok;
                // Reached when no listed key or reference follows, or from an unknown state. The
                // next token must be kind 9, and the error shows its text and hex form. A key
                // outside the list therefore fails here as an illegal end token.
                if((tok = cursor.transform.advance()).kind != 9)
                {
                    throw new TransformException("Illegal end token, found [" + tok.toString() + " (" + Helper.getHexString(tok.toString()) + ")]" + ", " + "expected " + "END_DICTIONARY" + " at position " + tok.position);
                }

                rval = 0;
                continue;

            }
            case 1:
            {
                // Copies as many nodeList slots as savedValues holds and makes that copy the
                // frame's values, so later writes through values go to the snapshot.
                for(int i = 0; i < (cursor.frames[cursor.depth]).savedValues.length; i++)
                    (cursor.frames[cursor.depth]).savedValues[i] = cursor.transform.nodeList[i];

                (cursor.frames[cursor.depth]).values = (cursor.frames[cursor.depth]).savedValues;
                break;
            }
            case 2:
            {
                // Enters without a snapshot; values keep whatever array the frame already refers
                // to.
                break;
            }

            case 3:
            {
                // Reached after each value parser returns, so count grows by one per entry; falls
                // through into case 4 to look at the next key.
                top.count++;
            }
            case 4:
            {
                // nextState only peeks at tokenAt(1), so the key token is still unread when the
                // chosen key state runs.
                top.state = nextState(cursor);
                continue;
            }

            case 5:
            {
                Token tok;
                // Consumes the key, which must be kind 255, and stores state 3 before descending,
                // so the next parse counts the entry. Example: peek 255 selects 5, and
                // valueStateParser reads the value. Back in state 3, count goes from 0 to 1. A
                // peek matching neither a key nor a reference then selects 0, which returns 0.
                if((tok = cursor.transform.advance()).kind != 255)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Length" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(30, cursor.transform.valueStateParser);
                continue;
            }

            case 6:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 256)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Filter" + " at position " + tok.position);
                }
                top.state = 7;
                // Seeds values[2] with the filterState parser itself while that same parser runs;
                // state 7 then replaces it with nodeList[2].
                top.values[2] = cursor.transform.filterState;
                rval = cursor.setElementState(31, cursor.transform.filterState);
                continue;
            }

            case 7:
            {
                // Takes the filter result from nodeList[2] and returns to state 3 to count the
                // entry.
                top.values[2] = cursor.transform.nodeList[2];
                top.state = 3;
                continue;
            }

            case 8:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 258)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_DecodeParms" + " at position " + tok.position);
                }
                top.state = 9;
                // values[0] holds decodeParmsDictionary while valueStateParser runs; state 9
                // replaces it with nodeList[0].
                top.values[0] = cursor.transform.decodeParmsDictionary;
                rval = cursor.setElementState(32, cursor.transform.valueStateParser);
                continue;
            }

            case 9:
            {
                // Takes the parsed value from nodeList[0] and returns to state 3 to count the
                // entry.
                top.values[0] = cursor.transform.nodeList[0];
                top.state = 3;
                continue;
            }

            case 10:
            {
                Token tok;
                // Same pattern as case 5, with key kind 123 and id 116.
                if((tok = cursor.transform.advance()).kind != 123)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_F" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(116, cursor.transform.valueStateParser);
                continue;
            }

            case 11:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 257)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_FFilter" + " at position " + tok.position);
                }
                top.state = 12;
                // Mirrors cases 6 and 7 with key kind 257, id 287 and follow-up state 12.
                top.values[2] = cursor.transform.filterState;
                rval = cursor.setElementState(287, cursor.transform.filterState);
                continue;
            }

            case 12:
            {
                top.values[2] = cursor.transform.nodeList[2];
                top.state = 3;
                continue;
            }

            case 13:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 259)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_FDecodeParms" + " at position " + tok.position);
                }
                top.state = 14;
                // Mirrors cases 8 and 9 with key kind 259, id 288 and follow-up state 14.
                top.values[0] = cursor.transform.decodeParmsDictionary;
                rval = cursor.setElementState(288, cursor.transform.valueStateParser);
                continue;
            }

            case 14:
            {
                top.values[0] = cursor.transform.nodeList[0];
                top.state = 3;
                continue;
            }

            case 15:
            {
                Token tok;
                // Plain key: return to state 3 after valueStateParser, with no change to values.
                if((tok = cursor.transform.advance()).kind != 424)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_FunctionType" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(553, cursor.transform.valueStateParser);
                continue;
            }

            case 16:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 311)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Domain" + " at position " + tok.position);
                }
                top.state = 3;
                // Domain, Range, Encode, Decode, C0, C1 and Bounds values go through arrayState.
                // Length, F, FunctionType, Size, BitsPerSample and N use valueStateParser.
                rval = cursor.setElementState(434, cursor.transform.arrayState);
                continue;
            }

            case 17:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 414)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Range" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(542, cursor.transform.arrayState);
                continue;
            }

            case 18:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 366)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Size" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(397, cursor.transform.valueStateParser);
                continue;
            }

            case 19:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 425)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_BitsPerSample" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(554, cursor.transform.valueStateParser);
                continue;
            }

            case 20:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 426)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Encode" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(555, cursor.transform.arrayState);
                continue;
            }

            case 21:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 318)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Decode" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(442, cursor.transform.arrayState);
                continue;
            }

            case 22:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 427)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_C0" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(556, cursor.transform.arrayState);
                continue;
            }

            case 23:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 428)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_C1" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(557, cursor.transform.arrayState);
                continue;
            }

            case 24:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 100)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_N" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(118, cursor.transform.valueStateParser);
                continue;
            }

            case 25:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 429)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Functions" + " at position " + tok.position);
                }
                top.state = 26;
                // Slots 0 and 1 of nodeList are placed in values before the descent and taken
                // again in state 26 after it.
                top.values[0] = cursor.transform.nodeList[0];
                top.values[1] = cursor.transform.nodeList[1];
                rval = cursor.setElementState(558, cursor.transform.valueStateParser);
                continue;
            }

            case 26:
            {
                top.values[0] = cursor.transform.nodeList[0];
                top.values[1] = cursor.transform.nodeList[1];
                top.state = 3;
                continue;
            }

            case 27:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 430)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Bounds" + " at position " + tok.position);
                }
                top.state = 3;
                rval = cursor.setElementState(559, cursor.transform.arrayState);
                continue;
            }

            case 28:
            {
                // Chosen when ReferenceParser2.matches at a token that is not a listed key; no
                // token is consumed here before descending.
                top.state = 3;
                rval = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;
            }

            default:
            {
                (cursor.frames[cursor.depth]).state = 0;
                continue;
            }
            }

            // start scanning the dictionary's keys
            top.lastCount = top.count;
            top.count = 0;
            top.state = 4;
        }

        return rval;
    }

    private int nextState(PdfCursor cursor)
        throws IOException
    {
        // Maps the peeked kind to the key state whose check expects that same kind, for example
        // 255 to 5 and 430 to 27.
        switch(cursor.transform.tokenAt(1).kind)
        {

        case 100:
            return 24;

        case 123:
            return 10;

        case 255:
            return 5;

        case 256:
            return 6;

        case 257:
            return 11;

        case 258:
            return 8;

        case 259:
            return 13;

        case 311:
            return 16;

        case 318:
            return 21;

        case 366:
            return 18;

        case 414:
            return 17;

        case 424:
            return 15;

        case 425:
            return 19;

        case 426:
            return 20;

        case 427:
            return 22;

        case 428:
            return 23;

        case 429:
            return 25;

        case 430:
            return 27;

        default:
            // For any other kind, a reference at the frame's reader selects 28; otherwise 0 ends
            // the dictionary.
            if(ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
                return 28;
            else
                return 0;
        }
    }

    final PdfTransform transform;
    /**
     * Set by attach and skip, and cleared on clone.
     */
    public PdfCursor context;
    public RandomAccessReader element;
    public long offset;
    public int depth;

}
