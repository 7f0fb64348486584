/*
 * Holds an optional "amt" attribute value for one element and acts as the state object that an
 * XmlCursor drives for that element. sendEvent records the cursor and passes the element to the
 * handler registered for the drawing-main namespace, or to the cursor's default event handler if
 * none is registered; sendEndEvent does the same when the element ends. write rebuilds an
 * element's name, prefix and attributes in its ElementInfo buffer, and unbind rewrites the current
 * element's attributes, but only while bound is set. moveNextChild never reports a child.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

/**
 * Complex type : AlphaModulation
 */
public final class AlphaModulation implements Cloneable, CursorState {
    /**
     * Owning transform; the no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

    /**
     * While false, unbind returns at once; readData clears it.
     */
    public boolean bound;

    public boolean modified;

    private boolean prepared = false;

    public String amount;
    /**
     * Guards amount: nothing is written for "amt" unless this is true, and a null amount with this
     * set writes an empty value.
     */
    public boolean hasAmount;
    /**
     * Cursor last passed to sendEvent; clone clears it so a copy does not keep the cursor.
     */
    public XmlCursor reader;

    public AlphaModulation(DrawingMainTransform transform) {
         this.transform = transform;
    }

    public AlphaModulation() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor r) throws IOException {
        this.bound = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        this.bound = false;
        XmlCursor r = this.reader;
        ElementInfo oldp = r.levels[r.elementLevel].element;
        ElementInfo p = r.levels[r.elementLevel].element;
        // Called on the element's buffer before writeAttributes appends the new attribute text to
        // it.
        r.protectBuffer(oldp.buf);
        writeAttributes(r, p, oldp);
    }

    @Override
    public final void write(TransformLookup i, NamespaceResolver namespaces, XmlNamespace namespace, String element, ElementInfo p) throws IOException {
        p.reset();
        p.elementOffset = 0;
        p.buf.append(element);
        p.elementLength = p.buf.length();
        p.elementNamespace = namespace;
        // A name in the default namespace needs no prefix; otherwise the mapped prefix is appended
        // after the name. For example, "alphaMod" fills offsets 0 to 7, so a prefix would start at
        // offset 8.
        if (p.elementNamespace == p.defaultNamespace) {
            p.prefixLength = 0;
        }
        else {
            element = p.mapNamespace(p.elementNamespace, namespaces);
            p.prefixOffset = p.buf.length();
            p.buf.append(element);
            p.prefixLength = p.buf.length()-p.prefixOffset;
        }
        writeAttributes(i, namespaces, p);
    }

    public final void writeAttributes(TransformLookup i, NamespaceResolver namespaces, ElementInfo p) throws IOException {
        p.modified = true;
        String s;
        // The attribute list restarts at zero, and existing slots are reused; a new one is
        // allocated only where a slot is null.
        p.attributeCount = 0;
        if (this.hasAmount) {
            if (p.attributes[p.attributeCount] == null) {
                p.attributes[p.attributeCount] = p.newAttribute();
            }
            ElementInfo.AttributeInfo a1 = p.attributes[p.attributeCount];
            p.attributeCount++;
            a1.kind = 0;
            StringBuffer pb = p.buf;
            // The value is appended before the name in the shared buffer. For example, with buffer
            // length 12 and amount "50000", valueOffset is 12, valueLength 5, nameOffset 17 and
            // nameLength 3.
            a1.valueOffset = pb.length();
            s = this.amount;
            if (s != null) {
                pb.append(s);
            }
            a1.valueLength = pb.length() - a1.valueOffset;
            a1.nameOffset = pb.length();
            pb.append("amt");
            a1.nameLength = pb.length() - a1.nameOffset;
            a1.prefixLength = 0;
            a1.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            AlphaModulation o = (AlphaModulation)super.clone();
            o.reader = null;
            return o;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor r) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        this.reader = r;
        // Parse state for the cursor's current depth.
        ParseState s = r.levels[r.elementLevel];
        ElementEventListener i = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (i != null) {
            ((DrawingMainHandler)i).handle(s.elementId, s.element, this);
            // Stores the handler on the level state.
            s.namespaceHandler = i;
        }
        else r.eventHandler.startElement(s.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState s = r.levels[r.elementLevel];
        ElementEventListener i = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (i != null) {
            ((DrawingMainHandler)i).enterAlphaModulation(s.elementId, s.element);
        }
        else r.eventHandler.endElement(s.element);
    }

    @Override
    public boolean resolveRef(XmlCursor r, int i, StreamState v) throws IOException {
        XmlCursor t = this.reader;
        this.reader = t;
        this.reader.makeActive();
        return(false);
    }

    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        // If the element one level up is empty, there is no content to read.
        if (r.levels[r.elementLevel-1].element.elementEmpty) {
            return(0);
        }
        // Beyond depth 2, the cursor reads on to the element's end. Either way 0 is returned, so
        // no child is ever reported.
        if (r.elementLevel > 2) {
            r.readElementEnd(false);
        }
        return(0);
    }
}
