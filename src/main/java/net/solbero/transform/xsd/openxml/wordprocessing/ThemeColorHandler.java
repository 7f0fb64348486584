/*
 * Converts the attributes of a theme-color element between the cursor's text buffer and typed
 * fields. readAttributes maps each recognised attribute value to an integer through the
 * transform's enumeration mapper and sets a matching presence flag; write and writeAttributes
 * append the present values back into an ElementInfo buffer with the wordprocessing namespace
 * prefix. Parsing is lazy and guarded by bound: readData clears it, the first readAttributes fills
 * the fields, and unbind writes them back into the current element only if they were read.
 * sendEvent stores the cursor that readAttributes, unbind and resolveRef later use, then hands
 * this object to the wordprocessing event handler or falls back to the cursor's generic handler,
 * and sendEndEvent closes the element the same way.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the attribute state of one element at a time. clone copies every field except the cursor,
 * which it clears, so a copy needs its own cursor from sendEvent before readAttributes or unbind
 * can run.
 */
public final class ThemeColorHandler implements Cloneable, CursorState {

	/**
	 * Supplies the enumerationMapper used in both directions, text to int in readAttributes and
	 * int to text in writeAttributes, and is passed to getElementAttributeIds to identify
	 * attributes.
	 */
	final MsooxWordProcessingTransform transform;
	public ThemeColorHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null; readAttributes and writeAttributes both dereference it, so only
	 * instances built with the other constructor can parse or serialize attributes.
	 */
	public ThemeColorHandler() {
		this.transform = null;
	}

	/**
	 * Set once by initialize on the first resetFlags call; nothing else in this class reads it.
	 */
	private boolean initialized=false;

	/**
	 * bound is true from readAttributes until readData or unbind clears it; modified is cleared by
	 * each fresh read and reported by isModified.
	 */
	public boolean bound, modified;
	/**
	 * Each xValue field holds the mapped integer for one attribute and means something only while
	 * its hasX flag is true; a new read clears the flags but leaves old values in place.
	 */
	public int bg1Value;
	public boolean hasBg1;
	public int t1Value;
	public boolean hasT1;
	public int bg2Value;
	public boolean hasBg2;
	public int t2Value;
	public boolean hasT2;
	public int accent1Value;
	public boolean hasAccent1;
	public int accent2Value;
	public boolean hasAccent2;
	public int accent3Value;
	public boolean hasAccent3;
	public int accent4Value;
	public boolean hasAccent4;
	public int accent5Value;
	public boolean hasAccent5;
	public int accent6Value;
	public boolean hasAccent6;
	public int hyperlinkValue;
	public boolean hasHyperlink;
	public int followedHyperlinkValue;
	public boolean hasFollowedHyperlink;
	/**
	 * Set by sendEvent and read by readAttributes, unbind and resolveRef; clone sets it back to
	 * null.
	 */
	public XmlCursor reader;


	@Override
	public final void readData(XmlCursor reader) throws IOException {
		// Clearing bound makes the next readAttributes reparse from the cursor instead of reusing
		// fields left from the previous element, and makes unbind skip the write-back.
		bound = false;
	}

	public final void resetFlags(TransformLookup lookup) throws IOException {
		// The cursor itself is passed in as the lookup argument when readAttributes calls this.
		if(!initialized) initialize(lookup);
		hasBg1=false;
		hasT1=false;
		hasBg2=false;
		hasT2=false;
		hasAccent1=false;
		hasAccent2=false;
		hasAccent3=false;
		hasAccent4=false;
		hasAccent5=false;
		hasAccent6=false;
		hasHyperlink=false;
		hasFollowedHyperlink=false;
	}

