/*
 * Contract every record kind implements: read takes values from the current frame, and begin and
 * end report to the listener. advance yields the next step, and the implementations here return 0
 * once no child remains.
 */
package net.solbero.transform.officecrypto;

public interface RecordHandler
{
    public int advance(RecordCursor cursor) throws java.io.IOException;
    public void read(RecordCursor cursor) throws java.io.IOException;
    public void complete(RecordCursor cursor) throws java.io.IOException;
    public void begin(RecordCursor cursor) throws java.io.IOException;
    public void end(RecordCursor cursor) throws java.io.IOException;
}
