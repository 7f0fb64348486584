package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Fixed three-byte record: an unsigned 16-bit count followed by one unsigned flag byte, rewritten
 * in place at the offset it was read from.
 */
public final class IntShortCountRecord implements Cloneable, DataWriter, Word8Record {
  // transform that created this record (null for the no-argument constructor)
  final Word8Transform parentTransform;

  public int count;
  public short flags;
  // context this record was last registered or unregistered with
  public ParseContext context;
  // stream the record was read from
  public RandomAccessReader stream;
  // stream position where the record starts
  public long offset;

  public IntShortCountRecord(Word8Transform owner) {
    super();
    this.parentTransform = owner;
  }

  public IntShortCountRecord() {
    super();
    this.parentTransform = null;
  }


  // interface Word8Record
    @Override
    public void reset(ParseContext context) throws IOException {
    }
  

    /**
       read in the structure's internal state
       @param lcontext A ParseContext object.
       @exception IOException If an I/O error occurred.
    */
    @Override
    public final void read(final ParseContext context) throws IOException
    {
	try {
	    // set up instance variables
	    stream = context.frames[context.depth].stream;
	    offset = stream.getPosition();
        // Unsigned reads widen the field: 0xFFFF arrives as 65535, which is why count is an int
        // and flags a short.
        count = stream.getUnsignedShort();
		flags = stream.getUnsignedByte();
	} catch (IOException e) {
	    // Any read failure is rethrown with the context's description so the failing position in
	    // the parse can be reported.
	    throw new TransformException(context.toString(), e);
	}
    }

    @Override
    public final void writeData() throws IOException
    {
	long pos;

	pos = offset;
	// Writing goes back to the original offset, so read must have run first; stream must also be
	// writable or the cast below throws ClassCastException.
	stream.setPosition(pos);
		((WritableStream)stream).putUnsignedShort(count);
		((WritableStream)stream).putUnsignedByte(flags);
    }

  @Override
  public final Object clone()
  {
    try
    {
      IntShortCountRecord result = (IntShortCountRecord) super.clone();
      // The copy keeps stream and offset, so writing it overwrites the same bytes as the source
      // record; only the registration context is dropped.
      result.context = null;
      return(result);
    }
    catch(CloneNotSupportedException e)
    {
      // can't happen--this class implements Cloneable
      throw(new Error("Can't happen???"));
    }
  }


  // registers this record with the context's current owner under the frame's key
  @Override
  public final void register(ParseContext context) throws IOException
  {
    this.context = context;
    context.currentOwner.visitIntShortCountRecord(context.frames[context.depth].elementIndex,
                                     this);
  }

  // removes this record from the context's current owner
  @Override
  public final void unregister(ParseContext context) throws IOException
  {
    // The context is recorded even on removal, so it reflects the last registration call rather
    // than current membership.
    this.context = context;

		context.currentOwner.endIntShortCountRecord(
        context.frames[context.depth].elementIndex);
  }

	@Override
	public final int process(ParseContext tc) throws IOException
	{
		// This record has no child frames, so processing ends immediately with target 0.
		return 0;
	}
}
