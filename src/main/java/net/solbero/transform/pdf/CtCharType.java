/*
 * Parses a dictionary whose entries are picked by key token, as a state machine whose position
 * lives in the cursor's current frame (frame.state), so parse can return after each hand-off and
 * carry on from that state on a later call. begin consumes the opening token, and attach and skip
 * report the element to the cursor's handler. In parse, state 4 peeks at the next token to choose
 * a key state. Each key state consumes its key and hands the value to another parser through
 * setElementState, and state 3 counts the entry before choosing again. An entry with no known key
 * either goes to ReferenceParser2 or ends the dictionary, where the closing token is required.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CtCharType implements Cloneable, ParseElement {

	/**
	 * Set by attach and skip; clone clears it so a copy does not keep the cursor of the original.
	 */
	public PdfCursor cursor;
	/**
	 * objectRef, offset and generation are captured in begin before the opening token is consumed;
	 * offset is what tokenEnd returns for the frame's reader at that point, and generation is the
	 * transform depth.
	 */
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	/**
	 * Fixed at construction; null for instances made with the no-arg constructor.
	 */
	final PdfTransform transform;

	public CtCharType(PdfTransform transform) {
		this.transform = transform;
	}

	public CtCharType() {
		this.transform = null;
	}

	/**
	 * Children are ignored and the same instance is returned.
	 */
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Records where the dictionary starts, then consumes one token that must be of kind 8, which
	 * the message names START_DICTIONARY. An IOException from the reader is rethrown as a
	 * TransformException carrying the cursor's text.
	 */
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			this.objectRef = cursor.frames[cursor.depth].reader;
			this.offset = cursor.transform.tokenEnd(objectRef);
			this.generation = cursor.transform.getDepth();
			final Token token;
			if ((token = cursor.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found [" + token.toString() + "], expected " + "START_DICTIONARY" + " at position " + token.position);
			}
		}
		catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	/**
	 * Object.clone makes a shallow copy, so reader, offset, generation and transform are shared
	 * with the original and only the cursor link is dropped; the catch cannot be reached because
	 * the class implements Cloneable.
	 */
	@Override
	public final Object clone() {
		try {
			CtCharType copy = (CtCharType)super.clone();
			copy.cursor = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Nothing to do on close; the closing token is consumed by state 0 of parse.
	 */
	@Override
	public void end(PdfCursor cursor) throws IOException { }

	/**
	 * Reports the start to the handler with the frame's generation and this instance, whose fields
	 * begin has filled; the handler is dereferenced without a null check, so one must be present.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startStreamDictionaryElement(cursor.frames[cursor.depth].generation, this);
	}

	/**
	 * Counterpart of attach: reports the end for the same frame generation.
	 */
	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endStreamDictionaryElement(cursor.frames[cursor.depth].generation);
	}

	/**
	 * Loops until result is non-negative: 0 once the closing token is consumed, or whatever
	 * setElementState returns when a value is handed off. States that only move to another state
	 * break with result still -1, so the loop goes on within the same call.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int result = -1;
		ParserState frame = cursor.frames[cursor.depth];
		frame.matched = false;
		while (result < 0) {
			switch(frame.state) {
			case 0:
				{
					final Token token;
					// State 0 is also reached when selectState finds neither a known key nor a
					// reference, so any other entry fails here with the illegal end token error,
					// which adds Helper.getHexString of the token text.
					if ((token = cursor.transform.advance()).kind != 9) {
						throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected " + "END_DICTIONARY" + " at position " + token.position);
					}
					result = 0;
					break;
				}
			case 1:
				// Copies the first savedValues.length entries of nodeList, so savedValues must not
				// be longer than nodeList. values then refers to savedValues, so the later writes
				// to values[0..2] go into that array rather than through a reference to nodeList.
				// Falls through into state 2.
				for(int i = 0; i<cursor.frames[cursor.depth].savedValues.length;i++) {
					cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
				}
				cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
			case 2:
				// On entry, lastCount keeps the previous entry count and count restarts at 0
				// before the first key is chosen.
				frame.lastCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				break;
			case 3:
				// Reached after each value hand-off, then falls through to pick the next key.
				// Example: with Length then Filter, count is 1 after Length, 2 after Filter, and
				// state 0 then closes the dictionary.
				frame.count += 1;
			case 4:
				frame.state = selectState(cursor);
				break;
			case 5:
				// KEY_Length
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 255) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Length" + " at position " + token.position);
					}
					// state is set to 3 before the hand-off, so the next call counts this entry
					// and chooses the next key.
					frame.state=3;
					result = cursor.setElementState(30,cursor.transform.valueStateParser);
					break;
				}
			case 6:
				// KEY_Filter
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 256) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Filter" + " at position " + token.position);
					}
					// Filter and FFilter resume in their own states, 7 and 12: values[2] is seeded
					// with transform.filterState before the hand-off and replaced by nodeList[2]
					// afterwards.
					frame.state=7;
					frame.values[2]=cursor.transform.filterState;
					result = cursor.setElementState(31,cursor.transform.filterState);
					break;
				}
			case 7:
				// take over the parsed Filter value
				frame.values[2] = cursor.transform.nodeList[2];
				// Breaking without a result keeps the loop running, so the count and the next key
				// choice happen in this same call.
				frame.state = 3;
				break;
			case 8:
				// KEY_DecodeParms
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 258) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_DecodeParms" + " at position " + token.position);
					}
					// values[0] is seeded with decodeParmsDictionary before the value is parsed,
					// and state 9 copies nodeList[0] over it.
					frame.state=9;
					frame.values[0]=cursor.transform.decodeParmsDictionary;
					result = cursor.setElementState(32,cursor.transform.valueStateParser);
					break;
				}
			case 9:
				// take over the parsed DecodeParms value
				frame.values[0] = cursor.transform.nodeList[0];
				frame.state = 3;
				break;
			case 10:
				// KEY_F
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 123) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_F" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(116,cursor.transform.valueStateParser);
					break;
				}
			case 11:
				// KEY_FFilter
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 257) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_FFilter" + " at position " + token.position);
					}
					frame.state=12;
					frame.values[2]=cursor.transform.filterState;
					result = cursor.setElementState(287,cursor.transform.filterState);
					break;
				}
			case 12:
				// take over the parsed FFilter value
				frame.values[2] = cursor.transform.nodeList[2];
				frame.state = 3;
				break;
			case 13:
				// KEY_FDecodeParms
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 259) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_FDecodeParms" + " at position " + token.position);
					}
					// Same pattern as DecodeParms, resuming in state 14.
					frame.state=14;
					frame.values[0]=cursor.transform.decodeParmsDictionary;
					result = cursor.setElementState(288,cursor.transform.valueStateParser);
					break;
				}
			case 14:
				// take over the parsed FDecodeParms value
				frame.values[0] = cursor.transform.nodeList[0];
				frame.state = 3;
				break;
			case 15:
				// KEY_ShadingType
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 308) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_ShadingType" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(430,cursor.transform.valueStateParser);
					break;
				}
			case 16:
				// KEY_ColorSpace
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 75) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_ColorSpace" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(431,cursor.transform.colorSpaceState);
					break;
				}
			case 17:
				// KEY_Background
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 309) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Background" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(432,cursor.transform.valueStateParser);
					break;
				}
			case 18:
				// KEY_BBox
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 304) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_BBox" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(425,cursor.transform.valueStateParser);
					break;
				}
			case 19:
				// KEY_AntiAlias
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 310) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_AntiAlias" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(433,cursor.transform.valueStateParser);
					break;
				}
			case 20:
				// KEY_Domain
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 311) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Domain" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(434,cursor.transform.arrayState);
					break;
				}
			case 21:
				// KEY_Matrix
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 307) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Matrix" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(435,cursor.transform.arrayState);
					break;
				}
			case 22:
				// KEY_Function
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 312) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Function" + " at position " + token.position);
					}
					// Function keeps two slots, values[0] and values[1], copying them from
					// nodeList both before the hand-off and in state 23 afterwards.
					frame.state=23;
					frame.values[0]=cursor.transform.nodeList[0];
					frame.values[1]=cursor.transform.nodeList[1];
					result = cursor.setElementState(436,cursor.transform.valueStateParser);
					break;
				}
			case 23:
				// take over the parsed Function values
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				break;
			case 24:
				// KEY_Coords
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 313) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Coords" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(437,cursor.transform.arrayState);
					break;
				}
			case 25:
				// KEY_Extend
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 314) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Extend" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(438,cursor.transform.valueStateParser);
					break;
				}
			case 26:
				// KEY_BitsPerCoordinate
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 315) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_BitsPerCoordinate" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(439,cursor.transform.valueStateParser);
					break;
				}
			case 27:
				// KEY_BitsPerComponent
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 316) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_BitsPerComponent" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(440,cursor.transform.valueStateParser);
					break;
				}
			case 28:
				// KEY_BitsPerFlag
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 317) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_BitsPerFlag" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(441,cursor.transform.valueStateParser);
					break;
				}
			case 29:
				// KEY_Decode
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 318) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_Decode" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(442,cursor.transform.arrayState);
					break;
				}
			case 30:
				// KEY_VerticesPerRow
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 319) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_VerticesPerRow" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(443,cursor.transform.valueStateParser);
					break;
				}
			// Reached only from the default branch of selectState; no key is consumed here, and
			// the whole entry goes to referenceParser2.
			case 31:
				// entry accepted by ReferenceParser2
				frame.state=3;
				result = cursor.setElementState(34,cursor.transform.referenceParser2);
				break;
			// Any state outside the cases is reset to 0, so the next pass requires the closing
			// token.
			default:
				cursor.frames[cursor.depth].state = 0;
			}
		}
		return result;
	}

	/**
	 * Peeks at tokenAt(1) without consuming it; each key state then advances and checks for the
	 * same kind, so the peek and the consume agree. Example: kind 256 gives state 6, which
	 * requires kind 256, named KEY_Filter in its message.
	 */
	private int selectState(PdfCursor cursor) throws IOException {
		int prev = 0;
		int next = 0;
		switch(cursor.transform.tokenAt(1).kind) {
		case 255:
			return 5;
		case 256:
			return 6;
		case 258:
			return 8;
		case 123:
			return 10;
		case 257:
			return 11;
		case 259:
			return 13;
		case 308:
			return 15;
		case 75:
			return 16;
		case 309:
			return 17;
		case 304:
			return 18;
		case 310:
			return 19;
		case 311:
			return 20;
		case 307:
			return 21;
		case 312:
			return 22;
		case 313:
			return 24;
		case 314:
			return 25;
		case 315:
			return 26;
		case 316:
			return 27;
		case 317:
			return 28;
		case 318:
			return 29;
		case 319:
			return 30;
		// Any other kind, including the closing token, is offered to ReferenceParser2.matches with
		// the frame's reader; state 0 follows only if it does not match.
		default:
			if (ReferenceParser2.matches(cursor.transform,cursor.frames[cursor.depth].reader)) {
				return 31;
			}
			return 0;
		}
	}
}
