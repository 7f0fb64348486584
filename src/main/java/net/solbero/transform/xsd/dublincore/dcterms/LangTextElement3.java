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
public final class LangTextElement3 implements Cloneable, CursorState {
    final DctermsTransform transform;

    public boolean pending;
    public boolean modified;
    /**
     * Set to false in both constructors and not read in this class.
     */
    private boolean ready;

    public String language;

    /**
     * Controls whether the xml:lang attribute is written at all. Without it, language is ignored.
     */
    public boolean hasLanguage;

    /**
     * Simple content; null gives empty content.
     */
    public String text;

    public XmlCursor context;

    /**
     * Constructor <code>LangTextElement3</code> is a one-argument constructor that takes a
     * reference to a <code>DctermsTransform</code> object.
     *
     * @param transform the transform instance
     */
    public LangTextElement3(DctermsTransform transform) {
        this.ready = false;
        this.transform = transform;
    }

    public LangTextElement3() {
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
        // Cleared before reading, so parsed content is not overwritten by a pending value.
        pending = false;
        parser.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Returns immediately when nothing is pending; pending is cleared before appending, so a
        // second call does nothing.
        if (!pending)
            return;

        pending = false;
        // Relies on the cursor stored by sendEvent.
        XmlCursor parser = this.context;
        ElementInfo element = parser.levels[parser.elementLevel].element;
        ElementInfo attribute = parser.levels[parser.elementLevel].element;
        // The buffer is protected before content is appended to it.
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
        // elementLength is the full buffer length, which assumes reset leaves the buffer empty.
        ei.elementLength = buf.length();

        ei.elementNamespace = ns;
        // Compared by identity: the default namespace gets no prefix.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsr);
            ei.prefixOffset = buf.length();
            buf.append(prefix);
            ei.prefixLength = buf.length() - ei.prefixOffset;
        }

        // Content and attributes are appended after the name and prefix.
        appendLangContent(ts, nsr, ei);
    }

    public final void appendLangContent(TransformLookup ts, NamespaceResolver nsr, ElementInfo ei) throws IOException {
        ei.modified = true;
        AttributeInfo ai = null;

        StringBuffer buf = ei.buf;
        // Offset taken before appending the text. For example, length 7 plus "Hi" gives offset 7
        // and length 2.
        ei.simpleContentOffset = buf.length();
        if (text != null)
            buf.append(text);
        ei.simpleContentLength = buf.length() - ei.simpleContentOffset;
        // The attribute count restarts at 0, so at most the single xml:lang attribute remains
        // listed.
        ei.attributeCount = 0;

        if (hasLanguage) {
            // An existing attribute slot is reused; a new one is created only when the slot is
            // empty.
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount++];

            ai.kind = 0;
            buf = ei.buf;
            // The value goes first, then the name, then the prefix. For example, "en" at offset 9
            // has length 2, "lang" is at offset 11 with length 4, and the prefix starts at 15.
            ai.valueOffset = buf.length();
            if (language != null)
                buf.append(language);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("lang");
            ai.nameLength = buf.length() - ai.nameOffset;
            // The attribute always belongs to the xml namespace, so a prefix is always mapped and
            // appended.
            ai.namespace = XmlNamespace.xml;
            String prefix = ei.mapNamespace(ai.namespace, nsr);
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
        }
    }

    /**
     * Method <code>clone</code> clones the LangTextElement3 instance and clears the
     * cursor reference of the copy.
     *
     * @see java.lang.Object#clone
     */
    @Override
    public final Object clone() {
        try {
            LangTextElement3 val = (LangTextElement3) super.clone();
            // The copy starts without a cursor, so it must receive sendEvent before a pending
            // unbind.
            val.context = null;

            return val;
        } catch (CloneNotSupportedException ex) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor parser) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor parser) throws IOException {
        // Stored for use by unbind and resolveRef.
        this.context = parser;
        ParseState level = parser.levels[parser.elementLevel];
        ElementInfo element = level.element;

        ElementEventListener child;
        XmlEventHandler parent;
        child = parser.getEventHandler(XmlNamespace.dcterms);

        // The dcterms handler is also recorded on the level as its namespace handler. Without a
        // handler, the generic listener gets the start event and any non-empty text.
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
        // The end event goes to endChild12, or to endElement when no dcterms handler is
        // registered.
        if (child != null) {
            ((DctermsElementHandler) child).endChild12(level.elementId, level.element);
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
        // Always reports that no reference was resolved.
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor parser) throws IOException {
        // Reads the parent's end tag only if the parent is not empty and the depth is above 2. The
        // method always returns 0.
        ParseState level = parser.levels[parser.elementLevel - 1];

        if (!level.element.elementEmpty && parser.elementLevel > 2)
            parser.readElementEnd(false);

        return 0;
    }
}
