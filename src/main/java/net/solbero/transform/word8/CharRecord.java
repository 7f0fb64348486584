/*
 * Holds a single char that is reported to the current owner without reading anything from the
 * stream; when no owner is set, register and unregister skip the call.
 */
package net.solbero.transform.word8;

import java.io.IOException;

public final class CharRecord implements Word8Record {

    char value;

    public void read(ParseContext context) throws IOException {
        // nothing is read from the stream
    }

    public void register(ParseContext context) throws IOException {
        if (context.currentOwner!=null) {
            ParseFrame f=context.frames[context.depth];
            // The char value itself is passed, not the record, so the owner gets a copy of it.
            context.currentOwner.visitCharRecord(f.elementIndex,value);
        }
    }

    public void unregister(ParseContext context) throws IOException {
        if (context.currentOwner!=null) {
            ParseFrame f=context.frames[context.depth];
            context.currentOwner.endCharRecord(f.elementIndex);
        }
    }

    public void reset(ParseContext context) {}

    public int  process(ParseContext context) throws IOException {
        return 0;
    }

}
