/*
 * Handles an element whose simple content is a keyword from an enumeration, converting between
 * that text and the integer enumValue. readData reads the text through the cursor. mapEnumeration
 * turns text into a number through the transform's lookup, and unmapEnumeration writes a number
 * back as an entry of keywordNames; write and unbind use it to rebuild the content in the
 * element's buffer. sendEvent stores the cursor for unbind and reports the element, with its text
 * when there is any, to a wordprocessing listener or the generic handler. moveNextChild never
 * yields a child and only closes the element.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class   SimpleContentHandler4 implements EnumerationMapper
{  
    /**
     * Used by mapEnumeration for non-empty text. The no-argument constructor leaves it null, so
     * such an instance can map only empty text.
     */
    MsooxWordProcessingTransform transform;
    
    public SimpleContentHandler4(MsooxWordProcessingTransform p) 
      
    { 
     this.transform = p;
  }
    
  public SimpleContentHandler4() 
      
   { 
     this(null);  
  }
  
    public boolean modified;  
    /**
     * Set from outside. readData clears it, and unbind acts only while it is true.
     */
    public boolean pending;    
    /**
     * Value written as simple content. 0 writes nothing, matching what mapEnumeration returns for
     * empty text.
     */
    public int enumValue; 
    public XmlCursor context;

    public boolean isModified()  
    { 
      return modified; 
    }
    
    public void readData(XmlCursor x ) throws IOException
    {  
        pending = false;
        // Clearing pending before reading means freshly read content is not rewritten unless the
        // flag is set again.
        x.readSimpleContent();  
    }
    
     
    public void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;
        
        XmlCursor x = context;
        // Rewrites the content of the current level's element in place, using the cursor saved by
        // sendEvent.
        ElementInfo e = x.levels[x.elementLevel].element;
        x.protectBuffer(e.buf); 
        this.writeSimpleContent(x,e); 
    }
    
    public void writeSimpleContent(TransformLookup lookup, ElementInfo e) throws IOException
    {
        e.modified = true; 
        StringBuffer buf = e.buf; 
 
        // The content is appended after the tag and prefix and located by offset and length; for
        // enumValue 0 the length is 0.
        e.simpleContentOffset =  buf.length(); 
        this.unmapEnumeration( buf, this.enumValue);  
        e.simpleContentLength = buf.length() -  e.simpleContentOffset;
    }
    
    public void  write(TransformLookup lookup, NamespaceResolver mapping,
        XmlNamespace base, String tag, ElementInfo e) throws IOException
    {
        // After reset, the tag is expected at offset 0, and any prefix follows it when the
        // namespace is not the default.
        e.reset();
        StringBuffer buf = e.buf; 
        e.elementOffset = 0;
        buf.append(tag);
        e.elementLength = buf.length();
 

        e.elementNamespace  = base;

        if (e.elementNamespace == e.defaultNamespace)
            { e.prefixLength = 0; }
        else
        { String pref = e.mapNamespace(e.elementNamespace,mapping);
            e.prefixOffset = buf.length(); 
            buf.append(pref);
            e.prefixLength = buf.length() - e.prefixOffset;  
         
        } 

        this.writeSimpleContent(lookup, e);
    }
 
   public int  mapEnumeration(StringBuffer s, int start, int len) throws TransformException
    { 
        int val = 0;
        // Empty text maps to 0 without consulting the transform; for example, start 7 with len 0
        // gives 0.
        if (len == 0)
            { val =  0; }
        else
        { 
           val =  this.transform.lookupEnumeration(s,start,len);
        }
        return val;
    }
    
    public void unmapEnumeration(StringBuffer s, int i) throws TransformException
    {
        // 0 appends nothing, so a value read from empty text is written back empty. Any other
        // value indexes keywordNames directly.
        if (i != 0)
        {
            s.append(MsooxWordProcessingTransform.keywordNames[i]);
        }
    }
    
    
    public void  sendEvent(XmlCursor x) throws IOException
    {  
        this.context = x;
        ParseState ps =  x.levels[x.elementLevel]; 
        ElementInfo e = ps.element;
        ElementEventListener eh = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eh != null)
        {
            ((WordprocessingHandler)eh).handle(ps.elementId, e, this);
        }
        else
        {
            x.eventHandler.startElement(e);
            // Without a listener, text is reported only when the content is non-empty, so an
            // element with value 0 produces only start and end events.
            if (e.simpleContentLength > 0)
            {
                x.eventHandler.text(e.buf, e.simpleContentOffset,  e.simpleContentLength);
            }
        }
        return;
    }

     
    public void sendEndEvent(XmlCursor x) throws IOException
    {  
        ParseState ps =  x.levels[x.elementLevel]; 
        ElementEventListener eh = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eh != null)
        {
            ((WordprocessingHandler)eh).afterSimpleContentHandler4(ps.elementId, ps.element);
        }  
        else
        {
            x.eventHandler.endElement( ps.element);
        }
    }
     
    
    public  void setVariables(XmlCursor x) 
    {  
        
    }

   
    public   boolean  resolveRef(XmlCursor x, int prophandle, StreamState stream) 
    {  
        // Always false; no argument is used.
        return false;
    }

    public   int  moveNextChild(XmlCursor x) throws IOException
    {
        int retVal = 0;
        ElementInfo parent;
        ParseState  parentState = x.levels[ x.elementLevel - 1];
        parent = parentState.element;

        // No end tag is read when the parent is empty or the cursor is at level 2 or lower; the
        // method returns 0 either way.
        if (parent.elementEmpty||  x.elementLevel <= 2)
        {  
            return retVal;
        }


        // Consumes the element's end tag. The result stays 0, so this handler never hands back a
        // child.
        x.readElementEnd(false);

        return retVal;
    }

    
}
