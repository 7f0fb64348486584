package net.solbero.transform.excel8;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns each record callback into SAX events. Every write method opens an element named
 * Excel8Transform.elementNames[var] and leaves it open. The matching end method closes it. Calls
 * must pair up with the same var, in nesting order, or the handler sees unbalanced elements.
 */
public class TR_SAXOutput
extends Excel8BaseTransform
implements SAXProducingTransform
{
  /**
   * Must be set before the first write or end call. Every method calls it without a null check, so
   * a missing handler ends in a NullPointerException.
   */
  protected ContentHandler contentHandler;

  /**
   * A single instance is shared by all methods and cleared at the start of each write. The handler
   * must not hold on to it after startElement returns, because the next write reuses and empties
   * it.
   */
  protected AttributesImpl attributes = new AttributesImpl();
  /**
   * charBuffer wraps this array at offset 0, so chars put into the buffer land here. Code can then
   * pass charArray straight to Helper.limitToXmlChars. Both are shared, so one instance serves one
   * output stream at a time.
   */
  protected char[] charArray = new char[1024];
  protected CharBuffer charBuffer = CharBuffer.wrap(charArray);

  @Override
  public void writeStreamRecord(int var, ByteSliceRecord item)
  throws IOException
  {
    // A SAXException from any step is printed and not passed on. Only IOException reaches the
    // caller.
    try
    {
      // Clearing first keeps attributes from the previous record off this element.
      attributes.clear();
      // The position is written in lowercase hex with a 0x prefix, for example 4096 gives
      // "0x1000". A negative value prints as its 64-bit two's complement, so -1 gives
      // "0xffffffffffffffff".
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(item.position));
      attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(item.level))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(item.slice.getPrettyName())));
      // The element stays open after this method returns. endStreamRecord2 with the same var
      // closes it.
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // The range stream may have been read before, so the position is reset to 0. That way the
      // full slice is copied from its start.
      RandomAccessReader rar = item.slice.getRangeStream();
      rar.setPosition(0);
      // Sent after the start tag and before the streamed bytes, so a consumer meets this
      // instruction ahead of the data it precedes.
      contentHandler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rar, contentHandler);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endStreamRecord2(int var)
  throws IOException
  {
    // Closes the element opened by writeStreamRecord for the same var.
    endElement(var);
  }

  @Override
  public void writeUnitRecord(int var, ByteRecord4 item)
  throws IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(item.startPosition));
      attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(item.value))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(item.slice.getPrettyName())));
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      RandomAccessReader rar = item.slice.getRangeStream();
      rar.setPosition(0);
      contentHandler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rar, contentHandler);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endUnitRecord(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeFlagRecord(int var, SubStreamRecord item)
  throws IOException
  {
    try
    {
      attributes.clear();
      // Uses savedPosition and subStream where the other record writers use a position and slice.
      // Otherwise it emits the same three attributes in the same order.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(item.savedPosition));
      attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(item.type))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(item.subStream.getPrettyName())));
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      RandomAccessReader rar = item.subStream.getRangeStream();
      rar.setPosition(0);
      contentHandler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rar, contentHandler);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endFlagRecord(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeBlockRecord(int var, EmbeddedRecord item)
  throws IOException
  {
    try
    {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(item.position));
      attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(item.value))));
      attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(item.embedded.getPrettyName())));
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      RandomAccessReader rar = item.embedded.getRangeStream();
      rar.setPosition(0);
      contentHandler.processingInstruction("ATTRIBUTE", "data");
      Helper.streamToSax(rar, contentHandler);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endBlockRecord2(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeFloat(int var, float item)
  throws IOException
  {
    try
    {
      attributes.clear();
      // Value elements carry no attributes. The clear above is what keeps them empty, since the
      // attribute object is shared.
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // String.valueOf gives the Java float text, for example 1.5f gives "1.5" and 1e10f gives
      // "1.0E10". NaN and infinities come out as "NaN" and "Infinity".
      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endFloat(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeDouble(int var, double item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // Same text form as writeFloat, but at double precision. For example 0.1 gives "0.1" and
      // 1e-5 gives "1.0E-5".
      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endDouble(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeDoubleAsText(int var, double item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endDoubleAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeDoubleAsNumber(int var, double item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endDoubleAsNumber(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeDoubleAsString(int var, double item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endDoubleAsString(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeShort(int var, short item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // The short is printed signed in decimal, so 0xFFFF read as a short gives "-1".
      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endShort(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeInt(int var, int item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // The int is printed signed in decimal, with no grouping or leading zeros. For example -42
      // gives "-42".
      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endInt(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntAsText(int var, int item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeLong(int var, long item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endLong(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeLongAsText(int var, long item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endLongAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeByte(int var, byte item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // Bytes are signed in Java, so a raw 0xFF prints as "-1" and 0x80 as "-128", not as 255 or
      // 128.
      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endByte(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeShortAsText(int var, short item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endShortAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntAsNumber(int var, int item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntAsNumber(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeLongAsNumber(int var, long item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(String.valueOf(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endLongAsNumber(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntArray(int var, int[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // The text form of the whole array comes from Helper.getString and is sent as one characters
      // call.
      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntArray(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntArrayAsText(int var, int[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntArrayAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeLongArray(int var, long[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endLongArray(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntArrayAsNumber(int var, int[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntArrayAsNumber(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntArrayAsString(int var, int[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntArrayAsString(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeIntArrayAsList(int var, int[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endIntArrayAsList(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeLongArrayAsText(int var, long[] item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      char[] chars = Helper.limitToXmlChars(Helper.getString(item));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endLongArrayAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeChar(int var, char item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // Exactly one char is sent. A lone surrogate half is passed on as is to
      // Helper.limitToXmlChars.
      char[] chars = Helper.limitToXmlChars(new String(new char[] { item }));
      contentHandler.characters(chars, 0, chars.length);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endChar(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void visitRecord(int var, EncodedString item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // The string is delivered in chunks through the shared buffer
      charBuffer.clear();
      // The first chunk is always sent, even when it is empty. An empty string therefore produces
      // one zero-length characters call.
      boolean moreChars = item.getFirstChars(charBuffer);
      // flip sets limit to the count just written and position to 0, so remaining() is that count.
      // For example, 300 chars written gives remaining() 300, and characters gets 0..300 of
      // charArray.
      charBuffer.flip();
      // Reading from charArray works only because charBuffer wraps it at offset 0. Each call holds
      // at most 1024 chars.
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());

      // Chunks are fetched while the last call reported more. The chunk returned together with
      // false is still sent before the loop ends.
      while (moreChars)
      {
        // clear resets the position to 0 and the limit to 1024, so each chunk overwrites the
        // previous one in charArray.
        charBuffer.clear();
        moreChars = item.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endCharsFromReader(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeCharsFromReaderAsText(int var, EncodedString item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      charBuffer.clear();
      // Same chunked copy as visitRecord: first chunk always sent, then one call per further
      // chunk.
      boolean moreChars = item.getFirstChars(charBuffer);
      charBuffer.flip();
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());

      while (moreChars)
      {
        charBuffer.clear();
        moreChars = item.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endCharsFromReaderAsText(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeCharsFromReaderAsNumber(int var, EncodedString item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      charBuffer.clear();
      boolean moreChars = item.getFirstChars(charBuffer);
      charBuffer.flip();
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());

      while (moreChars)
      {
        charBuffer.clear();
        moreChars = item.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endCharsFromReaderAsNumber(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeCharsFromReaderAsString(int var, EncodedString item)
  throws IOException
  {
    try
    {
      attributes.clear();
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      charBuffer.clear();
      boolean moreChars = item.getFirstChars(charBuffer);
      charBuffer.flip();
      contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());

      while (moreChars)
      {
        charBuffer.clear();
        moreChars = item.getNextChars(charBuffer);
        charBuffer.flip();
        contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
      }
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endCharsFromReaderAsString(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void writeFlagsStringRecord(int var, StreamRange item)
  throws IOException
  {
    try
    {
      attributes.clear();
      // Unlike the record writers, no offset or data attributes are added here. Only the range
      // content follows the start tag.
      contentHandler.startElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var], attributes);

      // Restore the shared stream's position after copying the range
      long savePos = item.getStream().getPosition();
      // The range is given by the item's own position and length within its stream. The copy does
      // not depend on where that stream currently stands.
      Helper.streamRangeToSax(item.getStream(), item.getPosition(), item.getLength(), contentHandler);
      item.getStream().setPosition(savePos);
    }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }

  @Override
  public void endRangeStream(int var)
  throws IOException
  {
    endElement(var);
  }


  /**
   * Shared close step for every end method. var must index Excel8Transform.elementNames the same
   * way the matching write did, or the closing name will not match the open one.
   */
  private void endElement(int var)
  throws IOException
  {
    // As in the write methods, a SAXException is printed and not rethrown, so the caller continues
    // with the next record.
    try
    { contentHandler.endElement("", Excel8Transform.elementNames[var], Excel8Transform.elementNames[var]); }
    catch (SAXException ex)
    { ex.printStackTrace(); }
  }
}
