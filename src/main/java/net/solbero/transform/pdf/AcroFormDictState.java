/*
 * Parses a dictionary whose known keys are Fields, NeedAppearances, SigFlags, CO, DR, DA, Q and
 * XFA, as a state machine that can stop and resume on the frame at cursor.frames[cursor.depth].
 * begin records where the dictionary starts and consumes the opening START_DICTIONARY token. Each
 * parse call loops over frame.state: lookupNextState peeks at the next token to choose a key
 * state, that state consumes the key token, and it hands the value to a child parser through
 * cursor.setElementState. A non-negative result returns control to the caller, and the next call
 * resumes from the saved state. attach and skip report the element's start and end to the cursor's
 * handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class AcroFormDictState implements Cloneable, ParseElement {

	/**
	 * Set only by the constructor and null after the no-argument one; parse and begin use
	 * cursor.transform instead.
	 */
	final PdfTransform transform;
	
	/**
	 * Set by attach and skip, and cleared in every clone.
	 */
	public PdfCursor cursor;
	public RandomAccessReader source;
	/**
	 * Position from tokenEnd on the frame's reader at the time begin runs.
	 */
	public long offset;
	public int depth;
	
	public AcroFormDictState(PdfTransform transform) {
		this.transform = transform;
	}

	public AcroFormDictState() {
		this.transform = null;
	}
	
	/**
	 * Returns this element unchanged and ignores the array, so the element never takes children.
	 */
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
	 * Shallow copy with cursor cleared, so a clone is bound to no cursor until attach or skip sets
	 * one.
	 */
	@Override
	public final Object clone() {
		try {
			final AcroFormDictState cloned = (AcroFormDictState)super.clone();
			cloned.cursor = null;
			return cloned;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone cannot throw here.
			throw new Error("Can't happen???");
		}
	}

    @Override
    public void end(final PdfCursor cursor) throws IOException {
	}
	
	/**
	 * Keeps the cursor and passes the frame's generation and this element to the handler's start
	 * callback.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startAcroFormDictState(cursor.frames[cursor.depth].generation,	this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endAcroFormDictState(cursor.frames[cursor.depth].generation);
	}

	/**
	 * A result of -1 keeps the loop running; a key value handed to a child parser or the closing
	 * token ends the call with that result.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
	int result = -1;
	ParserState frame = cursor.frames[cursor.depth];
	// matched is cleared on every entry, including resumed calls.
	frame.matched = false;
    while(result < 0) {
        switch(frame.state) {
            // Reached when no known key or reference follows; the next token must be kind 9
            // (END_DICTIONARY), and the error message adds its hex form.
            case 0 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position " + token.position);
                	}
        
                result = 0;
                continue;
            }
            // Copies the first savedValues.length entries of nodeList into the frame's own
            // savedValues and points values at that copy, so later writes to frame.values leave
            // nodeList untouched; nodeList must be at least as long as savedValues.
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
            // Reached after each key's value is parsed; count grows by one per key.
            case 3 : 
                frame.count += 1;
                // falls through to pick the next key
            case 4 :
                frame.state = lookupNextState(cursor);
                continue;
            // For the Fields key, state 6 is stored before the child call. If setElementState
            // gives a non-negative result, parse returns it and the next call resumes at state 6;
            // otherwise the loop goes straight to state 6.
            case 5 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 234) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Fields at position " + token.position);
                	}
        	frame.state = 6; 
            // Slot 0 is refreshed from nodeList before the value is parsed and again in state 6
            // after it.
            frame.values[0] = cursor.transform.nodeList[0];
        	result = cursor.setElementState(249, cursor.transform.valueStateParser);
                  continue;
            }
            case 6 : {
                frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
            }
            // NeedAppearances needs no follow-up step, so the state goes straight back to 3 and no
            // value slot is written; SigFlags, DA and Q below follow the same pattern.
            case 7 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 267) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_NeedAppearances at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(296, cursor.transform.valueStateParser);
                continue;
            }
            case 8 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 268) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_SigFlags at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(297, cursor.transform.valueStateParser);
                continue;
            }
            // CO follows the Fields pattern: state 10 refreshes slot 0 once the child is done.
            case 9 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 269) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CO at position " + token.position);
                	}
        	frame.state = 10; 
            frame.values[0] = cursor.transform.nodeList[0];
        	result = cursor.setElementState(298, cursor.transform.valueStateParser);
                  continue;
            }
            case 10 : {
                frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
            }
            // DR follows the same pattern, with state 12 as the follow-up step.
            case 11 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 271) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DR at position " + token.position);
                	}
        	frame.state = 12; 
            frame.values[0] = cursor.transform.nodeList[0];
        	result = cursor.setElementState(299, cursor.transform.valueStateParser);
                  continue;
            }
            case 12 : {
                frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 3;
          continue;
            }
            case 13 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 139) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DA at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(151, cursor.transform.valueStateParser);
                continue;
            }
            case 14 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 140) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Q at position " + token.position);
                	}
        frame.state = 3;
        	result = cursor.setElementState(152, cursor.transform.valueStateParser);
                continue;
            }
            // XFA refreshes slots 1 and 3 instead of slot 0, both before the child call and in
            // state 16 afterwards.
            case 15 : {
                	Token token;
                	if((token = cursor.transform.advance()).kind != 81) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_XFA at position " + token.position);
                	}
        	frame.state = 16; 
            frame.values[1] = cursor.transform.nodeList[1];
            frame.values[3] = cursor.transform.nodeList[3];
        	result = cursor.setElementState(300, cursor.transform.valueStateParser);
                  continue;
            }
            case 16 : {
                frame.values[1] = cursor.transform.nodeList[1];
          frame.values[3] = cursor.transform.nodeList[3];
          frame.state = 3;
          continue;
            }
            // An unrecognised key accepted by ReferenceParser2.matches; no key token is consumed
            // here, and the whole entry is left to referenceParser2.
            case 17 : {
          frame.state = 3;
          result = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;
            }
            // Any unknown state falls back to 0, which ends the dictionary.
            default :
                cursor.frames[cursor.depth].state = 0;
                continue;
        }
        // Only states 1 and 2 break out of the switch and reach this point: the running count is
        // kept in lastCount and cleared, and state 4 makes the next pass look up the first key.
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = 4;
    }
    return result;
	}
	
	/**
	 * Maps the kind of tokenAt(1) to a key state, such as kind 234 (KEY_Fields) to state 5. For
	 * "<< /NeedAppearances true >>", kind 267 gives state 7; after the value, state 3 raises count
	 * to 1 and looks again. A token that is neither a known key nor matched by ReferenceParser2
	 * yields 0, so the closing token is expected.
	 */
	private int lookupNextState(PdfCursor cursor) throws IOException {
		int result = 0;
		switch(cursor.transform.tokenAt(1).kind) {
		case 81 :
			result = 15;
			break;
		case 139 :
			result = 13;
			break;
		case 140 :
			result = 14;
			break;
		case 234 :
			result = 5;
			break;
		case 267 :
			result = 7;
			break;
		case 268 :
			result = 8;
			break;
		case 269 :
			result = 9;
			break;
		case 271 :
			result = 11;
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
