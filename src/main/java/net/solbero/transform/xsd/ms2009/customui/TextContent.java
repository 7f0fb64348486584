/*
 * Handles an element whose content is the plain string in the text field. appendText copies that
 * string into the element's buffer as its simple content. write builds a new element around the
 * text, and unbind rebuilds it when a rebuild is pending. sendEvent and sendEndEvent report the
 * element to a namespace handler or to the cursor's generic listener, and moveNextChild never
 * yields children.
 */
package net.solbero.transform.xsd.ms2009.customui;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextContent implements CursorState {

    /**
     * Text that appendText copies into the buffer; null produces empty content.
     */
    public String text;
    
    public XmlCursor reader;
    /**
     * unbind acts only while this is true; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;

  
    public TextContent(MS2009CustomUiTransform theTransform)
    {
         transform = theTransform;
    }

    public TextContent()
    {
        this(null);
    }

    
    public void setVariables(XmlCursor reader)
    {
    }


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
     * pending is cleared before rewriting, so a repeated call returns early. It uses the cursor
     * stored by sendEvent.
     */
    public void unbind()
        throws IOException
    {
        if (!pending)
            return;
        pending = false;
        ElementInfo fi = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(fi.buf);

            appendText(reader, fi);
    }


    /**
     * Example: with a buffer of 7 characters and text "Save", simpleContentOffset is 7 and
     * simpleContentLength is 4; with null text the length is 0.
     */
    public void appendText(TransformLookup p, ElementInfo fi)
    throws IOException
    {
        fi.modified = true;
        StringBuffer cb = fi.buf;
        fi.simpleContentOffset = fi.buf.length();
        if (text != null)
            cb.append(text);
        fi.simpleContentLength = fi.buf.length() - fi.simpleContentOffset;
    }




    /**
     * On an empty buffer, lname "label" with prefix "cu" and text "Hi" places the name at 0 to 5,
     * the prefix at 5 to 7 and the text at 7 to 9. The prefix is left out when ns is the default
     * namespace.
     */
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
        appendText(p, fi);
    }






         MS2009CustomUiTransform transform;








	/**
	 * Stores the cursor for unbind. Without a namespace handler, the text follows startElement
	 * only when it is non-empty.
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
            ((CustomUiHandler3)namespaceHandler).endTextContent(level.elementId, fi);
        else            
            reader.eventHandler.endElement(fi);
	}





    // Throw away everything until the end tag is found.
    public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // Skips to the end tag unless the parent element was empty or the level is 2 or less. It
        // always returns 0.
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty && 
                    reader.elementLevel > 2)
            reader.readElementEnd(false);
        return 0;
    }
    
    
   /**
    * There are no references to resolve, so this always returns false.
    */
   public boolean resolveRef(XmlCursor reader, int state, StreamState p)
   {
        return false;
   }    
}
