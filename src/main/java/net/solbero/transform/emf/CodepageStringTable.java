/*
 * Parses a string-table element from the current frame's stream. The header is two ints, a count,
 * name and data offsets, four ints and a table offset. read then seeks to two offsets taken
 * relative to the parent frame: one to wrap a code page 1252 string whose length argument is
 * count, and one to read count unsigned 32-bit indices. visit hands the whole parsed object to the
 * sink and emit closes it, so read must run first. The object also keeps the cursor from its
 * latest visit or emit.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class CodepageStringTable implements Cloneable, EmfElement {
    /**
     * Absolute position of the string, equal to the parent frame's offset plus nameOffset.
     */
    public long indexOffset;

    /**
     * Absolute position of the index array, equal to the parent frame's offset plus tableOffset.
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
     * Cursor from the latest visit or emit; a clone starts with null here.
     */
    public EmfCursor context;

    public long start;

    public RandomAccessReader stream;

    final EmfTransform transform;

    public long tableOffset;

    public CodepageStringTable(EmfTransform transform) {
        this.transform = transform;
    }

    public CodepageStringTable() {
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
            // Header offsets count from the enclosing frame at depth-1, so depth must be at least
            // 1; for example, a parent offset of 4096 and a nameOffset of 64 give position 4160.
            indexOffset = ctx.frames[ctx.depth - (1)].offset + nameOffset;
            stream.setPosition(indexOffset);
            table = new EncodedString(stream, stream.getPosition(), count, 1, CharMaps.CODEPAGE_1252);
            extraOffset = ctx.frames[ctx.depth - (1)].offset + tableOffset;
            stream.setPosition(extraOffset);
            // The count is capped before the array is allocated, so a bad header cannot demand a
            // huge array; a count of 100000 passes and 100001 throws.
            if (count > 100000L) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            indices = new long[(int)(count)];
            // Once the loop ends, the stream sits just after the last index rather than after the
            // header, and later reads in this frame start from there.
            for(int i = 0; i < indices.length; i++) {
                indices[i] = stream.getUnsignedInt();
            }
        } catch(IOException ex) {
            // Read failures are rethrown with the cursor's description attached.
            throw new TransformException(ctx.toString(), ex);
        }
    }

    /**
     * Shallow copy in which the three int and long arrays get their own copies while stream and
     * table stay shared references; context is cleared so that a copy is not bound to a cursor.
     */
    public final Object clone() {
        try {
            CodepageStringTable copy = (CodepageStringTable)super.clone();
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
        // The sink is called without a null check, so the cursor must have currentSink set before
        // visit or emit.
        context = ctx;
        context.currentSink.visitCodepageStringTable(ctx.frames[ctx.depth].kind, this);
    }

    public final void emit(EmfCursor ctx) throws IOException {
        context = ctx;
        context.currentSink.endCodepageStringTable(ctx.frames[ctx.depth].kind);
    }

    public final int step(EmfCursor ctx) throws IOException {
        return 0;
    }

    /**
     * Returns true while the position is before the size; a position of 200 in a stream of size
     * 200 returns false.
     */
    public static boolean hasRemaining(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        if (stream.getPosition() >= stream.getSize()) {
            return false;
        }
        return true;
    }
}
