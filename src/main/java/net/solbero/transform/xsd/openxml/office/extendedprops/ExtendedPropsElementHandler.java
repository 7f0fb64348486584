/*
 * Handles one element of the extended-properties namespace whose only content is a single
 * base64Binary child. sendEvent binds the handler to a cursor and reports the element's start. It
 * prefers the namespace's ExtendedPropsEventHandler over the cursor's generic listener, and
 * sendEndEvent reports the end the same way. moveNextChild runs a small state machine kept on the
 * cursor's current level, accepting that one child and rejecting anything else. unbind and
 * resolveRef use the cursor saved by sendEvent, so sendEvent must run first; write and
 * resetElement rebuild and mark an element in an ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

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

public final class ExtendedPropsElementHandler implements Cloneable, CursorState
{
    // the XmlCursor this element handler was last bound to by sendEvent
    public XmlCursor context;
    
    /**
     * unbind acts only while this is true; readData and unbind both clear it, so a second unbind
     * does nothing.
     */
    public boolean bindPending;
    /**
     * Passed to readElementWithMC when children are read; null if the no-argument constructor was
     * used.
     */
    final OfficeExtendedPropsTransform parentTransform;
    /**
     * Returned by isModified; ExtendedPropsForwardingHandler calls unbind before forwarding a
     * start event only when this is true.
     */
    public boolean modified;
    private boolean ready = false;

    
    public ExtendedPropsElementHandler()
    {
        parentTransform = null;
    }
    
    
    public ExtendedPropsElementHandler(OfficeExtendedPropsTransform transform)
    {
        this.parentTransform = transform;
    }
    
    /**
     * Reads no data; it only drops any pending bind, so a later unbind leaves the element alone.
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
        // Works on the cursor saved by sendEvent and protects the current element's buffer before
        // resetting that element.
        XmlCursor target = context;
        ElementInfo e = target.levels[target.elementLevel].element;
        ElementInfo e2 = target.levels[target.elementLevel].element;
        target.protectBuffer(e.buf);
        resetElement(target, e2, e);
    }
        
    
    /**
     * Refills buf: the local name starts at offset 0, and unless the namespace is the buffer's
     * default, the mapped prefix is appended after it, marked by prefixOffset and prefixLength.
     * elementLength is the buffer length after the name is appended, so it equals the name's
     * length only when reset leaves the buffer empty; then name "a" with prefix "p" gives "ap",
     * elementLength 1, prefixOffset 1, prefixLength 1.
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
            // A zero prefixLength marks the name as unprefixed.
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
     * Marks the element as changed and sets its attribute count to zero, so attributes it held are
     * no longer counted.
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
            // Object.clone makes a shallow copy; parentTransform and the flags keep the original's
            // values.
            ExtendedPropsElementHandler handler = (ExtendedPropsElementHandler)super.clone();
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
    
    
    /**
     * Saves source as context, then reports the start of the cursor's current element. A
     * registered handler for this namespace gets startDigSigBlob with this handler and becomes the
     * level's namespaceHandler; otherwise the cursor's generic listener gets startElement.
     */
    public final void sendEvent(XmlCursor source) throws IOException
    {
        this.context = source;
        ParseState level = source.levels[source.elementLevel];
        ElementEventListener eventHandler;
        // The listener is cast to ExtendedPropsEventHandler, so whatever is registered for this
        // namespace must extend it or a ClassCastException follows.
        eventHandler = source.getEventHandler(XmlNamespace.openxml_office_extendedprops);
        if(eventHandler != null)
        {
            ((ExtendedPropsEventHandler)eventHandler).startDigSigBlob(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
        {
            source.eventHandler.startElement(level.element);
        }
    }
    
    
    /**
     * Chooses the listener as sendEvent does but changes neither context nor namespaceHandler.
     */
    public final void sendEndEvent(XmlCursor source) throws IOException
    {
        ParseState level = source.levels[source.elementLevel];
        ElementEventListener eventHandler;
        eventHandler = source.getEventHandler(XmlNamespace.openxml_office_extendedprops);
        if(eventHandler != null)
        {
            ((ExtendedPropsEventHandler)eventHandler).endDigSigBlob(level.elementId, level.element);
        }
        else
        {
            source.eventHandler.endElement(level.element);
        }
    }
    
    
    /**
     * Resolves nothing and returns false after making the bound cursor active, so context must
     * already be set by sendEvent.
     */
    public boolean resolveRef(XmlCursor source, int refIndex, StreamState target) throws IOException
    {
        context = context;
        
        boolean result = false;
        context.makeActive();
        return result;
    }
    
    
    /**
     * Returns 0 when the element has no more content, or the value of setupElement once the child
     * is accepted; it returns 0 at once when the element one level up is marked empty or
     * readElementWithMC gives null.
     */
    public final int moveNextChild(XmlCursor source) throws IOException
    {
        int result = -1;
        ParseState level = source.levels[source.elementLevel];
        if(source.levels[source.elementLevel-1].element.elementEmpty) return 0;

        ElementInfo e = source.readElementWithMC(this.parentTransform, false, 8031, 8032, 8033);
        if(e == null) return 0;
        level.inPreorder = false;

        // Repeats until a result is set; a rejected child is replaced by the next candidate from
        // invalidElement, and a state change re-runs the switch on the same candidate.
        while(result < 0)
        {
            switch(level.elementState)
            {
                // State 0 accepts only the end of content: a real element is rejected, and
                // NOELEMENT ends the loop with 0.
                case 0 :
                if(e != ElementInfo.NOELEMENT)
                {
                    e = source.invalidElement(e, 8031, 8032, 8033);
                    continue;
                }
                result = 0;
                continue;
                // State 1 records recovery state 2 at index 0, then shares the child checks of
                // states 2 and 3.
                case 1 :
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
                case 2 :
                case 3 :
                break;
                default:
                // Any other state falls back to 0, so the element may then only end.
                source.levels[source.elementLevel].elementState = 0;
                continue;
            }
            // states 1 to 3 expect the single base64Binary child
            if (e == ElementInfo.NOELEMENT) {
                // If content ends before the child arrives, a warning is logged when a logger
                // exists and invalid XML is flagged in the scrub context; state 0 then ends the
                // element.
                if (source.hasLogger()) {
                    source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
                }
                if (source.hasScrubContext()) {
                    source.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            // A child of another kind, or one that is not namespace-qualified, goes to
            // invalidElement.
            if(e.elementKind != 4030)
            {
                e = source.invalidElement(e, 8031, 8032, 8033);
                continue;
            }
            if(!e.qualified)
            {
                e = source.invalidElement(e, 8031, 8032, 8033);
                continue;
            }
            // State 0 is set before setupElement, so the next call accepts only the end. From
            // state 1, a qualified kind-4030 child returns setupElement's value, and a later call
            // seeing NOELEMENT returns 0.
            level.elementState = 0;
            result = source.setupElement(4030, source.xsdTransform.ST_XSD_base64Binary);
        }
        return result;
    }
}
