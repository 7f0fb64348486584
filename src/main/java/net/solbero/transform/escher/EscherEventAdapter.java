package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Empty implementation of every EventSource callback, so a subclass overrides only the events it
 * cares about and ignores the rest. Each start call is paired with an end call at the same depth.
 */
public class EscherEventAdapter implements EventSource {
	/**
	 * May be null when built with the no-argument constructor; getParentTransform then returns
	 * null.
	 */
	protected ParentedTransform parentTransform;
	public EscherEventAdapter(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	public EscherEventAdapter() {
		this.parentTransform = null;
	}
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	/**
	 * Every start method receives the nesting depth and the record or value just read. The record
	 * object is the handler itself, so its public fields hold the parsed values only during the
	 * callback.
	 */
	public void startRecordPositionHandler(int __depth, RecordPositionHandler __record) throws IOException { }
	public void endRecordPositionHandler(int __depth) throws IOException { }
	public void startEscherByteArrayRecord(int __depth, EscherByteArrayRecord __record) throws IOException { }
	public void endEscherByteArrayRecord(int __depth) throws IOException { }
	public void startEscherRecordSequence(int __depth, EscherRecordSequence __record) throws IOException { }
	public void endEscherRecordSequence(int __depth) throws IOException { }
	public void startEscherRecordHeader(int __depth, EscherRecordHeader __record) throws IOException { }
	public void endEscherRecordHeader(int __depth) throws IOException { }
	public void startEscherContainerRecord4(int __depth, EscherContainerRecord4 __record) throws IOException { }
	public void endEscherContainerRecord4(int __depth) throws IOException { }
	public void startEscherPlaceholderRecord(int __depth, EscherPlaceholderRecord __record) throws IOException { }
	public void endEscherPlaceholderRecord(int __depth) throws IOException { }
	public void startFourIntRecord(int __depth, FourIntRecord __record) throws IOException { }
	public void endFourIntRecord(int __depth) throws IOException { }
	public void startTwoIntRecord(int __depth, TwoIntRecord __record) throws IOException { }
	public void endTwoIntRecord(int __depth) throws IOException { }
	public void startEscherUidRecord(int __depth, EscherUidRecord __record) throws IOException { }
	public void endEscherUidRecord(int __depth) throws IOException { }
	public void startEscherContainerRecord3(int __depth, EscherContainerRecord3 __record) throws IOException { }
	public void endEscherContainerRecord3(int __depth) throws IOException { }
	public void startEscherAtomParser(int __depth, EscherAtomParser __record) throws IOException { }
	public void endEscherAtomParser(int __depth) throws IOException { }
	public void startEscherOptionTransform(int __depth, EscherOptionTransform __record) throws IOException { }
	public void endEscherOptionTransform(int __depth) throws IOException { }
	public void startEscherLongArrayRecord2(int __depth, EscherLongArrayRecord2 __record) throws IOException { }
	public void endEscherLongArrayRecord2(int __depth) throws IOException { }
	public void startEscherUtf16StringRecord(int __depth, EscherUtf16StringRecord __record) throws IOException { }
	public void endEscherUtf16StringRecord(int __depth) throws IOException { }
	public void startEscherSimpleTextRecord(int __depth, EscherSimpleTextRecord __record) throws IOException { }
	public void endEscherSimpleTextRecord(int __depth) throws IOException { }
	public void startEscherAnsiStringRecord(int __depth, EscherAnsiStringRecord __record) throws IOException { }
	public void endEscherAnsiStringRecord(int __depth) throws IOException { }
	public void startEscherUnicodeStringRecord(int __depth, EscherUnicodeStringRecord __record) throws IOException { }
	public void endEscherUnicodeStringRecord(int __depth) throws IOException { }
	public void startEscherLongArrayRecord(int __depth, EscherLongArrayRecord __record) throws IOException { }
	public void endEscherLongArrayRecord(int __depth) throws IOException { }
	public void startEscherQuadRecord(int __depth, EscherQuadRecord __record) throws IOException { }
	public void endEscherQuadRecord(int __depth) throws IOException { }
	public void startEscherOptionRecord(int __depth, EscherOptionRecord __record) throws IOException { }
	public void endEscherOptionRecord(int __depth) throws IOException { }
	public void startEscherShapeRecord2(int __depth, EscherShapeRecord2 __record) throws IOException { }
	public void endEscherShapeRecord2(int __depth) throws IOException { }
	public void startEscherBinaryRecord(int __depth, EscherBinaryRecord __record) throws IOException { }
	public void endEscherBinaryRecord(int __depth) throws IOException { }
	public void startEscherBinaryRecord3(int __depth, EscherBinaryRecord3 __record) throws IOException { }
	public void endEscherBinaryRecord3(int __depth) throws IOException { }
	public void startEscherEmbeddedRecord(int __depth, EscherEmbeddedRecord __record) throws IOException { }
	public void endEscherEmbeddedRecord(int __depth) throws IOException { }
	public void startEscherBlipTransform(int __depth, EscherBlipTransform __record) throws IOException { }
	public void endEscherBlipTransform(int __depth) throws IOException { }
	public void startEscherShapeRecord(int __depth, EscherShapeRecord __record) throws IOException { }
	public void endEscherShapeRecord(int __depth) throws IOException { }
	public void startEscherBlipTransform2(int __depth, EscherBlipTransform2 __record) throws IOException { }
	public void endEscherBlipTransform2(int __depth) throws IOException { }
	public void startPropertyListRecord(int __depth, PropertyListRecord __record) throws IOException { }
	public void endPropertyListRecord(int __depth) throws IOException { }
	public void startEscherBinaryRecord2(int __depth, EscherBinaryRecord2 __record) throws IOException { }
	public void endEscherBinaryRecord2(int __depth) throws IOException { }
	public void startEscherBlipStoreEntryTransform(int __depth, EscherBlipStoreEntryTransform __record) throws IOException { }
	public void endEscherBlipStoreEntryTransform(int __depth) throws IOException { }
	public void startEscherBlipRecord(int __depth, EscherBlipRecord __record) throws IOException { }
	public void endEscherBlipRecord(int __depth) throws IOException { }
	public void startEscherContainerRecord2(int __depth, EscherContainerRecord2 __record) throws IOException { }
	public void endEscherContainerRecord2(int __depth) throws IOException { }
	public void startEscherTripleValueRecord(int __depth, EscherTripleValueRecord __record) throws IOException { }
	public void endEscherTripleValueRecord(int __depth) throws IOException { }
	public void startEscherSplitRecord(int __depth, EscherSplitRecord __record) throws IOException { }
	public void endEscherSplitRecord(int __depth) throws IOException { }
	public void startEscherPairRecord(int __depth, EscherPairRecord __record) throws IOException { }
	public void endEscherPairRecord(int __depth) throws IOException { }
	public void startEscherLongArrayRecord3(int __depth, EscherLongArrayRecord3 __record) throws IOException { }
	public void endEscherLongArrayRecord3(int __depth) throws IOException { }
	public void startEscherContainerRecord(int __depth, EscherContainerRecord __record) throws IOException { }
	public void endEscherContainerRecord(int __depth) throws IOException { }
	public void startEscherContainerRecord5(int __depth, EscherContainerRecord5 __record) throws IOException { }
	public void endEscherContainerRecord5(int __depth) throws IOException { }
	public void startEscherRectangleRecord(int __depth, EscherRectangleRecord __record) throws IOException { }
	public void endEscherRectangleRecord(int __depth) throws IOException { }
	public void startFlagsRecord(int __depth, FlagsRecord __record) throws IOException { }
	public void endFlagsRecord(int __depth) throws IOException { }
	public void startEscherGenericRecord(int __depth, EscherGenericRecord __record) throws IOException { }
	public void endEscherGenericRecord(int __depth) throws IOException { }
	public void startEscherSkipRecord(int __depth, EscherSkipRecord __record) throws IOException { }
	public void endEscherSkipRecord(int __depth) throws IOException { }
	public void startEscherChildAnchor(int __depth, EscherChildAnchor __record) throws IOException { }
	public void endEscherChildAnchor(int __depth) throws IOException { }
	public void startEscherRectRecord(int __depth, EscherRectRecord __record) throws IOException { }
	public void endEscherRectRecord(int __depth) throws IOException { }
	public void startEscherShortArrayRecord(int __depth, EscherShortArrayRecord __record) throws IOException { }
	public void endEscherShortArrayRecord(int __depth) throws IOException { }
	public void startEscherBlobRecord(int __depth, EscherBlobRecord __record) throws IOException { }
	public void endEscherBlobRecord(int __depth) throws IOException { }
	public void startEscherRawRecord(int __depth, EscherRawRecord __record) throws IOException { }
	public void endEscherRawRecord(int __depth) throws IOException { }
	public void startEscherPropertyEntry(int __depth, EscherPropertyEntry __record) throws IOException { }
	public void endEscherPropertyEntry(int __depth) throws IOException { }
	public void startEscherContainerParser(int __depth, EscherContainerParser __record) throws IOException { }
	public void endEscherContainerParser(int __depth) throws IOException { }
	public void startEscherSixValueRecord(int __depth, EscherSixValueRecord __record) throws IOException { }
	public void endEscherSixValueRecord(int __depth) throws IOException { }
	public void startEscherAnchorRecord(int __depth, EscherAnchorRecord __record) throws IOException { }
	public void endEscherAnchorRecord(int __depth) throws IOException { }
	public void startEscherAtomHeader(int __depth, EscherAtomHeader __record) throws IOException { }
	public void endEscherAtomHeader(int __depth) throws IOException { }
	public void startEscherSkippableRecord(int __depth, EscherSkippableRecord __record) throws IOException { }
	public void endEscherSkippableRecord(int __depth) throws IOException { }
	public void startFixedRecord(int __depth, FixedRecord __record) throws IOException { }
	public void endFixedRecord(int __depth) throws IOException { }
	public void startLongArrayRecord(int __depth, LongArrayRecord __record) throws IOException { }
	public void endLongArrayRecord(int __depth) throws IOException { }
	/**
	 * Primitive callbacks carry the value read by one of the small property handlers. The numbered
	 * variants (Short2, Int3, Long3 and so on) let the same Java type be reported through separate
	 * events.
	 */
	public void startFloat(int __depth, float v) throws IOException { }
	public void endFloat(int __depth) throws IOException { }
	public void startDouble(int __depth, double v) throws IOException { }
	public void endDouble(int __depth) throws IOException { }
	public void startDouble2(int __depth, double v) throws IOException { }
	public void endDouble2(int __depth) throws IOException { }
	public void startDouble3(int __depth, double v) throws IOException { }
	public void endDouble3(int __depth) throws IOException { }
	public void startDouble4(int __depth, double v) throws IOException { }
	public void endDouble4(int __depth) throws IOException { }
	public void startShort(int __depth, short v) throws IOException { }
	public void endShort(int __depth) throws IOException { }
	public void startInt(int __depth, int v) throws IOException { }
	public void endInt(int __depth) throws IOException { }
	public void startInt2(int __depth, int v) throws IOException { }
	public void endInt2(int __depth) throws IOException { }
	public void startLong(int __depth, long v) throws IOException { }
	public void endLong(int __depth) throws IOException { }
	public void startLong2(int __depth, long v) throws IOException { }
	public void endLong2(int __depth) throws IOException { }
	public void startByte(int __depth, byte v) throws IOException { }
	public void endByte(int __depth) throws IOException { }
	public void startShort2(int __depth, short v) throws IOException { }
	public void endShort2(int __depth) throws IOException { }
	public void startInt3(int __depth, int v) throws IOException { }
	public void endInt3(int __depth) throws IOException { }
	public void startLong3(int __depth, long v) throws IOException { }
	public void endLong3(int __depth) throws IOException { }
	/**
	 * Array arguments are passed through unchanged. A subclass that keeps one beyond the callback
	 * should copy it.
	 */
	public void startIntArray(int __depth, int[] v) throws IOException { }
	public void endIntArray(int __depth) throws IOException { }
	public void startIntArray2(int __depth, int[] v) throws IOException { }
	public void endIntArray2(int __depth) throws IOException { }
	public void startLongArray(int __depth, long[] v) throws IOException { }
	public void endLongArray(int __depth) throws IOException { }
	public void startIntArray3(int __depth, int[] v) throws IOException { }
	public void endIntArray3(int __depth) throws IOException { }
	public void startIntArray4(int __depth, int[] v) throws IOException { }
	public void endIntArray4(int __depth) throws IOException { }
	public void startIntArray5(int __depth, int[] v) throws IOException { }
	public void endIntArray5(int __depth) throws IOException { }
	public void startLongArray2(int __depth, long[] v) throws IOException { }
	public void endLongArray2(int __depth) throws IOException { }
	public void startChar(int __depth, char c) throws IOException { }
	public void endChar(int __depth) throws IOException { }
	/**
	 * The four EncodedString variants share one type but arrive as distinct events so a handler
	 * can tell the fields apart.
	 */
	public void startEncodedString(int __depth, EncodedString v) throws IOException { }
	public void endEncodedString(int __depth) throws IOException { }
	public void startEncodedString2(int __depth, EncodedString v) throws IOException { }
	public void endEncodedString2(int __depth) throws IOException { }
	public void startEncodedString3(int __depth, EncodedString v) throws IOException { }
	public void endEncodedString3(int __depth) throws IOException { }
	public void startEncodedString4(int __depth, EncodedString v) throws IOException { }
	public void endEncodedString4(int __depth) throws IOException { }
	/**
	 * A StreamRange names a span of the underlying stream rather than loaded bytes.
	 */
	public void startStreamRange(int __depth, StreamRange range) throws IOException { }
	public void endStreamRange(int __depth) throws IOException { }
}
