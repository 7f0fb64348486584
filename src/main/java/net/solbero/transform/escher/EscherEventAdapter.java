/*
 * Implements the event callbacks as empty methods, so a subclass overrides only those it needs and
 * every other event is ignored. Callbacks come in start/end pairs: the start carries a target
 * record type plus the parsed object or value, and the matching end carries only the target.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

public class EscherEventAdapter implements EventSource {
	/**
	 * Readable by subclasses directly and by others through getParentTransform; the no-argument
	 * constructor leaves it null, so code that calls the getter must handle null.
	 */
	protected ParentedTransform parentTransform;
	public EscherEventAdapter(ParentedTransform parentTransform) {
		// The given transform is stored as is; nothing here checks it for null.
		this.parentTransform = parentTransform;
	}
	public EscherEventAdapter() {
		this.parentTransform = null;
	}
	/**
	 * Returns the transform given to the constructor; nothing in this class changes it later,
	 * though subclasses can assign the protected field.
	 */
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	/**
	 * Each target comes from the stack slot at the current depth, records[depth].recordType, not
	 * from the type field a record object parsed from its own header.
	 */
	public void startRecordPositionHandler(int target, RecordPositionHandler input) throws IOException { }
	public void endRecordPositionHandler(int target) throws IOException { }
	/**
	 * EscherBinaryRecord3, EscherChildAnchor and EscherPropertyEntry call their start and end
	 * without checking the stack's handler for null, while the single-value property classes skip
	 * the call when it is null, so a stack that reaches those record objects needs a handler set
	 * even when every event is ignored.
	 */
	public void startEscherByteArrayRecord(int target, EscherByteArrayRecord input) throws IOException { }
	/**
	 * No end receives the object or value, so an override that needs it at the end of a record
	 * must keep the reference given to the matching start.
	 */
	public void endEscherByteArrayRecord(int target) throws IOException { }
	public void startEscherRecordSequence(int target, EscherRecordSequence input) throws IOException { }
	public void endEscherRecordSequence(int target) throws IOException { }
	/**
	 * An IOException thrown by an override propagates uncaught out of the calling begin or end,
	 * unlike read, which wraps IOExceptions from the stream in a TransformException carrying the
	 * stack's text.
	 */
	public void startEscherRecordHeader(int target, EscherRecordHeader input) throws IOException { }
	public void endEscherRecordHeader(int target) throws IOException { }
	public void startEscherContainerRecord4(int target, EscherContainerRecord4 input) throws IOException { }
	public void endEscherContainerRecord4(int target) throws IOException { }
	public void startEscherPlaceholderRecord(int target, EscherPlaceholderRecord input) throws IOException { }
	public void endEscherPlaceholderRecord(int target) throws IOException { }
	public void startFourIntRecord(int target, FourIntRecord input) throws IOException { }
	public void endFourIntRecord(int target) throws IOException { }
	public void startTwoIntRecord(int target, TwoIntRecord input) throws IOException { }
	public void endTwoIntRecord(int target) throws IOException { }
	public void startEscherUidRecord(int target, EscherUidRecord input) throws IOException { }
	public void endEscherUidRecord(int target) throws IOException { }
	public void startEscherContainerRecord3(int target, EscherContainerRecord3 input) throws IOException { }
	public void endEscherContainerRecord3(int target) throws IOException { }
	public void startEscherAtomParser(int target, EscherAtomParser input) throws IOException { }
	public void endEscherAtomParser(int target) throws IOException { }
	public void startEscherOptionTransform(int target, EscherOptionTransform input) throws IOException { }
	public void endEscherOptionTransform(int target) throws IOException { }
	public void startEscherLongArrayRecord2(int target, EscherLongArrayRecord2 input) throws IOException { }
	public void endEscherLongArrayRecord2(int target) throws IOException { }
	public void startEscherUtf16StringRecord(int target, EscherUtf16StringRecord input) throws IOException { }
	public void endEscherUtf16StringRecord(int target) throws IOException { }
	public void startEscherSimpleTextRecord(int target, EscherSimpleTextRecord input) throws IOException { }
	public void endEscherSimpleTextRecord(int target) throws IOException { }
	public void startEscherAnsiStringRecord(int target, EscherAnsiStringRecord input) throws IOException { }
	public void endEscherAnsiStringRecord(int target) throws IOException { }
	public void startEscherUnicodeStringRecord(int target, EscherUnicodeStringRecord input) throws IOException { }
	public void endEscherUnicodeStringRecord(int target) throws IOException { }
	public void startEscherLongArrayRecord(int target, EscherLongArrayRecord input) throws IOException { }
	public void endEscherLongArrayRecord(int target) throws IOException { }
	public void startEscherQuadRecord(int target, EscherQuadRecord input) throws IOException { }
	public void endEscherQuadRecord(int target) throws IOException { }
	public void startEscherOptionRecord(int target, EscherOptionRecord input) throws IOException { }
	public void endEscherOptionRecord(int target) throws IOException { }
	public void startEscherShapeRecord2(int target, EscherShapeRecord2 input) throws IOException { }
	public void endEscherShapeRecord2(int target) throws IOException { }
	public void startEscherBinaryRecord(int target, EscherBinaryRecord input) throws IOException { }
	public void endEscherBinaryRecord(int target) throws IOException { }
	/**
	 * EscherBinaryRecord3 passes itself here after read; hasData is false for version 15, and
	 * otherwise blob spans the payload bytes. Calling writeData on it from an override rewrites
	 * only the 8 header bytes at the offset read saved, and needs that stream to be a
	 * WritableStream.
	 */
	public void startEscherBinaryRecord3(int target, EscherBinaryRecord3 input) throws IOException { }
	public void endEscherBinaryRecord3(int target) throws IOException { }
	public void startEscherEmbeddedRecord(int target, EscherEmbeddedRecord input) throws IOException { }
	public void endEscherEmbeddedRecord(int target) throws IOException { }
	public void startEscherBlipTransform(int target, EscherBlipTransform input) throws IOException { }
	public void endEscherBlipTransform(int target) throws IOException { }
	public void startEscherShapeRecord(int target, EscherShapeRecord input) throws IOException { }
	public void endEscherShapeRecord(int target) throws IOException { }
	public void startEscherBlipTransform2(int target, EscherBlipTransform2 input) throws IOException { }
	public void endEscherBlipTransform2(int target) throws IOException { }
	public void startPropertyListRecord(int target, PropertyListRecord input) throws IOException { }
	public void endPropertyListRecord(int target) throws IOException { }
	public void startEscherBinaryRecord2(int target, EscherBinaryRecord2 input) throws IOException { }
	public void endEscherBinaryRecord2(int target) throws IOException { }
	public void startEscherBlipStoreEntryTransform(int target, EscherBlipStoreEntryTransform input) throws IOException { }
	public void endEscherBlipStoreEntryTransform(int target) throws IOException { }
	public void startEscherBlipRecord(int target, EscherBlipRecord input) throws IOException { }
	public void endEscherBlipRecord(int target) throws IOException { }
	public void startEscherContainerRecord2(int target, EscherContainerRecord2 input) throws IOException { }
	public void endEscherContainerRecord2(int target) throws IOException { }
	public void startEscherTripleValueRecord(int target, EscherTripleValueRecord input) throws IOException { }
	public void endEscherTripleValueRecord(int target) throws IOException { }
	public void startEscherSplitRecord(int target, EscherSplitRecord input) throws IOException { }
	public void endEscherSplitRecord(int target) throws IOException { }
	public void startEscherPairRecord(int target, EscherPairRecord input) throws IOException { }
	public void endEscherPairRecord(int target) throws IOException { }
	public void startEscherLongArrayRecord3(int target, EscherLongArrayRecord3 input) throws IOException { }
	public void endEscherLongArrayRecord3(int target) throws IOException { }
	public void startEscherContainerRecord(int target, EscherContainerRecord input) throws IOException { }
	public void endEscherContainerRecord(int target) throws IOException { }
	public void startEscherContainerRecord5(int target, EscherContainerRecord5 input) throws IOException { }
	public void endEscherContainerRecord5(int target) throws IOException { }
	public void startEscherRectangleRecord(int target, EscherRectangleRecord input) throws IOException { }
	public void endEscherRectangleRecord(int target) throws IOException { }
	public void startFlagsRecord(int target, FlagsRecord input) throws IOException { }
	public void endFlagsRecord(int target) throws IOException { }
	public void startEscherGenericRecord(int target, EscherGenericRecord input) throws IOException { }
	public void endEscherGenericRecord(int target) throws IOException { }
	public void startEscherSkipRecord(int target, EscherSkipRecord input) throws IOException { }
	public void endEscherSkipRecord(int target) throws IOException { }
	/**
	 * EscherChildAnchor passes itself with x1, y1, x2 and y2 already read; fields changed by an
	 * override reach the stream only through its writeData, which writes the header and the four
	 * ints back in read order at the saved offset.
	 */
	public void startEscherChildAnchor(int target, EscherChildAnchor input) throws IOException { }
	public void endEscherChildAnchor(int target) throws IOException { }
	public void startEscherRectRecord(int target, EscherRectRecord input) throws IOException { }
	public void endEscherRectRecord(int target) throws IOException { }
	public void startEscherShortArrayRecord(int target, EscherShortArrayRecord input) throws IOException { }
	public void endEscherShortArrayRecord(int target) throws IOException { }
	public void startEscherBlobRecord(int target, EscherBlobRecord input) throws IOException { }
	public void endEscherBlobRecord(int target) throws IOException { }
	public void startEscherRawRecord(int target, EscherRawRecord input) throws IOException { }
	public void endEscherRawRecord(int target) throws IOException { }
	/**
	 * EscherPropertyEntry passes itself with value holding the low 30 bits of the word after the
	 * header, and complex and blipIdFlag holding bits 30 and 31; a value set here must stay below
	 * 2^30 (1073741824) before writeData, or it overlaps the flags.
	 */
	public void startEscherPropertyEntry(int target, EscherPropertyEntry input) throws IOException { }
	public void endEscherPropertyEntry(int target) throws IOException { }
	public void startEscherContainerParser(int target, EscherContainerParser input) throws IOException { }
	public void endEscherContainerParser(int target) throws IOException { }
	public void startEscherSixValueRecord(int target, EscherSixValueRecord input) throws IOException { }
	public void endEscherSixValueRecord(int target) throws IOException { }
	public void startEscherAnchorRecord(int target, EscherAnchorRecord input) throws IOException { }
	public void endEscherAnchorRecord(int target) throws IOException { }
	public void startEscherAtomHeader(int target, EscherAtomHeader input) throws IOException { }
	public void endEscherAtomHeader(int target) throws IOException { }
	public void startEscherSkippableRecord(int target, EscherSkippableRecord input) throws IOException { }
	public void endEscherSkippableRecord(int target) throws IOException { }
	public void startFixedRecord(int target, FixedRecord input) throws IOException { }
	public void endFixedRecord(int target) throws IOException { }
	public void startLongArrayRecord(int target, LongArrayRecord input) throws IOException { }
	public void endLongArrayRecord(int target) throws IOException { }
	/**
	 * Numbered variants such as startDouble2 to startDouble4 have the same parameters as the
	 * unnumbered one but are distinct callbacks, so an override of startDouble never sees a value
	 * a source reports through a numbered variant.
	 */
	public void startFloat(int target, float v) throws IOException { }
	public void endFloat(int target) throws IOException { }
	public void startDouble(int target, double v) throws IOException { }
	public void endDouble(int target) throws IOException { }
	public void startDouble2(int target, double v) throws IOException { }
	public void endDouble2(int target) throws IOException { }
	public void startDouble3(int target, double v) throws IOException { }
	public void endDouble3(int target) throws IOException { }
	public void startDouble4(int target, double v) throws IOException { }
	public void endDouble4(int target) throws IOException { }
	/**
	 * EscherShortProperty2 reports through startShort2 and endShort2 below, so overriding this
	 * pair alone does not see its values.
	 */
	public void startShort(int target, short v) throws IOException { }
	public void endShort(int target) throws IOException { }
	/**
	 * EscherIntProperty2 reports through startInt3 and endInt3, not through this pair or
	 * startInt2.
	 */
	public void startInt(int target, int v) throws IOException { }
	public void endInt(int target) throws IOException { }
	public void startInt2(int target, int v) throws IOException { }
	public void endInt2(int target) throws IOException { }
	/**
	 * EscherLongProperty reports through startLong3 and endLong3, not through this pair or
	 * startLong2.
	 */
	public void startLong(int target, long v) throws IOException { }
	public void endLong(int target) throws IOException { }
	public void startLong2(int target, long v) throws IOException { }
	public void endLong2(int target) throws IOException { }
	/**
	 * EscherByteProperty2 calls this pair with the byte it read as a signed Java byte, so a stream
	 * byte above 0x7F arrives negative, e.g. 0xFF as -1.
	 */
	public void startByte(int target, byte v) throws IOException { }
	public void endByte(int target) throws IOException { }
	public void startShort2(int target, short v) throws IOException { }
	public void endShort2(int target) throws IOException { }
	public void startInt3(int target, int v) throws IOException { }
	public void endInt3(int target) throws IOException { }
	public void startLong3(int target, long v) throws IOException { }
	public void endLong3(int target) throws IOException { }
	public void startIntArray(int target, int[] v) throws IOException { }
	public void endIntArray(int target) throws IOException { }
	public void startIntArray2(int target, int[] v) throws IOException { }
	public void endIntArray2(int target) throws IOException { }
	public void startLongArray(int target, long[] v) throws IOException { }
	public void endLongArray(int target) throws IOException { }
	public void startIntArray3(int target, int[] v) throws IOException { }
	public void endIntArray3(int target) throws IOException { }
	public void startIntArray4(int target, int[] v) throws IOException { }
	public void endIntArray4(int target) throws IOException { }
	public void startIntArray5(int target, int[] v) throws IOException { }
	public void endIntArray5(int target) throws IOException { }
	public void startLongArray2(int target, long[] v) throws IOException { }
	public void endLongArray2(int target) throws IOException { }
	public void startChar(int target, char c) throws IOException { }
	public void endChar(int target) throws IOException { }
	/**
	 * The four EncodedString callbacks follow the same rule as the numbered numeric ones: each is
	 * a separate method, so the variant a source calls decides which override runs.
	 */
	public void startEncodedString(int target, EncodedString v) throws IOException { }
	public void endEncodedString(int target) throws IOException { }
	public void startEncodedString2(int target, EncodedString v) throws IOException { }
	public void endEncodedString2(int target) throws IOException { }
	public void startEncodedString3(int target, EncodedString v) throws IOException { }
	public void endEncodedString3(int target) throws IOException { }
	public void startEncodedString4(int target, EncodedString v) throws IOException { }
	public void endEncodedString4(int target) throws IOException { }
	/**
	 * Takes a StreamRange like the blob of EscherBinaryRecord3, which is built from a stream, a
	 * start offset and a length.
	 */
	public void startStreamRange(int target, StreamRange range) throws IOException { }
	public void endStreamRange(int target) throws IOException { }
}
