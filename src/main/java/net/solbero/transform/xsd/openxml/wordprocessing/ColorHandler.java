/*
 * Handles an element that has a val attribute, optional themeColor, themeTint and themeShade
 * attributes, and no child elements. parseAttributes reads the attributes into fields through the
 * cursor saved by sendEvent. It keeps themeColor as an enumeration index and the tint and shade as
 * bytes decoded from hex, then sets pending. unbind and write turn these fields back into
 * attribute text in the element's buffer. sendEvent and sendEndEvent route the start and end
 * events to the wordprocessing handler when one is registered, and moveNextChild only consumes the
 * end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ColorHandler implements Cloneable, CursorState {

    /**
     * Supplies the theme color enumeration and the attribute kinds; it is null when the
     * no-argument constructor is used.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Set by parseAttributes and cleared by readData and unbind. While it is set, parseAttributes
     * skips rereading and unbind rewrites the attributes.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
        
    // val attribute
    public java.lang.String value;
    
    // themeColor attribute
    public int themeColorIndex;
    /**
     * This flag and the other two presence flags decide which optional attributes writeAttributes
     * emits; reset clears them.
     */
    public boolean hasThemeColor;
    
    // themeTint attribute
    public ByteBuffer themeTint;
    public boolean hasThemeTint;
    
    // themeShade attribute
    public ByteBuffer themeShade;
    public boolean hasThemeShade;

    public XmlCursor context;
    
    public ColorHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ColorHandler() {
        this.transform = null;
    }
    
    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        this.pending = false; 
    }
    
    /**
     * Initializes once, then clears only the presence flags. value, themeColorIndex and the
     * decoded byte buffers keep their old contents until a new attribute overwrites them.
     */
    public final void reset(TransformLookup transform) throws IOException {
        if(!initialized) initialize(transform);
        
        hasThemeColor = false;
        
        hasThemeTint = false;
        
        hasThemeShade = false;
    }

    private void initialize(TransformLookup transform) throws IOException {
        initialized = true;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Needs sendEvent to have stored context. Runs once per binding: while pending is set a
     * repeated call returns at once, and pending stays set until readData or unbind clears it.
     */
    public final void parseAttributes() throws IOException {
        if(pending) return;
        
        // Make a note of the fact that we have parsed the attributes
        pending = true;
        modified = false;
        
        XmlCursor ctx = context;
        // The cursor is passed as the TransformLookup for reset.
        reset(ctx);
        
        // Gets the element with each attribute's kind filled in, using this handler's transform.
        ElementInfo element = ctx.getElementAttributeIds(this.transform);
        
        // Process each of the attributes
        for(int i=0; i<element.attributeCount; i++) {
            AttributeInfo info = element.attributes[i];
            // Each value is read in place from the element's buffer; for example, offset 12 and
            // length 6 select characters 12 to 17.
            StringBuffer buff = info.element.buf;
            int offset = info.valueOffset;
            int length = info.valueLength;
            // Attribute kinds not listed below are ignored.
            switch(info.kind) {
            default:
                break;
            
            case 2001:
            {
                value = buff.substring(offset, offset+length);
            }
            break;
            
            case 2021:
            {
                hasThemeColor = true;
                // The theme color text is mapped to its enumeration index, and writeAttributes
                // maps it back with unmapEnumeration.
                themeColorIndex = transform.themeColorEnumeration.mapEnumeration(buff, offset,length);
            }
            break;
            
            case 2022:
            {
                hasThemeTint = true;
                // Tint and shade are kept as bytes decoded from their hex text and encoded back to
                // hex on output.
                themeTint = HexCodec.decode(buff, offset,length);
            }
            break;
            
            case 2023:
            {
                hasThemeShade = true;
                themeShade = HexCodec.decode(buff, offset,length);
            }
            break;
            }
        }
    }
    
    @Override
    public final void unbind() throws IOException {
        // Rewrites the attributes only after parseAttributes has set pending. pending is cleared
        // first, so the rewrite happens once.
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
        // Rebuilds the element name from defaultPrefix starting at offset 0. A mapped prefix is
        // added only when the namespace differs by identity from the element's default namespace,
        // and then the attributes are written.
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
        // Sets the count to zero and rebuilds the attribute list, reusing existing AttributeInfo
        // slots and creating one only where a slot is null. Up to four attributes are written, in
        // the fixed order val, themeColor, themeTint, themeShade.
        element.modified = true;
        String defaultNamespacePrefix = null;
        
        element.attributeCount = 0;
        
        // Write attribute
        if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
    
        attribute.kind = 0;
        
        // Each attribute appends its value, then its name, then its prefix to the shared buffer
        // and stores their offsets and lengths. Example: with a buffer length of 20 and the value
        // FF0000, valueOffset is 20, valueLength 6, nameOffset 26, nameLength 3 and prefixOffset
        // 29.
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        if (value != null) buf.append(value);
        attribute.valueLength = buf.length()-attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("val");
        attribute.nameLength = buf.length()-attribute.nameOffset;
        
        // The wordprocessing prefix is looked up once and reused for every later attribute.
        if(defaultNamespacePrefix ==null) defaultNamespacePrefix =
            out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        
        attribute.prefixOffset = buf.length();
        buf.append(defaultNamespacePrefix);
        attribute.prefixLength = buf.length()-attribute.prefixOffset;
        attribute.namespace = XmlNamespace.openxml_wordprocessing;
    
        // Optional attributes are written only when parsing set their flag.
        if(hasThemeColor) {
        
            // Write attribute
            if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
        
            attribute.kind = 0;
            
            StringBuffer buf2 = element.buf;
            attribute.valueOffset = buf2.length();
            // Writes the enumeration text for the stored index, using this handler's transform
            // field rather than the parameter.
            this.transform.themeColorEnumeration.unmapEnumeration(buf2, themeColorIndex);
            attribute.valueLength = buf2.length()-attribute.valueOffset;

            attribute.nameOffset = buf2.length();
            buf2.append("themeColor");
            attribute.nameLength = buf2.length()-attribute.nameOffset;
            
            if(defaultNamespacePrefix ==null) defaultNamespacePrefix =
                out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            
            attribute.prefixOffset = buf2.length();
            buf2.append(defaultNamespacePrefix);
            attribute.prefixLength = buf2.length()-attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
    
        if(hasThemeTint) {
        
            // Write attribute
            if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
        
            attribute.kind = 0;
            
            StringBuffer buf3 = element.buf;
            attribute.valueOffset = buf3.length();
            // If themeTint is null, the attribute is still written, with an empty value.
            if (themeTint != null) HexCodec.encode(themeTint, buf3);
            attribute.valueLength = buf3.length()-attribute.valueOffset;

            attribute.nameOffset = buf3.length();
            buf3.append("themeTint");
            attribute.nameLength = buf3.length()-attribute.nameOffset;
            
            if(defaultNamespacePrefix ==null) defaultNamespacePrefix =
                out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            
            attribute.prefixOffset = buf3.length();
            buf3.append(defaultNamespacePrefix);
            attribute.prefixLength = buf3.length()-attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
    
        if(hasThemeShade) {
        
            // Write attribute
            if(element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
        
            attribute.kind = 0;
            
            StringBuffer buf4 = element.buf;
            attribute.valueOffset = buf4.length();
            // Same as the tint: a null themeShade still yields the attribute, with an empty value.
            if (themeShade != null) HexCodec.encode(themeShade, buf4);
            attribute.valueLength = buf4.length()-attribute.valueOffset;

            attribute.nameOffset = buf4.length();
            buf4.append("themeShade");
            attribute.nameLength = buf4.length()-attribute.nameOffset;
            
            if(defaultNamespacePrefix ==null) defaultNamespacePrefix =
                out.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            
            attribute.prefixOffset = buf4.length();
            buf4.append(defaultNamespacePrefix);
            attribute.prefixLength = buf4.length()-attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
    
    }

    @Override
    public final Object clone() {
        try {
            ColorHandler clonedObject = (ColorHandler)super.clone();
            // Object.clone makes a shallow copy, so both objects share the same ByteBuffer
            // instances; only context is cleared, which unbinds the copy from the cursor.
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
        // Stores the cursor for parseAttributes and unbind, then passes this handler to the
        // wordprocessing handler, or sends the generic start event when none is registered.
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
        
        // The wordprocessing handler gets afterColorHandler; without one, the generic end-element
        // event is sent.
        ElementEventListener handler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler!=null) {
            WordprocessingHandler eventHandler = (WordprocessingHandler)handler;
            eventHandler.afterColorHandler(parseState.elementId, parseState.element);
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
        // Above level 2 the end tag is consumed. 0 is always returned, so no child is ever set up.
        if(ctx.elementLevel>2) ctx.readElementEnd(false);

        return 0;
    }
    

}
