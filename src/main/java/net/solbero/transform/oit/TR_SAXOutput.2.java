/*
 * Turns decoded records into SAX start-element events. Each write method fills one shared
 * attribute list from the record's fields and calls startElement on the content handler, taking
 * the element name from OitTransform.elementNames indexed by the op code. Each matching end method
 * passes the same op to endOp. Every write adds the offset first, as lowercase hexadecimal with a
 * 0x prefix, and sends each other field through String.valueOf and Helper.limitToXmlChars. Callers
 * set the handler first and then call write and end for each record; each write clears the
 * attribute list, so its contents last only until the next write.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Every record kind has a write method and an end method. The write side builds the attribute list
 * and starts the element, and the end side only forwards its op to endOp.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {

	/**
	 * Every startElement built here goes to this handler. It is not assigned in this file, so it
	 * must be set before the first write call. Otherwise the write throws NullPointerException
	 * after the attributes are built, and that exception is not caught by the SAXException
	 * handlers.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One list is reused by all write methods and cleared at the start of each. Under the SAX
	 * contract, a handler may read the Attributes it receives only during the startElement call. A
	 * handler that keeps the reference would see it emptied and refilled by the next write.
	 * Because the list is shared, an instance should feed one event stream at a time.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Starts an element with the offset, StartAngle and EndAngle. Unlike every other write method
	 * here, it rethrows a SAXException as an IOException carrying the original as its cause, so
	 * the caller sees the failure.
	 */
	@Override
	public void writeArcRecord(int op, ArcAngles self) throws IOException {
		try {
			// Clearing first matters because the list still holds the previous record's
			// attributes. Without it, names such as _offset would appear twice on one element.
			attributes.clear();
			// Long.toHexString gives lowercase digits with no padding: an offset of 255 becomes
			// "0xff" and 4096 becomes "0x1000". A negative value prints as its 64-bit two's
			// complement, so -1 becomes "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			// String.valueOf writes the number in decimal before Helper.limitToXmlChars runs. The
			// result is wrapped in a new String and stored as a CDATA attribute with an empty
			// namespace URI and the same local and qualified name.
			attributes.addAttribute("", "StartAngle", "StartAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.startAngle))));
			attributes.addAttribute("", "EndAngle", "EndAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.endAngle))));
			// The namespace URI is empty, and the name from elementNames[op] is passed as both the
			// local and the qualified name. An op outside that array's bounds throws
			// ArrayIndexOutOfBoundsException, which is not caught here and reaches the caller.
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Must receive the same op that the matching writeArcRecord got. A different value would hand
	 * endOp a different op from the one used to name the start element.
	 */
	@Override
	public void endArcRecord(int op) throws IOException {
		// Reads neither contentHandler nor the attribute list, so it does not rely on what the
		// write left in the list.
		endOp(op);
	}

	/**
	 * Writes the offset, wFormat and nTextLength. writeTextBlock, writeTextRun and
	 * writeTextSegment emit the same three attribute names, so only the element name chosen by op
	 * tells these records apart in the output.
	 */
	@Override
	public void writeTextHeader(int op, TextHeader self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFormat", "wFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.wFormat))));
			attributes.addAttribute("", "nTextLength", "nTextLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nTextLength))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			// The SAXException is printed to standard error and not rethrown, so the method
			// returns normally and the caller moves on to later records. Every write method below
			// handles the exception the same way.
			e.printStackTrace();
		}
	}

	@Override
	public void endTextHeader(int op) throws IOException {
		// Closing counterpart of writeTextHeader; like every end method here, it declares
		// IOException but only delegates to endOp.
		endOp(op);
	}

	@Override
	public void writeTextBlock(int op, TextBlock self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFormat", "wFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.wFormat))));
			// nTextLength is written as decimal text, so a length of 12 appears as
			// nTextLength="12".
			attributes.addAttribute("", "nTextLength", "nTextLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nTextLength))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextBlock(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Only two attributes are written, the offset and dwFormat. The name here is dwFormat, not the
	 * wFormat used by the text and point records.
	 */
	@Override
	public void writeFormatRecord(int op, FormatRecord self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "dwFormat", "dwFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.dwFormat))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFormatRecord(int op) throws IOException {
		endOp(op);
	}

	@Override
	public void writeTextRun(int op, TextRun self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFormat", "wFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.wFormat))));
			attributes.addAttribute("", "nTextLength", "nTextLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nTextLength))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextRun(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Puts only wFormat and the point count nPoints on the element. This method writes no
	 * coordinates.
	 */
	@Override
	public void writePolyPoints(int op, PolyPoints self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFormat", "wFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.wFormat))));
			attributes.addAttribute("", "nPoints", "nPoints", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nPoints))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPolyPoints(int op) throws IOException {
		endOp(op);
	}

	@Override
	public void writeTextSegment(int op, TextSegment self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFormat", "wFormat", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.wFormat))));
			attributes.addAttribute("", "nTextLength", "nTextLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nTextLength))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTextSegment(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Adds a single SweepAngle attribute after the offset. writeArcSweepRecord pairs that name
	 * with StartAngle, while writeArcRecord uses StartAngle with EndAngle instead.
	 */
	@Override
	public void writeSweepRecord(int op, SweepAngle self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "SweepAngle", "SweepAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.sweepAngle))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSweepRecord(int op) throws IOException {
		endOp(op);
	}

	@Override
	public void writeArcSweepRecord(int op, ArcSweep self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "StartAngle", "StartAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.startAngle))));
			attributes.addAttribute("", "SweepAngle", "SweepAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.sweepAngle))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endArcSweepRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes nine attributes, the offset plus eight fields, which is the most of any method here.
	 * The output names are fixed strings that can differ from the Java fields: transformFlags is
	 * written as wTransformFlags. The list keeps insertion order, so _offset comes first and
	 * RotationAngle last.
	 */
	@Override
	public void writeTransformRecord(int op, TransformRecord self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wTransformFlags", "wTransformFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.transformFlags))));
			attributes.addAttribute("", "xOffset", "xOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.xOffset))));
			attributes.addAttribute("", "yOffset", "yOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.yOffset))));
			attributes.addAttribute("", "xScale", "xScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.xScale))));
			attributes.addAttribute("", "yScale", "yScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.yScale))));
			attributes.addAttribute("", "xSkew", "xSkew", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.xSkew))));
			attributes.addAttribute("", "ySkew", "ySkew", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.ySkew))));
			// rotationAngle is written through String.valueOf, so its text depends on the field's
			// Java type: an integer prints as digits only, and a floating-point value includes a
			// decimal point.
			attributes.addAttribute("", "RotationAngle", "RotationAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.rotationAngle))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTransformRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Takes a TransformList and writes wStructSize and nTransforms. writeTransformGroup writes the
	 * same pair from a TransformGroup, so again op alone tells the two elements apart.
	 */
	@Override
	public void writeStructRecord(int op, TransformList self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wStructSize", "wStructSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.structSize))));
			attributes.addAttribute("", "nTransforms", "nTransforms", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nTransforms))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStructRecord(int op) throws IOException {
		endOp(op);
	}

	@Override
	public void writeTransformGroup(int op, TransformGroup self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wStructSize", "wStructSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.structSize))));
			attributes.addAttribute("", "nTransforms", "nTransforms", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.nTransforms))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTransformGroup(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes four fields after the offset: flags as wFlags, OriginalWidth, RotationAngle, and
	 * locatorId as dwLocatorId. writeObjectLocator emits the same set of names from an
	 * ObjectLocator.
	 */
	@Override
	public void writeLocatorRecord(int op, Locator self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFlags", "wFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.flags))));
			attributes.addAttribute("", "OriginalWidth", "OriginalWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.originalWidth))));
			attributes.addAttribute("", "RotationAngle", "RotationAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.rotationAngle))));
			attributes.addAttribute("", "dwLocatorId", "dwLocatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.locatorId))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLocatorRecord(int op) throws IOException {
		endOp(op);
	}

	@Override
	public void writeObjectLocator(int op, ObjectLocator self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wFlags", "wFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.flags))));
			attributes.addAttribute("", "OriginalWidth", "OriginalWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.originalWidth))));
			attributes.addAttribute("", "RotationAngle", "RotationAngle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.rotationAngle))));
			attributes.addAttribute("", "dwLocatorId", "dwLocatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.locatorId))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endObjectLocator(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes the three indent fields in decimal under the names FirstLineIndent, LeftIndent and
	 * RightIndent, after the offset.
	 */
	@Override
	public void writeIndentRecord(int op, ParagraphIndents self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "FirstLineIndent", "FirstLineIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.firstLineIndent))));
			attributes.addAttribute("", "LeftIndent", "LeftIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.leftIndent))));
			attributes.addAttribute("", "RightIndent", "RightIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.rightIndent))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIndentRecord(int op) throws IOException {
		endOp(op);
	}

	@Override
	public void writeSpaceRecord(int op, SpacingAdjust self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "LineSpaceAdjust", "LineSpaceAdjust", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.lineSpaceAdjust))));
			attributes.addAttribute("", "ParaSpaceAdjust", "ParaSpaceAdjust", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.paraSpaceAdjust))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSpaceRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * The fields width, height, offsetX and offsetY are written as lWidth, lHeight, lOffsetX and
	 * lOffsetY. Changing these strings changes the attribute names that consumers of the SAX
	 * stream receive.
	 */
	@Override
	public void writeTileRecord(int op, TileInfo self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "dwTileFlags", "dwTileFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.tileFlags))));
			attributes.addAttribute("", "lWidth", "lWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.width))));
			attributes.addAttribute("", "lHeight", "lHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.height))));
			attributes.addAttribute("", "lOffsetX", "lOffsetX", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.offsetX))));
			attributes.addAttribute("", "lOffsetY", "lOffsetY", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.offsetY))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endTileRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes clipTagId and clipMode as dwClipTagId and dwClipMode, both in decimal.
	 */
	@Override
	public void writeClipRecord(int op, ClipInfo self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "dwClipTagId", "dwClipTagId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.clipTagId))));
			attributes.addAttribute("", "dwClipMode", "dwClipMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.clipMode))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endClipRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * The color field is written in decimal by String.valueOf, unlike _offset, which is
	 * hexadecimal. A value of 255 appears as Color="255", while an offset of 255 appears as
	 * _offset="0xff".
	 */
	@Override
	public void writeColorRecord(int op, ColorRecord self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "Color", "Color", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.color))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endColorRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes both bValid and lValue every time. lValue is emitted whatever bValid holds, so the
	 * pair reaches the output as stored, without filtering.
	 */
	@Override
	public void writeValueRecord(int op, OptionalValue self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			// For a boolean field, String.valueOf yields "true" or "false"; for a numeric one it
			// yields decimal digits.
			attributes.addAttribute("", "bValid", "bValid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.valid))));
			attributes.addAttribute("", "lValue", "lValue", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.value))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endValueRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes size and flags as dwSize and dwFlags. The flags go out as one decimal number rather
	 * than as separate bits.
	 */
	@Override
	public void writeSizeRecord(int op, SizeFlags self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "dwSize", "dwSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.size))));
			attributes.addAttribute("", "dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.flags))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSizeRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes five fields after the offset, making six attributes in all. The two color fields,
	 * rgbForegroundColor and rgbBackgroundColor, are written in decimal like every field except
	 * the offset.
	 */
	@Override
	public void writeBrushRecord(int op, BrushInfo self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "dwBkPattern", "dwBkPattern", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.bkPattern))));
			attributes.addAttribute("", "dwShadeIntensity", "dwShadeIntensity", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.shadeIntensity))));
			attributes.addAttribute("", "rgbForegroundColor", "rgbForegroundColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.foregroundColor))));
			attributes.addAttribute("", "rgbBackgroundColor", "rgbBackgroundColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.backgroundColor))));
			attributes.addAttribute("", "dwGradientId", "dwGradientId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.gradientId))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBrushRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes width, color, flags and the inside and outside spacings, each as decimal text under
	 * names carrying w or rgb prefixes.
	 */
	@Override
	public void writePenRecord(int op, PenInfo self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "wWidth", "wWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.width))));
			attributes.addAttribute("", "rgbColor", "rgbColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.color))));
			attributes.addAttribute("", "wFlags", "wFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.flags))));
			attributes.addAttribute("", "wInsideSpacing", "wInsideSpacing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.insideSpacing))));
			attributes.addAttribute("", "wOutsideSpacing", "wOutsideSpacing", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.outsideSpacing))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPenRecord(int op) throws IOException {
		endOp(op);
	}

	/**
	 * Writes color, shading, width and height, then starts the element. As in every write here,
	 * the list stays filled until the next write clears it.
	 */
	@Override
	public void writeShadingRecord(int op, ShadingInfo self) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(self.offset));
			attributes.addAttribute("", "rgbColor", "rgbColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.color))));
			attributes.addAttribute("", "wShading", "wShading", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.shading))));
			attributes.addAttribute("", "dwWidth", "dwWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.width))));
			attributes.addAttribute("", "dwHeight", "dwHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(self.height))));
			contentHandler.startElement("", OitTransform.elementNames[op], OitTransform.elementNames[op], attributes);
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last end method. Like the others it passes op straight to endOp, so the op must match the
	 * one given to writeShadingRecord.
	 */
	@Override
	public void endShadingRecord(int op) throws IOException {
		endOp(op);
	}

}
