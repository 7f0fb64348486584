/*
 * Turns parsed records and primitive values, delivered as pairs of visit and end callbacks, into
 * SAX events for the ContentHandler set through setSink. Each visit method clears the shared
 * attribute set, fills it from the record's fields, and opens an element named by
 * EmfTransform.RECORD_NAMES[type]. Primitives, arrays, strings and stream ranges are written as
 * character content instead of attributes. Each end method closes the element through endElement
 * with the same type index, so callers must pair the calls and nest child visits between them. The
 * attribute set and the char buffer are shared instance state, so one instance can serve only one
 * traversal at a time; SAX errors are printed and swallowed, while IOExceptions propagate to the
 * caller.
 */
package net.solbero.transform.emf;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Acts as the record visitor that writes SAX: the parent transform is passed straight to
 * RecordTransform, and output goes to whatever handler setSink last stored.
 */
public class TR_SAXOutput extends RecordTransform implements SAXProducingTransform {
	
	/**
	 * Target of every event. It stays null until setSink runs, so a visit or end call made before
	 * that throws NullPointerException when it reaches handler.
	 */
	protected ContentHandler handler;
	/**
	 * One attribute set reused by every visit method. Each method clears it first, so attributes
	 * from the previous record never leak into the next element. The same object is handed to
	 * startElement each time, so it is only meaningful during that call.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	/**
	 * Backing array for chunked string output. Its length of 1024 caps how many chars one
	 * characters event from the encoded-string visitors can carry.
	 */
	protected char[] buffer = new char[1024];
	/**
	 * View over buffer, not a copy: chars the EncodedString writes through charBuffer land in
	 * buffer, which is why the streaming loops read buffer directly after flipping the view.
	 */
	protected CharBuffer charBuffer = CharBuffer.wrap(buffer);

	/**
	 * Only links this transform to its parent; no handler is set here, so setSink must follow
	 * before any output.
	 */
	public TR_SAXOutput(ParentedTransform parent) {
		super(parent);
	}
	
	@Override
	public void setSink(ContentHandler sink) {
		// Replaces the sink with no null check. Switching sinks while elements are still open
		// would send their end events to the new handler.
		handler = sink;
	}

