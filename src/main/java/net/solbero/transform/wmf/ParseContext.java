/*
 * Drives a depth-first parse over a stack of frames, one per open record. The constructor reads
 * the root node. parseNested then repeatedly asks the parent frame's step for the next child; for
 * each child it calls read, enter and finish, recurses into that child's children, then calls
 * exit. Several contexts can share one stream through the transform's sink field. syncStream makes
 * the previous owner save its position and restores this context's own before reading continues.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

public final class ParseContext implements Cloneable, DataSink {

    public final WmfTransform transform;
    /**
     * Fixed at 1024 slots, and parseNested fills the slot above depth on demand, so this size
     * limits how deeply records can nest.
     */
    public ParseFrame[] frames = new ParseFrame[1024];
    public int depth;
    /**
     * Counts child iterations so the interrupt flag is checked once every 100 children.
     */
    int interruptCounter = 0;

    WmfRecordVisitor handler;
    /**
     * A shared visitor with no output, so enter and exit calls work before setHandler supplies a
     * real one.
     */
    private static final WmfRecordVisitor nullHandler = new WmfRecordVisitor(null);
    private WmfEmptyMarker cursor = new WmfEmptyMarker();
    /**
     * The position this context resumes from after another context has used the stream;
     * restoreMark seeks back to it.
     */
    private long markPos;

    public ParseContext(WmfTransform transform, RandomAccessReader stream, long position, WmfField node, int onlyNodeId) throws IOException {
        this.transform = transform;


        // Takes over the stream; the previous owner saves its position first so it can resume
        // later.
        if (transform.sink != null) {
            transform.sink.saveMark();
        }
        transform.sink = this;

        //Start with the visitor that has no output
        handler = nullHandler;

        frames[0] = new ParseFrame();
        frames[1] = new ParseFrame();
        depth = 0;

        frames[0].stream = stream;
        frames[0].startPos = position;
        frames[0].handler = node;
        frames[0].lastIndex = -1;
        frames[0].savedIndex = -1;
        frames[0].charMap = CharMaps.CODEPAGE_1252;
        frames[0].nodeId = onlyNodeId;


        // The root's read and finish run here. Its enter runs only when parseNested is called with
        // isVisitor true.
        stream.setPosition(position);
        frames[0].handler.read(this);
        frames[0].handler.finish(this);

    }

    @Override
    public Object clone() {
        try {
            ParseContext context = (ParseContext) super.clone();

            context.frames = new ParseFrame[frames.length];

            // Copies frames up to depth + 1, the child slot parseNested prepares; higher slots
            // stay null and are created as needed.
            for (int i = 0; i <= depth + 1; i++) {
                context.frames[i] = (ParseFrame) frames[i].clone();
            }

            context.cursor = new WmfEmptyMarker();
            // The clone's mark is the current frame's start, so once it syncs it resumes reading
            // from there.
            context.markPos = context.frames[context.depth].startPos;


            context.frames[context.depth].done = false;
            return context;
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }
    }

    public void setHandler(WmfRecordVisitor handler) {
        this.handler = handler;
    }


    @Override
    public String toString() {
        StringBuffer text = new StringBuffer();
        text.append('\t');
        for (int i = 0; i <= depth; i++) {
            // Produces a tab followed by dotted entries, each a record name with its hex start.
            // For example, a root at 0 with a child at 0x12 gives Name[0x0].Name[0x12].
            text.append(WmfTransform.recordNames[frames[i].nodeId]);
            text.append("[0x");
            text.append(Long.toHexString(frames[i].startPos));
            text.append(']');
            if (i != depth) {
                text.append('.');
            }
        }
        return text.toString();
    }

    /**
     * Parses every child of the frame at depth. Only the outer call passes true and so wraps the
     * whole parse in that node's enter and exit. Recursive calls pass false because the loop has
     * already entered the child, and a leaf whose step returns 0 ends at once.
     */
    public final void parseNested(boolean isVisitor) throws IOException {
        syncStream();
        if (isVisitor) {
            frames[depth].handler.enter(this);
            syncStream();
        }


        depth++;
        // Keeps a spare slot above the new depth, because a node's read may write frames[depth +
        // 1], as the text record does with its size.
        if (frames[depth + 1] == null) {
            frames[depth + 1] = new ParseFrame();
        }
        frames[depth].stream = frames[depth - 1].stream;
        frames[depth].lastIndex = frames[depth - 1].lastIndex;
        frames[depth].savedIndex = -1;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        // State 1 is the starting state each parent's step expects.
        frames[depth].state = 1;
        // The parent's step runs with depth already on the child slot, so enterNode configures
        // that slot; a return of 0 ends the children.
        while (frames[depth - 1].handler.step(this) != 0) {
            frames[depth].handler.read(this);
            frames[depth].handler.enter(this);
            frames[depth].handler.finish(this);
            syncStream();
            parseNested(false);
            frames[depth].handler.exit(this);
            syncStream();

            // Checking only every 100th child keeps the check cheap. Thread.interrupted also
            // clears the flag before the exception is thrown.
            if (interruptCounter++ % 100 == 0 && Thread.interrupted()) {
                throw new TransformInterruptedException("The transform WmfTransform was interrupted");
            }
        }

        depth--;
        // After depth drops back, this marks the parent as finished with its children.
        frames[depth].done = true;

        if (isVisitor) {
            frames[depth].handler.exit(this);
        }

    }

    public final void saveMark() throws IOException {
        markPos = frames[depth].stream.getPosition();
    }

    public final void restoreMark() throws IOException {
        frames[depth].stream.setPosition(markPos);
    }

    public final void syncStream() throws IOException {
        // Acts only when another context used the stream last. That context saves its position and
        // this one seeks back to its own mark, so interleaved contexts never read from each
        // other's positions.
        if (transform.sink != this) {
            if (transform.sink != null) {
                transform.sink.saveMark();
            }
            transform.sink = this;
            restoreMark();
        }
    }

    /**
     * Resets the current slot for a new child that starts at the current stream position, then
     * returns index, which step hands back to parseNested.
     */
    public final int enterNode(final int index, final WmfField node) throws IOException {
        frames[depth].savedIndex = -1;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        frames[depth].startPos = frames[depth].stream.getPosition();
        frames[depth].handler = node;
        frames[depth].nodeId = index;
        return index;
    }


}
