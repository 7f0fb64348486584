package net.solbero.transform.pdf;

import java.io.IOException;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/* Reports the parsed PDF structure as SAX events; each opened element
carries its file offset in hex as the "_offset" attribute.
*/
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform
{
  /**
   * This handler receives every start event. It must be set before the first open call, because a
   * null handler throws NullPointerException, which the SAXException catches do not intercept.
   */
  protected ContentHandler contentHandler;

  /**
   * A single attribute list is shared by all open calls and refilled on each one. SAX lets a
   * handler use the Attributes only during startElement, so a handler that keeps values must copy
   * them: the next open call clears this instance. Two threads calling open methods at once would
   * mix their lists.
   */
  protected AttributesImpl attributes = new AttributesImpl();

  /**
   * Opens the element named by code and records value.offset as its _offset. Every open overload
   * follows this clear, add, start sequence. They differ only in which field of the argument
   * supplies the offset.
   */
  @Override
  public void openElement(int code, PdfFilterState value) throws IOException
  {
    try
    {
      // addAttribute appends rather than replaces, so without this clear every element would also
      // carry the _offset of each element opened before it. Every open method below depends on
      // this same step.
      attributes.clear();

      // Long.toHexString writes lowercase hex with no leading zeros and no sign. 4096 gives
      // "0x1000" and 0 gives "0x0". A negative value such as -1 gives the full two's-complement
      // "0xffffffffffffffff".
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      // One name serves as both the local and the qualified name, with an empty namespace URI.
      // code must be a valid index into elementNames. An out-of-range code throws
      // ArrayIndexOutOfBoundsException, which the catch below does not intercept.
      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      // A SAXException from the handler is only printed. The method then returns normally, and no
      // IOException reaches the caller. Every open method handles handler failures the same way.
      e.printStackTrace();
    }
  }

  /**
   * Every closeElementNN method passes code to endTag unchanged. None of them touches the shared
   * attribute list or catches exceptions itself.
   */
  @Override
  public void closeElement01(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from objectOffset rather than offset.
   */
  @Override
  public void openElement(int code, ValueStep value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.objectOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement02(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from position.
   */
  @Override
  public void openElement(int code, ValueState2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement03(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, PdfOperandHandler value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement04(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Despite the different method name, this is the ValueState form of the open pattern. It emits
   * one start event, with the offset taken from value.offset.
   */
  @Override
  public void startElement(int code, ValueState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement05(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field, as in the PdfFilterState overload.
   */
  @Override
  public void openElement(int code, FontTokenState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement06(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ResourceTokenState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement07(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, PdfValueEntry value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement08(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, FontDictionaryHandler2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement09(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, StreamLengthState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement10(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ValueOrArrayParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement11(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ArrayState3 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement12(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ArrayState4 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement13(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from position.
   */
  @Override
  public void openElement(int code, ContainerState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement14(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startPos.
   */
  @Override
  public void openElement(int code, ColorArrayState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPos));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement15(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, OutlineNode value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement16(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * Despite its name, this emits only a start tag with an _offset attribute, exactly like the
   * openElement overloads. It produces no characters event. The offset comes from value.offset.
   */
  @Override
  public void writeCharStream(int code, ValueParser2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement17(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, PageStreamHandler value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement18(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from tokenStart, the only overload that reads this field.
   */
  @Override
  public void openElement(int code, MultiStreamTransform value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.tokenStart));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement19(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, PdfValueState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement20(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, TextStringOperand value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement21(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from objectOffset.
   */
  @Override
  public void openElement(int code, PdfValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.objectOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement22(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, PrimitiveState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement23(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, PdfValueElement value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement24(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, OperandSwitchOperator value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement25(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ArrayOperand value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement26(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, GraphicsOperatorHandler value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement27(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from streamOffset, the only overload that reads this field.
   */
  @Override
  public void openElement(int code, ValueTypeParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.streamOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement28(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement29(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, GraphicsStateParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement30(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ValueHandler2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement31(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ValueStateParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement32(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ArrayParser2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement33(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ContentStreamTransform value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement34(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startPosition, the only overload that reads this field.
   */
  @Override
  public void openElement(int code, ObjectValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement35(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ArrayState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement36(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ArrayStartState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement37(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ArrayValueParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement38(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ArrayHandler6 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement39(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ArrayHandler2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement40(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, ArrayOperator2 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement41(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from the plain offset field.
   */
  @Override
  public void openElement(int code, EmbedNode value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.offset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement42(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, ArrayParser3 value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement43(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from startOffset.
   */
  @Override
  public void openElement(int code, InheritedArrayState value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startOffset));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void closeElement44(int code) throws IOException
  {
    endTag(code);
  }

  /**
   * The offset here comes from position.
   */
  @Override
  public void openElement(int code, ArrayStartParser value) throws IOException
  {
    try
    {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));

      contentHandler.startElement("", PdfTransform.elementNames[code], PdfTransform.elementNames[code], attributes);
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
  }

}
