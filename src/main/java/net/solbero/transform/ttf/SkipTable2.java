/*
 * Records the span of an image body as a StreamRange and skips past it, taking the size from the
 * ImageFormatSelector three frames up. It parses nothing inside the body and pushes no child
 * frames. writeData only returns the stream to where the body began.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

final public class SkipTable2 implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;

    public StreamRange body;
    public ParseContext context;
    public RandomAccessReader table;
    public long startPosition;

    public SkipTable2(TtfTransform transform) {
        this.transform = transform;
    }

    public SkipTable2() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            table = context.frames[context.depth].stream;
            startPosition = table.getPosition();
            // The body size comes from the selector three frames up
            body = new StreamRange(table, table.getPosition(), (int)((ImageFormatSelector)(context.frames[context.depth - 3]).step).readImageSize(context, context.depth - 3));
            // readImageSize is called again here instead of reusing the earlier value, so it must
            // give the same result both times for the skip to match the range. The frame at depth
            // - 3 must hold an ImageFormatSelector, or the cast fails.
            table.skip((int)((ImageFormatSelector)(context.frames[context.depth - 3]).step).readImageSize(context, context.depth - 3));
        }
        catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // No body bytes are written; the stream is only moved back to the start recorded by read.
        table.setPosition(startPosition);
    }

    @Override
    public final Object clone() {
        try {
            SkipTable2 t = (SkipTable2) super.clone();
            t.context = null;
            return t;
        }
        catch (CloneNotSupportedException exc){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void assignVariable(ParseContext context) throws IOException {

    }

    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveSkipTable2(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        return 0;
    }

}
