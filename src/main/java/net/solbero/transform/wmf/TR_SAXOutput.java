/*
 * Turns the callbacks of a WMF record visitor into SAX events on one ContentHandler, so that the
 * parsed structure comes out as an XML element tree. Each enter or value callback opens an element
 * named `WmfTransform.recordNames[id]`, and the matching exit or end callback closes it through
 * the shared `endElement` helper, so the visitor must call each pair in properly nested order.
 * Record callbacks put the record's fields into XML attributes, with `_offset` first. Scalar,
 * array and string callbacks put their value into the element's text. One attributes object and
 * one 1024-char buffer are reused by every call, and `setSink` must be called before any callback,
 * because the sink is used without a null check.
 */
package net.solbero.transform.wmf;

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
 * Uses the visitor's enter/exit and value/end pairing to open and close SAX elements. A
 * SAXException from the sink is printed and not rethrown, so only IOException reaches the caller.
 * An `id` outside `recordNames` raises ArrayIndexOutOfBoundsException, which no catch here
 * handles.
 */
public class TR_SAXOutput extends WmfRecordVisitor implements SAXProducingTransform
{
	/**
	 * The SAX handler that gets every event. It stays null until `setSink` runs, and every
	 * callback dereferences it, so a callback made before `setSink` throws NullPointerException.
	 */
	protected ContentHandler sink;

	/**
	 * One Attributes instance is reused for every element instead of allocating one per record.
	 * SAX lets handlers see attributes only during the `startElement` call, so reusing it after
	 * that call returns is allowed.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Backing store for chunked string transfer. Its 1024-char length is the most characters any
	 * single `characters()` call from the string methods can carry.
	 */
	protected char[] charArray = new char[1024];

	/**
	 * Wraps `charArray` without copying, so chars that `EncodedString` puts into this buffer land
	 * directly in `charArray`. The string methods therefore read `charArray` from index 0 after a
	 * flip.
	 */
	protected CharBuffer charBuffer = CharBuffer.wrap(charArray);

	/**
	 * Only hands the parent to the visitor base. The sink is still null afterwards and has to be
	 * supplied with `setSink` before the visitor runs.
	 */
	public TR_SAXOutput(final ParentedTransform parent)
	{
		super(parent);
	}

	/**
	 * Replaces the handler for all later callbacks. Switching sinks while elements are open would
	 * send their start and end events to different handlers.
	 */
	@Override public void setSink(final ContentHandler value)
	{
		this.sink = value;
	}

