package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads an unsigned value in compressed 2-form from the current frame payload and reports it
 * through visitUnsignedInt/endUnsignedInt.
 */
public final class U2Field
	implements JpegSegmentHandler {

	int	value;

	@Override
	public void read(JpegContext fc) throws IOException {
		// Reading advances the payload, so read must run exactly once before dispatchValue.
		value = Helper.readCompressedIntU2(fc.frames[fc.depth].stream);
	}

	@Override
	public void dispatchValue(JpegContext fc) throws IOException {
		if (fc.listener != null)
			fc.listener.visitUnsignedInt(fc.frames[fc.depth].tag, value);
	}

	@Override
	public void dispatchEnd(JpegContext fc) throws IOException {
		if (fc.listener != null)
			fc.listener.endUnsignedInt(fc.frames[fc.depth].tag);
	}

	@Override
	public void reset(JpegContext fc) {
	}

	@Override
	public int getSize(JpegContext fc) throws IOException {
		return 0;
	}
}
