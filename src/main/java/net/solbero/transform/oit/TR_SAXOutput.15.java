/*
 * Turns the calls of a record-walking transform into SAX events for one ContentHandler, so the
 * records come out as an XML element stream. Each writeX method opens an element named by
 * OitTransform.elementNames[elementNameLocation] and leaves it open, and the matching endX call
 * closes it through endElement, so other writes can be nested between the two. Record writes put
 * their fields into attributes, scalar and array writes emit their value as text, and the
 * CharSource and StreamRange writes send their content in chunks. The attribute list, the text
 * buffer and its CharBuffer view are fields reused by every call, so one instance must not be
 * driven from two threads at once. A SAXException from the handler is printed and not passed on.
 */
package net.solbero.transform.oit;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.CharSource;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Filter for writing the transform's records into
 * a SAX Stream.
 *
 */
public class TR_SAXOutput
        extends BaseTransform
        implements SAXProducingTransform {

    /**
     * The ContentHandler receiving the SAX events of this filter.
     */
    protected ContentHandler contentHandler;

    /**
     * One attribute list is reused for every start tag and cleared first in each write method, so
     * no attributes leak from one element to the next; by the SAX contract a handler that wants to
     * keep the attributes past startElement must copy them, because the next write overwrites this
     * object.
     */
    protected AttributesImpl attributes = new AttributesImpl();

    /**
     * Backing array for the chunked CharSource writes; each chunk is at most 1024 chars, and the
     * characters events read straight from this array.
     */
    protected char[] textBuffer = new char[1024];
    /**
     * Wraps textBuffer without copying, so chars put into charBuffer land in textBuffer at the
     * same indexes; after clear and flip the text sits in textBuffer[0, remaining()).
     */
    protected CharBuffer charBuffer = CharBuffer.wrap(textBuffer);

    /**
     * Opens a record element whose fields become attributes; with offset 416, functionId 12 and
     * size 40 the start tag carries _offset="0x1a0", SOFunctionID="12" and size="40", in that
     * order. The element stays open until endOffsetRecordA is called with the same index.
     */
    @Override
    public void writeOffsetRecordA(int elementNameLocation, OffsetRecordA offsetRecordA) throws IOException {
        try {
            // Clearing comes before the adds, so the attributes of the previous element are gone
            // before this tag's fields are added.
            attributes.clear();
            // The offset is written in lower-case hex with a 0x prefix, unlike the other fields,
            // which are decimal; 255 gives "0xff", and a negative long gives all sixteen hex
            // digits of its two's-complement form, e.g. -1 gives "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(offsetRecordA.offset));
            // Each field is turned into text with String.valueOf, passed through limitToXmlChars
            // and wrapped in a new String, since addAttribute takes a String; every attribute has
            // an empty namespace URI, the same local and qualified name, and type CDATA.
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordA.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordA.size))));
            // The element name is looked up in the shared table, and an index outside that array
            // throws ArrayIndexOutOfBoundsException, which is not caught here; the empty namespace
            // URI puts the element in no namespace.
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            // The exception is printed and swallowed, so the caller carries on and will still call
            // the matching end method.
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeOffsetRecordA; the index must be the one used there,
     * otherwise the end tag's name will not match the start tag.
     */
    @Override
    public void endOffsetRecordA(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Builds the same three attributes as writeOffsetRecordA from an OffsetRecordB: hex _offset,
     * then decimal SOFunctionID and size.
     */
    @Override
    public void writeOffsetRecordB(int elementNameLocation, OffsetRecordB offsetRecordB) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(offsetRecordB.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordB.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordB.size))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecordB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Like the offset records, but a fourth attribute VTWORD1 holds the record's value in decimal,
     * so a record with value 7 gets VTWORD1="7" after _offset, SOFunctionID and size.
     */
    @Override
    public void writeVtWordRecord(int elementNameLocation, VtWordRecord vtWordRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(vtWordRecord.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(vtWordRecord.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(vtWordRecord.size))));
            // The value attribute is added last, after the three shared fields, so it keeps that
            // place in the attribute order.
            attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(vtWordRecord.value))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endVtWordRecord(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same layout as writeVtWordRecord, but the fourth attribute is named VTDWORD1 and is filled
     * from the VtDWordRecord's value.
     */
    @Override
    public void writeVtdWordRecord(int elementNameLocation, VtDWordRecord vtDWordRecord) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(vtDWordRecord.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(vtDWordRecord.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(vtDWordRecord.size))));
            // Added after the three shared fields; the value goes through String.valueOf and
            // limitToXmlChars like the others.
            attributes.addAttribute("", "VTDWORD1", "VTDWORD1", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(vtDWordRecord.value))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endVtdWordRecord(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Writes an OffsetRecordC with just the three shared attributes and no value attribute;
     * endOffsetRecordC closes it.
     */
    @Override
    public void writeOffsetRecordC(int elementNameLocation, OffsetRecordC offsetRecordC) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(offsetRecordC.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordC.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordC.size))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecordC(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Writes an OffsetRecordD with the same three attributes, hex _offset then decimal
     * SOFunctionID and size.
     */
    @Override
    public void writeOffsetRecordD(int elementNameLocation, OffsetRecordD offsetRecordD) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(offsetRecordD.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordD.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordD.size))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecordD(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Writes an OffsetRecordE with the same three attributes; the element stays open until
     * endOffsetRecordE.
     */
    @Override
    public void writeOffsetRecordE(int elementNameLocation, OffsetRecordE offsetRecordE) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(offsetRecordE.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordE.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordE.size))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecordE(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Writes an OffsetRecordF with the same three attributes; the element stays open until
     * endOffsetRecordF.
     */
    @Override
    public void writeOffsetRecordF(int elementNameLocation, OffsetRecordF offsetRecordF) throws IOException {
        try {
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x"+java.lang.Long.toHexString(offsetRecordF.offset));
            attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordF.functionId))));
            attributes.addAttribute("", "size", "size", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(String.valueOf(offsetRecordF.size))));
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOffsetRecordF(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Scalar writes take a different path from the records: the start tag has no attributes and
     * the value becomes the element's text, so writeFloat with 0.1f gives the text "0.1" and NaN
     * gives "NaN", as String.valueOf formats it.
     */
    @Override
    public void writeFloat(int elementNameLocation, float flo) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            // limitToXmlChars returns the array passed to characters, and its own length is the
            // count, so the text is the whole returned array.
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(flo));
            // Only the text is sent here; the end tag waits for endFloat, so a caller that skips
            // it leaves the element open.
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFloat(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * The double is formatted with String.valueOf, which switches to exponent form for large or
     * small values, e.g. 1e20 gives "1.0E20" and 0.001 gives "0.001".
     */
    @Override
    public void writeDouble(int elementNameLocation, double dob) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(dob));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDouble(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeDouble under a separate element index; the value becomes text in an
     * attribute-free element.
     */
    @Override
    public void writeDoubleB(int elementNameLocation, double doubleB) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(doubleB));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeDouble; the text is String.valueOf(doubleC) passed through
     * limitToXmlChars.
     */
    @Override
    public void writeDoubleC(int elementNameLocation, double doubleC) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(doubleC));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleC(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeDouble; endDoubleD must follow to close the element.
     */
    @Override
    public void writeDoubleD(int elementNameLocation, double doubleD) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(doubleD));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleD(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * A short is written as signed decimal text, so -1 gives "-1" and 32767 gives "32767".
     */
    @Override
    public void writeShort(int elementNameLocation, short shor) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(shor));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShort(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * An int is written as signed decimal text, e.g. -42 gives "-42".
     */
    @Override
    public void writeInt(int elementNameLocation, int in) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(in));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endInt(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeInt under its own element index.
     */
    @Override
    public void writeIntB(int elementNameLocation, int intB) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(intB));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * A long is written as signed decimal text; Long.MIN_VALUE gives "-9223372036854775808".
     */
    @Override
    public void writeLong(int elementNameLocation, long lon) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(lon));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLong(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeLong; the element stays open until endLongB.
     */
    @Override
    public void writeLongB(int elementNameLocation, long longB) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(longB));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * The byte is signed here, so 0xFF arrives as -1 and is written as "-1", not "255".
     */
    @Override
    public void writeByte(int elementNameLocation, byte byt) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(byt));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByte(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeShort; signed decimal text in an attribute-free element.
     */
    @Override
    public void writeShortB(int elementNameLocation, short shortB) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(shortB));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeInt; closed by endIntC.
     */
    @Override
    public void writeIntC(int elementNameLocation, int intC) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(intC));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntC(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeLong; closed by endLongC.
     */
    @Override
    public void writeLongC(int elementNameLocation, long longC) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(String.valueOf(longC));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongC(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }


    /**
     * An int array is turned into one string by Helper.getString, then passed through
     * limitToXmlChars and sent as a single characters event.
     */
    @Override
    public void writeIntArray(int elementNameLocation, int[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            // The whole array becomes one char array in memory before any event is sent, so a
            // large array costs a string of matching size.
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArray(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeIntArray under its own element index.
     */
    @Override
    public void writeIntArrayB(int elementNameLocation, int[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * The long[] overload of Helper.getString is used; otherwise the same single-event path as
     * writeIntArray.
     */
    @Override
    public void writeLongArray(int elementNameLocation, long[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void endLongArray(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeIntArray; closed by endIntArrayC.
     */
    @Override
    public void writeIntArrayC(int elementNameLocation, int[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayC(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeIntArray; closed by endIntArrayD.
     */
    @Override
    public void writeIntArrayD(int elementNameLocation, int[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayD(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeIntArray; closed by endIntArrayE.
     */
    @Override
    public void writeIntArrayE(int elementNameLocation, int[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayE(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same path as writeLongArray; closed by endLongArrayB.
     */
    @Override
    public void writeLongArrayB(int elementNameLocation, long[] array) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            char[] chars = net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(array));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongArrayB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * A single char is wrapped in a one-element String so it goes through the same limitToXmlChars
     * path as the other scalars.
     */
    @Override
    public void writeChar(int elementNameLocation, char chr) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);
            // The length of the array limitToXmlChars returns is used as the count, so that result
            // decides how many chars are sent.
            char[] chars = net.solbero.core.Helper.limitToXmlChars(new String(new char[]{chr}));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endChar(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Streams text of any length through the 1024-char buffer: getFirstChars fills the first
     * chunk, and getNextChars is called again while the last call returned true, each chunk going
     * out as its own characters event between the start tag here and the end tag in endCharSource.
     */
    @Override
    public void writeCharSource(int elementNameLocation, CharSource charSource) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);

            // Then the actual chars.
            charBuffer.clear();

            // The CharSource must put chars into charBuffer from its current position; since clear
            // set the position to 0, they land at the start of textBuffer. The return value says
            // whether more chunks follow.
            boolean more = charSource.getFirstChars(charBuffer);


            // Flipping so it is in read mode, i.e. we can count from limit.
            charBuffer.flip();
            // The count passed is remaining(), the number of chars the source put in, e.g. 300 for
            // a 300-char chunk, so the array returned by limitToXmlChars must hold at least that
            // many chars. An empty first chunk gives a characters call with length 0.
            contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());


            // Writing the rest.
            while (more) {
                // Each chunk must start from position 0 again, or the next chars would land after
                // the previous chunk and the range sent from index 0 would be wrong.
                charBuffer.clear();
                // The loop stops after the first call that returns false, and the chunk filled by
                // that call is still sent below.
                more = charSource.getNextChars(charBuffer);
                charBuffer.flip();
                // The previous chunk has already been sent, so overwriting textBuffer on the next
                // pass loses nothing; a source with 2500 chars gives chunks of 1024, 1024 and 452.
                contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharSource(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same chunked path as writeCharSource, reading from charSourceB; the buffer is shared, so its
     * content from earlier calls is overwritten.
     */
    @Override
    public void writeCharSourceB(int elementNameLocation, CharSource charSourceB) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);

            // Then the actual chars.
            charBuffer.clear();

            // First chunk of charSourceB; the return value drives the loop below the same way as
            // in writeCharSource.
            boolean more = charSourceB.getFirstChars(charBuffer);


            // Flipping so it is in read mode, i.e. we can count from limit.
            charBuffer.flip();
            contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());


            // Writing the rest.
            while (more) {
                charBuffer.clear();
                more = charSourceB.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharSourceB(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same chunked path as writeCharSource, reading from charSourceC; closed by endCharSourceC.
     */
    @Override
    public void writeCharSourceC(int elementNameLocation, CharSource charSourceC) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);

            // Then the actual chars.
            charBuffer.clear();

            boolean more = charSourceC.getFirstChars(charBuffer);


            // Flipping so it is in read mode, i.e. we can count from limit.
            charBuffer.flip();
            contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());


            // Writing the rest.
            while (more) {
                charBuffer.clear();
                more = charSourceC.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharSourceC(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Same chunked path as writeCharSource, reading from charSourceD; closed by endCharSourceD.
     */
    @Override
    public void writeCharSourceD(int elementNameLocation, CharSource charSourceD) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);

            // Then the actual chars.
            charBuffer.clear();

            boolean more = charSourceD.getFirstChars(charBuffer);


            // Flipping so it is in read mode, i.e. we can count from limit.
            charBuffer.flip();
            contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());


            // Writing the rest.
            while (more) {
                charBuffer.clear();
                more = charSourceD.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(net.solbero.core.Helper.limitToXmlChars(textBuffer, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void endCharSourceD(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Sends a byte range of an underlying stream as the element's content through
     * Helper.streamRangeToSax, then sets the stream back to the position it had before, so the
     * caller's read position is not moved by the write.
     */
    @Override
    public void writeStream(int elementNameLocation, StreamRange stream) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation], attributes);

            /**
             * Saving the current position of the stream to be written.
             */
            long position = stream.getStream().getPosition();

            // The range starts at the StreamRange's own position and runs for its length; that
            // position is separate from the underlying stream's current position, which is why the
            // current one is saved first.
            net.solbero.core.Helper.streamRangeToSax(stream.getStream(), stream.getPosition(), stream.getLength(), contentHandler);

            /**
             * And resetting to the position before writing.
             */
            stream.getStream().setPosition(position);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the element opened by writeStream; this happens after the position restore, so the
     * caller can go on reading from where it was.
     */
    @Override
    public void endStream(int elementNameLocation) throws IOException {
        endElement(elementNameLocation);
    }

    /**
     * Shared close step for every endX method: it sends endElement with the same name lookup as
     * the start tag, so the index must match the one given to the write call.
     */
    private void endElement(int elementNameLocation) throws IOException {
        try {
            // An index outside elementNames throws ArrayIndexOutOfBoundsException here, which is
            // not caught; only a SAXException is caught, then printed and dropped.
            contentHandler.endElement("",OitTransform.elementNames[elementNameLocation],OitTransform.elementNames[elementNameLocation]);
        } catch (org.xml.sax.SAXException e) {
            e.printStackTrace();
        }
    }


}
