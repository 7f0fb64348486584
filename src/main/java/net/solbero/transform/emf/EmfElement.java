/*
 * Contract that each EMF element follows against a cursor: read, skip, visit, emit, and step,
 * which returns a code.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public interface EmfElement {
    int step(EmfCursor ctx) throws IOException;

    void read(EmfCursor ctx) throws IOException;

    void skip(EmfCursor ctx) throws IOException;

    void visit(EmfCursor ctx) throws IOException;

    void emit(EmfCursor ctx) throws IOException;
}
