/*
 * Parses a PDF dictionary as a resumable state machine driven by a PdfCursor. begin consumes the
 * opening token; parse then loops over frame.state, looking at the next token, picking a per-key
 * state, taking the key and handing its value to a child parser from the transform through
 * cursor.setElementState, after storing the state to resume in. Every key state comes back through
 * state 3, which counts the entry and looks ahead again, and the loop ends in state 0 by requiring
 * the closing token. attach and skip report this parser's start or end to the cursor's handler,
 * and clone gives a copy bound to no cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * The parse state (state, count, values) lives in cursor.frames[cursor.depth]; the instance fields
 * below only hold what begin, attach and skip record.
 */
public final class PdfDictionaryParser implements Cloneable, ParseElement {
	/**
	 * Set only by the one-argument constructor; the methods here reach the transform through
	 * cursor.transform instead.
	 */
	final PdfTransform transform;
	/**
	 * Cursor last passed to attach or skip; clone resets it to null.
	 */
	public PdfCursor input;
	/**
	 * objectRef, objectOffset and generation are filled by begin from the current frame's reader,
	 * transform.tokenEnd of that reader and transform.getDepth.
	 */
	public RandomAccessReader objectRef;
	public long objectOffset;
	public int generation;

	public PdfDictionaryParser(PdfTransform t) {
		transform = t;
	}

	/**
	 * Leaves transform null; begin, parse and the handler calls go through the cursor, so they do
	 * not depend on it.
	 */
	public PdfDictionaryParser() {
		transform = null;
	}

