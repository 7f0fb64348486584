/*
 * Builds a UTF-16 EncodedString over the current frame's stream, starting at the present position.
 * It is bounded by the frame's record length unless that length is -1. The handler is told where
 * the string starts and ends, keyed by the frame's record type, and both calls are skipped when no
 * handler is set.
 */
package net.solbero.transform.escher;

/** Represents a single UTF-16 string value. */
public final class EscherStringProperty implements EscherRecordHandler {

    net.solbero.core.EncodedString text;

    @Override
    public void read(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        // A record length of -1 marks a frame with no set length, so either constructor may be
        // chosen depending on the enclosing frame.
        if (stack.records[stack.depth].recordLength != -1) { // limited
            // With a known length, the string covers recordLength bytes from the current position.
            this.text = new net.solbero.core.EncodedString(stack.records[stack.depth].stream, stack.records[stack.depth].stream.getPosition(), stack.records[stack.depth].recordLength, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
        } else { // unlimited
            // Without a length, no end is passed, so where the string stops is left to
            // EncodedString.
            this.text = new net.solbero.core.EncodedString(stack.records[stack.depth].stream, stack.records[stack.depth].stream.getPosition(), 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
        }
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::begin */
    @Override
    public void begin(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        if (stack.handler != null) {
            stack.handler.startEncodedString4(stack.records[stack.depth].recordType, text);
        }
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::end */
    @Override
    public void end(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        if (stack.handler != null) {
            stack.handler.endEncodedString4(stack.records[stack.depth].recordType);
        }
    }

    @Override
    public void afterChildren(final net.solbero.transform.escher.RecordStack stack)
    {
    }

    @Override
    public int skip(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        // Nothing is skipped here, and 0 is returned.
        return 0;
    }

}
