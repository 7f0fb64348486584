/*
 * Wraps the current frame's stream, at its present position, in an EncodedString using the UTF-16
 * char map, and reports that string to the current owner when one is set. It holds no writable
 * fields, and its process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

final public class StringReaderRecord implements Word8Record {
    EncodedString stringReader;

    public StringReaderRecord() {
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        // A length of -1 means the string has no fixed length
        if (parseContext.frames[parseContext.depth].codedValue == -1) {
            // Both branches pass the same stream, position, the value 2 and the UTF-16 map; only
            // the fixed-length branch adds codedValue.
            this.stringReader = new EncodedString(parseContext.frames[parseContext.depth].stream, parseContext.frames[parseContext.depth].stream.getPosition(), 2, CharMaps.UNICODE_UTF16);
        } else {
            this.stringReader = new EncodedString(parseContext.frames[parseContext.depth].stream, parseContext.frames[parseContext.depth].stream.getPosition(), parseContext.frames[parseContext.depth].codedValue, 2, CharMaps.UNICODE_UTF16);
        }
    }

    @Override
    public void register(ParseContext parseContext) throws IOException {
        // A null currentOwner is allowed, and then register and unregister do nothing. Otherwise
        // register passes the stringReader built by read, so read must come first or the owner
        // receives null.
        if (parseContext.currentOwner != null) {
            parseContext.currentOwner.visitStringReaderRecord(parseContext.frames[parseContext.depth].elementIndex, this.stringReader);
        }
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        if (parseContext.currentOwner != null) {
            parseContext.currentOwner.endStringReaderRecord(parseContext.frames[parseContext.depth].elementIndex);
        }
    }

    @Override
    public void reset(ParseContext parseContext) {
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        return 0;
    }
}
