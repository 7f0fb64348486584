/*
 * Reads an unsigned int from the current frame's reader. It later passes the int to the sink as a
 * long value, keyed by the frame's element index.
 */
package net.solbero.transform.packager;

import java.io.IOException;

public final class UnsignedIntValue implements net.solbero.transform.packager.Element2
{
	/**
	 * A long holds the full unsigned int range, 0 to 4294967295, which a Java int cannot.
	 */
	long value;

	public void read (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		value =
			t.frames [t.depth].reader.getUnsignedInt ();
	}

	public void emit (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		// With no sink set, nothing is sent.
		if (t.sink != null)
		{
			t.sink.setLongValue (t.frames [t.depth].elementIndex, value);
		}
	}

	public void emitStart (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		if (t.sink != null)
		{
			t.sink.endLongValue (t.frames [t.depth].elementIndex);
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
