/*
 * Handles an element whose only content is text. readData reads the simple content, write builds a
 * name and appends the text field as content, and unbind rewrites the current element's content
 * from text when pending is set. Events go to the namespace listener if one is registered,
 * otherwise to the generic handler, which also receives the text.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class CustomUiTextHandler implements CursorState
{
    /**
     * unbind does nothing unless this is true, and readData and unbind both clear it.
     */
    public boolean pending;
    public XmlCursor stream;
    /**
     * Value that appendText writes as content; null writes none.
     */
    public String text;
	MS2009CustomUiTransform transform;
    public boolean modified;
	
	public CustomUiTextHandler(MS2009CustomUiTransform parent) {
		transform = parent;
	}

	public CustomUiTextHandler() {
		this(null);
	}
	
    
    @Override
    public void readData(XmlCursor cursor) throws IOException {
        pending = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified() { return modified; }
    
    @Override
    public void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo einfo = stream.levels[stream.elementLevel].element;
		// The buffer is protected before appendText adds to it.
		stream.protectBuffer(einfo.buf);
        appendText(stream, einfo);
    }

	/**
	 * Records where the text starts in ei.buf and how long it is. With a buffer of length 7 and
	 * text "ab", simpleContentOffset is 7 and simpleContentLength is 2; null text gives length 0.
	 */
	public void appendText(TransformLookup tl, ElementInfo ei) throws IOException {
		ei.modified = true;
        StringBuffer sb = ei.buf;
		ei.simpleContentOffset = ei.buf.length();
		if (text != null)
	        sb.append(text);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	@Override
	public void write (TransformLookup tl, NamespaceResolver resolver, XmlNamespace ns, String baseName, ElementInfo ei) throws IOException {
		ei.reset();
		
		// Map the local name
		ei.elementOffset = 0;
		ei.buf.append(baseName);
		ei.elementLength = ei.buf.length();
		
		// Map the namespace
        ei.elementNamespace = ns;
        // Namespaces are compared by reference. The default namespace gets no prefix, and any
        // other prefix follows the local name.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
		
		// Append the value as the content
		appendText(tl, ei);
	}

	@Override
	public void sendEvent(XmlCursor stream) throws IOException {
        this.stream = stream;
		ParseState level = stream.levels[stream.elementLevel];
		ElementInfo ei = level.element;
		ElementEventListener nh = stream.getEventHandler(XmlNamespace.ms_2009_customui);
		// With a listener, the element info goes out with this handler. The text is sent
		// separately only on the generic path, and only when it is non-empty.
		if (nh != null)
			((CustomUiHandler3)nh).start(level.elementId, ei, this);
		else {
			stream.eventHandler.startElement(ei);
			if (ei.simpleContentLength > 0)
				stream.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState level = stream.levels[stream.elementLevel];
		ElementEventListener nh = stream.getEventHandler(XmlNamespace.ms_2009_customui);
		if (nh != null)
			((CustomUiHandler3)nh).endCustomUiTextHandler(level.elementId, level.element);
		else
			stream.eventHandler.endElement(level.element);
	}

	@Override
	public void setVariables(XmlCursor stream) {}
	
    /**
     * There are no references to resolve, so this always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor s, int index, StreamState st) { return false; }

    /**
     * The element has no child elements, so this always returns 0. It consumes the end tag only
     * when the previous level's element is not empty and elementLevel is above 2.
     */
    @Override
    public int moveNextChild(XmlCursor stream) throws IOException {
		if (!stream.levels[stream.elementLevel-1].element.elementEmpty && stream.elementLevel > 2)
			stream.readElementEnd(false);
		return 0;
    }
}
