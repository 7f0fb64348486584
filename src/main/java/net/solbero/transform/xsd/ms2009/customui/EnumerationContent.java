/*
 * Handles an element whose text content is one keyword from a fixed list, held as an index into
 * MS2009CustomUiTransform.keywords, where 0 means no text. mapEnumeration turns text into an index
 * through the transform, and unmapEnumeration appends the keyword for an index. appendEnumeration
 * writes that keyword as the element's simple content, which sendEvent then reports. The element
 * yields no children, so moveNextChild only skips to its end.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class EnumerationContent implements EnumerationMapper {

    /**
     * Index into keywords used by appendEnumeration; 0 writes no text.
     */
    public int enumIndex;

    public XmlCursor reader;
    public boolean pending;
    public boolean modified;

  
    public EnumerationContent(MS2009CustomUiTransform theTransform)
    {
         transform = theTransform;
    }

    public EnumerationContent()
    {
        this(null);
    }

    
    public void setVariables(XmlCursor reader)
    {
    }


    /**
     * Reads the element's text through the cursor and cancels any pending rebuild.
     */
    public void readData(XmlCursor reader)
        throws IOException
    {
        pending = false;
            reader.readSimpleContent();
	}

	public boolean isModified()
	{
        return modified;
	}


    /**
     * Only acts when a rebuild is pending. It rewrites the keyword text after protecting the
     * current element's buffer, using the cursor stored by sendEvent.
     */
    public void unbind()
        throws IOException
    {
        if (!pending)
            return;
        pending = false;
        ElementInfo fi = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(fi.buf);

            appendEnumeration(reader, fi);
    }


    /**
     * Appends the keyword after whatever the buffer already holds and records its offset and
     * length. With enumIndex 0 the length is 0, so sendEvent sends no text event.
     */
    public void appendEnumeration(TransformLookup p, ElementInfo fi)
    throws IOException
    {
        fi.modified = true;
        StringBuffer cb = fi.buf;
        fi.simpleContentOffset = fi.buf.length();
        unmapEnumeration(cb, enumIndex);
        fi.simpleContentLength = fi.buf.length() - fi.simpleContentOffset;
    }





    public void write(
        TransformLookup p,
        NamespaceResolver nsr, 
        XmlNamespace ns, 
        String lname, 
        ElementInfo fi)
    throws IOException
    {
        fi.reset();
        fi.elementOffset = 0;
        fi.buf.append(lname);
        fi.elementLength = fi.buf.length();
        fi.elementNamespace = ns;
        if (fi.elementNamespace == fi.defaultNamespace) {
            fi.prefixLength = 0;
        }
        else {
            String prefix = fi.mapNamespace(fi.elementNamespace, nsr);
            fi.prefixOffset = fi.buf.length();
            fi.buf.append(prefix);
            fi.prefixLength = fi.buf.length() - fi.prefixOffset;
        }
        appendEnumeration(p, fi);
    }








         MS2009CustomUiTransform transform;
   /**
    * Empty text maps to 0 without consulting the transform; any other text gets the transform's
    * lookup result, so a transform must have been given to the constructor.
    */
   public int mapEnumeration(StringBuffer cb, int offset, int length) throws TransformException 
   {
           if (length == 0) {
                 return 0;
           }
           return transform.lookupKeyword(cb, offset, length);
        
   }

   /**
    * Inverse of mapEnumeration: index 0 appends nothing, and any other index appends keywords[i].
    */
   public void unmapEnumeration(StringBuffer cb, int i) throws TransformException 
   {
           if (i != 0) {
                 cb.append(MS2009CustomUiTransform.keywords[i]);
        }
   }


   public boolean resolveRef(XmlCursor reader, int state, StreamState p)
   {
        return false;
   }


	/**
	 * Stores the cursor for unbind and reports the element. Without a namespace handler, the
	 * keyword is sent as a separate text event, and only when it is non-empty.
	 */
	public void sendEvent(XmlCursor reader)
		throws IOException
	{
        this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo fi = level.element;
        
        
        ElementEventListener namespaceHandler;
        
		 namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
	    
        if (namespaceHandler != null)
            ((CustomUiHandler3)namespaceHandler).start(level.elementId, fi, this);
        else {
			reader.eventHandler.startElement(fi);
            if (fi.simpleContentLength > 0)
				reader.eventHandler.text(fi.buf, fi.simpleContentOffset, fi.simpleContentLength);
	        }
	}

	public void sendEndEvent(XmlCursor reader)
		throws IOException
	{
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo fi = level.element;
        ElementEventListener namespaceHandler;                  
		namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if (namespaceHandler != null) 
            ((CustomUiHandler3)namespaceHandler).endEnumerationContent(level.elementId, fi);
        else            
            reader.eventHandler.endElement(fi);
	}





    // Throw away everything until the end tag is found.
    public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Skips the remaining content up to the end tag unless the parent element was empty or the
        // level is 2 or less. It always returns 0, so no child is ever produced.
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty && 
                    reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }
}
