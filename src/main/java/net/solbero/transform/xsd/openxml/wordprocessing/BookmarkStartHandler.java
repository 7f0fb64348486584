/*
 * Holds the parsed attributes of one bookmark-start element (id, name, and the optional
 * displacedByCustomXml, colFirst and colLast) and writes them back into the cursor's element
 * buffer. The parser calls sendEvent, which binds the cursor and passes this object to the
 * wordprocessing event handler if one is registered. If the pending flag is set and readData has
 * not cleared it, unbind later rewrites the bound element's attributes through writeAttributes.
 * The element has no child content, so moveNextChild only consumes the end tag. The has-flags
 * decide which optional attributes are written, and resetOptionals clears them between elements.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

public final class BookmarkStartHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Supplies the enumerationMapper that writeAttributes uses for displacedByCustomXml; the
     * no-arg constructor leaves it null, so that attribute can only be written by an instance
     * built with a transform.
     */
    final MsooxWordProcessingTransform transform;
    
    public BookmarkStartHandler(final MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    public BookmarkStartHandler() { transform = null; }

    /**
     * If true, unbind() rewrites the attributes of the bound element
     */
    public boolean pending;
    /**
     * Set once by markInitialized on the first resetOptionals call; nothing else in this class
     * reads it.
     */
    private boolean initialized = false;
    public boolean modified;
    @Override
    public boolean isModified() { return modified; }

    /** integer found in attribute "id" */
    public BigInteger id;
    
    /* Data for attribute "displacedByCustomXml" */
    /** enumeration value of attribute "displacedByCustomXml" */
    public int displacedByCustomXml;
    /** true if attribute "displacedByCustomXml" is written */
    public boolean hasDisplacedByCustomXml;

    /* Data for attribute "colFirst" */
    /** integer found in attribute "colFirst" */
    public BigInteger colFirst;
    /**
     * Gate for colFirst: when false the attribute is left out of writeAttributes whatever colFirst
     * holds.
     */
    public boolean hasColFirst;

    /* Data for attribute "colLast" */
    /** integer found in attribute "colLast" */
    public BigInteger colLast;
    /**
     * Gate for colLast, used the same way as hasColFirst.
     */
    public boolean hasColLast;

    /* Data for attribute "name" */
    /** text data in attribute "name" */
    public String name;

    /* Runtime info */
    public net.solbero.core.xml.XmlCursor context;

    /** Writes the attributes back into the bound element if pending */
    @Override
    public final void unbind() throws IOException
    {
        // Nothing is rewritten unless pending was set and not later cleared by readData.
        if (!pending)
            return;

        // Cleared before writing, so a second unbind with no new data returns at once.
        pending = false;
        net.solbero.core.xml.XmlCursor ctx = context;
        // Both locals read the same slot, so the attributes are rebuilt in the element at the
        // cursor's current level.
        net.solbero.core.xml.ElementInfo staticElement =
          ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo element =
          ctx.levels[ctx.elementLevel].element; 
        ctx.protectBuffer(element.buf);
        writeAttributes(ctx, 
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
        // The element buffer is rebuilt from scratch: the name starts at offset 0, then comes the
        // prefix (if any), then the attribute segments appended by writeAttributes.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // This is an identity comparison; when the element's namespace is the default one, no
        // prefix text is stored and prefixLength is 0.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0; }
        else {
            // The prefix text goes straight after the element name, so prefixOffset equals the
            // name length.
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset; }

        /* Write element attributes */
        writeAttributes(transformState, nsResolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformState,
                      net.solbero.core.xml.NamespaceResolver nsResolver, 
                      final net.solbero.core.xml.ElementInfo element
                      )
      throws IOException
    {
        element.modified = true;
        String prefix = null;
        
        // Restarting the count at 0 makes the element's attribute slots reusable; a slot is only
        // allocated the first time that index is reached.
        element.attributeCount = 0; 

        net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
            
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        final StringBuffer buf = element.buf;
        attribute.kind = 0;  // regular Attribute
        // Each attribute is stored as value, then name, then prefix, one after another in buf. For
        // example, if buf holds 13 characters and id is 5, the value is at 13 with length 1, the
        // name "id" at 14 with length 2, and the prefix starts at 16.
        attribute.valueOffset = buf.length();
        // id is always written; when it is null the value segment is empty (length 0).
        if (id != null)
            buf.append(id);
        attribute.valueLength = buf.length() -  attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("id");
        attribute.nameLength = buf.length() -  attribute.nameOffset;

        // The prefix is looked up once for the wordprocessing namespace on the first attribute and
        // reused for every later one.
        if (prefix == null)
            prefix = nsResolver.getMappedNamespace(
              net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() -  attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        
        /* Write attribute 'displacedByCustomXml' */

        // enumerated value displacedByCustomXml

        if (hasDisplacedByCustomXml) {
        // This block runs only when hasDisplacedByCustomXml is set; it then takes the next
        // attribute slot.
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;  // regular Attribute
        attribute.valueOffset = buf.length();

        // The stored int code is turned into its text form by the transform's mapper, which
        // appends it to buf; valueLength is measured afterwards.
        transform.enumerationMapper.unmapEnumeration(buf, 
          this.displacedByCustomXml);
            
        attribute.valueLength = buf.length() -  attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("displacedByCustomXml");
        attribute.nameLength = buf.length() -  attribute.nameOffset;

        if (prefix == null)
            prefix = nsResolver.getMappedNamespace(
              net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() -  attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }

        /* Write attribute 'colFirst' */

        // integer-based value

        if (hasColFirst) {
        // Runs only when hasColFirst is set; a null colFirst with the flag set still yields the
        // attribute with an empty value.
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;  // regular Attribute
        attribute.valueOffset = buf.length();
        if (colFirst != null)
            buf.append(colFirst);
        attribute.valueLength = buf.length() -  attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("colFirst");
        attribute.nameLength = buf.length() -  attribute.nameOffset;

        if (prefix == null)
            prefix = nsResolver.getMappedNamespace(
              net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() -  attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }

        /* Write attribute 'colLast' */

        // integer-based value

        if (hasColLast) {
        // Runs only when hasColLast is set; it has the same null handling as colFirst.
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;  // regular Attribute
        attribute.valueOffset = buf.length();
        if (colLast != null)
            buf.append(colLast);
        attribute.valueLength = buf.length() -  attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("colLast");
        attribute.nameLength = buf.length() -  attribute.nameOffset;

        if (prefix == null)
            prefix = nsResolver.getMappedNamespace(
              net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() -  attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }

        /* Write attribute 'name' */

        // simple text value

        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        // name is written unconditionally, like id, so these two always occupy the first and last
        // slots; a null name gives an empty value.
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;  // regular Attribute
        attribute.valueOffset = buf.length();
        if (name != null)
            buf.append(name);
        attribute.valueLength = buf.length() -  attribute.valueOffset;

        attribute.nameOffset = buf.length();
        buf.append("name");
        attribute.nameLength = buf.length() -  attribute.nameOffset;

        if (prefix == null)
            prefix = nsResolver.getMappedNamespace(
              net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        attribute.prefixOffset = buf.length();
        buf.append(prefix);
        attribute.prefixLength = buf.length() -  attribute.prefixOffset;
        attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

    /**
     * Clears the presence flags of the optional attributes.
     */
    public final void resetOptionals(
            final net.solbero.core.xml.TransformLookup transformState) throws IOException
    {
        // Only the three optional flags are cleared; id and name keep their values, and
        // writeAttributes writes them every time.
        if (!initialized)
            markInitialized(transformState);
        hasDisplacedByCustomXml = false;
        hasColFirst = false;
        hasColLast = false;
    }

    private void markInitialized(
            final net.solbero.core.xml.TransformLookup transformState) throws IOException
    {       
        // Only records that initialization happened; transformState is not used.
        initialized = true;
    }

    /**
     * Clones BookmarkStartHandler instance.
     * 
     * The copy is shallow and is not bound to a cursor.
     */
    @Override
    public final Object clone()
    {
        try {
            BookmarkStartHandler 
              copy = (BookmarkStartHandler)super.clone();
            // The copy shares every other field with the original but has no cursor, so it must go
            // through sendEvent before unbind or resolveRef can use it.
            copy.context = null;
            return copy; 
        } catch (CloneNotSupportedException cnse) { throw new Error("Can't happen???"); }
    }

    /**
     * Intentionally empty: this element defines no variables to set from the cursor.
     */
    @Override
    public void setVariables(final net.solbero.core.xml.XmlCursor context) throws IOException
    { 
    
    }
    
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // The cursor is kept so that unbind and resolveRef can reach the bound element later.
        this.context = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // With a registered wordprocessing handler, the event goes to it with this object
        // attached, and the handler is recorded on the parse state; otherwise the generic
        // startElement event is sent.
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
        // Mirrors sendEvent: the namespace handler gets its bookmark-specific end callback, and
        // the generic endElement is sent only when no handler is registered.
        if (nsHandler != null)
          ((WordprocessingHandler)nsHandler).afterBookmarkStartHandler(parseState.elementId, parseState.element);
        else
          context.eventHandler.endElement(parseState.element);
    }
    
    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // With no child content, this returns 0 without reading when the parent element is empty
        // or the level is 2 or less; otherwise it reads the end tag, and it returns 0 in every
        // case.
        if (context.levels[(context.elementLevel - 1)].element.elementEmpty || context.elementLevel <= 2)
            return 0; 
        context.readElementEnd(false);
    
        return 0;
    }
    
    @Override
    public final void readData(final net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Clearing pending here means that unbind after a data read leaves the element's
        // attributes as parsed.
        this.pending = false;
    }
    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, int attrLevel, net.solbero.core.xml.StreamState state) throws IOException
    {
        // Reactivates the cursor saved by sendEvent rather than the one passed in, and always
        // reports false.
        net.solbero.core.xml.XmlCursor ctx = this.context;
        boolean result = false;
        this.context = ctx;
        this.context.makeActive();
        return result;
    }
}
