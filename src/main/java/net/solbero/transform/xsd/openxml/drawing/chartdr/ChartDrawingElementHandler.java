/*
 * Validates the children of one chart-drawing element and reports its start and end during a
 * streaming XmlCursor parse. The cursor calls moveNextChild repeatedly. Each call reads one child
 * and advances a state stored in the level's ParseState.elementState, so the expected order
 * carries over between calls. From states 1 to 3 a 2030 child is expected, then a 2031 child, then
 * exactly one child of kind 2023 to 2027, and then the end of the element. write and unbind
 * rebuild the element's name and prefix in its ElementInfo and clear its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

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

final public class ChartDrawingElementHandler implements Cloneable, CursorState
{

		/**
		 * Supplies the types passed to setupElement and readElementWithMC. The no-argument
		 * constructor leaves it null, and moveNextChild reads its type fields, so only instances
		 * built with a transform can parse children.
		 */
		final DrawingChartDrTransform transform;

    public ChartDrawingElementHandler(DrawingChartDrTransform theTransform)
    {
        transform = theTransform;
    } // constructor

    public ChartDrawingElementHandler()
    {
        transform = null;
    }
    // constructor

    private boolean started = false;
    /**
     * Captured by sendEvent and used later by unbind and resolveRef; clone clears it.
     */
    public XmlCursor reader;
    /**
     * unbind does work only while pending is true, and readData clears pending without touching
     * the element. modified is what isModified reports.
     */
    public boolean pending, modified;
    
    @Override
    final public void readData(XmlCursor reader)
        throws IOException
    {
        pending = false;
    }
    
    @Override
    public boolean isModified()
    {
        return(modified);
    }

    @Override
    final public void unbind()
        throws IOException
    {
        // pending is cleared before the rebuild, so a second unbind returns at once.
        if(!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        // Both locals refer to the current level's ElementInfo, and that one object is passed to
        // prepareElement as its resolver and as its element.
        ElementInfo wrapperInfo = reader.levels[reader.elementLevel].element;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(wrapperInfo.buf);
        prepareElement(reader, info, wrapperInfo);
    }

    @Override
    final public void write(TransformLookup foreignTransform, NamespaceResolver allocator, XmlNamespace namespace, String tagName,
        ElementInfo wrapperInfo)
        throws IOException
    {
        // The tag name goes at offset 0 and any prefix is appended after it in the same buffer.
        // For example, with an empty buffer, tag "abc" and mapped prefix "x" give elementOffset 0,
        // elementLength 3, prefixOffset 3 and prefixLength 1.
        wrapperInfo.reset();
        wrapperInfo.elementOffset = 0;
        wrapperInfo.buf.append(tagName);
        wrapperInfo.elementLength = wrapperInfo.buf.length();
        wrapperInfo.elementNamespace = namespace;
        // An element in the default namespace is written without a prefix, so only prefixLength is
        // set.
        if(wrapperInfo.elementNamespace == wrapperInfo.defaultNamespace)
            wrapperInfo.prefixLength = 0;
        else
        {
            String prefix = wrapperInfo.mapNamespace(wrapperInfo.elementNamespace, allocator);
            // The offset is recorded before the append, so the prefix length is the growth of the
            // buffer.
            wrapperInfo.prefixOffset = wrapperInfo.buf.length();
            wrapperInfo.buf.append(prefix);
            wrapperInfo.prefixLength = wrapperInfo.buf.length() - wrapperInfo.prefixOffset;
        }
        prepareElement(foreignTransform, allocator, wrapperInfo);
    }

    /**
     * Marks the element as modified and sets its attribute count to zero, so the rebuilt element
     * carries no attributes. Both write and unbind end here.
     */
    final public void prepareElement(TransformLookup foreignTransform, NamespaceResolver allocator, ElementInfo wrapperInfo) throws IOException
    {
        wrapperInfo.modified = true;
        Object attribute = null;
        wrapperInfo.attributeCount = 0;
    }

    @Override
    final public Object clone()
    {
        try
        {
    		  // super.clone makes a shallow copy that shares transform. reader is cleared so the
    		  // copy stays unbound until its own sendEvent.
    		  ChartDrawingElementHandler cloned = (ChartDrawingElementHandler) super.clone();
            cloned.reader = null;
            return(cloned);
        } // try
        catch(CloneNotSupportedException cne)
        {
            // Not reached in practice: the class implements Cloneable, so Object.clone does not
            // throw.
            throw new Error("Can't happen???");
        } // catch
    }

    /**
     * Chooses the state for the third child from its kind. Kinds 2023 to 2027 map to states 7 to
     * 11, and each of those states demands that same kind. Any other kind gives 0, and state 0
     * sends a present element to invalidElement. For example, kind 2025 gives state 9, which sets
     * the element up with graphicFrameType.
     */
    private int nextStateFor(XmlCursor reader, ElementInfo info)
        throws IOException
    {
    	switch(info.elementKind)
    	{
    		case 2023 : 
    			return(7);
    		case 2024 :
    			return(8);
    		case 2025 :
    			return(9);
    		case 2026 :
    			return(10);
    		case 2027 :
    			return(11);
    		default : 
    			return(0);
    	} // default switch
    }
    
    @Override
     public void setVariables(XmlCursor reader)
        throws IOException
    {
     
    } // End setVariables method..

	@Override
	final public void sendEvent(XmlCursor reader)
	  throws IOException
	{
	    // Stored so that later unbind and resolveRef calls use the cursor that started this
	    // element.
	    this.reader = reader;
	    ParseState wrapperState = reader.levels[reader.elementLevel];
	    // A listener registered for the chartdr namespace receives a typed callback together with
	    // this handler; without one, the cursor's generic handler receives a plain start event.
	    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
	    if(namespaceHandler != null)
	    {
	        ((DrawingEventAdapter)namespaceHandler).startChartDrawingElement(wrapperState.elementId, wrapperState.element, this);
	        // Recorded on the level's ParseState only in the typed branch.
	        wrapperState.namespaceHandler = namespaceHandler;
	    } else
	    {
	        reader.eventHandler.startElement(wrapperState.element);
	    }
	}

	@Override
	final public void sendEndEvent(XmlCursor reader)
	    throws IOException
	{
	    ParseState wrapperState = reader.levels[reader.elementLevel];
	    // Looked up again instead of being read from the ParseState; with the same registration,
	    // the end event takes the same branch as the start event.
	    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
	    if(namespaceHandler != null)
	    {
	        ((DrawingEventAdapter)namespaceHandler).endChartDrawingElement(wrapperState.elementId, wrapperState.element);
	    } else
	    {
	        reader.eventHandler.endElement(wrapperState.element);
	    }
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int refDepth, StreamState exitState)
        throws IOException
    {
        // Reactivates the cursor stored by sendEvent, not the one passed in, and reports the
        // reference as unresolved. sendEvent must have run first, or the stored cursor is null and
        // makeActive throws.
        XmlCursor activeReader = this.reader;
		  boolean isResolved = false;
        this.reader = activeReader;
        this.reader.makeActive();

        return(isResolved);
    }

    @Override
    final public int moveNextChild(XmlCursor reader)
        throws IOException {
        int action = -1;
        int oldLevel = reader.elementLevel;
        ParseState wrapperState = reader.levels[oldLevel];
        ParseState state = wrapperState;
        // When the parent level's element is empty, returns 0 without reading anything.
        // elementLevel must be at least 1 here.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return(0);
        // A null result also ends with 0. ElementInfo.NOELEMENT, by contrast, is a real result
        // that the states treat as the end of this element.
        ElementInfo info = reader.readElementWithMC(transform, false, 8035, 8036, 8037);
        if(info == null)
            return(0);
        wrapperState.inPreorder = false;
        // Repeats until a branch sets a non-negative action. Branches that only change the state,
        // or replace info via invalidElement, continue within the same call, so one call can pass
        // through several states.
        while(action < 0)        
        {
            switch(state.elementState)
            {

                // State 0 accepts only the end of the element and then returns 0. A present
                // element is handed to invalidElement, and the returned info is judged again in
                // state 0.
                case 0: // '\0'
                    if(info != ElementInfo.NOELEMENT)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    action = 0;
                    continue;

                case 1: // '\001'
                    // Sets recovery values, then breaks to the shared 2030 check after the switch,
                    // as states 2 and 3 also do.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;

                case 2: // '\002'
                case 3: // '\003'
                    break;

                case 4: // '\004'
                    // Each expecting state handles a premature end the same way. It logs a warning
                    // if a logger exists, flags the scrub context, and drops to state 0, which
                    // returns 0 on the next pass.
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified name goes through invalidElement, and the
                    // state is checked again against what it returns.
                    if(info.elementKind != 2031)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    // Moving to state 5 before setupElement means the next call begins by routing
                    // the third child.
                    state.elementState = 5;
                    action = reader.setupElement(2031, transform.markerType);
                    continue;

                case 5: // '\005'
                case 6: // '\006'
                    // States 5 and 6 consume nothing. They only pick a specific state for the same
                    // info, which that state checks on the next pass.
                    state.elementState = nextStateFor(reader, info);
                    continue;

                case 7: // '\007'
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if(info.elementKind != 2023)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    // Only one branch child is allowed, so after it the element must end, and the
                    // state returns to 0.
                    state.elementState = 0;
                    action = reader.setupElement(2023, transform.shapeType);
                    continue;

                case 8: // '\b'
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if(info.elementKind != 2024)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    state.elementState = 0;
                    action = reader.setupElement(2024, transform.groupShapeType);
                    continue;

                case 9: // '\t'
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if(info.elementKind != 2025)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    state.elementState = 0;
                    action = reader.setupElement(2025, transform.graphicFrameType);
                    continue;

                case 10: // '\n'
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if(info.elementKind != 2026)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    state.elementState = 0;
                    action = reader.setupElement(2026, transform.connectorType);
                    continue;

                case 11: // '\013'
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if(info.elementKind != 2027)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    state.elementState = 0;
                    action = reader.setupElement(2027, transform.pictureType);
                    continue;

                default:
                    // An unknown state is reset to 0 on the current level, and the pending info is
                    // then judged as in state 0.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // States 1 to 3 expect the leading 2030 element.
            if(info == ElementInfo.NOELEMENT)
            {
                if(reader.hasLogger())
                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                if(reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if(info.elementKind != 2030)
            {
                info = reader.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            if(!info.qualified)
            {
                info = reader.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            // State 4 requires a 2031 child next. Both 2030 and 2031 are set up with markerType.
            state.elementState = 4;
            action = reader.setupElement(2030, transform.markerType);
        }
        
        // 0 means the element ended or its parent was empty; any other value comes from
        // setupElement.
        return(action);
    }
}
