/*
 * Parses one value slot by peeking at upcoming tokens and handing control to a single child
 * parser. A three-token lookahead separates the indirect-reference form from a plain integer, and
 * two other token kinds go to the null and value parsers. The cursor drives the element: begin
 * records the position, attach and skip notify the handler, and parse runs a small state machine
 * kept in the cursor's current frame. Each child-entering state sets the frame's state to 0 first,
 * so the next call to parse returns 0 and ends the element.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayState4 implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    public ArrayState4(PdfTransform transform) {
        this.transform = transform;
    }

    public ArrayState4() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
	public final void begin(final PdfCursor context) throws IOException {
        try {
            // Records the current frame's reader, the end offset of the last token read from it,
            // and the transform depth; any IOException is rethrown as a TransformException
            // carrying the cursor's description.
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
            // Shallow copy with context cleared, so the copy is not bound to the cursor that
            // attached the original until attach or skip sets it again.
            final ArrayState4 result = (ArrayState4) super.clone();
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
        // The handler gets the frame's generation, not the generation field that begin stored on
        // this element.
        context.handler.startArrayState4(context.frames[context.depth].generation, this);
    }

    @Override
	public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endArrayState4(context.frames[context.depth].generation);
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
                    // State 1 shares the transform's nodeList as this frame's values by reference,
                    // with no copy, and then falls through to nextState.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                }
                case 2: {
                    break;
                }
                case 3: 
                {
                    current.state = 0;
                    result = context.setElementState(25, context.transform.valueStateParser);
                    continue;
                }
                case 4: 
                {
                    current.state = 0;
                    result = context.setElementState(24, context.transform.nullObject);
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
                return 4;
            case 6:
                return 3;
            case 806: {
                // Kind 806 followed by 806 and 14 selects the indirect-reference parser (state 5);
                // a lone 806 goes to the integer parser (state 6); any kind not listed returns 0
                // and ends the element without a child.
                if (context.transform.tokenAt(2).kind == 806 && context.transform.tokenAt(3).kind == 14) {
                    return 5;
                }
                return 6;
            }
            default:
                return 0;
		}
    }
}
