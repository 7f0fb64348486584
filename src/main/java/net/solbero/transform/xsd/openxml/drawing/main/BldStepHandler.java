/*
 * Holds the id and bldStep attribute values of one drawing-main element and turns them back into
 * attribute records in an ElementInfo's shared text buffer. sendEvent saves the current cursor and
 * hands the element start either to a registered DrawingMainHandler, which receives this object,
 * or to the cursor's generic start listener. sendEndEvent routes the element end the same way.
 * write lays out an element's name and prefix and then calls writeAttributes, and unbind reruns
 * writeAttributes on the saved cursor's current element while the pending flag is set.
 * moveNextChild sets up no child element and, below the second level, reads through to the
 * element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for the bldStep Cursor.
 */
public final class BldStepHandler implements Cloneable, CursorState
{

	public          boolean    modified = false;		
	/**
	 * Gates unbind: while false, unbind returns without touching the element, and both readData
	 * and unbind clear it.
	 */
	public          boolean    pending = false;
	private boolean    active = false;
	/**
	 * Written as-is; hasId alone decides whether an id attribute is emitted, so a null id with
	 * hasId set still yields an attribute with an empty value.
	 */
	public          String     id;
	public          boolean    hasId;
	/**
	 * Enumeration index that the transform's enumerationMapper turns back into text; it is read
	 * only when hasBldStep is set.
	 */
	public          int        bldStep;
	public          boolean    hasBldStep;
	/**
	 * Null when the no-argument constructor is used, and then writeAttributes must not be reached
	 * with hasBldStep set, since it reads the mapper from here.
	 */
	final DrawingMainTransform transform;
	/**
	 * Saved by sendEvent and used later by unbind and resolveRef, which take no cursor of their
	 * own; clone clears it.
	 */
	public	        XmlCursor  reader;	

	public BldStepHandler (DrawingMainTransform p_transform)
	{
		this.transform = p_transform;
	}

	public BldStepHandler ()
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
		// The flag is cleared before writing, so a second call does nothing until the flag is set
		// again.
		if (!this.pending) return;
		this.pending = false;
		
		XmlCursor p_reader = this.reader;

		// elem and e2 read the same slot, so one element record is passed for both element-typed
		// arguments below.
		ElementInfo elem = p_reader.levels[p_reader.elementLevel].element;
		ElementInfo e2 = p_reader.levels[p_reader.elementLevel].element;
		p_reader.protectBuffer (elem.buf);
		writeAttributes (p_reader, e2, elem);
    }
    
	
    /**
     * Rebuilds the record from scratch with the name at offset 0 and, unless the namespace is the
     * record's default object, the mapped prefix right after it. For example, a name of length 7
     * with a prefix of length 1 gives elementLength 7, prefixOffset 7 and prefixLength 1, and
     * attribute text then starts at offset 8.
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

	
	
	
	/**
	 * Replaces the attribute list with up to two entries, id first and then bldStep, each written
	 * only when its has-flag is set. With neither flag set, the element ends up with no
	 * attributes.
	 */
	public final void writeAttributes (TransformLookup p_lookup,
                          NamespaceResolver p_resolver,
                          ElementInfo p_elementInfo)
		throws IOException
	{
		p_elementInfo.modified = true;
		Object tmp = null;
		p_elementInfo.attributeCount = 0;
		AttributeInfo a = null;

		if (this.hasId)
		{
       		// Attribute slots are reused across calls, and a new one is allocated only when the
       		// slot is still empty.
       		if (p_elementInfo.attributes[p_elementInfo.attributeCount] == null)
       			p_elementInfo.attributes[p_elementInfo.attributeCount] = p_elementInfo.newAttribute ();
       		a = p_elementInfo.attributes[p_elementInfo.attributeCount];
       		p_elementInfo.attributeCount++;
       		a.kind = 0;
       		StringBuffer buf = p_elementInfo.buf;
       		// The value goes in before the name. For example, with buf length 10 and id "5",
       		// valueOffset is 10, valueLength 1, nameOffset 11 and nameLength 2.
       		a.valueOffset = buf.length ();
       		if (this.id != null) buf.append (this.id);
       		a.valueLength = buf.length () - a.valueOffset;
       		a.nameOffset = buf.length ();
       		buf.append ("id");
       		a.nameLength = buf.length () - a.nameOffset;
       		a.prefixLength = 0;
       		a.namespace = XmlNamespace.unknownNamespace;
		}
		
		
		if (this.hasBldStep)
		{
       		if (p_elementInfo.attributes[p_elementInfo.attributeCount] == null)
       			p_elementInfo.attributes[p_elementInfo.attributeCount] = p_elementInfo.newAttribute ();
       		a = p_elementInfo.attributes[p_elementInfo.attributeCount];
       		p_elementInfo.attributeCount++;
       		a.kind = 0;
       		StringBuffer buf = p_elementInfo.buf;
       		a.valueOffset = buf.length ();
       		// The mapper appends the enumeration text straight into the buffer, and valueLength is
       		// measured from what it appended.
       		this.transform.enumerationMapper.unmapEnumeration (buf, this.bldStep);
       		a.valueLength = buf.length () - a.valueOffset;
       		a.nameOffset = buf.length ();
       		buf.append ("bldStep");
       		a.nameLength = buf.length () - a.nameOffset;
       		a.prefixLength = 0;
       		a.namespace = XmlNamespace.unknownNamespace;
		}		
		
	}

	/**
	 * Shallow copy without the saved cursor, so sendEvent must run on the copy before unbind or
	 * resolveRef.
	 */
	public final Object clone ()
	{
		try
		{
			BldStepHandler copy = (BldStepHandler)super.clone ();

			copy.reader            = null;
			
			return copy;
		}
		catch (CloneNotSupportedException ex)
		{
			throw new Error ("Can't happen???");
		}
	}

	public void          setVariables (XmlCursor p_reader)
		throws IOException
	{ 
	
	
	}

	public final void    sendEvent (XmlCursor p_reader)
		throws IOException
	{
		
		this.reader = p_reader;

		ParseState level = p_reader.levels[p_reader.elementLevel];
		// A listener registered for this namespace is cast to DrawingMainHandler, and a listener
		// of any other type throws ClassCastException.
		ElementEventListener nsEventHandler = p_reader.getEventHandler (XmlNamespace.openxml_drawing_main);
		if (nsEventHandler != null)
		{
			DrawingMainHandler drawingMainHandler = (DrawingMainHandler)nsEventHandler;
			drawingMainHandler.handle (level.elementId, level.element, this);
			// Set on the level only in this branch; the generic branch leaves namespaceHandler
			// unchanged.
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
			// End events follow the same choice as sendEvent: the namespace handler's
			// enterBldStepHandler, otherwise the generic endElement.
			drawingMainHandler.enterBldStepHandler(level.elementId, level.element);
		}
		else
			p_reader.eventHandler.endElement (level.element);

	}

	/**
	 * Ignores its arguments, reactivates the cursor saved by sendEvent and returns false, so
	 * sendEvent must have run first.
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

		// Reads the level above, so elementLevel must be at least 1; an empty parent returns at
		// once.
		ParseState parent = p_reader.levels[p_reader.elementLevel - 1];
		if (parent.element.elementEmpty) return 0;
		// Below the second level the element's content is read through to its end; in every case 0
		// is returned and no child is set up.
		if (p_reader.elementLevel > 2)
		{
			p_reader.readElementEnd (false);
			
		}
	
		return 0;
}
	

}
