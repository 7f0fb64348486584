/*
 * Provides an EventSource in which every callback is an empty method, so a subclass overrides only
 * the events it cares about. Record handlers call onValue(tag, this) from begin and their matching
 * onEndX(tag) from end, taking the tag from the current parse frame. The other callbacks carry
 * primitive values, arrays, encoded strings and stream ranges. The parent transform given at
 * construction is stored for subclasses and returned by getParentTransform.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Concrete, so it can also serve directly as a listener that ignores all events.
 */
public class VisitorAdapter implements EventSource {
	/**
	 * Protected so subclasses can read or replace it; the no-arg constructor leaves it null.
	 */
	protected ParentedTransform parentTransform;
	/**
	 * Stores the argument unchecked; passing null behaves like the no-arg constructor.
	 */
	public VisitorAdapter(final ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	/**
	 * Returns the stored transform, which is null when the no-arg constructor was used.
	 */
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	/**
	 * Leaves parentTransform null, so code using getParentTransform must allow for null.
	 */
	public VisitorAdapter() {
		super();
		parentTransform = null;
	}

	/**
	 * The record overloads of onValue differ only in the class of val. Java picks one by the
	 * argument's static type, so a handler passing this reaches the overload for its own class. An
	 * override must declare the same parameter type, or it becomes a new overload that handlers
	 * never call.
	 */
	public void onValue(final int tag, final SummaryStreamRecord val) throws IOException {

	}
	/**
	 * End callbacks get only the tag, so a subclass that needs the record at its end must keep the
	 * object it received in the matching onValue.
	 */
	public void onEndSummaryStreamRecord(final int tag) throws IOException {

	}
	/**
	 * Every callback declares IOException; the handlers' begin and end call the listener outside
	 * any try block, so a thrown exception leaves begin or end and reaches their caller.
	 */
	public void onValue(final int tag, final PropertySetHeader val) throws IOException {

	}
	public void onEndPropertySetHeader(final int tag) throws IOException {

	}
	public void onValue(final int tag, final GuidRecord val) throws IOException {

	}
	public void onEndGuidRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final FormatIdSection val) throws IOException {

	}
	public void onEndFormatIdSection(final int tag) throws IOException {

	}
	public void onValue(final int tag, final FormatIdPair val) throws IOException {

	}
	public void onEndFormatIdPair(final int tag) throws IOException {

	}
	/**
	 * val is the handler whose begin made the call, not a snapshot; changing its fields changes
	 * what its writeData later writes back.
	 */
	public void onValue(final int tag, final CodePageProperty2 val) throws IOException {

	}
	public void onEndCodePageProperty2(final int tag) throws IOException {

	}
	/**
	 * CodePageProperty2.advance pushes zeroTerminatedRecord after its optional dictionary, once
	 * ZeroTerminatedRecord.checkZeroInt accepts the int at the stream.
	 */
	public void onValue(final int tag, final ZeroTerminatedRecord val) throws IOException {

	}
	public void onEndZeroTerminatedRecord(final int tag) throws IOException {

	}
	/**
	 * nameMap and secondNameMap are package-private, so a subclass in another package reaches only
	 * public fields such as codePage, value and offset.
	 */
	public void onValue(final int tag, final DictionaryProperty val) throws IOException {

	}
	public void onEndDictionaryProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final IntRecord val) throws IOException {

	}
	public void onEndIntRecord(final int tag) throws IOException {

	}
	/**
	 * CodePageProperty and CodePageProperty2 have separate overloads;
	 * CodePageProperty2.chooseState pushes codePageProperty for an entry whose leading int is 1.
	 */
	public void onValue(final int tag, final CodePageProperty val) throws IOException {

	}
	public void onEndCodePageProperty(final int tag) throws IOException {

	}
	/**
	 * Pushed by CodePageProperty2 for an entry whose leading int is 0x80000000.
	 */
	public void onValue(final int tag, final PropertyRecord val) throws IOException {

	}
	public void onEndPropertyRecord(final int tag) throws IOException {

	}
	/**
	 * Pushed by CodePageProperty2 for other entries when TypedRecord.hasMore accepts the stream.
	 */
	public void onValue(final int tag, final TypedRecord val) throws IOException {

	}
	public void onEndTypedRecord(final int tag) throws IOException {

	}
	/**
	 * DictionaryProperty.advance picks countList when the code page two frames up is UTF-16 and
	 * countEntry otherwise.
	 */
	public void onValue(final int tag, final CountEntry val) throws IOException {

	}
	public void onEndCountEntry(final int tag) throws IOException {

	}
	public void onValue(final int tag, final CountList val) throws IOException {

	}
	public void onEndCountList(final int tag) throws IOException {

	}
	public void onValue(final int tag, final VectorProperty val) throws IOException {

	}
	public void onEndVectorProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final ConditionalSkip val) throws IOException {

	}
	public void onEndConditionalSkip(final int tag) throws IOException {

	}
	public void onValue(final int tag, final SizedStringProperty val) throws IOException {

	}
	public void onEndSizedStringProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeEntry val) throws IOException {

	}
	public void onEndTypeEntry(final int tag) throws IOException {

	}
	public void onValue(final int tag, final IntShortProperty val) throws IOException {

	}
	public void onEndIntShortProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeOffsetValue val) throws IOException {

	}
	public void onEndTypeOffsetValue(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeValueB val) throws IOException {

	}
	public void onEndTypeValueB(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeValueC val) throws IOException {

	}
	public void onEndTypeValueC(final int tag) throws IOException {

	}
	public void onValue(final int tag, final IntShortRecord val) throws IOException {

	}
	public void onEndIntShortRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final Int64Property val) throws IOException {

	}
	public void onEndInt64Property(final int tag) throws IOException {

	}
	public void onValue(final int tag, final PairRecord val) throws IOException {

	}
	public void onEndPairRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final SizedProperty val) throws IOException {

	}
	public void onEndSizedProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final PairProperty val) throws IOException {

	}
	public void onEndPairProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final LTagFormatCount val) throws IOException {

	}
	public void onEndLTagFormatCount(final int tag) throws IOException {

	}
	public void onValue(final int tag, final LTagGuid val) throws IOException {

	}
	public void onEndLTagGuid(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypedVectorProperty val) throws IOException {

	}
	public void onEndTypedVectorProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final OptionalBlobProperty val) throws IOException {

	}
	public void onEndOptionalBlobProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final PrefixedStringRecord val) throws IOException {

	}
	public void onEndPrefixedStringRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final SignedShortArrayRecord val) throws IOException {

	}
	public void onEndSignedShortArrayRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final IntArrayProperty val) throws IOException {

	}
	public void onEndIntArrayProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final ByteArrayProperty val) throws IOException {

	}
	public void onEndByteArrayProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final UnsignedShortArrayRecord val) throws IOException {

	}
	public void onEndUnsignedShortArrayRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final RepeatedRecord val) throws IOException {

	}
	public void onEndRepeatedRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeCountValueAlt val) throws IOException {

	}
	public void onEndTypeCountValueAlt(final int tag) throws IOException {

	}
	public void onValue(final int tag, final LongArrayRecord2 val) throws IOException {

	}
	public void onEndLongArrayRecord2(final int tag) throws IOException {

	}
	public void onValue(final int tag, final LongArrayRecord val) throws IOException {

	}
	public void onEndLongArrayRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeCountSimple val) throws IOException {

	}
	public void onEndTypeCountSimple(final int tag) throws IOException {

	}
	public void onValue(final int tag, final ShortArrayRecord val) throws IOException {

	}
	public void onEndShortArrayRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final RepeatRecord val) throws IOException {

	}
	public void onEndRepeatRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final CountPrefixedRecord val) throws IOException {

	}
	public void onEndCountPrefixedRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeCountValueAlt5 val) throws IOException {

	}
	public void onEndTypeCountValueAlt5(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeCountAlt2 val) throws IOException {

	}
	public void onEndTypeCountAlt2(final int tag) throws IOException {

	}
	public void onValue(final int tag, final SizedStringRecord val) throws IOException {

	}
	public void onEndSizedStringRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeCountAlt3 val) throws IOException {

	}
	public void onEndTypeCountAlt3(final int tag) throws IOException {

	}
	public void onValue(final int tag, final UnicodeStringProperty val) throws IOException {

	}
	public void onEndUnicodeStringProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final ChildCountRecord val) throws IOException {

	}
	public void onEndChildCountRecord(final int tag) throws IOException {

	}
	/**
	 * Test val.hasElements before using val.elements: when count is zero or below, elements may
	 * still hold a string from an earlier read.
	 */
	public void onValue(final int tag, final VectorPropertyValue val) throws IOException {

	}
	public void onEndVectorPropertyValue(final int tag) throws IOException {

	}
	/**
	 * val.flags is a short holding 0 to 255, so no sign masking is needed.
	 */
	public void onValue(final int tag, final FlagPropertyValue val) throws IOException {

	}
	public void onEndFlagPropertyValue(final int tag) throws IOException {

	}
	public void onValue(final int tag, final IntUnsignedShortRecord val) throws IOException {

	}
	public void onEndIntUnsignedShortRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final TypeValueF val) throws IOException {

	}
	public void onEndTypeValueF(final int tag) throws IOException {

	}
	public void onValue(final int tag, final LongValueProperty val) throws IOException {

	}
	public void onEndLongValueProperty(final int tag) throws IOException {

	}
	public void onValue(final int tag, final IntLongRecord val) throws IOException {

	}
	public void onEndIntLongRecord(final int tag) throws IOException {

	}
	public void onValue(final int tag, final SignatureChecker val) throws IOException {

	}
	public void onEndSignatureChecker(final int tag) throws IOException {

	}
	/**
	 * Primitive-value callbacks pass the value itself; the plain, End, Alt and Alt2 forms are
	 * separate methods even where their signatures match, so each needs its own override.
	 */
	public void onFloat(final int tag, final float val) throws IOException {

	}
	public void onEndFloat(final int tag) throws IOException {

	}
	public void onDouble(final int tag, final double val) throws IOException {

	}
	public void onEndDouble(final int tag) throws IOException {

	}
	public void onDoubleEnd(final int tag, final double val) throws IOException {

	}
	public void onEndDoubleEnd(final int tag) throws IOException {

	}
	public void onDoubleAlt(final int tag, final double val) throws IOException {

	}
	public void onEndDoubleAlt(final int tag) throws IOException {

	}
	public void onDoubleAlt2(final int tag, final double val) throws IOException {

	}
	public void onEndDoubleAlt2(final int tag) throws IOException {

	}
	public void onShort(final int tag, final short val) throws IOException {

	}
	public void onEndShort(final int tag) throws IOException {

	}
	public void onInt(final int tag, final int val) throws IOException {

	}
	public void onEndInt(final int tag) throws IOException {

	}
	public void onIntEnd(final int tag, final int val) throws IOException {

	}
	public void onEndIntEnd(final int tag) throws IOException {

	}
	public void onLong(final int tag, final long val) throws IOException {

	}
	public void onEndLong(final int tag) throws IOException {

	}
	public void onLongEnd(final int tag, final long val) throws IOException {

	}
	public void onEndLongEnd(final int tag) throws IOException {

	}
	/**
	 * val is a signed byte; mask it with 0xFF to get the unsigned 0 to 255 range.
	 */
	public void onByte(final int tag, final byte val) throws IOException {

	}
	public void onEndByte(final int tag) throws IOException {

	}
	public void onShortEnd(final int tag, final short val) throws IOException {

	}
	public void onEndShortEnd(final int tag) throws IOException {

	}
	public void onIntAlt(final int tag, final int val) throws IOException {

	}
	public void onEndIntAlt(final int tag) throws IOException {

	}
	public void onLongAlt(final int tag, final long val) throws IOException {

	}
	public void onEndLongAlt(final int tag) throws IOException {

	}
	/**
	 * Array callbacks hand over the array reference; copy it with clone() before keeping it if
	 * later changes to the caller's array must not show through.
	 */
	public void onIntArray(final int tag, final int[] val) throws IOException {

	}
	public void onEndIntArray(final int tag) throws IOException {

	}
	public void onIntArrayEnd(final int tag, final int[] val) throws IOException {

	}
	public void onEndIntArrayEnd(final int tag) throws IOException {

	}
	public void onLongArray(final int tag, final long[] val) throws IOException {

	}
	public void onEndLongArray(final int tag) throws IOException {

	}
	public void onIntArrayAlt(final int tag, final int[] val) throws IOException {

	}
	public void onEndIntArrayAlt(final int tag) throws IOException {

	}
	public void onIntArrayAlt2(final int tag, final int[] val) throws IOException {

	}
	public void onEndIntArrayAlt2(final int tag) throws IOException {

	}
	public void onIntArrayAlt3(final int tag, final int[] val) throws IOException {

	}
	public void onEndIntArrayAlt3(final int tag) throws IOException {

	}
	public void onLongArrayEnd(final int tag, final long[] val) throws IOException {

	}
	public void onEndLongArrayEnd(final int tag) throws IOException {

	}
	/**
	 * char is an unsigned 16-bit value from 0 to 65535.
	 */
	public void onChar(final int tag, final char val) throws IOException {

	}
	public void onEndChar(final int tag) throws IOException {

	}
	/**
	 * Encoded strings arrive through four methods: this onValue overload, onEncodedStringEnd,
	 * onEncodedStringAlt and onEncodedStringAlt2. A subclass that wants every string must override
	 * all four.
	 */
	public void onValue(final int tag, final EncodedString val) throws IOException {

	}
	public void onEndEncodedString(final int tag) throws IOException {

	}
	public void onEncodedStringEnd(final int tag, final EncodedString val) throws IOException {

	}
	public void onEndEncodedStringEnd(final int tag) throws IOException {

	}
	public void onEncodedStringAlt(final int tag, final EncodedString val) throws IOException {

	}
	public void onEndEncodedStringAlt(final int tag) throws IOException {

	}
	public void onEncodedStringAlt2(final int tag, final EncodedString val) throws IOException {

	}
	public void onEndEncodedStringAlt2(final int tag) throws IOException {

	}
	/**
	 * Stream ranges have only this start and end pair; override onEndStreamRange as well if the
	 * subclass tracks when a range event ends.
	 */
	public void onValue(final int tag, final StreamRange range) throws IOException {

	}
	public void onEndStreamRange(final int tag) throws IOException {

	}
}
