package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Each record header becomes one SAX element named by nesting level. Every overload fills the same
 * attribute names from its own record fields.
 */
public class TR_SAXOutput extends PassThroughTransform
                                      implements SAXProducingTransform
{
    
    // protected data
    protected ContentHandler contentHandler;
    /**
     * One instance is reused for every record, so each writeRecord clears it before adding
     * attributes. Without the clear, the previous record's attributes, including a stale
     * notContainer, would be sent again. Because of this reuse, the object cannot be shared
     * between threads. A handler that wants the attributes after startElement returns must copy
     * them.
     */
    protected AttributesImpl attributes = new AttributesImpl();
    
    // Each writeRecord overload opens an element carrying the record header;
    // the single-argument methods close the element again.
    @Override
    public void writeRecord(int level, Ppt8FlagRecord4 ppt8FlagRecord4) throws IOException {
        try
        {
            attributes.clear();
            // The offset is lowercase hex with no padding and skips limitToXmlChars, since it only
            // ever holds 0-9, a-f and the x prefix. For example, a start of 4096 gives "0x1000". A
            // negative start prints as 64-bit two's complement, so -1 gives "0xffffffffffffffff".
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(ppt8FlagRecord4.startPosition));
            // Every overload adds _offset, recVersion, recInstance, recType, recLen and then
            // notContainer, in that order. This is the index order a consumer sees through
            // Attributes. In this overload, recVersion comes from type and recInstance from count.
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.count))));
            // recType holds the text PptRecordNames.instance.map gives for flags, not the raw
            // number.
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ppt8FlagRecord4.flags))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.size))));
            // notContainer is added only when hasChildren is true. For other records the attribute
            // is absent, not empty.
            if(ppt8FlagRecord4.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord4.pushDepth))));
            // The namespace URI is empty and the local and qualified names are the same, so the
            // output has no namespaces. The element name depends only on level, so level must be a
            // valid index into atomNames; otherwise an ArrayIndexOutOfBoundsException escapes the
            // catch. contentHandler must be set before the first call, because a
            // NullPointerException here is not caught either.
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            // A SAXException from the handler is printed and not passed on, so the method returns
            // normally. The caller is not told whether the element was opened. Only IOException is
            // declared.
            e.printStackTrace();
        }
    }
    @Override
    public void writeUnknownRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For RepeatAtom the fields map by their own names: version, instance, recordType, dataLength.
     * notContainer comes from depth when hasChildren is set.
     */
    @Override
    public void writeRecord(int level, RepeatAtom rp) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rp.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rp.recordType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.dataLength))));
            if(rp.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rp.depth))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeFixedRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For RepeatingContainer, recType maps type and recLen is length. notContainer comes from
     * repeatCount when hasChildren is set.
     */
    @Override
    public void writeRecord(int level, RepeatingContainer rc) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rc.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rc.type))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.length))));
            if(rc.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rc.repeatCount))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeContainerRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8RecordGamma, recVersion comes from type, recInstance from count, recType from size
     * and recLen from length. notContainer comes from depth when hasChildren is set.
     */
    @Override
    public void writeRecord(int level, Ppt8RecordGamma rg) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rg.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.count))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rg.size))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.length))));
            if(rg.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rg.depth))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeAtomRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8LineRecord, recVersion comes from recordType and recType from version, instanceId
     * feeds recInstance. notContainer comes from nextStep when hasPayload is set.
     */
    @Override
    public void writeRecord(int level, Ppt8LineRecord lr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(lr.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.recordType))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.instanceId))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(lr.version))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.dataLength))));
            if(lr.hasPayload)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(lr.nextStep))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeListRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8EntryTwo, the offset is streamStart, recVersion comes from kind and recType from
     * code. notContainer comes from step when hasData is set.
     */
    @Override
    public void writeRecord(int level, Ppt8EntryTwo se) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(se.streamStart));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.kind))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.count))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(se.code))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.length))));
            if(se.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(se.step))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeSlideRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8ContainerRecord, recLen is recordLength. notContainer comes from skipCount when
     * hasData is set.
     */
    @Override
    public void writeRecord(int level, Ppt8ContainerRecord cr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cr.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(cr.recordType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.recordLength))));
            if(cr.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cr.skipCount))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeNoteRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For FinalContainer, recType maps recType and the offset is startPos. notContainer comes from
     * step when container is true.
     */
    @Override
    public void writeRecord(int level, FinalContainer fc) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(fc.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(fc.recType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.length))));
            if(fc.container)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fc.step))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeStyleRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For PollRecord, recVersion comes from type, recInstance from index, recType from count and
     * recLen from size. notContainer comes from skipSize when hasData is set.
     */
    @Override
    public void writeRecord(int level, PollRecord pr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(pr.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.index))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pr.count))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.size))));
            if(pr.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.skipSize))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeDocumentRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * Ppt8FlagRecord1 uses the same field mapping as Ppt8FlagRecord4: type, count, flags, size,
     * with pushDepth behind hasChildren.
     */
    @Override
    public void writeRecord(int level, Ppt8FlagRecord1 ppt8FlagRecord1) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(ppt8FlagRecord1.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.count))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(ppt8FlagRecord1.flags))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.size))));
            if(ppt8FlagRecord1.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(ppt8FlagRecord1.pushDepth))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeMasterRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * RetryRecord uses the same field mapping as PollRecord: type, index, count, size, with
     * skipSize behind hasData.
     */
    @Override
    public void writeRecord(int level, RetryRecord rr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rr.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.index))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(rr.count))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.size))));
            if(rr.hasData)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rr.skipSize))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeShapeRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For Ppt8ConditionalLoopBlock, the offset field is named offset, recType comes from size and
     * recLen from length. notContainer comes from step when hasPayload is set.
     */
    @Override
    public void writeRecord(int level, Ppt8ConditionalLoopBlock cb) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cb.offset));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cb.type))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cb.index))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(cb.size))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cb.length))));
            if(cb.hasPayload)
                attributes.addAttribute("","notContainer","notContainer","CDATA", new String(Helper.limitToXmlChars(String.valueOf(cb.step))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeTextRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For LoopContainer, recType maps type. notContainer comes from repeatCount when hasChildren
     * is set.
     */
    @Override
    public void writeRecord(int level, LoopContainer loopContainer) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(loopContainer.startPos));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.version))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(loopContainer.type))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.length))));
            if(loopContainer.hasChildren)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(loopContainer.repeatCount))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeBinaryRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For PptAtomRecord, the offset is dataStart. notContainer comes from readState when isAtom is
     * set.
     */
    @Override
    public void writeRecord(int level, PptAtomRecord pr) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(pr.dataStart));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.recVersion))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.recInstance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pr.recType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.recLength))));
            if(pr.isAtom)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pr.readState))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeHeaderRecord(int level) throws IOException {
        endElement(level);
    }
    /**
     * For PlainRecordAtom, the offset is startPosition and recLen is dataLength. notContainer
     * comes from count when flagged is set.
     */
    @Override
    public void writeRecord(int level, PlainRecordAtom pra) throws IOException {
        try
        {
            attributes.clear();
            attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(pra.startPosition));
            attributes.addAttribute("","recVersion","recVersion","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.recordVersion))));
            attributes.addAttribute("","recInstance","recInstance","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.instance))));
            attributes.addAttribute("","recType","recType","CDATA",new String(Helper.limitToXmlChars(PptRecordNames.instance.map(pra.recordType))));
            attributes.addAttribute("","recLen","recLen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.dataLength))));
            if(pra.flagged)
                attributes.addAttribute("","notContainer","notContainer","CDATA",new String(Helper.limitToXmlChars(String.valueOf(pra.count))));
            contentHandler.startElement("",Ppt8Transform.atomNames[level],Ppt8Transform.atomNames[level],attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void writeMiscRecord(int level) throws IOException {
        endElement(level);
    }
}
