/*
 * Represents a diagram element that carries one boolean attribute named val and no text content.
 * sendEvent stores the cursor and then either passes the element and this object to the diagram
 * namespace handler, recording that handler on the parse state, or emits a plain start event.
 * sendEndEvent closes the element in the same two ways. write rebuilds the element name and prefix
 * in an ElementInfo buffer, after which writeValueAttribute adds the attribute from hasAttribute
 * and attributeValue; unbind performs that rewrite on the current element when contentPending is
 * set. unbind and resolveRef both need a cursor stored by sendEvent, and a clone starts without
 * one.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
    class ValueAttributeContent
    implements Cloneable, CursorState
{
    public                              ValueAttributeContent()
                                            { this.transform = null; }

    public                              ValueAttributeContent(final DrawingDiagramTransform transform)
                                            { this.transform = transform; }

    @Override
    public boolean                      isModified()
                                            { return this.modified; }

    @Override
    public final Object                 clone()
    {
        try {
            final ValueAttributeContent clone = (ValueAttributeContent)super.clone();
            // super.clone copies every field, so the cursor is cleared to keep the copy from
            // acting on the original's cursor until its own sendEvent runs.
            clone.reader = null;
            return clone;
        } catch (final CloneNotSupportedException e) {
            // This is unreachable because the class implements Cloneable.
            throw new Error ("Can't happen???");
        }
    }

    @Override
    public final int                    moveNextChild(final XmlCursor reader)
                                            throws IOException
    {
        // An element end is consumed only when the levels entry at elementLevel - 1 was not empty
        // and the level exceeds 2; 0 is returned in every case.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty == false
            && (reader.elementLevel > 2)) {
            reader.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public final void                   readData(final XmlCursor reader)
                                            throws IOException
    {
        // Unlike the enum mappers, this reads no simple content; it only clears the flag that
        // gates unbind.
        this.contentPending = false;
    }

    @Override
    public boolean                      resolveRef(final XmlCursor reader,
                                                 final int ref,
                                                 final StreamState last_guard)
                                            throws IOException
    {
        // re-activates the cursor bound in sendEvent, not the one passed in
        XmlCursor reader2 = this.reader;
        // result is never changed, so false is returned every time, after the stored cursor is
        // made active. That needs sendEvent to have stored a cursor, since clone leaves it null.
        boolean result = false;
        this.reader = reader2;
        {
            this.reader.makeActive();
        }
        return result;
    }

    @Override
    public final void                   sendEndEvent(final XmlCursor reader)
                                            throws IOException
    {
        final ParseState ps = reader.levels[reader.elementLevel];
        final ElementEventListener elementHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        
        if (elementHandler != null) {
            ((DiagramElementHandler2)elementHandler).visitValueAttributeContent(ps.elementId, ps.element);
        } else {
            reader.eventHandler.endElement(ps.element);
        }
        
    }

    @Override
    public final void                   sendEvent(final XmlCursor reader)
                                            throws IOException
    {
        // Stored for unbind and resolveRef, which do not use a cursor argument.
        this.reader = reader;
        final ParseState ps = reader.levels[reader.elementLevel];
        final ElementEventListener elementHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        
        if (elementHandler != null) {
            
            ((DiagramElementHandler2)elementHandler).handle(ps.elementId, ps.element, this);
            // The handler is recorded on the parse state only in this branch and only after handle
            // returns; the plain path leaves namespaceHandler untouched.
            ps.namespaceHandler = elementHandler;
        } else {
            // Only a start event is sent here; unlike the enum mappers, no text event follows.
            reader.eventHandler.startElement(ps.element);
            
        }
    }

    @Override
    public void                         setVariables(final XmlCursor reader)
                                            throws IOException
    {
    }

    @Override
    public final void                   unbind()
                                            throws IOException
    {
        // Returns unless a rewrite is pending, and clears the flag before writing, so a second
        // call does nothing.
        if (this.contentPending == false) {
            return;
        }
        this.contentPending = false;
        final ElementInfo el = this.reader.levels[this.reader.elementLevel].element;
        // Both locals read the same levels slot, so the current element is passed as the namespace
        // resolver and also as the element being written.
        final ElementInfo el1 = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(el.buf);
        writeValueAttribute(this.reader, el1, el);
    }

    @Override
    public final void                   write(final TransformLookup lookup,
                                              final NamespaceResolver resolver,
                                              final XmlNamespace elementNamespace,
                                              final String elementLocalName,
                                              final ElementInfo ei)
                                            throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        // The name is recorded at offset 0 with the whole buffer length, which holds only if reset
        // leaves the buffer empty; any prefix follows the name.
        ei.buf.append(elementLocalName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        // This is a reference comparison: only an element in the default namespace goes without a
        // prefix.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        
        writeValueAttribute(lookup, resolver, ei);
    }

    public final void                   writeValueAttribute(final TransformLookup lookup,
                                                            final NamespaceResolver resolver,
                                                            final ElementInfo ei)
                                            throws IOException
    {
        StringBuffer buf;
        
        ei.modified = true;
        ElementInfo.AttributeInfo attr = null;
        
        // Resetting the count drops any attributes already on the element, so when hasAttribute is
        // false the element ends with none.
        ei.attributeCount = 0;
        // the flag is written as an unprefixed "val" attribute
        if (this.hasAttribute) {
        
            // Slot 0 is reused when already allocated and created through newAttribute otherwise,
            // so repeated writes allocate once.
            if (ei.attributes[ei.attributeCount] == null) {
                
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            attr.kind = 0;
            
            buf = ei.buf;
            
            // The value is appended before the name. Example: with true after "catdgm", "true"
            // sits at offset 6 with length 4 and "val" at offset 10 with length 3; false gives
            // length 5 and puts the name at 11.
            attr.valueOffset = buf.length();
            buf.append(this.attributeValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            
            attr.nameOffset = buf.length();
            buf.append("val");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The attribute has no prefix, and its namespace is set to unknownNamespace rather
            // than the element's.
            attr.prefixLength = 0;
            
            { attr.namespace = XmlNamespace.unknownNamespace; }
        }
    }

    private boolean                     attributeFlag = false;
    /**
     * StringBuffer.append writes this as the text "true" or "false".
     */
    public  boolean                     attributeValue;
    /**
     * When false, writeValueAttribute leaves the element with no attributes at all.
     */
    public  boolean                     hasAttribute;
    public  XmlCursor                   reader;
    /**
     * Gate for unbind; readData clears it, and nothing in this class sets it.
     */
    public  boolean                     contentPending;
    public  boolean                     modified;

    final   DrawingDiagramTransform
                                        transform;
}
