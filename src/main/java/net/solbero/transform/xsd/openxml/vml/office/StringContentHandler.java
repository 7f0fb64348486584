/*
 * Handles an element whose simple content is an arbitrary string held in text. readData lets the
 * cursor read the content. unbind, when pending is set, appends text to the element at the cursor
 * stored in context, and write first lays out a fresh element name and optional prefix before
 * doing the same. sendEvent records that cursor and passes the element to the office-namespace
 * listener if present. Otherwise it goes to the generic handler, with a text event for non-empty
 * content.
 */
package net.solbero.transform.xsd.openxml.vml.office;

/**
 * The java source code for a String content handler.
 *
 */
@SuppressWarnings("cast")
public final class StringContentHandler implements net.solbero.core.xml.CursorState {
	/** State local variables **/
	VmlOfficeTransform transform;

	public StringContentHandler(VmlOfficeTransform transform) {
		this.transform = transform;
	}
	public StringContentHandler() {
		this(null);
	}

	/**
	 * unbind writes only while this is set; readData and unbind clear it.
	 */
	public boolean pending;

	/**
	 * Null writes empty content, the same as an empty string.
	 */
	public String text;

	public net.solbero.core.xml.XmlCursor context;

	/** State methods **/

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
	 * Never assigned in this class; writeContent sets the element's own modified flag instead.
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
		writeContent(c, appInfo);
	}

	public void writeContent(net.solbero.core.xml.TransformLookup t, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
		info.modified = true;
		StringBuffer buf = info.buf;
		// With 6 characters already in the buffer and text of 3, content is recorded at offset 6
		// with length 3. Null text gives length 0, so sendEvent sends no text event.
		info.simpleContentOffset = info.buf.length();
		if (text != null) {
			buf.append(text);
		}
		info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
	}

	@Override
	public void write(net.solbero.core.xml.TransformLookup t, net.solbero.core.xml.NamespaceResolver c, net.solbero.core.xml.XmlNamespace vocab, String elementName, net.solbero.core.xml.ElementInfo info) throws java.io.IOException{
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();
		info.elementNamespace = vocab;
		// Identity test on the namespace object; a match means the element is written without a
		// prefix.
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, c);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeContent(t, info);
	}

	@Override
	public void sendEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		context = c;
		net.solbero.core.xml.ParseState level = c.levels[c.elementLevel];
		net.solbero.core.xml.ElementInfo element = level.element;
		net.solbero.core.xml.ElementEventListener el = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		if (el != null) {
			((OfficeEventHandler)el).startElement44(level.elementId,element,StringContentHandler.this);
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
			((OfficeEventHandler)el).endElement47(level.elementId,level.element);
		} else {
			c.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor c) {
	}

	@Override
	public int moveNextChild(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		// No child elements are accepted. The end tag is consumed only when the entry at
		// elementLevel - 1 is not empty and elementLevel exceeds 2, and 0 is always returned.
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
