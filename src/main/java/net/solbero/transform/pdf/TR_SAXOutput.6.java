package net.solbero.transform.pdf;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Sends a simple representation of the document as SAX calls to its content handler.
 */
public class TR_SAXOutput extends PdfTransform2 implements net.solbero.core.SAXProducingTransform {

	/**
	 * Must be set before any write method runs. A null handler throws NullPointerException, which
	 * the catch blocks here do not stop because they catch only SAXException.
	 */
	protected ContentHandler contentHandler; // This is where SAX calls are sent
	/**
	 * One attributes object is shared by every start method and refilled for each element. SAX
	 * only guarantees the attributes passed to startElement during that call, so a handler that
	 * keeps them must copy them. Because of the sharing, one instance of this class must not be
	 * written to from two threads at once.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	
	/**
	 * Every writeKindNN method only forwards its index to endTag and never emits a start element.
	 * Keeping start and end events balanced therefore depends on the order in which the caller
	 * invokes these methods.
	 */
	@Override
	public void writeKind00(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Java picks the writeStartElement overload from the static type of obj. The overloads differ
	 * only in which offset field they read and whether they add a streamRef attribute.
	 */
	@Override
	public void writeStartElement(int index, ObjectHandler obj) throws IOException
	{
		try {
			// AttributesImpl.addAttribute appends without checking for duplicates. Without this
			// clear, each element would also carry every attribute added for the elements before
			// it.
			attributes.clear();
			// _offset is written as lowercase hex with a "0x" prefix and no padding. For example,
			// 255 gives "0xff" and 4096 gives "0x1000". A negative value prints in its 64-bit
			// two's-complement form, so -1 gives "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			// The namespace URI is empty, and both the local and qualified name are
			// elementNames[index], so the output uses no namespaces. An index outside elementNames
			// throws ArrayIndexOutOfBoundsException, which is not caught here.
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind01(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ImageOperatorParser obj) throws IOException
	{
		try {
			attributes.clear();
			// The offset field read differs by type: offset, objectOffset, startOffset, position,
			// startPos or startPosition. Whichever one is read, it is formatted the same way as in
			// the other methods.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind02(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, NamedOpHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind03(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StreamDataHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			// streamRef never carries any stream content; it only reports whether obj.value is
			// null. A null value gives "An invalid stream", and anything else gives "A stream of
			// bytes".
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.value == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind04(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ArrayHandler3 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind05(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, SeekOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind06(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StreamPositionParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			// Same null test as for StreamDataHandler, but here it is made on obj.output. Each
			// type tests its own field, so the wording reflects only that one reference.
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.output == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind07(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, IndirectReference obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			// Here the streamRef text depends on whether obj.resolved is null, even though the
			// offset comes from obj.position.
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.resolved == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind08(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, PdfStreamElement obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind09(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, PositionRestoreOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.target == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind10(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, PdfStreamParseState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.stream == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind11(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ObjectStartTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.parentObject == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind12(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, SequenceTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind13(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, IntPairParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			// Values are decimal text from String.valueOf, so a count of 12 becomes "12" and a
			// negative count keeps its minus sign. The "o" attribute is filled from count, and
			// "objectOffsetFromFirst" is filled from flags.
			attributes.addAttribute("", "o", "o", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(obj.count))));
			// Attribute order follows the addAttribute calls: _offset first, then o, then
			// objectOffsetFromFirst. A handler reading attributes by index sees them in that
			// order.
			attributes.addAttribute("", "objectOffsetFromFirst", "objectOffsetFromFirst", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(obj.flags))));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind14(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, TokenValueParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind15(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StreamContentHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.dataStream == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind16(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ObjectSeekParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.parentObject == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind17(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StreamOffsetState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startPos));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.value == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind18(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ArrayValueParser2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind19(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, SimpleOperandParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind20(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ReferenceHandler3 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind21(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, RecordHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind22(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Although named writeObject rather than writeStartElement, this method only opens the element
	 * like the others. It does not emit endElement itself.
	 */
	@Override
	public void writeObject(int index, StreamHandler2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			// The null test here is on obj.dataStream, the same field that StreamContentHandler
			// tests.
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.dataStream == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind23(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ObjectRefHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind24(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ReferenceHandler2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind25(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StreamBodyHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.objectRef == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind26(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StartXrefParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			// The streamRef text here depends only on whether obj.previousValue is null. The
			// offset comes from obj.position.
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.previousValue == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind27(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, PdfEmptyParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind28(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, PdfPassThroughHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind29(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, PassThroughTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind30(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ReferenceHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.parent == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind31(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, RawOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind32(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ArrayChecker obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind33(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, CloseFillStrokeTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind34(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, ArrayStartOperand obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind35(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, CloseFillStrokeOperator obj) throws IOException
	{
		try {
			attributes.clear();
			// The offset for this type is taken from obj.startPosition. It is formatted as hex
			// like every other _offset.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startPosition));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind36(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, StrokeFillStarOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind37(int index) throws IOException {
		endTag(index);
	}
	
	@Override
	public void writeStartElement(int index, MarkedContentBeginOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeKind38(int index) throws IOException {
		endTag(index);
	}
	

}
