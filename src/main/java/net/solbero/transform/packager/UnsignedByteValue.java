/*
 * Reads an unsigned byte from the current frame's reader. It later passes the byte to the sink as
 * a short value, keyed by the frame's element index.
 */
package net.solbero.transform.packager;

import java.io.IOException;

public final class UnsignedByteValue implements net.solbero.transform.packager.Element2
{
	/**
	 * A short holds the full unsigned byte range, 0 to 255, which a Java byte cannot.
	 */
	short value;

	public void read (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		value =
			t.frames [t.depth].reader.getUnsignedByte ();
	}

	public void emit (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		// With no sink set, nothing is sent.
		if (t.sink != null)
		{
			t.sink.setShortValue (t.frames [t.depth].elementIndex, value);
		}
	}

	public void emitStart (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		if (t.sink != null)
		{
			t.sink.endShortValue (t.frames [t.depth].elementIndex);
		}
	}

	public void finish (net.solbero.transform.packager.PackagerCursor t)
	{
	}

	/**
	 * Always reports a size of zero.
	 */
	public int getSize (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		return 0;
	}
}
