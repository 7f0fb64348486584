/*
 * Reads an unsigned 16-bit tag and a signed 16-bit value from the current parse frame's stream and
 * can rewrite both at the offset they were read from. register and unregister notify the context's
 * current owner, and process returns 0 at once, so no child frame follows.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class CtAccType implements DataWriter, java.lang.Cloneable, Word8Record
{
final Word8Transform transform;

public int tag;
public short value;

public CtAccType(Word8Transform transform)
{	this.transform = transform;
}

public CtAccType()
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
		// Kept so writeData can seek back after read has advanced past tag and value.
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
	// Needs read to have run and the stream to be a WritableStream; value goes back through
	// putShort, matching the getShort used to read it.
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
	{	CtAccType ret = (CtAccType) super.clone();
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
		context.currentOwner.visitCtAccType(	context.frames[context.depth].elementIndex,
			this
		);
	}
	@Override
	public final void unregister(ParseContext context)
	 throws IOException
	{	this.owner = context;
		context.currentOwner.endCtAccType(context.frames[context.depth].elementIndex);
	}

@Override
public final
int process(ParseContext context)
 throws IOException
{
	return 0;
}

}
