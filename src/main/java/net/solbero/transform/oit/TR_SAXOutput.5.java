/*
 * Converts parsed layout records into SAX element start and end events for a ContentHandler, one
 * element per record. Each writeX method clears the shared AttributesImpl and adds the record's
 * position as hex under _offset. It then adds the record's fields as text and calls startElement
 * with the name found at OitTransform.elementNames[tokenId]. The matching writeXEnd method closes
 * the element through endElement with the same tokenId. The handler sees properly nested elements
 * only if callers pair every start with its end in nesting order, and contentHandler must be set
 * before the first call.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * No per-element state is kept between a start and its end. Only the tokenId given to an End
 * method decides which name is closed, so a start and an end called with different ids produce
 * mismatched element names in the output.
 */
public class TR_SAXOutput extends AbstractTransform implements SAXProducingTransform {
    /**
     * Receives every event, and no method checks it for null. If it is unset, the first
     * startElement throws NullPointerException, which is a runtime exception and so is not caught
     * by any of the SAXException catch blocks below.
     */
    protected ContentHandler contentHandler;
    /**
     * One attribute list is reused for every element and cleared at the top of each writeX method.
     * The handler receives this same object each time, so under the SAX contract it must copy any
     * attribute it wants after startElement returns, because the next call overwrites the list.
     * Sharing one list also means two writeX calls on one instance must never run at the same
     * time.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Emits ten attributes in a fixed order: _offset first, then nine record fields. Here the
     * record's attributes field is named dwKeep, while other methods write that same field as
     * dwFlags, dwId, dwSize, dwObjectId and so on. The XML attribute name therefore depends on the
     * record type, not on the field.
     */
    @Override
    public void writeParagraphProps(int tokenId, ParagraphPropsRecord record) throws IOException {
        try {
            // Clearing first drops the previous element's attributes. Without it the list would
            // keep growing across calls and repeat names such as _offset.
            attributes.clear();
            // The position is written as lowercase hex with a 0x prefix, so offset 4096 becomes
            // "0x1000". Long.toHexString reads the value as unsigned, so a value of -1 would be
            // written as 0xffffffffffffffff.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            // Each field value is turned into text with String.valueOf, which writes an int or
            // long field in plain decimal, so 4096 becomes "4096". That text is passed through
            // Helper.limitToXmlChars and wrapped in a new String before it is added.
            attributes.addAttribute("", "dwKeep", "dwKeep", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwMax", "dwMax", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.max))));
            attributes.addAttribute("", "dwSeparatorId", "dwSeparatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.separatorId))));
            attributes.addAttribute("", "dwContinueId", "dwContinueId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.continueId))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "wAlign", "wAlign", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.align))));
            attributes.addAttribute("", "wBefore", "wBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.before))));
            attributes.addAttribute("", "dwLength", "dwLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
            attributes.addAttribute("", "wAfter", "wAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.after))));
            // The local name and the qualified name are the same string and the namespace URI is
            // empty, so every element is unqualified. A tokenId outside the bounds of elementNames
            // throws ArrayIndexOutOfBoundsException before anything reaches the handler.
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            // Only startElement can raise SAXException in this block. It is wrapped and rethrown
            // as an IOException, so the caller sees the handler's failure.
            throw new IOException(e);
        }
    }

    /**
     * Closes the element opened by writeParagraphProps. The tokenId must equal the one passed to
     * that call so that endElement looks up the same name.
     */
    @Override
    public void writeParagraphPropsEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes _offset and five column fields, with the record's attributes field emitted as
     * dwFlags. Unlike writeParagraphProps, this method does not pass a SAXException from the
     * handler on to the caller.
     */
    @Override
    public void writeColumns(int tokenId, ColumnsRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwLeftEdge", "dwLeftEdge", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.leftEdge))));
            attributes.addAttribute("", "dwNumColumns", "dwNumColumns", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.numColumns))));
            attributes.addAttribute("", "dwTweenCols", "dwTweenCols", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tweenCols))));
            attributes.addAttribute("", "dwTweenRows", "dwTweenRows", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tweenRows))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            // The exception is printed to standard error and the method returns normally. The
            // caller carries on, and will normally call writeColumnsEnd next, as if the start had
            // been delivered.
            e.printStackTrace();
        }
    }

    /**
     * Ends the columns element by passing its tokenId to endElement. It does nothing else, so no
     * attribute list is built.
     */
    @Override
    public void writeColumnsEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Uses the same pattern with width and the left and right gutter values. The name dwWidth also
     * appears on frame elements, where it comes from FrameRecord.width instead.
     */
    @Override
    public void writeColumnGutters(int tokenId, ColumnGuttersRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
            attributes.addAttribute("", "dwLeftGutter", "dwLeftGutter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.leftGutter))));
            attributes.addAttribute("", "dwRightGutter", "dwRightGutter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rightGutter))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            // As in writeColumns, a handler failure is printed and swallowed here, so the caller
            // is not told the start was lost.
            e.printStackTrace();
        }
    }

    /**
     * Closes the gutters element that the matching writeColumnGutters call opened.
     */
    @Override
    public void writeColumnGuttersEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Shading, border and flags records each add one field, so their elements carry only _offset
     * and dwFlags, and dwFlags is taken from the record's attributes field.
     */
    @Override
    public void writeShading(int tokenId, ShadingRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the shading element using the same tokenId as its start.
     */
    @Override
    public void writeShadingEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Has the same shape as writeShading. In the output, only the element name looked up from
     * tokenId tells a border apart from a shading or flags element.
     */
    @Override
    public void writeBorder(int tokenId, BorderRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the border element. Nesting depends on the caller invoking the End method after any
     * child elements.
     */
    @Override
    public void writeBorderEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes _offset and dwFlags, with dwFlags read from the record's attributes field as in
     * writeShading.
     */
    @Override
    public void writeFlags(int tokenId, FlagsRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the flags element opened under the same tokenId.
     */
    @Override
    public void writeFlagsEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes the font record's attributes field as dwId, followed by its type and three
     * property-string values. Only numbers are written. No character data for a font name is sent
     * to the handler here, just the id and length values that refer to it.
     */
    @Override
    public void writeFont(int tokenId, FontRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwId", "dwId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "wType", "wType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "dwFontNamePropStringId", "dwFontNamePropStringId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fontNamePropStringId))));
            attributes.addAttribute("", "dwPropStringLength", "dwPropStringLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.propStringLength))));
            attributes.addAttribute("", "dwPropStringCharset", "dwPropStringCharset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.propStringCharset))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the font element. Because startElement received only attributes, the element has no
     * text content unless other calls add some in between.
     */
    @Override
    public void writeFontEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes dwColumn and dwRow as the record's column and row in decimal, next to dwFlags from
     * its attributes field.
     */
    @Override
    public void writeCellPosition(int tokenId, CellPositionRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwColumn", "dwColumn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.column))));
            attributes.addAttribute("", "dwRow", "dwRow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.row))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the cell position element for this tokenId.
     */
    @Override
    public void writeCellPositionEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes the referenced string's id as dwStringId. The string text itself is not part of this
     * element.
     */
    @Override
    public void writeStringRef(int tokenId, StringRefRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwStringId", "dwStringId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stringId))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the string reference element opened by writeStringRef.
     */
    @Override
    public void writeStringRefEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Takes a LocatorRecord3 and writes its locatorId and altStringId after dwFlags. Both are
     * written as decimal ids, not as resolved values.
     */
    @Override
    public void writeLocator(int tokenId, LocatorRecord3 record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwLocatorId", "dwLocatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.locatorId))));
            attributes.addAttribute("", "dwAltStringId", "dwAltStringId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.altStringId))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the locator element; tokenId must match the one given to writeLocator.
     */
    @Override
    public void writeLocatorEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Here the attributes field becomes dwSize and a separate flags field becomes dwFlags. As a
     * result, dwFlags does not come from the same record field in every method. The same split
     * applies in writeName, writeType and writeSizeFlags.
     */
    @Override
    public void writeFrameSize(int tokenId, FrameSizeRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwSize", "dwSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "dwLocatorId", "dwLocatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.locatorId))));
            attributes.addAttribute("", "dwGeneratorId", "dwGeneratorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.generatorId))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the frame size element.
     */
    @Override
    public void writeFrameSizeEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes dwSize, dwFlags and dwNameId, with dwSize taken from the record's attributes field.
     */
    @Override
    public void writeName(int tokenId, NameRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwSize", "dwSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "dwNameId", "dwNameId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nameId))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the name element opened under this tokenId.
     */
    @Override
    public void writeNameEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Follows writeFrameSize's layout but adds dwType in place of dwLocatorId, and keeps
     * dwGeneratorId.
     */
    @Override
    public void writeType(int tokenId, TypeRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwSize", "dwSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            attributes.addAttribute("", "dwType", "dwType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
            attributes.addAttribute("", "dwGeneratorId", "dwGeneratorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.generatorId))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the type element.
     */
    @Override
    public void writeTypeEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes only the size and flags pair, using the same field mapping as writeFrameSize.
     */
    @Override
    public void writeSizeFlags(int tokenId, SizeFlagsRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwSize", "dwSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the size flags element.
     */
    @Override
    public void writeSizeFlagsEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Emits two different offsets: _offset is record.offset in hex, while dwOffset is
     * record.offsetValue in decimal. If both values are 16, the element carries _offset="0x10" and
     * dwOffset="16". The record's attributes field appears here as dwObjectId.
     */
    @Override
    public void writeObjectRef(int tokenId, ObjectRefRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwObjectId", "dwObjectId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwOffset", "dwOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetValue))));
            attributes.addAttribute("", "dwReferenceId", "dwReferenceId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.referenceId))));
            attributes.addAttribute("", "dwReserved", "dwReserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reserved))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the object reference element.
     */
    @Override
    public void writeObjectRefEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes the record's attributes field as dwGradientType, followed by the start percentages,
     * the rotation angle and the step count, each in decimal.
     */
    @Override
    public void writeGradient(int tokenId, GradientRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwGradientType", "dwGradientType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwXStartPercent", "dwXStartPercent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.xStartPercent))));
            attributes.addAttribute("", "dwYStartPercent", "dwYStartPercent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.yStartPercent))));
            attributes.addAttribute("", "dwRotationAngle", "dwRotationAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rotationAngle))));
            attributes.addAttribute("", "dwGradientSteps", "dwGradientSteps", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.gradientSteps))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the gradient element.
     */
    @Override
    public void writeGradientEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes the record's attributes field as dwSheet, followed by dwCol and dwRow.
     */
    @Override
    public void writeSheetCell(int tokenId, SheetCellRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwSheet", "dwSheet", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attributes))));
            attributes.addAttribute("", "dwCol", "dwCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.col))));
            attributes.addAttribute("", "dwRow", "dwRow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.row))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the sheet cell element opened under the same tokenId.
     */
    @Override
    public void writeSheetCellEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Takes an OffsetRecord2 and, unlike most methods here, reads no attributes field. Its two
     * values, dwXOffset and dwYOffset, come from xOffset and yOffset.
     */
    @Override
    public void writeOffset(int tokenId, OffsetRecord2 record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwXOffset", "dwXOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.xOffset))));
            attributes.addAttribute("", "dwYOffset", "dwYOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.yOffset))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the offset element.
     */
    @Override
    public void writeOffsetEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes only _offset and dwRotation from record.rotation; no attributes field is used.
     */
    @Override
    public void writeRotation(int tokenId, RotationRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwRotation", "dwRotation", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rotation))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the rotation element.
     */
    @Override
    public void writeRotationEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes only dwLocationType besides _offset.
     */
    @Override
    public void writeLocation(int tokenId, LocationRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwLocationType", "dwLocationType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.locationType))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the location element opened by writeLocation.
     */
    @Override
    public void writeLocationEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }

    /**
     * Writes _offset and seven frame fields: type, display flags, width, height, the horizontal
     * and vertical distances, and the corner curve. No attributes field is read.
     */
    @Override
    public void writeFrame(int tokenId, FrameRecord record) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
            attributes.addAttribute("", "dwFrameType", "dwFrameType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.frameType))));
            attributes.addAttribute("", "dwDisplayFlags", "dwDisplayFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.displayFlags))));
            attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
            attributes.addAttribute("", "dwHeight", "dwHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.height))));
            attributes.addAttribute("", "dwDistanceHoriz", "dwDistanceHoriz", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.distanceHoriz))));
            attributes.addAttribute("", "dwDistanceVert", "dwDistanceVert", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.distanceVert))));
            attributes.addAttribute("", "dwCornerCurve", "dwCornerCurve", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cornerCurve))));
            contentHandler.startElement("", OitTransform.elementNames[tokenId], OitTransform.elementNames[tokenId], attributes);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the frame element. Any elements started after writeFrame must already be closed so
     * that the handler receives correctly nested end events.
     */
    @Override
    public void writeFrameEnd(int tokenId) throws IOException {
        endElement(tokenId);
    }
}
