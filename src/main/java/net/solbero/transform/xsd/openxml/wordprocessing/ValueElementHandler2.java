/*
 * Holds the single integer attribute "val" of a wordprocessing element and writes it back into the
 * cursor's element buffer. sendEvent binds the cursor and hands this object to the namespace
 * handler. unbind rewrites the attribute only while the pending flag is set, and readData clears
 * that flag. The element has no children, so moveNextChild only consumes its end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

public final class ValueElementHandler2
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Kept for parity with the other handlers; no method here reads it.
     */
    final MsooxWordProcessingTransform transform;
    
    public ValueElementHandler2(final MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    public ValueElementHandler2() { transform = null; }

    /**
     * If true, unbind() rewrites the attributes of the bound element
     */
    public boolean pending;
    private boolean initialized = false;
    public boolean modified;
    @Override
    public boolean isModified() { return modified; }

    /** integer found in attribute "val" */
    public BigInteger value;

    /* Runtime info */
    public net.solbero.core.xml.XmlCursor context;

    /** Writes the attributes back into the bound element if pending */
    @Override
    public final void unbind() throws IOException
    {
        // Only a pending handler rewrites the element, and it clears the flag first so a repeated
        // unbind does nothing.
        if (!pending)
            return;

        pending = false;
        net.solbero.core.xml.XmlCursor ctx = context;
        net.solbero.core.xml.ElementInfo staticElement =
          ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo element =
          ctx.levels[ctx.elementLevel].element; 
        ctx.protectBuffer(element.buf);
        writeValAttribute(ctx, 
                          element, staticElement);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transformState,
                      net.solbero.core.xml.NamespaceResolver nsResolver, 
                      net.solbero.core.xml.XmlNamespace ns,
                      final String elementName,
                      final net.solbero.core.xml.ElementInfo element)
      throws IOException
    {
        // Puts the name at offset 0 and a prefix after it when the namespace is not the default
        // one, then appends the val attribute.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0; }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset; }

        /* Write element attributes */
        writeValAttribute(transformState, nsResolver, element);
    }

    public final void writeValAttribute(net.solbero.core.xml.TransformLookup transformState,
                      net.solbero.core.xml.NamespaceResolver nsResolver, 
                      final net.solbero.core.xml.ElementInfo element
                      )
      throws IOException
    {
        element.modified = true;
        String prefix = null;
        
        // The attribute list is rebuilt from slot 0 each time; a slot is allocated only when none
        // exists at that index.
        element.attributeCount = 0; 

        net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
            
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        final StringBuffer buf = element.buf;
        attribute.kind = 0;  // regular Attribute
        // The value, name and prefix are appended in that order. For example, if value is 42 and
        // buf holds 6 characters, the value is at 6 with length 2 and "val" is at 8 with length 3;
        // a null value gives an empty value segment.
        attribute.valueOffset = buf.length();
        if (value != null)
            buf.append(value);
        attribute.valueLength = buf.length() -  attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("val");
        attribute.nameLength = buf.length() -  attribute.nameOffset;

        // The prefix for the wordprocessing namespace is fetched from the resolver, since this is
        // the first and only attribute.
        if (prefix == null)
            prefix = nsResolver.getMappedNamespace(
              net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() -  attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

    /**
     * Clones ValueElementHandler2 instance.
     * 
     * The copy is shallow and is not bound to a cursor.
     */
    @Override
    public final Object clone()
    {
        try {
            ValueElementHandler2 
              copy = (ValueElementHandler2)super.clone();
            // The shallow copy shares value but has no cursor until its next sendEvent.
            copy.context = null;
            return copy; 
        } catch (CloneNotSupportedException cnse) { throw new Error("Can't happen???"); }
    }

    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor context) throws IOException
    { 
    
    }
    
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Saves the cursor for unbind and resolveRef, then sends this object to the namespace
        // handler, or sends a generic startElement when no handler exists.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (nsHandler != null) {
          ((WordprocessingHandler)nsHandler).handle(parseState.elementId, parseState.element, this);
          parseState.namespaceHandler = nsHandler; }
        else
          context.eventHandler.startElement(parseState.element);
    }
    
    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // Sends the handler's end callback for this element, falling back to a generic endElement.
        if (nsHandler != null)
          ((WordprocessingHandler)nsHandler).afterValueElementHandler2(parseState.elementId, parseState.element);
        else
          context.eventHandler.endElement(parseState.element);
    }
    
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Returns 0 without reading when the parent element is empty or the level is 2 or less;
        // otherwise it consumes the end tag and still returns 0.
        if (context.levels[(context.elementLevel - 1)].element.elementEmpty || context.elementLevel <= 2)
            return 0; 
        context.readElementEnd(false);
    
        return 0;
    }
    
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // After data has been read, unbind leaves the attribute as parsed.
        this.pending = false;
    }
    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, int attrLevel, net.solbero.core.xml.StreamState state) throws IOException
    {
        // Reactivates the stored cursor and always reports that nothing was resolved.
        net.solbero.core.xml.XmlCursor ctx = this.context;
        boolean result = false;
        this.context = ctx;
        this.context.makeActive();
        return result;
    }
}
