/*
 * Parses and rebuilds a presentation element that has no child elements and exactly one unprefixed
 * string attribute, val. sendEvent stores the cursor in xmlContext and reports the element to the
 * presentation-namespace listener or to the generic event handler. write lays the element name out
 * in the ElementInfo buffer, then writeValAttribute appends the attribute value and name after it.
 * moveNextChild never sets up a child and always returns 0.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ValAttributeHandler implements Cloneable, CursorState
{
    /**
     * Kept for the shared handler layout; nothing in this class reads it.
     */
    final MsooxPresentationTransform transform;

    public boolean needsUnbind, modified;

    private boolean unusedFlag;

    // Attributes
    // val: string
    public String value;

    // reference to the active context
    public XmlCursor xmlContext;

    public ValAttributeHandler(final MsooxPresentationTransform t)
    {
        this.unusedFlag = false;
        this.transform = t;
    }

    public ValAttributeHandler()
    {
        this.unusedFlag = false;
        this.transform = null;
    }

    @Override
	public final void readData(final XmlCursor cursor) throws IOException
    {
        // After this, unbind does nothing until needsUnbind is set again.
        this.needsUnbind = false;
    }

    @Override
	public boolean isModified()
    {
        return this.modified;
    }

    @Override
	public final void unbind() throws IOException
    {
        if (!this.needsUnbind)
        {
            return;
        }
        // Cleared first, so the rebuild runs at most once per set of the flag.
        this.needsUnbind = false;
        final XmlCursor cursor = xmlContext;

        final ElementInfo parent = cursor.levels[cursor.elementLevel].element;
        final ElementInfo src = cursor.levels[cursor.elementLevel].element;
        final ElementInfo dest = src;

        // The level's buffer is protected before the attribute is appended to it.
        cursor.protectBuffer(parent.buf);

        this.writeValAttribute(cursor, src, dest);

    }

    @Override
	public final void write(final TransformLookup table, final NamespaceResolver resolver, final XmlNamespace namespace, final String localName, final ElementInfo element) throws IOException
    {

        // Start element
        String namespacePrefix = null;

        // reset comes first so the name starts at offset 0.
        element.reset();
        element.elementOffset =  0;
        element.buf.append(localName);
        element.elementLength =  element.buf.length();
        element.elementNamespace =  namespace;
        // Only a namespace other than the element's default, compared by identity, gets a prefix
        // appended after the name.
        if (element.elementNamespace ==  element.defaultNamespace)
        {
            element.prefixLength =  0;
        }
        else
        {
            namespacePrefix =  element.mapNamespace(element.elementNamespace, resolver
                    );
            element.prefixOffset =  element.buf.length(); element.buf.append(namespacePrefix);
            element.prefixLength =  element.buf.length() - element.prefixOffset;

        }

        this.writeValAttribute(table, resolver, element);

    }

    public final void writeValAttribute(final TransformLookup table, final NamespaceResolver resolver, final ElementInfo element) throws IOException
    {

        element.modified =  true;
        AttributeInfo attr = null;
        // Always exactly one attribute: the count restarts at 0 and slot 0 is reused or allocated.
        element.attributeCount =  0;

        if (element.attributes[element.attributeCount] ==  null)
        {
            element.attributes[element.attributeCount] =  element.newAttribute();
        }
        attr =   element.attributes[element.attributeCount];
        element.attributeCount++;

        attr.kind =  0;

        // The value comes before the name; e.g. buffer length 8 and value "abc" give valueOffset
        // 8, valueLength 3, nameOffset 11 and nameLength 3.
        attr.valueOffset =  element.buf.length();
        if (this.value != null) {
            element.buf.append(this.value);
        }
        attr.valueLength =  element.buf.length() - attr.valueOffset;

        attr.nameOffset =  element.buf.length(); element.buf.append("val");
        attr.nameLength =  element.buf.length() - attr.nameOffset;

        attr.prefixLength =  0;
        attr.namespace =  XmlNamespace.unknownNamespace;

    }

    @Override
	public final Object clone()
    {
        try
        {
            final ValAttributeHandler copy = (ValAttributeHandler) super.clone();

            // The copy keeps the same value and transform but needs its own sendEvent before using
            // the cursor.
            copy.xmlContext =  null;
            return copy;
        }
        catch (final CloneNotSupportedException ex)
        {
            // Unreachable in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }

    }

    @Override
	public void setVariables(final XmlCursor cursor) throws IOException
    {
    }


    @Override
	public final void sendEvent(final XmlCursor pResolver) throws IOException
    {
        // Must run before unbind or resolveRef, which read xmlContext.
        this.xmlContext =  pResolver;
        final ParseState state =   this.xmlContext.levels[this.xmlContext.elementLevel];

        // A presentation-namespace listener receives a typed callback and is recorded on the
        // level; otherwise a generic start-element event is sent.
        ElementEventListener handler =   this.xmlContext.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).handleValAttributeHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else
        {
            this.xmlContext.eventHandler.startElement(state.element);
        }


    }

    @Override
	public final void sendEndEvent(final XmlCursor pResolver) throws IOException
    {
        // Sends the end event to the same kind of receiver that sendEvent chose.
        final ParseState state =   pResolver.levels[pResolver.elementLevel];

        ElementEventListener handler =   pResolver.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null)
        {
            ((PresentationHandler) handler).endValAttributeHandler(state.elementId, state.element);
        }
        else
        {
            pResolver.eventHandler.endElement(state.element);
        }


    }

    @Override
	public boolean resolveRef(final XmlCursor cursor, final int flags, final StreamState state) throws IOException
    {
        // Reactivates the stored cursor and always returns false.
        final XmlCursor context = this.xmlContext;
        boolean saveNeeded =   false;

        this.xmlContext =  context;
        this.xmlContext.makeActive();
        return saveNeeded;
    }


    @Override
	public final int moveNextChild(final XmlCursor cursor) throws IOException
    {
        // An empty parent has no content to skip.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }

        // Below level 3 the end is not read here; in every case no child is reported.
        if (2 < cursor.elementLevel)
        {
            cursor.readElementEnd(false);
        }
        return 0;
    }
}
