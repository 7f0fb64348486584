/*
 * Decodes a UTF-16 string at the current frame's stream position and passes it to the listener in
 * begin and end, skipping both calls when no listener is set. advance returns 0, so the record has
 * no child frames, and there is no writeData.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class StringFieldRecord implements RecordHandler {

    EncodedString stringField;

    @Override
    public void read(ParseContext context) throws IOException {
        // An index of -1 selects the constructor without a count argument; any other index is
        // passed as that argument.
        if (context.frames[context.depth].index != -1) {
            stringField = new EncodedString(
                    context.frames[context.depth].stream,
                    context.frames[context.depth].stream.getPosition(),
                    context.frames[context.depth].index,2,CharMaps.UNICODE_UTF16);
        } else {
            stringField = new EncodedString(
                    context.frames[context.depth].stream,
                    context.frames[context.depth].stream.getPosition(),2,CharMaps.UNICODE_UTF16);
        }
    }
    @Override
    public void init(ParseContext context) { }

    @Override
    public void begin(ParseContext context) throws IOException {
        if (context.listener != null)
            context.listener.onEncodedStringAlt2(context.frames[context.depth].tag, stringField);
    }
    @Override
    public int advance(ParseContext context) throws IOException {
        return 0;
    }
    @Override
    public void end(ParseContext context) throws IOException {
        if (context.listener != null)
            context.listener.onEndEncodedStringAlt2(context.frames[context.depth].tag);
    }
}
