/*
 * Holds the prstMaterial enumeration value of one drawing-main element and checks that element's
 * children. writeAttributes turns the stored integer back into attribute text through the
 * transform's prstMaterialMapper, and both write and a pending unbind use it. sendEvent saves the
 * cursor and routes the element start to a registered DrawingMainHandler or to the generic
 * listener, and sendEndEvent routes the element end the same way. moveNextChild is a state machine
 * over level.elementState that expects an element of kind 2809, then optionally kinds 2534 and
 * 2001. It sets up each accepted child and passes any other element to the cursor's
 * invalidElement.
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
 * Handler for the prstMaterial Cursor.
 */
public final class PrstMaterialHandler implements Cloneable, CursorState
{

	public          boolean    modified = false;		
	public          boolean    pending = false;
	private boolean    active = false;
	/**
	 * Enumeration index turned back into text by the transform's prstMaterialMapper; it is used
	 * only when hasPrstMaterial is set.
	 */
	public          int        prstMaterial;
	public          boolean    hasPrstMaterial;
	/**
	 * Supplies both the mapper and the element setups used by moveNextChild; it is null when the
	 * no-argument constructor is used.
	 */
	final DrawingMainTransform transform;
	public	        XmlCursor  reader;	

	public PrstMaterialHandler (DrawingMainTransform p_transform)
	{
		this.transform = p_transform;
	}

	public PrstMaterialHandler ()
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
		
		// Uses the cursor saved by sendEvent, so unbind needs sendEvent to have run on this
		// instance.
		XmlCursor p_reader = this.reader;

