package net.solbero.transform.pdf;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.Token;
import net.solbero.core.CharSource;
import net.solbero.core.DataRange;
import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns the PdfTransform2 callbacks into SAX events on contentHandler. Every write or start method
 * opens an element named PdfTransform.tagNames[index], with an empty namespace and the same string
 * as local and qualified name, and leaves it open. The caller must follow with the matching end
 * method and the same index, so the end tag carries the same name and the events nest. A
 * SAXException from the handler is printed and swallowed, so the method returns normally and the
 * caller keeps going; IOException still propagates.
 */
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform  {
	/**
	 * Must be non-null before the first callback, since every method uses it without a check.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute set is reused for every element and cleared before each startElement, so
	 * nothing from an earlier element leaks onto the next. SAX lets a handler read attributes only
	 * during the startElement call, which is why reuse works; a handler that needs them later must
	 * copy them.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	/**
	 * Chunk size for character streams: each characters call carries at most 1024 chars, however
	 * long the source is.
	 */
	protected char[] charArray = new char[1024];
	/**
	 * Wraps charArray rather than copying it, so what the source puts into the buffer is already
	 * in charArray and goes to the handler without another copy. Because this buffer and the
	 * attribute set are shared fields, one instance can drive only one output sequence at a time.
	 */
	protected CharBuffer charBuffer = CharBuffer.wrap(charArray);

	@Override
	public void endRefElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Opens the element with a single _offset attribute holding the operand's start offset in hex
	 * with a 0x prefix, e.g. 4096 becomes "0x1000". A negative offset comes out as sixteen hex
	 * digits in two's complement, e.g. -1 becomes "0xffffffffffffffff".
	 */
	@Override
	public void startRefElement(int index, ArrayParser parseOperand)  throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(parseOperand.startOffset));
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIndirectRefElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Same _offset attribute as startRefElement, taken from the array operand's offset field.
	 */
	@Override
	public void startArrayOperandElement(int index, ArrayOperand2 postscriptArray) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(postscriptArray.offset));
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Copies the source to the handler in chunks of up to 1024 chars. The first chunk is always
	 * sent, even when empty, in which case characters is called with length zero. Further chunks
	 * are pulled only while the previous get returned true.
	 */
	@Override
	public void writeCharStream(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			// Clearing before the source writes sets position 0 and limit 1024, so the full
			// capacity is available to it.
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			// flip turns the filled part into the readable range: after the source writes 300
			// chars, position is 0 and remaining() is 300. Without it remaining() would report the
			// unused space, 724, and the wrong number of chars would be sent.
			charBuffer.flip();
			// Only the first remaining() chars are passed; anything past them in charArray is left
			// over from an earlier chunk.
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			// Each getNextChars call picks up where the previous one stopped, and its result
			// decides whether another round follows.
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes the value as decimal text through Java string conversion, e.g. -42 becomes "-42",
	 * filtered by limitToXmlChars before it reaches the handler.
	 */
	@Override
	public void writeIntElement(int index, int v)   throws IOException  {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFloatElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Java float conversion: 1.5f becomes "1.5", 1.0E10f becomes "1.0E10", and NaN becomes "NaN".
	 */
	@Override
	public void writeFloatElement(int index, float v) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream2(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Same chunked copy as writeCharStream, and writeCharStream3 to writeCharStream8 repeat it
	 * too; only the element name taken from tagNames differs.
	 */
	@Override
	public void writeCharStream2(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream3(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeCharStream3(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endValueElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * v must be non-null, because its toString() is called directly.
	 */
	@Override
	public void writeToken(int index, Token v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(v.toString());
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endBooleanElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Writes "true" or "false" as the element text.
	 */
	@Override
	public void writeBooleanElement(int index, boolean b)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+b);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream4(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeCharStream4(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endFloatElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeFloatElement2(int index, float v) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endDoubleElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Java double conversion: 0.001 becomes "0.001", while 0.0001 becomes "1.0E-4".
	 */
	@Override
	public void writeDoubleElement(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endDoubleElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeDoubleElement2(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endDoubleElement3(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeDoubleElement3(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endDoubleElement4(int index) throws IOException {
		endTag(index);

	}

	@Override
	public void writeDoubleElement4(int index, double v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endShortElement(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeShortElement(int index, short v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntElement2(int index, int v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntElement3(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntElement3(int index, int v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endLongElement(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeLongElement(int index, long v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endLongElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeLongElement2(int index, long v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endByteElement(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeByteElement(int index, byte v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endShortElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeShortElement2(int index, short v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntElement4(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntElement4(int index, int v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endLongElement3(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeLongElement3(int index, long v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(""+v);
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntArrayElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Text comes from Helper.getString(array), filtered by limitToXmlChars like the scalar values.
	 */
	@Override
	public void writeIntArrayElement(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntArrayElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntArrayElement2(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endLongArrayElement(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeLongArrayElement(int index, long[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntArrayElement3(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntArrayElement3(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntArrayElement4(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntArrayElement4(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endIntArrayElement5(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeIntArrayElement5(int index, int[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endLongArrayElement2(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeLongArrayElement2(int index, long[] array) throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(Helper.getString(array));
			contentHandler.characters(chars, 0, chars.length);

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharElement(int index) throws IOException {
		endTag(index);
	}

	/**
	 * Wraps the single char in a one-char string so it passes through the same filter as the other
	 * values.
	 */
	@Override
	public void writeCharElement(int index, char v)   throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			char[] chars = Helper.limitToXmlChars(new String(new char[] {v}));
			contentHandler.characters(chars, 0, chars.length);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream5(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeCharStream5(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream6(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeCharStream6(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream7(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeCharStream7(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endCharStream8(int index) throws IOException {
		endTag(index);
	}

	@Override
	public void writeCharStream8(int index, CharSource encData)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);
			charBuffer.clear();
			boolean more = encData.getFirstChars(charBuffer);
			charBuffer.flip();
			contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			while(more) {
				charBuffer.clear();
				more = encData.getNextChars(charBuffer);
				charBuffer.flip();
				contentHandler.characters(Helper.limitToXmlChars(charArray, charBuffer.remaining()), 0, charBuffer.remaining());
			}

		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endStreamElement(int index) throws IOException {
		endTag(index);

	}

	/**
	 * Sends the stream content of the range, from dataRange.getPosition() for
	 * dataRange.getLength(), to the handler inside the element, which stays open for
	 * endStreamElement.
	 */
	@Override
	public void writeStreamRange(int index, DataRange dataRange)  throws IOException {
		try {
			attributes.clear();
			contentHandler.startElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index], attributes);

			// remember the stream position so it can be restored after copying the range
			long pos = dataRange.getStream().getPosition();

			Helper.streamRangeToSax(dataRange.getStream(), dataRange.getPosition(), dataRange.getLength(), contentHandler);

			// Restoring puts the stream back where the caller left it, so later reads are not
			// shifted by the copy. The restore runs only when streamRangeToSax returns; if it
			// throws, the stream stays wherever the copy stopped.
			dataRange.getStream().setPosition(pos);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void endLastElement(int index) throws IOException {
		endTag(index);
	}
	
	/**
	 * Common close for every end method: emits endElement with the same empty namespace and
	 * tagNames entry used at the start, so index must equal the one that opened the element.
	 */
	private void endTag(int index) throws IOException {
		try {
			contentHandler.endElement("", PdfTransform.tagNames[index], PdfTransform.tagNames[index]);
		} catch (SAXException ex) {
			ex.printStackTrace();
		}
	}
}
