/*
 * Streams a chart-drawing shape element. It checks the element's children in order, announces the
 * element to a namespace listener or to the plain event handler, and can rebuild it with up to
 * four unprefixed attributes taken from its public fields. moveNextChild runs a per-level state
 * machine with two required children followed by two optional ones, and caches the foreign types
 * it looks up on the shared DrawingChartDrTransform. sendEvent stores the cursor that unbind and
 * resolveRef later use, and unbind rewrites attributes only while pending is set.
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
 * The attribute fields come in value and has-flag pairs, and only the flag decides whether an
 * attribute is written, so clearing a value alone does not remove the attribute.
 */
public final class ChartDrShapeHandler implements Cloneable, CursorState {
	final DrawingChartDrTransform _t;

	private boolean initialized = false;

	public boolean pending;

	public boolean modified;

	/**
	 * Set by sendEvent and cleared in clones; unbind and resolveRef use it rather than their
	 * argument.
	 */
	public XmlCursor reader;

	/**
	 * A null macro with hasMacro set still writes the attribute, with an empty value; textLink
	 * behaves the same way.
	 */
	public String macro;

	public boolean hasMacro;

	public String textLink;

	public boolean hasTextLink;

	/**
	 * Boolean values are written as the text true or false by StringBuffer.append.
	 */
	public boolean locksText;

	public boolean hasLocksText;

	public boolean published;

	public boolean hasPublished;

	public ChartDrShapeHandler(DrawingChartDrTransform _t) {
		this._t = _t;
	}

