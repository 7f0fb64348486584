/*
 * Parses a record that is selected when its first unsigned 32-bit value is 0x53. It reads type,
 * size, four bounds, graphicsMode, exScale and eyScale, a two-int reference, byteCount,
 * stringOffset, options, a four-int rect and dxOffset. It then wraps a code page 1252 string and
 * reads a trailing array of unsigned 32-bit values. read fills the fields, visit and emit report
 * the record to the sink, and step repositions the parent frame's stream.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class ExtendedRecord implements Cloneable, EmfElement {
    public long stringOffset;

    public long options;

    public long dxOffset;

    public long textOffset;

    public int[] bounds;

    public long indexOffset;

    public long graphicsMode;

    public long recordSize;

    public long recordType;

    public long byteCount;

    public EncodedString text;

    public float exScale;

    public float eyScale;

    public int[] reference;

    public int[] rect;

    public long[] dx;

    /**
     * Cursor from the latest visit or emit; cleared in clones.
     */
    public EmfCursor context;

    public long startPosition;

    public RandomAccessReader stream;

    final EmfTransform transform;

    public ExtendedRecord(EmfTransform transform) {
        this.transform = transform;
    }

    public ExtendedRecord() {
        this.transform = null;
    }

    public final void read(EmfCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            recordType = stream.getUnsignedInt();
            recordSize = stream.getUnsignedInt();
            // recordSize becomes the start of the frame one level deeper; step later adds a
            // frame's start to its parent's offset to reposition the parent.
            ctx.frames[ctx.depth + (1)].start = recordSize;
            bounds = new int[4];
            for(int i = 0; i < bounds.length; i++) {
                bounds[i] = stream.getInt();
            }
            graphicsMode = stream.getUnsignedInt();
            exScale = stream.getFloat();
            eyScale = stream.getFloat();
            reference = new int[2];
            for(int i = 0; i < reference.length; i++) {
                reference[i] = stream.getInt();
            }
            byteCount = stream.getUnsignedInt();
            stringOffset = stream.getUnsignedInt();
            options = stream.getUnsignedInt();
            rect = new int[4];
            for(int i = 0; i < rect.length; i++) {
                rect[i] = stream.getInt();
            }
            dxOffset = stream.getUnsignedInt();
            // Unlike the string tables, offsets here count from this frame's own offset; for
            // example, a frame offset of 1000 and a stringOffset of 80 put the text at 1080.
            textOffset = ctx.frames[ctx.depth].offset + stringOffset;
            stream.setPosition(textOffset);
            text = new EncodedString(stream, stream.getPosition(), byteCount, 1, CharMaps.CODEPAGE_1252);
            indexOffset = ctx.frames[ctx.depth].offset + dxOffset;
            stream.setPosition(indexOffset);
            // The dx count is the part of the record left after the dx position, in 4-byte units.
            // With recordSize 100, frame offset 1000 and dxOffset 76, the position is 1076 and the
            // count is (100-76)/4 = 6. The check rejects counts above 100000 and negative counts.
            // Long division truncates toward zero, so a dxOffset of 102 gives -2/4 = 0 and an
            // empty array.
            if ((recordSize - (ctx.frames[ctx.depth].stream.getPosition() - ctx.frames[ctx.depth].offset)) / 4L > 100000L || (recordSize - (ctx.frames[ctx.depth].stream.getPosition() - ctx.frames[ctx.depth].offset)) / 4L < 0L) {
                throw new TransformException("Attempted to allocate an array of " + (recordSize - (ctx.frames[ctx.depth].stream.getPosition() - ctx.frames[ctx.depth].offset)) / 4L + " items. The limit is 100000 items");
            }
            dx = new long[(int)((recordSize - (ctx.frames[ctx.depth].stream.getPosition() - ctx.frames[ctx.depth].offset)) / 4L)];
            for(int i = 0; i < dx.length; i++) {
                dx[i] = stream.getUnsignedInt();
            }
        } catch(IOException ex) {
            throw new TransformException(ctx.toString(), ex);
        }
    }

    /**
     * Shallow copy in which bounds, reference, rect and dx get their own arrays while stream and
     * text stay shared; context is cleared.
     */
    public final Object clone() {
        try {
            ExtendedRecord copy = (ExtendedRecord)super.clone();
            copy.context = null;
            copy.bounds = this.bounds == null ? null : this.bounds.clone();
            copy.reference = this.reference == null ? null : this.reference.clone();
            copy.rect = this.rect == null ? null : this.rect.clone();
            copy.dx = this.dx == null ? null : this.dx.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void skip(EmfCursor ctx) throws IOException {
    }

    public final void visit(EmfCursor ctx) throws IOException {
        // The sink is used without a null check, so currentSink must be set.
        context = ctx;
        context.currentSink.visitExtendedRecord(ctx.frames[ctx.depth].kind, this);
    }

    public final void emit(EmfCursor ctx) throws IOException {
        context = ctx;
        context.currentSink.endExtendedRecord(ctx.frames[ctx.depth].kind);
    }

    /**
     * When step runs one level below the depth read used, this frame's start is the recordSize
     * that read stored and the parent's offset is where the record began; for example, an offset
     * of 1000 and a size of 100 put the parent stream at 1100.
     */
    public final int step(EmfCursor ctx) throws IOException {
        ctx.frames[(ctx.depth - (1))].stream.setPosition(ctx.frames[ctx.depth - (1)].offset + ctx.frames[ctx.depth].start);
        return 0;
    }

    /**
     * Peeks at the unsigned 32-bit value at the current position and reports whether it is 0x53; a
     * read failure counts as no match, and the finally block always restores the position.
     */
    public static boolean matchesSignature(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        boolean c = true;
        int offset = 0;
        int recordSize = 0;
        long startPosition = stream.getPosition();
        try {
            stream.setPosition(startPosition + (0));
            c &= stream.getUnsignedInt() == 0x53;
            return c;
        } catch(IOException ex) {
            return false;
        } finally {
            stream.setPosition(startPosition);
        }
    }
}
