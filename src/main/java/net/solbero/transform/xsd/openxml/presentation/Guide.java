/*
 * Holds the state of one guide element: an optional orientation kept as an enumeration index and
 * an optional position string, each paired with a has-flag. sendEvent records the cursor and
 * passes the element and this state to the presentation handler registered for the namespace, or
 * falls back to the cursor's generic startElement; sendEndEvent does the same for the end tag.
 * write rebuilds an ElementInfo from its name and optional prefix, then writeAttributes appends
 * the flagged attributes into the element's shared buffer as offset and length slices. unbind
 * repeats that attribute write on the current level's element, but only while dirty is set, and
 * moveNextChild accepts no children.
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

public final class Guide
        implements Cloneable, CursorState
{

    /**
     * Supplies the stDirection mapper that turns orientation back into text; it is null after the
     * no-argument constructor, so writeAttributes then fails with a NullPointerException if
     * hasOrientation is set.
     */
    final MsooxPresentationTransform transform;

    /**
     * readData clears this, and unbind writes attributes back only while it is set.
     */
    public boolean dirty;
    public boolean modified;

    /**
     * Index handed to stDirection.unmapEnumeration to produce the orient value; only used when
     * hasOrientation is true.
     */
    public int orientation;
    public boolean hasOrientation;
    /**
     * Appended as-is as the pos value; if hasPosition is true while this is null, pos is written
     * with an empty value.
     */
    public String position;
    public boolean hasPosition;

    /**
     * Cursor captured by sendEvent and later used by unbind and resolveRef; clone sets it to null
     * on the copy.
     */
    public XmlCursor context;

    private boolean suppressed        = false;



    public Guide ( MsooxPresentationTransform transform ) {
        this.transform = transform;
    }



    public Guide () {
        this.transform = null;
    }


    @Override
    public final void readData ( XmlCursor context ) throws IOException {
        this.dirty    = false;

    }

    @Override
    public boolean isModified () {
        return this.modified;
    }

    @Override
    public final void unbind () throws IOException  {
        // The flag is cleared before writing, so a second unbind without new changes does nothing.
        if ( ! this.dirty )
            return;
        this.dirty = false;

        XmlCursor context = this.context;

        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;
        context.protectBuffer (element.buf);
        // The cursor itself is passed as the TransformLookup, and the level's element receives the
        // rewritten attributes.
        writeAttributes (context, resolver, element);
    }

    @Override
    public final void write ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element ) throws IOException {
         element.reset();
        // elementLength is taken as the whole buffer length, so the name must be the first text in
        // the buffer; e.g. "guide" gives offset 0, length 5.
        element.elementOffset = 0;
        element.buf.append (elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity; only a non-default namespace gets a prefix, which
        // is appended after the name and recorded as its own slice.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace (element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append (prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes (lookup, resolver, element);
    }

    /**
     * The attribute count restarts at 0, so earlier attributes on the element are replaced rather
     * than added to; each present attribute takes the next slot, reusing its AttributeInfo or
     * creating one with newAttribute.
     */
    public final void writeAttributes ( TransformLookup lookup, NamespaceResolver resolver, ElementInfo element ) throws IOException {
       AttributeInfo attribute = null;
       element.modified = true;
       element.attributeCount = 0;
       if (this.hasOrientation) {
           if (element.attributes[element.attributeCount] == null) {
               element.attributes[element.attributeCount] = element.newAttribute();
           }
           attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;

           // Value text goes into the buffer before the name, and each is recorded by offset and
           // length rather than as a separate string.
           attribute.valueOffset = buf.length();
           this.transform.stDirection.unmapEnumeration (buf, this.orientation);
           attribute.valueLength = buf.length() - attribute.valueOffset;

           attribute.nameOffset = buf.length();
           buf.append ("orient");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
       }
       if (this.hasPosition) {
           if (element.attributes[element.attributeCount] == null) {
               element.attributes[element.attributeCount] = element.newAttribute();
           }
           attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;

           // E.g. with "guide" already in buf (length 5) and position "1234": valueOffset 5,
           // valueLength 4, nameOffset 9, nameLength 3.
           attribute.valueOffset = buf.length();
           if (this.position != null)
               buf.append (this.position);
           attribute.valueLength = buf.length() - attribute.valueOffset;

           attribute.nameOffset = buf.length();
           buf.append ("pos");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
       }
    }

    @Override
    public final Object clone () {
        try {
            Guide result = (Guide) super.clone();
            // The shallow copy keeps every value and flag but is detached from the cursor.
            result.context = null;
            return (Object) result;
        } catch (CloneNotSupportedException ex) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error ("Can't happen???");
        }
    }


    @Override
    public void setVariables ( XmlCursor context ) throws IOException {
    }


    @Override
    public final void sendEvent ( XmlCursor context ) throws IOException {
        this.context = context;
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener eventListener = context.getEventHandler (XmlNamespace.openxml_presentation);
        // A registered presentation handler receives the guide's state and is stored on the level
        // as namespaceHandler; otherwise the generic handler gets a plain startElement.
        if (eventListener != null) {
            PresentationHandler handler = (PresentationHandler) eventListener;
            handler.handleGuideHandler(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventListener;
        }
        else {
            context.eventHandler.startElement (parseState.element);
        }
    }



    @Override
    public final void sendEndEvent ( XmlCursor context ) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener eventListener = context.getEventHandler (XmlNamespace.openxml_presentation);
        if (eventListener != null) {
            PresentationHandler handler = (PresentationHandler) eventListener;
            handler.endGuideHandler(parseState.elementId, parseState.element);
        }
        else {
            context.eventHandler.endElement (parseState.element);
        }
    }



    @Override
    public boolean resolveRef ( XmlCursor context, int linkId, StreamState target ) throws IOException {
        this.context = this.context;
        // Reactivates the cursor stored by sendEvent and always reports false; this needs
        // sendEvent to have run first.
        this.context.makeActive();
        return false;
    }



    @Override
    public final int moveNextChild ( XmlCursor context ) throws IOException {
        int result = 0;
        // A guide has no child states: when the element at level elementLevel-1 is not empty and
        // the level is deeper than 2, its end is read, and the result is always 0.
        if (! context.levels[context.elementLevel -1].element.elementEmpty && context.elementLevel > 2)
            context.readElementEnd (false);
    return result;
    }
}
