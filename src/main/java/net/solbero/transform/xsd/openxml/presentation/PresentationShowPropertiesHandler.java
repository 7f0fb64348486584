/*
 * Cursor state for a presentation-namespace element with up to five optional attributes and at
 * most one optional child of kind 2044. Each attribute is held as a value field plus a flag field,
 * and writeAttributes emits, in a fixed order, only those whose flag is set, writing their text
 * into the element's shared buffer and recording offsets and lengths. moveNextChild keeps its
 * position in the level's ParseState between calls. sendEvent stores the cursor that unbind and
 * resolveRef use, and reports the start through handlePrintPropertiesHandler on the presentation
 * listener, or to the generic handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class PresentationShowPropertiesHandler implements Cloneable, CursorState {
    
    /**
     * Set by sendEvent and needed by unbind and resolveRef; clone clears it in the copy.
     */
    public net.solbero.core.xml.XmlCursor context;
    
    /**
     * Supplies the enumeration converters used by writeAttributes and the child type used by
     * moveNextChild; null with the no-argument constructor.
     */
    final MsooxPresentationTransform transform;
    
    public PresentationShowPropertiesHandler(MsooxPresentationTransform transform) {
        super();
        
        this.transform = transform;
    }

    public PresentationShowPropertiesHandler() {
        super();
        
        this.transform = null;
    }
    
    /**
     * When true, the next unbind rewrites the attributes from the fields below; readData and
     * unbind both reset it.
     */
    public boolean pendingUnbind;
    
    public boolean modified;
    
    private boolean hasData = false;
    
    /**
     * Enumeration code for prnWhat, turned into text by transform.stPrintWhat; used only when
     * printWhatFlag is true.
     */
    public int printWhatValue;
    
    /**
     * Whether prnWhat is emitted; when false, printWhatValue is ignored.
     */
    public boolean printWhatFlag;
    
    /**
     * Enumeration code for clrMode, turned into text by transform.stPrintColorMode; used only when
     * clrModeFlag is true.
     */
    public int clrModeValue;
    
    public boolean clrModeFlag;
    
    /**
     * The three boolean attributes are written as "true" or "false" by StringBuffer.append, each
     * only when its own flag is set.
     */
    public boolean hiddenSlidesValue;
    
    public boolean hiddenSlidesFlag;
    
    public boolean scaleToFitPaperValue;
    
    public boolean scaleToFitPaperFlag;
    
    public boolean frameSlidesValue;
    
    public boolean frameSlidesFlag;
    
    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Only clears pendingUnbind; the value and flag fields are left as they are.
        this.pendingUnbind = false;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind) return;
        
        // Cleared before the work, so only the first call after the flag is set rewrites anything.
        pendingUnbind = false;
        XmlCursor context = this.context;
        ElementInfo elementInfo = context.levels[context.elementLevel].element;
        ElementInfo refElement = context.levels[context.elementLevel].element;
        // The element's buffer is protected before the attributes are appended to it.
        context.protectBuffer(elementInfo.buf);
        writeAttributes(context, refElement, elementInfo);
    }
   
    @Override
    public final void write(TransformLookup handler,
                            net.solbero.core.xml.NamespaceResolver namespaceMap,
                            XmlNamespace defaultNs,
                            String elementName,
                            net.solbero.core.xml.ElementInfo elementInfo) throws IOException {
        ElementInfo refElement = elementInfo;
        // After reset the name sits at offset 0, so elementLength is the buffer length right after
        // appending it.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = defaultNs;
        // A reference match with the default namespace means no prefix; otherwise the prefix
        // follows the name, e.g. "ab" then "p" gives prefixOffset 2 and prefixLength 1.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
        else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(handler, namespaceMap, refElement);
    }
    
    public final void writeAttributes(TransformLookup handler, 
                                      NamespaceResolver namespaceMap,
                                      ElementInfo elementInfo) throws IOException {
        // Attribute slots left from earlier calls are reused and new ones are made only where a
        // slot is null; the attributes array needs one slot per set flag, up to five.
        ElementInfo refElement = elementInfo;
        elementInfo.modified = true;
        elementInfo.attributeCount = 0;
        // Each attribute writes its value first and its name right after it in the same buffer,
        // with no prefix and the unknown namespace. E.g. with the buffer at length 10 and only
        // hiddenSlidesFlag set to a false value: valueOffset 10, valueLength 5, nameOffset 15,
        // nameLength 12.
        if (printWhatFlag) {
            ElementInfo.AttributeInfo attributeInfo = 
                            elementInfo.attributes[elementInfo.attributeCount];
            if (attributeInfo == null) {
                attributeInfo = elementInfo.newAttribute();
                elementInfo.attributes[elementInfo.attributeCount] = attributeInfo;
            }
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            // unmapEnumeration appends the text for the stored code, and valueLength is measured
            // from how much the buffer grew.
            transform.stPrintWhat.unmapEnumeration(buf, printWhatValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("prnWhat");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // clrMode follows prnWhat and takes the next free slot, so the order of the attributes is
        // fixed regardless of which flags are set.
        if (clrModeFlag) {
            ElementInfo.AttributeInfo attributeInfo = 
                            elementInfo.attributes[elementInfo.attributeCount];
            if (attributeInfo == null) {
                attributeInfo = elementInfo.newAttribute();
                elementInfo.attributes[elementInfo.attributeCount] = attributeInfo;
            }
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            transform.stPrintColorMode.unmapEnumeration(buf, clrModeValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("clrMode");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // Booleans need no converter; the append gives "true" (4 chars) or "false" (5 chars).
        if (hiddenSlidesFlag) {
            ElementInfo.AttributeInfo attributeInfo = 
                            elementInfo.attributes[elementInfo.attributeCount];
            if (attributeInfo == null) {
                attributeInfo = elementInfo.newAttribute();
                elementInfo.attributes[elementInfo.attributeCount] = attributeInfo;
            }
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(hiddenSlidesValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("hiddenSlides");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // Same pattern for scaleToFitPaper, placed after any earlier attributes.
        if (scaleToFitPaperFlag) {
            ElementInfo.AttributeInfo attributeInfo = 
                            elementInfo.attributes[elementInfo.attributeCount];
            if (attributeInfo == null) {
                attributeInfo = elementInfo.newAttribute();
                elementInfo.attributes[elementInfo.attributeCount] = attributeInfo;
            }
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(scaleToFitPaperValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("scaleToFitPaper");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        // frameSlides comes last when present.
        if (frameSlidesFlag) {
            ElementInfo.AttributeInfo attributeInfo = 
                            elementInfo.attributes[elementInfo.attributeCount];
            if (attributeInfo == null) {
                attributeInfo = elementInfo.newAttribute();
                elementInfo.attributes[elementInfo.attributeCount] = attributeInfo;
            }
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(frameSlidesValue);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("frameSlides");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    @Override
    public final Object clone() {
        try { 
            PresentationShowPropertiesHandler copy = (PresentationShowPropertiesHandler)super.clone(); 
            // The shallow copy shares transform and keeps all value and flag fields, but drops the
            // cursor until its own sendEvent.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) { throw new Error("Can't happen???");}
    }
    
    @Override
    public void setVariables(XmlCursor context) throws IOException {
        
        
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // A registered presentation listener gets this object and is stored on the level state;
        // otherwise the generic handler gets startElement.
        ElementEventListener handler = 
                            context.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler)handler).handlePrintPropertiesHandler(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        }
        else context.eventHandler.startElement(state.element);
        
    }
    
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        // A fresh lookup picks the presentation listener if present, else the generic handler gets
        // endElement.
        ElementEventListener handler 
            = context.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler)handler).endPrintPropertiesHandler(state.elementId, state.element);
        }
        else context.eventHandler.endElement(state.element);
    }
    
    @Override
    public boolean resolveRef(XmlCursor context, int index, StreamState streamState) throws IOException {
        boolean bufferChanged = false;
        
        // Activates the cursor saved by sendEvent, not the argument, and always reports no buffer
        // change.
        XmlCursor xmlContext = this.context;
        this.context = xmlContext;
        this.context.makeActive();
        return bufferChanged;
    }
    
        
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Returns setupElement's value once the child is set up, or 0 when the element has ended
        // or nothing could be read.
        ParseState state = context.levels[context.elementLevel];
        
        ElementInfo elementInfo = null;
        int movedChild = -1;
        // If the parent is empty we will never reach an end
        if (context.levels[context.elementLevel - 1].element.elementEmpty){
            return 0;
        }
        
        // A null read ends the scan with 0.
        elementInfo = context.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(elementInfo == null){
            return 0;
        }
        
        state.inPreorder = false;
        
        // Trace: states 1 to 3 accept one qualified element of kind 2044 and go to 0; any other
        // element sends them to 0 without consuming it, and state 0 returns 0 for the end marker
        // or hands anything else to invalidElement.
        while (movedChild < 0) {
            switch (state.elementState) {
                case 0:
                    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        continue;
                    }
                    movedChild = 0;
                    break;
                case 1:
                    // The first entry records recovery state 2 at index 0 before the shared checks
                    // of states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    /* FALL THROUGH */
                case 2:
                    /* FALL THROUGH */
                case 3:
                    // The child is optional: anything else ends this element
                    if (elementInfo.elementKind != 2044){
                        // The element index is restored from saveCount2 before dropping to state
                        // 0, which then examines the same element.
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        break;
                    }
                    if(elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT){
                        if(context.hasLogger()) context.getLogger().logWarning("The element '" 
                                        + context.getFullPath() + "' ended invalidly");
                        
                        if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        
                        state.elementState = 0;
                        break;

                    }
                    if (elementInfo.elementKind != 2044){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    // An unqualified element of the right kind is replaced by invalidElement's
                    // result and this state is retried.
                    if (!elementInfo.qualified){
                        elementInfo = context.invalidElement(elementInfo,16619, 16620, 16621);
                        break;
                    }

                    // Accepting the child moves to state 0, so a second child of the same kind is
                    // then passed to invalidElement.
                    state.elementState = 0;
                    movedChild = context.setupElement(2044, transform.extensionList);
                    break;
                    
                // An unknown state is reset to 0 and the element examined again.
                default:
                    state.elementState = 0;
                    break;
            }
        }
        
        return movedChild;
    }
}
