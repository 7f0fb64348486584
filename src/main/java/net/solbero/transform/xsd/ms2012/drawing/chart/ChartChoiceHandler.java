/*
 * Turns the next child of the current element into a typed cursor level, reading at most one
 * element over the handler's lifetime. The element's kind code picks its type: some types are held
 * ready on the shared transform, the rest are looked up by schema namespace and type name on first
 * use and stored in the transform's cache fields. A kind with no case raises TransformException.
 * The other CursorState methods do nothing, and isModified and resolveRef report false.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartChoiceHandler implements CursorState {

	/*
	 * Reads a single element of this namespace once and
	 * sets it up with the type that belongs to its kind
	 */

	MS2012DrawingChartTransform transform;
	/**
	 * Set at the top of moveNextChild, before the read, so a second call returns 0 even when the
	 * first read found nothing or threw; nothing resets it, so each instance serves one element.
	 */
	boolean done = false;

	ChartChoiceHandler(MS2012DrawingChartTransform transform) {
		this.transform = transform;
	}

	public int moveNextChild (XmlCursor context) throws IOException
	{
		if (done) return 0;
		done = true;

		int eventType = 0;
		ElementInfo info = context.readElement (transform, false);
		// A null read ends the children with the initial eventType of 0.
		if (info == null) {
			return eventType;
		}
		// Example: the first element of kind 2036 looks up CT_Boolean and stores it in
		// cachedTypeU; a later element of kind 2037, 2038 or 2040 finds the field set and reuses
		// that type without a lookup.
		switch (info.elementKind) {

		case 2001:
			// The lookup runs only while the cache field is null.
			if (transform.cachedTypeE == null) {
				transform.cachedTypeE = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_PivotSource");
			}
			eventType = context.setupElement (2001, transform.cachedTypeE);
			break;

		case 2002:
			if (transform.cachedTypeA == null) {
				transform.cachedTypeA = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_NumFmt");
			}
			eventType = context.setupElement (2002, transform.cachedTypeA);
			break;

		case 2003:
			if (transform.cachedTypeI == null) {
				transform.cachedTypeI = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
			}
			eventType = context.setupElement (2003, transform.cachedTypeI);
			// CT_ShapeProperties is taken from the main drawing schema; the other lookups here use
			// the chart schema.
			break;

		case 2004:
			if (transform.cachedTypeX == null) {
				transform.cachedTypeX = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Layout");
			}
			eventType = context.setupElement (2004, transform.cachedTypeX);
			break;

		case 2005:
			// Kinds from 2005 to 2035 with no lookup take a type already held in a transform
			// field; which field goes with which kind is fixed by this switch.
			eventType = context.setupElement (2005, transform.fullRefType);
			break;

		case 2007:
			eventType = context.setupElement (2007, transform.levelRefType);
			break;

		case 2008:
			eventType = context.setupElement (2008, transform.formulaRefType);
			break;

		case 2009:
			if (transform.cachedTypeL == null) {
				transform.cachedTypeL = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Tx");
			}
			eventType = context.setupElement (2009, transform.cachedTypeL);
			break;

		case 2010:
			eventType = context.setupElement (2010, transform.filteredSeriesTitleType);
			break;

		case 2012:
			eventType = context.setupElement (2012, transform.filteredCategoryTitleType);
			break;

		case 2014:
			eventType = context.setupElement (2014, transform.filteredAreaSeriesType);
			break;

		case 2015:
			eventType = context.setupElement (2015, transform.filteredBarSeriesType);
			break;

		case 2016:
			eventType = context.setupElement (2016, transform.filteredBubbleSeriesType);
			break;

		case 2017:
			eventType = context.setupElement (2017, transform.filteredLineSeriesType);
			break;

		case 2018:
			eventType = context.setupElement (2018, transform.filteredPieSeriesType);
			break;

		case 2019:
			eventType = context.setupElement (2019, transform.filteredRadarSeriesType);
			break;

		case 2020:
			eventType = context.setupElement (2020, transform.filteredScatterSeriesType);
			break;

		case 2021:
			eventType = context.setupElement (2021, transform.filteredSurfaceSeriesType);
			break;

		case 2024:
			eventType = context.setupElement (2024, transform.seriesDataLabelsRangeType);
			break;

		case 2031:
			eventType = context.setupElement (2031, transform.categoryFilterExceptionsType);
			break;

		case 2035:
			eventType = context.setupElement (2035, transform.dataLabelFieldTableType);
			break;

		case 2036:
			if (transform.cachedTypeU == null) {
				transform.cachedTypeU = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Boolean");
			}
			eventType = context.setupElement (2036, transform.cachedTypeU);
			break;

		case 2037:
			if (transform.cachedTypeU == null) {
				transform.cachedTypeU = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Boolean");
			}
			eventType = context.setupElement (2037, transform.cachedTypeU);
			break;

		case 2038:
			if (transform.cachedTypeU == null) {
				transform.cachedTypeU = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Boolean");
			}
			eventType = context.setupElement (2038, transform.cachedTypeU);
			break;

		case 2039:
			if (transform.cachedTypeV == null) {
				transform.cachedTypeV = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_ChartLines");
			}
			eventType = context.setupElement (2039, transform.cachedTypeV);
			break;

		case 2040:
			if (transform.cachedTypeU == null) {
				transform.cachedTypeU = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/chart", "CT_Boolean");
			}
			eventType = context.setupElement (2040, transform.cachedTypeU);
			break;
		default:
			// Kinds with no case, among them 2006, 2011 and 2013, stop with the element's name and
			// full path; since done is already set, a later call returns 0.
			throw new TransformException (
				"Found unexpected element '" + info.name() + "' at location '" + context.getFullPath() + "'"
			);
		}
		return eventType;
	}

	/**
	 * readData, setVariables, unbind, write and both event methods do nothing; this handler keeps
	 * no pending write and sends no start or end events.
	 */
	public void readData (XmlCursor xsr) throws IOException {
	}

	/**
	 * Always false, as this handler has no write state to change.
	 */
	public boolean isModified() {
		return false;
	}

	public void setVariables (XmlCursor cursor) throws IOException {
	}

	public void unbind() {
	}

	public void write(TransformLookup transform, NamespaceResolver writeContext, XmlNamespace namespace, String localName, ElementInfo parentInfo) throws IOException {
	}

	public void sendEvent (XmlCursor context) throws IOException {
	}

	public void sendEndEvent (XmlCursor context) throws IOException {
	}

	/**
	 * Never reports a resolution and activates no cursor.
	 */
	public boolean resolveRef (XmlCursor cursor, int refCount, StreamState streamState) throws IOException {
		return false;
	}
}
