/*
 * Validates and forwards an element that has no attributes and a fixed sequence of three child
 * elements. sendEvent saves the cursor and passes the element to the presentation listener.
 * moveNextChild then runs a state machine in parseState.elementState that accepts the drawing
 * properties, the picture properties and the application properties, in that order. Each accepted
 * child is set up with its type from the transform, and wrong or unqualified items go through the
 * cursor's invalidElement. unbind and write rebuild the element with an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

public final class NonVisualPropsHandler2
        implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Supplies the child element types; moveNextChild fills two of them in lazily.
     */
    final MsooxPresentationTransform transform;

    /**
     * unbind rewrites the element only while this is true, then clears it; readData also clears
     * it.
     */
    public boolean pending;
    public boolean modified;

    public NonVisualPropsHandler2(MsooxPresentationTransform id) {
        transform = id;
    }

    public NonVisualPropsHandler2() {
        transform = null;
    }

    private boolean initialized = false;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
        // Reads no content, and children are handled by moveNextChild.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    // unbind nonVisualProps
    @Override
    public final void unbind() throws IOException {
        if (pending)
            pending = false;
        else
            return;
        

        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo retVar = context.levels[context.elementLevel].element;
        // Both names refer to the current element, whose attributes are reset.
        net.solbero.core.xml.ElementInfo parent = context.levels[context.elementLevel].element;
        context.protectBuffer(retVar.buf);
        {
            resetAttributes(context, parent, retVar);

        }
    }

    // write NonVisualProps
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.XmlNamespace namespace, String name,
            net.solbero.core.xml.ElementInfo element) throws IOException {

        element.reset();

        element.elementOffset = 0;

        StringBuffer buf = element.buf;
        buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                    resolver);
            element.prefixOffset = element.buf.length();
            buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // After the name and prefix, the attribute list is emptied, so the element is written with
        // no attributes.
        resetAttributes(transform, resolver, element);
    }

    final public void resetAttributes(net.solbero.core.xml.TransformLookup transform,
            net.solbero.core.xml.NamespaceResolver resolver,
            net.solbero.core.xml.ElementInfo element) throws IOException {
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attrib = null;
        int j = 0;

        // Sets the count to 0 and leaves existing AttributeInfo slots for reuse.
        element.attributeCount = j;
    }

    @Override
    public final Object clone() {
        try {
            NonVisualPropsHandler2 cs = (NonVisualPropsHandler2) super.clone();
            // Shallow copy with no cursor; the copy needs its own sendEvent before unbind or
            // resolveRef.
            cs.context = null;
            return cs;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor stream)
            throws IOException {
    }

    public net.solbero.core.xml.XmlCursor context;

    // send event
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        // Saved for unbind and resolveRef.
        context = stream;
        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener leh = stream
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.handlePictureNonVisualHandler(parseState.elementId,
                    parseState.element, this);
            // The listener is recorded on the parse state for this element.
            parseState.namespaceHandler = leh;
        } else {
            stream.eventHandler.startElement(parseState.element);
        }

    }

    // send end event
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        net.solbero.core.xml.ElementEventListener leh = stream
                .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (leh != null) {
            PresentationHandler banderlet = (PresentationHandler) leh;
            banderlet.endPictureNonVisualHandler(parseState.elementId,
                    parseState.element);
        } else {
            stream.eventHandler.endElement(parseState.element);
        }
    }


    // midstream resolve reference for _nonVisualProps
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int requested, net.solbero.core.xml.StreamState state) throws IOException {
        // Reactivates the cursor saved by sendEvent and reports false.
        context.makeActive();
        return false;

    }

    // get next child 
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor stream)
            throws IOException {

        int retVar = -1;
        net.solbero.core.xml.ParseState parseState = stream.levels[stream.elementLevel];
        // An empty enclosing element has no children to read.
        if (stream.levels[stream.elementLevel - 1].element.elementEmpty) return 0;
        // The three codes are passed unchanged to readElementWithMC and to every invalidElement
        // call; a null item ends with 0.
        net.solbero.core.xml.ElementInfo item = stream.readElementWithMC(
                transform, false, 16619, 16620, 16621);
        if (item == null) return 0;
        parseState.inPreorder = false;
        // Repeats until a state sets retVar to 0 or to a setupElement result that is not negative.
        // A rejected item is replaced by invalidElement's result and checked again in the same
        // state.
        while (retVar < 0) {
            switch (parseState.elementState) {

            // After the last child, only NOELEMENT is accepted, and it yields 0. Any other item is
            // handed to invalidElement.
            case 0: // no more children expected
                if (item != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    item = stream.invalidElement(item, 16619, 16620, 16621);
                    continue;
                }
                retVar = 0;
                continue;

            // On the first call, recovery state 2 and index 0 are recorded, then control falls out
            // of the switch to the first-child check.
            case 1: // first child
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                break;

            // States 2 and 3 also leave the switch and expect the first child.
            case 2:
            case 3:
                break;

            // State 4 expects kind 2493. It moves to state 5 and looks up the picture-properties
            // type only once per transform.
            case 4: // second child, non-visual picture properties
                if (item == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger()
                                .logWarning(
                                        "The element '" + stream.getFullPath()
                                                + "' ended invalidly");
                    }
                    // A premature end is logged, marked as invalid XML when a scrub context
                    // exists, and then finished through state 0, which returns 0.
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    continue;
                }
                if (item.elementKind != 2493) {
                    item = stream.invalidElement(item, 16619, 16620, 16621);
                    continue;
                }
                if (!item.qualified) {
                    item = stream.invalidElement(item, 16619, 16620, 16621);
                    continue;
                }
                parseState.elementState = 5;
                if (transform.nonVisualPicturePropertiesType == null)
                    transform.nonVisualPicturePropertiesType = stream.getForeignType(
                            "http://schemas.openxmlformats.org/drawingml/2006/main",
                            "CT_NonVisualPictureProperties");
                retVar = stream.setupElement(2493, transform.nonVisualPicturePropertiesType);
                continue;

            // State 5 expects kind 2485, moves to state 0, and uses the transform's field without
            // a lookup.
            case 5: // last child
                if (item == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger()
                                .logWarning(
                                        "The element '" + stream.getFullPath()
                                                + "' ended invalidly");
                    }
                    if (stream.hasScrubContext())
                        stream.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    continue;
                }
                if (item.elementKind != 2485) {
                    item = stream.invalidElement(item, 16619, 16620, 16621);
                    continue;
                }
                if (!item.qualified) {
                    item = stream.invalidElement(item, 16619, 16620, 16621);
                    continue;
                }
                parseState.elementState = 0;
                retVar = stream.setupElement(2485, transform.applicationNonVisualDrawingProps);
                continue;

            // Any unexpected state is reset to 0, which then ends on NOELEMENT or rejects the
            // item.
            default:
                stream.levels[stream.elementLevel].elementState = 0;
                continue;
            }
            // first child, non-visual drawing properties
            if (item == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (stream.hasLogger()) {
                    stream.getLogger()
                            .logWarning(
                                    "The element '" + stream.getFullPath()
                                            + "' ended invalidly");
                }
                if (stream.hasScrubContext())
                    stream.getScrubContext().hasInvalidXML = true;
                parseState.elementState = 0;
                continue;
            }
            if (item.elementKind != 2483) {
                item = stream.invalidElement(item, 16619, 16620, 16621);
                continue;
            }
            if (!item.qualified) {
                item = stream.invalidElement(item, 16619, 16620, 16621);
                continue;
            }
            // State 4 next expects the picture properties, and the drawing-properties type is
            // fetched only on first use.
            parseState.elementState = 4;
            if (transform.nonVisualDrawingPropsType == null)
                transform.nonVisualDrawingPropsType = stream.getForeignType(
                        "http://schemas.openxmlformats.org/drawingml/2006/main",
                        "CT_NonVisualDrawingProps");
            retVar = stream.setupElement(2483, transform.nonVisualDrawingPropsType);
        }
        return retVar;
    }

}
