/*
 * Holds an enumeration-valued simple-content element of the ms_2009 customui namespace as an int,
 * where 0 stands for empty text. mapEnumeration turns text into that int through the transform's
 * keyword lookup, and unmapEnumeration turns it back through the keywords table. write rebuilds
 * the name and prefix and then writeEnumValue appends the keyword, while unbind repeats the value
 * step only when pending is set. sendEvent stores the cursor that unbind later uses, so it has to
 * run first.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * This class handles elements having enumeration as the generating type.
 */
public final class EnumContentHandler implements EnumerationMapper {

    /**
     * The integer value of the enumeration.
     */
    public int enumValue;
    /**
     * Set by code outside this class; unbind writes the value only while it is true.
     */
    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    MS2009CustomUiTransform transform;

    public EnumContentHandler(MS2009CustomUiTransform transform) {
        super();
        this.transform = transform;
    }

    public EnumContentHandler() {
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
        // Cleared first so a repeated unbind call returns early instead of appending the value
        // twice.
        pending = false;

        XmlCursor context = this.context;

        ElementInfo el = context.levels[context.elementLevel].element;


        context.protectBuffer(el.buf); // avoid reusing the buffer
        writeEnumValue(context, el);
    }

    /**
     * Appends the keyword after whatever the buffer already holds and records where it sits: with
     * 7 characters of name and prefix and a 4-character keyword, simpleContentOffset is 7 and
     * simpleContentLength is 4.
     */
    public void writeEnumValue(final TransformLookup transform, ElementInfo el) throws IOException {
        el.modified = true;
        StringBuffer buf = el.buf;
        el.simpleContentOffset = el.buf.length();
        unmapEnumeration(buf, enumValue);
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
        // Identity comparison: a namespace equal to the default one gets no prefix, otherwise the
        // resolved prefix follows the local name in the buffer.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            String resolvedPrefix = el.mapNamespace(el.elementNamespace, elementResolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(resolvedPrefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }

        writeEnumValue(transform, el);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        // Empty text maps to 0 without a keyword lookup, which matches unmapEnumeration writing
        // nothing for 0.
        return (length == 0) ? 0 : transform.lookupKeyword(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumValue) throws TransformException {
        // A value of 0 appends nothing, so the element gets empty simple content with length 0.
        if (enumValue != 0) {
            buf.append(MS2009CustomUiTransform.keywords[enumValue]);
        }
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
            ((CustomUiHandler3) eventHandler).endEnumContentHandler(level.elementId, level.element);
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
