/*
 * Handles one drawing-chart element that carries an idx attribute, an optional formatCode
 * attribute and a child typed as ST_Xstring. sendEvent stores the cursor in context. It then
 * passes the start either to a registered ChartEventHandler or to the cursor's generic listener,
 * and sendEndEvent does the same for the end. write and unbind rebuild the element's name, prefix
 * and attributes in its buffer from the public index and formatCode fields. moveNextChild walks a
 * small state machine over the children, and resolveRef and unbind read the context that sendEvent
 * set.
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

public final class FormattedIndexHandler implements Cloneable, CursorState {

	/**
	 * transform is where moveNextChild caches the resolved ST_Xstring type, so every handler built
	 * on the same transform shares it.
	 */
	public FormattedIndexHandler(DrawingChartTransform transform) {
		this.transform = transform;
	}

	public FormattedIndexHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws java.io.IOException {
		// Reading fresh data cancels any pending unbind, so a later unbind returns without
		// rewriting the element.
		unbindPending = false;
	}

	/**
	 * Returned as is by isModified; writeAttributes marks the ElementInfo modified, not this
	 * field.
	 */
	public boolean modified;

	@Override
	public boolean isModified() {
		return this.modified;
	}
	/**
	 * index is written in decimal as the idx attribute. formatCode is written only when
	 * hasFormatCode is true.
	 */
	public long index;
	public String formatCode;
	public boolean hasFormatCode;

	@Override
	public final void unbind() throws java.io.IOException {
		if (!unbindPending)
			return;
		// The flag is cleared before the rewrite, so a repeated call does nothing.
		unbindPending = false;
		XmlCursor cursor = context;
		ElementInfo ei =
			cursor.levels[cursor.elementLevel].element;
		ElementInfo ei2 =
			cursor.levels[cursor.elementLevel].element;
		// The current element's buffer is passed to protectBuffer before attributes are appended
		// to it.
		cursor.protectBuffer(ei.buf);
		writeAttributes(cursor, ei2, ei);
	}

	/**
	 * unbindPending is cleared by readData and by unbind. context is the cursor last given to
	 * sendEvent, and clone nulls it in copies.
	 */
	public boolean unbindPending;
	public XmlCursor context;

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
		XmlNamespace elementNamespace, String name, ElementInfo element)
		 throws java.io.IOException {
		// The buffer is rebuilt from empty: the name goes at offset 0, then any prefix, then each
		// attribute's value followed by its name.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		// Elements in the default namespace get no prefix; others get the prefix mapped through
		// the resolver, stored right after the name.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, resolver, element);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
		ElementInfo element)
		 throws java.io.IOException {
		element.modified = true;
		StringBuffer buf = null;
		// Attribute slots are reused from index 0, and one is created only where the array slot is
		// null, so the count ends at 1 or 2.
		element.attributeCount = 0;
		 if (element.attributes[element.attributeCount] == null)
		 	element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo ai = 
				element.attributes[element.attributeCount++];
		ai.kind = 0;
		buf = element.buf;
		// The value comes before the name: with a buffer of length 8 and index 12, the value spans
		// offsets 8 to 9 and idx spans 10 to 12.
		ai.valueOffset = buf.length();
		buf.append(index);
		ai.valueLength = buf.length() - ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append("idx");
		ai.nameLength = buf.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace; 
		if (hasFormatCode) {
			 if (element.attributes[element.attributeCount] == null)
			 	element.attributes[element.attributeCount] = element.newAttribute();
			ElementInfo.AttributeInfo ai2 = 
					element.attributes[element.attributeCount++];
			ai2.kind = 0;
			buf = element.buf;
			ai2.valueOffset = buf.length();
			// A null formatCode still produces the attribute, with an empty value.
			if (formatCode != null)
				buf.append(formatCode);
			ai2.valueLength = buf.length() - ai2.valueOffset;
			ai2.nameOffset = buf.length();
			buf.append("formatCode");
			ai2.nameLength = buf.length() - ai2.nameOffset;
			ai2.prefixLength = 0;
			ai2.namespace = XmlNamespace.unknownNamespace; 
		}
	}

	@Override
	public final Object clone() {
		try {
			// super.clone gives a shallow copy; the copy drops context, so it has no cursor until
			// its own sendEvent.
			FormattedIndexHandler copy = (FormattedIndexHandler) super.clone();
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
		// context is stored before dispatch because unbind and resolveRef read it later.
		context = cursor;
		ParseState parseState = cursor.levels[
			cursor.elementLevel];
		// A registered chart-namespace listener receives the element id, the element and this
		// handler, and is recorded on the parse level. Otherwise the generic listener gets
		// startElement.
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
			((ChartEventHandler)namespaceHandler).endFormattedIndexHandler(parseState.elementId, parseState.element);
		else
			cursor.eventHandler.endElement(parseState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState state)
		 throws java.io.IOException {
		// Reactivates the cursor saved by sendEvent and always returns false. context must already
		// be non-null.
		XmlCursor tempContext = context;
		boolean aborted = false;
		context = tempContext;
		context.makeActive();
		return aborted;
	}

	private boolean active = false;

	// A single optional string child is accepted after the attributes.
	@Override
	public final int moveNextChild(XmlCursor cursor)
		 throws java.io.IOException {
		int ei = -1;
		ParseState parseState = cursor.levels[
			cursor.elementLevel];
		parentCheck: {
			ParseState parent = cursor.levels[cursor.elementLevel - 1];
			// An empty parent has no children, so 0 is returned before anything is read.
			if (parent.element.elementEmpty)
				return 0;
		}
		ElementInfo element = cursor.readElementWithMC(transform,false, 8327,8328,8329);
		if (element == null)
			return 0;
		parseState.inPreorder = false;
		 while (ei < 0) {
			 switch(parseState.elementState) {
				 // State 0 expects the end marker. Any other element goes through invalidElement,
				 // and the loop re-checks whatever it returns; the end marker yields 0.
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
						// State 1 records recovery data, then falls into the checks for states 2
						// and 3.
						parseState.recoveryState = 2;
						parseState.recoveryIndex = 0;
					 }
				 case 2: 
				 case 3: 
					// An end here logs a warning, flags invalid XML and switches to state 0, whose
					// next pass returns 0 for the same end marker.
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '"
								+ cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						break;
					}
					// Only a qualified element of kind 2005 is accepted. Accepting it sets state
					// 0, so a second child is sent to invalidElement.
					if (element.elementKind != 2005) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					if (!element.qualified) {
						 element = cursor.invalidElement(element, 8327,8328,8329);
						break;
					}
					parseState.elementState = 0;
					{
							// Resolved once, then reused from the transform on later calls.
							if (transform.xstringType == null)
								transform.xstringType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes","ST_Xstring");
					}
					ei = cursor.setupElement(2005, transform.xstringType);
					break;
				default: 
					// An unknown state resets to 0, and the loop runs again.
					cursor.levels[cursor.elementLevel].elementState = 0;
			}
		}
		return ei;
	}
}
