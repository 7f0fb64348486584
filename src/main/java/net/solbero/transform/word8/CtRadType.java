/*
 * Reads a kind, a length and six bytes from the current parse frame's stream and can rewrite them
 * at their original offset. process begins child frames through
 * context.transform.byteArrayRecord2, one per pass, until the frame's counter reaches its limit,
 * keeping the frame's previous counter saved meanwhile.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class CtRadType implements DataWriter, java.lang.Cloneable, Word8Record
{
final Word8Transform transform;

public int kind;
public int length;

public int[] data;

public CtRadType(Word8Transform transform)
{	this.transform = transform;
}

public CtRadType()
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
		
		kind = stream.getUnsignedShort();

		length = stream.getUnsignedShort();
		// Sets the limit of the frame one level deeper before any child is begun.
		context.frames[context.depth + 1].limit = length;

		// Exactly six bytes are read no matter what length holds; writeData writes back however
		// many entries data has.
		data = new int[6];
		for (int i = 0; i < data.length; ++i)
			data[i] = stream.getUnsignedByte();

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
	
	((WritableStream) stream).putUnsignedShort(kind);

	((WritableStream) stream).putUnsignedShort(length);

	for (int i = 0; i < data.length; ++i)
		((WritableStream) stream).putUnsignedByte((short) data[i]);

}

public RandomAccessReader	stream;
public long	offset;

@Override
public final
Object clone()
{
	try
	{	CtRadType ret = (CtRadType) super.clone();
		ret.owner = null;
	

		// data is copied so changing the clone's bytes leaves the original's array alone.
		ret.data 	= (data == null) ? null :
						(data.clone());
						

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
		context.currentOwner.visitCtRadType(	context.frames[context.depth].elementIndex,
			this
		);
	}
	@Override
	public final void unregister(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.endCtRadType(context.frames[context.depth].elementIndex);
	}

@Override
public final
int process(ParseContext context)
 throws IOException
{
	ParseFrame frame = context.frames[context.depth];
	int ret = -1;
	
	// one child record per call until the counter reaches the frame's limit
	for (frame.pending = false; ret < 0; )
		switch (frame.state)
		{
		case 1:
		case 2:
		case 3:
			frame.savedCounter = frame.counter;
			frame.counter = 0;
			frame.state = 5;
			break;
		case 4:
			++frame.counter;
		// Worked case with limit 2: from state 1 the counter becomes 0, so a child begins and
		// state becomes 4; the next pass raises the counter to 1 and begins another; the pass
		// after that reaches 2, restores the saved counter and returns 0 via state 0. With limit 0
		// no child begins.
		case 5:
			if (frame.counter ==
				context.frames[context.depth].limit)
			{
				frame.counter = frame.savedCounter;
				frame.state = 0;
				break;
			}
			frame.state = 4;
			ret = context.beginFrame(81
									,context.transform.byteArrayRecord2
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
