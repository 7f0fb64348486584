/*
 * Reads one unsigned byte from the stream of the current stack frame and reports it to the stack's
 * handler as a short value keyed by that frame's record type. The begin and end calls do nothing
 * when no handler is set.
 */
package net.solbero.transform.escher;

/** Represents a single integer value. */
public final class EscherByteProperty implements EscherRecordHandler {

    /**
     * A short holds the full unsigned byte range 0 to 255, which a Java byte cannot.
     */
    short value;

    @Override
    public void read(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        this.value = stack.records[stack.depth].stream.getUnsignedByte();
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::begin */
    @Override
    public void begin(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        if (stack.handler != null) {
            stack.handler.startShort(stack.records[stack.depth].recordType, value);
        }
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::end */
    @Override
    public void end(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        if (stack.handler != null) {
            stack.handler.endShort(stack.records[stack.depth].recordType);
        }
    }

    @Override
    public void afterChildren(final net.solbero.transform.escher.RecordStack stack)
    {
    }

    @Override
    public int skip(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        // The value was already consumed by read, so there is nothing to pass over and 0 is
        // returned.
        return 0;
    }

}
