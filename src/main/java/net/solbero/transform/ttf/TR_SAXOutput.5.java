package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Emits the parsed TrueType tables as SAX events. Each writeX call opens one element named by
 * TtfTransform.elementNames[index], and the matching endX call closes it through endTag. Callers
 * must pair every write with its end call in nested order, or the handler receives unbalanced
 * elements.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {
	protected ContentHandler contentHandler;
	/**
	 * One attribute set is shared by every write method and cleared at the start of each call. Per
	 * the SAX contract, a handler may read it only during startElement and must copy it to keep
	 * it. The next write overwrites it.
	 */
	protected org.xml.sax.helpers.AttributesImpl attributes =
		new org.xml.sax.helpers.AttributesImpl();

	@Override
	public void writeKernFormat0Table(int index, KernFormat0Table table)
		throws IOException {
		// A SAXException from the handler is printed and swallowed, so the caller keeps sending
		// events. Only IOException reaches the caller.
		try {
			this.attributes.clear();
			// Offsets are written in hex with a "0x" prefix, while every other number is written
			// in decimal. For example, 1234 becomes "0x4d2". A negative long would print as 16 hex
			// digits of its two's complement.
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			// Each value is converted to text and passed through Helper.limitToXmlChars, so the
			// attribute holds only characters that XML allows. The namespace URI is empty, and the
			// local name equals the qualified name.
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernFormatMask)));
			this.attributes.addAttribute(
				"",
				"kernVertical",
				"kernVertical",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernVertical)));
			this.attributes.addAttribute(
				"",
				"kernCrossStream",
				"kernCrossStream",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernCrossStream)));
			this.attributes.addAttribute(
				"",
				"kernVariation",
				"kernVariation",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernVariation)));
			this.attributes.addAttribute(
				"",
				"kernUnusedBits",
				"kernUnusedBits",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernUnusedBits)));
			this.attributes.addAttribute(
				"",
				"nPairs",
				"nPairs",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.nPairs)));
			this.attributes.addAttribute(
				"",
				"searchRange",
				"searchRange",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.searchRange)));
			this.attributes.addAttribute(
				"",
				"entrySelector",
				"entrySelector",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.entrySelector)));
			this.attributes.addAttribute(
				"",
				"rangeShift",
				"rangeShift",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.rangeShift)));
			// index must be a valid position in TtfTransform.elementNames. Otherwise an
			// ArrayIndexOutOfBoundsException escapes, because that exception is not caught here.
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endKernFormat0Table(int index) throws IOException {
		// Closes the element opened by writeKernFormat0Table, and must be passed the same index.
		endTag(index);
	}

	/**
	 * Writes one kerning pair as an empty-bodied element. The three record values are written as
	 * left glyph, right glyph and value, in that order.
	 */
	@Override
	public void writeKernPair(int index, ShortPairSignedRecord pair)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(pair.offset));
			this.attributes.addAttribute(
				"",
				"leftGlyphIndex",
				"leftGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.firstValue)));
			this.attributes.addAttribute(
				"",
				"rightGlyphIndex",
				"rightGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.secondValue)));
			this.attributes.addAttribute(
				"",
				"value",
				"value",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.thirdValue)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endKernPair(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Unlike the other writers, this one also emits the subtable's raw bytes as content after the
	 * attributes.
	 */
	@Override
	public void writeKernFormat1Table(int index, KernFormat1Table table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernFormatMask)));
			this.attributes.addAttribute(
				"",
				"stateSize",
				"stateSize",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.stateSize)));
			this.attributes.addAttribute(
				"",
				"classTableOffset",
				"classTableOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.classTableOffset)));
			this.attributes.addAttribute(
				"",
				"stateArrayOffset",
				"stateArrayOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.stateArrayOffset)));
			this.attributes.addAttribute(
				"",
				"entryTableOffset",
				"entryTableOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.entryTableOffset)));
			this.attributes.addAttribute(
				"",
				"valueOffset",
				"valueOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.valueOffset)));
			// This attribute holds only the data's display name. The bytes themselves follow as
			// content after the processing instruction.
			this.attributes.addAttribute(
				"",
				"kernFormat1Data",
				"kernFormat1Data",
				"CDATA",
				new String(Helper.limitToXmlChars(table
						.kernFormat1Data
						.getPrettyName())));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
			// The raw bytes are streamed only after startElement, so they become content inside
			// this table's element.
			RandomAccessReader stream =
				table.kernFormat1Data.getRangeStream();
			// Rewinds to the start of the range, so the whole range is emitted even if the stream
			// was read before.
			stream.setPosition(0L);
			// Marks that the following character data belongs to the kernFormat1Data attribute. It
			// must come before streamToSax so a consumer can tell the attribute bytes apart from
			// other content.
			this.contentHandler.processingInstruction(
				"ATTRIBUTE",
				"kernFormat1Data");
			// Any IOException from reading the stream propagates to the caller. The open element
			// is then left without its end event.
			Helper.streamToSax(stream, this.contentHandler);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endKernFormat1Table(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same attribute names as the format 0 subtable, filled from the fields of the
	 * PackedFlags record.
	 */
	@Override
	public void writeKernFormat2Table(int index, PackedFlags table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.header)));
			this.attributes.addAttribute(
				"",
				"kernVertical",
				"kernVertical",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.firstFlag)));
			this.attributes.addAttribute(
				"",
				"kernCrossStream",
				"kernCrossStream",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.secondFlag)));
			this.attributes.addAttribute(
				"",
				"kernVariation",
				"kernVariation",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.thirdFlag)));
			this.attributes.addAttribute(
				"",
				"kernUnusedBits",
				"kernUnusedBits",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.code)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endKernFormat2Table(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same attribute names as the format 0 subtable, filled from the fields of the
	 * BitFlagsRecord.
	 */
	@Override
	public void writeKernFormat3Table(int index, BitFlagsRecord table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.format)));
			this.attributes.addAttribute(
				"",
				"kernVertical",
				"kernVertical",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.flagA)));
			this.attributes.addAttribute(
				"",
				"kernCrossStream",
				"kernCrossStream",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.flagB)));
			this.attributes.addAttribute(
				"",
				"kernVariation",
				"kernVariation",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.flagC)));
			this.attributes.addAttribute(
				"",
				"kernUnusedBits",
				"kernUnusedBits",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.bitWidth)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endKernFormat3Table(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes one table-directory entry. The tag is written through its toString form, and offset
	 * and length are written in decimal, unlike _offset.
	 */
	@Override
	public void writeTableDirectoryEntry(int index, BitmapLocationTable entry)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(entry.recordOffset));
			this.attributes.addAttribute(
				"",
				"tag",
				"tag",
				"CDATA",
				new String(Helper.limitToXmlChars(entry.tag
						.toString())));
			this.attributes.addAttribute(
				"",
				"checkSum",
				"checkSum",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ entry.checkSum)));
			this.attributes.addAttribute(
				"",
				"offset",
				"offset",
				"CDATA",
				new String(Helper.limitToXmlChars("" + entry.offset)));
			this.attributes.addAttribute(
				"",
				"length",
				"length",
				"CDATA",
				new String(Helper.limitToXmlChars("" + entry.length)));
			// Only whether a data stream exists is reported here, not its bytes. A null stream
			// gives the text "An invalid stream".
			this.attributes.addAttribute(
				"",
				"EBLCTableDataStream",
				"EBLCTableDataStream",
				"CDATA",
				new String(Helper.limitToXmlChars(entry.dataStream == null
						? "An invalid stream"
						: "A stream of bytes")));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endTableDirectoryEntry(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the version and numSizes attributes from the header's first and second offset fields.
	 */
	@Override
	public void writeBitmapSizeHeader(int index, IndexSubtableOffsets header)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(header.offset));
			this.attributes.addAttribute(
				"",
				"version",
				"version",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.firstOffset)));
			this.attributes.addAttribute(
				"",
				"numSizes",
				"numSizes",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.secondOffset)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endBitmapSizeHeader(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes every field of a bitmap size record as its own attribute, horizontal line metrics
	 * first and then vertical ones, so consumers see a fixed attribute order.
	 */
	@Override
	public void writeBitmapSizeTable(int index, BitmapSizeTable sizeTable)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(sizeTable.offset));
			this.attributes.addAttribute(
				"",
				"indexSubTableArrayOffset",
				"indexSubTableArrayOffset",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.indexSubTableArrayOffset)));
			this.attributes.addAttribute(
				"",
				"indexTableSize",
				"indexTableSize",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.indexTableSize)));
			this.attributes.addAttribute(
				"",
				"numberOfIndexSubTables",
				"numberOfIndexSubTables",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.numberOfIndexSubTables)));
			this.attributes.addAttribute(
				"",
				"colorRef",
				"colorRef",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.colorRef)));
			this.attributes.addAttribute(
				"",
				"hascender",
				"hascender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hascender)));
			this.attributes.addAttribute(
				"",
				"hdescender",
				"hdescender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hdescender)));
			this.attributes.addAttribute(
				"",
				"hwidthMax",
				"hwidthMax",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hwidthMax)));
			this.attributes.addAttribute(
				"",
				"hcaretSlopeNumerator",
				"hcaretSlopeNumerator",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.hcaretSlopeNumerator)));
			this.attributes.addAttribute(
				"",
				"hcaretSlopeDenominator",
				"hcaretSlopeDenominator",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.hcaretSlopeDenominator)));
			this.attributes.addAttribute(
				"",
				"hcaretOffset",
				"hcaretOffset",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + sizeTable.hcaretOffset)));
			this.attributes.addAttribute(
				"",
				"hminOriginSB",
				"hminOriginSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hminOriginSB)));
			this.attributes.addAttribute(
				"",
				"hminAdvanceSB",
				"hminAdvanceSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hminAdvanceSB)));
			this.attributes.addAttribute(
				"",
				"hmaxBeforeBL",
				"hmaxBeforeBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hmaxBeforeBL)));
			this.attributes.addAttribute(
				"",
				"hminAfterBL",
				"hminAfterBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hminAfterBL)));
			this.attributes.addAttribute(
				"",
				"hpad",
				"hpad",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hpad)));
			this.attributes.addAttribute(
				"",
				"vascender",
				"vascender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vascender)));
			this.attributes.addAttribute(
				"",
				"vdescender",
				"vdescender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vdescender)));
			this.attributes.addAttribute(
				"",
				"vwidthMax",
				"vwidthMax",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vwidthMax)));
			this.attributes
				.addAttribute(
					"",
					"vcaretSlopeNumerator",
					"vcaretSlopeNumerator",
					"CDATA",
					new String(Helper
							.limitToXmlChars(""
									+ sizeTable.vcaretSlopeNumerator)));
			this.attributes.addAttribute(
				"",
				"vcaretSlopeDenominator",
				"vcaretSlopeDenominator",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.vcaretSlopeDenominator)));
			this.attributes.addAttribute(
				"",
				"vcaretOffset",
				"vcaretOffset",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + sizeTable.vcaretOffset)));
			this.attributes.addAttribute(
				"",
				"vminOriginSB",
				"vminOriginSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vminOriginSB)));
			this.attributes.addAttribute(
				"",
				"vminAdvanceSB",
				"vminAdvanceSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vminAdvanceSB)));
			this.attributes.addAttribute(
				"",
				"vmaxBeforeBL",
				"vmaxBeforeBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vmaxBeforeBL)));
			this.attributes.addAttribute(
				"",
				"vminAfterBL",
				"vminAfterBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vminAfterBL)));
			this.attributes.addAttribute(
				"",
				"vpad",
				"vpad",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vpad)));
			this.attributes.addAttribute(
				"",
				"startGlyphIndex",
				"startGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.startGlyphIndex)));
			this.attributes.addAttribute(
				"",
				"endGlyphIndex",
				"endGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.endGlyphIndex)));
			this.attributes.addAttribute(
				"",
				"ppemX",
				"ppemX",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.ppemX)));
			this.attributes.addAttribute(
				"",
				"ppemY",
				"ppemY",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.ppemY)));
			this.attributes.addAttribute(
				"",
				"bitDepth",
				"bitDepth",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.bitDepth)));
			this.attributes.addAttribute(
				"",
				"flgHorizontal",
				"flgHorizontal",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.flgHorizontal)));
			this.attributes.addAttribute(
				"",
				"flgVertical",
				"flgVertical",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + sizeTable.flgVertical)));
			this.attributes.addAttribute(
				"",
				"flgPad",
				"flgPad",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.flgPad)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endBitmapSizeTable(int index) throws IOException {
		endTag(index);
	}

	/**
	 * The element's _offset comes from streamStart, not from a field named offset.
	 */
	@Override
	public void writeIndexSubTable2(int index, VariableIndexRecord header)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(header.streamStart));
			this.attributes.addAttribute(
				"",
				"firstGlyphIndex",
				"firstGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.firstGlyph)));
			this.attributes.addAttribute(
				"",
				"lastGlyphIndex",
				"lastGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.lastGlyph)));
			this.attributes.addAttribute(
				"",
				"additionalOffsetToIndexSubtable",
				"additionalOffsetToIndexSubtable",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.indexOffset)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIndexSubTable2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes only the position, so this element carries no other attributes.
	 */
	@Override
	public void writeIndexSubTable0(int index, ImageFormatSelector table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.position));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIndexSubTable0(int index) throws IOException {
		endTag(index);
	}

	/**
	 * The offset array is flattened into a single attribute string by Helper.getString.
	 */
	@Override
	public void writeIndexSubTable1(int index, LongArrayTransform table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.startPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.firstWord)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.secondWord)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.lastValue)));
			this.attributes.addAttribute(
				"",
				"offsetArray",
				"offsetArray",
				"CDATA",
				new String(Helper.limitToXmlChars(Helper
						.getString(table.entries))));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIndexSubTable1(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes index and image formats as shorts, and data offset and image size as longs, in
	 * decimal.
	 */
	@Override
	public void writeIndexSubTable3(int index, PairRecord pair)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(pair.startPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.firstShort)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.secondShort)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.firstLong)));
			this.attributes.addAttribute(
				"",
				"imageSize",
				"imageSize",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + pair.secondLong)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIndexSubTable3(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Like writeIndexSubTable1, the entries are flattened into one offsetArray attribute.
	 */
	@Override
	public void writeIndexSubTable4(int index, TableWithShortsAndArray table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.dataPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.format)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.version)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.checksum)));
			this.attributes.addAttribute(
				"",
				"offsetArray",
				"offsetArray",
				"CDATA",
				new String(Helper.limitToXmlChars(Helper
						.getString(table.entries))));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIndexSubTable4(int index) throws IOException {
		endTag(index);
	}

	/**
	 * There is no matching end method for this element in this class, so closing it relies on the
	 * inherited implementation.
	 */
	@Override
	public void writeIndexSubTable5(int index, MetricsTableTransform table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.streamPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.advanceWidth)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.leftSideBearing)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.checksum)));
			this.attributes.addAttribute(
				"",
				"numGlyphs",
				"numGlyphs",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.extraValue)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

}
