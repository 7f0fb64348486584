/*
 * Reads a record of signature, CRC, compressed size and uncompressed size from the current frame,
 * and keeps its start so writeData can overwrite it in place. write hands the object to the
 * cursor's handler. hasDataDescriptorSignature is a static test a caller can run before choosing
 * this rule; it reads one unsigned int and always puts the stream back where it was.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DataDescriptor2 implements
	Cloneable,
	DataWriter,
	ZipItemHandler



{
////////////////////////
// Member variables   //
////////////////////////

	final ZipTransform transform;
	public long signature;
	public long crc;
	public long compressedSize;
	public long uncompressedSize;
	public ZipCursor cursor;				public RandomAccessReader stream;
    public long startPosition;


//////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////

public DataDescriptor2(final ZipTransform owner)
{
   transform = owner;
}

public DataDescriptor2()
{
   transform = null;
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
       startPosition = stream.getPosition();
				signature = stream.getUnsignedInt();

				crc = stream.getUnsignedInt();

						// The two sizes are read with getLong, while the first two fields use
						// getUnsignedInt. writeData must keep this order and these types, or the
						// record is rewritten out of place.
						compressedSize = stream.getLong();


						uncompressedSize = stream.getLong();


}
catch(java.io.IOException e)
{
	throw new TransformException(cursor.toString(), e);
}
}


public final void writeData() throws java.io.IOException
{
	// Writing starts at startPosition, not wherever the stream was left, and stream must be a
	// WritableStream.
	stream.setPosition(startPosition);
			((WritableStream)stream).putUnsignedInt(signature);

		 	((WritableStream)stream).putUnsignedInt(crc);

				((WritableStream)stream).putLong(compressedSize);

				((WritableStream)stream).putLong(uncompressedSize);

}


///////////////////////////////////
// Cloneable implementation
///////////////////////////////////

public final Object clone()
{
	try
	{
		DataDescriptor2 cl = (DataDescriptor2)super.clone();
		// Every other field is a primitive or a shared reference, so the shallow copy from
		// super.clone() is enough.
		cl.cursor = null;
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
	this.cursor = cursor;
	cursor.handler.visitDataDescriptor2(cursor.frames[cursor.depth].state, this);
}

public final void writeDefault(ZipCursor cursor)
	throws java.io.IOException
{
	this.cursor = cursor;
	cursor.handler.endDataDescriptor2(cursor.frames[cursor.depth].state);
}


//////////////////////////////////////////
// ZipItemHandler implementation
//////////////////////////////////////////

public final int step(final ZipCursor cursor)
	throws java.io.IOException
{
	return 0;
}

//////////////////////////////////////
// Look-ahead match
//////////////////////////////////////

// Checks for the data descriptor signature at the current position without moving the stream
public static boolean hasDataDescriptorSignature(final ParentedTransform transform, final RandomAccessReader stream)
	throws java.io.IOException
{
	boolean match = true;
	long startPos = stream.getPosition();
	try
	{
		int matchCount = 0;
		int startPosOffset = 0;

		stream.setPosition(startPos + startPosOffset);

			long matchValue = stream.getUnsignedInt();

            if(matchValue != (long)0x8074B50)
            {
            	match = false;
            	matchCount = 0;

    		}


	}
	catch(IOException e)
	{
		// A read failure, such as too few bytes left, counts as no match and is not passed on.
		match = false;
	}
	finally
	{
		// Runs on every path, so a caller can probe repeatedly and its next read still starts at
		// startPos.
		stream.setPosition(startPos);
	}
	return match;
}

}
