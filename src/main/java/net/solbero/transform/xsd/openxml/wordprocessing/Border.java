/*
 * Serializes a set of optional attributes onto an element and forwards parse events for that
 * element. Each attribute value has a has-flag that decides whether it is written, except value,
 * which is always written as "val". write puts the element name and prefix into the element's
 * shared StringBuffer, then writeAttributes appends each attribute's value, name and prefix and
 * records their offsets and lengths. sendEvent stores the cursor in context, which unbind and
 * resolveRef later read. moveNextChild reads no child elements.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Border implements Cloneable, CursorState
{
    /**
     * Holds borderValMapper and themeColorMapper, and caches onOffType. writeAttributes
     * dereferences it, so only an instance built with the one-argument constructor can write
     * attributes.
     */
    final MsooxWordProcessingTransform transform;

    private boolean resolved = false;

    /**
     * unbind does work only while this is set, and it clears the flag first. readData also clears
     * it.
     */
    public boolean pendingUnbind;
    public boolean modified;

@Override
    public boolean isModified() {return modified;}


    /**
     * Enumeration index that borderValMapper turns back into text. No has-flag guards it, so every
     * call to writeAttributes emits it.
     */
    public int value; // always written as "val"
    public String color;
    /**
     * Each has-flag below works the same way: if it is false, its value field is ignored and no
     * attribute slot is used.
     */
    public boolean hasColor;

    public int themeColor;
    public boolean hasThemeColor;

    /**
     * Written as hex through HexCodec. If hasThemeTint is set while this is null, the attribute is
     * still emitted, with an empty value.
     */
    public java.nio.ByteBuffer themeTint;
    public boolean hasThemeTint;

    public java.nio.ByteBuffer themeShade;
    public boolean hasThemeShade;

    /**
     * Appended as a decimal number under the attribute name "sz", not "size".
     */
    public long size;
    public boolean hasSize;

    public long space;
    public boolean hasSpace;

    /**
     * Index into the shared-types ST_OnOff enumeration, which is resolved lazily in
     * writeAttributes.
     */
    public int shadow; // : ST_OnOff
    public boolean hasShadow;

    public int frame; // : ST_OnOff
    public boolean hasFrame;

    public String id;
    public boolean hasId;


    /**
     * Cursor captured by the most recent sendEvent. clone sets it to null, so a copy has no
     * context until it receives its own event.
     */
    public XmlCursor context;

    public  Border(MsooxWordProcessingTransform transform){this.transform = transform;}
    public Border() {transform = null;}

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int recoveryIndex, StreamState token) throws IOException {
        // Makes the stored cursor active again and always returns false. context must already be
        // set by sendEvent, or this throws.
        XmlCursor refContext = context;
        context = refContext;
        context.makeActive();
        
        return false;
    }

    // Data Initialization
    @Override
    public void readData(XmlCursor cursor) throws IOException {
        // Only clears pendingUnbind. No attribute values are read here.
        pendingUnbind = false;
    }

    @Override
    public void unbind() throws IOException {
        if (!pendingUnbind)
            return;

        pendingUnbind = false;
        
        XmlCursor ctx = context;
        // Both locals come from the current level of the stored cursor, so the element is
        // rewritten in place.
        ElementInfo element = ctx.levels[ctx.elementLevel].element;
        ElementInfo replace = ctx.levels[ctx.elementLevel].element;
        // The buffer is protected before writeAttributes appends more text to it.
        ctx.protectBuffer(element.buf);
        writeAttributes(ctx, replace, element);
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver nsm, XmlNamespace ns, String name, ElementInfo element) throws IOException 
    {
        // After reset the name starts at offset 0, so elementLength is simply the buffer length.
        // For example, name "top" gives offset 0 and length 3.
        element.reset();
                		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
        
        // No prefix is written when the element is in the default namespace. Otherwise the mapped
        // prefix goes right after the name, so prefixOffset equals the name length.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, nsm);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        writeAttributes(lookup, nsm, element);
    }
    
    public void writeAttributes(TransformLookup lookup, NamespaceResolver nsm, ElementInfo element) throws IOException 
    {
        // attributeCount is reset so slots are overwritten from index 0. AttributeInfo objects
        // already in the array are reused, and new ones are created only for empty slots.
        element.modified = true;

		ElementInfo.AttributeInfo attr;
        // Looked up once from nsm for the wordprocessing namespace, then reused by each later
        // attribute in this call.
        String prefix = null;
                					element.attributeCount = 0;

        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attr = element.attributes[element.attributeCount];
        ++element.attributeCount;
        
        attr.kind = 0;
        StringBuffer buf = element.buf;
        
        // Each attribute is laid out as value, then name, then prefix. For example, if the buffer
        // holds 3 characters and the mapper appends 6, then valueOffset is 3, valueLength is 6,
        // nameOffset is 9, nameLength is 3 for "val", and prefixOffset is 12.
        attr.valueOffset = buf.length();
        
        this.transform.borderValMapper.unmapEnumeration(buf, this.value);
        
        attr.valueLength = buf.length() - attr.valueOffset;
        
        attr.nameOffset = buf.length();
        
        buf.append("val");
        
        attr.nameLength = buf.length() - attr.nameOffset;
        
        if (prefix == null)
            prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
        
            if (this.hasColor){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // A null color with hasColor set still produces the attribute, with an empty
                // value.
                if (this.color != null)
                buf.append(this.color);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("color");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasThemeColor){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // Same layout as "val", but the mapper turns themeColor back into text.
                this.transform.themeColorMapper.unmapEnumeration(buf, this.themeColor);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("themeColor");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasThemeTint){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                if (this.themeTint != null)
                HexCodec.encode(this.themeTint, buf);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("themeTint");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasThemeShade){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // Same rule as themeTint: a null buffer gives an empty value, but the attribute is
                // still written.
                if (this.themeShade != null)
                HexCodec.encode(this.themeShade, buf);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("themeShade");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasSize){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // StringBuffer.append(long) writes the decimal digits, so a size of 8 appends "8".
                buf.append(this.size);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("sz");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasSpace){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // Appended in decimal in the same way as size, under the name "space".
                buf.append(this.space);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("space");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasShadow){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // The ST_OnOff mapper is fetched from lookup only the first time and cached on the
                // shared transform, so the frame branch and later writes reuse it.
                if (this.transform.onOffType == null)
                    this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");

                ((EnumerationMapper) this.transform.onOffType).unmapEnumeration(buf, this.shadow);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("shadow");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasFrame){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                // Same lazy lookup as for shadow. If shadow was written first, the cached mapper
                // is already set.
                if (this.transform.onOffType == null)
                    this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");

                ((EnumerationMapper) this.transform.onOffType).unmapEnumeration(buf, this.frame);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("frame");

                attr.nameLength = buf.length() - attr.nameOffset;

                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
            if (this.hasId){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;

                attr.valueOffset = buf.length();

                if (this.id != null)
                buf.append(this.id);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("id");

                attr.nameLength = buf.length() - attr.nameOffset;


                    // Unlike the other attributes, id is placed in the relref namespace and gets
                    // its prefix from element.mapNamespace. This overwrites the cached prefix,
                    // which is harmless only because id is the last attribute written.
                    attr.namespace = XmlNamespace.openxml_office_relref;
                    prefix = element.mapNamespace(attr.namespace, nsm);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
            }
        
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies fields shallowly, so both copies share the same themeTint and
            // themeShade buffers and the same transform.
            Border obj = (Border)super.clone();
            obj.context = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }

    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        {
            // context is stored first because resolveRef and unbind later read it.
            context = cursor;
            ParseState level = cursor.levels[cursor.elementLevel];

            // A handler registered for the wordprocessing namespace receives this object along
            // with the element, and is recorded on the level. Without one, the cursor's generic
            // startElement is called instead.
            ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
            if (handler != null) {
                WordprocessingHandler ceh = (WordprocessingHandler)handler;
                
                ceh.handle(level.elementId, level.element, this);
                
                level.namespaceHandler = handler;
            }
            else {
                cursor.eventHandler.startElement(level.element);
            }
        }
    }
    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        {
            ParseState level = cursor.levels[cursor.elementLevel];
            ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
            if (handler != null) {
                WordprocessingHandler ceh = (WordprocessingHandler)handler;
                
                // Mirrors sendEvent: the same handler lookup picks between afterBorder and the
                // generic endElement.
                ceh.afterBorder(level.elementId, level.element);
            }
            else {
                cursor.eventHandler.endElement(level.element);
            }
        }
    }
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {

        {
        
        
            // If the parent level's element is empty there is nothing to consume. Otherwise, at
            // depths above 2, the element's end is read. Every path returns 0.
            if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {

		return 0;
            }
            
		if (cursor.elementLevel > 2) {

		                    cursor.readElementEnd(false);
		                }
		}
				
        return 0;
        
    }

}
