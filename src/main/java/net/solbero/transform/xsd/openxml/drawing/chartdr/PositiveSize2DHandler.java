/*
 * Validates and reports one chartdr element through an XmlCursor. The content model is one child
 * of kind 2030 set up with markerType, then one of kind 2032 typed by the lazily resolved
 * CT_PositiveSize2D, then at most one child from kinds 2023 to 2027, then the end. The parse
 * position is kept in the current level's ParseState. Start and end events go to a registered
 * DrawingEventAdapter through startPositiveSize2D and endPositiveSize2D, or else to the cursor's
 * generic handler. write and unbind rebuild the current ElementInfo with its name and prefix and
 * no attributes.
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

public final class PositiveSize2DHandler implements Cloneable, CursorState {
    /**
     * Every clone shares this reference. It supplies the element types passed to setupElement and
     * caches the foreign positive-size type. moveNextChild reads it, so a handler that will parse
     * children needs the one-argument constructor.
     */
    final DrawingChartDrTransform transform;
    
    public PositiveSize2DHandler(DrawingChartDrTransform transform) { this.transform = transform; }

    public PositiveSize2DHandler() { this.transform = null; }

    /**
     * Nothing here sets it true. unbind acts only while it is true, and readData and unbind both
     * clear it.
     */
    public boolean unbindPending;
    public boolean modified;
    @Override
    public boolean isModified() { return modified; }
    /**
     * Set only by sendEvent. unbind and resolveRef depend on it, so sendEvent must run on this
     * instance before either; a fresh clone has it null.
     */
    public XmlCursor reader;
    
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        unbindPending = false;
    }

    @Override
    public final void unbind() throws IOException {
        if (!unbindPending) return;
        // Cleared first, so a request is handled at most once, even if protectBuffer or
        // finishElement throws.
        unbindPending = false;

        XmlCursor reader = this.reader;
        // here and end are the same element at the cursor's current level. Its buffer is protected
        // before finishElement marks it modified and clears its attributes.
        ElementInfo here = reader.levels[reader.elementLevel].element;
        ElementInfo end = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(here.buf);
        finishElement(reader, end, here);
    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
        info.reset();
        // The name and prefix share info.buf. The name comes first at offset 0, and its length is
        // read back from the buffer.
        info.elementOffset = 0;
        info.buf.append(name);

        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // An identity comparison against the default namespace decides whether a prefix is needed.
        // If it is, the resolver's prefix goes right after the name: after a 5-character name, a
        // 2-character prefix gets prefixOffset 5 and prefixLength 2.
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
        PositiveSize2DHandler clone = null;
        try {
            // This is a shallow copy that shares the transform and keeps the flags. Because the
            // class implements Cloneable, the catch cannot trigger.
            clone = (PositiveSize2DHandler) super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
        // Clearing the cursor keeps the copy from acting on the original's cursor until its own
        // sendEvent runs.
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

        // With a listener registered for the namespace, the typed startPositiveSize2D call
        // receives this handler, and the listener is recorded as the level's namespaceHandler.
        // Otherwise the generic startElement is called.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (handler != null) {
            ((DrawingEventAdapter) handler).startPositiveSize2D(parsingStruct.elementId, info, this);
            parsingStruct.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(info);
        }
        
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState parsingStruct = reader.levels[reader.elementLevel];
        ElementInfo info = parsingStruct.element;

        // The listener is looked up again here instead of reusing the namespaceHandler stored by
        // sendEvent.
        ElementEventListener handler =  reader.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        if (handler != null) {
            ((DrawingEventAdapter) handler).endPositiveSize2D(parsingStruct.elementId, info);
        } else {
            reader.eventHandler.endElement(info);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState context) throws IOException {
        // Uses the cursor saved by sendEvent, not the reader passed in, and always returns false.
        this.reader.makeActive();
        
        return false;
    }

    // Maps a child element kind to the state that expects it; 0 when it is not allowed.
    private int stateForElement(XmlCursor reader, ElementInfo info) throws IOException {
        // Kinds 2023 to 2027 map in order to states 7 to 11; for example, kind 2026 gives state
        // 10. Any other kind gives 0.
        switch (info.elementKind) {
        case 2023:
            return 7;
        case 2024:
            return 8;
        case 2025:
            return 9;
        case 2026:
            return 10;
        case 2027:
            return 11;
        default:
            return 0;
        }
    }

    // Reads the next child and advances the content-model state; returns 0 once the element has ended.
    @Override
    public final int moveNextChild(XmlCursor parser) throws IOException {
        // Stays negative until setupElement accepts a child or state 0 meets the end. Each
        // continue re-runs the switch with the current state and info.
        int retVal = -1;

        ParseState parsingStruct = parser.levels[parser.elementLevel];
        
        // An empty element one level up the cursor's stack leaves nothing to read, so 0 is
        // returned at once.
        if (parser.levels[parser.elementLevel - 1].element.elementEmpty)
            return 0;
        
        // Reads the next child with markup-compatibility handling. A null result returns 0 and
        // leaves the state unchanged.
        ElementInfo info = parser.readElementWithMC(transform, false, 8035, 8036, 8037);
        if (info == null)
            return 0;

        parsingStruct.inPreorder = false;

        while (retVal < 0) {
            switch (parsingStruct.elementState) {
            case 0:
                // Once the model is complete, any further element goes to invalidElement, and its
                // result is checked again here.
                if (info != ElementInfo.NOELEMENT) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                retVal = 0;
                continue;
            case 1:
                // On the first call, recovery is set to state 2 at index 0 before the first-child
                // check after the switch.
                parsingStruct.recoveryState = 2;
                parsingStruct.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            case 4:
                // An end here means the kind 2032 child is missing. The warning and the
                // invalid-XML flag are set, and state 0 then returns 0 for the same end.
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
                if (info.elementKind != 2032) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 5;
                // The foreign CT_PositiveSize2D type is resolved once and cached on the shared
                // transform for later elements and clones.
                if (transform.positiveSize2DType == null) {
                    transform.positiveSize2DType = parser.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                            "CT_PositiveSize2D");
                }
                retVal = parser.setupElement(2032, transform.positiveSize2DType);
                continue;
            case 5:
            case 6:
                // Unlike the group-shape handler, no elementIndex is saved or counted. The child
                // is classified directly, and a kind outside 2023 to 2027 leads to state 0.
                parsingStruct.elementState = stateForElement(parser, info);
                continue;
            case 7:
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
                // After invalidElement replaces info, the state stays at 7, so the replacement is
                // checked again for kind 2023 and qualification.
                if (info.elementKind != 2023) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                // Going straight to state 0 allows at most one choice child. A second element on
                // the next call goes to invalidElement, while the end returns 0. Cases 8 to 11 do
                // the same for kinds 2024 to 2027.
                parsingStruct.elementState = 0;
                retVal = parser.setupElement(2023, transform.shapeType);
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
                if (info.elementKind != 2024) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 0;
                retVal = parser.setupElement(2024, transform.groupShapeType);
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
                if (info.elementKind != 2025) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 0;
                retVal = parser.setupElement(2025, transform.graphicFrameType);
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
                if (info.elementKind != 2026) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 0;
                retVal = parser.setupElement(2026, transform.connectorType);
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
                if (info.elementKind != 2027) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                if (!info.qualified) {
                    info = parser.invalidElement(info, 8035, 8036, 8037);
                    continue;
                }
                parsingStruct.elementState = 0;
                retVal = parser.setupElement(2027, transform.pictureType);
                continue;
            default:
                // An unrecognised state is reset to 0, so only the end is accepted afterwards.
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
            // Only a qualified child of kind 2030 opens the content. It moves the state to 4 and
            // is set up with markerType.
            if (info.elementKind != 2030) {
                info = parser.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            if (!info.qualified) {
                info = parser.invalidElement(info, 8035, 8036, 8037);
                continue;
            }
            parsingStruct.elementState = 4;
            retVal = parser.setupElement(2030, transform.markerType);
        }
        
        return retVal;
    }
                
}
