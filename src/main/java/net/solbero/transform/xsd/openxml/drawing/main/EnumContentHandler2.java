/*
 * Binds the simple text content of a drawing-main element to an integer enumeration index. Text is
 * turned into an index through the transform's enumeration lookup, and an index is written back as
 * keyword text in the element's shared buffer. Index 0 stands for empty text. sendEvent remembers
 * the cursor, so a later unbind can rewrite the element at the cursor's current level, but only
 * while pending is set. Start and end events go to the registered drawing-main listener when there
 * is one, otherwise to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler2 implements EnumerationMapper
    {
    
    public EnumContentHandler2(DrawingMainTransform transform)
    {
        this.transform = transform;
    }
    /**
     * Leaves transform null. mapEnumeration only reaches the transform for non-empty text, so
     * empty text still maps to 0 with this constructor.
     */
    public EnumContentHandler2()
    {
        this.transform = null;
    }
    
    //- text property
    public int enumIndex;
    
    //- clone bindings
    public XmlCursor reader;
    /**
     * Supplies the enumeration lookup used by mapEnumeration; it is null when the handler is built
     * with the no-argument constructor.
     */
    DrawingMainTransform transform;
    
    //- pending read state
    public boolean pending;
    /**
     * Reported by isModified; writeEnumContent sets the element's own modified flag instead.
     */
    public boolean modified;
    
    //- binding state methods
    public void readData(XmlCursor reader) throws IOException
    {
        // Clears pending before the cursor reads the element's text, so a later unbind does not
        // write over the value just read.
        pending = false;                // read the text of the element
        reader.readSimpleContent();
    }
    public boolean isModified() { return modified; }
    public void unbind() throws IOException
    {
        // Nothing is written unless a value has been marked pending since the last read or unbind.
        if (!pending) return;
    
        // Cleared first, so a repeated call does nothing.
        pending = false;
        XmlCursor reader = this.reader;
        // Targets the element at the cursor's current level, using the cursor stored by the last
        // sendEvent.
        ElementInfo element = reader.levels[reader.elementLevel].element;
    
        //  make sure there's space in the shared buffer
        reader.protectBuffer(element.buf);
    
        // The cursor itself is passed as the lookup tables.
        writeEnumContent(reader, element);
    }
    /**
     * Appends the keyword for enumIndex at the end of the element's buffer and points the
     * simple-content offset and length at it. Earlier text stays in the buffer but is no longer
     * referenced. Example: with 12 chars already buffered and a 3-char keyword, the offset becomes
     * 12 and the length 3; index 0 appends nothing and gives length 0.
     */
    public void writeEnumContent(TransformLookup tables
        , ElementInfo element) throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
    
        // save the new text value
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    public void write(TransformLookup tables
        , NamespaceResolver parser
        , XmlNamespace xmlNamespace
        , String elementName
        , ElementInfo element) throws IOException
    {
        // Rebuilds the element from scratch in one buffer: name, then an optional prefix, then the
        // content, each located by offset and length.
        element.reset();
        element.elementOffset = 0;
            
        // build the qualified name
        element.buf.append(elementName);
        // The name length is taken as the whole buffer length, which matches the name only if the
        // buffer is empty after reset.
        element.elementLength = element.buf.length();
        element.elementNamespace = xmlNamespace;
            
        // compute the prefix
        if (element.elementNamespace == element.defaultNamespace)
        {
            // Namespaces are compared by identity, and the default namespace gets no prefix.
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, parser);
            // The prefix follows the name. With a 5-char name and a 1-char prefix, prefixOffset is
            // 5 and prefixLength is 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeEnumContent(tables, element);
    }
    //- enumerator methods
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
    {
        // Empty text maps to index 0 without consulting the transform.
        if (length == 0) return 0;
        return transform.lookupEnumeration(buf, offset, length);
    }
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException
    {
        // Index 0 is the empty value and appends nothing; any other index must be valid for
        // keywordNames.
        if (index == 0) return;
        buf.append(DrawingMainTransform.keywordNames[index]);
    }
    
    //- event methods
    public void sendEvent(XmlCursor xmlCursor) throws IOException
    {
        // Saved so that a later unbind works against the same cursor.
        reader = xmlCursor;
        ParseState top = reader.levels[reader.elementLevel];
        ElementInfo element = top.element;
        // A listener registered for the drawing-main namespace takes over the whole start event,
        // text included.
        ElementEventListener currentHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (currentHandler != null)
        {
            ((DrawingMainHandler)currentHandler).handle(top.elementId, element, this);
        }
        else
        {
            reader.eventHandler.startElement(element);
            // Text is reported only when there is some, so an element holding index 0 yields a
            // start event with no text event.
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    public void sendEndEvent(XmlCursor xmlCursor) throws IOException
    {
        ParseState top = xmlCursor.levels[xmlCursor.elementLevel];
        // Mirrors sendEvent: the drawing-main listener gets the end notification if one is
        // registered, otherwise the generic end event fires.
        ElementEventListener currentHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (currentHandler != null)
            ((DrawingMainHandler)currentHandler).enterEnumContentHandler2(top.elementId, top.element);
        else
            xmlCursor.eventHandler.endElement(top.element);
    }
    public void setVariables(XmlCursor cursor) {}
    //- moveNextChild method
    public int moveNextChild(XmlCursor xmlCursor) throws IOException
    {
        // The element has only simple content, so no child is ever set up and the result is always
        // 0.
        ElementInfo parent = xmlCursor.levels[xmlCursor.elementLevel - 1].element;
        // When the parent is not marked empty and the cursor is deeper than level 2, the element's
        // end tag is consumed here.
        if (parent.elementEmpty == false)
        {
            if (xmlCursor.elementLevel > 2)
                xmlCursor.readElementEnd(false);
        }
        return 0;
    }
    /**
     * There are no references to resolve, so this reports false.
     */
    public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
        {
        return false;
        }
    } // end of class EnumContentHandler2
