package net.solbero.transform.excel8;

import java.io.IOException;
import java.nio.CharBuffer;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes each parsed Excel 8 structure as a SAX element. Each writeX call opens an element named
 * by Excel8Transform.elementNames[transformIndex], with the namespace URI empty and the local and
 * qualified names the same. The matching endX call closes it through endElement, so callers must
 * pair every write with its end call in nested order or the SAX output will not nest.
 */
public class TR_SAXOutput
extends Excel8BaseTransform
implements SAXProducingTransform
{
  protected ContentHandler   contentHandler;
  /**
   * One attributes object is shared by all write methods. Each method clears it first so no
   * attribute from the previous record carries over. Reusing it is allowed because SAX only
   * guarantees an Attributes argument during the startElement call; a handler that keeps it longer
   * would see later records' values.
   */
  protected AttributesImpl   attributes     = new AttributesImpl ();
  protected char []          charArray      = new char[1024];
  protected CharBuffer       charBuffer     = CharBuffer.wrap (charArray);
  
  public TR_SAXOutput (ParentedTransform transformParent)
  {
    super (transformParent);
  }
  
  /*
   * SAXProducingTransform API
   */

  @Override
  public void setSink (ContentHandler cs)
  {
    // Must be called before any write method. Until then contentHandler is null, and the
    // NullPointerException from startElement is not a SAXException, so the catch blocks do not
    // absorb it.
    contentHandler = cs;
  }

  /**
   * Opens the element for the whole workbook stream. The stream's bytes are never written out; the
   * biff8stream attribute only reports whether a stream object was present.
   */
  @Override
  public void handle(int transformIndex, WorkbookStreamReader workbookStreamReader)
  throws IOException
  {
    try
    {
      attributes.clear ();
      // Offsets are written as lowercase hex with a "0x" prefix, e.g. 512 becomes "0x200".
      // Long.toHexString treats the value as unsigned, so -1 becomes "0xffffffffffffffff" rather
      // than a minus sign.
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (workbookStreamReader.startPosition));
      // The text is chosen only by whether workbookStream is null, never from its contents.
      attributes.addAttribute ("", "biff8stream", "biff8stream", "CDATA", 
          new String (Helper.limitToXmlChars (workbookStreamReader.workbookStream == null ? "An invalid stream" : "A stream of bytes")));
      // transformIndex must be a valid index into elementNames. An out-of-range index throws
      // ArrayIndexOutOfBoundsException, which this catch does not handle.
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      // A SAXException is printed to standard error and not rethrown. The caller goes on to the
      // next record and still makes the matching end call, even though this element may not have
      // been started.
      saxEx.printStackTrace ();
    }
  }

  /**
   * Closes the element opened by writeWorkbookStream with the same transformIndex. The other end
   * methods below follow the same rule for their write methods.
   */
  @Override
  public void endWorkbookStreamReader(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, RepeatCheckRecord repeatCheckRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (repeatCheckRecord.savedPosition));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endRepeatCheckRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, EscherTransform2 escherTransform2)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (escherTransform2.savedPosition));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endEscherTransform2(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, ExtRecordMatcher record)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (record.startPosition));
      // The id is written through Helper.getHexString while size is written as a plain decimal
      // String.valueOf. Consumers reading both attributes must parse them differently.
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (record.recordId))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (record.size))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endExtRecordMatcher(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, ConditionalBlockRecord conditionalBlockRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (conditionalBlockRecord.recordStart));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endConditionalBlockRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, SizedTripleRecord sizedTripleRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (sizedTripleRecord.startPosition));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (sizedTripleRecord.index))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (sizedTripleRecord.size))));
      // The f1904 attribute carries the flags field as it stands, with no bit extraction here.
      attributes.addAttribute ("", "f1904", "f1904", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (sizedTripleRecord.flags))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endSizedTripleRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, SizedShortPairRecord sizedShortPairRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (sizedShortPairRecord.startPosition));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (sizedShortPairRecord.type))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (sizedShortPairRecord.size))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endSizedShortPairRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, ChartTextRecord chartTextRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (chartTextRecord.startPosition));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (chartTextRecord.recordType))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.recordLength))));
      attributes.addAttribute ("", "icetabItem", "icetabItem", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.firstWord))));
      attributes.addAttribute ("", "icetabBefore", "icetabBefore", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.secondWord))));
      attributes.addAttribute ("", "caitm", "caitm", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.firstByte))));
      attributes.addAttribute ("", "fInsert", "fInsert", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.secondByte))));
      // The five label fields are converted with toString() and must be non-null. A null label
      // throws NullPointerException, which escapes this method. The attribute names fix the output
      // format; the fields map to them in the order written here.
      attributes.addAttribute ("", "stItem", "stItem", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.firstString.toString ())));
      attributes.addAttribute ("", "stBefore", "stBefore", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.secondString.toString ())));
      attributes.addAttribute ("", "stMacro", "stMacro", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.thirdString.toString ())));
      attributes.addAttribute ("", "stStatus", "stStatus", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.fourthString.toString ())));
      attributes.addAttribute ("", "stHelp", "stHelp", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.fifthString.toString ())));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endChartTextRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, BitFieldTransform bitFieldTransform)
  throws IOException
  {
    try
    {
      attributes.clear ();
      // The XML attribute names are the fixed output vocabulary and are paired with fields exactly
      // as listed, e.g. row goes to rwFirst and column to rwLast. Renaming either side changes
      // what consumers of the output read.
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (bitFieldTransform.position));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (bitFieldTransform.type))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.size))));
      attributes.addAttribute ("", "rwFirst", "rwFirst", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.row))));
      attributes.addAttribute ("", "rwLast", "rwLast", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.column))));
      attributes.addAttribute ("", "colFirst", "colFirst", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.horizontalAlign))));
      attributes.addAttribute ("", "colLast", "colLast", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.verticalAlign))));
      attributes.addAttribute ("", "fAlwaysCalc", "fAlwaysCalc", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.wrap))));
      attributes.addAttribute ("", "fCalcOnLoad", "fCalcOnLoad", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.shrink))));
      attributes.addAttribute ("", "bitrunused1", "bitrunused1", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.indent))));
      attributes.addAttribute ("", "bitrunused2", "bitrunused2", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.rotation))));
      attributes.addAttribute ("", "chn", "chn", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.reserved))));
      attributes.addAttribute ("", "cce", "cce", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldTransform.flags))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endBitFieldTransform(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  /**
   * This is the only writer that emits element content as well as attributes. The "data" attribute
   * holds the payload's pretty name, and the payload bytes follow as content of the open element.
   */
  @Override
  public void handle(int transformIndex, OpaqueRecord opaqueRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (opaqueRecord.streamPosition));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (opaqueRecord.index))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (opaqueRecord.size))));
      attributes.addAttribute ("", "data", "data", "CDATA", new String (Helper.limitToXmlChars (opaqueRecord.payload.getPrettyName ())));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);

      // The range stream is rewound to 0 so the full payload is emitted, whatever position earlier
      // reads left it at.
      RandomAccessReader data = opaqueRecord.payload.getRangeStream ();
      data.setPosition (0L);
      // This processing instruction names the attribute "data" and must come after startElement
      // and immediately before streamToSax. Moving it after the streamed content would separate
      // the marker from the data it precedes.
      contentHandler.processingInstruction ("ATTRIBUTE", "data");
      // Streams the payload into the currently open element, so endOpaqueRecord must not be called
      // until this has returned.
      Helper.streamToSax (data, contentHandler);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endOpaqueRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, BitFieldRecord4 bitFieldRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (bitFieldRecord.position));
      // The short fields are written as id in hex and size in decimal, the same split used by the
      // other record writers.
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (bitFieldRecord.shortA))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.shortB))));
      attributes.addAttribute ("", "iEntry", "iEntry", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.shortC))));
      attributes.addAttribute ("", "wJoin", "wJoin", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.bitsD))));
      attributes.addAttribute ("", "fSimple1", "fSimple1", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.flagA))));
      attributes.addAttribute ("", "fSimple2", "fSimple2", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.flagB))));
      attributes.addAttribute ("", "bitreserved1", "bitreserved1", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.nibbleE))));
      attributes.addAttribute ("", "bitreserved2", "bitreserved2", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitFieldRecord.byteF))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endBitFieldRecord4(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, ByteArrayRecord11 byteArrayRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (byteArrayRecord.startPosition));
      // Byte arrays go through Helper.getString and then limitToXmlChars, so the attribute holds a
      // string form of the bytes rather than raw binary.
      attributes.addAttribute ("", "rgch", "rgch", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (byteArrayRecord.bytes))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endByteArrayRecord11(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, PeekSwitchRecord peekSwitchRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (peekSwitchRecord.savedPosition));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endPeekSwitchRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, DataBlock9 dataBlock)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (dataBlock.offset));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (dataBlock.flags))));
      attributes.addAttribute ("", "reserved", "reserved", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (dataBlock.values))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endDataBlock9(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, RkNumberRecord2 rkNumberRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (rkNumberRecord.position));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (rkNumberRecord.rowIndex))));
      attributes.addAttribute ("", "grbitSgn", "grbitSgn", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (rkNumberRecord.columnIndex))));
      // numberValue is written with String.valueOf, so its text follows Java's number formatting
      // for the field's type.
      attributes.addAttribute ("", "rk", "rk", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (rkNumberRecord.numberValue))));
      attributes.addAttribute ("", "reserved", "reserved", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (rkNumberRecord.rawBytes))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endRkNumberRecord2(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, BorderRecord2 borderRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (borderRecord.offset));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (borderRecord.fillType))));
      attributes.addAttribute ("", "grbitSgn", "grbitSgn", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (borderRecord.borderStyle))));
      attributes.addAttribute ("", "reserved1", "reserved1", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (borderRecord.colors))));
      attributes.addAttribute ("", "cch", "cch", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (borderRecord.weight))));
      attributes.addAttribute ("", "reserved2", "reserved2", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (borderRecord.tints))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endBorderRecord2(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, ByteArrayRecord8 byteArrayRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (byteArrayRecord.position));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (byteArrayRecord.code))));
      attributes.addAttribute ("", "grbitSgn", "grbitSgn", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (byteArrayRecord.first))));
      attributes.addAttribute ("", "fError", "fError", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (byteArrayRecord.second))));
      attributes.addAttribute ("", "bBoolErr", "bBoolErr", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (byteArrayRecord.third))));
      attributes.addAttribute ("", "reserved", "reserved", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (byteArrayRecord.bytes))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endByteArrayRecord8(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, ByteAndArrayRecord byteAndArrayRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (byteAndArrayRecord.position));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (byteAndArrayRecord.kind))));
      attributes.addAttribute ("", "reserved", "reserved", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (byteAndArrayRecord.values))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endByteAndArrayRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, PrefixedByteArrayRecord prefixedByteArrayRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (prefixedByteArrayRecord.position));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (prefixedByteArrayRecord.flags))));
      attributes.addAttribute ("", "reserved", "reserved", "CDATA", new String (Helper.limitToXmlChars (Helper.getString (prefixedByteArrayRecord.values))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endPrefixedByteArrayRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void handle(int transformIndex, BitPackedRecord bitPackedRecord) throws IOException
  {
    try
    {
      attributes.clear ();
      // The seven flag and count fields below are written in decimal with no masking here. Any bit
      // unpacking has to happen before this record reaches the writer.
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (bitPackedRecord.position));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (bitPackedRecord.type))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.length))));
      attributes.addAttribute ("", "iEntry", "iEntry", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.count))));
      attributes.addAttribute ("", "wJoin", "wJoin", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.kind))));
      attributes.addAttribute ("", "fSimple1", "fSimple1", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.flag0))));
      attributes.addAttribute ("", "fSimple2", "fSimple2", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.flag1))));
      attributes.addAttribute ("", "fTop10", "fTop10", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.flag2))));
      attributes.addAttribute ("", "fTop", "fTop", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.flag3))));
      attributes.addAttribute ("", "fPercent", "fPercent", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.flag4))));
      attributes.addAttribute ("", "wTop10", "wTop10", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (bitPackedRecord.level))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endBitPackedRecord(int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }


@Override
public void handle( int elementIndex, LengthPrefixedShortRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.index))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.length))));
		attributes.addAttribute("", "fBackupFile", "fBackupFile", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endLengthPrefixedShortRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * This element adds rw, col and ixfe after size, all written in decimal.
 */
@Override
public void handle( int elementIndex, ShortFieldsRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstField))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondField))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.thirdField))));
		attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourthField))));
		attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifthField))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endShortFieldsRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Here vers and dt are written in decimal. The ReservedBofRecord and OtherReservedBofRecord
 * variants write vers in hex, so readers must parse vers according to which element it is on.
 */
@Override
public void handle( int elementIndex, FourShortRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.third))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourth))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endFourShortRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Unlike BasicBofRecord, vers here goes through Helper.getHexString, while dt and reserved1 stay
 * decimal.
 */
@Override
public void handle( int elementIndex, FiveShortOffsetRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.third))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourth))));
		attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifth))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endFiveShortOffsetRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void handle( int elementIndex, FiveShortRecord3 aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.third))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourth))));
		attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifth))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endFiveShortRecord3( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * vers is hex; dt, rupBuild and rupYear are decimal.
 */
@Override
public void handle( int elementIndex, SixShortRecord3 aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstShort))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondShort))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.thirdShort))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourthShort))));
		attributes.addAttribute("", "rupBuild", "rupBuild", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifthShort))));
		attributes.addAttribute("", "rupYear", "rupYear", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.sixthShort))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endSixShortRecord3( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Unlike BuildBofRecord, dt and rupBuild are written in hex here. rupYear and sfo stay decimal and
 * bfh is hex, so consumers cannot assume one base for the whole BOF family.
 */
@Override
public void handle( int elementIndex, BofRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstValue))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondValue))));
		attributes.addAttribute("", "vers", "vers", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.thirdValue))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.fourthValue))));
		attributes.addAttribute("", "rupBuild", "rupBuild", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.fifthValue))));
		attributes.addAttribute("", "rupYear", "rupYear", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.sixthValue))));
		attributes.addAttribute("", "bfh", "bfh", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstLong))));
		attributes.addAttribute("", "sfo", "sfo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondLong))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBofRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void handle( int elementIndex, WordTripleRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.first))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.second))));
		attributes.addAttribute("", "fNoSaveSupp", "fNoSaveSupp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.third))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endWordTripleRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * The three-digit-style fields rw, col and ixfe repeat the BlankCellRecord layout, followed by
 * bBoolErr and fError in decimal.
 */
@Override
public void handle( int elementIndex, CellStyleRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.offset));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.row))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.column))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.xfIndex))));
		attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fontIndex))));
		attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.formatIndex))));
		attributes.addAttribute("", "bBoolErr", "bBoolErr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flagsA))));
		attributes.addAttribute("", "fError", "fError", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flagsB))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endCellStyleRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Here lbPlyPos, hsState, bitreserved1 and dt are all hex; only cch and fHighByte are decimal.
 */
@Override
public void handle( int elementIndex, StringRecord4 aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.wordA))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.wordB))));
		attributes.addAttribute("", "lbPlyPos", "lbPlyPos", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.serial))));
		attributes.addAttribute("", "hsState", "hsState", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.bitsA))));
		attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.bitsB))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.bitsC))));
		attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.textLength))));
		attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.encodingFlag))));
		// rgb and rgbW are each added only when their own flag is set. With neither set the
		// element has no text attribute, and with both set it has both.
		if (aBlock.hasCompressed)
			attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper.limitToXmlChars(aBlock.compressedText.toString())));
		if (aBlock.hasUnicode)
			attributes.addAttribute("", "rgbW", "rgbW", "CDATA", new String(Helper.limitToXmlChars(aBlock.unicodeText.toString())));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endStringRecord4( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * Unlike BoundSheetRecord, every numeric field here except id is decimal, and the text is always
 * written as rgch, never as rgb or rgbW.
 */
@Override
public void handle( int elementIndex, BlockRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.rowNumber))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.columnCount))));
		attributes.addAttribute("", "lbPlyPos", "lbPlyPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.blockSize))));
		attributes.addAttribute("", "dt", "dt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flagsLow))));
		attributes.addAttribute("", "hsState", "hsState", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.twoBitField))));
		attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.sixBitField))));
		attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.itemCount))));
		// The items are turned into a string by Helper.getString before the character limit is
		// applied.
		attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.items))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBlockRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


@Override
public void handle( int elementIndex, ShortTripleRecord4 aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.position));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.firstShort))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondShort))));
		attributes.addAttribute("", "cIter", "cIter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.thirdShort))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endShortTripleRecord4( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * fAutoRecalc is written in decimal.
 */
@Override
public void handle( int elementIndex, RowOffsetRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPos));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.recordId))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.recordLength))));
		attributes.addAttribute("", "fAutoRecalc", "fAutoRecalc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.firstWord))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endRowOffsetRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * ct, cp, cce1 and cce2 are written in decimal.
 */
@Override
public void handle( int elementIndex, RawArrayRecord aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.dataPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.rowCount))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.columnCount))));
		attributes.addAttribute("", "ct", "ct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.firstFlag))));
		attributes.addAttribute("", "cp", "cp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondFlag))));
		attributes.addAttribute("", "cce1", "cce1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.leadingLength))));
		attributes.addAttribute("", "cce2", "cce2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.trailingLength))));
		// The three runs rgbdxf, rgce1 and rgce2 are written as strings via Helper.getString, each
		// passed through Helper.limitToXmlChars like the other text values.
		attributes.addAttribute("", "rgbdxf", "rgbdxf", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.mainValues))));
		attributes.addAttribute("", "rgce1", "rgce1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.leadingValues))));
		attributes.addAttribute("", "rgce2", "rgce2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(aBlock.trailingValues))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endRawArrayRecord( int elementIndex ) throws IOException {
		endElement(elementIndex);
}


/**
 * After ccf come fToughRecalc, bitreserved1 and the range bounds rwFirst, rwLast, colFirst and
 * colLast, all in decimal.
 */
@Override
public void handle( int elementIndex, BitFieldRecord2 aBlock ) throws IOException {
	try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(aBlock.startPosition));
		attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(aBlock.recordType))));
		attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.recordLength))));
		attributes.addAttribute("", "ccf", "ccf", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.firstWord))));
		attributes.addAttribute("", "fToughRecalc", "fToughRecalc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.flag))));
		attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.packedValue))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.secondWord))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.thirdWord))));
		attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fourthWord))));
		attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(aBlock.fifthWord))));
		contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
	} catch ( SAXException e ) {
		e.printStackTrace();
	}
}

