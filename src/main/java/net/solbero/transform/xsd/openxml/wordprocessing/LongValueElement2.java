/*
 * Holds one WordprocessingML element whose long value lives in a single val attribute in the
 * wordprocessing namespace rather than in text content. readData only clears pending, and
 * sendEvent reports a start event with no text. When a change is pending, unbind rebuilds the
 * attribute in the element's buffer through writeValAttribute, and write does the same for a
 * freshly built element. Copies made by clone drop the bound cursor, and moveNextChild consumes
 * the end tag because the element has no children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Uses XmlCursor directly
 */
public final class LongValueElement2 implements Cloneable, CursorState   {

    // Owning transform
    final MsooxWordProcessingTransform transform;

    /**
     * Written in decimal as the val attribute.
     */
    public long value;
    public XmlCursor context;  // Cursor bound in sendEvent

    // Internal State
    public boolean pending;  // Is there modified pending transmission
    public boolean modified;
    private boolean flag=false;

    public LongValueElement2 (MsooxWordProcessingTransform theTransform) {
        super();
        transform = theTransform;
    }

    public LongValueElement2() {
        this (null);
    }


    /**
     * The value is carried in an attribute, so no simple content is read here.
     */
    public final void readData(XmlCursor x) throws java.io.IOException {
        pending = false;
    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Works on the element at the cursor bound by sendEvent and does nothing unless a change is
     * pending.
     */
    public final void unbind() throws java.io.IOException  {
        if (!pending) return;
        pending = false;
        XmlCursor x = context;
        ElementInfo ei = x.levels[x.elementLevel].element;
        ElementInfo ei2 = x.levels[x.elementLevel].element;
        x.protectBuffer(ei.buf);

        // The element itself serves as the namespace resolver
        writeValAttribute(x, ei2, ei);

        return;
    }

    /**
     * Builds tag and optional prefix like the other element types, then writes the val attribute.
     */
    public final void write(TransformLookup lookup, NamespaceResolver nsMap, XmlNamespace ns, String tag, ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(tag);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        // Map namespace
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String mappedName = ei.mapNamespace(ei.elementNamespace, nsMap);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(mappedName);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeValAttribute(lookup, nsMap, ei);

        return;
    }

    // Method to write the val attribute in the wordprocessing namespace
    public final void writeValAttribute (TransformLookup lookup, NamespaceResolver nsMap, ElementInfo ei) throws java.io.IOException {

        ei.modified = true;

        // Resetting the count and reusing slot 0 leaves exactly one attribute, so repeated writes
        // replace the attribute rather than add to it.
        ei.attributeCount = 0;

        if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }

        ElementInfo.AttributeInfo attinfo = ei.attributes[ei.attributeCount];
        ei.attributeCount++;
        attinfo.kind = 0;

        StringBuffer sb = ei.buf;


        // Store the decimal value in this string buffer
        attinfo.valueOffset  = sb.length();
        // Value, name and prefix are appended in that order after the existing text. With 20 chars
        // already in the buffer, value 240 and prefix w, the value spans offsets 20 to 22, val
        // spans 23 to 25 and the prefix sits at 26.
        sb.append(value);
        attinfo.valueLength  = sb.length()-attinfo.valueOffset;

        attinfo.nameOffset   = sb.length();
        sb.append("val");
        attinfo.nameLength   = sb.length() - attinfo.nameOffset;

        String prefix = null;


        // Bind the prefix of the openxml_wordprocessing namespace
        if (prefix == null) prefix = nsMap.getMappedNamespace(XmlNamespace.openxml_wordprocessing);

        // The prefix is whatever the resolver maps the wordprocessing namespace to.
        attinfo.prefixOffset = sb.length();
        sb.append(prefix);
        attinfo.prefixLength = sb.length()-attinfo.prefixOffset;

        attinfo.namespace    = XmlNamespace.openxml_wordprocessing;

        return;
    }

    // Clone without the bound cursor
    public final Object clone() {
        // Shallow copy: the transform and fields are shared, but the copy is not bound to any
        // cursor until its own sendEvent.
        try {
            LongValueElement2 x = null;
            x = (LongValueElement2) super.clone();
            x.context = null;
            return x;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");  // Can't happen
        }
    }

    public void setVariables (XmlCursor x) throws java.io.IOException {
        return;
    }


    // ++++++++++++++++++++++ Methods for use directly by XmlCursor  +++++++++++++++++++++++++
    // Send the interpreter the start of my events
        public final void sendEvent(XmlCursor x) throws java.io.IOException {
            context = x;
            ParseState current = x.levels[x.elementLevel];

            ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
             // With a wordprocessing handler, the event goes to it and the handler is also stored
             // on the parse level; otherwise a plain start event is sent.
             if (handler != null) {
             ((WordprocessingHandler) handler).handle(current.elementId,current.element,this);
            current.namespaceHandler = handler;
            } else {
            x.eventHandler.startElement(current.element);
            }


        return;
    }

    public final void sendEndEvent(XmlCursor x) throws java.io.IOException {
        ParseState current = x.levels[x.elementLevel];

        ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterLongValueElement2(current.elementId,current.element);

        } else {
            x.eventHandler.endElement(current.element);
        }
        return;
    }


    public boolean resolveRef (XmlCursor x, int id, StreamState ss) throws java.io.IOException {
        XmlCursor cursor = context;
        boolean wasLastDeferred = false;
        context = cursor;
        // Makes the bound cursor active again and reports nothing deferred.
        context.makeActive();
        return wasLastDeferred;
    }

    // No children: consume the element end unless the parent is empty or near the top
    public final int moveNextChild (XmlCursor x) throws java.io.IOException {
        // 0 means no child was set up; the end tag is read only when the parent is not empty and
        // the level is above 2.
        int idm1 = x.elementLevel-1;
        if (!x.levels[idm1].element.elementEmpty && x.elementLevel > 2) {
            x.readElementEnd(false);
        }
        return 0;
    }
}
