/*
 * Represents a wordprocessing element with two optional attributes, an enumerated type and a
 * string val, and writes them into an ElementInfo's character buffer as offset/length slices.
 * write rebuilds the element name and prefix and then calls writeAttributes, while unbind repeats
 * the attribute rewrite for the cursor's current level only when pending is set. sendEvent and
 * sendEndEvent send the start and end of the element to a WordprocessingHandler if one is
 * registered for the namespace, and to the cursor's generic handler otherwise. The enumeration
 * text comes from the mapper held by the transform passed to the constructor.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TypeValElement
    implements Cloneable, CursorState
{
    /**
     * Set to false and never read in this class.
     */
    private boolean ready = false;
    public int type;
    /**
     * The has-flags decide which attributes are written: with both false, writeAttributes leaves
     * attributeCount at 0.
     */
    public boolean hasType;
    public String val;
    public boolean hasVal;
    /**
     * Null after the no-arg constructor, in which case writing with hasType set would dereference
     * null.
     */
    final MsooxWordProcessingTransform transform;
    public XmlCursor state;
    public TypeValElement(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public TypeValElement()
    {
        this.transform = null;
    }
    /**
     * Cleared by readData without writing and by unbind after writing, so each pending state gives
     * at most one rewrite.
     */
    public boolean pending;
    @Override
    public final void readData(XmlCursor state)
        throws IOException
    {
        pending = false;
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
        pending = false;
        {
            XmlCursor state = this.state;
            ElementInfo element = state.levels[state.elementLevel].element;
            ElementInfo classMappingElement = state.levels[state.elementLevel].element;
            // The element buffer is handed to protectBuffer before writeAttributes appends to it.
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
        element.buf.append(localName);
        // The name occupies offset 0 and its length is measured as buffer growth, so a 4-character
        // local name gives elementLength 4 once reset has emptied the buffer.
        element.elementLength = element.buf.length() - element.elementOffset;
        element.elementNamespace = parentNamespace;
        // When the element is in its default namespace, a zero prefixLength writes an unprefixed
        // name and no prefix text is appended.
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
        // Attribute slots are reused from index 0 and allocated only where the array still holds
        // null.
        element.attributeCount = 0;
        if (hasType)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr0 = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr0.kind = 0;
            StringBuffer sbuf0 = element.buf;
            attr0.valueOffset = sbuf0.length();
            // The mapper turns the int code into its text and appends it as the value slice.
            transform.typeEnumMapper.unmapEnumeration(sbuf0, type);
            attr0.valueLength = sbuf0.length() - attr0.valueOffset;
            attr0.nameOffset = sbuf0.length();
            sbuf0.append("type");
            attr0.nameLength = sbuf0.length() - attr0.nameOffset;
            // The prefix is resolved once, on the first attribute written, and shared by the
            // second.
            if (prefix == null)
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attr0.prefixOffset = sbuf0.length();
            sbuf0.append(prefix);
            attr0.prefixLength = sbuf0.length() - attr0.prefixOffset;
            attr0.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // A set hasVal with a null val writes val with an empty value: valueLength is 0 and the
        // name starts where the value started.
        if (hasVal)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr1 = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr1.kind = 0;
            StringBuffer sbuf1 = element.buf;
            attr1.valueOffset = sbuf1.length();
            if (val != null)
                sbuf1.append(val);
            // For example, with 20 characters buffered and val "abc", the value is offset 20
            // length 3, the name "val" is offset 23 length 3, and the prefix starts at 26.
            attr1.valueLength = sbuf1.length() - attr1.valueOffset;
            attr1.nameOffset = sbuf1.length();
            sbuf1.append("val");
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
            TypeValElement copy = (TypeValElement)super.clone();
            // The clone gives up the cursor reference, so it must be re-bound through sendEvent
            // before unbind reads state.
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

        // A null handler falls back to the cursor's generic startElement; a registered handler is
        // called with the element id and this object and is recorded on the level.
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

        // Mirrors sendEvent, calling afterTypeValElement on a registered handler and endElement on
        // the generic one.
        if (lhandler == null)
        {
            state.eventHandler.endElement(level.element);
        }
        else
        {
            WordprocessingHandler l = (WordprocessingHandler)lhandler;

            l.afterTypeValElement(level.elementId,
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
        ElementInfo element =
            state.levels[state.elementLevel - 1].element;
        // The element end is read only when the parent level's element is non-empty and the
        // current level is above 2; the result is 0 in every case.
        if (!element.elementEmpty &&
            state.elementLevel > 2)
            state.readElementEnd(false);
        return 0;
    }
}
