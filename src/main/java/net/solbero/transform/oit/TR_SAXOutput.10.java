/*
 * Turns record objects into SAX events: each write method fills one shared attribute list with a
 * record's fields as text and opens an element on contentHandler, named by
 * OitTransform.elementNames[elementId]. Every record kind has a write/end pair, and each end
 * method only forwards the same elementId to closeElement, so an element stays open between the
 * two calls and other elements can nest inside it. _offset is always written as lowercase hex with
 * a 0x prefix; every other field goes through String.valueOf or Helper.getString and then
 * Helper.limitToXmlChars. A SAXException from the handler is printed and swallowed, and calls must
 * not overlap because they all reuse one AttributesImpl.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Gives SAXProducingTransform one write/end method pair for each record type; closeElement is
 * called unqualified and not declared here, so it comes from the superclass chain.
 */
public class TR_SAXOutput
  extends BaseTransform
  implements SAXProducingTransform
{

  /**
   * Receives every startElement call. It is never assigned in this class, so it must hold a
   * handler before the first write; while it is null, each write method builds its attributes and
   * then throws NullPointerException at startElement, which the catch blocks do not trap.
   */
  protected ContentHandler contentHandler;
  /**
   * One AttributesImpl reused by every write method: each call clears it, refills it and passes
   * the same object to startElement. A handler that keeps the reference after startElement returns
   * will see it cleared and refilled by the next write, so such a handler must copy the values it
   * needs.
   */
  protected AttributesImpl attributes=new AttributesImpl();

  /**
   * Opens an element with three attributes in fixed order: _offset, SOFunctionID, size. Example:
   * offset 4096 gives _offset="0x1000"; functionId 7 becomes "7" through String.valueOf before
   * Helper.limitToXmlChars. The element is left open, and endSimpleElement with the same id closes
   * it.
   */
  @Override
  public void writeSimpleElement(int elementId, SimpleRecord simpleRecord)
      throws IOException {
    // Only SAXException is caught here. A null record (NullPointerException at the first field
    // read) or an elementId outside elementNames (ArrayIndexOutOfBoundsException) reaches the
    // caller unchanged.
    try {
      // Clearing first keeps the previous element's attributes out of this one; without it, each
      // call would append to the last list and the handler would get repeated names such as two
      // _offset entries.
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(simpleRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          simpleRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          simpleRecord.size))));
      // The namespace URI is empty and the same elementNames entry serves as both local and
      // qualified name, so every element is unqualified. The name lookup happens only after the
      // attributes are built, so a bad elementId fails after the list has been filled.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      // The trace is printed and the method returns normally, so the caller cannot tell from the
      // return that the handler refused the element and will go on to the matching end call.
      ex.printStackTrace();
    }
  }

  /**
   * The only link between a write call and its end call is the elementId the caller passes to
   * both; nothing here checks that they match or that a write came first.
   */
  @Override
  public void endSimpleElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Writes the same three leading attributes as writeSimpleElement, then VTDWORD1 from vtdword1 as
   * the fourth, so handlers that look attributes up by index find the common fields at 0 to 2.
   */
  @Override
  public void writeDwordElement(int elementId, DwordRecord dwordRecord) throws
      IOException {
    try {
      // Needed in every write method, because the list is shared; the four names set below replace
      // whatever the previous record type left.
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(dwordRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordRecord.size))));
// VTDWORD1 Field
      attributes.addAttribute("",
                              "VTDWORD1",
                              "VTDWORD1",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordRecord.vtdword1))));
      // Same name lookup as every other write method; the record type does not choose the element
      // name, only elementId does.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Forwards to closeElement exactly as every other end method does; the method name only keeps it
   * paired with writeDwordElement in the interface.
   */
  @Override
  public void endDwordElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds five attributes: the three common ones, aWORD from the word field, and aVTLPSTR from
   * the string field. aVTLPSTR differs from the numeric fields because its value comes from
   * Helper.getString rather than String.valueOf, and that result is then passed through
   * Helper.limitToXmlChars like the others.
   */
  @Override
  public void writeStringElement(int elementId, StringRecord stringRecord) throws
      IOException {
    // Helper.getString and Helper.limitToXmlChars run inside this try, but any exception they
    // throw, other than SAXException, is not caught here.
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(stringRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          stringRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          stringRecord.size))));
// aWORD Field
      attributes.addAttribute("",
                              "aWORD",
                              "aWORD",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          stringRecord.word))));
