package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A {@link SAXProducingTransform} for PDF that reports the parsed structure as
 * SAX events. Every start element carries the source offset of the parsed item
 * in hexadecimal as its {@code _offset} attribute.
 */
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform {
	/**
	 * Must be set before the first event. A null handler makes every startElement throw a
	 * NullPointerException, which these catch blocks do not handle.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute list is reused for every start element, so each startElement clears it first.
	 * Without the clear, an extra attribute such as MappedID, EncodingName or Key would carry over
	 * onto the next element. Because the list is shared, one instance must not report elements
	 * from two threads at once.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Each overload reads the start position from the field its own type keeps it in, which may be
	 * offset, startPos, startOffset, position, tokenStart or objectOffset. A null argument throws
	 * a NullPointerException before any event is sent.
	 */
	@Override
	public void startElement(int key, DecodeParmsDictionary decodeParms) throws IOException {
		try {
		    attributes.clear();
		    // The offset is written as lowercase hex with no padding, e.g. 4096 becomes "0x1000"
		    // and 255 becomes "0xff". A negative offset such as -1 becomes "0xffffffffffffffff".
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(decodeParms.offset));
		    // The key indexes PdfTransform.elementNames and must be in range, since an
		    // out-of-range key throws an ArrayIndexOutOfBoundsException that is not caught. The
		    // element has an empty namespace URI, and the same name serves as both local name and
		    // qualified name.
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    // A SAXException from the handler is only printed here. The method then returns
		    // normally, so parsing goes on and the matching end method is still called even though
		    // the start element may not have reached the handler.
		    e.printStackTrace();
		}
	}

	/**
	 * Each end method passes its key unchanged to endTag. It must be paired with the startElement
	 * overload for the same type and key so that the reported elements nest.
	 */
	@Override
	public void endDecodeParmsDictionary(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, OutputIntentDictState outputIntent) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(outputIntent.startPos));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endOutputIntentDictState(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, TrailerDictHandler trailer) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(trailer.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endTrailerDictHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, PdfDictionaryParser2 dictionaryParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryParser.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endPdfDictionaryParser2(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, DictionaryState2 dictionaryState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryState.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endDictionaryState2(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, DictionaryOperator2 dictionaryOperator) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryOperator.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endDictionaryOperator2(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, KeyedDictionaryParser keyedParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(keyedParser.position));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endKeyedDictionaryParser(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, StreamHandler streamHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(streamHandler.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endStreamHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, DictionaryBody dictionaryBody) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryBody.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endDictionaryBody(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, StreamDictParser streamDictParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(streamDictParser.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endStreamDictParser(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, DictionaryStartTransform dictionaryStart) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryStart.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endDictionaryStartTransform(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, StartDictionaryHandler startDictionary) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(startDictionary.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endStartDictionaryHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, DictionaryHandler4 dictionaryHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryHandler.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endDictionaryHandler4(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, FillAlphaOperator fillAlpha) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(fillAlpha.startPosition));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endFillAlphaOperator(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, CMapEncodingState cmapEncoding) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(cmapEncoding.position));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endCMapEncodingState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Also reports the encoding name as an {@code EncodingName} attribute.
	 */
	@Override
	public void startElement(int key, IccProfileState iccProfile) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(iccProfile.startPos));
		    // EncodingName comes from the token's text after it passes through
		    // Helper.limitToXmlChars. A null token throws a NullPointerException, and then no
		    // start element is reported.
		    attributes.addAttribute("", "EncodingName", "EncodingName", "CDATA",
		            new String(Helper.limitToXmlChars(iccProfile.token.toString())));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endIccProfileState(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, EmptyValueParser emptyValue) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(emptyValue.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endEmptyValueParser(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, FilterState filter) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(filter.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endFilterState(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, NamedObjectParser namedObject) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(namedObject.position));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endNamedObjectParser(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ContentLoopParser contentLoop) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(contentLoop.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endContentLoopParser(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Also reports the description of the mapped id as a {@code MappedID} attribute.
	 */
	@Override
	public void startElement(int key, ObjectState objectState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(objectState.offset));
		    // MappedID is added after _offset, so it is attribute index 1. A null mappedId throws
		    // a NullPointerException that this catch does not handle, and then no start element is
		    // reported.
		    attributes.addAttribute("", "MappedID", "MappedID", "CDATA",
		            new String(Helper.limitToXmlChars(objectState.mappedId.getDescription())));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endObjectState(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, BlendModeOperator blendMode) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(blendMode.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endBlendModeOperator(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, StreamHandler3 streamHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(streamHandler.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endStreamHandler3(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Also reports the key as a {@code Key} attribute.
	 */
	@Override
	public void startElement(int key, ColorSpaceTransform colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(colorSpace.offset));
		    // Key is built from the token's text in the same way as EncodingName. _offset stays
		    // first in the attribute list.
		    attributes.addAttribute("", "Key", "Key", "CDATA", new String(Helper.limitToXmlChars(colorSpace.token.toString())));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endColorSpaceTransform(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ColorSpaceHandler colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(colorSpace.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endColorSpaceHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, OperandArrayHandler operandArray) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(operandArray.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endOperandArrayHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ColorSpaceTransform2 colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(colorSpace.tokenStart));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endColorSpaceTransform2(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, OptionalValue optionalValue) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(optionalValue.position));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endOptionalValue(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, PassThroughOperator passThrough) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(passThrough.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endPassThroughOperator(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, PairTransform pair) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(pair.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endPairTransform(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, TextStateOperand text) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(text.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endTextStateOperand(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, TextMatrixOperator text) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(text.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endTextMatrixOperator(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ColorSpaceState colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.startPos));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endColorSpaceState(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ArrayHandler4 colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endArrayHandler4(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, PdfArrayHandler arrayHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(arrayHandler.objectOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endPdfArrayHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, LineParamTransform colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.tokenStart));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endLineParamTransform(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, NumberArrayState colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endNumberArrayState(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ArrayValue arrayParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(arrayParser.position));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endArrayValue(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, PdfArrayElement outState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(outState.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endPdfArrayElement(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ValueHandler valueHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(valueHandler.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endValueHandler(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ArrayObject arrayHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(arrayHandler.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endArrayObject(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, PdfTitleParser titleParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(titleParser.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endPdfTitleParser(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, MatrixOperand matrix) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(matrix.offset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	@Override
	public void endMatrixOperand(int key) throws IOException {
		endTag(key);
	}

	@Override
	public void startElement(int key, ValueReferenceState valRefState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(valRefState.startOffset));
		    contentHandler.startElement("", PdfTransform.elementNames[key], PdfTransform.elementNames[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}
}
