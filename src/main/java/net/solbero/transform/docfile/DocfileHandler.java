package net.solbero.transform.docfile;

import java.io.IOException;

/**
 * One handler per element kind; the cursor calls these methods with its depth set to the element's
 * level.
 */
public interface DocfileHandler {
    void read(StreamCursor state) throws IOException;
    void finish(StreamCursor state) throws IOException;
    void write(StreamCursor state) throws IOException;
    void locate(StreamCursor state) throws IOException;
    int count(StreamCursor state) throws IOException;
}
