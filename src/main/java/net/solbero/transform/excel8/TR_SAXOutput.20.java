package net.solbero.transform.excel8;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns each parsed record into a SAX start-element event named from
 * Excel8Transform.elementNames[id]. The matching endRecordN or endXxx call closes it through
 * endElement with the same id, so the start and end ids must agree for the output to nest
 * correctly.
 */
public class TR_SAXOutput extends Excel8RecordHandler implements SAXProducingTransform {

  /**
   * Must be set before the first writeRecord call. A null handler throws NullPointerException at
   * startElement, and the catch blocks below do not catch it.
   */
  protected ContentHandler contentHandler;

  /**
   * One Attributes object is shared by every writeRecord call, so calls must not overlap. Under
   * the SAX contract, the handler may only read it during startElement and must copy anything it
   * keeps, because the next record clears it.
   */
  protected AttributesImpl attributes = new AttributesImpl();

  /** Starts an element for the token, with its offset and ptg as attributes.
   */
  @Override
  public void writeRecord(int id, ByteRecord record) throws java.io.IOException {
    try {
      // Clearing first is required because the object is reused. Without it, attributes from the
      // previous record would carry over, and a second "_offset" or "ptg" would be appended.
      attributes.clear();
          // The offset is written in lower-case hex without leading zeros. For example, a start
          // position of 300 becomes "0x12c". A negative long would print as its 16-digit
          // two's-complement form.
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          // The value is turned into decimal text and passed through Helper.limitToXmlChars before
          // it is set as an attribute.
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      // The namespace URI is empty, and the same name is used as both local name and qualified
      // name. An id outside elementNames throws ArrayIndexOutOfBoundsException, which is not
      // caught here.
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      // A SAXException is printed and not rethrown, so the method returns normally as though the
      // element had been started.
      e.printStackTrace();
    }

  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord5(int id) throws java.io.IOException {
    // Closes the element opened by the writeRecord overload for this record kind, using the same
    // id.
    endElement(id);
  }

  /** Starts an element for the token, with its offset and ptg as attributes.
   */
  @Override
  public void writeRecord(int id, UnsignedByteField record) throws java.io.IOException {
    try {
      attributes.clear();
          // This record kind keeps its position in a field named position rather than
          // startPosition. It is still written as "_offset" in the same hex form.
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
      
      
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
      
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord6(int id) throws java.io.IOException {
    endElement(id);
  }
  
  /** Starts an element for the token, with its offset and ptg as attributes.
   */
  @Override
  public void writeRecord(int id, ByteOnlyRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          // The "ptg" attribute here comes from the kind field rather than a value field.
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord7(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteRecord2 record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }

  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord8(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteValueRecord3 record) throws java.io.IOException {
    try {
      attributes.clear();
          // The offset field is used here for the "_offset" attribute.
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.offset));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }

  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord9(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteRecord7 record) throws java.io.IOException {
    try {
      attributes.clear();
          // The streamPosition field supplies "_offset" for this record kind.
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.streamPosition));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord10(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, OffsetByteRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endOffsetByteRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, PositionedByteRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endPositionedByteRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, PlainByteRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endPlainByteRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, SingleByteRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endSingleByteRecord(int id) throws java.io.IOException {
    endElement(id);
  }


  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, PptRecordCw record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
          // This kind adds a third attribute, "cch", taken from count. It is appended after "ptg",
          // so it is the third entry in the attribute list.
          attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord11(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, UnsignedByteRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));

      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord12(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ConditionalArrayRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          // "grbit" comes from subtype and "w" from length. The names differ from the field names,
          // so consumers must read the attribute names, not the fields.
          attributes.addAttribute("", "grbit", "grbit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.subtype))));
          attributes.addAttribute("", "w", "w", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
          // "rgw" is added only when hasItems is set. Without items the element has four
          // attributes instead of five, so consumers must not rely on a fixed attribute count or
          // position.
          if (record.hasItems) {
          // The item array is rendered to text by Helper.getString before the usual
          // limitToXmlChars step.
          attributes.addAttribute("", "rgw", "rgw", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.items))));
          }
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord13(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, BytePairRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          // The first byte is written as "ptg" and the second as "err".
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
          attributes.addAttribute("", "err", "err", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord14(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, TwoByteRecord2 record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.streamPosition));
          // flag1 becomes "ptg" and flag2 becomes "f".
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
          attributes.addAttribute("", "f", "f", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord15(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteShortRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          attributes.addAttribute("", "w", "w", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord16(int id) throws java.io.IOException {
    endElement(id);
  }  
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteDoubleRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          // The numeric value is written with String.valueOf, so its text form follows Java's
          // standard conversion for the field's type.
          attributes.addAttribute("", "num", "num", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord17(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteRecord6 record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.streamPosition));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord18(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ShortIntRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
          // The size field is written under the attribute name "iftab".
          attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord19(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, PrintOptionsRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          // Five fields map to attributes whose names do not match them: mode to "ptg", level to
          // "cargs", collapsed to "fPrompt", width to "iftab" and hidden to "fCE".
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
          attributes.addAttribute("", "cargs", "cargs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
          attributes.addAttribute("", "fPrompt", "fPrompt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.collapsed))));
          attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
          attributes.addAttribute("", "fCE", "fCE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hidden))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord20(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteTwoShortRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
          // firstShort is written as "ixti" and secondShort as "ilbl", in that order.
          attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
          attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShort))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }


  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord21(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteAndWordsRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          // first maps to "rw" and second to "grbitCol".
          attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
          attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }


  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord22(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ByteAndQuadWordRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          // The four fields map in order to "rwFirst", "rwLast", "grbitColFirst" and
          // "grbitColLast".
          attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
          attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
          attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.third))));
          attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourth))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord23(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, ArrayRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
          // count is written as "reserved" and itemCount as "cce". The items become
          // "subExpression" via Helper.getString.
          attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
          attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.itemCount))));
          attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.items))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord24(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, CountedByteArrayRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          // For this kind, "reserved" comes from flags and "cce" from count.
          attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
          attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
          attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.items))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord25(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, LongArrayRecord2 record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          // The long field is written as "reserved", and the values array supplies
          // "subExpression".
          attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.longValue))));
          attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
          attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.values))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord26(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, CountedArrayRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.startPosition));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
          attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
          // This kind has no "reserved" attribute. The payload array supplies "subExpression".
          attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.payload))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void endRecord27(int id) throws java.io.IOException {
    endElement(id);
  }


  /**
   * {@inheritDoc} 
   */
  @Override
  public void writeRecord(int id, PageSetupFlagRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          // The recordStart field supplies "_offset" for this record kind, and flagByte supplies
          // "ptg".
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.recordStart));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagByte))));
          attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

}
