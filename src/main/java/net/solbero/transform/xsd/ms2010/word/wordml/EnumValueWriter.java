/*
 * Holds one int enumeration code and writes it as a single "val" attribute in the
 * ms_2010_word_wordml namespace, using the transform's enumerationMapper to turn the code into
 * text. write rebuilds the element record from scratch (name, then a prefix unless the namespace
 * is the default one) and then calls writeEnumValue. unbind runs only writeEnumValue, against the
 * element at the bound cursor's current level, and only while pending is set. sendEvent binds the
 * cursor and sends the start to the namespace's WordmlEventHandler when one is registered,
 * otherwise to the cursor's handler; sendEndEvent does the same for the end.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

final public class EnumValueWriter implements Cloneable, CursorState {

	/**
	 * writeEnumValue needs this for its enumerationMapper; the no-argument constructor leaves it
	 * null.
	 */
	final MS2010WordWordmlTransform transform;

	private boolean initialized = false;

	/**
	 * unbind writes only while this is true and clears it first; readData also clears it.
	 */
	public boolean pending;
	/**
	 * Reported by isModified; this class only reads it.
	 */
	public boolean modified;

	/**
	 * An enumeration code, written out through unmapEnumeration rather than as a number.
	 */
	public int value;
	/**
	 * Cursor bound by the last sendEvent; unbind and resolveRef use it, and clone clears it in the
	 * copy.
	 */
	public XmlCursor context;

	public EnumValueWriter(MS2010WordWordmlTransform transform) {
		this.transform = transform;
	}

	public EnumValueWriter() {
		transform = null;
	}

	@Override
	final public void readData(XmlCursor source) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {

		if (!pending)
			return;

		// Clearing before writing makes a repeated unbind do nothing until pending is set again.
		pending = false;

		final XmlCursor target = this.context;

		ElementInfo targetElement = target.levels[target.elementLevel].element;
		ElementInfo targetBuffer = target.levels[target.elementLevel].element;

		target.protectBuffer(targetElement.buf);

		// The cursor is passed as the lookup, and the one element record serves as both namespace
		// resolver and target.
		writeEnumValue(target, targetBuffer, targetElement);
	}

	// writes the element name and its namespace prefix, then the attributes
	@Override
	final public void write(TransformLookup transform, NamespaceResolver namespaces, XmlNamespace namespace, String elementName, ElementInfo writeToElement)
			throws IOException {

		// The code below assumes the name starts at buffer offset 0, so the record is reset first.
		writeToElement.reset();

		writeToElement.elementOffset = 0;
		writeToElement.buf.append(elementName);
		writeToElement.elementLength = writeToElement.buf.length();

		writeToElement.elementNamespace = namespace;
		// Namespaces are compared by identity; only the element's default namespace is written
		// without a prefix.
		if (writeToElement.elementNamespace == writeToElement.defaultNamespace) {
			// Default namespace
			writeToElement.prefixLength = 0;
		} else {
			final String p = writeToElement.mapNamespace(writeToElement.elementNamespace, namespaces);
			// The prefix follows the name: after "foo", a prefix "p" gets offset 3 and length 1.
			writeToElement.prefixOffset = writeToElement.buf.length();
			writeToElement.buf.append(p);
			writeToElement.prefixLength = writeToElement.buf.length() - writeToElement.prefixOffset;
		}

		this.writeEnumValue(transform, namespaces, writeToElement);
	}

	public final void writeEnumValue(TransformLookup transform, NamespaceResolver namespaces, ElementInfo target) throws IOException {

		// write attributes

		target.modified = true;

		String vp = null;

		// Resetting the count drops earlier attributes, so "val" always sits in slot 0; the slot's
		// existing object is reused when there is one.
		target.attributeCount = 0;
		if (target.attributes[target.attributeCount] == null) {
			target.attributes[target.attributeCount] = target.newAttribute();
		}
		ElementInfo.AttributeInfo attribute = target.attributes[target.attributeCount];
		target.attributeCount++;
		attribute.kind = 0;
		final StringBuffer buf = target.buf;

		// The value's length is measured as how much the mapper grew the buffer. If it appends
		// five characters after "foop", the value gets offset 4 and length 5, and "val" starts at
		// 9.
		attribute.valueOffset = buf.length();
		this.transform.enumerationMapper.unmapEnumeration(buf, value);
		attribute.valueLength = buf.length() - attribute.valueOffset;

		attribute.nameOffset = buf.length();
		buf.append("val");
		attribute.nameLength = buf.length() - attribute.nameOffset;

		if (vp == null) {
			// The attribute prefix comes from the resolver's mapping for the wordml namespace.
			vp = namespaces.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
		}

		attribute.prefixOffset = buf.length();
		buf.append(vp);
		attribute.prefixLength = buf.length() - attribute.prefixOffset;
		attribute.namespace = XmlNamespace.ms_2010_word_wordml;
	}

	@Override
	public final Object clone() {
		try {
			// super.clone copies every field, so value and transform carry over; only context is
			// cleared.
			EnumValueWriter result = (EnumValueWriter) super.clone();
			result.context = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor target) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor target) throws IOException {
		// context is set before dispatch, so that unbind and resolveRef later act on this cursor.
		this.context = target;
		ElementEventListener eventHandler = null;
		ParseState top = target.levels[target.elementLevel];
		eventHandler = target.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null) {
			((WordmlEventHandler) eventHandler).startChild(top.elementId, top.element, this);
			// Only the wordml path stores its handler on the frame.
			top.namespaceHandler = eventHandler;
		} else
			target.eventHandler.startElement(top.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor target) throws IOException {
		ElementEventListener eventHandler = null;
		ParseState top = target.levels[target.elementLevel];
		eventHandler = target.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (eventHandler != null) {
			((WordmlEventHandler) eventHandler).endEnumValueWriter(top.elementId, top.element);
		} else
			target.eventHandler.endElement(top.element);
	}

	@Override
	public boolean resolveRef(XmlCursor source, int refId, StreamState state) throws IOException {
		// The result is always false.
		boolean ret = false;

		// reactivates the cursor this element was last bound to
		this.context = context;
		this.context.makeActive();

		return ret;
	}

	/**
	 * The skip happens only when the element one level down was not self-closing and the cursor is
	 * deeper than level 2. The method returns 0 either way.
	 */
	@Override
	public final int moveNextChild(XmlCursor source) throws IOException {
		// the element has no children: skip to its end tag
		if (!source.levels[source.elementLevel - 1].element.elementEmpty && source.elementLevel > 2)
			source.readElementEnd(false);
		return 0;
	}

}
