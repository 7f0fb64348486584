package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Groups a 16-bit clipboard picture header followed by the metafile. The choice node enters it
 * when the header version test of WmfHeader passes.
 */
public final class StateRecord implements Cloneable, WmfField {
    final WmfTransform transform;

    public ParseContext context;
    public RandomAccessReader stream;
    public long position;

    public StateRecord(WmfTransform t) {
        transform = t;
    }

    public StateRecord() {
        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // Only the position is kept. Nothing is consumed, so the picture header is read by the
            // child node.
            position = stream.getPosition();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            StateRecord node = (StateRecord) super.clone();
            node.context = null;
            return node;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ParseContext context) throws IOException {
    }

    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.handler.enterStateRecord(context.frames[context.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext context) throws IOException {
        this.context = context;
        context.handler.exitStateRecord(context.frames[context.depth].nodeId);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        int result = -1;

        // The step state lives in the frame rather than in this shared instance, so each context
        // keeps its own.
        ParseFrame frame = context.frames[context.depth];
        frame.done = false;
        // The loop runs until a branch sets a result. The default branch resets to state 0 and
        // loops once more, so an unknown state ends with 0.
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    // the picture header first, then the metafile
                    frame.state = 4;
                    // The state is advanced before entering, so the next call continues with the
                    // metafile. Node 25 is "metafilePict16" in recordNames.
                    result = context.enterNode(25, context.transform.headerRecordHandler);
                    break;
                case 4:
                    // After the metafile the next call lands in state 0 and returns 0. Node 3 is
                    // "metafile".
                    frame.state = 0;
                    result = context.enterNode(3, context.transform.fontRecordHandler);
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        }

        return result;
    }

    /**
     * Uses the version test of WmfHeader.
     */
    public static boolean isValid(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        return WmfHeader.probe(transform, stream);
    }
}
