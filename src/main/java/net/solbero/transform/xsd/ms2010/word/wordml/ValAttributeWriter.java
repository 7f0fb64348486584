/*
 * Represents a wordml element whose only content is an optional val attribute that holds an
 * enumerated value. The value is kept as enumValue and is written only when hasValue is set, with
 * its text coming from the transform's latestOffset mapper. sendEvent binds the cursor and reports
 * the start to a registered wordml handler or to the generic handler. When dirty is set, unbind
 * uses that cursor to rebuild the attribute in the current element's buffer through
 * writeValAttribute, and write calls the same method after the element name and prefix. The
 * element has no children, so moveNextChild only skips to its end before sendEndEvent reports it.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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
 * val attribute writer.
 */
public final class ValAttributeWriter implements Cloneable, CursorState
{
    private boolean flag = false;


    public boolean dirty;  // true if value needs to be unbound
    /**
     * Enumeration number that the transform's latestOffset mapper turns into text when the
     * attribute is written.
     */
    public int enumValue;
    /**
     * When false, writeValAttribute leaves the element with no attributes at all.
     */
    public boolean hasValue;
    public boolean modified;
    public XmlCursor reader;

    final MS2010WordWordmlTransform m_transform;

    public ValAttributeWriter(MS2010WordWordmlTransform transform) {
        m_transform = transform;
    }

    public ValAttributeWriter() {
        this(null);
    }

	@Override
    public final void readData(XmlCursor reader) throws IOException
    {
        // Clears dirty without parsing the attribute, so the fields keep whatever was last
        // assigned to them.
        dirty = false;
        return;
    }

	@Override
    public boolean isModified() { return modified; }

	@Override
    public final void unbind() throws IOException
    {
        if (!dirty) return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        ElementInfo ___temp_elementInfo = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(elementInfo.buf);
        // The element's own ElementInfo serves as the namespace resolver for the attribute prefix.
        writeValAttribute(reader, ___temp_elementInfo, elementInfo);
    }

    // write the ElementInfo for an element
	@Override
    public final void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException
    {
        String prefix;
        elementInfo.reset();

        // get the element name
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        // This equals the buffer length only because the name is the first text appended after
        // reset; a 5-character name gives elementOffset 0 and elementLength 5.
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;

        // get the prefix
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            // With a 5-character name, a 2-character prefix gets prefixOffset 5 and prefixLength
            // 2.
            prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        writeValAttribute(reader, namespaceResolver, elementInfo);
    }

    // write the element's val attribute
    public final void writeValAttribute(TransformLookup reader, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws java.io.IOException
    {
        AttributeInfo attrInfo;

        elementInfo.modified = true;
        // fill in the content
        // attribute val
        elementInfo.attributeCount = 0;
        // attributeCount has just been reset to 0, so with hasValue false every earlier attribute
        // is dropped; with it true, only slot 0 is filled, and an existing AttributeInfo there is
        // reused.
        if (hasValue)
        {
            String prefix = null;;
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount++];
            attrInfo.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attrInfo.valueOffset = buf.length();
            // The value text comes from the mapper, and the offset and length bracket whatever it
            // appends; with 7 characters already in the buffer, a 3-character value gives
            // valueOffset 7 and valueLength 3, and val then sits at 10.
            m_transform.latestOffset.unmapEnumeration(buf, enumValue);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("val");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            // prefix is still null at this point, so it is always resolved through
            // namespaceResolver.
            if ((prefix == null)) prefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
            attrInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
            attrInfo.namespace = XmlNamespace.ms_2010_word_wordml;
        } // if
    } // writeValAttribute

    // override Object.clone to make sure we have no state
	@Override
    public final Object clone()
    {
        try
        {
            ValAttributeWriter cloned = (ValAttributeWriter)super.clone();
            // Object.clone copies enumValue, hasValue and the flags, but the cursor is dropped, so
            // the copy must go through sendEvent again before unbind or resolveRef.
            cloned.reader = null;
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }  // clone

	@Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    // send the start element event
	@Override
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        // Keeps the cursor for later unbind and resolveRef calls.
        this.reader = reader;
        ParseState level;
        ElementInfo elementInfo;
        level = reader.levels[reader.elementLevel];
        elementInfo = level.element;
        // send the event
        ElementEventListener evt = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // A registered wordml handler receives this writer and is recorded on the level; otherwise
        // the generic handler gets a plain start element.
        if (evt != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)evt;
            handler.startChild(level.elementId, elementInfo, this);
            level.namespaceHandler = handler;
        }
        else
        {
            reader.eventHandler.startElement(elementInfo);
        }
    }

	@Override
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState level;
        ElementInfo elementInfo;
        level = reader.levels[reader.elementLevel];
        elementInfo = level.element;
        ElementEventListener evt = reader.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (evt != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)evt;
            // Mirrors sendEvent, using the end callback for this writer.
            handler.endValAttributeWriter(level.elementId, level.element);
        }
        else
        {
            reader.eventHandler.endElement(elementInfo);
        }
    }

    // reactivate the cursor this writer is bound to
	@Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState endState) throws IOException
    {
        // Reactivates the cursor stored by sendEvent and ignores the reader argument; the result
        // is always false.
        XmlCursor bound = this.reader;
        boolean ret = false;
        this.reader = bound;
        this.reader.makeActive();
        return ret;
    }

    // skip to the end of the element; there are no children
	@Override
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        ElementInfo elementInfo = reader.levels[reader.elementLevel - 1].element;
        // Reads to the element end unless the ElementInfo one level up is empty or the cursor is
        // at level 2 or less; no child is ever returned.
        if (!elementInfo.elementEmpty && 2 < reader.elementLevel)
            reader.readElementEnd(false);
        return 0;
    }

}
