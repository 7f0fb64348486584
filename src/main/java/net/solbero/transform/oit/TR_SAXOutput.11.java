/*
 * Turns decoded records into SAX start-element events and hands them to a ContentHandler, one
 * element per record. Each write method that takes a record clears the shared AttributesImpl and
 * fills it with the record's offset in hex and its other fields as text. It then calls
 * startElement, using the name that OitTransform.elementNames holds at the given index. All 22
 * writeEmptyRecordN methods only forward their index to endRecord. The attribute buffer is shared,
 * so calls on one instance must run one at a time, and contentHandler must be set before the first
 * call.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Implements SAXProducingTransform on top of BaseTransform. All output goes through
 * contentHandler. Between calls the class keeps no state other than the reused attribute buffer.
 */
public class TR_SAXOutput extends BaseTransform  implements SAXProducingTransform
{
	/**
	 * Receives every startElement call made here and is read on each write, so it has to be
	 * non-null before the first record arrives. A null here raises a NullPointerException, which
	 * the SAXException catch blocks do not intercept, so it reaches the caller.
	 */
	protected ContentHandler contentHandler;

	/**
	 * One buffer is reused for every record, so no new attribute list is built per element. Its
	 * contents only mean something between the clear at the start of a write and the startElement
	 * that follows it. Under the SAX contract a handler may read the Attributes only during
	 * startElement, which is what lets the reuse work; two overlapping calls on one instance would
	 * mix their attributes.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Starts the element for an offset record with four attributes: the offset in hex and three
	 * numeric fields in decimal. It is the one write method that reports a SAXException to the
	 * caller, as an IOException whose cause is the original exception.
	 */
	@Override
	public void writeOffsetRecord(int index, OffsetRecord offsetRecord) throws IOException {
		try
		{
	                        // Clearing first drops whatever the previously written record left
	                        // behind. AttributesImpl.addAttribute appends without checking names,
	                        // so without this step attributes such as aVTDWORDData from a string
	                        // record would carry over, and _offset would appear twice.
	                        attributes.clear();
	                        
	                 // Offsets are written in hex with a 0x prefix while the other numbers are
	                 // decimal; an offset of 4096 gives 0x1000. Long.toHexString prints the
	                 // two's-complement bits as unsigned, so an offset of -1, even if widened from
	                 // an int, comes out as 0xffffffffffffffff.
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(offsetRecord.offset));
			// String.valueOf gives plain decimal text, so a vtDword of 4096 becomes 4096, not
			// 0x1000. That text is passed through Helper.limitToXmlChars, and the result becomes
			// the attribute value.
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecord.vtDword2)) ));
			// aVTDWORDExtra is added only in this method, so it is the one attribute that marks an
			// element as an offset record.
			attributes.addAttribute("", "aVTDWORDExtra", "aVTDWORDExtra", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecord.vtDwordExtra)) ));
			
			
			// The namespace URI is empty, and the same array entry serves as both local and
			// qualified name, so the index alone picks the element name. An index outside
			// OitTransform.elementNames throws ArrayIndexOutOfBoundsException, which is not
			// caught. The buffer then still holds this record's attributes until the next clear.
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			// The failure is passed on to the caller, so the element is never silently left out
			// while the matching end call still goes ahead.
			throw new IOException(e);
		}
	}
	
	/**
	 * Passes its index unchanged to endRecord and adds nothing of its own. Every writeEmptyRecordN
	 * from 0 to 21 has this same one-line body; they differ only in which interface method they
	 * implement.
	 */
	@Override
	public void writeEmptyRecord0(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Starts the element for a sized record with three attributes: the hex offset and the two VT
	 * fields in decimal. Data, value, flag and pair records get the same three names.
	 */
	@Override
	public void writeSizedRecord(int index, SizedRecord sizedRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(sizedRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(sizedRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(sizedRecord.vtDword2)) ));
			
			
			// startElement runs only after every attribute is in the buffer. The handler sees the
			// list as it stands at this call, so an attribute added after this line would not
			// belong to this element.
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			// Here a SAXException is printed to standard error and the method returns normally, so
			// the caller carries on as if the element had been written. Every later method that
			// takes a record handles it the same way; only writeOffsetRecord passes it on.
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord1(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Builds the same three attributes as writeSizedRecord, read from a DataRecord2. The attribute
	 * list is never empty, because _offset is added before anything else.
	 */
	@Override
	public void writeDataRecord(int index, DataRecord2 dataRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(dataRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(dataRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(dataRecord.vtDword2)) ));
			
			
			
			// The element name comes from the index argument, not from the record's type, so the
			// caller decides which name a DataRecord2 is written under.
			contentHandler.startElement("", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord2(int index) throws IOException {
		// Takes only an index, so no attributes are built. The shared buffer keeps whatever the
		// last record-writing method put into it until the next clear.
		endRecord(index);
	}
	
	/**
	 * Starts the element for a value record with the hex offset and the two VT fields as decimal
	 * text.
	 */
	@Override
	public void writeValueRecord(int index, ValueRecord valueRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(valueRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(valueRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(valueRecord.vtDword2)) ));
			
			
			// A SAXException thrown by the handler at this call is the only failure the catch
			// below handles. Errors raised while building attributes, such as a null record,
			// propagate unchanged.
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord3(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Flag records use the same three attributes as sized records. Both VT fields are decimal here
	 * as well: a field of 255 appears as 255, while an offset of 255 beside it reads 0xff.
	 */
	@Override
	public void writeFlagRecord(int index, FlagRecord flagRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(flagRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(flagRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(flagRecord.vtDword2)) ));
			
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord4(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * The first method that adds a fourth attribute, aVTDWORDData. The same four attribute names
	 * are emitted by the string-data, binary, named, wide-string, typed, list, table, indexed,
	 * range, link and mapped methods.
	 */
	@Override
	public void writeStringRecord(int index, StringRecord3 stringRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(stringRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(stringRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(stringRecord.vtDword2)) ));
			// The data field goes through Helper.getString instead of String.valueOf, so its text
			// is whatever that helper returns for the field, not the field's default Java string
			// form. The result then takes the same limitToXmlChars step as the numbers.
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(stringRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord5(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Writes a string-data record with the same four attributes as writeStringRecord, built the
	 * same way.
	 */
	@Override
	public void writeStringDataRecord(int index, StringDataRecord stringDataRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(stringDataRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(stringDataRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(stringDataRecord.vtDword2)) ));
			// As in writeStringRecord, aVTDWORDData is the last attribute added, so it is the
			// fourth entry in the list the handler receives.
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(stringDataRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord6(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Binary records also use the four-attribute form. Their data field is written as text through
	 * Helper.getString and is not encoded here in any other way.
	 */
	@Override
	public void writeBinaryRecord(int index, BinaryRecord binaryRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(binaryRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(binaryRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(binaryRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(binaryRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			// A failed startElement is printed and ignored here too, so the caller cannot tell
			// whether the element was written.
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord7(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Pair records carry only the three base attributes. No aVTDWORDData is added for them, unlike
	 * the named record that follows.
	 */
	@Override
	public void writePairRecord(int index, PairRecord pairRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pairRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(pairRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(pairRecord.vtDword2)) ));
			
			
			// The element name again depends only on index; two records of different types written
			// with the same index produce elements of the same name.
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord8(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Named records emit the four-attribute form, with the data field converted through
	 * Helper.getString.
	 */
	@Override
	public void writeNamedRecord(int index, NamedRecord namedRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(namedRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(namedRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(namedRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(namedRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord9(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Wide-string records use the same four attribute names as the plain string records. A
	 * consumer tells the two apart only by the element name chosen through index.
	 */
	@Override
	public void writeWideStringRecord(int index, WideStringRecord wideStringRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(wideStringRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(wideStringRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(wideStringRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(wideStringRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord10(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Typed records follow the four-attribute pattern, with the VT fields in decimal and the data
	 * field as helper-produced text.
	 */
	@Override
	public void writeTypedRecord(int index, TypedRecord typedRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(typedRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(typedRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(typedRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(typedRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord11(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * List records also emit four attributes. The data field becomes one attribute value, not
	 * separate child elements.
	 */
	@Override
	public void writeListRecord(int index, ListRecord listRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(listRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(listRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(listRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(listRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord12(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Table records use the four-attribute form, and nothing here emits nested content for them.
	 */
	@Override
	public void writeTableRecord(int index, TableRecord tableRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tableRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(tableRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(tableRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(tableRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord13(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Indexed records emit the same four attributes, built in the same order as the other
	 * data-carrying records.
	 */
	@Override
	public void writeIndexedRecord(int index, IndexedRecord indexedRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(indexedRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(indexedRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(indexedRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(indexedRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord14(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Range records emit the four-attribute form; neither VT field is checked or ordered against
	 * the other before writing.
	 */
	@Override
	public void writeRangeRecord(int index, RangeRecord rangeRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rangeRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(rangeRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(rangeRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(rangeRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord15(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Link records are written like the other data-carrying records, with aVTDWORDData taken from
	 * Helper.getString.
	 */
	@Override
	public void writeLinkRecord(int index, LinkRecord linkRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(linkRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(linkRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(linkRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(linkRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord16(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Function records replace the two VT fields with SOFunctionID and size, both decimal. A
	 * function id of 12 with a size of 40 yields SOFunctionID="12" and size="40" next to the hex
	 * _offset.
	 */
	@Override
	public void writeFunctionRecord(int index, FunctionRecord2 functionRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(functionRecord.offset));
			// SOFunctionID and size are added in that order after _offset. Handlers that read
			// attributes by position see them at positions 1 and 2.
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(functionRecord.functionId)) ));
			attributes.addAttribute("", "size", "size", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(functionRecord.size)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord17(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Mapped records return to the four-attribute form with aVTDWORD, aVTDWORD2 and aVTDWORDData.
	 */
	@Override
	public void writeMappedRecord(int index, MappedRecord mappedRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(mappedRecord.offset));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(mappedRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(mappedRecord.vtDword2)) ));
			attributes.addAttribute("", "aVTDWORDData", "aVTDWORDData", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(mappedRecord.vtDwordData)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord18(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Header records combine SOFunctionID and size with two fields named VTDWORD1 and VTDWORD2,
	 * without the lower-case a prefix.
	 */
	@Override
	public void writeHeaderRecord(int index, HeaderRecord2 headerRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(headerRecord.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(headerRecord.functionId)) ));
			attributes.addAttribute("", "size", "size", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(headerRecord.size)) ));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(headerRecord.vtDword1)) ));
			// The attribute VTDWORD2 is distinct from aVTDWORD2, so a consumer matching on
			// aVTDWORD2 finds nothing on a header element.
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(headerRecord.vtDword2)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord19(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Descriptor records carry seven attributes, the most of any method here: function id, size,
	 * both a-prefixed VT fields, the property string id as a number, and a wide string.
	 */
	@Override
	public void writeDescriptorRecord(int index, DescriptorRecord descriptorRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(descriptorRecord.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(descriptorRecord.functionId)) ));
			attributes.addAttribute("", "size", "size", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(descriptorRecord.size)) ));
			attributes.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(descriptorRecord.vtDword)) ));
			attributes.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(descriptorRecord.vtDword2)) ));
			// dwPropertyStringID is written as the decimal id through String.valueOf, not as
			// looked-up text.
			attributes.addAttribute("", "dwPropertyStringID", "dwPropertyStringID", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(descriptorRecord.propertyStringId)) ));
			// Only this record gets aWString, built from its wideString field the same way the
			// aVTDWORDData values are built elsewhere: Helper.getString, then limitToXmlChars.
			attributes.addAttribute("", "aWString", "aWString", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(descriptorRecord.wideString)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord20(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Extended records carry six attributes: the offset, SOFunctionID, size, and three fields
	 * named VTDWORD1 to VTDWORD3 without the a prefix.
	 */
	@Override
	public void writeExtendedRecord(int index, ExtendedRecord extendedRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(extendedRecord.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(extendedRecord.functionId)) ));
			attributes.addAttribute("", "size", "size", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(extendedRecord.size)) ));
			attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(extendedRecord.vtDword1)) ));
			attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(extendedRecord.vtDword2)) ));
			// VTDWORD3 appears only on extended records, so it is the attribute that distinguishes
			// them from header records, which stop at VTDWORD2.
			attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(extendedRecord.vtDword3)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeEmptyRecord21(int index) throws IOException {
		endRecord(index);
	}
	
	/**
	 * Tail records emit only the offset, SOFunctionID and size, the same three attributes as
	 * function records.
	 */
	@Override
	public void writeTailRecord(int index, TailRecord tailRecord) throws IOException {
		try
		{
	                        attributes.clear();
	                        
	                 attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tailRecord.offset));
			attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(tailRecord.functionId)) ));
			attributes.addAttribute("", "size", "size", "CDATA", new String( net.solbero.core.Helper.limitToXmlChars(String.valueOf(tailRecord.size)) ));
			
			contentHandler.startElement( "", OitTransform.elementNames[index], OitTransform.elementNames[index], attributes);
			
		}
		catch (org.xml.sax.SAXException e)
		{
			// As with the other record methods after the first, a SAXException ends up only on
			// standard error, and the method returns without signalling the failure.
			e.printStackTrace();
		}
	}
	

}
