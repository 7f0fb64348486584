package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits one SAX start element per font structure it visits. Each writeX method opens an element
 * and the matching endX method closes it through endTag, so the calls must come in nested pairs.
 * The attribute buffer is shared across calls, so a single instance is not fit for concurrent use.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {
	protected ContentHandler contentHandler;
	/**
	 * Reused for every element. Each write method clears it first so attributes from the previous
	 * element never leak into the next.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	@Override
	public void writeMaxp(int element, MaxpTable table) throws IOException {
		try {
			attributes.clear();
			// The position is written as lowercase hex with a "0x" prefix and no padding, so 4096
			// becomes "0x1000". Long.toHexString treats a negative value as unsigned and yields
			// sixteen hex digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.offset));
			// Every attribute value passes through Helper.limitToXmlChars, so characters not
			// allowed in XML are filtered out before the value reaches the content handler.
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "numGlyphs", "numGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.numGlyphs))));
			attributes.addAttribute("", "maxPoints", "maxPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxPoints))));
			attributes.addAttribute("", "maxContours", "maxContours", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxContours))));
			// The XML attribute names keep the "Component" spelling, while the fields they read
			// are named maxComposite*, so the output names do not match the field names here.
			attributes.addAttribute("", "maxComponentPoints", "maxComponentPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxCompositePoints))));
			attributes.addAttribute("", "maxComponentContours", "maxComponentContours", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxCompositeContours))));
			attributes.addAttribute("", "maxZones", "maxZones", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxZones))));
			attributes.addAttribute("", "maxTwilightPoints", "maxTwilightPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxTwilightPoints))));
			attributes.addAttribute("", "maxStorage", "maxStorage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxStorage))));
			attributes.addAttribute("", "maxFunctionDefs", "maxFunctionDefs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxFunctionDefs))));
			attributes.addAttribute("", "maxInstructionDefs", "maxInstructionDefs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxInstructionDefs))));
			attributes.addAttribute("", "maxStackElements", "maxStackElements", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxStackElements))));
			attributes.addAttribute("", "maxSizeOfInstructions", "maxSizeOfInstructions", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxSizeOfInstructions))));
			attributes.addAttribute("", "maxComponentElements", "maxComponentElements", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxComponentElements))));
			attributes.addAttribute("", "maxComponentDepth", "maxComponentDepth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxComponentDepth))));
			// The element name comes from TtfTransform.elementNames indexed by the caller's
			// element code. A code outside that array throws ArrayIndexOutOfBoundsException, which
			// the SAXException handler below does not catch.
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeMaxp. It must receive the same element code so that the
	 * start and end names match.
	 */
	@Override
	public void endMaxp(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeNameTableEntry(int element, NameTable table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.startPosition));
			// table.tag is passed through toString() with no null check, so a null tag throws
			// NullPointerException before any attribute is written.
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(table.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.length))));
			// Only the presence of the data stream is reported, never its contents. A null stream
			// becomes the fixed text "An invalid stream".
			attributes.addAttribute("", "nameTableDataStream", "nameTableDataStream", "CDATA", new String(Helper.limitToXmlChars(table.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNameTableEntry, using the same element code.
	 */
	@Override
	public void endNameTableEntry(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeCmap(int element, NameTableHeader nameTableHeader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameTableHeader.offset));
			attributes.addAttribute("", "format", "format", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameTableHeader.format))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameTableHeader.count))));
			// This offset uses Helper.getHexString, while the table-entry offsets elsewhere use
			// decimal String.valueOf. Consumers must not assume one number base for every
			// attribute named "offset".
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameTableHeader.nameTableOffset))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeCmap.
	 */
	@Override
	public void endCmap(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeNameRecord(int element, NameRecord nameRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameRecord.recordPosition));
			attributes.addAttribute("", "platformID", "platformID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.platformId))));
			attributes.addAttribute("", "platformSpecificID", "platformSpecificID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.encodingId))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.languageId))));
			// The raw name ID is turned into text by NameIdMapper, so the attribute holds whatever
			// that mapper returns rather than the raw number.
			attributes.addAttribute("", "nameID", "nameID", "CDATA", new String(Helper.limitToXmlChars(NameIdMapper.INSTANCE.map(nameRecord.nameId))));
			// Length and offset in a name record are written through Helper.getHexString, unlike
			// the decimal lengths written for table entries.
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameRecord.valueLength))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameRecord.valueOffset))));
			// nameRecord.value is dereferenced directly, so a record without a value throws
			// NullPointerException.
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(nameRecord.value.toString())));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNameRecord.
	 */
	@Override
	public void endNameRecord(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writePostTableEntry(int element, PostTable2 table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(table.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.tableOffset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.length))));
			// This uses the same placeholder text as the name and kern entries, so all of these
			// elements report a missing stream in the same way.
			attributes.addAttribute("", "postTableDataStream", "postTableDataStream", "CDATA", new String(Helper.limitToXmlChars(table.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writePostTableEntry.
	 */
	@Override
	public void endPostTableEntry(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writePost(int element, PostTable table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.offset));
			attributes.addAttribute("", "format", "format", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "italicAngle", "italicAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.fontRevision))));
			attributes.addAttribute("", "underlinePosition", "underlinePosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.underlinePosition))));
			attributes.addAttribute("", "underlineThickness", "underlineThickness", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.underlineThickness))));
			attributes.addAttribute("", "isFixedPitched", "isFixedPitched", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.isFixedPitch))));
			attributes.addAttribute("", "minMemType42", "minMemType42", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.minMemType42))));
			attributes.addAttribute("", "maxMemType42", "maxMemType42", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxMemType42))));
			attributes.addAttribute("", "minMemType1", "minMemType1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.minMemType1))));
			attributes.addAttribute("", "maxMemType1", "maxMemType1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxMemType1))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writePost.
	 */
	@Override
	public void endPost(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeLoca(int element, LoopRecord loopRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(loopRecord.offset));
			// The glyph count is read from loopRecord.value, and the position from
			// loopRecord.offset.
			attributes.addAttribute("", "numberOfGlyphs", "numberOfGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(loopRecord.value))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeLoca.
	 */
	@Override
	public void endLoca(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeGlyphNameIndex(int element, UnsignedShortTable unsignedShortTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(unsignedShortTable.dataPosition));
			// The glyph name index is written as the text returned by GlyphNameMap, not as the raw
			// unsigned short.
			attributes.addAttribute("", "glyphNameIndex", "glyphNameIndex", "CDATA", new String(Helper.limitToXmlChars(GlyphNameMap.INSTANCE.map(unsignedShortTable.value))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeGlyphNameIndex.
	 */
	@Override
	public void endGlyphNameIndex(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeNameString(int element, PascalStringTable nameStringTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameStringTable.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameStringTable.length))));
			// nameStringTable.value must be non-null, or toString() throws before the element is
			// started.
			attributes.addAttribute("", "string", "string", "CDATA", new String(Helper.limitToXmlChars(nameStringTable.value.toString())));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNameString.
	 */
	@Override
	public void endNameString(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeGlyphNameOffsets(int element, ByteArrayEntry byteArrayEntry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(byteArrayEntry.dataStart));
			attributes.addAttribute("", "numberOfGlyphs", "numberOfGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(byteArrayEntry.itemCount))));
			// The whole values array is flattened into one attribute through Helper.getString, so
			// the length of that attribute grows with the number of glyphs.
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(byteArrayEntry.values))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeGlyphNameOffsets.
	 */
	@Override
	public void endGlyphNameOffsets(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeCharacterCode(int element, UShortArrayTable ushortArrayTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ushortArrayTable.startPosition));
			// All character codes go into a single attribute through Helper.getString, not into
			// one element per code.
			attributes.addAttribute("", "characterCode", "characterCode", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ushortArrayTable.values))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeCharacterCode.
	 */
	@Override
	public void endCharacterCode(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeOs2TableEntry(int element, TableDirectoryEntry os2TableEntry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(os2TableEntry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(os2TableEntry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2TableEntry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2TableEntry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2TableEntry.length))));
			// For OS/2 entries, stream presence is judged by tableReader rather than by a data
			// field.
			attributes.addAttribute("", "os2TableDataStream", "os2TableDataStream", "CDATA", new String(Helper.limitToXmlChars(os2TableEntry.tableReader == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeOs2TableEntry.
	 */
	@Override
	public void endOs2TableEntry(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeOs2(int element, Os2Table os2Table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(os2Table.dataPosition));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.version))));
			attributes.addAttribute("", "xAvgCharWidth", "xAvgCharWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.xAvgCharWidth))));
			attributes.addAttribute("", "usWeightClass", "usWeightClass", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usWeightClass))));
			attributes.addAttribute("", "usWidthClass", "usWidthClass", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usWidthClass))));
			attributes.addAttribute("", "fsType", "fsType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.fsType))));
			attributes.addAttribute("", "ySubscriptXSize", "ySubscriptXSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptXSize))));
			attributes.addAttribute("", "ySubscriptYSize", "ySubscriptYSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptYSize))));
			attributes.addAttribute("", "ySubscriptXOffset", "ySubscriptXOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptXOffset))));
			attributes.addAttribute("", "ySubscriptYOffset", "ySubscriptYOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptYOffset))));
			attributes.addAttribute("", "ySuperscriptXSize", "ySuperscriptXSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptXSize))));
			attributes.addAttribute("", "ySuperscriptYSize", "ySuperscriptYSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptYSize))));
			attributes.addAttribute("", "ySuperscriptXOffset", "ySuperscriptXOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptXOffset))));
			attributes.addAttribute("", "ySuperscriptYOffset", "ySuperscriptYOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptYOffset))));
			attributes.addAttribute("", "yStrikeoutSize", "yStrikeoutSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.yStrikeoutSize))));
			attributes.addAttribute("", "yStrikeoutPosition", "yStrikeoutPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.yStrikeoutPosition))));
			attributes.addAttribute("", "sFamilyClass", "sFamilyClass", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.sFamilyClass))));
			// The panose, Unicode range and vendor arrays are each written as one string built by
			// Helper.getString.
			attributes.addAttribute("", "panose", "panose", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(os2Table.panose))));
			attributes.addAttribute("", "ulCharRange", "ulCharRange", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(os2Table.unicodeRangeBits))));
			attributes.addAttribute("", "achVendID", "achVendID", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(os2Table.vendorBits))));
			// The attribute names fsFirstCharIndex and fsLastCharIndex read the fields
			// usFirstCharIndex and usLastCharIndex. Output names and field names differ here too.
			attributes.addAttribute("", "fsFirstCharIndex", "fsFirstCharIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usFirstCharIndex))));
			attributes.addAttribute("", "fsLastCharIndex", "fsLastCharIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usLastCharIndex))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeOs2.
	 */
	@Override
	public void endOs2(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeKernTableEntry(int element, KernTableTransform kernTableTransform) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(kernTableTransform.startPosition));
			// For kern entries the tag comes from tableTag, and the data-presence test uses
			// tableData.
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(kernTableTransform.tableTag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernTableTransform.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernTableTransform.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernTableTransform.length))));
			attributes.addAttribute("", "kernTableDataStream", "kernTableDataStream", "CDATA", new String(Helper.limitToXmlChars(kernTableTransform.tableData == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeKernTableEntry.
	 */
	@Override
	public void endKernTableEntry(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeOffsetTable(int element, ShortPairTable3 pairField) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pairField.startPosition));
			// The pair's first value is written as version and the second as nTables, so the order
			// of first and second determines which attribute each value lands in.
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pairField.first))));
			attributes.addAttribute("", "nTables", "nTables", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pairField.second))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeOffsetTable.
	 */
	@Override
	public void endOffsetTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void writeByteBlock(int element, KernFormatHeader kernFormatHeader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(kernFormatHeader.offset));
			// Only the position and the length of the byte block are written. The bytes themselves
			// are not written.
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernFormatHeader.length))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeByteBlock.
	 */
	@Override
	public void endByteBlock(int element) throws IOException {
		endTag(element);
	}

}
