/*
 * Represents a wordprocessing element with a required numeric id attribute and an optional
 * displacedByCustomXml enumeration, and writes them into an ElementInfo's shared character buffer
 * as offset/length slices. write resets the element, records its local name and, when its
 * namespace is not the element's default, a mapped prefix, then calls writeAttributes. unbind does
 * the same attribute rewrite later, against the cursor's current level, but only while pending is
 * set. sendEvent stores the cursor and sends the element start either to a registered
 * WordprocessingHandler or to the cursor's generic event handler, and sendEndEvent sends the end
 * the same way.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MarkupIdElement
    implements Cloneable, CursorState
{
    /**
     * Guards the one-time initialize call in finish; once it is set, later finish calls skip
     * initialize.
     */
    private boolean initialized = false;
    /**
     * A null id still produces the id attribute, but with a zero-length value slice.
     */
    public BigInteger id;
    public int displacedByCustomXml;
    /**
     * Only this flag decides whether displacedByCustomXml is written; the int field alone is
     * ignored.
     */
    public boolean hasDisplacedByCustomXml;
    /**
     * Null when built with the no-arg constructor, and writeAttributes then uses it only on the
     * displacedByCustomXml branch.
     */
    final MsooxWordProcessingTransform transform;
    public XmlCursor state;
    public MarkupIdElement(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public MarkupIdElement()
    {
        this.transform = null;
    }
    /**
     * While true, unbind rewrites the attributes and then clears it; readData clears it without
     * writing anything.
     */
    public boolean pending;
    @Override
    public final void readData(XmlCursor state)
        throws IOException
    {
        pending = false;
    }
    public final void finish(TransformLookup state)
        throws IOException
    {
        if (!initialized)
            initialize(state);
        // Clearing the flag means the next write leaves out displacedByCustomXml unless the flag
        // is set again.
        hasDisplacedByCustomXml = false;
    }
    private void initialize(TransformLookup state)
        throws IOException
    {
        initialized = true;
    }
    public boolean modified;
    @Override
    public boolean isModified()
    {
        return this.modified;
    }
    @Override
    public final void unbind()
        throws IOException
    {
        if (!pending)
            return;
        // The flag is cleared before writing, so a second unbind call returns at once.
        pending = false;
        {
            XmlCursor state = this.state;
            ElementInfo element = state.levels[state.elementLevel].element;
            ElementInfo classMappingElement = state.levels[state.elementLevel].element;
            state.protectBuffer(element.buf);
            writeAttributes(state, classMappingElement, element);
        }
    }
    @Override
    public final void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace parentNamespace,
        String localName, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        // Each slice's offset is the buffer length before its append, and its length is how much
        // the buffer grew, so text appended later does not move earlier slices.
        element.buf.append(localName);
        element.elementLength = element.buf.length() - element.elementOffset;
        element.elementNamespace = parentNamespace;
        // Compares by identity; on a match, prefixLength 0 means the name is written without a
        // prefix.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(state, resolver, element);
    }
    public final void writeAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        String prefix = null;
        // Restarting the count at 0 reuses the attribute array from the front; a slot is allocated
        // only the first time it is null and is kept for later calls.
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        ElementInfo.AttributeInfo attr0 = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr0.kind = 0;
        StringBuffer sbuf0 = element.buf;
        // The value, name and prefix are appended in that order; for example, with 10 characters
        // already buffered and id 42, the value is offset 10 length 2, the name "id" is offset 12
        // length 2, and the prefix starts at 14.
        attr0.valueOffset = sbuf0.length();
        if (id != null)
            sbuf0.append(id);
        attr0.valueLength = sbuf0.length() - attr0.valueOffset;
        attr0.nameOffset = sbuf0.length();
        sbuf0.append("id");
        attr0.nameLength = sbuf0.length() - attr0.nameOffset;
        // The prefix is looked up at most once per call and is reused by the second attribute.
        if (prefix == null)
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attr0.prefixOffset = sbuf0.length();
        sbuf0.append(prefix);
        attr0.prefixLength = sbuf0.length() - attr0.prefixOffset;
        attr0.namespace = XmlNamespace.openxml_wordprocessing;
        // attributeCount ends at 1 without this branch and at 2 with it.
        if (hasDisplacedByCustomXml)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr1 = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr1.kind = 0;
            StringBuffer sbuf1 = element.buf;
            attr1.valueOffset = sbuf1.length();
            // The mapper appends the text form of the enumeration code directly into the shared
            // buffer.
            transform.displacedEnumMapper.unmapEnumeration(sbuf1, displacedByCustomXml);
            attr1.valueLength = sbuf1.length() - attr1.valueOffset;
            attr1.nameOffset = sbuf1.length();
            sbuf1.append("displacedByCustomXml");
            attr1.nameLength = sbuf1.length() - attr1.nameOffset;
            if (prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr1.prefixOffset = sbuf1.length();
            sbuf1.append(prefix);
            attr1.prefixLength = sbuf1.length() - attr1.prefixOffset;
            attr1.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            MarkupIdElement copy = (MarkupIdElement)super.clone();
            // The copy shares every other field value but has no cursor, so it needs sendEvent
            // before unbind can use state.
            copy.state = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor state)
        throws IOException
    {
    }
    @Override
    public final void sendEvent(XmlCursor state)
        throws IOException
    {

        this.state = state;

        ParseState level = state.levels[state.elementLevel];
        ElementEventListener lhandler =
            state.getEventHandler(XmlNamespace.openxml_wordprocessing);

        // With no handler registered for the wordprocessing namespace, the generic startElement is
        // used; otherwise the handler receives the element id, the element and this object, and
        // the level keeps a reference to the handler.
        if (lhandler == null)
        {
            state.eventHandler.startElement(level.element);
        }
        else
        {
            WordprocessingHandler l = (WordprocessingHandler)lhandler;

            l.handle(level.elementId,
                level.element,
                this);
            level.namespaceHandler = lhandler;
            return;
        }
    }
    @Override
    public final void sendEndEvent(XmlCursor state)
        throws IOException
    {
        ParseState level = state.levels[state.elementLevel];
        ElementEventListener lhandler =
            state.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (lhandler == null)
        {
            state.eventHandler.endElement(level.element);
        }
        else
        {
            WordprocessingHandler l = (WordprocessingHandler)lhandler;

            l.afterMarkupIdElement(level.elementId,
                level.element);
            return;
        }
    }
    @Override
    public boolean resolveRef(XmlCursor state, int attrNo, StreamState ss)
        throws IOException
    {
        boolean outOfOrder = false;
        (this.state   = this.state).makeActive();

        return outOfOrder;
    }

    @Override
    public final int moveNextChild(XmlCursor state)
        throws IOException
    {
        // Looks at the parent level, one below the current one.
        ElementInfo element =
            state.levels[state.elementLevel - 1].element;
        // The element end is read only when the parent is not empty and the nesting is deeper than
        // two levels; the method returns 0 either way.
        if (!element.elementEmpty &&
            state.elementLevel > 2)
            state.readElementEnd(false);
        return 0;
    }
}
