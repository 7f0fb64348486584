/*
 * Reads one unsigned 32-bit integer from the stream of the current stack frame and reports it to
 * the stack's handler as a long value keyed by that frame's record type. The begin and end calls
 * do nothing when no handler is set.
 */
package net.solbero.transform.escher;

/** Represents a single integer value. */
public final class EscherIntProperty implements EscherRecordHandler {

    /**
     * A long holds the full unsigned range 0 to 4294967295, which an int cannot.
     */
    long value;

    @Override
    public void read(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        this.value = stack.records[stack.depth].stream.getUnsignedInt();
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::begin */
    @Override
    public void begin(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        if (stack.handler != null) {
            stack.handler.startLong(stack.records[stack.depth].recordType, value);
        }
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::end */
    @Override
    public void end(final net.solbero.transform.escher.RecordStack stack) throws java.io.IOException
    {
        if (stack.handler != null) {
            stack.handler.endLong(stack.records[stack.depth].recordType);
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
