package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits each record as a SAX element named by Ppt8Transform.atomNames[position], with the record's
 * fields as attributes. Every write* method opens the element and the matching end* method closes
 * it, so nesting in the output follows the order of these calls.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform {

  /**
   * Must be set before the first write* call, since every write* method calls startElement on it
   * without a null check.
   */
  protected ContentHandler contentHandler;
  /**
   * One attributes object is shared by every write* method and refilled for each record. SAX
   * handlers may read an Attributes object only during the startElement call, so reuse is fine for
   * the handler, but this instance must not be driven from more than one thread.
   */
  protected AttributesImpl attributes = new AttributesImpl();

  /**
   * The first five attributes, _offset through recLen, form a common header that most write*
   * methods emit in this same order.
   */
  @Override
  public void writeBinaryRecord(int position, IntArrayRecord rec) throws IOException {
    try {
      // Clearing first is required: without it, attributes from the previous record would pile up
      // on this element.
      attributes.clear();
      // The offset is written as "0x" plus lowercase hex, e.g. 4096 gives "0x1000", and a negative
      // long gives sixteen hex digits, e.g. -1 gives "0xffffffffffffffff". It skips
      // limitToXmlChars because it can only hold "0x" and hex digits.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.kind))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.width))));
      // recType carries the name that PptRecordNames gives for the numeric value, not the number
      // itself.
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.itemCount))));
      attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(rec.values))));
      // The same name serves as local name and qualified name, with an empty namespace URI.
      // position must be a valid index into atomNames. Otherwise an ArrayIndexOutOfBoundsException
      // escapes, because only SAXException is caught.
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      // A SAXException is only printed and the method returns normally, so the caller is not told
      // the element was not opened. IOException is not thrown from this body.
      e.printStackTrace();
    }
  }

  /**
   * Closes the element opened by writeBinaryRecord for the same position.
   */
  @Override
  public void endBinaryRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds position and format attributes after the common header.
   */
  @Override
  public void writeFormatRecord(int position, TableRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.flags))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.code))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.size))));
      attributes.addAttribute("", "position", "position", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extra))));
      attributes.addAttribute("", "format", "format", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getString(rec.table))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endFormatRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Besides the header, writes layout, placeholder, master and notes ids, and the three
   * follow-master flags.
   */
  @Override
  public void writeShapeRecord(int position, ExtendedPropertyAtom rec) throws IOException {
    try {
      attributes.clear();

      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      // geom holds the name SlideLayoutNames gives for the value, not the raw number.
      attributes.addAttribute("", "geom", "geom", "CDATA", new String(
          Helper.limitToXmlChars(SlideLayoutNames.INSTANCE.map(rec.flags))));
      attributes.addAttribute("", "placeHolderId", "placeHolderId", "CDATA", new String(
          Helper.limitToXmlChars(Helper.getString(rec.values))));
      // masterId and notesId go out in hex through Helper.getHexString, unlike most other numeric
      // attributes, which are decimal.
      attributes.addAttribute("", "masterId", "masterId", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.firstTimestamp))));
      attributes.addAttribute("", "notesId", "notesId", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.secondTimestamp))));
      attributes.addAttribute("", "followMasterObjects", "followMasterObjects", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.boolFlagA))));
      attributes.addAttribute("", "followMasterScheme", "followMasterScheme", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.boolFlagB))));
      attributes.addAttribute("", "followMasterBackground", "followMasterBackground", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.boolFlagC))));
      attributes.addAttribute("", "unused", "unused", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.shapeId))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);

    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endShapeRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds one position attribute after the common header.
   */
  @Override
  public void writePositionRecord(int position, TwoIntAtom rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.recLength))));
      attributes.addAttribute("", "position", "position", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extraInt))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endPositionRecord2(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds reference, flags, text count, slide id in hex, and a reserved value after the header.
   */
  @Override
  public void writeReferenceRecord(int position, OleInfoRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.shapeId))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.dataLength))));
      attributes.addAttribute("", "psrReference", "psrReference", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value1))));
      attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value2))));
      attributes.addAttribute("", "numberTexts", "numberTexts", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value3))));
      attributes.addAttribute("", "slideId", "slideId", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.value4))));
      attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value5))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position], Ppt8Transform.atomNames[position],
          attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endReferenceRecord2(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds three guide and snap flags after the common header.
   */
  @Override
  public void writeGuidesRecord(int position, TimingTrailerAtom rec) throws IOException {
    try {
      attributes.clear();
      // The offset comes from recordStart here rather than startPos.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.recordStart));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "showGuides", "showGuides", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flagA))));
      attributes.addAttribute("", "snapToGrid", "snapToGrid", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flagB))));
      attributes.addAttribute("", "snapToShape", "snapToShape", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flagC))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endGuidesRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds a single objectIdSeed attribute after the common header.
   */
  @Override
  public void writeSeedRecord(int position, PackedHeaderAtom rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "objectIdSeed", "objectIdSeed", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endSeedRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds olePsrRef, flags and an unknown value after the common header.
   */
  @Override
  public void writeOleRecord(int position, PropertyRecordAtom rec) throws IOException {
    try {
      attributes.clear();
      attributes
          .addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startOffset));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "olePsrRef", "olePsrRef", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value))));
      attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.identifier))));
      attributes.addAttribute("", "unknown", "unknown", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.reserved))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endOleRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Writes the largest attribute set: pen color, restart time, slide range, named show, eight
   * boolean flags and a trailing value.
   */
  @Override
  public void writeShowRecord(int position, TextBlockRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "penColor", "penColor", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extra))));
      attributes.addAttribute("", "restartTime", "restartTime", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.reserved))));
      attributes.addAttribute("", "startSlide", "startSlide", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.shortA))));
      attributes.addAttribute("", "endSlide", "endSlide", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.shortB))));
      // rec.text must be non-null: toString is called on it directly, and the resulting
      // NullPointerException would not be caught here.
      attributes.addAttribute("", "namedShow", "namedShow", "CDATA", new String(Helper
          .limitToXmlChars(rec.text.toString())));
      // The eight flag attributes take flag0 through flag7 in order. Reordering either list
      // changes which name each value is reported under.
      attributes.addAttribute("", "autoAdvance", "autoAdvance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag0))));
      attributes.addAttribute("", "skipBuilds", "skipBuilds", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag1))));
      attributes.addAttribute("", "useSlideRange", "useSlideRange", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag2))));
      attributes.addAttribute("", "useNamedShow", "useNamedShow", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag3))));
      attributes.addAttribute("", "browseModeOn", "browseModeOn", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag4))));
      attributes.addAttribute("", "kioskModeOn", "kioskModeOn", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag5))));
      attributes.addAttribute("", "loopContinously", "loopContinously", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag6))));
      attributes.addAttribute("", "showScrollbar", "showScrollbar", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.flag7))));
      attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.trailer))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endShowRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Same layout and placeholder attributes as writeShapeRecord, without the id and flag
   * attributes.
   */
  @Override
  public void writeGeometryRecord(int position, IntArrayBlock rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.id))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.length))));
      attributes.addAttribute("", "geom", "geom", "CDATA", new String(
          Helper.limitToXmlChars(SlideLayoutNames.INSTANCE.map(rec.extra))));
      attributes.addAttribute("", "placeHolderId", "placeHolderId", "CDATA", new String(
          Helper.limitToXmlChars(Helper.getString(rec.values))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endGeometryRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Adds slide time and sound reference in decimal and two build-flag values in hex.
   */
  @Override
  public void writeTimingRecord(int position, FixedHeaderRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.kind))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(
          Helper.limitToXmlChars(String.valueOf(rec.width))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.dataSize))));
      attributes.addAttribute("", "slideTime", "slideTime", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extraA))));
      attributes.addAttribute("", "soundRef", "soundRef", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.extraB))));
      attributes.addAttribute("", "buildFlags1", "buildFlags1", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.extraC))));
      attributes.addAttribute("", "buildFlags2", "buildFlags2", "CDATA", new String(Helper
          .limitToXmlChars(Helper.getHexString(rec.extraD))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endTimingRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Emits only the common header.
   */
  @Override
  public void writeHeaderRecord(int position, Ppt8Group rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.count))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper
          .limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.size))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endHeaderRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Carries only _offset. Nothing else from the record reaches the output.
   */
  @Override
  public void writeOffsetRecord(int position, StreamPositionRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rec.startPos));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endOffsetRecord(int position) throws IOException {
    endElement(position);
  }

  /**
   * Carries _offset and a single charCount attribute, without the common header.
   */
  @Override
  public void writeCharCountRecord(int position, IntRecord rec) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
          + Long.toHexString(rec.startPosition));
      attributes.addAttribute("", "charCount", "charCount", "CDATA", new String(Helper
          .limitToXmlChars(String.valueOf(rec.value))));
      contentHandler.startElement("", Ppt8Transform.atomNames[position],
          Ppt8Transform.atomNames[position], attributes);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void endCharCountRecord(int position) throws IOException {
    endElement(position);
  }

}
