/*
 * Reads one double from the current frame's reader. It later passes that double, keyed by the
 * frame's element index, to the cursor's sink.
 */
package net.solbero.transform.packager;

import java.io.IOException;

public final class DoubleValue implements net.solbero.transform.packager.Element2
{
	double value;

	public void read (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		value =
			t.frames [t.depth].reader.getDouble ();
	}

	public void emit (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		// With no sink set, the double is still read but no event is sent.
		if (t.sink != null)
		{
			t.sink.setDouble (t.frames [t.depth].elementIndex, value);
		}
	}

	public void emitStart (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		if (t.sink != null)
		{
			t.sink.endDouble (t.frames [t.depth].elementIndex);
		}
	}

	public void finish (net.solbero.transform.packager.PackagerCursor t)
	{
	}

	/**
	 * Always reports a size of zero, whatever was read.
	 */
	public int getSize (net.solbero.transform.packager.PackagerCursor t) throws IOException
	{
		return 0;
	}
}
