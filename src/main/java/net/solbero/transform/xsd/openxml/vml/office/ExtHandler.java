/*
 * Keeps the state of one element that carries an optional ext attribute, an enumeration value
 * written as text in the VML main namespace. write resets an ElementInfo, appends the element name
 * and any prefix, and then calls writeAttributes to lay out the attribute in the same buffer.
 * unbind uses the cursor stored by sendEvent, so sendEvent must come first. moveNextChild walks a
 * run of repeated children of kind 0x82F through a small state machine on the level's ParseState.
 * It hands each accepted child to setupElement with transform.entry.
 */
package net.solbero.transform.xsd.openxml.vml.office;

public final class ExtHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Read by writeAttributes and moveNextChild; null with the no-arg constructor, which leaves
     * both methods unable to use it.
     */
    final VmlOfficeTransform transform;
    private boolean initialized = false;


    /**
     * Guards unbind so that the attributes are rewritten at most once per setting; readData clears
     * it too.
     */
    public boolean pending;
    public boolean modified;
    /**
     * An enumeration index, turned into text through the ST_Ext mapper when written; it is used
     * only when hasExt is set.
     */
    public int extValue;
    public boolean hasExt;

    /**
     * Bound by sendEvent and cleared on clone; unbind and resolveRef rely on it being set.
     */
    public net.solbero.core.xml.XmlCursor context;

    public ExtHandler(VmlOfficeTransform transform)
    {
        this.transform = transform;
    }

    public ExtHandler()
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

         // The cursor acts as the TransformLookup, and an ElementInfo from the current level acts
         // as the namespace resolver.
         net.solbero.core.xml.XmlCursor ctx = context;
         net.solbero.core.xml.ElementInfo element =
            ctx.levels[ctx.elementLevel].element;
         net.solbero.core.xml.ElementInfo parent =
            ctx.levels[ctx.elementLevel].element;
         // The buffer is protected before new attribute text is appended to it.
         ctx.protectBuffer(element.buf);
         writeAttributes(ctx, parent, element);
     }

    public final void write (net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver map, net.solbero.core.xml.XmlNamespace namespace,
        String name, net.solbero.core.xml.ElementInfo info)
        throws java.io.IOException
    {
        // The name must begin the buffer, since elementLength is read as the full buffer length
        // right after appending it.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();

        /* Get the namespace and prefix for the element */
        info.elementNamespace =  namespace;
        // Only the identical default namespace object skips the prefix; any other namespace is
        // mapped through the resolver.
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
        // Earlier attributes are discarded by restarting the count; slot objects are reused when
        // present.
        info.attributeCount = 0;
        if (hasExt) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            attr = info.attributes[info.attributeCount++];
            attr.kind = 0;
            buf = info.buf;
            attr.valueOffset = buf.length();
            // The ST_Ext mapper is fetched once and cached on the shared transform, so the first
            // write through any handler pays the lookup and later writes reuse it.
            if (transform.deferredHandler9 == null)
                transform.deferredHandler9 =
                    context.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_main,
                        "ST_Ext");
            ((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler9).unmapEnumeration(buf, extValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ext");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Unlike unprefixed attributes, ext is namespaced, so a qualifier is mapped and stored
            // after the name by offset and length.
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_main;
            String qualifier = info.mapNamespace(attr.namespace, map);
            attr.prefixOffset = buf.length();
            buf.append(qualifier);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
    }

    public final Object clone()
    {
        try {
            ExtHandler tmp = (ExtHandler)super.clone();
            // A shallow copy shares the transform but not the cursor; it must be rebound through
            // sendEvent before it unbinds.
            tmp.context = null;
            return tmp;
        }
        catch (CloneNotSupportedException ex) {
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
        // Stored so that later unbind and resolveRef calls work on the same cursor.
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // A VML office listener receives the typed startElement6 call with this handler and is
        // remembered on the level; otherwise the generic start event is sent.
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler) eventHandler).startElement6(state.elementId,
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
        // The end event pairs with sendEvent, through endElement6 or the generic end event.
        net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler) eventHandler).endElement6(state.elementId,
                                                        state.element);
        }
        else {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * Returns false in every case, after activating the cursor kept from sendEvent.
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
        // The enclosing level must exist; an empty parent means there are no children to read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;

        element = context.readElementWithMC(transform, false, 12278, 12279, 12280);

        if (element == null)
            return 0;
        state.inPreorder = false;
        int res = -1;
        // Runs until setupElement gives a non-negative result or a branch returns 0.
        while (res < 0) {
            switch (state.elementState) {
                case 0:
                {
                    // In state 0, any real element is invalid and its replacement is retried;
                    // NOELEMENT ends the children.
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    return 0;
                }
                case 1:
                    // State 1 sets recovery state 2 at index 0 before the shared tail, which saves
                    // the index and enters state 5.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // State 4 means a child was just set up; counting it here lets elementIndex
                    // number the repeated children.
                    state.elementIndex++;
                    // fall through to check for the next repeated child
                case 5:
                    // A non-matching element ends the run: the index saved on entry is restored
                    // and state 0 decides the outcome. For example, two matching children set up
                    // as index 0 and index 1; on the third call NOELEMENT arrives, elementIndex
                    // goes from 2 back to the saved value, and state 0 returns 0.
                    if (element.elementKind != 0x82F) {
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
                    if (element.elementKind != 0x82F) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    // Only a qualified element of this kind is accepted; an unqualified one goes
                    // through invalidElement.
                    if (!element.qualified) {
                        element = context.invalidElement(element, 12278, 12279, 12280);
                        continue;
                    }
                    // Moving to state 4 makes the next call count this child before checking the
                    // following element.
                    state.elementState = 4;
                    res = context.setupElement(0x82F, transform.entry);
                    continue;
                default:
                {
                    // context.levels[context.elementLevel] is this same state, so unknown states
                    // restart at 0.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
                }
            }
            // States 1 to 3 save the current index, restart counting at 0, and move on to matching
            // repeated children in state 5.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return res;
    }

}
