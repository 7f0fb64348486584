package net.solbero.transform.ppt8;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Emits each PPT record as a SAX element; each write call opens an element and its matching end call closes it. */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform {
    /**
     * One attribute list is reused for every element, so each write clears it first. Without the
     * clear, an element would carry the attributes of the record before it. Because this is
     * instance state, one instance must not serve two threads at once.
     */
    protected AttributesImpl attributes  = new AttributesImpl();
    protected char[]         charArray   = new char[1024];
    /**
     * The buffer wraps charArray and does not copy it, so both always hold the same chars. The
     * 1024 capacity limits each chunk of encoded string text.
     */
    protected CharBuffer     charBuffer  = CharBuffer.wrap(charArray);
    /**
     * Must be set before any write or end call, since every call goes straight to it.
     */
    protected ContentHandler contentHandler;

    @Override
    public void writeFontEmbedRecord(int offset, FontEmbedRecord data) throws IOException {
        try {
            // This record alone fills the shared list, so it is emptied first. Every value is
            // turned into text and passed through Helper.limitToXmlChars before it becomes an
            // attribute.
            attributes.clear();
            // The record's start position is written in hex, so 4096 becomes "0x1000".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.recordStart));
            attributes.addAttribute("",
                    "recVersion", "recVersion", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.instance))));
            attributes.addAttribute("",
                    "recInstance", "recInstance", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.version))));
            attributes.addAttribute("",
                    "recType", "recType", "CDATA",
                    new String(Helper.limitToXmlChars(PptRecordNames.instance.map(data.type))));
            attributes.addAttribute("",
                    "recLen", "recLen", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.length))));
            attributes.addAttribute("",
                    "versionInfo", "versionInfo", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueA))));
            attributes.addAttribute("",
                    "copyOfFlags", "copyOfFlags", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueB))));
            attributes.addAttribute("",
                    "headerSize", "headerSize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueC))));
            attributes.addAttribute("",
                    "flags", "flags", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueD))));
            attributes.addAttribute("",
                    "sizeExtra", "sizeExtra", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueE))));
            attributes.addAttribute("",
                    "algID", "algID", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueF))));
            attributes.addAttribute("",
                    "algIDHash", "algIDHash", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueG))));
            attributes.addAttribute("",
                    "keySize", "keySize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueH))));
            attributes.addAttribute("",
                    "providerType", "providerType", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueI))));
            attributes.addAttribute("",
                    "reserved1", "reserved1", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueJ))));
            attributes.addAttribute("",
                    "reserved2", "reserved2", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueK))));
            attributes.addAttribute("",
                    "cspName", "cspName", "CDATA",
                    new String(Helper.limitToXmlChars(data.fontName.toString())));
            attributes.addAttribute("",
                    "saltSize", "saltSize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.valueL))));
            attributes.addAttribute("",
                    "salt", "salt", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getHexString(data.tableA))));
            attributes.addAttribute("",
                    "encryptedVerifier", "encryptedVerifier", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getHexString(data.tableB))));
            attributes.addAttribute("",
                    "verifierHashSize", "verifierHashSize", "CDATA",
                    new String(Helper.limitToXmlChars(String.valueOf(data.count))));
            attributes.addAttribute("",
                    "encryptedVerifierHash", "encryptedVerifierHash", "CDATA",
                    new String(Helper.limitToXmlChars(Helper.getHexString(data.entries))));
            // offset is an index into Ppt8Transform.atomNames, not a file position. A value
            // outside the table throws ArrayIndexOutOfBoundsException. The element stays open
            // until endFontEmbedRecord is called with the same offset.
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
        } catch (SAXException e) {
            // A SAXException is printed and dropped, not rethrown. The caller carries on, and the
            // output can be left with an element that was never opened or never closed.
            e.printStackTrace();
        }
    }

    /**
     * End methods only close. Each must follow the write call with the same offset, and element
     * nesting follows the order of these calls.
     */
    @Override
    public void endFontEmbedRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeFloatRecord(int offset, float data) throws IOException {
        try {
            attributes.clear();
            // No attributes are added for a plain value record. The element opens with an empty
            // list and the value goes in as text content.
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // The text follows String.valueOf, so 1.5f gives "1.5" and NaN gives "NaN".
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFloatRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeDoubleRecord(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeDoubleRecord2(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeDoubleRecord3(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleRecord3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeDoubleRecord4(int offset, double data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleRecord4(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeShortRecord(int offset, short data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // short is signed too, so 0xFFFF shows as "-1".
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntRecord(int offset, int data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntRecord2(int offset, int data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeLongRecord(int offset, long data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeLongRecord2(int offset, long data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeByteRecord(int offset, byte data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // byte is signed, so 0xFF in the data shows as "-1".
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeShortRecord2(int offset, short data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntRecord3(int offset, int data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntRecord3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeLongRecord3(int offset, long data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(String.valueOf(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongRecord3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntArrayRecord(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // Helper.getString turns the whole array into one text value, sent in a single
            // characters call.
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntArrayRecord2(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeLongArrayRecord(int offset, long[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongArrayRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntArrayRecord3(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayRecord3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntArrayRecord4(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayRecord4(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeIntArrayRecord5(int offset, int[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayRecord5(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeLongArrayRecord2(int offset, long[] data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            char[] charData = Helper.limitToXmlChars(Helper.getString(data));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongArrayRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeCharRecord(int offset, char data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // The single char is wrapped in a one-char string so it goes through the same
            // limitToXmlChars path as the other values.
            char[] charData = Helper.limitToXmlChars(new String(new char[] { data }));
            contentHandler.characters(charData, 0, charData.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeEncodedStringRecord(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // clear() puts the position back to 0 and the limit to full capacity. getFirstChars
            // then writes from charArray[0] and can fill up to 1024 chars.
            charBuffer.clear();
            // The result tells whether more chars remain. A string longer than one buffer arrives
            // in several chunks.
            boolean hasNextChars = data.getFirstChars(charBuffer);
            // flip() sets the limit to the number of chars written and moves the position back to
            // 0. So remaining() is the chunk length: after a 300-char write it is 300, and those
            // chars sit at charArray[0..299].
            charBuffer.flip();
            // charBuffer wraps charArray, so the chars just put into the buffer are read straight
            // from charArray. The array that limitToXmlChars returns must hold at least
            // remaining() chars. An empty string still gives one characters call of length 0.
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            // Each later chunk becomes its own characters event. SAX allows one text run to be
            // split this way, so the receiver has to join the pieces.
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedStringRecord(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeEncodedStringRecord2(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            charBuffer.clear();
            boolean hasNextChars = data.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedStringRecord2(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeEncodedStringRecord3(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            charBuffer.clear();
            boolean hasNextChars = data.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedStringRecord3(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeEncodedStringRecord4(int offset, EncodedString data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            charBuffer.clear();
            boolean hasNextChars = data.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            while (hasNextChars) {
                charBuffer.clear();
                hasNextChars = data.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endEncodedStringRecord4(int offset) throws IOException {
        endElement(offset);
    }

    @Override
    public void writeStreamRangeRecord(int offset, StreamRange data) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset], attributes);
            // The range is read from the record's own stream. Its position is saved before and set
            // back after, so the caller's read position ends where it was.
            long posToRestore = data.getStream().getPosition();
            Helper.streamRangeToSax(data.getStream(), data.getPosition(), data.getLength(), contentHandler);
            data.getStream().setPosition(posToRestore);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endStreamRangeRecord(int offset) throws IOException {
        endElement(offset);
    }

    /**
     * Closes the element opened by the matching write call. The end tag name is looked up again
     * from atomNames[offset], so both calls must pass the same offset or the output is not well
     * formed.
     */
    private void endElement(int offset) throws IOException {
        try {
            contentHandler.endElement("", Ppt8Transform.atomNames[offset], Ppt8Transform.atomNames[offset]);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
