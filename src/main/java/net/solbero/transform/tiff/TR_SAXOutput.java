/*
 * Translates the callbacks of a TIFF structure walk into SAX events for the ContentHandler given
 * to setSink. Each write method opens one element named TiffTransform.tagNames[stringIndex].
 * Structural entries carry their stream position as a hexadecimal _offset attribute plus decimal
 * fields such as count, offset or type, while value methods open an element with no attributes and
 * send the value as character data. The matching end method closes that element through endElement
 * with the same index, so callers must pair each write with its end in nesting order. One
 * attribute list and one 1024-char buffer are reused by every call.
 */
package net.solbero.transform.tiff;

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

/**
 * Overrides the TiffVisitor hooks in write/end pairs; each pair brackets one element, and the two
 * halves share nothing but the element name looked up from stringIndex. contentHandler, attributes
 * and the char buffer are fields that every call mutates, so one instance should drive one walk at
 * a time.
 */
public class TR_SAXOutput extends TiffVisitor implements SAXProducingTransform {

    /**
     * Assigned only in setSink and null before that, so a write or end call made before setSink
     * fails with a NullPointerException at its first use of the handler, and the SAXException
     * handlers below do not catch it.
     */
    protected ContentHandler contentHandler;
    /**
     * Reused for every start tag instead of allocating one per element. Under the SAX contract a
     * handler may rely on the Attributes passed to startElement only for the length of that call,
     * so for a handler that keeps to that rule, clearing and refilling this object on the next
     * write does not disturb elements already reported.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Holds one chunk of encoded text at a time. No chunk can exceed 1024 chars, because
     * charBuffer wraps exactly this array and its capacity equals the array length.
     */
    protected char[] charArray = new char[1024];
    /**
     * Wraps charArray without copying it, so chars an EncodedString puts into charBuffer land in
     * charArray from index 0 onward. That is why the char writers can pass charArray itself to
     * characters().
     */
    protected CharBuffer charBuffer = CharBuffer.wrap(charArray);

    /**
     * Only hands the parent to TiffVisitor. No sink exists yet, so setSink has to be called before
     * the walk produces any events.
     */
    public TR_SAXOutput(ParentedTransform parent) {
        super(parent);
    }

    /**
     * Replaces any earlier handler outright. Switching sinks between a write and its end would
     * send the end tag to a handler that never saw the start tag, so set it before the walk
     * begins.
     */
    @Override
    public void setSink(ContentHandler sink){
        this.contentHandler = sink;
    }

    /**
     * Opens an element whose only attribute is the entry's position. The element stays open until
     * endOffsetElementZ, so any events reported in between become its children.
     */
    @Override
    public void writeOffsetElementZ(int stringIndex, ByteOrderHandler offset) throws IOException{
        try {
            // Clearing first removes the attributes of the previous element. Without it, each
            // start tag would also carry every attribute added since the object was created.
            attributes.clear();
            // Positions are written in lowercase hex with a 0x prefix: 8 becomes "0x8" and 4096
            // becomes "0x1000". Long.toHexString treats a negative value as unsigned, so -1 would
            // appear as "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(offset.position));
            // The element name comes from the shared TiffTransform.tagNames array. An index
            // outside it throws ArrayIndexOutOfBoundsException, which is not a SAXException and so
            // propagates out of this method.
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            // A SAXException from the sink is printed to standard error, and the method returns
            // normally. The walk goes on, and the caller still issues the matching end call.
            e.printStackTrace();
        }
    }

