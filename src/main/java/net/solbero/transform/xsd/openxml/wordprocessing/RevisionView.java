/*
 * Holds the on/off attribute values of one revision-view element and exchanges them with the XML
 * cursor and a wordprocessing event handler. sendEvent records the cursor and passes this object
 * to a registered WordprocessingHandler, or to the cursor's generic start handler. write lays out
 * the element name and prefix, and writeAttributes then appends one ST_OnOff attribute for each
 * set has* flag. The element accepts no children: moveNextChild always returns 0.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RevisionView implements Cloneable, CursorState {
	/**
	 * Shared transform. Its cached onOffType mapper is filled on first use and read by every
	 * on/off attribute below.
	 */
	final MsooxWordProcessingTransform transform;
	public RevisionView(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}
	/**
	 * Leaves transform null. writeAttributes dereferences it whenever any has* flag is set.
	 */
	public RevisionView() {
		this.transform = null;
	}
	public boolean modified;
	private boolean initialized = false;
	public int markupState;
	/**
	 * Gates the attribute written under the name "markup". Its value comes from markupState.
	 */
	public boolean hasMarkup;
	public int comments;
	public boolean hasComments;
	public int insDel;
	public boolean hasInsDel;
	public int formatting;
	public boolean hasFormatting;
	public int inkAnnotations;
	public boolean hasInkAnnotations;

	// CursorState methods
	@Override
	public final void readData(XmlCursor currentReader) throws IOException {
		// Clears pending and nothing else. No attribute values are loaded from the reader here.
		pending = false;
	}
	@Override
	public boolean isModified() {
		return modified;
	}
	@Override
	public final void unbind() throws IOException {
		// Returns unless pending is set. Clearing the flag first means a second call does nothing.
		if (!pending) return;
		pending = false;
		XmlCursor currentReader = state;
		ElementInfo currentInfo = currentReader.levels[currentReader.elementLevel].element;
		ElementInfo currentStart = currentReader.levels[currentReader.elementLevel].element;
		// The current level's buffer is protected before its attributes are rebuilt. The cursor
		// serves as the type lookup and the element as the namespace resolver.
		currentReader.protectBuffer(currentInfo.buf);
		writeAttributes(currentReader, currentStart, currentInfo);
	}
	public boolean pending;
	@Override
	public final void write(TransformLookup lookup,
			NamespaceResolver currentNamespaces, XmlNamespace elementType,
			String elementName, ElementInfo ec) throws IOException {
		// The name goes in at offset 0 after reset, and elementLength is the whole buffer length,
		// so the name must be the first thing in buf.
		ec.reset();
		ec.elementOffset = 0;
		ec.buf.append(elementName);
		ec.elementLength = ec.buf.length();
		ec.elementNamespace = elementType;
		// No prefix is stored for the default namespace. Any other namespace gets its mapped
		// prefix appended straight after the name.
		if (ec.elementNamespace == ec.defaultNamespace) ec.prefixLength = 0;
		else {
			String prefix = ec.mapNamespace(ec.elementNamespace, currentNamespaces);
			ec.prefixOffset = ec.buf.length();
			ec.buf.append(prefix);
			ec.prefixLength = ec.buf.length() - ec.prefixOffset;
		}
		writeAttributes(lookup, currentNamespaces, ec);
	}
	public final void writeAttributes(TransformLookup lookup,
			NamespaceResolver currentNamespaces, ElementInfo currentInfo)
			throws IOException {
		currentInfo.modified = true;
		// The namespace prefix is looked up once, by the first emitted attribute, and then reused
		// by the rest.
		String mappedIdent = null;
		// Starts again at slot 0 on each call. Attributes come out in this order: markup,
		// comments, insDel, formatting, inkAnnotations, with unset flags skipped.
		currentInfo.attributeCount = 0;
		if (hasMarkup) {
			// A new AttributeInfo is made only for an empty slot. Slots that already exist are
			// overwritten in place.
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			// Each entry stores the value, then the name, then the prefix in buf. Example: buf at
			// length 30 with hasComments set gives nameOffset 30 plus the mapped value length, and
			// nameLength 8.
			attr.valueOffset = buf.length();
			// Every attribute here is an on/off value. Its int field is converted to text by the
			// ST_OnOff mapper from the shared-types namespace.
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, markupState);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("markup");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasComments) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, comments);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("comments");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasInsDel) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, insDel);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("insDel");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasFormatting) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, formatting);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("formatting");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (hasInkAnnotations) {
			if (currentInfo.attributes[currentInfo.attributeCount] == null) {
				currentInfo.attributes[currentInfo.attributeCount] = currentInfo.newAttribute();
			}
			ElementInfo.AttributeInfo attr = currentInfo.attributes[currentInfo.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = currentInfo.buf;
			attr.valueOffset = buf.length();
			if (transform.onOffType == null)
				transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
			((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, inkAnnotations);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("inkAnnotations");
			attr.nameLength = buf.length() - attr.nameOffset;
			if (mappedIdent == null) mappedIdent = currentNamespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append(mappedIdent);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}
	@Override
	public final Object clone() {
		try {
			// A shallow field copy. Because the class implements Cloneable, the catch cannot be
			// reached.
			RevisionView result = (RevisionView) super.clone();
			// The clone starts without a cursor. unbind and resolveRef on it need sendEvent to run
			// first.
			result.state = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(XmlCursor currentReader) throws IOException {
	}
	public XmlCursor state;
	@Override
	public final void sendEvent(XmlCursor currentReader) throws IOException {
		// Saving the cursor here is what lets unbind and resolveRef reach this element later.
		state = currentReader;
		ParseState ps = currentReader.levels[currentReader.elementLevel];
		ElementEventListener elementHandler = currentReader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// With a handler present, this object is passed to it and the handler is stored on the
		// parse level. Otherwise the generic startElement receives the element.
		if (elementHandler != null) {
			((WordprocessingHandler)elementHandler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = elementHandler;
		} else currentReader.eventHandler.startElement(ps.element);
	}
	@Override
	public final void sendEndEvent(XmlCursor currentReader) throws IOException {
		ParseState ps = currentReader.levels[currentReader.elementLevel];
		ElementEventListener elementHandler = currentReader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// Mirrors sendEvent: afterRevisionView on the handler, or endElement on the generic
		// handler.
		if (elementHandler != null) ((WordprocessingHandler)elementHandler).afterRevisionView(ps.elementId, ps.element);
		else currentReader.eventHandler.endElement(ps.element);
	}
	@Override
	public final int moveNextChild(XmlCursor currentReader) throws IOException {
		ParseState parentLevel = currentReader.levels[currentReader.elementLevel - 1];
		// Nothing needs consuming when the parent element was empty.
		if (parentLevel.element.elementEmpty) return 0;
		// Below the second nesting level, the element's end is read here. At level 2 or higher up,
		// no read happens. Either way no child is ever reported.
		if(currentReader.elementLevel > 2)
			currentReader.readElementEnd(false);
		return 0;
	}
	@Override
	public boolean resolveRef(XmlCursor currentReader, int refIndex, StreamState returnState) throws IOException {
		boolean isEmpty;
		XmlCursor buffer = state;
		state = buffer;
		// Makes the saved cursor active again. The result is always false.
		buffer.makeActive();
		isEmpty = false;
		return isEmpty;
	}
}
