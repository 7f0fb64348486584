/*
 * Reads an unsigned 16-bit tag and one byte from the current parse frame's stream, keeping the
 * stream and start offset so writeData can overwrite the same bytes in place. register and
 * unregister report the record to the context's current owner, and process opens no child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class AttachList implements DataWriter, java.lang.Cloneable, Word8Record
{
final Word8Transform transform;

public int tag;
public short value;

public AttachList(Word8Transform transform)
{	this.transform = transform;
}

public AttachList()
{	this.transform = null;
}

@Override
public final
void read(ParseContext context)
 throws IOException
{
	try
	{
		stream = context.frames[context.depth].stream;
		// Captured before the reads advance the stream; writeData seeks back to it.
		offset = stream.getPosition();
		
		tag = stream.getUnsignedShort();

		value = stream.getUnsignedByte();


	}
	catch (IOException e)
	{	throw new TransformException(context.toString(), e);
	}

}

@Override
public void reset(ParseContext context) throws IOException
{
}

/*
	Write back data 
*/
@Override
public final
void writeData()
 throws IOException
{
	// Valid only after read has set stream and offset; the cast also needs that stream to be a
	// WritableStream.
	stream.setPosition(offset);
	
	((WritableStream) stream).putUnsignedShort(tag);

	((WritableStream) stream).putUnsignedByte(value);

}

public RandomAccessReader	stream;
public long	offset;

@Override
public final
Object clone()
{
	try
	{	AttachList ret = (AttachList) super.clone();
		// The copy still shares stream and offset, so its writeData targets the same bytes as the
		// original's.
		ret.owner = null;
	
		return ret;
	}
	catch (CloneNotSupportedException e)
	{	throw new Error("Can't happen???");
	}
}
	public ParseContext owner;
	@Override
	public final void register(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.visitAttachList(	context.frames[context.depth].elementIndex,
			this
		);
	}
	@Override
	public final void unregister(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.endAttachList(context.frames[context.depth].elementIndex);
	}

@Override
public final
int process(ParseContext context)
 throws IOException
{
	return 0;
}

}
