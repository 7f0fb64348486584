/*
 * Sends a single value to one of three parsers, chosen by the kind of the next token: 806 to
 * indirectRefParser, 6 to nameState and 5 to nullObject. Any other kind ends the element with
 * result 0 and consumes nothing. Unlike the dictionary states, it reads no opening or closing
 * token and makes no copy of the default values. begin only records the reader, the token end
 * offset and the transform depth.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PrimitiveState implements Cloneable, ParseElement {

	final PdfTransform transform;
	
	public PdfCursor cursor;
	public RandomAccessReader source;
	public long offset;
	public int depth;
	
	public PrimitiveState(PdfTransform transform) {
		this.transform = transform;
	}

	public PrimitiveState() {
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement children[]) {
		return this;
	}
	
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
				source = cursor.frames[cursor.depth].reader;
				offset = cursor.transform.tokenEnd(source);
				depth = cursor.transform.getDepth();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
		return;
	}
		
	@Override
	public final Object clone() {
		try {
			final PrimitiveState cloned = (PrimitiveState)super.clone();
			cloned.cursor = null;
			return cloned;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

    @Override
    public void end(final PdfCursor cursor) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startPrimitiveState(cursor.frames[cursor.depth].generation,	this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endPrimitiveState(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
	// For a token of kind 6: state 1 sets values, then the lookup gives 4. State 4 stores 0 and
	// calls setElementState with nameState; if parse returns there, the next call finds state 0
	// and returns 0.
	int result = -1;
	ParserState frame = cursor.frames[cursor.depth];
	frame.matched = false;
    while(result < 0) {
        switch(frame.state) {
            // Final state, reached after the child parser or when no kind matched.
            case 0 : {
                result = 0;
                continue;
            }
            case 1 : {
                /* set default values */
                cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                break;
            }
            case 2 : {
                break;
            }
            // State 0 is stored before the child call, so a resumed call ends at once; states 4
            // and 5 work the same way.
            case 3 : {
        frame.state = 0;
        	result = cursor.setElementState(27, cursor.transform.indirectRefParser);
                continue;
            }
            case 4 : {
        frame.state = 0;
        	result = cursor.setElementState(25, cursor.transform.nameState);
                continue;
            }
            case 5 : {
        frame.state = 0;
        	result = cursor.setElementState(24, cursor.transform.nullObject);
                continue;
            }
            default :
                cursor.frames[cursor.depth].state = 0;
                continue;
        }
    // Reached only from states 1 and 2; the other states either continue or set their own next
    // state.
    frame.state = lookupNextState(cursor);
    }
    return result;
	}
	
	/**
	 * Maps the kind of tokenAt(1) to a dispatch state; any kind other than 5, 6 or 806 gives 0.
	 */
	private int lookupNextState(PdfCursor cursor) throws IOException {
		int result = 0;
		switch(cursor.transform.tokenAt(1).kind) {
		case 5 :
			result = 5;
			break;
		case 6 :
			result = 4;
			break;
		case 806 :
			result = 3;
			break;
		default:
			break;
		}
		return result;
	}	
}
