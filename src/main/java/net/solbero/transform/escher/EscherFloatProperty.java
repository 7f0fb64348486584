/*
 * Holds one float read from the current frame's stream and passes it to the stack's handler in
 * begin, then its type in end; neither call is made when no handler is set.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public final class EscherFloatProperty implements EscherRecordHandler {
    float value;

    @Override
    public void read(RecordStack records) throws IOException {
        value = records.records[records.depth].stream.getFloat();
    }

    @Override
    public void afterChildren(RecordStack records) {
    }

    @Override
    public int skip(RecordStack records) throws IOException {
        // Has no children and leaves the stream where read stopped.
        return 0;
    }

    @Override
    public void begin(RecordStack records) throws IOException {
        if (records.handler != null)
            records.handler.startFloat(
                    records.records[records.depth].recordType,
                    value);
    }

    @Override
    public void end(RecordStack records) throws IOException {
        if (records.handler != null)
            records.handler.endFloat(
                    records.records[records.depth].recordType);
    }
}
