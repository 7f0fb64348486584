package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.TokenManagerError;
import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

/**
 * <p>Cursor over the element tree of a PDF document being parsed.
 */
public final class PdfCursor implements Cloneable, DataSink {
    /** The associated PdfTransform instance. */
    public final PdfTransform transform;
    /** The list of ParserState entries. */
    public ParserState[] frames = new ParserState[1024];
    /** The current depth. */
    public int depth;

	/**
	 * Counts every child visited by descend(); the interrupt flag is polled only when this is a
	 * multiple of 100, which bounds the cost of the check.
	 */
	int interruptCounter = 0;

    PdfTransform2 handler;

    /**
     * Shared sink with no transform, swapped in while elements are skipped so nothing is reported
     * for them.
     */
    private static final PdfTransform2 NO_HANDLER = new PdfTransform2(null);
    private HandlerSlot state = new HandlerSlot();
    private long savedOffset;
    private int savedFlags;

    /**
     * Constructs a new PdfCursor.
     * @param transform the parent PdfTransform instance
     */
    public PdfCursor(PdfTransform transform, RandomAccessReader reader, long offset, ParseElement handler, int level) throws IOException {
       // A new cursor takes over the shared transform position, so the cursor that held it first
       // saves its own place and can restore it later.
       this.transform = transform;
       if(transform.activeCursor != null)
           transform.activeCursor.saveCursor();
       transform.activeCursor = this;
       this.handler = NO_HANDLER;
       // Frame depth+1 must always exist, because child setup writes to it before parse() fills it
       // in.
       this.frames[0] =  new ParserState();
       this.frames[1] =  new ParserState();
       this.depth = 0;
       frames[0].reader = reader;
       frames[0].offset = offset;
       // A count and start of -1 mark the root frame as not yet positioned within any parent.
       frames[0].count = -1;
       frames[0].start = -1;
       frames[0].charMaps = CharMaps.CODEPAGE_1252;
       frames[0].handler = handler;
       frames[0].generation = level;
       frames[0].values = this.transform.nodeList;
       // The reader is moved to the root offset before begin() reads its start token.
       this.transform.restart(reader, offset, 0);
       frames[0].handler.begin(this);
       frames[0].handler.end(this);
   }

    /**
     * Clones this PdfCursor.
     * @return the cloned PdfCursor
     */
    @Override
    public Object clone()
    {
        try {
            final PdfCursor cc = (PdfCursor)super.clone();
            cc.frames = new ParserState[this.frames.length];
            // Frames up to depth+1 are copied so the clone keeps the slot that the next child
            // setup needs; deeper slots stay null and are created on demand.
            for(int i = 0; i <= this.depth+1; i++)
                cc.frames[i] = (ParserState)this.frames[i].clone();
            cc.state = new HandlerSlot();
            // The clone resumes from the start of its current element, so its saved position is
            // that element's offset and generation, not the live reader position.
            cc.savedOffset = cc.frames[cc.depth].offset;
            cc.savedFlags = cc.frames[cc.depth].depth;
            // Clearing matched makes the first moveToChild() on the clone seek back and call
            // begin() again.
            cc.frames[cc.depth].matched = false;
            return cc;
        } catch(CloneNotSupportedException cnse) {
           throw new Error("Clone failed!");
        }
    }

    /**
     * Clones this PdfCursor at the specified depth.
     * @param depth the depth at which to clone this PdfCursor
     * @return the cloned PdfCursor
     */
    public Object cloneAt(int depth) throws IOException
    {
        try {
            final PdfCursor cc = (PdfCursor)super.clone();
            cc.frames = new ParserState[this.frames.length];
            // Frames up to the requested depth+1 are copied, which lets the clone start at any
            // ancestor level of this cursor.
            for(int i = 0; i <= depth+1; i++)
                cc.frames[i] = (ParserState)this.frames[i].clone();
            cc.state = new HandlerSlot();
            cc.depth = depth;
            cc.savedOffset = cc.frames[cc.depth].offset;
            cc.savedFlags = cc.frames[cc.depth].depth;
            // Taking over the transform first makes the clone's begin() read from the clone's
            // saved offset; the final syncTransform() then hands the position back to this cursor.
            cc.syncTransform();
            cc.frames[cc.depth].handler.begin(cc);
            cc.frames[cc.depth].matched = false;
            this.syncTransform();
            return cc;
        } catch(CloneNotSupportedException cnse) {
           throw new Error("Clone failed!");
        }
    }

    /**
     * Sets the PdfTransform2 handler for this PdfCursor.
     * @param handler the PdfTransform2 handler to set
     */
    public void setHandler(PdfTransform2 handler)
    {
        this.handler = handler;
    }

    /**
     * Returns the PdfTransform2 handler for this PdfCursor.
     * @return the PdfTransform2 handler
     */
    public PdfTransform2 getHandler()
    {
        return this.handler;
    }

