/*
 * Wraps the current frame's bytes as a two-bytes-per-character UTF-16 string, read from the
 * reader's current position for the frame's length. It passes the string to the sink through
 * setTextC and closes it with endTextC under the same element index. Returning 0 from getSize
 * makes walk treat it as a leaf.
 */
package net.solbero.transform.packager;

public final class
Utf16EntryHandler
	implements Element2
{
	net.solbero.core.EncodedString
	reader;

	@Override
	public void
	read(PackagerCursor pc)
		throws java.io.IOException
	{
		// Unlike the one-byte handler, the charset is fixed to UTF-16 rather than taken from the
		// frame.
		reader = new net.solbero.core.EncodedString
			(
				pc.frames[pc.depth].reader,
				pc.frames[pc.depth].reader.getPosition(),
				pc.frames[pc.depth].length,
				2, // Bytes per character of UTF-16 chars
				net.solbero.core.charmap.CharMaps.UNICODE_UTF16
			);
	}

	@Override
	public void
	emit(PackagerCursor pc)
		throws java.io.IOException
	{
		if (pc.sink != null)
			pc.sink.setTextC(pc.frames[pc.depth].elementIndex, reader);
	}

	@Override
	public void
	emitStart(PackagerCursor pc)
		throws java.io.IOException
	{
		if (pc.sink != null)
			pc.sink.endTextC(pc.frames[pc.depth].elementIndex);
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
		return 0;
	}
}
