/*
 * Handles a drawing-main element with no attributes of its own: writeAttributes empties the
 * attribute list, so write emits only the name and prefix. While pending, unbind strips the
 * attributes of the current element. sendEvent saves the cursor and routes the element start
 * either to a registered DrawingMainHandler, passing this handler, or to the cursor's generic
 * start listener. sendEndEvent does the same for the element end. moveNextChild sets up no child
 * and, below the second level, reads through to the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

/**
 * Handler for the empty Cursor.
 */
public final class EmptyHandler implements Cloneable, CursorState
{

	public          boolean    modified = false;		
	/**
	 * unbind acts only while this is true, and both readData and unbind reset it.
	 */
	public          boolean    pending = false;
	private boolean    active = false;
	final DrawingMainTransform transform;
	/**
	 * Set by sendEvent, read by unbind and resolveRef, and cleared in clones.
	 */
	public	        XmlCursor  reader;	

	public EmptyHandler (DrawingMainTransform p_transform)
	{
		this.transform = p_transform;
	}

	public EmptyHandler ()
	{
		this.transform = null;
	}


	/**
	 * Clears the pending write flag.
	 * @param   p_reader    the current Reader.
	 * @exception IOException declared by the Cursor contract.
	 */
	public final void  readData (XmlCursor p_reader)
		throws IOException
	{

		this.pending = false;

		return ;
	}

	/**
	 * Part of the Cursor contract.
	 * @return modified     true if the stream has changed.
	 */
	public boolean  isModified ()
	{
		return this.modified;
	}

	/**
	 * Writes the pending attributes back into the current element.
	 */
	public final void  unbind () throws IOException
	{
		if (!this.pending) return;
		this.pending = false;
		
		XmlCursor p_reader = this.reader;

		// elem and e2 read the same slot, so one element record is passed for both element-typed
		// arguments.
		ElementInfo elem = p_reader.levels[p_reader.elementLevel].element;
		ElementInfo e2 = p_reader.levels[p_reader.elementLevel].element;
		p_reader.protectBuffer (elem.buf);
		writeAttributes (p_reader, e2, elem);
    }
    
	
    /**
     * Rebuilds the record with the name at offset 0 and then, unless the namespace is the record's
     * default object, the mapped prefix. For example, a name of length 5 and a prefix of length 2
     * give prefixOffset 5 and prefixLength 2.
     */
    public final void write (TransformLookup p_lookup,
                      NamespaceResolver p_resolver,
                      XmlNamespace p_namespace,
                      String p_name,
                      ElementInfo p_elementInfo)
    	throws IOException
    {
		
		p_elementInfo.reset();
		p_elementInfo.elementOffset = 0;
		p_elementInfo.buf.append (p_name);
		p_elementInfo.elementLength = p_elementInfo.buf.length ();
		p_elementInfo.elementNamespace = p_namespace;
		if (p_elementInfo.elementNamespace == p_elementInfo.defaultNamespace)
			p_elementInfo.prefixLength = 0;
		else
		{
			String tmp = p_elementInfo.mapNamespace (p_elementInfo.elementNamespace,
                                                      p_resolver);
			p_elementInfo.prefixOffset = p_elementInfo.buf.length ();
			p_elementInfo.buf.append (tmp);
			p_elementInfo.prefixLength = p_elementInfo.buf.length () -
				p_elementInfo.prefixOffset;
		}

		writeAttributes (p_lookup, p_resolver, p_elementInfo);
	}

	
	
	
	public final void writeAttributes (TransformLookup p_lookup,
                          NamespaceResolver p_resolver,
                          ElementInfo p_elementInfo)
		throws IOException
	{
		p_elementInfo.modified = true;
		Object tmp = null;
		// Resetting the count to zero leaves earlier attribute slots allocated but unused, so the
		// element is emitted with no attributes.
		p_elementInfo.attributeCount = 0;

			
	}

	public final Object clone ()
	{
		try
		{
			EmptyHandler copy = (EmptyHandler)super.clone ();

			// The copy starts without a cursor and needs sendEvent before unbind or resolveRef.
			copy.reader            = null;
			
			return copy;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error ("Can't happen???");
		}
	}

	public void       setVariables (XmlCursor p_reader)
		throws IOException
	{ 
	
	
	}

	public final void    sendEvent (XmlCursor p_reader)
		throws IOException
	{
		
		this.reader = p_reader;

		ParseState level = p_reader.levels[p_reader.elementLevel];
		// A listener registered for this namespace is cast to DrawingMainHandler, and any other
		// type throws ClassCastException.
		ElementEventListener nsEventHandler = p_reader.getEventHandler (XmlNamespace.openxml_drawing_main);
		if (nsEventHandler != null)
		{
			DrawingMainHandler drawingMainHandler = (DrawingMainHandler)nsEventHandler;
			drawingMainHandler.handle (level.elementId, level.element, this);
			level.namespaceHandler = nsEventHandler;
		}
		else
			p_reader.eventHandler.startElement (level.element);

	}

	public final void    sendEndEvent (XmlCursor p_reader)
		throws IOException
	{

		ParseState level = p_reader.levels[p_reader.elementLevel];
		ElementEventListener nsEventHandler = p_reader.getEventHandler (XmlNamespace.openxml_drawing_main);
		if (nsEventHandler != null)
		{
			DrawingMainHandler drawingMainHandler = (DrawingMainHandler)nsEventHandler;
			// End events go to the namespace handler's enterEmptyHandler when one is registered,
			// otherwise to the generic endElement.
			drawingMainHandler.enterEmptyHandler(level.elementId, level.element);
		}
		else
			p_reader.eventHandler.endElement (level.element);

	}

	/**
	 * Reactivates the cursor saved by sendEvent and returns false whatever the arguments are.
	 */
	public boolean resolveRef (XmlCursor p_reader, int p_elemID, StreamState decorator)
		throws IOException
	{ 
		XmlCursor current = this.reader;
		boolean retCode = false;
		
		this.reader = current; 
		this.reader.makeActive ();

		return retCode;
	}

	
	public final int  moveNextChild (XmlCursor p_reader)
		throws IOException
	{

		// An empty parent returns at once; otherwise, below the second level, the content is read
		// to the element's end, and 0 is returned in every case.
		ParseState parent = p_reader.levels[p_reader.elementLevel - 1];
		if (parent.element.elementEmpty) return 0;
		if (p_reader.elementLevel > 2)
		{
			p_reader.readElementEnd (false);
			
		}
	
		return 0;
}
	

}
