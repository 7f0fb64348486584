/*
 * Callbacks each record type implements so a cursor can read it, step it via handle, and announce
 * entry and exit.
 */
package net.solbero.transform.excel8;

public interface RecordHandler{
    void read(RecordCursor cursor) throws java.io.IOException;

    void finish(RecordCursor cursor) throws java.io.IOException;

    int handle(RecordCursor cursor) throws java.io.IOException;

    void enter(RecordCursor cursor) throws java.io.IOException;

    void exit(RecordCursor cursor) throws java.io.IOException;
}
