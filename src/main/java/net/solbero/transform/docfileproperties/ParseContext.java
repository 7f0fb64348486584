/*
 * Holds a stack of ParserState frames and walks records depth-first: a frame's handler advance
 * picks the next child for the frame below, and parseChild reads it, sends begin, recurses, then
 * sends end. Several contexts can share one transform, with transform.sink marking the one that
 * last used the stream; syncStream makes the previous owner save its offset and restores this
 * context's own offset before handlers run. Errors carry toString, which lists the tag name and
 * position of every frame up to depth.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

public final class ParseContext implements Cloneable, DataSink {
    // The parser state
    public ParserState[] frames;
    public int depth;
    int counter = 0; // instruction counter for detecting interrupts
    public final DocfilepropertiesTransform transform;
    VisitorAdapter listener;

    private static final VisitorAdapter NO_LISTENER = new VisitorAdapter(null);
    private ParseState state = new ParseState();
    private long savedPosition;

    // Construct a parse context
    public ParseContext(DocfilepropertiesTransform transform, RandomAccessReader stream,
            long position, RecordHandler base, int startTag)
            throws java.io.IOException {
        frames = new ParserState[1024];

        this.transform = transform;

        // Before this context takes over the transform, the previous sink records its stream
        // offset so that its own syncStream can restore it later.
        if (transform.sink != null) {
            transform.sink.savePosition();
        }
        transform.sink = this;

        this.listener = ParseContext.NO_LISTENER;

        this.frames[0] = new ParserState();
        // Frame 1 must exist before the root's read, because handlers such as PairRecord write
        // childCount into depth+1.
        this.frames[0+1] = new ParserState();
        this.depth = 0;
        frames[0].stream = stream;
        frames[0].position = position;
        frames[0].handler = base;
        frames[0].repeatCount = -1;
        frames[0].index = -1;
        frames[0].charMap = CharMaps.CODEPAGE_1252;
        // Tag of the root record
        frames[0].tag = startTag;

        stream.setPosition(position);
        frames[0].handler.read(this);

        frames[0].handler.init(this);
    }

    public Object clone() {
        ParseContext ret;
        try {
            ret = (ParseContext) super.clone();

            // Copy all the context state
            // The frames array
            ret.frames = new ParserState[this.frames.length];
            // Copies frames up to depth+1, because the spare frame below may already hold a
            // propagated childCount; deeper entries stay null.
            for (int i = 0; i <= this.depth+1; i++) {
                ret.frames[i] = (ParserState)this.frames[i].clone();
            }

            // Copy the parse state
            ret.state = new ParseState();

            // Reset the savedPosition to what it should/will be at this point
            ret.savedPosition = ret.frames[ret.depth].position;
            // The clone resumes from the current frame's start position rather than the live
            // stream offset.
            ret.frames[ret.depth].pending = false;

        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }

        return ret;
    }

    public void setListener(VisitorAdapter listener) {
        this.listener = listener;
    }

    /* Utility to check for a handler in parent contexts
     */
    public final boolean hasHandler(RecordHandler handler) {
        int i = this.depth;

        // Compares by identity from the current frame down to the root, so it tells whether that
        // exact handler instance encloses this point.
        while (i >= 0) {
            if (frames[i--].handler == handler) return true;
        }
        return false;
    }


    /*
     * Write a representation of where we are in the file for debugging purposes
     */
    public String toString() {
        int i = 0;
        StringBuffer b = new StringBuffer();

        b.append('\t');
        while (i <= this.depth) {
            b.append(DocfilepropertiesTransform.tokenNames[frames[i].tag]);
            b.append("[0x");
            b.append(Long.toHexString(frames[i].position));
            b.append(']');
            if(i++ != this.depth) {
                b.append('.');
            }
        }

        return(b.toString());
    }
    
    /**
     * When beginEnd is true, begin and end are also sent for the current frame itself; recursive
     * calls pass false because the loop has already sent them.
     */
    public final void parseChild(boolean beginEnd) throws IOException {
        syncStream();

        if (beginEnd) {
            frames[depth].handler.begin(this);
            syncStream();
        }

        depth++;
        // Keeps one spare frame below the new depth so that a read can propagate childCount into
        // it.
        if (frames[depth+1] == null) frames[depth+1] = new ParserState();
        frames[depth].stream = frames[depth-1].stream;
        frames[depth].repeatCount = frames[depth-1].repeatCount;
        frames[depth].index = -1;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        // State 1 is the start state that advance handlers expect; the loop ends when the parent's
        // advance returns 0.
        frames[depth].state = 1;

        // Loop through all the child records
        while (frames[depth-1].handler.advance(this) != 0) {
            //Now read the record;
            frames[depth].handler.read(this);
            // Send a start of record event.
            frames[depth].handler.begin(this);
            frames[depth].handler.init(this);
            // A resync follows handler calls in case a listener switched transform.sink to another
            // context that moved the shared stream.
            syncStream();
            // Recursively parse the child's children
            this.parseChild(false);
            // Send an end of record event.
            frames[depth].handler.end(this);

            syncStream();
            // Stop if the current thread has been interrupted
            if ((counter++ % 100 == 0) && Thread.interrupted()) {
                throw new net.solbero.core.TransformInterruptedException(
                        "The transform DocfilepropertiesTransform was interrupted");
            }
        }
        depth--;
        // Marks the parent frame as having finished a child loop; its advance clears the flag.
        frames[depth].pending = true;

        if (beginEnd) frames[depth].handler.end(this);
    }

    public final void savePosition() throws java.io.IOException {
        this.savedPosition = frames[depth].stream.getPosition();
    }

    public final void restorePosition() throws java.io.IOException {
        frames[depth].stream.setPosition(this.savedPosition);
    }

    public final void syncStream() throws java.io.IOException {
        // Acts only when another context was the last to use the stream.
        if (transform.sink != ParseContext.this) {
            if (transform.sink != null) {
                transform.sink.savePosition();
            }
            transform.sink = ParseContext.this;
            restorePosition();
        }
    }
    
    public final int pushFrame(int tag, RecordHandler handler) throws java.io.IOException {
        frames[depth].index = -1;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        frames[depth].position = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].tag       = tag;
        return tag;
    }
    
    /**
     * Fills the frame at the current depth, which parseChild reads next; unlike pushFrame it
     * stores count in index, and it returns the tag so that a nonzero tag continues the child
     * loop.
     */
    public final int pushFrameWithCount(int tag, RecordHandler handler, int count) throws java.io.IOException {
        frames[depth].index = count;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        frames[depth].position = frames[depth].stream.getPosition();
        frames[depth].handler = handler;
        frames[depth].tag       = tag;
        return tag;
    }
}
