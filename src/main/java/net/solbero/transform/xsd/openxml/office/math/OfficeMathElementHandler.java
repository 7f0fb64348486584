/*
 * Handles one math element whose content is an optional leading child, read with ctNaryPrType,
 * followed by three required children in a fixed order, each read with ctOMathArgType.
 * moveNextChild steps through states kept in the cursor level's elementState: each accepted child
 * moves the state forward, and state 0 accepts only the end of content. sendEvent saves the cursor
 * as context and reports the start through OfficeMathHandler.readPart, or through the cursor's
 * generic listener; sendEndEvent reports the end through enterPart49 or that listener. unbind and
 * resolveRef rely on the saved cursor, while write and resetElement rebuild and mark element
 * buffers.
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

public final class OfficeMathElementHandler implements Cloneable, CursorState
{
    // the XmlCursor this element handler was last bound to by sendEvent
    public XmlCursor context;
    
    /**
     * unbind acts only while this is true; readData and unbind both clear it.
     */
    public boolean bindPending;
    /**
     * Handed to readElementWithMC and supplies the ctNaryPrType and ctOMathArgType used for
     * children; null with the no-argument constructor, so moveNextChild then cannot accept a
     * child.
     */
    final OfficeMathTransform transform;
    /**
     * Reported by isModified to callers deciding whether to unbind.
     */
    public boolean modified;
    private boolean ready = false;

    
    public OfficeMathElementHandler()
    {
        transform = null;
    }
    
    
    public OfficeMathElementHandler(OfficeMathTransform transform)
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
     * Puts the local name at offset 0 and, for a namespace other than the buffer's default,
     * appends the mapped prefix right after it, with prefixOffset and prefixLength pointing at it.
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
            // Shallow copy: transform and the flags are shared values, and only context is
            // cleared.
            OfficeMathElementHandler handler = (OfficeMathElementHandler)super.clone();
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
        // Any handler registered for the math namespace is cast to OfficeMathHandler, so it must
        // extend that type.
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
     * Uses the same listener choice as sendEvent, but the end goes to enterPart49.
     */
    public final void sendEndEvent(XmlCursor source) throws IOException
    {
        ParseState level = source.levels[source.elementLevel];
        ElementEventListener eventHandler;
        eventHandler = source.getEventHandler(XmlNamespace.openxml_office_math);
        if(eventHandler != null)
        {
            ((OfficeMathHandler)eventHandler).enterPart49(level.elementId, level.element);
        }
        else
        {
            source.eventHandler.endElement(level.element);
        }
    }
    
    
    /**
     * Always returns false after making the bound cursor active; context must already have been
     * set by sendEvent.
     */
    public boolean resolveRef(XmlCursor source, int refIndex, StreamState target) throws IOException
    {
        context = context;
        
        boolean result = false;
        context.makeActive();
        return result;
    }
    
    
    /**
     * Returns 0 when content is exhausted, or setupElement's value for each accepted child.
     * Example: children of kinds 2122, 2123, 2124, 2069 seen from state 1 take four calls that
     * leave the state at 4, 5, 6 and 0, and a fifth call seeing NOELEMENT returns 0. Without the
     * 2122 child, the first call moves straight to state 4 and accepts 2123.
     */
    public final int moveNextChild(XmlCursor source) throws IOException
    {
        int result = -1;
        ParseState level = source.levels[source.elementLevel];
        // Returns 0 at once when the element one level up is marked empty.
        if(source.levels[source.elementLevel-1].element.elementEmpty) return 0;

        // The same three codes go to each invalidElement call; a null read also ends with 0.
        ElementInfo e = source.readElementWithMC(this.transform, false, 16212, 16213, 16214);
        if(e == null) return 0;
        level.inPreorder = false;

        // Each pass sets a result, swaps the candidate for the one invalidElement returns, or
        // changes state and re-tests the same candidate.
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
                // State 1 records recovery state 2 at index 0, then joins states 2 and 3 at the
                // optional-child test below.
                case 1 :
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
                case 2 :
                case 3 :
                break;
                // State 4 needs a qualified child of kind 2123. Ending early logs a warning when a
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
                if(e.elementKind != 2123)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                if(!e.qualified)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                // The next state is stored before setupElement, so the following call expects the
                // next required child.
                level.elementState = 5;
                result = source.setupElement(2123, transform.ctOMathArgType);
                continue;
                // State 5 checks for kind 2124 the same way and moves on to state 6.
                case 5 :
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
                if(e.elementKind != 2124)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                if(!e.qualified)
                {
                    e = source.invalidElement(e, 16212, 16213, 16214);
                    continue;
                }
                level.elementState = 6;
                result = source.setupElement(2124, transform.ctOMathArgType);
                continue;
                // State 6 needs kind 2069 and returns to state 0, after which only the end is
                // accepted.
                case 6 :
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
                level.elementState = 0;
                result = source.setupElement(2069, transform.ctOMathArgType);
                continue;
                // Unknown states fall back to 0.
                default:
                source.levels[source.elementLevel].elementState = 0;
                continue;
            }
            // the leading child is optional: without it, go on with state 4
            if(e.elementKind != 2122)
            {
                // elementIndex is reloaded from saveCount2 before the state becomes 4; state 4
                // then tests the same candidate on the next pass.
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
            if(e.elementKind != 2122)
            {
                e = source.invalidElement(e, 16212, 16213, 16214);
                continue;
            }
            if(!e.qualified)
            {
                e = source.invalidElement(e, 16212, 16213, 16214);
                continue;
            }
            // After the optional child, only state 4's required children remain.
            level.elementState = 4;
            result = source.setupElement(2122, transform.ctNaryPrType);
        }
        return result;
    }
}
