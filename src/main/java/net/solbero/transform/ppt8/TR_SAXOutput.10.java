package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes each PPT8 record as a SAX element whose name comes from
 * Ppt8Transform.atomNames[letterIndex]. Every writeRecord call opens an element and leaves it open
 * so child records nest inside it. The matching end* call with the same letterIndex closes it, so
 * calls must pair up in strict nesting order.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform {

	/**
	 * Must be set before the first write call. If it is null, the NullPointerException is not a
	 * SAXException, so it escapes the catch blocks.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One Attributes object is reused for every element and cleared at the start of each write. By
	 * the SAX contract it is only valid during startElement, so a handler that keeps attributes
	 * must copy them.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * All record kinds emit the same attribute names: _offset, recVersion, recInstance, recType,
	 * recLen and an optional notContainer. Only the source fields differ, so consumers can read
	 * every element the same way.
	 */
	@Override
	public void writeRecord(int letterIndex, FlaggedBlock outerEntry) throws IOException {
		try {

			// Clearing first keeps attributes from the previous record, such as a notContainer
			// left over, from leaking into this element.
			attributes.clear();

			// Offsets are written in lowercase hex with no padding, for example a startPos of 4096
			// gives "0x1000" and 255 gives "0xff". A negative long would come out as 16 hex digits
			// of its two's complement.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(outerEntry.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.nibble))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.count))));
			// recType is the name from PptRecordNames.instance.map for the tag, not the raw
			// number.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(outerEntry.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.length))));
			// notContainer is added only when the flag is true. Otherwise the attribute is missing
			// altogether, so readers must handle its absence rather than expect a false value.
			if (outerEntry.flagged) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(outerEntry.level))));

			// An empty namespace URI puts the element in no namespace, and local name and qName
			// are the same string. A letterIndex outside atomNames throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes
			);
		}
		catch (SAXException e) {
			// A SAXException is printed and not rethrown, so the caller goes on to its matching
			// end call as if the element had been opened. Only IOException and unchecked
			// exceptions reach the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by the writeRecord overload for FlaggedBlock. letterIndex must
	 * equal the one used to open it, or the SAX stream will not be well-formed.
	 */
	@Override
	public void endFlaggedBlock(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout as the FlaggedBlock overload. notContainer is present only when
	 * record.hasBody is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ListRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.attribute))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasBody) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.hasData is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ContainerRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when atom.hasChildren is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ContainerAtom atom) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.dataLength))));
			if (atom.hasChildren) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.stage))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerAtom(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when atom.hasData is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ConditionalRecordAtomAlt atom) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			if (atom.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endConditionalRecordAtomAlt(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when chunk.hasTail is true.
	 */
	@Override
	public void writeRecord(int letterIndex, Ppt8FlaggedChunk chunk) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(chunk.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(chunk.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.length))));
			if (chunk.hasTail) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(chunk.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlaggedChunk(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when child.isContainer is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ChildContainerRecord child) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(child.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(child.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.length))));
			if (child.isContainer) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(child.childCount))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endChildContainerRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Unlike the writeRecord overloads, this one never adds notContainer. It adds a data attribute
	 * and then streams the record body as content of the open element.
	 */
	@Override
	public void writeDataRecord(int letterIndex, BlockHeaderStep record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.id))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));

			// The attribute holds the body's pretty name, not its bytes. The bytes follow as
			// element content once startElement has run.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(record.body.getPrettyName())));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex], attributes);

			// IOException from the range stream or from streamToSax is not caught here and reaches
			// the caller, so the element may be left open.
			RandomAccessReader strm = record.body.getRangeStream();
			// Rewinds to the start of the body's range, so the full body is written even if
			// something read this stream before. Without this, output would start wherever the
			// last reader stopped.
			strm.setPosition(0L);
			// Must come after startElement and before streamToSax, so the processing instruction
			// is the first thing inside the element, ahead of the streamed body.
			contentHandler.processingInstruction("ATTRIBUTE", "data");
			Helper.streamToSax(strm, contentHandler);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeDataRecord, which also contains the streamed body.
	 */
	@Override
	public void endBlockHeaderStep(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.hasChildren is true.
	 */
	@Override
	public void writeRecord(int letterIndex, SlideRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasChildren) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stepCount))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSlideRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout, with the offset taken from record.startOffset. notContainer is
	 * present only when record.hasChildren is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ContainerRecordScanner record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startOffset));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			if (record.hasChildren) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContainerRecordScanner(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. recType is looked up from record.count and recLen comes from
	 * record.size. notContainer is present only when record.hasData is true.
	 */
	@Override
	public void writeRecord(int letterIndex, ContinueRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.count))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			if (record.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipSize))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContinueRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.hasPayload is true.
	 */
	@Override
	public void writeRecord(int letterIndex, Ppt8TextRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instanceId))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.version))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
			if (record.hasPayload) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nextStep))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when record.atomic is true.
	 */
	@Override
	public void writeRecord(int letterIndex, OleLinkRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shapeId))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
			if (record.atomic) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skip))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOleLinkRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout. notContainer is present only when atom.animated is true.
	 */
	@Override
	public void writeRecord(int letterIndex, AnimatedRecordAtom atom) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.recordVersion))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recordType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.dataLength))));
			if (atom.animated) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endAnimatedRecordAtom(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout, with the offset taken from record.dataStart. notContainer is present
	 * only when record.hasData is true.
	 */
	@Override
	public void writeRecord(int letterIndex, TypedRecord record) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.dataStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.typeCode))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value12))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.tag))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			if (record.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTypedRecord(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

	/**
	 * Same attribute layout, with the offset taken from entry.streamStart. notContainer is present
	 * only when entry.hasData is true.
	 */
	@Override
	public void writeRecord(int letterIndex, Ppt8Entry entry) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.streamStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.kind))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.count))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(entry.code))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			if (entry.hasData) attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.step))));

			contentHandler.startElement("", Ppt8Transform.atomNames[letterIndex], Ppt8Transform.atomNames[letterIndex],
					attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEntry(int letterIndex) throws IOException {
		endElement(letterIndex);
	}

}
