/*
 * Handles an element with no child elements whose single attribute, val, is held as an index into
 * transform.valEnumeration. sendEvent saves the cursor and passes this handler to the
 * wordprocessing handler, if one is registered. unbind (only when pending is set) and write
 * rebuild the element in its buffer and write val back as the enumeration text. sendEndEvent
 * closes the element the same way, and moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ValHandler2 implements Cloneable, CursorState {

    /**
     * Supplies valEnumeration for writeAttributes; it is null when the no-argument constructor is
     * used.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Checked by unbind; this class only ever clears it, in readData and unbind.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
        
    // val attribute
    public int valueIndex;

    public XmlCursor context;
    
    public ValHandler2(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ValHandler2() {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        this.pending = false; 
    }
    
    
    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // Rewrites the attributes only while pending is set, clearing it first so a repeated call
        // does nothing.
        if (!pending) return;
        
        pending = false;
        XmlCursor ctx = context;
        ElementInfo element = ctx.levels[ctx.elementLevel].element;
        ElementInfo tempElement = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(element.buf);
        
        // Write attributes if any
        writeAttributes(ctx, tempElement, element);
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver out, XmlNamespace defaultNamespace,
        String defaultPrefix, ElementInfo element) throws IOException {
        // Rebuilds the element name from defaultPrefix at offset 0, adding a mapped prefix only
        // when the namespace is not identical to the element's default namespace.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(defaultPrefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = defaultNamespace;
        
        if(element.elementNamespace==element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, out);
            
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length()-element.prefixOffset;
        }
        
        writeAttributes(transform, out, element);
    }
    
    public final void writeAttributes(TransformLookup transform, NamespaceResolver out, ElementInfo element)
        throws IOException {
        element.modified = true;
        String defaultNamespacePrefix = null;
        
        // The list is rebuilt with exactly one attribute, reusing slot 0 if it already exists.
        element.attributeCount = 0;
        
        // Write attribute
        if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
    
        attribute.kind = 0;
        
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        // valueIndex is turned back into its text through this handler's transform field; the
        // transform parameter is not used.
        this.transform.valEnumeration.unmapEnumeration(buf, valueIndex);
        attribute.valueLength = buf.length()-attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("val");
        attribute.nameLength = buf.length()-attribute.nameOffset;
        
        // Value, name and prefix sit one after another in the buffer; for example, a 4-character
        // value at offset 10 puts the name at 14 and the prefix at 17.
        if(defaultNamespacePrefix ==null) defaultNamespacePrefix =
            out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        
        attribute.prefixOffset = buf.length();
        buf.append(defaultNamespacePrefix);
        attribute.prefixLength = buf.length()-attribute.prefixOffset;
        attribute.namespace = XmlNamespace.openxml_wordprocessing;
    
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy with context cleared, so the copy is not tied to this handler's cursor.
            ValHandler2 clonedObject = (ValHandler2)super.clone();
            clonedObject.context = null;
            return clonedObject;
        }catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
         
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }
            
    @Override
    public final void sendEvent(XmlCursor ctx) throws IOException {
        // Stores the cursor for unbind and resolveRef, then routes the start event as the other
        // handlers do.
        this.context = ctx;
        ParseState parseState = ctx.levels[ctx.elementLevel];
        
        ElementEventListener handler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler!=null) {
            WordprocessingHandler eventHandler = (WordprocessingHandler)handler;
            eventHandler.handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = handler;
        }
        else ctx.eventHandler.startElement(parseState.element);
    }
    
    
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
        ParseState parseState = ctx.levels[ctx.elementLevel];
        
        ElementEventListener handler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler!=null) {
            WordprocessingHandler eventHandler = (WordprocessingHandler)handler;
            eventHandler.afterValHandler2(parseState.elementId, parseState.element);
        } else ctx.eventHandler.endElement(parseState.element);
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int id, StreamState curState) throws IOException {
        // Always returns false and only reactivates the cursor stored by sendEvent.
        boolean retval = false;
        context = this.context;
        this.context.makeActive();
        return retval;
    }
    
    
    
    
    @Override
    public final int moveNextChild(XmlCursor ctx) throws IOException {
        ParseState parent = ctx.levels[ctx.elementLevel-1];

        // An empty element has no end tag to read
        if(parent.element.elementEmpty) return 0;
        // Above level 2 the end tag is consumed; 0 is always returned because this element takes
        // no children.
        if(ctx.elementLevel>2) ctx.readElementEnd(false);

        return 0;
    }
    

}
