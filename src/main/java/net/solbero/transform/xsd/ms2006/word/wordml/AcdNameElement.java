/*
 * Represents one wordml element whose whole content is a single acdName attribute, for a streaming
 * XML cursor. sendEvent stores the cursor and reports the element start. The start goes to the
 * wordml namespace listener when one is registered, or to the generic handler otherwise, and
 * sendEndEvent reports the end the same way. moveNextChild never yields a child and only skips to
 * the element's end. write builds a fresh element and unbind rewrites the cursor's current
 * element. Both go through writeAttributes, and unbind relies on the cursor that sendEvent saved.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class AcdNameElement implements Cloneable, CursorState
{
    final MS2006WordWordmlTransform transform;
    /**
     * unbind only rewrites attributes while this is true, and it clears the flag before doing so,
     * so repeated unbind calls do the work at most once.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Value of the acdName attribute; null is written as an empty value, not left out.
     */
    public String acdValue;
    /**
     * Set by sendEvent and read later by unbind and resolveRef, so those two need sendEvent to
     * have run first; clone clears it.
     */
    public XmlCursor reader;

    public AcdNameElement(MS2006WordWordmlTransform transform)
    {
        this.transform = transform;
    }
    public AcdNameElement()
    {
        transform = null;
    }

    public final void readData(XmlCursor reader) throws java.io.IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws java.io.IOException
    {
        if(!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo copyInfo = reader.levels[reader.elementLevel].element;
        ElementInfo tempInfo = reader.levels[reader.elementLevel].element;
        // The current element's buffer is protected before writeAttributes appends the new
        // attribute text onto the end of it.
        reader.protectBuffer(copyInfo.buf);
        writeAttributes(reader, tempInfo, copyInfo);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace rootNamespace, String rootName, ElementInfo tempInfo) throws java.io.IOException
    {
        // The element name is placed at offset 0 and its length is taken as the whole buffer
        // length, so the buffer is expected to be empty after reset; a seven-character rootName
        // gives elementLength 7.
        tempInfo.reset();
        tempInfo.elementOffset = 0;
        tempInfo.buf.append(rootName);
        tempInfo.elementLength = tempInfo.buf.length();
        tempInfo.elementNamespace = rootNamespace;
        // No prefix is recorded when the root namespace is the element's default. Otherwise the
        // mapped prefix is appended after the name, so a two-character prefix after a
        // seven-character name gets prefixOffset 7 and prefixLength 2.
        if (tempInfo.elementNamespace == tempInfo.defaultNamespace)
            tempInfo.prefixLength = 0;
        else {
            String prefix = tempInfo.mapNamespace(tempInfo.elementNamespace, resolver);
            tempInfo.prefixOffset = tempInfo.buf.length();
            tempInfo.buf.append(prefix);
            tempInfo.prefixLength = tempInfo.buf.length() - tempInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, tempInfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo copyInfo) throws java.io.IOException
    {
        copyInfo.modified = true;
        Object outputStream = null;

        // The count restarts at 0, so exactly one attribute results; slot 0 keeps its existing
        // object and a new one is made only when it is null.
        copyInfo.attributeCount = 0;
        if (copyInfo.attributes[copyInfo.attributeCount] == null)
            copyInfo.attributes[copyInfo.attributeCount] = copyInfo.newAttribute();
        ElementInfo.AttributeInfo aInfo = copyInfo.attributes[copyInfo.attributeCount];
        copyInfo.attributeCount++;
        aInfo.kind = 0;
        StringBuffer buf = copyInfo.buf;
        // The value text is appended before the name text, and each is recorded as an
        // offset/length pair into the shared buffer. With buf length 10 and acdValue "x1", this
        // gives valueOffset 10, valueLength 2, nameOffset 12 and nameLength 7.
        aInfo.valueOffset = buf.length();
        if(acdValue != null) buf.append(acdValue);
        aInfo.valueLength = buf.length() - aInfo.valueOffset;
        aInfo.nameOffset = buf.length();
        buf.append("acdName");
        aInfo.nameLength = buf.length() - aInfo.nameOffset;
        aInfo.prefixLength = 0;
        aInfo.namespace = XmlNamespace.unknownNamespace;
        return;
    }

    public final Object clone()
    {
        try
        {
            // The copy is field-for-field, but its reader is cleared, so the copy needs its own
            // sendEvent before unbind or resolveRef can use it.
            AcdNameElement cursor = (AcdNameElement) super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (java.lang.CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws java.io.IOException
    {

    }

    public final void sendEvent(XmlCursor reader) throws java.io.IOException
    {
        this.reader = reader;
        ParseState pState = reader.levels[reader.elementLevel];
        // A registered wordml listener receives this state object and is remembered on the level's
        // namespaceHandler; without one the generic startElement is used.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventHandler != null)
        {
            ((WordmlEventHandler) eventHandler).a(pState.elementId, pState.element, this);
            pState.namespaceHandler = eventHandler;
        }
        else
            reader.eventHandler.startElement(pState.element);
    }

    public final void sendEndEvent(XmlCursor reader) throws java.io.IOException
    {
        ParseState pState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventHandler != null)
            ((WordmlEventHandler) eventHandler).i(pState.elementId, pState.element);
        else
            reader.eventHandler.endElement(pState.element);
    }

    public boolean resolveRef(XmlCursor reader, int count, StreamState state) throws java.io.IOException
    {
        XmlCursor cursorRef = this.reader;
        this.reader = cursorRef;
        boolean result = false;
        // Reactivates the cursor saved by sendEvent; the result is always false.
        this.reader.makeActive();
        return result;
    }

    public final int moveNextChild(XmlCursor reader) throws java.io.IOException
    {
        // Looks at the parent level, one below the current one. Nothing is read when the parent is
        // empty or the depth is 2 or less; otherwise the cursor consumes up to the element's end.
        // Either way 0 is returned, so no child is ever reported.
        ParseState pState = reader.levels[reader.elementLevel - 1];
        if(pState.element.elementEmpty || reader.elementLevel <= 2)
            return 0;
        reader.readElementEnd(false);
        return 0;
    }
}
