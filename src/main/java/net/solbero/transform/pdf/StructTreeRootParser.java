/*
 * Parses a structure tree root dictionary with the same kind of state machine as the stream
 * dictionary parser. begin consumes the opening token, nextState peeks at each key, and a
 * PARSE_VALUE state consumes it and hands the value to a shared sub-parser via setElementState.
 * Type goes to the name parser, K to the array parser, and ParentTree, ParentTreeNextKey, RoleMap
 * and ClassMap to the value parser. Other entries are accepted only if they match a reference. K
 * and ParentTree pass through WAIT states that refresh the frame's saved slots from nodeList after
 * the child returns.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StructTreeRootParser
implements Cloneable, ParseElement {
    /**
     * Null when built with the no-argument constructor; the methods here use the cursor's
     * transform.
     */
    final PdfTransform transform;

    public StructTreeRootParser() {
        transform = null;
    }

    public StructTreeRootParser(PdfTransform transform) {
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
            // Kind 8 opens the dictionary; any other token stops parsing before the state machine
            // runs.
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
            var result = (StructTreeRootParser) super.clone();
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
            // A token other than kind 9 means the lookahead matched neither a listed key nor a
            // reference.
            Token token = context.transform.advance();
            if (token.kind != 9)
                throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")]"
                + ", expected END_DICTIONARY" + " at position " + token.position);
            expected = 0;
            continue loop;
        case 1: // INIT
            // Copies the first savedValues.length entries of nodeList into the frame's own array,
            // so the WAIT states update this frame without writing into the transform's nodeList.
            for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i)
                context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
            context.frames[context.depth].values = context.frames[context.depth].savedValues;
            break;
        case 2:
            break;
        case 3: // BEFORE_VALUE
            // Counts the entry just completed, then falls through to choose the next state.
            state.count++;
        case 4: // AFTER_VALUE
            state.state = nextState(context); continue loop;
        case 5: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            // Consumes the key that nextState peeked; the kind check ties this state to kind 17.
            if (firstToken.kind != 17)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_Type" + " at position " + firstToken.position);
            state.state = 3; // BEFORE_VALUE;
            expected = context.setElementState(33, context.transform.nameState);
            continue loop;
        }
        case 6: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 96)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_K" + " at position " + firstToken.position);
            state.state = 7; // WAIT_VALUE;
            state.values[0] = context.transform.nodeList[0];
            // Slot 0 is refreshed before the array is parsed and again afterwards in case 7.
            expected = context.setElementState(115, context.transform.arrayState);
            continue loop;
        }
        case 7: // WAIT_VALUE
            state.values[0] = context.transform.nodeList[0];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 8: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 291)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_ParentTree" + " at position " + firstToken.position);
            state.state = 9; // WAIT_VALUE;
            // ParentTree refreshes slots 0, 3 and 8 on both sides of the child's run; with values
            // set to savedValues by INIT, that array needs at least nine entries.
            state.values[0] = context.transform.nodeList[0];
            state.values[3] = context.transform.nodeList[3];
            state.values[8] = context.transform.nodeList[8];
            expected = context.setElementState(393, context.transform.valueStateParser);
            continue loop;
        }
        case 9: // WAIT_VALUE
            // For a ParentTree entry the states run 4, 8, 9 and then 3, raising count by one
            // before the next key is peeked.
            state.values[0] = context.transform.nodeList[0];
            state.values[3] = context.transform.nodeList[3];
            state.values[8] = context.transform.nodeList[8];
            state.state = 3; // BEFORE_VALUE;
            continue loop;
        case 10: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 292)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_ParentTreeNextKey" + " at position " + firstToken.position);
            // These keys need no WAIT state; their values leave the frame's slots unchanged.
            state.state = 3; // BEFORE_VALUE;
            expected = context.setElementState(394, context.transform.valueStateParser);
            continue loop;
        }
        case 11: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 293)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_RoleMap" + " at position " + firstToken.position);
            state.state = 3; // BEFORE_VALUE;
            expected = context.setElementState(395, context.transform.valueStateParser);
            continue loop;
        }
        case 12: // PARSE_VALUE
        {
            Token firstToken = context.transform.advance();
            if (firstToken.kind != 294)
                throw new TransformException("Illegal start token, found [" + firstToken.toString() + "]"
                + ", expected KEY_ClassMap" + " at position " + firstToken.position);
            state.state = 3; // BEFORE_VALUE;
            expected = context.setElementState(396, context.transform.valueStateParser);
            continue loop;
        }
        case 13: // PARSE_VALUE
        {
            state.state = 3; // BEFORE_VALUE;
            // The current token is left for referenceParser2, which reads the whole entry.
            expected = context.setElementState(34, context.transform.referenceParser2);
            continue loop;
        }
        default:
            // An unknown state falls back to END.
            context.frames[context.depth].state = 0;
            continue loop;
        };
        // Reached only from INIT and case 2, which archive the count and restart it at 0.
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
        // A clone has no cursor until this method or skip supplies one.
        context.handler.startStructTreeRootParser(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endStructTreeRootParser(context.frames[context.depth].generation);
    }

    // Picks the parse state for the next key token; 0 ends the dictionary.
    private int nextState(PdfCursor context) throws java.io.IOException {
        // Example: a lookahead of kind 291 gives state 8, whose check expects the same kind. An
        // unlisted kind falls back to the reference test and then to 0, where the closing token of
        // kind 9 is required.
        switch(context.transform.tokenAt(1).kind) {
        case 17: return 5;
        case 96: return 6;
        case 291: return 8;
        case 292: return 10;
        case 293: return 11;
        case 294: return 12;
        default:
            if (ReferenceParser2.matches(context.transform,
                context.frames[context.depth].reader)) return 13;
        }
        return 0;
    }
}
