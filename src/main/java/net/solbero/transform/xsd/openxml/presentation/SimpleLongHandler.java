/*
 * Handles an element whose only content is simple text, and which is written out as the decimal
 * text of the long in value. readData has the cursor read that text. sendEvent reports the element
 * and its text either to a presentation-namespace listener or to the generic handler.
 * moveNextChild reads the element end instead of looking for children. For output, write rebuilds
 * the name and prefix and then writeValue appends value; unbind runs writeValue on the cursor's
 * current element when pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class SimpleLongHandler implements CursorState {

    MsooxPresentationTransform transform;
    public  XmlCursor          reader;
    /**
     * Output by writeValue as decimal text; nothing in this class fills it from the read content.
     */
    public  long               value;
    public  boolean            modified;
    public  boolean            pendingUnbind;

    public SimpleLongHandler(MsooxPresentationTransform transform) {
        super();
        this.transform = transform;
    }

    public SimpleLongHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException {
        // Clears the unbind flag, then lets the cursor read the element's text content.
        pendingUnbind = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // Runs only when requested; the flag is cleared before the rewrite, so a repeat call does
        // nothing.
        if (!pendingUnbind) return;
        pendingUnbind = false;
        final XmlCursor reader = this.reader;
        final ElementInfo myEl = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(myEl.buf);
        writeValue(reader, myEl);
    }

    public void writeValue(TransformLookup reader, ElementInfo myEl) throws IOException {
        myEl.modified = true;
        final StringBuffer wbuf = myEl.buf;
        // Appends after whatever the buffer already holds and records where. With 7 characters
        // present and value 1500, simpleContentOffset is 7 and simpleContentLength is 4; a value
        // of -3 gives length 2.
        myEl.simpleContentOffset = myEl.buf.length();
        wbuf.append(value);
        myEl.simpleContentLength = myEl.buf.length() - myEl.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup reader, NamespaceResolver nsResolver, XmlNamespace elementNamespace, String localName, ElementInfo myEl) throws IOException {
        myEl.reset();
        myEl.elementOffset = 0;
        myEl.buf.append(localName);
        myEl.elementLength = myEl.buf.length();
        // Reference comparison with the default namespace decides whether a prefix is appended
        // after the local name.
        if((myEl.elementNamespace = elementNamespace) ==
                myEl.defaultNamespace)
            myEl.prefixLength = 0;
        else {
            final String prefix = myEl.mapNamespace(myEl.elementNamespace, nsResolver);
            myEl.prefixOffset = myEl.buf.length();
            myEl.buf.append(prefix);
            myEl.prefixLength = myEl.buf.length() - myEl.prefixOffset;
        }
        writeValue(reader, myEl);
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementInfo myEl = parseState.element;
        final ElementEventListener eh = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eh != null) {
            ((PresentationHandler) eh).handleDiamondTransitionHandler(parseState.elementId,  myEl,  this);
        } else {
            reader.eventHandler.startElement(myEl);
            // Text is sent only when there is content, so an element with empty content produces a
            // start event with no text event.
            if (myEl.simpleContentLength > 0)
                reader.eventHandler.text(myEl.buf, myEl.simpleContentOffset, myEl.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
        final ParseState parseState = reader.levels[reader.elementLevel];
        final ElementEventListener eh = reader.getEventHandler(XmlNamespace.openxml_presentation);
        if (eh != null)
            ((PresentationHandler) eh).endDiamondTransitionHandler(parseState.elementId, parseState.element);
        else reader.eventHandler.endElement(parseState.element);
    }

    @Override
    public void setVariables(XmlCursor reader) {
    }

    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
        // Has no child elements. It reads the element end unless the enclosing element was empty
        // or the cursor is at level 2 or less, and it always returns 0.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int state, StreamState location) {
        return false;
    }
}
