/*
 * Holds one element's wrapText mode and two optional side distances, and accepts a single required
 * child. moveNextChild expects one child of kind 2022, set up with the transform's wrapPathType,
 * and then the end of the element. sendEvent binds the reader into context and reports the start
 * to a registered BaseWpEventHandler; unbind and resolveRef later use that context. write and
 * writeAttributes put the fields into an ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WrapThrough implements Cloneable, net.solbero.core.xml.CursorState {
  /**Pointer back to main transform, to allow scope access.*/
	final DrawingWpTransform transform;
	/**
	 * Enumeration index that writeAttributes turns back into text through the transform's
	 * wrapTextType. Unlike the distances, it has no flag and is always written.
	 */
	public int wrapTextMode;
	public long distanceLeft;
	public boolean hasDistanceLeft;
	public long distanceRight;
	public boolean hasDistanceRight;

	public WrapThrough(DrawingWpTransform t) {        
		transform = t;
		pending = false;
	}

	public WrapThrough() {
		transform = null;
		pending = false;
	}

	public final void readData(XmlCursor reader) throws java.io.IOException {
		pending = false;
	}

	private boolean initialized = false;
	public boolean pending;
	public boolean modified;
	public XmlCursor context;

	public boolean isModified() {
		return this.modified;
	}

	/**
	 * Does nothing unless pending is true. pending is cleared first, so a repeated call returns at
	 * once.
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
	 * Rebuilds myElement with the name at offset 0. A mapped prefix follows right after it only
	 * when the namespace differs from the element's default, and then the attributes are written.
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
	 * Writes wrapText first, then distL and distR when their flags are set, so attributeCount ends
	 * between 1 and 3. Each value is appended to the shared buffer before its name, with offsets
	 * and lengths recorded on a reused or newly created slot.
	 */
	public final void writeAttributes(TransformLookup state, NamespaceResolver ns, ElementInfo myElement)  throws java.io.IOException {
		myElement.modified = true;
		myElement.attributeCount = 0;

		{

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
				// Needs a transform, so an instance built with the no-argument constructor cannot
				// write wrapText.
				transform.wrapTextType.unmapEnumeration(buf, wrapTextMode);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("wrapText");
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
	 * Makes a shallow copy with context cleared, so the copy needs sendEvent before unbind or
	 * resolveRef.
	 */
	public final Object clone() {
		try {
			WrapThrough cc = (WrapThrough)super.clone();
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
	 * Stores the reader for later calls. It then reports the start through startWrapThrough and
	 * records the handler on the level, or uses the reader's generic handler when none is
	 * registered for the namespace.
	 */
	public final void sendEvent(XmlCursor reader) throws java.io.IOException {
		context = reader;
		net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_wp);
		if (handler != null) {
			((BaseWpEventHandler)handler).startWrapThrough(level.elementId, level.element, this);
			level.namespaceHandler = handler;
		} else {
			reader.eventHandler.startElement(level.element);
		}
	}

	public final void sendEndEvent(XmlCursor scrubContext) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = scrubContext.levels[scrubContext.elementLevel];
		net.solbero.core.xml.ElementEventListener handler = scrubContext.getEventHandler(XmlNamespace.openxml_drawing_wp);
		if (handler != null) {
			((BaseWpEventHandler)handler).endWrapThrough(level.elementId, level.element);
		} else {
			scrubContext.eventHandler.endElement(level.element);
		}
	}

	/**
	 * Uses the context bound by sendEvent instead of the reader argument, makes it active and
	 * always returns false.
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
	 * Returns 0 without reading when the parent element is empty or no element is read. Otherwise
	 * the switch repeats until a case sets nextState to a value that is not negative.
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
			// States 1 to 3 demand exactly one child of kind 2022, and state 1 sets the recovery
			// fields first. A missing child is logged, sets hasInvalidXML on the scrub context
			// when there is one, and moves to state 0. A wrong or unqualified child goes through
			// invalidElement, and the loop retries.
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
				} else if (ei.elementKind != 2022) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else if (! ei.qualified) {
					ei = reader.invalidElement(ei, 8059, 8060, 8061);
				} else {
					{

					}
					level.elementState = 0;
					nextState = reader.setupElement(2022, transform.wrapPathType);
				}
				break;
			// After the child, only NOELEMENT ends the walk with 0. One 2022 child therefore takes
			// two calls: the first sets up the child and moves to state 0, and the second returns
			// 0.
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
