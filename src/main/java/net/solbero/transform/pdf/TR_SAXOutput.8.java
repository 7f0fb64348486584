package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns parse events into SAX calls. Every writeStartElement overload follows the same steps:
 * clear the shared attribute list, add an "_offset" attribute, add any extra attributes, then call
 * startElement with tagId's name. Every endElementX overload passes its tagId to endTag. Start and
 * end calls must pair up with the same tagId, or the handler sees unbalanced elements.
 */
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform {

    /**
     * Receives every event this class emits. It is read without a null check, so it must be set
     * before the first writeStartElement call. Otherwise the first call throws a
     * NullPointerException, which is not caught here.
     */
    protected ContentHandler contentHandler;
    /**
     * A single AttributesImpl is reused for every element, so each writeStartElement must clear it
     * first. Under the SAX contract, the Attributes passed to startElement are only valid during
     * that call. A handler that keeps them must copy them, because the next element overwrites the
     * contents.
     */
    protected AttributesImpl attributes = new AttributesImpl();

	@Override
	public void writeStartElement(int tagId, RenderIntentTransform f) throws IOException { try {    		
			// Without this clear, attributes from the previous element, such as "Value" or "hs",
			// would be sent with this one.
			attributes.clear();
			// The offset is written as lowercase hex with a "0x" prefix. For example, offset 1234
			// becomes "0x4d2". Long.toHexString treats the value as unsigned, so -1 becomes
			// "0xffffffffffffffff" rather than "-0x1".
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		// tagId indexes elementNames directly. An id outside the array throws
	   		// ArrayIndexOutOfBoundsException, which the SAXException catch does not handle. The
	   		// same name is passed as both local name and qualified name, with an empty namespace
	   		// URI, so no element is namespaced.
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	// A SAXException from the handler is only printed, and the method returns normally. The
    	// caller then carries on as if the element had started, and its later endElement call
    	// still reaches endTag.
    	e.printStackTrace();
    }}

    /**
     * Only delegates to endTag. The letter suffix on each endElement method is what distinguishes
     * these end hooks; each takes the same tagId that was given to the matching writeStartElement.
     */
    @Override
    public void endElementJ(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, PdfClosePathOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementK(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, PdfOpSNode f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementL2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, SetColorParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementM2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, PdfSetColorOperator df) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(df.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementN2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ColorHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementO2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ColorSceneOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementP2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ShadingOperatorTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementQ2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TStarOperatorTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementR(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, PdfCharSpacingParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementS2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TdOperatorParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementT2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TdOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementU2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, FontOperator gf) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(gf.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementV2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextShowOperatorHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementW2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextArrayTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementX2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextLeadingOperator f) throws IOException { try {    		
			attributes.clear();
			// This type stores its position in startPosition. It is formatted exactly like the
			// other offsets.
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startPosition));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementY2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextMatrixHandler gf) throws IOException { try {   		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(gf.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementZ2(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextRenderModeTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFa(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextSetOperator ha) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(ha.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFb(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, WordSpacingTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFc(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, TextScaleOperatorHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFd(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, OperatorHandler3 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFe(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, OpWState f) throws IOException { try {    		
			attributes.clear();
			// position is this type's offset field, and it gets the same hex formatting.
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.position));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFf(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, LineWidthOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startPosition));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFg(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, WStarOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFh(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, OperatorYTransform f) throws IOException { try {    		
			attributes.clear();
			// tokenStart is the offset source for this type. It still goes out under the same
			// "_offset" name.
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.tokenStart));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFi(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, SquoteState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFj(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, DoubleQuoteHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFk(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Besides "_offset", this element carries a "Value" attribute built from the stream's text.
     */
    @Override
    public void writeStartElement(int tagId, ObjectTransform2 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
			// The stream's toString() text, passed through Helper.limitToXmlChars, becomes the
			// "Value" attribute, added after "_offset". Attributes keep insertion order, so code
			// that reads them by index sees "_offset" at 0 and "Value" at 1. A null stream throws
			// NullPointerException here, and that exception is not caught.
			attributes.addAttribute("", "Value",  "Value",  "CDATA", new String(Helper.limitToXmlChars(f.stream.toString())));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFl(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, IndirectRefOperand f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFm(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, OffsetItem31 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFn(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ResourceOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
			// Same steps as "Value" above, but the attribute is named "hs" and its text comes from
			// payload.toString(). A null payload throws NullPointerException before startElement
			// is called, so no element is emitted.
			attributes.addAttribute("", "hs",  "hs",  "CDATA", new String(Helper.limitToXmlChars(f.payload.toString())));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFo(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ArrayHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFp(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, BfRangeState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFq(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, BeginBfcharState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFr(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ObjectParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
			// The "i" attribute holds String.valueOf(state), passed through Helper.limitToXmlChars
			// in the same way as the other text attributes.
			attributes.addAttribute("", "i",  "i",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.state))));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFs(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, CidRangeDictionary f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.position));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFt(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, CidCharMap f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFu(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Same steps as the other overloads: one "_offset" attribute, read from offset.
     */
    @Override
    public void writeStartElement(int tagId, OffsetItem39 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFv(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, ObjectTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
			// The object number and generation go into two separate attributes, "o" then "g", both
			// after "_offset". For example, object 12 with generation 0 gives o="12" and g="0".
			attributes.addAttribute("", "o",  "o",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.objectNumber))));
			attributes.addAttribute("", "g",  "g",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.generation))));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFw(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Same steps as the other overloads: one "_offset" attribute, read from offset.
     */
    @Override
    public void writeStartElement(int tagId, PdfOffsetElement f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFx(int tagId) throws IOException {
    	endTag(tagId);
     }

    @Override
    public void writeStartElement(int tagId, IndirectObjectState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
			// Here "Value" holds the generation, not a stream's text as in the ObjectTransform2
			// overload. Consumers must read "Value" according to the element name.
			attributes.addAttribute("", "Value",  "Value",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.generation))));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFy(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Same steps as the other overloads: one "_offset" attribute, read from offset. Only the
     * ObjectTransform2, ResourceOperator, ObjectParser, ObjectTransform and IndirectObjectState
     * overloads add more attributes.
     */
    @Override
    public void writeStartElement(int tagId, PdfNumericValueParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.elementNames[tagId], PdfTransform.elementNames[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    @Override
    public void endElementFz(int tagId) throws IOException {
    	endTag(tagId);
     }

}
