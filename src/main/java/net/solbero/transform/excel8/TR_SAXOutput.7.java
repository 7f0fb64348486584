package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * SAX based output.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {

	/**
	 * Receives every element this transform produces. It must be set before any write method runs,
	 * because each one ends with a call on it.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute buffer is reused for every element, so an instance must not emit elements from
	 * two threads at once. A handler must also copy any attributes it wants to keep before
	 * startElement returns, because the next write method clears this buffer.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Opens the element named by elementIndex, with the record's fields as attributes and the
	 * stream offset first. endOtBool closes it.
	 */
	@Override
	public void writeOtBool(int elementIndex,
			ExtendedFormatRecord3 extendedFormatRecord) throws IOException {
		try {
			// Without this clear, the previous element's attributes would carry into this one, and
			// addAttribute would add the same names a second time.
			attributes.clear();
			String value;
			// The offset is written as lowercase hex with a 0x prefix, so position 4096 becomes
			// "0x1000". A negative position is shown in two's complement, so -1 becomes
			// "0xffffffffffffffff".
			value = "0x" + Long.toHexString(extendedFormatRecord.position);
			// This is the only attribute not passed through Helper.limitToXmlChars, because it
			// holds only "0x" and hex digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(extendedFormatRecord.flag);
			// Each value is turned into text, filtered by Helper.limitToXmlChars, and wrapped in a
			// new String before it becomes an attribute.
			attributes.addAttribute("", "otBool", "otBool", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = Helper.getString(extendedFormatRecord.ids);
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(extendedFormatRecord.mode);
			attributes.addAttribute("", "f", "f", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = Helper.getString(extendedFormatRecord.extras);
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(extendedFormatRecord.count);
			attributes.addAttribute("", "fExprO", "fExprO", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// The namespace URI is empty, and the local and qualified names are the same string.
			// An elementIndex outside elementNames throws ArrayIndexOutOfBoundsException, which
			// this catch does not handle.
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			// A SAXException is printed and not rethrown, so the caller goes on and still calls
			// the matching end method.
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to endElement. Pass the index that went to writeOtBool so each start has its end.
	 */
	@Override
	public void endOtBool(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Follows the same pattern as writeOtBool, with err taken from code and fExprO from index.
	 */
	@Override
	public void writeOtErr(int elementIndex, MixedArrayRecord mixedArrayRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(mixedArrayRecord.position);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(mixedArrayRecord.kind);
			attributes.addAttribute("", "otErr", "otErr", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = Helper.getString(mixedArrayRecord.first);
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(mixedArrayRecord.code);
			attributes.addAttribute("", "err", "err", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = Helper.getString(mixedArrayRecord.second);
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(mixedArrayRecord.index);
			attributes.addAttribute("", "fExprO", "fExprO", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOtErr(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Writes one fewer attribute pair than writeOtBool and writeOtErr: there is no reserved2, and
	 * fExprO comes from checksum.
	 */
	@Override
	public void writeOtString(int elementIndex,
			ArrayShortRecord arrayShortRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(arrayShortRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(arrayShortRecord.kind);
			attributes.addAttribute("", "otString", "otString", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = Helper.getString(arrayShortRecord.codes);
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(arrayShortRecord.checksum);
			attributes.addAttribute("", "fExprO", "fExprO", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOtString(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Starts the id/size family of elements: id is written in hex, and size and the later numbers
	 * are written in decimal.
	 */
	@Override
	public void writeGcw(int elementIndex,
			ShortArrayRecord3 shortArrayRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(shortArrayRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			// Helper.getHexString is used for id, so a reader must parse id and size with
			// different bases.
			value = Helper.getHexString(shortArrayRecord.firstValue);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(shortArrayRecord.secondValue);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(shortArrayRecord.count);
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			// grbitGCW holds the whole values field as one hex string, not one attribute per
			// entry.
			value = Helper.getHexString(shortArrayRecord.values);
			attributes.addAttribute("", "grbitGCW", "grbitGCW", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endGcw(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeGridSet(int elementIndex,
			ThreeShortRecord5 threeShortRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(threeShortRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(threeShortRecord.first);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(threeShortRecord.second);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(threeShortRecord.third);
			attributes.addAttribute("", "fGridSet", "fGridSet", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endGridSet(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeGutters(int elementIndex, SixShortsRecord gut)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(gut.startOffset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(gut.firstValue);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(gut.secondValue);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.thirdValue);
			attributes.addAttribute("", "dxRwGut", "dxRwGut", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.fourthValue);
			attributes.addAttribute("", "dyColGut", "dyColGut", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.fifthValue);
			attributes.addAttribute("", "iLevelRwMac", "iLevelRwMac", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.sixthValue);
			attributes.addAttribute("", "iLevelColMac", "iLevelColMac",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endGutters(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeHCenter(int elementIndex, OffsetRecord offsetRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(offsetRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(offsetRecord.firstIndex);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(offsetRecord.secondIndex);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(offsetRecord.thirdIndex);
			attributes.addAttribute("", "fHCenter", "fHCenter", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHCenter(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Writes only the offset, id and size; the other id/size methods add their own fields after
	 * these two.
	 */
	@Override
	public void writeIdSize(int elementIndex, TwoShortRecord4 shortRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(shortRecord.position);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(shortRecord.firstShort);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(shortRecord.secondShort);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIdSize(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeHideObj(int elementIndex,
			ShortTripleRecord6 shortTripleRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(shortTripleRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(shortTripleRecord.firstValue);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(shortTripleRecord.length);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(shortTripleRecord.thirdValue);
			attributes.addAttribute("", "fHideObj", "fHideObj", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHideObj(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Attributes appear in the order they are added, so the output lists the offset, the id and
	 * size, the row and column bounds, the link GUID, the unknown trailer, and then each flag as
	 * its own attribute.
	 */
	@Override
	public void writeHyperlink(int elementIndex, FormatFlagsRecord hyperlinkRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(hyperlinkRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(hyperlinkRecord.firstShort);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.secondShort);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.thirdShort);
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.fourthShort);
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.fifthShort);
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.sixthShort);
			attributes.addAttribute("", "colLast", "colLast", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// codeBytes is written as GUID text through Helper.MicrosoftClsidToString, not as raw
			// bytes.
			value = Helper.MicrosoftClsidToString(hyperlinkRecord.codeBytes);
			attributes.addAttribute("", "stdLinkGUID", "stdLinkGUID", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.trailer);
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag0);
			attributes.addAttribute("", "fFileLinkOrURL", "fFileLinkOrURL",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag1);
			attributes.addAttribute("", "fAbsolutePathOrURL",
					"fAbsolutePathOrURL", "CDATA", new String(Helper
							.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag2);
			attributes.addAttribute("", "fDescription1", "fDescription1",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag3);
			attributes.addAttribute("", "fTextMark", "fTextMark", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag4);
			attributes.addAttribute("", "fDescription2", "fDescription2",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag5);
			attributes.addAttribute("", "bitunknown1", "bitunknown1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag6);
			attributes.addAttribute("", "bitunknown2", "bitunknown2", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag7);
			attributes.addAttribute("", "fTargetFrame", "fTargetFrame",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag8);
			attributes.addAttribute("", "fUNCPath", "fUNCPath", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// bitsunused1 takes level, and intunused takes lastShort.
			value = String.valueOf(hyperlinkRecord.level);
			attributes.addAttribute("", "bitsunused1", "bitsunused1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.lastShort);
			attributes.addAttribute("", "intunused", "intunused", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHyperlink(int index) throws IOException {
		endElement(index);
	}

	/**
	 * The three string-record writers emit the offset, a character count and the text. The count
	 * comes from the record, not from the length of the text written.
	 */
	@Override
	public void writeTargetFrame(int elementIndex,
			UnicodeStringRecord3 unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.charCount);
			attributes.addAttribute("", "cchTargetFrame", "cchTargetFrame",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			// Calling toString on a null text throws NullPointerException, which is not a
			// SAXException and leaves the method before the element starts.
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stTargetFrame", "stTargetFrame",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTargetFrame(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeDescription(int elementIndex,UnicodeStringRecord6 unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.charCount);
			attributes.addAttribute("", "cchDescription", "cchDescription",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stDescription", "stDescription",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDescription(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeTextMark(int elementIndex,
			UnicodeStringRecord2 unicodeStringRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.size);
			attributes.addAttribute("", "cchTextMark", "cchTextMark", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stTextMark", "stTextMark", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextMark(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeUncPath(int elementIndex, PatternCheck unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.length);
			attributes.addAttribute("", "cchUNC", "cchUNC", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stUNC", "stUNC", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUncPath(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void writeLinkPath(int elementIndex,
			HeaderRecord3 unicodeStringRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.streamPos);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			// guid comes from clsid in the same GUID text form as stdLinkGUID in writeHyperlink.
			value = Helper.MicrosoftClsidToString(unicodeStringRecord.clsid);
			attributes.addAttribute("", "guid", "guid", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.revision);
			attributes.addAttribute("", "cUpLevel", "cUpLevel", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.size);
			attributes.addAttribute("", "cchPath", "cchPath", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.name.toString();
			attributes.addAttribute("", "stPath", "stPath", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// unknownBytes holds reserved through Helper.getString, and cRemainingBytes takes
			// flags.
			value = Helper.getString(unicodeStringRecord.reserved);
			attributes.addAttribute("", "unknownBytes", "unknownBytes",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.flags);
			attributes.addAttribute("", "cRemainingBytes", "cRemainingBytes",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			// The last three attributes depend on record flags, so this element carries from 7 to
			// 10 attributes. A reader must treat cchPathEx, unknownInt and stPathEx as optional.
			if (unicodeStringRecord.hasExtra) {
				value = String.valueOf(unicodeStringRecord.extraSize);
				attributes.addAttribute("", "cchPathEx", "cchPathEx", "CDATA",
						new String(Helper.limitToXmlChars(value)));
			}
			// unknownInt carries codePage and appears only when hasCodePage is set.
			if (unicodeStringRecord.hasCodePage) {
				value = String.valueOf(unicodeStringRecord.codePage);
				attributes.addAttribute("", "unknownInt", "unknownInt",
						"CDATA", new String(Helper.limitToXmlChars(value)));
			}
			// stPathEx carries title and appears only when hasTitle is set.
			if (unicodeStringRecord.hasTitle) {
				value = unicodeStringRecord.title.toString();
				attributes.addAttribute("", "stPathEx", "stPathEx", "CDATA",
						new String(Helper.limitToXmlChars(value)));
			}
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLinkPath(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Same shape as the string writers, with a GUID attribute inserted between the offset and the
	 * length.
	 */
	@Override
	public void writeUrl(int elementIndex, GuidStringRecord unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.MicrosoftClsidToString(unicodeStringRecord.guid);
			attributes.addAttribute("", "guid", "guid", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.length);
			attributes.addAttribute("", "cbURL", "cbURL", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stURL", "stURL", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUrl(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Uses the id/size pattern: id comes from firstRow in hex, size from lastRow, and cbrk from
	 * lastColumn.
	 */
	@Override
	public void writeCbrk(int elementIndex, RangeRecord unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(unicodeStringRecord.firstRow);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.lastRow);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.lastColumn);
			attributes.addAttribute("", "cbrk", "cbrk", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCbrk(int index) throws IOException {
		endElement(index);
	}

	/**
	 * All three values are written in decimal; this element has no id or size attribute.
	 */
	@Override
	public void writeRowSpan(int elementIndex,
			TripleShortRecord2 tripleShortRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(tripleShortRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(tripleShortRecord.firstShort);
			attributes.addAttribute("", "row", "row", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(tripleShortRecord.secondShort);
			attributes.addAttribute("", "startCol", "startCol", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(tripleShortRecord.thirdShort);
			attributes.addAttribute("", "endCol", "endCol", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRowSpan(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Uses the id/size pattern, with cbrk taken from count and rgrw holding all items as one
	 * string from Helper.getString.
	 */
	@Override
	public void writeRgrw(int elementIndex, IndexRecord indexRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(indexRecord.streamPos);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(indexRecord.rowIndex);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(indexRecord.size);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(indexRecord.count);
			attributes.addAttribute("", "cbrk", "cbrk", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			// rgrw is filtered like the other values, so any characters that
			// Helper.limitToXmlChars drops do not reach the handler.
			value = Helper.getString(indexRecord.items);
			attributes.addAttribute("", "rgrw", "rgrw", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRgrw(int index) throws IOException {
		endElement(index);
	}

}
