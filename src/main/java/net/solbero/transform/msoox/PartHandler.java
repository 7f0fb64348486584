/*
 * Declares what a handler for one part provides: its relationships, name and output stream,
 * writing element content, and closing or finishing it.
 */
package net.solbero.transform.msoox;

import java.io.IOException;
import net.solbero.core.WritableStream;

public interface PartHandler {

    OpcRelationships getPart() throws IOException;
    void setPart(OpcRelationships part);

    WritableStream getStream() throws IOException;
    void close() throws IOException;
    void finish() throws IOException;

    String getName() throws IOException;
    void setName(String name);

    void writeContent(ElementSource element) throws IOException;
}
