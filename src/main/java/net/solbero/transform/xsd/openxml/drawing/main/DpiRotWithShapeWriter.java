/*
 * Handles one element of the drawing main namespace that carries optional dpi and rotWithShape
 * attributes and reads its children through a small state machine. write lays the element name and
 * namespace prefix into the element's buffer, then writeAttributes appends each attribute whose
 * has-flag is set, recording offsets and lengths instead of building strings. sendEvent binds the
 * cursor and forwards the element start to a DrawingMainHandler registered for the namespace, or
 * else to the cursor's generic event handler; sendEndEvent does the same for the end.
 * moveNextChild reads an optional kind-2653 child, an optional kind-2654 child, then one of kinds
 * 2632 or 2633. prepare clears both has-flags, so it must run before the attribute values are
 * filled in.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final class DpiRotWithShapeWriter implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * moveNextChild takes the child states blipType, followingChildState, firstChoiceState and
     * secondChoiceState from this transform, so an instance built with the no-argument constructor
     * needs a non-null transform before a matching child is reached.
     */
    final DrawingMainTransform transform;

    public DpiRotWithShapeWriter(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public DpiRotWithShapeWriter()
    {
        this(null);
    }

    /**
     * Set from outside; readData clears it and unbind does nothing unless it is set again
     * afterwards.
     */
    public boolean pendingUnbind;
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
        pendingUnbind = false;
    }

    /**
     * Makes initialize run once per instance; clone copies this flag, so a clone of a prepared
     * writer skips initialize.
     */
    private boolean initialized = false;
    public final void prepare(net.solbero.core.xml.TransformLookup transformLookup) throws IOException
    {
        if (!initialized) initialize(transformLookup);
        // Clearing both flags means attributes from a previous element are not written again
        // unless the caller sets them anew after prepare.
        hasDpi = false;
        hasRotWithShape = false;
    }
    private void initialize(net.solbero.core.xml.TransformLookup transformLookup) throws IOException
    {
        initialized = true;
    }

    /**
     * Returns this writer's own field, which no method in this class sets; writeAttributes marks
     * the ElementInfo instead.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean modified;
    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind) return;
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        // Both references come from the current level, so the attributes are rewritten into the
        // element the cursor is positioned on.
        net.solbero.core.xml.ElementInfo parentElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // Runs before writeAttributes, which appends to this same buffer.
        context.protectBuffer( parentElement.buf);
        writeAttributes(context,element,parentElement);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.XmlNamespace parentNamespace,String parentName,net.solbero.core.xml.ElementInfo element) throws IOException {
        // reset clears the element before it is rebuilt; the name goes first at offset 0, so
        // elementLength equals the buffer length right after it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(parentName);
        element.elementLength = element.buf.length();

        element.elementNamespace = parentNamespace;
        // Reference comparison: an element in the default namespace gets no prefix; otherwise the
        // prefix from mapNamespace is appended after the name, so a 4-character name followed by a
        // 1-character prefix gives prefixOffset 4 and prefixLength 1.
        if ( element.elementNamespace == element.defaultNamespace )
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(transform,resolver,element);

    }

    /**
     * Rebuilds the attribute list from scratch: attributeCount starts at 0, so slots from an
     * earlier call are overwritten, and a slot is created with newAttribute only while it is still
     * null. Each attribute sits in the buffer as its value followed by its name. With both flags
     * set the attributes array needs at least two slots.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup transform,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
                // Example: with the buffer at length 10 and dpi 300, the value "300" gets
                // valueOffset 10 and valueLength 3, and the name "dpi" gets nameOffset 13 and
                // nameLength 3, with no prefix and the unknown namespace.
                if (hasDpi)
                {
                    {
                        if ( element.attributes[ element.attributeCount ] == null )
                            element.attributes[ element.attributeCount ] = element.newAttribute();
                        attribute = element.attributes[ element.attributeCount++ ];
                        attribute.kind = 0;
                        StringBuffer buf = element.buf;
                        attribute.valueOffset = buf.length();
                        {
                                // StringBuffer.append(long) writes the decimal digits, with a
                                // leading minus sign for a negative dpi.
                                buf.append(dpi);
                        }

                        attribute.valueLength = buf.length() - attribute.valueOffset;
                        attribute.nameOffset = buf.length();
                        buf.append("dpi");
                        attribute.nameLength = buf.length() - attribute.nameOffset;
                        attribute.prefixLength = 0;
                        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
                    }
                }
                // Comes after dpi, so with both flags set dpi takes slot 0 and rotWithShape slot
                // 1; with only this flag set it takes slot 0.
                if (hasRotWithShape)
                {
                    {
                        if ( element.attributes[ element.attributeCount ] == null )
                            element.attributes[ element.attributeCount ] = element.newAttribute();
                        attribute = element.attributes[ element.attributeCount++ ];
                        attribute.kind = 0;
                        StringBuffer buf = element.buf;
                        attribute.valueOffset = buf.length();
                        {
                            // append(boolean) writes "true" or "false", so valueLength is 4 or 5.
                            buf.append(rotWithShapeValue);
                        }

                        attribute.valueLength = buf.length() - attribute.valueOffset;
                        attribute.nameOffset = buf.length();
                        buf.append("rotWithShape");
                        attribute.nameLength = buf.length() - attribute.nameOffset;
                        attribute.prefixLength = 0;
                        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
                    }
                }
    }

    /**
     * Each value is written only while its has-flag is true; with the flag false the value is
     * ignored.
     */
    public long dpi;
    public boolean hasDpi;
    public boolean rotWithShapeValue;
    public boolean hasRotWithShape;

    @Override
    public final Object clone()
    {
        try {
            // Shallow copy through Object.clone; context is cleared so the copy stays unbound
            // until its own sendEvent, while transform and the attribute fields are carried over
            // as they stand.
            DpiRotWithShapeWriter cloned = (DpiRotWithShapeWriter) super.clone();
            cloned.context = null;
            return cloned;
        } catch(CloneNotSupportedException exception) {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Stored first because unbind, resolveRef and getParentElementId read this field later.
        this.context = context;
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        // A registered namespace handler receives the element id, the element and this writer, and
        // is recorded as the level's namespaceHandler; without one the generic handler gets a
        // plain startElement.
        if (handler != null)
        {
            ((DrawingMainHandler)handler).handle(thisState.elementId,thisState.element,this);
            thisState.namespaceHandler = handler;
        }
        else
            context.eventHandler.startElement(thisState.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        // Same dispatch as sendEvent, except that the namespace handler is called through
        // enterDpiRotWithShapeWriter.
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
        if (handler != null)
            ((DrawingMainHandler)handler).enterDpiRotWithShapeWriter(thisState.elementId,thisState.element);
        else
            context.eventHandler.endElement(thisState.element);
    }

    public net.solbero.core.xml.XmlCursor context;

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,int namespaceIndex,net.solbero.core.xml.StreamState streamState) throws IOException
    {
        // reactivates the cursor this state was last bound to
        net.solbero.core.xml.XmlCursor context = this.context;
        // Never set to true, so resolveRef always returns false.
        boolean handled = false;
        this.context = context;
        {
            // Uses the stored context, not the cursor argument; after clone it is null until
            // sendEvent runs.
            this.context.makeActive();
        }
        return handled;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Stays negative until a child is accepted; the loop ends only when setupElement yields a
        // non-negative value or a return 0 path is taken.
        int nextElement = -1;
        net.solbero.core.xml.ParseState thisState = context.levels[ context.elementLevel ];
        // An empty parent element has no children to read, so the method returns 0 at once.
        if (context.levels[ context.elementLevel - 1 ].element.elementEmpty) return 0;
        // The same three numbers are passed to every invalidElement call below; a null result ends
        // the read with 0.
        net.solbero.core.xml.ElementInfo element = context.readElementWithMC(transform,false,9275,9276,9277);
        if (element == null) return 0;
        thisState.inPreorder = false;

        // Example: starting in state 3 with children of kinds 2654 then 2633, the first call sees
        // 2654, moves to state 4 and accepts it through followingChildState, leaving state 5; the
        // next call maps 2633 to state 7 and accepts it through secondChoiceState, leaving state
        // 0, where running out of elements returns 0.
        while (nextElement < 0)
        {
            // elementState lives on the parse state between calls, so each call resumes where the
            // previous one stopped.
            switch(thisState.elementState)
            {
                case 0:
                {
                    // In state 0 any real element is unexpected: invalidElement supplies a
                    // replacement and the loop tries again; running out of elements ends the read
                    // with 0.
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        element = context.invalidElement(element,9275,9276,9277);
                        break;
                    }
                    return 0;
                }
                case 1:
                {
                    // Records recovery state 2, then falls through cases 2 and 3 without a break.
                    thisState.recoveryState = 2;
                    thisState.recoveryIndex = 0;
                }
                case 2:
                {
                }
                case 3:
                {
                    // Kind 2653 is optional: any other element moves to state 4 without being
                    // consumed, restoring elementIndex from saveCount2, and is examined again
                    // there.
                    if (element.elementKind != 2653)
                    {
                        thisState.elementIndex = thisState.saveCount2;
                        thisState.elementState = 4;
                        break;
                    }
                    else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        thisState.elementState = 0;
                        break;
                    }
                    else if (element.elementKind != 2653)
                        element = context.invalidElement(element,9275,9276,9277);
                    else if (!element.qualified)
                        element = context.invalidElement(element,9275,9276,9277);
                    else
                    {
                        // State advances before setupElement, so the next call starts at the
                        // kind-2654 check; a matching but unqualified element goes through
                        // invalidElement and is checked again.
                        thisState.elementState = 4;
                        nextElement = context.setupElement(2653,transform.blipType);
                        break;
                    }
                    break;
                }
                case 4:
                {
                    // Kind 2654 is optional as well; any other element goes on to state 5, which
                    // chooses between the two alternatives.
                    if (element.elementKind != 2654)
                    {
                        thisState.elementIndex = thisState.saveCount2;
                        thisState.elementState = 5;
                        break;
                    }
                    else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        // If the element list ends here, a warning with the element path is logged
                        // when a logger exists and the scrub context is marked as holding invalid
                        // XML, then state returns to 0.
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        thisState.elementState = 0;
                        break;
                    }
                    else if (element.elementKind != 2654)
                        element = context.invalidElement(element,9275,9276,9277);
                    else if (!element.qualified)
                        element = context.invalidElement(element,9275,9276,9277);
                    else
                    {
                        thisState.elementState = 5;
                        nextElement = context.setupElement(2654,transform.followingChildState);
                        break;
                    }
                    break;
                }
                case 5:
                {
                    // Maps the current element to state 6 or 7, or to 0 when it is neither
                    // alternative; the loop then looks at the same element again in that state.
                    thisState.elementState = nextElementState(context,element);
                    break;
                }
                case 6:
                {
                    // Running out of elements here means the chosen alternative is missing, so the
                    // same warning and invalid-XML marking apply before state returns to 0.
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        thisState.elementState = 0;
                        break;
                    }
                    else if (element.elementKind != 2632)
                        element = context.invalidElement(element,9275,9276,9277);
                    else if (!element.qualified)
                        element = context.invalidElement(element,9275,9276,9277);
                    else
                    {
                        // State returns to 0 after the alternative, so any further element is
                        // treated as invalid on the next call.
                        thisState.elementState = 0;
                        nextElement = context.setupElement(2632,transform.firstChoiceState);
                        break;
                    }
                    break;
                }
                case 7:
                {
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        thisState.elementState = 0;
                        break;
                    }
                    else if (element.elementKind != 2633)
                        element = context.invalidElement(element,9275,9276,9277);
                    else if (!element.qualified)
                        element = context.invalidElement(element,9275,9276,9277);
                    else
                    {
                        thisState.elementState = 0;
                        // Mirrors the kind-2632 case, but accepts kind 2633 through
                        // secondChoiceState.
                        nextElement = context.setupElement(2633,transform.secondChoiceState);
                        break;
                    }
                    break;
                }
                default:
                {
                    // Any other state value is reset to 0 and the loop retries the same element.
                    context.levels[ context.elementLevel ].elementState = 0;
                }
            }
        }
        return nextElement;
    }

    /**
     * Chooses between the two alternative children by kind: 2632 leads to state 6 and 2633 to
     * state 7; any other kind gives 0, where a present element is then handled as invalid.
     */
    private int nextElementState(net.solbero.core.xml.XmlCursor context,net.solbero.core.xml.ElementInfo element) throws IOException
    {
        switch(element.elementKind)
        {
            case 2632:
            {
                // move to child element
                return 6;
            }
            case 2633:
            {
                // move to child element
                return 7;
            }
        }
        return 0;
    }

    public int getParentElementId()
    {
        // Reads the level above the current one; needs context set by sendEvent and an
        // elementLevel of at least 1.
        return context .levels[ context.elementLevel - 1].elementId;
    }

}
