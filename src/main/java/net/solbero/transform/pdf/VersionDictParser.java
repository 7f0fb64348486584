/*
 * Parses a dictionary of entries with keys of kinds 363 and 364 (named KEY_1_3 and KEY_2_0 in the
 * error texts), each followed by a value handled by valueStateParser, plus any entries
 * ReferenceParser2 accepts. begin consumes an opening token of kind 8. parse repeatedly picks the
 * next entry from the lookahead, consumes its key and hands off to a child through
 * cursor.setElementState; a token of kind 9 closes the dictionary. Progress is held in the
 * cursor's current ParserState frame, so parse resumes at the stored state after each child.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class VersionDictParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startPosition;
    
    public VersionDictParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public VersionDictParser() {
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
            final VersionDictParser node = (VersionDictParser)super.clone();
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
        cursor.handler.startVersionDictParser(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endVersionDictParser(cursor.frames[cursor.depth].generation);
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
            // Reached when nextStateFor finds no entry or the state is out of range: the next
            // token must be kind 9, or a TransformException is thrown.
            final Token t = cursor.transform.advance();
            if(t.kind!=9){
                throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString())+")"+"], expected END_DICTIONARY at position "+t.position);
            }
            nextState = 0;
            continue;
        }
        case 1:
            // Copies nodeList into savedValues up to that array's length and makes it the frame's
            // values; nodeList needs at least savedValues.length entries.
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
            // Trace for a key of kind 363 followed by a token of kind 9: state 4 picks 5, which
            // consumes the key, stores 6 and hands off element 493. Re-entered in 6, values[0]
            // takes nodeList[0] and state 3 counts 1. The lookahead is then kind 9, so unless
            // ReferenceParser2 matches, state 0 consumes it and returns 0.
            frame.state = nextStateFor(cursor);
            continue;
        case 5:{
            final Token t = cursor.transform.advance();
            if(t.kind!=363){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_1_3 at position "+t.position);
            }
            frame.state = 6;
            // values[0] is set from nodeList[0] before the value child runs and again in state 6
            // after, so what remains is the value present once the child is done.
            frame.values[0] = cursor.transform.nodeList[0];
            nextState = cursor.setElementState(493,cursor.transform.valueStateParser);
            continue;
        }
        case 6:
            frame.values[0] = cursor.transform.nodeList[0];
            frame.state = 3;
            continue;
        case 7:{
            final Token t = cursor.transform.advance();
            if(t.kind!=364){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected KEY_2_0 at position "+t.position);
            }
            frame.state = 8;
            frame.values[0] = cursor.transform.nodeList[0];
            nextState = cursor.setElementState(494,cursor.transform.valueStateParser);
            continue;
        }
        case 8:
            frame.values[0] = cursor.transform.nodeList[0];
            frame.state = 3;
            continue;
        case 9:
            // No key is consumed for a reference entry; state 3 is stored first so the next call
            // counts it.
            frame.state = 3;
            nextState = cursor.setElementState(34,cursor.transform.referenceParser2);
            continue;
        default:
            cursor.frames[cursor.depth].state = 0;
            continue;
        }
        // Only states 1 and 2 break out of the switch to here: count moves to lastCount, restarts
        // at 0, and state 4 chooses the first entry.
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = 4;
        }
        return nextState;
    }
    
    // picks the next state from the lookahead token
    private int nextStateFor(PdfCursor context)throws IOException{
        switch(context.transform.tokenAt(1).kind){
        case 363:return 5;
        case 364:return 7;
        default:
            if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))return 9;
            return 0;
        }
    }

    
}
