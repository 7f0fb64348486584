/*
 * Holds the font attributes of one wordprocessing element (hint, ascii, hAnsi, eastAsia, cs and
 * their four theme forms) as pairs of presence flags and values, and turns them back into element
 * text. A cursor drives it: sendEvent stores the cursor and hands this object to a wordprocessing
 * handler or a generic listener, moveNextChild reports no children, and sendEndEvent closes the
 * element. write builds a whole element from a name and namespace. unbind rewrites only the
 * attributes of the element the cursor is on, and only while unbindPending is set. Both append
 * into the element's shared buffer and record offsets and lengths rather than separate strings.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;

public final class RunFonts 
    implements Cloneable, CursorState
{
    
    /**
     * Supplies the hint and theme enumeration mappers used by writeAttributes; because it is
     * final, a clone shares the same instance.
     */
    final MsooxWordProcessingTransform transform;
    
    
    
    public RunFonts(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }
    
    
    /**
     * Leaves transform null, so an instance built this way can write the ascii, hAnsi, eastAsia
     * and cs attributes but would fail on hint or any theme attribute, whose values are looked up
     * through transform.
     */
    public RunFonts()
    {
        this.transform = null;
    }
    
    /**
     * unbind acts only while this is true; unbind and readData both clear it, and nothing in this
     * class sets it.
     */
    public boolean unbindPending;
    private boolean active = false;
    /**
     * Returned by isModified; it is separate from element.modified, which writeAttributes sets on
     * the element.
     */
    public boolean modified;
    /**
     * Enumeration index that transform.hintMapper turns into the hint value text; it is ignored
     * unless hasHint is set.
     */
    public int hintIndex;
    /**
     * Each has* flag decides whether its attribute is emitted at all; a value field whose flag is
     * false is never read.
     */
    public boolean hasHint;
    /**
     * With hasAscii set, a null font name still emits the attribute, only with an empty value; the
     * same holds for the other three font names.
     */
    public String asciiFont;
    public boolean hasAscii;
    public String hAnsiFont;
    public boolean hasHAnsi;
    public String eastAsiaFont;
    public boolean hasEastAsia;
    public String csFont;
    public boolean hasCs;
    /**
     * Theme indexes are enumeration values passed to transform.themeMapper; all four theme
     * attributes share that one mapper.
     */
    public int asciiThemeIndex;
    public boolean hasAsciiTheme;
    public int hAnsiThemeIndex;
    public boolean hasHAnsiTheme;
    public int eastAsiaThemeIndex;
    public boolean hasEastAsiaTheme;
    public int csThemeIndex;
    public boolean hasCsTheme;
    /**
     * The cursor last passed to sendEvent; unbind and resolveRef read from it, so sendEvent must
     * have run first, and clones start with it null.
     */
    public net.solbero.core.xml.XmlCursor reader;
    
    
    
    
    /**
     * Rewrites the attributes of the cursor's current element from the field values, reusing that
     * element's buffer and attribute slots instead of building a new element as write does.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        if (unbindPending == false)
            return;
        // Cleared before writing, so a repeated call returns at once instead of appending the
        // attributes a second time.
        unbindPending = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        // Both locals read the same level slot; this one is passed where writeAttributes expects
        // the namespace mappings, so the element resolves its own prefixes, and the cursor serves
        // as the transform lookup.
        net.solbero.core.xml.ElementInfo element2 = reader.levels[reader.elementLevel].element;
        // Must come before writeAttributes, which appends to this same buffer.
        reader.protectBuffer(element.buf);
        writeAttributes(reader, element2, element);
    }
    
    
    
    /**
     * Builds an element from scratch: the name goes at the start of the buffer, then a namespace
     * prefix when one is needed, then every flagged attribute through writeAttributes.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver mappings, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // The name is recorded from offset 0 to the full buffer length, which holds only the name
        // when reset leaves the buffer empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Identity comparison: an element in its default namespace gets prefixLength 0, and
        // prefixOffset keeps whatever reset left.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, mappings);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, mappings, element);
    }
    
    
    
    /**
     * Appends each flagged attribute to element.buf in a fixed order (hint, ascii, hAnsi,
     * eastAsia, cs, then the four themes) and records it in element.attributes. Earlier attributes
     * are dropped by resetting attributeCount, though this method does not remove their old text
     * from the buffer.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver mappings, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        element.modified = true;
        String prefix = null;
        element.attributeCount = 0;
        if (hasHint)
        {
            
            // Attribute slots are reused between calls and created only when a slot is null;
            // element.attributes needs one slot for each set flag, up to nine.
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            // Whatever text the hint mapper appends for hintIndex, its length becomes valueLength.
            transform.hintMapper.unmapEnumeration(b, hintIndex);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("hint");
            attr.nameLength = b.length() - attr.nameOffset;
            // Fetched for the first attribute emitted and reused by every later one in the same
            // call; with no flags set, the mappings are never consulted.
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasAscii)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            // Value, name and prefix are stored back to back, as offsets into the buffer. With
            // buffer length 8, ascii font Arial and a one-character prefix, the value takes 8 to
            // 13, the name 13 to 18 and the prefix 18 to 19.
            attr.valueOffset = b.length();
            // A null font appends nothing, giving valueLength 0 while the attribute is still
            // counted.
            if (asciiFont != null) b.append(asciiFont);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("ascii");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasHAnsi)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            if (hAnsiFont != null) b.append(hAnsiFont);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("hAnsi");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasEastAsia)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            if (eastAsiaFont != null) b.append(eastAsiaFont);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("eastAsia");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasCs)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            if (csFont != null) b.append(csFont);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("cs");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasAsciiTheme)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            // Theme values use themeMapper; the theme branches and the hint branch are the only
            // ones that touch transform.
            transform.themeMapper.unmapEnumeration(b, asciiThemeIndex);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("asciiTheme");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasHAnsiTheme)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            transform.themeMapper.unmapEnumeration(b, hAnsiThemeIndex);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("hAnsiTheme");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasEastAsiaTheme)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            transform.themeMapper.unmapEnumeration(b, eastAsiaThemeIndex);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("eastAsiaTheme");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasCsTheme)
        {
            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer b = element.buf;    
            attr.valueOffset = b.length();
            transform.themeMapper.unmapEnumeration(b, csThemeIndex);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("cstheme");
            attr.nameLength = b.length() - attr.nameOffset;
            if (prefix == null)
                prefix = mappings.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        
    }
    
    
    /**
     * Reads nothing from the cursor; it only cancels a pending unbind and leaves the field values
     * as they were.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        unbindPending = false;
        
    }
    
    
    
    /**
     * Shallow copy via Object.clone: flags, indexes and font string references are copied as they
     * are and transform is shared, while reader is cleared so the copy is not tied to the
     * original's cursor.
     */
    @Override
    public final Object clone() 
    {
        try
        {
             RunFonts copy = (RunFonts)super.clone();
             copy.reader = null;
             
             
             return copy;
        }
        catch (CloneNotSupportedException error)
        {
            // Not reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    
    /**
     * Sets no variables.
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        
        
    }
    
    
    
    
    
    
    
    
    /**
     * Stores the cursor for later unbind and resolveRef, then reports the element start. A
     * wordprocessing handler, if the cursor has one, receives this object and is recorded on the
     * level; otherwise the generic listener gets a plain startElement.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        // The handler is cast to WordprocessingHandler without a check, so any other type
        // registered for this namespace fails here.
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        }
        else
            reader.eventHandler.startElement(level.element);
        
        
    }
    
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
        // The handler is fetched again rather than taken from level.namespaceHandler; if one is
        // present it gets afterRunFonts, otherwise the generic listener gets endElement.
        net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        
        if (handler != null)
            ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)handler).afterRunFonts(level.elementId, level.element);
        else
            reader.eventHandler.endElement(level.element);
            
        
    }
    
    
    
    
    /**
     * Returns 0 in every case, and reads the end tag itself only when the entry one below the
     * current level is not marked empty and the depth is above 2.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        if (reader.levels[reader.elementLevel-1].element.elementEmpty == false &&
            reader.elementLevel > 2)
        {
            // This model has no children; read the element end here.
            
            reader.readElementEnd(false);
        }
        return 0;
    }
    
    
    
    /**
     * Resolves nothing: it makes the stored cursor active and always returns false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int resolveId, net.solbero.core.xml.StreamState state)
        throws IOException
    {
        this.reader = this.reader;
        boolean success = false;
        this.reader.makeActive();
        return success;
    }
}
