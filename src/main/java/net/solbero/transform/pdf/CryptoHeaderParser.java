/*
 * Reads a fixed-layout binary header from the current frame's reader and exposes the rest of the
 * stream as a separate range. begin does all the reading: one version byte, one flags byte and
 * four byte tables. Before each field it places the reader at the transform's token end, and after
 * each field it restarts the transform. It then builds a range that starts 128 bytes past the
 * frame offset and moves the reader past that range. parse adds nothing, and end hands the range
 * to the parent frame. hasPdfHeader is a separate check: it tests fixed bytes at a reader's
 * current position and leaves that position unchanged.
 */
package net.solbero.transform.pdf;

import java.io.IOException;
import java.util.Arrays;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;

public final class CryptoHeaderParser implements Cloneable, ParseElement {

    final PdfTransform transform;

    /* State */
    public short version;
    public short flags;
    /**
     * Each table entry holds one unsigned byte, so every value is in the range 0 to 255.
     */
    public int[] table1;
    public int[] table2;
    public int[] table3;
    public int[] table4;
    /**
     * The range is created in begin and passed to the parent frame in end. A clone shares the same
     * range reference.
     */
    public RandomAccessReader range;
    public long rangeStart;
    
    /* State */
    public PdfCursor parser;
    public RandomAccessReader stream;
    public long streamOffset;
    public int tokenIndex;

    
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /* Methods */
    public CryptoHeaderParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public CryptoHeaderParser() {
        transform = null;
    }

    @Override
    public final void begin(final PdfCursor parser) throws IOException {
        try {
            this.stream = parser.frames[parser.depth].reader;
            this.streamOffset = parser.transform.tokenEnd(this.stream);
            this.tokenIndex = parser.transform.getDepth();
            
            // version, flags, then tables of 63, 4, 4 and 55 bytes
            
            stream.setPosition(parser.transform.tokenEnd(stream));
            // Every field repeats the same steps: move to the token end, read, then restart the
            // transform. The header bytes add up to 1 + 1 + 63 + 4 + 4 + 55 = 128, which equals
            // the 128 added to the frame offset below.
            version = stream.getUnsignedByte();
            parser.transform.restart(stream);

            stream.setPosition(parser.transform.tokenEnd(stream));
            flags = stream.getUnsignedByte();
            parser.transform.restart(stream);

            stream.setPosition(parser.transform.tokenEnd(stream));
            table1 = new int[63];
            for (int i = 0; i < table1.length; i++) {
                table1[i] = stream.getUnsignedByte();
            }
            parser.transform.restart(stream);

            stream.setPosition(parser.transform.tokenEnd(stream));
            table2 = new int[4];
            for (int i = 0; i < table2.length; i++) {
                table2[i] = stream.getUnsignedByte();
            }
            parser.transform.restart(stream);

            stream.setPosition(parser.transform.tokenEnd(stream));
            table3 = new int[4];
            for (int i = 0; i < table3.length; i++) {
                table3[i] = stream.getUnsignedByte();
            }
            parser.transform.restart(stream);

            stream.setPosition(parser.transform.tokenEnd(stream));
            table4 = new int[55];
            for (int i = 0; i < table4.length; i++) {
                table4[i] = stream.getUnsignedByte();
            }
            parser.transform.restart(stream);

            // The range starts 128 bytes past the frame offset and covers the rest of the stream
            this.rangeStart = parser.frames[parser.depth].offset + 128;
            stream.setPosition(this.rangeStart);

            // tokenEnd may move the reader away from rangeStart. The range then begins at the
            // resulting position, but its length is still computed from rangeStart.
            stream.setPosition(parser.transform.tokenEnd(stream));
            // The range length is the stream size minus the range start, for example 1000 - 128 = 872
            // bytes for a frame at offset zero; a stream shorter than the range start gives a negative length.
            this.range = StreamFactory.createRange(stream, stream.getPosition(), parser.frames[parser.depth].reader.getSize() - this.rangeStart);
            // Moves the reader forward by the same number of bytes the range covers, so reading
            // continues after the range. With the example above, a start of 128 moves to 1000.
            stream.setPosition(stream.getPosition() + (parser.frames[parser.depth].reader.getSize() - this.rangeStart));
            parser.transform.restart(stream);
            
        } catch (IOException e) {
            throw new TransformException(parser.toString(), e);
        }
     }

    @Override
    public void end(final PdfCursor parser) throws IOException {
        // Hand the range to the parent frame
        parser.frames[parser.depth - 1].valueObject = range;
        // The code indexes the parent frame at depth - 1, so depth must be at least 1 when end
        // runs.
        parser.frames[parser.depth - 1].inArray = true;
    }

    @Override
    public final Object clone() {
        try { 
            CryptoHeaderParser o = (CryptoHeaderParser)super.clone();
            o.parser = null;
            // The four tables are copied so that a clone and its original never share arrays. The
            // range and stream references are still shared.
            o.table1 = (null == table1 ? null : table1.clone());
            o.table2 = (null == table2 ? null : table2.clone());
            o.table3 = (null == table3 ? null : table3.clone());
            o.table4 = (null == table4 ? null : table4.clone());
            return o;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    @Override
    public final void attach(PdfCursor parser) throws IOException {
        this.parser = parser;
        // The handler receives this instance together with the frame generation, so it can read
        // the parsed fields.
        parser.handler.startCryptoHeaderParser(parser.frames[parser.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        this.parser = parser;
        parser.handler.endCryptoHeaderParser(parser.frames[parser.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor parser) throws IOException {
        // All reading happens in begin, so parse reports completion at once.
        return 0;
    }

    /**
     * Returns true only when the byte at the current position is 0 and the four bytes starting 65
     * bytes later equal match1. For example, a first byte of 1 gives false even if the later four
     * bytes match.
     */
    public static boolean hasPdfHeader(final ParentedTransform transform, final RandomAccessReader range) throws IOException {
        boolean match = true;

        final long offset = range.getPosition();

        try {
            range.setPosition(offset + 0L);
            // The &= operator lets both checks run; any mismatch leaves match false.
            match &= range.getUnsignedByte() == 0;

            // Bytes 65..68 must read "PDF "
            range.setPosition(offset + 65L);
            int test[] = new int[4];
            int match1[] = new int[]{80, 68, 70, 32};

            for (int i = 0; i < test.length; i++) {
                test[i] = range.getUnsignedByte();
            }

            match &= Arrays.equals(test, match1);

            return match;
        } catch (IOException e) {
            // A read failure counts as no match instead of being passed to the caller.
            return false;
        } finally {
            // Runs on every path, so the caller's position is restored whatever the result.
            range.setPosition(offset);
        }
    }
}
