/*
 * Turns parsed records into SAX start-element events on a ContentHandler, with one write method
 * per record kind and a matching end method for each. Every write method clears one shared
 * AttributesImpl, adds an "_offset" attribute holding the record's offset in hex, then adds one
 * CDATA attribute per record field. It then calls startElement with the name found at
 * OitTransform.elementNames[recordIdx]. The element is left open; it closes only when the caller
 * later invokes the paired end method, which forwards the index to endRecord. Because the
 * attribute list is shared, overlapping or reentrant write calls would mix each other's
 * attributes, and contentHandler must be set before the first write.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Implements the record callbacks of SAXProducingTransform by producing SAX events rather than
 * writing output directly. Each element opened by a write method closes only through a later end
 * call, so callers must match every write with the end method of the same kind, in nested order.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {
	/**
	 * Receives every event. Nothing shown here assigns it, so it must be set before the first
	 * write; a null handler throws NullPointerException at the startElement call, after the
	 * attributes have already been built.
	 */
	protected ContentHandler contentHandler;
	/**
	 * A single list reused by every write method, each of which clears it first. SAX only
	 * guarantees Attributes during the startElement call, and this list is overwritten on the next
	 * write, so a handler that needs the values later must copy them.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * A frame has the most attributes of any record here: _offset plus twelve field values.
	 * AttributesImpl reports them by index in the order they are added below.
	 */
	@Override
	public void writeFrame(int recordIdx, FrameRecord frameRecord) throws IOException {
		try {
			// AttributesImpl only appends, so without this clear the previous record's attributes
			// would be sent again with this element.
			attributes.clear();
			// The offset is written as lower-case hex with a 0x prefix, so offset 4096 becomes
			// "0x1000" and a negative value prints as its 64-bit two's complement, e.g. -1 becomes
			// "0xffffffffffffffff". It does not go through Helper.limitToXmlChars;
			// Long.toHexString yields only the characters 0-9 and a-f.
			attributes.addAttribute(
				"", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(frameRecord.offset));
			
			// Each field value is its String.valueOf text, passed through Helper.limitToXmlChars
			// and turned back into a String. The URI is empty and the local and qualified names
			// are the same, so no namespace is involved. AttributesImpl does not check for a
			// repeated name, so a new attribute must not reuse a name already added for the same
			// record.
			attributes.addAttribute(
				"",
				"dwFrameType",
				"dwFrameType",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.frameType))));
			attributes.addAttribute(
				"",
				"dwDisplayFlags",
				"dwDisplayFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.displayFlags))));
			attributes.addAttribute(
				"",
				"dwWidth",
				"dwWidth",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.width))));
			attributes.addAttribute(
				"",
				"dwHeight",
				"dwHeight",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.height))));
			attributes.addAttribute(
				"",
				"dwDistanceLeft",
				"dwDistanceLeft",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.distanceLeft))));
			attributes.addAttribute(
				"",
				"dwDistanceRight",
				"dwDistanceRight",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.distanceRight))));
			attributes.addAttribute(
				"",
				"dwDistanceTop",
				"dwDistanceTop",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.distanceTop))));
			attributes.addAttribute(
				"",
				"dwDistanceBottom",
				"dwDistanceBottom",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.distanceBottom))));
			attributes.addAttribute(
				"",
				"dwCornerCurve",
				"dwCornerCurve",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.cornerCurve))));
			attributes.addAttribute(
				"",
				"dwRotation",
				"dwRotation",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.rotation))));
			attributes.addAttribute(
				"",
				"lZOrder",
				"lZOrder",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.zOrder))));
			attributes.addAttribute(
				"",
				"dwNextFrameTagID",
				"dwNextFrameTagID",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(frameRecord.nextFrameTagId))));

			// The element name is looked up in OitTransform.elementNames by recordIdx and is used
			// as both the local and the qualified name. An index outside that array throws
			// ArrayIndexOutOfBoundsException, which this catch does not handle, so it escapes
			// unwrapped.
			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			// A SAXException from the handler is passed on as an IOException, so the caller sees
			// the failure.
			throw new IOException(se);
		}

	}

	/**
	 * Forwards the index it is given to endRecord. Passing the same recordIdx that was given to
	 * writeFrame is up to the caller.
	 */
	@Override
	public void endFrame(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Emits an element whose only attribute is _offset. writeOffsetOnly produces the same shape
	 * from an OffsetOnlyRecord.
	 */
	@Override
	public void writeOffsetRecord(int recordIdx, OffsetRecord offsetOnlyRecord)
		throws IOException {
		try {
			// just the offset
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(offsetOnlyRecord.offset));

			// For example, an OffsetRecord at offset 255 yields an element that carries
			// _offset="0xff" and nothing else.
			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			throw new IOException(se);
		}
	}

	@Override
	public void endOffsetRecord(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Cell range: _offset, then top row, left column, bottom row and right column, in that order.
	 * The four values are written as given, with no check that top is at most bottom or that left
	 * is at most right.
	 */
	@Override
	public void writeCellRange(int recordIdx, CellRangeRecord cellRangeRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(cellRangeRecord.offset));
			// Like the other field attributes, the row and column numbers go through
			// String.valueOf and Helper.limitToXmlChars; only _offset is rendered in hex.
			attributes.addAttribute(
				"",
				"dwTopRow",
				"dwTopRow",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(cellRangeRecord.topRow))));
			attributes.addAttribute(
				"",
				"dwLeftColumn",
				"dwLeftColumn",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(cellRangeRecord.leftColumn))));
			attributes.addAttribute(
				"",
				"dwBottomRow",
				"dwBottomRow",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(cellRangeRecord.bottomRow))));
			attributes.addAttribute(
				"",
				"dwRightColumn",
				"dwRightColumn",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(cellRangeRecord.rightColumn))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Counterpart of writeCellRange. Like every end method here, it only forwards recordIdx to
	 * endRecord, so all end methods behave alike for a given index.
	 */
	@Override
	public void endCellRange(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Margins: _offset, dwFlags, then the four side offsets in top, left, right, bottom order.
	 * writeFrame adds its distances in left, right, top, bottom order instead, so consumers should
	 * read these values by name rather than by position.
	 */
	@Override
	public void writeMargins(int recordIdx, MarginsRecord marginsRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(marginsRecord.offset));
			attributes.addAttribute(
				"",
				"dwFlags",
				"dwFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(marginsRecord.flags))));
			attributes.addAttribute(
				"",
				"dwTopOffset",
				"dwTopOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(marginsRecord.topOffset))));
			attributes.addAttribute(
				"",
				"dwLeftOffset",
				"dwLeftOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(marginsRecord.leftOffset))));
			attributes.addAttribute(
				"",
				"dwRightOffset",
				"dwRightOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(marginsRecord.rightOffset))));
			attributes.addAttribute(
				"",
				"dwBottomOffset",
				"dwBottomOffset",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(marginsRecord.bottomOffset))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endMargins(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * BkColorRecord yields two attributes after _offset: sBkColor and dwBkMode.
	 */
	@Override
	public void writeBkColor(int recordIdx, BkColorRecord bkColorRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(bkColorRecord.offset));
			// The s-prefixed value is built exactly like the dw-prefixed ones. The prefix changes
			// only the attribute name, not how the text is produced.
			attributes.addAttribute(
				"",
				"sBkColor",
				"sBkColor",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(bkColorRecord.bkColor))));
			attributes.addAttribute(
				"",
				"dwBkMode",
				"dwBkMode",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(bkColorRecord.bkMode))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endBkColor(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Storage: a single field, written as dwStorage after _offset.
	 */
	@Override
	public void writeStorage(int recordIdx, StorageRecord storageRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(storageRecord.offset));
			attributes.addAttribute(
				"",
				"dwStorage",
				"dwStorage",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(storageRecord.storage))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endStorage(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Scale text: six values after _offset. dwFrameFlags also appears on the title element, but
	 * each is read from its own record, so the two are independent.
	 */
	@Override
	public void writeScaleText(int recordIdx, ScaleTextRecord scaleTextRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(scaleTextRecord.offset));
			attributes.addAttribute(
				"",
				"dwScaleTextVisible",
				"dwScaleTextVisible",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(scaleTextRecord.scaleTextVisible))));
			attributes.addAttribute(
				"",
				"dwFrameFlags",
				"dwFrameFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(scaleTextRecord.frameFlags))));
			attributes.addAttribute(
				"",
				"dwScaleTextOrigin",
				"dwScaleTextOrigin",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(scaleTextRecord.scaleTextOrigin))));
			attributes.addAttribute(
				"",
				"dwScaleFlags",
				"dwScaleFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(scaleTextRecord.scaleFlags))));
			attributes.addAttribute(
				"",
				"dwDataFormatTag",
				"dwDataFormatTag",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(scaleTextRecord.dataFormatTag))));
			attributes.addAttribute(
				"",
				"dwStyleTag",
				"dwStyleTag",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(scaleTextRecord.styleTag))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endScaleText(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Axis: dwAxis and dwGridLines, in that order, after _offset.
	 */
	@Override
	public void writeAxis(int recordIdx, AxisRecord axisRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(axisRecord.offset));
			attributes.addAttribute(
				"",
				"dwAxis",
				"dwAxis",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(axisRecord.axis))));
			attributes.addAttribute(
				"",
				"dwGridLines",
				"dwGridLines",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(axisRecord.gridLines))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endAxis(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Title: dwTitle holds the String.valueOf text of titleRecord.title, followed by dwFrameFlags.
	 */
	@Override
	public void writeTitle(int recordIdx, TitleRecord titleRecord) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(titleRecord.offset));
			attributes.addAttribute(
				"",
				"dwTitle",
				"dwTitle",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(titleRecord.title))));
			attributes.addAttribute(
				"",
				"dwFrameFlags",
				"dwFrameFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(titleRecord.frameFlags))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endTitle(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Marker: dwMarkerType and dwSize after _offset. The name dwSize is also used on the selection
	 * element, where it is read from SelectionRecord instead.
	 */
	@Override
	public void writeMarker(int recordIdx, MarkerRecord markerRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(markerRecord.offset));
			attributes.addAttribute(
				"",
				"dwMarkerType",
				"dwMarkerType",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(markerRecord.markerType))));
			attributes.addAttribute(
				"",
				"dwSize",
				"dwSize",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(markerRecord.size))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endMarker(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Same output shape as writeOffsetRecord: one _offset attribute and nothing more. A consumer
	 * can tell the two apart only by the element name selected through recordIdx.
	 */
	@Override
	public void writeOffsetOnly(int recordIdx, OffsetOnlyRecord offsetOnlyRecord)
		throws IOException {
		try {
			// just the offset
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(offsetOnlyRecord.offset));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endOffsetOnly(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Pie: seven values after _offset. Names with an l prefix and names with a dw prefix are
	 * produced in the same way.
	 */
	@Override
	public void writePie(int recordIdx, PieRecord pieRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(pieRecord.offset));
			attributes.addAttribute(
				"",
				"dwRadius",
				"dwRadius",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.radius))));
			// Pie and writeSurface3D both use lRotation, while writeFrame uses dwRotation. A
			// consumer matching rotation values across elements must use each element's exact
			// attribute name.
			attributes.addAttribute(
				"",
				"lRotation",
				"lRotation",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.rotation))));
			attributes.addAttribute(
				"",
				"dwPieFlags",
				"dwPieFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.pieFlags))));
			attributes.addAttribute(
				"",
				"dwDoughnutHole",
				"dwDoughnutHole",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.doughnutHole))));
			attributes.addAttribute(
				"",
				"lColorSeries",
				"lColorSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.colorSeries))));
			attributes.addAttribute(
				"",
				"lExplodeSeries",
				"lExplodeSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.explodeSeries))));
			attributes.addAttribute(
				"",
				"dwDataSeriesCount",
				"dwDataSeriesCount",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(pieRecord.dataSeriesCount))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endPie(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Hilo: dwHiloFlags, then the series values in high, lo, open, close, volume order, all after
	 * _offset.
	 */
	@Override
	public void writeHilo(int recordIdx, HiloRecord hiloRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(hiloRecord.offset));
			attributes.addAttribute(
				"",
				"dwHiloFlags",
				"dwHiloFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(hiloRecord.hiloFlags))));
			attributes.addAttribute(
				"",
				"dwHighSeries",
				"dwHighSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(hiloRecord.highSeries))));
			attributes.addAttribute(
				"",
				"dwLoSeries",
				"dwLoSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(hiloRecord.loSeries))));
			attributes.addAttribute(
				"",
				"dwOpenSeries",
				"dwOpenSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(hiloRecord.openSeries))));
			attributes.addAttribute(
				"",
				"dwCloseSeries",
				"dwCloseSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(hiloRecord.closeSeries))));
			attributes.addAttribute(
				"",
				"dwVolumeSeries",
				"dwVolumeSeries",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(hiloRecord.volumeSeries))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endHilo(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Surface 3D: seven values after _offset, ending with the flags attribute.
	 */
	@Override
	public void writeSurface3D(int recordIdx, Surface3DRecord surface3DRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(surface3DRecord.offset));
			attributes.addAttribute(
				"",
				"dwSurfaceType",
				"dwSurfaceType",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.surfaceType))));
			attributes.addAttribute(
				"",
				"lPerspective",
				"lPerspective",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.perspective))));
			attributes.addAttribute(
				"",
				"lElevation",
				"lElevation",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.elevation))));
			attributes.addAttribute(
				"",
				"lRotation",
				"lRotation",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.rotation))));
			attributes.addAttribute(
				"",
				"lDistanceToChart",
				"lDistanceToChart",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.distanceToChart))));
			attributes.addAttribute(
				"",
				"lZMarginPercent",
				"lZMarginPercent",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.zMarginPercent))));
			// The attribute name dw3DFlags differs in word order from its source field flags3D.
			// Consumers see only the attribute name, so renaming the field does not change the
			// output, but renaming the attribute does.
			attributes.addAttribute(
				"",
				"dw3DFlags",
				"dw3DFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(surface3DRecord.flags3D))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endSurface3D(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Comparison: five values after _offset, namely margin percent, overlap percent, comparison
	 * lines, series count and chart depth.
	 */
	@Override
	public void writeComparison(int recordIdx, ComparisonRecord comparisonRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(comparisonRecord.offset));
			attributes.addAttribute(
				"",
				"lMarginPercent",
				"lMarginPercent",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(comparisonRecord.marginPercent))));
			attributes.addAttribute(
				"",
				"lOverlapPercent",
				"lOverlapPercent",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(comparisonRecord.overlapPercent))));
			attributes.addAttribute(
				"",
				"dwComparisonLines",
				"dwComparisonLines",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(comparisonRecord.comparisonLines))));
			attributes.addAttribute(
				"",
				"dwSeriesCount",
				"dwSeriesCount",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(comparisonRecord.seriesCount))));
			attributes.addAttribute(
				"",
				"lChartDepth",
				"lChartDepth",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(comparisonRecord.chartDepth))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endComparison(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Bubble: dwFlags and lBubbleScale, in that order, after _offset.
	 */
	@Override
	public void writeBubble(int recordIdx, BubbleRecord bubbleRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(bubbleRecord.offset));
			attributes.addAttribute(
				"",
				"dwFlags",
				"dwFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(bubbleRecord.flags))));
			attributes.addAttribute(
				"",
				"lBubbleScale",
				"lBubbleScale",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(bubbleRecord.bubbleScale))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endBubble(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Size: height is added before width, the reverse of writeFrame. Attribute order follows the
	 * order of the addAttribute calls.
	 */
	@Override
	public void writeSize(int recordIdx, SizeRecord sizeRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(sizeRecord.offset));
			attributes.addAttribute(
				"",
				"dwHeight",
				"dwHeight",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(sizeRecord.height))));
			attributes.addAttribute(
				"",
				"dwWidth",
				"dwWidth",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(sizeRecord.width))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endSize(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Selection: five values after _offset, namely size, flags, position, start and end. Start and
	 * end are written as given, with no check of their order.
	 */
	@Override
	public void writeSelection(int recordIdx, SelectionRecord selectionRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(selectionRecord.offset));
			attributes.addAttribute(
				"",
				"dwSize",
				"dwSize",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(selectionRecord.size))));
			attributes.addAttribute(
				"",
				"dwFlags",
				"dwFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(selectionRecord.flags))));
			attributes.addAttribute(
				"",
				"dwPosition",
				"dwPosition",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(selectionRecord.position))));
			attributes.addAttribute(
				"",
				"dwStart",
				"dwStart",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(selectionRecord.start))));
			attributes.addAttribute(
				"",
				"dwEnd",
				"dwEnd",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(selectionRecord.end))));

			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	@Override
	public void endSelection(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

	/**
	 * Style: seven values after _offset, ending with dwBasedOn and dwNextStyle. That makes eight
	 * attributes in total.
	 */
	@Override
	public void writeStyle(int recordIdx, StyleRecord styleRecord)
		throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute(
				"",
				"_offset",
				"_offset",
				"CDATA",
				"0x" + Long.toHexString(styleRecord.offset));
			// dwStructureSize is written as read and is not checked against anything here.
			attributes.addAttribute(
				"",
				"dwStructureSize",
				"dwStructureSize",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.structureSize))));
			attributes.addAttribute(
				"",
				"dwStyleNumber",
				"dwStyleNumber",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.styleNumber))));
			attributes.addAttribute(
				"",
				"dwFlags",
				"dwFlags",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.flags))));
			attributes.addAttribute(
				"",
				"dwPredefined",
				"dwPredefined",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.predefined))));
			attributes.addAttribute(
				"",
				"dwStyleNameId",
				"dwStyleNameId",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.styleNameId))));
			attributes.addAttribute(
				"",
				"dwBasedOn",
				"dwBasedOn",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.basedOn))));
			attributes.addAttribute(
				"",
				"dwNextStyle",
				"dwNextStyle",
				"CDATA",
				new String(Helper.limitToXmlChars(String.valueOf(styleRecord.nextStyle))));
			
			contentHandler.startElement(
				"", OitTransform.elementNames[recordIdx], OitTransform.elementNames[recordIdx], attributes);
		} catch (SAXException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Closes the style element, with the same forwarding to endRecord as every other end method.
	 */
	@Override
	public void endStyle(int recordIdx) throws IOException {
		endRecord(recordIdx);
	}

}