	/**
	 * Writes one `_offset` attribute, taken from `record.startPos`, and nothing else. The element
	 * stays open until `exitChoiceNode` is called with the same id.
	 */
	@Override public void enterChoiceNode(final int id, final ChoiceNode record) throws IOException
	{
		try
		{
			// The clear has to come first, because the shared attributes still hold whatever the
			// previous element added. Without it, `_offset` would be added a second time and the
			// old fields would leak into this element.
			this.attributes.clear();
			// `Long.toHexString` gives lowercase hex with no padding. For example, a position of
			// 300 becomes "0x12c", and a negative value such as -1 becomes "0xffffffffffffffff"
			// because the long is treated as unsigned.
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(record.startPos));
			// Uses no namespace, so the URI is empty and the local name is the same as the
			// qualified name. The name comes from the `recordNames` table by id, and `endElement`
			// repeats that lookup so start and end names match.
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			// The error is printed to standard error and the method returns normally. The visitor
			// then goes on with the next callback even though this element may not have been
			// opened in the sink.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `enterChoiceNode`. It relies on the caller passing the same id,
	 * since the element name is looked up again from it.
	 */
	@Override public void exitChoiceNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Same shape as `enterChoiceNode`, except that the offset is read from `record.position`. No
	 * other fields of the frame are written as attributes.
	 */
	@Override public void enterSeekFrame(final int id, final SeekFrame record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Ends the SeekFrame element. It closes correctly only if the visitor has closed all children
	 * opened after `enterSeekFrame`.
	 */
	@Override public void exitSeekFrame(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes nine attributes in a fixed order: `_offset`, then eight numeric fields rendered as
	 * decimal. SAX keeps attribute order in the Attributes list, so serialisers that keep that
	 * order show them in this sequence.
	 */
	@Override public void enterPlaceableHeader(final int id, final PlaceableHeader record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			// Each value goes through `String.valueOf`, then `Helper.limitToXmlChars` (which
			// returns a char[]), then `new String`, because `addAttribute` takes a String. For a
			// numeric field the decimal text has only digits and a leading minus sign.
			this.attributes.addAttribute("", "key", "key", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.key)))));
			this.attributes.addAttribute("", "handle", "handle", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.handle)))));
			this.attributes.addAttribute("", "left", "left", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.left)))));
			this.attributes.addAttribute("", "top", "top", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.top)))));
			this.attributes.addAttribute("", "right", "right", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.right)))));
			this.attributes.addAttribute("", "bottom", "bottom", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.bottom)))));
			this.attributes.addAttribute("", "inch", "inch", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.inch)))));
			this.attributes.addAttribute("", "reserved", "reserved", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.reserved)))));
			this.attributes.addAttribute("", "checksum", "checksum", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.checksum)))));
			// The element is only started here. Any child records that the visitor reports before
			// `exitPlaceableHeader` become nested inside it.
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Ends the PlaceableHeader element with the name looked up from the same id.
	 */
	@Override public void exitPlaceableHeader(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes only `_offset` from `record.position`, so this element's content comes entirely from
	 * the nested callbacks that follow it.
	 */
	@Override public void enterStateRecordNode(final int id, final StateRecordNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the StateRecordNode element.
	 */
	@Override public void exitStateRecordNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.startPosition`, followed by seven decimal attributes whose
	 * names and source fields are paired exactly as listed below.
	 */
	@Override public void enterFontInfoNode(final int id, final FontInfoNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPosition));
			this.attributes.addAttribute("", "fileType", "fileType", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.type)))));
			this.attributes.addAttribute("", "headerSize", "headerSize", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.count)))));
			this.attributes.addAttribute("", "version", "version", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "fileSize", "fileSize", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "numOfObjects", "numOfObjects", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.flags)))));
			this.attributes.addAttribute("", "maxRecordSize", "maxRecordSize", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.length)))));
			this.attributes.addAttribute("", "numOfParams", "numOfParams", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.reserved)))));
			// The element opens after all eight attributes are in place. Adding an attribute after
			// `startElement` would not reach the sink for this element.
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the FontInfoNode element.
	 */
	@Override public void exitFontInfoNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Like `enterStateRecordNode`, this carries only the `_offset` attribute, here taken from
	 * `record.position`.
	 */
	@Override public void enterStateRecord(final int id, final StateRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the StateRecord element.
	 */
	@Override public void exitStateRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes only `_offset`, taken from `record.startPos`.
	 */
	@Override public void enterOptionalNode(final int id, final OptionalNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPos));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the OptionalNode element.
	 */
	@Override public void exitOptionalNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.start` plus four decimal attributes, each paired with the
	 * record field written beside it.
	 */
	@Override public void enterWmfHeader(final int id, final WmfHeader record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.start));
			this.attributes.addAttribute("", "mappingMode", "mappingMode", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.version)))));
			this.attributes.addAttribute("", "width", "width", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.fileType)))));
			this.attributes.addAttribute("", "height", "height", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.headerSize)))));
			this.attributes.addAttribute("", "handle", "handle", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.count)))));
			// Starts the WmfHeader element with five attributes in total.
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the WmfHeader element.
	 */
	@Override public void exitWmfHeader(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.startPos` plus four decimal attributes, with the name-to-field
	 * pairing shown in each call.
	 */
	@Override public void enterHeaderRecord(final int id, final HeaderRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPos));
			this.attributes.addAttribute("", "mappingMode", "mappingMode", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.count)))));
			this.attributes.addAttribute("", "width", "width", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.flags)))));
			this.attributes.addAttribute("", "height", "height", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.kind)))));
			this.attributes.addAttribute("", "handle", "handle", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the HeaderRecord element.
	 */
	@Override public void exitHeaderRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The only record callback here whose `_offset` comes from `record.offset`. It also writes a
	 * decimal size and a mapped function name.
	 */
	@Override public void enterPayloadRecord(final int id, final PayloadRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			// Unlike the other `function` attributes, this one goes through
			// `WmfRecordNames.INSTANCE.map`, so the text comes from that mapping and is not the
			// plain number.
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(WmfRecordNames.INSTANCE.map(record.function)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the PayloadRecord element.
	 */
	@Override public void exitPayloadRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.startPosition`. The `size` and `function` attributes are
	 * filled from `record.offset` and `record.count`.
	 */
	@Override public void enterWordRecordNode(final int id, final WordRecordNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPosition));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the WordRecordNode element.
	 */
	@Override public void exitWordRecordNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes up to seven attributes. `pad` is the only optional one, so the element has six or
	 * seven attributes depending on `record.hasPad`.
	 */
	@Override public void enterTextRecord(final int id, final TextRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString((record.position)));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.refOffset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.flags)))));
			this.attributes.addAttribute("", "count", "count", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.length)))));
			// The string attribute is built from `record.reader.toString()` and passed through
			// `limitToXmlChars`. That way whatever text the reader gives back is limited before it
			// becomes an attribute value.
			this.attributes.addAttribute("", "string", "string", "CDATA",
					(new String(Helper.limitToXmlChars(record.reader.toString()))));
			// When `hasPad` is false, no `pad` attribute is written at all. An empty `pad`
			// attribute is never produced.
			if (record.hasPad)
			{
				this.attributes.addAttribute("", "pad", "pad", "CDATA", (new String(Helper
						.limitToXmlChars(String.valueOf(record.padByte)))));
			}
			// `y` and `x` are always written after `string` and the optional `pad`, so their
			// position in the attribute list moves by one depending on `hasPad`.
			this.attributes.addAttribute("", "y", "y", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.extra)))));
			this.attributes.addAttribute("", "x", "x", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.extraWord)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the TextRecord element.
	 */
	@Override public void exitTextRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes six fixed attributes, then the optional `rcl`, then `string`, then the optional `dx`.
	 * That gives between seven and nine attributes in total.
	 */
	@Override public void enterExtTextOutRecord(final int id, final ExtTextOutRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPos));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.dataSize)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.function)))));
			this.attributes.addAttribute("", "y", "y", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.originX)))));
			this.attributes.addAttribute("", "x", "x", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.originY)))));
			this.attributes.addAttribute("", "count", "count", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.textLength)))));
			this.attributes.addAttribute("", "options", "options", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.options)))));
			// `rcl` is present only when `hasClipRect` is set. Its text is whatever
			// `Helper.getString` makes of `clipRect`, limited to XML chars.
			if (record.hasClipRect)
			{
				this.attributes.addAttribute("", "rcl", "rcl", "CDATA", (new String(Helper
						.limitToXmlChars(Helper.getString(record.clipRect)))));
			}
			// `string` is always written, even when the clip rectangle is absent, and it sits
			// between the two optional attributes.
			this.attributes.addAttribute("", "string", "string", "CDATA", (new String(Helper
					.limitToXmlChars(record.text.toString()))));
			// `dx` is added only when `hasCharSpacing` is true, using the same `Helper.getString`
			// path as `rcl`.
			if (record.hasCharSpacing)
			{
				this.attributes.addAttribute("", "dx", "dx", "CDATA", (new String(Helper
						.limitToXmlChars(Helper.getString(record.charSpacing)))));
			}
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the ExtTextOutRecord element.
	 */
	@Override public void exitExtTextOutRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes seven attributes. The rectangle is converted through `Helper.getString`, and the text
	 * comes from `record.text.toString()`.
	 */
	@Override public void enterPolyTextRecord(final int id, final PolyTextRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.function)))));
			this.attributes.addAttribute("", "format", "format", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.flags)))));
			// The `rect` attribute is always written here, whereas the `rcl` attribute in
			// ExtTextOut depends on a flag.
			this.attributes.addAttribute("", "rect", "rect", "CDATA",
					(new String(Helper.limitToXmlChars(Helper.getString(record.rect)))));
			this.attributes.addAttribute("", "count", "count", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.textLength)))));
			this.attributes.addAttribute("", "string", "string", "CDATA",
					(new String(Helper.limitToXmlChars(record.text.toString()))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the PolyTextRecord element.
	 */
	@Override public void exitPolyTextRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.startPosition`, then `size` and `function` from
	 * `record.offset` and `record.count`.
	 */
	@Override public void enterOffsetNode(final int id, final OffsetNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPosition));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the OffsetNode element.
	 */
	@Override public void exitOffsetNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.position` plus three decimal attributes. `iRelative` is filled
	 * from `record.kind`.
	 */
	@Override public void enterOffsetTableField(final int id, final OffsetTableField record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.count)))));
			this.attributes.addAttribute("", "iRelative", "iRelative", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.kind)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the OffsetTableField element.
	 */
	@Override public void exitOffsetTableField(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset`, `size`, `function` and `ihObject`. All three values after the offset are
	 * rendered as plain decimal text.
	 */
	@Override public void enterSimpleRecord(final int id, final SimpleRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.function)))));
			this.attributes.addAttribute("", "ihObject", "ihObject", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.flags)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the SimpleRecord element.
	 */
	@Override public void exitSimpleRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the same attribute names as `enterSimpleRecord`, but reads them from `startPosition`,
	 * `offset`, `count` and `flags`.
	 */
	@Override public void enterOffsetPairNode(final int id, final OffsetPairNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPosition));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.attributes.addAttribute("", "ihObject", "ihObject", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.flags)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the OffsetPairNode element.
	 */
	@Override public void exitOffsetPairNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes eighteen attributes: `_offset`, `size`, `function`, then the fifteen font fields,
	 * each under its `lf` name. Two of them, the charset and the face name, are not plain decimal.
	 */
	@Override public void enterLogFontNode(final int id, final LogFontNode record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.startPosition));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.attributes.addAttribute("", "lfHeight", "lfHeight", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.height)))));
			this.attributes.addAttribute("", "lfWidth", "lfWidth", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.width)))));
			this.attributes.addAttribute("", "lfEscapement", "lfEscapement", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.escapement)))));
			this.attributes.addAttribute("", "lfOrientation", "lfOrientation", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.orientation)))));
			this.attributes.addAttribute("", "lfWeight", "lfWeight", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.weight)))));
			this.attributes.addAttribute("", "lfItalic", "lfItalic", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.italic)))));
			this.attributes.addAttribute("", "lfUnderline", "lfUnderline", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.underline)))));
			this.attributes.addAttribute("", "lfStrikeOut", "lfStrikeOut", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.strikeOut)))));
			// The charset number is turned into text through `CharsetNames.INSTANCE.map` rather
			// than `String.valueOf`, so the attribute holds that mapping's result.
			this.attributes.addAttribute("", "lfCharSet", "lfCharSet", "CDATA",
					(new String(Helper.limitToXmlChars(CharsetNames.INSTANCE.map(record.charSet)))));
			this.attributes.addAttribute("", "lfOutPrecision", "lfOutPrecision", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.outPrecision)))));
			this.attributes.addAttribute("", "lfClipPrecision", "lfClipPrecision", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.clipPrecision)))));
			this.attributes.addAttribute("", "lfQuality", "lfQuality", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.quality)))));
			this.attributes.addAttribute("", "lfPitchAndFamily", "lfPitchAndFamily", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.pitchAndFamily)))));
			// The face name is taken from `record.face.toString()` and limited to XML chars, like
			// the other text attributes.
			this.attributes.addAttribute("", "lfFaceName", "lfFaceName", "CDATA",
					(new String(Helper.limitToXmlChars(record.face.toString()))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the LogFontNode element.
	 */
	@Override public void exitLogFontNode(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.position`, then `size` and `function` from `record.offset` and
	 * `record.count`.
	 */
	@Override public void enterIndexedOffsetTransform(final int id, final IndexedOffsetTransform record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the IndexedOffsetTransform element.
	 */
	@Override public void exitIndexedOffsetTransform(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.offset`, followed by `size` and `function` taken directly from
	 * the fields of the same names.
	 */
	@Override public void enterOffsetRecord(final int id, final OffsetRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.function)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the OffsetRecord element.
	 */
	@Override public void exitOffsetRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Has the same three attributes and sources as `enterOffsetRecord`: `offset`, `size` and
	 * `function`.
	 */
	@Override public void enterCountRecord(final int id, final CountRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.function)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the CountRecord element.
	 */
	@Override public void exitCountRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset` from `record.position`, with `size` and `function` taken from `offset` and
	 * `count`.
	 */
	@Override public void enterTertiaryOffsetTransform(final int id, final TertiaryOffsetTransform record)
			throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the TertiaryOffsetTransform element.
	 */
	@Override public void exitTertiaryOffsetTransform(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Has the same attribute layout and field sources as `enterTertiaryOffsetTransform`.
	 */
	@Override public void enterSecondaryOffsetTransform(final int id, final SecondaryOffsetTransform record)
			throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.position));
			this.attributes.addAttribute("", "size", "size", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.offset)))));
			this.attributes.addAttribute("", "function", "function", "CDATA", (new String(Helper
					.limitToXmlChars(String.valueOf(record.count)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the SecondaryOffsetTransform element.
	 */
	@Override public void exitSecondaryOffsetTransform(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes `_offset`, `size` and `function` from the fields `offset`, `size` and `function`.
	 */
	@Override public void enterLengthRecord(final int id, final LengthRecord record) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(record.offset));
			this.attributes.addAttribute("", "size", "size", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.size)))));
			this.attributes.addAttribute("", "function", "function", "CDATA",
					(new String(Helper.limitToXmlChars(String.valueOf(record.function)))));
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the LengthRecord element.
	 */
	@Override public void exitLengthRecord(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The first of the value callbacks. Each one opens an element with no attributes, writes the
	 * value as its text, and leaves the element open until the paired end call, here
	 * `endFloatValue`.
	 */
	@Override public void floatValue(final int id, final float value) throws IOException
	{
		try
		{
			// The clear is needed even though no attribute is added. Without it, the attributes of
			// the last record element would be attached to this value element.
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			// Uses `String.valueOf(float)`, so 1.5f gives "1.5" and 1.0E10f gives "1.0E10". NaN
			// and infinities come out as "NaN" and "Infinity".
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			// The whole array is sent in one `characters` call. Its length comes from whatever
			// `limitToXmlChars` returned, not from the original string.
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `floatValue`.
	 */
	@Override public void endFloatValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Uses `String.valueOf(double)`, so 0.1 gives "0.1" and 1e10 gives "1.0E10". The text is the
	 * element's only content.
	 */
	@Override public void doubleValue(final int id, final double value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `doubleValue`.
	 */
	@Override public void endDoubleValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Same as `doubleValue`. Only the paired end method differs, and both take the element name
	 * from `id`.
	 */
	@Override public void doubleParam(final int id, final double value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `doubleParam`.
	 */
	@Override public void endDoubleParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the double as decimal text in an element with no attributes.
	 */
	@Override public void doubleOption(final int id, final double value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `doubleOption`.
	 */
	@Override public void endDoubleOption(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the double as decimal text in an element with no attributes.
	 */
	@Override public void doubleExtra(final int id, final double value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `doubleExtra`.
	 */
	@Override public void endDoubleExtra(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The short is widened and printed signed, so the full range is "-32768" to "32767".
	 */
	@Override public void shortValue(final int id, final short value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `shortValue`.
	 */
	@Override public void endShortValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Prints the int as signed decimal. For example, 0xFFFFFFFF arrives as -1 and is written as
	 * "-1".
	 */
	@Override public void intValue(final int id, final int value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intValue`.
	 */
	@Override public void endIntValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Same behaviour as `intValue`, with its own end callback.
	 */
	@Override public void intParam(final int id, final int value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intParam`.
	 */
	@Override public void endIntParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Prints the long as signed decimal. This differs from the unsigned hex used for the `_offset`
	 * attributes.
	 */
	@Override public void longValue(final int id, final long value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `longValue`.
	 */
	@Override public void endLongValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Prints the long as signed decimal text.
	 */
	@Override public void longParam(final int id, final long value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `longParam`.
	 */
	@Override public void endLongParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * `String.valueOf(byte)` is signed, so a byte holding 0xFF is written as "-1", not "255".
	 */
	@Override public void byteValue(final int id, final byte value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `byteValue`.
	 */
	@Override public void endByteValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Same as `shortValue`: signed decimal text with no attributes.
	 */
	@Override public void shortParam(final int id, final short value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `shortParam`.
	 */
	@Override public void endShortParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Prints the int as signed decimal text.
	 */
	@Override public void intOption(final int id, final int value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intOption`.
	 */
	@Override public void endIntOption(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Prints the long as signed decimal text.
	 */
	@Override public void longOption(final int id, final long value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(String.valueOf(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `longOption`.
	 */
	@Override public void endLongOption(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The array is flattened to one string by `Helper.getString` and written as a single text
	 * node. Separators and bracketing are whatever that helper produces.
	 */
	@Override public void intArray(final int id, final int[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intArray`.
	 */
	@Override public void endIntArray(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Same as `intArray`: the whole array becomes one text node.
	 */
	@Override public void intArrayParam(final int id, final int[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intArrayParam`.
	 */
	@Override public void endIntArrayParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Converts a long array through the long overload of `Helper.getString`.
	 */
	@Override public void longArray(final int id, final long[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `longArray`.
	 */
	@Override public void endLongArray(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the int array as one text node.
	 */
	@Override public void intArrayOption(final int id, final int[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intArrayOption`.
	 */
	@Override public void endIntArrayOption(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the int array as one text node.
	 */
	@Override public void intArrayExtra(final int id, final int[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intArrayExtra`.
	 */
	@Override public void endIntArrayExtra(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the int array as one text node.
	 */
	@Override public void intArrayOther(final int id, final int[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `intArrayOther`.
	 */
	@Override public void endIntArrayOther(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Writes the long array as one text node.
	 */
	@Override public void longArrayParam(final int id, final long[] value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(Helper.getString(value));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `longArrayParam`.
	 */
	@Override public void endLongArrayParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Wraps the single char in a one-char String before limiting it. The count passed to
	 * `characters` is the length of the returned array, not a fixed one.
	 */
	@Override public void charValue(final int id, final char value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			final char[] chars = Helper.limitToXmlChars(new String(new char[] { value }));
			this.sink.characters(chars, 0, chars.length);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `charValue`.
	 */
	@Override public void endCharValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Streams the string's text into the element in chunks of at most 1024 chars, so no
	 * full-length copy is built. For example, a 2500-char string needs at least three `characters`
	 * calls.
	 */
	@Override public void stringValue(final int id, final EncodedString value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			// the string arrives in chunks through the shared buffer; each call reports whether more follow
			this.charBuffer.clear();
			boolean more = value.getFirstChars(this.charBuffer);
			// `flip` sets the limit to the number of chars just written and the position back to
			// 0. After that, `remaining()` equals the chunk length.
			this.charBuffer.flip();
			// Sends chars 0 to `remaining()-1` of `charArray`. The first chunk is sent even when
			// `getFirstChars` reports that nothing follows.
			this.sink.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
					.remaining()), 0, this.charBuffer.remaining());
			// Repeats the clear, fill, flip and send cycle until `getNextChars` returns false.
			// Each call reuses the same 1024-char array.
			while (more)
			{
				this.charBuffer.clear();
				more = value.getNextChars(this.charBuffer);
				this.charBuffer.flip();
				this.sink
						.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
								.remaining()), 0, this.charBuffer.remaining());
			}
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `stringValue`, after all chunks have been sent.
	 */
	@Override public void endStringValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The same chunked transfer as `stringValue`, for the `stringParam`/`endStringParam` pair.
	 */
	@Override public void stringParam(final int id, final EncodedString value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			this.charBuffer.clear();
			// Same chunked transfer as in stringValue: the first chunk is always emitted,
			// then more chunks follow while the source reports them, all through charArray.
			boolean more = value.getFirstChars(this.charBuffer);
			this.charBuffer.flip();
			this.sink.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
					.remaining()), 0, this.charBuffer.remaining());
			while (more)
			{
				this.charBuffer.clear();
				more = value.getNextChars(this.charBuffer);
				this.charBuffer.flip();
				this.sink
						.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
								.remaining()), 0, this.charBuffer.remaining());
			}
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `stringParam`.
	 */
	@Override public void endStringParam(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The same chunked transfer, sharing `charArray` with the other string methods.
	 */
	@Override public void stringOption(final int id, final EncodedString value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			this.charBuffer.clear();
			// The first chunk always goes out after the flip, and further chunks follow only while
			// `more` stays true.
			boolean more = value.getFirstChars(this.charBuffer);
			this.charBuffer.flip();
			this.sink.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
					.remaining()), 0, this.charBuffer.remaining());
			while (more)
			{
				this.charBuffer.clear();
				more = value.getNextChars(this.charBuffer);
				this.charBuffer.flip();
				this.sink
						.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
								.remaining()), 0, this.charBuffer.remaining());
			}
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `stringOption`.
	 */
	@Override public void endStringOption(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * The same chunked transfer, for the `stringExtra`/`endStringExtra` pair.
	 */
	@Override public void stringExtra(final int id, final EncodedString value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			this.charBuffer.clear();
			// The return value decides whether the loop below runs at all. A false result means
			// one chunk covers the whole string.
			boolean more = value.getFirstChars(this.charBuffer);
			this.charBuffer.flip();
			this.sink.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
					.remaining()), 0, this.charBuffer.remaining());
			while (more)
			{
				this.charBuffer.clear();
				more = value.getNextChars(this.charBuffer);
				this.charBuffer.flip();
				this.sink
						.characters(Helper.limitToXmlChars(this.charArray, this.charBuffer
								.remaining()), 0, this.charBuffer.remaining());
			}
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `stringExtra`.
	 */
	@Override public void endStringExtra(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Copies a byte range of the source stream into the element's content through
	 * `Helper.streamRangeToSax`. The element has no attributes.
	 */
	@Override public void rangeValue(final int id, final StreamRange value) throws IOException
	{
		try
		{
			this.attributes.clear();
			this.sink.startElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id], this.attributes);
			// restore the stream position after copying the range out
			final long tempPos = value.getStream().getPosition();
			// The helper gets the range's start position and length together with the sink, and
			// writes the range's content to the sink itself.
			Helper.streamRangeToSax(value.getStream(), value.getPosition(), value.getLength(),
					this.sink);
			// Puts the stream back where it was before the copy, so the visitor's own reading goes
			// on from its earlier place.
			value.getStream().setPosition(tempPos);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by `rangeValue`.
	 */
	@Override public void endRangeValue(final int id) throws IOException
	{
		endElement(id);
	}

	/**
	 * Every exit and end callback funnels through here. The name is recomputed from `id`, so it
	 * matches the start only when the caller passes the same id it used on entry.
	 */
	private void endElement(final int id) throws IOException
	{
		try
		{
			// Passes the same empty URI and the duplicated local/qualified name that
			// `startElement` used, so start and end events look alike to the sink.
			this.sink.endElement("", WmfTransform.recordNames[id], WmfTransform.recordNames[id]);
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
	}
}