    /**
     * Returns a string representation of this PdfCursor.
     * @return the string representation of this PdfCursor
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
    	sb.append('\t');
        for(int i = 0; i <= this.depth; i++) {
            // Each frame's generation is used as an index into elementNames, so it has to be a
            // valid element ordinal.
            sb.append(PdfTransform.names[this.frames[i].generation]);
            sb.append("[0x");
            sb.append(Long.toHexString(this.frames[i].offset));
            sb.append(']');
            if(i != this.depth)
                sb.append('.');
        }
    	return sb.toString();
    }

    /**
     * Moves to the first child element.
     * @return the element id of the child, or 0 if there is none
     */
    public final int moveToChild() throws IOException
    {
        this.syncTransform();
        // When the current element was already parsed to its end, the reader is moved back to its
        // start and begin() is called again before its children are walked.
        if(this.frames[this.depth].matched) {
            this.transform.restart(this.frames[this.depth].reader, this.frames[this.depth].offset, this.frames[this.depth].depth);
            frames[this.depth].handler.begin(this);
            this.frames[this.depth].matched = false;
        }
        this.depth++;
        // The slot below the new child is allocated ahead of time, so parse() and the next descent
        // never find a null frame.
        if(this.frames[this.depth+1] == null)
            this.frames[this.depth+1] = new ParserState();
        this.frames[this.depth].reader = this.frames[this.depth-1].reader;
        this.frames[this.depth].count = this.frames[this.depth-1].count;
        this.frames[this.depth].start = -1;
        this.frames[this.depth].charMaps = CharMaps.CODEPAGE_1252;
        this.frames[this.depth].state = 1;
        // The parent handler's parse() fills in the new child frame through setElementState() and
        // returns its element id, or 0 when it has no more children.
        int expected = this.frames[this.depth-1].handler.parse(this);
        if(expected != 0) {
            frames[this.depth].handler.begin(this);
            frames[this.depth].handler.end(this);
        }
        else
            this.frames[this.depth-1].matched = true;
        return expected;
    }

    /**
     * Moves to the next sibling element.
     * @return the element id of the sibling, or 0 if there is none
     */
    public final int moveToNextSibling() throws IOException
    {
        this.syncTransform();
        // An unmatched current element has not been read past, so it is walked silently to reach
        // the start of the next sibling.
        if(!this.frames[this.depth].matched) {
            // skip the rest of the current element without reporting it
            PdfTransform2 p = handler;
            handler = NO_HANDLER;
            this.descend(false);
            handler = p;
        }
        // This must be called at depth 1 or deeper, because frames[depth-1] is the parent whose
        // parse() yields the sibling.
        int expected = this.frames[this.depth-1].handler.parse(this);
        if(expected != 0) {
            frames[this.depth].handler.begin(this);
            frames[this.depth].handler.end(this);
        }
        else
            this.frames[this.depth-1].matched = true;
        return expected;
    }

    /**
     * Moves to the parent element.
     */
    public final void moveToParent() throws IOException
    {
        this.syncTransform();
        if(this.depth == 0)
            throw new TransformException("Cannot move to parent element, already at root!");
        this.depth--;
        // A parent that was not read to its end is rewound and begun again, so later moves on it
        // start from a known position.
        if(!this.frames[this.depth].matched) {
            this.transform.restart(this.frames[this.depth].reader, this.frames[this.depth].offset, this.frames[this.depth].depth);
            frames[depth].handler.begin(this);
        }
    }

    /**
     * Advances to the specified element ordinal.
     * @param element the element ordinal to advance to
     * @return the element id found, or 0 if there is none
     */
    public final int advanceTo(int element) throws IOException
    {
        int expected = this.moveToChild();
        // Returns 0 when no child has the requested id; the cursor is then left past the last
        // child.
        while((expected != element) && (expected != 0))
            expected = this.moveToNextSibling();
        return expected;
    }

    /**
     * Enters the element and calls attach().
     */
    public final void enterElement() throws IOException
    {
        this.syncTransform();
        frames[depth].handler.attach(this);
        this.syncTransform();
    }

    /**
     * Leaves the element and calls skip().
     */
    public final void leaveElement() throws IOException
    {
        this.syncTransform();
        frames[depth].handler.skip(this);
        this.syncTransform();
    }

