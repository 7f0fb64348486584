/*
 * Binds an element that carries two attributes, iconSet and iconId, and has no child elements.
 * sendEvent keeps the cursor and forwards the element to the registered SheetMainHandler2, or to
 * the cursor's generic listener if none is registered; sendEndEvent does the same for the end.
 * write builds a new element from a name and namespace. unbind rewrites the bound element's
 * attributes while pending is set. Both end in writeAttributes, which always emits both
 * attributes.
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

public final class IconSetBinder
	implements Cloneable, CursorState {

	/**
	 * Enumeration keyword turned into text by transform.iconSetKindType.
	 */
	public int iconSet;
	/**
	 * Written as a decimal long; with no has-flag it is always emitted.
	 */
	public long iconId;

	final MS2009SheetMainTransform transform;
	/**
	 * While true, unbind rewrites the attributes; readData and unbind clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean dirty = false;
	public XmlCursor stream;

	public IconSetBinder(MS2009SheetMainTransform transform) {
		this.transform=transform;
	}

	public IconSetBinder() {
		this(null);
	}

	/**
	 * Only clears pending, so a later unbind does nothing.
	 */
	public final void readData(XmlCursor stream) throws IOException {
		pending=false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		if (pending == false) return;
		// Cleared before the rewrite, so repeated calls do nothing.
		pending=false;
		final XmlCursor stream=this.stream;
		final ElementInfo element=stream.levels[stream.elementLevel].element;
		final ElementInfo element2=stream.levels[stream.elementLevel].element;
		// The buffer is protected before writeAttributes appends to it; the cursor then acts as
		// the lookup and the element as its own resolver.
		stream.protectBuffer(element.buf);
		writeAttributes(stream, element2, element);
		return;
	}

	public final void write(TransformLookup stream,
					NamespaceResolver lookup,XmlNamespace elementNamespace,String elementName,ElementInfo element)
						throws IOException {
		element.reset();
		element.elementOffset=0;
		final StringBuffer buf=element.buf;
		buf.append(elementName);
		element.elementLength=buf.length();
		element.elementNamespace=elementNamespace;
		// Identity comparison; a prefix is appended after the name only for a non-default
		// namespace.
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
		// The attributes are always written as iconSet and then iconId, in slots 0 and 1
		// (allocated if null), so attributeCount ends at 2.
		element.attributeCount=0;
		i=element.attributeCount;
		if (element.attributes[i] == null) element.attributes[i]=element.newAttribute();
		attr=element.attributes[i];
		element.attributeCount++;
		attr.kind=0;
		buf=element.buf;
		attr.valueOffset=buf.length();
		// valueLength is measured from the buffer after the mapper appends, so a mapper that
		// appends nothing yields length 0; this line needs a non-null transform.
		transform.iconSetKindType.unmapEnumeration(buf, iconSet);
		attr.valueLength=buf.length()-attr.valueOffset;
		attr.nameOffset=buf.length();
		buf.append("iconSet");
		attr.nameLength=buf.length()-attr.nameOffset;
		attr.prefixLength=0;
		attr.namespace=XmlNamespace.unknownNamespace;
		i=element.attributeCount;
		if (element.attributes[i] == null) element.attributes[i]=element.newAttribute();
		attr=element.attributes[i];
		element.attributeCount++;
		attr.kind=0;
		buf=element.buf;
		attr.valueOffset=buf.length();
		// Example: buffer length 20 and iconId 3 give valueOffset 20, valueLength 1, nameOffset
		// 21, nameLength 6.
		buf.append(iconId);
		attr.valueLength=buf.length()-attr.valueOffset;
		attr.nameOffset=buf.length();
		buf.append("iconId");
		attr.nameLength=buf.length()-attr.nameOffset;
		attr.prefixLength=0;
		attr.namespace=XmlNamespace.unknownNamespace;
		return;
	}

	public final Object clone() {
		try {
			final IconSetBinder copy=(IconSetBinder)super.clone();
			// The copy is shallow and unbound until its own sendEvent.
			copy.stream=null;
			return copy;
		}
		catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor stream) throws IOException {
	}

	public final void sendEvent(XmlCursor stream) throws IOException {
		ElementEventListener handler;

		this.stream=stream;
		final ParseState level=stream.levels[stream.elementLevel];
		handler=stream.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (handler == null) {
			stream.eventHandler.startElement(level.element);
		}
		else {
			((SheetMainHandler2)handler).handle(level.elementId,level.element,this);
			// Storing the handler on the level ties it to this element's parse level.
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
			((SheetMainHandler2)handler).endIconSetBinder(level.elementId,level.element);
		}
		return;
	}

	public boolean resolveRef(XmlCursor stream, int fieldID, StreamState state) throws IOException {
		// Returns false whatever the arguments.
		boolean freeState=false;
		// reactivates the stream this binder was bound to, not the one passed in
		this.stream.makeActive();
		return freeState;
	}

	public final int moveNextChild(XmlCursor stream) throws IOException {
		// Unless the previous level's element is empty, the cursor reads to this element's end
		// when deeper than level 2; 0 is returned either way, meaning no children.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty == false) {
			if (stream.elementLevel > 2)
				stream.readElementEnd(false);
		}
		return 0;
	}

}
