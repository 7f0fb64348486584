/*
 * Holds the parsed attributes of one WordprocessingML border element and turns them back into XML
 * attribute records. Each optional attribute is a value field paired with a has-flag, and only the
 * flag decides whether writeAttributes emits it. Values are appended to the element's shared
 * character buffer, and offsets and lengths into it are recorded. The cursor handed to sendEvent
 * is kept in reader, and unbind later uses it to write the fields into the element at the cursor's
 * current level. Enumerations are turned back into text through mappers owned by the transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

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

/**
 * Instances are copied through clone, and the copy is detached from any cursor.
 */
public final class BorderAttributes implements Cloneable,CursorState
{
    /**
     * Cleared by readData and by unbind, and unbind writes attributes only while it is true, so it
     * controls whether pending field values reach the element.
     */
    public boolean bound;
    public boolean modified;
    /**
     * Supplies enumMapper, themeColorMapper and the lazily created onOffMapper used by
     * writeAttributes; the no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;
    private boolean ready=false;
    /**
     * Integer code turned back into text by the transform's enumMapper for the "val" attribute; it
     * has no has-flag, so it is written on every call.
     */
    public int enumValue;
    public String color;
    /**
     * Only this flag decides whether "color" is written; if it is set while color is null, the
     * attribute is emitted with an empty value.
     */
    public boolean hasColor;
    public int themeColorValue;
    public boolean hasThemeColor;
    /**
     * Raw bytes that are written as hexadecimal text through HexCodec rather than as a string.
     */
    public ByteBuffer themeTint;
    public boolean hasThemeTint;
    public ByteBuffer themeShade;
    public boolean hasThemeShade;
    /**
     * Written as decimal text by StringBuffer.append(long), so a size of 12 becomes "12".
     */
    public long size;
    public boolean hasSize;
    public long space;
    public boolean hasSpace;
    /**
     * On/off code turned back into text by the shared onOffMapper, as is frame.
     */
    public int shadow;
    public boolean hasShadow;
    public int frame;
    public boolean hasFrame;
    /**
     * Together with bottomLeft and bottomRight, this is written in the relationship-reference
     * namespace rather than the wordprocessing one.
     */
    public String id;
    public boolean hasId;
    public String bottomLeft;
    public boolean hasBottomLeft;
    public String bottomRight;
    public boolean hasBottomRight;
    /**
     * Cursor stored by sendEvent and read by unbind; clone sets it to null in the copy.
     */
    public XmlCursor reader;

    /**
     * Binds the instance to the transform whose mappers writeAttributes needs.
     */
    public BorderAttributes(net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform transform)
    {
        this.transform=transform;
    }
    
    /**
     * An instance made this way has no transform, so writeAttributes, which reads mappers from it,
     * needs the other constructor.
     */
    public BorderAttributes()
    {
        transform=null;
    }

    /**
     * Reads no attributes; it only clears bound, so a following unbind writes nothing.
     */
    public final void readData(XmlCursor cursor) throws IOException
    {
        bound=false;
    }

    public boolean isModified(){ return modified; }

    /**
     * Clears bound before writing, so a second call does nothing until bound is set again. It
     * takes the element from the cursor's current level and rewrites its attributes from the
     * fields.
     */
    public final void unbind() throws IOException
    {
        if(bound)
        {
            bound=false;
            XmlCursor reader=this.reader;
            ElementInfo element=reader.levels[reader.elementLevel].element;
            ElementInfo element2=reader.levels[reader.elementLevel].element;
            // The element's buffer is protected on the cursor before any attribute text is
            // appended to it.
            reader.protectBuffer(element.buf);
            writeAttributes(reader,element2,element);
        }
    }

