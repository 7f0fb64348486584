/*
 * Handles an element whose attributes are dropped and whose children are skipped without being
 * parsed. write puts the name and optional prefix into the element buffer, and resetAttributes
 * sets the attribute count to 0. moveNextChild always returns 0, calling readElementEnd first when
 * the parent is not empty and the cursor is deeper than level 2. Start and end events go to a
 * CustomUiHandler3 registered for the ms_2009_customui namespace, which is also stored on the
 * level, or else to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class SkipChildrenBinding implements Cloneable, CursorState
{
    private boolean active = false;

    /**
     * Cursor stored by sendEvent for unbind and resolveRef; clone sets it to null in the copy.
     */
    public XmlCursor context;
    
    final MS2009CustomUiTransform transform;
    
    /**
     * When true, the next unbind rewrites the element; readData and unbind both set it back to
     * false.
     */
    public boolean pendingUnbind;
    public boolean modified;

    public
    SkipChildrenBinding ( )
    {
        this(null);
    }

    public
    SkipChildrenBinding ( MS2009CustomUiTransform transform )
    {
        this.transform = transform;
    }
    
    public final
    void readData( XmlCursor cursor) throws IOException
    {  
        pendingUnbind = false;
    }
    
    public boolean isModified ( )
    {
        return modified;
    }

    public final
		void unbind() throws IOException
    {
        // The flag is cleared first, so a repeated call returns at once.
        if (!pendingUnbind)
            return;

        pendingUnbind = false;
        
        XmlCursor cursor = context;
        
        ElementInfo prevElement = cursor.levels[cursor.elementLevel].element;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        
        cursor.protectBuffer(prevElement.buf);
        
        resetAttributes(cursor, prevElement, element);
    }


    
    public final
        void write(TransformLookup translator, NamespaceResolver resolver, XmlNamespace elementNs, String rawName, ElementInfo element) throws IOException
    { 
        element.reset();
        
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(rawName);

        element.elementLength = buf.length();
        element.elementNamespace = elementNs;
        
        // No prefix is stored when the namespace is the element's default one (compared by
        // reference); otherwise the mapped prefix is added after the name.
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
        
        resetAttributes(translator, resolver, element);
    }
  
    
    public final
        void resetAttributes(TransformLookup translator, NamespaceResolver resolver, ElementInfo element) throws IOException
    { 
        // Marks the element as changed and sets attributeCount to 0, so it is written with no
        // attributes.
        element.modified = true;
        
        int i = 0;
    
        element.attributeCount = i;   
    }

    @Override
    public final
		Object clone ( )
    {
        try
        {
            SkipChildrenBinding result = (SkipChildrenBinding) super.clone();
            result.context = null;
            
            return result;
        }
        catch( CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public
    void setVariables ( XmlCursor cursor ) throws IOException
    {
    }
    
    public final
        void sendEvent( XmlCursor  cursor) throws IOException
    {
        context = cursor;

        int elementIndex = cursor.elementLevel;
        ParseState level = cursor.levels[elementIndex];
        
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null)
        {
            ((CustomUiHandler3)listener).start(level.elementId, level.element, this);
            level.namespaceHandler = listener;
            return;
        }
        
        ElementInfo element = level.element;

        cursor.eventHandler.startElement(element);
    }
    
    public final
    void sendEndEvent( XmlCursor  cursor) throws IOException
    {
        int elementIndex = cursor.elementLevel;
        ParseState level = cursor.levels[elementIndex];
        
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null)
        {
            ((CustomUiHandler3)listener).endSkipChildrenBinding(level.elementId, level.element);
            return;
        }
        
        ElementInfo element = level.element;

        cursor.eventHandler.endElement(element);
    }
    
    public boolean resolveRef(XmlCursor cursor, int offset, StreamState stream) throws IOException
    {
        context = context;
        
        // Makes the stored cursor active again and always returns false; the arguments are not
        // used.
        context.makeActive();
        return false;
    }
    
    public final
        int moveNextChild( XmlCursor cursor) throws IOException 
    {
        ParseState parentLevel = cursor.levels[cursor.elementLevel-1];
        
        ElementInfo parentElement = parentLevel.element;

        // If the parent's elementEmpty flag is set, the call returns 0 without reading anything.
        if (parentElement.elementEmpty)
        {
            return 0;
        }
        
        // Deeper than level 2, the cursor reads past the element's end, so its children are not
        // handed to any binding; 0 is returned either way.
        if (cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        
        return 0;
    }
}
