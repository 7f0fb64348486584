/*
 * Walks a tree of nested records held in a random-access stream, keeping one ParseFrame per
 * nesting level in records, with depth naming the current one. Each descent fills the frame at
 * depth + 1 and asks the parent frame's handler, through process, for the next child; a non-zero
 * result means a child handler was installed and is then read. Walks either notify the
 * PassThroughTransform set with setHandler through the handlers' attach and detach, or run with
 * the idle handler. Several cursors can share one Ppt8Transform: claimTransform makes the caller
 * the active cursor, saving the previous one's position and restoring its own.
 */
package net.solbero.transform.ppt8;

public final class RecordCursor
implements Cloneable, net.solbero.core.DataSink
{

    public final Ppt8Transform parentTransform;

    /**
     * Becomes the transform's active cursor at once, saving the position of any cursor active
     * before. Frame 0 holds the root and frame 1 is ready as the first child slot; the root
     * handler is read and post-read at the given position, so its header is consumed before any
     * descent.
     */
    public RecordCursor(Ppt8Transform parentTransform, net.solbero.core.RandomAccessReader stream, long position, RecordHandler blockEnterHandler, int type)
    throws java.io.IOException
    {
        this.parentTransform = parentTransform;
        if (parentTransform.rootCursor != null)
        { parentTransform.rootCursor.markPosition(); }
        parentTransform.rootCursor = this;
        handler = IDLE_HANDLER;
        records[0] = new ParseFrame();
        records[1] = new ParseFrame();
        depth = 0;
        records[0].stream = stream;
        records[0].startOffset = position;
        records[0].handler = blockEnterHandler;
        records[0].count = -1;
        records[0].flags = -1;
        records[0].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[0].index = type;
        stream.setPosition(position);
        records[0].handler.read(this);
        records[0].handler.postRead(this);
    }

    /**
     * Fixed at 1024 slots; ensureNestingCapacity keeps depth + 1 inside the array, so depth can
     * reach 1022.
     */
    public ParseFrame records[] = new ParseFrame[1024];

    public int depth;

    public Object clone()
    {
        try
        {
            RecordCursor copy = (RecordCursor)super.clone();
            copy.records = new ParseFrame[records.length];
            // Clones frames 0 to depth + 1, the frames in use plus the prepared child slot, into a
            // new array; slots beyond stay null and are created as the copy descends.
            for(int i = 0; i <= depth + 1; ++i)
            { copy.records[i] = (ParseFrame)records[i].clone(); }
            // A fresh Ppt8Cursor and a copied BitSet keep these two from being shared with the
            // original.
            copy.reusableStream = new Ppt8Cursor();
            copy.enteredDepths = (java.util.BitSet) enteredDepths.clone();
            // The copy's marked position is its current record's start, so its first
            // claimTransform seeks there.
            copy.markedPosition = copy.records[copy.depth].startOffset;
            copy.records[copy.depth].dirty = false;
            return copy;
        }
        catch(CloneNotSupportedException e)
        { throw new Error("Clone failed!"); }
    }

    /**
     * Incremented per record walked by processChildren; Thread.interrupted is checked when the old
     * value is a multiple of 100, i.e. on records 1, 101, 201 and so on.
     */
    int interruptCounter = 0;

    public void setHandler(PassThroughTransform newHandler)
    { handler = newHandler; }

    public String toString()
    {
        // Gives a tab, then each frame's name from atomNames and hex start joined by dots, e.g. a
        // root at 0 and a child at 8 give Name[0x0].Name[0x8].
        StringBuffer buf = new StringBuffer();
        buf.append('\t');
        for(int i = 0; i <= depth; ++i)
        {
            buf.append(Ppt8Transform.atomNames[records[i].index]);
            buf.append("[0x");
            buf.append(java.lang.Long.toHexString(records[i].startOffset));
            buf.append(']');
            if (i != depth)
            { buf.append('.'); }
        }
        return buf.toString();
    }

    private static final PassThroughTransform IDLE_HANDLER = new PassThroughTransform(null);

    /**
     * Receives the visit and end events from the atoms' attach and detach; IDLE_HANDLER until
     * setHandler is called.
     */
    PassThroughTransform handler;

    private Ppt8Cursor reusableStream = new Ppt8Cursor();

    /**
     * Descends into the current record and asks for its first child. A dirty frame is first seeked
     * to its start and re-read, so the stream sits after its header again. The child frame
     * inherits stream and count and starts in state 1; a result of 0 means no child and marks the
     * parent dirty.
     */
    public final int nextRecord()
    throws java.io.IOException
    {
        claimTransform();
        if (records[depth].dirty)
        {
            records[depth].stream.setPosition(records[depth].startOffset);
            records[depth].handler.read(this);
            records[depth].dirty = false;
        }
        // Checked before the increment because the slot at the new depth + 1 is touched.
        ensureNestingCapacity();
        ++depth;
        if (records[depth + 1] == null)
        { records[depth + 1] = new ParseFrame(); }
        records[depth].stream = records[depth - 1].stream;
        records[depth].count = records[depth - 1].count;
        records[depth].flags = -1;
        records[depth].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[depth].state = 1;
        int result = records[depth - 1].handler.process(this);
        if (result != 0)
        {
            records[depth].handler.read(this);
            records[depth].handler.postRead(this);
        }
        else
        { records[depth - 1].dirty = true; }
        return result;
    }

    public final int nextSiblingOrSkip()
    throws java.io.IOException
    {
        // Moves to the next sibling. If the current frame is not dirty, its children are walked
        // with IDLE_HANDLER swapped in, so the stream passes them without events reaching the set
        // handler; the parent frame keeps its state, so process continues after this child.
        claimTransform();
        // Walk over the current record's children without notifying the handler
        if (records[depth].dirty == false)
        {
            PassThroughTransform oldHandler = handler;
            handler = IDLE_HANDLER;
            processChildren(false);
            handler = oldHandler;
        }
        int result = records[depth - 1].handler.process(this);
        if (result != 0)
        {
            records[depth].handler.read(this);
            records[depth].handler.postRead(this);
        }
        else
        { records[depth - 1].dirty = true; }
        return result;
    }

    /**
     * Enters the current record: calls the handler's start for it and moves to its first child.
     */
    public final int moveToFirstChild()
    throws java.io.IOException
    {
        invokeOnEnter();
        enteredDepths.set(depth);
        return nextRecord();
    }

    /**
     * Depths of the records entered with moveToFirstChild and not yet finished.
     */
    private java.util.BitSet enteredDepths = new java.util.BitSet();

    /**
     * Walks the current record and its children with the handler and moves to its next sibling.
     * At the root, which has no siblings, it moves to the first child without calling the handler.
     */
    public final int moveToNext()
    throws java.io.IOException
    {
        if (depth == 0)
        { return nextRecord(); }
        // processChildren leaves this frame dirty, so nextSiblingOrSkip does not walk the children
        // a second time.
        processChildren(true);
        return nextSiblingOrSkip();
    }

    /**
     * Walks the current record and its children, calling the handler for each. A record entered
     * with moveToFirstChild is finished instead: the handler's end is called for it and for the
     * entered records around it, from the inside out, and the cursor is left on the outermost.
     */
    public final void processCurrent()
    throws java.io.IOException
    {
        if (!enteredDepths.get(depth))
        {
            processChildren(true);
            return;
        }
        while (true)
        {
            invokeOnExit();
            // Clearing the bit makes a later processCurrent at this depth do a plain walk.
            enteredDepths.clear(depth);
            if (depth == 0 || !enteredDepths.get(depth - 1))
            { break; }
            moveToParent();
        }
    }

    public final void moveToParent()
    throws java.io.IOException
    {
        claimTransform();
        if (depth == 0)
        { throw new net.solbero.core.TransformException("Cannot move to parent element, already at root!"); }
        --depth;
        // A parent frame that is not dirty is seeked to its start and re-read, leaving the stream
        // after its header; a dirty one keeps the current position.
        if (records[depth].dirty == false)
        {
            records[depth].stream.setPosition(records[depth].startOffset);
            records[depth].handler.read(this);
        }
    }

    public final void invokeOnEnter()
    throws java.io.IOException
    {
        claimTransform();
        records[depth].handler.attach(this);
        // Claimed again in case the callback made another cursor active; this restores this
        // cursor's saved position.
        claimTransform();
    }

    public final void invokeOnExit()
    throws java.io.IOException
    {
        claimTransform();
        records[depth].handler.detach(this);
        claimTransform();
    }

    public final void processChildren(boolean invokeHandlers)
    throws java.io.IOException
    {
        // Walks every record under the current one depth-first: for each child read, attach,
        // postRead, then its own children with invokeHandlers false since its attach already
        // happened here, then detach.
        claimTransform();
        if (invokeHandlers)
        {
            records[depth].handler.attach(this);
            claimTransform();
        }
        ensureNestingCapacity();
        ++depth;
        if (records[depth + 1] == null)
        { records[depth + 1] = new ParseFrame(); }
        records[depth].stream = records[depth - 1].stream;
        records[depth].count = records[depth - 1].count;
        records[depth].flags = -1;
        records[depth].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[depth].state = 1;
        // Ends when the parent handler's process returns 0.
        while(records[depth - 1].handler.process(this) != 0)
        {
            records[depth].handler.read(this);
            records[depth].handler.attach(this);
            records[depth].handler.postRead(this);
            claimTransform();
            // Recursion depth is bounded by ensureNestingCapacity.
            processChildren(false);
            records[depth].handler.detach(this);
            claimTransform();
            // Check for interruption every 100 records
            if (interruptCounter++ % 100 == 0)
            { if (java.lang.Thread.interrupted() == true)
            { throw new net.solbero.core.TransformInterruptedException("The transform Ppt8Transform was interrupted"); } }
        }
        --depth;
        // Marked dirty: nextRecord re-reads this record before descending again, and
        // nextSiblingOrSkip skips its silent walk.
        records[depth].dirty = true;
        if (invokeHandlers)
        { records[depth].handler.detach(this); }
    }

    public final int enterStream(Ppt8Cursor streamCursor)
    throws java.io.IOException
    {
        // Descends into a record at a position given by the Ppt8Cursor (stream, position, handler
        // node and level), reads it and stays there. The level becomes the frame index and is
        // returned.
        claimTransform();
        streamCursor.stream.setPosition(streamCursor.position);
        records[depth].dirty = false;
        ensureNestingCapacity();
        ++depth;
        if (records[depth + 1] == null)
        { records[depth + 1] = new ParseFrame(); }
        records[depth].stream = streamCursor.stream;
        records[depth].count = 0;
        records[depth].flags = -1;
        records[depth].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[depth].handler = streamCursor.node;
        records[depth].startOffset = streamCursor.position;
        records[depth].index = streamCursor.level;
        records[depth].dirty = false;
        records[depth].handler.read(this);
        records[depth].handler.postRead(this);
        return streamCursor.level;
    }

    /**
     * Like enterStream, but without postRead: walks the record and its children with events, then
     * returns to the current frame and puts its stream back at the saved position.
     */
    public final void processStream(Ppt8Cursor streamCursor)
    throws java.io.IOException
    {
        claimTransform();
        long savePosition = records[depth].stream.getPosition();
        streamCursor.stream.setPosition(streamCursor.position);
        ensureNestingCapacity();
        ++depth;
        if (records[depth + 1] == null)
        { records[depth + 1] = new ParseFrame(); }
        records[depth].stream = streamCursor.stream;
        records[depth].count = 0;
        records[depth].flags = -1;
        records[depth].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[depth].handler = streamCursor.node;
        records[depth].startOffset = streamCursor.position;
        records[depth].index = streamCursor.level;
        records[depth].dirty = false;
        records[depth].handler.read(this);
        processChildren(true);
        --depth;
        records[depth].stream.setPosition(savePosition);
    }

    /**
     * Position of the current frame's stream saved when another cursor takes over, or set by
     * clone; restorePosition seeks back to it.
     */
    private long markedPosition;

    private void ensureNestingCapacity()
    throws java.io.IOException
    {
        // With 1024 slots, depth 1021 can still descend to 1022 with slot 1023 as its child; at
        // depth 1022 this throws.
        if (depth + 2 >= records.length)
        { throw new net.solbero.core.TransformException("Record nesting exceeds maximum depth of " + (records.length - 2)); }
    }

    public final void markPosition()
    throws java.io.IOException
    { markedPosition = records[depth].stream.getPosition(); }

    public final void restorePosition()
    throws java.io.IOException
    { records[depth].stream.setPosition(markedPosition); }

    // Makes this cursor the active one of the transform, saving the previous cursor's position
    public final void claimTransform()
    throws java.io.IOException
    {
        if (parentTransform.rootCursor != this)
        {
            if (parentTransform.rootCursor != null)
            { parentTransform.rootCursor.markPosition(); }
            parentTransform.rootCursor = this;
            // Seeks back to where this cursor was when another cursor last displaced it.
            restorePosition();
        }
    }

    /**
     * Called from a handler's process while the cursor is on the child frame: installs the child's
     * handler and index and takes the current stream position as the child's start. The returned
     * index is what process hands back, so 0 would read to the cursor as no child.
     */
    public final int setCurrentHandler(int headerIndex, RecordHandler handler)
    throws java.io.IOException
    {
        records[depth].flags = -1;
        records[depth].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[depth].startOffset = records[depth].stream.getPosition();
        records[depth].handler = handler;
        records[depth].index = headerIndex;
        return headerIndex;
    }

    /**
     * Same as setCurrentHandler, but stores the given flags rather than -1.
     */
    public final int setCurrentHandlerWithCount(int headerIndex, RecordHandler handler, int flags)
    throws java.io.IOException
    {
        records[depth].flags = flags;
        records[depth].charMaps = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        records[depth].startOffset = records[depth].stream.getPosition();
        records[depth].handler = handler;
        records[depth].index = headerIndex;
        return headerIndex;
    }

}
