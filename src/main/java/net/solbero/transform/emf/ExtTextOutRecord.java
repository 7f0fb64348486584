/*
 * Parses a record whose type is 0x54. read first reads the fixed block from bounds to dxOffset. It
 * then uses stringOffset and dxOffset, both counted from the enclosing frame's offset, to seek to
 * the UTF-16 text and to the dx array of charCount unsigned 32-bit values. read leaves the stream
 * wherever the dx array ended, so step must run afterwards to seek the parent stream using the
 * size stored in the next frame's start. visit and emit forward the frame's kind to
 * visitExtTextOut and endExtTextOut.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class ExtTextOutRecord implements Cloneable, EmfElement {
    final EmfTransform transform;
    // $ID=0/G$
    public long recordType;
    // $ID=4/G$
    public long recordSize;
    // $ID=8/AR4$
    public int[] bounds;
    // $ID=24/G$
    public long graphicsMode;
    // $ID=28/G$
    public float exScale;
    // $ID=32/G$
    public float eyScale;
    // $ID=36/AR2$
    public int[] reference;
    // $ID=44/G$
    public long charCount;
    // $ID=48/G$
    public long stringOffset;
    // $ID=52/G$
    public long options;
    // $ID=56/AR4$
    public int[] rect;
    // $ID=72/G$
    public long dxOffset;
    public EncodedString text;
    /**
     * Absolute stream position where the text begins: the frame's offset plus stringOffset, and
     * not startPosition plus stringOffset.
     */
    public long stringStart;
    public long[] dx;
    /**
     * Absolute stream position of the dx array, derived from dxOffset in the same way as
     * stringStart.
     */
    public long dxStart;
    public EmfCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public ExtTextOutRecord(EmfTransform transform) {
        this.transform = transform;
    }

    public ExtTextOutRecord() {
        this(null);
    }

    @Override
    public final void read(EmfCursor context) throws IOException {
        try {
            final RandomAccessReader stream;
            this.stream = stream = context.frames[context.depth].stream;
            this.startPosition = stream.getPosition();
            this.recordType = stream.getUnsignedInt();
            this.recordSize = stream.getUnsignedInt();
            // Records the size for step, which needs it because the seeks below leave the stream
            // away from the record's end.
            context.frames[context.depth + 1].start = recordSize;
            // Attribute bounds
            {
                // bounds, reference and rect hold signed 32-bit values, whereas the counts and
                // offsets are read as unsigned.
                bounds = new int[4];
                for (int i = 0; i < bounds.length; i++) {
                    bounds[i] = stream.getInt();
                }
            }
            // Attribute graphicsMode
            this.graphicsMode = stream.getUnsignedInt();
            // Attribute exScale
            this.exScale = stream.getFloat();
            // Attribute eyScale
            this.eyScale = stream.getFloat();
            // Attribute reference
            {
                reference = new int[2];
                for (int i = 0; i < reference.length; i++) {
                    reference[i] = stream.getInt();
                }
            }
            // Attribute charCount
            this.charCount = stream.getUnsignedInt();
            // Attribute stringOffset
            this.stringOffset = stream.getUnsignedInt();
            // Attribute options
            this.options = stream.getUnsignedInt();
            // Attribute rect
            {
                rect = new int[4];
                for (int i = 0; i < rect.length; i++) {
                    rect[i] = stream.getInt();
                }
            }
            // Attribute dxOffset
            this.dxOffset = stream.getUnsignedInt();
            // Compute attribute text
            this.stringStart = context.frames[context.depth].offset + stringOffset;
            // Example: frame offset 1000 and stringOffset 76 move the stream to 1076.
            stream.setPosition(stringStart);
            // The position is taken after the seek, so it equals stringStart; the string is
            // described by that start, charCount and the UTF-16 map.
            this.text = new EncodedString(stream, stream.getPosition(), charCount, 2, CharMaps.UNICODE_UTF16);
            // Compute attribute dx
            this.dxStart = context.frames[context.depth].offset + dxOffset;
            // The second seek is independent of the text, so dx need not follow it: frame offset
            // 1000 and dxOffset 96 give position 1096.
            stream.setPosition(dxStart);
            {
                final long size = charCount;
                // dx has one entry per character, so charCount also sets its length. Counts above
                // 100000 are rejected before the int cast, and charCount 0 gives an empty array
                // with no reads.
                if (size > 100000) throw new TransformException("Attempted to allocate an array of " + String.valueOf(size) + " items. The limit is 100000 items");
                dx = new long[(int)size];
                for (int i = 0; i < dx.length; i++) {
                    dx[i] = stream.getUnsignedInt();
                }
            }
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ExtTextOutRecord clone = (ExtTextOutRecord) super.clone();
            // Every array is copied so the clone can be changed on its own; text and stream remain
            // shared references.
            clone.context = null;
            clone.bounds = bounds == null ? null : bounds.clone();
            clone.reference = reference == null ? null : reference.clone();
            clone.rect = rect == null ? null : rect.clone();
            clone.dx = dx == null ? null : dx.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void skip(EmfCursor context) throws IOException {
        // Don't care.
    }

    @Override
    public final void visit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.visitExtTextOut(context.frames[context.depth].kind, this);
    }

    @Override
    public final void emit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.endExtTextOut(context.frames[context.depth].kind);
    }

    /**
     * Seeks the enclosing frame's stream to its offset plus this frame's start: parent offset 40
     * and start 120 give position 160. Returning 0 reports no children.
     */
    @Override
    public final int step(EmfCursor context) throws IOException {
        // reposition the stream
        context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].offset + context.frames[context.depth].start);
        return 0;
    }

    public static boolean matches(ParentedTransform context, RandomAccessReader stream) throws IOException {
        final long sp = stream.getPosition();
        boolean match = true;
        try {
            final long offset = 0;
            stream.setPosition(sp + offset);
            // Only a first unsigned 32-bit value of exactly 0x54 matches, and finally restores the
            // position in either case.
            if (match) match &= stream.getUnsignedInt() == 0x54L;
        } catch (IOException ioe) {
            match = false;
        } finally {
            stream.setPosition(sp);
        }
        return match;
    }
}
