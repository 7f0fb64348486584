/*
 * read saves the stream position and writeData moves the stream back to it. step drives the parse
 * of a run of central directory headers followed by signed record blocks. It is a resumable state
 * machine on the current frame: each call runs until it starts a child node or reaches step 0, and
 * the next call picks up from frame.step. frame.height keeps the outer value of frame.bitCount
 * while bitCount counts iterations.
 */
package net.solbero.transform.zip;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionRestorer implements
	Cloneable,
	DataWriter,
	ZipItemHandler



{
////////////////////////
// Member variables   //
////////////////////////

	final ZipTransform zipTransform;
	public ZipCursor currentState;				public RandomAccessReader stream;
    public long savedPosition;


//////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////

public PositionRestorer(final ZipTransform owner)
{
   zipTransform = owner;
}

public PositionRestorer()
{
   zipTransform = null;
}

////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////

    public final void read(ZipCursor cursor)
	throws java.io.IOException
{

try
{
   stream = cursor.frames[cursor.depth].stream;
       savedPosition = stream.getPosition();



}
catch(java.io.IOException e)
{
	throw new TransformException(cursor.toString(), e);
}
}


public final void writeData() throws java.io.IOException
{
	stream.setPosition(savedPosition);

}


///////////////////////////////////
// Cloneable implementation
///////////////////////////////////

public final Object clone()
{
	try
	{
		PositionRestorer cl = (PositionRestorer)super.clone();
		cl.currentState = null;
		return cl;
	}
	catch(CloneNotSupportedException c)
	{
		throw new Error("Can't happen???");
	}
}

public void finish(ZipCursor cursor)
       throws java.io.IOException
{
}

public final void write(ZipCursor cursor)
	throws java.io.IOException
{
	currentState = cursor;
	cursor.handler.visitPositionRestorer(cursor.frames[cursor.depth].state, this);
}

public final void writeDefault(ZipCursor cursor)
	throws java.io.IOException
{
	currentState = cursor;
	cursor.handler.endPositionRestorer(cursor.frames[cursor.depth].state);
}


//////////////////////////////////////////
// ZipItemHandler implementation
//////////////////////////////////////////

public final int step(final ZipCursor cursor)
	throws java.io.IOException
{
	int event = -1;

	ParseState frame = cursor.frames[cursor.depth];
	frame.finished = false;

	// The loop continues only while no event has been produced, so steps that only move state (1,
	// 6 or a failed check) run on within the same call.
	while(event < 0)
		switch(frame.step)
		{
				case 0:
					event = 0;
					break;

			// Variable repeat of central directory headers
				case 2:
				case 3:
				case 1:
					frame.height = frame.bitCount;
					frame.bitCount = 0;

					frame.step = 5;
					break;

				case 4:
					++frame.bitCount;
				case 5:
					// the first iteration is not prechecked
					if((frame.bitCount >= 1) && !CentralDirectoryHeader.isCentralDirectoryHeader(cursor.transform, frame.stream))
					{
						// Restores the saved bitCount and goes on to the signed-block loop in the
						// same call.
						frame.bitCount = frame.height;
						frame.step = 6;
						break;
					}
					frame.step = 4;
					// 18 and 19 are the positions of fileHeader and digitalSignature in
					// ZipTransform.ELEMENT_NAMES.
					event = cursor.beginNode(18, cursor.transform.centralDirectoryHeader);
					break;

			// Variable counted repeat
				case 6:
					frame.height = frame.bitCount;
					frame.bitCount = 0;

					frame.step = 8;
					break;

				case 7:
					++frame.bitCount;
				case 8:
					// Unlike the header loop, this one checks before every block, including the
					// first, so zero blocks are allowed. With two headers and one block, the calls
					// end at step 4, 4 and 7, and the next call returns 0.
					if(!SignedRecordBlock.matchesSignature(cursor.transform, frame.stream))
					{
						frame.bitCount = frame.height;
						// Step 0 ends the rule: the loop comes round to case 0 and returns event
						// 0.
						frame.step = 0;
						break;
					}
					frame.step = 7;
					event = cursor.beginNode(19, cursor.transform.signedRecordBlock);
					break;

				default:  // Shouldn't happen!
					// An unknown step is reset to 0, so the loop returns 0 on its next pass.
					cursor.frames[cursor.depth].step = 0;
					break;
		}
	return event;
}


//////////////////////////////////////
// Rule Support functions
//////////////////////////////////////

public static boolean matchesAt(final ParentedTransform transform, final RandomAccessReader stream)
	throws java.io.IOException
{
	return CentralDirectoryHeader.isCentralDirectoryHeader(transform, stream);
}

}