	private void initialize(TransformLookup lookup) throws IOException {
		this.initialized=true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	public final void readAttributes() throws IOException {
		// Repeat calls do nothing until bound is cleared, so field edits made after the first read
		// survive later calls.
		if(bound) return;
		bound = true;
		modified = false;
		XmlCursor reader = this.reader;
		// Flags are cleared before the loop so an attribute missing from this element does not
		// inherit a flag set by an earlier element.
		resetFlags(reader);
		// Attributes come back identified by numeric kind; kinds not in the switch fall through
		// and are ignored, and if a kind appears twice the later value overwrites the earlier one.
		ElementInfo element = reader.getElementAttributeIds(transform);
		AttributeInfo attribute;
		StringBuffer buf;
		int offset, len;
		for(int i = 0; i < element.attributeCount; i++) {
			attribute = element.attributes[i];
			// The value is passed to the mapper as a slice of the element's shared buffer, offset
			// plus length, rather than as a separate string.
			buf = attribute.element.buf;
			offset = attribute.valueOffset;
			len = attribute.valueLength;
			switch(attribute.kind) {
				case 3121: // bg1
					hasBg1=true;
					bg1Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3122: // t1
					hasT1=true;
					t1Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3123: // bg2
					hasBg2=true;
					bg2Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3124: // t2
					hasT2=true;
					t2Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3114: // accent1
					hasAccent1=true;
					accent1Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3115: // accent2
					hasAccent2=true;
					accent2Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3116: // accent3
					hasAccent3=true;
					accent3Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3117: // accent4
					hasAccent4=true;
					accent4Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3118: // accent5
					hasAccent5=true;
					accent5Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3119: // accent6
					hasAccent6=true;
					accent6Value=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 2567: // hyperlink
					hasHyperlink=true;
					hyperlinkValue=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
				case 3120: // followedHyperlink
					hasFollowedHyperlink=true;
					followedHyperlinkValue=transform.enumerationMapper.mapEnumeration(buf, offset, len);
					break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		// Only writes back when readAttributes has run since the last readData or unbind;
		// otherwise the element is left as parsed.
		if(!bound) return;
		bound=false;
		XmlCursor reader = this.reader;
		// element and currentElement are the same object, the element at the current level, so its
		// attributes are rebuilt in place in its own buffer.
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo currentElement = reader.levels[reader.elementLevel].element;
		StringBuffer buf = element.buf;
		// The buffer is protected before writeAttributes starts appending value, name and prefix
		// text to it.
		reader.protectBuffer(buf);
		writeAttributes(reader, currentElement, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String localName, ElementInfo element) throws IOException {
		// The reset comes first so that the local name starts at offset 0 and elementLength equals
		// the buffer length right after appending it.
		element.reset();
		// setup ElementInfo
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		// setup namespace
		if(element.elementNamespace == element.defaultNamespace) {
			element.prefixLength=0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, namespaceResolver, element);
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
		// attributeCount is reset to 0, which discards the element's previous attributes while
		// keeping their objects for reuse in the slots below.
		element.modified=true;
		AttributeInfo attribute;
		StringBuffer buf;
		String prefix = null;
		element.attributeCount=0;
		// Each present attribute appends its value, then its name, then its prefix to the end of
		// buf and records their offsets. For example, with buf at length 20 and a mapped bg1Value
		// of six characters, the value spans 20 to 26, the name "bg1" spans 26 to 29, and the
		// prefix starts at 29.
		if(hasBg1) {
			// An attribute object is created only when the slot is still empty; existing objects
			// are overwritten.
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			// kind is set to 0 here rather than to the kind id that readAttributes matched on.
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, bg1Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("bg1");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			// The prefix is resolved at most once per call and shared by every attribute written
			// after the first.
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasT1) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, t1Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("t1");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		// Output order is fixed by these blocks, bg1, t1, bg2, t2, accent1 to accent6, hyperlink,
		// followedHyperlink, whatever order the attributes had in the input.
		if(hasBg2) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, bg2Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("bg2");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasT2) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, t2Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("t2");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasAccent1) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, accent1Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("accent1");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasAccent2) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, accent2Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("accent2");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasAccent3) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, accent3Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("accent3");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasAccent4) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, accent4Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("accent4");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasAccent5) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, accent5Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("accent5");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasAccent6) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, accent6Value);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("accent6");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		// hyperlink and followedHyperlink go through the same steps as the colour attributes
		// above, including the shared prefix and the reset kind.
		if(hasHyperlink) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, hyperlinkValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("hyperlink");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if(hasFollowedHyperlink) {
			if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind=0;
			buf=element.buf;
			attribute.valueOffset = buf.length();
			transform.enumerationMapper.unmapEnumeration(buf, followedHyperlinkValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("followedHyperlink");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			if(prefix == null) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefix);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone makes a shallow copy, so the copy shares transform and copies every
			// value and flag as they stand.
			ThemeColorHandler clone = (ThemeColorHandler) super.clone();
			// The copy gets no cursor, so it cannot read or write back through the original's
			// cursor.
			clone.reader=null;
			return clone;
		}
		catch(CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		// The cursor is stored before dispatch so that readAttributes, if the handler calls it
		// through this object, reads from this same cursor.
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if(eventHandler!=null) {
			((WordprocessingHandler) eventHandler).handle(ps.elementId, ps.element, this);
			// The handler that took the element is recorded on the level's ParseState.
			ps.namespaceHandler = eventHandler;
		}
		else {
			// With no wordprocessing handler registered, the raw element goes to the cursor's
			// generic listener and this object's fields are not used.
			reader.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		// Mirrors sendEvent: the wordprocessing handler, if registered, gets the end through
		// afterThemeColorHandler, otherwise the generic endElement is called.
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if(eventHandler!=null) {
			((WordprocessingHandler) eventHandler).afterThemeColorHandler(ps.elementId, ps.element);
		}
		else {
			reader.eventHandler.endElement(ps.element);
		}
	}

	// Nothing to resolve here; the currently bound reader is reactivated.
	@Override
	public boolean resolveRef(XmlCursor reader, int descendantElementId, StreamState target) throws IOException {
		// Needs this.reader to be set, which sendEvent does; the reader argument,
		// descendantElementId and target are not used, and the result is false on every call.
		XmlCursor current = this.reader;
		boolean resolved = false;
		this.reader = current;
		this.reader.makeActive();
		return resolved;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		// When the parent level's element is not empty and nesting is deeper than two, the rest of
		// this element is read to its end. The method returns 0 in every case.
		if(!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2) reader.readElementEnd(false);
		return 0;
	}
}
