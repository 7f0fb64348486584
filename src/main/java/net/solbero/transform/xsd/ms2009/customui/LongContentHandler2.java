/*
 * Holds a simple-content element of the ms_2009 customui namespace whose text is a long number.
 * readData reads the text through the cursor, and writeValue writes value back as decimal digits
 * after the name and prefix built by write. sendEvent stores the cursor and reports the element
 * either to a registered namespace handler, which receives this object, or to the generic handler
 * as a start event plus text. unbind uses the stored cursor and rewrites the value only when
 * pending is set.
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

/**
 * This class handles a long content value, that is, a simple content element
 * with a long value.
 */
public final class LongContentHandler2 implements CursorState {

    /**
     * The long value of the element's simple content.
     */
    public long value;
    /**
     * Set by code outside this class; unbind rewrites the value only while it is true, and
     * readData clears it.
     */
    public boolean pending;
    public boolean modified;

    public XmlCursor context;

    MS2009CustomUiTransform transform;

    public LongContentHandler2(MS2009CustomUiTransform transform) {
        super();
        this.transform = transform;
    }

    public LongContentHandler2() {
        this(null);
    }

    @Override
    public void readData(final XmlCursor context) throws IOException {
        this.pending = false;
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        if (!pending) {
            return;
        }
        // Cleared before writing so a second unbind call returns early.
        pending = false;

        XmlCursor context = this.context;

        ElementInfo el = context.levels[context.elementLevel].element;


        // The element's buffer is protected before the value is appended to it.
        context.protectBuffer(el.buf); // avoid reusing the buffer
        writeValue(context, el);
    }

    /**
     * StringBuffer.append(long) writes the decimal form, so value -42 adds "-42" and gives a
     * simpleContentLength of 3 starting at the buffer's previous length.
     */
    public void writeValue(final TransformLookup transform, ElementInfo el) throws IOException {
        el.modified = true;
        StringBuffer buf = el.buf;
        el.simpleContentOffset = el.buf.length();
        buf.append(value);
        el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
    }

    @Override
    public void write(final TransformLookup transform, NamespaceResolver elementResolver, XmlNamespace ns, final String localName,
            ElementInfo el) throws IOException {

        // Get rid of whatever else was in this element
        el.reset();

        el.elementOffset = 0;
        el.buf.append(localName);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;
        // Namespaces are compared by identity; only a non-default namespace gets a resolved prefix
        // appended after the local name.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            String resolvedPrefix = el.mapNamespace(el.elementNamespace, elementResolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(resolvedPrefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }

        // The number is appended after the name and any prefix, so all three share the one buffer
        // at different offsets.
        writeValue(transform, el);
    }

    @Override
    public void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        // Default behavior
        ParseState level = context.levels[context.elementLevel];
        ElementInfo el = level.element; // Previously set up

        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);

        if (eventHandler != null) {
            ((CustomUiHandler3) eventHandler).start(level.elementId, el, this);
        } else {
            context.eventHandler.startElement(el);

            // If we have simple content, write it out
            if (el.simpleContentLength > 0) {
                context.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventHandler != null) {
            ((CustomUiHandler3) eventHandler).endLongContentHandler2(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }


    }

    @Override
    public void setVariables(XmlCursor context) {
    }

    @Override
    public int moveNextChild(XmlCursor context) throws IOException {


        // If parent element was empty there is nothing further to do
        if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2) {
            // skip the end element also
            context.readElementEnd(false);
        }

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int label, StreamState current) {
        return false;
    }
}
