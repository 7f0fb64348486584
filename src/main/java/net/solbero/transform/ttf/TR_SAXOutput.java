package net.solbero.transform.ttf;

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
 * Emits the parsed TrueType structures as SAX events, one element per structure.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {

  /**
   * Must be set through setSink before any write method runs, since every write and end method
   * calls it directly.
   */
  protected ContentHandler contentHandler;
  /**
   * One attribute list is reused for every element, so each write method clears it first and fills
   * it again before startElement.
   */
  protected AttributesImpl attributes;
  /**
   * The buffer wraps this array, so both share one 1024-char storage and writes through either
   * show in the other.
   */
  protected char[] charArray;
  protected CharBuffer charBuffer;

  public TR_SAXOutput(ParentedTransform newParent) {
    super(newParent);

    // Created once per transform so the write methods reuse it instead of allocating per element.
    attributes = new AttributesImpl();
    charArray = new char[1024];
    charBuffer = CharBuffer.wrap(charArray);
  }

  @Override
  public void setSink(ContentHandler sink) {
    // Replacing the sink in the middle of output splits the element tree between two handlers,
    // because open tags are closed on whichever handler is current when the end method runs.
    contentHandler = sink;
  }

  @Override
public void writeOffsetTable(int index, SfntOffsetTableTransform offsettable)
      throws IOException {

    try {
      // Clearing is required because the list still holds the previous element's attributes, and
      // SAX would report them again on this element.
      attributes.clear();
      // Offsets are written as unpadded lowercase hex, so a position of 26 becomes "0x1a" and 0
      // becomes "0x0".
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(offsettable.streamPosition));

      attributes.addAttribute("", "scalerType", "scalerType", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(offsettable.sfntVersion))));
      attributes.addAttribute("", "numTables", "numTables", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(offsettable.numTables))));
      attributes.addAttribute("", "searchRange", "searchRange", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(offsettable.searchRange))));
      attributes.addAttribute("", "entrySelector", "entrySelector", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(offsettable.entrySelector))));
      attributes.addAttribute("", "rangeShift", "rangeShift", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(offsettable.rangeShift))));

      // Only the start tag is emitted here. The matching endOffsetTable2 call closes it, so any
      // nested elements written in between become children of this one.
      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);
    } catch (SAXException e) {
      // SAX failures are printed and swallowed, so the caller sees no exception. The start tag may
      // be missing while its end call still follows.
      e.printStackTrace();
    }
  }

  @Override
public void endOffsetTable2(int index) throws IOException {
    // Closes the element opened by the write method with the same index. The index has to match,
    // or the end tag names a different element.
    endTag(index);
  }

  @Override
public void writeTableRecord(int index, StringTableEntry record) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(record.startPosition));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper
          .limitToXmlChars(record.charset.toString())));
      attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(record.offset))));

      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(record.length))));

      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(record.rangeSize))));

      // Only the presence of the data stream is reported here, not its bytes.
      attributes.addAttribute("", "tableDataStream", "tableDataStream", "CDATA", new String(Helper
          .limitToXmlChars(record.rangeData == null ? "An invalid stream" : "A stream of bytes")));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endTableRecord2(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeGenericTable(int index, SubBlockRecord record) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(record.offset));
      attributes.addAttribute("", "GenericData", "GenericData", "CDATA", new String(Helper
          .limitToXmlChars(record.block.getPrettyName())));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

      // The raw table bytes follow the element as character data
      RandomAccessReader range = record.block.getRangeStream();
      // Rewinds to the start so the full range is streamed even if an earlier reader moved the
      // position.
      range.setPosition(0L);
      // This instruction names the attribute that the following character data belongs to, so a
      // consumer can attach the streamed bytes to GenericData. It has to come before streamToSax.
      contentHandler.processingInstruction("ATTRIBUTE", "GenericData");
      // The bytes land inside the element just opened, because endGenericTable has not closed it
      // yet.
      Helper.streamToSax(range, contentHandler);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endGenericTable(int index) throws IOException {
    // Closes the generic table element, after the streamed character data.
    endTag(index);
  }

  @Override
