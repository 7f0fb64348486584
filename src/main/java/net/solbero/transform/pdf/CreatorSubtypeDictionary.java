/*
 * Parses a dictionary that may hold Creator and Subtype entries and reference entries, as one
 * element of a table-driven parser. begin consumes the opening token, then parse runs a state
 * machine kept in the cursor's current frame, handing each entry to a child parser until the
 * closing token is read. attach and skip report the element's start and end to the cursor's
 * handler, tagged with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CreatorSubtypeDictionary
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

    public CreatorSubtypeDictionary(PdfTransform transform) {this.transform = transform;}
    public CreatorSubtypeDictionary() {transform = null;}

	@Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
	public final void begin(PdfCursor context) throws IOException
	{
		try {
			// Record the frame's reader, tokenEnd for that reader and the transform's depth before
			// the opening token is consumed, so they describe where the dictionary starts.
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
			// Shallow copy with context cleared, so the copy is tied to a cursor only once attach
			// or skip is called on it.
			CreatorSubtypeDictionary c = (CreatorSubtypeDictionary)super.clone();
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

        // Runs until a state yields a non-negative event; frame.state lives in the frame, so the
        // next call resumes where this one returned, and 0 means the closing token was consumed.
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
				// The frame shares the transform's nodeList array rather than holding a copy.
				cursor.frames[cursor.depth].values =
                    cursor.transform.nodeList;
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
				frame.state = nextState(cursor);
				continue;
			case 5:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 110)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_Creator"
							+ " at position " + t.position);

					// Return to state 3 after the value so the entry is counted before the next
					// key is chosen.
					frame.state = 3;
					event = cursor.setElementState(
							126,
                            cursor.transform.valueStateParser);
	        		continue;
			}
			case 6:
			{
				Token t;

				if((t = cursor.transform.advance())
						.kind != 119)
					throw new TransformException(
							"Illegal start token, found [" + t
							+ "], expected KEY_Subtype"
							+ " at position " + t.position);

					frame.state = 3;
					event = cursor.setElementState(
							286,
                            cursor.transform.nameState);
	        		continue;
			}
			// No key token is consumed here; the reference parser reads the whole entry.
			case 7:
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

        // Peeks without consuming: a lookahead of kind 119 gives state 6, whose case then consumes
        // that same token.
        Token k = cursor.transform.tokenAt(1);
			switch(k.kind) {
				case 110:	// KEY_Creator
					return 5;
				case 119:	// KEY_Subtype
					return 6;
				default:
        			if(ReferenceParser2.matches(
                                cursor.transform,
                                cursor.frames[cursor.depth].reader
					))
						return 7;
			}
        // Neither a known key nor a reference, so the dictionary is expected to close.
        return 0;
    }

	@Override
	public final void attach(PdfCursor context) throws IOException 
    {
        this.context = context;
	    context.handler.startCreatorSubtypeDictionary(
				context.frames[context.depth]
				.generation, this);
    }

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
        this.context = context;
		context.handler.endCreatorSubtypeDictionary(context.frames[context.depth]
				.generation);
	}

}
