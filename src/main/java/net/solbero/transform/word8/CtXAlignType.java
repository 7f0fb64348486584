/*
 * Reads an unsigned 16-bit tag and two separate bytes from the current parse frame's stream,
 * remembering the start offset so writeData can overwrite tag, firstByte and secondByte in that
 * order. Registration passes the record to the context's current owner, keyed by the frame's
 * element index, and process begins one child frame via context.transform.packedBits16.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class CtXAlignType implements DataWriter, java.lang.Cloneable, Word8Record
{
final Word8Transform transform;

public int tag;
public short firstByte;
public short secondByte;

public CtXAlignType(Word8Transform transform)
{	this.transform = transform;
}

public CtXAlignType()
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
		offset = stream.getPosition();
		
		tag = stream.getUnsignedShort();

		firstByte = stream.getUnsignedByte();

		// The two bytes are kept apart rather than joined into one number, and writeData puts them
		// back in the same order.
		secondByte = stream.getUnsignedByte();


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
	// Requires a prior read and a stream that is also a WritableStream.
	stream.setPosition(offset);
	
	((WritableStream) stream).putUnsignedShort(tag);

	((WritableStream) stream).putUnsignedByte(firstByte);

	((WritableStream) stream).putUnsignedByte(secondByte);

}

public RandomAccessReader	stream;
public long	offset;

@Override
public final
Object clone()
{
	try
	{	CtXAlignType ret = (CtXAlignType) super.clone();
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
		context.currentOwner.visitCtXAlignType(	context.frames[context.depth].elementIndex,
			this
		);
	}
	@Override
	public final void unregister(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.endCtXAlignType(context.frames[context.depth].elementIndex);
	}

@Override
public final
int process(ParseContext context)
 throws IOException
{
	int ret = -1;
	ParseFrame frame = context.frames[context.depth];
	// Ends only with ret of zero or more: states 1 to 3 move to 0 and begin the child, a negative
	// result loops back to state 0, which gives 0, and other states are reset to 0.
	for (frame.pending = false; ret < 0; )
		switch (frame.state)
		{
		case 1:
		case 2:
		case 3:
			frame.state = 0;
			ret = context.beginFrame(193
									,context.transform.packedBits16
			);
			break;
		case 0:
			ret = 0;
			break;
		default:
			context.frames[context.depth].state = 0;
		}
	return ret;
}

}
