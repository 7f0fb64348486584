package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Same header and child-iteration logic as GroupRecord, ending with endContainerRecord3 on detach.
 */
public final class ContainerRecord3 implements Cloneable, DataWriter, RecordHandler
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

	public ContainerRecord3( Ppt8Transform owner )
	{
		transform = owner;
	}
	public ContainerRecord3( ) { transform = null; }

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
					 // Mode in the next frame carries the version, which process checks against 15
					 // before iterating children.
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
					// Version 15 means container with no own data; any other version sets hasData
					// and shortValue to 1.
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
					// Only the header bytes are written for both containers and plain records.
					if( hasData )
					{
					}
	}

	@Override
	public final Object clone( )
	{
		try
		{
			ContainerRecord3 c = (ContainerRecord3)super.clone();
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
	public final void attach( RecordCursor h ) throws IOException { context = h; h.handler.visitContainerRecord3( h.records[h.depth].index, this ); }
	@Override
	public final void detach( RecordCursor h ) throws IOException { context = h; h.handler.endContainerRecord3( h.records[h.depth].index ); }


	/**
	 * State 0 always ends the loop with result 0 after moving the parent past header plus body.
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
						// Only version 15 records loop over their children; others finish at once.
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
						// The loop ends when data runs out or the bytes read since the mark reach
						// the record length.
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
				// Each child is parsed with entryThreeHandler, and this frame resumes in state 3
				// afterwards.
				result = h.setCurrentHandler(5, h.parentTransform.ppt8StreamHandler);
			}
			return result;
	}
}
