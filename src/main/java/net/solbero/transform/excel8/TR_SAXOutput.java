package net.solbero.transform.excel8;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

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
  public void writeWorkbookStream (int transformIndex, WorkbookStreamReader workbookStreamReader)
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
  public void endStreamRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeRepeatCheck (int transformIndex, RepeatCheckRecord repeatCheckRecord)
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
  public void endRepeatCheckRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeEscherTransform2 (int transformIndex, EscherTransform2 escherTransform2)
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
  public void endEscherTransform2 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeExtRecordMatcher (int transformIndex, ExtRecordMatcher record)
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
  public void endExtRecordMatcher (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeConditionalBlock (int transformIndex, ConditionalBlockRecord conditionalBlockRecord)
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
  public void endConditionalBlockRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeSizedTriple (int transformIndex, SizedTripleRecord sizedTripleRecord)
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
  public void endSizedTripleRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeSizedShortPair (int transformIndex, SizedShortPairRecord sizedShortPairRecord)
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
  public void endSizedShortPairRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeChartText (int transformIndex, ChartTextRecord chartTextRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (chartTextRecord.startPosition));
      attributes.addAttribute ("", "id", "id", "CDATA", new String (Helper.limitToXmlChars (Helper.getHexString (chartTextRecord.firstValue))));
      attributes.addAttribute ("", "size", "size", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.secondValue))));
      attributes.addAttribute ("", "icetabItem", "icetabItem", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.thirdValue))));
      attributes.addAttribute ("", "icetabBefore", "icetabBefore", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.fourthValue))));
      attributes.addAttribute ("", "caitm", "caitm", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.flagOne))));
      attributes.addAttribute ("", "fInsert", "fInsert", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (chartTextRecord.flagTwo))));
      // The five label fields are converted with toString() and must be non-null. A null label
      // throws NullPointerException, which escapes this method. The attribute names fix the output
      // format; the fields map to them in the order written here.
      attributes.addAttribute ("", "stItem", "stItem", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.labelOne.toString ())));
      attributes.addAttribute ("", "stBefore", "stBefore", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.labelTwo.toString ())));
      attributes.addAttribute ("", "stMacro", "stMacro", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.labelThree.toString ())));
      attributes.addAttribute ("", "stStatus", "stStatus", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.labelFour.toString ())));
      attributes.addAttribute ("", "stHelp", "stHelp", "CDATA", new String (Helper.limitToXmlChars (chartTextRecord.labelFive.toString ())));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endChartTextRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeBitFieldTransform (int transformIndex, BitFieldTransform bitFieldTransform)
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
  public void endBitFieldTransform (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  /**
   * This is the only writer that emits element content as well as attributes. The "data" attribute
   * holds the payload's pretty name, and the payload bytes follow as content of the open element.
   */
  @Override
  public void writeOpaqueRecord (int transformIndex, OpaqueRecord opaqueRecord)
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
  public void endOpaqueRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeBitFieldRecord4 (int transformIndex, BitFieldRecord4 bitFieldRecord)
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
  public void endBitFieldRecord4 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeByteArrayRecord11 (int transformIndex, ByteArrayRecord11 byteArrayRecord)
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
  public void endByteArrayRecord11 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writePeekSwitch (int transformIndex, PeekSwitchRecord peekSwitchRecord)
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
  public void endPeekSwitchRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeDataBlock9 (int transformIndex, DataBlock9 dataBlock)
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
  public void endDataBlock9 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeRkNumberRecord2 (int transformIndex, RkNumberRecord2 rkNumberRecord)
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
  public void endRkNumberRecord2 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeDoubleRecord4 (int transformIndex, DoubleRecord4 doubleRecord)
  throws IOException
  {
    try
    {
      attributes.clear ();
      attributes.addAttribute ("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString (doubleRecord.offset));
      attributes.addAttribute ("", "vt", "vt", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (doubleRecord.kind))));
      attributes.addAttribute ("", "grbitSgn", "grbitSgn", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (doubleRecord.flags))));
      // The value is written with String.valueOf; if it is a double, non-finite values appear as
      // "NaN" or "Infinity".
      attributes.addAttribute ("", "float", "float", "CDATA", new String (Helper.limitToXmlChars (String.valueOf (doubleRecord.value))));
      contentHandler.startElement ("", Excel8Transform.elementNames [transformIndex], Excel8Transform.elementNames [transformIndex], attributes);
    } catch (SAXException saxEx)
    {
      saxEx.printStackTrace ();
    }
  }

  @Override
  public void endDoubleRecord4 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeBorderRecord2 (int transformIndex, BorderRecord2 borderRecord)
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
  public void endBorderRecord2 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeByteArrayRecord8 (int transformIndex, ByteArrayRecord8 byteArrayRecord)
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
  public void endByteArrayRecord8 (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeByteAndArray (int transformIndex, ByteAndArrayRecord byteAndArrayRecord)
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
  public void endByteAndArrayRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writePrefixedByteArray (int transformIndex, PrefixedByteArrayRecord prefixedByteArrayRecord)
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
  public void endPrefixedByteArrayRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

  @Override
  public void writeBitPackedRecord (int transformIndex, BitPackedRecord bitPackedRecord) throws IOException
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
  public void endBitPackedRecord (int transformIndex)
  throws IOException
  {
    endElement (transformIndex);
  }

}
