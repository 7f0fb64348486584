/*
 * Parses a string-table element laid out like the code page table but holding UTF-16 text. The
 * header is two ints, a count, name and data offsets, four ints and a table offset. read then
 * seeks to positions taken relative to the parent frame: one to wrap a UTF-16 string whose length
 * argument is count, passing 2, and one to read count unsigned 32-bit indices. visit passes the
 * parsed object to the sink and emit closes it.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringTable implements Cloneable, EmfElement {
    /**
     * Position of the string, equal to the parent frame's offset plus nameOffset.
     */
    public long indexOffset;

    /**
     * Position of the index array, equal to the parent frame's offset plus tableOffset.
     */
    public long extraOffset;

    public long nameOffset;

    public long dataOffset;

    public long count;

    public EncodedString table;

    public int[] dims;

    public int[] shorts;

    public long[] indices;

    /**
     * Cursor from the latest visit or emit; cleared in clones.
     */
    public EmfCursor context;

    public long start;

    public RandomAccessReader stream;

    final EmfTransform transform;

    public long tableOffset;

    public Utf16StringTable(EmfTransform transform) {
        this.transform = transform;
    }

    public Utf16StringTable() {
        this.transform = null;
    }

    public final void read(EmfCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            start = stream.getPosition();
            dims = new int[2];
            for(int i = 0; i < dims.length; i++) {
                dims[i] = stream.getInt();
            }
            count = stream.getUnsignedInt();
            nameOffset = stream.getUnsignedInt();
            dataOffset = stream.getUnsignedInt();
            shorts = new int[4];
            for(int i = 0; i < shorts.length; i++) {
                shorts[i] = stream.getInt();
            }
            tableOffset = stream.getUnsignedInt();
            // Offsets count from the frame at depth-1, so depth must be at least 1; a parent
            // offset of 512 and a nameOffset of 40 give position 552.
            indexOffset = ctx.frames[ctx.depth - (1)].offset + nameOffset;
            stream.setPosition(indexOffset);
            table = new EncodedString(stream, stream.getPosition(), count, 2, CharMaps.UNICODE_UTF16);
            extraOffset = ctx.frames[ctx.depth - (1)].offset + tableOffset;
            stream.setPosition(extraOffset);
            // Limits the allocation: a count of 100000 is accepted and any larger count throws
            // before the array is built.
            if (count > 100000L) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            indices = new long[(int)(count)];
            // The stream is left just after the final index, not after the header.
            for(int i = 0; i < indices.length; i++) {
                indices[i] = stream.getUnsignedInt();
            }
        } catch(IOException ex) {
            // Read failures are wrapped with the cursor's description.
            throw new TransformException(ctx.toString(), ex);
        }
    }

    /**
     * Copies dims, shorts and indices into new arrays while stream and table stay shared; context
     * is set to null.
     */
    public final Object clone() {
        try {
            Utf16StringTable copy = (Utf16StringTable)super.clone();
            copy.context = null;
            copy.dims = this.dims == null ? null : this.dims.clone();
            copy.shorts = this.shorts == null ? null : this.shorts.clone();
            copy.indices = this.indices == null ? null : this.indices.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void skip(EmfCursor ctx) throws IOException {
    }

    public final void visit(EmfCursor ctx) throws IOException {
        // currentSink is dereferenced directly, so it must be set.
        context = ctx;
        context.currentSink.visitUtf16StringTable(ctx.frames[ctx.depth].kind, this);
    }

    public final void emit(EmfCursor ctx) throws IOException {
        context = ctx;
        context.currentSink.endUtf16StringTable(ctx.frames[ctx.depth].kind);
    }

    public final int step(EmfCursor ctx) throws IOException {
        return 0;
    }

    /**
     * Returns false once the position reaches the size, for example 64 of 64, and true before
     * that.
     */
    public static boolean hasRemaining(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        if (stream.getPosition() >= stream.getSize()) {
            return false;
        }
        return true;
    }
}
