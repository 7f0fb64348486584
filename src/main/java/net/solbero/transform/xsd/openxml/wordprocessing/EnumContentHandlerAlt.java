/*
 * Converts the enumeration keyword in a WordprocessingML element's simple content to and from an
 * integer index, and forwards the element's events. sendEvent records the cursor and routes the
 * element either to a registered WordprocessingHandler, together with this handler, or to the
 * cursor's own event handler as a start event plus text when present. On output, write resets an
 * ElementInfo and lays out name, prefix and keyword, with writeContent appending the keyword for
 * index. unbind repeats the content step for the element at the cursor's current level, but only
 * while pendingUnbind is true and after sendEvent has stored the cursor. A zero index stands for
 * no value.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandlerAlt implements EnumerationMapper
{
	/**
	 * Supplies lookupEnumeration for mapEnumeration; null when built with the no-argument
	 * constructor.
	 */
	MsooxWordProcessingTransform transform;
    /**
     * Cursor stored during sendEvent so that unbind can reach the current element later.
     */
    public XmlCursor reader;

    public boolean modified;
    /**
     * Gate for unbind; cleared both when content is read and when unbind runs.
     */
    public boolean pendingUnbind;

    /**
     * Value appended as keyword text by writeContent; zero produces no text.
     */
    public int index;
    
    
    public EnumContentHandlerAlt(MsooxWordProcessingTransform t) 
    {
        transform = t;
    }

    
    public EnumContentHandlerAlt()
    {
        this(null);
    }



    public void readData(XmlCursor r) throws IOException 
    {
        // Any pending write-back is dropped once new content is read from the cursor.
        pendingUnbind = false;

        r.readSimpleContent();
    }
    
    
    public boolean isModified() 
    {
        return modified;
    }
    
    
    public void unbind() throws IOException 
    {
    	if(!pendingUnbind) return;
    	// The flag is reset first, so calling unbind again does nothing until it is set once more.
    	pendingUnbind = false;
    	
        XmlCursor r = reader;
        ElementInfo skeleton = r.levels[r.elementLevel].element;

        r.protectBuffer(skeleton.buf);

        writeContent(r, skeleton);
    }
    

    
    public void writeContent(TransformLookup r, ElementInfo skeleton) throws IOException 
    {
        skeleton.modified = true;
        
        StringBuffer buf = skeleton.buf;
        
        // The keyword is appended at the buffer's end; e.g. a 12-character buffer and a
        // 3-character keyword give offset 12 and length 3, while index 0 gives length 0.
        skeleton.simpleContentOffset = skeleton.buf.length();
        unmapEnumeration(buf, index);
        skeleton.simpleContentLength = skeleton.buf.length() - skeleton.simpleContentOffset;
    }

    
    
    public void write(TransformLookup r, NamespaceResolver resolver, XmlNamespace ns, String elemName, ElementInfo elementInfo) throws IOException
    {
        ElementInfo skeleton = elementInfo;
        
        skeleton.reset();

        // elementLength is the buffer length after the append, so it matches the name only if
        // reset left the buffer empty.
        skeleton.elementOffset = 0;
        skeleton.buf.append(elemName);
        skeleton.elementLength = skeleton.buf.length();
        skeleton.elementNamespace = ns;
        
        // Namespaces are compared by identity; any namespace that is not the default object gets a
        // mapped prefix appended after the name.
        if (skeleton.elementNamespace == skeleton.defaultNamespace)
        {
            skeleton.prefixLength = 0;
        }
        else
        {
            String prefix = skeleton.mapNamespace(skeleton.elementNamespace, resolver);

            skeleton.prefixOffset = skeleton.buf.length();
            skeleton.buf.append(prefix);
            skeleton.prefixLength = skeleton.buf.length() - skeleton.prefixOffset;
        }
        
        // The keyword is appended last, after the name and any prefix.
        writeContent(r, skeleton);
    }

    
    
    public int mapEnumeration(StringBuffer buf, int position, int len) throws TransformException 
    {
        // A zero-length range returns 0 directly, the same value unmapEnumeration treats as empty.
        if(len== 0) return 0;
        int v = transform.lookupEnumeration(buf, position, len);
      
        return v;
    }
    
    
    
	public void unmapEnumeration(StringBuffer buf, int value) throws TransformException 
    {
        // Nonzero values index keywordNames directly and must lie within that array.
        if(value != 0)
        {
        	String name = MsooxWordProcessingTransform.keywordNames[value];
            buf.append(name);
        }
    }
    
    
    
    public void sendEvent(XmlCursor r) throws IOException 
    {
        reader = r;

        ParseState ps = r.levels[r.elementLevel];
        ElementInfo e = ps.element;

        ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        
        // A registered listener is given this handler along with the element id; without one, text
        // is emitted only for non-empty content.
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).handle(ps.elementId, e, this);
        }
        else
        {
            r.eventHandler.startElement(ps.element);
            if(e.simpleContentLength > 0)
                r.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }
    
    
    
    public void sendEndEvent(XmlCursor r) throws IOException
    {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener namespaceHandler = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        
        // The closing event goes to the same listener choice as the opening one.
        if (namespaceHandler != null)
            ((WordprocessingHandler)namespaceHandler).afterEnumContentHandlerAlt(ps.elementId, ps.element);
        else
            r.eventHandler.endElement(ps.element);
    }
    
    
    
    public void setVariables(XmlCursor r) 
    {
    }
    
    
    
    public boolean resolveRef(XmlCursor r, int ancestorCount, StreamState enclosingHandler) {
    	return false;
	}



	public int moveNextChild(XmlCursor r) throws IOException 
    {
        // Reads the level above, so elementLevel must be at least 1; the end is read only under a
        // non-empty parent below level 2, and the result is always 0.
        ParseState parent = r.levels[r.elementLevel - 1];
        if (!parent.element.elementEmpty)
        {
            if (r.elementLevel > 2)
                r.readElementEnd(false);
        }
        return 0;
    }
}
