/*
 * A node that reads no bytes itself and picks one child record by probing the bytes ahead. step
 * runs as a small state machine: the starting state calls chooseBranch, which tests record types
 * in a fixed order and returns the state for the first match. That state enters the chosen child
 * through enterNode and drops back to 0, so at most one child is parsed per visit. The visitor is
 * told when the node is entered and left.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ChoiceNode implements Cloneable, WmfField {
    final WmfTransform transform;


    /**
     * Set on enter and exit so the visitor can reach the live parse state through this node; clone
     * clears it.
     */
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;
    public ChoiceNode(WmfTransform t) {
        transform = t;
    }

    public ChoiceNode() {
        transform = null;
    }


    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // Only records where the node began; no bytes are consumed, so the chosen child starts
            // at this same position.
            startPos = stream.getPosition();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }

    }

    @Override
    public final Object clone() {
        try {
            // The copy is shallow, and its context is cleared so it does not point at a live
            // parse.
            ChoiceNode node = (ChoiceNode) super.clone();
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
        context.handler.enterChoiceNode(context.frames[context.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext context) throws IOException {
        this.context = context;
        context.handler.exitChoiceNode(context.frames[context.depth].nodeId);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        // -1 keeps the loop running. Any other value is returned to parseNested, where 0 ends the
        // children and a node index makes it parse that child.
        int result = -1;

        // Because parseNested raises depth before calling step, this frame is the child slot,
        // whose state parseNested set to 1.
        ParseFrame frame = context.frames[context.depth];
        frame.done = false;
        while (result < 0) {
            // States 1 and 2 probe, states 3 to 6 enter a child and reset to 0, and state 0
            // returns 0. For example, if the seek probe fails but StateRecordNode.matches
            // succeeds, chooseBranch returns 4, the next pass enters node 3 with the font handler,
            // and step returns 3.
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;
                case 1:
                case 2:
                    // Branch Options
                    frame.state = chooseBranch(context);
                    break;
                case 3:
                    frame.state = 0;
                    result = context.enterNode(2, context.transform.penRecordHandler);
                    break;
                case 4:
                    frame.state = 0;
                    result = context.enterNode(3, context.transform.fontRecordHandler);
                    break;
                case 5:
                    frame.state = 0;
                    result = context.enterNode(4, context.transform.textRecordHandler);
                    break;
                case 6:
                    frame.state = 0;
                    result = context.enterNode(5, context.transform.stateRecordHandler);
                    break;
                default:
                    // An unexpected state resets to 0, so the next pass ends the loop instead of
                    // spinning.
                    context.frames[context.depth].state = 0;
                    break;
            }
        }

        return result;
    }

    /**
     * The first probe that returns true wins, so the order decides bytes that several probes would
     * accept. If none match it returns 0, which ends step with no child entered.
     */
    private int chooseBranch(ParseContext context) throws IOException {
        // Branch Options: probe each record type in turn, the result is the next state

        if (SeekFrame.probe(context.transform, context.frames[context.depth].stream)) {
            return 3;
        }
        else if (StateRecordNode.matches(context.transform, context.frames[context.depth].stream)) {
            return 4;
        }
        else if (OptionalNode.matchesVersion(context.transform, context.frames[context.depth].stream)) {
            return 5;
        }
        else if (StateRecord.isValid(context.transform, context.frames[context.depth].stream)) {
            return 6;
        }
        return 0;
    }


}
