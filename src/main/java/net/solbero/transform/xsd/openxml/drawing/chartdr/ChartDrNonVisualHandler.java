/*
 * Streams the non-visual part of a chart-drawing shape. It checks its two required child elements
 * in order, announces the element to a namespace listener or to the plain event handler, and can
 * rebuild the element's name and prefix. moveNextChild drives a state machine stored in the
 * current ParseState and accepts one child per call. sendEvent stores the active XmlCursor, which
 * unbind and resolveRef later read, so sendEvent has to run before either of them. writeAttributes
 * writes no attributes for this element; rewriting it only clears them.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each instance is tied to one DrawingChartDrTransform, which also caches the foreign types that
 * moveNextChild looks up lazily.
 */
public final class ChartDrNonVisualHandler implements Cloneable, CursorState {
	final DrawingChartDrTransform _t;

	private boolean initialized = false;

	/**
	 * Gates unbind, which acts only while this is true; readData and unbind both clear it, so one
	 * setting leads to at most one rewrite.
	 */
	public boolean pending;

	public boolean modified;

	/**
	 * Cursor captured by sendEvent and dropped by clone; unbind and resolveRef use this field
	 * rather than any cursor passed to them.
	 */
	public XmlCursor reader;

	public ChartDrNonVisualHandler(DrawingChartDrTransform _t) {
		this._t = _t;
	}

	/**
	 * With this constructor _t stays null, and moveNextChild dereferences _t.
	 */
	public ChartDrNonVisualHandler() {
		this._t = null;
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Both element references point at the current level's element, so writeAttributes reads from
	 * and writes into the same ElementInfo, with the XmlCursor serving as the TransformLookup.
	 * protectBuffer is called before writeAttributes changes the element.
	 */
	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor reader = this.reader;
		ElementInfo _e = reader.levels[reader.elementLevel].element;
		ElementInfo _e1 = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(_e.buf);
		writeAttributes(reader, _e1, _e);
	}

	/**
	 * Builds the element in a reset ElementInfo with the local name first and the prefix after it.
	 * For example, a 6-character local name and a 3-character prefix give elementOffset 0,
	 * elementLength 6, prefixOffset 6 and prefixLength 3. elementLength is taken from the whole
	 * buffer length, so the name must be the buffer's first content.
	 */
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementLocalName,
	        ElementInfo _e) throws IOException {
		_e.reset();
		_e.elementOffset = 0;
		_e.buf.append(elementLocalName);
		_e.elementLength = _e.buf.length();
		_e.elementNamespace = elementNamespace;
		// Namespaces are compared by reference; a match with the default namespace writes no
		// prefix at all.
		if (_e.elementNamespace == _e.defaultNamespace) {
			_e.prefixLength = 0;
		} else {
			String p = _e.mapNamespace(_e.elementNamespace, resolver);
			_e.prefixOffset = _e.buf.length();
			_e.buf.append(p);
			_e.prefixLength = _e.buf.length() - _e.prefixOffset;
		}
		writeAttributes(lookup, resolver, _e);
	}

	/**
	 * Marks the element modified and empties its attribute list; nothing is added back for this
	 * element type.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo _e) throws IOException {
		_e.modified = true;
		ElementInfo.AttributeInfo _a = null;
		_e.attributeCount = 0;
	}

	/**
	 * The copy shares _t and the flags but has no cursor, so it needs its own sendEvent before
	 * unbind or resolveRef.
	 */
	@Override
	public final Object clone() {
		try {
			ChartDrNonVisualHandler _h = (ChartDrNonVisualHandler) super.clone();
			_h.reader = null;
			return _h;
		} catch (CloneNotSupportedException _cle) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		// The cast assumes any listener registered for this namespace is a DrawingEventAdapter.
		// Recording it as namespaceHandler ties the level to that listener, and passing this lets
		// the listener call unbind.
		ElementEventListener next = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
		if (next != null) {
			((DrawingEventAdapter) next).startChartDrNonVisual(level.elementId, level.element, this);
			level.namespaceHandler = next;
		} else {
			reader.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener next = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
		if (next != null) {
			((DrawingEventAdapter) next).endChartDrNonVisual(level.elementId, level.element);
		} else {
			reader.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int recoveryState, StreamState savedState) throws IOException {
		// Reactivates the cursor stored by sendEvent, not the one passed in
		this.reader.makeActive();
		// Always reports false after reactivating the stored cursor.
		return false;
	}

	/**
	 * Returns 0 when the children end, otherwise the setupElement result for the child it
	 * accepted. invalidElement replaces a rejected element, and the loop re-checks the replacement
	 * in the same state. Example with children of kind 2001, then 2002, then the end: state 1
	 * falls into 2 and moves to 4, state 4 moves to 0, and the third call sees NOELEMENT in state
	 * 0 and returns 0.
	 */
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		int nextState = -1;
		ParseState level = reader.levels[reader.elementLevel];
		// An empty element one level below has no children, so no read is attempted.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		ElementInfo _e = reader.readElementWithMC(_t, false, 8035, 8036, 8037);
		if (_e == null) {
			return 0;
		}
		level.inPreorder = false;
		while (nextState < 0) {
			switch (level.elementState) {
			case 0:
				if (_e != ElementInfo.NOELEMENT) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				nextState = 0;
				break;
			case 1:
				// State 1 records recovery information and then falls through to the checks of
				// states 2 and 3.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 2:
			case 3:
				// Ending before the required child logs a warning, flags the scrub context and
				// switches to state 0, where the same NOELEMENT ends the loop with 0.
				if (_e == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (_e.elementKind != 2001) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				if (!_e.qualified) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				level.elementState = 4;
				// The foreign type is looked up once and cached on the shared transform for later
				// elements.
				if (_t.nonVisualDrawingPropsType == null) {
					_t.nonVisualDrawingPropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
					        "CT_NonVisualDrawingProps");
				}
				nextState = reader.setupElement(2001, _t.nonVisualDrawingPropsType);
				break;
			case 4:
				if (_e == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (_e.elementKind != 2002) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				if (!_e.qualified) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				level.elementState = 0;
				if (_t.nonVisualDrawingShapePropsType == null) {
					_t.nonVisualDrawingShapePropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
					        "CT_NonVisualDrawingShapeProps");
				}
				nextState = reader.setupElement(2002, _t.nonVisualDrawingShapePropsType);
				break;
			default:
				// Unknown states reset to 0, and the loop re-examines the same element.
				reader.levels[reader.elementLevel].elementState = 0;
				break;
			}
		}
		return nextState;
	}
}
