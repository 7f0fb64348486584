/*
 * Turns the visitor callbacks of a property-set parser into SAX events, so a parsed structure can
 * be written out or processed as XML. Each record callback clears the shared attribute list and
 * fills it with an _offset hex position plus record fields converted to text through
 * Helper.limitToXmlChars. It then opens an element named by
 * DocfilepropertiesTransform.tokenNames[nameNr], and the matching onEnd callback closes it through
 * endElement. Scalar, array and text callbacks instead open an element with no attributes and
 * write the value as character content; encoded strings are copied in chunks through a fixed
 * 1024-char buffer. setSink must supply the ContentHandler before any callback runs, and begin and
 * end callbacks must arrive properly nested. A SAXException from the handler is printed and
 * swallowed, while IOException reaches the caller.
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Extends VisitorAdapter, so the parent transform drives it through visitor callbacks, and
 * implements SAXProducingTransform, whose setSink supplies the output handler. Its only mutable
 * state is the handler, the reusable attribute list and the char buffer. One instance should
 * therefore feed one event stream at a time: interleaved calls from two sources would overwrite
 * each other's attributes or buffered text.
 */
public class TR_SAXOutput extends VisitorAdapter implements SAXProducingTransform 
{

  /**
   * The SAX receiver for every event. It is null until setSink runs, and each callback
   * dereferences it without a check, so a callback made before setSink ends in
   * NullPointerException.
   */
  protected ContentHandler contentHandler;
  /**
   * One attribute list reused by every start tag. Each callback clears it first, and
   * AttributesImpl does not reject repeated names, so without the clear a record's attributes
   * would pile up behind those of the previous record. Inline, array and text elements clear it
   * too, so they start with no attributes.
   */
  protected AttributesImpl attributes = new AttributesImpl();
  /**
   * Backing store for encoded-string chunks. Its 1024-char length caps how many chars one
   * getFirstChars or getNextChars call can deliver, and the text callbacks read each chunk
   * straight from this array rather than through the buffer.
   */
  protected char[] charArray = new char[1024];
  /**
   * Wraps charArray without copying, so chars put into the buffer land in charArray at the same
   * indexes. A clear followed by a flip brackets each fill: after flip, position is 0 and
   * remaining() equals the number of chars written, for example 300 after a 300-char chunk.
   */
  protected java.nio.CharBuffer charBuffer = java.nio.CharBuffer.wrap(charArray);

  
  /**
   * Stores the handler that receives every later start, characters and end event, so call it
   * before the parent starts visiting. Replacing it mid-document sends the remaining events,
   * including end tags for elements that are already open, to the new handler.
   */
  @Override		
  public void setSink(ContentHandler sink) {
    contentHandler = sink;
  }

  /**
   * Hands the parent transform to VisitorAdapter and does no setup of its own; the sink still has
   * to be set separately through setSink.
   */
  public TR_SAXOutput(net.solbero.core.ParentedTransform parent) {
	super(parent);
  }

