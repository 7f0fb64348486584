/*
 * Turns the start and end callbacks of an Escher record walk into SAX events for one
 * ContentHandler. Each start method clears the shared attribute list, fills it with the record's
 * fields as strings (an "_offset" in hex first, where one is given), and opens an element named
 * EscherTransform.recordNames[target]; each end method closes that element through closeElement
 * with the same lookup. Some records also write their raw bytes, or a nested picture transform, as
 * element content before the end event arrives. Primitive values become elements with no
 * attributes and text content, and encoded strings are streamed in chunks through a shared
 * 1024-char buffer. setSink must be called before any event, and SAXExceptions are printed rather
 * than thrown, so the walk continues after a handler error.
 */
package net.solbero.transform.escher;

import java.nio.CharBuffer;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits the records of an Escher stream as SAX events.
 */
public class TR_SAXOutput extends EscherEventAdapter implements SAXProducingTransform
{
  /**
   * Set only by setSink and dereferenced by every event method without a null check, so an event
   * that arrives before setSink throws NullPointerException instead of producing output.
   */
  protected ContentHandler handler;
  /**
   * One AttributesImpl is reused for every element. Each start method clears it first, so no
   * attribute from the previous record carries over. Because the next start call overwrites it, a
   * handler may read the Attributes only while its startElement call runs, which is also what the
   * SAX contract allows.
   */
  protected AttributesImpl attributes = new AttributesImpl();
  /**
   * Backing store for encoded-string chunks: 1024 * 1 = 1024 chars, so no single characters event
   * from an encoded string is longer than 1024 chars.
   */
  protected char[] charArray = new char[1024 * 1];
  /**
   * CharBuffer.wrap shares charArray instead of copying it, so chars an EncodedString puts into
   * the buffer appear in charArray at the same indexes. That is what lets the encoded-string
   * methods pass charArray straight to the handler after a flip.
   */
  protected CharBuffer charBuffer = CharBuffer.wrap(charArray);

  public TR_SAXOutput(net.solbero.core.ParentedTransform parent)
  {
    // The parent goes to EscherEventAdapter; the handler stays null until setSink is called.
    super(parent);
  }

  /**
   * Sets the SAX content handler that receives the output.
   *
   * @param sink the content handler
   */
  @Override
  public void setSink(ContentHandler sink)
  {
    // If the sink is replaced between a start event and its matching end event, the end tag goes
    // to the new handler and the old one never sees the element closed, so set it once before the
    // walk begins.
    handler = sink;
  }

  /**
   * Emits only the "_offset" attribute, taken from savedPosition rather than a start position. For
   * savedPosition 4660 the value is "0x1234".
   */
  @Override
  public void startRecordPositionHandler(int target, RecordPositionHandler input) throws java.io.IOException
  {
    try
    {
      // Without this clear, the attributes of the previously opened element would be sent again
      // along with this one.
      attributes.clear();
      
      // Long.toHexString gives lowercase digits with no padding, so 255 becomes "0xff". A negative
      // position would show as sixteen two's-complement digits, e.g. -1 gives
      // "0xffffffffffffffff". "_offset" is the only value here that skips limitToXmlChars.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.savedPosition));
      // The same recordNames[target] string is the local name and the qualified name, with an
      // empty namespace URI. closeElement looks up the same entry, so the end call must pass the
      // same target. A target outside the array throws ArrayIndexOutOfBoundsException before the
      // handler is called, and that exception is not caught here.
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      // The SAXException is only printed and the method returns normally, so the walk continues
      // and the matching end callback still sends an endElement, even if this element never
      // opened.
      ex.printStackTrace();
    }
  }

  @Override
  public void endRecordPositionHandler(int target) throws java.io.IOException
  {
    // Closing is shared with every other end method: the tag name is looked up again from target,
    // not taken from a stack, so opens and closes stay balanced only if the caller pairs them.
    closeElement(target);
  }

