package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

/**
 * The stream cursor represents the navigation over a stream, bound to a specific transform.
 * The transform is using this class to navigate over the stream and track the data in the stream.
 */
public final  class StreamCursor implements Cloneable, DataSink {

    /**
     * Cursors bound to the same transform share its streams, so only the cursor stored in
     * transform.context may move them; activate() hands the position over between cursors.
     */
    public final DocfileTransform transform;
    /**
     * The depth of the stack
     */
    public  int depth;

    /**
     * The levels of the stack
     */
    public  CursorLevel [] levels = new CursorLevel[1024];

    /**
     * Counter used to check for thread interruption every 100 children
     */
    int checkCounter = 0;



    /**
     * Installed while siblings are skipped, so elements passed over during navigation are not
     * reported to the real listener.
     */
    final private static DocfileVisitor nullListener = new DocfileVisitor(null);

    DocfileVisitor listener;

    private ByteRange state = new ByteRange();

    /**
     * Stream position of this cursor while another cursor is active; restored by activate().
     */
    private long savedPosition;


    /**
     * Create a stream cursor bound to the specified transform.
     * @param transform the bound transform
     * @param stream the stream
     * @param startPosition the position in the stream where to start
     * @param h the handler
     * @param elementId the id of the root element
     */
    public StreamCursor (DocfileTransform transform,
                         RandomAccessReader stream,
                         long startPosition,
                         DocfileHandler h, int elementId)
        throws IOException {

        this.transform = transform;
        if (transform.context!=null) {
            // Another cursor may still be active on the shared stream, so its position is kept
            // before this cursor takes over.
            transform.context.savePosition();
        }
        transform.context = this;
        listener = nullListener;
        // Level 1 is created up front because the root handler's read may already write into the
        // level below, such as nextStartBlock.
        levels [0] = new CursorLevel();
        levels [1] = new CursorLevel();
        depth=0;
        levels [0].stream = stream;
        levels [0].startPosition = startPosition;
        levels [0].handler = h;
        // Root counter and size of -1 mean no parent index and no known size.
        levels [0].counter = -1;
        levels [0].size = -1;
        levels [0].codepage = CharMaps.CODEPAGE_1252;

        levels[0].elementId = elementId;

        stream.setPosition (startPosition);

        // The root element is read at once, so the cursor starts positioned on a loaded element.
        levels [0].handler.read (this);
        levels [0].handler.finish (this);
    }



    /**
     * Clone the stream cursor state and return a new StreamCursor with the state.
     * The saved position of the clone is the start of its current level.
     * @return a clone of this stream cursor
     */
    @Override
    public Object clone()   {

        try {
            StreamCursor n = (StreamCursor) super.clone();
            n.levels = new CursorLevel [this.levels.length];
            // Copies up to depth+1, because the level below the current one may already hold
            // values set by the current handler; deeper levels are left null in the clone.
            for (int i =0; i<= this.depth+1;i++) {
                n.levels[i] = (CursorLevel) this.levels[i].clone();
            }
            n.state = new ByteRange();
            // The clone resumes at the start of its current element, not at the live stream
            // position.
            n.savedPosition = n.levels [n.depth].startPosition;
            n.levels[n.depth].dirty = false;

            return n;
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }

    }


    /**
     * Clone the state up to the specified level + 1 and re-read the element at that level.
     * Return the new cursor.
     * @param level the level to fork at.
     * @return the new cursor
     */
    public Object forkAt (int level)
        throws IOException {
        try {
            StreamCursor n = (StreamCursor) super.clone();
            n.levels = new CursorLevel [this.levels.length];
            // Levels below level+1 are not copied, so the fork cannot see deeper state of this
            // cursor.
            for (int i =0; i<= level+1;i++) {
                n.levels[i] = (CursorLevel) this.levels[i].clone();
            }
            n.state = new ByteRange();
            n.depth = level;
            n.savedPosition = n.levels [n.depth].startPosition;
            n.activate();
            n.levels[n.depth].handler.read (n);

            n.levels[n.depth].dirty = false;

            // The fork's read moved the shared stream, so this cursor takes it back before
            // returning.
            activate();

            return n;
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }

    }