// aVTLPSTR Field
      attributes.addAttribute("",
                              "aVTLPSTR",
                              "aVTLPSTR",
                              "CDATA",
                              new String(Helper.limitToXmlChars(Helper.getString(
          stringRecord.string))));
      // By this point the list holds five entries in the order added; AttributesImpl keeps
      // insertion order, so index 4 is aVTLPSTR.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      // A failed startElement leaves the attributes filled until the next write call clears them.
      ex.printStackTrace();
    }
  }

  @Override
  public void endStringElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds seven attributes: the three common ones, then VTWORD1 from word1 and VTDWORD2,
   * VTDWORD3, VTDWORD4 from dword2 to dword4. The attribute names pair VT prefixes with the field
   * numbers as listed, so word1 is the only WORD-typed extra here.
   */
  @Override
  public void writeMultiDwordElement(int elementId,
                                     MultiDwordRecord multiDwordRecord) throws
      IOException {
    // If reading any of the seven fields throws, startElement is never reached and no element is
    // opened.
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(multiDwordRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          multiDwordRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          multiDwordRecord.size))));
// VTWORD1 Field
      attributes.addAttribute("",
                              "VTWORD1",
                              "VTWORD1",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          multiDwordRecord.word1))));
// VTDWORD2 Field
      attributes.addAttribute("",
                              "VTDWORD2",
                              "VTDWORD2",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          multiDwordRecord.dword2))));
// VTDWORD3 Field
      attributes.addAttribute("",
                              "VTDWORD3",
                              "VTDWORD3",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          multiDwordRecord.dword3))));
// VTDWORD4 Field
      attributes.addAttribute("",
                              "VTDWORD4",
                              "VTDWORD4",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          multiDwordRecord.dword4))));
      // The handler receives all seven attributes in one call; no attribute is added after the
      // element starts.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeMultiDwordElement through the shared elementId only.
   */
  @Override
  public void endMultiDwordElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Produces the same three attributes in the same order as writeSimpleElement; two calls with
   * equal elementId, offset, functionId and size yield identical events whichever of these methods
   * is used.
   */
  @Override
  public void writeBareElement(int elementId, BareRecord bareRecord) throws
      IOException {
    try {
      // Without this clear, the up to nine attributes of a preceding writeLongElement call would
      // still be in the list.
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(bareRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          bareRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          bareRecord.size))));
      // elementId must be at least zero and below OitTransform.elementNames.length.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      // Printed, not rethrown; the declared IOException is never raised by this body.
      ex.printStackTrace();
    }
  }

  @Override
  public void endBareElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds six attributes: the common three, aVTDWORD1 from dword1, aVTWORD2 from word2, and
   * aString from the string field through Helper.getString. Like writeStringElement, the text
   * attribute is placed last, after all numeric ones.
   */
  @Override
  public void writeDwordStringElement(int elementId,
                                      DwordStringRecord dwordStringRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(dwordStringRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordStringRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordStringRecord.size))));
// aVTDWORD1 Field
      attributes.addAttribute("",
                              "aVTDWORD1",
                              "aVTDWORD1",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordStringRecord.dword1))));
// aVTWORD2 Field
      attributes.addAttribute("",
                              "aVTWORD2",
                              "aVTWORD2",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordStringRecord.word2))));
// aString Field
      attributes.addAttribute("",
                              "aString",
                              "aString",
                              "CDATA",
                              new String(Helper.limitToXmlChars(Helper.getString(
          dwordStringRecord.string))));
      // The element opened here can hold nested elements until endDwordStringElement runs.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeDwordStringElement; ending with a different id than was written is not
   * detected here.
   */
  @Override
  public void endDwordStringElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Same three-attribute shape as writeSimpleElement: _offset in hex, SOFunctionID and size as
   * String.valueOf text passed through Helper.limitToXmlChars.
   */
  @Override
  public void writeBasicElement(int elementId, BasicRecord basicRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(basicRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          basicRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          basicRecord.size))));
      // Opens the element; a later write before endBasicElement produces a child of it.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Closing is left to closeElement with the unchanged id.
   */
  @Override
  public void endBasicElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Takes an OffsetRecord2 but reads only offset, functionId and size, the same three attributes
   * as writeSimpleElement. Example: offset 0 gives _offset="0x0", since Long.toHexString adds no
   * zero padding.
   */
  @Override
  public void writeOffsetElement(int elementId,
                                 OffsetRecord2 offsetRecord) throws IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(offsetRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          offsetRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          offsetRecord.size))));
      // Element name comes from elementId, not from the record type, so the caller decides what
      // this element is called.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeOffsetElement.
   */
  @Override
  public void endOffsetElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement. A negative offset prints as its 64-bit two's
   * complement: -1 gives _offset="0xffffffffffffffff", because Long.toHexString treats the value
   * as unsigned.
   */
  @Override
  public void writeShortElement(int elementId, ShortRecord shortRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(shortRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          shortRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          shortRecord.size))));
      // _offset is never passed through Helper.limitToXmlChars; the 0x prefix plus
      // Long.toHexString yields only 0-9, a-f and x.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeShortElement.
   */
  @Override
  public void endShortElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds six attributes: the common three, then aVTSHORT from shortValue, aVTWORD from word, and
   * aVTVOID from voidData through Helper.getString. If shortValue is a negative short,
   * String.valueOf gives signed decimal text such as "-2".
   */
  @Override
  public void writeWordVoidElement(int elementId,
                                   WordVoidRecord wordVoidRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(wordVoidRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidRecord.size))));
