package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits the parsed Word8 structure as SAX events, for the debug XML: each visit
 * callback opens an element named Word8Transform.elementNames[elementIndex] with the
 * record's offset and data fields as attributes, and the matching end callback closes
 * it. A value record writes its value as the attribute value. SAXException is caught
 * and printed, so a sink failure does not stop the traversal.
 */
public class TR_SAXOutput extends NoOpTransformVisitor implements SAXProducingTransform {

	protected ContentHandler sink;
	/** Shared by every visit method, each of which clears it first. */
	protected AttributesImpl attributes = new AttributesImpl();

	public TR_SAXOutput(ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink(ContentHandler stream) {
		sink = stream;
	}

	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	@Override
	public void visitAttachList(int elementIndex, AttachList record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endAttachList(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBaseLineMap(int elementIndex, BaseLineMap record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBaseLineMap(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBaseStyleRecord(int elementIndex, BaseStyleRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "rowIndex", "rowIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rowIndex))));
			attributes.addAttribute("", "columnCount", "columnCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.columnCount))));
			attributes.addAttribute("", "baseStyleSize", "baseStyleSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.baseStyleSize))));
			attributes.addAttribute("", "hidden", "hidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hidden))));
			attributes.addAttribute("", "styleFlags", "styleFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.styleFlags))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "height", "height", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.height))));
			attributes.addAttribute("", "spacing", "spacing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.spacing))));
			attributes.addAttribute("", "indent", "indent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indent))));
			attributes.addAttribute("", "margin", "margin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.margin))));
			attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.padding))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBaseStyleRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBaseWriter(int elementIndex, BaseWriter record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBaseWriter(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFieldRecord(int elementIndex, BitFieldRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "fiveBitValue", "fiveBitValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fiveBitValue))));
			attributes.addAttribute("", "threeBitValue", "threeBitValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.threeBitValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFieldRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFieldRecord2(int elementIndex, BitFieldRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "twoBitValue", "twoBitValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.twoBitValue))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "elevenBitValue", "elevenBitValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.elevenBitValue))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "intValue", "intValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue))));
			attributes.addAttribute("", "longValue", "longValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.longValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFieldRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFieldRecord3(int elementIndex, BitFieldRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "bits", "bits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "trailerByte", "trailerByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.trailerByte))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFieldRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFieldRecord4(int elementIndex, BitFieldRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "bitValue", "bitValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitValue))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "fieldB", "fieldB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldB))));
			attributes.addAttribute("", "fieldC", "fieldC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldC))));
			attributes.addAttribute("", "fieldD", "fieldD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldD))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "arrayPosition", "arrayPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.arrayPosition))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFieldRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFieldTransform(int elementIndex, BitFieldTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "lowBits", "lowBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lowBits))));
			attributes.addAttribute("", "highBits", "highBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.highBits))));
			attributes.addAttribute("", "tailByte", "tailByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailByte))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFieldTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFlagsRecord(int elementIndex, BitFlagsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFlagsRecord2(int elementIndex, BitFlagsRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "bit0", "bit0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit0))));
			attributes.addAttribute("", "bit1", "bit1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit1))));
			attributes.addAttribute("", "bit2", "bit2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit2))));
			attributes.addAttribute("", "bit3", "bit3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit3))));
			attributes.addAttribute("", "bit4", "bit4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit4))));
			attributes.addAttribute("", "bit5", "bit5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit5))));
			attributes.addAttribute("", "bit6", "bit6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit6))));
			attributes.addAttribute("", "bit7", "bit7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit7))));
			attributes.addAttribute("", "bit8", "bit8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit8))));
			attributes.addAttribute("", "bit9", "bit9", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit9))));
			attributes.addAttribute("", "bit10", "bit10", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit10))));
			attributes.addAttribute("", "bit11", "bit11", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bit11))));
			attributes.addAttribute("", "nibble", "nibble", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
			attributes.addAttribute("", "shortA", "shortA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortA))));
			attributes.addAttribute("", "shortB", "shortB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortB))));
			attributes.addAttribute("", "intValue", "intValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFlagsRecord3(int elementIndex, BitFlagsRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "bits", "bits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "intValue", "intValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFlagsTransform(int elementIndex, BitFlagsTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "flag0", "flag0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag0))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "flag4", "flag4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "flag5", "flag5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag5))));
			attributes.addAttribute("", "flag6", "flag6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag6))));
			attributes.addAttribute("", "flag7", "flag7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag7))));
			attributes.addAttribute("", "flag8", "flag8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag8))));
			attributes.addAttribute("", "value7", "value7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value7))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFlagsU6Transform(int elementIndex, BitFlagsU6Transform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			attributes.addAttribute("", "bitA", "bitA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitA))));
			attributes.addAttribute("", "bitB", "bitB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitB))));
			attributes.addAttribute("", "bits6", "bits6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits6))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsU6Transform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitFlagsU7Transform(int elementIndex, BitFlagsU7Transform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "bitA", "bitA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitA))));
			attributes.addAttribute("", "bitB", "bitB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitB))));
			attributes.addAttribute("", "bitC", "bitC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitC))));
			attributes.addAttribute("", "bitD", "bitD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitD))));
			attributes.addAttribute("", "bitE", "bitE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitE))));
			attributes.addAttribute("", "bitF", "bitF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitF))));
			attributes.addAttribute("", "bitG", "bitG", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitG))));
			attributes.addAttribute("", "bits2", "bits2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits2))));
			attributes.addAttribute("", "bits7", "bits7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits7))));
			attributes.addAttribute("", "tail", "tail", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tail))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitFlagsU7Transform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedBytesTransform(int elementIndex, BitPackedBytesTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "bits3", "bits3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits3))));
			attributes.addAttribute("", "bits2", "bits2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits2))));
			attributes.addAttribute("", "bits3b", "bits3b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits3b))));
			attributes.addAttribute("", "last", "last", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.last))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedBytesTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedEntry1(int elementIndex, BitPackedEntry1 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bytes))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedEntry1(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedEntry3(int elementIndex, BitPackedEntry3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bytes))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedEntry3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedFlagsTransform(int elementIndex, BitPackedFlagsTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "nibble", "nibble", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "twoBits", "twoBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.twoBits))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bytes))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedFlagsTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedHeader(int elementIndex, BitPackedHeader record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "fiveBitField", "fiveBitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fiveBitField))));
			attributes.addAttribute("", "bitFieldA", "bitFieldA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitFieldA))));
			attributes.addAttribute("", "bitFieldB", "bitFieldB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitFieldB))));
			attributes.addAttribute("", "bitFieldC", "bitFieldC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitFieldC))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedHeader(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedHeaderTransform(int elementIndex, BitPackedHeaderTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "nineBitValue", "nineBitValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nineBitValue))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "threeBitA", "threeBitA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.threeBitA))));
			attributes.addAttribute("", "threeBitB", "threeBitB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.threeBitB))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bytes))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedHeaderTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedRecord(int elementIndex, BitPackedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.recordOffset));
			attributes.addAttribute("", "headerWord", "headerWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.headerWord))));
			attributes.addAttribute("", "xfIndex", "xfIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.xfIndex))));
			attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fLocked))));
			attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fHidden))));
			attributes.addAttribute("", "fStyle", "fStyle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fStyle))));
			attributes.addAttribute("", "fPrefix", "fPrefix", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fPrefix))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "depth", "depth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
			attributes.addAttribute("", "span", "span", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.span))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reserved))));
			attributes.addAttribute("", "fMarked", "fMarked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fMarked))));
			attributes.addAttribute("", "fDirty", "fDirty", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fDirty))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "textLength", "textLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textLength))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedRecord2(int elementIndex, BitPackedRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "bitsLow12", "bitsLow12", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsLow12))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "flagD", "flagD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
			attributes.addAttribute("", "flagE", "flagE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagE))));
			attributes.addAttribute("", "flagF", "flagF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagF))));
			attributes.addAttribute("", "nibbleG", "nibbleG", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleG))));
			attributes.addAttribute("", "bitsH12", "bitsH12", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsH12))));
			attributes.addAttribute("", "nibbleI", "nibbleI", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleI))));
			attributes.addAttribute("", "bitsJ12", "bitsJ12", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsJ12))));
			attributes.addAttribute("", "shortK", "shortK", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortK))));
			attributes.addAttribute("", "flagL", "flagL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagL))));
			attributes.addAttribute("", "flagM", "flagM", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagM))));
			attributes.addAttribute("", "bitsN14", "bitsN14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsN14))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedRecord3(int elementIndex, BitPackedRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "xfIndex", "xfIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.xfIndex))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "flag4", "flag4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "parentIndex", "parentIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.parentIndex))));
			attributes.addAttribute("", "tailBits", "tailBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailBits))));
			attributes.addAttribute("", "childIndex", "childIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.childIndex))));
			attributes.addAttribute("", "rowCount", "rowCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rowCount))));
			attributes.addAttribute("", "flag5", "flag5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag5))));
			attributes.addAttribute("", "flag6", "flag6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag6))));
			attributes.addAttribute("", "bitCount", "bitCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitCount))));
			attributes.addAttribute("", "charCount", "charCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.charCount))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "chars", "chars", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.chars))));
			attributes.addAttribute("", "extraBytes", "extraBytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.extraBytes))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedRecord4(int elementIndex, BitPackedRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBitPackedUShortTransform(int elementIndex, BitPackedUShortTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "bits4", "bits4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits4))));
			attributes.addAttribute("", "bits2a", "bits2a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits2a))));
			attributes.addAttribute("", "bits2b", "bits2b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits2b))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBitPackedUShortTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBlobHeader(int elementIndex, BlobHeader record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "prefix", "prefix", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.prefix))));
			attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.padding))));
			attributes.addAttribute("", "suffix", "suffix", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.suffix))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBlobHeader(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBlockRecord(int elementIndex, BlockRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "style", "style", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.style))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBlockRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitBooleanFlagsRecord(int elementIndex, BooleanFlagsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "bitField", "bitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitField))));
			attributes.addAttribute("", "firstFlag", "firstFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstFlag))));
			attributes.addAttribute("", "secondFlag", "secondFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondFlag))));
			attributes.addAttribute("", "thirdFlag", "thirdFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdFlag))));
			attributes.addAttribute("", "fourthFlag", "fourthFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthFlag))));
			attributes.addAttribute("", "fifthFlag", "fifthFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fifthFlag))));
			attributes.addAttribute("", "sixthFlag", "sixthFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sixthFlag))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBooleanFlagsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteArrayRecord(int elementIndex, ByteArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteArrayRecord2(int elementIndex, ByteArrayRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.data))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "hasValues", "hasValues", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasValues))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteArrayRecord3(int elementIndex, int[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteArrayRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteField(int elementIndex, byte value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteFlagRecord(int elementIndex, ByteFlagRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteFlagRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteKindRecord(int elementIndex, ByteKindRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteKindRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteListField(int elementIndex, int[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteListField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteRecord(int elementIndex, ByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteRecord2(int elementIndex, ByteRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteRecord3(int elementIndex, ByteRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteRecord4(int elementIndex, ByteRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteShortRecord(int elementIndex, ByteShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteShortRecord2(int elementIndex, ByteShortRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteShortRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteShortRecord3(int elementIndex, ByteShortRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteShortRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitByteTableEntry(int elementIndex, ByteTableEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "tableOffset", "tableOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableOffset))));
			attributes.addAttribute("", "countOffset", "countOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countOffset))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByteTableEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitChainRecord(int elementIndex, ChainRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "last", "last", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.last))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endChainRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCharRecord(int elementIndex, char value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCharRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCharacterFlagRecord(int elementIndex, CharacterFlagRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCharacterFlagRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCodePageStringRecord(int elementIndex, EncodedString value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCodePageStringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitColorRecord(int elementIndex, ColorRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endColorRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCompressedU2Field(int elementIndex, int value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCompressedU2Field(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCompressedU4Field(int elementIndex, long value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCompressedU4Field(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountRecord(int elementIndex, CountRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountRecord2(int elementIndex, CountRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountedByteArray(int elementIndex, CountedByteArray record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "items", "items", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.items))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountedByteArray(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountedRecord(int elementIndex, CountedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "limit", "limit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.limit))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountedShortPair(int elementIndex, CountedShortPair record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "secondShort", "secondShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShort))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountedShortPair(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountedStringRecord(int elementIndex, CountedStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "charCount", "charCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.charCount))));
			attributes.addAttribute("", "chars", "chars", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.chars))));
			attributes.addAttribute("", "hasExtras", "hasExtras", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExtras))));
			attributes.addAttribute("", "extras", "extras", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.extras))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountedStringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCountedStringRecord2(int elementIndex, CountedStringRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCountedStringRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtAccType(int elementIndex, CtAccType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtAccType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtCtrlPrType(int elementIndex, CtCtrlPrType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtCtrlPrType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtInteger255Type(int elementIndex, CtInteger255Type record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtInteger255Type(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtLimUppType(int elementIndex, CtLimUppType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtLimUppType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtRadType(int elementIndex, CtRadType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.data))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtRadType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtRprType(int elementIndex, CtRprType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtRprType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitCtXAlignType(int elementIndex, CtXAlignType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCtXAlignType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitDoubleValueTransform(int elementIndex, double value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDoubleValueTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitDoubleWordRecord(int elementIndex, DoubleWordRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDoubleWordRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitEntryCountField(int elementIndex, EntryCountField record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "ibkl", "ibkl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ibkl))));
			attributes.addAttribute("", "columnBits", "columnBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.columnBits))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEntryCountField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitEscherAnchorContainerRecord(int elementIndex, StreamRange value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEscherAnchorContainerRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitEscherPictureRecord(int elementIndex, EscherPictureRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "recordSize", "recordSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordSize))));
			attributes.addAttribute("", "recordType", "recordType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "options", "options", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.options))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "height", "height", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.height))));
			attributes.addAttribute("", "rotation", "rotation", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rotation))));
			attributes.addAttribute("", "adjustments", "adjustments", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.adjustments))));
			attributes.addAttribute("", "left", "left", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.left))));
			attributes.addAttribute("", "top", "top", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.top))));
			attributes.addAttribute("", "right", "right", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.right))));
			attributes.addAttribute("", "bottom", "bottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bottom))));
			attributes.addAttribute("", "dxTextLeft", "dxTextLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dxTextLeft))));
			attributes.addAttribute("", "dyTextTop", "dyTextTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dyTextTop))));
			attributes.addAttribute("", "dxTextRight", "dxTextRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dxTextRight))));
			attributes.addAttribute("", "dyTextBottom", "dyTextBottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dyTextBottom))));
			attributes.addAttribute("", "wrapType", "wrapType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wrapType))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "flagD", "flagD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
			attributes.addAttribute("", "flagsByte", "flagsByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagsByte))));
			attributes.addAttribute("", "cropLeft", "cropLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cropLeft))));
			attributes.addAttribute("", "childOffset", "childOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.childOffset))));
			attributes.addAttribute("", "cropTop", "cropTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cropTop))));
			attributes.addAttribute("", "cropRight", "cropRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cropRight))));
			attributes.addAttribute("", "hasEscherData", "hasEscherData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasEscherData))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEscherPictureRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitEscherRecordWrapper(int elementIndex, EscherRecordWrapper record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "optionByte", "optionByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.optionByte))));
			attributes.addAttribute("", "hasOption", "hasOption", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasOption))));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "recordInstance", "recordInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordInstance))));
			attributes.addAttribute("", "recordType", "recordType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordType))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEscherRecordWrapper(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitEscherSelectionGroupRecord(int elementIndex, EscherSelectionGroupRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEscherSelectionGroupRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitExtendedFlagsRecord(int elementIndex, ExtendedFlagsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "intValue", "intValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "bits2", "bits2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits2))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "flag4", "flag4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "flag5", "flag5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag5))));
			attributes.addAttribute("", "counts", "counts", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.counts))));
			attributes.addAttribute("", "byteValue2", "byteValue2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue2))));
			attributes.addAttribute("", "intValue2", "intValue2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue2))));
			attributes.addAttribute("", "intValue3", "intValue3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue3))));
			attributes.addAttribute("", "byteA", "byteA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteA))));
			attributes.addAttribute("", "byteB", "byteB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteB))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExtendedFlagsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitExtendedRecord(int elementIndex, ExtendedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExtendedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitExtendedRecord2(int elementIndex, ExtendedRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "left", "left", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.left))));
			attributes.addAttribute("", "top", "top", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.top))));
			attributes.addAttribute("", "right", "right", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.right))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.extra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExtendedRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitExtendedStringRecord(int elementIndex, ExtendedStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "textOffset", "textOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExtendedStringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFib(int elementIndex, Fib record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "identifier", "identifier", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.identifier))));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.version))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.language))));
			attributes.addAttribute("", "pnNext", "pnNext", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pnNext))));
			attributes.addAttribute("", "templateFlags", "templateFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.templateFlags))));
			attributes.addAttribute("", "flag0", "flag0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag0))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "nibble", "nibble", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
			attributes.addAttribute("", "flag4", "flag4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "flag5", "flag5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag5))));
			attributes.addAttribute("", "value0", "value0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value0))));
			attributes.addAttribute("", "offset1", "offset1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset1))));
			attributes.addAttribute("", "short2", "short2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.short2))));
			attributes.addAttribute("", "bits3", "bits3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits3))));
			attributes.addAttribute("", "short13", "short13", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.short13))));
			attributes.addAttribute("", "offset14", "offset14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset14))));
			attributes.addAttribute("", "value38", "value38", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value38))));
			attributes.addAttribute("", "value39", "value39", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value39))));
			attributes.addAttribute("", "offset40", "offset40", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset40))));
			attributes.addAttribute("", "value41", "value41", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value41))));
			attributes.addAttribute("", "offset42", "offset42", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset42))));
			attributes.addAttribute("", "value43", "value43", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value43))));
			attributes.addAttribute("", "offset44", "offset44", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset44))));
			attributes.addAttribute("", "value45", "value45", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value45))));
			attributes.addAttribute("", "offset46", "offset46", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset46))));
			attributes.addAttribute("", "value47", "value47", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value47))));
			attributes.addAttribute("", "offset48", "offset48", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset48))));
			attributes.addAttribute("", "value49", "value49", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value49))));
			attributes.addAttribute("", "offset50", "offset50", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset50))));
			attributes.addAttribute("", "value51", "value51", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value51))));
			attributes.addAttribute("", "offset52", "offset52", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset52))));
			attributes.addAttribute("", "value53", "value53", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value53))));
			attributes.addAttribute("", "offset54", "offset54", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset54))));
			attributes.addAttribute("", "value55", "value55", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value55))));
			attributes.addAttribute("", "offset56", "offset56", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset56))));
			attributes.addAttribute("", "value57", "value57", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value57))));
			attributes.addAttribute("", "offset58", "offset58", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset58))));
			attributes.addAttribute("", "value59", "value59", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value59))));
			attributes.addAttribute("", "offset60", "offset60", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset60))));
			attributes.addAttribute("", "value61", "value61", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value61))));
			attributes.addAttribute("", "offset62", "offset62", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset62))));
			attributes.addAttribute("", "value63", "value63", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value63))));
			attributes.addAttribute("", "offset64", "offset64", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset64))));
			attributes.addAttribute("", "value65", "value65", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value65))));
			attributes.addAttribute("", "offset66", "offset66", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset66))));
			attributes.addAttribute("", "value67", "value67", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value67))));
			attributes.addAttribute("", "offset68", "offset68", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset68))));
			attributes.addAttribute("", "value69", "value69", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value69))));
			attributes.addAttribute("", "offset70", "offset70", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset70))));
			attributes.addAttribute("", "value71", "value71", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value71))));
			attributes.addAttribute("", "offset72", "offset72", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset72))));
			attributes.addAttribute("", "value73", "value73", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value73))));
			attributes.addAttribute("", "offset74", "offset74", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset74))));
			attributes.addAttribute("", "value75", "value75", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value75))));
			attributes.addAttribute("", "offset76", "offset76", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset76))));
			attributes.addAttribute("", "value77", "value77", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value77))));
			attributes.addAttribute("", "offset78", "offset78", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset78))));
			attributes.addAttribute("", "value79", "value79", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value79))));
			attributes.addAttribute("", "offset80", "offset80", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset80))));
			attributes.addAttribute("", "value81", "value81", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value81))));
			attributes.addAttribute("", "offset82", "offset82", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset82))));
			attributes.addAttribute("", "value83", "value83", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value83))));
			attributes.addAttribute("", "offset84", "offset84", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset84))));
			attributes.addAttribute("", "value85", "value85", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value85))));
			attributes.addAttribute("", "offset86", "offset86", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset86))));
			attributes.addAttribute("", "value87", "value87", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value87))));
			attributes.addAttribute("", "offset88", "offset88", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset88))));
			attributes.addAttribute("", "value89", "value89", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value89))));
			attributes.addAttribute("", "offset90", "offset90", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset90))));
			attributes.addAttribute("", "value91", "value91", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value91))));
			attributes.addAttribute("", "offset92", "offset92", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset92))));
			attributes.addAttribute("", "value93", "value93", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value93))));
			attributes.addAttribute("", "offset94", "offset94", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset94))));
			attributes.addAttribute("", "value95", "value95", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value95))));
			attributes.addAttribute("", "offset96", "offset96", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset96))));
			attributes.addAttribute("", "value97", "value97", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value97))));
			attributes.addAttribute("", "offset98", "offset98", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset98))));
			attributes.addAttribute("", "value99", "value99", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value99))));
			attributes.addAttribute("", "offset100", "offset100", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset100))));
			attributes.addAttribute("", "value101", "value101", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value101))));
			attributes.addAttribute("", "offset102", "offset102", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset102))));
			attributes.addAttribute("", "value103", "value103", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value103))));
			attributes.addAttribute("", "offset104", "offset104", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset104))));
			attributes.addAttribute("", "value105", "value105", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value105))));
			attributes.addAttribute("", "offset106", "offset106", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset106))));
			attributes.addAttribute("", "value107", "value107", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value107))));
			attributes.addAttribute("", "offset108", "offset108", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset108))));
			attributes.addAttribute("", "value109", "value109", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value109))));
			attributes.addAttribute("", "offset110", "offset110", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset110))));
			attributes.addAttribute("", "value111", "value111", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value111))));
			attributes.addAttribute("", "offset112", "offset112", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset112))));
			attributes.addAttribute("", "value113", "value113", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value113))));
			attributes.addAttribute("", "offset114", "offset114", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset114))));
			attributes.addAttribute("", "value115", "value115", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value115))));
			attributes.addAttribute("", "offset116", "offset116", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset116))));
			attributes.addAttribute("", "value117", "value117", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value117))));
			attributes.addAttribute("", "offset118", "offset118", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset118))));
			attributes.addAttribute("", "value119", "value119", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value119))));
			attributes.addAttribute("", "offset120", "offset120", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset120))));
			attributes.addAttribute("", "value121", "value121", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value121))));
			attributes.addAttribute("", "offset122", "offset122", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset122))));
			attributes.addAttribute("", "value123", "value123", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value123))));
			attributes.addAttribute("", "offset124", "offset124", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset124))));
			attributes.addAttribute("", "value125", "value125", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value125))));
			attributes.addAttribute("", "offset126", "offset126", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset126))));
			attributes.addAttribute("", "value127", "value127", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value127))));
			attributes.addAttribute("", "offset128", "offset128", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset128))));
			attributes.addAttribute("", "value129", "value129", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value129))));
			attributes.addAttribute("", "offset130", "offset130", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset130))));
			attributes.addAttribute("", "value131", "value131", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value131))));
			attributes.addAttribute("", "offset132", "offset132", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset132))));
			attributes.addAttribute("", "value133", "value133", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value133))));
			attributes.addAttribute("", "offset134", "offset134", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset134))));
			attributes.addAttribute("", "value135", "value135", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value135))));
			attributes.addAttribute("", "offset136", "offset136", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset136))));
			attributes.addAttribute("", "value137", "value137", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value137))));
			attributes.addAttribute("", "offset138", "offset138", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset138))));
			attributes.addAttribute("", "value139", "value139", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value139))));
			attributes.addAttribute("", "offset140", "offset140", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset140))));
			attributes.addAttribute("", "value141", "value141", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value141))));
			attributes.addAttribute("", "offset142", "offset142", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset142))));
			attributes.addAttribute("", "value143", "value143", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value143))));
			attributes.addAttribute("", "offset144", "offset144", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset144))));
			attributes.addAttribute("", "value145", "value145", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value145))));
			attributes.addAttribute("", "offset146", "offset146", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset146))));
			attributes.addAttribute("", "value147", "value147", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value147))));
			attributes.addAttribute("", "offset148", "offset148", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset148))));
			attributes.addAttribute("", "value149", "value149", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value149))));
			attributes.addAttribute("", "offset150", "offset150", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset150))));
			attributes.addAttribute("", "value151", "value151", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value151))));
			attributes.addAttribute("", "offset152", "offset152", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset152))));
			attributes.addAttribute("", "value153", "value153", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value153))));
			attributes.addAttribute("", "offset154", "offset154", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset154))));
			attributes.addAttribute("", "value155", "value155", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value155))));
			attributes.addAttribute("", "offset156", "offset156", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset156))));
			attributes.addAttribute("", "value157", "value157", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value157))));
			attributes.addAttribute("", "offset158", "offset158", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset158))));
			attributes.addAttribute("", "value159", "value159", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value159))));
			attributes.addAttribute("", "offset160", "offset160", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset160))));
			attributes.addAttribute("", "value161", "value161", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value161))));
			attributes.addAttribute("", "offset162", "offset162", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset162))));
			attributes.addAttribute("", "value163", "value163", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value163))));
			attributes.addAttribute("", "offset164", "offset164", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset164))));
			attributes.addAttribute("", "value165", "value165", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value165))));
			attributes.addAttribute("", "offset166", "offset166", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset166))));
			attributes.addAttribute("", "value167", "value167", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value167))));
			attributes.addAttribute("", "offset168", "offset168", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset168))));
			attributes.addAttribute("", "value169", "value169", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value169))));
			attributes.addAttribute("", "offset170", "offset170", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset170))));
			attributes.addAttribute("", "value171", "value171", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value171))));
			attributes.addAttribute("", "offset172", "offset172", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset172))));
			attributes.addAttribute("", "value173", "value173", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value173))));
			attributes.addAttribute("", "offset174", "offset174", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset174))));
			attributes.addAttribute("", "value175", "value175", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value175))));
			attributes.addAttribute("", "offset176", "offset176", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset176))));
			attributes.addAttribute("", "value177", "value177", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value177))));
			attributes.addAttribute("", "offset178", "offset178", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset178))));
			attributes.addAttribute("", "value179", "value179", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value179))));
			attributes.addAttribute("", "offset180", "offset180", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset180))));
			attributes.addAttribute("", "value181", "value181", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value181))));
			attributes.addAttribute("", "offset182", "offset182", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset182))));
			attributes.addAttribute("", "value183", "value183", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value183))));
			attributes.addAttribute("", "offset184", "offset184", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset184))));
			attributes.addAttribute("", "value185", "value185", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value185))));
			attributes.addAttribute("", "offset186", "offset186", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset186))));
			attributes.addAttribute("", "value187", "value187", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value187))));
			attributes.addAttribute("", "offset188", "offset188", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset188))));
			attributes.addAttribute("", "value189", "value189", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value189))));
			attributes.addAttribute("", "offset190", "offset190", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset190))));
			attributes.addAttribute("", "value191", "value191", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value191))));
			attributes.addAttribute("", "offset192", "offset192", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset192))));
			attributes.addAttribute("", "value193", "value193", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value193))));
			attributes.addAttribute("", "value194", "value194", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value194))));
			attributes.addAttribute("", "value195", "value195", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value195))));
			attributes.addAttribute("", "offset196", "offset196", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset196))));
			attributes.addAttribute("", "value197", "value197", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value197))));
			attributes.addAttribute("", "offset198", "offset198", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset198))));
			attributes.addAttribute("", "value199", "value199", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value199))));
			attributes.addAttribute("", "offset200", "offset200", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset200))));
			attributes.addAttribute("", "value201", "value201", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value201))));
			attributes.addAttribute("", "offset202", "offset202", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset202))));
			attributes.addAttribute("", "value203", "value203", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value203))));
			attributes.addAttribute("", "offset204", "offset204", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset204))));
			attributes.addAttribute("", "value205", "value205", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value205))));
			attributes.addAttribute("", "offset206", "offset206", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset206))));
			attributes.addAttribute("", "value207", "value207", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value207))));
			attributes.addAttribute("", "offset208", "offset208", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset208))));
			attributes.addAttribute("", "value209", "value209", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value209))));
			attributes.addAttribute("", "offset210", "offset210", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset210))));
			attributes.addAttribute("", "value211", "value211", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value211))));
			attributes.addAttribute("", "offset212", "offset212", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset212))));
			attributes.addAttribute("", "offset213", "offset213", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset213))));
			attributes.addAttribute("", "value214", "value214", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value214))));
			attributes.addAttribute("", "offset215", "offset215", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset215))));
			attributes.addAttribute("", "value216", "value216", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value216))));
			attributes.addAttribute("", "offset217", "offset217", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset217))));
			attributes.addAttribute("", "value218", "value218", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value218))));
			attributes.addAttribute("", "offset219", "offset219", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset219))));
			attributes.addAttribute("", "value220", "value220", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value220))));
			attributes.addAttribute("", "offset221", "offset221", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset221))));
			attributes.addAttribute("", "value222", "value222", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value222))));
			attributes.addAttribute("", "offset223", "offset223", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset223))));
			attributes.addAttribute("", "value224", "value224", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value224))));
			attributes.addAttribute("", "hasExt113a", "hasExt113a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt113a))));
			attributes.addAttribute("", "offset225", "offset225", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset225))));
			attributes.addAttribute("", "offset226", "offset226", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset226))));
			attributes.addAttribute("", "hasExt113b", "hasExt113b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt113b))));
			attributes.addAttribute("", "value227", "value227", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value227))));
			attributes.addAttribute("", "hasExt115a", "hasExt115a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt115a))));
			attributes.addAttribute("", "offset228", "offset228", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset228))));
			attributes.addAttribute("", "value229", "value229", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value229))));
			attributes.addAttribute("", "hasExt115b", "hasExt115b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt115b))));
			attributes.addAttribute("", "value230", "value230", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value230))));
			attributes.addAttribute("", "hasExt116a", "hasExt116a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt116a))));
			attributes.addAttribute("", "value231", "value231", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value231))));
			attributes.addAttribute("", "hasExt116b", "hasExt116b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt116b))));
			attributes.addAttribute("", "value232", "value232", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value232))));
			attributes.addAttribute("", "hasExt117a", "hasExt117a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt117a))));
			attributes.addAttribute("", "value233", "value233", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value233))));
			attributes.addAttribute("", "hasExt117b", "hasExt117b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt117b))));
			attributes.addAttribute("", "value234", "value234", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value234))));
			attributes.addAttribute("", "hasExt118a", "hasExt118a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt118a))));
			attributes.addAttribute("", "value235", "value235", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value235))));
			attributes.addAttribute("", "hasExt118b", "hasExt118b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt118b))));
			attributes.addAttribute("", "value236", "value236", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value236))));
			attributes.addAttribute("", "hasExt119a", "hasExt119a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt119a))));
			attributes.addAttribute("", "value237", "value237", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value237))));
			attributes.addAttribute("", "hasExt119b", "hasExt119b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt119b))));
			attributes.addAttribute("", "value238", "value238", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value238))));
			attributes.addAttribute("", "hasExt120a", "hasExt120a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt120a))));
			attributes.addAttribute("", "offset239", "offset239", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset239))));
			attributes.addAttribute("", "value240", "value240", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value240))));
			attributes.addAttribute("", "hasExt120b", "hasExt120b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExt120b))));
			attributes.addAttribute("", "short241", "short241", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.short241))));
			attributes.addAttribute("", "offset242", "offset242", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offset242))));
			attributes.addAttribute("", "short243", "short243", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.short243))));
			attributes.addAttribute("", "hasSecondShort", "hasSecondShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasSecondShort))));
			attributes.addAttribute("", "start0", "start0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start0))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFib(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFibTransform(int elementIndex, FibTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "wIdent", "wIdent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wIdent))));
			attributes.addAttribute("", "nFib", "nFib", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nFib))));
			attributes.addAttribute("", "unused1", "unused1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.unused1))));
			attributes.addAttribute("", "lKey", "lKey", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lKey))));
			attributes.addAttribute("", "envr", "envr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.envr))));
			attributes.addAttribute("", "fDot", "fDot", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fDot))));
			attributes.addAttribute("", "fGlsy", "fGlsy", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fGlsy))));
			attributes.addAttribute("", "fComplex", "fComplex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fComplex))));
			attributes.addAttribute("", "fHasPic", "fHasPic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fHasPic))));
			attributes.addAttribute("", "cQuickSaves", "cQuickSaves", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cQuickSaves))));
			attributes.addAttribute("", "fEncrypted", "fEncrypted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fEncrypted))));
			attributes.addAttribute("", "fWhichTblStm", "fWhichTblStm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fWhichTblStm))));
			attributes.addAttribute("", "fReadOnlyRecommended", "fReadOnlyRecommended", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fReadOnlyRecommended))));
			attributes.addAttribute("", "fWriteReservation", "fWriteReservation", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fWriteReservation))));
			attributes.addAttribute("", "fExtChar", "fExtChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fExtChar))));
			attributes.addAttribute("", "fLoadOverride", "fLoadOverride", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fLoadOverride))));
			attributes.addAttribute("", "fFarEast", "fFarEast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fFarEast))));
			attributes.addAttribute("", "fObfuscated", "fObfuscated", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fObfuscated))));
			attributes.addAttribute("", "nFibBack", "nFibBack", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nFibBack))));
			attributes.addAttribute("", "fcMin", "fcMin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fcMin))));
			attributes.addAttribute("", "verByte", "verByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.verByte))));
			attributes.addAttribute("", "fMac", "fMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fMac))));
			attributes.addAttribute("", "fEmptySpecial", "fEmptySpecial", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fEmptySpecial))));
			attributes.addAttribute("", "fLoadOverridePage", "fLoadOverridePage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fLoadOverridePage))));
			attributes.addAttribute("", "fReserved1", "fReserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fReserved1))));
			attributes.addAttribute("", "fReserved2", "fReserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fReserved2))));
			attributes.addAttribute("", "wSpare", "wSpare", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wSpare))));
			attributes.addAttribute("", "lidFE", "lidFE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lidFE))));
			attributes.addAttribute("", "clw", "clw", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.clw))));
			attributes.addAttribute("", "cbMac", "cbMac", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cbMac))));
			attributes.addAttribute("", "fcPlcfBteChpx", "fcPlcfBteChpx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fcPlcfBteChpx))));
			attributes.addAttribute("", "ccpText", "ccpText", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ccpText))));
			attributes.addAttribute("", "ccpFtn", "ccpFtn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ccpFtn))));
			attributes.addAttribute("", "ccpHdd", "ccpHdd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ccpHdd))));
			attributes.addAttribute("", "ccpAtn", "ccpAtn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ccpAtn))));
			attributes.addAttribute("", "ccpEdn", "ccpEdn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ccpEdn))));
			attributes.addAttribute("", "ccpHdrTxbx", "ccpHdrTxbx", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ccpHdrTxbx))));
			attributes.addAttribute("", "cswNew", "cswNew", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cswNew))));
			attributes.addAttribute("", "lcbPlcfSed", "lcbPlcfSed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lcbPlcfSed))));
			attributes.addAttribute("", "hdrPosition", "hdrPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hdrPosition))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFibTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFixed4Record(int elementIndex, double value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFixed4Record(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFixedPointRecord(int elementIndex, double value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFixedPointRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFkpPage(int elementIndex, FkpPage record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "savedPosition", "savedPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.savedPosition))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "arrayPosition", "arrayPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.arrayPosition))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFkpPage(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagByteRecord(int elementIndex, FlagByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagNibbleRecord(int elementIndex, FlagNibbleRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "byteB", "byteB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteB))));
			attributes.addAttribute("", "byteC", "byteC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteC))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "flag4", "flag4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "nibble", "nibble", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagNibbleRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagRecord(int elementIndex, FlagRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "recordIndex", "recordIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordIndex))));
			attributes.addAttribute("", "flagFirst", "flagFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagFirst))));
			attributes.addAttribute("", "flagSecond", "flagSecond", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagSecond))));
			attributes.addAttribute("", "flagThird", "flagThird", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagThird))));
			attributes.addAttribute("", "levelBits", "levelBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelBits))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagRecord2(int elementIndex, FlagRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			attributes.addAttribute("", "tail", "tail", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tail))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagShortRecord(int elementIndex, FlagShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "fieldB", "fieldB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldB))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlaggedCountRecord(int elementIndex, FlaggedCountRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlaggedCountRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlaggedIndexRecord(int elementIndex, FlaggedIndexRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlaggedIndexRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlaggedRecord(int elementIndex, FlaggedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "enabled", "enabled", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.enabled))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "timestamp", "timestamp", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.timestamp))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlaggedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlaggedRecord2(int elementIndex, FlaggedRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "fieldValue", "fieldValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldValue))));
			attributes.addAttribute("", "tailByte", "tailByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailByte))));
			attributes.addAttribute("", "tailLong", "tailLong", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailLong))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlaggedRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlaggedShortEntry(int elementIndex, FlaggedShortEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlaggedShortEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsAndShortRecord(int elementIndex, FlagsAndShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "countA", "countA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countA))));
			attributes.addAttribute("", "countB", "countB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countB))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "flagD", "flagD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
			attributes.addAttribute("", "flagE", "flagE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagE))));
			attributes.addAttribute("", "bits", "bits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsAndShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsEntry(int elementIndex, DataWriter value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsField(int elementIndex, FlagsField record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "bits", "bits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "complex", "complex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.complex))));
			attributes.addAttribute("", "sprmIndex", "sprmIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprmIndex))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsRecord(int elementIndex, FlagsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "flag0", "flag0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag0))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsRecord2(int elementIndex, FlagsRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flagFirst", "flagFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagFirst))));
			attributes.addAttribute("", "flagSecond", "flagSecond", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagSecond))));
			attributes.addAttribute("", "flagThird", "flagThird", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagThird))));
			attributes.addAttribute("", "flagFourth", "flagFourth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagFourth))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			attributes.addAttribute("", "weight", "weight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.weight))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsRecord3(int elementIndex, FlagsRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "tagA", "tagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tagA))));
			attributes.addAttribute("", "tagB", "tagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tagB))));
			attributes.addAttribute("", "tagC", "tagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tagC))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "flagD", "flagD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
			attributes.addAttribute("", "flagE", "flagE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagE))));
			attributes.addAttribute("", "flagF", "flagF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagF))));
			attributes.addAttribute("", "flagG", "flagG", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagG))));
			attributes.addAttribute("", "flagH", "flagH", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagH))));
			attributes.addAttribute("", "flagI", "flagI", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagI))));
			attributes.addAttribute("", "flagJ", "flagJ", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagJ))));
			attributes.addAttribute("", "flagK", "flagK", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagK))));
			attributes.addAttribute("", "flagL", "flagL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagL))));
			attributes.addAttribute("", "flagM", "flagM", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagM))));
			attributes.addAttribute("", "flagN", "flagN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagN))));
			attributes.addAttribute("", "levelBits", "levelBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelBits))));
			attributes.addAttribute("", "countBits", "countBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countBits))));
			attributes.addAttribute("", "signedValue", "signedValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signedValue))));
			attributes.addAttribute("", "valueD", "valueD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueD))));
			attributes.addAttribute("", "valueE", "valueE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueE))));
			attributes.addAttribute("", "valueF", "valueF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueF))));
			attributes.addAttribute("", "valueG", "valueG", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueG))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsRecord4(int elementIndex, FlagsRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFlagsU13Transform(int elementIndex, FlagsU13Transform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "bitA", "bitA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitA))));
			attributes.addAttribute("", "bitB", "bitB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitB))));
			attributes.addAttribute("", "bitC", "bitC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitC))));
			attributes.addAttribute("", "bits13", "bits13", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits13))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFlagsU13Transform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFloatTransform(int elementIndex, float value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFloatTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitFormatRecord(int elementIndex, FormatRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFormatRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitHalfLengthRecord(int elementIndex, HalfLengthRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "half", "half", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.half))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endHalfLengthRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIndexRecord(int elementIndex, IndexRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIndexRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIndexedByteRecord(int elementIndex, IndexedByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "option", "option", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.option))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIndexedByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIndexedValueRecord(int elementIndex, IndexedValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIndexedValueRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntArrayRecord(int elementIndex, IntArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "bitsA", "bitsA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsA))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "bitsB", "bitsB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsB))));
			attributes.addAttribute("", "bitsC", "bitsC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsC))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntBlockRecord(int elementIndex, IntBlockRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value0", "value0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value0))));
			attributes.addAttribute("", "value1", "value1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value1))));
			attributes.addAttribute("", "value2", "value2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value2))));
			attributes.addAttribute("", "value3", "value3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value3))));
			attributes.addAttribute("", "value4", "value4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value4))));
			attributes.addAttribute("", "value5", "value5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value5))));
			attributes.addAttribute("", "value6", "value6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value6))));
			attributes.addAttribute("", "value7", "value7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value7))));
			attributes.addAttribute("", "value8", "value8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value8))));
			attributes.addAttribute("", "value9", "value9", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value9))));
			attributes.addAttribute("", "value10", "value10", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value10))));
			attributes.addAttribute("", "value11", "value11", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value11))));
			attributes.addAttribute("", "value12", "value12", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value12))));
			attributes.addAttribute("", "value13", "value13", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value13))));
			attributes.addAttribute("", "value14", "value14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value14))));
			attributes.addAttribute("", "value15", "value15", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value15))));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "value17", "value17", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value17))));
			attributes.addAttribute("", "value18", "value18", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value18))));
			attributes.addAttribute("", "value19", "value19", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value19))));
			attributes.addAttribute("", "value20", "value20", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value20))));
			attributes.addAttribute("", "value21", "value21", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value21))));
			attributes.addAttribute("", "value22", "value22", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value22))));
			attributes.addAttribute("", "value23", "value23", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value23))));
			attributes.addAttribute("", "value24", "value24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value24))));
			attributes.addAttribute("", "value25", "value25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value25))));
			attributes.addAttribute("", "value26", "value26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value26))));
			attributes.addAttribute("", "value27", "value27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value27))));
			attributes.addAttribute("", "value28", "value28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value28))));
			attributes.addAttribute("", "value29", "value29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value29))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntBlockRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntBlockRecord2(int elementIndex, IntBlockRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "offsetA", "offsetA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetA))));
			attributes.addAttribute("", "offsetB", "offsetB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetB))));
			attributes.addAttribute("", "offsetC", "offsetC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetC))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntBlockRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntBlockRecord3(int elementIndex, IntBlockRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value0", "value0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value0))));
			attributes.addAttribute("", "value1", "value1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value1))));
			attributes.addAttribute("", "value2", "value2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value2))));
			attributes.addAttribute("", "value3", "value3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value3))));
			attributes.addAttribute("", "value4", "value4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value4))));
			attributes.addAttribute("", "value5", "value5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value5))));
			attributes.addAttribute("", "value6", "value6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value6))));
			attributes.addAttribute("", "value7", "value7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value7))));
			attributes.addAttribute("", "value8", "value8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value8))));
			attributes.addAttribute("", "value9", "value9", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value9))));
			attributes.addAttribute("", "value10", "value10", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value10))));
			attributes.addAttribute("", "value11", "value11", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value11))));
			attributes.addAttribute("", "value12", "value12", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value12))));
			attributes.addAttribute("", "value13", "value13", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value13))));
			attributes.addAttribute("", "value14", "value14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value14))));
			attributes.addAttribute("", "value15", "value15", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value15))));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "value17", "value17", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value17))));
			attributes.addAttribute("", "value18", "value18", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value18))));
			attributes.addAttribute("", "value19", "value19", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value19))));
			attributes.addAttribute("", "value20", "value20", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value20))));
			attributes.addAttribute("", "value21", "value21", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value21))));
			attributes.addAttribute("", "value22", "value22", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value22))));
			attributes.addAttribute("", "value23", "value23", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value23))));
			attributes.addAttribute("", "value24", "value24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value24))));
			attributes.addAttribute("", "value25", "value25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value25))));
			attributes.addAttribute("", "value26", "value26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value26))));
			attributes.addAttribute("", "value27", "value27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value27))));
			attributes.addAttribute("", "value28", "value28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value28))));
			attributes.addAttribute("", "value29", "value29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value29))));
			attributes.addAttribute("", "value30", "value30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value30))));
			attributes.addAttribute("", "value31", "value31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value31))));
			attributes.addAttribute("", "value32", "value32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value32))));
			attributes.addAttribute("", "value33", "value33", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value33))));
			attributes.addAttribute("", "value34", "value34", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value34))));
			attributes.addAttribute("", "value35", "value35", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value35))));
			attributes.addAttribute("", "value36", "value36", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value36))));
			attributes.addAttribute("", "value37", "value37", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value37))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntBlockRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntField(int elementIndex, int value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntListField(int elementIndex, int[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntListField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntOffsetArray(int elementIndex, IntOffsetArray record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "itemCount", "itemCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.itemCount))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntOffsetArray(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntPairRecord(int elementIndex, IntPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntPairRecord2(int elementIndex, IntPairRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntPairRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntPairRecord3(int elementIndex, IntPairRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "lineCount", "lineCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lineCount))));
			attributes.addAttribute("", "extent", "extent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extent))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntPairRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntRecord(int elementIndex, IntRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "eof", "eof", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.eof))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntRecord2(int elementIndex, IntRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntShortByteRecord(int elementIndex, IntShortByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntShortByteRecord2(int elementIndex, IntShortByteRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortByteRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntShortByteRecordB(int elementIndex, IntShortByteRecordB record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortByteRecordB(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntShortByteRecordC(int elementIndex, IntShortByteRecordC record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortByteRecordC(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntShortCountRecord(int elementIndex, IntShortCountRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortCountRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitIntShortLinkRecord(int elementIndex, IntShortLinkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntShortLinkRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLengthByteNode(int elementIndex, LengthByteNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLengthByteNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLengthPairNode(int elementIndex, LengthPairNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLengthPairNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLengthRecord(int elementIndex, LengthRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLengthRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLinkedPairTransform(int elementIndex, LinkedPairTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLinkedPairTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitListFormatRecord(int elementIndex, ListFormatRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListFormatRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitListIndexPair(int elementIndex, ListIndexPair record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListIndexPair(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitListLevel(int elementIndex, ListLevel record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "fieldA", "fieldA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldA))));
			attributes.addAttribute("", "fieldB", "fieldB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldB))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "fieldC", "fieldC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldC))));
			attributes.addAttribute("", "shortA", "shortA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortA))));
			attributes.addAttribute("", "shortB", "shortB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortB))));
			attributes.addAttribute("", "nameA", "nameA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nameA))));
			attributes.addAttribute("", "nameB", "nameB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nameB))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListLevel(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitListLevelRecord(int elementIndex, ListLevelRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "firstBytes", "firstBytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.firstBytes))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "secondBytes", "secondBytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.secondBytes))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListLevelRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitListLevelRecord2(int elementIndex, ListLevelRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstWord", "firstWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstWord))));
			attributes.addAttribute("", "leftCount", "leftCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.leftCount))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "flagD", "flagD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
			attributes.addAttribute("", "flagE", "flagE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagE))));
			attributes.addAttribute("", "flagF", "flagF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagF))));
			attributes.addAttribute("", "nibbleG", "nibbleG", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleG))));
			attributes.addAttribute("", "valueH", "valueH", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueH))));
			attributes.addAttribute("", "nibbleI", "nibbleI", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleI))));
			attributes.addAttribute("", "valueJ", "valueJ", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueJ))));
			attributes.addAttribute("", "shortK", "shortK", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortK))));
			attributes.addAttribute("", "flagL", "flagL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagL))));
			attributes.addAttribute("", "flagM", "flagM", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagM))));
			attributes.addAttribute("", "valueN", "valueN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueN))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListLevelRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitListLevelRecord3(int elementIndex, ListLevelRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "marker", "marker", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.marker))));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endListLevelRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongAndIntArrayRecord(int elementIndex, LongAndIntArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "longValues", "longValues", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.longValues))));
			attributes.addAttribute("", "intValues", "intValues", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.intValues))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongAndIntArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongArrayField(int elementIndex, LongArrayField record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongArrayRecord(int elementIndex, LongArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongArrayRecord2(int elementIndex, LongArrayRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongArrayRecord3(int elementIndex, LongArrayRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			attributes.addAttribute("", "itemCount", "itemCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.itemCount))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongArrayRecord4(int elementIndex, LongArrayRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongArrayRecord5(int elementIndex, LongArrayRecord5 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArrayRecord5(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongListField(int elementIndex, long[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongListField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongOffsetTableRecord(int elementIndex, LongOffsetTableRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "indices", "indices", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.indices))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongOffsetTableRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongRecord(int elementIndex, long value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitLongValueRecord(int elementIndex, LongValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongValueRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitMarkedShortRecord(int elementIndex, MarkedShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "next", "next", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.next))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMarkedShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitMarkerRecord(int elementIndex, MarkerRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "third", "third", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.third))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMarkerRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitMixedFieldRecord(int elementIndex, MixedFieldRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMixedFieldRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitMixedFieldsRecord(int elementIndex, MixedFieldsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "weight", "weight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.weight))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMixedFieldsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitMixedValueRecord(int elementIndex, MixedValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endMixedValueRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitNamedFontRecord(int elementIndex, NamedFontRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "pitch", "pitch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pitch))));
			attributes.addAttribute("", "style", "style", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.style))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "alignment", "alignment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.alignment))));
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.name))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endNamedFontRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOffsetPairRecord(int elementIndex, OffsetPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "secondShort", "secondShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShort))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOffsetRecord(int elementIndex, OffsetRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOffsetShortRecord(int elementIndex, OffsetShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOffsetTable(int elementIndex, OffsetTable record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetTable(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOffsetTableNode(int elementIndex, OffsetTableNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "maxIndex", "maxIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.maxIndex))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetTableNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOffsetWordRecord(int elementIndex, OffsetWordRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOffsetWordRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitOptionalSegmentTransform(int elementIndex, EncodedString value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endOptionalSegmentTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedBits16(int elementIndex, PackedBits16 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "third", "third", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.third))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedBits16(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedBits8(int elementIndex, PackedBits8 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "third", "third", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.third))));
			attributes.addAttribute("", "fourth", "fourth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourth))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedBits8(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedBitsRecord(int elementIndex, PackedBitsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "marker", "marker", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.marker))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedBitsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedBitsRecord2(int elementIndex, PackedBitsRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedBitsRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedFlagsRecord(int elementIndex, PackedFlagsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "firstInt", "firstInt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstInt))));
			attributes.addAttribute("", "secondInt", "secondInt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondInt))));
			attributes.addAttribute("", "thirdInt", "thirdInt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdInt))));
			attributes.addAttribute("", "fourthInt", "fourthInt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthInt))));
			attributes.addAttribute("", "fifthInt", "fifthInt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fifthInt))));
			attributes.addAttribute("", "firstFlag", "firstFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstFlag))));
			attributes.addAttribute("", "firstBitField", "firstBitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstBitField))));
			attributes.addAttribute("", "secondBitField", "secondBitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondBitField))));
			attributes.addAttribute("", "thirdBitField", "thirdBitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdBitField))));
			attributes.addAttribute("", "fourthBitField", "fourthBitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthBitField))));
			attributes.addAttribute("", "secondFlag", "secondFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondFlag))));
			attributes.addAttribute("", "thirdFlag", "thirdFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdFlag))));
			attributes.addAttribute("", "fourthFlag", "fourthFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthFlag))));
			attributes.addAttribute("", "lastInt", "lastInt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lastInt))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedFlagsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedFlagsRecord2(int elementIndex, PackedFlagsRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "byte1", "byte1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte1))));
			attributes.addAttribute("", "byte2", "byte2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte2))));
			attributes.addAttribute("", "byte3", "byte3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte3))));
			attributes.addAttribute("", "flag1", "flag1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag1))));
			attributes.addAttribute("", "flag2", "flag2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag2))));
			attributes.addAttribute("", "flag3", "flag3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag3))));
			attributes.addAttribute("", "flag4", "flag4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag4))));
			attributes.addAttribute("", "nibble", "nibble", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedFlagsRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedHeader(int elementIndex, PackedHeader record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedHeader(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedHeaderRecord(int elementIndex, PackedHeaderRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "typeCode", "typeCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.typeCode))));
			attributes.addAttribute("", "bitsA", "bitsA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsA))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "bitsB", "bitsB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsB))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "rawValue", "rawValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rawValue))));
			attributes.addAttribute("", "countA", "countA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countA))));
			attributes.addAttribute("", "extraCount", "extraCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraCount))));
			attributes.addAttribute("", "tableA", "tableA", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.tableA))));
			attributes.addAttribute("", "tableB", "tableB", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.tableB))));
			attributes.addAttribute("", "textA", "textA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textA))));
			attributes.addAttribute("", "textB", "textB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textB))));
			attributes.addAttribute("", "hasTextB", "hasTextB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasTextB))));
			attributes.addAttribute("", "textBOffset", "textBOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textBOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedHeaderRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedHeaderTransform(int elementIndex, PackedHeaderTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "nibble", "nibble", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibble))));
			attributes.addAttribute("", "field12", "field12", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.field12))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedHeaderTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedRecord(int elementIndex, PackedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedRecord2(int elementIndex, PackedRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "packedValue", "packedValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.packedValue))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "bitsB", "bitsB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsB))));
			attributes.addAttribute("", "bitsC", "bitsC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsC))));
			attributes.addAttribute("", "bitsD", "bitsD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bitsD))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPackedTimestamp(int elementIndex, PackedTimestamp record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "hour", "hour", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hour))));
			attributes.addAttribute("", "day", "day", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.day))));
			attributes.addAttribute("", "month", "month", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.month))));
			attributes.addAttribute("", "yearOffset", "yearOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.yearOffset))));
			attributes.addAttribute("", "year", "year", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.year))));
			attributes.addAttribute("", "weekday", "weekday", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.weekday))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPackedTimestamp(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairListRecord(int elementIndex, PairListRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			attributes.addAttribute("", "primary", "primary", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.primary))));
			attributes.addAttribute("", "secondary", "secondary", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondary))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairListRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairRecord(int elementIndex, PairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairRecord2(int elementIndex, PairRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairRecord3(int elementIndex, PairRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairRecord4(int elementIndex, PairRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairU16BTransform(int elementIndex, PairU16BTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairU16BTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPairU16Transform(int elementIndex, PairU16Transform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPairU16Transform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPascalStringRecord(int elementIndex, PascalStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPascalStringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPositionAnchor(int elementIndex, PositionAnchor record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPositionAnchor(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPositionEntry(int elementIndex, DataWriter value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPositionEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPositionMarkerNode(int elementIndex, PositionMarkerNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPositionMarkerNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPrefixedByteRecord(int elementIndex, PrefixedByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPrefixedByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitPropertyListRecord(int elementIndex, PropertyListRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "flagsA", "flagsA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagsA))));
			attributes.addAttribute("", "flagsB", "flagsB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagsB))));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			attributes.addAttribute("", "items", "items", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.items))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPropertyListRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitRangePair(int elementIndex, RangePair record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangePair(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitRangeRecord(int elementIndex, RangeRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRangeRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitReferenceRecord(int elementIndex, ReferenceRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "streamPosition", "streamPosition", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamPosition))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endReferenceRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitReferenceTransform(int elementIndex, ReferenceTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "firstWord", "firstWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstWord))));
			attributes.addAttribute("", "secondWord", "secondWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondWord))));
			attributes.addAttribute("", "extraValue", "extraValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraValue))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endReferenceTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitRelativeSeek(int elementIndex, RelativeSeek record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRelativeSeek(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitRepeatRecord(int elementIndex, RepeatRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRepeatRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitResolvingShortRecord(int elementIndex, ResolvingShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endResolvingShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitRkNumberRecord(int elementIndex, double value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRkNumberRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSectionPair(int elementIndex, SectionPair record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSectionPair(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSectorIndexTable(int elementIndex, SectorIndexTable record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSectorIndexTable(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortAndSignedRecord(int elementIndex, ShortAndSignedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "signedShort", "signedShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signedShort))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortAndSignedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortArrayRecord(int elementIndex, int[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortArrayString(int elementIndex, ShortArrayString record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "textLength", "textLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.textLength))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortArrayString(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortArraysRecord(int elementIndex, ShortArraysRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "deltas", "deltas", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.deltas))));
			attributes.addAttribute("", "extraCount", "extraCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraCount))));
			attributes.addAttribute("", "extras", "extras", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.extras))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortArraysRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortBitRecord(int elementIndex, ShortBitRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "wordA", "wordA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordA))));
			attributes.addAttribute("", "wordB", "wordB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordB))));
			attributes.addAttribute("", "wordC", "wordC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordC))));
			attributes.addAttribute("", "wordD", "wordD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordD))));
			attributes.addAttribute("", "levelA", "levelA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelA))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "levelB", "levelB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelB))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortBitRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteArrayRecord(int elementIndex, ShortByteArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bytes))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteCountRecord(int elementIndex, ShortByteCountRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteCountRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteEntry(int elementIndex, ShortByteEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteEntryRecord(int elementIndex, ShortByteEntryRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteEntryRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteFieldA(int elementIndex, ShortByteFieldA record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteFieldA(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteFieldB(int elementIndex, ShortByteFieldB record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteFieldB(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteFlagRecord(int elementIndex, ShortByteFlagRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "key", "key", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.key))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteFlagRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteFlagRecord2(int elementIndex, ShortByteFlagRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteFlagRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteIndexRecord(int elementIndex, ShortByteIndexRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteIndexRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteIndexed(int elementIndex, ShortByteIndexed record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteIndexed(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteIntRecord(int elementIndex, ShortByteIntRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteIntRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteJumpRecord(int elementIndex, ShortByteJumpRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteJumpRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteLink(int elementIndex, ShortByteLink record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteLink(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteLinkRecord(int elementIndex, ShortByteLinkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteLinkRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteLinkRecord2(int elementIndex, ShortByteLinkRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteLinkRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteNode(int elementIndex, ShortByteNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteOffsetRecord(int elementIndex, ShortByteOffsetRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteOffsetRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteOffsetRecord2(int elementIndex, ShortByteOffsetRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteOffsetRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteOnlyRecord(int elementIndex, ShortByteOnlyRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteOnlyRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord(int elementIndex, ShortByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord10(int elementIndex, ShortByteRecord10 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "key", "key", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.key))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord10(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord11(int elementIndex, ShortByteRecord11 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord11(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord12(int elementIndex, ShortByteRecord12 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord12(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord13(int elementIndex, ShortByteRecord13 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord13(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord14(int elementIndex, ShortByteRecord14 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord14(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord15(int elementIndex, ShortByteRecord15 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord15(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord16(int elementIndex, ShortByteRecord16 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord16(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord17(int elementIndex, ShortByteRecord17 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord17(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord2(int elementIndex, ShortByteRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord3(int elementIndex, ShortByteRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord4(int elementIndex, ShortByteRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord5(int elementIndex, ShortByteRecord5 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			attributes.addAttribute("", "trailingValue", "trailingValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.trailingValue))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord5(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord6(int elementIndex, ShortByteRecord6 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord6(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord7(int elementIndex, ShortByteRecord7 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord7(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord8(int elementIndex, ShortByteRecord8 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord8(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecord9(int elementIndex, ShortByteRecord9 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecord9(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecordA(int elementIndex, ShortByteRecordA record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecordA(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecordAlt(int elementIndex, ShortByteRecordAlt record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecordAlt(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecordB(int elementIndex, ShortByteRecordB record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecordB(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecordTransform(int elementIndex, ShortByteRecordTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecordTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRecordTwo(int elementIndex, ShortByteRecordTwo record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRecordTwo(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRef(int elementIndex, ShortByteRef record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRef(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRefEntry(int elementIndex, ShortByteRefEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRefEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteRefRecord(int elementIndex, ShortByteRefRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteRefRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteShortRecord(int elementIndex, ShortByteShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteShortRecord2(int elementIndex, ShortByteShortRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteShortRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteShortRecord3(int elementIndex, ShortByteShortRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "middle", "middle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.middle))));
			attributes.addAttribute("", "last", "last", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.last))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteShortRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteSlot(int elementIndex, ShortByteSlot record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteSlot(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteSlotRecord(int elementIndex, ShortByteSlotRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteSlotRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteTagRecord(int elementIndex, ShortByteTagRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteTagRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteTailRecord(int elementIndex, ShortByteTailRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "tailValue", "tailValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailValue))));
			attributes.addAttribute("", "start", "start", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.start))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteTailRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteTimed(int elementIndex, ShortByteTimed record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteTimed(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortByteTransform(int elementIndex, ShortByteTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortByteTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortBytesRecord(int elementIndex, ShortBytesRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			attributes.addAttribute("", "tail", "tail", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tail))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortBytesRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortField(int elementIndex, short value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortFourByteRecord(int elementIndex, ShortFourByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			attributes.addAttribute("", "thirdByte", "thirdByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdByte))));
			attributes.addAttribute("", "fourthByte", "fourthByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthByte))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortFourByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortFourByteRecord2(int elementIndex, ShortFourByteRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			attributes.addAttribute("", "thirdByte", "thirdByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdByte))));
			attributes.addAttribute("", "fourthByte", "fourthByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fourthByte))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortFourByteRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortIntRecord(int elementIndex, ShortIntRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "intValue", "intValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.intValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortIntRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortLinkEntry(int elementIndex, ShortLinkEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortLinkEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairCountRecord(int elementIndex, ShortPairCountRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairCountRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairEntry(int elementIndex, ShortPairEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairLinkRecord(int elementIndex, ShortPairLinkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairLinkRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairLinkTransform(int elementIndex, ShortPairLinkTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairLinkTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairNode(int elementIndex, ShortPairNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairNode2(int elementIndex, ShortPairNode2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairNode2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord(int elementIndex, ShortPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord10(int elementIndex, ShortPairRecord10 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord10(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord11(int elementIndex, ShortPairRecord11 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "secondShort", "secondShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShort))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord11(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord12(int elementIndex, ShortPairRecord12 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "secondShort", "secondShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShort))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord12(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord2(int elementIndex, ShortPairRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord3(int elementIndex, ShortPairRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord4(int elementIndex, ShortPairRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord5(int elementIndex, ShortPairRecord5 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord5(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord6(int elementIndex, ShortPairRecord6 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstShort", "firstShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstShort))));
			attributes.addAttribute("", "secondShort", "secondShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondShort))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord6(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord7(int elementIndex, ShortPairRecord7 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "key", "key", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.key))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord7(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord8(int elementIndex, ShortPairRecord8 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord8(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecord9(int elementIndex, ShortPairRecord9 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "delta", "delta", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.delta))));
			attributes.addAttribute("", "limit", "limit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.limit))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecord9(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRecordB(int elementIndex, ShortPairRecordB record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRecordB(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairRefTransform(int elementIndex, ShortPairRefTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairRefTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairStateRecord(int elementIndex, ShortPairStateRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairStateRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairTransform(int elementIndex, ShortPairTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairTransform2(int elementIndex, ShortPairTransform2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairTransform2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortPairWithLink(int elementIndex, ShortPairWithLink record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortPairWithLink(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord(int elementIndex, ShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord2(int elementIndex, ShortRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord3(int elementIndex, ShortRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord4(int elementIndex, ShortRecord4 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord4(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord5(int elementIndex, ShortRecord5 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord5(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord6(int elementIndex, ShortRecord6 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord6(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecord7(int elementIndex, ShortRecord7 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecord7(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortRecordTransform(int elementIndex, ShortRecordTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortRecordTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortSignedByteRecord(int elementIndex, ShortSignedByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortSignedByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortSignedShortRecord(int elementIndex, ShortSignedShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortSignedShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortStateRecord(int elementIndex, ShortStateRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortStateRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortStringRecord(int elementIndex, ShortStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "nameLength", "nameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nameLength))));
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.name))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "dataSize", "dataSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataSize))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortStringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortTransform(int elementIndex, ShortTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortTripleLoopRecord(int elementIndex, ShortTripleLoopRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "header", "header", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.header))));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortTripleLoopRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortTwoByteRecord(int elementIndex, ShortTwoByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "secondByte", "secondByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondByte))));
			attributes.addAttribute("", "_offset", "_offset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record._offset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortTwoByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortValue(int elementIndex, int value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortValue(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortValueNode(int elementIndex, ShortValueNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortValueNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortValueRecord(int elementIndex, ShortValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortValueRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitShortValueRecord2(int elementIndex, ShortValueRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShortValueRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSignedPairRecord(int elementIndex, SignedPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "index", "index", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.index))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSignedPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSignedShortRecord(int elementIndex, SignedShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "startOffset", "startOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSignedShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSingleShortRecord(int elementIndex, SingleShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSingleShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSingleU16Transform(int elementIndex, SingleU16Transform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSingleU16Transform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSixShortRecord(int elementIndex, SixShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.type))));
			attributes.addAttribute("", "left", "left", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.left))));
			attributes.addAttribute("", "top", "top", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.top))));
			attributes.addAttribute("", "right", "right", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.right))));
			attributes.addAttribute("", "bottom", "bottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bottom))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "height", "height", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.height))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSixShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSizedByteArray(int elementIndex, SizedByteArray record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "items", "items", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.items))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSizedByteArray(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitStShpType(int elementIndex, StShpType record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStShpType(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitStreamSource2(int elementIndex, StreamSource2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStreamSource2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitStringPairRecord(int elementIndex, StringPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstLength", "firstLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstLength))));
			attributes.addAttribute("", "firstString", "firstString", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstString))));
			attributes.addAttribute("", "secondLength", "secondLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondLength))));
			attributes.addAttribute("", "secondString", "secondString", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondString))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStringPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitStringReaderRecord(int elementIndex, EncodedString value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStringReaderRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitStringTableRecord(int elementIndex, StringTableRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstByte", "firstByte", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstByte))));
			attributes.addAttribute("", "firstOffset", "firstOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstOffset))));
			attributes.addAttribute("", "firstOffsetTarget", "firstOffsetTarget", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstOffsetTarget))));
			attributes.addAttribute("", "firstCount", "firstCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstCount))));
			attributes.addAttribute("", "secondOffset", "secondOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondOffset))));
			attributes.addAttribute("", "secondOffsetTarget", "secondOffsetTarget", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondOffsetTarget))));
			attributes.addAttribute("", "secondCount", "secondCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondCount))));
			attributes.addAttribute("", "thirdOffset", "thirdOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdOffset))));
			attributes.addAttribute("", "sixBitField", "sixBitField", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sixBitField))));
			attributes.addAttribute("", "flagA", "flagA", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagA))));
			attributes.addAttribute("", "flagB", "flagB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagB))));
			attributes.addAttribute("", "charTable", "charTable", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.charTable))));
			attributes.addAttribute("", "hasFirst", "hasFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasFirst))));
			attributes.addAttribute("", "hasSecond", "hasSecond", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasSecond))));
			attributes.addAttribute("", "hasTable", "hasTable", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasTable))));
			attributes.addAttribute("", "fieldsOffset", "fieldsOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fieldsOffset))));
			attributes.addAttribute("", "tableStart", "tableStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStringTableRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitStringUIntRecord(int elementIndex, StringUIntRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStringUIntRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitSubtableRecord(int elementIndex, SubtableRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.extra))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "hasExtra", "hasExtra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hasExtra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSubtableRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTabStopsRecord(int elementIndex, TabStopsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.headerPosition));
			attributes.addAttribute("", "attribute", "attribute", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.attribute))));
			attributes.addAttribute("", "entryCount", "entryCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.entryCount))));
			attributes.addAttribute("", "maxIndex", "maxIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.maxIndex))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			attributes.addAttribute("", "entries", "entries", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.entries))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTabStopsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTenByteRecord(int elementIndex, TenByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "byte0", "byte0", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte0))));
			attributes.addAttribute("", "byte1", "byte1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte1))));
			attributes.addAttribute("", "byte2", "byte2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte2))));
			attributes.addAttribute("", "byte3", "byte3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte3))));
			attributes.addAttribute("", "byte4", "byte4", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte4))));
			attributes.addAttribute("", "byte5", "byte5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte5))));
			attributes.addAttribute("", "byte6", "byte6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte6))));
			attributes.addAttribute("", "byte7", "byte7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte7))));
			attributes.addAttribute("", "byte8", "byte8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte8))));
			attributes.addAttribute("", "byte9", "byte9", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byte9))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTenByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTextRecord(int elementIndex, TextRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstWord", "firstWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstWord))));
			attributes.addAttribute("", "leftCount", "leftCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.leftCount))));
			attributes.addAttribute("", "flagC", "flagC", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagC))));
			attributes.addAttribute("", "flagD", "flagD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagD))));
			attributes.addAttribute("", "flagE", "flagE", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagE))));
			attributes.addAttribute("", "flagF", "flagF", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagF))));
			attributes.addAttribute("", "nibbleG", "nibbleG", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleG))));
			attributes.addAttribute("", "valueH", "valueH", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueH))));
			attributes.addAttribute("", "nibbleI", "nibbleI", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleI))));
			attributes.addAttribute("", "valueJ", "valueJ", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueJ))));
			attributes.addAttribute("", "shortK", "shortK", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortK))));
			attributes.addAttribute("", "flagL", "flagL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagL))));
			attributes.addAttribute("", "flagM", "flagM", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flagM))));
			attributes.addAttribute("", "valueN", "valueN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueN))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "dataOffset", "dataOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dataOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTextStyleRecord(int elementIndex, TextStyleRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "symbol", "symbol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.symbol))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			attributes.addAttribute("", "weight", "weight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.weight))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextStyleRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitThreeShortRecord(int elementIndex, ThreeShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			attributes.addAttribute("", "thirdValue", "thirdValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endThreeShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTripleFieldNode(int elementIndex, TripleFieldNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "lastValue", "lastValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lastValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTripleFieldNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTripleShortNode(int elementIndex, TripleShortNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "checksum", "checksum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.checksum))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTripleShortNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitTwoShortRecord(int elementIndex, TwoShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTwoShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUByteLinkTransform(int elementIndex, UByteLinkTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value8", "value8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value8))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUByteLinkTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUByteTransform(int elementIndex, UByteTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value8", "value8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value8))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUByteTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUInt32ArrayTransform(int elementIndex, UInt32ArrayTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "head", "head", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.head))));
			attributes.addAttribute("", "tail", "tail", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.tail))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUInt32ArrayTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUIntArray(int elementIndex, long[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUIntArray(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUIntArrayRecord(int elementIndex, UIntArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUIntArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUIntArrayTransform(int elementIndex, UIntArrayTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUIntArrayTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUIntRecord(int elementIndex, UIntRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "key", "key", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.key))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUIntRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortAndByteTransform(int elementIndex, UShortAndByteTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortAndByteTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortArray(int elementIndex, int[] value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortArray(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortArrayTransform(int elementIndex, UShortArrayTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count16", "count16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count16))));
			attributes.addAttribute("", "length8", "length8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length8))));
			attributes.addAttribute("", "flags8a", "flags8a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags8a))));
			attributes.addAttribute("", "flags8b", "flags8b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags8b))));
			attributes.addAttribute("", "value16a", "value16a", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16a))));
			attributes.addAttribute("", "value16b", "value16b", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16b))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortArrayTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortByteFlagRecord(int elementIndex, UShortByteFlagRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "key", "key", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.key))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortByteFlagRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortByteRecord(int elementIndex, UShortByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortByteRecord2(int elementIndex, UShortByteRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortByteRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortByteRecord3(int elementIndex, UShortByteRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "key", "key", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.key))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortByteRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortByteRecordTransform(int elementIndex, UShortByteRecordTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "value8", "value8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value8))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortByteRecordTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortByteSlot(int elementIndex, UShortByteSlot record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortByteSlot(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortEntry(int elementIndex, UShortEntry record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortEntry(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortField(int elementIndex, UShortField record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortField2(int elementIndex, UShortField2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortField2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortField3(int elementIndex, DataWriter value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortField3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortFlagTransform(int elementIndex, UShortFlagTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortFlagTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortLinkRecord(int elementIndex, UShortLinkRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortLinkRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortOffsetRecord(int elementIndex, UShortOffsetRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortOffsetRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairField(int elementIndex, UShortPairField record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairField(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairLink(int elementIndex, UShortPairLink record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairLink(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairRecord(int elementIndex, UShortPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairRecord2(int elementIndex, UShortPairRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairTransform(int elementIndex, UShortPairTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "firstWord", "firstWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstWord))));
			attributes.addAttribute("", "secondWord", "secondWord", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondWord))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairTransform2(int elementIndex, UShortPairTransform2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "x", "x", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.x))));
			attributes.addAttribute("", "y", "y", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.y))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairTransform2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortPairTransform3(int elementIndex, UShortPairTransform3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first16", "first16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first16))));
			attributes.addAttribute("", "second16", "second16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second16))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortPairTransform3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortSByteRecord(int elementIndex, UShortSByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortSByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortShortRecord(int elementIndex, UShortShortRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortShortRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortShortRecord2(int elementIndex, UShortShortRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "unsignedValue", "unsignedValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.unsignedValue))));
			attributes.addAttribute("", "signedValue", "signedValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signedValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortShortRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortShortTransform(int elementIndex, UShortShortTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "signedValue16", "signedValue16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signedValue16))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortShortTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortTransform(int elementIndex, UShortTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortTransform2(int elementIndex, UShortTransform2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortTransform2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortTripleRecord(int elementIndex, UShortTripleRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			attributes.addAttribute("", "thirdValue", "thirdValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.thirdValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortTripleRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteCell(int elementIndex, UShortUByteCell record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteCell(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteQuadRecord(int elementIndex, UShortUByteQuadRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteQuadRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteRecord(int elementIndex, UShortUByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteRecord2(int elementIndex, UShortUByteRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteSlot(int elementIndex, UShortUByteSlot record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteSlot(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteTransform(int elementIndex, UShortUByteTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "wordValue", "wordValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "startPos", "startPos", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.startPos))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUByteTransform2(int elementIndex, UShortUByteTransform2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "value8", "value8", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value8))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUByteTransform2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUIntTransform(int elementIndex, UShortUIntTransform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "x", "x", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.x))));
			attributes.addAttribute("", "y", "y", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.y))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUIntTransform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortUIntTransform2(int elementIndex, UShortUIntTransform2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value16", "value16", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value16))));
			attributes.addAttribute("", "value32", "value32", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value32))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortUIntTransform2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUShortValueRecord(int elementIndex, UShortValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUShortValueRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnicodeStringRecord(int elementIndex, UnicodeStringRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "byteCount", "byteCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteCount))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "valueOffset", "valueOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueOffset))));
			attributes.addAttribute("", "countValue", "countValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countValue))));
			attributes.addAttribute("", "indexValue", "indexValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indexValue))));
			attributes.addAttribute("", "extraValue", "extraValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraValue))));
			attributes.addAttribute("", "recordStart", "recordStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.recordStart))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnicodeStringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedByteRecord(int elementIndex, short value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedIntArrayRecord(int elementIndex, UnsignedIntArrayRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntArrayRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedIntArrayRecord2(int elementIndex, UnsignedIntArrayRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntArrayRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedIntArrayRecord3(int elementIndex, UnsignedIntArrayRecord3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "offsets", "offsets", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.offsets))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntArrayRecord3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedIntRecord(int elementIndex, long value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedIntRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedShortByteRecord(int elementIndex, UnsignedShortByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedShortByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedShortPairNode(int elementIndex, UnsignedShortPairNode record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "unsignedValue", "unsignedValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.unsignedValue))));
			attributes.addAttribute("", "signedValue", "signedValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signedValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedShortPairNode(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUnsignedShortPairRecord(int elementIndex, UnsignedShortPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUnsignedShortPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUtf16StringRecord(int elementIndex, EncodedString value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUtf16StringRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitUtf16StringRecord2(int elementIndex, Utf16StringRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "length", "length", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.text))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endUtf16StringRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitValueRecord(int elementIndex, ValueRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endValueRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitValueU16U8Transform(int elementIndex, ValueU16U8Transform record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endValueU16U8Transform(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWeightRecord(int elementIndex, WeightRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.startPosition));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWeightRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWideRecord(int elementIndex, WideRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "value", "value", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.value))));
			attributes.addAttribute("", "flag", "flag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flag))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			attributes.addAttribute("", "tail", "tail", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tail))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWideRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8BitfieldRecord(int elementIndex, Word8BitfieldRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "code", "code", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.code))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8BitfieldRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Checkpoint(int elementIndex, Word8Checkpoint record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "mark", "mark", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mark))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Checkpoint(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry1(int elementIndex, Word8Entry1 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry1(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry10(int elementIndex, Word8Entry10 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.unused))));
			attributes.addAttribute("", "brcTop", "brcTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.brcTop))));
			attributes.addAttribute("", "brcLeft", "brcLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.brcLeft))));
			attributes.addAttribute("", "brcBottom", "brcBottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.brcBottom))));
			attributes.addAttribute("", "brcRight", "brcRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.brcRight))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry10(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry11(int elementIndex, Word8Entry11 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "dptLineWidth", "dptLineWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dptLineWidth))));
			attributes.addAttribute("", "brcType", "brcType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.brcType))));
			attributes.addAttribute("", "ico", "ico", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ico))));
			attributes.addAttribute("", "spaceBits", "spaceBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.spaceBits))));
			attributes.addAttribute("", "dptSpace", "dptSpace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dptSpace))));
			attributes.addAttribute("", "shadow", "shadow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shadow))));
			attributes.addAttribute("", "frame", "frame", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.frame))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry11(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry15(int elementIndex, Word8Entry15 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "cb", "cb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cb))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry15(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry2(int elementIndex, Word8Entry2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry25(int elementIndex, Word8Entry25 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry25(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry26(int elementIndex, Word8Entry26 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry26(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry27(int elementIndex, Word8Entry27 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry27(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry29(int elementIndex, Word8Entry29 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry29(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry30(int elementIndex, Word8Entry30 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry30(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry34(int elementIndex, Word8Entry34 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry34(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry39(int elementIndex, Word8Entry39 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry39(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry40(int elementIndex, Word8Entry40 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry40(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry41(int elementIndex, Word8Entry41 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry41(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry43(int elementIndex, Word8Entry43 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry43(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry44(int elementIndex, Word8Entry44 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry44(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry45(int elementIndex, Word8Entry45 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry45(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry47(int elementIndex, Word8Entry47 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "sprm", "sprm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sprm))));
			attributes.addAttribute("", "operand", "operand", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.operand))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry47(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry6(int elementIndex, Word8Entry6 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "cbFfnM1", "cbFfnM1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cbFfnM1))));
			attributes.addAttribute("", "bits", "bits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bits))));
			attributes.addAttribute("", "wWeight", "wWeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wWeight))));
			attributes.addAttribute("", "chs", "chs", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.chs))));
			attributes.addAttribute("", "ixchSzAlt", "ixchSzAlt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ixchSzAlt))));
			attributes.addAttribute("", "panose", "panose", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.panose))));
			attributes.addAttribute("", "fs", "fs", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.fs))));
			attributes.addAttribute("", "nameChars", "nameChars", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.nameChars))));
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.name))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry6(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry7(int elementIndex, Word8Entry7 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "positions", "positions", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.positions))));
			attributes.addAttribute("", "initials", "initials", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.initials))));
			attributes.addAttribute("", "authorIndex", "authorIndex", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.authorIndex))));
			attributes.addAttribute("", "bitsNotUsed", "bitsNotUsed", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bitsNotUsed))));
			attributes.addAttribute("", "grfNotUsed", "grfNotUsed", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.grfNotUsed))));
			attributes.addAttribute("", "bookmarkTag", "bookmarkTag", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.bookmarkTag))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry7(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Entry9(int elementIndex, Word8Entry9 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "owners", "owners", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.owners))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Entry9(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Header(int elementIndex, Word8Header record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "kind", "kind", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.kind))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extra))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Header(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8IndexPair(int elementIndex, Word8IndexPair record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8IndexPair(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8LevelRecord(int elementIndex, Word8LevelRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8LevelRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8LongArray(int elementIndex, Word8LongArray record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8LongArray(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8ModeRecord(int elementIndex, Word8ModeRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8ModeRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8PairRecord(int elementIndex, Word8PairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8PairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Record2(int elementIndex, Word8Record2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "compressedFlag", "compressedFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.compressedFlag))));
			attributes.addAttribute("", "checksumFlag", "checksumFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.checksumFlag))));
			attributes.addAttribute("", "endFlag", "endFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.endFlag))));
			attributes.addAttribute("", "blockMode", "blockMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.blockMode))));
			attributes.addAttribute("", "blockSize", "blockSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.blockSize))));
			attributes.addAttribute("", "paddingFlag", "paddingFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.paddingFlag))));
			attributes.addAttribute("", "headerCode", "headerCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.headerCode))));
			attributes.addAttribute("", "channelCount", "channelCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.channelCount))));
			attributes.addAttribute("", "frameLength", "frameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.frameLength))));
			attributes.addAttribute("", "syncFlag", "syncFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.syncFlag))));
			attributes.addAttribute("", "sampleRate", "sampleRate", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sampleRate))));
			attributes.addAttribute("", "stereoFlag", "stereoFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.stereoFlag))));
			attributes.addAttribute("", "mixFlag", "mixFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mixFlag))));
			attributes.addAttribute("", "lockFlag", "lockFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.lockFlag))));
			attributes.addAttribute("", "loopFlag", "loopFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.loopFlag))));
			attributes.addAttribute("", "fadeFlag", "fadeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fadeFlag))));
			attributes.addAttribute("", "reverbFlag", "reverbFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reverbFlag))));
			attributes.addAttribute("", "echoFlag", "echoFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.echoFlag))));
			attributes.addAttribute("", "chorusFlag", "chorusFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.chorusFlag))));
			attributes.addAttribute("", "filterFlag", "filterFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.filterFlag))));
			attributes.addAttribute("", "muteFlag", "muteFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.muteFlag))));
			attributes.addAttribute("", "soloFlag", "soloFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.soloFlag))));
			attributes.addAttribute("", "invertFlag", "invertFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.invertFlag))));
			attributes.addAttribute("", "dcFlag", "dcFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dcFlag))));
			attributes.addAttribute("", "gateFlag", "gateFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.gateFlag))));
			attributes.addAttribute("", "limitFlag", "limitFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.limitFlag))));
			attributes.addAttribute("", "clipFlag", "clipFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.clipFlag))));
			attributes.addAttribute("", "ditherFlag", "ditherFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ditherFlag))));
			attributes.addAttribute("", "shiftFlag", "shiftFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shiftFlag))));
			attributes.addAttribute("", "scaleFlag", "scaleFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.scaleFlag))));
			attributes.addAttribute("", "panFlag", "panFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.panFlag))));
			attributes.addAttribute("", "widenFlag", "widenFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.widenFlag))));
			attributes.addAttribute("", "trimFlag", "trimFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.trimFlag))));
			attributes.addAttribute("", "normalizeFlag", "normalizeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.normalizeFlag))));
			attributes.addAttribute("", "guardFlag", "guardFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.guardFlag))));
			attributes.addAttribute("", "maskFlag", "maskFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.maskFlag))));
			attributes.addAttribute("", "holdFlag", "holdFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.holdFlag))));
			attributes.addAttribute("", "bypassFlag", "bypassFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.bypassFlag))));
			attributes.addAttribute("", "resetFlag", "resetFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.resetFlag))));
			attributes.addAttribute("", "latchFlag", "latchFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.latchFlag))));
			attributes.addAttribute("", "pulseFlag", "pulseFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pulseFlag))));
			attributes.addAttribute("", "ringFlag", "ringFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ringFlag))));
			attributes.addAttribute("", "tapFlag", "tapFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tapFlag))));
			attributes.addAttribute("", "strobeFlag", "strobeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.strobeFlag))));
			attributes.addAttribute("", "gainFlag", "gainFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.gainFlag))));
			attributes.addAttribute("", "offsetFlag", "offsetFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.offsetFlag))));
			attributes.addAttribute("", "tailFlag", "tailFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailFlag))));
			attributes.addAttribute("", "groupId", "groupId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.groupId))));
			attributes.addAttribute("", "pageOne", "pageOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pageOne))));
			attributes.addAttribute("", "pageTwo", "pageTwo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pageTwo))));
			attributes.addAttribute("", "pageThree", "pageThree", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pageThree))));
			attributes.addAttribute("", "pageFour", "pageFour", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pageFour))));
			attributes.addAttribute("", "pageFive", "pageFive", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pageFive))));
			attributes.addAttribute("", "indexOne", "indexOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indexOne))));
			attributes.addAttribute("", "indexTwo", "indexTwo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indexTwo))));
			attributes.addAttribute("", "indexThree", "indexThree", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indexThree))));
			attributes.addAttribute("", "indexFour", "indexFour", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indexFour))));
			attributes.addAttribute("", "tableShort", "tableShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableShort))));
			attributes.addAttribute("", "countOne", "countOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.countOne))));
			attributes.addAttribute("", "levelCode", "levelCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelCode))));
			attributes.addAttribute("", "levelMask", "levelMask", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelMask))));
			attributes.addAttribute("", "levelSpan", "levelSpan", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.levelSpan))));
			attributes.addAttribute("", "pairFlag", "pairFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pairFlag))));
			attributes.addAttribute("", "quadFlag", "quadFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.quadFlag))));
			attributes.addAttribute("", "halfFlag", "halfFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.halfFlag))));
			attributes.addAttribute("", "octetCode", "octetCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.octetCode))));
			attributes.addAttribute("", "octetFlag", "octetFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.octetFlag))));
			attributes.addAttribute("", "valueOne", "valueOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueOne))));
			attributes.addAttribute("", "valueTwo", "valueTwo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueTwo))));
			attributes.addAttribute("", "valueThree", "valueThree", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueThree))));
			attributes.addAttribute("", "valueShort", "valueShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueShort))));
			attributes.addAttribute("", "valueFour", "valueFour", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueFour))));
			attributes.addAttribute("", "valueFive", "valueFive", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueFive))));
			attributes.addAttribute("", "valueSix", "valueSix", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.valueSix))));
			attributes.addAttribute("", "nibbleCode", "nibbleCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.nibbleCode))));
			attributes.addAttribute("", "wordCode", "wordCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.wordCode))));
			attributes.addAttribute("", "dwordCode", "dwordCode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dwordCode))));
			attributes.addAttribute("", "extraFlag", "extraFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraFlag))));
			attributes.addAttribute("", "extraBit", "extraBit", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.extraBit))));
			attributes.addAttribute("", "pendingFlag", "pendingFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pendingFlag))));
			attributes.addAttribute("", "readyFlag", "readyFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.readyFlag))));
			attributes.addAttribute("", "closeFlag", "closeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.closeFlag))));
			attributes.addAttribute("", "openFlag", "openFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.openFlag))));
			attributes.addAttribute("", "seekFlag", "seekFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.seekFlag))));
			attributes.addAttribute("", "rewindFlag", "rewindFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rewindFlag))));
			attributes.addAttribute("", "flushFlag", "flushFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flushFlag))));
			attributes.addAttribute("", "resyncFlag", "resyncFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.resyncFlag))));
			attributes.addAttribute("", "mirrorFlag", "mirrorFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mirrorFlag))));
			attributes.addAttribute("", "reverseFlag", "reverseFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reverseFlag))));
			attributes.addAttribute("", "skipFlag", "skipFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.skipFlag))));
			attributes.addAttribute("", "repeatFlag", "repeatFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.repeatFlag))));
			attributes.addAttribute("", "repeatCount", "repeatCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.repeatCount))));
			attributes.addAttribute("", "burstFlag", "burstFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.burstFlag))));
			attributes.addAttribute("", "burstEndFlag", "burstEndFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.burstEndFlag))));
			attributes.addAttribute("", "spanFlag", "spanFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.spanFlag))));
			attributes.addAttribute("", "edgeFlag", "edgeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.edgeFlag))));
			attributes.addAttribute("", "riseFlag", "riseFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.riseFlag))));
			attributes.addAttribute("", "fallFlag", "fallFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fallFlag))));
			attributes.addAttribute("", "fallCount", "fallCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fallCount))));
			attributes.addAttribute("", "tailShort", "tailShort", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tailShort))));
			attributes.addAttribute("", "markFlag", "markFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.markFlag))));
			attributes.addAttribute("", "markOffset", "markOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.markOffset))));
			attributes.addAttribute("", "markCount", "markCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.markCount))));
			attributes.addAttribute("", "mapFlag", "mapFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapFlag))));
			attributes.addAttribute("", "mapAltFlag", "mapAltFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapAltFlag))));
			attributes.addAttribute("", "mapHoldFlag", "mapHoldFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapHoldFlag))));
			attributes.addAttribute("", "mapLatchFlag", "mapLatchFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapLatchFlag))));
			attributes.addAttribute("", "mapPulseFlag", "mapPulseFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapPulseFlag))));
			attributes.addAttribute("", "mapRingFlag", "mapRingFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapRingFlag))));
			attributes.addAttribute("", "mapTapFlag", "mapTapFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapTapFlag))));
			attributes.addAttribute("", "mapStrobeFlag", "mapStrobeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapStrobeFlag))));
			attributes.addAttribute("", "mapGainFlag", "mapGainFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapGainFlag))));
			attributes.addAttribute("", "mapOffsetFlag", "mapOffsetFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapOffsetFlag))));
			attributes.addAttribute("", "mapTailFlag", "mapTailFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapTailFlag))));
			attributes.addAttribute("", "mapSpanFlag", "mapSpanFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapSpanFlag))));
			attributes.addAttribute("", "mapEdgeFlag", "mapEdgeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapEdgeFlag))));
			attributes.addAttribute("", "mapCount", "mapCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mapCount))));
			attributes.addAttribute("", "rangeOne", "rangeOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeOne))));
			attributes.addAttribute("", "rangeOffset", "rangeOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeOffset))));
			attributes.addAttribute("", "rangeTwo", "rangeTwo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeTwo))));
			attributes.addAttribute("", "rangeThree", "rangeThree", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeThree))));
			attributes.addAttribute("", "rangeFlag", "rangeFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeFlag))));
			attributes.addAttribute("", "rangeAltFlag", "rangeAltFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeAltFlag))));
			attributes.addAttribute("", "rangeSpan", "rangeSpan", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rangeSpan))));
			attributes.addAttribute("", "sampleTable", "sampleTable", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.sampleTable))));
			attributes.addAttribute("", "tableOne", "tableOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableOne))));
			attributes.addAttribute("", "tableTwo", "tableTwo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableTwo))));
			attributes.addAttribute("", "tableThree", "tableThree", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableThree))));
			attributes.addAttribute("", "tableFour", "tableFour", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableFour))));
			attributes.addAttribute("", "tableFive", "tableFive", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableFive))));
			attributes.addAttribute("", "tableShortOne", "tableShortOne", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableShortOne))));
			attributes.addAttribute("", "tableShortTwo", "tableShortTwo", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableShortTwo))));
			attributes.addAttribute("", "tableShortThree", "tableShortThree", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableShortThree))));
			attributes.addAttribute("", "tableShortFour", "tableShortFour", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tableShortFour))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Record2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8Record3(int elementIndex, Word8Record3 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "mode", "mode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mode))));
			attributes.addAttribute("", "format", "format", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.format))));
			attributes.addAttribute("", "count", "count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.count))));
			attributes.addAttribute("", "enabled", "enabled", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.enabled))));
			attributes.addAttribute("", "visible", "visible", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.visible))));
			attributes.addAttribute("", "locked", "locked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.locked))));
			attributes.addAttribute("", "hidden", "hidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.hidden))));
			attributes.addAttribute("", "level", "level", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.level))));
			attributes.addAttribute("", "marked", "marked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.marked))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.reserved))));
			attributes.addAttribute("", "shared", "shared", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shared))));
			attributes.addAttribute("", "pinned", "pinned", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.pinned))));
			attributes.addAttribute("", "depth", "depth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.depth))));
			attributes.addAttribute("", "cached", "cached", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.cached))));
			attributes.addAttribute("", "dirty", "dirty", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.dirty))));
			attributes.addAttribute("", "width", "width", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.width))));
			attributes.addAttribute("", "linked", "linked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.linked))));
			attributes.addAttribute("", "frozen", "frozen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.frozen))));
			attributes.addAttribute("", "sealed", "sealed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.sealed))));
			attributes.addAttribute("", "archived", "archived", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.archived))));
			attributes.addAttribute("", "values", "values", "CDATA", new String(Helper.limitToXmlChars(java.util.Arrays.toString(record.values))));
			attributes.addAttribute("", "checksum", "checksum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.checksum))));
			attributes.addAttribute("", "compressed", "compressed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.compressed))));
			attributes.addAttribute("", "encrypted", "encrypted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.encrypted))));
			attributes.addAttribute("", "signed", "signed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.signed))));
			attributes.addAttribute("", "tagged", "tagged", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tagged))));
			attributes.addAttribute("", "indexed", "indexed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.indexed))));
			attributes.addAttribute("", "ordered", "ordered", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.ordered))));
			attributes.addAttribute("", "filtered", "filtered", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.filtered))));
			attributes.addAttribute("", "scaled", "scaled", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.scaled))));
			attributes.addAttribute("", "rotated", "rotated", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.rotated))));
			attributes.addAttribute("", "mirrored", "mirrored", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.mirrored))));
			attributes.addAttribute("", "clipped", "clipped", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.clipped))));
			attributes.addAttribute("", "padded", "padded", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.padded))));
			attributes.addAttribute("", "aligned", "aligned", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.aligned))));
			attributes.addAttribute("", "masked", "masked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.masked))));
			attributes.addAttribute("", "inverted", "inverted", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.inverted))));
			attributes.addAttribute("", "flipped", "flipped", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flipped))));
			attributes.addAttribute("", "eof", "eof", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.eof))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8Record3(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8SignedRecord(int elementIndex, Word8SignedRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.id))));
			attributes.addAttribute("", "delta", "delta", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.delta))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8SignedRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWord8TagFlagsRecord(int elementIndex, Word8TagFlagsRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.position));
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.tag))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWord8TagFlagsRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordByteExtRecord(int elementIndex, WordByteExtRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordByteExtRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordByteRangeRecord(int elementIndex, WordByteRangeRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordByteRangeRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordByteRecord(int elementIndex, WordByteRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "shortValue", "shortValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.shortValue))));
			attributes.addAttribute("", "byteValue", "byteValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.byteValue))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordByteRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordPairIndexRecord(int elementIndex, WordPairIndexRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordPairIndexRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordPairOffsetRecord(int elementIndex, WordPairOffsetRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordPairOffsetRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordPairRecord(int elementIndex, WordPairRecord record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
			attributes.addAttribute("", "first", "first", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.first))));
			attributes.addAttribute("", "second", "second", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.second))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordPairRecord(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	@Override
	public void visitWordPairRecord2(int elementIndex, WordPairRecord2 record) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "firstValue", "firstValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.firstValue))));
			attributes.addAttribute("", "secondValue", "secondValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.secondValue))));
			attributes.addAttribute("", "streamOffset", "streamOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.streamOffset))));
			sink.startElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWordPairRecord2(int elementIndex) throws IOException {
		closeElement(elementIndex);
	}

	private void closeElement(int elementIndex) throws IOException {
		try {
			sink.endElement("", Word8Transform.elementNames[elementIndex], Word8Transform.elementNames[elementIndex]);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
}
