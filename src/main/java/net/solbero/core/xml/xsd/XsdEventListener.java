/*
 * Receives one start and one end callback per xsd built-in simple type, so a listener can react to
 * typed elements. The cursor handlers look the listener up by XmlNamespace.xsd and cast it to this
 * type, so any listener registered for that namespace must implement it. Each start callback gets
 * the element id from the cursor level, the element's ElementInfo and the handler for that type,
 * through which the listener can read the value. Each end callback gets only the id and
 * ElementInfo.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;

public interface XsdEventListener extends ElementEventListener
{
	ParentedTransform getParentTransform();

	/**
	 * The start callback for string receives a StringBinding2; what a listener can do with it
	 * depends on that class.
	 */
	void eventST_XSD_string(int elementID, ElementInfo info, StringBinding2 myStringBinding) throws IOException;

	void eventEndST_XSD_string(int elementID, ElementInfo info) throws IOException;

	/**
	 * XsdNormalizedStringHandler.sendEvent passes itself here; the listener may call bind to copy
	 * the text into elementValue, change it, and call unbind to append it to the element buffer.
	 */
	void eventST_XSD_normalizedString(int elementID, ElementInfo info, XsdNormalizedStringHandler input) throws IOException;

	/**
	 * Sent from XsdNormalizedStringHandler.sendEndEvent with the same cursor level as the start
	 * callback.
	 */
	void eventEndST_XSD_normalizedString(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_token(int elementID, ElementInfo info, TokenType input) throws IOException;

	void eventEndST_XSD_token(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_language(int elementID, ElementInfo info, LanguageHandler myLanguageType) throws IOException;

	void eventEndST_XSD_language(int elementID, ElementInfo info) throws IOException;

	/**
	 * XsdAnyUriHandler.sendEvent passes itself; bind must be called during this callback, since it
	 * reads the cursor's current level.
	 */
	void eventST_XSD_anyURI(int elementID, ElementInfo info, XsdAnyUriHandler myAnyUriType) throws IOException;

	/**
	 * Called in place of the generic endElement event when a listener is registered for the xsd
	 * namespace.
	 */
	void eventEndST_XSD_anyURI(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_Name(int elementID, ElementInfo info, NameBinding myNameType) throws IOException;

	void eventEndST_XSD_Name(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_NCName(int elementID, ElementInfo info, NCNameHandler NCNameType) throws IOException;

	void eventEndST_XSD_NCName(int elementID, ElementInfo info) throws IOException;

	/**
	 * QName content arrives through a StringBinding, a different class from the StringBinding2
	 * used for string.
	 */
	void eventST_XSD_QName(int elementID, ElementInfo info, StringBinding myStringBinding) throws IOException;

	void eventEndST_XSD_QName(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_ID(int elementID, ElementInfo info, IdType myIdType) throws IOException;

	void eventEndST_XSD_ID(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_IDREF(int elementID, ElementInfo info, IdrefBinding myIdrefType) throws IOException;

	void eventEndST_XSD_IDREF(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_base64Binary(int elementID, ElementInfo info, Base64BinaryHandler myBase64BinaryType)
			throws IOException;

	void eventEndST_XSD_base64Binary(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_hexBinary(int elementID, ElementInfo info, HexBinaryTransform myHexBinaryType) throws IOException;

	void eventEndST_XSD_hexBinary(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_decimal(int elementID, ElementInfo info, DecimalBinding myDecimalType) throws IOException;

	void eventEndST_XSD_decimal(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_integer(int elementID, ElementInfo info, IntegerBinding myIntegerType) throws IOException;

	void eventEndST_XSD_integer(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_positiveInteger(int elementID, ElementInfo info, PositiveIntegerHandler myPositiveIntegerType)
			throws IOException;

	void eventEndST_XSD_positiveInteger(int elementID, ElementInfo info) throws IOException;

	/**
	 * Negative integers arrive through LongBinding2 and non-positive ones through LongBinding, two
	 * separate binding classes.
	 */
	void eventST_XSD_negativeInteger(int elementID, ElementInfo info, LongBinding2 myLongType) throws IOException;

	void eventEndST_XSD_negativeInteger(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_nonNegativeInteger(int elementID, ElementInfo info, NonNegativeIntegerTransform input)
			throws IOException;

	void eventEndST_XSD_nonNegativeInteger(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_nonPositiveInteger(int elementID, ElementInfo info, LongBinding input) throws IOException;

	void eventEndST_XSD_nonPositiveInteger(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_long(int elementID, ElementInfo info, XsdLongBinder myLongType) throws IOException;

	void eventEndST_XSD_long(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_unsignedLong(int elementID, ElementInfo info, XsdUnsignedLongBinder myUnsignedLongType)
			throws IOException;

	void eventEndST_XSD_unsignedLong(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_int(int elementID, ElementInfo info, IntBinding myIntType) throws IOException;

	void eventEndST_XSD_int(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_unsignedInt(int elementID, ElementInfo info, UnsignedIntTransform myUnsignedIntType)
			throws IOException;

	void eventEndST_XSD_unsignedInt(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_short(int elementID, ElementInfo info, ShortBinding myShortType) throws IOException;

	void eventEndST_XSD_short(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_unsignedShort(int elementID, ElementInfo info, UnsignedShortTransform myUnsignedShortType)
			throws IOException;

	void eventEndST_XSD_unsignedShort(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_byte(int elementID, ElementInfo info, ByteBinding myByteType) throws IOException;

	void eventEndST_XSD_byte(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_unsignedByte(int elementID, ElementInfo info, UnsignedByteBinding myUnsignedByteType)
			throws IOException;

	void eventEndST_XSD_unsignedByte(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_float(int elementID, ElementInfo info, XsdFloatBinder myFloatType) throws IOException;

	void eventEndST_XSD_float(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_double(int elementID, ElementInfo info, DoubleTransform myDoubleType) throws IOException;

	void eventEndST_XSD_double(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_duration(int elementID, ElementInfo info, DurationBinding myDurationType) throws IOException;

	void eventEndST_XSD_duration(int elementID, ElementInfo info) throws IOException;

	/**
	 * XsdDateHandler.sendEvent passes itself; after bind, the handler's elementValue holds the
	 * XMLGregorianCalendar parsed from the element text.
	 */
	void eventST_XSD_date(int elementID, ElementInfo info, XsdDateHandler myDateType) throws IOException;

	/**
	 * Sent from XsdDateHandler.sendEndEvent; a listener that wants a changed date written must
	 * have called unbind before this.
	 */
	void eventEndST_XSD_date(int elementID, ElementInfo info) throws IOException;

	/**
	 * time, dateTime and gMonth each use their own binding class: DateTimeBinding,
	 * DateTimeBinding2 and DateTimeBinding3.
	 */
	void eventST_XSD_time(int elementID, ElementInfo info, DateTimeBinding myDateTimeType) throws IOException;

	void eventEndST_XSD_time(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_dateTime(int elementID, ElementInfo info, DateTimeBinding2 myDateTimeType) throws IOException;

	void eventEndST_XSD_dateTime(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_gYearMonth(int elementID, ElementInfo info, GYearMonthBinding myGYearMonthType)
			throws IOException;

	void eventEndST_XSD_gYearMonth(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_gYear(int elementID, ElementInfo info, GYearBinding myGYearType) throws IOException;

	void eventEndST_XSD_gYear(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_gMonthDay(int elementID, ElementInfo info, GMonthDayType myGMonthDayType) throws IOException;

	void eventEndST_XSD_gMonthDay(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_gDay(int elementID, ElementInfo info, GDayHandler myGDayType) throws IOException;

	void eventEndST_XSD_gDay(int elementID, ElementInfo info) throws IOException;

	void eventST_XSD_gMonth(int elementID, ElementInfo info, DateTimeBinding3 myDateTimeType) throws IOException;

	void eventEndST_XSD_gMonth(int elementID, ElementInfo info) throws IOException;

	/**
	 * Like every start callback here, it may throw IOException, which reaches the cursor through
	 * sendEvent.
	 */
	void eventST_XSD_boolean(int elementID, ElementInfo info, BooleanBinding myBooleanType) throws IOException;

	void eventEndST_XSD_boolean(int elementID, ElementInfo info) throws IOException;
}