// aVTSHORT Field
      attributes.addAttribute("",
                              "aVTSHORT",
                              "aVTSHORT",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidRecord.shortValue))));
// aVTWORD Field
      attributes.addAttribute("",
                              "aVTWORD",
                              "aVTWORD",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidRecord.word))));
// aVTVOID Field
      attributes.addAttribute("",
                              "aVTVOID",
                              "aVTVOID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(Helper.getString(
          wordVoidRecord.voidData))));
      // The aVTVOID text is the last attribute handed over here.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeWordVoidElement.
   */
  @Override
  public void endWordVoidElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Emits exactly the same six attribute names, order and conversions as writeWordVoidElement,
   * reading the same-named fields from a WordVoidAltRecord, so only elementId can tell the two
   * apart in the output.
   */
  @Override
  public void writeWordVoidAltElement(int elementId,
                                      WordVoidAltRecord wordVoidAltRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(wordVoidAltRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidAltRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidAltRecord.size))));
// aVTSHORT Field
      attributes.addAttribute("",
                              "aVTSHORT",
                              "aVTSHORT",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidAltRecord.shortValue))));
// aVTWORD Field
      attributes.addAttribute("",
                              "aVTWORD",
                              "aVTWORD",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          wordVoidAltRecord.word))));
// aVTVOID Field
      attributes.addAttribute("",
                              "aVTVOID",
                              "aVTVOID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(Helper.getString(
          wordVoidAltRecord.voidData))));
      // Same start call as writeWordVoidElement; which name appears depends only on elementId.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeWordVoidAltElement.
   */
  @Override
  public void endWordVoidAltElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from a HeaderRecord.
   */
  @Override
  public void writeHeaderElement(int elementId, HeaderRecord headerRecord) throws
      IOException {
    try {
      // Clears the shared list; the header element gets no attributes beyond the three set below.
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(headerRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          headerRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          headerRecord.size))));
      // Left open so the records that follow can be written inside the header element before
      // endHeaderElement.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeHeaderElement; the element stays open until this runs.
   */
  @Override
  public void endHeaderElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from a PlainRecord.
   */
  @Override
  public void writePlainElement(int elementId, PlainRecord plainRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(plainRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          plainRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          plainRecord.size))));
      // Opens the element with the three attributes.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writePlainElement.
   */
  @Override
  public void endPlainElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds the largest list in this class, nine attributes: the common three, VTLONG1 from long1,
   * then VTWORD2 to VTWORD6 from word2 to word6. Numeric fields are written as String.valueOf
   * text, so if long1 is an integer type, -5 becomes "-5", not hex.
   */
  @Override
  public void writeLongElement(int elementId, LongRecord longRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(longRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.size))));
// VTLONG1 Field
      attributes.addAttribute("",
                              "VTLONG1",
                              "VTLONG1",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.long1))));
// VTWORD2 Field
      attributes.addAttribute("",
                              "VTWORD2",
                              "VTWORD2",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.word2))));
// VTWORD3 Field
      attributes.addAttribute("",
                              "VTWORD3",
                              "VTWORD3",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.word3))));
// VTWORD4 Field
      attributes.addAttribute("",
                              "VTWORD4",
                              "VTWORD4",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.word4))));
// VTWORD5 Field
      attributes.addAttribute("",
                              "VTWORD5",
                              "VTWORD5",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.word5))));
// VTWORD6 Field
      attributes.addAttribute("",
                              "VTWORD6",
                              "VTWORD6",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          longRecord.word6))));
      // All nine attributes go in one call; the next write's clear empties them again.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeLongElement.
   */
  @Override
  public void endLongElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from an OffsetSizeRecord.
   */
  @Override
  public void writeOffsetSizeElement(int elementId,
                                     OffsetSizeRecord offsetSizeRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(offsetSizeRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          offsetSizeRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          offsetSizeRecord.size))));
      // Opens the element; attributes are the same three as the simple case.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeOffsetSizeElement.
   */
  @Override
  public void endOffsetSizeElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from a SizedRecord.
   */
  @Override
  public void writeSizedElement(int elementId, SizedRecord sizedRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(sizedRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          sizedRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          sizedRecord.size))));
      // Opens the element with the three common attributes.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeSizedElement.
   */
  @Override
  public void endSizedElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from a FunctionSizeRecord.
   */
  @Override
  public void writeFunctionSizeElement(int elementId,
                                       FunctionSizeRecord functionSizeRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(functionSizeRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          functionSizeRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          functionSizeRecord.size))));
      // Same unqualified name lookup as the other write methods.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeFunctionSizeElement.
   */
  @Override
  public void endFunctionSizeElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from a MinimalRecord.
   */
  @Override
  public void writeMinimalElement(int elementId, MinimalRecord minimalRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(minimalRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          minimalRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          minimalRecord.size))));
      // Opens the element with the same three attributes.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeMinimalElement.
   */
  @Override
  public void endMinimalElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds seven attributes: the common three, SOCOLORREF1 from colorRef1, VTWORD2 from word2,
   * VTDWORD3 and VTDWORD4 from dword3 and dword4. The color goes through String.valueOf, not
   * Long.toHexString, so if colorRef1 is an int, 0x00FF0000 is written as "16711680".
   */
  @Override
  public void writeColorElement(int elementId, ColorRecord colorRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(colorRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          colorRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          colorRecord.size))));
