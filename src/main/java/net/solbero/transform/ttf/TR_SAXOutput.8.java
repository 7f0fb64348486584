package net.solbero.transform.ttf;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.CharSource;
import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns the start and end element callbacks into SAX events for the handler in contentHandler.
 * Every start method emits startElement and its value as characters, and each end method emits
 * only endElement. A start with no matching end leaves the element open in the output.
 * contentHandler must be set before the first callback.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements SAXProducingTransform {
    protected ContentHandler contentHandler;
    protected AttributesImpl attributes = new AttributesImpl();
    /**
     * This array is shared by every text element and backs charBuffer. The instance is not safe
     * for concurrent callbacks, and a text is streamed in chunks of at most 1024 chars.
     */
    protected char[] charArray = new char[1024];
    /**
     * The buffer and the array share storage, so writes through charBuffer are visible in
     * charArray without copying.
     */
    protected CharBuffer charBuffer = CharBuffer.wrap(charArray);

    @Override
    public void endPrecedingElement(int elementCode) throws IOException {
        // A preceding element is closed exactly like any typed element, by name only.
        endTag(elementCode);
    }

    // Each start method opens the element and writes its value; the matching end method closes it.
    @Override
    public void startDoubleElement(int elementCode, double value) throws IOException {
        try {
            // All elements are emitted with no attributes. The shared attribute list is cleared so
            // none carry over from an earlier element.
            attributes.clear();
            // An empty namespace URI is passed, and the element name from elementNames serves as
            // both local and qualified name. elementCode must be a valid index into that array.
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // The value is formatted with String.valueOf, so a double such as 1.0E10 or NaN is
            // written in that form. The result is passed through limitToXmlChars before it reaches
            // the handler.
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            // A SAXException from the handler is printed and not rethrown, so the caller sees no
            // failure and later callbacks still run. Only IOException propagates out of these
            // methods.
            e.printStackTrace();
        }
    }

    @Override
    public void endDoubleElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startShortElement(int elementCode, short value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endShortElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startIntElement(int elementCode, int value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startSecondIntElement(int elementCode, int value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSecondIntElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startLongElement(int elementCode, long value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startSecondLongElement(int elementCode, long value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSecondLongElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startByteElement(int elementCode, byte value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endByteElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startSecondShortElement(int elementCode, short value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSecondShortElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startThirdIntElement(int elementCode, int value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endThirdIntElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startThirdLongElement(int elementCode, long value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(String.valueOf(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endThirdLongElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startIntArrayElement(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // Array values are turned into one string by Helper.getString and sent as a single
            // characters call, not one element per entry.
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endIntArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startSecondIntArrayElement(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSecondIntArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startLongArrayElement(int elementCode, long[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endLongArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startThirdIntArrayElement(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endThirdIntArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startFourthIntArrayElement(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFourthIntArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startFifthIntArrayElement(int elementCode, int[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFifthIntArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startSecondLongArrayElement(int elementCode, long[] value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            char[] chars = Helper.limitToXmlChars(Helper.getString(value));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSecondLongArrayElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startCharElement(int elementCode, char value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // A single char is wrapped in a one-char string, so it passes through the same filter
            // as the other values.
            char[] chars = Helper.limitToXmlChars(new String(new char[]{value}));
            contentHandler.characters(chars, 0, chars.length);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endCharElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startTextElement(int elementCode, CharSource value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // The buffer wraps charArray, so clear() resets position to 0 and limit to 1024. Each
            // chunk is then read back from index 0 of the same array.
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            // flip() sets limit to the number of chars the source wrote and position back to 0.
            // remaining() is therefore the chunk length, for example 300 after a 300-char fill.
            charBuffer.flip();
            // Only the first remaining() chars of charArray are passed on. Anything left in the
            // array from an earlier, longer chunk lies past that count and is not sent.
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            // getFirstChars reports whether more chars follow. A source that fits in one 1024-char
            // chunk skips this loop, and an empty source still sends one zero-length characters
            // call.
            while (hasNext) {
                // Reusing the one shared array means the handler must consume each chunk before
                // the next fill overwrites it. A 2500-char text arrives as chunks of 1024, 1024
                // and 452.
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endTextElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startSecondTextElement(int elementCode, CharSource value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            while (hasNext) {
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endSecondTextElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startThirdTextElement(int elementCode, CharSource value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            while (hasNext) {
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endThirdTextElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startFourthTextElement(int elementCode, CharSource value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            charBuffer.clear();
            boolean hasNext = value.getFirstChars(charBuffer);
            charBuffer.flip();
            contentHandler.characters(
                    Helper.limitToXmlChars(charArray, charBuffer.remaining()),
                    0,
                    charBuffer.remaining()
            );
            while (hasNext) {
                charBuffer.clear();
                hasNext = value.getNextChars(charBuffer);
                charBuffer.flip();
                contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endFourthTextElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    @Override
    public void startStreamRangeElement(int elementCode, StreamRange value) throws IOException {
        try {
            attributes.clear();
            contentHandler.startElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode], attributes);
            // The stream position is restored after the range has been written out.
            long position = value.getStream().getPosition();
            Helper.streamRangeToSax(value.getStream(), value.getPosition(), value.getLength(), contentHandler);
            // This line is reached only when streamRangeToSax returns normally.
            value.getStream().setPosition(position);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endStreamRangeElement(int elementCode) throws IOException {
        endTag(elementCode);
    }

    /**
     * This closes an element with the same empty namespace and the same name used to open it, so
     * the SAX start and end events pair up. Every end method funnels through here, and the value
     * type plays no part.
     */
    private void endTag(int elementCode) throws IOException {
        try {
            contentHandler.endElement("", TtfTransform.elementNames[elementCode], TtfTransform.elementNames[elementCode]);
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
