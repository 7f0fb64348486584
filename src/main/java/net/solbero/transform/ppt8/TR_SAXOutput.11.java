package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits each PowerPoint record as a SAX element: writeRecord opens it with the record header as
 * attributes, and the matching endRecord call closes it.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform
{
  /**
   * Must be set before the first writeRecord call. Every writeRecord dereferences it without a
   * check, so a null handler throws NullPointerException.
   */
  protected ContentHandler contentHandler;
  /**
   * One attribute list is reused for every record. SAX handlers may only read the Attributes
   * passed to startElement during that call, because the next record overwrites this object.
   */
  protected AttributesImpl attributes = new AttributesImpl();

  /**
   * Opens the element for a GroupRecord. The element name is atomNames[i], so i must be a valid
   * index into that array. An out-of-range i throws ArrayIndexOutOfBoundsException, and only
   * SAXException is caught here.
   */
  @Override
  public void writeRecord(int i, GroupRecord o) throws IOException {
    try {
      // Clearing comes first because the list is shared. Without it, attributes from the previous
      // record, including an optional notContainer, would carry over onto this element.
      attributes.clear();
      // The offset is written as hex with a 0x prefix, for example 4660 becomes "0x1234". A
      // negative value prints as its two's-complement form, so -1 becomes "0xffffffffffffffff".
      // This text holds only "0x" and hex digits, so it skips limitToXmlChars.
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      // recType carries the text that PptRecordNames.instance.map returns for the value, not the
      // number itself. It still passes through limitToXmlChars like the other values.
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      // notContainer is added only when the flag is true. Readers of the output must treat a
      // missing attribute as the flag being false.
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.shortValue))));
      // The namespace URI is empty, and the local and qualified names are both atomNames[i].
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  /**
   * Closes the element opened by the GroupRecord writeRecord with the same i. Open and close calls
   * must nest for the SAX stream to stay well formed.
   */
  @Override
  public void endRecordA(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same attribute layout as the GroupRecord overload. Here recVersion comes from kind,
   * recInstance from id, recType from flags, and notContainer from nextLevel.
   */
  @Override
  public void writeRecord(int i, Ppt8WriteRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.kind))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.id))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.nextLevel))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  /**
   * Pairs with the Ppt8WriteRecord overload and must receive the same i.
   */
  @Override
  public void endRecordB(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same layout. The optional notContainer depends on hasChildren and carries nextStep.
   */
  @Override
  public void writeRecord(int i, ContainerFlagAtom o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.nextStep))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordC(int i) throws IOException {
    endElement(i);
  }
  /**
   * The offset comes from recordStart here. notContainer depends on hasChildren and carries
   * childOffset.
   */
  @Override
  public void writeRecord(int i, AnimationContainer o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.recordStart));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childOffset))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordD(int i) throws IOException {
    endElement(i);
  }
  /**
   * The header values come from fields named recVersion, recInstance and recType. notContainer
   * carries stepCount.
   */
  @Override
  public void writeRecord(int i, HandoutRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recVersion))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recInstance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.stepCount))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordE(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from flags, recInstance from code, recType from count, and recLen from size.
   * notContainer depends on hasData and carries level.
   */
  @Override
  public void writeRecord(int i, ShapeRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.flags))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.code))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.size))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.level))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordF(int i) throws IOException {
    endElement(i);
  }
  /**
   * The offset comes from startOffset and the length from recLength. notContainer depends on
   * isContainer and carries nextIndex.
   */
  @Override
  public void writeRecord(int i, ContainerRecordHandler o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startOffset));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recVersion))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recInstance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.recLength))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.nextIndex))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordG(int i) throws IOException {
    endElement(i);
  }
  /**
   * recType is mapped from recordType. notContainer depends on isContainer and carries childStep.
   */
  @Override
  public void writeRecord(int i, ContainerRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recordType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childStep))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordH(int i) throws IOException {
    endElement(i);
  }
  /**
   * notContainer depends on isContainer and carries childCount.
   */
  @Override
  public void writeRecord(int i, ContainerRecordD o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childCount))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordI(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from type, recInstance from id, and recType from flags. notContainer depends
   * on hasData and carries depth.
   */
  @Override
  public void writeRecord(int i, ChunkBlock o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.id))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.depth))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordJ2(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same layout as the ContainerRecordD overload, down to the fields used.
   */
  @Override
  public void writeRecord(int i, ContainerRecordA o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.isContainer)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.childCount))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordK2(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from type, recInstance from count, and recType from flags. notContainer
   * depends on hasTail and carries step.
   */
  @Override
  public void writeRecord(int i, Ppt8FlaggedChunkC o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.count))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.flags))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasTail)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordL2(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same field mapping as the ShapeRecord overload.
   */
  @Override
  public void writeRecord(int i, LoopRecord o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.flags))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.code))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.count))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.size))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.level))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordM2(int i) throws IOException {
    endElement(i);
  }
  /**
   * notContainer depends on the container field and carries step.
   */
  @Override
  public void writeRecord(int i, RepeatContainer o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.container)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordN2(int i) throws IOException {
    endElement(i);
  }
  /**
   * Same layout and fields as the RepeatContainer overload.
   */
  @Override
  public void writeRecord(int i, AltContainer o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPos));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.recType))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.container)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordO2(int i) throws IOException {
    endElement(i);
  }
  /**
   * notContainer depends on hasData and carries step.
   */
  @Override
  public void writeRecord(int i, ConditionalRecordAtom o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.version))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.instance))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.type))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasData)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.step))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
  @Override
  public void endRecordP2(int i) throws IOException {
    endElement(i);
  }
  /**
   * recVersion comes from type, recInstance from count, and recType from size. notContainer
   * depends on hasChildren and carries depth.
   */
  @Override
  public void writeRecord(int i, Ppt8RecordAlpha o) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(o.startPosition));
      attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.type))));
      attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.count))));
      attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(o.size))));
      attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.length))));
      if (o.hasChildren)
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(o.depth))));
      contentHandler.startElement("", Ppt8Transform.atomNames[i],
          Ppt8Transform.atomNames[i], attributes);
    } catch (SAXException e) {
      e.printStackTrace();
    }
  }
}
