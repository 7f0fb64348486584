/*
 * Reads two unsigned 16-bit values. As a step, it repeats a child frame for
 * context.transform.kernFormatHeader as many times as second says. The iteration count is kept in
 * the frame's StepState counter, whose earlier value is saved when the loop starts and restored
 * when it ends. writeData puts both values back where read found them.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public class ShortPairTable3 implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;

    public int first;
    public int second;
    public ParseContext context;
    public RandomAccessReader table;
    public long startPosition;

    public ShortPairTable3(TtfTransform transform) {
        this.transform = transform;
    }

    public ShortPairTable3() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            table = context.frames[context.depth].stream;
            startPosition = table.getPosition();
            first = table.getUnsignedShort();
            second = table.getUnsignedShort();
        }
        catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewrites the two values at the start position captured by read, so read must come first.
        table.setPosition(startPosition);
        ((WritableStream)table).putUnsignedShort(first);
        ((WritableStream)table).putUnsignedShort(second);
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy that shares table with the original and clears context.
            ShortPairTable3 t = (ShortPairTable3) super.clone();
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
        context.visitor.leaveShortPairTable3(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        int nextState = -1;
        StepState state = context.frames[context.depth];
        state.changed = false;
        // Each call loops over states until a case sets nextState. Pushing an iteration ends the
        // call, and the following call continues in state 3.
        do {
            switch (state.state) {
                case 0:  //Init
                    nextState = 0;
                    break;
                case 1:
                case 2:  //push array
                    // Save the enclosing count and start counting from zero.
                    state.savedCounter = state.counter;
                    state.counter = 0;
                    state.state = 4;
                    break;
                case 3:  // Loop - evaluate
                    // Trace with second = 3. State 2 zeroes counter and moves to 4, which pushes
                    // child one. Later calls raise counter to 1 and 2, pushing each time. At 3 it
                    // equals second, so the saved counter returns, state becomes Init and step
                    // returns 0. With second = 0, nothing is pushed.
                    state.counter++;
                    // fall through
                case 4:  // Loop init
                    // If we hit the count limit, terminate the loop
                    if (state.counter == second) {
                        state.counter = state.savedCounter;
                        state.state = 0; //Init
                        break;
                    }
                    // Push a loop iteration
                    state.state = 3; //Loop - evaluate
                    nextState = context.pushFrame(67, context.transform.kernFormatHeader);
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        } while (nextState < 0);
        return nextState;
    }

}
