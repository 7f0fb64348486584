/*
 * Handles a cursor level whose element holds only simple text taken from a set of names, written
 * from the integer enumIndex. mapEnumeration turns text into an index through the transform's
 * lookupKind. unmapEnumeration turns an index back into text from elementNames, with 0 standing
 * for empty text. sendEvent binds the cursor and passes the element to the WorksheetHandler
 * listener's readItem, or sends start and text events to the generic handler; sendEndEvent closes
 * it the same way. While pending is set, unbind rewrites the element's text from enumIndex.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

public final class EnumTextHandler implements net.solbero.core.xml.EnumerationMapper 
{

	public EnumTextHandler(final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform trans) 
	{
		this.transform = trans;
	}

    public EnumTextHandler() 
    {
        this(null);
    }

	/**
	 * Not final. It is null after the no-argument constructor, and then mapEnumeration throws
	 * NullPointerException for any non-empty text.
	 */
	MS2010SheetMainTransform transform;
	
	/**
	 * 0 writes empty content. Any other value must be a valid index into
	 * MS2010SheetMainTransform.elementNames.
	 */
	public int enumIndex;
	public boolean pending;
	public boolean modified; 

	@Override
	public void readData(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	        
	    pending = false;
		// Drops any pending rewrite and lets the cursor read the element's text.
		reader.readSimpleContent();
	}
    
    @Override
    public boolean isModified() {
        return modified;
    }
	
	@Override
	public void unbind() throws java.io.IOException {
	    
	    if(!pending) {
	        return;
	    }
	    
	    // Cleared first, so only the first unbind after a change rewrites the text.
	    pending = false;
	    
	    final net.solbero.core.xml.XmlCursor reader=this.reader;
		final net.solbero.core.xml.ElementInfo info=reader.levels[reader.elementLevel].element;
		
		// Needs the cursor bound by sendEvent. The buffer is protected before new text is appended
		// to it.
		reader.protectBuffer(info.buf);
		writeSimpleContent(reader, info);
	}
	
	public void writeSimpleContent(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
		
	    info.modified=true;
		final java.lang.StringBuffer wr=info.buf;
		
		// The text is appended at the current end of the buffer. Example: a buffer of length 12
		// and a 6-character name give offset 12 and length 6. enumIndex 0 gives length 0.
		info.simpleContentOffset=info.buf.length();
		
		unmapEnumeration(wr, enumIndex);

		info.simpleContentLength=info.buf.length()-info.simpleContentOffset;
	    
	    
	}
	
	@Override
	public void write(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.XmlNamespace namespace, final java.lang.String name,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException {

		// Rebuilds the element: the name goes at offset 0, any prefix right after it, and the
		// enumeration text after both.
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength=info.buf.length();
		info.elementNamespace=namespace;
		
		// Namespace identity alone decides whether a prefix is written.
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength=0;
		} else {			
			final java.lang.String prefix
				= info.mapNamespace(info.elementNamespace, namespaces);
			info.prefixOffset=info.buf.length();
			info.buf.append(prefix);
			info.prefixLength=info.buf.length()-info.prefixOffset;
		}

		writeSimpleContent(lookup, info);
	}
	
	@Override
	public int mapEnumeration(final java.lang.StringBuffer b, 
	        final int offset, final int length) throws net.solbero.core.TransformException {
		// Empty text maps to 0, the same value that unmapEnumeration writes as nothing, so empty
		// content round-trips.
		if(length == 0) {
			return 0;
		}
		return transform.lookupKind(b, offset, length);
	}
	
	@Override
	public void unmapEnumeration(final java.lang.StringBuffer b, final int enumKind) 
	        throws net.solbero.core.TransformException {
		if(enumKind==0) 
		{
			return;
		}
		else switch(enumKind)
		{
		
			default:
				// Each nonzero kind writes the name at that index. A kind outside the array throws
				// ArrayIndexOutOfBoundsException.
				b.append(net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform.elementNames[enumKind]);
				break;
		}
	}
	
    @Override
    public void sendEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		
	    reader = r;
	    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
	    final net.solbero.core.xml.ElementInfo ei = ps.element;
	    
	    final net.solbero.core.xml.ElementEventListener handler =r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
		
	    // A registered listener must be a WorksheetHandler. It receives this handler along with
	    // the element. Unlike the attribute handlers, the listener is not recorded on the parse
	    // state.
	    if(handler!=null) 
		{
			((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) handler).readItem(ps.elementId, ei, this);
		} else {
		    r.eventHandler.startElement(ei);
	    	
	    	// Without a listener, a text event is sent only when the content is non-empty.
	    	if(ei.simpleContentLength > 0){
	    		r.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength );
	    	}
	    }
	}
    
    @Override
    public void sendEndEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {

        final net.solbero.core.xml.ParseState ps = r.levels[r.elementLevel];
    
        final net.solbero.core.xml.ElementEventListener handler =r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
    
        if(handler!=null) 
        {
            ((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) handler).enterItem(ps.elementId , ps.element);
        } else {
            r.eventHandler.endElement(ps.element);
        }
    }
    
	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor reader) 
	{
	}
	
	public net.solbero.core.xml.XmlCursor reader;

	@Override
	public int moveNextChild(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	    
	    // No child is ever returned. For an empty parent, or at level 2 or less, the method
	    // returns at once; otherwise it calls readElementEnd first.
	    if(reader.levels[reader.elementLevel-1].element.elementEmpty || reader.elementLevel<=2)
	    {
	    	return 0;
	    }
	
	
	    reader.readElementEnd(false);
	    return 0;
	
	}

	@Override
	public boolean resolveRef(final net.solbero.core.xml.XmlCursor r, 
			int backrefCount,
			net.solbero.core.xml.StreamState state) 
	{
		// Returns false without activating any cursor.
		return false;
	}
}
