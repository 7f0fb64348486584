/*
 * Drives one chartdr drawing element through an XmlCursor. sendEvent and sendEndEvent report the
 * element's start and end either to a DrawingEventAdapter registered for the chartdr namespace or
 * to the cursor's generic event handler. moveNextChild checks the children with a state machine
 * kept in the current level's ParseState: one child of kind 2021, then one of kind 2022, then any
 * number from kinds 2023 to 2027, then the end. Unexpected children go to the cursor's
 * invalidElement, and early ends are logged and flagged on the scrub context. write and unbind
 * rebuild an ElementInfo with no attributes instead of reading one.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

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

public final class GroupShapePropsHandler implements Cloneable, CursorState {
    /**
     * Every clone shares this reference. It supplies the element types passed to setupElement and
     * caches the foreign group-shape-properties type. moveNextChild reads it, so a handler that
     * will parse children needs the one-argument constructor.
     */
    final DrawingChartDrTransform transform;
    
    public GroupShapePropsHandler(DrawingChartDrTransform transform) { this.transform = transform; }

    public GroupShapePropsHandler() { this.transform = null; }

    /**
     * Nothing here sets it true. unbind acts only while it is true, and readData and unbind both
     * clear it.
     */
    public boolean unbindPending;
    public boolean modified;
    @Override
    public boolean isModified() { return modified; }
    /**
     * Captured by sendEvent. unbind and resolveRef read this field rather than a parameter, so
     * sendEvent must have run on this instance first; a clone starts with it null.
     */
    public XmlCursor reader;
    
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        unbindPending = false;
    }

    @Override
    public final void unbind() throws IOException {
        if (!unbindPending) return;
        // Cleared before any work, so each pending request is handled at most once, even if the
        // later calls throw.
        unbindPending = false;

        XmlCursor reader = this.reader;
        // here and end are the same element at the cursor's current level. Its buffer is protected
        // on the cursor before finishElement marks it modified and clears its attributes.
        ElementInfo here = reader.levels[reader.elementLevel].element;
        ElementInfo end = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(here.buf);
        finishElement(reader, end, here);
    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
        info.reset();
        // The name is written at offset 0 and its length is read back from the buffer. A
        // 7-character name, for example, gives elementLength 7.
        info.elementOffset = 0;
        info.buf.append(name);

        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // This is an identity comparison, so only the exact default namespace object drops the
        // prefix. Otherwise the resolver's prefix is appended after the name: a 3-character prefix
        // after a 7-character name gets prefixOffset 7 and prefixLength 3.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
            
        finishElement(lookup, resolver, info);
    }
    
    public final void finishElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) 
        throws IOException {

        // Marks the element as changed and sets its attribute count to zero; lookup and resolver
        // are not used.
        info.modified = true;
        info.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        GroupShapePropsHandler clone = null;
        try {
            // Object.clone makes a shallow copy, so the clone keeps the same transform and flag
            // values. The catch cannot trigger because the class implements Cloneable.
            clone = (GroupShapePropsHandler) super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
        // Only the cursor is cleared, so the copy never acts on the original's cursor until its
        // own sendEvent runs.
        clone.reader = null;
        
        return (Object) clone;
    }
    
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }
    
    private boolean ready = false;

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;

        ParseState parsingStruct = reader.levels[reader.elementLevel];
        ElementInfo info = parsingStruct.element;

        // When a listener is registered for the namespace, it gets the typed startGroupShapeProps
        // call with this handler and is stored as the level's namespaceHandler. With none
        // registered, the generic startElement is used.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (handler != null) {
            ((DrawingEventAdapter) handler).startGroupShapeProps(parsingStruct.elementId, info, this);
            parsingStruct.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(info);
        }
        
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState parsingStruct = reader.levels[reader.elementLevel];
        ElementInfo info = parsingStruct.element;

        // The listener is looked up again rather than taken from the namespaceHandler that
        // sendEvent stored.
        ElementEventListener handler =  reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (handler != null) {
            ((DrawingEventAdapter) handler).endGroupShapeProps(parsingStruct.elementId, info);
        } else {
            reader.eventHandler.endElement(info);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState context) throws IOException {
        // Activates the cursor saved by sendEvent, ignores the reader, index and context passed
        // in, and always reports false.
        this.reader.makeActive();
        
        return false;
    }

    // Maps a child element kind to the state that expects it; 0 when it is not allowed.
    private int stateForElement(XmlCursor reader, ElementInfo info) throws IOException {
        // Kinds 2023 to 2027 map in order to states 8 to 12; for example, kind 2025 gives state
        // 10. Any other kind gives 0, and state 0 sends a real element to invalidElement.
        switch (info.elementKind) {
        case 2023:
            return 8;
        case 2024:
            return 9;
        case 2025:
            return 10;
        case 2026:
            return 11;
        case 2027:
            return 12;
        default:
            return 0;
        }
    }

    // Reads the next child and advances the content-model state; returns 0 once the element has ended.
    @Override
    public final int moveNextChild(XmlCursor parser) throws IOException {
        // Stays negative until a state accepts a child through setupElement or state 0 sees the
        // end. Each continue re-runs the switch with the state and info as updated.
        int retVal = -1;

        ParseState parsingStruct = parser.levels[parser.elementLevel];
        
        // If the element one level up the cursor's stack is marked empty, there is nothing to
        // read, so 0 is returned before the stream is touched.
        if (parser.levels[parser.elementLevel - 1].element.elementEmpty)
            return 0;
        
        // Reads the next child with markup-compatibility handling. A null result also returns 0
        // and leaves the state unchanged.
        ElementInfo info = parser.readElementWithMC(transform, false, 8035, 8036, 8037);
        if (info == null)
            return 0;

        parsingStruct.inPreorder = false;

        while (retVal < 0) {
            switch (parsingStruct.elementState) {
            case 0:
                // Content after the model is complete goes to invalidElement. Whatever that
                // returns is checked here again until the end arrives.
                if (info != ElementInfo.NOELEMENT) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                retVal = 0;
                continue;
            case 1:
                // On the first call, recovery is set to state 2 at index 0; the first-child check
                // after the switch then runs.
                parsingStruct.recoveryState = 2;
                parsingStruct.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // An end here means the required kind 2022 child is missing. The warning and the
                // invalid-XML flag are recorded, and state 0 then returns 0 for the same end.
                if (info == ElementInfo.NOELEMENT) {
                    if (parser.hasLogger()) {
                        parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                    }
                    if (parser.hasScrubContext()) {
                        parser.getScrubContext().hasInvalidXML = true;
                    }
                    parsingStruct.elementState = 0;
                    continue;
                }
                if (info.elementKind != 2022) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 5;
                // The foreign CT_GroupShapeProperties type is resolved on first use and cached on
                // the shared transform, so later elements and clones reuse it.
                if (transform.groupShapePropertiesType == null) {
                    transform.groupShapePropertiesType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                            "CT_GroupShapeProperties");
                }
                retVal = parser.setupElement(2022, transform.groupShapePropertiesType);
                continue;
            case 5:
                // On entering the repeating part, the previous elementIndex is kept in saveCount2
                // and the index restarts at 0 to count the choice children.
                parsingStruct.saveCount2 = parsingStruct.elementIndex;
                parsingStruct.elementIndex = 0;
                parsingStruct.elementState = 7;
                continue;
            case 6:
                // Falls through into case 7 after counting. After the first choice child, state 6
                // raises elementIndex from 0 to 1 and then classifies the next child.
                parsingStruct.elementIndex++;
            case 7:
                parsingStruct.elementState = stateForElement(parser, info);
                continue;
            case 8:
                if (info == ElementInfo.NOELEMENT) {
                    if (parser.hasLogger()) {
                        parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                    }
                    if (parser.hasScrubContext()) {
                        parser.getScrubContext().hasInvalidXML = true;
                    }
                    parsingStruct.elementState = 0;
                    continue;
                }
                // After invalidElement replaces info, the state stays at 8, so the replacement's
                // kind and qualification are checked again here.
                if (info.elementKind != 2023) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                // Returning to state 6 lets the next call count this child and classify the
                // following one. Cases 9 to 12 repeat this pattern for kinds 2024 to 2027, each
                // with its own transform type.
                parsingStruct.elementState = 6;
                retVal = parser.setupElement(2023, transform.shapeType);
                continue;
            case 9:
                if (info == ElementInfo.NOELEMENT) {
                    if (parser.hasLogger()) {
                        parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                    }
                    if (parser.hasScrubContext()) {
                        parser.getScrubContext().hasInvalidXML = true;
                    }
                    parsingStruct.elementState = 0;
                    continue;
                }
                if (info.elementKind != 2024) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 6;
                retVal = parser.setupElement(2024, transform.groupShapeType);
                continue;
            case 10:
                if (info == ElementInfo.NOELEMENT) {
                    if (parser.hasLogger()) {
                        parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                    }
                    if (parser.hasScrubContext()) {
                        parser.getScrubContext().hasInvalidXML = true;
                    }
                    parsingStruct.elementState = 0;
                    continue;
                }
                if (info.elementKind != 2025) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 6;
                retVal = parser.setupElement(2025, transform.graphicFrameType);
                continue;
            case 11:
                if (info == ElementInfo.NOELEMENT) {
                    if (parser.hasLogger()) {
                        parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                    }
                    if (parser.hasScrubContext()) {
                        parser.getScrubContext().hasInvalidXML = true;
                    }
                    parsingStruct.elementState = 0;
                    continue;
                }
                if (info.elementKind != 2026) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 6;
                retVal = parser.setupElement(2026, transform.connectorType);
                continue;
            case 12:
                if (info == ElementInfo.NOELEMENT) {
                    if (parser.hasLogger()) {
                        parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                    }
                    if (parser.hasScrubContext()) {
                        parser.getScrubContext().hasInvalidXML = true;
                    }
                    parsingStruct.elementState = 0;
                    continue;
                }
                if (info.elementKind != 2027) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 6;
                retVal = parser.setupElement(2027, transform.pictureType);
                continue;
            default:
                // Any state outside 0 to 12 is forced to 0, so the next pass accepts only the
                // element's end.
                parser.levels[parser.elementLevel].elementState = 0;
                continue;
            }

            // States 1 to 3 expect the first child element
            if (info == ElementInfo.NOELEMENT) {
                if (parser.hasLogger()) {
                    parser.getLogger().logWarning("The element '" + parser.getFullPath() + "' ended invalidly");
                }
                if (parser.hasScrubContext()) {
                    parser.getScrubContext().hasInvalidXML = true;
                }
                parsingStruct.elementState = 0;
                continue;
            }
            // Only a qualified child of kind 2021 can open the content. It moves the state to 4
            // and is set up with groupShapeNonVisualType.
            if (info.elementKind != 2021) {
                info = parser.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            if (!info.qualified) {
                info = parser.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            parsingStruct.elementState = 4;
            retVal = parser.setupElement(2021, transform.groupShapeNonVisualType);
        }
        
        return retVal;
    }
                
}
