/*
 * Validates the children of one non-visual properties element and reports its start and end during
 * a streaming XmlCursor parse. Each moveNextChild call reads one child and advances the level's
 * elementState. From states 1 to 3 a 2001 child is expected, then a 2013 child, then the end of
 * the element. Both child types are fetched with getForeignType on first use and cached on the
 * shared DrawingChartDrTransform. write and unbind rebuild the element name and clear its
 * attributes, as in the sibling element handlers.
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

final public class NonVisualPropsHandler implements Cloneable, CursorState
{

		/**
		 * Holds the cached child types. The no-argument constructor leaves it null, and
		 * moveNextChild reads and assigns its fields, so such instances cannot parse children.
		 */
		final DrawingChartDrTransform transform;

    public NonVisualPropsHandler(DrawingChartDrTransform theTransform)
    {
        transform = theTransform;
    } // constructor

    public NonVisualPropsHandler()
    {
        transform = null;
    }
    // constructor

    private boolean started = false;
    /**
     * Captured by sendEvent for later unbind and resolveRef calls; clone clears it.
     */
    public XmlCursor reader;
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
        // unbind acts only while pending is true and clears it first, so a repeat call returns at
        // once; readData also clears it.
        if(!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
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
        wrapperInfo.reset();
        wrapperInfo.elementOffset = 0;
        // The tag name starts at offset 0, and any non-default prefix is appended after it. For
        // example, with an empty buffer, tag "ab" and prefix "p" give elementLength 2,
        // prefixOffset 2 and prefixLength 1.
        wrapperInfo.buf.append(tagName);
        wrapperInfo.elementLength = wrapperInfo.buf.length();
        wrapperInfo.elementNamespace = namespace;
        if(wrapperInfo.elementNamespace == wrapperInfo.defaultNamespace)
            wrapperInfo.prefixLength = 0;
        else
        {
            String prefix = wrapperInfo.mapNamespace(wrapperInfo.elementNamespace, allocator);
            wrapperInfo.prefixOffset = wrapperInfo.buf.length();
            wrapperInfo.buf.append(prefix);
            wrapperInfo.prefixLength = wrapperInfo.buf.length() - wrapperInfo.prefixOffset;
        }
        prepareElement(foreignTransform, allocator, wrapperInfo);
    }

    /**
     * Marks the element as modified and sets its attribute count to zero; write and unbind both
     * end here.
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
    		  // This is a shallow copy that shares transform and its cached types; only reader is
    		  // cleared.
    		  NonVisualPropsHandler cloned = (NonVisualPropsHandler) super.clone();
            cloned.reader = null;
            return(cloned);
        } // try
        catch(CloneNotSupportedException cne)
        {
            throw new Error("Can't happen???");
        } // catch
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
	    this.reader = reader;
	    ParseState wrapperState = reader.levels[reader.elementLevel];
	    // A registered chartdr listener gets the typed callback and is recorded on the ParseState;
	    // otherwise the generic handler gets a plain start event.
	    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
	    if(namespaceHandler != null)
	    {
	        ((DrawingEventAdapter)namespaceHandler).startNonVisualProps(wrapperState.elementId, wrapperState.element, this);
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
	    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
	    if(namespaceHandler != null)
	    {
	        ((DrawingEventAdapter)namespaceHandler).endNonVisualProps(wrapperState.elementId, wrapperState.element);
	    } else
	    {
	        reader.eventHandler.endElement(wrapperState.element);
	    }
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int refDepth, StreamState exitState)
        throws IOException
    {
        // Reactivates the cursor stored by sendEvent, which must have run first, and returns
        // false.
        XmlCursor activeReader = this.reader;
		  boolean isResolved = false;
        this.reader = activeReader;
        this.reader.makeActive();

        return(isResolved);
    }

    @Override
    final public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        int action = -1;
        int oldLevel = reader.elementLevel;
        ParseState wrapperState = reader.levels[oldLevel];
        ParseState state = wrapperState;
        // Returns 0 without reading if the parent level's element is empty.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return(0);
        ElementInfo info = reader.readElementWithMC(transform, false, 8035, 8036, 8037);
        if(info == null)
            return(0);
        wrapperState.inPreorder = false;
        // Repeats until a branch sets a non-negative action. Rejected elements are replaced
        // through invalidElement and checked again in the same call.
        while(action < 0)
        {
            switch(state.elementState)
            {
                case 0: // '\0'
                    // Only the end of the element is accepted here, and it gives 0; anything else
                    // goes to invalidElement.
                    if(info != ElementInfo.NOELEMENT)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    action = 0;
                    continue;

                case 1: // '\001'
                    // Sets recovery values, then breaks to the shared 2001 check below.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;

                case 2: // '\002'
                case 3: // '\003'
                    break;

                case 4: // '\004'
                    // A premature end logs a warning if possible, flags the scrub context, and
                    // falls to state 0, which returns 0.
                    if(info == ElementInfo.NOELEMENT)
                    {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if(reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified name sends the element to invalidElement, and
                    // the state is then checked against the replacement.
                    if(info.elementKind != 2013)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    if(!info.qualified)
                    {
                        info = reader.invalidElement(info, 8035, 8036, 8037);
                        continue;
                    }
                    // Only a single 2013 child is allowed, so the element must end after it.
                    state.elementState = 0;
				// The type is resolved on first use and stored on the transform, so later elements
				// that share the transform skip the lookup.
				if(transform.nonVisualPicturePropsType == null)
		                  transform.nonVisualPicturePropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualPictureProperties");
                    action = reader.setupElement(2013, transform.nonVisualPicturePropsType);
                    continue;

                default:
                    // An unknown state is reset to 0, and the current info is then judged as in
                    // state 0.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // States 1 to 3 expect the leading 2001 element.
            if(info == ElementInfo.NOELEMENT)
            {
                if(reader.hasLogger())
                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                if(reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if(info.elementKind != 2001)
            {
                info = reader.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            if(!info.qualified)
            {
                info = reader.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            // State 4 makes the next call require the 2013 child.
            state.elementState = 4;
				// The type is looked up once and cached on the transform, in the same way as the
				// 2013 child type.
				if(transform.nonVisualDrawingPropsType == null)
		                  transform.nonVisualDrawingPropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
            action = reader.setupElement(2001, transform.nonVisualDrawingPropsType);
        }
        // 0 signals the end of the element or an empty parent; any other value comes from
        // setupElement.
        return(action);
    }
}
