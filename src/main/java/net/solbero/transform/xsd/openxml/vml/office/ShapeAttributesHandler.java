/*
 * Keeps the state of one element that always writes an id attribute and may add type, how and
 * idref attributes. write resets an ElementInfo, appends the name and any namespace prefix, and
 * calls writeAttributes, which lays out each attribute in the shared buffer by offset and length.
 * type and how are held as enumeration indexes and turned into text through mappers on the
 * transform. unbind depends on the cursor stored by sendEvent. moveNextChild reads a run of
 * repeated children of kind 0x833 and sets each up with transform.proxy.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class ShapeAttributesHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Supplies the rType and how mappers and the proxy entry; null with the no-arg constructor.
     */
    final VmlOfficeTransform transform;
    private boolean initialized = false;


    /**
     * unbind rewrites attributes only while this is set and clears it first; readData also clears
     * it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Written as the id attribute on every writeAttributes call; a null value gives an empty id.
     */
    public String shapeId;
    /**
     * An enumeration index, written through transform.rType only when hasType is set.
     */
    public int typeValue;
    public boolean hasType;
    /**
     * An enumeration index, written through transform.how only when hasHow is set.
     */
    public int howValue;
    public boolean hasHow;
    /**
     * Emitted only when hasIdRef is set; a null value with the flag set gives an empty attribute.
     */
    public String idRef;
    public boolean hasIdRef;

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it.
     */
    public net.solbero.core.xml.XmlCursor context;

    public ShapeAttributesHandler(VmlOfficeTransform transform)
    {
        this.transform = transform;
    }

    public ShapeAttributesHandler()
    {
        this.transform = null;
    }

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

         // The cursor acts as the lookup, and an ElementInfo from the current level acts as the
         // namespace resolver.
         net.solbero.core.xml.XmlCursor ctx = context;
         net.solbero.core.xml.ElementInfo element =
            ctx.levels[ctx.elementLevel].element;
         net.solbero.core.xml.ElementInfo parent =
            ctx.levels[ctx.elementLevel].element;
         // The buffer must be protected before writeAttributes appends more text to it.
         ctx.protectBuffer(element.buf);
         writeAttributes(ctx, parent, element);
     }

    public final void write (net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver map, net.solbero.core.xml.XmlNamespace namespace,
        String name, net.solbero.core.xml.ElementInfo info)
        throws java.io.IOException
    {
        // The element name has to be the whole buffer after reset, since elementLength is read as
        // the buffer length.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();

        /* Get the namespace and prefix for the element */
        info.elementNamespace =  namespace;
        // Identity check against the default namespace; any other namespace gets a mapped prefix
        // after the name.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            String qualifier = info.mapNamespace(info.elementNamespace, map);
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
        // Restarting the count replaces all earlier attributes; existing slot objects are reused,
        // and new ones are made only for empty slots.
        info.attributeCount = 0;
        // id is unconditional and always fills slot 0, so the optional attributes follow in a
        // fixed order. For example, with hasType false and both hasHow and hasIdRef true, how is
        // in slot 1, idref in slot 2, and attributeCount ends at 3.
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        attr = info.attributes[info.attributeCount++];
        attr.kind = 0;
        buf = info.buf;
        // Each attribute appends its value before its name; with buffer length 5 and id "s1",
        // valueOffset is 5, valueLength is 2, nameOffset is 7 and nameLength is 2.
        attr.valueOffset = buf.length();
        if (shapeId != null)
            buf.append(shapeId);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("id");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if (hasType) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount++];
            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();
            // rType turns the index back into its text form directly in the buffer.
            transform.rType.unmapEnumeration(buf, typeValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("type");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasHow) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount++];
            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();
            // The how mapper writes the text for howValue the same way.
            transform.how.unmapEnumeration(buf, howValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("how");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasIdRef) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount++];
            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();
            if (idRef != null)
                buf.append(idRef);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("idref");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            // All four attributes are unprefixed and carry the unknown namespace marker.
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone()
    {
        try {
            ShapeAttributesHandler tmp = (ShapeAttributesHandler)super.clone();
            // The shallow copy keeps the field values but drops the cursor, so it needs its own
            // sendEvent.
            tmp.context = null;
            return tmp;
        }
        catch (CloneNotSupportedException ex) {
            // Cannot be reached while Cloneable is implemented.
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
        // Stored for later use by unbind and resolveRef.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // A VML office listener receives startElement9 with this handler so it can inspect or
        // change the attribute fields, and it is recorded on the level; otherwise the generic
        // start event is sent.
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler) eventHandler).startElement9(state.elementId,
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
        // The end event pairs with sendEvent, through endElement9 or the generic end event.
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler) eventHandler).endElement9(state.elementId,
                                                        state.element);
        }
        else {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * Returns false in every case; it only activates the cursor kept from sendEvent.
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
        // Needs an enclosing level; an empty parent element yields 0 without reading anything.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;

        element = context.readElementWithMC(transform, false, 12278, 12279, 12280);

        if (element == null)
            return 0;
        state.inPreorder = false;
        int res = -1;
        // Loops until setupElement returns a non-negative value or a branch returns 0.
        while (res < 0) {
            switch (state.elementState) {
                case 0:
                {
                    // State 0 treats any real element as invalid and retries its replacement;
                    // NOELEMENT ends the children with 0.
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    return 0;
                }
                case 1:
                    // State 1 sets recovery state 2 at index 0, then joins the shared tail that
                    // enters state 5.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // Each return to state 4 counts the child set up on the previous call.
                    state.elementIndex++;
                    // fall through to check for the next repeated child
                case 5:
                    // A non-matching element ends the run: the saved index is restored and state 0
                    // decides whether it is the end or an invalid element.
                    if (element.elementKind != 0x833) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 0x833) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    // An element of the right kind must also be qualified; otherwise it goes
                    // through invalidElement.
                    if (!element.qualified) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    // State 4 makes the next call count this child before matching the following
                    // one.
                    state.elementState = 4;
                    res = context.setupElement(0x833, transform.proxy);
                    continue;
                default:
                {
                    // This level object is state itself, so an unknown state restarts at 0.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
                }
            }
            // States 1 to 3 save the index, start counting repeated children from 0, and switch to
            // state 5.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return res;
    }

}
