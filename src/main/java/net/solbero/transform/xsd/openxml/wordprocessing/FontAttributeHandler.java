/*
 * Handles an element with no child content and up to two optional attributes: a font name and a
 * byte value written through HexCodec. sendEvent stores the cursor and passes this handler to the
 * registered wordprocessing listener, which can read or set fontName, charBytes and their flags.
 * When no listener is registered, sendEvent raises the cursor's generic start event instead.
 * sendEndEvent sends the matching end notification. write rebuilds the element name and prefix in
 * the ElementInfo buffer. writeAttributes then appends the value, name and prefix of each flagged
 * attribute to that same buffer and records the offsets in AttributeInfo slots. moveNextChild only
 * consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FontAttributeHandler implements Cloneable, CursorState {
	
	/**
	 * Only readers outside this class use this field; the no-argument constructor leaves it null.
	 */
	final MsooxWordProcessingTransform transform;

	// members used to carry element value to client event
	public String fontName;
	/**
	 * The flag alone decides whether the font attribute is written. If it is set while fontName is
	 * null, the attribute is written with an empty value.
	 */
	public boolean hasFont;
	/**
	 * The bytes are written through HexCodec. If hasChar is set while this is null, the attribute
	 * gets an empty value.
	 */
	public ByteBuffer charBytes;
	public boolean hasChar;
	public XmlCursor context;

	// members used to support unbinding
	public boolean pending;
	public boolean modified;

	private boolean reserved = false;

	public FontAttributeHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
		
	}
	
	public FontAttributeHandler() {
		this.transform = null;
	}
	
	@Override
	final public void readData(XmlCursor xmlcur) throws IOException {
		// Reading clears any pending rewrite, so unbind then does nothing.
		this.pending = false;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	final public void unbind() throws IOException {
		// Only a pending handler rewrites, and clearing the flag first stops a repeat call from
		// writing twice.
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
		// The name occupies the buffer from offset 0, and any prefix follows it. All attribute
		// text is appended after both.
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = nselement;
		// An element in the default namespace is written without a prefix.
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
		// Slots are reused: a null slot is created once with newAttribute and overwritten on later
		// rewrites. attributeCount ends at 0, 1 or 2 depending on the two flags.
		if (this.hasFont) {
			// save the attribute info
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			AttributeInfo attinfo = ei.attributes[ei.attributeCount++];
			attinfo.kind = 0;
			StringBuffer buf = ei.buf;
			// Value, name and prefix are appended back to back. After element "abc" (length 3), a
			// fontName of "Serif" gives valueOffset 3, valueLength 5, nameOffset 8, nameLength 4
			// and prefixOffset 12.
			attinfo.valueOffset = buf.length();
			if (!(this.fontName == null)) {
				buf.append(this.fontName);
			}
			attinfo.valueLength = buf.length() - attinfo.valueOffset;
			// attribute name
			attinfo.nameOffset = buf.length();
			buf.append("font");
			attinfo.nameLength = buf.length() - attinfo.nameOffset;
			if (attprefix == null) {
				// The prefix is looked up once and reused by the second attribute.
				attprefix = xnsmap.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attinfo.prefixOffset = buf.length();
			buf.append(attprefix);
			attinfo.prefixLength = buf.length() - attinfo.prefixOffset;
			attinfo.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if (this.hasChar) {
			// save the attribute info
			if (ei.attributes[ei.attributeCount] == null) {
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			}
			AttributeInfo attinfo2 = ei.attributes[ei.attributeCount++];
			attinfo2.kind = 0;
			StringBuffer buf2 = ei.buf;
			attinfo2.valueOffset = buf2.length();
			if (!(this.charBytes == null)) {
				// The encoded text is appended directly to the shared buffer, and valueLength is
				// measured from what was appended.
				HexCodec.encode(this.charBytes, buf2);
			}
			attinfo2.valueLength = buf2.length() - attinfo2.valueOffset;
			// attribute name
			attinfo2.nameOffset = buf2.length();
			buf2.append("char");
			attinfo2.nameLength = buf2.length() - attinfo2.nameOffset;
			if (attprefix == null) {
				attprefix = xnsmap.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attinfo2.prefixOffset = buf2.length();
			buf2.append(attprefix);
			attinfo2.prefixLength = buf2.length() - attinfo2.prefixOffset;
			attinfo2.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}
	
	
	//*********************** STATE METHODS ************************//
	
	@Override
	final public Object clone() {
		try {
			final FontAttributeHandler got = (FontAttributeHandler)super.clone();
			// The clone keeps the attribute values but not the cursor, so it needs sendEvent
			// before unbind or resolveRef.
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
		// A registered listener receives this handler and is stored as the level's namespace
		// handler. Otherwise, the default start event is raised.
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
		// The same lookup as in sendEvent routes the end notification to the side that received
		// the start.
		if ((nhandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null) {
			((WordprocessingHandler) nhandler).afterFontAttributeHandler(ps.elementId, ps.element);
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
		// is deeper than level 2. No child content is examined, and the method always returns 0.
		if (!xmlcur.levels[xmlcur.elementLevel - 1].element.elementEmpty && xmlcur.elementLevel > 2) {
			xmlcur.readElementEnd(false);
		}
		return 0;
	}
}
