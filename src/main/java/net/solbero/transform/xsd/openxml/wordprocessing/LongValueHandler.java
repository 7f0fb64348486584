/*
 * Handles a leaf element whose only content is one "val" attribute carrying a long value. write,
 * and unbind when pending, rebuild the element name and prefix in the element's buffer and then
 * write that single attribute, formatting longValue with LongBufferCodecCopy. sendEvent binds the
 * cursor and routes the start event to a registered WordprocessingHandler or to the cursor's
 * generic handler, and sendEndEvent does the same for the end. moveNextChild reads no children and
 * returns 0, consuming the element end only when the parent is not empty and the depth is above 2.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class LongValueHandler implements Cloneable, CursorState {
    
    /**
     * Shared transform; it is null after the no-argument constructor and is not read by the shown
     * methods.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Set outside this class; unbind acts only while it is true, and readData clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Number written as the text of the val attribute.
     */
    public long longValue;
    public XmlCursor context;

    public LongValueHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public LongValueHandler() {
        this.transform = null;
    }
    @Override
    public final void readData(XmlCursor context) throws IOException {
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Clearing the flag first makes a repeat call a no-op; context must already be bound by
        // sendEvent.
        if(!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo shadow = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        writeValueAttribute(context, shadow, elementInfo);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
        // reset any existing values
        elementInfo.reset();
        // element name first, then the prefix unless the namespace is the default one
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // Reference comparison: an element in the default namespace gets no prefix span.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeValueAttribute(lookup, resolver, elementInfo);
    }

    /**
     * Resets the element to exactly one attribute in slot 0, reusing the existing AttributeInfo
     * when present; the attributes array needs at least one slot.
     */
    public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo parent) throws IOException {
        parent.modified = true;
        String uri = null;
        // write values
        XmlNamespace namespace = null;

        // --- Value Attribute ---
        parent.attributeCount = 0;
        if(parent.attributes[parent.attributeCount] == null) parent.attributes[parent.attributeCount] = parent.newAttribute();
        ElementInfo.AttributeInfo attrInfo = parent.attributes[parent.attributeCount];
        parent.attributeCount++;
        attrInfo.kind = 0;
        StringBuffer buf = parent.buf;
        // --- Value Write ---
        attrInfo.valueOffset = buf.length();
        // The value's span is measured from the buffer's growth: after a 3-character element, 1234
        // occupies [3,7) and "val" then occupies [7,10).
        LongBufferCodecCopy.append(buf, this.longValue);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        // --- Value Write ---
        attrInfo.nameOffset = buf.length();
        buf.append("val");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        namespace = XmlNamespace.openxml_wordprocessing;
        // prefix mapped for the namespace
        if(uri == null) { uri = resolver.getMappedNamespace(namespace); }
        attrInfo.prefixOffset = buf.length();
        buf.append(uri);
        attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        attrInfo.namespace = namespace;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy that shares the transform and starts unbound.
            LongValueHandler copy = (LongValueHandler)super.clone();
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
        
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ElementEventListener listener;
        ParseState parseState = context.levels[context.elementLevel];
        // The registered listener must be a WordprocessingHandler, or the cast throws.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = listener;
        }
        else
        {
            context.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ElementEventListener listener;
        ParseState parseState = context.levels[context.elementLevel];
        // The listener is looked up again at end time rather than read from namespaceHandler.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).afterLongValueHandler(parseState.elementId, parseState.element);
        }
        else
        {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int typeId, StreamState rootState) throws IOException {
        // reactivates the bound cursor, not the one passed in
        XmlCursor bound = this.context;
        // Always false; typeId and rootState are ignored.
        boolean result = false;
        this.context = bound;
        this.context.makeActive();
        return result;
      
    }
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Returns 0 on every path, so no child event is ever produced.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
            // The element end is consumed only when the parent is non-empty and the depth is above
            // 2.
            if (context.elementLevel > 2)
                context.readElementEnd(false);
            return 0;
        }
        else {
            return 0;
        }
    }

}
