/*
 * Handles a custom UI element with text content only, held here as a long in value. readData has
 * the cursor read the text, and the start event reports the element either to a registered
 * ms_2009_customui listener or to the generic handler, which also receives the text. When written,
 * write rebuilds the name and prefix, and writeContent appends value as decimal text. unbind does
 * the same for a pending write through the cursor saved by sendEvent.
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

/***********************************************************************
 * The Simple Content handler
 ***********************************************************************/
public final class CustomUiSimpleContent implements CursorState {

    /***********************************************************************
     * Transform to which this class belongs
     ***********************************************************************/
    MS2009CustomUiTransform transform;

    /**
     * Written as decimal text by StringBuffer.append(long), so 42 becomes "42" and -7 becomes
     * "-7".
     */
    public long value;
    public XmlCursor reader;
    /**
     * When true, unbind appends the content through the cursor stored by sendEvent; readData and
     * unbind both clear it.
     */
    public boolean pendingWrite;
    public boolean modified;

    public CustomUiSimpleContent(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }
    
    public CustomUiSimpleContent() { this(null); }

    @Override
    public void readData(XmlCursor r) throws IOException {
        pendingWrite=false;
        // The text is read by the cursor into the element, not into value.
        r.readSimpleContent();
    }
    
    @Override
    public boolean isModified() {return modified;}
    
    @Override
    public void unbind() throws IOException {
        // Returns at once unless a write is pending, and the flag is cleared first, so repeated
        // calls do nothing.
        if (!pendingWrite) return;
        pendingWrite = false;
        XmlCursor r = reader;
        ElementInfo e = r.levels[r.elementLevel].element;
        r.protectBuffer(e.buf);
        writeContent(r,e);
    }
    
    /**
     * The text is appended after whatever the buffer holds. For example, with a buffer of length
     * 10 and value 250, the content sits at offset 10 with length 3.
     */
    public void writeContent(TransformLookup l, ElementInfo e) throws IOException {
          e.modified = true;
          StringBuffer buf = e.buf;
          e.simpleContentOffset = buf.length();
          buf.append(value);
          e.simpleContentLength = buf.length()-e.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, 
                      String prefix, ElementInfo e) throws IOException {
        // The element name (passed in as prefix) starts the buffer, with a namespace prefix
        // appended only outside the default namespace; the content follows it.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(prefix);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            prefix = e.mapNamespace(e.elementNamespace,res);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length()-e.prefixOffset;
        }
        writeContent(l,e);
    }

    @Override
    public void sendEvent(XmlCursor r) throws IOException {
        reader = r;
        ParseState q = r.levels[r.elementLevel];
        ElementInfo e = q.element;
        ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2009_customui);
        // A listener gets only the start call with this object; no separate text event is sent on
        // this path.
        if (eventHandler != null) {
          ((CustomUiHandler3)eventHandler).start(q.elementId,e,this);
        } else {
            r.eventHandler.startElement(e);
            // On the generic path, a text event is sent only for non-empty content, so an empty
            // element produces just its start and end events.
            if (e.simpleContentLength>0)
                r.eventHandler.text(e.buf,e.simpleContentOffset,e.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor r) throws IOException {
        ParseState q = r.levels[r.elementLevel];
        ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).endCustomUiSimpleContent(q.elementId,q.element);
        } else {
            r.eventHandler.endElement(q.element);
        }
    }

    @Override
    public void setVariables(XmlCursor r) {
    }

    @Override
    public int moveNextChild(XmlCursor r) throws IOException {
        // Nothing is read for an element already closed as empty; otherwise, below level 3, its
        // end tag is consumed. The result is always 0, since simple content has no child elements.
        if (!r.levels[r.elementLevel-1].element.elementEmpty) {
            if (r.elementLevel>2) {
                r.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState streamState) {
        //No refs to resolve
        return false;
    }

}
