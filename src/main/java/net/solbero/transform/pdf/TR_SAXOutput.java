/*
 * Turns the parse callbacks for PDF structures into a stream of SAX events. Each startX callback
 * opens an element named PdfTransform.names[index], and each endX callback closes it through
 * endTag. Structure callbacks put the object's file position on the element as a hex _offset
 * attribute, plus a few attributes copied from the object's fields. Value callbacks (numbers,
 * tokens, encoded strings, arrays, stream ranges) write the value as character content instead.
 * setSink must be called before any callback, and the one AttributesImpl and the 1024-char buffer
 * are reused by every call, so each start callback clears them before filling them.
 */
package net.solbero.transform.pdf;

import java.io.IOException;
import java.nio.CharBuffer;
import net.solbero.Token;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;




/** A <b>SAXProducingTransform</b> that reports each parsed PDF element as a SAX element carrying its file offset. */
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform  {
   /** The ContentHandler which will do the actual output. */
   protected ContentHandler contentHandler;
   /** A single instance of an Attributes to be used for every event we create */
   protected AttributesImpl attributes = new AttributesImpl();
   /** A character array */
   protected char[] charArray = new char[1024];
   /** A buffer wrapped around <b>charArray</b> */
   protected CharBuffer charBuffer = CharBuffer.wrap(charArray);
   /** Constructor
   * @param parent the parent transform
   */
   public TR_SAXOutput(ParentedTransform parent) {
      // Hands the parent to PdfTransform2. contentHandler is still null after construction, so
      // setSink has to run before the first start or end callback; otherwise that callback throws
      // a NullPointerException.
      super(parent);
   } // Constructor
   /** Define where our output will go
   * @param contentHandler the <code>ContentHandler</code> to receive our output.
   */
   @Override
   public void setSink(ContentHandler contentHandler) {
      // Every later startElement, characters and endElement call goes to the handler stored here.
      // Calling setSink again redirects only the events sent after the call, so an element opened
      // on one sink would be closed on the other.
      this.contentHandler = contentHandler;
   } // setSink
    /* ==================================================*/
   /* =========== Produce SAX output ===================*/
   /* ==================================================*/

   @Override
   public void startParentStreamHandler(int tagIndex, ParentStreamHandler object) throws IOException {
      // Every structure callback in this class follows these steps: reset the shared attributes,
      // add _offset, then open the element. Only SAXException is caught, and it is printed and not
      // rethrown. A runtime exception in these steps reaches the caller with no element opened.
      try {
         // attributes is one instance reused by all calls. Without clear(), the attributes of the
         // previous element would be sent again with this one.
         attributes.clear();
         // The offset is written as 0x plus lowercase hex, so 4096 gives 0x1000 and 255 gives
         // 0xff. Long.toHexString reads a negative value as unsigned, so -1 gives
         // 0xffffffffffffffff. The attribute type is CDATA.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // The namespace URI is empty, and names[tagIndex] serves as both the local and the
         // qualified name. A tagIndex outside names throws ArrayIndexOutOfBoundsException, which
         // this catch does not take.
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the element through endTag. The index should be the one given to
    * startParentStreamHandler, so that the end tag carries the same name from PdfTransform.names.
    */
   @Override
   public void endParentStreamHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens the element for a KeywordOperand with _offset taken from its offset field; 300 becomes
    * 0x12c. No other attribute is added, so the element carries exactly one.
    */
   @Override
   public void startKeywordOperand(int tagIndex, KeywordOperand object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the KeywordOperand element. endTag sends endElement with the same empty namespace and
    * the same looked-up name that startKeywordOperand used.
    */
   @Override
   public void endKeywordOperand(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Follows the offset-only pattern but adds a Header attribute after _offset, so Header is
    * attribute index 1 and _offset is index 0.
    */
   @Override
   public void startPdfDataElement(int tagIndex, PdfDataElement object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // The Header text is object.result rendered by toString and passed through
         // Helper.limitToXmlChars. The returned char array is wrapped in a new String to form the
         // attribute value.
         attributes.addAttribute("", "Header", "Header", "CDATA", new String(Helper.limitToXmlChars(object.result.toString())));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Delegates to endTag to close the PdfDataElement element. Any elements opened after
    * startPdfDataElement and not yet ended are nested inside it in the SAX output.
    */
   @Override
   public void endPdfDataElement(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports a CryptoHeaderParser with eight attributes in a fixed order, from _offset at index 0
    * to pdfStream at index 7. A consumer that reads them by index depends on this order.
    */
   @Override
   public void startCryptoHeaderParser(int tagIndex, CryptoHeaderParser object) throws IOException {
      try {
         attributes.clear();
         // Here _offset comes from streamOffset, not from offset. A streamOffset of 1024 is
         // written as 0x400.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.streamOffset));
         // oldVersionNumer and filenameLength carry version and flags as decimal text through
         // String.valueOf, unlike _offset, which is hex. A version of 2 is written as 2, not 0x2.
         attributes.addAttribute("", "oldVersionNumer", "oldVersionNumer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.version))));
         attributes.addAttribute("", "filenameLength", "filenameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.flags))));
         // Each of the four table fields is turned into text by Helper.getString before the XML
         // limit is applied. The attribute names filename, fileType, fileCreator and macBinaryData
         // are used as they stand.
         attributes.addAttribute("", "filename", "filename", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table1))));
         attributes.addAttribute("", "fileType", "fileType", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table2))));
         attributes.addAttribute("", "fileCreator", "fileCreator", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table3))));
         attributes.addAttribute("", "macBinaryData", "macBinaryData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table4))));
         // pdfStream never carries stream bytes. A null range gives the fixed text "An invalid
         // stream", and any other range gives "A stream of bytes".
         attributes.addAttribute("", "pdfStream", "pdfStream", "CDATA", new String(Helper.limitToXmlChars((object.range==null) ? "An invalid stream" : "A stream of bytes")));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the CryptoHeaderParser element that was opened with eight attributes. The end event
    * carries only the name from names[tagIndex], as SAX end events have no attributes.
    */
   @Override
   public void endCryptoHeaderParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Uses the parser's position field as _offset; a position of 17 is written as 0x11. No other
    * attribute is added.
    */
   @Override
   public void startPairListParser(int tagIndex, PairListParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.position));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the PairListParser element through endTag, which prints a SAXException from the sink
    * instead of passing it on.
    */
   @Override
   public void endPairListParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens a PdfEndObjectParser element whose only attribute is _offset, taken from offset; an
    * offset of 0 is written as 0x0.
    */
   @Override
   public void startPdfEndObjectParser(int tagIndex, PdfEndObjectParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Pairs with startPdfEndObjectParser. The shared endTag builds every end event the same way, so
    * only the index decides the name.
    */
   @Override
   public void endPdfEndObjectParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports an ObjectKindCheck at its offset. Clearing attributes first keeps _offset as the only
    * attribute, even when the previous element carried several.
    */
   @Override
   public void startObjectKindCheck(int tagIndex, ObjectKindCheck object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the ObjectKindCheck element. A different index here would end the element under
    * another name, and the start and end tags would not pair.
    */
   @Override
   public void endObjectKindCheck(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Adds two decimal attributes after _offset, in this order: o from generation, then Count from
    * count. That makes o attribute index 1 and Count index 2.
    */
   @Override
   public void startXRefEntryState(int tagIndex, XRefEntryState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "o", "o", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.generation))));
         attributes.addAttribute("", "Count", "Count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.count))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the XRefEntryState element that was started with _offset, o and Count.
    */
   @Override
   public void endXRefEntryState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Emits four attributes: _offset, then Offset from firstInt, g from secondInt and use from
    * token. A firstInt of 1234 is written as decimal 1234, while _offset stays hex.
    */
   @Override
   public void startXrefEntryState(int tagIndex, XrefEntryState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Offset", "Offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.firstInt))));
         attributes.addAttribute("", "g", "g", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.secondInt))));
         // The use attribute is token.toString() limited to XML characters. A null token makes
         // this call throw NullPointerException, which the SAXException catch does not take.
         attributes.addAttribute("", "use", "use", "CDATA", new String(Helper.limitToXmlChars(object.token.toString())));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the XrefEntryState element through endTag.
    */
   @Override
   public void endXrefEntryState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens a LinkTransform element with _offset from offset; 65535 becomes 0xffff.
    */
   @Override
   public void startLinkTransform(int tagIndex, LinkTransform object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the LinkTransform element. endTag uses the same names lookup as the start, so the two
    * tags carry the same name.
    */
   @Override
   public void endLinkTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports a PositionCheckHandler with _offset as its only attribute; 10 becomes 0xa.
    */
   @Override
   public void startPositionCheckHandler(int tagIndex, PositionCheckHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Delegates the close of the PositionCheckHandler element to endTag.
    */
   @Override
   public void endPositionCheckHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Takes _offset from startOffset rather than offset; a startOffset of 8192 becomes 0x2000.
    */
   @Override
   public void startTrailerHandler(int tagIndex, TrailerHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the TrailerHandler element started by startTrailerHandler.
    */
   @Override
   public void endTrailerHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * The position written here is tokenStart; a tokenStart of 31 is written as 0x1f.
    */
   @Override
   public void startConditionalTransform(int tagIndex, ConditionalTransform object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.tokenStart));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the ConditionalTransform element through endTag.
    */
   @Override
   public void endConditionalTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports an EofParser at its position field; 4660 gives 0x1234.
    */
   @Override
   public void startEofParser(int tagIndex, EofParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.position));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the EofParser element. As elsewhere, a SAXException from the sink is printed and
    * absorbed.
    */
   @Override
   public void endEofParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Adds Offset after _offset, putting the startXref field in decimal next to the element's own
    * offset in hex. If both were 4096, they would read 0x1000 and 4096.
    */
   @Override
   public void startStartXrefHandler(int tagIndex, StartXrefHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Offset", "Offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.startXref))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the StartXrefHandler element.
    */
   @Override
   public void endStartXrefHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Adds Value, made from the value field by String.valueOf, after _offset. The text follows the
    * field's Java type; an int of 7 gives 7.
    */
   @Override
   public void startSyntaxElement(int tagIndex, SyntaxElement object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.value))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the SyntaxElement element that was opened with _offset and Value.
    */
   @Override
   public void endSyntaxElement(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Carries the same two attributes as startSyntaxElement, _offset and Value, with Value made by
    * String.valueOf from the NumberState's value field.
    */
   @Override
   public void startNumberState(int tagIndex, NumberState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.value))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the NumberState element.
    */
   @Override
   public void endNumberState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Uses position for _offset and value.toString() for Value. Because toString is called
    * directly, a null value throws NullPointerException out of the method before startElement
    * runs.
    */
   @Override
   public void startObjectRefParser(int tagIndex, ObjectRefParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.position));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(object.value.toString())));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the ObjectRefParser element.
    */
   @Override
   public void endObjectRefParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Value is the operand rendered by toString and limited by Helper.limitToXmlChars; _offset
    * comes from offset.
    */
   @Override
   public void startPdfOperandHolder(int tagIndex, PdfOperandHolder object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(object.operand.toString())));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the PdfOperandHolder element through endTag.
    */
   @Override
   public void endPdfOperandHolder(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Value is the token's toString text, so the element shows the token next to its hex position;
    * an offset of 100 gives _offset 0x64.
    */
   @Override
   public void startPdfStreamTransform(int tagIndex, PdfStreamTransform object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(object.token.toString())));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the PdfStreamTransform element.
    */
   @Override
   public void endPdfStreamTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Value is String.valueOf(value), so a true value reads true and a false value reads false.
    */
   @Override
   public void startBooleanParser(int tagIndex, BooleanParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.value))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the BooleanParser element.
    */
   @Override
   public void endBooleanParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens a PdfArrayParser element with _offset as its only attribute; 512 gives 0x200.
    */
   @Override
   public void startPdfArrayParser(int tagIndex, PdfArrayParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the PdfArrayParser element. Value elements sent between the start and this end are
    * nested inside it.
    */
   @Override
   public void endPdfArrayParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Takes _offset from startOffset; 2048 is written as 0x800.
    */
   @Override
   public void startPdfTcOperatorHandler(int tagIndex, PdfTcOperatorHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the PdfTcOperatorHandler element.
    */
   @Override
   public void endPdfTcOperatorHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports a StreamDictState at its offset, with no other attribute.
    */
   @Override
   public void startStreamDictState(int tagIndex, StreamDictState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the StreamDictState element through endTag.
    */
   @Override
   public void endStreamDictState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens a DictionaryParser4 element with _offset from offset; 123 gives 0x7b.
    */
   @Override
   public void startDictionaryParser4(int tagIndex, DictionaryParser4 object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the DictionaryParser4 element.
    */
   @Override
   public void endDictionaryParser4(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Adds Key, from token.toString(), after _offset, which here comes from startOffset rather than
    * offset.
    */
   @Override
   public void startReferenceParser2(int tagIndex, ReferenceParser2 object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         attributes.addAttribute("", "Key", "Key", "CDATA", new String(Helper.limitToXmlChars(object.token.toString())));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the ReferenceParser2 element.
    */
   @Override
   public void endReferenceParser2(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * o and g come from count and pending and are written as decimal through String.valueOf, while
    * _offset stays hex. A count of 12 reads 12.
    */
   @Override
   public void startStreamLengthHandler(int tagIndex, StreamLengthHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "o", "o", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.count))));
         attributes.addAttribute("", "g", "g", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.pending))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the StreamLengthHandler element.
    */
   @Override
   public void endStreamLengthHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Uses startOffset for _offset; 999 gives 0x3e7.
    */
   @Override
   public void startDataAvailableHandler(int tagIndex, DataAvailableHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the DataAvailableHandler element.
    */
   @Override
   public void endDataAvailableHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens a PlainObjectHandler element that carries its offset; 50 is written as 0x32.
    */
   @Override
   public void startPlainObjectHandler(int tagIndex, PlainObjectHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the PlainObjectHandler element.
    */
   @Override
   public void endPlainObjectHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports a DictionaryEnd at its offset, with no other attributes.
    */
   @Override
   public void startDictionaryEnd(int tagIndex, DictionaryEnd object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the DictionaryEnd element.
    */
   @Override
   public void endDictionaryEnd(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Data is one of two fixed texts, chosen by a null check on stream. Null gives "An invalid
    * stream" and anything else gives "A stream of bytes"; the stream's bytes are never written.
    */
   @Override
   public void startStreamStartOperator(int tagIndex, StreamStartOperator object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Data", "Data", "CDATA", new String(Helper.limitToXmlChars((object.stream==null) ? "An invalid stream" : "A stream of bytes")));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the StreamStartOperator element.
    */
   @Override
   public void endStreamStartOperator(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens an ArrayState2 element with _offset from offset; 256 gives 0x100.
    */
   @Override
   public void startArrayState2(int tagIndex, ArrayState2 object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the ArrayState2 element.
    */
   @Override
   public void endArrayState2(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Reports a StreamTransform at its offset, with _offset as the only attribute.
    */
   @Override
   public void startStreamTransform(int tagIndex, StreamTransform object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the StreamTransform element.
    */
   @Override
   public void endStreamTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Opens a StreamEndParser element with _offset from offset; 77 gives 0x4d.
    */
   @Override
   public void startStreamEndParser(int tagIndex, StreamEndParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the StreamEndParser element.
    */
   @Override
   public void endStreamEndParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * Uses startOffset for _offset; 4097 gives 0x1001.
    */
   @Override
   public void startAlternativeState(int tagIndex, AlternativeState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Closes the AlternativeState element.
    */
   @Override
   public void endAlternativeState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   /**
    * o and g carry operandA and operandB as decimal text after _offset, so o is attribute index 1
    * and g is index 2.
    */
   @Override
   public void startIndirectRefParser(int tagIndex, IndirectRefParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "o", "o", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.operandA))));
         attributes.addAttribute("", "g", "g", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.operandB))));
         contentHandler.startElement("", PdfTransform.names[tagIndex], PdfTransform.names[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Ends the IndirectRefParser element.
    */
   @Override
   public void endIndirectRefParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }


	/**
	 * Opens a NullObject element with _offset from offset; 200 gives 0xc8.
	 */
	@Override
	public void startNullObject(int index, NullObject obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the NullObject element through endTag.
	 */
	@Override
	public void endNullObject(int i) throws IOException{ endTag(i);}



	/**
	 * Reports a CatalogHandler at its offset, carrying one attribute.
	 */
	@Override
	public void startCatalogHandler(int index, CatalogHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the CatalogHandler element.
	 */
	@Override
	public void endCatalogHandler(int i) throws IOException {endTag(i);}



	/**
	 * Opens a NumericOperatorHandler element with _offset from offset; 16 gives 0x10.
	 */
	@Override
	public void startNumericOperatorHandler(int index, NumericOperatorHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the NumericOperatorHandler element.
	 */
	@Override
	public void endNumericOperatorHandler(int i) throws IOException{ endTag(i);}



	/**
	 * The position here is objectOffset rather than offset; an objectOffset of 4095 gives 0xfff.
	 */
	@Override
	public void startPdfDictionaryParser4(int index, PdfDictionaryParser4 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the PdfDictionaryParser4 element.
	 */
	@Override
	public void endPdfDictionaryParser4(int i) throws IOException {endTag(i);}



	/**
	 * Reports a ResourceDictHandler at its offset.
	 */
	@Override
	public void startResourceDictHandler(int index, ResourceDictHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the ResourceDictHandler element through endTag.
	 */
	@Override
	public void endResourceDictHandler(int i) throws IOException {endTag(i);}



	/**
	 * Opens a PageTreeParser element with _offset from offset; 1000 gives 0x3e8.
	 */
	@Override
	public void startPageTreeParser(int index, PageTreeParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the PageTreeParser element. Elements for entries reported before this end are nested
	 * inside it.
	 */
	@Override
	public void endPageTreeParser(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset; 12345 gives 0x3039.
	 */
	@Override
	public void startArrayElementsHandler(int index, ArrayElementsHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the ArrayElementsHandler element.
	 */
	@Override
	public void endArrayElementsHandler(int i) throws IOException {endTag(i);}



	/**
	 * Opens a PdfRefOperand element with _offset from offset.
	 */
	@Override
	public void startPdfRefOperand(int index, PdfRefOperand obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the PdfRefOperand element.
	 */
	@Override
	public void endPdfRefOperand(int i) throws IOException {endTag(i);}



	/**
	 * Reports a NumberTreeParser at its offset; 48879 gives 0xbeef.
	 */
	@Override
	public void startNumberTreeParser(int index, NumberTreeParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the NumberTreeParser element.
	 */
	@Override
	public void endNumberTreeParser(int i) throws IOException {endTag(i);}



	/**
	 * Opens an ArrayState5 element carrying only _offset.
	 */
	@Override
	public void startArrayState5(int index, ArrayState5 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayState5 element.
	 */
	@Override
	public void endArrayState5(int i) throws IOException {endTag(i);}



	/**
	 * Despite the method name, the object passed in is an ArrayEndCheck, and its offset field
	 * supplies _offset.
	 */
	@Override
	public void startPdfValueParser2(int index, ArrayEndCheck obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startPdfValueParser2.
	 */
	@Override
	public void endPdfValueParser2(int i) throws IOException {endTag(i);}



	/**
	 * Reports a PageBoxHandler at its offset; 500 gives 0x1f4.
	 */
	@Override
	public void startPageBoxHandler(int index, PageBoxHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the PageBoxHandler element.
	 */
	@Override
	public void endPageBoxHandler(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset, with no further attributes.
	 */
	@Override
	public void startResourcesDictionaryTransform(int index, ResourcesDictionaryTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the ResourcesDictionaryTransform element.
	 */
	@Override
	public void endResourcesDictionaryTransform(int i) throws IOException {endTag(i);}



	/**
	 * Takes _offset from the position field; 1048576 gives 0x100000.
	 */
	@Override
	public void startTrailerDictParser(int index, TrailerDictParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the TrailerDictParser element.
	 */
	@Override
	public void endTrailerDictParser(int i) throws IOException {endTag(i);}



	/**
	 * Uses position for _offset, as startTrailerDictParser does.
	 */
	@Override
	public void startDictionaryParser(int index, DictionaryParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the DictionaryParser element through endTag.
	 */
	@Override
	public void endDictionaryParser(int i) throws IOException {endTag(i);}



	/**
	 * The position here is objectOffset; 256 gives 0x100.
	 */
	@Override
	public void startColorSpaceDictParser(int index, ColorSpaceDictParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ColorSpaceDictParser element.
	 */
	@Override
	public void endColorSpaceDictParser(int i) throws IOException {endTag(i);}



	/**
	 * Opens a PdfDictionaryElement element with _offset from offset.
	 */
	@Override
	public void startPdfDictionaryElement(int index, PdfDictionaryElement obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the PdfDictionaryElement element.
	 */
	@Override
	public void endPdfDictionaryElement(int i) throws IOException {endTag(i);}



	/**
	 * Takes _offset from startOffset; 64 gives 0x40.
	 */
	@Override
	public void startDictionaryParser6(int index, DictionaryParser6 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Ends the DictionaryParser6 element.
	 */
	@Override
	public void endDictionaryParser6(int i) throws IOException {endTag(i);}



	/**
	 * Reports a PdfInfoDictionary at its offset, with one attribute.
	 */
	@Override
	public void startPdfInfoDictionary(int index, PdfInfoDictionary obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the PdfInfoDictionary element.
	 */
	@Override
	public void endPdfInfoDictionary(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startDocInfoTransform(int index, DocInfoTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the DocInfoTransform element.
	 */
	@Override
	public void endDocInfoTransform(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset; 300 gives 0x12c.
	 */
	@Override
	public void startAnnotationTransform(int index, AnnotationTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the AnnotationTransform element.
	 */
	@Override
	public void endAnnotationTransform(int i) throws IOException {endTag(i);}



	/**
	 * Opens a DictionaryHandler5 element with _offset from offset.
	 */
	@Override
	public void startDictionaryHandler5(int index, DictionaryHandler5 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Ends the DictionaryHandler5 element.
	 */
	@Override
	public void endDictionaryHandler5(int i) throws IOException {endTag(i);}



	/**
	 * Reports an ArrayOperator at its offset; 17 gives 0x11.
	 */
	@Override
	public void startArrayOperator(int index, ArrayOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the ArrayOperator element.
	 */
	@Override
	public void endArrayOperator(int i) throws IOException {endTag(i);}



	/**
	 * Opens an ElementObject element with _offset from offset.
	 */
	@Override
	public void startElementObject(int index, ElementObject obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the ElementObject element through endTag.
	 */
	@Override
	public void endElementObject(int i) throws IOException {endTag(i);}



	/**
	 * The position here is objectOffset; 2048 gives 0x800.
	 */
	@Override
	public void startPdfDictionaryHandler2(int index, PdfDictionaryHandler2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the PdfDictionaryHandler2 element.
	 */
	@Override
	public void endPdfDictionaryHandler2(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startFontDictionaryHandler(int index, FontDictionaryHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Ends the FontDictionaryHandler element. Entry elements sent since its start are nested
	 * inside it.
	 */
	@Override
	public void endFontDictionaryHandler(int i) throws IOException {endTag(i);}



	/**
	 * Opens a PdfDictionaryParser3 element with _offset from offset.
	 */
	@Override
	public void startPdfDictionaryParser3(int index, PdfDictionaryParser3 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the PdfDictionaryParser3 element.
	 */
	@Override
	public void endPdfDictionaryParser3(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset; 4096 gives 0x1000.
	 */
	@Override
	public void startFontDescriptorHandler(int index, FontDescriptorHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Ends the FontDescriptorHandler element.
	 */
	@Override
	public void endFontDescriptorHandler(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset, with no other attribute.
	 */
	@Override
	public void startBoundsPairState(int index, BoundsPairState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the BoundsPairState element.
	 */
	@Override
	public void endBoundsPairState(int i) throws IOException {endTag(i);}



	/**
	 * Reports a SoftMaskParser at its offset.
	 */
	@Override
	public void startSoftMaskParser(int index, SoftMaskParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the SoftMaskParser element.
	 */
	@Override
	public void endSoftMaskParser(int i) throws IOException {endTag(i);}



	/**
	 * Opens a PdfOutlineRootParser element with _offset from offset.
	 */
	@Override
	public void startPdfOutlineRootParser(int index, PdfOutlineRootParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the PdfOutlineRootParser element.
	 */
	@Override
	public void endPdfOutlineRootParser(int i) throws IOException {endTag(i);}



	/**
	 * Reports a PdfObjectValueParser at its offset; 10 gives 0xa.
	 */
	@Override
	public void startPdfObjectValueParser(int index, PdfObjectValueParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the PdfObjectValueParser element.
	 */
	@Override
	public void endPdfObjectValueParser(int i) throws IOException {endTag(i);}



	/**
	 * Opens a PdfOutlineItemParser element with _offset from offset.
	 */
	@Override
	public void startPdfOutlineItemParser(int index, PdfOutlineItemParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the PdfOutlineItemParser element.
	 */
	@Override
	public void endPdfOutlineItemParser(int i) throws IOException {endTag(i);}



	/**
	 * The value written to _offset here is the objectNumber field, in the same 0x hex form; an
	 * objectNumber of 12 is written as 0xc.
	 */
	@Override
	public void startAnnotationDictionaryParser(int index, AnnotationDictionaryParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectNumber));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the AnnotationDictionaryParser element.
	 */
	@Override
	public void endAnnotationDictionaryParser(int i) throws IOException {endTag(i);}



	/**
	 * Opens a DictionaryTransform element with _offset from offset.
	 */
	@Override
	public void startDictionaryTransform(int index, DictionaryTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the DictionaryTransform element.
	 */
	@Override
	public void endDictionaryTransform(int i) throws IOException {endTag(i);}



	/**
	 * The object passed in is a PdfKeyedParser, and its startPos field supplies _offset; a
	 * startPos of 31 gives 0x1f.
	 */
	@Override
	public void startDictionaryHandler(int index, PdfKeyedParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startPos));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the element opened by startDictionaryHandler.
	 */
	@Override
	public void endDictionaryHandler(int i) throws IOException {endTag(i);}



	/**
	 * Reports a DictionaryBodyState at its offset.
	 */
	@Override
	public void startDictionaryBodyState(int index, DictionaryBodyState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the DictionaryBodyState element.
	 */
	@Override
	public void endDictionaryBodyState(int i) throws IOException {endTag(i);}



	/**
	 * The object passed in is a SimpleDictState, whose offset field supplies _offset.
	 */
	@Override
	public void startDictionaryElement(int index, SimpleDictState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the element opened by startDictionaryElement.
	 */
	@Override
	public void endDictionaryElement(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startDictionaryTransform2(int index, DictionaryTransform2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the DictionaryTransform2 element.
	 */
	@Override
	public void endDictionaryTransform2(int i) throws IOException {endTag(i);}



	/**
	 * Opens a DictionaryObject element with _offset from offset; 123 gives 0x7b.
	 */
	@Override
	public void startDictionaryObject(int index, DictionaryObject obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the DictionaryObject element.
	 */
	@Override
	public void endDictionaryObject(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startDecodeParamsParser(int index, DecodeParamsParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the DecodeParamsParser element.
	 */
	@Override
	public void endDecodeParamsParser(int i) throws IOException {endTag(i);}



	/**
	 * The object passed in is a DictionaryHandler, not a DictionaryHandler2, and its startOffset
	 * supplies _offset.
	 */
	@Override
	public void startDictionaryHandler2(int index, DictionaryHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" +  Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startDictionaryHandler2.
	 */
	@Override
	public void endDictionaryHandler2(int i) throws IOException {endTag(i);}



	/**
	 * Reports a BaseKeyDictionary at its offset.
	 */
	@Override
	public void startBaseKeyDictionary(int index, BaseKeyDictionary obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Closes the BaseKeyDictionary element.
	 */
	@Override
	public void endBaseKeyDictionary(int i) throws IOException {endTag(i);}



	/**
	 * The position here is objectOffset; 8192 gives 0x2000.
	 */
	@Override
	public void startStreamDictParser2(int index, StreamDictParser2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Ends the StreamDictParser2 element.
	 */
	@Override
	public void endStreamDictParser2(int i) throws IOException {endTag(i);}



	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startPdfDictionaryHandler(int index, PdfDictionaryHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Closes the PdfDictionaryHandler element.
	 */
	@Override
	public void endPdfDictionaryHandler(int i) throws IOException {endTag(i);}
	
	/**
	 * Opens a DefTransform element with _offset from startOffset; 0 gives 0x0.
	 */
	@Override
	public void startDefTransform( int element, DefTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the DefTransform element through endTag.
	 */
	@Override
	public void endDefTransform(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Uses startOffset for _offset, with no further attributes.
	 */
	@Override
	public void startDictionaryParser3( int element, DictionaryParser3 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the DictionaryParser3 element.
	 */
	@Override
	public void endDictionaryParser3(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Reports an AcroFormDictState at its offset.
	 */
	@Override
	public void startAcroFormDictState( int element, AcroFormDictState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Ends the AcroFormDictState element.
	 */
	@Override
	public void endAcroFormDictState(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Opens a DictionaryState3 element with _offset from offset; 4660 gives 0x1234.
	 */
	@Override
	public void startDictionaryState3( int element, DictionaryState3 vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Closes the DictionaryState3 element.
	 */
	@Override
	public void endDictionaryState3(int el) throws IOException {
		endTag(el);
	}
	
	/**
	 * The object passed in is an ActionDictParser, and its streamOffset supplies _offset.
	 */
	@Override
	public void startFormDictionaryElement( int element, ActionDictParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.streamOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Ends the element opened by startFormDictionaryElement.
	 */
	@Override
	public void endFormDictionaryElement(int el) throws IOException {
		endTag(el);
	}


	/**
	 * Reports an AppearanceCharacteristicsParser at its offset.
	 */
	@Override
	public void startAppearanceCharacteristicsParser( int element, AppearanceCharacteristicsParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the AppearanceCharacteristicsParser element.
	 */
	@Override
	public void endAppearanceCharacteristicsParser(int el) throws IOException {
		endTag(el);
	}
	/**
	 * The object passed in is a CtGroupChrType, whose offset field supplies _offset.
	 */
	@Override
	public void startEntryDictionaryElement( int element, CtGroupChrType vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the element opened by startEntryDictionaryElement.
	 */
	@Override
	public void endEntryDictionaryElement(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a PdfEncryptionDictState element with _offset from offset.
	 */
	@Override
	public void startPdfEncryptionDictState( int element, PdfEncryptionDictState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the PdfEncryptionDictState element.
	 */
	@Override
	public void endPdfEncryptionDictState(int el) throws IOException {
		endTag(el);
	}
	
	/**
	 * Uses startOffset for _offset; 1024 gives 0x400.
	 */
	@Override
	public void startUriTransform( int element, UriTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the UriTransform element.
	 */
	@Override
	public void endUriTransform(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Reports an ArrayTransform at its offset.
	 */
	@Override
	public void startArrayTransform( int element, ArrayTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the ArrayTransform element.
	 */
	@Override
	public void endArrayTransform(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Takes _offset from startPos.
	 */
	@Override
	public void startOptionalArrayState( int element, OptionalArrayState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startPos ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the OptionalArrayState element.
	 */
	@Override
	public void endOptionalArrayState(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a GraphicsStateOperator element with _offset from offset.
	 */
	@Override
	public void startGraphicsStateOperator( int element,	GraphicsStateOperator vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}	

	/**
	 * Closes the GraphicsStateOperator element.
	 */
	@Override
	public void endGraphicsStateOperator(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Adds an attribute named index after _offset, carrying the kind field as decimal text; a kind
	 * of 3 reads 3.
	 */
	@Override
	public void startImageMaskTransform( int element,	ImageMaskTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			attributes.addAttribute( "", "index", "index", "CDATA", 
					new String(Helper.limitToXmlChars(String.valueOf(vt.kind)))  );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the ImageMaskTransform element.
	 */
	@Override
	public void endImageMaskTransform(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Takes _offset from streamOffset and adds Value from token.toString(), so Value is attribute
	 * index 1.
	 */
	@Override
	public void startReferenceParser( int element,	ReferenceParser vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.streamOffset ) );
			attributes.addAttribute( "", "Value", "Value", "CDATA", 
			new String(Helper.limitToXmlChars( vt.token.toString()))  );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}	
	/**
	 * Closes the ReferenceParser element.
	 */
	@Override
	public void endReferenceParser(int el) throws IOException {
		endTag(el);
	}
	
	/**
	 * Reports an ImageDictionaryParser at its offset; 999 gives 0x3e7.
	 */
	@Override
	public void startImageDictionaryParser( int element,	ImageDictionaryParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}	
	/**
	 * Ends the ImageDictionaryParser element.
	 */
	@Override
	public void endImageDictionaryParser(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startPdfDictionaryNode( int element, PdfDictionaryNode vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Closes the PdfDictionaryNode element.
	 */
	@Override
	public void endPdfDictionaryNode(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a TypeKeyDictionary element with _offset from offset.
	 */
	@Override
	public void startTypeKeyDictionary( int element, TypeKeyDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Ends the TypeKeyDictionary element.
	 */
	@Override
	public void endTypeKeyDictionary(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startDictionaryEntriesState( int element, DictionaryEntriesState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Closes the DictionaryEntriesState element.
	 */
	@Override
	public void endDictionaryEntriesState(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Reports a PdfOptionalContentTransform at its offset.
	 */
	@Override
	public void startPdfOptionalContentTransform( int element, PdfOptionalContentTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the PdfOptionalContentTransform element.
	 */
	@Override
	public void endPdfOptionalContentTransform(int el) throws IOException {
		endTag(el);
	}

	/**
	 * The object passed in is a DictionaryHandler2, whose offset field supplies _offset.
	 */
	@Override
	public void startDictionaryHandler6( int element, DictionaryHandler2 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by startDictionaryHandler6.
	 */
	@Override
	public void endDictionaryHandler6(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a TypedDictionaryTransform element with _offset from offset.
	 */
	@Override
	public void startTypedDictionaryTransform( int element, TypedDictionaryTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Ends the TypedDictionaryTransform element.
	 */
	@Override
	public void endTypedDictionaryTransform(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Reports an OcConfigHandler at its offset; 77 gives 0x4d.
	 */
	@Override
	public void startOcConfigHandler( int element, OcConfigHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Closes the OcConfigHandler element.
	 */
	@Override
	public void endOcConfigHandler(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a CatalogTransform element with _offset from offset.
	 */
	@Override
	public void startCatalogTransform( int element,	CatalogTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Ends the CatalogTransform element.
	 */
	@Override
	public void endCatalogTransform(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Reports a CreatorSubtypeDictionary at its offset.
	 */
	@Override
	public void startCreatorSubtypeDictionary( int element, CreatorSubtypeDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the CreatorSubtypeDictionary element.
	 */
	@Override
	public void endCreatorSubtypeDictionary(int el) throws IOException {
		endTag(el);
	}
	
	/**
	 * Opens a LanguageDictionaryHandler element with _offset from offset.
	 */
	@Override
	public void startLanguageDictionaryHandler( int element, LanguageDictionaryHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Ends the LanguageDictionaryHandler element.
	 */
	@Override
	public void endLanguageDictionaryHandler(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startExportStateHandler( int element, ExportStateHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Closes the ExportStateHandler element.
	 */
	@Override
	public void endExportStateHandler(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Takes _offset from startPos; 200 gives 0xc8.
	 */
	@Override
	public void startRangeDictionaryHandler( int element, RangeDictionaryHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startPos ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Ends the RangeDictionaryHandler element.
	 */
	@Override
	public void endRangeDictionaryHandler(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Reports an AnnotationDictState at its offset.
	 */
	@Override
	public void startAnnotationDictState( int element, AnnotationDictState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Closes the AnnotationDictState element.
	 */
	@Override
	public void endAnnotationDictState(int el) throws IOException {
		endTag(el);
	}

	/**
	 * As in startAnnotationDictionaryParser, _offset carries the objectNumber field in 0x hex; 255
	 * gives 0xff.
	 */
	@Override
	public void startViewStateParser( int element, ViewStateParser vt ) throws IOException
	{

		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.objectNumber ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Ends the ViewStateParser element.
	 */
	@Override
	public void endViewStateParser(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Closes the element for the given index through endTag; like the other end callbacks, it
	 * sends only the element name.
	 */
	@Override
	public void endDictionaryParser5(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a PdfSubtypeDictionary element with _offset from offset.
	 */
	@Override
	public void startPdfSubtypeDictionary( int element, PdfSubtypeDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the PdfSubtypeDictionary element.
	 */
	@Override
	public void endPdfSubtypeDictionary(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Takes _offset from streamOffset.
	 */
	@Override
	public void startDictionaryParser2( int element, DictionaryParser2 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.streamOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the DictionaryParser2 element.
	 */
	@Override
	public void endDictionaryParser2(int el) throws IOException {
		endTag(el);
	}
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startSubtypeDictHandler( int element, SubtypeDictHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the SubtypeDictHandler element.
	 */
	@Override
	public void endSubtypeDictHandler(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Reports a SubtypeDictionary at its offset; 16 gives 0x10.
	 */
	@Override
	public void startSubtypeDictionary( int element, SubtypeDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the SubtypeDictionary element.
	 */
	@Override
	public void endSubtypeDictionary(int el) throws IOException {
		endTag(el);
	}


	
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startSubtypeDictionaryTransform( int element, SubtypeDictionaryTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the SubtypeDictionaryTransform element.
	 */
	@Override
	public void endSubtypeDictionaryTransform(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a PdfActionsTransform element with _offset from offset.
	 */
	@Override
	public void startPdfActionsTransform( int element, PdfActionsTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the PdfActionsTransform element.
	 */
	@Override
	public void endPdfActionsTransform(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Reports a HalftoneParser at its offset.
	 */
	@Override
	public void startHalftoneParser( int element, HalftoneParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset  )	);
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the HalftoneParser element.
	 */
	@Override
	public void endHalftoneParser(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a LabelTransform element with _offset from offset.
	 */
	@Override
	public void startLabelTransform( int element,	LabelTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the LabelTransform element.
	 */
	@Override
	public void endLabelTransform(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Uses startOffset for _offset; 50 gives 0x32.
	 */
	@Override
	public void startSimpleDictionaryParser( int element, SimpleDictionaryParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the SimpleDictionaryParser element.
	 */
	@Override
	public void endSimpleDictionaryParser(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Takes _offset from startOffset and adds Key from token.toString(), so Key is attribute index
	 * 1.
	 */
	@Override
	public void startArrayHandler5( int element, ArrayHandler5 vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			attributes.addAttribute( "", "Key", "Key", "CDATA", 
					new String(Helper.limitToXmlChars(vt.token.toString()))  );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Closes the ArrayHandler5 element.
	 */
	@Override
	public void endArrayHandler5(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Reports an InfoDictionaryHandler at its offset.
	 */
	@Override
	public void startInfoDictionaryHandler( int element, InfoDictionaryHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the InfoDictionaryHandler element.
	 */
	@Override
	public void endInfoDictionaryHandler(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a MarkedContentTransform element with _offset from offset.
	 */
	@Override
	public void startMarkedContentTransform( int element, MarkedContentTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes the MarkedContentTransform element.
	 */
	@Override
	public void endMarkedContentTransform(int el) throws IOException {
		endTag(el);
	}
	
	/**
	 * Reports a StructTreeRootParser at its offset; 4097 gives 0x1001.
	 */
	@Override
	public void startStructTreeRootParser( int element, StructTreeRootParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Ends the StructTreeRootParser element.
	 */
	@Override
	public void endStructTreeRootParser(int el) throws IOException {
		endTag(el);
	}

	/**
	 * Opens a TrailerDictState element with _offset from offset.
	 */
	@Override
	public void startTrailerDictState( int element, TrailerDictState vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}


    /**
     * Closes the TrailerDictState element through endTag.
     */
    @Override
    public void endTrailerDictState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The position here is objectOffset.
     */
    @Override
    public void startCryptFilterDictParser( int elementType, CryptFilterDictParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.objectOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the CryptFilterDictParser element.
     */
    @Override
    public void endCryptFilterDictParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a CryptFilterParser at its offset.
     */
    @Override
    public void startCryptFilterParser( int elementType, CryptFilterParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the CryptFilterParser element.
     */
    @Override
    public void endCryptFilterParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset; 100 gives 0x64.
     */
    @Override
    public void startDictionaryStartState( int elementType, DictionaryStartState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the DictionaryStartState element.
     */
    @Override
    public void endDictionaryStartState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens an ActionDictionaryHandler element with _offset from offset.
     */
    @Override
    public void startActionDictionaryHandler( int elementType, ActionDictionaryHandler leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the ActionDictionaryHandler element.
     */
    @Override
    public void endActionDictionaryHandler( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a PdfTypeDictionary at its offset.
     */
    @Override
    public void startPdfTypeDictionary( int elementType, PdfTypeDictionary leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the PdfTypeDictionary element.
     */
    @Override
    public void endPdfTypeDictionary( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startPlainDictionaryParser( int elementType, PlainDictionaryParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the PlainDictionaryParser element.
     */
    @Override
    public void endPlainDictionaryParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a TypedDictionaryOperator element with _offset from offset.
     */
    @Override
    public void startTypedDictionaryOperator( int elementType, TypedDictionaryOperator leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the TypedDictionaryOperator element.
     */
    @Override
    public void endTypedDictionaryOperator( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Takes _offset from position; 512 gives 0x200.
     */
    @Override
    public void startDictionaryState4( int elementType, DictionaryState4 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.position));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the DictionaryState4 element.
     */
    @Override
    public void endDictionaryState4( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a TypedDictState at its offset.
     */
    @Override
    public void startTypedDictState( int elementType, TypedDictState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the TypedDictState element.
     */
    @Override
    public void endTypedDictState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a ResourceDictionaryElement element with _offset from offset.
     */
    @Override
    public void startResourceDictionaryElement( int elementType, ResourceDictionaryElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the ResourceDictionaryElement element.
     */
    @Override
    public void endResourceDictionaryElement( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startResourceDictHandler2( int elementType, ResourceDictHandler2 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the ResourceDictHandler2 element.
     */
    @Override
    public void endResourceDictHandler2( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The position here is objectOffset; 123 gives 0x7b.
     */
    @Override
    public void startDictionaryStep( int elementType, DictionaryStep leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.objectOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the DictionaryStep element.
     */
    @Override
    public void endDictionaryStep( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Takes _offset from startPosition.
     */
    @Override
    public void startStreamDictionaryParser2( int elementType, StreamDictionaryParser2 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startPosition));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the StreamDictionaryParser2 element.
     */
    @Override
    public void endStreamDictionaryParser2( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The object passed in is a CtCharType, whose offset field supplies _offset.
     */
    @Override
    public void startStreamDictionaryElement( int elementType, CtCharType leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the element opened by startStreamDictionaryElement.
     */
    @Override
    public void endStreamDictionaryElement( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a StreamDictionaryParser at its offset.
     */
    @Override
    public void startStreamDictionaryParser( int elementType, StreamDictionaryParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the StreamDictionaryParser element.
     */
    @Override
    public void endStreamDictionaryParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset; 65535 gives 0xffff.
     */
    @Override
    public void startPdfStreamDictionaryHandler( int elementType, PdfStreamDictionaryHandler leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the PdfStreamDictionaryHandler element.
     */
    @Override
    public void endPdfStreamDictionaryHandler( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens an EmbeddedFileParams element with _offset from offset.
     */
    @Override
    public void startEmbeddedFileParams( int elementType, EmbeddedFileParams leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the EmbeddedFileParams element.
     */
    @Override
    public void endEmbeddedFileParams( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startDictionaryState( int elementType, DictionaryState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the DictionaryState element.
     */
    @Override
    public void endDictionaryState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset, with no other attribute.
     */
    @Override
    public void startLayoutDictionaryHandler( int elementType, LayoutDictionaryHandler leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the LayoutDictionaryHandler element.
     */
    @Override
    public void endLayoutDictionaryHandler( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The position here is objectOffset; 1000 gives 0x3e8.
     */
    @Override
    public void startPdfDictionaryParser( int elementType, PdfDictionaryParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.objectOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the PdfDictionaryParser element.
     */
    @Override
    public void endPdfDictionaryParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startFileSpecDictionaryParser( int elementType, FileSpecDictionaryParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the FileSpecDictionaryParser element.
     */
    @Override
    public void endFileSpecDictionaryParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Takes _offset from position.
     */
    @Override
    public void startFileSpecState( int elementType, FileSpecState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.position));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the FileSpecState element.
     */
    @Override
    public void endFileSpecState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a VersionDictParser at its offset.
     */
    @Override
    public void startVersionDictParser( int elementType, VersionDictParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the VersionDictParser element.
     */
    @Override
    public void endVersionDictParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset; 31 gives 0x1f.
     */
    @Override
    public void startImageDictionaryTransform( int elementType, ImageDictionaryTransform leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the ImageDictionaryTransform element.
     */
    @Override
    public void endImageDictionaryTransform( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startDocumentDictionaryParser( int elementType, DocumentDictionaryParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the DocumentDictionaryParser element.
     */
    @Override
    public void endDocumentDictionaryParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Takes _offset from position.
     */
    @Override
    public void startCatalogDictParser( int elementType, CatalogDictParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.position));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the CatalogDictParser element.
     */
    @Override
    public void endCatalogDictParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a PageObjectDictParser element with _offset from offset.
     */
    @Override
    public void startPageObjectDictParser( int elementType, PageObjectDictParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the PageObjectDictParser element.
     */
    @Override
    public void endPageObjectDictParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Takes _offset from position; 300 gives 0x12c.
     */
    @Override
    public void startPanoseDictionary( int elementType, PanoseDictionary leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.position));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the PanoseDictionary element.
     */
    @Override
    public void endPanoseDictionary( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a ViewerPreferencesTransform at its offset.
     */
    @Override
    public void startViewerPreferencesTransform( int elementType, ViewerPreferencesTransform leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the ViewerPreferencesTransform element.
     */
    @Override
    public void endViewerPreferencesTransform( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a CalRgbParser element with _offset from offset.
     */
    @Override
    public void startCalRgbParser( int elementType, CalRgbParser leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the CalRgbParser element.
     */
    @Override
    public void endCalRgbParser( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a ColorantsOperator at its offset.
     */
    @Override
    public void startColorantsOperator( int elementType, ColorantsOperator leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the ColorantsOperator element.
     */
    @Override
    public void endColorantsOperator( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The object passed in is a StreamDictState3, whose offset field supplies _offset.
     */
    @Override
    public void startColorDictionaryElement( int elementType, StreamDictState3 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the element opened by startColorDictionaryElement.
     */
    @Override
    public void endColorDictionaryElement( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a StreamDictionaryHandler2 element with _offset from offset.
     */
    @Override
    public void startStreamDictionaryHandler2( int elementType, StreamDictionaryHandler2 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the StreamDictionaryHandler2 element.
     */
    @Override
    public void endStreamDictionaryHandler2( int elementType) throws IOException{
        endTag( elementType);
    }

	/**
	 * Reports a DictionaryHandler3 at its offset; 4096 gives 0x1000.
	 */
	@Override
	public void startDictionaryHandler3( int element, DictionaryHandler3 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.names[element],PdfTransform.names[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}


    /**
     * Closes the DictionaryHandler3 element.
     */
    @Override
    public void endDictionaryHandler3( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Adds Key from header.toString() after _offset, so Key is attribute index 1.
     */
    @Override
    public void startHeaderState( int elementType, HeaderState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));
            attributes.addAttribute("", "Key", "Key", "CDATA", new String(Helper.limitToXmlChars(leaf.header.toString())));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the HeaderState element.
     */
    @Override
    public void endHeaderState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startOptionalContentDictionaryTransform( int elementType, OptionalContentDictionaryTransform leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the OptionalContentDictionaryTransform element.
     */
    @Override
    public void endOptionalContentDictionaryTransform( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a DictionaryOperator element with _offset from offset.
     */
    @Override
    public void startDictionaryOperator( int elementType, DictionaryOperator leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the DictionaryOperator element.
     */
    @Override
    public void endDictionaryOperator( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a StreamDictionaryHandler at its offset.
     */
    @Override
    public void startStreamDictionaryHandler( int elementType, StreamDictionaryHandler leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the StreamDictionaryHandler element.
     */
    @Override
    public void endStreamDictionaryHandler( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Uses startOffset for _offset; 2048 gives 0x800.
     */
    @Override
    public void startStreamDictionaryParser3( int elementType, StreamDictionaryParser3 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.startOffset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the StreamDictionaryParser3 element.
     */
    @Override
    public void endStreamDictionaryParser3( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The object passed in is an XRefStreamDictionary, and its offset field supplies _offset.
     */
    @Override
    public void startStreamArrayElement( int elementType, XRefStreamDictionary leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the element opened by startStreamArrayElement.
     */
    @Override
    public void endStreamArrayElement( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a PdfArrayParseState element with _offset from offset.
     */
    @Override
    public void startPdfArrayParseState( int elementType, PdfArrayParseState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the PdfArrayParseState element.
     */
    @Override
    public void endPdfArrayParseState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a PdfDictionaryState at its offset.
     */
    @Override
    public void startPdfDictionaryState( int elementType, PdfDictionaryState leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the PdfDictionaryState element.
     */
    @Override
    public void endPdfDictionaryState( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens a StreamDictState2 element with _offset from offset; 10 gives 0xa.
     */
    @Override
    public void startStreamDictState2( int elementType, StreamDictState2 leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Ends the StreamDictState2 element.
     */
    @Override
    public void endStreamDictState2( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Reports a StreamDictHandler at its offset.
     */
    @Override
    public void startStreamDictHandler( int elementType, StreamDictHandler leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.names[elementType], PdfTransform.names[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes the StreamDictHandler element.
     */
    @Override
    public void endStreamDictHandler( int elementType) throws IOException{
        endTag( elementType);
    }

	/**
	 * Opens a DecodeParmsDictionary element with _offset from offset.
	 */
	@Override
	public void startDecodeParmsDictionary(int key, DecodeParmsDictionary decodeParms) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(decodeParms.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the DecodeParmsDictionary element.
	 */
	@Override
	public void endDecodeParmsDictionary(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from startPos; 17 gives 0x11.
	 */
	@Override
	public void startOutputIntentDictState(int key, OutputIntentDictState outputIntent) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(outputIntent.startPos));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the OutputIntentDictState element.
	 */
	@Override
	public void endOutputIntentDictState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports a TrailerDictHandler at its offset.
	 */
	@Override
	public void startTrailerDictHandler(int key, TrailerDictHandler trailer) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(trailer.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the TrailerDictHandler element.
	 */
	@Override
	public void endTrailerDictHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a PdfDictionaryParser2 element with _offset from offset.
	 */
	@Override
	public void startPdfDictionaryParser2(int key, PdfDictionaryParser2 dictionaryParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryParser.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the PdfDictionaryParser2 element.
	 */
	@Override
	public void endPdfDictionaryParser2(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startDictionaryState2(int key, DictionaryState2 dictionaryState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryState.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the DictionaryState2 element.
	 */
	@Override
	public void endDictionaryState2(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports a DictionaryOperator2 at its offset; 200 gives 0xc8.
	 */
	@Override
	public void startDictionaryOperator2(int key, DictionaryOperator2 dictionaryOperator) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryOperator.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the DictionaryOperator2 element.
	 */
	@Override
	public void endDictionaryOperator2(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from position.
	 */
	@Override
	public void startKeyedDictionaryParser(int key, KeyedDictionaryParser keyedParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(keyedParser.position));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the KeyedDictionaryParser element.
	 */
	@Override
	public void endKeyedDictionaryParser(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startStreamHandler(int key, StreamHandler streamHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(streamHandler.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the StreamHandler element.
	 */
	@Override
	public void endStreamHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a DictionaryBody element with _offset from offset.
	 */
	@Override
	public void startDictionaryBody(int key, DictionaryBody dictionaryBody) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryBody.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the DictionaryBody element.
	 */
	@Override
	public void endDictionaryBody(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports a StreamDictParser at its offset.
	 */
	@Override
	public void startStreamDictParser(int key, StreamDictParser streamDictParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(streamDictParser.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the StreamDictParser element.
	 */
	@Override
	public void endStreamDictParser(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset; 8192 gives 0x2000.
	 */
	@Override
	public void startDictionaryStartTransform(int key, DictionaryStartTransform dictionaryStart) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryStart.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the DictionaryStartTransform element.
	 */
	@Override
	public void endDictionaryStartTransform(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startStartDictionaryHandler(int key, StartDictionaryHandler startDictionary) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(startDictionary.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the StartDictionaryHandler element.
	 */
	@Override
	public void endStartDictionaryHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a DictionaryHandler4 element with _offset from offset.
	 */
	@Override
	public void startDictionaryHandler4(int key, DictionaryHandler4 dictionaryHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(dictionaryHandler.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the DictionaryHandler4 element.
	 */
	@Override
	public void endDictionaryHandler4(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from startPosition.
	 */
	@Override
	public void startFillAlphaOperator(int key, FillAlphaOperator fillAlpha) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(fillAlpha.startPosition));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the FillAlphaOperator element.
	 */
	@Override
	public void endFillAlphaOperator(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from position; 4660 gives 0x1234.
	 */
	@Override
	public void startCMapEncodingState(int key, CMapEncodingState cmapEncoding) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(cmapEncoding.position));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the CMapEncodingState element.
	 */
	@Override
	public void endCMapEncodingState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Also reports the encoding name as an {@code EncodingName} attribute.
	 */
	@Override
	public void startIccProfileState(int key, IccProfileState iccProfile) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(iccProfile.startPos));
		    // EncodingName follows _offset, which here comes from startPos, so it is attribute
		    // index 1. Its text is the token's toString result passed through
		    // Helper.limitToXmlChars.
		    attributes.addAttribute("", "EncodingName", "EncodingName", "CDATA",
		            new String(Helper.limitToXmlChars(iccProfile.token.toString())));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the IccProfileState element.
	 */
	@Override
	public void endIccProfileState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports an EmptyValueParser at its offset.
	 */
	@Override
	public void startEmptyValueParser(int key, EmptyValueParser emptyValue) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(emptyValue.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the EmptyValueParser element.
	 */
	@Override
	public void endEmptyValueParser(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a FilterState element with _offset from offset.
	 */
	@Override
	public void startFilterState(int key, FilterState filter) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(filter.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the FilterState element.
	 */
	@Override
	public void endFilterState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from position.
	 */
	@Override
	public void startNamedObjectParser(int key, NamedObjectParser namedObject) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(namedObject.position));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the NamedObjectParser element.
	 */
	@Override
	public void endNamedObjectParser(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset; 999 gives 0x3e7.
	 */
	@Override
	public void startContentLoopParser(int key, ContentLoopParser contentLoop) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(contentLoop.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the ContentLoopParser element.
	 */
	@Override
	public void endContentLoopParser(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Also reports the description of the mapped id as a {@code MappedID} attribute.
	 */
	@Override
	public void startObjectState(int key, ObjectState objectState) throws IOException {
		// Clearing the shared attributes first makes _offset and MappedID the only two attributes
		// sent. The offset comes from the offset field; 123 gives 0x7b.
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(objectState.offset));
		    // MappedID is added after _offset, so it is attribute index 1. A null factory throws
		    // a NullPointerException that this catch does not handle, and then no start element is
		    // reported.
		    attributes.addAttribute("", "MappedID", "MappedID", "CDATA",
		            new String(Helper.limitToXmlChars(objectState.factory.getDescription())));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the ObjectState element.
	 */
	@Override
	public void endObjectState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports a BlendModeOperator at its offset.
	 */
	@Override
	public void startBlendModeOperator(int key, BlendModeOperator blendMode) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(blendMode.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the BlendModeOperator element.
	 */
	@Override
	public void endBlendModeOperator(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a StreamHandler3 element with _offset from offset.
	 */
	@Override
	public void startStreamHandler3(int key, StreamHandler3 streamHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(streamHandler.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the StreamHandler3 element.
	 */
	@Override
	public void endStreamHandler3(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Also reports the key as a {@code Key} attribute.
	 */
	@Override
	public void startColorSpaceTransform(int key, ColorSpaceTransform colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(colorSpace.offset));
		    // The Key text is the token's toString result passed through Helper.limitToXmlChars,
		    // placed at attribute index 1 after _offset.
		    attributes.addAttribute("", "Key", "Key", "CDATA", new String(Helper.limitToXmlChars(colorSpace.token.toString())));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the ColorSpaceTransform element.
	 */
	@Override
	public void endColorSpaceTransform(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startColorSpaceHandler(int key, ColorSpaceHandler colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(colorSpace.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the ColorSpaceHandler element.
	 */
	@Override
	public void endColorSpaceHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports an OperandArrayHandler at its offset; 16 gives 0x10.
	 */
	@Override
	public void startOperandArrayHandler(int key, OperandArrayHandler operandArray) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(operandArray.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the OperandArrayHandler element.
	 */
	@Override
	public void endOperandArrayHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * The position here is tokenStart.
	 */
	@Override
	public void startColorSpaceTransform2(int key, ColorSpaceTransform2 colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(colorSpace.tokenStart));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the ColorSpaceTransform2 element.
	 */
	@Override
	public void endColorSpaceTransform2(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from position.
	 */
	@Override
	public void startOptionalValue(int key, OptionalValue optionalValue) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(optionalValue.position));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the OptionalValue element.
	 */
	@Override
	public void endOptionalValue(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a PassThroughOperator element with _offset from offset.
	 */
	@Override
	public void startPassThroughOperator(int key, PassThroughOperator passThrough) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(passThrough.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the PassThroughOperator element.
	 */
	@Override
	public void endPassThroughOperator(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset; 256 gives 0x100.
	 */
	@Override
	public void startPairTransform(int key, PairTransform pair) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                        + Long.toHexString(pair.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the PairTransform element.
	 */
	@Override
	public void endPairTransform(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports a TextStateOperand at its offset.
	 */
	@Override
	public void startTextStateOperand(int key, TextStateOperand text) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(text.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the TextStateOperand element.
	 */
	@Override
	public void endTextStateOperand(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a TextMatrixOperator element with _offset from offset.
	 */
	@Override
	public void startTextMatrixOperator(int key, TextMatrixOperator text) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(text.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the TextMatrixOperator element.
	 */
	@Override
	public void endTextMatrixOperator(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from startPos.
	 */
	@Override
	public void startColorSpaceState(int key, ColorSpaceState colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.startPos));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the ColorSpaceState element.
	 */
	@Override
	public void endColorSpaceState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset, from an ArrayHandler4.
	 */
	@Override
	public void startArrayHandler4(int key, ArrayHandler4 colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the ArrayHandler4 element.
	 */
	@Override
	public void endArrayHandler4(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset; 48879 gives 0xbeef.
	 */
	@Override
	public void startPdfArrayHandler(int key, PdfArrayHandler arrayHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(arrayHandler.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the PdfArrayHandler element.
	 */
	@Override
	public void endPdfArrayHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * The position here is tokenStart.
	 */
	@Override
	public void startLineParamTransform(int key, LineParamTransform colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.tokenStart));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the LineParamTransform element.
	 */
	@Override
	public void endLineParamTransform(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a NumberArrayState element with _offset from offset.
	 */
	@Override
	public void startNumberArrayState(int key, NumberArrayState colorSpace) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(colorSpace.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the NumberArrayState element.
	 */
	@Override
	public void endNumberArrayState(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Takes _offset from position.
	 */
	@Override
	public void startArrayValue(int key, ArrayValue arrayParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(arrayParser.position));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the ArrayValue element.
	 */
	@Override
	public void endArrayValue(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports a PdfArrayElement at its offset.
	 */
	@Override
	public void startPdfArrayElement(int key, PdfArrayElement outState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(outState.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the PdfArrayElement element.
	 */
	@Override
	public void endPdfArrayElement(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a ValueHandler element with _offset from offset; 50 gives 0x32.
	 */
	@Override
	public void startValueHandler(int key, ValueHandler valueHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(valueHandler.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the ValueHandler element.
	 */
	@Override
	public void endValueHandler(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Reports an ArrayObject at its offset.
	 */
	@Override
	public void startArrayObject(int key, ArrayObject arrayHandler) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(arrayHandler.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayObject element.
	 */
	@Override
	public void endArrayObject(int key) throws IOException {
		endTag(key);
	}

	/**
	 * The object passed in is a PdfTitleParser, and its offset field supplies _offset.
	 */
	@Override
	public void startPdfDictionaryParser2b(int key, PdfTitleParser titleParser) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(titleParser.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startPdfDictionaryParser2b.
	 */
	@Override
	public void endPdfDictionaryParser2b(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Opens a MatrixOperand element with _offset from offset.
	 */
	@Override
	public void startMatrixOperand(int key, MatrixOperand matrix) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(matrix.offset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}

	/**
	 * Ends the MatrixOperand element.
	 */
	@Override
	public void endMatrixOperand(int key) throws IOException {
		endTag(key);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startValueReferenceState(int key, ValueReferenceState valRefState) throws IOException {
		try {
		    attributes.clear();
		    attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
		                          + Long.toHexString(valRefState.startOffset));
		    contentHandler.startElement("", PdfTransform.names[key], PdfTransform.names[key], attributes);
		} catch (SAXException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Closes the ValueReferenceState element.
	 */
	@Override
	public void endValueReferenceState(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * The object passed in is a PdfValueNode, and its objectOffset supplies _offset; 1024 gives
	 * 0x400.
	 */
	@Override
	public void startOperatorElement(int index, PdfValueNode obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startOperatorElement.
	 */
	@Override
	public void endOperatorElement(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * The position here is objectOffset.
	 */
	@Override
	public void startImageOperatorParser(int index, ImageOperatorParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the ImageOperatorParser element.
	 */
	@Override
	public void endImageOperatorParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a NamedOpHandler at its offset.
	 */
	@Override
	public void startNamedOpHandler(int index, NamedOpHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the NamedOpHandler element.
	 */
	@Override
	public void endNamedOpHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * streamRef is chosen by a null check on value: a set value gives "A stream of bytes" and a
	 * null one gives "An invalid stream". The stream's data is not written.
	 */
	@Override
	public void startStreamDataHandler(int index, StreamDataHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.value == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the StreamDataHandler element.
	 */
	@Override
	public void endStreamDataHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens an ArrayHandler3 element with _offset from offset.
	 */
	@Override
	public void startArrayHandler3(int index, ArrayHandler3 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayHandler3 element.
	 */
	@Override
	public void endArrayHandler3(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a SeekOperator at its offset; 77 gives 0x4d.
	 */
	@Override
	public void startSeekOperator(int index, SeekOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the SeekOperator element.
	 */
	@Override
	public void endSeekOperator(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset and tests output for null to pick one of the two fixed
	 * streamRef texts.
	 */
	@Override
	public void startStreamPositionParser(int index, StreamPositionParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.output == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the StreamPositionParser element.
	 */
	@Override
	public void endStreamPositionParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Takes _offset from position, and streamRef from a null test on resolved; an unresolved
	 * reference reads "An invalid stream".
	 */
	@Override
	public void startIndirectReference(int index, IndirectReference obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.resolved == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the IndirectReference element.
	 */
	@Override
	public void endIndirectReference(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens a PdfStreamElement element with _offset from offset.
	 */
	@Override
	public void startPdfStreamElement(int index, PdfStreamElement obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the PdfStreamElement element.
	 */
	@Override
	public void endPdfStreamElement(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * The object passed in is a PositionRestoreOperator. Its offset gives _offset, and a null test
	 * on target picks the streamRef text.
	 */
	@Override
	public void startFilterVisitorPlaceholder(int index, PositionRestoreOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.target == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startFilterVisitorPlaceholder.
	 */
	@Override
	public void endFilterVisitorPlaceholder(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * streamRef here depends on whether the stream field is null; _offset comes from offset.
	 */
	@Override
	public void startPdfStreamParseState(int index, PdfStreamParseState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.stream == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the PdfStreamParseState element.
	 */
	@Override
	public void endPdfStreamParseState(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset and tests parentObject for null to choose the streamRef text.
	 */
	@Override
	public void startObjectStartTransform(int index, ObjectStartTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.parentObject == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the ObjectStartTransform element.
	 */
	@Override
	public void endObjectStartTransform(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a SequenceTransform at its offset.
	 */
	@Override
	public void startSequenceTransform(int index, SequenceTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the SequenceTransform element.
	 */
	@Override
	public void endSequenceTransform(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * After _offset, taken from position, come o from count and objectOffsetFromFirst from flags,
	 * both in decimal. A flags value of 40 reads 40, not 0x28.
	 */
	@Override
	public void startIntPairParser(int index, IntPairParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			attributes.addAttribute("", "o", "o", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(obj.count))));
			attributes.addAttribute("", "objectOffsetFromFirst", "objectOffsetFromFirst", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(obj.flags))));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the IntPairParser element.
	 */
	@Override
	public void endIntPairParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startTokenValueParser(int index, TokenValueParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the TokenValueParser element.
	 */
	@Override
	public void endTokenValueParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * streamRef is picked by a null test on dataStream; _offset comes from offset.
	 */
	@Override
	public void startStreamContentHandler(int index, StreamContentHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.dataStream == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the StreamContentHandler element.
	 */
	@Override
	public void endStreamContentHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * As in startObjectStartTransform, a null test on parentObject picks the streamRef text, but
	 * _offset comes from offset here.
	 */
	@Override
	public void startObjectSeekParser(int index, ObjectSeekParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.parentObject == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ObjectSeekParser element.
	 */
	@Override
	public void endObjectSeekParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Takes _offset from startPos and streamRef from a null test on value.
	 */
	@Override
	public void startStreamOffsetState(int index, StreamOffsetState obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startPos));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.value == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the StreamOffsetState element.
	 */
	@Override
	public void endStreamOffsetState(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens an ArrayValueParser2 element with _offset from offset.
	 */
	@Override
	public void startArrayValueParser2(int index, ArrayValueParser2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayValueParser2 element.
	 */
	@Override
	public void endArrayValueParser2(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a SimpleOperandParser at its offset; 100 gives 0x64.
	 */
	@Override
	public void startSimpleOperandParser(int index, SimpleOperandParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the SimpleOperandParser element.
	 */
	@Override
	public void endSimpleOperandParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startReferenceHandler3(int index, ReferenceHandler3 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ReferenceHandler3 element.
	 */
	@Override
	public void endReferenceHandler3(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens a RecordHandler element with _offset from offset.
	 */
	@Override
	public void startRecordHandler(int index, RecordHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the RecordHandler element.
	 */
	@Override
	public void endRecordHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * streamRef here tests dataStream for null; _offset comes from offset.
	 */
	@Override
	public void startStreamHandler2(int index, StreamHandler2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.dataStream == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the StreamHandler2 element.
	 */
	@Override
	public void endStreamHandler2(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports an ObjectRefHandler at its offset.
	 */
	@Override
	public void startObjectRefHandler(int index, ObjectRefHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the ObjectRefHandler element.
	 */
	@Override
	public void endObjectRefHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens a ReferenceHandler2 element with _offset from offset; 12345 gives 0x3039.
	 */
	@Override
	public void startReferenceHandler2(int index, ReferenceHandler2 obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ReferenceHandler2 element.
	 */
	@Override
	public void endReferenceHandler2(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset and a null test on objectRef for streamRef.
	 */
	@Override
	public void startStreamBodyHandler(int index, StreamBodyHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.objectRef == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the StreamBodyHandler element.
	 */
	@Override
	public void endStreamBodyHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Takes _offset from position, and streamRef from a null test on previousValue.
	 */
	@Override
	public void startStartXrefParser(int index, StartXrefParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.position));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.previousValue == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the StartXrefParser element.
	 */
	@Override
	public void endStartXrefParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * The position here is objectOffset.
	 */
	@Override
	public void startPdfEmptyParser(int index, PdfEmptyParser obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.objectOffset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the PdfEmptyParser element.
	 */
	@Override
	public void endPdfEmptyParser(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startPdfPassThroughHandler(int index, PdfPassThroughHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the PdfPassThroughHandler element.
	 */
	@Override
	public void endPdfPassThroughHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens a PassThroughTransform element with _offset from offset.
	 */
	@Override
	public void startPassThroughTransform(int index, PassThroughTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the PassThroughTransform element.
	 */
	@Override
	public void endPassThroughTransform(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Uses startOffset for _offset and tests parent for null to choose the streamRef text.
	 */
	@Override
	public void startReferenceHandler(int index, ReferenceHandler obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startOffset));
			attributes.addAttribute("", "streamRef", "streamRef", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars((obj.parent == null) ? "An invalid stream" : "A stream of bytes")));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ReferenceHandler element.
	 */
	@Override
	public void endReferenceHandler(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a RawOperator at its offset; 0 gives 0x0.
	 */
	@Override
	public void startRawOperator(int index, RawOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the RawOperator element.
	 */
	@Override
	public void endRawOperator(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens an ArrayChecker element with _offset from offset.
	 */
	@Override
	public void startArrayChecker(int index, ArrayChecker obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayChecker element.
	 */
	@Override
	public void endArrayChecker(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a CloseFillStrokeTransform at its offset.
	 */
	@Override
	public void startCloseFillStrokeTransform(int index, CloseFillStrokeTransform obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the CloseFillStrokeTransform element.
	 */
	@Override
	public void endCloseFillStrokeTransform(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens an ArrayStartOperand element with _offset from offset.
	 */
	@Override
	public void startArrayStartOperand(int index, ArrayStartOperand obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayStartOperand element.
	 */
	@Override
	public void endArrayStartOperand(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Takes _offset from startPosition.
	 */
	@Override
	public void startCloseFillStrokeOperator(int index, CloseFillStrokeOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.startPosition));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the CloseFillStrokeOperator element.
	 */
	@Override
	public void endCloseFillStrokeOperator(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Reports a StrokeFillStarOperator at its offset.
	 */
	@Override
	public void startStrokeFillStarOperator(int index, StrokeFillStarOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the StrokeFillStarOperator element.
	 */
	@Override
	public void endStrokeFillStarOperator(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Opens a MarkedContentBeginOperator element with _offset from offset; 31 gives 0x1f.
	 */
	@Override
	public void startMarkedContentBeginOperator(int index, MarkedContentBeginOperator obj) throws IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(obj.offset));

			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the MarkedContentBeginOperator element.
	 */
	@Override
	public void endMarkedContentBeginOperator(int index) throws IOException {
		endTag(index);
	}
    
	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startInlineImageParser2(int objectNumber, InlineImageParser2 element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Ends the InlineImageParser2 element.
	 */
	@Override
	public void endInlineImageParser2(int objectNumber) throws IOException {
		endTag(objectNumber);
	}
	
	/**
	 * Adds two descriptive attributes after _offset: imageStream is set by a null test on
	 * dataStream and filteredImageStream by one on endReader. With both null the element carries
	 * "An invalid stream proxy" and "An invalid stream".
	 */
	@Override
    public void startPdfInlineImageHandler(int objectNumber, PdfInlineImageHandler element)
            throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
			attributes.addAttribute("", "imageStream", "imageStream", "CDATA",
					new String(Helper.limitToXmlChars(element.dataStream == null ? "An invalid stream proxy"
					: "A proxy for a stream of bytes representing a PDF inline image")));
			attributes.addAttribute("", "filteredImageStream", "filteredImageStream", "CDATA",
					new String(Helper.limitToXmlChars(element.endReader == null ? "An invalid stream" : "A stream of bytes")));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the PdfInlineImageHandler element.
	 */
	@Override
	public void endPdfInlineImageHandler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}
	
	/**
	 * filteredImageStream here is chosen by a null test on entry: null gives "An invalid stream",
	 * anything else "A stream of bytes". _offset comes from offset.
	 */
	@Override
    public void startPdfXrefEntryParser(int objectNumber, PdfXrefEntryParser element)
            throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
			attributes.addAttribute("", "filteredImageStream", "filteredImageStream", "CDATA",
					new String(Helper.limitToXmlChars(element.entry == null ? "An invalid stream" : "A stream of bytes")));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the PdfXrefEntryParser element.
	 */
	@Override
	public void endPdfXrefEntryParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startInlineImageParser(int objectNumber, InlineImageParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the InlineImageParser element.
	 */
	@Override
	public void endInlineImageParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Takes _offset from position; 512 gives 0x200.
	 */
	@Override
    public void startBeginMarkedContentParser(int objectNumber, BeginMarkedContentParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.position));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the BeginMarkedContentParser element.
	 */
	@Override
	public void endBeginMarkedContentParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a BeginTextOperator at its offset. Text-operator elements sent before the matching
	 * end are nested inside it.
	 */
	@Override
    public void startBeginTextOperator(int objectNumber, BeginTextOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the BeginTextOperator element.
	 */
	@Override
	public void endBeginTextOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a CompatSectionParser element with _offset from offset.
	 */
	@Override
    public void startCompatSectionParser(int objectNumber, CompatSectionParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the CompatSectionParser element.
	 */
	@Override
	public void endCompatSectionParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a CurveOperatorParser at its offset.
	 */
	@Override
    public void startCurveOperatorParser(int objectNumber, CurveOperatorParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the CurveOperatorParser element.
	 */
	@Override
	public void endCurveOperatorParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a ConcatMatrixParser element with _offset from offset; 4095 gives 0xfff.
	 */
	@Override
    public void startConcatMatrixParser(int objectNumber, ConcatMatrixParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the ConcatMatrixParser element.
	 */
	@Override
	public void endConcatMatrixParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a CsOperator at its offset.
	 */
	@Override
    public void startCsOperator(int objectNumber, CsOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the CsOperator element.
	 */
	@Override
	public void endCsOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a SetColorSpaceOperator element with _offset from offset.
	 */
	@Override
    public void startSetColorSpaceOperator(int objectNumber, SetColorSpaceOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the SetColorSpaceOperator element.
	 */
	@Override
	public void endSetColorSpaceOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startOperatorDParser(int objectNumber, OperatorDParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the OperatorDParser element.
	 */
	@Override
	public void endOperatorDParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * The object passed in is a BlockCursor, whose startPos supplies _offset.
	 */
	@Override
    public void startOpD0Handler(int objectNumber, BlockCursor element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startPos));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the element opened by startOpD0Handler.
	 */
	@Override
	public void endOpD0Handler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports an OpD1Handler at its offset.
	 */
	@Override
    public void startOpD1Handler(int objectNumber, OpD1Handler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the OpD1Handler element.
	 */
	@Override
	public void endOpD1Handler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * The position here is objectOffset; 2048 gives 0x800.
	 */
	@Override
    public void startDoOperatorParser(int objectNumber, DoOperatorParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.objectOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the DoOperatorParser element.
	 */
	@Override
	public void endDoOperatorParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * The object passed in is a DpOperatorHandler, and its startPos supplies _offset.
	 */
	@Override
    public void startMarkedContentPropertiesOperator(int objectNumber, DpOperatorHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startPos));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the element opened by startMarkedContentPropertiesOperator.
	 */
	@Override
	public void endMarkedContentPropertiesOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Takes _offset from position.
	 */
	@Override
    public void startInlineImageEnd(int objectNumber, InlineImageEnd element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.position));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the InlineImageEnd element.
	 */
	@Override
	public void endInlineImageEnd(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * The object passed in is a MarkedContentEndOperator, whose offset field supplies _offset.
	 */
	@Override
    public void startParagraphProperties(int objectNumber, MarkedContentEndOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the element opened by startParagraphProperties.
	 */
	@Override
	public void endParagraphProperties(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startEndTextOperandState(int objectNumber, EndTextOperandState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the EndTextOperandState element.
	 */
	@Override
	public void endEndTextOperandState(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a PdfExpressionElement element with _offset from offset.
	 */
	@Override
    public void startPdfExpressionElement(int objectNumber, PdfExpressionElement element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the PdfExpressionElement element.
	 */
	@Override
	public void endPdfExpressionElement(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports an OperatorHandler at its offset; 10 gives 0xa.
	 */
	@Override
    public void startOperatorHandler(int objectNumber, OperatorHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the OperatorHandler element.
	 */
	@Override
	public void endOperatorHandler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a FillOperator element with _offset from offset.
	 */
	@Override
    public void startFillOperator(int objectNumber, FillOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the FillOperator element.
	 */
	@Override
	public void endFillOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a FillStarOperator at its offset.
	 */
	@Override
    public void startFillStarOperator(int objectNumber, FillStarOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the FillStarOperator element.
	 */
	@Override
	public void endFillStarOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startGrayOpState(int objectNumber, GrayOpState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the GrayOpState element.
	 */
	@Override
	public void endGrayOpState(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a SetGrayOperator element with _offset from offset.
	 */
	@Override
    public void startSetGrayOperator(int objectNumber, SetGrayOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the SetGrayOperator element.
	 */
	@Override
	public void endSetGrayOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a GraphicsStateHandler at its offset; 1000 gives 0x3e8.
	 */
	@Override
    public void startGraphicsStateHandler(int objectNumber, GraphicsStateHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the GraphicsStateHandler element.
	 */
	@Override
	public void endGraphicsStateHandler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Takes _offset from startPos.
	 */
	@Override
    public void startClosePathOperatorState(int objectNumber, ClosePathOperatorState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startPos));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the ClosePathOperatorState element.
	 */
	@Override
	public void endClosePathOperatorState(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens an OpIHandler element with _offset from offset.
	 */
	@Override
    public void startOpIHandler(int objectNumber, OpIHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the OpIHandler element.
	 */
	@Override
	public void endOpIHandler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startIdentifierOperandState(int objectNumber, IdentifierOperandState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the IdentifierOperandState element.
	 */
	@Override
	public void endIdentifierOperandState(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports an OperatorHandler2 at its offset.
	 */
	@Override
    public void startOperatorHandler2(int objectNumber, OperatorHandler2 element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the OperatorHandler2 element.
	 */
	@Override
	public void endOperatorHandler2(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a LineCapOperatorHandler element with _offset from offset; 17 gives 0x11.
	 */
	@Override
    public void startLineCapOperatorHandler(int objectNumber, LineCapOperatorHandler element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the LineCapOperatorHandler element.
	 */
	@Override
	public void endLineCapOperatorHandler(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a KeyOperator at its offset.
	 */
	@Override
    public void startKeyOperator(int objectNumber, KeyOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the KeyOperator element.
	 */
	@Override
	public void endKeyOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
    public void startKOperatorTransform(int objectNumber, KOperatorTransform element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the KOperatorTransform element.
	 */
	@Override
	public void endKOperatorTransform(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a PdfLineToOperator element with _offset from offset.
	 */
	@Override
    public void startPdfLineToOperator(int objectNumber, PdfLineToOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the PdfLineToOperator element.
	 */
	@Override
	public void endPdfLineToOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a MoveToOperator at its offset; 300 gives 0x12c.
	 */
	@Override
    public void startMoveToOperator(int objectNumber, MoveToOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the MoveToOperator element.
	 */
	@Override
	public void endMoveToOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Takes _offset from position.
	 */
	@Override
    public void startOpMState(int objectNumber, OpMState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.position));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the OpMState element.
	 */
	@Override
	public void endOpMState(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a PdfMarkedPointOperator element with _offset from offset.
	 */
	@Override
    public void startPdfMarkedPointOperator(int objectNumber, PdfMarkedPointOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the PdfMarkedPointOperator element.
	 */
	@Override
	public void endPdfMarkedPointOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a PdfXrefEntryState at its offset.
	 */
	@Override
    public void startPdfXrefEntryState(int objectNumber, PdfXrefEntryState element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the PdfXrefEntryState element.
	 */
	@Override
	public void endPdfXrefEntryState(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a SaveGraphicsStateOp element with _offset from offset; 123 gives 0x7b.
	 */
	@Override
    public void startSaveGraphicsStateOp(int objectNumber, SaveGraphicsStateOp element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the SaveGraphicsStateOp element.
	 */
	@Override
	public void endSaveGraphicsStateOp(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Reports a RestoreStateOperator at its offset.
	 */
	@Override
    public void startRestoreStateOperator(int objectNumber, RestoreStateOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the RestoreStateOperator element.
	 */
	@Override
	public void endRestoreStateOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Opens a RectOperator element with _offset from offset.
	 */
	@Override
    public void startRectOperator(int objectNumber, RectOperator element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.offset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the RectOperator element.
	 */
	@Override
	public void endRectOperator(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Takes _offset from streamOffset.
	 */
	@Override
    public void startRgOperatorParser(int objectNumber, RgOperatorParser element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.streamOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Closes the RgOperatorParser element.
	 */
	@Override
	public void endRgOperatorParser(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Uses startOffset for _offset; 256 gives 0x100.
	 */
	@Override
    public void startPdfOpRgNode(int objectNumber, PdfOpRgNode element) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(element.startOffset));
            contentHandler.startElement("", PdfTransform.names[objectNumber], PdfTransform.names[objectNumber], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}			
	}

	/**
	 * Ends the PdfOpRgNode element.
	 */
	@Override
	public void endPdfOpRgNode(int objectNumber) throws IOException {
		endTag(objectNumber);
	}

	/**
	 * Clears, adds _offset from startOffset, then opens the RenderIntentTransform element; the try
	 * spans the whole body.
	 */
	@Override
	public void startRenderIntentTransform(int tagId, RenderIntentTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the RenderIntentTransform element.
     */
    @Override
    public void endRenderIntentTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a PdfClosePathOperator at its offset.
     */
    @Override
    public void startPdfClosePathOperator(int tagId, PdfClosePathOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the PdfClosePathOperator element.
     */
    @Override
    public void endPdfClosePathOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startPdfOpSNode(int tagId, PdfOpSNode f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the PdfOpSNode element.
     */
    @Override
    public void endPdfOpSNode(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a SetColorParser element with _offset from offset; 4097 gives 0x1001.
     */
    @Override
    public void startSetColorParser(int tagId, SetColorParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the SetColorParser element.
     */
    @Override
    public void endSetColorParser(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a PdfSetColorOperator at its offset.
     */
    @Override
    public void startPdfSetColorOperator(int tagId, PdfSetColorOperator df) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(df.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the PdfSetColorOperator element.
     */
    @Override
    public void endPdfSetColorOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a ColorHandler element with _offset from offset.
     */
    @Override
    public void startColorHandler(int tagId, ColorHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the ColorHandler element.
     */
    @Override
    public void endColorHandler(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a ColorSceneOperator at its offset.
     */
    @Override
    public void startColorSceneOperator(int tagId, ColorSceneOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the ColorSceneOperator element.
     */
    @Override
    public void endColorSceneOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a ShadingOperatorTransform element with _offset from offset; 50 gives 0x32.
     */
    @Override
    public void startShadingOperatorTransform(int tagId, ShadingOperatorTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the ShadingOperatorTransform element.
     */
    @Override
    public void endShadingOperatorTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startTStarOperatorTransform(int tagId, TStarOperatorTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the TStarOperatorTransform element.
     */
    @Override
    public void endTStarOperatorTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a PdfCharSpacingParser at its offset.
     */
    @Override
    public void startPdfCharSpacingParser(int tagId, PdfCharSpacingParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the PdfCharSpacingParser element.
     */
    @Override
    public void endPdfCharSpacingParser(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startTdOperatorParser(int tagId, TdOperatorParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the TdOperatorParser element.
     */
    @Override
    public void endTdOperatorParser(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a TdOperator element with _offset from offset; 16 gives 0x10.
     */
    @Override
    public void startTdOperator(int tagId, TdOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the TdOperator element.
     */
    @Override
    public void endTdOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a FontOperator at its offset.
     */
    @Override
    public void startFontOperator(int tagId, FontOperator gf) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(gf.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the FontOperator element.
     */
    @Override
    public void endFontOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a TextShowOperatorHandler element with _offset from offset.
     */
    @Override
    public void startTextShowOperatorHandler(int tagId, TextShowOperatorHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the TextShowOperatorHandler element.
     */
    @Override
    public void endTextShowOperatorHandler(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a TextArrayTransform at its offset.
     */
    @Override
    public void startTextArrayTransform(int tagId, TextArrayTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the TextArrayTransform element.
     */
    @Override
    public void endTextArrayTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Takes _offset from startPosition; 999 gives 0x3e7.
     */
    @Override
    public void startTextLeadingOperator(int tagId, TextLeadingOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startPosition));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the TextLeadingOperator element.
     */
    @Override
    public void endTextLeadingOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a TextMatrixHandler element with _offset from offset.
     */
    @Override
    public void startTextMatrixHandler(int tagId, TextMatrixHandler gf) throws IOException { try {   		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(gf.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the TextMatrixHandler element.
     */
    @Override
    public void endTextMatrixHandler(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a TextRenderModeTransform at its offset.
     */
    @Override
    public void startTextRenderModeTransform(int tagId, TextRenderModeTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the TextRenderModeTransform element.
     */
    @Override
    public void endTextRenderModeTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a TextSetOperator element with _offset from offset.
     */
    @Override
    public void startTextSetOperator(int tagId, TextSetOperator ha) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(ha.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the TextSetOperator element.
     */
    @Override
    public void endTextSetOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a WordSpacingTransform at its offset; 200 gives 0xc8.
     */
    @Override
    public void startWordSpacingTransform(int tagId, WordSpacingTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the WordSpacingTransform element.
     */
    @Override
    public void endWordSpacingTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startTextScaleOperatorHandler(int tagId, TextScaleOperatorHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the TextScaleOperatorHandler element.
     */
    @Override
    public void endTextScaleOperatorHandler(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startOperatorHandler3(int tagId, OperatorHandler3 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the OperatorHandler3 element.
     */
    @Override
    public void endOperatorHandler3(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Takes _offset from position.
     */
    @Override
    public void startOpWState(int tagId, OpWState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.position));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the OpWState element.
     */
    @Override
    public void endOpWState(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Takes _offset from startPosition; 4096 gives 0x1000.
     */
    @Override
    public void startLineWidthOperator(int tagId, LineWidthOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startPosition));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the LineWidthOperator element.
     */
    @Override
    public void endLineWidthOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a WStarOperator at its offset.
     */
    @Override
    public void startWStarOperator(int tagId, WStarOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the WStarOperator element.
     */
    @Override
    public void endWStarOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * The position here is tokenStart.
     */
    @Override
    public void startOperatorYTransform(int tagId, OperatorYTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.tokenStart));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the OperatorYTransform element.
     */
    @Override
    public void endOperatorYTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startSquoteState(int tagId, SquoteState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the SquoteState element.
     */
    @Override
    public void endSquoteState(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a DoubleQuoteHandler element with _offset from offset.
     */
    @Override
    public void startDoubleQuoteHandler(int tagId, DoubleQuoteHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the DoubleQuoteHandler element.
     */
    @Override
    public void endDoubleQuoteHandler(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Adds Value, the stream field rendered by toString and limited to XML characters, after
     * _offset, which comes from startOffset.
     */
    @Override
    public void startObjectTransform2(int tagId, ObjectTransform2 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
			attributes.addAttribute("", "Value",  "Value",  "CDATA", new String(Helper.limitToXmlChars(f.stream.toString())));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the ObjectTransform2 element.
     */
    @Override
    public void endObjectTransform2(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports an IndirectRefOperand at its offset.
     */
    @Override
    public void startIndirectRefOperand(int tagId, IndirectRefOperand f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the IndirectRefOperand element.
     */
    @Override
    public void endIndirectRefOperand(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * The object passed in is a CodeSpaceRangeHandler, and its startPos supplies _offset.
     */
    @Override
    public void startOffsetItem31(int tagId, CodeSpaceRangeHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startPos));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the element opened by startOffsetItem31.
     */
    @Override
    public void endOffsetItem31(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Adds an attribute named hs, the payload field rendered by toString, after _offset from
     * offset.
     */
    @Override
    public void startResourceOperator(int tagId, ResourceOperator f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
			attributes.addAttribute("", "hs",  "hs",  "CDATA", new String(Helper.limitToXmlChars(f.payload.toString())));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the ResourceOperator element.
     */
    @Override
    public void endResourceOperator(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset; 65535 gives 0xffff.
     */
    @Override
    public void startArrayHandler(int tagId, ArrayHandler f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the ArrayHandler element.
     */
    @Override
    public void endArrayHandler(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startBfRangeState(int tagId, BfRangeState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the BfRangeState element.
     */
    @Override
    public void endBfRangeState(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Uses startOffset for _offset.
     */
    @Override
    public void startBeginBfcharState(int tagId, BeginBfcharState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the BeginBfcharState element.
     */
    @Override
    public void endBeginBfcharState(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Adds an attribute named i, carrying the state field in decimal through String.valueOf, after
     * _offset from startOffset; a state of 2 reads 2.
     */
    @Override
    public void startObjectParser(int tagId, ObjectParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.startOffset));
			attributes.addAttribute("", "i",  "i",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.state))));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the ObjectParser element.
     */
    @Override
    public void endObjectParser(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Takes _offset from position.
     */
    @Override
    public void startCidRangeDictionary(int tagId, CidRangeDictionary f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.position));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the CidRangeDictionary element.
     */
    @Override
    public void endCidRangeDictionary(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a CidCharMap at its offset.
     */
    @Override
    public void startCidCharMap(int tagId, CidCharMap f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the CidCharMap element.
     */
    @Override
    public void endCidCharMap(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens an OffsetItem39 element with _offset from offset.
     */
    @Override
    public void startOffsetItem39(int tagId, OffsetItem39 f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the OffsetItem39 element.
     */
    @Override
    public void endOffsetItem39(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * o and g carry objectNumber and generation in decimal, while _offset is the offset in hex. If
     * both offset and objectNumber were 15, they would read 0xf and 15.
     */
    @Override
    public void startObjectTransform(int tagId, ObjectTransform f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
			attributes.addAttribute("", "o",  "o",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.objectNumber))));
			attributes.addAttribute("", "g",  "g",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.generation))));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the ObjectTransform element.
     */
    @Override
    public void endObjectTransform(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Reports a ReferenceOperand at its offset.
     */
    @Override
    public void startReferenceOperand(int tagId, ReferenceOperand f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the ReferenceOperand element.
     */
    @Override
    public void endReferenceOperand(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Value carries the generation field in decimal after _offset; a generation of 0 reads 0.
     */
    @Override
    public void startIndirectObjectState(int tagId, IndirectObjectState f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
			attributes.addAttribute("", "Value",  "Value",  "CDATA", new String(Helper.limitToXmlChars(String.valueOf(f.generation))));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Ends the IndirectObjectState element.
     */
    @Override
    public void endIndirectObjectState(int tagId) throws IOException {
    	endTag(tagId);
     }

    /**
     * Opens a PdfNumericValueParser element with _offset from offset.
     */
    @Override
    public void startPdfNumericValueParser(int tagId, PdfNumericValueParser f) throws IOException { try {    		
			attributes.clear();
			attributes.addAttribute("", "_offset",  "_offset",  "CDATA", "0x" + Long.toHexString(f.offset));
	   		contentHandler.startElement("", PdfTransform.names[tagId], PdfTransform.names[tagId], attributes);
    } catch (SAXException e) {
    	e.printStackTrace();
    }}

    /**
     * Closes the PdfNumericValueParser element.
     */
    @Override
    public void endPdfNumericValueParser(int tagId) throws IOException {
    	endTag(tagId);
     }

  /**
   * Reports a PdfFilterState at its offset; 77 gives 0x4d.
   */
  @Override
  public void startPdfFilterState(int code, PdfFilterState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the PdfFilterState element.
   */
  @Override
  public void endPdfFilterState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The position here is objectOffset.
   */
  @Override
  public void startValueStep(int code, ValueStep value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.objectOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ValueStep element.
   */
  @Override
  public void endValueStep(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Takes _offset from position.
   */
  @Override
  public void startValueState2(int code, ValueState2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ValueState2 element.
   */
  @Override
  public void endValueState2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startPdfOperandHandler(int code, PdfOperandHandler value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the PdfOperandHandler element.
   */
  @Override
  public void endPdfOperandHandler(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a ValueState element with _offset from offset; 1024 gives 0x400.
   */
  @Override
  public void startValueState(int code, ValueState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ValueState element.
   */
  @Override
  public void endValueState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a FontTokenState at its offset.
   */
  @Override
  public void startFontTokenState(int code, FontTokenState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the FontTokenState element.
   */
  @Override
  public void endFontTokenState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a ResourceTokenState element with _offset from offset.
   */
  @Override
  public void startResourceTokenState(int code, ResourceTokenState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ResourceTokenState element.
   */
  @Override
  public void endResourceTokenState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a PdfValueEntry at its offset.
   */
  @Override
  public void startPdfValueEntry(int code, PdfValueEntry value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the PdfValueEntry element.
   */
  @Override
  public void endPdfValueEntry(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startFontDictionaryHandler2(int code, FontDictionaryHandler2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the FontDictionaryHandler2 element.
   */
  @Override
  public void endFontDictionaryHandler2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a StreamLengthState element with _offset from offset; 123 gives 0x7b.
   */
  @Override
  public void startStreamLengthState(int code, StreamLengthState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the StreamLengthState element.
   */
  @Override
  public void endStreamLengthState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a ValueOrArrayParser at its offset.
   */
  @Override
  public void startValueOrArrayParser(int code, ValueOrArrayParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ValueOrArrayParser element.
   */
  @Override
  public void endValueOrArrayParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startArrayState3(int code, ArrayState3 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ArrayState3 element.
   */
  @Override
  public void endArrayState3(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens an ArrayState4 element with _offset from offset.
   */
  @Override
  public void startArrayState4(int code, ArrayState4 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ArrayState4 element.
   */
  @Override
  public void endArrayState4(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Takes _offset from position; 8192 gives 0x2000.
   */
  @Override
  public void startContainerState(int code, ContainerState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ContainerState element.
   */
  @Override
  public void endContainerState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The object passed in is a ColorArrayState, and its startPos supplies _offset.
   */
  @Override
  public void startContainerValueState(int code, ColorArrayState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPos));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the element opened by startContainerValueState.
   */
  @Override
  public void endContainerValueState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startNestedValueState(int code, NestedValueState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the NestedValueState element.
   */
  @Override
  public void endNestedValueState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a ValueParser2 at its offset.
   */
  @Override
  public void startValueParser2(int code, ValueParser2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ValueParser2 element.
   */
  @Override
  public void endValueParser2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a PageStreamHandler element with _offset from offset; 4660 gives 0x1234.
   */
  @Override
  public void startPageStreamHandler(int code, PageStreamHandler value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the PageStreamHandler element.
   */
  @Override
  public void endPageStreamHandler(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The position here is tokenStart.
   */
  @Override
  public void startMultiStreamTransform(int code, MultiStreamTransform value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.tokenStart));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the MultiStreamTransform element.
   */
  @Override
  public void endMultiStreamTransform(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a PdfValueState at its offset.
   */
  @Override
  public void startPdfValueState(int code, PdfValueState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the PdfValueState element.
   */
  @Override
  public void endPdfValueState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a TextStringOperand element with _offset from offset.
   */
  @Override
  public void startTextStringOperand(int code, TextStringOperand value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the TextStringOperand element.
   */
  @Override
  public void endTextStringOperand(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The position here is objectOffset; 31 gives 0x1f.
   */
  @Override
  public void startPdfValueParser(int code, PdfValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.objectOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the PdfValueParser element.
   */
  @Override
  public void endPdfValueParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a PrimitiveState at its offset.
   */
  @Override
  public void startPrimitiveState(int code, PrimitiveState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the PrimitiveState element.
   */
  @Override
  public void endPrimitiveState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a PdfValueElement element with _offset from offset.
   */
  @Override
  public void startPdfValueElement(int code, PdfValueElement value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the PdfValueElement element.
   */
  @Override
  public void endPdfValueElement(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports an OperandSwitchOperator at its offset.
   */
  @Override
  public void startOperandSwitchOperator(int code, OperandSwitchOperator value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the OperandSwitchOperator element.
   */
  @Override
  public void endOperandSwitchOperator(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens an ArrayOperand element with _offset from offset; 100 gives 0x64.
   */
  @Override
  public void startArrayOperand(int code, ArrayOperand value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ArrayOperand element.
   */
  @Override
  public void endArrayOperand(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a GraphicsOperatorHandler at its offset.
   */
  @Override
  public void startGraphicsOperatorHandler(int code, GraphicsOperatorHandler value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the GraphicsOperatorHandler element.
   */
  @Override
  public void endGraphicsOperatorHandler(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Takes _offset from streamOffset.
   */
  @Override
  public void startValueTypeParser(int code, ValueTypeParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.streamOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ValueTypeParser element.
   */
  @Override
  public void endValueTypeParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startValueParser(int code, ValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ValueParser element.
   */
  @Override
  public void endValueParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a GraphicsStateParser element with _offset from offset; 500 gives 0x1f4.
   */
  @Override
  public void startGraphicsStateParser(int code, GraphicsStateParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the GraphicsStateParser element.
   */
  @Override
  public void endGraphicsStateParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startValueHandler2(int code, ValueHandler2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ValueHandler2 element.
   */
  @Override
  public void endValueHandler2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports a ValueStateParser at its offset.
   */
  @Override
  public void startValueStateParser(int code, ValueStateParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ValueStateParser element.
   */
  @Override
  public void endValueStateParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startArrayParser2(int code, ArrayParser2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ArrayParser2 element.
   */
  @Override
  public void endArrayParser2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens a ContentStreamTransform element with _offset from offset. Operator elements reported
   * before its end are nested inside it.
   */
  @Override
  public void startContentStreamTransform(int code, ContentStreamTransform value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ContentStreamTransform element.
   */
  @Override
  public void endContentStreamTransform(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Takes _offset from startPosition; 2048 gives 0x800.
   */
  @Override
  public void startObjectValueParser(int code, ObjectValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ObjectValueParser element.
   */
  @Override
  public void endObjectValueParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startArrayState(int code, ArrayState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ArrayState element.
   */
  @Override
  public void endArrayState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startArrayStartState(int code, ArrayStartState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ArrayStartState element.
   */
  @Override
  public void endArrayStartState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports an ArrayValueParser at its offset.
   */
  @Override
  public void startArrayValueParser(int code, ArrayValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ArrayValueParser element.
   */
  @Override
  public void endArrayValueParser(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens an ArrayHandler6 element with _offset from offset; 10 gives 0xa.
   */
  @Override
  public void startArrayHandler6(int code, ArrayHandler6 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ArrayHandler6 element.
   */
  @Override
  public void endArrayHandler6(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports an ArrayHandler2 at its offset.
   */
  @Override
  public void startArrayHandler2(int code, ArrayHandler2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ArrayHandler2 element.
   */
  @Override
  public void endArrayHandler2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Opens an ArrayOperator2 element with _offset from offset.
   */
  @Override
  public void startArrayOperator2(int code, ArrayOperator2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ArrayOperator2 element.
   */
  @Override
  public void endArrayOperator2(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Reports an ArrayElementState at its offset.
   */
  @Override
  public void startArrayElementState(int code, ArrayElementState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the ArrayElementState element.
   */
  @Override
  public void endArrayElementState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset; 4095 gives 0xfff.
   */
  @Override
  public void startArrayParser3(int code, ArrayParser3 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ends the ArrayParser3 element.
   */
  @Override
  public void endArrayParser3(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Uses startOffset for _offset.
   */
  @Override
  public void startInheritedArrayState(int code, InheritedArrayState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Closes the InheritedArrayState element.
   */
  @Override
  public void endInheritedArrayState(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Takes _offset from position.
   */
  @Override
  public void startArrayStartParser(int code, ArrayStartParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));

      contentHandler.startElement("", PdfTransform.names[code], PdfTransform.names[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

	/**
	 * Ends the ArrayStartParser element.
	 */
	@Override
	public void endArrayStartParser(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses startOffset for _offset.
	 */
	@Override
	public void startArrayParser(int index, ArrayParser parseOperand)  throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(parseOperand.startOffset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the ArrayParser element.
	 */
	@Override
	public void endArrayParser(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Reports an ArrayOperand2 at its offset; 256 gives 0x100.
	 */
	@Override
	public void startArrayOperand2(int index, ArrayOperand2 postscriptArray) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(postscriptArray.offset));
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the ArrayOperand2 element.
	 */
	@Override
	public void endArrayOperand2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes an encoded string as the element's text rather than as attributes, so the element is
	 * opened with an empty attribute list. The text goes out in chunks of at most 1024 chars
	 * through the shared charBuffer.
	 */
	@Override
	public void startEncodedString(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			// clear() resets position to 0 and limit to 1024, so getFirstChars writes from the
			// start of charArray.
			charBuffer.clear();
			// charBuffer wraps charArray, so the chars written here land in charArray. A true
			// result means more chunks follow.
			boolean more = encData.getFirstChars(charBuffer);
			// flip() sets the limit to the number of chars written and the position to 0, so
			// remaining() now equals that count. If 300 chars were written, remaining() is 300.
			charBuffer.flip();
			// Only the first remaining() chars of charArray are run through Helper.limitToXmlChars
			// and passed on. Stale chars from an earlier, longer chunk beyond that count are not
			// sent.
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			// Keeps asking for chunks while the previous call returned true. If the first chunk is
			// 1024 chars and the next is 200 chars with a false result, the sink receives
			// characters calls of 1024 and then 200.
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element that holds the encoded string's text.
	 */
	@Override
	public void endEncodedString(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int as element text with no attributes; ""+v gives decimal, so -42 becomes -42.
	 */
	@Override
	public void startInt(int index, int v)   throws IOException  {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the int element.
	 */
	@Override
	public void endInt(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the float as text using Java's float-to-string form: 1.5f gives 1.5 and 1e10f gives
	 * 1.0E10.
	 */
	@Override
	public void startFloat(int index, float v) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the float element.
	 */
	@Override
	public void endFloat(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy as startEncodedString, through the same charBuffer. An 1100-char
	 * string arrives as one 1024-char call and one 76-char call.
	 */
	@Override
	public void startEncodedString2(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element holding the second kind of encoded string.
	 */
	@Override
	public void endEncodedString2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy through the shared charBuffer. A string of exactly 1024 chars
	 * arrives in one call if getFirstChars returns false, and an empty string arrives as one call
	 * of length 0.
	 */
	@Override
	public void startEncodedString3(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startEncodedString3.
	 */
	@Override
	public void endEncodedString3(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the token's toString text as element content. A null token throws
	 * NullPointerException after startElement has already gone out.
	 */
	@Override
	public void startToken(int index, Token v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(v.toString());
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the token element.
	 */
	@Override
	public void endToken(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the boolean as the element text true or false.
	 */
	@Override
	public void startBoolean(int index, boolean b)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+b);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the boolean element.
	 */
	@Override
	public void endBoolean(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy as startEncodedString. Because charBuffer and charArray belong to
	 * this instance, two such calls must not run at the same time.
	 */
	@Override
	public void startEncodedString4(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startEncodedString4.
	 */
	@Override
	public void endEncodedString4(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the float as text just as startFloat does; 0.1f gives 0.1.
	 */
	@Override
	public void startFloat2(int index, float v) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startFloat2.
	 */
	@Override
	public void endFloat2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the double as text: 3.0 gives 3.0 and NaN gives NaN.
	 */
	@Override
	public void startDouble(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the double element.
	 */
	@Override
	public void endDouble(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the double as text just as startDouble does; 1e-5 gives 1.0E-5.
	 */
	@Override
	public void startDouble2(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startDouble2.
	 */
	@Override
	public void endDouble2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the double as text; 2.5 gives 2.5.
	 */
	@Override
	public void startDouble3(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startDouble3.
	 */
	@Override
	public void endDouble3(int index) throws IOException {
		endTag(index);

	}

	/**
	 * Writes the double as text; -0.0 gives -0.0.
	 */
	@Override
	public void startDouble4(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startDouble4.
	 */
	@Override
	public void endDouble4(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the short as decimal text; -1 gives -1.
	 */
	@Override
	public void startShort(int index, short v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the short element.
	 */
	@Override
	public void endShort(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int as decimal text, just as startInt does; 255 gives 255, not 0xff.
	 */
	@Override
	public void startInt2(int index, int v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startInt2.
	 */
	@Override
	public void endInt2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int as decimal text; Integer.MIN_VALUE gives -2147483648.
	 */
	@Override
	public void startInt3(int index, int v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startInt3.
	 */
	@Override
	public void endInt3(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the long as decimal text; 4096 gives 4096.
	 */
	@Override
	public void startLong(int index, long v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the long element.
	 */
	@Override
	public void endLong(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the long as decimal text; Long.MIN_VALUE gives -9223372036854775808.
	 */
	@Override
	public void startLong2(int index, long v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startLong2.
	 */
	@Override
	public void endLong2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the byte as signed decimal text, so a byte holding 0xff gives -1.
	 */
	@Override
	public void startByte(int index, byte v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the byte element.
	 */
	@Override
	public void endByte(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the short as decimal text; 32767 gives 32767.
	 */
	@Override
	public void startShort2(int index, short v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startShort2.
	 */
	@Override
	public void endShort2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int as decimal text; 0 gives 0.
	 */
	@Override
	public void startInt4(int index, int v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startInt4.
	 */
	@Override
	public void endInt4(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the long as decimal text; -7 gives -7.
	 */
	@Override
	public void startLong3(int index, long v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startLong3.
	 */
	@Override
	public void endLong3(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes an int array as one text run: Helper.getString builds the text and
	 * Helper.limitToXmlChars yields the chars sent in a single characters call.
	 */
	@Override
	public void startIntArray(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the int array element.
	 */
	@Override
	public void endIntArray(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int array as one text run built by Helper.getString, just as startIntArray does.
	 */
	@Override
	public void startIntArray2(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startIntArray2.
	 */
	@Override
	public void endIntArray2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes a long array as one text run through the long[] form of Helper.getString.
	 */
	@Override
	public void startLongArray(int index, long[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the long array element.
	 */
	@Override
	public void endLongArray(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int array as a single characters call built from Helper.getString.
	 */
	@Override
	public void startIntArray3(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startIntArray3.
	 */
	@Override
	public void endIntArray3(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int array as a single text run; the whole text is sent at once, not in 1024-char
	 * chunks.
	 */
	@Override
	public void startIntArray4(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startIntArray4.
	 */
	@Override
	public void endIntArray4(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the int array as one text run built by Helper.getString.
	 */
	@Override
	public void startIntArray5(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startIntArray5.
	 */
	@Override
	public void endIntArray5(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the long array as one text run built by Helper.getString.
	 */
	@Override
	public void startLongArray2(int index, long[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startLongArray2.
	 */
	@Override
	public void endLongArray2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Wraps the single char in a one-char String before the XML limit is applied, so 'A' becomes
	 * the text A.
	 */
	@Override
	public void startChar(int index, char v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			char[] chars = Helper.limitToXmlChars(new String(new char[] {v}));
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the char element.
	 */
	@Override
	public void endChar(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy as startEncodedString. Each chunk length comes from flip(), so a
	 * short final chunk never resends chars left over from a longer one.
	 */
	@Override
	public void startEncodedString5(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startEncodedString5.
	 */
	@Override
	public void endEncodedString5(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy as startEncodedString. A 2500-char string arrives as calls of
	 * 1024, 1024 and 452 chars, provided each chunk fills the buffer.
	 */
	@Override
	public void startEncodedString6(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startEncodedString6.
	 */
	@Override
	public void endEncodedString6(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy as startEncodedString; the loop stops only when getNextChars
	 * returns false.
	 */
	@Override
	public void startEncodedString7(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by startEncodedString7.
	 */
	@Override
	public void endEncodedString7(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Uses the same chunked copy as startEncodedString, with the element opened before the first
	 * chunk so that all chunks land inside it.
	 */
	@Override
	public void startEncodedString8(int index, EncodedString encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ends the element opened by startEncodedString8.
	 */
	@Override
	public void endEncodedString8(int index) throws IOException {
		endTag(index);

	}

	/**
	 * Copies a byte range of a stream into the element's content through Helper.streamRangeToSax,
	 * opening the element first with no attributes.
	 */
	@Override
	public void startStreamRange(int index, StreamRange dataRange)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.names[index], PdfTransform.names[index], attributes);

			// remember the stream position so it can be restored after copying the range
			long pos = dataRange.getStream().getPosition();

			// Reads from the range's own start position for its length, writing to the same
			// contentHandler. A range at 100 with length 20 covers bytes 100 to 119.
			Helper.streamRangeToSax(dataRange.getStream(), dataRange.getPosition(), dataRange.getLength(), contentHandler);

			// Restoring happens only when the copy returns normally. If the copy throws an
			// IOException or a SAXException, the stream's position stays as the copy left it.
			dataRange.getStream().setPosition(pos);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the stream range element.
	 */
	@Override
	public void endStreamRange(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Shared closer for every endX callback. It sends endElement with an empty namespace and
	 * names[index] as both names, and prints a SAXException instead of rethrowing it. An index
	 * outside names throws ArrayIndexOutOfBoundsException to the caller.
	 */
	private void endTag(int index) throws IOException {
		try {
			contentHandler.endElement("", PdfTransform.names[index], PdfTransform.names[index]);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
}
