/*
 * Parses a dictionary whose keys are filter parameters such as Predictor, Columns, K and
 * JBIG2Globals, plus any entry ReferenceParser2 accepts. begin consumes the opening token, parse
 * drives a resumable state machine stored in the cursor's current frame, and nextState maps each
 * lookahead key to its own state, where the key is checked and a child parser started. This
 * dictionary copies the transform's node list into the frame's own array, and the JBIG2Globals
 * entry refreshes slot 1 of that array once its reference is parsed. attach and skip notify the
 * handler with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DecodeParmsDictionary
    implements Cloneable, ParseElement
{
	final PdfTransform transform;
	/**
	 * Set by attach and skip and cleared in clones; key, offset and index are filled by begin.
	 */
	public PdfCursor context;
	public RandomAccessReader key;
	public long offset;
	public int index;

    public DecodeParmsDictionary(PdfTransform transform) {this.transform = transform;}
    public DecodeParmsDictionary() {transform = null;}

	@Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
	public final void begin(PdfCursor context) throws IOException
	{
		try {
			// Record the frame's reader, tokenEnd for that reader and the transform's depth before
			// the opening token is consumed.
			this.key = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(key);
			this.index = context.transform.getDepth();
		
			Token t;

			if((t = context.transform
						.advance()).kind !=
					8)
				throw new TransformException(
				"Illegal start token, found ["
					+ t + "], expected START_DICTIONARY"
					+ " at position "
					+ t.position);

		
		} catch (IOException e) {
			// Uses the cursor's text as the message and keeps the I/O error as the cause.
			throw new TransformException(context.toString(), e);
		}
	}

	
	@Override
    public final Object clone()
	{
		try {
			// Shallow copy with context cleared, so the copy is tied to a cursor only by attach or
			// skip.
			DecodeParmsDictionary c = (DecodeParmsDictionary)super.clone();
			c.context = null;
			return c;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
		
	@Override
    public void end(PdfCursor context) throws IOException {
	}

//
// Methods for runtime support
//

	@Override
	public final int parse(PdfCursor cursor) throws IOException
	{
		int event = -1;
		ParserState frame = cursor.frames[cursor.depth];
		frame.matched = false;

        // Runs until a state yields a non-negative event; the state is kept in the frame, so a
        // later call resumes here, and 0 means the closing token was consumed.
        while(event < 0) switch(frame.state) {
			case 0:	// check end dictionary
				{
					Token t;

					if((t = cursor.transform.advance())
							.kind != 9)
						throw new TransformException(
								"Illegal end token, found [" + t
								+ " (" + Helper.getHexString(t.toString()) + ")"
								+ "], expected END_DICTIONARY"
								+ " at position " + t.position);

					event = 0;
					continue;
				}

			case 1:
        	    // Copies slot by slot into the frame's own savedValues, so later writes to
        	    // nodeList leave this frame's values alone; nodeList needs at least
        	    // savedValues.length entries or the copy throws ArrayIndexOutOfBoundsException.
        	    for(int i=0;i<cursor.frames[cursor.depth].savedValues.length;i++)
					cursor.frames[cursor.depth].savedValues[i] =
						cursor.transform.nodeList[i];
				cursor.frames[cursor.depth].values =
					cursor.frames[cursor.depth].savedValues;
	        	// fall through...

			case 2:	// reset count values
				// Keeps the last pass's entry count and restarts at zero; state 3 adds one after
				// each entry.
				frame.lastCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				continue;

			case 3:
				frame.count++;
					// fall through...

			case 4:
				// Chooses the next state from the lookahead token; 0 leads to the end-dictionary
				// check.
				frame.state = nextState(cursor);
				continue;
			case 5:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 441)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_Predictor"
							+ " at position " + t.position);

					// Return to state 3 after the value so it is counted; the key states 5 to 16
					// and 19 all follow this pattern with their own token kind and element id.
					frame.state = 3;
					event = cursor.setElementState(
							584,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 6:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 442)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_Colors"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							585,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 7:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 316)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_BitsPerComponent"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							586,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 8:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 443)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_Columns"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							587,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 9:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 444)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_EarlyChange"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							588,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 10:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 96)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_K"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							115,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 11:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 445)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_EndOfLine"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							589,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 12:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 446)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_EncodedByteAlign"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							590,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 13:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 447)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_Rows"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							591,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 14:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 448)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_EndOfBlock"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							592,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 15:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 449)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_BlackIs1"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							593,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 16:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 450)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_DamagedRowsBeforeError"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							594,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 17:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 451)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_JBIG2Globals"
							+ " at position " + t.position);

					// Return to state 18 instead of 3, so slot 1 can be refreshed after the
					// reference parser finishes.
					frame.state = 18;
					// Slot 1 is taken from nodeList before the child parser starts as well as
					// after, in state 18.
					frame.values[1] = cursor.transform.nodeList[1];
					event = cursor.setElementState(
							595,
                            cursor.transform.referenceParser);
	        		continue;
			}
			case 18:
				// Copies what the reference parser left in nodeList[1] into this frame's own
				// values, then goes to state 3, which counts the entry.
				frame.values[1] =
					cursor.transform.nodeList[1];
					frame.state = 3;
	        		continue;
			case 19:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 452)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_ColorTransform"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							596,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 20:
				// No key token is consumed here; the reference parser reads the whole entry.
				frame.state = 3;
                event = cursor.setElementState(
                        34,
                        cursor.transform.referenceParser2);
				continue;

			default:
				// Any other state falls back to expecting the closing token.
				cursor.frames[cursor.depth].state = 0;
	        	continue;
		}

		return event;
	}

    private final int nextState(PdfCursor cursor)
        throws IOException
    {

		int event=0, matchCount=0;

        // Peeks without consuming: a lookahead of kind 96 gives state 10, which consumes that
        // token and starts valueStateParser with element id 115; state 18 is never returned here,
        // only reached from state 17.
        Token k = cursor.transform.tokenAt(1);
			switch(k.kind) {
				case 441:	// KEY_Predictor
					return 5;
				case 442:	// KEY_Colors
					return 6;
				case 316:	// KEY_BitsPerComponent
					return 7;
				case 443:	// KEY_Columns
					return 8;
				case 444:	// KEY_EarlyChange
					return 9;
				case 96:	// KEY_K
					return 10;
				case 445:	// KEY_EndOfLine
					return 11;
				case 446:	// KEY_EncodedByteAlign
					return 12;
				case 447:	// KEY_Rows
					return 13;
				case 448:	// KEY_EndOfBlock
					return 14;
				case 449:	// KEY_BlackIs1
					return 15;
				case 450:	// KEY_DamagedRowsBeforeError
					return 16;
				case 451:	// KEY_JBIG2Globals
					return 17;
				case 452:	// KEY_ColorTransform
					return 19;
				default:
        			if(ReferenceParser2.matches(
                                cursor.transform,
                                cursor.frames[cursor.depth].reader
					))
						return 20;
			}
        // Neither a known key nor a reference, so the dictionary is expected to close.
        return 0;
    }

	@Override
	public final void attach(PdfCursor context) throws IOException 
    {
        this.context = context;
	    context.handler.startDecodeParmsDictionary(
				context.frames[context.depth]
				.generation, this);
    }

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
        this.context = context;
		context.handler.endDecodeParmsDictionary(context.frames[context.depth]
				.generation);
	}

}
