/*
 * Parses one value by peeking at up to three upcoming tokens and entering a single child element.
 * The child is the null object, an indirect reference, an integer, or, for a START_DICTIONARY
 * token, whatever element the parent frame left in its values[0]. The state machine lives in the
 * cursor's current frame. Each child-entering state resets that state to 0, so the call made after
 * the child returns ends the element with 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueState implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    public ValueState(PdfTransform transform) {
        this.transform = transform;
    }

    public ValueState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
	public final void begin(final PdfCursor context) throws IOException {
        try {
            // Records the frame's reader, the end offset of its last token and the transform
            // depth; any IOException becomes a TransformException carrying the cursor's
            // description.
            this.objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            this.generation = context.transform.getDepth();
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
	public final Object clone() {
        try {
            // Shallow copy with context cleared, so the copy waits for its own attach or skip.
            final ValueState result = (ValueState) super.clone();
            result.context = null;
            return result;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
	public void end(PdfCursor context) throws IOException { 
	}

    @Override
	public final void attach(final PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startValueState(context.frames[context.depth].generation, this);
    }

    @Override
	public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endValueState(context.frames[context.depth].generation);
    }

    @Override
	public final int parse(final PdfCursor context) throws IOException {
        int result = -1;
        final ParserState current = context.frames[context.depth];
        current.matched = false;

        // Runs the states until a child element is entered or this element is done
        while (result < 0) {
            switch (current.state) {
                case 0: {
                    result = 0;
                    continue;
                }
                case 1: {
                    // Copies the parent's values into this frame
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
                        // The frame below this one must exist (depth at least 1), and its values
                        // array must hold at least savedValues.length entries; copying keeps this
                        // frame's values apart from later writes to the parent's array.
                        context.frames[context.depth].savedValues[i] = context.frames[context.depth-1].values[i];
                    }
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;
                }
                case 2: {
                    break;
                }
                case 3: 
                {
                    current.state = 0;
                    result = context.setElementState(24, context.transform.nullObject);
                    continue;
                }
                case 4: 
                {
                    current.state = 0;
                    // The element to enter comes from the parent frame's values[0], not from the
                    // transform, so whatever the parent stored there decides how a dictionary
                    // value is parsed; it must be set before this state runs.
                    result = context.setElementState(26, context.frames[context.depth-1].values[0]);
                    continue;
                }
                case 5: 
                {
                    current.state = 0;
                    result = context.setElementState(27, context.transform.indirectRefParser);
                    continue;
                }
                case 6: 
                {
                    current.state = 0;
                    result = context.setElementState(28, context.transform.integerTypeParser);
                    continue;
                }
                default: {
                	// Unknown states are reset to 0, so the next pass ends the element with 0.
                	context.frames[context.depth].state = 0;
                    continue;
                }
            }
            current.state = nextState(context);
        }

        return result;
    }

    // Picks the next state from the upcoming tokens
    private int nextState(final PdfCursor context) throws IOException {
    	int lookAhead = 0;
		int altState = 0;
		switch (context.transform.tokenAt(1).kind) {
            case 5:
                return 3;
            case 8 /* START_DICTIONARY */:
                return 4;
            case 806: {
                // Example: token kinds 806, 806, 14 select state 5 (indirect reference), while 806
                // followed by anything else selects state 6 (integer); kind 5 gives state 3 and
                // START_DICTIONARY gives state 4.
                if (context.transform.tokenAt(2).kind == 806 && context.transform.tokenAt(3).kind == 14) {
                    return 5;
                }
                return 6;
            }
            default:
                // Any other kind returns 0, so the element ends without entering a child.
                return 0;
		}
    }
}
