/*
 * Builds and reports an element whose single "val" attribute holds an integer enumeration value,
 * written as text through the shared ST_YAlign enumeration mapper. On read, sendEvent binds the
 * cursor and forwards the element start to the math-namespace handler if one is registered, or to
 * the generic event handler otherwise; sendEndEvent does the same for the element end. On write,
 * write lays out the element name and prefix in the element buffer, then writeValueAttribute
 * appends the attribute. unbind repeats the attribute step on the bound cursor's current element
 * while an update is pending. moveNextChild sets up no children.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class EnumAttributeHandler implements Cloneable, CursorState
{
    /**
     * The owner holds the cached type lookup that writeValueAttribute dereferences, so it must be
     * non-null before any attribute is written.
     */
    public EnumAttributeHandler(OfficeMathTransform owner) { transform = owner; }
    
    public EnumAttributeHandler( ) { transform = null; }
    
    /** The class which created this object. */
    final OfficeMathTransform transform;
    
    /** True if this content has a pending update. */
    public boolean pending;
    
    /** True if this object is modified. */
    public boolean modified;
    
    private boolean active = false;
    
    /** Enumeration value written to the "val" attribute. */
    public int value;
    
    /** A XmlCursor bound to this content, or null when not bound. */
    public XmlCursor context;
    
    /**
     * Reading stores nothing in this object; it only clears the pending flag so that a later
     * unbind leaves the element as it is.
     */
    @Override
    public final void readData(XmlCursor xmlIn)
        throws IOException
    {
        pending = false;
    } // readData()
    
    @Override
    public boolean isModified( ) { return modified; }
    
    @Override
    @SuppressWarnings("unchecked")
    public final void unbind( )
        throws IOException
    {
        // Returns at once unless an update is pending, and clears the flag first, so a second call
        // does nothing.
        if (!pending) return;
        pending = false;
        
        XmlCursor cursor = context;
        // The bound cursor acts as the type lookup, and the current level's element acts as both
        // the target and the namespace resolver.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        
        cursor.protectBuffer(element.buf);
        writeValueAttribute(cursor, resolver, element);
    } // unbind()
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The element is cleared and its name starts at buffer offset 0, so elementLength equals
        // the name length; a three-character name gives offset 0 and length 3.
        element.reset();
        element.elementOffset = 0;
        
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in the default namespace gets prefix length 0; otherwise the mapped prefix
        // follows the name, so a one-character prefix after a three-character name gives
        // prefixOffset 3 and prefixLength 1.
        if ((element.elementNamespace == element.defaultNamespace)) element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        writeValueAttribute(lookup, resolver, element);
    } // write()
    
    public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        String prefix = null;
        // Resetting attributeCount drops any earlier attributes and reuses slot 0; a slot object
        // is allocated only when that slot is still null.
        element.attributeCount = 0;
        
        if (null == element.attributes[element.attributeCount]) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        
        ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
        ++element.attributeCount;
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        
        {
            // After the element text, the buffer holds the value, then the name "val", then the
            // prefix, each with its offset and length; with buffer length 10 and a five-character
            // value this gives valueOffset 10, valueLength 5, nameOffset 15, nameLength 3,
            // prefixOffset 18.
            attribute.valueOffset = buf.length();
            // The enumeration mapper writes the text form of value directly into the buffer.
            // The ST_YAlign mapper belongs to the shared types namespace; it is looked up once and
            // cached on the transform.
            if (transform.yAlignType == null)
                transform.yAlignType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_YAlign");
            ((EnumerationMapper) transform.yAlignType).unmapEnumeration(buf, value);
            attribute.valueLength = buf.length() - attribute.valueOffset;
        }
        {
            attribute.nameOffset = buf.length();
            buf.append("val");
            attribute.nameLength = buf.length() - attribute.nameOffset;
        }
        
        // prefix is still null here, so the math-namespace prefix is always fetched from the
        // resolver.
        if (null == prefix) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_math);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() - attribute.prefixOffset;
        attribute.namespace = XmlNamespace.openxml_office_math;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public final Object clone( )
    { 
        // The copy is shallow, and context is cleared so the copy starts unbound and needs
        // sendEvent before resolveRef or unbind.
        try {
            EnumAttributeHandler copy = (EnumAttributeHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (java.lang.CloneNotSupportedException ex) {throw new Error("Can't happen???");} }
    
    @Override
    public void setVariables(XmlCursor in) throws IOException { }
    
    @Override
    public final void sendEvent(XmlCursor in) throws IOException
    {
        // unbind and resolveRef later depend on the cursor bound here.
        context = in;
        ParseState level = in.levels[in.elementLevel];
        
        ElementEventListener listener = in.getEventHandler(XmlNamespace.openxml_office_math );
        // A registered math-namespace listener must be an OfficeMathHandler, or the cast throws
        // ClassCastException; it is stored on the level so that later events for this element
        // reach it.
        if (null != listener) {
            OfficeMathHandler handler = (OfficeMathHandler)listener;
            handler.readPart(level.elementId, level.element, this);
            level.namespaceHandler = listener;
        } else {
            in.eventHandler.startElement(level.element);
        }
    } // sendEvent()
    
    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException
    {
        ParseState level = in.levels[in.elementLevel];
        
        ElementEventListener listener = in.getEventHandler(XmlNamespace.openxml_office_math );
        // The end is reported through enterPart8 on the same listener type, or through endElement
        // on the generic handler when no listener is registered.
        if (null != listener) {
            OfficeMathHandler handler = (OfficeMathHandler)listener;
            handler.enterPart8(level.elementId, level.element);
        } else {
            in.eventHandler.endElement(level.element);
        }
    } // sendEndEvent()
    
    @Override
    public boolean resolveRef(XmlCursor in, int index, StreamState state)
        throws IOException
    {
        {
            // Reactivates the cursor bound by sendEvent, so context must be non-null here; the
            // result is false in every case.
            XmlCursor cursor = context;
            cursor.makeActive();
            context = cursor;
            
            return false;
        }
    }
    
    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // The element end is consumed only when the parent is not empty and the level is deeper
        // than 2; no child is ever set up, so the result is always 0.
        if ((cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            || (cursor.elementLevel <= 2)) {
            
        } else cursor.readElementEnd(false);
        
        return 0;
    } // moveNextChild( )
    
}
