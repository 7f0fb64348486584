/*
 * Holds the alignment, relativeTo and leader values of a positional tab as enumeration codes, and
 * writes them into an ElementInfo's shared buffer as attributes in the wordprocessing namespace.
 * write resets the element info, appends the element name and, if needed, a namespace prefix, then
 * calls writeAttributes. sendEvent stores the cursor in context and passes the element either to a
 * registered wordprocessing handler, which gets this object, or to the cursor's generic event
 * handler; sendEndEvent chooses the same way. unbind writes attributes only while needsFlush is
 * set.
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

public final class PositionalTab implements Cloneable, CursorState {

	/**
	 * Supplies the three mappers writeAttributes uses; the no-argument constructor leaves it null,
	 * so attributes can only be written by an instance built with a transform.
	 */
	final MsooxWordProcessingTransform transform;
	public PositionalTab(MsooxWordProcessingTransform transform) { this.transform = transform; }
	public PositionalTab() { transform = null; }

	private boolean active = false;
	public boolean needsFlush;
	/**
	 * Enumeration codes, turned into text by transform.alignmentMapper, relativeToMapper and
	 * leaderMapper respectively.
	 */
	public int alignment;
	public boolean modified;
	public int relativeTo;
	public int leader;

	/**
	 * The cursor passed to the last sendEvent; unbind and resolveRef read it, so they need
	 * sendEvent to have run first.
	 */
	public XmlCursor context;

	@Override
	public void setVariables(XmlCursor var) throws IOException { }

	@Override
	public final void unbind() throws IOException
	{						
		// The flag is cleared before writing, so a second unbind call writes nothing.
		if(!needsFlush) {
			return;
		}
		needsFlush = false;
		XmlCursor xml = context;

		ElementInfo event = xml.levels[xml.elementLevel].element;
			
		ElementInfo info = xml.levels[xml.elementLevel].element;
		xml.protectBuffer(event.buf);
		writeAttributes(xml, info, event);
	}

	@Override
	public final void readData(XmlCursor xml) throws IOException
	{
		needsFlush = false;
	}

	@Override
	public final void write(TransformLookup xml, NamespaceResolver nsmapper, XmlNamespace ns, String name, ElementInfo info) throws IOException
	{
		info.reset();
		// elementOffset is fixed at 0 and elementLength is the whole buffer length, which holds
		// only if reset left buf empty.
		info.elementOffset = 0;
		info.buf.append(name);
		info.elementLength = info.buf.length();
		info.elementNamespace = ns;

		// An element in the default namespace gets no prefix, and prefixOffset keeps whatever
		// value it had.
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, nsmapper);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeAttributes(xml, nsmapper, info);
	}

	// Appends the alignment, relativeTo and leader attributes to the element.
public final void writeAttributes(TransformLookup xml, NamespaceResolver nsmapper, ElementInfo info) throws IOException
{
		int ix;
		String prefix = null;
	
	info.modified = true;
	ix = 0;
		AttributeInfo attrInfo;
		// attributeCount starts at 0 and is raised after each slot is claimed, so it always counts
		// the slots filled so far.
		info.attributeCount = ix;
	// Attribute slots are reused between calls and allocated only when still null.
	if(info.attributes[ix] == null)
		info.attributes[ix] = info.newAttribute();
	attrInfo = info.attributes[ix];

	ix++;
	info.attributeCount = ix;
		attrInfo.kind = 0;
		StringBuffer buf = info.buf;
		// Each attribute is laid out in buf as value, then name, then prefix, each kept as offset
		// and length; e.g. with buf length 10 and a value of "left", valueOffset is 10,
		// valueLength 4, nameOffset 14 and nameLength 9.
		attrInfo.valueOffset = buf.length();
		{ ;
		transform.alignmentMapper.unmapEnumeration(buf, alignment); ;}
		attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = buf.length();
		buf.append("alignment");
		attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
		// The prefix is looked up on the first attribute and reused for the other two.
		if(prefix == null) {
			prefix = nsmapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		}
		attrInfo.prefixOffset = buf.length();
		buf.append(prefix);
		attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
		attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
	

	
	// Second slot, for relativeTo, with the same value-name-prefix layout.
	if(info.attributes[ix] == null)
		info.attributes[ix] = info.newAttribute();
	attrInfo = info.attributes[ix];

	ix++;
	info.attributeCount = ix;
		attrInfo.kind = 0;
		buf = info.buf;
		attrInfo.valueOffset = buf.length();
		{ ;
		transform.relativeToMapper.unmapEnumeration(buf, relativeTo); ;}
		attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = buf.length();
		buf.append("relativeTo");
		attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
		if(prefix == null) {
			prefix = nsmapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		}
		attrInfo.prefixOffset = buf.length();
		buf.append(prefix);
		attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
		attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
	

	
	// Third slot, for leader, with the same layout.
	if(info.attributes[ix] == null)
		info.attributes[ix] = info.newAttribute();
	attrInfo = info.attributes[ix];

	ix++;
	info.attributeCount = ix;
		attrInfo.kind = 0;
		buf = info.buf;
		attrInfo.valueOffset = buf.length();
		{ ;
		transform.leaderMapper.unmapEnumeration(buf, leader); ;}
		attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = buf.length();
		buf.append("leader");
		attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
		if(prefix == null) {
			prefix = nsmapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		}
		attrInfo.prefixOffset = buf.length();
		buf.append(prefix);
		attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
		attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
	

}



	@Override
	public boolean isModified() { return modified; }

	@Override
	public final Object clone() {
		try {
			// A shallow copy, so the copy shares transform; context is cleared so it holds no
			// cursor.
			PositionalTab copy = (PositionalTab)super.clone();
			copy.context = null;
			return copy;
		} catch(CloneNotSupportedException cx) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public final void sendEvent(XmlCursor xml) throws IOException {

		context = xml;
	
		ParseState state = xml.levels[xml.elementLevel];
		ElementEventListener matcher = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);

		// A registered handler gets this object so it can read or set its fields, and is recorded
		// on the level state.
		if(matcher != null) {
			((WordprocessingHandler)matcher).handle(state.elementId, state.element, this);
			state.namespaceHandler = matcher;
		} else {
			xml.eventHandler.startElement(state.element);
		}
		
	}

	@Override
	public final void sendEndEvent(XmlCursor xml) throws IOException {

		ParseState state = xml.levels[xml.elementLevel];
		ElementEventListener matcher = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// Uses the same handler lookup as sendEvent, so start and end go to the same kind of
		// listener.
		if(matcher != null) {
			((WordprocessingHandler)matcher).afterPositionalTab(state.elementId, state.element);
		} else {
			xml.eventHandler.endElement(state.element);
		}
	}

	@Override
	public final int moveNextChild(XmlCursor xml) throws IOException
	{

		// Reads the end tag only when the parent element is not empty and the level is deeper than
		// 2; returning 0 means no child is produced.
		if(!xml.levels[xml.elementLevel-1].element.elementEmpty && xml.elementLevel > 2) {
			xml.readElementEnd(false);
		}

		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor xml, int ixItem, StreamState ss) throws IOException
	{
		XmlCursor oldContext = context;

		// Activates the cursor saved by sendEvent and reports false.
		context = oldContext;
		context.makeActive();
		return false;
	}

}
