/*
 * Decodes and re-encodes one picture record in a parse frame's stream. read takes a 46-byte header
 * at the current position: sizes, 14 adjustment bytes, bounds, text margins, a packed wrap/flag
 * byte and a flags byte. It then jumps to frame start + 62 for three crop shorts and, for record
 * type 0x0044, maps the rest of the record as an escher data range. writeData writes the same
 * fields back at the offsets read saved, so read must come first. process starts numbered child
 * frames, one per call, and register and unregister report the record to the context's current
 * owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class EscherPictureRecord implements Cloneable, DataWriter, Word8Record {
  // transform that created this record (null for the no-argument constructor)
  final Word8Transform parentTransform;

  public int recordSize;
  public short recordType;
  public short options;
  public short width;
  public short height;
  public short rotation;
  /**
   * Read always allocates 14 entries, each 0 to 255; writeData writes one byte per element, so any
   * other length shifts every field written after it.
   */
  public int[] adjustments;
  public short left;
  public short top;
  /**
   * An int because it holds an unsigned 16-bit value, 0 to 65535; bottom works the same way.
   */
  public int right;
  public int bottom;
  public short dxTextLeft;
  public short dyTextTop;
  public short dxTextRight;
  public short dyTextBottom;
  // low 4 bits of the packed byte
  public int wrapType;
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;
  public boolean flagD;
  public short flagsByte;
  public short cropLeft;
  // frame start + 62, where the trailing shorts are stored
  public long childOffset;
  public short cropTop;
  public short cropRight;
  // range of the stream holding the escher data (record type 0x44 only)
  public RandomAccessReader escherSource;
  /**
   * Set only when the last read saw record type 0x0044.
   */
  public boolean hasEscherData;
  // context this record was last registered or unregistered with
  public ParseContext context;
  // stream the record was read from
  public RandomAccessReader stream;
  // stream position where the record starts
  public long offset;

  public EscherPictureRecord(Word8Transform owner) {
    super();
    this.parentTransform = owner;
  }

  public EscherPictureRecord() {
    super();
    this.parentTransform = null;
  }

    // instantiate an escher transform reading from
    // the escher data range
    public final CursorProducingTransform createEscherTransform()
    throws IOException
    {
	// Relies on escherSource as set by read, and read leaves that field unchanged for other record
	// types, so check hasEscherData first.
	ParentedTransform tho;
	tho = TransformType.newTransform
	    (TransformType.ESCHER_TRANSFORM);
	((StreamConsumingTransform)tho).setSource
	    (escherSource);
	return((CursorProducingTransform)tho);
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
		// The following are temporaries for accumulating
		// "nybble"-size fields.
		int lshift;
		int ldata;
	try {
	    // set up instance variables
	    stream = context.frames[context.depth].stream;
	    offset = stream.getPosition();
        recordSize = stream.getInt();
		recordType = stream.getShort();
		options = stream.getShort();
		width = stream.getShort();
		height = stream.getShort();
		rotation = stream.getShort();
        adjustments = new int[ 14 ];
		// construct sub-array
		{
		  int index;
		  for(index = 0; 
		      index < adjustments.length;
		      index++)
		  {
            adjustments[index] = stream.getUnsignedByte();
		  }
		}
		left = stream.getShort();
		top = stream.getShort();
		right = stream.getUnsignedShort();
		bottom = stream.getUnsignedShort();
		dxTextLeft = stream.getShort();
		dyTextTop = stream.getShort();
		dxTextRight = stream.getShort();
		dyTextBottom = stream.getShort();
		// One byte is bit-unpacked: wrapType takes bits 0 to 3 and flagA to flagD take bits 4 to
		// 7. lshift falls 8, 4, 3, 2, 1, so no refill branch fires and only one byte is consumed.
		// Example: 0x93 gives wrapType 3 with flagA and flagD true.
		lshift = 0;
		ldata = 0;
		while( lshift < 4 )
		{
		  ldata =
		      (stream.getUnsignedByte() << lshift) |
		      ldata;
		  lshift += 8;
		}
		wrapType = ldata & 15;
		ldata >>= 4;
		lshift -= 4;
		if( lshift == 0 )
		{
		  ldata = stream.getUnsignedByte();
		  lshift += 8;
		}
		flagA = (ldata & 1) != 0;
		ldata >>= 1;
		lshift -= 1;
		if( lshift == 0 )
		{
		  ldata = stream.getUnsignedByte();
		  lshift += 8;
		}
		flagB = (ldata & 1) != 0;
		ldata >>= 1;
		lshift -= 1;
		if( lshift == 0 )
		{
		  ldata = stream.getUnsignedByte();
		  lshift += 8;
		}
		flagC = (ldata & 1) != 0;
		ldata >>= 1;
		lshift -= 1;
		if( lshift == 0 )
		{
		  ldata = stream.getUnsignedByte();
		  lshift += 8;
		}
		flagD = (ldata & 1) != 0;
		ldata >>= 1;
		lshift -= 1;
		// This byte ends the 46-byte header: 14 bytes of int and shorts, 14 adjustment bytes, 16
		// bytes of bounds and margins, then the packed byte and this one.
		flagsByte = stream.getUnsignedByte();
		// Measured from the frame's position rather than from offset; bytes between the header end
		// and this point are neither read nor rewritten.
		childOffset = context.frames[context.depth].position + 62;

		stream.setPosition(childOffset);
		
        cropLeft = stream.getShort();
		cropTop = stream.getShort();
		cropRight = stream.getShort(); 
        if( recordType == (short)0x0044)
        {
		    // The length is recordSize minus the bytes consumed since the frame start, so the
		    // range runs to the record's end. Example: recordSize 100 with the stream at frame
		    // start + 68 gives 32 bytes, which the next statement skips.
		    escherSource = StreamFactory.createRange
									(stream,
									stream.getPosition(),
									( recordSize - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position)
									)
								);
				// skip over the escher data
				stream.setPosition(stream.getPosition() + (recordSize - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position)));
		        hasEscherData = true;
		}
		else
		{
		    hasEscherData = false;
		}
	} catch (IOException e) {
	    throw new TransformException(context.toString(), e);
	}
    }

    @Override
    public final void writeData() throws IOException
    {
	long pos;

	// The following are temporaries for accumulating
	// "nybble"-size fields.
	int lshift;
	int ldata;

	// The stream must implement WritableStream, or each cast below throws ClassCastException.
	pos = offset;
	stream.setPosition(pos);
		((WritableStream)stream).putInt(recordSize);
		((WritableStream)stream).putShort(recordType);
		((WritableStream)stream).putShort(options);
		((WritableStream)stream).putShort(width);
		((WritableStream)stream).putShort(height);
		((WritableStream)stream).putShort(rotation);
		{
		  int index;
		  for(index = 0;
		      index < adjustments.length;
		      index++)
		  {
		    ((WritableStream)stream).putUnsignedByte(
			(short)(adjustments[index]));
		  }
		}
		((WritableStream)stream).putShort(left);
		((WritableStream)stream).putShort(top);
		((WritableStream)stream).putUnsignedShort(right);
		((WritableStream)stream).putUnsignedShort(bottom);
		((WritableStream)stream).putShort(dxTextLeft);
		((WritableStream)stream).putShort(dyTextTop);
		((WritableStream)stream).putShort(dxTextRight);
		((WritableStream)stream).putShort(dyTextBottom);
		// Packing mirrors read: a byte is emitted only when lshift reaches 8, which happens after
		// flagD, so wrapType 3 with flagA and flagD set writes 0x93. wrapType must stay within 0
		// to 15, since any higher bits are ORed into the flag bits.
		lshift = 0;
		ldata = 0;
		ldata |= wrapType << lshift;
		lshift += 4;
		while( lshift >= 8 )
		{
		  ((WritableStream)stream).putUnsignedByte(
		      (short)(ldata & 255));
		  ldata >>>= 8;
		  lshift -= 8;
		}
		ldata |= ((flagA) ? 1 : 0) << lshift;
		lshift += 1;
		while( lshift >= 8 )
		{
		  ((WritableStream)stream).putUnsignedByte(
		      (short)(ldata & 255));
		  ldata >>>= 8;
		  lshift -= 8;
		}
		ldata |= ((flagB) ? 1 : 0) << lshift;
		lshift += 1;
		while( lshift >= 8 )
		{
		  ((WritableStream)stream).putUnsignedByte(
		      (short)(ldata & 255));
		  ldata >>>= 8;
		  lshift -= 8;
		}
		ldata |= ((flagC) ? 1 : 0) << lshift;
		lshift += 1;
		while( lshift >= 8 )
		{
		  ((WritableStream)stream).putUnsignedByte(
		      (short)(ldata & 255));
		  ldata >>>= 8;
		  lshift -= 8;
		}
		ldata |= ((flagD) ? 1 : 0) << lshift;
		lshift += 1;
		while( lshift >= 8 )
		{
		  ((WritableStream)stream).putUnsignedByte(
		      (short)(ldata & 255));
		  ldata >>>= 8;
		  lshift -= 8;
		}
		((WritableStream)stream).putUnsignedByte(flagsByte);
            
        stream.setPosition(childOffset);
		((WritableStream)stream).putShort(cropLeft);
		((WritableStream)stream).putShort(cropTop);
		((WritableStream)stream).putShort(cropRight); 
            
        if( hasEscherData)
		{
                // the escher data itself is not rewritten here
        }
    }

  @Override
  public final Object clone()
  {
    try
    {
      EscherPictureRecord result = (EscherPictureRecord) super.clone();
      // super.clone shares stream and escherSource by reference; adjustments gets its own array,
      // and the copy has no context until register or unregister sets one.
      result.context = null;
			result.adjustments = (adjustments == null) ? null : adjustments.clone();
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
    context.currentOwner.visitEscherPictureRecord(context.frames[context.depth].elementIndex,
                                     this);
  }

  // removes this record from the context's current owner
  @Override
  public final void unregister(ParseContext context) throws IOException
  {
    this.context = context;

		context.currentOwner.endEscherPictureRecord(
        context.frames[context.depth].elementIndex);
  }

	// steps through the child frames 171..174, one per call
	@Override
	public final int process(ParseContext tc) throws IOException
	{
		int target = -1;
		ParseFrame frame = tc.frames[tc.depth];

		// The loop runs until a branch yields a non-negative target. A negative result from
		// beginFrame moves on to the next state within the same call, and an unknown state is
		// reset to 0 so the next pass returns 0.
		frame.pending = false;
		while( target < 0 )
		{
			switch( frame.state )
			{
				case 0:
					target = 0;
					break;
				case 1:
				// Needs depth of at least 1. It seeks 46 bytes past the enclosing frame's position
				// before the first child; state 3 skips this seek.
				case 2:
					// reposition 46 bytes past the start of the enclosing frame
					frame.stream.setPosition(
							tc.frames[tc.depth-1].position
							+46
						);
					// fall through
				case 3:
					frame.state = 4;
                		      target = tc.beginFrame(171, tc.transform.word8Entry11);
					break;
				case 4:
					frame.state = 5;
                		      target = tc.beginFrame(172, tc.transform.word8Entry11);
					break;
				case 5:
					frame.state = 6;
                		      target = tc.beginFrame(173, tc.transform.word8Entry11);
					break;
				case 6:
					// After the fourth child the state is 0, so the next call returns 0 without
					// starting a frame.
					frame.state = 0;
                		      target = tc.beginFrame(174, tc.transform.word8Entry11);
					break;
				default:
					tc.frames[tc.depth].state = 0;
					break;
			}
		}
		return(target);
	}
}
