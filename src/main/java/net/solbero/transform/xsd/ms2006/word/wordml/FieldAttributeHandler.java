/*
 * Rebuilds the attributes of a childless element from public working fields. argValue, fciBasedOn
 * and fciIndexBasedOn are written only when their has-flag is set, and acdName is written on every
 * call. writeAttributes appends each value and then its name to the element's shared buffer,
 * recording offsets and lengths in reusable attribute descriptors. moveNextChild only consumes the
 * element's end. sendEvent stores the cursor that unbind and resolveRef use, and passes this
 * handler to a wordml listener, through which these fields can be read or edited.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Handler for an element carrying the argValue, fciBasedOn, fciIndexBasedOn and acdName attributes
public final class FieldAttributeHandler implements Cloneable, CursorState
{
    // Working fields which can be edited
    public   String      argValue;
    /**
     * Controls whether argValue is written; with the flag set and a null value, the attribute is
     * written with an empty value.
     */
    public   boolean         hasArgValue;
    public   String      fciBasedOn;
    /**
     * Controls whether fciBasedOn is written; a null value still produces the attribute with an
     * empty value.
     */
    public   boolean         hasFciBasedOn;
    /**
     * The bytes are written through HexCodec.encode rather than appended as text.
     */
    public   ByteBuffer  fciIndexBasedOn;
    /**
     * Controls whether fciIndexBasedOn is written; a null buffer gives an empty value.
     */
    public   boolean         hasFciIndexBasedOn;
    /**
     * There is no has-flag for acdName: it is always written, and a null value leaves it empty.
     */
    public   String      acdName;
    // Other working fields
    public   boolean         pending;
    public   boolean         modified;
    
    // The containing transform
    final    MS2006WordWordmlTransform transform;
    
    // Active flag and context
    private  boolean         active      = false;
    public   XmlCursor       context;
    
    // Constructor requires the containing transform
    public FieldAttributeHandler(final MS2006WordWordmlTransform transform)
    {
        // moveNextChild never reads transform, so this class does not depend on it for reading.
        this.transform = transform;
    }
    
    public FieldAttributeHandler()
    {
        // This constructor leaves transform null.
        this.transform = null;
    }
    
    // Nothing to read; just clear the pending flag
    public final void readData(final XmlCursor context) throws IOException
    {
        // Attribute values are not loaded here; only pending is reset.
        pending = false;
    }
    
    // Return true if this element is modified
    public boolean isModified()
    {
        return modified;
    }
    
    public final void unbind() throws IOException
    {
        if (!pending) return;
        // pending is reset first so that a repeated unbind does nothing.
        pending = false;
        
        final XmlCursor context = this.context;
        // Both locals name the current level's element; after protectBuffer, writeAttributes
        // appends the attribute text to that element's buffer.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo readElement = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeAttributes(context, readElement, element);
    }
    
    /**
     * Writes the name at offset 0, then a prefix after it if the namespace is not the default one,
     * and then the attributes. Example: name "acd" and no prefix leave the buffer 3 long before
     * the attributes are added.
     */
    public final void write(TransformLookup anyAttribLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        
        element.elementOffset       = 0;
        element.buf.append(name);
        // This equals the name length only if reset empties the buffer.
        element.elementLength       = element.buf.length();
        element.elementNamespace    = namespace;
        
        // A reference comparison; the default namespace needs no prefix text.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Runs after the name and prefix, so the attribute offsets follow them.
        writeAttributes(anyAttribLookup, namespaceResolver, element);
    }
    
    public final void writeAttributes(TransformLookup anyAttribLookup, NamespaceResolver namespaceResolver, ElementInfo element)
        throws IOException
    {
        ElementInfo.AttributeInfo attribute;
        element.modified     = true;
        // The count restarts at 0 so that the descriptors are refilled from the front; with every
        // flag set, four descriptors are used.
        element.attributeCount = 0;
        
        // Each attribute either reuses an existing descriptor at the next slot or creates one with
        // newAttribute.
        if (hasArgValue)
        {
                // Must get hold of a descriptor for the attribute argValue
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                
                attribute.kind = 0;
                StringBuffer buf = element.buf;
                
                // The value is appended before the name, and both are recorded as offset/length
                // pairs into the shared buffer. Example: after the name "x", an argValue of "ab"
                // gives valueOffset 1, valueLength 2, nameOffset 3, nameLength 8.
                attribute.valueOffset = buf.length();
                if (argValue != null)
                    buf.append(argValue);
                
                attribute.valueLength = buf.length() - attribute.valueOffset;
                attribute.nameOffset  = buf.length();
                buf.append("argValue");
                attribute.nameLength  = buf.length() - attribute.nameOffset;
                // Written unprefixed, with the unknown namespace marker.
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
        // The same value-then-name layout is used for fciBasedOn, gated by hasFciBasedOn.
        if (hasFciBasedOn)
        {
                // Must get hold of a descriptor for the attribute fciBasedOn
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                
                attribute.kind = 0;
                StringBuffer buf = element.buf;
                
                attribute.valueOffset = buf.length();
                if (fciBasedOn != null)
                    buf.append(fciBasedOn);
                
                attribute.valueLength = buf.length() - attribute.valueOffset;
                attribute.nameOffset  = buf.length();
                buf.append("fciBasedOn");
                attribute.nameLength  = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
        // The binary value is stored as encoded text, so valueLength is the encoded length rather
        // than the byte count.
        if (hasFciIndexBasedOn)
        {
                // Must get hold of a descriptor for the attribute fciIndexBasedOn
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attribute = element.attributes[element.attributeCount];
                element.attributeCount++;
                
                attribute.kind = 0;
                StringBuffer buf = element.buf;
                
                attribute.valueOffset = buf.length();
                if (fciIndexBasedOn != null)
                        HexCodec.encode(fciIndexBasedOn, buf);
                
                attribute.valueLength = buf.length() - attribute.valueOffset;
                attribute.nameOffset  = buf.length();
                buf.append("fciIndexBasedOn");
                attribute.nameLength  = buf.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
        // Must get hold of a descriptor for the attribute acdName
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        // acdName is written on every call; continuing the example, a null acdName gives
        // valueOffset 11, valueLength 0, nameOffset 11, nameLength 7, and an attribute count of 2.
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        
        attribute.kind = 0;
        StringBuffer buf = element.buf;
        
        attribute.valueOffset = buf.length();
        if (acdName != null)
            buf.append(acdName);
        
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset  = buf.length();
        buf.append("acdName");
        attribute.nameLength  = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }
    
    public final Object clone()
    {
        try
        {
            // The copy is shallow: a copied fciIndexBasedOn refers to the same buffer object.
            // context is cleared so the copy is unbound.
            FieldAttributeHandler clone = (FieldAttributeHandler) super.clone();
            clone.context = null;
            return clone;
        }
        catch (final CloneNotSupportedException cne)
        {
            // The class is Cloneable, so this branch is not taken.
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor context) throws IOException
    {
    }
    
    // Method to send an event to the application
    public final void sendEvent(XmlCursor context) throws IOException
    {
            // Saved for unbind and resolveRef.
            this.context = context;
            ParseState level = context.levels[context.elementLevel];
        
        // A wordml listener receives this handler through a, giving it access to the public
        // attribute fields, and is recorded on the level; otherwise startElement is used.
        ElementEventListener nsh = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (nsh != null)
        {
            ((WordmlEventHandler)nsh).a(level.elementId, level.element, this);
            level.namespaceHandler = nsh;
        }
        else
            context.eventHandler.startElement(level.element);
    }
    
    // Method to send an end element event to the application
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState level = context.levels[context.elementLevel];
        
        ElementEventListener nsh = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        // Sends the end to the listener's h method when a wordml listener exists, and to
        // endElement otherwise.
        if (nsh != null)
            ((WordmlEventHandler)nsh).h(level.elementId, level.element);
        else
            context.eventHandler.endElement(level.element);
    }
    
    // Accept a ComplexType reference; reactivates the stored context
    public boolean resolveRef(XmlCursor context, int id, StreamState refBean) throws IOException
    {
        // The arguments are ignored: the saved cursor is reactivated and false is returned.
        final XmlCursor current    = this.context;
        boolean stopFlag           = false;
        
        this.context = current;
        this.context.makeActive();

        return stopFlag;
    }
    
    public final int moveNextChild(final XmlCursor context) throws IOException
    {
        
        // Delegates to moveNextChild1.
        return moveNextChild1(context);
    }
    
    // This element has no children, so only its end is read
    private int moveNextChild1(final XmlCursor context) throws IOException
    {
        // Nothing to read when the parent element is empty
        ParseState parentLevel = context.levels[context.elementLevel - 1];
        // Reads the level above, so elementLevel must be at least 1; an empty parent means there
        // is nothing to consume.
        if (parentLevel.element.elementEmpty)
            return 0;
        // The element's end is consumed only when the cursor is deeper than level 2; at level 2 or
        // shallower nothing is read.
        if (context.elementLevel > 2)
        {
            context.readElementEnd(false);
        }

        // There are no children to start, so the status is always 0.
        return 0;
    }
}