public void writeSingTableRecord(int index, SingTable record) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(record.startPosition));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper
          .limitToXmlChars(record.tag.toString())));
      attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(record.version))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(record.offset))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(record.length))));
      attributes.addAttribute("", "SINGTableDataStream", "SINGTableDataStream", "CDATA", new String(Helper
          .limitToXmlChars(record.dataRange == null ? "An invalid stream" : "A stream of bytes")));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endSingTableRecord(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeMetaHeader(int index, GlyphHeader header) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(header.startPosition));
      attributes.addAttribute("", "tableVersionMajor", "tableVersionMajor", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(header.flags))));
      attributes.addAttribute("", "tableVersionMinor", "tableVersionMinor", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(header.numGlyphs))));
      attributes.addAttribute("", "metaEntriesVersionMajor", "metaEntriesVersionMajor", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(header.indexFormat))));
      attributes.addAttribute("", "metaEntriesVersionMinor", "metaEntriesVersionMinor", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(header.stringCount))));
      attributes.addAttribute("", "unicodeVersion", "unicodeVersion", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(header.stringsOffset))));
      attributes.addAttribute("", "metaFlagsOffsetSize", "metaFlagsOffsetSize", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(header.longOffsets))));
      attributes.addAttribute("", "metaFlagsReserved", "metaFlagsReserved", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(header.maxLength))));
      attributes.addAttribute("", "nMetaRecs", "nMetaRecs", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(header.repeatCount))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endMetaHeader(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeMetaGlyphEntry(int index, ConditionalFieldsTable node) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(node.streamPosition));
      attributes.addAttribute("", "glyphID", "glyphID", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(node.platformId))));
      attributes.addAttribute("", "nMetaEntry", "nMetaEntry", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(node.encodingId))));
      // Each optional value appears only when its flag is set, so an entry can carry one, both or
      // neither attribute.
      if (node.hasLongValue) {
        attributes.addAttribute("", "hdrOffsetL", "hdrOffsetL", "CDATA", new String(Helper
            .limitToXmlChars(String.valueOf(node.longValue))));
      }
      if (node.hasShortValue) {
        attributes.addAttribute("", "hdrOffsetS", "hdrOffsetS", "CDATA", new String(Helper
            .limitToXmlChars(String.valueOf(node.shortValue))));
      }

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endMetaGlyphEntry(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeStringRecord(int index, ConditionalFieldsRecord stringRecord) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(stringRecord.offset));
      attributes.addAttribute("", "labelID", "labelID", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(stringRecord.firstValue))));
      attributes.addAttribute("", "stringLen", "stringLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(stringRecord.secondValue))));

      // Each of the two optional offsets is added only when its flag is set. A record with neither
      // flag has no offset attribute at all.
      if (stringRecord.hasLong) {
        attributes.addAttribute("", "stringOffsetL", "stringOffsetL", "CDATA", new String(Helper
            .limitToXmlChars(String.valueOf(stringRecord.optionalLong))));
      }
      if (stringRecord.hasShort) {
        attributes.addAttribute("", "stringOffsetS", "stringOffsetS", "CDATA", new String(Helper
            .limitToXmlChars(String.valueOf(stringRecord.optionalShort))));
      }

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endStringRecord(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeSingStrings(int index, IntArrayField strings) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(strings.streamPosition));
      attributes.addAttribute("", "SINGStrings", "SINGStrings", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(strings.values))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endSingStrings(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeCmapTableRecord(int index, CmapTable block) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(block.startPosition));
      attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper
          .limitToXmlChars(block.tag.toString())));
      attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(block.checksum))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(block.offset))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(block.length))));
      attributes.addAttribute("", "cmapTableDataStream", "cmapTableDataStream", "CDATA", new String(Helper
          .limitToXmlChars(block.data == null ? "An invalid stream" : "A stream of bytes")));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endCmapTableRecord(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeCmapHeader(int index, ShortPairRecord header) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(header.startPosition));
      attributes.addAttribute("", "version", "version", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(header.firstValue))));
      attributes.addAttribute("", "numberOfEncodingSubtables", "numberOfEncodingSubtables", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(header.secondValue))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endCmapHeader(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeEncodingSubtable(int index, TableRecord encodingSubtable) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(encodingSubtable.startPosition));
      attributes.addAttribute("", "platformID", "platformID", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(encodingSubtable.majorValue))));
      attributes.addAttribute("", "platformSpecificID", "platformSpecificID", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(encodingSubtable.minorValue))));
      attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(encodingSubtable.checksum))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endEncodingSubtable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeCmapFormat0(int index, ByteTable256Header format0) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(format0.offset));
      attributes.addAttribute("", "format", "format", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format0.firstValue))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format0.secondValue))));
      attributes.addAttribute("", "language", "language", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format0.thirdValue))));
      attributes.addAttribute("", "glyphIndexArray", "glyphIndexArray", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format0.byteTable))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endCmapFormat0(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeCmapFormat2(int index, CmapFormat2Subtable format2) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(format2.startPosition));
      attributes.addAttribute("", "format", "format", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format2.format))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format2.length))));
      attributes.addAttribute("", "language", "language", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format2.language))));
      attributes.addAttribute("", "subHeaderKeys", "subHeaderKeys", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format2.keys))));
      attributes.addAttribute("", "subHeadersandGlyphIndexArray", "subHeadersandGlyphIndexArray", "CDATA", new String(Helper
          .limitToXmlChars(format2.mapping.getPrettyName())));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

      RandomAccessReader range = format2.mapping.getRangeStream();
      // Rewinds the mapping range before streaming, for the same reason as in writeGenericTable.
      range.setPosition(0L);
      // Names the attribute for the character data that follows, and must come before the stream
      // is written.
      contentHandler.processingInstruction("ATTRIBUTE", "subHeadersandGlyphIndexArray");
      Helper.streamToSax(range, contentHandler);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endCmapFormat2(int index) throws IOException {
    // Closes the format 2 element after its streamed mapping data.
    endTag(index);
  }

  @Override
