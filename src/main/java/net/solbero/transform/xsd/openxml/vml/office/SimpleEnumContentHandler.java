/*
 * Handles an element whose only content is one enumeration value, held as the index enumIndex.
 * Text is turned into an index through the owning transform's lookup; an index is turned back into
 * text through VmlOfficeTransform.names, with index 0 standing for empty content in both
 * directions. write and unbind put the element name, its prefix and the content text into the
 * element's shared buffer, recording each as an offset and length. sendEvent stores the cursor
 * that unbind later uses, and sends start and text events either to the vml office handler or to
 * the generic one.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class SimpleEnumContentHandler implements EnumerationMapper {

    public boolean modified;
    public XmlCursor reader;
    public int enumIndex;
    /**
     * When true, unbind rewrites the content text from enumIndex; readData clears it.
     */
    public boolean pending;
    VmlOfficeTransform transform;

    public SimpleEnumContentHandler(VmlOfficeTransform t) {
        transform = t;
    }

    public SimpleEnumContentHandler() {
        this(null);
    }

    /**
     * Drops any pending rewrite, then lets the cursor read the element's simple content.
     */
    public void readData(XmlCursor reader) throws IOException {
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Works only after sendEvent has stored the reader. The cursor is passed as the
     * TransformLookup.
     */
    public void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor reader = this.reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo elementInfo = state.element;
        reader.protectBuffer(elementInfo.buf);
        writeContent(reader, elementInfo);
    }

    /**
     * The content is appended at the current end of the buffer. For example, with a buffer length
     * of 10 and a name of 5 characters, simpleContentOffset is 10 and simpleContentLength is 5.
     * With enumIndex 0, nothing is appended and the length is 0.
     */
    public void writeContent(TransformLookup lookup,
                             ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        unmapEnumeration(buf, enumIndex);
        elementInfo.simpleContentLength =
            elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    /**
     * Lays out the name first, then the prefix unless the namespace is the default one, then the
     * content, so every offset is measured from the buffer as it grows.
     */
    public void write(TransformLookup lookup,
                      NamespaceResolver resolver,
                      XmlNamespace namespace,
                      String name,
                      ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if (elementInfo.elementNamespace ==
            elementInfo.defaultNamespace) {
            // the default namespace needs no prefix
            elementInfo.prefixLength = 0;
        } else {
            String prefix =
                elementInfo.mapNamespace(elementInfo.elementNamespace,
                                        resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength =
                elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeContent(lookup, elementInfo);
    }

    /**
     * Empty text gives index 0 without asking the transform. Any other text goes to
     * lookupAttributeId, which needs a non-null transform.
     */
    public int mapEnumeration(StringBuffer buf,
                              int off,
                              int len)
        throws TransformException
    {
        if (len == 0) {
            return 0;

        }
        return transform.lookupAttributeId(buf, off, len);

    }

    /**
     * Index 0 appends nothing, matching mapEnumeration's empty case. Any other index is used
     * directly as a position in the names array.
     */
    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        if (value == 0) {
            return;

        }
        buf.append(VmlOfficeTransform.names[value]);
    }

    public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo elementInfo = state.element;
        ElementEventListener handler =
            reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).
                startElement41(state.elementId,
                         elementInfo,
                         this);
        } else {
            reader.eventHandler.startElement(state.element);
            // A text event is sent only when there is content, so an element with index 0 produces
            // just the start event on this path.
            if (elementInfo.simpleContentLength > 0) {
                reader.eventHandler.text(elementInfo.buf,
                                             elementInfo.simpleContentOffset,
                                             elementInfo.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler =
            reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).
                endElement41(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    public void setVariables(XmlCursor newReader) {
        // nothing to set for simple content
    }

    public int moveNextChild(XmlCursor reader) throws IOException {
        // skip past the end of this element level if necessary
        ElementInfo elementInfo = reader.levels[reader.elementLevel - 1].element;
        if (! elementInfo.elementEmpty
            && reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }

    public boolean resolveRef(XmlCursor reader, int fromObject,
                           StreamState target)
    {
        // simple content has no references to resolve
        return false;
    }
}
