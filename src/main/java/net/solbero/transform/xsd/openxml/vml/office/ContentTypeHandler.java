/*
 * Keeps the state of one element that carries an optional contentType attribute, and turns that
 * state back into element text and attribute slots. write resets an ElementInfo and appends the
 * element name and, when needed, a mapped prefix to its shared buffer. It then calls
 * writeAttributes, which places each attribute in the same buffer by offset and length. sendEvent
 * stores the cursor that unbind later uses, so sendEvent must run before unbind. moveNextChild
 * either rejects each child through invalidElement or sets it up through a foreign type, depending
 * on the level's elementState.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class ContentTypeHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Null when built with the no-arg constructor; moveNextChild passes it to readElementWithMC,
     * so only transform-built instances should read children.
     */
    final VmlOfficeTransform transform;
    private boolean initialized = false;


    /**
     * unbind writes attributes only while this is set and clears it first, so repeated unbind
     * calls write once; readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Emitted only when hasContentType is set; a null value with the flag set gives an attribute
     * with an empty value.
     */
    public String contentType;
    public boolean hasContentType;

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it without a null
     * check.
     */
    public net.solbero.core.xml.XmlCursor context;

    public ContentTypeHandler(VmlOfficeTransform transform)
    {
        this.transform = transform;
    }

    public ContentTypeHandler()
    {
        this.transform = null;
    }

    /**
     * This element has no content of its own, so reading only drops the pending flag.
     */
    public final void readData(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        /* Nothing to read in */
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

     public final void unbind()
        throws java.io.IOException
    {
        if (!pending)
            return;
        pending = false;

         // The cursor serves as the TransformLookup, and an ElementInfo taken from the current
         // level serves as the namespace resolver.
         net.solbero.core.xml.XmlCursor ctx = context;
         net.solbero.core.xml.ElementInfo element =
            ctx.levels[ctx.elementLevel].element;
         net.solbero.core.xml.ElementInfo parent =
            ctx.levels[ctx.elementLevel].element;
         // Protects the element's buffer before writeAttributes appends to it.
         ctx.protectBuffer(element.buf);
         writeAttributes(ctx, parent, element);
     }

    public final void write (net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver map, net.solbero.core.xml.XmlNamespace namespace,
        String name, net.solbero.core.xml.ElementInfo info)
        throws java.io.IOException
    {
        // The name is written first, and elementLength is taken as the whole buffer length, so the
        // name is expected to start an emptied buffer after reset.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();

        /* Get the namespace and prefix for the element */
        info.elementNamespace =  namespace;
        // Reference comparison: only the very same namespace object as the default leaves the
        // element unprefixed.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            String qualifier = info.mapNamespace(info.elementNamespace, map);
            // The prefix is stored after the name; for name "x" and qualifier "o", prefixOffset is
            // 1 and prefixLength is 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(qualifier);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(context, map, info);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver map, net.solbero.core.xml.ElementInfo info)
        throws java.io.IOException
    {
        StringBuffer buf = null;
        info.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Restarting the count overwrites earlier attributes; existing slot objects are reused,
        // and newAttribute is called only for empty slots.
        info.attributeCount = 0;
        if (hasContentType) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount++];
            attr.kind = 0;
            buf = info.buf;
            // The value goes before the name in the buffer; with buffer length 10 and value
            // "text/x", valueOffset is 10, valueLength is 6, nameOffset is 16 and nameLength is
            // 11.
            attr.valueOffset = buf.length();
            if (contentType != null)
                buf.append(contentType);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("contentType");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // Written unprefixed, with the unknown namespace marker.
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone()
    {
        try {
            ContentTypeHandler tmp = (ContentTypeHandler)super.clone();
            // The copy is shallow, so the cursor reference is dropped and the clone needs its own
            // sendEvent before unbind or resolveRef.
            tmp.context = null;
            return tmp;
        }
        catch (CloneNotSupportedException ex) {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        // Kept so that unbind and resolveRef can work on this cursor later.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // A listener registered for the VML office namespace gets the typed startElement12 call
        // with this handler, so it can read or change the fields. It is also recorded on the
        // level. Without such a listener, the generic start event is sent.
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler) eventHandler).startElement12(state.elementId,
                                                          state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else {
            context.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // Mirrors sendEvent, using the endElement12 variant or the generic end event.
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler) eventHandler).endElement12(state.elementId,
                                                        state.element);
        }
        else {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * Returns false in every case; its only effect is makeActive on the cursor stored by
     * sendEvent, and the parameters are not used.
     */
    public boolean resolveRef (net.solbero.core.xml.XmlCursor context, int attIndex, net.solbero.core.xml.StreamState state) throws java.io.IOException {
        boolean modified = false;
        this.context = this.context;
        this.context.makeActive();
        return modified;
    }


    public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element;
        // Reads the enclosing level, so elementLevel must be at least 1; an empty parent has no
        // children, and 0 is returned.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;

        element = context.readElementWithMC(transform, false, 12278, 12279, 12280);

        if (element == null)
            return 0;
        state.inPreorder = false;
        int res = -1;
        // Loops until setupElement yields a non-negative result; each continue re-enters the
        // switch with a replacement element or a new state.
        while (res < 0) {
            switch (state.elementState) {
                case 0:
                {
                    // In state 0, any real element is handed to invalidElement and the replacement
                    // is retried; reaching NOELEMENT ends the children with 0.
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    return 0;
                }
                case 1:
                    // State 1 records recovery state 2 at index 0, then shares the tail below with
                    // states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                default:
                {
                    // context.levels[context.elementLevel] is the same object as state, so an
                    // unknown state is reset to 0 and the switch is retried.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
                }
            }
            state.elementState = 0;
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
                return 0;
            // An element in an unbound namespace is reported unless a listener's
            // eventUnknownElement returns false; it also marks the scrub context as holding
            // unknown XML.
            if (!element.elementNamespace.hasBinding()) {
                net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
                if (eventHandler == null ||
                    eventHandler.eventUnknownElement(element, element.parent)) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + element.name() + "' is in the unknown namespace '" + element.elementNamespace + "' at '" + context.getFullPath() + "'");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasUnknownXML = true;
                    }
                }
            }
            // The element is set up with the foreign type found by its namespace and name; a
            // negative result goes round the loop again.
            res = context.setupElement(0x29A, context.getForeignTypeViaElement(element.elementNamespace, element.name()));
        }
        return res;
    }

}
