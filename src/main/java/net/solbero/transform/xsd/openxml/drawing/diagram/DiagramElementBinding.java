package net.solbero.transform.xsd.openxml.drawing.diagram;

/**
 * Binding for a drawing diagram element carrying the uniqueId and minVer
 * attributes and a sequence of child elements.
 */
public final class DiagramElementBinding
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Null when the no-argument constructor is used; moveNextChild reads transform fields and its
     * handler cache, so only a bound instance can walk children.
     */
    final DrawingDiagramTransform transform;

    /** true if the element requires an "unbind" event */
    public boolean pendingUnbind;
    /** true if the element or a sub-element of the element has been modified */
    public boolean modified;
    /**
     * Never read or set in the code here.
     */
    private boolean initialized = false;
    /** the uniqueId attribute for the element. */
    public java.lang.String uniqueId;
    /** true if the element has a uniqueId attribute */
    public boolean hasUniqueId;
    /** the minVer attribute for the element. */
    public java.lang.String minVer;
    /** true if the element has a minVer attribute */
    public boolean hasMinVer;
    /**
     * internal info for the element object.
     */
    public net.solbero.core.xml.XmlCursor context;

    /**
     * Creates a new DiagramElementBinding attached to the given transform.
     */
    public DiagramElementBinding(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Creates a new DiagramElementBinding not attached to a transform.
     */
    public DiagramElementBinding() {
    this.transform = null;
}

    /**
     * Only clears pendingUnbind; attribute values are not parsed here, so uniqueId and minVer keep
     * whatever they held before.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
        throws java.io.IOException
    {
        // unbind runs only once per pending request; the flag is cleared before the rewrite so a
        // repeated call does nothing.
        if (!pendingUnbind)
        {
            return;
        }
        pendingUnbind = false;
        // Uses the cursor stored by sendEvent, so unbind must not run before sendEvent has set
        // context, or it fails on null.
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo current = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo saved = context.levels[context.elementLevel].element;
        // Protects the element's buffer before writeAttributes appends new text to it.
        context.protectBuffer(current.buf);

        // The two-argument writeAttributes is not declared in this class; the call rests on a
        // matching method elsewhere.
        writeAttributes(context, saved, current);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup context,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.XmlNamespace namespace,
        java.lang.String localName,
        net.solbero.core.xml.ElementInfo mark)
        throws java.io.IOException
    {
        // reset clears the mark; localName is written at offset 0 so elementLength equals its
        // length, for example "foo" gives offset 0 and length 3.
        mark.reset();
        mark.elementOffset = 0;
        mark.buf.append(localName);
        mark.elementLength = mark.buf.length();

        mark.elementNamespace = namespace;
        // Identity comparison: a prefix is written only when the namespace object differs from the
        // default one.
        if (mark.elementNamespace == mark.defaultNamespace)
        {
            mark.prefixLength = 0;
        }
        else
        {
            String prefix = mark.mapNamespace(mark.elementNamespace, resolver);
            // The prefix is appended after the local name, so prefixOffset equals elementLength
            // when it is written.
            mark.prefixOffset = mark.buf.length();
            mark.buf.append(prefix);
            mark.prefixLength = mark.buf.length() - mark.prefixOffset;
        }
        writeAttributes(context, resolver, mark);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup context,
        net.solbero.core.xml.NamespaceResolver resolver,
        net.solbero.core.xml.ElementInfo mark)
        throws java.io.IOException
    {
        // attributeCount is reset to 0, so attributes from an earlier write are dropped and the
        // array slots are reused.
        mark.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        mark.attributeCount = 0;
        if (hasUniqueId)
        {
            // these attributes exist, so use them
            if (mark.attributes[mark.attributeCount] == null)
            {
                mark.attributes[mark.attributeCount] = mark.newAttribute();
            }
            attr = mark.attributes[mark.attributeCount];
            mark.attributeCount++;
            attr.kind = 0;
            StringBuffer attrBuf = mark.buf;
            // The value is appended before the name. For uniqueId "ab" on an empty buffer,
            // valueOffset is 0 and valueLength is 2, and nameOffset is 2 and nameLength is 8.
            attr.valueOffset = attrBuf.length();
            // A null uniqueId with hasUniqueId set writes the attribute with an empty value.
            if (uniqueId != null)
            {
                attrBuf.append(uniqueId);
            }
            attr.valueLength = attrBuf.length() - attr.valueOffset;
            attr.nameOffset = attrBuf.length();
            attrBuf.append("uniqueId");
            attr.nameLength = attrBuf.length() - attr.nameOffset;
            // The attribute is written unprefixed with the unknown namespace marker.
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // minVer always follows uniqueId, so when both are present their slot order is fixed at 0
        // and 1.
        if (hasMinVer)
        {
            // these attributes exist, so use them
            if (mark.attributes[mark.attributeCount] == null)
            {
                mark.attributes[mark.attributeCount] = mark.newAttribute();
            }
            attr = mark.attributes[mark.attributeCount];
            mark.attributeCount++;
            attr.kind = 0;
            StringBuffer attrBuf = mark.buf;
            attr.valueOffset = attrBuf.length();
            if (minVer != null)
            {
                attrBuf.append(minVer);
            }
            attr.valueLength = attrBuf.length() - attr.valueOffset;
            attr.nameOffset = attrBuf.length();
            attrBuf.append("minVer");
            attr.nameLength = attrBuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    }

    @Override
    public final Object clone()
    {
        try
        {
            DiagramElementBinding copy = (DiagramElementBinding)super.clone();
            // The copy shares transform and the attribute strings but is detached from the cursor;
            // it needs its own sendEvent before unbind or resolveRef.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        // nothing to do here
    }

    /**
     * Sends the start event for this element, either to the namespace
     * handler or to the cursor's event handler.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        // Stores the cursor for later use by unbind and resolveRef.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((DiagramElementHandler2)handler).handle(state.elementId, state.element, this);
            // Records the handler on the parse level so the level keeps it for the rest of this
            // element.
            state.namespaceHandler = handler;
        }
        else
        {
            context.eventHandler.startElement(state.element);
        }
    }

    /**
     * Sends the end event for this element, either to the namespace
     * handler or to the cursor's event handler.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((DiagramElementHandler2)handler).visitDiagramElementBinding(state.elementId, state.element);
        }
        else
        {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
        int parentId,
        net.solbero.core.xml.StreamState streamState)
        throws java.io.IOException
    {
        // reactivates the cursor stored by sendEvent, not the one passed in
        net.solbero.core.xml.XmlCursor current = this.context;
        // Reassigning the same value has no effect; a null context from a clone fails here.
        this.context = current;
        this.context.makeActive();
        return false;
    }

    /**
     * This method is called to determine the next child of the element.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo next = null;
        // The parent level's element is checked: a self-closing element has no children to read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
        {
            // this is an empty element, so return 0 to indicate
            // we didn't set up the element.
            return 0;
        }
        // A null result ends the child walk with 0.
        if ((next = context.readElementWithMC(transform, false, 12389, 12390, 12391)) == null)
        {
            return 0;
        }
        // The loop runs until newState is set. Cases that fall through on purpose are: 1 into 2, 4
        // into 5, 7 into 8 and 12 into 13. Each odd "++" state counts one more repeated child.
        state.inPreorder = false;
        int newState = -1;
        // loop until we have determined if we're done or set up the element.
        while (newState < 0)
        {
            switch (state.elementState)
            {
                // State 0 accepts only the end marker; any other child goes to invalidElement and
                // the loop runs again with the result.
                case 0:
                    // only the end of the element is allowed here
                    if (next != net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    newState = 0;
                    break;
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    // start the child element sequence
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 5;
                    break;
                case 4:
                    state.elementIndex++;
                case 5:
                    // Because this kind test comes first, the later NOELEMENT and kind checks in
                    // this case are reached only when the kind matches; a missing optional child
                    // just moves the walk on.
                    if (next.elementKind != 2027)
                    {
                        // move to the next element state
                        state.elementIndex = state.saveCount2;
                        state.elementState = 6;
                        break;
                    }
                    if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        // report an error if no more elements
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath()
                                + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (next.elementKind != 2027)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    if (!next.qualified)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    // setting newState indicates we're ready to move down the hierarchy one level.
                    state.elementState = 4;
                    newState = context.setupElement(2027, transform.ctSdName);
                    break;
                case 6:
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 8;
                    break;
                case 7:
                    state.elementIndex++;
                case 8:
                    if (next.elementKind != 2028)
                    {
                        // move to the next element state
                        state.elementIndex = state.saveCount2;
                        state.elementState = 9;
                        break;
                    }
                    if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        // report an error if no more elements
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath()
                                + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (next.elementKind != 2028)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    if (!next.qualified)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    // setting newState indicates we're ready to move down the hierarchy one level.
                    state.elementState = 7;
                    newState = context.setupElement(2028, transform.ctSdDescription);
                    break;
                case 9:
                    if (next.elementKind != 2029)
                    {
                        // move to the next element state
                        state.elementIndex = state.saveCount2;
                        state.elementState = 10;
                        break;
                    }
                    if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        // report an error if no more elements
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath()
                                + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (next.elementKind != 2029)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    if (!next.qualified)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    // setting newState indicates we're ready to move down the hierarchy one level.
                    state.elementState = 10;
                    // Not repeatable: the walk moves straight on to state 10 after one match.
                    newState = context.setupElement(2029, transform.ctSdCategories);
                    break;
                case 10:
                    if (next.elementKind != 2176)
                    {
                        // move to the next element state
                        state.elementIndex = state.saveCount2;
                        state.elementState = 11;
                        break;
                    }
                    if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        // report an error if no more elements
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath()
                                + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (next.elementKind != 2176)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    if (!next.qualified)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    // create the foreign type if necessary
                    // setting newState indicates we're ready to move down the hierarchy one level.
                    state.elementState = 11;
                    // The foreign type is looked up once and cached on the shared transform, so
                    // later elements reuse it.
                    if (transform.scene3DType == null)
                    {
                        transform.scene3DType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Scene3D");
                    }
                    newState = context.setupElement(2176, transform.scene3DType);
                    break;
                case 11:
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 13;
                    break;
                case 12:
                    state.elementIndex++;
                case 13:
                    // While elementIndex is below 1 a child of kind 2030 is required, so at least
                    // one must appear. Any other element, including the end, is logged as invalid
                    // and ends the walk in state 0.
                    if (state.elementIndex < 1 || next.elementKind == 2030)
                    {
                        if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
                        {
                            // report an error if no more elements
                            if (context.hasLogger())
                            {
                                context.getLogger().logWarning("The element '" + context.getFullPath()
                                    + "' ended invalidly");
                            }
                            if (context.hasScrubContext())
                            {
                                context.getScrubContext().hasInvalidXML = true;
                            }
                            state.elementState = 0;
                            break;
                        }
                        if (next.elementKind != 2030)
                        {
                            // invalid XML detected
                            next = context.invalidElement(next, 12389, 12390, 12391);
                            break;
                        }
                        if (!next.qualified)
                        {
                            // invalid XML detected
                            next = context.invalidElement(next, 12389, 12390, 12391);
                            break;
                        }
                        // setting newState indicates we're ready to move down the hierarchy one level.
                        state.elementState = 12;
                        newState = context.setupElement(2030, transform.ctStyleLabel);
                    }
                    else
                    {
                        // After at least one 2030 child, any other kind ends the group and the
                        // walk goes on to the trailing optional child.
                        state.elementIndex = state.saveCount2;
                        state.elementState = 14;
                    }
                    break;
                case 14:
                    if (next.elementKind != 2025)
                    {
                        // move to the next element state
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        // report an error if no more elements
                        if (context.hasLogger())
                        {
                            context.getLogger().logWarning("The element '" + context.getFullPath()
                                + "' ended invalidly");
                        }
                        if (context.hasScrubContext())
                        {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        break;
                    }
                    if (next.elementKind != 2025)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    if (!next.qualified)
                    {
                        // invalid XML detected
                        next = context.invalidElement(next, 12389, 12390, 12391);
                        break;
                    }
                    // create the foreign type if necessary
                    // setting newState indicates we're ready to move down the hierarchy one level.
                    state.elementState = 0;
                    if (transform.officeArtExtensionListType == null)
                    {
                        transform.officeArtExtensionListType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                    }
                    newState = context.setupElement(2025, transform.officeArtExtensionListType);
                    break;
                default:
                    // An unknown state is reset to 0, so the next pass accepts only the end
                    // marker.
                    context.levels[context.elementLevel].elementState = 0;
            }
        }
        return newState;
    }
}
