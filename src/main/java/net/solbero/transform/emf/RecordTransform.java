/*
 * Provides an event sink whose visit and end methods all have empty bodies. For each element kind
 * there is a visit method taking the kind and the element's value, and an end method taking only
 * the kind. The elements in this package call methods of these names through cursor.currentSink,
 * the visit call from their visit and the end call from their emit. A subclass therefore overrides
 * only the pairs it needs. It also holds an optional parent transform, returned by
 * getParentTransform.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

public class RecordTransform implements EventSource {
	/**
	 * Null after the no-argument constructor, and getParentTransform then returns null as well.
	 */
	protected ParentedTransform transform;

	public RecordTransform(final ParentedTransform transform) {
		this.transform = transform;
	}

	public RecordTransform() {
		this.transform = null;
	}

	public ParentedTransform getParentTransform() {
		return this.transform;
	}

	public void visitRecordSequence(final int kind, final EmfRecordSequence object) throws IOException {
	}

	/**
	 * End methods get only the kind, so a subclass that needs the value at end time must keep it
	 * from the matching visit call.
	 */
	public void endRecordSequence(final int kind) throws IOException {
	}

	public void visitHeaderRecord(final int kind, final HeaderRecord object) throws IOException {
	}

	public void endHeaderRecord(final int kind) throws IOException {
	}

	public void visitExtTextOut(final int kind, final ExtTextOutRecord object) throws IOException {
	}

	public void endExtTextOut(final int kind) throws IOException {
	}

	public void visitExtendedRecord(final int kind, final ExtendedRecord object) throws IOException {
	}

	public void endExtendedRecord(final int kind) throws IOException {
	}

	public void visitCodepageStringTable(final int kind, final CodepageStringTable object) throws IOException {
	}

	public void endCodepageStringTable(final int kind) throws IOException {
	}

	public void visitUtf16StringTable(final int kind, final Utf16StringTable object) throws IOException {
	}

	public void endUtf16StringTable(final int kind) throws IOException {
	}

	/**
	 * Receives the PathProbe itself, with its cursor field set just before the call; bounds,
	 * scales and stringCount are already read.
	 */
	public void visitPathProbe(final int kind, final PathProbe object) throws IOException {
	}

	public void endPathProbe(final int kind) throws IOException {
	}

	public void visitExtTextRecord(final int kind, final ExtTextRecord object) throws IOException {
	}

	public void endExtTextRecord(final int kind) throws IOException {
	}

	public void visitSaveDcRecord(final int kind, final AttachPoint object) throws IOException {
	}

	public void endSaveDcRecord(final int kind) throws IOException {
	}

	public void visitRestoreDcRecord(final int kind, final RestoreDcRecord object) throws IOException {
	}

	public void endRestoreDcRecord(final int kind) throws IOException {
	}

	/**
	 * ClipProbe and ColorProbe pass themselves, so an override sees recordType, recordSize and
	 * objectHandle; clone() gives a copy with the cursor cleared if the probe must be kept after
	 * the call.
	 */
	public void visitClipProbe(final int kind, final ClipProbe object) throws IOException {
	}

	public void endClipProbe(final int kind) throws IOException {
	}

	public void visitColorProbe(final int kind, final ColorProbe object) throws IOException {
	}

	public void endColorProbe(final int kind) throws IOException {
	}

	public void visitEmfHeaderRecord(final int kind, final EmfHeaderRecord object) throws IOException {
	}

	public void endEmfHeaderRecord(final int kind) throws IOException {
	}

	public void visitCommentRecord(final int kind, final CommentRecord object) throws IOException {
	}

	public void endCommentRecord(final int kind) throws IOException {
	}

	public void visitByteArrayRecord(final int kind, final ByteArrayRecord object) throws IOException {
	}

	public void endByteArrayRecord(final int kind) throws IOException {
	}

	public void visitFloat(final int kind, final float object) throws IOException {
	}

	public void endFloat(final int kind) throws IOException {
	}

	public void visitDouble(final int kind, final double object) throws IOException {
	}

	public void endDouble(final int kind) throws IOException {
	}

	/**
	 * Receives the double from BaseWriter, already converted from its 32-bit form by
	 * Helper.excelRkToDouble.
	 */
	public void visitExcelRkDouble(final int kind, final double object) throws IOException {
	}

	public void endExcelRkDouble(final int kind) throws IOException {
	}

	public void visitDoubleC(final int kind, final double object) throws IOException {
	}

	public void endDoubleC(final int kind) throws IOException {
	}

	public void visitDoubleD(final int kind, final double object) throws IOException {
	}

	public void endDoubleD(final int kind) throws IOException {
	}

	public void visitShort(final int kind, final short object) throws IOException {
	}

	public void endShort(final int kind) throws IOException {
	}

	public void visitInt(final int kind, final int object) throws IOException {
	}

	public void endInt(final int kind) throws IOException {
	}

	public void visitIntAlt(final int kind, final int object) throws IOException {
	}

	public void endIntAlt(final int kind) throws IOException {
	}

	public void visitLong(final int kind, final long object) throws IOException {
	}

	public void endLong(final int kind) throws IOException {
	}

	public void visitLongAlt(final int kind, final long object) throws IOException {
	}

	public void endLongAlt(final int kind) throws IOException {
	}

	public void visitByte(final int kind, final byte object) throws IOException {
	}

	public void endByte(final int kind) throws IOException {
	}

	public void visitShortAlt(final int kind, final short object) throws IOException {
	}

	public void endShortAlt(final int kind) throws IOException {
	}

	public void visitIntAlt2(final int kind, final int object) throws IOException {
	}

	public void endIntAlt2(final int kind) throws IOException {
	}

	public void visitLongAlt2(final int kind, final long object) throws IOException {
	}

	public void endLongAlt2(final int kind) throws IOException {
	}

	/**
	 * Receives CtFuncPrType's array, each entry 0 to 255, at most 100000 long; it is the element's
	 * own field, so changing it changes what the element holds.
	 */
	public void visitUnsignedByteArray(final int kind, final int[] object) throws IOException {
	}

	public void endUnsignedByteArray(final int kind) throws IOException {
	}

	/**
	 * Receives CtInteger255Type's array, each entry 0 to 65535 and at most 100000 entries.
	 */
	public void visitUnsignedShortArray(final int kind, final int[] object) throws IOException {
	}

	public void endUnsignedShortArray(final int kind) throws IOException {
	}

	/**
	 * Receives BaseLineMap's values, unsigned 32-bit numbers held in long so each lies between 0
	 * and 4294967295.
	 */
	public void visitUnsignedIntArray(final int kind, final long[] object) throws IOException {
	}

	public void endUnsignedIntArray(final int kind) throws IOException {
	}

	/**
	 * Receives CtOnOffType's array, one getByte result per entry.
	 */
	public void visitByteArray(final int kind, final int[] object) throws IOException {
	}

	public void endByteArray(final int kind) throws IOException {
	}

	/**
	 * Receives StShpType's array of getShort results, at most 100000 entries.
	 */
	public void visitShortArray(final int kind, final int[] object) throws IOException {
	}

	public void endShortArray(final int kind) throws IOException {
	}

	/**
	 * Receives EscherAnchorContainerRecord's array of signed 32-bit values.
	 */
	public void visitIntArray(final int kind, final int[] object) throws IOException {
	}

	public void endIntArray(final int kind) throws IOException {
	}

	/**
	 * Receives LongArrayField's array of 64-bit values, at most 100000 entries.
	 */
	public void visitLongArray(final int kind, final long[] object) throws IOException {
	}

	public void endLongArray(final int kind) throws IOException {
	}

	/**
	 * Receives CtXAlignType's char, which that class itself never assigns.
	 */
	public void visitChar(final int kind, final char object) throws IOException {
	}

	public void endChar(final int kind) throws IOException {
	}

	/**
	 * Receives CtLimUppType's string, built with the current frame's char map.
	 */
	public void visitEncodedString(final int kind, final EncodedString object) throws IOException {
	}

	public void endEncodedString(final int kind) throws IOException {
	}

	public void visitEncodedStringAlt(final int kind, final EncodedString object) throws IOException {
	}

	public void endEncodedStringAlt(final int kind) throws IOException {
	}

	/**
	 * Receives CtRprType's string, built with the fixed UTF-16 char map.
	 */
	public void visitUtf16EncodedString(final int kind, final EncodedString object) throws IOException {
	}

	public void endUtf16EncodedString(final int kind) throws IOException {
	}

	public void visitEncodedStringAlt2(final int kind, final EncodedString object) throws IOException {
	}

	public void endEncodedStringAlt2(final int kind) throws IOException {
	}

	/**
	 * Receives CtCtrlPrType's range; by the time of this call that element has already moved its
	 * stream past the bytes the range covers.
	 */
	public void visitStreamRange(final int kind, final StreamRange object) throws IOException {
	}

	public void endStreamRange(final int kind) throws IOException {
	}

}
