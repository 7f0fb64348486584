package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Each record kind has a write method and a matching end method. The write method opens one SAX
 * element, carrying the record's fields as CDATA attributes, and the end method closes it through
 * endElement with the same type. Attributes are added in a fixed order per record kind.
 */
public class TR_SAXOutput extends Excel8BaseTransform
		implements SAXProducingTransform {

	/**
	 * This field is never assigned in this class. It must be set before any write or end method
	 * runs, or the first startElement call throws a NullPointerException.
	 */
	protected ContentHandler contentHandler;
	/**
	 * This instance is reused for every element instead of being rebuilt per record. A handler
	 * must read the attributes during startElement, because the next write clears them.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	@Override
	public void writeLabelTransform(int type, LabelTransform label)
			throws IOException {
		try {
			// The one shared AttributesImpl is cleared before anything is added, so no attribute
			// from the previous record carries over into this element. Every write method clears
			// it first for the same reason.
			attributes.clear();
			// The stream offset is written as "0x" followed by lowercase hex with no padding, so
			// 512 becomes "0x200". A negative value shows as sixteen hex digits in two's
			// complement.
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(label.startPosition));
			// The id attribute is formatted with Helper.getHexString, not String.valueOf. All the
			// other numeric attributes in this method use String.valueOf.
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(label.row))));
			attributes.addAttribute(
					"",
					"size",
					"size",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.column))));
			attributes.addAttribute(
					"",
					"dyHeight",
					"dyHeight",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.xfIndex))));
			attributes.addAttribute(
					"",
					"fBold",
					"fBold",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.hidden))));
			attributes.addAttribute(
					"",
					"fItalic",
					"fItalic",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.wrapped))));
			attributes.addAttribute(
					"",
					"fUnderlined",
					"fUnderlined",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.locked))));
			attributes.addAttribute(
					"",
					"fStrikeout",
					"fStrikeout",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagD))));
			attributes.addAttribute(
					"",
					"fOutline",
					"fOutline",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagE))));
			attributes.addAttribute(
					"",
					"fShadow",
					"fShadow",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagF))));
			attributes.addAttribute(
					"",
					"bitreserved1",
					"bitreserved1",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.formatBits))));
			attributes.addAttribute(
					"",
					"bitrunused1",
					"bitrunused1",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.characterBits))));
			attributes.addAttribute(
					"",
					"icv",
					"icv",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.stringLength))));
			attributes.addAttribute(
					"",
					"bls",
					"bls",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagsWord))));
			attributes.addAttribute(
					"",
					"sss",
					"sss",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.reserved))));
			attributes.addAttribute(
					"",
					"uls",
					"uls",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.optionFlags))));
			attributes.addAttribute(
					"",
					"bFamily",
					"bFamily",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.fontIndex))));
			attributes.addAttribute(
					"",
					"bCharSet",
					"bCharSet",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.formatIndex))));
			attributes.addAttribute(
					"",
					"reserved1",
					"reserved1",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.richTextCount))));
			attributes.addAttribute(
					"",
					"cch",
					"cch",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.charCount))));
			attributes.addAttribute(
					"",
					"fHighByte",
					"fHighByte",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.encodingFlag))));
			// The rgb attribute is added only when hasText8 is set. The fontW attribute below
			// follows the same rule with hasTextUtf16. Either, both or neither may appear on the
			// element.
			if (label.hasText8) {
				attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(
						Helper.limitToXmlChars(label.text8.toString())));
			}
			if (label.hasTextUtf16) {
				attributes.addAttribute("", "fontW", "fontW", "CDATA",
						new String(Helper.limitToXmlChars(label.textUtf16
								.toString())));
			}
			// The element is only opened here. The caller must later call endLabelRecord with the
			// same type to close it, or the SAX output will not be well formed.
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This closes the element opened by writeLabelTransform. It must be called once for each
	 * successful write, with the same type.
	 */
	@Override
	public void endLabelRecord(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlagsRecord as one element. Its text always goes into the rgch
	 * attribute, with no optional text attributes.
	 */
	@Override
	public void writeFlagsRecord(int type, FlagsRecord flags)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(flags.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flags.index))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.length))));
			attributes.addAttribute("", "dyHeight", "dyHeight", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.count))));
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.flagA))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagB))));
			attributes.addAttribute("", "fUnderlined", "fUnderlined", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagC))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagD))));
			attributes.addAttribute("", "fOutline", "fOutline", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagE))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagF))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.bitsLow))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.byteValue))));
			attributes.addAttribute("", "icv", "icv", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.weight))));
			attributes.addAttribute("", "bls", "bls", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.sizeA))));
			attributes.addAttribute("", "sss", "sss", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.sizeB))));
			attributes.addAttribute("", "uls", "uls", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.styleA))));
			attributes.addAttribute("", "bFamily", "bFamily", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.styleB))));
			attributes.addAttribute("", "bCharSet", "bCharSet", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.styleC))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.styleD))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.textLength))));
			// flags.text is converted without a presence check, so it must be non-null whenever
			// this method runs.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(flags.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlaggedStringRecord as one element. Its attribute layout is like the
	 * flags record, but without the bls through reserved1 group.
	 */
	@Override
	public void writeFlaggedStringRecord(int type,
			FlaggedStringRecord flaggedString) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(flaggedString.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flaggedString.rowIndex))));
			attributes.addAttribute("", "size", "size", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.colIndex))));
			attributes.addAttribute("", "dyHeight", "dyHeight", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.xfIndex))));
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flaggedString.flagA))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.flagB))));
			attributes.addAttribute("", "fUnderlined", "fUnderlined", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.flagC))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.flagD))));
			attributes.addAttribute("", "fOutline", "fOutline", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.flagE))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.flagF))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.bitsTwo))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.byteValue))));
			attributes.addAttribute("", "icv", "icv", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flaggedString.extraShort))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flaggedString.textLength))));
			// flaggedString.text is converted unconditionally, so it must be non-null.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(flaggedString.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlaggedStringRecord(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlagBitsRecord as one element. It ends with the cch and rgch
	 * attributes, which hold the text length and the text.
	 */
	@Override
	public void writeFlagBitsRecord(int type, FlagBitsRecord flagBits)
			throws IOException {
		try {
			attributes.clear();
			attributes
					.addAttribute("", "_offset", "_offset", "CDATA", "0x"
							+ Long.toHexString(flagBits.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flagBits.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagBits.secondValue))));
			attributes.addAttribute("", "dyHeight", "dyHeight", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.thirdValue))));
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagBits.flagOne))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagTwo))));
			attributes.addAttribute("", "fUnderlined", "fUnderlined", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagThree))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagFour))));
			attributes.addAttribute("", "fOutline", "fOutline", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagFive))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagSix))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.bitsTwo))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.byteValue))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flagBits.textLength))));
			// flagBits.text is converted unconditionally, so it must be non-null.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(flagBits.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlagBitsRecord(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a TwoShortRecord3 as one element with just its position, record type and
	 * length.
	 */
	@Override
	public void writeTwoShortRecord3(int type, TwoShortRecord3 twoShort)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(twoShort.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(twoShort.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(twoShort.length))));
			// This record kind carries only the offset, id and size attributes, so its element
			// holds no other fields.
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endTwoShortRecord3(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a StringRecord2 as one element. Up to two optional text attributes follow
	 * the fixed fields.
	 */
	@Override
	public void writeStringRecord2(int type, StringRecord2 stringRecord)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(stringRecord.dataPosition));
			attributes.addAttribute(
					"",
					"id",
					"id",
					"CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(stringRecord.firstField))));
			attributes.addAttribute(
					"",
					"size",
					"size",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.secondField))));
			attributes.addAttribute(
					"",
					"ifmt",
					"ifmt",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.thirdField))));
			attributes.addAttribute(
					"",
					"cch",
					"cch",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.fourthField))));
			attributes.addAttribute(
					"",
					"fHighBit",
					"fHighBit",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.compressed))));
			attributes.addAttribute(
					"",
					"reserved",
					"reserved",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.charCount))));
			// The rgb attribute for ANSI text and the rgbW attribute for UTF-16 text are each
			// added only when their own flag is set. The two are independent of each other.
			if (stringRecord.hasAnsiText)
				attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(
						Helper.limitToXmlChars(stringRecord.ansiText
								.toString())));
			if (stringRecord.hasUtf16Text) {
				attributes.addAttribute("", "rgbW", "rgbW", "CDATA",
						new String(Helper.limitToXmlChars(stringRecord.utf16Text
								.toString())));
			}
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endStringRecord2(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a ByteArrayRecord2 as one element. Its payload bytes are written last, in
	 * the rgch attribute.
	 */
	@Override
	public void writeByteArrayRecord2(int type, ByteArrayRecord2 byteRecord)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(byteRecord.position));
			attributes
					.addAttribute(
							"",
							"id",
							"id",
							"CDATA",
							new String(Helper.limitToXmlChars(Helper
									.getHexString(byteRecord.flags))));
			attributes.addAttribute(
					"",
					"size",
					"size",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(byteRecord.length))));
			attributes.addAttribute(
					"",
					"ifmt",
					"ifmt",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(byteRecord.extra))));
			attributes.addAttribute(
					"",
					"cch",
					"cch",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(byteRecord.code))));
			// The byte array becomes a string through Helper.getString before the same XML
			// character limit is applied as for the other attributes.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getString(byteRecord.data))));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord2(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a NumberRecord3 as one element. The attribute names are the same as those
	 * of writeFlagsRecordTransform, except for the final rgce attribute.
	 */
	@Override
	public void writeNumberRecord3(int type, NumberRecord3 numberRecord)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(numberRecord.streamPos));
			attributes
					.addAttribute("", "id", "id", "CDATA", new String(Helper
							.limitToXmlChars(Helper.getHexString(numberRecord.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(numberRecord.col))));
			attributes
					.addAttribute("", "rw", "rw", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.sheetIndex))));
			attributes
					.addAttribute("", "col", "col", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.unusedShort))));
			attributes
					.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.xfIndex))));
			attributes
					.addAttribute("", "num", "num", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.value))));
			attributes.addAttribute("", "fAlwaysCalc", "fAlwaysCalc", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagA))));
			attributes.addAttribute("", "fCalcOnLoad", "fCalcOnLoad", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagB))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagC))));
			attributes.addAttribute("", "fShrFmla", "fShrFmla", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagD))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.rowOffset))));
			attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.colOffset))));
			attributes.addAttribute("", "chn", "chn", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(numberRecord.extra))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(numberRecord.ixfe))));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endNumberRecord3(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlagsRecordTransform as one element. It uses the same attribute names
	 * as the number record, plus rgce for its extra bytes.
	 */
	@Override
	public void writeFlagsRecordTransform(int type,
			FlagsRecordTransform flagsTransform) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(flagsTransform.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flagsTransform.type))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.size))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.row))));
			attributes.addAttribute("", "col", "col", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.column))));
			attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.xfIndex))));
			attributes.addAttribute("", "num", "num", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.value))));
			attributes.addAttribute("", "fAlwaysCalc", "fAlwaysCalc", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.locked))));
			attributes.addAttribute("", "fCalcOnLoad", "fCalcOnLoad", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.hidden))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.wrapText))));
			attributes.addAttribute("", "fShrFmla", "fShrFmla", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.shrinkToFit))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.alignment))));
			attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.rotation))));
			attributes.addAttribute("", "chn", "chn", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flagsTransform.reserved))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flagsTransform.indent))));
			// The extra bytes are emitted as a single string attribute through Helper.getString,
			// like the rgch attribute of the byte array record.
			attributes.addAttribute("", "rgce", "rgce", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getString(flagsTransform.extra))));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecordTransform(int type) throws IOException {
		endElement(type);
	}
}
