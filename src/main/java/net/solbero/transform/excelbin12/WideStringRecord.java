/*
 * Wraps a UTF-16 string that starts at the current position of the current frame's stream, with
 * its length taken from the frame's indexB. It passes the string to the handler's visitStream3, or
 * only the frame's type to endStream3. Both calls are skipped when the stack has no handler, and
 * processNext begins no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Reads a UTF-16 string from the current frame and passes it to the handler.
 */
public final class WideStringRecord implements RecordHandler {

    EncodedString text;

    public void readRecord(ParseStack stack) throws IOException {
        text = new EncodedString(stack.frames[stack.depth].stream, stack.frames[stack.depth].stream.getPosition(), stack.frames[stack.depth].indexB, 2, CharMaps.UNICODE_UTF16);
    }
    public void enterChild(ParseStack stack) throws IOException {
        if (stack.handler != null) {
            stack.handler.visitStream3(stack.frames[stack.depth].type, text);
        }
    }
    public void skipChild(ParseStack stack) throws IOException {
        if (stack.handler != null) {
            stack.handler.endStream3(stack.frames[stack.depth].type);
        }
    }
    public void exitChild(ParseStack stack) {
    }
    public int processNext(ParseStack stack) throws IOException {
        return 0;
    }
}
