/*
 * Handles a chart element whose only accepted child is one qualified spPr, and reports its start
 * and end to the chart namespace handler or the cursor's default handler. moveNextChild runs a
 * small state machine over parseState.elementState. It reads children with markup-compatibility
 * kinds 4011 to 4013 and accepts kind 2002 once, by setting up the DrawingML shape properties
 * type. Every other element is routed through invalidElement. write and unbind rebuild the element
 * name and prefix but leave no attributes. sendEvent must run before unbind or resolveRef, because
 * both use the cursor it records.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.CursorState;

public final class ShapePropertiesType implements Cloneable, CursorState {
	final MS2007DrawingChartTransform transform;

	/**
	 * unbind rewrites only while this is true and clears it first; readData also clears it.
	 */
	public boolean dirty;
	public boolean modified; 

	private boolean initialized = false;

	/**
	 * Cursor recorded by sendEvent and cleared in clones; unbind and resolveRef read it.
	 */
	public XmlCursor stream;

	public ShapePropertiesType (MS2007DrawingChartTransform transform) {
		this.transform = transform;
	}

	public ShapePropertiesType () { transform = null; }

	@Override
	public final void readData (XmlCursor stream) throws IOException {
		dirty = false;
	}

	@Override
	public boolean isModified () { return modified; }

	/**
	 * When dirty, takes the element at the cursor's current level, calls protectBuffer on its
	 * buffer, and empties its attribute list through writeAttributes.
	 */
	@Override
	public final void unbind () throws IOException {
		if (! dirty)
			return;

		dirty = false;
		XmlCursor cursor = stream;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		ElementInfo eInfo = parseState.element;
		ElementInfo eInfo2 = parseState.element;
		cursor.protectBuffer(eInfo.buf);

		writeAttributes(cursor, eInfo2, eInfo);
	}

	/**
	 * Resets eInfo and records the name from offset 0 to the buffer's end. A prefix is appended
	 * only for a namespace other than the default. A twelve-letter name with a one-character
	 * prefix gives elementLength 12, prefixOffset 12 and prefixLength 1.
	 */
	@Override
	public final void write (TransformLookup resolver, NamespaceResolver nsResolver, XmlNamespace nsContext, String name, ElementInfo eInfo) throws IOException {
		eInfo.reset();
		eInfo.elementOffset = 0;
		eInfo.buf.append(name);
		eInfo.elementLength = eInfo.buf.length();

		eInfo.elementNamespace = nsContext;
		if (eInfo.elementNamespace == eInfo.defaultNamespace) {
			eInfo.prefixLength = 0;
		} else {
			String prefix = eInfo.mapNamespace(eInfo.elementNamespace, nsResolver);
			eInfo.prefixOffset = eInfo.buf.length();
			eInfo.buf.append(prefix);
			eInfo.prefixLength = eInfo.buf.length() - eInfo.prefixOffset;
		}

		writeAttributes(resolver, nsResolver, eInfo);
	}

	/**
	 * Marks the element modified and sets its attribute count to 0; this type writes no
	 * attributes.
	 */
	public final void writeAttributes (TransformLookup resolver, NamespaceResolver nsResolver, ElementInfo eInfo) throws IOException {
		eInfo.modified = true;

		ElementInfo.AttributeInfo aInfo = null;

		eInfo.attributeCount = 0;
	}

	/**
	 * The shallow copy shares the transform and flags but has no cursor until sendEvent binds one.
	 */
	@Override
	public final Object clone () {
		try {
			ShapePropertiesType result = (ShapePropertiesType)super.clone();
	
			// Non Cloneable objects must create their own copies
			result.stream = null;
	
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables (XmlCursor stream) throws IOException {
	}

	/**
	 * Saves the cursor and reports the start. It goes through startHandlerA with this instance,
	 * storing that handler on the level's ParseState, when a chart namespace handler exists, and
	 * through the default handler's startElement otherwise.
	 */
	@Override
	public final void sendEvent (XmlCursor stream) throws IOException {
		this.stream = stream;

		ParseState parseState = stream.levels[stream.elementLevel];

		ElementEventListener namespaceHandler = stream.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (namespaceHandler != null) {
			((ChartEventHandler2)namespaceHandler).startHandlerA(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = namespaceHandler;
		} else {
			stream.eventHandler.startElement(parseState.element);
		}
	}

	/**
	 * Reports the end through endHandlerC, or endElement when no chart namespace handler is
	 * registered.
	 */
	@Override
	public final void sendEndEvent (XmlCursor stream) throws IOException {
		ParseState parseState = stream.levels[stream.elementLevel];

		ElementEventListener namespaceHandler = stream.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (namespaceHandler != null) {
			((ChartEventHandler2)namespaceHandler).endHandlerC(parseState.elementId, parseState.element);
		} else {
			stream.eventHandler.endElement(parseState.element);
		}
	}

	/**
	 * Returns false on every call, after making the cursor saved by sendEvent active.
	 */
	@Override
	public boolean resolveRef (XmlCursor stream, int level, StreamState target) throws IOException {
		// This is an element type so we should't have any references to resolve
		XmlCursor saved = this.stream;

		boolean result = false;
		this.stream = saved;

		// Make sure this type and it's parents are all active.
		this.stream.makeActive();

		return result;
	}

	/**
	 * Loops until result is 0 or more. It returns the setupElement result once spPr is accepted,
	 * and 0 when the parent element is empty, no child can be read, or the content has ended.
	 */
	@Override
	public final int moveNextChild (XmlCursor stream) throws IOException {
		int result = -1;

		ParseState parseState = stream.levels[stream.elementLevel];

		// An empty element has no children to read
		if (stream.levels[stream.elementLevel-1].element.elementEmpty)
			return 0;

		// A null result returns 0 at once, while NOELEMENT marks the end of the content and is
		// handled by the states below.
		ElementInfo mcked2 = stream.readElementWithMC(transform, false, 4011, 4012, 4013);
		if (mcked2 == null)
			return 0;

		parseState.inPreorder = false;

		while (result < 0)
			switch (parseState.elementState) {
				// State 1 is the first visit: the recovery state is set to 2 at index 0, then the
				// child is handled as in states 2 and 3.
				case 1:
					parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;
					// falls through
	
				case 2:
				case 3:
					// An end reached before spPr is logged when a logger exists and flagged as
					// invalid XML in the scrub context. Switching to state 0 then makes the next
					// pass return 0.
					if (mcked2 == ElementInfo.NOELEMENT) {
						if (stream.hasLogger())
							stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
						if (stream.hasScrubContext())
							stream.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						continue;
					} else {
						switch (mcked2.elementKind) {
							case 2002:
								// An unqualified spPr is rejected; whatever invalidElement returns
								// becomes the next element tested.
								if (! mcked2.qualified) {
									mcked2 = stream.invalidElement(mcked2, 4011, 4012, 4013);
									continue;
								}
			
								// Moving to state 0 means any later sibling is rejected.
								parseState.elementState = 0;
								// Resolved once and kept on the transform, so later spPr elements
								// reuse the same type.
								if (transform.currentType == null)
									transform.currentType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
								// If setupElement returns a negative value, the loop continues in
								// state 0.
								result = stream.setupElement(2002, transform.currentType);
								continue;
	
							default:
								mcked2 = stream.invalidElement(mcked2, 4011, 4012, 4013);
								continue;
						}
					}
	
				// State 0 accepts nothing more: each remaining element goes through
				// invalidElement, and the end of content finishes the walk with 0.
				case 0:
					if (mcked2 != ElementInfo.NOELEMENT)
						mcked2 = stream.invalidElement(mcked2, 4011, 4012, 4013);
					else
						// We're done
						result = 0;
					continue;
	
				// Any unexpected state is reset to 0, so the next pass behaves as state 0.
				default:
					stream.levels[stream.elementLevel].elementState = 0;
					continue;
				}

		return result;
	}
}
