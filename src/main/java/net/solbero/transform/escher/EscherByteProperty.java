package net.solbero.transform.escher;

/** Represents a single integer value. */
public final class EscherByteProperty implements EscherRecordHandler {

    /**
     * Unsigned byte widened to short so values 128 to 255 stay positive.
     */
    short value;

    @Override
    public void read(final net.solbero.transform.escher.RecordStack _$stack) throws java.io.IOException
    {
        this.value = _$stack.records[_$stack.depth].stream.getUnsignedByte();
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::begin */
    @Override
    public void begin(final net.solbero.transform.escher.RecordStack _$stack) throws java.io.IOException
    {
        // A null handler means the value is read but not reported.
        if (_$stack.handler != null) {
            _$stack.handler.startShort(_$stack.records[_$stack.depth].recordType, value);
        }
    }

    /** @see net.solbero.transform.escher.EscherRecordHandler::end */
    @Override
    public void end(final net.solbero.transform.escher.RecordStack _$stack) throws java.io.IOException
    {
        if (_$stack.handler != null) {
            _$stack.handler.endShort(_$stack.records[_$stack.depth].recordType);
        }
    }

    @Override
    public void afterChildren(final net.solbero.transform.escher.RecordStack _$stack)
    {
    }

    @Override
    public int skip(final net.solbero.transform.escher.RecordStack _$stack) throws java.io.IOException
    {
        // Nothing to skip; read() already consumed the byte.
        return 0;
    }

}
