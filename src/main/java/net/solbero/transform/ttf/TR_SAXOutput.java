/*
 * Turns a walk over parsed TrueType font structures into a stream of SAX events for whatever
 * ContentHandler is set through setSink. Each visit overload builds an attribute list from one
 * structure's fields, with an "_offset" hex position first, and opens an element named by
 * TtfTransform.elementNames at the given index. The matching leave method closes that element
 * through endTag, so nesting in the output follows the order in which the caller makes visit and
 * leave calls. Some visits also write raw bytes after an ATTRIBUTE processing instruction, and the
 * primitive, array and EncodedString visits write their value as text content. One AttributesImpl
 * and one 1024-char buffer are shared by all calls, so setSink must come first and calls must not
 * overlap.
 */
package net.solbero.transform.ttf;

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
 * Emits the parsed TrueType structures as SAX events, one element per structure.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {

  /**
   * Receives every event this class produces. It stays null until setSink runs, so a visit or
   * leave called earlier throws NullPointerException at its first handler call, and that exception
   * is not caught because the catch blocks only take SAXException.
   */
  protected ContentHandler contentHandler;
  /**
   * One AttributesImpl is reused for every element. The visits clear it before adding fields, so
   * it holds only the current element's attributes. Under SAX rules the handler may use the object
   * only during the startElement call, and it must copy anything it wants to keep because the next
   * visit clears and refills the same instance.
   */
  protected AttributesImpl attributes;
  /**
   * Backing store for charBuffer. The EncodedString visits have the string write into charBuffer
   * and then read the characters back out of this array, so the two fields must keep referring to
   * the same storage.
   */
  protected char[] charArray;
  /**
   * Because the buffer wraps charArray, characters put through the buffer appear in the array at
   * the same index, starting at 0 after each clear.
   */
  protected CharBuffer charBuffer;

  public TR_SAXOutput(ParentedTransform newParent) {
    super(newParent);

    // Created once and cleared per element, rather than built anew for each structure.
    attributes = new AttributesImpl();
    // The 1024 capacity caps how many characters one EncodedString chunk can hold, so a longer
    // string reaches the handler as several characters calls.
    charArray = new char[1024];
    // The wrap shares storage without copying. The buffer starts with position 0 and limit 1024.
    charBuffer = CharBuffer.wrap(charArray);
  }

  @Override
  public void setSink(ContentHandler sink) {
    // Replaces the handler outright. It must be called before the first visit. Changing it while
    // elements are open would send their end events to a different handler than their start
    // events.
    contentHandler = sink;
  }

  @Override
public void visit(int index, SfntOffsetTableTransform offsettable)
      throws IOException {

    // Only SAXException is caught, and it is printed and dropped, so this method returns normally
    // and the walk goes on. An IOException or a runtime error such as a bad array index still
    // propagates to the caller.
    try {
      // Clearing drops the previous structure's attributes. Without it the fields of earlier
      // elements would pile up on this one.
      attributes.clear();
      // Long.toHexString gives lowercase digits without leading zeros, so position 1234 becomes
      // "0x4d2" and position 0 becomes "0x0". A negative value would print as all 16
      // two's-complement digits, for example -1 becomes "0xffffffffffffffff".
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(offsettable.streamPosition));

      // The field becomes text through String.valueOf and is passed through
      // Helper.limitToXmlChars, which returns a char array. new String turns that array back into
      // the String that addAttribute needs. The rest of the file repeats this three-step form for
      // most attributes.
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

      // Only the start tag is emitted here. The matching leaveSfntOffsetTableTransform call closes it, so any
      // nested elements written in between become children of this one.
      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void leaveSfntOffsetTableTransform(int index) throws IOException {
    // The index is only used to look up the same element name that visit used, so the caller must
    // pass the same value it passed to the matching visit.
    endTag(index);
  }

  @Override
public void visit(int index, StringTableEntry record) throws IOException {

    // The attribute names and the fields are paired by position in this method. tag takes charset,
    // checkSum takes offset, offset takes length, and length takes rangeSize. Any change to the
    // attribute names has to keep this pairing in mind.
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

      // Only reports whether rangeData is null, as one of two fixed phrases. The bytes of the
      // range are not written by this method.
      attributes.addAttribute("", "tableDataStream", "tableDataStream", "CDATA", new String(Helper
          .limitToXmlChars(record.rangeData == null ? "An invalid stream" : "A stream of bytes")));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void leaveStringTableEntry(int index) throws IOException {
    // Closes the element whatever this visit managed to emit. If startElement had failed with a
    // SAXException, the handler would still receive this end event.
    endTag(index);
  }

  @Override
public void visit(int index, SubBlockRecord record) throws IOException {

    // Unlike the record visits above it, this one writes content as well as attributes: the start
    // tag, then a processing instruction, then the block's bytes, all before leaveSubBlockRecord
    // closes the element.
    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(record.offset));
      // The attribute value is the block's pretty name. The same attribute name, GenericData, is
      // later given as the data of the processing instruction, which links the streamed bytes to
      // this attribute.
      attributes.addAttribute("", "GenericData", "GenericData", "CDATA", new String(Helper
          .limitToXmlChars(record.block.getPrettyName())));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

      // The raw table bytes follow the element as character data
      RandomAccessReader range = record.block.getRangeStream();
      // The reader is moved back to the start of the range so the whole block is streamed,
      // whatever position earlier reads of the same reader left behind.
      range.setPosition(0L);
      // The processing instruction has target ATTRIBUTE and the attribute name as its data. It is
      // sent after startElement and before the bytes, so within the element it comes first and
      // marks what the following character data belongs to.
      contentHandler.processingInstruction("ATTRIBUTE", "GenericData");
      // The bytes land inside the element just opened, because leaveSubBlockRecord has not closed it
      // yet.
      Helper.streamToSax(range, contentHandler);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void leaveSubBlockRecord(int index) throws IOException {
    // Runs after the block's bytes were streamed in visit, so those characters sit inside this
    // element and not after it.
    endTag(index);
  }

  @Override
public void visit(int index, ColorModeMap record) throws IOException {

    // tag comes from the record's tag, while checkSum is filled from version. Offset and length
    // are copied directly, and the SINGTableDataStream attribute only says whether dataRange is
    // null.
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
public void leaveSingTable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, GlyphHeader header) throws IOException {

    // The first five attributes use Helper.getHexString on flags, numGlyphs, indexFormat,
    // stringCount and stringsOffset. The last three use plain String.valueOf on longOffsets,
    // maxLength and repeatCount, so readers of the output see two numeric styles in one element.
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
public void leaveGlyphHeader(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, ConditionalFieldsTable node) throws IOException {

    // glyphID is written in hex from platformId, and nMetaEntry is written in decimal from
    // encodingId. The two offset attributes that follow are optional.
    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(node.streamPosition));
      attributes.addAttribute("", "glyphID", "glyphID", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(node.platformId))));
      attributes.addAttribute("", "nMetaEntry", "nMetaEntry", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(node.encodingId))));
      // hdrOffsetL and hdrOffsetS are tested separately. An element can therefore carry both,
      // either one, or neither, depending on the two flags the parsed node holds.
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
public void leaveConditionalFieldsTable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, ConditionalFieldsRecord stringRecord) throws IOException {

    // labelID and stringLen always appear, from firstValue and secondValue. stringOffsetL and
    // stringOffsetS appear only when hasLong or hasShort is set, so both, one or none may be
    // present.
    try {

      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(stringRecord.offset));
      attributes.addAttribute("", "labelID", "labelID", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(stringRecord.firstValue))));
      attributes.addAttribute("", "stringLen", "stringLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(stringRecord.secondValue))));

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
public void leaveConditionalFieldsRecord(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, IntArrayField strings) throws IOException {

    // The whole values array becomes one attribute through Helper.getString. A large array
    // therefore becomes one long attribute value rather than child elements.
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
public void leaveIntArrayField(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, CmapTable block) throws IOException {

    // A directory-style record. tag, checkSum, offset and length come straight from the same-named
    // fields, and cmapTableDataStream only states whether data is null.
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
public void leaveCmapTable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, ShortPairRecord header) throws IOException {

    // Carries just two numbers: version from firstValue and numberOfEncodingSubtables from
    // secondValue.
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
public void leaveShortPairRecord(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, TableRecord encodingSubtable) throws IOException {

    // platformID comes from majorValue and platformSpecificID from minorValue. The offset
    // attribute is filled from the checksum field.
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
public void leaveTableRecord(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, ByteTable256Header format0) throws IOException {

    // format, length and language come from firstValue, secondValue and thirdValue in that order.
    // The whole byteTable is flattened into a single glyphIndexArray attribute.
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
public void leaveByteTable256Header(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, CmapFormat2Subtable format2) throws IOException {

    // Combines both output styles: scalar fields and the flattened subHeaderKeys array as
    // attributes, then the mapping range streamed as bytes inside the element, as SubBlockRecord
    // does.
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
      // The attribute holds only the mapping's pretty name. The bytes themselves follow as
      // character data after startElement.
      attributes.addAttribute("", "subHeadersandGlyphIndexArray", "subHeadersandGlyphIndexArray", "CDATA", new String(Helper
          .limitToXmlChars(format2.mapping.getPrettyName())));

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

      RandomAccessReader range = format2.mapping.getRangeStream();
      // Rewinds the mapping range before streaming, for the same reason as in visit.
      range.setPosition(0L);
      // The data names the subHeadersandGlyphIndexArray attribute above, which pairs the streamed
      // bytes with that attribute.
      contentHandler.processingInstruction("ATTRIBUTE", "subHeadersandGlyphIndexArray");
      // Helper.streamToSax writes the range to the handler. An IOException from the reader escapes
      // this method, because only SAXException is caught.
      Helper.streamToSax(range, contentHandler);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
public void leaveCmapFormat2Subtable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, CmapSubtable format4) throws IOException {

    // The eight scalar fields are written in decimal, and each of the five arrays is flattened by
    // Helper.getString into its own attribute. AttributesImpl keeps insertion order, so a consumer
    // reading attributes by index sees them in the order of these calls.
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
      // endCode is added before reservedPad and startCode, so the array attributes are not grouped
      // together in the attribute list.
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
public void leaveCmapSubtable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, ShortArrayRecord4 format6) throws IOException {

    try {

      // The attribute names differ from the field names: length takes unitsPerEm, language takes
      // nodeCount, firstCode takes reserved and entryCount takes length. glyphIndexArray is the
      // flattened values array.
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
public void leaveShortArrayRecord4(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, LookupTable fixedValue) throws IOException {

    // formatInteger takes format, formatFractional takes flags, length takes size, language takes
    // checksum, is32 is the flattened lookup array, and nGroups takes trailer.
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
public void leaveLookupTable(int index) throws IOException {
    endTag(index);
  }

  @Override
public void visit(int index, LongTableRecord codepointAndGlyphSequence)
      throws IOException {

    // Emits one group as three decimal attributes, startCharCode, endCharCode and startGlyphCode,
    // taken from firstValue, secondValue and thirdValue.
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

      contentHandler.startElement("", TtfTransform.elementNames[index], TtfTransform.elementNames[index], attributes);

    } catch (SAXException e) {
      e.printStackTrace();
    }
  }


	
	@Override
	public void leaveLongTableRecord(int transform_token) throws java.io.IOException
	{
		// Closes the element opened by visit. It relies on the same transform_token
		// being passed to both calls.
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, ArrayTable value) throws java.io.IOException
	{
		// format takes version, and length, language and startCharCode take firstOffset,
		// secondOffset and thirdOffset. numChars comes from count, and the values array is
		// flattened into glyphs.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "format", "format", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.version))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstOffset))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondOffset))));
			attributes.addAttribute("", "startCharCode", "startCharCode", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.thirdOffset))));
			attributes.addAttribute("", "numChars", "numChars", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.count))));
			attributes.addAttribute("", "glyphs", "glyphs", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveArrayTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, Format12Subtable value) throws java.io.IOException
	{
		// format takes version, length takes dataOffset, language takes dataLength and nGroups
		// takes entryCount. No array is written by this visit.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "format", "format", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.version))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.dataOffset))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.dataLength))));
			attributes.addAttribute("", "nGroups", "nGroups", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.entryCount))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveFormat12Subtable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, TableTagProbe06 value) throws java.io.IOException
	{
		// The same directory-entry layout as the other table records: tag, checksum, offset,
		// length, and a cvtTableDataStream attribute that only states whether data is null.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "cvtTableDataStream", "cvtTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveTableTagProbe06(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, ShortArrayRecord value) throws java.io.IOException
	{
		// The values are rendered with Helper.getHexString, where most other array attributes in
		// this class use Helper.getString.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "controlValues", "controlValues", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveShortArrayRecord(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, PrepTable value) throws java.io.IOException
	{
		// Directory-entry layout again, with prepTableDataStream reporting only whether data is
		// null. No bytes are streamed here.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "prepTableDataStream", "prepTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leavePrepTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, ShortArrayRecord2 value) throws java.io.IOException
	{
		// The _offset attribute is taken from streamStart. The array is rendered in hex like
		// ShortArrayRecord's.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.streamStart));			
			attributes.addAttribute("", "controlValues", "controlValues", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveShortArrayRecord2(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, FontProgramTransform value) throws java.io.IOException
	{
		// checkSum, offset and length are taken from firstValue, secondValue and thirdValue.
		// fpgmTableDataStream tests tableRange for null rather than a field named data.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstValue))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondValue))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.thirdValue))));
			attributes.addAttribute("", "fpgmTableDataStream", "fpgmTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tableRange == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveFontProgramTransform(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, IntArrayRecord value) throws java.io.IOException
	{
		// The same single hex controlValues attribute as the short-array visits, here built from
		// an int array.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "controlValues", "controlValues", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveIntArrayRecord(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, GaspTable value) throws java.io.IOException
	{
		// checkSum is filled from version, while offset and length are copied directly.
		// gaspTableDataStream reports whether data is null.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "gaspTableDataStream", "gaspTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveGaspTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, ShortPairTable value) throws java.io.IOException
	{
		// Uses streamPosition for _offset. version and numRanges come from firstField and
		// countField.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.streamPosition));			
			attributes.addAttribute("", "version", "version", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstField))));
			attributes.addAttribute("", "numRanges", "numRanges", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.countField))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveShortPairTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, UShortPairRecord value) throws java.io.IOException
	{
		// rangeMaxPPEM and rangeGaspBehavior come from firstValue and secondValue. _offset uses
		// streamStart.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.streamStart));			
			attributes.addAttribute("", "rangeMaxPPEM", "rangeMaxPPEM", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstValue))));
			attributes.addAttribute("", "rangeGaspBehavior", "rangeGaspBehavior", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondValue))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveUShortPairRecord(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, SizedRangeTable value) throws java.io.IOException
	{
		// Directory-entry layout for the glyf record. glyfTableDataStream only reports whether
		// data is null, and the glyph data is not written here.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "glyfTableDataStream", "glyfTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveSizedRangeTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, OffsetMarker value) throws java.io.IOException
	{
		// Writes only the position. The element still wraps whatever the caller visits before
		// leaveOffsetMarker, so it acts as a container in the output.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.position));			
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveOffsetMarker(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, GlyphTable value) throws java.io.IOException
	{
		// The present flag is tested twice. The first test decides whether the glyphData attribute
		// exists, and the second decides whether bytes are streamed. When present is false the
		// element carries only _offset and has no content of its own.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			if (value.present) {
				attributes.addAttribute("", "glyphData", "glyphData", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.bytes.getPrettyName())));
			}
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
			// This test comes after startElement because the bytes must arrive inside the element
			// and not before it.
			if (value.present) {
				net.solbero.core.RandomAccessReader in = value.bytes.getRangeStream();
				// Rewinds the glyph byte range so streaming starts at its first byte.
				in.setPosition(0L);
				contentHandler.processingInstruction("ATTRIBUTE", "glyphData");
				net.solbero.core.Helper.streamToSax(in, contentHandler);				
			}
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveGlyphTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, GlyphVariationHeader value) throws java.io.IOException
	{
		// Most fields are written in decimal. endPtsOfCountours is added only when hasExtraCoords
		// is set, instructions is the flattened xyCoordBytes array, and
		// simpleGlyphDescriptionFlags is varFlagArray in hex.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.offset));			
			attributes.addAttribute("", "numberOfContours", "numberOfContours", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.contourCount))));
			attributes.addAttribute("", "xMin", "xMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondValue))));
			attributes.addAttribute("", "yMin", "yMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.yMin))));
			attributes.addAttribute("", "xMax", "xMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.xMax))));
			attributes.addAttribute("", "yMax", "yMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.yMax))));
			// Whether this attribute is added is the only variation in the attribute list, so
			// consumers must handle elements with and without it.
			if (value.hasExtraCoords) {
				attributes.addAttribute("", "endPtsOfCountours", "endPtsOfCountours", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(value.extraCoords))));
			}
			attributes.addAttribute("", "lastEndPtOfContour", "lastEndPtOfContour", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.pointCount))));
			attributes.addAttribute("", "instructionLength", "instructionLength", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flagByteCount))));
			attributes.addAttribute("", "instructions", "instructions", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(value.xyCoordBytes))));
			attributes.addAttribute("", "simpleGlyphDescriptionFlags", "simpleGlyphDescriptionFlags", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.varFlagArray))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveGlyphVariationHeader(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, ConditionalValue value) throws java.io.IOException
	{
		// shortCoord is added when hasByte is set and Coord when hasShort is set. The two tests
		// are independent, so the element can carry both, one or neither.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.offset));			
			if (value.hasByte) {
				attributes.addAttribute("", "shortCoord", "shortCoord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.byteValue))));
			}
			if (value.hasShort) {
				attributes.addAttribute("", "Coord", "Coord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.shortValue))));
			}
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveConditionalValue(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, OptionalValueRecord value) throws java.io.IOException
	{
		// The same attribute logic as the ConditionalValue visit: optional shortCoord from
		// byteValue and optional Coord from shortValue.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.offset));			
			if (value.hasByte) {
				attributes.addAttribute("", "shortCoord", "shortCoord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.byteValue))));
			}
			if (value.hasShort) {
				attributes.addAttribute("", "Coord", "Coord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.shortValue))));
			}
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveOptionalValueRecord(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, ShortFieldsTable value) throws java.io.IOException
	{
		// valueOne to valueFive fill numberOfContours, xMin, yMin, xMax and yMax in that order.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "numberOfContours", "numberOfContours", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueOne))));
			attributes.addAttribute("", "xMin", "xMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueTwo))));
			attributes.addAttribute("", "yMin", "yMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueThree))));
			attributes.addAttribute("", "xMax", "xMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueFour))));
			attributes.addAttribute("", "yMax", "yMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueFive))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void leaveShortFieldsTable(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void visit(int transform_token, PackedBitsTransform value) throws java.io.IOException
	{
		// Each of flag0 to flag10 becomes its own attribute named after a component flag. unused
		// takes packedValue and glyphIndex takes trailingWord, which gives fourteen attributes
		// including _offset.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "ARG_1_AND_2_ARE_WORDS", "ARG_1_AND_2_ARE_WORDS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag0))));
			attributes.addAttribute("", "ARGS_ARE_XY_VALUES", "ARGS_ARE_XY_VALUES", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag1))));
			attributes.addAttribute("", "ROUND_XY_TO_GRID", "ROUND_XY_TO_GRID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag2))));
			attributes.addAttribute("", "WE_HAVE_A_SCALE", "WE_HAVE_A_SCALE", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag3))));
			attributes.addAttribute("", "obsolete", "obsolete", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag4))));
			attributes.addAttribute("", "MORE_COMPONENTS", "MORE_COMPONENTS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag5))));
			attributes.addAttribute("", "WE_HAVE_AN_X_AND_Y_SCALE", "WE_HAVE_AN_X_AND_Y_SCALE", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag6))));
			attributes.addAttribute("", "WE_HAVE_A_TWO_BY_TWO", "WE_HAVE_A_TWO_BY_TWO", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag7))));
			attributes.addAttribute("", "WE_HAVE_INSTRUCTIONS", "WE_HAVE_INSTRUCTIONS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag8))));
			attributes.addAttribute("", "USE_MY_METRICS", "USE_MY_METRICS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag9))));
			attributes.addAttribute("", "OVERLAP_COMPOUND", "OVERLAP_COMPOUND", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag10))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.packedValue))));
			attributes.addAttribute("", "glyphIndex", "glyphIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.trailingWord))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}



	@Override
	public void leavePackedBitsTransform(int glyphNumber) throws IOException {
		// The parameter is named glyphNumber, but it is used only as the index into elementNames,
		// so it must equal the index given to the matching visit.
		endTag(glyphNumber);
	}

	@Override
	public void visit(int componentNbr, BitFlagRecord record) throws IOException {
		// Emits the same attribute names as the PackedBitsTransform visit, taken from flag0 to
		// flag10, bitValue and value, with _offset from streamStart.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.streamStart));
			attributes.addAttribute("", "ARG_1_AND_2_ARE_WORDS", "ARG_1_AND_2_ARE_WORDS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag0))));
			attributes.addAttribute("", "ARGS_ARE_XY_VALUES", "ARGS_ARE_XY_VALUES", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "ROUND_XY_TO_GRID", "ROUND_XY_TO_GRID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "WE_HAVE_A_SCALE", "WE_HAVE_A_SCALE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "obsolete", "obsolete", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "MORE_COMPONENTS", "MORE_COMPONENTS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag5))));
			attributes.addAttribute("", "WE_HAVE_AN_X_AND_Y_SCALE", "WE_HAVE_AN_X_AND_Y_SCALE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag6))));
			attributes.addAttribute("", "WE_HAVE_A_TWO_BY_TWO", "WE_HAVE_A_TWO_BY_TWO", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag7))));
			attributes.addAttribute("", "WE_HAVE_INSTRUCTIONS", "WE_HAVE_INSTRUCTIONS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag8))));
			attributes.addAttribute("", "USE_MY_METRICS", "USE_MY_METRICS", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag9))));
			attributes.addAttribute("", "OVERLAP_COMPOUND", "OVERLAP_COMPOUND", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag10))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitValue))));
			attributes.addAttribute("", "glyphIndex", "glyphIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			contentHandler.startElement("", TtfTransform.elementNames[componentNbr], TtfTransform.elementNames[componentNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveBitFlagRecord(int offsetTableNbr) throws IOException {
		// The parameter name suggests an offset table, but like every leave method this one just
		// closes the element whose name sits at that index.
		endTag(offsetTableNbr);
	}

	@Override
	public void visit(int headTableRecordNbr, HeadTableEntry entry) throws IOException {
		// Directory-entry layout for head. headTableDataStream reports only whether data is null.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "headTableDataStream", "headTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[headTableRecordNbr], TtfTransform.elementNames[headTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveHeadTableEntry(int headTableNbr) throws IOException {
		endTag(headTableNbr);
	}

	@Override
	public void visit(int headTableNbr, HeadTable headTable) throws IOException {
		try {
			attributes.clear();
			// _offset comes from dataStart. From here to the end of this method each head field
			// and each of its flag bits gets its own attribute.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(headTable.dataStart));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.version))));
			attributes.addAttribute("", "fontRevision", "fontRevision", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.fontRevision))));
			// checkSumAdjustment and magicNumber go through Helper.getHexString, unlike the
			// decimal fields around them.
			attributes.addAttribute("", "checkSumAdjustment", "checkSumAdjustment", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(headTable.checkSumAdjustment))));
			attributes.addAttribute("", "magicNumber", "magicNumber", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(headTable.magicNumber))));
			attributes.addAttribute("", "yValue0SpecifiesBaseline", "yValue0SpecifiesBaseline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.yValue0SpecifiesBaseline))));
			attributes.addAttribute("", "xPositionOfLeftMostBlackBitIsLSB", "xPositionOfLeftMostBlackBitIsLSB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.xPositionOfLeftMostBlackBitIsLsb))));
			attributes.addAttribute("", "scaledAndActualPointSizeDiffer", "scaledAndActualPointSizeDiffer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.scaledAndActualPointSizeDiffer))));
			attributes.addAttribute("", "useIntegerScaling", "useIntegerScaling", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.useIntegerScaling))));
			attributes.addAttribute("", "MSTrueTypeScalerFlag", "MSTrueTypeScalerFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.mstrueTypeScalerFlag))));
			attributes.addAttribute("", "verticalBaseline", "verticalBaseline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.verticalBaseline))));
			attributes.addAttribute("", "mustBeZero", "mustBeZero", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.mustBeZero))));
			attributes.addAttribute("", "requiresLayoutArabic", "requiresLayoutArabic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.requiresLayoutArabic))));
			attributes.addAttribute("", "hasMetamorphosisEffects", "hasMetamorphosisEffects", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.hasMetamorphosisEffects))));
			attributes.addAttribute("", "hasStrongRightToLeftGlyphs", "hasStrongRightToLeftGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.hasStrongRightToLeftGlyphs))));
			attributes.addAttribute("", "hasIndicStyleRearrangementEffects", "hasIndicStyleRearrangementEffects", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.hasIndicStyleRearrangementEffects))));
			attributes.addAttribute("", "flagsAdobe", "flagsAdobe", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.flagsAdobe))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.unusedValue))));
			attributes.addAttribute("", "unitsPerEm", "unitsPerEm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.unitsPerEm))));
			// The two timestamps are rendered by Helper.getString in whatever form their fields
			// hold. This method does not convert them to calendar dates.
			attributes.addAttribute("", "timeCreated", "timeCreated", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(headTable.timeCreated))));
			attributes.addAttribute("", "timeModified", "timeModified", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(headTable.timeModified))));
			attributes.addAttribute("", "xMin", "xMin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.xMin))));
			attributes.addAttribute("", "yMin", "yMin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.yMin))));
			attributes.addAttribute("", "xMax", "xMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.xMax))));
			attributes.addAttribute("", "yMax", "yMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.yMax))));
			attributes.addAttribute("", "boldFlag", "boldFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.boldFlag))));
			attributes.addAttribute("", "italicFlag", "italicFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.italicFlag))));
			attributes.addAttribute("", "underlineFlag", "underlineFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.underlineFlag))));
			attributes.addAttribute("", "outlineFlag", "outlineFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.outlineFlag))));
			attributes.addAttribute("", "shadowFlag", "shadowFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.shadowFlag))));
			attributes.addAttribute("", "condensedFlag", "condensedFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.condensedFlag))));
			attributes.addAttribute("", "extendedFlag", "extendedFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.extendedFlag))));
			attributes.addAttribute("", "unusedFontFlag", "unusedFontFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.unusedFontFlag))));
			attributes.addAttribute("", "lowestRecPPEM", "lowestRecPPEM", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.lowestRecPpem))));
			attributes.addAttribute("", "fontDirectionHint", "fontDirectionHint", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.fontDirectionHint))));
			attributes.addAttribute("", "indexToLocFormat", "indexToLocFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.indexToLocFormat))));
			attributes.addAttribute("", "glyphDataFormat", "glyphDataFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headTable.glyphDataFormat))));
			contentHandler.startElement("", TtfTransform.elementNames[headTableNbr], TtfTransform.elementNames[headTableNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveHeadTable(int hheaTableRecordNbr) throws IOException {
		// Despite its parameter name, this closes the head table element and must receive the
		// index its visit used.
		endTag(hheaTableRecordNbr);
	}

	@Override
	public void visit(int hheaTableRecordNbr, TableDirectoryEntry2 entry) throws IOException {
		// _offset comes from startOffset, and hheaTableDataStream tests the table field for null.
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startOffset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "hheaTableDataStream", "hheaTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.table == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[hheaTableRecordNbr], TtfTransform.elementNames[hheaTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveTableDirectoryEntry2(int hmtxTableRecordNbr) throws IOException {
		endTag(hmtxTableRecordNbr);
	}

	@Override
	public void visit(int hheaTableNbr, HeaderEntry headerEntry) throws IOException {
		try {
			attributes.clear();
			// Header metrics are written in decimal. reserved4Words is the flattened metrics
			// array, and numOfLongHorMetrics is filled from flags.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(headerEntry.dataStart));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.version))));
			attributes.addAttribute("", "ascent", "ascent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.ascent))));
			attributes.addAttribute("", "descent", "descent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.descent))));
			attributes.addAttribute("", "lineGap", "lineGap", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.lineGap))));
			attributes.addAttribute("", "advanceWidthMax", "advanceWidthMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.advanceWidthMax))));
			attributes.addAttribute("", "minLeftSideBearing", "minLeftSideBearing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.minLeftSideBearing))));
			attributes.addAttribute("", "minRightSideBearing", "minRightSideBearing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.minRightSideBearing))));
			attributes.addAttribute("", "xMaxExtent", "xMaxExtent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.xMaxExtent))));
			attributes.addAttribute("", "caretSlopeRise", "caretSlopeRise", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.caretSlopeRise))));
			attributes.addAttribute("", "caretOffset", "caretOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.caretOffset))));
			attributes.addAttribute("", "reserved4Words", "reserved4Words", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(headerEntry.metrics))));
			attributes.addAttribute("", "metricDataFormat", "metricDataFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.metricDataFormat))));
			attributes.addAttribute("", "numOfLongHorMetrics", "numOfLongHorMetrics", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(headerEntry.flags))));
			contentHandler.startElement("", TtfTransform.elementNames[hheaTableNbr], TtfTransform.elementNames[hheaTableNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveHeaderEntry(int hmtxTableNbr) throws IOException {
		endTag(hmtxTableNbr);
	}

	@Override
	public void visit(int hmtxTableRecordNbr, HorizontalMetricsTable entry) throws IOException {
		try {
			attributes.clear();
			// checkSum is filled from version, and hmtxTableDataStream reports whether dataRange
			// is null.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "hmtxTableDataStream", "hmtxTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.dataRange == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[hmtxTableRecordNbr], TtfTransform.elementNames[hmtxTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveHorizontalMetricsTable(int position) throws IOException {
		endTag(position);
	}

	@Override
	public void visit(int fsTypeNbr, PositionSaver2 saver) throws IOException {
		try {
			attributes.clear();
			// Writes only the saved position as _offset. Any content comes from visits made before
			// leavePositionSaver2.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(saver.savedPosition));
			contentHandler.startElement("", TtfTransform.elementNames[fsTypeNbr], TtfTransform.elementNames[fsTypeNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leavePositionSaver2(int hmtxMetricNbr) throws IOException {
		endTag(hmtxMetricNbr);
	}

	@Override
	public void visit(int hmtxMetricNbr, TtfHeaderTable header) throws IOException {
		try {
			attributes.clear();
			// advanceWidth takes version and leftSideBearing takes flags. _offset comes from
			// dataPosition.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(header.dataPosition));
			attributes.addAttribute("", "advanceWidth", "advanceWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(header.version))));
			attributes.addAttribute("", "leftSideBearing", "leftSideBearing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(header.flags))));
			contentHandler.startElement("", TtfTransform.elementNames[hmtxMetricNbr], TtfTransform.elementNames[hmtxMetricNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveTtfHeaderTable(int locaTableRecordNbr) throws IOException {
		endTag(locaTableRecordNbr);
	}

	@Override
	public void visit(int locaTableRecordNbr, LocaTable entry) throws IOException {
		try {
			attributes.clear();
			// Directory-entry layout for loca. locaTableDataStream reports whether data is null.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "locaTableDataStream", "locaTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[locaTableRecordNbr], TtfTransform.elementNames[locaTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveLocaTable(int offsetTableNbr) throws IOException {
		endTag(offsetTableNbr);
	}

	@Override
	public void visit(int locaTableNbr, IndexArrays indexTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(indexTable.offset));
			// shortOffsets and longOffsets are each added only when their flag is set, and both
			// are rendered in hex. An element can carry both, one or neither.
			if (indexTable.hasShortValues) {
				attributes.addAttribute("", "shortOffsets", "shortOffsets", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(indexTable.shortValues))));
			}
			if (indexTable.hasLongValues) {
				attributes.addAttribute("", "longOffsets", "longOffsets", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(indexTable.longValues))));
			}
			contentHandler.startElement("", TtfTransform.elementNames[locaTableNbr], TtfTransform.elementNames[locaTableNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveIndexArrays(int maxpTableRecordNbr) throws IOException {
		endTag(maxpTableRecordNbr);
	}

	@Override
	public void visit(int maxpTableRecordNbr, MaxpTable2 entry) throws IOException {
		try {
			attributes.clear();
			// Directory-entry layout for maxp, with maxpTableDataStream reporting whether data is
			// null.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(entry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.length))));
			attributes.addAttribute("", "maxpTableDataStream", "maxpTableDataStream", "CDATA", new String(Helper.limitToXmlChars(entry.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[maxpTableRecordNbr], TtfTransform.elementNames[maxpTableRecordNbr], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void leaveMaxpTable2(int offsetTableNbr) throws IOException {
		endTag(offsetTableNbr);
	}



	@Override
	public void visit(int element, MaxpTable table) throws IOException {
		try {
			attributes.clear();
			// All fields are written in decimal. maxComponentPoints and maxComponentContours take
			// maxCompositePoints and maxCompositeContours.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.offset));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "numGlyphs", "numGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.numGlyphs))));
			attributes.addAttribute("", "maxPoints", "maxPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxPoints))));
			attributes.addAttribute("", "maxContours", "maxContours", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxContours))));
			attributes.addAttribute("", "maxComponentPoints", "maxComponentPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxCompositePoints))));
			attributes.addAttribute("", "maxComponentContours", "maxComponentContours", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxCompositeContours))));
			attributes.addAttribute("", "maxZones", "maxZones", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxZones))));
			attributes.addAttribute("", "maxTwilightPoints", "maxTwilightPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxTwilightPoints))));
			attributes.addAttribute("", "maxStorage", "maxStorage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxStorage))));
			attributes.addAttribute("", "maxFunctionDefs", "maxFunctionDefs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxFunctionDefs))));
			attributes.addAttribute("", "maxInstructionDefs", "maxInstructionDefs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxInstructionDefs))));
			attributes.addAttribute("", "maxStackElements", "maxStackElements", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxStackElements))));
			attributes.addAttribute("", "maxSizeOfInstructions", "maxSizeOfInstructions", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxSizeOfInstructions))));
			attributes.addAttribute("", "maxComponentElements", "maxComponentElements", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxComponentElements))));
			attributes.addAttribute("", "maxComponentDepth", "maxComponentDepth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxComponentDepth))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit. It must receive the same element code so that the
	 * start and end names match.
	 */
	@Override
	public void leaveMaxpTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, NameTable table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(table.tag.toString())));
			// checkSum is filled from version. nameTableDataStream reports whether data is null.
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.length))));
			attributes.addAttribute("", "nameTableDataStream", "nameTableDataStream", "CDATA", new String(Helper.limitToXmlChars(table.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit, using the same element code.
	 */
	@Override
	public void leaveNameTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, NameTableHeader nameTableHeader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameTableHeader.offset));
			attributes.addAttribute("", "format", "format", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameTableHeader.format))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameTableHeader.count))));
			// format and count are decimal, and the offset attribute is nameTableOffset in hex.
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameTableHeader.nameTableOffset))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveNameTableHeader(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, NameRecord nameRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameRecord.recordPosition));
			attributes.addAttribute("", "platformID", "platformID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.platformId))));
			attributes.addAttribute("", "platformSpecificID", "platformSpecificID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.encodingId))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameRecord.languageId))));
			// The nameID attribute holds the string NameIdMapper returns for the numeric id, not
			// the number itself.
			attributes.addAttribute("", "nameID", "nameID", "CDATA", new String(Helper.limitToXmlChars(NameIdMapper.INSTANCE.map(nameRecord.nameId))));
			// length and offset are written in hex, whereas platformID, platformSpecificID and
			// language above them are decimal.
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameRecord.valueLength))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(nameRecord.valueOffset))));
			// The decoded name text is stored as an attribute through value.toString(). It is not
			// written as text content.
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(nameRecord.value.toString())));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveNameRecord(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, PostTable2 table) throws IOException {
		try {
			attributes.clear();
			// checkSum takes version and offset takes tableOffset. postTableDataStream reports
			// whether data is null.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(table.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.tableOffset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.length))));
			attributes.addAttribute("", "postTableDataStream", "postTableDataStream", "CDATA", new String(Helper.limitToXmlChars(table.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leavePostTable2(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, PostTable table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(table.offset));
			// format takes version and italicAngle takes fontRevision. The remaining fields are
			// copied to same-named attributes in decimal.
			attributes.addAttribute("", "format", "format", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.version))));
			attributes.addAttribute("", "italicAngle", "italicAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.fontRevision))));
			attributes.addAttribute("", "underlinePosition", "underlinePosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.underlinePosition))));
			attributes.addAttribute("", "underlineThickness", "underlineThickness", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.underlineThickness))));
			attributes.addAttribute("", "isFixedPitched", "isFixedPitched", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.isFixedPitch))));
			attributes.addAttribute("", "minMemType42", "minMemType42", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.minMemType42))));
			attributes.addAttribute("", "maxMemType42", "maxMemType42", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxMemType42))));
			attributes.addAttribute("", "minMemType1", "minMemType1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.minMemType1))));
			attributes.addAttribute("", "maxMemType1", "maxMemType1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(table.maxMemType1))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leavePostTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, LoopRecord loopRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(loopRecord.offset));
			// A single count attribute, numberOfGlyphs, taken from value.
			attributes.addAttribute("", "numberOfGlyphs", "numberOfGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(loopRecord.value))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveLoopRecord(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, UnsignedShortTable unsignedShortTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(unsignedShortTable.dataPosition));
			// The attribute holds whatever GlyphNameMap returns for the index, in place of the raw
			// number.
			attributes.addAttribute("", "glyphNameIndex", "glyphNameIndex", "CDATA", new String(Helper.limitToXmlChars(GlyphNameMap.INSTANCE.map(unsignedShortTable.value))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveUnsignedShortTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, PascalStringTable nameStringTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(nameStringTable.offset));
			// length and the string's text are both attributes, so the Pascal string appears as
			// attribute data rather than as element content.
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(nameStringTable.length))));
			attributes.addAttribute("", "string", "string", "CDATA", new String(Helper.limitToXmlChars(nameStringTable.value.toString())));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leavePascalStringTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, ByteArrayEntry byteArrayEntry) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(byteArrayEntry.dataStart));
			// numberOfGlyphs takes itemCount, and the values array is flattened into the offset
			// attribute.
			attributes.addAttribute("", "numberOfGlyphs", "numberOfGlyphs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(byteArrayEntry.itemCount))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(byteArrayEntry.values))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveByteArrayEntry(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, UShortArrayTable ushortArrayTable) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ushortArrayTable.startPosition));
			// The whole values array is flattened into a single characterCode attribute.
			attributes.addAttribute("", "characterCode", "characterCode", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ushortArrayTable.values))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveUShortArrayTable(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, TableDirectoryEntry os2TableEntry) throws IOException {
		try {
			attributes.clear();
			// Directory-entry layout for OS/2. os2TableDataStream tests tableReader for null.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(os2TableEntry.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(os2TableEntry.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2TableEntry.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2TableEntry.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2TableEntry.length))));
			attributes.addAttribute("", "os2TableDataStream", "os2TableDataStream", "CDATA", new String(Helper.limitToXmlChars(os2TableEntry.tableReader == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveTableDirectoryEntry(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, Os2Table os2Table) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(os2Table.dataPosition));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.version))));
			attributes.addAttribute("", "xAvgCharWidth", "xAvgCharWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.xAvgCharWidth))));
			attributes.addAttribute("", "usWeightClass", "usWeightClass", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usWeightClass))));
			attributes.addAttribute("", "usWidthClass", "usWidthClass", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usWidthClass))));
			attributes.addAttribute("", "fsType", "fsType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.fsType))));
			attributes.addAttribute("", "ySubscriptXSize", "ySubscriptXSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptXSize))));
			attributes.addAttribute("", "ySubscriptYSize", "ySubscriptYSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptYSize))));
			attributes.addAttribute("", "ySubscriptXOffset", "ySubscriptXOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptXOffset))));
			attributes.addAttribute("", "ySubscriptYOffset", "ySubscriptYOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySubscriptYOffset))));
			attributes.addAttribute("", "ySuperscriptXSize", "ySuperscriptXSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptXSize))));
			attributes.addAttribute("", "ySuperscriptYSize", "ySuperscriptYSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptYSize))));
			attributes.addAttribute("", "ySuperscriptXOffset", "ySuperscriptXOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptXOffset))));
			attributes.addAttribute("", "ySuperscriptYOffset", "ySuperscriptYOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.ySuperscriptYOffset))));
			attributes.addAttribute("", "yStrikeoutSize", "yStrikeoutSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.yStrikeoutSize))));
			attributes.addAttribute("", "yStrikeoutPosition", "yStrikeoutPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.yStrikeoutPosition))));
			attributes.addAttribute("", "sFamilyClass", "sFamilyClass", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.sFamilyClass))));
			// panose, ulCharRange and achVendID are arrays flattened with Helper.getString. The
			// fields around them are single values written in decimal.
			attributes.addAttribute("", "panose", "panose", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(os2Table.panose))));
			attributes.addAttribute("", "ulCharRange", "ulCharRange", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(os2Table.unicodeRangeBits))));
			attributes.addAttribute("", "achVendID", "achVendID", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(os2Table.vendorBits))));
			attributes.addAttribute("", "fsFirstCharIndex", "fsFirstCharIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usFirstCharIndex))));
			attributes.addAttribute("", "fsLastCharIndex", "fsLastCharIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(os2Table.usLastCharIndex))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveOs2Table(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, KernTableTransform kernTableTransform) throws IOException {
		try {
			attributes.clear();
			// Uses tableTag rather than tag. kernTableDataStream reports whether tableData is
			// null.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(kernTableTransform.startPosition));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(kernTableTransform.tableTag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernTableTransform.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernTableTransform.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernTableTransform.length))));
			attributes.addAttribute("", "kernTableDataStream", "kernTableDataStream", "CDATA", new String(Helper.limitToXmlChars(kernTableTransform.tableData == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveKernTableTransform(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, ShortPairTable3 pairField) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pairField.startPosition));
			// version and nTables come from first and second.
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pairField.first))));
			attributes.addAttribute("", "nTables", "nTables", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pairField.second))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveShortPairTable3(int element) throws IOException {
		endTag(element);
	}

	@Override
	public void visit(int element, KernFormatHeader kernFormatHeader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(kernFormatHeader.offset));
			// Only _offset and length are written for this header.
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(kernFormatHeader.length))));
			contentHandler.startElement("", TtfTransform.elementNames[element], TtfTransform.elementNames[element], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visit.
	 */
	@Override
	public void leaveKernFormatHeader(int element) throws IOException {
		endTag(element);
	}



	@Override
	public void visit(int index, KernFormat0Table table)
		throws IOException {
		try {
			this.attributes.clear();
			// The "" + value concatenations in this method give the same text as
			// String.valueOf(value), so the output matches the other visits.
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			// The coverage mask and its three flag fields are separate attributes, with
			// kernUnusedBits holding the remaining bits as parsed.
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernFormatMask)));
			this.attributes.addAttribute(
				"",
				"kernVertical",
				"kernVertical",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernVertical)));
			this.attributes.addAttribute(
				"",
				"kernCrossStream",
				"kernCrossStream",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernCrossStream)));
			this.attributes.addAttribute(
				"",
				"kernVariation",
				"kernVariation",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernVariation)));
			this.attributes.addAttribute(
				"",
				"kernUnusedBits",
				"kernUnusedBits",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernUnusedBits)));
			// nPairs, searchRange, entrySelector and rangeShift follow the coverage attributes, in
			// that order.
			this.attributes.addAttribute(
				"",
				"nPairs",
				"nPairs",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.nPairs)));
			this.attributes.addAttribute(
				"",
				"searchRange",
				"searchRange",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.searchRange)));
			this.attributes.addAttribute(
				"",
				"entrySelector",
				"entrySelector",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.entrySelector)));
			this.attributes.addAttribute(
				"",
				"rangeShift",
				"rangeShift",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.rangeShift)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveKernFormat0Table(int index) throws IOException {
		// Closes the element opened by visit, and must be passed the same index.
		endTag(index);
	}

	@Override
	public void visit(int index, ShortPairSignedRecord pair)
		throws IOException {
		try {
			// Each kerning pair becomes its own element with three decimal attributes, taken from
			// firstValue, secondValue and thirdValue.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(pair.offset));
			this.attributes.addAttribute(
				"",
				"leftGlyphIndex",
				"leftGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.firstValue)));
			this.attributes.addAttribute(
				"",
				"rightGlyphIndex",
				"rightGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.secondValue)));
			this.attributes.addAttribute(
				"",
				"value",
				"value",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.thirdValue)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveShortPairSignedRecord(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, KernFormat1Table table)
		throws IOException {
		try {
			// Scalar fields become attributes. The kernFormat1Data range is then streamed inside
			// the element, after an ATTRIBUTE processing instruction, as the glyph and cmap visits
			// do.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.kernFormatMask)));
			this.attributes.addAttribute(
				"",
				"stateSize",
				"stateSize",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.stateSize)));
			this.attributes.addAttribute(
				"",
				"classTableOffset",
				"classTableOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.classTableOffset)));
			this.attributes.addAttribute(
				"",
				"stateArrayOffset",
				"stateArrayOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.stateArrayOffset)));
			this.attributes.addAttribute(
				"",
				"entryTableOffset",
				"entryTableOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.entryTableOffset)));
			this.attributes.addAttribute(
				"",
				"valueOffset",
				"valueOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.valueOffset)));
			this.attributes.addAttribute(
				"",
				"kernFormat1Data",
				"kernFormat1Data",
				"CDATA",
				new String(Helper.limitToXmlChars(table
						.kernFormat1Data
						.getPrettyName())));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
			RandomAccessReader stream =
				table.kernFormat1Data.getRangeStream();
			// Rewinds the format 1 data range so the bytes are streamed from the beginning.
			stream.setPosition(0L);
			this.contentHandler.processingInstruction(
				"ATTRIBUTE",
				"kernFormat1Data");
			// The bytes land inside the element because leaveKernFormat1Table has not closed it
			// yet.
			Helper.streamToSax(stream, this.contentHandler);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveKernFormat1Table(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, PackedFlags table)
		throws IOException {
		try {
			// Reuses the KernFormat0Table coverage attribute names, taken from header, firstFlag,
			// secondFlag, thirdFlag and code.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.header)));
			this.attributes.addAttribute(
				"",
				"kernVertical",
				"kernVertical",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.firstFlag)));
			this.attributes.addAttribute(
				"",
				"kernCrossStream",
				"kernCrossStream",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.secondFlag)));
			this.attributes.addAttribute(
				"",
				"kernVariation",
				"kernVariation",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.thirdFlag)));
			this.attributes.addAttribute(
				"",
				"kernUnusedBits",
				"kernUnusedBits",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.code)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leavePackedFlags(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, BitFlagsRecord table)
		throws IOException {
		try {
			// The same five coverage attribute names again, filled from format, flagA, flagB,
			// flagC and bitWidth.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.offset));
			this.attributes.addAttribute(
				"",
				"kernFormatMask",
				"kernFormatMask",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.format)));
			this.attributes.addAttribute(
				"",
				"kernVertical",
				"kernVertical",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.flagA)));
			this.attributes.addAttribute(
				"",
				"kernCrossStream",
				"kernCrossStream",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.flagB)));
			this.attributes.addAttribute(
				"",
				"kernVariation",
				"kernVariation",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.flagC)));
			this.attributes.addAttribute(
				"",
				"kernUnusedBits",
				"kernUnusedBits",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.bitWidth)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveBitFlagsRecord(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, BitmapLocationTable entry)
		throws IOException {
		try {
			// _offset comes from recordOffset, and checkSum uses the field's own checkSum
			// spelling. EBLCTableDataStream reports whether dataStream is null.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(entry.recordOffset));
			this.attributes.addAttribute(
				"",
				"tag",
				"tag",
				"CDATA",
				new String(Helper.limitToXmlChars(entry.tag
						.toString())));
			this.attributes.addAttribute(
				"",
				"checkSum",
				"checkSum",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ entry.checkSum)));
			this.attributes.addAttribute(
				"",
				"offset",
				"offset",
				"CDATA",
				new String(Helper.limitToXmlChars("" + entry.offset)));
			this.attributes.addAttribute(
				"",
				"length",
				"length",
				"CDATA",
				new String(Helper.limitToXmlChars("" + entry.length)));
			this.attributes.addAttribute(
				"",
				"EBLCTableDataStream",
				"EBLCTableDataStream",
				"CDATA",
				new String(Helper.limitToXmlChars(entry.dataStream == null
						? "An invalid stream"
						: "A stream of bytes")));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveBitmapLocationTable(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, IndexSubtableOffsets header)
		throws IOException {
		try {
			// version takes firstOffset and numSizes takes secondOffset.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(header.offset));
			this.attributes.addAttribute(
				"",
				"version",
				"version",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.firstOffset)));
			this.attributes.addAttribute(
				"",
				"numSizes",
				"numSizes",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.secondOffset)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveIndexSubtableOffsets(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, BitmapSizeTable sizeTable)
		throws IOException {
		try {
			// Each line-metric field gets its own attribute, the h-prefixed set first and then the
			// v-prefixed set, followed by the glyph range, the ppem values, bitDepth and the flag
			// fields.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(sizeTable.offset));
			this.attributes.addAttribute(
				"",
				"indexSubTableArrayOffset",
				"indexSubTableArrayOffset",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.indexSubTableArrayOffset)));
			this.attributes.addAttribute(
				"",
				"indexTableSize",
				"indexTableSize",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.indexTableSize)));
			this.attributes.addAttribute(
				"",
				"numberOfIndexSubTables",
				"numberOfIndexSubTables",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.numberOfIndexSubTables)));
			this.attributes.addAttribute(
				"",
				"colorRef",
				"colorRef",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.colorRef)));
			this.attributes.addAttribute(
				"",
				"hascender",
				"hascender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hascender)));
			this.attributes.addAttribute(
				"",
				"hdescender",
				"hdescender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hdescender)));
			this.attributes.addAttribute(
				"",
				"hwidthMax",
				"hwidthMax",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hwidthMax)));
			this.attributes.addAttribute(
				"",
				"hcaretSlopeNumerator",
				"hcaretSlopeNumerator",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.hcaretSlopeNumerator)));
			this.attributes.addAttribute(
				"",
				"hcaretSlopeDenominator",
				"hcaretSlopeDenominator",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.hcaretSlopeDenominator)));
			this.attributes.addAttribute(
				"",
				"hcaretOffset",
				"hcaretOffset",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + sizeTable.hcaretOffset)));
			this.attributes.addAttribute(
				"",
				"hminOriginSB",
				"hminOriginSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hminOriginSB)));
			this.attributes.addAttribute(
				"",
				"hminAdvanceSB",
				"hminAdvanceSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hminAdvanceSB)));
			this.attributes.addAttribute(
				"",
				"hmaxBeforeBL",
				"hmaxBeforeBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hmaxBeforeBL)));
			this.attributes.addAttribute(
				"",
				"hminAfterBL",
				"hminAfterBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.hminAfterBL)));
			this.attributes.addAttribute(
				"",
				"hpad",
				"hpad",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.hpad)));
			this.attributes.addAttribute(
				"",
				"vascender",
				"vascender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vascender)));
			this.attributes.addAttribute(
				"",
				"vdescender",
				"vdescender",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vdescender)));
			this.attributes.addAttribute(
				"",
				"vwidthMax",
				"vwidthMax",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vwidthMax)));
			this.attributes
				.addAttribute(
					"",
					"vcaretSlopeNumerator",
					"vcaretSlopeNumerator",
					"CDATA",
					new String(Helper
							.limitToXmlChars(""
									+ sizeTable.vcaretSlopeNumerator)));
			this.attributes.addAttribute(
				"",
				"vcaretSlopeDenominator",
				"vcaretSlopeDenominator",
				"CDATA",
				new String(Helper
						.limitToXmlChars(""
								+ sizeTable.vcaretSlopeDenominator)));
			this.attributes.addAttribute(
				"",
				"vcaretOffset",
				"vcaretOffset",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + sizeTable.vcaretOffset)));
			this.attributes.addAttribute(
				"",
				"vminOriginSB",
				"vminOriginSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vminOriginSB)));
			this.attributes.addAttribute(
				"",
				"vminAdvanceSB",
				"vminAdvanceSB",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vminAdvanceSB)));
			this.attributes.addAttribute(
				"",
				"vmaxBeforeBL",
				"vmaxBeforeBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vmaxBeforeBL)));
			this.attributes.addAttribute(
				"",
				"vminAfterBL",
				"vminAfterBL",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.vminAfterBL)));
			this.attributes.addAttribute(
				"",
				"vpad",
				"vpad",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.vpad)));
			// startGlyphIndex and endGlyphIndex follow the two metric groups, so attribute order
			// here is not the field order of the parsed object.
			this.attributes.addAttribute(
				"",
				"startGlyphIndex",
				"startGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.startGlyphIndex)));
			this.attributes.addAttribute(
				"",
				"endGlyphIndex",
				"endGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.endGlyphIndex)));
			this.attributes.addAttribute(
				"",
				"ppemX",
				"ppemX",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.ppemX)));
			this.attributes.addAttribute(
				"",
				"ppemY",
				"ppemY",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.ppemY)));
			this.attributes.addAttribute(
				"",
				"bitDepth",
				"bitDepth",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.bitDepth)));
			this.attributes.addAttribute(
				"",
				"flgHorizontal",
				"flgHorizontal",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ sizeTable.flgHorizontal)));
			this.attributes.addAttribute(
				"",
				"flgVertical",
				"flgVertical",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + sizeTable.flgVertical)));
			this.attributes.addAttribute(
				"",
				"flgPad",
				"flgPad",
				"CDATA",
				new String(Helper.limitToXmlChars("" + sizeTable.flgPad)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveBitmapSizeTable(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, VariableIndexRecord header)
		throws IOException {
		try {
			// firstGlyphIndex and lastGlyphIndex come from firstGlyph and lastGlyph.
			// additionalOffsetToIndexSubtable takes indexOffset.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(header.streamStart));
			this.attributes.addAttribute(
				"",
				"firstGlyphIndex",
				"firstGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.firstGlyph)));
			this.attributes.addAttribute(
				"",
				"lastGlyphIndex",
				"lastGlyphIndex",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.lastGlyph)));
			this.attributes.addAttribute(
				"",
				"additionalOffsetToIndexSubtable",
				"additionalOffsetToIndexSubtable",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ header.indexOffset)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveVariableIndexRecord(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, ImageFormatSelector table)
		throws IOException {
		try {
			// Writes only the position. The element's children come from visits made before
			// leaveImageFormatSelector.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.position));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveImageFormatSelector(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, LongArrayTransform table)
		throws IOException {
		try {
			// indexFormat, imageFormat and imageDataOffset come from firstWord, secondWord and
			// lastValue. The entries array is flattened into offsetArray.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.startPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.firstWord)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.secondWord)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.lastValue)));
			this.attributes.addAttribute(
				"",
				"offsetArray",
				"offsetArray",
				"CDATA",
				new String(Helper.limitToXmlChars(Helper
						.getString(table.entries))));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveLongArrayTransform(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, PairRecord pair)
		throws IOException {
		try {
			// Four decimal attributes from firstShort, secondShort, firstLong and secondLong.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(pair.startPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.firstShort)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.secondShort)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ pair.firstLong)));
			this.attributes.addAttribute(
				"",
				"imageSize",
				"imageSize",
				"CDATA",
				new String(
					Helper.limitToXmlChars("" + pair.secondLong)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leavePairRecord(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Like visit, the entries are flattened into one offsetArray attribute.
	 */
	@Override
	public void visit(int index, TableWithShortsAndArray table)
		throws IOException {
		try {
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.dataPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.format)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.version)));
			// imageDataOffset is filled from the checksum field, and imageFormat from version.
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars("" + table.checksum)));
			this.attributes.addAttribute(
				"",
				"offsetArray",
				"offsetArray",
				"CDATA",
				new String(Helper.limitToXmlChars(Helper
						.getString(table.entries))));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void leaveTableWithShortsAndArray(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void visit(int index, MetricsTableTransform table)
		throws IOException {
		try {
			// indexFormat takes advanceWidth, imageFormat takes leftSideBearing, imageDataOffset
			// takes checksum and numGlyphs takes extraValue.
			this.attributes.clear();
			this.attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(table.streamPosition));
			this.attributes.addAttribute(
				"",
				"indexFormat",
				"indexFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.advanceWidth)));
			this.attributes.addAttribute(
				"",
				"imageFormat",
				"imageFormat",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.leftSideBearing)));
			this.attributes.addAttribute(
				"",
				"imageDataOffset",
				"imageDataOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.checksum)));
			this.attributes.addAttribute(
				"",
				"numGlyphs",
				"numGlyphs",
				"CDATA",
				new String(Helper.limitToXmlChars(""
						+ table.extraValue)));
			this.contentHandler.startElement(
				"",
				TtfTransform.elementNames[index],
				TtfTransform.elementNames[index],
				this.attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}





    /**
     * terminate the index subtable element
     * @see #visit(int, LoopedRecordHeader)
     */
    @Override
    public void leaveMetricsTableTransform(int tag) throws IOException {
        // Closes the element opened by visit. The same tag must be passed so the SAX
        // start and end events pair up.
        endTag(tag);
    }

    /**
     * start the index subtable element with its offset, formats, image data offset and image size.
     */
    @Override
    public void visit(int tag, LoopedRecordHeader loopedRecord)
                            throws IOException {
        // indexFormat and imageFormat come from majorCount and minorCount. imageDataOffset and
        // imageSize come from valueA and valueB.
        try {
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",       //attType
                                     "0x"+Long.toHexString(loopedRecord.offset));

            attributes.addAttribute( "",
                                     "indexFormat",
                                     "indexFormat",
                                     "CDATA",   //attType
                                     new String(Helper.limitToXmlChars(String.valueOf(loopedRecord.majorCount))));


            attributes.addAttribute("",
                                    "imageFormat",
                                    "imageFormat",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(loopedRecord.minorCount))));

            attributes.addAttribute("",
                                    "imageDataOffset",
                                    "imageDataOffset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(loopedRecord.valueA))));


            attributes.addAttribute("",
                                    "imageSize",
                                    "imageSize",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(loopedRecord.valueB))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * terminate the index code array element
     * @see #visit(int, ShortArrayRecord3)
     */
    @Override
    public void leaveLoopedRecordHeader(int tag) throws IOException {

        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the index code array element with the glyph count and the glyph codes.
     */
    @Override
    public void visit(int tag, ShortArrayRecord3 shortArray)
                            throws IOException {
        // numGlyphs takes count, and values is flattened into glyphCodeArray.
        try {
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(shortArray.offset));

            attributes.addAttribute("",             //uriName
                                    "numGlyphs",    //localName
                                    "numGlyphs",    //qName
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(shortArray.count))));

            attributes.addAttribute("",             //uriName
                                    "glyphCodeArray", //localName
                                    "glyphCodeArray", //qName
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(Helper.getString(shortArray.values))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * terminate the big glyph metrics element
     */
    @Override
    public void leaveShortArrayRecord3(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the big glyph metrics element with the horizontal and vertical metrics.
     */
    @Override
    public void visit(int tag, MixedHeaderRecord bigGlyph)
                            throws IOException {
        // Byte and short fields are interleaved in this list. height and width take byte0 and
        // byte1, the bearings take short0 to short3, and the advances take byte2 and byte3.
        try {
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(bigGlyph.startPosition));

            attributes.addAttribute("",
                                    "height",
                                    "height",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.byte0))));

            attributes.addAttribute("",
                                    "width",
                                    "width",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.byte1))));

            attributes.addAttribute("",
                                    "horiBearingX",
                                    "horiBearingX",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.short0))));

            attributes.addAttribute("",
                                    "horiBearingY",
                                    "horiBearingY",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.short1))));

            attributes.addAttribute("",
                                    "horiAdvance",
                                    "horiAdvance",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.byte2))));

            attributes.addAttribute("",
                                    "vertBearingX",
                                    "vertBearingX",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.short2))));

            attributes.addAttribute("",
                                    "vertBearingY",
                                    "vertBearingY",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.short3))));

            attributes.addAttribute("",
                                    "vertAdvance",
                                    "vertAdvance",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(bigGlyph.byte3))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * terminate the small glyph metrics element
     */
    @Override
    public void leaveMixedHeaderRecord(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the small glyph metrics element with height, width, bearings and advance.
     */
    @Override
    public void visit(int tag, ClassificationRecord smallGlyph)
                            throws IOException {
        // height, width, bearingX, bearingY and advance come from familyType, serifStyle, weight,
        // width and proportion.
        try {
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(smallGlyph.offset));

            attributes.addAttribute("",
                                    "height",
                                    "height",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(smallGlyph.familyType))));

            attributes.addAttribute("",
                                    "width",
                                    "width",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(smallGlyph.serifStyle))));

            attributes.addAttribute("",
                                    "bearingX",
                                    "bearingX",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(smallGlyph.weight))));

            attributes.addAttribute("",
                                    "bearingY",
                                    "bearingY",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(smallGlyph.width))));

            attributes.addAttribute("",
                                    "advance",
                                    "advance",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(smallGlyph.proportion))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * terminate the single glyph offset element
     */
    @Override
    public void leaveClassificationRecord(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the single glyph offset element with the glyph code and its offset.
     */
    @Override
    public void visit(int tag, ShortPairTable2 singleGlyph)
                            throws IOException {
        // glyphCode and offset come from firstShort and secondShort, with _offset from
        // streamStart.
        try {
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(singleGlyph.streamStart));

            attributes.addAttribute("",
                                    "glyphCode",
                                    "glyphCode",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(singleGlyph.firstShort))));

            attributes.addAttribute("",
                                    "offset",
                                    "offset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars( String.valueOf(singleGlyph.secondShort))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveShortPairTable2(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /** for the empty table, just show a position marker */
    @Override
    public void visit(int tag, PositionRestorer posInfo)
                                 throws IOException {
        // Only the saved position is written, so the element is empty unless the caller visits
        // children before leavePositionRestorer.
        try {
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(posInfo.savedPosition));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leavePositionRestorer(int tag) throws IOException {
        // Pairs with visit. The element stays open while the bytes are streamed, so
        // it must be closed after them.
        endTag(tag);
    }

    /**
     * Starts the element for a block of glyph bits, then sends an ATTRIBUTE
     * <code>processingInstruction</code> followed by the bytes of the block.
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void visit(int tag, SizedRangeTransform blockOfBytes)
                            throws IOException {
        // Writes the segment's pretty name as glyphBits, opens the element, then streams the
        // segment's bytes inside it after the processing instruction.
        try {
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.startPosition));

            attributes.addAttribute( "",                                //uriName
                                      "glyphBits",                           //localName
                                      "glyphBits",                           //qName
                                      "CDATA",                                  //attType
                                      new String(
                                         Helper.limitToXmlChars(blockOfBytes.segment.getPrettyName())));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            RandomAccessReader rar = blockOfBytes.segment.getRangeStream();
            // Rewinds the segment so all of its bytes are streamed, whatever an earlier reader
            // left.
            rar.setPosition(0L);

            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            // An IOException while reading the segment propagates and leaves the element open,
            // since leaveSizedRangeTransform is the only place that closes it.
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveSizedRangeTransform(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void visit(int tag, OffsetSkipTable blockOfBytes)
                            throws IOException {
        // Same sequence as the SizedRangeTransform visit: glyphBits attribute, start tag,
        // processing instruction, then the segment's bytes.
        try {
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                    "0x"+Long.toHexString(blockOfBytes.startPosition));

            attributes.addAttribute( "",                                //uriName
                                      "glyphBits",                           //localName
                                      "glyphBits",                           //qName
                                      "CDATA",                                  //attType
                                      new String(
                                         Helper.limitToXmlChars(blockOfBytes.segment.getPrettyName())));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            RandomAccessReader rar = blockOfBytes.segment.getRangeStream();
            rar.setPosition(0L);

            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveOffsetSkipTable(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void visit(int tag, SkippedBlock blockOfBytes)
                            throws IOException {
        // Same glyphBits sequence, but the range comes from the block field and _offset from
        // streamPosition.
        try {
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.streamPosition));

            attributes.addAttribute( "",                                //uriName
                                      "glyphBits",                           //localName
                                      "glyphBits",                           //qName
                                      "CDATA",                                  //attType
                                      new String(
                                         Helper.limitToXmlChars(blockOfBytes.block.getPrettyName())));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            RandomAccessReader rar = blockOfBytes.block.getRangeStream();
            rar.setPosition(0L);

            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveSkippedBlock(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void visit(int tag, SkipTable2 blockOfBytes)
                            throws IOException {
        // Same glyphBits sequence, with the range held in the body field.
        try {
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.startPosition));

            attributes.addAttribute( "",                                //uriName
                                      "glyphBits",                           //localName
                                      "glyphBits",                           //qName
                                      "CDATA",                                  //attType
                                      new String(
                                         Helper.limitToXmlChars(blockOfBytes.body.getPrettyName())));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            RandomAccessReader rar = blockOfBytes.body.getRangeStream();
            rar.setPosition(0L);

            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveSkipTable2(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void visit(int tag, SkipTable blockOfBytes)
                            throws IOException {
        // Same glyphBits sequence, with the range held in the segment field.
        try {
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.startPosition));

            attributes.addAttribute( "",                                //uriName
                                      "glyphBits",                           //localName
                                      "glyphBits",                           //qName
                                      "CDATA",                                  //attType
                                      new String(
                                         Helper.limitToXmlChars(blockOfBytes.segment.getPrettyName())));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            RandomAccessReader rar = blockOfBytes.segment.getRangeStream();
            rar.setPosition(0L);

            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax(rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * terminate the EBDT table record element.
     */
    @Override
    public void leaveSkipTable(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the EBDT table record element with tag, checksum, offset, length and stream state.
     */
    @Override
    public void visit(int tag, BitmapDataTable ebdtTable)
                            throws IOException {
        try {
            // Directory-entry layout for EBDT. checkSum takes version, and EBDTTableDataStream
            // reports whether dataRange is null.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(ebdtTable.startPosition));

            attributes.addAttribute("",
                                    "tag",
                                    "tag",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(ebdtTable.tag.toString())));

            attributes.addAttribute("",
                                    "checkSum",
                                    "checkSum",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebdtTable.version))));

            attributes.addAttribute("",
                                    "offset",
                                    "offset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebdtTable.offset))));

            attributes.addAttribute("",
                                    "length",
                                    "length",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebdtTable.length))));

            attributes.addAttribute("",
                                    "EBDTTableDataStream",
                                    "EBDTTableDataStream",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(
                                                  (ebdtTable.dataRange == null
                                                             ? "An invalid stream"
                                                             : "A stream of bytes"))));


            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveBitmapDataTable(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the glyph bitmap data table element with its version and stream state.
     */
    @Override
    public void visit(int tag,
                                          TableRangeRecord ebdtGlyphBitmapDataTable)
                            throws IOException {
        try {
            // The version attribute is the tag field through String.valueOf. glyphBitmapData only
            // states whether rangeStream is null, and no bytes are streamed.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(ebdtGlyphBitmapDataTable.streamStart));

            attributes.addAttribute("",
                                    "version",
                                    "version",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebdtGlyphBitmapDataTable.tag))));

            attributes.addAttribute("",
                                    "glyphBitmapData",
                                    "glyphBitmapData",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(
                                                  (ebdtGlyphBitmapDataTable.rangeStream == null
                                                             ? "An invalid stream"
                                                             : "A stream of bytes"))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveTableRangeRecord(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    @Override
    public void visit(int tag, LongRangeRecord ebscTable)
                            throws IOException {
        try {
            // tag comes from codepageString and checkSum from firstValue. EBSCTableDataStream
            // reports whether rangeStream is null.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(ebscTable.startPosition));

            attributes.addAttribute("",
                                    "tag",
                                    "tag",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(ebscTable.codepageString.toString())));

            attributes.addAttribute("",
                                    "checkSum",
                                    "checkSum",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebscTable.firstValue))));

            attributes.addAttribute("",
                                    "offset",
                                    "offset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebscTable.offset))));

            attributes.addAttribute("",
                                    "length",
                                    "length",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(ebscTable.length))));

            attributes.addAttribute("",
                                    "EBSCTableDataStream",
                                    "EBSCTableDataStream",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(
                                                  (ebscTable.rangeStream == null
                                                             ? "An invalid stream"
                                                             : "A stream of bytes"))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveLongRangeRecord(int tag) throws IOException {
        // Closes the element started by visit. The same tag must be passed.
        endTag(tag);
    }

    /**
     * start an element that carries only its offset.
     */
    @Override
    public void visit(int tag, PositionSaver mySimplePositionInfo)
                              throws IOException {
        try {
            // Carries only the saved position, so it works as a plain container in the output.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(mySimplePositionInfo.savedPosition));
            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leavePositionSaver(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    @Override
    public void visit(int tag,
                                     DsigTable dsigTable)
                            throws IOException {
        try {
            // Directory-entry layout for DSIG: checkSum takes version and offset takes
            // tableOffset. DSIGTableDataStream reports whether data is null.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(dsigTable.startPosition));

            attributes.addAttribute("",
                                    "tag",
                                    "tag",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(dsigTable.tag.toString())));

            attributes.addAttribute("",
                                    "checkSum",
                                    "checkSum",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigTable.version))));

            attributes.addAttribute("",
                                    "offset",
                                    "offset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigTable.tableOffset))));

            attributes.addAttribute("",
                                    "length",
                                    "length",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigTable.length))));

            attributes.addAttribute("",
                                    "DSIGTableDataStream",
                                    "DSIGTableDataStream",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(
                                                  (dsigTable.data == null
                                                             ? "An invalid stream"
                                                             : "A stream of bytes"))));


            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveDsigTable(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    @Override
    public void visit(int tag, TableEntryRecord dsigHeader)
                              throws IOException {
        try {
            // ulVersion takes value, usNumSigs takes flags and usFlags takes index.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(dsigHeader.offset));

            attributes.addAttribute("",
                                    "ulVersion",
                                    "ulVersion",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigHeader.value))));

            attributes.addAttribute("",
                                    "usNumSigs",
                                    "usNumSigs",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigHeader.flags))));

            attributes.addAttribute("",
                                    "usFlags",
                                    "usFlags",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigHeader.index))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveTableEntryRecord(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the DSIG signature entry element with its format, length and offset.
     */
    @Override
    public void visit(int tag,
                                        DsigSignatureEntry dsigSigEntry)
                                 throws IOException {
        try {
            // ulFormat, ulLength and ulOffset are copied directly from format, length and offset.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(dsigSigEntry.startPosition));

            attributes.addAttribute("",
                                    "ulFormat",
                                    "ulFormat",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigSigEntry.format))));

            attributes.addAttribute("",
                                    "ulLength",
                                    "ulLength",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigSigEntry.length))));

            attributes.addAttribute("",
                                    "ulOffset",
                                    "ulOffset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(dsigSigEntry.offset))));


            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveDsigSignatureEntry(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the element for an unknown table, showing only its offset.
     */
    @Override
    public void visit(int tag, PositionMarker lostTable)
                           throws IOException {
        try {
            // Only streamPosition is written, so nothing else about the table appears in the
            // output.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(lostTable.streamPosition));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leavePositionMarker(int tag) throws IOException {
        // Pairs with visit and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the DSIG signature block element with its reserved fields and signature bytes.
     */
    @Override
    public void visit(int tag,
                                        ByteArrayTable dsigSigBlock)
                                 throws IOException {
        try {
            // usReserved1 and usReserved2 take majorVersion and minorVersion. cbSignature takes
            // entryCount, and bSignature is the flattened entries array.
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(dsigSigBlock.streamPosition));

            attributes.addAttribute("",             //uriName
                                    "usReserved1",    //localName
                                    "usReserved1",    //qName
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(
                                          dsigSigBlock.majorVersion))));

            attributes.addAttribute("",             //uriName
                                    "usReserved2",    //localName
                                    "usReserved2",    //qName
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(
                                          dsigSigBlock.minorVersion))));

            attributes.addAttribute("",             //uriName
                                    "cbSignature",    //localName
                                    "cbSignature",    //qName
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(
                                          dsigSigBlock.entryCount))));

            attributes.addAttribute("",             //uriName
                                    "bSignature",   //localName
                                    "bSignature",   //qName
                                    "CDATA",        //attType
                                    new String(Helper.limitToXmlChars(Helper.getString(
                                          dsigSigBlock.entries))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    /** terminate the GDEF table record element. */
    @Override
    public void leaveByteArrayTable(int tag) throws IOException {
        // Must receive the same tag as the matching visit.
        endTag(tag);
    }

    @Override
    public void visit(int tag, GdefTable gTable)
                              throws IOException {
        try {
            // Directory-entry layout for GDEF: checkSum takes version and offset takes
            // tableOffset. GDEFTableDataStream reports whether data is null.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(gTable.startPosition));

            attributes.addAttribute("",
                                    "tag",
                                    "tag",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(gTable.tag.toString())));

            attributes.addAttribute("",
                                    "checkSum",
                                    "checkSum",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(gTable.version))));

            attributes.addAttribute("",
                                    "offset",
                                    "offset",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(gTable.tableOffset))));

            attributes.addAttribute("",
                                    "length",
                                    "length",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(String.valueOf(gTable.length))));

            attributes.addAttribute("",
                                    "GDEFTableDataStream",
                                    "GDEFTableDataStream",
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(
                                                  (gTable.data == null
                                                             ? "An invalid stream"
                                                             : "A stream of bytes"))));

            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void leaveGdefTable(int tag) throws IOException {
        // Closes the element for the given index. The caller keeps open and close calls paired,
        // since this class does not track which elements are open.
        endTag(tag);
    }





    @Override
    public void visit(int elementNamesIndex,
                  VersionedTableHeader data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // The four offsets after Version come from searchRange, entrySelector, rangeShift and
            // extraA. MarkGlyphSetsDefOffset comes from extraB.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "Version", "Version", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.version))));

            attributes.addAttribute("", "GlyphClassDefOffset", "GlyphClassDefOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.searchRange))));

            attributes.addAttribute("", "AttachListOffset", "AttachListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.entrySelector))));

            attributes.addAttribute("", "LigCaretListOffset", "LigCaretListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.rangeShift))));

            attributes.addAttribute("", "MarkAttachClassDefOffset", "MarkAttachClassDefOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.extraA))));
            // The last offset is added only when hasExtra is set, so the element has five or six
            // attributes besides _offset.
            if (data.hasExtra){

            attributes.addAttribute("", "MarkGlyphSetsDefOffset", "MarkGlyphSetsDefOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.extraB))));
            }

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveVersionedTableHeader(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  PositionTransform data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Writes only the start position. Child structures become nested elements through the
            // caller's visit calls.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leavePositionTransform(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  UShortArrayRecord3 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // ClassFormat takes format and GlyphID takes mode. GlyphCount takes count, and the
            // values array is flattened into ClassValueArray.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "ClassFormat", "ClassFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.format))));

            attributes.addAttribute("", "GlyphID", "GlyphID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.mode))));

            attributes.addAttribute("", "GlyphCount", "GlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "ClassValueArray", "ClassValueArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.values))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveUShortArrayRecord3(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  UShortPairRecord2 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // ClassFormat and ClassRangeCount come from first and second.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "ClassFormat", "ClassFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.first))));

            attributes.addAttribute("", "ClassRangeCount", "ClassRangeCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.second))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveUShortPairRecord2(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ThreeShortRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Start, End and Class come from start, end and classValue.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "Start", "Start", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.start))));

            attributes.addAttribute("", "End", "End", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.end))));

            attributes.addAttribute("", "Class", "Class", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.classValue))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveThreeShortRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  PairEntry data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // CoverageOffset takes firstValue and GlyphCount takes count.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "CoverageOffset", "CoverageOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "GlyphCount", "GlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leavePairEntry(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ShortArrayRecord5 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // PointCount takes count, and the items array is flattened into PointIndexArray.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "PointCount", "PointCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "PointIndexArray", "PointIndexArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.items))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveShortArrayRecord5(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  UShortArrayRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // CoverageOffset, LigGlyphCount and the flattened LigGlyphArray come from firstValue,
            // count and values.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "CoverageOffset", "CoverageOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "LigGlyphCount", "LigGlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "LigGlyphArray", "LigGlyphArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.values))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveUShortArrayRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  OffsetArrayRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // MarkSetTableFormat takes format and MarkSetCount takes count. The offsets array is
            // flattened into CoverageOffsets.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "MarkSetTableFormat", "MarkSetTableFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.format))));

            attributes.addAttribute("", "MarkSetCount", "MarkSetCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "CoverageOffsets", "CoverageOffsets", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.offsets))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveOffsetArrayRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  SubtableSelector data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Position only. Any chosen subtable appears as a nested element through later visits.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.position));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveSubtableSelector(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  UShortArrayRecord2 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // CoverageFormat takes firstValue, GlyphCount takes count, and GlyphArray is the
            // flattened values array.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "CoverageFormat", "CoverageFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "GlyphCount", "GlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "GlyphArray", "GlyphArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.values))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveUShortArrayRecord2(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ShortLoopTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // CoverageFormat and RangeCount come from first and second.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "CoverageFormat", "CoverageFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.first))));

            attributes.addAttribute("", "RangeCount", "RangeCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.second))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveShortLoopTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ShortTripleRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Start, End and StartCoverageIndex come from firstValue, secondValue and thirdValue.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "Start", "Start", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "End", "End", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.secondValue))));

            attributes.addAttribute("", "StartCoverageIndex", "StartCoverageIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.thirdValue))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveShortTripleRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  GposTableTransform data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Directory-entry layout for GPOS using tableTag. GPOSTableDataStream reports whether
            // tableData is null.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            data.tableTag.toString())));

            attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.checksum))));

            attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.offset))));

            attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.length))));

            attributes.addAttribute("", "GPOSTableDataStream", "GPOSTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            data.tableData ==null?"An invalid stream":
                                            "A stream of bytes")));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveGposTableTransform(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ScriptListTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Version is followed by the three list offsets, each copied from its same-named
            // field.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "Version", "Version", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.version))));

            attributes.addAttribute("", "ScriptListOffset", "ScriptListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.scriptListOffset))));

            attributes.addAttribute("", "FeatureListOffset", "FeatureListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.featureListOffset))));

            attributes.addAttribute("", "LookupListOffset", "LookupListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.lookupListOffset))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveScriptListTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  RepeatedUShortTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Only ScriptCount, from scriptCount. The records themselves arrive as separate
            // visits.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "ScriptCount", "ScriptCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.scriptCount))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveRepeatedUShortTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  BaseRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // ScriptTag is the scriptTag array rendered by Helper.getString. ScriptTableOffset
            // takes relativeOffset.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "ScriptTag", "ScriptTag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.scriptTag))));

            attributes.addAttribute("", "ScriptTableOffset", "ScriptTableOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.relativeOffset))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveBaseRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  LangSysCountRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // DefaultLangSysOffset is filled from count and LangSysCount from offset.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "DefaultLangSysOffset", "DefaultLangSysOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "LangSysCount", "LangSysCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.offset))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveLangSysCountRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  PositionMarker2 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Position only, leaving the content to nested visits.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.position));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leavePositionMarker2(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ByteQuadRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // LangSysTag is the bytes array through Helper.getString, and LangSysOffset takes
            // tail.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "LangSysTag", "LangSysTag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.bytes))));

            attributes.addAttribute("", "LangSysOffset", "LangSysOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.tail))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveByteQuadRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  ExtendedShortArrayRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // LookupOrderOffset takes format, ReqFeatureIndex takes flags and FeatureCount takes
            // itemCount. FeatureIndex is the flattened items array.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "LookupOrderOffset", "LookupOrderOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.format))));

            attributes.addAttribute("", "ReqFeatureIndex", "ReqFeatureIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.flags))));

            attributes.addAttribute("", "FeatureCount", "FeatureCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.itemCount))));

            attributes.addAttribute("", "FeatureIndex", "FeatureIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.items))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leaveExtendedShortArrayRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  PositionMark data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Writes the saved position alone.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.savedPosition));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leavePositionMark(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  PositionTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Writes only the start position. Children come from the caller's nested visits.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void leavePositionTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  float data)
            throws java.io.IOException {
        try {
            // The attributes are cleared even though none are added, because the shared object
            // still holds the previous element's attributes and startElement would pass them
            // along.
            attributes.clear();
 
            // The start tag goes out before the value, so the number becomes the element's text
            // content and not an attribute.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            // String.valueOf on a float gives Java's shortest form, so 1.5f becomes "1.5" and
            // 1e10f becomes "1.0E10". NaN is written as "NaN".
            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            // The whole array is sent in one characters call, from index 0 for its full length.
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

    @Override
    public void leaveFloat(int elementNamesIndex)
            throws java.io.IOException {
        // This closes the element opened by visit, so the value text sits between the
        // two tags.
        endTag(elementNamesIndex);
    }

    @Override
    public void visit(int elementNamesIndex,
                  double data)
            throws java.io.IOException {
        try {
            // Works like the float visit, but double text can be longer, for example 0.1 becomes
            // "0.1" and 1.0/3 becomes "0.3333333333333333".
            attributes.clear();
 
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

    @Override
    public void leaveDouble(int elementNamesIndex)
            throws java.io.IOException {
        // Closes the element whose text the double visit wrote.
        endTag(elementNamesIndex);
    }

    @Override
    public void visitB(int elementNamesIndex,
                  double data)
            throws java.io.IOException {
        // Produces exactly the same events as visit for a double. Only the method name differs,
        // and so does its leave partner, leaveDoubleB.
        try {
            attributes.clear();
 
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

    @Override
    public void leaveDoubleB(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void visitC(int elementNamesIndex,
                  double data)
            throws java.io.IOException {
        // Another variant with output identical to visit for a double, closed by leaveDoubleC.
        try {
            attributes.clear();
 
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }



    @Override
    public void leaveDoubleC(int elementCode) throws IOException {
        endTag(elementCode);
    }

    // Each start method opens the element and writes its value; the matching end method closes it.
    @Override
    public void visitD(int elementCode, double value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Same text conversion as the other double variants, so -0.0 becomes "-0.0" and a very
            // large value uses E notation.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveDoubleD(int elementCode) throws IOException {
        // Closes the element that visitD wrote for a double.
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, short value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // A short is signed, so a value stored as 0xFFFF is written as "-1", not "65535".
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveShort(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, int value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // int text is decimal, for example 255 becomes "255" and Integer.MIN_VALUE becomes
            // "-2147483648".
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveInt(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitB(int elementCode, int value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Writes the same text as visit for an int. Only the method and its leaveIntB partner
            // differ.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntB(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, long value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Long text can reach 20 characters, for example "-9223372036854775808".
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveLong(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitB(int elementCode, long value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Identical output to visit for a long, closed by leaveLongB.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveLongB(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, byte value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // A byte is signed in Java, so a stored 0x80 is written as "-128".
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveByte(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitB(int elementCode, short value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Same signed decimal text as visit for a short, paired with leaveShortB.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveShortB(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitC(int elementCode, int value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Third int variant with identical output, paired with leaveIntC.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntC(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitC(int elementCode, long value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Third long variant with identical output, paired with leaveLongC.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveLongC(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // The array becomes one string through Helper.getString and is sent as the element's
            // text content.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntArray(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitB(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Same output as visit for an int array, closed by leaveIntArrayB.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntArrayB(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, long[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // A long array is flattened the same way through Helper.getString.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveLongArray(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitC(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Same flattened text as the other int array visits, closed by leaveIntArrayC.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntArrayC(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitD(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Identical to the other int array variants, paired with leaveIntArrayD.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntArrayD(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitE(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Fifth int array variant with the same output, paired with leaveIntArrayE.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveIntArrayE(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitB(int elementCode, long[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Same flattened long array text as visit, closed by leaveLongArrayB.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveLongArrayB(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, char value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // The single char is wrapped in a one-character String, so 'A' becomes the text "A".
            char[] chars = Helper.limitToXmlChars(new String(new char[]{value}));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveChar(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, EncodedString value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Clearing sets position 0 and limit 1024, so the string writes from the start of
            // charArray.
            charBuffer.clear();
            // The return value says whether more characters are left after this chunk. The loop
            // below keeps fetching until it reports false.
            boolean hasNext = value.getFirstChars(charBuffer);
            // Flipping sets the limit to the number of characters written and the position to 0,
            // so remaining() gives this chunk's length.
            charBuffer.flip();
            // The characters are read from charArray directly, which works only because charBuffer
            // wraps that array. Only the first remaining() characters are passed on, so stale
            // characters from a longer earlier chunk are never sent.
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            // If each call fills the buffer, a 2500-character string arrives as chunks of 1024,
            // 1024 and 452. An empty first chunk still produces one characters call of length 0.
            while (hasNext) {
                charBuffer.clear();
                // Each pass must clear before and flip after the fetch, or the count and the
                // starting index would be off.
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveEncodedString(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitB(int elementCode, EncodedString value) throws IOException {
        try {
            attributes.clear();
            // Same chunked copy through the shared buffer as visit for an EncodedString, closed by
            // leaveEncodedStringB. Because the buffer is shared, one string must be finished
            // before another starts.
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            while (hasNext) {
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveEncodedStringB(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitC(int elementCode, EncodedString value) throws IOException {
        try {
            attributes.clear();
            // Third EncodedString variant with the same chunk loop, paired with
            // leaveEncodedStringC.
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            while (hasNext) {
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveEncodedStringC(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visitD(int elementCode, EncodedString value) throws IOException {
        try {
            attributes.clear();
            // Fourth EncodedString variant, identical in output, paired with leaveEncodedStringD.
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            while (hasNext) {
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveEncodedStringD(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void visit(int elementCode, StreamRange value) throws IOException {
        try {
            attributes.clear();
            // Opens an element with no attributes. The range's bytes then become its content
            // through Helper.streamRangeToSax.
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // The stream position is restored after the range has been written out.
            long position = value.getStream().getPosition();
            // The range is given by its own start position and length, not by the stream's current
            // position. That is why the current position can be saved beforehand and put back
            // afterwards.
            Helper.streamRangeToSax(value.getStream(), value.getPosition(), value.getLength(), contentHandler);
            // Restoring lets other readers of the shared stream go on where they were. If
            // streamRangeToSax throws, this line is skipped and the stream stays where streaming
            // stopped.
            value.getStream().setPosition(position);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leaveStreamRange(int elementCode) throws IOException {
        endTag(elementCode);
    }

    /**
     * Every leave method calls this. It passes an empty namespace URI and the same name for
     * localName and qName, as the start tags do, so the names match when the index matches.
     */
    private void endTag(int elementCode) throws IOException {
        try {
            // An index outside elementNames throws ArrayIndexOutOfBoundsException, which is not
            // caught here because only SAXException is handled.
            contentHandler.endElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode]);
        } catch (SAXException e) {
            // A failed end event is printed and dropped, and the caller continues as if the
            // element had been closed.
            e.printStackTrace();
        }
    }
}
