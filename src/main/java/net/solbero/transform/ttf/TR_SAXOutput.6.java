package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Produces SAX events for TTF data structures, sending them to the ContentHandler
 * with the attribute set for each structure.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {

    /**
     * Receives every element this class starts and ends. It must be set before any write or end
     * method runs, since each of them calls it directly.
     */
    protected ContentHandler contentHandler;

    /** reused for the attributes of each element; cleared before each use */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * terminate the index subtable element
     * @see #writeIndexSubTable(int, LoopedRecordHeader)
     */
    @Override
    public void endIndexSubTable(int tag) throws IOException {
        // Closes the element opened by writeIndexSubTable. The same tag must be passed so the SAX
        // start and end events pair up.
        endTag(tag);
    }

    /**
     * start the index subtable element with its offset, formats, image data offset and image size.
     */
    @Override
    public void writeIndexSubTable(int tag, LoopedRecordHeader loopedRecord)
                            throws IOException {
        // If the handler throws a SAXException, the trace is printed and the method returns
        // normally. The element may then be left unstarted while the caller still calls the
        // matching end method.
        try {
            // Without this clear, the attributes of the previous element would be added to this
            // one, and some names would appear twice.
            attributes.clear();
            // The offset is written in hex, for example 4096 becomes "0x1000". A negative long
            // comes out as sixteen hex digits in two's complement.
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",       //attType
                                     "0x"+Long.toHexString(loopedRecord.offset));

            // Each numeric field goes through String.valueOf and then limitToXmlChars, so the
            // attribute value holds only characters the XML output accepts.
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

            // The tag indexes elementNames directly, so a tag outside that array throws
            // ArrayIndexOutOfBoundsException before any event is sent. The element stays open
            // until the end method is called.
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
     * @see #writeIndexCodeArray(int, ShortArrayRecord3)
     */
    @Override
    public void endIndexCodeArray(int tag) throws IOException {

        // Pairs with writeIndexCodeArray and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the index code array element with the glyph count and the glyph codes.
     */
    @Override
    public void writeIndexCodeArray(int tag, net.solbero.transform.ttf.ShortArrayRecord3 shortArray)
                            throws IOException {
        try {
            // Cleared so the previous element's attributes do not leak into this one.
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

            // The whole values array is flattened into one attribute string by Helper.getString,
            // so its length grows with the glyph count.
            attributes.addAttribute("",             //uriName
                                    "glyphCodeArray", //localName
                                    "glyphCodeArray", //qName
                                    "CDATA",   //attType
                                    new String(Helper.limitToXmlChars(Helper.getString(shortArray.values))));

            // The attribute set is passed by reference and reused by the next write. Under the SAX
            // contract, a handler that keeps attributes beyond this call must copy them.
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
    public void endBigGlyphMetrics(int tag) throws IOException {
        // Pairs with writeBigGlyphMetrics and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the big glyph metrics element with the horizontal and vertical metrics.
     */
    @Override
    public void writeBigGlyphMetrics(int tag, net.solbero.transform.ttf.MixedHeaderRecord bigGlyph)
                            throws IOException {
        try {
            // Cleared so the eight metric attributes below are the only ones besides _offset.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(bigGlyph.startPosition));

            // Attribute order follows the big metrics layout: height, width, the horizontal group,
            // then the vertical group. The byte and short fields are mapped one to one in that
            // order.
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
    public void endSmallGlyphMetrics(int tag) throws IOException {
        // Pairs with writeSmallGlyphMetrics and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the small glyph metrics element with height, width, bearings and advance.
     */
    @Override
    public void writeSmallGlyphMetrics(int tag, net.solbero.transform.ttf.ClassificationRecord smallGlyph)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(smallGlyph.offset));

            // Five attributes are written in the order height, width, bearingX, bearingY, advance.
            // Each is taken from the field of the record passed in at that position.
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
    public void endSingleGlyphOffset(int tag) throws IOException {
        // Pairs with writeSingleGlyphOffset and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the single glyph offset element with the glyph code and its offset.
     */
    @Override
    public void writeSingleGlyphOffset(int tag, net.solbero.transform.ttf.ShortPairTable2 singleGlyph)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // This offset is printed in decimal, unlike _offset above it, which is printed in hex.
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
    public void endIndexSubTableEmpty(int tag) throws IOException {
        // Pairs with writeIndexSubTableEmpty and must receive the same tag.
        endTag(tag);
    }

    /** for the empty table, just show a position marker */
    @Override
    public void writeIndexSubTableEmpty(int tag, net.solbero.transform.ttf.PositionRestorer posInfo)
                                 throws IOException {
        try {
            // Only _offset is written, so any earlier attributes must be removed here.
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
    public void endGlyphBitsTable1(int tag) throws IOException {
        // Pairs with writeGlyphBitsTable1. The element stays open while the bytes are streamed, so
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
    public void writeGlyphBitsTable1(int tag, SizedRangeTransform blockOfBytes)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.startPosition));

            // The glyphBits attribute carries only the segment's pretty name. The bytes themselves
            // are sent afterwards as element content.
            attributes.addAttribute( "",                                //uriName
                                      "glyphBits",                           //localName
                                      "glyphBits",                           //qName
                                      "CDATA",                                  //attType
                                      new String(
                                         Helper.limitToXmlChars(blockOfBytes.segment.getPrettyName())));

            // The element is started before the bytes are streamed, so the streamed content lands
            // inside it.
            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            // Rewinding to 0 makes the stream start at the first byte of the range, whatever an
            // earlier reader left the position at.
            RandomAccessReader rar = blockOfBytes.segment.getRangeStream();
            rar.setPosition(0L);

            // The processing instruction is sent immediately before the bytes. This lets a
            // consumer tie the content that follows to the glyphBits attribute, so the two calls
            // must stay in this order.
            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            // An IOException from reading the range is not caught here. It propagates to the
            // caller and leaves the element open.
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endGlyphBitsTable2(int tag) throws IOException {
        // Pairs with writeGlyphBitsTable2 and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void writeGlyphBitsTable2(int tag, OffsetSkipTable blockOfBytes)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // The element is started before the bytes so they become its content.
            contentHandler.startElement("",
                                        TtfTransform.elementNames[tag],
                                        TtfTransform.elementNames[tag],
                                        attributes);

            // Rewound so streaming starts at the beginning of the segment.
            RandomAccessReader rar = blockOfBytes.segment.getRangeStream();
            rar.setPosition(0L);

            // Must come directly before streamToSax so the bytes are linked to glyphBits.
            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endGlyphBitsTable3(int tag) throws IOException {
        // Pairs with writeGlyphBitsTable3 and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void writeGlyphBitsTable3(int tag, net.solbero.transform.ttf.SkippedBlock blockOfBytes)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.streamPosition));

            // This variant reads both the name and the bytes from the block field rather than
            // segment.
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

            // Rewound so streaming starts at the beginning of the block.
            RandomAccessReader rar = blockOfBytes.block.getRangeStream();
            rar.setPosition(0L);

            // Must come directly before streamToSax so the bytes are linked to glyphBits.
            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endGlyphBitsTable4(int tag) throws IOException {
        // Pairs with writeGlyphBitsTable4 and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void writeGlyphBitsTable4(int tag, net.solbero.transform.ttf.SkipTable2 blockOfBytes)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
            attributes.clear();
            attributes.addAttribute("",             //uriName
                                    "_offset",      //localName
                                    "_offset",      //qName
                                    "CDATA",        //attType
                                     "0x"+Long.toHexString(blockOfBytes.startPosition));

            // This variant reads both the name and the bytes from the body field.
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

            // Rewound so streaming starts at the beginning of the body.
            RandomAccessReader rar = blockOfBytes.body.getRangeStream();
            rar.setPosition(0L);

            // Must come directly before streamToSax so the bytes are linked to glyphBits.
            contentHandler.processingInstruction("ATTRIBUTE", "glyphBits");
            Helper.streamToSax( rar, contentHandler);
        } catch (SAXException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void endGlyphBitsTable5(int tag) throws IOException {
        // Pairs with writeGlyphBitsTable5 and must receive the same tag.
        endTag(tag);
    }

    /**
     *
     * @param tag this is the tag for the element that we intend to create for these bytes
     * @param blockOfBytes
     */
    @Override
    public void writeGlyphBitsTable5(int tag, net.solbero.transform.ttf.SkipTable blockOfBytes)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // Rewound so streaming starts at the beginning of the segment.
            RandomAccessReader rar = blockOfBytes.segment.getRangeStream();
            rar.setPosition(0L);

            // Must come directly before streamToSax so the bytes are linked to glyphBits.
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
    public void endEbdtTableRecord(int tag) throws IOException {
        // Pairs with writeEbdtTableRecord and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the EBDT table record element with tag, checksum, offset, length and stream state.
     */
    @Override
    public void writeEbdtTableRecord(int tag, net.solbero.transform.ttf.BitmapDataTable ebdtTable)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(ebdtTable.startPosition));

            // tag is dereferenced with toString, so a null tag throws NullPointerException, which
            // is not caught here.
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

            // offset and length are printed in decimal. Only _offset uses hex.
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

            // No bytes are streamed for this record. The attribute only reports whether dataRange
            // is present: null gives "An invalid stream", anything else gives "A stream of bytes".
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
    public void endGlyphBitmapDataTable(int tag) throws IOException {
        // Pairs with writeGlyphBitmapDataTable and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the glyph bitmap data table element with its version and stream state.
     */
    @Override
    public void writeGlyphBitmapDataTable(int tag,
                                          net.solbero.transform.ttf.TableRangeRecord ebdtGlyphBitmapDataTable)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // Only the presence of rangeStream is reported, never its bytes.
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
    public void endEbscTableRecord(int tag) throws IOException {
        // Pairs with writeEbscTableRecord and must receive the same tag.
        endTag(tag);
    }

    /**
     * Starts the EBSC table record element with tag, checksum, offset, length and stream state.
     * The structure is the same as the EBDT and DSIG records.
     */
    @Override
    public void writeEbscTableRecord(int tag, net.solbero.transform.ttf.LongRangeRecord ebscTable)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
            attributes.clear();
            attributes.addAttribute( "",            //uriName
                                     "_offset",     //localName
                                     "_offset",     //qName
                                     "CDATA",   //attType
                                     "0x"+Long.toHexString(ebscTable.startPosition));

            // codepageString is dereferenced with toString, so null throws NullPointerException,
            // which is not caught here.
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

            // A null rangeStream is reported as "An invalid stream". Otherwise "A stream of bytes"
            // is reported, and no bytes are sent.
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
    public void endOffsetOnlyTable2(int tag) throws IOException {
        // Closes the element started by writeOffsetOnlyTable. The same tag must be passed.
        endTag(tag);
    }

    /**
     * start an element that carries only its offset.
     */
    @Override
    public void writeOffsetOnlyTable(int tag, net.solbero.transform.ttf.PositionSaver mySimplePositionInfo)
                              throws IOException {
        try {
            // Only _offset is written, so earlier attributes must be removed here.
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
    public void endDsigTableRecord(int tag) throws IOException {
        // Pairs with writeDsigTableRecord and must receive the same tag.
        endTag(tag);
    }

    /**
     * Starts the DSIG table record element with tag, checksum, offset, length and stream state. No
     * signature bytes are streamed here.
     */
    @Override
    public void writeDsigTableRecord(int tag,
                                     net.solbero.transform.ttf.DsigTable dsigTable)
                            throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // A null data field is reported as "An invalid stream". Otherwise "A stream of bytes"
            // is reported.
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
    public void endDsigTableHeader(int tag) throws IOException {
        // Pairs with writeDsigTableHeader and must receive the same tag.
        endTag(tag);
    }

    /**
     * Starts the DSIG header element with the version, signature count and flags, each printed in
     * decimal.
     */
    @Override
    public void writeDsigTableHeader(int tag, net.solbero.transform.ttf.TableEntryRecord dsigHeader)
                              throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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
    public void endDsigSignatureEntry(int tag) throws IOException {
        // Pairs with writeDsigSignatureEntry and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the DSIG signature entry element with its format, length and offset.
     */
    @Override
    public void writeDsigSignatureEntry(int tag,
                                        net.solbero.transform.ttf.DsigSignatureEntry dsigSigEntry)
                                 throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // ulOffset is printed in decimal, while _offset is the hex stream position of the
            // entry itself.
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
    public void endUnknownTable(int tag) throws IOException {
        // Pairs with writeUnknownTable and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the element for an unknown table, showing only its offset.
     */
    @Override
    public void writeUnknownTable(int tag, net.solbero.transform.ttf.PositionMarker lostTable)
                           throws IOException {
        try {
            // Only _offset is written, so earlier attributes must be removed here.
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
    public void endDsigSignatureBlock(int tag) throws IOException {
        // Pairs with writeDsigSignatureBlock and must receive the same tag.
        endTag(tag);
    }

    /**
     * start the DSIG signature block element with its reserved fields and signature bytes.
     */
    @Override
    public void writeDsigSignatureBlock(int tag,
                                        net.solbero.transform.ttf.ByteArrayTable dsigSigBlock)
                                 throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // The signature bytes are flattened into one attribute string by Helper.getString
            // rather than streamed, so a large signature produces a large attribute.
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
    public void endGdefTableRecord(int tag) throws IOException {
        // Must receive the same tag as the matching writeGdefTableRecord.
        endTag(tag);
    }

    /**
     * Starts the GDEF table record element with tag, checksum, offset, length and stream state.
     */
    @Override
    public void writeGdefTableRecord(int tag, net.solbero.transform.ttf.GdefTable gTable)
                              throws IOException {
        try {
            // Cleared before reuse of the shared attribute set.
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

            // A null data field is reported as "An invalid stream". Otherwise "A stream of bytes"
            // is reported, and no bytes are sent.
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
    public void endTableRecord(int tag) throws IOException {
        // Closes a table record element opened elsewhere. The tag must match the one used to start
        // it.
        endTag(tag);
    }

}