		ElementInfo elem = p_reader.levels[p_reader.elementLevel].element;
		ElementInfo e2 = p_reader.levels[p_reader.elementLevel].element;
		p_reader.protectBuffer (elem.buf);
		writeAttributes (p_reader, e2, elem);
 }

    /**
     * Rebuilds the record with the name at offset 0 and, unless the namespace is the record's
     * default object, the mapped prefix right after it, before any attribute text is appended.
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
	 * Leaves at most one attribute: prstMaterial when hasPrstMaterial is set, and none otherwise.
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

		if (this.hasPrstMaterial)
		{
       		// Slots are reused across calls, and one is allocated only when the slot is still
       		// empty.
       		if (p_elementInfo.attributes[p_elementInfo.attributeCount] == null)
       			p_elementInfo.attributes[p_elementInfo.attributeCount] = p_elementInfo.newAttribute ();
       		a = p_elementInfo.attributes[p_elementInfo.attributeCount];
       		p_elementInfo.attributeCount++;
       		a.kind = 0;
       		StringBuffer buf = p_elementInfo.buf;
       		// The value goes in before the name. For example, if buf holds 12 chars and the mapper
       		// appends 5, valueOffset is 12, valueLength 5, nameOffset 17 and nameLength 12.
       		a.valueOffset = buf.length ();
       		this.transform.prstMaterialMapper.unmapEnumeration (buf, this.prstMaterial);
       		a.valueLength = buf.length () - a.valueOffset;
       		a.nameOffset = buf.length ();
       		buf.append ("prstMaterial");
       		a.nameLength = buf.length () - a.nameOffset;
       		a.prefixLength = 0;
       		a.namespace = XmlNamespace.unknownNamespace;
		}		
			
	}

	public final Object clone ()
	{
		try
		{
			// Shallow copy without the cursor, so sendEvent must run on the copy before unbind or
			// resolveRef.
			PrstMaterialHandler copy = (PrstMaterialHandler)super.clone ();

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
		// A listener registered for this namespace is cast to DrawingMainHandler, and any other
		// type throws ClassCastException.
		ElementEventListener nsEventHandler = p_reader.getEventHandler (XmlNamespace.openxml_drawing_main);
		if (nsEventHandler != null)
		{
			DrawingMainHandler drawingMainHandler = (DrawingMainHandler)nsEventHandler;
			drawingMainHandler.handle(level.elementId, level.element, this);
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
			drawingMainHandler.enterPrstMaterialHandler(level.elementId, level.element);
		}
		else
			p_reader.eventHandler.endElement (level.element);

	}

	public boolean resolveRef (XmlCursor p_reader, int p_elemID, StreamState decorator)
		throws IOException
	{ 
		// Ignores its arguments, reactivates the cursor saved by sendEvent and returns false.
		XmlCursor current = this.reader;
		boolean retCode = false;
		
		this.reader = current; 
		this.reader.makeActive ();

		return retCode;
	}

	
	/**
	 * Advances the content model until a child is set up or the content has ended. It returns the
	 * setupElement result, or 0 for an empty parent, an unreadable element or the end of content.
	 */
	public final int  moveNextChild (XmlCursor p_reader)
		throws IOException
	{

		int nextState = -1;

		ParseState level = p_reader.levels[p_reader.elementLevel];
		ParseState parent = p_reader.levels[p_reader.elementLevel - 1];
		if (parent.element.elementEmpty) return 0;

		
		// Reads the next child element; the same three ids are passed to every invalidElement call
		// below.
		ElementInfo element = p_reader.readElementWithMC (transform, false, 9275, 9276, 9277);
	  	if (element == null) return 0;
	  	level.inPreorder = false;

		// loops until a child element has been set up or the content has ended
		while (nextState < 0)
		{
			switch (level.elementState)
			{
 
 			// No further child is allowed in state 0: a real element goes to invalidElement, which
 			// supplies the element to test next, and the end of content stops the loop with 0.
 			case 0:
					if (element != ElementInfo.NOELEMENT)
					{
						element = p_reader.invalidElement (element, 9275, 9276, 9277);
						continue;
					}
					nextState = 0;
					continue;

			// Records the recovery position, then falls through into the check for kind 2809.
			case 1:
				  	level.recoveryState = 2;
				  	level.recoveryIndex = 0;
					

			case 2:	//expect element 2809
			case 3:
				// Content that ends before the required element is logged when a logger exists and
				// marks the scrub context invalid. State 0 then stops the loop on the next pass.
				if (element == ElementInfo.NOELEMENT)
				{
					if (p_reader.hasLogger ()){
						p_reader.getLogger ().logWarning("The element '" + p_reader.getFullPath () + "' ended invalidly");
					}
						
					if (p_reader.hasScrubContext ()){
				    	p_reader.getScrubContext ().hasInvalidXML = true;
				    }
				    level.elementState = 0;
					continue;
				}
				if (element.elementKind != 2809)
				{
					element = p_reader.invalidElement (element, 9275, 9276, 9277);
					continue;

				}
				// Only a qualified element of the right kind is set up. The state moves to 4
				// first, so the next call looks for the optional 2534.
				if (element.qualified)
				{
					level.elementState = 4;
					nextState = p_reader.setupElement (2809, this.transform.elementSetupC);
				}
				else
					element = p_reader.invalidElement (element, 9275, 9276, 9277);
				continue;

			case 4:	//expect element 2534
				// Any other kind skips this optional slot: elementIndex is restored from
				// saveCount2, and the same element is tested again in state 5.
				if (element.elementKind != 2534)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 5;
					continue;
				}

				if (element == ElementInfo.NOELEMENT)
				{
					if (p_reader.hasLogger ()){
						p_reader.getLogger ().logWarning("The element '" + p_reader.getFullPath () + "' ended invalidly");
					}
						
					if (p_reader.hasScrubContext ()){
				    	p_reader.getScrubContext ().hasInvalidXML = true;
				    }
				    level.elementState = 0;
				
					continue;
				}

				if (element.elementKind != 2534)
				{
					element = p_reader.invalidElement (element, 9275, 9276, 9277);
					continue;
				}
				
				if (element.qualified)
				{
					level.elementState = 5;
					nextState = p_reader.setupElement (2534, this.transform.elementSetupA);
				}
				else
					element = p_reader.invalidElement (element, 9275, 9276, 9277);
				continue;

			case 5:	//expect element 2001
				// Any other kind skips this optional slot and moves to state 0. For example, after
				// 2809 is set up, a qualified 2001 read next fails the 2534 test in state 4,
				// matches here in state 5 and is set up with the state left at 0.
				if (element.elementKind != 2001)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}

				if (element == ElementInfo.NOELEMENT)
				{
					if (p_reader.hasLogger ()){
						p_reader.getLogger ().logWarning("The element '" + p_reader.getFullPath () + "' ended invalidly");
					}
						
					if (p_reader.hasScrubContext ()){
				    	p_reader.getScrubContext ().hasInvalidXML = true;
				    }
				    level.elementState = 0;
				
					continue;
				}

				if (element.elementKind != 2001)
				{
					element = p_reader.invalidElement (element, 9275, 9276, 9277);
					continue;
				}
				
				if (element.qualified)
				{
					level.elementState = 0;
					nextState = p_reader.setupElement (2001, this.transform.elementSetupB);
				}
				else
					element = p_reader.invalidElement (element, 9275, 9276, 9277);
				continue;

			// Any unlisted state is reset to 0, so further content is then treated as unexpected.
			default :
					p_reader.levels[p_reader.elementLevel].elementState = 0;
					continue;
		
	
			} //end switch
		
		}//end while		
		 
		// Never negative here: either the setupElement result or 0 for the end of content.
		return nextState;
	 	
}
	

}
