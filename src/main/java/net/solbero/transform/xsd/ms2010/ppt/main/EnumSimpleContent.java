/*
 * Holds one enumeration code as an element's text content and converts between keyword text and
 * integer codes using the transform's keyword table. During parsing, sendEvent records the cursor
 * and hands the element to the namespace's typed handler with this object attached, or else to the
 * cursor's generic handler as a start event followed by text. unbind writes the current value back
 * into the element at the cursor's level when unbindPending is set, while write builds a new
 * element from scratch. Each piece of text goes into the element's single shared buffer, located
 * by an offset and length pair.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContent implements EnumerationMapper {

    public EnumSimpleContent(MS2010PptMainTransform transform) {
        super();
        this.transform = transform;
    }

    public EnumSimpleContent() {
        this(null);
    }
    MS2010PptMainTransform transform;

    public void readData(XmlCursor reader) throws java.io.IOException {
        // The flag is cleared before reading, so freshly parsed content is not rewritten by a
        // later unbind until the flag is set again.
        unbindPending = false;
        reader.readSimpleContent();
    }
    public XmlCursor reader;
    public boolean unbindPending;
    public boolean modified;

    public int value;

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws java.io.IOException {
        // The element is regenerated once per pending change; a second call without the flag set
        // again does nothing.
        if (!unbindPending) {
            return;
        }

        unbindPending = false;

        // Depends on reader having been stored by sendEvent; the element at the cursor's current
        // level is the one whose content is regenerated.
        XmlCursor xsr = reader;
        ElementInfo eInfo = xsr.levels[xsr.elementLevel].element;

        // The element's buffer is protected on the cursor before writeSimpleContent appends the
        // regenerated keyword to it.
        xsr.protectBuffer(eInfo.buf);
        writeSimpleContent(xsr, eInfo);
    }

    public void write(TransformLookup entities,
            NamespaceResolver resolver, XmlNamespace namespace, String elementName,
            ElementInfo eInfo) throws java.io.IOException {
        // After reset the name is stored at offset 0, then any prefix, then the content. For
        // example, name "x" and prefix "p" give elementLength 1, prefixOffset 1 and prefixLength
        // 1, and content starts at offset 2.
        eInfo.reset();
        eInfo.elementOffset = 0;
        eInfo.buf.append(elementName);
        eInfo.elementLength = eInfo.buf.length();

        eInfo.elementNamespace = namespace;
        // This is a reference comparison. No prefix is written when the element's namespace is the
        // same object as the default namespace.
        if (eInfo.elementNamespace==eInfo.defaultNamespace) {
            eInfo.prefixLength = 0;
        }
        else {
            String prefix=eInfo.mapNamespace(eInfo.elementNamespace, resolver);
            eInfo.prefixOffset = eInfo.buf.length();
            eInfo.buf.append(prefix);
            eInfo.prefixLength = eInfo.buf.length() - eInfo.prefixOffset;
        }

        writeSimpleContent(entities,eInfo);
    }

    public void writeSimpleContent(TransformLookup entities, ElementInfo eInfo) throws java.io.IOException {
        eInfo.modified = true;

        StringBuffer buf = eInfo.buf;
        // Content starts where the buffer currently ends, and its length is the growth after
        // appending. A value of 0 therefore gives simpleContentLength 0.
        eInfo.simpleContentOffset = eInfo.buf.length();

        unmapEnumeration(buf, value);

        eInfo.simpleContentLength = eInfo.buf.length() - eInfo.simpleContentOffset;
    }

    /**
     * Maps a keyword to an enumeration value.
     */
    public int mapEnumeration(
            StringBuffer buf,
            int start,
            int end) throws net.solbero.core.TransformException {
        // An end of 0 counts as empty text and maps to 0, the same code that unmapEnumeration
        // writes as nothing. Any other span is looked up as a keyword by the transform.
        if (end==0) {
        return 0;
        } else {
        return transform.lookupKeywordId(buf,start,end);
        }
    }

    /**
     * Maps an enumeration value to a keyword.
     */
    public void unmapEnumeration(
            StringBuffer buf,
            int value) throws net.solbero.core.TransformException {
        // Zero means no value, so nothing is appended. Any other value is used directly as an
        // index into the shared keywords table and must be within its bounds.
        if (value==0) {
                return;
        }
            String keyword = MS2010PptMainTransform.keywords[value];
            buf.append(keyword);
    }

    public void sendEvent(XmlCursor reader)
            throws java.io.IOException {
        // Storing the cursor here is what lets a later unbind or write-back find this element
        // again.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo eInfo=state.element;
        // When a handler is registered for this namespace, it receives a typed callback with this
        // object so it can read or change value. Otherwise generic events are sent instead.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (handler!=null) {
            ((PptMainHandler)handler).startEnumSimpleContent(state.elementId,eInfo,this);
        } else {
            reader.eventHandler.startElement(eInfo);
            // The text event is sent only for non-empty content, so an element without a value
            // produces a start event alone.
            if (eInfo.simpleContentLength>0) {
            reader.eventHandler.text(eInfo.buf,eInfo.simpleContentOffset,eInfo.simpleContentLength);
            }
        }
    }

    public void sendEndEvent(XmlCursor reader)
            throws java.io.IOException {
        // The end event is routed the same way as the start event, through the typed handler when
        // one is registered for the namespace.
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (handler!=null) {
            ((PptMainHandler)handler).endEnumSimpleContent(state.elementId,state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor reader) {
    }

    public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
            throws java.io.IOException {
        // Looks at the element one level up. If it is not empty and the cursor is deeper than
        // level 2, the element end is read. The method returns 0 in every case and visits no child
        // elements.
        ElementInfo eInfo = reader.levels[reader.elementLevel-1].element;
        if (!eInfo.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
    /**
     * Returns false for every input; no reference is resolved.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int buf, net.solbero.core.xml.StreamState state) {
                return false;
        }

}
