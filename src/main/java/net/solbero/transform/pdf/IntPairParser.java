/*
 * Reads two consecutive integers in begin and stores them as count and then flags. attach and skip
 * report start and end to cursor.handler, and parse returns 0 at once because nothing is left to
 * read. matchesKind806 is a static lookahead test on the next token's kind.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class IntPairParser implements Cloneable, ParseElement {

	/**
	 * Looks only at tokenAt(1); ref is not read and no token is consumed.
	 */
	public static boolean matchesKind806(PdfTransform producer,
                                         RandomAccessReader ref) throws IOException {
        int lookAhead = 1;
        return producer.tokenAt(lookAhead).kind == 806;
    }

    final PdfTransform transform;

    public IntPairParser(PdfTransform transform) {
        this.transform = transform;
    }

    public IntPairParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    public PdfCursor parseContext;
    public RandomAccessReader ref;
    public long position;
    public int generation;
    /**
     * count and flags are filled by begin in read order: the first integer goes to count, the
     * second to flags.
     */
    public int count;
    public int flags;

    @Override
    public final void begin(PdfCursor cursor) throws IOException {

        try {

            ref = cursor.frames[cursor.depth].reader;
            this.position = cursor.transform.tokenEnd(ref);
            this.generation = cursor.transform.getDepth();

            // two consecutive integers
            this.count = IntegerTypeParser.readIntegerType(cursor);
            this.flags = IntegerTypeParser.readIntegerType(cursor);

        } catch (final IOException e) {
            // A failure on either read is rethrown with cursor.toString() as the message.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.parseContext = cursor;
        cursor.handler
                .startIntPairParser(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.parseContext = cursor;
        cursor.handler
                .endIntPairParser(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // All input was consumed in begin, so there is no state to advance.
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            final IntPairParser clone = (IntPairParser) super.clone();
            // The copy keeps count, flags, position and generation but drops the cursor link.
            clone.parseContext = null;
            return clone;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
