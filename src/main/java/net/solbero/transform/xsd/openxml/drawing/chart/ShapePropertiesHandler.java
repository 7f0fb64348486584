/*
 * Handles a drawing-chart element with no attributes, whose children follow a fixed order in which
 * each one may be absent. sendEvent stores the cursor in context and passes the start to a
 * registered ChartEventHandler or to the cursor's generic listener. sendEndEvent does the same for
 * the end. write and unbind rebuild the element's name and prefix in its buffer, then empty its
 * attribute list through prepareElement. moveNextChild steps through states 2 to 6, each accepting
 * or skipping one child kind in turn, before state 0 expects the end.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShapePropertiesHandler implements Cloneable, CursorState {

	/**
	 * transform holds the child types used by moveNextChild and caches the two foreign types it
	 * resolves, shared by every handler on that transform.
	 */
	public ShapePropertiesHandler(DrawingChartTransform transform) {
		this.transform = transform;
	}

	public ShapePropertiesHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws java.io.IOException {
		// Fresh data cancels any pending unbind.
		unbindPending = false;
	}

	/**
	 * Returned as is by isModified; prepareElement marks the ElementInfo, not this field.
	 */
	public boolean modified;

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {
		if (!unbindPending)
			return;
		// Cleared first, so a repeated call does nothing.
		unbindPending = false;
		XmlCursor cursor = context;
		ElementInfo ei =
			cursor.levels[cursor.elementLevel].element;
		ElementInfo ei2 =
			cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(ei.buf);
		// The current element's buffer is passed to protectBuffer, and then prepareElement marks
		// the element modified with no attributes.
		prepareElement(cursor, ei2, ei);
	}

	/**
	 * context is the cursor last given to sendEvent; clone nulls it in copies.
	 */
	public boolean unbindPending;
	public XmlCursor context;

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
		XmlNamespace elementNamespace, String name, ElementInfo element)
		 throws java.io.IOException {
		// The buffer is rebuilt with the name at offset 0 and any prefix stored right after it.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		// The default namespace needs no prefix; any other gets the prefix mapped through the
		// resolver.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		prepareElement(lookup, resolver, element);
	}

	public final void prepareElement(TransformLookup lookup,
		NamespaceResolver resolver, ElementInfo element)
		 throws java.io.IOException {
		// This element carries no attributes: the count is reset to 0 and nothing is appended.
		element.modified = true;
		StringBuffer buf = null;
		element.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			// super.clone gives a shallow copy without context, so the copy has no cursor until
			// its own sendEvent.
			ShapePropertiesHandler copy = (ShapePropertiesHandler) super.clone();
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// Not expected, because the class implements Cloneable.
			throw new Error("Can't happen???"); 
		}
	}

	final DrawingChartTransform transform;

	@Override
	public void setVariables(XmlCursor cursor)
		 throws java.io.IOException {
	}

	@Override
	public final void sendEvent(XmlCursor cursor)
		 throws java.io.IOException {
		// Stored before dispatch, since unbind and resolveRef read it later.
		context = cursor;
		ParseState parseState = cursor.levels[
			cursor.elementLevel];
		// A registered chart listener gets the element and this handler and is recorded on the
		// parse level; otherwise startElement goes to the generic listener.
		ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (namespaceHandler != null) {
			ChartEventHandler handler = (ChartEventHandler) namespaceHandler;
			handler.handle(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = namespaceHandler;
			
		}
		else
			cursor.eventHandler.startElement(parseState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor)
		 throws java.io.IOException {
		ParseState parseState = cursor.levels[
			cursor.elementLevel];
		ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (namespaceHandler != null)
			((ChartEventHandler)namespaceHandler).endShapePropertiesHandler(parseState.elementId, parseState.element);
		else
			cursor.eventHandler.endElement(parseState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState state)
		 throws java.io.IOException {
		// Reactivates the cursor saved by sendEvent and always returns false; context must be
		// non-null.
		XmlCursor tempContext = context;
		boolean aborted = false;
		context = tempContext;
		context.makeActive();
		return aborted;
	}

	private boolean active = false;

	// Each state accepts the next optional child in schema order.
	@Override
	public final int moveNextChild(XmlCursor cursor)
		 throws java.io.IOException {
		int ei = -1;
		ParseState parseState = cursor.levels[
			cursor.elementLevel];
		parentCheck: {
			ParseState parent = cursor.levels[cursor.elementLevel - 1];
			// An empty parent has no children, so 0 is returned at once.
			if (parent.element.elementEmpty)
				return 0;
		}
		// Nothing read also ends the walk with 0. Otherwise the loop runs until some state sets ei
		// to a non-negative result.
		ElementInfo element = cursor.readElementWithMC(transform,false, 8327,8328,8329);
		if (element == null)
			return 0;
		parseState.inPreorder = false;
		 while (ei < 0) {
			 switch(parseState.elementState) {
				 // State 0 allows only the end marker: it yields 0, and any other element goes
				 // through invalidElement and is checked again.
				 case 0: 
					 {
						 if (element != ElementInfo.NOELEMENT) {
							 element = cursor.invalidElement(element, 8327,8328,8329);
							 break;
						 }
						ei = 0;
					 }
					 break;
				 case 1: 
					 {
						// State 1 records recovery data, then falls into the state 2 checks.
						parseState.recoveryState = 2;
						parseState.recoveryIndex = 0;
					 }
				 case 2: 
				 case 3: 
					// A child of another kind means the 2037 child is absent. elementIndex is
					// reset from saveCount2, and the same element is retried at state 4.
					if (element.elementKind != 2037) {
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 4;
						break;
					}
					// If the end marker reaches this check, a warning is logged, invalid XML is
					// flagged and the state drops to 0.
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"
								+ cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						break;
					}
					if (element.elementKind != 2037) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					// An unqualified match goes through invalidElement, and the loop checks its
					// replacement in the same state.
					if (!element.qualified) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					// Accepting kind 2037 leaves state 4 for the next call. For children 2036 then
					// end, state 2 skips to 4, and state 4 accepts 2036 and leaves state 5.
					parseState.elementState = 4;
					ei = cursor.setupElement(2037, transform.layoutType);
					break;
				case 4: 
					// States 4, 5 and 6 repeat the same pattern for kinds 2036, 2039 and 2040, in
					// that order.
					if (element.elementKind != 2036) {
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 5;
						break;
					}
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"
								+ cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						break;
					}
					if (element.elementKind != 2036) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					if (!element.qualified) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					parseState.elementState = 5;
					// txType is taken from the transform as it stands, unlike the two foreign
					// types below, which are resolved here on first use.
					ei = cursor.setupElement(2036, transform.txType);
					break;
				case 5: 
					if (element.elementKind != 2039) {
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 6;
						break;
					}
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"
								+ cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						break;
					}
					if (element.elementKind != 2039) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					if (!element.qualified) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					parseState.elementState = 6;
					{
							// CT_ShapeProperties from the DrawingML main namespace is resolved on
							// first use and cached on the transform.
							if (transform.pendingTypeK == null)
								transform.pendingTypeK = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
					}
					ei = cursor.setupElement(2039, transform.pendingTypeK);
					break;
				case 6: 
					// The last child in the order: when it is absent, the state falls to 0, where
					// the end marker returns 0 and anything else is invalid.
					if (element.elementKind != 2040) {
						parseState.elementIndex = parseState.saveCount2;
						parseState.elementState = 0;
						break;
					}
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"
								+ cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						break;
					}
					if (element.elementKind != 2040) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					if (!element.qualified) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					// After this child only the end is allowed.
					parseState.elementState = 0;
					{
							// CT_TextBody is resolved once and cached on the transform like the
							// type above.
							if (transform.pendingTypeL == null)
								transform.pendingTypeL = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_TextBody");
					}
					ei = cursor.setupElement(2040, transform.pendingTypeL);
					break;
				default: 
					// An unknown state resets to 0, and the loop runs again.
					cursor.levels[cursor.elementLevel].elementState = 0;
			}
		}
		return ei;
	}
}
