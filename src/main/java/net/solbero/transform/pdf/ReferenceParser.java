/*
 * Parses a reference written as a name. begin records the current frame's reader, the token end
 * and the transform depth, then reads one name token through NameState and stores it in token.
 * parse then finishes at once. attach and skip report the element's start and end to the cursor's
 * handler. isValidReference lets a caller test whether the input starts a name, with no instance
 * needed.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.Token;

public final class ReferenceParser implements Cloneable, ParseElement {
    
    final PdfTransform transform;
    
    /* State */
    public Token token;
    public PdfCursor parser;
    public RandomAccessReader stream;
    public long streamOffset;
    public int tokenIndex;
    
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /* Methods */
    public ReferenceParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public ReferenceParser() {
        transform = null;
    }
        
    @Override
    public final void begin(final PdfCursor parser) throws IOException {
        // Get stream without setting range
        try {
            stream = parser.frames[parser.depth].reader;
            streamOffset = parser.transform.tokenEnd(stream);
            tokenIndex = parser.transform.getDepth();

            // The name is consumed here; a read failure is rethrown below with the cursor's
            // description.
            this.token = NameState.readName(parser);
        } catch (IOException e) {
            throw new TransformException(parser.toString(), e);
        }
     }

    @Override
    public void end(final PdfCursor parser) throws IOException {
    }
    
    @Override
    public final Object clone() {
        try { 
            ReferenceParser o = (ReferenceParser)super.clone();
            // The shallow copy keeps the same token reference but drops the cursor, so it is not
            // tied to the original's attachment.
            o.parser = null;
            return o;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    @Override
    public final void attach(PdfCursor parser) throws IOException {
        this.parser = parser;
        parser.handler.startReferenceParser(parser.frames[parser.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        this.parser = parser;
        parser.handler.endReferenceParser(parser.frames[parser.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor parser) throws IOException {
        // All reading happens in begin, so parse reports completion at once.
        return 0;
    }

    public static boolean isValidReference(final PdfTransform transform, final RandomAccessReader range) throws IOException {
        // Applies the same test NameState uses for the start of a name.
        return NameState.startsName(transform, range);
    }
}
