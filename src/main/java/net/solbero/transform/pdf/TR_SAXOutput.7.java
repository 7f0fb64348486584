package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns the open and close callbacks of the PDF walk into SAX events for one ContentHandler. Each
 * element name is PdfTransform.elementNames[objectNumber]. The namespace URI is empty, and the
 * same string serves as local and qualified name. Every start tag carries an _offset attribute:
 * the element's source position written as "0x" plus unpadded lower-case hex.
 */
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform {
    /**
     * Receives every event. It is used outside the try blocks, so a null handler fails with a
     * NullPointerException that the catch clauses do not handle.
     */
    protected ContentHandler contentHandler;
    /**
     * One instance is reused for every start tag. Under the SAX contract a handler may read
     * attributes only during startElement. A handler that keeps them must copy them, because the
     * next open call clears this object.
     */
    protected AttributesImpl attributes = new AttributesImpl();
    
	/**
	 * Opens the element for an InlineImageParser2. Overloads are chosen by the static type of
	 * element, so this method and the InlineImageParser overload are separate entry points.
	 */
	@Override
    public void openObjectElement(int objectNumber, InlineImageParser2 element) throws IOException {
		try {
			// Clearing first keeps the previous start tag's attributes off this one. Without it, a
			// second _offset would be appended.
			attributes.clear();
			// Long.toHexString prints the unsigned two's-complement form: 255 becomes "0xff", and
			// -1 becomes "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            // An objectNumber outside elementNames throws ArrayIndexOutOfBoundsException. That is
            // not a SAXException, so it leaves the method.
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Each endPdfObjectNN method hands the close to endTag. SAX needs balanced events, so the walk
	 * must pair every open call with a close for the same objectNumber.
	 */
	@Override
	public void endPdfObject01(int objectNumber) throws IOException {
		endTag(objectNumber);
	}
	
	/**
	 * Besides _offset, this element describes its two streams in fixed text. Only whether
	 * dataStream and endReader are null affects the output, never what the streams contain.
	 */
	@Override
    public void openStreamProxyElement(int objectNumber, PdfInlineImageHandler element)
            throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
			// A null dataStream yields the "invalid" wording, and any other value yields the
			// inline-image wording. The text passes through Helper.limitToXmlChars before it is
			// stored.
			attributes.addAttribute("", "imageStream", "imageStream", "CDATA",
					new String(Helper.limitToXmlChars(element.dataStream == null ? "An invalid stream proxy"
					: "A proxy for a stream of bytes representing a PDF inline image")));
			// The same null rule applies to endReader, giving "An invalid stream" or "A stream of
			// bytes".
			attributes.addAttribute("", "filteredImageStream", "filteredImageStream", "CDATA",
					new String(Helper.limitToXmlChars(element.endReader == null ? "An invalid stream" : "A stream of bytes")));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject02(int objectNumber) throws IOException {
		endTag(objectNumber);
	}
	
	/**
	 * Only filteredImageStream is added here, keyed on whether entry is null. The offset comes
	 * from the offset field.
	 */
	@Override
    public void openFilteredStreamElement(int objectNumber, PdfXrefEntryParser element)
            throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
			attributes.addAttribute("", "filteredImageStream", "filteredImageStream", "CDATA",
					new String(Helper.limitToXmlChars(element.entry == null ? "An invalid stream" : "A stream of bytes")));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject03(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, InlineImageParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject04(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * The source types name their position field differently: offset, startOffset, position,
	 * objectOffset, startPos or streamOffset. Each overload reads the field its own type has, and
	 * all of them land in the single _offset attribute. A new overload must pick the matching
	 * field.
	 */
	@Override
    public void openObjectElement(int objectNumber, BeginMarkedContentParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.position));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject05(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, BeginTextOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject06(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, CompatSectionParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject07(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, CurveOperatorParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject08(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, ConcatMatrixParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject09(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, CsOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject10(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, SetColorSpaceOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject11(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, OperatorDParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject12(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, OpIHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject13(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, OpD1Handler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject14(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * For DoOperatorParser the position is objectOffset.
	 */
	@Override
    public void openObjectElement(int objectNumber, DoOperatorParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.objectOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject15(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, DpOperatorHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject16(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, InlineImageEnd element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.position));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject17(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, MarkedContentEndOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject18(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, EndTextOperandState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject19(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, PdfExpressionElement element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject20(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, OperatorHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject21(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, FillOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject22(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, FillStarOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject23(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, GrayOpState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject24(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, SetGrayOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject25(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, GraphicsStateHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject26(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * For ClosePathOperatorState the position is startPos.
	 */
	@Override
    public void openObjectElement(int objectNumber, ClosePathOperatorState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startPos));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject27(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, PdfOperatorElement element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject28(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, IdentifierOperandState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject29(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, OperatorHandler2 element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject30(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, LineCapOperatorHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject31(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, KeyOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject32(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, KOperatorTransform element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject33(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, PdfLineToOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject34(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, MoveToOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject35(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, OpMState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.position));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject36(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, PdfMarkedPointOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject37(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Named writeStartElement rather than openObjectElement, but it builds the start tag the same
	 * way.
	 */
	@Override
    public void writeStartElement(int objectNumber, PdfXrefEntryState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject38(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, SaveGraphicsStateOp element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject39(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, RestoreStateOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject40(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, RectOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject41(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * For RgOperatorParser the position is streamOffset.
	 */
	@Override
    public void openObjectElement(int objectNumber, RgOperatorParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.streamOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject42(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	@Override
    public void openObjectElement(int objectNumber, PdfOpRgNode element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.elementNames[objectNumber], PdfTransform.elementNames[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	@Override
	public void endPdfObject43(int objectNumber) throws IOException {
		endTag(objectNumber);
	}
}