	public ChartDrShapeHandler() {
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
	 * Returns at once unless pending is set. Otherwise it rebuilds the current level element's
	 * attributes from this handler's fields after protecting its buffer. Both ElementInfo
	 * references are the same object.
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
	 * Lays out the local name at offset 0 and appends the prefix unless the namespace is the
	 * default one; writeAttributes then appends the attributes after both.
	 */
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementLocalName,
	        ElementInfo _e) throws IOException {
		_e.reset();
		_e.elementOffset = 0;
		_e.buf.append(elementLocalName);
		_e.elementLength = _e.buf.length();
		_e.elementNamespace = elementNamespace;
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
	 * Starts from attributeCount 0, dropping any attributes the element held, then appends each
	 * flagged attribute in the order macro, textlink, fLocksText, fPublished, storing the value
	 * first and the name right after it. Example with buffer length 20, macro "m1" and published
	 * true: the macro value spans 20 to 22 and its name 22 to 27, fPublished's value "true" spans
	 * 27 to 31 and its name 31 to 41, and attributeCount ends at 2.
	 */
	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo _e) throws IOException {
		ElementInfo.AttributeInfo _a = null;
		_e.modified = true;
		_e.attributeCount = 0;
		if (hasMacro) {
			// Attribute slots are reused across calls; a new one is created only when the slot is
			// still null.
			_a = _e.attributes[_e.attributeCount];
			if (_a == null) {
				_a = _e.attributes[_e.attributeCount] = _e.newAttribute();
			}
			_e.attributeCount++;
			_a.kind = 0;
			StringBuffer _b = _e.buf;
			_a.valueOffset = _b.length();
			if (macro != null) {
				_b.append(macro);
			}
			_a.valueLength = _b.length() - _a.valueOffset;
			_a.nameOffset = _b.length();
			_b.append("macro");
			_a.nameLength = _b.length() - _a.nameOffset;
			// A prefix length of 0 and the unknown namespace mean the attribute is written without
			// a prefix.
			_a.prefixLength = 0;
			_a.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTextLink) {
			_a = _e.attributes[_e.attributeCount];
			if (_a == null) {
				_a = _e.attributes[_e.attributeCount] = _e.newAttribute();
			}
			_e.attributeCount++;
			_a.kind = 0;
			StringBuffer _b = _e.buf;
			_a.valueOffset = _b.length();
			if (textLink != null) {
				_b.append(textLink);
			}
			_a.valueLength = _b.length() - _a.valueOffset;
			_a.nameOffset = _b.length();
			_b.append("textlink");
			_a.nameLength = _b.length() - _a.nameOffset;
			_a.prefixLength = 0;
			_a.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLocksText) {
			_a = _e.attributes[_e.attributeCount];
			if (_a == null) {
				_a = _e.attributes[_e.attributeCount] = _e.newAttribute();
			}
			_e.attributeCount++;
			_a.kind = 0;
			StringBuffer _b = _e.buf;
			_a.valueOffset = _b.length();
			_b.append(locksText);
			_a.valueLength = _b.length() - _a.valueOffset;
			_a.nameOffset = _b.length();
			_b.append("fLocksText");
			_a.nameLength = _b.length() - _a.nameOffset;
			_a.prefixLength = 0;
			_a.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasPublished) {
			_a = _e.attributes[_e.attributeCount];
			if (_a == null) {
				_a = _e.attributes[_e.attributeCount] = _e.newAttribute();
			}
			_e.attributeCount++;
			_a.kind = 0;
			StringBuffer _b = _e.buf;
			_a.valueOffset = _b.length();
			_b.append(published);
			_a.valueLength = _b.length() - _a.valueOffset;
			_a.nameOffset = _b.length();
			_b.append("fPublished");
			_a.nameLength = _b.length() - _a.nameOffset;
			_a.prefixLength = 0;
			_a.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * The copy keeps _t and every attribute field but has no cursor.
	 */
	@Override
	public final Object clone() {
		try {
			ChartDrShapeHandler _h = (ChartDrShapeHandler) super.clone();
			_h.reader = null;
			return _h;
		} catch (CloneNotSupportedException _cle) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	/**
	 * A listener for this namespace must be a DrawingEventAdapter. It receives this handler so it
	 * can unbind it and read the attribute fields, and it stays recorded as the level's
	 * namespaceHandler.
	 */
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener next = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
		if (next != null) {
			((DrawingEventAdapter) next).startChartDrShape(level.elementId, level.element, this);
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
			((DrawingEventAdapter) next).endChartDrShape(level.elementId, level.element);
		} else {
			reader.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int recoveryState, StreamState savedState) throws IOException {
		// Reactivates the cursor stored by sendEvent, not the one passed in
		this.reader.makeActive();
		return false;
	}

	/**
	 * Each call accepts at most one child and returns the setupElement result for it, or 0 at the
	 * end. Example with children of kind 2003, 2004 and 2006, then the end: state 1 falls through
	 * 2 to 4, state 4 moves to 5, state 5 sees 2006, passes to 6 and accepts it there, moving to
	 * 0, and the fourth call returns 0 on NOELEMENT.
	 */
	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		int nextState = -1;
		ParseState level = reader.levels[reader.elementLevel];
		// An empty element one level below cannot have children, so nothing is read.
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
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 2:
			case 3:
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
				if (_e.elementKind != 2003) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				if (!_e.qualified) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				level.elementState = 4;
				// Unlike the later types, shapeNonVisualType is read straight from the transform
				// with no lazy lookup, so it has to be set already.
				nextState = reader.setupElement(2003, _t.shapeNonVisualType);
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
				if (_e.elementKind != 2004) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				if (!_e.qualified) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				level.elementState = 5;
				if (_t.shapePropertiesType == null) {
					_t.shapePropertiesType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
				}
				nextState = reader.setupElement(2004, _t.shapePropertiesType);
				break;
			case 5:
				// The third child is optional. Any other kind resets elementIndex from saveCount2
				// and moves to state 6 without consuming the element, so the loop checks it again
				// in that state.
				if (_e.elementKind != 2005) {
					level.elementIndex = level.saveCount2;
					level.elementState = 6;
					break;
				}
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
				if (_e.elementKind != 2005) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				if (!_e.qualified) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				level.elementState = 6;
				// Looked up once per transform and cached for later shapes.
				if (_t.shapeStyleType == null) {
					_t.shapeStyleType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
				}
				nextState = reader.setupElement(2005, _t.shapeStyleType);
				break;
			case 6:
				// The fourth child is optional too. When it is absent the state becomes 0, where
				// NOELEMENT ends the element and any other element is rejected.
				if (_e.elementKind != 2006) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					break;
				}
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
				if (_e.elementKind != 2006) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				if (!_e.qualified) {
					_e = reader.invalidElement(_e, 8035, 8036, 8037);
					break;
				}
				level.elementState = 0;
				if (_t.textBodyType == null) {
					_t.textBodyType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
				}
				nextState = reader.setupElement(2006, _t.textBodyType);
				break;
			default:
				// Unknown states fall back to 0, and the loop re-examines the same element.
				reader.levels[reader.elementLevel].elementState = 0;
				break;
			}
		}
		return nextState;
	}
}
