/*
 * Reads one integer token when the element begins and reports it to the cursor's handler on
 * attach; parse adds nothing. readIntegerType is the shared reader: it consumes the next token,
 * requires kind 806 and converts it with toInt, so a mismatch throws before any value is stored.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class IntegerTypeParser implements ParseElement {

    int integerType;

    public IntegerTypeParser() {
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public void end(final PdfCursor parser) {
    }

    @Override
    public final void begin(PdfCursor parser) throws IOException {
        this.integerType = readIntegerType(parser);
    }

    @Override
    public int parse(final PdfCursor parser) throws IOException {
        return 0;
    }

    @Override
    public final void attach(PdfCursor parser) throws IOException {
        // The handler may be null here; in that case attach and skip do nothing.
        if (parser.handler != null) {
            parser.handler.startInt(parser.frames[parser.depth].generation, this.integerType);
        }
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        if (parser.handler != null) {
            parser.handler.endInt(parser.frames[parser.depth].generation);
        }
    }

    public static final int readIntegerType(PdfCursor parser) throws IOException {
        // Return the value directly, throw if the token is not an integer
        Token t = parser.transform.advance();
        if (t.kind != 806) { // PAT_IntegerType
            throw new TransformException("Illegal token, found [" + t.toString() + "], expected PAT_IntegerType at position " + t.position);
        }
        // Reached only after the kind check passes.
        return t.toInt();
    }

}
