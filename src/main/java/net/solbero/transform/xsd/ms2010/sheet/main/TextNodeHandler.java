/*
 * Handles a cursor level whose element carries a single text attribute, written from the value
 * field, and has no child elements. sendEvent binds the cursor and hands the element to the
 * WorksheetHandler listener's readPageSetup, recording that listener on the parse state, or else
 * sends a generic start event. sendEndEvent closes the element through enterPageSetup or a generic
 * end event. write rebuilds the element's name, prefix and attribute. unbind regenerates the
 * attribute only while pending is set.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

public final class TextNodeHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState 
{
    /**
     * Null after the no-argument constructor. The class itself never dereferences it.
     */
    final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform transform;

	public TextNodeHandler(final net.solbero.transform.xsd.ms2010.sheet.main.MS2010SheetMainTransform trans) 
	{
		this.transform = trans;
	}

    public TextNodeHandler() 
    {
        this.transform = null;
    }

//attributes
	public boolean pending;
	/**
	 * Reported by isModified. The write path sets info.modified rather than this field.
	 */
	public boolean modified; 
/**
 * Text of the text attribute. A null value still writes the attribute, with length 0.
 */
public  java.lang.String value;

	@Override
	public final void readData(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
		// Clears any pending rewrite without reading from the cursor.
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
	    
	    // Cleared first, so only one rewrite happens per change.
	    pending = false;
	    
	    // Depends on sendEvent having bound the cursor; otherwise this throws
	    // NullPointerException.
	    final net.solbero.core.xml.XmlCursor reader=this.reader;
		final net.solbero.core.xml.ElementInfo top = reader.levels[reader.elementLevel].element;
		final net.solbero.core.xml.ElementInfo info = reader.levels[reader.elementLevel].element;

		// The buffer is protected before the attribute is regenerated into it.
		reader.protectBuffer(top.buf);
		writeTextAttribute(reader, info, top);
	}
		
	@Override
	public final void write(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.XmlNamespace namespace, final java.lang.String name,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	
		// Starts over: the name goes at offset 0, any prefix right after it, then the attribute.
		info.reset();
		info.elementOffset=0;
		info.buf.append(name);
		info.elementLength=info.buf.length();
		info.elementNamespace=namespace;
		
		// An element whose namespace is the default object is written without a prefix.
		if(info.elementNamespace == info.defaultNamespace ) {
			info.prefixLength=0;
		} else {
			final java.lang.String prefix
					= info.mapNamespace(info.elementNamespace, namespaces);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength=info.buf.length()-info.prefixOffset;
		}

		writeTextAttribute(lookup, namespaces, info);
	}
	
	public final void writeTextAttribute(final net.solbero.core.xml.TransformLookup lookup,
			final net.solbero.core.xml.NamespaceResolver namespaces,
			final net.solbero.core.xml.ElementInfo info) throws java.io.IOException 
	{
		info.modified=true;
		java.lang.String prefix = null;
		
		// The count restarts at 0, so exactly one attribute is counted after this call.
		info.attributeCount=0;
		// The first slot is created on first use and reused afterwards.
		if(info.attributes[info.attributeCount] == null)
		{
			info.attributes[info.attributeCount] = info.newAttribute();
		}
		
		final net.solbero.core.xml.ElementInfo.AttributeInfo attribute=info.attributes[info.attributeCount];
		info.attributeCount++;
		attribute.kind=0;
		final java.lang.StringBuffer wr = info.buf;
		
		// The value is appended before the name. Example: at buffer length 8, the value "abc"
		// gives valueOffset 8 and valueLength 3, then nameOffset 11 and nameLength 4.
		attribute.valueOffset=wr.length();
		if(value!=null)
		{
			wr.append(value);
		}
		attribute.valueLength=wr.length()-attribute.valueOffset;
		attribute.nameOffset=wr.length();
		wr.append("text");
		attribute.nameLength=wr.length()-attribute.nameOffset;
		
		// No prefix and unknownNamespace keep the attribute unqualified.
		attribute.prefixLength=0;
		attribute.namespace=net.solbero.core.xml.XmlNamespace.unknownNamespace;
		
	}
	
	@Override
	public final java.lang.Object clone() 
	{
		try
		{
			// Shallow copy. Clearing reader forces the copy to be bound by sendEvent again.
			final TextNodeHandler newObj = (TextNodeHandler) super.clone();
			newObj.reader=null;
			return newObj;
		}
		catch(java.lang.CloneNotSupportedException ex) 
		{
			// Cannot be reached while the class implements Cloneable.
			throw new java.lang.Error("Can't happen???");
		}    
	}
	
	@Override
	public void setVariables(final net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
	}
	
	@Override
	public final void sendEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {

		// The stored cursor is what unbind and resolveRef use later.
		reader = r;
		final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
	    // Any registered listener must be a WorksheetHandler, or the cast fails with
	    // ClassCastException.
	    final net.solbero.core.xml.ElementEventListener handler =r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
		
		if(handler!=null) 
		{
			((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) handler).readPageSetup(ps.elementId, 
			        ps.element, this);
			// Only the listener path records the handler on the parse state.
			ps.namespaceHandler=handler;
		} else {
		    r.eventHandler.startElement(ps.element);
		}
	}
	
	@Override
	public final void sendEndEvent(final net.solbero.core.xml.XmlCursor r) throws java.io.IOException {

		// Ends the element through the same lookup. Nothing is recorded on the parse state.
		final net.solbero.core.xml.ParseState ps = r.levels[r.elementLevel];
	    final net.solbero.core.xml.ElementEventListener handler =r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2010_sheet_main);
		
		if(handler!=null) 
		{
			((net.solbero.transform.xsd.ms2010.sheet.main.WorksheetHandler) handler).enterPageSetup(ps.elementId , ps.element);
		} else {
		    r.eventHandler.endElement(ps.element);
		}
	}
	
	private boolean ready = false;
	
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
		
		// No child is returned. The method stops early for an empty parent or a level of 2 or
		// less, and otherwise reads to the element end first.
		if(reader.levels[reader.elementLevel-1].element.elementEmpty || reader.elementLevel<=2)
		{
			return 0;
		}
		
	
		reader.readElementEnd(false);
		
		return 0;
	}
}
