package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits the PPT8 records as SAX start elements whose attributes hold the record fields.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform
{

	/**
	 * Receives every element built here. It must be set before the first write call, because a
	 * null handler throws a NullPointerException, which the SAXException catches do not intercept.
	 */
	protected ContentHandler contentHandler;

    /**
     * Every write method reuses this one attribute list and clears it first. A handler that keeps
     * this reference after startElement returns will see it refilled by the next record.
     */
    protected AttributesImpl attributes = new AttributesImpl();

/**
 * Writes a scale record as a start element carrying the common header attributes plus numerator
 * and denominator. The element stays open until endScaleRecord is called with the same nameIndex.
 */
@Override
public void writeScaleRecord(int nameIndex, ReferenceRecord theVal)
	throws IOException
{
    // A SAXException from the handler is printed and not rethrown, so the method returns normally
    // and the caller goes on to the next record.
    try
    {
        // Without this clear, the attributes of the previously written record would be emitted
        // again on this element. CDATA is the SAX type string for an attribute with no declared
        // type.
        attributes.clear();
        
        // The offset is written as lowercase hex with a 0x prefix, so 4096 becomes 0x1000.
        // Long.toHexString gives two's complement for negatives, so -1 becomes 0xffffffffffffffff.
        // Hex digits need no filtering, so this value skips limitToXmlChars.
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startOffset));

        // Every other value passes through limitToXmlChars before it reaches the handler, so
        // characters not allowed in XML are kept out of attribute values.
        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.kind))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        // recType holds the label that RecordTypeNames gives for the value, not the raw number.
        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.recordCount))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "numerator", "numerator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra1))));

        attributes.addAttribute("", "denominator", "denominator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra2))));

        
        // The name comes from atomNames and is used as both the local and the qualified name, with
        // an empty namespace URI. An out-of-range nameIndex throws ArrayIndexOutOfBoundsException,
        // which the catch below does not handle.
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    /**
     * Like every end method in this class, this closes the element its write method opened. A
     * different nameIndex here would produce mismatched start and end tags.
     */
    @Override
    public void endScaleRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a typed position record with the common header attributes, followed by type and position.
 */
@Override
public void writeTypedPositionRecord(int nameIndex, ExtendedRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startOffset));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.kind))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.recordCount))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra1))));

        attributes.addAttribute("", "position", "position", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.extra2))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endTypedPositionRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a position record with the common header attributes and a single position attribute.
 */
@Override
public void writePositionRecord(int nameIndex, Ppt8Record theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.position));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.type))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.count))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "position", "position", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.checksum))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endPositionRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a header/footer record: the header attributes, then formatId, one attribute per flag, and
 * the remaining bits as unused.
 */
@Override
public void writeHeaderFooterRecord(int nameIndex, BitFlagsRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.kind))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.width))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.count))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.dataSize))));

        attributes.addAttribute("", "formatId", "formatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.shortValue))));

        attributes.addAttribute("", "date", "date", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagA))));

        attributes.addAttribute("", "todayDate", "todayDate", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagB))));

        attributes.addAttribute("", "userDate", "userDate", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagC))));

        attributes.addAttribute("", "slideNumber", "slideNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagD))));

        attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagE))));

        attributes.addAttribute("", "footer", "footer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagF))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.tenBitValue))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endHeaderFooterRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes an interactive record. The action and jump attributes are labels from their maps, and
 * every other field is written with String.valueOf.
 */
@Override
public void writeInteractiveRecord(int nameIndex, Ppt8Header theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPosition));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.type))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.count))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.flags))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.size))));

        attributes.addAttribute("", "soundRef", "soundRef", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.offset))));

        attributes.addAttribute("", "exHyperlinkId", "exHyperlinkId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        // The action and jump attributes hold names from ActionTypeNames and JumpActionMap rather
        // than raw codes.
        attributes.addAttribute("", "action", "action", "CDATA", new String(Helper.limitToXmlChars(ActionTypeNames.INSTANCE.map(theVal.kind))));

        attributes.addAttribute("", "oleVerb", "oleVerb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        attributes.addAttribute("", "jump", "jump", "CDATA", new String(Helper.limitToXmlChars(JumpActionMap.INSTANCE.map(theVal.extra))));

        attributes.addAttribute("", "animated", "animated", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isCompressed))));

        attributes.addAttribute("", "stopSound", "stopSound", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isEncrypted))));

        attributes.addAttribute("", "customShowRetrun", "customShowRetrun", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isLast))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.code))));

        attributes.addAttribute("", "hyperlinkType", "hyperlinkType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.checksum))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endInteractiveRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a slide id record. The slideId attribute holds the hex text that Helper.getHexString
 * builds from the record's values.
 */
@Override
public void writeSlideIdRecord(int nameIndex, LongArrayRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.version))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.instance))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.recType))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        // Unlike _offset, this hex text still goes through limitToXmlChars and carries no 0x
        // prefix.
        attributes.addAttribute("", "slideId", "slideId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(theVal.values))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endSlideIdRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a slide info record with the slide id in hex, the three follow-master flags and the
 * unused remainder.
 */
@Override
public void writeSlideInfoRecord(int nameIndex, BitPackedRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.index))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.count))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.size))));

        attributes.addAttribute("", "slideId", "slideId", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(theVal.offset))));

        attributes.addAttribute("", "followMasterObjects", "followMasterObjects", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.isFlagged))));

        attributes.addAttribute("", "followMasterScheme", "followMasterScheme", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagB))));

        attributes.addAttribute("", "followMasterBackground", "followMasterBackground", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagC))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.width))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endSlideInfoRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a window flags record: the header attributes, then alwaysOnTop and the unused remainder.
 */
