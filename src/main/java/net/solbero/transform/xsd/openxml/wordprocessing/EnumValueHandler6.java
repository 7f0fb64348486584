/*
 * Handles a leaf element whose only content is one "val" attribute holding an enumeration value.
 * write, and unbind when pending, rebuild the name and prefix in the element's buffer and then
 * write that single attribute, turning enumValue back into text through the transform's
 * enumerationMapper. Start and end events go to a registered WordprocessingHandler or to the
 * cursor's generic handler. moveNextChild reads no children: it returns 0 and, when the parent
 * level's element is not empty and the depth is above 2, first consumes the element's end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class EnumValueHandler6 implements Cloneable, CursorState {
    
    /**
     * Shared transform supplying enumerationMapper, which writeEnumAttribute needs to be non-null.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Set outside this class; unbind rewrites only while it is true, and readData clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Numeric enumeration value written out as the val attribute.
     */
    public int enumValue;
    public XmlCursor context;

    public EnumValueHandler6(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public EnumValueHandler6() {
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
        // The flag is cleared first, so repeated calls rewrite at most once; context must be bound
        // by sendEvent.
        if(!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo shadow = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        writeEnumAttribute(context, shadow, elementInfo);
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
        // Namespaces are compared by reference; the default namespace adds no prefix.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeEnumAttribute(lookup, resolver, elementInfo);
    }

    /**
     * Leaves exactly one attribute, reusing slot 0 or creating it, so the attributes array must
     * have at least one entry.
     */
    public final void writeEnumAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo parent) throws IOException {
        parent.modified = true;
        String uri = null;
        XmlNamespace namespace = null;

        // --- Enum Attribute ---
        parent.attributeCount = 0;
        if(parent.attributes[parent.attributeCount] == null) parent.attributes[parent.attributeCount] = parent.newAttribute();
        ElementInfo.AttributeInfo attrInfo = parent.attributes[parent.attributeCount];
        parent.attributeCount++;
        attrInfo.kind = 0;
        StringBuffer buf = parent.buf;
        // --- Enum Write ---
        attrInfo.valueOffset = buf.length();
        // The mapper appends the text for enumValue, and its span is measured from the buffer's
        // growth: after a 3-character element, a 6-character value sits at [3,9) and "val" at
        // [9,12).
        transform.enumerationMapper.unmapEnumeration(buf, this.enumValue);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        // --- Enum Write ---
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
            EnumValueHandler6 copy = (EnumValueHandler6)super.clone();
            // Shallow copy that shares the transform, left unbound until sendEvent.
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
        // A listener registered for the namespace must be a WordprocessingHandler, or the cast
        // fails.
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
        // The end event is routed to the listener registered at this moment, not read back from
        // namespaceHandler.
        if ((listener = context.getEventHandler(XmlNamespace.openxml_wordprocessing)) != null)
        {
            ((WordprocessingHandler) listener).afterEnumValueHandler6(parseState.elementId, parseState.element);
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
        // Always false; typeId and rootState are not used.
        boolean result = false;
        this.context = bound;
        this.context.makeActive();
        return result;
      
    }
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Both branches return 0, so this element never produces a child event.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
            // The end is consumed only for a non-empty parent when the depth is greater than 2.
            if (context.elementLevel > 2)
                context.readElementEnd(false);
            return 0;
        }
        else {
            return 0;
        }
    }

}
