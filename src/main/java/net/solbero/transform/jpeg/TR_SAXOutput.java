/*
 * Serialises a parsed JPEG as SAX events: each visitor call becomes a startElement, optional
 * characters, or an endElement on the handler set by setSink. Segment visits (block, generic,
 * APP0, frame) put header fields into attributes and write no text. Scalar, array and string
 * visits send an empty attribute list and write the value as character data. Every outgoing string
 * passes through Helper.limitToXmlChars first. One AttributesImpl and one 1024-char buffer are
 * shared by all calls, so calls must not overlap, and setSink must run before the first visit.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns visitor callbacks for a JPEG into SAX events on the sink; each write call opens an element
 * named by JpegTransform.elementNames[uniqueId] and the matching end call closes it, so calls must
 * come in nested write/end pairs.
 */
public class TR_SAXOutput
	extends DefaultJpegVisitor
	implements SAXProducingTransform {

	/**
	 * Null until setSink runs; a visit before that throws NullPointerException, because only
	 * SAXException is caught.
	 */
	protected ContentHandler	contentHandler;
	/**
	 * Reused for every element; each visit clears it first so attributes from the previous element
	 * are not carried over. Under SAX, a handler may read it only during startElement, since the
	 * next visit rewrites it.
	 */
	protected AttributesImpl	attributes	= new AttributesImpl();

	/**
	 * Backing store of charBuffer; string visits send chunks straight from this array, and its
	 * 1024-char length caps the size of each characters call they make.
	 */
	protected char[]			charArray	= new char[1024];
	/**
	 * CharBuffer.wrap shares charArray rather than copying it, so chars a reader puts into the
	 * buffer after clear appear in charArray from index 0.
	 */
	protected CharBuffer		charBuffer	= CharBuffer.wrap(charArray);

	/**
	 * Hands the parent to DefaultJpegVisitor; no sink is set here.
	 */
	public TR_SAXOutput(ParentedTransform parent) {
		super(parent);
	}

	/**
	 * Replaces the handler for all later events; changing it between a start and its end sends the
	 * two tags to different handlers.
	 */
	@Override
	public void setSink(ContentHandler dispatcher) {
		this.contentHandler = dispatcher;
	}

	/**
	 * Opens the block element with _offset as lower-case hex of reader.position (position 20 gives
	 * 0x14) and soi as the decimal segmentLength; it stays open until endBlock.
	 */
	@Override
	public void visitBlock(int uniqueId, JpegBlockReader reader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(reader.position));
			attributes.addAttribute("", "soi", "soi", "CDATA", new String(Helper
				.limitToXmlChars(String.valueOf(reader.segmentLength))));
			// Empty namespace URI, and both local and qualified name are elementNames[uniqueId],
			// so a uniqueId outside that array throws ArrayIndexOutOfBoundsException before any
			// event is sent.
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
		}
		catch (SAXException e) {
			// A handler failure is only printed to standard error; the visit returns normally, and
			// the matching end call will still send an end tag.
			e.printStackTrace();
		}
	}

	@Override
	public void endBlock(int uniqueId) throws IOException {
		// Closes the element visitBlock opened, using the same uniqueId so the name matches its
		// start tag.
		endElement(uniqueId);
	}

	/**
	 * Describes the segment by start offset plus marker and length formatted by
	 * Helper.getHexString; the payload bytes themselves are never written.
	 */
	@Override
	public void visitGeneric(int uniqueId, GenericSegment reader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(reader.start));
			attributes.addAttribute("", "marker", "marker", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(reader.tag))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
				.limitToXmlChars(Helper.getHexString(reader.length))));
			// Only payload presence is recorded: null gives the text An invalid stream, anything
			// else A stream of bytes.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper
				.limitToXmlChars((reader.payload == null ? "An invalid stream" : "A stream of bytes"))));
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endGeneric(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Flattens the APP0 header into attributes in a fixed order; marker comes from
	 * app0.identifier, identified from app0.text, and the numeric fields are decimal via
	 * String.valueOf.
	 */
	@Override
	public void visitApp0(int uniqueId, App0Handler app0) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(app0.position));
			attributes.addAttribute("", "marker", "marker", "CDATA", new String(Helper.limitToXmlChars(Helper
				.getHexString(app0.identifier))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(Helper
				.getHexString(app0.length))));
			// A null app0.text makes toString throw NullPointerException, which is not caught
			// here, so no start tag is sent.
			attributes.addAttribute("", "identified", "identified", "CDATA", new String(Helper.limitToXmlChars(app0.text.toString())));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(app0.version))));
			attributes.addAttribute("", "units", "units", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(app0.units))));
			attributes.addAttribute("", "xdensity", "xdensity", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(app0.xDensity))));
			attributes.addAttribute("", "ydensity", "ydensity", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(app0.yDensity))));
			attributes.addAttribute("", "xthumbnail", "xthumbnail", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(app0.thumbWidth))));
			attributes.addAttribute("", "ythumbnail", "ythumbnail", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(app0.thumbHeight))));
			// As in visitGeneric, only whether a thumbnail exists is recorded, not its bytes.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper
				.limitToXmlChars(((app0.thumbnail == null) ? "An invalid stream" : "A stream of bytes"))));
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endApp0(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Records the frame header with height in the y attribute and width in x, alongside precision,
	 * marker and length; payload presence is reported the same way as in visitGeneric.
	 */
	@Override
	public void visitFrame(int uniqueId, FrameHeader frame) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(frame.start));
			attributes.addAttribute("", "marker", "marker", "CDATA", new String(Helper.limitToXmlChars(Helper
				.getHexString(frame.tag))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(Helper
				.getHexString(frame.length))));
			attributes.addAttribute("", "precision", "precision", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(frame.precision))));
			attributes.addAttribute("", "y", "y", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(frame.height))));
			attributes.addAttribute("", "x", "x", "CDATA", new String(Helper.limitToXmlChars(String
				.valueOf(frame.width))));
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper
				.limitToXmlChars((frame.payload == null ? "An invalid stream" : "A stream of bytes"))));
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFrame(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Value elements carry no attributes; the value becomes the element text, so 1.5f yields the
	 * characters 1.5. endFloat must follow to close it.
	 */
	@Override
	public void visitFloat(int uniqueId, float value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFloat(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Same shape as visitFloat; String.valueOf on a double can give exponent form, so 0.00001 is
	 * written as 1.0E-5.
	 */
	@Override
	public void visitDouble(int uniqueId, double value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * The rational arrives already as a double, so the text is its decimal form, 0.5 for a half,
	 * not a numerator and denominator.
	 */
	@Override
	public void visitRational(int uniqueId, double value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRational(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Written from the double it arrives as, like visitRational.
	 */
	@Override
	public void visitFixed4(int uniqueId, double value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFixed4(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Written from the double it arrives as, like visitFixed4.
	 */
	@Override
	public void visitFixed2(int uniqueId, double value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFixed2(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Written as a signed decimal, so -3 appears as -3.
	 */
	@Override
	public void visitShort(int uniqueId, short value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShort(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * The int is written exactly as String.valueOf renders it.
	 */
	@Override
	public void visitInt(int uniqueId, int value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * U2Field sends its values here and to endUnsignedInt.
	 */
	@Override
	public void visitUnsignedInt(int uniqueId, int value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedInt(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	@Override
	public void visitLong(int uniqueId, long value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * U4Field sends its values here and to endUnsignedLong.
	 */
	@Override
	public void visitUnsignedLong(int uniqueId, long value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedLong(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * A byte widens to its signed value, so a byte holding 0xFF is written as -1.
	 */
	@Override
	public void visitByte(int uniqueId, byte value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByte(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	@Override
	public void visitUnsignedShort(int uniqueId, short value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedShort(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Arrives as an int, so 255 is written as 255.
	 */
	@Override
	public void visitUnsignedByte(int uniqueId, int value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedByte(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Written the same way as visitLong, through String.valueOf.
	 */
	@Override
	public void visitLongValue(int uniqueId, long value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(String.valueOf(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongValue(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * The whole array becomes one string from Helper.getString and goes out in a single characters
	 * call, not in 1024-char chunks like strings.
	 */
	@Override
	public void visitIntArray(int uniqueId, int[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	@Override
	public void visitUnsignedShortArray(int uniqueId, int[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedShortArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Uses the long[] overload of Helper.getString.
	 */
	@Override
	public void visitLongArray(int uniqueId, long[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	@Override
	public void visitUnsignedByteArray(int uniqueId, int[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedByteArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Uses the int[] overload of Helper.getString, like visitIntArray.
	 */
	@Override
	public void visitUnsignedIntArray(int uniqueId, int[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Takes an int[], so the int[] overload of Helper.getString formats it.
	 */
	@Override
	public void visitByteArray(int uniqueId, int[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Uses the long[] overload of Helper.getString, like visitLongArray.
	 */
	@Override
	public void visitUnsignedLongArray(int uniqueId, long[] value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(Helper.getString(value));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedLongArray(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * The single char is wrapped in a String so it passes through limitToXmlChars like every other
	 * value.
	 */
	@Override
	public void visitChar(int uniqueId, char value) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			char[] data = Helper.limitToXmlChars(new String(new char[] {value}));
			contentHandler.characters(data, 0, data.length);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endChar(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Streams the string in chunks of at most 1024 chars instead of building it whole:
	 * getFirstChars fills the buffer and returns whether more remain, and getNextChars continues
	 * until it returns false.
	 */
	@Override
	public void visitString(int uniqueId, EncodedString reader) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			// clear resets position to 0 so the reader writes from charArray[0].
			charBuffer.clear();
			boolean hasNext = reader.getFirstChars(charBuffer);
			// flip makes remaining() equal to the chars just written; if the reader wrote 300,
			// remaining() is 300.
			charBuffer.flip();
			// Only the first remaining() chars are filtered and sent; leftovers from a longer
			// earlier chunk sit beyond that count and are ignored. An empty string still sends one
			// characters call of length 0.
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			// Each pass refills the same buffer, so a chunk must be sent before the next fill
			// overwrites it.
			while (hasNext) {
				charBuffer.clear();
				hasNext = reader.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer
					.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endString(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Same chunked streaming as visitString.
	 */
	@Override
	public void visitUtf16String(int uniqueId, EncodedString reader) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			charBuffer.clear();
			boolean hasNext = reader.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			// The test uses the flag from the latest fill, so the final chunk, whose fill returns
			// false, is still sent before the loop ends.
			while (hasNext) {
				charBuffer.clear();
				hasNext = reader.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer
					.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void endUtf16String(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Same chunked streaming as visitString.
	 */
	@Override
	public void visitCp1252String(int uniqueId, EncodedString reader) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			charBuffer.clear();
			boolean hasNext = reader.getFirstChars(charBuffer);
			charBuffer.flip();
			// The array limitToXmlChars returns is passed with the same count, offset 0.
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while (hasNext) {
				charBuffer.clear();
				hasNext = reader.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer
					.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCp1252String(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Same chunked streaming as visitString; StringField sends its values here.
	 */
	@Override
	public void visitRkNumber(int uniqueId, EncodedString reader) throws IOException {
		try {
			attributes.clear();
			// The element name comes from the frame tag StringField passes as uniqueId.
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			charBuffer.clear();
			boolean hasNext = reader.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while (hasNext) {
				charBuffer.clear();
				hasNext = reader.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer
					.remaining());
			}
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRkNumber(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	@Override
	public void visitStream(int uniqueId, StreamRange reader) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId],
				attributes);
			// streamRangeToSax moves the shared stream, so the position is saved here and put back
			// afterwards, leaving the parser where it stood.
			long cur = reader.getStream().getPosition();
			Helper.streamRangeToSax(reader.getStream(), reader.getPosition(), reader.getLength(), contentHandler);
			reader.getStream().setPosition(cur);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStream(int uniqueId) throws IOException {
		endElement(uniqueId);
	}

	/**
	 * Shared close for every end method; it looks the name up as the starts do, so an end for
	 * uniqueId 7 closes elementNames[7], and SAX requires it to match the innermost open element.
	 */
	private void endElement(int uniqueId) throws IOException {
		try {
			contentHandler.endElement("", JpegTransform.elementNames[uniqueId], JpegTransform.elementNames[uniqueId]);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}

	}

}
