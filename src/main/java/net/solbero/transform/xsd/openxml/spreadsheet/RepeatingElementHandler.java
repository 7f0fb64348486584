/*
 * Drives an element whose content is one child kind repeated, and which has no attributes of its
 * own. moveNextChild runs a state machine over pstate.elementState. Each call reads the next
 * child, accepts a qualified element of kind 2753, hands anything else to cursor.invalidElement,
 * and returns 0 once the content ends. sendEvent binds the cursor in context and reports the start
 * either to the spreadsheet listener, which is also recorded as the level's namespaceHandler, or
 * to the default handler. unbind and resolveRef later depend on that bound context.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final 
class RepeatingElementHandler
    implements Cloneable, CursorState
{

    final MsooxSpreadsheetTransform transform;

    public RepeatingElementHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public RepeatingElementHandler()
    {
        this.transform = null;
    }
    
    public final void readData(XmlCursor cursor)
        throws java.io.IOException
    {
        // Only pending is cleared; no content is read here, because children are reached through
        // moveNextChild.
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }
    
    public final void unbind()
        throws java.io.IOException
    {
        if(!pending)
        return;

    pending = false;

    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo pink = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    
    // The attribute list is rebuilt, and beginAttributes leaves it empty.
    this.beginAttributes(cursor, pink, element);

    }

    public final void write(
        TransformLookup translation,
        NamespaceResolver resolver,
        XmlNamespace ns,
        String localName,
        ElementInfo element)
        throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String s1 = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s1);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Called after the name and any prefix are in the buffer, so the element ends up with a
        // name and no attributes.
        beginAttributes(translation, resolver, element);
    }

    public final void beginAttributes(
            TransformLookup translation, 
            NamespaceResolver resolver,
            ElementInfo pendingInfo)
            throws java.io.IOException
    {
        // The element is marked modified even though attributeCount ends at 0.
        pendingInfo.modified = true;
        AttributeInfo attr = null;
        // this element carries no attributes of its own
        pendingInfo.attributeCount = 0;
    }

    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    private boolean reserved = false;

    public final Object clone()
    {
        try
        {
            RepeatingElementHandler ret = (RepeatingElementHandler)super.clone();
            // The copy shares transform but has no bound cursor, so sendEvent must run on it
            // before unbind or resolveRef.
            ret.context = null;
            return ret;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    
    public void setVariables(XmlCursor cursor) throws IOException {

    }
    
    public final void sendEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        this.context = cursor;
    	ParseState pstate = cursor.levels[cursor.elementLevel];
        ElementEventListener ext = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(ext != null)
        {
        	((SpreadsheetEventHandler)ext).handle(pstate.elementId, pstate.element, this);
            // The listener is recorded on this level's ParseState; the default-handler branch
            // leaves namespaceHandler unchanged.
            pstate.namespaceHandler = ext;
        } else {
            cursor.eventHandler.startElement(pstate.element);        	
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        ParseState pstate = cursor.levels[cursor.elementLevel];
        ElementEventListener ext = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if(ext != null) {
            ((SpreadsheetEventHandler)ext).endRepeatingElementHandler(pstate.elementId, pstate.element);
        } else {
            cursor.eventHandler.endElement(pstate.element);        	
        }
    }

    
    public boolean resolveRef(XmlCursor cursor, int pos, StreamState s)
        throws java.io.IOException
    {
        XmlCursor current = this.context;
        boolean flag = false;
        this.context = current;
        // Reactivates the cursor bound by the last sendEvent and returns false in every case; a
        // null context here throws NullPointerException.
        this.context.makeActive();
        return flag;
    }

    public final int moveNextChild(XmlCursor cursor)
        throws java.io.IOException
    {
    	ParseState pstate = cursor.levels[cursor.elementLevel];
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // An empty previous-level element has no children, so 0 is returned before anything is
        // read.
        if (parent.elementEmpty)
            return 0;
        
        int elementId = -1;
        // The same three ids are passed to readElementWithMC and to every invalidElement call.
        int id1 = 17612;
        int id2 = 17613;
        int id3 = 17614;
        
        ElementInfo element = cursor.readElementWithMC(transform, false, id1, id2, id3);
        // A null read also returns 0 and leaves elementState unchanged.
        if (element == null)
            return 0;
        pstate.inPreorder = false;
        
        // Each continue re-tests elementId, so the switch runs again with the possibly replaced
        // element and state until some state sets an id.
        while(elementId < 0) {
            switch (pstate.elementState) {
                case 0:
                {
                    // State 0 accepts only the end of content. A real element is handed to
                    // invalidElement and the returned element is tried again, while NOELEMENT
                    // yields 0.
                    if(element != ElementInfo.NOELEMENT)
                    {
                        element = cursor.invalidElement(element, id1, id2, id3);
                        continue;
                    }
                    elementId = 0;
                    continue;
                }

                case 1:
                {
                    // States 1 to 3 leave the switch and reach the reset below, which restarts
                    // occurrence counting in state 5.
                    pstate.recoveryState = 2;
                    pstate.recoveryIndex = 0;
                    break;
                }

                case 2:
                case 3:
                {
                    break;
                }

                case 4:
                {
                    // State 4 is set after a child is accepted, so this increment counts the
                    // children already returned.
                    pstate.elementIndex++;
                }
                // falls through into the repeat check

                case 5:
                {
                    // At least one occurrence is required, and no upper bound is checked. Trace
                    // from state 1: saveCount2 takes the old index, elementIndex becomes 0, and
                    // state 5 accepts a qualified 2753 child, returning its id with state 4. On
                    // the next call elementIndex becomes 1, so another 2753 child is still
                    // accepted, while an element of any other kind restores elementIndex from
                    // saveCount2 and drops to state 0.
                    if(pstate.elementIndex < 1 || element.elementKind == 2753)
                    {
                        if(element == ElementInfo.NOELEMENT)
                        {
                            // Reached when the content ends before any occurrence: a warning is
                            // logged and the scrub context is flagged, then state 0 returns 0.
                            if(cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            if(cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            pstate.elementState = 0;
                            continue;
                        }
                        if(element.elementKind != 2753)
                        {
                            element = cursor.invalidElement(element, id1, id2, id3);
                            continue;
                        }
                        // An unqualified element of the right kind is still treated as invalid.
                        if(!element.qualified)
                        {
                            element = cursor.invalidElement(element, id1, id2, id3);
                            continue;
                        }
                        pstate.elementState = 4;
                        elementId = cursor.setupElement(2753, transform.colorType);
                        continue;
                    }
                    pstate.elementIndex = pstate.saveCount2;
                    pstate.elementState = 0;
                    continue;
                }

                default:
                {
                    // An unknown state is reset to 0, where only the end of content is accepted.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            // The outer index is saved in saveCount2 so that state 5 can restore it when the
            // repetition ends.
            pstate.saveCount2 = pstate.elementIndex;
            pstate.elementIndex = 0;
            pstate.elementState = 5;
        }        
        return elementId;
    }    

}
