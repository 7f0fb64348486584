package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;

/**
 * Root record handler of an Office crypto stream. It detects which kind of
 * encryption header the stream holds and hands it to the matching handler.
 */
public final class StreamRecord implements Cloneable, DataWriter, RecordHandler
{
	final OfficeCryptoTransform transform;
	public RecordCursor readPosition;

	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public StreamRecord (OfficeCryptoTransform libreOwner)
	{
		transform =
			libreOwner;
	}

	public StreamRecord ()
	{
		transform = null;
	}

	/**
	 * This method stores the stream and read position of the current frame.
	 */
	public final void read (RecordCursor t) throws IOException
	{
		try
		{
			stream =
				t.frames [t.depth].stream;

			// Mark the position:
			position =
				stream.getPosition ();
		}
		catch (IOException e)
		{
			// The exception carries the cursor's tag path to show where reading failed.
			throw new TransformException (t.toString (), e);
		}
	}

	/**
	 * This method moves the stream back to the stored read position.
	 */
	public final void writeData () throws IOException
	{
		// Only valid after read has stored a stream; otherwise stream is null.
		stream.setPosition (position);
	}

	/**
	 * This method creates a copy of this object.
	 */
	public final Object clone ()
	{
		try
		{
			StreamRecord clone =
				(StreamRecord) super.clone ();

			// The clone is not bound to any cursor until its own begin or end runs.
			clone.readPosition =
				null;

			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error ("Can't happen???");
		}
	}

	public void complete (RecordCursor t) throws IOException
	{
	}

	/**
	 * This is the begin method. Reports the start of the record to the listener.
	 */
	public final void begin (RecordCursor t) throws IOException
	{
		// The last cursor that reported this record is remembered.
		readPosition =
			t;

		t.listener.visitBaseRecord (t.frames [t.depth].offset, this);
	}

	/**
	 * This is the end method. Reports the end of the record to the listener.
	 */
	public final void end (RecordCursor t) throws IOException
	{
		readPosition =
			t;

		t.listener.endBaseRecord (t.frames [t.depth].offset);
	}

	/**
	 * This method moves to the next embedded record and returns its tag, or 0
	 * when there are no more.
	 */
	public final int advance (RecordCursor t) throws IOException
	{
		int tag = -1;
		ParseState state = t.frames [t.depth];

		// Remove the value indicator so that we don't get in a loop:
		state.hasValue =
			false;

		// We loop until we hit the state that provides data.
		while (tag < 0)
		{
			switch (state.state)
			{
				case 0:
					// No more records:
					tag = 0;
					break;

				case 1:
				case 2:
					state.state = resolveType (t);
					break;

				case 3:
					// The state drops to 0 before returning so the next call reports no more
					// records.
					state.state = 0;
					tag = t.beginRecord (3, t.transform.dataIntegrityHandler);
					break;

				case 4:
					state.state = 0;
					tag = t.beginRecord (4, t.transform.agileVersionHandler);
					break;

				// Unknown states end the walk on the next pass.
				default:
					t.frames [t.depth].state =
						0;
					break;
			}
		}

		return tag;
	}

    // Returns the state for the detected header kind, or 0 if none matches.
    private int resolveType (RecordCursor t) throws IOException
    {
        int tag = 0;

        // verMajor and verMinor are not read here.
        int verMajor = 0;
        int verMinor = 0;

        if (EncryptionVersionRecord.isEncryptedStream (t.transform, t.frames [t.depth].stream))
        {
            tag = 3;
        }
        else if (AgileVersionHeader.isAgileVersionHeader (t.transform, t.frames [t.depth].stream))
        {
            tag = 4;
        }

        return tag;
    }
}
