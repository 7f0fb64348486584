/*
 * Keeps the attributes of one diagram layout-definition element and drives parsing of its child
 * elements. When parsing, sendEvent binds the cursor and reports the element start, moveNextChild
 * walks the children through a state machine kept in the current ParseState, and sendEndEvent
 * reports the end. When writing, write lays out the element name and prefix in the ElementInfo
 * buffer and then calls writeAttributes. unbind calls the same writeAttributes, but only for a
 * handler marked dirty, using the cursor saved by sendEvent.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

public final class LayoutDefHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Shared transform that supplies the child types passed to setupElement and caches the
     * extension-list type; it is null when the no-argument constructor is used.
     */
    final DrawingDiagramTransform transform;
    /**
     * Set by callers after changing attributes; unbind only rewrites attributes while it is true,
     * and both readData and unbind clear it.
     */
    public boolean dirty;
    public boolean modified;
    private boolean active = false;

    // element attributes
    public String uniqueId;
    /**
     * Each optional attribute has a has-flag that alone decides whether writeAttributes emits it;
     * with the flag set and a null value, the attribute is written with an empty value.
     */
    public String minVer;
    public boolean hasMinVer;
    public String defStyle;
    public boolean hasDefStyle;

    /**
     * Written as decimal text, and only when hasResId is true.
     */
    public int resId;
    public boolean hasResId;

    /**
     * Cursor bound by sendEvent and later read by unbind and resolveRef; clone clears it, so a
     * copy has no cursor until its own sendEvent.
     */
    public net.solbero.core.xml.XmlCursor state;

    public LayoutDefHandler(DrawingDiagramTransform transform)
    {

        this.transform = transform;
    }

    /**
     * Leaves transform null, yet moveNextChild reads transform fields, so a handler built this way
     * cannot step through children.
     */
    public LayoutDefHandler()
    {
        this.transform=null;
    }

    /**
     * Only resets the dirty flag; no attribute fields are read from the cursor here.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {
        dirty=false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the current field values back into the element at the cursor's current level; it
     * needs sendEvent to have bound state first.
     */
    @Override
    public final void unbind() throws java.io.IOException
    {

        if (!dirty)
        {
            return;
        }
        dirty=false;

        net.solbero.core.xml.XmlCursor state=this.state;
        net.solbero.core.xml.ElementInfo argInfo = state.levels[state.elementLevel].element;
        net.solbero.core.xml.ElementInfo info = state.levels[state.elementLevel].element;
        // Called on the element's buffer before writeAttributes appends attribute text to it.
        state.protectBuffer(argInfo.buf);

        writeAttributes(state,info,argInfo);
    }


    /**
     * Builds the element from scratch: the name goes at offset 0, and any prefix is appended after
     * it with its own offset and length, so name and prefix share one buffer.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,
                            net.solbero.core.xml.NamespaceResolver resolver,
                            net.solbero.core.xml.XmlNamespace namespace,
                            String name,
                            net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException
    {

        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);

        elementInfo.elementLength = elementInfo.buf.length() - elementInfo.elementOffset;

        elementInfo.elementNamespace = namespace;
        // The namespaces are compared by identity; only the element's default namespace is written
        // without a prefix.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
        {
            elementInfo.prefixLength = 0;
        }
        else
        {
            // The resolver supplies the prefix text, which is appended after the name; for name
            // "layoutDef" and prefix "dgm" the prefix starts at offset 9 with length 3.
            String prefix = elementInfo.mapNamespace(
                    elementInfo.elementNamespace,
                    resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);

            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        writeAttributes(transform,resolver,elementInfo);
    }

    /**
     * Rebuilds the attribute list from count 0, reusing AttributeInfo objects already in the array
     * and allocating one only for an empty slot. Each attribute appends its value and then its
     * name to the shared buffer, recording offset and length for both. uniqueId is always written;
     * minVer, defStyle and resId follow in that order, and only when their flags are set.
     */
    public final void writeAttributes(
            net.solbero.core.xml.TransformLookup transformLookup,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException
    {

        elementInfo.modified=true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo=null;
        StringBuffer buf=null;
        elementInfo.attributeCount = 0;

        // Slots are allocated lazily and kept, so repeated writes reuse the same AttributeInfo
        // objects.
        if (elementInfo.attributes[elementInfo.attributeCount]==null)
            elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
        attrInfo = elementInfo.attributes[elementInfo.attributeCount];

        elementInfo.attributeCount++;

        attrInfo.kind = 0;
        buf=elementInfo.buf;
        // Example: with the buffer at length 10 and uniqueId "abc", the value covers 10–12 (length
        // 3) and the name "uniqueId" starts at 13 with length 8, leaving the buffer at length 21.
        attrInfo.valueOffset = buf.length();
        if (uniqueId!=null) buf.append(uniqueId);

        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        attrInfo.nameOffset = buf.length();
        buf.append("uniqueId");

        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        // The value is appended first, then the fixed name; readers locate each part only through
        // the recorded offsets, never by position.
        if(hasMinVer) {

            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();

            attrInfo = elementInfo.attributes[elementInfo.attributeCount];


            elementInfo.attributeCount++;


            attrInfo.kind = 0;

            buf=elementInfo.buf;
            attrInfo.valueOffset = buf.length();
            if (minVer != null) buf.append(minVer);

            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("minVer");

            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }


        if(hasDefStyle) {

            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];

            elementInfo.attributeCount++;

            attrInfo.kind = 0;
            buf=elementInfo.buf;
            attrInfo.valueOffset = buf.length();
            if (defStyle != null)  buf.append(defStyle);

            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("defStyle");

            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        if(hasResId) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];

            elementInfo.attributeCount++;

            attrInfo.kind = 0;
            buf=elementInfo.buf;
            attrInfo.valueOffset = buf.length();
            // StringBuffer.append(int) writes decimal text, so resId -5 produces "-5" with
            // valueLength 2.
            buf.append(resId);

            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("resId");

            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

    }

    /**
     * Shallow copy: the String and primitive fields are shared or copied as Java's clone does, and
     * the transform reference stays the same.
     */
    @Override
    public final Object clone()
    {
        try
        {
            LayoutDefHandler cloned = (LayoutDefHandler) super.clone();
            // Detaches the copy from the cursor, so unbind or resolveRef on the copy needs a fresh
            // sendEvent first.
            cloned.state = null;
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {
    }

    /**
     * Reports the element start, either to a diagram-namespace listener registered on the cursor
     * or, when none is registered, to the cursor's generic event handler.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {


        // Saved first because unbind and resolveRef later work on this cursor rather than on an
        // argument.
        this.state=state;
        net.solbero.core.xml.ParseState s = state.levels[state.elementLevel];

        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.diagram.DiagramElementHandler2) handler).handle(s.elementId, s.element,this);
            // Records the listener on the parse level that belongs to this element.
            s.namespaceHandler = handler;
        }
        else {
            // Fallback when no diagram-namespace listener is registered: the generic handler
            // receives only the ElementInfo, not this handler.
            state.eventHandler.startElement(s.element);
        }
    }

    /**
     * Mirrors sendEvent: the same listener lookup decides whether the end goes to the diagram
     * listener or to the generic endElement.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState s = state.levels[state.elementLevel];

        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.diagram.DiagramElementHandler2) handler).visitLayoutDefHandler(s.elementId, s.element);
        }
        else {
            state.eventHandler.endElement(s.element);
        }

    }

    // re-activates the cursor bound in sendEvent; the given cursor is not used
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor state, int elementIdx, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {

        net.solbero.core.xml.XmlCursor saveState=this.state;
        // The result stays false on every call; the only effect is makeActive on the saved cursor.
        boolean result=false;
        this.state=saveState;
        this.state.makeActive();
        return result;
    }


    // child states: 4-5 title, 7-8 desc, 9 catLst, 10 extLst
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {
        int result = -1;
        net.solbero.core.xml.ElementInfo localName = null;
        net.solbero.core.xml.ParseState s = state.levels[state.elementLevel];
        // Returns at once when the ElementInfo one level below the current one is flagged empty,
        // because no child tags can follow.
        if (state.levels[state.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }

        // Reads the next child, with the same three numeric arguments that every invalidElement
        // call below passes; a null result ends the walk with 0.
        localName=state.readElementWithMC(
                transform,false,
                12389,
                12390,
                12391
        );

        if (localName == null)
        {
            return 0;
        }
        s.inPreorder = false;
        // Repeats until some state sets a non-negative result. A rejected element is replaced
        // through invalidElement and checked again in the same state, while other states move to a
        // new elementState and try again. The state lives in the ParseState, so the next call
        // resumes where this one stopped.
        loop: while (result < 0) switch (s.elementState)
        {

            // Terminal state: only the end of the element (NOELEMENT) gives result 0; any other
            // child is handed to invalidElement.
            case 0:
                if (localName != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                result = 0;
                continue loop;

            // Sets the recovery fields and then falls through into the shared setup for the first
            // child group.
            case 1:
                s.recoveryState = 2;
                s.recoveryIndex = 0;

            // Saves the outer elementIndex in saveCount2 and counts the new group from 0; each
            // group restores the saved index when it ends.
            case 2:
            case 3:
                s.saveCount2 = s.elementIndex;
                s.elementIndex = 0;
                s.elementState = 5;
                continue loop;

            // Reached after a kind-2027 child was set up; counts it and falls into the check for
            // another one.
            case 4:
                s.elementIndex++;

            case 5:
                // Once one or more kind-2027 children are accepted, a child of any other kind ends
                // the group; repeats of 2027 are accepted. With the count at 0, the child must be
                // of kind 2027, so this group is required.
                if (s.elementIndex >= 1 && localName.elementKind != 2027)
                {
                    s.elementIndex = s.saveCount2;
                    s.elementState = 6;
                    continue loop;
                }
                // The element ended before the required child: a warning is logged, the scrub
                // context is flagged, and state 0 then returns 0.
                if (localName == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (state.hasLogger())
                    {
                        state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                    }
                    if (state.hasScrubContext())
                    {
                        state.getScrubContext().hasInvalidXML = true;
                    }
                    s.elementState = 0;
                    continue loop;
                }
                else if (localName.elementKind != 2027)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                else if (!localName.qualified)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                // Sets state 4 before setupElement, so the next call first counts this child.
                // Trace: a first call from state 1 goes 1→2→5, a qualified kind 2027 is accepted,
                // and the next call goes 4→5 with a count of 1.
                s.elementState = 4;
                result=state.setupElement(2027,transform.ctName);
                continue loop;


            // Same layout as states 2–5 for kind 2028: at least one is required, and repeats are
            // accepted.
            case 6:
                s.saveCount2 = s.elementIndex;
                s.elementIndex = 0;
                s.elementState = 8;
                continue loop;

            case 7:
                s.elementIndex++;

            case 8:
                if (s.elementIndex >= 1 && localName.elementKind != 2028)
                {
                    s.elementIndex = s.saveCount2;
                    s.elementState = 9;
                    continue loop;
                }
                if (localName == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (state.hasLogger())
                    {
                        state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                    }
                    if (state.hasScrubContext())
                    {
                        state.getScrubContext().hasInvalidXML = true;
                    }
                    s.elementState = 0;
                    continue loop;
                }
                else if (localName.elementKind != 2028)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                else if (!localName.qualified)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                s.elementState = 7;
                result=state.setupElement(2028,transform.ctDescription);
                continue loop;

            // Optional single child of kind 2029: any other kind moves straight to state 10
            // without consuming the child.
            case 9:
                if (localName.elementKind != 2029)
                {
                    s.elementIndex = s.saveCount2;
                    s.elementState = 10;
                    continue loop;
                }
                else if (localName == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (state.hasLogger())
                    {
                        state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                    }
                    if (state.hasScrubContext())
                    {
                        state.getScrubContext().hasInvalidXML = true;
                    }
                    s.elementState = 0;
                    continue loop;
                }
                else if (localName.elementKind != 2029)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                else if (!localName.qualified)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                s.elementState = 10;
                result=state.setupElement(2029,transform.ctCategories);
                continue loop;

            // Optional single child of kind 2025; any other child moves to state 0, where it is
            // treated as invalid unless the element has ended.
            case 10:
                if (localName.elementKind != 2025)
                {
                    s.elementIndex = s.saveCount2;
                    s.elementState = 0;
                    continue loop;
                }
                else if (localName == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (state.hasLogger())
                    {
                        state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                    }
                    if (state.hasScrubContext())
                    {
                        state.getScrubContext().hasInvalidXML = true;
                    }
                    s.elementState = 0;
                    continue loop;
                }
                else if (localName.elementKind != 2025)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                else if (!localName.qualified)
                {
                    localName = state.invalidElement(localName,
                                                     12389,
                                                     12390,
                                                     12391);

                    continue loop;
                }
                s.elementState = 0;
                // The foreign extension-list type is looked up once and cached on the shared
                // transform, so later handlers with the same transform reuse it.
                if (transform.officeArtExtensionListType == null)
                {
                    transform.officeArtExtensionListType = state.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                }

                result=state.setupElement(2025,transform.officeArtExtensionListType);
                continue loop;

            // An unknown state is reset to 0, so the loop then either ends the element or rejects
            // the child.
            default:
                state.levels[state.elementLevel].elementState = 0;
                continue loop;

        }
        return result;
    }
}
