/*
 * Reads a table of glyph offsets whose entry width and count come from the step two frames up.
 * When that step's index-to-loc format is 0 it reads numGlyphs + 1 unsigned 16-bit values, and
 * when it is 1 the same count of unsigned 32-bit values. read records the start position so
 * writeData can rewrite the arrays in place. assignVariable publishes the arrays to that ancestor
 * frame and derives the glyf position and length from their first two entries. enter and leave
 * only notify the visitor, and step pushes no children.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IndexArrays implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public IndexArrays(TtfTransform tr) { transform = tr; }
    public IndexArrays() { transform = null; }
    /**
     * Filled only in format 0; each int holds an unsigned 16-bit value, 0 to 65535.
     */
    public int[] shortValues;
    public boolean hasShortValues;
    /**
     * Filled only in format 1; unsigned 32-bit values are kept in long so entries above 2^31 - 1
     * stay positive.
     */
    public long[] longValues;
    public boolean hasLongValues;
    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * Stream position where the array begins; writeData seeks back here before rewriting.
     */
    public long offset;
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            // format 0 stores short offsets, format 1 long offsets
            if (((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getHeadIndexToLocFormat(context, context.depth-2)==0) {
                // The count is numGlyphs + 1, capped at 100000 before allocating: numGlyphs 99999
                // gives 100000 entries and passes, while numGlyphs 100000 gives 100001 and throws.
                if (((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getMaxpNumGlyphs(context, context.depth-2)+1 > 100000)
                    throw new TransformException("Attempted to allocate an array of "+(((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getMaxpNumGlyphs(context, context.depth-2)+1)+" items. The limit is 100000 items");
                shortValues = new int[(((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getMaxpNumGlyphs(context, context.depth-2)+1)];
                for (int index = 0; index < shortValues.length; index++) {
                    shortValues[index] = stream.getUnsignedShort();
                }
                hasShortValues = true;
            } else {
                hasShortValues = false;
            }
            if (((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getHeadIndexToLocFormat(context, context.depth-2)==1) {
                if (((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getMaxpNumGlyphs(context, context.depth-2)+1 > 100000)
                    throw new TransformException("Attempted to allocate an array of "+(((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getMaxpNumGlyphs(context, context.depth-2)+1)+" items. The limit is 100000 items");
                longValues = new long[(((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getMaxpNumGlyphs(context, context.depth-2)+1)];
                for (int index = 0; index < longValues.length; index++) {
                    longValues[index] = stream.getUnsignedInt();
                }
                hasLongValues = true;
            } else {
                // A format other than 0 or 1 leaves both flags false, so writeData writes nothing
                // and clone copies no array.
                hasLongValues = false;
            }
        } catch (IOException e) {
            // I/O failures are rethrown as TransformException carrying the context text.
            throw new TransformException(context.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(offset);
        // Each flagged array is written in the width it was read, two or four bytes per entry, so
        // numGlyphs 3 rewrites 8 or 16 bytes.
        if (hasShortValues) {
            for (int index = 0; index < shortValues.length; index++) {
                ((WritableStream)stream).putUnsignedShort(shortValues[index]);
            }
        }
        if (hasLongValues) {
            for (int index = 0; index < longValues.length; index++) {
                ((WritableStream)stream).putUnsignedInt(longValues[index]);
            }
        }
    }
    @Override
    public final Object clone() {
        try {
            IndexArrays copy = (IndexArrays)super.clone();
            copy.context = null;
            // Arrays are copied only when flagged, so edits to the copy leave the original
            // untouched; the stream and transform references stay shared.
            if (hasShortValues) copy.shortValues = shortValues == null? null: shortValues.clone();
            if (hasLongValues) copy.longValues = longValues == null? null: longValues.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void assignVariable(ParseContext context) throws IOException {
        context.frames[(context.depth-2)].locaShortOffsets = shortValues;
        context.frames[(context.depth-2)].locaShortSet = true;
        context.frames[(context.depth-2)].locaLongOffsets = longValues;
        context.frames[(context.depth-2)].locaLongSet = true;
        // In format 0 the first entry is doubled, and in format 1 it is used as stored; short
        // entries 6 and 16 give position 12.
        context.frames[(context.depth-2)].glyfPosition = ((((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getHeadIndexToLocFormat(context, context.depth-2)==0) ?(((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getLocaShortOffsets(context, context.depth-2)[0]*2): (((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getLocaLongOffsets(context, context.depth-2)[0]));
        context.frames[(context.depth-2)].glyfPosSet = true;
        // Length is the second entry, scaled the same way, minus the value returned by
        // getGlyfPosition, which is assigned on the line above: short entries 6 and 16 give 32 -
        // 12 = 20.
        context.frames[(context.depth-2)].glyfLength = ((((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getHeadIndexToLocFormat(context, context.depth-2)==0) ?(((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getLocaShortOffsets(context, context.depth-2)[1]*2): (((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getLocaLongOffsets(context, context.depth-2)[1]))-((SfntOffsetTableTransform)context.frames[(context.depth-2)].step).getGlyfPosition(context, context.depth-2);
        context.frames[(context.depth-2)].glyfLengthSet = true;
    }
    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        // Passes this step and its step index to the visitor; leave does the same through
        // leaveIndexArrays.
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }
    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveIndexArrays(context.frames[context.depth].stepIndex);
    }
    @Override
    public final int step(ParseContext context) throws IOException {
        // Returns 0 at once because this step has no child frames.
        return 0;
    }
}
