package net.solbero.transform.pdf;

import java.io.IOException;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// Writes PDF objects out as SAX events: each object opens an element that carries its file offset
// in hex, and the matching end handler closes it.
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform{


	/**
	 * Receives every start event. No start method checks it for null, so it must be assigned
	 * before the first startObject call, or that call throws NullPointerException.
	 */
	protected ContentHandler contentHandler;

	/**
	 * One attribute list is shared by all start calls. Calls on one instance must not overlap
	 * across threads. A handler that keeps this reference will see it cleared and refilled by the
	 * next start call.
	 */
	protected AttributesImpl attributes = new AttributesImpl();


	/**
	 * Opens the element for one object. The element name comes only from index, never from the
	 * type of obj, so the same index yields the same element in every overload. obj supplies just
	 * the offset. Java picks the overload from the argument's static type at compile time.
	 */
	@Override
	public void startObject(int index, NullObject obj) throws IOException
	{
		try {
			// addAttribute appends, so without this clear each element would also carry the
			// _offset of every object started before it.
			attributes.clear();
			// The offset is written as lowercase hex with a 0x prefix and no padding: 1234 gives
			// "0x4d2" and 0 gives "0x0". A negative offset prints as its 64-bit two's-complement
			// pattern, so -1 gives "0xffffffffffffffff". A null obj throws NullPointerException
			// here, before any element is started, and leaves the attribute list empty.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));
			// The namespace URI is empty, and the same string serves as both local and qualified
			// name. An index outside elementNames throws ArrayIndexOutOfBoundsException, which the
			// catch below does not intercept.
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			// The SAXException is printed and dropped. It is neither rethrown nor wrapped in the
			// declared IOException, so the method returns normally and the caller continues with
			// no sign that the element was not opened.
			e.printStackTrace();
		}
	}

	/**
	 * Passes i straight to endTag. For the SAX events to nest, each end call must close the most
	 * recently opened element.
	 */
	@Override
	public void endNullObject(int i) throws IOException{ endTag(i);}



	/**
	 * Follows the same three steps as the NullObject overload. Every start method below repeats
	 * them and differs only in the parameter type, so a change to the attribute or element form
	 * must be made in each one to keep the output uniform.
	 */
	@Override
	public void startObject(int index, CatalogHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void endCatalogHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, NumericOperatorHandler obj) throws IOException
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
	public void endNumericOperatorHandler(int i) throws IOException{ endTag(i);}



	@Override
	public void startObject(int index, PdfDictionaryParser4 obj) throws IOException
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
	public void endPdfDictionaryParser4(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ResourceDictHandler obj) throws IOException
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
	public void endResourceDictHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PageTreeParser obj) throws IOException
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
	public void endPageTreeParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ArrayElementsHandler obj) throws IOException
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
	public void endArrayElementsHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfRefOperand obj) throws IOException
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
	public void endPdfRefOperand(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, NumberTreeParser obj) throws IOException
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
	public void endNumberTreeParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ArrayState obj) throws IOException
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
	public void endArrayState(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfValueParser obj) throws IOException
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
	public void endPdfValueParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PageBoxHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void endPageBoxHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ResourcesDictionaryTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void endResourcesDictionaryTransform(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, TrailerDictParser obj) throws IOException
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
	public void endTrailerDictParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryParser obj) throws IOException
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
	public void endDictionaryParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ColorSpaceDictParser obj) throws IOException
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
	public void endColorSpaceDictParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfDictionaryElement obj) throws IOException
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
	public void endPdfDictionaryElement(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryParser6 obj) throws IOException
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
	public void endDictionaryParser6(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfInfoDictionary obj) throws IOException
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
	public void endPdfInfoDictionary(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DocInfoTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void endDocInfoTransform(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, AnnotationTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void endAnnotationTransform(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ContentDictionaryHandler obj) throws IOException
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
	public void endContentDictionaryHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ArrayOperator obj) throws IOException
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
	public void endArrayOperator(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, ElementObject obj) throws IOException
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
	public void endElementObject(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfDictionaryHandler2 obj) throws IOException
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
	public void endPdfDictionaryHandler2(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, FontDictionaryHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void endFontDictionaryHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfDictionaryParser3 obj) throws IOException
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
	public void endPdfDictionaryParser3(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, FontDescriptorHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void endFontDescriptorHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, BoundsPairState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBoundsPairState(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, SoftMaskParser obj) throws IOException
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
	public void endSoftMaskParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfOutlineRootParser obj) throws IOException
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
	public void endPdfOutlineRootParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfObjectValueParser obj) throws IOException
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
	public void endPdfObjectValueParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfOutlineItemParser obj) throws IOException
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
	public void endPdfOutlineItemParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, AnnotationDictionaryParser obj) throws IOException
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
	public void endAnnotationDictionaryParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryTransform obj) throws IOException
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
	public void endDictionaryTransform(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryHandler obj) throws IOException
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
	public void endDictionaryHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryBodyState obj) throws IOException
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
	public void endDictionaryBodyState(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, SimpleDictState obj) throws IOException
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
	public void endSimpleDictState(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryTransform2 obj) throws IOException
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
	public void endDictionaryTransform2(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DictionaryObject obj) throws IOException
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
	public void endDictionaryObject(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, DecodeParamsParser obj) throws IOException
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
	public void endDecodeParamsParser(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, NestedDictionaryHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.elementNames[index], PdfTransform.elementNames[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endNestedDictionaryHandler(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, BaseKeyDictionary obj) throws IOException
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
	public void endBaseKeyDictionary(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, StreamDictParser2 obj) throws IOException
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
	public void endStreamDictParser2(int i) throws IOException {endTag(i);}



	@Override
	public void startObject(int index, PdfDictionaryHandler obj) throws IOException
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
	public void endPdfDictionaryHandler(int i) throws IOException {endTag(i);}
}
