package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class GlyphTable implements Cloneable, TtfStep, DataWriter {

    final TtfTransform transform;

    public boolean present;
    public long startPosition;

    public RandomAccessReader stream;
    public ParseContext state;

    public StreamRange bytes;

    @Override
    public void assignVariable(ParseContext state) throws IOException {
        int lastDepth = state.depth;
        long glyfIndex = ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3);
        long locaCount =
          (((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getHeadIndexToLocFormat(state, state.depth - 3) == 0) ?
            ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getLocaShortOffsets(state, state.depth - 3).length :
            ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getLocaLongOffsets(state, state.depth - 3).length;
        if(glyfIndex < 0 || glyfIndex + 1 >= locaCount) {
            throw new TransformException(state.toString());
        }
        state.oldFrames[lastDepth - 3].nextGlyph =
            (((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3) <
             ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getMaxpNumGlyphs(state, state.depth - 3) - 1
           ) ?
             ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3) + 1 :
             ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3);
        state.oldFrames[lastDepth - 3].hasNextGlyph = true;
        state.oldFrames[lastDepth - 3].glyphStart =
          (((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getHeadIndexToLocFormat(state, state.depth - 3) == 0) ?
            ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getLocaShortOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3)] * 2 :
            ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getLocaLongOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3)];
        state.oldFrames[lastDepth - 3].hasGlyphStart = true;
        state.oldFrames[lastDepth - 3].glyphLength =
          ((((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getHeadIndexToLocFormat(state, state.depth - 3) == 0) ?
            ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getLocaShortOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3) + 1] * 2 :
            ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getLocaLongOffsets(state, state.depth - 3)[
              ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfIndex(state, state.depth - 3) + 1]) -
          ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfPosition(state, state.depth - 3);
        state.oldFrames[lastDepth - 3].hasGlyphLength = true;
    }

    public GlyphTable(TtfTransform transform) {
        this.transform = transform;
    }
    
    public GlyphTable() {
        this.transform = null;
    }
    
    @Override
    public final Object clone() {
    
        try { 
            GlyphTable t= (GlyphTable) super.clone();
            t.state = null;
            return t;
        }
    
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(ParseContext state) throws IOException {

        this.state = state;
        state.visitor.beginElement(state.oldFrames[state.depth].cursor, this);
    }

    @Override
    public final void leave(ParseContext state) throws IOException {

        this.state = state;
        state.visitor.writeSimpleGlyphTag(state.oldFrames[state.depth].cursor);
    }


    @Override
    public final int step(ParseContext state) throws IOException {
        return 0;
    }

    @Override
    public final void read(ParseContext state) throws IOException {

        try {
            stream = state.oldFrames[state.depth].reader;
            startPosition = stream.getPosition();

            if(((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfLength(state, state.depth - 3) > 0) {
                bytes = new StreamRange(stream, stream.getPosition(), (int) ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfLength(state, state.depth - 3));
                stream.skip((int) ((SfntOffsetTableTransform)state.oldFrames[state.depth - 3].handler).getGlyfLength(state, state.depth - 3));
                present = true;
            }
            else {
                present = false;
            }

            }
        catch (IOException e) {
            throw new TransformException(state.toString(), e);
            }
        }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);

        if(present) {}
    }

}
