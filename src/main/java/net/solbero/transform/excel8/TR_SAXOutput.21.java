package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes parsed formula token records as SAX events: each writeRecord opens one element named from
 * Excel8Transform.elementNames, and each begin hook forwards its index to endElement. Calls must
 * not overlap, because every writeRecord fills the same shared attribute list.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {
	
	/**
	 * Must be set before the first writeRecord. A null handler throws NullPointerException, which
	 * the SAXException catches below do not handle.
	 */
	protected ContentHandler contentHandler;
	/**
	 * This one list is reused for every element. Under the SAX contract the handler may read it
	 * only during startElement, so a handler that keeps attributes must copy them there; the next
	 * writeRecord clears and refills the list.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	
	/**
	 * Every begin hook in this class does the same thing: it passes its record index to endElement
	 * and adds nothing else.
	 */
	@Override
	public void beginPtgReservedRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	/**
	 * Opens one element for this record and never closes it; no writeRecord emits an endElement
	 * itself. The same steps repeat in every overload: clear the list, add _offset, add the record
	 * fields in a fixed order, then call startElement.
	 */
	@Override
	public void writeRecord(int xlRecordIndex, IntPairRecord2 xlRecord) throws IOException {
		// Only SAXException is caught. It is printed and the method returns normally, so the
		// caller gets no signal that the element may not have been opened.
		// ArrayIndexOutOfBoundsException from elementNames and NullPointerException pass through.
		try {
			// Without this clear, the previous record's attributes would stay in the list, and
			// startElement would receive them along with the new ones, including duplicate names.
			attributes.clear();
			// Lowercase hex with no padding: position 4660 gives "0x1234" and position 0 gives
			// "0x0". A negative long prints as its 64-bit two's complement, so -1 gives
			// "0xffffffffffffffff". This attribute is not passed through Helper.limitToXmlChars.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			// Each numeric field goes through String.valueOf and then Helper.limitToXmlChars
			// before it becomes a CDATA attribute value. The namespace URI is empty, and the local
			// name and qualified name are the same string.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flag))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstValue))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondValue))));
			// The element name comes from Excel8Transform.elementNames indexed by xlRecordIndex,
			// and it serves as both the local and the qualified name with no namespace. An index
			// outside that array throws before any event is sent.
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginRowGrbitRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, FlaggedColumnRecord xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			// The attribute names are fixed strings and need not match the record's field names.
			// Here kind becomes ptg, first becomes rw, and last becomes grbitCol.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.first))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.last))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	} 
	@Override
	public void beginRangeBoundsRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, RangeBoundsRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstRow))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.lastRow))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstColumn))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.lastColumn))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginCceSubExpressionRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ByteShortArrayRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			// The array is rendered as a single attribute value through Helper.getString, so the
			// whole subexpression ends up in one string rather than in child elements.
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginReservedCceSubExpressionRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ShortCountArrayRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			// Same output layout as the ByteShortArrayRecord overload, but it reads a different
			// record type. The two element names can differ only through xlRecordIndex.
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginOffsetPtgRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, SingleByteRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			// Records of this type carry only the token value, so the element gets just _offset
			// and ptg.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.value))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIxtiLabelRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ExtendedRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flags))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstIndex))));
			attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondIndex))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.thirdIndex))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIxtiRowColRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ByteTripleRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			// count is written under the name ixti, second as rw and third as grbitCol.
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.second))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.third))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIxtiRangeRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, FiveFieldRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.first))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.second))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.third))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fourth))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fifth))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIxtiRowColGrbitRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, RowHeaderRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			// rowCount is written as ixti, firstColumn as rw and lastColumn as grbitCol. A reader
			// of the output sees only these attribute names, not the field names.
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.rowCount))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstColumn))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.lastColumn))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIxtiAreaRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ByteShortsRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.byteValue))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstShort))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondShort))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.thirdShort))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fourthShort))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fifthShort))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginReservedStringRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, SevenValueRecord xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			// The values array is written as one string under the name reserved, through
			// Helper.getString.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIftabRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ByteShortCell xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			// level is written as ptg and count as iftab.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.level))));
			attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginFunctionPromptRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	/**
	 * One record yields four attributes besides ptg: lowBits as cargs, firstFlag as fPrompt,
	 * upperBits as iftab and secondFlag as fCE. They appear in the output in that order.
	 */
	@Override
	public void writeRecord(int xlRecordIndex, BitFieldRecord3 xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstByte))));
			// Each split field is written as its own decimal value, exactly as the record holds
			// it. Nothing here recombines or masks the bits.
			attributes.addAttribute("", "cargs", "cargs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.lowBits))));
			attributes.addAttribute("", "fPrompt", "fPrompt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstFlag))));
			attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.upperBits))));
			attributes.addAttribute("", "fCE", "fCE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondFlag))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginIxtiNameRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ShortRecord2 xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			// flags is written as ptg. This overload has one field fewer than the ExtendedRecord
			// overload: it has no reserved attribute.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flags))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstIndex))));
			attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondIndex))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginRowGrbitRefRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, FlaggedRowRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.first))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.last))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginRangeRefRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ByteQuadRecordAlt xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstValue))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondValue))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.thirdValue))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fourthValue))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginReservedOffsetSubExpressionRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ByteArrayRecord10 xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			// size is written as reserved and count as cce, so the element carries both numbers
			// side by side with the rendered subexpression.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.size))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginReservedSubExpressionRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, SharedFormulaRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPos)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			// flags is written as reserved. The attribute set matches the ByteArrayRecord10
			// overload.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flags))));
			attributes.addAttribute("", "cce", "cce", "CDATA",            new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginReservedSubExpressionRecordB(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, LongCountArrayRecord xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flag))));
			// total is written as reserved and flag as ptg.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.total))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginCceSubExpressionRecordB(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void writeRecord(int xlRecordIndex, ArrayRecord4 xlRecord) throws IOException{
		try {
			attributes.clear();
			// This record's offset comes from savedPosition. Each record type names its position
			// field differently, and every overload reads its own.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.savedPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void beginDefaultRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	
	
}
