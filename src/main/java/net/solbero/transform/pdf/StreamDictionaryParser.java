/*
 * Parses a stream's dictionary through a state machine on the cursor's current frame. begin
 * consumes the opening token, and each parse call picks the next state by peeking one token ahead,
 * consumes the key and delegates its value to a shared sub-parser via setElementState. Keys whose
 * value can change the frame's saved slots go through a WAIT_VALUE state, which copies the
 * sub-parser's result from the transform's nodeList into the frame when parse is next called.
 * Entries that match a reference go to referenceParser2, and any other lookahead ends the
 * dictionary, which must then close with kind 9.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictionaryParser
implements Cloneable, ParseElement {
    /**
     * Null when built with the no-argument constructor; the methods here use the cursor's
     * transform.
     */
    final PdfTransform transform;

    public StreamDictionaryParser() {
        transform = null;
    }

    public StreamDictionaryParser(PdfTransform transform) {
        this.transform = transform;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    public int generation;
    public RandomAccessReader entry;
    public long offset;
    @Override
    public final void begin(PdfCursor context)
    throws java.io.IOException {
        try {
            entry = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(entry);
            generation = context.transform.getDepth();
            // Kind 8 must open the dictionary; the error message reports the offending token's
            // position.
            Token token = context.transform.advance();
            if (token.kind != 8)
                throw new TransformException("Illegal start token, found [" + token.toString() + "]"
                + ", expected START_DICTIONARY" + " at position " + token.position);
        } catch(java.io.IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            var result = (StreamDictionaryParser) super.clone();
            result.context = null;
            return result;
        } catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void end(PdfCursor context) throws java.io.IOException {
        return;
    }

    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        int expected = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;
        loop:
        while(expected < 0) {
        switch (state.state) {
        case 0: // END
            // A token other than kind 9 here means the lookahead matched no known key and no
            // reference.
            Token token = context.transform.advance();
            if (token.kind != 9)
                throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")]"
                + ", expected END_DICTIONARY" + " at position " + token.position);
            expected = 0;
            continue loop;
        case 1: // INIT
            // The frame keeps its own copy of the transform's nodeList, so later writes through
            // values do not alter the transform's array; nodeList must be at least as long as
            // savedValues.
            for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i)
                context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
            context.frames[context.depth].values = context.frames[context.depth].savedValues;
            break;
        case 2:
            break;
        case 3: // BEFORE_VALUE
            // Counts the entry finished before this step, then falls through to pick the next
            // state.
            state.count++;
        case 4: // AFTER_VALUE
            state.state = nextState(context); continue loop;
        case 5: // PARSE_VALUE
        {
            // nextState saw kind 255 ahead, so this advance consumes that key; the check rejects
            // any other way of entering this state.
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 255)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_Length" + " at position " + firstToken.position);
            state.state = 3; // BEFORE_VALUE;
            // The value gets no WAIT state, so the frame's slots are left as they are after the
            // child returns.
            expected = context.setElementState(30, context.transform.valueStateParser);
            continue loop;
        }
        case 6: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 256)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_Filter" + " at position " + firstToken.position);
            state.state = 7; // WAIT_VALUE;
            // Slot 2 is primed with the shared filterState before the child runs, and case 7
            // overwrites it with nodeList[2] once control returns.
            state.values[2] = context.transform.filterState;
            expected = context.setElementState(31, context.transform.filterState);
            continue loop;
        }
        case 7: // WAIT_VALUE
            // For a Filter entry the states run 4, 6, 7 and then 3, which raises count by one and
            // peeks at the next key.
            state.values[2] = context.transform.nodeList[2];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 8: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 258)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_DecodeParms" + " at position " + firstToken.position);
            state.state = 9; // WAIT_VALUE;
            // Slot 0 starts as the transform's decodeParmsDictionary while the array parser reads
            // the value; case 9 replaces it with nodeList[0].
            state.values[0] = context.transform.decodeParmsDictionary;
            expected = context.setElementState(32, context.transform.arrayState);
            continue loop;
        }
        case 9: // WAIT_VALUE
            state.values[0] = context.transform.nodeList[0];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 10: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 123)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_F" + " at position " + firstToken.position);
            state.state = 3; // BEFORE_VALUE;
            // Like Length, this key needs no WAIT state.
            expected = context.setElementState(116, context.transform.valueStateParser);
            continue loop;
        }
        case 11: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 257)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_FFilter" + " at position " + firstToken.position);
            state.state = 12; // WAIT_VALUE;
            state.values[2] = context.transform.filterState;
            // Handled like Filter, with its own element number and WAIT state 12.
            expected = context.setElementState(287, context.transform.filterState);
            continue loop;
        }
        case 12: // WAIT_VALUE
            state.values[2] = context.transform.nodeList[2];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 13: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 259)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_FDecodeParms" + " at position " + firstToken.position);
            state.state = 14; // WAIT_VALUE;
            state.values[0] = context.transform.decodeParmsDictionary;
            // Handled like DecodeParms, resuming at WAIT state 14.
            expected = context.setElementState(288, context.transform.arrayState);
            continue loop;
        }
        case 14: // WAIT_VALUE
            state.values[0] = context.transform.nodeList[0];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 15: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 491)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_3DD" + " at position " + firstToken.position);
            state.state = 16; // WAIT_VALUE;
            // Slots 0 and 1 are copied from nodeList both before the child runs and again when it
            // returns in case 16.
            state.values[0] = context.transform.nodeList[0];
            state.values[1] = context.transform.nodeList[1];
            expected = context.setElementState(164, context.transform.valueStateParser);
            continue loop;
        }
        case 16: // WAIT_VALUE
            state.values[0] = context.transform.nodeList[0];
            state.values[1] = context.transform.nodeList[1];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 17: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 492)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_OnInstantiate" + " at position " + firstToken.position);
            state.state = 18; // WAIT_VALUE;
            state.values[0] = context.transform.nodeList[0];
            state.values[1] = context.transform.nodeList[1];
            // Handled like the 3DD key, resuming at state 18.
            expected = context.setElementState(444, context.transform.valueStateParser);
            continue loop;
        }
        case 18: // WAIT_VALUE
            state.values[0] = context.transform.nodeList[0];
            state.values[1] = context.transform.nodeList[1];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 19: // PARSE_VALUE
        {
            // No key is consumed here: referenceParser2 reads the whole entry starting at the
            // current token.
            state.state = 3; // BEFORE_VALUE;
            expected = context.setElementState(34, context.transform.referenceParser2);
            continue loop;
        }
        default:
            // An unknown state falls back to END, so the next pass requires the closing token.
            context.frames[context.depth].state = 0;
            continue loop;
        };
        // Only INIT and case 2 break out of the switch; they archive the count and move to
        // AFTER_VALUE.
        state.lastCount = state.count;
        state.count = 0;
        state.state = 4; // AFTER_VALUE;
        }
        return expected;
    }

    PdfCursor context;
    @Override
    public final void attach(PdfCursor context) throws java.io.IOException {
        this.context = context;
        // The handler receives the frame's generation, which may differ from the generation field
        // recorded in begin.
        context.handler.startStreamDictionaryParser(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endStreamDictionaryParser(context.frames[context.depth].generation);
    }

    // Picks the parse state for the next key token; 0 ends the dictionary.
    private int nextState(PdfCursor context) throws java.io.IOException {
        // Each key kind maps to the PARSE_VALUE state that checks the same kind; for example kind
        // 256 gives 6. A kind not listed is tried as a reference, and if that fails too, 0 sends
        // the machine to END, where a token other than kind 9 throws.
        switch(context.transform.tokenAt(1).kind) {
        case 123: return 10;
        case 255: return 5;
        case 256: return 6;
        case 257: return 11;
        case 258: return 8;
        case 259: return 13;
        case 491: return 15;
        case 492: return 17;
        default:
            if (ReferenceParser2.matches(context.transform,
                context.frames[context.depth].reader)) return 19;
        }
        return 0;
    }
}
