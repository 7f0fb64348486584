/*
 * Builds an EncodedString over the current frame's payload in read and hands that same reader to
 * the listener's RkNumber visit and end callbacks, so read must run before dispatchValue.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Reads a UTF-16 string from the current frame's payload, starting at the payload's current
 * position, and sends it through visitRkNumber.
 */
public final class StringField
	implements JpegSegmentHandler {

	/**
	 * Set by the latest read and passed on unchanged by dispatchValue; it stays null until read
	 * has run.
	 */
	EncodedString	reader;

	@Override
	public void read(JpegContext fc) throws IOException {
		// An end of -1 gives a reader with no end bound; any other end limits the reader to that
		// offset.
		if (fc.frames[fc.depth].end != -1)
			reader =
				new EncodedString(fc.frames[fc.depth].stream, fc.frames[fc.depth].stream.getPosition(),
					fc.frames[fc.depth].end, 2, CharMaps.UNICODE_UTF16);
		else
			reader =
				new EncodedString(fc.frames[fc.depth].stream, fc.frames[fc.depth].stream.getPosition(), 2,
					CharMaps.UNICODE_UTF16);
	}

	@Override
	public void dispatchValue(JpegContext fc) throws IOException {
		if (fc.listener != null)
			fc.listener.visitRkNumber(fc.frames[fc.depth].tag, reader);
	}

	@Override
	public void dispatchEnd(JpegContext fc) throws IOException {
		if (fc.listener != null)
			fc.listener.endRkNumber(fc.frames[fc.depth].tag);
	}

	@Override
	public void reset(JpegContext fc) {
	}

	@Override
	public int getSize(JpegContext fc) throws IOException {
		// Reports 0 whatever the payload holds.
		return 0;
	}
}
