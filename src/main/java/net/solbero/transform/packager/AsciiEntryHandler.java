/*
 * Wraps the current frame's bytes as a one-byte-per-character string in the frame's charset,
 * starting at the reader's current position and spanning the frame's length. It sends that string
 * to the cursor's sink as a string value and closes it under the same element index. It reports no
 * children.
 */
package net.solbero.transform.packager;

public final class
AsciiEntryHandler
	implements Element2
{
	net.solbero.core.EncodedString
	reader;

	@Override
	public void
	read(PackagerCursor pc)
		throws java.io.IOException
	{
		reader = new net.solbero.core.EncodedString
			(
				pc.frames[pc.depth].reader,
				pc.frames[pc.depth].reader.getPosition(),
				pc.frames[pc.depth].length,
				1, // Bytes per character of single-byte chars
				pc.frames[pc.depth].charset
			);
	}

	@Override
	public void
	emit(PackagerCursor pc)
		throws java.io.IOException
	{
		if (pc.sink != null)
			pc.sink.setStringValue(pc.frames[pc.depth].elementIndex, reader);
	}

	@Override
	public void
	emitStart(PackagerCursor pc)
		throws java.io.IOException
	{
		if (pc.sink != null)
			pc.sink.endStringValue(pc.frames[pc.depth].elementIndex);
	}

	@Override
	public void
	finish(PackagerCursor pc)
	{ }

	@Override
	public int
	getSize(PackagerCursor pc)
		throws java.io.IOException
	{
		// Returning 0 means the loop in PackagerCursor.walk never runs when this handler is the
		// parent, so it is always a leaf.
		return 0;
	}
}
