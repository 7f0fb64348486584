/*
 * Handles one math element whose content is an optional leading child, read with ctBoxPrType,
 * followed by one required child read with ctOMathArgType. moveNextChild keeps its progress in the
 * cursor level's elementState: states 1 to 3 look for the optional child, state 4 needs the
 * required one, and state 0 accepts only the end. sendEvent saves the cursor as context and
 * reports the start through OfficeMathHandler.readPart, the call OfficeMathElementHandler also
 * makes, or through the cursor's generic listener. sendEndEvent uses enterPart25 or that listener,
 * and unbind and resolveRef depend on the saved cursor.
 */
package net.solbero.transform.xsd.openxml.office.math;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OfficeMathSecondaryHandler implements Cloneable, CursorState
{
    // the XmlCursor this element handler was last bound to by sendEvent
    public XmlCursor context;
    
    /**
     * unbind acts only while this is true; readData and unbind both clear it.
     */
    public boolean bindPending;
    /**
     * Handed to readElementWithMC and supplies ctBoxPrType and ctOMathArgType for children; null
     * with the no-argument constructor.
     */
    final OfficeMathTransform transform;
    /**
     * Reported by isModified to callers deciding whether to unbind.
     */
    public boolean modified;
    private boolean ready = false;

    
    public OfficeMathSecondaryHandler()
    {
        transform = null;
    }
    
    
    public OfficeMathSecondaryHandler(OfficeMathTransform transform)
    {
        this.transform = transform;
    }
    
    /**
     * Reads nothing; it only cancels a pending bind.
     */
    public final void readData(XmlCursor source) throws IOException
    {
        bindPending = false;
    }
    
    
    public boolean isModified()
    {
        return modified;
    }
    
    public final void unbind() throws IOException
    {
        if(!bindPending) return;
        bindPending = false;
        // Uses the cursor saved by sendEvent, protecting the current element's buffer before
        // resetting it.
        XmlCursor target = context;
        ElementInfo e = target.levels[target.elementLevel].element;
        ElementInfo e2 = target.levels[target.elementLevel].element;
        target.protectBuffer(e.buf);
        resetElement(target, e2, e);
    }
        
    
    /**
     * Writes the local name from offset 0, then the mapped prefix after it unless the namespace is
     * the buffer's default, in which case prefixLength is 0.
     */
    public final void write(
        TransformLookup target, NamespaceResolver resolver, XmlNamespace n,
        String name, ElementInfo buf) throws IOException
    {
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(name);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = n;

        if(buf.elementNamespace == buf.defaultNamespace)
        {
            buf.prefixLength = 0;
        }
        else
        {
            String prefix = buf.mapNamespace(buf.elementNamespace, resolver);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        resetElement(target, resolver, buf);
    }
    
    
    /**
     * Flags the element as changed and zeroes its attribute count.
     */
    public final void resetElement(TransformLookup target, NamespaceResolver resolver, ElementInfo elem) throws IOException
    {
        elem.modified = true;
        elem.attributeCount = 0;
    }
    
    
    public final Object clone()
    {
        try
        {
            // Shallow copy: transform and the flags carry over, and only context is cleared.
            OfficeMathSecondaryHandler handler = (OfficeMathSecondaryHandler)super.clone();
            // a clone is not bound to any cursor
            handler.context = null;
            return handler;
        }
        catch(CloneNotSupportedException t)
        {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    
    
    public void setVariables(XmlCursor source) throws IOException
    {
    }
    
    
    public final void sendEvent(XmlCursor source) throws IOException
    {
        this.context = source;
        ParseState level = source.levels[source.elementLevel];
        ElementEventListener eventHandler;
        // Any handler registered for the math namespace is cast to OfficeMathHandler.
        eventHandler = source.getEventHandler(XmlNamespace.openxml_office_math);
        if(eventHandler != null)
        {
            ((OfficeMathHandler)eventHandler).readPart(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
        {
            source.eventHandler.startElement(level.element);
        }
    }
    
    
    /**
     * Same listener choice as sendEvent; the end goes to enterPart25.
     */
    public final void sendEndEvent(XmlCursor source) throws IOException
    {
        ParseState level = source.levels[source.elementLevel];
        ElementEventListener eventHandler;
        eventHandler = source.getEventHandler(XmlNamespace.openxml_office_math);
        if(eventHandler != null)
        {
            ((OfficeMathHandler)eventHandler).enterPart25(level.elementId, level.element);
        }
        else
        {
            source.eventHandler.endElement(level.element);
        }
    }
    
    
    /**
     * Always returns false after making the bound cursor active, so sendEvent must have set
     * context.
     */
    public boolean resolveRef(XmlCursor source, int refIndex, StreamState target) throws IOException
    {
        context = context;
        
        boolean result = false;
        context.makeActive();
        return result;
    }
    
    
    /**
     * Returns 0 when content is exhausted, or setupElement's value for an accepted child. Example:
     * children of kinds 2075 then 2069 from state 1 take two calls leaving the state at 4 and then
     * 0, and a third call seeing NOELEMENT returns 0. Without 2075, the first call passes to state
     * 4 and accepts 2069 directly.
     */
    public final int moveNextChild(XmlCursor source) throws IOException
    {
        int result = -1;
        ParseState level = source.levels[source.elementLevel];
        // Returns 0 at once when the element one level up is marked empty; a null read below does
        // the same.
        if(source.levels[source.elementLevel-1].element.elementEmpty) return 0;

        ElementInfo e = source.readElementWithMC(this.transform, false, 16212, 16213, 16214);
        if(e == null) return 0;
        level.inPreorder = false;

        // Each pass sets a result, takes the candidate invalidElement returns, or changes state
        // and re-tests the same candidate.
        while(result < 0)
        {
            switch(level.elementState)
            {
                // State 0 rejects any real element and returns 0 on NOELEMENT.
                case 0 :
                if(e != ElementInfo.NOELEMENT)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                result = 0;
                continue;
                // State 1 records recovery state 2 at index 0, then shares the optional-child test
                // with states 2 and 3.
                case 1 :
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
                case 2 :
                case 3 :
                break;
                // State 4 needs a qualified child of kind 2069. Ending early logs a warning when a
                // logger exists, flags invalid XML in the scrub context and drops to state 0.
                case 4 :
                if (e == ElementInfo.NOELEMENT) {
                    if (source.hasLogger()) {
                        source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
                    }
                    if (source.hasScrubContext()) {
                        source.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                }
                if(e.elementKind != 2069)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                if(!e.qualified)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                // Setting state 0 first means the next call accepts only the end.
                level.elementState = 0;
                result = source.setupElement(2069, transform.ctOMathArgType);
                continue;
                // Unknown states fall back to 0.
                default:
                source.levels[source.elementLevel].elementState = 0;
                continue;
            }
            // the leading child is optional: without it, go on with state 4
            if(e.elementKind != 2075)
            {
                // elementIndex is reloaded from saveCount2 before the state becomes 4, and the
                // same candidate is then checked by state 4.
                level.elementIndex = level.saveCount2;
                level.elementState = 4;
                continue;
            }
            if (e == ElementInfo.NOELEMENT) {
                if (source.hasLogger()) {
                    source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
                }
                if (source.hasScrubContext()) {
                    source.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            if(e.elementKind != 2075)
            {
                e = source.invalidElement(e, 16212, 16213, 16214);
                continue;
            }
            if(!e.qualified)
            {
                e = source.invalidElement(e, 16212, 16213, 16214);
                continue;
            }
            // State 4 is stored before setupElement, so the next call looks for the required
            // child.
            level.elementState = 4;
            result = source.setupElement(2075, transform.ctBoxPrType);
        }
        return result;
    }
}
