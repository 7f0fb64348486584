package net.solbero.transform.zip;

import java.io.IOException;

/**
 * A rule of the ZIP grammar. The cursor reads a node with read, reports it with write and
 * writeDefault, lets it publish values to the frames with finish, and asks step for the id of its
 * next child (0 when there is none).
 */
public interface ZipItemHandler {
    void read(ZipCursor cursor) throws IOException;

    void write(ZipCursor cursor) throws IOException;

    void writeDefault(ZipCursor cursor) throws IOException;

    void finish(ZipCursor cursor) throws IOException;

    /**
     * Handlers with children keep their progress in the frame's step, not in fields, so one
     * instance can serve every node of its kind.
     */
    int step(ZipCursor cursor) throws IOException;
}
