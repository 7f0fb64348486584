package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits each parsed Excel record as one SAX element. The element is named from
 * Excel8Transform.elementNames and carries the record's fields as CDATA attributes in a fixed
 * order: _offset, id and size first, then the fields specific to that record. Every startRecord
 * overload has a matching endXxxRecord that hands the same index to endElement.
 */
public class TR_SAXOutput extends RecordHandler implements SAXProducingTransform {

/**
 * Must be set before the first record arrives. Every startRecord calls it without a null check, so
 * an unset handler throws NullPointerException.
 */
protected ContentHandler contentHandler;
/**
 * A single instance is reused for every record. This works because of the SAX rule that an
 * Attributes object is only valid during the startElement call, so a handler that needs the values
 * afterwards must copy them.
 */
protected AttributesImpl attributes = new AttributesImpl();

/**
 * Unless a later comment says otherwise, attribute values follow one pattern. _offset is "0x" plus
 * the lowercase hex position, so 512 gives "0x200". id is formatted by Helper.getHexString, and
 * the other numbers are decimal via String.valueOf.
 */
@Override
public void startRecord( int elementIndex, EntryCountRecord aBlock ) throws IOException {
	try {
		// Clearing first keeps the previous record's attributes out of this element. Without it
		// the optional ones would carry over and names would repeat.
		attributes.clear();
		// This value comes from Long.toHexString alone, so it holds only "0x" and hex digits and
		// does not pass through Helper.limitToXmlChars.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.rowIndex))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.size))));
		attributes.addAttribute("", "cEntries", "cEntries", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.extra))));
		// The namespace URI is empty and the local name equals the qualified name, so the output
		// is namespace-free. elementIndex must be a valid index into Excel8Transform.elementNames;
		// otherwise an ArrayIndexOutOfBoundsException escapes, because only SAXException is
		// caught.
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		// Only IOException leaves this method. A SAXException from the handler is printed here and
		// processing of later records goes on.
		e.printStackTrace();
	}
}

/**
 * Must receive the same elementIndex its startRecord(int, EntryCountRecord) got, or the start and
 * end events will not pair up.
 */
@Override
public void endEntryCountRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void startRecord( int elementIndex, BackupRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.index))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.length))));
		attributes.addAttribute("", "fBackupFile", "fBackupFile", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBackupRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * This element adds rw, col and ixfe after size, all written in decimal.
 */
@Override
public void startRecord( int elementIndex, BlankCellRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstField))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondField))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.thirdField))));
		attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourthField))));
		attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifthField))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBlankCellRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Here vers and dt are written in decimal. The ReservedBofRecord and OtherReservedBofRecord
 * variants write vers in hex, so readers must parse vers according to which element it is on.
 */
@Override
public void startRecord( int elementIndex, BasicBofRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.third))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourth))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBasicBofRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Unlike BasicBofRecord, vers here goes through Helper.getHexString, while dt and reserved1 stay
 * decimal.
 */
@Override
public void startRecord( int elementIndex, ReservedBofRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.third))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourth))));
		attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifth))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endReservedBofRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void startRecord( int elementIndex, OtherReservedBofRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.third))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourth))));
		attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifth))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endOtherReservedBofRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * vers is hex; dt, rupBuild and rupYear are decimal.
 */
@Override
public void startRecord( int elementIndex, BuildBofRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstShort))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondShort))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.thirdShort))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourthShort))));
		attributes.addAttribute("", "rupBuild", "rupBuild", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifthShort))));
		attributes.addAttribute("", "rupYear", "rupYear", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.sixthShort))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBuildBofRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Unlike BuildBofRecord, dt and rupBuild are written in hex here. rupYear and sfo stay decimal and
 * bfh is hex, so consumers cannot assume one base for the whole BOF family.
 */
@Override
public void startRecord( int elementIndex, ExtendedBofRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstValue))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondValue))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.thirdValue))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.fourthValue))));
		attributes.addAttribute("", "rupBuild", "rupBuild", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.fifthValue))));
		attributes.addAttribute("", "rupYear", "rupYear", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.sixthValue))));
		attributes.addAttribute("", "bfh", "bfh", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstLong))));
		attributes.addAttribute("", "sfo", "sfo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondLong))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endExtendedBofRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void startRecord( int elementIndex, NoSaveSupportRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "fNoSaveSupp", "fNoSaveSupp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.third))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endNoSaveSupportRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * The three-digit-style fields rw, col and ixfe repeat the BlankCellRecord layout, followed by
 * bBoolErr and fError in decimal.
 */
