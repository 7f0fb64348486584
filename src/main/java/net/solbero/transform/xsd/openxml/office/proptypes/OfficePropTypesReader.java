/*
 * Steps an XML cursor through the children of an element in the office property-types namespace.
 * Each child's kind and qualification are checked, and a valid child is handed to the cursor with
 * a matching value type. The class also forwards element start and end events and rebuilds element
 * names for output. sendEvent stores the active cursor in the reader field, and unbind and
 * resolveRef later read it, so they depend on sendEvent having run on the same instance.
 * moveNextChild keeps its progress in the per-level ParseState.elementState, and stateForElement
 * turns a child's kind into the state whose case validates it.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

public final class OfficePropTypesReader implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
	
	/**
	 * Supplies the reader passed to readElementWithMC and the value types handed to setupElement,
	 * and caches the lazily resolved secondaryType. It is null when the no-argument constructor is
	 * used, so moveNextChild cases that read its fields would then throw NullPointerException.
	 * clone copies the reference, so clones share the transform and its cached type.
	 */
	final OfficePropTypesTransform transform;
	
	/**
	 * Only readData and unbind write this field in this class, both setting it to false, so unbind
	 * does its work only after a caller has set it to true directly.
	 */
	public boolean pending = false;
	/**
	 * Returned by isModified; no method in this class writes it, and it is separate from
	 * ElementInfo.modified, which resetForWrite sets.
	 */
	public boolean modified;
	
	/**
	 * Binds the reader to the transform whose types moveNextChild passes to the cursor.
	 */
	public OfficePropTypesReader(OfficePropTypesTransform sourceClass)
	{
		this.transform = sourceClass;
		
	}
	
	/**
	 * Leaves transform null; such an instance can still forward events, but moveNextChild cases
	 * that read transform fields throw NullPointerException.
	 */
	public OfficePropTypesReader()
	{
		this.transform = null;
		
	}
	
	/**
	 * Only clears the pending flag, so a later unbind returns at once until pending is set again.
	 */
	public final void readData(net.solbero.core.xml.XmlCursor x) throws java.io.IOException
	{
		pending = false;
		
	}
	
    public boolean isModified() {
        return modified;
    }
	/**
	 * Prepares the element at the stored cursor's current level for rewriting, but only when
	 * pending is set; a second call returns at once.
	 */
	public final void unbind() throws java.io.IOException
	{
		
		if(pending == false)
		{
			
			return;
		}
		// Cleared before the element is touched, so pending stays false even if a later step
		// throws.
		pending = false;
		// Reads the field set by sendEvent; on a fresh or cloned instance it is null, and the next
		// line would throw NullPointerException.
		net.solbero.core.xml.XmlCursor r = reader;
		net.solbero.core.xml.ElementInfo ei = r.levels[r.elementLevel].element;

		// The cursor protects the element's buffer before the element is flagged as modified and
		// its attributes are dropped.
		reader.protectBuffer(ei.buf);
		// The cursor stands in as the writer and the element as the namespace resolver;
		// resetForWrite changes only the element's modified flag and attribute count.
		resetForWrite(r, ei, ei);
		
	}
	
	
	
	
	
	private boolean guarded = false;
	
	
	/**
	 * Rebuilds ei as a new element named elementName in namespace. The name and, when one is
	 * needed, a prefix are stored in the same buffer as offset and length pairs. The element is
	 * then marked modified with no attributes.
	 */
	public final void write(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver namespaceInfo, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException
	{
		ei.reset();
		// The name is written at offset 0, and its length is taken from the buffer length right
		// afterwards, so elementLength equals the name's length only when reset leaves the buffer
		// empty.
		ei.elementOffset = 0;
		ei.buf.append(elementName);
		ei.elementLength = ei.buf.length();
		
		ei.elementNamespace = namespace;
		
		// Reference comparison: an element already in the default namespace needs no prefix, and
		// prefixLength 0 records that there is none.
		if(ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else
		{
			// mapNamespace picks the prefix for the namespace using namespaceInfo; the prefix is
			// then appended directly after the name in the same buffer.
			String prefix = ei.mapNamespace(ei.elementNamespace, namespaceInfo);
			
			ei.prefixOffset = ei.buf.length();
						
			ei.buf.append(prefix);			
			
			// Example: with an empty buffer, a 5-character name and a 2-character prefix give
			// elementOffset 0, elementLength 5, prefixOffset 5, prefixLength 2 and a 7-character
			// buffer.
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
			
		}

		
		// Runs after the name and prefix fields are filled; it leaves those fields alone and
		// changes only the modified flag and the attribute count.
		resetForWrite(writer, namespaceInfo, ei);
		
		
		return;

	}
	
	// Marks the element as modified and clears its attributes; the element name is left as it is
	public final void resetForWrite(net.solbero.core.xml.TransformLookup writer, net.solbero.core.xml.NamespaceResolver namespaceInfo, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException
	{
		// The flag is set on the ElementInfo, not on this reader's own modified field.
		ei.modified = true;
		net.solbero.core.xml.XmlNamespace savedContext = null;
		
		
		
		// Zeroing the count is how all existing attributes are dropped from the element.
		ei.attributeCount = 0;
		
		return;
	}
	
	
	
	/**
	 * Makes a shallow copy through Object.clone: transform, pending and modified carry over. The
	 * cursor reference is dropped, so the copy needs its own cursor through sendEvent before
	 * unbind or resolveRef can run.
	 */
	public final java.lang.Object clone()
	{
		// The class implements Cloneable, so super.clone does not throw
		// CloneNotSupportedException; the catch only satisfies the checked exception and would
		// turn one into an Error.
		try{
			OfficePropTypesReader clone = (OfficePropTypesReader)super.clone();
			clone.reader = null;
			
			return clone;
		}
		catch(CloneNotSupportedException e){  throw new Error("Can't happen???"); }
	}
	
	/**
	 * Cursor bound by the most recent sendEvent; it is set to null in clones.
	 */
	public net.solbero.core.xml.XmlCursor reader;
	
	
	public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
	{
		
	}
	
	/**
	 * Called when an element begins. It stores the cursor, then hands the element either to the
	 * listener registered for this namespace or, when there is none, to the cursor's general event
	 * handler.
	 */
	public final void  sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		this.reader = cursor;
		// State of the element at the cursor's current depth; its elementId and element are what
		// the listener receives.
		net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
		net.solbero.core.xml.ElementEventListener elistener = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_proptypes);
		// The listener must be an OfficePropTypesBaseHandler, because the cast throws
		// ClassCastException for any other ElementEventListener.
		if(elistener != null)
		{
			((OfficePropTypesBaseHandler)elistener).startReader(state.elementId, state.element, this);
			// Recorded after startReader returns, so this level's state remembers which listener
			// took the element; the fallback path leaves namespaceHandler unchanged.
			state.namespaceHandler = elistener;
		}
		else
			reader.eventHandler.startElement(state.element);	
	}	
	
	
	/**
	 * Counterpart of sendEvent for the end of an element. It uses the cursor argument rather than
	 * the stored reader and leaves reader and namespaceHandler untouched.
	 */
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
	{
		net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
		
		// Looks the listener up again rather than reading the namespaceHandler recorded by
		// sendEvent; with none registered, endElement goes to the cursor's general handler.
		net.solbero.core.xml.ElementEventListener elistener = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_proptypes);
		if(elistener != null)
		{
			((OfficePropTypesBaseHandler)elistener).endReader(state.elementId, state.element);
		}
		else
			cursor.eventHandler.endElement(state.element);
	}	

	
	
	/**
	 * Always returns false. Its only effect is to reactivate the cursor stored by sendEvent, so
	 * calling it before sendEvent or on a clone throws NullPointerException.
	 */
	public boolean resolveRef(net.solbero.core.xml.XmlCursor entityReader, int offset, net.solbero.core.xml.StreamState baseReader) throws java.io.IOException
	{
		
		// reader is put back to the saved cursor before makeActive, so the cursor activated is the
		// one bound by sendEvent.
		net.solbero.core.xml.XmlCursor current = this.reader;
		
		boolean rcode = false;
		
		this.reader = current;
		reader.makeActive();
		return rcode;
	}
	
	/**
	 * Advances to the next child of the current element and returns the cursor's setupElement
	 * result for it, or 0 when there is no child to deliver. Progress lives in elementState for
	 * the current level, so it carries across calls. The result is 0 for an empty parent, for a
	 * null read, and for a child list that ends while in state 0.
	 */
	public final int moveNextChild(net.solbero.core.xml.XmlCursor x) throws java.io.IOException
	{
		int rcode = -1;
		net.solbero.core.xml.ParseState state = x.levels[x.elementLevel];
		
		// Emptiness is read from the parent one level up, so this needs elementLevel of at least
		// 1; an empty parent has no children and yields 0 before anything is read.
		if(x.levels[x.elementLevel - 1].element.elementEmpty)
			return 0;
		// Reads the next child through the transform, passing the same three fixed codes given to
		// every invalidElement call below; null means nothing could be read, and the call ends
		// with 0.
		net.solbero.core.xml.ElementInfo cei = x.readElementWithMC(transform, false, 4040, 4041, 4042);
		
		if(cei == null)
			return 0;
		
		// Cleared once a child has been read, before any state is evaluated.
		state.inPreorder = false;
		
		// Each pass either settles rcode, switches state, or swaps cei for a replacement from
		// invalidElement; the loop ends only when rcode becomes non-negative.
		while(rcode < 0)
		{
			// States 3 to 36 each expect one element kind. stateForElement uses the same
			// kind-to-state pairing, so a child routed through state 2 always passes the kind
			// check and can fail only the qualified check.
			switch(state.elementState) 
			{
				case 0:
					// In state 0 no more children are expected. Any real element goes to
					// invalidElement and the loop retries with what it returns; only the NOELEMENT
					// marker ends the call with 0.
					if (cei != net.solbero.core.xml.ElementInfo.NOELEMENT)
					{
						cei = x.invalidElement(cei, 4040, 4041, 4042);
						break;
					}
					else
					{
						// Setting rcode to 0 ends the while loop.
						rcode = 0;
						break;
					}
					
				
				// Resets recovery tracking to state 2 and index 0, then falls through into state 2
				// on purpose.
				case 1:
            state.recoveryState = 2;
            state.recoveryIndex = 0; 
        case 2:
            // Picks the validating state from the child's kind; an unknown kind gives 0, so on the
            // next pass the child is treated as unexpected. Example: kind 2004 gives 12, and case
            // 12 then calls setupElement(2004, ST_XSD_int).
            state.elementState = stateForElement(x, cei);
            break;
        case 3:
        	// The children ran out while a specific child was still expected. This is logged as a
        	// warning with the element's path and flagged on the scrub context, each only when
        	// present, and returning to state 0 lets the next pass end the call with 0.
        	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
                if (x.hasLogger()) 
                    x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
                if (x.hasScrubContext())
                    x.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                break;
            }
            // A different kind means this state was set for another child; invalidElement supplies
            // a replacement, and the loop re-checks it in this same state.
            if (cei.elementKind != 2001) 
            {
                cei = x.invalidElement(cei, 4040, 4041, 4042);
                break;
            }
            
            // Kind alone is not enough: an unqualified element of the right kind is also passed to
            // invalidElement.
            if(cei.qualified == false)
            {
                cei = x.invalidElement(cei, 4040, 4041, 4042);
                break;
            }
            
        	// The state is reset before setupElement, so the next call starts in state 0, where
        	// any further child counts as unexpected.
        	state.elementState = 0;
            rcode = x.setupElement(2001, transform.variantType);
            break;
		// Cases 4 to 36 repeat case 3's end, kind and qualified checks, differing only in the
		// expected kind and the type passed to setupElement.
		case 4:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2028) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        // Some types come from the bound transform: variant, vector, array, empty, null, cy, error
        // and vstream. The rest come from the cursor's xsdTransform, apart from the cached
        // secondaryType.
        rcode = x.setupElement(2028, transform.vectorType);
        break;
		case 5:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2029) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2029, transform.arrayType);
        break;
		case 6:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2030) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        // Several kinds share one XSD type: 2030, 2031, 2034, 2035, 2036 and 2037 all use
        // base64Binary, and the kind passed alongside is what tells them apart.
        rcode = x.setupElement(2030, x.xsdTransform.ST_XSD_base64Binary);
        break;
		case 7:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2031) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2031, x.xsdTransform.ST_XSD_base64Binary);
        break;
		case 8:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2032) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2032, transform.emptyType);
        break;
		case 9:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2033) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2033, transform.nullType);
        break;
		case 10:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2002) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2002, x.xsdTransform.ST_XSD_byte);
        break;
		case 11:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2003) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2003, x.xsdTransform.ST_XSD_short);
        break;
		case 12:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2004) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2004, x.xsdTransform.ST_XSD_int);
        break;
		case 13:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2005) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2005, x.xsdTransform.ST_XSD_long);
        break;
		case 14:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2021) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        // Kind 2021 reuses the int type of kind 2004, just as kind 2022 shares unsignedInt with
        // kind 2008.
        rcode = x.setupElement(2021, x.xsdTransform.ST_XSD_int);
        break;
		case 15:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2006) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2006, x.xsdTransform.ST_XSD_unsignedByte);
        break;
		case 16:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2007) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2007, x.xsdTransform.ST_XSD_unsignedShort);
        break;
		case 17:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2008) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2008, x.xsdTransform.ST_XSD_unsignedInt);
        break;
		case 18:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2009) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2009, x.xsdTransform.ST_XSD_unsignedLong);
        break;
		case 19:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2022) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2022, x.xsdTransform.ST_XSD_unsignedInt);
        break;
		case 20:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2010) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2010, x.xsdTransform.ST_XSD_float);
        break;
		case 21:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2011) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2011, x.xsdTransform.ST_XSD_double);
        break;
		case 22:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2023) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2023, x.xsdTransform.ST_XSD_decimal);
        break;
		case 23:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2012) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        // Kinds 2012, 2013 and 2014 all use the string type, and kinds 2015 and 2016 both use
        // dateTime.
        rcode = x.setupElement(2012, x.xsdTransform.ST_XSD_string);
        break;
		case 24:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2013) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2013, x.xsdTransform.ST_XSD_string);
        break;
		case 25:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2014) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2014, x.xsdTransform.ST_XSD_string);
        break;
		case 26:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2015) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2015, x.xsdTransform.ST_XSD_dateTime);
        break;
		case 27:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2016) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2016, x.xsdTransform.ST_XSD_dateTime);
        break;
		case 28:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2017) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2017, x.xsdTransform.ST_XSD_boolean);
        break;
		case 29:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2018) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2018, transform.cyType);
        break;
		case 30:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2019) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2019, transform.errorType);
        break;
		case 31:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2034) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2034, x.xsdTransform.ST_XSD_base64Binary);
        break;
		case 32:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2035) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2035, x.xsdTransform.ST_XSD_base64Binary);
        break;
		case 33:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2036) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2036, x.xsdTransform.ST_XSD_base64Binary);
        break;
		case 34:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2037) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2037, x.xsdTransform.ST_XSD_base64Binary);
        break;
		case 35:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2038) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        rcode = x.setupElement(2038, transform.vstreamType);
        break;
		case 36:
    	if (cei == net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
            if (x.hasLogger()) 
                x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
            if (x.hasScrubContext())
                x.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
        }
        if (cei.elementKind != 2020) 
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
        if(cei.qualified == false)
        {
            cei = x.invalidElement(cei, 4040, 4041, 4042);
            break;
        }
        
    	state.elementState = 0;
        // Resolved from the shared-types namespace on first use and cached on the transform, so
        // later calls, and clones sharing the transform, skip the lookup.
        if (transform.secondaryType == null)
            transform.secondaryType = x.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Guid");
        rcode = x.setupElement(2020, transform.secondaryType);
        break;
		default:
			// Any state outside 0 to 36 is reset to 0 without setting rcode, so the next pass
			// handles the current child as unexpected.
			x.levels[x.elementLevel].elementState = 0;
			break;
			
			
				}
				}
				// Reached only after rcode has been set to 0 or to a non-negative setupElement
				// result.
				return rcode;
				}
