/*
 * Binds a text-only value, with no attributes, to the element at an XmlCursor's current level.
 * sendEvent saves the cursor and hands the element to a registered dcterms handler via startChild,
 * or else to the cursor's generic eventHandler with a text event for non-empty content;
 * sendEndEvent closes it through endChild26 or endElement. write lays out the name and prefix in
 * the element buffer and writeContent appends the content after them. While pending is set, unbind
 * reapplies the content to the bound cursor's current element.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class PlainLiteralBinding implements CursorState {
    
		public String content;
    public XmlCursor state;
    public boolean pending;
    public boolean modified;
    
    /**
     * Only stored here; it is null when the no-argument constructor is used.
     */
    DctermsTransform transform;
    
    public PlainLiteralBinding(DctermsTransform t) {
        transform = t;
    }

    public PlainLiteralBinding() {
        this(null);
    }
    
    @Override
    public void readData(XmlCursor p) throws IOException { 
          // Clearing pending makes a later unbind skip, so the content read here is kept.
          pending = false;
          p.readSimpleContent();
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public void unbind() throws IOException {
    	if(!pending) return;
        // Cleared first so that repeated unbind calls write only once.
        pending = false;
        XmlCursor p = state;
        ElementInfo element = p.levels[p.elementLevel].element;
        // The cursor itself is passed as the TransformLookup argument.
        p.protectBuffer(element.buf);
        writeContent(p, element);
    }

    public void writeContent(TransformLookup tl, ElementInfo element) throws IOException {
        element.modified = true;

        StringBuffer buf = element.buf;
        // Content is appended after whatever the buffer already holds; with 4 characters present,
        // content "Text" gives offset 4 and length 4, and null content gives length 0.
        element.simpleContentOffset = buf.length();
        if (content != null) buf.append(content);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }
    
    @Override
    public void write(TransformLookup tl, NamespaceResolver r, XmlNamespace parentNs, String localName, ElementInfo element) throws IOException {
		    // The name is placed at offset 0; starting from an empty buffer, "date" gives
		    // elementLength 4.
		    element.reset();
        element.elementOffset = 0;
        StringBuffer elBuf = element.buf;
        elBuf.append(localName);
        element.elementLength = elBuf.length() - element.elementOffset;
        element.elementNamespace = parentNs;
        // Elements in the default namespace (compared by reference) get prefix length 0; otherwise
        // the mapped prefix is stored directly after the name.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, r);
            element.prefixOffset = elBuf.length();
            elBuf.append(prefix);
            element.prefixLength = elBuf.length() - element.prefixOffset;
        }
        writeContent(tl, element);
    }
    
    @Override
    public void sendEvent(XmlCursor p) throws IOException {
        // Saved so that unbind can later write through this cursor.
        state = p;
        ParseState elementState = p.levels[p.elementLevel];
        ElementInfo element = elementState.element;
        ElementEventListener namespaceHandler =
                p.getEventHandler(XmlNamespace.dcterms);
        // A registered dcterms handler must be a DctermsElementHandler or the cast throws
        // ClassCastException.
        if (namespaceHandler != null) {
            ((DctermsElementHandler) namespaceHandler).startChild(elementState.elementId, element, this);
        }
        else {
						p.eventHandler.startElement(element);
            if (element.simpleContentLength > 0)
								p.eventHandler.text(element.buf,
								element.simpleContentOffset,
								element.simpleContentLength);
        }
    }
    
    @Override
    public void sendEndEvent(XmlCursor p) throws IOException {
        ParseState elementState = p.levels[p.elementLevel];
        ElementEventListener namespaceHandler = p.getEventHandler(XmlNamespace.dcterms);
        if (namespaceHandler != null) {
            ((DctermsElementHandler) namespaceHandler).endChild26(elementState.elementId, elementState.element);
        } else {
            p.eventHandler.endElement(elementState.element);
        }
    }
    
    @Override
    public void setVariables(XmlCursor p) { }
    
    @Override
    public int moveNextChild(XmlCursor p) throws IOException {
        // Returns 0 in every case; the rest of the element is consumed only when the parent is
        // non-empty and the cursor is deeper than level 2.
        ParseState elementState = p.levels [p.elementLevel - 1];
        if (!elementState.element.elementEmpty && p.elementLevel > 2) {
            // Skip rest of content.
            p.readElementEnd(false);
        }
        return 0;
    }
    
    @Override
    public boolean resolveRef(XmlCursor p, int level, StreamState ss) {
        // Always returns false and leaves the cursor untouched.
        return false;
    }
}
