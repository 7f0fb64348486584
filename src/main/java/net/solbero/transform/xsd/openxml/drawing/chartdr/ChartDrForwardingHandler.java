/*
 * Relays chart-drawing start, end and text events from the per-element handlers to the downstream
 * eventHandler inherited from DrawingEventAdapter. Every start override goes through forwardStart,
 * passing the element's handler as its CursorState. Every end override goes through forwardEnd, so
 * all elements are treated alike and the element id argument is ignored. A start event may be
 * followed by a text event that carries the element's simple content, and eventText passes other
 * character data straight through. When eventHandler is null, the unbind step is skipped along
 * with the events, so pending attribute changes are never written.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Passes every chart-drawing element and text event to eventHandler unchanged, writing back modified
 * attributes first; with no eventHandler everything is dropped.
 */
public class ChartDrForwardingHandler extends DrawingEventAdapter {

	/**
	 * Gives the parent transform to DrawingEventAdapter; the no-argument constructor below relies
	 * on the superclass default instead.
	 */
	public ChartDrForwardingHandler(ParentedTransform parent) {
		super(parent);
	}

	public ChartDrForwardingHandler() {
	}

	/**
	 * Unbinding happens only when isModified reports true, and in the shown handlers unbind itself
	 * does nothing unless their pending flag is set. After startElement, simple content held in
	 * the element's own buffer is sent as a separate text event, so the receiver sees the start
	 * event before that text.
	 */
	private void forwardStart(ElementInfo _e, CursorState _s) throws IOException {
		if (eventHandler != null) {
			// A modified state is unbound before the start event so the eventHandler sees the
			// rewritten attributes.
			if (_s.isModified()) {
				_s.unbind();
			}
			eventHandler.startElement(_e);
			// Zero or negative length sends no text event at all, so an element without simple
			// content yields only its start and end events.
			if (_e.simpleContentLength > 0) {
				eventHandler.text(_e.buf, _e.simpleContentOffset, _e.simpleContentLength);
			}
		}
	}

	/**
	 * End events carry no attribute state, so no unbind is needed and the element goes out as it
	 * is.
	 */
	private void forwardEnd(ElementInfo _e) throws IOException {
		if (eventHandler != null) {
			eventHandler.endElement(_e);
		}
	}

	/**
	 * Hands on the caller's buffer range unchanged; nothing is held back here, so text keeps its
	 * place between start and end events.
	 */
	@Override
	public void eventText(StringBuffer _b, int _o, int _l) throws IOException {
		if (eventHandler != null) {
			eventHandler.text(_b, _o, _l);
		}
	}

	// ====================================================================
	// OPENXML_DRAWING_CHARTDR Namespace Handlers
	// ====================================================================

	// NON_VISUAL
	@Override
	public void startChartDrNonVisual(int _i, ElementInfo _e, ChartDrNonVisualHandler handler) throws IOException {
		// The element id _i is not used. The handler passed in is the element's CursorState, which
		// forwardStart may unbind. Every other start override below follows the same pattern.
		forwardStart(_e, handler);
	}

	@Override
	public void endChartDrNonVisual(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// SHAPE
	@Override
	public void startChartDrShape(int _i, ElementInfo _e, ChartDrShapeHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endChartDrShape(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// NON_VISUAL_CONNECTOR
	@Override
	public void startNonVisualConnector(int _i, ElementInfo _e, NonVisualConnectorHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endNonVisualConnector(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// SHAPE_PROPERTIES
	@Override
	public void startShapeProperties(int _i, ElementInfo _e, ShapePropertiesHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endShapeProperties(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// NON_VISUAL_PROPERTIES
	@Override
	public void startNonVisualProps(int _i, ElementInfo _e, NonVisualPropsHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endNonVisualProps(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// SHAPE_ELEMENT
	@Override
	public void startShapeElement(int _i, ElementInfo _e, ShapeElementHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endShapeElement(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// NON_VISUAL_GRAPHIC_FRAME
	@Override
	public void startNonVisualGraphicFrame(int _i, ElementInfo _e, NonVisualGraphicFrameHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endNonVisualGraphicFrame(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// SHAPE_PROPERTIES2
	@Override
	public void startShapeProperties2(int _i, ElementInfo _e, ShapePropertiesHandler2 handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endShapeProperties2(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// NON_VISUAL_GROUP
	@Override
	public void startNonVisualGroup(int _i, ElementInfo _e, NonVisualGroupHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endNonVisualGroup(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// GROUP_SHAPE_PROPERTIES
	@Override
	public void startGroupShapeProps(int _i, ElementInfo _e, GroupShapePropsHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endGroupShapeProps(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// MARKER
	@Override
	public void startMarker(int _i, ElementInfo _e, MarkerType handler) throws IOException {
		// MarkerType is passed where forwardStart expects a CursorState, so that type must
		// implement CursorState for this to compile.
		forwardStart(_e, handler);
	}

	@Override
	public void endMarker(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// RELATIVE_DRAWING_ELEMENT
	@Override
	public void startChartDrawingElement(int _i, ElementInfo _e, ChartDrawingElementHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endChartDrawingElement(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// POS_SIZE
	@Override
	public void startPositiveSize2D(int _i, ElementInfo _e, PositiveSize2DHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endPositiveSize2D(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// CHART_EVENTS
	@Override
	public void startChartEvents(int _i, ElementInfo _e, ChartEventsHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endChartEvents(int _i, ElementInfo _e) throws IOException {
		forwardEnd(_e);
	}

	// DOUBLE_VALUE
	@Override
	public void startDoubleValue(int _i, ElementInfo _e, DoubleValueHandler handler) throws IOException {
		forwardStart(_e, handler);
	}

	@Override
	public void endDoubleValue(int _i, ElementInfo _e) throws IOException {
		// Like every end override, this ignores the element id and relies only on the ElementInfo.
		forwardEnd(_e);
	}
}
