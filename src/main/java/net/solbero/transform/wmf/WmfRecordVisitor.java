/*
 * Receives parse events as a base class whose callbacks all do nothing, so a subclass overrides
 * only the events it needs. Node callbacks come in enter and exit pairs, and value callbacks in
 * value and end pairs, each keyed by the node id of the frame that raised it; the field classes
 * call them from their own enter and exit methods. Exit and end callbacks get only the id, so an
 * override that needs the node or value at exit must keep it from the matching enter call.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Every callback declares IOException, so an override may throw, and the error leaves through the
 * calling field's enter or exit.
 */
public class WmfRecordVisitor
implements EventSource {

	/**
	 * Keeps the given parent transform for subclasses, reachable through the protected field and
	 * getParentTransform.
	 */
	public WmfRecordVisitor(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	/**
	 * With this constructor getParentTransform returns null, so subclasses that read the parent
	 * must handle that.
	 */
	public WmfRecordVisitor() {
		this.parentTransform = null;
	}

	public ParentedTransform getParentTransform() {
		return this.parentTransform;
	}

	public void enterChoiceNode(int id, ChoiceNode choiceNode)
	throws IOException { }

	public void exitChoiceNode(int id)
	throws IOException { }

	public void enterSeekFrame(int id, SeekFrame seekFrame)
	throws IOException { }

	public void exitSeekFrame(int id)
	throws IOException { }

	/**
	 * The header passed here holds whatever its read stored, and its context field is set to the
	 * current parse context just before this call.
	 */
	public void enterPlaceableHeader(int id, PlaceableHeader placeableHeader)
	throws IOException { }

	public void exitPlaceableHeader(int id)
	throws IOException { }

	public void enterStateRecordNode(int id, StateRecordNode stateRecordNode)
	throws IOException { }

	public void exitStateRecordNode(int id)
	throws IOException { }

	public void enterFontInfoNode(int id, FontInfoNode fontInfoNode)
	throws IOException { }

	public void exitFontInfoNode(int id)
	throws IOException { }

	public void enterStateRecord(int id, StateRecord stateRecord)
	throws IOException { }

	public void exitStateRecord(int id)
	throws IOException { }

	public void enterOptionalNode(int id, OptionalNode optionalNode)
	throws IOException { }

	public void exitOptionalNode(int id)
	throws IOException { }

	public void enterWmfHeader(int id, WmfHeader wmfHeader)
	throws IOException { }

	public void exitWmfHeader(int id)
	throws IOException { }

	public void enterHeaderRecord(int id, HeaderRecord headerRecord)
	throws IOException { }

	public void exitHeaderRecord(int id)
	throws IOException { }

	public void enterPayloadRecord(int id, PayloadRecord payloadRecord)
	throws IOException { }

	public void exitPayloadRecord(int id)
	throws IOException { }

	public void enterWordRecordNode(int id, WordRecordNode wordRecordNode)
	throws IOException { }

	public void exitWordRecordNode(int id)
	throws IOException { }

	public void enterTextRecord(int id, TextRecord textRecord)
	throws IOException { }

	public void exitTextRecord(int id)
	throws IOException { }

	public void enterExtTextOutRecord(int id, ExtTextOutRecord extTextOutRecord)
	throws IOException { }

	public void exitExtTextOutRecord(int id)
	throws IOException { }

	public void enterPolyTextRecord(int id, PolyTextRecord polyTextRecord)
	throws IOException { }

	public void exitPolyTextRecord(int id)
	throws IOException { }

	public void enterOffsetNode(int id, OffsetNode offsetNode)
	throws IOException { }

	public void exitOffsetNode(int id)
	throws IOException { }

	public void enterOffsetTableField(int id, OffsetTableField offsetTableField)
	throws IOException { }

	public void exitOffsetTableField(int id)
	throws IOException { }

	public void enterSimpleRecord(int id, SimpleRecord simpleRecord)
	throws IOException { }

	public void exitSimpleRecord(int id)
	throws IOException { }

	public void enterOffsetPairNode(int id, OffsetPairNode offsetPairNode)
	throws IOException { }

	public void exitOffsetPairNode(int id)
	throws IOException { }

	public void enterLogFontNode(int id, LogFontNode logFontNode)
	throws IOException { }

	public void exitLogFontNode(int id)
	throws IOException { }

	/**
	 * Receives the field itself: the offset and count from its read, plus the reader and the
	 * stream position where that read began.
	 */
	public void enterIndexedOffsetTransform(int id, IndexedOffsetTransform indexedOffsetTransform)
	throws IOException { }

	public void exitIndexedOffsetTransform(int id)
	throws IOException { }

	public void enterOffsetRecord(int id, OffsetRecord offsetRecord)
	throws IOException { }

	public void exitOffsetRecord(int id)
	throws IOException { }

	public void enterCountRecord(int id, CountRecord countRecord)
	throws IOException { }

	public void exitCountRecord(int id)
	throws IOException { }

	/**
	 * Same shape as the indexed variant: the field carries offset, count, reader and starting
	 * position.
	 */
	public void enterTertiaryOffsetTransform(int id, TertiaryOffsetTransform tertiaryOffsetTransform)
	throws IOException { }

	public void exitTertiaryOffsetTransform(int id)
	throws IOException { }

	/**
	 * Same shape again; the secondary field exposes offset, count, reader, position and the
	 * context set just before this call.
	 */
	public void enterSecondaryOffsetTransform(int id, SecondaryOffsetTransform secondaryOffsetTransform)
	throws IOException { }

	public void exitSecondaryOffsetTransform(int id)
	throws IOException { }

	public void enterLengthRecord(int id, LengthRecord lengthRecord)
	throws IOException { }

	public void exitLengthRecord(int id)
	throws IOException { }

	/**
	 * Each value callback receives the decoded value directly and has a matching end callback that
	 * takes the same id.
	 */
	public void floatValue(int id, float floatValue)
	throws IOException { }

	public void endFloatValue(int id)
	throws IOException { }

	public void doubleValue(int id, double doubleValue)
	throws IOException { }

	public void endDoubleValue(int id)
	throws IOException { }

	/**
	 * The Param, Option, Extra and Other variants carry the same value types as the plain Value
	 * callbacks under separate names, so a subclass can tell apart which kind of callback fired.
	 */
	public void doubleParam(int id, double doubleValue)
	throws IOException { }

	public void endDoubleParam(int id)
	throws IOException { }

	public void doubleOption(int id, double doubleValue)
	throws IOException { }

	public void endDoubleOption(int id)
	throws IOException { }

	public void doubleExtra(int id, double doubleValue)
	throws IOException { }

	public void endDoubleExtra(int id)
	throws IOException { }

	public void shortValue(int id, short shortValue)
	throws IOException { }

	public void endShortValue(int id)
	throws IOException { }

	public void intValue(int id, int intValue)
	throws IOException { }

	public void endIntValue(int id)
	throws IOException { }

	public void intParam(int id, int intValue)
	throws IOException { }

	public void endIntParam(int id)
	throws IOException { }

	public void longValue(int id, long longValue)
	throws IOException { }

	public void endLongValue(int id)
	throws IOException { }

	public void longParam(int id, long longValue)
	throws IOException { }

	public void endLongParam(int id)
	throws IOException { }

	public void byteValue(int id, byte byteValue)
	throws IOException { }

	public void endByteValue(int id)
	throws IOException { }

	public void shortParam(int id, short shortValue)
	throws IOException { }

	public void endShortParam(int id)
	throws IOException { }

	public void intOption(int id, int intValue)
	throws IOException { }

	public void endIntOption(int id)
	throws IOException { }

	public void longOption(int id, long longValue)
	throws IOException { }

	public void endLongOption(int id)
	throws IOException { }

	/**
	 * Arrays arrive by reference, so an override that keeps one shares it with the caller.
	 */
	public void intArray(int id, int[] intArrayValue)
	throws IOException { }

	public void endIntArray(int id)
	throws IOException { }

	public void intArrayParam(int id, int[] intArrayValue)
	throws IOException { }

	public void endIntArrayParam(int id)
	throws IOException { }

	public void longArray(int id, long[] longArrayValue)
	throws IOException { }

	public void endLongArray(int id)
	throws IOException { }

	public void intArrayOption(int id, int[] intArrayValue)
	throws IOException { }

	public void endIntArrayOption(int id)
	throws IOException { }

	public void intArrayExtra(int id, int[] intArrayValue)
	throws IOException { }

	public void endIntArrayExtra(int id)
	throws IOException { }

	public void intArrayOther(int id, int[] intArrayValue)
	throws IOException { }

	public void endIntArrayOther(int id)
	throws IOException { }

	public void longArrayParam(int id, long[] longArrayValue)
	throws IOException { }

	public void endLongArrayParam(int id)
	throws IOException { }

	/**
	 * CharTransform.enter calls this with its value, and only when a handler is set; endCharValue
	 * comes from its exit.
	 */
	public void charValue(int id, char charValue)
	throws IOException { }

	public void endCharValue(int id)
	throws IOException { }

	/**
	 * String callbacks receive the EncodedString object built by the field, not a
	 * java.lang.String.
	 */
	public void stringValue(int id, EncodedString stringValue)
	throws IOException { }

	public void endStringValue(int id)
	throws IOException { }

	public void stringParam(int id, EncodedString stringParam)
	throws IOException { }

	public void endStringParam(int id)
	throws IOException { }

	public void stringOption(int id, EncodedString stringOption)
	throws IOException { }

	public void endStringOption(int id)
	throws IOException { }

	/**
	 * StringTransform.enter passes the EncodedString built in its read, which is null if read has
	 * not run on that instance.
	 */
	public void stringExtra(int id, EncodedString stringExtra)
	throws IOException { }

	public void endStringExtra(int id)
	throws IOException { }

	/**
	 * Reports a StreamRange instead of decoded data.
	 */
	public void rangeValue(int id, StreamRange rangeValue)
	throws IOException { }

	public void endRangeValue(int id)
	throws IOException { }

	/**
	 * Protected so subclasses can read the parent directly; it is null when the no-arg constructor
	 * was used.
	 */
	protected ParentedTransform parentTransform;
}
