/*
 * Handles one spreadsheet element while the XML is streamed. sendEvent stores the cursor and
 * passes the start event to the spreadsheet-namespace listener, or to the cursor's generic handler
 * if none is registered. moveNextChild walks the children with a small state machine that accepts
 * only elements of kind 2616. write and unbind rebuild the element in its ElementInfo buffer, with
 * an optional count attribute. The stored cursor is shared state that unbind and resolveRef read
 * later, so sendEvent must run before either of them.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CountElementHandler
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Supplies the type that moveNextChild passes to setupElement for each accepted child, so that
     * method needs a handler built with the one-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;
    private boolean enabled   = false;
    public  boolean modified  = false;
    /**
     * Callers set this to true to ask unbind for a rewrite; readData and unbind both clear it, so
     * each request is served at most once.
     */
    public  boolean pending   = false;
    /**
     * Written as the decimal value of the count attribute, but only when writeCount is true.
     */
    public long count;
    /**
     * When false, the rewrite emits no attributes at all, not even an empty count.
     */
    public boolean writeCount = false;
    
    /**
     * Set by sendEvent, cleared in clones, and read by unbind and resolveRef.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    public CountElementHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public CountElementHandler() {
        this.transform = null;
    }

    /**
     * Reads nothing and only drops any pending rewrite, so a later unbind returns without touching
     * the element.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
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
        // Clearing pending before the rewrite means a second unbind call returns here and does not
        // rewrite again.
        if (!this.pending)
            return;
        this.pending = false;
        
        net.solbero.core.xml.XmlCursor ctx = this.context;
        // Source and destination are both the element at the cursor's current level, so its
        // attributes are rewritten in place after its buffer is passed to protectBuffer.
        net.solbero.core.xml.ElementInfo dst = ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo src = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(dst.buf);
        
        writeCountAttribute(ctx, src, dst);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        // Rebuilds the element from scratch: reset clears it and the local name goes at buffer
        // offset 0. A prefix follows only when the namespace differs from the element's default.
        // For example, name "abc" with prefix "x" gives buffer "abcx", elementLength 3,
        // prefixOffset 3 and prefixLength 1.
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
        writeCountAttribute(lookup, resolver, element);
    }

    /**
     * Resetting attributeCount to 0 drops every earlier attribute, and the element is flagged
     * modified even when nothing is written. Each attribute keeps offsets into the shared buffer,
     * value first and then name. With a 3-char buffer and count 12, the value sits at offsets 3-4
     * (length 2) and "count" starts at 5 with length 5.
     */
    public final void writeCountAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        int idx = 0;
        element.attributeCount = 0;
        
        if (this.writeCount) 
        {
            // Attribute slots are reused across rewrites and allocated only on first use.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }
    
    @Override
    public final Object clone() {
        try {
            CountElementHandler cloned = (CountElementHandler) super.clone();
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
        // Kept for unbind and resolveRef, which work on this cursor later.
        this.context = cursor;
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = 
        		cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        
        // A registered listener receives this handler with the element id and element, and is
        // recorded as the level's namespaceHandler. Without one, the cursor's generic startElement
        // is used.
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
        // Mirrors sendEvent, but does not change context or namespaceHandler.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endCountElementHandler(ls.elementId, ls.element);
        }
        else {
            cursor.eventHandler.endElement(ls.element);
        }
        return;
    }
    
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor handler, int id, net.solbero.core.xml.StreamState state) throws java.io.IOException
    {
        // Resolves nothing and always returns false. Its only effect is to reactivate the cursor
        // stored by sendEvent, so it needs a non-null context.
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
        // Returns 0 when there are no more children, otherwise the value setupElement gives for
        // the next accepted child. The loop keeps changing state until result is non-negative or a
        // return fires.
        int result = -1;
        net.solbero.core.xml.ParseState ls = cursor.levels[cursor.elementLevel];
        // There is nothing to read when the element one level below the current one is flagged
        // empty.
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
            // State 0 ends the sequence. The end of the parent returns 0; any other child goes to
            // invalidElement, and whatever that returns is examined again.
            case 0:
                if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    return 0;
                }
                child = cursor.invalidElement(child, 17612, 17613, 17614);
                break;
            // State 1 also sets up recovery. Then, as in states 2 and 3, the current elementIndex
            // is saved, the count restarts at 0, and the machine enters state 5 to test the first
            // child.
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
            // Re-entry after a child was set up: count the accepted child, then test the new one
            // as in state 5.
            case 4:
            	ls.elementIndex++;
            	// fall through
            case 5:;
            	// A child of any other kind, including the end of the parent, closes the repeat:
            	// the saved index is restored and state 0 decides. So zero children are accepted.
            	// Trace with two 2616 children: calls one and two set each up, then the third call
            	// restores the index and returns 0.
            	if (child.elementKind == 2616) 
            	{
            		// do nothing
            	} else {
            		ls.elementIndex = ls.saveCount2;
            		ls.elementState = 0;
            		break;
            	}
            	
                if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                	if (cursor.hasLogger()) {
                		cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                	}
                	if (cursor.hasScrubContext()) 
                		cursor.getScrubContext().hasInvalidXML = true;
                	ls.elementState = 0;
                	break;
                }
                else if (child.elementKind == 2616) 
                {
                    // An unqualified 2616 child is passed to invalidElement, and the state stays 5
                    // to test what comes back.
                    if (!child.qualified) {
                        child = cursor.invalidElement(child, 17612, 17613, 17614);
                        break;
                    }
                    // Leaving state 4 set makes the next call count this child and look for
                    // another 2616.
                    ls.elementState = 4;
                    result = cursor.setupElement(2616, transform.pivotDimensionType);
                    break;
                }
                else {
                    child = cursor.invalidElement(child, 17612, 17613, 17614);
                    break;
                }
            // An unknown state falls back to 0, and the loop examines the child again.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
        return result;
    }
    
}
