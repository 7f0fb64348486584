package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
   Implementation of SAXProducingTransform that is used to generate SAX
   events from analyzing PPT/8 format data.
 **/
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {

  /**
   * Every write method emits only a startElement. The matching end method closes the element by
   * passing the same tag to endElement. Starts and ends must nest for the SAX output to be well
   * formed. The shared attributes buffer means one instance serves one thread at a time.
   */
  protected ContentHandler contentHandler;
  /**
   * Reused for every element and cleared before each fill. Reuse is allowed because a SAX
   * ContentHandler may only use the Attributes object during the startElement call.
   */
  protected AttributesImpl attributes = new AttributesImpl();

    @Override
    public void writeRecord(int tag, SlideRecordHandler rec) throws IOException {
      try {
        // Clearing first keeps the previous element's attributes out of this one.
        attributes.clear();
        // The offset skips limitToXmlChars because "0x" plus hex digits are valid XML characters.
        // For example, 4660 gives "0x1234". A negative value gives sixteen hex digits, so -1 gives
        // "0xffffffffffffffff".
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startOffset));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.recVersion))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.recInstance))));
        // recType holds the name PptRecordNames maps the type to, not the raw number.
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.recLength))));
        // The notContainer attribute is present only when isContainer is set. Otherwise the
        // element has no such attribute.
        if (rec.isContainer) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.nextIndex))));
        }
        // tag indexes atomNames for the element name. A tag outside the array throws
        // ArrayIndexOutOfBoundsException, which this catch does not handle. The namespace URI is
        // empty, and the local and qualified names are the same.
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        // A SAXException is printed and not rethrown, so the method returns normally and its
        // caller gets no report of the failure.
        e.printStackTrace();
        }
    }

    @Override
    public void endSlideRecordHandler(int tag) throws IOException {
      // Ends the element opened by writeRecord for the same tag. It must be called after any child
      // elements have been ended.
      endElement(tag);
    }

    /**
     * Maps type, id and extra onto recVersion, recInstance and recType. notContainer is added only
     * when hasBody is set, and it carries step.
     */
    @Override
    public void writeRecord(int tag, Ppt8BlockK rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.extra))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasBody) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8BlockK(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Writes the start of the element and then the embedded Escher data, so the Escher events
     * become children of this element. The element stays open until endEscherStreamRecord is
     * called with the same tag.
     */
    @Override
    public void writeContainer(int tag, EscherStreamRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startOffset));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        // Only records whether rangeStream is null. The stream's content is never written as an
        // attribute.
        attributes.addAttribute("", "escherStream", "escherStream", "CDATA",  new String(Helper.limitToXmlChars((rec.rangeStream == null ? "An invalid stream" : "A stream of bytes"))));
        if (rec.present) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.level))));
        }
        // startElement must come before the Escher output below so the Escher events nest inside
        // this element. If startElement throws, the catch also skips the Escher output.
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
        // the embedded Escher data is written as child elements
        rec.createEscherTransform().toSax(contentHandler);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endEscherStreamRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Same sequence as the EscherStreamRecord overload, using rangeSource and openEscherCursor.
     * The Escher events are children of this element, which endPptBinaryAtom closes later.
     */
    @Override
    public void writeContainer(int tag, PptBinaryAtom rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPosition));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.recordType))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        // Only records whether rangeSource is null, not what it holds.
        attributes.addAttribute("", "escherStream", "escherStream", "CDATA",  new String(Helper.limitToXmlChars((rec.rangeSource == null ? "An invalid stream" : "A stream of bytes"))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.childStep))));
        }
        // Must precede the Escher output below. If it throws, that output is skipped.
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
        // the embedded Escher data is written as child elements
        rec.openEscherCursor().toSax(contentHandler);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPptBinaryAtom(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps kind, index and attribute onto recVersion, recInstance and recType. notContainer is
     * added only when hasBody is set, and it carries step.
     */
    @Override
    public void writeRecord(int tag, Ppt8GroupRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startOffset));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.kind))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.index))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.attribute))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasBody) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8GroupRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps kind, id and flags onto recVersion, recInstance and recType. notContainer is added only
     * when hasData is set, and it carries nextLevel.
     */
    @Override
    public void writeRecord(int tag, Ppt8ReadRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.kind))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasData) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.nextLevel))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8ReadRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps type, count and flags onto recVersion, recInstance and recType. notContainer is added
     * only when hasTail is set, and it carries step.
     */
    @Override
    public void writeRecord(int tag, Ppt8FlaggedChunkD rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.count))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasTail) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8FlaggedChunkD(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Same mapping as the Ppt8FlaggedChunkD overload: type, count and flags. notContainer comes
     * from step when hasTail is set.
     */
    @Override
    public void writeRecord(int tag, Ppt8FlaggedChunkB rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.count))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasTail) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8FlaggedChunkB(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps version, instance and type directly. notContainer is added only when hasChildren is
     * set, and it carries repeatCount.
     */
    @Override
    public void writeRecord(int tag, SequenceContainer rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.repeatCount))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endSequenceContainer(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from startPosition. notContainer is added only when hasChildren is set, and
     * it carries depth.
     */
    @Override
    public void writeRecord(int tag, PictureRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPosition));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.depth))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPictureRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from dataStart, recInstance from value12, recType from tag and recLen from
     * size. notContainer comes from skipCount when hasData is set.
     */
    @Override
    public void writeRecord(int tag, TypedLoopRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.dataStart));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.typeCode))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.value12))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.tag))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.size))));
        if (rec.hasData) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.skipCount))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endTypedLoopRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Same mapping as the Ppt8BlockK overload: type, id, extra and length. notContainer comes from
     * step when hasBody is set.
     */
    @Override
    public void writeRecord(int tag, Ppt8BlockH rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.extra))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasBody) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8BlockH(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from recordStart. notContainer is added only when hasPayload is set, and it
     * carries skipCount.
     */
    @Override
    public void writeRecord(int tag, RepeatingRecord rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.recordStart));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.recType))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasPayload) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.skipCount))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endRepeatingRecord(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * recType is looked up from size while recLen comes from length. notContainer comes from depth
     * when hasChildren is set.
     */
    @Override
    public void writeRecord(int tag, Ppt8RecordEpsilon rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPosition));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.count))));
        // The name lookup uses size, not a type field.
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.size))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasChildren) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.depth))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endPpt8RecordEpsilon(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * Maps type, id and flags onto recVersion, recInstance and recType. notContainer is added only
     * when hasData is set, and it carries depth.
     */
    @Override
    public void writeRecord(int tag, GroupBlock rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.startPos));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.type))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.id))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.flags))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.hasData) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.depth))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endGroupBlock(int tag) throws IOException {
      endElement(tag);
    }

    /**
     * The offset comes from recordStart. notContainer is added only when container is set, and it
     * carries step.
     */
    @Override
    public void writeRecord(int tag, ContainerRecord4 rec) throws IOException {
      try {
        attributes.clear();
        attributes.addAttribute("", "_offset", "_offset", "CDATA",  "0x" + Long.toHexString(rec.recordStart));
        attributes.addAttribute("", "recVersion", "recVersion", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.version))));
        attributes.addAttribute("", "recInstance", "recInstance", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.instance))));
        attributes.addAttribute("", "recType", "recType", "CDATA",  new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rec.type))));
        attributes.addAttribute("", "recLen", "recLen", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.length))));
        if (rec.container) {
        attributes.addAttribute("", "notContainer", "notContainer", "CDATA",  new String(Helper.limitToXmlChars(String.valueOf(rec.step))));
        }
        contentHandler.startElement("", Ppt8Transform.atomNames[tag], Ppt8Transform.atomNames[tag], attributes);
      } catch (SAXException e) {
        e.printStackTrace();
        }
    }

    @Override
    public void endContainerRecord4(int tag) throws IOException {
      endElement(tag);
    }

}
