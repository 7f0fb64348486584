/*
 * Handles a shape element that carries optional "macro" and "fPublished" attributes and four
 * ordered children. The children are kind 2014, kind 2015, kind 2004, then an optional kind 2005.
 * moveNextChild steps through elementState 1–3, 4, 5, 6 and then 0, one child per call. Each child
 * is set up with a DrawingML type, most of them looked up once and cached on the shared transform.
 * sendEvent records the cursor in context for later use by unbind and resolveRef. write and unbind
 * rebuild the attributes from the macro and published fields through writeAttributes.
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

public final class ShapeElementHandler implements Cloneable, CursorState {

    final DrawingChartDrTransform transform;

    public ShapeElementHandler(DrawingChartDrTransform transform) {
        this.transform = transform;
    }

    public ShapeElementHandler() {
        this.transform = null;
    }

    public boolean unbindPending;
    public boolean modified;
    private boolean initialized=false;
    /**
     * This is written as the macro value only when macro is true; if it is null, the attribute is
     * written with an empty value.
     */
    public String macroName;
    /**
     * This controls whether a "macro" attribute is written at all, independent of whether
     * macroName is set.
     */
    public boolean macro;
    /**
     * This is written as the fPublished value with StringBuffer.append(boolean), giving "true" or
     * "false", only when published is true.
     */
    public boolean publishedValue;
    public boolean published;
    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef depend on it.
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
     * This rebuilds the attribute list from attributeCount 0, appending each value to buf and then
     * its name. Example: buf "sp" with macroName "Run" and publishedValue true gives value at 2
     * (length 3), name "macro" at 5 (length 5), value "true" at 10 (length 4), and "fPublished" at
     * 14 (length 10).
     */
    public void writeAttributes(TransformLookup stream,
                                NamespaceResolver mapper,
                                ElementInfo element)
        throws IOException
    {
        ElementInfo.AttributeInfo attribute = null;
        element.modified=true;

        // Write macro
        element.attributeCount = 0;
        if (macro) {
            // An existing attribute slot is reused, and a new one is created only when the slot is
            // still null.
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // With a null macroName, nothing is appended, so valueLength is 0.
            if (null!=this.macroName) buf.append(this.macroName);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("macro");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            // Both attributes are unprefixed and carry unknownNamespace.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // Write published
        if (published) {
            if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind=0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(publishedValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("fPublished");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * This is a shallow copy with context cleared; the clone needs its own sendEvent before unbind
     * or resolveRef.
     */
    public Object clone() {
        try {
            ShapeElementHandler instance = (ShapeElementHandler)super.clone();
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
            ((DrawingEventAdapter) l).startShapeElement(activeState.elementId, element, this);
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
            ((DrawingEventAdapter) l).endShapeElement(activeState.elementId, element);
        } else {
            stream.eventHandler.endElement(activeState.element);
        }
    }

    public boolean resolveRef(XmlCursor stream,
                              int elementKind,
                              StreamState state)
        throws IOException
    {
        // This uses the stored context rather than the stream argument, and always returns false.
        context.makeActive();
        return false;
    }

    /**
     * Returns the value of setupElement when a child is accepted, or 0 when the element is empty
     * or finished. Example: with state 1 and a qualified kind 2014 child, the state becomes 4 and
     * setup runs. The next call then expects kind 2015.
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
                    // A required child is missing when the parent has already ended. A warning is
                    // logged, the input is flagged as invalid XML, and the switch to state 0 makes
                    // the next pass return 0.
                    if (ElementInfo.NOELEMENT==element) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML=true;
                        }
                        activeState.elementState = 0;
                    }else if (2014!=element.elementKind) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else if (!element.qualified) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else {
                        activeState.elementState = 4;
                        // The type is taken from the transform as-is; unlike the other children,
                        // no getForeignType lookup happens here.
                        modifiedState = stream.setupElement(2014, transform.pictureNonVisualType);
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
                    }else if (2015!=element.elementKind) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else if (!element.qualified) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else {
                        activeState.elementState = 5;
                        // The type is looked up once and cached on the shared transform for every
                        // later element.
                        if (transform.blipFillPropertiesType==null)
                            transform.blipFillPropertiesType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_BlipFillProperties");
                        modifiedState = stream.setupElement(2015, transform.blipFillPropertiesType);
                        break;
                    }
                    break;
                case 5:
                    if (ElementInfo.NOELEMENT==element) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML=true;
                        }
                        activeState.elementState = 0;
                    }else if (2004!=element.elementKind) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else if (!element.qualified) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else {
                        // State 6 is reached only after kind 2004, which makes the style child the
                        // only optional step.
                        activeState.elementState = 6;
                        if (transform.shapePropertiesType==null)
                            transform.shapePropertiesType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                        modifiedState = stream.setupElement(2004, transform.shapePropertiesType);
                        break;
                    }
                    break;
                case 6:
                    // the style element is optional
                    if (2005!=element.elementKind) {
                        activeState.elementIndex = activeState.saveCount2;
                        activeState.elementState = 0;
                    }else if (ElementInfo.NOELEMENT==element) {
                        if (stream.hasLogger()) {
                            stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
                        }
                        if (stream.hasScrubContext()) {
                            stream.getScrubContext().hasInvalidXML=true;
                        }
                        activeState.elementState = 0;
                    }else if (2005!=element.elementKind) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else if (!element.qualified) {
                        element = stream.invalidElement(element, 8035, 8036, 8037);
                    } else {
                        // The style is the last child, so after it only the end of the element is
                        // accepted.
                        activeState.elementState = 0;
                        if (transform.shapeStyleType==null)
                            transform.shapeStyleType = stream.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
                        modifiedState = stream.setupElement(2005, transform.shapeStyleType);
                        break;
                    }
                    break;
                case 0:
                    // After all children, NOELEMENT returns 0. Any other element goes to
                    // invalidElement and loops back here.
                    if (ElementInfo.NOELEMENT==element) modifiedState = 0;
                    else element=stream.invalidElement(element, 8035, 8036, 8037);
                    break;
                default:
                    // An unknown state is reset to 0 and is then handled as the end state on the
                    // next pass.
                    stream.levels[stream.elementLevel].elementState = 0;
                    break;
            }
        }
        return modifiedState;
    }
}