@Override
public void writeWindowFlagsRecord(int nameIndex, ExtendedHeaderBlock theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPos));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.nibble))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.count))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.tag))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "alwaysOnTop", "alwaysOnTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagged))));

        attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endWindowFlagsRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes an index record: the header attributes plus a single index attribute.
 */
@Override
public void writeIndexRecord(int nameIndex, LongRecord theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPosition));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.version))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.instance))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.type))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.longValue))));

        attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endIndexRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a paragraph style record: the header attributes, the four bullet flags and bullet values,
 * then the paragraph margin, spacing, tab and wrap settings.
 */
@Override
public void writeParagraphStyleRecord(int nameIndex, SlideAtom theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.recordStart));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.version))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.instance))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.recType))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "buHasBullet", "buHasBullet", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag1))));

        attributes.addAttribute("", "buHasTypeFace", "buHasTypeFace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag2))));

        attributes.addAttribute("", "buHasColor", "buHasColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag3))));

        attributes.addAttribute("", "buHasSize", "buHasSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flag4))));

        attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.typeByte))));

        attributes.addAttribute("", "buColor", "buColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.headerFlags))));

        attributes.addAttribute("", "buChar", "buChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.shortValue))));

        attributes.addAttribute("", "buSBCTypeface", "buSBCTypeface", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.smallValue1))));

        attributes.addAttribute("", "buDBCTypeface", "buDBCTypeface", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.smallValue2))));

        attributes.addAttribute("", "buSize", "buSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue1))));

        attributes.addAttribute("", "pfLeftMargin", "pfLeftMargin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue2))));

        attributes.addAttribute("", "pfRightMargin", "pfRightMargin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue3))));

        attributes.addAttribute("", "pfIndent", "pfIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue4))));

        // pfAlignment and pfBaseLine go through Ppt8Alignment and NumberingStyleMap and are
        // written as labels. All other paragraph values are written with String.valueOf.
        attributes.addAttribute("", "pfAlignment", "pfAlignment", "CDATA", new String(Helper.limitToXmlChars(Ppt8Alignment.INSTANCE.map(theVal.intValue5))));

        attributes.addAttribute("", "pfLineSpacing", "pfLineSpacing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue6))));

        attributes.addAttribute("", "pfSpaceBefore", "pfSpaceBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue7))));

        attributes.addAttribute("", "pfSpaceAfter", "pfSpaceAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue8))));

        attributes.addAttribute("", "pfTabCount", "pfTabCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.intValue9))));

        attributes.addAttribute("", "pfBaseLine", "pfBaseLine", "CDATA", new String(Helper.limitToXmlChars(NumberingStyleMap.INSTANCE.map(theVal.byteValue1))));

        attributes.addAttribute("", "pfCharWrap", "pfCharWrap", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.byteValue2))));

        attributes.addAttribute("", "pfWordWrap", "pfWordWrap", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.byteValue3))));

        attributes.addAttribute("", "pfOverflow", "pfOverflow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.byteValue4))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endParagraphStyleRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

/**
 * Writes a print options record. printWhat and colorMode are labels from SlideShowTypeNames and
 * ColorModeLabels, and the remaining fields are written with String.valueOf.
 */
@Override
public void writePrintOptionsRecord(int nameIndex, BitfieldHeaderStep theVal)
	throws IOException
{
    try
    {
        attributes.clear();
        
        attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(theVal.startPosition));

        attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.type))));

        attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.count))));

        attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeNames.INSTANCE.map(theVal.id))));

        attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.length))));

        attributes.addAttribute("", "printWhat", "printWhat", "CDATA", new String(Helper.limitToXmlChars(SlideShowTypeNames.INSTANCE.map(theVal.kind))));

        attributes.addAttribute("", "colorMode", "colorMode", "CDATA", new String(Helper.limitToXmlChars(ColorModeLabels.INSTANCE.map(theVal.mode))));

        attributes.addAttribute("", "printHidden", "printHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.level))));

        attributes.addAttribute("", "scaleToFitPaper", "scaleToFitPaper", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.tag))));

        attributes.addAttribute("", "frameSlides", "frameSlides", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(theVal.flagByte))));

        
        contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex],
            Ppt8Transform.atomNames[nameIndex], attributes);
    }
    catch (SAXException e) { e.printStackTrace(); }
}

    @Override
    public void endPrintOptionsRecord(int nameIndex)
		throws IOException
    {
     	endElement(nameIndex);
    }

}