@Override
public void endBitFieldRecord2( int elementIndex ) throws IOException {
		endElement(elementIndex);
}

    /**
     * Emits _offset, grbit and num. The int parameter only selects the element name; the offset
     * text comes from inbr.offset.
     */
    @Override
    public void handle(int type, NumberRecord2 inbr)
            throws IOException {
        try {
            // The list still holds the previous record's attributes here. Without the clear, this
            // element would carry both sets and attributes such as _offset would appear twice.
            attributes.clear();
            // Lowercase hex with a 0x prefix, e.g. an offset of 300 becomes "0x12c". This needs no
            // limitToXmlChars pass, since the text is only "0x" and hex digits. A negative value
            // prints in 64-bit two's-complement form, e.g. -1 becomes "0xffffffffffffffff".
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(inbr.offset));
            // s is reused for each field's text. Every value other than _offset goes through
            // limitToXmlChars before it becomes an attribute value.
            String s = String.valueOf(inbr.kind);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(inbr.value);
            attributes.addAttribute(
                "",
                "num",
                "num",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // The namespace URI is empty, and the record name serves as both the local and the
            // qualified name. type must be a valid index into recordNames. An out-of-range value
            // throws ArrayIndexOutOfBoundsException, which is not caught here, and no element is
            // started.
            contentHandler.startElement("", Excel8Transform.elementNames[type], Excel8Transform.elementNames[type], attributes);
        } catch (SAXException e) {
            // A handler failure is printed and swallowed, not turned into an IOException. The
            // caller carries on and will still call the end method, even though the element may
            // never have been started.
            e.printStackTrace();
        }
    }
    /**
     * Counterpart of writeNumericFlagsRecord. Until it runs, the element started there stays open.
     */
    @Override
    public void endNumberRecord2(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * The int named offset only selects the element name. The _offset attribute comes from
     * inbr.position.
     */
    @Override
    public void handle(int offset, ByteArrayRecord14 inbr) throws IOException  {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(inbr.position));
            String s = String.valueOf(inbr.byteA);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(inbr.byteCount);
            attributes.addAttribute(
                "",
                "cch",
                "cch",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // cch is written exactly as read. rgch is built from the whole values array by
            // Helper.getString, and the two are not compared here.
            s = Helper.getString(inbr.values);
            attributes.addAttribute(
                "",
                "rgch",
                "rgch",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.elementNames[offset], Excel8Transform.elementNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endByteArrayRecord14(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Here the int is named inbr and the record br. As elsewhere, the int only indexes
     * recordNames.
     */
    @Override
    public void handle(int inbr, ByteArrayRecord4 br) throws IOException  {
        try {
            attributes.clear();
            attributes.addAttribute("",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(br.startPosition));
            String s = String.valueOf(br.flag);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(br.count);
            attributes.addAttribute(
                "",
                "f",
                "f",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // unused1 holds the text of the whole bytesBlock array, produced the same way as rgch
            // in writeStringRecord.
            s = Helper.getString(br.bytesBlock);
            attributes.addAttribute(
                "",
                "unused1",
                "unused1",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.elementNames[inbr], Excel8Transform.elementNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endByteArrayRecord4(int inbr) throws IOException  {
        endElement(inbr);
    }

    /**
     * Emits grbit, err and unused1 from flagByte, countShort and byteValues.
     */
    @Override
    public void handle(int inbr, ByteArrayRecord br) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(br.recordStart));
            String s = String.valueOf(br.flagByte);
            attributes.addAttribute(
                "",
                "grbit",
                "grbit",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(br.countShort);
            attributes.addAttribute(
                "",
                "err",
                "err",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = Helper.getString(br.byteValues);
            attributes.addAttribute(
                "",
                "unused1",
                "unused1",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.elementNames[inbr], Excel8Transform.elementNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endByteArrayRecord(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Adds id and size to the element, which the records above do not have.
     */
    @Override
    public void handle(int inbr, ShortArrayTransform sar) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(sar.position));
            // id goes through Helper.getHexString rather than String.valueOf. It is the only field
            // besides _offset that is not printed in decimal.
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(sar.header))));
            String s = String.valueOf(sar.length);
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            s = String.valueOf(sar.count);

            attributes.addAttribute(
                "",
                "dbRtrw",
                "dbRtrw",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            // rgdb is the text of the whole values array. It is not limited by the dbRtrw count
            // written just before.
            s = Helper.getString(sar.items);
            attributes.addAttribute(
                "",
                "rgdb",
                "rgdb",
                "CDATA",
                new String(Helper.limitToXmlChars(s)));
            contentHandler.startElement("", Excel8Transform.elementNames[inbr], Excel8Transform.elementNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void endShortArrayTransform(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Writes a count attribute followed by its string for both the name and the file: cchName then
     * stName, cchFile then stFile.
     */
    @Override
    public void handle(int offset, TwoArrayRecord bytearray) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(bytearray.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(bytearray.row))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.column))));
            attributes.addAttribute(
                "",
                "cchName",
                "cchName",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.count1))));
            attributes.addAttribute(
                "",
                "stName",
                "stName",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.values1))));
            attributes.addAttribute(
                "",
                "cchFile",
                "cchFile",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.count2))));
            attributes.addAttribute(
                "",
                "stFile",
                "stFile",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.values2))));
            contentHandler.startElement("", Excel8Transform.elementNames[offset], Excel8Transform.elementNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endTwoArrayRecord(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Emits the same attribute names as writeSupBookRecord, from a different record type.
     * Consumers cannot tell the two apart by attributes alone, only by element name.
     */
    @Override
    public void handle(int offset, ByteArrayRecord6 bytearray) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(bytearray.startPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(bytearray.firstValue))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.secondValue))));
            attributes.addAttribute(
                "",
                "cchName",
                "cchName",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.firstCount))));
            attributes.addAttribute(
                "",
                "stName",
                "stName",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.firstArray))));
            attributes.addAttribute(
                "",
                "cchFile",
                "cchFile",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(bytearray.secondCount))));
            attributes.addAttribute(
                "",
                "stFile",
                "stFile",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(bytearray.secondArray))));
            contentHandler.startElement("", Excel8Transform.elementNames[offset], Excel8Transform.elementNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endByteArrayRecord6(int offset) throws IOException {
        endElement(offset);
    }
    /**
     * Every field after _offset and id goes through String.valueOf, rgch included. Here rgch is
     * the decimal text of borderBottom, not a string built by Helper.getString.
     */
    @Override
    public void handle(int inbr, ByteQuadTransform bqt)
            throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("",
                    "_offset",
                    "_offset",
                    "CDATA",
                    "0x" + Long.toHexString(bqt.position));
            attributes.addAttribute("",
                    "id",
                    "id",
                    "CDATA",
                    new String(Helper.limitToXmlChars(Helper
                            .getHexString(bqt.type))));
            attributes.addAttribute("",
                    "size",
                    "size",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.size))));
            attributes.addAttribute("",
                    "rwFirst",
                    "rwFirst",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.row))));
            attributes.addAttribute("",
                    "rwLast",
                    "rwLast",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.column))));
            attributes.addAttribute("",
                    "colFirst",
                    "colFirst",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderLeft))));
            attributes.addAttribute("",
                    "colLast",
                    "colLast",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderRight))));
            attributes.addAttribute("",
                    "cch",
                    "cch",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderTop))));
            attributes.addAttribute("",
                    "rgch",
                    "rgch",
                    "CDATA",
                    new String(Helper.limitToXmlChars(String
                            .valueOf(bqt.borderBottom))));
            contentHandler.startElement("", Excel8Transform.elementNames[inbr],
                Excel8Transform.elementNames[inbr], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endByteQuadTransform(int inbr) throws IOException {
        endElement(inbr);
    }

    /**
     * Ten attributes, added in this order. AttributesImpl keeps insertion order, so consumers
     * reading by index see them exactly as listed.
     */
    @Override
    public void handle(int offset, CellAttributes cellAttributes) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(cellAttributes.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(cellAttributes.row))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.column))));
            attributes.addAttribute(
                "",
                "fUnsynced",
                "fUnsynced",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.locked))));
            attributes.addAttribute(
                "",
                "fDyZero",
                "fDyZero",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.hidden))));
            attributes.addAttribute(
                "",
                "fExAsc",
                "fExAsc",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.shaded))));
            attributes.addAttribute(
                "",
                "fExDsc",
                "fExDsc",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.bold))));
            attributes.addAttribute(
                "",
                "bitrunused1",
                "bitrunused1",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.indent))));
            attributes.addAttribute(
                "",
                "bitrunused2",
                "bitrunused2",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.alignment))));
            attributes.addAttribute(
                "",
                "miyRw",
                "miyRw",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cellAttributes.xfIndex))));
            contentHandler.startElement("", Excel8Transform.elementNames[offset], Excel8Transform.elementNames[offset], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void endCellAttributes(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Emits only _offset and cRanges, with no id or size. Consumers must not expect those two
     * attributes on every element.
     */
    @Override
    public void handle(int i, CountedRecord3 er) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(er.offset));
            attributes.addAttribute(
                "",
                "cRanges",
                "cRanges",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(er.shortValue))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCountedRecord3(int i) throws IOException {
        endElement(i);
    }

    /**
     * After id and size, cv comes from thirdWord in decimal.
     */
    @Override
    public void handle(int i, ShortTripleRecord5 btq) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(btq.position));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(btq.firstWord))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(btq.secondWord))));
            attributes.addAttribute(
                "",
                "cv",
                "cv",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(btq.thirdWord))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortTripleRecord5(int i) throws IOException {
        endElement(i);

    }

    /**
     * Emits only the header attributes, _offset, id and size, with no record-specific fields.
     */
    @Override
    public void handle(int i, TwoShortRecord tsr) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(tsr.offset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(tsr.index))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(tsr.size))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endTwoShortRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * The longest attribute list here: thirteen attributes, ending with reserved1 built from the
     * values array by Helper.getString. Each packed or flag field is printed as its own decimal
     * value.
     */
    @Override
    public void handle(int i, BitFieldRecord br) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(br.startPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(br.firstField))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.secondField))));
            attributes.addAttribute(
                "",
                "colFirst",
                "colFirst",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.thirdField))));
            attributes.addAttribute(
                "",
                "colLast",
                "colLast",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.fourthField))));
            attributes.addAttribute(
                "",
                "coldx",
                "coldx",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.fifthField))));
            attributes.addAttribute(
                "",
                "ixfe",
                "ixfe",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.sixthField))));
            attributes.addAttribute(
                "",
                "fHidden",
                "fHidden",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.flagOne))));
            attributes.addAttribute(
                "",
                "bitrunused1",
                "bitrunused1",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.packedIndex))));
            attributes.addAttribute(
                "",
                "iOutLevel",
                "iOutLevel",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.packedType))));
            attributes.addAttribute(
                "",
                "bitreserved1",
                "bitreserved1",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.flagTwo))));
            attributes.addAttribute(
                "",
                "fCollapsed",
                "fCollapsed",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.flagThree))));
            attributes.addAttribute(
                "",
                "bitreserved2",
                "bitreserved2",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(br.packedLevel))));
            attributes.addAttribute(
                "",
                "reserved1",
                "reserved1",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getString(br.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endBitFieldRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * Emits the same three header attributes as writeCellRecord, taking the offset from
     * lr.savedPosition.
     */
    @Override
    public void handle(int i, LoopRecord lr) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(lr.savedPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(lr.first))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(lr.size))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLoopRecord(int i) throws IOException {
        endElement(i);
    }

    /**
     * x and y come from two shorts in decimal. There are no id or size attributes.
     */
    @Override
    public void handle(int i, PairRecord2 pr) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(pr.startPosition));
            attributes.addAttribute(
                "",
                "x",
                "x",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(pr.firstShort))));
            attributes.addAttribute(
                "",
                "y",
                "y",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(pr.secondShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void endPairRecord2(int i) throws IOException {
        endElement(i);

    }

    /**
     * The two country fields go through CountryNames.countryMap rather than String.valueOf, so
     * their text is whatever that map returns for each code.
     */
    @Override
    public void handle(int i, SkipRecord4 sr)
        throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(sr.savedPosition));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(sr.value1))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(sr.value2))));
            // The result of countryMap.map is passed through limitToXmlChars like any other field
            // text.
            attributes.addAttribute(
                "",
                "iCountryDef",
                "iCountryDef",
                "CDATA",
                new String(Helper.limitToXmlChars(CountryNames.INSTANCE.map(sr.value3))));
            attributes.addAttribute(
                "",
                "iCountryWinIni",
                "iCountryWinIni",
                "CDATA",
                new String(Helper.limitToXmlChars(CountryNames.INSTANCE.map(sr.value4))));
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSkipRecord4(int i) throws IOException {
        endElement(i);
    }

    /**
     * colLast is added before colFirst. Because attribute order follows call order, a consumer
     * reading by index sees colLast first.
     */
    @Override
    public void handle(int i, ConditionalRecord cr)
        throws IOException {
        try {
            attributes.clear();
            // The offset comes from cr.startOffset. It is formatted the same way as every other
            // _offset.
            attributes.addAttribute(
                "",
                "_offset",
                "_offset",
                "CDATA",
                "0x" + Long.toHexString(cr.startOffset));
            attributes.addAttribute(
                "",
                "id",
                "id",
                "CDATA",
                new String(Helper.limitToXmlChars(Helper.getHexString(cr.firstValue))));
            attributes.addAttribute(
                "",
                "size",
                "size",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.secondValue))));
            attributes.addAttribute(
                "",
                "colLast",
                "colLast",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.rowSpan))));
            attributes.addAttribute(
                "",
                "colFirst",
                "colFirst",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.colSpan))));
            attributes.addAttribute(
                "",
                "rw",
                "rw",
                "CDATA",
                new String(Helper.limitToXmlChars(String.valueOf(cr.thirdValue))));
            // Same naming rule as the other records: i must index recordNames, and the element
            // stays open until endRowInfoRecord runs.
            contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of writeRowInfoRecord. Until it runs, any records written next nest inside the
     * row element.
     */
    @Override
    public void endConditionalRecord(int i) throws IOException {
        endElement(i);
    }

	/**
	 * Opens an element for a string header record; the end call for this element comes from
	 * endSheetItem with the same kind.
	 */
	@Override
	public void handle(int kind, StringHeaderRecord stringHeader) throws IOException {
		try {			
			// Clearing first keeps attributes from the previous record from leaking into this
			// element.
			attributes.clear();

			// The offset is hex with a 0x prefix, e.g. 4096 gives "0x1000". A negative long shows
			// as its two's complement, e.g. -1 gives "0xffffffffffffffff". Only hex digits and the
			// prefix can appear, so this value skips Helper.limitToXmlChars.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(stringHeader.startPosition));
			// Attributes are added in a fixed order (_offset, id, size, then record fields), and
			// AttributesImpl keeps insertion order, so output attribute order is stable.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(stringHeader.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.length))));
			attributes.addAttribute("", "icetabItem", "icetabItem", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.index))));
			attributes.addAttribute("", "cditm", "cditm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.flagsA))));
			attributes.addAttribute("", "fDelete", "fDelete", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.flagsB))));
			attributes.addAttribute("", "fMultiple", "fMultiple", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.flagsC))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.nameLength))));
			// A null text field throws NullPointerException here, before the element is started.
			attributes.addAttribute("", "stItem", "stItem", "CDATA", new String(Helper.limitToXmlChars(stringHeader.text.toString())));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(stringHeader.trailer))));

			// The element name comes from Excel8Transform.elementNames[kind], so kind must be a
			// valid index. A bad kind throws ArrayIndexOutOfBoundsException, which is not caught.
			// The same name serves as local and qualified name, with an empty namespace URI.
			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			// The SAXException is printed and not rethrown. The method returns normally, so the
			// caller goes on and still issues the matching end call.
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeStringHeaderRecord; kind must equal the one passed there.
	 */
	@Override
	public void endStringHeaderRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits one floating-point value as numDelta. String.valueOf gives Java double text, e.g. 0.5
	 * as "0.5" and 1e10 as "1.0E10".
	 */
	@Override
	public void handle(int kind, DoubleRecord doubleRecord) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(doubleRecord.recordStart));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(doubleRecord.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(doubleRecord.secondShort))));

			attributes.addAttribute("", "numDelta", "numDelta", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(doubleRecord.doubleValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);
			
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNumDelta with the same kind.
	 */
	@Override
	public void endDoubleRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits row and column bounds from an IntPairRecord; the trailing byte pair becomes reserved1
	 * via Helper.getString.
	 */
	@Override
	public void handle(int kind, IntPairRecord intPair) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(intPair.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(intPair.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.secondValue))));

			attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.firstLong))));
			attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.secondLong))));
			attributes.addAttribute("", "colMic", "colMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.thirdValue))));
			attributes.addAttribute("", "colMac", "colMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(intPair.fourthValue))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(intPair.bytePair))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeIntPairRecord with the same kind.
	 */
	@Override
	public void endIntPairRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits the same attribute names as writeIntPairRecord, taken from a ShortsAndBytesRecord.
	 */
	@Override
	public void handle(int kind, ShortsAndBytesRecord shortsAndBytes) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(shortsAndBytes.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(shortsAndBytes.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.secondValue))));

			attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.thirdValue))));
			attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.fourthValue))));
			attributes.addAttribute("", "colMic", "colMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.fifthValue))));
			attributes.addAttribute("", "colMac", "colMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(shortsAndBytes.sixthValue))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(shortsAndBytes.byteValues))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeShortsAndBytesRecord with the same kind.
	 */
	@Override
	public void endShortsAndBytesRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits a name record. The length attributes and the text attributes come from separate fields
	 * and are written as read, with no check that a count matches its text.
	 */
	@Override
	public void handle(int kind, NameRecord nameRecord) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameRecord.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameRecord.optionFlags))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.keyboardShortcut))));

			attributes.addAttribute("", "iStage", "iStage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.externalSheetIndex))));

			attributes.addAttribute("", "cRecip", "cRecip", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.builtinIndex))));
			attributes.addAttribute("", "delOption", "delOption", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.sheetIndex))));

			attributes.addAttribute("", "fRouted", "fRouted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.hidden))));
			attributes.addAttribute("", "fReturnOrig", "fReturnOrig", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.functionFlag))));
			attributes.addAttribute("", "fTrackStatus", "fTrackStatus", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.commandFlag))));
			attributes.addAttribute("", "fCustomType", "fCustomType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.macroFlag))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.nameType))));
			attributes.addAttribute("", "fSaveRouteInfo", "fSaveRouteInfo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.builtinFlag))));
			attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.menuKey))));

			attributes.addAttribute("", "cchSubject", "cchSubject", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.nameLength))));
			attributes.addAttribute("", "cchMessage", "cchMessage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.menuTextLength))));
			attributes.addAttribute("", "cchRouteID", "cchRouteID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.descriptionLength))));
			attributes.addAttribute("", "cchCustType", "cchCustType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.helpTopicLength))));
			attributes.addAttribute("", "cchBookTitle", "cchBookTitle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.statusTextLength))));
			attributes.addAttribute("", "cchOrg", "cchOrg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.formulaSize))));

			attributes.addAttribute("", "ulEIDSize", "ulEIDSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.reservedValue))));

			// Every text field must be non-null; any null throws NullPointerException before
			// startElement is reached.
			attributes.addAttribute("", "subject", "subject", "CDATA", new String(Helper.limitToXmlChars(nameRecord.nameText.toString())));
			attributes.addAttribute("", "message", "message", "CDATA", new String(Helper.limitToXmlChars(nameRecord.menuText.toString())));
			attributes.addAttribute("", "routeID", "routeID", "CDATA", new String(Helper.limitToXmlChars(nameRecord.descriptionText.toString())));
			attributes.addAttribute("", "custType", "custType", "CDATA", new String(Helper.limitToXmlChars(nameRecord.helpTopicText.toString())));
			attributes.addAttribute("", "bookTitle", "bookTitle", "CDATA", new String(Helper.limitToXmlChars(nameRecord.statusText.toString())));
			attributes.addAttribute("", "org", "org", "CDATA", new String(Helper.limitToXmlChars(nameRecord.customMenuText.toString())));

			attributes.addAttribute("", "eIDAddress", "eIDAddress", "CDATA", new String(Helper.limitToXmlChars(nameRecord.formulaText.toString())));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNameRecord with the same kind.
	 */
	@Override
	public void endNameRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits a three-value record; the third value becomes fDSF.
	 */
	@Override
	public void handle(int kind, ThreeShortRecord2 threeShort) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(threeShort.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(threeShort.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(threeShort.column))));

			attributes.addAttribute("", "fDSF", "fDSF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(threeShort.xfIndex))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeThreeShortRecord with the same kind.
	 */
	@Override
	public void endThreeShortRecord2(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Unlike the other writers, this one emits no id attribute, only _offset, size and unused.
	 */
	@Override
	public void handle(int kind, CountedRecord2 counted) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(counted.position));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(counted.count))));

			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(counted.second))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeCountedRecord with the same kind.
	 */
	@Override
	public void endCountedRecord2(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits three flag attributes, the remaining packed bits as bitreserved1, then four reference
	 * values.
	 */
	@Override
	public void handle(int kind, BitFlagsRecord2 bitFlags) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(bitFlags.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(bitFlags.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.column))));

			attributes.addAttribute("", "fWnClosed", "fWnClosed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.flagA))));
			attributes.addAttribute("", "fWnPinned", "fWnPinned", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.flagB))));
			attributes.addAttribute("", "fCached", "fCached", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.flagC))));

			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.index))));

			attributes.addAttribute("", "xLeft", "xLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref1))));
			attributes.addAttribute("", "yTop", "yTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref2))));
			attributes.addAttribute("", "idObj", "idObj", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref3))));
			attributes.addAttribute("", "idvMac", "idvMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bitFlags.ref4))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeBitFlagsRecord with the same kind.
	 */
	@Override
	public void endBitFlagsRecord2(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * The values byte array becomes reserved1 through Helper.getString, after the long and short
	 * fields.
	 */
	@Override
	public void handle(int kind, SizedBytesRecord sizedBytes) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(sizedBytes.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(sizedBytes.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sizedBytes.secondShort))));

			attributes.addAttribute("", "lcsec", "lcsec", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sizedBytes.longValue))));
			attributes.addAttribute("", "crtpub", "crtpub", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sizedBytes.thirdShort))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(sizedBytes.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeSizedBytesRecord with the same kind.
	 */
	@Override
	public void endSizedBytesRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Only the common _offset, id and size attributes are emitted for this record.
	 */
	@Override
	public void handle(int kind, TerminatedPairRecord terminatedPair) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(terminatedPair.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(terminatedPair.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(terminatedPair.secondShort))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeTerminatedPairRecord with the same kind.
	 */
	@Override
	public void endTerminatedPairRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits the common attributes plus one count, cxals.
	 */
	@Override
	public void handle(int kind, OffsetBlockRecord offsetBlock) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(offsetBlock.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(offsetBlock.index))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(offsetBlock.size))));

			attributes.addAttribute("", "cxals", "cxals", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(offsetBlock.extra))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeOffsetBlockRecord with the same kind.
	 */
	@Override
	public void endOffsetBlockRecord(int kind) throws IOException {
		endElement(kind);
	}
	/**
	 * Emits five flags, the remaining packed bits, a fixed byte block, a count byte, a variable
	 * byte block as name, and a trailer as cce. The cch count and the name bytes are written
	 * separately, with no check against each other.
	 */
	@Override
	public void handle(int kind, PackedFlagsRecord3 packedFlags3) throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(packedFlags3.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(packedFlags3.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.recordLength))));

			attributes.addAttribute("", "fBuiltin", "fBuiltin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag0))));
			attributes.addAttribute("", "fWantAdvise", "fWantAdvise", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag1))));
			attributes.addAttribute("", "fWantPict", "fWantPict", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag2))));
			attributes.addAttribute("", "fOle", "fOle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag3))));
			attributes.addAttribute("", "fOleLink", "fOleLink", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.flag4))));

			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.packedValue))));

			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(packedFlags3.fixedBytes))));

			attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.countByte))));

			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(packedFlags3.variableBytes))));

			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(packedFlags3.trailer))));

			contentHandler.startElement("", Excel8Transform.elementNames[kind], Excel8Transform.elementNames[kind], attributes);

		} catch (SAXException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writePackedFlagsRecord3 with the same kind.
	 */
	@Override
	public void endPackedFlagsRecord3(int kind) throws IOException {
		endElement(kind);
	}

	@Override
	public void handle(int ofs, StringRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.nameLength))));
			// toString is called on chars, so it must not be null. The resulting text goes through
			// limitToXmlChars before it becomes an attribute value.
			attributes.addAttribute("", "rgch", "rgch", "CDATA",    new String(Helper.limitToXmlChars(r.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeStringRecord; ofs must be the index that call used.
	 */
	@Override
	public void endStringRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	@Override
	public void handle(int ofs, TripleShortLoopRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "dsst", "dsst", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.count))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTripleShortLoopRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * No id or size attribute is written; the element holds the offset, ib, cb and reserved1 only.
	 */
	@Override
	public void handle(int ofs, IntShortPairRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
			attributes.addAttribute("", "ib", "ib", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.intValue))));
			attributes.addAttribute("", "cb", "cb", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstShort))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.secondShort))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortPairRecord(int ofs) throws IOException {
		endElement(ofs);
	}
	
	/**
	 * Writes only the offset, id and size; no other sheet fields become attributes.
	 */
	@Override
	public void handle(int ofs, SubtypeRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.typeCode))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.length))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSubtypeRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * No id or size attribute is written for any of the encryption records. The values are written
	 * as read, without conversion.
	 */
	@Override
	public void handle(int ofs, ThreeShortRecord4 r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.offset));
			attributes.addAttribute("", "wEncryptionType", "wEncryptionType", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstShort))));
			attributes.addAttribute("", "key", "key", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.secondShort))));
			attributes.addAttribute("", "verificationBytes", "verificationBytes", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.thirdShort))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord4(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Writes only the offset and the encryption type.
	 */
	@Override
	public void handle(int ofs, ShortValueTransform r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "wEncryptionType", "wEncryptionType", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.value))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortValueTransform(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * The version, flags and header size are written as decimal text.
	 */
	@Override
	public void handle(int ofs, ShortIntRecord3 r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "encryptionVersionInfovMajor", "encryptionVersionInfovMajor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.id))));
			attributes.addAttribute("", "encryptionVersionInfovMinor", "encryptionVersionInfovMinor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "encryptionHeaderFlags", "encryptionHeaderFlags", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.first))));
			attributes.addAttribute("", "encryptionHeaderSize", "encryptionHeaderSize", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.second))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortIntRecord3(int ofs) throws IOException {
		endElement(ofs);
	}
	
	/**
	 * salt and both verifier values are written with getHexString, while the version numbers are
	 * written as decimal text.
	 */
	@Override
	public void handle(int ofs, PatternRecord2 r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "encryptionVersionInfovMajor", "encryptionVersionInfovMajor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstValue))));
			attributes.addAttribute("", "encryptionVersionInfovMinor", "encryptionVersionInfovMinor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.secondValue))));
			attributes.addAttribute("", "salt", "salt", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.firstPattern))));
			attributes.addAttribute("", "encryptedVerifier", "encryptedVerifier", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.secondPattern))));
			attributes.addAttribute("", "encryptedVerifierHash", "encryptedVerifierHash", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.thirdPattern))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPatternRecord2(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * reserved1 and reserved2 are written like the other fields, so their values show up in the
	 * output.
	 */
	@Override
	public void handle(int ofs, UnicodeStringRecord4 r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "flags", "flags", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
			attributes.addAttribute("", "sizeExtra", "sizeExtra", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
			attributes.addAttribute("", "algID", "algID", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstColumn))));
			attributes.addAttribute("", "algIDHash", "algIDHash", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.lastColumn))));
			attributes.addAttribute("", "keySize", "keySize", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved3))));
			attributes.addAttribute("", "providerType", "providerType", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved4))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved1))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved2))));
			// cspName must not be null, since toString is called on it.
			attributes.addAttribute("", "cspName", "cspName", "CDATA",    new String(Helper.limitToXmlChars(r.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnicodeStringRecord4(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * The two size fields are written as decimal text next to the hex values they describe, so a
	 * consumer can check them against each other.
	 */
	@Override
	public void handle(int ofs, PaletteRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
			attributes.addAttribute("", "saltSize", "saltSize", "CDATA",     new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
			attributes.addAttribute("", "salt", "salt", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.keyBytes))));
			attributes.addAttribute("", "encryptedVerifier", "encryptedVerifier", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.valueBytes))));
			attributes.addAttribute("", "verifierHashSize", "verifierHashSize", "CDATA",      new String(Helper.limitToXmlChars(String.valueOf(r.checksum))));
			attributes.addAttribute("", "encryptedVerifierHash", "encryptedVerifierHash", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.payload))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPaletteRecord(int ofs) throws IOException {
		endElement(ofs);
	}
		
	/**
	 * Reads an OptionalRecord: id comes from code and size from length, while fReadOnlyRec and
	 * wResPass take firstRow and extraCount.
	 */
	@Override
	public void handle(int ofs, OptionalRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.code))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "fReadOnlyRec", "fReadOnlyRec", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
			attributes.addAttribute("", "wResPass", "wResPass", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.extraCount))));
			// iNoResPass is added only when hasExtra is set, so a consumer must treat it as
			// optional.
			if (r.hasExtra)
				attributes.addAttribute("", "iNoResPass", "iNoResPass", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOptionalRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Writes cch as the user name length only; the name text itself is not an attribute.
	 */
	@Override
	public void handle(int ofs, ByteTailRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.dataPosition));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.firstRow))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
			attributes.addAttribute("", "fReadOnlyRec", "fReadOnlyRec", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstCol))));
			attributes.addAttribute("", "wResPass", "wResPass", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.lastCol))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.format))));
			contentHandler.startElement("", Excel8Transform.elementNames[ofs], Excel8Transform.elementNames[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteTailRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	@Override
	public void handle(int type, LabelTransform label)
			throws IOException {
		try {
			// The one shared AttributesImpl is cleared before anything is added, so no attribute
			// from the previous record carries over into this element. Every write method clears
			// it first for the same reason.
			attributes.clear();
			// The stream offset is written as "0x" followed by lowercase hex with no padding, so
			// 512 becomes "0x200". A negative value shows as sixteen hex digits in two's
			// complement.
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(label.startPosition));
			// The id attribute is formatted with Helper.getHexString, not String.valueOf. All the
			// other numeric attributes in this method use String.valueOf.
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(label.row))));
			attributes.addAttribute(
					"",
					"size",
					"size",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.column))));
			attributes.addAttribute(
					"",
					"dyHeight",
					"dyHeight",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.xfIndex))));
			attributes.addAttribute(
					"",
					"fBold",
					"fBold",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.hidden))));
			attributes.addAttribute(
					"",
					"fItalic",
					"fItalic",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.wrapped))));
			attributes.addAttribute(
					"",
					"fUnderlined",
					"fUnderlined",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.locked))));
			attributes.addAttribute(
					"",
					"fStrikeout",
					"fStrikeout",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagD))));
			attributes.addAttribute(
					"",
					"fOutline",
					"fOutline",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagE))));
			attributes.addAttribute(
					"",
					"fShadow",
					"fShadow",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagF))));
			attributes.addAttribute(
					"",
					"bitreserved1",
					"bitreserved1",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.formatBits))));
			attributes.addAttribute(
					"",
					"bitrunused1",
					"bitrunused1",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.characterBits))));
			attributes.addAttribute(
					"",
					"icv",
					"icv",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.stringLength))));
			attributes.addAttribute(
					"",
					"bls",
					"bls",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.flagsWord))));
			attributes.addAttribute(
					"",
					"sss",
					"sss",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.reserved))));
			attributes.addAttribute(
					"",
					"uls",
					"uls",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.optionFlags))));
			attributes.addAttribute(
					"",
					"bFamily",
					"bFamily",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.fontIndex))));
			attributes.addAttribute(
					"",
					"bCharSet",
					"bCharSet",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.formatIndex))));
			attributes.addAttribute(
					"",
					"reserved1",
					"reserved1",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.richTextCount))));
			attributes.addAttribute(
					"",
					"cch",
					"cch",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.charCount))));
			attributes.addAttribute(
					"",
					"fHighByte",
					"fHighByte",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(label.encodingFlag))));
			// The rgb attribute is added only when hasText8 is set. The fontW attribute below
			// follows the same rule with hasTextUtf16. Either, both or neither may appear on the
			// element.
			if (label.hasText8) {
				attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(
						Helper.limitToXmlChars(label.text8.toString())));
			}
			if (label.hasTextUtf16) {
				attributes.addAttribute("", "fontW", "fontW", "CDATA",
						new String(Helper.limitToXmlChars(label.textUtf16
								.toString())));
			}
			// The element is only opened here. The caller must later call endLabelRecord with the
			// same type to close it, or the SAX output will not be well formed.
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This closes the element opened by writeLabelTransform. It must be called once for each
	 * successful write, with the same type.
	 */
	@Override
	public void endLabelTransform(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlagsRecord as one element. Its text always goes into the rgch
	 * attribute, with no optional text attributes.
	 */
	@Override
	public void handle(int type, FlagsRecord flags)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(flags.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flags.index))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.length))));
			attributes.addAttribute("", "dyHeight", "dyHeight", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.count))));
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.flagA))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagB))));
			attributes.addAttribute("", "fUnderlined", "fUnderlined", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagC))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagD))));
			attributes.addAttribute("", "fOutline", "fOutline", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagE))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.flagF))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.bitsLow))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.byteValue))));
			attributes.addAttribute("", "icv", "icv", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.weight))));
			attributes.addAttribute("", "bls", "bls", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.sizeA))));
			attributes.addAttribute("", "sss", "sss", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.sizeB))));
			attributes.addAttribute("", "uls", "uls", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.styleA))));
			attributes.addAttribute("", "bFamily", "bFamily", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.styleB))));
			attributes.addAttribute("", "bCharSet", "bCharSet", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.styleC))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flags.styleD))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flags.textLength))));
			// flags.text is converted without a presence check, so it must be non-null whenever
			// this method runs.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(flags.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlagBitsRecord as one element. It ends with the cch and rgch
	 * attributes, which hold the text length and the text.
	 */
	@Override
	public void handle(int type, FlagBitsRecord flagBits)
			throws IOException {
		try {
			attributes.clear();
			attributes
					.addAttribute("", "_offset", "_offset", "CDATA", "0x"
							+ Long.toHexString(flagBits.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flagBits.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagBits.secondValue))));
			attributes.addAttribute("", "dyHeight", "dyHeight", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.thirdValue))));
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagBits.flagOne))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagTwo))));
			attributes.addAttribute("", "fUnderlined", "fUnderlined", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagThree))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagFour))));
			attributes.addAttribute("", "fOutline", "fOutline", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagFive))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.flagSix))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.bitsTwo))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagBits.byteValue))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flagBits.textLength))));
			// flagBits.text is converted unconditionally, so it must be non-null.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(flagBits.text.toString())));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlagBitsRecord(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a TwoShortRecord3 as one element with just its position, record type and
	 * length.
	 */
	@Override
	public void handle(int type, TwoShortRecord3 twoShort)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(twoShort.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(twoShort.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(twoShort.length))));
			// This record kind carries only the offset, id and size attributes, so its element
			// holds no other fields.
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endTwoShortRecord3(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a StringRecord2 as one element. Up to two optional text attributes follow
	 * the fixed fields.
	 */
	@Override
	public void handle(int type, StringRecord2 stringRecord)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(stringRecord.dataPosition));
			attributes.addAttribute(
					"",
					"id",
					"id",
					"CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(stringRecord.firstField))));
			attributes.addAttribute(
					"",
					"size",
					"size",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.secondField))));
			attributes.addAttribute(
					"",
					"ifmt",
					"ifmt",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.thirdField))));
			attributes.addAttribute(
					"",
					"cch",
					"cch",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.fourthField))));
			attributes.addAttribute(
					"",
					"fHighBit",
					"fHighBit",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.compressed))));
			attributes.addAttribute(
					"",
					"reserved",
					"reserved",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(stringRecord.charCount))));
			// The rgb attribute for ANSI text and the rgbW attribute for UTF-16 text are each
			// added only when their own flag is set. The two are independent of each other.
			if (stringRecord.hasAnsiText)
				attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(
						Helper.limitToXmlChars(stringRecord.ansiText
								.toString())));
			if (stringRecord.hasUtf16Text) {
				attributes.addAttribute("", "rgbW", "rgbW", "CDATA",
						new String(Helper.limitToXmlChars(stringRecord.utf16Text
								.toString())));
			}
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endStringRecord2(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a ByteArrayRecord2 as one element. Its payload bytes are written last, in
	 * the rgch attribute.
	 */
	@Override
	public void handle(int type, ByteArrayRecord2 byteRecord)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(byteRecord.position));
			attributes
					.addAttribute(
							"",
							"id",
							"id",
							"CDATA",
							new String(Helper.limitToXmlChars(Helper
									.getHexString(byteRecord.flags))));
			attributes.addAttribute(
					"",
					"size",
					"size",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(byteRecord.length))));
			attributes.addAttribute(
					"",
					"ifmt",
					"ifmt",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(byteRecord.extra))));
			attributes.addAttribute(
					"",
					"cch",
					"cch",
					"CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(byteRecord.code))));
			// The byte array becomes a string through Helper.getString before the same XML
			// character limit is applied as for the other attributes.
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getString(byteRecord.data))));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord2(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a NumberRecord3 as one element. The attribute names are the same as those
	 * of writeFlagsRecordTransform, except for the final rgce attribute.
	 */
	@Override
	public void handle(int type, NumberRecord3 numberRecord)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(numberRecord.streamPos));
			attributes
					.addAttribute("", "id", "id", "CDATA", new String(Helper
							.limitToXmlChars(Helper.getHexString(numberRecord.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(numberRecord.col))));
			attributes
					.addAttribute("", "rw", "rw", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.sheetIndex))));
			attributes
					.addAttribute("", "col", "col", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.unusedShort))));
			attributes
					.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.xfIndex))));
			attributes
					.addAttribute("", "num", "num", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(numberRecord.value))));
			attributes.addAttribute("", "fAlwaysCalc", "fAlwaysCalc", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagA))));
			attributes.addAttribute("", "fCalcOnLoad", "fCalcOnLoad", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagB))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagC))));
			attributes.addAttribute("", "fShrFmla", "fShrFmla", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.flagD))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.rowOffset))));
			attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(numberRecord.colOffset))));
			attributes.addAttribute("", "chn", "chn", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(numberRecord.extra))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(numberRecord.ixfe))));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endNumberRecord3(int type) throws IOException {
		endElement(type);
	}

	/**
	 * This method writes a FlagsRecordTransform as one element. It uses the same attribute names
	 * as the number record, plus rgce for its extra bytes.
	 */
	@Override
	public void handle(int type,
			FlagsRecordTransform flagsTransform) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA",
					"0x" + Long.toHexString(flagsTransform.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(flagsTransform.type))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.size))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.row))));
			attributes.addAttribute("", "col", "col", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.column))));
			attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.xfIndex))));
			attributes.addAttribute("", "num", "num", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(flagsTransform.value))));
			attributes.addAttribute("", "fAlwaysCalc", "fAlwaysCalc", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.locked))));
			attributes.addAttribute("", "fCalcOnLoad", "fCalcOnLoad", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.hidden))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.wrapText))));
			attributes.addAttribute("", "fShrFmla", "fShrFmla", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.shrinkToFit))));
			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.alignment))));
			attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(flagsTransform.rotation))));
			attributes.addAttribute("", "chn", "chn", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flagsTransform.reserved))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(
					Helper.limitToXmlChars(String
							.valueOf(flagsTransform.indent))));
			// The extra bytes are emitted as a single string attribute through Helper.getString,
			// like the rgch attribute of the byte array record.
			attributes.addAttribute("", "rgce", "rgce", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getString(flagsTransform.extra))));
			contentHandler.startElement("", Excel8Transform.elementNames[type],
					Excel8Transform.elementNames[type], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecordTransform(int type) throws IOException {
		endElement(type);
	}

	/**
	 * Opens the element named by elementIndex, with the record's fields as attributes and the
	 * stream offset first. endOtBool closes it.
	 */
	@Override
	public void handle(int elementIndex,
			ExtendedFormatRecord3 extendedFormatRecord) throws IOException {
		try {
			// Without this clear, the previous element's attributes would carry into this one, and
			// addAttribute would add the same names a second time.
			attributes.clear();
			String value;
			// The offset is written as lowercase hex with a 0x prefix, so position 4096 becomes
			// "0x1000". A negative position is shown in two's complement, so -1 becomes
			// "0xffffffffffffffff".
			value = "0x" + Long.toHexString(extendedFormatRecord.position);
			// This is the only attribute not passed through Helper.limitToXmlChars, because it
			// holds only "0x" and hex digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(extendedFormatRecord.flag);
			// Each value is turned into text, filtered by Helper.limitToXmlChars, and wrapped in a
			// new String before it becomes an attribute.
			attributes.addAttribute("", "otBool", "otBool", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = Helper.getString(extendedFormatRecord.ids);
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(extendedFormatRecord.mode);
			attributes.addAttribute("", "f", "f", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = Helper.getString(extendedFormatRecord.extras);
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(extendedFormatRecord.count);
			attributes.addAttribute("", "fExprO", "fExprO", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// The namespace URI is empty, and the local and qualified names are the same string.
			// An elementIndex outside elementNames throws ArrayIndexOutOfBoundsException, which
			// this catch does not handle.
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			// A SAXException is printed and not rethrown, so the caller goes on and still calls
			// the matching end method.
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to endElement. Pass the index that went to writeOtBool so each start has its end.
	 */
	@Override
	public void endExtendedFormatRecord3(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Follows the same pattern as writeOtBool, with err taken from code and fExprO from index.
	 */
	@Override
	public void handle(int elementIndex, MixedArrayRecord mixedArrayRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(mixedArrayRecord.position);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(mixedArrayRecord.kind);
			attributes.addAttribute("", "otErr", "otErr", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = Helper.getString(mixedArrayRecord.first);
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(mixedArrayRecord.code);
			attributes.addAttribute("", "err", "err", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = Helper.getString(mixedArrayRecord.second);
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(mixedArrayRecord.index);
			attributes.addAttribute("", "fExprO", "fExprO", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMixedArrayRecord(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Writes one fewer attribute pair than writeOtBool and writeOtErr: there is no reserved2, and
	 * fExprO comes from checksum.
	 */
	@Override
	public void handle(int elementIndex,
			ArrayShortRecord arrayShortRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(arrayShortRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(arrayShortRecord.kind);
			attributes.addAttribute("", "otString", "otString", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = Helper.getString(arrayShortRecord.codes);
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(arrayShortRecord.checksum);
			attributes.addAttribute("", "fExprO", "fExprO", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endArrayShortRecord(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Starts the id/size family of elements: id is written in hex, and size and the later numbers
	 * are written in decimal.
	 */
	@Override
	public void handle(int elementIndex,
			ShortArrayRecord3 shortArrayRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(shortArrayRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			// Helper.getHexString is used for id, so a reader must parse id and size with
			// different bases.
			value = Helper.getHexString(shortArrayRecord.firstValue);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(shortArrayRecord.secondValue);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(shortArrayRecord.count);
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			// grbitGCW holds the whole values field as one hex string, not one attribute per
			// entry.
			value = Helper.getHexString(shortArrayRecord.values);
			attributes.addAttribute("", "grbitGCW", "grbitGCW", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortArrayRecord3(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex,
			ThreeShortRecord5 threeShortRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(threeShortRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(threeShortRecord.first);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(threeShortRecord.second);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(threeShortRecord.third);
			attributes.addAttribute("", "fGridSet", "fGridSet", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord5(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex, SixShortsRecord gut)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(gut.startOffset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(gut.firstValue);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(gut.secondValue);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.thirdValue);
			attributes.addAttribute("", "dxRwGut", "dxRwGut", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.fourthValue);
			attributes.addAttribute("", "dyColGut", "dyColGut", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.fifthValue);
			attributes.addAttribute("", "iLevelRwMac", "iLevelRwMac", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(gut.sixthValue);
			attributes.addAttribute("", "iLevelColMac", "iLevelColMac",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSixShortsRecord(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex, OffsetRecord offsetRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(offsetRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(offsetRecord.firstIndex);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(offsetRecord.secondIndex);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(offsetRecord.thirdIndex);
			attributes.addAttribute("", "fHCenter", "fHCenter", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetRecord(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Writes only the offset, id and size; the other id/size methods add their own fields after
	 * these two.
	 */
	@Override
	public void handle(int elementIndex, TwoShortRecord4 shortRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(shortRecord.position);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(shortRecord.firstShort);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(shortRecord.secondShort);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTwoShortRecord4(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex,
			ShortTripleRecord6 shortTripleRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(shortTripleRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(shortTripleRecord.firstValue);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(shortTripleRecord.length);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(shortTripleRecord.thirdValue);
			attributes.addAttribute("", "fHideObj", "fHideObj", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortTripleRecord6(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Attributes appear in the order they are added, so the output lists the offset, the id and
	 * size, the row and column bounds, the link GUID, the unknown trailer, and then each flag as
	 * its own attribute.
	 */
	@Override
	public void handle(int elementIndex, FormatFlagsRecord hyperlinkRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(hyperlinkRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(hyperlinkRecord.firstShort);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.secondShort);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.thirdShort);
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.fourthShort);
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.fifthShort);
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.sixthShort);
			attributes.addAttribute("", "colLast", "colLast", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// codeBytes is written as GUID text through Helper.MicrosoftClsidToString, not as raw
			// bytes.
			value = Helper.MicrosoftClsidToString(hyperlinkRecord.codeBytes);
			attributes.addAttribute("", "stdLinkGUID", "stdLinkGUID", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.trailer);
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag0);
			attributes.addAttribute("", "fFileLinkOrURL", "fFileLinkOrURL",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag1);
			attributes.addAttribute("", "fAbsolutePathOrURL",
					"fAbsolutePathOrURL", "CDATA", new String(Helper
							.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag2);
			attributes.addAttribute("", "fDescription1", "fDescription1",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag3);
			attributes.addAttribute("", "fTextMark", "fTextMark", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag4);
			attributes.addAttribute("", "fDescription2", "fDescription2",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag5);
			attributes.addAttribute("", "bitunknown1", "bitunknown1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag6);
			attributes.addAttribute("", "bitunknown2", "bitunknown2", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag7);
			attributes.addAttribute("", "fTargetFrame", "fTargetFrame",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.flag8);
			attributes.addAttribute("", "fUNCPath", "fUNCPath", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// bitsunused1 takes level, and intunused takes lastShort.
			value = String.valueOf(hyperlinkRecord.level);
			attributes.addAttribute("", "bitsunused1", "bitsunused1", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(hyperlinkRecord.lastShort);
			attributes.addAttribute("", "intunused", "intunused", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFormatFlagsRecord(int index) throws IOException {
		endElement(index);
	}

	/**
	 * The three string-record writers emit the offset, a character count and the text. The count
	 * comes from the record, not from the length of the text written.
	 */
	@Override
	public void handle(int elementIndex,
			UnicodeStringRecord3 unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.charCount);
			attributes.addAttribute("", "cchTargetFrame", "cchTargetFrame",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			// Calling toString on a null text throws NullPointerException, which is not a
			// SAXException and leaves the method before the element starts.
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stTargetFrame", "stTargetFrame",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnicodeStringRecord3(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex,UnicodeStringRecord6 unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.charCount);
			attributes.addAttribute("", "cchDescription", "cchDescription",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stDescription", "stDescription",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnicodeStringRecord6(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex,
			UnicodeStringRecord2 unicodeStringRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.size);
			attributes.addAttribute("", "cchTextMark", "cchTextMark", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stTextMark", "stTextMark", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnicodeStringRecord2(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex, PatternCheck unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(unicodeStringRecord.length);
			attributes.addAttribute("", "cchUNC", "cchUNC", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stUNC", "stUNC", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPatternCheck(int index) throws IOException {
		endElement(index);
	}

	@Override
	public void handle(int elementIndex,
			HeaderRecord3 unicodeStringRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.streamPos);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			// guid comes from clsid in the same GUID text form as stdLinkGUID in writeHyperlink.
			value = Helper.MicrosoftClsidToString(unicodeStringRecord.clsid);
			attributes.addAttribute("", "guid", "guid", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.revision);
			attributes.addAttribute("", "cUpLevel", "cUpLevel", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.size);
			attributes.addAttribute("", "cchPath", "cchPath", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.name.toString();
			attributes.addAttribute("", "stPath", "stPath", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			// unknownBytes holds reserved through Helper.getString, and cRemainingBytes takes
			// flags.
			value = Helper.getString(unicodeStringRecord.reserved);
			attributes.addAttribute("", "unknownBytes", "unknownBytes",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.flags);
			attributes.addAttribute("", "cRemainingBytes", "cRemainingBytes",
					"CDATA", new String(Helper.limitToXmlChars(value)));
			// The last three attributes depend on record flags, so this element carries from 7 to
			// 10 attributes. A reader must treat cchPathEx, unknownInt and stPathEx as optional.
			if (unicodeStringRecord.hasExtra) {
				value = String.valueOf(unicodeStringRecord.extraSize);
				attributes.addAttribute("", "cchPathEx", "cchPathEx", "CDATA",
						new String(Helper.limitToXmlChars(value)));
			}
			// unknownInt carries codePage and appears only when hasCodePage is set.
			if (unicodeStringRecord.hasCodePage) {
				value = String.valueOf(unicodeStringRecord.codePage);
				attributes.addAttribute("", "unknownInt", "unknownInt",
						"CDATA", new String(Helper.limitToXmlChars(value)));
			}
			// stPathEx carries title and appears only when hasTitle is set.
			if (unicodeStringRecord.hasTitle) {
				value = unicodeStringRecord.title.toString();
				attributes.addAttribute("", "stPathEx", "stPathEx", "CDATA",
						new String(Helper.limitToXmlChars(value)));
			}
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHeaderRecord3(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Same shape as the string writers, with a GUID attribute inserted between the offset and the
	 * length.
	 */
	@Override
	public void handle(int elementIndex, GuidStringRecord unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.MicrosoftClsidToString(unicodeStringRecord.guid);
			attributes.addAttribute("", "guid", "guid", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.length);
			attributes.addAttribute("", "cbURL", "cbURL", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = unicodeStringRecord.text.toString();
			attributes.addAttribute("", "stURL", "stURL", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endGuidStringRecord(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Uses the id/size pattern: id comes from firstRow in hex, size from lastRow, and cbrk from
	 * lastColumn.
	 */
	@Override
	public void handle(int elementIndex, RangeRecord unicodeStringRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(unicodeStringRecord.offset);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(unicodeStringRecord.firstRow);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.lastRow);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(unicodeStringRecord.lastColumn);
			attributes.addAttribute("", "cbrk", "cbrk", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangeRecord(int index) throws IOException {
		endElement(index);
	}

	/**
	 * All three values are written in decimal; this element has no id or size attribute.
	 */
	@Override
	public void handle(int elementIndex,
			TripleShortRecord2 tripleShortRecord) throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(tripleShortRecord.startPosition);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = String.valueOf(tripleShortRecord.firstShort);
			attributes.addAttribute("", "row", "row", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(tripleShortRecord.secondShort);
			attributes.addAttribute("", "startCol", "startCol", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			value = String.valueOf(tripleShortRecord.thirdShort);
			attributes.addAttribute("", "endCol", "endCol", "CDATA",
					new String(Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTripleShortRecord2(int index) throws IOException {
		endElement(index);
	}

	/**
	 * Uses the id/size pattern, with cbrk taken from count and rgrw holding all items as one
	 * string from Helper.getString.
	 */
	@Override
	public void handle(int elementIndex, IndexRecord indexRecord)
			throws IOException {
		try {
			attributes.clear();
			String value;
			value = "0x" + Long.toHexString(indexRecord.streamPos);
			attributes.addAttribute("", "_offset", "_offset", "CDATA", value);
			value = Helper.getHexString(indexRecord.rowIndex);
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(value)));
			value = String.valueOf(indexRecord.size);
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			value = String.valueOf(indexRecord.count);
			attributes.addAttribute("", "cbrk", "cbrk", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			// rgrw is filtered like the other values, so any characters that
			// Helper.limitToXmlChars drops do not reach the handler.
			value = Helper.getString(indexRecord.items);
			attributes.addAttribute("", "rgrw", "rgrw", "CDATA", new String(
					Helper.limitToXmlChars(value)));
			contentHandler.startElement("",
					Excel8Transform.elementNames[elementIndex],
					Excel8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIndexRecord(int index) throws IOException {
		endElement(index);
	}

    /**
     * Opens an element for a record that owns a range and writes that range as the element's
     * content. The element stays open until endBlockInfoRecord is called with the same recordType.
     */
    @Override
	public void handle(int recordType, RangeListRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            // Unlike the other values, _offset does not go through Helper.limitToXmlChars.
            // Long.toHexString gives only lowercase hex digits: startPosition 4096 becomes
            // "0x1000", and 255 becomes "0xff". A negative position prints as sixteen digits, so
            // -1 becomes "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.recordLength))));
            attributes.addAttribute("", "cf", "cf", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.firstWord))));
            attributes.addAttribute("", "env", "env", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondWord))));
            attributes.addAttribute("", "lcb", "lcb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.dword))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(Helper.limitToXmlChars(n.dataRange.getPrettyName())));
            // The element name is used as both the local and the qualified name, with an empty
            // namespace URI. recordType must be a valid index into Excel8Transform.elementNames,
            // or this line throws ArrayIndexOutOfBoundsException after the attributes have been
            // built.
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);

            RandomAccessReader ras = n.dataRange.getRangeStream();
            // Rewinds the reader so the whole range is streamed, even if it was read before this
            // call.
            ras.setPosition(0L);
            // The instruction's data equals the name of the "block" attribute added above, and it
            // comes directly before the streamed content. Rename both together.
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            // An IOException from here or from setPosition reaches the caller after startElement
            // has already been sent, so the element is left open.
            Helper.streamToSax(ras, contentHandler);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeBlockInfoRecord. It passes the same recordType through so
     * the close pairs with the open.
     */
    @Override
	public void endRangeListRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Same shape as writeBlockInfoRecord with fewer attributes: attributes first, then the rewound
     * data range as content. The element stays open until endBlockRecord.
     */
    @Override
	public void handle(int recordType, RawDataTransform n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.dataLength))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(Helper.limitToXmlChars(n.data.getPrettyName())));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
            // Copy out the data
            RandomAccessReader ras = n.data.getRangeStream();
            // Rewound for the same reason as in writeBlockInfoRecord. Without it, output would
            // start wherever an earlier reader left off.
            ras.setPosition(0L);
            // Keep this instruction between startElement and the streamed data, matching the other
            // block writers.
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            Helper.streamToSax(ras, contentHandler);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endRawDataTransform(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. No content is written here, and the element stays open until
     * endIfntRecord, so the caller can nest further events in between.
     */
    @Override
	public void handle(int recordType, QuadShortRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.recordStart));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstShort))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondShort))));
            attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.thirdShort))));
            attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fourthShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endQuadShortRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record that mixes numeric fields with byte-array fields. It must be closed by
     * endRgibRwRecord.
     */
    @Override
	public void handle(int recordType, ComplexShortRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            // Byte-array fields pass through Helper.getString before Helper.limitToXmlChars.
            // Numeric fields pass through String.valueOf.
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.flagBytes))));
            attributes.addAttribute("", "rwMic", "rwMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.firstValue))));
            attributes.addAttribute("", "rwMac", "rwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondValue))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.tailBytes))));
            attributes.addAttribute("", "rgibRw", "rgibRw", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.shortValues))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endComplexShortRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Smallest record form: only _offset, id and size. Closed by endIdSizeRecord.
     */
    @Override
	public void handle(int recordType, ShortPairRecord3 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.second))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endShortPairRecord3(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. Closed by endCvRecord.
     */
    @Override
	public void handle(int recordType, LengthPrefixedRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "cv", "cv", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.extra))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endLengthPrefixedRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Same three attributes as writeIdSizeRecord, read from a ShortPairRecord. Closed by
     * endSimpleRecord.
     */
    @Override
	public void handle(int recordType, ShortPairRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.recordStart));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstShort))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endShortPairRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record. Closed by endRwColIxfeRecord.
     */
    @Override
	public void handle(int recordType, WindowRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.dataLength))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.lastRow))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.firstColumn))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.lastColumn))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endWindowRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Adds the isst attribute to the rw, col and ixfe attributes written by writeRwColIxfeRecord.
     * Closed by endIsstRecord.
     */
    @Override
	public void handle(int recordType, FiveShortUIntRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fieldA))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fieldB))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.fieldC))));
            attributes.addAttribute("", "isst", "isst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.offset))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endFiveShortUIntRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Writes one numeric value as an attribute. Closed by endNumRecord.
     */
    @Override
	public void handle(int recordType, ShortDoubleRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            // String.valueOf on a double uses Java's formatting: 1.5 gives "1.5", 10000000.0 gives
            // "1.0E7", and NaN gives "NaN".
            attributes.addAttribute("", "num", "num", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.number))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endShortDoubleRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record built from a SizedRecord2. Closed by endBasicRecord.
     */
    @Override
	public void handle(int recordType, SizedRecord2 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.savedPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.size))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endSizedRecord2(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * The subrecord bytes are written as one attribute string, not streamed as content as in the
     * block writers. Closed by endSubrecordRecord.
     */
    @Override
	public void handle(int recordType, RawDataRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.recordLength))));
            attributes.addAttribute("", "subrecordData", "subrecordData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(n.data))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endRawDataRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attributes reach the handler in the order they are added here, which fixes each one's index
     * in the attribute list. Reordering these lines changes those indexes. Closed by
     * endPageSetupRecord.
     */
    @Override
	public void handle(int recordType, PackedFlagsRecord4 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.headerWord))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.secondWord))));
            attributes.addAttribute("", "fWait", "fWait", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.flagA))));
            attributes.addAttribute("", "fFormatted", "fFormatted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.flagB))));
            attributes.addAttribute("", "fAutoLF", "fAutoLF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.flagC))));
            attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.bitField5))));
            attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.byteField))));
            attributes.addAttribute("", "cchMargLeft", "cchMargLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortE))));
            attributes.addAttribute("", "cchMargRight", "cchMargRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortF))));
            attributes.addAttribute("", "cliMargTop", "cliMargTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortG))));
            attributes.addAttribute("", "cliMargBot", "cliMargBot", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortH))));
            attributes.addAttribute("", "cliPg", "cliPg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.shortI))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endPackedFlagsRecord4(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record carrying a count in cRanges. Closed by endCRangesRecord.
     */
    @Override
	public void handle(int recordType, CountedRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.length))));
            attributes.addAttribute("", "cRanges", "cRanges", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.count))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endCountedRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * This is the only writer here with no id or size attribute: just _offset and four range
     * values. Closed by endRowColRangeRecord.
     */
    @Override
	public void handle(int recordType, RectRecord n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.startPosition));
            attributes.addAttribute("", "fRow", "fRow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.left))));
            attributes.addAttribute("", "lRow", "lRow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.top))));
            attributes.addAttribute("", "fCol", "fCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.right))));
            attributes.addAttribute("", "lCol", "lCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.bottom))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endRectRecord(int recordType) throws java.io.IOException {
        endElement(recordType);
    }

    /**
     * Attribute-only record with four values after _offset. Closed by endCaitmRecord.
     */
    @Override
	public void handle(int recordType, CellRangeRecord2 n)  throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(n.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(n.rowFirst))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.rowLast))));
            attributes.addAttribute("", "caitm", "caitm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.colFirst))));
            attributes.addAttribute("", "cditm", "cditm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(n.colLast))));
            contentHandler.startElement("", Excel8Transform.elementNames[recordType], Excel8Transform.elementNames[recordType], attributes);
        } catch (org.xml.sax.SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
	public void endCellRangeRecord2(int recordType) throws java.io.IOException {
        endElement(recordType);
    }
    
    /**
     * Opens the element with offset and a validity note for the stream, then hands the open
     * handler to the Escher transform for the body. The element is left open.
     */
    @Override
    public void handle(final int tag, final EscherStreamRecord rsr)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(rsr.startPosition));
            // This attribute reports only whether sourceStream is null. No stream bytes are placed
            // in it.
            attributes.addAttribute("", "escherStream", "escherStream",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars((rsr.sourceStream == null) ? "An invalid stream"
                                    : "A stream of bytes")));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);
            // The Escher transform writes into the element just opened and no ATTRIBUTE marker
            // precedes it, so its events are child content. The element remains open for a later
            // writeGenericRecordN call.
            rsr.createEscherTransform().toSax(contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endEscherStreamRecord(int tag) throws java.io.IOException{
    	// Closes by tag alone. The caller must pass the tag of the innermost element still open.
    	endElement(tag);
    }

    /**
     * Same layout as writeBlockRecord, with id taken from record.id and the bytes taken from
     * record.slice.
     */
    @Override
    public void handle(final int tag, final ShortSliceRecord record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.length))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(record.slice
                            .getPrettyName())));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);

            final net.solbero.core.RandomAccessReader rangeStream;
            rangeStream = record.slice.getRangeStream();
            // Rewind so the whole slice is emitted from its start, as in writeBlockRecord.
            rangeStream.setPosition(0);

            // Same marker as in writeBlockRecord, announcing that the streamed bytes that follow
            // belong to the "block" attribute. Keep it immediately before streamToSax so nothing
            // else lands between marker and bytes.
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            net.solbero.core.Helper.streamToSax(rangeStream, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /** 
     * Simply closes the open element
     */
    @Override
    public void endShortSliceRecord(int tag) throws java.io.IOException{
    	// Closes by tag alone. The caller must pass the tag of the innermost element still open.
    	endElement(tag);
    }
    
    /**
     * Same layout as writeBlockRecord, with id taken from record.first and the bytes taken from
     * record.range.
     */
    @Override
    public void handle(final int tag, final RangeRecord2 record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.length))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(record.range
                            .getPrettyName())));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);

            final net.solbero.core.RandomAccessReader rangeStream;
            rangeStream = record.range.getRangeStream();
            // Rewind so the whole range is emitted from its start, as in writeBlockRecord.
            rangeStream.setPosition(0);

            // Same marker as in writeBlockRecord. It must stay directly ahead of streamToSax so
            // the bytes that follow are tied to the "block" attribute.
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            net.solbero.core.Helper.streamToSax(rangeStream, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /** 
     * Simply closes the open element
     */
    @Override
    public void endRangeRecord2(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    /** This record is a container for Escher data, which is written out
     * after the element has been opened.
     */    
    @Override
    public void handle(final int tag, final EscherTransform3 record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.dataLength))));
            // Reports only whether escherRange is null; the Escher data itself follows as child
            // content.
            attributes.addAttribute("", "escherStream", "escherStream",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars((record.escherRange == null) ? "An invalid stream"
                                    : "A stream of bytes")));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);
        	// No ATTRIBUTE processing instruction precedes this output, so the cursor's events
        	// become ordinary children of the element just opened. The element stays open after
        	// this returns.
        	record.createEscherCursor().toSax(contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endEscherTransform3(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    
    /**
     * Writes the row and column fields plus the items array, turned into one attribute by
     * Helper.getString. No child content is emitted here, so the element is empty unless the
     * caller writes children before closing it.
     */
    @Override
    public void handle(final int tag, final ShortArrayTailTransform record)
            throws java.io.IOException {
        try {
        	attributes.clear();
        	attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
        			+ Long.toHexString(record.position));
        	attributes.addAttribute("", "id", "id", "CDATA", new String(
        			net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
        					.getHexString(record.type))));
        	attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.size))));
        	attributes.addAttribute("", "rw", "rw", "CDATA", new String(
        			net.solbero.core.Helper.limitToXmlChars(String
        					.valueOf(record.index))));
        	attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(
        			net.solbero.core.Helper.limitToXmlChars(String
        					.valueOf(record.extra))));
        	attributes.addAttribute("", "rgixfe", "rgixfe", "CDATA", new String(
        			net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
        					.getString(record.items))));
        	attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(
        			net.solbero.core.Helper.limitToXmlChars(String
        					.valueOf(record.terminator))));
        	contentHandler.startElement("", Excel8Transform.elementNames[tag],
        			Excel8Transform.elementNames[tag], attributes);
        } catch (SAXException ex) {
        	ex.printStackTrace();
        }
    }

    /** 
     * Simply closes the open element
     */
    @Override
    public void endShortArrayTailTransform(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Header fields only. No child content is written, and the element stays open for the caller
     * to close.
     */
    @Override
	public void handle(final int tag, final RowRefRecord record) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.streamPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.size))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.firstIndex))));
            attributes.addAttribute("", "colFirst", "colFirst", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.lastIndex))));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endRowRefRecord(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    /** Singular RK record.
     */
    @Override
    public void handle(final int tag, final RkNumberRecord record)
            throws java.io.IOException {
        // Offset, ixfe and rk only, each rendered as decimal except the hex offset. The element
        // stays open.
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.offset));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.index))));
            attributes.addAttribute("", "rk", "rk", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.number))));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endRkNumberRecord(int tag) throws java.io.IOException{
    	endElement(tag);
    }

    /**
     * Attribute order here is the order they appear in the output, and every value passes through
     * limitToXmlChars as elsewhere in this class.
     */
    @Override
	public void handle(final int tag, final ExtendedFormatRecord2 record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.fontIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.parentIndex))));
            attributes.addAttribute("", "fHidden", "fHidden", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.locked))));
            attributes.addAttribute("", "fFunc", "fFunc", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.hidden))));
            attributes.addAttribute("", "fOB", "fOB", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.wrapped))));
            attributes.addAttribute("", "fProc", "fProc", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.justified))));
            attributes.addAttribute("", "fCalcExp", "fCalcExp", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.merged))));
            attributes.addAttribute("", "fBuiltin", "fBuiltin", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.shaded))));
            attributes.addAttribute("", "fgrp", "fgrp", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.rotation))));
            attributes.addAttribute("", "fBig", "fBig", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.rotated))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1",
                                    "CDATA", new String(net.solbero.core.Helper
                                                        .limitToXmlChars(String.valueOf(record.indent))));
            attributes.addAttribute("", "chKey", "chKey", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.borderLeft))));
            attributes.addAttribute("", "cch", "cch", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.borderRight))));
            attributes.addAttribute("", "cce", "cce", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.borderTop))));
            attributes.addAttribute("", "ixals", "ixals", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.borderBottom))));
            attributes.addAttribute("", "itab", "itab", "CDATA",
                                    new String(net.solbero.core.Helper
                                               .limitToXmlChars(String.valueOf(record.borderDiagonal))));
            attributes.addAttribute("", "cchCustMenu", "cchCustMenu",
                                    "CDATA", new String(net.solbero.core.Helper
                                                        .limitToXmlChars(String.valueOf(record.leftColor))));
            attributes.addAttribute("", "cchDescription", "cchDescription",
                                    "CDATA", new String(net.solbero.core.Helper
                                                        .limitToXmlChars(String.valueOf(record.rightColor))));
            attributes.addAttribute("", "cchHelpTopic", "cchHelpTopic",
                                    "CDATA", new String(net.solbero.core.Helper
                                                        .limitToXmlChars(String.valueOf(record.topColor))));
            attributes.addAttribute("", "cchStatusText", "cchStatusText",
                                    "CDATA", new String(net.solbero.core.Helper
                                                        .limitToXmlChars(String.valueOf(record.bottomColor))));
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endExtendedFormatRecord2(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Carries only its offset. The element exists to enclose whatever the caller writes before the
     * matching close.
     */
    @Override
	public void handle(final int tag, final PositionMarker record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.startPosition));
            contentHandler.startElement("", Excel8Transform.elementNames[tag], Excel8Transform.elementNames[tag],
                    attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /** 
     * Simply closes the open element
     */
    @Override
    public void endPositionMarker(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * The payload array is turned into a single "rgb" attribute string by Helper.getString, after
     * the usual offset.
     */
    @Override
	public void handle(final int tag, final IntArrayRecord4 record) throws java.io.IOException {
        try {
        	attributes.clear();
        	attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
        			+ Long.toHexString(record.startPosition));
        	attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(
        			net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
        					.getString(record.payload))));
        	contentHandler.startElement(	"",
        			Excel8Transform.elementNames[tag],
        			Excel8Transform.elementNames[tag],
        			attributes);
        } catch (SAXException ex) {
        	ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endIntArrayRecord4(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Every value except offset and id is written in decimal through String.valueOf. The element
     * stays open for the caller to close.
     */
    @Override
    public void handle(final int tag, final DoubleValueRecord record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.rowFirst))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.rowLast))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.colFirst))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.colLast))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.flags
                                                                           ))));
            attributes.addAttribute("", "num", "num", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.value))));
            contentHandler.startElement(
                                        "",
                                        Excel8Transform.elementNames[tag],
                                        Excel8Transform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }
    
    /** 
     * Simply closes the open element
     */
    @Override
    public void endDoubleValueRecord(int tag) throws java.io.IOException{
    	endElement(tag);
    }

	/**
	 * Every visit method follows the same pattern: reset the shared attribute list, add attributes
	 * in a fixed order, then call startElement. Only SAXException is caught, so IOException and
	 * runtime errors from any step reach the caller.
	 */
	@Override
	public void handle(int elementId, RecordSequenceParser r)
			throws IOException {
		try {
			// The attribute list is one shared instance. It must be cleared first, or attributes
			// from the previous record would be written onto this element as well.
			attributes.clear();
			// The offset is written as a hex string with a "0x" prefix, for example 4096 becomes
			// "0x1000". A negative position would print as sixteen hex digits in two's complement.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			// The record type goes through Helper.getHexString, but size is written in decimal
			// with String.valueOf. Consumers reading both must not parse them the same way.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.type))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.size))));
			// elementId must be a valid index into Excel8Transform.elementNames, or an uncaught
			// ArrayIndexOutOfBoundsException is thrown. The namespace is empty, and the same name
			// is used as both the local name and the qualified name. The handler gets the shared
			// attribute object, which is cleared by the next visit, so it must copy anything it
			// needs after the call returns.
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			// The SAXException is printed and not rethrown, so the visit returns normally and the
			// caller goes on to the matching end call.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by the matching visit. It must be called once per opened element,
	 * with the same elementId and in reverse order of opening, to keep the SAX stream balanced.
	 */
	@Override
	public void endRecordSequenceParser(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, PaddingCheckRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.recordStart));
			// ft goes through ObjectSubTypeNames' map instead of being written as a number, while
			// cb stays numeric.
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.firstShort))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondShort))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPaddingCheckRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	/**
	 * The attribute names are the fixed output vocabulary and do not follow the record's field
	 * names. For example, firstRow is written as "ft" and lastCol as "id". Renaming either side
	 * changes what XML consumers receive.
	 */
	@Override
	public void handle(int elementId, FlagsRecord4 r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPos));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.firstRow))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.lastRow))));
			// ot is mapped through ObjectTypeNames.INSTANCE, a separate table from the one used
			// for ft.
			attributes
					.addAttribute("", "ot", "ot", "CDATA", new String(Helper
							.limitToXmlChars(ObjectTypeNames.INSTANCE
									.map(r.firstCol))));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.lastCol))));
			attributes.addAttribute("", "fLocked", "fLocked", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.locked))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.level))));
			attributes.addAttribute("", "fPrint", "fPrint", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.visible))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.width))));
			attributes.addAttribute("", "fAutoFill", "fAutoFill", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.collapsed))));
			attributes.addAttribute("", "fAutoLine", "fAutoLine", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.outlined))));
			attributes.addAttribute("", "reserved3", "reserved3", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.hasBorder))));
			// The byte data is written as a hex string inside an attribute value, so the full dump
			// sits on the start tag.
			attributes.addAttribute("", "reserved4", "reserved4", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(r.data))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord4(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, DispatchRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.firstValue))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondValue))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDispatchRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, TrailingByteArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.index))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "optionFlags", "optionFlags", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.flags))));
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(r.data))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTrailingByteArrayRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	/**
	 * Named writeByteArrayRecord3, not visitRecord, but it follows the same open-element pattern
	 * and is closed by endFilterRecord.
	 */
	@Override
	public void handle(int elementId, ByteArrayRecord3 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "ft", "ft", "CDATA", new String(Helper
					.limitToXmlChars(ObjectSubTypeNames.instance
							.map(r.index))));
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getHexString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord3(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, ByteArrayRecord13 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "data", "data", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord13(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, TenByteArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(
					Helper
							.limitToXmlChars(String.valueOf(r.firstShort))));
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.secondShort))));
			// This value goes through Helper.getString, not getHexString, so its format differs
			// from the hex dumps in the other attributes.
			attributes.addAttribute("", "unknown", "unknown", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getString(r.byteArray))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(
					Helper
							.limitToXmlChars(String.valueOf(r.lastShort))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTenByteArrayRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, UnsignedIntRecord3 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.value))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntRecord3(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, FormulaArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.options))));
			attributes.addAttribute("", "unknown1", "unknown1", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getHexString(r.header))));
			attributes.addAttribute("", "linkIndex", "linkIndex", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.count))));
			attributes.addAttribute("", "unknown2", "unknown2", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getHexString(r.payload))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFormulaArrayRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, ThreeShortRecord12 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.recordType))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "fLockObj", "fLockObj", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.index))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord12(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, IntArrayRecord5 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.rowFirst))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.count))));
			// values is formatted with Helper.getString, while id uses hex and size uses decimal.
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArrayRecord5(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, PairRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper.limitToXmlChars(Helper.getString(r.pair))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.secondIndex))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.thirdIndex))));
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.flagA))));
			attributes.addAttribute("", "colLast", "colLast", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.flagB))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, LongArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.recordStart));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondShort))));
			attributes.addAttribute("", "ccv", "ccv", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.count))));
			attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(r.longValues))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, SevenShortRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstShort))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondShort))));
			attributes.addAttribute("", "x", "x", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.thirdShort))));
			attributes.addAttribute("", "y", "y", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.fourthShort))));
			attributes.addAttribute("", "rwTop", "rwTop", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.fifthShort))));
			attributes.addAttribute("", "colLeft", "colLeft", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(r.sixthShort))));
			attributes.addAttribute("", "pnnAct", "pnnAct", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.seventhShort))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSevenShortRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, IntArrayRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.index))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "wTypeSql", "wTypeSql", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes
					.addAttribute("", "pbt", "pbt", "CDATA", new String(Helper
							.limitToXmlChars(String.valueOf(r.mode))));
			attributes.addAttribute("", "fAuto", "fAuto", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(r.flagA))));
			attributes.addAttribute("", "fNonDefaultName", "fNonDefaultName",
					"CDATA", new String(Helper.limitToXmlChars(String
							.valueOf(r.flagB))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.rank))));
			attributes.addAttribute("", "fVal", "fVal", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.extra))));
			// rgb uses Helper.getString, unlike rgch and the other array dumps, which use
			// getHexString.
			attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getString(r.values))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArrayRecord(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, ShortTripleRecord7 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondValue))));
			attributes.addAttribute("", "wPassword", "wPassword", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(r.thirdValue))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortTripleRecord7(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, ThreeShortRecord11 r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper
					.limitToXmlChars(Helper.getHexString(r.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.secondValue))));
			attributes.addAttribute("", "wEnv", "wEnv", "CDATA", new String(Helper
					.limitToXmlChars(String.valueOf(r.thirdValue))));
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord11(int elementId) throws IOException {
		endElement(elementId);
	}

	@Override
	public void handle(int elementId, RawBytesRecord r)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(r.startPosition));
			// Unlike the other records, the data attribute holds the payload's pretty name, not
			// its bytes. The bytes are sent as element content after startElement.
			attributes.addAttribute("", "data", "data", "CDATA", new String(
					Helper.limitToXmlChars(r.payload.getPrettyName())));
			// The element must be started before the payload is streamed, so the streamed events
			// land inside this element and not after it.
			this.contentHandler.startElement("", Excel8Transform.elementNames[elementId],
					Excel8Transform.elementNames[elementId], attributes);
			//Dump the payload bytes into the element
			RandomAccessReader rs = r.payload.getRangeStream();
			// The range stream is rewound to zero so the whole payload is emitted, even if an
			// earlier read moved its position.
			rs.setPosition(0L);
			// This processing instruction is sent after startElement and before the streamed
			// bytes. A consumer therefore sees it as the first event inside the element, directly
			// ahead of the payload.
			this.contentHandler.processingInstruction("ATTRIBUTE","data");
			// An IOException from the stream escapes the try and leaves the element open. The
			// catch covers only SAXException.
			Helper.streamToSax(rs,this.contentHandler);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called after the payload has been streamed, so it closes the element around the processing
	 * instruction and the streamed content.
	 */
	@Override
	public void endRawBytesRecord(int elementId) throws IOException {
		endElement(elementId);
	}


	/**
	 * Writes a device-mode record. The record's field names map onto dm* attribute names, and
	 * consumers see only the attribute names. dmSpecVersion, dmDriverVersion and dmFields are
	 * written in hex; the other numbers are written in decimal.
	 */
	@Override
	public void handle(int code, WideFormatRecord w)
			throws IOException {
		try {
			attributes.clear();
			// The record's start position is written in hex with a 0x prefix. For example, 1234
			// becomes "0x4d2", and a negative position prints as sixteen hex digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(w.startPosition));

			attributes.addAttribute("", "dmDeviceName", "dmDeviceName", "CDATA",
					new String((Helper.limitToXmlChars(w.header.toString()))));
			attributes.addAttribute("", "dmSpecVersion", "dmSpecVersion", "CDATA",
					new String((Helper.limitToXmlChars(Helper
							.getHexString(w.firstRow)))));
			attributes.addAttribute("", "dmDriverVersion", "dmDriverVersion",
					"CDATA", new String((Helper.limitToXmlChars(Helper
							.getHexString(w.lastRow)))));
			attributes.addAttribute("", "dmSize", "dmSize", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.firstCol)))));
			attributes.addAttribute("", "dmDriverExtra", "dmDriverExtra", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.lastCol)))));
			attributes.addAttribute("", "dmFields", "dmFields", "CDATA", new String(
					(Helper.limitToXmlChars(Helper.getHexString(w.reserved)))));
			attributes.addAttribute("", "dmOrientation", "dmOrientation", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.xOffset)))));
			attributes.addAttribute("", "dmPaperSize", "dmPaperSize", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.yOffset)))));
			attributes.addAttribute("", "dmPaperLength", "dmPaperLength", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.width)))));
			attributes.addAttribute("", "dmPaperWidth", "dmPaperWidth", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.height)))));
			attributes.addAttribute("", "dmScale", "dmScale", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.flagsA)))));
			attributes.addAttribute("", "dmCopies", "dmCopies", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.flagsB)))));
			attributes.addAttribute("", "dmDefaultSource", "dmDefaultSource",
					"CDATA", new String((Helper.limitToXmlChars(String
							.valueOf(w.spacing)))));
			attributes.addAttribute("", "dmPrintQuality", "dmPrintQuality", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.margin1)))));
			attributes.addAttribute("", "dmColor", "dmColor", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.margin2)))));
			attributes.addAttribute("", "dmDuplex", "dmDuplex", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.margin3)))));
			attributes.addAttribute("", "dmYResolution", "dmYResolution", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.margin4)))));
			attributes.addAttribute("", "dmTTOption", "dmTTOption", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.margin5)))));
			attributes.addAttribute("", "dmCollate", "dmCollate", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.margin6)))));
			attributes.addAttribute("", "dmFormName", "dmFormName", "CDATA",
					new String((Helper.limitToXmlChars(w.title.toString()))));
			attributes.addAttribute("", "dmLogPixels", "dmLogPixels", "CDATA",
					new String(
							(Helper.limitToXmlChars(String.valueOf(w.count)))));
			attributes.addAttribute("", "dmBitsPerPel", "dmBitsPerPel", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeA)))));
			attributes.addAttribute("", "dmPelsWidth", "dmPelsWidth", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeB)))));
			attributes.addAttribute("", "dmPelsHeight", "dmPelsHeight", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeC)))));
			attributes.addAttribute("", "dmNup", "dmNup", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeD)))));
			attributes.addAttribute("", "dmDisplayFrequency",
					"dmDisplayFrequency", "CDATA", new String(
							(Helper.limitToXmlChars(String.valueOf(w.sizeE)))));

			// Each attribute from here on is added only when its flag is set, so a consumer must
			// not expect it on every element. Attribute order follows the order of these checks.
			if (w.hasOptionalA) {
				attributes.addAttribute("", "dmICMMethod", "dmICMMethod", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalA)))));
			}

			if (w.hasOptionalB) {
				attributes.addAttribute("", "dmICMIntent", "dmICMIntent", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalB)))));
			}

			if (w.hasOptionalC) {
				attributes.addAttribute("", "dmMediaType", "dmMediaType", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalC)))));
			}

			if (w.hasOptionalD) {
				attributes.addAttribute("", "dmDitherType", "dmDitherType", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalD)))));
			}

			if (w.hasOptionalE) {
				attributes.addAttribute("", "dmReserved1", "dmReserved1", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalE)))));
			}

			if (w.hasOptionalF) {
				attributes.addAttribute("", "dmReserved2", "dmReserved2", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalF)))));
			}

			if (w.hasOptionalG) {
				attributes.addAttribute("", "dmPanningWidth", "dmPanningWidth",
						"CDATA", new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalG)))));
			}

			if (w.hasOptionalH) {
				attributes.addAttribute("", "dmPanningHeight", "dmPanningHeight",
						"CDATA", new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalH)))));
			}

			// code must be a valid index into elementNames. The element stays open until
			// endDevMode.
			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);
		} catch (SAXException e) {
			// A SAXException is printed and not rethrown, so the method returns normally and the
			// caller moves on to the next record.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeDevMode and must receive the same code.
	 */
	@Override
	public void endWideFormatRecord(int code) throws IOException {
		endElement(code);
	}

	/**
	 * Writes the header attributes, then streams the blob content inside the element. The element
	 * stays open until endDriverData.
	 */
	@Override
	public void handle(int code, SizedBlobRecord s)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(s.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(s.firstShort))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(s.blobLength))));

			attributes.addAttribute("", "driverData", "driverData", "CDATA",
					new String(Helper.limitToXmlChars(s.blob.getPrettyName())));

			// The start tag must go out before the processing instruction and the streamed
			// content, so that both end up inside this element.
			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

			RandomAccessReader rar = s.blob.getRangeStream();

			// Rewinds to the start of the range so the whole blob is streamed, whatever earlier
			// reads on this stream did.
			rar.setPosition(0L);

			// Marks the content that follows as the value of driverData. The attribute above holds
			// only the blob's pretty name.
			contentHandler.processingInstruction("ATTRIBUTE", "driverData");

			Helper.streamToSax(rar, contentHandler);

		} catch (SAXException e) {
			// If startElement throws, the processing instruction and the stream are skipped for
			// this record. An IOException from the streaming still reaches the caller.
			e.printStackTrace();
		}
	}

	@Override
	public void endSizedBlobRecord(int code) throws IOException {
		endElement(code);
	}

	/**
	 * Writes id in hex and size in decimal. The single-flag records below use the same layout:
	 * offset, id, size, then one value.
	 */
	@Override
	public void handle(int code, ThreeShortRecord13 t)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.id))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.length))));

			attributes.addAttribute("", "fFullPrec", "fFullPrec", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(t.flags))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord13(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void handle(int code, TripleShortRecord t)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.recordStart));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.firstShort))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.secondShort))));

			attributes.addAttribute("", "fPrintGrid", "fPrintGrid", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(t.thirdShort))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTripleShortRecord(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void handle(int code, ThreeShortOffsetRecord t)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.offset));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.firstShort))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.secondShort))));

			attributes.addAttribute("", "fPrintRwCol", "fPrintRwCol", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(t.thirdShort))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortOffsetRecord(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void handle(int code, ShortTripleSkipRecord2 t)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.firstValue))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.secondValue))));

			attributes.addAttribute("", "fLock", "fLock", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.thirdValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortTripleSkipRecord2(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void handle(int code, ThreeShortRecord7 t)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.first))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.second))));

			attributes.addAttribute("", "fRevLock", "fRevLock", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.third))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord7(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void handle(int code, ThreeShortRecord t)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.first))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.second))));

			attributes.addAttribute("", "wRevPass", "wRevPass", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(t.third))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord(int code) throws IOException {
		endElement(code);
	}

	/**
	 * The flag and bit values are written as decimal text through String.valueOf. The three byte
	 * arrays are rendered by Helper.getString in the order ref, sec, rgbAlias.
	 */
	@Override
	public void handle(int code, SizedArrayRecord s)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(s.startPos));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(s.typeCode))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(s.length))));

			attributes.addAttribute("", "fAprPrinted", "fAprPrinted", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(s.isLocked))));

			attributes.addAttribute("", "fSizPrinted", "fSizPrinted", "CDATA",
					new String(Helper
							.limitToXmlChars(String.valueOf(s.isHidden))));

			attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(s.bits6Value))));

			attributes.addAttribute("", "bitrunused2", "bitrunused2", "CDATA",
					new String(Helper
							.limitToXmlChars(String.valueOf(s.byteValue))));

			attributes.addAttribute("", "ref", "ref", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getString(s.headerBytes))));

			attributes.addAttribute("", "sec", "sec", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getString(s.paletteBytes))));

			attributes.addAttribute("", "rgbAlias", "rgbAlias", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getString(s.dataBytes))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSizedArrayRecord(int code) throws IOException {
		endElement(code);
	}

	/**
	 * The record's field names do not match the attribute names, and the mapping below sets the
	 * output. For example, collapsed is written as fTitles and xfIndex as bitreserved3.
	 */
	@Override
	public void handle(int code, BitFlagsRecord b)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(b.startPosition));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(b.startIndex))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.endIndex))));

			attributes.addAttribute("", "fTitles", "fTitles", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.collapsed))));

			attributes.addAttribute("", "fRowNums", "fRowNums", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.hidden))));

			attributes.addAttribute("", "fDisableRefresh", "fDisableRefresh",
					"CDATA", new String(Helper.limitToXmlChars(String
							.valueOf(b.outlined))));

			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.outlineLevel))));

			attributes.addAttribute("", "fFill", "fFill", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.summary))));

			attributes.addAttribute("", "fAutoFormat", "fAutoFormat", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.locked))));

			attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.visible))));

			attributes.addAttribute("", "fDisableEdit", "fDisableEdit", "CDATA",
					new String(
							Helper.limitToXmlChars(String.valueOf(b.fixed))));

			attributes.addAttribute("", "bitreserved3", "bitreserved3", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.xfIndex))));

			attributes.addAttribute("", "itblAutoFmt", "itblAutoFmt", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.minWidth))));

			attributes.addAttribute("", "grbitAtrAutoFmt", "grbitAtrAutoFmt",
					"CDATA", new String(Helper.limitToXmlChars(String
							.valueOf(b.maxWidth))));

			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper
							.limitToXmlChars(Helper.getString(b.extra))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsRecord(int code) throws IOException {
		endElement(code);
	}

	/**
	 * The four range attributes take the fourth to seventh shorts in that order. tip carries the
	 * record's string value.
	 */
	@Override
	public void handle(int code, UnicodeStringRecord u)
			throws IOException {
		try {
			attributes.clear();

			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(u.recordStart));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					(Helper.limitToXmlChars(Helper.getHexString(u.firstShort)))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.secondShort)))));

			attributes.addAttribute("", "repeatId", "repeatId", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.thirdShort)))));

			attributes.addAttribute("", "fRow", "fRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.fourthShort)))));

			attributes.addAttribute("", "lRow", "lRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.fifthShort)))));

			attributes.addAttribute("", "fCol", "fCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.sixthShort)))));

			attributes.addAttribute("", "lCol", "lCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.seventhShort)))));

			attributes.addAttribute("", "tip", "tip", "CDATA", new String(
					(Helper.limitToXmlChars(u.stringValue.toString()))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnicodeStringRecord(int code) throws IOException {
		endElement(code);
	}

	/**
	 * Uses the same attributes as writeCellRange but without tip, and adds two byte arrays.
	 * unknownData sits between repeatId and fRow, and remainingData comes last, following the
	 * order of the adds.
	 */
	@Override
	public void handle(int code, IntArrayRecord2 i)
			throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(i.startPosition));

			attributes.addAttribute("", "id", "id", "CDATA", new String(
					(Helper.limitToXmlChars(Helper.getHexString(i.firstValue)))));

			attributes.addAttribute("", "size", "size", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.secondValue)))));

			attributes.addAttribute("", "repeatId", "repeatId", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.thirdValue)))));

			attributes.addAttribute("", "unknownData", "unknownData", "CDATA",
					new String((Helper.limitToXmlChars(Helper
							.getString(i.firstArray)))));

			attributes.addAttribute("", "fRow", "fRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.fourthValue)))));

			attributes.addAttribute("", "lRow", "lRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.fifthValue)))));

			attributes.addAttribute("", "fCol", "fCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.sixthValue)))));

			attributes.addAttribute("", "lCol", "lCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.seventhValue)))));

			attributes.addAttribute("", "remainingData", "remainingData", "CDATA",
					new String((Helper.limitToXmlChars(Helper
							.getString(i.secondArray)))));

			contentHandler.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArrayRecord2(int code) throws IOException {
		endElement(code);
	}

    /**
     * Starts the element for a recipient record, with its offset, id, size,
     * recipient name and system-specific address as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, StringArrayRecord r) throws java.io.IOException {
        try {
            // The attribute collection is shared by every writer, so it must be emptied before
            // anything is added. Otherwise the previous record's attributes would be sent again on
            // this element. AttributesImpl does not reject a repeated name, so a leftover "id" or
            // "size" would appear twice rather than being replaced.
            attributes.clear();
            // The offset is the only value not passed through Helper.limitToXmlChars. "0x" plus
            // Long.toHexString yields only lowercase hex digits without leading zeros. For
            // example, a record starting at byte 4096 gives "0x1000", and one at 300 gives
            // "0x12c". A negative position would print as sixteen hex digits in two's complement.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            // The id goes through Helper.getHexString, while the fields after it use
            // String.valueOf, so the two kinds of value are formatted differently in the same
            // element.
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.firstField))));
            // Every attribute has an empty namespace URI, a local name equal to its qualified
            // name, and the type "CDATA", so the element carries no namespaced attributes.
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondField))));
            attributes.addAttribute("", "cchRecip", "cchRecip", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.stringLength))));
            attributes.addAttribute("", "ulEIDSize", "ulEIDSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.itemCount))));
            // r.text is dereferenced unconditionally here, so a record reaching this method must
            // have its text set.
            attributes.addAttribute("", "recipientFriendlyName", "recipientFriendlyName", "CDATA", new String(Helper.limitToXmlChars(r.text.toString())));
            attributes.addAttribute("", "recipientSystemSpecificAddress", "recipientSystemSpecificAddress", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.values))));
            // All attributes are added before this call because SAX only promises the list is
            // valid while startElement runs. That is what lets the next record clear and refill
            // the same collection. An index outside elementNames throws
            // ArrayIndexOutOfBoundsException, which the catch below does not handle.
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            // A SAXException from the handler is printed and not rethrown, so the method returns
            // normally and the caller moves on to the next record even if this start event was not
            // delivered. Only SAXException is caught. A null contentHandler or a null record field
            // raises NullPointerException out of the method.
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a recipient record.
     * @param index the element name index
     */
    @Override
    public void endStringArrayRecord(int index) throws java.io.IOException {
        // The index should be the one given to writeRecipientInfo for this record, since a SAX end
        // event must name the element its start event opened.
        endElement(index);
    }

    /**
     * Starts the element for an A1-reference record, with its offset, id, size and
     * fRefA1 flag as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, SizedTripleRangeRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "fRefA1", "fRefA1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for an A1-reference record.
     * @param index the element name index
     */
    @Override
    public void endSizedTripleRangeRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a record holding a single number, with its offset, id,
     * size and num value as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, DoubleRecord3 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colIndex))));
            attributes.addAttribute("", "num", "num", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.value))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a single-number record.
     * @param index the element name index
     */
    @Override
    public void endDoubleRecord3(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for an RK number cell, with its offset, id, size, row,
     * column, format index and rk value as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, CellNumberRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.recordId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.recordLength))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstWord))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondWord))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdWord))));
            attributes.addAttribute("", "rk", "rk", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.numberValue))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a number cell.
     * @param index the element name index
     */
    @Override
    public void endCellNumberRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a row record, with its offset, id, size, column range,
     * height, outline level, flag bits and format index as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, ColumnRangeRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstCol))));
            attributes.addAttribute("", "colMic", "colMic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastCol))));
            attributes.addAttribute("", "colMac", "colMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.width))));
            attributes.addAttribute("", "miyRw", "miyRw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.height))));
            attributes.addAttribute("", "irwMac", "irwMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.spare))));
            // reserved1 is formatted with Helper.getString rather than String.valueOf, unlike the
            // numeric attributes around it.
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.reserved))));
            // The attributes from iOutLevel to bitreserved2 keep the order in which they are added
            // here, and each name occurs once. Adding another with a name already used would
            // produce a duplicate, because AttributesImpl accepts it.
            attributes.addAttribute("", "iOutLevel", "iOutLevel", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.outlineLevel))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
            attributes.addAttribute("", "fCollapsed", "fCollapsed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.collapsed))));
            attributes.addAttribute("", "fDyZero", "fDyZero", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thickTop))));
            attributes.addAttribute("", "fUnsynced", "fUnsynced", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thickBottom))));
            attributes.addAttribute("", "fGhostDirty", "fGhostDirty", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.showPhonetic))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flagsExtra))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.trailer))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a row record.
     * @param index the element name index
     */
    @Override
    public void endColumnRangeRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a blank cell, with its offset, id, size, row, column
     * and format index as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, FiveShortRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.recordStart));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.firstShort))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondShort))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdShort))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourthShort))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fifthShort))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a blank cell.
     * @param index the element name index
     */
    @Override
    public void endFiveShortRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a character position / font index pair, with its
     * offset, ich and ifnt as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, TwoByteRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.offset));
            // This element carries no id or size attribute, only the offset and the two values.
            attributes.addAttribute("", "ich", "ich", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstByte))));
            attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondByte))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a character position / font index pair.
     * @param index the element name index
     */
    @Override
    public void endTwoByteRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a recalc-on-save record, with its offset, id, size and
     * fSaveRecalc flag as attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, ShortTripleRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
            attributes.addAttribute("", "fSaveRecalc", "fSaveRecalc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.third))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a recalc-on-save record.
     * @param index the element name index
     */
    @Override
    public void endShortTripleRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a record with reference count, lock and hidden flags
     * and name/comment/user name lengths as attributes, after its offset, id and size.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, TableRefRecord r) throws java.io.IOException  {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.refRow))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.refCol))));
            attributes.addAttribute("", "cref", "cref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
            attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.cRef))));
            attributes.addAttribute("", "cchComment", "cchComment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
            attributes.addAttribute("", "cchNameUser", "cchNameUser", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraB))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a reference/name-length record.
     * @param index the element name index
     */
    @Override
    public void endTableRefRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a row/column pair, with its offset, rw and col as
     * attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, PairRecord3 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.offset));
            // Only offset, rw and col are written here; there is no id or size attribute.
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstIndex))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondIndex))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a row/column pair.
     * @param index the element name index
     */
    @Override
    public void endPairRecord3(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a row-only record, with its offset and its rw data as
     * a string attribute.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, ShortArrayRecord4 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            // The whole values collection is turned into one string by Helper.getString and
            // written as the single rw attribute, with no id or size.
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a row-only record.
     * @param index the element name index
     */
    @Override
    public void endShortArrayRecord4(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a string with its offset, character count and option
     * bits as attributes; the run count, extended data size and the text are added
     * only where the record has them.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, StringFlagsRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.streamPosition));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.charCount))));
            // The option attributes are always written, in this order after cch, whatever the
            // optional fields below contain.
            attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.isUnicode))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFlagB))));
            attributes.addAttribute("", "fExtSt", "fExtSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFlagC))));
            attributes.addAttribute("", "fRichSt", "fRichSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFlagD))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.optionBits))));
            // From here on the attributes are optional. cruns, cchExtRst, rgb and rgbW are added
            // only when the matching has-flag is set, so a consumer cannot expect them on every
            // element. The four checks are independent, so rgb and rgbW both appear if both flags
            // are set, and neither appears if both are clear.
            if (r.hasExtraShort) {
                attributes.addAttribute("", "cruns", "cruns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraShort))));
            }
            if (r.hasExtraLong) {
                attributes.addAttribute("", "cchExtRst", "cchExtRst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraLong))));
            }
            if (r.hasCompressedText) {
                // compressedText is only read when hasCompressedText is true, so the flag must be
                // set whenever the field is to be output.
                attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper.limitToXmlChars(r.compressedText.toString())));
            }
            if (r.hasUnicodeText) {
                // unicodeText is read only under hasUnicodeText, in the same way as the narrow
                // text above.
                attributes.addAttribute("", "rgbW", "rgbW", "CDATA", new String(Helper.limitToXmlChars(r.unicodeText.toString())));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a string.
     * @param index the element name index
     */
    @Override
    public void endStringFlagsRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a string with its offset, character count, option bits
     * and actual character count as attributes; the run counts, extended data sizes
     * and the text are added only where the record has them.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, TextObjectRecord2 r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.position))));
            attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.useUnicode))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flagBit2))));
            attributes.addAttribute("", "fExtSt", "fExtSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasFormatRun))));
            attributes.addAttribute("", "fRichSt", "fRichSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hasSecondCount))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.orientation))));
            // cruns and cchExtRst depend on their own flags, independently of the fRichSt and
            // fExtSt values written just above.
            if (r.hasFormatCount) {
                attributes.addAttribute("", "cruns", "cruns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.formatCount))));
            }
            if (r.hasExtra) {
                attributes.addAttribute("", "cchExtRst", "cchExtRst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraSize))));
            }
            // cchActual is always written, unlike the optional attributes around it. Its position
            // in the attribute order therefore shifts only by how many of cruns and cchExtRst were
            // added before it.
            attributes.addAttribute("", "cchActual", "cchActual", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.textCharCount))));
            if (r.hasAnsiText) {
                // The text fields are read only when their flag is set. Both text and textW appear
                // if both flags are true.
                attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(r.ansiText.toString())));
            }
            if (r.hasUnicodeText) {
                attributes.addAttribute("", "textW", "textW", "CDATA", new String(Helper.limitToXmlChars(r.unicodeText.toString())));
            }
            // crunsActual and cchExtRstActual, like cruns and cchExtRst, are each present only
            // when their flag is true, so an element can carry a declared count without its actual
            // counterpart or the reverse.
            if (r.hasFormatRuns) {
                attributes.addAttribute("", "crunsActual", "crunsActual", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.formatRunCount))));
            }
            if (r.hasTrailing) {
                attributes.addAttribute("", "cchExtRstActual", "cchExtRstActual", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.trailingLength))));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a string with actual counts.
     * @param index the element name index
     */
    @Override
    public void endTextObjectRecord2(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a string without a character count, with its offset
     * and option bits as attributes; the run count, extended data size and the text
     * are added only where the record has them.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, FlagsStringRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.position));
            attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.highByte))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extended))));
            attributes.addAttribute("", "fExtSt", "fExtSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.richText))));
            attributes.addAttribute("", "fRichSt", "fRichSt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.farEast))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.optionBits))));
            // Unlike the other string writers, this one has no cch attribute. The element starts
            // directly with the option bits after the offset.
            if (r.hasRunCount) {
                attributes.addAttribute("", "cruns", "cruns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.runCount))));
            }
            if (r.hasExtSize) {
                attributes.addAttribute("", "cchExtRst", "cchExtRst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extSize))));
            }
            if (r.hasNarrowText) {
                // narrowText and wideText are only read under their flags, so each flag must be
                // set whenever its text is to be output.
                attributes.addAttribute("", "rgb", "rgb", "CDATA", new String(Helper.limitToXmlChars(r.narrowText.toString())));
            }
            if (r.hasWideText) {
                attributes.addAttribute("", "rgbW", "rgbW", "CDATA", new String(Helper.limitToXmlChars(r.wideText.toString())));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }

    /**
     * Ends the element written for a string without a character count.
     * @param index the element name index
     */
    @Override
    public void endFlagsStringRecord(int index) throws java.io.IOException {
        endElement(index);
    }

    /**
     * Starts the element for a record with offset, id, size, repeat id, color index
     * and its unknown and remaining data as string attributes.
     * @param index the element name index
     * @param r the record
     */
    @Override
    public void handle(int index, VariableArrayRecord r) throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "repeatId", "repeatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            // unknownData and remainingData are built with Helper.getString, while repeatId and
            // colorIndex use String.valueOf, so the two kinds of field are formatted differently
            // in the same element.
            attributes.addAttribute("", "unknownData", "unknownData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.table))));
            attributes.addAttribute("", "colorIndex", "colorIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
            attributes.addAttribute("", "remainingData", "remainingData", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.data))));
            // This writer has no paired end method in this class, so closing its element depends
            // on an endElement call with the same index.
            contentHandler.startElement("", Excel8Transform.elementNames[index], Excel8Transform.elementNames[index], attributes);
        } catch(SAXException se) {
            se.printStackTrace();
        }
    }


  /**
   * Closes the element for id. It neither clears nor fills the shared attribute buffer.
   */
  @Override
  public void endVariableArrayRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, LoopTransform lt) throws IOException {
    // Only SAXException is caught. It is printed and not rethrown, so the caller sees a normal
    // return and goes on to the next record, including the matching close.
    try {
      // Clearing first is required; without it this element would also carry every attribute of
      // the previous record.
      attributes.clear();
      // _offset is the stream position in lowercase hex with a 0x prefix, e.g. 512 gives "0x200"
      // and -1 gives "0xffffffffffffffff". Hex digits are always valid XML characters, so this
      // value alone skips limitToXmlChars.
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(lt.position));
      // The namespace URI is empty and the local name equals the qualified name, so the output
      // uses no namespaces. An id outside elementNames throws ArrayIndexOutOfBoundsException,
      // which is not caught here.
      contentHandler.startElement("",Excel8Transform.elementNames[id],Excel8Transform.elementNames[id],attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endLoopTransform(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, FixedArrayRecord fr) throws IOException {
    try {
      // AttributesImpl keeps insertion order, so attributes reach the handler in the order they
      // are added below.
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(fr.position));
      // The attribute names are what readers of the output see. Renaming one changes the output
      // format even if the source field stays the same.
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.flags))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fr.length))));
      attributes.addAttribute("", "repeatId", "repeatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fr.extra))));
      attributes.addAttribute("", "unusedData", "unusedData", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.header))));
      attributes.addAttribute("", "protectionType", "protectionType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fr.code))));
      attributes.addAttribute("", "unknownData", "unknownData", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.trailer))));
      attributes.addAttribute("", "remainingData", "remainingData", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.data))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endFixedArrayRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, ShortPairRecord4 record) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(record.startPosition));
      attributes.addAttribute("", "ich", "ich", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
      attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endShortPairRecord4(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, MultiArrayRecord mar) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(mar.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(mar.firstValue))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.secondValue))));
      attributes.addAttribute("", "cref", "cref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.thirdValue))));
      attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteOne))));
      attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteTwo))));
      attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.countOne))));
      attributes.addAttribute("", "cchComment", "cchComment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.countTwo))));
      attributes.addAttribute("", "cchNameUser", "cchNameUser", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.countThree))));
      attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(mar.valuesOne))));
      attributes.addAttribute("", "cchComment2", "cchComment2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteThree))));
      attributes.addAttribute("", "comment", "comment", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(mar.valuesTwo))));
      attributes.addAttribute("", "cchNameUser2", "cchNameUser2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteFour))));
      attributes.addAttribute("", "nameuser", "nameuser", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(mar.valuesThree))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endMultiArrayRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, IntArrayRecord7 record) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(record.offset));
      attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.values))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endIntArrayRecord7(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, ByteArrayRecord9 record) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(record.startOffset));
      attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
      attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.values))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endByteArrayRecord9(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, RepeatBlockRecord rbr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(rbr.startPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(rbr.index))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.rowFirst))));
      attributes.addAttribute("", "csct", "csct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.rowLast))));
      attributes.addAttribute("", "isctCur", "isctCur", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.colFirst))));
      attributes.addAttribute("", "isctShown", "isctShown", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.colLast))));
      attributes.addAttribute("", "irefRslt", "irefRslt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.extraCount))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endRepeatBlockRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, IndexPairRecord ipr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(ipr.dataPosition));
      attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.firstIndex))));
      attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.secondIndex))));
      attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.firstByte))));
      attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.secondByte))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endIndexPairRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, DefaultRowHeightRecord dr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(dr.recordStart));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(dr.rowIndex))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.defaultHeight))));
      attributes.addAttribute("", "fScenProtect", "fScenProtect", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.flags))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endDefaultRowHeightRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, SkipRecordWide srw) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(srw.savedPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(srw.value1))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(srw.value2))));
      attributes.addAttribute("", "nscl", "nscl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(srw.value3))));
      attributes.addAttribute("", "dscl", "dscl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(srw.value4))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endSkipRecordWide(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, RepeatingGroupRecord rgr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(rgr.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(rgr.row))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.column))));
      attributes.addAttribute("", "pnn", "pnn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.kind))));
      attributes.addAttribute("", "rwAct", "rwAct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.widthA))));
      attributes.addAttribute("", "colAct", "colAct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.widthB))));
      attributes.addAttribute("", "irefAct", "irefAct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.lastRow))));
      attributes.addAttribute("", "cref", "cref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.repeatCount))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endRepeatingGroupRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, ShortByteRecord sbr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(sbr.position));
      attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.row))));
      attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.column))));
      attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.style))));
      attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.attributes))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endShortByteRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, FlaggedDoubleRecord fdr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(fdr.dataPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fdr.firstRow))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.lastRow))));
      attributes.addAttribute("", "iPaperSize", "iPaperSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.firstCol))));
      attributes.addAttribute("", "iScale", "iScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.lastCol))));
      attributes.addAttribute("", "iPageStart", "iPageStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.xOffset))));
      attributes.addAttribute("", "iFitWidth", "iFitWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.yOffset))));
      attributes.addAttribute("", "iFitHeight", "iFitHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.width))));
      attributes.addAttribute("", "fLeftToRight", "fLeftToRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionOne))));
      attributes.addAttribute("", "fLandscape", "fLandscape", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionTwo))));
      attributes.addAttribute("", "fNoPls", "fNoPls", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionThree))));
      attributes.addAttribute("", "fNoColor", "fNoColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionFour))));
      attributes.addAttribute("", "fDraft", "fDraft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionFive))));
      attributes.addAttribute("", "fNotes", "fNotes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionSix))));
      attributes.addAttribute("", "fNoOrient", "fNoOrient", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionSeven))));
      attributes.addAttribute("", "fUsePage", "fUsePage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionEight))));
      // The leftover bits are written as one decimal value, unsplit.
      attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.extraBits))));
      attributes.addAttribute("", "iRes", "iRes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.pixelWidth))));
      attributes.addAttribute("", "iVRes", "iVRes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.pixelHeight))));
      attributes.addAttribute("", "numHdr", "numHdr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.scaleX))));
      attributes.addAttribute("", "numFtr", "numFtr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.scaleY))));
      attributes.addAttribute("", "iCopies", "iCopies", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.zoom))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endFlaggedDoubleRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, ChartFormatRecord cfr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(cfr.streamPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(cfr.rowFirst))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.rowLast))));
      attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.colFirst))));
      attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.colLast))));
      attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.typeFlag))));
      attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.flagMask))));
      attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(cfr.values))));
      attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.count))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void endChartFormatRecord(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void handle(int id, ArrayRecord3 record) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(record.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(record.rowIndex))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.colIndex))));
      // Single-bit options and multi-bit fields (iOrder, bitreserved1) are each written as one
      // decimal attribute.
      attributes.addAttribute("", "fCol", "fCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
      attributes.addAttribute("", "fKey1Dsc", "fKey1Dsc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
      attributes.addAttribute("", "fKey2Dsc", "fKey2Dsc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
      attributes.addAttribute("", "fKey3Dsc", "fKey3Dsc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
      attributes.addAttribute("", "fCaseSensitive", "fCaseSensitive", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagE))));
      attributes.addAttribute("", "iOrder", "iOrder", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsA))));
      attributes.addAttribute("", "fAltMethod", "fAltMethod", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagF))));
      attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsB))));
      attributes.addAttribute("", "cchKey1", "cchKey1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lengthA))));
      attributes.addAttribute("", "cchKey2", "cchKey2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lengthB))));
      attributes.addAttribute("", "cchKey3", "cchKey3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lengthC))));
      // The key strings come last, after all three counts, because attribute order follows
      // insertion order.
      attributes.addAttribute("", "rgchKey1", "rgchKey1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.arrayA))));
      attributes.addAttribute("", "rgchKey2", "rgchKey2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.arrayB))));
      attributes.addAttribute("", "rgchKey3", "rgchKey3", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.arrayC))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  /**
   * Closes the element for id, like every writeEmptyRecordN above.
   */
  @Override
  public void endArrayRecord3(int id) throws IOException {
    endElement(id);
  }

    @Override
    public void handle(int type, VariableDataRecord r)
    throws IOException
    {
        try
        {
            // Every visit starts by emptying the shared list. AttributesImpl.addAttribute never
            // replaces an existing name, so without this clear the previous record's attributes
            // would be carried into this element, and names like _offset would appear twice.
            attributes.clear();
            // Offsets are written in lowercase hex with a "0x" prefix; a record at byte 1234 gives
            // "0x4d2". Long.toHexString emits only 0-9 and a-f, so this value does not need
            // limitToXmlChars. A negative position would print as sixteen hex digits of its two's
            // complement.
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.startPosition));
            // Attribute names are the emitted vocabulary and do not follow the field names. Here
            // "cf" carries firstRow, "env" carries lastRow and "lcb" carries extraValue.
            // AttributesImpl keeps insertion order, so index-based readers of the Attributes see
            // them in the order of these calls.
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.columnIndex))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.length))));
            attributes.addAttribute("", "cf", "cf", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.firstRow))));
            attributes.addAttribute("", "env", "env", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastRow))));
            attributes.addAttribute("", "lcb", "lcb", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extraValue))));
            attributes.addAttribute("", "data", "data", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getString(r.data))));
            // The element name is looked up in elementNames by record type, so type must be a
            // valid index into that array, or ArrayIndexOutOfBoundsException escapes. The same
            // string is passed as local and qualified name, with an empty namespace URI. The
            // element stays open until the matching end method runs.
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            // A SAXException from the handler is printed and swallowed. visitRecord then returns
            // normally and the caller goes on to the matching end method. Every visitRecord
            // overload in this class handles the exception the same way.
            se.printStackTrace();
        }
    }

    @Override
    public void endVariableDataRecord(int type) throws IOException
    {
        // Must follow visitRecord(int, VariableDataRecord) with the same type so the elements nest
        // in the output.
        endElement(type);
    }

    @Override
    public void handle(int type, ContinueRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            // A continuation element carries only its offset; there is no id or size.
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.streamPosition));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endContinueRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, ContinueRecord) for the same type.
        endElement(type);
    }

    /**
     * Emits offset, id, size, and cstTotal and cstUnique read from offsetLow and offsetHigh.
     */
    @Override
    public void handle(int type, BlockRecord2 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.type))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.length))));
            attributes.addAttribute("", "cstTotal", "cstTotal", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.offsetLow))));
            attributes.addAttribute("", "cstUnique", "cstUnique", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.offsetHigh))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endBlockRecord2(int type) throws IOException
    {
        // Pairs with visitRecord(int, BlockRecord2) for the same type.
        endElement(type);
    }

    /**
     * Always emits _offset, id (from rowIndex) and size. The remaining attributes depend on the
     * record's own flags.
     */
    @Override
    public void handle(int type, FlaggedStringRecord2 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.size))));

            // The attributes below are added only when their flag is set. A missing attribute
            // means the flag was clear, not that the value was zero, so consumers must test for
            // presence. Any combination of the five may appear, including both text and textW.
            if(r.hasFlagBits)
            {
                attributes.addAttribute("", "fHighByte", "fHighByte", "CDATA",
                                            new String(Helper.
                                                        limitToXmlChars
                                                            (String.valueOf
                                                                (r.unicode))));
            }
            if(r.hasRepeat)
            {
                attributes.addAttribute("", "reserved", "reserved", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (String.valueOf
                                                            (r.repeatIndex))));
            }
            if(r.hasAlt)
            {
                attributes.addAttribute("", "cchActual", "cchActual", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (String.valueOf
                                                            (r.textOffset))));
            }
            if(r.hasAnsi)// ! only if indicated
            {
                // ansiText must be non-null whenever hasAnsi is set, because toString is called on
                // it with no check.
                attributes.addAttribute("", "text", "text", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (r.ansiText.toString())));
            }
            if(r.hasUnicode)// ! only if indicated
            {
                // unicodeText must be non-null whenever hasUnicode is set, for the same reason.
                attributes.addAttribute("", "textW", "textW", "CDATA",
                                            new String(Helper.limitToXmlChars
                                                        (r.unicodeText.toString())));
            }

            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endFlaggedStringRecord2(int type) throws IOException
    {
        // Pairs with visitRecord(int, FlaggedStringRecord2) for the same type.
        endElement(type);
    }

    /**
     * Emits offset, then the three words as id (from headerWord), size (from secondWord) and
     * DxGCol (from thirdWord).
     */
    @Override
    public void handle(int type, ThreeShortRecord9 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.headerWord))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.secondWord))));
            attributes.addAttribute("", "DxGCol", "DxGCol", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                   (String.valueOf(r.thirdWord))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endThreeShortRecord9(int type) throws IOException
    {
        // Pairs with visitRecord(int, ThreeShortRecord9) for the same type.
        endElement(type);
    }

    /**
     * Emits only offset, id and size.
     */
    @Override
    public void handle(int type, TwoShortJumpRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.length))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endTwoShortJumpRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, TwoShortJumpRecord) for the same type.
        endElement(type);
    }

    @Override
    public void handle(int type, PackedFlagsRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.row))));
            // "size" here carries column and "id" carries row; ixfe and unused come from bitsLow
            // and bitsHigh.
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.column))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.bitsLow))));
            attributes.addAttribute("", "unused", "unused", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.bitsHigh))));
            // fBuiltIn is always emitted, read from hasExtra, whatever hasExtraA and hasExtraB
            // say.
            attributes.addAttribute("", "fBuiltIn", "fBuiltIn", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                   (String.valueOf(r.hasExtra))));
            // istyBuiltIn and iLevel are independent: either, both or neither may follow fBuiltIn.
            if(r.hasExtraA)
            {
                attributes.addAttribute("", "istyBuiltIn", "istyBuiltIn", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extraA))));
            }
            if(r.hasExtraB)
            {
                attributes.addAttribute("", "iLevel", "iLevel", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.extraB))));
            }
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endPackedFlagsRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, PackedFlagsRecord) for the same type.
        endElement(type);
    }

    /**
     * Emits only offset, id and size; the element has no record-specific attributes.
     */
    @Override
    public void handle(int type, ShortPairRecord5 r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.position));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.id))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf(r.value))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endShortPairRecord5(int type) throws IOException
    {
        // Pairs with visitRecord(int, HeaderOnlyRecord) for the same type.
        endElement(type);
    }

    /**
     * "id" and "size" carry firstRow and lastRow. The six following attributes map in order to
     * firstCol, lastCol, widthA, widthB, heightA and heightB.
     */
    @Override
    public void handle(int type, OctetShortRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.dataPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastRow))));
            attributes.addAttribute("", "isxvdData", "isxvdData", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.firstCol))));
            attributes.addAttribute("", "iiftab", "iiftab", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastCol))));
            attributes.addAttribute("", "df", "df", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.widthA))));
            attributes.addAttribute("", "isxvd", "isxvd", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.widthB))));
            attributes.addAttribute("", "isxvi", "isxvi", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.heightA))));
            attributes.addAttribute("", "ifmt", "ifmt", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.heightB))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endOctetShortRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, OctetShortRecord) for the same type.
        endElement(type);
    }

    /**
     * "id" and "size" carry firstRow and lastRow. Then csxformat and cchErrorString take firstCol
     * and lastCol, and the ten names from cchNullString to cchVacateStyle take styleA through
     * styleJ in order.
     */
    @Override
    public void handle(int type, WideGridRecord r)
    throws IOException
    {
        try
        {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA",
                                        "0x" + Long.toHexString
                                                 (r.dataPosition));
            attributes.addAttribute("", "id", "id", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (Helper.getHexString
                                                        (r.firstRow))));
            attributes.addAttribute("", "size", "size", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastRow))));
            attributes.addAttribute("", "csxformat", "csxformat", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.firstCol))));
            attributes.addAttribute("", "cchErrorString", "cchErrorString", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.lastCol))));
            attributes.addAttribute("", "cchNullString", "cchNullString", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleA))));
            attributes.addAttribute("", "cchTag", "cchTag", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleB))));
            attributes.addAttribute("", "csxselect", "csxselect", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleC))));
            attributes.addAttribute("", "crwPage", "crwPage", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleD))));
            attributes.addAttribute("", "ccolPage", "ccolPage", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleE))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleF))));
            attributes.addAttribute("", "grbit2", "grbit2", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleG))));
            attributes.addAttribute("", "cchPageFieldStyle", "cchPageFieldStyle", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleH))));
            attributes.addAttribute("", "cchTableStyle", "cchTableStyle", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleI))));
            attributes.addAttribute("", "cchVacateStyle", "cchVacateStyle", "CDATA",
                                        new String(Helper.limitToXmlChars
                                                    (String.valueOf
                                                        (r.styleJ))));
            contentHandler.startElement("", Excel8Transform.elementNames[type],
                                        Excel8Transform.elementNames[type],
                                        attributes);
        }
        catch(SAXException se)
        {
            se.printStackTrace();
        }
    }

    @Override
    public void endWideGridRecord(int type) throws IOException
    {
        // Pairs with visitRecord(int, WideGridRecord) for the same type.
        endElement(type);
    }

	@Override
	public void handle(int i, WindowOptions s) throws IOException
	{
		try
		{
			// Clearing first is required because the shared instance still holds the previous
			// element's attributes.
			attributes.clear();
			// Long.toHexString yields only hex digits, so this value skips the XML character
			// filter. For example, offset 300 gives "0x12c". A negative offset would print as 16
			// two's-complement digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(s.offset));
			// The id goes through Helper.getHexString, while the other numeric attributes below
			// are written in decimal.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(s.left))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.top))));
			attributes.addAttribute("", "dbt", "dbt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.gridMode))));
			attributes.addAttribute("", "fOdbcConn", "fOdbcConn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.hidden))));
			attributes.addAttribute("", "fSql", "fSql", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.minimized))));
			attributes.addAttribute("", "fSqlSav", "fSqlSav", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.maximized))));
			attributes.addAttribute("", "fWeb", "fWeb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.scrollBars))));
			attributes.addAttribute("", "fSavePwd", "fSavePwd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.frozen))));
			attributes.addAttribute("", "fTablesOnlyHTML", "fTablesOnlyHTML", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.selected))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.zoom))));
			attributes.addAttribute("", "cparams", "cparams", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.width))));
			attributes.addAttribute("", "cstQuery", "cstQuery", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.height))));
			attributes.addAttribute("", "cstWebPost", "cstWebPost", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.scrollX))));
			attributes.addAttribute("", "cstSQLSav", "cstSQLSav", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.scrollY))));
			attributes.addAttribute("", "cstOdbcConn", "cstOdbcConn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.tabRatio))));

			// An index outside elementNames throws ArrayIndexOutOfBoundsException. Only
			// SAXException is caught below, so that exception reaches the caller.
			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			// The SAXException is printed and not rethrown. The caller carries on with its next
			// call, and the matching end call still runs.
			saxe.printStackTrace();
		}
	}

	/**
	 * Every endX method in this class only delegates to endElement with the index it is given.
	 * Callers must pass the same index they passed to the matching writeX.
	 */
	@Override
	public void endWindowOptions(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int k, FiveShortsRecord ec) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ec.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ec.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.secondValue))));
			attributes.addAttribute("", "connectionID", "connectionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.thirdValue))));
			attributes.addAttribute("", "fError", "fError", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.fourthValue))));
			attributes.addAttribute("", "cstSQL", "cstSQL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.fifthValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[k], Excel8Transform.elementNames[k], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endFiveShortsRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, ShortTripleSkipRecord cd) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(cd.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(cd.headerWord))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cd.secondWord))));
			attributes.addAttribute("", "wTypeSql", "wTypeSql", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cd.thirdWord))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endShortTripleSkipRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int k, SixShortRecord2 r) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.rowMin))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colMin))));
			attributes.addAttribute("", "grbit2", "grbit2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rowMax))));
			attributes.addAttribute("", "grbitSbt", "grbitSbt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.reserved1))));
			attributes.addAttribute("", "cisxvi", "cisxvi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.reserved2))));

			contentHandler.startElement("", Excel8Transform.elementNames[k], Excel8Transform.elementNames[k], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endSixShortRecord2(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, RowRangeRecord dr) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(dr.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(dr.rowFirst))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.rowLast))));
			attributes.addAttribute("", "rlType", "rlType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.colFirst))));
			attributes.addAttribute("", "cbData", "cbData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.colLast))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endRowRangeRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, CtStringType co) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(co.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(co.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(co.second))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(co.third))));
			attributes.addAttribute("", "ifdb", "ifdb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(co.fourth))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endCtStringType(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, IntArrayRecord3 cf) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(cf.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(cf.formatIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cf.flags))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cf.valueCount))));
			attributes.addAttribute("", "csxname", "csxname", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cf.extraFlags))));
			attributes.addAttribute("", "rgce", "rgce", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(cf.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endIntArrayRecord3(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, RecordOfByteIntShort rv) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rv.position));
			attributes.addAttribute("", "sxd", "sxd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rv.shortValue))));
			attributes.addAttribute("", "cchTotal", "cchTotal", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rv.longValue))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rv.intValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endRecordOfByteIntShort(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, PrintSettingsRecord pr) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pr.streamPosition));
			attributes.addAttribute("", "sxd", "sxd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pr.kind))));
			attributes.addAttribute("", "cchTotal", "cchTotal", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pr.count))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pr.flags))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endPrintSettingsRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, ByteIntShortRecord pi) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pi.position));
			attributes.addAttribute("", "sxd", "sxd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pi.byteValue))));
			attributes.addAttribute("", "cchTotal", "cchTotal", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pi.intValue))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pi.shortValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endByteIntShortRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, FlagRecord ce) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ce.startPosition));
			attributes.addAttribute("", "sxc", "sxc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ce.flag))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endFlagRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, SkipRecord sd) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(sd.streamPosition));
			// Set to the range's pretty name in the start tag. The byte stream that follows is
			// tagged for this same attribute name.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(sd.skippedRange.getPrettyName())));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
			// The raw bytes of the range follow as the content of the "data" attribute
			RandomAccessReader in = sd.skippedRange.getRangeStream();
			// Rewinds to the start of the range, so all of its bytes are emitted even if the
			// stream was read earlier.
			in.setPosition(0L);
			// This instruction must come after startElement and before streamToSax, so the handler
			// can assign the following characters to the "data" attribute.
			contentHandler.processingInstruction("ATTRIBUTE", "data");
			Helper.streamToSax(in, contentHandler);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endSkipRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, ConditionalRecord2 ri) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ri.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ri.rowFirst))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ri.rowLast))));
			attributes.addAttribute("", "idhdr", "idhdr", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ri.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endConditionalRecord2(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, ThreeShortRecord6 is) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(is.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(is.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(is.secondValue))));
			attributes.addAttribute("", "idstm", "idstm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(is.thirdValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord6(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, ShortArrayRecord5 fi) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(fi.startPos));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fi.typeCode))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fi.length))));
			attributes.addAttribute("", "fieldID", "fieldID", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(fi.shortValues))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endShortArrayRecord5(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, FiveShortRecord2 en) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(en.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(en.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.second))));
			attributes.addAttribute("", "ifdb", "ifdb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.third))));
			attributes.addAttribute("", "ifn", "ifn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.fourth))));
			attributes.addAttribute("", "csxpair", "csxpair", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.fifth))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endFiveShortRecord2(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, UnsignedShortsRecord vd) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(vd.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(vd.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.length))));
			attributes.addAttribute("", "isxvd", "isxvd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.secondValue))));
			attributes.addAttribute("", "iCache", "iCache", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.thirdValue))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.fourthValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endUnsignedShortsRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, RowBlockRecord vi) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(vi.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(vi.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.width))));
			attributes.addAttribute("", "isxvi", "isxvi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.flags))));
			attributes.addAttribute("", "isxvd", "isxvd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.extra))));
			attributes.addAttribute("", "idObj", "idObj", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.spare))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endRowBlockRecord(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void handle(int i, BytePairRecord2 vf) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(vf.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(vf.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.second))));
			attributes.addAttribute("", "iDim", "iDim", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.byteA))));
			attributes.addAttribute("", "isxvd", "isxvd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.byteB))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.shortA))));
			attributes.addAttribute("", "csxfilt", "csxfilt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.shortB))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endBytePairRecord2(int i) throws IOException
	{
		endElement(i);
	}

    /**
     * Opens the element for a record given as a BareRecord with the three common attributes
     * _offset, id and size. The element stays open until endOffsetPairRecord is called.
     */
    @Override
    public void handle(int elementIndex, OffsetPairRecord r) throws IOException {
        try {
            // Clearing first is required because of the shared instance. Without it the attributes
            // of the previous record would stay in the list, and every later element would carry a
            // growing set of duplicate names.
            attributes.clear();
            // The stream position is written as lower-case hex with a "0x" prefix. For example,
            // position 4096 becomes "0x1000" and 255 becomes "0xff". It is not passed through
            // Helper.limitToXmlChars, since the output holds only "0x" and hex digits. A negative
            // position would appear as its 16-digit two's-complement form.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
            // The id is shown as a hex string from Helper.getHexString, while size and most later
            // fields use String.valueOf, so a size of 12 is written as "12". Every such value goes
            // through Helper.limitToXmlChars before it reaches the handler.
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
            // The element name is looked up by elementIndex in Excel8Transform.elementNames and
            // used as both the local and the qualified name, with an empty namespace URI. The
            // index must lie within that array, or an ArrayIndexOutOfBoundsException escapes,
            // since only SAXException is caught.
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            // A SAXException is printed and not rethrown, so the method returns normally and the
            // caller goes on to the next record. The attributes added after the failing point and
            // the element start for this record are not delivered.
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetPairRecord(int elementIndex) throws IOException  {
        // Each end method closes the element opened by its matching write method and must get the
        // same elementIndex. Calls must nest in the order the records were opened, or the SAX
        // stream will not form well-nested elements.
        endElement(elementIndex);
    }

    /**
     * Every write method starts with _offset, id and size in that order and then adds its own
     * fields. AttributesImpl keeps insertion order, so any consumer that reads attributes by index
     * depends on the order of these calls.
     */
    @Override
    public void handle(int elementIndex,BorderRecord3 r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteCount))));
            attributes.addAttribute("", "iwnx", "iwnx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
            attributes.addAttribute("", "pnn", "pnn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            // The reserved1 to reserved11 attributes are rendered with Helper.getString rather
            // than String.valueOf. Each of these goes through limitToXmlChars like the other
            // fields.
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsA))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsB))));
            attributes.addAttribute("", "reserved3", "reserved3", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsC))));
            attributes.addAttribute("", "reserved4", "reserved4", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsD))));
            attributes.addAttribute("", "reserved5", "reserved5", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsE))));
            attributes.addAttribute("", "reserved6", "reserved6", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsF))));
            attributes.addAttribute("", "reserved7", "reserved7", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsG))));
            attributes.addAttribute("", "reserved8", "reserved8", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsH))));
            attributes.addAttribute("", "reserved9", "reserved9", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsI))));
            attributes.addAttribute("", "reserved10", "reserved10", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsJ))));
            attributes.addAttribute("", "reserved11", "reserved11", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.colorsK))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endBorderRecord3(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,FiveShortRecord4 r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.recordType))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
            attributes.addAttribute("", "cdref", "cdref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.valueA))));
            attributes.addAttribute("", "csxtbpg", "csxtbpg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.valueB))));
            attributes.addAttribute("", "grbitPages", "grbitPages", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.valueC))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFiveShortRecord4(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,ShortArrayRecord6 r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteLength))));
            // The whole r.values content is written as one attribute through Helper.getString, so
            // all items of the record appear in a single attribute value.
            attributes.addAttribute("", "rgiitem", "rgiitem", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortArrayRecord6(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,ThreeShortRecord8 r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "cItems", "cItems", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endThreeShortRecord8(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,PaneRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
            attributes.addAttribute("", "sxaxis", "sxaxis", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.left))));
            attributes.addAttribute("", "cSub", "cSub", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.top))));
            attributes.addAttribute("", "grbitSub", "grbitSub", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.right))));
            attributes.addAttribute("", "cItm", "cItm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bottom))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extent))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPaneRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,ArrayFormulaRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.reserved))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            attributes.addAttribute("", "citmShow", "citmShow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.level))));
            attributes.addAttribute("", "isxdiSort", "isxdiSort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
            attributes.addAttribute("", "isxdiShow", "isxdiShow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            attributes.addAttribute("", "ifmt", "ifmt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.column))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endArrayFormulaRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    /**
     * This record carries the largest attribute set in the class, thirty-five entries. Each
     * attribute name appears only once, which matters because AttributesImpl does not reject
     * duplicates and the handler would then see two values under one name.
     */
    @Override
    public void handle(int elementIndex,PageLayoutRecord r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
            attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rowSpan))));
            attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colSpan))));
            attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.leftMargin))));
            attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.topMargin))));
            attributes.addAttribute("", "rwFirstHead", "rwFirstHead", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rightMargin))));
            attributes.addAttribute("", "rwFirstData", "rwFirstData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bottomMargin))));
            attributes.addAttribute("", "colFirstData", "colFirstData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.gridWidth))));
            attributes.addAttribute("", "iCache", "iCache", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.gridHeight))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.reserved))));
            attributes.addAttribute("", "sxaxis4Data", "sxaxis4Data", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.xScale))));
            attributes.addAttribute("", "ipos4Data", "ipos4Data", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.yScale))));
            attributes.addAttribute("", "cDim", "cDim", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
            attributes.addAttribute("", "cDimRw", "cDimRw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.pageIndex))));
            attributes.addAttribute("", "cDimCol", "cDimCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.sliceIndex))));
            attributes.addAttribute("", "cDimPg", "cDimPg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstColumn))));
            attributes.addAttribute("", "cDimData", "cDimData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastColumn))));
            attributes.addAttribute("", "cRw", "cRw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
            attributes.addAttribute("", "cCol", "cCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastRow))));
            attributes.addAttribute("", "fRwGrand", "fRwGrand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
            attributes.addAttribute("", "fColGrand", "fColGrand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.locked))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.printed))));
            attributes.addAttribute("", "fAutoFormat", "fAutoFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.selected))));
            attributes.addAttribute("", "fWH", "fWH", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.visible))));
            attributes.addAttribute("", "fFont", "fFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.frozen))));
            attributes.addAttribute("", "fAlign", "fAlign", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.protectedFlag))));
            attributes.addAttribute("", "fBorder", "fBorder", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.enabled))));
            attributes.addAttribute("", "fPattern", "fPattern", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.scrollable))));
            attributes.addAttribute("", "fNumber", "fNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.autoFilter))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bitCount))));
            attributes.addAttribute("", "itblAutoFmt", "itblAutoFmt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraX))));
            attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraY))));
            attributes.addAttribute("", "cchData", "cchData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extraZ))));

            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPageLayoutRecord(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,IntArrayRecord8 r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.offset));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteCount))));
            // The tab values are emitted as one combined string from Helper.getString under the
            // single rgiTab attribute.
            attributes.addAttribute("", "rgiTab", "rgiTab", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayRecord8(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }

    @Override
    public void handle(int elementIndex,ShortTripleRecord3 r) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.first))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
            // Only three values come from this record, and the third is written in decimal, not
            // hex like the id.
            attributes.addAttribute("", "itabConf", "itabConf", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.third))));
            contentHandler.startElement("", Excel8Transform.elementNames[elementIndex], Excel8Transform.elementNames[elementIndex], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortTripleRecord3(int elementIndex) throws IOException  {
        endElement(elementIndex);
    }
	/**
	 * Writes the record's fields in declaration order. Attribute indices follow the order of the
	 * addAttribute calls, so reordering the lines changes the index order a consumer sees.
	 */
	@Override
	public void handle(int recordType, ExtendedFormatRecord4 record)		throws IOException	{		try		{			attributes.clear();
			// The offset is written as lowercase hex with a 0x prefix, so offset 300 becomes
			// "0x12c". Long.toHexString prints a negative offset as 16 two's-complement digits.
			// This value skips limitToXmlChars because it holds only hex digits and the prefix.
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(record.offset));
			// Every other value goes through Helper.limitToXmlChars and is then wrapped in a
			// String, because attribute values must be strings.
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(record.fontIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.byteCount))));
			attributes.addAttribute("","rwFirst","rwFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.firstRow))));
			attributes.addAttribute("","rwLast","rwLast","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.lastRow))));
			attributes.addAttribute("","colFirst","colFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.leftBorder))));
			attributes.addAttribute("","colLast","colLast","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.rightBorder))));
			attributes.addAttribute("","fAlwaysCalc","fAlwaysCalc","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.locked))));
			attributes.addAttribute("","fCalcOnLoad","fCalcOnLoad","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.hidden))));
			attributes.addAttribute("","fRw","fRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.wrapped))));
			attributes.addAttribute("","fTbl2","fTbl2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.shrink))));
			attributes.addAttribute("","bitrunused1","bitrunused1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.indent))));
			attributes.addAttribute("","bitrunused2","bitrunused2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.rotation))));
			attributes.addAttribute("","rwInpRw","rwInpRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.left))));
			attributes.addAttribute("","colInpRw","colInpRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.top))));
			attributes.addAttribute("","rwInpCol","rwInpCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.right))));
			attributes.addAttribute("","colInpCol","colInpCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.bottom))));
			// The element name is used as both local and qualified name with an empty namespace
			// URI. recordType must be a valid index into recordNames; otherwise
			// ArrayIndexOutOfBoundsException propagates, since only SAXException is caught. A
			// SAXException is printed and the method returns normally, so the caller carries on
			// with the next record.
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endExtendedFormatRecord4(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType, DimensionRecord2 record)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(record.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(record.first))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endDimensionRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType,WordAndDoubleRecord wdr)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(wdr.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(wdr.first))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(wdr.second))));
			attributes.addAttribute("","num","num","CDATA", new String(Helper.limitToXmlChars(String.valueOf(wdr.value))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endWordAndDoubleRecord(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType, VariableTextRecord vt)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(vt.streamPosition));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endVariableTextRecord(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType, CellBlockRecord cbr)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cbr.startPos));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(cbr.recordId))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cbr.recordLength))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endCellBlockRecord(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType, BorderRecord br)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(br.startPosition));
			attributes.addAttribute("","ichFirst","ichFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(br.recordType))));
			attributes.addAttribute("","ifnt","ifnt","CDATA",new String(Helper.limitToXmlChars(String.valueOf(br.recordLength))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(br.bytes))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endBorderRecord(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType,ShortByteArrayRecord2 record)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(record.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(record.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(record.flags))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endShortByteArrayRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType,FixedArrayRecord2 record)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(record.startPos));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(record.typeCode))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("","iViewId","iViewId","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.minValue))));
			attributes.addAttribute("","iTabid","iTabid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.maxValue))));
			attributes.addAttribute("","guid","guid","CDATA",new String(Helper.limitToXmlChars(Helper.getString(record.gridValues))));
			attributes.addAttribute("","x","x","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.stepX))));
			attributes.addAttribute("","y","y","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.stepY))));
			attributes.addAttribute("","dx","dx","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.spanX))));
			attributes.addAttribute("","dy","dy","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.spanY))));
			attributes.addAttribute("","wTabRatio","wTabRatio","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.rowSpan))));
			attributes.addAttribute("","grbit1","grbit1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.colSpan))));
			attributes.addAttribute("","grbit2","grbit2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.firstRow))));
			attributes.addAttribute("","wMergeInterval","wMergeInterval","CDATA",new String(Helper.limitToXmlChars(String.valueOf(record.lastRow))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(record.pairValues))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endFixedArrayRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void handle(int recordType,SkipBlockRecord sb)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(sb.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(sb.rowIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(sb.size))));
			attributes.addAttribute("","fValid","fValid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(sb.extra))));
			contentHandler.startElement("",Excel8Transform.elementNames[recordType],Excel8Transform.elementNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}

	/**
	 * Only ends an element. The start for this layoutIndex comes from a writeRecord call, so
	 * starts and ends must be issued in matching nested order or the SAX stream is not well
	 * formed.
	 */
	@Override
	public void endSkipBlockRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * Opens the element named by Excel8Transform.elementNames[layoutIndex] with the record's
	 * fields as attributes, and leaves it open for child records until the matching section call.
	 */
	@Override
	public void handle(final int layoutIndex,final RowFormat o) throws IOException {
		final RowFormat rf=o;
		// Only SAXException is caught here. IOException from the signature and runtime exceptions
		// still reach the caller.
		try {
			// Clearing is required because the shared attributes still hold the previous record's
			// values. Without it, attributes from earlier records would pile up on this element.
			attributes.clear();
			// The offset is written in hex with a 0x prefix, for example offset 4096 becomes
			// "0x1000". A negative long would print as its 16-digit two's-complement form.
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.offset));
			// id goes through Helper.getHexString while the remaining numeric fields use decimal
			// String.valueOf. Consumers parsing these attributes must use the matching base.
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.fontIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.rowHeight))));
			attributes.addAttribute("","fUsesElfs","fUsesElfs","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flags))));
			// The namespace URI is empty and the same name serves as localName and qName, so no
			// namespace prefix is emitted. SAX handlers may only read the attributes during this
			// call. A handler that keeps them must copy them, because the next record clears this
			// object. A layoutIndex outside elementNames throws ArrayIndexOutOfBoundsException,
			// which is not caught.
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endRowFormat(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final ThreeShortRecord10 o) throws IOException {
		final ThreeShortRecord10 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.firstValue))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondValue))));
			attributes.addAttribute("","fVCenter","fVCenter","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdValue))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endThreeShortRecord10(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final ShortTripleRecord2 o) throws IOException {
		final ShortTripleRecord2 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.firstValue))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondValue))));
			attributes.addAttribute("","cbrk","cbrk","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdValue))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endShortTripleRecord2(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final TripleRecord o) throws IOException {
		final TripleRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.offset));
			attributes.addAttribute("","column","column","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.firstIndex))));
			attributes.addAttribute("","startRow","startRow","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondIndex))));
			attributes.addAttribute("","endRow","endRow","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdIndex))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endTripleRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final ShortArrayRecord o) throws IOException {
		final ShortArrayRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.index))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			attributes.addAttribute("","cbrk","cbrk","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.count))));
			// The whole values array is folded into a single attribute string by Helper.getString
			// rather than emitted as child elements.
			attributes.addAttribute("","rgcol","rgcol","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.values))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endShortArrayRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * Emits nineteen attributes in a fixed order. AttributesImpl keeps insertion order, so any
	 * consumer reading attributes by index depends on this sequence.
	 */
	@Override
	public void handle(final int layoutIndex,final TextObjectRecord o) throws IOException {
		final TextObjectRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.dataPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.horizontalAlignment))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.verticalAlignment))));
			attributes.addAttribute("","xWn","xWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.textRotation))));
			attributes.addAttribute("","yWn","yWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.fillFlags))));
			attributes.addAttribute("","dxWn","dxWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedOne))));
			attributes.addAttribute("","dyWn","dyWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.selectionFlags))));
			attributes.addAttribute("","fHidden","fHidden","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.locked))));
			attributes.addAttribute("","fIconic","fIconic","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.lockText))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.justLastLine))));
			attributes.addAttribute("","fDspHScroll","fDspHScroll","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.autoSize))));
			attributes.addAttribute("","fDspVScroll","fDspVScroll","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.wordWrap))));
			attributes.addAttribute("","fBotAdornment","fBotAdornment","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.autoColor))));
			attributes.addAttribute("","bitreserved2","bitreserved2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.textOrientation))));
			attributes.addAttribute("","bitreserved3","bitreserved3","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedTwo))));
			attributes.addAttribute("","itabCur","itabCur","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.textLength))));
			attributes.addAttribute("","itabFirst","itabFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.formatRunCount))));
			attributes.addAttribute("","ctabSel","ctabSel","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedThree))));
			attributes.addAttribute("","wTabRatio","wTabRatio","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedFour))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endTextObjectRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * The first eighteen attributes are always written. The three trailing ones depend on
	 * per-record presence flags, so the attribute count varies between 18 and 21.
	 */
	@Override
	public void handle(final int layoutIndex,final ExtendedFormatRecord o) throws IOException {
		final ExtendedFormatRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.streamPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.index))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.size))));
			attributes.addAttribute("","fDspFmla","fDspFmla","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagA))));
			attributes.addAttribute("","fDspGrid","fDspGrid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagB))));
			attributes.addAttribute("","fDspRwCol","fDspRwCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagC))));
			attributes.addAttribute("","fFrozen","fFrozen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagD))));
			attributes.addAttribute("","fDspZeros","fDspZeros","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagE))));
			attributes.addAttribute("","fDefaultHdr","fDefaultHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagF))));
			attributes.addAttribute("","fArabic","fArabic","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagG))));
			attributes.addAttribute("","fDspGuts","fDspGuts","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagH))));
			attributes.addAttribute("","fFrozenNoSplit","fFrozenNoSplit","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagI))));
			attributes.addAttribute("","fSelected","fSelected","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagJ))));
			attributes.addAttribute("","fPaged","fPaged","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagK))));
			attributes.addAttribute("","fSLV","fSLV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagL))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.parentStyle))));
			attributes.addAttribute("","rwTop","rwTop","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.fontIndex))));
			attributes.addAttribute("","colLeft","colLeft","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.formatIndex))));
			attributes.addAttribute("","icvHdr","icvHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.borderData))));
			// the trailing fields are only present in longer records
			if(rf.hasExtraA)
				attributes.addAttribute("","wScaleSLV","wScaleSLV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.extraA))));
			// Checked independently of hasExtraA, so wScaleNormal can appear without wScaleSLV.
			// Each flag governs only its own attribute.
			if(rf.hasExtraB)
				attributes.addAttribute("","wScaleNormal","wScaleNormal","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.extraB))));
			// When the flag is false the attribute is left out entirely instead of being written
			// empty, so consumers must handle its absence.
			if(rf.hasColorIndexes)
				attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.colorIndexes))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endExtendedFormatRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final BitFlagRecord2 o) throws IOException {
		final BitFlagRecord2 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.streamOffset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.formatIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.rowCount))));
			attributes.addAttribute("","fDspFmla","fDspFmla","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isLocked))));
			attributes.addAttribute("","fDspGrid","fDspGrid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isHidden))));
			attributes.addAttribute("","fDspRwCol","fDspRwCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isBold))));
			attributes.addAttribute("","fFrozen","fFrozen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isItalic))));
			attributes.addAttribute("","fDspZeros","fDspZeros","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isUnderlined))));
			attributes.addAttribute("","fDefaultHdr","fDefaultHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isWrapped))));
			attributes.addAttribute("","fArabic","fArabic","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isShrunk))));
			attributes.addAttribute("","fDspGuts","fDspGuts","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isMerged))));
			attributes.addAttribute("","fFrozenNoSplit","fFrozenNoSplit","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isRightAligned))));
			attributes.addAttribute("","fSelected","fSelected","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isTopAligned))));
			attributes.addAttribute("","fPaged","fPaged","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isBottomAligned))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.indentLevel))));
			attributes.addAttribute("","rwTop","rwTop","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.xOffset))));
			attributes.addAttribute("","colLeft","colLeft","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.yOffset))));
			attributes.addAttribute("","rgbHdr","rgbHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.dataSize))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	@Override
	public void endBitFlagRecord2(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final ThreeWordRecord o) throws IOException {
		final ThreeWordRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.firstWord))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondWord))));
			attributes.addAttribute("","fLockWn","fLockWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdWord))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endThreeWordRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * The two text forms are optional and independent: a record may carry rgb, rgbW, both or
	 * neither. The count, encoding and padding attributes are always present.
	 */
	@Override
	public void handle(final int layoutIndex,final CharStringRecord o) throws IOException {
		final CharStringRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.index))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			attributes.addAttribute("","cchName","cchName","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.count))));
			attributes.addAttribute("","fHighByte","fHighByte","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.encoding))));
			// compressedText is only read when hasCompressed is set. Its toString() result is what
			// gets filtered and written.
			if(rf.hasCompressed)
				attributes.addAttribute("","rgb","rgb","CDATA",new String(Helper.limitToXmlChars(rf.compressedText.toString())));
			// Same rule for the wide form. Reading wideText without hasWide set is avoided here.
			if(rf.hasWide)
				attributes.addAttribute("","rgbW","rgbW","CDATA",new String(Helper.limitToXmlChars(rf.wideText.toString())));
			// aPadding is added unconditionally, after the optional text attributes, so its index
			// shifts with how many of them were present.
			attributes.addAttribute("","aPadding","aPadding","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.trailingBytes))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	@Override
	public void endCharStringRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final PatternRecord o) throws IOException {
		final PatternRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.row))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.column))));
			attributes.addAttribute("","cch","cch","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.pattern))));
			// The colors array is joined into one attribute value by Helper.getString.
			attributes.addAttribute("","stName","stName","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.colors))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	@Override
	public void endPatternRecord(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}
	
	@Override
	public void handle(final int layoutIndex,final ShortPairRecord2 o) throws IOException {
		final ShortPairRecord2 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.rowIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			// Only offset, id and size are written for this record type. No type-specific
			// attributes follow.
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void endShortPairRecord2(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void handle(final int layoutIndex,final FlagsRecord3 o) throws IOException {
		final FlagsRecord3 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.type))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			attributes.addAttribute("","fShowAutoBreaks","fShowAutoBreaks","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagOne))));
			attributes.addAttribute("","bitrunused1","bitrunused1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.indexBits))));
			attributes.addAttribute("","fDialog","fDialog","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagTwo))));
			attributes.addAttribute("","fApplyStyles","fApplyStyles","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagThree))));
			attributes.addAttribute("","fRwSumsBelow","fRwSumsBelow","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagFour))));
			attributes.addAttribute("","fColSumsRight","fColSumsRight","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagFive))));
			attributes.addAttribute("","fFitToPage","fFitToPage","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagSix))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagSeven))));
			attributes.addAttribute("","fDspGuts","fDspGuts","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.countA))));
			attributes.addAttribute("","bitreserved2","bitreserved2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.countB))));
			attributes.addAttribute("","fAee","fAee","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagEight))));
			attributes.addAttribute("","fAfe","fAfe","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagNine))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	/**
	 * Closes the element for layoutIndex like the other section methods. Every element still open
	 * must already have been closed by its own section call.
	 */
	@Override
	public void endFlagsRecord3(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * Opens the element with _offset, id, size, ccrn and itab. The id attribute is formatted by
	 * getHexString, while size, ccrn and itab use decimal String.valueOf. A consumer has to read
	 * the two kinds differently.
	 */
	@Override
	public void handle(final int elementIndex, final WordQuadRecord compositeRecord) throws IOException {
		try {
			// Clearing first drops the previous record's attributes. Without it, each element
			// would carry every earlier record's values as well, with the same attribute names
			// repeated.
			attributes.clear();
			// Long.toHexString emits only the digits 0 to 9 and a to f, so this value skips
			// limitToXmlChars. The output is unsigned and unpadded: position 4096 gives "0x1000",
			// while -1 gives "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(compositeRecord.position));
			// Every value taken from the record passes through limitToXmlChars before it becomes
			// attribute text. Only _offset is left out, since it is built solely from "0x" and hex
			// digits.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(compositeRecord.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(compositeRecord.second))));
			attributes.addAttribute("", "ccrn", "ccrn", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(compositeRecord.third))));
			attributes.addAttribute("", "itab", "itab", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(compositeRecord.fourth))));

			// The element name is looked up in elementNames by index. An index outside the array
			// throws ArrayIndexOutOfBoundsException, which the catch below does not take, so it
			// reaches the caller. The empty URI and the identical local and qualified names emit
			// the element with no namespace.
			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			// A SAXException from the handler is printed to standard error and not rethrown, so
			// the method returns normally and the caller is not told that the element was not
			// opened.
			e.printStackTrace();
		}
	}

	/**
	 * This must receive the same elementIndex as the writeItabRecord call it closes, or the end
	 * tag will name a different element than the one that was opened.
	 */
	@Override
	public void endWordQuadRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Opens the element with _offset, a hex id and decimal size and ccrn. It carries no itab
	 * attribute, unlike writeItabRecord.
	 */
	@Override
	public void handle(final int elementIndex, final RepeatingRecord repeatingRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(repeatingRecord.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(repeatingRecord.rowIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(repeatingRecord.firstValue))));
			attributes.addAttribute("", "ccrn", "ccrn", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(repeatingRecord.repeatCount))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRepeatingRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Opens the element with forty attributes. They are added in the order listed here, which is
	 * the order the Attributes list reports them to the handler. The attribute names are fixed
	 * strings and are independent of the record's field names, so renaming a field never renames
	 * its attribute, and the reverse also holds.
	 */
	@Override
	public void handle(final int elementIndex, final WindowInfoRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.recordStart));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(record.windowLeft))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.windowTop))));
			attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.windowWidth))));
			attributes.addAttribute("", "ifmt", "ifmt", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.windowHeight))));
			attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.hidden))));
			attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.iconic))));
			attributes.addAttribute("", "fStyle", "fStyle", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.horizontalScroll))));
			attributes.addAttribute("", "f123Prefix", "f123Prefix", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.verticalScroll))));
			attributes.addAttribute("", "ixfParent", "ixfParent", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.columnOffset))));
			attributes.addAttribute("", "alc", "alc", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.gridColorIndex))));
			attributes.addAttribute("", "fWrap", "fWrap", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.formulaBar))));
			attributes.addAttribute("", "alcV", "alcV", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.selectionMode))));
			attributes.addAttribute("", "fJustLast", "fJustLast", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.statusBar))));
			attributes.addAttribute("", "trot", "trot", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.rowOffset))));
			attributes.addAttribute("", "cIndent", "cIndent", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.zoomScale))));
			attributes.addAttribute("", "fShrinkToFit", "fShrinkToFit", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.printPreview))));
			attributes.addAttribute("", "fMergeCell", "fMergeCell", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.autoFilter))));
			attributes.addAttribute("", "iReadingOrder", "iReadingOrder", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.lineSpacing))));

			// This line and the reserved3 line below both emit attributes like any other, so a
			// consumer sees reserved1 and reserved3 in the element even though the names suggest
			// unused space.
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.pageBreakMode))));

			attributes.addAttribute("", "fAtrNum", "fAtrNum", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.sheetTabs))));
			attributes.addAttribute("", "fAtrFnt", "fAtrFnt", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.outline))));
			attributes.addAttribute("", "fAtrAlc", "fAtrAlc", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.protectionLock))));
			attributes.addAttribute("", "fAtrBdr", "fAtrBdr", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.recalculate))));
			attributes.addAttribute("", "fAtrPat", "fAtrPat", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.saveHint))));
			attributes.addAttribute("", "fAtrProt", "fAtrProt", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.manualCalc))));
			attributes.addAttribute("", "dgLeft", "dgLeft", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleA))));
			attributes.addAttribute("", "dgRight", "dgRight", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleB))));
			attributes.addAttribute("", "dgTop", "dgTop", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.scaleC))));
			attributes.addAttribute("", "dgBottom", "dgBottom", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleD))));
			attributes.addAttribute("", "icvLeft", "icvLeft", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleE))));
			attributes.addAttribute("", "icvRight", "icvRight", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleF))));
			attributes.addAttribute("", "grbitDiag", "grbitDiag", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleG))));
			attributes.addAttribute("", "icvTop", "icvTop", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleH))));
			attributes.addAttribute("", "icvBottom", "icvBottom", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleI))));
			attributes.addAttribute("", "icvDiag", "icvDiag", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleJ))));
			attributes.addAttribute("", "dgDiag", "dgDiag", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.scaleK))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.scaleLFlag))));
			attributes.addAttribute("", "fls", "fls", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.marginTop))));
			attributes.addAttribute("", "icvFore", "icvFore", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginBottom))));
			attributes.addAttribute("", "icvBack", "icvBack", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginLeft))));
			attributes.addAttribute("", "fSxButton", "fSxButton", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginLeftFlag))));

			attributes.addAttribute("", "reserved3", "reserved3", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.marginRightFlag))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWindowInfoRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Here the element index arrives as recordId. It is used only to pick the element name, and
	 * endSizeRecord must be given the same value so that the close matches.
	 */
	@Override
	public void handle(final int recordId, final DimensionRecord compositeRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(compositeRecord.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(compositeRecord.firstIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(compositeRecord.dataLength))));

			contentHandler.startElement("", Excel8Transform.elementNames[recordId],
			    Excel8Transform.elementNames[recordId], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDimensionRecord(final int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Opens the element with _offset, a hex id and decimal size, textId and cch. The cch value
	 * comes from the record's format field.
	 */
	@Override
	public void handle(final int elementIndex, final OffsetFormatRecord offsetFormatRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(offsetFormatRecord.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(offsetFormatRecord.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(offsetFormatRecord.second))));
			attributes.addAttribute("", "textId", "textId", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(offsetFormatRecord.third))));
			attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(offsetFormatRecord.format))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetFormatRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * The dataId attribute, like id, is written through getHexString. The attributes unknown1,
	 * unknown2, connectionCount and unknown3 are decimal, so two values of equal size can appear
	 * in different bases within one element.
	 */
	@Override
	public void handle(final int elementIndex, final ShortIntRecord2 connectionRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(connectionRecord.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(connectionRecord.xIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(connectionRecord.yIndex))));
			attributes.addAttribute("", "dataId", "dataId", "CDATA", new String(Helper
			    .limitToXmlChars(Helper.getHexString(connectionRecord.width))));
			attributes.addAttribute("", "unknown1", "unknown1", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.height))));
			attributes.addAttribute("", "unknown2", "unknown2", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.flags))));
			attributes.addAttribute("", "connectionCount", "connectionCount", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.extra))));
			attributes.addAttribute("", "unknown3", "unknown3", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(connectionRecord.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortIntRecord2(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * Here too, id and dataId are hex while size and unknown are decimal.
	 */
	@Override
	public void handle(final int elementIndex, final QuadShortRecord2 compositeRecord)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(compositeRecord.dataPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper
			    .getHexString(compositeRecord.firstRow))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(compositeRecord.lastRow))));
			attributes.addAttribute("", "dataId", "dataId", "CDATA", new String(Helper
			    .limitToXmlChars(Helper.getHexString(compositeRecord.firstCol))));
			attributes.addAttribute("", "unknown", "unknown", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(compositeRecord.lastCol))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endQuadShortRecord2(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This element carries only _offset and one remainingData attribute, which Helper.getString
	 * builds from record.values and which is then limited to XML characters.
	 */
	@Override
	public void handle(final int elementIndex, final ByteArrayRecord5 record)
	    throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "remainingData", "remainingData", "CDATA", new String(Helper
			    .limitToXmlChars(Helper.getString(record.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord5(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * The two RangePtg writers emit the same attribute names, ptg, rwFirst and colFirst, from
	 * differently named fields. Their output can be told apart only by the element name chosen
	 * through elementIndex.
	 */
	@Override
	public void handle(final int elementIndex, final TransformContext record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.flag))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.second))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTransformContext(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This is the same attribute layout as writeRangePtgRecordA, filled from code, firstValue and
	 * secondValue instead.
	 */
	@Override
	public void handle(final int elementIndex, final ShortValueRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.startPosition));
			attributes
			    .addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			        .valueOf(record.code))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper
			    .limitToXmlChars(String.valueOf(record.secondValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortValueRecord2(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * The ten PtgRecord writers each emit _offset and a single decimal ptg attribute. They differ
	 * only in the record type and in which field supplies ptg: here it is flagByte.
	 */
	@Override
	public void handle(final int elementIndex, final FlagByteRecord flagByteRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(flagByteRecord.startPosition));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(flagByteRecord.flag))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagByteRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void handle(final int elementIndex, final ByteRecord5 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteRecord5(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void handle(final int elementIndex, final TextRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void handle(final int elementIndex, final ByteValueRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteValueRecord2(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	@Override
	public void handle(final int elementIndex, final ByteValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteValueRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

	/**
	 * This follows the same layout as writePtgRecord1, with ptg taken from the record's flags
	 * field.
	 */
	@Override
	public void handle(final int elementIndex, final OneByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
			    + Long.toHexString(record.position));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String
			    .valueOf(record.flags))));

			contentHandler.startElement("", Excel8Transform.elementNames[elementIndex],
			    Excel8Transform.elementNames[elementIndex], attributes);
		} catch (final SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOneByteRecord(final int elementIndex) throws IOException {
		endElement(elementIndex);
	}

  /** Starts an element for the token, with its offset and ptg as attributes.
   */
  @Override
  public void handle(int id, ByteRecord record) throws java.io.IOException {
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
  public void endByteRecord(int id) throws java.io.IOException {
    // Closes the element opened by the writeRecord overload for this record kind, using the same
    // id.
    endElement(id);
  }

  /** Starts an element for the token, with its offset and ptg as attributes.
   */
  @Override
  public void handle(int id, UnsignedByteField record) throws java.io.IOException {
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
  public void endUnsignedByteField(int id) throws java.io.IOException {
    endElement(id);
  }
  
  /** Starts an element for the token, with its offset and ptg as attributes.
   */
  @Override
  public void handle(int id, ByteOnlyRecord record) throws java.io.IOException {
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
  public void endByteOnlyRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteRecord2 record) throws java.io.IOException {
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
  public void endByteRecord2(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteValueRecord3 record) throws java.io.IOException {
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
  public void endByteValueRecord3(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteRecord7 record) throws java.io.IOException {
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
  public void endByteRecord7(int id) throws java.io.IOException {
    endElement(id);
    
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, SingleByteRecord record) throws java.io.IOException {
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
  public void handle(int id, UnsignedByteRecord record) throws java.io.IOException {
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
  public void endUnsignedByteRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, BytePairRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          // The first byte is written as "ptg" and the second as "err".
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
          attributes.addAttribute("", "err", "err", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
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
  public void endBytePairRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, TwoByteRecord2 record) throws java.io.IOException {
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
  public void endTwoByteRecord2(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteShortRecord record) throws java.io.IOException {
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
  public void endByteShortRecord(int id) throws java.io.IOException {
    endElement(id);
  }  
  
  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteDoubleRecord record) throws java.io.IOException {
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
  public void endByteDoubleRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteRecord6 record) throws java.io.IOException {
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
  public void endByteRecord6(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ShortIntRecord record) throws java.io.IOException {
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
  public void endShortIntRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, PrintOptionsRecord record) throws java.io.IOException {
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
  public void endPrintOptionsRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteTwoShortRecord record) throws java.io.IOException {
    try {
      attributes.clear();
          attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(record.position));
          attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
          // firstShort is written as "ixti" and secondShort as "ilbl", in that order.
          attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
          attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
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
  public void endByteTwoShortRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteAndWordsRecord record) throws java.io.IOException {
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
  public void endByteAndWordsRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ByteAndQuadWordRecord record) throws java.io.IOException {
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
  public void endByteAndQuadWordRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, ArrayRecord record) throws java.io.IOException {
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
  public void endArrayRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, CountedByteArrayRecord record) throws java.io.IOException {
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
  public void endCountedByteArrayRecord(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, LongArrayRecord2 record) throws java.io.IOException {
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
  public void endLongArrayRecord2(int id) throws java.io.IOException {
    endElement(id);
  }

  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, CountedArrayRecord record) throws java.io.IOException {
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
  public void endCountedArrayRecord(int id) throws java.io.IOException {
    endElement(id);
  }


  /**
   * {@inheritDoc} 
   */
  @Override
  public void handle(int id, PageSetupFlagRecord record) throws java.io.IOException {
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
	
	/**
	 * Every begin hook in this class does the same thing: it passes its record index to endElement
	 * and adds nothing else.
	 */
	@Override
	public void endPageSetupFlagRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	/**
	 * Opens one element for this record and never closes it; no writeRecord emits an endElement
	 * itself. The same steps repeat in every overload: clear the list, add _offset, add the record
	 * fields in a fixed order, then call startElement.
	 */
	@Override
	public void handle(int xlRecordIndex, IntPairRecord2 xlRecord) throws IOException {
		// Only SAXException is caught. It is printed and the method returns normally, so the
		// caller gets no signal that the element may not have been opened.
		// ArrayIndexOutOfBoundsException from elementNames and NullPointerException pass through.
		try {
			// Without this clear, the previous record's attributes would stay in the list, and
			// startElement would receive them along with the new ones, including duplicate names.
			attributes.clear();
			// Lowercase hex with no padding: position 4660 gives "0x1234" and position 0 gives
			// "0x0". A negative long prints as its 64-bit two's complement, so -1 gives
			// "0xffffffffffffffff". This attribute is not passed through Helper.limitToXmlChars.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			// Each numeric field goes through String.valueOf and then Helper.limitToXmlChars
			// before it becomes a CDATA attribute value. The namespace URI is empty, and the local
			// name and qualified name are the same string.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flag))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstValue))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondValue))));
			// The element name comes from Excel8Transform.elementNames indexed by xlRecordIndex,
			// and it serves as both the local and the qualified name with no namespace. An index
			// outside that array throws before any event is sent.
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endIntPairRecord2(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, FlaggedColumnRecord xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			// The attribute names are fixed strings and need not match the record's field names.
			// Here kind becomes ptg, first becomes rw, and last becomes grbitCol.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.first))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.last))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	} 
	@Override
	public void endFlaggedColumnRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ByteShortArrayRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			// The array is rendered as a single attribute value through Helper.getString, so the
			// whole subexpression ends up in one string rather than in child elements.
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endByteShortArrayRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ShortCountArrayRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			// Same output layout as the ByteShortArrayRecord overload, but it reads a different
			// record type. The two element names can differ only through xlRecordIndex.
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endShortCountArrayRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ExtendedRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flags))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstIndex))));
			attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondIndex))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.thirdIndex))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endExtendedRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ByteTripleRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			// count is written under the name ixti, second as rw and third as grbitCol.
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.second))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.third))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endByteTripleRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, FiveFieldRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.first))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.second))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.third))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fourth))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fifth))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endFiveFieldRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, RowHeaderRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			// rowCount is written as ixti, firstColumn as rw and lastColumn as grbitCol. A reader
			// of the output sees only these attribute names, not the field names.
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.rowCount))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstColumn))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.lastColumn))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endRowHeaderRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ByteShortsRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.byteValue))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstShort))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondShort))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.thirdShort))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fourthShort))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fifthShort))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endByteShortsRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, SevenValueRecord xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			// The values array is written as one string under the name reserved, through
			// Helper.getString.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endSevenValueRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ByteShortCell xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			// level is written as ptg and count as iftab.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.level))));
			attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endByteShortCell(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	/**
	 * One record yields four attributes besides ptg: lowBits as cargs, firstFlag as fPrompt,
	 * upperBits as iftab and secondFlag as fCE. They appear in the output in that order.
	 */
	@Override
	public void handle(int xlRecordIndex, BitFieldRecord3 xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstByte))));
			// Each split field is written as its own decimal value, exactly as the record holds
			// it. Nothing here recombines or masks the bits.
			attributes.addAttribute("", "cargs", "cargs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.lowBits))));
			attributes.addAttribute("", "fPrompt", "fPrompt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstFlag))));
			attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.upperBits))));
			attributes.addAttribute("", "fCE", "fCE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondFlag))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endBitFieldRecord3(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ShortRecord2 xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.offset)));
			// flags is written as ptg. This overload has one field fewer than the ExtendedRecord
			// overload: it has no reserved attribute.
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flags))));
			attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstIndex))));
			attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondIndex))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endShortRecord2(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, FlaggedRowRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.first))));
			attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.last))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endFlaggedRowRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ByteQuadRecordAlt xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.kind))));
			attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.firstValue))));
			attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.secondValue))));
			attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.thirdValue))));
			attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.fourthValue))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endByteQuadRecordAlt(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ByteArrayRecord10 xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			// size is written as reserved and count as cce, so the element carries both numbers
			// side by side with the rendered subexpression.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.size))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endByteArrayRecord10(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, SharedFormulaRecord xlRecord) throws IOException{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.startPos)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.leadByte))));
			// flags is written as reserved. The attribute set matches the ByteArrayRecord10
			// overload.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.dword))));
			attributes.addAttribute("", "cce", "cce", "CDATA",            new String(Helper.limitToXmlChars(String.valueOf(xlRecord.dataLength))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.data))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endSharedFormulaRecord(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, LongCountArrayRecord xlRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.position)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.flag))));
			// total is written as reserved and flag as ptg.
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.total))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endLongCountArrayRecord(int xlRecordIndex) throws IOException{
		endElement(xlRecordIndex);
	}
	@Override
	public void handle(int xlRecordIndex, ArrayRecord4 xlRecord) throws IOException{
		try {
			attributes.clear();
			// This record's offset comes from savedPosition. Each record type names its position
			// field differently, and every overload reads its own.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", ("0x" + Long.toHexString(xlRecord.savedPosition)));
			attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.type))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(xlRecord.count))));
			attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(xlRecord.values))));
			contentHandler.startElement("", Excel8Transform.elementNames[xlRecordIndex], Excel8Transform.elementNames[xlRecordIndex], attributes);
		} catch (SAXException e) {e.printStackTrace();}
	}
	@Override
	public void endArrayRecord4(int xlRecordIndex) throws IOException {
		endElement(xlRecordIndex);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteLongRecord r) throws IOException {
		// Only SAXException is caught. A bad recordId or an unset handler still throws out of this
		// method.
		try {
		// Clearing comes first because the attribute list is shared. Without it, the previous
		// record's attributes would be added again ahead of this record's own.
		attributes.clear();
		// The offset is lowercase hex with a "0x" prefix and no padding, so a start position of
		// 4660 becomes "0x1234". A negative long prints in two's complement, so -1 becomes
		// "0xffffffffffffffff".
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// Attributes are added in a fixed order, so "_offset" is always index 0 and "ptg" index 1
		// in the Attributes passed to the handler. Later attributes follow in the order they are
		// added here.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.value))));
		// recordId must be a valid index into Excel8Transform.elementNames, or an
		// ArrayIndexOutOfBoundsException escapes. The namespace URI is empty, and the local name
		// and qualified name are the same string.
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			// The exception is printed and not rethrown, so the caller carries on with the next
			// record. IOException is declared but never thrown in this method.
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteLongRecord(int recordId) throws IOException {
		// This leaves the element opened by writeRecord. Every record written between the two
		// calls becomes a child of that element, so open and close calls must nest.
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, UnsignedIntRecord2 r) throws IOException {
		try {
		attributes.clear();
		// The element starts here and stays open until endRecord2 is called.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
		// Three numeric fields become three attributes. Each is formatted with String.valueOf, so
		// a field of 0 gives "0".
		attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.offset))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endUnsignedIntRecord2(int recordId) throws IOException {
		// This pairs with writeRecord(int, UnsignedIntRecord2), and the call order must mirror the
		// open order.
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, FourWordRecord r) throws IOException {
		try {
		attributes.clear();
		// Position, kind and four range fields make up six attributes in total. The
		// rwFirst/rwLast/grbitColFirst/grbitColLast names are emitted as written here, whatever
		// the source field is called.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.left))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.top))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.right))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.bottom))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endFourWordRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteArrayWithCountRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// The "cce" value and the "subExpression" content are written independently. Nothing here
		// checks the count against the length of values.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.header))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		// The whole values array goes into a single attribute string through Helper.getString, and
		// is not written as element content.
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteArrayWithCountRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, CountedByteArrayRecord3 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// The structure matches the ByteArrayWithCountRecord output, but the fields are kind and
		// length instead of header and count.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endCountedByteArrayRecord3(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteFlagRecord2 r) throws IOException {
		try {
		attributes.clear();
		// This record type has the smallest output: only the offset and the ptg attribute.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		// The element has just two attributes, so a consumer must not expect any fields beyond
		// "ptg".
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteFlagRecord2(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteAndThreeShortsAltRecord r) throws IOException {
		try {
		attributes.clear();
		// The stream position comes from streamPosition in this record type.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstIndex))));
		attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.lastIndex))));
		// A fourth value follows ixti and ilbl under the name "reserved", so the attribute list
		// has five entries.
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteAndThreeShortsAltRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, HeaderRecord r) throws IOException {
		try {
		attributes.clear();
		// The type, length, options and extra fields go out as ptg, ixti, rw and grbitCol, in that
		// order.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.length))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.options))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endHeaderRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteShortsRecord2 r) throws IOException {
		try {
		attributes.clear();
		// After _offset come six attributes, one byte value and five shorts, which makes this one
		// of the widest elements written.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteValue))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstShort))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondShort))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdShort))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourthShort))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fifthShort))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteShortsRecord2(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, CellBoolRecord r) throws IOException {
		try {
		attributes.clear();
		// The position field is startPos here. The output still uses the same "_offset" attribute
		// name as every other record.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.leadByte))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstWord))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondWord))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdWord))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endCellBoolRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteAndShortsRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.first))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.second))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.third))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourth))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fifth))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteAndShortsRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, CellPatternRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.leadByte))));
		// This is the only place a values array is written under "reserved" rather than
		// "subExpression".
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.bytes))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endCellPatternRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteShortRecord2 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		// The level field becomes "ptg" and the count field becomes "iftab"; no other attributes
		// are added.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.level))));
		attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteShortRecord2(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, BitPackedRecord2 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		// Five fields follow the offset, and each is converted with String.valueOf. A boolean
		// field therefore appears as "true" or "false", and a numeric one in decimal.
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.header))));
		attributes.addAttribute("", "cargs", "cargs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.level))));
		attributes.addAttribute("", "fPrompt", "fPrompt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.hidden))));
		attributes.addAttribute("", "iftab", "iftab", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.width))));
		attributes.addAttribute("", "fCE", "fCE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.collapsed))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endBitPackedRecord2(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteShortRecord3 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstValue))));
		attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondValue))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteShortRecord3(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, FlaggedCellRecord r) throws IOException {
		try {
		attributes.clear();
		// Only the offset, kind and two values are written, as _offset, ptg, rw and grbitCol.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.first))));
		attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.last))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endFlaggedCellRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteQuadRecord r) throws IOException {
		try {
		attributes.clear();
		// Four values after kind fill the rwFirst, rwLast, grbitColFirst and grbitColLast
		// attributes, in that order.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.kind))));
		attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.firstValue))));
		attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.secondValue))));
		attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.thirdValue))));
		attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.fourthValue))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endByteQuadRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, DataBlockRecord r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		// There are five attributes. "reserved" comes from size and "cce" from count, and values
		// is written as "subExpression".
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.type))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endDataBlockRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ArrayFormulaRecord2 r) throws IOException {
		try {
		attributes.clear();
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPos));
		// This has the same layout as the DataBlockRecord output, with flags in place of size
		// under "reserved".
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.leadByte))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.dword))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.dataLength))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.data))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endArrayFormulaRecord2(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, LongCountTableRecord r) throws IOException {
		try {
		attributes.clear();
		// This has the same attribute layout as the two methods above, with total under
		// "reserved".
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.flag))));
		attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.total))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.count))));
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.values))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the element of a record.
	 * 
	 * @param recordId Index of the element name.
	 */
	@Override
	public void endLongCountTableRecord(int recordId) throws IOException {
		endElement(recordId);
	}

	/**
	 * Write a record to the output as the start of an element.
	 * 
	 * @param recordId Index of the element name.
	 * @param r The record to write.
	 */
	@Override
	public void handle(int recordId, ByteArrayRecord12 r) throws IOException {
		try {
		attributes.clear();
		// This record uses streamPosition for the offset and itemCount for "cce". No end method
		// follows it here, so closing relies on whichever end call the caller pairs with this
		// element.
		attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.streamPosition));
		attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.byteValue))));
		attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.itemCount))));
		// The items array is flattened into one attribute string, like the other subExpression
		// values.
		attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(r.items))));
		contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

    /**
     * Passes recordId to endElement, which pairs with the startElement issued by writePtgReserved.
     * The caller must use the same recordId for both calls to keep element nesting balanced. Every
     * other emitRecord method follows the same rule for its write counterpart.
     */
    @Override
    public void endByteArrayRecord12(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Starts an element named by recordId whose attributes are the record's offset, ptg and
     * reserved fields. The element is left open for the matching emit call to end.
     */
    @Override
    public void handle(int recordId, ByteUIntRecord s) throws IOException {
        try {
            attributes.clear();
            // The offset is written as lowercase hex with a 0x prefix: 300 becomes "0x12c". A
            // negative value prints as its 64-bit two's complement, so -1 becomes
            // "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.value))));
            attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.longValue)))));
            // recordId must be a valid index into Excel8Transform.elementNames. Otherwise this
            // throws ArrayIndexOutOfBoundsException, which the catch below does not handle. The
            // namespace URI is empty, and the same name serves as both local and qualified name.
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException e) {
            // A SAXException is printed and the method then returns normally, so the caller cannot
            // tell whether the element was started.
            e.printStackTrace();
        }
    }

    @Override
    public void endByteUIntRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The output uses the attribute names, not the field names: type becomes ptg, startSector
     * becomes reserved1 and size becomes reserved2.
     */
    @Override
    public void handle(int recordId, StreamEntry e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.offset));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.type))));
            attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.startSector)))));
            attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.size)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endStreamEntry(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The four shorts map in order to rwFirst, rwLast, grbitColFirst and grbitColLast, so their
     * order here sets which value lands under which attribute.
     */
    @Override
    public void handle(int recordId, ByteShortQuadRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.streamPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.byteValue))));
            attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.firstShort)))));
            attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.secondShort)))));
            attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.thirdShort)))));
            attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fourthShort)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endByteShortQuadRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * cce is the count field written as a decimal string. subExpression is the values converted by
     * Helper.getString, then filtered like every other attribute value.
     */
    @Override
    public void handle(int recordId, ByteArrayRecord7 s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.header))));
            attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.count)))));
            attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(s.values))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteArrayRecord7(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Writes the same attributes as writePtgExpression, taking them from type, count and values.
     */
    @Override
    public void handle(int recordId, CountedByteListRecord s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.type))));
            attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.count)))));
            attributes.addAttribute("", "subExpression", "subExpression", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(s.values))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCountedByteListRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Writes only the offset and ptg attributes.
     */
    @Override
    public void handle(int recordId, ByteValueRecord5 s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.value))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteValueRecord5(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * firstIndex is written as ixti, lastIndex as ilbl and extra as reserved.
     */
    @Override
    public void handle(int recordId, ByteAndThreeShortsRecord s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.streamPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.flags))));
            attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.firstIndex)))));
            attributes.addAttribute("", "ilbl", "ilbl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.lastIndex)))));
            attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(s.extra)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteAndThreeShortsRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * width, height and depth are written under ixti, rw and grbitCol.
     */
    @Override
    public void handle(int recordId, HeaderRecord2 e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.width)))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.height)))));
            attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.depth)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endHeaderRecord2(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The five numeric fields map in order to ixti, rwFirst, rwLast, grbitColFirst and
     * grbitColLast.
     */
    @Override
    public void handle(int recordId, WindowRecord3 e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.offset));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.first)))));
            attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.second)))));
            attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.third)))));
            attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fourth)))));
            attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fifth)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endWindowRecord3(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * row, column and extra are written under ixti, rw and grbitCol.
     */
    @Override
    public void handle(int recordId, CellBlankRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPos));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.leadByte))));
            attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.firstWord)))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.secondWord)))));
            attributes.addAttribute("", "grbitCol", "grbitCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.thirdWord)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endCellBlankRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Same attribute layout as writePtgExternArea: first through fifth map in order to ixti,
     * rwFirst, rwLast, grbitColFirst and grbitColLast.
     */
    @Override
    public void handle(int recordId, ShortSeriesRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attributes.addAttribute("", "ptg", "ptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "ixti", "ixti", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.first)))));
            attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.second)))));
            attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.third)))));
            attributes.addAttribute("", "grbitColFirst", "grbitColFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fourth)))));
            attributes.addAttribute("", "grbitColLast", "grbitColLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(String.valueOf(e.fifth)))));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endShortSeriesRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Writes only the offset attribute; the record has no other field in the output.
     */
    @Override
    public void handle(int recordId, SubstreamRecord s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.streamPosition));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSubstreamRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * This method also writes the payload bytes as the element's content after starting it. The
     * data attribute holds only the payload's pretty name, not the bytes.
     */
    @Override
    public void handle(int recordId, ByteSubstreamRecord s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.flags))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(s.payload.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            // The range stream is rewound to 0 so the whole payload is emitted, wherever an
            // earlier read left the reader.
            RandomAccessReader bais = s.payload.getRangeStream();
            bais.setPosition(0L);
            // Sent after startElement and before the streamed bytes, so the instruction sits
            // inside the element directly ahead of the content it labels as "data". Moving it
            // before startElement or after streamToSax changes where it lands in the output.
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            // If a SAXException interrupts streaming, the rest of this element's content is
            // skipped and the exception is only printed.
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteSubstreamRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Follows the same order as writePtgEptgData: attributes, startElement, rewind, processing
     * instruction, then payload bytes. Every stream variant below keeps this order.
     */
    @Override
    public void handle(int recordId, RefByteRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.dataPosition));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.payload.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.payload.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endRefByteRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Streams the slice range as the element's content.
     */
    @Override
    public void handle(int recordId, ByteAndSliceRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.slice.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.slice.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endByteAndSliceRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * The streamed range here is reservedBytes, rewound to 0 before the processing instruction.
     */
    @Override
    public void handle(int recordId, PaddedByteRecord s) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(s.startPosition));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.code))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(s.reservedBytes.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = s.reservedBytes.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPaddedByteRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void handle(int recordId, ViewRefRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.view.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.view.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endViewRefRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void handle(int recordId, LongPaddedRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.code))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.reservedBytes.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.reservedBytes.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endLongPaddedRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    /**
     * Streams the chunk range, in the same order as the other stream variants.
     */
    @Override
    public void handle(int recordId, ChunkRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.chunk.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.chunk.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endChunkRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void handle(int recordId, ByteRecord3 e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.startPosition));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.flags))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.data.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.data.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endByteRecord3(int recordId) throws IOException {
        this.endElement(recordId);
    }

    @Override
    public void handle(int recordId, ShortRefRecord e) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+ Long.toHexString(e.position));
            attributes.addAttribute("", "eptg", "eptg", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(e.kind))));
            attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(e.view.getPrettyName())));
            this.contentHandler.startElement("", Excel8Transform.elementNames[recordId], Excel8Transform.elementNames[recordId], attributes);
            RandomAccessReader bais = e.view.getRangeStream();
            bais.setPosition(0L);
            this.contentHandler.processingInstruction("ATTRIBUTE", "data");
            Helper.streamToSax(bais, this.contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endShortRefRecord(int recordId) throws IOException {
        this.endElement(recordId);
    }

  @Override
  public void handle(int var, ByteSliceRecord item)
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
  public void endByteSliceRecord(int var)
  throws IOException
  {
    // Closes the element opened by writeStreamRecord for the same var.
    endElement(var);
  }

  @Override
  public void handle(int var, ByteRecord4 item)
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
  public void endByteRecord4(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, SubStreamRecord item)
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
  public void endSubStreamRecord(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, EmbeddedRecord item)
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
  public void endEmbeddedRecord(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, float item)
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
  public void handle(int var, double item)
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
  public void finish(int var, double item)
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
  public void endDoubleB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void enter(int var, double item)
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
  public void endDoubleC(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void exit(int var, double item)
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
  public void endDoubleD(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, short item)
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
  public void handle(int var, int item)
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
  public void finish(int var, int item)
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
  public void endIntB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, long item)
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
  public void finish(int var, long item)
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
  public void endLongB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, byte item)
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
  public void finish(int var, short item)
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
  public void endShortB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void enter(int var, int item)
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
  public void endIntC(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void enter(int var, long item)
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
  public void endLongC(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void enter(int var, int[] item)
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
  public void endIntArrayC(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, int[] item)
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
  public void endIntArray(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, long[] item)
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
  public void finish(int var, int[] item)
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
  public void endIntArrayB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void exit(int var, int[] item)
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
  public void endIntArrayE(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void drop(int var, int[] item)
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
  public void endIntArrayF(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void finish(int var, long[] item)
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
  public void endLongArrayB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, char item)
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
  public void handle(int var, EncodedString item)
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
  public void endEncodedString(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void finish(int var, EncodedString item)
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
  public void endEncodedStringB(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void enter(int var, EncodedString item)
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
  public void endEncodedStringC(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void exit(int var, EncodedString item)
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
  public void endEncodedStringD(int var)
  throws IOException
  {
    endElement(var);
  }

  @Override
  public void handle(int var, StreamRange item)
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
  public void endStreamRange(int var)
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
