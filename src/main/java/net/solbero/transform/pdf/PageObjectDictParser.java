/*
 * Parses a dictionary of entries in any order and number: keys of kinds 17, 295 and 391 (named
 * KEY_Type, KEY_Pg and KEY_Obj in the error texts), plus entries ReferenceParser2 accepts. begin
 * consumes the opening token of kind 8. parse then loops: it picks each entry from the lookahead,
 * consumes its key, hands the value to a child element through cursor.setElementState, and is
 * re-entered after each child. When no entry matches, state 0 consumes the closing token of kind 9
 * and returns 0. All progress is kept in the cursor's current ParserState frame.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PageObjectDictParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startPosition;
    
    public PageObjectDictParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public PageObjectDictParser() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
            final ParserState frame = cursor.frames[cursor.depth];
            token = frame.reader;
            offset = cursor.transform.tokenEnd(token);
            startPosition = cursor.transform.getDepth();
            final Token t = cursor.transform.advance();
            if(t.kind!=8){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected START_DICTIONARY at position "+t.position);
            }
        } catch (IOException ex) { 
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone() {
        try{
            final PageObjectDictParser node = (PageObjectDictParser)super.clone();
            node.context = null;
            return node;
        } catch(final CloneNotSupportedException ex){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(final PdfCursor context) throws IOException {
        /* do nothing by default */

    }

    @Override
    public final void attach(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.startPageObjectDictParser(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endPageObjectDictParser(cursor.frames[cursor.depth].generation);
    }

    /*
     * State machine over the dictionary entries; a negative nextState keeps looping,
     * any other value is returned to the caller.
     */
    @Override
    public final int parse(final PdfCursor cursor) throws IOException { 
        int nextState = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while(nextState<0){
        switch(frame.state){
        case 0:{
            final Token t = cursor.transform.advance();
            if(t.kind!=9){
                throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString())+")], expected END_DICTIONARY at position "+t.position);
            }
            nextState = 0;
            continue;
        }
        case 1:
            // Copies the first savedValues.length entries of nodeList into savedValues and makes
            // that array the frame's values; nodeList needs at least that many entries.
            for(int i=0;i<cursor.frames[cursor.depth].savedValues.length;i++){
                cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
            }
            cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
            break;
        case 2:
            break;
        case 3:
            frame.count++;
            //$FALL-THROUGH
        case 4:
            // Example: lookahead kind 17 gives state 5, which consumes the key, stores 3 and hands
            // off element 33. Re-entering in state 3 counts that entry and picks again.
            frame.state = nextStateFor(cursor);
            continue;
        case 5:{
            final Token t = cursor.transform.advance();
            if(t.kind!=17){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Type at position "+t.position);
            }
            frame.state = 3;
            nextState = cursor.setElementState(33,cursor.transform.nameState);
            continue;
        }
        case 6:{
            final Token t = cursor.transform.advance();
            if(t.kind!=295){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Pg at position "+t.position);
            }
            frame.state = 7;
            // Slot 0 of values is filled from nodeList[0] before the child runs and again in state
            // 7 after it returns, so the value left there is the one present after the child.
            frame.values[0] = cursor.transform.nodeList[0];
            nextState = cursor.setElementState(417,cursor.transform.referenceHandler);
            continue;
        }
        case 7:
            frame.values[0] = cursor.transform.nodeList[0];
            frame.state = 3;
            continue;
        case 8:{
            final Token t = cursor.transform.advance();
            if(t.kind!=391){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_Obj at position "+t.position);
            }
            frame.state = 3;
            nextState = cursor.setElementState(519,cursor.transform.referenceHandler);
            continue;
        }
        case 9:
            frame.state = 3;
            // Unlike states 5, 6 and 8, no key token is consumed before this handoff.
            nextState = cursor.setElementState(34,cursor.transform.referenceParser2);
            continue;
        default:
            cursor.frames[cursor.depth].state = 0;
            continue;
        }
        // Reached only from states 1 and 2: the finished count moves to lastCount, count restarts
        // at 0, and state 4 picks the first entry.
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = 4;
        }
        return nextState;
    }
    
    // picks the next state from the lookahead token
    private int nextStateFor(PdfCursor context)throws IOException{
        // Only peeks at tokenAt(1) and consumes nothing. When the kind is none of the three keys
        // and ReferenceParser2 also rejects the frame's reader, 0 sends parse to the
        // end-of-dictionary check.
        switch(context.transform.tokenAt(1).kind){
        case 17:return 5;
        case 295:return 6;
        case 391:return 8;
        default:
            if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))return 9;
            return 0;
        }
    }

    
}
