/*
 * Reads two unsigned 16-bit fields, tag and size, from the current parse frame's stream and can
 * rewrite them at the same offset. size is only stored and written back; it sets no frame limit,
 * and process returns 0 without opening a child frame. register and unregister report the record
 * to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class CtCtrlPrType implements DataWriter, java.lang.Cloneable, Word8Record
{
final Word8Transform transform;

public int tag;
public int size;

public CtCtrlPrType(Word8Transform transform)
{	this.transform = transform;
}

public CtCtrlPrType()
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
		// Start of the two fields; writeData seeks back here.
		offset = stream.getPosition();
		
		tag = stream.getUnsignedShort();

		size = stream.getUnsignedShort();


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

	((WritableStream) stream).putUnsignedShort(size);

}

public RandomAccessReader	stream;
public long	offset;

@Override
public final
Object clone()
{
	try
	{	CtCtrlPrType ret = (CtCtrlPrType) super.clone();
		// The clone shares stream and offset, so both copies rewrite the same bytes; owner is
		// cleared.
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
		context.currentOwner.visitCtCtrlPrType(	context.frames[context.depth].elementIndex,
			this
		);
	}
	@Override
	public final void unregister(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.endCtCtrlPrType(context.frames[context.depth].elementIndex);
	}

@Override
public final
int process(ParseContext context)
 throws IOException
{
	return 0;
}

}
