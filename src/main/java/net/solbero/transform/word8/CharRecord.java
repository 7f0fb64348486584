package net.solbero.transform.word8;

import java.io.IOException;

public final class CharRecord implements Word8Record {

    /**
     * Registered with the owner as a value rather than as this record.
     */
    char value;

    public void read(ParseContext context) throws IOException {
        // nothing is read from the stream
    }

    public void register(ParseContext c) throws IOException {
        // With no owner, register and unregister do nothing.
        if (c.currentOwner!=null) {
            ParseFrame f=c.frames[c.depth];
            c.currentOwner.visitCharRecord(f.elementIndex,value);
        }
    }

    public void unregister(ParseContext c) throws IOException {
        if (c.currentOwner!=null) {
            ParseFrame f=c.frames[c.depth];
            c.currentOwner.endCharRecord(f.elementIndex);
        }
    }

    public void reset(ParseContext c) {}

    public int  process(ParseContext c) throws IOException {
        return 0;
    }

}