    /**
     * Builds a fresh element rather than editing one. It resets the element, puts the name at
     * offset 0, adds a prefix only for a non-default namespace, and then appends the attributes
     * after them in the same buffer.
     */
    public final void write(TransformLookup stream,NamespaceResolver resolver,XmlNamespace namespace,String elementName,ElementInfo element)
      throws IOException
    {
        element.reset();
        element.elementOffset=0;
        element.buf.append(elementName);
        element.elementLength=element.buf.length();
        element.elementNamespace=namespace;
        // When the element's namespace is the default one, prefixLength stays 0 and no prefix text
        // is stored.
        if(element.elementNamespace==element.defaultNamespace)
            element.prefixLength=0;
        else
        {
            String prefix=element.mapNamespace(element.elementNamespace,resolver);
            // The prefix follows the name in the buffer; with a three-letter name and a one-letter
            // prefix, prefixOffset is 3 and prefixLength is 1.
            element.prefixOffset=element.buf.length();
            element.buf.append(prefix);
            element.prefixLength=element.buf.length()-element.prefixOffset;
        }        
        writeAttributes(stream,resolver,element);
    }
    
    // Rebuilds the element's attribute list from the current field values.
    public final void writeAttributes(TransformLookup stream,NamespaceResolver resolver,ElementInfo element) throws IOException
    {
        // Setting attributeCount to 0 makes the attribute slots already held by the element get
        // reused from index 0. A new AttributeInfo is created only for a slot that is still null,
        // so repeated rewrites do not allocate again.
        element.modified=true;
        String mappedNsPrefix=null;
        int attributeCount=0;
        ElementInfo.AttributeInfo attribute;
        element.attributeCount=attributeCount;
        if(element.attributes[element.attributeCount]==null)
            element.attributes[element.attributeCount]=element.newAttribute();
        attribute=element.attributes[element.attributeCount];
        element.attributeCount++;
        // Each attribute appends its value, then its name, then its prefix to buf, and records
        // each piece as an offset and length. If buf holds 10 characters and color is "FF0000",
        // valueOffset is 10, valueLength 6, nameOffset 16, nameLength 5 and prefixOffset 21.
        attribute.kind=0;
        StringBuffer buf=element.buf;
        attribute.valueOffset=buf.length();
        transform.enumMapper.unmapEnumeration(buf,enumValue);
        attribute.valueLength=buf.length()-attribute.valueOffset;
        attribute.nameOffset=buf.length();
        buf.append("val");
        attribute.nameLength=buf.length()-attribute.nameOffset;
        // The wordprocessing prefix is resolved at most once per call and reused by every later
        // wordprocessing attribute.
        if(mappedNsPrefix==null)
            mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset=buf.length();
        buf.append(mappedNsPrefix);
        attribute.prefixLength=buf.length()-attribute.prefixOffset;
        attribute.namespace=XmlNamespace.openxml_wordprocessing;
        
        // Optional attributes are emitted in a fixed order after "val": color, themeColor,
        // themeTint, themeShade, sz, space, shadow, frame, id, bottomLeft, bottomRight.
        if(hasColor)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            // A null color leaves valueLength at 0, so the attribute is written with an empty
            // value.
            if(color!=null)
                buf.append(color);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("color");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasThemeColor)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            // Theme colors use their own mapper, separate from the one used for "val".
            transform.themeColorMapper.unmapEnumeration(buf,themeColorValue);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("themeColor");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasThemeTint)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            // Each byte becomes hex text; a null buffer yields an empty value, as with color.
            if(themeTint!=null)
                HexCodec.encode(themeTint,buf);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("themeTint");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasThemeShade)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            if(themeShade!=null)
                HexCodec.encode(themeShade,buf);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("themeShade");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasSize)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            buf.append(size);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("sz");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasSpace)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            // Written as decimal text, like sz.
            buf.append(space);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("space");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasShadow)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            // The on/off mapper is fetched from the stream the first time it is needed and cached
            // on the transform, so shadow, frame and later calls all share one instance.
            if(transform.onOffMapper==null)
                transform.onOffMapper=
                  stream.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
            ((EnumerationMapper)transform.onOffMapper).unmapEnumeration(buf,shadow);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("shadow");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasFrame)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            // Reuses the mapper cached by the shadow branch, or fetches it here if shadow was not
            // written.
            if(transform.onOffMapper==null)
                transform.onOffMapper=
                  stream.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
            ((EnumerationMapper)transform.onOffMapper).unmapEnumeration(buf,frame);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("frame");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            if(mappedNsPrefix==null)
                mappedNsPrefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
            attribute.namespace=XmlNamespace.openxml_wordprocessing;
        }
        
        if(hasId)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            if(id!=null)
                buf.append(id);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("id");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            // The namespace is set before mapping because mapNamespace takes it from the
            // attribute. This prefix is resolved separately for each relationship attribute and is
            // not cached in mappedNsPrefix.
            attribute.namespace=XmlNamespace.openxml_office_relref;
            String mappedNsPrefix2=element.mapNamespace(attribute.namespace,resolver);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix2);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
        }
        
        if(hasBottomLeft)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            if(bottomLeft!=null)
                buf.append(bottomLeft);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("bottomLeft");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            // Handled like id, with the prefix again resolved through the element.
            attribute.namespace=XmlNamespace.openxml_office_relref;
            String mappedNsPrefix2=element.mapNamespace(attribute.namespace,resolver);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix2);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
        }
        
        if(hasBottomRight)
        {
            if(element.attributes[element.attributeCount]==null)
                element.attributes[element.attributeCount]=element.newAttribute();
            attribute=element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            buf=element.buf;
            attribute.valueOffset=buf.length();
            if(bottomRight!=null)
                buf.append(bottomRight);
            attribute.valueLength=buf.length()-attribute.valueOffset;
            attribute.nameOffset=buf.length();
            buf.append("bottomRight");
            attribute.nameLength=buf.length()-attribute.nameOffset;
            // Handled like id and bottomLeft.
            attribute.namespace=XmlNamespace.openxml_office_relref;
            String mappedNsPrefix2=element.mapNamespace(attribute.namespace,resolver);
            attribute.prefixOffset=buf.length();
            buf.append(mappedNsPrefix2);
            attribute.prefixLength=buf.length()-attribute.prefixOffset;
        }
        
    }

    /**
     * Object.clone copies fields shallowly, so strings and the themeTint and themeShade buffers
     * are shared with the original. Only reader is cleared, so the copy is not tied to the source
     * cursor.
     */
    public final Object clone()
    {
        try
        {
            BorderAttributes component=(BorderAttributes)super.clone();
            component.reader=null;
            return component;
        }
        catch(CloneNotSupportedException ex)
        {
            // Cannot occur in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Leaves the instance unchanged.
     */
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Stores the cursor for later unbind calls. If a wordprocessing handler is registered, it gets
     * the element and this instance and is recorded in the parse state; otherwise the cursor's
     * generic handler receives a plain start event.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        this.reader=cursor;
        ParseState parseState=cursor.levels[cursor.elementLevel];
        ElementEventListener eventListener=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(eventListener!=null)
        {
            ((WordprocessingHandler)eventListener).handle(parseState.elementId,parseState.element,this);
            // Records which handler took the element, for the element's later events.
            parseState.namespaceHandler=eventListener;
        }
        else
            cursor.eventHandler.startElement(parseState.element);
    }

    /**
     * Mirrors sendEvent: the wordprocessing handler gets afterBorderAttributes, or else the
     * generic handler gets endElement.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState=cursor.levels[cursor.elementLevel];
        ElementEventListener eventListener=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(eventListener!=null)
            ((WordprocessingHandler)eventListener).afterBorderAttributes(parseState.elementId,parseState.element);
        else
            cursor.eventHandler.endElement(parseState.element);
    }

    /**
     * Activates the stored reader and returns false on every path, since success is never set.
     */
    public boolean resolveRef(XmlCursor cursor,int itemStartIndex,StreamState closeState) throws IOException
    {
        boolean success=false;
        this.reader=reader;
        reader.makeActive();
        return success;
    }

    /**
     * Consumes the element end when the parent level is not empty and the cursor is deeper than
     * level 2; it returns 0 in every case, so no child is reported.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        if(!cursor.levels[cursor.elementLevel-1].element.elementEmpty&&cursor.elementLevel>2)
            cursor.readElementEnd(false);
        return 0;
    }
}
