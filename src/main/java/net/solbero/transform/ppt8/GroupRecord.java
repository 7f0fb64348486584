package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record header that may hold child records; version 15 marks a container whose children are
 * parsed one by one in process.
 */
public final class GroupRecord implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform transform;
	public int version;
	public int instance;
	public int type;
	public int length;
	public short shortValue;
	/** true when the record is not a container (version other than 15) */
	public boolean hasData;
	/** information describing the record being processed */
	public RecordCursor context;
	/** access to the raw data being processed */
	public RandomAccessReader stream;
	/** offset to the start of the information being processed */
	public long startPosition;

	public GroupRecord( Ppt8Transform owner )
	{
		transform = owner;
	}
	public GroupRecord( ) { transform = null; }

	@Override
	public final void read( RecordCursor h ) throws IOException
	{
					int bits = 0;
					int shift = 0;
					try
					{
					stream = h.records[h.depth].stream;
					startPosition = stream.getPosition();
					//Get bytes for this field
					while (shift < 4)
					{
					   bits |= stream.getUnsignedByte() << shift;
					   shift += 8;
					}
					this.version = (bits & 0xf);
					bits = bits >> 4;
					shift -= 4;
					 // The next frame keeps the version as mode so process can decide whether to
					 // iterate children.
					 h.records[h.depth+1].mode = this.version; 
					//Get bytes for this field
					while (shift < 12)
					{
					   bits |= stream.getUnsignedByte() << shift;
					   shift += 8;
					}
					this.instance = (bits & 0xfff);
					bits = bits >> 12;
					shift -= 12;
					this.type = stream.getUnsignedShort();
					this.length = stream.getInt();
					 h.records[h.depth+1].length = this.length; 
					// Only a version of 15 is treated as a container; any other value leaves
					// hasData true and shortValue set to 1.
					if( version != 15 )
					{
						shortValue = (short)1;
						hasData = true;
					}
					else this.hasData = false;
					}
					catch( IOException e ) { throw new TransformException( h.toString(), e ); }
	}

	@Override
	public final void writeData( ) throws IOException
	{
			stream.setPosition(startPosition);
					
					int bitBuffer = 0;
					/* Start with a zero bit counter */
					int shift = 0;
					/* Old shift count */
					int nshift = shift;
					shift += 4;
					bitBuffer |= version<<nshift;
					while (shift >= 8)
					{
					//	Output a complete byte to the stream
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					//  Discard the written byte from the 'bit buffer'
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 12;
					bitBuffer |= instance<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					((WritableStream)stream).putUnsignedShort(type);
					((WritableStream)stream).putInt(length);
					// Only the 8-byte header is rewritten here in either case.
					if( hasData )
					{
					}
	}

	@Override
	public final Object clone( )
	{
		try
		{
			GroupRecord c = (GroupRecord)super.clone();
			c.context = null;
			return c;
		}
		catch( CloneNotSupportedException e ) { throw new Error( "Can't happen???" ); }
	}

	@Override
	public void postRead( RecordCursor h ) throws IOException
	{
	}

	@Override
	public final void attach( RecordCursor h ) throws IOException { context = h; h.handler.visitGroupRecord( h.records[h.depth].index, this ); }
	@Override
	public final void detach( RecordCursor h ) throws IOException { context = h; h.handler.endGroupRecord( h.records[h.depth].index ); }


	/**
	 * State machine: states 1 and 2 start the child loop, 3 counts a finished child, 4 tests for
	 * more, 0 skips the parent past the record and ends.
	 */
	@Override
	public final int process( RecordCursor h ) throws IOException
	{
			ParseFrame frame = h.records[h.depth];
			int result = -1;
			frame.dirty = false;
			while (result < 0)
			{
				switch (frame.state)
				{
					case 0:
						/* Move the parent stream past this record's header and body */
						h.records[h.depth-1].stream.setPosition( h.records[h.depth-1].startOffset + (h.records[h.depth].length + 8));
						result = 0;
						continue;
					case 1:
					case 2:
						// Non-container records go straight to the final skip without reading
						// children.
						if (h.records[h.depth].mode != 15)
						{
							frame.state = 0;
							continue;
						}
						/* Start of the loop over the child records */
						frame.markPosition = frame.stream.getPosition();
						frame.savedCount = frame.count;
						frame.count = 0;
						frame.state = 4;
						continue;
					case 3:
						frame.count++;
						// fall through
					case 4:
						// Stops at end of data or once the children have consumed length bytes, so
						// overrunning lengths cannot read past the stream.
						if (!Ppt8StreamHandler.hasMore(h.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= h.records[h.depth].length)
						{
							/* Loop exit point */
							frame.count = frame.savedCount;
							frame.state = 0;
							continue;
						}
						break;
					case 5:
						break;
					default:
						h.records[h.depth].state = 0;
						continue;
				}
				/* Push a new parse for the next child record */
				frame.state = 3;
				result = h.setCurrentHandler(5, h.parentTransform.ppt8StreamHandler);
			}
			return result;
	}
}