	/**
	 * Opens a sequence element that carries only its offset. Child records are emitted between
	 * this call and endRecordSequence.
	 */
	@Override
	public void visitRecordSequence(int type, EmfRecordSequence record) throws IOException {
		try {
			// Clearing is needed because the attribute set still holds whatever the previous visit
			// added.
			attributes.clear();
			// The offset is written as unpadded lowercase hex, e.g. position 4096 gives "0x1000"
			// and position 0 gives "0x0".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			// The element name is looked up by type, so type must be a valid index into
			// RECORD_NAMES or an ArrayIndexOutOfBoundsException escapes, since only SAXException
			// is caught.
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			// A handler failure is printed and the method returns normally, so the caller still
			// goes on to endRecordSequence and later records.
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by visitRecordSequence. The name comes from the same type index, so the
	 * caller must pass the same type to both calls.
	 */
	@Override
	public void endRecordSequence(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Writes the full header as attributes on one element. Unlike the other record visitors, four
	 * attributes appear only when the record's matching has* flag is set, so consumers cannot
	 * assume a fixed attribute set.
	 */
	@Override
	public void visitHeaderRecord(int type, HeaderRecord record) throws IOException {
		try {
			attributes.clear();
			// Header-like records carry startPosition, while sequences and string tables use
			// position or start for the same hex offset attribute.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			// Here function is the raw numeric record type; the comment and byte-array visitors
			// write a mapped name instead.
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			// Structured values such as bounds and frame are rendered by Helper.getString, then
			// every value goes through Helper.limitToXmlChars before becoming an attribute string.
			attributes.addAttribute("", "rclBounds", "rclBounds", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.bounds))));
			attributes.addAttribute("", "rclFrame", "rclFrame", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.frame))));
			attributes.addAttribute("", "dSignature", "dSignature", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signature))));
			attributes.addAttribute("", "nVersion", "nVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "nBytes", "nBytes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fileSize))));
			attributes.addAttribute("", "nRecords", "nRecords", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordCount))));
			attributes.addAttribute("", "nHandles", "nHandles", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.handleCount))));
			attributes.addAttribute("", "sReserved", "sReserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reserved))));
			attributes.addAttribute("", "nDescription", "nDescription", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.descriptionLength))));
			attributes.addAttribute("", "offDescription", "offDescription", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.descriptionOffset))));
			attributes.addAttribute("", "nPalEntries", "nPalEntries", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.paletteEntryCount))));
			attributes.addAttribute("", "szlDevice", "szlDevice", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.deviceSize))));
			attributes.addAttribute("", "szlMillimeters", "szlMillimeters", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.millimeters))));
			// Each optional attribute depends only on its own flag, so any combination of the four
			// may appear; with all flags false the element ends at szlMillimeters.
			if (record.hasPixelFormat) {
				attributes.addAttribute("", "cbPixelFormat", "cbPixelFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pixelFormatSize))));
			}
			if (record.hasPixelFormatOffset) {
				attributes.addAttribute("", "offPixelFormat", "offPixelFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pixelFormatOffset))));
			}
			if (record.hasOpenGl) {
				attributes.addAttribute("", "bOpenGL", "bOpenGL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.openGlFlag))));
			}
			if (record.hasMicrometers) {
				attributes.addAttribute("", "szlMicrometers", "szlMicrometers", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.micrometers))));
			}
			// startElement runs only after every attribute is added, so the handler sees the
			// complete set in one call.
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the header element. Any child records the caller visits after visitHeaderRecord and
	 * before this call end up nested inside it.
	 */
	@Override
	public void endHeaderRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Writes a text-output record as attributes only. Both the text and the dx values are
	 * attribute values rather than character content, so the element itself carries no text.
	 */
	@Override
	public void visitExtTextOut(int type, ExtTextOutRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "rclBounds", "rclBounds", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.bounds))));
			attributes.addAttribute("", "iGraphicsMode", "iGraphicsMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.graphicsMode))));
			attributes.addAttribute("", "exScale", "exScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.exScale))));
			attributes.addAttribute("", "eyScale", "eyScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.eyScale))));
			attributes.addAttribute("", "ptlReference", "ptlReference", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.reference))));
			attributes.addAttribute("", "nChars", "nChars", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.charCount))));
			attributes.addAttribute("", "offString", "offString", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stringOffset))));
			attributes.addAttribute("", "fOptions", "fOptions", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.options))));
			attributes.addAttribute("", "rcl", "rcl", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.rect))));
			attributes.addAttribute("", "offDx", "offDx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dxOffset))));
			// The text is read through its toString, so a null text field throws
			// NullPointerException here, outside the SAXException catch.
			attributes.addAttribute("", "string", "string", "CDATA", new String(Helper.limitToXmlChars(record.text.toString())));
			// Helper.getString renders the whole dx array into one attribute value.
			attributes.addAttribute("", "dx", "dx", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.dx))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Must receive the same type as visitExtTextOut, because the closing name is looked up again
	 * from type.
	 */
	@Override
	public void endExtTextOut(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same attribute layout as visitExtTextOut, except that the count is written as nBytes instead
	 * of nChars.
	 */
	@Override
	public void visitExtendedRecord(int type, ExtendedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "rclBounds", "rclBounds", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.bounds))));
			attributes.addAttribute("", "iGraphicsMode", "iGraphicsMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.graphicsMode))));
			attributes.addAttribute("", "exScale", "exScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.exScale))));
			attributes.addAttribute("", "eyScale", "eyScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.eyScale))));
			attributes.addAttribute("", "ptlReference", "ptlReference", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.reference))));
			// The count comes from byteCount here, where visitExtTextOut reads charCount.
			attributes.addAttribute("", "nBytes", "nBytes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteCount))));
			attributes.addAttribute("", "offString", "offString", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stringOffset))));
			attributes.addAttribute("", "fOptions", "fOptions", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.options))));
			attributes.addAttribute("", "rcl", "rcl", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.rect))));
			attributes.addAttribute("", "offDx", "offDx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dxOffset))));
			attributes.addAttribute("", "string", "string", "CDATA", new String(Helper.limitToXmlChars(record.text.toString())));
			attributes.addAttribute("", "dx", "dx", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.dx))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endExtendedRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * String tables write no function or size attributes. The element holds the offset, the
	 * table's numeric fields and the table text, all as attributes.
	 */
	@Override
	public void visitCodepageStringTable(int type, CodepageStringTable record) throws IOException {
		try {
			attributes.clear();
			// String tables keep their offset in a field named start, unlike the startPosition
			// used by most records.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
			attributes.addAttribute("", "ptlReference", "ptlReference", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.dims))));
			attributes.addAttribute("", "nBytes", "nBytes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "offString", "offString", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nameOffset))));
			attributes.addAttribute("", "fOptions", "fOptions", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "rcl", "rcl", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.shorts))));
			attributes.addAttribute("", "offDx", "offDx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableOffset))));
			// The whole table is flattened into one attribute value through its toString.
			attributes.addAttribute("", "string", "string", "CDATA", new String(Helper.limitToXmlChars(record.table.toString())));
			attributes.addAttribute("", "dx", "dx", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.indices))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endCodepageStringTable(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same attribute names and sources as visitCodepageStringTable except for the count, written
	 * as nChars here and nBytes there.
	 */
	@Override
	public void visitUtf16StringTable(int type, Utf16StringTable record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
			attributes.addAttribute("", "ptlReference", "ptlReference", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.dims))));
			attributes.addAttribute("", "nChars", "nChars", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "offString", "offString", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nameOffset))));
			attributes.addAttribute("", "fOptions", "fOptions", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "rcl", "rcl", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.shorts))));
			attributes.addAttribute("", "offDx", "offDx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableOffset))));
			attributes.addAttribute("", "string", "string", "CDATA", new String(Helper.limitToXmlChars(record.table.toString())));
			attributes.addAttribute("", "dx", "dx", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.indices))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endUtf16StringTable(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Writes the common record header, the graphics mode and both scale factors, then the string
	 * count. No strings are emitted here; anything the caller visits before endPathProbe nests
	 * inside this element.
	 */
	@Override
	public void visitPathProbe(int type, PathProbe record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "rclBounds", "rclBounds", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.bounds))));
			attributes.addAttribute("", "iGraphicsMode", "iGraphicsMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.graphicsMode))));
			attributes.addAttribute("", "exScale", "exScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.exScale))));
			attributes.addAttribute("", "eyScale", "eyScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.eyScale))));
			// Only the count is recorded; the strings themselves are left for nested visits.
			attributes.addAttribute("", "cStrings", "cStrings", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stringCount))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endPathProbe(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same attribute set as visitPathProbe. Only the element name, chosen by type, differs.
	 */
	@Override
	public void visitExtTextRecord(int type, ExtTextRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "rclBounds", "rclBounds", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.bounds))));
			attributes.addAttribute("", "iGraphicsMode", "iGraphicsMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.graphicsMode))));
			attributes.addAttribute("", "exScale", "exScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.exScale))));
			attributes.addAttribute("", "eyScale", "eyScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.eyScale))));
			attributes.addAttribute("", "cStrings", "cStrings", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stringCount))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endExtTextRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * The smallest record layout: only offset, function and size are written.
	 */
	@Override
	public void visitSaveDcRecord(int type, AttachPoint record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endSaveDcRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Adds one field, savedDcIndex, as iRelative to the basic three header attributes.
	 */
	@Override
	public void visitRestoreDcRecord(int type, RestoreDcRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			// The index is written as its signed decimal form, so a negative value such as -1
			// appears as "-1".
			attributes.addAttribute("", "iRelative", "iRelative", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.savedDcIndex))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endRestoreDcRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Writes the basic three header attributes plus objectHandle as ihObject.
	 */
	@Override
	public void visitClipProbe(int type, ClipProbe record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "ihObject", "ihObject", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.objectHandle))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endClipProbe(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same layout as visitClipProbe.
	 */
	@Override
	public void visitColorProbe(int type, ColorProbe record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "ihObject", "ihObject", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.objectHandle))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endColorProbe(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Every attribute here is added unconditionally, unlike visitHeaderRecord. Most values are
	 * numbers written with String.valueOf. One goes through CharsetNames, three are strings read
	 * through toString, and one array is rendered by Helper.getString.
	 */
	@Override
	public void visitEmfHeaderRecord(int type, EmfHeaderRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "ihFont", "ihFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.boundsCount))));
			attributes.addAttribute("", "lfHeight", "lfHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.boundsLeft))));
			attributes.addAttribute("", "lfWidth", "lfWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.boundsTop))));
			attributes.addAttribute("", "lfEscapement", "lfEscapement", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.boundsRight))));
			attributes.addAttribute("", "lfOrientation", "lfOrientation", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.boundsBottom))));
			attributes.addAttribute("", "lfWeight", "lfWeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.frameLeft))));
			attributes.addAttribute("", "lfItalic", "lfItalic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.deviceWidth))));
			attributes.addAttribute("", "lfUnderline", "lfUnderline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.deviceHeight))));
			attributes.addAttribute("", "lfStrikeOut", "lfStrikeOut", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.millimetresWidth))));
			// This value is mapped to text through CharsetNames.INSTANCE.map instead of being
			// written as a plain number.
			attributes.addAttribute("", "lfCharSet", "lfCharSet", "CDATA", new String(Helper.limitToXmlChars(CharsetNames.INSTANCE.map(record.millimetresHeight))));
			attributes.addAttribute("", "lfOutPrecision", "lfOutPrecision", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pixelFormatFlags))));
			attributes.addAttribute("", "lfClipPrecision", "lfClipPrecision", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.descriptionCount))));
			attributes.addAttribute("", "lfQuality", "lfQuality", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reservedFlagsA))));
			attributes.addAttribute("", "lfPitchAndFamily", "lfPitchAndFamily", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reservedFlagsB))));
			// These three string fields are read with toString, so each must be non-null or a
			// NullPointerException propagates out of the method.
			attributes.addAttribute("", "lfFaceName", "lfFaceName", "CDATA", new String(Helper.limitToXmlChars(record.descriptionString.toString())));
			attributes.addAttribute("", "elfFullName", "elfFullName", "CDATA", new String(Helper.limitToXmlChars(record.nameString.toString())));
			attributes.addAttribute("", "elfStyle", "elfStyle", "CDATA", new String(Helper.limitToXmlChars(record.deviceString.toString())));
			attributes.addAttribute("", "elfVersion", "elfVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.paletteCount))));
			attributes.addAttribute("", "elfStyleSize", "elfStyleSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pixelFormat))));
			attributes.addAttribute("", "elfMatch", "elfMatch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.openGlFlags))));
			attributes.addAttribute("", "elfReserved", "elfReserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataSize))));
			// An array field, so it goes through Helper.getString rather than String.valueOf.
			attributes.addAttribute("", "elfVendorId", "elfVendorId", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.reserved))));
			attributes.addAttribute("", "elfCulture", "elfCulture", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "bFamilyType", "bFamilyType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.familyType))));
			attributes.addAttribute("", "bSerifStyle", "bSerifStyle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.serifStyle))));
			attributes.addAttribute("", "bWeight", "bWeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.panoseWeight))));
			attributes.addAttribute("", "bProportion", "bProportion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.proportion))));
			attributes.addAttribute("", "bContrast", "bContrast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.contrast))));
			attributes.addAttribute("", "bStrokeVariation", "bStrokeVariation", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.strokeVariation))));
			attributes.addAttribute("", "bArmStyle", "bArmStyle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.armStyle))));
			attributes.addAttribute("", "bLetterform", "bLetterform", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.letterform))));
			attributes.addAttribute("", "bMidline", "bMidline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.midline))));
			attributes.addAttribute("", "bXHeight", "bXHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.xHeight))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endEmfHeaderRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * The only record visitor that writes both attributes and content. The element opens with a
	 * short summary in the data attribute, then a processing instruction, then the payload bytes
	 * as character events. The element stays open until endCommentRecord.
	 */
	@Override
	public void visitCommentRecord(int type, CommentRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			// function is mapped to a name through EmfRecordNames here, where most other record
			// visitors write the raw number.
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(EmfRecordNames.INSTANCE.map(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			// The data attribute holds only the payload's pretty name; the payload bytes
			// themselves follow as content.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(record.payload.getPrettyName())));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			// Rewinding to 0 makes the payload stream from its first byte even if an earlier
			// reader left the stream elsewhere.
			RandomAccessReader stream = record.payload.getRangeStream();
			stream.setPosition(0L);
			// Emitted after startElement and before any payload characters, so it is the first
			// event inside the element.
			handler.processingInstruction("ATTRIBUTE", "data");
			// Character events from streamToSax arrive inside the open element. endCommentRecord closes
			// it later.
			Helper.streamToSax(stream, handler);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element left open by visitCommentRecord after its streamed content.
	 */
	@Override
	public void endCommentRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Unlike visitCommentRecord, the bytes are rendered by Helper.getString into one attribute value,
	 * with no character content.
	 */
	@Override
	public void visitByteArrayRecord(int type, ByteArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			// Mapped through EmfRecordNames as in visitCommentRecord, so both byte-carrying record
			// kinds name their function the same way.
			attributes.addAttribute("", "function", "function", "CDATA", new String(Helper.limitToXmlChars(EmfRecordNames.INSTANCE.map(record.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.data))));
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endByteArrayRecord(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Scalar visitors open an element with no attributes and write the value as its text. For
	 * example 0.1f gives "0.1" and 1e10f gives "1.0E10", as String.valueOf formats them.
	 */
	@Override
	public void visitFloat(int type, float value) throws IOException {
		try {
			// Cleared so the element is emitted with an empty attribute list rather than the
			// previous record's attributes.
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			// The length comes from the returned array, so it stays correct even if
			// limitToXmlChars returns a different length than the input string.
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endFloat(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Doubles use Java's own formatting, so 1234567.0 gives "1234567.0" while 1.0E7 and larger
	 * switch to exponent form, and NaN gives "NaN".
	 */
	@Override
	public void visitDouble(int type, double value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endDouble(int type) throws IOException {
		endElement(type);
	}
	/**
	 * The value arrives already as a double, so it is written exactly like visitDouble; only the
	 * element name, taken from type, differs.
	 */
	@Override
	public void visitExcelRkDouble(int type, double value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endExcelRkDouble(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Identical output path to visitDouble; the element name from type is the only difference.
	 */
	@Override
	public void visitDoubleC(int type, double value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endDoubleC(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Identical output path to visitDouble; the element name from type is the only difference.
	 */
	@Override
	public void visitDoubleD(int type, double value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endDoubleD(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Shorts are written signed: (short) 0xFFFF gives "-1", not "65535".
	 */
	@Override
	public void visitShort(int type, short value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endShort(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Writes the signed decimal form, e.g. -5 gives "-5".
	 */
	@Override
	public void visitInt(int type, int value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endInt(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same output as visitInt; only the element name, chosen by type, differs.
	 */
	@Override
	public void visitIntAlt(int type, int value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endIntAlt(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Longs are written in full decimal, e.g. Long.MIN_VALUE gives "-9223372036854775808".
	 */
	@Override
	public void visitLong(int type, long value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endLong(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same output as visitLong; only the element name, chosen by type, differs.
	 */
	@Override
	public void visitLongAlt(int type, long value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endLongAlt(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Bytes are written signed: (byte) 0xC8 gives "-56".
	 */
	@Override
	public void visitByte(int type, byte value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endByte(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same signed output as visitShort; only the element name differs.
	 */
	@Override
	public void visitShortAlt(int type, short value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endShortAlt(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same output as visitInt; only the element name differs.
	 */
	@Override
	public void visitIntAlt2(int type, int value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endIntAlt2(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same output as visitLong; only the element name differs.
	 */
	@Override
	public void visitLongAlt2(int type, long value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endLongAlt2(int type) throws IOException {
		endElement(type);
	}
	/**
	 * The values arrive as int[], so this call uses the same Helper.getString overload as
	 * visitByteArray, visitShortArray and visitIntArray and their text is formatted the same way.
	 */
	@Override
	public void visitUnsignedByteArray(int type, int[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endUnsignedByteArray(int type) throws IOException {
		endElement(type);
	}
	@Override
	public void visitUnsignedShortArray(int type, int[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endUnsignedShortArray(int type) throws IOException {
		endElement(type);
	}
	/**
	 * The values arrive as long[], sharing the Helper.getString overload used by visitLongArray.
	 */
	@Override
	public void visitUnsignedIntArray(int type, long[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endUnsignedIntArray(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same int[] rendering as visitUnsignedByteArray; only the element name differs.
	 */
	@Override
	public void visitByteArray(int type, int[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endByteArray(int type) throws IOException {
		endElement(type);
	}
	@Override
	public void visitShortArray(int type, int[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endShortArray(int type) throws IOException {
		endElement(type);
	}
	@Override
	public void visitIntArray(int type, int[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endIntArray(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Renders the whole long[] as one text run inside the element.
	 */
	@Override
	public void visitLongArray(int type, long[] array) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endLongArray(int type) throws IOException {
		endElement(type);
	}
	/**
	 * A single char becomes a one-char string before limitToXmlChars, so a lone surrogate is
	 * passed in as it is.
	 */
	@Override
	public void visitChar(int type, char value) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			char[] chars = Helper.limitToXmlChars(new String(new char[] {value}));
			handler.characters(chars, 0, chars.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endChar(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Streams the string in chunks of at most buffer.length chars, so long strings never need one
	 * large array. The first chunk always produces a characters event, even an empty one; the loop
	 * adds further events while the EncodedString reports more.
	 */
	@Override
	public void visitEncodedString(int type, EncodedString string) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			// clear resets position to 0 and limit to capacity, so the chunk is written from the
			// start of buffer.
			charBuffer.clear();
			// The returned flag says whether more chunks follow; false means this first chunk is
			// the whole string.
			boolean more = string.getFirstChars(charBuffer);
			// flip sets the limit to the chars just written and the position back to 0, so
			// remaining() is the chunk length, e.g. 30 chars written gives remaining() of 30.
			charBuffer.flip();
			// The length passed to characters is the chunk length, so the array returned by
			// limitToXmlChars must hold at least that many chars.
			handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			// Each pass repeats the clear, fill, flip and emit steps, overwriting buffer with the
			// next chunk.
			while (more) {
				charBuffer.clear();
				more = string.getNextChars(charBuffer);
				charBuffer.flip();
				handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endEncodedString(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same chunked streaming as visitEncodedString. It shares buffer with that method, so the two must
	 * never run at the same time on one instance.
	 */
	@Override
	public void visitEncodedStringAlt(int type, EncodedString string) throws IOException {
		// Uses the same buffer and charBuffer, so chunk size and per-event limits are the same as
		// visitEncodedString.
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			charBuffer.clear();
			boolean more = string.getFirstChars(charBuffer);
			charBuffer.flip();
			handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			while (more) {
				charBuffer.clear();
				more = string.getNextChars(charBuffer);
				charBuffer.flip();
				handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endEncodedStringAlt(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same chunked streaming as visitEncodedString.
	 */
	@Override
	public void visitUtf16EncodedString(int type, EncodedString string) throws IOException {
		// Output is chunked exactly as visitEncodedString; only the element name, from type,
		// differs.
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			charBuffer.clear();
			boolean more = string.getFirstChars(charBuffer);
			charBuffer.flip();
			handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			while (more) {
				charBuffer.clear();
				more = string.getNextChars(charBuffer);
				charBuffer.flip();
				handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endUtf16EncodedString(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Same chunked streaming as visitEncodedString.
	 */
	@Override
	public void visitEncodedStringAlt2(int type, EncodedString string) throws IOException {
		// Output is chunked exactly as visitEncodedString; only the element name, from type,
		// differs.
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			charBuffer.clear();
			boolean more = string.getFirstChars(charBuffer);
			charBuffer.flip();
			handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			while (more) {
				charBuffer.clear();
				more = string.getNextChars(charBuffer);
				charBuffer.flip();
				handler.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void endEncodedStringAlt2(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Writes a byte range of another stream as the element's text. The stream's position is saved
	 * and put back afterwards, so whoever owns the stream can carry on reading from where it was.
	 */
	@Override
	public void visitStreamRange(int type, StreamRange range) throws IOException {
		try {
			attributes.clear();
			handler.startElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type], attributes);
			// Captured before streaming because streamRangeToSax moves the stream position while
			// reading.
			long oldPosition = range.getStream().getPosition();
			// The range's own position and length choose what to read; the stream's current
			// position plays no part in it.
			Helper.streamRangeToSax(range.getStream(), range.getPosition(), range.getLength(), handler);
			// Runs only if streaming succeeds: on an IOException or a caught SAXException this
			// line is skipped and the stream stays where streaming left it.
			range.getStream().setPosition(oldPosition);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element after the streamed text, so the range content sits fully inside it.
	 */
	@Override
	public void endStreamRange(int type) throws IOException {
		endElement(type);
	}
	/**
	 * Shared closing step for every end method. The name comes from RECORD_NAMES[type] again, so
	 * it matches the opening element only when the caller passes the same type as the visit call.
	 */
	private void endElement(int type) throws IOException {
		try {
			// Uses the same empty namespace URI and identical local and qualified names as the
			// startElement calls, as the handler expects a matching end.
			handler.endElement("", EmfTransform.RECORD_NAMES[type], EmfTransform.RECORD_NAMES[type]);
		}
		catch (SAXException e) {
			// Failures are printed, not rethrown, so the caller continues; only IOException
			// reaches it.
			e.printStackTrace();
		}
	}
}
