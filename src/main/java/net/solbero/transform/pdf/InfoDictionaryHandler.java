package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * <p>Handler for parsing InfoDictionary elements.
 */
public final class InfoDictionaryHandler implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor cursor;
    public RandomAccessReader node;
    public long offset;
    public int flags;

    /**
     * Constructs a new InfoDictionaryHandler.
     * @param transform the parent PdfTransform instance
     */
    public InfoDictionaryHandler(PdfTransform transform) {
       this.transform = transform;
    }

    /**
     * Constructs a new InfoDictionaryHandler without a transform.
     */
    public InfoDictionaryHandler() {
       this.transform = null;
    }

	/**
	 * Returns this handler; the children are not used.
	 * @param children the children parse states
	 * @return this handler
	 */
	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

    /**
     * Begins parsing the info dictionary.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            Token t;
            this.node = cursor.frames[cursor.depth].reader;
            this.offset = cursor.transform.tokenEnd(this.node);
            this.flags = cursor.transform.getDepth();
            t = cursor.transform.advance();
            // Kind 8 must open the dictionary; any other first token throws.
            if ((t.kind != 8))
              throw new TransformException("Illegal start token, found [" + t.toString() + "], expected " +
                                 "START_DICTIONARY at position " + t.position);}
        catch(IOException ioe) {throw new TransformException(cursor.toString(), ioe);}
    }

    /**
     * Clones this InfoDictionaryHandler.
     * @return the cloned InfoDictionaryHandler
     */
    @Override
    public final Object clone() {
       try {
          InfoDictionaryHandler cc = (InfoDictionaryHandler)super.clone();
          // The clone drops its cursor link; it is set again when attach() or skip() is called.
          cc.cursor = null;
          return cc;
       } catch(CloneNotSupportedException cnse) {
          throw new Error("Can't happen???");
       }
    }

    /**
     * Ends parsing the info dictionary.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void end(PdfCursor cursor) throws IOException {
       /* Nothing to do */
    }

    /**
     * Attaches the handler to the cursor.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.startInfoDictionaryHandler(cursor.frames[cursor.depth].generation, this);
    }

    /**
     * Reports the end of the info dictionary to the cursor's handler.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endInfoDictionaryHandler(cursor.frames[cursor.depth].generation);
    }

    /**
     * Parses the info dictionary.
     * @param cursor the cursor
     * @return the element id of the next entry, or 0 at the end of the dictionary
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        ParserState state = cursor.frames[cursor.depth];
        int nextState = -1;
        Token t = null;
        state.matched = false;
        while(nextState < 0) {
            switch(state.state) {
                // Falls through on purpose: the first call resets values and the entry count, then
                // picks the first key.
                case 1:
                    state.values = cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                case 2:
                    state.lastCount = state.count;
                    state.count = 0;
                    state.state = 4;
                case 4:
                    // The key is chosen by looking ahead, so the key token is still unread when
                    // cases 5 and 6 check it.
                    state.state = selectNextKey(cursor);
                    break;
                case 3:
                    state.count++;
                    state.state = 4;
                    break;
                case 5:
                    if((t = cursor.transform.advance()).kind != 48)
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected " +
                        "KEY_LastModified at position " + t.position);
		            // Going back to state 3 makes the next call count this entry and then pick
		            // another key.
		            state.state = 3;
                    nextState = cursor.setElementState(74,cursor.transform.valueStateParser);
                    break;
                case 6:
                    if((t = cursor.transform.advance()).kind != 457)
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected " +
                        "KEY_Private at position " + t.position);
		            state.state = 3;
                    nextState = cursor.setElementState(391,cursor.transform.valueStateParser);
                    break;
                case 7:
		            // Unlike cases 5 and 6, no key token is read here; the child's own handler
		            // reads the whole entry.
		            state.state = 3;
                    nextState = cursor.setElementState(34,cursor.transform.referenceParser2);
                    break;
                case 0:
                    // Kind 9 must end the dictionary, or this throws.
                    if((t = cursor.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found ["+ t.toString() + " (" +
                              Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
                    nextState = 0;
                    break;
                default:
                    cursor.frames[cursor.depth].state = 0;
                    break;
            }
        }
        return nextState;
    }
    /**
     * Maps the next token to the parse step: kind 48 gives 5, kind 457 gives 6, a matching
     * reference gives 7, and anything else gives 0, the closing step.
     */
    private int selectNextKey(PdfCursor cursor) throws IOException {
        int keyFound = 0;
        // This starting value is always replaced, since every switch branch sets nextState.
        int nextState = 1;
        Token tok = null;
        switch((tok = (cursor.transform.tokenAt(1))).kind) {
            case 48:
                nextState = 5;
                break;
            case 457:
                nextState = 6;
                break;
            default:
                if(ReferenceParser2.matches(cursor.transform,cursor.frames[cursor.depth].reader)) {
                    nextState = 7;
                    break;
                }
                nextState = 0;
                break;
        }
        return nextState;
    }
}