    /**
     * Closes by name, so stringIndex must be the value that was passed to writeOffsetElementZ. A
     * different index produces an end tag that does not match the open element.
     */
    @Override
    public void endOffsetElementZ(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits _offset and then byteOrder. AttributesImpl keeps insertion order, so a consumer
     * reading by index finds _offset at 0 and byteOrder at 1.
     */
    @Override
    public void writeByteOrderElementW(int stringIndex, ByteOrderFieldHandler entry) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            // byteOrder is the String.valueOf text of the entry's field, run through
            // Helper.limitToXmlChars. The result is wrapped in a new String because that helper
            // returns a char array, as its use in writeFloatValue shows.
            attributes.addAttribute("", "byteOrder", "byteOrder", "CDATA", new String( Helper.limitToXmlChars(String.valueOf(entry.byteOrder))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called after every element opened inside the byte-order element has been closed,
     * since SAX end tags have to nest inside their start tags.
     */
    @Override
    public void endByteOrderElementW(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Produces the same attribute pair as writeByteOrderElementW. The two entry kinds can
     * therefore be told apart in the output only by the element name selected through stringIndex.
     */
    @Override
    public void writeByteOrderElementB(int stringIndex, BigEndianShortCountEntry entry) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            attributes.addAttribute("", "byteOrder", "byteOrder", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.byteOrder))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteOrderElementB(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Mixes two number styles. For example, a position of 0x1a with an integral next offset of
     * 4096 gives _offset="0x1a" nextIFDOffset="4096": the position is hex, but the stored offset
     * is decimal, so consumers must parse them with different radixes.
     */
    @Override
    public void writeNextIfdOffsetElement(int stringIndex, LongValueHandler entry) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            attributes.addAttribute("", "nextIFDOffset", "nextIFDOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.nextIfdOffset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeNextIfdOffsetElement, looking up the same name from
     * stringIndex.
     */
    @Override
    public void endNextIfdOffsetElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes three attributes in the order _offset, magicNumber, firstIFDOffset. Both entry values
     * are decimal text from String.valueOf, while the position is hex.
     */
    @Override
    public void writeMagicNumberElement(int stringIndex, OffsetEntry offset) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(offset.position));
            attributes.addAttribute("", "magicNumber", "magicNumber", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(offset.magicNumber))));
            // The first directory offset is recorded in decimal, so an offset of 8 appears as "8".
            // The same number used as a position elsewhere would read "0x8".
            attributes.addAttribute("", "firstIFDOffset", "firstIFDOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(offset.firstIfdOffset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with writeMagicNumberElement and must receive the same stringIndex.
     */
    @Override
    public void endMagicNumberElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Records entryCount as a decimal attribute. Nothing here emits the entries themselves;
     * whatever the walk reports before endEntryCountElement ends up nested inside this element.
     */
    @Override
    public void writeEntryCountElement(int stringIndex, ShortRepeatTag entry) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            attributes.addAttribute("", "entryCount", "entryCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.entryCount))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the entry-count element. Events for the counted entries must come before this call to
     * stay inside it.
     */
    @Override
    public void endEntryCountElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Opens the element for one tag entry, naming the tag in an attribute rather than as element
     * text.
     */
    @Override
    public void writeTagElement(int stringIndex, ShortTag value) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
            // The tag number is converted by AllTags.tagMap.map, and the text it returns is what
            // appears in the attribute, not the number itself. Two tags that map to the same text
            // therefore look identical in the output.
            attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(AllTags.tagMap.map(value.tag))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endTagElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Carries only the position. Any detail about the dispatched entry must come from the events
     * nested before endTagDispatchElement.
     */
    @Override
    public void writeTagDispatchElement(int stringIndex, TagDispatchHandler tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dispatch element once all nested entry events have been sent.
     */
    @Override
    public void endTagDispatchElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits _offset and the entry's type field as decimal text.
     */
    @Override
    public void writeIfdPointerElement(int stringIndex, IfdPointerShortEntry tag) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the element opened by writeIfdPointerElement with the same stringIndex.
     */
    @Override
    public void endIfdPointerElement(int stringIndex) throws IOException{
        endElement(stringIndex);
        
    }

    /**
     * Carries the position and a decimal count. The bytes in the range are not emitted by this
     * method.
     */
    @Override
    public void writeByteRangeElement(int stringIndex, ByteRangeTag tag) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the byte-range element.
     */
    @Override
    public void endByteRangeElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes _offset, count and offset. For example, position 8, count 3 and offset 200 give
     * _offset="0x8" count="3" offset="200". _offset is where the entry sits in the stream, while
     * offset is the entry's own stored field.
     */
    @Override
    public void writeValuePairElement(int stringIndex, ValuePairTag tag) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with writeValuePairElement.
     */
    @Override
    public void endValuePairElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and the entry's type as decimal text.
     */
    @Override
    public void writeShortElement(int stringIndex, ShortEntry tag) throws IOException{

        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeShortElement.
     */
    @Override
    public void endShortElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes only the position and count. The inline value itself, if reported, comes through a
     * separate value method nested before endInlineValueElement.
     */
    @Override
    public void writeInlineValueElement(int stringIndex, InlineValueHandler tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the inline-value element.
     */
    @Override
    public void endInlineValueElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Same attribute layout as writeValuePairElement: hex _offset, then decimal count and
     * offset.
     */
    @Override
    public void writeOffsetPairElement(int stringIndex, OffsetPairTag tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            // Called once all three attributes are in place. A handler that wants to keep them
            // past this call has to copy them, because the next write clears this object.
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with writeOffsetPairElement and takes the same stringIndex.
     */
    @Override
    public void endOffsetPairElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Position only. The array contents follow as separate events before endArrayElement.
     */
    @Override
    public void writeArrayElement(int stringIndex, ArrayEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));

            // With just one attribute added, the start tag carries the position and nothing else.
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endArrayElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * type is decimal. The element is closed by endChoiceElement on the same index.
     */
    @Override
    public void writeChoiceElement(int stringIndex, EndianChoiceHandler tag) throws IOException {

        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            // String.valueOf gives the text of the type field, which Helper.limitToXmlChars
            // processes before it becomes the attribute value.
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endChoiceElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and a decimal count for a range entry.
     */
    @Override
    public void writeShortRangeElement(int stringIndex, ShortRangeTag tag) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the short-range element.
     */
    @Override
    public void endShortRangeElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }


    /**
     * Uses the count-and-offset layout. Both values are decimal, and only _offset is hex.
     */
    @Override
    public void writeLongPairElement(int stringIndex, LongPairHandler tag) throws IOException{

        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the element opened by writeLongPairElement.
     */
    @Override
    public void endLongPairElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and the type field.
     */
    @Override
    public void writeShortTypeElement(int stringIndex, ShortTypeTag tag) throws IOException {

        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeShortTypeElement.
     */
    @Override
    public void endShortTypeElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes the position and the count of the handled entry.
     */
    @Override
    public void writeOffsetHandlerElement(int stringIndex, OffsetHandler tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the offset-handler element.
     */
    @Override
    public void endOffsetHandlerElement(int stringIndex) throws IOException{
        endElement(stringIndex);
        
    }

    /**
     * Same attribute layout as writeValuePairElement.
     */
    @Override
    public void writeValuePairElement2(int stringIndex, ValuePairTag2 tag) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            // The start tag goes out with the count and offset attributes in the same order as
            // writeValuePairElement, so consumers reading by index see no difference.
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endValuePairElement2(int stringIndex) throws IOException {
        endElement(stringIndex);
        
    }

    /**
     * Emits the position and decimal type for a tag read as a short.
     */
    @Override
    public void writeShortTagReaderElement(int stringIndex, ShortTagReader tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeShortTagReaderElement.
     */
    @Override
    public void endShortTagReaderElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Same attribute layout as writeOffsetPairElement.
     */
    @Override
    public void writeOffsetPairElement2(int stringIndex, OffsetPairTag2 tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            // Sends the start tag with the three attributes just added. The element stays open
            // until endOffsetPairElement2.
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetPairElement2(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and the selector entry's type.
     */
    @Override
    public void writeByteSelectorElement(int stringIndex, ByteSelectorEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the byte-selector element.
     */
    @Override
    public void endByteSelectorElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes the position and a decimal count for a range entry.
     */
    @Override
    public void writeLongRangeElement(int stringIndex, LongRangeTag tag) throws IOException{

        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the long-range element.
     */
    @Override
    public void endLongRangeElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses the count-and-offset layout. For example, count 2 and offset 1024 read count="2"
     * offset="1024".
     */
    @Override
    public void writeOffsetPairEntryElement(int stringIndex, OffsetPairEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeOffsetPairEntryElement.
     */
    @Override
    public void endOffsetPairEntryElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and type. The pointed-to directory is not followed here; its events, if
     * any, come from the walk before the matching end call.
     */
    @Override
    public void writeSubIfdPointerElement(int stringIndex, SubIfdPointerEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the sub-directory pointer element.
     */
    @Override
    public void endSubIfdPointerElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and type for a selector entry.
     */
    @Override
    public void writeShortSelectorElement(int stringIndex, ShortSelectorEntry tag) throws IOException{

        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeShortSelectorElement.
     */
    @Override
    public void endShortSelectorElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes the position and count only.
     */
    @Override
    public void writeOffsetTagElement(int stringIndex, OffsetTag tag) throws IOException{

        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends the offset-tag element.
     */
    @Override
    public void endOffsetTagElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses the count-and-offset layout for a long field.
     */
    @Override
    public void writeLongFieldElement(int stringIndex, LongFieldHandler tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeLongFieldElement.
     */
    @Override
    public void endLongFieldElement(int stringIndex) throws IOException {
        endElement(stringIndex);
    }

    /**
     * Emits the position and type for a generic selector entry.
     */
    @Override
    public void writeSelectorElement(int stringIndex, SelectorEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the selector element.
     */
    @Override
    public void endSelectorElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes the position and a decimal count.
     */
    @Override
    public void writeCountElement(int stringIndex, CountTag tag) throws IOException{
        try {

            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the count element.
     */
    @Override
    public void endCountElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses the count-and-offset layout. The array values themselves, if emitted, come through a
     * separate value method.
     */
    @Override
    public void writeLongArrayHandlerElement(int stringIndex, LongArrayHandler tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the element opened by writeLongArrayHandlerElement.
     */
    @Override
    public void endLongArrayHandlerElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and type for a short field.
     */
    @Override
    public void writeShortFieldElement(int stringIndex, ShortFieldReader entry) throws IOException{

        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the short-field element.
     */
    @Override
    public void endShortFieldElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses the count-and-offset layout for an array of shorts.
     */
    @Override
    public void writeShortArrayElement(int stringIndex, ShortArrayEntry entry) throws IOException{

        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the short-array element.
     */
    @Override
    public void endShortArrayElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and type.
     */
    @Override
    public void writeShortOffsetElement(int stringIndex, ShortOffsetTag tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeShortOffsetElement.
     */
    @Override
    public void endShortOffsetElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Writes the position and count for a single long entry.
     */
    @Override
    public void writeSingleLongElement(int stringIndex, SingleLongTag tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the single-long element.
     */
    @Override
    public void endSingleLongElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses the count-and-offset layout.
     */
    @Override
    public void writeCountPairElement(int stringIndex, CountPairTag tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeCountPairElement.
     */
    @Override
    public void endCountPairElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Emits the position and type for a short value entry.
     */
    @Override
    public void writeShortValueElement(int stringIndex, ShortValueEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.type))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the short-value element.
     */
    @Override
    public void endShortValueElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses the count-and-offset layout for a strip entry.
     */
    @Override
    public void writeStripOffsetElement(int stringIndex, StripOffsetEntry tag) throws IOException{
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(tag.position));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.count))));
            attributes.addAttribute("", "offset", "offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(tag.offset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeStripOffsetElement.
     */
    @Override
    public void endStripOffsetElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Carries the most attributes of any method here, in the order _offset, type, count,
     * valueOrOffset. For example, position 10, type 3, count 1 and value 256 give _offset="0xa"
     * type="3" count="1" valueOrOffset="256".
     */
    @Override
    public void writeIfdHeaderElement(int stringIndex, IfdHeader entry) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(entry.position));
            attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.type))));
            attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.count))));
            attributes.addAttribute("", "valueOrOffset", "valueOrOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(entry.valueOrOffset))));

            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the directory-header element.
     */
    @Override
    public void endIfdHeaderElement(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Opens an element with no attributes and sends the number as its text. The element is left
     * open, so the text is closed off only by endFloatValue. String.valueOf turns 1.5f into "1.5"
     * and 1.0E10f into "1.0E10".
     */
    @Override
    public void writeFloatValue(int stringIndex, float value) throws IOException{
        try {
            // Clearing is still needed even though nothing is added afterwards. Otherwise the
            // previous element's attributes would be attached to this value element.
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            // The whole returned array is sent in one characters call, using its own length.
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the float element after its text.
     */
    @Override
    public void endFloatValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Uses Double.toString formatting, so 0.1 reads "0.1" and 0.00001 reads "1.0E-5". Consumers
     * must accept both plain and exponent notation.
     */
    @Override
    public void writeDoubleValue(int stringIndex, double value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeDoubleValue.
     */
    @Override
    public void endDoubleValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Produces the same output as writeDoubleValue. Only the element name from stringIndex
     * distinguishes them.
     */
    @Override
    public void writeDoubleFieldValue(int stringIndex, double value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the double-field element.
     */
    @Override
    public void endDoubleFieldValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Same text form as writeDoubleValue.
     */
    @Override
    public void writeDoubleOffsetValue(int stringIndex, double value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeDoubleOffsetValue.
     */
    @Override
    public void endDoubleOffsetValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Takes a single double, so each call yields one element holding one number. Several values
     * need one write/end pair per value.
     */
    @Override
    public void writeDoubleArrayValue(int stringIndex, double value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends one double element of the sequence.
     */
    @Override
    public void endDoubleArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Java shorts are signed, so a 16-bit field held as 0xFFFF in a short prints as "-1", not
     * "65535".
     */
    @Override
    public void writeShortValue(int stringIndex, short value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the short element.
     */
    @Override
    public void endShortValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Prints the signed decimal form, so the range runs from "-2147483648" to "2147483647".
     */
    @Override
    public void writeIntValue(int stringIndex, int value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the element opened by writeIntValue.
     */
    @Override
    public void endIntValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Same output as writeIntValue; only the element name differs.
     */
    @Override
    public void writeIntFieldValue(int stringIndex, int value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the int-field element.
     */
    @Override
    public void endIntFieldValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Prints the signed decimal form of a 64-bit value.
     */
    @Override
    public void writeLongValue(int stringIndex, long value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends the long element.
     */
    @Override
    public void endLongValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Same output as writeLongValue.
     */
    @Override
    public void writeLongFieldValue(int stringIndex, long value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Closes the long-field element.
     */
    @Override
    public void endLongFieldValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Bytes are signed in Java, so 0x7F prints "127" but 0xFF prints "-1".
     */
    @Override
    public void writeByteValue(int stringIndex, byte value) throws IOException{
        
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the byte element.
     */
    @Override
    public void endByteValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Signed like writeShortValue.
     */
    @Override
    public void writeShortFieldValue(int stringIndex, short value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the short-field element.
     */
    @Override
    public void endShortFieldValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }


    /**
     * Signed decimal int text, as in writeIntValue.
     */
    @Override
    public void writeIntOffsetValue(int stringIndex, int value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the int-offset element.
     */
    @Override
    public void endIntOffsetValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Signed decimal long text, as in writeLongValue.
     */
    @Override
    public void writeLongOffsetValue(int stringIndex, long value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the long-offset element.
     */
    @Override
    public void endLongOffsetValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Unlike the single-value methods, the whole array becomes one string and one characters call,
     * so a single element holds every value.
     */
    @Override
    public void writeIntArrayValue(int stringIndex, int[] values) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            // The separator and layout of the text are whatever Helper.getString produces for an
            // int array.
            char[] chars = Helper.limitToXmlChars( Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Closes the int-array element after its one text event.
     */
    @Override
    public void endIntArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Identical to writeIntArrayValue.
     */
    @Override
    public void writeIntFieldArrayValue(int stringIndex, int[] values) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the element opened by writeIntFieldArrayValue.
     */
    @Override
    public void endIntFieldArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Same as writeIntArrayValue, for long values.
     */
    @Override
    public void writeLongArrayValue(int stringIndex, long[] values) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the long-array element.
     */
    @Override
    public void endLongArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Identical to writeIntArrayValue.
     */
    @Override
    public void writeIntOffsetArrayValue(int stringIndex, int[] values) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the element opened by writeIntOffsetArrayValue.
     */
    @Override
    public void endIntOffsetArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Identical to writeIntArrayValue.
     */
    @Override
    public void writeIntRangeArrayValue(int stringIndex, int[] values) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the int-range array element.
     */
    @Override
    public void endIntRangeArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Identical to writeIntArrayValue.
     */
    @Override
    public void writeIntPairArrayValue(int stringIndex, int[] values) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the int-pair array element.
     */
    @Override
    public void endIntPairArrayValue(int stringIndex) throws IOException {
        endElement(stringIndex);
    }
    
    /**
     * Identical to writeLongArrayValue.
     */
    @Override
    public void writeLongFieldArrayValue(int stringIndex, long[] values) throws IOException{

        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            char[] chars = Helper.limitToXmlChars(Helper.getString(values));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        
    }
    

    /**
     * Closes the element opened by writeLongFieldArrayValue.
     */
    @Override
    public void endLongFieldArrayValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Sends a single char as element text.
     */
    @Override
    public void writeCharValue(int stringIndex, char value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            // The char is wrapped in a one-char String so it can go through the same
            // Helper.limitToXmlChars call as the numbers. characters then uses the returned
            // array's own length rather than assuming one char.
            char[] chars = Helper.limitToXmlChars(new String(new char[]{value}));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }    
    }

    @Override
    public void endCharValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Streams an EncodedString in chunks: getFirstChars fills the buffer once, and getNextChars
     * repeats while the last call returned true. Each chunk becomes its own characters call, so a
     * handler may receive the text split across several calls.
     */
    @Override
    public void writeCharSourceValue(int stringIndex, EncodedString value) throws IOException{
        
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);

            // Resets position to 0 and limit to 1024, so the first chunk is written from the start
            // of charArray.
            charBuffer.clear();
            
            // the text arrives in chunks through the shared buffer
            boolean more = value.getFirstChars(charBuffer);

            // flip sets the limit to the number of chars written and the position to 0, so
            // remaining() becomes the chunk length. After 300 chars are written, remaining() is
            // 300; without the flip it would be 724, the unused space.
            charBuffer.flip();
            
            // Only the first remaining() chars of charArray are converted and sent. Slots beyond
            // them may still hold text from an earlier, longer chunk.
            contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            
            // An empty value still yields one characters call of length 0 from the first chunk. If
            // each call fills the buffer, 2500 chars arrive as 1024, 1024 and 452.
            while (more){
                charBuffer.clear();
                // Refills the same buffer. This is possible only because the previous chunk was
                // already handed to the sink by the characters call before it.
                more = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            }
            
            
        } catch (SAXException e) {
            // By this point some chunks may already have reached the sink. The method still
            // returns normally, and the caller goes on to the end call.
            e.printStackTrace();
        }
    }

    /**
     * Closes the element once all chunks have been sent.
     */
    @Override
    public void endCharSourceValue(int stringIndex) throws IOException{
        endElement(stringIndex);
    }

    /**
     * Identical to writeCharSourceValue. It shares the same charArray, so two encoded strings must
     * never be written at the same time.
     */
    @Override
    public void writeCharFieldValue(int stringIndex, EncodedString value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            charBuffer.clear();
            
            boolean more = value.getFirstChars(charBuffer);

            // As in writeCharSourceValue, the flip turns the write position into the readable
            // length of the chunk.
            charBuffer.flip();
            
            contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            
            while (more){
                charBuffer.clear();
                more = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            }
            
            
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharFieldValue(int stringIndex) throws IOException{
        // Ends the char-field element.
        endElement(stringIndex);
    }

    /**
     * Identical to writeCharSourceValue.
     */
    @Override
    public void writeCharOffsetValue(int stringIndex, EncodedString value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);
            
            charBuffer.clear();
            
            boolean more = value.getFirstChars(charBuffer);

            charBuffer.flip();
            
            contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            
            // Continues while the encoded string reports more text, reusing charArray for each
            // chunk.
            while (more){
                charBuffer.clear();
                more = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            }
            
            
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharOffsetValue(int stringIndex) throws IOException{
        // Closes the element opened by writeCharOffsetValue.
        endElement(stringIndex);
    }

    /**
     * Identical to writeCharSourceValue.
     */
    @Override
    public void writeCharRangeValue(int stringIndex, EncodedString value) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);

            charBuffer.clear();
            
            boolean more = value.getFirstChars(charBuffer);

            charBuffer.flip();
            
            // The first chunk is sent even when it is empty, exactly as in writeCharSourceValue.
            contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            
            while (more){
                charBuffer.clear();
                more = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray,charBuffer.remaining()), 0, charBuffer.remaining() );
            }
            
            
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharRangeValue(int stringIndex) throws IOException{
        // Ends the char-range element.
        endElement(stringIndex);
    }


    /**
     * Copies a section of the underlying stream into the open element through
     * Helper.streamRangeToSax. Unlike the char writers, this method does not itself pass the data
     * through Helper.limitToXmlChars.
     */
    @Override
    public void writeStreamRangeValue(int stringIndex, StreamRange data) throws IOException{
        try {
            attributes.clear();
            
            contentHandler.startElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex], attributes);

            // copying the range moves the shared stream, so its position is restored afterwards
            long pos = data.getStream().getPosition();
            // The range is given as a start position and a length taken from data.
            // streamRangeToSax sends its events straight to contentHandler, so they land inside
            // the element just opened.
            Helper.streamRangeToSax(data.getStream(), data.getPosition(), data.getLength(), contentHandler);
            // Restores the exact value read before the copy. For example, if the stream stood at
            // 512 and the range covered 4096 to 8191, the next reader resumes at 512.
            data.getStream().setPosition(pos);
            
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endStreamRangeValue(int stringIndex) throws IOException{
        // Closes the stream-range element after the copied content.
        endElement(stringIndex);
    }
    
    

    /**
     * Shared by every end method, so all closing tags go through one path and use the same name
     * lookup as the start tags.
     */
    private void endElement(int stringIndex) throws IOException{
        try {
            // Uses an empty namespace URI and the same string for local and qualified name,
            // matching every startElement call here, so a namespace-aware handler pairs each end
            // tag with its start tag.
            contentHandler.endElement("", TiffTransform.tagNames[stringIndex], TiffTransform.tagNames[stringIndex]);
        } catch (SAXException e) {
            // Printed only; the caller continues as if the element had been closed.
            e.printStackTrace();
        }
    }


}
