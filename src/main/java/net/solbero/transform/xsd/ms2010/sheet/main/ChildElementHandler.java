/*
 * Handles one cursor level whose element is written with an empty attribute list and may hold
 * child elements of a single accepted kind. sendEvent binds the cursor and routes the start of the
 * element to the WorksheetHandler listener registered for the ms_2010_sheet_main namespace, or to
 * the cursor's generic event handler when there is none. sendEndEvent routes the end of the
 * element the same way. moveNextChild reads the next child through the cursor and sends any
 * element of the wrong kind, or any unqualified element, to invalidElement. It returns the packed
 * value from setupElement, or 0 when there is no child. While pending is set, unbind rewrites the
 * element's attributes.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

public final class ChildElementHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState 
{
    /**
     * Shared with clones. It is null after the no-argument constructor, and then moveNextChild
     * throws NullPointerException once it reaches setupElement.
     */
    final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform transform;

	public ChildElementHandler(final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform trans) 
	{
		this.transform = trans;
	}

    public ChildElementHandler() 
    {
        this.transform = null;
    }

	/**
	 * Set outside this class. readData and unbind clear it, and unbind only rewrites the element
	 * while it is true.
	 */
	public boolean pending;
	/**
	 * Returned by isModified. The write methods set info.modified on the element and do not change
	 * this field.
	 */
	public boolean modified; 

	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Reads nothing from the cursor; it only drops any pending rewrite.
		pending = false;
	}	
	@Override
	public boolean isModified() {
	    return modified;
	}
	
	@Override
	public final void unbind() throws java.io.IOException {

	    if(!pending) 
	    {
	        return;
	    }
	    
	    // Cleared before writing, so a repeated unbind, or one after a failed write, does nothing.
	    pending = false;
	    
	    // Uses the cursor bound by sendEvent, so calling unbind with pending set before any
	    // sendEvent throws NullPointerException.
	    final net.solbero.core.xml.XmlCursor reader=this.reader;
		final net.solbero.core.xml.ElementInfo top = reader.levels[reader.elementLevel].element;
		final net.solbero.core.xml.ElementInfo info = reader.levels[reader.elementLevel].element;

		// The element's buffer is protected before its attributes are regenerated into it.
		reader.protectBuffer(top.buf);
		writeAttributes(reader, info, top);
	}
		
	@Override
	public final void write(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.XmlNamespace namespace, final java.lang.String name,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	
		// Rebuilds the element from scratch: the name goes at offset 0, and any prefix is appended
		// right after it in the same buffer.
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength=info.buf.length();
		info.elementNamespace=namespace;
		
		// Namespaces are compared by identity; an element in the default namespace gets no prefix.
		if(info.elementNamespace == info.defaultNamespace ) {
			info.prefixLength=0;
		} else {
			final java.lang.String prefix
					= info.mapNamespace(info.elementNamespace, namespaces);
			// Example: with a 5-character name and a 3-character prefix, prefixOffset is 5 and
			// prefixLength is 3.
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength=info.buf.length()-info.prefixOffset;
		}

		writeAttributes(lookup, namespaces, info);
	}
	
	public final void writeAttributes(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException 
	{
		// The element ends up with zero attributes. Existing slots in info.attributes are not
		// cleared; they are only no longer counted.
		info.modified=true;
		java.lang.String prefix = null;
		
		info.attributeCount=0;
		
	}
	
	@Override
	public final java.lang.Object clone() 
	{
		try
		{
			// Object.clone makes a shallow copy, so transform is shared. The bound cursor is
			// dropped, so the copy must be bound again by sendEvent before unbind or resolveRef.
			final ChildElementHandler newObj = (ChildElementHandler) super.clone();
			newObj.reader=null;
			return newObj;
		}
		catch(java.lang.CloneNotSupportedException ex) 
		{
			// Cannot be reached, because the class implements Cloneable.
			throw new java.lang.Error("Can't happen???");
		}    
	}
	
	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	}
	
    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		
		// unbind and resolveRef both rely on the cursor bound here.
		reader = r;
		final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
	    // A listener registered for this namespace must be a WorksheetHandler, or the cast throws
	    // ClassCastException.
	    final net.solbero.core.xml.ElementEventListener handler =r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
		
		if(handler!=null) 
		{
			((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) handler).readCustomProperties(ps.elementId, 
			        ps.element, this);
			// Records the listener on the parse state for this level. Without a listener, only the
			// generic start event is sent.
			ps.namespaceHandler=handler;
		} else {
		    r.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {

		// The end goes to the same listener lookup as the start, but unlike sendEvent nothing is
		// recorded on the parse state.
		final net.solbero.core.xml.ParseState ps = r.levels[r.elementLevel];
	    final net.solbero.core.xml.ElementEventListener handler =r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
		
		if(handler!=null) 
		{
			((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) handler).enterCustomProperties(ps.elementId , ps.element);
		} else {
		    r.eventHandler.endElement(ps.element);
		}
	}

	private boolean ready = false;
	
	/**
	 * Set by sendEvent and set to null in clones.
	 */
	public net.solbero.core.xml.XmlCursor reader;
	
    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor r, 
            int backrefCount,
            net.solbero.core.xml.StreamState state) throws java.io.IOException 
	{
		// Activates the cursor stored by sendEvent, not the one passed in
	    reader = this.reader;
		reader.makeActive();
	
		return false;
	}
	
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	
		// Stays negative until a child is accepted, which ends the loop.
		int packedElement = -1;
		final net.solbero.core.xml.ParseState st = reader.levels[reader.elementLevel];
		
		// An empty parent element has no children to read, so 0 is returned before the stream is
		// touched.
		if(reader.levels[reader.elementLevel-1].element.elementEmpty)
		{
			return 0;
		}
		
	    // The three numbers are passed unchanged to every invalidElement call below.
	    net.solbero.core.xml.ElementInfo info=reader.readElementWithMC(this.transform,false,
	    		12198,
	    		12199,
	    		12200
				);
	    
	    // A null result means there is nothing more to read at this level.
	    if(info == null) {
	        return 0;
	    }
	    
	    st.inPreorder=false;
	    
	    while(packedElement<0)
	    {
		    
	    	// Only states 1, 2 and 3 go on to accept a child. State 0 rejects any real element and
	    	// returns 0 at NOELEMENT. Unknown states are reset to 0 and retried.
	    	switch(st.elementState) {
	    	case 0:
	    		if(info != net.solbero.core.xml.ElementInfo.NOELEMENT) {
	    			    //Invalid element
	    			    info = reader.invalidElement(info, 12198,
	    			    		12199,
	    			    		12200
	    						);
	    			    continue;
	    		}
	    		return 0;
	    	case 1:
	    	    // State 1 resets the recovery position before the child is checked.
	    	    st.recoveryState = 2;
	    	    st.recoveryIndex = 0;
	    	    break;
	    	case 2:
	            //Fall through
	    	case 3:
	    	    break;
	    	default:
	    		//Unexpected state, reset it
	    		reader.levels[reader.elementLevel].elementState = 0;	    		
	    		continue;
	    		
	    	}
	    	
	    	// Trace: in state 2 with NOELEMENT, the warning is logged, the state drops to 0, and
	    	// the next pass returns 0 through case 0.
	    	if(info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
	    	    
	    	    if(reader.hasLogger()) {
	    	    	reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
        	    }
	    		
	    	    //If scrubbing then mark this as invalid xml
	    	    if(reader.hasScrubContext()) {
	    	    	reader.getScrubContext().hasInvalidXML = true;
	    	    }
	    		
	    		st.elementState = 0;
	    		continue;
	    	}
	    	
	    	// Any kind other than 2068 goes to invalidElement, and its result is checked again on
	    	// the next pass.
	    	if(info.elementKind != 2068)
	    	{
	    		//Invalid element
	    		info = reader.invalidElement(info, 12198,
	    				12199,
	    				12200	
	    				);
	    		continue;
	    	}
	    	
	        // An unqualified element of the right kind is rejected too.
	        if (!info.qualified) {
	        	//Invalid element
	            info = reader.invalidElement(info, 12198,
	            		12199,
	    				12200	
	    				);
	            continue;
	        }
	        
	        // The state returns to 0 before setup, so a later call that finds this state unchanged
	        // handles any further element through case 0.
	        st.elementState = 0;
	        
	        // Needs a non-null transform. The packed value returned here becomes the method's
	        // result.
	        packedElement = reader.setupElement(
	        		2068, 
	                this.transform.calculatedMemberType);
        }
        return packedElement;
    }
}
