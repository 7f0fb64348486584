/*
 * Binds an element that is read as a sequence of child elements to an XmlCursor and forwards its
 * start and end events. sendEvent stores the cursor in xmlReader and passes the start either to a
 * DiagramElementHandler2 registered for the diagram namespace or to the cursor's generic
 * eventHandler; sendEndEvent does the same for the end. moveNextChild runs a state machine kept in
 * the current ParseState that accepts children of kind 2005 and sets each one up with
 * transform.ctSdCategory. On output, write lays out the name and prefix in the element buffer and
 * then calls writeAttributes, which unbind also reaches when pendingUnbind is set. unbind and
 * resolveRef use the cursor stored by sendEvent, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ContainerElementBinding implements Cloneable, CursorState
{

    /**
     * Null when the no-argument constructor is used; moveNextChild passes it to readElementWithMC
     * and reads transform.ctSdCategory from it, so walking children needs a binding built with a
     * transform.
     */
    final DrawingDiagramTransform transform;

    /**
     * There is a new value from the source code and unbind needs to be
     * called before interacting with the xml.
     */
    public boolean pendingUnbind;

    /**
     * This value has been modified by the application.
     */
    public boolean modified;

    private boolean active = false;

    /**
     * The xmlReader of the xmlStream this is bound to.
     */
    public XmlCursor xmlReader;

    public ContainerElementBinding(DrawingDiagramTransform transform)
    {
        this.transform = transform;
    }

    public ContainerElementBinding()
    {
        this.transform = null;
    }

    /**
     * Reads nothing from the cursor; clearing the flag means a value still waiting is dropped,
     * since unbind returns early once pendingUnbind is false.
     */
    @Override
    public final void readData(XmlCursor xmlReader) throws IOException
    {

        // clear the dirty bit.
        pendingUnbind = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes out the dirty data to the xml stream and cleans the dirty bit.
     */
    @Override
    public final void unbind() throws IOException
    {

        // nothing pending to write back
        if (!pendingUnbind)
            return;

        // clear the dirty bit.
        pendingUnbind = false;

        // The cursor is the one stored by sendEvent, and the element comes from
        // levels[elementLevel], so sendEvent must have run and the cursor must still be at this
        // element's level.
        XmlCursor xmlStream = xmlReader;
        ElementInfo element = xmlStream.levels[xmlStream.elementLevel].element;
        ElementInfo complexTypeParent = xmlStream.levels[xmlStream.elementLevel].element;

        xmlStream.protectBuffer(element.buf);
        this.writeAttributes(xmlStream, complexTypeParent, element);
    }

    @Override
    public final void write(TransformLookup transformLookup,
            NamespaceResolver bindingContext, XmlNamespace namespace,
            String elementName, ElementInfo element) throws IOException
    {
        // The name goes at offset 0 and elementLength is taken from buf.length(), so it equals the
        // name length only if reset left buf empty; for a 3-character name, elementOffset is 0 and
        // elementLength 3.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();

        element.elementNamespace = namespace;

        // Namespaces are compared by identity; when they differ, the prefix follows the name, so a
        // 3-character name and a 3-character prefix give prefixOffset 3 and prefixLength 3.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,
                    bindingContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(transformLookup, bindingContext, element);
    }

    /**
     * Marks the element as modified and clears its attributes.
     */
    public final void writeAttributes(TransformLookup transformLookup,
            NamespaceResolver bindingContext, ElementInfo element) throws IOException
    {

        // Nothing is appended to buf, and transformLookup and bindingContext are not read; the
        // element is only flagged and left with an attribute count of 0.
        element.modified = true;

        Object buf = null;

        element.attributeCount = 0;
    }

    /**
     * Object.clone copies every field, so the copy shares transform and keeps both flags, but
     * xmlReader is cleared: the copy needs its own sendEvent before unbind or resolveRef.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ContainerElementBinding result = (ContainerElementBinding) super.clone();
            result.xmlReader = null;
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlReader) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor xmlReader) throws IOException
    {
        // we have what we need to send a start event
        this.xmlReader = xmlReader;
        ParseState level = xmlReader.levels[xmlReader.elementLevel];

        ElementEventListener eventHandler = xmlReader
                .getEventHandler(XmlNamespace.openxml_drawing_diagram);

        // A registered handler receives the element together with this binding and is also kept in
        // level.namespaceHandler; without one, the cursor's eventHandler gets a plain
        // startElement.
        if (eventHandler != null)
        {
            ((DiagramElementHandler2) eventHandler)
                    .handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
            xmlReader.eventHandler.startElement(level.element);
    }

    /**
     * Uses the cursor argument and leaves xmlReader unchanged; a registered handler gets
     * visitContainerElementBinding instead of endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor xmlReader) throws IOException
    {

        ParseState level = xmlReader.levels[xmlReader.elementLevel];
        ElementEventListener eventHandler = xmlReader
                .getEventHandler(XmlNamespace.openxml_drawing_diagram);

        if (eventHandler != null)
        {
            ((DiagramElementHandler2) eventHandler)
                    .visitContainerElementBinding(level.elementId, level.element);
        }
        else
        {
            xmlReader.eventHandler.endElement(level.element);
        }

    }

    /**
     * None of the three arguments is read: the method calls makeActive on the cursor stored by
     * sendEvent and always returns false.
     */
    @Override
    public boolean resolveRef(XmlCursor xmlStream, int attrIndex,
            StreamState streamState) throws IOException
    {

        XmlCursor xmlReader = this.xmlReader;
        boolean isMixed = false;

        this.xmlReader = xmlReader;
        this.xmlReader.makeActive();

        return isMixed;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlStream) throws IOException
    {
        int result = -1;

        ParseState level = xmlStream.levels[xmlStream.elementLevel];

        // No child is read when the element at elementLevel - 1 is empty, which also needs
        // elementLevel to be at least 1; a null from readElementWithMC likewise returns 0 before
        // any state changes.
        if (xmlStream.levels[xmlStream.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo element = xmlStream.readElementWithMC(transform, false,
                12389, 12390, 12391);

        if (element == null)
            return 0;

        level.inPreorder = false;

        // state machine over level.elementState; runs until a result is set
        while (result < 0)
        {
            switch (level.elementState)
            {

            // Final state: NOELEMENT ends the walk with 0, while any other element goes to
            // invalidElement and the element it returns is tested again here.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                {
                    element = xmlStream.invalidElement(element, 12389, 12390,
                            12391);
                    continue;
                }

                result = 0;
                continue;

            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

            case 2:
                break;

            // Cases 3 and 6 advance elementIndex and fall through into 4 and 7.
            case 3:
                level.elementIndex++;

            case 4:
                if (!matchesElement(xmlStream, element))
                {
                    level.elementIndex = level.saveCount1;
                    level.elementState = 0;
                    continue;
                }

            case 5:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 7;
                continue;

            case 6:
                level.elementIndex++;

            case 7:
                if (element.elementKind != 2005)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                }

                if (element == ElementInfo.NOELEMENT)
                {
                    // Logger and scrub context are used only when the cursor has them; state 0
                    // then ends the walk.
                    if (xmlStream.hasLogger())
                        xmlStream.getLogger().logWarning(
                                "The element '" + xmlStream.getFullPath()
                                        + "' ended invalidly");
                    if (xmlStream.hasScrubContext())
                        xmlStream.getScrubContext().hasInvalidXML = true;

                    level.elementState = 0;
                    continue;
                }

                if (element.elementKind != 2005)
                {
                    element = xmlStream.invalidElement(element, 12389, 12390,
                            12391);
                    continue;
                }

                if (!element.qualified)
                {
                    element = xmlStream.invalidElement(element, 12389, 12390,
                            12391);
                    continue;
                }

                // State 6 is set before setupElement, so the next call first advances
                // elementIndex.
                level.elementState = 6;
                result = xmlStream.setupElement(2005, transform.ctSdCategory);
                continue;

            default:
                xmlStream.levels[xmlStream.elementLevel].elementState = 0;
                continue;
            }

            // Reached only by the break in cases 1 and 2: it saves elementIndex into saveCount1,
            // clears it and continues at state 4.
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
        }

        return result;
    }

    /**
     * True only for elementKind 2005; every other kind is a mismatch.
     */
    private boolean matchesElement(XmlCursor xmlStream, ElementInfo element)
            throws IOException
    {
        boolean match = false;

        switch (element.elementKind)
        {

        case 2005:
            match = true;
            break;

        default:
            match = false;
        }

        return match;
    }

}
