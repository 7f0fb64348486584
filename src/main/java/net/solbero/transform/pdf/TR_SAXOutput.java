package net.solbero.transform.pdf;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;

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
      super(parent);
   } // Constructor
   /** Define where our output will go
   * @param contentHandler the <code>ContentHandler</code> to receive our output.
   */
   @Override
   public void setSink(ContentHandler contentHandler) {
      // Call this before the first start event. Until then contentHandler is null, and every start
      // method throws NullPointerException after clearing the attributes.
      this.contentHandler = contentHandler;
   } // setSink
    /* ==================================================*/
   /* =========== Produce SAX output ===================*/
   /* ==================================================*/

   @Override
   public void startElementWithOffset(int tagIndex, ParentStreamHandler object) throws IOException {
      // Only SAXException is caught. It is printed to standard error and not rethrown, so the
      // caller goes on with the next event as if the handler had accepted this one. Runtime
      // exceptions raised while building the attributes pass straight through to the caller.
      try {
         // Every event reuses the one AttributesImpl, so it is cleared first. Without this, the
         // previous element's attributes would be reported again on this one. Under the SAX
         // contract, a handler that keeps attributes past startElement must copy them, because the
         // next event clears this same object.
         attributes.clear();
         // The offset is written as lowercase hex with a 0x prefix and no padding. For example,
         // offset 4096 gives "0x1000" and 255 gives "0xff". A negative offset shows as its 64-bit
         // two's complement, so -1 gives "0xffffffffffffffff". This value does not go through
         // limitToXmlChars because it only ever holds "0x" and hex digits.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // The element name is looked up in PdfTransform.elementNames by tagIndex and serves as
         // both local and qualified name, with an empty namespace URI. A tagIndex outside that
         // array throws ArrayIndexOutOfBoundsException, which the catch below does not stop.
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   /**
    * Each end method hands endTag the same tagIndex that its start method used. SAX requires every
    * startElement to be matched by an endElement in nesting order, so a tag's end event must come
    * after all events of its children.
    */
   @Override
   public void endElementParentStreamHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementKeywordOperand(int tagIndex, KeywordOperand object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementKeywordOperand(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithHeader(int tagIndex, PdfDataElement object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // Values taken from parsed content pass through Helper.limitToXmlChars before they become
         // attribute values. If result is null, toString throws NullPointerException, and the
         // SAXException catch does not stop it.
         attributes.addAttribute("", "Header", "Header", "CDATA", new String(Helper.limitToXmlChars(object.result.toString())));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfDataElement(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithFileInfo(int tagIndex, CryptoHeaderParser object) throws IOException {
      try {
         attributes.clear();
         // The offset for this element comes from streamOffset rather than offset.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.streamOffset));
         // Attribute names here are written exactly as spelled and do not follow the field names:
         // version feeds oldVersionNumer and flags feeds filenameLength. Whatever reads the XML
         // depends on these spellings, so renaming one changes the output format.
         attributes.addAttribute("", "oldVersionNumer", "oldVersionNumer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.version))));
         attributes.addAttribute("", "filenameLength", "filenameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.flags))));
         // table1 to table4 are turned into strings by Helper.getString and then passed through
         // limitToXmlChars, like every other value taken from parsed content.
         attributes.addAttribute("", "filename", "filename", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table1))));
         attributes.addAttribute("", "fileType", "fileType", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table2))));
         attributes.addAttribute("", "fileCreator", "fileCreator", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table3))));
         attributes.addAttribute("", "macBinaryData", "macBinaryData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(object.table4))));
         // Only whether range is null is reported, as one of two fixed texts. The stream bytes
         // themselves never reach the output.
         attributes.addAttribute("", "pdfStream", "pdfStream", "CDATA", new String(Helper.limitToXmlChars((object.range==null) ? "An invalid stream" : "A stream of bytes")));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementCryptoHeaderParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPairListParser(int tagIndex, PairListParser object) throws IOException {
      try {
         attributes.clear();
         // Here _offset is taken from position. The source field differs by type (offset,
         // position, startOffset, objectOffset, streamOffset, tokenStart), but the attribute
         // always has the same name and hex form.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.position));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPairListParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPdfEndObjectParser(int tagIndex, PdfEndObjectParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfEndObjectParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementObjectKindCheck(int tagIndex, ObjectKindCheck object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementObjectKindCheck(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithCount(int tagIndex, XrefSubsectionState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // The "o" attribute takes the generation field and Count takes count, both written in
         // decimal.
         attributes.addAttribute("", "o", "o", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.generation))));
         attributes.addAttribute("", "Count", "Count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.count))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementXrefSubsectionState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithOffsetAndUse(int tagIndex, XrefEntryState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // Two offsets are reported. _offset is this entry's own position in hex, while Offset is
         // firstInt in decimal, so firstInt 1234 gives "1234". g comes from secondInt and use from
         // the token's string form.
         attributes.addAttribute("", "Offset", "Offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.firstInt))));
         attributes.addAttribute("", "g", "g", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.secondInt))));
         attributes.addAttribute("", "use", "use", "CDATA", new String(Helper.limitToXmlChars(object.token.toString())));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementXrefEntryState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementLinkTransform(int tagIndex, LinkTransform object) throws IOException {
      try {
         attributes.clear();
         // _offset here is taken from objectOffset.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.objectOffset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementLinkTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPositionCheckHandler(int tagIndex, PositionCheckHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPositionCheckHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementTrailerHandler(int tagIndex, TrailerHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementTrailerHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementConditionalTransform(int tagIndex, ConditionalTransform object) throws IOException {
      try {
         attributes.clear();
         // _offset here is taken from tokenStart.
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.tokenStart));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementConditionalTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementEofParser(int tagIndex, EofParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.position));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementEofParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithOffsetValue(int tagIndex, StartXrefHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // As with the xref entry, _offset is hex while Offset is startXref in decimal. The same
         // number 6699 would appear as "0x1a2b" in _offset and as "6699" in Offset.
         attributes.addAttribute("", "Offset", "Offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.startXref))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementStartXrefHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPdfIntValueEntry(int tagIndex, PdfIntValueEntry object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.value))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfIntValueEntry(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementNumberState(int tagIndex, NumberState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.value))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementNumberState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementObjectRefParser(int tagIndex, ObjectRefParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.position));
         // If value is null, toString throws NullPointerException, which passes through the catch
         // to the caller.
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(object.value.toString())));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementObjectRefParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPdfOperandHolder(int tagIndex, PdfOperandHolder object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(object.operand.toString())));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfOperandHolder(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPdfStreamTransform(int tagIndex, PdfStreamTransform object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(object.token.toString())));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfStreamTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementBooleanParser(int tagIndex, BooleanParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         attributes.addAttribute("", "Value", "Value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.value))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementBooleanParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPdfArrayParser(int tagIndex, PdfArrayParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfArrayParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPdfTcOperatorHandler(int tagIndex, PdfTcOperatorHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPdfTcOperatorHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementStreamDictState(int tagIndex, StreamDictState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementStreamDictState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementDictionaryParser4(int tagIndex, DictionaryParser4 object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementDictionaryParser4(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithKey(int tagIndex, ReferenceParser2 object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         attributes.addAttribute("", "Key", "Key", "CDATA", new String(Helper.limitToXmlChars(object.token.toString())));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementReferenceParser2(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithOffsetAndGen(int tagIndex, StreamLengthHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // Here "o" comes from count and "g" from pending, both in decimal.
         attributes.addAttribute("", "o", "o", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.count))));
         attributes.addAttribute("", "g", "g", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.pending))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementStreamLengthHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementDataAvailableHandler(int tagIndex, DataAvailableHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementDataAvailableHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementPlainObjectHandler(int tagIndex, PlainObjectHandler object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementPlainObjectHandler(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementDictionaryEnd(int tagIndex, DictionaryEnd object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementDictionaryEnd(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementWithData(int tagIndex, StreamStartOperator object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // As in startElementWithFileInfo, only a null check on stream is reported, never its
         // bytes.
         attributes.addAttribute("", "Data", "Data", "CDATA", new String(Helper.limitToXmlChars((object.stream==null) ? "An invalid stream" : "A stream of bytes")));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementStreamStartOperator(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementArrayState2(int tagIndex, ArrayState2 object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementArrayState2(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementStreamTransform(int tagIndex, StreamTransform object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.objectOffset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementStreamTransform(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementStreamEndParser(int tagIndex, StreamEndParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementStreamEndParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementAlternativeState(int tagIndex, AlternativeState object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.startOffset));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementAlternativeState(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

   @Override
   public void startElementIndirectRefParser(int tagIndex, IndirectRefParser object) throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset",  "CDATA",  "0x" + Long.toHexString(object.offset));
         // "o" and "g" come from operandA and operandB in that order, both in decimal.
         attributes.addAttribute("", "o", "o", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.operandA))));
         attributes.addAttribute("", "g", "g", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(object.operandB))));
         contentHandler.startElement("", PdfTransform.elementNames[tagIndex], PdfTransform.elementNames[tagIndex], attributes);
      } catch (SAXException e) {e.printStackTrace();
      } // catch
   }

   @Override
   public void endElementIndirectRefParser(int tagIndex) throws IOException {
      endTag(tagIndex);
   }

} // end of TR_SAXOutput