@Override
public void startRecord( int elementIndex, BoolErrRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.offset));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.row))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.column))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.xfIndex))));
		attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fontIndex))));
		attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.formatIndex))));
		attributes.addAttribute("", "bBoolErr", "bBoolErr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flagsA))));
		attributes.addAttribute("", "fError", "fError", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flagsB))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBoolErrRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void startRecord( int elementIndex, NumberRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.code))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.length))));
		attributes.addAttribute("", "num", "num", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.value))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endNumberRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Here lbPlyPos, hsState, bitreserved1 and dt are all hex; only cch and fHighByte are decimal.
 */
@Override
public void startRecord( int elementIndex, BoundSheetRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.wordA))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.wordB))));
		attributes.addAttribute("", "lbPlyPos", "lbPlyPos", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.serial))));
		attributes.addAttribute("", "hsState", "hsState", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.bitsA))));
		attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.bitsB))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.bitsC))));
		attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.textLength))));
		attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.encodingFlag))));
		// rgb and rgbW are each added only when their own flag is set. With neither set the
		// element has no text attribute, and with both set it has both.
		if (aBlock.hasCompressed)
			attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper.limitToXmlChars(aBlock.compressedText.toString())));
		if (aBlock.hasUnicode)
			attributes.addAttribute("", "rgbW", "rgbW", "CDATA", new String(Helper.limitToXmlChars(aBlock.unicodeText.toString())));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBoundSheetRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Unlike BoundSheetRecord, every numeric field here except id is decimal, and the text is always
 * written as rgch, never as rgb or rgbW.
 */
@Override
public void startRecord( int elementIndex, SimpleBoundSheetRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.rowNumber))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.columnCount))));
		attributes.addAttribute("", "lbPlyPos", "lbPlyPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.blockSize))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flagsLow))));
		attributes.addAttribute("", "hsState", "hsState", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.twoBitField))));
		attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.sixBitField))));
		attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.itemCount))));
		// The items are turned into a string by Helper.getString before the character limit is
		// applied.
		attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.items))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endSimpleBoundSheetRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void startRecord( int elementIndex, CalcCountRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstShort))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondShort))));
		attributes.addAttribute("", "cIter", "cIter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.thirdShort))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endCalcCountRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * fAutoRecalc is written in decimal.
 */
@Override
public void startRecord( int elementIndex, CalcModeRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPos));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstRow))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.lastRow))));
		attributes.addAttribute("", "fAutoRecalc", "fAutoRecalc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flags))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endCalcModeRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * ct, cp, cce1 and cce2 are written in decimal.
 */
@Override
public void startRecord( int elementIndex, ConditionRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.dataPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.rowCount))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.columnCount))));
		attributes.addAttribute("", "ct", "ct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.firstFlag))));
		attributes.addAttribute("", "cp", "cp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondFlag))));
		attributes.addAttribute("", "cce1", "cce1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.leadingLength))));
		attributes.addAttribute("", "cce2", "cce2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.trailingLength))));
		// The three runs rgbdxf, rgce1 and rgce2 are written as strings via Helper.getString, each
		// passed through Helper.limitToXmlChars like the other text values.
		attributes.addAttribute("", "rgbdxf", "rgbdxf", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.mainValues))));
		attributes.addAttribute("", "rgce1", "rgce1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.leadingValues))));
		attributes.addAttribute("", "rgce2", "rgce2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.trailingValues))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endConditionRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * After ccf come fToughRecalc, bitreserved1 and the range bounds rwFirst, rwLast, colFirst and
 * colLast, all in decimal.
 */
@Override
public void startRecord( int elementIndex, ConditionalFormatRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstValue))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondValue))));
		attributes.addAttribute("", "ccf", "ccf", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.thirdValue))));
		attributes.addAttribute("", "fToughRecalc", "fToughRecalc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.enabled))));
		attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.index))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.lowerBound))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.upperBound))));
		attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.left))));
		attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.top))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endConditionalFormatRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


}
