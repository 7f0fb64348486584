package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handler for parsing Dictionary elements.
 */
public final class DictionaryHandler3 implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor cursor;
    public RandomAccessReader node;
    public long offset;
    public int flags;

    /**
     * Constructs a new DictionaryHandler3.
     * @param transform the parent PdfTransform instance
     */
    public DictionaryHandler3(PdfTransform transform) {
       this.transform = transform;
    }

    /**
     * Constructs a new DictionaryHandler3 without a transform.
     */
    public DictionaryHandler3() {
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
     * Begins parsing the dictionary.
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
            // Kind 8 marks the start of a dictionary; any other first token throws.
            if ((t.kind != 8))
              throw new TransformException("Illegal start token, found [" + t.toString() + "], expected " +
                                 "START_DICTIONARY at position " + t.position);}
        catch(IOException ioe) {throw new TransformException(cursor.toString(), ioe);}
    }

    /**
     * Clones this DictionaryHandler3.
     * @return the cloned DictionaryHandler3
     */
    @Override
    public final Object clone() {
       try {
          DictionaryHandler3 cc = (DictionaryHandler3)super.clone();
          // The clone drops its cursor link; the next attach() or skip() sets it again.
          cc.cursor = null;
          return cc;
       } catch(CloneNotSupportedException ignore) {
          throw new Error("Can't happen???");
       }
    }

    /**
     * Ends parsing the dictionary.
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
        cursor.handler.startDictionaryHandler3(cursor.frames[cursor.depth].generation, this);
    }

    /**
     * Reports the end of the dictionary to the cursor's handler.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endDictionaryHandler3(cursor.frames[cursor.depth].generation);
    }

    /**
     * Parses the dictionary.
     * @param cursor the cursor
     * @return the element id of the next entry, or 0 at the end of the dictionary
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // A resumable state machine: the step reached is stored in state.state, so each parse()
        // call picks up where the last call returned a child.
        ParserState state = cursor.frames[cursor.depth];
        int nextState = -1;
        Token t = null;
        state.matched = false;
        while(nextState < 0) {
            switch(state.state) {
                // Case 1 falls through into 2 and 4 on purpose: the first call resets values and
                // the entry count, then tests for an entry straight away.
                case 1:
                    state.values = cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                case 2:
                    state.lastCount = state.count;
                    state.count = 0;
                    state.state = 4;
                case 4:
                    if(HeaderState.accepts(cursor.transform, state.reader)) {
                        state.state = 5;
                    } else {
                        // When no more entries are accepted, the count is put back to the value it
                        // had before this dictionary, then the end token is needed.
                        state.count = state.lastCount;
                        state.state = 0;
                    }
                    break;
                case 3:
                    state.count++;
                    state.state = 4;
                    break;
                case 5:
		            // The state is set to 3 before returning, so the next call increments the
		            // entry count before it looks for another entry.
		            state.state = 3;
                    nextState = cursor.setElementState(34,cursor.transform.referenceParser2);
                    break;
                case 0:
                    // Kind 9 must close the dictionary, or this throws; returning 0 then ends the
                    // child loop.
                    if((t = cursor.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found ["+ t.toString() + " (" +
                              Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
                    nextState = 0;
                    break;
                default:
                    // An unknown state is sent to the closing step rather than looping forever.
                    cursor.frames[cursor.depth].state = 0;
                    break;
            }
        }
        return nextState;
    }
}
