/*
 * Walks nested records depth first, keeping one RecordState frame per nesting level in frames and
 * the current level in depth. Each handler's processNext picks its next child by calling
 * beginRecord or beginRecordWithLimit, which fill the frame below it. parse then reads that child,
 * reports it to the visitor given to setHandler, and recurses into the child's own children.
 * Several stacks can share one transform; its sink field names the stack that currently has the
 * stream position, and activate swaps positions when another stack has taken over.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;

/**
 * This is the parser for BIFF12 files.
 */
public final class ParseStack implements Cloneable, net.solbero.core.DataSink {

    // Call before reading/writing data, this should make sure we activate and
    // sync with the stream
    public final void activate() throws IOException {
        // Switches only when another sink, or none, is current: the old sink first saves its
        // stream position, then this stack seeks back to the position it saved earlier.
        if (transform.sink != this) {
            if (transform.sink != null) {
                transform.sink.markPosition();
            }
            transform.sink = this;
            restorePosition();
        }
    }

    private long savedPosition;

    public final void markPosition() throws IOException {
        savedPosition = frames[depth].stream.getPosition();
    }

    public final void restorePosition() throws IOException {
        frames[depth].stream.setPosition(savedPosition);
    }

    /**
     * This is the transform we belong to.
     */
    public final Excelbin12Transform transform;

    @Override
    public Object clone() {
        try {
            ParseStack copy = (ParseStack) super.clone();
            copy.frames = new RecordState[frames.length];
            // Copies frames up to depth+1, because the spare frame below the top may already hold
            // a value a handler wrote; deeper slots stay null until parse allocates them.
            for (int i = 0; i <= depth+1; i++) {
                copy.frames[i] = (RecordState) frames[i].clone();
            }
            copy.lock = new Sentinel();
            // Sync the copied saved position with top of frame
            copy.savedPosition = copy.frames[copy.depth].offset;
            // Clears the finished flag that parse sets once a frame's children run out.
            copy.frames[copy.depth].done = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }
    }

    private Sentinel lock = new Sentinel();

    /*
     * 
     * Parse state
     * 
     */

    public RecordState frames[] = new RecordState[1024];

    /**
     * parse touches frames[depth + 1], so with 1024 slots depth can reach at most 1022.
     */
    public int depth;

    public ParseStack(Excelbin12Transform transform, RandomAccessReader stream,
            long startPos, RecordHandler root, int recordType)
            throws IOException {
        this.transform = transform;
        // Takes over the sink without calling restorePosition, because the seek to startPos below
        // sets the stream position instead.
        if (transform.sink != null) {
            transform.sink.markPosition();
        }
        transform.sink = this;
        handler = noHandler;
        frames[0] = new RecordState();
        frames[1] = new RecordState();
        depth = 0;
        frames[0].stream = stream;
        frames[0].offset = startPos;
        frames[0].handler = root;
        // In lieu of the beginRecord call
        frames[0].indexA = -1;
        frames[0].indexB = -1;
        frames[0].charMap = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        frames[0].type = recordType;
        stream.setPosition(startPos);
        // Read the first record
        frames[0].handler.readRecord(this);
        // The root gets exitChild here but not enterChild, so the visitor first sees the root when
        // parse(true) runs.
        frames[0].handler.exitChild(this);
    }

    public void setHandler(DefaultVisitor f) {
        handler = f;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append('\t');
        for (int i = 0; i <= depth; i++) {
            // For depth 1 this yields a tab and then A[0x0].B[0x1a], where each name comes from
            // recordNames and each offset is in hex.
            b.append(Excelbin12Transform.recordNames[frames[i].type]);
            b.append('[');
            b.append("0x");
            b.append(Long.toHexString(frames[i].offset));
            b.append(']');
            if (i != depth)
                b.append('.');
        }
        return b.toString();
    }

    /**
     * Visitor used until setHandler is called.
     */
    private static final DefaultVisitor noHandler = new DefaultVisitor(null);

    DefaultVisitor handler;

    public final void parse(boolean entering) throws IOException {
        activate();
        if (entering) {
            frames[depth].handler.enterChild(this);
            activate();
        }
        // Set up the frame for the children of the current record
        depth++;
        // Keeps a spare frame below the child because readRecord may write into it, as TypeRecord
        // does with position.
        if (frames[depth + 1] == null)
            frames[depth + 1] = new RecordState();
        frames[depth].stream = frames[depth - 1].stream;
        frames[depth].indexA = frames[depth - 1].indexA;
        frames[depth].indexB = -1;
        frames[depth].charMap = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        // This depth field is a step counter for each frame's processNext, starting at 1; it is
        // not the stack depth.
        frames[depth].depth = 1;
        // The parent handler selects each child record in turn
        while (frames[depth - 1].handler.processNext(this) != 0) {
            // Export this record
            frames[depth].handler.readRecord(this);
            frames[depth].handler.enterChild(this);
            frames[depth].handler.exitChild(this);
            // activate runs after the handler callbacks, so the stream is back at this stack's
            // position if a callback made another sink current.
            activate();
            // Ask to export our grandchildren!
            parse(false);
            frames[depth].handler.skipChild(this);
            activate();
            // The post-increment tests the interrupt flag on iterations 0, 100, 200 and so on,
            // counted over all parse calls on this stack.
            if (iterations++ % 100 == 0)
                if (Thread.interrupted())
                    throw new net.solbero.core.TransformInterruptedException(
                            "The transform Excelbin12Transform was interrupted");
        }
        depth--;
        frames[depth].done = true;
        if (entering) {
            frames[depth].handler.skipChild(this);
        }
    }

    public final int beginRecord(int recordType, RecordHandler handler)
            throws IOException {
        // An indexB of -1 means no limit, while beginRecordWithLimit stores a limit there.
        // Returning recordType lets processNext hand it straight back, and a type of 0 would end
        // the child loop.
        frames[depth].indexB = -1;
        frames[depth].charMap = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        frames[depth].offset = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].type = recordType;
        return recordType;
    }

    public final int beginRecordWithLimit(int recordType,
            RecordHandler handler, int limit) throws IOException {
        frames[depth].indexB = limit;
        frames[depth].charMap = net.solbero.core.charmap.CharMaps.CODEPAGE_1252;
        frames[depth].offset = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].type = recordType;
        return recordType;
    }

    int iterations = 0;

}