    /**
     * Walks all child elements of the current element.
     * @param interruptible whether attach() and skip() are also called on the current element
     */
    public final void descend(final boolean interruptible) throws IOException
    {
        this.syncTransform();
        if(interruptible) {
            frames[depth].handler.attach(this);
            this.syncTransform();
        }
        this.depth++;
        if(this.frames[this.depth+1] == null)
            this.frames[this.depth+1] = new ParserState();
        this.frames[this.depth].reader = this.frames[this.depth-1].reader;
        this.frames[this.depth].count = this.frames[this.depth-1].count;
        this.frames[this.depth].start = -1;
        this.frames[this.depth].charMaps = CharMaps.CODEPAGE_1252;
        this.frames[this.depth].state = 1;
        // A loop like moveToChild() but recursive: each child is begun, reported through attach(),
        // walked in full, then closed through skip().
        while(this.frames[this.depth-1].handler.parse(this) != 0) {
            frames[this.depth].handler.begin(this);
            frames[this.depth].handler.attach(this);
            frames[this.depth].handler.end(this);
            this.syncTransform();
            this.descend(false);
            frames[this.depth].handler.skip(this);
            this.syncTransform();
			// Post-increment means the check also runs on the very first child (0 % 100 == 0).
			if (interruptCounter++ % 100 == 0) {
				if (Thread.interrupted()) {
					throw new TransformInterruptedException(
							"The transform PdfTransform was interrupted");
				}
			}
        }
        this.depth--;
        // After the loop every child has been consumed, so the element is marked matched and is
        // never rewound.
        this.frames[this.depth].matched = true;
        if(interruptible)
            frames[this.depth].handler.skip(this);
    }

    /**
     * Pushes the specified element.
     * @param state the HandlerSlot containing the element information
     * @return the level of the pushed element
     */
    public final int pushElement(HandlerSlot state) throws IOException
    {
        this.syncTransform();
        // The pushed element is read from its own reader at its stored offset, which may differ
        // from the current frame's reader.
        this.transform.restart(state.value, state.offset, 0);
        // The frame we leave is marked unmatched, so returning to it rewinds to its start.
        this.frames[this.depth].matched = false;
        this.depth++;
        if(this.frames[this.depth+1] == null)
            this.frames[this.depth+1] = new ParserState();
        this.frames[this.depth].reader = state.value;
        this.frames[this.depth].count = 0;
        this.frames[this.depth].start = -1;
        this.frames[this.depth].charMaps = CharMaps.CODEPAGE_1252;
        this.frames[this.depth].handler = state.handler;
        this.frames[this.depth].offset = state.offset;
        this.frames[this.depth].generation = state.level;
        this.frames[this.depth].matched = false;
        this.frames[this.depth].depth = 0;
        // The parent's values are copied into the new frame's own buffer, so handlers of the
        // pushed element can change them without touching the parent.
        System.arraycopy(this.frames[this.depth-1].values,0,this.frames[this.depth].savedValues,0,this.frames[this.depth].savedValues.length);
        this.frames[this.depth].values = this.frames[this.depth].savedValues;
        this.frames[this.depth].handler = frames[this.depth].handler.withChildren(this.frames[this.depth].values);
        this.frames[this.depth].handler.begin(this);
        this.frames[this.depth].handler.end(this);
        return state.level;
    }

    /**
     * Pushes and rewinds to the specified element.
     * @param state the HandlerSlot containing the element information
     */
    public final void pushAndRewind(HandlerSlot state) throws IOException
    {
        this.syncTransform();
        // The reader position is saved before the jump so it can be put back exactly after the
        // pushed element has been walked.
        long offset = this.transform.tokenEnd(this.frames[this.depth].reader);
        int depth = this.transform.getDepth();
        this.transform.restart(state.value, state.offset, 0);
        this.depth++;
        if(this.frames[this.depth+1] == null)
            this.frames[this.depth+1] = new ParserState();
        this.frames[this.depth].reader = state.value;
        this.frames[this.depth].count = 0;
        this.frames[this.depth].start = -1;
        this.frames[this.depth].charMaps = CharMaps.CODEPAGE_1252;
        this.frames[this.depth].handler = state.handler;
        this.frames[this.depth].offset = state.offset;
        this.frames[this.depth].generation = state.level;
        this.frames[this.depth].matched = false;
        this.frames[this.depth].depth = 0;
        System.arraycopy(this.frames[this.depth-1].values,0,this.frames[this.depth].savedValues,0,this.frames[this.depth].savedValues.length);
        this.frames[this.depth].values = this.frames[this.depth].savedValues;
        this.frames[this.depth].handler = frames[this.depth].handler.withChildren(this.frames[this.depth].values);
        this.frames[this.depth].handler.begin(this);
        this.frames[this.depth].handler.end(this);
        // Pops by hand after the full walk and restores the old reader position, so the caller
        // ends up where it was before the call.
        this.descend(true);
        this.depth--;
        this.transform.restart(this.frames[this.depth].reader, offset, depth);
    }

