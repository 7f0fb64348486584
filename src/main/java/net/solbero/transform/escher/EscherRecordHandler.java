/*
 * Steps a RecordStack runs on each record: read parses it, begin and end notify the handler, skip
 * walks children.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public interface EscherRecordHandler
{
    int skip(RecordStack stack) throws IOException;
    void read(RecordStack stack) throws IOException;
    void afterChildren(RecordStack stack) throws IOException;
    void begin(RecordStack stack) throws IOException;
    void end(RecordStack stack) throws IOException;
}
