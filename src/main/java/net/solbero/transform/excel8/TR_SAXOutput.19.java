package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits parsed records as SAX events. Each write* method opens one element whose attributes hold
 * the record's values, and the paired end* method closes it through endElement. Calls must
 * therefore nest the way the produced XML nests, with every write* followed later by its end*.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {
	/**
	 * This must be set before any write* or end* call. The methods dereference it with no null
	 * check, and the resulting NullPointerException is not caught by the SAXException handlers.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute list is reused for every element, so this object keeps state between calls and
	 * one instance must not emit from two threads at once. Under the SAX contract a handler may
	 * read the list only during its startElement call. It must copy the list to keep it, because
	 * the next write* call clears and refills this same object.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Opens the element with _offset, id, size, ccrn and itab. The id attribute is formatted by
	 * getHexString, while size, ccrn and itab use decimal String.valueOf. A consumer has to read
	 * the two kinds differently.
	 */
	@Override
	public void writeItabRecord(final int elementIndex, final WordQuadRecord compositeRecord) throws IOException {
		try {
			// Clearing first drops the previous record's attributes. Without it, each element
			// would carry every earlier record's values as well, with the same attribute names
			// repeated.
			attributes.clear();
			// Long.toHexString emits only the digits 0 to 9 and a to f, so this value skips
			// limitToXmlChars. The output is unsigned and unpadded: position 4096 gives "0x1000",
			// while -1 gives "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(compositeRecord.position));
			// Every value taken from the record passes through limitToXmlChars before it becomes
			// attribute text. Only _offset is left out, since it is built solely from "0x" and hex
			// digits.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(compositeRecord.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(compositeRecord.second))));
			attributes.addAttribute("", "ccrn", "ccrn", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(compositeRecord.third))));
			attributes.addAttribute("", "itab", "itab", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(compositeRecord.fourth))));

			// The element name is looked up in elementNames by index. An index outside the array
			// throws ArrayIndexOutOfBoundsException, which the catch below does not take, so it
			// reaches the caller. The empty URI and the identical local and qualified names emit
			// the element with no namespace.
			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			// A SAXException from the handler is printed to standard error and not rethrown, so
			// the method returns normally and the caller is not told that the element was not
			// opened.
			e.printStackTrace();
		}
	}

	/**
	 * This must receive the same elementIndex as the writeItabRecord call it closes, or the end
	 * tag will name a different element than the one that was opened.
	 */
	@Override
	public void endItabRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Opens the element with _offset, a hex id and decimal size and ccrn. It carries no itab
	 * attribute, unlike writeItabRecord.
	 */
	@Override
	public void writeCcrnRecord(final int elementIndex, final RepeatingRecord repeatingRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(repeatingRecord.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(repeatingRecord.rowIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(repeatingRecord.firstValue))));
			attributes.addAttribute("", "ccrn", "ccrn", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(repeatingRecord.repeatCount))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCcrnRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Opens the element with forty attributes. They are added in the order listed here, which is
	 * the order the Attributes list reports them to the handler. The attribute names are fixed
	 * strings and are independent of the record's field names, so renaming a field never renames
	 * its attribute, and the reverse also holds.
	 */
	@Override
	public void writeXfRecord(final int elementIndex, final WindowInfoRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.recordStart));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(record.windowLeft))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.windowTop))));
			attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.windowWidth))));
			attributes.addAttribute("", "ifmt", "ifmt", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.windowHeight))));
			attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.hidden))));
			attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.iconic))));
			attributes.addAttribute("", "fStyle", "fStyle", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.horizontalScroll))));
			attributes.addAttribute("", "f123Prefix", "f123Prefix", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.verticalScroll))));
			attributes.addAttribute("", "ixfParent", "ixfParent", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.columnOffset))));
			attributes.addAttribute("", "alc", "alc", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.gridColorIndex))));
			attributes.addAttribute("", "fWrap", "fWrap", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.formulaBar))));
			attributes.addAttribute("", "alcV", "alcV", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.selectionMode))));
			attributes.addAttribute("", "fJustLast", "fJustLast", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.statusBar))));
			attributes.addAttribute("", "trot", "trot", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.rowOffset))));
			attributes.addAttribute("", "cIndent", "cIndent", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.zoomScale))));
			attributes.addAttribute("", "fShrinkToFit", "fShrinkToFit", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.printPreview))));
			attributes.addAttribute("", "fMergeCell", "fMergeCell", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.autoFilter))));
			attributes.addAttribute("", "iReadingOrder", "iReadingOrder", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.lineSpacing))));

			// This line and the reserved3 line below both emit attributes like any other, so a
			// consumer sees reserved1 and reserved3 in the element even though the names suggest
			// unused space.
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.pageBreakMode))));

			attributes.addAttribute("", "fAtrNum", "fAtrNum", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.sheetTabs))));
			attributes.addAttribute("", "fAtrFnt", "fAtrFnt", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.outline))));
			attributes.addAttribute("", "fAtrAlc", "fAtrAlc", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.protectionLock))));
			attributes.addAttribute("", "fAtrBdr", "fAtrBdr", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.recalculate))));
			attributes.addAttribute("", "fAtrPat", "fAtrPat", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.saveHint))));
			attributes.addAttribute("", "fAtrProt", "fAtrProt", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.manualCalc))));
			attributes.addAttribute("", "dgLeft", "dgLeft", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleA))));
			attributes.addAttribute("", "dgRight", "dgRight", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleB))));
			attributes.addAttribute("", "dgTop", "dgTop", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.scaleC))));
			attributes.addAttribute("", "dgBottom", "dgBottom", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleD))));
			attributes.addAttribute("", "icvLeft", "icvLeft", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleE))));
			attributes.addAttribute("", "icvRight", "icvRight", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleF))));
			attributes.addAttribute("", "grbitDiag", "grbitDiag", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleG))));
			attributes.addAttribute("", "icvTop", "icvTop", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleH))));
			attributes.addAttribute("", "icvBottom", "icvBottom", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleI))));
			attributes.addAttribute("", "icvDiag", "icvDiag", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleJ))));
			attributes.addAttribute("", "dgDiag", "dgDiag", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.scaleK))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleLFlag))));
			attributes.addAttribute("", "fls", "fls", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.marginTop))));
			attributes.addAttribute("", "icvFore", "icvFore", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginBottom))));
			attributes.addAttribute("", "icvBack", "icvBack", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginLeft))));
			attributes.addAttribute("", "fSxButton", "fSxButton", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginLeftFlag))));

			attributes.addAttribute("", "reserved3", "reserved3", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginRightFlag))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endXfRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Here the element index arrives as recordId. It is used only to pick the element name, and
	 * endSizeRecord must be given the same value so that the close matches.
	 */
	@Override
	public void writeSizeRecord(final int recordId, final DimensionRecord compositeRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(compositeRecord.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(compositeRecord.firstIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(compositeRecord.dataLength))));

			contentHandler.startElement("", Excel8Transform.elementNames[recordId],
			    Excel8Transform.elementNames[recordId], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSizeRecord(final int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Opens the element with _offset, a hex id and decimal size, textId and cch. The cch value
	 * comes from the record's format field.
	 */
	@Override
	public void writeTextIdRecord(final int elementIndex, final OffsetFormatRecord offsetFormatRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(offsetFormatRecord.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(offsetFormatRecord.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(offsetFormatRecord.second))));
			attributes.addAttribute("", "textId", "textId", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(offsetFormatRecord.third))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(offsetFormatRecord.format))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextIdRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * The dataId attribute, like id, is written through getHexString. The attributes unknown1,
	 * unknown2, connectionCount and unknown3 are decimal, so two values of equal size can appear
	 * in different bases within one element.
	 */
	@Override
	public void writeConnectionRecord(final int elementIndex, final ShortIntRecord2 connectionRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(connectionRecord.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(connectionRecord.xIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(connectionRecord.yIndex))));
			attributes.addAttribute("", "dataId", "dataId", "CDATA", new String(Helper
			    .limitToXmlChars(Helper.getHexString(connectionRecord.width))));
			attributes.addAttribute("", "unknown1", "unknown1", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.height))));
			attributes.addAttribute("", "unknown2", "unknown2", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.flags))));
			attributes.addAttribute("", "connectionCount", "connectionCount", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.extra))));
			attributes.addAttribute("", "unknown3", "unknown3", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endConnectionRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Here too, id and dataId are hex while size and unknown are decimal.
	 */
	@Override
	public void writeUnknownDataIdRecord(final int elementIndex, final QuadShortRecord2 compositeRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(compositeRecord.dataPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(compositeRecord.firstRow))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(compositeRecord.lastRow))));
			attributes.addAttribute("", "dataId", "dataId", "CDATA", new String(Helper
			    .limitToXmlChars(Helper.getHexString(compositeRecord.firstCol))));
			attributes.addAttribute("", "unknown", "unknown", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(compositeRecord.lastCol))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnknownDataIdRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This element carries only _offset and one remainingData attribute, which Helper.getString
	 * builds from record.values and which is then limited to XML characters.
	 */
	@Override
	public void writeRemainingDataRecord(final int elementIndex, final ByteArrayRecord5 record)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "remainingData", "remainingData", "CDATA", new String(Helper
			    .limitToXmlChars(Helper.getString(record.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRemainingDataRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * The two RangePtg writers emit the same attribute names, ptg, rwFirst and colFirst, from
	 * differently named fields. Their output can be told apart only by the element name chosen
	 * through elementIndex.
	 */
	@Override
	public void writeRangePtgRecordA(final int elementIndex, final TransformContext record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.ptg))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.rwFirst))));
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.colFirst))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangePtgRecordA(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This is the same attribute layout as writeRangePtgRecordA, filled from code, firstValue and
	 * secondValue instead.
	 */
	@Override
	public void writeRangePtgRecordB(final int elementIndex, final ShortValueRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.startPosition));
			attributes
			    .addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			        .valueOf(record.code))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.secondValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangePtgRecordB(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * The ten PtgRecord writers each emit _offset and a single decimal ptg attribute. They differ
	 * only in the record type and in which field supplies ptg: here it is flagByte.
	 */
	@Override
	public void writePtgRecord1(final int elementIndex, final FlagByteRecord flagByteRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(flagByteRecord.startPosition));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(flagByteRecord.flagByte))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord1(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This follows the same layout as writePtgRecord1, with ptg taken from the record's ptg field.
	 */
	@Override
	public void writePtgRecord2(final int elementIndex, final PtgValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.ptg))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord2(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This follows the same layout as writePtgRecord1, with ptg taken from the flag field and the
	 * offset from startPosition.
	 */
	@Override
	public void writePtgRecord3(final int elementIndex, final PtgFlagRecord flagByteRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(flagByteRecord.startPosition));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(flagByteRecord.flag))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord3(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void writePtgRecord4(final int elementIndex, final ByteRecord5 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord4(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This follows the same layout as writePtgRecord1. The offset here comes from streamPosition,
	 * not from position or startPosition.
	 */
	@Override
	public void writePtgRecord5(final int elementIndex, final ByteFlagRecord flagRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(flagRecord.streamPosition));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(flagRecord.flag))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord5(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void writePtgRecord6(final int elementIndex, final TextRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.ptg))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord6(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void writePtgRecord7(final int elementIndex, final ByteValueRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord7(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void writePtgRecord8(final int elementIndex, final PtgByteRecord flagRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(flagRecord.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(flagRecord.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord8(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void writePtgRecord9(final int elementIndex, final ByteValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord9(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This follows the same layout as writePtgRecord1, with ptg taken from the record's flags
	 * field.
	 */
	@Override
	public void writePtgRecord10(final int elementIndex, final OneByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.flags))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPtgRecord10(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

}