    /**
     * Tries to push the specified element.
     * @param state the HandlerSlot containing the element information
     * @return an Exception if the push failed, otherwise null
     */
    public final Exception tryPushElement(HandlerSlot state) throws IOException
    {
        this.syncTransform();
        long offset = this.transform.tokenEnd(this.frames[this.depth].reader);
        int depth = this.transform.getDepth();
        this.transform.restart(state.value, state.offset, 0);
        this.depth++;
        if(this.frames[this.depth+1] == null)
            this.frames[this.depth+1] = new ParserState();
        this.frames[this.depth].reader = state.value;
        this.frames[this.depth].count = 0;
        this.frames[this.depth].start = -1;
        this.frames[this.depth].charMaps = CharMaps.CODEPAGE_1252;
        this.frames[this.depth].handler = state.handler;
        this.frames[this.depth].offset = state.offset;
        this.frames[this.depth].generation = state.level;
        this.frames[this.depth].matched = false;
        this.frames[this.depth].depth = 0;
        System.arraycopy(this.frames[this.depth-1].values,0,this.frames[this.depth].savedValues,0,this.frames[this.depth].savedValues.length);
        this.frames[this.depth].values = this.frames[this.depth].savedValues;
        this.frames[this.depth].handler = frames[this.depth].handler.withChildren(this.frames[this.depth].values);
        this.frames[this.depth].handler.begin(this);
        this.frames[this.depth].handler.end(this);
        // Recorded so a failure thrown at any nested depth can reset the cursor to the pushed
        // frame before it is popped.
        int myPopDepth = this.depth;
        Exception e = null;
        try {
            this.descend(true);
		} catch (TransformInterruptedException x) {
			throw x;
		} catch (Exception x) {
            e = x;
            this.depth = myPopDepth;
        } catch(TokenManagerError x) {
            e = new TransformException("Token manager error", x);
            this.depth = myPopDepth;
        }
        this.depth--;
        this.transform.restart(this.frames[this.depth].reader, offset, depth);
        return e;
    }

    /**
     * Gets the current key.
     * @param keyId the key identifier
     * @return the current key
     */
    public final PdfOperatorMarker getCurrentKey(int keyId) throws IOException
    {
        // Only ids 1 and 2 are valid; any other value throws.
        switch(keyId) {
            case 1:
                return this.transform.getXrefTable(this);
            case 2:
                return this.transform.getFontStateCopier(this);
            default:
                throw new TransformException("Invalid keyId parameter passed to cursor.getCurrentKey()");
        }
    }

    /**
     * Saves the cursor.
     */
    public final void saveCursor() throws IOException
    {
        this.savedOffset = this.transform.tokenEnd(this.frames[this.depth].reader);
        this.savedFlags = this.transform.getDepth();
    }

    /**
     * Restores the cursor.
     */
    public final void restoreCursor() throws IOException
    {
        // Returns to the position taken by the last saveCursor(), or to the start of the current
        // element after a clone.
        this.transform.restart(this.frames[this.depth].reader, this.savedOffset, this.savedFlags);
    }

    /**
     * Synchronizes the cursor.
     */
    public final void syncTransform() throws IOException
    {
        // Several cursors share one transform position; only the active cursor may move it, and
        // every other one must save its place first and restore it on taking over.
        if(this.transform.activeCursor != this) {
            if(this.transform.activeCursor != null)
                this.transform.activeCursor.saveCursor();
            this.transform.activeCursor = this;
            restoreCursor();
        }
    }

    /**
     * Finds the ancestor depth.
     * @param element the element ordinal to find
     * @return the ancestor depth
     */
    public final int findAncestorDepth(int element) throws TransformException
    {
        // Searches from the current depth upward and returns the nearest frame whose generation
        // equals the id.
        for(int i = this.depth; i >= 0; i--)
            if(this.frames[i].generation == element)
                return i;
        throw new TransformException("The elementId " + element + " is not an ancestor");
    }

    /**
     * Finds the ancestor depth, searching upwards from the given depth.
     * @param element the element ordinal to find
     * @param depth the depth to start searching from
     * @return the ancestor depth
     */
    public final int findAncestorDepthFrom(int element, int depth) throws TransformException
    {
        for(int i = depth; i >= 0; i--)
            if(this.frames[i].generation == element)
                return i;
        throw new TransformException("The elementId " + element + " is not an ancestor");
    }

    /**
     * Sets the element state.
     * @param id the element ordinal
     * @param handler the ParseState handler
     */
    public final int setElementState(int id, ParseElement handler) throws IOException
    {
        this.frames[this.depth].start = -1;
        this.frames[this.depth].charMaps = CharMaps.CODEPAGE_1252;
        // The frame's start is set to the live reader position, which is where the element that
        // was just chosen begins, so a later rewind goes back there.
        this.frames[this.depth].offset = this.transform.tokenEnd(this.frames[this.depth].reader);
        this.frames[this.depth].depth = this.transform.getDepth();
        this.frames[this.depth].handler = handler;
        this.frames[this.depth].generation = id;
        return id;
    }
}
