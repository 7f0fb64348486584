/*
 * Handles an element whose only content is an enumerated value, kept as an integer index in
 * enumIndex. Text maps to an index through the transform's lookup, and an index maps back to text
 * through VmlOfficeTransform.names. In both directions, index 0 stands for no value. sendEvent
 * stores the cursor in context and passes the element to the office-namespace listener if one is
 * registered, or else to the cursor's generic handler. unbind later reuses that context, so it
 * depends on sendEvent having run first; both unbind (when pending is set) and write rebuild the
 * element's text from enumIndex.
 */
package net.solbero.transform.xsd.openxml.vml.office;

/**
 * The java source code for a enum content handler.
 *
 */
@SuppressWarnings("cast")
public final class EnumContentHandler implements net.solbero.core.xml.EnumerationMapper {
	/**
	 * Used only by mapEnumeration, and only for non-empty text; the no-argument constructor leaves
	 * it null.
	 */
	VmlOfficeTransform transform;

	public EnumContentHandler(VmlOfficeTransform transform) {
		this.transform = transform;
	}
	public EnumContentHandler() {
		this(null);
	}

	/**
	 * Zero means no value and produces empty content.
	 */
	public int enumIndex;

	public net.solbero.core.xml.XmlCursor context;

	/**
	 * unbind rewrites content only while this is true; readData and unbind both clear it.
	 */
	public boolean pending;

	@Override
	public void readData(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		pending = false;
		c.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Reported by isModified but never assigned here; writing marks the element's own modified
	 * flag instead.
	 */
	public boolean modified;

	@Override
	public void unbind() throws java.io.IOException {
		if (!pending) {
			return;
		}
		pending = false;
		net.solbero.core.xml.XmlCursor c = context;
		net.solbero.core.xml.ElementInfo appInfo = c.levels[c.elementLevel].element;
		c.protectBuffer(appInfo.buf);
		writeEnumContent(c, appInfo);
	}


	public void writeEnumContent(net.solbero.core.xml.TransformLookup t, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
		info.modified = true;
		StringBuffer buf = info.buf;
		// Content goes after whatever the buffer already holds. If the buffer holds 5 characters
		// and a 4-character name is appended, the content is recorded at offset 5 with length 4.
		// Index 0 gives length 0, so sendEvent emits no text event.
		info.simpleContentOffset = info.buf.length();
		unmapEnumeration(buf, enumIndex);
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
	}

	@Override
	public void write(net.solbero.core.xml.TransformLookup t, net.solbero.core.xml.NamespaceResolver c, net.solbero.core.xml.XmlNamespace vocab, String elementName, net.solbero.core.xml.ElementInfo info) throws java.io.IOException{
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();
		info.elementNamespace = vocab;
		// This is an identity comparison: no prefix is written only when the namespace object is
		// the element's default.
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, c);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeEnumContent(t, info);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int start, int length) throws net.solbero.core.TransformException {
		if (length == 0) {
			return 0;
		}
		return transform.lookupAttributeId(buf,start,length);
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int index) throws net.solbero.core.TransformException {
		if (index == 0) {
			return;
		}
		buf.append(VmlOfficeTransform.names[index]);
		return;
	}

	@Override
	public void sendEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		context = c;
		net.solbero.core.xml.ParseState level = c.levels[c.elementLevel];
		net.solbero.core.xml.ElementInfo element = level.element;
		net.solbero.core.xml.ElementEventListener el = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		if (el != null) {
			((OfficeEventHandler)el).startElement47(level.elementId,element,EnumContentHandler.this);
		} else {
			c.eventHandler.startElement(element);
			if (element.simpleContentLength > 0) {
				c.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = c.levels[c.elementLevel];
		net.solbero.core.xml.ElementEventListener el = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		if (el != null) {
			((OfficeEventHandler)el).endElement46(level.elementId,level.element);
		} else {
			c.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor c) {
	}

	@Override
	public int moveNextChild(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		// Takes no children. It consumes the end tag only when the entry at elementLevel - 1 is
		// not empty and elementLevel exceeds 2.
		if (!c.levels[c.elementLevel - 1].element.elementEmpty) {
			if (c.elementLevel > 2) {
				c.readElementEnd(false);
			}
		}
		return 0;
	}
	
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor c, int ref, net.solbero.core.xml.StreamState value) {
		return false;
	}
}
