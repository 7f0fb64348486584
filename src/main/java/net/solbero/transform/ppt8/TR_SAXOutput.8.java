package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns each record start/end callback into one SAX element named
 * Ppt8Transform.elementNames[recordType]. Its attributes describe the record header: _offset,
 * recVersion, recInstance, recType, recLen and, for some records, notContainer. Every startRecord
 * overload writes the same attribute names in the same order, so elements look alike whatever
 * record class produced them. A change to the layout has to be made in all overloads together.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform {

    /**
     * Must be set before the first record arrives. A null handler throws NullPointerException from
     * startElement, and the SAXException catches do not cover it, so it reaches the caller.
     */
    protected ContentHandler contentHandler;
    /**
     * One buffer is shared by all overloads and cleared at the start of each, so an instance must
     * not be driven from more than one thread at once. Reusing it relies on the SAX rule that a
     * ContentHandler must not keep the Attributes object after startElement returns. A handler
     * that stored it would see the values of later records.
     */
    protected AttributesImpl attributes         = new AttributesImpl();

    /**
     * Opens the element for a Ppt8BlockL. recordType must be a valid index into
     * Ppt8Transform.elementNames. Otherwise ArrayIndexOutOfBoundsException is thrown once the
     * attributes are built, and it is not caught here. No IOException is raised by this body
     * itself.
     */
    @Override
    public void startRecord(int recordType, Ppt8BlockL record) throws IOException {
        try {
            // Without this clear, attributes from the previous record would carry over and its
            // names would appear twice. That includes notContainer when the previous record set it
            // and this one does not.
            attributes.clear();
            // Offsets are written as lowercase hex with no padding: 4660 gives "0x1234" and 0
            // gives "0x0". A negative value gives sixteen digits, so -1 gives
            // "0xffffffffffffffff". This is the one value not passed through
            // Helper.limitToXmlChars.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.extra))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            // notContainer is only present when hasBody is true. When it is false the element has
            // exactly five attributes, so a reader must treat a missing attribute as that case.
            if(record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }

            // The namespace URI is empty and the local and qualified names are the same, so
            // elements are written without namespaces. The attributes appear in the order they
            // were added above.
            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException se) {
            // The exception is printed and not rethrown. The caller carries on as if the element
            // had been opened and will still make its end call.
            se.printStackTrace();
        }
    }

    /**
     * Passes recordType unchanged to endElement, as every endRecordNN method in this class does.
     * SAX output must close elements in reverse order of the startRecord calls that opened them.
     */
    @Override
    public void endRecord14(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a FlagRecord with the shared layout. The start position comes from
     * startPos, and notContainer is added only when flag is true.
     */
    @Override
    public void startRecord(int recordType, FlagRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.width))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.count))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.dataSize))));
            if(record.flag) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endRecord29(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a PptContainerAtom with the shared layout. The offset comes from
     * startPosition, and notContainer is gated on hasChildren.
     */
    @Override
    public void startRecord(int recordType, PptContainerAtom record) throws IOException {
        try {
            attributes.clear();
            // Same hex form as the other overloads: 255 gives "0xff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        String.valueOf(record.childStep))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord15(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a ShortAtom. recLen comes from dataLength, and notContainer is added
     * only when hasChildren is true.
     */
    @Override
    public void startRecord(int recordType, ShortAtom record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.recordType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord16(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a Ppt8ShapeRecord. This overload keeps each attribute on one line, but
     * the names and their order match the rest. notContainer is gated on hasPayload.
     */
    @Override
    public void startRecord(int recordType, Ppt8ShapeRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.instanceId))));
            attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.version))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataLength))));
            if(record.hasPayload) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nextStep))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord33(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for an ExtTimingContainer. The offset field here is recordStart, and
     * notContainer is added only when hasChildren is true.
     */
    @Override
    public void startRecord(int recordType, ExtTimingContainer record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.recordStart));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                 new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.childOffset))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord32(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a MasterRecord with the shared layout. notContainer is gated on
     * hasChildren.
     */
    @Override
    public void startRecord(int recordType, MasterRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.stepCount))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord17(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a Ppt8BlockJ. It reads the same field names as the Ppt8BlockL
     * overload, and notContainer is gated on hasBody.
     */
    @Override
    public void startRecord(int recordType, Ppt8BlockJ record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.id))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.extra))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord18(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a TimingContainer. It reads the same field names as the
     * ExtTimingContainer overload: recordStart for the offset and hasChildren for notContainer.
     */
    @Override
    public void startRecord(int recordType, TimingContainer record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.recordStart));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                 new String(Helper.limitToXmlChars(
                                                    PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.childOffset))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord19(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for an EscherReadState with the shared layout. notContainer is gated on
     * hasChildren.
     */
    @Override
    public void startRecord(int recordType, EscherReadState record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endRecord31(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a FlaggedRecord. recType is looked up from tag, and notContainer is
     * added only when flagged is true.
     */
    @Override
    public void startRecord(int recordType, FlaggedRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.tag))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.flagged) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.level))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch (SAXException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void endRecord20(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for an AtomRecordHandler. The offset comes from startOffset and recLen
     * from recLength. notContainer is gated on isContainer.
     */
    @Override
    public void startRecord(int recordType, AtomRecordHandler record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startOffset));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                 new String(Helper.limitToXmlChars(
                                                    PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.recLength))));

            // Still absent when isContainer is false, as in the other overloads. The element then
            // ends after recLen.
            if(record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                 new String(Helper.limitToXmlChars(String.valueOf(record.nextIndex))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endRecord21(int recordType) throws IOException {
        endElement(recordType);
    }

    @Override
    public void startRecord(int recordType, BaseWriter record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPos));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recLength))));
            if(record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.nextStep))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endRecord22(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a NotesRecord with the shared layout. notContainer is gated on
     * hasChildren.
     */
    @Override
    public void startRecord(int recordType, NotesRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recVersion))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.recInstance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.recType))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.stepCount))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endRecord23(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a ContainerRecordC. notContainer is added only when isContainer is
     * true.
     */
    @Override
    public void startRecord(int recordType, ContainerRecordC record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startPosition));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.version))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.instance))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.type))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.isContainer) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.childCount))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endRecord24(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a Ppt8SectionRecord. The offset comes from startOffset, and
     * notContainer is gated on hasBody.
     */
    @Override
    public void startRecord(int recordType, Ppt8SectionRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startOffset));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.attribute))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasBody) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                            new String(Helper.limitToXmlChars(String.valueOf(record.step))));
            }

            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void endRecord25(int recordType) throws IOException {
        endElement(recordType);
    }

    /**
     * Opens the element for a SequenceRecord. recType is looked up from recordCount, and
     * notContainer is added only when hasChildren is true.
     */
    @Override
    public void startRecord(int recordType, SequenceRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+Long.toHexString(record.startOffset));
            attributes.addAttribute("", "recVersion", "recVersion", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
            attributes.addAttribute("", "recInstance", "recInstance", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "recType", "recType", "CDATA",
                                                    new String(Helper.limitToXmlChars(
                                                        PptRecordNames.instance.map(record.recordCount))));
            attributes.addAttribute("", "recLen", "recLen", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            if(record.hasChildren) {
                attributes.addAttribute("", "notContainer", "notContainer", "CDATA",
                                                    new String(Helper.limitToXmlChars(String.valueOf(record.skipCount))));
            }

            // As in every overload, an index outside elementNames throws here and is not caught. A
            // SAXException is only printed.
            contentHandler.startElement("", Ppt8Transform.elementNames[recordType], Ppt8Transform.elementNames[recordType], attributes);
        } catch(SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endRecord26(int recordType) throws IOException {
        endElement(recordType);
    }
}
