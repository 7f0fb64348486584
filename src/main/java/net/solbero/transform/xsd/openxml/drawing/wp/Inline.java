/*
 * Holds the four optional distance attributes of one element and walks its children through a
 * fixed sequence. moveNextChild keeps its position in the reader's current level: a required child
 * of kind 2005, an optional 2006, a required 2007, an optional 2008 and a required 4009, then the
 * end of the element. sendEvent binds the reader into context, which unbind and resolveRef later
 * use. write and writeAttributes put the flagged distances back into an ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Inline implements Cloneable, net.solbero.core.xml.CursorState {
  /**Pointer back to main transform, to allow scope access.*/
	final DrawingWpTransform transform;
	/**
	 * Each distance is written only when its paired has flag is true. Clearing a flag leaves the
	 * value itself in place.
	 */
	public long distanceTop;
	public boolean hasDistanceTop;
	public long distanceBottom;
	public boolean hasDistanceBottom;
	public long distanceLeft;
	public boolean hasDistanceLeft;
	public long distanceRight;
	public boolean hasDistanceRight;

	public Inline(DrawingWpTransform t) {        
		transform = t;
		pending = false;
	}

	public Inline() {
		transform = null;
		pending = false;
	}

	public final void readData(XmlCursor reader) throws java.io.IOException {
		pending = false;
	}

	private boolean initialized = false;
	/**
	 * Cleared by both constructors and by readData; unbind does nothing unless it is true.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * Reader bound by sendEvent and used by unbind and resolveRef. clone clears it, so a copy is
	 * not tied to the original's reader.
	 */
	public XmlCursor context;

	/**
	 * initialize runs at most once per instance, guarded by initialized. Every call then clears
	 * the four flags, so no distance from an earlier element is written again.
	 */
	public final void reset(TransformLookup scrubContext) throws java.io.IOException {

		if(initialized == false) {
			initialize(scrubContext);
		}

		hasDistanceTop = false;
		hasDistanceBottom = false;
		hasDistanceLeft = false;
		hasDistanceRight = false;
	}

	private void initialize(TransformLookup scrubContext) throws java.io.IOException {
		{
		}
		this.initialized = true;
	}

	public boolean isModified() {
		return this.modified;
	}

	/**
	 * pending is cleared before the work, so a second call returns at once. The element's buffer
	 * is protected before its attributes are rewritten in place.
	 */
	public final void unbind() throws java.io.IOException {
		if (!pending) {
			return;
		}
		pending = false;

		XmlCursor reader = context;
		ElementInfo ei = context.levels[context.elementLevel].element;
		ElementInfo myElement = context.levels[context.elementLevel].element;

		reader.protectBuffer(ei.buf);

		writeAttributes(reader, myElement, ei);
	}

	/**
	 * Rebuilds myElement from scratch with the local name at offset 0, so a baseName of 6
	 * characters gives an elementLength of 6. A prefix is mapped and appended right after the name
	 * only when the namespace differs from the element's default; otherwise prefixLength is 0.
	 * Attributes follow in the same buffer.
	 */
	public final void write(TransformLookup state, NamespaceResolver ns, XmlNamespace elementNamespace, String baseName, ElementInfo myElement)  throws java.io.IOException {
		myElement.reset();
		myElement.elementOffset = 0;
		myElement.buf.append(baseName);
		myElement.elementLength = myElement.buf.length() - 0;
		myElement.elementNamespace = elementNamespace;

		if( myElement.elementNamespace ==  myElement.defaultNamespace) {
			myElement.prefixLength = 0;
		} else {
			String prefix = null;
			prefix = myElement.mapNamespace(myElement.elementNamespace, ns);
			myElement.prefixOffset = myElement.buf.length();
			myElement.buf.append(prefix);
			myElement.prefixLength = myElement.buf.length() - myElement.prefixOffset;
		}

		writeAttributes(state, ns, myElement);
	}

	/**
	 * Writes attributes in the fixed order distT, distB, distL, distR and skips any whose flag is
	 * false, so attributeCount ends between 0 and 4. An attribute slot is reused when it already
	 * exists and is created with newAttribute only when it is null.
	 */
	public final void writeAttributes(TransformLookup state, NamespaceResolver ns, ElementInfo myElement)  throws java.io.IOException {
		myElement.modified = true;
		myElement.attributeCount = 0;

		if (((hasDistanceTop) == false)) {
		} else {
			ElementInfo.AttributeInfo a = null;
			if (myElement.attributes[myElement.attributeCount] == null) {
				myElement.attributes[myElement.attributeCount] = myElement.newAttribute();
			}
			a = myElement.attributes[myElement.attributeCount];
			myElement.attributeCount = myElement.attributeCount + 1;

			a.kind = 0;
			StringBuffer buf = myElement.buf;
			// The value goes into the shared buffer before the name. With buf at length 10 and
			// distanceTop 0, the value spans offset 10 with length 1, and the name spans offset 11
			// with length 5.
			a.valueOffset = buf.length();
			{
				long value = distanceTop;
				buf.append(value);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("distT");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			// The attribute is given no prefix and the unknown namespace.
			a.namespace = XmlNamespace.unknownNamespace;
			{
			}
		}

		if (((hasDistanceBottom) == false)) {
		} else {
			ElementInfo.AttributeInfo a = null;
			if (myElement.attributes[myElement.attributeCount] == null) {
				myElement.attributes[myElement.attributeCount] = myElement.newAttribute();
			}
			a = myElement.attributes[myElement.attributeCount];
			myElement.attributeCount = myElement.attributeCount + 1;

			a.kind = 0;
			StringBuffer buf = myElement.buf;
			a.valueOffset = buf.length();
			{
				long value = distanceBottom;
				buf.append(value);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("distB");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
			{
			}
		}

		if (((hasDistanceLeft) == false)) {
		} else {
			ElementInfo.AttributeInfo a = null;
			if (myElement.attributes[myElement.attributeCount] == null) {
				myElement.attributes[myElement.attributeCount] = myElement.newAttribute();
			}
			a = myElement.attributes[myElement.attributeCount];
			myElement.attributeCount = myElement.attributeCount + 1;

			a.kind = 0;
			StringBuffer buf = myElement.buf;
			a.valueOffset = buf.length();
			{
				long value = distanceLeft;
				buf.append(value);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("distL");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
			{
			}
		}

		if (((hasDistanceRight) == false)) {
		} else {
			ElementInfo.AttributeInfo a = null;
			if (myElement.attributes[myElement.attributeCount] == null) {
				myElement.attributes[myElement.attributeCount] = myElement.newAttribute();
			}
			a = myElement.attributes[myElement.attributeCount];
			myElement.attributeCount = myElement.attributeCount + 1;

			a.kind = 0;
			StringBuffer buf = myElement.buf;
			a.valueOffset = buf.length();
			{
				long value = distanceRight;
				buf.append(value);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("distR");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
			{
			}
		}
	}

	/**
	 * Makes a shallow copy through Object.clone and resets context, so the copy must be bound
	 * again by sendEvent.
	 */
	public final Object clone() {
		try {
			Inline cc = (Inline)super.clone();
			cc.context = null;
			return cc;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor scrubContext) throws java.io.IOException {
		{
		}
	}

	/**
	 * Stores the reader for later unbind and resolveRef calls. If a handler is registered for the
	 * namespace, startInline receives this object and the handler is recorded on the level.
	 * Otherwise the reader's generic handler gets a plain start event.
	 */
	public final void sendEvent(XmlCursor reader) throws java.io.IOException {
		context = reader;
		net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_wp);
		if (handler != null) {
			((BaseWpEventHandler)handler).startInline(level.elementId, level.element, this);
			level.namespaceHandler = handler;
		} else {
			reader.eventHandler.startElement(level.element);
		}
	}

	public final void sendEndEvent(XmlCursor scrubContext) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = scrubContext.levels[scrubContext.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = scrubContext.getEventHandler(XmlNamespace.openxml_drawing_wp);
		if (handler != null) {
			((BaseWpEventHandler)handler).endInline(level.elementId, level.element);
		} else {
			scrubContext.eventHandler.endElement(level.element);
		}
	}

	/**
	 * Ignores the reader argument and works on the context bound by sendEvent, so sendEvent must
	 * have run first. It makes that reader active and always returns false.
	 */
	public boolean resolveRef(XmlCursor reader, int streamPos, StreamState scrubContext) throws java.io.IOException {
		reader = context;
		boolean write = false;
		context = reader;
		{
		}
		context.makeActive();
		return write;
	}

	/**
	 * Returns 0 without reading when the parent element is empty or the reader yields null.
	 * Otherwise the loop reruns the switch, on the same ei or a replaced one, until a case sets
	 * nextState to a value that is not negative.
	 */
	public final int moveNextChild(XmlCursor reader) throws java.io.IOException {
		int nextState = -1;
		net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ParseState parent = reader.levels[reader.elementLevel-1];
		if (parent.element.elementEmpty)
			return 0;
		ElementInfo ei = reader.readElementWithMC(transform, false, 8059, 8060, 8061);
		if (ei == null) {
			return 0;
		}
		level.inPreorder = false;
		do {
			switch(level.elementState) {
			// Optional child: any kind other than 2006 restores elementIndex from saveCount2,
			// moves to state 5 and loops, so state 5 checks the same element.
			case 4:
				if (ei.elementKind != 2006) {
					level.elementIndex = level.saveCount2;
					level.elementState = 5;
				} else {
					if (ei == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
						{
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						}
						if (reader.hasScrubContext())
						{
							reader.getScrubContext().hasInvalidXML = true;
						}
						level.elementState = 0;
					} else if (ei.elementKind != 2006) {
						ei = reader.invalidElement(ei, 8059, 8060, 8061);
					} else if (! ei.qualified) {
						ei = reader.invalidElement(ei, 8059, 8060, 8061);
					} else {
						{

						}
						level.elementState = 5;
						nextState = reader.setupElement(2006, transform.effectExtentType);
					}
				}
				break;
			// States 1 to 3 all demand kind 2005, and state 1 sets the recovery fields first. A
			// missing child logs a warning, sets hasInvalidXML on the scrub context when there is
			// one, and falls to state 0, which then returns 0.
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				// fall through
			case 3:
			case 2:
				if (ei == ElementInfo.NOELEMENT) {
					if (reader.hasLogger())
					{
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext())
					{
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
				} else if (ei.elementKind != 2005) {
					// A wrong or unqualified element is passed to invalidElement, and the loop
					// retries this state with whatever that call returns.
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else if (! ei.qualified) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else {
					{

					}
					level.elementState = 4;
					// Foreign types are looked up once and cached on the shared transform, so
					// later instances reuse them; graphicNameId uses -1 the same way.
					if (transform.positiveSize2DType == null) {
						transform.positiveSize2DType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveSize2D");
					}
					nextState = reader.setupElement(2005, transform.positiveSize2DType);
				}
				break;
			// Last required child. Accepting it returns to state 0, so the next call expects the
			// end of the element.
			case 7:
				if (ei == ElementInfo.NOELEMENT) {
					if (reader.hasLogger())
					{
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext())
					{
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
				} else if (ei.elementKind != 4009) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else if (! ei.qualified) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else {
					{

					}
					level.elementState = 0;
					if (transform.graphicalObjectType == null) {
						transform.graphicalObjectType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GraphicalObject");
					}
					if (transform.graphicNameId == -1) {
						transform.graphicNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
					}
					nextState = reader.setupElement(transform.graphicNameId, transform.graphicalObjectType);
				}
				break;
			case 5:
				if (ei == ElementInfo.NOELEMENT) {
					if (reader.hasLogger())
					{
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext())
					{
						reader.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
				} else if (ei.elementKind != 2007) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else if (! ei.qualified) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else {
					{

					}
					level.elementState = 6;
					if (transform.nonVisualDrawingPropsType == null) {
						transform.nonVisualDrawingPropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
					}
					nextState = reader.setupElement(2007, transform.nonVisualDrawingPropsType);
				}
				break;
			// Trace for the children 2005, 2007, 4009. State 2 accepts 2005 and moves to 4. The
			// next call finds 2007, so state 4 passes to 5, which accepts it and moves to 6. The
			// call after that finds 4009, so state 6 passes to 7, which accepts it and moves to 0.
			// The final call sees NOELEMENT and returns 0.
			case 6:
				if (ei.elementKind != 2008) {
					level.elementIndex = level.saveCount2;
					level.elementState = 7;
				} else {
					if (ei == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
						{
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						}
						if (reader.hasScrubContext())
						{
							reader.getScrubContext().hasInvalidXML = true;
						}
						level.elementState = 0;
					} else if (ei.elementKind != 2008) {
						ei = reader.invalidElement(ei, 8059, 8060, 8061);
					} else if (! ei.qualified) {
						ei = reader.invalidElement(ei, 8059, 8060, 8061);
					} else {
						{

						}
						level.elementState = 7;
						if (transform.nonVisualGraphicFramePropsType == null) {
							transform.nonVisualGraphicFramePropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGraphicFrameProperties");
						}
						nextState = reader.setupElement(2008, transform.nonVisualGraphicFramePropsType);
					}
				}
				break;
			// End state: only NOELEMENT ends the walk with 0, and any further element goes to
			// invalidElement.
			case 0:
				if (ei == ElementInfo.NOELEMENT) {
					nextState = 0;
				} else {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				}
				break;
			default:
				reader.levels[reader.elementLevel].elementState = 0;
				break;
			}
		} while (nextState < 0);
		return nextState;
	}
}