/**
 * Maps each of the 34 element kinds that moveNextChild accepts to the state that validates it,
 * from 3 up to 36, and every other kind to 0.
 */
private int stateForElement(net.solbero.core.xml.XmlCursor x, net.solbero.core.xml.ElementInfo cei) throws java.io.IOException
{ 
 switch (cei.elementKind) 
 { 
   case 2001: 
   return 3;
   case 2028: 
   return 4;
   case 2029: 
   return 5;
   case 2030: 
   return 6;
   case 2031: 
   return 7;
   case 2032: 
   return 8;
   case 2033: 
   return 9;
   case 2002: 
   return 10;
   case 2003: 
   return 11;
   case 2004: 
   return 12;
   case 2005: 
   return 13;
   case 2021: 
   return 14;
   case 2006: 
   return 15;
   case 2007: 
   return 16;
   case 2008: 
   return 17;
   case 2009: 
   return 18;
   case 2022: 
   return 19;
   case 2010: 
   return 20;
   case 2011: 
   return 21;
   case 2023: 
   return 22;
   case 2012: 
   return 23;
   case 2013: 
   return 24;
   case 2014: 
   return 25;
   case 2015: 
   return 26;
   case 2016: 
   return 27;
   case 2017: 
   return 28;
   case 2018: 
   return 29;
   case 2019: 
   return 30;
   case 2034: 
   return 31;
   case 2035: 
   return 32;
   case 2036: 
   return 33;
   case 2037: 
   return 34;
   case 2038: 
   return 35;
   case 2020: 
   return 36;
   // Returning 0 routes an unknown kind into state 0, where moveNextChild hands the child to
   // invalidElement.
   default: 
   return 0; 
 } 
}
	
}
