/*
 * Handles an element whose content is one enumerated value, stored as the integer enumIndex and
 * written as text from MsooxWordProcessingTransform.keywordNames. When reading, readData asks the
 * cursor for the simple content and moveNextChild consumes the end tag without ever yielding a
 * child. When writing, write sets the name and prefix, then writeSimpleContent appends the keyword
 * for enumIndex and records where it sits in the buffer. Events go to a registered wordprocessing
 * handler if there is one, and otherwise to the cursor's startElement, text and endElement.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class SimpleContentWriter implements net.solbero.core.xml.EnumerationMapper {
    /**
     * Index into keywordNames; 0 stands for no value and writes no text.
     */
    public int enumIndex;
    public net.solbero.core.xml.XmlCursor currentReader;
    public boolean pendingContent;
    public boolean modified;

    public void readData(net.solbero.core.xml.XmlCursor in) throws IOException {
        pendingContent = false;
        in.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }
    public void unbind() throws IOException {
        // Only pending content is written; the flag is cleared first so a repeated call does
        // nothing.
        if (!pendingContent)
            return;
        pendingContent = false;
        net.solbero.core.xml.XmlCursor reader = currentReader;
        net.solbero.core.xml.ElementInfo ci = (reader.levels[reader.elementLevel]).element;
        reader.protectBuffer(ci.buf);
        writeSimpleContent(reader, ci);
    }

    public void writeSimpleContent(net.solbero.core.xml.TransformLookup refLookup, net.solbero.core.xml.ElementInfo ci) throws java.io.IOException {
        ci.modified = true;
        java.lang.StringBuffer buf1 = ci.buf;
        // The offset is taken before appending; with "tbl" and prefix "w" already there (length
        // 4), a 5-character keyword gives offset 4 and length 5.
        ci.simpleContentOffset = ci.buf.length();
        unmapEnumeration(buf1, enumIndex);
        ci.simpleContentLength = ci.buf.length() - ci.simpleContentOffset;
    }

    public void write(net.solbero.core.xml.TransformLookup refLookup, net.solbero.core.xml.NamespaceResolver namespaces, net.solbero.core.xml.XmlNamespace ns, java.lang.String name, net.solbero.core.xml.ElementInfo ci) throws java.io.IOException {
        ci.reset();
        ci.elementOffset = 0;
        ci.buf.append(name);
        ci.elementLength = ci.buf.length();
        ci.elementNamespace = ns;
        // The prefix is added only outside the default namespace, compared by reference.
        if (ci.elementNamespace == ci.defaultNamespace) {
            ci.prefixLength = 0;
        } else {
            java.lang.String ret = ci.mapNamespace(ci.elementNamespace, namespaces);
            ci.prefixOffset = ci.buf.length();
            ci.buf.append(ret);
            ci.prefixLength = ci.buf.length() - ci.prefixOffset;
        }
        writeSimpleContent(refLookup, ci);
    }

    public int mapEnumeration(java.lang.StringBuffer buf, int i, int len) throws TransformException {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration, which writes nothing
        // for 0.
        if (len == 0)
            return 0;
        return transform.lookupEnumeration(buf, i, len);
    }

    public void unmapEnumeration(java.lang.StringBuffer buf, int i) throws TransformException {
        if (i == 0) {
            return;
        }
        // Any other index is used directly as a keywordNames position.
        buf.append(MsooxWordProcessingTransform.keywordNames[i]);
    }

    public void sendEvent(net.solbero.core.xml.XmlCursor in) throws java.io.IOException {
        currentReader = in;
        net.solbero.core.xml.ElementInfo ci = (in.levels[in.elementLevel]).element;
        net.solbero.core.xml.ElementEventListener handler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(
                (in.levels[in.elementLevel]).elementId, ci, this);
        }
        else {
            in.eventHandler.startElement(ci);
            // With enumIndex 0 the content length is 0, so no text event is sent.
            if (ci.simpleContentLength > 0)
                in.eventHandler.text(ci.buf, ci.simpleContentOffset, ci.simpleContentLength);
        }
    }

    public void sendEndEvent(net.solbero.core.xml.XmlCursor in) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = in.levels[in.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterSimpleContentWriter(level.elementId, level.element);
        }
        else {
            in.eventHandler.endElement(level.element);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor in) {
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor in) throws java.io.IOException {
        // Returns 0 in every case; the end tag is consumed only when the element above is not
        // empty and the level is deeper than 2.
        if ((in.levels[in.elementLevel - 1].element).elementEmpty
             || in.elementLevel <= 2)
            return 0;
        /* consume the end element */
        in.readElementEnd(false);
        return 0;
    }

    /**
     * Never redirects and leaves the cursor untouched.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor in, int elementId, net.solbero.core.xml.StreamState ssref) {
        return false;
    }

    public SimpleContentWriter(final MsooxWordProcessingTransform refLookup) {
        transform = refLookup;
    }

    public SimpleContentWriter() {
        this(null);
    }

/**
 * Used by mapEnumeration for lookups; the no-argument constructor leaves it null.
 */
MsooxWordProcessingTransform transform;
}
