package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits the TrueType structure as SAX events. Each write method opens an element and leaves it
 * open, and the matching end method closes it through endTag, so every write call must be paired
 * with its end call, with nested elements closed first.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {
	/**
	 * Receives every startElement this class produces. It is never assigned here and must be set
	 * before any write method runs, or the first startElement call throws NullPointerException.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute list shared by all write methods. Each method clears it first, because
	 * otherwise the attributes of the previous element would carry over. Sharing it also means
	 * this instance must not be used from two threads at once.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Closes the element opened for the glyph with the same element number.
	 */
	@Override
	public void endGlyph(int glyphNumber) throws IOException {
		endTag(glyphNumber);
	}

	/**
	 * Opens a component element with one attribute per composite-glyph flag, then the unused bits
	 * and the glyph index, in that fixed order. Attribute order in the output follows the order of
	 * the calls below.
	 */
	@Override
	public void writeCompositeGlyphComponent(int componentNbr, BitFlagRecord record) throws IOException {
		try {
			// Drop the previous element's attributes before adding this one's.
			attributes.clear();
			// The offset is written in hex with a 0x prefix. For example, 26 becomes "0x1a". It is
			// not passed through limitToXmlChars, because hex digits are always legal XML
			// characters. A negative value would print as 16 two's-complement hex digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.streamStart));
			// Every other value goes through limitToXmlChars before it becomes an attribute value,
			// so the content handler never receives characters that XML cannot hold.
			attributes.addAttribute("", "ARG_1_AND_2_ARE_WORDS", "ARG_1_AND_2_ARE_WORDS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag0))));
			attributes.addAttribute("", "ARGS_ARE_XY_VALUES", "ARGS_ARE_XY_VALUES", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "ROUND_XY_TO_GRID", "ROUND_XY_TO_GRID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "WE_HAVE_A_SCALE", "WE_HAVE_A_SCALE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "obsolete", "obsolete", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "MORE_COMPONENTS", "MORE_COMPONENTS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag5))));
			attributes.addAttribute("", "WE_HAVE_AN_X_AND_Y_SCALE", "WE_HAVE_AN_X_AND_Y_SCALE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag6))));
			attributes.addAttribute("", "WE_HAVE_A_TWO_BY_TWO", "WE_HAVE_A_TWO_BY_TWO", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag7))));
			attributes.addAttribute("", "WE_HAVE_INSTRUCTIONS", "WE_HAVE_INSTRUCTIONS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag8))));
			attributes.addAttribute("", "USE_MY_METRICS", "USE_MY_METRICS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag9))));
			attributes.addAttribute("", "OVERLAP_COMPOUND", "OVERLAP_COMPOUND", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag10))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitValue))));
			attributes.addAttribute("", "glyphIndex", "glyphIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			// The element name is looked up by number in TtfTransform.elementNames. A number
			// outside that array throws ArrayIndexOutOfBoundsException, which is not caught here.
			contentHandler.startElement("", TtfTransform.elementNames[componentNbr], TtfTransform.elementNames[componentNbr], attributes);
		} catch (SAXException e) {
			// A SAXException is only printed. The method then returns normally and callers see no
			// IOException, so the later end call still runs even if the element was never started.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened for the given number; the parameter name does not change which
	 * element that is.
	 */
	@Override
	public void endHheaTable(int offsetTableNbr) throws IOException {
		endTag(offsetTableNbr);
	}

	/**
	 * Opens the directory-record element for the head table. The data attribute reports only
	 * whether entry.data is null, never its bytes.
	 */
	@Override
	public void writeHeadTableRecord(int headTableRecordNbr, TableRecord entry) throws IOException {
		try {
			attributes.clear();
			// Same hex offset format as the other elements, for example "0x1a".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			// A null data field is reported as an invalid stream instead of failing, so a record
			// without data still produces an element.
			attributes.addAttribute("", "headTableDataStream", "headTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[headTableRecordNbr], TtfTransform.elementNames[headTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHeadTable(int headTableNbr) throws IOException {
		endTag(headTableNbr);
	}

	/**
	 * Opens the head-table element. Every field, including each flag bit, becomes its own
	 * attribute, in the order they are added.
	 */
	@Override
	public void writeHeadTable(int headTableNbr, HeadTable headTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(headTable.dataStart));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.version))));
			attributes.addAttribute("", "fontRevision", "fontRevision", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.fontRevision))));
			// These two fields are formatted with Helper.getHexString instead of String.valueOf,
			// so they appear in hex rather than decimal.
			attributes.addAttribute("", "checkSumAdjustment", "checkSumAdjustment", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(headTable.checkSumAdjustment))));
			attributes.addAttribute("", "magicNumber", "magicNumber", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(headTable.magicNumber))));
			attributes.addAttribute("", "yValue0SpecifiesBaseline", "yValue0SpecifiesBaseline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.yValue0SpecifiesBaseline))));
			attributes.addAttribute("", "xPositionOfLeftMostBlackBitIsLSB", "xPositionOfLeftMostBlackBitIsLSB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.xPositionOfLeftMostBlackBitIsLsb))));
			attributes.addAttribute("", "scaledAndActualPointSizeDiffer", "scaledAndActualPointSizeDiffer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.scaledAndActualPointSizeDiffer))));
			attributes.addAttribute("", "useIntegerScaling", "useIntegerScaling", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.useIntegerScaling))));
			attributes.addAttribute("", "MSTrueTypeScalerFlag", "MSTrueTypeScalerFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.mstrueTypeScalerFlag))));
			attributes.addAttribute("", "verticalBaseline", "verticalBaseline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.verticalBaseline))));
			attributes.addAttribute("", "mustBeZero", "mustBeZero", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.mustBeZero))));
			attributes.addAttribute("", "requiresLayoutArabic", "requiresLayoutArabic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.requiresLayoutArabic))));
			attributes.addAttribute("", "hasMetamorphosisEffects", "hasMetamorphosisEffects", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.hasMetamorphosisEffects))));
			attributes.addAttribute("", "hasStrongRightToLeftGlyphs", "hasStrongRightToLeftGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.hasStrongRightToLeftGlyphs))));
			attributes.addAttribute("", "hasIndicStyleRearrangementEffects", "hasIndicStyleRearrangementEffects", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.hasIndicStyleRearrangementEffects))));
			attributes.addAttribute("", "flagsAdobe", "flagsAdobe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.flagsAdobe))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.unusedValue))));
			attributes.addAttribute("", "unitsPerEm", "unitsPerEm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.unitsPerEm))));
			// Both timestamps are formatted by Helper.getString rather than String.valueOf.
			attributes.addAttribute("", "timeCreated", "timeCreated", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(headTable.timeCreated))));
			attributes.addAttribute("", "timeModified", "timeModified", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(headTable.timeModified))));
			attributes.addAttribute("", "xMin", "xMin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.xMin))));
			attributes.addAttribute("", "yMin", "yMin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.yMin))));
			attributes.addAttribute("", "xMax", "xMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.xMax))));
			attributes.addAttribute("", "yMax", "yMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.yMax))));
			attributes.addAttribute("", "boldFlag", "boldFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.boldFlag))));
			attributes.addAttribute("", "italicFlag", "italicFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.italicFlag))));
			attributes.addAttribute("", "underlineFlag", "underlineFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.underlineFlag))));
			attributes.addAttribute("", "outlineFlag", "outlineFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.outlineFlag))));
			attributes.addAttribute("", "shadowFlag", "shadowFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.shadowFlag))));
			attributes.addAttribute("", "condensedFlag", "condensedFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.condensedFlag))));
			attributes.addAttribute("", "extendedFlag", "extendedFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.extendedFlag))));
			attributes.addAttribute("", "unusedFontFlag", "unusedFontFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.unusedFontFlag))));
			attributes.addAttribute("", "lowestRecPPEM", "lowestRecPPEM", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.lowestRecPpem))));
			attributes.addAttribute("", "fontDirectionHint", "fontDirectionHint", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.fontDirectionHint))));
			attributes.addAttribute("", "indexToLocFormat", "indexToLocFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.indexToLocFormat))));
			attributes.addAttribute("", "glyphDataFormat", "glyphDataFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.glyphDataFormat))));
			contentHandler.startElement("", TtfTransform.elementNames[headTableNbr], TtfTransform.elementNames[headTableNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHheaTableRecord(int hheaTableRecordNbr) throws IOException {
		endTag(hheaTableRecordNbr);
	}

	/**
	 * Opens the directory-record element for the hhea table. A null table field is reported as an
	 * invalid stream.
	 */
	@Override
	public void writeHheaTableRecord(int hheaTableRecordNbr, TableDirectoryEntry2 entry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startOffset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "hheaTableDataStream", "hheaTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.table == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[hheaTableRecordNbr], TtfTransform.elementNames[hheaTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHmtxTableRecord(int hmtxTableRecordNbr) throws IOException {
		endTag(hmtxTableRecordNbr);
	}

	/**
	 * Opens the hhea-table element. The reserved words are formatted as a single attribute through
	 * Helper.getString.
	 */
	@Override
	public void writeHheaTable(int hheaTableNbr, HeaderEntry headerEntry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(headerEntry.dataStart));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.version))));
			attributes.addAttribute("", "ascent", "ascent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.ascent))));
			attributes.addAttribute("", "descent", "descent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.descent))));
			attributes.addAttribute("", "lineGap", "lineGap", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.lineGap))));
			attributes.addAttribute("", "advanceWidthMax", "advanceWidthMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.advanceWidthMax))));
			attributes.addAttribute("", "minLeftSideBearing", "minLeftSideBearing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.minLeftSideBearing))));
			attributes.addAttribute("", "minRightSideBearing", "minRightSideBearing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.minRightSideBearing))));
			attributes.addAttribute("", "xMaxExtent", "xMaxExtent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.xMaxExtent))));
			attributes.addAttribute("", "caretSlopeRise", "caretSlopeRise", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.caretSlopeRise))));
			attributes.addAttribute("", "caretOffset", "caretOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.caretOffset))));
			attributes.addAttribute("", "reserved4Words", "reserved4Words", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(headerEntry.metrics))));
			attributes.addAttribute("", "metricDataFormat", "metricDataFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.metricDataFormat))));
			attributes.addAttribute("", "numOfLongHorMetrics", "numOfLongHorMetrics", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.flags))));
			contentHandler.startElement("", TtfTransform.elementNames[hheaTableNbr], TtfTransform.elementNames[hheaTableNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHmtxTable(int hmtxTableNbr) throws IOException {
		endTag(hmtxTableNbr);
	}

	/**
	 * Opens the directory-record element for the hmtx table. A null dataRange is reported as an
	 * invalid stream.
	 */
	@Override
	public void writeHmtxTableRecord(int hmtxTableRecordNbr, HorizontalMetricsTable entry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "hmtxTableDataStream", "hmtxTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.dataRange == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[hmtxTableRecordNbr], TtfTransform.elementNames[hmtxTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetOnlyTable(int position) throws IOException {
		endTag(position);
	}

	/**
	 * Only the saved position is written, so the element carries a single _offset attribute.
	 */
	@Override
	public void writeOffsetOnlyTable(int fsTypeNbr, PositionSaver2 saver) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(saver.savedPosition));
			contentHandler.startElement("", TtfTransform.elementNames[fsTypeNbr], TtfTransform.elementNames[fsTypeNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHmtxMetric(int hmtxMetricNbr) throws IOException {
		endTag(hmtxMetricNbr);
	}

	/**
	 * Opens one horizontal-metric element with exactly two values.
	 */
	@Override
	public void writeHmtxMetric(int hmtxMetricNbr, TtfHeaderTable header) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(header.dataPosition));
			attributes.addAttribute("", "advanceWidth", "advanceWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(header.version))));
			attributes.addAttribute("", "leftSideBearing", "leftSideBearing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(header.flags))));
			contentHandler.startElement("", TtfTransform.elementNames[hmtxMetricNbr], TtfTransform.elementNames[hmtxMetricNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLocaTableRecord(int locaTableRecordNbr) throws IOException {
		endTag(locaTableRecordNbr);
	}

	/**
	 * Opens the directory-record element for the loca table. A null data field is reported as an
	 * invalid stream.
	 */
	@Override
	public void writeLocaTableRecord(int locaTableRecordNbr, LocaTable entry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "locaTableDataStream", "locaTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[locaTableRecordNbr], TtfTransform.elementNames[locaTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLocaTable(int offsetTableNbr) throws IOException {
		endTag(offsetTableNbr);
	}

	/**
	 * Opens the loca-table element, emitting the offset arrays in hex.
	 */
	@Override
	public void writeLocaTable(int locaTableNbr, IndexArrays indexTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(indexTable.offset));
			// Each array is written only when its flag is set. With both flags set, both
			// attributes appear; with neither set, the element carries only _offset.
			if (indexTable.hasShortValues) {
				attributes.addAttribute("", "shortOffsets", "shortOffsets", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(indexTable.shortValues))));
			}
			if (indexTable.hasLongValues) {
				attributes.addAttribute("", "longOffsets", "longOffsets", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(indexTable.longValues))));
			}
			// The element is started even when no offset array was added.
			contentHandler.startElement("", TtfTransform.elementNames[locaTableNbr], TtfTransform.elementNames[locaTableNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMaxpTableRecord(int maxpTableRecordNbr) throws IOException {
		endTag(maxpTableRecordNbr);
	}

	/**
	 * Opens the directory-record element for the maxp table. A null data field is reported as an
	 * invalid stream.
	 */
	@Override
	public void writeMaxpTableRecord(int maxpTableRecordNbr, MaxpTable2 entry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "maxpTableDataStream", "maxpTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[maxpTableRecordNbr], TtfTransform.elementNames[maxpTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMaxpTable(int offsetTableNbr) throws IOException {
		endTag(offsetTableNbr);
	}

}
