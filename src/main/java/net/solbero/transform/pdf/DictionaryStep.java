/*
 * Parses a dictionary whose keys come from a fixed set (Type, S, P, ID, Pg, K, A, C, R, T, Lang,
 * Alt, ActualText, Stm, StmOwn and MCID, per the error messages) as a resumable state machine over
 * the cursor's current frame. begin consumes the opening token. parse then reads one key at a
 * time: it peeks at the key, consumes it, and hands the value to another element through
 * setElementState. The frame's state, count and values hold progress between calls, so parse
 * resumes after each value. attach and skip report the start and end of the dictionary to the
 * cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryStep implements Cloneable, ParseElement {

	/**
	 * Null when the no-argument constructor is used; the parsing methods here reach the transform
	 * through the cursor instead.
	 */
	final PdfTransform				transform;

	public PdfCursor				context;
	/**
	 * Set by begin from the current frame's reader, tokenEnd on that reader and the transform's
	 * depth, before the opening token is consumed.
	 */
	public RandomAccessReader		objectRef;
	public long						objectOffset;
	public int						objectGeneration;

	public DictionaryStep(PdfTransform transform) {
		this.transform = transform;
	}

	public DictionaryStep() {
		this.transform = null;
	}

	/**
	 * The children array is ignored; parse chooses the elements it delegates to.
	 */
	@Override
	public ParseElement withChildren(ParseElement children[]) {
		return this;
	}		

	/**
	 * The opening token must be kind 8, START_DICTIONARY per the message, or a TransformException
	 * reports what was found and its position. I/O failures are rethrown as TransformException
	 * carrying the cursor's description.
	 */
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			objectRef = context.frames[context.depth].reader;
			objectOffset = context.transform.tokenEnd(objectRef);
			objectGeneration = context.transform.getDepth();
			
			Token token;			
			if ( (token = context.transform.advance()).kind != 8  ) {
				throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);				
			}						
		} catch ( IOException io ) {
			throw new TransformException(context.toString(), io);
		}
	}

	/**
	 * Shallow copy from Object.clone with context cleared, so the copy is not bound to any cursor;
	 * the catch cannot run because the class implements Cloneable.
	 */
	@Override
	public final Object clone() {
		try {
			DictionaryStep it = (DictionaryStep)super.clone();
			it.context = null;
			return it;
		} catch ( CloneNotSupportedException ex ) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	/**
	 * Binds the cursor and passes this step to the handler, keyed by the frame's generation; the
	 * handler must be non-null here.
	 */
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startDictionaryStep(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endDictionaryStep(context.frames[context.depth].generation);
	}
		
	/**
	 * Loops while next is negative. It leaves either by returning 0 once the closing token is
	 * read, or with the value from setElementState after delegating a key's value.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int next = -1;
		ParserState frame = cursor.frames[cursor.depth];
		frame.matched = false;		
		while ( next < 0 ) {
			switch ( frame.state ) {	
			// Any unknown state falls back to 0, so the loop then expects the closing token.
			default:
				cursor.frames[cursor.depth].state = 0;
				break;
			// Reached when keyState finds no known key or reference. The next token must be kind
			// 9, END_DICTIONARY per the message, and the error also shows the token text in hex.
			case 0:
				Token 		token2;

				if ( (token2 = cursor.transform.advance()).kind != 9 ) {
					throw new TransformException("Illegal end token, found [" + token2.toString() + " (" + Helper.getHexString(token2.toString()) + ")], expected END_DICTIONARY at position " + token2.position);
				}
				return 0;

			// Copies the first savedValues.length entries of nodeList, so nodeList must be at
			// least that long. values then points at that snapshot, so later writes to values land
			// in savedValues, and control falls into 2.
			case 1:

				for ( int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++ ) {
					cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
				}

				cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;

			// Keeps the previous pass's count in lastCount and restarts counting before keys are
			// read.
			case 2:

				frame.lastCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				break;
			// Counts the finished entry and falls into 4. Example: with Type then Lang the states
			// run 1, 2, 4, 5, then 3 (count 1), 4, 18, then 3 (count 2), 4, 0, which reads the
			// closing token.
			case 3:
				
				frame.count++;
			case 4:
				frame.state = keyState(cursor);
				break;
				case 5 :
 if ( (token2 = cursor.transform.advance()).kind != 17 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_Type at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(33, cursor.transform.nameState);
				break;
				case 6 :
 if ( (token2 = cursor.transform.advance()).kind != 88 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_S at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(111, cursor.transform.valueStateParser);
				break;
				// P, Pg, K and Stm go through an extra state (8, 11, 13, 22) instead of 3.
				// values[0] is copied from nodeList before delegating and again on the next call,
				// before the entry is counted.
				case 7 :
 if ( (token2 = cursor.transform.advance()).kind != 102 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_P at position " + token2.position);
					}
					frame.state = 8;
					frame.values[0] = cursor.transform.nodeList[0];
					next = cursor.setElementState(120, cursor.transform.valueStateParser);
				break;
				case 8 :
 frame.values[0] = cursor.transform.nodeList[0];
					frame.state = 3;
				break;
				case 9 :
 if ( (token2 = cursor.transform.advance()).kind != 71 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_ID at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(301, cursor.transform.valueStateParser);
				break;
				case 10 :
 if ( (token2 = cursor.transform.advance()).kind != 295 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_Pg at position " + token2.position);
					}
					frame.state = 11;
					frame.values[0] = cursor.transform.nodeList[0];
					next = cursor.setElementState(417, cursor.transform.valueStateParser);
				break;
				case 11 :
 frame.values[0] = cursor.transform.nodeList[0];
					frame.state = 3;
				break;
				case 12 :
 if ( (token2 = cursor.transform.advance()).kind != 96 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_K at position " + token2.position);
					}
					frame.state = 13;
					frame.values[0] = cursor.transform.nodeList[0];
					next = cursor.setElementState(115, cursor.transform.valueStateParser);
				break;
				case 13 :
 frame.values[0] = cursor.transform.nodeList[0];
					frame.state = 3;
				break;
				case 14 :
 if ( (token2 = cursor.transform.advance()).kind != 132 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_A at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(316, cursor.transform.valueStateParser);
				break;
				case 15 :
 if ( (token2 = cursor.transform.advance()).kind != 85 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_C at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(109, cursor.transform.valueStateParser);
				break;
				case 16 :
 if ( (token2 = cursor.transform.advance()).kind != 104 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_R at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(121, cursor.transform.valueStateParser);
				break;
				case 17 :
 if ( (token2 = cursor.transform.advance()).kind != 97 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_T at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(117, cursor.transform.valueStateParser);
				break;
				case 18 :
 if ( (token2 = cursor.transform.advance()).kind != 42 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_Lang at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(59, cursor.transform.valueStateParser);
				break;
				case 19 :
 if ( (token2 = cursor.transform.advance()).kind != 296 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_Alt at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(262, cursor.transform.valueStateParser);
				break;
				case 20 :
 if ( (token2 = cursor.transform.advance()).kind != 297 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_ActualText at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(418, cursor.transform.valueStateParser);
				break;
				case 21 :
 // Stm carries nodeList entries 0, 1 and 3 but not 2.
 if ( (token2 = cursor.transform.advance()).kind != 298 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_Stm at position " + token2.position);
					}
					frame.state = 22;
					frame.values[0] = cursor.transform.nodeList[0];
					frame.values[1] = cursor.transform.nodeList[1];
					frame.values[3] = cursor.transform.nodeList[3];
					next = cursor.setElementState(419, cursor.transform.valueStateParser);
				break;
				case 22 :
 frame.values[0] = cursor.transform.nodeList[0];
					frame.values[1] = cursor.transform.nodeList[1];
					frame.values[3] = cursor.transform.nodeList[3];
					frame.state = 3;
				break;
				case 23 :
 if ( (token2 = cursor.transform.advance()).kind != 299 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_StmOwn at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(420, cursor.transform.valueStateParser);
				break;
				case 24 :
 if ( (token2 = cursor.transform.advance()).kind != 300 ) {
						throw new TransformException("Illegal start token, found [" + token2.toString() + "], expected KEY_MCID at position " + token2.position);
					}
					frame.state = 3;
					next = cursor.setElementState(421, cursor.transform.valueStateParser);
				break;
				// No token is consumed here; referenceParser2 reads the reference, and state 3
				// counts it as an entry.
				case 25:
					
					frame.state = 3;
					next = cursor.setElementState(34, cursor.transform.referenceParser2);
				break;
			}
		}
		return next;
	}

	/**
	 * Maps the kind of tokenAt(1) to the state that consumes that key, without consuming anything
	 * itself; 0 sends parse to the closing token.
	 */
	private final int keyState(PdfCursor cursor) throws IOException {
	
		int elementType = 0;
		int stateToRestoreTo = 0;

		switch ( cursor.transform.tokenAt(1).kind ) {
		
case 132:
	
		return 14;
case 295:
	
		return 10;
case 17:
	
		return 5;
case 296:
	
		return 19;
case 297:
	
		return 20;
case 298:
	
		return 21;
case 299:
	
		return 23;
case 300:
	
		return 24;
case 71:
	
		return 9;
case 96:
	
		return 12;
case 85:
	
		return 15;
case 104:
	
		return 16;
case 97:
	
		return 17;
case 42:
	
		return 18;
case 88:
	
		return 6;
case 102:
	
		return 7;
		}

		// Checked only after every listed key kind has missed, so a token of those kinds never
		// reaches the reference parser.
		if ( ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader) ) {
			return 25;
		}

		return 0;
	}
}