    public void setListener (DocfileVisitor listener) {
        this.listener = listener;
    }


    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer ();
        buffer.append('\t');
        for (int i=0; i<=this.depth;i++) {
            // Debug path such as "\tname[0x0].name[0x200]", one entry per level from the root to
            // the current depth.
            buffer.append(DocfileTransform.elementNames[levels[i].elementId]);
            buffer.append("[0x");
            buffer.append(Long.toHexString(levels[i].startPosition));
            buffer.append(']');
            if (i!=this.depth) {
                buffer.append('.');
            }
        }
        return buffer.toString();
    }



    /**
     * Descend to the first child of the current element.
     * @return the element id of the child, or 0 if there is none
     */
    public final int descend()
        throws IOException {

        activate();

        // ensure that our own content gets processed.
        if (levels [depth].dirty) {
            levels [depth].stream.setPosition(levels [depth].startPosition);
            levels [depth].handler.read(this);
            levels [depth].dirty = false;
        }

        checkNestingDepth();
        depth++;
        // Prepares the slot below the new level, since handlers may write into depth+1 during
        // read.
        if (this.levels [depth+1] == null) {
            this.levels [depth+1] = new CursorLevel();
        }
        levels [depth].stream = levels [depth-1].stream;
        levels [depth].counter = levels [depth-1].counter;
        levels [depth].size = -1;
        levels [depth].codepage = CharMaps.CODEPAGE_1252;
        levels [depth].state = 1;

        // The parent's count() starts the next child in this level and returns its id, or 0 when
        // none is left.
        int count = levels[depth-1].handler.count(this);

        if (count!=0) {
            levels [depth].handler.read(this);
            levels [depth].handler.finish(this);
        }
        else {
            // On no child, the parent is marked dirty because count() may have moved the stream
            // past the parent's content.
            levels[depth-1].dirty = true;
        }

        return count;

    }


    /**
     * Move to the next sibling of the current element.
     * @return the element id of the sibling, or 0 if there is none
     */
    public final int nextSibling()
        throws IOException {

        activate();

        // ensure that our own content has been processed.
        if (!levels [depth].dirty) {
            // temporarily disable listener
            DocfileVisitor savedListener = listener;
            listener = nullListener;

            walkChildren(false);

            listener = savedListener;
        }

        // Assumes depth is at least 1; calling this at the root would index level -1.
        int count = levels[depth-1].handler.count(this);

        if (count!=0) {
            levels [depth].handler.read(this);
            levels [depth].handler.finish(this);
        }
        else {
            levels[depth-1].dirty = true;
        }

        return count;

    }





    /**
     * Advance the cursor until the next element with the specified id has been loaded,
     * or there is no sibling element left.
     * @param elementId the element to advance to
     * @return the matching id, or 0 if no matching element was found
     * @throws IOException if an I/O error occurs
     */
    public final int advanceUntil (int elementId)
        throws IOException {
        // Returns 0 if no child with elementId exists; the cursor is then left at the child level.
        int id = descend();
        while (id != elementId && id !=0) {
            id = nextSibling();
        }
        return id;
    }

    
    public final DocfileHandler currentHandler () {
        return levels [depth].handler;
    }






    /**
     * Walk all children of the current element recursively and report them to the listener.
     * @param asSibling whether the current element itself is reported too
     * @throws IOException if an I/O error occurs
     */
    public final void walkChildren (boolean asSibling)
        throws IOException {

        activate();

        // Reports the current element as well, bracketing its children with write and locate.
        if (asSibling) {
            levels [depth].handler.write(this);
            activate();
        }

        checkNestingDepth();
        depth++;
        if (this.levels [depth+1] == null) {
            this.levels [depth+1] = new CursorLevel();
        }
        levels [depth].stream = levels [depth-1].stream;
        levels [depth].counter = levels [depth-1].counter;
        levels [depth].size = -1;
        levels [depth].codepage = CharMaps.CODEPAGE_1252;
        levels [depth].state = 1;

        while (levels[depth-1].handler.count(this)!=0) {
            levels [depth].handler.read(this);
            levels [depth].handler.write(this);
            levels [depth].handler.finish(this);
            // Handlers may have switched cursors, so this cursor takes the stream back after each
            // call.
            activate();
            walkChildren (false);
            levels [depth].handler.locate(this);

            activate();

            // Interruption is tested on the first and then every 100th child across all walks of
            // this cursor, to keep the cost of Thread.interrupted() low.
            if (checkCounter++ % 100 == 0) {
                 if (Thread.interrupted()) {
                    throw new TransformInterruptedException ("The transform DocfileTransform was interrupted");
                }
            }

        }

        depth--;
        // After the walk the stream is past the children, so the parent must be re-read before
        // descending again.
        levels [depth].dirty = true;

        if (asSibling) {
            levels [depth].handler.locate(this);
        }
        return;
    }



    /**
     * Ensure that one more level fits into the levels of the stack.
     * @throws TransformException if the structure is nested deeper than the stack allows
     */
    private void checkNestingDepth() throws TransformException {
        // Example: with 1024 levels, depth 1022 fails, as descending would need slots 1023 and
        // 1024.
        if (depth + 2 >= levels.length) {
            throw new TransformException("The docfile structure is nested too deeply: " + toString());
        }
    }

    /**
     * Save the position for later restore.
     * @throws IOException if an I/O error occurs
     */
    public final void savePosition() throws IOException {
        savedPosition = levels [depth].stream.getPosition();
    }

    /**
     * Restore the position that was saved with savePosition().
     * @throws IOException if an I/O error occurs
     */
    public final void restorePosition() throws IOException {
        levels [depth].stream.setPosition(savedPosition);
    }


    /**
     * Activate the current cursor in the bound transform.
     *
     * If another cursor has been active, its position is saved, since this cursor
     * shares the stream with it. Then the position saved for this cursor is restored.
     *
     * If the current cursor already is active, nothing is done.
     *
     * @throws IOException if an I/O error occurs
     */
    public final void activate ()
        throws IOException {

        // Same cursor: the stream position is already its own and nothing is saved or restored.
        if (transform.context != this) {
            if (transform.context!=null) {
                transform.context.savePosition();
            }
            transform.context = this;
            restorePosition();
        }
    }


    /**
     * Find the level of a ancestor based on its elementId.
     * This can be used to test for the presence of a level, or to quickly get the level information
     * for a level that is responsible to get variables or data from.
     * @param elementId the elementId to test for
     * @return the index of the cursor level that has matching elementId, starting with 0 for the root level
     * @throws TransformException if no matching elementId can be found
     */
    public final int findAncestorLevel (int elementId) throws TransformException {
        for (int i = depth; i>=0;i--) {
            if (levels[i].elementId == elementId) {
                return i;
            }
        }
        // Only levels 0 to depth are searched; the level below the current one does not count.
        throw new TransformException("The elementId " + elementId + " is not an ancestor");
    }


    /**
     * Start an element of unknown size at the current stream position.
     * @return the element id
     */
    public final int beginElement(int elementId, DocfileHandler handler)
        throws IOException {

        // Reuses the current level for a new element; only these fields are reset, the rest keep
        // their old values.
        levels [depth].size = -1;
        levels [depth].codepage = CharMaps.CODEPAGE_1252;
        levels [depth].startPosition = levels[depth].stream.getPosition();
        levels [depth].handler = handler;
        levels[depth].elementId = elementId;

        return elementId;
    }



    /**
     * Start an element of the given size at the current stream position.
     * @return the element id
     */
    public final int beginSizedElement(int elementId, DocfileHandler handler, int size)
        throws IOException {

        levels [depth].size = size;
        levels [depth].codepage = CharMaps.CODEPAGE_1252;
        levels [depth].startPosition = levels[depth].stream.getPosition();
        levels [depth].handler = handler;
        levels[depth].elementId = elementId;

        return elementId;
    }



}
