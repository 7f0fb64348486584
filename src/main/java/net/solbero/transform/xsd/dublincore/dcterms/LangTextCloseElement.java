package net.solbero.transform.xsd.dublincore.dcterms;

import net.solbero.core.xml.XmlEventHandler;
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

/**
 * Handles an element with simple text content and an optional xml:lang attribute.
 */
public final class LangTextCloseElement implements Cloneable, CursorState {
    final DctermsTransform transform;

    public boolean pending;
    public boolean modified;
    /**
     * Set to false in both constructors and not read in this class.
     */
    private boolean ready;

    public String language;

    /**
     * The xml:lang attribute is written only when this is true, whatever language holds.
     */
    public boolean hasLanguage;

    /**
     * Simple content; null leaves the content empty.
     */
    public String text;

    public XmlCursor context;

    /**
     * Constructor <code>LangTextCloseElement</code> is a one-argument constructor that takes a
     * reference to a <code>DctermsTransform</code> object.
     *
     * @param transform the transform instance
     */
    public LangTextCloseElement(DctermsTransform transform) {
        this.ready = false;
        this.transform = transform;
    }

    public LangTextCloseElement() {
        this.ready = false;
        this.transform = null;
    }

    /**
     * Method <code>readData</code> is used to process incoming XML data.
     *
     * @param parser the class instance that provides tokenization services.
     * @exception java.io.IOException Thrown when errors occur reading from the underlying stream.
     */
    @Override
    public final void readData(XmlCursor parser) throws IOException {
        // Cleared before reading, so a pending value does not replace parsed content.
        pending = false;
        parser.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // A repeated unbind returns here, because pending was already cleared.
        if (!pending)
            return;

        pending = false;
        // Requires the cursor saved by sendEvent.
        XmlCursor parser = this.context;
        ElementInfo element = parser.levels[parser.elementLevel].element;
        ElementInfo attribute = parser.levels[parser.elementLevel].element;
        // Protect the buffer before appending content.
        parser.protectBuffer(element.buf);
        appendLangContent(parser, attribute, element);
    }

    /**
     * The <code>write</code> method stores the element in an <code>ElementInfo</code> instance.
     * It takes the following arguments:
     * <ul><li>A reference to the transform instance</li>
     * <li>A reference to a <code>NamespaceResolver</code></li>
     * <li>A reference to the namespace URI for the element</li>
     * <li>The name of the element as a <code>String</code></li>
     * <li>A reference to an <code>ElementInfo</code> instance that will store the information.</li>
     * </ul>
     *
     * @param ts  a reference to the transform instance.
     * @param nsr a reference to a class that implements <code>NamespaceResolver</code> and can
     *            perform prefix/URI mapping if necessary.
     * @param ns  the namespace URI for the element represented by this state machine instance.
     * @param elementName  the name of the element
     * @param ei  a reference to the <code>ElementInfo</code> instance used to store the element
     *            information.
     * @exception java.io.IOException is thrown by the <code>appendLangContent</code> method.
     */
    @Override
    public final void write(TransformLookup ts, NamespaceResolver nsr, XmlNamespace ns,
                            String elementName, ElementInfo ei) throws IOException {
        ei.reset();

        ei.elementOffset = 0;
        StringBuffer buf = ei.buf;
        buf.append(elementName);
        // The name's length is taken as the buffer length, which assumes reset emptied the buffer.
        ei.elementLength = buf.length();

        ei.elementNamespace = ns;
        // Identity comparison: the default namespace is written without a prefix.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsr);
            ei.prefixOffset = buf.length();
            buf.append(prefix);
            ei.prefixLength = buf.length() - ei.prefixOffset;
        }

        // Text and attributes are appended after the name and prefix.
        appendLangContent(ts, nsr, ei);
    }

    public final void appendLangContent(TransformLookup ts, NamespaceResolver nsr, ElementInfo ei) throws IOException {
        ei.modified = true;
        AttributeInfo ai = null;

        StringBuffer buf = ei.buf;
        // Offset recorded before the text. For example, buffer length 6 plus "abc" gives offset 6
        // and length 3.
        ei.simpleContentOffset = buf.length();
        if (text != null)
            buf.append(text);
        ei.simpleContentLength = buf.length() - ei.simpleContentOffset;
        // The count is reset, so earlier attributes are dropped and at most xml:lang is listed.
        ei.attributeCount = 0;

        if (hasLanguage) {
            // An attribute object already in slot 0 is reused instead of allocating a new one.
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount++];

            ai.kind = 0;
            buf = ei.buf;
            // Stored in the order value, name, prefix. For example, "de" at offset 3 has length 2,
            // then "lang" is at offset 5 with length 4.
            ai.valueOffset = buf.length();
            if (language != null)
                buf.append(language);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("lang");
            ai.nameLength = buf.length() - ai.nameOffset;
            // Always in the xml namespace, so a prefix is always resolved and stored.
            ai.namespace = XmlNamespace.xml;
            String prefix = ei.mapNamespace(ai.namespace, nsr);
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
        }
    }

    /**
     * Method <code>clone</code> clones the LangTextCloseElement instance and clears the
     * cursor reference of the copy.
     *
     * @see java.lang.Object#clone
     */
    @Override
    public final Object clone() {
        try {
            LangTextCloseElement val = (LangTextCloseElement) super.clone();
            // The clone starts without a cursor and needs sendEvent before a pending unbind.
            val.context = null;

            return val;
        } catch (CloneNotSupportedException ex) {
            // Not reachable in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor parser) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor parser) throws IOException {
        // Saved for use by unbind and resolveRef.
        this.context = parser;
        ParseState level = parser.levels[parser.elementLevel];
        ElementInfo element = level.element;

        ElementEventListener child;
        XmlEventHandler parent;
        child = parser.getEventHandler(XmlNamespace.dcterms);

        // The dcterms handler is also recorded as the level's namespace handler. Otherwise the
        // generic listener gets the start event and any non-empty text.
        if (child != null) {
            ((DctermsElementHandler) child).startChild(level.elementId, element, this);
            level.namespaceHandler = child;
        } else {
            parent = parser.eventHandler;
            parent.startElement(element);
            if (element.simpleContentLength > 0)
                parent.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor parser) throws IOException {
        ElementEventListener child;
        XmlEventHandler parent;
        ParseState level = parser.levels[parser.elementLevel];

        child = parser.getEventHandler(XmlNamespace.dcterms);
        // The end event goes to endChild6, or to endElement on the generic listener.
        if (child != null) {
            ((DctermsElementHandler) child).endChild6(level.elementId, level.element);
        } else {
            parent = parser.eventHandler;
            parent.endElement(level.element);
        }
    }

    // Reactivates the cursor stored by sendEvent, not the one passed in.
    @Override
    public boolean resolveRef(XmlCursor parser, int ref, StreamState streamState) throws IOException {
        XmlCursor context = this.context;
        this.context = context;
        this.context.makeActive();
        // Always returns false.
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor parser) throws IOException {
        // Consumes the parent's end tag only for a non-empty parent deeper than level 2. The
        // method always returns 0.
        ParseState level = parser.levels[parser.elementLevel - 1];

        if (!level.element.elementEmpty && parser.elementLevel > 2)
            parser.readElementEnd(false);

        return 0;
    }
}
