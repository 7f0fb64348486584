/*
 * Handles an element with no child content and one optional attribute whose enumerated value is
 * held as an int. sendEvent stores the cursor and passes this handler to the registered
 * wordprocessing listener, which can read or set enumValue and hasEnumValue. When no listener is
 * registered, sendEvent raises the cursor's generic start event instead. sendEndEvent sends the
 * matching end notification. writeAttributes turns enumValue back into text through the
 * transform's enumeration mapper and appends the value, the name val and the prefix to the element
 * buffer. moveNextChild only consumes the end tag.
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

public final class SimpleEnumHandler implements Cloneable, CursorState {
	
	/**
	 * Within this class, only writeAttributes uses this field, to reach the enumeration mapper.
	 * The no-argument constructor leaves it null.
	 */
	final MsooxWordProcessingTransform transform;

	// members used to carry element value to client event
	public int enumValue;
	/**
	 * Without this flag, enumValue is ignored and no attribute is written, so the value 0 is not
	 * treated as absent.
	 */
	public boolean hasEnumValue;
	public XmlCursor context;
	
	// members used to support unbinding
	public boolean pending;
	public boolean modified;

	private boolean reserved = false;

	public SimpleEnumHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
		
	}
	
	public SimpleEnumHandler() {
		this.transform = null;
	}
	
	@Override
	final public void readData(XmlCursor xmlcur) throws IOException {
		// Reading clears any pending rewrite.
		this.pending = false;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	final public void unbind() throws IOException {
		// Clearing the flag first makes a second unbind call a no-op.
		if (!pending) {
			return;
		}
		pending = false;
		// write the buffered data -- install protected buffer and write data into it
		XmlCursor context = this.context;
		ElementInfo ei = context.levels[context.elementLevel].element;
		final ElementInfo ei_0 = context.levels[context.elementLevel].element;
		// install a protected buffer
		context.protectBuffer(ei.buf);
		// write the element to the protected buffer
		writeAttributes(context, ei_0, ei);
	}
	
	//*********************** WRITE METHODS ************************//
	
	@Override
	final public void write(final TransformLookup lookup, final NamespaceResolver xnsmap,
			final XmlNamespace nselement, final String element,
			final ElementInfo ei) throws IOException {
		// write element name and prefix into the element buffer
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = nselement;
		// An element in the default namespace gets no prefix.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String haveprefix = ei.mapNamespace(ei.elementNamespace, xnsmap);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(haveprefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(lookup, xnsmap, ei);
	}
	
	final public void writeAttributes(TransformLookup lookup, NamespaceResolver xnsmap,
			ElementInfo ei) throws IOException {
		ei.modified = true;
		String attprefix = null;
		// rewrite the attributes from the current field values
		ei.attributeCount = 0;
		// attributeCount ends at 1 when the flag is set and at 0 otherwise. A null slot is created
		// once and reused afterwards.
		if (this.hasEnumValue) {
			// save the attribute info
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			AttributeInfo attinfo = ei.attributes[ei.attributeCount++];
			attinfo.kind = 0;
			StringBuffer buf = ei.buf;
			attinfo.valueOffset = buf.length();
			// The mapper appends the text for enumValue straight into the buffer, and valueLength
			// is measured from what it appended.
			this.transform.enumerationMapper.unmapEnumeration(buf, this.enumValue);
			attinfo.valueLength = buf.length() - attinfo.valueOffset;
			// attribute name
			attinfo.nameOffset = buf.length();
			buf.append("val");
			attinfo.nameLength = buf.length() - attinfo.nameOffset;
			if (attprefix == null) {
				// The wordprocessing prefix comes from the resolver rather than from the element's
				// own prefix.
				attprefix = xnsmap.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attinfo.prefixOffset = buf.length();
			buf.append(attprefix);
			attinfo.prefixLength = buf.length() - attinfo.prefixOffset;
			attinfo.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}
	
	
	//*********************** STATE METHODS ************************//
	
	@Override
	final public Object clone() {
		try {
			final SimpleEnumHandler got = (SimpleEnumHandler)super.clone();
			// The clone keeps enumValue and its flag but not the cursor.
			got.context = null;
			return got;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	
	@Override
	public void setVariables(XmlCursor context) throws IOException {
	}
	
	@Override
	final public void sendEvent(XmlCursor context) throws IOException {
		this.context = context;
		ParseState ps = context.levels[context.elementLevel];
		ElementEventListener nhandler = null;
		// A registered listener gets this handler and becomes the level's namespace handler.
		// Otherwise, the default start event is raised.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).handle(ps.elementId, ps.element, this);
			ps.namespaceHandler = nhandler;
		} else {
			context.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	final public void sendEndEvent(XmlCursor context) throws IOException {
		final ParseState ps = context.levels[context.elementLevel];
		ElementEventListener nhandler = null;
		// The same lookup as in sendEvent keeps the end notification on the side that got the
		// start.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).afterSimpleEnumHandler(ps.elementId, ps.element);
		} else {
			context.eventHandler.endElement(ps.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor xmlcur, int elementState, StreamState state) throws IOException {
		this.context = this.context;
		// This acts on the cursor stored by sendEvent and always returns false.
		this.context.makeActive();
		return false;
	}
	@Override
	final public int moveNextChild(XmlCursor xmlcur) throws IOException {
		// The end tag is read only when the previous level's element is not empty and the cursor
		// is deeper than level 2. The method always returns 0.
		if (!xmlcur.levels[xmlcur.elementLevel - 1].element.elementEmpty && xmlcur.elementLevel > 2) {
			xmlcur.readElementEnd(false);
		}
		return 0;
	}
}
