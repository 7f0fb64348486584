package net.solbero.transform.pdf;

/**
 * A parser for a single grammar element of a PDF document, driven by a
 * {@link PdfCursor}.
 */
public interface ParseElement
{
    /**
     * Runs this element's state machine on the cursor's current frame and
     * returns once a non-negative result is reached.
     */
    public int parse(PdfCursor cursor) throws java.io.IOException;
    /**
     * Checks and consumes the element's start token, recording the reader, offset and transform
     * state first so they reflect the position before the token.
     */
    void begin(PdfCursor cursor)throws java.io.IOException;
    void end(PdfCursor cursor)throws java.io.IOException;
    void attach(PdfCursor cursor)throws java.io.IOException;
    void skip(PdfCursor cursor)throws java.io.IOException;
    /**
     * Leaf parsers in this package ignore the children and return themselves.
     */
    public ParseElement withChildren(ParseElement[] children);
}
