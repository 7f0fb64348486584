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
	@Override
	public void startRecordPositionHandler(int __depth, RecordPositionHandler __record) throws IOException { }
	@Override
	public void endRecordPositionHandler(int __depth) throws IOException { }
	@Override
	public void startEscherByteArrayRecord(int __depth, EscherByteArrayRecord __record) throws IOException { }
	@Override
	public void endEscherByteArrayRecord(int __depth) throws IOException { }
	@Override
	public void startEscherRecordSequence(int __depth, EscherRecordSequence __record) throws IOException { }
	@Override
	public void endEscherRecordSequence(int __depth) throws IOException { }
	@Override
	public void startEscherRecordHeader(int __depth, EscherRecordHeader __record) throws IOException { }
	@Override
	public void endEscherRecordHeader(int __depth) throws IOException { }
	@Override
	public void startEscherContainerRecord4(int __depth, EscherContainerRecord4 __record) throws IOException { }
	@Override
	public void endEscherContainerRecord4(int __depth) throws IOException { }
	@Override
	public void startEscherPlaceholderRecord(int __depth, EscherPlaceholderRecord __record) throws IOException { }
	@Override
	public void endEscherPlaceholderRecord(int __depth) throws IOException { }
	@Override
	public void startFourIntRecord(int __depth, FourIntRecord __record) throws IOException { }
	@Override
	public void endFourIntRecord(int __depth) throws IOException { }
	@Override
	public void startTwoIntRecord(int __depth, TwoIntRecord __record) throws IOException { }
	@Override
	public void endTwoIntRecord(int __depth) throws IOException { }
	@Override
	public void startEscherUidRecord(int __depth, EscherUidRecord __record) throws IOException { }
	@Override
	public void endEscherUidRecord(int __depth) throws IOException { }
	@Override
	public void startEscherContainerRecord3(int __depth, EscherContainerRecord3 __record) throws IOException { }
	@Override
	public void endEscherContainerRecord3(int __depth) throws IOException { }
	@Override
	public void startEscherAtomParser(int __depth, EscherAtomParser __record) throws IOException { }
	@Override
	public void endEscherAtomParser(int __depth) throws IOException { }
	@Override
	public void startEscherOptionTransform(int __depth, EscherOptionTransform __record) throws IOException { }
	@Override
	public void endEscherOptionTransform(int __depth) throws IOException { }
	@Override
	public void startEscherLongArrayRecord2(int __depth, EscherLongArrayRecord2 __record) throws IOException { }
	@Override
	public void endEscherLongArrayRecord2(int __depth) throws IOException { }
	@Override
	public void startEscherUtf16StringRecord(int __depth, EscherUtf16StringRecord __record) throws IOException { }
	@Override
	public void endEscherUtf16StringRecord(int __depth) throws IOException { }
	@Override
	public void startPropertyHeader(int __depth, PropertyHeader __record) throws IOException { }
	@Override
	public void endPropertyHeader(int __depth) throws IOException { }
	@Override
	public void startEscherAnsiStringRecord(int __depth, EscherAnsiStringRecord __record) throws IOException { }
	@Override
	public void endEscherAnsiStringRecord(int __depth) throws IOException { }
	@Override
	public void startCtDType(int __depth, CtDType __record) throws IOException { }
	@Override
	public void endCtDType(int __depth) throws IOException { }
	@Override
	public void startEscherLongArrayRecord(int __depth, EscherLongArrayRecord __record) throws IOException { }
	@Override
	public void endEscherLongArrayRecord(int __depth) throws IOException { }
	@Override
	public void startCtTextType(int __depth, CtTextType __record) throws IOException { }
	@Override
	public void endCtTextType(int __depth) throws IOException { }
	@Override
	public void startCtOMathParaType(int __depth, CtOMathParaType __record) throws IOException { }
	@Override
	public void endCtOMathParaType(int __depth) throws IOException { }
	@Override
	public void startCtBoxPrType(int __depth, CtBoxPrType __record) throws IOException { }
	@Override
	public void endCtBoxPrType(int __depth) throws IOException { }
	@Override
	public void startCtAccType(int __depth, CtAccType __record) throws IOException { }
	@Override
	public void endCtAccType(int __depth) throws IOException { }
	@Override
	public void startEscherBinaryRecord3(int __depth, EscherBinaryRecord3 __record) throws IOException { }
	@Override
	public void endEscherBinaryRecord3(int __depth) throws IOException { }
	@Override
	public void startEscherEmbeddedRecord(int __depth, EscherEmbeddedRecord __record) throws IOException { }
	@Override
	public void endEscherEmbeddedRecord(int __depth) throws IOException { }
	@Override
	public void startEscherBlipTransform(int __depth, EscherBlipTransform __record) throws IOException { }
	@Override
	public void endEscherBlipTransform(int __depth) throws IOException { }
	@Override
	public void startCtRprType(int __depth, CtRprType __record) throws IOException { }
	@Override
	public void endCtRprType(int __depth) throws IOException { }
	@Override
	public void startEscherBlipTransform2(int __depth, EscherBlipTransform2 __record) throws IOException { }
	@Override
	public void endEscherBlipTransform2(int __depth) throws IOException { }
	@Override
	public void startCtGroupChrType(int __depth, CtGroupChrType __record) throws IOException { }
	@Override
	public void endCtGroupChrType(int __depth) throws IOException { }
	@Override
	public void startCtPhantType(int __depth, CtPhantType __record) throws IOException { }
	@Override
	public void endCtPhantType(int __depth) throws IOException { }
	@Override
	public void startEscherBlipStoreEntryTransform(int __depth, EscherBlipStoreEntryTransform __record) throws IOException { }
	@Override
	public void endEscherBlipStoreEntryTransform(int __depth) throws IOException { }
	@Override
	public void startEscherBlipRecord(int __depth, EscherBlipRecord __record) throws IOException { }
	@Override
	public void endEscherBlipRecord(int __depth) throws IOException { }
	@Override
	public void startCtRadPrType(int __depth, CtRadPrType __record) throws IOException { }
	@Override
	public void endCtRadPrType(int __depth) throws IOException { }
	@Override
	public void startCtLimUppType(int __depth, CtLimUppType __record) throws IOException { }
	@Override
	public void endCtLimUppType(int __depth) throws IOException { }
	@Override
	public void startRecordHeader(int __depth, RecordHeader __record) throws IOException { }
	@Override
	public void endRecordHeader(int __depth) throws IOException { }
	@Override
	public void startCtMcPrType(int __depth, CtMcPrType __record) throws IOException { }
	@Override
	public void endCtMcPrType(int __depth) throws IOException { }
	@Override
	public void startCtDPrType(int __depth, CtDPrType __record) throws IOException { }
	@Override
	public void endCtDPrType(int __depth) throws IOException { }
	@Override
	public void startBaseWriter(int __depth, BaseWriter __record) throws IOException { }
	@Override
	public void endBaseWriter(int __depth) throws IOException { }
	@Override
	public void startCtBarType(int __depth, CtBarType __record) throws IOException { }
	@Override
	public void endCtBarType(int __depth) throws IOException { }
	@Override
	public void startEscherRectangleRecord(int __depth, EscherRectangleRecord __record) throws IOException { }
	@Override
	public void endEscherRectangleRecord(int __depth) throws IOException { }
	@Override
	public void startCtXAlignType(int __depth, CtXAlignType __record) throws IOException { }
	@Override
	public void endCtXAlignType(int __depth) throws IOException { }
	@Override
	public void startCtStyleType(int __depth, CtStyleType __record) throws IOException { }
	@Override
	public void endCtStyleType(int __depth) throws IOException { }
	@Override
	public void startCtSSubType(int __depth, CtSSubType __record) throws IOException { }
	@Override
	public void endCtSSubType(int __depth) throws IOException { }
	@Override
	public void startEscherChildAnchor(int __depth, EscherChildAnchor __record) throws IOException { }
	@Override
	public void endEscherChildAnchor(int __depth) throws IOException { }
	@Override
	public void startCtAccPrType(int __depth, CtAccPrType __record) throws IOException { }
	@Override
	public void endCtAccPrType(int __depth) throws IOException { }
	@Override
	public void startCtRadType(int __depth, CtRadType __record) throws IOException { }
	@Override
	public void endCtRadType(int __depth) throws IOException { }
	@Override
	public void startByteSink(int __depth, ByteSink __record) throws IOException { }
	@Override
	public void endByteSink(int __depth) throws IOException { }
	@Override
	public void startEscherRawRecord(int __depth, EscherRawRecord __record) throws IOException { }
	@Override
	public void endEscherRawRecord(int __depth) throws IOException { }
	@Override
	public void startEscherPropertyEntry(int __depth, EscherPropertyEntry __record) throws IOException { }
	@Override
	public void endEscherPropertyEntry(int __depth) throws IOException { }
	@Override
	public void startEscherContainerParser(int __depth, EscherContainerParser __record) throws IOException { }
	@Override
	public void endEscherContainerParser(int __depth) throws IOException { }
	@Override
	public void startEscherSixValueRecord(int __depth, EscherSixValueRecord __record) throws IOException { }
	@Override
	public void endEscherSixValueRecord(int __depth) throws IOException { }
	@Override
	public void startEscherAnchorRecord(int __depth, EscherAnchorRecord __record) throws IOException { }
	@Override
	public void endEscherAnchorRecord(int __depth) throws IOException { }
	@Override
	public void startEscherAtomHeader(int __depth, EscherAtomHeader __record) throws IOException { }
	@Override
	public void endEscherAtomHeader(int __depth) throws IOException { }
	@Override
	public void startEscherSkippableRecord(int __depth, EscherSkippableRecord __record) throws IOException { }
	@Override
	public void endEscherSkippableRecord(int __depth) throws IOException { }
	@Override
	public void startFixedRecord(int __depth, FixedRecord __record) throws IOException { }
	@Override
	public void endFixedRecord(int __depth) throws IOException { }
	@Override
	public void startLongArrayRecord(int __depth, LongArrayRecord __record) throws IOException { }
	@Override
	public void endLongArrayRecord(int __depth) throws IOException { }
	/**
	 * Primitive callbacks carry the value read by one of the small property handlers. The numbered
	 * variants (Short2, Int3, Long3 and so on) let the same Java type be reported through separate
	 * events.
	 */
	@Override
	public void startFloat(int __depth, float v) throws IOException { }
	@Override
	public void endFloat(int __depth) throws IOException { }
	@Override
	public void startDouble(int __depth, double v) throws IOException { }
	@Override
	public void endDouble(int __depth) throws IOException { }
	@Override
	public void startDouble2(int __depth, double v) throws IOException { }
	@Override
	public void endDouble2(int __depth) throws IOException { }
	@Override
	public void startDouble3(int __depth, double v) throws IOException { }
	@Override
	public void endDouble3(int __depth) throws IOException { }
	@Override
	public void startDouble4(int __depth, double v) throws IOException { }
	@Override
	public void endDouble4(int __depth) throws IOException { }
	@Override
	public void startShort(int __depth, short v) throws IOException { }
	@Override
	public void endShort(int __depth) throws IOException { }
	@Override
	public void startInt(int __depth, int v) throws IOException { }
	@Override
	public void endInt(int __depth) throws IOException { }
	@Override
	public void startInt2(int __depth, int v) throws IOException { }
	@Override
	public void endInt2(int __depth) throws IOException { }
	@Override
	public void startLong(int __depth, long v) throws IOException { }
	@Override
	public void endLong(int __depth) throws IOException { }
	@Override
	public void startLong2(int __depth, long v) throws IOException { }
	@Override
	public void endLong2(int __depth) throws IOException { }
	@Override
	public void startByte(int __depth, byte v) throws IOException { }
	@Override
	public void endByte(int __depth) throws IOException { }
	@Override
	public void startShort2(int __depth, short v) throws IOException { }
	@Override
	public void endShort2(int __depth) throws IOException { }
	@Override
	public void startInt3(int __depth, int v) throws IOException { }
	@Override
	public void endInt3(int __depth) throws IOException { }
	@Override
	public void startLong3(int __depth, long v) throws IOException { }
	@Override
	public void endLong3(int __depth) throws IOException { }
	/**
	 * Array arguments are passed through unchanged. A subclass that keeps one beyond the callback
	 * should copy it.
	 */
	@Override
	public void startIntArray(int __depth, int[] v) throws IOException { }
	@Override
	public void endIntArray(int __depth) throws IOException { }
	@Override
	public void startIntArray2(int __depth, int[] v) throws IOException { }
	@Override
	public void endIntArray2(int __depth) throws IOException { }
	@Override
	public void startLongArray(int __depth, long[] v) throws IOException { }
	@Override
	public void endLongArray(int __depth) throws IOException { }
	@Override
	public void startIntArray3(int __depth, int[] v) throws IOException { }
	@Override
	public void endIntArray3(int __depth) throws IOException { }
	@Override
	public void startIntArray4(int __depth, int[] v) throws IOException { }
	@Override
	public void endIntArray4(int __depth) throws IOException { }
	@Override
	public void startIntArray5(int __depth, int[] v) throws IOException { }
	@Override
	public void endIntArray5(int __depth) throws IOException { }
	@Override
	public void startLongArray2(int __depth, long[] v) throws IOException { }
	@Override
	public void endLongArray2(int __depth) throws IOException { }
	@Override
	public void startChar(int __depth, char c) throws IOException { }
	@Override
	public void endChar(int __depth) throws IOException { }
	/**
	 * The four EncodedString variants share one type but arrive as distinct events so a handler
	 * can tell the fields apart.
	 */
	@Override
	public void startEncodedString(int __depth, EncodedString v) throws IOException { }
	@Override
	public void endEncodedString(int __depth) throws IOException { }
	@Override
	public void startEncodedString2(int __depth, EncodedString v) throws IOException { }
	@Override
	public void endEncodedString2(int __depth) throws IOException { }
	@Override
	public void startEncodedString3(int __depth, EncodedString v) throws IOException { }
	@Override
	public void endEncodedString3(int __depth) throws IOException { }
	@Override
	public void startEncodedString4(int __depth, EncodedString v) throws IOException { }
	@Override
	public void endEncodedString4(int __depth) throws IOException { }
	/**
	 * A StreamRange names a span of the underlying stream rather than loaded bytes.
	 */
	@Override
	public void startStreamRange(int __depth, StreamRange range) throws IOException { }
	@Override
	public void endStreamRange(int __depth) throws IOException { }
}
