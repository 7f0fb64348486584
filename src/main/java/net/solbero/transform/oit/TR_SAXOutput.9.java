/*
 * Turns OIT records into SAX events sent to the ContentHandler held in contentHandler, one element
 * per record. Each writeXRecord method clears the one shared AttributesImpl and fills it with the
 * record's offset in hex, its SOFunctionID and its size, plus any fields that only that record
 * type has. It then calls startElement with the name found at elementIndex in
 * OitTransform.elementNames. The matching writeXRecordEnd method closes the element by passing the
 * same index to writeElementEnd, so callers must pair every start with its end in nesting order.
 * Any SAXException is rethrown as an IOException.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A SAX writer for the OIT file format.
 * It is derived from the BaseTransform class and implements the SAXProducingTransform interface.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {
  /******************* Instance Variables **********************/
    /** The content handler that receives the SAX events. */
  protected ContentHandler contentHandler;
  /**
   * Shared by every start method: each one clears it, refills it and hands it to startElement.
   * Under SAX the handler may rely on the Attributes object only during that call, so reusing it
   * is fine for handlers that copy what they need. Because all methods write into this one object,
   * calls on a single instance must run one at a time.
   */
  protected AttributesImpl attributes=new AttributesImpl();

  /******************** Public Methods ***********************/

  @Override
  public void writePrecedingRecordEnd(final int elementIndex) throws IOException {
	    // No method in this class opens a preceding record; this one only passes the index to
	    // writeElementEnd, which closes whatever element that index names.
	    writeElementEnd(elementIndex);
  }
  /**
   * Writes only the start tag, with the attributes _offset, SOFunctionID and size in that order.
   * The element stays open until writeBreakRecordEnd is called with the same elementIndex, so any
   * nested records written in between become its children.
   */
  @Override
  public void writeBreakRecord(final int elementIndex, final BreakRecord record) throws IOException {
		try {
			// Without this clear, attributes left over from the previous record would be added to
			// this element, and a repeated name such as _offset would appear twice.
			attributes.clear();
			// Long.toHexString gives lowercase hex with no padding, so an offset of 255 is written
			// as "0xff". A negative value comes out in two's complement, so -1 becomes
			// "0xffffffffffffffff".
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			// String.valueOf gives signed decimal, so a function id of 12 is written as "12". The
			// text then goes through Helper.limitToXmlChars, and the result is wrapped in a new
			// String before it is stored.
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			// The namespace URI is empty and the local name equals the qualified name, so every
			// element is in no namespace. An elementIndex outside elementNames throws
			// ArrayIndexOutOfBoundsException, which is not caught here and so reaches the caller
			// unwrapped.
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			// A SAXException from the handler is wrapped in an IOException and rethrown to the
			// caller.
			throw new IOException(saxE);
		}
  }
  /**
   * Closes the element opened by writeBreakRecord. It must be given the same elementIndex, or the
   * end tag will not match the start tag.
   */
  @Override
  public void writeBreakRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Uses the same three attributes as a break record. Only the element name, chosen through
   * elementIndex, tells the two apart in the output.
   */
  @Override
  public void writePageBreakRecord(final int elementIndex, final PageBreakRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			// IOException(Throwable) keeps the SAXException as the cause, so getCause() returns
			// it, and the message is set from the cause's toString().
			throw new IOException(saxE);
		}
  }
  @Override
  public void writePageBreakRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Writes a paragraph start tag carrying only the three common attributes. Content written before
   * writeParagraphRecordEnd ends up nested inside it.
   */
  @Override
  public void writeParagraphRecord(final int elementIndex, final ParagraphRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeParagraphRecordEnd(final int elementIndex) throws IOException {
	    // Must come after all the records nested in this paragraph have been closed, because SAX
	    // end events have to follow the order of the start events.
	    writeElementEnd(elementIndex);
  }
  /**
   * Opens a table element with the common attributes. Row and cell elements written before
   * writeTableRecordEnd nest inside it only if the caller orders its calls that way, since nothing
   * here checks the nesting.
   */
  @Override
  public void writeTableRecord(final int elementIndex, final TableRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeTableRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Row start tag with the common attributes. Like every start method here, it keeps no record of
   * what is open, so pairing it with writeRowRecordEnd is left to the caller.
   */
  @Override
  public void writeRowRecord(final int elementIndex, final RowRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeRowRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Adds three more attributes, VTDWORD1 to VTDWORD3, taken from dword1 to dword3 after the common
   * three.
   */
  @Override
  public void writeDwordTripleRecord(final int elementIndex, final DwordTripleRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			// Unlike _offset, these values are printed in signed decimal by String.valueOf. A
			// field holding 4096 is written as "4096", and -1 is written as "-1".
			attributes.addAttribute("","VTDWORD1","VTDWORD1","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
			attributes.addAttribute("","VTDWORD2","VTDWORD2","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
			attributes.addAttribute("","VTDWORD3","VTDWORD3","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeDwordTripleRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Adds a sectionName attribute after the common three, so a section name record produces four
   * attributes.
   */
  @Override
  public void writeSectionNameRecord(final int elementIndex, final SectionNameRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			// record.sectionName is first turned into a String by Helper.getString, then passed
			// through Helper.limitToXmlChars, and the result is wrapped in a new String before it
			// is stored.
			attributes.addAttribute("","sectionName","sectionName","CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.sectionName))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeSectionNameRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Cell start tag with only the common attributes. Any cell content written before
   * writeCellRecordEnd becomes its children.
   */
  @Override
  public void writeCellRecord(final int elementIndex, final CellRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeCellRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Header start tag with the common attributes. What the header contains is whatever the caller
   * writes before writeHeaderRecordEnd.
   */
  @Override
  public void writeHeaderRecord(final int elementIndex, final HeaderRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeHeaderRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Adds aVTWORD2, taken from word2 in decimal, and string, taken from text through
   * Helper.getString. That gives five attributes in all.
   */
  @Override
  public void writeWordStringRecord(final int elementIndex, final WordStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("","aVTWORD2","aVTWORD2","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.word2))));
			// The text is stored in the attribute string instead of being sent as SAX character
			// data, so the element itself has no text content from this method.
			attributes.addAttribute("","string","string","CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.text))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeWordStringRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Writes the same five attributes as writeWordStringRecord, in the same order. The two record
   * types differ in the output only by the element name chosen through elementIndex.
   */
  @Override
  public void writeWordLabelRecord(final int elementIndex, final WordLabelRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("","aVTWORD2","aVTWORD2","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.word2))));
			attributes.addAttribute("","string","string","CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.text))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeWordLabelRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Adds wLength from record.length, dwCharset from record.charset and string from record.text,
   * giving six attributes in all.
   */
  @Override
  public void writeCharsetStringRecord(final int elementIndex, final CharsetStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			// wLength is copied from the record's length field and is not computed from the text
			// written below, so the two values appear exactly as the record holds them.
			attributes.addAttribute("","wLength","wLength","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("","dwCharset","dwCharset","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.charset))));
			// The string is decoded by Helper.getString alone. The dwCharset value is only written
			// out as an attribute here and is not used to decode the text.
			attributes.addAttribute("","string","string","CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.text))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeCharsetStringRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Writes the same six attributes as writeCharsetStringRecord. Only the element name taken from
   * elementIndex differs.
   */
  @Override
  public void writeCharsetLabelRecord(final int elementIndex, final CharsetLabelRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("","wLength","wLength","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("","dwCharset","dwCharset","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.charset))));
			attributes.addAttribute("","string","string","CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.text))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeCharsetLabelRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Footer start tag with the common attributes, closed later by writeFooterRecordEnd with the
   * same index.
   */
  @Override
  public void writeFooterRecord(final int elementIndex, final FooterRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeFooterRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Note start tag with only _offset, SOFunctionID and size. Nothing else from the NoteRecord is
   * written by this method.
   */
  @Override
  public void writeNoteRecord(final int elementIndex, final NoteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeNoteRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Field start tag with the common attributes. Any other field data stays out of the output
   * unless the caller writes it as nested records.
   */
  @Override
  public void writeFieldRecord(final int elementIndex, final FieldRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeFieldRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Group start tag with the common attributes, closed by writeGroupRecordEnd with the same index.
   */
  @Override
  public void writeGroupRecord(final int elementIndex, final GroupRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeGroupRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Adds VTCHAR1 to VTCHAR3, each holding one character of the record.
   */
  @Override
  public void writeCharTripleRecord(final int elementIndex, final CharTripleRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			// Each char is wrapped in a one-character String and filtered on its own, so the
			// character 'A' is written as "A". Each of the three characters is handled separately.
			attributes.addAttribute("","VTCHAR1","VTCHAR1","CDATA", new String(Helper.limitToXmlChars(new String( new char[] { record.char1 }))));
			attributes.addAttribute("","VTCHAR2","VTCHAR2","CDATA", new String(Helper.limitToXmlChars(new String( new char[] { record.char2 }))));
			attributes.addAttribute("","VTCHAR3","VTCHAR3","CDATA", new String(Helper.limitToXmlChars(new String( new char[] { record.char3 }))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeCharTripleRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Frame start tag with the common attributes. The records between this call and
   * writeFrameRecordEnd become the frame's children.
   */
  @Override
  public void writeFrameRecord(final int elementIndex, final FrameRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeFrameRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * List start tag with the common attributes, closed by writeListRecordEnd with the same index.
   */
  @Override
  public void writeListRecord(final int elementIndex, final ListRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeListRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Bookmark start tag carrying only the three common attributes.
   */
  @Override
  public void writeBookmarkRecord(final int elementIndex, final BookmarkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeBookmarkRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Link start tag with only the common attributes. Nothing else from the LinkRecord is written
   * here.
   */
  @Override
  public void writeLinkRecord(final int elementIndex, final LinkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeLinkRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Subdocument start tag with the common attributes. Records written before
   * writeSubdocumentRecordEnd nest inside it in the SAX stream.
   */
  @Override
  public void writeSubdocumentRecord(final int elementIndex, final SubdocumentRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeSubdocumentRecordEnd(final int elementIndex) throws IOException {
	    writeElementEnd(elementIndex);
  }
  /**
   * Writes the same VTCHAR1 to VTCHAR3 attributes as writeCharTripleRecord, and the element name
   * from elementIndex is what separates the two.
   */
  @Override
  public void writeCharTripleMarkRecord(final int elementIndex, final CharTripleMarkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA", "0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","SOFunctionID","SOFunctionID","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
			attributes.addAttribute("","size","size","CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("","VTCHAR1","VTCHAR1","CDATA", new String(Helper.limitToXmlChars(new String( new char[] { record.char1 }))));
			attributes.addAttribute("","VTCHAR2","VTCHAR2","CDATA", new String(Helper.limitToXmlChars(new String( new char[] { record.char2 }))));
			attributes.addAttribute("","VTCHAR3","VTCHAR3","CDATA", new String(Helper.limitToXmlChars(new String( new char[] { record.char3 }))));
			contentHandler.startElement("",OitTransform.elementNames[elementIndex],OitTransform.elementNames[elementIndex],attributes);
		} catch (org.xml.sax.SAXException saxE) {
			throw new IOException(saxE);
		}
  }
  @Override
  public void writeCharTripleMarkRecordEnd(final int elementIndex) throws IOException {
	    // This is the last pair in the class. As with every End method, the index must match the
	    // one given to writeCharTripleMarkRecord so the end tag names the same element.
	    writeElementEnd(elementIndex);
  }
}
