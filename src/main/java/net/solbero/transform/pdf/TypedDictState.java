/*
 * Parses a dictionary where only the Type key is known: its value goes to nameState, and every
 * other key accepted by ReferenceParser2.matches goes to referenceParser2. begin consumes the
 * opening START_DICTIONARY token. Each parse call peeks at the next token to pick a state, and the
 * call returns whenever a child parser yields a non-negative result. When neither case applies,
 * state 0 requires END_DICTIONARY and returns 0. Unlike the other dictionary states, values points
 * straight at the transform's nodeList.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TypedDictState implements Cloneable, ParseElement {

	final PdfTransform transform;
	
	public PdfCursor cursor;
	public RandomAccessReader source;
	public long offset;
	public int depth;
	
	public TypedDictState(PdfTransform transform) {
		this.transform = transform;
	}

	public TypedDictState() {
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement children[]) {
		return this;
	}
	
	/**
	 * Records the reader, the token end offset and the transform depth, then requires kind 8
	 * (START_DICTIONARY) as the first token.
	 */
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			source = cursor.frames[cursor.depth].reader;
			offset = cursor.transform.tokenEnd(source);
			depth = cursor.transform.getDepth();
			Token token;
			if((token = cursor.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
			}
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
		return;
	}
		
	/**
	 * Shallow copy with cursor cleared, so the copy must be attached or skipped before use.
	 */
	@Override
	public final Object clone() {
		try {
			final TypedDictState cloned = (TypedDictState)super.clone();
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
		cursor.handler.startTypedDictState(cursor.frames[cursor.depth].generation,	this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endTypedDictState(cursor.frames[cursor.depth].generation);
	}

	/**
	 * For "<< /Type /X >>": state 1 sets values, the lookup sees kind 17 and gives state 5, and
	 * the key is consumed. State 3 is stored and the name goes to nameState. On resume, state 3
	 * counts 1 and looks again; the next token is then closed by state 0 unless ReferenceParser2
	 * matches it.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
	int result = -1;
	ParserState frame = cursor.frames[cursor.depth];
	frame.matched = false;
    while(result < 0) {
        switch(frame.state) {
            // The closing token must be kind 9 (END_DICTIONARY), or a TransformException reports
            // it with its hex form.
            case 0 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position " + token.position);
                	}
        
                result = 0;
                continue;
            }
            // No copy is made: values aliases nodeList, so writes through frame.values reach the
            // transform's shared list.
            case 1 : {
                /* set default values */
                cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                break;
            }
            case 2 : {
                break;
            }
            case 3 : 
                frame.count += 1;
                // falls through to pick the next key
            case 4 :
                frame.state = lookupNextState(cursor);
                continue;
            case 5 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(33, cursor.transform.nameState);
                continue;
            }
            // The next entry is handed to referenceParser2 without consuming a key token here.
            case 6 : {
          frame.state = 3;
          result = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;
            }
            default :
                cursor.frames[cursor.depth].state = 0;
                continue;
        }
        // Reached only from states 1 and 2, which reset count (keeping it in lastCount) and start
        // the key lookup.
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = 4;
    }
    return result;
	}
	
	/**
	 * Gives 5 when tokenAt(1) is kind 17 (KEY_Type), 6 when ReferenceParser2 matches at the
	 * frame's reader, and 0 otherwise.
	 */
	private int lookupNextState(PdfCursor cursor) throws IOException {
		int result = 0;
		   if  (cursor.transform.tokenAt(1).kind == 17 ) {
			result = 5;
		} else if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
			result = 6;
		}
		return result;
	}	
}
