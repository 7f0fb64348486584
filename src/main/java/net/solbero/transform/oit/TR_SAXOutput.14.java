/*
 * Turns decoded records into SAX start and end events for m_contentHandler. Each write method
 * clears the shared m_attrs, fills it from one record's fields and opens an element whose name is
 * looked up in OitTransform.ELEMENT_NAMES by the _elem_ index. The matching end method passes the
 * same index to endElement, so anything emitted between the two calls nests inside that element.
 * Every write method renders _offset in hex with a 0x prefix; the other numeric fields become
 * decimal strings passed through Helper.limitToXmlChars. A SAXException from the handler is
 * printed to standard error and not rethrown.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.helpers.AttributesImpl;

/**
 * One record type at a time is serialised, because every write method overwrites the single
 * attribute list before it calls the handler.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {

	/**
	 * Receives every event this class produces. It must be set before any write method runs: with
	 * a null handler the startElement call throws a NullPointerException, which the SAXException
	 * catch does not intercept, so it propagates to the caller.
	 */
	protected org.xml.sax.ContentHandler m_contentHandler;
	/**
	 * Shared by all write methods and reused on every call instead of being allocated per record.
	 * Under the SAX contract the handler sees these attributes only for the duration of
	 * startElement, so it must copy anything it keeps. Concurrent calls on one instance would mix
	 * the attributes of different records.
	 */
	protected AttributesImpl m_attrs = new AttributesImpl();

	/**
	 * Opens the element for a locator record with four attributes: offset, m_dwAttrs under
	 * SOFunctionID, size and dwLocatorID. The element stays open until endLocatorRecord is called
	 * with the same _elem_.
	 */
	@Override
	public void writeLocatorRecord(int _elem_, LocatorRecord2 _r_) throws IOException {
		try {
			// Clearing first is required because addAttribute appends, so without it the previous
			// record's attributes would be carried into this element along with the new ones.
			m_attrs.clear();
			// Long.toHexString gives lowercase hex digits without a sign. An offset of 255 becomes
			// "0xff", and a negative value prints as its two's-complement bits, so -1 becomes
			// "0xffffffffffffffff".
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			// String.valueOf gives plain decimal, so m_dwAttrs of 4096 is written as "4096", not
			// in hex like the offset. Helper.limitToXmlChars is applied to the text and its result
			// is wrapped in a new String.
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "dwLocatorID", "dwLocatorID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwLocatorID))));
			// The same table entry is used as local name and qualified name, with an empty
			// namespace URI. An _elem_ outside the bounds of ELEMENT_NAMES throws
			// ArrayIndexOutOfBoundsException before the handler is reached, and that exception is
			// not caught here.
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			// The failure is only printed, and the method then returns normally. The caller cannot
			// tell whether the element was opened, and a later end call for the same index still
			// emits a closing event.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeLocatorRecord. Each end method forwards to endElement, so
	 * the index must match the earlier write call for the handler to see balanced tags.
	 */
	@Override
	public void endLocatorRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Uses the same first three attributes as the locator record, then adds m_dwWord1 as VTDWORD1.
	 */
	@Override
	public void writeVtdRecord(int _elem_, VtdRecord _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeVtdRecord and takes the same element index.
	 */
	@Override
	public void endVtdRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Emits only the three attributes common to most records here: offset, SOFunctionID and size.
	 */
	@Override
	public void writeSizedRecord(int _elem_, SizedRecord _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeSizedRecord and takes the same element index.
	 */
	@Override
	public void endSizedRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}

	/**
	 * Unlike the sized variants, this record has no size attribute, and its m_dwAttrs is published
	 * under the name VTDWORD1 instead of SOFunctionID.
	 */
	@Override
	public void writeDateBaseRecord(int _elem_, DateBaseRecord _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			// Both date-base fields go through String.valueOf, so their decimal text depends on
			// the declared field types, which are not visible in this method.
			m_attrs.addAttribute("", "DateBase", "DateBase", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dateBase))));
			m_attrs.addAttribute("", "DateBaseLotusHell", "DateBaseLotusHell", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dateBaseLotusHell))));
			m_attrs.addAttribute("", "VTDWORD4", "VTDWORD4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord4))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeDateBaseRecord and takes the same element index.
	 */
	@Override
	public void endDateBaseRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Follows the date-base layout: offset, m_dwAttrs as VTDWORD1, then VTDWORD2, StyleID and
	 * VTDWORD4. There is no size attribute.
	 */
	@Override
	public void writeStyleRecord(int _elem_, StyleRecord _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			// The style identifier is written under StyleID, in the position the four-word records
			// use for VTDWORD3.
			m_attrs.addAttribute("", "StyleID", "StyleID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_lng12_StyleID))));
			m_attrs.addAttribute("", "VTDWORD4", "VTDWORD4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord4))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeStyleRecord and takes the same element index.
	 */
	@Override
	public void endStyleRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Writes offset plus four VTDWORD attributes, with the first taken from m_dwAttrs, so the
	 * attribute names run 1 to 4 while the fields read are m_dwAttrs, m_dwWord2, m_dwWord3 and
	 * m_dwWord4.
	 */
	@Override
	public void writeFourWordRecord(int _elem_, FourWordRecord _r_) throws IOException
	{		
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_attrs.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord3))));
			m_attrs.addAttribute("", "VTDWORD4", "VTDWORD4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord4))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFourWordRecord and takes the same element index.
	 */
	@Override
	public void endFourWordRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Produces exactly the same attribute names and field mapping as writeFourWordRecord. Only the
	 * record type and the element index chosen by the caller set the two apart.
	 */
	@Override
	public void writeFourWordRecordB(int _elem_, FourWordRecordB _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_attrs.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord3))));
			m_attrs.addAttribute("", "VTDWORD4", "VTDWORD4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord4))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFourWordRecordB and takes the same element index.
	 */
	@Override
	public void endFourWordRecordB(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Same layout as the other FourWordRecord writers: offset, then VTDWORD1 to VTDWORD4 from
	 * m_dwAttrs, m_dwWord2, m_dwWord3 and m_dwWord4.
	 */
	@Override
	public void writeFourWordRecordC(int _elem_, FourWordRecordC _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_attrs.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord3))));
			m_attrs.addAttribute("", "VTDWORD4", "VTDWORD4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord4))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFourWordRecordC and takes the same element index.
	 */
	@Override
	public void endFourWordRecordC(int _elem_) throws IOException {
		endElement(_elem_);
	}

	/**
	 * Emits the three common attributes and nothing else, the same output as writeSizedRecord for
	 * equal field values.
	 */
	@Override
	public void writeOffsetSizeRecord(int _elem_, OffsetSizeRecord _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeOffsetSizeRecord and takes the same element index.
	 */
	@Override
	public void endOffsetSizeRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}

	/**
	 * After the common three attributes it adds m_dwWord1 to m_dwWord3 as VTDWORD1 to VTDWORD3,
	 * six attributes in total.
	 */
	@Override
	public void writeSixWordRecord(int _elem_, SixWordRecord _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_attrs.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord3))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeSixWordRecord and takes the same element index.
	 */
	@Override
	public void endSixWordRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Attribute set identical to writeSixWordRecord, so which element name appears depends only on
	 * _elem_.
	 */
	@Override
	public void writeSixWordRecordB(int _elem_, SixWordRecordB _r_) throws IOException	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_attrs.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord3))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeSixWordRecordB and takes the same element index.
	 */
	@Override
	public void endSixWordRecordB(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * The common three attributes plus VTDWORD1 and VTDWORD2, giving five in total.
	 */
	@Override
	public void writeFiveWordRecord(int _elem_, FiveWordRecord _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFiveWordRecord and takes the same element index.
	 */
	@Override
	public void endFiveWordRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}

	/**
	 * Despite the record type, this still writes SOFunctionID and size next to the offset, reading
	 * m_dwAttrs and m_size from the record.
	 */
	@Override
	public void writeOffsetOnlyRecord(int _elem_, OffsetOnlyRecord _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeOffsetOnlyRecord and takes the same element index.
	 */
	@Override
	public void endOffsetOnlyRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}

	/**
	 * Writes the common three attributes and then VTDWORD1 to VTDWORD3, the same six-attribute
	 * shape as the SixWordRecord writers.
	 */
	@Override
	public void writeFourWordRecordD(int _elem_, FourWordRecordD _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_attrs.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord3))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFourWordRecordD and takes the same element index.
	 */
	@Override
	public void endFourWordRecordD(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Another writer limited to offset, SOFunctionID and size. Its output differs from
	 * writeOffsetSizeRecord only through the element index.
	 */
	@Override
	public void writeOffsetSizeRecordB(int _elem_, OffsetSizeRecordB _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeOffsetSizeRecordB and takes the same element index.
	 */
	@Override
	public void endOffsetSizeRecordB(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Five attributes: the common three plus VTDWORD1 and VTDWORD2, matching writeFiveWordRecord.
	 */
	@Override
	public void writeFourWordRecordE(int _elem_, FourWordRecordE _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFourWordRecordE and takes the same element index.
	 */
	@Override
	public void endFourWordRecordE(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Same five-attribute layout as writeFourWordRecordE, reading m_dwWord1 and m_dwWord2 after
	 * the common fields.
	 */
	@Override
	public void writeFourWordRecordF(int _elem_, FourWordRecordF _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeFourWordRecordF and takes the same element index.
	 */
	@Override
	public void endFourWordRecordF(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * Adds only m_dwWord1 as VTDWORD1 after the common three, giving four attributes in total.
	 */
	@Override
	public void writeThreeWordRecord(int _elem_, ThreeWordRecord _r_) throws IOException {
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeThreeWordRecord and takes the same element index.
	 */
	@Override
	public void endThreeWordRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * The common three attributes only, as in the other OffsetSizeRecord writers.
	 */
	@Override
	public void writeOffsetSizeRecordC(int _elem_, OffsetSizeRecordC _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeOffsetSizeRecordC and takes the same element index.
	 */
	@Override
	public void endOffsetSizeRecordC(int _elem_) throws IOException {
		endElement(_elem_);
	}
	
	/**
	 * The common three attributes only. The element name is the one thing that sets it apart from
	 * the other OffsetSizeRecord writers.
	 */
	@Override
	public void writeOffsetSizeRecordD(int _elem_, OffsetSizeRecordD _r_) throws IOException
	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeOffsetSizeRecordD and takes the same element index.
	 */
	@Override
	public void endOffsetSizeRecordD(int _elem_) throws IOException {
		endElement(_elem_);
	}

	/**
	 * The only writer that carries a payload. The two extra words are named aVTDWORD and aVTDWORD2
	 * rather than VTDWORD1 and VTDWORD2, and m_data is flattened into one attribute value.
	 */
	@Override
	public void writeDataRecord(int _elem_, DataRecord2 _r_) throws IOException	{
		try {
			m_attrs.clear();
			m_attrs.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(_r_.m_lOffset));
			m_attrs.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwAttrs))));
			m_attrs.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_size))));
			m_attrs.addAttribute("", "aVTDWORD", "aVTDWORD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord1))));
			m_attrs.addAttribute("", "aVTDWORD2", "aVTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(_r_.m_dwWord2))));
			// m_data is first converted by Helper.getString and then passed through
			// Helper.limitToXmlChars like the numeric fields. Its whole content becomes a single
			// attribute value, not element text.
			m_attrs.addAttribute("", "aDWORDData", "aDWORDData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(_r_.m_data))));
			m_contentHandler.startElement("", OitTransform.ELEMENT_NAMES[_elem_], OitTransform.ELEMENT_NAMES[_elem_], m_attrs);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with writeDataRecord and takes the same element index.
	 */
	@Override
	public void endDataRecord(int _elem_) throws IOException {
		endElement(_elem_);
	}

}
