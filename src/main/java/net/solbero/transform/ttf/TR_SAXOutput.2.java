package net.solbero.transform.ttf;

/**
 * SAX emitter for a parsed TrueType structure. Each write* method that takes a value opens one
 * element whose name is TtfTransform.elementNames[transform_token], and the matching *Tag method
 * closes it, so every pair must be called in open/close order with the same token or the event
 * stream is unbalanced.
 */
public class TR_SAXOutput extends TtfTransformAdapter implements net.solbero.core.SAXProducingTransform 
{
	protected org.xml.sax.ContentHandler contentHandler;
	/**
	 * One attribute list is shared by every method and cleared before each use. That is fine only
	 * because startElement is called before the next method refills it; calls on this object must
	 * not run concurrently.
	 */
	protected org.xml.sax.helpers.AttributesImpl attributes = new org.xml.sax.helpers.AttributesImpl();
	
	@Override
	public void writeCmapSubtableTag(int transform_token) throws java.io.IOException
	{
		// Closes the element opened by writeCmapSubtable. It relies on the same transform_token
		// being passed to both calls.
		endTag(transform_token);
	}
	
	@Override
	public void writeCmapSubtable(int transform_token, ArrayTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			// _offset is the stream position in lowercase hex with a 0x prefix. For example, a
			// position of 300 is written as "0x12c". Every element in this class starts with this
			// attribute.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			// Every value goes through limitToXmlChars before it is stored, so attribute text
			// stays within the XML character range. Apply the same step to any new attribute.
			attributes.addAttribute("", "format", "format", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.version))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstOffset))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondOffset))));
			attributes.addAttribute("", "startCharCode", "startCharCode", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.thirdOffset))));
			attributes.addAttribute("", "numChars", "numChars", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.count))));
			attributes.addAttribute("", "glyphs", "glyphs", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeCmapGroupTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeCmapGroupSubtable(int transform_token, Format12Subtable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "format", "format", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.version))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.dataOffset))));
			attributes.addAttribute("", "language", "language", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.dataLength))));
			attributes.addAttribute("", "nGroups", "nGroups", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.entryCount))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeTableDirectoryEnd(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeTableDirectoryEntry(int transform_token, TableTagProbe06 value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "cvtTableDataStream", "cvtTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeCvtTableTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeCvtTable(int transform_token, ShortArrayRecord value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "controlValues", "controlValues", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writePrepTableTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writePrepTable(int transform_token, PrepTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "prepTableDataStream", "prepTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeControlValuesTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeControlValues(int transform_token, ShortArrayRecord2 value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.streamStart));			
			attributes.addAttribute("", "controlValues", "controlValues", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeFpgmTableTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeFpgmTable(int transform_token, FontProgramTransform value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstValue))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondValue))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.thirdValue))));
			attributes.addAttribute("", "fpgmTableDataStream", "fpgmTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tableRange == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeHeaderTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeHeaderTable(int transform_token, IntArrayRecord value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "controlValues", "controlValues", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.values))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeGaspTableTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeGaspTable(int transform_token, GaspTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.version))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "gaspTableDataStream", "gaspTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeGaspRangeTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeGaspRangeTable(int transform_token, ShortPairTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.streamPosition));			
			attributes.addAttribute("", "version", "version", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstField))));
			attributes.addAttribute("", "numRanges", "numRanges", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.countField))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeGaspRangeRecordTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeGaspRange(int transform_token, UShortPairRecord value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.streamStart));			
			attributes.addAttribute("", "rangeMaxPPEM", "rangeMaxPPEM", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.firstValue))));
			attributes.addAttribute("", "rangeGaspBehavior", "rangeGaspBehavior", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondValue))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeGlyfTableTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeGlyfTable(int transform_token, SizedRangeTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.tag.toString())));
			attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.checksum))));
			attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.offset))));
			attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.length))));
			attributes.addAttribute("", "glyfTableDataStream", "glyfTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.data == null ? "An invalid stream" : "A stream of bytes")));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeGlyphTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeGlyphOffset(int transform_token, OffsetMarker value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.position));			
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeGlyphDataTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeGlyphData(int transform_token, GlyphTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			// Attributes must be complete before startElement, which is why the name is added here
			// and the bytes are streamed afterwards.
			if (value.present) {
				attributes.addAttribute("", "glyphData", "glyphData", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(value.bytes.getPrettyName())));
			}
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
			if (value.present) {
				// The range stream is rewound to 0 so the whole glyph byte range is sent, whatever
				// position an earlier reader left it at.
				net.solbero.core.RandomAccessReader in = value.bytes.getRangeStream();
				in.setPosition(0L);
				// This processing instruction tells the consumer that the following content
				// belongs to the glyphData attribute. It must come immediately before streamToSax.
				contentHandler.processingInstruction("ATTRIBUTE", "glyphData");
				net.solbero.core.Helper.streamToSax(in, contentHandler);				
			}
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeSimpleGlyphTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeSimpleGlyph(int transform_token, GlyphVariationHeader value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.offset));			
			attributes.addAttribute("", "numberOfContours", "numberOfContours", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.contourCount))));
			// xMin comes from secondValue, while the other bounds come from their like-named
			// fields.
			attributes.addAttribute("", "xMin", "xMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.secondValue))));
			attributes.addAttribute("", "yMin", "yMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.yMin))));
			attributes.addAttribute("", "xMax", "xMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.xMax))));
			attributes.addAttribute("", "yMax", "yMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.yMax))));
			if (value.hasExtraCoords) {
				attributes.addAttribute("", "endPtsOfCountours", "endPtsOfCountours", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(value.extraCoords))));
			}
			// lastEndPtOfContour is taken from pointCount, instructionLength from flagByteCount,
			// and instructions from xyCoordBytes.
			attributes.addAttribute("", "lastEndPtOfContour", "lastEndPtOfContour", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.pointCount))));
			attributes.addAttribute("", "instructionLength", "instructionLength", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flagByteCount))));
			attributes.addAttribute("", "instructions", "instructions", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getString(value.xyCoordBytes))));
			// The flags are written as a hex string. The other arrays use getString.
			attributes.addAttribute("", "simpleGlyphDescriptionFlags", "simpleGlyphDescriptionFlags", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(net.solbero.core.Helper.getHexString(value.varFlagArray))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeCompositeGlyphTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeCompositeGlyphPoints(int transform_token, OptionalCoordRecord value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.offset));			
			if (value.hasByte) {
				attributes.addAttribute("", "shortCoord", "shortCoord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.byteValue))));
			}
			if (value.hasShort) {
				attributes.addAttribute("", "Coord", "Coord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.shortValue))));
			}
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeCompositeGlyphTag2(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeCompositeGlyphCoords(int transform_token, OptionalValueRecord value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.offset));			
			if (value.hasByte) {
				attributes.addAttribute("", "shortCoord", "shortCoord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.byteValue))));
			}
			if (value.hasShort) {
				attributes.addAttribute("", "Coord", "Coord", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.shortValue))));
			}
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeHorizontalMetricsTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeHorizontalMetrics(int transform_token, ShortFieldsTable value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "numberOfContours", "numberOfContours", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueOne))));
			attributes.addAttribute("", "xMin", "xMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueTwo))));
			attributes.addAttribute("", "yMin", "yMin", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueThree))));
			attributes.addAttribute("", "xMax", "xMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueFour))));
			attributes.addAttribute("", "yMax", "yMax", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.valueFive))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void writeComponentFlagsTag(int transform_token) throws java.io.IOException
	{
		endTag(transform_token);
	}
	
	@Override
	public void writeComponentFlags(int transform_token, PackedBitsTransform value) throws java.io.IOException
	{
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + java.lang.Long.toHexString(value.startPosition));			
			attributes.addAttribute("", "ARG_1_AND_2_ARE_WORDS", "ARG_1_AND_2_ARE_WORDS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag0))));
			attributes.addAttribute("", "ARGS_ARE_XY_VALUES", "ARGS_ARE_XY_VALUES", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag1))));
			attributes.addAttribute("", "ROUND_XY_TO_GRID", "ROUND_XY_TO_GRID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag2))));
			attributes.addAttribute("", "WE_HAVE_A_SCALE", "WE_HAVE_A_SCALE", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag3))));
			attributes.addAttribute("", "obsolete", "obsolete", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag4))));
			attributes.addAttribute("", "MORE_COMPONENTS", "MORE_COMPONENTS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag5))));
			attributes.addAttribute("", "WE_HAVE_AN_X_AND_Y_SCALE", "WE_HAVE_AN_X_AND_Y_SCALE", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag6))));
			attributes.addAttribute("", "WE_HAVE_A_TWO_BY_TWO", "WE_HAVE_A_TWO_BY_TWO", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag7))));
			attributes.addAttribute("", "WE_HAVE_INSTRUCTIONS", "WE_HAVE_INSTRUCTIONS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag8))));
			attributes.addAttribute("", "USE_MY_METRICS", "USE_MY_METRICS", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag9))));
			attributes.addAttribute("", "OVERLAP_COMPOUND", "OVERLAP_COMPOUND", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.flag10))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.packedValue))));
			attributes.addAttribute("", "glyphIndex", "glyphIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(java.lang.String.valueOf(value.trailingWord))));
			contentHandler.startElement("", TtfTransform.elementNames[transform_token], TtfTransform.elementNames[transform_token], attributes);		
		} catch (org.xml.sax.SAXException exc) {
			exc.printStackTrace();
		}
	}
	
}
