/*
 * Keeps the two attributes of a diagram element that has no children, a type string and a numeric
 * priority, and turns them into attribute records or parse events. sendEvent binds the cursor and
 * reports the start, and moveNextChild skips straight to the end tag. sendEndEvent reports the
 * end. write lays out the name and prefix and then calls writeAttributes, which unbind also calls
 * when the handler is dirty.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

public final class TypePriorityHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Shared transform; no method in this class reads it.
     */
    final DrawingDiagramTransform transform;
    public boolean dirty;
    public boolean modified;
    private boolean active = false;

    // element attributes
    public String typeValue;
    /**
     * Always written as the "pri" attribute in decimal, so 0 also produces the text "0".
     */
    public long priority;
    /**
     * Bound by sendEvent and needed by unbind and resolveRef; cleared on clone.
     */
    public net.solbero.core.xml.XmlCursor state;

    public TypePriorityHandler(DrawingDiagramTransform transform)
    {

        this.transform = transform;
    }

    public TypePriorityHandler()
    {
        this.transform=null;
    }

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
     * Rewrites both attributes into the element at the cursor's current level, only when dirty,
     * and it needs a cursor bound by an earlier sendEvent.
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
        state.protectBuffer(argInfo.buf);

        writeAttributes(state,info,argInfo);
    }


    /**
     * The name is placed at offset 0; a prefix is appended after it only when the namespace is
     * not, by identity, the element's default namespace.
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
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
        {
            elementInfo.prefixLength = 0;
        }
        else
        {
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
     * Always produces exactly two attributes, "type" then "pri". Each one appends its value and
     * then its name to the shared buffer, and slots already in the array are reused rather than
     * reallocated.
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

        if (elementInfo.attributes[elementInfo.attributeCount]==null)
            elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
        attrInfo = elementInfo.attributes[elementInfo.attributeCount];

        elementInfo.attributeCount++;

        attrInfo.kind = 0;
        buf=elementInfo.buf;
        attrInfo.valueOffset = buf.length();
        // A null typeValue still yields a "type" attribute, with valueLength 0.
        if (typeValue!=null) buf.append(typeValue);

        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        attrInfo.nameOffset = buf.length();
        buf.append("type");

        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        if (elementInfo.attributes[elementInfo.attributeCount]==null)
            elementInfo.attributes[elementInfo.attributeCount]=elementInfo.newAttribute();
        attrInfo = elementInfo.attributes[elementInfo.attributeCount];


        elementInfo.attributeCount++;

        attrInfo.kind = 0;
        buf=elementInfo.buf;
        attrInfo.valueOffset = buf.length();
        // StringBuffer.append(long) writes decimal text; for priority 12 and the buffer at length
        // 20, the value spans 20–21 and the name "pri" starts at 22.
        buf.append(priority);

        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        attrInfo.nameOffset = buf.length();
        buf.append("pri");

        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

    }

    /**
     * The copy keeps the same attribute values but no cursor, so it needs its own sendEvent before
     * unbind or resolveRef.
     */
    @Override
    public final Object clone()
    {
        try
        {
            TypePriorityHandler cloned = (TypePriorityHandler) super.clone();
            cloned.state = null;
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {

    }

    /**
     * Stores the cursor, then reports the start either to the diagram-namespace listener, which
     * also receives this handler, or to the generic handler.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {


        this.state=state;
        net.solbero.core.xml.ParseState s = state.levels[state.elementLevel];

        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.diagram.DiagramElementHandler2) handler).handle(s.elementId, s.element,this);
            s.namespaceHandler = handler;
        }
        else {
            state.eventHandler.startElement(s.element);
        }
    }

    /**
     * Uses the same listener lookup as sendEvent to choose where the end event goes.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState s = state.levels[state.elementLevel];

        net.solbero.core.xml.ElementEventListener handler = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
        if (handler != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.diagram.DiagramElementHandler2) handler).visitTypePriorityHandler(s.elementId, s.element);
        }
        else {
            state.eventHandler.endElement(s.element);
        }

    }

    // re-activates the cursor bound in sendEvent; the given cursor is not used
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor state, int elementIdx, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {

        net.solbero.core.xml.XmlCursor saveState=this.state;
        boolean result=false;
        this.state=saveState;
        this.state.makeActive();
        return result;
    }


    // this element has no children: skip to its end tag
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor state) throws java.io.IOException
    {
        // Returns at once when the ElementInfo one level below the current one is flagged empty,
        // since there is no end tag to read.
        if (state.levels[state.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // At level 2 or below nothing is read, and 0 is returned either way.
        if (state.elementLevel > 2)
        {

            state.readElementEnd(false);

        }
        return 0;
    }

}
