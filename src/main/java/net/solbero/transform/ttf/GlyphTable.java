/*
 * Handles one glyph's slice of a TrueType glyph data region during a parse. assignVariable uses
 * the loca offsets, index format and glyph count from the SfntOffsetTableTransform step three
 * frames up. It stores the next glyph index, that glyph's byte position and its length back in
 * that ancestor frame. read then takes the ancestor's glyph length to record the glyph's bytes as
 * a StreamRange and skip over them. enter and leave report the step to the context's visitor and
 * keep the context in the state field.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * TtfTransform creates one instance as its glyphTable field; the public fields below hold the
 * results of the latest read call.
 */
public final class GlyphTable implements Cloneable, TtfStep, DataWriter {

    final TtfTransform transform;

    /**
     * True only when the last read found a glyph length above zero.
     */
    public boolean present;
    /**
     * Reader position at the start of the last read; writeData returns the reader here.
     */
    public long startPosition;

    public RandomAccessReader stream;
    public ParseContext state;

    /**
     * Covers the glyph's bytes from startPosition onward; assigned only when the length is
     * positive.
     */
    public StreamRange bytes;

    @Override
    public void assignVariable(ParseContext state) throws IOException {
        // lastDepth - 3 and state.depth - 3 name the same ancestor frame, because nothing in this
        // method changes the depth.
        int lastDepth = state.depth;
        long glyfIndex = ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3);
        // The loca array used depends on the head index format: 0 selects the short offsets and
        // any other value the long ones. Its length bounds which glyph indices can be read.
        long locaCount =
          (((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getHeadIndexToLocFormat(state, state.depth - 3) == 0) ?
            ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getLocaShortOffsets(state, state.depth - 3).length :
            ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getLocaLongOffsets(state, state.depth - 3).length;
        // Both loca[i] and loca[i + 1] must exist to give a start and an end, so the index needs 0
        // <= i and i + 1 < locaCount; with 5 entries, indices 0 to 3 pass and 4 throws.
        if(glyfIndex < 0 || glyfIndex + 1 >= locaCount) {
            throw new TransformException(state.toString());
        }
        // Advances the stored glyph index by one unless it is already at numGlyphs - 1; with 3
        // glyphs the index goes 0, 1, 2 and then stays at 2.
        state.frames[lastDepth - 3].glyfIndex =
            (((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3) <
             ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getMaxpNumGlyphs(state, state.depth - 3) - 1
           ) ?
             ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3) + 1 :
             ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3);
        // Each Set flag marks that its field in the ancestor frame now holds an assigned value.
        state.frames[lastDepth - 3].glyfIndexSet = true;
        // Short loca entries are multiplied by 2 to get a byte offset, while long entries are used
        // as they are; a short entry of 10 gives position 20. The index is fetched again through
        // getGlyfIndex after the assignment above, so it is whatever that getter returns now.
        state.frames[lastDepth - 3].glyfPosition =
          (((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getHeadIndexToLocFormat(state, state.depth - 3) == 0) ?
            ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getLocaShortOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3)] * 2 :
            ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getLocaLongOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3)];
        state.frames[lastDepth - 3].glyfPosSet = true;
        // Length is the next loca entry, scaled the same way, minus the position read back through
        // getGlyfPosition; short entries 10 and 25 give 50 - 20 = 30 bytes.
        state.frames[lastDepth - 3].glyfLength =
          ((((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getHeadIndexToLocFormat(state, state.depth - 3) == 0) ?
            ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getLocaShortOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3) + 1] * 2 :
            ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getLocaLongOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfIndex(state, state.depth - 3) + 1]) -
          ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfPosition(state, state.depth - 3);
        state.frames[lastDepth - 3].glyfLengthSet = true;
    }

    /**
     * TtfTransform passes itself here; the no-argument form leaves transform null.
     */
    public GlyphTable(TtfTransform transform) {
        this.transform = transform;
    }
    
    public GlyphTable() {
        this.transform = null;
    }
    
    @Override
    public final Object clone() {
    
        try { 
            // Shallow copy: bytes and stream are shared with the original, but state is cleared so
            // the copy carries no parse context until enter or leave sets it.
            GlyphTable t= (GlyphTable) super.clone();
            t.state = null;
            return t;
        }
    
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(ParseContext state) throws IOException {

        // The context is kept on the instance before the visitor is told, and the current frame's
        // step index identifies this step to the visitor.
        this.state = state;
        state.visitor.visit(state.frames[state.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext state) throws IOException {

        this.state = state;
        state.visitor.leaveGlyphTable(state.frames[state.depth].stepIndex);
    }


    @Override
    public final int step(ParseContext state) throws IOException {
        // Pushes no child frames and returns 0 at once.
        return 0;
    }

    @Override
    public final void read(ParseContext state) throws IOException {

        try {
            // The current frame's reader is kept so writeData can rewind it later.
            stream = state.frames[state.depth].stream;
            startPosition = stream.getPosition();

            // The ancestor's glyph length is the one assignVariable stored; zero or less means an
            // empty glyph, so no range is made and the reader does not move.
            if(((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfLength(state, state.depth - 3) > 0) {
                // The length is cast to int for both the range and the skip, and the skip leaves
                // the reader just past the glyph's data.
                bytes = new StreamRange(stream, stream.getPosition(), (int) ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfLength(state, state.depth - 3));
                stream.skip((int) ((SfntOffsetTableTransform)state.frames[state.depth - 3].step).getGlyfLength(state, state.depth - 3));
                present = true;
            }
            else {
                present = false;
            }

            }
        catch (IOException e) {
            // Any read failure is rethrown as a TransformException carrying the context's
            // description.
            throw new TransformException(state.toString(), e);
            }
        }

    @Override
    public final void writeData() throws IOException {
        // Returns the reader to where read began.
        stream.setPosition(startPosition);

        if(present) {}
    }

}
