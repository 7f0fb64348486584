package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads an unsigned value in compressed 4-form into a long, so values above the int range fit, and
 * reports it through visitUnsignedLong/endUnsignedLong.
 */
public final class U4Field
	implements JpegSegmentHandler {

	long	value;

	@Override
	public void read(JpegContext fc) throws IOException {
		// Reading advances the payload, so read must run exactly once before dispatchValue.
		value = Helper.readCompressedIntU4(fc.frames[fc.depth].stream);
	}

	@Override
	public void dispatchValue(JpegContext fc) throws IOException {
		if (fc.listener != null)
			fc.listener.visitUnsignedLong(fc.frames[fc.depth].tag, value);
	}

	@Override
	public void dispatchEnd(JpegContext fc) throws IOException {
		if (fc.listener != null)
			fc.listener.endUnsignedLong(fc.frames[fc.depth].tag);
	}

	@Override
	public void reset(JpegContext fc) {
	}

	@Override
	public int getSize(JpegContext fc) throws IOException {
		return 0;
	}
}
