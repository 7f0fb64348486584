/*
 * Binds an element with optional rowCount and columnCount attributes and two children that must
 * come in a fixed order. sendEvent stores the cursor and hands the element to the registered
 * SheetMainHandler2, or to the cursor's generic listener if none is registered. sendEndEvent does
 * the same for the end of the element. moveNextChild returns one child per call, driven by a small
 * state machine kept on the parse level. write builds a fresh element and unbind rewrites the
 * bound one, both through writeAttributes, so sendEvent must have set the cursor before unbind
 * runs with pending true.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

public final class DimensionBinder
	implements Cloneable, CursorState {

	/**
	 * Each count is written only when its has-flag is true, so the count by itself never marks the
	 * attribute as absent.
	 */
	public boolean hasColumnCount;
	public long columnCount;
	public boolean hasRowCount;
	public long rowCount;
	final MS2009SheetMainTransform transform;
	/**
	 * While true, unbind rewrites the attributes; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean dirty = false;
	/**
	 * Cursor set by sendEvent and read by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor stream;

	public DimensionBinder(MS2009SheetMainTransform transform) {
		this.transform=transform;
	}

	public DimensionBinder() {
		this(null);
	}

	/**
	 * Reads nothing from the cursor; it only clears pending, so a following unbind does nothing.
	 */
	public final void readData(XmlCursor stream) throws IOException {
		pending=false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		// The flag is cleared before any work, so a second call is a no-op.
		if (pending == false) return;
		pending=false;
		final XmlCursor stream=this.stream;
		final ElementInfo element=stream.levels[stream.elementLevel].element;
		final ElementInfo element2=stream.levels[stream.elementLevel].element;
		// protectBuffer is called on the element's buffer before writeAttributes appends to it;
		// keep that order.
		stream.protectBuffer(element.buf);
		// The cursor serves as the lookup and the current element as its own namespace resolver.
		writeAttributes(stream, element2, element);
		return;
	}

	public final void write(TransformLookup stream,
					NamespaceResolver lookup,XmlNamespace elementNamespace,String elementName,ElementInfo element)
						throws IOException {
		// The name is appended first and its length is taken as the whole buffer length, which
		// matches offset 0 only if the buffer is empty after reset.
		element.reset();
		element.elementOffset=0;
		final StringBuffer buf=element.buf;
		buf.append(elementName);
		element.elementLength=buf.length();
		element.elementNamespace=elementNamespace;
		// Identity comparison: an element in its default namespace gets no prefix; otherwise the
		// mapped prefix is appended after the name and located by its offset and length.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength=0;
		else {
			final String prefix=element.mapNamespace(element.elementNamespace,lookup);
			element.prefixOffset=buf.length();
			buf.append(prefix);
			element.prefixLength=buf.length()-element.prefixOffset;
		}
		writeAttributes(stream, lookup, element);
		return;
	}
	public final void writeAttributes(TransformLookup stream,
					NamespaceResolver lookup,ElementInfo element)
						throws IOException {
		element.modified=true;
		int i;
		AttributeInfo attr;
		StringBuffer buf;
		// The count restarts at zero and slots are reused, allocated only when null. Example: with
		// both flags set, rowCount goes to slot 0 and columnCount to slot 1; with only
		// hasColumnCount set, columnCount goes to slot 0.
		element.attributeCount=0;
		if (hasRowCount) {
			i=element.attributeCount;
			if (element.attributes[i] == null) element.attributes[i]=element.newAttribute();
			attr=element.attributes[i];
			element.attributeCount++;
			attr.kind=0;
			buf=element.buf;
			// The value is appended before the name. Example: buffer length 10 and rowCount 5 give
			// valueOffset 10, valueLength 1, nameOffset 11, nameLength 8.
			attr.valueOffset=buf.length();
			buf.append(rowCount);
			attr.valueLength=buf.length()-attr.valueOffset;
			attr.nameOffset=buf.length();
			buf.append("rowCount");
			attr.nameLength=buf.length()-attr.nameOffset;
			attr.prefixLength=0;
			attr.namespace=XmlNamespace.unknownNamespace;
		}
		if (hasColumnCount) {
			i=element.attributeCount;
			if (element.attributes[i] == null) element.attributes[i]=element.newAttribute();
			attr=element.attributes[i];
			element.attributeCount++;
			attr.kind=0;
			buf=element.buf;
			attr.valueOffset=buf.length();
			buf.append(columnCount);
			attr.valueLength=buf.length()-attr.valueOffset;
			attr.nameOffset=buf.length();
			buf.append("columnCount");
			attr.nameLength=buf.length()-attr.nameOffset;
			attr.prefixLength=0;
			attr.namespace=XmlNamespace.unknownNamespace;
		}
		return;
	}

	public final Object clone() {
		try {
			// Shallow copy; dropping the cursor leaves the copy unbound until its own sendEvent.
			final DimensionBinder copy=(DimensionBinder)super.clone();
			copy.stream=null;
			return copy;
		}
		catch (CloneNotSupportedException ex) {
			// Unreachable, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor stream) throws IOException {
	}

	public final void sendEvent(XmlCursor stream) throws IOException {
		ElementEventListener handler;

		this.stream=stream;
		final ParseState level=stream.levels[stream.elementLevel];
		// With a typed handler, the element id and this binder go to it and the handler is stored
		// on the level's namespaceHandler.
		handler=stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (handler == null) {
			stream.eventHandler.startElement(level.element);
		}
		else {
			((SheetMainHandler2)handler).handle(level.elementId,level.element,this);
			level.namespaceHandler=handler;
		}
		return;
	}

	public final void sendEndEvent(XmlCursor stream) throws IOException {
		ElementEventListener handler;

		final ParseState level=stream.levels[stream.elementLevel];
		handler=stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (handler == null) {
			stream.eventHandler.endElement(level.element);
		}
		else {
			((SheetMainHandler2)handler).endDimensionBinder(level.elementId,level.element);
		}
		return;
	}

	public boolean resolveRef(XmlCursor stream, int fieldID, StreamState state) throws IOException {
		// Always returns false; fieldID and state are not read.
		boolean freeState=false;
		// reactivates the stream this binder was bound to, not the one passed in
		this.stream.makeActive();
		return freeState;
	}

	public final int moveNextChild(XmlCursor stream) throws IOException {
		int elementId=-1;
		final ParseState level=stream.levels[stream.elementLevel];
		ElementInfo element;
		// No children are read when the element at the previous level is empty, and 0 is also
		// returned when readElementWithMC yields null.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty) return 0;
		element=stream.readElementWithMC(transform,false,12363,12364,12365);
		if (element == null)
			return 0;
		level.inPreorder=false;
		// states 1-3 expect the headers element (2084), state 4 then expects the rows element (2085)
		for ( ; elementId < 0; ) {
			switch (level.elementState) {
				case 0:
					if (element == ElementInfo.NOELEMENT) elementId=0;
					else element=stream.invalidElement(element,12363,12364,12365);
					break;
				case 1:
					// Entering from state 1 records recovery state 2 and index 0, then falls
					// through to the checks for states 2 and 3.
					level.recoveryState=2;
					level.recoveryIndex=0;
				case 2:
				case 3:
					if (element == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
						if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
					}
					else if (element.elementKind == 2084 && element.qualified) {
						level.elementState=4;
						elementId=stream.setupElement(2084,transform.tupleSetHeadersType);
					}
					else element=stream.invalidElement(element,12363,12364,12365);
					break;
				case 4:
					if (element == ElementInfo.NOELEMENT) {
						if (stream.hasLogger()) stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
						if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
					}
					else if (element.elementKind == 2085 && element.qualified) {
						// After the rows child the state returns to 0, so the next call ends the
						// children.
						level.elementState=0;
						elementId=stream.setupElement(2085,transform.tupleSetRowsType);
					}
					else element=stream.invalidElement(element,12363,12364,12365);
					break;
				default:
					// Any unknown state is reset to 0 and retried.
					level.elementState=0;
					break;
			}
		}
		return elementId;
	}

}
