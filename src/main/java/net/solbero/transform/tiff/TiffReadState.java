/*
 * Walks a tree of TIFF nodes depth-first over a RandomAccessReader, keeping one FieldState frame
 * per depth. At each level the parent handler's next picks the child and fills the current frame.
 * The child handler's readValue, enter, finish and leave then run around a recursive walk of that
 * child's own children. Cursors of one TiffTransform can share a stream: the cursor in
 * transform.currentSink owns the position, and claimStream saves the owner's position and restores
 * this cursor's before it reads.
 */
package net.solbero.transform.tiff;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

public final class TiffReadState implements Cloneable, DataSink {
    public final TiffTransform   transform;
    /**
     * Per-level parsing state, indexed by depth.
     */
    public FieldState[]          frames     = new FieldState[1024];
    /**
     * The current depth into the node hierarchy
     */
    public int                   depth;
    int                 iterations = 0;
    TiffVisitor                  visitor;
    private static final TiffVisitor    noopVisitor = new TiffVisitor(null);
    private TiffUtil             tiffUtil;
    private long savedPosition;

    public TiffReadState(final TiffTransform transform, final RandomAccessReader stream, final long startOffset,
            final TagHandler handler, final int tagIndex) throws java.io.IOException {
        this.transform = transform;
        tiffUtil = new TiffUtil();
        // A cursor that held the stream keeps its place before this one takes over and seeks.
        if (this.transform.currentSink != null)
            this.transform.currentSink.savePosition();
        this.transform.currentSink = this;
        visitor = noopVisitor;
        frames[0] = new FieldState();
        frames[1] = new FieldState();
        depth = 0;
        frames[0].stream = stream;
        frames[0].valueOffset = startOffset;
        frames[0].handler = handler;
        frames[0].count = -1;
        frames[0].type = -1;
        frames[0].charMap = CharMaps.CODEPAGE_1252;
        frames[0].tagId = tagIndex;
        stream.setPosition(startOffset);
        // The root's readValue and finish run here, while the visitor is still the no-op one; walk
        // later calls only the root's enter and leave.
        frames[0].handler.readValue(this);
        frames[0].handler.finish(this);
    }


    // -----------------------------------------------------------------------
    // Clone this cursor...
    // -----------------------------------------------------------------------
    public Object clone() {
        try {
            final TiffReadState tiffTransform = ( TiffReadState ) super.clone();
            tiffTransform.frames = new FieldState[this.frames.length];
            // Copies up to depth + 1 because the frame one past the current depth already holds
            // values readValue wrote for the coming children.
            for (int x = 0; x <= this.depth + 1; ++x) {
                tiffTransform.frames[x] = ( FieldState ) this.frames[x].clone();
            }

            tiffTransform.tiffUtil = new TiffUtil();
            // The clone's saved position is the start of the current node, so its first
            // claimStream seeks back there.
            tiffTransform.savedPosition = tiffTransform.frames[tiffTransform.depth].valueOffset;
            tiffTransform.frames[tiffTransform.depth].done = false;
            return tiffTransform;
        }

        catch (final CloneNotSupportedException exc) {
            throw new Error("Clone failed!");
        }
    }


    public void setVisitor(final TiffVisitor visitor) {
        this.visitor = visitor;
    }

    public void walk(final boolean handle) throws java.io.IOException {
        claimStream();
        if (handle) {
            frames[depth].handler.enter(this);
            claimStream();
        }

        // Keeps depth + 1 inside the array after the increment: with 1024 frames, depth 1021
        // proceeds and allocates frames[1023], while depth 1022 throws.
        if (depth + 2 >= frames.length)
            throw new TransformException("The TIFF structure is nested too deeply: " + toString());

        depth++;
        if (frames[depth + 1] == null)
            frames[depth + 1] = new FieldState();

        frames[depth].stream = frames[depth - 1].stream;
        frames[depth].count = frames[depth - 1].count;
        frames[depth].type = -1;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        frames[depth].step = 1;
        // A non-zero tagId from next means a child has been set up in frames[depth]; 0 ends the
        // level, so tag index 0 never names a node.
        while (frames[depth - 1].handler.next(this) != 0) {
            frames[depth].handler.readValue(this);
            frames[depth].handler.enter(this);
            frames[depth].handler.finish(this);
            // The visitor may have read through another cursor on the same stream, so ownership
            // and position are reclaimed before recursing and again after leave.
            claimStream();
            walk(false);
            frames[depth].handler.leave(this);
            claimStream();
            // The post-increment checks at iterations 0, 100, 200 and so on; Thread.interrupted
            // also clears the thread's flag.
            if (this.iterations++ % 100 == 0 && Thread.interrupted()) {
                throw new TransformInterruptedException("The transform TiffTransform was interrupted");
            }
        }
        depth--;
        frames[depth].done = true;
        if (handle)
            frames[depth].handler.leave(this);
    }


    @Override
    public String toString() {
        final StringBuffer ret = new StringBuffer();
        ret.append('\t');
        for (int x = 0; x <= depth; ++x) {
            // Gives, for example, a tab followed by Tiff[0x0].imageFileDirectory[0x8]; every tagId
            // must be a valid index into tagNames.
            ret.append(TiffTransform.tagNames[frames[x].tagId]);
            ret.append("[0x");
            ret.append(Long.toHexString(frames[x].valueOffset));
            ret.append(']');
            if (x != depth)
                ret.append('.');
        }
        return ret.toString();
    }


    public final void savePosition() throws java.io.IOException {
        savedPosition = frames[depth].stream.getPosition();
    }


    public final void restorePosition() throws java.io.IOException {
        frames[depth].stream.setPosition(savedPosition);
    }

    public final void claimStream() throws java.io.IOException {
        if (transform.currentSink != this) {
            if (transform.currentSink != null)
                transform.currentSink.savePosition();
            transform.currentSink = this;
            restorePosition();
        }
    }

    public final int beginNode(final int tagId, final TagHandler handler) throws java.io.IOException {
        frames[depth].type = -1;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        frames[depth].valueOffset = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].tagId = tagId;
        return tagId;
    }

    /**
     * Unlike beginNode, stores the count in the frame's type field; both record the current stream
     * position as the node's offset and return tagId for next to pass back.
     */
    public final int beginNodeWithCount(final int tagId, final TagHandler handler, final int count)
            throws java.io.IOException {
        frames[depth].type = count;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        frames[depth].valueOffset = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].tagId = tagId;
        return tagId;
    }

}
