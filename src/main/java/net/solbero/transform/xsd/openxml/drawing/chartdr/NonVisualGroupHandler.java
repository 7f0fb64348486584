/*
 * Handles a group's non-visual properties element, which has no attributes and expects exactly two
 * children in order: element kind 2001, then kind 2020. moveNextChild runs a small state machine
 * kept in the cursor's ParseState (elementState 1–3, then 4, then 0). It sets up each child with a
 * DrawingML type, which it looks up once and caches on the shared transform. sendEvent records the
 * cursor in context and forwards the start to the namespace listener or the generic handler.
 * unbind and resolveRef both read that context later. write and unbind both end in
 * writeAttributes, which only resets the attribute list.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public final class NonVisualGroupHandler implements Cloneable, CursorState {

    final DrawingChartDrTransform transform;

    public NonVisualGroupHandler(DrawingChartDrTransform transform) {
        this.transform = transform;
    }

    public NonVisualGroupHandler() {
        this.transform = null;
    }

    public boolean unbindPending;
    public boolean modified;
    private boolean initialized=false;
    /**
     * Set by sendEvent, cleared in clones, and read by unbind and resolveRef, so both need a prior
     * sendEvent on this instance.
     */
    public XmlCursor context;

    public void readData(XmlCursor stream) throws IOException {
        unbindPending=false;
    }

    public void setVariables(XmlCursor stream) throws IOException {

    }

    public boolean isModified() {
        return modified;
    }

    public void unbind() throws IOException {
        // Works only once per pending request; the flag is cleared before the rewrite.
        if (!unbindPending) return;

        unbindPending=false;

        XmlCursor stream = context;

        ElementInfo element = stream.levels[stream.elementLevel].element;
        // This is the same level's element as above, passed where writeAttributes expects the
        // NamespaceResolver.
        ElementInfo edcElement = stream.levels[stream.elementLevel].element;
        stream.protectBuffer(element.buf);

        writeAttributes(stream, edcElement, element);
    }

    public void write(TransformLookup stream,
                      NamespaceResolver mapper,
                      XmlNamespace namespace,
                      String name,
                      ElementInfo element)
        throws IOException
    {
        // write begin tag
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace!=element.defaultNamespace) {
            String prefix = element.mapNamespace(element.elementNamespace, mapper);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        } else {
            element.prefixLength = 0;
        }

        // write attributes
        writeAttributes(stream, mapper, element);
    }

    /**
     * Marks the element modified and sets attributeCount to 0, so any attributes read from input
     * are dropped when the element is written.
     */
    public void writeAttributes(TransformLookup stream,
                                NamespaceResolver mapper,
                                ElementInfo element)
        throws IOException
    {
        ElementInfo.AttributeInfo attribute = null;
        element.modified=true;

        element.attributeCount = 0;
    }

    /**
     * This is a shallow copy with context cleared, so a clone needs its own sendEvent before
     * unbind or resolveRef can use it.
     */
    public Object clone() {
        try {
            NonVisualGroupHandler instance = (NonVisualGroupHandler)super.clone();
            instance.context = null;
            return instance;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void sendEvent(XmlCursor stream) throws IOException {
        context = stream;
        ParseState activeState = stream.levels[stream.elementLevel];
        ElementInfo element = activeState.element;
        ElementEventListener l =
            stream.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (null!=l) {
            ((DrawingEventAdapter) l).startNonVisualGroup(activeState.elementId, element, this);
            // When a namespace listener is present, it is also stored on the level as its
            // namespaceHandler.
            activeState.namespaceHandler = l;
        } else {
            stream.eventHandler.startElement(activeState.element);
        }
    }

    public void sendEndEvent(XmlCursor stream) throws IOException {
        ParseState activeState = stream.levels[stream.elementLevel];
        ElementInfo element = activeState.element;
        ElementEventListener l =
            stream.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (null!=l) {
            ((DrawingEventAdapter) l).endNonVisualGroup(activeState.elementId, element);
        } else {
            stream.eventHandler.endElement(activeState.element);
        }
    }

    public boolean resolveRef(XmlCursor stream,
                              int elementKind,
                              StreamState state)
        throws IOException
    {
        // This uses the stored context, not the stream argument; it makes that cursor active and
        // always returns false.
        context.makeActive();
        return false;
    }

    /**
     * Returns the value of setupElement when a child is accepted, or 0 when the element is
     * finished or empty. Each call handles at most one child and advances elementState so that the
     * next call expects the next child.
     */
    public int moveNextChild(XmlCursor stream) throws IOException {
        // prepare for use
        ParseState activeState = stream.levels[stream.elementLevel];
        int modifiedState;
        ElementInfo element;

        // an empty parent element has no children to read
        element = stream.levels[stream.elementLevel-1].element;
        if (element.elementEmpty) return 0;
        // readElement
        element = stream.readElementWithMC(this.transform, false, 8035, 8036, 8037);
        if (null==element) return 0;

        activeState.inPreorder = false;

        // process element
        for (modifiedState=-1;modifiedState<0;) {
            switch (activeState.elementState) {
                // State 1 sets the recovery state and then falls through into the check for the
                // first child.
                case 1:
                    activeState.recoveryState=2;
                    activeState.recoveryIndex=0;
                case 2:
                case 3:
                    // NOELEMENT here means the parent ended before a required child. A warning is
                    // logged, the input is flagged as invalid XML, and state 0 then ends the loop
                    // with 0 on the next pass.
                    if (ElementInfo.NOELEMENT==element) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML=true;
                        }
                        activeState.elementState = 0;
                    }else if (2001!=element.elementKind) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else if (!element.qualified) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else {
                        // State 4 is set before setup, so the next call expects the kind 2020
                        // child.
                        activeState.elementState = 4;
                        // The foreign type is looked up only while the cached field on the shared
                        // transform is still null, so other handlers on that transform reuse it.
                        if (transform.nonVisualDrawingPropsType==null)
                            transform.nonVisualDrawingPropsType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                        modifiedState = stream.setupElement(2001, transform.nonVisualDrawingPropsType);
                        break;
                    }
                    break;
                case 4:
                    if (ElementInfo.NOELEMENT==element) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML=true;
                        }
                        activeState.elementState = 0;
                    }else if (2020!=element.elementKind) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else if (!element.qualified) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else {
                        // This is the last expected child, so the state goes straight to 0, where
                        // only the end of the element is accepted.
                        activeState.elementState = 0;
                        if (transform.nonVisualGroupDrawingShapePropsType==null)
                            transform.nonVisualGroupDrawingShapePropsType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGroupDrawingShapeProps");
                        modifiedState = stream.setupElement(2020, transform.nonVisualGroupDrawingShapePropsType);
                        break;
                    }
                    break;
                // After all children, NOELEMENT returns 0. Any further element goes to
                // invalidElement and is checked again here.
                case 0:
                    if (ElementInfo.NOELEMENT==element) modifiedState = 0;
                    else element=stream.invalidElement(element, 8035, 8036, 8037);
                    break;
                default:
                    // An unknown state is reset to 0, and the next pass handles it as the end
                    // state.
                    stream.levels[stream.elementLevel].elementState = 0;
                    break;
            }
        }
        return modifiedState;
    }
}
