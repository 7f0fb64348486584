package net.solbero;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * Receives rendered text: header, then text and paragraph calls, then footer.
 */
public interface TextSink {
    public void header() throws IOException;
    public void footer() throws IOException;

    /**
     * Appends <code>text</code> to current paragraph being rendered.
     * @param text the text to append to current paragraph.
     * @throws IOException if writing characters to the stream failed.
     */
    public void text(CharBuffer text) throws IOException;
    /**
     * Ends the current paragraph; later text starts a new one.
     */
    public void paragraph() throws IOException;
    /**
     * Supplies a buffer of at least size chars to fill and pass to text.
     */
    public CharBuffer getCharBuffer(int size);
    public void close();
}