	/**
	 * Ignores the children and returns this same instance; the value parsers it delegates to are
	 * taken from the transform at parse time.
	 */
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Reads objectRef, objectOffset and generation before calling advance, so they describe the
	 * cursor as it stood before the opening token is taken. The token taken must be kind 8; any
	 * other kind fails with a TransformException naming the token and its position.
	 */
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			objectRef=cursor.frames[cursor.depth].reader;
			objectOffset=cursor.transform.tokenEnd(objectRef);
			generation=cursor.transform.getDepth();
			Token token;
			if ((token = cursor.transform.advance()).kind != 8)
				throw new TransformException(
						"Illegal start token, found ["
								+ token
								+ "], expected START_DICTIONARY at position "
								+ token.position);
		} catch (IOException e) {
			// I/O failures from the reader or transform are rethrown as TransformException with
			// cursor.toString() as the message and the original exception as cause.
			throw new TransformException(cursor.toString(), e);
		}
	}

	/**
	 * Shallow copy through Object.clone; only the fields of this object are copied, since the
	 * parse state sits in the cursor's frames.
	 */
	@Override
	public final Object clone() {
		try {
			PdfDictionaryParser clone = (PdfDictionaryParser) super.clone();
			// Clear the cursor binding so the copy stays unattached until its own attach or skip
			// call.
			clone.input=null;
			return clone;
		} catch (CloneNotSupportedException e) {
			// Unreachable because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Does nothing: the closing token is consumed in parse state 0 instead.
	 */
	@Override
	public void end(PdfCursor cursor) throws IOException {
	}

	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		// Keeps the cursor, then reports the start to the handler with the current frame's
		// generation, not the generation field set in begin.
		input = cursor;
		cursor.handler.startPdfDictionaryParser(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		// Same binding as attach, but reports the end of this parser to the handler.
		input = cursor;
		cursor.handler.endPdfDictionaryParser(cursor.frames[cursor.depth].generation);
	}

	/**
	 * Runs until a state sets a non-negative returnState, which becomes the result. A delegating
	 * state sets frame.state first, so that stored state is where the loop picks up on the next
	 * call for this frame; a negative setElementState result just runs it at once. Example for <<
	 * /Length 12 >>: state 4 sees kind 255 and picks 5; state 5 takes the key, stores 3 and
	 * delegates with element 30; back in state 3 count becomes 1, the look-ahead finds the closing
	 * token, and state 0 takes kind 9 and returns 0, provided ReferenceParser2.matches is false
	 * there.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int returnState = -1;
		ParserState frame = cursor.frames[cursor.depth];
		// Cleared at the start of every call; nothing in this method sets it again.
		frame.matched = false;
		while (returnState < 0) {
			switch (frame.state) {
			case 2:
				break;
			// Every key state resumes here once its value is done, so count is the number of
			// entries handled; it then falls through to state 4, which looks ahead without
			// counting.
			case 3:
				frame.count++;
			case 4:
				// nextKeyState only looks at tokenAt(1); the chosen state takes the key itself
				// with advance.
				frame.state = nextKeyState(cursor);
				continue;
			// Snapshot: copies the first savedValues.length entries of transform.nodeList into
			// savedValues and points values at that copy, so later writes to values[0..2] change
			// the snapshot and not nodeList. nodeList must be at least as long as savedValues or
			// the copy runs past its end.
			case 1:
				{
					int i=0;
					for (i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) 
						cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
					cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
				}				
				break;
			// Reached for any token that is neither a known key nor a matched reference, and from
			// the default case. The token here must be kind 9, so an unknown key fails as an
			// illegal end token, with Helper.getHexString of its text added to the message.
			case 0:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 9) {
						throw new TransformException(
										"Illegal end token, found ["
										+ token.toString()
										+ " ("
										+ Helper.getHexString(
												token.toString()
										)+")"
										+ "], expected END_DICTIONARY"
												+ " at position "
												+ token.position);
								}
				}
				// Ends the loop; parse returns 0.
				returnState = 0;
				continue;
			// Key states share one pattern: take the key token chosen by nextKeyState, checking
			// its kind again, store the state to resume in, then hand the value to a child parser
			// under an element number. Here the resume state is 3 and the child is
			// valueStateParser with element 30.
			case 5:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 255)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Length at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(30, cursor.transform.valueStateParser);
				continue;
			case 6:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 256)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Filter at position "									+ token.position);
				}
				// While the child runs values[2] holds filterState; state 7 later replaces it with
				// nodeList[2] as the child left it.
				frame.state = 7;
				frame.values[2] = cursor.transform.filterState;
				returnState = cursor.setElementState(31, cursor.transform.filterState);
				continue;
			case 7:
				frame.values[2] = cursor.transform.nodeList[2];
				frame.state = 3;
				continue;
			case 8:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 258)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_DecodeParms at position "									+ token.position);
				}
				// Same as the Filter case but on values[0], preset to decodeParmsDictionary and
				// replaced with nodeList[0] in state 9.
				frame.state = 9;
				frame.values[0] = cursor.transform.decodeParmsDictionary;
				returnState = cursor.setElementState(32, cursor.transform.valueStateParser);
				continue;
			case 9:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.state = 3;
				continue;
			case 10:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 123)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_F at position "									+ token.position);
				}
				// Nothing is written to values for this key; the value goes to valueStateParser
				// and the loop resumes straight at state 3.
				frame.state = 3;
				returnState = cursor.setElementState(116, cursor.transform.valueStateParser);
				continue;
			case 11:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 257)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_FFilter at position "									+ token.position);
				}
				// Mirrors the Filter case with element 287 and resume state 12.
				frame.state = 12;
				frame.values[2] = cursor.transform.filterState;
				returnState = cursor.setElementState(287, cursor.transform.filterState);
				continue;
			case 12:
				frame.values[2] = cursor.transform.nodeList[2];
				frame.state = 3;
				continue;
			case 13:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 259)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_FDecodeParms at position "									+ token.position);
				}
				// Mirrors the DecodeParms case with element 288 and resume state 14.
				frame.state = 14;
				frame.values[0] = cursor.transform.decodeParmsDictionary;
				returnState = cursor.setElementState(288, cursor.transform.valueStateParser);
				continue;
			case 14:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.state = 3;
				continue;
			case 15:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 17)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Type at position "									+ token.position);
				}
				frame.state = 3;
				// The value is handed to nameState rather than valueStateParser.
				returnState = cursor.setElementState(33, cursor.transform.nameState);
				continue;
			case 16:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 338)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_HalftoneType at position "									+ token.position);
				}
				// This key and the next three store nothing in values and resume at state 3; they
				// differ only in token kind and element number.
				frame.state = 3;
				returnState = cursor.setElementState(468, cursor.transform.valueStateParser);
				continue;
			case 17:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 339)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_HalftoneName at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(469, cursor.transform.valueStateParser);
				continue;
			case 18:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 340)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Frequency at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(470, cursor.transform.valueStateParser);
				continue;
			case 19:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 341)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Angle at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(471, cursor.transform.valueStateParser);
				continue;
			case 20:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 342)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_SpotFunction at position "									+ token.position);
				}
				// values[0] and values[1] are copied from nodeList both before delegating and
				// again in state 21 afterwards, so they follow nodeList at both points. Red
				// through Default use the same pair of states with their own numbers.
				frame.state = 21;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(472, cursor.transform.valueStateParser);
				continue;
			case 21:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 22:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 343)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_AccurateScreens at position "									+ token.position);
				}
				frame.state = 3;
				// The value goes to booleanParser instead of valueStateParser.
				returnState = cursor.setElementState(473, cursor.transform.booleanParser);
				continue;
			case 23:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 344)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_TransferFunction at position "									+ token.position);
				}
				frame.state = 24;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(474, cursor.transform.valueStateParser);
				continue;
			case 24:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 25:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 328)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Width at position "									+ token.position);
				}
				// Width, Height, Xsquare, Ysquare, Width2 and Height2 all take this simple shape:
				// take the key, resume at 3, delegate to valueStateParser.
				frame.state = 3;
				returnState = cursor.setElementState(458, cursor.transform.valueStateParser);
				continue;
			case 26:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 329)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Height at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(459, cursor.transform.valueStateParser);
				continue;
			case 27:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 345)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Xsquare at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(475, cursor.transform.valueStateParser);
				continue;
			case 28:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 346)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Ysquare at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(476, cursor.transform.valueStateParser);
				continue;
			case 29:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 347)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Width2 at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(477, cursor.transform.valueStateParser);
				continue;
			case 30:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 348)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Height2 at position "									+ token.position);
				}
				frame.state = 3;
				returnState = cursor.setElementState(478, cursor.transform.valueStateParser);
				continue;
			case 31:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 349)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Red at position "									+ token.position);
				}
				frame.state = 32;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(479, cursor.transform.valueStateParser);
				continue;
			case 32:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 33:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 350)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Green at position "									+ token.position);
				}
				frame.state = 34;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(480, cursor.transform.valueStateParser);
				continue;
			case 34:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 35:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 351)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Blue at position "									+ token.position);
				}
				frame.state = 36;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(481, cursor.transform.valueStateParser);
				continue;
			case 36:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 37:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 352)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Gray at position "									+ token.position);
				}
				frame.state = 38;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(482, cursor.transform.valueStateParser);
				continue;
			case 38:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 39:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 353)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Cyan at position "									+ token.position);
				}
				frame.state = 40;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(483, cursor.transform.valueStateParser);
				continue;
			case 40:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 41:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 354)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Magenta at position "									+ token.position);
				}
				frame.state = 42;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(484, cursor.transform.valueStateParser);
				continue;
			case 42:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 43:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 355)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Yellow at position "									+ token.position);
				}
				frame.state = 44;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(485, cursor.transform.valueStateParser);
				continue;
			case 44:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 45:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 356)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Black at position "									+ token.position);
				}
				frame.state = 46;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(486, cursor.transform.valueStateParser);
				continue;
			case 46:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 47:
				{
					Token token;
					if ((token = cursor.transform.advance()).kind != 357)
						throw new TransformException(
								"Illegal start token, found ["
										+ token
										+ "], expected KEY_Default at position "									+ token.position);
				}
				frame.state = 48;
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				returnState = cursor.setElementState(487, cursor.transform.valueStateParser);
				continue;
			case 48:
				frame.values[0] = cursor.transform.nodeList[0];
				frame.values[1] = cursor.transform.nodeList[1];
				frame.state = 3;
				continue;
			case 49:
				// Chosen only when ReferenceParser2.matches accepted the current frame's reader;
				// no token is taken here, so referenceParser2 reads the whole reference itself.
				frame.state = 3;
				returnState = cursor.setElementState(34, cursor.transform.referenceParser2);
				continue;
			default:
				// An unknown state is sent to state 0, which then demands the closing token.
				cursor.frames[cursor.depth].state = 0;
				continue;
			}
			// states 1 and 2: keep the key count so far, then go back to reading keys
			frame.lastCount = frame.count;
			frame.count = 0;
			frame.state = 4;
		}
		return returnState;
	}

	/**
	 * Maps a recognized key kind at tokenAt(1) to its state; each mapping must stay in step with
	 * the kind that state checks after advance, or that state throws. Anything else is tested with
	 * ReferenceParser2.matches: 49 on a match, otherwise 0 to close the dictionary. Example: kind
	 * 350 gives state 33, which checks for kind 350 again before delegating with element 480.
	 */
	private int nextKeyState(PdfCursor cursor) throws IOException {
		final Token $token$=cursor.transform.tokenAt(1);
		switch ($token$.kind) {
		case 255:
			return 5;
		case 256:
			return 6;
		case 257:
			return 11;
		case 123:
			return 10;
		case 258:
			return 8;
		case 259:
			return 13;
		case 17:
			return 15;
		case 338:
			return 16;
		case 339:
			return 17;
		case 340:
			return 18;
		case 341:
			return 19;
		case 342:
			return 20;
		case 343:
			return 22;
		case 344:
			return 23;
		case 345:
			return 27;
		case 346:
			return 28;
		case 347:
			return 29;
		case 348:
			return 30;
		case 349:
			return 31;
		case 350:
			return 33;
		case 351:
			return 35;
		case 352:
			return 37;
		case 353:
			return 39;
		case 354:
			return 41;
		case 355:
			return 43;
		case 356:
			return 45;
		case 357:
			return 47;
		case 328:
			return 25;
		case 329:
			return 26;
		}
		if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
			return 49;
		else
			return 0;
	}
}
