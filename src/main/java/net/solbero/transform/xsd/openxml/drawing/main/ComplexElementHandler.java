/*
 * Drives the reading and writing of one element type that carries a single name attribute followed
 * by an ordered run of child elements, within a cursor-based XML transform. On reading,
 * moveNextChild walks a state machine kept per level in ParseState.elementState, accepting each
 * expected child kind in turn and handing it to one of the transform's handlers. sendEvent and
 * sendEndEvent route start and end notifications either to a registered drawing-main listener or
 * to the cursor's generic event handler. On writing, write and writeNameAttribute rebuild the
 * element's shared character buffer from the name, an optional prefix and the name attribute.
 * sendEvent must run before unbind or resolveRef, because both use the cursor it stores in
 * context.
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
 * Element with a name attribute and a fixed sequence of child elements
 */
public final class ComplexElementHandler implements Cloneable,CursorState
{
    /**
     * Supplies the handlers that moveNextChild passes to setupElement for each accepted child; the
     * no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

    public ComplexElementHandler(DrawingMainTransform t){transform=t;}
    public ComplexElementHandler()    {transform=null;}
    /**
     * When null, writeNameAttribute still writes the attribute, with an empty value.
     */
    public      String value; // value of the name attribute
    public final void readData(XmlCursor cursor)
    throws IOException
    {
	// Only clears the pending-unbind flag; value is not filled from the parsed element here.
	needsUnbind=false;
    }
    private boolean enabled=false;
    public      boolean     isModified(){return(modified);}
    public      void     setVariables(XmlCursor cursor)
    throws IOException
    {
    }
    public final void         unbind()
    throws IOException
    {
	// Rewrites the name attribute only once for each time needsUnbind has been set.
	if (!needsUnbind) return;
	needsUnbind=false;
	// Uses the cursor saved by the last sendEvent, so sendEvent must have run first.
	XmlCursor   cursor=context;
	ElementInfo element=cursor.levels[cursor.elementLevel].element;
	ElementInfo realElement=cursor.levels[cursor.elementLevel].element;
	// Protects the element's buffer on the cursor before new text is appended to it.
	cursor.protectBuffer(element.buf);
	writeNameAttribute(cursor,realElement,element);
    }
    public final void write(TransformLookup transformLookup,NamespaceResolver namespaceResolver,XmlNamespace namespace,String name,ElementInfo element)
    throws IOException
    {
        // Rebuilds the element from scratch: name at offset 0, then a prefix if one is needed,
        // then the name attribute. For example, name "pos" with prefix "a" gives elementOffset 0,
        // elementLength 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset=0;
        element.buf.append(name);
        // Because the name starts at offset 0, the buffer length right after appending it equals
        // the name's length.
        element.elementLength=element.buf.length();
        element.elementNamespace=namespace;
    	// Identity comparison; a namespace that is the element's default is written with no
    	// prefix.
    	if (element.elementNamespace==element.defaultNamespace)
  	{
		element.prefixLength=0;
    	}
    	else
    	{
    		// The prefix text is appended after the name, and its span is measured from the buffer
    		// length before and after.
    		String  p=element.mapNamespace(element.elementNamespace,namespaceResolver);
    		element.prefixOffset=element.buf.length();
    		element.buf.append(p);
    		element.prefixLength=element.buf.length()-element.prefixOffset;
    	}
    	// The name attribute's text follows the name and prefix in the same buffer.
    	writeNameAttribute(transformLookup,namespaceResolver,element);
    }
	public final void    writeNameAttribute(TransformLookup transformLookup,NamespaceResolver namespaceResolver,ElementInfo element)
	throws IOException
	{
	    // Replaces every attribute with the single name attribute and marks the element as
	    // changed.
	    element.modified=true;
	    // Resetting the count discards any attributes left from the parsed element, so the name
	    // attribute lands in slot 0.
	    element.attributeCount=0;
	    ElementInfo.AttributeInfo info=null; 
	    // Slot 0 is reused if it already exists, and is created through newAttribute otherwise.
	    if ((info=element.attributes[element.attributeCount])==null)
	    	info=element.attributes[element.attributeCount]=element.newAttribute();
	    info=element.attributes[element.attributeCount];
	    element.attributeCount++;
		info.kind=0;
	    StringBuffer buf=element.buf;
	    // The value text is appended before the name text. For example, with buffer length 4 and
	    // value "ab": valueOffset 4, valueLength 2, nameOffset 6, nameLength 4.
	    info.valueOffset=buf.length();
		// A null value gives valueLength 0.
		if (value!=null)buf.append(value);	    
	    info.valueLength=buf.length()-info.valueOffset;
	    info.nameOffset=buf.length();
	    buf.append("name");
	    info.nameLength=buf.length()-info.nameOffset;
		info.prefixLength=0;
			// The unknown namespace and zero prefix length leave the attribute unqualified.
			info.namespace=XmlNamespace.unknownNamespace;
	    
	}
    /**
     * Cursor from the latest sendEvent. unbind and resolveRef read it, and clone clears it.
     */
    public XmlCursor       context;
    public final void     sendEvent(XmlCursor cursor) throws IOException
    {
    	// The cursor is saved before any event is sent, so a later unbind can find this level's
    	// element.
    	context=cursor;
    	ParseState state=cursor.levels[cursor.elementLevel];
    	ElementInfo element=state.element;
    	// Asks the cursor for a listener registered for the drawing-main namespace; if there is
    	// none, the generic handler is used.
    	ElementEventListener filter=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    	
    	if (filter!=null)
    	{
    		((DrawingMainHandler)filter).handle(state.elementId,element,this);
    		// Recording the listener on the level routes later handling of this element to it.
    		state.namespaceHandler=filter;
    	}
    	else
    	{
    		cursor.eventHandler.startElement(state.element);
    	}
	
    }
    public final void  sendEndEvent(XmlCursor cursor) throws IOException
    {
    	ParseState state=cursor.levels[cursor.elementLevel];
    	// Mirrors sendEvent: the listener gets the end through enterComplexElementHandler, and
    	// otherwise the generic handler gets endElement.
    	ElementEventListener filter=cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    	if (filter!=null)
    	    ((DrawingMainHandler)filter).enterComplexElementHandler(state.elementId,state.element);
    	else cursor.eventHandler.endElement(state.element);
    }
    public final Object clone()
    {
    	try{
    	// A shallow copy. The clone drops the saved cursor so that it is not tied to the
    	// original's parse position.
    	ComplexElementHandler cd=(ComplexElementHandler)super.clone();
    	cd.context=null;
    	return(cd);
    	}catch(CloneNotSupportedException x){throw new Error("Can't happen???");}
    }
    public      boolean  resolveRef(XmlCursor cursor,int referenceId,StreamState streamState)
    throws IOException
    {
    	(context=context).makeActive();
	// Reactivates the cursor saved by sendEvent and reports false; referenceId and streamState are
	// not used.
	return(false);
    }
    // steps through the fixed child sequence until an element is set up or the sequence ends
    public final int     moveNextChild(XmlCursor cursor)
    throws IOException
    {
    	// This level's elementState holds the position in the child sequence between calls, so
    	// each call resumes where the last one stopped.
    	ParseState                  state=cursor.levels[cursor.elementLevel];
    	ElementInfo element;
    	// If the element one level up is marked empty, there are no children to read, and 0 ends
    	// the sequence at once.
    	if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
    	{
    	    return(0);
    	}
        // Reads the next child, passing three codes that are also handed to each invalidElement
        // call. A null result ends the sequence with 0.
        element=cursor.readElementWithMC(transform,false,9275,9276,9277);
        // -1 keeps the loop running. Each pass either stores a setupElement result here or
        // replaces element and tests again.
        int elemCode=-1;
	if (element==null) 
	{
	    return(0);
	}
	state.inPreorder=false;
	while (elemCode<0)
	{
	    // States 1 to 3 expect kind 2016 and move to 4. Each state from 4 to 14 expects the next
	    // kind, 2017 to 2027, and moves up by one. State 15 takes an optional 2001 and returns to
	    // 0. State 0 accepts only the end of the element.
	    switch(state.elementState)
            {
                case 0:
                    // Anything other than the end of the element at this point is extra content.
                    // It goes to invalidElement, which supplies the next element to test.
                    if (element!=ElementInfo.NOELEMENT)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    // End of element reached after the sequence; 0 tells the caller that no child
                    // remains.
                    elemCode=0;
                    continue;
                case 4:

                    // End of element before the required child: log a warning, flag invalid XML on
                    // the scrub context, and drop to state 0, which then returns 0 on the next
                    // pass.
                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    // A wrong kind is passed to invalidElement, and the loop retests the returned
                    // element in the same state.
                    if (element.elementKind!=2017)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    // The right kind without namespace qualification is also treated as invalid.
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    // The state advances before setupElement, so the next call expects the
                    // following child even though this one is still being set up.
                    state.elementState=5;
                    elemCode=cursor.setupElement(2017,transform.repeatedChildHandler);
                    continue;

                case 5:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2018)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=6;
                    elemCode=cursor.setupElement(2018,transform.repeatedChildHandler);
                    continue;

                case 6:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2019)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=7;
                    elemCode=cursor.setupElement(2019,transform.repeatedChildHandler);
                    continue;

                case 7:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2020)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=8;
                    elemCode=cursor.setupElement(2020,transform.repeatedChildHandler);
                    continue;