// SOCOLORREF1 Field
      attributes.addAttribute("",
                              "SOCOLORREF1",
                              "SOCOLORREF1",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          colorRecord.colorRef1))));
// VTWORD2 Field
      attributes.addAttribute("",
                              "VTWORD2",
                              "VTWORD2",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          colorRecord.word2))));
// VTDWORD3 Field
      attributes.addAttribute("",
                              "VTDWORD3",
                              "VTDWORD3",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          colorRecord.dword3))));
// VTDWORD4 Field
      attributes.addAttribute("",
                              "VTDWORD4",
                              "VTDWORD4",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          colorRecord.dword4))));
      // Handler sees the color attribute at index 3, after the three common ones.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeColorElement.
   */
  @Override
  public void endColorElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Three attributes like writeSimpleElement, read from a FunctionIdRecord.
   */
  @Override
  public void writeFunctionIdElement(int elementId,
                                     FunctionIdRecord functionIdRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(functionIdRecord.offset));
// SOFunctionID Field
      attributes.addAttribute("",
                              "SOFunctionID",
                              "SOFunctionID",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          functionIdRecord.functionId))));
// size Field
      attributes.addAttribute("",
                              "size",
                              "size",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          functionIdRecord.size))));
      // Opens the element with the three common attributes.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeFunctionIdElement.
   */
  @Override
  public void endFunctionIdElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Builds only three attributes and leaves out SOFunctionID and size: _offset, aVTDWORD from
   * dword, aVTDWORD2 from dword2. A handler that expects size at index 2, as in most other
   * elements, finds aVTDWORD2 there instead.
   */
  @Override
  public void writeDwordPairElement(int elementId,
                                    DwordPairRecord dwordPairRecord) throws IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(dwordPairRecord.offset));
// aVTDWORD Field
      attributes.addAttribute("",
                              "aVTDWORD",
                              "aVTDWORD",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordPairRecord.dword))));
// aVTDWORD2 Field
      attributes.addAttribute("",
                              "aVTDWORD2",
                              "aVTDWORD2",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          dwordPairRecord.dword2))));
      // Opens the element with _offset and the two dword attributes only.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeDwordPairElement.
   */
  @Override
  public void endDwordPairElement(int elementId) throws IOException {
    closeElement(elementId);
  }

  /**
   * Extends the writeDwordPairElement layout with a fourth attribute, aVTDWORDExtra from
   * extraDword; like that method it writes neither SOFunctionID nor size.
   */
  @Override
  public void writeExtraElement(int elementId, ExtraRecord extraRecord) throws
      IOException {
    try {
      attributes.clear();
// _offset Field
      attributes.addAttribute("",
                              "_offset",
                              "_offset",
                              "CDATA",
                              "0x" + Long.toHexString(extraRecord.offset));
// aVTDWORD Field
      attributes.addAttribute("",
                              "aVTDWORD",
                              "aVTDWORD",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          extraRecord.dword))));
// aVTDWORD2 Field
      attributes.addAttribute("",
                              "aVTDWORD2",
                              "aVTDWORD2",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          extraRecord.dword2))));
// aVTDWORDExtra Field
      attributes.addAttribute("",
                              "aVTDWORDExtra",
                              "aVTDWORDExtra",
                              "CDATA",
                              new String(Helper.limitToXmlChars(String.valueOf(
          extraRecord.extraDword))));
      // Opens the element with the four attributes built above.
      contentHandler.startElement("", OitTransform.elementNames[elementId],
                                  OitTransform.elementNames[elementId], attributes);

    }
    catch (SAXException ex) {
      // Swallowed like every other handler failure here; the caller still goes on to
      // endExtraElement.
      ex.printStackTrace();
    }
  }

  /**
   * Pairs with writeExtraElement, the last write/end pair; like the others it forwards the
   * caller's elementId unchanged.
   */
  @Override
  public void endExtraElement(int elementId) throws IOException {
    closeElement(elementId);
  }

}
