/*
 * Turns a visitor walk over parsed records into SAX events on a ContentHandler. Each visitNodeN
 * call opens an element named recordNames[id], with attributes copied from fields of the record it
 * is given. Each leaf visit opens an element and writes its value as character data. Every endX
 * call closes the element of the same name through the private endElement helper, so anything
 * visited between a visit and its matching end becomes nested content. All calls share the handler
 * set by setSink, one reused AttributesImpl and a 1024-char buffer, so setSink must come first and
 * calls on one instance must not overlap.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import static net.solbero.core.Helper.getHexString;
import static net.solbero.core.Helper.getString;
import static net.solbero.core.Helper.limitToXmlChars;
import static net.solbero.transform.excelbin12.Excelbin12Transform.recordNames;

/**
 * The constructor only hands the parent to DefaultVisitor; all behaviour lives in the overridden
 * visit and end callbacks. Every SAXException from the handler is caught in the method that
 * triggered it, printed and not rethrown, so no SAXException ever reaches the code driving the
 * walk and the traversal keeps going.
 */
public class TR_SAXOutput extends DefaultVisitor implements SAXProducingTransform {

    /**
     * Target of every event. It stays null until setSink runs, so any visit or end call made
     * before that throws NullPointerException at its first handler call; that exception is not
     * caught here.
     */
    protected ContentHandler handler;
    /**
     * One attribute list reused for every start tag. Each visit clears it before adding entries,
     * so fields of the previous record never appear on the next tag. Under the SAX contract an
     * Attributes object is only valid during the startElement call. This instance is refilled on
     * the next visit, so a handler that needs attributes later must copy them.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Backing array for streamed text. Its 1024-char size caps how many characters one
     * getFirstChars or getNextChars call can deliver, and so caps the length of each characters
     * event sent by the visitStream methods.
     */
    protected char[] buffer = new char[1024];
    /**
     * CharBuffer.wrap shares the array rather than copying it, so chars the stream puts into
     * charBuffer land directly in buffer, which is then passed to the handler. The clear and flip
     * calls on this view are what record how many chars a fill produced, read back as remaining().
     */
    protected CharBuffer charBuffer = CharBuffer.wrap(buffer);

    /**
     * No handler is set here, so setSink must run before the walk starts.
     */
    public TR_SAXOutput(ParentedTransform parent){
        super(parent);
    }
    
    /**
     * Swaps the sink for all later events. If it is changed between a visit and its matching end,
     * the new handler receives an endElement for a start it never saw, so set it once before the
     * first visit.
     */
    @Override
    public void setSink(ContentHandler h){
        handler = h;
    }

