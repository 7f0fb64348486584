/*
 * Handles a cursor level whose element carries a single sourceName attribute, written from the
 * value field, and has no child elements. sendEvent binds the cursor and passes the element to the
 * WorksheetHandler listener's readHyperlinks, recording that listener on the parse state, or else
 * sends a generic start event. sendEndEvent ends the element through enterHyperlinks or a generic
 * end event. While pending is set, unbind regenerates the attribute in the element's buffer. write
 * rebuilds the name, prefix and attribute together.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

public final class SourceNameHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState 
{
    /**
     * Shared with clones, and null after the no-argument constructor. Nothing in this class reads
     * it.
     */
    final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform transform;

	public SourceNameHandler(net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform trans) 
	{
		this.transform = trans;
	}

    public SourceNameHandler() {
        this.transform = null;
    }
	
//attributes
	public boolean pending;
	/**
	 * Returned by isModified. Writing sets info.modified instead of this field.
	 */
	public boolean modified; 
/**
 * Source of the sourceName attribute text. null still produces the attribute, with an empty value.
 */
public  java.lang.String value;

	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Only drops a pending rewrite; attributes are not read here.
		pending = false;
	}	
	
	@Override
	public boolean isModified() {
	    return modified;
	}
	
	@Override
	public final void unbind() throws java.io.IOException {

	    if(!pending) {
	        return;
	    }
	    
	    // Cleared before writing, so repeated calls do nothing until pending is set again.
	    pending = false;
	    // Uses the cursor bound by sendEvent. Without one, this throws NullPointerException.
	    net.solbero.core.xml.XmlCursor reader = this.reader;
	    
	    final net.solbero.core.xml.ElementInfo top=reader.levels[reader.elementLevel].element;
		final net.solbero.core.xml.ElementInfo info
			=reader.levels[reader.elementLevel].element;
		
		// The buffer is protected before the attribute is appended to it.
		reader.protectBuffer(top.buf);
		writeSourceAttribute(reader, info, top);
	}
	
	@Override
	public final void write(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.XmlNamespace namespace, final java.lang.String name,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	    
		// The name goes at offset 0 and any prefix right after it; the attribute text follows
		// both.
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength=info.buf.length();
		info.elementNamespace=namespace;
		
		// A prefix is added only when the namespace object differs from the default one.
		if(info.elementNamespace == info.defaultNamespace) {
			info.prefixLength=0;
		} else {
			final java.lang.String prefix
				= info.mapNamespace(info.elementNamespace, namespaces);
			info.prefixOffset=info.buf.length();
			info.buf.append(prefix);
			info.prefixLength=info.buf.length()-info.prefixOffset;
		}

		writeSourceAttribute(lookup, namespaces, info);
	}
	
	public final void writeSourceAttribute(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
		info.modified=true;
		java.lang.String prefix = null;
		
		// Resetting the count to 0 means the element always ends up with exactly this one
		// attribute.
		info.attributeCount=0;
		// Slot 0 is reused if present and created through newAttribute otherwise.
		if(info.attributes[info.attributeCount] == null)
		{
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		
		final net.solbero.core.xml.ElementInfo.AttributeInfo attribute=info.attributes[info.attributeCount];
		info.attributeCount++;
		attribute.kind=0;
		final java.lang.StringBuffer wr = info.buf;
		
		// The value is stored before the name. Example: at buffer length 10, the value "Sheet1"
		// gives valueOffset 10 and valueLength 6, then nameOffset 16 and nameLength 10.
		attribute.valueOffset=wr.length();
		if(value!=null)
		{
			wr.append(value);
		}
		attribute.valueLength=wr.length()-attribute.valueOffset;
		attribute.nameOffset=wr.length();
		wr.append("sourceName");
		attribute.nameLength=wr.length()-attribute.nameOffset;
		
		// No prefix and unknownNamespace leave the attribute unqualified.
		attribute.prefixLength=0;
		attribute.namespace=net.solbero.core.xml.XmlNamespace.unknownNamespace;
		
	}
	
	@Override
	public final java.lang.Object clone() {
		try
		{
			// Shallow copy with the bound cursor removed, so the copy needs sendEvent before
			// unbind or resolveRef.
			final SourceNameHandler newObj = (SourceNameHandler) super.clone();
			newObj.reader=null;
			return newObj;
		}
		catch(java.lang.CloneNotSupportedException ex) {
			// Cannot be reached, because the class implements Cloneable.
			throw new java.lang.Error("Can't happen???");
		}    
	}
	
	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	}
	
	public net.solbero.core.xml.XmlCursor reader;
	
	private boolean ready = false;
	
	@Override
	public final void sendEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {

		// Stored for unbind and resolveRef.
		reader = r;
		final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
		
	    // A registered listener must be a WorksheetHandler, or the cast throws ClassCastException.
	    final net.solbero.core.xml.ElementEventListener currentHandler =
	        r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
	    
	   if(currentHandler!=null) 
	    {			
			((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) currentHandler).readHyperlinks(ps.elementId, 
			        ps.element,
			        this);
			// The listener is recorded on the parse state only on this path.
			ps.namespaceHandler=currentHandler;
		} else {
		    r.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		
		final net.solbero.core.xml.ParseState ps = r.levels[r.elementLevel];
		
	    final net.solbero.core.xml.ElementEventListener currentHandler =
	        r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
	       
		// The end uses the same namespace lookup as the start. Nothing is recorded on the parse
		// state here.
		if(currentHandler!=null) 
	    {				    	
	    	final net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler handler
	    		= (net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) currentHandler;
			
            handler.enterHyperlinks(ps.elementId,
            		ps.element);
		} else {
		    r.eventHandler.endElement(ps.element);
		}
	}
    
    @Override
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor r, 
            int backrefCount,
            net.solbero.core.xml.StreamState state) throws java.io.IOException {
		// Activates the cursor stored by sendEvent, not the one passed in
		reader = this.reader;
		reader.makeActive();
		return false;
	}
	
	@Override
	public final int moveNextChild(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	    
		// The element has no children. The method returns 0 at once for an empty parent or a level
		// of 2 or less, and otherwise after readElementEnd.
		if(reader.levels[reader.elementLevel-1].element.elementEmpty || reader.elementLevel<=2)
		{
			return 0;
		}

		reader.readElementEnd(false);
		
		return 0;
	}
}
