/*
 * Elements in this package call a set method with their decoded value from emit and the matching
 * end method from emitStart. The int argument they pass is the current frame's elementIndex, not a
 * tag field read from the stream. The optional ParentedTransform is kept only so
 * getParentTransform can return it.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Event sink whose handlers all do nothing; subclasses override the events they need.
 */
public class VisitorAdapter implements EventSource {

	/**
	 * Null when the no-argument constructor is used; subclasses may read or replace it directly
	 * because it is protected.
	 */
	protected ParentedTransform parentTransform;

	public VisitorAdapter(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	public VisitorAdapter() {
		this.parentTransform = null;
	}

	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	public void setEntry(int tag, PackagerEntry value) throws IOException {
	}

	public void visitEmpty(int tag) throws IOException {
	}

	/**
	 * Receives the SizedBlock itself, with parent already set to the emitting cursor. The payload
	 * bytes have been skipped in the reader, so an override reads them through the block's
	 * dataRange.
	 */
	public void setBlock(int tag, SizedBlock value) throws IOException {
	}

	public void endBlock(int tag) throws IOException {
	}

	/**
	 * Receives the CodePageString itself, with parent set to the emitting cursor and text starting
	 * just after its four-byte tag and length header.
	 */
	public void setCodePageText(int tag, CodePageString value) throws IOException {
	}

	public void endCodePageText(int tag) throws IOException {
	}

	public void setFloat(int tag, float value) throws IOException {
	}

	public void endFloat(int tag) throws IOException {
	}

	public void setDouble(int tag, double value) throws IOException {
	}

	public void endDouble(int tag) throws IOException {
	}

	public void setRawDouble(int tag, double value) throws IOException {
	}

	public void endRawDouble(int tag) throws IOException {
	}

	public void setFixed4(int tag, double value) throws IOException {
	}

	public void endFixed4(int tag) throws IOException {
	}

	public void setFixed2(int tag, double value) throws IOException {
	}

	public void endFixed2(int tag) throws IOException {
	}

	public void setShortValue(int tag, short value) throws IOException {
	}

	public void endShortValue(int tag) throws IOException {
	}

	public void setIntValue(int tag, int value) throws IOException {
	}

	public void endIntValue(int tag) throws IOException {
	}

	/**
	 * CompressedUInt2 reports its decoded value through this pair rather than through an event of
	 * its own.
	 */
	public void setUnsignedShortValue(int tag, int value) throws IOException {
	}

	public void endUnsignedShortValue(int tag) throws IOException {
	}

	public void setLongValue(int tag, long value) throws IOException {
	}

	public void endLongValue(int tag) throws IOException {
	}

	public void setCompressedUInt4(int tag, long value) throws IOException {
	}

	public void endCompressedUInt4(int tag) throws IOException {
	}

	public void setByte(int tag, byte value) throws IOException {
	}

	public void endByte(int tag) throws IOException {
	}

	public void setShort(int tag, short value) throws IOException {
	}

	public void endShort(int tag) throws IOException {
	}

	public void setCountValue(int tag, int value) throws IOException {
	}

	public void endCountValue(int tag) throws IOException {
	}

	public void setLongAlt(int tag, long value) throws IOException {
	}

	public void endLongAlt(int tag) throws IOException {
	}

	/**
	 * Array events receive the element's own values array, so an override that keeps it holds the
	 * same array the element stores.
	 */
	public void setUnsignedByteArray(int tag, int[] values) throws IOException {
	}

	public void endUnsignedByteArray(int tag) throws IOException {
	}

	public void setUnsignedShortArray(int tag, int[] values) throws IOException {
	}

	public void endUnsignedShortArray(int tag) throws IOException {
	}

	/**
	 * Values arrive as long because each unsigned 32-bit read can exceed Integer.MAX_VALUE.
	 */
	public void setUnsignedIntArray(int tag, long[] values) throws IOException {
	}

	public void endUnsignedIntArray(int tag) throws IOException {
	}

	public void setSignedByteArray(int tag, int[] values) throws IOException {
	}

	public void endSignedByteArray(int tag) throws IOException {
	}

	public void setShortArray(int tag, int[] values) throws IOException {
	}

	public void endShortArray(int tag) throws IOException {
	}

	public void setIntArray(int tag, int[] values) throws IOException {
	}

	public void endIntArray(int tag) throws IOException {
	}

	public void setLongArray(int tag, long[] values) throws IOException {
	}

	public void endLongArray(int tag) throws IOException {
	}

	public void setChar(int tag, char value) throws IOException {
	}

	public void endChar(int tag) throws IOException {
	}

	public void setStringValue(int tag, EncodedString value) throws IOException {
	}

	public void endStringValue(int tag) throws IOException {
	}

	/**
	 * LegacyString passes text in one-byte units decoded with its frame's charset; Utf16String
	 * reports through setUtf16Text instead, using two-byte units.
	 */
	public void setLegacyText(int tag, EncodedString text) throws IOException {
	}

	public void endLegacyText(int tag) throws IOException {
	}

	public void setTextC(int tag, EncodedString text) throws IOException {
	}

	public void endTextC(int tag) throws IOException {
	}

	public void setUtf16Text(int tag, EncodedString text) throws IOException {
	}

	public void endUtf16Text(int tag) throws IOException {
	}

	/**
	 * RangeReference passes a StreamRange over bytes it has already skipped in the reader, so an
	 * override reads them through the range rather than the cursor's reader.
	 */
	public void setRange(int tag, StreamRange range) throws IOException {
	}

	public void endRange(int tag) throws IOException {
	}

}