                case 8:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2021)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=9;
                    elemCode=cursor.setupElement(2021,transform.repeatedChildHandler);
                    continue;

                case 9:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2022)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=10;
                    elemCode=cursor.setupElement(2022,transform.repeatedChildHandler);
                    continue;

                case 10:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2023)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=11;
                    elemCode=cursor.setupElement(2023,transform.repeatedChildHandler);
                    continue;

                case 11:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2024)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=12;
                    elemCode=cursor.setupElement(2024,transform.repeatedChildHandler);
                    continue;

                case 12:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2025)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=13;
                    elemCode=cursor.setupElement(2025,transform.repeatedChildHandler);
                    continue;

                case 13:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2026)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=14;
                    elemCode=cursor.setupElement(2026,transform.repeatedChildHandler);
                    continue;

                case 14:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2027)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=15;
                    elemCode=cursor.setupElement(2027,transform.repeatedChildHandler);
                    continue;

                case 15:					// optional last child

                    // When the next element is not kind 2001, including the end of the element,
                    // the optional child is skipped. elementIndex is restored from saveCount2, and
                    // state 0 handles what follows.
                    if ((element.elementKind!=2001))
                    {
                        state.elementIndex=state.saveCount2;
                        state.elementState=0;
                        continue;
                    }
                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2001)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=0;
                    // This child uses transform.officeArtExtensionListType rather than
                    // repeatedChildHandler. The state is already 0, so the next call accepts only
                    // the end of the element.
                    elemCode=cursor.setupElement(2001,transform.officeArtExtensionListType);
                    continue;

                default:
                    // Any unrecognised state is reset to 0 and the same element is retested there.
                    cursor.levels[cursor.elementLevel].elementState=0;
                    continue;
                case 1:
                    // State 1 is the entry point. It sets the recovery fields to 2 and 0, then
                    // shares the kind-2016 handling with states 2 and 3.
                    state.recoveryState=2;
                    state.recoveryIndex=0;
                    // fall through
                case 2:
                case 3:

                    if (element==ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        if (cursor.hasScrubContext())cursor.getScrubContext().hasInvalidXML=true;
                        state.elementState=0;
                        continue;
                    }
                    if (element.elementKind!=2016)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element=cursor.invalidElement(element,9275,9276,9277);
                        continue;
                    }
                    state.elementState=4;
                    elemCode=cursor.setupElement(2016,transform.repeatedChildHandler);
                    continue;

            }
        }
	return(elemCode);
    }
    /**
     * needsUnbind gates unbind and is cleared by readData; modified is what isModified reports.
     */
    public boolean               needsUnbind,modified;
}
