package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes each record as one SAX start element whose attributes carry the record's fields; the
 * matching end method closes it, so nested records can be emitted in between.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {

	/**
	 * Must be set before the first write or end call; a null handler raises NullPointerException,
	 * which the SAXException catch blocks do not intercept.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute set is reused for every record, so the writes are not safe to run
	 * concurrently. A handler must copy the attributes during startElement, because the next write
	 * clears them.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Opens an element for a string header record; the end call for this element comes from
	 * endSheetItem with the same kind.
	 */
	@Override
	public void writeStringHeaderRecord(int kind, StringHeaderRecord stringHeader) throws IOException {
		try {			
			// Clearing first keeps attributes from the previous record from leaking into this
			// element.
			attributes.clear();

			// The offset is hex with a 0x prefix, e.g. 4096 gives "0x1000". A negative long shows
			// as its two's complement, e.g. -1 gives "0xffffffffffffffff". Only hex digits and the
			// prefix can appear, so this value skips Helper.limitToXmlChars.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(stringHeader.startPosition));
			// Attributes are added in a fixed order (_offset, id, size, then record fields), and
			// AttributesImpl keeps insertion order, so output attribute order is stable.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(stringHeader.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.length))));
			attributes.addAttribute("", "icetabItem", "icetabItem", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.index))));
			attributes.addAttribute("", "cditm", "cditm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.flagsA))));
			attributes.addAttribute("", "fDelete", "fDelete", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.flagsB))));
			attributes.addAttribute("", "fMultiple", "fMultiple", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.flagsC))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.nameLength))));
			// A null text field throws NullPointerException here, before the element is started.
			attributes.addAttribute("", "stItem", "stItem", "CDATA", new String(Helper.limitToXmlChars(stringHeader.text.toString())));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.trailer))));

			// The element name comes from Excel8Transform.elementNames[kind], so kind must be a
			// valid index. A bad kind throws ArrayIndexOutOfBoundsException, which is not caught.
			// The same name serves as local and qualified name, with an empty namespace URI.
			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			// The SAXException is printed and not rethrown. The method returns normally, so the
			// caller goes on and still issues the matching end call.
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeStringHeaderRecord; kind must equal the one passed there.
	 */
	@Override
	public void endSheetItem(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits one floating-point value as numDelta. String.valueOf gives Java double text, e.g. 0.5
	 * as "0.5" and 1e10 as "1.0E10".
	 */
	@Override
	public void writeNumDelta(int kind, DoubleRecord doubleRecord) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(doubleRecord.recordStart));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(doubleRecord.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(doubleRecord.secondShort))));

			attributes.addAttribute("", "numDelta", "numDelta", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(doubleRecord.doubleValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);
			
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNumDelta with the same kind.
	 */
	@Override
	public void endNumDelta(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits row and column bounds from an IntPairRecord; the trailing byte pair becomes reserved1
	 * via Helper.getString.
	 */
	@Override
	public void writeIntPairRecord(int kind, IntPairRecord intPair) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(intPair.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(intPair.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.secondValue))));

			attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.firstLong))));
			attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.secondLong))));
			attributes.addAttribute("", "colMic", "colMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.thirdValue))));
			attributes.addAttribute("", "colMac", "colMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.fourthValue))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(intPair.bytePair))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeIntPairRecord with the same kind.
	 */
	@Override
	public void endRowColBounds(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits the same attribute names as writeIntPairRecord, taken from a ShortsAndBytesRecord.
	 */
	@Override
	public void writeShortsAndBytesRecord(int kind, ShortsAndBytesRecord shortsAndBytes) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(shortsAndBytes.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(shortsAndBytes.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.secondValue))));

			attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.thirdValue))));
			attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.fourthValue))));
			attributes.addAttribute("", "colMic", "colMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.fifthValue))));
			attributes.addAttribute("", "colMac", "colMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.sixthValue))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(shortsAndBytes.byteValues))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeShortsAndBytesRecord with the same kind.
	 */
	@Override
	public void endViewFilter(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits a name record. The length attributes and the text attributes come from separate fields
	 * and are written as read, with no check that a count matches its text.
	 */
	@Override
	public void writeNameRecord(int kind, NameRecord nameRecord) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameRecord.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameRecord.optionFlags))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.keyboardShortcut))));

			attributes.addAttribute("", "iStage", "iStage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.externalSheetIndex))));

			attributes.addAttribute("", "cRecip", "cRecip", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.builtinIndex))));
			attributes.addAttribute("", "delOption", "delOption", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.sheetIndex))));

			attributes.addAttribute("", "fRouted", "fRouted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.hidden))));
			attributes.addAttribute("", "fReturnOrig", "fReturnOrig", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.functionFlag))));
			attributes.addAttribute("", "fTrackStatus", "fTrackStatus", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.commandFlag))));
			attributes.addAttribute("", "fCustomType", "fCustomType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.macroFlag))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.nameType))));
			attributes.addAttribute("", "fSaveRouteInfo", "fSaveRouteInfo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.builtinFlag))));
			attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.menuKey))));

			attributes.addAttribute("", "cchSubject", "cchSubject", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.nameLength))));
			attributes.addAttribute("", "cchMessage", "cchMessage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.menuTextLength))));
			attributes.addAttribute("", "cchRouteID", "cchRouteID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.descriptionLength))));
			attributes.addAttribute("", "cchCustType", "cchCustType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.helpTopicLength))));
			attributes.addAttribute("", "cchBookTitle", "cchBookTitle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.statusTextLength))));
			attributes.addAttribute("", "cchOrg", "cchOrg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.formulaSize))));

			attributes.addAttribute("", "ulEIDSize", "ulEIDSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.reservedValue))));

			// Every text field must be non-null; any null throws NullPointerException before
			// startElement is reached.
			attributes.addAttribute("", "subject", "subject", "CDATA", new String(Helper.limitToXmlChars(nameRecord.nameText.toString())));
			attributes.addAttribute("", "message", "message", "CDATA", new String(Helper.limitToXmlChars(nameRecord.menuText.toString())));
			attributes.addAttribute("", "routeID", "routeID", "CDATA", new String(Helper.limitToXmlChars(nameRecord.descriptionText.toString())));
			attributes.addAttribute("", "custType", "custType", "CDATA", new String(Helper.limitToXmlChars(nameRecord.helpTopicText.toString())));
			attributes.addAttribute("", "bookTitle", "bookTitle", "CDATA", new String(Helper.limitToXmlChars(nameRecord.statusText.toString())));
			attributes.addAttribute("", "org", "org", "CDATA", new String(Helper.limitToXmlChars(nameRecord.customMenuText.toString())));

			attributes.addAttribute("", "eIDAddress", "eIDAddress", "CDATA", new String(Helper.limitToXmlChars(nameRecord.formulaText.toString())));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNameRecord with the same kind.
	 */
	@Override
	public void endDsf(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits a three-value record; the third value becomes fDSF.
	 */
	@Override
	public void writeThreeShortRecord(int kind, ThreeShortRecord2 threeShort) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(threeShort.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(threeShort.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(threeShort.column))));

			attributes.addAttribute("", "fDSF", "fDSF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(threeShort.xfIndex))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeThreeShortRecord with the same kind.
	 */
	@Override
	public void endValidation(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits each unpacked flag of a PackedFlagsRecord2 as its own attribute, followed by the
	 * operator and the leftover bits.
	 */
	@Override
	public void writePackedFlagsRecord(int kind, PackedFlagsRecord2 packedFlags) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(packedFlags.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(packedFlags.firstRow))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.lastRow))));

			attributes.addAttribute("", "ValType", "ValType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.depth))));
			attributes.addAttribute("", "ErrStyle", "ErrStyle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.rank))));
			attributes.addAttribute("", "fStrLookup", "fStrLookup", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.hidden))));
			attributes.addAttribute("", "fAllowBlank", "fAllowBlank", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.collapsed))));
			attributes.addAttribute("", "fSuppressCombo", "fSuppressCombo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.summaryBelow))));
			attributes.addAttribute("", "mdImeMode", "mdImeMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.spacing))));
			attributes.addAttribute("", "fShowInputMsg", "fShowInputMsg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.dirty))));
			attributes.addAttribute("", "fShowErrorMsg", "fShowErrorMsg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.locked))));

			attributes.addAttribute("", "typOperator", "typOperator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.mode))));

			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags.extra))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writePackedFlagsRecord with the same kind.
	 */
	@Override
	public void endUnused(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Unlike the other writers, this one emits no id attribute, only _offset, size and unused.
	 */
	@Override
	public void writeCountedRecord(int kind, CountedRecord2 counted) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(counted.position));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(counted.count))));

			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(counted.second))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeCountedRecord with the same kind.
	 */
	@Override
	public void endWindow(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits three flag attributes, the remaining packed bits as bitreserved1, then four reference
	 * values.
	 */
	@Override
	public void writeBitFlagsRecord(int kind, BitFlagsRecord2 bitFlags) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(bitFlags.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(bitFlags.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.column))));

			attributes.addAttribute("", "fWnClosed", "fWnClosed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.flagA))));
			attributes.addAttribute("", "fWnPinned", "fWnPinned", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.flagB))));
			attributes.addAttribute("", "fCached", "fCached", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.flagC))));

			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.index))));

			attributes.addAttribute("", "xLeft", "xLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref1))));
			attributes.addAttribute("", "yTop", "yTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref2))));
			attributes.addAttribute("", "idObj", "idObj", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref3))));
			attributes.addAttribute("", "idvMac", "idvMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref4))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeBitFlagsRecord with the same kind.
	 */
	@Override
	public void endRowColBoundsEx(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * The values byte array becomes reserved1 through Helper.getString, after the long and short
	 * fields.
	 */
	@Override
	public void writeSizedBytesRecord(int kind, SizedBytesRecord sizedBytes) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(sizedBytes.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(sizedBytes.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sizedBytes.secondShort))));

			attributes.addAttribute("", "lcsec", "lcsec", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sizedBytes.longValue))));
			attributes.addAttribute("", "crtpub", "crtpub", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sizedBytes.thirdShort))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(sizedBytes.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeSizedBytesRecord with the same kind.
	 */
	@Override
	public void endSecurityLevel(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Only the common _offset, id and size attributes are emitted for this record.
	 */
	@Override
	public void writeTerminatedPairRecord(int kind, TerminatedPairRecord terminatedPair) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(terminatedPair.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(terminatedPair.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(terminatedPair.secondShort))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeTerminatedPairRecord with the same kind.
	 */
	@Override
	public void endBlank(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits the common attributes plus one count, cxals.
	 */
	@Override
	public void writeOffsetBlockRecord(int kind, OffsetBlockRecord offsetBlock) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(offsetBlock.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(offsetBlock.index))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(offsetBlock.size))));

			attributes.addAttribute("", "cxals", "cxals", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(offsetBlock.extra))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeOffsetBlockRecord with the same kind.
	 */
	@Override
	public void endCxals(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits five flags, the remaining packed bits, a fixed byte block, a count byte, a variable
	 * byte block as name, and a trailer as cce. The cch count and the name bytes are written
	 * separately, with no check against each other.
	 */
	@Override
	public void writePackedFlagsRecord3(int kind, PackedFlagsRecord3 packedFlags3) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(packedFlags3.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(packedFlags3.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.recordLength))));

			attributes.addAttribute("", "fBuiltin", "fBuiltin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag0))));
			attributes.addAttribute("", "fWantAdvise", "fWantAdvise", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag1))));
			attributes.addAttribute("", "fWantPict", "fWantPict", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag2))));
			attributes.addAttribute("", "fOle", "fOle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag3))));
			attributes.addAttribute("", "fOleLink", "fOleLink", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag4))));

			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.packedValue))));

			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(packedFlags3.fixedBytes))));

			attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.countByte))));

			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(packedFlags3.variableBytes))));

			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.trailer))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writePackedFlagsRecord3 with the same kind.
	 */
	@Override
	public void endBuiltinName(int kind) throws IOException {
		endElement(kind);
	}

}
