/*
 * Writes an element that carries at most one unprefixed attribute, lim, whose text is limValue,
 * and reports the element's start and end. write builds the name and optional prefix;
 * writeAttribute then clears the attribute list and adds lim only when hasLimit is set. unbind
 * rewrites the attribute from these fields when active is set, through the cursor saved by
 * sendEvent. readData reads nothing and only clears active. clone copies every field but the
 * cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class LimAttributeHandler implements Cloneable, net.solbero.core.xml.CursorState {
	/**
	 * Returned by isModified
	 */
	public boolean modified;
	/**
	 * Whether unbind must write the attributes again
	 */
	public boolean active;
	/**
	 * Whether the lim attribute is written
	 */
	public boolean hasLimit;
	/**
	 * String value of attribute
	 */
	public String limValue;
	private boolean flag = false;
	
	/**
	 * Cursor set by sendEvent
	 */
	public net.solbero.core.xml.XmlCursor reader;
	/**
	 * Set to the common Transform
	 */
	final DrawingMainTransform transform;
	
	public LimAttributeHandler(DrawingMainTransform t) {
		transform = t;
	}
	
	public LimAttributeHandler() {
		transform = null;
	}
	
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		// Clearing active here means a following unbind writes nothing until active is set again.
		active = false;
	}
	
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	public final void unbind() throws java.io.IOException {
	
		if ( ! active) return;
		
		active = false;
	
		net.solbero.core.xml.XmlCursor l = reader;
		net.solbero.core.xml.ElementInfo attEl;
		net.solbero.core.xml.ElementInfo el;
	
		el = l.levels[l.elementLevel].element;
		attEl = l.levels[l.elementLevel].element;
		l.protectBuffer(el.buf);
	
		writeAttribute(l,attEl,el);
	}
	
	@Override
	final public void write(net.solbero.core.xml.TransformLookup th,net.solbero.core.xml.NamespaceResolver ns,net.solbero.core.xml.XmlNamespace namespace, String name,net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
	
		el.reset();
		el.elementOffset = 0;
		el.buf.append(name);
		el.elementLength = el.buf.length();
		el.elementNamespace = namespace;
	
		//  A prefix is written only when the element is not in the default namespace
		if (el.elementNamespace == el.defaultNamespace) {
			el.prefixLength=0;
		} else {
			String prefix = el.mapNamespace(el.elementNamespace, ns);
			el.prefixOffset = el.buf.length();
			el.buf.append(prefix);
			el.prefixLength = el.buf.length() - el.prefixOffset;
		}
	
		writeAttribute(th,ns,el);
	}
	
	final public void writeAttribute(net.solbero.core.xml.TransformLookup th,net.solbero.core.xml.NamespaceResolver ns,net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
		el.modified = true;
	
		net.solbero.core.xml.ElementInfo.AttributeInfo a;
		StringBuffer buf;
	
		// Resetting the count drops any earlier attributes, so with hasLimit false the element is
		// left with none.
		el.attributeCount = 0;
	
		if (hasLimit) {
			// An existing attribute slot is reused; a new one is created only when the slot is
			// still null.
			if (el.attributes[el.attributeCount] == null) {
				el.attributes[el.attributeCount] = el.newAttribute();
			}
			a = el.attributes[el.attributeCount];
			el.attributeCount++;
			a.kind = 0;
	
			buf = el.buf;
			// The value is appended before the name. With 10 characters in the buffer and limValue
			// "3", the value sits at 10 with length 1, and "lim" at 11 with length 3. A null
			// limValue gives an empty value.
			a.valueOffset = buf.length();
	
	        if (limValue != null) buf.append(limValue);
	
	        a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("lim");
			a.nameLength = buf.length() - a.nameOffset;
			// A prefix length of 0 and the unknown namespace make lim an unprefixed attribute.
			a.prefixLength = 0;
			a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
		}
	}
	
	
	@Override
	public final Object clone() {
		try {
			// super.clone copies every field, transform included. reader is cleared so the copy
			// holds no cursor until its own sendEvent.
			LimAttributeHandler that = (LimAttributeHandler)super.clone();
			that.reader = null;
			return that;
		} catch (CloneNotSupportedException x) {
			throw new Error("Can't happen???");
		}
	}
	
	
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
	}
	
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		this.reader = r;
	
		net.solbero.core.xml.ParseState l = r.levels[r.elementLevel];
		net.solbero.core.xml.ElementInfo el = l.element;
	
		net.solbero.core.xml.ElementEventListener h = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (h != null)  {
			((DrawingMainHandler)h).handle(l.elementId,el,this);
			// Only in the handler branch does the parse level record the handler as its namespace
			// handler. No text event is sent, since this element has no simple content.
			l.namespaceHandler = h;
		} else {
			r.eventHandler.startElement(el);
		}
	}
	
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		net.solbero.core.xml.ParseState l = r.levels[r.elementLevel];
	
		net.solbero.core.xml.ElementEventListener h = r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
		if (h != null)  {
			((DrawingMainHandler)h).enterLimAttributeHandler(l.elementId,l.element);
		} else {
			r.eventHandler.endElement(l.element);
		}
	}
	
	
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor r,int id,net.solbero.core.xml.StreamState s) throws java.io.IOException {
		net.solbero.core.xml.XmlCursor l = this.reader;
		boolean ok = false;
	
		this.reader = l;
	
		// The cursor saved by sendEvent is made active, so it must already be set; the result is
		// always false.
		this.reader.makeActive();
		return ok;
	
	}
	
	
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		// The end tag is read only deeper than level 2 when the parent is not empty, and the
		// result is always 0.
		if ( ! r.levels[r.elementLevel-1].element.elementEmpty && r.elementLevel > 2) {
			r.readElementEnd(false);
		}
	
		return 0;
	}
	
	


}