  /**
   * Writes the whole values array as one "buffer" attribute via Helper.getString, so the full
   * contents end up in a single attribute string rather than as element content.
   */
  @Override
  public void startEscherByteArrayRecord(int target, EscherByteArrayRecord input) throws java.io.IOException
  {
    try
    {
      // Cleared for the same reason as in every start method: the shared list still holds the
      // previous element's attributes.
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      // The array is turned into a string, passed through limitToXmlChars, and wrapped back into a
      // String, because AttributesImpl stores String values and limitToXmlChars returns char[].
      attributes.addAttribute("", "buffer", "buffer", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.values))));
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherByteArrayRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * A sequence record carries only its start offset here; anything inside it is written by other
   * events that arrive before endEscherRecordSequence.
   */
  @Override
  public void startEscherRecordSequence(int target, EscherRecordSequence input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherRecordSequence(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes the common header attributes used by most records below: ver and fbt in hex via
   * Helper.getHexString, inst and cbLength in decimal. When hasData is set, it also names the data
   * in an attribute and dumps its bytes as element content.
   */
  @Override
  public void startEscherRecordHeader(int target, EscherRecordHeader input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      // The offset comes from startPosition; other record types read it from differently named
      // fields, but the attribute name is always "_offset".
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordVersion))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordInstance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      // The recordData attribute holds only getPrettyName(); the bytes themselves are written
      // after the element opens, under the same hasData test, so both checks must agree.
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      // The element must open before the dump below, so that the processing instruction and the
      // byte content become children of this element rather than of its parent.
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasData)
      {
        // The range stream is read from position 0 whatever position earlier reads left it at, so
        // the full range is dumped each time this record is written.
        net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
        rangeStream.setPosition(0);
        // The processing instruction names "recordData" right before the dumped content, tying
        // that content to the recordData attribute added above; it must come before streamToSax
        // for that order to hold.
        handler.processingInstruction("ATTRIBUTE", "recordData");
        // Helper.streamToSax writes the range's bytes into the open element; an IOException from
        // the read propagates out of this method, while a SAXException is caught below.
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherRecordHeader(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes only the five common header attributes; container children arrive as separate events
   * before endEscherContainerRecord4 closes the element.
   */
  @Override
  public void startEscherContainerRecord4(int target, EscherContainerRecord4 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      // ver and fbt are rendered in hex while inst and cbLength below are decimal, the same split
      // used by the record header above.
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherContainerRecord4(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Placeholder records get the five header attributes and no body, so the element is empty unless
   * other events arrive before its end.
   */
  @Override
  public void startEscherPlaceholderRecord(int target, EscherPlaceholderRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherPlaceholderRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Has no ver/inst/fbt/cbLength attributes: only the offset and four values, written in decimal
   * under the names spidMax, cidcl, cspSaved and cdgSaved from valueA through valueD in that
   * order.
   */
  @Override
  public void startFourIntRecord(int target, FourIntRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "spidMax", "spidMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueA))));
      attributes.addAttribute("", "cidcl", "cidcl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueB))));
      attributes.addAttribute("", "cspSaved", "cspSaved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueC))));
      attributes.addAttribute("", "cdgSaved", "cdgSaved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueD))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endFourIntRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes first as dgid and second as cspidCur, both in decimal, with no header attributes.
   */
  @Override
  public void startTwoIntRecord(int target, TwoIntRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "dgid", "dgid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.first))));
      attributes.addAttribute("", "cspidCur", "cspidCur", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.second))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endTwoIntRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Adds a classID attribute built by Helper.MicrosoftClsidToString from uidBytes, on top of the
   * five header attributes.
   */
  @Override
  public void startEscherUidRecord(int target, EscherUidRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "classID", "classID", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftClsidToString(input.uidBytes))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherUidRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * This record type stores its header in fields named type and length; they are still written as
   * fbt and cbLength so the output names match the other records.
   */
  @Override
  public void startEscherContainerRecord3(int target, EscherContainerRecord3 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherContainerRecord3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from startPos and inst from instance2; the attribute names stay the same as
   * for the other header records.
   */
  @Override
  public void startEscherAtomParser(int target, EscherAtomParser input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPos));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance2))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherAtomParser(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes a property entry with no header attributes. The output names do not follow the field
   * names: pid is optionId passed through EscherPropertyNames.propertyNames.map, fBid carries
   * complex, fComplex carries instance, and op is opValue in hex. Keep this pairing when editing.
   */
  @Override
  public void startEscherOptionTransform(int target, EscherOptionTransform input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      // pid is the name the property map returns for the numeric id, so the output depends on the
      // contents of that table.
      attributes.addAttribute("", "pid", "pid", "CDATA", new String(Helper.limitToXmlChars(EscherPropertyNames.propertyNames.map(input.optionId))));
      attributes.addAttribute("", "fBid", "fBid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.complex))));
      attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "op", "op", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.opValue))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherOptionTransform(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same pid/fBid/fComplex/op layout as the option transform, fed from count, flagOne, flagTwo and
   * length; op here is decimal, not hex. msospidArray is added only when hasValues is set, so
   * values is not read otherwise.
   */
  @Override
  public void startEscherLongArrayRecord2(int target, EscherLongArrayRecord2 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.headerStart));
      attributes.addAttribute("", "pid", "pid", "CDATA", new String(Helper.limitToXmlChars(EscherPropertyNames.propertyNames.map(input.count))));
      attributes.addAttribute("", "fBid", "fBid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flagOne))));
      attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flagTwo))));
      attributes.addAttribute("", "op", "op", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      if (input.hasValues) attributes.addAttribute("", "msospidArray", "msospidArray", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.values))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherLongArrayRecord2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * pid is mapped from charCount, fBid and fComplex come from flagFirst and flagSecond, and op is
   * byteCount in decimal. The text attribute appears only when textRead is set, so a string that
   * was not read leaves the attribute out instead of writing an empty value.
   */
  @Override
  public void startEscherUtf16StringRecord(int target, EscherUtf16StringRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "pid", "pid", "CDATA", new String(Helper.limitToXmlChars(EscherPropertyNames.propertyNames.map(input.charCount))));
      attributes.addAttribute("", "fBid", "fBid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flagFirst))));
      attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flagSecond))));
      attributes.addAttribute("", "op", "op", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.byteCount))));
      // text.toString() is evaluated only under textRead, so text is not touched otherwise.
      if (input.textRead) attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(input.text.toString())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherUtf16StringRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * propertyId, isBlip, isComplex and dataSize fill pid, fBid, fComplex and op. A fontFamily
   * attribute is added only when hasComplexData is set, holding complexData.toString().
   */
  @Override
  public void startEscherSimpleTextRecord(int target, EscherSimpleTextRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "pid", "pid", "CDATA", new String(Helper.limitToXmlChars(EscherPropertyNames.propertyNames.map(input.propertyId))));
      attributes.addAttribute("", "fBid", "fBid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.isBlip))));
      attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.isComplex))));
      attributes.addAttribute("", "op", "op", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.dataSize))));
      if (input.hasComplexData) attributes.addAttribute("", "fontFamily", "fontFamily", "CDATA", new String(Helper.limitToXmlChars(input.complexData.toString())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherSimpleTextRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same layout as the UTF-16 string record, but the decoded text is written under the attribute
   * name rtfText, and only when textRead is set.
   */
  @Override
  public void startEscherAnsiStringRecord(int target, EscherAnsiStringRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "pid", "pid", "CDATA", new String(Helper.limitToXmlChars(EscherPropertyNames.propertyNames.map(input.charCount))));
      attributes.addAttribute("", "fBid", "fBid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flagFirst))));
      attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flagSecond))));
      attributes.addAttribute("", "op", "op", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.byteCount))));
      if (input.textRead) attributes.addAttribute("", "rtfText", "rtfText", "CDATA", new String(Helper.limitToXmlChars(input.text.toString())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherAnsiStringRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from headerPosition and pid is recordInstance mapped through the property
   * names table. fBid, fComplex and op take hasFlagA, hasFlagB and dataLength. text is written
   * only when hasText is set.
   */
  @Override
  public void startEscherUnicodeStringRecord(int target, EscherUnicodeStringRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.headerPosition));
      attributes.addAttribute("", "pid", "pid", "CDATA", new String(Helper.limitToXmlChars(EscherPropertyNames.propertyNames.map(input.recordInstance))));
      attributes.addAttribute("", "fBid", "fBid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.hasFlagA))));
      attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.hasFlagB))));
      attributes.addAttribute("", "op", "op", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.dataLength))));
      if (input.hasText) attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(input.text.toString())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherUnicodeStringRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * colorMRU is written without any flag check, so values is read for every record of this type;
   * Helper.getString renders the whole array as one attribute.
   */
  @Override
  public void startEscherLongArrayRecord(int target, EscherLongArrayRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordVersion))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordInstance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "colorMRU", "colorMRU", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.values))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherLongArrayRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Besides the header, four decimal values are written as fillColor, lineColor, shadowColor and
   * threeDColor, taken from value1 to value4 in that order.
   */
  @Override
  public void startEscherQuadRecord(int target, EscherQuadRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "fillColor", "fillColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.value1))));
      attributes.addAttribute("", "lineColor", "lineColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.value2))));
      attributes.addAttribute("", "shadowColor", "shadowColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.value3))));
      attributes.addAttribute("", "threeDColor", "threeDColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.value4))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherQuadRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes only the header; any nested content comes from later events before
   * endEscherOptionRecord closes the element.
   */
  @Override
  public void startEscherOptionRecord(int target, EscherOptionRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherOptionRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The most field-heavy header record. inst, btWin32 and btMacOS go through
   * BlipTypeNames.INSTANCE.map, usage goes through FillTypeMapper.INSTANCE.map from dataLength,
   * rgbUid is the values array as one string, and the remaining fields are decimal. The name
   * attribute appears only when hasText is set.
   */
  @Override
  public void startEscherShapeRecord2(int target, EscherShapeRecord2 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      // inst is shown as a mapped name here rather than as a number, unlike most other header
      // records.
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(BlipTypeNames.INSTANCE.map(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "btWin32", "btWin32", "CDATA", new String(Helper.limitToXmlChars(BlipTypeNames.INSTANCE.map(input.flagsA))));
      attributes.addAttribute("", "btMacOS", "btMacOS", "CDATA", new String(Helper.limitToXmlChars(BlipTypeNames.INSTANCE.map(input.flagsB))));
      attributes.addAttribute("", "rgbUid", "rgbUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.values))));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.shapeId))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.groupId))));
      attributes.addAttribute("", "cRef", "cRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.extraA))));
      attributes.addAttribute("", "foDelay", "foDelay", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.extraB))));
      attributes.addAttribute("", "usage", "usage", "CDATA", new String(Helper.limitToXmlChars(FillTypeMapper.INSTANCE.map(input.dataLength))));
      attributes.addAttribute("", "cbName", "cbName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.textFlag))));
      attributes.addAttribute("", "unused2", "unused2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.reserved))));
      attributes.addAttribute("", "unused3", "unused3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.trailer))));
      // textData is read only under hasText, so a record without text leaves the name attribute
      // out.
      if (input.hasText) attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(input.textData.toString())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherShapeRecord2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from dataStart. When hasData is set the same pattern as the record header
   * runs: a recordData name attribute, then a processing instruction and the raw range bytes
   * inside the element.
   */
  @Override
  public void startEscherGenericRecord(int target, EscherGenericRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      // The same "_offset" attribute name is used even though this record keeps its position in a
      // field called dataStart.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.dataStart));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasData)
      {
        net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
        // Reset to position 0 so the dump covers the range from its first byte, whatever earlier
        // reads did to this stream.
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherGenericRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Follows the same optional-data pattern as the generic record: the bytes are written into the
   * element only when hasData is set, after a processing instruction naming recordData.
   */
  @Override
  public void startEscherSkipRecord(int target, EscherSkipRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordVersion))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordInstance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // This second hasData test must match the one that added the attribute, or the attribute and
      // the dumped bytes would disagree.
      if (input.hasData)
      {
        net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherSkipRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes the header with inst in hex, two uid strings (primaryUid only when hasExtra is set),
   * edge and size values in decimal, a compression description and a filter name. The stream
   * itself is not dumped; the data attribute only says whether embeddedStream is null.
   */
  @Override
  public void startEscherEmbeddedRecord(int target, EscherEmbeddedRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamStart));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      // Unlike most records here, inst is rendered in hex via getHexString rather than in decimal.
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "dataUid", "dataUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.header))));
      // extraBytes is read only when hasExtra is set, so without it the primaryUid attribute is
      // left out.
      if (input.hasExtra) attributes.addAttribute("", "primaryUid", "primaryUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.extraBytes))));
      attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.options))));
      attributes.addAttribute("", "leftEdge", "leftEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueA))));
      attributes.addAttribute("", "topEdge", "topEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueB))));
      attributes.addAttribute("", "rightEdge", "rightEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueC))));
      attributes.addAttribute("", "bottomEdge", "bottomEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueD))));
      attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldC))));
      attributes.addAttribute("", "height", "height", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldD))));
      attributes.addAttribute("", "cbSave", "cbSave", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldE))));
      // input.algorithm is dereferenced directly, so it must be non-null for this record.
      attributes.addAttribute("", "compression", "compression", "CDATA", new String(Helper.limitToXmlChars(input.algorithm.getDescription())));
      // filter is the name EscherValueNames.INSTANCE.map returns for trailer, not the raw number.
      attributes.addAttribute("", "filter", "filter", "CDATA", new String(Helper.limitToXmlChars(EscherValueNames.INSTANCE.map(input.trailer))));
      // Only the null test reaches the output: a null embeddedStream gives "An invalid stream",
      // anything else gives "A stream of bytes".
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(input.embeddedStream == null ? "An invalid stream" : "A stream of bytes")));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherEmbeddedRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes a model attribute that reports only whether parentStream is null, then lets the EMF
   * transform from createEmfTransform write its own SAX events. Those events go inside this
   * element because they are produced after startElement and before the end callback.
   */
  @Override
  public void startEscherBlipTransform(int target, EscherBlipTransform input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "model", "model", "CDATA", new String(Helper.limitToXmlChars(input.parentStream == null ? "An invalid stream" : "A stream of bytes")));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // This call must come after startElement; moved before it, the nested picture output would
      // become a sibling of this element instead of its content.
      input.createEmfTransform().toSax(handler);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBlipTransform(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same attribute layout as the embedded record, read from differently named fields. compression
   * comes from shapeType, filter is shapeContent mapped through EscherValueNames, and data reports
   * only whether sink is null.
   */
  @Override
  public void startEscherShapeRecord(int target, EscherShapeRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "dataUid", "dataUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.values))));
      // extraValues is read only when hasExtraValues is set.
      if (input.hasExtraValues) attributes.addAttribute("", "primaryUid", "primaryUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.extraValues))));
      attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.idFlags))));
      attributes.addAttribute("", "leftEdge", "leftEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.shapeLeft))));
      attributes.addAttribute("", "topEdge", "topEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.shapeTop))));
      attributes.addAttribute("", "rightEdge", "rightEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.shapeRight))));
      attributes.addAttribute("", "bottomEdge", "bottomEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.shapeBottom))));
      attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.consumedBytes))));
      attributes.addAttribute("", "height", "height", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordNumber))));
      attributes.addAttribute("", "cbSave", "cbSave", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.optionsLock))));
      // input.shapeType is dereferenced directly, so it must be non-null for this record.
      attributes.addAttribute("", "compression", "compression", "CDATA", new String(Helper.limitToXmlChars(input.shapeType.getDescription())));
      attributes.addAttribute("", "filter", "filter", "CDATA", new String(Helper.limitToXmlChars(EscherValueNames.INSTANCE.map(input.shapeContent))));
      // The sink field checked here belongs to the input record and is separate from this class's
      // handler.
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(input.sink == null ? "An invalid stream" : "A stream of bytes")));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherShapeRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same as the EMF blip transform but builds a WMF transform; model reports only whether source
   * is null.
   */
  @Override
  public void startEscherBlipTransform2(int target, EscherBlipTransform2 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "model", "model", "CDATA", new String(Helper.limitToXmlChars(input.source == null ? "An invalid stream" : "A stream of bytes")));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // The nested WMF output is written inside this element, between startElement and the
      // matching end callback.
      input.createWmfTransform().toSax(handler);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBlipTransform2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes the header with inst in hex and cbLength from size, then the uid, edge and size values,
   * compression mapped from shortA through CompressionMapper and filter from shortB through
   * EscherValueNames. data is dereferenced with no flag check, so it must be non-null for every
   * record of this type.
   */
  @Override
  public void startPropertyListRecord(int target, PropertyListRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.size))));
      attributes.addAttribute("", "dataUid", "dataUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.flagsA))));
      // flagsB is read only when hasSecondList is set.
      if (input.hasSecondList) attributes.addAttribute("", "primaryUid", "primaryUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.flagsB))));
      attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.count))));
      attributes.addAttribute("", "leftEdge", "leftEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueA))));
      attributes.addAttribute("", "topEdge", "topEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueB))));
      attributes.addAttribute("", "rightEdge", "rightEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueC))));
      attributes.addAttribute("", "bottomEdge", "bottomEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueD))));
      attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.longA))));
      attributes.addAttribute("", "height", "height", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.longB))));
      attributes.addAttribute("", "cbSave", "cbSave", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.longC))));
      attributes.addAttribute("", "compression", "compression", "CDATA", new String(Helper.limitToXmlChars(CompressionMapper.INSTANCE.map(input.shortA))));
      attributes.addAttribute("", "filter", "filter", "CDATA", new String(Helper.limitToXmlChars(EscherValueNames.INSTANCE.map(input.shortB))));
      // Like the embedded record, data holds a description, but here it is getPrettyName() and the
      // bytes follow as element content.
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // Reset to 0 so the whole range is dumped, regardless of where earlier reads left the
      // stream.
      net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
      rangeStream.setPosition(0);
      // The instruction's data is "data", matching the attribute name used above; the
      // record-header pattern uses "recordData" instead.
      handler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rangeStream, handler);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endPropertyListRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Writes the header, dataUid from header, primaryUid from extraBytes when hasExtra is set, and
   * tag from trailer. The embedded range is named in the data attribute and then dumped with no
   * flag check, so embedded must be non-null.
   */
  @Override
  public void startEscherBinaryRecord2(int target, EscherBinaryRecord2 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamStart));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "dataUid", "dataUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.header))));
      if (input.hasExtra) attributes.addAttribute("", "primaryUid", "primaryUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.extraBytes))));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.trailer))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(input.embedded.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // The range is dumped from position 0 into the already opened element, after a processing
      // instruction naming "data".
      net.solbero.core.RandomAccessReader rangeStream = input.embedded.getRangeStream();
      rangeStream.setPosition(0);
      handler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rangeStream, handler);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBinaryRecord2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * uid1 is always written and uid2 only when hasSecondUid is set; refCount becomes tag. payload
   * is dereferenced for both its name and its bytes without a flag check, so it must be non-null.
   */
  @Override
  public void startEscherBlipStoreEntryTransform(int target, EscherBlipStoreEntryTransform input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "dataUid", "dataUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.uid1))));
      if (input.hasSecondUid) attributes.addAttribute("", "primaryUid", "primaryUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.uid2))));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.refCount))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(input.payload.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // Position 0 is set before the dump so every call writes the full payload range.
      net.solbero.core.RandomAccessReader rangeStream = input.payload.getRangeStream();
      rangeStream.setPosition(0);
      handler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rangeStream, handler);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBlipStoreEntryTransform(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same layout as the blip store entry, read from uid, secondUid and tag; the payload bytes
   * become element content after a "data" processing instruction.
   */
  @Override
  public void startEscherBlipRecord(int target, EscherBlipRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "dataUid", "dataUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.uid))));
      // secondUid is read only when hasSecondUid is set.
      if (input.hasSecondUid) attributes.addAttribute("", "primaryUid", "primaryUid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.secondUid))));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.tag))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(input.payload.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      net.solbero.core.RandomAccessReader rangeStream = input.payload.getRangeStream();
      rangeStream.setPosition(0);
      handler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rangeStream, handler);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBlipRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from startPos; only the five header attributes are written, and children
   * arrive as later events.
   */
  @Override
  public void startEscherContainerParser(int target, EscherContainerParser input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPos));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherContainerParser(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Adds csp from shapeCount and spidCur from lastShapeId, both decimal, after the header
   * attributes.
   */
  @Override
  public void startEscherTripleValueRecord(int target, EscherTripleValueRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "csp", "csp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.shapeCount))));
      attributes.addAttribute("", "spidCur", "spidCur", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.lastShapeId))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherTripleValueRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from a field named start; otherwise this is the plain five-attribute header.
   */
  @Override
  public void startEscherContainerRecord2(int target, EscherContainerRecord2 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.start));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherContainerRecord2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * No header attributes: only the offset, fridNew from first and fridOld from second, both
   * decimal.
   */
  @Override
  public void startEscherPairRecord(int target, EscherPairRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "fridNew", "fridNew", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.first))));
      attributes.addAttribute("", "fridOld", "fridOld", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.second))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherPairRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * inst is taken from count here rather than from an instance field; colorMRU is written without
   * a flag check, so values must be readable.
   */
  @Override
  public void startEscherLongArrayRecord3(int target, EscherLongArrayRecord3 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.count))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "colorMRU", "colorMRU", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(input.values))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherLongArrayRecord3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Only the five header attributes; cbLength comes from length, not recordLength.
   */
  @Override
  public void startEscherSplitRecord(int target, EscherSplitRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherSplitRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Only the five header attributes; children arrive as separate events before
   * endEscherContainerRecord closes the element.
   */
  @Override
  public void startEscherContainerRecord(int target, EscherContainerRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherContainerRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * After the header, the four sides are written in decimal as left, top, right and bottom, with
   * no ordering or range check between them.
   */
  @Override
  public void startEscherRectRecord(int target, EscherRectRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "left", "left", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.left))));
      attributes.addAttribute("", "top", "top", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.top))));
      attributes.addAttribute("", "right", "right", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.right))));
      attributes.addAttribute("", "bottom", "bottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.bottom))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherRectRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * inst is mapped through ShapeNames.INSTANCE, cbLength comes from childOffset and spid from
   * extraValue. The twelve values flag0 to flag11 map in order to fGroup, fChild, fPatriarch,
   * fDeleted, fOleShape, fHaveMaster, fFlipH, fFlipV, fConnector, fHaveAnchor, fBackground and
   * fHaveSpt, and optionsValue becomes reserved.
   */
  @Override
  public void startFlagsRecord(int target, FlagsRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      // inst is a name from the ShapeNames table, not a number.
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(ShapeNames.INSTANCE.map(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.childOffset))));
      attributes.addAttribute("", "spid", "spid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.extraValue))));
      attributes.addAttribute("", "fGroup", "fGroup", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag0))));
      attributes.addAttribute("", "fChild", "fChild", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag1))));
      attributes.addAttribute("", "fPatriarch", "fPatriarch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag2))));
      attributes.addAttribute("", "fDeleted", "fDeleted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag3))));
      attributes.addAttribute("", "fOleShape", "fOleShape", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag4))));
      attributes.addAttribute("", "fHaveMaster", "fHaveMaster", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag5))));
      attributes.addAttribute("", "fFlipH", "fFlipH", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag6))));
      attributes.addAttribute("", "fFlipV", "fFlipV", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag7))));
      attributes.addAttribute("", "fConnector", "fConnector", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag8))));
      attributes.addAttribute("", "fHaveAnchor", "fHaveAnchor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag9))));
      attributes.addAttribute("", "fBackground", "fBackground", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag10))));
      attributes.addAttribute("", "fHaveSpt", "fHaveSpt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.flag11))));
      attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.optionsValue))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endFlagsRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from streamPos; when hasData is set the blob is named in recordData and its
   * bytes are dumped into the element after the processing instruction.
   */
  @Override
  public void startEscherBinaryRecord3(int target, EscherBinaryRecord3 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamPos));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.blob.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasData)
      {
        // Read from position 0, so the dump covers the whole blob range each time.
        net.solbero.core.RandomAccessReader rangeStream = input.blob.getRangeStream();
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBinaryRecord3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from headerPosition and cbLength from dataLength; the optional recordData
   * dump follows the same hasData pattern as the record header.
   */
  @Override
  public void startEscherBlobRecord(int target, EscherBlobRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.headerPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.dataLength))));
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasData)
      {
        net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBlobRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same four-sides layout as the rect record, read from a record whose header fields are type and
   * length.
   */
  @Override
  public void startEscherRectangleRecord(int target, EscherRectangleRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "left", "left", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.left))));
      attributes.addAttribute("", "top", "top", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.top))));
      attributes.addAttribute("", "right", "right", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.right))));
      attributes.addAttribute("", "bottom", "bottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.bottom))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherRectangleRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * x1, y1, x2 and y2 are written as left, top, right and bottom, so the output uses the same side
   * names as the rectangle records.
   */
  @Override
  public void startEscherChildAnchor(int target, EscherChildAnchor input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamPos));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "left", "left", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.x1))));
      attributes.addAttribute("", "top", "top", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.y1))));
      attributes.addAttribute("", "right", "right", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.x2))));
      attributes.addAttribute("", "bottom", "bottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.y2))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherChildAnchor(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from headerPosition and cbLength from dataLength; only header attributes are
   * written.
   */
  @Override
  public void startEscherContainerRecord5(int target, EscherContainerRecord5 input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.headerPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.dataLength))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherContainerRecord5(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Uses hasPayload rather than hasData to gate both the recordData attribute and the byte dump;
   * the two tests must agree.
   */
  @Override
  public void startEscherRawRecord(int target, EscherRawRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      if (input.hasPayload) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.payload.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasPayload)
      {
        // payload's range is dumped from position 0 after a processing instruction naming
        // recordData.
        net.solbero.core.RandomAccessReader rangeStream = input.payload.getRangeStream();
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherRawRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Follows the optional-data pattern: header attributes, then the data range's bytes as element
   * content when hasData is set.
   */
  @Override
  public void startEscherBinaryRecord(int target, EscherBinaryRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasData)
      {
        // Position 0 is set so the dump starts at the beginning of the data range.
        net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherBinaryRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * After the header, spid comes from value, fFirst from complex and fLast from blipIdFlag; the
   * output names do not match the field names.
   */
  @Override
  public void startEscherPropertyEntry(int target, EscherPropertyEntry input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamPos));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "spid", "spid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.value))));
      attributes.addAttribute("", "fFirst", "fFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.complex))));
      attributes.addAttribute("", "fLast", "fLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.blipIdFlag))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherPropertyEntry(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Only the five header attributes are written; no array values reach the output from this
   * method.
   */
  @Override
  public void startEscherShortArrayRecord(int target, EscherShortArrayRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherShortArrayRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * After the header, six decimal values are written in order as ruid, spidA, spidB, spidC, cptiA
   * and cptiB, from first to sixth.
   */
  @Override
  public void startEscherSixValueRecord(int target, EscherSixValueRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.start));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "ruid", "ruid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.first))));
      attributes.addAttribute("", "spidA", "spidA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.second))));
      attributes.addAttribute("", "spidB", "spidB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.third))));
      attributes.addAttribute("", "spidC", "spidC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fourth))));
      attributes.addAttribute("", "cptiA", "cptiA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fifth))));
      attributes.addAttribute("", "cptiB", "cptiB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.sixth))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherSixValueRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * cbLength comes from size and ruid from count; align is valueA in hex and cProxies is valueB in
   * decimal.
   */
  @Override
  public void startLongArrayRecord(int target, LongArrayRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.size))));
      attributes.addAttribute("", "ruid", "ruid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.count))));
      attributes.addAttribute("", "align", "align", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.valueA))));
      attributes.addAttribute("", "cProxies", "cProxies", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.valueB))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endLongArrayRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The offset comes from start; ruid and spid come from fieldB and fieldC in decimal.
   */
  @Override
  public void startEscherAtomHeader(int target, EscherAtomHeader input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.start));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      attributes.addAttribute("", "ruid", "ruid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldB))));
      attributes.addAttribute("", "spid", "spid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldC))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherAtomHeader(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  @Override
  public void startEscherSkippableRecord(int target, EscherSkippableRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.dataStart));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.type))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.length))));
      if (input.hasData) attributes.addAttribute("", "recordData", "recordData", "CDATA", new String(Helper.limitToXmlChars(input.data.getPrettyName())));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      if (input.hasData)
      {
        net.solbero.core.RandomAccessReader rangeStream = input.data.getRangeStream();
        rangeStream.setPosition(0);
        handler.processingInstruction("ATTRIBUTE", "recordData");
        Helper.streamToSax(rangeStream, handler);
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherSkippableRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same ruid/spid layout as the atom header, read from a record whose header fields are
   * recordType and recordLength.
   */
  @Override
  public void startEscherAnchorRecord(int target, EscherAnchorRecord input) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.startPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.recordLength))));
      attributes.addAttribute("", "ruid", "ruid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldB))));
      attributes.addAttribute("", "spid", "spid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.fieldC))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEscherAnchorRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * dgslk, the selection mode, is mapped through TransformModeMap.INSTANCE.
   */
  @Override
  public void startFixedRecord(int target, FixedRecord input) throws java.io.IOException
  {
    // cbLength is taken from childOffset and cShapes from extraValue, both decimal.
    try
    {
      attributes.clear();
      
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(input.streamPosition));
      attributes.addAttribute("", "ver", "ver", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.version))));
      attributes.addAttribute("", "inst", "inst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.instance))));
      attributes.addAttribute("", "fbt", "fbt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(input.recordType))));
      attributes.addAttribute("", "cbLength", "cbLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.childOffset))));
      attributes.addAttribute("", "cShapes", "cShapes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(input.extraValue))));
      attributes.addAttribute("", "dgslk", "dgslk", "CDATA", new String(Helper.limitToXmlChars(TransformModeMap.INSTANCE.map(input.extraValue2))));

      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endFixedRecord(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Primitive values get an element with an empty attribute list and the value as text content.
   * clear() makes sure that empty list, not the previous record's attributes, goes to
   * startElement. For 1.5f the text is "1.5"; for 1e10f it is "1.0E10".
   */
  @Override
  public void startFloat(int target, float value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // characters is given the returned array's own length, so whatever limitToXmlChars returns
      // is sent in full.
      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endFloat(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * String.valueOf(double) gives Java's shortest round-trip form, so 0.1 becomes "0.1" and NaN
   * becomes "NaN".
   */
  @Override
  public void startDouble(int target, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endDouble(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same text-element output as startDouble; only the callback differs, so the element name comes
   * from target.
   */
  @Override
  public void startDouble2(int target, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endDouble2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same text-element output as startDouble, with the element name from recordNames[target].
   */
  @Override
  public void startDouble3(int target, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endDouble3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same text-element output as startDouble, with the element name from recordNames[target].
   */
  @Override
  public void startDouble4(int target, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endDouble4(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Shorts are written signed in decimal, so (short) 0xFFFF appears as "-1".
   */
  @Override
  public void startShort(int target, short value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endShort(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Ints are written in decimal with a leading minus for negatives, e.g. -42 gives "-42".
   */
  @Override
  public void startInt(int target, int value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endInt(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same decimal output as startInt; only the callback name differs.
   */
  @Override
  public void startInt2(int target, int value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endInt2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Longs are written in decimal; Long.MIN_VALUE gives "-9223372036854775808".
   */
  @Override
  public void startLong(int target, long value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endLong(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same decimal output as startLong.
   */
  @Override
  public void startLong2(int target, long value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endLong2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Bytes are signed in Java, so (byte) 0xFF is written as "-1", not "255".
   */
  @Override
  public void startByte(int target, byte value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endByte(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same signed decimal output as startShort.
   */
  @Override
  public void startShort2(int target, short value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endShort2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same decimal output as startInt.
   */
  @Override
  public void startInt3(int target, int value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endInt3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same decimal output as startLong.
   */
  @Override
  public void startLong3(int target, long value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endLong3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The whole array becomes one text node via Helper.getString, so it reaches the handler in a
   * single characters call.
   */
  @Override
  public void startIntArray(int target, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endIntArray(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same single-text-node output as startIntArray.
   */
  @Override
  public void startIntArray2(int target, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endIntArray2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * The long[] overload of Helper.getString renders the array; the result is sent in one
   * characters call.
   */
  @Override
  public void startLongArray(int target, long[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endLongArray(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same single-text-node output as startIntArray.
   */
  @Override
  public void startIntArray3(int target, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endIntArray3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same single-text-node output as startIntArray.
   */
  @Override
  public void startIntArray4(int target, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endIntArray4(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same single-text-node output as startIntArray.
   */
  @Override
  public void startIntArray5(int target, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endIntArray5(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same output as startLongArray.
   */
  @Override
  public void startLongArray2(int target, long[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(value));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endLongArray2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  @Override
  public void startChar(int target, char value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // String.valueOf(char[]) builds a one-character string from the value, so 'A' becomes "A"
      // before limitToXmlChars runs.
      char[] chars = Helper.limitToXmlChars(String.valueOf(new char[]{value}));
      handler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endChar(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Streams the string's content into the element in chunks instead of building one String. Each
   * chunk goes through the shared charBuffer, so the handler must not keep the char array past its
   * characters call, since the next chunk overwrites it.
   */
  @Override
  public void startEncodedString(int target, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // clear() sets position 0 and limit 1024 so the first chunk is written from the start of
      // charArray.
      charBuffer.clear();

      // the string is delivered in chunks through the shared char buffer
      boolean hasData = value.getFirstChars(charBuffer);
      // After the write, flip makes remaining() equal the number of chars just written: if
      // getFirstChars put 300 chars, position 300 becomes limit 300 and remaining() is 300.
      charBuffer.flip();
      // The first chunk is always sent, even if it is empty, in which case characters gets length
      // 0. The length passed is remaining(), not the returned array's length, so the array
      // limitToXmlChars returns must hold at least that many chars.
      handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      // The loop runs while the last call returned true, and each chunk is sent before that result
      // is tested. If getFirstChars writes 1024 chars and returns true, and getNextChars then
      // writes 452 and returns false, two characters events of 1024 and 452 chars are sent.
      while (hasData)
      {
        // Reset before each refill so the next chunk starts at charArray[0] again and can use the
        // full 1024 chars.
        charBuffer.clear();
        hasData = value.getNextChars(charBuffer);
        charBuffer.flip();
        // Sent under the same length rule as the first chunk: remaining() after the flip.
        handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEncodedString(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same chunked output as startEncodedString, sharing the same charBuffer and charArray.
   */
  @Override
  public void startEncodedString2(int target, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      charBuffer.clear();

      // The first call uses getFirstChars; every later call in the loop uses getNextChars.
      boolean hasData = value.getFirstChars(charBuffer);
      charBuffer.flip();
      handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      while (hasData)
      {
        charBuffer.clear();
        hasData = value.getNextChars(charBuffer);
        charBuffer.flip();
        handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEncodedString2(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same chunked output as startEncodedString; a call that returns false still has its chunk sent
   * before the loop ends.
   */
  @Override
  public void startEncodedString3(int target, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      charBuffer.clear();

      // The first chunk fills the buffer from index 0 because of the clear just above.
      boolean hasData = value.getFirstChars(charBuffer);
      charBuffer.flip();
      handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      while (hasData)
      {
        charBuffer.clear();
        hasData = value.getNextChars(charBuffer);
        charBuffer.flip();
        handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEncodedString3(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Same chunked output as startEncodedString, limited to 1024 chars per characters event by the
   * buffer size.
   */
  @Override
  public void startEncodedString4(int target, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      charBuffer.clear();

      // The result of getFirstChars decides whether getNextChars is called at all.
      boolean hasData = value.getFirstChars(charBuffer);
      charBuffer.flip();
      handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      while (hasData)
      {
        charBuffer.clear();
        hasData = value.getNextChars(charBuffer);
        charBuffer.flip();
        handler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endEncodedString4(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Dumps a byte range of a stream that other readers also use, so its position is saved first and
   * put back after the dump.
   */
  @Override
  public void startStreamRange(int target, net.solbero.core.StreamRange value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      
      handler.startElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target], attributes);

      // restore the shared stream's position after dumping the range
      long oldPosition = value.getStream().getPosition();
      // Helper.streamRangeToSax reads getLength() bytes starting at getPosition() and moves the
      // stream's position as it reads.
      Helper.streamRangeToSax(value.getStream(), value.getPosition(), value.getLength(), handler);
      // Restoring the position means later reads of the shared stream carry on where they were. If
      // streamRangeToSax throws, this line is skipped and the stream stays where the dump left it.
      value.getStream().setPosition(oldPosition);
    }
    catch (SAXException ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void endStreamRange(int target) throws java.io.IOException
  {
    closeElement(target);
  }

  /**
   * Sends the end tag for every end callback, using the same recordNames[target] string as local
   * and qualified name so it matches the start tag from the paired start call.
   */
  private void closeElement(int target) throws java.io.IOException
  {
    try
    {
      // An unknown target throws ArrayIndexOutOfBoundsException here, and it is not caught, unlike
      // a SAXException from the handler.
      handler.endElement("", EscherTransform.recordNames[target], EscherTransform.recordNames[target]);
    }
    catch (SAXException ex)
    {
      // A failed endElement is only printed, so the walk continues with the next callback.
      ex.printStackTrace();
    }
  }

}
