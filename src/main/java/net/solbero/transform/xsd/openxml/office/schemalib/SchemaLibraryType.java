/*
 * Cursor state for the schemaLibrary element, the level that holds schema children. moveNextChild
 * reads children with the markup-compatibility aware reader and runs a small state machine that
 * sets up qualified schema elements with the shared SchemaType state and sends any other element
 * to the cursor's invalid-element handling. sendEvent and sendEndEvent report the start and end to
 * the schema-library listener if one is registered, and otherwise straight to the cursor's event
 * handler. resetAttributes writes no attributes, so write and unbind only rebuild the name and
 * empty the attribute list. sendEvent stores the cursor in context, which unbind and resolveRef
 * read later.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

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

public final class SchemaLibraryType implements Cloneable, CursorState
{
	final OfficeSchemaLibTransform transform;

	/**
	 * unbind does nothing unless active is true; readData clears active, and isModified reports
	 * modified.
	 */
	public boolean active, modified;
	private boolean pending = false;

    
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so they need
     * sendEvent to have run on this instance.
     */
    public XmlCursor context;

	public SchemaLibraryType(OfficeSchemaLibTransform t)
	{
		transform = t;
	}

	public SchemaLibraryType()
	{
		transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor)
		throws IOException
	{
		// Deactivate this transform

		active = false;
	}

   @Override
   public boolean isModified()
    {
        return modified;
    }
	
    @Override
    public final void unbind()
        throws IOException
    {
        if (!active)
            return;
        
        ElementInfo element, original;

        // Cleared first, so a second unbind for the same element returns at once.
        active = false;
        XmlCursor cursor = context;
        element = cursor.levels[cursor.elementLevel].element;
        original = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);  // Keep buffer from being reused if the cursor advances beyond this point
        // Here this only marks the element as modified and sets its attribute count to 0.
        resetAttributes(cursor, original, element);
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace nsid, String localName, ElementInfo info)
        throws IOException
    {
        StringBuffer buf;
        
        // If the buffer is empty after reset, localName "schemaLibrary" gives elementOffset 0 and
        // elementLength 13, and any prefix starts at offset 13.
        info.reset();
        
        info.elementOffset = 0;
        buf = info.buf;
        buf.append(localName);
        info.elementLength = buf.length();
        
        info.elementNamespace = nsid;
 
        // No prefix is written for the default namespace; otherwise the prefix the resolver maps
        // is appended after the name.
        if (info.elementNamespace == info.defaultNamespace)
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }     
        
        resetAttributes(transform, resolver, info);
    }
    
    public final void resetAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo info)
        throws IOException
    {       
        info.modified = true;
        String prefix = null;
        info.attributeCount = 0;
    }
    
    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy. Dropping context means the copy is bound to no cursor until its own
            // sendEvent.
            SchemaLibraryType clone = (SchemaLibraryType)super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

	@Override
	public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

	@Override
	public final void sendEvent(XmlCursor cursor)
		throws IOException
	{
		context = cursor;
		ParseState ms = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_schemalib);

		// The listener is cast to SchemaLibBaseHandler, so any listener registered for this
		// namespace must extend that class.
		if (listener != null)
		{
			((SchemaLibBaseHandler)listener).startSchemaLibElement(ms.elementId, ms.element, this);
			ms.namespaceHandler = listener;
		}
		else
			cursor.eventHandler.startElement(ms.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState ms = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_schemalib);

		if (listener != null)
			((SchemaLibBaseHandler)listener).endLibraryElement(ms.elementId, ms.element);
		else
			cursor.eventHandler.endElement(ms.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int refId, StreamState refStream)
			throws IOException
	{
        XmlCursor savedContext = context;
		boolean result = false;
        context = savedContext;

        // Returns false in every case after making the stored cursor active; context must already
        // be set, or this throws a NullPointerException.
        context.makeActive();		        
		    	    
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor)
			throws IOException
    {
        ElementInfo element = null;
		int result = -1;
		ParseState ms = cursor.levels[cursor.elementLevel];

		// If the element one level up is marked empty there are no children to read, and 0 ends
		// the list.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
			return 0;
		
		// 4007, 4008 and 4009 are AlternateContent, Choice and Fallback: 4000 for markup
		// compatibility plus 7, 8 and 9. A null result ends the children with 0.
		element = cursor.readElementWithMC(transform, false, 4007, 4008, 4009);
		if (element == null)
			return 0;

		ms.inPreorder = false;

        // Step through the child states until a child is set up or the end is reached.
        while (result < 0)
        {
        	// States 1 to 3 save elementIndex in saveCount2, zero it and move to 5. State 5 sets
        	// up a qualified schema and leaves state 4, which counts that schema on the next call.
        	// For example, entering state 2 with elementIndex 3 gives saveCount2 3 and index 0; a
        	// second schema makes the index 1; a non-schema element restores 3 and switches to
        	// state 0.
        	switch (ms.elementState)
        	{
        	case 0:
	            if (element != ElementInfo.NOELEMENT)
	                element = cursor.invalidElement(element, 4007, 4008, 4009);                	
	            else
	            	result = 0;
        		break;

        	case 1:
                // Only state 1 sets recovery state 2 and recovery index 0; it then shares the
                // steps of states 2 and 3.
                ms.recoveryState = 2;
                ms.recoveryIndex = 0;
        		// Drop through;
            case 2:
            case 3:
                ms.saveCount2 = ms.elementIndex;
                ms.elementIndex = 0;
                ms.elementState = 5;
                break;

        	case 4:
        		ms.elementIndex++; // Increment index found
        		// Drop through.
        	case 5:
        	{
   				// The first non-schema element ends the run of schemas. State 0 then sends it, and
   				// every element after it, to invalidElement until NOELEMENT returns 0.
   				if (element.elementKind != 2005)
   				{
       				ms.elementIndex = ms.saveCount2;
       				ms.elementState = 0;
       				break;
 				}
        	                	                	
	        	if (element == ElementInfo.NOELEMENT)
	        	{
	        		// Warnings and the scrub flag are set only when the cursor has a logger or a
	        		// scrub context.
	        		if (cursor.hasLogger())
	        			cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
	        		if (cursor.hasScrubContext())
	        			cursor.getScrubContext().hasInvalidXML = true;
	        		ms.elementState = 0;
	        		break;
	        	}

	        	if (element.elementKind != 2005) 			 	        		
	        	{
	        	    element = cursor.invalidElement(element, 4007, 4008, 4009);                	
	        		break;
	        	}
	        	
	        	// An unqualified schema element is treated as invalid, and the loop reads on in
	        	// state 5.
	        	if (!element.qualified)
	        	{
	        	    element = cursor.invalidElement(element, 4007, 4008, 4009);                	
	        		break;
	        	}
	
	        		ms.elementState = 4;
	        		// Ends the loop with setupElement's result; the child uses the transform's
	        		// shared schemaType state.
	        		result = cursor.setupElement(2005, transform.schemaType);
	            break;
        	}

        	default:
        	// Any state outside 0 to 5 falls back to 0, so the remaining children go to
        	// invalidElement.
        	cursor.levels[cursor.elementLevel].elementState = 0;
        	break;
        	}
        }

        return result;
    }
}
