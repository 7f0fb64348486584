package net.solbero.transform.excel8;

import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Each write…Record method opens one element named Excel8Transform.elementNames[tag] and leaves it
 * open so child content can follow. Only a later writeGenericRecordN call closes it, and nothing
 * in this class tracks which element is open. The caller must therefore issue exactly one close
 * for every open, innermost first, or the SAX event stream is unbalanced.
 */
public class TR_SAXOutput extends Excel8RecordWriter implements SAXProducingTransform {
    /**
     * Must be set before any write call. Every method dereferences it without a null check, and
     * the resulting NullPointerException is not caught.
     */
    protected ContentHandler contentHandler;
    /**
     * One AttributesImpl is shared by every method and cleared at the start of each, so the set
     * built for one element is valid only until the next write call. A handler that needs the
     * attributes later must copy them during startElement.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Writes offset, id, size and the data range's pretty name as attributes, opens the element,
     * then streams the range's raw bytes into it behind an ATTRIBUTE marker. The element is left
     * open for the matching close.
     */
    @Override
    public void writeBlockRecord(final int tag, final BlockRecord record)
            throws java.io.IOException {
        try {
            // Clearing first drops whatever the previous record left in the shared set, so only
            // this record's attributes are emitted.
            attributes.clear();
            // Offsets are "0x" plus lower-case hex with no padding, e.g. position 4660 gives
            // "0x1234". A negative value gives the 16-digit two's-complement form, e.g. -1 gives
            // "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.position));
            // id is rendered by getHexString, while size and the other numeric attributes in this
            // class use String.valueOf and so come out in decimal. Readers of the output must not
            // assume one radix across attributes.
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.rowIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.length))));
            attributes.addAttribute("", "block", "block", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(record.dataRange
                            .getPrettyName())));
            // tag indexes elementNames directly. A tag outside the array throws
            // ArrayIndexOutOfBoundsException, which the SAXException handler does not catch, and
            // the element is then never opened. The same name serves as local and qualified name
            // under an empty namespace URI.
            contentHandler.startElement("", Excel8Transform.elementNames[tag],
                    Excel8Transform.elementNames[tag], attributes);

            final net.solbero.core.RandomAccessReader rangeStream;
            rangeStream = record.dataRange.getRangeStream();
            // Rewinding to 0 makes streamToSax start at the first byte of the range, whatever
            // position the reader was left at.
            rangeStream.setPosition(0);

            // The raw block bytes follow as the content of the "block" attribute
            contentHandler.processingInstruction("ATTRIBUTE", "block");
            // The bytes go out as content of the element opened above, so this must run after
            // startElement. The "block" attribute itself holds only the pretty name, not the
            // bytes.
            net.solbero.core.Helper.streamToSax(rangeStream, contentHandler);
        } catch (SAXException ex) {
            // A SAXException from the handler is printed and swallowed, so the method returns
            // normally and the caller carries on with the next record. Only IOException and
            // runtime exceptions ever reach the caller from these methods.
            ex.printStackTrace();
        }
    }

    /** 
     * Simply closes the open element
     */
    @Override
    public void writeGenericRecord1(int tag) throws java.io.IOException{
    	// Closes by tag alone. The caller must pass the tag of the innermost element still open,
    	// since this class keeps no record of it.
    	endElement(tag);
    }
    
    /**
     * Opens the element with offset and a validity note for the stream, then hands the open
     * handler to the Escher transform for the body. The element is left open.
     */
    @Override
    public void writeEscherStreamRecord(final int tag, final EscherStreamRecord rsr)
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
    public void writeGenericRecord2(int tag) throws java.io.IOException{
    	// Closes by tag alone. The caller must pass the tag of the innermost element still open.
    	endElement(tag);
    }

    /**
     * Same layout as writeBlockRecord, with id taken from record.id and the bytes taken from
     * record.slice.
     */
    @Override
    public void writeStreamBlockRecord(final int tag, final StreamBlockRecord record)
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
    public void writeGenericRecord3(int tag) throws java.io.IOException{
    	// Closes by tag alone. The caller must pass the tag of the innermost element still open.
    	endElement(tag);
    }
    
    /**
     * Same layout as writeBlockRecord, with id taken from record.first and the bytes taken from
     * record.range.
     */
    @Override
    public void writeRangeBlockRecord(final int tag, final RangeBlockRecord record)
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
    public void writeGenericRecord4(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    /** This record is a container for Escher data, which is written out
     * after the element has been opened.
     */    
    @Override
    public void writeEscherContainerRecord(final int tag, final EscherContainerRecord record)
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
    public void writeGenericRecord5(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    
    /**
     * Writes the row and column fields plus the items array, turned into one attribute by
     * Helper.getString. No child content is emitted here, so the element is empty unless the
     * caller writes children before closing it.
     */
    @Override
    public void writeColumnInfoRecord(final int tag, final MulBlankRecord record)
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
    public void writeGenericRecord6(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Header fields only. No child content is written, and the element stays open for the caller
     * to close.
     */
    @Override
	public void writeColumnRecord(final int tag, final CellHeaderRecord record) throws java.io.IOException {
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
    public void writeGenericRecord7(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Emits only the offset and value attributes, with no id or size unlike the block records.
     */
    @Override
    public void writeValueRecord(final int tag, final ValueRecord record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.position));
            attributes.addAttribute("", "value", "value", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.value))));

                    contentHandler.startElement("",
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
    public void writeGenericRecord8(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    /** Singular RK record.
     */
    @Override
    public void writeIxfeRkRecord(final int tag, final IxfeRkRecord record)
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
    public void writeGenericRecord9(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Attributes appear in the output element in the order added here, since AttributesImpl keeps
     * insertion order. Each value passes through limitToXmlChars like every other attribute in
     * this class.
     */
    @Override
	public void writeNameRecord(final int tag, final NameRecord record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.formatIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.length))));
            attributes.addAttribute("", "fHidden", "fHidden", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagLocked))));
            attributes.addAttribute("", "fFunc", "fFunc", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagHidden))));
            attributes.addAttribute("", "fOB", "fOB", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagStyle))));
            attributes.addAttribute("", "fProc", "fProc", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagWrapped))));
            attributes.addAttribute("", "fCalcExp", "fCalcExp", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagBordered))));
            attributes.addAttribute("", "fBuiltin", "fBuiltin", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagShaded))));
            attributes.addAttribute("", "fgrp", "fgrp", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.patternIndex))));
            attributes.addAttribute("", "fBig", "fBig", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.flagItalic))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.borderStyle))));
            attributes.addAttribute("", "chKey", "chKey", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.fontIndex))));
            attributes.addAttribute("", "cch", "cch", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listACount))));
            attributes.addAttribute("", "cce", "cce", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listBCount))));
            attributes.addAttribute("", "ixals", "ixals", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listCCount))));
            attributes.addAttribute("", "itab", "itab", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listDCount))));
            attributes.addAttribute("", "cchCustMenu", "cchCustMenu",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listECount))));
            attributes.addAttribute("", "cchDescription", "cchDescription",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listFCount))));
            attributes.addAttribute("", "cchHelptopic", "cchHelptopic",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listGCount))));
            attributes.addAttribute("", "cchStatustext", "cchStatustext",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.listHCount))));
            // The list arrays become single attribute strings through Helper.getString; their
            // counts are written separately above, not derived from the arrays here.
            attributes.addAttribute("", "rgch", "rgch", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(net.solbero.core.Helper
                                    .getString(record.listA))));
            attributes.addAttribute("", "rgce", "rgce", "CDATA",
                    new String(net.solbero.core.Helper
                            .limitToXmlChars(net.solbero.core.Helper
                                    .getString(record.listB))));
            attributes.addAttribute("", "rgchCustMenu", "rgchCustMenu",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(net.solbero.core.Helper
                                    .getString(record.listC))));
            attributes.addAttribute("", "rgchDescr", "rgchDescr",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(net.solbero.core.Helper
                                    .getString(record.listD))));
            attributes.addAttribute("", "rgchHelptopic", "rgchHelptopic",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(net.solbero.core.Helper
                                    .getString(record.listE))));
            attributes.addAttribute("", "rgchStatustext", "rgchStatustext",
                    "CDATA", new String(net.solbero.core.Helper
                            .limitToXmlChars(net.solbero.core.Helper
                                    .getString(record.listF))));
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
    public void writeGenericRecord10(int tag) throws java.io.IOException{
    	endElement(tag);
    }

    /**
     * Attribute order here is the order they appear in the output, and every value passes through
     * limitToXmlChars as elsewhere in this class.
     */
    @Override
	public void writeLegacyNameRecord(final int tag, final LegacyNameRecord record)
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
    public void writeGenericRecord11(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Carries only its offset. The element exists to enclose whatever the caller writes before the
     * matching close.
     */
    @Override
	public void writeBeginRecord(final int tag, final BeginRecord record)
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
    public void writeGenericRecord12(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * The payload array is turned into a single "rgb" attribute string by Helper.getString, after
     * the usual offset.
     */
    @Override
	public void writeRgbColorRecord(final int tag, final RgbColorRecord record) throws java.io.IOException {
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
    public void writeGenericRecord13(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Header fields and flags only, written as decimal apart from the hex id and offset. No child
     * content is emitted here.
     */
    @Override
	public void writeObjectRecord(final int tag, final ObjectRecord record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.firstValue))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.secondValue))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.thirdValue
                                                                           ))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.fourthValue
                                                                           ))));
            attributes.addAttribute("", "bitreserved1", "bitreserved1",
                    "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.flagOne))));
            attributes.addAttribute("", "fShow", "fShow", "CDATA",
                    new String(net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.flagTwo))));
            attributes.addAttribute("", "bitreserved2", "bitreserved2",
                    "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.index))));
            attributes.addAttribute("", "idObj", "idObj", "CDATA",
                    new String(net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.lastValue))));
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
    public void writeGenericRecord14(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Like writeObjectRecord, plus the cch length and the text as the "author" attribute.
     */
    @Override
	public void writeNoteRecord(final int tag, final NoteRecord record)
            throws java.io.IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"
                    + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper
                            .getHexString(record.firstValue))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(
                    net.solbero.core.Helper
                            .limitToXmlChars(String.valueOf(record.secondValue))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.thirdValue
                                                                           ))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(
                    net.solbero.core.Helper.limitToXmlChars(String.valueOf(record.fourthValue
                                                                           ))));
            attributes.addAttribute("", "cch", "cch", "CDATA",
                    new String(net.solbero.core.Helper.limitToXmlChars(String
                            .valueOf(record.stringLength))));
            // record.text is dereferenced without a guard. A null text throws
            // NullPointerException, which is not caught here, and the element is then never
            // opened.
            attributes.addAttribute("", "author", "author", "CDATA",
                                    new String(net.solbero.core.Helper.limitToXmlChars(record.text.toString())));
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
    public void writeGenericRecord15(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
    
    /**
     * Every value except offset and id is written in decimal through String.valueOf. The element
     * stays open for the caller to close.
     */
    @Override
    public void writeNumberCellRecord(final int tag, final NumberCellRecord record)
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
    public void writeGenericRecord16(int tag) throws java.io.IOException{
    	endElement(tag);
    }
    
}
