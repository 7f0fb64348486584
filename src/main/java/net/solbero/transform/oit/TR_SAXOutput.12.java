/*
 * Turns parsed records into SAX start-element events on a ContentHandler, with each record's
 * fields carried as attributes. Every typed write method clears one shared AttributesImpl and adds
 * _offset as hex, then SOFunctionID and size in decimal, then the fields of its own record type.
 * It then calls startElement with the name OitTransform.elementNames[kind]. The single-letter
 * writeRecord methods only pass their kind on to writeRecordEnd. Because the attribute list is a
 * field reused by every call, calls must not overlap, and contentHandler has to be set before the
 * first write.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes each record as a SAX element whose attributes carry the record's fields.
 */
public class TR_SAXOutput extends AbstractTransform implements SAXProducingTransform {

	/**
	 * Receives every startElement produced here. Nothing in this class assigns it, so it stays
	 * null until set from outside. A write made before then fills the attributes and then fails
	 * with a NullPointerException at startElement.
	 */
	protected ContentHandler contentHandler;
	
	/**
	 * One attribute list reused for every record, so no list is allocated per element; each typed
	 * write clears it first. The handler sees it only for the duration of its startElement call,
	 * as SAX allows, so a handler that keeps the reference will find it overwritten by the next
	 * record.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Closing hook for one record kind: it forwards kind unchanged to writeRecordEnd and adds no
	 * attributes of its own.
	 */
	@Override
	public void writeRecordB(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Emits the six-attribute form: _offset, SOFunctionID, size and VTDWORD1 to VTDWORD3, in that
	 * order. AttributesImpl keeps insertion order, so a handler reading by index gets _offset at
	 * index 0.
	 */
	@Override
	public void writeVtdRecord(int kind, VtdRecord5 record) throws IOException {
		try {
		// Clearing first keeps the previous record's attributes out of this element. Without it, a
		// VTDWORD4 or storage attribute added by an earlier call would be repeated here.
		attributes.clear();
		// The offset is written as lowercase hex with a 0x prefix and skips
		// Helper.limitToXmlChars. An offset of 4096 becomes 0x1000, and a negative value prints as
		// its 64-bit two's complement, so -1 becomes 0xffffffffffffffff.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		// Numeric fields are written in decimal through String.valueOf, so a function id of 42
		// becomes "42". The text then passes through Helper.limitToXmlChars, and the result is
		// wrapped in a new String before being stored as a CDATA attribute.
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
		// The element name is looked up in OitTransform.elementNames by kind and used as both
		// local and qualified name, with an empty namespace URI. A kind outside that array throws
		// ArrayIndexOutOfBoundsException after the attributes have already been filled.
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		// The SAXException becomes the cause of an IOException, so it fits this method's throws
		// clause and callers handle one exception type.
		throw new IOException(e);
	}
		
	}

	/**
	 * Same delegation as writeRecordB; the kind value is what distinguishes the calls, not the
	 * method letter.
	 */
	@Override
	public void writeRecordC(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Three-attribute form with only _offset, SOFunctionID and size; no record-specific field is
	 * added.
	 */
	@Override
	public void writeSimpleRecord(int kind, SimpleRecord record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordD(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Same six attributes and order as writeVtdRecord, read from a VtdRecord3.
	 */
	@Override
	public void writeVtdRecord3(int kind, VtdRecord3 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordE(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Same three attributes as writeSimpleRecord, read from a SimpleRecord2.
	 */
	@Override
	public void writeSimpleRecord2(int kind, SimpleRecord2 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordF(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four-attribute form: the common three plus VTDWORD1 only.
	 */
	@Override
	public void writeVtdRecord1(int kind, VtdRecord1 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordG(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Seven attributes, the most of any method here: the common three plus VTDWORD1 to VTDWORD4.
	 */
	@Override
	public void writeVtdRecord4(int kind, VtdRecord4 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
		// VTDWORD4 is added last, so it always follows VTDWORD3 in the attribute order.
		attributes.addAttribute("", "VTDWORD4", "VTDWORD4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword4))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	/**
	 * Closing hook like the others; it shares writeRecordEnd with every letter, so any change
	 * there affects all kinds at once.
	 */
	@Override
	public void writeRecordH(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Six attributes, laid out exactly as in writeVtdRecord3, from a VtdRecord3b.
	 */
	@Override
	public void writeVtdRecord3b(int kind, VtdRecord3b record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordI(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Six attributes again, from a VtdRecord3c, with the same names and order as the other
	 * three-word forms.
	 */
	@Override
	public void writeVtdRecord3c(int kind, VtdRecord3c record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordJ(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Six attributes: the common three, then storage, flags and value.
	 */
	@Override
	public void writeStorageRecord(int kind, StorageRecord record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		// Storage and flags are written in decimal like the other numbers, so a flags value of 8
		// appears as "8", not as hex.
		attributes.addAttribute("", "storage", "storage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.storage))));
		attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
		// Value is the only attribute whose text comes from Helper.getString rather than
		// String.valueOf; its result still goes through Helper.limitToXmlChars like the others.
		attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.value))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordK(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four attributes, the common three plus VTDWORD1, from a VtdRecord1b.
	 */
	@Override
	public void writeVtdRecord1b(int kind, VtdRecord1b record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordL(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four attributes: the common three plus SOCOLORREF1.
	 */
	@Override
	public void writeColorRecord2(int kind, ColorRecord2 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		// The color reference is written in decimal, not hex like _offset, so a colorRef of 255
		// appears as "255".
		attributes.addAttribute("", "SOCOLORREF1", "SOCOLORREF1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.colorRef))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordM(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Same four attributes as writeColorRecord2, read from a ColorRecord22.
	 */
	@Override
	public void writeColorRecord22(int kind, ColorRecord22 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "SOCOLORREF1", "SOCOLORREF1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.colorRef))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordN(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Five-attribute form: the common three plus VTDWORD1 and VTDWORD2.
	 */
	@Override
	public void writeVtdRecord2(int kind, VtdRecord2 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordO(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Three attributes only, as in writeSimpleRecord, from a SimpleRecord3.
	 */
	@Override
	public void writeSimpleRecord3(int kind, SimpleRecord3 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordP(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four attributes, the common three plus VTDWORD1, from a VtdRecord1c. Its SAXException
	 * handling differs from the wrapping methods above.
	 */
	@Override
	public void writeVtdRecord1c(int kind, VtdRecord1c record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		// Here a SAXException is printed to standard error and the method returns normally, so the
		// caller receives no exception. The same holds in writeVtdRecord1d, writeSimpleRecord4,
		// writeVtdRecord1e, writeVtdRecord1f and writeVtdRecord3d, while every other typed write
		// throws IOException.
		e.printStackTrace();
	}
		
	}

	@Override
	public void writeRecordQ(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four attributes from a VtdRecord1d; a SAXException is printed rather than rethrown.
	 */
	@Override
	public void writeVtdRecord1d(int kind, VtdRecord1d record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		e.printStackTrace();
	}
		
	}

	@Override
	public void writeRecordR(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Three attributes from a SimpleRecord4; a SAXException is printed rather than rethrown.
	 */
	@Override
	public void writeSimpleRecord4(int kind, SimpleRecord4 record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		// Because the exception stops here, nothing is thrown even though the method declares
		// IOException.
		e.printStackTrace();
	}
		
	}

	@Override
	public void writeRecordS(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Five attributes, the common three plus VTDWORD1 and VTDWORD2, from a VtdRecord2b; this one
	 * wraps a SAXException in IOException.
	 */
	@Override
	public void writeVtdRecord2b(int kind, VtdRecord2b record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		throw new IOException(e);
	}
		
	}

	@Override
	public void writeRecordT(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four attributes from a VtdRecord1e; a SAXException is printed rather than rethrown.
	 */
	@Override
	public void writeVtdRecord1e(int kind, VtdRecord1e record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		e.printStackTrace();
	}
		
	}

	@Override
	public void writeRecordU(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Four attributes from a VtdRecord1f; a SAXException is printed rather than rethrown.
	 */
	@Override
	public void writeVtdRecord1f(int kind, VtdRecord1f record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		e.printStackTrace();
	}
		
	}

	@Override
	public void writeRecordV(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	/**
	 * Six attributes, the common three plus VTDWORD1 to VTDWORD3, from a VtdRecord3d; a
	 * SAXException is printed rather than rethrown.
	 */
	@Override
	public void writeVtdRecord3d(int kind, VtdRecord3d record)
			throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.offset));
		attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
		attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword1))));
		attributes.addAttribute("", "VTDWORD2", "VTDWORD2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword2))));
		attributes.addAttribute("", "VTDWORD3", "VTDWORD3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dword3))));
		contentHandler.startElement("", OitTransform.elementNames[kind], OitTransform.elementNames[kind], attributes);
	} catch (SAXException e) {
		e.printStackTrace();
	}
		
	}

	/**
	 * Last closing hook; like the others it passes kind straight to writeRecordEnd without
	 * touching the attribute list.
	 */
	@Override
	public void writeRecordW(int kind) throws IOException {
		writeRecordEnd(kind);
	}

	
}
