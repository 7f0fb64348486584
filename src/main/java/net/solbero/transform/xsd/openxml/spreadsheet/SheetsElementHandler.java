/*
 * Handles a spreadsheet element that holds one or more children of kind 3174. Its rewrite carries
 * only the name and an optional prefix, with no attributes. sendEvent stores the cursor and passes
 * the start event to the spreadsheet-namespace listener or the generic handler. moveNextChild is a
 * state machine that sets up each child through setupElement, and it logs and flags the input when
 * the element ends before a first child. unbind needs the cursor stored by sendEvent and pending
 * set to true.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class SheetsElementHandler
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Supplies the type passed to setupElement for each child, so moveNextChild needs a handler
     * built with the one-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean enabled   = false;
    public  boolean modified  = false;
    /**
     * Callers set this to true to ask unbind for a rewrite; readData and unbind both clear it.
     */
    public  boolean pending   = false;
    
    public net.solbero.core.xml.XmlCursor context;
    
    public SheetsElementHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SheetsElementHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Drops any pending rewrite, so a later unbind returns at once.
        this.pending = false;
        return;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException
    {
        if (!this.pending)
            return;
        // Cleared first so that a repeat call returns early.
        this.pending = false;
        
        net.solbero.core.xml.XmlCursor ctx = this.context;
        // Both refer to the current-level element, which is rewritten in place after
        // protectBuffer.
        net.solbero.core.xml.ElementInfo dst = ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo src = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(dst.buf);
        
        writeAttributes(ctx, src, dst);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        // The name goes at offset 0, followed by a prefix only for a namespace other than the
        // element's default.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length() - 0;
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else 
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }
    
    /**
     * Writes no attributes: it only discards the existing ones by resetting attributeCount and
     * flags the element modified.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        int idx = 0;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shares transform with the original, while context starts null until its own
            // sendEvent. The catch cannot run since the class implements Cloneable.
            SheetsElementHandler cloned = (SheetsElementHandler) super.clone();
            cloned.context = null;
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
        
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        return;
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Kept for unbind and resolveRef.
        this.context = cursor;
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = 
        		cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        
        // A registered listener gets this handler and becomes the level's namespaceHandler;
        // without one, the generic startElement is used.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(ls.elementId, ls.element, this);
            ls.namespaceHandler = handler;
        }
        else {
            cursor.eventHandler.startElement(ls.element);
        }
        return;
    }
    
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = 
        		cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endSheetsElementHandler(ls.elementId, ls.element);
        }
        else {
            cursor.eventHandler.endElement(ls.element);
        }
        return;
    }
    
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor handler, int id, net.solbero.core.xml.StreamState state) throws java.io.IOException
    {
        // Always returns false; it only reactivates the stored cursor, so sendEvent must have run.
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Returns 0 at the end of the children, otherwise the value setupElement gives for the
        // next child. The loop runs until result is non-negative or a return fires.
        int result = -1;
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        // An empty element one level below the current one has no children to read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        net.solbero.core.xml.ElementInfo child = cursor.readElementWithMC(transform, false,
           17612, 17613, 17614);
        if (child == null) {
            return 0;
        }
        
        ls.inPreorder = false;
        while (result < 0)
        {
            switch(ls.elementState)
            {
            // State 0 ends the sequence: the end of the parent returns 0, and any other child goes
            // to invalidElement to be examined again.
            case 0:
                if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    return 0;
                }
                child = cursor.invalidElement(child, 17612, 17613, 17614);
                break;
            // State 1 also sets up recovery. Then, as in states 2 and 3, the index is saved, the
            // count restarts at 0 and state 5 tests the first child.
            case 1:
                ls.recoveryState = 2;
                ls.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:;
            	ls.saveCount2 = ls.elementIndex;
            	ls.elementIndex = 0;
            	ls.elementState = 5;
            	break;
            // Reached after a child was set up: count it, then test the next one as in state 5.
            case 4:
            	ls.elementIndex++;
            	// fall through
            case 5:;
            	// At index 0 every child falls into the checks below, so the first child must be a
            	// 3174. From index 1 on, any other kind ends the repeat: the saved index is
            	// restored and state 0 decides. Trace with one 3174 then the end: the first call
            	// sets it up, the second finds index 1, restores the index and returns 0.
            	if (ls.elementIndex < 1 || child.elementKind == 3174) 
            	{
            		// do nothing
            	} else {
            		ls.elementIndex = ls.saveCount2;
            		ls.elementState = 0;
            		break;
            	}
            	
                // At index 0 the end of the parent arrives here. The warning is logged if a logger
                // exists, the scrub context is flagged if present, and state 0 then returns 0.
                if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                	if (cursor.hasLogger()) {
                		cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                	}
                	if (cursor.hasScrubContext()) 
                		cursor.getScrubContext().hasInvalidXML = true;
                	ls.elementState = 0;
                	break;
                }
                else if (child.elementKind == 3174) 
                {
                    // An unqualified 3174 goes to invalidElement, and state 5 tests what comes
                    // back.
                    if (!child.qualified) {
                        child = cursor.invalidElement(child, 17612, 17613, 17614);
                        break;
                    }
                    // State 4 makes the next call count this child before testing for another one.
                    ls.elementState = 4;
                    result = cursor.setupElement(3174, transform.protectedRangeType);
                    break;
                }
                else {
                    child = cursor.invalidElement(child, 17612, 17613, 17614);
                    break;
                }
            // An unknown state falls back to 0 for the same child.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
        return result;
    }
    
}
