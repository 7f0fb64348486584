/*
 * Handles one element that holds only simple text content plus a single numeric "index" attribute,
 * and serves as the cursor state while the stream sits on that element. When parsing, sendEvent
 * stores the cursor and reports the start to the namespace's MainEventHandler or, failing that, to
 * the generic handler along with the text. moveNextChild then closes the element, since it has no
 * child elements. When writing, write lays out the name and optional prefix in the ElementInfo
 * buffer, and writeIndexAttribute appends the text and the index value after them.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ArgumentDescriptionHandler implements Cloneable, CursorState {

    public ArgumentDescriptionHandler() {
        // The no-argument form leaves transform null, and no method in this class reads transform,
        // so both constructors behave alike here.
        transform = null;
    }

    final MS2008ExcelMainTransform transform;

    public ArgumentDescriptionHandler(MS2008ExcelMainTransform transform) {
        this.transform = transform;
    }

    // Master values
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Written in decimal as the value of the index attribute by writeIndexAttribute.
     */
    public long indexValue;
    /**
     * Becomes the element's simple content; null gives zero-length content.
     */
    public String text;
    
    // Reference support
    public XmlCursor stream;
    
    public final void readData(XmlCursor stream) throws java.io.IOException {
        // Clears pending before the text is consumed, so a later unbind does nothing for this
        // element.
        this.pending = false;
        stream.readSimpleContent();
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        // Clearing the flag first means unbind acts at most once per pending element, and a
        // repeated call does not rewrite the attribute.
        if (!pending) return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo valueInfo = stream.levels[stream.elementLevel].element;
        ElementInfo currentInfo = stream.levels[stream.elementLevel].element;
        // Both ElementInfo locals refer to the current level's element, and its buffer is
        // protected before anything is appended to it.
        stream.protectBuffer(valueInfo.buf);
        writeIndexAttribute(stream, currentInfo, valueInfo);
    }
    
    public final void write(TransformLookup lookup, NamespaceResolver ns, XmlNamespace elementNamespace, String elementName, ElementInfo ei) throws java.io.IOException {
        // I should release any buffer / stuff then write the index attribute
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        // This is an identity comparison, so a prefix is mapped and stored only when the namespace
        // object differs from the default namespace.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String ns_prefix = ei.mapNamespace(ei.elementNamespace, ns);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(ns_prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeIndexAttribute(lookup, ns, ei);
    }
    
    public final void writeIndexAttribute(TransformLookup lookup, NamespaceResolver ns, ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        ElementInfo.AttributeInfo ai = null;
        StringBuffer buf = ei.buf;
        // Example: with a 12-character buffer, text "Sum" and indexValue 3, the content sits at 12
        // with length 3, the value "3" at 15 with length 1, and the name "index" at 16 with length
        // 5.
        ei.simpleContentOffset = buf.length();
        if (text != null) buf.append(text);
        ei.simpleContentLength = buf.length() - ei.simpleContentOffset;
        // Restarting the count at zero drops earlier attributes; slot 0 is reused if it exists,
        // otherwise it is created once.
        ei.attributeCount = 0;
        {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
        }
        ai.kind = 0;
        buf = ei.buf;
        ai.valueOffset = buf.length();
        buf.append(indexValue);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("index");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }
    
    public final Object clone() {
        try {
            ArgumentDescriptionHandler n = 
                (ArgumentDescriptionHandler)super.clone();            
            // The copy starts without a cursor, so sendEvent must run on it before unbind or
            // resolveRef, which both dereference stream.
            n.stream = null;
            return n;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor stream) throws java.io.IOException {
    }

    public final void sendEvent(XmlCursor stream) throws java.io.IOException {
        this.stream = stream;
        // A registered handler for this namespace must be a MainEventHandler, because it is cast.
        // It receives this object and is recorded on the level; without one, a text event follows
        // only when the content is non-empty.
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener decoder = stream.getEventHandler(XmlNamespace.ms_2008_excel_main);
        if (decoder != null) {
            ((MainEventHandler)decoder).startArgumentDescription(state.elementId, state.element, this);
            state.namespaceHandler = decoder;
        } else {
            stream.eventHandler.startElement(state.element);
            if (state.element.simpleContentLength > 0) {
                stream.eventHandler.text(state.element.buf, state.element.simpleContentOffset, state.element.simpleContentLength);
            }
        }
    }

    public final void sendEndEvent(XmlCursor stream) throws java.io.IOException {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener decoder = stream.getEventHandler(XmlNamespace.ms_2008_excel_main);
        // Makes the same choice as sendEvent, so the end event reaches the same kind of handler as
        // the start did.
        if (decoder != null) {
            ((MainEventHandler)decoder).endArgumentDescription(state.elementId, state.element);
        } else {
            stream.eventHandler.endElement(state.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState state) throws java.io.IOException {
        XmlCursor stream = this.stream;
        this.stream = stream;
        // Reactivates the cursor that sendEvent saved, and always reports false.
        this.stream.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor stream) throws java.io.IOException {
        // The closing tag is read only when the parent level's element is not self-closed and the
        // level is deeper than 2; the result is always 0, the end state.
        if (!stream.levels[stream.elementLevel - 1].element.elementEmpty && stream.elementLevel > 2) {
            stream.readElementEnd(false);
        }
        return 0; // End state;
    }
    
}
