package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.StreamRange;

/**
 * A record containing raw data
 */
public final
class RawBlock
implements RecordHandler {
    /**
     * A subrange of the data stream
     * which contains the raw binary content of this object
     */
    public StreamRange region;
    /**
     * Reads all the raw data associated with this chunk
     *
     * @param context the current parser setting
     */
    public void read(RecordCursor context)
    throws IOException {
        // Capture this region
        region = new StreamRange(context.records[context.depth].stream, context.records[context.depth].stream.getPosition(), context.records[context.depth].flags);
        // Skip over this region
        context.records[context.depth].stream.skip(context.records[context.depth].flags);
    }
    /** Do any processing after reading the object */
    public void postRead(RecordCursor context) { }
    /** Attach the object to model tree */
    public void attach(RecordCursor context) throws IOException {
        // Registration is skipped when no handler is set, so a raw block can be read without a
        // model tree.
        if (context.handler != null) {
            // The region captured in read is registered under this frame's index, so read must run
            // before attach.
            context.handler.visitStreamRange(context.records[context.depth].index, region);
        }
    }
    /** Detach the object from model tree */
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            // This mirrors attach: the same index is released, and nothing happens without a
            // handler.
            context.handler.endStreamRange(context.records[context.depth].index);
        }
    }
    /**
     * Parses any nested contents
     *
     * @return a token matching an event occurring in nested content
     */
    public int process(RecordCursor context) throws IOException {
        // Raw blocks have no nested content, so processing ends at once with token 0.
        return 0;
    }
}
