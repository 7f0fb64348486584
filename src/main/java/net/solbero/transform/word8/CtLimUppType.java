/*
 * Holds an unsigned 16-bit tag and a signed 16-bit value read from the current parse frame, and
 * writes them back over the same bytes on writeData. It notifies the context's current owner on
 * register and unregister and has no child frames, since process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class CtLimUppType implements DataWriter, java.lang.Cloneable, Word8Record
{
final Word8Transform transform;

public int tag;
public short value;

public CtLimUppType(Word8Transform transform)
{	this.transform = transform;
}

public CtLimUppType()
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
		// Saved start position; read moves the stream past both fields, so writeData must seek
		// back here.
		offset = stream.getPosition();
		
		tag = stream.getUnsignedShort();

		value = stream.getShort();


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
	stream.setPosition(offset);
	
	((WritableStream) stream).putUnsignedShort(tag);

	((WritableStream) stream).putShort(value);

}

public RandomAccessReader	stream;
public long	offset;

@Override
public final
Object clone()
{
	try
	{	CtLimUppType ret = (CtLimUppType) super.clone();
		// owner is cleared while stream, offset, tag and value are copied, so writing the clone
		// overwrites the original's bytes.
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
		context.currentOwner.visitCtLimUppType(	context.frames[context.depth].elementIndex,
			this
		);
	}
	@Override
	public final void unregister(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.endCtLimUppType(context.frames[context.depth].elementIndex);
	}

@Override
public final
int process(ParseContext context)
 throws IOException
{
	return 0;
}

}