public void writeCmapFormat4(int index, CmapSubtable format4) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(format4.startPosition));
      attributes.addAttribute("", "format", "format", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.format))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.length))));
      attributes.addAttribute("", "language", "language", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.language))));
      attributes.addAttribute("", "segCountX2", "segCountX2", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.segCountX2))));
      attributes.addAttribute("", "searchRange", "searchRange", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.searchRange))));
      attributes.addAttribute("", "entrySelector", "entrySelector", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.entrySelector))));
      attributes.addAttribute("", "rangeShift", "rangeShift", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.rangeShift))));
      // Each array of the format 4 subtable becomes one attribute string, written in the order the
      // attributes are added here.
      attributes.addAttribute("", "endCode", "endCode", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format4.endCodes))));
      attributes.addAttribute("", "reservedPad", "reservedPad", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format4.reservedPad))));
      attributes.addAttribute("", "startCode", "startCode", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format4.startCodes))));
      attributes.addAttribute("", "idDelta", "idDelta", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format4.idDeltas))));
      attributes.addAttribute("", "idRangeOffset", "idRangeOffset", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format4.idRangeOffsets))));
      attributes.addAttribute("", "glyphIndexArray", "glyphIndexArray", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format4.glyphIdArray))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endCmapFormat4(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeCmapFormat6(int index, ShortArrayRecord4 format6) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(format6.startPosition));
      attributes.addAttribute("", "format", "format", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format6.format))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format6.unitsPerEm))));
      attributes.addAttribute("", "language", "language", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format6.nodeCount))));
      attributes.addAttribute("", "firstCode", "firstCode", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format6.reserved))));
      attributes.addAttribute("", "entryCount", "entryCount", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(format6.length))));
      attributes.addAttribute("", "glyphIndexArray", "glyphIndexArray", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(format6.values))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endCmapFormat6(int index) throws IOException {
    endTag(index);
  }

  @Override
public void writeFixedValue(int index, LookupTable fixedValue) throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(fixedValue.startPosition));
      attributes.addAttribute("", "formatInteger", "formatInteger", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(fixedValue.format))));
      attributes.addAttribute("", "formatFractional", "formatFractional", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(fixedValue.flags))));
      attributes.addAttribute("", "length", "length", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(fixedValue.size))));
      attributes.addAttribute("", "language", "language", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(fixedValue.checksum))));

      attributes.addAttribute("", "is32", "is32", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(fixedValue.lookup))));
      attributes.addAttribute("", "nGroups", "nGroups", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(fixedValue.trailer))));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void endFixedValue(int index) throws IOException {
    endTag(index);
  }

  /**
   * No end method is shown for this element, so it stays open until the parent's end call or
   * another closing call reaches the sink.
   */
  @Override
public void writeSequentialMapGroup(int index, LongTableRecord codepointAndGlyphSequence)
      throws IOException {

    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(codepointAndGlyphSequence.startPosition));
      attributes.addAttribute("", "startCharCode", "startCharCode", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(codepointAndGlyphSequence.firstValue))));
      attributes.addAttribute("", "endCharCode", "endCharCode", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(codepointAndGlyphSequence.secondValue))));
      attributes.addAttribute("", "startGlyphCode", "startGlyphCode", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(codepointAndGlyphSequence.thirdValue))));

      // Emits only the start tag. The group carries just the three values and has no streamed
      // data.
      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

}
