/*
 * Parses a stream dictionary whose known keys are Type, Subtype, Length, Filter, DecodeParms, F,
 * FFilter and FDecodeParms, as a state machine that can stop and resume on the frame at
 * cursor.frames[cursor.depth]. begin consumes the opening START_DICTIONARY token. Each parse call
 * peeks at the next token, consumes a key, and hands its value to nameState, filterState or
 * valueStateParser through cursor.setElementState. Keys it does not know are left to
 * referenceParser2 when ReferenceParser2.matches accepts them. When nothing matches, it expects
 * END_DICTIONARY and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictState2 implements Cloneable, ParseElement {

	final PdfTransform transform;
	
	public PdfCursor cursor;
	public RandomAccessReader source;
	public long offset;
	public int depth;
	
	public StreamDictState2(PdfTransform transform) {
		this.transform = transform;
	}

	public StreamDictState2() {
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement children[]) {
		return this;
	}
	
	/**
	 * Fails with a TransformException if the first token is not kind 8 (START_DICTIONARY); an
	 * IOException from the reads is wrapped with the cursor's text.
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
	 * Shallow copy with cursor cleared, so the clone is bound to no cursor until attach or skip.
	 */
	@Override
	public final Object clone() {
		try {
			final StreamDictState2 cloned = (StreamDictState2)super.clone();
			cloned.cursor = null;
			return cloned;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

    /**
     * Nothing to finish here; the Filter handling in ObjectState.end works on ancestor frames
     * instead.
     */
    @Override
    public void end(final PdfCursor cursor) throws IOException {
	}
	
	/**
	 * Keeps the cursor and reports this element with the frame's generation to the handler's start
	 * callback.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startStreamDictState2(cursor.frames[cursor.depth].generation,	this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endStreamDictState2(cursor.frames[cursor.depth].generation);
	}

	/**
	 * A result of -1 keeps looping; a child dispatch that yields a non-negative result, or the
	 * closing token, returns it.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
	int result = -1;
	ParserState frame = cursor.frames[cursor.depth];
	frame.matched = false;
    while(result < 0) {
        switch(frame.state) {
            // Reached when no key or reference is next; the token must be kind 9 (END_DICTIONARY),
            // and the error message also shows its hex form.
            case 0 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position " + token.position);
                	}
        
                result = 0;
                continue;
            }
            // Copies defaults from nodeList into this frame's savedValues and uses that copy as
            // values, so per-dictionary writes to slots 0 and 2 leave nodeList untouched.
            case 1 : {
                /* set default values */
                for(int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
                    cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
                }
                cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                break;
            }
            case 2 : {
                break;
            }
            // Each finished key raises count by one before the next key is looked up.
            case 3 : 
                frame.count += 1;
                // falls through to pick the next key
            case 4 :
                frame.state = lookupNextState(cursor);
                continue;
            // Type and Subtype values go to nameState; Length and F go to valueStateParser without
            // a follow-up state.
            case 5 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(33, cursor.transform.nameState);
                continue;
            }
            case 6 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 119) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(286, cursor.transform.nameState);
                continue;
            }
            case 7 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 255) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(30, cursor.transform.valueStateParser);
                continue;
            }
            // Slot 2 holds filterState while the Filter value is parsed, under code 31, which
            // ObjectState.end looks up to find where to add each filter's factory. State 9 then
            // restores slot 2 from nodeList.
            case 8 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 256) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
                	}
        	frame.state = 9; 
            frame.values[2] = cursor.transform.filterState;
        	result = cursor.setElementState(31, cursor.transform.filterState);
                  continue;
            }
            case 9 : {
                frame.values[2] = cursor.transform.nodeList[2];
          frame.state = 3;
          continue;
            }
            // Slot 0 holds decodeParmsDictionary while the DecodeParms value is parsed; state 11
            // puts back nodeList[0] once the child is done.
            case 10 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 258) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
                	}
        	frame.state = 11; 
            frame.values[0] = cursor.transform.decodeParmsDictionary;
        	result = cursor.setElementState(32, cursor.transform.valueStateParser);
                  continue;
            }
            case 11 : {
                frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
            }
            case 12 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 123) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(116, cursor.transform.valueStateParser);
                continue;
            }
            // FFilter repeats the Filter handling with code 287 and follow-up state 14.
            case 13 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 257) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FFilter at position " + token.position);
                	}
        	frame.state = 14; 
            frame.values[2] = cursor.transform.filterState;
        	result = cursor.setElementState(287, cursor.transform.filterState);
                  continue;
            }
            case 14 : {
                frame.values[2] = cursor.transform.nodeList[2];
          frame.state = 3;
          continue;
            }
            // FDecodeParms repeats the DecodeParms handling with code 288 and follow-up state 16.
            case 15 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 259) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FDecodeParms at position " + token.position);
                	}
        	frame.state = 16; 
            frame.values[0] = cursor.transform.decodeParmsDictionary;
        	result = cursor.setElementState(288, cursor.transform.valueStateParser);
                  continue;
            }
            case 16 : {
                frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
            }
            // Any other key accepted by ReferenceParser2.matches is handed whole to
            // referenceParser2; no key token is consumed here.
            case 17 : {
          frame.state = 3;
          result = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;
            }
            // An unknown state falls back to 0, which expects the closing token.
            default :
                cursor.frames[cursor.depth].state = 0;
                continue;
        }
        // Only states 1 and 2 break to here: count moves to lastCount and is reset, and state 4
        // starts the key lookup.
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = 4;
    }
    return result;
	}
	
	/**
	 * Maps the kind of tokenAt(1) to the state for that key, such as kind 256 (KEY_Filter) to
	 * state 8. Otherwise it gives 17 if ReferenceParser2 matches, else 0, so the dictionary is
	 * closed.
	 */
	private int lookupNextState(PdfCursor cursor) throws IOException {
		int result = 0;
		switch(cursor.transform.tokenAt(1).kind) {
		case 17 :
			result = 5;
			break;
		case 119 :
			result = 6;
			break;
		case 123 :
			result = 12;
			break;
		case 255 :
			result = 7;
			break;
		case 256 :
			result = 8;
			break;
		case 257 :
			result = 13;
			break;
		case 258 :
			result = 10;
			break;
		case 259 :
			result = 15;
			break;
		default:
			if(ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
				result = 17;
			}
			break;
		}
		return result;
	}	
}
