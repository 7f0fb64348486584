/*
 * Reads a run of unsigned bytes into an int array and can write them back in place; the count is
 * the uncompressed length of the LocalFileHeader two frames above the cursor's frame. read must
 * run before writeData or clone, since it sets stream, startPosition and bytes. write and
 * writeDefault keep the cursor and report to its handler, and step always returns 0.
 */
package net.solbero.transform.zip;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayField implements
	Cloneable,
	DataWriter,
	ZipItemHandler



{
////////////////////////
// Member variables   //
////////////////////////

	final ZipTransform transform;
	public int[] bytes;
	public ZipCursor cursor;				public RandomAccessReader stream;
    public long startPosition;


//////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////

public ByteArrayField(final ZipTransform owner)
{
   transform = owner;
}

public ByteArrayField()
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


      // The count comes from the frame at depth-2, which must hold a LocalFileHeader for the cast
      // to work; 100000 is accepted, and 100001 throws before any array is allocated.
      if(((LocalFileHeader)cursor.frames[cursor.depth-2].block).getUncompressedLength(cursor, cursor.depth-2) > 100000)
      {
      	throw new TransformException("Attempted to allocate an array of " + ((LocalFileHeader)cursor.frames[cursor.depth-2].block).getUncompressedLength(cursor, cursor.depth-2) + " items. The limit is 100000 items");
      }
      bytes = new int[(int)((LocalFileHeader)cursor.frames[cursor.depth-2].block).getUncompressedLength(cursor, cursor.depth-2)];
      for(int i = 0; i < bytes.length; ++i)
      {
      	bytes[i] = stream.getUnsignedByte();

      }


}
catch(java.io.IOException e)
{
	throw new TransformException(cursor.toString(), e);
}
}


public final void writeData() throws java.io.IOException
{
	// Rewinds to where read began and writes bytes.length bytes over the original ones; stream
	// must also be a WritableStream for the cast below to work.
	stream.setPosition(startPosition);
     for(int i = 0; i < bytes.length; ++i)
      {
			((WritableStream)stream).putUnsignedByte((short)bytes[i]);

      }
}


///////////////////////////////////
// Cloneable implementation
///////////////////////////////////

public final Object clone()
{
	try
	{
		ByteArrayField cl = (ByteArrayField)super.clone();
		cl.cursor = null;
    // The copy gets its own array, so edits to one don't reach the other, but both share stream
    // and startPosition.
    cl.bytes = ((bytes == null) ? null : bytes.clone());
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
	// Hands this object itself to the handler, whose override can change the public bytes array
	// before writeData runs.
	cursor.handler.visitByteArrayField(cursor.frames[cursor.depth].state, this);
}

public final void writeDefault(ZipCursor cursor)
	throws java.io.IOException
{
	this.cursor = cursor;
	cursor.handler.endByteArrayField(cursor.frames[cursor.depth].state);
}


//////////////////////////////////////////
// ZipItemHandler implementation
//////////////////////////////////////////

public final int step(final ZipCursor cursor)
	throws java.io.IOException
{
	return 0;
}

}
