/*
 * Wraps a single-byte string that starts at the current position of the current frame's stream.
 * Its length comes from the frame's indexB and its character map from the frame's charMap. The
 * string is then handed to the handler's visitStream, or only the type to endStream. Both calls
 * are skipped when the stack has no handler, and processNext begins no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Reads a single-byte string in the frame's character map and passes it to the handler.
 */
public final class NarrowStringRecord implements RecordHandler {

    EncodedString text;

    public void readRecord(ParseStack stack) throws IOException {
        text = new EncodedString(stack.frames[stack.depth].stream, stack.frames[stack.depth].stream.getPosition(), stack.frames[stack.depth].indexB, 1, stack.frames[stack.depth].charMap);
    }
    public void enterChild(ParseStack stack) throws IOException {
        if (stack.handler != null) {
            stack.handler.visitStream(stack.frames[stack.depth].type, text);
        }
    }
    public void skipChild(ParseStack stack) throws IOException {
        if (stack.handler != null) {
            stack.handler.endStream(stack.frames[stack.depth].type);
        }
    }
    public void exitChild(ParseStack stack) {
    }
    public int processNext(ParseStack stack) throws IOException {
        return 0;
    }
}