    /**
     * The start tag carries only _offset, built as "0x" plus Long.toHexString of savedPosition;
     * for example 4096 gives "0x1000" and 0 gives "0x0". Long.toHexString prints a negative long
     * as its 64-bit two's-complement digits, so -1 would become "0x" followed by sixteen f
     * characters. This attribute skips limitToXmlChars, because hex digits and the prefix are the
     * only characters it can contain.
     */
    @Override
    public void visitNode1(int id, CellTypeDispatcher record) throws IOException{
        try{
            // Clearing first is required because the list is shared with every other visit.
            // Without it this tag would repeat the previous record's attributes, and addAttribute
            // would append duplicates of names such as _offset.
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.savedPosition));
            // The namespace URI is empty, and the local name and qualified name are both
            // recordNames[id]. An id outside that array's bounds throws
            // ArrayIndexOutOfBoundsException, which the catch below does not intercept because it
            // only handles SAXException.
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            // A failing handler only produces a printed stack trace; the method then returns
            // normally, so the caller cannot tell from the return whether the start tag reached
            // the sink.
            ex.printStackTrace();
        }
    }

    /**
     * The element name is looked up again from recordNames, so the end tag matches the start tag
     * only when the caller passes the same id to visitNode1 and endNode1.
     */
    @Override
    public void endNode1(int id) throws IOException{
        endElement(id);
    }

    /**
     * The start tag holds _offset from startPosition, id from index as decimal text, and size from
     * the size field as text from getHexString. Every value except _offset makes a round trip
     * through limitToXmlChars, which returns a char array, and then back through new String,
     * because addAttribute only accepts a String value.
     */
    @Override
    public void visitNode2(int id, CompressedLinkRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            // For an int index, String.valueOf gives plain signed decimal, so an index of 7
            // becomes "7" and -1 becomes "-1". The result is not padded and has no prefix, unlike
            // _offset.
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Closes the CompressedLinkRecord element; children visited since visitNode2 end up nested
     * inside it.
     */
    @Override
    public void endNode2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Uses the same layout as visitNode2, with startPosition, index and size mapped to _offset, id
     * and size. Output for the two record kinds therefore differs only in the element name that
     * recordNames gives for the id passed in.
     */
    @Override
    public void visitNode3(int id, CompressedFlagRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode3(int id) throws IOException{
        endElement(id);
    }

    /**
     * The id attribute is filled from flags and size from value, not from fields literally named
     * id or size. The attribute names stay fixed while the source fields vary by record class, so
     * renaming a field in a record class means editing this mapping.
     */
    @Override
    public void visitNode4(int id, StringRecord3 record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Emits only the end tag; there is no character data or attribute cleanup at close, because
     * each visit clears the shared list itself.
     */
    @Override
    public void endNode4(int id) throws IOException{
        endElement(id);
    }

    /**
     * Maps position, index and count to _offset, id and size. Count goes through getHexString
     * while index stays decimal, so the two numbers on one tag are written in different bases. A
     * reader of the XML has to know that id is decimal and size is hex.
     */
    @Override
    public void visitNode5(int id, BasicIndexRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode5(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same mapping as visitNode4, with flags going to id and value to size. A record at position 0
     * gets _offset="0x0", because Long.toHexString does not pad.
     */
    @Override
    public void visitNode6(int id, TypeRecord record) throws IOException{
        try{
            attributes.clear();
            // The position is formatted directly, without getHexString, so _offset and size are
            // produced by separate code paths even though both come out as hex.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode6(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexRecord3 is rendered exactly like TypeRecord and StringRecord3, with position, flags and
     * value written to _offset, id and size. Changing one of these three methods does not change
     * the others.
     */
    @Override
    public void visitNode7(int id, IndexRecord3 record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode7(int id) throws IOException{
        endElement(id);
    }

    /**
     * Adds two counts after the usual three attributes: cstTotal from valueA and cstUnique from
     * valueB, both as decimal. AttributesImpl keeps insertion order, so _offset, id, size,
     * cstTotal and cstUnique come out in that order through getQName(0) to getQName(4).
     */
    @Override
    public void visitNode8(int id, TwoValueRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            // The two counts are written as read and are not compared, so a record whose valueB
            // exceeds valueA still produces a tag.
            attributes.addAttribute("", "cstTotal", "cstTotal", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueA))));
            attributes.addAttribute("", "cstUnique", "cstUnique", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueB))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode8(int id) throws IOException{
        endElement(id);
    }

    /**
     * RowRecordTransform exposes startPos, formatId and sizeValue. These feed _offset, id and size
     * in the same way the record classes feed the other three-attribute tags.
     */
    @Override
    public void visitNode9(int id, RowRecordTransform record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.formatId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.sizeValue))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode9(int id) throws IOException{
        endElement(id);
    }

    /**
     * CompressedIntRecord is read through startPosition, index and size, giving the same three
     * attributes as visitNode2 and visitNode3.
     */
    @Override
    public void visitNode10(int id, CompressedIntRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode10(int id) throws IOException{
        endElement(id);
    }

    /**
     * Produces nine attributes. hsState comes from first and itabid from second, itabid being hex
     * via getHexString. Two length and text pairs follow: cchStrRelID and strRelID from
     * firstLength and firstText, then cchStrName and strName from secondLength and secondText.
     * Unlike the other string records, there is no flag check before the texts.
     */
    @Override
    public void visitNode11(int id, StringPairRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "hsState", "hsState", "CDATA", new String(limitToXmlChars(String.valueOf(record.first))));
            attributes.addAttribute("", "itabid", "itabid", "CDATA", new String(limitToXmlChars(getHexString(record.second))));
            attributes.addAttribute("", "cchStrRelID", "cchStrRelID", "CDATA", new String(limitToXmlChars(String.valueOf(record.firstLength))));
            // toString is called on firstText and secondText unconditionally. A null text throws
            // NullPointerException, which the SAXException catch does not handle. The length
            // attributes are taken from their own fields rather than from the text, so the two are
            // not cross-checked.
            attributes.addAttribute("", "strRelID", "strRelID", "CDATA", new String(limitToXmlChars(record.firstText.toString())));
            attributes.addAttribute("", "cchStrName", "cchStrName", "CDATA", new String(limitToXmlChars(String.valueOf(record.secondLength))));
            attributes.addAttribute("", "strName", "strName", "CDATA", new String(limitToXmlChars(record.secondText.toString())));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Closes the element for StringPairRecord; the name again comes from recordNames[id].
     */
    @Override
    public void endNode11(int id) throws IOException{
        endElement(id);
    }

    /**
     * SheetReferenceRecord maps position, index and count to _offset, id and size, with count
     * written through getHexString.
     */
    @Override
    public void visitNode12(int id, SheetReferenceRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode12(int id) throws IOException{
        endElement(id);
    }

    /**
     * FlagsRecord has no id or size attribute. After _offset come fRichStr from flagA, fExtStr
     * from flagB, unused from count and cchStr from textLength, all in decimal or in whatever
     * String.valueOf yields for their types (for a boolean flag, "true" or "false").
     */
    @Override
    public void visitNode13(int id, FlagsRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "fRichStr", "fRichStr", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagA))));
            attributes.addAttribute("", "fExtStr", "fExtStr", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagB))));
            attributes.addAttribute("", "unused", "unused", "CDATA", new String(limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "cchStr", "cchStr", "CDATA", new String(limitToXmlChars(String.valueOf(record.textLength))));
            // str is added only when hasText is true, and richText is not read otherwise. A record
            // without text gives a tag with cchStr but no str attribute, so a consumer has to
            // treat str as optional even when cchStr is nonzero.
            if(record.hasText){
                attributes.addAttribute("", "str", "str", "CDATA", new String(limitToXmlChars(record.richText.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode13(int id) throws IOException{
        endElement(id);
    }

    /**
     * RowRecord maps position, flags and size to _offset, id and size, the same three-attribute
     * pattern used by the simple records further down.
     */
    @Override
    public void visitNode14(int id, RowRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode14(int id) throws IOException{
        endElement(id);
    }

    /**
     * CountedRecord2 takes id from flags and size from value, following the same field pairing as
     * visitNode4 and visitNode6.
     */
    @Override
    public void visitNode15(int id, CountedRecord2 record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode15(int id) throws IOException{
        endElement(id);
    }

    /**
     * Emits eleven attributes. After _offset, id and size come rw from reserved1, ixfe from
     * reserved2, miyRw from columnCount, grbit1 to grbit3 from styleId, flagsA and flagsB, then
     * rgLength and rgColSpan. Each field is converted separately, so an attribute name tells which
     * field it came from only through this mapping.
     */
    @Override
    public void visitNode16(int id, ExtendedRecordTransform record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.formatId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.sizeValue))));
            attributes.addAttribute("", "rw", "rw", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "ixfe", "ixfe", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            attributes.addAttribute("", "miyRw", "miyRw", "CDATA", new String(limitToXmlChars(String.valueOf(record.columnCount))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.styleId))));
            attributes.addAttribute("", "grbit2", "grbit2", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagsA))));
            attributes.addAttribute("", "grbit3", "grbit3", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagsB))));
            // rgLength comes from arrayCount and rgColSpan from getString on values. The count is
            // written as stored and is not derived from the array, so the two can disagree in the
            // output if the record's fields do.
            attributes.addAttribute("", "rgLength", "rgLength", "CDATA", new String(limitToXmlChars(String.valueOf(record.arrayCount))));
            attributes.addAttribute("", "rgColSpan", "rgColSpan", "CDATA", new String(limitToXmlChars(getString(record.values))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode16(int id) throws IOException{
        endElement(id);
    }

    /**
     * ArrayRecord gives _offset from start, id from type and size from size in hex. It then adds
     * col and grbit1 from reserved1 and reserved2, and unknown from the values array rendered by
     * getString.
     */
    @Override
    public void visitNode17(int id, ArrayRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            // The array is turned into one String by getString before limitToXmlChars, so the
            // whole array ends up in a single attribute value rather than in child elements.
            attributes.addAttribute("", "unknown", "unknown", "CDATA", new String(limitToXmlChars(getString(record.values))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode17(int id) throws IOException{
        endElement(id);
    }

    /**
     * NumberCellRecord adds col from first, grbit1 from second and rk from number after the usual
     * three attributes. The rk value is printed with String.valueOf, so for an integer field it
     * appears as decimal text with no decoding applied here.
     */
    @Override
    public void visitNode18(int id, NumberCellRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.first))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.second))));
            // If number is a floating-point type, String.valueOf uses Java's shortest round-trip
            // form, such as "1.5", and switches to exponent notation at 10^7, so 1.0E7 prints as
            // "1.0E7".
            attributes.addAttribute("", "rk", "rk", "CDATA", new String(limitToXmlChars(String.valueOf(record.number))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode18(int id) throws IOException{
        endElement(id);
    }

    /**
     * FormulaRecordTransform yields _offset, id and size from startPos, formatId and sizeValue,
     * then col and grbit1 from reserved1 and reserved2, and bError from flags.
     */
    @Override
    public void visitNode19(int id, FormulaRecordTransform record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.formatId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.sizeValue))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            attributes.addAttribute("", "bError", "bError", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode19(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexedByteRecord maps styleIndex to id, formatIndex to size in hex, rowIndex to col,
     * colIndex to grbit1 and byteValue to fBool. The attribute names do not follow the field
     * names, so this mapping is the only place that links them.
     */
    @Override
    public void visitNode20(int id, IndexedByteRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.styleIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatIndex))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.rowIndex))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.colIndex))));
            // If byteValue is a Java byte, String.valueOf prints it signed, so a stored bit
            // pattern 0xFF becomes "-1" and 0x80 becomes "-128", not 255 or 128.
            attributes.addAttribute("", "fBool", "fBool", "CDATA", new String(limitToXmlChars(String.valueOf(record.byteValue))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode20(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexedDoubleRecord follows the same field order as visitNode20, but its last attribute is
     * num from numericValue instead of fBool.
     */
    @Override
    public void visitNode21(int id, IndexedDoubleRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.styleIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatIndex))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.rowIndex))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.colIndex))));
            // For a double, String.valueOf gives "NaN", "Infinity" or "-Infinity" for special
            // values and otherwise the shortest decimal that round-trips. For example 0.1 prints
            // as "0.1", and 1.0E-4 prints in exponent form because it is below 10^-3.
            attributes.addAttribute("", "num", "num", "CDATA", new String(limitToXmlChars(String.valueOf(record.numericValue))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode21(int id) throws IOException{
        endElement(id);
    }

    /**
     * StringCellRecord adds col from first, grbit1 from second and cchStr from length. The text
     * attribute str follows only when hasText is set.
     */
    @Override
    public void visitNode22(int id, StringCellRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.first))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.second))));
            attributes.addAttribute("", "cchStr", "cchStr", "CDATA", new String(limitToXmlChars(String.valueOf(record.length))));
            // The text field is read only under hasText, so a record with hasText false may hold a
            // null text without causing an exception here.
            if(record.hasText){
                attributes.addAttribute("", "str", "str", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode22(int id) throws IOException{
        endElement(id);
    }

    /**
     * CellXfRecord maps xfIndex, formatId, attrA, attrB and attrC to id, size, col, grbit1 and
     * isst. formatId is the only value written in hex, through getHexString.
     */
    @Override
    public void visitNode23(int id, CellXfRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrA))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrB))));
            attributes.addAttribute("", "isst", "isst", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrC))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode23(int id) throws IOException{
        endElement(id);
    }

    /**
     * This tag has no id or size attribute. It carries _offset from start and two length-and-array
     * pairs, cce with rgce and cb with rgcb, each array flattened by getString.
     */
    @Override
    public void visitNode24(int id, ByteArrayPairRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            // The lengths come from firstLength and secondLength and are written independently of
            // the arrays, so a consumer can compare cce with the rgce content but nothing here
            // enforces that they agree.
            attributes.addAttribute("", "cce", "cce", "CDATA", new String(limitToXmlChars(String.valueOf(record.firstLength))));
            attributes.addAttribute("", "rgce", "rgce", "CDATA", new String(limitToXmlChars(getString(record.firstValues))));
            attributes.addAttribute("", "cb", "cb", "CDATA", new String(limitToXmlChars(String.valueOf(record.secondLength))));
            attributes.addAttribute("", "rgcb", "rgcb", "CDATA", new String(limitToXmlChars(getString(record.secondValues))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode24(int id) throws IOException{
        endElement(id);
    }

    /**
     * StringRecord emits col and cellgrbit1 from reserved1 and reserved2, cchStr from length, an
     * optional str, and finally recordgrbit1 from trailer.
     */
    @Override
    public void visitNode25(int id, StringRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "cellgrbit1", "cellgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            attributes.addAttribute("", "cchStr", "cchStr", "CDATA", new String(limitToXmlChars(String.valueOf(record.length))));
            if(record.hasText){
                attributes.addAttribute("", "str", "str", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            // recordgrbit1 is appended after the optional str. In attribute index order it is
            // therefore at position 6 when str is absent and at position 7 when str is present, so
            // index-based readers must not assume a fixed slot.
            attributes.addAttribute("", "recordgrbit1", "recordgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.trailer))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode25(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexedDoubleShortRecord writes col from rowIndex, cellgrbit1 from colIndex and num from
     * numericValue, then recordgrbit1 from shortValue.
     */
    @Override
    public void visitNode26(int id, IndexedDoubleShortRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.styleIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatIndex))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.rowIndex))));
            attributes.addAttribute("", "cellgrbit1", "cellgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.colIndex))));
            attributes.addAttribute("", "num", "num", "CDATA", new String(limitToXmlChars(String.valueOf(record.numericValue))));
            // A short is printed signed, so a stored 0xFFFF appears as "-1".
            attributes.addAttribute("", "recordgrbit1", "recordgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.shortValue))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode26(int id) throws IOException{
        endElement(id);
    }

    /**
     * FlagRecord maps start, type and size to _offset, id and size, reserved1 and reserved2 to col
     * and cellgrbit1, flag to bool and code to recordgrbit1.
     */
    @Override
    public void visitNode27(int id, FlagRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "cellgrbit1", "cellgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            attributes.addAttribute("", "bool", "bool", "CDATA", new String(limitToXmlChars(String.valueOf(record.flag))));
            attributes.addAttribute("", "recordgrbit1", "recordgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.code))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode27(int id) throws IOException{
        endElement(id);
    }

    /**
     * FlaggedRecord writes col from valueA, cellgrbit1 from valueB, error from flags and
     * recordgrbit1 from level, after _offset, id and size from position, index and count.
     */
    @Override
    public void visitNode28(int id, FlaggedRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueA))));
            attributes.addAttribute("", "cellgrbit1", "cellgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueB))));
            attributes.addAttribute("", "error", "error", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "recordgrbit1", "recordgrbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.level))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode28(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexedRecord stops after four attributes: _offset, id from styleIndex, size from
     * formatIndex in hex, and grbit1 from rowIndex.
     */
    @Override
    public void visitNode29(int id, IndexedRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.styleIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatIndex))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.rowIndex))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode29(int id) throws IOException{
        endElement(id);
    }

    /**
     * RkNumberRecord writes id from xfIndex, size from formatId in hex, grbit1 from attrA and rk
     * from value. The rk value is emitted as raw text with no conversion step here.
     */
    @Override
    public void visitNode30(int id, RkNumberRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrA))));
            attributes.addAttribute("", "rk", "rk", "CDATA", new String(limitToXmlChars(String.valueOf(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode30(int id) throws IOException{
        endElement(id);
    }

    /**
     * BlockRecord takes id from type and size from length in hex, then grbit1 from
     * unsignedIntValue and fBool from flags.
     */
    @Override
    public void visitNode31(int id, BlockRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.length))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.unsignedIntValue))));
            attributes.addAttribute("", "fBool", "fBool", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode31(int id) throws IOException{
        endElement(id);
    }

    /**
     * DoubleRecord shares visitNode30's first four attributes and ends with num from value, so the
     * two tags differ only in the last attribute name and its source field.
     */
    @Override
    public void visitNode32(int id, DoubleRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrA))));
            attributes.addAttribute("", "num", "num", "CDATA", new String(limitToXmlChars(String.valueOf(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode32(int id) throws IOException{
        endElement(id);
    }

    /**
     * RichStringRecord writes cchStr from textLength and, only when hasText is set, str from text.
     */
    @Override
    public void visitNode33(int id, RichStringRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrA))));
            attributes.addAttribute("", "cchStr", "cchStr", "CDATA", new String(limitToXmlChars(String.valueOf(record.textLength))));
            // When hasText is false, text is not read and the element has no str attribute, even
            // if textLength is greater than zero.
            if(record.hasText){
                attributes.addAttribute("", "str", "str", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode33(int id) throws IOException{
        endElement(id);
    }

    /**
     * CountedRecord writes id from type and size from size in hex, then grbit1 and isst from
     * reserved1 and reserved2.
     */
    @Override
    public void visitNode34(int id, CountedRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "isst", "isst", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode34(int id) throws IOException{
        endElement(id);
    }

    /**
     * IdRecord adds one attribute, icmb from attrA, after the _offset, id and size taken from
     * startPosition, xfIndex and formatId.
     */
    @Override
    public void visitNode35(int id, IdRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "icmb", "icmb", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrA))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode35(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexRecord2 has the same shape as visitNode35, but the fourth attribute is named ivmb. Both
     * read attrA.
     */
    @Override
    public void visitNode36(int id, IndexRecord2 record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "ivmb", "ivmb", "CDATA", new String(limitToXmlChars(String.valueOf(record.attrA))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode36(int id) throws IOException{
        endElement(id);
    }

    /**
     * OffsetRecord writes grbit1 from the offset field. That value is decimal, while _offset is
     * hex from position, so the two similarly named numbers use different bases.
     */
    @Override
    public void visitNode37(int id, OffsetRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.offset))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode37(int id) throws IOException{
        endElement(id);
    }

    /**
     * ColumnRecordTransform adds col and grbit1 from reserved1 and reserved2 to the startPos,
     * formatId and sizeValue trio.
     */
    @Override
    public void visitNode38(int id, ColumnRecordTransform record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.formatId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.sizeValue))));
            attributes.addAttribute("", "col", "col", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode38(int id) throws IOException{
        endElement(id);
    }

    /**
     * ArrayFlagRecord writes ref, the values array flattened by getString, before grbit1 from
     * flags. The order matters to anyone reading attributes by index.
     */
    @Override
    public void visitNode39(int id, ArrayFlagRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            attributes.addAttribute("", "ref", "ref", "CDATA", new String(limitToXmlChars(getString(record.values))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode39(int id) throws IOException{
        endElement(id);
    }

    /**
     * ArrayRecord2 writes _offset, id, size, and ref from its values array, with no flag attribute
     * after it.
     */
    @Override
    public void visitNode40(int id, ArrayRecord2 record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "ref", "ref", "CDATA", new String(limitToXmlChars(getString(record.values))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode40(int id) throws IOException{
        endElement(id);
    }

    /**
     * ExtendedFormatRecord produces nine attributes: _offset, id and size, then refFirst from the
     * values array, the four inputs rwInput1, colInput1, rwInput2 and colInput2 from valueA to
     * valueD, and grbit1 from flags.
     */
    @Override
    public void visitNode41(int id, ExtendedFormatRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            attributes.addAttribute("", "refFirst", "refFirst", "CDATA", new String(limitToXmlChars(getString(record.values))));
            attributes.addAttribute("", "rwInput1", "rwInput1", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueA))));
            attributes.addAttribute("", "colInput1", "colInput1", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueB))));
            attributes.addAttribute("", "rwInput2", "rwInput2", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueC))));
            attributes.addAttribute("", "colInput2", "colInput2", "CDATA", new String(limitToXmlChars(String.valueOf(record.valueD))));
            attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode41(int id) throws IOException{
        endElement(id);
    }

    /**
     * TextRecord emits no id or size. It writes _offset, cchRelID from textLength, and strRelID
     * only when hasText holds.
     */
    @Override
    public void visitNode42(int id, TextRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "cchRelID", "cchRelID", "CDATA", new String(limitToXmlChars(String.valueOf(record.textLength))));
            // The text attribute depends on the flag alone, not on textLength being nonzero, so a
            // zero length with hasText true still produces strRelID.
            if(record.hasText){
                attributes.addAttribute("", "strRelID", "strRelID", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode42(int id) throws IOException{
        endElement(id);
    }

    /**
     * FlaggedStringRecord writes eleven attributes when text is present. dwAspect and dwOleUpdate
     * come from reserved1 and reserved2, spid from third, fLinked and fAutoLoad from hasFlagA and
     * hasFlagB, unused from count and cchProgID from length.
     */
    @Override
    public void visitNode43(int id, FlaggedStringRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "dwAspect", "dwAspect", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved1))));
            attributes.addAttribute("", "dwOleUpdate", "dwOleUpdate", "CDATA", new String(limitToXmlChars(String.valueOf(record.reserved2))));
            attributes.addAttribute("", "spid", "spid", "CDATA", new String(limitToXmlChars(String.valueOf(record.third))));
            attributes.addAttribute("", "fLinked", "fLinked", "CDATA", new String(limitToXmlChars(String.valueOf(record.hasFlagA))));
            attributes.addAttribute("", "fAutoLoad", "fAutoLoad", "CDATA", new String(limitToXmlChars(String.valueOf(record.hasFlagB))));
            attributes.addAttribute("", "unused", "unused", "CDATA", new String(limitToXmlChars(String.valueOf(record.count))));
            attributes.addAttribute("", "cchProgID", "cchProgID", "CDATA", new String(limitToXmlChars(String.valueOf(record.length))));
            // strProgID is the last attribute and exists only with hasText, so without text the
            // tag ends at cchProgID.
            if(record.hasText){
                attributes.addAttribute("", "strProgID", "strProgID", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode43(int id) throws IOException{
        endElement(id);
    }

    /**
     * OptionalStringRecord writes only _offset, cchHF from length, and strHeaderFooter when
     * hasText is set.
     */
    @Override
    public void visitNode44(int id, OptionalStringRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "cchHF", "cchHF", "CDATA", new String(limitToXmlChars(String.valueOf(record.length))));
            // Without the flag, the element carries the length alone and text is not read.
            if(record.hasText){
                attributes.addAttribute("", "strHeaderFooter", "strHeaderFooter", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode44(int id) throws IOException{
        endElement(id);
    }

    /**
     * PackedFlagsRecord writes four flags, flagA to flagD as fHFDiffOddEven, fHFDiffFirst,
     * fHFScaleWithDoc and fHFAlignMargins, and then unused from value12. Each flag is printed by
     * String.valueOf, so a boolean flag reads "true" or "false".
     */
    @Override
    public void visitNode45(int id, PackedFlagsRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "fHFDiffOddEven", "fHFDiffOddEven", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagA))));
            attributes.addAttribute("", "fHFDiffFirst", "fHFDiffFirst", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagB))));
            attributes.addAttribute("", "fHFScaleWithDoc", "fHFScaleWithDoc", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagC))));
            attributes.addAttribute("", "fHFAlignMargins", "fHFAlignMargins", "CDATA", new String(limitToXmlChars(String.valueOf(record.flagD))));
            attributes.addAttribute("", "unused", "unused", "CDATA", new String(limitToXmlChars(String.valueOf(record.value12))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode45(int id) throws IOException{
        endElement(id);
    }

    /**
     * RefRecordTransform gets only _offset, id and size, from startPos, formatId and sizeValue.
     */
    @Override
    public void visitNode46(int id, RefRecordTransform record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPos));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.formatId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.sizeValue))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode46(int id) throws IOException{
        endElement(id);
    }

    /**
     * ColumnRecord takes id from index and size from value, the latter in hex through
     * getHexString.
     */
    @Override
    public void visitNode47(int id, ColumnRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode47(int id) throws IOException{
        endElement(id);
    }

    /**
     * SingleIndexRecord takes id from index and size from count.
     */
    @Override
    public void visitNode48(int id, SingleIndexRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode48(int id) throws IOException{
        endElement(id);
    }

    /**
     * Utf16StringRecord writes cch from length, then strRelID from string. This record uses the
     * field names hasString and string rather than hasText and text.
     */
    @Override
    public void visitNode49(int id, Utf16StringRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(limitToXmlChars(String.valueOf(record.length))));
            // When hasString is false, string is never touched, so a null there causes no
            // exception.
            if(record.hasString){
                attributes.addAttribute("", "strRelID", "strRelID", "CDATA", new String(limitToXmlChars(record.string.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode49(int id) throws IOException{
        endElement(id);
    }

    /**
     * SharedStringRecord takes id from type, size from length in hex, cch from textLength, and
     * strRelID from text when hasText is set.
     */
    @Override
    public void visitNode50(int id, SharedStringRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.length))));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(limitToXmlChars(String.valueOf(record.textLength))));
            // The attribute is named strRelID here too, the same name used by visitNode42 and
            // visitNode49, so the element name is what tells the record kinds apart.
            if(record.hasText){
                attributes.addAttribute("", "strRelID", "strRelID", "CDATA", new String(limitToXmlChars(record.text.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode50(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexPairRecord maps position, index and count to _offset, id and size in hex.
     */
    @Override
    public void visitNode51(int id, IndexPairRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode51(int id) throws IOException{
        endElement(id);
    }

    /**
     * CheckedRecord maps position, flags and size to the three basic attributes.
     */
    @Override
    public void visitNode52(int id, CheckedRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode52(int id) throws IOException{
        endElement(id);
    }

    /**
     * SimpleRecord is rendered exactly like CheckedRecord, with flags as id and size in hex.
     */
    @Override
    public void visitNode53(int id, SimpleRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode53(int id) throws IOException{
        endElement(id);
    }

    /**
     * OffsetRecord2 takes id from flags and size from value.
     */
    @Override
    public void visitNode54(int id, OffsetRecord2 record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode54(int id) throws IOException{
        endElement(id);
    }

    /**
     * LengthRecord uses the same position, flags and value mapping as OffsetRecord2.
     */
    @Override
    public void visitNode55(int id, LengthRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode55(int id) throws IOException{
        endElement(id);
    }

    /**
     * Utf16PrefixedRecord writes cch from length and, under hasString, strAuthor from string.
     */
    @Override
    public void visitNode56(int id, Utf16PrefixedRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            attributes.addAttribute("", "cch", "cch", "CDATA", new String(limitToXmlChars(String.valueOf(record.length))));
            // The text is converted with toString and passed through limitToXmlChars before
            // becoming the attribute value.
            if(record.hasString){
                attributes.addAttribute("", "strAuthor", "strAuthor", "CDATA", new String(limitToXmlChars(record.string.toString())));
            }
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode56(int id) throws IOException{
        endElement(id);
    }

    /**
     * BlankCellRecord writes only _offset, id from index and size from value in hex. It carries no
     * cell content attribute.
     */
    @Override
    public void visitNode57(int id, BlankCellRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.value))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode57(int id) throws IOException{
        endElement(id);
    }

    /**
     * CompressedIntPairRecord takes _offset from start, id from firstValue and size from
     * secondValue, the second in hex.
     */
    @Override
    public void visitNode58(int id, CompressedIntPairRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.start));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.firstValue))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.secondValue))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode58(int id) throws IOException{
        endElement(id);
    }

    /**
     * PaletteRecord writes iauthor from flags, then ref from the values array and guid from the
     * bytes array, both flattened by getString.
     */
    @Override
    public void visitNode59(int id, PaletteRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.xfIndex))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.formatId))));
            attributes.addAttribute("", "iauthor", "iauthor", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "ref", "ref", "CDATA", new String(limitToXmlChars(getString(record.values))));
            // The bytes are turned into text only by getString, so the guid attribute has whatever
            // layout that helper produces for an array.
            attributes.addAttribute("", "guid", "guid", "CDATA", new String(limitToXmlChars(getString(record.bytes))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode59(int id) throws IOException{
        endElement(id);
    }

    /**
     * CompressedRefRecord maps startPosition, index and size to _offset, id and size.
     */
    @Override
    public void visitNode60(int id, CompressedRefRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode60(int id) throws IOException{
        endElement(id);
    }

    /**
     * IndexRecord maps position, flags and size to the same three attributes.
     */
    @Override
    public void visitNode61(int id, IndexRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.size))));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode61(int id) throws IOException{
        endElement(id);
    }

    /**
     * SeekRecord yields an element whose only attribute is _offset. Any content comes from visits
     * made before endNode62.
     */
    @Override
    public void visitNode62(int id, SeekRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode62(int id) throws IOException{
        endElement(id);
    }

    /**
     * StringGroupRecord writes _offset, id, size and ref, then four length-and-text pairs: RelId,
     * Location, ToolTip and the display text. Each length is always written, and each text only
     * when its own hasText flag is set.
     */
    @Override
    public void visitNode63(int id, StringGroupRecord record) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
            attributes.addAttribute("", "id", "id", "CDATA", new String(limitToXmlChars(String.valueOf(record.index))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(limitToXmlChars(getHexString(record.count))));
            attributes.addAttribute("", "ref", "ref", "CDATA", new String(limitToXmlChars(getString(record.values))));
            // The four pairs are independent, so any mix of texts can be present. For example,
            // with hasText1 and hasText3 true and the others false, the tag has strRelId and
            // strToolTip but no strLocation and no strDispaly, while all four cch attributes
            // appear.
            attributes.addAttribute("", "cchRelId", "cchRelId", "CDATA", new String(limitToXmlChars(String.valueOf(record.length1))));
            if(record.hasText1){
                attributes.addAttribute("", "strRelId", "strRelId", "CDATA", new String(limitToXmlChars(record.text1.toString())));
            }
            attributes.addAttribute("", "cchLocation", "cchLocation", "CDATA", new String(limitToXmlChars(String.valueOf(record.length2))));
            if(record.hasText2){
                attributes.addAttribute("", "strLocation", "strLocation", "CDATA", new String(limitToXmlChars(record.text2.toString())));
            }
            attributes.addAttribute("", "cchToolTip", "cchToolTip", "CDATA", new String(limitToXmlChars(String.valueOf(record.length3))));
            if(record.hasText3){
                attributes.addAttribute("", "strToolTip", "strToolTip", "CDATA", new String(limitToXmlChars(record.text3.toString())));
            }
            attributes.addAttribute("", "cchDisplay", "cchDisplay", "CDATA", new String(limitToXmlChars(String.valueOf(record.length4))));
            if(record.hasText4){
                // The attribute name is spelled strDispaly, and consumers must look it up by
                // exactly that name.
                attributes.addAttribute("", "strDispaly", "strDispaly", "CDATA", new String(limitToXmlChars(record.text4.toString())));
            }
            // startElement is called only after every optional attribute has been added, because
            // the handler reads the list during this call.
            handler.startElement("", recordNames[id], recordNames[id], attributes);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endNode63(int id) throws IOException{
        endElement(id);
    }

    //*** Leafs ***

    @Override
    public void visitFloat(int id, float value) throws IOException{
        // Leaf values become element text rather than attributes. The start tag gets the freshly
        // cleared, empty list, and the value follows as a single characters event.
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // String.valueOf of a float gives the shortest round-trip text, so 0.1f prints as
            // "0.1" and Float.NaN as "NaN".
            char[] chars = limitToXmlChars(String.valueOf(value));
            // The length passed is that of the array returned by limitToXmlChars, so whatever
            // length that helper produces is used as is.
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endFloat(int id) throws IOException{
        endElement(id);
    }

    /**
     * Writes a double as element text. For example 1234567.0 prints as "1234567.0" and 1.0E7 as
     * "1.0E7", because Double.toString switches to exponent form at 10^7.
     */
    @Override
    public void visitDouble(int id, double value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // The text is built fresh for each call and not kept in the shared buffer, so this
            // leaf does not touch the buffer used by the stream visits.
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endDouble(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same text form as visitDouble. Negative zero prints as "-0.0", so it stays distinguishable
     * from 0.0 in the output.
     */
    @Override
    public void visitDouble2(int id, double value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endDouble2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same output as visitDouble; only the element name, chosen by id, differs.
     */
    @Override
    public void visitDouble3(int id, double value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endDouble3(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same output as visitDouble. Infinite values print as "Infinity" or "-Infinity".
     */
    @Override
    public void visitDouble4(int id, double value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endDouble4(int id) throws IOException{
        endElement(id);
    }

    /**
     * Writes a short as signed decimal, so the range runs from "-32768" to "32767". A stored
     * 0x8000 appears as "-32768".
     */
    @Override
    public void visitShort(int id, short value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // The text contains only digits and an optional minus sign.
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endShort(int id) throws IOException{
        endElement(id);
    }

    /**
     * Writes an int as signed decimal, so Integer.MIN_VALUE prints as "-2147483648".
     */
    @Override
    public void visitInt(int id, int value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endInt(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same decimal form as visitInt under a different element name.
     */
    @Override
    public void visitInt2(int id, int value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endInt2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Writes a long as signed decimal, unlike _offset, which is hex. For example 4096 prints here
     * as "4096", but as "0x1000" when it is an offset.
     */
    @Override
    public void visitLong(int id, long value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // Long.MIN_VALUE prints as "-9223372036854775808", 20 characters, and is passed on in
            // one characters event.
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endLong(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same decimal form as visitLong.
     */
    @Override
    public void visitLong2(int id, long value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endLong2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Writes a byte as signed decimal, so the range runs from -128 to 127; a stored 0xFF appears
     * as "-1".
     */
    @Override
    public void visitByte(int id, byte value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // The single characters event carries at most four chars, for example "-128".
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endByte(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same signed decimal form as visitShort.
     */
    @Override
    public void visitShort2(int id, short value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endShort2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same signed decimal form as visitInt.
     */
    @Override
    public void visitInt3(int id, int value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endInt3(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same signed decimal form as visitLong.
     */
    @Override
    public void visitLong3(int id, long value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(String.valueOf(value));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endLong3(int id) throws IOException{
        endElement(id);
    }

    /**
     * The whole array becomes one text node. getString flattens it into a String first, and
     * limitToXmlChars produces the chars that are sent.
     */
    @Override
    public void visitIntArray(int id, int[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // The array itself is not escaped or split; the element text is exactly what getString
            // returns after limitToXmlChars.
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endIntArray(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same rendering as visitIntArray under a different element name.
     */
    @Override
    public void visitIntArray2(int id, int[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endIntArray2(int id) throws IOException{
        endElement(id);
    }

    /**
     * A long array is flattened through the long[] form of getString and sent as one characters
     * event.
     */
    @Override
    public void visitLongArray(int id, long[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void endLongArray(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same rendering as visitIntArray.
     */
    @Override
    public void visitIntArray3(int id, int[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endIntArray3(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same rendering as visitIntArray.
     */
    @Override
    public void visitIntArray4(int id, int[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endIntArray4(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same rendering as visitIntArray.
     */
    @Override
    public void visitIntArray5(int id, int[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endIntArray5(int id) throws IOException{
        endElement(id);
    }

    /**
     * Same rendering as visitLongArray.
     */
    @Override
    public void visitLongArray2(int id, long[] values) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            char[] chars = limitToXmlChars(getString(values));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endLongArray2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Writes a single char as element text.
     */
    @Override
    public void visitChar(int id, char value) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // The char is wrapped in a one-element array to build a String that limitToXmlChars
            // accepts. The resulting array length, not 1, is what characters receives.
            char[] chars = limitToXmlChars(new String(new char[]{value}));
            handler.characters(chars, 0, chars.length);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endChar(int id) throws IOException{
        endElement(id);
    }

    /**
     * Streams text of any length in chunks of at most 1024 chars through the shared buffer, so the
     * whole string is never held in memory at once. Each chunk becomes its own characters event
     * inside one element.
     */
    @Override
    public void visitStream(int id, EncodedString stream) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // clear sets position to 0 and limit to 1024, giving the stream the full buffer for
            // the first fill.
            charBuffer.clear();
            // The return value says whether more text follows. It is kept so the loop below can
            // keep pulling chunks.
            boolean firstChars = stream.getFirstChars(charBuffer);
            // flip sets limit to the number of chars written and position to 0. For example, a
            // fill of 300 chars leaves remaining() at 300.
            charBuffer.flip();
            // The whole 1024-char array is passed along with a count, so only its first
            // remaining() entries are meant. If an earlier fill wrote 1024 chars and this one
            // writes 10, entries 10 to 1023 still hold old chars, and the length argument of 10
            // keeps them out of the event.
            handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            // The chunk already fetched is sent before the flag is tested, so the last fill is
            // never dropped. When getFirstChars returns false, the element gets exactly one
            // characters event, which may have length 0.
            while (firstChars) {
                // Resetting before every fill is required. After the previous flip the limit
                // equals that chunk's size, so without clear the next fill would see less space,
                // or none.
                charBuffer.clear();
                // getNextChars continues where the last fill ended. A false result still lets this
                // chunk be sent, and then the loop ends.
                firstChars = stream.getNextChars(charBuffer);
                charBuffer.flip();
                // Under SAX rules a handler may receive one text in several characters calls, so
                // consumers of this element must join consecutive events to rebuild the string.
                handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endStream(int id) throws IOException{
        endElement(id);
    }

    /**
     * Identical chunked streaming to visitStream, under a different element name. It shares the
     * same buffer and charBuffer, so a nested stream visit started from inside a handler call
     * would overwrite chunks still in use.
     */
    @Override
    public void visitStream2(int id, EncodedString stream) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // Each fill starts from a cleared buffer, as in visitStream.
            charBuffer.clear();
            boolean firstChars = stream.getFirstChars(charBuffer);
            charBuffer.flip();
            handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            while (firstChars) {
                charBuffer.clear();
                firstChars = stream.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endStream2(int id) throws IOException{
        endElement(id);
    }

    /**
     * Identical chunked streaming to visitStream.
     */
    @Override
    public void visitStream3(int id, EncodedString stream) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            charBuffer.clear();
            boolean firstChars = stream.getFirstChars(charBuffer);
            charBuffer.flip();
            handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            while (firstChars) {
                charBuffer.clear();
                firstChars = stream.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endStream3(int id) throws IOException{
        endElement(id);
    }

    /**
     * Identical chunked streaming to visitStream.
     */
    @Override
    public void visitStream4(int id, EncodedString stream) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            charBuffer.clear();
            boolean firstChars = stream.getFirstChars(charBuffer);
            charBuffer.flip();
            handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            while (firstChars) {
                charBuffer.clear();
                firstChars = stream.getNextChars(charBuffer);
                charBuffer.flip();
                handler.characters(limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void endStream4(int id) throws IOException{
        endElement(id);
    }

    /**
     * Sends a byte range of the underlying stream as element content through
     * Helper.streamRangeToSax, which writes directly to the handler.
     */
    @Override
    public void visitSlice(int id, StreamRange range) throws IOException{
        try{
            attributes.clear();
            handler.startElement("", recordNames[id], recordNames[id], attributes);
            // The stream's current position is saved first, because writing the range may move it.
            // Restoring it afterwards leaves the stream where the caller expects for the next
            // read.
            long position = range.getStream().getPosition();
            // The range supplies its own start and length, so the output covers exactly that span
            // regardless of where the stream was positioned before the call.
            Helper.streamRangeToSax(range.getStream(), range.getPosition(), range.getLength(), handler);
            // The restore is inside the try block, so it runs only when streamRangeToSax returns
            // normally. A SAXException skips straight to the catch.
            range.getStream().setPosition(position);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Closes the slice element after all content from streamRangeToSax has been sent.
     */
    @Override
    public void endSlice(int id) throws IOException{
        endElement(id);
    }

    /**
     * Shared by every endX method. It sends endElement with empty URI and recordNames[id] as both
     * names, matching what the visit methods pass to startElement for the same id.
     */
    private void endElement(int id) throws IOException {
        try{
            // No attributes are involved at close, so the shared list is left as the last visit
            // filled it until the next visit clears it.
            handler.endElement("", recordNames[id], recordNames[id]);
        }catch(SAXException ex){
            ex.printStackTrace();
        }
    }
}
