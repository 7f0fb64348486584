/*
 * A node that reads no bytes itself and, once entered, parses a palette record (node 24) and then
 * a font record (node 3) as its children. step is a state machine with a fixed sequence rather
 * than a probe-driven choice. Its static matchesVersion applies the same test as HeaderRecord's.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OptionalNode implements Cloneable, WmfField {
    final WmfTransform transform;


    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;
    public OptionalNode(WmfTransform t) {
        transform = t;
    }

    public OptionalNode() {
        transform = null;
    }


    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // No bytes are read, so the first child starts where this node began.
            startPos = stream.getPosition();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }

    }

    @Override
    public final Object clone() {
        try {
            OptionalNode node = (OptionalNode) super.clone();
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
        context.handler.enterOptionalNode(context.frames[context.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext context) throws IOException {
        this.context = context;
        context.handler.exitOptionalNode(context.frames[context.depth].nodeId);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        // -1 keeps the loop running. Each child entry returns its node index to parseNested, which
        // parses that child and then calls step again.
        int result = -1;

        ParseFrame frame = context.frames[context.depth];
        frame.done = false;
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;
                // parseNested sets state 1 before the first call. For example, state 1 sets 4 and
                // returns 24; the next call sees 4, sets 0 and returns 3; the call after that sees
                // 0 and returns 0, which ends parseNested's loop.
                case 1:
                case 2:
                case 3:
                    // palette record first, then the font record
                    frame.state = 4;
                    result = context.enterNode(24, context.transform.paletteRecordHandler);
                    break;
                case 4:
                    frame.state = 0;
                    result = context.enterNode(3, context.transform.fontRecordHandler);
                    break;
                default:
                    // An unexpected state resets to 0, so the next pass ends the loop.
                    context.frames[context.depth].state = 0;
                    break;
            }
        }

        return result;
    }


    /**
     * True when the int at the current position is at most 9; the stream position is left
     * unchanged.
     */
    public static boolean matchesVersion(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        return HeaderRecord.matchesVersion(transform, stream);
    }
}
