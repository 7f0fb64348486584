/*
 * Handles an element whose value is a single keyword from the MS2009CustomUiTransform.keywords
 * table, stored as enumIndex. mapEnumeration turns text into an index through
 * transform.lookupKeyword, and unmapEnumeration turns an index back into text; in both directions
 * 0 stands for empty text. write puts the element name and optional prefix into the element
 * buffer, then adds the keyword as simple content. Start and end events go to a CustomUiHandler3
 * registered for the ms_2009_customui namespace, or else to the generic handler, which also
 * receives the text. The element has no child elements, so moveNextChild always returns 0.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final
class EnumeratedTextBinding implements EnumerationMapper
{
    /**
     * Index into MS2009CustomUiTransform.keywords; 0 means the text is empty.
     */
    public int enumIndex;
    public XmlCursor context; /* Context to resummon interface */
    public boolean pendingUnbind;
    public boolean modified;
    MS2009CustomUiTransform transform;
    
    public
    EnumeratedTextBinding ( )
    {
        this(null);
    }
    
    public
    EnumeratedTextBinding ( MS2009CustomUiTransform transform )
    {
		this.transform = transform;
    }
    

    public
    void readData ( XmlCursor cursor) throws IOException
    {
        // The pending rewrite is cleared before the element's text is read through the cursor.
        pendingUnbind = false;    

        cursor.readSimpleContent();
    }
    
    public boolean isModified
		( )
    {
        return modified;
    }
    
    public
    void unbind ( ) throws IOException
    {
        if (!pendingUnbind)
            return;

        pendingUnbind = false;
        
        XmlCursor cursor = context;
        
        // Rewrites the element at the cursor's current level in place, using the content from
        // enumIndex.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        
        writeSimpleContent( cursor, element);
    }
    
    public
    void writeSimpleContent ( TransformLookup translator, ElementInfo element) throws IOException
    {
        element.modified = true;        

        StringBuffer buf = element.buf;
        
		// The keyword is added after whatever is already in the buffer. For example, a
		// 12-character buffer and a 6-character keyword give offset 12 and length 6; enumIndex 0
		// adds nothing and gives length 0.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf, this.enumIndex);
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
	        }
    
    public
    void write ( TransformLookup translator, NamespaceResolver resolver,
            XmlNamespace elementNs, String rawName, ElementInfo element) throws IOException
    { 
        element.reset();
        
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(rawName);
        
        element.elementLength = buf.length();

        element.elementNamespace = elementNs;
        
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
		    String prefix = element.mapNamespace(element.elementNamespace, resolver);
		    element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        
        writeSimpleContent(translator, element);
    }
  
    public
    int mapEnumeration ( StringBuffer text, int offset, int length) throws TransformException
    {
        // Empty text maps to 0 without asking the transform.
        if (length == 0)
        {
            return 0;
        }
        
		return transform.lookupKeyword(text, offset, length);	
    }
    
    public
    void unmapEnumeration ( StringBuffer buf, int enumInt) throws TransformException
    {
        // Index 0 adds nothing, which matches empty text. Any other index is used directly on the
        // keywords array, so an index outside the array throws ArrayIndexOutOfBoundsException.
        if (enumInt == 0)
        {
            return;
        }
        
		buf.append(MS2009CustomUiTransform.keywords[enumInt]);
    }
    
    public
    void sendEvent ( XmlCursor  cursor) throws IOException
    {
        context = cursor;
        
        int elementIndex = cursor.elementLevel;        
        ParseState level = cursor.levels[elementIndex];
        
        ElementInfo element = level.element;
        
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        // A registered handler receives the binding itself; no separate text event is sent on that
        // path.
        if (listener != null)
        {
			CustomUiHandler3 listener3 = (CustomUiHandler3)listener;
            listener3.start(level.elementId, element, this);
            return;
        }
        
        cursor.eventHandler.startElement(element);
        
        // Empty content sends no text event; only the start event goes out.
        if (element.simpleContentLength > 0)
        {
            cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
         
    }

    public
    void sendEndEvent ( XmlCursor  cursor) throws IOException
    {    
        int elementIndex = cursor.elementLevel;        
        ParseState level = cursor.levels[elementIndex];
        
        ElementInfo element = level.element;
        
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null)
        {
        	CustomUiHandler3 listener3 = (CustomUiHandler3)listener;
            listener3.endEnumeratedTextBinding(level.elementId, element);
            return;
        }
        
        cursor.eventHandler.endElement(element);
    }
    
    public
    void setVariables( XmlCursor cursor)
    {
    }
    
    public
    int moveNextChild( XmlCursor cursor) throws IOException
    {    
        int elementIndex = cursor.elementLevel;
        ParseState parentLevel = cursor.levels[elementIndex - 1];
        
        ElementInfo parentElement = parentLevel.element;
        if (parentElement.elementEmpty)
        {
            return 0;
        }
        
        // Below level 2 the cursor reads up to the element's end; the result is 0 in every case,
        // because no child elements are expected.
        if (cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        
        return 0;
    }
    
    public
    boolean resolveRef( XmlCursor cursor, int offset, StreamState stream)
    {
        // Always false: no reference is resolved.
        return false;
    }
}
