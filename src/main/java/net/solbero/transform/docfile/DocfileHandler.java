package net.solbero.transform.docfile;

import java.io.IOException;

/**
 * Five operations a StreamCursor calls on an element handler; here read parses, write and locate
 * notify listeners, count gives passes.
 */
public interface DocfileHandler {
    void read(StreamCursor cursor) throws IOException;
    void finish(StreamCursor cursor) throws IOException;
    void write(StreamCursor cursor) throws IOException;
    void locate(StreamCursor cursor) throws IOException;
    int count(StreamCursor cursor) throws IOException;
}