  /**
   * Opens the element for a summary stream record. _offset is value.position in hex. The two
   * stream attributes only report whether each stream reference is null and never read any stream
   * content.
   */
  @Override
  public void onValue(int nameNr, SummaryStreamRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      // Every record element carries _offset as 0x followed by Long.toHexString, which has no
      // leading zeros and prints negatives in two's complement. Position 4096 gives 0x1000, and
      // position -1 gives 0xffffffffffffffff.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      // A null summaryStream yields the text An invalid stream and anything else yields A stream
      // of bytes. The next line applies the same test to docSummaryStream, so both attributes are
      // always present.
      attributes.addAttribute("", "summarystream", "summarystream", "CDATA", new String(Helper.limitToXmlChars(value.summaryStream==null?"An invalid stream":"A stream of bytes")));
      attributes.addAttribute("", "documentsummarystream", "documentsummarystream", "CDATA", new String(Helper.limitToXmlChars(value.docSummaryStream==null?"An invalid stream":"A stream of bytes")));
      // The element is left open here, and the parent must later call onEndSummaryStreamRecord
      // with the same nameNr, since tokenNames[nameNr] names both tags. A nameNr outside
      // tokenNames throws ArrayIndexOutOfBoundsException before anything reaches the handler.
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      // A SAXException from the handler is printed to standard error and dropped, so the method
      // returns normally and the parent keeps visiting even if the start tag was rejected. Every
      // callback in this class follows the same pattern.
      ex.printStackTrace();
    }
  }
  
  /**
   * Every onEnd callback delegates to endElement, which closes the element under the same token
   * name its start callback used. Close calls must mirror open calls in reverse order for the SAX
   * stream to nest.
   */
  @Override
  public void onEndSummaryStreamRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }

  /**
   * Opens the property set header element. All five header fields go out through
   * Helper.getHexString rather than decimal, and each passes through limitToXmlChars before
   * becoming an attribute string.
   */
  @Override
  public void onValue(int nameNr, PropertySetHeader value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      // The offset here comes from value.start, while most other record types use position or
      // offset; each record type supplies its own offset field.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      // Attributes keep the order of the addAttribute calls, because AttributesImpl stores them by
      // index. Reordering these lines changes the index at which consumers that read by index find
      // each attribute.
      attributes.addAttribute("", "wByteOrder", "wByteOrder", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.byteOrder))));
      attributes.addAttribute("", "wFormat", "wFormat", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.format))));
      attributes.addAttribute("", "dwOSVer", "dwOSVer", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.reserved))));
      attributes.addAttribute("", "clsId", "clsId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.identifier))));
      attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.size))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndPropertySetHeader(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }

  /**
   * Opens the GUID record element. fmtid is the guid rendered by Helper.getString, and offset is
   * value.target in plain decimal, so 48 becomes 48.
   */
  @Override
  public void onValue(int nameNr, GuidRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "fmtid", "fmtid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.guid))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.target))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndGuidRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens the format id section element. fmtid holds value.header in hex, offset holds value.count
   * in decimal, and _offset comes from startPosition.
   */
  @Override
  public void onValue(int nameNr, FormatIdSection value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "fmtid", "fmtid", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.header))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndFormatIdSection(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Differs from onValue for FormatIdSection only in rendering value.count with getHexString
   * instead of String.valueOf, so the offset attribute is hex here and decimal there.
   */
  @Override
  public void onValue(int nameNr, FormatIdPair value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "fmtid", "fmtid", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.header))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndFormatIdPair(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens the element for the second code page property type. sectionSize receives value.type in
   * hex, and propertyCount receives value.length in decimal.
   */
  @Override
  public void onValue(int nameNr, CodePageProperty2 value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "sectionSize", "sectionSize", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.type))));
      attributes.addAttribute("", "propertyCount", "propertyCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.length))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndCodePageProperty2(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a zero-terminated record element. id is not the raw count but the text that
   * value.handler maps it to, so each record's own handler decides the label.
   */
  @Override
  public void onValue(int nameNr, ZeroTerminatedRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      // value.handler is dereferenced without a check. A record whose handler is null therefore
      // ends the call with NullPointerException rather than a caught SAXException, and no start
      // tag is sent.
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(value.handler.map(value.count))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.size))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndZeroTerminatedRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens the dictionary property element with eight attributes. Two of them are labels from
   * lookup maps carried by the record itself: nameMap turns value.type into dictionaryId, and
   * secondNameMap turns value.extraCount into codePageId.
   */
  @Override
  public void onValue(int nameNr, DictionaryProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "dictionaryId", "dictionaryId", "CDATA", new String(Helper.limitToXmlChars(value.nameMap.map(value.type))));
      attributes.addAttribute("", "dictionaryOffset", "dictionaryOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.length))));
      attributes.addAttribute("", "codePageId", "codePageId", "CDATA", new String(Helper.limitToXmlChars(value.secondNameMap.map(value.extraCount))));
      // codePageOffset and cp are decimal through String.valueOf, while type goes through
      // getHexString. The choice of decimal or hex is made per attribute, so keep it when editing.
      attributes.addAttribute("", "codePageOffset", "codePageOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.offset))));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.value))));
      attributes.addAttribute("", "cp", "cp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.codePageId))));
      // propertycodepage is the toString of whatever codePage.getInstance returns. The call is
      // made for every record, so codePage has to be non-null here.
      attributes.addAttribute("", "propertycodepage", "propertycodepage", "CDATA", new String(Helper.limitToXmlChars(value.codePage.getInstance().toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndDictionaryProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an int record element whose only field attribute, id, is value.intValue in hex.
   */
  @Override
  public void onValue(int nameNr, IntRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.intValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a code page property element. id is produced by the record's charMap from value.flags,
   * offset and type are hex, cp is value.codePage in decimal, and propertycodepage is the string
   * form of charMaps.getInstance().
   */
  @Override
  public void onValue(int nameNr, CodePageProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(value.charMap.map(value.flags))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.size))));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.value))));
      attributes.addAttribute("", "cp", "cp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.codePage))));
      attributes.addAttribute("", "propertycodepage", "propertycodepage", "CDATA", new String(Helper.limitToXmlChars(value.charMaps.getInstance().toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndCodePageProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a property record element. id comes from the record's own mapper, and languageID comes
   * from the shared LocaleMap instance applied to value.kind. The size, flags and extra fields are
   * written in hex.
   */
  @Override
  public void onValue(int nameNr, PropertyRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(value.mapper.map(value.intValue))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.size))));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.flags))));
      // LocaleMap.INSTANCE is a single shared table rather than a field of the record, so every
      // property record's kind is labelled through the same mapping.
      attributes.addAttribute("", "languageID", "languageID", "CDATA", new String(Helper.limitToXmlChars(LocaleMap.INSTANCE.map(value.kind))));
      attributes.addAttribute("", "sortID", "sortID", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.extra))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndPropertyRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a typed record element. id is value.handler's text for value.count, and offset is
   * value.size in hex.
   */
  @Override
  public void onValue(int nameNr, TypedRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(value.handler.map(value.count))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.size))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypedRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a count entry element whose count attribute is value.value in decimal; 3 gives 3.
   */
  @Override
  public void onValue(int nameNr, CountEntry value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndCountEntry(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Produces the same output shape as CountEntry, a single decimal count attribute from
   * value.value. In XML the two types differ only by the tag name that nameNr selects.
   */
  @Override
  public void onValue(int nameNr, CountList value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndCountList(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a vector property element. id is the type in hex and count is decimal. value is the
   * vector's toString, so what the vector looks like in XML depends entirely on that class's
   * toString.
   */
  @Override
  public void onValue(int nameNr, VectorProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.type))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      // The whole vector becomes one attribute string, so a long vector produces one long
      // attribute rather than child elements.
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.vectorValue.toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndVectorProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a conditional skip element that carries only _offset from value.start. Whatever the
   * parent sends between this call and onEndConditionalSkip becomes its child content.
   */
  @Override
  public void onValue(int nameNr, ConditionalSkip value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndConditionalSkip(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a sized string property element. value is text.toString() filtered by limitToXmlChars,
   * count is value.length in decimal, and id is the type in hex.
   */
  @Override
  public void onValue(int nameNr, SizedStringProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(value.type))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.length))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.text.toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndSizedStringProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a type entry element whose type attribute is value.value printed in decimal.
   */
  @Override
  public void onValue(int nameNr, TypeEntry value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeEntry(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element for an int-plus-short property. type takes value.flags and value takes
   * value.type, both in decimal.
   */
  @Override
  public void onValue(int nameNr, IntShortProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntShortProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with two decimal attributes: type from value.value and value from
   * value.secondValue.
   */
  @Override
  public void onValue(int nameNr, TypeOffsetValue value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeOffsetValue(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * value.floatValue goes through String.valueOf(float), so 0.1f prints as 0.1, a NaN as NaN and
   * an infinity as Infinity. Nothing rounds or formats it further.
   */
  @Override
  public void onValue(int nameNr, TypeValueB value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.floatValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeValueB(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Works like TypeValueB but for a double. String.valueOf(double) switches to scientific notation
   * from ten million upward, so ten billion prints as 1.0E10.
   */
  @Override
  public void onValue(int nameNr, TypeValueC value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.doubleValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeValueC(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an int-plus-short record element. value is not a number but the label that
   * BooleanNames.INSTANCE gives for value.kind, and type is value.flags in decimal.
   */
  @Override
  public void onValue(int nameNr, IntShortRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(BooleanNames.INSTANCE.map(value.kind))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntShortRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an int64 property element. value is value.value formatted by
   * Helper.MicrosoftFiletimeToString, not the raw 64-bit number, and the offset comes from
   * value.start.
   */
  @Override
  public void onValue(int nameNr, Int64Property value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndInt64Property(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a pair record element. type comes from intValue and size from count, both in decimal.
   */
  @Override
  public void onValue(int nameNr, PairRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.intValue))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndPairRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a sized property element whose type and size are decimal renderings of value.type and
   * value.length.
   */
  @Override
  public void onValue(int nameNr, SizedProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.length))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndSizedProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a pair property element. lTag is value.type in decimal, and formatId is the label
   * ClipboardFormatMap.INSTANCE gives for value.count.
   */
  @Override
  public void onValue(int nameNr, PairProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "lTag", "lTag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      attributes.addAttribute("", "formatId", "formatId", "CDATA", new String(Helper.limitToXmlChars(ClipboardFormatMap.INSTANCE.map(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndPairProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element whose lTag and formatId are both plain decimal, unlike PairProperty, where
   * formatId goes through a map.
   */
  @Override
  public void onValue(int nameNr, LTagFormatCount value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "lTag", "lTag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.firstValue))));
      attributes.addAttribute("", "formatId", "formatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLTagFormatCount(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with lTag from value.value in decimal and guid from guidBytes rendered by
   * Helper.getString.
   */
  @Override
  public void onValue(int nameNr, LTagGuid value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "lTag", "lTag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "guid", "guid", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.guidBytes))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLTagGuid(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a typed vector property element. lTag is value.count in decimal, and formatName is the
   * toString of vectorValue.
   */
  @Override
  public void onValue(int nameNr, TypedVectorProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "lTag", "lTag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "formatName", "formatName", "CDATA", new String(Helper.limitToXmlChars(value.vectorValue.toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypedVectorProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an optional blob property element with decimal type and count.
   */
  @Override
  public void onValue(int nameNr, OptionalBlobProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      // value is added only when hasBlob is set. Otherwise blobValue is never touched and the
      // element lacks that attribute, so consumers must treat value as optional here.
      if (value.hasBlob) attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.blobValue.toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndOptionalBlobProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a prefixed string record element. type is header and count is byteCount, both in
   * decimal, and value is the filtered text.
   */
  @Override
  public void onValue(int nameNr, PrefixedStringRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.header))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.byteCount))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.text.toString())));
      // pad is added only when hasExtra is true, after the other four attributes. It therefore
      // sits at index 4 when present and is absent otherwise.
      if (value.hasExtra) attributes.addAttribute("", "pad", "pad", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.extra))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndPrefixedStringRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a signed short array record element. The value attribute is the whole items array
   * rendered by Helper.getString, so a large array yields one long attribute string.
   */
  @Override
  public void onValue(int nameNr, SignedShortArrayRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.header))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.items))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndSignedShortArrayRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an int array property element. type is flags, count is count, and value is the values
   * array rendered by Helper.getString.
   */
  @Override
  public void onValue(int nameNr, IntArrayProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntArrayProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Uses the same attribute layout as IntArrayProperty, with value.values rendered by
   * Helper.getString.
   */
  @Override
  public void onValue(int nameNr, ByteArrayProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndByteArrayProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an unsigned short array record element with the same attribute set as
   * SignedShortArrayRecord, taken from header, count and items.
   */
  @Override
  public void onValue(int nameNr, UnsignedShortArrayRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.header))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.items))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndUnsignedShortArrayRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a repeated record element. type is value.first and count is value.count, both decimal,
   * and the offset comes from value.start.
   */
  @Override
  public void onValue(int nameNr, RepeatedRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.first))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndRepeatedRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with type, count and value, where value is the values array rendered through
   * Helper.getString.
   */
  @Override
  public void onValue(int nameNr, TypeCountValueAlt value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeCountValueAlt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a long array record element from header, count and items, with the offset taken from
   * value.offset.
   */
  @Override
  public void onValue(int nameNr, LongArrayRecord2 value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.header))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.items))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongArrayRecord2(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Uses the same attribute set as LongArrayRecord2, but reads it from intValue, count and values,
   * with the offset from position.
   */
  @Override
  public void onValue(int nameNr, LongArrayRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.intValue))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongArrayRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with a decimal type from value.value and a count from value.secondValue.
   */
  @Override
  public void onValue(int nameNr, TypeCountSimple value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeCountSimple(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a short array record element from header, count and items, with items rendered by
   * Helper.getString.
   */
  @Override
  public void onValue(int nameNr, ShortArrayRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.header))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.items))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndShortArrayRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a repeat record element. type is intValue and count is count, both in decimal.
   */
  @Override
  public void onValue(int nameNr, RepeatRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.intValue))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndRepeatRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a count-prefixed record element whose size attribute is value.value in decimal, with the
   * offset from value.start.
   */
  @Override
  public void onValue(int nameNr, CountPrefixedRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndCountPrefixedRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with type, count and the values array rendered by Helper.getString.
   */
  @Override
  public void onValue(int nameNr, TypeCountValueAlt5 value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.values))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeCountValueAlt5(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with a decimal type and count taken from value.value and value.count.
   */
  @Override
  public void onValue(int nameNr, TypeCountAlt2 value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeCountAlt2(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a sized string record element with a decimal count.
   */
  @Override
  public void onValue(int nameNr, SizedStringRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      // value is emitted only when hasValue is set. Otherwise the element carries just _offset and
      // count.
      if (value.hasValue) attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.value.toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndSizedStringRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element whose count comes from secondValue rather than from a count field.
   */
  @Override
  public void onValue(int nameNr, TypeCountAlt3 value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeCountAlt3(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a unicode string property element. count is charCount in decimal, and value is the text
   * after limitToXmlChars.
   */
  @Override
  public void onValue(int nameNr, UnicodeStringProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.start));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.charCount))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.text.toString())));
      // pad appears only when hasFlags is set, and it then carries value.flags in decimal as the
      // last attribute.
      if (value.hasFlags) attributes.addAttribute("", "pad", "pad", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndUnicodeStringProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a child count record element. type holds value.count and count holds value.size.
   */
  @Override
  public void onValue(int nameNr, ChildCountRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.size))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndChildCountRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a vector property value element with a decimal type and count.
   */
  @Override
  public void onValue(int nameNr, VectorPropertyValue value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.count))));
      // The toString of elements is included only when hasElements is true, so a record without
      // elements emits no value attribute.
      if (value.hasElements) attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(value.elements.toString())));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndVectorPropertyValue(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a flag property value element whose value attribute is value.flags in decimal.
   */
  @Override
  public void onValue(int nameNr, FlagPropertyValue value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndFlagPropertyValue(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with type taken from header and value taken from value.value, both in
   * decimal.
   */
  @Override
  public void onValue(int nameNr, IntUnsignedShortRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.header))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntUnsignedShortRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element with type and value taken from firstValue and secondValue, in decimal.
   */
  @Override
  public void onValue(int nameNr, TypeValueF value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.firstValue))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.secondValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndTypeValueF(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a long value property element. String.valueOf(long) prints the full signed value, so -1
   * stays -1 rather than taking a hex form.
   */
  @Override
  public void onValue(int nameNr, LongValueProperty value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.type))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.longValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongValueProperty(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens an element that pairs intValue as type with longValue as value, both in decimal.
   */
  @Override
  public void onValue(int nameNr, IntLongRecord value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.intValue))));
      attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.longValue))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntLongRecord(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Opens a signature checker element whose type is the label VariantTypeNames.INSTANCE gives for
   * value.value.
   */
  @Override
  public void onValue(int nameNr, SignatureChecker value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
      attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(VariantTypeNames.INSTANCE.map(value.value))));
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndSignatureChecker(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  //inline
  
  @Override
  public void onFloat(int nameNr, float value) throws java.io.IOException
  {
    // From here on, the callbacks write the value as element text instead of attributes. Each one
    // opens an element with an empty attribute list and sends the converted chars in a single
    // characters call, leaving the element open for its onEnd callback. onFloat prints through
    // String.valueOf(float), so 2.5f becomes 2.5.
    try
    {
      // The clear is needed even though no attributes are added, because the list still holds the
      // attributes of whichever record was started last.
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      // The array returned by limitToXmlChars is sent whole, so its own length, not the source
      // string's, sets how many chars go out.
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Closes the float element after its text; any events sent between onFloat and this call end up
   * inside the element after the number.
   */
  @Override
  public void onEndFloat(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * onDouble and its variants below share this body. String.valueOf(double) gives 3.0 for three
   * and 1.0E-4 for one ten-thousandth.
   */
  @Override
  public void onDouble(int nameNr, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndDouble(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Has the same body as onDouble; only the callback name and the nameNr passed in distinguish its
   * output.
   */
  @Override
  public void onDoubleEnd(int nameNr, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndDoubleEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Produces the same text as onDouble; only the element name chosen by nameNr differs.
   */
  @Override
  public void onDoubleAlt(int nameNr, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndDoubleAlt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Another double callback with the same body; the value text is String.valueOf(double) after
   * limitToXmlChars.
   */
  @Override
  public void onDoubleAlt2(int nameNr, double value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndDoubleAlt2(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * A short prints as signed decimal, so a stored bit pattern of 0xFFFF arrives as -1.
   */
  @Override
  public void onShort(int nameNr, short value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndShort(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Writes the int in signed decimal, so 0x80000000 appears as -2147483648.
   */
  @Override
  public void onInt(int nameNr, int value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndInt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Gives the same output as onInt, under whatever tag nameNr selects.
   */
  @Override
  public void onIntEnd(int nameNr, int value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Writes signed decimal long text, so Long.MIN_VALUE appears as -9223372036854775808.
   */
  @Override
  public void onLong(int nameNr, long value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLong(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Gives the same output as onLong, under its own nameNr.
   */
  @Override
  public void onLongEnd(int nameNr, long value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * A byte prints as signed decimal, so 0xFF becomes -1 and 0x7F becomes 127.
   */
  @Override
  public void onByte(int nameNr, byte value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndByte(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Gives the same signed decimal output as onShort.
   */
  @Override
  public void onShortEnd(int nameNr, short value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndShortEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Gives the same signed decimal output as onInt.
   */
  @Override
  public void onIntAlt(int nameNr, int value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntAlt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Gives the same signed decimal output as onLong.
   */
  @Override
  public void onLongAlt(int nameNr, long value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(String.valueOf(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongAlt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  //binary
  
  @Override
  public void onIntArray(int nameNr, int[] value) throws java.io.IOException
  {
    // Array callbacks write the whole array as one text node rendered by Helper.getString. An
    // empty array still opens the element and sends the characters call with whatever getString
    // returns for it.
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      // The conversion runs after startElement, so if it throws, the start tag has already reached
      // the handler with no text.
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntArray(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Has the same body as onIntArray; only the nameNr passed in separates the two outputs.
   */
  @Override
  public void onIntArrayEnd(int nameNr, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntArrayEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Renders a long array through the long overload of Helper.getString as the element's text.
   */
  @Override
  public void onLongArray(int nameNr, long[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongArray(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Has the same body as onIntArray; the element name comes from nameNr.
   */
  @Override
  public void onIntArrayAlt(int nameNr, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntArrayAlt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Has the same body as onIntArray, under its own begin and end pair.
   */
  @Override
  public void onIntArrayAlt2(int nameNr, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntArrayAlt2(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Has the same body as onIntArray, under its own begin and end pair.
   */
  @Override
  public void onIntArrayAlt3(int nameNr, int[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndIntArrayAlt3(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Has the same body as onLongArray, with the element name taken from nameNr.
   */
  @Override
  public void onLongArrayEnd(int nameNr, long[] value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      char[] out = Helper.limitToXmlChars(Helper.getString(value));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndLongArrayEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  //text
  
  @Override
  public void onChar(int nameNr, char value) throws java.io.IOException
  {
    // Writes a single char as element text.
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      // The char is wrapped in a one-char String so it can pass through the String form of
      // limitToXmlChars, and the length of the returned array sets the count sent to characters.
      char[] out = Helper.limitToXmlChars(new String(new char[]{value}));
      contentHandler.characters(out, 0, out.length);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndChar(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Streams an encoded string as element text in chunks of at most charArray.length chars, so a
   * long string never needs one large array. getFirstChars starts the sequence and getNextChars
   * continues it, and the loop treats each boolean result as whether more chars remain.
   */
  @Override
  public void onValue(int nameNr, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      // clear resets position to 0 and limit to capacity, so the fill starts at charArray[0].
      // Without it, the position left by the previous chunk or string would shift or shorten this
      // one.
      charBuffer.clear();
      boolean hasMore = value.getFirstChars(charBuffer);
      // flip turns the written range into the readable range. remaining() is then the chunk
      // length, and charArray holds those chars from index 0.
      charBuffer.flip();
      // Only the first remaining() chars of the limitToXmlChars result are sent, so that result
      // must be at least as long as the count passed in. An empty chunk still produces a
      // characters call of length 0.
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      // If each call fills the buffer while more remains, a 2500-char string goes out as chunks of
      // 1024, 1024 and 452 chars, with hasMore returning true, true and then false.
      while (hasMore)
      {
        // Each further chunk also starts from an empty buffer, overwriting the previous chunk's
        // chars in charArray after they have been sent.
        charBuffer.clear();
        // The loop ends as soon as this returns false, after the chunk it just filled has been
        // sent on the following line.
        hasMore = value.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndEncodedString(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Performs the same chunked copy as onValue for EncodedString, reusing the shared buffer, under
   * the tag for nameNr.
   */
  @Override
  public void onEncodedStringEnd(int nameNr, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      charBuffer.clear();
      boolean hasMore = value.getFirstChars(charBuffer);
      charBuffer.flip();
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      while (hasMore)
      {
        charBuffer.clear();
        hasMore = value.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndEncodedStringEnd(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Performs the same chunked copy as onValue for EncodedString, with the element name taken from
   * nameNr.
   */
  @Override
  public void onEncodedStringAlt(int nameNr, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      charBuffer.clear();
      boolean hasMore = value.getFirstChars(charBuffer);
      charBuffer.flip();
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      while (hasMore)
      {
        charBuffer.clear();
        hasMore = value.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndEncodedStringAlt(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  /**
   * Performs the same chunked copy as onValue for EncodedString; the shared charBuffer means two
   * of these must not run at once on one instance.
   */
  @Override
  public void onEncodedStringAlt2(int nameNr, net.solbero.core.EncodedString value) throws java.io.IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      charBuffer.clear();
      boolean hasMore = value.getFirstChars(charBuffer);
      charBuffer.flip();
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      while (hasMore)
      {
        charBuffer.clear();
        hasMore = value.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void onEndEncodedStringAlt2(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  //utility
  
  @Override
  public void onValue(int nameNr, StreamRange value) throws java.io.IOException
  {
    // Copies a byte range of a stream into the element content through Helper.streamRangeToSax,
    // which writes directly to contentHandler.
    try
    {
      attributes.clear();
      contentHandler.startElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr], attributes);
      // The current position is read first because the range is read at its own offset,
      // value.getPosition(), which need not be where the stream stands now; the saved value lets
      // the parent carry on from its own spot.
      long pos = value.getStream().getPosition();
      // If this throws a SAXException or an IOException, the restoring call below is skipped and
      // the stream stays wherever the copy left it.
      Helper.streamRangeToSax(value.getStream(), value.getPosition(), value.getLength(), contentHandler);
      // put the stream back where it was before the range was copied
      value.getStream().setPosition(pos);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Closes the stream range element after its copied content.
   */
  @Override
  public void onEndStreamRange(int nameNr) throws java.io.IOException 
  {
    endElement(nameNr);
  }
  
  
  /**
   * The shared closing step for every onEnd callback. It sends endElement with the same empty
   * namespace and the token name the start callback used, so a start and an end with equal nameNr
   * always carry matching names.
   */
  private void endElement(int nameNr) throws java.io.IOException 
  {
    try
    {
      contentHandler.endElement("", DocfilepropertiesTransform.tokenNames[nameNr], DocfilepropertiesTransform.tokenNames[nameNr]);
    }
    catch (org.xml.sax.SAXException ex)
    {
      ex.printStackTrace();
    }
  }
}
