package net.solbero.transform.excelbin12;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * UTF-16 text record.
 */
public final class StringRecord2 implements RecordHandler {

    /**
     * Set by readRecord and passed unchanged to the handler in enterChild.
     */
    EncodedString text;

    @Override
    public void readRecord(ParseStack parseStack) throws java.io.IOException {
        // indexB of -1 means no byte length is known, so the other constructor without a length is
        // used.
        if (parseStack.frames[parseStack.depth].indexB != -1) {

            // Variable length of bytes for text.
            this.text = new EncodedString(
                parseStack.frames[parseStack.depth].stream,
                parseStack.frames[parseStack.depth].stream.getPosition(),
                parseStack.frames[parseStack.depth].indexB,
                2,
                CharMaps.UNICODE_UTF16);
        } else {

            // Variable length of bytes for text.
            this.text = new EncodedString(
                parseStack.frames[parseStack.depth].stream,
                parseStack.frames[parseStack.depth].stream.getPosition(),
                2,
                CharMaps.UNICODE_UTF16);
        }
    }

    /**
     * Forwards the text to the callback interface, if one is set.
     */
    @Override
    public void enterChild(ParseStack parseStack) throws java.io.IOException {
        // A null handler silently drops the text.
        if (parseStack.handler != null) parseStack.handler.visitStream4(
            parseStack.frames[parseStack.depth].type,
            this.text);
    }

    /**
     * Forwards the skip to the callback interface, if one is set.
     */
    @Override
    public void skipChild(ParseStack parseStack) throws java.io.IOException {
        if (parseStack.handler != null) parseStack.handler.endStream4(
            parseStack.frames[parseStack.depth].type);
    }

    /**
     * This method does nothing.
     */
    @Override
    public void exitChild(ParseStack s) {
        // do nothing
    }

    /**
     * No child records follow this one.
     */
    @Override
    public int processNext(ParseStack stack) throws java.io.IOException {
        return 0;
    }
}
